/*
 * Paints a white rounded rectangle with a translucent black shadow behind its children. The
 * children and the rectangle are both inset by the shadow radius, so the blur has room on every
 * side. applyShadow keeps the padding and the shadow in step, while the corner radius only changes
 * what is drawn.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws a soft grey shadow with rounded corners around its content.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float shadowRadius = 10f;
    private float cornerRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this the shadow is never painted.
        setWillNotDraw(false);
        // Hardware rendering before API 28 draws shadow layers only for text, so this view uses a
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setColor(Color.WHITE);
        applyShadow();
    }

    private void applyShadow() {
        int pad = (int) shadowRadius;
        // This replaces any padding set in XML. For example, a radius of 10.5 gives 10 px of
        // padding.
        setPadding(pad, pad, pad, pad);
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, Color.parseColor("#33000000"));
        invalidate();
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
        applyShadow();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200x100 view with a radius of 10, the rectangle spans 10,10 to 190,90.
        rect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
        super.onDraw(canvas);
    }
}
