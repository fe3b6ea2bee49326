/*
 * Adapter for a GridView of Unit items, where each cell shows the unit's string and is styled by
 * its current flag. getView reuses a recycled cell when it is given one, so every call sets the
 * background and the text colour again.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.Unit;

import java.util.List;

/**
 * Grid of the units (U1 ... U8) to pick from; the current one is drawn selected, as in GridAdapter.
 */
public class GvUnitAdapter extends BaseAdapter {

    private List<Unit> items;
    private LayoutInflater inflater;

    public GvUnitAdapter(List<Unit> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the layout_ attributes on the layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.grid_item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_grid_item);
        textView.setText(items.get(position).getStr());
        boolean current = items.get(position).isCurrent();
        // The current unit gets grid_item_shape with blue text, and every other unit gets
        // grid_item_shape2 with grey text, so a reused cell loses its old highlight.
        textView.setBackgroundResource(current ? R.drawable.grid_item_shape : R.drawable.grid_item_shape2);
        textView.setTextColor(Color.parseColor(current ? "#0fa2ff" : "#666666"));
        return convertView;
    }
}
