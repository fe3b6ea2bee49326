/*
 * Feeds a list of BasicInfo entries to an Android list widget, one row per entry, each showing the
 * entry's name. Each row is inflated from listitem_layout once, and later reuses go through the
 * ViewHolder stored in the row's tag.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.BasicInfo;

import java.util.List;

class BasicInfoAdapter extends BaseAdapter {

    private Context context;
    private List<BasicInfo> items;
    public BasicInfoAdapter(Context context, List<BasicInfo> items) {
        this.items = items;
        this.context = context;
    }

    class ViewHolder {

        private TextView nameView;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list asks for no views and items.get in getView is
        // not reached.
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items==null?null:items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_layout,null);
            viewHolder.nameView = convertView.findViewById(R.id.name);
            // The holder is kept as the tag so a recycled convertView hands back its text view in
            // the else branch without another findViewById.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(items.get(position).getName());
        return convertView;
    }
}
