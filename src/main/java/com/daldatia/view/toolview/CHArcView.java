/*
 * Draws a circular progress indicator: a filled centre disc, a full background ring, and a
 * coloured arc that starts at the top of the ring. The arc's sweep lives in progressAngle, which
 * is set directly by setProgress or driven by a ValueAnimator started through startAnimation.
 * onMeasure must run before onDraw, because it fills in the ring rectangle, the centre and the
 * disc radius that onDraw reads. Sizes and colours come from the Arc styleable attributes and can
 * be changed later through setters.
 */
package com.daldatia.view.toolview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daldatia.R;

import skin.support.widget.SkinCompatView;

public class CHArcView extends SkinCompatView {
    private OnArcViewListener listener;
    private int arcWidth;
    /**
     * Animation length in milliseconds; it is only set through setDuration, so it stays 0 until
     * that is called.
     */
    private int duration;
    private int arcDivideWidth;
    private int bgColor;
    private int arcColor;
    private int centerColor;
    private int centerX;
    private int centerY;
    private int radius;
    private RectF arcRect;
    private Paint paint;
    /**
     * Sweep in degrees passed to drawArc; a negative value sweeps counter-clockwise from the top.
     */
    private float progressAngle = 0;
    private ValueAnimator animator;

    public CHArcView(Context context) {
        this(context, null);
    }

    public CHArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Arc, 0, 0);
        try {
            // If an attribute is missing, sizes fall back to 10 px, the arc colour to blue and the
            // other colours to white.
            arcWidth = ta.getDimensionPixelSize(R.styleable.Arc_arc_width, 10);
            arcDivideWidth = ta.getDimensionPixelSize(R.styleable.Arc_arc_divide_width, 10);
            arcColor = ta.getColor(R.styleable.Arc_arc_arc_color, Color.BLUE);
            bgColor = ta.getColor(R.styleable.Arc_arc_bg_color, Color.WHITE);
            centerColor = ta.getColor(R.styleable.Arc_arc_center_color, Color.WHITE);
        } finally {
            ta.recycle();
        }
        initPaint();
        initAnimator();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        arcRect = new RectF();
    }

    private void initAnimator() {
        // The value runs from -360 (a full counter-clockwise ring) to 0, so the visible arc
        // shrinks away as time passes.
        animator = ValueAnimator.ofFloat(-360, 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressAngle = (float) animation.getAnimatedValue();
                // With this interpolator the value only equals 0 at the final frame, so the
                // listener fires once, at natural completion; cancel() does not reach that frame.
                if (progressAngle == 0 && listener != null) {
                    listener.onAnimationEnd();
                }
                postInvalidate();
            }
        });
    }

    /**
     * 设置颜色
     *
     * @param centerColor 中心颜色
     * @param arcColor    圆弧颜色
     * @param bgColor     背景颜色
     */
    public void setColors(int centerColor, int arcColor, int bgColor) {
        this.centerColor = centerColor;
        this.arcColor = arcColor;
        this.bgColor = bgColor;
        postInvalidate();
    }

    public void startAnimation() {
        if (animator == null) {
            initAnimator();
        }
        // Duration is applied on every start, so a setDuration call takes effect on the next
        // startAnimation.
        animator.setDuration(duration);
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(arcWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(centerColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(bgColor);
        // The background is drawn first as a full 360° stroke so the progress arc paints over it.
        canvas.drawArc(arcRect, 0, 360, false, paint);
        paint.setColor(arcColor);
        // A start angle of 270 is the 12 o'clock position in canvas angles.
        canvas.drawArc(arcRect, 270, progressAngle, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Insetting by half the stroke width keeps the whole stroke inside the view bounds.
        int off = arcWidth / 2;
        arcRect.set(off, off, w - off, h - off);
        centerX = w / 2;
        centerY = h / 2;
        // The disc leaves a gap of arcWidth plus arcDivideWidth on each side, e.g. w=200, both
        // widths 10 gives radius 80. Only the width is used, so the view is assumed square.
        radius = (w - 2 * arcWidth - 2 * arcDivideWidth) / 2;
    }

    public void setArcDivideWidth(int arcDivideWidth) {
        // Read only in onMeasure and onDraw, so the geometry changes on the next layout pass.
        this.arcDivideWidth = arcDivideWidth;
    }

    public void setArcWidth(int arcWidth) {
        this.arcWidth = arcWidth;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOnArcViewListener(OnArcViewListener listener) {
        this.listener = listener;
    }

    /**
     * 设置进度
     *
     * @param progress 进度[0-100]
     */
    public void setProgress(int progress) {
        // Maps 0–100 to 0–360 degrees, e.g. 25 gives 90°; the float divisor keeps fractional
        // angles.
        progressAngle = progress * 360 / 100.0f;
        postInvalidate();
    }

    public interface OnArcViewListener {
        void onAnimationEnd();
    }

}
