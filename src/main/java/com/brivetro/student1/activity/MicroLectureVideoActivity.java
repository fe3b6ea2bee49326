/*
 * Plays one micro-lecture video full screen and decides what follows once playback ends. initData
 * turns the launch extras into a video URL and title, records a click for the lecture id and
 * starts the player through refreshVideo. When the player reports the end, a homework launch
 * ("microHomeType") reports the finish to the server and reloads the homework list, then offers
 * the next unfinished lecture or, once every entry is finished, the homework test. Other launches
 * show a popup to replay or start practice. The completed flag links the back handling, onPause,
 * onRestart and the popups: while it is false, leaving a homework video asks for confirmation
 * first.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.WeiKeHomeworkBean;
import com.brivetro.student1.entity.updateMicroCountShareBean;
import com.brivetro.student1.utils.DialogHelper.ShareHelper;
import com.brivetro.student1.utils.MicroHomeworkApi;
import com.brivetro.student1.utils.PracticeTestLauncher;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.StatusBarTinter;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.TeachTargetLoader;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.ConfirmPopup;
import com.brivetro.student1.view.NextLectureCountdownPopup;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.MyJzvdStd;

import app.net.callback.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class MicroLectureVideoActivity extends ActivityManager {

    private MyJzvdStd videoView;
    private ImageView backButton;
    private TextView titleView;
    private String videoUrl = "";
    private String videoTitle;
    private String placeholderUrl = "";
    private StuHttpManager homeworkLoader;
    private Intent intent;
    /**
     * Set true when the player reports the end, or at launch from the isComplete extra. Reset to
     * false on replay or on switching to the next lecture.
     */
    private boolean completed=false;
    private ImageView shareButton;
    private ReciteWordsSql pathResolver;
    private String localPath;
    private TeachTargetLoader microCounter;
    /**
     * Zero means no lecture id was passed. Sharing, the finish report, switching lectures and the
     * non-question practice launch are then all skipped.
     */
    private int microId;
    private MessageDialogBuilder exitDialog;
    private PopupWindow popup;
    private ShareHelper wechatShare;
    private MessageDialogBuilder shareDialog;
    private String fileMd5 = "";
    private String hwTitle;
    private String unitIds;
    private boolean fromQuestion;
    private String specialtyId;
    private int singleType;
    private String mainType;
    private String homeType ="";
    private String homeWorkId="";
    private String config;
    /**
     * Index of the current lecture in the homework list. reorderList uses it to rotate that list
     * before the next unfinished entry is looked for.
     */
    private int homeworkPosition =0;
    private ProgressDialog progressDialog;
    private String shareUrl;
    private RelativeLayout emptyLayout;
    /**
     * Practice parameters come from this preferences file. onDestroy wipes the whole file.
     */
    private SharedPreferences prefs;
    private boolean isEnded;
    private boolean isSubmitted;
    private boolean vipHomework;
    private int practiceTimes;
    private boolean scoreDisplay;
    private int limitMin;
    private PracticeTestsBean practiceBean;

    private void hideSystemUi(View view) {
        // IMMERSIVE_STICKY exists only from API 19, so older devices keep their system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void checkHomeworkList(){
        // Requests the entries of homework homeWorkId. On failure only the server's message is
        // toasted, and the player keeps its extra views hidden.
        homeworkLoader.submitWeiKeHomework(homeWorkId,  new StuHttpManager.WeiKeHomeworkCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                StringUtils.showToast(MicroLectureVideoActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(WeiKeHomeworkBean homeworkEntity) {
                int finishedCount = 0;
                List<WeiKeHomeworkBean.listBean> list = homeworkEntity.getList();
                // The list is rotated in place and the returned reference is not needed. The scan
                // below therefore starts at homeworkPosition and wraps around.
                reorderList(list);
                for (int i = 0; i < list.size(); i++) {
                    // An is_finish of exactly "0" marks an unfinished entry. Any other value,
                    // including null, counts as finished.
                    if (!"0".equals(list.get(i).getIs_finish())) {
                        finishedCount++;
                    }else {
                        // Offer to play the first unfinished lecture next
                        NextLectureCountdownPopup countdownPopup=new NextLectureCountdownPopup(MicroLectureVideoActivity.this);
                        countdownPopup.show();
                        // Copied into an effectively-final local so the anonymous callback can
                        // read the index after the loop has moved on.
                        int finalI = i;
                        countdownPopup.setListener(new NextLectureCountdownPopup.PopupCallback() {
                            @Override
                            public void onCompleted() {
                                completed=false;
                                if (microId != 0) {
                                    fileMd5=list.get(finalI).getMd5();
                                    videoUrl = "http://static.lecture-cdn.example/book/micro_lecture/mp4/" + list.get(finalI).getMd5() + ".mp4";
                                    videoTitle = list.get(finalI).getFile_name();
                                    // Throws NumberFormatException if the entry id is not a plain
                                    // integer.
                                    microId = Integer.parseInt(list.get(finalI).getId());
                                    localPath = pathResolver.getKnowledgeIds(microId);
                                    microCounter.recordMicroClick("" + microId);
                                    refreshVideo();
                                    titleView.setText(videoTitle);
                                }
                            }

                            @Override
                            public void onCancelled() {
                                videoView.showExtraViews();
                            }
                        });
                        // Only the first unfinished entry is offered. Stopping here also keeps
                        // finishedCount below list.size(), so the test popup below does not appear
                        // as well.
                        break;
                    }
                }
                //跳转试题测试
                if (finishedCount == list.size()) {
                    ConfirmPopup popup=new ConfirmPopup(MicroLectureVideoActivity.this);
                    popup.show();
                    popup.setListener(new ConfirmPopup.PopupListener() {
                        @Override
                        public void onConfirm() {
                            // Launches the homework test with the parameters stored from the
                            // launch intent. The video activity then finishes, so returning from
                            // the test does not land back on it.
                            TestActivity.startActivityForHw(MicroLectureVideoActivity.this,homeWorkId,true,vipHomework,false,
                                    0,practiceTimes,scoreDisplay,limitMin,practiceBean,isEnded,isSubmitted,hwTitle,unitIds,config,
                                    false,"50",0,666);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            videoView.showExtraViews();
                        }
                    });

                }
            }
        });
    }

    private void loadShareUrl(){
        // Runs only for a known lecture id. shareUrl stays null until this request succeeds, and
        // an error leaves it null without any message.
        if (microId!=0) {
            shareButton.setVisibility(View.GONE);
            microCounter.recordMicroShare(""+microId, new TeachTargetLoader.MicroResultCallback() {
                @Override
                public void onMicroCountShare(updateMicroCountShareBean microResultBean) {
                    shareUrl = microResultBean.getUrl();
                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        }
    }

    // Moves the entries before the current position to the end of the list
    private List<WeiKeHomeworkBean.listBean> reorderList(List<WeiKeHomeworkBean.listBean> listBeans) {
        List<WeiKeHomeworkBean.listBean> headList = new ArrayList<>();
        for (int i = 0; i < homeworkPosition; i++) {
            headList.add(listBeans.get(i));
        }
        listBeans.addAll(headList);

        // Removes from the highest index down, so each removal does not shift the indices still to
        // be removed.
        for (int i = homeworkPosition-1; i >=0; i--) {
            listBeans.remove(i);
        }

        return listBeans;
    }

    private void initShareButton() {
        // Clicks that come too fast after the previous one go to onRapidClick, which does nothing,
        // so a burst of taps starts at most one share.
        shareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (wechatShare.isWeChatInstalled()) {
                    Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_wxmini);  // 加载图标资源

                    // shareUrl is whatever the recordMicroShare request stored, and can still be
                    // null if that request has not returned.
                    wechatShare.shareToWeChat(shareUrl, "分享到微信", "", iconBitmap);  // 传入图标资源
                } else {
                    MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(MicroLectureVideoActivity.this);
                    messageDialogBuilder.setMessage("您还未安装微信，请安装微信后再进行分享");
                    messageDialogBuilder.setSecondText("确认");
                    messageDialogBuilder.setSecondListener(new ActionCallback() {
                        @Override
                        public void onAction() {
                            shareDialog.dismiss();
                        }
                    });
                    messageDialogBuilder.build();
                    // Stored in the field before show() because the confirm listener dismisses the
                    // dialog through shareDialog.
                    shareDialog = messageDialogBuilder;
                    shareDialog.show();
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    private void initCompleteListener() {
        // Runs each time the player finishes a video, including a lecture switched in from the
        // homework list.
        videoView.setCompleteListener(new MyJzvdStd.CompleteListener() {
            @Override
            public void onComplete() {
                completed=true;
                // Hides the player's extra views while the follow-up popup or request is active.
                // The popups' cancel paths show them again.
                videoView.hideExtraViews();
                if ("microHomeType".equals(homeType)) {
                    // A homework launch with id 0 only marks completion and hides the extra views;
                    // no request or popup follows.
                    if (microId!=0){
                        // The non-cancelable progress dialog blocks input until the finish report
                        // returns. Both callbacks dismiss it before going on.
                        showProgressDialog();
                        MicroHomeworkApi.requestMicroHomeworkFinish(MicroLectureVideoActivity.this,microId, homeWorkId, new MicroHomeworkApi.MicroHomeworkCallback() {
                            @Override
                            public void onSuccess() {
                                dismissProgressDialog();
                                checkHomeworkList();
                            }

                            @Override
                            public void onError(String errorMessage) {
                                dismissProgressDialog();
                                StringUtils.showToast(MicroLectureVideoActivity.this,errorMessage);
                            }
                        });
                    }
                } else {
                    showCompletePopup();
                }

            }
        });
    }

    private void showExitConfirm() {
        // Pauses the shared player before asking. Neither button resumes it here.
        Jzvd.goOnPlayOnPause();
        MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(this);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        messageDialogBuilder.setCancelable(false);
        messageDialogBuilder.setMessage("需要完整观看本视频，才算完成学习哦~");
        messageDialogBuilder.setPaddingLeft(25);
        messageDialogBuilder.setPaddingRight(25);
        messageDialogBuilder.setFirstText("退出观看");
        messageDialogBuilder.setFirstColor("#808080");
        messageDialogBuilder.setSecondText("我知道了");
        messageDialogBuilder.setSecondColor("#0fa2ff");
        messageDialogBuilder.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
                // The first button leaves the video unfinished; the second only closes the dialog.
                exitDialog.dismiss();
                finish();
            }
        });
        messageDialogBuilder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                exitDialog.dismiss();
            }
        });
        messageDialogBuilder.build();
        // Assigned before show() because both button listeners dismiss the dialog through
        // exitDialog.
        exitDialog = messageDialogBuilder;
        exitDialog.show();
    }

    private void showCompletePopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.vido_complete_popup, null);
        // Replaces any earlier popup in the field, so onRestart always dismisses the latest one.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        Button confirmCheckButton = popupView.findViewById(R.id.checkpoup);
        Button confirmTestButton = popupView.findViewById(R.id.testpoup);
        // Shown while not focusable so the full-screen flags reach its content view before focus
        // is turned on by the second update().
        popup.setFocusable(false);
        popup.update();
        popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // Dims the activity window behind the popup. Only the dismiss listener set below restores
        // full opacity.
        StringUtils.setWindowAlpha(this, 0.3f);
        hideSystemUi(popup.getContentView());
        popup.setFocusable(true);
        popup.update();

        confirmCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing completed first means a back press during the replay asks for
                // confirmation again on a homework launch.
                completed =false;
                popup.dismiss();
                videoView.startVideo();
                StatusBarTinter.LightModeBuilder builder =  StatusBarTinter.lightModeBuilder();
                builder.setLightMode(false);
                builder.create(MicroLectureVideoActivity.this).apply();
            }
        });

        confirmTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromQuestion and the type and specialty values come from the preferences read in
                // initData. Without that flag, practice is keyed by the lecture id instead.
                if (fromQuestion){
                    new PracticeTestLauncher(MicroLectureVideoActivity.this, singleType, mainType, specialtyId, new ResultListener() {
                        @Override
                        public void onFail(String msgInfo) {
                            Toast.makeText(MicroLectureVideoActivity.this,msgInfo,Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

                }else {
                    if (microId!=0)
                        new PracticeTestLauncher(MicroLectureVideoActivity.this, "50", ""+microId, "0", null, new ResultListener() {
                            @Override
                            public void onFail(String msgInfo) {
                                Toast.makeText(MicroLectureVideoActivity.this,msgInfo,Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onComplete() {

                            }
                        });
                }
            }
        });

        // The dismiss listener is attached only if completed is still true at this point. Without
        // it, dismissal leaves the window dimmed and the extra views hidden.
        if (completed) {
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    StringUtils.setWindowAlpha(MicroLectureVideoActivity.this, 1.0f);
                    videoView.showExtraViews();
                    completed =false;
                }
            });
        }

    }

    /**
     * Every extra written here is read back in initData under the same key. Renaming a key on one
     * side alone silently drops the value to its default.
     */
    public static void startWithHomework(Context context, String homeType,String onlinePath, String videoTitle, int microId,String homeWorkId, boolean isComplete, int position,
                                         boolean isWeiKe,boolean isVip,boolean cloudHw,int hwModel,int canPracticeTimes,boolean isScoreDisplay,int limitMin,PracticeTestsBean bean,
                                         boolean isEnd,boolean isSubmit,String title,String unitIds,String config) {
        Intent intent = new Intent(context, MicroLectureVideoActivity.class);
        intent.putExtra("keyMicroHome", homeType);
        intent.putExtra("keyOnlinePath", onlinePath);
        intent.putExtra("keyTitle", videoTitle);
        intent.putExtra("keyMicroId", microId);
        intent.putExtra("homeWorkId", homeWorkId);
        intent.putExtra("isComplete", isComplete);
        intent.putExtra("microHomework_position", position);
        intent.putExtra("isWeiKe", isWeiKe);

        intent.putExtra("isVipHw", isVip);
        intent.putExtra("isCloudHw", cloudHw);
        intent.putExtra("hwModel", hwModel);
        intent.putExtra("canPracticeTimes", canPracticeTimes);
        intent.putExtra("isScoreDisplay", isScoreDisplay);
        intent.putExtra("limitMin", limitMin);
        // initData reads this back with getSerializableExtra and casts it to PracticeTestsBean.
        intent.putExtra("bean", bean);
        intent.putExtra("isEnd", isEnd);
        intent.putExtra("isSubmit", isSubmit);
        intent.putExtra("title", title);
        intent.putExtra("unitIds", unitIds);
        intent.putExtra("config", config);
        context.startActivity(intent);
    }
    /**
     * Sets no keyMicroHome, so homeType stays empty and back always exits without a confirmation.
     */
    public static void startOnline(Context context, String onlinePath, String videoTitle, int microId) {
        Intent intent = new Intent(context, MicroLectureVideoActivity.class);
        intent.putExtra("keyOnlinePath", onlinePath);
        intent.putExtra("keyTitle", videoTitle);
        intent.putExtra("keyMicroId", microId);
        context.startActivity(intent);
    }

    /**
     * authPath is played as a full URL. A keyOnlinePath, by contrast, is wrapped into the resource
     * base URL.
     */
    public static void startAuthOnline(Context context, String authPath, String pic, String videoTitle, int microId) {
        Intent intent = new Intent(context, MicroLectureVideoActivity.class);
        intent.putExtra("keyOnlinePathAuth", authPath);
        intent.putExtra("keyPic", pic);
        intent.putExtra("keyTitle", videoTitle);
        intent.putExtra("keyMicroId", microId);
        context.startActivity(intent);
    }

    private void dismissProgressDialog() {
        // Safe to call when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Must run after initView, because it hides shareButton, sets titleView and starts the player.
     */
    private void initData() {
        wechatShare=new ShareHelper(this);

        intent = getIntent();
        completed=intent.getBooleanExtra("isComplete",false);

        homeworkPosition=intent.getIntExtra("microHomework_position",0);
        boolean isWeiKe=intent.getBooleanExtra("isWeiKe",false);

        vipHomework=intent.getBooleanExtra("isVipHw",false);
        boolean cloudHw=intent.getBooleanExtra("isCloudHw",false);
        int hwModel=intent.getIntExtra("hwModel",0);
        practiceTimes=intent.getIntExtra("canPracticeTimes",0);
        scoreDisplay=intent.getBooleanExtra("isScoreDisplay",false);
        limitMin=intent.getIntExtra("limitMin",0);
        if (intent.getSerializableExtra("bean")!=null)
        practiceBean= (PracticeTestsBean) intent.getSerializableExtra("bean");
        isEnded=intent.getBooleanExtra("isEnd",false);
        isSubmitted=intent.getBooleanExtra("isSubmit",false);
        hwTitle=intent.getStringExtra("title");
        unitIds=intent.getStringExtra("unitIds");
        config=intent.getStringExtra("config");
        pathResolver=new ReciteWordsSql();
        homeworkLoader = new StuHttpManager(this);
        // Precedence is keyOnlinePath, then keyLocalPath, then keyOnlinePathAuth. fileMd5 is
        // filled only in the first case.
        if (intent.getStringExtra("keyOnlinePath") != null) {
            fileMd5=intent.getStringExtra("keyOnlinePath");
            // Example: an online path "abc" gives TEST_RESOURCE_URL +
            // "book/micro_lecture/mp4/abc.mp4".
            videoUrl = UrlString.TEST_RESOURCE_URL + "book/micro_lecture/mp4/" + intent.getStringExtra("keyOnlinePath") + ".mp4";
        } else if (intent.getStringExtra("keyLocalPath") != null) {
            videoUrl = intent.getStringExtra("keyLocalPath");
        } else if (intent.getStringExtra("keyOnlinePathAuth") != null) {
            videoUrl = intent.getStringExtra("keyOnlinePathAuth");
        }
        if (intent.getStringExtra("keyTitle") != null) {
            videoTitle = intent.getStringExtra("keyTitle");
        }
        // Defaults to 0 when the extra is missing, which disables every id-based step.
        microId=intent.getIntExtra("keyMicroId",0);
        if (microId!=0) {
            shareButton.setVisibility(View.GONE);
        }
        if (intent.getStringExtra("keyMicroHome")!=null) {
            homeType=intent.getStringExtra("keyMicroHome");
        }
        if (intent.getStringExtra("homeWorkId")!=null) {
            homeWorkId=intent.getStringExtra("homeWorkId");
        }
        localPath=pathResolver.getKnowledgeIds(microId);
        microCounter=new TeachTargetLoader(this);
        microCounter.recordMicroClick(""+microId);
        // These are static fields of the player library, so they apply to every Jzvd player in the
        // process, not just this one.
        Jzvd.FULLSCREEN_ORIENTATION=0;
        Jzvd.NORMAL_ORIENTATION=7;
        Jzvd.WIFI_TIP_DIALOG_SHOWED=true;
        // Starts playback before the practice preferences below are read. Those are only needed
        // when the completion popup's test button is pressed.
        refreshVideo();
        titleView.setText(videoTitle);
        prefs = getSharedPreferences("QuestionWeikePracticeParametro", Context.MODE_PRIVATE);
        // The field's current value, 0 here, is the default when the key is missing.
        singleType = prefs.getInt("single_type",singleType);
        mainType = prefs.getString("main_type",null);
        specialtyId = prefs.getString("SmartSpecialtyId",null);
        fromQuestion=prefs.getBoolean("fromQuestion",false);

       initCompleteListener();
        loadShareUrl();
    }

    private void initProgressDialog() {
        // Creates the dialog once and reuses it on later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("请稍等");
            progressDialog.setMessage("数据加载中！");
            progressDialog.setCancelable(false);
        }
    }

    private void initView(){
        videoView=findViewById(R.id.videoPlayer);
        backButton=findViewById(R.id.backBtn);
        titleView=findViewById(R.id.tv_title);
        shareButton=findViewById(R.id.btn_share);
        emptyLayout=findViewById(R.id.emptyLayout);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed. Only homework launches with an unfinished video ask
                // before leaving.
                if (!TextUtils.isEmpty(homeType)) {
                    if (completed)
                        finish();
                    else
                        showExitConfirm();
                }else
                    finish();
            }
        });
    }

    private void showProgressDialog() {
        initProgressDialog();
        // Avoids calling show() again on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void refreshVideo() {
       // A missing URL or title shows the empty layout instead of the player. Example:
       // startAuthOnline with a null title leaves videoTitle null.
       if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(videoTitle)) {
            videoView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
       } else {
            videoView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // Only online and auth launches get setUp, with the URL passed through the
            // application's proxy. A keyLocalPath launch goes straight to startVideo.
            if (intent.getStringExtra("keyOnlinePath") != null || intent.getStringExtra("keyOnlinePathAuth") != null) {
                String localUrl = MyApplication.getDataManager(this).getProxyUrl(videoUrl);
                videoView.setUp(localUrl, "",0);
            }

            videoView.startVideo();
       }
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(homeType)) {
            if (completed)
                finish();
            else
                showExitConfirm();
        }else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is attached.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_micro_lecture_video);
        // initView must come first, because initData and initShareButton use the views it looks
        // up.
        initView();
        initData();
        initShareButton();
    }

    @Override
    protected void onDestroy() {
        // Releases every player before the activity goes away.
        Jzvd.releaseAllVideos();
        // prefs is null only if onCreate did not get as far as initData. commit() writes the
        // cleared file synchronously.
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        }
        super.onDestroy();
    }

    @Override
    public void onNetChanged(int netMobile) {
        super.onNetChanged(netMobile);
        // Handles two network codes from the base class: one pauses playback with the
        // mobile-network toast, the other resumes. Any other value gets only the base behaviour.
        if (netMobile == 164) {
            Jzvd.goOnPlayOnPause();
            StringUtils.showToast(MicroLectureVideoActivity.this, "当前为手机移动网络");
        } else if (netMobile == 165) {
            Jzvd.goOnPlayOnResume();
        }
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        StringUtils.showToast(MicroLectureVideoActivity.this, "当前无网络连接");
    }

    @Override
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finished video keeps its player and re-registers the completion listener. An
        // unfinished one releases all players instead.
        if (completed) {
            initCompleteListener();
       }else {
            Jzvd.releaseAllVideos();
       }

    }

    @Override
    protected void onRestart() {
        // Only non-homework launches rebuild the completion popup. A homework launch only gets the
        // status-bar reset below.
        if (!"microHomeType".equals(homeType)){
            if (completed && popup != null) {
                // Dismissing and showing the popup again re-applies the dimming and the
                // full-screen flags after the activity returns to the foreground.
                popup.dismiss();
                if (!popup.isShowing()) {
                    completed =true;
                    videoView.hideExtraViews();
                }
                videoView.hideExtraViews();
                showCompletePopup();
            }
        }
        // Reapplies the non-light status-bar mode on every restart, as the replay button also
        // does.
        StatusBarTinter.LightModeBuilder builder =  StatusBarTinter.lightModeBuilder();
        builder.setLightMode(false);
        builder.create(this).apply();
        super.onRestart();
    }
}
