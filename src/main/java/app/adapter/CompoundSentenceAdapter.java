/*
 * Supplies one numbered row per string to a list view, inflating item_knowledge_point for new rows
 * and rebinding the same two text views on recycled ones. getCount and getItem read the caller's
 * list directly, so its size and content at bind time decide what is shown.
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
 * 带序号的列表无动画
 */
public class CompoundSentenceAdapter extends BaseAdapter {

    /**
     * One string per row, each prefixed with its 1-based number.
     */
    private List<String> items;
    private LayoutInflater inflater;

    public CompoundSentenceAdapter(Context context, List<String> items)
    {
        this.items=items;
        inflater=LayoutInflater.from(context);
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
        // The position doubles as the id, so ids shift when items are inserted or removed before a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NumberedViewHolder holder;
        // Views are looked up once per inflated row and reused through the tag.
        if(convertView==null)
        {
            holder=new NumberedViewHolder();
            convertView=inflater.inflate(R.layout.item_knowledge_point,null);

            holder.index=convertView.findViewById(R.id.id_number);
            holder.content=convertView.findViewById(R.id.id_content);
            convertView.setTag(holder);
        }

        // Read back on both paths, so a freshly inflated row and a recycled one go through the
        // same binding below.
        holder=(NumberedViewHolder)convertView.getTag();
        // Numbering starts at 1, so position 0 shows "1.".
        holder.index.setText((position+1)+".");
        holder.content.setText(items.get(position));

        return convertView;
    }

    public class NumberedViewHolder{
        TextView index;
        TextView content;
    }

}
