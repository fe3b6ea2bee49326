/*
 * Draws a square chart from three series of values on a 0–100 scale. It draws a radar chart when
 * setData gives three or more labels, a grouped bar chart for one or two labels, and an empty
 * six-sided web when there is no data. onMeasure makes the view square, and onDraw draws nothing
 * while the measured width is 0. For the radar, drawGrid draws the web and records each outer
 * vertex in pointCoords; onDraw then reads those points to place labels through drawLabel, so
 * drawGrid must run first in each pass. The bar chart draws its axis and scale lines in onDraw and
 * hands each label's three values to drawBars.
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

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters return this so calls can be chained. Only setData calls invalidate, so changes to
 * margins, grid levels and text size appear on the next redraw.
 */
public class ViewSpiderImage extends View {
    private final String logTag = "ViewSpiderImage.View";

    /* 数据点半径 */
    private int pointRadius = 6;
    /* 网格半径占据View宽度的比率 */
    private float radiusRatio = 0.7f;
    /* 雷达图的边数 */
    private int sideCount = 0;
    /* 笔触宽度 */
    private int strokeWidth = 2;
    /* 数据标签大小 */
    private int textSize = 40;
    /* 柱形图--顶部边距与真实高度比率 */
    private float marginTop = 0.2f;
    /* 柱形图--左侧边距与真实高度比率 */
    private float marginLeft = 0.3f;
    /* 柱形图--底部边距与真实高度比率 */
    private float marginBottom = 0.2f;
    /* 坐标轴粗细 */
    private int axisStrokeWidth = 2;
    /* 坐标轴颜色 */
    private int barAxisColor = Color.BLACK;
    /* 标签字体颜色 */
    private int barLabelColor = Color.BLACK;
    /* 柱形图--柱宽 */
    private int barWidth;
    /* 雷达图填充部分颜色 */
    private int fillColor = Color.WHITE;
    /* 网格中心点颜色 */
    private int centerColor = Color.parseColor("#cccccc");
    /* 网格线颜色 */
    private int gridColor = Color.parseColor("#cccccc");
    /* 刻度线颜色 */
    private int spokeColor = Color.parseColor("#cccccc");
    /* 第一组数据颜色 */
    private int firstColor = Color.parseColor("#0fa2ff");
    /* 第二组数据颜色 */
    private int secondColor = Color.parseColor("#ffb80f");
    /* 第三组数据颜色 */
    private int thirdColor = Color.parseColor("#ff7e7e");
    /* 标签字体颜色 */
    private int labelColor = Color.BLACK;
    /* 网格层数 */
    private int gridLevels = 8;
    /* 标签名称 */
    private String[] labels;
    /* 第一组数据 */
    private Integer[] firstValues;
    /* 第二组数据 */
    private Integer[] secondValues;
    /* 第三组数据 */
    private Integer[] thirdValues;

    /* 每个标签的点的坐标 */
    private List<List<Float>> pointCoords = new ArrayList<List<Float>>();

    /* View的宽度，高度 */
    private int width, height;

    /**
     * Shared by the web and the bars. Each user sets style, colour and width before drawing,
     * because the previous user's settings are still on it.
     */
    private Paint fillPaint = new Paint();
    private Paint linePaint = new Paint();
    /**
     * Measures and draws all label text. A size set in drawLabel or onDraw stays on this paint for
     * later labels until it is set again.
     */
    private TextPaint textPaint = new TextPaint();

    /**
     * Attributes are not read, so every style value comes from the field defaults and the setters.
     */
    public ViewSpiderImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绘制蜘蛛网格
     *
     * @param canvas 画布
     */
    private void drawGrid(Canvas canvas) {
        // 每次绘制重新记录标签坐标
        pointCoords.clear();
        // 中心点
        float mCenterX = width / 2.0f;
        // onMeasure makes height equal to width, so the centre lies in the middle of a square. The
        // radius below, based on the x centre, therefore fits vertically as well.
        float mCenterY = height / 2.0f;
        // 网格点半径
        float r = radiusRatio * mCenterX;
        // 网格路径
        Path this_path = new Path();
        // 网格点角度
        float rad = (float) (2 * Math.PI / sideCount);
        // 设置填充画笔
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setAntiAlias(true);
        this_path.reset();
        // 绘制填充蜘蛛网
        for (int i = 0; i < sideCount; i++) {
            // Vertex i lies at angle i·rad from straight up. Subtracting r·sin moves x to the
            // left, so the vertices run counter-clockwise on screen. Example: width 1000 with four
            // sides gives r = 350 and vertices (500,150), (150,500), (500,850), (850,500).
            if (i == 0) {
                this_path.moveTo(mCenterX, mCenterY - r);
            } else {
                this_path.lineTo((float) (mCenterX - r * Math.sin(i * rad)),
                        (float) (mCenterY - r * Math.cos(i * rad)));
            }
        }
        this_path.close();
        // The solid background is drawn first so the rings, spokes and data polygons land on top
        // of it.
        canvas.drawPath(this_path, fillPaint);
        // 绘制中心
        fillPaint.setColor(centerColor);
        canvas.drawCircle(mCenterX, mCenterY, pointRadius, fillPaint);
        // 设置网格画笔
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setColor(gridColor);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setAntiAlias(true);
        // 绘制网格线
        for (int k = 0; k < gridLevels; k++) {
            // Ring k has radius r·(k+1)/gridLevels, so the outermost ring matches the filled
            // polygon. With r = 350 and 8 levels the rings step by 43.75 px. If gridLevels is 0
            // the loop does not run and no rings are drawn.
            float r1 = radiusRatio * mCenterX / gridLevels * (k + 1);
            this_path.reset();
            // 绘制一层网格
            for (int i = 0; i < sideCount; i++) {
                if (i == 0) {
                    this_path.moveTo(mCenterX, mCenterY - r1);
                } else {
                    this_path.lineTo((float) (mCenterX - r1 * Math.sin(i * rad)),
                            (float) (mCenterY - r1 * Math.cos(i * rad)));
                }
            }
            this_path.close();
            canvas.drawPath(this_path, fillPaint);
        }
        // 绘制刻度线
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(spokeColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);

        // 半径
        float rSpoke = radiusRatio * mCenterX;
        // Spokes run from the centre to each outer vertex, using the same angles as the rings.
        for (int i = 0; i < sideCount; i++) {
            this_path.reset();
            this_path.moveTo(mCenterX, mCenterY);
            // 终点x轴坐标
            float xslx = (float) (mCenterX - rSpoke * Math.sin(i * rad));
            // 终点y轴坐标
            float xsly = (float) (mCenterY - rSpoke * Math.cos(i * rad));
            this_path.lineTo(xslx, xsly);
            this_path.close();
            canvas.drawPath(this_path, linePaint);
            // The spoke's end point is saved at index i, in vertex order. The radar branch of
            // onDraw reads pointCoords.get(i) to place label i, so this list must hold sideCount
            // entries by then.
            if (labels != null) {
                List<Float> ll = new ArrayList<Float>();
                ll.add(xslx);
                ll.add(xsly);
                pointCoords.add(ll);
            }
        }
    }

    /**
     * 绘制文本标签
     *
     * @param canvas 画布
     * @param string 文本内容
     * @param align  位置:1在点上方居中，2在点下方居中，3在点左侧，5在点右侧
     * @param x      X坐标位置
     * @param y      Y坐标位置
     */
    private void drawLabel(Canvas canvas, String string, int align, float x, float y) {
        // Align values other than 1, 2, 3 and 5 match no case and draw nothing. Cases 1 and 2 draw
        // a single line with drawText and use the StaticLayout only to measure it. Cases 3 and 5
        // draw the layout itself, so long text wraps.
        switch (align) {
            case 2:
                // 文本框
                StaticLayout sl = new StaticLayout(string, textPaint, width,
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                // 绘制文字
                canvas.drawText(string, x - sl.getLineRight(sl.getLineCount() - 1) / 2,
                        y + sl.getHeight(), textPaint);
                break;
            // Centres the text's measured width on x, with the baseline 10 px above the point.
            // Case 2 above instead adds the layout height to y, so the text sits below the point.
            case 1:
                // 文本框
                StaticLayout slt = new StaticLayout(string, textPaint, width,
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                // 绘制文字
                canvas.drawText(string, x - slt.getLineRight(slt.getLineCount() - 1) / 2,
                        y - 10, textPaint);
                break;
            // Places text to the left of the point. The box is at most x - 20 wide, its right edge
            // sits 10 px left of x, and it is centred vertically on y.
            case 3: {
                // 文本框
                float sw = x - 20;
                StaticLayout slm = new StaticLayout(string, 0, string.length(), textPaint, (int) sw, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                // 单行且实际宽度小于最大宽度时收窄文本框
                if (slm.getLineCount() == 1 && slm.getLineRight(0) < sw) {
                    // A single short line shrinks the box to its own width, so left-aligned text
                    // ends at x - 10 instead of starting at the left of a wide box. Example: x =
                    // 300 gives a 280 px limit; a 60.3 px line becomes a 61 px box with its left
                    // edge at 229.
                    sw = (float) Math.ceil(slm.getLineRight(0));
                    // The layout is rebuilt because a StaticLayout's width is fixed when it is
                    // constructed.
                    slm = new StaticLayout(string, 0, string.length(), textPaint, (int) sw, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                }
                // 获取左坐标
                float lx = x - 10 - sw;
                // 获取上坐标
                float ty = y - slm.getHeight() / 2;
                // 调整字体大小
                if (MyApplication.getInstance().isArchimedesDevice()) {
                    // When MyApplication reports isArchimedesDevice, the size drops to 10 and the
                    // box moves 5 px further left. The size is set after the layout is built and
                    // stays on textPaint for later labels.
                    textPaint.setTextSize(10);
                    lx = lx - 5;
                } else {
                    textPaint.setTextSize(textSize);
                }
                // save and restore keep the translation from reaching later drawing. The layout
                // draws from its own origin, so translate places its top-left corner.
                canvas.save();
                // 移动到指定位置
                canvas.translate(lx, ty);
                // 绘制文字
                slm.draw(canvas);
                canvas.restore();
                break;
            }
            // Places text to the right of the point. The box starts 10 px right of x and is width
            // - x - 20 wide, so it stops 10 px before the view's right edge.
            case 5: {
                // 设置文本框
                int sw = (int) (width - x - 20);
                StaticLayout slg = new StaticLayout(string, 0, string.length(), textPaint, sw, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                // 获取左坐标
                float lx = x + 10;
                // 获取上坐标
                float ty = y - slg.getHeight() / 2;
                canvas.save();
                // 移动到指定位置
                canvas.translate(lx, ty);
                // 绘制文字
                slg.draw(canvas);
                canvas.restore();
                break;
            }
        }
    }

    /**
     * 绘制柱形图标注内容
     *
     * @param canvas 画布
     * @param left   左边起始坐标
     * @param right  右边起始坐标
     * @param top    顶部起始坐标
     * @param bottom 底部起始坐标
     * @param nums   柱的高度数据
     * @param colors 柱的颜色数据
     * @param label  下方标注
     */
    private void drawBars(Canvas canvas, float left, float right, float top, float bottom, Integer[] nums, Integer[] colors, String label) {
        //如果宽度不够则不画
        if (right - left <= barWidth) {
            // A slot no wider than one bar draws neither the bars nor the label.
            return;
        }
        //计算间隔
        float margin = (right - left - barWidth) / 4f;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setAntiAlias(true);
        // nums and colors are parallel arrays, and onDraw always passes three of each.
        for (int i = 0; i < nums.length; i++) {
            // Null, zero and negative values draw no bar. The slot keeps its position, so the
            // other bars do not shift.
            if (nums[i] == null || nums[i] <= 0) {
                continue;
            }
            fillPaint.setColor(colors[i]);
            Path this_path = new Path();
            this_path.reset();
            // Bar i runs from left + margin·(i+1) + barWidth·i to one barWidth further, so a gap
            // of margin comes before each bar. Example: left 300, right 550 and barWidth 10 give
            // margin 60 and bars at 360–370, 430–440 and 500–510.
            float lx = left + margin * (i + 1);
            this_path.moveTo(lx + i * barWidth, bottom);
            this_path.lineTo(lx + barWidth * (i + 1), bottom);
            // Each unit is 1/100 of the plot height. A value of 50 rises halfway from the bottom
            // line to the top line, and values above 100 pass the top line.
            float this_height = (bottom - top) / 100;
            this_path.lineTo(lx + barWidth * (i + 1), bottom - nums[i] * this_height);
            this_path.lineTo(lx + i * barWidth, bottom - nums[i] * this_height);
            // The path is not closed, but FILL style fills it as if it were.
            canvas.drawPath(this_path, fillPaint);
        }
        // The label box is 3·barWidth + 2·margin wide, spanning from the first bar's left edge to
        // the third bar's right edge, and hangs below the bottom line. In the example above it
        // runs from 360 to 510.
        if (label != null && label.length() > 0) {
            //文本框
            StaticLayout sl = new StaticLayout(label, 0, label.length(), textPaint, (int) (barWidth * 3 + 2 * margin), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            canvas.save();
            //移动到指定位置
            canvas.translate(left + margin, bottom);
            //绘制文字
            sl.draw(canvas);
            // 恢复画布
            canvas.restore();
        }
    }

    /**
     * 设置边界偏移比例
     *
     * @param mt 顶边距占基准值的比
     * @param ml 左边距占基准值的比
     * @param mb 底边距占基准值的比
     */
    public ViewSpiderImage setMargins(float mt, float ml, float mb) {
        // The ratios are fractions of the view size: onDraw applies top and bottom to the height
        // and left to the width. There is no invalidate here.
        this.marginTop = mt;
        this.marginLeft = ml;
        this.marginBottom = mb;
        return this;
    }

    /**
     * 设置雷达图数据
     *
     * @param labels 标签
     * @param data1  第一组图的数据
     * @param data2  第二组图的数据
     * @param data3  第三组图的数据
     */
    public ViewSpiderImage setData(String[] labels, Integer[] data1, Integer[] data2, Integer[] data3) {
        // If any array is null, only sideCount is reset to 0, so onDraw shows the empty web. The
        // earlier arrays stay in the fields.
        if (labels == null || data1 == null || data2 == null || data3 == null) {
            sideCount = 0;
        } else {
            // Arrays are kept by reference. onDraw indexes all four up to labels.length - 1, so
            // each data array must be at least that long.
            this.labels = labels;
            this.firstValues = data1;
            this.secondValues = data2;
            this.thirdValues = data3;
            // The label count chooses the chart: 0 gives the empty web, 1 or 2 give bars, and 3 or
            // more give the radar.
            this.sideCount = labels.length;
        }
        invalidate();
        return this;
    }

    /**
     * 设置网格层数
     *
     * @return this
     */
    public ViewSpiderImage setGridLevels(int level) {
        // Sets the number of rings in the radar web. It takes effect on the next redraw.
        this.gridLevels = level;
        return this;
    }

    /**
     * 设置默认字体大小
     *
     * @return this
     */
    public ViewSpiderImage setDefaultTextSize() {
        // getDimension returns the resource value in pixels, and the cast truncates it to an int.
        this.textSize = (int) (getResources().getDimension(R.dimen.dimen_7f0702f6));
        return this;
    }

    /**
     * 设置字体大小
     *
     * @param textSize 字体的大小
     * @return this
     */
    public ViewSpiderImage setTextSize(int textSize) {
        // The size is in pixels and is applied to textPaint when each chart draws its labels.
        this.textSize = textSize;
        return this;
    }

    /**
     * 视图绘制方法
     *
     * @param canvas 画布
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero width, which onMeasure produces under AT_MOST, skips all drawing.
        if (width > 0) {
            // 边数不足以构成雷达图时
            if (sideCount == 0 || sideCount == 1 || sideCount == 2) {
                if (sideCount == 0) {
                    sideCount = 6;
                    // 绘制蜘蛛网
                    drawGrid(canvas);
                    // 无数据时只绘制空网格，恢复边数以免下次绘制时访问空数据
                    sideCount = 0;
                } else {
                    // 计算基准线位置
                    float topLine = height * marginTop;
                    // Example with a 1000 px square and the default ratios: top 200, left 300,
                    // right 800, bottom 800. The plot is then 600 high and 500 wide, and barWidth
                    // is 10.
                    float leftLine = width * marginLeft;
                    // The right edge is inset by marginTop of the width; no separate right ratio
                    // is used.
                    float rightLine = width * (1 - marginTop);
                    float bottomLine = height * (1 - marginBottom);
                    // 图高
                    float this_height = bottomLine - topLine;
                    // 图宽
                    float this_width = rightLine - leftLine;
                    // 柱宽
                    barWidth = (int) (this_width / 50);
                    // 轴画笔
                    linePaint.setStyle(Paint.Style.STROKE);
                    linePaint.setColor(barAxisColor);
                    linePaint.setStrokeWidth(axisStrokeWidth);
                    linePaint.setAntiAlias(true);
                    // 文本画笔
                    textPaint.setColor(barLabelColor);
                    textPaint.setTextSize(textSize);
                    // 轴路径
                    Path this_path = new Path();
                    this_path.reset();

                    // Draws the vertical axis along leftLine, from the top line to the bottom
                    // line.
                    this_path.moveTo(leftLine, topLine);
                    this_path.lineTo(leftLine, bottomLine);
                    canvas.drawPath(this_path, linePaint);
                    // 绘制纵坐标最顶端刻度
                    if (MyApplication.getInstance().isArchimedesDevice()) {
                        // Here "100" is drawn directly at size 10, 30 px left of the axis. Other
                        // devices use drawLabel's left-side box instead.
                        textPaint.setTextSize(10);
                        canvas.drawText("100", leftLine - 30, topLine + 5, textPaint);
                    } else {
                        drawLabel(canvas, "100", 3, leftLine, topLine);
                    }
                    // 绘制横向刻度线
                    for (int i = 0; i < 5; i++) {
                        // Draws five horizontal lines in 1/5 steps down from the top, labelled 80,
                        // 60, 40, 20 and 0. No line is drawn at topLine itself, which gets only
                        // the "100" label. In the example the lines fall at y = 320, 440, 560, 680
                        // and 800.
                        this_path.reset();
                        float yy = topLine + this_height / 5 * (i + 1);
                        this_path.moveTo(leftLine, yy);
                        this_path.lineTo(rightLine, yy);
                        canvas.drawPath(this_path, linePaint);
                        drawLabel(canvas, (5 - i - 1) * 20 + "", 3, leftLine, yy);
                    }
                    // 绘制柱形和下方标注
                    for (int i = 0; i < sideCount; i++) {
                        // 第三个选项容错
                        Integer thirdValue;
                        // Only the third series is defaulted here. Null first or second values
                        // pass through unchanged, and drawBars skips them.
                        if (thirdValues[i] != null) {
                            thirdValue = thirdValues[i];
                        } else {
                            thirdValue = 0;
                        }
                        // 柱形要显示的数据
                        Integer[] nums = new Integer[]{firstValues[i], secondValues[i], thirdValue};
                        // 柱形对应的颜色
                        Integer[] colors = new Integer[]{firstColor, secondColor, thirdColor};
                        // Each label gets an equal share of the plot width. With two labels and
                        // 500 px, the slots run from 300 to 550 and from 550 to 800.
                        drawBars(canvas, leftLine + (rightLine - leftLine) / sideCount * i, leftLine + (rightLine - leftLine) / sideCount * (i + 1), topLine, bottomLine, nums, colors, labels[i]);
                    }
                }
            } else {
                // 绘制蜘蛛网
                drawGrid(canvas);
                // 中心点x轴坐标
                float mCenterX = width / 2.0f;
                // 中心点y轴坐标
                float mCenterY = height / 2.0f;
                // 设置网格点半径 距离=多边形半径*比例
                float r1 = radiusRatio * mCenterX;
                // 网格点角度
                float rad = (float) (2 * Math.PI / sideCount);
                // 网格线路径
                Path this_path = new Path();
                // 第一组数据
                Paint paint = new Paint();
                // New paints are created on each draw. FILL is used for the dots, then the paint
                // switches to STROKE before the polygon is drawn.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(firstColor);
                paint.setStrokeWidth(strokeWidth);
                paint.setAntiAlias(true);
                this_path.reset();
                // 绘制第一组数据
                for (int i = 0; i < sideCount; i++) {
                    // 第一个选项容错
                    Integer firstValue = firstValues[i] != null ? firstValues[i] : 0;
                    // Point i sits on spoke i at r1·value/100 from the centre. A value of 100
                    // reaches the outer vertex, 40 with r1 = 350 lands 140 px out, and 0 lands at
                    // the centre. Vertex 0 starts the path with moveTo, and the other vertices
                    // extend it.
                    if (i == 0) {
                        // 起点
                        this_path.moveTo(mCenterX, mCenterY - r1 / 100 * firstValue);
                        // 数据点
                        canvas.drawCircle(mCenterX, mCenterY - r1 / 100 * firstValue, pointRadius, paint);
                    } else {
                        // 终点x轴坐标
                        float xslx = (float) (mCenterX - r1 * Math.sin(i * rad) / 100 * firstValue);
                        // 终点y轴坐标
                        float xsly = (float) (mCenterY - r1 * Math.cos(i * rad) / 100 * firstValue);
                        // 数据路径画点
                        this_path.lineTo(xslx, xsly);
                        // 数据点
                        canvas.drawCircle(xslx, xsly, pointRadius, paint);
                    }
                }
                // 设置画笔空心
                paint.setStyle(Paint.Style.STROKE);
                // Switching to STROKE after the dots keeps them filled while the polygon is only
                // outlined, so each series stays visible over the others. close joins the last
                // point back to the first.
                this_path.close();
                canvas.drawPath(this_path, paint);
                // 第二组数据
                Paint paint_2 = new Paint();
                // The second series repeats the first with its own colour. The series are drawn in
                // order, so each outline lies over the previous ones.
                paint_2.setStyle(Paint.Style.FILL);
                paint_2.setColor(secondColor);
                paint_2.setStrokeWidth(strokeWidth);
                paint_2.setAntiAlias(true);
                this_path.reset();
                // 绘制第二组数据
                for (int i = 0; i < sideCount; i++) {
                    // 终点x轴坐标
                    float xslx;
                    // 终点y轴坐标
                    float xsly;
                    // 第二个选项容错
                    Integer secondValue;
                    // As in the first group, a null entry here is drawn as 0, at the centre.
                    if (secondValues[i] != null) {
                        secondValue = secondValues[i];
                    } else {
                        secondValue = 0;
                    }
                    if (i == 0) {
                        // 起点
                        this_path.moveTo(mCenterX, mCenterY - r1 / 100 * secondValue);
                        // 数据点
                        canvas.drawCircle(mCenterX, mCenterY - r1 / 100 * secondValue, pointRadius, paint_2);
                    } else {
                        // 终点x轴坐标
                        xslx = (float) (mCenterX - r1 * Math.sin(i * rad) / 100 * secondValue);
                        // 终点y轴坐标
                        xsly = (float) (mCenterY - r1 * Math.cos(i * rad) / 100 * secondValue);
                        // 数据路径
                        this_path.lineTo(xslx, xsly);
                        // 数据点
                        canvas.drawCircle(xslx, xsly, pointRadius, paint_2);
                    }
                }
                // 设置画笔空心
                paint_2.setStyle(Paint.Style.STROKE);
                this_path.close();
                canvas.drawPath(this_path, paint_2);
                // 第三组数据
                Paint paint_3 = new Paint();
                // The third series is drawn last, so its dots and outline lie on top.
                paint_3.setStyle(Paint.Style.FILL);
                paint_3.setColor(thirdColor);
                paint_3.setStrokeWidth(strokeWidth);
                paint_3.setAntiAlias(true);
                this_path.reset();
                // 绘制第三组数据
                for (int i = 0; i < sideCount; i++) {
                    // 终点x轴坐标
                    float xslx;
                    // 终点y轴坐标
                    float xsly;
                    // 第三个选项容错
                    Integer thirdValue;
                    if (thirdValues[i] != null) {
                        thirdValue = thirdValues[i];
                    } else {
                        thirdValue = 0;
                    }
                    if (i == 0) {
                        // 起点
                        this_path.moveTo(mCenterX, mCenterY - r1 / 100 * thirdValue);
                        // 数据点
                        canvas.drawCircle(mCenterX, mCenterY - r1 / 100 * thirdValue, pointRadius, paint_3);
                    } else {
                        // 终点x轴坐标
                        xslx = (float) (mCenterX - r1 * Math.sin(i * rad) / 100 * thirdValue);
                        // 终点y轴坐标
                        xsly = (float) (mCenterY - r1 * Math.cos(i * rad) / 100 * thirdValue);
                        // 数据路径
                        this_path.lineTo(xslx, xsly);
                        // 数据点
                        canvas.drawCircle(xslx, xsly, pointRadius, paint_3);
                    }
                }
                // 设置画笔空心
                paint_3.setStyle(Paint.Style.STROKE);
                this_path.close();
                canvas.drawPath(this_path, paint_3);
                // 绘制各顶点的标签文字
                textPaint.setColor(labelColor);
                // The size is reset before the labels, because drawLabel's left-side case may have
                // changed it.
                textPaint.setTextSize(textSize);
                for (int i = 0; i < sideCount; i++) {
                    // pointCoords holds the outer vertices recorded by drawGrid above, in the same
                    // order as the labels.
                    List<Float> ll = pointCoords.get(i);
                    // 对齐显示
                    if (i == 0 && labels[i] != null && labels[i].length() > 0) {
                        // 绘制标签:顶点上方居中
                        drawLabel(canvas, labels[i], 1, ll.get(0), ll.get(1));
                    } else {
                        // Vertices with index below half the count lie left of centre, since x =
                        // cx - r·sin and sin is positive there. Their labels go on the left and
                        // later ones on the right. With an even count, vertex n/2 points straight
                        // down and gets a centred label below it. Example: 6 sides put vertices
                        // 1–2 on the left, 3 below and 4–5 on the right; 5 sides put 1–2 on the
                        // left and 3–4 on the right.
                        if (sideCount % 2 == 0) {
                            // 偶数
                            if (i == sideCount / 2) {
                                if (labels[i] != null && labels[i].length() > 0) {
                                    // 绘制标签:顶点下方居中
                                    drawLabel(canvas, labels[i], 2, ll.get(0), ll.get(1));
                                }
                            } else if (i < sideCount / 2) {
                                if (labels[i] != null && labels[i].length() > 0) {
                                    // 绘制标签:顶点左侧
                                    drawLabel(canvas, labels[i], 3, ll.get(0), ll.get(1));
                                }
                            } else {
                                if (labels[i] != null && labels[i].length() > 0) {
                                    // 绘制标签:顶点右侧
                                    drawLabel(canvas, labels[i], 5, ll.get(0), ll.get(1));
                                }
                            }
                        } else {
                            // 奇数
                            if (i <= (sideCount - 1) / 2) {
                                if (labels[i] != null && labels[i].length() > 0) {
                                    drawLabel(canvas, labels[i], 3, ll.get(0), ll.get(1));
                                }
                            } else {
                                if (labels[i] != null && labels[i].length() > 0) {
                                    // 绘制标签:顶点右侧
                                    drawLabel(canvas, labels[i], 5, ll.get(0), ll.get(1));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * view测量方法
     *
     * @param widthMeasureSpec  view的宽度
     * @param heightMeasureSpec view的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            // Under AT_MOST the width ends up 0, so the view measures 0×0 and onDraw draws
            // nothing.
            width = 0;
        } else if (widthMode == MeasureSpec.EXACTLY) {
            // EXACTLY uses the given size as the width.
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);

            // UNSPECIFIED uses a fixed width of 200 px.
            width = 200;
        }
        // 高度与宽度相同
        this.width = width;
        // Height copies width, so the view is always square. This lets drawGrid's width-based
        // radius fit vertically.
        height = width;
        setMeasuredDimension(width, height);
    }

}
