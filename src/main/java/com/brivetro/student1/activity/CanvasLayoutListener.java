/*
 * Waits for the canvas frame's first global layout, then sizes the frame from the host layout's
 * width and height and sends touches on that layout to the frame's touch listener.
 */
package com.brivetro.student1.activity;

import android.util.Log;
import android.view.ViewTreeObserver;

/**
 * 画布布局监听器
 */
class CanvasLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final CanvasSetupTask setupTask;

    CanvasLayoutListener(CanvasSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    @Override
    public void onGlobalLayout() {
        Log.d("TestActivity", "onGlobalLayout: ");
        // Unregisters first so this runs once, because global layout fires again on every later
        // layout pass.
        setupTask.activity.canvasFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        setupTask.activity.canvasFrame.initSize(setupTask.layout.getWidth(), setupTask.layout.getHeight());
        setupTask.layout.setOnTouchListener(setupTask.activity.canvasFrame.touchListener);
    }
}
