/*
 * Draws a draggable page-number handle along one edge of a PDFView and keeps it in step with the
 * document's scroll position. setupLayout must run first. It attaches the handle, picks its edge,
 * size and background from the swipe direction and isLeftOrTop, and stores pdfView, which
 * setPosition, setScroll and removeFromParent rely on. The PDFView drives the handle through
 * setScroll and setPageNum. A drag works the other way: onTouchEvent moves the handle with
 * setPosition and reports the new fraction back with setPositionOffset.
 */
package com.gardavex.whiteboardsdk.pdfview.scroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardavex.whiteboardsdk.R;
import com.gardavex.whiteboardsdk.pdfview.PDFView;
import com.gardavex.whiteboardsdk.pdfview.util.DisplayUtil;

/**
 * Default implementation of {@link ScrollHandle}
 */
public class DefaultScrollHandle extends RelativeLayout implements ScrollHandle {

    protected   Context context;

    private PDFView pdfView;
    /**
     * Recomputed by updateOffset after every move. setPosition subtracts it from the requested
     * position, and onTouchEvent divides it by the handle's length to get the fraction sent to the
     * PDFView.
     */
    private float   scrollOffset = 0;
    /**
     * Distance from the finger to the handle's leading edge, captured on touch down so the handle
     * does not jump to put its edge under the finger.
     */
    private float   touchOffset;
    private Handler handler      = new Handler();
    protected TextView pageNumberView;
    private boolean isLeftOrTop;

    private Runnable hideTask     = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };




    public DefaultScrollHandle(Context context) {
        this(context, false);
    }

    public DefaultScrollHandle(Context context, boolean isLeftOrTop) {
        super(context);
        this.context = context;
        this.isLeftOrTop = isLeftOrTop;

        pageNumberView = new TextView(context);
        setVisibility(INVISIBLE);
        setTextColor(Color.BLACK);
        setTextSize(16);
    }

    private void updateOffset() {
        float position  = 0f;
        float pdfMax    = 0f;
        float pdfLength = 0f;
        if (pdfView.isSwipeVertical()) {
            position = getY();
            pdfMax = getHeight();
            pdfLength = pdfView.getHeight();
        } else {
            position = getX();
            pdfMax = getWidth();
            pdfLength = pdfView.getWidth();
        }

        // Scales the handle's edge plus the previous offset from PDFView length to handle length.
        // For example, a handle at y=300 with a previous offset of 0, a 1000 px view and a 100 px
        // handle gives 300 / 1000 * 100 = 30, and 30 / 100 later yields 0.3 of the view.
        scrollOffset = (position + scrollOffset) / pdfLength * pdfMax;
    }

    private boolean canScroll() {
        // No PDFView attached yet, no pages, or a document that already fits the view all mean
        // there is nothing to scroll, so touches get the default handling.
        if (pdfView == null || pdfView.getPageCount() <= 0 || pdfView.documentFitsView()) {
            return false;
        }
        return true;
    }

    private void setPosition( float position) {

        // Skips non-finite positions, such as those from a division by a zero size, so the handle
        // never moves to NaN or infinity.
        if (Float.isInfinite(position) || Float.isNaN(position)) {
            return;
        }

        int viewLength = 0;
        if (pdfView.isSwipeVertical()) {
            viewLength = pdfView.getHeight();
        } else {
            viewLength = pdfView.getWidth();
        }

        // 40 dp is the handle's size along the scroll axis set in setupLayout, so the clamp keeps
        // the whole handle inside the view. For example, a 1000 px view at density 2.5 allows
        // positions 0 to 900.
        float length = viewLength - DisplayUtil.dpToPx(context, 40);
        float delt = position - scrollOffset;
        if (delt < 0) {
            delt = 0;
        } else if (delt > length) {
            delt = length;
        }

        if (pdfView.isSwipeVertical()) {
            setY(delt);
        } else {
            setX(delt);
        }

        // Must follow setX or setY, since updateOffset reads the handle's new coordinate.
        updateOffset();
        invalidate();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hideDelayed() {
        // A touch down, or setScroll while the handle is shown, removes this callback. Otherwise
        // the handle hides after 1000 ms.
        handler.postDelayed(hideTask, 1000);
    }

    @Override
    public void removeFromParent() {
        pdfView.removeView(this);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Stops any running fling so it does not move the document against the drag, and
                // cancels a pending hide while the finger is down.
                pdfView.stopFling();
                handler.removeCallbacks(hideTask);

                if (pdfView.isSwipeVertical()) {
                    touchOffset = event.getRawY() - getY();
                } else {
                    touchOffset = event.getRawX() - getX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                hideDelayed();
                // Release or cancel does not reposition the handle. It schedules the hide and lets
                // the PDFView snap to a page.
                pdfView.performPageSnap();
                return true;
            default:
                return super.onTouchEvent(event);
        }

        if (pdfView.isSwipeVertical()) {
            // setPosition subtracts scrollOffset again, so the handle's new edge is the raw finger
            // coordinate minus touchOffset. For example, a finger at 520 with touchOffset 20 puts
            // the edge at 500.
            setPosition(event.getRawY() - touchOffset+  scrollOffset);
            pdfView.setPositionOffset(scrollOffset/ getHeight(), false);
        } else {
            setPosition(event.getRawX() - touchOffset+  scrollOffset);
            pdfView.setPositionOffset(scrollOffset/ getWidth(), false);
        }

        return true;
    }

    @Override
    public void setPageNum(int pageNum) {
        String curInfo = String.valueOf(pageNum);
        if (pageNumberView.getText().equals(curInfo)) {
            return;
        }
        pageNumberView.setText(curInfo);
    }


    @Override
    public void setScroll(float position) {
        // A hidden handle is shown. A visible one has its pending hide cancelled, so it stays up
        // while the document scrolls.
        if (!isShowing()) {
            show();
        } else {
            handler.removeCallbacks(hideTask);
        }
        if(pdfView!=null) {
            // Turns the fraction into pixels along the scroll axis; for example, 0.25 of a 2000 px
            // tall view is 500. setPosition then subtracts scrollOffset and clamps the result.
            setPosition((pdfView.isSwipeVertical() ? pdfView.getHeight() : pdfView.getWidth()) * position);
        }
    }

    public void setTextColor( int color) {
        pageNumberView.setTextColor(color);
    }

    public void setTextSize( int size) {
        pageNumberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    @Override
    public void setupLayout( PDFView pdfView) {

        LayoutParams lp;
        int align, width, height;
        Drawable bg;
        boolean isPDFViewVertical = pdfView.isSwipeVertical();
        // Vertical swiping puts a 65 x 40 dp handle on the left or right edge. Horizontal swiping
        // puts a 40 x 65 dp handle on the top or bottom.
        if (isPDFViewVertical) {//页面垂直方向布局
            if (isLeftOrTop) {
                align = ALIGN_PARENT_LEFT;
                bg = ContextCompat.getDrawable(context, R.drawable.default_scroll_handle_left);
            } else {
                align = ALIGN_PARENT_RIGHT;
                bg = ContextCompat.getDrawable(context, R.drawable.default_scroll_handle_right);
            }
            width = 65;
            height = 40;
        } else {
            if (isLeftOrTop) {
                align = ALIGN_PARENT_TOP;
                bg = ContextCompat.getDrawable(context, R.drawable.default_scroll_handle_top);
            } else {
                align = ALIGN_PARENT_BOTTOM;
                bg = ContextCompat.getDrawable(context, R.drawable.default_scroll_handle_bottom);
            }
            width = 40;
            height = 65;
        }

        if (Build.VERSION.SDK_INT < 16) {
            setBackgroundDrawable(bg);
        } else {
            setBackground(bg);
        }
        lp = new LayoutParams(
                DisplayUtil.dpToPx(context, width),
                DisplayUtil.dpToPx(context, height));

        lp.setMargins(0, 0, 0, 0);

        LayoutParams tvlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout's TRUE value, so the page number is centred in the handle.
        tvlp.addRule(CENTER_IN_PARENT, -1);
        addView(pageNumberView, tvlp);

        lp.addRule(align);
        pdfView.addView(this, lp);

        // Stored last, so pdfView stays null until the handle has been added to the PDFView.
        this.pdfView = pdfView;
    }

}
