/*
 * Shows a panel with a title row, a sort toggle, a "view more" link and a ListView of
 * TopicGraspBean items, and its layout switches by request code. showData sets the visibility for
 * that mode, takes over the sort state and builds a new TopicGraspAdapter for the list. Clicking
 * the sort area cycles the state 0 → 1 → -1 → 0, swaps the icon and reports the new state to
 * OrderListener. Clicking "view more" goes through DebouncedClickListener to ClickMoreListener.
 * Both listeners are optional and are checked for null on every click.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.TopicGraspBean;
import com.brivetro.student1.utils.DebouncedClickListener;

import app.adapter.TopicGraspAdapter;

import java.util.List;

/**
 * 利用ListView为列表项的自定义View，按requestCode切换显示样式
 */
public class TopicGraspView extends LinearLayout {
    private static final String TAG = TopicGraspView.class.getName();
    private Context context;

    /**
     * 排序状态：在 -1、0、1 之间循环切换
     */
    private int orderState = 0;

    private RelativeLayout titlePanel;
    private LinearLayout item_view_topic_order_click;
    private TextView tv_topic_order;
    private TextView tv_topic_view_more;
    private ImageView iv_topic_order;
    private ListView lv_item_topic;
    private TopicGraspAdapter adapter;
    private RelativeLayout rl_item_topic;

    public TopicGraspView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attach set to true the children join this layout, so the returned view is this view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_grasp_view, this, true);
        initViews(view);
    }

    /**
     * Either listener may be null; clicks are then handled without notifying anyone.
     */
    private ClickMoreListener clickMoreListener;
    private OrderListener orderListener;

    public TopicGraspView(Context context) {
        super(context);
    }

    private void initViews(View view) {
        rl_item_topic = (RelativeLayout) view.findViewById(R.id.rl_item_topic);
        tv_topic_order = (TextView) view.findViewById(R.id.tv_item_topic_order);
        titlePanel = (RelativeLayout) view.findViewById(R.id.rl_item_topic_order);
        item_view_topic_order_click = (LinearLayout) view.findViewById(R.id.item_view_topic_order_click);
        iv_topic_order = (ImageView) view.findViewById(R.id.iv_topic_order);
        lv_item_topic = (ListView) view.findViewById(R.id.lv_item_topic);
        tv_topic_view_more = (TextView) view.findViewById(R.id.tv_topic_view_more);
        item_view_topic_order_click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch moves to the next state before it changes the icon and calls back,
                // so the listener gets the new state: starting from 0, a click sends 1.
                switch (orderState) {
                    case -1:
                        orderState = 0;
                        iv_topic_order.setBackgroundResource(R.mipmap.wa_icon_none);
                        if (orderListener != null) {
                            orderListener.onOrderChanged(orderState);
                        }
                        break;
                    case 0:
                        orderState = 1;
                        iv_topic_order.setBackgroundResource(R.mipmap.wa_icon_related);
                        if (orderListener != null) {
                            orderListener.onOrderChanged(orderState);
                        }
                        break;
                    case 1:
                        orderState = -1;
                        iv_topic_order.setBackgroundResource(R.mipmap.wa_icon_down);
                        if (orderListener != null) {
                            orderListener.onOrderChanged(orderState);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        tv_topic_view_more.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onRapidClick() {

            }

            @Override
            protected void onValidClick() {
                if (clickMoreListener != null) {
                    clickMoreListener.onClickMore();
                }
            }
        });
    }

    /**
     * @param requestCode 0：仅排序栏，1：题型掌握度，2：题型统计
     */
    public void showData(int requestCode, int orderState, List<TopicGraspBean> dataList) {
        // The next sort click continues the cycle from this value; the icon is not changed here to
        // match it.
        this.orderState = orderState;
        // Any code other than 0, 1 or 2 changes no visibility, but a new adapter is still built
        // below.
        switch (requestCode) {
            case 0:
                rl_item_topic.setVisibility(View.GONE);
                titlePanel.setVisibility(View.VISIBLE);
                iv_topic_order.setVisibility(View.VISIBLE);
                tv_topic_view_more.setVisibility(View.GONE);
                break;
            case 1:
                rl_item_topic.setVisibility(View.VISIBLE);
                tv_topic_order.setText("\u9898\u578b\u638c\u63e1\u5ea6");
                titlePanel.setVisibility(View.GONE);
                tv_topic_view_more.setVisibility(View.VISIBLE);
                break;
            case 2:
                rl_item_topic.setVisibility(View.VISIBLE);
                titlePanel.setVisibility(View.VISIBLE);
                iv_topic_order.setVisibility(View.GONE);
                tv_topic_order.setText("\u9898\u578b\u7edf\u8ba1");
                tv_topic_view_more.setVisibility(View.VISIBLE);
                break;
        }
        // Each call builds a new adapter, so repeated calls replace the list's adapter rather than
        // update it.
        adapter = new TopicGraspAdapter(context, dataList, requestCode);
        lv_item_topic.setAdapter(adapter);
    }

    public void setClickMoreListener(ClickMoreListener clickMoreListener) {
        this.clickMoreListener = clickMoreListener;
    }

    public void setOrderClickListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }

    public void setUpdateAdapter(List<TopicGraspBean> dataList) {
        // The adapter is created in showData, so showData must have run before this refresh.
        adapter.notifyDataSetChanged();
    }

    public interface ClickMoreListener {
        void onClickMore();
    }

    public interface OrderListener {
        /**
         * Called with the state after the change, which is -1, 0 or 1.
         */
        void onOrderChanged(int orderState);
    }
}
