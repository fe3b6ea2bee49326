/*
 * Draws an inline drawable vertically centred on its line of text. getSize widens the line's font
 * metrics around the drawable's height, and draw then places the drawable halfway into the space
 * left between the line's top and bottom.
 */
package com.brivetro.student1.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable image) {
        super(image);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        try {
            Drawable drawable = getDrawable();
            canvas.save();

            // 计算图片垂直居中的位置
            int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        } catch (Exception e) {

        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        try {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int textHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                // With a drawable 40 high and text 32 high, top is 20 - 8 = 12 and bottom is 20 +
                // 8 = 28, so ascent becomes -28 and descent 12.
                int top = drHeight / 2 - textHeight / 4;
                int bottom = drHeight / 2 + textHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            // The span's width is the right edge of the bounds; any exception yields a width of
            // 20.
            return rect.right;
        } catch (Exception e) {
            return 20;
        }
    }
}
