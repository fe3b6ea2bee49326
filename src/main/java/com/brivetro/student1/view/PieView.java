/*
 * Draws PieData slices as a pie in the largest centred square inside the padding. Each slice's
 * angle is proportional to its share of the total value, starting at the top and going clockwise.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivetro.student1.entity.PieData;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain pie chart of PieData slices; a slice without a colour takes the next one of a palette.
 */
public class PieView extends View {
    private static final int[] PALETTE = {Color.parseColor("#1F9FF8"), Color.parseColor("#FF9F3A"),
            Color.parseColor("#4CD964"), Color.parseColor("#F25C5C"), Color.parseColor("#A56CF0")};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<PieData> data = new ArrayList<>();

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is kept, not copied, so later changes to it show on the next redraw.
     */
    public void setData(List<PieData> data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (PieData slice : data) {
            total += slice.getValue();
        }
        // An empty list, or a total of zero or less, draws nothing, which also keeps the division
        // below from dividing by zero.
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        float start = -90f;
        for (int i = 0; i < data.size(); i++) {
            PieData slice = data.get(i);
            // Values 1 and 3 give a total of 4 and sweeps of 90 and 270 degrees.
            float sweep = 360f * slice.getValue() / total;
            // A colour of 0 takes the palette entry for the slice's position, repeating after five
            // slices, so fully transparent can't be chosen.
            paint.setColor(slice.getColor() != 0 ? slice.getColor() : PALETTE[i % PALETTE.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
