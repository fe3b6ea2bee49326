/*
 * Binds a list of SelectVersionVipBean items to rows that show a name, a VIP icon and a selection
 * mark. The list is kept by reference, so the caller changes its items and calls
 * notifyDataSetChanged to refresh the rows. Selected rows get a white background and the others a
 * light grey one.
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
import com.brivetro.student1.entity.SelectVersionVipBean;

import java.util.List;

public class VersionVipAdapter extends BaseAdapter {

    private List<SelectVersionVipBean> versions;
    private LayoutInflater inflater;

    public VersionVipAdapter(Context context, List<SelectVersionVipBean> versionVipBo) {
        // The caller's list is stored as it is, so getCount and getView always read its current
        // contents.
        this.versions = versionVipBo;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return versions.size();
    }

    @Override
    public Object getItem(int position) {
        return versions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VersionViewHolder holder;
        SelectVersionVipBean version = versions.get(position);
        if (convertView == null) {
            holder = new VersionViewHolder();
            // Inflated with no parent; the holder keeps the four looked-up views so a recycled row
            // skips findViewById.
            convertView = inflater.inflate(R.layout.grade_vip_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_grade_vip_item_name);
            holder.vipIcon = convertView.findViewById(R.id.iv_vip_bg);
            holder.selectIcon = convertView.findViewById(R.id.iv_version_select);
            holder.itemContainer = convertView.findViewById(R.id.rl_version_item);
            convertView.setTag(holder);
        } else {
            holder = (VersionViewHolder) convertView.getTag();
        }
        holder.nameView.setText(version.getName());

        // Both branches set the visibility, so a recycled row never shows the VIP icon of the item
        // it held before.
        if (version.isVip()) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);

        }

        // The selected row gets the check mark and a white (#ffffff) background; all other rows
        // get #f7f7f7 and no mark.
        if (version.isSelect()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.itemContainer.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.itemContainer.setBackgroundColor(Color.parseColor("#f7f7f7"));
        }
        return convertView;
    }

    private class VersionViewHolder {
        TextView nameView;
        ImageView vipIcon;
        ImageView selectIcon;

        RelativeLayout itemContainer;
    }
}
