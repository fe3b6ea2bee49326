package com.brivetro.student1.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * BaseListAdapter whose rows pick one of several layouts: resolveLayoutIndex gives the index into
 * the layouts for a row, and convertItem gets that index as the row type.
 */
public abstract class LayoutSelectAdapter<T> extends BaseListAdapter<T> {
    private final int[] layouts;

    public LayoutSelectAdapter(Context context, List<T> data, int[] layouts) {
        super(context, data, layouts[0]);
        this.layouts = layouts;
    }

    public abstract int resolveLayoutIndex(List<T> data, int position);

    public abstract void convertItem(ListViewHolder holder, T item, int position, int type);

    @Override
    public int getItemViewType(int position) {
        return resolveLayoutIndex(data, position);
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(layouts[viewType], parent, false));
    }

    @Override
    public void convert(ListViewHolder holder, T item, int position) {
        convertItem(holder, item, position, getItemViewType(position));
    }
}
