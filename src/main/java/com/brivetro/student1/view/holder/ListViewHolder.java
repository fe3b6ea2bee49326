/*
 * Wraps one row view and caches child views by id in a SparseArray, so a found view is searched
 * for in the row only on its first use. Each setter fetches the view through findView, casts it
 * where a TextView or ImageView is needed, and returns the holder so calls can be chained.
 */
package com.brivetro.student1.view.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that finds child views by id once and sets their text, colours and clicks.
 */
public class ListViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ListViewHolder(View itemView) {
        super(itemView);
    }

    /** Binds an item; payload is null for a full bind, else a hint for a partial update. */
    public void bind(Object item, Object payload, int viewType) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // A missing id stores null, so later calls search the row again, and the setters then
        // throw NullPointerException.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) view;
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    public ListViewHolder setText2(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public ListViewHolder setTextColor2(int viewId, int color) {
        ((TextView) findView(viewId)).setTextColor(color);
        return this;
    }

    public ListViewHolder setVisibility2(int viewId, int visibility) {
        findView(viewId).setVisibility(visibility);
        return this;
    }

    public ListViewHolder setBackground(int viewId, int drawableRes) {
        findView(viewId).setBackgroundResource(drawableRes);
        return this;
    }

    public ListViewHolder setBackgroundColor2(int viewId, int color) {
        findView(viewId).setBackgroundColor(color);
        return this;
    }

    public ListViewHolder setImageResource2(int viewId, int drawableRes) {
        ((ImageView) findView(viewId)).setImageResource(drawableRes);
        return this;
    }

    /**
     * Sets a click listener on one child view, while setOnClickListener2 sets one on the whole
     * row.
     */
    public ListViewHolder setChildClickListener(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    public ListViewHolder setOnClickListener2(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }
}
