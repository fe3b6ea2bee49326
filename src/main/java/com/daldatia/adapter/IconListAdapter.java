/*
 * Backs a list-style view with a private copy of CHIconWidget views; setIcons replaces the copy
 * and refreshes the list, and getView hands back the stored widget itself as the row for that
 * position.
 */
package com.daldatia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daldatia.view.widget.CHIconWidget;

import java.util.ArrayList;
import java.util.List;

public class IconListAdapter extends BaseAdapter {

    private List<CHIconWidget> icons = new ArrayList<>();

    /**
     * Copies the entries rather than keeping the caller's list, so later edits to that list do not
     * reach the adapter until setIcons runs again.
     */
    public void setIcons(List<CHIconWidget> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return icons.get(position);
    }
}
