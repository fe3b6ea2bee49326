/*
 * Paints one filled, anti-aliased dot of 4dp radius centered in a square view. The color comes
 * from a styled attribute, with a blue fallback, and is fixed once the constructor builds the
 * paint; onMeasure takes one side length from the height spec, and onDraw centers the dot on it.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brivetro.student11.R;

public class StudyBottomCircleView extends View {

    /**
     * Side length in pixels set by onMeasure and read by onDraw, so it is 0 before the first
     * measure.
     */
    private int circleSize;
    private int circleColor;
    private Paint circlePaint;
    private float density;

    public StudyBottomCircleView(Context context) {
        this(context, null);
    }

    public StudyBottomCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyBottomCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //读取圆点颜色属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FragmentStudyBottomCircle);
        // The default applies when circleColor is unset.
        circleColor = typedArray.getColor(R.styleable.FragmentStudyBottomCircle_circleColor,
                Color.parseColor("#0FA2FF"));
        typedArray.recycle();

        initPaint();

        density = context.getResources().getDisplayMetrics().density;
    }

    private int dpToPx(float dp) {
        // Rounds to the nearest pixel: 4dp at density 2.75 is 11.0, and adding 0.5 still truncates
        // to 11.
        return (int) (dp * density + 0.5f);
    }

    private void initPaint() {
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制图形
        canvas.drawCircle(circleSize / 2, circleSize / 2, dpToPx(4), circlePaint);
    }

    /**
     * The width spec is ignored and both sides take the height, so AT_MOST with a 48px height
     * gives 48x48 whatever width was offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量自定义View的高度
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        //根据测量模式得到View的宽高
        switch (mode){
            // UNSPECIFIED, as inside a scrolling parent, measures to 0x0.
            case MeasureSpec.UNSPECIFIED:
                circleSize = 0;
                break;
            case MeasureSpec.EXACTLY:
                circleSize = size;
                break;
            case MeasureSpec.AT_MOST:
                circleSize = size;
                break;
        }
        //设置测量的宽高必须一致
        setMeasuredDimension(circleSize, circleSize);
    }

}
