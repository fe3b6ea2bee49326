/*
 * A TextView that can draw a horizontal line across its full width at half its height; the line
 * stays off until setLine gives it a color and stroke width.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewWithLine extends TextView {
    private Paint linePaint = new Paint();
    private boolean lineEnabled = false;

    public TextViewWithLine(Context context) {
        super(context);
    }

    public void setLine(int color, int strokeWidth) {
        linePaint.setColor(color);
        linePaint.setStrokeWidth(strokeWidth);
        lineEnabled = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineEnabled) {
            // Drawn after super.onDraw, so the line lies over the text.
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, linePaint);
        }
    }

    public TextViewWithLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
