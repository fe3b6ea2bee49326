/*
 * Generic RecyclerView adapter that inflates the same layout resource for every row, wraps it in a
 * CompositionViewHolder and passes each row's item and position to the subclass's bindItem. The
 * list is held by reference, so changes the caller makes to it show up here once the adapter is
 * notified.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseMicroLectureAdapter <T> extends RecyclerView.Adapter<CompositionViewHolder>{
        private List<T> items;
        private LayoutInflater inflater;
        private int layoutId;
    public BaseMicroLectureAdapter(Context context, List<T> items, int layoutResID){
        this.inflater=LayoutInflater.from(context);
        this.items=items;
        layoutId=layoutResID;
    }

    @Override
    public void onBindViewHolder(CompositionViewHolder holder, final int position) {
        bindItem(holder, items.get(position), position);
    }

    @Override
    public CompositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId,parent,false);

        return new CompositionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract void bindItem(CompositionViewHolder holder, T item, int position);

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder created for one position is never
        // reused for another, even though each type inflates the same layout.
        return position;
    }
}
