/*
 * Draws a fixed-width grouped bar chart. SLDMessage entries sit side by side in columns spaced for
 * six across the axis, each with three bars for its my, class and grade values, on a grid labelled
 * 0 to 100. drawGrid records the axis start and end that drawBars uses to place the columns, so
 * onDraw must call drawGrid first. setMessage stores the data and restarts a 0-to-1 animator,
 * whose updates grow the bars through animFraction. Colours come from resources, and text sizes
 * from the screen width.
 */
package com.brivetro.student1.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.brivetro.student1.entity.SLDMessage;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class MyHistogramView2 extends View implements ValueAnimator.AnimatorUpdateListener {

	private Paint myBarPaint;
	private Paint classBarPaint;
	private Paint gradeBarPaint;
	private Paint gridPaint;
	private Paint valuePaint;

	private List<SLDMessage> messages = new ArrayList<SLDMessage>();

	private Paint axisLabelPaint;
	private Paint nameLabelPaint;
	private int viewWidth;
	private int viewHeight;
	private float cellHeight;
	private String myColor;
	private String classColor;
	private String gradeColor;
	private int minScrollX = 0;
	private float animFraction = 0f;
	private ValueAnimator animator = null;

	private Activity activity;
	private float scale = 1f;
	private Paint myBarPaint2;
	/**
	 * Left edge of the plotting area, after the axis labels (twice the label text size); it is set
	 * in drawGrid and read by drawBars.
	 */
	private float axisStartX;
	private float axisEndX;

	public MyHistogramView2(Context context) {
		this(context, null);
	}

	public MyHistogramView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyHistogramView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The context must be an Activity, because initPaints reads display metrics through its
		// window manager; any other Context throws ClassCastException.
		activity = (Activity) context;
		TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MyHistogramView);
		classColor = attributes.getString(R.styleable.MyHistogramView_classColor);
		myColor = attributes.getString(R.styleable.MyHistogramView_myColor);
		gradeColor = attributes.getString(R.styleable.MyHistogramView_gradeColor);
		attributes.recycle();
		initPaints();
	}

	@SuppressWarnings("deprecation")
	private void drawBars(Canvas canvas) {
		// The axis span is split into six message columns of four slots each: three slots hold
		// bars, and a half-slot offset leads each column. A 960 px span gives slots of 40 and
		// columns 160 apart, each bar 30 px wide with a 10 px gap.
		float everyCellWidth = (axisEndX-axisStartX) / (4 * 6);
		for (int index = 0; index < messages.size(); index++) {
			SLDMessage message = messages.get(index);
			float startX = axisStartX+index * (axisEndX-axisStartX) / 6 + everyCellWidth / 2;
			// 绘制标签
			canvas.drawText(message.getName(), startX, viewHeight - cellHeight+nameLabelPaint.getTextSize(), nameLabelPaint);
			// 绘制柱形
			RectF rect = new RectF(startX, 9 * cellHeight - cellHeight * animFraction * message.getMySLD() / 20,
					startX + everyCellWidth - 10, 9 * cellHeight);
			canvas.drawRect(rect, myBarPaint2);
			rect = new RectF(startX + everyCellWidth, 9 * cellHeight - cellHeight * animFraction * message.getClassSLD() / 20,
					startX +2* everyCellWidth - 10, 9 * cellHeight);
			canvas.drawRect(rect, classBarPaint);
			rect = new RectF(startX + 2* everyCellWidth, 9 * cellHeight - cellHeight * animFraction * message.getGradeSLD() / 20,
					startX + 3*everyCellWidth - 10, 9 * cellHeight);
			canvas.drawRect(rect, gradeBarPaint);
			// 绘制数值
			if (message.getMySLD()<10) {
				canvas.drawText(" "+(int)(message.getMySLD()) + "", startX, 9 * cellHeight - cellHeight * animFraction * (message.getMySLD()) / 20 - 10, valuePaint);
			}else {
				canvas.drawText((int)(message.getMySLD()) + "", startX, 9 * cellHeight - cellHeight * animFraction * (message.getMySLD()) / 20 - 10, valuePaint);
			}
			if (message.getClassSLD()<10) {
				canvas.drawText(" "+(int)(message.getClassSLD()) + "", startX + everyCellWidth,
						9 * cellHeight - cellHeight * animFraction * (message.getClassSLD()) / 20 - 10, valuePaint);
			}else {
				canvas.drawText((int)(message.getClassSLD()) + "", startX + everyCellWidth,
						9 * cellHeight - cellHeight * animFraction * (message.getClassSLD()) / 20 - 10, valuePaint);
			}
			if (message.getGradeSLD()<10) {
				canvas.drawText(" "+(int)(message.getGradeSLD()) + "", startX + 2*everyCellWidth,
						9 * cellHeight - cellHeight * animFraction * (message.getGradeSLD()) / 20 - 10, valuePaint);
			}else {
				canvas.drawText((int)(message.getGradeSLD()) + "", startX + 2*everyCellWidth,
						9 * cellHeight - cellHeight * animFraction * (message.getGradeSLD()) / 20 - 10, valuePaint);
			}
		}
	}

	/**
	 * Draws six solid lines from row 9 up to row 4, labelled 0 to 100 in steps of 20; the leading
	 * spaces pad 0 and 20 to 80 so they line up roughly with 100.
	 */
	private void drawGrid(Canvas canvas) {
		float num = 0;
		for (int i = 0; i < 6; i++) {
			num = (9 - i) * cellHeight;
			canvas.drawLine(axisLabelPaint.getTextSize()*2, num, viewWidth, num, gridPaint);
			// Set on every pass because viewWidth and the label size are only known after
			// measuring; drawBars reads these values.
			axisStartX = axisLabelPaint.getTextSize()*2;
			axisEndX = viewWidth;
			if (i==0) {
				canvas.drawText("  "+i*20 + "", 0, num+axisLabelPaint.getTextSize()/3, axisLabelPaint);
			}else {
				if (i<5&&i>0) {
					canvas.drawText(" "+i*20 + "", 0, num+axisLabelPaint.getTextSize()/3, axisLabelPaint);
				}else{
					canvas.drawText(i*20 + "", 0, num+axisLabelPaint.getTextSize()/3, axisLabelPaint);
				}
			}
		}
	}


	/**
	 * Uses the same thresholds as the scrolling chart: max 15 gives 5, max 30 gives 2, and 50 or
	 * more gives 1.
	 */
	private void updateScale(float max){
		if (max<=5) {
			scale = 20;
		}else if (max<=10) {
			scale = 10;
		}else if (max<=20) {
			scale = 5;
		}else if (max<50) {
			scale = 2;
		}else {
			scale = 1;
		}
		setScale(scale);
	}
	
	private void initPaints() {
		myBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		myBarPaint.setStyle(Paint.Style.FILL);
		myBarPaint2 = new Paint(myBarPaint);
		myBarPaint2.setColor(this.getResources().getColor(R.color.tkchecked));
		classBarPaint = new Paint(myBarPaint);
		classBarPaint.setColor(this.getResources().getColor(R.color.FFB80F));
		gradeBarPaint = new Paint(myBarPaint);
		gradeBarPaint.setColor(this.getResources().getColor(R.color.FF7E7E));
		gridPaint = new Paint(myBarPaint);
		gridPaint.setColor(Color.GRAY);
		// 屏幕分辨率  
		DisplayMetrics dm = new DisplayMetrics();  
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;  
		valuePaint = new Paint(myBarPaint);
		valuePaint.setColor(Color.BLACK);
		// Text sizes are fractions of the screen width: 1/48 for values, 1/24 for axis labels and
		// 1/30 for names, which is 22.5, 45 and 36 px on a 1080 px screen.
		valuePaint.setTextSize(screenWidth*1.0f/12*1/4);
		axisLabelPaint = new Paint(myBarPaint);
		axisLabelPaint.setColor(this.getResources().getColor(R.color.Six66666));
		axisLabelPaint.setTextSize(screenWidth*1.0f/12*1/2);
		nameLabelPaint = new Paint(axisLabelPaint);
		nameLabelPaint.setTextSize(screenWidth*1.0f/12*2/5);
		// 动画加载
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(1000);
		animator.start();
		animator.addUpdateListener(this);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		animFraction = (Float) animator.getAnimatedValue();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制原点和坐标轴
			drawGrid(canvas);
			if (messages != null && messages.size() > 0) {
				drawBars(canvas);
			}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 获取测量模式
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// 获取测量大小
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		// 计算尺寸
		if (widthMode == MeasureSpec.UNSPECIFIED) {
			viewWidth = getWidth();
		}
		if (heightMode == MeasureSpec.UNSPECIFIED) {
			viewHeight = getHeight();
		}
		float everyCellWidth = viewWidth / 6;
		// Integer division happens before conversion, so the row height drops any remainder of the
		// height.
		cellHeight = viewHeight / 10;
		setMeasuredDimension(viewWidth, viewHeight);
	}

    /**
     * 设置动画时长并重新播放
     * @param time
     */
    public void setAnimatorTime(int time){
    	animator.setDuration(time);
    	animator.start();
    }

	public void setMessage(List<SLDMessage> messages) {

		// Moves the view to left edge minScrollX (0) while keeping its width. Null or empty input
		// keeps the old data and only redraws; otherwise the list is stored, a remeasure is
		// requested and the animation replays.
		layout(minScrollX, getTop(), getRight() - getLeft() + minScrollX, getBottom());
		if (messages != null && messages.size() > 0) {
			this.messages = messages;
			requestLayout();
			float max = 0;
			float messageMax;
			for (SLDMessage message : messages) {
				// 取三项中的最大值
				if (message.getMySLD() > message.getClassSLD()) {
					if (message.getMySLD() > message.getGradeSLD()) {
						messageMax = message.getMySLD();
					} else {
						messageMax = message.getGradeSLD();
					}
				} else if (message.getClassSLD() > message.getGradeSLD()) {
					messageMax = message.getClassSLD();
				} else {
					messageMax = message.getGradeSLD();
				}
				if (messageMax>max) {
					max  = messageMax;
				}
			}
			updateScale(max);
			animator.start();
		} else {
			invalidate();
		}
	}

	public void setScale(float scale) {
		this.scale = scale;
		invalidate();
	}

}
