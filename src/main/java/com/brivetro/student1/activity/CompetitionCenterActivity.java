/*
 * Drives a competition hub screen. It loads an advertisement banner and a competition list, which
 * shows either all competitions or the user's own depending on two radio buttons, and binds the
 * list to an adapter whose row callbacks sign up, start a test, show scores, edit a teacher name
 * or upload a video. Starting a competition may require a front-camera photo, which comes back
 * through onActivityResult, is uploaded, and then opens the test. A video upload is a chain of
 * messages on uploadHandler: a check request returns signed form fields, a multipart post sends
 * the file to an OSS-style or COS-style endpoint, and a final report picks the result dialog.
 * Fields such as competitionId, fileName, videoPath and photoPending carry state between these
 * asynchronous steps, and a second handler ticks once a second toward the nearest start or end
 * time.
 */
package com.brivetro.student1.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.AllAdvertisingInUseBean;
import com.brivetro.student1.entity.CompetitionInfoBean;
import com.brivetro.student1.entity.CompetitionScoreBean;
import com.brivetro.student1.entity.StartCompetitionBean;
import com.brivetro.student1.entity.UploadCompetitionViedeoOneBean;
import com.brivetro.student1.entity.UploadCompetitionViedeoTwoBean;
import com.brivetro.student1.entity.UploadCosCompetitionViedeoOneBean;
import com.brivetro.student1.entity.UploadCosCompetitionViedeoTwoBean;
import com.brivetro.student1.utils.CommonUtils;
import com.brivetro.student1.utils.CompetitionRepository;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.MicroLectureHelper;
import com.brivetro.student1.utils.OkHttpUploader;
import com.brivetro.student1.utils.PermissionUtils;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.TipDialogHelper;
import com.brivetro.student1.utils.keyboard.DensityUtils;
import com.brivetro.student1.view.AdvertisementView;
import com.brivetro.student1.view.CompetitionDialog;
import com.brivetro.student1.view.CompetitionTipDialog;
import com.brivetro.student1.view.DialogBuilder;
import com.brivetro.student1.view.DialogClickListener;
import com.brivetro.student1.view.IndicatorView;
import com.brivetro.student1.view.InputDialog;
import com.brivetro.student1.view.UploadResultDialog;
import com.brivetro.student1.view.VideoProgressDialog;
import com.brivetro.student1.view.holder.InsetDividerDecoration;
import com.brivetro.student11.wxapi.WxMiniProgramHelper;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import app.adapter.CompetitionAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是竞赛中心的页面
 */
public class CompetitionCenterActivity extends ActivityManager implements View.OnClickListener {

    /**
     * Banner image URLs. The field stays null until an advertisement response with at least one
     * image arrives, and onResume and onStop use that null-or-empty test to decide whether to
     * start or stop banner auto-play.
     */
    private List<String> imageUrls;
    private LinearLayout bannerContainer;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;

    /**
     * Name of the competition being started. startCompetition stores it so that the photo upload's
     * success path can still pass it to goToTest after the camera round trip.
     */
    private String competitionName;
    /**
     * Response of the last start request. It is kept because the camera result arrives later in
     * onActivityResult, and uploadPhoto needs it both for the upload and for opening the test.
     */
    private StartCompetitionBean startBean;

    private AdvertisementView adView;

    /**
     * List that is currently shown. loadCompetitions empties the old list and then points this
     * field at the callback's list, and updateLateStartTime scans it for the next start or end
     * time.
     */
    private List<CompetitionInfoBean> competitionList = new ArrayList<>();
    private IndicatorView indicatorView;

    private CompetitionRepository competitionApi;
    private ImageUploadHelper photoHelper;

    /**
     * Created on the first non-empty list and reused after that through setCompetitions, so the
     * RecyclerView keeps a single adapter and its divider decoration.
     */
    private CompetitionAdapter competitionAdapter;
    /**
     * Spinner dialog built in initData. Only the video upload paths dismiss it, through
     * dismissUploadDialog.
     */
    private ProgressDialog uploadDialog;
    /**
     * Shared, non-cancelable loading spinner shown around list, score and start requests. Because
     * showProgressDialog skips show when the dialog is already visible, overlapping requests share
     * one dialog and the first callback to finish hides it.
     */
    private ProgressDialog progressDialog;
    /**
     * Multi-purpose dialog used for the instructions popup, the ranking view and the identity
     * prompt. Its select listener treats position 4 as the photo choice and opens the front
     * camera.
     */
    private CompetitionDialog permissionDialog;

    /**
     * Earliest upcoming start or end time, kept as a yyyy-MM-dd HH:mm:ss string, that
     * updateCountdown counts toward.
     */
    private String nextStartTime;
    /**
     * True while the front camera is open. While it is set, onResume skips its list refresh, so no
     * reload runs while a photo result is on its way. uploadPhoto and the canceled-result branch
     * reset it.
     */
    private boolean photoPending;
    private String teacherName;
    /**
     * Layout-manager state captured before row actions that lead to a reload, and restored after
     * the adapter is refreshed. Pull-to-refresh sets it to null.
     */
    private Parcelable listScrollState;

    private Context context;
    private OkHttpUploader videoUploader;

    /**
     * Competition whose video is being handled. The row video callback sets it before pickVideo,
     * onVideoPicked reads it when the picked file returns, and each upload message then rewrites
     * it from its bundle.
     */
    private String competitionId;
    /**
     * OSS-style form values copied from the message 1 bundle. They are posted in the multipart
     * form under the names OSSAccessKeyId, key, policy, signature and expire.
     */
    private String ossKey;
    private String ossPolicy;
    private String ossExpire;
    private String ossSignature;
    private String accessKeyId;
    /**
     * Object file name generated in pickVideo. Message 4 sends the field value with its check
     * request and forwards the same value to message 1 or 6, which upload under it and report it
     * with video_success.
     */
    private String fileName;
    /**
     * Identifier returned by the check step and sent back with the video_success report.
     */
    private String prid;
    /**
     * Host that the multipart form is posted to, taken from the check response.
     */
    private String uploadUrl;

    /**
     * Counts progress messages in which current has reached total. Only the message that finds it
     * at zero dismisses the upload progress dialog.
     */
    private int successCount = 0;
    /**
     * Progress dialog for the video transfer, recreated by messages 1 and 6. Its maximum is the
     * file size in whole megabytes, and message 5 feeds it the uploaded megabytes.
     */
    private com.brivetro.student1.view.VideoProgressDialog uploadProgressDialog;
    /**
     * Result popup, constructed with 0 after a confirmed video_success report and with 1 on any
     * failure path.
     */
    private com.brivetro.student1.view.UploadResultDialog resultDialog;
    /**
     * Absolute file path of the picked video, read from the media store DATA column and then
     * carried through the message bundles.
     */
    private String videoPath;
    /**
     * Tip dialog for upload prompts. Each use builds a new instance and passes that instance to
     * its own show method.
     */
    private CompetitionTipDialog videoDialog;

    /**
     * Created lazily by message 3 with a maximum of 100, so the progress arriving in arg1 is read
     * as a percentage.
     */
    private VideoProgressDialog photoProgressDialog;

    /**
     * COS-style form fields copied from the message 6 bundle. They are posted under the same names
     * they arrive with.
     */
    private String cosKey, qSignAlgorithm, qAk, qKeyTime, qSignature, cosPolicy;

    /**
     * Countdown tick handler. It holds the activity through a WeakReference, so delayed ticks
     * still queued do not keep a finished activity reachable. Only what 0 is acted on.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<CompetitionCenterActivity> activityRef;

        public MessageHandler(CompetitionCenterActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reference is null once the activity has been collected, and the tick is then
            // dropped.
            CompetitionCenterActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 0) {
                    activity.updateCountdown();
                }
            }
        }
    }

    /**
     * Created during field initialization, so it binds to the looper of the thread that constructs
     * the activity. cancelCountdown clears its queue, including from onDestroy.
     */
    private MessageHandler countdownHandler = new MessageHandler(this);


    private RadioButton radioFirst;
    private ImageView backButton;
    private Banner banner;
    private RadioGroup radioGroup;
    private TextView awardRecordButton;

    /**
     * Makes the launch text dialog appear only on the first window focus, not every time focus
     * returns.
     */
    private boolean dialogShown = false;
    private DialogBuilder vipDialog;
    /**
     * Copied from the clicked banner item just before handleAdClick runs. Both are reset to empty
     * first and are set only when the item has both values.
     */
    private String adIsVip;
    private String adCanBuy;
    /**
     * Time of the last accepted banner click in milliseconds, used to ignore further clicks within
     * 5 seconds.
     */
    private long lastAdClickTime = 0;


    /**
     * A non-canceled result goes through the request-code switch. A canceled result from any
     * request, camera or video picker, reloads the current list and clears photoPending so that
     * later onResume calls refresh again.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("tag", "onActivityResult: 拍照成功上传中");
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Request 1010 is handled as the camera photo, which is read from the location the
                // photo helper gave the camera.
                case 1010:
                    // From Android 10 (API 29) the helper's content URI is opened through the
                    // content resolver. On older versions the helper's file path is decoded
                    // directly.
                    boolean hasQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                    if (hasQ) {
                        Uri imageUri = photoHelper.getImageUri();
                        Log.e("msg", "uri = " + imageUri);
                        try {
                            // 尝试从全局的URI获取bitmap对象
                            Bitmap cameraBitmap = BitmapFactory.decodeStream(
                                    getContentResolver().openInputStream(imageUri));
                            // uploadPhoto hands the bitmap to the helper, which opens the test on
                            // success using the stored startBean and competitionName. The bitmap
                            // is recycled once that call returns.
                            uploadPhoto(cameraBitmap);
                            cameraBitmap.recycle(); // 回收Bitmap
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String imagePath = photoHelper.getImagePath();
                        Log.e("msg", "path = " + imagePath);
                        File image = new File(imagePath);
                        // If the camera left no file at the helper's path, no upload starts.
                        if (image.exists()) {
                            Bitmap cameraBitmap = BitmapFactory.decodeFile(imagePath);
                            uploadPhoto(cameraBitmap);
                            cameraBitmap.recycle();
                        }
                    }
                    break;
                // Video picker result. pickVideo's confirm callback launched the picker with this
                // code.
                case 1020:
                    onVideoPicked(requestCode, resultCode, data);
                    break;
            }
        } else {
            // The reload follows the first radio button, so the list type the user was viewing is
            // kept.
            loadCompetitions(radioFirst.isChecked()); // 刷新数据
            photoPending = false;
        }
    }

    /**
     * Sends the sign-up request. teacherName carries the typed name for competitions that need
     * one, and the literal "1" otherwise. A jump value of "1" shows a confirm dialog whose
     * onCancel callback opens PlanupActivity. Any other value opens the competition's mobile URL
     * in CompetitionUrlActivity when that URL is non-empty.
     */
    private void joinCompetition(String competitionId, String userId, String password,CompetitionInfoBean infoBean, String teacherName) {
        competitionApi.joinCompetition(competitionId, userId, password,teacherName, new CompetitionRepository.JoinCallback() {
            @Override
            public void onJoined(String info, String jump) {
                if ("1".equals(jump)) {
                    CompetitionDialog dialog = new CompetitionDialog(CompetitionCenterActivity.this);
                    dialog.showConfirm(info, "取消", "升级资源", new CompetitionDialog.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            startActivity(new Intent(CompetitionCenterActivity.this, PlanupActivity.class));
                        }

                        @Override
                        public void onConfirm() {
                        }
                    });
                } else {
                    // With an empty mobile URL nothing further happens after a successful join
                    // response.
                    if (!TextUtils.isEmpty(infoBean.getUrlMobile())) {
                        CompetitionUrlActivity.launch(context, infoBean.getUrlMobile());
                    }
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(CompetitionCenterActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Runs video_check before the picker opens, so the user picks a file only after the server has
     * answered for competitionId. Error text containing the start phrase or the answer-time phrase
     * maps to status 1 or 2 of the tip dialog, and other errors are shown verbatim. A successful
     * response of either type leads to the same upload tip, whose confirm opens the media-store
     * video picker.
     */
    private void pickVideo() {
        // 检查能否上传视频，可以则从系统相册选择视频文件
        fileName = "3_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 9000 + 1000) + ".mp4";
        Log.d("CompetitionCenterActivi", "getVideoFileResult:filename " + fileName);
        competitionApi.uploadCompetitionVideo(
                "video_check", // 操作类型：检查上传权限
                competitionId,
                fileName,   // 生成唯一的文件名，使用时间戳防止重复
                null,
                new CompetitionRepository.VideoUploadCallback() {
                    @Override
                    public void onError(String error) {
                        Log.d("CompetitionCenterActivi", "getVideoFileResult:onError: " + error);
                        videoDialog = new CompetitionTipDialog(context);
                        if (error.contains("开始竞赛")) {
                            videoDialog.showForStatus(videoDialog, 1, null, null);
                        } else if (error.contains("答题时间")) {
                            videoDialog.showForStatus(videoDialog, 2, null, null);
                        } else {
                            videoDialog.showMessage(videoDialog, error, null);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d("CompetitionCenterActivi", "getVideoFileResult:result received");

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optString returns an empty string when origin_type is absent, so a
                            // response without it takes the non-COS branch.
                            String isCos = jsonObject.optString("origin_type");
                            if (isCos.equals("cos")) {
                                UploadCosCompetitionViedeoOneBean cosCompetitionViedeoOneBean = new Gson().fromJson(result, UploadCosCompetitionViedeoOneBean.class);
                                if (cosCompetitionViedeoOneBean != null) {
                                    videoDialog = new CompetitionTipDialog(CompetitionCenterActivity.this);
                                    videoDialog.showVideoUploadTip(videoDialog, 1, new CompetitionTipDialog.ConfirmCallback() {
                                        @Override
                                        public void onConfirmed() {
                                            // The upload does not start here. The picked file
                                            // comes back to onActivityResult under code 1020, and
                                            // onVideoPicked then posts message 4, which repeats
                                            // the check.
                                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                            startActivityForResult(intent, 1020);
                                        }
                                    });
                                }

                            } else {

                                UploadCompetitionViedeoOneBean bean =
                                        new Gson().fromJson(result,
                                                UploadCompetitionViedeoOneBean.class);

                                if (bean != null) {
                                    videoDialog = new CompetitionTipDialog(CompetitionCenterActivity.this);
                                    videoDialog.showVideoUploadTip(videoDialog, 1, new CompetitionTipDialog.ConfirmCallback() {
                                        @Override
                                        public void onConfirmed() {
                                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                            startActivityForResult(intent, 1020);
                                        }
                                    });
                                }

                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON is only logged, and no dialog
                            // appears.
                            e.printStackTrace();
                        }
                    }
                }
        );

    }


    /**
     * Dismisses only while the dialog is showing, so the several success and failure paths can
     * each call this without tracking whether it was ever shown.
     */
    private void dismissUploadDialog() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    /**
     * Fetches the advertisements for the fixed request arguments. The banner is built only when at
     * least one image came back, and a failure shows the server message as a long toast.
     */
    private void loadAdvertisement() {
        adView.fetchAdvertisements("", "9", new AdvertisementView.AdvertisementCallback() {
            @Override
            public void onSuccess(AllAdvertisingInUseBean data) {
                if (data != null && data.getAdImages() != null && data.getAdImages().size() > 0) {
                    showBanner(data);
                }

            }

            @Override
            public void onFail(String info) {
                Toast.makeText(context, info, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 加载分数
     */
    private void loadScores(String competitionId) {
        // The spinner is shown first, and both callbacks hide it before they show their ranking or
        // error.
        showProgressDialog();
        competitionApi.getCompetitionScore(competitionId, new CompetitionRepository.ScoreCallback() {
            @Override
            public void onScoresLoaded(List<CompetitionScoreBean> scores) {
                dismissProgressDialog();
                // The ranking is shown inside permissionDialog, the same dialog that carries the
                // instructions and the identity prompt.
                permissionDialog.showRanking(scores);
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                Toast.makeText(CompetitionCenterActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 修改老师名字的
     *
     * @param competitionId 比赛的id
     * @param teacherName   老师名字
     */
    private void updateTeacherName(String competitionId, String teacherName) {
        // A successful edit shows a toast and reloads whichever list the first radio button
        // selects, so the new name is read back from the server. The error callback is empty, so a
        // failed edit shows nothing.
        competitionApi.editCompetition(competitionId, teacherName, new CompetitionRepository.EditCallback() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                CompetitionInfoBean infoBean = new CompetitionInfoBean();
                infoBean.setTeacher_name(teacherName);
                loadCompetitions(radioFirst.isChecked());
            }

            @Override
            public void onError(String error) {
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initView binds the views, initData creates permissionDialog and the
        // helpers, and only then does setListeners attach listeners to them, including
        // permissionDialog's select listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition);
        this.context = this;
        // 注册EventBus
        EventBus.getDefault().register(this);
        initView();
        initData();
        setListeners();

    }

    /**
     * Hides the loading spinner so it does not outlive the window, removes every queued countdown
     * tick, and unregisters from EventBus to balance the register in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        cancelCountdown();
        EventBus.getDefault().unregister(this);
    }

    // 在主线程接收计数事件
    public void onEventMainThread(CountEvent event) {
        event.getCount();
    }

    /**
     * Runs after onCreate as well as on every return to the screen. Banner auto-play resumes only
     * when images were loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (imageUrls != null && imageUrls.size() > 0) {
            banner.startAutoPlay();
        }
        // Skipped while a camera photo is pending, because the photo result path decides what
        // happens next.
        if (!photoPending) {
            // 如果没有调相机，则刷新列表
            Log.i("tag", "onResume: 未调相机刷新");
            loadCompetitions(radioFirst.isChecked());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (imageUrls != null && imageUrls.size() > 0) {
            //结束轮播
            banner.stopAutoPlay();
        }
    }

    /**
     * The dialogText extra from start() is shown in a tip dialog the first time the window gains
     * focus. dialogShown keeps it from showing again on later focus gains.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !dialogShown) {
            Intent intent = getIntent();
            if (intent.getStringExtra("dialogText") != null && !TextUtils.isEmpty(intent.getStringExtra("dialogText"))) {
                dialogShown = true;
                showTextDialog(intent.getStringExtra("dialogText"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Resets the banner click throttle before the activity finishes.
        lastAdClickTime = 0;
        super.onBackPressed();
    }

    /**
     * Resolves the picked URI to a file path through the media store DATA column. A file over 800
     * MB gets a tip dialog with status 2. A file within the limit is handed to message 4, which
     * repeats the check with fileName and then starts the actual upload.
     */
    private void onVideoPicked(int requestCode, int resultCode, Intent data) {
        // Created on first use and reused for later uploads on this screen.
        if (videoUploader == null) {
            videoUploader = new OkHttpUploader(context);
        }
        // This path runs only for request 1020 with a non-canceled result.
        Uri selectedVideo = data.getData();
        String[] filePathColumn = { MediaStore.Video.Media.DATA };
        Cursor cursor = getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String videoPath = cursor.getString(columnIndex);
        Log.e("CompetitionCenterActivi", "onActivityResult:VIDEOPATH   --- > " + videoPath);

        cursor.close();

        // 获取视频文件
        File videoFile = new File(videoPath);
        String mp4_path = CommonUtils.getMp4Path()+System.currentTimeMillis()+".mp4";
        // 获取比赛ID
        String competitionId = this.competitionId;
        if (!TextUtils.isEmpty(competitionId) && videoFile.exists()) {
            try {
                // 检查视频文件大小
                long availableBytes = CommonUtils.getAvailableBytes(videoFile);
                Double availableBytes_new = new Long(availableBytes).doubleValue();
                int fileSizeInMB = (int) (availableBytes_new / (1024.0 * 1024.0));
                if(fileSizeInMB > 800){
                    videoDialog = new CompetitionTipDialog(CompetitionCenterActivity.this);
                    videoDialog.showVideoUploadTip(videoDialog,2,null);
                }else{
                    // Passes through the handler rather than calling directly, so the check and
                    // upload reuse the same message-4 path as the percentage-progress flow of
                    // message 3.
                    Message message = new Message();
                    message.what = 4;
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", competitionId);
                    bundle.putString("videopath", videoPath);
                    message.setData(bundle);
                    uploadHandler.sendMessage(message);
                }

            } catch (Exception e) {
                // An exception from the size check creates the failure result dialog instead of
                // starting an upload.
                Log.d("CompetitionCenterActivi", "getVideoFileResult:Exceptionrun: " + e.getMessage());
                new UploadResultDialog(CompetitionCenterActivity.this, 1);
                e.printStackTrace();
            }
        }
    }

    /**
     * Upload state machine. Created by a field initializer without an explicit looper, so messages
     * run on the looper of the thread that constructs the activity. Message 4 re-checks and routes
     * by origin_type to 1 (OSS-style form) or 6 (COS-style form). Messages 1 and 6 post the file
     * and then report video_success. Message 5 updates transfer progress, message 3 shows a
     * percentage dialog and sends 4 at 100, and message 2 reports failure.
     */
    Handler uploadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {

                    // A fresh progress dialog is made for each upload. Its maximum is set below
                    // from the file size.
                    uploadProgressDialog = new com.brivetro.student1.view
                            .VideoProgressDialog(CompetitionCenterActivity.this,1);
                    // Bundle values are copied into fields, because the network callbacks below
                    // run later and read competitionId, fileName and prid from those fields.
                    competitionId = msg.getData().getString("cid");
                    fileName = msg.getData().getString("filename");
                    prid = msg.getData().getString("prid");
                    uploadUrl = msg.getData().getString("url");
                    videoPath = msg.getData().getString("videopath");
                    accessKeyId = msg.getData().getString("OSSAccessKeyId");
                    ossKey = msg.getData().getString("key");
                    ossPolicy = msg.getData().getString("policy");
                    ossSignature = msg.getData().getString("signature");
                    ossExpire = msg.getData().getString("expire");

                    // 构建表单数据
                    Map<String, String> formData = new HashMap<>();
                    formData.put("OSSAccessKeyId", accessKeyId);
                    formData.put("key", ossKey);
                    formData.put("policy", ossPolicy);
                    formData.put("signature", ossSignature);
                    formData.put("expire", ossExpire);
                    Log.d("CompetitionCenterActivi", "getVideoFileResult:videopath: " + videoPath);
                    File videoFileAUpload = new File(videoPath);
                    try {
                        // The maximum is in whole megabytes, the same unit message 5 converts
                        // uploaded bytes into. A 50 MB file therefore fills the bar when
                        // 52,428,800 bytes have been sent.
                        long availableBytes = CommonUtils.getAvailableBytes(videoFileAUpload);
                        Double availableBytes_new = new Long(availableBytes).doubleValue();
                        int oldFileMB = (int) (availableBytes_new / (1024.0 * 1024.0));
                        Log.d("CompetitionCenterActivi", "getVideoFileResult:fileMB: " + oldFileMB);

                        uploadProgressDialog.setProgressMax(oldFileMB);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    videoUploader.uploadVideo(
                            uploadUrl,  // 阿里云OSS上传地址
                            videoFileAUpload,  // 视频文件
                            fileName,  // 文件名
                            formData,  // 表单数据
                            new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // 隐藏上传对话框
                                    dismissUploadDialog();

                                    // 显示失败提示
                                    Log.d("CompetitionCenterActivi", "getVideoFileResult:twoonFailure: " + call.toString() + e.getMessage());
                                    // Failure is routed through message 2, which shows the toast
                                    // and creates the failure result dialog from the handler's
                                    // thread.
                                    uploadHandler.sendEmptyMessage(2);
                                    if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                                        uploadProgressDialog.dismiss();

                                    }
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {

                                    // A response with an error status is handled like a failed
                                    // transfer through message 2.
                                    if (!response.isSuccessful()) {
                                        response.close();
                                        uploadHandler.sendEmptyMessage(2);
                                        if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                                            uploadProgressDialog.dismiss();
                                        }
                                        return;
                                    }
                                    // Any successful response is followed by the video_success
                                    // report, which carries the same fileName and the prid from
                                    // the check step. Only that report decides which result
                                    // dialog appears.
                                    competitionApi.uploadCompetitionVideo(
                                            "video_success",
                                            competitionId,
                                            fileName,
                                            prid,
                                            new CompetitionRepository.VideoUploadCallback() {
                                                @Override
                                                public void onError(String error) {
                                                    Log.d("CompetitionCenterActivi", "getVideoFileResult:TwoonError: " + error);
                                                    // A failed report is treated like a failed transfer:
                                                    // both dialogs close and the result dialog is
                                                    // created with 1.
                                                    dismissUploadDialog();
                                                    if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                                                        uploadProgressDialog.dismiss();
                                                    }
                                                    resultDialog = new com.brivetro.student1.view.UploadResultDialog(CompetitionCenterActivity.this, 1);

                                                }

                                                // A successful report closes the upload and progress
                                                // dialogs and creates the result dialog with 0.
                                                @Override
                                                public void onSuccess(String result) {
                                                    dismissUploadDialog();
                                                    Log.d("CompetitionCenterActivi", "getVideoFileResult:tworesult: " + result);
                                                    UploadCompetitionViedeoTwoBean cosCompetitionViedeoTwoBean = new Gson().fromJson(result, UploadCompetitionViedeoTwoBean.class);


                                                    resultDialog = new com.brivetro.student1.view.UploadResultDialog(CompetitionCenterActivity.this, 0);

                                                    if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                                                        uploadProgressDialog.dismiss();
                                                    }

                                                }
                                            }
                                    );
                                }


                            },
                            new OkHttpUploader.UploadProgressListener() {
                                // Each progress callback is forwarded as message 5 with the byte
                                // counts in its bundle, so the dialog updates run on the handler's
                                // thread.
                                @Override
                                public void onProgress(long total, long current) {
                                    Log.d("CompetitionCenterActivi", "onProgress: " + total + "..." + current);
                                    Message message = new Message();
                                    message.what = 5;
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("total", total);
                                    bundle.putLong("current", current);
                                    message.setData(bundle);
                                    uploadHandler.sendMessage(message);
                                }

                            }


                    );


                    break;
                }
                // Percentage progress path. arg1 runs from 0 to 100, and the dialog is created
                // with a maximum of 100 on the first message. At exactly 100 the dialog closes and
                // message 4 is sent with the bundle's competition id and path, which starts the
                // check and the upload.
                case 3:{
                    Log.d("CompetitionCenterActivi", "getVideoFileResult:3: " + msg.arg1);
                    if(photoProgressDialog==null){
                        photoProgressDialog =
                                new VideoProgressDialog(
                                        CompetitionCenterActivity.this,0
                                );
                        photoProgressDialog.setProgressMax(100);

                    }
                    photoProgressDialog.setProgress(msg.arg1);
                    if(msg.arg1 == 100){
                        photoProgressDialog.dismiss();
                        competitionId = msg.getData().getString("cid");
                        videoPath = msg.getData().getString("videopath");
                        Log.d("CompetitionCenterActivi", "getVideoFileResult:3:"+ competitionId +"...."+videoPath);
                        Message message = new Message();
                        message.what = 4;
                        Bundle bundle = new Bundle();
                        bundle.putString("cid", competitionId);
                        bundle.putString("videopath", videoPath);
                        message.setData(bundle);
                        uploadHandler.sendMessage(message);
                    }

                    break;
                }
                // Converts the uploaded bytes to whole megabytes to match the maximum set in
                // message 1 or 6. For example, 3,670,016 bytes is 3.5 MB and shows as 3.
                case 5: {
                    try {
                        long total = msg.getData().getLong("total");
                        long current = msg.getData().getLong("current");

                        Double currentMB_new = new Long(current).doubleValue();
                        int currentMB = (int) (currentMB_new / (1024.0 * 1024.0));
                        Log.d("CompetitionCenterActivi", "getVideoFileResult:currentMB: " + currentMB);
                        uploadProgressDialog.setProgress(currentMB);
                        // total <= current marks the end of the transfer. Only the first such
                        // message, while successCount is still 0, dismisses the progress dialog.
                        if (total <= current) {
                            if (successCount == 0) {
                                uploadProgressDialog.dismiss();
                            }
                            successCount++;
                        }

                    } catch (Error error) {
                        Log.d("CompetitionCenterActivi", "getVideoFileResult:Exception: " + error.getMessage());
                    }


                    break;
                }
                // COS-style counterpart of message 1. It uses the same progress and reporting
                // steps, but the form carries key, q-sign-algorithm, q-ak, q-key-time, q-signature
                // and policy.
                case 6: {


                    uploadProgressDialog = new com.brivetro.student1.view
                            .VideoProgressDialog(CompetitionCenterActivity.this,1);

                    //上传参数，qSignAlgorithm  qAk qKeyTime qSignature
                    competitionId = msg.getData().getString("cid");
                    fileName = msg.getData().getString("filename");
                    uploadUrl = msg.getData().getString("url");
                    videoPath = msg.getData().getString("videopath");

                    cosKey = msg.getData().getString("key");
                    qSignAlgorithm = msg.getData().getString("q-sign-algorithm");
                    qAk = msg.getData().getString("q-ak");
                    qKeyTime = msg.getData().getString("q-key-time");
                    qSignature = msg.getData().getString("q-signature");
                    cosPolicy = msg.getData().getString("policy");
                    prid = msg.getData().getString("prid");


                    // The form is rebuilt from the bundle, which is why message 4 copies every COS
                    // value into it.
                    Map<String, String> formData = new HashMap<>();
                    formData.put("key", cosKey);
                    formData.put("q-sign-algorithm", qSignAlgorithm);
                    formData.put("q-ak", qAk);
                    formData.put("q-key-time", qKeyTime);
                    formData.put("q-signature", qSignature);
                    formData.put("policy", cosPolicy);
                    Log.d("CompetitionCenterActivi", "getVideoFileResult:videopath: " + videoPath);
                    File videoFileAUpload = new File(videoPath);
                    try {
                        long availableBytes = CommonUtils.getAvailableBytes(videoFileAUpload);
                        Double availableBytes_new = new Long(availableBytes).doubleValue();
                        int oldFileMB = (int) (availableBytes_new / (1024.0 * 1024.0));
                        Log.d("CompetitionCenterActivi", "getVideoFileResult:fileMB: " + oldFileMB);

                        uploadProgressDialog.setProgressMax(oldFileMB);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    videoUploader.uploadVideo(
                            uploadUrl,  // 腾讯云COS上传地址
                            videoFileAUpload,  // 视频文件
                            fileName,  // 文件名
                            formData,  // 表单数据
                            new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // 隐藏上传对话框
                                    dismissUploadDialog();

                                    // 显示失败提示
                                    Log.d("CompetitionCenterActivi", "getVideoFileResult:twoonFailure: " + call.toString() + e.getMessage());
                                    uploadHandler.sendEmptyMessage(2);
                                    if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                                        uploadProgressDialog.dismiss();

                                    }
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    Log.d("CompetitionCenterActivi", "getVideoFileResult:twoonResponse: " + "cos");
                                    // An error status is handled like a transfer failure through
                                    // message 2, and the video_success report is not sent.
                                    if (!response.isSuccessful()) {
                                        response.close();
                                        uploadHandler.sendEmptyMessage(2);
                                        if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                                            uploadProgressDialog.dismiss();
                                        }
                                        return;
                                    }

                                    competitionApi.uploadCompetitionVideo(
                                            "video_success",
                                            competitionId,
                                            fileName,
                                            prid,
                                            new CompetitionRepository.VideoUploadCallback() {
                                                @Override
                                                public void onError(String error) {
                                                    Log.d("CompetitionCenterActivi", "getVideoFileResult:TwoonError: " + error);
                                                    dismissUploadDialog();
                                                    if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                                                        uploadProgressDialog.dismiss();
                                                    }
                                                    resultDialog = new com.brivetro.student1.view.UploadResultDialog(CompetitionCenterActivity.this, 1);

                                                }

                                                @Override
                                                public void onSuccess(String result) {
                                                    //上传云成功

                                                    dismissUploadDialog();
                                                    Log.d("CompetitionCenterActivi", "getVideoFileResult:tworesult:cos " + result);
                                                    // Unlike the OSS-style path, a successful COS report
                                                    // also shows a short toast before the result dialog.
                                                    Toast.makeText(CompetitionCenterActivity.this, "腾讯云上传视频成功", Toast.LENGTH_SHORT).show();
                                                    UploadCosCompetitionViedeoTwoBean cosCompetitionViedeoTwoBean = new Gson().fromJson(result, UploadCosCompetitionViedeoTwoBean.class);


                                                    resultDialog = new com.brivetro.student1.view.UploadResultDialog(CompetitionCenterActivity.this, 0);

                                                    if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                                                        uploadProgressDialog.dismiss();
                                                    }

                                                }
                                            }
                                    );
                                }


                            },
                            new OkHttpUploader.UploadProgressListener() {
                                @Override
                                public void onProgress(long total, long current) {
                                    Log.d("CompetitionCenterActivi", "onProgress: " + total + "..." + current);
                                    Message message = new Message();
                                    message.what = 5;
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("total", total);
                                    bundle.putLong("current", current);
                                    message.setData(bundle);
                                    uploadHandler.sendMessage(message);
                                }

                            }


                    );

                    break;
                }
                // Failure handler for transfer errors and error statuses from both upload paths.
                // It toasts, closes the upload spinner and creates the result dialog with 1.
                case 2:
                    //上传视频失败
                    Toast.makeText(CompetitionCenterActivity.this, "视频上传失败", Toast.LENGTH_LONG).show();
                    dismissUploadDialog();
                    resultDialog = new com.brivetro.student1.view
                            .UploadResultDialog(CompetitionCenterActivity.this, 1);
                    break;
                case 4:{
                    // Second video_check for the picked file. It uses the fileName field set in
                    // pickVideo, so the check, the upload and the final report all name the same
                    // object. An error closes the dialogs and creates the failure result dialog.
                    competitionId = msg.getData().getString("cid");
                    videoPath = msg.getData().getString("videopath");
                    // 获取视频文件
                    File videoFile = new File(videoPath);
                    // Nothing happens when the id is empty or the file is gone, so no dialog tells
                    // the user.
                    if (!TextUtils.isEmpty(competitionId) && videoFile.exists()) {
                        Log.d("CompetitionCenterActivi", "getVideoFileResult:filename " + fileName);
                        competitionApi.uploadCompetitionVideo(
                                "video_check", // 操作类型：检查上传权限
                                competitionId,
                                fileName,
                                null,
                                new CompetitionRepository.VideoUploadCallback() {
                                    @Override
                                    public void onError(String error) {
                                        Log.d("CompetitionCenterActivi", "getVideoFileResult:onError: " + error);
                                        dismissUploadDialog();
                                        if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                                            uploadProgressDialog.dismiss();
                                        }
                                        resultDialog = new com.brivetro.student1.view.UploadResultDialog(CompetitionCenterActivity.this, 1);


                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        Log.d("CompetitionCenterActivi", "getVideoFileResult:result received");
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            String isCos = jsonObject.optString("origin_type");
                                            // origin_type "cos" sends message 6 with COS-style
                                            // fields. Any other value, including a missing one,
                                            // sends message 1 with OSS-style fields.
                                            if (isCos.equals("cos")) {
                                                UploadCosCompetitionViedeoTwoBean bean =
                                                        new Gson().fromJson(result,
                                                                UploadCosCompetitionViedeoTwoBean.class);
                                                if (bean != null) {
                                                    //获取腾讯云上传的参数
                                                    Map<String, String> cosParams = new HashMap<>();
                                                    cosParams.put("key", bean.getCosKey());
                                                    cosParams.put("q-sign-algorithm", bean.getQSignAlgorithm());
                                                    cosParams.put("q-ak", bean.getQAk());
                                                    cosParams.put("q-key-time", bean.getQKeyTime());
                                                    cosParams.put("q-signature", bean.getQSignature());
                                                    cosParams.put("policy", bean.getPolicy());
                                                    String cosUrl = bean.getUrl();


                                                    // Every COS form value travels in the bundle,
                                                    // because message 6 rebuilds its form from the
                                                    // bundle.
                                                    Message message = new Message();
                                                    message.what = 6;
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("cid", competitionId);
                                                    bundle.putString("filename", fileName);
                                                    bundle.putString("url", cosUrl);
                                                    bundle.putString("videopath", videoPath);
                                                    bundle.putString("prid", bean.getPrid());

                                                    bundle.putString("key", bean.getCosKey());
                                                    bundle.putString("q-sign-algorithm", bean.getQSignAlgorithm());
                                                    bundle.putString("q-ak", bean.getQAk());
                                                    bundle.putString("q-key-time", bean.getQKeyTime());
                                                    bundle.putString("q-signature", bean.getQSignature());
                                                    bundle.putString("policy", bean.getPolicy());
                                                    message.setData(bundle);
                                                    uploadHandler.sendMessage(message);

                                                }

                                            } else {
                                                UploadCompetitionViedeoOneBean bean =
                                                        new Gson().fromJson(result,
                                                                UploadCompetitionViedeoOneBean.class);


                                                if (bean != null) {
                                                    // 构建表单数据
                                                    Map<String, String> formData = new HashMap<>();
                                                    formData.put("OSSAccessKeyId", bean.getAccessid());
                                                    formData.put("key", bean.getKey());
                                                    formData.put("policy", bean.getPolicy());
                                                    formData.put("signature", bean.getSignature());
                                                    // expire is turned into a string by concatenation,
                                                    // so it fits the string bundle and form map.
                                                    formData.put("expire", bean.getExpire() + "");
                                                    String ossHost = bean.getHost();

                                                    Message message = new Message();
                                                    message.what = 1;
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("cid", competitionId);
                                                    bundle.putString("filename", fileName);
                                                    bundle.putString("prid", bean.getPrid());
                                                    // The response host becomes the upload URL that
                                                    // message 1 posts to.
                                                    bundle.putString("url", ossHost);
                                                    bundle.putString("videopath", videoPath);
                                                    bundle.putString("OSSAccessKeyId", bean.getAccessid());
                                                    bundle.putString("key", bean.getKey());
                                                    bundle.putString("policy", bean.getPolicy());
                                                    bundle.putString("signature", bean.getSignature());
                                                    bundle.putString("expire", bean.getExpire() + "");
                                                    message.setData(bundle);
                                                    uploadHandler.sendMessage(message);

                                                }

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        );
                    }
                    break;
                }
            }
            // Returning false means Handler.handleMessage also runs, and for a plain Handler that
            // method does nothing.
            return false;
        }

    });

    /**
     * Wires the back and award buttons to onClick, the radio group to the all or own list, the
     * photo choice in permissionDialog to the front camera, and pull-to-refresh to a reload.
     */
    private void setListeners() {
        backButton.setOnClickListener(this);
        awardRecordButton.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_first:
                        loadCompetitions(true);
                        break;
                    case R.id.radio_second:
                        loadCompetitions(false);
                        break;
                }
            }
        });

        permissionDialog.setSelectListener(new CompetitionDialog.SelectListener() {
            @Override
            public void onSelect(int position) {
                // 选择拍照时打开前置摄像头
                if (position == 4) {
                    // Set before the camera opens, so the onResume that follows the camera
                    // activity does not reload the list.
                    photoPending = true;
                    photoHelper.openFrontCamera();
                }
            }
        });


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared so the refreshed list does not jump back to a position saved by an
                // earlier row action.
                listScrollState = null;
                loadCompetitions(radioFirst.isChecked());
                // The swipe spinner stops at once, and the shared progress dialog shows the
                // loading state instead.
                refreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Builds the dialog only once. Later calls with other text keep the first title and message.
     */
    private void initUploadDialog(String title, String message) {
        if (uploadDialog == null) {
            uploadDialog = new ProgressDialog(this);
            uploadDialog.setTitle(title);
            uploadDialog.setMessage(message);
            uploadDialog.setCancelable(false);
            uploadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }


    /**
     * Uploads the camera bitmap for the started competition with the fixed "1" argument and opens
     * the test on success. Both callbacks post to the UI thread before they toast or start an
     * activity.
     */
    private void uploadPhoto(Bitmap bitmap) {

        // Cleared before the upload starts, so the next onResume reloads normally even if the
        // upload then fails.
        photoPending = false;
        photoHelper.uploadCompetitionPhoto("1", startBean, bitmap, new ImageUploadHelper.CompetitionUploadCallback() {
            @Override
            public void onError(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CompetitionCenterActivity.this, error, Toast.LENGTH_LONG).show();
                    }
                });

            }

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goToTest(competitionName, startBean);
                    }
                });
            }
        });
    }

    /**
     * Dispatches a banner click by type. Type 1 opens the image detail page for urlpic, type 2
     * opens BuyEssayZwActivity when adType is "6", and type 3 launches the WeChat mini program
     * named by userName at path urlpic. When the item carried VIP data, "-1" and "1" both allow
     * the action with typesChoose "1". Other values either show the purchase popup when canBuy is
     * "1" or show the VIP-only dialog when it is "0". Items without VIP data pass typesChoose "0".
     */
    private void handleAdClick(String urlpic, String adType, String userName, int type) {
        if (!TextUtils.isEmpty(adIsVip)) {
            if (adIsVip.equals("-1")) {
                if (type == 1) {
                    if (!TextUtils.isEmpty(urlpic)) {
                        CompetitionDetailActivity.start(this, 2, urlpic);
                    } else {
                        Toast.makeText(context, "查看图片详情异常！", Toast.LENGTH_LONG).show();
                    }
                } else if (type == 2) {
                    if ("6".equals(adType)) {
                        Intent intent = new Intent(this, BuyEssayZwActivity.class);
                        intent.putExtra("typesChoose", "1");
                        startActivity(intent);
                    }
                } else if (type == 3) {

                    try {
                        //判断微信是否安装在当前设备
                        if (WxMiniProgramHelper.isWeChatInstalled(this)) {
                            WxMiniProgramHelper.launchMiniProgram(this, userName, urlpic);
                        } else {
                            Toast.makeText(this, "你未安装微信", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "你未安装微信", Toast.LENGTH_SHORT).show();
                    }

                }
            } else if (adIsVip.equals("1")) {
                if (type == 1) {
                    if (!TextUtils.isEmpty(urlpic)) {
                        CompetitionDetailActivity.start(this, 2, urlpic);
                    } else {
                        Toast.makeText(context, "查看图片详情异常！", Toast.LENGTH_LONG).show();
                    }
                } else if (type == 2) {
                    if ("6".equals(adType)) {
                        Intent intent = new Intent(this, BuyEssayZwActivity.class);
                        intent.putExtra("typesChoose", "1");
                        startActivity(intent);
                    }
                } else if (type == 3) {
                    try {
                        //判断微信是否安装在当前设备
                        if (WxMiniProgramHelper.isWeChatInstalled(this)) {
                            WxMiniProgramHelper.launchMiniProgram(this, userName, urlpic);
                        } else {
                            Toast.makeText(this, "你未安装微信", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "你未安装微信", Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                // adCanBuy is non-null here, because the click handler copies the two values only
                // when both are present.
                if (adCanBuy.equals("1")) {
                    new MicroLectureHelper(context).showVipShowcasePopup();
                } else if (adCanBuy.equals("0")) {
                    showVipDialog();
                }
            }
        } else {
            if (type == 1) {
                if (!TextUtils.isEmpty(urlpic)) {
                    CompetitionDetailActivity.start(this, 2, urlpic);
                } else {
                    Toast.makeText(context, "查看图片详情异常！", Toast.LENGTH_LONG).show();
                }
            } else if (type == 2) {
                if ("6".equals(adType)) {
                    Intent intent = new Intent(this, BuyEssayZwActivity.class);
                    intent.putExtra("typesChoose", "0");
                    startActivity(intent);
                }
            } else if (type == 3) {
                try {
                    //判断微信是否安装在当前设备
                    if (WxMiniProgramHelper.isWeChatInstalled(this)) {
                        WxMiniProgramHelper.launchMiniProgram(this, userName, urlpic);
                    } else {
                        Toast.makeText(this, "你未安装微信", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "你未安装微信", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Builds a one-button notice whose cancel button dismisses it. The builder itself serves as
     * the dialog.
     */
    private void showVipDialog() {

        DialogBuilder builder = new DialogBuilder(this);
        builder.setOutsideTouchable(false);
        builder.setTitle("提示");
        builder.setMessage("当前内容仅限VIP使用，您的账号暂时无法升级资源");
        builder.setMessageHeight(65);
        builder.setPaddingLeft(10);
        builder.setPaddingRight(10);
        builder.setPaddingTop(10);
        builder.setMessageGravity(Gravity.CENTER_HORIZONTAL);
        builder.setOrientation(LinearLayout.HORIZONTAL);
        builder.setFirstButtonText("取消");
        builder.setFirstButtonColor("#808080");
        builder.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                vipDialog.dismiss();
            }
        });
        builder.build();
        // Assigned before show, because the button listener reads vipDialog when clicked.
        vipDialog = builder;
        vipDialog.show();

    }

    private void showTextDialog(String text) {
        TipDialogHelper helper = new TipDialogHelper(this);
        helper.showTip(text);
    }

    /**
     * Requests the start and stores the name and response for the photo path. A jump value of "1"
     * shows the upgrade confirm. A needPhoto value of "1" checks camera permission and then shows
     * the identity prompt. Any other result opens the test right away.
     */
    private void startCompetition(String competitionId, String userName, String password, String name) {
        showProgressDialog();
        competitionApi.startCompetition(competitionId, userName, password, new CompetitionRepository.StartCallback() {
            @Override
            public void onStarted(StartCompetitionBean startCompetitionBean) {
                dismissProgressDialog();
                competitionName = name;
                startBean = startCompetitionBean;
                if ("1".equals(startCompetitionBean.getJump())) {
                    CompetitionDialog dialog = new CompetitionDialog(CompetitionCenterActivity.this);
                    dialog.showConfirm(startCompetitionBean.getInfo(), "取消", "升级资源", new CompetitionDialog.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            startActivity(new Intent(CompetitionCenterActivity.this, PlanupActivity.class));
                        }

                        @Override
                        public void onConfirm() {
                        }
                    });

                } else {
                    if (("1").equals(startCompetitionBean.getNeedPhoto())) {
                        checkPermission(Manifest.permission.CAMERA, "0",
                                new PermissionUtils.PermissionCallback() {
                                    @Override
                                    public void onProceed() {
                                        Log.e("msg", "goToSet");
                                    }

                                    @Override
                                    public void onGranted() {
                                        // The prompt's photo option (position 4 in setListeners)
                                        // opens the front camera. The test then opens only after
                                        // the photo upload succeeds.
                                        permissionDialog.showIdentityPrompt("1");
                                    }

                                    @Override
                                    public void cancel() {
                                        Log.e("msg", "cancel");
                                    }
                                });

                    } else {
                        goToTest(name, startCompetitionBean);
                    }
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                Toast.makeText(CompetitionCenterActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Launch entry point. A non-empty dialogText is shown once in a tip dialog after the window
     * first gains focus.
     */
    public static void start(Context context, String dialogText) {
        Intent starter = new Intent(context, CompetitionCenterActivity.class);
        starter.putExtra("dialogText", dialogText);
        context.startActivity(starter);
    }

    private void goToTest(String name, StartCompetitionBean competitionBean) {
        TestActivity.startActivityForCompetition(this, competitionBean, name);
    }

    /**
     * Removes any queued tick before queuing the next one, so at most one tick is pending and
     * repeated list loads do not speed up the countdown.
     */
    private void scheduleCountdown() {
        if (countdownHandler != null) {
            countdownHandler.removeMessages(0);
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Removes every pending message and callback of the countdown handler, which is how the tick
     * chain stops.
     */
    private void cancelCountdown() {
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Collects the image URLs, adds a dot indicator below the banner, and sets up auto-play every
     * 3 seconds with Glide loading. Clicks are mapped by ad type to handleAdClick, and page
     * changes move the indicator's selected dot.
     */
    private void showBanner(AllAdvertisingInUseBean bean) {
        List<AllAdvertisingInUseBean.AdImages> adImages = bean.getAdImages();
        if(adImages==null||adImages.size()<=0){
            return;
        }
        if (adImages != null && adImages.size() > 0) {
            imageUrls = new ArrayList<>();
            for (int i = 0; i < adImages.size(); i++) {
                imageUrls.add(adImages.get(i).getImageUrl());

            }
            // 初始化 indicatorView
            IndicatorView.Builder indicatorbuilder = new IndicatorView.Builder();
            indicatorbuilder.context(context);
            indicatorbuilder.count(imageUrls.size());
            indicatorbuilder.selectedIndex(0);
            indicatorbuilder.selectedDrawable(getResources().getDrawable(R.drawable.ic_shape_selected));
            indicatorbuilder.normalDrawable(getResources().getDrawable(R.drawable.ic_shape_normal));
            indicatorbuilder.normalAlpha(1f);
            indicatorbuilder.spacing(5);

            indicatorView = indicatorbuilder.build();
            // 设置布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params.bottomMargin = DensityUtils.dpToPx(context, 2.0f);
            indicatorView.setLayoutParams(params);
            // Each call adds another indicator to the container. The banner is built only from
            // loadAdvertisement, which initData calls.
            bannerContainer.addView(indicatorView);

            //设置banner样式
            banner.setBannerStyle(0);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            //设置图片集合
            banner.setImages(imageUrls);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Log.i("tag", "OnBannerClick: 位置"+position);
                    // Example of the 5-second throttle: a click 4 s after the last accepted one is
                    // ignored and leaves lastAdClickTime unchanged, while a click 6 s after it is
                    // accepted.
                    long currentTime = System.currentTimeMillis();
                    // 两次点击间隔需超过5秒
                    if (currentTime - lastAdClickTime > 5000) { // 5000毫秒 = 5秒
                        lastAdClickTime = currentTime; // 更新最后点击时间
                        adIsVip = "";
                        adCanBuy = "";
                        // Both values are taken only when both are present. Otherwise they stay
                        // empty and handleAdClick takes its branch for items without VIP data.
                        if (adImages.get(position).getIsVip() != null && adImages.get(position).getCanBuy() != null) {
                            adIsVip = adImages.get(position).getIsVip();
                            adCanBuy = adImages.get(position).getCanBuy();
                        }

                        if (adImages != null && adImages.size() > position) {
                            if ("0".equals(adImages.get(position).getAdType())) {
                                handleAdClick(adImages.get(position).getUrl(), "", "", 1);
                            } else if ("1".equals(adImages.get(position).getAdType())) {
                                // For ad type "1" the app module id is passed as adType, and
                                // handleAdClick compares it with "6".
                                handleAdClick(adImages.get(position).getUrl(), adImages.get(position).getAppModule().getId(), "", 2);
                            } else if ("3".equals(adImages.get(position).getAdType())) {
                                handleAdClick(adImages.get(position).getUrl(), "", adImages.get(position).getMpUsername(), 3);
                            }
                        }
                    }

                }
            });

            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the custom dot indicator in step with the page the banner shows.
                    indicatorView.selectPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            //开始轮播
            banner.start();
        } else {

            banner.setBackgroundResource(R.drawable.bg_mr);
        }
    }

    /**
     * 加载竞赛列表
     */
    private void loadCompetitions(boolean isAll) {
        // isAll true loads every competition, false loads the user's own. Either result replaces
        // competitionList, redraws through showCompetitionList and hides the spinner.
        showProgressDialog();
        if (isAll) {
            competitionApi.getCompetitionList(new CompetitionRepository.CompetitionListCallback() {
                @Override
                public void onCompetitionsLoaded(List<CompetitionInfoBean> competitions) {
                    if (competitionList != null) {
                        // The old list object is emptied before the field points at the list from
                        // the callback.
                        competitionList.clear();
                    }
                    competitionList = competitions;
                    showCompetitionList();
                    dismissProgressDialog();
                }

                @Override
                public void onError(String error) {
                    dismissProgressDialog();
                    Toast.makeText(CompetitionCenterActivity.this, error, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            competitionApi.getMyCompetitionList(new CompetitionRepository.MyCompetitionListCallback() {
                @Override
                public void onMyCompetitionsLoaded(List<CompetitionInfoBean> competitions) {
                    if (competitionList != null) {
                        competitionList.clear();
                    }
                    competitionList = competitions;

                    showCompetitionList();
                    dismissProgressDialog();
                }

                @Override
                public void onError(String error) {
                    dismissProgressDialog();
                    Toast.makeText(CompetitionCenterActivity.this, error, Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    /**
     * 找出最近的开始或结束时间，并启动倒计时
     */
    private void updateLateStartTime() {
        // Collects every start and end time that is not earlier than now, sorts them, and counts
        // toward the first. String comparison orders them correctly because the format is
        // fixed-width and zero-padded, so "10:05:00" sorts after "09:59:59". With no such times,
        // no countdown starts.
        List<String> startTimeList = new ArrayList<>();
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dangqianshijian = sdf.format(d);
        for (CompetitionInfoBean competitionInfoBean : competitionList) {
            // A result of <= 0 keeps a time equal to the current second.
            if (dangqianshijian.compareTo(competitionInfoBean.getStart_time()) <= 0) {
                startTimeList.add(competitionInfoBean.getStart_time());
            }
            if (dangqianshijian.compareTo(competitionInfoBean.getEnd_time()) <= 0) {
                startTimeList.add(competitionInfoBean.getEnd_time());
            }
        }
        Log.i("tag", "updateLateStartTime:竞赛时间列表个数" + startTimeList.size());
        Collections.sort(startTimeList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        if (startTimeList.size() > 0) {
            nextStartTime = startTimeList.get(0);
            Log.i("tag", "updateLateStartTime:最近时间戳 " + nextStartTime);
            // Called at once, so the first tick runs immediately and queues the next one a second
            // later.
            updateCountdown();
        }
    }

    /**
     * Binds or refreshes the adapter, restores the saved scroll position, restarts the countdown
     * and installs every row listener again on each call. A null or empty list shows the empty
     * layout instead.
     */
    private void showCompetitionList() {
        //非空判断，如果竞赛列表为空，对应的空布局显示，竞赛列表隐藏
        if (competitionList != null && competitionList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (competitionAdapter == null) {
                competitionAdapter = new CompetitionAdapter(this, competitionList);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));  //线性布局
                // The count check keeps the 10 dp divider from being added more than once.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new InsetDividerDecoration(this, 0,
                            DensityUtils.dpToPx(this, 10.0f), Color.parseColor("#F5F5F5")));
                }
                recyclerView.setAdapter(competitionAdapter);
            } else {
                // 已经绑定过适配器，只更新数据并恢复滚动位置
                competitionAdapter.setCompetitions(competitionList);
                competitionAdapter.notifyDataSetChanged();
                if (listScrollState != null) {
                    // Restores the position saved before the row action that led to this reload.
                    recyclerView.getLayoutManager().onRestoreInstanceState(listScrollState);
                }
            }

            updateLateStartTime();
            competitionAdapter.setSignUpListener(new CompetitionAdapter.OnSignUpClickListener() {
                @Override
                public void onSignUpClick(String competitionId, String userName, String password, CompetitionInfoBean competitionInfoBean) {
                    // A need_teacher value that is missing or "0" joins directly with teacher name
                    // "1". Any other value first asks for the teacher's name.
                    if (competitionInfoBean.getNeed_teacher() != null) {
                        if (competitionInfoBean.getNeed_teacher().equals("0")) {
                            listScrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                            joinCompetition(competitionId, userName, password, competitionInfoBean, "1");
                            // Reloads the full list whichever radio button is checked.
                            loadCompetitions(true);
                        } else {
                            //弹框-----请输入老师姓名
                            final InputDialog inputDialog = new InputDialog(CompetitionCenterActivity.this);
                            inputDialog.showOn(inputDialog);
                            inputDialog.messageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Concatenating with "" turns the input text into a String.
                                    teacherName = "" + inputDialog.inputView.getText();
                                    listScrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                                    joinCompetition(competitionId, userName, password, competitionInfoBean, teacherName);
                                    inputDialog.dismiss();
                                    competitionInfoBean.setTeacher_name(teacherName);
                                    Toast.makeText(context, "报名成功", Toast.LENGTH_SHORT).show();
                                    competitionAdapter.notifyDataSetChanged();
                                    loadCompetitions(true);
                                }
                            });
                        }
                    } else {
                        listScrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                        joinCompetition(competitionId, userName, password, competitionInfoBean, "1");
                        loadCompetitions(true);
                    }
                }
            });
            competitionAdapter.setDetailListener(new CompetitionAdapter.OnDetailClickListener() {
                @Override
                public void onDetailClick(String competitionId) {
                    listScrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                    CompetitionDetailActivity.start(CompetitionCenterActivity.this, 1, competitionId);
                }
            });
            competitionAdapter.setStartListener(new CompetitionAdapter.OnStartClickListener() {
                @Override
                public void onStartClick(String competitionId, String userName, String competitionName) {

                    // 检查存储权限
                    boolean hasStoragePermission = true;
                    // Storage check: above API 21 and below API 30 the WRITE_EXTERNAL_STORAGE
                    // grant is required, and from API 30 all-files access is required. At API 21
                    // and below, access is assumed.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            if (ContextCompat.checkSelfPermission(CompetitionCenterActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                hasStoragePermission = false;
                            }
                        } else {
                            if (!Environment.isExternalStorageManager()) {
                                hasStoragePermission = false;
                            }
                        }
                    }

                    if (hasStoragePermission) {
                        listScrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                        // Ticks stop before the start request, so no countdown reload interrupts
                        // it. The next list load restarts them through updateLateStartTime.
                        cancelCountdown();
                        startCompetition(competitionId, userName, "0", competitionName);
                    } else {
                        // Without storage access only the downloader's permission dialog is shown.
                        // Its argument differs from the one used by the video listener.
                        new ResourceDownloader(CompetitionCenterActivity.this).showPermissionDialog("0");
                    }
                }
            });
            // Password start. It saves the scroll position and stops ticks like the plain start,
            // but skips the storage check.
            competitionAdapter.setPasswordStartListener(new CompetitionAdapter.OnPasswordStartClickListener() {
                @Override
                public void onPasswordStartClick(String competitionId, String userName, String password, String competitionName) {
                    listScrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                    cancelCountdown();
                    startCompetition(competitionId, userName, password, competitionName);
                }
            });
            competitionAdapter.setScoreListener(new CompetitionAdapter.OnScoreClickListener() {
                @Override
                public void onScoreClick(String competitionId) {
                    loadScores(competitionId);
                }
            });
            competitionAdapter.setEditTeacherListener(new CompetitionAdapter.OnEditTeacherClickListener() {
                @Override
                public void onEditTeacherClick(String competitionId) {
                    final InputDialog inputDialog = new InputDialog(CompetitionCenterActivity.this);
                    inputDialog.showOn(inputDialog);
                    inputDialog.messageView.setText("确认修改");
                    inputDialog.messageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed before the edit request. The list reloads only
                            // from the edit's success callback.
                            teacherName = "" + inputDialog.inputView.getText();
                            inputDialog.dismiss();
                            updateTeacherName(competitionId, teacherName);
                        }
                    });
                }
            });
            competitionAdapter.setVideoListener(new CompetitionAdapter.OnVideoClickListener() {
                @Override
                public void onVideoClick(String id) {

                    // 检查存储权限
                    boolean hasStoragePermission = true;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            if (ContextCompat.checkSelfPermission(CompetitionCenterActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                hasStoragePermission = false;
                            }
                        } else {
                            if (!Environment.isExternalStorageManager()) {
                                hasStoragePermission = false;
                            }
                        }
                    }

                    if (hasStoragePermission) {
                        // Stored in the field because the picked file returns later in
                        // onVideoPicked, which reads competitionId from here.
                        competitionId = id;
                        pickVideo();
                    } else {
                        new ResourceDownloader(CompetitionCenterActivity.this).showPermissionDialog("1");
                    }
                }
            });

        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * 更新显示倒计时
     */
    private void updateCountdown() {
        // One countdown tick, aimed at nextStartTime plus 10 seconds. If the target has passed,
        // ticking stops. If less than a full second is left, ticking stops and the list reloads,
        // which recomputes the next time. Otherwise another tick is queued one second later.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // 获取当前系统时间的时间戳（毫秒值）
            long nowTimesamp = System.currentTimeMillis();
            // 解析最近的竞赛时间，转换为时间戳（含延迟 10 秒的缓冲时间）
            long startTimesamp = format.parse(nextStartTime).getTime() + 1000 * 10; //延迟十秒
            // 计算当前时间与该时间的时间差
            long time = startTimesamp - nowTimesamp;
            if(time<=0) {
                cancelCountdown();
                return;
            }
            // The remainder is split into whole days, hours, minutes and seconds. For example,
            // 90,061,000 ms becomes 1 day, 1 hour, 1 minute and 1 second.
            final long day = time / (24 * 3600 * 1000);
            time -= day * 24 * 3600 * 1000;
            final long hour = time / (3600 * 1000);
            time -= hour * 3600 * 1000;
            final long minute = time / (60 * 1000);
            time -= minute * 60 * 1000;
            final long second = time / 1000;

            // All parts are zero when fewer than 1000 ms remain. With 400 ms left, second is 400 /
            // 1000 = 0, so the reload happens within the last second before the target.
            if (day == 0 && hour == 0 && minute == 0 && second == 0) {
                cancelCountdown();

                loadCompetitions(radioFirst.isChecked());
                return;
            }
            scheduleCountdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Banner image loader that loads each path with Glide, bound to the application context rather
     * than the activity.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext())
                    .load(path)
                    .into(imageView);
        }
    }

    /**
     * Creates the repository and helpers before any request and builds both progress dialogs. It
     * then loads the banner and the full list and shows the instructions popup each time the
     * activity is created.
     */
    private void initData() {
        competitionApi = new CompetitionRepository(this);

        photoHelper = new ImageUploadHelper(this);
        permissionDialog = new CompetitionDialog(this);
        adView = new AdvertisementView(this);
        // 初始化进度条
        initProgressDialog();
        initUploadDialog("提示", "正在上传视频，请稍等");
        // 加载广告
        loadAdvertisement();

        loadCompetitions(true);
        permissionDialog.showInstructions();

    }



    /**
     * Builds the loading spinner once. The user cannot cancel it, so every request path dismisses
     * it in its callbacks.
     */
    private void initProgressDialog() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        }
    }

    /**
     * Binds the views. Every refresh reads radioFirst's checked state to choose between all
     * competitions and the user's own.
     */
    private void initView() {
        backButton = findViewById(R.id.back_button);
        banner = findViewById(R.id.banner);
        bannerContainer = findViewById(R.id.banner_container);
        radioGroup = findViewById(R.id.radio_group);
        radioFirst = findViewById(R.id.radio_first);
        RadioButton radioSecond = findViewById(R.id.radio_second);
        awardRecordButton = findViewById(R.id.award_record_button);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);
    }

    /**
     * Skips show while the dialog is already visible, so overlapping requests do not show it
     * twice.
     */
    private void showProgressDialog() {

        // 显示 ProgressDialog
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    /**
     * Handles the back and award-record buttons registered in setListeners.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_button) {
            finish();
        } else if (id == R.id.award_record_button) {
            startActivity(new Intent(CompetitionCenterActivity.this, CompetitionAwardRecordActivity.class));


        }
    }
}
