/*
 * Lists Text entries with two row layouts: the current entry uses the selected layout and every
 * other entry uses the plain one. Declaring two view types makes the ListView recycle views only
 * within the same type. A view inflated with the selected look is therefore never reused for an
 * ordinary entry, and the reverse also holds.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.Text;

import java.util.List;

public class TextAdapter extends BaseAdapter {

    private List<Text> items;
    private LayoutInflater inflater;

    public TextAdapter(List<Text> items, Context context) {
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the current entry and type 1 covers all others. Both values must stay below
        // the 2 returned by getViewTypeCount.
        Text item = items.get(position);

        if(!item.isCurrent())
            return 1;
        else
            return 0;
    }

    //adapter的核心方法，返回每项的view
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Text item = items.get(position);

        if (convertView==null) {
            TextAdapterViewHolder holder = new TextAdapterViewHolder();
            // The layout is chosen only on inflation. A recycled view always comes from the same
            // type, so it already has the right layout.
            if(getItemViewType(position) == 0)
                convertView = inflater.inflate(R.layout.listview_unit_select, null);
            else
                convertView = inflater.inflate(R.layout.listview_unit, null);

            // Both layouts must contain unit_text, because one holder field serves either of them.
            holder.label = (TextView) convertView.findViewById(R.id.unit_text);

            convertView.setTag(holder);
        }

        TextAdapterViewHolder viewHolder = (TextAdapterViewHolder) convertView.getTag();
        viewHolder.label.setText(item.getStr());

        return convertView;
    }

    class TextAdapterViewHolder {
        TextView label;
    }

}
