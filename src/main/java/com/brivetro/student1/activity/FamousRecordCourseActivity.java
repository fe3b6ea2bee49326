/*
 * Shows recorded courses grouped by type in tabs, together with a membership package banner.
 * onCreate creates the message handler and the course service, then requests the type list and the
 * package info. When the types arrive, the first type's courses are loaded and the tabs are built;
 * each later tab selection clears the list and loads that type. Network callbacks set state and
 * post message codes to MessageHandler (0 empty page, 1 list, 2 tabs), which renders them on the
 * activity if it still exists. A course response for any type other than currentTypeId is dropped,
 * and onRestart reloads the current type.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.MingshiTaoCanInfoBean;
import com.brivetro.student1.entity.RecordCourseBean;
import com.brivetro.student1.entity.RecordTypeBean;
import com.brivetro.student1.entity.WeikeCourseBean;
import com.brivetro.student1.utils.CourseRecordApi;
import com.brivetro.student1.utils.DialogHelper.ShareHelper;
import com.brivetro.student1.utils.TipDialogHelper;
import com.brivetro.student1.utils.keyboard.DensityUtils;
import com.brivetro.student1.view.CoursePayDialog;
import com.brivetro.student1.view.MembershipDialog;
import com.brivetro.student1.view.holder.InsetDividerDecoration;

import app.adapter.RecordingCourseAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FamousRecordCourseActivity extends ActivityManager implements RecordingCourseAdapter.OnRecordingClickListener {

    private ImageView backButton;
    private TextView subscribeButton;
    private ImageView historyButton;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private RecordingCourseAdapter adapter;
    private CourseRecordApi courseService;
    private CoursePayDialog vipHelper;
    private ProgressDialog progressDialog;
    private MessageHandler handler;
    /**
     * Types in tab order. Tab position i maps to typeList.get(i), so the tabs must be built from
     * this list.
     */
    private List<RecordTypeBean> typeList = new ArrayList<>();
    /**
     * Courses of the current type. After a load the adapter is given this same list object, so
     * clearing it also empties the displayed rows.
     */
    private List<RecordCourseBean> courseList = new ArrayList<>();
    /**
     * Type whose courses should be on screen. Each response is compared against it so late answers
     * for a previously selected tab are discarded.
     */
    private int currentTypeId = 0;
    /**
     * Lets the VIP prompt appear at most once per activity instance, on the first accepted
     * response that reports status "0".
     */
    private boolean firstLoad = true;
    private ImageView vipIcon;
    private RelativeLayout vipLayout;
    private ImageView finishedIcon;
    private TextView endTimeText;
    /**
     * Makes the tip passed through start() show only once, not every time the window regains
     * focus.
     */
    private boolean dialogShown = false;
    private LinearLayout moreLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_record_course);
        handler = new MessageHandler(this);
        courseService = new CourseRecordApi(this);
        initView();
        initData();
        // Must follow initData, because the listeners are attached to vipHelper, which initData
        // creates.
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the current type's courses when the user returns to this screen.
        loadCourses(currentTypeId);
    }

    /**
     * Waits until the window has focus before showing the optional tip from the launching intent.
     * Missing or empty text shows nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !dialogShown) {
            Intent intent = getIntent();
            String dialogText = intent.getStringExtra("dialogText");
            if (dialogText != null && !TextUtils.isEmpty(dialogText)) {
                dialogShown = true;
                showDialogText(dialogText);
            }
        }
    }

    private void initView() {
        backButton = findViewById(R.id.recordCourseBack);
        subscribeButton = findViewById(R.id.recordCourseSubscribed);
        historyButton = findViewById(R.id.recordCourseHistory);
        tabLayout = findViewById(R.id.tabLayout);
        recyclerView = findViewById(R.id.recordCourseRecycleView);
        emptyLayout = findViewById(R.id.recordCourseNoData);
        vipIcon = findViewById(R.id.vipIcon);
        vipLayout = findViewById(R.id.vipShareLayout);
        ImageView vipGoIcon = findViewById(R.id.vipGoIcon);
        finishedIcon = findViewById(R.id.finishedIcon);
        endTimeText = findViewById(R.id.endTimeText);
        moreLayout = findViewById(R.id.weikeMore);
    }

    /**
     * Starts two independent requests. The type-list callback either hides the tabs and shows the
     * empty page (for a null, empty or failed list) or selects the first type, loads its courses
     * and posts message 2 to build the tabs. The package-info callback toggles the banner: status
     * "0" shows the entry icon and hides the VIP layout, and any other status does the reverse.
     * isEnd "1" shows the finished mark. A missing info object or an error leaves the banner as
     * laid out.
     */
    private void initData() {
        vipHelper = new CoursePayDialog(this);
        ShareHelper shareHelper = new ShareHelper(this);
        courseService.getCourseTypeList(new CourseRecordApi.CourseTypeCallback() {
            @Override
            public void onLoaded(List<RecordTypeBean> types) {
                typeList = types;
                if (typeList == null || typeList.isEmpty()) {
                    tabLayout.setVisibility(View.GONE);
                    handler.sendEmptyMessage(0);
                    return;
                }
                // Set before the tabs exist so the response to this first load passes the
                // currentTypeId check in loadCourses.
                currentTypeId = typeList.get(0).getId();
                loadCourses(currentTypeId);
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(FamousRecordCourseActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                tabLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(0);
            }
        });
        courseService.getMingshiTaoCanInfo(new CourseRecordApi.MingshiTaoCanCallback() {
            @Override
            public void onLoaded(MingshiTaoCanInfoBean mingshiTaoCanInfoBean) {
                if (mingshiTaoCanInfoBean.getInfo()!=null){
                    if (mingshiTaoCanInfoBean.getInfo().getStatus().equals("0")){
                        vipIcon.setImageResource(R.mipmap.goin_weike);
                        vipIcon.setVisibility(View.VISIBLE);
                        vipLayout.setVisibility(View.GONE);
                    }else {
                        vipIcon.setVisibility(View.GONE);
                        vipLayout.setVisibility(View.VISIBLE);
                    }
                    endTimeText.setText(mingshiTaoCanInfoBean.getInfo().getEndTime()+"");
                    if (mingshiTaoCanInfoBean.getInfo().getIsEnd().equals("1")){
                        finishedIcon.setVisibility(View.VISIBLE);
                    }else {
                        finishedIcon.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }


    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FamousRecordCourseActivity.this, FamousTeacherSubscribedActivity.class));
            }
        });
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FamousRecordCourseActivity.this, FamousTeacherHistoryActivity.class));
            }
        });
        // Tapping confirm in the pay dialog sends the upgrade share request with a fixed message.
        vipHelper.setConfirmListener(new CoursePayDialog.OnVipClickListener() {
            @Override
            public void onVipClick() {
                courseService.shareCourseUpgrade("升级VIP免费观看全部VIP课程");
            }
        });
        vipHelper.setGroupTypeListener(new CoursePayDialog.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        // The "more" area and the VIP icon both open the same micro-course membership dialog.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeikeCourse();
            }
        });
        vipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeikeCourse();
            }
        });
    }

    /**
     * Fetches the micro-course info and shows it in a new MembershipDialog. A failed request shows
     * nothing.
     */
    private void openWeikeCourse(){
        courseService.getWeikeCourse(new CourseRecordApi.WeikeCourseCallback() {
            @Override
            public void onLoaded(WeikeCourseBean weikeCourseBean) {
                MembershipDialog helper = new MembershipDialog(FamousRecordCourseActivity.this);
                helper.showMembershipDialog(weikeCourseBean,helper);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Adds one tab per type with a custom title view, then styles tabs as the selection changes. A
     * selected tab gets dark text and a visible indicator; an unselected tab gets grey text and a
     * hidden indicator. Only onTabSelected loads courses. TabLayout selects the first tab added to
     * an empty layout before this listener is attached, so the later select() from message 2
     * arrives as onTabReselected, which only restyles that tab. Its courses were already requested
     * from initData.
     */
    private void setupTabs() {
        for (int i = 0; i < typeList.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(R.layout.course_tab);
            TextView titleView = tab.getCustomView().findViewById(R.id.fragmentTabName);
            titleView.setText(typeList.get(i).getTitle());
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView titleView = tab.getCustomView().findViewById(R.id.fragmentTabName);
                titleView.setTextColor(Color.parseColor("#333333"));
                ((TextView) tab.getCustomView().findViewById(R.id.indicator)).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView titleView = tab.getCustomView().findViewById(R.id.fragmentTabName);
                titleView.setTextColor(Color.parseColor("#333333"));
                ((TextView) tab.getCustomView().findViewById(R.id.indicator)).setVisibility(View.VISIBLE);
                onTypeSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView titleView = tab.getCustomView().findViewById(R.id.fragmentTabName);
                titleView.setTextColor(Color.parseColor("#999999"));
                ((TextView) tab.getCustomView().findViewById(R.id.indicator)).setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Empties the shared list and refreshes the adapter, so the previous type's rows disappear
     * while the new type loads. currentTypeId is updated before the request so that late replies
     * for the old type are ignored.
     */
    private void onTypeSelected(int tabIndex) {
        courseList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        currentTypeId = typeList.get(tabIndex).getId();
        loadCourses(currentTypeId);
    }

    /**
     * Requests the courses of one type. A reply whose typeId no longer equals currentTypeId is
     * ignored: switching from type 3 to type 5 before type 3 answers leaves only type 5's list on
     * screen. A valid reply may show the VIP dialog once, then stores the list and posts message
     * 1. An error shows its message and posts 0.
     */
    private void loadCourses(int typeId) {
        showProgressDialog();
        courseService.getRecordCourseList(typeId, new CourseRecordApi.RecordListCallback() {
            @Override
            public void onLoadedWithVip(String vipStatus, List<RecordCourseBean> courses) {
                if (typeId != currentTypeId) {
                    return;
                }
                if (vipStatus != null && "0".equals(vipStatus) && firstLoad) {
                    vipHelper.showSimpleDialog(vipHelper);
                    firstLoad = false;
                }
                courseList = courses;
                dismissProgressDialog();
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(String errorMessage) {
                dismissProgressDialog();
                Toast.makeText(FamousRecordCourseActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(0);
            }
        });
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the dialog only when one has been assigned and it is not already visible.
     */
    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Launches this screen with tip text that onWindowFocusChanged shows once.
     */
    public static void start(Context context, String dialogText) {
        Intent intent = new Intent(context, FamousRecordCourseActivity.class);
        intent.putExtra("dialogText", dialogText);
        context.startActivity(intent);
    }

    /**
     * Builds a new adapter for each load. The divider is added only when none exists, because this
     * runs again after every reload and would otherwise stack dividers. An empty list shows the
     * empty page instead.
     */
    private void showCourseList() {
        if (courseList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            adapter = new RecordingCourseAdapter(this, courseList, this);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new InsetDividerDecoration(
                        this, 0, DensityUtils.dpToPx(this, 1.0F), Color.parseColor("#EEEEEE")
                ));
            }
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the course synopsis only for status 1, passing the course id and the mobile image URL.
     * Any other status shows a long toast instead.
     */
    @Override
    public void onRecordingClick(RecordCourseBean course) {
        if (course.getStatus() == 1) {
            Intent intent = new Intent(this, RecordCourseSynopsisActivity.class);
            intent.putExtra("groupCourse", course.getId());
            intent.putExtra("imageUrl", course.getImage_mobile_url());
            startActivity(intent);
        } else {
            Toast.makeText(this, "该课程已下架，暂无法播放", Toast.LENGTH_LONG).show();
        }
    }

    private void showDialogText(String dialogText) {
        TipDialogHelper helper = new TipDialogHelper(this);
        helper.showTip(dialogText);
    }

    /**
     * Holds the activity through a weak reference so queued messages do not keep a finished
     * activity alive. Messages that arrive after the activity has been collected are dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<FamousRecordCourseActivity> activityRef;

        private MessageHandler(FamousRecordCourseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FamousRecordCourseActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.showCourseList();
                        break;
                    case 2:
                        activity.setupTabs();
                        // Selects the first tab once the tabs exist. typeList is non-empty here,
                        // because message 2 is only sent after that check.
                        activity.tabLayout.getTabAt(0).select();
                        break;
                    case 0:
                        activity.showEmptyView();
                        break;
                }
            }
        }
    }
}
