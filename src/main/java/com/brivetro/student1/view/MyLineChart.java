/*
 * Draws an animated two-series line chart of UnitMaster items (getmMaster and getClassMaster) over
 * a percent grid with a legend, and lets the user drag it sideways when there are more than 8
 * items. setMessage stores the list, picks a vertical scale from the largest value, requests
 * layout and restarts the animator. onMeasure splits the size into 8 columns and 8 rows, widens
 * the view for extra items and sets the minLeft/maxLeft bounds that onTouchEvent and moveBy clamp
 * to. The ValueAnimator moves animProgress from 0 to 1 and invalidates on each step, so onDraw
 * redraws the grid, legend and a growing portion of each line.
 */
package com.brivetro.student1.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brivetro.student1.entity.UnitMaster;
import com.brivetro.student11.R;

import java.util.List;

public class MyLineChart extends View implements ValueAnimator.AnimatorUpdateListener {
	/**
	 * Radius of the data point circles; the legend dots use this plus 5.
	 */
	private int circleRadius = 8;
	/**
	 * Vertical multiplier: a value v is drawn v*scale/20 rows above row 7, the bottom grid line.
	 */
	private float scale = 1.0f;
	private float columnWidth, rowHeight;
	private Paint basePaint, labelPaint, smallLabelPaint, gridPaint,
			highlightPaint, secondaryPaint;
	private int chartWidth, chartHeight;
	private List<UnitMaster> data;
	/**
	 * Created once in initPaints and restarted by setMessage and the setters.
	 */
	private ValueAnimator animator = null;
	/**
	 * Fraction from 0 to 1 of each line's length to draw; point circles appear only when it
	 * reaches exactly 1.
	 */
	private float animProgress = 0;
	private Activity activity;
	private String highlightColor;
	private String secondaryColor;
	/**
	 * minLeft and maxLeft bound getLeft() during dragging; both are set in onMeasure.
	 */
	private int minLeft;
	private int maxLeft;
	/**
	 * Visible width before widening for extra items, so the legend is placed against it rather
	 * than the full scroll width.
	 */
	private int measuredWidth;

	public MyLineChart(Context context) {
		this(context, null);
	}

	public MyLineChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The cast fails for a non-Activity context; initPaints needs the Activity to read the
		// display width.
		activity = (Activity) context;
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.MyLineChart);
		// Both colors are optional strings; initPaints parses them only when non-empty and
		// otherwise keeps yellow and blue.
		highlightColor = a.getString(R.styleable.MyLineChart_highlightColor);
		secondaryColor = a.getString(R.styleable.MyLineChart_secondaryColor);
		a.recycle();
		initPaints();
	}

	private void drawLegend(Canvas canvas) {
		Paint paint = new Paint(smallLabelPaint);
		paint.setTextSize(18);
		Rect rect = new Rect();
		String two = "班级平均熟练度";
		paint.getTextBounds(two, 0, two.length(), rect);
		int paddingLeft = ((View) getParent()).getPaddingLeft(); // padding值
		// Subtracting getLeft() cancels any drag: if moveBy shifts the view 100 px left, the
		// legend is drawn 100 px further right in view coordinates and stays put on screen.
		float left = paddingLeft - 20 - getLeft();
		float deltaX = (measuredWidth - rect.width() +left);
		int deltaY = rect.height();
		canvas.drawText("个人平均熟练度", deltaX, 0.5f * rowHeight, paint);
		canvas.drawText("班级平均熟练度", deltaX, 1.2f * rowHeight, paint);

		// Dots sit 10 px plus the radius left of the text and are raised by a third of the text
		// height to line up with it.
		canvas.drawCircle(deltaX - circleRadius - 10, 0.5f * rowHeight - deltaY
				/ 3, circleRadius + 5, highlightPaint);
		canvas.drawCircle(deltaX - circleRadius - 10, 1.2f * rowHeight - deltaY
				/ 3, circleRadius + 5, secondaryPaint);
	}

	private void drawGrid(Canvas canvas) {
		for (int i = 0; i < 6; i++) {
			// Line i is i rows above row 7, so the six lines run from row 7 up to row 2.
			float eachHeight = (7 - i) * rowHeight;
			canvas.drawLine(0, eachHeight, chartWidth, eachHeight, gridPaint);
			canvas.drawText((i * 100 / (int) scale / 5) + "%", 0, eachHeight,
					smallLabelPaint);
			Log.i("comdz", "scale==" + scale + "ssss" + i * 100 / scale / 5.0f);

		}
	}

	private void drawLines(Canvas canvas) {
		if (data != null && data.size() > 0) {
			Paint highlightPaintActual = new Paint(highlightPaint);
			highlightPaintActual.setStyle(Paint.Style.STROKE);
			highlightPaintActual.setStrokeWidth(2);
			Paint data2PaintActual = new Paint(secondaryPaint);
			data2PaintActual.setStyle(Paint.Style.STROKE);
			data2PaintActual.setStrokeWidth(2);
			Path highPath = new Path();
			Path secondaryPath = new Path();
			for (int i = 0; i < data.size(); i++) {
				UnitMaster s = data.get(i);
				// Each point is centred in its column, and its name starts a third of the way into
				// the column, half a row above the bottom.
				float x = i * columnWidth + columnWidth / 2.0f;
				canvas.drawText(s.getName(), i * columnWidth + columnWidth / 3.0f, chartHeight
						- 0.5f * rowHeight, labelPaint);
				// Example: with scale 10 and a value of 8, the point is 8*10/20 = 4 rows above row
				// 7, so y = 3*rowHeight.
				float y1 = 7 * rowHeight - (s.getmMaster() * rowHeight * scale
						/ 20.0f);
				float y2 = 7 * rowHeight - (s.getClassMaster() * rowHeight
						* scale / 20.0f);
				Log.e("comdz", "eachHeight==" + rowHeight+"scaleHeight=="+scale);
				if (animProgress == 1) {
					canvas.drawCircle(x, y1, circleRadius, highlightPaint);
					canvas.drawCircle(x, y2, circleRadius, secondaryPaint);
				}
				if (i == 0) {
					highPath.moveTo(x, y1);
					secondaryPath.moveTo(x, y2);
				} else {
					highPath.lineTo(x, y1);
					secondaryPath.lineTo(x, y2);
				}
			}
			PathMeasure pathMeasure = new PathMeasure();
			PathMeasure pathMeasure1 = new PathMeasure();
			Path dst = new Path();
			Path dst2 = new Path();
			dst.lineTo(0, 0);
			dst2.lineTo(0, 0);
			pathMeasure.setPath(highPath, false);
			pathMeasure1.setPath(secondaryPath, false);
			float length = pathMeasure.getLength();
			float length2 = pathMeasure1.getLength();
			// getSegment copies only the first animProgress of each path into dst, so the lines
			// grow from left to right as the animator runs.
			pathMeasure.getSegment(0, animProgress * length, dst, true);
			pathMeasure1.getSegment(0, animProgress * length2, dst2, true);
			canvas.drawPath(dst, highlightPaintActual);
			canvas.drawPath(dst2, data2PaintActual);
		}
	}

	/**
	 * Chooses the scale so the largest value reaches at most the top grid line, 5 rows up: for
	 * example max 8 gives scale 10 (4 rows), and max 50 gives scale 2 (5 rows).
	 */
	private void updateScale(float maxScore) {
		if (maxScore <= 5) {
			scale = 20;
		} else if (maxScore <= 10) {
			scale = 10;
		} else if (maxScore <= 20) {
			scale = 5;
		} else if (maxScore <= 50) {
			scale = 2;
		} else {
			scale = 1;
		}
		Log.e("comdz", "max==" + maxScore + "scale=" + scale);
		this.setScale(scale);
	}

	private void initPaints() {
		basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		basePaint.setStyle(Paint.Style.FILL);
		highlightPaint = new Paint(basePaint);
		highlightPaint.setColor(Color.YELLOW);
		secondaryPaint = new Paint(basePaint);
		secondaryPaint.setColor(Color.BLUE);
		gridPaint = new Paint(basePaint);
		gridPaint.setColor(Color.GRAY);
		if (!TextUtils.isEmpty(highlightColor)) {
			highlightPaint.setColor(Color.parseColor(highlightColor));
		}
		if (!TextUtils.isEmpty(secondaryColor)) {
			secondaryPaint.setColor(Color.parseColor(secondaryColor));
		}
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float measureWidth = metrics.widthPixels * 1.0f;
		// Text sizes follow the screen width: a width of 1080 px gives 90, so labels are 45 and
		// small labels 30.
		float each = measureWidth / 12;
		labelPaint = new Paint(basePaint);
		labelPaint.setColor(Color.BLACK);
		labelPaint.setTextSize(each / 2.0f);
		smallLabelPaint = new Paint(labelPaint);
		smallLabelPaint.setTextSize(each / 3.0f);
		// Starts a one-second run at construction, so the chart animates even before any data
		// arrives.
		animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(1000);
		animator.start();
		animator.addUpdateListener(this);
	}

	/**
	 * A zero move returns early and avoids a relayout.
	 */
	public void moveBy(int dx, int dy) {
		if (dx == 0 && dy == 0)
			return;
		// keep the horizontal offset between minLeft and maxLeft
		if (getLeft() + dx < minLeft) {
			// Example: with minLeft -200 and getLeft -150, a dx of -100 is clamped to -50.
			dx = minLeft - getLeft();
		} else if (getLeft() + dx > maxLeft) {
			dx = maxLeft - getLeft();
		}

		// Left and right move by the same dx, so the width is unchanged.
		layout(getLeft() + dx, getTop() + 0, getRight() + dx, getBottom() + 0);
		invalidate();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		animProgress = (Float) animation.getAnimatedValue();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawGrid(canvas);
		drawLegend(canvas);

		drawLines(canvas);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int modeW = MeasureSpec.getMode(widthMeasureSpec);
		int modeH = MeasureSpec.getMode(heightMeasureSpec);
		chartWidth = MeasureSpec.getSize(widthMeasureSpec);
		chartHeight = MeasureSpec.getSize(heightMeasureSpec);
		if (modeW == MeasureSpec.UNSPECIFIED)
			chartWidth = getWidth();
		if (modeH == MeasureSpec.UNSPECIFIED)
			chartHeight = getHeight();
		measuredWidth = chartWidth;
		// Integer division happens before the result is stored as a float: a width of 1000 gives
		// columns of 125, and a height of 800 gives rows of 100.
		columnWidth = chartWidth / 8;
		rowHeight = chartHeight / 8;
		// The parent's left padding is the rest position and the rightmost allowed left edge.
		maxLeft = ((View) getParent()).getPaddingLeft();
		if (data != null && data.size() > 8) {
			// Example: width 1000 with 10 items gives chartWidth 1250 and minLeft = maxLeft - 250
			// + 5, which allows dragging left by nearly two columns.
			minLeft = maxLeft - chartWidth / 8 * (data.size() - 8)
					+ 5;
			chartWidth = chartWidth / 8 * data.size();
		} else {
			minLeft = maxLeft;
		}
		setMeasuredDimension(chartWidth, chartHeight);
	}

	private int lastTouchX = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed only when the chart can scroll; otherwise false lets them pass on.
		if (data != null && data.size() > 8) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen X is used because the view itself moves while dragging, which would
				// shift view-relative coordinates.
				lastTouchX = (int) event.getRawX();
				return true;
			case MotionEvent.ACTION_MOVE:
				int x = (int) event.getRawX();
				moveBy(x - lastTouchX, 0);
				lastTouchX = x;
				break;
			case MotionEvent.ACTION_UP:
				break;

			default:
				break;
			}
			return true;
		}
		return false;
	}

	public void setAnimatorTime(int time) {
		// Changing the duration also replays the animation from 0.
		animator.setDuration(time);
		animator.start();
	}

	public void setCricleRadiud(int radius) {
		circleRadius = radius;
		// Replays the animation so the new radius shows on the final frame.
		animator.start();
	}

	public void setMessage(List<UnitMaster> datas) {
		// Puts the view back at maxLeft with the same width, so each new data set starts
		// unscrolled.
		this.layout(maxLeft, getTop(), getRight() - getLeft() + maxLeft,
				getBottom());
		data = datas;
		requestLayout();
		// datas must not be null, because the loop iterates it directly; an empty list leaves max
		// at 0, which gives scale 20.
		float max = 0;
		for (UnitMaster unitMaster : data) {
			float m = unitMaster.getmMaster();
			float c = unitMaster.getClassMaster();
			float maxU = (m > c) ? m : c;
			if (maxU > max) {
				max = maxU;
			}
		}
		updateScale(max);
		animator.start();

	}

	public void setScale(float scaleHeight) {
		// A scale set here holds until the next setMessage calls updateScale again.
		this.scale = scaleHeight;
		invalidate();
	}

	 
}
