/*
 * Backs a ListView of selectable areas. Each row shows an area name, an optional number taken from
 * a parallel list of strings, and a check icon on a white background when the area is marked
 * selected. Rows are recycled through a view holder stored as the view's tag. Every bind sets the
 * text, icon visibility and background again, so a reused row keeps nothing from the area it
 * showed before.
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

public class AreaAdapter extends BaseAdapter {
    /**
     * Read by position alongside areas, so it must hold at least as many entries as areas or
     * getView throws IndexOutOfBoundsException.
     */
    private List<String> values; // 数据值列表
    private List<SelectAreaBean> areas; // 地区数据列表
    private LayoutInflater inflater;
    private String placeholder = "";

    // 构造函数
    public AreaAdapter(Context context, List<SelectAreaBean> areas, List<String> values) {
        this.areas = areas;
        this.values = values;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count comes from areas alone; values is not consulted here.
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        SelectAreaBean area = areas.get(position);

        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder attached; otherwise the holder saved with setTag is fetched back.
        if (convertView == null) {
            holder = new AreaViewHolder();
            convertView = inflater.inflate(R.layout.item_area, null);

            // 绑定控件
            holder.valueText = (TextView) convertView.findViewById(R.id.tv_number);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_text);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_for);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_parent);

            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }

        // 处理值的显示
        if ("0".equals(values.get(position))) {
            holder.valueText.setText("");
        } else {
            holder.valueText.setText(values.get(position));
        }

        holder.nameText.setText(area.getName());

        // 根据选中状态设置样式
        if (area.isSelect()) {
            // Both branches set the icon and the background, so a selected row reused for an
            // unselected area loses its check and goes back to grey.
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.itemLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
        }

        return convertView;
    }

    // 视图容器内部类
    private class AreaViewHolder {
        TextView valueText;
        TextView nameText;
        ImageView checkIcon; // 选中图标
        RelativeLayout itemLayout; // 整个item布局
    }
}
