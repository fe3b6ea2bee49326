/*
 * Draws a month as a grid of day cells and marks days that carry a count. setMarkedDays stores the
 * marked days and the month to show, then calls fillDays. fillDays builds a 35- or 42-cell run of
 * CalenderDay records starting on the Sunday on or before the first of that month. It copies each
 * marked day's count onto the cell with the same year, month and day, then hands the cells and the
 * month to the inner adapter. The adapter blanks cells outside that month, and colours marked
 * in-month days by whether they fall before, on or after the view's reference calendar. Taps on
 * marked days are reported through OnDayClickListener with the day's yyyy-MM-dd text.
 */
package com.beltemex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltemex.R;
import com.beltemex.model.CalenderDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CalenderView extends LinearLayout {

    public CalenderView(Context context) {
        super(context);
    }


    private ArrayList<CalenderDay> selectedDays;
    private ArrayList<CalenderDay> days = new ArrayList<>();
    private DayAdapter adapter;
    /**
     * Holds the current time from when the view was created and is not changed here; the adapter
     * compares cells against it to decide past, today or future.
     */
    private Calendar calendar = Calendar.getInstance();

    private void initView(Context context) {

        // Inflated with this view as the parent, so the grid becomes a child of this view.
        LayoutInflater.from(context).inflate(R.layout.calender_view, this);
        //获取并设置数据
        gridView = findViewById(R.id.gv_view);

        // The adapter starts with the same empty list; its calendar stays unset until fillDays
        // calls updateDays, and getView reads that calendar.
        adapter = new DayAdapter(getContext(), days);
        gridView.setAdapter(adapter);
    }

    private void init(Context context) {
        initView(context);
    }

    private GridView gridView;

    private void fillDays(Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (days == null) days = new ArrayList<>();
        days.clear();
        // Cloned so that moving the cursor leaves the caller's calendar untouched.
        Calendar dayCursor = (Calendar) calendar.clone();
        // 设置成每月的第一天
        dayCursor.set(Calendar.DAY_OF_MONTH, 1);
        // 此处取出每月第一天是周几
        int weekDay = dayCursor.get(Calendar.DAY_OF_WEEK) - 1;
        // 得到当前日历显示的起止日期
        dayCursor.add(Calendar.DAY_OF_MONTH, -weekDay);
        // Five rows of seven are used unless the month spills into a sixth row; e.g. a 31-day
        // month whose first day is a Saturday has weekDay 6, needs 6 + 31 = 37 cells, and so count
        // becomes 42.
        int count = 35;
        if (getMaxDay(calendar) > 29 && weekDay >= 5) {
            count = 42;
        }

        // Each cell stores its date as yyyy-MM-dd text and as unpadded year, 1-based month and day
        // strings, and its count starts at 0.
        while (days.size() < count) {
            CalenderDay day = new CalenderDay();
            day.setTimeStr(sdf.format(dayCursor.getTime()));
            day.setYear(String.valueOf(dayCursor.get(Calendar.YEAR)));
            day.setMonth(String.valueOf(dayCursor.get(Calendar.MONTH) + 1));
            day.setDay(String.valueOf(dayCursor.get(Calendar.DAY_OF_MONTH)));
            day.setNum(0);
            days.add(day);
            // The cursor rolls over month ends by itself, so trailing cells belong to the next
            // month.
            dayCursor.add(Calendar.DAY_OF_MONTH, 1);

        }

        // Matching compares the string fields, so a marked day is found only if it uses the same
        // unpadded form, e.g. month 3 rather than 03.
        if (selectedDays != null && selectedDays.size() > 0) {
            for (int i = 0; i < selectedDays.size(); i++) {
                for (int j = 0; j < days.size(); j++) {
                    if (selectedDays.get(i).getYear().equals(days.get(j).getYear()) &&
                            selectedDays.get(i).getMonth().equals(days.get(j).getMonth())
                            && selectedDays.get(i).getDay().equals(days.get(j).getDay())) {
                        // If several marked entries share one day, the last one's count is kept.
                        days.get(j).setNum(selectedDays.get(i).getNum());
                    }
                }
            }
        }

        // Without an adapter, only the list is rebuilt.
        if (adapter != null) {
            adapter.updateDays(days, calendar);
            adapter.notifyDataSetChanged();
        }
    }

    //        获取月份的最大天数
    public int getMaxDay(Calendar calendar) {
        // 复制一份
        Calendar copy = (Calendar) calendar.clone();
        // Setting day 1 and then rolling back one day wraps to the last day of the same month
        // without changing the month, e.g. 29 for a leap-year February.
        copy.set(Calendar.DAY_OF_MONTH, 1);
        copy.roll(Calendar.DAY_OF_MONTH, -1);
        int day = copy.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    public interface OnDayClickListener {
        void onDayClick(String timeStr);
    }

    private OnDayClickListener listener;

    public void setMarkedDays(ArrayList<CalenderDay> list, Calendar calendar) {
        // The list is kept by reference, and the calendar argument decides which month fills the
        // grid.
        selectedDays = list;
        fillDays(calendar);
    }

    public void setListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    public CalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private class DayAdapter extends BaseAdapter {
        Context context;
        ArrayList<CalenderDay> days;
        private Calendar calendar;

        public DayAdapter(Context context, ArrayList<CalenderDay> date) {
            this.context = context;
            this.days = date;
        }

        public boolean isToday(int year, int month, int day, Calendar calendar) {

            // month is 1-based here, so Calendar.MONTH is shifted up by one before comparing.
            if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) + 1 && day == calendar.get(Calendar.DATE)) {
                return true;
            } else {
                return false;
            }

        }

        public boolean isBeforeDay(int year, int month, int day, Calendar calendar) {

            // Compares year, then month, then day: the 5th of a month counts as before when the
            // reference date is the 10th of that month.
            if (year < calendar.get(Calendar.YEAR)) {
                return true;
            } else if (year == calendar.get(Calendar.YEAR) && month < (calendar.get(Calendar.MONTH) + 1)) {
                return true;
            } else if (year == calendar.get(Calendar.YEAR) && month == (calendar.get(Calendar.MONTH) + 1) &&
                    day < calendar.get(Calendar.DATE)) {
                return true;
            } else {
                return false;
            }


        }

        /**
         * Mirrors isBeforeDay; a day equal to the reference date is neither before nor after it.
         */
        public boolean isAfterDay(int year, int month, int day, Calendar calendar) {

            if (year > calendar.get(Calendar.YEAR)) {
                return true;
            } else if (year == calendar.get(Calendar.YEAR) && month > (calendar.get(Calendar.MONTH) + 1)) {
                return true;
            } else if (year == calendar.get(Calendar.YEAR) && month == (calendar.get(Calendar.MONTH) + 1) &&
                    day > calendar.get(Calendar.DATE)) {
                return true;
            } else {
                return false;
            }


        }

        @Override
        public int getCount() {
            return days.size() == 0 ? 0 : days.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DayViewHolder holder;
            View itemView;
            final CalenderDay day = days.get(position);
            // Recycled cells reuse the holder stored in their tag.
            if (convertView == null) {
                holder = new DayViewHolder();
                //填充item视图
                itemView = LayoutInflater.from(context).inflate(R.layout.calender_text_day,
                        parent, false);
                holder.dayText = itemView.findViewById(R.id.tv_text_day);
                holder.classText = itemView.findViewById(R.id.tv_text_class);
                itemView.setTag(holder);
            } else {
                itemView = convertView;
                holder = (DayViewHolder) itemView.getTag();
            }
            int year = Integer.parseInt(day.getYear());
            int month = Integer.parseInt(day.getMonth());
            int day_ = Integer.parseInt(day.getDay());
            //设置数据
            holder.dayText.setText(day.getDay());
            // Only cells in the month passed to fillDays count; leading and trailing days from
            // neighbouring months are blanked below.
            boolean applicableDay = year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) + 1;
            int pub_grey = context.getResources().getColor(R.color.pub_grey);//不可选择的日期文字颜色
            // Background, click handler, text colour and the count label are reset on every bind,
            // so a recycled cell carries nothing over from another date.
            holder.dayText.setBackground(null);
            holder.dayText.setOnClickListener(null);
            holder.dayText.setTextColor(pub_grey);
            holder.classText.setVisibility(GONE);
            if (applicableDay) {
                holder.dayText.setTextColor(pub_grey);

            } else {
                holder.dayText.setText("");
            }

            // A marked in-month day gets white text, a label made of the count followed by the
            // wx_classes string, a background based on its date, and a click that reports its
            // yyyy-MM-dd text.
            if (day.getNum() != 0 && applicableDay) {
                holder.dayText.setTextColor(Color.WHITE);
                holder.classText.setVisibility(VISIBLE);
                holder.classText.setText(String.format("%s%s", day.getNum(), context.getResources().getString(R.string.wx_classes)));
                // CalenderView.this.calendar is the reference date, not the adapter's own calendar
                // field, which holds the shown month.
                if (isBeforeDay(year, month, day_, CalenderView.this.calendar)) {
                    holder.dayText.setBackgroundResource(R.drawable.calender_item_before);//过去
                } else if (isToday(year, month, day_, CalenderView.this.calendar)) {
                    holder.dayText.setBackgroundResource(R.drawable.calender_item_today);//今天
                } else if (isAfterDay(year, month, day_, CalenderView.this.calendar)) {
                    holder.dayText.setBackgroundResource(R.drawable.calender_item_future);//未来
                }

                holder.dayText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onDayClick(day.getTimeStr());
                    }
                });
            }
            // Today is highlighted even when it is unmarked, and this runs last so it overrides
            // the colours set above; on a neighbouring-month cell the text is already blank, so
            // only the background shows.
            if (isToday(year, month, day_, CalenderView.this.calendar)) {
                holder.dayText.setTextColor(Color.WHITE);
                holder.dayText.setBackgroundResource(R.drawable.calender_item_today);//今天
            }


            return itemView;
        }

        public void updateDays(ArrayList<CalenderDay> days, Calendar calendar) {
            this.days = days;
            // The stored calendar is the month being shown, which getView uses to decide which
            // cells belong to it.
            this.calendar = calendar;
            notifyDataSetChanged();

        }

        private class DayViewHolder {
            public TextView dayText;
            public TextView classText;
        }

    }
}
