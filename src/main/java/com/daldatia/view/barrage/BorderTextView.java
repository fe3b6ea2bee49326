/*
 * TextView that draws a 5 px line along each of its four edges in the given color before drawing
 * its text; BarrageView uses it for bordered comments.
 */
package com.daldatia.view.barrage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带四个边框的TextView
 */

@SuppressLint("AppCompatCustomView")
public class BorderTextView extends TextView {

    private int borderColor;

    public BorderTextView(Context context, int borderColor) {
        this(context, null, borderColor);
    }

    public BorderTextView(Context context, AttributeSet attrs, int borderColor) {
        super(context, attrs);

        this.borderColor = borderColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new Paint is made on every draw, in the fixed border color.
        Paint borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(5);
        // Each line is centered on an edge, so part of its 5 px stroke lies outside the view and
        // is clipped.
        canvas.drawLine(0, 0, getWidth(), 0, borderPaint);
        canvas.drawLine(0, 0, 0, getHeight(), borderPaint);
        canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), borderPaint);
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), borderPaint);

        // Text is drawn after the border, so glyphs stay on top of it.
        super.onDraw(canvas);
    }
}
