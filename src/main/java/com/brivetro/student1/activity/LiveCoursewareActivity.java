/*
 * Lists courseware in one of two modes, chosen by the "type" extra. A non-zero type shows the
 * material list passed through start directly with CourseMaterialAdapter. Type 0, the default when
 * only a "liveId" extra is sent, fetches courseware for that id through LiveRequests. That
 * callback stores the result and posts to CoursewareHandler, which builds a CoursewareAdapter or
 * shows the empty view.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CourseMaterialBean;
import com.brivetro.student1.entity.LiveCoursewareBean;
import com.brivetro.student1.utils.LiveRequests;
import com.brivetro.student1.view.holder.DividerDecoration;

import app.adapter.CourseMaterialAdapter;
import app.adapter.CoursewareAdapter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播课件页面
 */
public class LiveCoursewareActivity extends ActivityManager {

    private static final String TAG = LiveCoursewareActivity.class.getSimpleName();

    private ImageView backButton;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;

    private LiveRequests repository;
    private CoursewareAdapter adapter;
    private CoursewareHandler handler;

    /**
     * Replaced by the fetched data in loadCoursewares; used only in the type 0 mode.
     */
    private List<LiveCoursewareBean> liveList = new ArrayList<>();
    /**
     * Filled from the intent only when type is non-zero.
     */
    private List<CourseMaterialBean> materials = new ArrayList<>();

    /**
     * Handler消息处理
     */
    private static class CoursewareHandler extends Handler {
        private final WeakReference<LiveCoursewareActivity> activityRef;

        private CoursewareHandler(LiveCoursewareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveCoursewareActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case 0:
                    activity.showEmptyView();
                    break;
                case 1:
                    activity.showCoursewareList();
                    break;
            }
        }
    }

    /**
     * 加载课件
     */
    private void loadCoursewares(String liveId) {
        // is_vip is ignored here; only the data is used.
        repository.getCoursewareList(this, liveId, new LiveRequests.CoursewareCallback() {
            @Override
            public void onError(String msg) {
                Toast.makeText(LiveCoursewareActivity.this, msg, Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(String is_vip, List<LiveCoursewareBean> data) {
                liveList = data;
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 显示课件列表
     */
    private void showCoursewareList() {
        // The adapter is built only for a non-empty result; an empty list falls back to the empty
        // view.
        if (liveList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            adapter = new CoursewareAdapter(this, liveList);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new DividerDecoration(this, 0));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } else {
            showEmptyView();
        }
    }

    /**
     * 显示空视图
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The list is cast to Serializable, so it must be a serializable List such as ArrayList. type
     * must be non-zero, because 0 sends initData down the liveId path and the list is never read.
     */
    public static void start(Context context, List<CourseMaterialBean> materialList, int type) {
        Intent starter = new Intent(context, LiveCoursewareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("materialList", (Serializable) materialList);
        starter.putExtra("type", type);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_courseware);
        handler = new CoursewareHandler(this);
        repository = new LiveRequests();

        // initView must run first, because initData uses recyclerView and may post to the handler.
        initView();
        initData();
    }

    private void initData() {
        if (getIntent() == null) {
            return;
        }
        int type = getIntent().getIntExtra("type", 0);
        // For example, start(context, list, 1) shows the list at once. An intent carrying only
        // "liveId" reads type as 0 and fetches from the network.
        if (type != 0) {
            materials = (List<CourseMaterialBean>) getIntent().getSerializableExtra("materialList");
            CourseMaterialAdapter adapter = new CourseMaterialAdapter(this, materials);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new DividerDecoration(this, 0));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } else {
            String liveId = getIntent().getStringExtra("liveId");
            // A missing or empty liveId skips the request and shows the empty view.
            if (!TextUtils.isEmpty(liveId)) {
                loadCoursewares(liveId);
            } else {
                handler.sendEmptyMessage(0);
            }
        }
    }

    private void initView() {
        backButton = findViewById(R.id.back_btn_courseware);
        recyclerView = findViewById(R.id.rv_courseware);
        emptyView = findViewById(R.id.empty_view_courseware);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
