/*
 * Draws a fixed-proportion card with three vertical rounded bars whose fill heights come from
 * three percentage fields, each labelled with its value and a "%" sign, plus a unit label and a
 * title in a coloured band at the bottom. onMeasure derives every layout coordinate from the
 * measured width alone and stores them in fields, and onDraw only reads those fields, so a measure
 * pass must run before drawing. The bottom band's colour comes from a ColorStateList, taken from
 * the barColor attribute or a default. That colour is re-resolved against the drawable state
 * whenever the state changes. getTextWidth measures each string so onDraw can centre it
 * horizontally.
 */
package com.brivetro.student1.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student11.R;

public class ViewStudyHistogram extends View {

    /**
     * Fill percentages of the three bars, left to right: 100 fills the track exactly, values above
     * 100 rise past the track's top, and 0 or less draws a one-pixel stub.
     */
    private int firstPercent = 50;
    private int secondPercent = 60;
    private int thirdPercent = 70;
    private String unitLabel = "mk";
    private String titleText = "练词汇";
    /**
     * Sizes in dp, converted with dpToPx on every draw.
     */
    private int numberTextSize = 60;
    private int signTextSize = 40;
    private int width;
    private int height;
    /**
     * One ninth of (height - 16), the base unit for the vertical layout; set in onMeasure.
     */
    private int unitWidth = 0;
    private int cornerRadius = 10;
    private int backgroundColor = Color.parseColor("#e0e0e0");
    private int whiteColor = Color.parseColor("#ffffff");
    private int panelColor = Color.parseColor("#f2f2f2");
    private int trackColor = Color.parseColor("#f2f2f2");
    private int firstBarColor = Color.parseColor("#0fa2ff");
    private int secondBarColor = Color.parseColor("#ffb80f");
    private int thirdBarColor = Color.parseColor("#ff7e7e");
    private int textColor = Color.parseColor("#4d4d4d");
    /**
     * All layout fields from here down are assigned only in onMeasure, in pixels, and are zero
     * until the first measure.
     */
    private int topMargin;
    private int leftMargin;
    private int bottom;
    private int right;
    private int barLeft;
    private int barRight;
    private int trackTop;
    private int barTop;
    private int barWidth;
    private int barHeight;
    private int barBottom;
    private int capHeight;
    private int capRadius;
    private int barGap;
    private int labelY;
    private int bottomOffset;
    private RectF rect;
    private ColorStateList buttonColorList = ColorStateList.valueOf(Color.parseColor("#94aacb"));
    /**
     * Colour of the bottom band, resolved from buttonColorList for the current drawable state.
     */
    private int stateColor;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both paints are rebuilt on every onDraw; numberPaint is later reused, with a new colour and
     * size, for the unit label and the title.
     */
    private TextPaint numberPaint, signPaint;
    private float density;
    /**
     * signWidth is measured once per draw and reused for all three "%" signs; textWidth is
     * remeasured for each string.
     */
    private float signWidth;
    private float textWidth;

    public ViewStudyHistogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ViewStudyHistogram);
        // When barColor is absent this returns null and the default #94aacb list stays in use.
        ColorStateList buttonColor = typedArray.getColorStateList(R.styleable.ViewStudyHistogram_barColor);

        if (buttonColor != null) {
            setButtonColor(buttonColor);
        }
        typedArray.recycle();

        Resources r = context.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        // Captured once here; dpToPx depends on it.
        density = dm.density;
    }

    // 根据手机分辨率从dp转成px
    private int dpToPx(float f) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 15 dp at density 2.75
        // gives 41.25 + 0.5 = 41.75, so 41 px.
        return (int) (f * density + 0.5f);
    }

    /**
     * Lays the text out with the given wrap width and returns the right edge of its last line; for
     * single-line, left-aligned text this is the rendered width, but wrapped text yields only the
     * last line's width.
     */
    private float getTextWidth(CharSequence source, int maxWidth, TextPaint paint) {
        StaticLayout layout = new StaticLayout(source, paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        int lastLineNum = layout.getLineCount() - 1;
        int last_line_top = layout.getLineTop(lastLineNum);
        float last_line_right = layout.getLineRight(lastLineNum);
        // Every measurement is logged at info level, several times per draw.
        Log.i("Text_paper_infomation_group", "maxWidht:" + maxWidth);
        Log.i("Text_paper_infomation_group", "lineCount:" + (lastLineNum + 1));
        Log.i("Text_paper_infomation_group", "text:" + source.toString());
        Log.i("Text_paper_infomation_group", "last_line_top:" + last_line_top);
        Log.i("Text_paper_infomation_group", "last_line_right:" + last_line_right);
        return last_line_right;
    }

    private void updateStateColor() {
        boolean needInvalidate = false;
        // Falls back to 0 (fully transparent) when no entry of the list matches the current state.
        int stateColor = buttonColorList.getColorForState(getDrawableState(),
                0);
        // Redraws only when the resolved colour actually differs, so repeated state notifications
        // with the same colour cost nothing.
        if (stateColor != this.stateColor) {
            this.stateColor = stateColor;
            needInvalidate = true;
        }

        if (needInvalidate) {
            invalidate();
        }
    }

    private void setButtonColor(ColorStateList color) {
        buttonColorList = color;
        updateStateColor();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Re-resolves the band colour after each state change, for example pressed or focused, so
        // the band follows the colour list.
        updateStateColor();
    }

    /**
     * Suppresses the lint warning about the RectF and TextPaint objects allocated during drawing.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画背景
        paint.setStyle(Style.FILL);
        paint.setColor(backgroundColor);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        // The background extends 3 px below bottom, so a strip of it shows under the bottom band
        // drawn next.
        rect = new RectF(leftMargin, topMargin, right, bottom + 3);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // 画面板
        paint.setStyle(Style.FILL);
        paint.setColor(panelColor);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        // The panel starts 8 px above barBottom; the white area drawn later covers that overlap,
        // leaving the panel visible only between barBottom and labelY.
        rect = new RectF(barLeft, trackTop, barRight, labelY);
        canvas.drawRect(rect, paint);

        // 画标签
        paint.setStyle(Style.FILL);
        paint.setColor(stateColor);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        rect = new RectF(leftMargin, labelY, right, bottom);
        canvas.drawRoundRect(rect, 5, 5, paint);

        // 画白色地带
        paint.setStyle(Style.FILL);
        paint.setColor(whiteColor);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        // Drawn after the panel and band, so order matters: drawing it first would let the panel
        // cover its lower edge.
        rect = new RectF(barLeft, barTop, barRight, barBottom);
        canvas.drawRect(rect, paint);

        paint.setStyle(Style.FILL);
        paint.setColor(backgroundColor);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        // A 2 px divider in the background colour along the white area's bottom edge.
        rect = new RectF(barLeft, barBottom, barRight, barBottom + 2);
        canvas.drawRect(rect, paint);

        // 画第一条柱和背景
        int preLeft = barLeft;
        paint.setStyle(Style.FILL);
        paint.setColor(trackColor);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        // The square arc rect with sweep -180 from 0 and useCenter true fills the upper half-disc,
        // so the track's dome peaks at barTop + capHeight and its flat edge lies capRadius lower,
        // where the rectangle below begins.
        rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight, preLeft + 2
                * barWidth, barTop + capHeight + barWidth);
        canvas.drawArc(rect, 0, -180, true, paint);
        rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight + capRadius,
                preLeft + 2 * barWidth, barTop + capHeight + barHeight);
        canvas.drawRect(rect, paint);

        paint.setStyle(Style.FILL);
        paint.setColor(firstBarColor);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        // The local barHeight shadows the field and holds the filled height, e.g. with a 212 px
        // track and 50%, 212 * 50 / 100 = 106 px.
        int barHeight = (int) ((float) this.barHeight * firstPercent / 100);
        // A fill at least one radius tall gets a full dome on top of a rectangle, together
        // spanning exactly the filled height down to the track's base.
        if (barHeight >= capRadius) {
            rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight + this.barHeight
                    - barHeight, preLeft + 2 * barWidth, barTop + capHeight
                    + this.barHeight - barHeight + barWidth);
            canvas.drawArc(rect, 0, -180, true, paint);
            rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight + this.barHeight
                    - barHeight + capRadius, preLeft + 2 * barWidth, barTop
                    + capHeight + this.barHeight);
            canvas.drawRect(rect, paint);
        } else if (barHeight < capRadius && firstPercent > 0) {
            rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight + this.barHeight
                    - barHeight, preLeft + 2 * barWidth, barTop + capHeight
                    + this.barHeight + barHeight);
            canvas.drawArc(rect, 0, -180, true, paint);
        } else if (firstPercent <= 0) {
            barHeight = (int) ((float) this.barHeight * 0.5f / 100);
            rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight + this.barHeight
                    - barHeight, preLeft + 2 * barWidth, barTop + capHeight
                    + this.barHeight + barHeight);
            canvas.drawArc(rect, 0, -180, true, paint);
        }

        numberPaint = new TextPaint();
        numberPaint.setTextSize(dpToPx(numberTextSize));
        numberPaint.setColor(textColor);
        numberPaint.setStyle(Style.FILL);
        numberPaint.setAntiAlias(true);

        signPaint = new TextPaint();
        signPaint.setTextSize(dpToPx(signTextSize));
        signPaint.setColor(textColor);
        signPaint.setStyle(Style.FILL);
        signPaint.setAntiAlias(true);

        FontMetrics fontMetrics = numberPaint.getFontMetrics();
        // frameH equals unitWidth, because bottomOffset is unitWidth + topMargin; textH is the
        // full font height at the number size.
        int frameH = bottomOffset - topMargin;
        int textH = (int) (fontMetrics.bottom - fontMetrics.top);

        signWidth = getTextWidth("%", width, signPaint);
        textWidth = getTextWidth(String.valueOf(firstPercent), width, numberPaint);
        // The x offset centres the number and "%" as one run over the bar's column. The baseline
        // is the same for all three bars and moves down as the font grows taller than frameH.
        canvas.drawText(String.valueOf(firstPercent), preLeft + 1 * barWidth
                + (barWidth - textWidth - signWidth) / 2, bottomOffset - topMargin
                * 3 - (int) ((frameH - textH) / 2f) + 8, numberPaint);
        // The sign starts exactly where the number's measured width ends.
        canvas.drawText("%", preLeft + 1 * barWidth + textWidth
                + (barWidth - textWidth - signWidth) / 2, bottomOffset - topMargin
                * 3 - (int) ((frameH - textH) / 2f) + 8, signPaint);

        // Advances by one bar plus one gap; with the widths from onMeasure at a 530 px width,
        // preLeft goes 8, 132, 256.
        preLeft += barWidth + barGap;
        paint.setStyle(Style.FILL);
        paint.setColor(trackColor);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight, preLeft + 2
                * barWidth, barTop + capHeight + barWidth);
        canvas.drawArc(rect, 0, -180, true, paint);
        rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight + capRadius,
                preLeft + 2 * barWidth, barTop + capHeight + this.barHeight);
        canvas.drawRect(rect, paint);

        paint.setStyle(Style.FILL);
        paint.setColor(secondBarColor);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        // Reuses the local filled-height variable for the second bar; the branches below mirror
        // the first bar's.
        barHeight = (int) ((float) this.barHeight * secondPercent / 100);
        if (barHeight >= capRadius) {
            rect = new RectF(preLeft + 1 * barWidth,
                    barTop + capHeight + this.barHeight - barHeight, preLeft + 2 * barWidth,
                    barTop + capHeight + this.barHeight - barHeight + barWidth);
            canvas.drawArc(rect, 0, -180, true, paint);
            rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight + this.barHeight
                    - barHeight + capRadius, preLeft + 2 * barWidth, barTop
                    + capHeight + this.barHeight);
            canvas.drawRect(rect, paint);
        } else if (barHeight < capRadius && secondPercent > 0) {
            rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight + this.barHeight
                    - barHeight, preLeft + 2 * barWidth, barTop + capHeight
                    + this.barHeight + barHeight);
            canvas.drawArc(rect, 0, -180, true, paint);
        } else if (secondPercent <= 0) {
            barHeight = (int) ((float) this.barHeight * 0.5f / 100);
            rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight + this.barHeight
                    - barHeight, preLeft + 2 * barWidth, barTop + capHeight
                    + this.barHeight + barHeight);
            canvas.drawArc(rect, 0, -180, true, paint);
        }
        // Remeasured because the second value's digit count may differ; signWidth from the first
        // bar is reused.
        textWidth = getTextWidth(String.valueOf(secondPercent), width, numberPaint);
        canvas.drawText(String.valueOf(secondPercent), preLeft + 1 * barWidth
                + (barWidth - textWidth - signWidth) / 2, bottomOffset - topMargin
                * 3 - (int) ((frameH - textH) / 2f) + 8, numberPaint);
        canvas.drawText("%", preLeft + 1 * barWidth + textWidth
                + (barWidth - textWidth - signWidth) / 2, bottomOffset - topMargin
                * 3 - (int) ((frameH - textH) / 2f) + 8, signPaint);

        preLeft += barWidth + barGap;
        paint.setStyle(Style.FILL);
        paint.setColor(trackColor);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight, preLeft + 2
                * barWidth, barTop + capHeight + barWidth);
        canvas.drawArc(rect, 0, -180, true, paint);
        rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight + capRadius,
                preLeft + 2 * barWidth, barTop + capHeight + this.barHeight);
        canvas.drawRect(rect, paint);

        paint.setStyle(Style.FILL);
        paint.setColor(thirdBarColor);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        // Third bar, same three cases as the first.
        barHeight = (int) ((float) this.barHeight * thirdPercent / 100);
        if (barHeight >= capRadius) {
            rect = new RectF(preLeft + 1 * barWidth,
                    barTop + capHeight + this.barHeight - barHeight, preLeft + 2 * barWidth,
                    barTop + capHeight + this.barHeight - barHeight + barWidth);
            canvas.drawArc(rect, 0, -180, true, paint);
            rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight + this.barHeight
                    - barHeight + capRadius, preLeft + 2 * barWidth, barTop
                    + capHeight + this.barHeight);
            canvas.drawRect(rect, paint);
        } else if (barHeight < capRadius && thirdPercent > 0) {
            rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight + this.barHeight
                    - barHeight, preLeft + 2 * barWidth, barTop + capHeight
                    + this.barHeight + barHeight);
            canvas.drawArc(rect, 0, -180, true, paint);
        } else if (thirdPercent <= 0) {
            barHeight = (int) ((float) this.barHeight * 0.5f / 100);
            rect = new RectF(preLeft + 1 * barWidth, barTop + capHeight + this.barHeight
                    - barHeight, preLeft + 2 * barWidth, barTop + capHeight
                    + this.barHeight + barHeight);
            canvas.drawArc(rect, 0, -180, true, paint);
        }
        textWidth = getTextWidth(String.valueOf(thirdPercent), width, numberPaint);
        canvas.drawText(String.valueOf(thirdPercent), preLeft + 1 * barWidth
                + (barWidth - textWidth - signWidth) / 2, bottomOffset - topMargin
                * 3 - (int) ((frameH - textH) / 2f) + 8, numberPaint);
        canvas.drawText("%", preLeft + 1 * barWidth + textWidth
                + (barWidth - textWidth - signWidth) / 2, bottomOffset - topMargin
                * 3 - (int) ((frameH - textH) / 2f) + 8, signPaint);

        // The unit label keeps the number text size and only switches to gray, so textH still
        // describes its height.
        numberPaint.setColor(Color.GRAY);
        textWidth = getTextWidth(unitLabel, width, numberPaint);

        int newUnitHeight;
        // The device check only picks the extra downward offset, 8 dp instead of 2 dp.
        if (MyApplication.getInstance().isArchimedesDevice()) {
            newUnitHeight = labelY - topMargin * 4 - (int) ((frameH - textH) / 2f) + dpToPx(8);
        } else {
            newUnitHeight = labelY - topMargin * 4 - (int) ((frameH - textH) / 2f) + dpToPx(2);
        }
        // Centred across the whole view width rather than the bar area.
        canvas.drawText(unitLabel, (width - textWidth) / 2, newUnitHeight, numberPaint);

        numberPaint.setColor(Color.WHITE);
        // The title uses a fixed 15 dp size, independent of numberTextSize.
        numberPaint.setTextSize(dpToPx(15));
        numberPaint.setStyle(Style.FILL);
        numberPaint.setAntiAlias(true);
        textWidth = getTextWidth(titleText, width, numberPaint);
        // The baseline sits half a unit above bottom, inside the band that runs from labelY to
        // bottom.
        canvas.drawText(titleText, (width - textWidth) / 2,
                bottom - unitWidth / 2 + 1, numberPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the width spec is used; its mode and the whole height spec are ignored.
        width = MeasureSpec.getSize(widthMeasureSpec);
        // 写死的比例
        height = (int) (width * 25.0f / 26.5);

        topMargin = 4;
        leftMargin = 4;
        bottom = height - 16;
        right = width - 4;
        barLeft = 8;
        barRight = width - 8;
        // At a 530 px width: unitWidth = 484 / 9 = 53, barTop = 61, barBottom = 326, barHeight =
        // 212, capHeight = 26.
        unitWidth = (int) ((height - 16) / 9.0f);
        barTop = unitWidth + 8;
        barBottom = barTop + unitWidth * 5;
        bottomOffset = unitWidth + 4;
        barHeight = unitWidth * 4;
        capHeight = (int) ((unitWidth / 2.0f));
        // Three bars at 6/35 each plus two gaps at 1/14 (2.5/35) take 23/35 of the inner width;
        // the remaining 12/35 splits into one barWidth on each side, matching the one-barWidth
        // inset in onDraw. At 530 px this gives barWidth 88 and barGap 36.
        barWidth = (int) ((width - 16) * 6.0f / 35);
        barGap = (int) ((width - 16) / 14.0f);
        // Half the bar width, so the dome is a true semicircle spanning the bar.
        capRadius = (int) ((barWidth / 2.0f));
        trackTop = barBottom - 8;
        // The band starts 1.25 units below the white area, e.g. 326 + 53 + 13 = 392 at a 530 px
        // width.
        labelY = barBottom + unitWidth + unitWidth / 4;

        setMeasuredDimension(width, height);
    }
}
