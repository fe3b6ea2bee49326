/*
 * Lists winner names, one row per name, with every row also showing the single time string given
 * at construction. A new row is inflated and its two text views are cached in a holder stored as
 * the view's tag, and recycled rows reuse that holder.
 */
package com.daldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldatia.R;

import java.util.List;

public class WinningAdapter extends BaseAdapter {
    private List<String> names;
    private String time;
    private Context context;

    public WinningAdapter(List<String> names, String time, Context context) {
        this.names = names;
        this.time = time;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null names list gives an empty list instead of an error.
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        WinningViewHolder holder;
        // Only a fresh row is inflated; a recycled view must carry the holder tag set in this
        // branch.
        if (view == null) {
            holder = new WinningViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_winning, null);
            holder.nameText = (TextView) view.findViewById(R.id.tv_winning_name);
            holder.timeText = (TextView) view.findViewById(R.id.tv_winning_time);
            view.setTag(holder);
        } else {
            holder = (WinningViewHolder) view.getTag();
        }
        holder.nameText.setText(names.get(position));
        // Every row gets the same time text.
        holder.timeText.setText(time);
        return view;
    }

    class WinningViewHolder {
        TextView nameText;
        TextView timeText;
    }
}
