/*
 * Draws a smoothed line chart of integers on a fixed 0 to 120 scale, with dashed grid lines every
 * 20, point markers, value text, month labels and a gradient fill under the curve. setData stores
 * the list, color and time unit and rebuilds the paints. Each onDraw prunes zeros after the
 * current month and builds labels. It then runs computeScale, computePoints and drawChart in that
 * order, each reading fields the previous one set. drawChart strokes the curve, then
 * drawGradientFill closes the same path down to the baseline and fills it, and drawGrid paints
 * last.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class StudyReportLine extends View {
    private Paint valueTextPaint;

    private Paint backgroundPaint;
    private float viewWidth;
    private float viewHeight;
    private Paint axisTextPaint;
    private List<Integer> values = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    /**
     * Reset to 120 in onDraw before every scale computation, so the y axis never adapts to the
     * data.
     */
    private float maxValue;
    private float yScale;
    private float xStep;
    private Paint linePaint;
    private String lineColor;
    private Paint pointPaint;
    private Paint pointStrokePaint;
    private Paint gradientPaint;
    private float bottomPadding;
    private Path curvePath;
    /**
     * Share of half the distance between a point's neighbours used as its curve tangent; 0 would
     * give straight segments.
     */
    private float smoothness = 0.24f;
    private ArrayList<PointF> points;
    private Paint gridPaint;
    private String timeUnit = "year";// 标注是年还是月数据

    public StudyReportLine(Context context) {
        this(context, null);
    }

    public StudyReportLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyReportLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
    }

    private void drawGradientFill(Canvas canvas, List<PointF> points) {
        // 创建渐变色对象
        LinearGradient gradient = null;
        // Only these two line colors get a vertical gradient; any other leaves the shader null, so
        // the fill uses the paint's translucent white.
        if (lineColor != null && lineColor.equals("#505CFF")) {
            gradient = new LinearGradient(0, 0, 0, getMeasuredHeight(),
                    new int[]{Color.parseColor("#757eff"), Color.parseColor("#adb2ff"), Color.parseColor("#dee0ff")},
                    new float[]{.5f, .65f, .85f}, Shader.TileMode.REPEAT);
        } else if (lineColor != null && lineColor.equals("#FFBB50")) {
            gradient = new LinearGradient(0, 0, 0, getMeasuredHeight(),
                    new int[]{Color.parseColor("#ffc467"), Color.parseColor("#ffd697"), Color.parseColor("#ffe5bc")},
                    new float[]{.5f, .65f, .85f}, Shader.TileMode.REPEAT);
        }

        gradientPaint.setShader(gradient);

        if (points == null || points.size() <= 0 || this.points == null || this.points.size() <= 0) {
            return;
        }

        // Extends the already stroked curve straight down to the baseline at the last point and
        // back along it to the first, closing the area under the curve.
        curvePath.lineTo(this.points.get(points.size() - 1).x, viewHeight - bottomPadding);
        curvePath.lineTo(this.points.get(0).x, viewHeight - bottomPadding);
        curvePath.close();

        canvas.drawPath(curvePath, gradientPaint);
    }

    private void drawGrid(Canvas canvas) {
        // 计算y轴文字的高度
        Rect rect = new Rect();
        gridPaint.getTextBounds("0", 0, 1, rect);
        // x positions 50, 40 and 100 are raw pixels, not dp, and the text height is measured with
        // gridPaint, which has the default text size.
        canvas.drawText("0", 50, viewHeight - bottomPadding - rect.height() / 2 - dpToPx(4), axisTextPaint);
        canvas.drawLine(100, viewHeight - bottomPadding, viewWidth, viewHeight - bottomPadding, this.gridPaint);
        // Five dashed lines for 20 to 100; valY2 minus bottomPadding is the same y that
        // computePoints gives a value of 20 * i.
        for (int i = 1; i < 6; i++) {
            String label = i * 20 + "";
            // 第i条分割线对应的y坐标
            float valY2 = viewHeight - yScale * 20 * i;
            // 绘制y轴文字
            canvas.drawText(label, 40, valY2 - bottomPadding - rect.height() / 2 - dpToPx(4) + 25, axisTextPaint);

            // 绘制区域分割线（虚线）
            Path gridPath = new Path();
            gridPath.moveTo(100, valY2 - bottomPadding);
            gridPath.lineTo(viewWidth, valY2 - bottomPadding);

            DashPathEffect effect = new DashPathEffect(new float[]{16, 4}, 0);
            gridPaint.setPathEffect(effect);

            //绘制虚线
            canvas.drawPath(gridPath, this.gridPaint);
        }
    }

    private void initPaints() {
        valueTextPaint = new Paint();

        // Runs from the constructor and again from setData and setLineColor, replacing every paint
        // and the curve path; a null or empty color falls back to the first gradient color.
        if (lineColor == null || lineColor.equals("")) {
            lineColor = "#505CFF";
        }

        valueTextPaint.setColor(Color.parseColor(lineColor));
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setTextSize(contextDpToPx(getContext(), 12));
        valueTextPaint.setStrokeWidth(contextDpToPx(getContext(), 1));

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#CBF2ED"));
        backgroundPaint.setAntiAlias(true);

        axisTextPaint = new Paint();
        axisTextPaint.setColor(Color.parseColor("#999999"));
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setTextSize(contextDpToPx(getContext(), 11));

        pointStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointStrokePaint.setColor(Color.parseColor(lineColor)); // 使用原始的线条颜色
        pointStrokePaint.setStrokeWidth(contextDpToPx(getContext(), 2)); // 设置描边宽度
        pointStrokePaint.setStyle(Paint.Style.STROKE); // 设置为描边样式

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.FILL);

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setColor(0x50FFFFFF); // 可以根据需要调整颜色和透明度
        gradientPaint.setStyle(Paint.Style.FILL);

        // 底部空出来的距离
        bottomPadding = dpToPx(20);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor(lineColor));
        linePaint.setStrokeWidth(contextDpToPx(getContext(), 2));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);
        gridPaint.setColor(Color.parseColor("#DDDDDD"));
        gridPaint.setStrokeWidth(dpToPx(0.5f));

        curvePath = new Path();
    }

    public int dpToPx(float dp) {

        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public int contextDpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    // 初始化坐标的参数
    private void computeScale() {
        // 计算y轴缩放比例yScale与x轴间距xStep
        Rect rect = new Rect();
        // 根据view高度与数据最大值计算y轴缩放比例
        yScale = (viewHeight - bottomPadding - rect.height() * 2) / maxValue;

        // rect is empty, so yScale is (viewHeight - bottomPadding) / maxValue: a 600px view with
        // 60px padding gives 4.5px per unit.
        if (values == null || values.size() <= 0) {
            xStep = 50f;
        } else {
            // Five steps per value: 1080px and 12 values give 18px.
            xStep = viewWidth / (float) (values.size() * 5);
        }
    }

    private void drawChart(Canvas canvas) {
        // The curve, markers and fill need at least one point; the grid is drawn either way.
        if (points != null && points.size() > 0) {
            List<PointF> smoothPoints = new ArrayList<>();
            smoothPoints.addAll(points);

            curvePath.reset();
            curvePath.moveTo(smoothPoints.get(0).x, smoothPoints.get(0).y);

            float controlX = 0;
            float controlY = 0;

            for (int i = 1; i < smoothPoints.size(); i++) {
                PointF currentPoint = smoothPoints.get(i);
                PointF prevPoint = smoothPoints.get(i - 1);

                // The first control point continues the previous segment's tangent (zero on the
                // first segment); the second is set back from the current point by a tangent from
                // its neighbours, or from itself and the previous point at the end.
                float prevCtrlX = prevPoint.x + controlX;
                float prevCtrlY = prevPoint.y + controlY;

                int nextIndex = (i + 1 < smoothPoints.size()) ? i + 1 : i;

                PointF nextPoint = smoothPoints.get(nextIndex);

                controlX = (nextPoint.x - prevPoint.x) / 2 * smoothness;
                controlY = (nextPoint.y - prevPoint.y) / 2 * smoothness;

                float currCtrlX = currentPoint.x - controlX;
                // Keeps flat runs flat: for (10,100), (50,100), (90,60), controlY at the middle
                // point is -4.8, but prevCtrlY already equals 100, so the control stays at y 100.
                float currCtrlY = (prevCtrlY == currentPoint.y) ? prevCtrlY : currentPoint.y - controlY;

                curvePath.cubicTo(prevCtrlX, prevCtrlY, currCtrlX, currCtrlY, currentPoint.x, currentPoint.y);
            }
            //绘制路径 画折线图
            canvas.drawPath(curvePath, linePaint);


            // Drawn after the stroke: value text 6dp above each point, a 3dp ring in the line
            // color, then a 2dp white disc inside it.
            for (int i = 0; i < smoothPoints.size(); i++) {
                // 获取当前点的坐标
                float x2 = smoothPoints.get(i).x;
                float y2 = smoothPoints.get(i).y;

                // 在点上方绘制数值
                String value = String.valueOf(values.get(i).intValue());
                // 计算文字大小
                Rect rect = new Rect();
                valueTextPaint.getTextBounds(value, 0, value.length(), rect);
                canvas.drawText(value, x2 - rect.width() / 2, y2 - dpToPx(6), valueTextPaint);
                canvas.drawCircle(x2, y2, dpToPx(3), pointStrokePaint);
                canvas.drawCircle(x2, y2, dpToPx(2), pointPaint);

                // 在点下方绘制标签
                Rect rect1 = new Rect();
                // Labels are empty for a time unit other than year or month; otherwise they hold
                // one entry per remaining value.
                if (labels != null && labels.size() > 0) {
                    axisTextPaint.getTextBounds(labels.get(i), 0, labels.get(i).length(), rect1);
                    canvas.drawText(labels.get(i), x2 - rect1.width() / 2, viewHeight - dpToPx(2), axisTextPaint);
                }
            }
            drawGradientFill(canvas, smoothPoints);
        }
        drawGrid(canvas);
    }

    private void computePoints() {
        int margin = dpToPx(50);
        points = new ArrayList<>();
        // With xStep 18 and a 150px margin, point 0 lands at x 168 and point 11 at 960; a value of
        // 100 at 4.5px per unit on a 600px view with 60px padding lands at y 90.
        for (int i = 0; i < values.size(); i++) {
            // 计算x坐标并使数据居中
            float x = xStep + (i * 4 * xStep) + margin;
            // 计算y坐标
            float y = viewHeight - yScale * values.get(i) - bottomPadding;
            points.add(new PointF(x, y));
        }
    }

    public void setData(List<Integer> values, String color, String timeUnit) {
        // The list is kept by reference, so onDraw's pruning also shrinks the caller's list.
        this.values = values;
        this.lineColor = color;
        this.timeUnit = timeUnit;
        initPaints();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 处理当前请求月份 如果某个月份值为0则不进行展示
        int size = values != null ? values.size() : 0;
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1; // 获取月份值
        labels.clear();
        // Counts original positions: a zero after the current month is removed, and any other
        // value is labelled with its position, so in March with zeros from April on only 1月 to 3月
        // remain.
        if (this.values != null && this.values.size() != 0 && this.timeUnit.equals("year")) {
            Iterator<Integer> iterator = this.values.iterator();

            int index = 0;
            while (iterator.hasNext()) {
                index++;
                Integer next = iterator.next();
                if (index > month && next == 0) {
                    iterator.remove(); // 使用迭代器删除当前元素
                } else {
                    labels.add(index + "月");
                }
            }
        } else if (this.values != null && this.values.size() != 0 && this.timeUnit.equals("month")) {
            Iterator<Integer> iterator = this.values.iterator();

            int index = 0;
            while (iterator.hasNext()) {
                index++;
                Integer next = iterator.next();
                if (index > month && next == 0) {
                    iterator.remove(); // 使用迭代器删除当前元素
                } else {
                    labels.add("第" + index + "月");
                }
            }
        }
        // Order matters: computeScale needs maxValue and the measured size, computePoints needs
        // yScale and xStep, and drawChart needs points.
        this.maxValue = 120;
        computeScale();
        computePoints();
        drawChart(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
        // Rebuilds the paints without invalidating, so the color shows at the next draw.
        initPaints();
    }
}
