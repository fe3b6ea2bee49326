/*
 * Shows a list of entries, each with a kind label, a title and two clickable views, and forwards
 * clicks on those views to an optional listener along with the row position. Every click passes
 * through one throttle whose timestamp is static, so it is shared by all instances of this
 * adapter. getView attaches fresh position-carrying click handlers on each bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.SixInterfacesBean;

import java.util.List;

public class SixInterfacesAdapter extends BaseAdapter {
    private List<SixInterfacesBean.DataBean> items;
    private LayoutInflater inflater;

    /**
     * Starts at zero, so the first click after the class loads is always allowed.
     */
    private static long lastClickTime;

    public SixInterfacesAdapter(Context context, List<SixInterfacesBean.DataBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Records the current time on every call, rejected ones included, so clicks less than 1000 ms
     * apart stay blocked. After an allowed click at 0, clicks at 600 and 1200 ms are both
     * rejected, because each is measured from the one before it.
     */
    private static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowed = currentTime - lastClickTime >= 1000;
        lastClickTime = currentTime;
        return isAllowed;
    }

    /**
     * Optional; when none is set, permitted clicks are dropped.
     */
    private SixInterfacesAdapter.OnKindActionListener listener;

    public void setListener(SixInterfacesAdapter.OnKindActionListener listener) {
        this.listener = listener;
    }

    public interface OnKindActionListener {
        void onKindClick(int position);

        void onTitleClick(int position);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        SixInterfacesAdapter.SixInterfacesViewHolder holder;
        if (convertView == null) {
            holder = new SixInterfacesAdapter.SixInterfacesViewHolder();
            convertView = inflater.inflate(R.layout.main_interfaces_item_layout, null);
            holder.tvKind = convertView.findViewById(R.id.tv_kind_name);
            holder.tvTitle = convertView.findViewById(R.id.tv_title_content);
            holder.tvAction = convertView.findViewById(R.id.tv_action);
            holder.tvDetail = convertView.findViewById(R.id.tv_detail);
            convertView.setTag(holder);
        } else {
            holder = (SixInterfacesAdapter.SixInterfacesViewHolder) convertView.getTag();
        }
        SixInterfacesBean.DataBean item = items.get(position);
        holder.tvKind.setText(item.getKindInfo());
        holder.tvTitle.setText(item.getTitle());
        // New handlers replace those of the row's previous item, so a recycled row reports its
        // current position.
        holder.tvDetail.setOnClickListener(new PositionClickListener(position));
        holder.tvAction.setOnClickListener(new PositionClickListener(position));

        return convertView;
    }

    class SixInterfacesViewHolder {
        TextView tvKind;
        TextView tvTitle;
        TextView tvAction;
        TextView tvDetail;
    }

    public class PositionClickListener implements View.OnClickListener {
        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (!isClickAllowed()) {
                return;
            }
            // tv_detail calls onTitleClick and tv_action calls onKindClick; clicks from any other
            // view are ignored but still count against the throttle, because it ran first.
            switch (v.getId()) {
                case R.id.tv_detail:
                    if (listener != null) {
                        listener.onTitleClick(position);
                    }
                    break;
                case R.id.tv_action:
                    if (listener != null) {
                        listener.onKindClick(position);
                    }
                    break;
            }
        }
    }
}
