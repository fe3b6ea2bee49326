/*
 * Draws a filled dot of the current color, ringed by a white border 3 px wider, centered in the
 * view's measured size. The setters change the color or radius and request a redraw, which
 * postInvalidate allows from any thread.
 */
package com.ralvovo.viewUi.paintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralvovo.R;

public class CHPointView extends View {

    private Paint paint;
    private Context context;
    /**
     * The 60 px defaults only apply until the first measure pass replaces them with the measured
     * size.
     */
    private int width = 60;
    private int height = 60;
    private int radius = 10;
    private int color;

    public CHPointView(Context context) {
        this(context, null);
    }

    public CHPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        // The dot starts in the draw_yellow color resource until setColor is called.
        color = context.getResources().getColor(R.color.draw_yellow);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        // The white circle is drawn first, so the colored dot painted over it leaves a 3 px white
        // ring.
        canvas.drawCircle(width / 2, height / 2, radius + 3, paint);
        paint.setColor(color);
        canvas.drawCircle(width / 2, height / 2, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void setColor(int color) {
        this.color = color;
        postInvalidate();
    }

    public void setRadius(int radius) {
        // The given value is treated as a diameter: passing 20 gives a radius of 10 and a white
        // ring radius of 13, and odd values round down.
        this.radius = radius / 2;
        postInvalidate();
    }
}
