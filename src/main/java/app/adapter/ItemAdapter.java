/*
 * Drives a RecyclerView of mixed rows built from Selectable items. Each item picks its own view
 * type by calling type(factory). That type is used both as the layout resource to inflate and as
 * the key ItemViewFactory uses to build the matching ListViewHolder. Partial updates sent through
 * refreshItem reach the holder's bind as its second argument, while full binds pass null there.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.net.callback.Selectable;

import com.brivetro.student1.utils.ItemViewFactory;
import com.brivetro.student1.view.holder.ListViewHolder;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ListViewHolder> {
    List<Selectable> items;
    private ItemViewFactory factory;

    public ItemAdapter(List<Selectable> items, Context context) {
        factory = new ItemViewFactory(context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder,int i) {
        holder.bind(items.get(i), null, i);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position, List<Object> payloads) {
        // With no payload the row is fully rebound. Otherwise only the first payload is used, so
        // when several updates are queued for one row before it rebinds, only the earliest is
        // delivered.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Object o = payloads.get(0);
            holder.bind(items.get(position), o, position);
        }
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType doubles as a layout resource id, so every value returned by type() must be a
        // valid layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return factory.createItemView(viewType, view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type(factory);
    }

    /**
     * Rebinds one row with a partial-update payload: the selection flag of an option row, or the
     * new name shown in the recommend row.
     */
    public void refreshItem(int position, Object payload) {
        notifyItemChanged(position, payload);
    }
}
