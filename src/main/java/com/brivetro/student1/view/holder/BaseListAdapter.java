/*
 * Adapts a list to a RecyclerView. Every row is inflated from the one layoutId into a
 * ListViewHolder, and binding passes the row's item and position to the subclass's convert. The
 * list is kept by reference, so changes to it appear only after refresh or refreshData, which both
 * redraw every row.
 */
package com.brivetro.student1.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list, one layout per row; subclasses fill a row in convert.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ListViewHolder> {
    protected Context context;
    protected List<T> data;
    protected int layoutId;

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(ListViewHolder holder, T item, int position);

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return data == null ? 0 : data.size();
    }

    /** Redraws all rows from the list. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshData() {
        notifyDataSetChanged();
    }
}
