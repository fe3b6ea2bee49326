/*
 * Builds the drawing canvas inside a given layout. It creates the frame at the layout's measured
 * width, shares the frame and its signature view with the activity, and preloads an optional
 * bitmap. It then registers a CanvasLayoutListener that finishes sizing after layout. The activity
 * and layout fields are package-visible because that listener reads them.
 */
package com.brivetro.student1.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.brivetro.student1.view.NewCanvasFrame;

/**
 * 画布设置任务
 */
class CanvasSetupTask implements Runnable {

    final TestActivity activity;
    final LinearLayout layout;
    final Bitmap sourceBitmap;

    CanvasSetupTask(TestActivity activity, LinearLayout layout, Bitmap bitmap) {
        this.activity = activity;
        this.layout = layout;
        this.sourceBitmap = bitmap;
    }

    @Override
    public void run() {
        // Uses the measured width, so the layout must already be measured when this runs;
        // otherwise the width is 0.
        activity.canvasFrame = new NewCanvasFrame(activity, layout.getMeasuredWidth());
        activity.canvasFrame.setOnScaleListener(new NewCanvasFrame.OnScaleListener() {
            @Override
            public void onScale(float scale) {
            }
        });
        activity.canvasFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        activity.signatureView = activity.canvasFrame.signatureView;
        // The signature view gets a mutable ARGB_4444 copy, so drawing never changes the source
        // bitmap; a null source skips preloading and leaves the canvas empty.
        Bitmap copyBitmap = (sourceBitmap != null) ? sourceBitmap.copy(Bitmap.Config.ARGB_4444, true) : null;
        Log.d("TestActivity", "比例: " + layout.getWidth() + layout.getHeight());
        if (copyBitmap != null) {
            activity.canvasFrame.signatureView.setSignatureBitmap(copyBitmap);
        }
        layout.addView(activity.canvasFrame);

        // Final sizing is deferred to the listener because the frame has no real size until it has
        // been added and laid out.
        ViewTreeObserver.OnGlobalLayoutListener weakListener = new CanvasLayoutListener(this);
        activity.canvasFrame.getViewTreeObserver().addOnGlobalLayoutListener(weakListener);
    }
}
