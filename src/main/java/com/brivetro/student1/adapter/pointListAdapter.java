package com.brivetro.student1.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One row per knowledge point of the written-practice page.
 */
public class pointListAdapter extends ArrayAdapter<String> {

    public pointListAdapter(List<String> points, Context context) {
        super(context, android.R.layout.simple_list_item_1, points);
    }
}
