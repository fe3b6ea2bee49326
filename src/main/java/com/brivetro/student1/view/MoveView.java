/*
 * An image view that follows the finger. onTouchEvent keeps the last raw screen position, and on
 * each large enough move passes the offset to moveBy. moveBy first reports the offset to the
 * optional callback, then relayouts the view by it. The new position is clamped so the edges stay
 * within the display's pixel size, which is read at construction.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @Description: 可移动的view
 */
public class MoveView extends AppCompatImageView {

    /**
     * Raw screen coordinates, refreshed on down and after each applied move, so offsets are
     * measured from the last applied step.
     */
    private int lastTouchX;
    private int lastTouchY;
    private int left, right, top, bottom;
    private MoveCallback moveCallback;
    private int screenWidth, screenHeight;


    public MoveView(Context context) {
        super(context);
        initScreenSize(context);
    }

    public MoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSize(context);
    }

    public MoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize(context);
    }

    private void initScreenSize(Context context) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * The callback receives the raw offset, before any of the clamping below.
     */
    private void moveBy(int dx, int dy) {
        if (moveCallback != null) {
            moveCallback.onMove(dx, dy);
        }

        left = getLeft() + dx;
        top = getTop() + dy;
        right = getRight() + dx;
        bottom = getBottom() + dy;
        // Each clamp keeps the view's size: with width 100 and left computed as -20, left becomes
        // 0 and right becomes 100.
        if (left < 0) {
            left = 0;
            right = left + getWidth();
        }
        if (right > screenWidth) {
            right = screenWidth;
            left = right - getWidth();
        }
        if (top < 0) {
            top = 0;
            bottom = top + getHeight();
        }
        if (bottom > screenHeight) {
            bottom = screenHeight;
            top = bottom - getHeight();
        }
        layout(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int currentX = (int) event.getRawX();
                int currentY = (int) event.getRawY();

                // Both axes must change by more than 3 px, so a drag of 10 right and 2 down is
                // ignored. Because the last position is kept, the offsets keep growing until both
                // pass the threshold.
                if (Math.abs(lastTouchX - currentX) > 3 && Math.abs(lastTouchY - currentY) > 3) {
                    int offX = currentX - lastTouchX;
                    int offY = currentY - lastTouchY;

                    moveBy(offX, offY);

                    lastTouchX = (int) event.getRawX();
                    lastTouchY = (int) event.getRawY();
                    return false;
                }
            }
        }
        // Down returns true so the view keeps receiving the gesture's later events.
        return true;
    }

    public void setMyMoveCallBack(MoveCallback callBack) {
        this.moveCallback = callBack;
    }

    public interface MoveCallback {
        void onMove(int offX, int offY);
    }
}
