/*
 * Shows a bottom-anchored dialog with year, month and day wheels limited to a start–end range, and
 * reports the chosen date as "yyyy-MM-dd" with a caller-supplied request code. showWithRange is
 * the entry point. It validates and parses both bounds, inflates and shows the view, and wires the
 * listeners. When start is not after end, it also computes the bounds, fills the wheels, jumps to
 * the default date and turns looping off. The Calendar `current` holds the selection and is shared
 * by the wheel listeners and the confirm button. A year pick rebuilds the months, and the days
 * follow 100 ms later; a month pick rebuilds the days. Wheel labels end in 年, 月 or 日, and that
 * suffix is cut off before parsing.
 */
package com.brivetro.student1.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.DensityUtil;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.DebouncedClickListener;

public class ScrollDatePickerDialog extends Dialog {
    public interface DateSelectListener {
        void onSelected(int id, String dateString);
    }

    private Context context;
    /**
     * All three calendars are created in showWithRange. setLoop and the listeners dereference
     * views that only initView finds, so those views must exist first.
     */
    private Calendar current, startCalendar, endCalendar;
    private DateSelectListener listener;
    private DatePickerView yearPicker;
    private DatePickerView monthPicker;
    private DatePickerView dayPicker;
    private TextView cancelButton;
    private TextView confirmButton;
    private List<String> years;
    private List<String> months;
    private List<String> days;
    /**
     * After initRange exactly one flag is true: the range spans years, stays in one year but spans
     * months, or stays inside one month.
     */
    private boolean multiYear;
    private boolean multiMonth;
    private boolean multiDay;
    /**
     * The month bounds are 1-based (1–12), unlike Calendar.MONTH.
     */
    private int minYear;
    private int minMonth;
    private int minDay;
    private int maxYear;
    private int maxMonth;
    private int maxDay;

    public ScrollDatePickerDialog(Context context) {
        this(context, R.style.ExploreDialog);
    }

    public ScrollDatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_time_scroll_picker, null);
        yearPicker = view.findViewById(R.id.dpv_year);
        monthPicker = view.findViewById(R.id.dpv_month);
        dayPicker = view.findViewById(R.id.dpv_day);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        // The dialog cannot be closed by Back or by touching outside it, so only the two buttons
        // dismiss it.
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();

        // The window is adjusted after show(). Its width becomes the full screen width and y is 0,
        // so it sits flush at the bottom.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtil.getScreenWidth();
            params.y = 0;
            window.setAttributes(params);
        }
    }

    /**
     * requestCode is echoed back in onSelected, so one listener can tell apart several fields that
     * open this dialog. onRapidClick is empty, which means rapid repeat taps do nothing.
     */
    private void setListeners(final int requestCode) {
        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
            }

            @Override
            protected void onRapidClick() {
            }
        });

        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // The dialog is dismissed before the callback runs. For example, YEAR 2021, MONTH
                // 2 and day 5 are reported as "2021-03-05".
                dismiss();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                // 执行回调
                if (listener != null) {
                    listener.onSelected(requestCode, format.format(current.getTime()));
                }


            }

            @Override
            protected void onRapidClick() {

            }
        });

        yearPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // A label such as "2021年" is parsed as 2021. Month and day stay as they were until
                // updateMonths resets them.
                current.set(Calendar.YEAR, Integer.parseInt(text.substring(0, text.indexOf("年"))));
                updateMonths();
            }
        });
        monthPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // The day is set to 1 before the month changes, so that moving from the 31st to a
                // shorter month cannot spill into the next month. For example, Jan 31 changed to
                // February would otherwise compute as early March.
                current.set(Calendar.DAY_OF_MONTH, 1);
                int month = Integer.parseInt(text.substring(0, text.indexOf("月")));
                current.set(Calendar.MONTH, month - 1);
                updateDays();
            }
        });
        dayPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                int day = Integer.parseInt(text.substring(0, text.indexOf("日")));
                current.set(Calendar.DAY_OF_MONTH, day);
            }
        });
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * This touches the wheel views, so it must run after initView.
     */
    public void setLoop(boolean loop) {
        yearPicker.setIsLoop(loop);
        monthPicker.setIsLoop(loop);
        dayPicker.setIsLoop(loop);
    }

    /**
     * The part before the first space is cut at fixed offsets: 0–4 is the year, 5–7 the month and
     * 8 to the end the day. For example, "2020-04-10" becomes 2020, "04" and "10".
     */
    public void setDate(String date) {//2020-04-10 00:00:00
        date = date.split(" ")[0];
        Log.d("tag", date.substring(0, 4) + "," + date.substring(5, 7) + "," + date.substring(8, date.length()));
        yearPicker.setSelected(date.substring(0, 4) + "年");

        current.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));

        months.clear();
        int currentYear = current.get(Calendar.YEAR);
        // When the year is both minYear and maxYear, the list runs from minMonth to maxMonth. For
        // example, a range of 2021-03 to 2021-06 gives 03月 to 06月.
        if (currentYear == minYear) {
            // 如果是最小年份，只显示 minMonth 及之后的月份
            for (int i = minMonth; i <= (currentYear == maxYear ? maxMonth : 12); i++) {
                months.add(padTwoDigits(i) + "月");
            }
        } else if (currentYear == maxYear) {
            // 如果是最大年份，只显示1到maxMonth的月份
            for (int i = 1; i <= maxMonth; i++) {
                months.add(padTwoDigits(i) + "月");
            }
        } else {
            // 否则显示全部12个月
            for (int i = 1; i <= 12; i++) {
                months.add(padTwoDigits(i) + "月");
            }
        }
        monthPicker.setData(months);

        // The two-digit month taken from the date matches the padTwoDigits labels, for example
        // "04月".
        monthPicker.setSelected(date.substring(5, 7) + "月");
        // 先置为1日，避免切换月份时日期溢出到下个月
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(Calendar.MONTH, Integer.parseInt(date.substring(5, 7)) - 1);
        pulse(monthPicker);


        days.clear();

        int currentMonth = current.get(Calendar.MONTH) + 1;
        // For example, a range of 2020-04-10 to 2020-04-20 at April 2020 lists 10日 to 20日, because
        // both the min and max conditions hold.
        if (currentYear == minYear && currentMonth == minMonth) {
            // 如果是第一个月，只显示 minDay 及之后的天数
            for (int i = minDay; i <= (currentYear == maxYear && currentMonth == maxMonth ? maxDay : current.getActualMaximum(Calendar.DAY_OF_MONTH)); i++) {
                days.add(padTwoDigits(i) + "日");
            }
        } else if (currentYear == maxYear && currentMonth == maxMonth) {
            // 如果是最大月份，显示1到maxDay的天数
            for (int i = 1; i <= maxDay; i++) {
                days.add(padTwoDigits(i) + "日");
            }
        } else {
            // 显示该月所有天数
            for (int i = 1; i <= current.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                days.add(padTwoDigits(i) + "日");
            }
        }
        dayPicker.setData(days);

        dayPicker.setSelected(date.substring(8, date.length()) + "日");
        // The day is written into current only after the day list is built for the new month.
        current.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date.substring(8, date.length())));
        pulse(dayPicker);
        updateScrollState();
    }

    /**
     * Because parsing is not lenient, a field out of range, such as month 13 or February 30, is
     * rejected. Any exception counts as invalid.
     */
    private boolean isValidDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            format.setLenient(false);
            format.parse(date);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * If either bound fails validation, nothing is shown. The dialog is shown inside initView
     * before the range check, so if start is later than end, the wheels get no
     * data.
     */
    public void showWithRange(int requestCode, String defaultDate, final String startDate, String endDate) {
        // 校验日期格式
        if (!isValidDate(endDate) || !isValidDate(startDate)) {
            return;
        }

        // 初始化日历
        current = Calendar.getInstance();
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        // 解析日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            startCalendar.setTime(format.parse(startDate));
            endCalendar.setTime(format.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The order matters. initView finds the views that setListeners attaches to. initRange
        // sets the bounds that populateLists reads. setDate reuses the lists that populateLists
        // creates.
        initView();
        setListeners(requestCode);
        // Compares milliseconds, so a start later than end skips range setup.
        if (startCalendar.getTime().getTime() <= endCalendar.getTime().getTime()) {
            initRange();
            populateLists();

            setDate(defaultDate);
            setLoop(false);
        }
    }

    private String padTwoDigits(int number) {
        // For example, 4 becomes "04" and 12 stays "12".
        return number < 10 ? "0" + String.valueOf(number) : String.valueOf(number);
    }


    /**
     * The lists are created once and then cleared in place, so the pickers keep the same list
     * objects across rebuilds.
     */
    private void clearLists() {
        if (years == null) {
            years = new ArrayList<>();
        }
        if (months == null) {
            months = new ArrayList<>();
        }
        if (days == null) {
            days = new ArrayList<>();
        }
        years.clear();
        months.clear();
        days.clear();
    }

    private void initRange() {
        minYear = startCalendar.get(Calendar.YEAR);
        minMonth = startCalendar.get(Calendar.MONTH) + 1;
        minDay = startCalendar.get(Calendar.DAY_OF_MONTH);

        maxYear = endCalendar.get(Calendar.YEAR);
        maxMonth = endCalendar.get(Calendar.MONTH) + 1;
        maxDay = endCalendar.get(Calendar.DAY_OF_MONTH);

        // For example, a start of 2021-03-05 and an end of 2021-06-10 gives multiYear false,
        // multiMonth true and multiDay false.
        multiYear = minYear != maxYear;
        multiMonth = !multiYear && (minMonth != maxMonth);
        multiDay = !multiYear && !multiMonth;

        // The selection starts at the start date, matching the first entry of each wheel.
        current.setTime(startCalendar.getTime());
    }

    private void populateLists() {
        clearLists();

        // The first wheels show only the start year's months and the start month's days. Later
        // years and months are listed by updateMonths and updateDays.
        if (multiYear) {
            for (int year = minYear; year <= maxYear; year++) {
                years.add(String.valueOf(year) + "年");
            }
            for (int month = minMonth; month <= 12; month++) {
                months.add(padTwoDigits(month));
            }
            for (int day = minDay; day <= startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                days.add(padTwoDigits(day) + "日");
            }
        } else if (multiMonth) {
            years.add(String.valueOf(minYear) + "年");
            for (int month = minMonth; month <= maxMonth; month++) {
                months.add(padTwoDigits(month) + "月");
            }
            for (int day = minDay; day <= startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                days.add(padTwoDigits(day) + "日");
            }
        } else if (multiDay) {
            years.add(String.valueOf(minYear) + "年");
            months.add(padTwoDigits(minMonth) + "月");
            for (int day = minDay; day <= maxDay; day++) {
                days.add(padTwoDigits(day) + "日");
            }
        }

        yearPicker.setData(years);
        monthPicker.setData(months);
        dayPicker.setData(days);
        // Index 0 on each wheel is the start year, month and day, which agrees with current as set
        // by initRange.
        yearPicker.setSelected(0);
        monthPicker.setSelected(0);
        dayPicker.setSelected(0);
        updateScrollState();
    }

    /**
     * After a year pick, the month is reset to the first listed month. For example, picking
     * minYear with minMonth 3 sets MONTH to 2, that is March.
     */
    private void updateMonths() {
        months.clear();
        int currentYear = current.get(Calendar.YEAR);
        if (currentYear == minYear) {
            // 如果是最小年份，只显示 minMonth 及之后的月份
            for (int i = minMonth; i <= 12; i++) {
                months.add(padTwoDigits(i) + "月");
            }
        } else if (currentYear == maxYear) {
            // 如果是最大年份，只显示1到maxMonth的月份
            for (int i = 1; i <= maxMonth; i++) {
                months.add(padTwoDigits(i) + "月");
            }
        } else {
            // 否则显示全部12个月
            for (int i = 1; i <= 12; i++) {
                months.add(padTwoDigits(i) + "月");
            }
        }
        // 先置为1日，避免切换月份时日期溢出到下个月
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(
                Calendar.MONTH,
                Integer.parseInt(months.get(0).substring(0, months.get(0).indexOf("月"))) - 1
        );
        monthPicker.setData(months);
        monthPicker.setSelected(0);
        pulse(monthPicker);
        // updateDays runs 100 ms later on the view's message queue and reads current as it stands
        // then.
        monthPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDays();
            }
        }, 100);
    }

    private void updateDays() {
        days.clear();
        int currentYear = current.get(Calendar.YEAR);
        int currentMonth = current.get(Calendar.MONTH) + 1;
        if (currentYear == minYear && currentMonth == minMonth) {
            // 如果是第一个月，只显示 minDay 及之后的天数
            for (int i = minDay; i <= current.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                days.add(padTwoDigits(i) + "日");
            }
        } else if (currentYear == maxYear && currentMonth == maxMonth) {
            // 如果是最大月份，显示1到maxDay的天数
            for (int i = 1; i <= maxDay; i++) {
                days.add(padTwoDigits(i) + "日");
            }
        } else {
            // 显示该月所有天数
            for (int i = 1; i <= current.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                days.add(padTwoDigits(i) + "日");
            }
        }
        // The day is set to the first listed day. That is minDay in the range's first month and 1
        // in any other month.
        current.set(
                Calendar.DAY_OF_MONTH,
                Integer.parseInt(days.get(0).substring(0, days.get(0).indexOf("日")))
        );
        dayPicker.setData(days);
        dayPicker.setSelected(0);
        pulse(dayPicker);
    }

    /**
     * A wheel can scroll only when it has more than one entry. For example, the year wheel of a
     * single-year range stays fixed.
     */
    private void updateScrollState() {
        yearPicker.setCanScroll(years.size() > 1);
        monthPicker.setCanScroll(months.size() > 1);
        dayPicker.setCanScroll(days.size() > 1);
    }

    /**
     * Over 200 ms the view fades out and back in while growing to 1.3 times its size and
     * returning, to flag that its list changed.
     */
    private void pulse(View view) {
        ObjectAnimator pulseAnimation = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("alpha", 1F, 0F, 1F),
                PropertyValuesHolder.ofFloat("scaleX", 1F, 1.3F, 1F),
                PropertyValuesHolder.ofFloat("scaleY", 1F, 1.3F, 1F)
        );
        pulseAnimation.setDuration(200);
        pulseAnimation.start();
    }

}
