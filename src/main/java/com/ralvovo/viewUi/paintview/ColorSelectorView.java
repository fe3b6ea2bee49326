/*
 * Draws ColorPalette.colors as filled dots on a two-row grid, filled row by row, and turns a
 * finger lift over a dot into a selection. onDraw and onTouchEvent split the view into the same
 * cells, so a touched cell maps to the dot drawn there. A pick stores the index, redraws with a
 * grey ring around that dot and sends the parsed colour to the listener.
 */
package com.ralvovo.viewUi.paintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gardavex.whiteboardsdk.ColorPalette;

/**
 * The palette's colours as dots in two rows; touching one selects it and reports its colour. The
 * selected dot has a ring.
 */
public class ColorSelectorView extends View {
    private static final int ROWS = 2;

    public interface ColorSelectResultListener {
        void onColorSelect(int color);
    }

    /** Index in ColorPalette.colors of the last colour picked. */
    public int colorIndex;
    /** Index of the dot shown as selected, -1 for none. */
    public int selectedIndex = -1;
    private ColorSelectResultListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSelectorView(Context context) {
        this(context, null);
    }

    public ColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSelectResultListen(ColorSelectResultListener listener) {
        this.listener = listener;
    }

    public void resetSelection() {
        selectedIndex = -1;
        invalidate();
    }

    public void release() {
        listener = null;
    }

    private int columns() {
        // Rounds up so every colour gets a cell: 9 colours need 5 columns, which leaves the last
        // cell of the second row empty.
        return (ColorPalette.colors.length + ROWS - 1) / ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = (float) getWidth() / columns();
        float cellH = (float) getHeight() / ROWS;
        // Each dot takes 70% of half the smaller cell side. A 500 x 120 view with 10 colours has
        // 100 x 60 cells, which gives a radius of 21.
        float radius = Math.min(cellW, cellH) / 2f * 0.7f;
        for (int i = 0; i < ColorPalette.colors.length; i++) {
            float cx = cellW * (i % columns() + 0.5f);
            float cy = cellH * (i / columns() + 0.5f);
            paint.setStyle(Paint.Style.FILL);
            // Color.parseColor runs on every draw and throws IllegalArgumentException for a
            // palette entry it cannot parse.
            paint.setColor(Color.parseColor(ColorPalette.colors[i]));
            canvas.drawCircle(cx, cy, radius, paint);
            if (i == selectedIndex) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radius / 4f);
                paint.setColor(Color.GRAY);
                canvas.drawCircle(cx, cy, radius * 1.25f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = (int) (event.getX() / ((float) getWidth() / columns()));
            int row = (int) (event.getY() / ((float) getHeight() / ROWS));
            int index = row * columns() + column;
            // A touch on an empty cell, such as the last cell of an odd-sized palette, changes
            // nothing.
            if (index >= 0 && index < ColorPalette.colors.length) {
                colorIndex = index;
                selectedIndex = index;
                invalidate();
                if (listener != null) {
                    listener.onColorSelect(Color.parseColor(ColorPalette.colors[index]));
                }
            }
        }
        // Returning true for ACTION_DOWN too is what lets this view receive the later ACTION_UP.
        return true;
    }
}
