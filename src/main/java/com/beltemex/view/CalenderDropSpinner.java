/*
 * Shows a formatted date next to a drop arrow; tapping either one opens a CalenderDropWindow just
 * below this view that lists the dates passed to setData. Each opening builds a fresh adapter and
 * window and closes any window still open. Picking a row updates the shown text and selectedDate
 * through setValue, then forwards the date and position to the listener set by
 * setOnItemSelectedListener. The next opening passes that stored date as the current selection.
 * setData must be called before the first tap, because the list goes straight to the adapter and
 * the window.
 */
package com.beltemex.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltemex.R;
import com.beltemex.adapter.DateSpinnerAdapter;
import com.beltemex.dropdown.CalenderDropWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//日历下拉选择器
public class CalenderDropSpinner extends FrameLayout {
    private Context context;
    private Date selectedDate;
    private TextView dateText;
    OnDateSelectListener listener;
    private ImageView arrowView;
    private DateSpinnerAdapter adapter;
    private CalenderDropWindow dropWindow;
    private List<Date> data;
    View rootView;
    /**
     * English shows a short month name, a space, a comma, a space and the four-digit year; every
     * other language uses the numeric year and month with the Chinese month suffix.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMM , yyyy", Locale.ENGLISH);
    private SimpleDateFormat chineseFormat = new SimpleDateFormat("yyyy MM月");

    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            showDropDown();
        }
    };


    public CalenderDropSpinner(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added, so the layout's own root params are dropped
        // and FrameLayout defaults apply.
        rootView = LayoutInflater.from(context).inflate(R.layout.spinner_wx_drop_layout, null);
        addView(rootView);
        dateText = rootView.findViewById(R.id.tv_value);
        arrowView = rootView.findViewById(R.id.bt_dropdown);
        dateText.setOnClickListener(clickListener);
        arrowView.setOnClickListener(clickListener);
    }

    private void showDropWindow() {
        // The popup is three quarters of this view's width, and w is half the leftover, which
        // centres it: a 400 px view gives a 300 px popup that starts 50 px in.
        dropWindow.setWidth(rootView.getWidth()/4*3);
        int[] location = {0,0};
        rootView.getLocationOnScreen(location);
        int w = (rootView.getWidth()-rootView.getWidth()/4*3)/2;
        if (!dropWindow.isShowing()) {
            // context must be an Activity, because its decor view anchors the popup; the popup
            // sits 3 px below this view's bottom edge, in screen coordinates.
            dropWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    location[0] + w, location[1] + rootView.getHeight() + 3);
        }
    }

    public void dismissDropWindow() {
        if (dropWindow != null && dropWindow.isShowing()) {
            dropWindow.dismiss();
            // Nulled so a dismissed window is never reused; showDropDown creates a new one each
            // time.
            dropWindow = null;
        }
    }

    public String formatDate(Date date) {
        if (date != null) {
            Configuration configuration = context.getResources().getConfiguration();
            String language = configuration.locale.getLanguage();
            // Only the exact language code en selects the English format.
            if (language.equals("en")) {
                return monthFormat.format(date);
            } else {
                return chineseFormat.format(date);
            }
        } else
            return "";

    }

    public void showDropDown() {
        // A new adapter is built on each opening, so the list reflects whatever data holds at tap
        // time.
        adapter = new DateSpinnerAdapter<>(context);
        adapter.setData(data, 0);
        dismissDropWindow();
        dropWindow = new CalenderDropWindow(context);
        dropWindow.setData(adapter, selectedDate, data);
        dropWindow.setListener(new OnDateSelectListener() {
            @Override
            public void onDateSelected(Date date, int position) {
                // A null date keeps the current text but is still reported to the outer listener.
                if (date != null) setValue(date);
                if (listener != null) listener.onDateSelected(date, position);
            }
        });
        showDropWindow();

    }

    public void setData(List<Date> data) {
        this.data = data;
    }

    public void setOnItemSelectedListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public void setValue(Date date) {
        if (dateText != null) {
            dateText.setText(formatDate(date));
            // selectedDate changes only when the text view exists, which keeps the shown text and
            // the stored selection in step.
            selectedDate = date;
        }
    }


    public CalenderDropSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public interface OnDateSelectListener {
        void onDateSelected(Date date, int position);
    }
}
