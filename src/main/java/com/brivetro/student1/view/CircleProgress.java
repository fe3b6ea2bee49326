/*
 * Adds centred text to RoundProgress. The superclass draws first, and this class then paints its
 * text on top in the middle of the view. setValue hands the percentage to setProgress and redraws,
 * while setCenterText and setTrackColor forward to setText and setOuterColor.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Round progress (0-100) on a track, with a text in the middle such as a countdown.
 */
public class CircleProgress extends RoundProgress {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(40);
    }

    public void setValue(int percent) {
        setProgress(percent);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setCenterText(String text) {
        setText(text);
    }

    /**
     * Size and colour changes appear at the next redraw, because these setters do not invalidate.
     */
    public void setTextSize(int size) {
        textPaint.setTextSize(size);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTrackColor(int color) {
        setOuterColor(color);
    }

    /**
     * Scales the whole view around its pivot, so the drawing and the text scale together.
     */
    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ascent is negative, so this centres the glyphs vertically; with an ascent of -30 and a
        // descent of 8, the baseline lands 11 px below the middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}
