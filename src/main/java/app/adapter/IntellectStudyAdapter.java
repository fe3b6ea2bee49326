/*
 * Supplies square catalogue tiles through a BaseAdapter, each showing a name, an icon and a
 * background taken from an IntellectStudyBean. getView inflates six_catalog_item, sizes the tile
 * from the screen width and the list length, and caches the views in an ItemHolder tag. A tap
 * reports the bean's id to the ItemSelectListener through a debounced click listener.
 */
package app.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.IntellectStudyBean;
import com.brivetro.student1.utils.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class IntellectStudyAdapter extends BaseAdapter {
    private Context context;
    private List<IntellectStudyBean> items = new ArrayList<IntellectStudyBean>();
    private ItemSelectListener listener;
    /**
     * Read once in the constructor. density is the display's scaledDensity, which sizeItemLayout
     * multiplies by 80.
     */
    private float mScreenWidth, density;

    public IntellectStudyAdapter(Context context, List<IntellectStudyBean> items, ItemSelectListener listener) {
        super();
        this.context = context;
        this.items = items;
        this.listener = listener;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.scaledDensity;
        mScreenWidth = metrics.widthPixels;
    }

    /**
     * Receives the id stored in the tapped bean, not its position.
     */
    public interface ItemSelectListener {
        public void onItemSelected(int id);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        // Sizing runs only when a view is inflated; a recycled view keeps the size it was given
        // then.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.six_catalog_item, null, false);
            holder = new ItemHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.item_container);
            holder.label = (TextView) convertView.findViewById(R.id.img_title_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.img);

            sizeItemLayout(holder.container, position);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.label.setText(items.get(position).getName());
        holder.icon.setImageResource(items.get(position).getDrawable());
        holder.container.setBackgroundResource(items.get(position).getItemBg());

        // A new listener per call captures the current position. Taps that DebouncedClickListener
        // treats as rapid go to the empty onRapidClick and are ignored, and a null listener makes
        // every tap do nothing.
        holder.container.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (null != listener) {
                    listener.onItemSelected(items.get(position).getId());
                }
            }

            @Override
            protected void onRapidClick() { }
        });

        return convertView;
    }

    /**
     * Width and height get the same value, which makes the tile square: (screen width − 80 ×
     * scaledDensity) / item count, truncated to an int before the integer division. For example, a
     * 1080 px screen with scaledDensity 3 and 6 items gives (1080 − 240) / 6 = 140 px.
     */
    private void sizeItemLayout(LinearLayout container, int position) {
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) container.getLayoutParams();
        layout.width = (int) (this.mScreenWidth - 80 * this.density) / this.items.size();
        layout.height = (int) (this.mScreenWidth - 80 * this.density) / this.items.size();
        container.setLayoutParams(layout);
    }

    class ItemHolder {
        private LinearLayout container;
        private TextView label;
        private ImageView icon;
    }
}
