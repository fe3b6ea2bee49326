/*
 * An ImageSpan that centers its drawable vertically in the line rather than sitting on the
 * baseline. draw places the drawable halfway down the line's height. getSize rewrites the font
 * metrics so the line is exactly as tall as the drawable and shifted up by a quarter of the font
 * height.
 */
package com.brivetro.student1.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {
    public VerticalCenterImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        try {
            Drawable b = getDrawable();
            canvas.save();
            // Offset that centers the drawable in the line; for example, top 0, bottom 60 and a
            // drawable 40 high give 10.
            int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } catch (Exception e) {
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        try {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fontMetricsInt != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                // Splits the drawable's height around the baseline, raised by a quarter of the
                // font height. For example, drHeight 40 and fontHeight 32 give a top of -28 and a
                // bottom of 12, which is 40 in total.
                int centerY = drHeight / 2 - fontHeight / 4;
                int top = -(drHeight / 2 + fontHeight / 4);

                fontMetricsInt.ascent = top;
                fontMetricsInt.top = top;

                fontMetricsInt.bottom = centerY;
                fontMetricsInt.descent = centerY;

            }
            // The span is as wide as the drawable's right bound; if measuring fails it reports 20.
            return rect.right;
        } catch (Exception e) {
            return 20;
        }
    }
}
