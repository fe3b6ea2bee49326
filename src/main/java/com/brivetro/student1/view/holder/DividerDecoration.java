/*
 * Reads the theme's listDivider drawable once at construction. For each child it reserves space
 * after it in getItemOffsets, then draws the drawable into that space in onDraw. The orientation
 * constants come from InsetDividerDecoration, and any value other than HORIZONTAL_LIST is treated
 * as vertical. A theme with no divider makes both steps do nothing.
 */
package com.brivetro.student1.view.holder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The theme's list divider between the rows (VERTICAL_LIST, 0) or columns (HORIZONTAL_LIST, 1).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int orientation;

    public DividerDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read from it.
        a.recycle();
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        if (orientation == InsetDividerDecoration.HORIZONTAL_LIST) {
            // Space goes on the right for columns and at the bottom for rows, sized by the
            // drawable's intrinsic width or height.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Every visible child, the last included, gets a divider, and the bounds span the parent's
        // padded height or width.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == InsetDividerDecoration.HORIZONTAL_LIST) {
                int left = child.getRight();
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            } else {
                int top = child.getBottom();
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            }
            divider.draw(canvas);
        }
    }
}
