/*
 * Lists orders in a RecyclerView using two row layouts. An order's integer type picks the layout:
 * type 2 gets the detailed layout and holder, and every other type gets the basic one.
 * onBindViewHolder repeats the same type test to cast the holder. Both bind methods end with
 * setStatusText, which turns the string status code into a label. Orders with status "0" or "1"
 * show 待处理 in red where the pay time goes; all others show their pay time in grey.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.OrderDetailBean;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids equal the order type codes they stand for.
     */
    private static final int TYPE_SVIP_VIP = 2;
    private static final int TYPE_XUEBI = 4;
    private static final int TYPE_DINGZHIHUA = 5;

    private List<OrderDetailBean> orders;

    private LayoutInflater inflater;


    public OrderAdapter(Context context, List<OrderDetailBean> order) {
        orders = order;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types other than 2, 4 and 5 keep the TYPE_DINGZHIHUA default, so they share the basic
        // layout.
        OrderDetailBean orderDefaultBean = orders.get(position);
        int itemType = TYPE_DINGZHIHUA;
        switch (orderDefaultBean.getOrder_type()) {
            case 2:
                itemType = TYPE_SVIP_VIP;
                break;
            case 4:
                itemType = TYPE_XUEBI;
                break;
            case 5:
                itemType = TYPE_DINGZHIHUA;
                break;
        }
        return itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderDetailBean orderDefaultBean = orders.get(position);
        // This switch must agree with getItemViewType: only type 2 rows are created as
        // OrderDetailHolder, so a mismatch would throw ClassCastException on the cast.
        switch (orderDefaultBean.getOrder_type()) {
            case 2:
                bindOrderDetailItem((OrderDetailHolder) holder, position);
                break;
            case 4:
            case 5:
                bindOrderItem((OrderItemHolder) holder, position);
                break;
            default:
                bindOrderItem((OrderItemHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View message;
        // TYPE_XUEBI, TYPE_DINGZHIHUA and any unknown id all inflate my_order_item_1. Inflating
        // against parent without attaching keeps the root's layout params.
        switch (viewType) {
            case TYPE_SVIP_VIP:
                message = inflater.inflate(R.layout.my_order_item_2, parent,
                        false);
                holder = new OrderDetailHolder(message);
                break;
            case TYPE_DINGZHIHUA:
            case TYPE_XUEBI:
                message = inflater.inflate(R.layout.my_order_item_1, parent,
                        false);
                holder = new OrderItemHolder(message);
                break;
            default:
                message = inflater.inflate(R.layout.my_order_item_1, parent,
                        false);
                holder = new OrderItemHolder(message);
                break;
        }
        return holder;
    }

    /**
     * Holder for the basic row; it looks up its six text views once, at creation.
     */
    class OrderItemHolder extends RecyclerView.ViewHolder {
        TextView orderTitle;
        TextView orderId;
        TextView createTime;
        TextView payTime;
        TextView statusText;
        TextView totalFee;

        public OrderItemHolder(View view) {
            super(view);
            orderTitle = (TextView) view.findViewById(R.id.order_title);
            orderId = (TextView) view.findViewById(R.id.order_id);
            createTime = (TextView) view.findViewById(R.id.create_time);
            payTime = (TextView) view.findViewById(R.id.pay_time);
            statusText = (TextView) view.findViewById(R.id.status_text);
            totalFee = (TextView) view.findViewById(R.id.total_fee);

        }
    }


    /**
     * Fills a basic row. For status "0" or "1" it writes status_str and a red 待处理 in the pay time
     * slot. The else branch sets both text and color again because the holder may come from a row
     * in the other state.
     */
    private void bindOrderItem(OrderItemHolder holder, int position) {
        OrderDetailBean item = orders.get(position);
        holder.orderTitle.setText(item.getOrder_title());
        holder.orderId.setText(item.getId());

        holder.createTime.setText(item.getCreate_time());
        // The fee is shown as stored, with only the yen sign in front.
        holder.totalFee.setText("￥" + item.getTotal_fee());
        if ("1".equals(item.getStatus()) || "0".equals(item.getStatus())) {
            holder.statusText.setText(item.getStatus_str());
            holder.payTime.setText("待处理");
            holder.payTime.setTextColor(Color.parseColor("#FE0301"));
        }else {
            holder.payTime.setText(item.getPay_time());
            holder.payTime.setTextColor(Color.parseColor("#8A9399"));
        }
        // Runs last, so for statuses "0" to "8" its label replaces any status text written above.
        setStatusText(item.getStatus(),holder.statusText);
    }

    /**
     * Holder for the detailed row used by type 2 orders; it adds the opd id, pay note, end time
     * and status label to the basic fields.
     */
    class OrderDetailHolder extends RecyclerView.ViewHolder {
        TextView orderTitle;
        TextView orderId;
        TextView createTime;
        TextView payTime;
        TextView statusText;
        TextView totalFee;
        TextView opdId;
        TextView payNote;
        TextView endTime;
        TextView statusLabel;

        public OrderDetailHolder(View view) {
            super(view);
            orderTitle = (TextView) view.findViewById(R.id.order_title);
            orderId = (TextView) view.findViewById(R.id.order_id);
            statusLabel = (TextView) view.findViewById(R.id.status_label);
            createTime = (TextView) view.findViewById(R.id.create_time);
            payTime = (TextView) view.findViewById(R.id.pay_time);
            opdId = (TextView) view.findViewById(R.id.opd_id);
            payNote = (TextView) view.findViewById(R.id.pay_note);
            endTime = (TextView) view.findViewById(R.id.end_time);
            statusText = (TextView) view.findViewById(R.id.status_text);
            totalFee = (TextView) view.findViewById(R.id.total_fee);

        }
    }

    private void bindOrderDetailItem(OrderDetailHolder holder, int position) {
        OrderDetailBean item = orders.get(position);
        holder.orderId.setText(item.getId());
        holder.orderTitle.setText(item.getOrder_title());
        holder.createTime.setText(item.getCreate_time());
        holder.totalFee.setText("￥" + item.getTotal_fee());
        holder.opdId.setText(item.getOpd_id());
        // The pay note is fixed text, not taken from the order.
        holder.payNote.setText("以付款时间为准");
        holder.endTime.setText(item.getEnd_time());
        // For status "0" or "1" the label and pay time turn red and the pay time reads 待处理; for
        // other statuses the real pay time shows in grey.
        if ("1".equals(item.getStatus()) || "0".equals(item.getStatus())) {
            holder.statusLabel.setText("待处理");
            holder.statusLabel.setTextColor(Color.parseColor("#FE0301"));
            holder.payTime.setText("待处理");
            holder.payTime.setTextColor(Color.parseColor("#FE0301"));
        } else {
            holder.statusLabel.setText("待处理");
            holder.statusLabel.setTextColor(Color.parseColor("#8A9399"));
            holder.payTime.setText(item.getPay_time());
            holder.payTime.setTextColor(Color.parseColor("#8A9399"));
        }
        setStatusText(item.getStatus(),holder.statusText);
    }

    /**
     * Maps status codes "0" to "8" to labels; for example, "3" gives 已发货. Any other code leaves
     * the view's text unchanged. A null status throws NullPointerException from the string switch,
     * so callers must pass a non-null code.
     */
    private void setStatusText(String status, TextView statusText) {
        switch (status){
            case "0":
                statusText.setText("已关闭");
                break;
            case "1":
                statusText.setText("待付款");
                break;
            case "2":
                statusText.setText("待发货");
                break;
            case "3":
                statusText.setText("已发货");
                break;
            case "4":
                statusText.setText("已收货");
                break;
            case "5":
                statusText.setText("申请退款");
                break;
            case "6":
                statusText.setText("已退款");
                break;
            case "7":
                statusText.setText("已抵扣");
                break;
            case "8":
                statusText.setText("已支付");
                break;
        }

    }
}
