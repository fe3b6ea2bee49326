/*
 * Draws a donut chart from a list of labeled values, with an optional title in the hole, an
 * optional large percentage for the first item, and a legend to the right. setData sums the values
 * and fills the sweep-angle and color lists, which run in the same order as the data; onDraw reads
 * them by index, so data must be set through setData before drawing. onSizeChanged derives the
 * outer and inner radius and the arc bounds that onDraw and explodeSlice use, and onDraw restores
 * the bounds after each slice. Touches go through a GestureDetector that claims each gesture on
 * down but performs no action.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PieChart2 extends View implements GestureDetector.OnGestureListener {
    /**
     * One sweep angle in degrees per item of dataList, in the same order, rebuilt by
     * computeSweepAngles. onDraw reads index i for every i below dataList.size(), so dataList must
     * not grow after setData.
     */
    private List<Float> sweepAngles = new ArrayList<>();
    /**
     * Color strings per item in dataList order, later passed to Color.parseColor, so each must be
     * a form it accepts such as "#RRGGBB".
     */
    private List<String> colors = new ArrayList<>();// 颜色list

    private List<String> percentTexts = new ArrayList<>();

    private float radius;
    private int viewWidth;
    private int viewHeight;
    private Paint fillPaint;
    private Paint whitePaint;
    private Paint strokePaint;
    private Paint textPaint;
    private RectF arcBounds;
    private String titleText = "";
    private boolean animEnable;

    /**
     * Index of the slice whose bounds explodeSlice pushes outward while animEnable is true; it
     * defaults to 0, the first slice.
     */
    private int explodeIndex;

    private int explodeOffset;
    private float innerRadius;
    private GestureDetector gestureDetector;
    /**
     * Per slice index, its start and end angle in degrees shifted by +90, so 0 is the top of the
     * circle and angles grow clockwise; refilled on every draw.
     */
    private SparseArray<double[]> angleRanges = new SparseArray<>();
    /**
     * 0 places the pie center at a quarter of the width, leaving the right side for the legend; 1
     * centers it and shows the first item's ratio as a percentage in the hole. Any other value
     * skips the translation.
     */
    private int mode = 0;

    private Paint labelPaint;

    private List<LabeledValue> dataList;

    /**
     * Sum of the values. Zero switches the chart to equal slices and makes the legend show "0.0%".
     */
    private float total = 0;

    private Path centerPath = new Path();

    private Rect textBounds = new Rect();

    private boolean showLegend = true;

    public PieChart2(Context context) {
        this(context, null);
    }

    public PieChart2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Only a non-empty title is fitted, starting from size 100 and stepping down.
     */
    private void adjustTitleSize(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            shrinkTextSize(titleText, 100);
        }
    }

    /**
     * 画图例
     * @param canvas
     */
    private void drawLegend(Canvas canvas) {
        // This float sum gives the legend percentages, while the zero test below uses the field.
        float total = 0f;
        for (int i = 0; dataList != null && dataList.size() > i; i++) {
            total += dataList.get(i).getValue();
        }
        // Each row shifts the canvas down by the name's text height plus 20 and keeps that shift,
        // so the fixed swatch rectangle and text positions below land one row lower each time. The
        // shifts are not undone, and onDraw calls this last, after restore.
        for (int i = 0; dataList != null && dataList.size() > i; i++) {
            LabeledValue value = dataList.get(i);
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            labelPaint.setColor(Color.parseColor(value.getColor()));
            labelPaint.getTextBounds(value.getName(), 0, value.getName().length(), textBounds);
            canvas.translate(0, textBounds.height() + 20);
            labelPaint.setStrokeWidth(8f);
            labelPaint.setTextSize(36);
            RectF swatchRect = new RectF(570, 90, 603, 123);// 设置个新的长方形
            canvas.drawRoundRect(swatchRect, 6f, 6f, labelPaint);
            labelPaint.setColor(Color.parseColor("#999999"));
            String name = value.getName();
            // Names longer than five characters are cut to five plus "...", e.g. "Mathematics"
            // becomes "Mathe...".
            if(name != null && name.length() > 5) {
                name = name.subSequence(0, 5) + "...";
            }
            canvas.drawText(name, 650, textBounds.height()/ 2 + 105, labelPaint);
            labelPaint.setColor(Color.parseColor("#333333"));
            // Example: values 1 and 2 give a share of 1/3, shown as 33.3% after half-up rounding
            // to one decimal.
            float share = value.getValue() / total;
                // With a zero sum the share is NaN or infinite, and new BigDecimal throws
                // NumberFormatException for those, so the row shows a fixed 0.0% instead.
                if(this.total == 0) {
                    new BigDecimal(100);
                    canvas.drawText("0.0%", 860, textBounds.height()/ 2 + 105, labelPaint);
                } else {
                    canvas.drawText(new BigDecimal(share * 100).setScale(1, BigDecimal.ROUND_HALF_UP)
                                .floatValue() + "%", 860, textBounds.height()/ 2 + 105, labelPaint);
                }
        }
    }

    /**
     * Both text helpers use the tight pixel bounds of the actual glyphs from getTextBounds, so the
     * result depends on the characters and not only on the font size.
     */
    private float getTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    private float getTextWidth(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    private double degreesToRadians(double angleInDegrees) {
        return (((2 * Math.PI) * angleInDegrees) / 360);
    }

    /**
     * Callers pass startAngle already moved past the slice and its divider, so startAngle - sweepAngle/2 is
     * about the middle of the slice.
     */
    private float getPointX(float sweepAngle, float startAngle) {
        return (float) (radius * Math.cos(Math.toRadians(startAngle - sweepAngle / 2)));
    }

    /**
     * Smaller of the default display's width and height in pixels; onMeasure uses it as the size
     * cap when a dimension is AT_MOST.
     */
    private float getSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return Math.min((float) wm.getDefaultDisplay().getWidth(), (float) wm.getDefaultDisplay().getHeight());
    }

    /**
     * Same as getPointX for the y coordinate; because canvas y points down, positive angles lie
     * below the center.
     */
    private float getPointY(float sweepAngle, float stAngle) {
        return (float) (radius * Math.sin(Math.toRadians(stAngle - sweepAngle / 2)));
    }
    private void initPaints() {
        // The detector forwards touch events to this view's OnGestureListener methods; long press
        // is turned off, so onLongPress is not reached.
        gestureDetector = new GestureDetector(getContext(), this);
        gestureDetector.setIsLongpressEnabled(false);
        arcBounds = new RectF();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 红色
        fillPaint.setColor(Color.RED);
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 描边
        strokePaint.setStrokeWidth(4);
        strokePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 字
        textPaint.setTextSize(30);
        textPaint.setColor(Color.BLACK);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(30);
    }

    /**
     * Recursively lowers the size by 1 from textSize until the text's width is at most innerRadius
     * × 1.41421 (about √2) and 2.5 times its height also fits that limit; the last size tried
     * stays on textPaint. Example: innerRadius 144 gives a limit of about 203.6 px. Relies on
     * innerRadius from onSizeChanged.
     */
    private void shrinkTextSize(String text, int textSize) {
        textPaint.setTextSize(textSize);
        float textWidth = getTextWidth(textPaint, text);
        float textHeight = getTextHeight(textPaint, text);

        if (textWidth > innerRadius * 1.41421) {
            shrinkTextSize(text, --textSize);
        } else if (textHeight * 2.5 > innerRadius * 1.41421) {
            shrinkTextSize(text, --textSize);
        }
    }

    /**
     * A square centered on the origin, because onDraw translates the canvas to the pie's center
     * before drawing.
     */
    private void updateArcBounds() {
        arcBounds.set(-radius, -radius, radius, radius);
    }

    private void explodeSlice(float startAngle, int explodeIndex, int offset) {
        // startAngle plus half the sweep is the slice's mid angle, despite the name endAngle.
        // Canvas angles run clockwise from 3 o'clock, so each branch pushes the one or two bound
        // edges that face that direction outward by the offset's x and y parts, stretching the
        // oval rather than moving it. Example: mid angle -45 and offset 20 give shifts of about
        // 14.1, so right grows by 14.1 and top drops by 14.1.
        float endAngle = startAngle + sweepAngles.get(explodeIndex) / 2;

        if (endAngle >= -90 && endAngle <= 0) { // Top-Right:
            // +x ===> +y
            double existingAngle = endAngle + 90; // 0 to ninety degrees
            double xShift = offset * Math.sin(degreesToRadians(existingAngle));
            double yShift = offset * Math.cos(degreesToRadians(existingAngle));

            arcBounds.right += xShift;
            arcBounds.top -= yShift;

        } else if (endAngle > 0 && endAngle <= 90) { // Bottom-Right:
            // +x ===> +y
            double existingAngle = endAngle; // 0 to ninety degrees
            double xShift = offset * Math.cos(degreesToRadians(existingAngle));
            double yShift = offset * Math.sin(degreesToRadians(existingAngle));

            arcBounds.right += xShift;
            arcBounds.bottom += yShift;

        } else if (endAngle > 90 && endAngle <= 180) { // Bottom-Left:
            // -x ===> +y
            double existingAngle = endAngle - 90; // 0 to ninety degrees
            double xShift = offset * Math.sin(degreesToRadians(existingAngle));
            double yShift = offset * Math.cos(degreesToRadians(existingAngle));
            arcBounds.left -= xShift;
            arcBounds.bottom += yShift;

        } else { // Top-Left: -x ==> -y
            // Covers mid angles above 180, up to about 270 from onDraw's -90 start, measured from
            // the left edge.
            double existingAngle = endAngle - 180; // 0 to ninety degrees
            double xShift = offset * Math.cos(degreesToRadians(existingAngle));
            double yShift = offset * Math.sin(degreesToRadians(existingAngle));
            arcBounds.left -= xShift;
            arcBounds.top -= yShift;

        }
    }

    /**
     * Rebuilds the three per-item lists from dataList. With a nonzero total, each sweep is
     * value/sum rounded half-up to five decimals, times 360: values 1 and 3 give 0.25 × 360 = 90
     * and 0.75 × 360 = 270, with percent texts "25.00" and "75.00". With a zero total every slice
     * gets 360/n degrees, so the pie still closes.
     */
    private void computeSweepAngles() {
        sweepAngles.clear();
        colors.clear();
        percentTexts.clear();
        if(dataList != null && dataList.size() > 0) {
            float sum = 0;
            for (LabeledValue lv : dataList) {
                sum += lv.getValue();
                colors.add(lv.getColor());
            }
            for (int i = 0; i < dataList.size(); i++) {
                LabeledValue lv = dataList.get(i);
                BigDecimal angle360 = lv.getValue() / lv.getId() == 0 ? BigDecimal.valueOf(360)
                        : BigDecimal.valueOf(360);
                BigDecimal valueDecimal = new BigDecimal(String.valueOf(lv.getValue()));
                BigDecimal sumDecimal = BigDecimal.valueOf(sum);

                BigDecimal divide;

                divide = total == 0 ? valueDecimal.divide(BigDecimal.valueOf(360), 5, BigDecimal.ROUND_HALF_UP) :
                        valueDecimal.divide(sumDecimal, 5, BigDecimal.ROUND_HALF_UP);

                divide = divide.multiply(angle360);
                if(total == 0) {
                    sweepAngles.add(360.0f / dataList.size());
                } else {
                    sweepAngles.add(divide.floatValue());
                }
                if(total == 0) {
                    percentTexts.add(valueDecimal.multiply(new BigDecimal(100)).divide(BigDecimal.valueOf(360), 2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString());
                } else {
                    percentTexts.add(valueDecimal.multiply(new BigDecimal(100)).divide(sumDecimal, 2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString());
                }

            }
        }
    }

    /**
     * Like the other setters except setData, this does not invalidate; the change shows on the
     * next redraw.
     */
    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw pie slices and divider lines
        float startAngle = -90;
        canvas.save();
        // Moves the origin to the pie center, at a quarter of the width in mode 0 or at the middle
        // in mode 1; arcBounds and the title are centered on this origin.
        if(mode == 0) {
            canvas.translate(viewWidth / 4, viewHeight / 2);
        } else if(mode == 1) {
            canvas.translate(viewWidth / 2, viewHeight / 2);
        }
        textPaint.setTextSize(30);
        for (int i = 0; dataList != null && dataList.size() > i; i++) {
            float sweepAngle = sweepAngles.get(i);
            fillPaint.setColor(Color.parseColor(colors.get(i)));
            // The pushed-out bounds apply to this arc only, because updateArcBounds right after
            // the draw restores the square.
            if (animEnable && i == explodeIndex) {
                explodeSlice(startAngle, i, explodeOffset);
            }
            // 画扇形
            canvas.drawArc(arcBounds, startAngle, sweepAngle, true, fillPaint);
            updateArcBounds();
            // 将对应的扇形区域保存到angleRanges中，起始位置是-90，整体统一加了90
            angleRanges.put(i, new double[] { startAngle + 90, startAngle + 90 + (double) sweepAngle });
            startAngle += sweepAngle;

            // 比例为0或1时不用加分隔线
            float ratio = dataList.get(0).getValue() / dataList.get(0).getId();
            if (ratio != 0 && ratio != 1) {
                // 下面是各区块之间的分隔线的计算与绘制
                canvas.drawArc(arcBounds, startAngle, 1, true, whitePaint);
            }
            // This 1-degree step is taken whether or not the divider was drawn, so each slice
            // starts one degree later for every slice before it.
            startAngle += 1;
            // startAngle now sits past this slice and its 1-degree step, so the computed point
            // lies on the outer radius one degree past the slice's middle.
            float x = getPointX(sweepAngles.get(i), startAngle);
            float y = getPointY(sweepAngles.get(i), startAngle);
            // 拐点
            centerPath.reset();
            centerPath.moveTo(x, y);
            centerPath.lineTo((float) (x * 1.2), (float) (y * 1.2));
            centerPath.reset();
            centerPath.moveTo((float) (x * 1.2), (float) (y * 1.2));
        }
        centerPath.close();
        // 中圆
        canvas.drawCircle(0, 0, innerRadius, whitePaint);

        // 中圆文字
        double ceil = Math.ceil(titleText.length() / 2);
        int x = titleText.length() % 3;
        String circleTitleInfo = titleText;
        adjustTitleSize(circleTitleInfo);
        // The title is drawn at this fixed size, in place of the size adjustTitleSize left on
        // textPaint.
        textPaint.setTextSize(44);
        textPaint.setColor(Color.parseColor("#808080"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        if(circleTitleInfo.length() > 5) {
            circleTitleInfo = circleTitleInfo.subSequence(0, 5) + "...";
        }
        // Center alignment puts the title's middle on x 0, and y -30 raises its baseline above the
        // center.
        canvas.drawText(circleTitleInfo, 0, -30, textPaint);

        if (mode == 1) {
            // Needs a non-empty dataList. The ratio is rounded half-up to two decimals and scaled,
            // e.g. 0.456 becomes 0.46 and then 46.
            float ratio = dataList.get(0).getValue() / dataList.get(0).getId();
            BigDecimal ratioDecimal = new BigDecimal(ratio);
            int percent = (int) (ratioDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() * 100);
            String percentage = "" + percent;
            textPaint.setTextSize(80);
            textPaint.setColor(Color.parseColor("#333333"));
            textPaint.setTextAlign(Paint.Align.CENTER);
            // A three-digit "100" is shifted 20 px left so it does not run into the % sign drawn
            // at x 65.
            if ("100".equals(percentage)) {
                canvas.drawText(percentage, -20, 65, textPaint);
            } else {
                canvas.drawText(percentage, 0, 65, textPaint);
            }

            textPaint.setTextSize(48);
            textPaint.setColor(Color.parseColor("#333333"));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("%", 65, 65, textPaint);
        }
        canvas.restore();

        // 画图例
        if(showLegend) {
            // Runs after restore, in the view's own coordinates with the origin at the top-left.
            drawLegend(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always reports a square. An AT_MOST dimension is capped by the smaller display side, and
        // with both AT_MOST the display side alone is used, e.g. a 1080 × 2340 display gives 1080
        // × 1080.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int chosenDimension = Math.min(widthSize, heightSize);

        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            chosenDimension = (int) getSize();
        } else if (widthMode == MeasureSpec.AT_MOST) {
            chosenDimension = Math.min((int) getSize(), heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            chosenDimension = Math.min(widthSize, (int) getSize());
        }

        setMeasuredDimension(chosenDimension, chosenDimension);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // Example: a 1000 × 600 content area gives radius 600 / 2 × 0.8 = 240 and inner radius
        // 144; the halving is integer division before the scale.
        viewWidth = width - getPaddingLeft() - getPaddingRight();
        viewHeight = height - getPaddingTop() - getPaddingBottom();

        // 大圆半径
        radius = (float) ((Math.min(viewWidth, viewHeight) / 2) * 0.8);
        updateArcBounds();
        // 中圆半径
        innerRadius = (float) (radius * 0.6);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns the detector's verdict; since onDown returns true, each gesture's down event is
        // consumed and the later events of that gesture keep arriving here.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    public void setAnimEnable(boolean animEnable) {
        this.animEnable = animEnable;
    }

    /**
     * Sums the values into total before computeSweepAngles, which reads that field to choose equal
     * slices when it is zero, then requests a redraw. A null or empty list leaves total at 0 and
     * the derived lists empty.
     */
    public void setData(List<LabeledValue> dataList) {
        this.dataList = dataList;
        total = 0;
        if(dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                total += dataList.get(i).getValue();
            }
        }
        computeSweepAngles();
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Returns true without acting, so scrolling over the chart is reported as handled.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    }

    public interface OnItemClickListener {
    }
}
