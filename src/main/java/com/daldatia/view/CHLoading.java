/*
 * Shows a spinner made of a rounded background that fills the measured bounds and twelve lines set
 * around the center, 30 degrees apart, whose alphas step so that the bright line seems to circle.
 * A looping linear ValueAnimator counts from 12 down to 1 over 1500 ms. onAnimationUpdate stores
 * each new value and requests a redraw, and onDraw uses it to shift which line is brightest. show
 * starts the animator and hide cancels it. Detaching cancels a running animation and flags it, so
 * it restarts on reattach if the view is still visible, while onMeasure supplies the center and
 * background rect that onDraw reads.
 */
package com.daldatia.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.daldatia.R;

/**
 * Loading indicator: twelve rotating lines of fading alpha drawn over a rounded background.
 */
@SuppressLint("ViewConstructor")
public class CHLoading extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Built in the constructor; show rebuilds it if something has set it to null.
     */
    public ValueAnimator animator;
    private Paint paint;
    /**
     * Last value from the animator, 12 down to 1, used by onDraw to rotate the alpha pattern.
     */
    private int currentFrame;

    private int lineColor;
    private int strokeWidth;
    private int lineLength;
    private int centerX, centerY;
    private Context context;
    /**
     * Value at the last redraw request, so each distinct frame value invalidates only once.
     */
    private int lastFrame;
    private int backgroundColor;
    private float cornerRadius;
    private int animationDuration;
    private RectF rect = new RectF();
    /**
     * Set only when onDetachedFromWindow cancels a started animation, and cleared on every attach.
     */
    private boolean resumeOnAttach;

    public CHLoading(Context context) {
        this(context, null);
    }

    public CHLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Must run before initAnimator, which reads animationDuration; in the other order the
        // duration would be 0.
        initParams();
        initAnimator();
    }

    private void initAnimator() {
        // Linear int values from 12 down to 1, and the animation restarts at 12 on each repeat.
        animator = ValueAnimator.ofInt(12, 1);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this);
    }

    private void initParams() {
        animationDuration = 1500;
        backgroundColor = context.getResources().getColor(R.color.loading_bg_color);
        lineColor = Color.WHITE;
        cornerRadius = context.getResources().getDimension(R.dimen.dp_22);
        strokeWidth = (int) context.getResources().getDimension(R.dimen.dp_3);
        lineLength = (int) context.getResources().getDimension(R.dimen.dp_11);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void hide() {
        setVisibility(GONE);
        animator.cancel();
    }

    public void show() {
        setVisibility(VISIBLE);
        if (animator == null) {
            initAnimator();
        }
        animator.start();
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        currentFrame = (int) animation.getAnimatedValue();
        // The int value stays the same across many animation ticks, so this limits redraws to
        // about twelve per 1500 ms cycle.
        if (currentFrame != lastFrame) {
            postInvalidate();
            lastFrame = currentFrame;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
        int frameCount = 12;
        for (int i = 0; i < frameCount; i++) {
            int offset = (i - 1 + currentFrame) % frameCount;
            // Integer math gives 0 for offset 0 and 233 for offset 11, so no line is fully opaque.
            int alpha = 255 * offset / frameCount;
            paint.setAlpha(alpha);
            // Draws a vertical segment above the center, from half a stroke past lineLength out to
            // twice lineLength. The rotations that follow place each copy.
            canvas.drawLine(centerX, centerY - lineLength - strokeWidth / 2f, centerX, centerY - 2 * lineLength, paint);
            // Twelve 30 degree turns add up to 360, which returns the canvas to its starting angle
            // without save or restore.
            canvas.rotate(360 / frameCount, centerX, centerY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if detach stopped a running animation and the view is still visible.
        if (resumeOnAttach && animator != null && getVisibility() == VISIBLE) {
            animator.start();
        }
        resumeOnAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isStarted()) {
            resumeOnAttach = true;
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        centerX = width / 2;
        centerY = height / 2;
        rect.set(0, 0, width, height);
    }
}
