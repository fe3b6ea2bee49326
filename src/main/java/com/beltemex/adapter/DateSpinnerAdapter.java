/*
 * Spinner adapter that renders each item as a java.util.Date, despite the type parameter T. Each
 * row shows month and year, using the English pattern when the configured locale's language is
 * "en" and the other pattern otherwise. Once a selected date is set, rows in its year and month
 * are drawn in one color and every other row in another.
 */
package com.beltemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltemex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateSpinnerAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> dates = new ArrayList<>();
    private LayoutInflater inflater;
    private Date selectedDate;
    /**
     * Three-letter English month, a spaced comma, then the year; the other pattern gives the year,
     * then the two-digit month followed by 月.
     */
    private SimpleDateFormat englishFormat = new SimpleDateFormat("MMM , yyyy", Locale.ENGLISH);
    private SimpleDateFormat chineseFormat = new SimpleDateFormat("yyyy MM月");

    public DateSpinnerAdapter(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null date gives an empty string, not an exception.
     */
    public String formatDate(Date date) {
        if(date != null) {
            if (context.getResources().getConfiguration().locale.getLanguage().equals("en")) {
                return englishFormat.format(date);
            }
            return chineseFormat.format(date);
        }else{
            return "";
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show in getCount
     * and getView.
     */
    public void setData(List<T> data, int selectIndex) {
        dates = data;
        if (selectIndex < 0) {
            selectIndex = 0;
        }
        int size = dates.size();
        if (selectIndex >= size) {
            selectIndex = size;
        }
    }

    public void setSelectedDate(T date) {
        // T must be a Date here, or the cast throws ClassCastException.
        selectedDate = (Date) date;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public T getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder viewHolder;
        // Inflates a row only when no recycled view is given, and caches its label in the view's
        // tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spiner_wx_drop_adapter, null);
            viewHolder = new SpinnerViewHolder();
            viewHolder.label = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpinnerViewHolder) convertView.getTag();
        }
        Date date = (Date) getItem(position);
        // Without a selected date the text color is left as set by the layout or by an earlier
        // bind. Matching uses only year and month, read through Date's local-time getters.
        if (selectedDate != null) {
            if (selectedDate.getYear() == date.getYear() && selectedDate.getMonth() == date.getMonth()) {
                viewHolder.label.setTextColor(Color.parseColor("#82ABEC"));
            } else {
                viewHolder.label.setTextColor(Color.parseColor("#828282"));
            }
        }
        viewHolder.label.setText(formatDate(date));
        return convertView;
    }


    public static class SpinnerViewHolder {
        public TextView label;
    }
}
