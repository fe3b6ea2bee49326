package com.ralvovo.zoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives pinch zoom and pan of the view from touches on the container; it installs its own touch
 * listener on the container, replacing any earlier one.
 */
public class ZoomController {
    private ZoomListener zoomListener;
    private View view;
    private ViewGroup container;
    private ScaleDetector scaleDetector;
    private ScaleListener scaleListener;
    private PanGestureDetector panDetector;
    private PanZoomListener panListener;
    private boolean panEnabled = true;

    private ZoomController(Context context, ViewGroup container, View view) {
        this.view = view;
        this.container = container;
        scaleListener = new ScaleListener(view, container);
        panListener = new PanZoomListener(view, container);
        scaleDetector = new ScaleDetector(context, scaleListener);
        panDetector = new PanGestureDetector(context, panListener);
        // A non-clickable view leaves touches to fall through to the container listener; taps
        // reach the view through PanZoomListener.onSingleTapUp.
        view.setClickable(false);

        container.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Once a second pointer appears panning turns off, and every event, even
                // single-pointer ones, goes to the scale path until ACTION_UP.
                if (event.getPointerCount() == 1 && panEnabled) {
                    return panDetector.onTouchEvent(event);
                } else if (event.getPointerCount() == 2 || !panEnabled) {
                    // Panning stays off until the pinch gesture ends with ACTION_UP.
                    panEnabled = event.getAction() == MotionEvent.ACTION_UP;
                    // If scale is less than 1, reset to 1 since it should not go less than 1.
                    if (panEnabled) {
                        scaleListener.clampToMinScale();
                    }
                    // update the pan bounds for the current scale
                    panListener.applyScale(scaleListener.getScaleFactor());
                    if (zoomListener != null) {
                        zoomListener.onZoom(scaleListener.getScaleFactor());
                    }
                    // Bounds and the zoom callback are updated before the detector sees this
                    // event, so they use the scale from the previous event.
                    return scaleDetector.onTouchEvent(event);
                }
                // Reached only with pan enabled and three or more pointers; such events are not
                // consumed.
                return false;
            }
        });
    }

    /**
     * Instantiate ZoomController.
     * <p>
     * <i> On SDK levels up to 23 zooming of {@link SurfaceView}s is not handled, so for such views
     * no instance is created. </i>
     *
     * @param context   Context.
     * @param container container on which touch needs to be calculated.
     * @param view      view which needs zooming.
     * @return a new instance, or null if the view can not be zoomed.
     */
    public static ZoomController create(Context context, ViewGroup container, View view) {
        // Above API 23 a controller is always created; at 23 or below, only when the view neither
        // is nor contains a SurfaceView.
        if (isSdkSupported()) {
            return new ZoomController(context, container, view);
        } else if (!(isSurfaceView(view) || hasSurfaceView(view))) {
            return new ZoomController(context, container, view);
        } else {
            return null;
        }
    }

    /**
     * Method to fit {@link #view} to {@link #container} at start.
     * <p>
     * Its been called after drawing.
     */
    private void fitOnPreDraw() {
        view.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        // Removed on first call, so the fit runs once for each setZoomEnabled
                        // call.
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        float vw = view.getWidth();
                        float vh = view.getHeight();
                        float cw = container.getWidth();
                        float ch = container.getHeight();
                        ViewGroup.LayoutParams lg = view.getLayoutParams();
                        // Only grows the view to fill one axis while keeping its ratio. Example:
                        // view 400x300 in 800x800 becomes 800x600. If neither branch applies, the
                        // params are set back unchanged.
                        if (vw < cw && vh * (cw / vw) <= ch) {
                            // adjusting width to full
                            lg.width = (int) cw;
                            lg.height = (int) (vh * (cw / vw));
                        } else if (vh < ch && vw * (ch / vh) <= cw) {
                            // adjusting height to full
                            lg.width = (int) (vw * (ch / vh));
                            lg.height = (int) ch;
                        }
                        view.setLayoutParams(lg);
                        return true;
                    }
                });
    }

    /**
     * Returns all the descendants of the given view in recursive manner.
     *
     * @param child View whose descendants needs to be calculated.
     * @return list of descendants.
     */
    private static List<View> collectDescendants(View child) {
        // Depth-first order, each child listed before its own descendants.
        List<View> allChilds = new ArrayList<>();
        if (child instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) child;
            for (int j = 0; j < vg.getChildCount(); j++) {
                View childOfVg = vg.getChildAt(j);
                allChilds.add(childOfVg);
                allChilds.addAll(collectDescendants(childOfVg));
            }
        }
        return allChilds;
    }

    /**
     * Checks if the API level is more than {@link Build.VERSION_CODES#M}.
     *
     * @return true if SDK level is sufficient or false.
     */
    public static boolean isSdkSupported() {
        // Strictly greater, so API 23 itself returns false.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
    }

    /**
     * Checks whether the View is {@link SurfaceView} or not.
     *
     * @param view view.
     * @return true if its a SurfaceView or its subclass or false.
     */
    private static boolean isSurfaceView(View view) {
        return view instanceof SurfaceView;
    }

    /**
     * Checks whether {@link SurfaceView} exists in the view hierarchy for the provided view or not.
     *
     * @param view to check for child SurfaceView.
     * @return true if found SurfaceView or false.
     */
    private static boolean hasSurfaceView(View view) {
        List<View> descendants = ZoomController.collectDescendants(view);
        boolean isSurfaceViewPresentInHierarchy = false;
        for (int i = 0; i < descendants.size(); i++) {
            if (isSurfaceView(descendants.get(i))) {
                isSurfaceViewPresentInHierarchy = true;
                break;
            }
        }
        return isSurfaceViewPresentInHierarchy;
    }

    /**
     * Reset {@link PanZoomListener} and {@link ScaleListener}.
     */
    public void reset() {
        if (scaleListener != null && panListener != null) {
            // The scale resets only while scaling is allowed; pan state is always cleared.
            scaleListener.clampToBounds();
            panListener.reset();
        }
    }

    /**
     * Sets whether scaling is allowed, passes the same flag to the pan listener as its pan lock
     * and fits the view to the container before the next draw.
     *
     * @param enabled true for zoom enable and false for disable.
     */
    public void setZoomEnabled(boolean enabled) {
        // The same flag enables scaling and locks pan, so with zoom on, panning is limited to axes
        // where the scaled view overflows the container.
        scaleListener.setScalingAllowed(enabled);
        panListener.setPanLocked(enabled);
        fitOnPreDraw();
    }

    public interface ZoomListener {
        void onZoom(float scale);
    }
}
