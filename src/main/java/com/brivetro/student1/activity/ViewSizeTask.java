/*
 * Copies contentLayout's current width and height into the owning TouchDragListener; it is posted
 * on every touch, so the drag clamp uses the laid-out size.
 */
package com.brivetro.student1.activity;

class ViewSizeTask implements Runnable {
    final TouchDragListener listener;

    ViewSizeTask(TouchDragListener touchDragListener) {
        this.listener = touchDragListener;
    }

    public void run() {
        TouchDragListener touchDragListener = this.listener;
        touchDragListener.viewWidth = this.listener.activity.contentLayout.getWidth();
        touchDragListener = this.listener;
        touchDragListener.viewHeight = this.listener.activity.contentLayout.getHeight();
    }
}
