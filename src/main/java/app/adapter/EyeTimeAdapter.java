/*
 * Shows a list of durations in minutes, marking the selected ones with blue text and a visible
 * check icon. Each row's look depends only on the bean's select flag. Callers change selection by
 * editing the beans and then refreshing the adapter.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.EyeTimeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用眼时间列表适配器
 */
public class EyeTimeAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty default with its argument, which must be non-null
     * because getCount and getItem call it directly.
     */
    private List<EyeTimeBean> items = new ArrayList<>();
    private LayoutInflater inflater;

    public EyeTimeAdapter(List<EyeTimeBean> items, Context context, int position) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        EyeTimeBean item = items.get(position);

        EyeTimeViewHolder memoryViewHolder;


        if (convertView == null) {
            memoryViewHolder = new EyeTimeViewHolder();
            // Inflated with no parent, so the root layout params from the item XML are not
            // applied. The holder is stored in the tag for reuse on recycled rows.
            view = inflater.inflate(R.layout.item_time, null);
            memoryViewHolder.timeText = view.findViewById(R.id.time_text);
            memoryViewHolder.checkIcon = view.findViewById(R.id.check_icon);
            view.setTag(memoryViewHolder);

        } else {
            view = convertView;
            memoryViewHolder = (EyeTimeViewHolder) convertView.getTag();
        }

        // A time of 30 is shown as "30 分钟".
        memoryViewHolder.timeText.setText(item.getTime() + " 分钟");

        // Both branches set the color and the icon visibility, so a recycled row never carries
        // over the checked look of the item it showed before.
        if (item.isSelect()) {
            memoryViewHolder.timeText.setTextColor(Color.parseColor("#0fa2ff"));
            memoryViewHolder.checkIcon.setVisibility(View.VISIBLE);

        } else {
            memoryViewHolder.timeText.setTextColor(Color.parseColor("#333333"));
            memoryViewHolder.checkIcon.setVisibility(View.GONE);
        }

        return view;
    }

    private class EyeTimeViewHolder {
        TextView timeText;
        ImageView checkIcon;
    }
}
