/*
 * Shows a focusable popup that lists dates. The owner passes an adapter, the selected date and the
 * matching date list through setData, then sets a listener. A tap on a row closes the popup and
 * reports the date at that row's position. The adapter rows and the date list must be in the same
 * order, because the click position indexes the list directly.
 */
package com.beltemex.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.beltemex.R;
import com.beltemex.adapter.DateSpinnerAdapter;
import com.beltemex.view.CalenderDropSpinner;

import java.util.Date;
import java.util.List;

public class CalenderDropWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context context;
    private ListView listView;
    private DateSpinnerAdapter adapter;
    private CalenderDropSpinner.OnDateSelectListener listener;
    private List<Date> dates;

    public CalenderDropWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // width and height are set on the popup itself instead.
        View view = LayoutInflater.from(context).inflate(R.layout.spiner_wx_drop_window, null);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key events such as back while it is showing.
        setFocusable(true);
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(drawable);

        listView = view.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }

    public void setData(DateSpinnerAdapter adapter, Date selectedDate, List<Date> dates) {
        this.adapter = adapter;
        this.dates = dates;
        // The selected date reaches the adapter before the adapter is attached to the list, so the
        // first draw already sees it.
        adapter.setSelectedDate(selectedDate);
        listView.setAdapter(this.adapter);
    }

    public void setListener(CalenderDropSpinner.OnDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The popup closes before the listener runs; dates must hold at least as many entries as
        // the adapter shows rows.
        dismiss();
        if (listener != null) listener.onDateSelected(dates.get(position), position);
    }
}
