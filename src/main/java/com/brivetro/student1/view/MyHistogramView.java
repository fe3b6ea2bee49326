/*
 * Draws an animated grouped bar chart. Each SLDMessage gets a column of three bars (its my, class
 * and grade values), drawn over a dashed grid with axis labels, a colour legend and a boxed pair
 * of count labels. setMessage stores the data, picks a vertical scale from the largest value and
 * restarts a 0-to-1 animator, whose updates grow the bars through animFraction on each onDraw.
 * onMeasure splits the height into ten rows and the width into four columns, and widens the view
 * when there are more than four messages. onTouchEvent then shifts the whole view with layout()
 * between minScrollX and maxScrollX, while the legend subtracts getLeft() so it stays in place on
 * screen.
 */
package com.brivetro.student1.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brivetro.student1.entity.SLDMessage;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class MyHistogramView extends View implements ValueAnimator.AnimatorUpdateListener {

	private Paint basePaint;
	private Paint myBarPaint;
	private Paint classBarPaint;
	private Paint gradeBarPaint;
	private Paint gridPaint;
	private Paint valuePaint;

	private List<SLDMessage> messages = new ArrayList<SLDMessage>();

	private Paint axisLabelPaint;
	private Paint nameLabelPaint;
	/**
	 * Measured width; with more than four messages it becomes the full widened chart width, while
	 * originalWidth keeps the width given by the parent.
	 */
	private int viewWidth;
	private int viewHeight;
	/**
	 * One quarter of the parent-given width; each message column is this wide, so four columns
	 * fill the visible area.
	 */
	private float cellWidth;
	/**
	 * One tenth of the height; the bar baseline is row 9, and a bar rises one row per 20 / scale
	 * of value.
	 */
	private float cellHeight;

	private String myColor;
	private String classColor;
	private String gradeColor;
	/**
	 * Read by drawLegend to right-align the count box inside the visible width rather than the
	 * widened one.
	 */
	private int originalWidth;
	/**
	 * Bounds for getLeft() while dragging: maxScrollX is the resting left edge and minScrollX is
	 * that edge minus the overflow width.
	 */
	private int maxScrollX = 0;
	private int minScrollX = 0;
	/**
	 * Animated value from 0 to 1 that multiplies every bar height and value label position.
	 */
	private float animFraction = 0f;
	private ValueAnimator animator = null;
	private Activity activity;

	/**
	 * Shown as given by setCounts; mode "1" selects the first wording of the count labels and any
	 * other value the second.
	 */
	private String myCount = "0";
	private String classCount = "0";
	private String mode = "0";

	/**
	 * Vertical multiplier chosen by updateScale; bars and grid labels both use it, so a bar always
	 * lines up with the label of its value.
	 */
	private float scale = 1f;

	public MyHistogramView(Context context) {
		this(context, null);
	}

	public MyHistogramView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyHistogramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The context must be an Activity, because initPaints and drawNoData read display metrics
		// through its window manager; any other Context throws ClassCastException here.
		activity = (Activity) context;
		// Optional colour strings from XML; a null or empty value keeps the default bar colour set
		// in initPaints.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyHistogramView);
		classColor = a.getString(R.styleable.MyHistogramView_classColor);
		myColor = a.getString(R.styleable.MyHistogramView_myColor);
		gradeColor = a.getString(R.styleable.MyHistogramView_gradeColor);
		a.recycle();
		initPaints();
	}

	/**
	 * Message i occupies column i, starting a quarter cell in, with three bars each a quarter cell
	 * wide minus a 10 px gap, standing on the baseline 9 * cellHeight.
	 */
	private void drawBars(Canvas canvas) {
		for (int index = 0; index < messages.size(); index++) {
			SLDMessage message = messages.get(index);
			float startX = index * cellWidth + cellWidth / 4;
			// 绘制标签
			canvas.drawText(message.getName(), startX, viewHeight - cellHeight * 0.3f, nameLabelPaint);
			// 绘制柱形
			RectF rect = new RectF(startX, 9 * cellHeight - cellHeight * animFraction * scale * message.getMySLD() / 20,
					startX + cellWidth / 4 - 10, 9 * cellHeight);
			canvas.drawRect(rect, myBarPaint);
			rect = new RectF(startX + cellWidth / 4, 9 * cellHeight - cellHeight * animFraction * scale * message.getClassSLD() / 20,
					startX + cellWidth / 4 + cellWidth / 4 - 10, 9 * cellHeight);
			canvas.drawRect(rect, classBarPaint);
			rect = new RectF(startX + cellWidth / 2, 9 * cellHeight - cellHeight * animFraction * scale * message.getGradeSLD() / 20,
					startX + cellWidth / 2 + cellWidth / 4 - 10, 9 * cellHeight);
			canvas.drawRect(rect, gradeBarPaint);
			// 绘制数值
			canvas.drawText(message.getMySLD() + "", startX, 9 * cellHeight - cellHeight * animFraction * scale * message.getMySLD() / 20 - 10, valuePaint);
			canvas.drawText(message.getClassSLD() + "", startX + cellWidth / 4,
					9 * cellHeight - cellHeight * animFraction * scale * message.getClassSLD() / 20 - 10, valuePaint);
			canvas.drawText(message.getGradeSLD() + "", startX + cellWidth / 2,
					9 * cellHeight - cellHeight * animFraction * scale * message.getGradeSLD() / 20 - 10, valuePaint);
		}
	}

	/**
	 * Draws six lines from the baseline (row 9) up to row 4, the baseline solid and the rest
	 * dashed, each labelled i * 20 / scale. At scale 5 the labels read 0, 4, 8, 12, 16, 20, and a
	 * value of 20 reaches the top line, matching the bar formula.
	 */
	private void drawGrid(Canvas canvas) {
		Paint myPathPaint = new Paint(gridPaint);
		myPathPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		myPathPaint.setStyle(Paint.Style.STROKE);
		myPathPaint.setColor(Color.GRAY);
		myPathPaint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
		Path pathCarNum = new Path();
		float num = 0;
		for (int i = 0; i < 6; i++) {
			num = (9 - i) * cellHeight;
			if (i == 0) {
				canvas.drawLine(0, num, viewWidth, num, gridPaint);
			} else {
				pathCarNum.moveTo(0, num);
				pathCarNum.lineTo(viewWidth, num);
				canvas.drawPath(pathCarNum, myPathPaint);
			}
			canvas.drawText(((int) ((i * 100) / scale / 5)) + "", 0, num, axisLabelPaint);
		}
	}

	/**
	 * The attribute colours are parsed on every draw; Color.parseColor throws
	 * IllegalArgumentException for a string it cannot read.
	 */
	private void drawLegend(Canvas canvas) {
		if (!TextUtils.isEmpty(classColor)) {
			classBarPaint.setColor(Color.parseColor(classColor));
		}
		if (!TextUtils.isEmpty(myColor)) {
			myBarPaint.setColor(Color.parseColor(myColor));
		}
		if (!TextUtils.isEmpty(gradeColor)) {
			gradeBarPaint.setColor(Color.parseColor(gradeColor));
		}
		// Subtracting getLeft() cancels the shift applied by scrollHorizontally, so the legend
		// keeps its place on screen. After a 200 px drag to the left, getLeft() drops by 200 and
		// the legend is drawn 200 px further right in view coordinates.
		int length = 10 - getLeft() + ((View) getParent()).getPaddingLeft();
		RectF rect = new RectF(length, cellHeight * 0.5f, length + cellHeight * 0.5f, cellHeight * 1);
		canvas.drawRect(rect, myBarPaint);
		canvas.drawText("个人平均分", length + cellHeight, cellHeight, nameLabelPaint);
		rect = new RectF(length, cellHeight * 1.5f, length + cellHeight * 0.5f, cellHeight * 2);
		canvas.drawRect(rect, classBarPaint);
		canvas.drawText("班级平均分", length + cellHeight, cellHeight * 2, nameLabelPaint);
		rect = new RectF(length, cellHeight * 2.5f, length + cellHeight * 0.5f, cellHeight * 3);
		canvas.drawRect(rect, gradeBarPaint);
		canvas.drawText("年级平均分", length + cellHeight, cellHeight * 3, nameLabelPaint);

		Rect bounds = new Rect();
		String QuantityMyClasstext = null;
		// Measures the longer count string plus one extra digit, so the box fits either count;
		// when both have equal length, classCount is used.
		if (myCount.length() > classCount.length()) {
			QuantityMyClasstext = myCount + "8";
		} else {
			QuantityMyClasstext = classCount + "8";
		}
		if (mode.equals("1")) {
			QuantityMyClasstext = "我的作业套数:" + QuantityMyClasstext + " 套";
		} else {
			QuantityMyClasstext = "我的试卷套数:" + QuantityMyClasstext + " 套";
		}
		nameLabelPaint.getTextBounds(QuantityMyClasstext, 0, QuantityMyClasstext.length(), bounds);
		// Uses the same scroll compensation as the legend, 20 px further left; X then right-aligns
		// the block against originalWidth.
		int Y = ((View) getParent()).getPaddingLeft();
		Y = Y - 20;
		Y = Y - getLeft();
		int X = 0;
		X = originalWidth - bounds.width() + Y - 20;
		int X1 = X;
		int X2 = X;
		int Y2 = (int) (cellHeight + bounds.height() + 30);

		//左侧渲染文字
		bounds.height();
		if (mode.equals("1")) {
			canvas.drawText("我的作业套数:", X, cellHeight, nameLabelPaint);
			canvas.drawText("班级作业套数:", X, cellHeight + bounds.height() + 30, nameLabelPaint);
		} else {
			canvas.drawText("我的试卷套数:", X, cellHeight, nameLabelPaint);
			canvas.drawText("班级试卷套数:", X, cellHeight + bounds.height() + 30, nameLabelPaint);
		}
		Paint p = new Paint();
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.parseColor("#0fa2ff"));//画笔颜色
		
		p.setStrokeWidth(4);// 画笔宽度
		p.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));// 虚线

		// The top of the dashed box is clamped to 1 when the text height plus margin would place
		// it above the view.
		float left = cellHeight - bounds.height() - 20 < 0 ? 1 : cellHeight - bounds.height() - 20;
		Rect rect2 = new Rect(X1 - 20, (int) left, X2 + bounds.width() + 10, Y2 + 20);
		canvas.drawRect(rect2, p);

		//右侧渲染套数
		Paint paint2 = new Paint(nameLabelPaint);
		paint2.setColor(Color.RED);
		String QuantityMyClass = null;
		if (mode.equals("1")) {
			QuantityMyClass = "我的作业套数：";
		} else {
			QuantityMyClass = "我的试卷套数：";
		}
		// bounds is reused, so the label alone is measured again here to find where the red counts
		// start.
		nameLabelPaint.getTextBounds(QuantityMyClass, 0, QuantityMyClass.length(), bounds);
		int wordBoundsRight = bounds.width();
		wordBoundsRight += X;
		int wordBoundsRight2 = X + bounds.width();
		canvas.drawText(myCount + "", wordBoundsRight2, cellHeight, paint2);
		wordBoundsRight2 = (int) (cellHeight + bounds.height() + 30);
		canvas.drawText(classCount + "", wordBoundsRight, wordBoundsRight2, paint2);
		String test3 = null;
		if (myCount.length() > classCount.length()) {
			test3 = myCount + "8";
		} else {
			test3 = classCount + "8";
		}


		// The unit character goes after the width of the longer count plus one digit, so it lines
		// up in both rows whatever the count lengths.
		nameLabelPaint.getTextBounds(test3, 0, test3.length(), bounds);
		wordBoundsRight2 = wordBoundsRight + bounds.width();
		String unitLabel = "我的试卷套数：";
		if (mode.equals("1")) {
			unitLabel = "我的作业套数：";
		}
		nameLabelPaint.getTextBounds(unitLabel, 0, unitLabel.length(), bounds);
		canvas.drawText("套", wordBoundsRight2, cellHeight, nameLabelPaint);
		int num = (int) (cellHeight + bounds.height() + 30);
		canvas.drawText("套", wordBoundsRight2, num, nameLabelPaint);
	}
	/**
	 * 绘制没有数据的 图表提示
	 * @param canvas
	 */
	private void drawNoData(Canvas canvas){
		// Centres the hint at half the screen width and a fifth of the screen height, in view
		// coordinates, using display metrics rather than the view size.
		DisplayMetrics dm = new DisplayMetrics();  
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;  
		int screenHeight = dm.heightPixels;  
		TextPaint paint = new TextPaint();
		paint.setTextSize(100);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("暂无数据", screenWidth*1.0f/2, screenHeight*1.0f/5, paint);
	}
	/**
	 * Maps the largest value to a multiplier so it fits the five grid rows, which span 100 /
	 * scale. Max 4 gives 20, 8 gives 10, 15 gives 5 and 30 gives 2; 50 or more gives 1, and
	 * exactly 50 lands there because that test is strict.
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
		basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		basePaint.setStyle(Paint.Style.FILL);
		classBarPaint = new Paint(basePaint);
		classBarPaint.setColor(Color.RED);
		myBarPaint = new Paint(basePaint);
		myBarPaint.setColor(Color.GREEN);
		gradeBarPaint = new Paint(basePaint);
		gradeBarPaint.setColor(Color.BLUE);
		gridPaint = new Paint(basePaint);
		gridPaint.setColor(Color.GRAY);
		// 屏幕分辨率  
		DisplayMetrics dm = new DisplayMetrics();  
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;  
		valuePaint = new Paint(basePaint);
		valuePaint.setColor(Color.BLACK);
		// Text sizes are fractions of the screen width; on a 1080 px screen they come to 22.5 px
		// for values, 24.5 for axis labels and 30 for names.
		valuePaint.setTextSize(screenWidth*1.0f/12*1/4);
		axisLabelPaint = new Paint(valuePaint);
		axisLabelPaint.setTextSize((screenWidth*1.0f/12*1/4)+2);
		nameLabelPaint = new Paint(valuePaint);
		nameLabelPaint.setTextSize(screenWidth*1.0f/12*1/3);
		// 动画加载
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(1000);
		animator.start();
		animator.addUpdateListener(this);
	}

	int lastTouchX = 0;
	/**
	 * Moves the view itself rather than its content: dx is clamped so getLeft() stays within
	 * minScrollX to maxScrollX, then layout() shifts both edges by that amount. dy only takes part
	 * in the early return.
	 */
	public void scrollHorizontally(int dx, int dy) {
		// 如果位移为0则不处理
		if (dx == 0 && dy == 0) {
			return;
		}
		// 最小不能小于minScrollX
		if (getLeft() + dx < minScrollX) {
			dx = minScrollX - getLeft();
		}
		// 最大不能大于maxScrollX
		else if (getLeft() + dx > maxScrollX) {
			dx = maxScrollX - getLeft();
		}
		//更新元素位置(只做水平移动)
		layout(getLeft() + dx, getTop(), getRight() + dx, getBottom());
		invalidate();
	}
	
	public void setCounts(String myCount, String classCount, String mode) {
		this.myCount = myCount;
		this.classCount = classCount;
		this.mode = mode;
		invalidate();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// Each frame stores the current fraction and triggers a redraw, so the bars grow smoothly
		// over the animator duration.
		animFraction = (Float) animator.getAnimatedValue();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制原点和坐标轴
		if (messages.size()==0) {
			drawNoData(canvas);
		}
		drawLegend(canvas);
		if (messages != null && messages.size() > 0) {

			drawGrid(canvas);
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
		// Records the parent-given width before the widening below changes viewWidth.
		originalWidth = viewWidth;
		// Integer division happens before conversion to float, so a 1001 px width gives a
		// cellWidth of 250.
		cellWidth = viewWidth / 4;
		cellHeight = viewHeight / 10;
		// 计算最大、最小scrollX值
		maxScrollX = getLeft();
		if (messages != null && messages.size() > 4) {
			// Example: 1000 px and 6 messages give cells of 250, a measured width of 1500 and a
			// minScrollX 500 left of the rest position, so the last column can be dragged into
			// view.
			minScrollX = getLeft() - (viewWidth / 4) * (messages.size() - 4);
			viewWidth = (int) (viewWidth / 4f) * messages.size();
		} else {
			minScrollX = getLeft();
		}
		Log.i("comdz","max="+maxScrollX +"min="+minScrollX);
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 没有超过一屏宽度,无需滚动
		if (messages == null || messages.size() <= 4) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = (int) event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			int eventX = (int) event.getRawX();
			scrollHorizontally(eventX - lastTouchX, 0);
			lastTouchX = eventX;
			break;
		}
		return true;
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

		// Puts the view back at its resting left edge with its current width before the new data
		// is measured.
		layout(maxScrollX, getTop(), getRight() - getLeft() + maxScrollX, getBottom());
		// A null or empty list keeps the previous messages and only redraws. Otherwise the list is
		// stored, a remeasure is requested, the largest of all my, class and grade values sets the
		// scale, and the animation restarts.
		if (messages != null && messages.size() > 0) {
			this.messages = messages;
			requestLayout();
			float max = 0;
			float m;
			for (SLDMessage message : messages) {
				// 取三项中的最大值
				if (message.getMySLD() > message.getClassSLD()) {
					if (message.getMySLD() > message.getGradeSLD()) {
						m = message.getMySLD();
					} else {
						m = message.getGradeSLD();
					}
				} else if (message.getClassSLD() > message.getGradeSLD()) {
					m = message.getClassSLD();
				} else {
					m = message.getGradeSLD();
				}
				if (m>max) {
					max  = m;
				}
			}
			updateScale(max);
			animator.start();
		} else {
			invalidate();
		}
	}

	/**
	 * Replaces the multiplier used by bars and grid labels and redraws; setMessage overwrites it
	 * on each non-empty update.
	 */
	public void setScale(float scale) {
		this.scale = scale;
		invalidate();
	}

}
