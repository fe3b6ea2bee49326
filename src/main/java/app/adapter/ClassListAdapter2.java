/*
 * Feeds a list widget with one text row per map in the supplied list, and reuses inflated rows
 * through a holder stored as the view tag. Each map supplies the displayed text under "class" and
 * a Boolean under "bool", which switches the row between two background drawables and between
 * white and black text.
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

import java.util.List;
import java.util.Map;

public class ClassListAdapter2 extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> items;
    /**
     * Holds the holder of the row being bound right now. It is reset at the start of every getView
     * call, so it carries no state from one row to the next.
     */
    private ClassListHolder holder;

    public ClassListAdapter2(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        holder = null;
        if (view == null) {
            holder = new ClassListHolder();
            view = LayoutInflater.from(context).inflate(R.layout.homework_forclass_listitem, null, false);
            holder.label = (TextView) view.findViewById(R.id.yv);
            view.setTag(holder);
        } else {
            holder = (ClassListHolder) view.getTag();
        }
        holder.label.setText(items.get(i).get("class").toString());
        // The "bool" value must be a non-null Boolean, because the cast unboxes it.
        if (((Boolean) items.get(i).get("bool"))) {
            holder.label.setBackgroundResource(R.drawable.ye);
            holder.label.setTextColor(Color.parseColor("#ffffff"));

        } else {
            holder.label.setBackgroundResource(R.drawable.yd);
            holder.label.setTextColor(Color.parseColor("#000000"));
        }

        return view;
    }


    class ClassListHolder {
        private TextView label;
    }

}
