/*
 * Draws a fixed-height card with a header line, three rounded percentage columns side by side and
 * a colored footer band. onMeasure takes the width from the parent and derives every coordinate
 * from dp constants into fields, which onDraw then reads, so a measure pass has to happen before
 * drawing. The chained setters store values for onDraw, and only setValues and setValuesWithCount
 * request a redraw themselves. The footer band's color comes from a ColorStateList, which is
 * resolved against the view's drawable state whenever that state changes.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.brivetro.student11.R;

public class ViewSixStudyHistogram extends View {
    private static final String TAG = ViewSixStudyHistogram.class.getName();

    /**
     * Default list for the footer band, replaced when the layout supplies the barColor attribute.
     */
    private ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#94aacb"));

    /**
     * Color resolved from colorStateList for the current drawable state and used to fill the
     * footer band; it stays 0 (transparent) until updateColorState resolves a different value.
     */
    private int currentColor;
    private int backgroundColor = Color.parseColor("#e0e0e0");// 主背景色
    private int whiteColor = Color.parseColor("#ffffff");// 白色
    private int blueColor = Color.parseColor("#0fa2ff");// 蓝色
    private int trackColor = Color.parseColor("#f2f2f2");// 柱状图轨道背景色
    private int orangeColor = Color.parseColor("#ffb80f");// 橙色
    private int redColor = Color.parseColor("#ff7e7e");// 红色
    private int textColor = Color.parseColor("#4d4d4d"); // 文本颜色

    private RectF barRect;
    private String labelText = "熟练度"; // 自定义标题文本
    private String unitText = "10"; // 右上角数量文本
    private int firstValue = 50; // 第一个值
    private int secondValue = 60; // 第二个值
    private int thirdValue = 70; // 第三个值

    private float density;

    /**
     * cornerRadius is in raw pixels and is not passed through toPx, unlike the other sizes.
     */
    private int left, top, right, bottom, cornerRadius = 5;
    private int insetLeft, insetRight;
    private int trackTop, trackBottom;

    /**
     * Both sizes are read as dp in onDraw; they start at 0, so header and value text get a zero
     * text size until setTextSizes supplies values.
     */
    private int labelTextSize, percentTextSize;
    private TextPaint labelPaint;
    private TextPaint valuePaint;
    private TextPaint percentPaint;
    private TextPaint unitPaint;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewWidth, viewHeight;

    private int headerHeight;

    private int barWidth;
    private int barHeight;

    private int barGap;
    private int barTop;
    private int barBottom;

    private int barPadding;

    private int capHeight;

    private float valueWidth, percentWidth;
    private String bottomText = "练词汇";
    /**
     * Shown on the first column in place of its percentage when labelText equals the count-mode
     * label.
     */
    private int valueCount = 1;

    public ViewSixStudyHistogram(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attribute is optional; without it the field's default list stays and
        // updateColorState is not run here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewSixStudyHistogram);
        ColorStateList colorStateList1 = a.getColorStateList(R.styleable.ViewSixStudyHistogram_barColor);
        if (colorStateList1 != null) {
            setButtonColor(colorStateList1);
        }
        a.recycle();
        // toPx reads density, so every size computed later in onMeasure and onDraw depends on this
        // line.
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds dp to pixels by adding 0.5 before truncating; e.g. at density 2.75, 24 dp gives 66.5
     * and becomes 66, and 1 dp gives 3.25 and becomes 3.
     */
    private int toPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    private void updateColorState() {
        // Uses transparent (0) as the fallback for unmatched states and invalidates only when the
        // resolved color differs from currentColor, so repeated notifications with the same color
        // cause no redraw.
        int[] state = getDrawableState();
        boolean stateChanged = false;
        //1 获取最新的颜色
        int newColorForState = colorStateList.getColorForState(state, 0);
        if (newColorForState != currentColor) {
            currentColor = newColorForState;
            stateChanged = true;
        }
        //2 判断是否有颜色值的变化 ， 如果有 ，我刷新下UI
        if (stateChanged) {
            invalidate();
        }
    }

    private void setButtonColor(ColorStateList colorStateList) {
        // Resolving right after the swap makes currentColor match the new list without waiting for
        // a state change.
        this.colorStateList = colorStateList;
        //1 让即将要显示的颜色 应该跟状态相关联
        updateColorState();
    }

    /**
     * 设置底部描述文本
     */
    public ViewSixStudyHistogram setBottomText(String text) {
        // No invalidate here; the new text appears on the next draw that something else triggers.
        this.bottomText = text;
        return this;
    }

    /**
     * 设置三个百分比值
     */
    public ViewSixStudyHistogram setValues(int first, int second, int third) {
        // Each value is read as a percentage of the track height, and invalidate makes the bars
        // redraw at once.
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
        invalidate();
        return this;
    }

    /**
     * 同时设置百分比值和练习篇数
     */
    public ViewSixStudyHistogram setValuesWithCount(int first, int second, int third, int count) {
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
        // count is displayed only when labelText is the count-mode label; the three values still
        // set the bar heights.
        this.valueCount = count;
        invalidate();
        return this;
    }

    /**
     * Re-resolves the band color every time the view's drawable state changes.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        updateColorState();
    }

    /**
     * 设置右上角数量文本
     */
    public ViewSixStudyHistogram setUnitText(String text) {
        // No invalidate here; the count text shows on the next draw.
        this.unitText = text;
        return this;
    }

    /**
     * 设置文本大小
     */
    public ViewSixStudyHistogram setTextSizes(int labelSize, int percentSize) {
        // Both sizes are in dp and are converted with toPx inside onDraw; no redraw is requested.
        this.labelTextSize = labelSize;
        this.percentTextSize = percentSize;
        return this;
    }


    /**
     * 设置左侧标题文本
     */
    public ViewSixStudyHistogram setLabelText(String text) {
        // Also switches count mode in onDraw when the text equals the count-mode label; no redraw
        // is requested.
        this.labelText = text;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Layers are painted back to front: grey card, white chart area, colored band, then header
        // text, columns, labels and band text; all geometry comes from the fields set in
        // onMeasure.
        super.onDraw(canvas);

        // 1.绘制主背景
        paint.setStyle(Paint.Style.FILL);         //设置实心
        paint.setColor(backgroundColor);
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);

        // Full card with rounded corners; the grey shows mainly in the header strip above barTop,
        // which the white area does not cover.
        barRect = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, paint);

        // 2.绘制白色背景
        paint.setStyle(Paint.Style.FILL);         //设置实心
        paint.setColor(whiteColor);
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        // White area spans barTop to barBottom, the 105 dp chart region under the header.
        barRect = new RectF(insetLeft, barTop, insetRight, barBottom);
        canvas.drawRect(barRect, paint);

        // 绘制底部背景
        paint.setStyle(Paint.Style.FILL);         //设置实心
        paint.setColor(currentColor);
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        // Footer band from trackTop to trackBottom, filled with the state-dependent currentColor.
        barRect = new RectF(left, trackTop, right, trackBottom);
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, paint);

        //左边标题文本
        labelPaint = new TextPaint();
        // A new paint is built on every frame, sized from labelTextSize in dp.
        labelPaint.setTextSize(toPx(labelTextSize));
        labelPaint.setColor(textColor);
        labelPaint.setStyle(Paint.Style.FILL);         //设置实心
        labelPaint.setAntiAlias(true);
        TextPaint.FontMetrics labelMetrics = labelPaint.getFontMetrics();
        float labelX = left + toPx(4);
        // Baseline centering: middle of the header plus half of (|ascent| − descent); e.g. ascent
        // −14 and descent 4 put the baseline 5 px below the middle so the glyphs sit centered.
        float labelY = top + headerHeight / 2 +
                (Math.abs(labelMetrics.ascent) - labelMetrics.descent) / 2;
        canvas.drawText(labelText, labelX, labelY, labelPaint);


        // 右上角数量和文本
        // 先绘制"个"字
        TextPaint gePaint = labelPaint;
        float geWidth = gePaint.measureText("个");
        // The header's right side is laid out right to left: the last glyph sits 4 dp from the
        // right edge, and the other two pieces are placed relative to it.
        float geX = right - geWidth - toPx(4);
        TextPaint.FontMetrics geMetrics = labelPaint.getFontMetrics();
        float geY = top + headerHeight / 2 +
                (Math.abs(geMetrics.ascent) - geMetrics.descent) / 2;
        canvas.drawText("个", geX, geY, labelPaint);

        // 绘制数量
        unitPaint = new TextPaint();
        unitPaint.setTextSize(toPx(labelTextSize));
        unitPaint.setColor(blueColor);
        unitPaint.setStyle(Paint.Style.FILL);         //设置实心
        unitPaint.setAntiAlias(true);
        float unitTextWidth = unitPaint.measureText(unitText);
        // The count sits left of the last glyph with a 2 dp gap (6 dp total minus that glyph's 4
        // dp margin), in blue at the label size.
        float unitX = right - geWidth - unitTextWidth - toPx(6);
        TextPaint.FontMetrics unitMetrics = unitPaint.getFontMetrics();
        float unitY = top + headerHeight / 2 +
                (Math.abs(unitMetrics.ascent) - unitMetrics.descent) / 2;
        canvas.drawText(unitText, unitX, unitY, unitPaint);

        // 绘制"共"字
        TextPaint gongPaint = labelPaint;
        float gongWidth = gongPaint.measureText("共");
        // The leading glyph sits another 2 dp further left (8 dp total), so the three pieces read
        // as one right-aligned group.
        float gongX = right - geWidth - unitTextWidth - gongWidth - toPx(8);
        TextPaint.FontMetrics gongMetrics = labelPaint.getFontMetrics();
        float gongY = top + headerHeight / 2 +
                (Math.abs(gongMetrics.ascent) - gongMetrics.descent) / 2;
        canvas.drawText("共", gongX, gongY, labelPaint);

        // 计算中心位置和第一个柱状图位置
        int centerX = viewWidth / 2;
        // Three columns of width barWidth are separated by barGap, with the middle one centered on
        // centerX; at density 1 and width 360 the columns span 134–158, 168–192 and 202–226.
        int leftBarX = centerX - barWidth * 3 / 2 - barGap;
        int rightBarX = centerX - barWidth / 2 - barGap;

        // 第一个半圆背景
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(trackColor);
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        // The rect bounds a circle of diameter barWidth; sweeping −180° from 0° with useCenter
        // true fills its top half as a dome. The rectangle below starts at capHeight, the circle's
        // center, so the whole track is barHeight tall with a rounded top.
        barRect = new RectF(leftBarX, barTop + barPadding, rightBarX, barTop + barPadding + barWidth);
        canvas.drawArc(barRect, 0, -180, true, paint);
        // 第一个矩形背景
        barRect = new RectF(leftBarX, barTop + barPadding + capHeight, rightBarX, barTop + barPadding + barHeight);
        canvas.drawRect(barRect, paint);

        // 第一个蓝色柱
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blueColor);
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);

        // 计算第一个蓝色柱的高度
        int firstBarHeight = (int) (barHeight * firstValue / 100f);
        // Fill shorter than the cap radius: an ellipse 2×fill tall centered on the track base
        // shows only its top half, a flattened dome exactly fill high; e.g. value 10 gives an 8 px
        // dome.
        if (firstBarHeight < capHeight && firstValue > 0) {
            barRect = new RectF(leftBarX, barTop + barPadding + barHeight - firstBarHeight, rightBarX, barTop + barPadding + barHeight + firstBarHeight);
            canvas.drawArc(barRect, 0, -180, true, paint);
        } else if (firstValue <= 0) {
            // Zero or negative values draw a sliver of barHeight/200; at density 1 that is 0.4 px,
            // truncated to 0, and at density 3 it is 1 px.
            int one = (int) (barHeight * 0.500f / 100);
            barRect = new RectF(leftBarX, barTop + barPadding + barHeight - one, rightBarX, barTop + barPadding + barHeight + one);
            canvas.drawArc(barRect, 0, -180, true, paint);
        } else {
            // Fill tall enough for a full cap: a semicircle whose top is at base minus fill, then
            // a rectangle from its center down to the base, so the rounded column totals the fill
            // height.
            int y11 = barTop + barPadding + barHeight - firstBarHeight;
            int y12 = barTop + barPadding + barHeight - firstBarHeight + barWidth;
            barRect = new RectF(leftBarX, y11, rightBarX, y12);
            canvas.drawArc(barRect, 0, -180, true, paint);

            barRect = new RectF(leftBarX, barTop + barPadding + barHeight - firstBarHeight + capHeight,
                    rightBarX, barTop + barPadding + barHeight);
            canvas.drawRect(barRect, paint);
        }

        // 绘制第一个值
        valuePaint = new TextPaint(); // 初始化valuePaint
        valuePaint.setTextSize(toPx(labelTextSize));
        valuePaint.setColor(textColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setAntiAlias(true);


        percentPaint = new TextPaint(); // 初始化percentPaint
        percentPaint.setTextSize(toPx(percentTextSize));
        percentPaint.setColor(textColor);
        percentPaint.setStyle(Paint.Style.FILL);
        percentPaint.setAntiAlias(true);


        valueWidth = valuePaint.measureText(String.valueOf(firstValue));
        percentWidth = percentPaint.measureText("%");
        TextPaint.FontMetrics valueMetrics1 = valuePaint.getFontMetrics();
        // Centers the number, a 1 dp gap and the % sign as one group over the column.
        float valueX1 = leftBarX + (barWidth - valueWidth - percentWidth - toPx(1)) / 2;
        // The label's vertical center sits 6.8% of the view height (11.56 dp, truncated to whole
        // px) below barTop, in the white space above the track, which starts at barPadding.
        float valueY1 = barTop + (int) (viewHeight * 0.068) +
                (Math.abs(valueMetrics1.ascent) - valueMetrics1.descent) / 2;

        // 根据labelText判断显示内容
        if ("练习篇数".equals(labelText)) {
            // 练习篇数时在第一个柱显示篇数
            canvas.drawText(String.valueOf(valueCount), valueX1 + toPx(5), valueY1, valuePaint);
        } else {
            // 其他情况显示百分比
            canvas.drawText(String.valueOf(firstValue), valueX1, valueY1, valuePaint);
        }

        // Metrics come from valuePaint, not percentPaint, so the % shares the number's baseline
        // even when percentTextSize differs.
        TextPaint.FontMetrics percentMetrics = valuePaint.getFontMetrics();
        float percentX = leftBarX + valueWidth + (barWidth - valueWidth - percentWidth - toPx(1)) / 2;
        float percentY = barTop + (int) (viewHeight * 0.068) +
                (Math.abs(percentMetrics.ascent) - percentMetrics.descent) / 2;

        // 只有不是练习篇数时才绘制百分号
        if (!"练习篇数".equals(labelText)) {
            canvas.drawText("%", percentX + toPx(1), percentY, percentPaint);
        }

        // 第二个半圆背景（中间）
        leftBarX = centerX - barWidth / 2;
        rightBarX = centerX + barWidth / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(trackColor);
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        barRect = new RectF(leftBarX, barTop + barPadding, rightBarX, barTop + barPadding + barWidth);
        canvas.drawArc(barRect, 0, -180, true, paint);
        // 第二个矩形背景
        barRect = new RectF(leftBarX, barTop + barPadding + capHeight, rightBarX, barTop + barPadding + barHeight);
        canvas.drawRect(barRect, paint);

        // 第二个橙色柱
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(orangeColor);
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);

        // 计算第二个橙色柱的高度
        int secondBarHeight = (int) (barHeight * secondValue / 100f);
        if (secondBarHeight < capHeight && secondValue > 0) {
            barRect = new RectF(leftBarX, barTop + barPadding + barHeight - secondBarHeight, rightBarX, barTop + barPadding + barHeight + secondBarHeight);
            canvas.drawArc(barRect, 0, -180, true, paint);
        } else if (secondValue <= 0) {
            int one = (int) (barHeight * 0.500f / 100);
            barRect = new RectF(leftBarX, barTop + barPadding + barHeight - one, rightBarX, barTop + barPadding + barHeight + one);
            canvas.drawArc(barRect, 0, -180, true, paint);
        } else {
            int y11 = barTop + barPadding + barHeight - secondBarHeight;
            int y12 = barTop + barPadding + barHeight - secondBarHeight + barWidth;
            barRect = new RectF(leftBarX, y11, rightBarX, y12);
            canvas.drawArc(barRect, 0, -180, true, paint);

            barRect = new RectF(leftBarX, barTop + barPadding + barHeight - secondBarHeight + capHeight,
                    rightBarX, barTop + barPadding + barHeight);
            canvas.drawRect(barRect, paint);
        }

        // 绘制第二个值
        valueWidth = valuePaint.measureText(String.valueOf(secondValue));
        percentWidth = percentPaint.measureText("%");
        TextPaint.FontMetrics valueMetrics2 = valuePaint.getFontMetrics();
        float valueX2 = leftBarX + (barWidth - valueWidth - percentWidth - toPx(1)) / 2;
        float valueY2 = barTop + (int) (viewHeight * 0.068) +
                (Math.abs(valueMetrics2.ascent) - valueMetrics2.descent) / 2;
        canvas.drawText(String.valueOf(secondValue), valueX2, valueY2, valuePaint);

        TextPaint.FontMetrics percentMetrics2 = valuePaint.getFontMetrics();
        float percentX2 = leftBarX + valueWidth + (barWidth - valueWidth - percentWidth - toPx(1)) / 2;
        float percentY2 = barTop + (int) (viewHeight * 0.068) +
                (Math.abs(percentMetrics2.ascent) - percentMetrics2.descent) / 2;

        // 只有不是练习篇数时才绘制百分号
        if (!"练习篇数".equals(labelText)) {
            canvas.drawText("%", percentX2 + toPx(1), percentY2, percentPaint);
        }


        // 第三个半圆背景（右侧）
        leftBarX = centerX + barWidth / 2 + barGap;
        rightBarX = centerX + barWidth * 3 / 2 + barGap;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(trackColor);
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        barRect = new RectF(leftBarX, barTop + barPadding, rightBarX, barTop + barPadding + barWidth);
        canvas.drawArc(barRect, 0, -180, true, paint);
        // 第三个矩形背景
        barRect = new RectF(leftBarX, barTop + barPadding + capHeight, rightBarX, barTop + barPadding + barHeight);
        canvas.drawRect(barRect, paint);

        // 第三个红色柱
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(redColor);
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);

        // 计算第三个红色柱的高度
        int thirdBarHeight = (int) (barHeight * thirdValue / 100f);
        if (thirdBarHeight < capHeight && thirdValue > 0) {
            barRect = new RectF(leftBarX, barTop + barPadding + barHeight - thirdBarHeight, rightBarX, barTop + barPadding + barHeight + thirdBarHeight);
            canvas.drawArc(barRect, 0, -180, true, paint);
        } else if (thirdValue <= 0) {
            int one1 = (int) (barHeight * 0.500f / 100);
            barRect = new RectF(leftBarX, barTop + barPadding + barHeight - one1, rightBarX, barTop + barPadding + barHeight + one1);
            canvas.drawArc(barRect, 0, -180, true, paint);
        } else {
            int y11 = barTop + barPadding + barHeight - thirdBarHeight;
            int y12 = barTop + barPadding + barHeight - thirdBarHeight + barWidth;
            barRect = new RectF(leftBarX, y11, rightBarX, y12);
            canvas.drawArc(barRect, 0, -180, true, paint);

            barRect = new RectF(leftBarX, barTop + barPadding + barHeight - thirdBarHeight + capHeight,
                    rightBarX, barTop + barPadding + barHeight);
            canvas.drawRect(barRect, paint);
        }

        // 绘制第三个值
        valueWidth = valuePaint.measureText(String.valueOf(thirdValue));
        percentWidth = percentPaint.measureText("%");
        TextPaint.FontMetrics valueMetrics3 = valuePaint.getFontMetrics();
        float valueX3 = leftBarX + (barWidth - valueWidth - percentWidth - toPx(1)) / 2;
        float valueY3 = barTop + (int) (viewHeight * 0.068) +
                (Math.abs(valueMetrics3.ascent) - valueMetrics3.descent) / 2;
        canvas.drawText(String.valueOf(thirdValue), valueX3, valueY3, valuePaint);

        TextPaint.FontMetrics percentMetrics3 = valuePaint.getFontMetrics();
        float percentX3 = leftBarX + valueWidth + (barWidth - valueWidth - percentWidth - toPx(1)) / 2;
        float percentY3 = barTop + (int) (viewHeight * 0.068) +
                (Math.abs(percentMetrics3.ascent) - percentMetrics3.descent) / 2;

        // 只有不是练习篇数时才绘制百分号
        if (!"练习篇数".equals(labelText)) {
            canvas.drawText("%", percentX3 + toPx(1), percentY3, percentPaint);
        }

        // 绘制底部描述文本
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextSize(toPx(15));
        valuePaint.setStyle(Paint.Style.FILL);         //设置实心
        valuePaint.setAntiAlias(true);
        float textWidth = valuePaint.measureText(bottomText);
        // Centered across the whole view, and vertically in the band with the same ascent/descent
        // offset used in the header.
        float bottomX = (viewWidth - textWidth) / 2;
        TextPaint.FontMetrics bottomMetrics = valuePaint.getFontMetrics();
        float bottomY = trackTop + (trackBottom - trackTop) / 2 +
                (Math.abs(bottomMetrics.ascent) - bottomMetrics.descent) / 2;
        canvas.drawText(bottomText, bottomX, bottomY, valuePaint);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width is whatever the spec offers in any mode; height is fixed at 170 dp and
        // heightMeasureSpec is not read.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = toPx(170);
        left = toPx(1);
        top = toPx(1);
        // The card ends 2 dp above the view bottom while the band ends 1 dp above it, so the band
        // reaches past the card's bottom edge.
        bottom = viewHeight - toPx(1) * 2;
        right = viewWidth - toPx(1);

        headerHeight = toPx(25);


        insetLeft = toPx(1);
        insetRight = viewWidth - toPx(1);


        // 柱状图区域位于标题下方
        barTop = top + headerHeight;
        barBottom = barTop + toPx(105);

        barWidth = toPx(24);
        barHeight = toPx(80);
        barGap = toPx(10);
        // White space from barTop to the top of each track; the value labels are drawn inside it.
        barPadding = toPx(20);

        // Half of barWidth, the cap radius: the track rectangle starts at this offset, and fills
        // shorter than it use the flattened-dome branch.
        capHeight = toPx(12);

        // 底部背景矩形
        trackTop = barBottom;
        trackBottom = viewHeight - toPx(1);

        // onDraw reads every field set above, so this pass must run before the first draw.
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
