/*
 * Loads the user's composition records once, when the screen is created, and shows them in a list.
 * loadRecords shows a spinner and fetches through StuHttpManager. For a non-empty list it sets the
 * adapter and then calls adjustListHeight, which measures every row so the ListView is as tall as
 * all of its rows. Back finishes the activity.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionRecordBean;
import com.brivetro.student1.utils.StuHttpManager;

import app.adapter.CompositionRecordAdapter;

public class CompositionRecordActivity extends ActivityManager implements OnClickListener {

    private ImageView backImg;

    private ProgressDialog progressDialog;

    /**
     * Holds the most recent successful reply.
     */
    private CompositionRecordBean recordBean;

    private ListView recordList;

    private CompositionRecordAdapter adapter;

    private StuHttpManager httpHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_record);

        bindViews();

        initData();

        bindListeners();
    }

    private void initData() {
        httpHelper = new StuHttpManager(CompositionRecordActivity.this);
        loadRecords();
    }

    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    private void loadRecords() {
        initProgressDialog();
        showProgressDialog();
        httpHelper.fetchCompositionList(new StuHttpManager.CompositionRecordCallback() {
            @Override
            public void onSuccess(CompositionRecordBean responseBean) {
                dismissProgressDialog();
                CompositionRecordActivity.this.recordBean = responseBean;
                // A null or empty list sets no adapter, so the list stays as the layout left it.
                if (CompositionRecordActivity.this.recordBean.getList() != null && CompositionRecordActivity.this.recordBean.getList().size() > 0) {
                    adapter = new CompositionRecordAdapter(CompositionRecordActivity.this, CompositionRecordActivity.this.recordBean.getList());
                    recordList.setAdapter(adapter);
                    adjustListHeight(recordList);
                }
            }

            @Override
            public void onError(String errMessage) {
                dismissProgressDialog();
                Toast.makeText(CompositionRecordActivity.this, errMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bindViews() {
        backImg = (ImageView) findViewById(R.id.action_button_composition_record_back);
        recordList = (ListView) findViewById(R.id.compositionRecordList);
        LinearLayout emptyRecordTipsView = (LinearLayout) findViewById(R.id.empty_record_tips);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Must be called after setAdapter, because it reads the adapter from the view and returns
     * early when there is none. measure(0, 0) passes UNSPECIFIED for both dimensions, so each row
     * reports its unconstrained natural height.
     */
    private void adjustListHeight(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            //计算子项View 的宽高
            listItem.measure(0, 0);
            //统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one. Example: 3 rows of 100px with a
        // 2px divider give 300 + 2 × 2 = 304px.
        layoutParams.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(layoutParams);
    }

    private void bindListeners() {
        backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.action_button_composition_record_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the dialog only if it is not already showing, so repeated calls do not stack it.
     */
    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
