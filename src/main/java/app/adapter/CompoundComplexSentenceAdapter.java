/*
 * Supplies one row per string to a list view: getCount and getItem read the caller's list on each
 * call, and getView inflates item_listtext2 for a new row, keeps its index and content views in a
 * holder set as the view's tag, then writes the number and the string. Recycled rows skip
 * inflation and the view lookups.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;

import java.util.List;

/**
 * Shows each string as a numbered row. The list is kept by reference.
 */
public class CompoundComplexSentenceAdapter extends BaseAdapter {

    private List<String> items;
    private LayoutInflater inflater;

    public CompoundComplexSentenceAdapter(Context context, List<String> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position serves as the id, so an id follows the row's place in the list rather than the
     * string it shows.
     */
    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        NumberedViewHolder holder;
        // A recycled row is bound and returned as is once its holder is taken from the tag.
        View view = convertView;
        if (convertView == null) {
            holder = new NumberedViewHolder();
            view = inflater.inflate(R.layout.item_listtext2, null);
            holder.indexView = (TextView) view.findViewById(R.id.tv_index);
            holder.contentView = (TextView) view.findViewById(R.id.tv_speaktalk_choose);
            view.setTag(holder);
        } else {
            holder = (NumberedViewHolder) convertView.getTag();
        }
        // Numbering is 1-based with a trailing dot: position 0 shows "1.".
        holder.indexView.setText((position +1 )+ ".");
        holder.contentView.setText(items.get(position));
        return view;
    }


    public class NumberedViewHolder{
        TextView indexView;
        TextView contentView;
    }
}
