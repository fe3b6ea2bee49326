/*
 * Lists the double-teacher courses of the user's class, filtered by status tabs and loaded page by
 * page. onCreate creates a weak-reference Handler and binds the views. initData then builds the
 * data helpers and four status tabs and loads page 1. The first load, tab changes and onRestart
 * all go through loadCourses, which replaces the course list and posts message 1 (show the list)
 * or 0 (show the empty view) to the handler. Scrolling to the last row while idle calls
 * loadCoursePage, which appends the next page using the query and status left by the last
 * loadCourses. Row actions open courseware, a media player screen or a WebView preview.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.CourseMaterialBean;
import com.brivetro.student1.entity.DoubleTeacherCourse;
import com.brivetro.student1.utils.ClassInfoDao;
import com.brivetro.student1.utils.TeachingListApi;
import com.brivetro.student1.utils.PermissionUtils;

import app.adapter.DoubleTeacherCourseAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoubleTeacherClassActivity extends ActivityManager implements DoubleTeacherCourseAdapter.OnCourseActionListener {

    private ImageView backButton; // 返回按钮
    private TabLayout tabLayout; // 状态切换TabLayout
    private RecyclerView recyclerView; // 列表视图
    private RelativeLayout emptyLayout; // 空状态布局
    private TeachingListApi courseRepository; // 课程数据访问接口
    private ClassInfoDao sessionManager; // 会话管理器
    private ActivityHandler handler; // 消息处理器
    private ProgressDialog progressDialog; // 进度对话框
    /**
     * -1 means all statuses. filterByStatus sets 0, 1 or 2 for tabs 1, 2 and 3, and the scroll
     * listener reuses the value for later pages.
     */
    private int selectedStatus = -1; // 当前选中的状态
    /**
     * Its only element is the class id. loadCourses sets it and loadCoursePage reuses it, so
     * paging depends on an earlier loadCourses.
     */
    private String[] queryParams; // 查询参数
    private String[] statusLabels = new String[]{"全部状态", "未开始", "直播中", "已结束"}; // 状态标签数组
    /**
     * Each successful loadCourses replaces this with the response's list object, and
     * loadCoursePage extends it in place. showCourseList builds a new adapter each time, so the
     * adapter always wraps the current reference.
     */
    private List<DoubleTeacherCourse.DoubleCourseBean> courses = new ArrayList(); // 课程列表
    private DoubleTeacherCourseAdapter adapter; // 课程适配器
    private int pageIndex = 1; // 当前页码
    /**
     * Stays zero until a first page arrives. The scroll listener treats zero as having no further
     * pages.
     */
    private int totalPages = 0; // 总页数
    private int pageSize = 6; // 每页数量
    /**
     * Matched case-sensitively against the dot-prefixed extension of a recording URL, so ".MP4"
     * does not match.
     */
    private static final String[] VIDEO_SUFFIXES = {".avi", ".mp4", ".wmv", ".flv", ".rmvb", ".mp3"}; // 音视频后缀名

    private void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    private void initData() {
        courseRepository = new TeachingListApi(this);
        sessionManager = new ClassInfoDao(this);
        initProgressDialog();
        setupTabs();
        // The first addTab already selects tab 0 before any listener is registered. This select()
        // therefore only triggers onTabReselected, which styles the tab, and the data comes from
        // the explicit load below.
        tabLayout.getTabAt(0).select();
        loadCourses(selectedStatus);
    }

    private void initProgressDialog() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle("请稍等");
        this.progressDialog.setMessage("正在加载数据...");
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.backbtn);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
    }

    /**
     * Maps the tab position to a status code: 0 to -1, 1 to 0, 2 to 1 and 3 to 2. Position 0 falls
     * to default. pageIndex is reset before loadCourses because that method reads it.
     * selectedStatus is written after the call, but the call gets the status directly. Example:
     * choosing tab 2 sends status 1 for page 1 and leaves selectedStatus at 1 for paging.
     */
    private void filterByStatus(int n) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        switch (n) {
            default:
                pageIndex = 1;
                loadCourses(-1);
                selectedStatus = -1;
                break;
            case 1:
                pageIndex = 1;
                loadCourses(0);
                selectedStatus = 0;
                break;
            case 2:
                pageIndex = 1;
                loadCourses(1);
                selectedStatus = 1;
                break;
            case 3:
                pageIndex = 1;
                loadCourses(2);
                selectedStatus = 2;
                break;
        }
    }

    /**
     * Returns the text after the last dot, or "" when there is none. For example, "v/a.b.mp4"
     * gives "mp4", "video" gives "" and "a." gives "". A query string stays attached, so
     * "a.mp4?t=1" gives "mp4?t=1".
     */
    private String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int lastIndexOf = fileName.lastIndexOf('.');
        if (lastIndexOf <= -1) {
            return "";
        }
        return fileName.substring(lastIndexOf + 1);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated in onScrolled, so it always holds the position from the latest scroll.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int n) {
                super.onScrollStateChanged(recyclerView, n);
                // 0 is SCROLL_STATE_IDLE, so this fires only once scrolling stops on the last row.
                // Example: with totalPages 3 and pageIndex 3, reaching the bottom raises pageIndex
                // to 4, and 4 > 3 shows the last-page toast instead of loading.
                if (n == 0 && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    pageIndex++;
                    if (totalPages == 0 || pageIndex > totalPages) {
                        Toast.makeText(DoubleTeacherClassActivity.this, "已是最后一页!", Toast.LENGTH_SHORT).show();
                    } else {
                        loadCoursePage(selectedStatus, pageIndex);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int n, int n2) {
                super.onScrolled(recyclerView, n, n2);
                // The cast relies on showCourseList installing a LinearLayoutManager.
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    private void showProgressDialog() {
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    private void loadCourses(int n) {
        showProgressDialog();
        // A missing class id skips the request entirely: it shows a toast and sends message 0 so
        // the empty view appears.
        String classId = sessionManager.getClassId();
        queryParams = new String[1];
        if (!TextUtils.isEmpty(classId)) {
            queryParams[0] = classId;
            courseRepository.fetchTeachingList(queryParams, n, pageIndex, pageSize, new TeachingListApi.TeachingListCallback() {
                            @Override
                            public void onSuccess(DoubleTeacherCourse DoubleTeacherCourse) {
                                if (DoubleTeacherCourse != null) {
                                    // Takes over the response's list rather than copying it. A
                                    // null response instead clears the current list, and message 1
                                    // then leads to the empty view.
                                    courses = DoubleTeacherCourse.getItems();
                                    totalPages = DoubleTeacherCourse.getPages();
                                } else {
                                    courses.clear();
                                }
                                // The UI change goes through the handler, whose messages run on
                                // the thread that created it in onCreate.
                                handler.sendEmptyMessage(1);
                                dismissProgressDialog();
                            }

                            @Override
                            public void onError(String string) {
                                dismissProgressDialog();
                                Toast.makeText(DoubleTeacherClassActivity.this, string, Toast.LENGTH_LONG).show();
                                handler.sendEmptyMessage(0);
                            }
                        });
        } else {
            dismissProgressDialog();
            Toast.makeText(this, "暂未加入班级", Toast.LENGTH_LONG).show();
            handler.sendEmptyMessage(0);
        }
    }

    private void loadCoursePage(int n, int n2) {
        showProgressDialog();
        this.courseRepository.fetchTeachingList(this.queryParams, n, n2, pageSize, new TeachingListApi.TeachingListCallback() {

            @Override
            public void onSuccess(DoubleTeacherCourse DoubleTeacherCourse) {
                // Removing the incoming items first keeps an item that compares equal to one
                // already listed from appearing twice. The duplicate moves to the end instead.
                courses.removeAll(DoubleTeacherCourse.getItems());
                courses.addAll(DoubleTeacherCourse.getItems());
                // Unlike loadCourses, this keeps the existing adapter, because the list is changed
                // in place and its reference stays the same.
                adapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.GONE);
                dismissProgressDialog();
            }

            @Override
            public void onError(String string) {
                dismissProgressDialog();
                Toast.makeText(DoubleTeacherClassActivity.this, string, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setupTabs() {
        for (int i = 0; i < statusLabels.length; i++) {
            // The tab is added before its custom view is set. The listener, registered only after
            // the loop, is what applies the selected and unselected styling.
            final TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(R.layout.study_recorded_tabitem_textview);
            final TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text1);
            textView.setText(statusLabels[i]);
        }
        // Selected and reselected tabs get dark text with text2 visible. Unselected tabs get grey
        // text with text2 INVISIBLE, so the layout space is kept.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text1);
                textView.setTextColor(Color.parseColor("#333333"));
                tab.getCustomView().findViewById(R.id.text2).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text1);
                textView.setTextColor(Color.parseColor("#333333"));
                tab.getCustomView().findViewById(R.id.text2).setVisibility(View.VISIBLE);
                // getPosition returns 0 to 3, in the order of statusLabels.
                filterByStatus(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text1);
                textView.setTextColor(Color.parseColor("#999999"));
                tab.getCustomView().findViewById(R.id.text2).setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Builds a new layout manager and adapter each time, because loadCourses replaces the list
     * object the adapter would otherwise still hold.
     */
    private void showCourseList() {
        if (this.courses.size() > 0) {
            this.emptyLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            this.adapter = new DoubleTeacherCourseAdapter(this, this.courses, this);
            this.recyclerView.setLayoutManager(manager);
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setAdapter(this.adapter);
        } else {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onActionClick(int n, int n2) {
        switch (n) {
            case 1:
                List<CourseMaterialBean> materialList = courses.get(n2).getMaterialList();
                if (materialList != null && materialList.size() > 0) {
                    LiveCoursewareActivity.start(this, materialList, 1);
                    break;
                } else {
                    Toast.makeText(DoubleTeacherClassActivity.this, "该课程暂无课件", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                final String recordUrl = courses.get(n2).getRecordUrl();
                final String lessonTitle = courses.get(n2).getLsonTitle();
                if (!TextUtils.isEmpty(recordUrl)) {
                    // Example: ".../lesson.mp4" gives ".mp4", which is in VIDEO_SUFFIXES and takes
                    // the media path. ".../slides.pdf" gives ".pdf", which falls through to the
                    // WebView preview.
                    String suffix = "." + getFileExtension(recordUrl);
                    List<String> suffixList = new ArrayList();
                    Collections.addAll(suffixList, VIDEO_SUFFIXES);
                    if (suffixList.contains(suffix)) {
                        // The media screen opens only once READ_PHONE_STATE is granted, with "2"
                        // passed as the request identifier. The helper decides which callback
                        // runs: onProceed opens the app settings, and cancel closes this list
                        // screen.
                        checkPermission(new String[]{"android.permission.READ_PHONE_STATE"}, "2", new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onProceed() {
                                Log.e("msg", "goToSet");
                                permissionHelper.goToSettings();
                            }

                            @Override
                            public void onGranted() {
                                PreviewFileActivity.start(DoubleTeacherClassActivity.this, recordUrl, lessonTitle);
                            }

                            @Override
                            public void cancel() {
                                Log.e("msg", "cancel");
                                finish();
                            }
                        });
                    } else {
                        // Any recording whose extension is not in VIDEO_SUFFIXES is shown as a web
                        // page through DoublePreviewOrPlayActivity.
                        DoublePreviewOrPlayActivity.startPreview(this, recordUrl, lessonTitle);
                    }
                } else {
                    // An empty recordUrl means no replay exists yet for this lesson.
                    Toast.makeText(DoubleTeacherClassActivity.this, "请耐心等待，录播回放将于课后24小时内上传", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study_double_middle_layout);
        // The handler must exist before initData, because loadCourses can send it a message at
        // once when no class id is stored.
        this.handler = new ActivityHandler(this);
        initView();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads page 1 for the current status, so any earlier appended
        // pages are dropped.
        pageIndex = 1;
        loadCourses(selectedStatus);
    }

    /**
     * Holds the activity weakly, so messages still queued do not keep a finished activity alive.
     * Message 0 shows the empty view and 1 shows the list.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<DoubleTeacherClassActivity> activityRef;

        private ActivityHandler(DoubleTeacherClassActivity doubleTeacherClassActivity) {
            this.activityRef = new WeakReference(doubleTeacherClassActivity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            DoubleTeacherClassActivity doubleTeacherClassActivity = this.activityRef.get();
            // get() returns null once the activity has been collected, and the message is then
            // dropped.
            if (doubleTeacherClassActivity != null) {
                switch (message.what) {
                    case 0:
                        doubleTeacherClassActivity.showEmptyView();
                        break;
                    case 1:
                        doubleTeacherClassActivity.showCourseList();
                        break;
                }
            }
        }
    }
}
