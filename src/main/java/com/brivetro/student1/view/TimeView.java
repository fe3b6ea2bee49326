/*
 * Shows a time as two groups of single-character TextViews inflated from a layout: setTimeText
 * puts one character of each string into each view, up to three for the first part and two for the
 * second, and hides the unused trailing views so the shown width follows the string lengths.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;

/**
 * 计时控件。
 * 使用方法：<com.brivetro.student1.view.TimeView ... />
 */
public class TimeView extends LinearLayout {
    /**
     * Five character slots in display order: the first three belong to the first part, the last
     * two to the second part.
     */
    private TextView firstDigit, secondDigit, thirdDigit, fourthDigit, fifthDigit;

    public TimeView(Context context) {
        super(context);
        initViews(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this, so the five TextViews are cached before setTimeText can run;
     * inflating with this view as parent attaches the layout's children directly to this
     * LinearLayout.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.time_view, this);
        firstDigit = (TextView) findViewById(R.id.tv_time_tv1);
        secondDigit = (TextView) findViewById(R.id.tv_time_tv2);
        thirdDigit = (TextView) findViewById(R.id.tv_time_tv3);
        fourthDigit = (TextView) findViewById(R.id.tv_time_tv4);
        fifthDigit = (TextView) findViewById(R.id.tv_time_tv5);
    }

    /**
     * 设置时间显示
     * @param first     第一部分。支持一位、两位、三位数字。
     * @param second    第二部分。支持一位、两位数字。
     */
    public void setTimeText(String first, String second) {
        // A null or empty part leaves its group exactly as it was; lengths not handled below, such
        // as four characters, also change nothing.
        if (!TextUtils.isEmpty(first)) {
            if (first.length() == 1) {
                firstDigit.setText(String.valueOf(first.charAt(0)));
                // For "5" only firstDigit shows; GONE removes the other two slots from the layout
                // instead of leaving blank space.
                secondDigit.setVisibility(GONE);
                thirdDigit.setVisibility(GONE);
            } else if (first.length() == 2) {
                firstDigit.setText(String.valueOf(first.charAt(0)));
                secondDigit.setText(String.valueOf(first.charAt(1)));
                // Visibility has to be restored because an earlier, shorter value may have set
                // this slot to GONE.
                secondDigit.setVisibility(VISIBLE);
                thirdDigit.setVisibility(GONE);
            } else if (first.length() == 3) {
                firstDigit.setText(String.valueOf(first.charAt(0)));
                secondDigit.setText(String.valueOf(first.charAt(1)));
                secondDigit.setVisibility(VISIBLE);
                thirdDigit.setText(String.valueOf(first.charAt(2)));
                thirdDigit.setVisibility(VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(second)) {
            // "7" shows only fourthDigit, while "07" fills both slots and brings fifthDigit back.
            if (second.length() == 1) {
                fourthDigit.setText(String.valueOf(second.charAt(0)));
                fifthDigit.setVisibility(GONE);
            } else if (second.length() == 2) {
                fourthDigit.setText(String.valueOf(second.charAt(0)));
                fifthDigit.setText(String.valueOf(second.charAt(1)));
                fifthDigit.setVisibility(VISIBLE);
            }
        }
    }
}
