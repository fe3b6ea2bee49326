/*
 * Shows one course's usage from OcrApiClient: onCreate binds views, sends the "id" extra to
 * requestCourseDetail, then sets the back and tip-close listeners. On success the bean's fields
 * fill the header texts, and the same bean, wrapped in a one-item list, feeds CourseDetailAdapter
 * for the ListView. On error nothing changes and the layout's own text stays.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.CourseDetailAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.OcrCourseDetailBean;
import com.brivetro.student1.utils.OcrApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends AppCompatActivity directly rather than ActivityManager like the other screens here.
 */
public class CompositionCourseUseDetailSbActivity extends AppCompatActivity {
    private OcrApiClient detailLoader;
    private String courseId;
    private ImageView backButton;
    private RelativeLayout tipLayout;
    private ImageView closeTipButton;
    private TextView nameText, descriptionText, validityText;
    private TextView usedCountText, remainingCountText;
    private ListView submitLogList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_use_detail_sb);
        initView();
        initData();
        setListeners();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipLayout.setVisibility(View.GONE);
            }
        });
    }

    // 接收参数并请求数据
    private void initData() {
        // 获取传递过来的数据
        courseId = getIntent().getStringExtra("id");
        // 请求课程详情
        detailLoader = new OcrApiClient(this);
        // initView must run before this request because the callback writes straight to the bound
        // views.
        detailLoader.requestCourseDetail(courseId, new OcrApiClient.CourseDetailCallback() {
            @Override
            public void onDetailLoaded(OcrCourseDetailBean detailBean) {
                nameText.setText(detailBean.getName());
                descriptionText.setText(detailBean.getDescription());
                // Create and end times are joined raw with a hyphen; no date formatting is applied
                // here.
                validityText.setText(detailBean.getCreateTime()+"-"+detailBean.getEndTime());
                usedCountText.setText(detailBean.getUseNum());
                // Appending "" makes a String, so setText receives text rather than a number.
                remainingCountText.setText(detailBean.getLastNum() + "");

                // 创建数据列表
                List<OcrCourseDetailBean> dataList = new ArrayList<>();
                // The list always has exactly one row, the detail bean itself.
                dataList.add(detailBean);
                // 适配器加载数据
                CourseDetailAdapter adapter = new CourseDetailAdapter(CompositionCourseUseDetailSbActivity.this, dataList);
                submitLogList.setAdapter(adapter);
            }

            @Override
            public void onError(String errorMessage) {
                // 获取失败不做处理
            }
        });
    }

    // 初始化控件
    private void initView() {
        backButton = findViewById(R.id.iv_back);
        tipLayout = findViewById(R.id.tip_layout);
        closeTipButton = findViewById(R.id.close_tip_btn);
        nameText = findViewById(R.id.course_name);
        descriptionText = findViewById(R.id.course_desc);
        validityText = findViewById(R.id.course_date);
        usedCountText = findViewById(R.id.used_count);
        remainingCountText = findViewById(R.id.remaining_count);
        submitLogList = findViewById(R.id.course_listview);
    }

    /**
     * The "id" key must match the getStringExtra call in initData; any other key leaves courseId
     * null.
     */
    public static void launch(Context context, String courseId) {
        Intent intent = new Intent(context, CompositionCourseUseDetailSbActivity.class);
        intent.putExtra("id", courseId);
        context.startActivity(intent);
    }
}
