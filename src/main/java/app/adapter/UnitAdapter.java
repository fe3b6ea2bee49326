/*
 * Lists units with two row layouts: the current unit uses the selected layout and every other unit
 * the plain one. Returning two view types keeps recycled views within their own type. Each row
 * therefore keeps the layout it was inflated with, and only the label text is refreshed on reuse.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.Unit;

import java.util.List;

public class UnitAdapter extends BaseAdapter {

    private List<Unit> units;
    private LayoutInflater inflater;

    public UnitAdapter(List<Unit> units, Context context) {
        this.units = units;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public Object getItem(int position) {
        return units.get(position);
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
        Unit unit = units.get(position);
        // Type 0 marks the current unit and type 1 every other unit. Both stay below the count of
        // 2 declared by getViewTypeCount.
        if(!unit.isCurrent())
            return 1;
        else
            return 0;
    }

    //adapter的核心方法，返回每项的view
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Unit unit = units.get(position);

        if (convertView==null) {
            UnitViewHolder holder = new UnitViewHolder();
            // The layout is picked only when inflating, which is enough because the ListView hands
            // back only views of the same type.
            if(getItemViewType(position) == 0)
                convertView = inflater.inflate(R.layout.listview_unit_select, null);
            else
                convertView = inflater.inflate(R.layout.listview_unit, null);

            // Both layouts must provide unit_text, since the single holder field is used for
            // either.
            holder.label = (TextView) convertView.findViewById(R.id.unit_text);
            convertView.setTag(holder);
        }

        UnitViewHolder viewHolder = (UnitViewHolder) convertView.getTag();
        viewHolder.label.setText(unit.getStr());

        return convertView;
    }

    class UnitViewHolder {
        TextView label;
    }

}
