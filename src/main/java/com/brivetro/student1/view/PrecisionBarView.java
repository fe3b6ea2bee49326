/*
 * Draws a rounded grey track across the whole view, then a blue rounded bar over it whose width is
 * the stored percentage of the view's width.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar filled to a percentage (0-100) over a grey track.
 */
public class PrecisionBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int ratio;

    public PrecisionBarView(Context context) {
        this(context, null);
    }

    public PrecisionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clamps to 0..100, so 150 shows a full bar and -5 an empty one.
     */
    public void setRatio(int ratio) {
        this.ratio = Math.max(0, Math.min(100, ratio));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Width 200 and ratio 45 give a fill ending at 90 px. The corner radius is half the
        // height, so both ends are fully round.
        rect.right = getWidth() * ratio / 100f;
        paint.setColor(Color.parseColor("#0FA2FF"));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
