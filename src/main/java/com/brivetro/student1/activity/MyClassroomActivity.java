/*
 * Shows classroom records in a paged list fetched through ClassroomApi, ten rows per request.
 * onCreate finds the views, then initData builds the loading dialog and the API, requests page 1,
 * and attaches the scroll and pull-to-refresh listeners; the back button is bound last. Every load
 * goes through loadRecords, whose callback appends rows to records and passes them to
 * refreshRecordList. refreshRecordList builds the adapter on the first data and after that only
 * hands over the list and redraws. pageIndex and noMoreData are shared by the scroll listener, the
 * refresh listener and the load callback, which advance, step back or reset them.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ClassroomRecordBean;
import com.brivetro.student1.utils.ClassroomApi;
import com.brivetro.student1.utils.keyboard.DensityUtils;
import com.brivetro.student1.view.holder.InsetDividerDecoration;

import app.adapter.ClassroomRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课堂界面
 */
public class MyClassroomActivity extends ActivityManager implements ClassroomRecordAdapter.RecordClickListener{

    /**
     * Set to this in onCreate before initData runs, because the API and the toasts use it.
     */
    private Context context;
    private ImageView backButton;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;

    private ClassroomApi classroomRecordApi;
    private ClassroomRecordAdapter adapter;
    /**
     * Holds every page loaded since the last refresh. The refresh listener swaps in a new empty
     * list, and refreshRecordList passes whichever object is current to the adapter.
     */
    private List<ClassroomRecordBean> records = new ArrayList<>();
    /**
     * 1-based number of the newest page requested. It is advanced before a load and stepped back
     * when a later page comes back empty or fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private ProgressDialog progressDialog;
    /**
     * Set when a later page returns no rows. While it is true, reaching the bottom only shows a
     * toast and sends no request; only a pull-to-refresh clears it.
     */
    private boolean noMoreData;

    private void initData() {
        initProgressDialog();
        classroomRecordApi = new ClassroomApi(context);
        // Page 1 is requested before the listeners are attached, so the first screen fills without
        // any user action.
        loadRecords();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so the idle-state check below can tell whether the
                // final row was reached.
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only once scrolling stops with the last row on screen. For example, with
                // 10 rows loaded, last visible index 9 gives 9 + 1 == 10, so page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == adapter.getItemCount()) {
                    if (noMoreData) {
                        Toast.makeText(context, "已是最后一页!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Incremented before the call because loadRecords reads pageIndex. The
                        // callback steps it back if this page turns out empty or fails.
                        pageIndex++;
                        loadRecords();
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // All paging state is reset before reloading, so the reload starts from page 1 and
                // its rows are not appended to the old ones.
                pageIndex = 1;
                noMoreData = false;
                records = new ArrayList<>();
                loadRecords();
                // Stops the swipe spinner right after starting the load; the progress dialog shown
                // by loadRecords marks the loading instead.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Neither the back key nor an outside touch closes the dialog, so it stays up until a load
        // callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_my_classroom_back);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty_layout);
    }

    /**
     * 返回
     */
    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fetches page pageIndex (pageSize rows) and appends it to records. An empty first page shows
     * the empty view. An empty later page ends paging. An error shows its message and steps a
     * later page back by one so it is requested again.
     */
    private void loadRecords() {
        showProgressDialog();
        classroomRecordApi.getTaskRecords(pageIndex, pageSize, new ClassroomApi.TaskRecordsCallback() {
            @Override
            public void onSuccess(List<ClassroomRecordBean> data) {
                dismissProgressDialog();
                if (data != null && data.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // Rows are appended, not replaced, so each later page extends the list. A
                    // refresh empties it by replacing records before the load.
                    records.addAll(data);
                    refreshRecordList();
                } else {
                    // An empty first page means there are no records, so the list is hidden behind
                    // the empty view. An empty later page steps pageIndex back to the last page
                    // that had data.
                    if (pageIndex <= 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        pageIndex--;
                        noMoreData = true;
                        Toast.makeText(context, "暂无更多数据!", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void refreshRecordList() {
        // Returns without touching the adapter when records is null or empty.
        if (records != null && records.size() > 0) {
            // The first non-empty load creates the layout manager, the divider and the adapter;
            // later loads only hand over the current list and redraw.
            if (adapter == null) {
                // 配置RecyclerView
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                // 添加分割线
                if (recyclerView.getItemDecorationCount() == 0) {
                    // Guarded by the decoration count so a repeated setup never stacks a second
                    // divider.
                    recyclerView.addItemDecoration(new InsetDividerDecoration(this, 0, DensityUtils.dp2px(this, 10.0F), Color.parseColor("#F2F2F2")));
                }
                recyclerView.setLayoutManager(layoutManager);
                adapter = new ClassroomRecordAdapter(context, records, this);
                recyclerView.setAdapter(adapter);
            } else { // 刷新列表
                // Needed after a refresh, because records then points to a new list object rather
                // than the one the adapter was built with.
                adapter.setRecords(records);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示数据加载进度条
     */
    private void showProgressDialog() {
        // Both guards make show and dismiss idempotent, so overlapping loads neither show the
        // dialog twice nor dismiss one that is already hidden.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏数据加载进度条
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /*********************************************
     ****************** 我的课堂列表回调 ************
     ********************************************/

    @Override
    public void onRecordClick(int position) {
        // position indexes records, the list last handed to the adapter, so the record opened
        // matches the row tapped.
        ClassroomRecordDetailActivity.start(context, records.get(position).getTitle(), records.get(position).getId());
    }

    /*****************************************
     ****************** 生命周期 ******************
     ******************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_record);

        this.context = this;

        // 初始化控件
        initView();
        // 初始化数据
        initData();
        // 绑定返回按钮
        bindBackButton();
    }
}
