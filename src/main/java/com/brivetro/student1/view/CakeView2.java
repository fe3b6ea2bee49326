/*
 * Draws a two-part ring chart from three layers. A filled circle in one colour sits at the bottom,
 * a sector in a second colour starts at the top and covers the given share, and a white inner disc
 * hollows the centre into a ring. setProgress turns a part and a total into the sector's sweep and
 * requests a redraw, while onDraw recomputes all geometry from the current size each time. Each
 * part gets a white leader line with text showing its percentage, anchored at the middle of its
 * arc.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.NumberFormat;

public class CakeView2 extends View {
    /**
     * Reused for the full circle and the inner disc; onDraw resets it after each use so shapes
     * don't build up across frames.
     */
    private Path path;
    private float centerX;
    private float centerY;
    private float radius;
    private float innerRadius;
    private Paint fillPaint;
    private Paint textPaint;
    private int primaryColor = Color.parseColor("#1CB980");
    private int secondaryColor = Color.parseColor("#E95356");
    /**
     * End angle of the sector in degrees, where -90 is the top and angles grow clockwise;
     * setProgress sets it to -90 plus sweepAngle.
     */
    private float startAngle = -90.0f;
    private float sweepAngle = 0.0f;
    /**
     * Ring thickness; 0, or a value above the radius, falls back to half the radius in onDraw.
     */
    private float ringWidth = 0.0f;
    private float dotRadius = 6.0f;
    private float labelTextSize = 23.5f;
    private String secondaryLabel = "";
    private String primaryLabel = "";
    /**
     * Leader line geometry: the first segment runs diagonally by labelOffsetX and labelOffsetY,
     * and the second reaches labelLineLength from the anchor. Since both vertical offsets are 20,
     * the second segment is horizontal.
     */
    private float labelOffsetX = 20.0f;
    private float labelOffsetY = 20.0f;
    private float labelLineLength = 150.0f;
    private float labelLineOffset = 20.0f;
    private float labelGap = 10.0f;

    /**
     * Finds the quadrant of the anchor relative to the centre and pushes the anchor outward by
     * labelGap. It then draws a dot, a short diagonal segment and a longer horizontal one, with
     * the text above the line in the top half and below it in the bottom half. Each branch moves
     * the point further from the centre, so no later branch matches again and exactly one applies.
     */
    private void drawLabel(Canvas canvas, String label, float x, float y, Paint paint) {
        float startX = 0.0f;
        float startY = 0.0f;
        float midX = 0.0f;
        float midY = 0.0f;
        float textX = 0.0f;
        float textY = 0.0f;
        if (x <= this.centerX && y <= this.centerY) {
            x -= this.labelGap;
            startX = x - this.labelOffsetX;
            y -= this.labelGap;
            startY = y - this.labelOffsetY;
            midX = x - this.labelLineLength;
            midY = y - this.labelLineOffset;
            // On the left, the text starts at the far end of the line.
            textX = midX;
            textY = midY - 10.0f;
        }
        if (x < this.centerX && y > this.centerY) {
            x -= this.labelGap;
            startX = x - this.labelOffsetX;
            y += this.labelGap;
            startY = y + this.labelOffsetY;
            midX = x - this.labelLineLength;
            midY = y + this.labelLineOffset;
            textX = midX;
            textY = midY + 30.0f;
        }
        if (x > this.centerX && y < this.centerY) {
            x += this.labelGap;
            startX = x + this.labelOffsetX;
            y -= this.labelGap;
            startY = y - this.labelOffsetY;
            midX = x + this.labelLineLength;
            midY = y - this.labelLineOffset;
            // On the right, the text starts near the anchor and runs outward along the line.
            textX = x + this.labelOffsetX;
            textY = midY - 10.0f;
        }
        if (x >= this.centerX && y >= this.centerY) {
            x += this.labelGap;
            startX = x + this.labelOffsetX;
            y += this.labelGap;
            startY = y + this.labelOffsetY;
            midX = x + this.labelLineLength;
            midY = y + this.labelLineOffset;
            textX = x + this.labelOffsetX;
            textY = midY + 30.0f;
        }
        canvas.drawCircle(x, y, this.dotRadius, paint);
        canvas.drawLine(x, y, startX, startY, paint);
        canvas.drawLine(startX, startY, midX, midY, paint);
        canvas.drawText(label, textX, textY, paint);
    }

    /**
     * Formats in the default locale with at most two decimals: 120 of 360 gives 33.333, shown as
     * 33.33 followed by a percent sign.
     */
    private String formatPercent(float part, float total) {
        NumberFormat percentInstance = NumberFormat.getInstance();
        percentInstance.setMaximumFractionDigits(2);
        return percentInstance.format(part / total * 100.0f) + "%";
    }

    /**
     * Fills the secondary colour from fromAngle clockwise to startAngle, using a triangle from the
     * centre to both arc ends plus the arc between them. It is called with -90, so the sweep
     * passed to addArc equals sweepAngle.
     */
    private void drawSector(Canvas canvas, float fromAngle) {
        this.fillPaint.setColor(this.secondaryColor);
        Path path = new Path();
        path.moveTo(this.centerX, this.centerY);
        path.lineTo(
                (float) (this.centerX + (this.radius * Math.cos((fromAngle * Math.PI) / 180.0d))),
                (float) (this.centerY + (this.radius * Math.sin((fromAngle * Math.PI) / 180.0d))));
        path.lineTo(
                (float) (this.centerX + (this.radius * Math.cos((this.startAngle * Math.PI) / 180.0d))),
                (float) (this.centerY + (this.radius * Math.sin((this.startAngle * Math.PI) / 180.0d))));
        path.close();
        path.addArc(new RectF(this.centerX - this.radius, this.centerY - this.radius, this.centerX + this.radius, this.centerY + this.radius), fromAngle, this.startAngle - fromAngle);
        canvas.drawPath(path, this.fillPaint);
    }

    private void initPaints(Context context) {
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.textPaint = new Paint();
        this.textPaint.setStrokeWidth(2.0f);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.labelTextSize);
        this.path = new Path();
    }

    /**
     * For example, part 1 of total 4 gives a sweep of 90 and an end angle of 0, the three o'clock
     * position. postInvalidate lets this be called off the UI thread.
     */
    public void setProgress(float part, float total) {
        this.sweepAngle = part / total * 360.0f;
        this.startAngle = -90.0f + this.sweepAngle;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.centerX = getWidth() / 2.0f;
        this.centerY = getHeight() / 2.0f;
        // The radius is a quarter of the smaller side: a 400 by 300 view has centre (200, 150) and
        // radius 75.
        if (this.centerX < this.centerY) {
            this.radius = this.centerX / 2.0f;
        } else {
            this.radius = this.centerY / 2.0f;
        }
        if (this.ringWidth <= 0.0f || this.ringWidth > this.radius) {
            this.innerRadius = this.radius / 2.0f;
        } else {
            this.innerRadius = this.radius - this.ringWidth;
        }
        this.fillPaint.setColor(this.primaryColor);
        this.path.addCircle(this.centerX, this.centerY, this.radius, Path.Direction.CCW);
        this.path.close();
        canvas.drawPath(this.path, this.fillPaint);
        this.path.reset();
        // The sector is painted after the full circle so it covers that share, and before the
        // white disc so the disc cuts both into a ring.
        drawSector(canvas, -90.0f);
        this.fillPaint.setColor(Color.WHITE);
        this.path.addCircle(this.centerX, this.centerY, this.innerRadius, Path.Direction.CCW);
        this.path.close();
        canvas.drawPath(this.path, this.fillPaint);
        this.path.reset();
        // Anchor at the middle of the swept arc, at angle sweepAngle / 2 - 90; its text shows the
        // swept share.
        float primaryLabelX = (float) (this.centerX + (this.radius * Math.cos((((this.sweepAngle / 2.0f) - 90.0f) * Math.PI) / 180.0d)));
        float primaryLabelY = (float) (this.centerY + (this.radius * Math.sin((((this.sweepAngle / 2.0f) - 90.0f) * Math.PI) / 180.0d)));
        this.textPaint.setColor(Color.parseColor("#ffffff"));
        drawLabel(canvas, this.primaryLabel + formatPercent(this.sweepAngle, 360.0f), primaryLabelX, primaryLabelY, this.textPaint);
        // Anchor at the middle of the remaining arc, measured back from the top: with a sweep of
        // 90 the angle is (90 - 360) / 2 - 90 = -225, the same direction as 135.
        float secondaryLabelX = (float) (this.centerX + (this.radius * Math.cos(((((this.sweepAngle - 360.0f) / 2.0f) - 90.0f) * Math.PI) / 180.0d)));
        float secondaryLabelY = (float) (this.centerY + (this.radius * Math.sin(((((this.sweepAngle - 360.0f) / 2.0f) - 90.0f) * Math.PI) / 180.0d)));
        this.textPaint.setColor(Color.parseColor("#ffffff"));
        drawLabel(canvas, this.secondaryLabel + formatPercent(360.0f - this.sweepAngle, 360.0f), secondaryLabelX, secondaryLabelY, this.textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(float part, float total) {
        setProgress(part, total);
    }

    public void drawProgress(float part, float total) {
        setProgress(part, total);
    }

    /**
     * Uses invalidate, so unlike setProgress this must be called on the UI thread.
     */
    public void setCircleWidth(int width) {
        this.ringWidth = width;
        invalidate();
    }

    public CakeView2(Context context) {
        super(context);
        initPaints(context);
    }

    public CakeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }
}
