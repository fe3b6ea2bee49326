/*
 * Fills a list of single-line rows, one per BasicInfo item, for an AdapterView. getView reuses
 * recycled rows through a view holder kept in each row's tag. It then sets the name, a selected or
 * unselected text colour and right-hand marker, and a background chosen by the row's place in the
 * list. The type given at construction matters for only one fixed row position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.BasicInfo;

import java.util.List;

public class BasicInfoAdapter extends BaseAdapter {

    private Context context;
    private List<BasicInfo> items;
    /**
     * Only compared with 0 in getView, where it turns on a text-colour override for the row at
     * position 4.
     */
    private int type;

    public BasicInfoAdapter(List<BasicInfo> items, Context context, int type) {
        this.items = items;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BasicInfo info = items.get(position);
        BasicInfoViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when there is nothing to reuse, and its holder is cached in
            // the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_basic_info, null);
            holder = new BasicInfoViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (BasicInfoViewHolder) convertView.getTag();
        holder.nameView.setText(info.getName());

        // Both branches reset colour and marker, so a recycled row never keeps the previous item's
        // selection look.
        if (info.isSelected()) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.choice_orange);
            holder.nameView.setTextColor(Color.parseColor("#0fa2ff"));
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size first; without this the marker would have empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.nameView.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.choice_gray);
            holder.nameView.setTextColor(Color.parseColor("#1a1a1a"));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.nameView.setCompoundDrawables(null, null, drawable, null);
        }
        if (position == 0) {
            holder.nameView.setBackgroundResource(R.drawable.item_first_bg);
        } else if (position == items.size() - 1) {
            holder.nameView.setBackgroundResource(R.drawable.item_last_bg);
        } else {
            holder.nameView.setBackgroundResource(R.drawable.item_middle_bg);
        }
        // In a one-item list, position 0 first gets the first-row background, and this check then
        // replaces it.
        if (items.size() == 1) {
            holder.nameView.setBackgroundResource(R.drawable.item_single_bg);
        }
        if (type == 0 && position == 4) {
            holder.nameView.setTextColor(Color.parseColor("#ffa200"));
        }
        return convertView;
    }

    class BasicInfoViewHolder {
        TextView nameView;

        public BasicInfoViewHolder(View view) {
            this.nameView = (TextView) view.findViewById(R.id.item_basic_info);
        }
    }
}
