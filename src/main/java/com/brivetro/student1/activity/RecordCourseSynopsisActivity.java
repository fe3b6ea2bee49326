/*
 * Shows one recorded-course group: a description image, tabs that switch between that detail and a
 * lesson list, and a button to subscribe to the whole group. The group id from the intent drives
 * loadGroupDetail, which fills groupDetail, the list adapter and the button state. A subscribe
 * click sends a play check, and the code it returns picks a bind prompt, a pay or VIP dialog, or a
 * direct subscription. A successful subscription, and EventBus pay or play-record events, reload
 * the detail so the button shows the new state.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CourseContentsBean;
import com.brivetro.student1.entity.RecordCoursePayEvent;
import com.brivetro.student1.entity.RecordCoursePlayRecordEvent;
import com.brivetro.student1.entity.RecordGroupDetailBean;
import com.brivetro.student1.utils.CourseRecordApi;
import com.brivetro.student1.utils.ParentWeChatHelper;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.view.CoursePayDialog;
import com.brivetro.student1.view.BindPhoneDialog;
import de.greenrobot.event.EventBus;

import app.adapter.CourseContentsAdapter;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 录播课程简介页面
 */
public class RecordCourseSynopsisActivity extends ActivityManager {


    private static final String TAG = RecordCourseSynopsisActivity.class.getName();
    /**
     * Read from the groupCourse intent extra, with 0 as the default, and sent with every group
     * request.
     */
    private int groupCourseId = 0;

    private ImageView coverImage;
    private RadioGroup tabGroup;
    private RadioButton tabDetail;
    private RadioButton tabCatalog;
    private RelativeLayout detailLayout;
    private TextView subscribeButton;
    private ImageView descriptionImage;
    private ListView contentList;
    private CourseRecordApi courseApi;
    private List<CourseContentsBean> courseContents;
    private CourseContentsAdapter contentAdapter;
    /**
     * Used only to show the bind prompt for result code 2.
     */
    private BindPhoneDialog loadingDialog;
    /**
     * Shows the group and VIP pay dialogs. Its listeners, set in initListeners, send a chosen
     * group type to subscribeGroup and the VIP confirm to the upgrade share.
     */
    private CoursePayDialog payHelper;
    /**
     * Replaced on each showProgress call, and null until the first load.
     */
    private ProgressDialog progressDialog;

    private void initView() {
        coverImage = findViewById(R.id.cover_image);
        tabGroup = findViewById(R.id.tab_group);
        tabDetail = findViewById(R.id.tab_detail);
        tabCatalog = findViewById(R.id.tab_catalog);
        detailLayout = findViewById(R.id.detail_layout);
        subscribeButton = findViewById(R.id.subscribe_button);
        descriptionImage = findViewById(R.id.description_image);
        contentList = findViewById(R.id.content_list);
    }

    private void initData() {
        courseApi = new CourseRecordApi(this);
        loadingDialog = new BindPhoneDialog(this, R.style.Dialog);
        payHelper = new CoursePayDialog(this);
        if (getIntent() != null) {
            // Without an intent the id stays 0, no detail is requested and groupDetail stays null.
            groupCourseId = getIntent().getIntExtra("groupCourse", 0);
            loadGroupDetail();
        }
    }

    /**
     * Set on every loadGroupDetail outcome, to an empty bean when the data is null or the request
     * fails, so the subscribe handler can call its getters after any finished load.
     */
    private RecordGroupDetailBean groupDetail;

    private void loadGroupDetail() {
        // The spinner cannot be cancelled and is dismissed in both callbacks, so the page stays
        // blocked until the request ends.
        showProgress();
        courseApi.getRecordGroupDetail(groupCourseId + "", new CourseRecordApi.GroupDetailCallback() {
            @Override
            public void onLoaded(RecordGroupDetailBean detailBean) {
                dismissProgress();
                if (detailBean != null) {
                    groupDetail = detailBean;
                    loadCoverImage(detailBean.getDescription_mobile_url()); //加载说明图片
                    courseContents = detailBean.getRecord_course_list(); //更新课程列表
                    // A new adapter is built on each load because the list object itself is
                    // replaced. Afterwards courseContents and groupDetail's course list are the
                    // same list, and the item click relies on that.
                    contentAdapter = new CourseContentsAdapter(RecordCourseSynopsisActivity.this,
                            courseContents, 0);
                    contentList.setAdapter(contentAdapter);
                    // An is_sub_all of 1 shows the subscribed label and disables the button. Any
                    // other value enables it again, so a reload after payment updates the button.
                    if (groupDetail.getIs_sub_all() == 1) {
                        subscribeButton.setText("已订阅全套课程");
                        subscribeButton.setEnabled(false);
                    } else {
                        subscribeButton.setText("订阅全套课程");
                        subscribeButton.setEnabled(true);
                    }
                } else {
                    // When there is no data, the button keeps the subscribe label but is disabled.
                    groupDetail = new RecordGroupDetailBean();
                    Toast.makeText(RecordCourseSynopsisActivity.this, "该套课暂无节课内容",  Toast.LENGTH_SHORT).show();
                    subscribeButton.setText("订阅全套课程");
                    subscribeButton.setEnabled(false);
                }
            }

            @Override
            public void onError(String message) {
                dismissProgress();
                Toast.makeText(RecordCourseSynopsisActivity.this, message,  Toast.LENGTH_SHORT).show();
                subscribeButton.setText("订阅全套课程");
                subscribeButton.setEnabled(false);
                groupDetail = new RecordGroupDetailBean();
            }
        });
    }

    /**
     * The image loads at its original size so the bitmap's true proportions can set the view
     * height.
     */
    private void loadCoverImage(String url) {
        Glide.with(this).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();
                        int imageViewWidth = com.brivetro.student1.utils.ScreenUtils.getScreenWidth(RecordCourseSynopsisActivity.this);
                        // The height scales with the screen width to keep the aspect ratio. For
                        // example, a 750 x 1500 bitmap on a 1080-pixel-wide screen gives 1080 *
                        // 1500 / 750 = 2160. Multiplying before dividing keeps the integer
                        // division from losing precision early.
                        int imageViewHeight = imageViewWidth * imageHeight / imageWidth;
                        ViewGroup.LayoutParams lp = descriptionImage.getLayoutParams();
                        lp.height = imageViewHeight;
                        lp.width = com.brivetro.student1.utils.ScreenUtils.getScreenWidth(RecordCourseSynopsisActivity.this);
                        descriptionImage.setImageBitmap(resource);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_course_synopsis);
        // Registration comes before initData starts the first request, so pay and play-record
        // events posted later reach this page.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the image URL last passed to the detail page. It keeps its earlier value if the
     * group's course list is null.
     */
    private String imageUrl;

    private void initListeners() {
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordCourseSynopsisActivity.this.finish();
            }
        });
        // Repeat taps routed to onRapidClick are ignored.
        subscribeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // Collects the group fields the pay dialogs display. handleResultCode passes this
                // map on unchanged.
                final Map<String, Object> dialogInfo = new TreeMap<>();
                dialogInfo.put("groupName", groupDetail.getTitle());
                dialogInfo.put("groupId", groupDetail.getId());
                dialogInfo.put("count", groupDetail.getRecord_course_num());
                dialogInfo.put("totalPrice", groupDetail.getGroup_price_total());
                dialogInfo.put("totalDisPrice", groupDetail.getGroup_price_total_dis());
                dialogInfo.put("totalVipPrice", groupDetail.getGroup_price_total_vip());
                dialogInfo.put("charge_type", groupDetail.getCharge_type());
                // Checks playback for this group id with the arguments 0 and 2. The returned code
                // string decides the next step.
                courseApi.checkRecordCoursePlay(0, groupCourseId, 2,
                        new CourseRecordApi.CheckPlayCallback() {
                    @Override
                    public void onError(String errMsg) {
                        Toast.makeText(RecordCourseSynopsisActivity.this, errMsg,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String recordCode) {
                        handleResultCode(recordCode, dialogInfo, 2);
                    }
                });
            }

            @Override
            protected void onRapidClick() {

            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab makes its own label bold, sets the other label to normal and shows only
                // its own panel.
                switch (checkedId) {
                    case R.id.tab_detail:
                        tabDetail.setChecked(true);
                        tabDetail.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tabCatalog.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        detailLayout.setVisibility(View.VISIBLE);
                        contentList.setVisibility(View.GONE);
                        break;
                    case R.id.tab_catalog:
                        tabCatalog.setChecked(true);
                        tabDetail.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tabCatalog.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        detailLayout.setVisibility(View.GONE);
                        contentList.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status 0 shows the course-removed toast, and any other status opens the detail
                // page.
                if ((courseContents.get(position).getStatus()) != 0) { //课程有效
                    if ( groupDetail != null && groupDetail.getRecord_course_list() != null) {
                        imageUrl = groupDetail.getRecord_course_list().get(position).getImage_mobile_url();
                    }
                    // Passes the lesson id, the group title and the lesson image URL to the detail
                    // page.
                    RecordCourseDetailActivity.open(RecordCourseSynopsisActivity.this,
                            courseContents.get(position).getId(), groupDetail.getTitle(), imageUrl);
                } else { //课程无效
                    Toast.makeText(RecordCourseSynopsisActivity.this, "该课程已下架，请查看其他课程！",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        payHelper.setGroupTypeListener(new CoursePayDialog.ItemClickListener() {
            @Override
            public void onItemClick(int type) {
                // Choosing any type in the dialog leads to subscribeGroup, whatever the type is.
                subscribeGroup();
            }
        });
        payHelper.setConfirmListener(new CoursePayDialog.OnVipClickListener() {
            @Override
            public void onVipClick() {
                courseApi.shareCourseUpgrade("升级VIP免费观看全部VIP课程");
            }
        });
    }

    /**
     * 处理接口返回码
     */
    private void handleResultCode(String resultCode, Map<String, Object> dialogInfo, int courseType) {
        // Codes 2 and 3 show bind dialogs, and 17 and 18 go to handlePayAction. Code 19 shows a
        // confirm dialog with the group name, 16 subscribes at once, 14 shows the VIP pay dialog
        // and 0 shows a system-error toast. Any other code does nothing.
        switch (resultCode) {
            case "2":
                loadingDialog.showBindPrompt(loadingDialog);
                break;
            case "3":
                ParentWeChatHelper.getInstance().showBindDialog(this);
                break;
            case "17":
            case "18":
                handlePayAction(resultCode, dialogInfo, courseType);
                break;
            case "19":
                payHelper.showConfirmDialog("" + dialogInfo.get("groupName"), 2,
                        payHelper);
                break;
            case "16":
                subscribeGroup();
                break;
            case "14":
                payHelper.showVipPayDialog(dialogInfo, 2, payHelper);
                break;
            case "0":
                Toast.makeText(this, "系统内部错误", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * 处理需付费资源点击动作
     */
    private void handlePayAction(String resultCode,
                                 Map<String, Object> dialogInfo, int courseType) {
        // A VIP status of exactly "1" selects the typed group dialog, which also receives the
        // result code and course type. Any other status, or an empty one, selects the plain group
        // dialog.
        String isVip = MyApplication.getInstance().getVipStatus();
        if (!TextUtils.isEmpty(isVip) && "1".equals(isVip)) {
            // In both branches, code 17 maps to dialog type 1 and code 18 to type 2.
            if (resultCode.equals("17")) {
                payHelper.showGroupPayDialogWithType(dialogInfo, 1, payHelper, resultCode, courseType);
            } else if (resultCode.equals("18")) {
                payHelper.showGroupPayDialogWithType(dialogInfo, 2, payHelper, resultCode, courseType);
            }
        } else {
            if (resultCode.equals("17")) {
                payHelper.showGroupPayDialog(dialogInfo, 1, payHelper);
            } else if (resultCode.equals("18")) {
                payHelper.showGroupPayDialog(dialogInfo, 2, payHelper);
            }
        }
    }

    /**
     * 订阅套课程
     */
    private void subscribeGroup() {
        courseApi.markCourseGroupAll(groupCourseId, new CourseRecordApi.MarkGroupCallback() {
            @Override
            public void onError(String errMsg) {
                Toast.makeText(RecordCourseSynopsisActivity.this, errMsg,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // Reloading refreshes groupDetail and the button, which is disabled once the
                // server reports the group fully subscribed.
                loadGroupDetail();
                Toast.makeText(RecordCourseSynopsisActivity.this, "订阅成功",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 支付完成后回调
     */
    public void onEventMainThread(RecordCoursePayEvent view) {
        // EventBus calls this on the main thread after a payment, and the reload updates the
        // subscription state.
        loadGroupDetail();
    }

    /**
     * 播放观看生成学习记录后回调
     */
    public void onEventMainThread(RecordCoursePlayRecordEvent event) {
        // Reloads after a play record is created, so lesson statuses in the list stay current.
        loadGroupDetail();
    }

    /**
     * 关闭进度条
     */
    public void dismissProgress() {
        // Does nothing when no dialog exists or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 展示进度条
     */
    public void showProgress() {
        // Closing any earlier dialog first keeps repeated loads, such as back-to-back events, from
        // stacking spinners.
        dismissProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("数据加载中……");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
