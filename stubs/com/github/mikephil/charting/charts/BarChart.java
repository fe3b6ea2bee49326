// Stand-in for MPAndroidChart 3.1's com.github.mikephil.charting.charts.BarChart (library not served):
// a View that draws the bars of its BarData with Canvas, with the axes' labels, grid lines and
// axis lines. It has no touch gestures, so the scale/zoom/touch switches only record the choice;
// description and legend are not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Unlike MPAndroidChart, which works through separate renderers, a transformer and a viewport
 * handler, this stub redoes everything inside each onDraw pass. It finds the data ranges, fits the
 * content rectangle around the axis labels, and draws the y axes and the x axis. It then draws the
 * bars clipped to that rectangle and finally the value labels.
 */
public class BarChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;
    private String mNoDataText = "No chart data available.";
    private float mExtraLeft;
    private float mExtraTop;
    private float mExtraRight;
    private float mExtraBottom;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    /**
     * These three flags are only stored and never read here. In MPAndroidChart they switch pinch
     * and drag zooming, double-tap zooming and all touch handling on or off.
     */
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mTouchEnabled = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** dp */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = dp(left);
        mExtraTop = dp(top);
        mExtraRight = dp(right);
        mExtraBottom = dp(bottom);
    }

    /** dp */
    public void setExtraTopOffset(float offset) {
        mExtraTop = dp(offset);
    }

    /** At most maxXRange x units are shown, from the start of the x axis. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is ignored. In MPAndroidChart both arguments limit how far the user may zoom,
        // and a wider chart can be dragged sideways. Here the view is fixed at the start of the x
        // axis and cannot scroll.
        mVisibleXRangeMaximum = maxXRange;
    }

    private float labelWidth(YAxis axis, float[] values) {
        if (!axis.isEnabled()) {
            return 0;
        }
        mPaint.setTextSize(axis.getTextSize());
        float width = 0;
        for (float v : values) {
            width = Math.max(width, mPaint.measureText(axis.getFormattedLabel(v)));
        }
        return width + dp(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The no-data text is drawn both for null data and for data with no sets.
        if (mData == null || mData.getDataSets().isEmpty()) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0, yMax = -Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        // Data sets that hold no entries leave xMin above xMax, so the ranges collapse to zero.
        if (xMin > xMax) {
            xMin = 0;
            xMax = 0;
            yMax = 0;
        }
        float half = mData.getBarWidth() / 2;
        mXAxis.calculate(xMin - half, xMax + half);
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
        float[] leftValues = mAxisLeft.computeAxisValues(mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
        float[] rightValues = mAxisRight.computeAxisValues(mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum());

        mPaint.setTextSize(mXAxis.getTextSize());
        float xLabelHeight = mXAxis.isEnabled() ? mPaint.getFontSpacing() + mXAxis.getYOffset() : 0;
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float min = dp(15);
        RectF content = new RectF(
                Math.max(min, mExtraLeft + labelWidth(mAxisLeft, leftValues)),
                Math.max(min, mExtraTop + (xBottom ? 0 : xLabelHeight)),
                getWidth() - Math.max(min, mExtraRight + labelWidth(mAxisRight, rightValues)),
                getHeight() - Math.max(min, mExtraBottom + (xBottom ? xLabelHeight : 0)));
        float xLo = mXAxis.getAxisMinimum();
        float xHi = Math.min(mXAxis.getAxisMaximum(), xLo + mVisibleXRangeMaximum);

        drawYAxis(canvas, mAxisLeft, leftValues, content, true);
        drawYAxis(canvas, mAxisRight, rightValues, content, false);
        drawXAxis(canvas, content, xLo, xHi, xBottom);

        canvas.save();
        canvas.clipRect(content);
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getValues().size(); i++) {
                BarEntry e = set.getValues().get(i);
                mPaint.setColor(set.getColor(i));
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(px(e.getX() - half, content, xLo, xHi), py(Math.max(e.getY(), 0), content),
                        px(e.getX() + half, content, xLo, xHi), py(Math.min(e.getY(), 0), content), mPaint);
            }
        }
        canvas.restore();
        drawValues(canvas, content, xLo, xHi);
    }

    private float px(float x, RectF content, float xLo, float xHi) {
        return content.left + (x - xLo) / (xHi - xLo) * content.width();
    }

    private float py(float y, RectF content) {
        float lo = mAxisLeft.getAxisMinimum();
        float hi = mAxisLeft.getAxisMaximum();
        return content.bottom - (y - lo) / (hi - lo) * content.height();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, RectF content, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float lineX = left ? content.left : content.right;
        mPaint.setStrokeWidth(1);
        for (float v : values) {
            float y = content.bottom - (v - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum())
                    * content.height();
            if (axis == mAxisLeft || !mAxisLeft.isEnabled()) {
                gridLine(canvas, axis, content.left, y, content.right, y);
            }
            mPaint.setColor(axis.getTextColor());
            mPaint.setTextSize(axis.getTextSize());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(axis.getFormattedLabel(v), lineX + (left ? -dp(5) : dp(5)),
                    y + mPaint.getTextSize() / 3, mPaint);
        }
        mPaint.setColor(axis.getAxisLineColor());
        canvas.drawLine(lineX, content.top, lineX, content.bottom, mPaint);
    }

    private void drawXAxis(Canvas canvas, RectF content, float xLo, float xHi, boolean bottom) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mPaint.setStrokeWidth(1);
        mPaint.setTextSize(mXAxis.getTextSize());
        float labelY = bottom ? content.bottom + mXAxis.getYOffset() + mPaint.getTextSize()
                : content.top - mXAxis.getYOffset();
        for (float v : mXAxis.computeAxisValues(xLo, xHi)) {
            float x = px(v, content, xLo, xHi);
            gridLine(canvas, mXAxis, x, content.top, x, content.bottom);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mXAxis.getFormattedLabel(v), x, labelY, mPaint);
        }
        float lineY = bottom ? content.bottom : content.top;
        mPaint.setColor(mXAxis.getAxisLineColor());
        canvas.drawLine(content.left, lineY, content.right, lineY, mPaint);
    }

    private void gridLine(Canvas canvas, AxisBase axis, float x0, float y0, float x1, float y1) {
        if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
            mPaint.setColor(axis.getGridColor());
            canvas.drawLine(x0, y0, x1, y1, mPaint);
        }
    }

    /** The value of each bar above it, when the bar's top is inside the chart. */
    private void drawValues(Canvas canvas, RectF content, float xLo, float xHi) {
        float reference = Math.max(Math.abs(mAxisLeft.getAxisMinimum()), Math.abs(mAxisLeft.getAxisMaximum()));
        // The value labels get two decimals below 10 and none from 100 up. For example, a largest
        // axis magnitude of 45 gives 2 - 1 = 1 decimal, so 12.0.
        int digits = reference <= 0 ? 1 : Math.max(0, 2 - (int) Math.floor(Math.log10(reference)));
        for (BarDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getValueTextColor());
            mPaint.setTextSize(set.getValueTextSize());
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (BarEntry e : set.getValues()) {
                float x = px(e.getX(), content, xLo, xHi);
                float top = py(e.getY(), content);
                if (x < content.left || x > content.right || top < content.top || top > content.bottom) {
                    continue;
                }
                canvas.drawText(String.format("%." + digits + "f", e.getY()), x, top - dp(4.5f), mPaint);
            }
        }
    }
}
