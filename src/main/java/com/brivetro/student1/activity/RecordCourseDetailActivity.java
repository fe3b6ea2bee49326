/*
 * Shows one recorded course lesson and lets the user buy or play it. The course id, group name and
 * cover URL come from the launching Intent, and loadDetail fetches the lesson detail through
 * CourseRecordApi, which fills the header, teacher info, description, catalog list and the cover,
 * lock, purchase or player area. Buying goes through createOrder: the server returns a status
 * code, and handleOrderResult and handlePayAction turn it into a bind prompt, a payment dialog, a
 * direct subscription or the player. Starting playback marks the catalog entry read and posts an
 * EventBus event, and any RecordCoursePayEvent whose pay type is not 2 reloads the detail.
 * Orientation changes switch the player between a full-screen layout and a fixed-height inline
 * one, and lifecycle and network callbacks pause, resume or release the video.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CourseContentsBean;
import com.brivetro.student1.entity.RecordCoursePayEvent;
import com.brivetro.student1.entity.RecordCoursePlayRecordEvent;
import com.brivetro.student1.entity.RecordSingleDetailBean;
import com.brivetro.student1.utils.CourseRecordApi;
import com.brivetro.student1.utils.DensityUtils;
import com.brivetro.student1.utils.ParentWeChatHelper;
import com.brivetro.student1.utils.StatusBarTinter;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.view.BindPhoneDialog;
import com.brivetro.student1.view.CenteredImageSpan;
import com.brivetro.student1.view.CoursePayDialog;
import com.brivetro.student1.view.RecordCoursePlayer;
import de.greenrobot.event.EventBus;

import app.adapter.CourseContentsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RecordCourseDetailActivity extends ActivityManager implements View.OnClickListener {
    public static final String TAG = RecordCourseDetailActivity.class.getName();
    // ===== 控件区 =====
    private RelativeLayout headerLayout;
    /**
     * Description panel; it is visible only while the intro tab is selected.
     */
    private RelativeLayout introPanel;
    private RelativeLayout countContainer;
    /**
     * Overlay shown instead of the player when the selected lesson's is_mark is 2.
     */
    private RelativeLayout lockedContainer;
    private RadioGroup tabGroup;
    private RadioButton introTab;
    private RadioButton catalogTab;
    private RadioButton commentTab;
    private ImageView backButton;
    private ImageView coverImage;
    private RecordCoursePlayer videoPlayer;
    private AppBarLayout appBarLayout;
    /**
     * Purchase buttons area, shown only when the lesson is neither bought (is_mark 1) nor locked
     * (is_mark 2).
     */
    private LinearLayout actionBar;
    private LinearLayout comingSoonLayout;
    private TextView buySingleText;
    private TextView buyGroupText;
    private TextView vipLabel;
    private TextView titleText;
    private TextView createTimeText;
    private TextView teacherNameText;
    private TextView teacherDescText;
    private TextView descriptionText;
    private CheckBox expandCheckBox;
    private ListView catalogList;
    private RecyclerView commentList;
    private NestedScrollView scrollView;
    // ===== 接口 =====
    private CourseRecordApi courseApi;
    // ===== 数据区 =====
    private int courseId;
    private String groupName;
    private String imageUrl;
    /**
     * After each load this holds the very list from the detail bean, and catalogAdapter is built
     * on that same list, so clearing or editing it changes what the catalog shows.
     */
    private List<CourseContentsBean> courseContents = new ArrayList<>();
    private List<Object> comments = new ArrayList<>();
    /**
     * Null until the first successful loadDetail. createOrder, setupPlayer, updateContentView and
     * the group-buy click all read it.
     */
    private RecordSingleDetailBean detailBean;
    private CourseContentsAdapter catalogAdapter;
    /**
     * Rebuilt on every showProgress, so dismissProgress only reaches the most recent dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Used only to show the bind prompt for order status code "2".
     */
    private BindPhoneDialog loadingDialog;
    /**
     * Created in initData and wired in bindListeners, so initData must run first.
     */
    private CoursePayDialog payDialog;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: registering on EventBus first lets pay events arrive from the start;
        // views must exist before initData's load callback fills them; payDialog must exist before
        // bindListeners attaches its listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_course_detail);
        context = this;
        EventBus.getDefault().register(this);
        initView();
        initData();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        buySingleText.setOnClickListener(this);
        buyGroupText.setOnClickListener(this);
        comingSoonLayout.setOnClickListener(this);
        // Each tab case makes exactly one of the intro panel, catalog list and comment list
        // visible. Only the intro and catalog tabs switch between bold and normal text; the
        // comment tab's typeface is never changed.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.contentsRb:
                        catalogTab.setChecked(true);
                        introTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        catalogTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        introPanel.setVisibility(View.GONE);
                        catalogList.setVisibility(View.VISIBLE);
                        commentList.setVisibility(View.GONE);
                        break;
                    case R.id.descRb:
                        introTab.setChecked(true);
                        introTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        catalogTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        introPanel.setVisibility(View.VISIBLE);
                        catalogList.setVisibility(View.GONE);
                        commentList.setVisibility(View.GONE);
                        break;
                    case R.id.evaluateRb:
                        commentTab.setChecked(true);
                        introTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        catalogTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        introPanel.setVisibility(View.GONE);
                        catalogList.setVisibility(View.GONE);
                        commentList.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // The arrow checkbox toggles the teacher description: checked shows it, unchecked removes
        // it from layout.
        expandCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    teacherDescText.setVisibility(View.VISIBLE);
                } else {
                    teacherDescText.setVisibility(View.GONE);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The app bar offset is 0 when fully expanded and grows more negative as it
                // collapses. Once collapsed by more than 20 px, a visible player in state 2 is
                // paused.
                if (verticalOffset < -20) {
                    // 收起状态，暂停视频
                    if (videoPlayer.getVisibility() == View.VISIBLE
                            && videoPlayer.getCurrentState() == 2) {
                        videoPlayer.onVideoPause();
                    }
                }
            }
        });
        catalogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching lessons: take the tapped row's id, clear the shared list so the
                // catalog is empty until the reload replaces it, release any running video and
                // reset the player, then fetch the new lesson's detail.
                courseId = courseContents.get(position).getId();
                courseContents.clear();
                catalogAdapter.notifyDataSetChanged();
                if (videoPlayer.getVisibility() == View.VISIBLE) {
                    com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                    videoPlayer.resetPlaybackState();
                }
                loadDetail();
            }
        });
        // The amount picked in the pay dialog is used as the purchase type: 1 subscribes to this
        // lesson, any other value subscribes to the whole group.
        payDialog.setGroupTypeListener(new CoursePayDialog.ItemClickListener() {
            @Override
            public void onItemClick(int amount) {
                purchaseCourse(detailBean, amount);
            }
        });
        // The VIP option in the pay dialog hands a fixed upgrade prompt text to
        // shareCourseUpgrade.
        payDialog.setConfirmListener(new CoursePayDialog.OnVipClickListener() {
            @Override
            public void onVipClick() {
                courseApi.shareCourseUpgrade("升级VIP免费观看全部VIP课程");
            }
        });
    }

    /**
     * The API and both dialogs are created before loadDetail, whose callbacks and later clicks
     * depend on them. Without an Intent nothing is loaded and the page stays empty.
     */
    private void initData() {
        courseApi = new CourseRecordApi(this);
        loadingDialog = new BindPhoneDialog(this, R.style.BaseDialog);
        payDialog = new CoursePayDialog(this);
        if (getIntent() != null) {
            courseId = getIntent().getIntExtra("courseId", -1);
            groupName = getIntent().getStringExtra("groupName");
            imageUrl = getIntent().getStringExtra("imageUrl");
            loadDetail();
        }
    }

    /**
     * 向服务端查询课程的观看/订阅状态，并按返回码处理
     */
    private void createOrder(int courseId, int groupId, int orderType) {
        // The parameters are a TreeMap, so keys keep sorted order. They are taken from detailBean
        // at click time and reused by whichever dialog the returned code opens.
        Map<String, Object> params = new TreeMap<>();
        params.put("groupName", groupName);
        params.put("title", detailBean.getTitle());
        params.put("courseId", detailBean.getId());
        params.put("groupId", detailBean.getGroup_id());
        params.put("price", detailBean.getPrice());
        params.put("count", detailBean.getLast_num());
        params.put("vipPrice", detailBean.getCourse_price_vip());
        params.put("totalPrice", detailBean.getGroup_price_total());
        params.put("totalDisPrice", detailBean.getGroup_price_total_dis());
        params.put("totalVipPrice", detailBean.getGroup_price_total_vip());
        params.put("charge_type", detailBean.getCharge_type());
        params.put("record_course_list_count", detailBean.getRecord_course_list_count());
        // A single-lesson buy passes (courseId, 0, 1) and a group buy passes (0, groupId, 2);
        // orderType comes back into handlePayAction to choose the single or group dialog.
        courseApi.checkRecordCoursePlay(courseId, groupId, orderType, new CourseRecordApi.CheckPlayCallback() {
            @Override
            public void onError(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String code) {
                handleOrderResult(code, params, orderType);
            }
        });
    }

    private void handleOrderResult(String code, Map<String, Object> params, int orderType) {
        // String switch on the server status code. Codes 4, 7, 8, 17 and 18 go to handlePayAction;
        // 6 opens the player at once; 10 and 16 subscribe directly with type 1 and 2; 9 and 19
        // open a confirm dialog titled with the lesson title or the group name; 14 opens the VIP
        // pay dialog; any other code does nothing. Example: "16" calls purchaseCourse(detailBean,
        // 2), which subscribes the whole group.
        switch (code) {
            case "0":
                Toast.makeText(this, "系统内部错误", Toast.LENGTH_SHORT).show();
                break;
            case "2":
                loadingDialog.showBindPrompt(loadingDialog);
                break;
            case "3":
                ParentWeChatHelper.getInstance().showBindDialog(this);
                break;
            case "4":
                handlePayAction(code, params, orderType);
                break;
            case "6":
                showPlayer();
                break;
            case "7":
            case "8":
                handlePayAction(code, params, orderType);
                break;
            case "9":
                payDialog.showConfirmDialog(params.get("title") + "", 1, payDialog);
                break;
            case "10":
                purchaseCourse(detailBean, 1);
                break;
            case "14":
                payDialog.showVipPayDialog(params, 2, payDialog);
                break;
            case "16":
                purchaseCourse(detailBean, 2);
                break;
            case "17":
            case "18":
                handlePayAction(code, params, orderType);
                break;
            case "19":
                payDialog.showConfirmDialog(params.get("groupName") + "", 2, payDialog);
                break;
            default:
                break;
        }
    }

    /**
     * Picks a dialog from the device type, the code and the order type. Codes 4, 7 and 17 choose
     * dialog variant 1, codes 8 and 18 choose variant 2. With device type "1" the typed group
     * dialog always opens and receives the code and order type; otherwise orderType 1 opens the
     * single-lesson dialog and any other value the group dialog. Example: device type not "1",
     * code "8", orderType 1 gives showSingleCoursePayDialog(params, 2, payDialog).
     */
    private void handlePayAction(String code, Map<String, Object> params, int orderType){
        String deviceType = MyApplication.getInstance().getDeviceType();
        if (!TextUtils.isEmpty(deviceType) && "1".equals(deviceType)) {
            if (code.equals("17") || code.equals("7") || code.equals("4")) {
                payDialog.showGroupPayDialogWithType(params, 1, payDialog, code, orderType);
            } else if (code.equals("18") || code.equals("8")) {
                payDialog.showGroupPayDialogWithType(params, 2, payDialog, code, orderType);
            }
        } else {
            if (code.equals("17") || code.equals("4") || code.equals("7")) {
                if (orderType == 1) {
                    payDialog.showSingleCoursePayDialog(params, 1, payDialog);
                } else {
                    payDialog.showGroupPayDialog(params, 1, payDialog);
                }
            } else if (code.equals("18") || code.equals("8")) {
                if (orderType == 1) {
                    payDialog.showSingleCoursePayDialog(params, 2, payDialog);
                } else {
                    payDialog.showGroupPayDialog(params, 2, payDialog);
                }
            }
        }
    }

    /**
     * Records play history for the current courseId. On success the entry's is_read becomes 1, so
     * onStartPlay will not call this again for it; the catalog is redrawn and a play-record event
     * goes out to other subscribers.
     */
    private void markContentRead(final CourseContentsBean content) {
        courseApi.addPlayHistory(courseId, new CourseRecordApi.PlayHistoryCallback() {
            @Override
            public void onSuccess() {
                content.setIs_read(1);
                catalogAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new RecordCoursePlayRecordEvent());
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A progress dialog is shown and dismissed on both the success and error paths. A null detail
     * only dismisses it and leaves the screen as it was.
     */
    private void loadDetail() {
        showProgress();
        courseApi.getSingleRecordDetail(courseId + "", new CourseRecordApi.SingleDetailCallback() {
            @Override
            public void onLoaded(RecordSingleDetailBean detail) {
                if (detail != null) {
                    detailBean = detail;
                    courseContents = detail.getRecord_course_list();
                    // Tab label carries the catalog size; for 12 entries it reads "课程目录（12）".
                    catalogTab.setText("课程目录（" + courseContents.size() + "）");
                    catalogAdapter = new CourseContentsAdapter(RecordCourseDetailActivity.this, courseContents, 1);
                    catalogList.setAdapter(catalogAdapter);
                    // Marks the entry whose id equals courseId as selected and fills the header
                    // from it. If no entry matches, updateContentView does not run and the header
                    // keeps its earlier values.
                    for (int i = 0; i < courseContents.size(); i++) {
                        if (courseContents.get(i).getId() == courseId) {
                            courseContents.get(i).setSelect(true);
                            updateContentView(i);
                        }
                    }
                    // Runs after updateContentView, so a showVipTip of "1" shows the VIP label
                    // even when the selected lesson's charge type had hidden it.
                    if (detail.getShowVipTip() != null && detail.getShowVipTip().equals("1")) {
                        vipLabel.setText("VIP免费订阅");
                        vipLabel.setVisibility(View.VISIBLE);
                    }
                }
                dismissProgress();
            }

            @Override
            public void onError(String error) {
                dismissProgress();
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the cover, purchase bar and lock overlay with the player. Used for status code "6"
     * and after a successful subscription.
     */
    private void showPlayer() {
        coverImage.setVisibility(View.GONE);
        actionBar.setVisibility(View.GONE);
        lockedContainer.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        setupPlayer();
    }

    private void setupPlayer() {
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        // Going full screen requests landscape and leaving it requests portrait;
        // onConfigurationChanged then resizes the player for the new orientation.
        videoPlayer.setOnFullChangeListener(new RecordCoursePlayer.FullChangeListener() {
            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                if (isFullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Selects the system player manager for the video library before the playlist is set up.
        com.shuyu.gsyvideoplayer.player.PlayerFactory.setPlayManager(com.shuyu.gsyvideoplayer.player.SystemPlayerManager.class);
        String url = detailBean.getPlay_url();
        List<GSYVideoModel> list = new ArrayList<>();
        // The playlist holds one item, built from the detail's play URL and title.
        list.add(new GSYVideoModel(url, detailBean.getTitle()));
        videoPlayer.setUpPlaylist(list, true);
        // On each playback start, the catalog entry matching courseId is marked read, but only if
        // its is_read is not already 1.
        videoPlayer.setOnStartPlayListener(new RecordCoursePlayer.StartPlayListener() {
            @Override
            public void onStartPlay() {
                for (CourseContentsBean CourseContentsBean : courseContents) {
                    if (CourseContentsBean.getId() == courseId) {
                        if (CourseContentsBean.getIs_read() != 1) {
                            markContentRead(CourseContentsBean);
                        }
                    }
                }
            }
        });
    }


    /**
     * Launch helper; the extra keys must match the ones initData reads.
     */
    public static void open(Context context, int courseId, String groupName, String imageUrl) {
        Intent intent = new Intent(context, RecordCourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("imageUrl", imageUrl);
        context.startActivity(intent);
    }

    /**
     * Type 1 subscribes the single lesson by detail id; any other type subscribes the whole group
     * by group id. Success shows a toast, opens the player and posts RecordCoursePayEvent(2); this
     * activity ignores pay type 2 in onEventMainThread, so its own post does not trigger a reload
     * here.
     */
    private void purchaseCourse(RecordSingleDetailBean detail, int type) {
        if (type == 1) {
            courseApi.markCourseSingle(detail.getId(), new CourseRecordApi.MarkSingleCallback() {
                @Override
                public void onSuccess() {
                    Toast.makeText(context, "订阅成功", Toast.LENGTH_SHORT).show();
                    showPlayer();
                    EventBus.getDefault().post(new RecordCoursePayEvent(2));
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            courseApi.markCourseGroupAll(detail.getGroup_id(), new CourseRecordApi.MarkGroupCallback() {
                @Override
                public void onSuccess() {
                    Toast.makeText(context, "订阅成功", Toast.LENGTH_SHORT).show();
                    showPlayer();
                    EventBus.getDefault().post(new RecordCoursePayEvent(2));
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Fills the header from the catalog entry at position and detailBean, then picks one of three
     * states for the media area from the entry's is_mark.
     */
    private void updateContentView(int position) {
        if (courseContents.get(position).getCharge_type() != 0) {
            // A paid lesson (charge type not 0) gets two leading spaces, and the first one is
            // covered by an icon span. Charge type 1 uses the exclusive icon and hides the VIP
            // label; every other non-zero type uses the VIP icon and shows it.
            SpannableString spannableString = new SpannableString("  " + courseContents.get(position).getTitle());
            int resourceId;
            if (courseContents.get(position).getCharge_type() == 1) {
                vipLabel.setVisibility(View.GONE);
                resourceId = R.drawable.icon_exclusive;
            } else {
                vipLabel.setVisibility(View.VISIBLE);
                resourceId = R.drawable.icon_vip;
            }
            CenteredImageSpan span = new CenteredImageSpan(context, resourceId, 2);
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            titleText.setText(spannableString);
        } else {
            vipLabel.setVisibility(View.GONE);
            titleText.setText(courseContents.get(position).getTitle());
        }
        createTimeText.setText(detailBean.getCreate_time());
        teacherNameText.setText(detailBean.getTeacher_name());
        teacherDescText.setText(detailBean.getTeacher_desc());
        // An empty description hides the intro tab; if that tab was checked, the catalog tab is
        // selected so no panel is left tied to a hidden tab.
        if (TextUtils.isEmpty(detailBean.getDescription())) {
            descriptionText.setText("");
            introTab.setVisibility(View.GONE);
            if (introTab.isChecked()) {
                tabGroup.check(R.id.contentsRb);
            }
        } else {
            descriptionText.setText(detailBean.getDescription());
            introTab.setVisibility(View.VISIBLE);
        }
        // With a cover URL the image is loaded through Glide with a placeholder; without one only
        // the default background is set.
        if (imageUrl != null) {
            com.bumptech.glide.Glide.with(context).load(imageUrl).centerInside().placeholder(R.drawable.course_default).into(coverImage);
        } else {
            coverImage.setBackgroundResource(R.drawable.course_default);
        }
        // 不同状态下的 UI 处理
        if (courseContents.get(position).getIs_mark() == 1) {
            // 已购课程，显示播放器
            coverImage.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            lockedContainer.setVisibility(View.GONE);
            setupPlayer();
        } else if (courseContents.get(position).getIs_mark() == 2) {
            // 锁定状态
            coverImage.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
            lockedContainer.setVisibility(View.VISIBLE);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.VISIBLE);
            // The count area is hidden when last_num is exactly 1 and shown for any other value.
            if (detailBean.getLast_num() == 1) {
                countContainer.setVisibility(View.GONE);
            } else {
                countContainer.setVisibility(View.VISIBLE);
            }
            videoPlayer.setVisibility(View.GONE);
            lockedContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only looks up views; listeners are attached later in bindListeners.
     */
    private void initView() {
        headerLayout = findViewById(R.id.headView);
        backButton = findViewById(R.id.backIv);
        videoPlayer = findViewById(R.id.recordPlayer);
        appBarLayout = findViewById(R.id.appBarLayout);
        // 播放器覆盖内容区
        coverImage = findViewById(R.id.coverIv);
        lockedContainer = findViewById(R.id.lockContainer);
        actionBar = findViewById(R.id.actionBar);
        //actionBar
        countContainer = findViewById(R.id.countContainer);
        buySingleText = findViewById(R.id.buySingleTv);
        buyGroupText = findViewById(R.id.buyGroupTv);
        vipLabel = findViewById(R.id.vipLabel);
        //info
        titleText = findViewById(R.id.titleTv);
        createTimeText = findViewById(R.id.createTimeTv);
        teacherNameText = findViewById(R.id.teacherNameTv);
        expandCheckBox = findViewById(R.id.ivArrow);
        teacherDescText = findViewById(R.id.teacherDescTv);
        //tabs
        tabGroup = findViewById(R.id.infoRg);
        introTab = findViewById(R.id.descRb);
        catalogTab = findViewById(R.id.contentsRb);
        commentTab = findViewById(R.id.evaluateRb);
        scrollView = findViewById(R.id.scrollView);
        introPanel = findViewById(R.id.layDesc);
        descriptionText = findViewById(R.id.descTv);
        comingSoonLayout = findViewById(R.id.ll_comingSoon);
        TextView referenceText = findViewById(R.id.referenceTv);
        //目录
        catalogList = findViewById(R.id.courseContentLv);
        //评论
        commentList = findViewById(R.id.listView);
    }

    /**
     * Sizes the player to the current display metrics, which already reflect landscape, and hides
     * the header, app bar and scroll content so the player fills the screen, then applies a light
     * status bar.
     */
    private void enterFullscreenLayout() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        ViewGroup.MarginLayoutParams params =
                new CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        params.width = screenWidth;
        params.height = screenHeight;
        videoPlayer.setLayoutParams(params);
        headerLayout.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        StatusBarTinter.LightModeBuilder builder = StatusBarTinter.lightModeBuilder();
        builder.setLightMode(true);
        builder.create(this).apply();
    }

    /**
     * Restores the inline player: full screen width and a fixed 203 dp height (about 609 px at
     * density 3). The header, app bar and scroll view are shown again and the system UI flags are
     * reset.
     */
    public void exitFullscreenLayout() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int playerHeight = DensityUtils.dpToPx(this, 203.0F);

        CoordinatorLayout.LayoutParams params =
                new CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        params.width = screenWidth;
        params.height = playerHeight;
        // As in the layout: the app bar and the page below move down out of the player's way.
        params.insetEdge = Gravity.TOP;
        videoPlayer.setLayoutParams(params);
        headerLayout.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * The null check covers calls made before any showProgress, such as from onDestroy.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a new non-cancelable spinner each call, so the user cannot dismiss it by tapping;
     * only dismissProgress closes it.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("数据加载中……");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Outside full screen, the video callback is cleared before the default back handling
        // runs.
        if (videoPlayer.getVisibility() == View.VISIBLE) {
            if (videoPlayer.isIfCurrentIsFullscreen()) {
                videoPlayer.getFullscreenButton().performClick(); // 模拟点击全屏按钮
                return; // 阻断默认返回
            } else {
                videoPlayer.setVideoAllCallBack(null);
            }
        }
        super.onBackPressed(); // 默认行为：返回或退出
    }

    @Override
    public void onClick(View v) {
        // The page's own back icon finishes the activity directly, while the player's back button
        // goes through onBackPressed.
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.ll_comingSoon:
                Toast.makeText(context, "暂未开放", Toast.LENGTH_SHORT).show();
                break;
            case R.id.buySingleTv:
                createOrder(this.courseId, 0, 1);
                break;
            case R.id.buyGroupTv:
                // Group purchase passes courseId 0 and the group id with order type 2, so
                // handlePayAction chooses the group dialog on the non-"1" device path.
                createOrder(0, detailBean.getGroup_id(), 2);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources; portrait restores the inline layout and
        // any other value, including undefined, goes full screen.
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation;
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            exitFullscreenLayout();
        } else {
            enterFullscreenLayout();
        }
    }

    @Override
    protected void onDestroy() {
        // The video is released only if the player was shown; the progress dialog is closed and
        // the EventBus registration from onCreate is undone.
        if (videoPlayer.getVisibility() == View.VISIBLE) {
            com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
        }
        dismissProgress();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Pay type 2 is ignored; any other pay type reloads the current
     * lesson's detail.
     */
    public void onEventMainThread(RecordCoursePayEvent event) {
        if (event.getPayType() != 2) {
            loadDetail();
        }
    }

    @Override
    public void onNetChanged(int netMobile) {
        super.onNetChanged(netMobile);
        // For network value 164 a video in state 2 is paused and a mobile-network notice is shown;
        // other values only reach the base class.
        if (netMobile == 164) {
            if (videoPlayer.getVisibility() == View.VISIBLE && videoPlayer.getCurrentState() == 2) {
                videoPlayer.onVideoPause();
            }
            StringUtils.showToast(this, "当前为手机移动网络");
        }
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        StringUtils.showToast(this, "当前无网络连接");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses a visible player unless its state is 5.
        if (videoPlayer.getVisibility() == View.VISIBLE
                && videoPlayer.getCurrentState() != 5) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onRestart() {
        // When returning to a full-screen player, the light status bar is applied again before
        // playback resumes.
        if (videoPlayer.getVisibility() == View.VISIBLE) {
            if (videoPlayer.isIfCurrentIsFullscreen()) {
                StatusBarTinter.LightModeBuilder builder = StatusBarTinter.lightModeBuilder();
                builder.setLightMode(true);
                builder.create(this).apply();
            }
            videoPlayer.onVideoResume();
        }
        super.onRestart();
    }
}
