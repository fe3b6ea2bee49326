/*
 * Shows one row per group, with a title and a collapsible nested RecyclerView. Clicking a row's
 * toggle area flips that row's open state. The click then passes the row's position, its nested
 * RecyclerView and the context to an OnGroupExpandListener, which is left to fill the children;
 * this adapter never binds child data. The item count comes from childLists while the text comes
 * from titles, so titles needs an entry for every index of childLists.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;

import java.util.List;

public class ExpandableGroupAdapter extends RecyclerView.Adapter<ExpandableGroupAdapter.GroupViewHolder> {

    private OnGroupExpandListener onExpandListener;
    private Context context;
    private List<List<String>> childLists;
    /**
     * Read at the start of each bind to pick the first icon and child visibility. Binding keeps
     * its value and a click sets it to false, so every bind shows the collapsed state.
     */
    private boolean expanded = false;
    private List<String> titles;

    public ExpandableGroupAdapter(Context context, List<String> titles, List<List<String>> childLists, List<List<String>> headerTextList) {
        this.context = context;
        this.titles = titles;
        this.childLists = childLists;
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView subtitleView;
        private ImageView iconView;
        private RecyclerView childRecycler;
        private LinearLayout toggleLayout;
        /**
         * Per-row open state flipped on each toggle click; it belongs to the holder, not to the
         * position.
         */
        boolean expanded = false;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_group_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_group_subtitle);
            iconView = (ImageView) itemView.findViewById(R.id.iv_groug_icon);
            childRecycler = (RecyclerView) itemView.findViewById(R.id.rv_children);
            toggleLayout = (LinearLayout) itemView.findViewById(R.id.ll_group_toggle);
        }
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder, final int position) {
        // Both branches set the icon and child visibility because the holder may be reused from
        // another row.
        if (expanded) {
            holder.iconView.setImageResource(R.drawable.ic_parent_expand);
            holder.childRecycler.setVisibility(View.VISIBLE);
            expanded = true;
        } else {
            holder.iconView.setImageResource(R.drawable.ic_parent_collapse);
            holder.childRecycler.setVisibility(View.GONE);
            expanded = false;
        }

        holder.titleView.setText(titles.get(position));
        holder.subtitleView.setText("");
        holder.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Icon and visibility follow the old value, then the flag flips: a closed row
                // opens and an open row closes.
                if (holder.expanded) {
                    holder.iconView.setImageResource(R.drawable.ic_parent_collapse);
                    holder.childRecycler.setVisibility(View.GONE);
                } else {
                    holder.iconView.setImageResource(R.drawable.ic_parent_expand);
                    holder.childRecycler.setVisibility(View.VISIBLE);
                }
                holder.expanded = !holder.expanded;
                expanded = false;
                // Called on both opening and closing, with the position captured at bind time. The
                // listener must be set before any click, as it is not null-checked here.
                onExpandListener.onExpand(position, holder.childRecycler, context);
            }
        });
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row proper layout params and leaves
        // adding it to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_parent_expandable, parent, false);
        return new GroupViewHolder(itemView);
    }

    public void setOnExpandListener(OnGroupExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    public interface OnGroupExpandListener {
        void onExpand(int position, RecyclerView recyclerView, Context context);
    }


    @Override
    public int getItemCount() {
        // Group count comes from childLists, not from titles.
        return childLists.size();
    }
}
