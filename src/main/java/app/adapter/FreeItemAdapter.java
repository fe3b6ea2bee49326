/*
 * Shows each FreeBean as a row with its name and icon, and reports taps, passed through
 * DebouncedClickListener, to the ItemSelectListener given at construction. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.FreeBean;
import com.brivetro.student1.utils.DebouncedClickListener;

import java.util.List;

/**
 * 自由项适配器
 */
public class FreeItemAdapter extends BaseAdapter {

    private Context context;
    private List<FreeBean> items;
    private ItemSelectListener listener;

    //私有内部类，实现防抖点击（仅当前的适配器使用）
    private class ItemClickHandler extends DebouncedClickListener {
        /**
         * Holds whatever int the caller passes; getView passes the item's style, not its list
         * index.
         */
        private int position;

        private ItemClickHandler(int position) {
            this.position = position;
        }

        @Override
        protected void onValidClick() {
            listener.onItemSelected(position);
        }

        @Override
        protected void onRapidClick() {

        }
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    /**
     * The listener is stored without a check and called on every accepted tap, so it must not be
     * null.
     */
    public FreeItemAdapter(Context context,  List<FreeBean> items, ItemSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        context.getResources().getDisplayMetrics();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated once per new row with no parent; later binds reuse the cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_zhuanxiang, null, false);
            holder = new ViewHolder();
            holder.container = convertView.findViewById(R.id.width_free_item);
            holder.icon = convertView.findViewById(R.id.icon_image);
            holder.nameText = convertView.findViewById(R.id.name_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameText.setText(items.get(position).getName());
        holder.icon.setImageResource(items.get(position).getDrawableImage());
        // onItemSelected therefore receives the item's style value: an item with style 4 at
        // position 0 reports 4.
        holder.container.setOnClickListener(new ItemClickHandler(items.get(position).getStyle()));

        return convertView;
    }

    class ViewHolder {
        private LinearLayout container;
        private ImageView icon;
        private TextView nameText;
    }
}
