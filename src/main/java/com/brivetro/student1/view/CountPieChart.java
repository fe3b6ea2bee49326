/*
 * Draws a ring-shaped pie chart from a list of LabeledValue items, with an optional colour legend
 * to its right. setData sums the values into total and calls computeSweeps, which rebuilds
 * parallel lists of sweep angles, colours and percentage strings that share indices with items.
 * onDraw walks those lists to draw the slices clockwise from the top and records each slice's
 * angle range. It then covers the centre with a white disc and writes the title. The radii come
 * from onSizeChanged, so drawing depends on a size pass having set them, and a setMode call only
 * changes the radius at the next size change.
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
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CountPieChart extends View implements GestureDetector.OnGestureListener {
    private int width;
    private int height;
    private Paint slicePaint;
    private Paint whitePaint;
    private Paint strokePaint;
    private Paint titlePaint;
    private Paint labelPaint;
    private float radius;
    private float innerRadius;
    private RectF arcRect;

    /**
     * These three lists are cleared and refilled together by computeSweeps and are read by item
     * index in onDraw, so they must be recomputed whenever items changes.
     */
    private List<Float> sweepAngles = new ArrayList<>();
    private List<String> colors = new ArrayList<>();
    private List<String> percents = new ArrayList<>();
    private List<LabeledValue> items;

    private String titleText = "";
    /**
     * Maps a slice index to {start, end} in degrees measured clockwise from twelve o'clock; onDraw
     * refills it on every draw.
     */
    private SparseArray<double[]> angleRanges = new SparseArray<>();

    /**
     * Mode 0 sets the radius to 80% of half the smaller padded side and mode 1 to 60%; any other
     * value leaves the previous radius in place.
     */
    private int mode = 0;
    /**
     * Held as an int; computeSweeps only tests it against zero, and a zero total switches the
     * chart to equal slices.
     */
    private int total = 0;

    private Path linePath = new Path();
    private Rect textBounds = new Rect();
    private boolean showLabels = true;

    public CountPieChart(Context context) {
        this(context, null);
    }

    public CountPieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private GestureDetector gestureDetector;

    public CountPieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private int animOffset;
    private int highlightIndex;
    private boolean animEnable;

    /**
     * Same conversion as Math.toRadians, for example 90 degrees gives π/2.
     */
    private double toRadians(double degrees) {
        return 2 * Math.PI * degrees / 360d;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moves the origin to one third across and half down, which leaves the right side free for
        // the legend; arcRect is centred on this new origin.
        canvas.translate(width / 3, height / 2);

        // Canvas angles run clockwise from three o'clock, so -90 puts the first slice at twelve
        // o'clock.
        float startAngle = -90f;
        titlePaint.setTextSize(30);

        for (int i = 0; items != null && items.size() > i; i++) {
            slicePaint.setColor(Color.parseColor(colors.get(i)));
            // expandBounds stretches arcRect toward the slice's middle for this one drawArc call,
            // and updateBounds afterwards restores the square so that later slices keep the normal
            // size.
            if (animEnable && i == highlightIndex) {
                expandBounds(startAngle, i, animOffset);
            }
            canvas.drawArc(arcRect, startAngle, sweepAngles.get(i), true, slicePaint);
            updateBounds();
//          扇形分区的角度
            double[] range = new double[2];
            // Converts the canvas angle to an angle from the top; for example, a first slice
            // starting at -90 with a sweep of 90 gives the range [0, 90].
            range[0] = 90 + startAngle;
            range[1] = range[0] + sweepAngles.get(i);
            angleRanges.put(i, range);
            float nextAngle = startAngle + sweepAngles.get(i);

//          比值既不为 0 也不为 1 时，在分区之间绘制 1 度的白色分隔
            if (items.get(0).getValue() / (items.get(0).getId()) != 0 && (items.get(0).getValue()) / (items.get(0).getId()) != 1) {
                canvas.drawArc(arcRect, nextAngle, 1, true, whitePaint);
            }
            startAngle = nextAngle + 1;
            // Gives the rim point at startAngle minus half the sweep, which is near the middle of
            // the slice just drawn (one degree past it, because startAngle has already advanced).
            float y = pointY(sweepAngles.get(i), startAngle);
            float x = pointX(sweepAngles.get(i), startAngle);
            linePath.reset();
            linePath.moveTo(x, y);
            // Scaling both coordinates by 1.2 gives the same direction, 20% beyond the rim.
            linePath.lineTo((float) (x * 1.2), (float) (y * 1.2));
            linePath.reset();
            linePath.moveTo((float) (x * 1.2), (float) (y * 1.2));
        }

        linePath.close();

//       中心白色圆
        canvas.drawCircle(0.0f, 0.0f, innerRadius, whitePaint);
        int line = titleText.length() / 2;
        int line2 = titleText.length() % 3;
        String titletext = titleText;
        fitTitle(titletext);
        titlePaint.setTextSize(44);
        titlePaint.setColor(Color.parseColor("#808080"));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        // A title longer than five characters is cut to five plus "..." and drawn centred, with
        // its baseline 30 px above the chart centre.
        if (titletext.length() > 5) {
            titletext = titletext.substring(0, 5) + "...";
        }
        canvas.drawText(titletext, 0, -30, titlePaint);
        // The canvas is restored before the legend, so the legend's fixed x positions are measured
        // from the view's own left edge.
        canvas.restore();
        if (showLabels) {
            drawLegend(canvas);
        }
    }

    //    绘制扇形图旁边的图例
    private void drawLegend(Canvas canvas) {
        float total = 0;
        // 总量
        for (int i = 0; items != null && items.size() > i; i++) {
            LabeledValue item = items.get(i);
            total += item.getValue();
        }

        for (int i = 0; items != null && items.size() > i; i++) {
            LabeledValue item = items.get(i);
            labelPaint.setColor(Color.parseColor(item.getColor()));
            // Bounds are measured before setTextSize(36), so the first row of the first draw is
            // measured at the initial size of 30 and the later rows at 36.
            labelPaint.getTextBounds(item.getName(), 0, item.getName().length(), textBounds);
            // The translations add up, so each legend row sits one text height plus 30 px below
            // the previous row; the swatch is at x 720 to 753 and the name starts at x 800.
            canvas.translate(0, textBounds.height() + 30);
            labelPaint.setStrokeWidth(8);
            labelPaint.setTextSize(36);
            canvas.drawRoundRect(new RectF(720, 40, 753, 73), 6, 6, labelPaint);
            labelPaint.setColor(Color.parseColor("#666666"));
            String name = item.getName();
            if (null != name && name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }
            canvas.drawText(name, 800, textBounds.height() / 2 + 57, labelPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        // Under wrap_content (AT_MOST) the smaller screen dimension is used. The view is then made
        // square from the smaller side; for example, EXACTLY 1080 wide with wrap_content height on
        // a 1080x1920 display gives 1080x1080.
        float width = modeW == MeasureSpec.AT_MOST ? getSize() : sizeW;
        float height = modeH == MeasureSpec.AT_MOST ? getSize() : sizeH;
        int size = (int) Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    /**
     * Returns the height of the painted glyph bounds, not the font's line height.
     */
    private float textHeight(Paint p, String text) {
        Rect bound = new Rect();
        p.getTextBounds(text, 0, text.length(), bound);
        return bound.height();
    }

    private float textWidth(Paint p, String text) {
        Rect bound = new Rect();
        p.getTextBounds(text, 0, text.length(), bound);
        return bound.width();
    }

    /**
     * A null or empty title skips the fitting.
     */
    private void fitTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            fitTextSize(title, 100);
        }
    }

    /**
     * Converts polar to Cartesian on the outer radius. Canvas y grows downward, so a positive sine
     * lies below the centre.
     */
    private float pointX(float sweepAngle, float startAngle) {
        return (float) (radius * Math.cos(Math.toRadians(startAngle - sweepAngle / 2)));
    }

    private float pointY(float sweepAngle, float startAngle) {
        return (float) (radius * Math.sin(Math.toRadians(startAngle - sweepAngle / 2)));
    }

    /**
     * Returns the smaller of the display's width and height in pixels.
     */
    private float getSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return Math.min(display.getWidth(), display.getHeight());
    }

    private void initPaints() {
        // Every touch reaches this detector through onTouchEvent, and this view is its listener.
        gestureDetector = new GestureDetector(getContext(), this);
        gestureDetector.setIsLongpressEnabled(false);

        arcRect = new RectF();
        slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        slicePaint.setColor(Color.RED);

        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(4);
        strokePaint.setStyle(Paint.Style.STROKE);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(30);
        titlePaint.setColor(Color.BLACK);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(30);
    }

    /**
     * Lowers the title size one step per recursive call until the text width and 2.5 times its
     * height both fit within innerRadius·√2, the side of a square inscribed in the hole. For
     * example, innerRadius 100 gives a limit of about 141.4.
     */
    private void fitTextSize(String text, int size) {
        titlePaint.setTextSize(size);
        float textWidth = textWidth(titlePaint, text);
        float textHeight = textHeight(titlePaint, text);
        if (textWidth > innerRadius * 1.41421) {
            fitTextSize(text, size - 1);
        } else if ((textHeight * 2) * 1.25 > innerRadius * 1.41421) {
            fitTextSize(text, size - 1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding is removed before the radius is taken. With w = h = 1000, no padding and mode 0,
        // integer halving gives 500, the radius is 400 and innerRadius is 240.
        width = w - getPaddingLeft() - getPaddingRight();
        height = h - getPaddingTop() - getPaddingBottom();
        if (mode == 0) {
            radius = (float) ((Math.min(width, height) / 2) * 0.8);
        } else if (mode == 1) {
            radius = (float) ((Math.min(width, height) / 2) * 0.6);
        }
        // This must follow the radius assignment, otherwise arcRect keeps its old size.
        updateBounds();
        innerRadius = (float) (radius * 0.6);
    }

    /*
     * We want a square bounding box, radius * 2 for width and height, left &
     * top (bottom & right too) will be negative radius
     */
    private void updateBounds() {
        arcRect.left = -radius;
        arcRect.top = -radius;
        arcRect.right = radius;
        arcRect.bottom = radius;
    }

    /*
     * Pushes the slice that has been clicked/tapped out from the pie
     */
    private void expandBounds(float startAngle, int position, int offset) {
        // midAngle is the slice centre in canvas degrees. Each branch pushes out only the two rect
        // edges that face that direction, so the rect grows rather than moves. For example,
        // midAngle -45 becomes 45 after adding 90, so right grows by sin 45°·offset (about
        // 0.707·offset) and top moves up by cos 45°·offset. Angles above 180 fall into the last
        // branch.
        float midAngle = startAngle + sweepAngles.get(position) / 2;
        if (midAngle >= -90 && midAngle <= 0) {
            midAngle += 90;
            arcRect.right += Math.sin(toRadians(midAngle)) * offset;
            arcRect.top -= Math.cos(toRadians(midAngle)) * offset;
        } else if (midAngle > 0 && midAngle <= 90) {
            arcRect.right += Math.cos(toRadians(midAngle)) * offset;
            arcRect.bottom += Math.sin(toRadians(midAngle)) * offset;
        } else if (midAngle > 90 && midAngle <= 180) {
            midAngle -= 90;
            arcRect.left -= Math.sin(toRadians(midAngle)) * offset;
            arcRect.bottom += Math.cos(toRadians(midAngle)) * offset;
        } else {
            midAngle -= 180;
            arcRect.left -= Math.cos(toRadians(midAngle)) * offset;
            arcRect.top -= Math.sin(toRadians(midAngle)) * offset;
        }
    }

    private void computeSweeps() {
        // Clearing first keeps repeated setData calls from appending to old angles.
        sweepAngles.clear();
        colors.clear();
        percents.clear();

        if (items == null || items.size() <= 0) {
            return;
        }

        float sum = 0;
        for (LabeledValue item : items) {
            sum += item.getValue();
            colors.add(item.getColor());
        }

        for (int i = 0; i < items.size(); i++) {
            LabeledValue item = items.get(i);
            BigDecimal fullAngle ;
//            计算等分值的扇形图
            if((item.getValue()/item.getId()) == 0){
                fullAngle = BigDecimal.valueOf(360);
            }else {
                fullAngle = BigDecimal.valueOf(360);
            }
            BigDecimal value = new BigDecimal(String.valueOf(item.getValue()));
            BigDecimal splitNum = BigDecimal.valueOf(360);
            BigDecimal total_b = BigDecimal.valueOf(sum);
            // With a zero total each slice gets 360/n, for example 90 each for four items.
            // Otherwise each value is divided by the sum to five places and multiplied by 360;
            // values 1 and 3 give 0.25·360 = 90 and 0.75·360 = 270.
            if (total == 0) {
                value = value.divide(splitNum, 5, BigDecimal.ROUND_HALF_UP); //  值
            } else {
                value = value.divide(total_b, 5, BigDecimal.ROUND_HALF_UP); //  值
            }
            value = value.multiply(fullAngle);
            if (total == 0) {
                sweepAngles.add((360f / items.size()));  //角度
            } else {
                sweepAngles.add(value.floatValue());  //角度
            }

            // 百分比
            BigDecimal temp = BigDecimal.valueOf(100);
            BigDecimal value1 = new BigDecimal(String.valueOf(item.getValue()));
            // Percent strings use two decimals: value·100/sum gives "25.00" and "75.00" for the
            // example above. With a zero total the value is divided by 360 instead.
            if (total == 0) {
                percents.add((value1.multiply(temp).divide(BigDecimal.valueOf(360), 2, BigDecimal.ROUND_HALF_UP)).toPlainString());
            } else {
                percents.add((value1.multiply(temp).divide(total_b, 2, BigDecimal.ROUND_HALF_UP)).toPlainString());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown returns true, so the detector reports the down event as handled and the view
        // keeps receiving the rest of the gesture.
        return gestureDetector.onTouchEvent(event);
    }


    public void setAnimEnable(boolean animEnable) {
        this.animEnable = animEnable;
    }

    /**
     * Keeps a reference to the caller's list, recomputes the angles and requests a redraw; the
     * sizes from onSizeChanged are still needed before the drawing is correct.
     */
    public void setData(List<LabeledValue> items) {
        this.items = items;
        total = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                total += items.get(i).getValue();
            }
        }

        computeSweeps();
        invalidate();
    }

    /**
     * Neither recomputes the radius nor redraws; the new mode applies at the next onSizeChanged.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Does not invalidate; the title appears at the next draw.
     */
    public void setTitleText(String title) {
        this.titleText = title;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {

    }

    public interface OnItemClickListener {
    }

}
