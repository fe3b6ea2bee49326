/*
 * Binds a list of ItemVersionDistrictSelectItemBean to single-label rows, taking the name and the
 * vip and selected flags straight from the bean's fields and choosing background and text colour
 * from the flags.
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
import com.brivetro.student1.entity.ItemVersionDistrictSelectItemBean;

import java.util.List;

public class VersionDistrictAdapter extends BaseAdapter {
    private List<ItemVersionDistrictSelectItemBean> items;
    private LayoutInflater inflater;

    public VersionDistrictAdapter(Context context, List<ItemVersionDistrictSelectItemBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed Integer 0 rather than an item when the list is null.
        return items == null ? 0 : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VersionViewHolder holder;
        if(view == null){
            // Inflates only when no recycled view is offered; the label is then cached in the
            // holder tag.
            view = inflater.inflate(R.layout.item_version_district,null);
            holder = new VersionViewHolder();
            holder.label = view.findViewById(R.id.version_label);
            view.setTag(holder);
        }else{
            holder = (VersionViewHolder) view.getTag();
        }

        // Name, background and colour are all set on every bind, so a recycled label never keeps
        // the previous item's style.
        holder.label.setText(items.get(i).name);

        // 判断是否是vip
        if(items.get(i).isVip){
            holder.label.setBackgroundResource(R.mipmap.vip_bg);
            holder.label.setTextColor(Color.parseColor("#FFB311"));
        }else{
            // Non-VIP items switch between the selected and unselected backgrounds and text
            // colours.
            if(items.get(i).isSelected){
                holder.label.setBackgroundResource(R.mipmap.bg_story_wrong);
                holder.label.setTextColor(Color.parseColor("#0FA2FF"));
            }else {
                holder.label.setBackgroundResource(R.mipmap.bg_story_right);
                holder.label.setTextColor(Color.parseColor("#353535"));
            }
        }

        return view;
    }

    class VersionViewHolder{
        TextView label;
    }

}
