/*
 * Draws a pie chart of PieChartBean slices around a fixed centre, covers its middle with a white
 * circle, and lists each item's name beside a coloured ring marker. onSizeChanged derives the
 * radius from the padded size and places the centre at fixed dp offsets. setData stores the list,
 * rebuilds the paints and starts a one-second animation whose fraction, kept in progress, scales
 * each slice's sweep on every redraw.
 */
package com.brivetro.student1.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivetro.student1.entity.PieChartBean;

import java.util.List;

public class ClassroomPieChartView extends View {
    private boolean animate = true;
    private float radius;
    private float holeRadius;
    private RectF pieRect;
    private Paint slicePaint;
    private Paint centerPaint;
    private Paint legendPaint;
    private int width;
    private int height;
    /**
     * Slices start at 12 o'clock; onDraw resets this before each pass and advances it slice by
     * slice.
     */
    private float startAngle = -90;
    private List<PieChartBean> data;
    private float sweepAngle;
    private int duration = 1000;
    /**
     * Fraction from 0 to 1 applied to each slice's sweep; it starts at 1, so draws before any
     * animation show full slices.
     */
    private float progress = 1;
    private ValueAnimator animator;
    private int centerX, centerY;
    private Rect textBounds = new Rect();

    public ClassroomPieChartView(Context context) {
        this(context, null);
    }

    public ClassroomPieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassroomPieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void drawLegend(Canvas canvas) {
        // Legend spacing is measured from half of centerY; with centerY 240 px, top is 120.
        int top = centerY / 2;
        int LEGEND_TEXT_MARGIN = 6;
        for (int i = 0; data != null && data.size() > i; i++) {
            PieChartBean pieChartModel = data.get(i);
            legendPaint.setColor(Color.parseColor(pieChartModel.getColor()));
            legendPaint.getTextBounds(pieChartModel.getName(), 0, pieChartModel.getName().length(), textBounds);
            float relationY;
            if (i == 0) {
               relationY = top - textBounds.height() - 30 ;
            } else if (i == 1) {
                relationY = top  ;
            } else {

                relationY = top - LEGEND_TEXT_MARGIN - 8 ;
            }
            // Translations are not saved or restored, so they add up inside the loop: each item is
            // placed relative to the previous one, not to the top.
            canvas.translate(0, relationY);
            legendPaint.setStrokeWidth(8);
            legendPaint.setTextSize(36);
            // The default fill style makes this a 40 px coloured disc; the white 20 px disc drawn
            // over it leaves a coloured ring.
            canvas.drawArc(new RectF(560,40,600,80),0,360,false,legendPaint);
            legendPaint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawArc(new RectF(570,50,590,70),0,360,false,legendPaint);
            legendPaint.setColor(Color.parseColor("#666666"));
            // The name sits at x 620, just right of the marker, with its baseline offset from the
            // marker's vertical range by half the text height.
            canvas.drawText(pieChartModel.getName(), 620 ,  textBounds.height() / 2+57, legendPaint);
        }
    }

    private void initPaints() {
        if (pieRect == null) pieRect = new RectF();
        slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        slicePaint.setAntiAlias(true);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(Color.WHITE);
        legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        legendPaint.setTextSize(30);
    }

    private void initView() {
        initPaints();
        if (animate) {
            startAnimation();
        }
    }

    private void startAnimation() {
        // Each frame stores the animated fraction and redraws, so slices grow over duration
        // milliseconds.
        animator = ValueAnimator.ofFloat(0, 1f).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 90 dp at density 2 gives 180.5, cast to 180.
        return (int) (dp * scale + 0.5f); // 四舍五入
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // pieRect and the paints are first created in the constructor, so size changes and draws
        // may come before setData.
        if (data == null||data.size()<=0) {
            // With no data, a full disc is drawn in slicePaint's current colour.
            canvas.drawArc(pieRect,0,360,true,slicePaint);
            canvas.drawCircle(0, 0, holeRadius / 2, centerPaint);
        } else {
            startAngle = -90;
            for (PieChartBean pieChartModel : data) {
                slicePaint.setColor(Color.parseColor(pieChartModel.getColor()));
                sweepAngle = pieChartModel.getXz_rate() * 360;
                // Only the drawn sweep is scaled by progress while startAngle advances by the full
                // sweep, so each slice grows inside its final position. A rate of 0.25 gives 90
                // degrees, 45 halfway through the animation.
                canvas.drawArc(pieRect, startAngle, sweepAngle * progress, true, slicePaint);
                startAngle += sweepAngle;
            }
            canvas.drawCircle(centerX, centerY, holeRadius, centerPaint);
            drawLegend(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The halving is integer division before scaling: 500×400 gives 200 × 0.75 = 150, and
        // holeRadius 90.
        radius = (float) (Math.min(width, height) / 2 * 0.75);
        holeRadius = (float) (radius * 0.6);
        // The centre is fixed in dp and does not depend on the view size, only the radius does.
        centerX = dpToPx(90);
        centerY = dpToPx(80);
        pieRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }
    public void setData(List<PieChartBean> data) {
        this.data = data;
        // Each call rebuilds the paints and starts a fresh animation from 0.
        initView();
    }
}
