/*
 * Shows VIP order options as rows labelled with alias and price. getCount and getItem treat a null
 * list as empty, and getView reuses rows through a holder kept in the view's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.RecordDeductOrderBean;

import java.util.List;

public class VipOrderAdapter extends BaseAdapter {
    private List<RecordDeductOrderBean.VipOrderBean> orders;
    private LayoutInflater inflater;

    public VipOrderAdapter(Context context, List<RecordDeductOrderBean.VipOrderBean> orders) {
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders == null ? null : orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing the parent with false applies the parent's layout params without attaching
            // the row; the AdapterView attaches it itself.
            convertView = inflater.inflate(R.layout.layout_vip_order_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.aliasTv = (TextView) convertView.findViewById(R.id.tv_alias);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An alias "Monthly" with price 30 shows "Monthly(￥30)".
        viewHolder.aliasTv.setText(orders.get(position).getAlias() + "(￥" + orders.get(position).getPrice() + ")");
        return convertView;
    }

    class ViewHolder {
        TextView aliasTv;
    }
}
