/*
 * Lists orders fetched by OrderApiService, newest creation time first, and opens an order's detail
 * on tap. onCreate registers with the default EventBus, finds the views, then initData creates the
 * list, the API and the progress dialog and runs loadOrders; onDestroy unregisters. Each
 * successful load replaces orders with the returned list, sorts it in place and builds a new
 * adapter over it. A CancelOrderEvent received while registered runs the same load again, so the
 * list follows cancellations made elsewhere.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CancelOrderEvent;
import com.brivetro.student1.entity.OrderInfoBean;
import com.brivetro.student1.utils.OrderApiService;
import de.greenrobot.event.EventBus;

import app.adapter.OrderListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyOrderActivity extends ActivityManager implements OrderListAdapter.OnOrderClickListener {

    private OrderApiService orderApi;
    private OrderListAdapter adapter;
    /**
     * Replaced wholesale by each successful load. onOrderClicked indexes into it, so it must stay
     * the list the adapter shows.
     */
    private List<OrderInfoBean> orders;
    private ImageView backButton;
    private RelativeLayout emptyView;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    private void initData() {
        orders = new ArrayList<>();
        orderApi = new OrderApiService(this);
        initProgressDialog();
        loadOrders();
    }

    /**
     * 隐藏数据加载进度条
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_my_order_back);
        emptyView = (RelativeLayout) findViewById(R.id.rl_order_empty);
        recyclerView = (RecyclerView) findViewById(R.id.rv_order_list);
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sorts the given list in place with String.compareTo, which compares character by character.
     * The result is chronological only while every create_time string has the same fixed-width
     * layout, and every value must be non-null.
     */
    private void sortOrdersByTime(List<OrderInfoBean> orders) {
        Collections.sort(orders, new Comparator<OrderInfoBean>() {
            @Override
            public int compare(OrderInfoBean o1, OrderInfoBean o2) {
                // 按创建时间字符串降序排序
                return o2.getCreate_time().compareTo(o1.getCreate_time());
            }
        });
    }
    private void loadOrders() {
        showProgressDialog();
        orderApi.fetchOrders(new OrderApiService.OrderListCallback() {
            @Override
            public void onOrdersLoaded(List<OrderInfoBean> list) {
                dismissProgressDialog();
                // Stored before the null check, so a null or empty result also replaces the field.
                MyOrderActivity.this.orders = list;
                if (orders != null && orders.size() > 0) {
                    // Sorted before the adapter is created, so row positions match indexes in
                    // orders.
                    sortOrdersByTime(orders);
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A fresh adapter and layout manager are set on every load, including the
                    // reload that follows a cancellation.
                    adapter = new OrderListAdapter(MyOrderActivity.this, orders, MyOrderActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(MyOrderActivity.this));
                    recyclerView.setAdapter(adapter);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                Toast.makeText(MyOrderActivity.this, msg, Toast.LENGTH_LONG).show();
                // A failed load shows the message and switches to the empty view, even when orders
                // from an earlier load were on screen.
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * 显示数据加载进度条
     */
    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**************************************************
     * 查看订单详情
     *****************************************************/
    @Override
    public void onOrderClicked(int position) {
        // position comes from the adapter built over this same sorted list.
        OrderDetailActivity.start(this, orders.get(position).getId());
    }

    /*****************************************
     ****************** 生命周期 ******************
     ******************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        // Registered before the first load and paired with unregister in onDestroy, so events are
        // only handled while the activity exists.
        EventBus.getDefault().register(this);

        // 初始化控件
        initView();
        // 初始化数据
        initData();
        // 绑定返回按钮
        bindBackButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closes the dialog if a load is still pending when the activity goes away.
        dismissProgressDialog();
    }

    /**********************************************************
     * 取消订单后刷新订单列表
     ***********************************************************/
    public void onEventMainThread(CancelOrderEvent event){
        // EventBus delivers onEventMainThread methods on the main thread, so loadOrders can show
        // the dialog and touch views directly.
        loadOrders();
    }
}
