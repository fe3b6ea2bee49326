/*
 * Feeds a String array to an Android list widget, one text row per element. Rows are inflated from
 * listitem_layout once and then reused through a ViewHolder kept in each row's tag.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;

class StringArrayAdapter extends BaseAdapter{

    private String[] items;
    private Context context;
    class ViewHolder {
        private TextView textView;

    }

    public StringArrayAdapter(Context context, String[] items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getCount() {
        // A null array reports zero rows, so getView never indexes into it.
        return items==null?0:items.length;
    }

    @Override
    public Object getItem(int position) {
        return items==null?null:items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_layout,null);
            viewHolder.textView = convertView.findViewById(R.id.name);
            // The tag is what lets the else branch recover the text view from a recycled row
            // without a new lookup.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.textView.setText(items[position]);

        return convertView;
    }
}
