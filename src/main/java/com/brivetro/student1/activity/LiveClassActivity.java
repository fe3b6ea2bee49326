/*
 * Shows a paged list of live classes filtered by status tabs, and routes each row action to a
 * detail page, courseware, a group QR code, playback, joining a room or applying. Selecting a tab
 * clears liveList, resets pageNumber and calls loadLiveList with the tab position as the status.
 * The request callback stores the result and posts a message to LiveClassHandler, which builds the
 * adapter. When scrolling stops at the bottom, loadMoreLiveList appends the next page into the
 * same list object the adapter holds. currentStatus and pageNumber are shared by the tab, scroll,
 * apply-success and restart paths, and permissions are requested once, on the first window focus.
 */
package com.brivetro.student1.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.LiveCoursewareBean;
import com.brivetro.student1.entity.LiveListBean;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.entity.PersonInfo;
import com.brivetro.student1.utils.LiveRequests;
import com.brivetro.student1.utils.LiveRoomPresenter;
import com.brivetro.student1.utils.MicroLectureHelper;
import com.brivetro.student1.utils.ParentWeChatHelper;
import com.brivetro.student1.utils.UserRoleManager;
import com.brivetro.student1.utils.permission.PermissionCallback;
import com.brivetro.student1.utils.permission.PermissionHelper;
import com.brivetro.student1.view.ApplyInfoDialog;
import com.brivetro.student1.view.QrCodeDialog;

import app.adapter.LiveListAdapter;
import app.data.dao.UserInfoDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播页面
 */
public class LiveClassActivity extends ActivityManager implements LiveListAdapter.OnItemClickListener {

    private static final String TAG = LiveClassActivity.class.getSimpleName();

    private ImageView backButton;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;

    private LiveRequests repository;
    private LiveRoomPresenter broadcastHelper;
    /**
     * Filled by getLiveRecord and keyed by small integers. Keys 0, 1 and 2 become the
     * "Leader_url", "record_url" and "tail_url" extras in LiveRecordingActivity.start, key 4 holds
     * the code checked in loadPlaybackInfo, and key 5 is the title added there.
     */
    private Map<Integer, String> playbackInfo;
    private LiveClassHandler handler;
    private ProgressDialog progressDialog;
    private ApplyInfoDialog applyDialog;
    private LiveListAdapter adapter;
    private PermissionHelper permissionRequester;

    /**
     * One tab is created per entry, in this order. A tab's position is passed unchanged as the
     * status to loadLiveList, so reordering entries changes which status each tab requests.
     */
    private String[] statusLabels = new String[]{
            "全部状态", "未开始", "直播中", "已结束", "已取消", "已延迟"
    };
    /**
     * Status of the selected tab, reused by the load-more, apply-success and onRestart reloads.
     */
    private int currentStatus = 0; // 默认是全部直播Tab
    /**
     * Next page to request. It is reset to 1 on a tab change or restart and pre-incremented before
     * each load-more.
     */
    private int pageNumber = 1;
    /**
     * Shared with the adapter. loadLiveList replaces this reference, so showLiveList must then
     * build a new adapter over the new list.
     */
    private List<LiveListBean> liveList = new ArrayList<>();
    /**
     * Last "more pages" flag from getLiveList, which decides whether the badge on the tab at index
     * 5 is shown.
     */
    private boolean hasMore = false;
    /**
     * Keeps the permission request in onWindowFocusChanged to the first focus gain only.
     */
    private boolean firstFocus = true;

    /**
     * Handler消息处理
     */
    private static class LiveClassHandler extends Handler {
        private final WeakReference<LiveClassActivity> activityRef;

        private LiveClassHandler(LiveClassActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveClassActivity activity = activityRef.get();
            // If the activity has already been collected, the message is dropped.
            if (activity == null) return;
            switch (msg.what) {
                case 0:
                    activity.showEmptyView();
                    break;
                case 1:
                    activity.showLiveList();
                    activity.updateTabBadge();
                    break;
                case 2:
                    activity.openRecordingPage();
                    break;
            }
        }
    }

    /**
     * 展示列表
     */
    private void showLiveList() {
        // A new adapter is built on every call because loadLiveList may have swapped in a
        // different list object. The adapter field set here is later used by load-more and by the
        // clear-and-reload paths.
        if (liveList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            adapter = new LiveListAdapter(this, liveList, this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } else {
            showEmptyView();
        }
    }

    /**
     * 打开回放页面
     */
    private void openRecordingPage() {
        // Reads playbackInfo, which loadPlaybackInfo stores before sending message 2.
        LiveRecordingActivity.start(this, this.playbackInfo);
    }

    /**
     * 展示空列表视图
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_class);
        // The handler must exist before any request starts, because every callback posts to it.
        handler = new LiveClassHandler(this);
        repository = new LiveRequests();
        broadcastHelper = new LiveRoomPresenter(this);

        initView();
        initProgressDialog();
        setupTabs();

        // The first addTab already selected tab 0 before the listener was attached, so this call
        // reaches onTabReselected and only styles the tab. The explicit loadLiveList(0) below
        // fetches the first page.
        tabLayout.getTabAt(0).select();

        // Must be created before setListener, which registers its success listener.
        applyDialog = new ApplyInfoDialog(this);

        loadLiveList(0);

        setListener();

        // Used only from onWindowFocusChanged and onRequestPermissionsResult, both of which run
        // after onCreate returns.
        permissionRequester = new PermissionHelper(this);
    }

    /**
     * 隐藏加载进度框
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化加载进度框
     */
    private void initProgressDialog() {
        // The dialog cannot be cancelled, so only a request callback calling dismissProgressDialog
        // closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        backButton = findViewById(R.id.back_btn);
        tabLayout = findViewById(R.id.tb_live_status);
        recyclerView = findViewById(R.id.rv_lesson_live);
        emptyView = findViewById(R.id.empty_view);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setListener() {
        // lastVisibleItem is refreshed on every scroll. When scrolling stops with the last row
        // visible, for example position 9 of 10 items, the next page is requested.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Runs the request on a new thread. pageNumber is incremented first, so a list
                    // showing page 1 asks for page 2.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 发起网络请求获取更多数据，page页+1
                            loadMoreLiveList(currentStatus, ++pageNumber);
                        }
                    }).start();
                }
            }
        });

        // After an application is submitted, the current tab is cleared and reloaded so the rows
        // show the new state.
        applyDialog.setSuccessListener(new ApplyInfoDialog.ApplySuccessListener() {
            @Override
            public void onSuccess() {
                // 提交申请成功后重新加载列表
                liveList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadLiveList(currentStatus);
            }
        });
    }

    /**
     * 显示加载进度框
     */
    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 加载选中Tab内容
     */
    private void loadTabStatus(int position) {
        // Clears the list and notifies the adapter first, so rows from the previous tab disappear
        // while loading. Every case resets the page to 1 and loads the status equal to the
        // position. Any position outside 0 to 5 falls to the default branch and loads status 0.
        this.liveList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        switch (position) {
            case 0:
            default:
                this.pageNumber = 1;
                loadLiveList(0);
                currentStatus = 0;
                break;
            case 1:
                this.pageNumber = 1;
                loadLiveList(1);
                currentStatus = 1;
                break;
            case 2:
                this.pageNumber = 1;
                loadLiveList(2);
                currentStatus = 2;
                break;
            case 3:
                this.pageNumber = 1;
                loadLiveList(3);
                currentStatus = 3;
                break;
            case 4:
                this.pageNumber = 1;
                loadLiveList(4);
                currentStatus = 4;
                break;
            case 5:
                this.pageNumber = 1;
                loadLiveList(5);
                currentStatus = 5;
                break;
        }
    }

    /**
     * 取消直播Tab是否显示红点
     * 根据是否为取消直播，来设置红点是否显示
     */
    private void updateTabBadge() {
        // The badge lives on the tab at index 5, the last label, and is visible only when hasMore
        // is true. Its custom view was set in setupTabs.
        if (this.tabLayout.getTabAt(5) != null) {
            View tabView = this.tabLayout.getTabAt(5).getCustomView();
            TextView textView = tabView.findViewById(R.id.tv_nv_badge);
            if (hasMore) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 查看直播课程点的直播相关信息
     */
    private void checkLiveAccess(String liveId) {
        // Fetches the courseware list only to read is_vip; the list itself is ignored. "1" opens
        // LiveCoursewareActivity with the liveId, which fetches the list again. "2" shows the bind
        // dialog and "3" shows the paid popup. Any other value only closes the progress dialog.
        showProgressDialog();
        repository.getCoursewareList(LiveClassActivity.this, liveId,
                new LiveRequests.CoursewareCallback() {
                    @Override
                    public void onError(String msg) {
                        dismissProgressDialog();
                        Toast.makeText(LiveClassActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String is_vip, List<LiveCoursewareBean> data) {
                        dismissProgressDialog();
                        if ("1".equals(is_vip)) {
                            startActivity(new Intent(LiveClassActivity.this, LiveCoursewareActivity.class)
                                    .putExtra("liveId", liveId));
                        } else if ("2".equals(is_vip)) {
                            ParentWeChatHelper.getInstance().showBindDialog(LiveClassActivity.this);
                        } else if ("3".equals(is_vip)) {
                            MicroLectureStudyData studyData = new MicroLectureStudyData();
                            studyData.setTitle("直播课堂\n当前课件仅限VIP用户查看");
                            new MicroLectureHelper(LiveClassActivity.this).showPaidPopup(studyData);
                        }
                    }
                });
    }

    /**
     * 加载直播回放信息
     */
    private void loadPlaybackInfo(int position, String liveId) {
        // On success, adds the row's title under key 5 before storing the map, then branches on
        // the code at key 4. "1" opens the recording page through handler message 2, "2" shows the
        // bind dialog, and "3" shows the paid popup.
        showProgressDialog();
        repository.getLiveRecord(LiveClassActivity.this, liveId,
                new LiveRequests.RecordCallback() {
                    @Override
                    public void onError(String user_has_viewing_permission, String msg) {
                        dismissProgressDialog();
                        Toast.makeText(LiveClassActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Map<Integer, String> info) {
                        dismissProgressDialog();
                        info.put(5, liveList.get(position).getTitle());
                        playbackInfo = info;
                        if (playbackInfo.get(4).equals("1")) {
                            handler.sendEmptyMessage(2);
                        } else if (playbackInfo.get(4).equals("2")) {
                            ParentWeChatHelper.getInstance().showBindDialog(LiveClassActivity.this);
                        } else if (playbackInfo.get(4).equals("3")) {
                            MicroLectureStudyData studyData = new MicroLectureStudyData();
                            studyData.setTitle("直播课堂\n当前录播仅限VIP用户查看");
                            new MicroLectureHelper(LiveClassActivity.this).showPaidPopup(studyData);
                        } else if (playbackInfo.get(4).equals("2")) {
                            Toast.makeText(LiveClassActivity.this, "回放录像暂未上传",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 加载直播列表数据
     */
    private void loadLiveList(int status) {
        // Requests the page held in pageNumber, not a parameter. On success, liveList is replaced
        // with the returned data rather than appended, and message 1 rebuilds the adapter. On
        // error, a toast is shown and message 0 shows the empty view.
        showProgressDialog();
        repository.getLiveList(LiveClassActivity.this, status, pageNumber,
                new LiveRequests.LiveListCallback() {
                    @Override
                    public void onError(String msg) {
                        dismissProgressDialog();
                        Toast.makeText(LiveClassActivity.this, msg, Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onSuccess(List<LiveListBean> data, boolean hasMore) {
                        dismissProgressDialog();
                        liveList = data;
                        LiveClassActivity.this.hasMore = hasMore;
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * 加载更多直播列表数据
     */
    private void loadMoreLiveList(int status, int page) {
        // Unlike loadLiveList, no progress dialog is shown. The error toast is posted with
        // runOnUiThread.
        repository.getLiveList(LiveClassActivity.this, status, page,
                new LiveRequests.LiveListCallback() {
                    @Override
                    public void onError(final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LiveClassActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<LiveListBean> data, boolean hasMore) {
                        // Removing the returned items by equals before appending them means a row
                        // returned again moves to the end instead of appearing twice. The existing
                        // adapter is then notified, because it holds this same list object.
                        liveList.removeAll(data);
                        liveList.addAll(data);
                        LiveClassActivity.this.hasMore = hasMore;
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 设置TabLayout
     */
    private void setupTabs() {
        // Adds one tab per label and sets its custom view after adding it. The label text goes
        // into tv_live_simptm.
        for (int i = 0; i < statusLabels.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(R.layout.view_tab_livelist);
            TextView text = tab.getCustomView().findViewById(R.id.tv_live_simptm);
            text.setText(statusLabels[i]);
        }

        // Selected and reselected tabs get dark text and a visible mask indicator; unselected tabs
        // get grey text and an invisible one. Only a real selection change triggers a load.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_live_simptm))
                        .setTextColor(Color.parseColor("#333333"));
                ((TextView) tab.getCustomView().findViewById(R.id.mask_indicator)).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_live_simptm))
                        .setTextColor(Color.parseColor("#333333"));
                ((TextView) tab.getCustomView().findViewById(R.id.mask_indicator)).setVisibility(View.VISIBLE);
                loadTabStatus(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_live_simptm))
                        .setTextColor(Color.parseColor("#999999"));
                ((TextView) tab.getCustomView().findViewById(R.id.mask_indicator)).setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onItemClick(int operate, int position) {
        // operate comes from LiveListAdapter. 0 opens the detail page with the row's url, type 1
        // and the bean in a bundle. 1 checks courseware access, 2 shows the group QR code, 3 plays
        // or joins depending on status, and 4 applies for the class.
        switch (operate) {
            case 0:
                //直播详情
                Intent intent = new Intent(LiveClassActivity.this, MessageDetailActivity.class);
                intent.putExtra("url", liveList.get(position).getDetailUrl());
                intent.putExtra("type", 1);

                Bundle b = new Bundle();
                b.putSerializable("liveBean", liveList.get(position));
                intent.putExtra("bundle", b);

                startActivity(intent);
                break;
            case 1:
                // 查看选中直播的相关内容
                checkLiveAccess(liveList.get(position).getId());
                break;
            case 2:
                // 显示直播课的专属群二维码
                String imgUrl = liveList.get(position).getCodeUrl();
                // Loads the QR image as a 500 by 500 bitmap. onLoadFailed returns true after its
                // toast, so Glide treats the failure as handled. onResourceReady returns false, so
                // the target below still receives the bitmap and shows the dialog.
                com.bumptech.glide.Glide.with(LiveClassActivity.this)
                        .asBitmap()
                        .load(imgUrl)
                        .addListener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Bitmap> target, boolean isFirstResource) {
                                Toast.makeText(LiveClassActivity.this, "直播专属群二维码获取异常", Toast.LENGTH_SHORT).show();
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(new SimpleTarget<Bitmap>(500, 500) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        QrCodeDialog dialog = new QrCodeDialog(LiveClassActivity.this, R.style.dialogTips_noBg);
                        dialog.showQrCode("微信扫码，加入公开课服务群", bitmap, dialog);
                    }
                });
                break;
            case 3:
                // 播放回放录像
                if ("3".equals(liveList.get(position).getStatusResult())) {
                    loadPlaybackInfo(position, liveList.get(position).getId());
                } else if ("2".equals(liveList.get(position).getStatusResult())) {
                    // 加入进行中的直播
                    broadcastHelper.joinRoom(liveList.get(position).getId());
                } else {
                    Toast.makeText(LiveClassActivity.this,
                            "该直播" + liveList.get(position).getStatusStr(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                // 报名申请上课
                if (UserRoleManager.getParent()) {
                    PersonInfo info = new UserInfoDao(LiveClassActivity.this).getPersonInfo(MyApplication.getUserId());
                    applyDialog.showApplyDialog(liveList.get(position).getId(),
                            info.getName(), info.getGrade(), applyDialog);
                } else {
                    ParentWeChatHelper.getInstance().showBindDialog(LiveClassActivity.this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes both dialogs so no window outlives the activity, then leaves any room joined
        // through broadcastHelper.
        super.onDestroy();
        dismissProgressDialog();
        if (applyDialog != null && applyDialog.isShowing()) {
            applyDialog.dismiss();
        }
        if (broadcastHelper != null) {
            broadcastHelper.leaveRoom();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading dialog owned by broadcastHelper when the page goes to the background.
        if (broadcastHelper != null) {
            broadcastHelper.dismissLoadingDialog();
        }
    }

    /**
     * Results go only to permissionRequester. super is not called, and the annotation silences the
     * lint warning about that.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestart() {
        // Returning to this page, for example from a detail or courseware page, reloads the
        // current tab from page 1.
        super.onRestart();
        liveList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageNumber = 1;
        loadLiveList(currentStatus);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Requests storage, camera and audio permissions once, on the first focus gain. Granting
        // does nothing extra, while cancel closes the activity.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
            };
            permissionRequester.requestPermissionsWithRationale(permissions, "0", new PermissionCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onProceed() {
                    // PermissionHelper has sent the user to the app settings
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }
    }
}
