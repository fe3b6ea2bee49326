/*
 * Shows a list of strings as numbered rows, each row pairing a "N." label with the string at that
 * position. The constructor keeps the caller's list itself, so later changes to that list appear
 * once the view is redrawn. getView reuses rows through a holder stored in each view's tag.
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
 * 列举带序号的list<String>item
 */
public class ComplexSentenceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> items;

    public ComplexSentenceAdapter(Context context, List<String> items) {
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemViewHolder holder;
        // A new row is inflated and its two text views are looked up only once; recycled rows
        // reuse them through the tag set here.
        if(convertView==null){
            holder=new ItemViewHolder();
            convertView = inflater.inflate(R.layout.listview_numbered_item,null);
            holder.indexText = (TextView) convertView.findViewById(R.id.index_text);
            holder.contentText = (TextView)convertView.findViewById(R.id.list_item_text);
            convertView.setTag(holder);
        }else{
            holder=(ItemViewHolder)convertView.getTag();
        }
        // Numbering is one-based, so position 0 shows "1." and position 4 shows "5.".
        holder.indexText.setText((position + 1) + ".");
        holder.contentText.setText(items.get(position));
        return convertView;
    }

    public class ItemViewHolder {
        TextView indexText;
        TextView contentText;
    }
}
