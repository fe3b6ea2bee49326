/*
 * Lays out child views in rows from left to right, starting a new row when a child would pass the
 * right edge, and sizes itself from the number of rows. onMeasure measures every child, counts
 * rows and, unless the height is exact, sets the height to rows times (tallest child plus vertical
 * gap). onLayout then places each child with its own wrap test. Both passes share horizontalSpace
 * and verticalSpace, set through the setters, and density, which dp2px uses to turn those gaps
 * into pixels during measurement.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Places children left to right and wraps to a new row when the next child would run past the
 * right edge.
 */
public class FlexBoxLayout extends ViewGroup {

    private static final String TAG = FlexBoxLayout.class.getSimpleName();

    private int horizontalSpace;
    private int verticalSpace;
    private int viewHeight;
    private int viewWidth;
    /**
     * Set only by the constructor taking an AttributeSet; with the other two constructors it stays
     * 0, so dp2px returns 0 for any gap.
     */
    private float density;

    /**
     * Converts dp to pixels, rounding half up: 5 dp at density 2.5 gives 12.5 + 0.5 = 13.
     */
    private int dp2px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are positioned on every layout pass, including a relayout at the same size.
        if (getChildCount() > 0) {
            int leftPadding = getPaddingLeft();
            int topPadding = getPaddingTop();
            int currentX = leftPadding;
            int lineIndex = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                // Every child must carry LinearLayout.LayoutParams or a subclass of it; any other
                // params type makes this cast throw ClassCastException.
                LinearLayout.LayoutParams mLp = (LinearLayout.LayoutParams) childView.getLayoutParams();
                int leftMargin = mLp.leftMargin;
                int rightMargin = mLp.rightMargin;
                int childLeft;
                int childTop;
                // Wraps when the running x plus the child's measured width would pass the layout's
                // width (r - l); margins, the gap and right padding are not part of this test.
                // Here horizontalSpace and verticalSpace are added as raw pixels, not passed
                // through dp2px.
                if (currentX + childWidth > r - l) {
                    childLeft = leftPadding + horizontalSpace + leftMargin;
                    currentX = leftPadding + childWidth + horizontalSpace + leftMargin + rightMargin;
                    lineIndex++;
                    // The row's top uses this child's own height, so with top padding 8, gap 10
                    // and a 40 px child on the second row, top = 8 + 1 * (10 + 40) = 58.
                    childTop = topPadding + lineIndex * (verticalSpace + childHeight);
                    Log.i(TAG, "onMeasure2222: " + childTop);
                } else {
                    childLeft = currentX + horizontalSpace + leftMargin;
                    currentX = currentX + childWidth + horizontalSpace + leftMargin + rightMargin;
                    childTop = topPadding + lineIndex * (verticalSpace + childHeight);
                    Log.i(TAG, "onMeasure: " + childTop);
                }
                childView.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();
        int realHeight = 0;
        int currentWidthUsed = getPaddingLeft();
        int currentLineNumber = childCount > 0 ? 1 : 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
            int rightMargin = params.rightMargin;
            int leftMargin = params.leftMargin;
            // tallest child determines the line height
            if (childView.getPaddingTop() + childView.getMeasuredHeight() + childView.getPaddingBottom() > realHeight) {
                realHeight = childView.getMeasuredHeight() + childView.getPaddingTop() + childView.getPaddingBottom();
            }
            // Width is added before the wrap test, so the child that overflows opens the new row:
            // at width 300 with no padding or margins, 100 px children and a 10 px gap give 110,
            // 220, then 330, which starts row two at 110.
            currentWidthUsed += (childView.getMeasuredWidth() + dp2px(horizontalSpace) + childView.getPaddingLeft() + childView.getPaddingRight() + rightMargin + leftMargin);
            if (currentWidthUsed >= viewWidth - getPaddingRight() - getPaddingLeft()) {
                currentWidthUsed = childView.getMeasuredWidth() + dp2px(horizontalSpace) + childView.getPaddingLeft() + childView.getPaddingRight() + getPaddingLeft() + rightMargin + leftMargin;
                currentLineNumber++;
            }
        }
        if (heightMeasureMode != MeasureSpec.EXACTLY) {
            // With no children the row count is 0, so the height is 0; the layout's own top and
            // bottom padding are not added.
            viewHeight = (realHeight + dp2px(verticalSpace)) * currentLineNumber;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Only stored; no relayout is requested, so a new gap applies on the next measure and layout
     * pass.
     */
    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }

    public FlexBoxLayout(Context context) {
        super(context);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public FlexBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
