package com.ralvovo.zoom;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * scaleFactor is the live scale during a pinch; committedScale is the value at the last gesture
 * end and is the base for the next pinch.
 */
public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    private View view;

    private float scaleFactor = 1.0f;
    private float committedScale = 1.0f;
    private boolean scalingAllowed = false;

    ScaleListener(View view, ViewGroup container) {
        this.view = view;
    }

    float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Resets a scale less than 1 to 1 for future use.
     */
    void clampToMinScale() {
        // Applies only while scaling is allowed; otherwise a scale below 1 is kept.
        if (scalingAllowed && committedScale < 1.0f) {
            scaleFactor = 1f;
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            committedScale = scaleFactor;
        }
    }

    /**
     * Resets the scale to 1 for future use, by calling {@link #clampToMinScale()}
     * for a scale less than 1 and by adjusting a scale greater than 1.
     */
    void clampToBounds() {
        clampToMinScale();
        if (scalingAllowed && committedScale > 1.0f) {
            scaleFactor = 1f;
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            committedScale = scaleFactor;
        }
    }

    /**
     * Sets whether the scaling is allowed / enabled or not.
     *
     * @param scalingAllowed enabled or not.
     */
    void setScalingAllowed(boolean scalingAllowed) {
        this.scalingAllowed = scalingAllowed;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scaleFactor = detector.getScaleFactor();
        // onScale returns false, so the detector keeps measuring from the span at gesture start,
        // making this an absolute scale. Example: committed 2, fingers spread 1.2x, result 2.4.
        scaleFactor = committedScale * scaleFactor;
        // Capped at 3; on overshoot the view keeps its last applied scale for this event. There is
        // no lower bound here, and values below 1 are corrected after the gesture.
        if (scaleFactor > 3.0f) {
            scaleFactor = 3.0f;
            return false;
        }
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Commits the last value, which may be the capped 3.
        committedScale = scaleFactor;
    }
}
