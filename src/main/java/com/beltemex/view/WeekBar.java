/*
 * Draws seven weekday labels, Sunday first, centred in equal columns across the padded width, in
 * pub_grey, on top of any text the view draws itself.
 */
package com.beltemex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quabetra.R;

public class WeekBar extends AppCompatTextView {

    public String[] weekDays = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    private TextPaint textPaint;

    public WeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view's own paint is reused, so its text size and typeface apply; centre alignment
        // makes drawText's x the middle of each column.
        textPaint = getPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(context.getResources().getColor(R.color.pub_grey));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int width = getMeasuredWidth() - paddingRight - paddingLeft;
        int height = getMeasuredHeight() - paddingTop - paddingBottom;

        for (int i = 0; i < weekDays.length; i++) {
            // Column edges multiply before dividing, so rounding spreads evenly: with 703 px of
            // content the edges fall at 0, 100, 200, 301, 401, 502, 602 and 703.
            Rect tempRect = new Rect((i * width / weekDays.length) + paddingLeft,
                    paddingTop,
                    ((i + 1) * width / weekDays.length) + paddingLeft,
                    height + paddingTop);
            TextPaint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float top = fontMetrics.top;//基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//基线到字体下边框的距离
            // top is negative and bottom positive relative to the baseline, so subtracting their
            // halves centres the glyph box on the column centre: with top -30 and bottom 8, the
            // baseline sits 11 px below the centre.
            int baseLineY = (int) (tempRect.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
            canvas.drawText(weekDays[i], tempRect.centerX(), baseLineY, textPaint);
        }
    }

}
