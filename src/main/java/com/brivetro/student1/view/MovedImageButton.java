/*
 * An image button the user can drag; each move relayouts it by the finger's travel. On release it
 * animates with overshoot so that half of it sits past an edge. That edge is the top if the
 * release was within 200 dp of the screen top, and otherwise the right or left edge, by which half
 * of the screen holds the release point. A drag beyond the touch slop ends as a cancel, so it
 * fires no click.
 */
package com.brivetro.student1.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageButton;

import com.brivetro.student1.utils.keyboard.DensityUtils;

/**
 * @Description: 可以移动的ImageButton
 */
public class MovedImageButton extends AppCompatImageButton {
    //screenWidth：屏幕宽度
    private float screenWidth;
    /**
     * View-local down position. Since the view follows the finger, the local offset from here is
     * the travel since the last move.
     */
    private int downX, downY;
    /**
     * Raw screen coordinates, used only for the slop test, because local ones shift as the view
     * moves.
     */
    private float downRawX, downRawY;
    private boolean dragged;

    public MovedImageButton(Context context) {
        super(context);
    }

    public MovedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据抬起位置移动到上边缘、右边缘或左边缘
     *
     * @param rawX
     * @param rawY
     */
    private void snapToEdge(float rawX, float rawY) {
        //上边缘
        if (rawY <= DensityUtils.dp2px(getContext(), 200.0F)) {
            // yBy moves the top to minus half the height: y 300 and height 100 give yBy(-350),
            // ending at y -50.
            this.animate().setDuration(400)
                    .setInterpolator(new OvershootInterpolator())
                    .yBy(-getY() - getHeight() / 2.0F)
                    .start();
            //右边缘
        } else if (rawX >= screenWidth / 2) {
            // Targets x equal to screenWidth minus half the width: screen 1080, width 100 and x
            // 600 give xBy(430), ending at 1030.
            this.animate().setDuration(400).setInterpolator(new OvershootInterpolator())
                    .xBy((screenWidth - getX() - getWidth() / 2.0F)).start();
            //左边缘
        } else {
            ObjectAnimator move = ObjectAnimator.ofFloat(this, "x", getX(), -getWidth() / 2.0F);
            move.setInterpolator(new OvershootInterpolator());
            move.setDuration(400);
            move.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Refreshed on each measure, so it is set before any release arrives.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = eventX;
                downY = eventY;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = eventX - downX;
                int moveY = eventY - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once set, dragged stays true until the next down, and snapping still runs on
                // every release, taps included.
                if (Math.abs(event.getRawX() - downRawX) > slop || Math.abs(event.getRawY() - downRawY) > slop) {
                    dragged = true;
                }

                int l = getLeft() + moveX;
                int r = getRight() + moveX;
                int t = getTop() + moveY;
                int b = getBottom() + moveY;

                layout(l, t, r, b);
                break;

            case MotionEvent.ACTION_UP:
                snapToEdge(event.getRawX(), event.getRawY());
                if (dragged) {
                    // A copy of the up event turned into a cancel lets super clear the pressed
                    // state without performing a click. The copy is recycled because obtain took
                    // it from the pool.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        // Events reach super, so press and click handling stay. A drag ends as a cancel, so it
        // does not fire a click.
        return super.onTouchEvent(event);
    }
}
