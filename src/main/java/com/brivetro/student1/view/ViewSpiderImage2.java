/*
 * Draws a square chart of up to three integer series on a 0–100 scale, with one value per label.
 * With three or more labels it draws a radar grid of outer polygon, rings and spokes, overlays
 * each series as an outlined polygon with vertex dots, then places each label beside its spoke
 * tip. With one or two labels it draws a bar chart with gridlines and up to three bars per label;
 * with no data it draws an empty six-sided grid. setData sets sideCount, which onDraw uses to pick
 * the mode, and drawGrid records the spoke tips in pointPositions for the later label pass.
 */
package com.brivetro.student1.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.brivetro.student1.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ViewSpiderImage2 extends View {

	private final String tag = "ViewSpiderImage2.View";

	// 画点
	private int pointRadius = 6;

	private int width;
	private int height;

	// 雷达图轴线缩放
	private float radiusScale = 0.7f;

	// 边数
	private int sideCount = 0;

	// 笔刷宽度
	private int strokeWidth = 2;
	// 文字大小
	private int textSize = 40;

	// 柱形图标尺比例
	private float topPaddingRatio = 0.20f;
	private float leftPaddingRatio = 0.30f;
	private float bottomPaddingRatio = 0.20f;
	// 坐标轴 标尺笔刷大小
	private int axisStrokeWidth = 2;

	/**
	 * Fill of the outer radar polygon; the centre dot, rings and spokes share the same grey.
	 */
	private int gridFillColor = Color.parseColor("#CCD5DB");
	private int centerColor = Color.parseColor("#CCD5DB");
	private int spokeColor = Color.parseColor("#CCD5DB");
	private int ringColor = Color.parseColor("#CCD5DB");
	/**
	 * Series colours; the radar branch uses only the first two, while the bar chart uses all
	 * three.
	 */
	private int firstSeriesColor = Color.parseColor("#0fa2ff");
	private int secondSeriesColor = Color.parseColor("#ffb80f");
	private int thirdSeriesColor = Color.parseColor("#ff7e7e");

	private int labelColor = Color.BLACK;
	// 环数
	private int ringCount = 8;

	// 标尺颜色
	private int axisColor = Color.BLACK;

	// 刻度文字颜色
	private int scaleTextColor = Color.BLACK;

	// 存放点型图所有点坐标
	private List<List<Float>> pointPositions = new ArrayList<List<Float>>();

	/**
	 * Shared paints whose style, colour and size are reset before each use, because every drawing
	 * step leaves its own settings on them.
	 */
	private Paint fillPaint = new Paint();
	private Paint linePaint = new Paint();
	private TextPaint textPaint = new TextPaint();

	/**
	 * Pixel width of one bar, recomputed in onDraw as 1/50 of the plot width before any drawBar
	 * call.
	 */
	private int barWidth;

	private String[] labels;
	private Integer[] firstValues;
	private Integer[] secondValues;
	private Integer[] thirdValues;

	public ViewSpiderImage2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Vertex i sits at angle i * 2π/sideCount from straight up, with x = centre - r·sin and y =
	 * centre - r·cos, so the vertices run from the top and then down the left side; with 6 sides
	 * and width 600, vertex 1 lands at about (118, 195).
	 */
	private void drawGrid(Canvas canvas) {

		float x_center = width / 2f;
		float y_center = height / 2f;

		Path path = new Path();

		float stepRadian = (float) (Math.PI * 2 / sideCount);
		// Scaled from half the width rather than the height; onMeasure keeps the view square.
		float maxR = radiusScale * x_center;
		fillPaint.setStyle(Paint.Style.FILL); // 设置填满
		fillPaint.setColor(gridFillColor);
		fillPaint.setStrokeWidth(strokeWidth);
		fillPaint.setAntiAlias(true); // 设置抗锯齿
		// 外形绘制
		path.reset();
		for (int i = 0; i < sideCount; i++) {
			double radian = i * stepRadian;
			float x;
			float y;
			if (i == 0) {
				x = x_center;
				y = y_center - maxR;
				path.moveTo(x, y);
			} else {
				x = (float) (x_center - maxR * Math.sin(radian));
				y = (float) (y_center - maxR * Math.cos(radian));
				path.lineTo(x, y);
			}
		}
		path.close();
		canvas.drawPath(path, fillPaint);
		// 绘制中心圆
		{
			fillPaint.setColor(centerColor);
			canvas.drawCircle(x_center, y_center, pointRadius, fillPaint);
		}
		// 绘制环线
		{
			fillPaint.setStyle(Paint.Style.STROKE); // 设置空心
			fillPaint.setColor(ringColor);
			fillPaint.setStrokeWidth(strokeWidth);
			fillPaint.setAntiAlias(true); // 设置抗锯齿
			// Rings are evenly spaced out to maxR, so the last ring traces the outer polygon; with
			// maxR 210 and 8 rings the step is 26.25 px.
			float perR = maxR / ringCount;
			for (int i = 0; i < ringCount; i++) {
				float r = perR * (i + 1);
				path.reset();
				for (int j = 0; j < sideCount; j++) {
					double radian = j * stepRadian;
					if (j == 0) {
						path.moveTo(x_center, y_center - r);
					} else {
						path.lineTo(
								(float) (x_center - r * Math.sin(radian)),
								(float) (y_center - r * Math.cos(radian)));
					}
				}
				path.close();
				canvas.drawPath(path, fillPaint);
			}
		}

		// 绘制顶点到圆心连线
		{
			// 重置相关参数
			linePaint.setStyle(Paint.Style.STROKE); // 设置空心
			linePaint.setColor(spokeColor);
			linePaint.setStrokeWidth(strokeWidth);
			linePaint.setAntiAlias(true); // 设置抗锯齿
			// Cleared first so a redraw with fewer sides leaves no stale vertices; points are kept
			// only when labels exist, and the radar label loop reads one entry per side.
			pointPositions.clear();
			for (int i = 0; i < sideCount; i++) {
				float r = maxR;
				path.reset();
				path.moveTo(x_center, y_center);
				double radian = i * stepRadian;
				float x = (float) (x_center - r * Math.sin(radian));
				float y = (float) (y_center - r * Math.cos(radian));
				path.lineTo(x, y);
				path.close();

				canvas.drawPath(path, linePaint);

				// 保存 所有点坐标，可用于多边型类型标识
				if (labels != null) {
					List<Float> pointItem = new ArrayList<Float>();
					pointItem.add(x);
					pointItem.add(y);
					pointPositions.add(pointItem);
				}
			}
		}
	}

	/**
	 * align selects placement around the spoke tip (x, y): 1 centred above, 2 centred below, 3 to
	 * the left and 5 to the right, both centred vertically; any other value draws nothing.
	 */
	private void drawLabel(Canvas canvas, String text, int align, float x,
			float y) {

		if (align == 1) {// 最上层标识
			StaticLayout myStaticLayout = new StaticLayout(text, textPaint,
					width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			// Centring subtracts half the right edge of the last laid-out line, and the text is
			// drawn as a single line with its baseline 10 px above the tip.
			canvas.drawText(text,
					x
							- myStaticLayout.getLineRight(myStaticLayout
									.getLineCount() - 1) / 2, y - 10,
					textPaint);
		} else if (align == 2) {// 最下层标识
			StaticLayout myStaticLayout = new StaticLayout(text, textPaint,
					width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			canvas.drawText(text,
					x
							- myStaticLayout.getLineRight(myStaticLayout
									.getLineCount() - 1) / 2, y
							+ myStaticLayout.getHeight(), textPaint);
		} else if (align == 3) {// 中间左侧标识
			// 右对齐
			float lineLength = x - 20;
			float lineRight = lineLength;
			StaticLayout myStaticLayout;
			myStaticLayout = new StaticLayout(text, 0, text.length(), textPaint,
					(int) lineLength, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

			if (myStaticLayout.getLineCount() == 1) {// 单行
				// A single line that fits is re-laid out at its own width, so the offset below
				// puts its right edge 10 px left of the tip; wrapped text keeps the full width.
				if (myStaticLayout.getLineRight(0) < lineRight) {
					lineLength = (float) Math.ceil(myStaticLayout.getLineRight(0));

					myStaticLayout = new StaticLayout(text, 0, text.length(),
							textPaint, (int) lineLength, Layout.Alignment.ALIGN_NORMAL,
							1.0F, 0.0F, false);
				}
			}
			float oddx = x - 10 - lineLength;
			float oddy = y - myStaticLayout.getHeight() / 2;

            // On devices for which isArchimedesDevice is true, the shared textPaint drops to size
            // 10 and the label moves 5 px further left; otherwise the size goes back to textSize,
            // and either size stays in effect for later text.
            if(MyApplication.getInstance().isArchimedesDevice()) {
                textPaint.setTextSize(10);
                oddx = oddx-5;
            }else {
                textPaint.setTextSize(textSize);
            }
			canvas.save();
			canvas.translate(oddx, oddy);
			myStaticLayout.draw(canvas);
			canvas.restore();

		} else if (align == 5) {// 中间右侧标识

			// Width left between the tip and 20 px short of the right edge; the text starts 10 px
			// right of the tip.
			int lineLength = (int) (width - x - 20);
			StaticLayout myStaticLayout = new StaticLayout(text, 0,
					text.length(), textPaint, lineLength, Layout.Alignment.ALIGN_NORMAL,
					1.0F, 0.0F, false);
			float oddx = x + 10;
			float oddy = y - myStaticLayout.getHeight() / 2;

			canvas.save();
			canvas.translate(oddx, oddy);
			myStaticLayout.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Draws up to three bars side by side between x1 and x2, rising from baseline y2 toward y1,
	 * with the label wrapped under them.
	 */
	private void drawBar(Canvas canvas, float x1, float x2, float y1, float y2,
			Integer[] values, Integer[] colors, String label) {

		float boundsWidth = x2 - x1;
		// Bar i starts at x1 + space*(i+1) + barWidth*i; with a 150 px slot and barWidth 6, space
		// is 36, so the bars start 36, 78 and 120 px into the slot.
		float space = (boundsWidth - barWidth) / 4;

		if (boundsWidth > barWidth) {
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setStrokeWidth(strokeWidth);
			fillPaint.setAntiAlias(true);

			// Pixels per value unit, so a value of 100 reaches y1; with a 360 px plot, 50 gives a
			// 180 px bar.
			float percent = (y2 - y1) / 100;

			for (int i = 0; i < values.length; i++) {
				// Null, zero or negative values draw no bar, yet their slot is still kept.
				if (values[i] != null && values[i] > 0) {
					fillPaint.setColor(colors[i]);
					Path path = new Path();
					path.reset();
					path.moveTo(x1 + space * (i + 1) + barWidth * i, y2);
					path.lineTo(x1 + space * (i + 1) + barWidth * (i + 1), y2);
					path.lineTo(x1 + space * (i + 1) + barWidth * (i + 1), y2
							- values[i] * percent);
					path.lineTo(x1 + space * (i + 1) + barWidth * i, y2 - percent
							* values[i]);
					canvas.drawPath(path, fillPaint);
				}
			}

			// The label hangs below the baseline, starting at the first bar and wrapping to the
			// width of three bars plus the two gaps between them.
			if (label != null && label.length() > 0) {
				StaticLayout staticLayout = new StaticLayout(label, 0, label
						.length(), textPaint, (int) (3*barWidth + 2*space),
						Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

				canvas.save();
				canvas.translate(x1 + space, y2);
				staticLayout.draw(canvas);
				canvas.restore();
			}
		}
	}

	/**
	 * Takes effect only on the next redraw, since it does not call invalidate.
	 */
	public ViewSpiderImage2 setPaddingRatios(float top, float left, float bottom) {
		topPaddingRatio = top;
		leftPaddingRatio = left;
		bottomPaddingRatio = bottom;
		return this;
	}

	public ViewSpiderImage2 setData(String[] labels, Integer[] firstValues,
			Integer[] secondValues, Integer[] thirdValues) {

		// If any array is null the chart falls back to the empty grid, but the earlier arrays stay
		// stored; otherwise every array is indexed up to labels.length - 1, so each must be at
		// least that long.
		if (labels == null || firstValues == null || secondValues == null
				|| thirdValues == null) {
			sideCount = 0;
		} else {
			this.labels = labels;
			this.firstValues = firstValues;
			this.secondValues = secondValues;
			this.thirdValues = thirdValues;

			sideCount = labels.length;
		}

		invalidate();
		return this;
	}

	/**
	 * Like setTextSize, it does not invalidate, so the change shows on the next redraw.
	 */
	public ViewSpiderImage2 setRingCount(int count) {
		ringCount = count;
		return this;
	}

	public ViewSpiderImage2 setTextSize(int size) {
		textSize = size;
		return this;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A width of 0 from an AT_MOST measure draws nothing.
		if (width > 0) {

			if (sideCount == 0) {
				// sideCount is set to 6 only for this grid draw and reset to 0 afterwards, so the
				// no-data state survives the frame.
				sideCount = 6;
				drawGrid(canvas);
				sideCount = 0;
			} else if (sideCount == 1 || sideCount == 2) {

				// 柱形图边距
				float top = height * topPaddingRatio;
				float left = width * leftPaddingRatio;
				// The right edge is derived from topPaddingRatio; at width 600 with the defaults
				// the plot spans x 180 to 480, giving barWidth 6.
				float right = width * (1 - topPaddingRatio);
				float bottom = height * (1 - bottomPaddingRatio);
				float bHeight = bottom - top;
				float bWidth = right - left;
				barWidth = (int) (bWidth / 50.0f);

				// 绘制 坐标轴 刻度文字
				linePaint.setStyle(Paint.Style.STROKE);
				linePaint.setColor(axisColor);
				linePaint.setStrokeWidth(axisStrokeWidth);
				linePaint.setAntiAlias(true);

				textPaint.setColor(scaleTextColor);
				textPaint.setTextSize(textSize);

				Path path = new Path();

				// 绘制竖坐标轴
				path.reset();
				path.moveTo(left, top);
				path.lineTo(left, bottom);
				canvas.drawPath(path, linePaint);

	            if(MyApplication.getInstance().isArchimedesDevice()) {
	                textPaint.setTextSize(10);
	                canvas.drawText("100", left-30 ,top+5, textPaint);
	            }else {
	                drawLabel(canvas, "100", 3, left, top);
	            }

				// 横坐标轴 刻度
				for (int i = 0; i < 5; i++) {
					path.reset();
					// Five gridlines split the plot height into fifths, labelled 80, 60, 40, 20
					// and 0 from top to bottom; with top 120 and height 360 they fall at 192, 264,
					// 336, 408 and 480.
					float h = top + bHeight / 5 * (i + 1);
					path.moveTo(left, h);
					path.lineTo(right, h);

					canvas.drawPath(path, linePaint);

					drawLabel(canvas, "" + (5 - i - 1) * 20, 3, left, h);
				}

				// 柱形合并值
				for (int i = 0; i < sideCount; i++) {
					// 最后一项默认为空
					Integer thirdValue = 0;
					// Only the third series gets a 0 for null here; null first or second values
					// reach drawBar, which skips them.
					if (thirdValues[i] != null) {
						thirdValue = thirdValues[i];
					}
					Integer[] values = { firstValues[i], secondValues[i], thirdValue };
					Integer[] colors = { firstSeriesColor, secondSeriesColor,
							thirdSeriesColor };

					// Each label gets an equal slice of the plot width; with two labels over 300
					// px, the slices are 150 px wide.
					float x1 = left + i * (bWidth / sideCount);
					float x2 = left + (i + 1) * (bWidth / sideCount);

					drawBar(canvas, x1, x2, top, bottom, values, colors, labels[i]);
				}
			} else {
				// 多边型
				drawGrid(canvas);
				float center_x = width / 2f;
				float center_y = height / 2f;
				// A value of 100 reaches the outer polygon and 0 the centre, matching the ring
				// spacing drawn by drawGrid.
				float maxR = radiusScale * center_x;
				float r;
				float stepRadian = (float) (2 * Math.PI / sideCount);

				Path path = new Path();

				// 绘制第1个多边形
				{
					Paint firstLinePaint = new Paint();
					firstLinePaint.setStyle(Paint.Style.FILL); // 设置填满
					firstLinePaint.setColor(firstSeriesColor);
					firstLinePaint.setStrokeWidth(strokeWidth);
					firstLinePaint.setAntiAlias(true); // 设置抗锯齿

					path.reset();
					// 画多边形顶点
					float x;
					float y;
					for (int i = 0; i < sideCount; i++) {
						if (i == 0) {
							r = maxR / 100 * firstValues[i];
							x = center_x;
							y = center_y - r;
							path.moveTo(x, y);
							canvas.drawCircle(x, y, pointRadius, firstLinePaint);
						} else {
							double radian = i * stepRadian;
							r = maxR / 100 * firstValues[i];
							x = (float) (center_x - r * Math.sin(radian));
							y = (float) (center_y - r * Math.cos(radian));
							path.lineTo(x, y);
							canvas.drawCircle(x, y, pointRadius, firstLinePaint);
						}
					}
					// The dots are drawn filled; the paint then switches to stroke, so the series
					// polygon is outlined, not filled.
					firstLinePaint.setStyle(Paint.Style.STROKE);
					path.close();

					canvas.drawPath(path, firstLinePaint);
				}

				// 绘制第2个多边形
				{
					Paint secondLinePaint = new Paint();
					secondLinePaint.setStyle(Paint.Style.FILL); // 设置填满
					secondLinePaint.setColor(secondSeriesColor);
					secondLinePaint.setStrokeWidth(strokeWidth);
					secondLinePaint.setAntiAlias(true); // 设置抗锯齿

					path.reset();
					// 画多边形顶点
					float x;
					float y;
					for (int i = 0; i < sideCount; i++) {
						Integer value = 0;
						// Null second or third values count as 0, pulling that vertex to the
						// centre.
						if (secondValues[i] != null) {
							value = secondValues[i];
						}
						if (i == 0) {
							r = maxR / 100 * value;
							x = center_x;
							y = center_y - r;
							path.moveTo(x, y);
							canvas.drawCircle(x, y, pointRadius, secondLinePaint);
						} else {
							double radian = i * stepRadian;
							r = maxR / 100 * value;
							x = (float) (center_x - r * Math.sin(radian));
							y = (float) (center_y - r * Math.cos(radian));
							path.lineTo(x, y);
							canvas.drawCircle(x, y, pointRadius, secondLinePaint);
						}
					}
					secondLinePaint.setStyle(Paint.Style.STROKE);
					path.close();

					canvas.drawPath(path, secondLinePaint);
				}

				// 绘制第3个多边形
				{
					Paint thirdLinePaint = new Paint();
					thirdLinePaint.setStyle(Paint.Style.FILL); // 设置填满
					// The third series is drawn in the grid grey rather than in thirdSeriesColor.
					thirdLinePaint.setColor(Color.parseColor("#CCD5DB"));
					thirdLinePaint.setStrokeWidth(strokeWidth);
					thirdLinePaint.setAntiAlias(true); // 设置抗锯齿

					path.reset();
					// 画多边形顶点
					float x;
					float y;
					for (int i = 0; i < sideCount; i++) {
						Integer value = 0;
						if (thirdValues[i] != null) {
							value = thirdValues[i];
						}

						if (i == 0) {
							r = maxR / 100 * value;
							x = center_x;
							y = center_y - r;
							path.moveTo(x, y);
							canvas.drawCircle(x, y, pointRadius, thirdLinePaint);
						} else {
							double radian = i * stepRadian;
							r = maxR / 100 * value;
							x = (float) (center_x - r * Math.sin(radian));
							y = (float) (center_y - r * Math.cos(radian));
							path.lineTo(x, y);
							canvas.drawCircle(x, y, pointRadius, thirdLinePaint);
						}
					}
					thirdLinePaint.setStyle(Paint.Style.STROKE);
					path.close();

					canvas.drawPath(path, thirdLinePaint);
				}

				textPaint.setColor(labelColor);
				textPaint.setTextSize(textSize);
				// 绘制标识
				for (int i = 0; i < sideCount; i++) {
					List<Float> pointItem = pointPositions.get(i);
					if (i == 0) {// 顶层标尺
						if (labels[i] != null && labels[i].length() > 0)
							drawLabel(canvas, labels[i], 1, pointItem.get(0),
									pointItem.get(1));
					} else {
						// With an even count the vertex at sideCount/2 points straight down and
						// gets a centred label below; earlier vertices lie on the left and later
						// ones on the right. With 6 sides, 1 and 2 go left, 3 below, 4 and 5
						// right.
						if (sideCount % 2 == 0) {
							if (i == sideCount / 2) {// 最下层标尺
								if (labels[i] != null && labels[i].length() > 0)
									drawLabel(canvas, labels[i], 2,
											pointItem.get(0), pointItem.get(1));
							} else if (i < sideCount / 2) {// 中间左侧标尺
								if (labels[i] != null && labels[i].length() > 0)
									drawLabel(canvas, labels[i], 3,
											pointItem.get(0), pointItem.get(1));
							} else {// 中间右侧标尺
								if (labels[i] != null && labels[i].length() > 0)
									drawLabel(canvas, labels[i], 5,
											pointItem.get(0), pointItem.get(1));
							}
						} else {
							// With an odd count no vertex points straight down; with 5 sides,
							// vertices 1 and 2 are labelled on the left and 3 and 4 on the right.
							if (i <= (sideCount - 1) / 2) {// 中间左侧标尺
								if (labels[i] != null && labels[i].length() > 0)
									drawLabel(canvas, labels[i], 3,
											pointItem.get(0), pointItem.get(1));
							} else {// 中间右侧标尺
								if (labels[i] != null && labels[i].length() > 0)
									drawLabel(canvas, labels[i], 5,
											pointItem.get(0), pointItem.get(1));
							}
						}
					}
				}

			}

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		// Width comes from the spec: kept for EXACTLY, 0 for AT_MOST, and 200 for UNSPECIFIED; the
		// height spec is ignored.
		width = MeasureSpec.getSize(widthMeasureSpec);

		if (widthMode == MeasureSpec.AT_MOST) {
			width = 0;
		} else if (widthMode == MeasureSpec.EXACTLY) {

		} else if (widthMode == MeasureSpec.UNSPECIFIED) {
			width = 200;
		}

		// The view is always square, which the radius and centre maths rely on.
		height = width;
		setMeasuredDimension(width, height);
	}
}
