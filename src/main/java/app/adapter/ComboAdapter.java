/*
 * Shows purchasable combos as rows with a name, a price, an optional duration and a selection
 * icon. The list of ComboInfoBean is passed in at construction and read on every bind. Selection
 * is not tracked here: the icon only reflects each bean's isSelected flag, so whoever changes the
 * beans must ask for a redraw. A null list is handled as an empty one in every method.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.BuyComboBean;

import java.util.List;

/**
 * 套餐列表adapter
 */
public class ComboAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BuyComboBean.ComboInfoBean> combos;

    private final static String TAG = ComboAdapter.class.getName();

    /**
     * Only sets up the inflater. The public constructor chains to it so the inflater exists before
     * any combos are stored.
     */
    private ComboAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public ComboAdapter(Context context, List<BuyComboBean.ComboInfoBean> combos) {
        this(context);
        this.combos = combos;
    }

    @Override
    public int getCount() {
        return null == combos ? 0 : combos.size();
    }

    @Override
    public Object getItem(int position) {
        return null == combos ? null : combos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the combo's own id rather than its position. The position is returned only
        // when there is no list.
        return null == combos ? position : combos.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComboViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ComboViewHolder();
            // Passing parent with attachToRoot false gives the row layout params from the list,
            // and leaves attaching the row to the list itself.
            view = inflater.inflate(R.layout.item_combo, parent, false);
            holder.iconView = (ImageView) view.findViewById(R.id.radio_image);
            holder.durationView = (TextView) view.findViewById(R.id.combo_duration);
            holder.nameView = (TextView) view.findViewById(R.id.combo_name);
            holder.priceView = (TextView) view.findViewById(R.id.combo_price);
            view.setTag(holder);
        } else {
            holder = (ComboViewHolder) view.getTag();
        }

        if (null != combos) {
            BuyComboBean.ComboInfoBean comboInfo = combos.get(position);
            holder.nameView.setText(comboInfo.getName());
            // Duration shows only when isDuraCour is true and the duration text is not empty.
            // Otherwise it is set to GONE, so a recycled row does not keep the previous combo's
            // duration.
            if (comboInfo.isDuraCour() && !TextUtils.isEmpty(comboInfo.getIsDuraCont())) {
                holder.durationView.setText(comboInfo.getIsDuraCont());
                holder.durationView.setVisibility(View.VISIBLE);
            } else {
                holder.durationView.setVisibility(View.GONE);
            }
            holder.priceView.setText(comboInfo.getPrice());

            // The icon is set in both branches on every bind, so a reused view never carries
            // another combo's selection.
            if (comboInfo.isSelected()) {
                holder.iconView.setImageResource(R.drawable.selected_icon);
            } else {
                holder.iconView.setImageResource(R.drawable.nor_ic);
            }

        }
        return view;
    }


    private class ComboViewHolder {
        private ImageView iconView; //图标
        private TextView durationView; //时长
        private TextView nameView; //名称
        private TextView priceView; //价格
    }

}
