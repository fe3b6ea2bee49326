/*
 * Lists plain strings in a ListView and shows the entry equal to the selected string in a
 * highlight color and all other entries in a second color. Row views are recycled through a holder
 * stored in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择字符串列表的adapter
 */
public class StringChoiceAdapter extends BaseAdapter {

    private List<String> items;
    private String selected;
    private LayoutInflater inflater;

    public StringChoiceAdapter(Context context, List<String> items, String selected)
    {
        this.items = new ArrayList<>();

        // The caller's list is held by reference, so changes to it appear after the adapter is
        // notified of a data change.
        this.items=items;
        this.selected=selected;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String item=items.get(position);
        ChoiceViewHolder holder;

        if(convertView==null)
        {
            holder=new ChoiceViewHolder();
            convertView=inflater.inflate(R.layout.item_string_choice,null);

            holder.label=convertView.findViewById(R.id.id_item);
            convertView.setTag(holder);
        }

        holder=(ChoiceViewHolder)convertView.getTag();
        holder.label.setText(item);

        // The check calls item.equals(selected), so a null selected string leaves every row
        // unselected, but a null item throws.
        if(item.equals(selected))
        {
            holder.label.setTextColor(Color.parseColor("#0fa2ff"));
        }
        else
        {
            // Both branches set the color because a recycled row may still carry the highlight.
            holder.label.setTextColor(Color.parseColor("#777777"));
        }

        return convertView;
    }

    public static class ChoiceViewHolder{
        public TextView label;
    }

}
