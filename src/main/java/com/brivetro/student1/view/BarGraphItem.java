/*
 * Draws one bar of a bar chart: a background rectangle over the whole view, then a bar rising from
 * the bottom to the fraction of the height set by setRatio. onMeasure caches the size onDraw uses.
 * setColor takes a color string that must be one Color.parseColor accepts, and it must be set
 * before a non-zero ratio is drawn.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.brivetro.student1.R;

/**
 * 柱状图中的单个柱子
 */
public class BarGraphItem extends View{

    private Paint paint;
    private GradientDrawable gradientDrawable;

    private String color;

    private int width;
    private int height;

    /**
     * Fraction of the height the bar fills; 0 draws only the background.
     */
    private double ratio;

    public BarGraphItem(Context context) {
        super(context);

        init();
    }

    public BarGraphItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public BarGraphItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    //初始化画笔和渐变色
    private void init(){
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.barGraph_parent_bg2));
        paint.setAntiAlias(true);

        // 初始化渐变色
        int[] solidColors = {getResources().getColor(R.color.barGraph_parent_bg2),getResources().getColor(R.color.barGraph_child_bg1)};
        // GradientDrawable.setColor in onDraw replaces these gradient colors with a single solid
        // color, so the bar is drawn in the color passed to setColor.
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, solidColors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 外层
        canvas.drawRect(0, 0, width, height, paint);

        // 按比例从底部绘制柱子
        if(ratio != 0.0){
            // Rounds half up to whole pixels; for example, a height of 200 with ratio 0.42 gives
            // 84.5, which truncates to 84.
            int top = (int)(height*ratio + 0.5f);
            // Shifts the canvas so the bar's bottom edge meets the view's bottom and the bar grows
            // upward.
            canvas.translate(0, height - top);

            gradientDrawable.setBounds(0,0,width,top);
            gradientDrawable.setColor(Color.parseColor(this.color));
            gradientDrawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cached here so onDraw can use the measured size without measuring again.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }



    public void setColor(String color) {
        this.color = color;
    }

    /**
     * 设置比例
     *
     * @param ratio 比例
     */
    public void setRatio(float ratio) {
        // invalidate triggers a redraw. setColor does not, so call it before setRatio to have the
        // new color drawn.
        this.ratio = ratio;
        invalidate();
    }



}
