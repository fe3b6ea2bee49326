/*
 * Shows one order's line items and lets the user pay for it or cancel it. start launches it with
 * an orderId. onCreate binds views, creates OrderApiService and loads the detail, which replaces
 * the orders list and rebuilds the RecyclerView adapter. The pay and cancel bar shows only when
 * entry 0 has status "1". Paying maps entries 0 to 2 into a RecordPayCourseBean and RecordPayInfo
 * for RecordOrderPaymentActivity. Cancelling asks for confirmation, calls the service, posts a
 * CancelOrderEvent and closes. The detail reloads on every onRestart.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CancelOrderEvent;
import com.brivetro.student1.entity.OrderDetailBean;
import com.brivetro.student1.entity.RecordPayCourseBean;
import com.brivetro.student1.entity.RecordPayInfo;
import com.brivetro.student1.utils.OrderApiService;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;
import de.greenrobot.event.EventBus;

import app.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends ActivityManager implements View.OnClickListener {
    private Context context;
    private ImageView backButton;
    private MessageDialogBuilder cancelDialog;
    private OrderApiService presenter;
    private RecyclerView orderList;
    private OrderAdapter adapter;
    /**
     * Starts empty, so goToPay sees size 0 and shows its toast if pay is tapped before the first
     * load; each load replaces it wholesale.
     */
    private List<OrderDetailBean> orders = new ArrayList<>();
    private LinearLayout actionBar;
    private TextView payButton;
    private TextView cancelButton;
    private String orderId;
    private ProgressDialog progressDialog;

    /**
     * Guarded so both callbacks and onDestroy can call it whether or not the dialog is showing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initData() {
        presenter = new OrderApiService(this);
        initProgressDialog();
        if (getIntent() != null) {
            // orderId stays null when the extra is missing and is passed to the service unchanged.
            orderId = getIntent().getStringExtra("orderId");
            loadOrderDetail();
        }
    }

    private void initProgressDialog() {
        // The loading dialog cannot be dismissed by the user; only the service callbacks and
        // onDestroy close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.back_button);
        orderList = (RecyclerView) findViewById(R.id.order_content_list);
        actionBar = (LinearLayout) findViewById(R.id.action_bar);
        payButton = (TextView) findViewById(R.id.pay_button);
        cancelButton = (TextView) findViewById(R.id.cancel_button);
    }

    private void cancelOrder() {
        showProgressDialog();
        presenter.cancelOrder(orderId, new OrderApiService.CancelOrderCallback() {
            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess() {
                // On success the toast shows, then EventBus delivers CancelOrderEvent to its
                // subscribers before this screen finishes.
                Toast.makeText(context, "订单取消成功", Toast.LENGTH_LONG).show();
                dismissProgressDialog();
                EventBus.getDefault().post(new CancelOrderEvent());
                finish();
            }
        });
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Only the first button gets a listener here, and it runs cancelOrder; the second button's
     * behaviour is left to MessageDialogBuilder.
     */
    private void showCancelDialog() {
        MessageDialogBuilder builder = new MessageDialogBuilder(context);
        builder.setMessage("是否取消订单");
        builder.setPaddingLeft(20);
        builder.setPaddingRight(20);
        builder.setFirstText("取消订单");
        builder.setFirstColor("#333333");
        builder.setSecondText("返回");
        builder.setSecondColor("#10A2FF");
        builder.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
                cancelOrder();
            }
        });
        builder.build();
        cancelDialog = builder;
        builder.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;

            case R.id.cancel_button:
                showCancelDialog();
                break;

            case R.id.pay_button:
                // Disabled for the duration of goToPay, which re-enables it at its end on both
                // branches.
                payButton.setEnabled(false);
                goToPay();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        context = this;
        initView();
        initData();
        bindListeners();
    }

    /**
     * Static entry point; the orderId extra it sets is the only input initData reads.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Entry 0 is the order itself. With at least three entries, entry 1 supplies the VIP fields and
     * entry 2 the course price; otherwise entry 0 supplies the course price.
     */
    private void goToPay() {
        if (orders.size() > 0) {
            RecordPayCourseBean order = new RecordPayCourseBean();
            RecordPayInfo payInfo = new RecordPayInfo();
            order.setId(orders.get(0).getId());
            order.setOrder_title(orders.get(0).getOrder_title());
            order.setTotal_fee(orders.get(0).getTotal_fee());
            // With totals 500, 300 and 0 for entries 0 to 2, the payment gets VIP price 300,
            // course price 0 and pay false. With one or two entries, the course price is entry 0's
            // total and the VIP fields stay unset.
            if (orders.size() > 2) {
                payInfo.setVipPrice(orders.get(1).getTotal_fee());
                payInfo.setVip(true);
                payInfo.setCoursePrice(orders.get(2).getTotal_fee());
                // A zero total on entry 2 sets pay to false; any other value sets it to true.
                if (orders.get(2).getTotal_fee() == 0) {
                    payInfo.setPay(false);
                } else {
                    payInfo.setPay(true);
                }
                // The VIP end time, title and start time all come from entry 1, while id, title
                // and total come from entry 0.
                order.setVip_end_time(orders.get(1).getEnd_time());
                order.setVip_title(orders.get(1).getOrder_title());
                order.setStart_time(orders.get(1).getStart_time());
            } else {
                payInfo.setCoursePrice(orders.get(0).getTotal_fee());
            }
            RecordOrderPaymentActivity.start(this, order, payInfo);
        } else {
            Toast.makeText(context, "订单异常，暂无法支付", Toast.LENGTH_LONG).show();
        }

        payButton.setEnabled(true);
    }

    private void loadOrderDetail() {
        showProgressDialog();
        presenter.fetchOrderInfo(orderId, new OrderApiService.OrderDetailCallback() {
            @Override
            public void onDetailLoaded(List<OrderDetailBean> data) {
                dismissProgressDialog();
                // The list and adapter are replaced on each load, including reloads triggered from
                // onRestart.
                orders = data;
                adapter = new OrderAdapter(OrderDetailActivity.this, orders);
                orderList.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this));
                orderList.setAdapter(adapter);
                // Entry 0's status decides the action bar, so a loaded list needs at least one
                // entry; any status other than "1" hides pay and cancel.
                if ("1".equals(data.get(0).getStatus())) {
                    actionBar.setVisibility(View.VISIBLE);
                } else {
                    actionBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        dismissProgressDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads each time the activity returns from the stopped state, for example after the
        // payment screen, so status and action bar reflect the latest order data.
        loadOrderDetail();
    }
}
