/*
 * ArrayAdapter whose rows show each map's "Content" value instead of the map's toString text.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * One row per teaching target, showing its "Content".
 */
public class ListAdapter extends ArrayAdapter<Map<String, String>> {

    public ListAdapter(List<Map<String, String>> targets, Context context) {
        super(context, android.R.layout.simple_list_item_1, targets);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the built-in row and fills it with the map's toString
        // text, which the next line overwrites. A map with no "Content" entry gives an empty row.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).get("Content"));
        return view;
    }
}
