/*
 * onDraw sums every entry's getPercent value into a total and gives each entry a slice of 360 *
 * value / total degrees, starting at the top and going clockwise. setCakeData and setTextColor
 * store their value and invalidate, so the next draw uses it.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivetro.student1.entity.BaseMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart of mastery groups: one coloured slice per entry, sized by its count and labelled with
 * its text and share.
 */
public class CakeView extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<BaseMessage> data = new ArrayList<>();

    public CakeView(Context context) {
        this(context, null);
    }

    public CakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp, converted to pixels with the user's font scale.
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setCakeData(List<BaseMessage> data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = 0;
        for (BaseMessage item : data) {
            total += item.getPercent();
        }
        // An empty list or all-zero values draw nothing, which also keeps the division below from
        // using a zero total.
        if (total <= 0) {
            return;
        }
        // The circle fits the smaller side and is centred in the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = -90f;
        for (BaseMessage item : data) {
            // Values 1 and 3 give sweeps of 90 and 270 degrees.
            float sweep = 360f * item.getPercent() / total;
            slicePaint.setColor(item.getColor());
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            double middle = Math.toRadians(start + sweep / 2);
            // Labels sit at 60 % of the radius along the slice's middle angle, and the share goes
            // one text line lower.
            float tx = (float) (cx + radius * 0.6 * Math.cos(middle));
            float ty = (float) (cy + radius * 0.6 * Math.sin(middle));
            canvas.drawText(item.getContent(), tx, ty, textPaint);
            // Each share is rounded on its own, so the shown percentages may not add up to 100.
            canvas.drawText(Math.round(100f * item.getPercent() / total) + "%", tx, ty + textPaint.getTextSize(), textPaint);
            start += sweep;
        }
    }
}
