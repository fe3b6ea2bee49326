/*
 * Binds orders to RecyclerView rows showing title, id, creation time, a status label and a price.
 * Row taps are reported by position to an optional OnOrderClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.OrderInfoBean;
import com.brivetro.student1.utils.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {
    /**
     * The empty default is replaced by the constructor's argument, which may be null; getItemCount
     * guards that case by returning 0.
     */
    private List<OrderInfoBean> orders = new ArrayList<>();
    private OnOrderClickListener listener;
    private LayoutInflater inflater;

    public interface OnOrderClickListener {
        void onOrderClicked(int position);
    }

    public OrderListAdapter(Context context, List<OrderInfoBean> orders, OnOrderClickListener listener) {
        this.orders = orders;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // parameters, and RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_orders, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {
        final OrderInfoBean order = orders.get(position);
        holder.titleText.setText(order.getOrder_title());
        holder.orderIdText.setText(order.getId());
        holder.timeText.setText(order.getCreate_time());
        // Codes "0" to "8" map to the labels below, and any other code sets no text. A switch on a
        // String calls hashCode, so a null status throws NullPointerException.
        switch (order.getStatus()) {
            case "0":
                holder.statusText.setText("已关闭");
                break;
            case "1":
                holder.statusText.setText("待付款");
                break;
            case "2":
                holder.statusText.setText("待发货");
                break;
            case "3":
                holder.statusText.setText("已发货");
                break;
            case "4":
                holder.statusText.setText("已收货");
                break;
            case "5":
                holder.statusText.setText("申请退款");
                break;
            case "6":
                holder.statusText.setText("已退款");
                break;
            case "7":
                holder.statusText.setText("已抵扣");
                break;
            case "8":
                holder.statusText.setText("组合订单已支付");
                break;
        }
        // The raw total_fee gets a yuan sign prefix with no formatting or rounding, so "12.50"
        // becomes "￥12.50".
        holder.priceText.setText("￥" + order.getTotal_fee());
        holder.container.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // Uses the position captured at bind time; taps are ignored when no listener was
                // given.
                if (listener != null) listener.onOrderClicked(position);
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView titleText;
        TextView orderIdText;
        TextView timeText;
        TextView statusText;
        TextView priceText;

        /**
         * Looks up the row's views once, when the holder is created; onBindViewHolder only sets
         * their content.
         */
        public OrderViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.width_order_item);
            titleText = itemView.findViewById(R.id.order_title_text);
            orderIdText = itemView.findViewById(R.id.order_id_text);
            timeText = itemView.findViewById(R.id.order_time_text);
            statusText = itemView.findViewById(R.id.status_text);
            priceText = itemView.findViewById(R.id.price_text);
        }
    }
}
