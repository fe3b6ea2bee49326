/*
 * Wraps a RecyclerView row view and offers chainable setters. Each setter finds a child by id and
 * applies one change: text, visibility, background, image, click listener, histogram data, or a
 * child RecyclerView with a horizontal, vertical or 4-column grid layout. Lookups go through
 * findView, which caches each view by id so that repeated binds skip the tree search.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.view.HistogramView;

import java.util.Map;

public class CompositionViewHolder extends RecyclerView.ViewHolder {
    // Caches looked-up child views by id
    private SparseArray<View> viewCache = new SparseArray<>();

    public CompositionViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns the child with the given id, cached after its first lookup. The cast to T is
     * unchecked, so asking for the wrong type fails with ClassCastException where the caller
     * assigns the result. An id absent from the row is stored as null and is therefore searched
     * again on every call.
     */
    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Installs a new horizontal LinearLayoutManager each time before attaching the adapter,
     * replacing whatever manager the list had.
     */
    public CompositionViewHolder setHorizontalList(int viewId, RecyclerView.Adapter adapter, Context context) {
        RecyclerView recyclerView = findView(viewId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return this;
    }

    public CompositionViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        findView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public CompositionViewHolder setImageRes(int viewId, int imageRes) {
        ((ImageView) findView(viewId)).setImageResource(imageRes);
        return this;
    }

    public CompositionViewHolder setOnClick(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * The view must be a HistogramView, or the cast throws; the map is passed to it as given.
     */
    public CompositionViewHolder setHistogram(int viewId, Map<String, Object> data) {
        HistogramView histogramView = (HistogramView) findView(viewId);
        histogramView.setSldMessage(data);
        return this;
    }

    /**
     * The grid always has 4 columns.
     */
    public CompositionViewHolder setGridList(int viewId, RecyclerView.Adapter adapter, Context context) {
        RecyclerView recyclerView = findView(viewId);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        return this;
    }

    public CompositionViewHolder setTextValue(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    /**
     * Uses LinearLayoutManager's default vertical orientation.
     */
    public CompositionViewHolder setVerticalList(int viewId, RecyclerView.Adapter adapter, Context context) {
        RecyclerView recyclerView = findView(viewId);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return this;
    }

    public CompositionViewHolder setVisible(int viewId, int visibility) {
        findView(viewId).setVisibility(visibility);
        return this;
    }
}
