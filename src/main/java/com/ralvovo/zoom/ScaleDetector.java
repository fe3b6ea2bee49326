/*
 * ScaleGestureDetector whose constructor accepts only a ScaleListener; onTouchEvent just
 * delegates, so touch handling stays the platform's.
 */
package com.ralvovo.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ScaleDetector extends ScaleGestureDetector {

    ScaleDetector(Context context, ScaleListener scaleListener) {
        super(context, scaleListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
