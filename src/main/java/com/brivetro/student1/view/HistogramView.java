/*
 * Draws an animated two-bar chart comparing a personal proficiency level with a class average over
 * a 0%–100% grid, with a legend on the right. onMeasure derives the layout units from the view
 * size. setSldMessage takes a map with "tlevel" and "classLevel", picks a scale from the larger
 * value and restarts a one-second animator, and onAnimationUpdate redraws with a growing fraction
 * so the bars rise from the baseline. Until a non-empty map arrives, only the background, grid and
 * legend are drawn.
 */
package com.brivetro.student1.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.brivetro.student11.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义柱状图
 *
 */
public class HistogramView extends View implements ValueAnimator.AnimatorUpdateListener {


    private int viewWidth;
    private String barColor;
    private String compareColor;

    Map<String, Object> levelData;
    private int viewHeight;

    // 成员私有变量
    private Activity activity;
    private Paint basePaint;
    private float barWidth;
    private Paint barPaint;
    private Paint compareBarPaint;
    private Paint gridPaint;
    private Paint labelPaint;
    private Paint titlePaint;
    private Paint percentPaint;
    private float startX;
    private float centerX;
    private float unitHeight;
    private float animFraction = 0;
    private ValueAnimator animator = null;
    private float scale = 1;
    private float peakValue = 0;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity: the cast here and the display lookup in initPaints depend
     * on it. Bar colors come as color strings from the classColor and myColor attributes.
     */
    public HistogramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;

        TypedArray ta = context.
                obtainStyledAttributes(attrs, R.styleable.MyHistogramView);
        barColor = ta.getString(R.styleable.MyHistogramView_classColor);
        compareColor = ta.getString(R.styleable.MyHistogramView_myColor);
        ta.recycle();

        initPaints();

    }

    private void drawBars(Canvas canvas) {
        // tlevel must be present as an Integer; the cast unboxes it and throws on null or another
        // type. A missing or empty classLevel counts as 0, and any other value is parsed from its
        // toString(), which throws NumberFormatException if it is not a number.
        int tLevel = (int) levelData.get("tlevel");
        float classLevel = "".equals(levelData.get("classLevel")) || levelData.get("classLevel") == null?
                0:Float.parseFloat(levelData.get("classLevel").toString());

        //柱线颜色差异
        if (peakValue <=10){
            // The first bar is 2 units wide and centered at startX + barWidth/2; the second starts
            // at startX + 3/4 barWidth and is also 2 units wide.
            canvas.drawRect(new RectF(startX + barWidth / 2 - unitHeight,
                            unitHeight * 8.5f - animFraction * unitHeight * scale * tLevel / 60f,
                            startX + barWidth / 2 + unitHeight, unitHeight * 8.5f
                    ), barPaint
            );

            canvas.drawRect(new RectF(startX + barWidth * 3 / 4,
                            unitHeight * 8.5f - animFraction * unitHeight * scale * classLevel / 60f,
                            startX + barWidth * 3 / 4 + 2 * unitHeight, unitHeight * 8.5f
                    ), compareBarPaint
            );
        }else if(peakValue <=20){
            canvas.drawRect(new RectF(startX + barWidth / 2 - unitHeight,
                            unitHeight * 8.5f - animFraction * unitHeight * scale * tLevel / 50f,
                            startX + barWidth / 2 + unitHeight, unitHeight * 8.5f
                    ), barPaint
            );

            canvas.drawRect(new RectF(startX + barWidth * 3 / 4,
                            unitHeight * 8.5f - animFraction * unitHeight * scale * classLevel / 50f,
                            startX + barWidth * 3 / 4 + 2 * unitHeight, unitHeight * 8.5f
                    ), compareBarPaint
            );
        }else if(peakValue <=30){
            canvas.drawRect(new RectF(startX + barWidth / 2 - unitHeight,
                            unitHeight * 8.5f - animFraction * unitHeight * scale * tLevel / 40f,
                            startX + barWidth / 2 + unitHeight, unitHeight * 8.5f
                    ), barPaint
            );

            canvas.drawRect(new RectF(startX + barWidth * 3 / 4,
                            unitHeight * 8.5f - animFraction * unitHeight * scale * classLevel / 40f,
                            startX + barWidth * 3 / 4 + 2 * unitHeight, unitHeight * 8.5f
                    ), compareBarPaint
            );
        }else if(peakValue <50){
            canvas.drawRect(new RectF(startX + barWidth / 2 - unitHeight,
                            unitHeight * 8.5f - animFraction * unitHeight * scale * tLevel / 30f,
                            startX + barWidth / 2 + unitHeight, unitHeight * 8.5f
                    ), barPaint
            );

            canvas.drawRect(new RectF(startX + barWidth * 3 / 4,
                            unitHeight * 8.5f - animFraction * unitHeight * scale * classLevel / 30f,
                            startX + barWidth * 3 / 4 + 2 * unitHeight, unitHeight * 8.5f
                    ), compareBarPaint
            );
        }else {
            canvas.drawRect(new RectF(startX + barWidth / 2 - unitHeight,
                            unitHeight * 8.5f - animFraction * unitHeight * scale * tLevel / 20f,
                            startX + barWidth / 2 + unitHeight, unitHeight * 8.5f
                    ), barPaint
            );

            canvas.drawRect(new RectF(startX + barWidth * 3 / 4,
                            unitHeight * 8.5f - animFraction * unitHeight * scale * classLevel / 20f,
                            startX + barWidth * 3 / 4 + 2 * unitHeight, unitHeight * 8.5f
                    ), compareBarPaint
            );
        }

    }

    private void drawGrid(Canvas C) {

        for (int i = 0; i < 3; i++) {

            // Lines at 8.5, 6 and 3.5 units from the top mark 0%, 50% and 100%, 2.5 units apart,
            // running from startX to the horizontal center; labels sit 2 units left of startX.
            float y = i == 0 ? unitHeight * 8.5f : i == 1 ? unitHeight * 6 : unitHeight * 3.5f;
            C.drawLine(startX, y, centerX, y, gridPaint);
            C.drawText(i * 50 + "%", startX - unitHeight * 2, y, percentPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        // Legend swatches are 1-unit squares right of the center, and each label starts half a
        // unit after its swatch.
        canvas.drawRect(new RectF(centerX + unitHeight + barWidth / 3,
                        4 * unitHeight,
                        centerX + unitHeight * 2 + barWidth / 3, unitHeight * 5
                ), barPaint
        );
        canvas.drawText("个人熟练度", centerX + unitHeight * 2.5f + barWidth / 3, unitHeight * 4.8f, labelPaint);

        canvas.drawRect(new RectF(centerX + unitHeight + barWidth / 3,
                        unitHeight * 6.5f,
                        centerX + 2 * unitHeight + barWidth / 3, unitHeight * 7.5f
                ), compareBarPaint
        );
        canvas.drawText("班级平均熟练度", centerX + unitHeight * 2.5f + barWidth / 3, unitHeight * 7.3f, labelPaint);

    }

    /**
     * Larger multipliers lift small values: below 5 gives 20, below 10 gives 10, below 20 gives 5,
     * below 50 gives 2, otherwise 1. setScale then invalidates.
     */
    private void updateScale(float maxValue) {
        if (maxValue < 5) {
            scale = 20;
        } else if (maxValue < 10) {
            scale = 10;
        } else if (maxValue < 20) {
            scale = 5;
        } else if (maxValue < 50) {
            scale = 2;
        } else {
            scale = 1;
        }
        setScale(scale);
    }

    private void initPaints() {
        levelData = new HashMap<String, Object>();

        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setStyle(Paint.Style.FILL);

        barPaint = new Paint(basePaint);
        compareBarPaint = new Paint(basePaint);
        gridPaint = new Paint(basePaint);
        labelPaint = new Paint(basePaint);
        titlePaint = new Paint(basePaint);
        percentPaint = new Paint(basePaint);

        // Without the attribute the paint keeps its default color; a string Color.parseColor
        // cannot read throws IllegalArgumentException.
        if (!TextUtils.isEmpty(barColor))
            barPaint.setColor(Color.parseColor(barColor));
        if (!TextUtils.isEmpty(compareColor))
            compareBarPaint.setColor(Color.parseColor(compareColor));
        gridPaint.setColor(Color.parseColor("#e6e6e6"));
        labelPaint.setColor(Color.parseColor("#808080"));
        percentPaint.setColor(Color.parseColor("#808080"));

        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        // Text sizes follow screen width: at 1080 px the unit is 90, giving 24.5 px percent
        // labels, 30 px legend text and 36 px title text.
        float scaleUnit = 1.0f * d.widthPixels / 12.0F;

        percentPaint.setTextSize(scaleUnit / 4.0f + 2);
        labelPaint.setTextSize(scaleUnit / 3.0f);
        titlePaint.setTextSize(scaleUnit / 2.5f);
        titlePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
        // The animator runs once at construction; setSldMessage restarts it so each new data set
        // grows from zero.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.start();
        animator.addUpdateListener(this);
    }

    private void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        animFraction = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.parseColor("#f7f7f7"));
        drawGrid(canvas);
        drawLegend(canvas);

        if(levelData !=null && levelData.size()>0){
            drawBars(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widMod = MeasureSpec.getMode(widthMeasureSpec);
        int heiMod = MeasureSpec.getMode(heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With an UNSPECIFIED mode the current width or height is kept, which is 0 before the
        // first layout.
        if (widMod == MeasureSpec.UNSPECIFIED) {
            viewWidth = getWidth();
        }
        if (heiMod == MeasureSpec.UNSPECIFIED) {
            viewHeight = getHeight();
        }

        // Both divisions are integer, so fractions are dropped: a 1000 x 405 view gives barWidth
        // 250 and unitHeight 40, then startX = 500 - 333.3 = 166.7 and centerX 500.
        barWidth = viewWidth / 4;
        unitHeight = viewHeight / 10;
        setMeasuredDimension(viewWidth, viewHeight);

        startX = viewWidth / 2 - barWidth * 4 / 3;
        centerX = viewWidth / 2;

    }

    public void setSldMessage(Map<String, Object> levelData) {
        //trigger onlayout
        this.layout(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
        if(levelData!=null && levelData.size()>0){
            // The map is kept by reference, so later changes the caller makes to it show up on the
            // next draw.
            this.levelData  = levelData;
            this.requestLayout(); //trigger onMeasure
            int tLevel= (int) levelData.get("tlevel");

            float classLevel= "".equals(levelData.get("classLevel")) || levelData.get("classLevel") ==null?
                    0:Float.parseFloat(levelData.get("classLevel").toString());
            // peakValue is the larger of the two levels, with negatives treated as 0; tlevel 8 and
            // classLevel 6 give 8.
            if(tLevel> classLevel){
                classLevel = tLevel;
            }
            float maxValue = classLevel > 0 ? classLevel : 0;

            peakValue= maxValue;
            updateScale(maxValue);
            this.animator.start();
            //auto start onAnimationUpdate
        }else {
            // A null or empty map keeps the previous data and only redraws.
            invalidate();
        }

    }
}
