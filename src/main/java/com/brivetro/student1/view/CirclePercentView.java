/*
 * Draws a ring gauge: a grey full circle overlaid by a blue arc of progressAngle degrees, a
 * centred percentage, a label inside the ring and, to its right, a small hollow dot with the
 * change between two values. Sizes and the label are read once from styled attributes when the
 * view is built. onMeasure records the view size, setProgress stores the values and requests a
 * redraw, and onDraw recomputes the arc and dot geometry from that size on every pass before
 * calling the individual draw helpers.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivetro.student11.R;

import java.util.Timer;

public class CirclePercentView extends View {
    private Paint textPaint;

    private Paint labelPaint;

    private Paint backgroundPaint;

    private Paint progressPaint;

    private int viewWidth;

    private int viewHeight;

    private Rect textBounds;

    //默认百分比文字大小
    private float percentTextSize;

    /**
     * Pixel size of the change text next to the dot; like the other sizes it falls back to 16 px
     * when the attribute is absent.
     */
    private float changeTextSize;

    //底部标签文字大小
    private float labelTextSize;

    //背景和进度条的宽度
    private float strokeWidth;

    /**
     * Sweep in degrees of the blue arc, drawn clockwise from the 3 o'clock position; when
     * showValue is false the displayed percentage is derived from it.
     */
    private float progressAngle;

    //底部标签
    private String label;

    /**
     * Together with oldValue this gives the change text; newValue is shown as the main number only
     * when showValue is true.
     */
    private int newValue;

    private int oldValue;

    //圆的大小
    private float circleSize;

    /**
     * Rebuilt in each onDraw as the square around a circle of radius circleSize centred in the
     * view, and shared by the background and progress arcs so they overlap exactly.
     */
    private RectF arcRect;
    private RectF dotRect;

    private float dotRadius;

    private boolean showValue=false;

    /**
     * Centre of both the dot and the change text; onDraw sets them before drawChangeText and
     * drawDot read them.
     */
    private float changeX;
    private float changeY;

    private Paint dotPaint;

    private Paint changePaint;

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    /**
     * Sets what the gauge shows: the arc of progressAngle degrees with its percentage, and the
     * change from oldValue to newValue, then redraws.
     */
    public void setProgress(float progressAngle, int newValue, int oldValue) {
        this.progressAngle = progressAngle;
        this.newValue = newValue;
        this.oldValue = oldValue;
        // Only schedules onDraw; all geometry is recomputed there from the new values.
        invalidate();
    }

    /**
     * 背景
     *
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(Color.parseColor("#e6e6e6"));
        backgroundPaint.setStrokeWidth(strokeWidth);
        // A 360-degree sweep with useCenter false and stroke style gives a plain ring whose stroke
        // is centred on the arcRect outline.
        canvas.drawArc(arcRect, 0, 360, false, backgroundPaint);
    }

    /**
     * 百分比绘制
     *
     * @param canvas
     */
    private void drawPercentText(Canvas canvas) {
        textBounds = new Rect();
        String percent = "";
        textPaint.setTextSize(percentTextSize);
        // Converts degrees to a rounded percentage: 90 degrees gives 25 + 0.5, cast to 25; 200
        // degrees gives 55.56 + 0.5, cast to 56.
        percent = showValue?newValue+"":(int) (progressAngle / 360 * 100 + 0.5f) + "";
        percent+="%";
        textPaint.getTextBounds(percent, 0, percent.length(), textBounds);
        textPaint.setColor(Color.parseColor("#cccccc"));
        // The x offset centres the text's measured width. A baseline of half the view height plus
        // half the text height puts the text's vertical middle near the view centre. Both use
        // integer division.
        canvas.drawText(percent, (viewWidth - textBounds.width()) / 2, (viewHeight + textBounds.height()) / 2, textPaint);
    }

    /**
     * 小圆点
     *
     * @param canvas
     */
    private void drawDot(Canvas canvas) {
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setColor(Color.parseColor("#cccccc"));
        dotPaint.setStrokeWidth(2.0f);
        canvas.drawArc(dotRect, 0, 360, false, dotPaint);
    }

    /**
     * 变化值
     *
     * @param canvas
     */
    private void drawChangeText(Canvas canvas) {
        changePaint.setTextSize(changeTextSize);
        Rect rect=new Rect();
        String change ="0%";
        // The sign of the difference only picks the arrow: new 70 and old 60 give "10%↑", new 60
        // and old 70 give "10%↓", equal values keep "0%".
        if(newValue>oldValue){
            change = Math.abs(oldValue-newValue)+"%↑";
        }else if(newValue<oldValue){
            change = Math.abs(oldValue-newValue)+"%↓";
        }
        changePaint.getTextBounds(change, 0, change.length(), rect);
        changePaint.setColor(Color.parseColor("#cccccc"));
        // The text is centred on (changeX, changeY), the same point as the dot, so the dot's
        // outline is drawn around it afterwards.
        canvas.drawText(change, changeX-rect.width()/2, changeY+rect.height()/2, changePaint);
    }

    /**
     * 进度条绘制
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.parseColor("#6699ff"));
        progressPaint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcRect, 0, progressAngle, false, progressPaint);
    }

    /**
     * 底部标签
     *
     * @param canvas
     */
    private void drawLabel(Canvas canvas) {
        Rect rect=new Rect();
        labelPaint.setTextSize(labelTextSize);
        // Position is computed from this fixed three-character sample's bounds, whatever string
        // label holds.
        labelPaint.getTextBounds("熟练度", 0, 3, rect);

        labelPaint.setColor(Color.parseColor("#cccccc"));
        // The baseline lies half of circleSize above the view centre, plus half the sample's
        // height; with viewHeight 400 and circleSize 150 it is 125 plus that half height.
        canvas.drawText(label, (viewWidth - rect.width()) / 2, (viewHeight - circleSize) / 2+rect.height()/2, labelPaint);

    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // getDimension returns pixels, so the numeric defaults below are raw pixel values, not dp.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);
        //小圆点颜色
        int dotColor = attr.getColor(R.styleable.CirclePercentView_dotColor, Color.BLACK);
        //百分比文字大小
        percentTextSize = attr.getDimension(R.styleable.CirclePercentView_percentTextSize, 16);
        //变化值文字大小
        changeTextSize = attr.getDimension(R.styleable.CirclePercentView_changeTextSize, 16);
        //底部标签文字大小
        labelTextSize = attr.getDimension(R.styleable.CirclePercentView_labelTextSize, 16);
        //背景和进度条宽度
        strokeWidth = attr.getDimension(R.styleable.CirclePercentView_circleStrokeWidth, 8);
        //底部标签
        label = attr.getString(R.styleable.CirclePercentView_label);
        //圆大小
        circleSize = attr.getDimension(R.styleable.CirclePercentView_circleSize, 150);
        //小圆点半径
        dotRadius = attr.getDimension(R.styleable.CirclePercentView_dotRadius, 10);
        // Must follow the last read; the TypedArray is not to be used after recycling.
        attr.recycle();
        textPaint = new Paint();
        labelPaint = new Paint();
        backgroundPaint = new Paint();
        progressPaint = new Paint();
        dotPaint = new Paint();
        changePaint = new Paint();

        // Only the percentage text and the progress arc are anti-aliased; the other paints keep
        // default settings.
        textPaint.setAntiAlias(true);
        progressPaint.setAntiAlias(true);

        arcRect = new RectF();
        dotRect = new RectF();
        Timer timer=new Timer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text and label are drawn before the ring and dot, so anything drawn later paints over
        // them where they overlap.
        drawPercentText(canvas);
        drawLabel(canvas);
        // For a 400×400 view with circleSize 150 this gives the rectangle (50, 50, 350, 350).
        arcRect.set(viewWidth / 2 - circleSize, viewHeight / 2 - circleSize, viewWidth / 2 + circleSize, viewHeight / 2 + circleSize);
        // The dot sits at three quarters of the width plus half of circleSize: width 400 and
        // circleSize 150 give x = 300 + 75 = 375.
        changeX =  0.5f * circleSize + viewWidth *0.75f;
        changeY =0.5f * viewHeight;
        dotRect.set(changeX - dotRadius, 0.5f * viewHeight - dotRadius, changeX + dotRadius, 0.5f * viewHeight + dotRadius);
        drawBackground(canvas);
        drawProgress(canvas);
        drawChangeText(canvas);
        drawDot(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //得到宽度
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        //得到高度
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Sizes are recorded only when the width is exact, and then the height is taken from its
        // spec size whatever its mode. Otherwise viewWidth and viewHeight keep earlier values, 0
        // before the first exact pass.
        if (widthSpecMode == MeasureSpec.EXACTLY ) {
            viewWidth = widthSpecSize;
            viewHeight = heightSpecSize;
            setMeasuredDimension(viewWidth, viewHeight);
        }
    }
}
