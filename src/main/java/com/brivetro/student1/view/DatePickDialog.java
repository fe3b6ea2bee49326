/*
 * Builds a year or year-and-month picker dialog entirely in code. The Builder collects colours,
 * mode, text size and the listener. build lays out a title, a year picker over the last ten years,
 * a month picker that is hidden in year-only mode, and cancel and confirm buttons, then sizes the
 * window to full width. Confirm turns the picked values into the millisecond time of midnight on
 * the first day, dismisses the dialog and then calls the listener.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Bottom dialog for picking a year, or a year and month, with cancel and confirm buttons. The
 * confirmed date (first day of the month or year) is passed on in milliseconds.
 */
public class DatePickDialog extends Dialog {
    public interface OnDateSelectedListener {
        void onDateSelected(long time);
    }

    /**
     * The only way to obtain a dialog, since the constructor is private.
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private DatePickDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title = "";
        private int titleColor = Color.BLACK;
        private int cancelTextColor = Color.GRAY;
        private int confirmTextColor = Color.BLACK;
        private int cancelButtonColor = Color.TRANSPARENT;
        private int confirmButtonColor = Color.TRANSPARENT;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * Window gravity defaults to the centre; setGravity(Gravity.BOTTOM) places the dialog at
         * the bottom.
         */
        private int gravity = Gravity.CENTER;
        /**
         * The month picker is hidden only when yearMode is true and yearMonthMode is false; every
         * other combination shows both pickers.
         */
        private boolean yearMonthMode;
        private boolean yearMode;
        /**
         * Text size of the two buttons, 16 unless setTextSize is called.
         */
        private float textSize = 16;
        private OnDateSelectedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setTitleColor(int color) { titleColor = color; return this; }
        public Builder setCancelTextColor(int color) { cancelTextColor = color; return this; }
        public Builder setConfirmTextColor(int color) { confirmTextColor = color; return this; }
        public Builder setCancelButtonColor(int color) { cancelButtonColor = color; return this; }
        public Builder setConfirmButtonColor(int color) { confirmButtonColor = color; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder setCanceledOnTouchOutside(boolean cancel) { canceledOnTouchOutside = cancel; return this; }
        public Builder setGravity(int gravity) { this.gravity = gravity; return this; }
        public Builder setYearMonthMode(boolean mode) { yearMonthMode = mode; return this; }
        public Builder setYearMode(boolean mode) { yearMode = mode; return this; }
        /** "small" or "large" picker text. */
        public Builder setTextSize(String size) { textSize = "large".equals(size) ? 20 : 14; return this; }
        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) { this.listener = listener; return this; }

        /**
         * Each call builds a new dialog and view tree from the current builder values, reading the
         * current time once for the picker ranges.
         */
        public DatePickDialog build() {
            final DatePickDialog dialog = new DatePickDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            final Calendar now = Calendar.getInstance();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(titleColor);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
            LinearLayout pickers = new LinearLayout(context);
            pickers.setGravity(Gravity.CENTER);
            final NumberPicker yearPicker = new NumberPicker(context);
            // The year range covers the current year and the ten years before it, and starts at
            // the current year.
            yearPicker.setMinValue(now.get(Calendar.YEAR) - 10);
            yearPicker.setMaxValue(now.get(Calendar.YEAR));
            yearPicker.setValue(now.get(Calendar.YEAR));
            pickers.addView(yearPicker);
            final NumberPicker monthPicker = new NumberPicker(context);
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            // Calendar counts months from 0 and the picker from 1, so one is added here and
            // subtracted on confirm.
            monthPicker.setValue(now.get(Calendar.MONTH) + 1);
            monthPicker.setVisibility(yearMode && !yearMonthMode ? View.GONE : View.VISIBLE);
            pickers.addView(monthPicker);
            root.addView(pickers);
            LinearLayout buttons = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText("取消");
            cancel.setTextColor(cancelTextColor);
            cancel.setBackgroundColor(cancelButtonColor);
            cancel.setTextSize(textSize);
            Button confirm = new Button(context);
            confirm.setText("确定");
            confirm.setTextColor(confirmTextColor);
            confirm.setBackgroundColor(confirmButtonColor);
            confirm.setTextSize(textSize);
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling only dismisses; the listener is not called.
                    dialog.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar picked = Calendar.getInstance();
                    // clear() zeroes every field first, so the result is exactly midnight of day 1
                    // in the default time zone rather than carrying the current time of day.
                    picked.clear();
                    // With the month hidden, month 0 gives the first day of the year; picking
                    // month 3 stores Calendar month 2, which is the first of March.
                    picked.set(yearPicker.getValue(), monthPicker.getVisibility() == View.VISIBLE ? monthPicker.getValue() - 1 : 0, 1);
                    // The dialog is dismissed before the listener runs, so it is already closing
                    // when the listener gets the time.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDateSelected(picked.getTimeInMillis());
                    }
                }
            });
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Guarded because getWindow can return null; full width with wrapped height lets the
            // gravity place the dialog from edge to edge.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(gravity);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
