package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drags sendIcon vertically inside contentLayout. If the finger stays within 10 px of where it
 * went down, the touch counts as a tap and opens one of two pages, chosen by answerText "0" or not.
 */
class TouchDragListener implements View.OnTouchListener {
    int viewHeight;
    int viewWidth;
    final ResultActivity activity;
    private float downRawY;
    private float dragDistance;
    private float startY;

    TouchDragListener(ResultActivity resultActivity) {
        this.activity = resultActivity;
        this.dragDistance = 0.0f;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The size is refreshed asynchronously, so it is 0 until the first posted task runs.
        this.activity.contentLayout.post(new ViewSizeTask(this));
        switch (motionEvent.getAction()) {
            // The cases are the MotionEvent action codes: 0 down, 1 up, 2 move, 3 cancel.
            case 0:
                this.downRawY = motionEvent.getRawY();
                this.startY = this.activity.sendIcon.getY();
                this.dragDistance = 0.0f;
                return true;
            case 1:
                if (this.dragDistance < 10.0f) {
                    if (activity.answerText.equals("0")) {
                        activity.openWeChat("http://portal.example/Weixin/home.html?pageid=34");
                    } else {
                        activity.openWeChat("http://portal.example/Weixin/home.html?pageid=35");
                    }
                }
                return true;
            case 2:
                float f;
                float abs = motionEvent.getRawY() - this.downRawY;
                // Keeps the largest offset from the down point, so small jitter around it still
                // counts as a tap.
                this.dragDistance = Math.max(this.dragDistance, Math.abs(abs));

                abs = this.startY + abs;
                if (abs < 0.0f) {
                    f = 0.0f;
                } else {

                    // Clamps the icon's top between 0 and viewHeight minus the icon height,
                    // keeping it fully inside the layout.
                    f = abs > ((float) (this.viewHeight - this.activity.sendIcon.getHeight())) ? (float) (this.viewHeight - this.activity.sendIcon.getHeight()) : abs;

                }
                this.activity.sendIcon.setY(f);
                return true;
            case 3:
                return true;
            default:
                return false;
        }
    }
}
