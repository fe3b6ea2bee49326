/*
 * Draws a circular progress indicator: a filled outer disc, a smaller disc on top of it, and a
 * round-capped arc that starts at twelve o'clock and sweeps 3.6 degrees per percent of progress.
 * onMeasure makes the height equal to the width and stores that value in size, and onDraw derives
 * every radius and inset from size on each pass. The color and width setters return the view for
 * chaining but do not redraw; animateProgress drives setProgress and invalidate from a
 * ValueAnimator.
 */
package com.brivetro.student1.view;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制圆形进度条
 */

public class RoundProgress extends View {

	private Paint paint; //画笔
	private int outerRadius; //大圆半径
	private int innerRadius; //小圆半径
	private int outerColor = Color.RED; //大圆的颜色
	private int innerColor = Color.WHITE;  //小圆的颜色
	private int progressColor = Color.GREEN; //进度条的颜色
	private int size; //总大小
	private float center; //圆心位置
	private int strokeWidth = 15; //进度条的宽度
	private float arcInset; //在一个矩形内多圆弧进度条的偏移量（或内边框），如果没有则为0
	private float sweepAngle = 180; //初始默认180度角

	public RoundProgress(Context context) {
		this(context, null);
	}

	public RoundProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint = new Paint();

	}

	/**
	 * 绘制圆形进度条
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With size 200, center is 100, outerRadius 99, innerRadius (int)(100 - 15 + 1) = 86, and
		// arcInset (100 - 49.5) - 43 = 7.5, which gives the arc a radius of 92.5.
		center = size / 2f;
		outerRadius = (int) (99 * center / 100); // 大圆半径
		innerRadius = (int) (center - strokeWidth + center/100); // 在半径的基础上减去进度条的宽度
		arcInset = (center - outerRadius / 2f) - innerRadius / 2f; // 小矩形的內边距

		/**
		 * 画大圆
		 */
		paint.setColor(outerColor); // 设置大圆的颜色
		paint.setStyle(Style.FILL); // 设置填充
		paint.setAntiAlias(true); //去除锯齿
		canvas.drawCircle(center, center, outerRadius, paint); //绘制大圆
		
		/**
		 * 画小圆
		 */
		paint.setColor(innerColor); //设置小圆的颜色
		paint.setStyle(Style.FILL); //设置填充
		paint.setAntiAlias(true); //去除锯齿
		canvas.drawCircle(center, center, innerRadius, paint); //绘制小圆
		
		/**
		 * 画圆弧进度条
		 */
		paint.setColor(progressColor); //设置进度的颜色
		paint.setStrokeWidth(strokeWidth); //设置进度条的宽度
		paint.setStrokeCap(Cap.ROUND); // 定义线段断点形状为圆头
		paint.setStyle(Style.STROKE); //设置空心
		paint.setAntiAlias(true); //去除锯齿
		// Starting at -90 puts the arc's start at the top, and it runs clockwise for sweepAngle
		// degrees; false draws it without lines to the center.
		canvas.drawArc(new RectF(arcInset, arcInset, size - arcInset, size - arcInset), -90, sweepAngle, false, paint);
		
	}

	/**
	 * 重写View的onMeasure方法, 使View的高等于宽
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is used for both sides and the parent's height spec is ignored, so the view is
		// always square.
		size = MeasureSpec.getSize(widthMeasureSpec); //获取View的宽
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)); //设置View的高与宽相等
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	public RoundProgress setInnerColor (int innerColor) {
		this.innerColor = innerColor;
		return this;
	}
	
	public RoundProgress setOuterColor (int outerColor) {
		this.outerColor = outerColor;
		return this;
	}
	
	public RoundProgress setProgressColor (int progressColor) {
		this.progressColor = progressColor;
		return this;
	}
	
	public RoundProgress setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}
	public RoundProgress setProgress(float progress) {
		// Takes a percentage: 50 becomes 180 degrees and 100 a full circle; callers other than
		// animateProgress must call invalidate themselves.
		this.sweepAngle = progress * 3.6f;
		return this;
	}
	/**
	 * 动画效果填充
	 * 
	 * @param progress 目标进度
	 */
	public void animateProgress(float progress) {
		// Always starts from 100 and moves to the target over 3000 ms, so a target of 25 shrinks
		// the arc from a full circle to 90 degrees, redrawing on every frame.
		ValueAnimator animator = ValueAnimator.ofFloat(100f, progress); //更新变化
		animator.setDuration(3000);
		animator.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float progress = (Float) animation.getAnimatedValue(); // 设定更新后的进度
				setProgress(progress);
				invalidate();
			}
		});
		animator.start();

	}

}
