/*
 * Shows a mixed list of grade and unit entries in one kind of row, a name label plus an icon. The
 * element type is generic, and getView chooses how to bind each row by checking the item's runtime
 * class at bind time. Selected entries of either kind get the same highlighted text colour and
 * blue background, and the rest get a plain one. Only grade entries can show the icon.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.GradeInfo;
import com.brivetro.student1.entity.UnitInfo;

import java.util.List;

public class GradeUnitAdapter<T> extends BaseAdapter {

    private List<T> items;
    private LayoutInflater inflater;

    public GradeUnitAdapter(Context context, List<T> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference; passing null makes getCount report zero rows and getView bind
     * nothing.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem then returns null for any position.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null == items ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GradeUnitViewHolder holder;

        if (convertView == null) {
            holder = new GradeUnitViewHolder();
            // Inflating against parent with attachToRoot false applies the parent's layout
            // parameters to the row without adding it to the parent.
            convertView = inflater.inflate(R.layout.grade_unit_list_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.grade_unit_item_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.grade_unit_item_icon);
            convertView.setTag(holder);
        } else {
            holder = (GradeUnitViewHolder) convertView.getTag();
        }

        if (null != items) {
            // Comparing class names matches only exact GradeInfo or UnitInfo instances, not
            // subclasses; an item of any other class sets nothing on the row.
            if (GradeInfo.class.getName().equals(items.get(position).getClass().getName())) {
                GradeInfo info = (GradeInfo) items.get(position);
                holder.nameView.setText(info.getGradeName());
                // Grade rows show the icon for VIP grades. Unit rows always hide it.
                if (info.isVip()) {
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space reserved in the row.
                    holder.iconView.setVisibility(View.INVISIBLE);
                }
                // Colour and background are set in both branches, so a recycled row does not carry
                // over the previous item's highlight.
                if (info.isSelected()) {
                    holder.nameView.setTextColor(Color.parseColor("#22A4FC"));
                    holder.nameView.setBackgroundResource(R.drawable.bg_grade_unit_blue);
                } else {
                    holder.nameView.setTextColor(Color.parseColor("#333333"));
                    holder.nameView.setBackgroundResource(R.drawable.bg_grade_unit_white);
                }
            } else if (UnitInfo.class.getName().equals(items.get(position).getClass().getName())) {
                UnitInfo info = (UnitInfo) items.get(position);
                holder.nameView.setText(info.getUnitName());
                holder.iconView.setVisibility(View.INVISIBLE);
                if (info.isSelected()) {
                    holder.nameView.setTextColor(Color.parseColor("#22A4FC"));
                    holder.nameView.setBackgroundResource(R.drawable.bg_grade_unit_blue);
                } else {
                    holder.nameView.setTextColor(Color.parseColor("#333333"));
                    holder.nameView.setBackgroundResource(R.drawable.bg_grade_unit_white);
                }
            }
        }
        return convertView;
    }

    class GradeUnitViewHolder {
        public TextView nameView;
        public ImageView iconView;
    }
}
