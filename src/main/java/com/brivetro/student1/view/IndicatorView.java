/*
 * Draws a horizontal row of dot images, one per requested count, and highlights one of them.
 * setupIndicators stores the two drawables and the dimmed alpha, then creates the children.
 * selectPosition later reuses those stored values to move the highlight. Builder gathers the same
 * settings and passes them to setupIndicators in one call, so both paths end in the same state.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

public class IndicatorView extends LinearLayoutCompat {

    /**
     * Kept from the constructor so setupIndicators can create child image views with the same
     * context.
     */
    private Context context;

    private Drawable selectedDrawable;
    private Drawable normalDrawable;
    /**
     * Opacity for unselected dots; the selected dot always gets 1f.
     */
    private float normalAlpha;

    public IndicatorView(Context context) {
        super(context);
        this.context = context;
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    /**
     * Converts dp to pixels for the current screen density and truncates the fraction: 5 dp at
     * density 1.5 gives 7.5, stored as 7.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * Appends count dots to the existing children rather than replacing them, so calling it twice
     * doubles the row. A selectedindex outside 0..count-1 leaves every dot in the normal style.
     * Returns this so calls can be chained.
     */
    public IndicatorView setupIndicators(int count, int selectedindex, Drawable selectedDrawable, Drawable normalDrawable, float normalAlpha, int pointSpace) {
        this.selectedDrawable = selectedDrawable;
        this.normalDrawable = normalDrawable;
        this.normalAlpha = normalAlpha;
        for (int i = 0; i < count; i++) {
            AppCompatImageView imageView = new AppCompatImageView(context);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only the gaps between dots get spacing, so the row has no leading margin: three dots
            // with pointSpace 4 give two 4 dp gaps.
            if (i == 0) {
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.leftMargin = dpToPx(pointSpace);
            }
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundDrawable(i == selectedindex ? selectedDrawable : normalDrawable);
            imageView.setAlpha(i == selectedindex ? 1f : normalAlpha);
            addView(imageView);
        }
        return this;
    }

    /**
     * Resets every child to the normal style first, so whichever dot was highlighted before loses
     * the highlight. Every child must be an AppCompatImageView for the casts to hold.
     */
    public void selectPosition(int index) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            AppCompatImageView imageView = (AppCompatImageView) getChildAt(i);
            imageView.setBackgroundDrawable(normalDrawable);
            imageView.setAlpha(normalAlpha);
        }

        AppCompatImageView imageView = (AppCompatImageView) getChildAt(index);
        imageView.setBackgroundDrawable(selectedDrawable);
        imageView.setAlpha(1f);
    }

    /**
     * Fields left unset keep Java defaults: count 0 builds an empty row, selectedIndex 0
     * highlights the first dot, and normalAlpha 0f makes unselected dots invisible. spacing is in
     * dp.
     */
    public static class Builder {
        private Context context;
        private int count;
        private int selectedIndex;

        private Drawable selectedDrawable;
        private Drawable normalDrawable;
        private float normalAlpha;
        private int spacing;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Builder normalAlpha(float normalAlpha) {
            this.normalAlpha = normalAlpha;
            return this;
        }

        public Builder normalDrawable(Drawable normalDrawable) {
            this.normalDrawable = normalDrawable;
            return this;
        }

        public Builder selectedDrawable(Drawable selectedDrawable) {
            this.selectedDrawable = selectedDrawable;
            return this;
        }

        public Builder selectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public IndicatorView build() {
            IndicatorView indicatorView = new IndicatorView(context);
            indicatorView.setupIndicators(count, selectedIndex, selectedDrawable, normalDrawable, normalAlpha, spacing);
            return indicatorView;
        }
    }

}
