/*
 * Draws a radar chart in onDraw. First come latitudeNum concentric polygon rings and one spoke per
 * axis, with the spokes labelled from the first series' titles. Then each series gets a filled and
 * outlined polygon whose vertex distance is its value out of 100 times the radius. Axis i sits at
 * angle 2πi/longtitudeNum clockwise from the top, placed by x and y. None of the setters calls
 * invalidate, so callers must trigger a redraw after changing the axis count, ring count or data.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.brivetro.student1.entity.TitleValueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar chart: latitudeNum rings, one spoke per entry (longtitudeNum), one coloured polygon per
 * series. Values are on a 0-100 scale; the spokes are labelled with the first series' titles.
 */
public class SpiderWebChart extends View {
    /**
     * Series beyond the third reuse these colours in turn, by s % 3.
     */
    private static final int[] SERIES_COLORS = {Color.parseColor("#0FA2FF"), Color.parseColor("#FF9F3A"), Color.parseColor("#4CD964")};
    /**
     * Values above 100 are clamped to the outer ring.
     */
    private static final float MAX_VALUE = 100f;
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint seriesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int latitudeNum = 5;
    private int longtitudeNum = 6;
    /**
     * Each inner list is one series, with entry i giving the value on axis i. The empty default
     * makes onDraw draw only the web.
     */
    private List<List<TitleValueEntity>> data = new ArrayList<>();

    public SpiderWebChart(Context context) {
        this(context, null);
    }

    public SpiderWebChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.parseColor("#DDDDDD"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    public void setLongtitudeNum(int longtitudeNum) {
        this.longtitudeNum = longtitudeNum;
    }

    public void setData(List<List<TitleValueEntity>> data) {
        this.data = data;
    }

    /**
     * Axis 0 points straight up, since sin 0 = 0. With 6 axes, axis 1 is 60° clockwise, so r = 100
     * gives x = cx + 86.6.
     */
    private float x(float cx, float r, int i) {
        return (float) (cx + r * Math.sin(2 * Math.PI * i / longtitudeNum));
    }

    /**
     * Screen y grows downward, so the cosine is subtracted to put axis 0 above the centre; axis 1
     * of 6 at r = 100 lands at cy - 50.
     */
    private float y(float cy, float r, int i) {
        return (float) (cy - r * Math.cos(2 * Math.PI * i / longtitudeNum));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fewer than three axes cannot form a polygon, so nothing at all is drawn.
        if (longtitudeNum < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Two text heights are kept free around the web for the labels. For example, a 400x300
        // view with 36 px text gives 150 - 72 = 78 px.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        // Ring k has radius radius*k/latitudeNum, so 5 rings fall at 20%, 40% … 100%, matching
        // values 20, 40 … 100.
        for (int ring = 1; ring <= latitudeNum; ring++) {
            float r = radius * ring / latitudeNum;
            Path path = new Path();
            for (int i = 0; i < longtitudeNum; i++) {
                if (i == 0) {
                    path.moveTo(x(cx, r, i), y(cy, r, i));
                } else {
                    path.lineTo(x(cx, r, i), y(cy, r, i));
                }
            }
            path.close();
            canvas.drawPath(path, webPaint);
        }
        for (int i = 0; i < longtitudeNum; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i), y(cy, radius, i), webPaint);
            // Labels come from series 0 only; axes beyond its size stay unlabelled.
            if (!data.isEmpty() && i < data.get(0).size()) {
                // Labels sit one text height beyond the outer ring. drawText takes a baseline, so
                // a third of the text size is added to y to roughly centre the glyphs on that
                // point.
                float r = radius + textPaint.getTextSize();
                canvas.drawText(data.get(0).get(i).getTitle(), x(cx, r, i), y(cy, r, i) + textPaint.getTextSize() / 3, textPaint);
            }
        }
        for (int s = 0; s < data.size(); s++) {
            List<TitleValueEntity> series = data.get(s);
            Path path = new Path();
            // A series shorter than longtitudeNum closes early, back to axis 0, and entries beyond
            // the axis count are ignored.
            for (int i = 0; i < longtitudeNum && i < series.size(); i++) {
                float r = radius * Math.min(series.get(i).getValue(), MAX_VALUE) / MAX_VALUE;
                if (i == 0) {
                    path.moveTo(x(cx, r, i), y(cy, r, i));
                } else {
                    path.lineTo(x(cx, r, i), y(cy, r, i));
                }
            }
            path.close();
            int color = SERIES_COLORS[s % SERIES_COLORS.length];
            seriesPaint.setStyle(Paint.Style.FILL);
            seriesPaint.setColor(color);
            // setColor resets alpha from the colour, so setAlpha must follow it. Alpha 60 of 255
            // keeps overlapping fills visible, and the outline is then drawn opaque.
            seriesPaint.setAlpha(60);
            canvas.drawPath(path, seriesPaint);
            seriesPaint.setStyle(Paint.Style.STROKE);
            seriesPaint.setAlpha(255);
            canvas.drawPath(path, seriesPaint);
        }
    }
}
