/*
 * Draws a range of text as a label on a rounded rectangle. getSize reserves the text width,
 * measured with the span's own paint, plus left and right padding and margin. draw paints the
 * rectangle with the line's paint and then centres the text over it with the span's paint. draw
 * reuses the width stored by getSize, so the layout must measure before drawing, which is the
 * usual order for replacement spans. The shorter constructors default to FILL style and to 10
 * pixels of padding and margin on each side.
 */
package com.ralvovo.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedTextSpan extends ReplacementSpan {
    private Paint.Style style;
    private int color;
    private int radius;
    private Paint textPaint;
    private int paddingLeft;
    private int paddingRight;
    private int marginLeft;
    private int marginRight;
    /**
     * Written only by getSize and read by measureBackground; it stays zero until the first
     * measure.
     */
    private int width;

    public RoundedTextSpan(int textColor, int color, int textSize, int radius) {
        this(textColor, color, textSize, radius, 10, 10);
    }

    public RoundedTextSpan(int textColor, int color, int textSize, int radius,
                           int padding, int margin) {
        this(Paint.Style.FILL, textColor, color, textSize, radius, padding, padding, margin, margin);
    }

    public RoundedTextSpan(Paint.Style style, int textColor, int color, int textSize, int radius,
                           int paddingLeft, int paddingRight, int marginLeft, int marginRight) {
        this.style = style;
        this.color = color;
        this.radius = radius;

        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int padding = this.paddingLeft + this.paddingRight;
        int margin = this.marginLeft + this.marginRight;
        // Text measuring 60 with the default 10+10 padding and 10+10 margin gives 100. fm is left
        // untouched, so line height comes from the TextView's own paint.
        this.width = (int) textPaint.measureText(text, start, end) + padding + margin;
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        RectF rect = measureBackground(x, y, paint);
        drawBackground(canvas, paint, rect);
        drawLabel(canvas, text, start, end, x, rect);
    }

    private RectF measureBackground(float textOffsetFromLeft, int y, Paint paint) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Shifts the box half a pixel beyond the line paint's stroke width; with a stroke width of
        // 0 the shift is 0.5.
        float adjustStroke = paint.getStrokeWidth() + 0.5f;

        float left = textOffsetFromLeft + adjustStroke + this.paddingLeft;
        // Top and bottom follow the line paint's ascent and descent around baseline y, so the box
        // height tracks the TextView font, not the span's textSize.
        int top = fontMetricsInt.ascent + y;
        // With defaults and width 100 the box spans x+10.5 to x+90.5, so it is 80 wide around 60
        // pixels of text.
        float right = textOffsetFromLeft + width + adjustStroke - this.paddingRight;
        int bottom = y + fontMetricsInt.descent;

        return new RectF(left, top, right, bottom);
    }

    private void drawBackground(Canvas canvas, Paint paint, RectF rect) {
        // Colour, antialiasing and style are set on the paint the layout passed in; the label is
        // drawn with textPaint, so these settings don't affect it.
        paint.setColor(this.color);
        paint.setAntiAlias(true);
        paint.setStyle(this.style);

        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    private void drawLabel(Canvas canvas, CharSequence text, int start,
                            int end, float textOffsetFromLeft, RectF rect) {
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // CENTER alignment makes x the text's midpoint; with the numbers above it is x+10+40 =
        // x+50, while the box centre is x+50.5.
        float newX = textOffsetFromLeft + this.paddingLeft + ((rect.right - rect.left) / 2);
        // Line paint ascent -28, descent 7 and y=100 give a box from 72 to 107 with its middle at
        // 89.5. A span paint with ascent -22 and descent 6 adds 14 - 6 = 8, so the baseline is
        // 97.5.
        float newY = rect.bottom - ((rect.bottom - rect.top) / 2)
                + ((fontMetricsInt.descent - fontMetricsInt.ascent) / 2.0f) - fontMetricsInt.descent;

        canvas.drawText(text.subSequence(start, end).toString(), newX, newY, textPaint);
    }
}
