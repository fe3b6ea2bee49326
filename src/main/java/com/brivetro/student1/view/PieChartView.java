/*
 * Draws an animated donut chart from PieData items, with optional leader-line labels and a legend
 * in the top-left corner. setPieData stores the list and its integer total, then rebuilds the
 * paints and, when animation is enabled, starts a one-second animator whose progress scales each
 * slice's sweep and the length of each leader line. onSizeChanged fixes the center, radius and arc
 * rectangle that onDraw uses. The running start angle and current sweep are fields, so
 * drawSliceLabel must be called inside the onDraw loop before the start angle moves on.
 */
package com.brivetro.student1.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivetro.student1.entity.PieData;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼状图
 */
public class PieChartView extends View {

    private static final String TAG = PieChartView.class.getName();
    private Paint slicePaint, centerPaint, linePaint, textPaint, legendPaint;

    /**
     * Diameter of the pie in pixels, from the piePadding attribute; onSizeChanged replaces it when
     * it is not positive or leaves no room, and halves it to get the radius.
     */
    private int padding;

    private int radius;

    private int centerX;

    private int centerY;

    private RectF arcRect = new RectF();

    private List<PieData> pieData = new ArrayList<>();

    private int total;

    private float labelTextSize;

    private int textColor;

    /**
     * Appended after each value in the slice labels.
     */
    private String unit = "个";

    /**
     * Moved forward by every slice and reset to -90 at the start of each frame, so every frame
     * starts at the same place.
     */
    private float startAngle = -90;

    private float valueTextSize;

    /**
     * Full sweep of the slice being drawn, set in onDraw before drawSliceLabel reads it.
     */
    private float currentSweep;//当前的角度

    private boolean animEnabled;

    private ValueAnimator animator;
    private int animDuration = 1000;

    /**
     * Fraction of each sweep and leader line that is drawn, from 0 to 1; it stays 1 when no
     * animation runs, so the chart draws complete.
     */
    private float animProgress = 1.0f;

    private boolean showLabels;

    /**
     * Pixels kept on each side for labels: 30 when showLabels is set, otherwise 0.
     */
    private int labelMargin;

    /**
     * This constructor skips the styled attributes, so text sizes, text color and padding stay 0,
     * and animation and labels stay off.
     */
    public PieChartView(Context context) {
        super(context);
        init();
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PieChartView,
                defStyleAttr, 0);

        padding = typedArray.getDimensionPixelSize(R.styleable.PieChartView_piePadding, 0);

        labelTextSize = typedArray.getDimension(R.styleable.PieChartView_pieLabelTextSize, 15);

        textColor = typedArray.getColor(R.styleable.PieChartView_pieTextColor, Color.parseColor("#333333"));

        valueTextSize = typedArray.getDimension(R.styleable.PieChartView_valueTextSize, 15);

        animEnabled = typedArray.getBoolean(R.styleable.PieChartView_animEnabled, false);

        showLabels = typedArray.getBoolean(R.styleable.PieChartView_showLabels, false);

        labelMargin = showLabels ? 30 : 0;

        // Recycled before init, which only needs the fields already read.
        typedArray.recycle();

        init();
    }

    /**
     * 绘制图例
     * @param canvas
     */
    private void drawLegend(Canvas canvas) {
        for(int i = 0; pieData != null && pieData.size() > i; i++) {
            PieData data = pieData.get(i);
            RectF rectF = new RectF();
            // Row i spans from 10(i+1) + 5i dp to 10(i+2) + 5i dp, giving 10 dp squares with 5 dp
            // gaps; e.g. row 1 runs from 25 to 35 dp.
            rectF.set(dp2px(10), dp2px(10) * (i + 1) + dp2px(5) * i, dp2px(20),
                    dp2px(10) * (i + 2) + dp2px(5) * i);
            legendPaint.setColor(data.getColor());
            canvas.drawRoundRect(rectF, 2, 2, legendPaint);
            legendPaint.setColor(Color.parseColor("#333333"));
            Paint.FontMetrics fontMetrics = legendPaint.getFontMetrics();
            // A baseline of 15 dp + 15i dp plus half of |ascent| - descent centers the name on the
            // swatch's middle, which is also at 15i + 15 dp.
            canvas.drawText(data.getName(), dp2px(25), dp2px(15) +
                    (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2 + dp2px(15) * i, legendPaint);
        }


    }

    /**
     * 绘制需要的文字
     */
    private void drawSliceLabel(Canvas canvas, PieData data) {
        Path path = new Path();
        PathMeasure pathMeasure = new PathMeasure();
        // Half the font's full line height, used to place the name and value lines around the end
        // point.
        float distance = (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 2;
        // All points lie on the slice's mid angle, which relies on startAngle and currentSweep
        // still holding this slice; the dot sits 10 px outside the rim and the bend 20 px out.
        float startX = (float) (centerX + (radius + 10) * Math.cos(Math.toRadians(startAngle + currentSweep / 2)));
        float startY = (float) (centerY + (radius + 10) * Math.sin(Math.toRadians(startAngle + currentSweep / 2)));
        float endX = (float) (centerX + (radius + 20) * Math.cos(Math.toRadians(startAngle + currentSweep / 2)));
        float endY = (float) (centerY + (radius + 20) * Math.sin(Math.toRadians(startAngle + currentSweep / 2)));
        //画点
        canvas.drawCircle(startX, startY, 3, slicePaint);
        // When the dot is right of the center, the elbow and text go to the right with left
        // alignment; otherwise they mirror to the left with right alignment.
        if(startX > centerX) {
            path.moveTo(startX, startY);
            path.lineTo(endX, endY);
            path.lineTo(endX + 40, endY);
            pathMeasure.setPath(path, false);
            Path dst = new Path();
            // Only the first animProgress fraction of the path's length is copied into dst, so the
            // line grows with the animation.
            pathMeasure.getSegment(0, pathMeasure.getLength() * animProgress,
                    dst, true);
            canvas.drawPath(dst, linePaint);
            // Text waits for progress of exactly 1.0, which is the animator's final value and the
            // default without animation.
            if(animProgress == 1.0f) {//绘制完成后绘制文字
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setTextSize(labelTextSize);
                canvas.drawText(data.getName(), endX + 50,  distance / 2 + endY, textPaint);
                textPaint.setTextSize(valueTextSize);
                // Example: value 30 of total 100 prints "30%  (30个)".
                int v = Math.round(data.getValue() * 100 / total);
                canvas.drawText(v + "%  (" + (int) data.getValue() + unit + ")", endX + 50, endY + distance * 5 / 2 , textPaint);
            }
        } else {
            PathMeasure pathMeasure1 = new PathMeasure();
            path.moveTo(startX, startY);
            path.lineTo(endX, endY);
            path.lineTo(endX - 40, endY);
            pathMeasure1.setPath(path, false);
            Path dst = new Path();
            pathMeasure1.getSegment(0, pathMeasure1.getLength() * animProgress,
                    dst, true);
            canvas.drawPath(dst, linePaint);
            if(animProgress == 1.0f) {//绘制完成后绘制文字
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textPaint.setTextSize(labelTextSize);
                canvas.drawText(data.getName(), endX - 50, distance / 2 + endY, textPaint);
                textPaint.setTextSize(valueTextSize);
                int v = Math.round(data.getValue() * 100 / total);
                canvas.drawText(v + "%  (" + (int) data.getValue() + unit + ")", endX - 50, endY + distance * 5 / 2 , textPaint);
            }

        }
    }

    /**
     * Called from the constructors and again from setPieData, so each new data set recreates the
     * paints and, with animation on, replays the animation from 0.
     */
    private void init() {
        initPaints();
        if(animEnabled) {
            startAnimation();
        }
    }

    private void initPaints() {
        slicePaint = new Paint();
        slicePaint.setAntiAlias(true);
        slicePaint.setColor(Color.WHITE);

        centerPaint = new Paint();
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(labelTextSize);

        legendPaint = new Paint();
        legendPaint.setAntiAlias(true);
        legendPaint.setTextSize(labelTextSize);

    }

    /**
     * 开始动画
     */
    private void startAnimation() {
        // Each frame copies the animated value into animProgress and invalidates, which redraws
        // the chart throughout the animation.
        animator = ValueAnimator.ofFloat(0, 1.0f).setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animProgress = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * dp2px
     */
    public int dp2px(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives (int)(27.5 + 0.5) = 28.
        float v = getResources().getDisplayMetrics().density;
        return (int) (dp * v + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data, a full circle is drawn in slicePaint (white from initPaints) under the
        // white center, and the legend is skipped.
        if(pieData == null || pieData.size() <= 0) {
            canvas.drawArc(arcRect,0,360,true,slicePaint);
            canvas.drawCircle(centerX,centerY,radius/2,centerPaint);
            return;
        }

        startAngle = -90;
        for(PieData data : pieData) {
            slicePaint.setColor(data.getColor());
            linePaint.setColor(data.getColor());
            // Only the drawn sweep is scaled by animProgress while startAngle advances by the full
            // sweep, so each slice grows from its own fixed start: values 30 and 70 at progress
            // 0.5 draw -90 to -36 and 18 to 144 degrees.
            currentSweep = data.getValue() / total * 360;
            canvas.drawArc(arcRect, startAngle, currentSweep * animProgress,
                    true, slicePaint);
            // Slices with a value of 0 or less get no label.
            if(showLabels && data.getValue() > 0) {//显示文字
                drawSliceLabel(canvas, data);
            }
            startAngle += currentSweep;
        }

        // The center disc of half the radius is drawn after the slices so it covers their inner
        // half, turning the pie into a ring; labels start outside the rim and stay uncovered.
        canvas.drawCircle(centerX,centerY,radius/2,centerPaint);

        // 绘制图例
        drawLegend(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Falls back when padding is unset or too large: the smaller side minus 30 px per side for
        // labels. Example: 800 × 600 with labels gives 540, radius 270 and center (400, 300).
        if(padding <= 0 || (padding + labelMargin) >= getWidth()  || (padding + labelMargin)  >= getHeight()) {
            padding = (getWidth()>getHeight() ? getHeight() : getWidth()) - labelMargin * 2;
        }
        radius = padding / 2;
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        arcRect.set(centerX - radius,centerY - radius,centerX + radius ,centerY + radius);
    }

    public void setPieData(List<PieData> pieData) {
        // An empty list is ignored and the previous data stays, while a null list throws
        // NullPointerException at size(). No invalidate happens here; when animation is enabled,
        // init's animator drives the redraw.
        if(pieData.size() > 0) {
            this.pieData = pieData;
            int total = 0;
            for (PieData data: pieData
                    ) {
                total += data.getValue();
            }
            this.total = total;
            init();
        }
    }
}
