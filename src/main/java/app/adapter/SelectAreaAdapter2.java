/*
 * Binds a list of SelectAreaBean rows into reusable list item views, showing each area's name and
 * marking whether it is selected. Each new row is inflated once and its child views are cached in
 * a holder stored as the view's tag, so recycled rows only rebind their text and selection look.
 * Selected rows show a check icon on a white background, and unselected rows hide the icon on a
 * light grey background.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.SelectAreaBean;

import java.util.List;

public class SelectAreaAdapter2 extends BaseAdapter {
    /**
     * Assigned by reference in the constructor, so edits the caller makes to this list show up
     * after notifyDataSetChanged.
     */
    private List<SelectAreaBean> areas;
    private LayoutInflater inflater;
    /**
     * Never reassigned here, so every row's label gets the same empty text.
     */
    private String placeholder = "";

    public SelectAreaAdapter2(Context context, List<SelectAreaBean> areas) {
        this.areas = areas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectAreaViewHolder holder;
        SelectAreaBean area = areas.get(position);
        if (convertView == null) {
            holder = new SelectAreaViewHolder();
            convertView = inflater.inflate(R.layout.select_area_item2, null);
            holder.label = (TextView) convertView.findViewById(R.id.sign_tv);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.selected_img);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.select_area_back_rl);
            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // lookups in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (SelectAreaViewHolder) convertView.getTag();
        }

        // Both texts are set on every bind because a recycled view still holds the previous row's
        // content.
        holder.label.setText(placeholder);
        holder.nameView.setText(area.getName());

        // Both branches set the icon visibility and the background, so a recycled row never keeps
        // another row's selected look.
        if (area.isSelect()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.rowLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
        }
        return convertView;
    }

    private class SelectAreaViewHolder {
        TextView label;
        TextView nameView;
        ImageView checkIcon;
        RelativeLayout rowLayout;
    }
}
