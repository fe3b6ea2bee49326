/*
 * Draws the letters A to Z in one column, centred horizontally, each in an equal slice of the
 * view's height; nothing here handles touches.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical A-Z letter index drawn down the side of a list.
 */
public class IndexView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each baseline sits three quarters of the way down its cell. With a height of 520 px the
        // cell is 20, so A is drawn at y 15 and Z at 515.
        float cell = getHeight() / 26f;
        for (int i = 0; i < 26; i++) {
            canvas.drawText(String.valueOf((char) ('A' + i)), getWidth() / 2f, cell * (i + 0.75f), paint);
        }
    }
}
