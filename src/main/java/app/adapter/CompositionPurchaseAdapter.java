/*
 * Binds a list of composition course options to the rows of a list-type widget, reusing inflated
 * rows through a view holder stored in each row's tag. getView fills in the count, the current
 * price, a struck-through former price, a tag label and a selection background from each bean. The
 * list is kept by reference, so a caller changes a bean and then refreshes the adapter to redraw
 * it.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionCourseBean;

import java.util.List;

public class CompositionPurchaseAdapter extends BaseAdapter {
    private List<CompositionCourseBean.CompositionListBean> items;
    private LayoutInflater inflater;

    public CompositionPurchaseAdapter(Context context, List<CompositionCourseBean.CompositionListBean> items) {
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
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompositionViewHolder holder;
        // A null convertView means there is no row to recycle; the holder caches the looked-up
        // children so later binds skip findViewById.
        if (convertView == null) {
            holder = new CompositionViewHolder();
            convertView = inflater.inflate(R.layout.lesson_compose_child_layout, null);
            holder.layoutRoot = convertView.findViewById(R.id.ll_item_root);
            holder.tvCount = convertView.findViewById(R.id.tv_item_count);
            holder.tvPrice = convertView.findViewById(R.id.tv_price);
            holder.tvOriginalPrice = convertView.findViewById(R.id.tv_original_price);
            holder.tvTag = convertView.findViewById(R.id.tv_item_tag);
            convertView.setTag(holder);
        } else {
            holder = (CompositionViewHolder) convertView.getTag();
        }

        CompositionCourseBean.CompositionListBean bean = items.get(position);
        // The tag shows for any count other than exactly "1", including a null count, because the
        // literal is the receiver of equals.
        if (!"1".equals(bean.getCount())) {
            holder.tvTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        holder.tvCount.setText(bean.getCount());
        holder.tvOriginalPrice.setText("￥" + bean.getPriceOld() + "元");
        holder.tvOriginalPrice.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces the paint's whole flag set with only strike-through and anti-aliasing,
        // so the former price is drawn crossed out.
        holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tvPrice.setText("￥" + bean.getPrice() + "元");
        // Both branches set a background, so a recycled row never keeps the previous item's
        // selection look.
        if (bean.isSelected()) {
            holder.layoutRoot.setBackgroundResource(R.drawable.lesson_composition_child_select);
        } else {
            holder.layoutRoot.setBackgroundResource(R.drawable.lesson_composition_child_no_content_bg);
        }

        return convertView;
    }

    public class CompositionViewHolder {
        LinearLayout layoutRoot;
        TextView tvCount;
        TextView tvPrice;
        TextView tvOriginalPrice;
        TextView tvTag;
    }
}
