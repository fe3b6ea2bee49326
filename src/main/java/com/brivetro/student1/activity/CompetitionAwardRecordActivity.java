/*
 * Sets up the award record screen with a back button and a pull-to-refresh layout. The progress
 * dialog is built, shown and dismissed within the one `initProgressDialog` call. A refresh starts
 * a thread that dismisses the dialog and then sleeps one second, while the refresh indicator is
 * cleared at once on the main thread.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.student1.R;

public class CompetitionAwardRecordActivity extends ActivityManager {

    private SwipeRefreshLayout refreshLayout;
    private ImageView backButton;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_award_record);
        initView();
        setListener();
        // Runs after `initView`, because `setListener` needs the views that `initView` looks up.
        initProgressDialog();
    }

    private void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);//初始化进度条
        progressDialog.setTitle("数据获取");//标题
        progressDialog.setMessage("获奖记录数据获取中......");//显示的文字
        progressDialog.setCancelable(false);//设置是否可以通过点击Back键取消
        progressDialog.setProgressStyle(0);//设置风格为圆形进度条
        progressDialog.show();//显示进度条
        dismissProgressDialog();
    }

    private void initView() {
        backButton = findViewById(R.id.backButton);
        RelativeLayout awardNumberLayout = findViewById(R.id.awardNumberLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView listView = findViewById(R.id.listView);
    }


    private void setListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // `dismiss` is called from the new thread, before it sleeps for one
                            // second.
                            dismissProgressDialog();
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                // Runs right after the thread is started, so the indicator stops without waiting
                // for the sleep.
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
