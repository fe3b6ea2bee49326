package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.AllAdvertisingInUseBean;
import com.brivetro.student1.entity.ClassroomTeststBean;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.EditAnswerCompositionBean;
import com.brivetro.student1.entity.EnglishOcrByUrlBean;
import com.brivetro.student1.entity.FanwenListBean;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.ListenHtmlResult;
import com.brivetro.student1.entity.MicroLectureStudyDataNew;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.QualityCompositionBean;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestResultInfo;
import com.brivetro.student1.entity.TestsRecordByPracticeidsBean;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.view.CakeView2;
import com.brivetro.student1.utils.CompositionApi;
import com.brivetro.student1.utils.CompositionDialogHelper;
import com.brivetro.student1.utils.CompositionHtmlBuilder;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.FanwenRequest;
import com.brivetro.student1.utils.HomeworkApi;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.HtmlQuestionBuilder;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.ListenHtmlBuilder;
import com.brivetro.student1.utils.MicroLectureHelper;
import com.brivetro.student1.utils.PracticeRecordSubmitter;
import com.brivetro.student1.utils.PracticeSubmitPresenter;
import com.brivetro.student1.utils.PracticeWeikesLoader;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.SpokenHtmlBuilder;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.ToastUtils;
import com.brivetro.student1.utils.UserRoleManager;
import com.brivetro.student1.view.AdvertisementView;
import com.brivetro.student1.view.FanwenListDialog;
import com.brivetro.student1.view.ImagePreviewDialog;
import com.brivetro.student1.view.KnowledgeGraspView;
import com.brivetro.student1.view.MicroLectureItemView;
import com.brivetro.student1.view.MyListView;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.ObservableNestedScrollView;
import com.brivetro.student1.view.RecognitionTipDialog;
import com.brivetro.student1.view.ScoreResultPopup;
import com.brivetro.student1.view.TopicGraspView;

import app.request.params.PracticeRequestParams;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import android.database.Cursor;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.brivetro.student1.entity.TestOrderInfo;
import com.brivetro.student1.utils.CompositionCorrectionApi;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.ActionCallback;
import java.io.File;
import java.io.IOException;
import org.dtools.ini.BasicIniFile;
import org.dtools.ini.IniFileReader;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import com.brivetro.student1.entity.PracticeResultBean;
import com.brivetro.student1.utils.TestOrderBuilder;
import com.brivetro.student1.utils.CompositionHtml;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import com.brivetro.student1.R;
import com.brivetro.student1.utils.MicroLectureHtmlBuilder;
import com.brivetro.student1.utils.HtmlCreator;
import com.brivetro.student1.utils.DialogHelper;
import com.brivetro.student1.view.CirclePercentView;
import com.brivetro.student1.view.VerticalCenterImageSpan;
import app.net.callback.SimpleCallback;
import java.util.HashMap;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.utils.CompositionRecordHelper;
import com.brivetro.student1.utils.CrashHandler;
import com.brivetro.student1.utils.ExamPaper;
import com.brivetro.student1.utils.Methods;
import com.brivetro.student1.utils.DialogUtils;
import java.util.Arrays;
import com.brivetro.student1.entity.AddTestToBankBean;
import com.brivetro.student1.entity.MyAnswerDetailBean;
import com.brivetro.student1.entity.RemoveTestFromBankBean;
import java.util.Date;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.brivetro.student1.entity.CompositionUploadImgBean;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ExamScorer;
import de.greenrobot.event.EventBus;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.Manifest;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import com.brivetro.student1.utils.permission.PermissionCallback;
import com.brivetro.student1.view.WrongQuestionPopup;
import app.adapter.VocabularyAdapter;
import java.io.FileNotFoundException;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.view.ActionClickCallback;
import com.brivetro.student1.view.ScoreResultDismissCallback;
import android.widget.AdapterView;
import com.brivetro.student1.view.MyGridView;

/**
 * @des 结果展示页面
 */
/**
 * 练习试题展示Activity
 */
/**
 * 测试结果界面
 */

/**
 * 结果展示
 */
public class ResultActivity extends ActivityManager implements View.OnClickListener {
    /**
     * Formats the save time sent with a new favourite in store(); initData creates it with the
     * pattern yyyy-MM-dd HH:mm:ss.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Set by checkPath to the returned storage path plus "Resource", and only when that check
     * passes.
     */
    private String resourcePath;
    private TextView accuracyText;
    private String startTime;
    private HtmlQuestionBuilder questionBuilder;
    private TextView timeText;
    private String endTime;
    private List<String> imageList;
    private TextView rateText;
    private int totalCount;
    private List<String> imageUrlList;
    private TextView shareText;
    private RelativeLayout expandLayout;
    /**
     * Maximum value given to cakeView.drawProgress in CakeViewToFinish, with cakeScore as the
     * value drawn against it.
     */
    private int cakeMaxScore;
    private String[] titleArray;
    private SpokenHtmlBuilder spokenBuilder;
    private int cakeScore;
    private Recite_DomparseXml reciteDomparser;

    /**
     * Counts knowledge points in the practice result whose level is below 70; setColor shows it as
     * the number of poorly mastered points.
     */
    private int correctCount;
    private int currentIndex;
    private boolean localRecord;
    private int scoreA;
    private ImageView storeIcon;
    private boolean compositionFlagA;
    private int scoreB;
    private List<Integer> integerList;
    private boolean hasSubFlag;
    private int knowledgeTotal;
    /**
     * True when testDataHelper.hasListenOrSpeak finds listening or speaking questions in
     * testInfos; set on each refreshView and showResultData.
     */
    public boolean hasResults;
	private List<ListenHtmlResult> listenResults;// 听力试题xml数据
    private boolean hasAudio;
    private int knowledgeListSize;
	private String sectionName;//副标题
    private int uploadTag;
    private String cardTitle;
    private int sectionIndex;
    private TextView hintText;
    private List<Integer> answerStatusList;
    /**
     * Chooses how upDataWebView reads question fields: 1 goes through getEachTestDataForPaper and
     * the ini file, any other value through getEachTestData. Record loaders take it from
     * testDataHelper.getCounter().
     */
    private int homeworkType;
    private int answerRecordId;
    /**
     * Helper shared by almost every step: builds the ordered lists, computes scores, finds the
     * HTML directory and updates the paging buttons.
     */
    private TestRecordHelper testDataHelper;
	/**
	 * Holds "practiceType" from the test bundle, set in initDataHomework. The value "8" hides the
	 * bars and sends composition pages down the same path as mode 8.
	 */
	private String childType = "";
    private TextView titleText;
    /**
     * Groups shown in the result list; each entry holds one-based indexes into smartTestInfos and
     * its earned and full score.
     */
    private List<ListViewInfo> listViewInfos;
    private ListenHtmlBuilder listenBuilder;
    private PracticeRecordSubmitter reportHelper;
    /**
     * Big questions in display order; currentIndex2 indexes this list, and each entry carries its
     * result list, sub-question count and first global question index.
     */
    private List<TestInfo> testInfos;
    /**
     * Server id of the history record; doOnBackground fetches by it and getCompositionUserAnswer
     * sends it with an edited composition.
     */
    private String practiceRecordId;
    private String childGroupId;
    private TextView hintLabel;
    // 页面布局
    RelativeLayout contentLayout;
    /**
     * Practice data passed in the test bundle, or under a question-bank key in the result bundle;
     * the record loaders, strengthenNow and doErrorTest read it.
     */
    private PracticeTestsBean practiceTestsBean;
    private String gradeId;
	// 收藏相关数据
	private String unitId;
    // 结果详情布局
    private RelativeLayout detailLayout;
    /**
     * Subscription of the latest sync started by upDataTestRecord, upDataTestRecordAndSyncQuality
     * or getCompositionReview; onDestroy disposes it if it is still live.
     */
    private Disposable disposable;
    private MyListView doubleListView;
    private RelativeLayout footerLayout;
    private Observable<String> observable;
    private TextView scoreView;
    private ImageView likeIcon;
    private TextView countText;
    private TextView likeText;
    private CompositionStatusBean compositionStatus;
    private TextView titleLabel;
    private View footerView;
    private Bundle extras;

    /**
     * Teacher's correction data for a scanned homework; initPop and the list taps show its score,
     * and refreshView uses it for the correction text.
     */
    private UserPracticeDetailBean.UserHomeworkDetailBean homeworkDetail;//老师批改作业信息
    private int scrollY;
    private LinearLayout advertisementLayout;
    private PracticeWeikesLoader weikesLoader;
	// WebView的调用方法不同
	private int displayMode;
    private TextView currentIndexText;
    private List<MicroLectureStudyDataNew.ExpandWeikesBean> expandWeikes;
    private HomeworkApi webHelper;
    private ImageView closeIcon;
    /**
     * Declared but not read or written anywhere in the shown methods.
     */
    private boolean isAnswerShow;
    private ImageView shareIcon;
    private AllAdvertisingInUseBean advertisingBean;
    ImageView sendIcon;
    /**
     * Declared but not read or written anywhere in the shown methods.
     */
    private ScoreResultPopup resultPopup;
    private QualityCompositionBean qualityBean;
    private RelativeLayout likeLayout;
	// 小题的WebView
	private MyWebView webView;
	private ProgressDialog progressDialog;// 等待进度条
	private int hwModel;//已返回结果的请求个数
    /**
     * Structure id of a subtype 1603 question, set in setWebView. The -1603 handler case asks for
     * model essays only while both this and questionId are non-empty.
     */
    private String fanwenTitle;
    private int currentPosition;
	private String audioPath;//标题
    private AdvertisementView adView;
	private String questionId;//题目ID
    private TextView prevText;
    private CompositionApi compositionApi;
    String answerText;
    private String childSubjectId;
    private TextView nextText;
    private boolean hasFetched;
    private int staticSmall;
    private TextView totalCountText;
    private int homeworkId;
    /**
     * Declared but not read or written anywhere in the shown methods.
     */
    private String pauseUrl;
    /**
     * 0 without written answers, 1 when written answers exist and the config is self-correcting, 2
     * when written otherwise; store() sends it as PracticeType.
     */
    private int practiceType;
    private HomeworkConfigReader configReader;
    private String childGroupIds;
    private String imagePath;
    private CompositionDialogHelper dataHelper;
    private String childGroupNames;
    private String qualityCompositionPid;
    private ImageUploadHelper uploadHelper;
    /**
     * Declared but not read or written anywhere in the shown methods.
     */
    private float scoreValue;
    private ResourceDownloader downloadHelper;
    private CompositionHtmlBuilder commentHelper;
    private TextView bottomText;
    private String shareTitle;
    private ImageView closeImage;
    private float energy;
    private String bigTitle;
    private String practiceRecordLocalId;
	/**
	 * Full mark of the whole set. refreshView compares it with 100 to decide whether a percentage
	 * is shown, and the title builders print it.
	 */
	private float averageScore;//满分
    private TextView doneText;
    private int lastMode;
    private String configJson;
    private SharedPrefsHelper prefHelper;
    private TextView descText;
    private UserRoleManager roleManager;
    /**
     * Value of "practiceOrRecord": 1 history record, 2 classroom result, anything else a fresh
     * practice. Playback in JsToAndroid also uses 1 and 2 to choose online recordings over local
     * ones.
     */
    private int duration;
    private ClassroomTeststBean classroomTest;
    /**
     * Native audio player for spoken pages (displayMode 2); closeLastWebView, stopActive and
     * onDestroy stop or release it.
     */
    private ExamAudioPlayer audioController;
    private String catalogId;

    private MicroLectureHtmlBuilder microVideoController;
    /**
     * Scroll container of the result list; initView listens to its offset to switch the header
     * text.
     */
    private ObservableNestedScrollView scrollView;
    private boolean hasSend;
    private PracticeSubmitPresenter practiceSubmitHelper;
    private RelativeLayout actionLayout;
    private boolean hasDo;
    private String statusMessage;
    private RelativeLayout headerLayout;
    private CakeView2 cakeView;
    private String wrongPids;
    private KnowledgeGraspView graspView;
    private RelativeLayout bannerLayout;
	private List<SmartTestInfo> smartTestInfos;//测试数据信息
    private TopicGraspView topicGraspView;
    private RelativeLayout centerLayout;
    /**
     * Adapter of the group list; refreshView creates a new one, and returning to the list calls
     * notifyDataSetChanged so marks made in pages show.
     */
    private ResultGroupAdapter resultAdapter;
    private MicroLectureItemView lectureView;
    private TextView hintLabel2;
	// 当前小题序号
	private int currentIndex3;
    private RelativeLayout questionLayout;
    private TextView hintLabel3;
    /**
     * Gates the low-score toast of handler case -400 and is passed to the composition builders.
     */
    private boolean isRefreshable = true;
    private boolean canNext = true;
    /**
     * When false, refreshView shows the score as "--" instead of the number.
     */
    private boolean canPrev = true;
    private boolean isPractice = true;
    private boolean canCancel = true;
    /**
     * Passed to every page builder and answer script as the score-visibility flag ("1" or "2" in
     * showAnalyze).
     */
    private boolean isScoreVisible = true;
    private boolean listenAutoPlay = true;
    /**
     * Header text; the scroll listener compares hintText with it before changing the header.
     */
    private String pageTitle = "结果展示";
	/**
	 * Set at the end of webviewFinish and cleared by checkWebViewFinish, so only one page switch
	 * is allowed per finished page load.
	 */
	private boolean pageLoaded = false;//标识页面加载是否完成
    private MyApplication app = MyApplication.getInstance();
    /**
     * Read-only database for question content: ts_test, ts_test_types_sub, ts_lddw_index,
     * ts_paper_info and ts_test_index are queried through it.
     */
    private SQLiteDatabase database = app.getReadDatabase();
    /**
     * Writable database for user data: practice records, homework and the favourites table
     * ts_personal_question are read and changed through it.
     */
    private SQLiteDatabase database2 = app.getWriteDatabase();
    /**
     * True while the result list is showing; onBackPressed then opens the question pages instead
     * of asking to exit.
     */
    private boolean isFirstLoad = true;
	/**
	 * Index into testInfos of the big question shown in the WebView. It stays -1 until the first
	 * upDataWebView, and several entry points load index 0 when they find -1.
	 */
	private int currentIndex2 = -1;
    private String smallTestId = "";
    private int tag3 = 0;
    private int countA = 0;
    private int uploadCount = 0;
    private boolean hasInternet = true;
    /**
     * Main-thread dispatcher for the screen. Negative what values are commands posted by page
     * callbacks, network callbacks and store(); non-negative values are sub-question indexes sent
     * by the page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            System.out.println("msg.what:" + msg.what);
            switch (msg.what) {
                // Previous big question; on the first big question nothing happens.
                case -1:// 上一题
                    if (currentIndex2 > 0) {
                        // 判断网页是否加载完毕
                        if (!checkWebViewFinish()) {
                            // The page of the current question hasn't finished loading, so the
                            // switch is dropped.
                            return;
                        }
                        // Opens the previous big question at its last sub question, e.g. one with
                        // 4 sub questions sets currentIndex3 to 3.
                        currentIndex3 = testInfos.get(currentIndex2 - 1).getQsNum() - 1;
                        // 关闭上个webview
                        closeLastWebView();
                        // Loads the previous big question's page with currentIndex3 already set,
                        // so webviewFinish jumps to that sub question.
                        upDataWebView(currentIndex2 - 1);
                        System.out.println("向前，xiaoti:" + currentIndex3);
                    }
                    break;
                // Next big question. At the last sub question of the last big question it returns
                // to the result list instead.
                case -2: // 下一题
                    // 已是最后一大题的最后一小题时，回到结果列表
                    if (currentIndex2 == testInfos.size() - 1 && currentIndex3 == testInfos.get(currentIndex2).getQsNum() - 1) {
                        // 关闭上个webview
                        closeLastWebView();
                        // Refreshes the list so marks made in the pages show, then swaps the page
                        // view for the result list.
                        resultAdapter.notifyDataSetChanged();
                        isFirstLoad = true;
                        contentLayout.setVisibility(View.GONE);
                        detailLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                    // 判断当前是否是最后一个大题
                    if (currentIndex2 < testInfos.size() - 1) {
                        // 判断网页是否加载完毕
                        if (!checkWebViewFinish()) {
                            return;
                        }
                        // 点击下一题，子序号归零
                        currentIndex3 = 0;
                        // 关闭上个webview
                        closeLastWebView();
                        // Loads the next big question's page, starting at sub question 0 set just
                        // above.
                        upDataWebView(currentIndex2 + 1);
                        System.out.println("向后，xiaoti:" + currentIndex3);
                    }
                    break;
                // Posted after the history records are merged (getRandomSequence); closes the
                // dialog, shows any error text from obj and rebuilds the summary with refreshView.
                case -1000: // 刷新页面
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        Toast.makeText(ResultActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    refreshView();
                    break;
                // Favourite result from store(): arg1 1 means added and 3 removed, and only these
                // change the flag and icon; 2 and 4 only show the message. store() always creates
                // the dialog first, so it is not null here.
                case -300: // 收藏
                    progressDialog.dismiss();
                    Toast.makeText(ResultActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    if (msg.arg1 == 1) {// 收藏成功
                        testInfos.get(currentIndex2).setStore(true);
                        storeIcon.setImageResource(R.drawable.test_store_selected);
                    } else if (msg.arg1 == 3) {// 取消收藏
                        testInfos.get(currentIndex2).setStore(false);
                        storeIcon.setImageResource(R.drawable.test_store_unselected);
                    }
                    break;
                // Posted by showCompositionEditTips with a fixed text; shows the warning that the
                // composition can be changed only once.
                case -2000: {// 确认对本次作文内容一次修改机会提示
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        dataHelper.showOnceModifyWarning();
                    }
                }
                break;
                // Camera request from takePhoto. A non-empty obj means the page already holds
                // content, so the user must confirm clearing it; the page then clears it through
                // reuploadImgSure before the camera opens.
                case -1800: {  // 确认拍照
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        dataHelper.showClearConfirm(new CompositionDialogHelper.ClearConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // 重新拍照
                                webView.loadUrl("javascript:reuploadImgSure()");
                                // 打开照相机
                                uploadHelper.openCamera();
                            }
                        });
                    } else {
                        // 打开照相机
                        uploadHelper.openCamera();
                    }
                }
                break;
                // Gallery request from selectPicture, with the same clear-first confirmation as
                // the camera case.
                case -1900: {  // 确认从相册选择
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        dataHelper.showClearConfirm(new CompositionDialogHelper.ClearConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                webView.loadUrl("javascript:reuploadImgSure()");
                                // 打开相册
                                uploadHelper.pickImageFromGallery();
                            }
                        });
                    } else {
                        // 打开相册
                        uploadHelper.pickImageFromGallery();
                    }
                }
                break;
                // Input-mode switch from compositionChangeInput; after the user confirms, the page
                // is told to switch its input style to the given value.
                case -1500: { //   弹出提示框
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        final String value = (String) msg.obj;
                        dataHelper.showInputModeSwitch("1", (String) msg.obj, new CompositionDialogHelper.SubmitCallback() {
                            @Override
                            public void onConfirm() {
                                // 通知H5切换输入样式
                                webView.loadUrl("javascript:changeCompositionInputStyle(\"" + value + "\")");
                            }
                        });
                    }
                }
                break;
                // Recognition tip dialog from showCompositionTipsDialog; obj carries the text of
                // the boolean.
                case -1600: {  // 弹出提示
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        RecognitionTipDialog dialog = new RecognitionTipDialog(ResultActivity.this, (String) msg.obj);
                        dialog.setupAndShow(dialog);
                    }
                }
                break;
                case -1700: { // 调用Toast
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        Toast.makeText(ResultActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                // Image preview from reviewOCRImage; obj is the image address to enlarge.
                case -1300: {  // 点击放大图像
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        String imgUrl = (String) msg.obj;
                        ImagePreviewDialog previewDialog = new ImagePreviewDialog(ResultActivity.this, imgUrl);
                        previewDialog.setupAndShow(previewDialog);
                    }
                }
                break;
                // Posted when the sentence score popup can't be built; the long toast shows only
                // while isRefreshable is true.
                case -400: {  // 暂无数据或得分过低
                    if (isRefreshable) {
                        Toast.makeText(ResultActivity.this, "本句得分过低或尚未练习，暂无分数详情，可以到再练一次进行强化练习。", Toast.LENGTH_LONG).show();
                    }
                }
                break;
                // Model essay list from JsToAndroid.toggleFanwenMore; an empty list shows "no
                // model essay" and errors are ignored.
                case -1603: { // 请求范文
                    if (!TextUtils.isEmpty(fanwenTitle) && !TextUtils.isEmpty(questionId)) {
                        FanwenRequest fanwenRequest = new FanwenRequest(ResultActivity.this);
                        fanwenRequest.loadFanwenList(fanwenTitle, questionId, new FanwenRequest.FanwenListCallback() {
                            @Override
                            public void onLoaded(FanwenListBean report) {
                                if (report != null && report.getFanwenList() != null && report.getFanwenList().size() > 0) {
                                    FanwenListDialog dialog = new FanwenListDialog(ResultActivity.this, fanwenTitle, questionId, report);
                                    dialog.createView();
                                    dialog.showPopup();
                                } else {
                                    Toast.makeText(ResultActivity.this, "该题目暂无范文", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(String errorInfo) {
                            }
                        });
                    }
                }
                break;
                // Recognition of a composition image from OCRImageByUrl. Until the "ocr_tip"
                // preference is set the tip popup shows first and recognition starts on confirm;
                // afterwards englishOcrByUrl runs at once.
                case -1400: {  // 识别图片中的英文
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        final String url = (String) msg.obj;
                        if (!prefHelper.getBoolean2("ocr_tip", false)) {
                            dataHelper.showOcrTipPopup(new CompositionDialogHelper.OcrTipCallback() {
                                @Override
                                public void onConfirm() {
                                    englishOcrByUrl(url);
                                }
                            });
                        } else {
                            englishOcrByUrl(url);
                        }
                    }
                }
                break;
                // Edited composition from getCompositionUserAnswer. An answer with an image but no
                // text gets a choice: save it as it is, or run recognition in the page first; any
                // other answer is saved at once.
                case -2100: {
                    EditAnswerCompositionBean editAnswerCompositionBean = (EditAnswerCompositionBean) msg.obj;
                    if (TextUtils.isEmpty(editAnswerCompositionBean.getAnswer_text()) && !TextUtils.isEmpty(editAnswerCompositionBean.getAnswer_img())) {
                        dataHelper.showRecognizeOption(compositionFlagA, new CompositionDialogHelper.RecognizeOptionCallback() {
                            @Override
                            public void onConfirm() {
                                editAnswerComposition(editAnswerCompositionBean.getPractice_record_id(),
                                        editAnswerCompositionBean.getAnswer_text(), editAnswerCompositionBean.getAnswer_img());
                            }

                            @Override
                            public void onAlternative() {
                                webView.loadUrl("javascript: OCRImageByUrl()");
                            }
                        });
                    } else {
                        editAnswerComposition(editAnswerCompositionBean.getPractice_record_id(),
                                editAnswerCompositionBean.getAnswer_text(), editAnswerCompositionBean.getAnswer_img());
                    }
                }
                break;
                // Remaining-chances check from getCompsitionEditOcrTimes, using recognition mode
                // "2"; when the server reports "0" left, the page shows its no-chances tip.
                case -2200: {
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        final String img = (String) msg.obj;
                        uploadHelper.recognizeEnglishOcr("2", questionId, img, new ImageUploadHelper.EnglishOcrCallback() {
                            @Override
                            public void onSuccess(EnglishOcrByUrlBean ocrData, String resultText) {
                                if ("0".equals(ocrData.getLastCount())) {
                                    webView.loadUrl("javascript: showHtmlOcrTips()");
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                Toast.makeText(ResultActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                break;
                // Sub-question index from the page scripts (indexChange, timuChange,
                // timuchangedzw).
                default:
                    // 非负值为当前小题序号
                    if (msg.what > -1) {
                        // Keeps the cursor on the sub question the page now shows.
                        currentIndex3 = msg.what;
                        // The global position is the first index of the big question plus the sub
                        // index minus one, e.g. a big question starting at 5 with sub index 2
                        // gives 6.
                        testDataHelper.showQuestionIndex(prevText, nextText, smartTestInfos.size(),
                                testInfos.get(currentIndex2).getQuestionIndex() + currentIndex3 - 1, actionLayout);
                    }
                    break;
            }
        }
    };
    /**
     * Declared but not read or written anywhere in the shown methods.
     */
    private int audioCount = 0;
    private boolean audioAutoPlay = true;
    /**
     * Passed to the correction screen in getCompositionReview; it stays Integer.MAX_VALUE because
     * no shown method assigns it.
     */
    private int compositionLimit = Integer.MAX_VALUE;
    private boolean canRefresh = true;
    private boolean sleepFlag = false;
    private String smallMiddle = "";
    private String pendingText;
    private String lastBuffer = "";
    private boolean wifiAlert = false;
    private boolean needUpdate = false;
    /**
     * Redo count; mode 1 and 105 homework with the limited model reads it from the result bundle,
     * and doAgainTest passes it back to TestActivity.
     */
    private int practiceTimes = 999;//练习次数

    /**
     * Draws the pie once the practice result arrives, with a circle width of 70 and cakeScore over
     * cakeMaxScore.
     */
    private void CakeViewToFinish() {
        cakeView.setCircleWidth(70);
        cakeView.drawProgress(cakeScore, cakeMaxScore);
    }

    // 部分题型的小题数需从题目内容中统计
    private int chechType(int type, String content, int qsNum) {
        // For main types 2600, 2900 and 3300 the count is the number of "<Qs" tags in the content,
        // e.g. three tags give 3; other types keep the stored qsNum.
        return type == 2600 || type == 2900 || type == 3300 ? getQsNum(content, "<Qs") : qsNum;
    }

    /**
     * Asks for a storage path with 52428800 bytes (50 MB) free. The helper answers with the marker
     * strings "TOO_SMART" or "NO_PATH", which show a toast and return false; any other value is
     * taken as a path.
     */
    private boolean checkPath() {
        String path = StorageUtils.getStoragePath(52428800L);
        switch (path) {
            case "TOO_SMART":
                ToastUtils.showToast(this, "存储空间不足");
                return false;
            case "NO_PATH":
                ToastUtils.showToast(this, "sd卡不可用");
                return false;
            default:
                resourcePath = path + "Resource";
                return true;
        }
    }

    /**
     * One-shot gate: a finished page load opens it once and this call closes it again, so a second
     * tap before the next onPageFinished is refused with a toast.
     */
    private boolean checkWebViewFinish() {
        // 网页加载完成后才允许切换题目
        if (pageLoaded) {
            pageLoaded = false;
            return true;
        }
        Toast.makeText(ResultActivity.this, "亲，您点的太快了！", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Stops the media of the page being left: listening pages (mode 1) close their controls
     * through script, spoken pages (mode 2) stop the native player; other modes need nothing.
     */
    private void closeLastWebView() {
        if (displayMode == 1) {
            webView.loadUrl("javascript:closeControls()");
        } else if (displayMode == 2) {
            audioController.stop();
        }
    }

    /**
     * Splits the "Bitmaps" extra, written by CompositionHtmlBuilder.toPngBytes, back into images
     * by decoding until the stream reports no bytes left. Null or empty input gives an empty list.
     */
    private List<Bitmap> convertByteArrayToBitmapList(byte[] bytes) {
        List<Bitmap> bitmaps = new ArrayList<>();
        if (bytes != null && bytes.length > 0) {
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            while (stream.available() > 0) {
                bitmaps.add(BitmapFactory.decodeStream(stream));
            }
        }
        return bitmaps;
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Redo of the same set: stops page media, marks the test bundle as submitted in mode 0 with
     * config and practiceTimes, passes the current results and lastMode in extras, then closes
     * this screen.
     */
    private void doAgainTest() {
        closeLastWebView();
        testBundle.putBoolean("isSubmit", true);
        testBundle.putInt("testMode", 0);
        testBundle.putString("config", configJson);
        testBundle.putInt("practiceTimes", practiceTimes);
        extras.putInt("lastMode", lastMode);
        extras.putSerializable("testList", (Serializable) testInfos);
        TestActivity.startActivityForAgain(this, testBundle, extras);
        finish();
    }

    /**
     * Collects the ids of big questions whose result list isn't all right and starts a test of
     * just those; with every question right, or no questions, it only shows a toast and stays.
     */
    private void doErrorTest() {
        if (testInfos != null && testInfos.size() > 0) {
            ArrayList<String> errorTestIds = new ArrayList<>();
            for (int i = 0; i < testInfos.size(); i++) {
                TestInfo info = testInfos.get(i);
                List<TestResultInfo> resultList = info.getResultList();
                if (!testDataHelper.isAllRight(resultList)) {
                    errorTestIds.add(info.getTestId());
                }
            }
            if (errorTestIds.size() > 0) {
                TestActivity.startActivityForErrorTest(this, errorTestIds, practiceTestsBean, configJson);
                finish();
            } else {
                Toast.makeText(this, "全部做对了，亲！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "没有错题！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * History path, called after the local lists are built: fetches the server records for
     * "practiceRecordId", merges spoken scores into smartTestInfos and testInfos, then
     * getRandomSequence leads to the -1000 refresh. A failure shows its message and closes the
     * screen.
     */
    private void doOnBackground() {
        initProgressDialog();
        showProgressDialog();
        String ids = extras.getString("practiceRecordId");
        PracticeRequestParams observable = new PracticeRequestParams();

        RetrofitHandler.init().getTestsRecordByPracticeIds(observable.getTestsRecordByPracticeIdsParams(new String[]{ids}))
                .compose(RxTransformerHelper.observableIO2Main(getApplicationContext()))
                .subscribe(new BaseObserver<TestsRecordByPracticeidsBean>() {

                    @Override
                    protected void onSuccess(TestsRecordByPracticeidsBean bean) {
                        Map<String, List<Map<String, Object>>> map = testDataHelper.groupRecordsByTest(bean);
                        testDataHelper.fillSpokenScoresFromMaps(smartTestInfos, testInfos, map);
                        getRandomSequence();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            Toast.makeText(ResultActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        ResultActivity.this.finish();
                    }

                    @Override
                    protected void onMySubscribe(Disposable disposable) {

                    }
                });
    }

	/**
	 * Mode from "testMode" in the test bundle, -1 when missing; almost every branch of loading,
	 * page building and the buttons depends on it.
	 */
	private int testMode;
	/**
	 * Parsed from the "PaperId" string for modes 3 and 121 and copied into homeworkId, which the
	 * result request sends.
	 */
	private int paperId;
	private String durationText;//完成用时
	private StuHttpManager  audioHelper2;;
	private float scaleRatio;
	private float scoreValue1;
	private int indexOffset;
	/**
	 * Test bundle from the intent; it carries the mode, ids and settings, and is handed on
	 * unchanged to the redo and detail screens.
	 */
	private Bundle testBundle;
	private String questionDescribe ;//题目描述
	private int examType;
	private String subType;
	private String hint;//提示
	private String mainIdea;
	/**
	 * Copied from the "isEditAgain" extra in refreshView; when true the screen opens on the pages
	 * and the exit dialog uses the unfinished-questions text.
	 */
	private boolean hasPermission = false;
	private  MessageDialogBuilder inputHelper;
	private CompositionCorrectionApi chartHelper;
	
	/**
	 * Exit confirmation. With hasPermission the text says questions remain and the buttons read
	 * 返回/退出, otherwise it's a plain confirm. The first button does nothing, the second shows the
	 * progress dialog and finishes.
	 */
	private void initBuilderPop()
	{
		if(inputHelper == null)
			inputHelper = new MessageDialogBuilder(ResultActivity.this);
		if(hasPermission)
		{
			inputHelper.setMessage("还有题目没有完成，继续练习请按\n返回按钮，结束练习请按退出按钮");
			inputHelper.setFirstText("返回");
			inputHelper.setSecondText("退出");
		}
		else
		{
			inputHelper.setMessage("您确定退出结果展示吗！");
			inputHelper.setFirstText("取消");
			inputHelper.setSecondText("确定");
		}
		inputHelper.setFirstListener(new ActionCallback() {
			
			@Override
			public void onAction() {
			}
		});
		inputHelper.setSecondListener(new ActionCallback() {
			
			@Override
			public void onAction() {
				initProgressDialog();
				showProgressDialog();
				finish();
			}
		});
		inputHelper.build();
		inputHelper.show();
	}
	/**
	 * Downloads the thumbnail numbered thumbnailIndex to path. Its listener ignores every
	 * callback, and progress is limited to one callback at least 400 ms apart with speed updated
	 * every 300 ms.
	 */
	private  void downloadPic(final String path,int thumbnailIndex)
	{
		final BaseDownloadTask task= FileDownloader.getImpl().create("http://static.lecture-images.example/book/micro_lecture/thumbnail/"+thumbnailIndex+".png");
		// 本地的存储文件名
		task.setPath(path);
		task.setCallbackProgressTimes(1);
		task.setCallbackProgressMinInterval(400);
		task.setMinIntervalUpdateSpeed(300);
		task.setListener(new FileDownloadListener() {

			@Override
			protected void error(BaseDownloadTask task, Throwable e) {
			}

			@Override
			protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			}

			@Override
			protected void completed(BaseDownloadTask task) {
			}

			@Override
			protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			}

			@Override
			protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			}

			@Override
			protected void warn(BaseDownloadTask task) {
			}
		});
		// 启动
		task.start();
	}
	/**
	 * Saves an edited composition. On success it refetches the record for subTestId and closes the
	 * screen whether the refetch works or not, showing the refetch error after closing; a save
	 * error only shows a toast.
	 */
	private void editAnswerComposition(final String subTestId ,String answer,String eanswer){
		chartHelper.editAnswer(subTestId, answer, eanswer, new CompositionCorrectionApi.EditAnswerCallback() {

			@Override
			public void onSuccess(String msg) {
				Toast.makeText(ResultActivity.this, msg, Toast.LENGTH_SHORT).show();
				audioHelper2.getTestsRecordByPracticeIds(new String[]{subTestId}, new StuHttpManager.ErrorActionCallback() {

					@Override
					public void onSuccess() {
						finish();
					}

					@Override
					public void onError(int errorCode, String msg) {
						finish();
						Toast.makeText(ResultActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onError(String msg) {
				Toast.makeText(ResultActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 拍照图片识别ocr
	 * @param subTestId
	 */
	private void englishOcrByUrl(final String subTestId){
		// Recognition in two steps: mode "2" asks how many chances remain and the count is shown
		// for confirmation; only after confirming does mode "1" run the recognition and put the
		// text into the page.
		uploadHelper.recognizeEnglishOcr("2", questionId, subTestId, new ImageUploadHelper.EnglishOcrCallback() {

			@Override
			public void onSuccess(EnglishOcrByUrlBean byUrlBean, String qsNum) {
				if (byUrlBean.getLastCount() != null) {
					dataHelper.showRemainingOcrChances(byUrlBean.getLastCount(), new CompositionDialogHelper.WordCountCallback() {

						@Override
						public void onConfirm() {
							uploadHelper.recognizeEnglishOcr("1", questionId, subTestId, new ImageUploadHelper.EnglishOcrCallback() {

								@Override
								public void onSuccess(EnglishOcrByUrlBean ocrResult, String qsNum) {
									if (ocrResult.getText() != null) {
										// The text goes to the page with its image, escaped for a
										// JavaScript string, so the length counts each double quote
										// and line break as two characters.
										String data = ocrResult.getText().replace("\"", "\\\"").replace("\n", "\\n");
										// The page gets the text, its escaped length and the image
										// id; compositionOcrSuccesss then tells it recognition
										// finished.
										webView.loadUrl("javascript:showKeyBoardTextArea(\"" + data + "\",\""
												+ data.length() + "\",\"" + subTestId + "\")");
										webView.loadUrl("javascript:compositionOcrSuccesss()");
									}
									if (ocrResult.getMessage() != null) {
										Toast.makeText(ResultActivity.this, ocrResult.getMessage(),
												Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onError(String msg) {
									dataHelper.showTipMessage(msg);
								}
							});
						}
					});
				}
			}

			@Override
			public void onError(String msg) {
				dataHelper.showTipMessage(msg);
			}
		});
	}
	
	//顺序
	private String getBigOrder(int value){
		// Turns a zero-based position into a Chinese numeral for section headings, e.g. 0 gives 一,
		// 10 gives 十一, 20 gives 二十一 and 104 gives 一百零五; positions from 999 up give an empty
		// string.
		value = value+1;
		String order = "";
		String [] cns = {"一","二","三","四","五","六","七","八","九"};
		if(value<10){
			order = cns[value-1];
		}
		else if(value==10){
			order = "十";
		}
		else if (10<value&&value<100) {
			String vals = String.valueOf(value);
			int big = Integer.parseInt(vals.substring(0, 1));
			int small = Integer.parseInt(vals.substring(1, 2));
			if (small ==0) {
				order = cns[big-1]+"十";
			}else {
				if(big==1){
					order = "十" + cns[small-1];
				}
				else {
					order = cns[big-1]+"十" + cns[small-1];
				}
			}
		}
		else if(value==100){
			order = "一百";
		}
		else if (100<value&&value<1000) {
			String vals = String.valueOf(value);
			int big = Integer.parseInt(vals.substring(0, 1));
			int small = Integer.parseInt(vals.substring(1, 2));
			int minor = Integer.parseInt(vals.substring(2, 3));
			if (small ==0) {
				if (minor ==0) {
					order = cns[big-1]+"百";
				}else {
					order = cns[big-1]+"百零"+cns[minor-1];
				}
			}else {
				if(minor == 0){
					order = cns[big-1]+"百"+cns[small-1]+"十";
				}else {
					order = cns[big-1]+"百"+cns[small-1]+"十"+cns[minor-1];
				}
			}
		}
		return order;
	}
	//每道题得到属性
	private void  getEachTestDataForPaper (int position)
	{
		// Fills the question fields for homeworkType 1. Modes 105, -1 and 100 copy them from the
		// TestInfo and stop. Otherwise the heading comes from iniText.ini: sections after the
		// first are walked, adding each TestNum to offset until position falls inside, e.g.
		// TestNum 3 then 4 puts position 5 in the second section; the last Text read is split
		// after its first </p> into questionDescribe and sectionName.
		int offset = 0;
		int itemNum = 0;
		TestInfo cursorInfo = testInfos.get(position);//获取单项类型的的数据
		if(this.testMode == 105)
		{
			questionId = cursorInfo.getTestId();
			examType = cursorInfo.getTypeId();
			subType = "" + cursorInfo.getSubType();
			audioPath = cursorInfo.getTitle();
			return;
		}
		if(this.testMode ==-1 || this.testMode ==100)
		{
			questionId = cursorInfo.getTestId();
			questionDescribe = cursorInfo.getQuestionDescribe();
			sectionName = cursorInfo.getSubDes();
			audioPath = cursorInfo.getTitle();
			examType = cursorInfo.getTypeId();
			subType = "" + cursorInfo.getSubType();
			imagePath = cursorInfo.getQsContent();
			hint = cursorInfo.getHint();
			mainIdea = cursorInfo.getMainIdea();
			return ;
		}
		String path = testDataHelper.getHtmlDir(0L);
		BasicIniFile basicIniFile = new BasicIniFile();
		IniFileReader reader = new IniFileReader(basicIniFile, new File( path + "iniText.ini"));
		try {
			reader.read();
		} catch (IOException e) {
			e.printStackTrace();
			// A missing or unreadable ini file is rethrown as a RuntimeException, so the screen
			// stops rather than showing an empty heading.
			throw new RuntimeException("IO Exception:"+e);
		}
		// Section 0 holds the number of sections in ItemNum; sections 1 to ItemNum describe one
		// part each.
		itemNum = Integer.parseInt(basicIniFile.getSection(0).getItem("ItemNum").getValue());
		for(int i=1;i<itemNum + 1;i++)
		{
			Integer.parseInt(basicIniFile.getSection(i).getItem("MainType").getValue());
			int testNum = Integer.parseInt(basicIniFile.getSection(i).getItem("TestNum").getValue());
			offset = offset + testNum;
			String tree = basicIniFile.getSection(i).getItem("TreeName").getValue();
			String text = basicIniFile.getSection(i).getItem("Text").getValue().replace("<B>", "").replace("</B>", "").replace("<p></p>", "").replace("<tg>", "").replace("</tg>", "");
			text = text.replace("\"", "");
			if(text != null && !text.equals(""))
				this.sectionName = text;
			if(!TextUtils.isEmpty(tree))
				audioPath = tree;
			if(!TextUtils.isEmpty(text))
			{
				int index = text.indexOf("</p>");
				questionDescribe = text.substring(0, index + 4);

				sectionName = text.substring(index + 4);
			}
			// Stops at the first section whose cumulative count passes position, so later sections
			// don't overwrite the heading.
			if((position < offset -1 ) || (position == offset - 1 ))
			{
				break;
			}
		}

		questionId = cursorInfo.getTestId();
		examType = cursorInfo.getTypeId();
		subType = "" + cursorInfo.getSubType();
		indexOffset = cursorInfo.getQsNum();
		imagePath = cursorInfo.getQsContent();
		hint = cursorInfo.getHint();
		mainIdea = cursorInfo.getMainIdea();
		indexOffset = cursorInfo.getQsNum();
	}


	//每道题得到属性
	private void  getEachTestData(int position)
	{
		// Fills the shared question fields (questionId, examType, subType, imagePath, audioPath,
		// sectionName) for big question position; setWebView passes them to the page builders.
		// Modes 105, -1, 100 and 300 copy them from the TestInfo and stop.
		TestInfo cursorInfo = testInfos.get(position);//获取单项类型的的数据
		String dwSrc="";
		if(this.testMode ==105)
		{
			questionId = cursorInfo.getTestId();
			examType = cursorInfo.getTypeId();
			subType = "" + cursorInfo.getSubType();
			audioPath = cursorInfo.getTitle();
			return;
		}
		if(this.testMode ==-1 || this.testMode ==100 || this.testMode ==300)
		{
			questionId = cursorInfo.getTestId();
			questionDescribe = cursorInfo.getQuestionDescribe();
			sectionName = cursorInfo.getSubDes();
			audioPath = cursorInfo.getTitle();
			examType = cursorInfo.getTypeId();
			subType = "" + cursorInfo.getSubType();
			imagePath = cursorInfo.getQsContent();
			hint = cursorInfo.getHint();
			mainIdea = cursorInfo.getMainIdea();
			return ;
		}
		questionId = cursorInfo.getTestId();
		examType = cursorInfo.getTypeId();
		subType = "" + cursorInfo.getSubType();
		indexOffset = cursorInfo.getQsNum();
		imagePath = cursorInfo.getQsContent();
		hint = cursorInfo.getHint();
		mainIdea = cursorInfo.getMainIdea();
		audioPath= cursorInfo.getTitle();
		sectionName = cursorInfo.getSubDes();
		if(cursorInfo.getScore() == 0 && (cursorInfo.getScoreList() ==null || cursorInfo.getScoreList().size() == 0))
		{
			scoreValue1 = cursorInfo.getScore();
			cursorInfo.setScore(scoreValue1);
		}
		// Recounts sub questions for types 2600, 2900 and 3300 and stores the count on the
		// TestInfo below, so paging sees the same number.
		indexOffset =chechType(this.examType, imagePath, indexOffset);
		if(this.examType==3300)
		{
			audioPath = "阅读理解";
		}
		// For these modes the question audio is looked up by id in ts_lddw_index and appended to
		// the content inside <Af> tags; with no row the tags wrap an empty string, and with
		// several the last wins.
		if(this.testMode ==2 || this.testMode ==7
				|| this.testMode ==9 || this.testMode ==15
				|| this.testMode ==17|| this.testMode ==300)
		{
			String virArrayIdSql = "select DWSrc from ts_lddw_index where DWId = ?";
			Cursor virArrayIdCursor = database.rawQuery(virArrayIdSql, new String[]{questionId});
			while(virArrayIdCursor.moveToNext())
			{
				dwSrc = virArrayIdCursor.getString(0);
			}
			virArrayIdCursor.close();
			imagePath = imagePath + "<Af>"+dwSrc +"</Af>";
		}
		cursorInfo.setQsNum(indexOffset);
		// Score per sub question: the stored score, or the first entry of the score list when the
		// score is 0.
		float sc = cursorInfo.getScore();
		if(sc ==0 && (cursorInfo.getScoreList() !=null &&cursorInfo.getScoreList().size() > 0))
		{
			sc = cursorInfo.getScoreList().get(0);
		}
		// Subtypes 7101 to 7105 and 7107 show only the total; others show count and per-question
		// score, e.g. position 1 with 5 sub questions at 2.0 gives 二、计5小题，每小题2.0分，共10.0分.
		if(subType!= null){
			if(this.subType.equals("7101")||this.subType.equals("7102")||this.subType.equals("7103")||this.subType.equals("7104")||this.subType.equals("7105")||this.subType.equals("7107")){
				questionDescribe = this.getBigOrder(position)+"、"+"共"+sc+"分";
			}
			else { 
				questionDescribe = this.getBigOrder(position)+"、"+"计"+ cursorInfo.getQsNum() + "小题" + "，每小题"+sc+"分"+"，共"+ sc*cursorInfo.getQsNum()+"分";
			}
		}
	}
	
	//统计子串在字符串中出现的次数
	private int getQsNum(String text , String subStr)
	{
		// Counts non-overlapping occurrences from the length lost when they are removed: dropping
		// two "<Qs" (3 characters each) shortens the text by 6, giving 2.
		int count = text.length() - text.replace(subStr, "").length();
		count = count/subStr.length();
		return count;
	}
	/**
	 * Builds the three lists and the total score from the classroom test serialized under
	 * "classroomTeststBean" in the result bundle.
	 */
	private void getMyClassroomTestListData() {
		this.classroomTest = (ClassroomTeststBean) this.extras.getSerializable("classroomTeststBean");
		TestOrderInfo order = this.testDataHelper.buildTestOrder(this.classroomTest);
		this.testInfos = order.getTestList();
		this.smartTestInfos = order.getSmartTestList();
		this.listViewInfos = order.getMlistList();
		this.averageScore = testDataHelper.getTotalScore();
	}
	/**
	 * Builds one TestInfo from local tables: content, type and sub count from ts_test, the score
	 * through the helper (added to averageScore), the favourite flag from ts_personal_question,
	 * and one level entry per sub question (negative levels become 0), then appends it to
	 * testInfos.
	 */
	private void getTestData(String testId,int type)
	{
		TestInfo testInfo = new TestInfo();
		String testSql = "select ts_test.QsContent,ts_test.QsNum,ts_test.SubType,ts_test.TypeId from ts_test,ts_test_types_sub where ts_test.TestId = ? and ts_test.TypeId = ts_test_types_sub.MainType and ts_test.SubType = ts_test_types_sub.SubType";
		Cursor testCursor = database.rawQuery(testSql, new String[]{testId});
		int mainType = 0;
		int subType = 0;
		int  qsNum = 0;
		// If several rows match, the last one's values are kept; with none, the type and count
		// stay 0.
		while (testCursor.moveToNext()) {
			String  qsContent = testCursor.getString(0);
			qsNum = testCursor.getInt(1);
			subType = testCursor.getInt(2);
			mainType = testCursor.getInt(3);
			qsNum =testDataHelper.getQsNumber(mainType, qsContent, qsNum);
		}
		testCursor.close();
		testInfo.setTestId(testId);
		testInfo.setTypeId(mainType);
		testInfo.setSubType(subType);
		testInfo.setLevel(type);
		testInfo.setQsNum(qsNum);
		averageScore += testDataHelper.loadScoreForInfo(testInfo);
		testInfo.setStore(false);
		String qsSql = "select testid from ts_personal_question where testid = ? and type = 0";
		Cursor c = database2.rawQuery(qsSql, new String[]{testId});
		while (c.moveToNext()) {
			testInfo.setStore(true);
		}
		c.close();
		List<Integer> timeLevels = new ArrayList<Integer>();
		int realTimeLevel = 0;
		if(type<0){
			realTimeLevel = 0;
		}else{
			realTimeLevel = type;
		}
		for(int i=0;i<qsNum;i++){
			timeLevels.add(realTimeLevel);
		}
		testInfo.setLevelList(timeLevels);
		testInfos.add(testInfo);
	}
	/**
	 * A non-zero seed in the config means the order was randomized on the server: the returned
	 * list is applied to testInfos first. Both paths end by posting -1000, so refreshView runs on
	 * the main thread.
	 */
	private void getRandomSequence() {
		this.configJson = extras.getString("config");
		long seed = testDataHelper.getRandSeed(this.configJson);
		if(seed != 0)
		{
			audioHelper2.fetchRandomSequence(seed,100,new StuHttpManager.HttpErrorListCallback() {

				@Override
				public void OnHttpError(String msg) {
					Message message = handler.obtainMessage();
					message.what = -1000;
					message.obj = msg;
					handler.sendMessage(message);
				}

				@Override
				public void onSuccess(List<String> modifiedTests) {
					testDataHelper.fillRemoveStrings(modifiedTests, testInfos);
					handler.sendEmptyMessage(-1000);
				}
			});
		}
		else handler.sendEmptyMessage(-1000);
	}
	
	/**
	 * Sets the total from "aScore" and, when a title exists, replaces it with the count and total
	 * text, e.g. 12 sub questions and 100.0 give （共计12小题，总分100.0分）.
	 */
	private void getGYCardMessage()
	{
	    this.averageScore = extras.getFloat("aScore");
		if(this.bigTitle !=null)
		{
			if(this.bigTitle.contains("-"))
			{
				this.bigTitle = this.bigTitle.substring(0,this.bigTitle.lastIndexOf("-"));
			}
			this.bigTitle = "（共计" + smartTestInfos.size()+"小题，总分"+averageScore+"分）";
		}
	}
	
	/**
	 * Builds the header from the bundles: the title loses everything from its last "-", gains the
	 * count and total, and durationTime seconds become minutes and seconds, e.g. 125 gives
	 * 总用时：2分5秒.
	 */
	private void getCardMessage()
	{
		this.bigTitle = (String) testBundle.get("title");
		this.averageScore = extras.getFloat("aScore");
		this.configJson = testBundle.getString("config");
		int time = extras.getInt("durationTime");// 用时
		this.scaleRatio = extras.getFloat("score");//用户分数
		if(this.bigTitle !=null)
		{
			if(this.bigTitle.contains("-"))
			{
				this.bigTitle = this.bigTitle.substring(0,this.bigTitle.lastIndexOf("-"));
			}
			this.bigTitle = this.bigTitle +"（共计" + smartTestInfos.size()+"小题，总分"+averageScore+"分）";
		}
		int minute = (int)Math.floor(time / 60);
		int second = time - minute * 60;
		this.durationText = "总用时："+ minute + "分" + second+"秒";
	}
	
	/**
	 * 作文卡片加载
	 */
	private void getSixComposition(){
		// Composition header: the fixed title 写作文 plus count and total, and the time text built as
		// in getCardMessage.
		this.configJson = testBundle.getString("config");
		this.averageScore = extras.getFloat("aScore");
		this.scaleRatio = extras.getFloat("score");
		int time = extras.getInt("durationTime");// 用时
		int minute = (int)Math.floor(time / 60);
		int second = time - minute * 60;
		this.durationText = "总用时："+ minute + "分" + second+"秒";
		
		this.bigTitle="写作文";
		this.bigTitle = this.bigTitle +"（共计" + smartTestInfos.size()+"小题，总分"+averageScore+"分）";
	}
	
	/**
	 * Reads title, total, config, duration and score of a homework record matched by local id and
	 * homework id; each row overwrites the fields, and the title is trimmed at its last "-".
	 */
	private void getHomeWork(String practiceId,String localId) {
		String sql = "select distinct th.title,th.score,th.config,tr.duration_time,tr.score from ts_homework as th,ts_practice_record as tr where th.id = tr.practice_id and tr.localid = ?"
				+ " and th.id = ?";
		Cursor cursor = database2.rawQuery(sql, new String[]{localId, practiceId});
		while (cursor.moveToNext()) {
			this.bigTitle = cursor.getString(0);
			this.averageScore = cursor.getFloat(1);
			this.configJson = cursor.getString(2);
			int time = cursor.getInt(3);
			this.scaleRatio = cursor.getFloat(4);
			if(this.bigTitle.contains("-"))
			{
				this.bigTitle = this.bigTitle.substring(0,this.bigTitle.lastIndexOf("-"));
			}
			this.bigTitle = this.bigTitle+"（共计" + smartTestInfos.size()+"小题，总分"+averageScore+"分）";
			int minute = (int)Math.floor(time / 60);
			int second = time - minute * 60;
			this.durationText = "总用时："+ minute + "分" + second+"秒";
		}
	}

	/**
	 * Reads duration, score, total and config from the practice record, then the paper name from
	 * ts_paper_info; with no name the title falls back to 考场试卷.
	 */
	private void getPaper(String localId) {
		String sql = "select distinct duration_time,score,ascore,config from ts_practice_record where localid = ?";
		Cursor cursor = database2.rawQuery(sql, new String[]{localId});
		while (cursor.moveToNext()) {
			int time = cursor.getInt(0);
			this.scaleRatio = cursor.getFloat(1);
			this.averageScore = cursor.getFloat(2);
			this.configJson = cursor.getString(3);
			int minute = (int) Math.floor(time / 60);
			int second = time - minute * 60;
			this.durationText = "总用时：" + minute + "分" + second
					+ "秒";
		}
		cursor.close();
		String paperSql = "select distinct PaperName from ts_paper_info where PaperId = " + paperId;
		Cursor paperCursor = database.rawQuery(paperSql, null);
		while(paperCursor.moveToNext())
			this.bigTitle = paperCursor.getString(0);
		paperCursor.close();
		if(!TextUtils.isEmpty(this.bigTitle))
		{
			if(this.bigTitle.contains("-"))
			{
				this.bigTitle = this.bigTitle.substring(0,this.bigTitle.lastIndexOf("-"));
			}
		}
		else this.bigTitle ="考场试卷";
		this.bigTitle = this.bigTitle+"（共计" + smartTestInfos.size()+"小题，总分"+averageScore+"分）";
	}
	private ResourceDownloader personalTestHelper;
	private int userId;
	private int knowledgeCount;
	private UserRoleManager boundStatusChecker;
	/**
	 * "isFromResult" from the test bundle in mode 16; when true, micro lectures are left out of
	 * the pages and the result list.
	 */
	private boolean isFromResult;
	private int highLevelCount;
	private boolean isWeiKeWork;
	private boolean isSyncFlag;
	private boolean isVipHw;
	private boolean isCloudHw;
	private int limitMinute;
	private String answerImgUrl;
	private int knowledgeGradeFlag;
	private String essayTitle;
	/**
	 * Builds the request parameters for the micro lecture list in setWeiKe.
	 */
	private PracticeWeikesLoader synthesizerHelper;
	private boolean isPYConfig;
	private int pageIndex;
	private HomeworkConfigReader audioHelper;
	String answerType;
	private boolean isHasAnswer;
	private String correctAnswer;
	private String inputText;
	private String lastOcrText;
	private String resultText;
	private String compositionPid;
	private boolean isNewZhixue;
	private boolean isNoImg;
	private int scoreLevel;
	private boolean isNeedToRefresh = true;
	private boolean isHasSound = true;
	private boolean isShowTestScore = true;
	private boolean isParsingQuestion = true;
	private boolean isEvaluationModel = true;
	private boolean isOnlyShowCurrent = true;
	private boolean isShowAnalysis = true;
	/**
	 * "hwModel" from the test bundle for modes 1 and 105; 2 is the limited-count model that reads
	 * canPracticeTimes and isScoreDisplay.
	 */
	private int practiceLimit = 0;
	private int startApply = 0;

    private boolean isNormalMode = true;//当前是否是正常模式，两种模式：测试和标记
	/**
	 * MAX_VALUE stands for unlimited attempts unless the limited-count model overrides it.
	 */
	//可重做次数
	private int canPracticeTimes = Integer.MAX_VALUE;
	/**
	 * Read from "isCanShowScore" in initDataHomework and cleared for a fresh practice; refreshView
	 * sums group scores only when it is set, and the list hides earned scores in mode 105 past
	 * stage 0 when it isn't.
	 */
	private boolean isShowScore = true;
	private String configResult = "";
	private boolean hasValidConfig = false;
	private boolean isExtra = false;

	/**
	 * Setup after initView: creates the helpers, reads both bundles, sets the mode flags from
	 * testMode, loads the results by "practiceOrRecord", then requests the knowledge summary and
	 * the micro lectures.
	 */
	private void initData() {
		commentHelper = new CompositionHtmlBuilder(this);
		dataHelper = new CompositionDialogHelper(this);
		uploadHelper = new ImageUploadHelper(this);
		chartHelper = new CompositionCorrectionApi(this);
		reportHelper = new PracticeRecordSubmitter(this);
		boundStatusChecker = UserRoleManager.getInstanceWithFlag(this);
		testDataHelper = new TestRecordHelper(this);

		new CompositionHtml(this);

		personalTestHelper = new ResourceDownloader(this);
		audioHelper2 = new StuHttpManager(this);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		prefHelper = new SharedPrefsHelper(this);// 获取用户当前选择的版本/阶段年级/上下册

		// Holds the saved version id from preferences; store() sends it as SaveVersion.
		lastOcrText = prefHelper.getString3("versionId");
		gradeId = prefHelper.getString3("gradeId");
		unitId = prefHelper.getString3("unitId");
		userId = MyApplication.getUserId();
		Intent intent = getIntent();
		testBundle = intent.getBundleExtra("testBundle");
		extras = intent.getBundleExtra("resultBundle");

		practiceTestsBean = (PracticeTestsBean) testBundle
				.getSerializable("practiceTestsBean");

		topicGraspView.setVisibility(View.GONE);
		graspView.setVisibility(View.GONE);

		integerList = new ArrayList<Integer>();

		synthesizerHelper = new PracticeWeikesLoader(this);
		compositionRecordHelper = new CompositionRecordHelper(this);
		answerType = MyApplication.getInstance().getIsValidate();
		// 版本信息

		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			// The app version name ends up in rateText as userId-V followed by the version.
			essayTitle = pinfo.versionName;
			int versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (testBundle == null || extras == null) {
			return;
		}

		int isExercise = testBundle.getInt("examMode", 0);

		testMode = testBundle.getInt("testMode", -1);

		PracticeTestsBean.InfoBean.TestsBean.ConfigBean config = null;
		// Homework modes: the work id becomes both testRecordId and the numeric homeworkId, so it
		// must parse as an int.
		if(testDataHelper.isType1Or105(testMode)){
			pendingText = testBundle.getString("workId");
			testRecordId = pendingText;
			homeworkId = Integer.parseInt(pendingText);
			isWeiKeWork = testBundle.getBoolean("isWeiKeWork", false);
			isSyncFlag=testBundle.getBoolean("isSelfCorrect", false);
			isVipHw=testBundle.getBoolean("isVipHw", false);
			isCloudHw=testBundle.getBoolean("isCloudHw", false);
			limitMinute=testBundle.getInt("limitMin",1);
			practiceLimit = testBundle.getInt("hwModel", 1);

			// The limited model reads the allowed count, the used count and the score-display
			// switch; otherwise isNormalMode stays true.
			if(practiceLimit==2){//有限次数型
				canPracticeTimes = testBundle.getInt("canPracticeTimes",Integer.MAX_VALUE);
				practiceTimes = extras.getInt("practiceTimes",-1);
				isNormalMode = testBundle.getBoolean("isScoreDisplay",true);
			}
			// Every display flag follows isNormalMode, so turning score display off hides scores,
			// analysis and evaluation together.
			isNeedToRefresh = isNormalMode;
			isHasSound = true;
			isShowTestScore = isNormalMode;
			isParsingQuestion = isNormalMode;
			isEvaluationModel = isNormalMode;
			isShowAnalysis = isNormalMode;
			isOnlyShowCurrent = isNormalMode;
			if(practiceTestsBean!=null){
				try {
					config = practiceTestsBean.getInfo().getTests().getConfig();
				} catch (Exception e) {
					e.printStackTrace();
				}
				isPYConfig = testDataHelper.isWholeScoreMode(config,0);
			}
			if (audioHelper == null) {
				audioHelper = new HomeworkConfigReader(this);
			}
			// Written-answer homework picks practiceType 1 when the config is self-correcting and
			// 2 otherwise; without written answers it stays 0.
			int ishasAnswer = 0;
			try {
				ishasAnswer = practiceTestsBean.getInfo().getTests().getConfig().getIsWritten();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(ishasAnswer==1){
				isHasAnswer = true;
			}
			try {
				configJson = extras.getString("config");
				if (!TextUtils.isEmpty(configJson)) {
					isExtra = audioHelper.isZhibi(configJson);
				}
				hasValidConfig = audioHelper.isSelfCorrect(configJson);
			} catch (Exception e) {
				e.printStackTrace();
			}

			practiceType = 0;
			if(isHasAnswer){
				if(hasValidConfig){
					practiceType = 1;
				}else{
					practiceType = 2;
				}
			}

		}else{
			// Papers need "PaperId" as a numeric string; it becomes the homework id sent with the
			// result request.
			if (testMode == 3) {
				paperId = Integer.parseInt(testBundle.getString("PaperId"));
				int testFlag = testBundle.getInt("ExWritten",-1);
				configJson = extras.getString("config");
				if(practiceTestsBean!=null){
					try {
						config = practiceTestsBean.getInfo().getTests().getConfig();
					} catch (Exception e) {
						e.printStackTrace();
					}
					isPYConfig = testDataHelper.isWholeScoreMode(config,0);
				}
				homeworkId = paperId;
			} else if (testMode == 17) {
				correctAnswer = testBundle.getString("typeId");
			} else if (testMode == 16) {

				inputText = testBundle.getString("knowledgeId");
				isFromResult = testBundle.getBoolean("isFromResult", false);

			} else if (testMode == 50) {

				inputText = testBundle.getString("knowledgeId");

				int weiKeId = testBundle.getInt("weiKeId",0);

			} else if (testMode == 15) {
				isNeedToRefresh = true;
				isHasSound = true;
				isShowTestScore = true;
				isParsingQuestion = false;
				isEvaluationModel = true;
				if(duration==1){
					isShowAnalysis = false;
					isOnlyShowCurrent = false;
				}else{
					isShowAnalysis = true;
					isOnlyShowCurrent = true;
				}
			} else if (testMode == 14) {
				isNeedToRefresh = true;
				isHasSound = true;
				isShowTestScore = false;
				isParsingQuestion = false;
				isEvaluationModel = true;
				if(duration==1){
					isShowAnalysis = false;
					isOnlyShowCurrent = false;
				}else{
					isShowAnalysis = true;
					isOnlyShowCurrent = true;
				}
			} else if (testMode == 121) {
				paperId = Integer.parseInt(testBundle.getString("PaperId"));
				knowledgeGradeFlag = testBundle.getInt("kgxx", 0);
				homeworkId = paperId;
			}else if(testMode==2){
				correctAnswer = testBundle.getString("typeId");
			}else if(testMode==300){//写作配置
				try {
					configJson = extras.getString("config");
					if(audioHelper == null){
						audioHelper = new HomeworkConfigReader(this);
					}
					configResult = audioHelper.getCompositionWord(configJson);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// pendingText is set only on the homework path, so the config readers below run only
		// there.
		if (pendingText != null) {
			if(audioHelper.isYancheng(configJson)){
				isNewZhixue = true;
			}else{
				isNewZhixue = false;
			}
			if(audioHelper.isNoImg(configJson)){
				isNoImg = true;
			}else{
				isNoImg = false;
			}

			configResult = audioHelper.getCompositionWord(configJson);
		}

		// Chooses the loader: 1 a history record, 2 a classroom result, anything else the lists
		// passed from the test screen.
		duration = extras.getInt("practiceOrRecord", -1);

		compositionStatus = (CompositionStatusBean) extras
				.getSerializable("compositionStatusBean");
		homeworkDetail = (UserPracticeDetailBean.UserHomeworkDetailBean) extras
				.getSerializable("userHomeworkDetailBean");
		if (duration == 1) {// 历史记录

			initRecordData();
			upDataTestRecord();

		} else if (duration == 2) {

			initMyClassroomData();
			if (!isFinishing()) {
				showResultData();
			}

		} else {
			initPracticeData();
			refreshView();

			// Work type sent with the result request: "1" homework, "2" paper, "3" anything else;
			// type "3" also sends the question ids.
			if (testMode == 1) {
				answerImgUrl = "1";
			} else if (testMode == 3) {
				answerImgUrl = "2";
			} else {
				answerImgUrl = "3";
			}

			// Homework whose record syncs to the teacher also syncs the quality composition; other
			// modes only sync the record and fetch ads.
			if (testMode == 1 || testMode == 105) {

				qualityCompositionPid = extras
						.getString("qualityCompositonPid");
				compositionPid = extras.getString("compositonPId");
				 if (pendingText != null) {
					 if(audioHelper.isSyncToTcById(pendingText)){
						 upDataTestRecordAndSyncQuality();
					 }else{
						 upDataTestRecord();
					 }
				 }
			} else {
				upDataTestRecord();
			}
		}
		if (testMode == 105 || testMode == 8) {
			footerLayout.setVisibility(View.GONE);
			headerLayout.setVisibility(View.GONE);
		}
		// childType comes from "practiceType" in initDataHomework. The value "8" hides the bars the same
		// way modes 105 and 8 do.
		if (childType != null && "8".equals(childType)) {
			footerLayout.setVisibility(View.GONE);
			headerLayout.setVisibility(View.GONE);
		}

		// Number of groups, shown in the summary line built by setColor.
		knowledgeListSize = listViewInfos.size();
		HomeworkApi api = new HomeworkApi(this);
		showProgressDialog();
		// For work type "3" each test id is parsed to an int and sent, so the ids must be numeric.
		if (answerImgUrl != null && answerImgUrl.equals("3")) {
			for (int i = 0; i < testInfos.size(); i++) {
				questionId = testInfos.get(i).getTestId();
				int questId = Integer.parseInt(questionId);
				integerList.add(questId);
			}
		}
		api.requestPracticeResult(homeworkId, answerImgUrl, integerList,
				new HomeworkApi.PracticeResultCallback() {

					@Override
					public void onSuccess(PracticeResultBean bean) {
						dismissProgressDialog();
						Log.v("PracticeResultBean", "" + bean);

						// Knowledge points below level 70 count as poorly mastered (correctCount)
						// and the rest as mastered (highLevelCount). With no knowledge list the
						// summary bars are hidden, but setColor still runs.
						if (bean != null && bean.getList() != null) {
							if (bean.getList().getKnowledgeList() != null
									&& bean.getList().getKnowledgeList()
											.size() > 0) {
								knowledgeCount = bean.getList()
										.getKnowledgeList().size();
								knowledgeTotal = bean.getList()
										.getKnowledgeList().size();
								for (int i = 0; i < knowledgeTotal; i++) {
									if (bean.getList().getKnowledgeList()
											.get(i).getLevel() < 70) {
										correctCount += 1;
									}
								}

								for (int i = 0; i < knowledgeTotal; i++) {
									if (bean.getList().getKnowledgeList()
											.get(i).getLevel() >= 70) {
										highLevelCount += 1;

									}
								}
								CakeViewToFinish();
							} else {
								footerLayout.setVisibility(View.GONE);
								headerLayout.setVisibility(View.GONE);
							}

							setColor(bean);
						} else {
							Toast.makeText(app, "当前暂无数据",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(String err) {

					}
				});

		setWeiKe();
	}

	/**
	 * Needs 5 MB free for the HTML directory, or nothing loads. Mode 1 builds the order as a
	 * practice; others build it as a composition and hide the footer, keeping the old lists if the
	 * builder returns null.
	 */
	private void initDataHomework() {
		String htmlDir = testDataHelper.getHtmlDir(5L * 1024 * 1024);
		if (TextUtils.isEmpty(htmlDir)) {
			return;
		}
		childType = testBundle.getString("practiceType");
		isShowScore = extras.getBoolean("isCanShowScore", true);
		if (testMode == 1) {
			TestOrderInfo testOrderInfo = testDataHelper
					.buildPracticeOrder(practiceTestsBean);
			testInfos = testOrderInfo.getTestList();
			smartTestInfos = testOrderInfo.getSmartTestList();
			listViewInfos = testOrderInfo.getMlistList();
			averageScore = testDataHelper.getTotalScore();

			homeworkType = testDataHelper.getCounter();
		} else {
			TestOrderInfo testDataOrder = testDataHelper
					.buildCompositionOrder(practiceTestsBean);
			if (testDataOrder != null) {
				testInfos = testDataOrder.getTestList();
				smartTestInfos = testDataOrder.getSmartTestList();
				listViewInfos = testDataOrder.getMlistList();
				averageScore = testDataHelper.getTotalScore();

				homeworkType = testDataHelper.getCounter();
			}
			footerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the saved level for the test (last row wins, 0 if none) and builds the test with
	 * getTestData.
	 */
	private void initDataSingleTest() {

		String testId = testBundle.getString("testId");
		String sql = "select distinct level from ts_personal_test_level where test_id = ?"
				+ " and type = 0";
		Cursor cursor = database2.rawQuery(sql, new String[] { testId });
		int level = 0;
		while (cursor.moveToNext()) {
			level = cursor.getInt(0);
		}
		cursor.close();
		getTestData(testId, level);
	}

	/**
	 * Question bank records: mode 14 launchers store the bean under "practiceTestsBeanctk" and
	 * mode 15 under "practiceTestsBeanjtk", so both keys are tried.
	 */
	private void initDataQuestionBankRecord() {

		practiceTestsBean = (PracticeTestsBean) extras
				.getSerializable("practiceTestsBeanctk");
		if (practiceTestsBean == null) {
			practiceTestsBean = (PracticeTestsBean) extras
					.getSerializable("practiceTestsBeanjtk");
		}
		TestOrderInfo testOrderInfo = testDataHelper
				.buildPracticeOrder(practiceTestsBean);
		testInfos = testOrderInfo.getTestList();
		smartTestInfos = testOrderInfo.getSmartTestList();
		listViewInfos = testOrderInfo.getMlistList();
		averageScore = testDataHelper.getTotalScore();

		homeworkType = testDataHelper.getCounter();
	}

	/**
	 * Paper records (modes 3 and 121) use the same practice ordering as homework.
	 */
	private void initDataPaper() {

		TestOrderInfo testOrderInfo = testDataHelper
				.buildPracticeOrder(practiceTestsBean);
		testInfos = testOrderInfo.getTestList();
		smartTestInfos = testOrderInfo.getSmartTestList();
		listViewInfos = testOrderInfo.getMlistList();
		averageScore = testDataHelper.getTotalScore();

		homeworkType = testDataHelper.getCounter();
	}

	/**
	 * Composition records (mode 8) start from the practice ordering; initRecordData then regroups
	 * them with TestOrderBuilder.
	 */
	private void initDataWriting() {

		TestOrderInfo testOrderInfo = testDataHelper
				.buildPracticeOrder(practiceTestsBean);
		testInfos = testOrderInfo.getTestList();
		smartTestInfos = testOrderInfo.getSmartTestList();
		listViewInfos = testOrderInfo.getMlistList();
		averageScore = testDataHelper.getTotalScore();
		homeworkType = testDataHelper.getCounter();
	}

	/**
	 * Starts with empty lists so a failed load leaves no nulls; the screen closes if the HTML
	 * directory is missing, or with a toast when no tests come back.
	 */
	private void initMyClassroomData() {
		listViewInfos = new ArrayList<ListViewInfo>();
		testInfos = new ArrayList<TestInfo>();
		smartTestInfos = new ArrayList<SmartTestInfo>();
		String htmlDir = testDataHelper.getHtmlDir(5L * 1024 * 1024);
		if (htmlDir == null) {
			finish();
			return;
		}
		getMyClassroomTestListData();
		ArrayList list = (ArrayList) extras
				.getSerializable("MyAnswerDetailBean");
		if (testInfos != null && testInfos.size() > 0) {
			testDataHelper.fillSpokenScores(smartTestInfos,
					testInfos, list);
		} else {
			finish();
			Toast.makeText(this, "数据库缺少数据，请使用网站查看该练习记录", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Everything comes from "resultBundle". A fresh practice clears isShowScore, which hides the score of modes 1 and 105 past stage 0.
	 */
	private void initPracticeData() {
		// Reads the keys written by setStartActivityIntent; the lists arrive already built by the
		// test screen.
		homeworkType = extras.getInt("HomeworkType", 0);
		bigTitle = extras.getString("bigTitle");
		durationText = extras.getString("timeStr");

		scaleRatio = extras.getFloat("totalScore", 0);
		averageScore = extras.getFloat("ascore", 0);

		listViewInfos = (List<ListViewInfo>) extras.getSerializable("lists");
		testInfos = (ArrayList<TestInfo>) extras.getSerializable("testList");
		smartTestInfos = (ArrayList<SmartTestInfo>) extras
				.getSerializable("smartTestList");
		practiceRecordLocalId = extras.getString(
				"practiceRecordLocalId");
		isShowScore = false;
	}

	/**
	 * Creates the shared non-cancelable dialog once; later calls reuse it, and showProgressDialog
	 * needs it to exist.
	 */
	private void initProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("请稍等");
			progressDialog.setMessage("数据加载中！");
			progressDialog.setCancelable(false);
		}
	}

	/**
	 * History path: builds the lists by mode, writes them back into the result bundle for the redo
	 * path, then fetches server records (doOnBackground) or closes with a toast when nothing was
	 * built. Any exception while building counts as no data.
	 */
	private void initRecordData() {
		listViewInfos = new ArrayList<ListViewInfo>();
		testInfos = new ArrayList<TestInfo>();
		smartTestInfos = new ArrayList<SmartTestInfo>();
		String htmlDir = testDataHelper.getHtmlDir(5L * 1024 * 1024);
		if (htmlDir == null) {
			finish();
			return;
		}
		homeworkType = 0;
		practiceRecordId = extras.getString("practiceRecordId");// 取出当前历史记录的ID，用来重考
		practiceRecordLocalId = extras
				.getString(
				"practiceRecordLocalId");

		try {
			switch (testMode) {
			case 1:
				answerImgUrl = "1";
				initDataHomework();
				getCardMessage();
				break;
			case 3:
				answerImgUrl = "2";
				initDataPaper();
				getCardMessage();
				break;
			case 8:
				answerImgUrl = "3";
				initDataWriting();
				getSixComposition();
				// Composition records are regrouped by TestOrderBuilder, and only its first order
				// is used.
				if (testInfos.size() > 0) {
					List<TestOrderInfo> testOrderInfo = new TestOrderBuilder()
							.buildTestOrder(testInfos);
					testInfos = testOrderInfo.get(0).getTestList();
					listViewInfos = testOrderInfo.get(0).getMlistList();
					smartTestInfos = testOrderInfo.get(0).getSmartTestList();
				}
				break;
			case 105:
				answerImgUrl = "1";
				initDataHomework();
				getCardMessage();
				break;
			case 14:
			case 15:
				initDataQuestionBankRecord();
				setCardOrder();
				break;
			case 121:
				answerImgUrl = "2";
				initDataPaper();
				getCardMessage();
				break;
			}

			// Stored under the keys initPracticeData reads, so a redo started from this record
			// gets the same lists.
			setRecordDataToBundle(extras, listViewInfos, testInfos,
					smartTestInfos, bigTitle, durationText, scaleRatio, averageScore, homeworkType);
		} catch (Exception e) {
			e.printStackTrace();
			testInfos = null;
		}

		if (testInfos != null && testInfos.size() > 0) {
			doOnBackground();
		} else {
			finish();
			Toast.makeText(this, "数据库缺少数据，请使用网站查看该练习记录", Toast.LENGTH_LONG)
					.show();
		}

	}
    RelativeLayout editLayout;
    // 返回按钮
    private ImageView backIcon, backImageView;
    private TextView nameText;
    private boolean bannerClosed;
    private TextView progressText;
    private MyListView answerListView;
    private String audioUrl;
    private RelativeLayout boundStatusLayout;
    private RelativeLayout bottomLayout2;

    /**
     * When false, the list shows "--" for earned scores and only the full score.
     */
    private boolean isSubmitEnabled = true;
    /**
     * Stage used by refreshView and the list: 0 shows scores normally; for homework modes, 1 shows
     * the teacher-review text and 2 the self-correction text. No shown method assigns it, so it
     * stays 0.
     */
    private int stageIndex;

    private List<String> answerTexts;
    private List<String> imageNames;
    private ListenHtmlBuilder answerHelper;
    private HtmlQuestionBuilder answerHtmlHelper;
    private SpokenHtmlBuilder compositionHelper;
    private HtmlCreator dataLoader;
    private TextView storeIcon2;
    private RelativeLayout bottomLayout3;
    private boolean isCompositionFlagB;

    private ImageView shareImage;


    //初始化视图控件
    private void initView() {
        // Binds every view before initData runs, since initData and refreshView change visibility
        // and text on these fields.
        titleLabel = (TextView) findViewById(R.id.testWorkTitle);
        hintText = (TextView) findViewById(R.id.view_test_work_hint);
        descText = (TextView) findViewById(R.id.jhxActivity_describe);
        // Chained assignments make aliases: prevPageButton is currentIndexText and nextPageButton
        // is totalCountText, and contentLayout, editLayout and listLayout are one view, so a
        // change through one name shows under the others.
        prevPageButton = currentIndexText = (TextView) findViewById(R.id.jhxActivity_current_index);
        nextPageButton = totalCountText = (TextView) findViewById(R.id.jhxActivity_total_count);
        expandLayout = (RelativeLayout) findViewById(R.id.activity_rl2);
        centerLayout = (RelativeLayout) findViewById(R.id.activity_rl);
        LinearLayout doneLayout = (LinearLayout) findViewById(R.id.details_ll_done);
        editLayout = contentLayout = listLayout = (RelativeLayout) findViewById(R.id.jhxActivity_typeEdit);
        detailLayout = (RelativeLayout) findViewById(R.id.jhxActivity_type);
        ImageView homeImageView = (ImageView) findViewById(R.id.application_home);
        ImageView editIcon = (ImageView) findViewById(R.id.weike_icon_edit);
        backImageView = (ImageView) findViewById(R.id.bianji_back);
        storeIcon = (ImageView) findViewById(R.id.application_store);
        bottomText = (TextView) findViewById(R.id.application_bianji_bottom_text);
        answerListView = (MyListView) findViewById(R.id.application_answer_listview);
        nextText = (TextView) findViewById(R.id.application_bianji_icon_next);
        prevText = (TextView) findViewById(R.id.application_bianji_icon_back);
        scoreView = (TextView) findViewById(R.id.application_bianji_score);
        nameText = (TextView) findViewById(R.id.application_bianji_icon_name);
        TextView shareText = (TextView) findViewById(R.id.application_bianji_icon_share);
        CirclePercentView percentView = (CirclePercentView) findViewById(R.id.application_bianji_percentView);
        webView = (MyWebView) findViewById(R.id.app_bianji_answerHtml);
        scrollView = (ObservableNestedScrollView) findViewById(R.id.bianzhu_scrollView);
        scrollView.scrollTo(0, 0);
        answerListView.setFocusable(false);
        topicGraspView = (TopicGraspView) findViewById(R.id.kpd_ts_view);
        graspView = (KnowledgeGraspView) findViewById(R.id.kpd_zl_view);
        lectureView = (MicroLectureItemView) findViewById(R.id.wkbj_view);
        bottomLayout2 = (RelativeLayout) findViewById(R.id.bianji_bottom_one);
        adView = (AdvertisementView) findViewById(R.id.application_bianji_virtualbar);
        descText.getPaint().setFakeBoldText(true);
        boundStatusLayout = (RelativeLayout) findViewById(R.id.wcxz_zlts_statusLayout);
        cakeView = (CakeView2) findViewById(R.id.cakeView);
        doneText = (TextView) findViewById(R.id.details_tv_done);
        accuracyText = (TextView) findViewById(R.id.accuracy_tv);
        timeText = (TextView) findViewById(R.id.time_tv);
        progressText = (TextView) findViewById(R.id.restore_progress_tv);
        countText = (TextView) findViewById(R.id.num_of_test_tv);
        RelativeLayout jhxBottomLayout = bottomLayout = (RelativeLayout) findViewById(R.id.jhx_bottom);
        bottomLayout3 = (RelativeLayout) findViewById(R.id.jhx_bottom2);
        shareImage = answerIcon = (ImageView) findViewById(R.id.details_share_iv);
        storeIcon2 = statusText = (TextView) findViewById(R.id.results_iv);
        footerLayout = (RelativeLayout) findViewById(R.id.wcxz_xzmxz_relativeLayout);
        headerLayout = (RelativeLayout) findViewById(R.id.wcxz_ts_relativeLayout);
        hintLabel = (TextView) findViewById(R.id.bianji_shengcheng_jietuan);
        rateText = (TextView) findViewById(R.id.application_bianji_acitivity_desc);
        backIcon = (ImageView) findViewById(R.id.jhx_back);
        sendIcon = (ImageView) findViewById(R.id.bianzhu_do_recomment);
        bannerLayout = (RelativeLayout)findViewById(R.id.bianji_shengcheng_start_layout2);
        homeImageView.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        storeIcon.setOnClickListener(this);
        nameText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        boundStatusLayout.setOnClickListener(this);
        bottomText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        bottomLayout3.setOnClickListener(this);
        bottomLayout2.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        // The banner fades out over one second, five seconds after start, and is then removed;
        // bannerClosed prevents a second fade.
        if (!bannerClosed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bannerLayout.animate().alpha(0).setDuration(1000).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            bannerLayout.setVisibility(View.GONE);
                            bannerClosed = true;
                        }
                    });


                }
            },5000);
        }

        sendIcon.setOnTouchListener(new TouchDragListener(this));

        hintText.setText(pageTitle);

        // sectionIndex is read after layout, when getBottom is valid; the scroll listener compares
        // the scroll offset with it.
        scoreView.post(new Runnable() {
            @Override
            public void run() {
                sectionIndex = scoreView.getBottom();
            }
        });
        // Sets the header text as the list scrolls past the bottom of the score view.
        scrollView.setScrollViewListener(new ObservableNestedScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(ObservableNestedScrollView observableScrollView, int x, int top, int oldX, int oldY) {
                if (sectionIndex > top) {
                    if (!pageTitle.equals(hintText.getText().toString())) {
                        hintText.setText("结果展示");
                    }
                } else {
                    if (pageTitle.equals(hintText.getText().toString())) {
                        hintText.setText(pageTitle);
                    }
                }
            }
        });

        hintLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            strengthenNow();
            }
        });
        // Opens the homework detail with the per-test result lists keyed by test id, the groups
        // and the numeric id list.
        accuracyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultActivity.this, DetailHomeWorkActivity.class);
                intent.putExtra("homeworkId", homeworkId);
                intent.putExtra("testBundle", testBundle);
                intent.putExtra("lastValues", currentPosition);
                intent.putExtra("workType", answerImgUrl);
                intent.putExtra("mlistList", (Serializable) listViewInfos);
                HashMap testListMap = new HashMap<>();
                for (int i = 0; i < testInfos.size(); i++) {
                    testListMap.put(testInfos.get(i).getTestId(), testInfos.get(i).getResultList());
                }
                intent.putExtra("testListMap", testListMap);
                intent.putExtra("isVipHw",isCompositionFlagB);
                intent.putIntegerArrayListExtra("str", (ArrayList<Integer>) integerList);
                startActivity(intent);
            }
        });
    }

    //初始化xml文件解析的工具
    private void initXmlParse() {
        // Called on every refreshView and showResultData, so the page builders and the audio
        // player are recreated for each load.
        answerHelper = new ListenHtmlBuilder();
        jsToAndroid = new JsToAndroid();
        compositionHelper = new SpokenHtmlBuilder();
        audioController = new ExamAudioPlayer(this);
        reciteDomparser = new Recite_DomparseXml();
        dataLoader = new HtmlCreator("R");
        answerHtmlHelper = new HtmlQuestionBuilder(this);
        microVideoController = new MicroLectureHtmlBuilder(this);
    }


    /**
     * Last step of setWebView. When micro lectures are wanted their HTML replaces the empty weikes
     * div before loading; an empty lecture list loads the page unchanged, and an error only shows
     * a toast.
     */
    private void isNeedShowWeiKe(String result, boolean needWeike) {
        if (result != null) {
            if (needWeike) {
                final String[] weikestr = {result};
                final StringBuilder builder = new StringBuilder();
                microVideoController.loadWeikeHtml(questionId, new MicroLectureHtmlBuilder.WeikeLoadCallback() {
                    @Override
                    public void onEmpty() {loadHtml(result);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(ResultActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("JavascriptInterface")
                    @Override
                    public void onSuccess(String htmlContent) {
                        builder.append(htmlContent);
                        weikestr[0] = weikestr[0].replace("<div id=\"weikes\"></div>",builder.toString());
                        loadHtml(weikestr[0]);
                    }

                });
            } else {
                loadHtml(result);
            }
        }
    }

    /**
     * Writes the page to txthtml.html in the HTML directory, downloads its audio and images first
     * if any are listed, then points the WebView at the directory. The lists are cleared after
     * each download, whether it worked or not.
     */
    private void loadHtml(String htmlContent) {
        final String fileDir = testDataHelper.getHtmlDir(5242880L);
        if (TextUtils.isEmpty(fileDir)) {
            finish();
        }
        testDataHelper.writeFile(htmlContent, fileDir, "txthtml.html");
        if ((answerTexts != null && answerTexts.size() > 0) || (imageNames != null && imageNames.size() > 0)) {
            personalTestHelper.downloadMp3AndImages(answerTexts, imageNames, new SimpleCallback() {
                @Override
                public void onComplete() {
                    testDataHelper.setupWebView(webView, fileDir);
                    if (answerTexts != null) {
                        answerTexts.clear();
                    }
                    if (imageNames != null) {
                        imageNames.clear();
                    }
                }

                @Override
                public void onFail(String error) {
                    testDataHelper.setupWebView(webView, fileDir);
                    if (!TextUtils.isEmpty(error)) Toast.makeText(ResultActivity.this, error, Toast.LENGTH_SHORT).show();
                    if (answerTexts != null) {
                        answerTexts.clear();
                    }
                    if (imageNames != null) {
                        imageNames.clear();
                    }
                }
            });
        }else{
            testDataHelper.setupWebView(webView, fileDir);
        }
    }

    /**
     * Shares the link with the app logo as thumbnail when the share helper finds the messaging app
     * installed; otherwise asks the user to install it.
     */
    final void openWeChat(String mShareUrl) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        DialogHelper.ShareHelper shareHelper = new DialogHelper.ShareHelper(this);
        if (shareHelper.isWeChatInstalled()) {
            shareHelper.shareWebPage(mShareUrl, "ai答疑", "ai答疑", bmp);
        } else {
            Toast.makeText(app, "请安装微信后再次尝试", Toast.LENGTH_SHORT).show();
        }
    }

    //更新数据的刷新在这里进行
    private void refreshView() {
        // Recomputes group and sub-question scores from testInfos before any text is built.
        testDataHelper.computeScores(listViewInfos, smartTestInfos, testInfos, 1);
        nextText.setText(bigTitle);
        rateText.setText(MyApplication.getUserId() + "-V" + essayTitle);
        prevText.setText(durationText);
        if (testMode == 105 || testMode == 121) {
            storeIcon.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
        }
        // Homework modes past stage 0 with scores shown recompute the score as the sum of group
        // scores, e.g. groups of 10.0 and 15.5 give 25.5.
        if (testDataHelper.isType1Or105( testMode) && stageIndex != 0) {
                if (isShowScore) {
                    scaleRatio = 0.0f;
                    for (int i = 0; i < listViewInfos.size(); i++) {
                        scaleRatio += listViewInfos.get(i).getScore();
                    }
                    if (canPrev){
                        // A full mark of exactly 100 needs no percentage; otherwise the percentage
                        // helper scales the score to 100.
                        if (averageScore == 100.0f) {
                            audioUrl = "本次得分：" + scaleRatio + "分";
                        } else {
                            audioUrl = "本次得分：" + scaleRatio + "分（百分制：" + testDataHelper.percentage(scaleRatio,  averageScore) + "）";
                        }
                    }else{
                        audioUrl = "本次得分：--分（百分制：--）";
                    }
                } else if (stageIndex == 1) {
                    if (isExtra) {
                        if (homeworkDetail != null&&homeworkDetail.getPScore()!=null ) {
                            audioUrl = "批改分数为" + homeworkDetail.getPScore() + "分";
                        }else{
                            audioUrl = "请等待本班教师批阅";
                        }
                    } else {
                        audioUrl = "请等待本班教师批阅";
                    }
                } else {
                    if (stageIndex == 2&&!hasFetched) {
                        audioUrl = "您可自行申请作文批改";
                    }
                }
             } else{
                if (canPrev){
                if (averageScore == 100.0f) {
                    audioUrl = "本次得分：" + scaleRatio + "分";
                } else {
                    audioUrl = "本次得分：" + scaleRatio + "分（百分制：" + testDataHelper.percentage(scaleRatio, averageScore) + "）";
                }
              }else{
                    audioUrl = "本次得分：--分（百分制：--）";
                }
            }
        scoreView.setText(audioUrl);
        // A new adapter per refresh binds the current listViewInfos.
        resultAdapter = new ResultGroupAdapter(listViewInfos);
        answerListView.setAdapter(resultAdapter);
        initXmlParse();
        hasResults = testDataHelper.hasListenOrSpeak(testInfos);
        if (duration != 1 && duration != 2 ) {
            // countA holds the helper's type 1400 result only for a fresh practice;
            // SpokenCloseHint resets it to 0.
            countA =testDataHelper.hasType1400(testInfos);
        }
        if (testDataHelper.isPracticeTypeEight( testMode, pendingText)) {
            expandLayout.setVisibility(View.GONE);
            centerLayout.setVisibility(View.GONE);
        }

        // "isEditAgain" opens straight on the question pages, hides back and favourite, shows the
        // submit text, and loads the first big question if none is loaded.
        hasPermission = extras.getBoolean("isEditAgain", false);
        if (hasPermission) {
            backImageView.setVisibility(View.GONE);
            storeIcon.setVisibility(View.GONE);
            bottomText.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            if (currentIndex2 == -1) {
                upDataWebView(0);
            }
            isFirstLoad = false;
        }
        // Mode 14 hides the title and removes the bottom margin of the binding prompt.
        if (testMode == 14) {
            titleLabel.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) boundStatusLayout.getLayoutParams();
            lp.bottomMargin=0;
            boundStatusLayout.setLayoutParams(lp);
        }
    }

// 标记或取消标记题目
    private void setBiaoji(int status, int sequence) {
        // sequence is one-based over smartTestInfos; status 0 marks, 1 unmarks, and any other
        // value changes nothing.
        SmartTestInfo item = smartTestInfos.get(sequence-1);
        if (status == 0) {
            item.setSign(true);
            Toast.makeText(this, "已标记为待确认题~", Toast.LENGTH_SHORT).show();
        } else if (status == 1) {
            item.setSign(false);
            Toast.makeText(this, "该题标记已取消~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Question-bank records (modes 14 and 15) are regrouped by TestOrderBuilder, keeping only its
     * first order.
     */
    private void setCardOrder() {
        if (testMode==14||testMode==15){
            if (testInfos.size()>0){
                List<TestOrderInfo> lists= new TestOrderBuilder().buildTestOrder(testInfos);
                testInfos = lists.get(0).getTestList();
                listViewInfos = lists.get(0).getMlistList();
                smartTestInfos = lists.get(0).getSmartTestList();
            }
        }
    }

    /**
     * Builds the two summary lines. pageIndex counts groups whose earned score differs from the
     * full score. Colour spans cover the numbers at fixed offsets, one longer for two-digit
     * counts, e.g. with 5 points the count spans index 2 to 3 of "共 5 个…". Each line's last
     * character is covered by a 35 by 35 image.
     */
    private void setColor(PracticeResultBean result) {
        pageIndex = 0;
        for (int i = 0; i < listViewInfos.size(); i++) {
            if (listViewInfos.get(i).getaScore()!=listViewInfos.get(i).getScore()){
                pageIndex++;
            }
        }
        SpannableString text = new SpannableString("共 " + knowledgeCount + " 个考察点,  " + correctCount + " 个掌握较差差");
        SpannableString typeText = new SpannableString("共 " + knowledgeListSize + " 类题型,  " + pageIndex + " 类题型需要提高高");

        if (knowledgeListSize >=10 && correctCount >=10){
            typeText.setSpan(new ForegroundColorSpan(Color.parseColor("#0FA2FF")), 2,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            typeText.setSpan(new ForegroundColorSpan(Color.parseColor("#E95356")), 13, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            typeText.setSpan(new ForegroundColorSpan(Color.parseColor("#0FA2FF")), 2,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            typeText.setSpan(new ForegroundColorSpan(Color.parseColor("#E95356")), 10, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (knowledgeCount >= 10){
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#0FA2FF")), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#E95356")), 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#0FA2FF")), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#E95356")), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int textLength = text.length();
        int typeTextLength = typeText.length();
         //为文字添加插图片用来代替特殊符号的显示
        Drawable drawable = getResources().getDrawable(R.drawable.line_red);
        drawable.setBounds(0, 0, 35, 35);
        VerticalCenterImageSpan span = new VerticalCenterImageSpan(drawable);
        text.setSpan(span, textLength-1, textLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        typeText.setSpan(span, typeTextLength-1, typeTextLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        timeText.setText(text);
        progressText.setText(typeText);
        // Both progressText and countText show the same typeText.
        countText.setText(typeText);
    }



    /**
     * Writes the built lists and header under the same keys initPracticeData reads.
     */
    private void setRecordDataToBundle(Bundle resultBundle,
                                       List<ListViewInfo> mlistList, List<TestInfo> testList,
                                       List<SmartTestInfo> smartTestList, String answerBigTitle, String answerTimeText,
                                       float totalValue, float aSumScore, int anInt) {
        resultBundle.putSerializable("lists", (Serializable) mlistList);
        resultBundle.putSerializable("testList", (Serializable) testList);
        resultBundle.putSerializable("smartTestList", (Serializable) smartTestList);
        resultBundle.putString("bigTitle", answerBigTitle);
        resultBundle.putString("timeStr", answerTimeText);
        resultBundle.putFloat("totalScore", totalValue);
        resultBundle.putFloat("ascore", aSumScore);
        resultBundle.putInt("HomeworkType", anInt);
    }
// 设置滑块的高度
    private void setSliderHeight(int currentHeight) {
        // Page types 1 to 5 all take the same script call; other types ignore the height.
        switch (displayMode) {
            case 1:
                webView.loadUrl("javascript:setSliderHeight("+currentHeight+")");
                break;
            case 2:
                webView.loadUrl("javascript:setSliderHeight("+currentHeight+")");
                break;
            case 3:
                webView.loadUrl("javascript:setSliderHeight("+currentHeight+")");
                break;
            case 4:
                webView.loadUrl("javascript:setSliderHeight("+currentHeight+")");
                break;
            case 5:
                webView.loadUrl("javascript:setSliderHeight("+currentHeight+")");
                break;
        }
    }

    /**
     * Launcher for a just-finished practice: "practiceOrRecord" 0 sends initData down the
     * fresh-practice path with the lists passed in. practiceTimes is unboxed into the bundle, so
     * it must not be null.
     */
    public static void setStartActivityIntent(Context context,
                                              Bundle answerBundle, List<ListViewInfo> mlistList,
                                              List<TestInfo> variousList, List<SmartTestInfo> smartTestList,
                                              String answerBigTitle, String answerTimeText, float totalValue,
                                              float aSumScore, int anInt, String practiceRecordLocalId, String qualityCompositonPid, String compositonPId,String config,Integer practiceTimes) {
        Intent intent = new Intent(context, ResultActivity.class);
        Bundle resultBundle = new Bundle();
        resultBundle.putSerializable("lists", (Serializable) mlistList);
        resultBundle.putSerializable("testList", (Serializable) variousList);
        resultBundle.putSerializable("smartTestList", (Serializable) smartTestList);
        resultBundle.putString("bigTitle", answerBigTitle);
        resultBundle.putString("timeStr", answerTimeText);
        resultBundle.putFloat("totalScore", totalValue);
        resultBundle.putFloat("ascore", aSumScore);
        resultBundle.putInt("HomeworkType", anInt);
        resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
        resultBundle.putSerializable("compositionStatusBean", null);
        resultBundle.putInt("practiceOrRecord", 0);
        resultBundle.putString("qualityCompositonPid", qualityCompositonPid);
        resultBundle.putString("compositonPId", compositonPId);
        resultBundle.putString("config",config);
        resultBundle.putInt("practiceTimes",practiceTimes);
        intent.putExtra("testBundle", answerBundle);
        intent.putExtra("resultBundle", resultBundle);
        context.startActivity(intent);
    }

	private List<String> answerVoices;
	private List<String> picurls;
	/**
	 * Mark state per sub question of the current page (0 marked, 1 not), rebuilt in setWebView;
	 * mode 100 passes null.
	 */
	private List<Integer> answerList;
	private CompositionRecordHelper compositionRecordHelper;
	private String recordTag;
	private boolean isAnimating;
	private CompositionStatusBean compositionStatusOld;
	private StuHttpManager clipboardHelper;
	private List<MicroLectureStudyDataNew.ExpandWeikesBean> expandList;
	private boolean hasConfig;
	private JsToAndroid jsToAndroid;
	private String fanwentitle;
	/**
	 * One-based global index of the current big question's first sub question, set in
	 * upDataWebView; page scripts and the mark loop use it.
	 */
	private int fromPage;
	private AdvertisementView advertisementView;
	private PracticeWeikesLoader practiceWeikesLoader;
	private String imgid;
	private String audioId;
	private float perverilegescore;
	private HomeworkConfigReader homeworkConfigReader;
	private StuHttpManager httpManager;
	private boolean showComment;
	private boolean canReplay = true;
	private boolean autoPlay = true;
	private boolean enableSound = true;
	private boolean canRetry = true;
	private int scoreFlag = 0;
	private boolean hasCompositionFlag = false;

	/**
	 * Builds the HTML for big question currentIndex2 by displayMode and hands it to
	 * isNeedShowWeiKe. Sub-question results are packed into compositionData as
	 * status#!#score#!#answer, status 0 right and 1 wrong, e.g. a right "B" worth 2.0 gives
	 * 0#!#2.0#!#B; showAnalyze parses them after the page loads.
	 */
	private void setWebView(int position) {
		TestInfo testInfo = testInfos.get(currentIndex2);
		indexOffset = testInfo.getQsNum();
		List<TestResultInfo> list = new ArrayList<>();
		String htmlBuff = null;
		List knowlist;
		if(testMode == 100){
			answerList = null;
			hasConfig =true;
			knowlist = null;
		}else{
			knowlist = testInfos.get(currentIndex2).getLevelList();
			answerList = new ArrayList<>();
			// 每个小题的标记状态：0 已标记，1 未标记
			int signState = -1;
			// Reads the mark of each sub question of this big question from the global list.
			for(int i = 0;i < indexOffset;i++) {
				// fromPage is one-based, so fromPage - 1 + i is the zero-based global index of sub
				// question i.
				int indexnum = fromPage -1 +i;
				if(smartTestInfos.get(indexnum).isSign()){
					signState = 0;
				}else if(!smartTestInfos.get(indexnum).isSign()){
					signState = 1;
				}

				answerList.add(signState);
			}
		}
		
			list = testInfo.getResultList();
		
		    // One slot per sub question; slots beyond the result list stay null, and showAnalyze
		    // treats null as unanswered.
		    compositionData =new String[testInfo.getQsNum()];
			if (list != null) {
				// 每个小题的结果：状态#!#得分#!#用户答案
				for (int i = 0; i < list.size(); i++) {
					// A right answer gets status 0, any other 1.
					if (list.get(i).isTrue()) {
						compositionData[i] = "0#!#" + list.get(i).getQuestiobScore()
								+ "#!#" + list.get(i).getUserAnswer();
					} else {
						compositionData[i] = "1#!#" + list.get(i).getQuestiobScore()
								+ "#!#" + list.get(i).getUserAnswer();
					}
				}
			} else {
				// Without results every sub question is wrong with 0.0 and an empty answer.
				for (int i = 0; i < testInfo.getQsNum(); i++) {
					compositionData[i] = "1#!#" + 0.0 + "#!#" + "";
				}
		     }
		
		boolean isNeedShowWeiKe ;
		// Micro lectures are left out for mode 50, pages opened from a result, and mode 1 with
		// hasSubFlag; setWeiKe applies the same test to the lecture list.
		if(testMode == 50 || isFromResult || testMode == 1 && hasSubFlag){
			isNeedShowWeiKe = false;
		}else{
			isNeedShowWeiKe = true;
		}
		Map<String, String> zzzwHashMap = new HashMap<String, String>();// 智能作文
		if(testMode == 105){
			zzzwHashMap = testInfo.getZzzwMap();
		}
		isAnimating = false;
		if(testDataHelper.isType1Or105(testMode) || testMode == 8){
			isAnimating = true;
		}
		// "E" in marking mode (isNormalMode false), "R" otherwise; the builders and showAnalyze
		// pick different scripts by it.
		String mode;
		if(!isNormalMode){
			mode = "E";
		}else{
			mode = "R";
		}
		
		// Only these modes reload the question fields here. Other modes take the title and content
		// that getEachTestData or getEachTestDataForPaper read for this question.
		if (testMode == 1 || testMode == 3 || testMode == 121) {
			// These modes reload the fields from the TestInfo and set canRetry from the config.
			questionId = testInfo.getTestId();
			questionDescribe = testInfo.getQuestionDescribe();
			sectionName = testInfo.getSubDes();
			audioId = testInfo.getTitle();
			examType = testInfo.getTypeId();
			subType = "" + testInfo.getSubType();
			imgid = testInfo.getQsContent();
			hint = testInfo.getHint();
			mainIdea = testInfo.getMainIdea();
			indexOffset = testInfo.getQsNum();
			if (testDataHelper.showContent(configJson, 1)) {
				canRetry = true;
			} else {
				canRetry = false;
			}

		} else {
			// Other modes use the title and content set by getEachTestData or
			// getEachTestDataForPaper.
			audioId = audioPath;
			imgid = imagePath;
		}

		try {

			switch (displayMode) {

			case 1:
				// Listening page; the builder keeps the parsed answers that showAnalyze reads
				// back.
				htmlBuff = answerHelper.buildPageHtml(this,questionId, position, examType,subType,sectionName,audioId,imgid,fromPage,questionDescribe,smartTestInfos.size(), knowlist, answerList, 2, isScoreVisible, enableSound, indexOffset, canRetry);
				answerVoices = answerHelper.getAudioList();
				picurls = answerHelper.getImageList();
				webView.addJavascriptInterface(jsToAndroid, "jsToAndroid");
				break;
			case 2:
				// 当前页之前所有小题的数量
				int sum = 0;
				// Sums the sub questions of all earlier big questions.
				for (int i = 0; i < position; i++) {
					sum = sum + testInfos.get(i).getQsNum();
				}
				// pageNum is the global range covered, e.g. earlier questions totalling 4 with 3
				// sub questions here give 5-7; one sub question gives just 5.
				int lastNum = indexOffset + sum;
				int firstNum = sum + 1;
				String pageNum;
				if (lastNum == firstNum) {
					pageNum = "" + firstNum;
				} else {
					pageNum = firstNum + "-" + lastNum;
				}
				audioController.setWebView(webView);
				// Special spoken subtypes build an exam paper and give it to the audio player.
				if(testDataHelper.isSpecialSubType(subType)){
					ExamPaper mExamPaper = new ExamPaper();
					mExamPaper.setTestId(questionId);
					mExamPaper.setTitle(imgid);
					reciteDomparser.RecordandRelate(mExamPaper,subType);
					htmlBuff = reciteDomparser.get1621AnswerHtml(this,mExamPaper, fromPage,smartTestInfos.size(), -1.0F, "user", "answer", 5.0F, answerList, knowlist, subType,canReplay,isScoreVisible);
					audioController.setExamPaper(mExamPaper);
					picurls = reciteDomparser.getSpoken1621ImageResource();
					webView.addJavascriptInterface(jsToAndroid, "jsToAndroid");
				} else if ("7101".equals(subType) || "7102".equals(subType)||"7103".equals(subType)||"7104".equals(subType)
						||"7105".equals(subType)||"7106".equals(subType)||"7107".equals(subType)) {
					float userego = 0.0F;
					// For 7105 and 7106 the summed sub-question score is stored as text in
					// Methods.currentTitle.
					if("7105".equals(subType) || "7106".equals(subType)){
						if (list != null && list.size() > 0){
							for (int j = 0; j < list.size(); j++) {
								userego += list.get(j).getQuestiobScore();
							}
							Methods.currentTitle = "" + userego;
						}
					}
					htmlBuff = reciteDomparser.createHtml(this, testInfo,questionId,"" + examType, position+1,sectionName,audioId,fromPage,questionDescribe,smartTestInfos.size(), knowlist, answerList, null,"R",!isNeedShowWeiKe,canReplay,autoPlay,isScoreVisible,enableSound,canNext);
					audioController.setDataMap(reciteDomparser.getMp3(0));
					webView.addJavascriptInterface(jsToAndroid, "jsToAndroid");
				} else {
					// The spoken page score is the sum of the result scores, counted only when
					// per-sentence scores exist.
					float score = 0.0F;
					float[] lmxhscores = testInfos.get(position).getSpokenEachScore();
					if(lmxhscores != null && lmxhscores.length >0 && list != null && list.size() > 0){
						for (int j = 0; j < list.size(); j++){
							score += list.get(j).getQuestiobScore();
						}
					}
					if(lmxhscores == null || lmxhscores.length <= 0){
						lmxhscores = new float[0];
					}
					Map<String, Object> childMap_1400 = testInfo.getChildMap_1400();
					List<SpeakResultBean> spokenSenLevelList = testInfo.getSpokenSenLevelList();
					htmlBuff = compositionHelper.buildPage(this,position,1,1,"",0,questionId,examType,imgid,audioId,sectionName,smartTestInfos.size(),knowlist,pageNum,questionDescribe,perverilegescore,answerList,lmxhscores,score,false,scoreFlag,canReplay,isScoreVisible,hasConfig,subType,indexOffset,knowledgeGradeFlag,currentIndex,childMap_1400,spokenSenLevelList,canRetry, this.hint);
					picurls = compositionHelper.collectHints();
					webView.addJavascriptInterface(jsToAndroid, "jsToAndroid");
					audioController.setTeststruct(compositionHelper.getRenderer(),canReplay);

					// Subtype 1603 with a structure id enables the model essay request (-1603).
					if(subType.equals("1603") && !TextUtils.isEmpty(testInfo.getStructureId())){
						fanwenTitle = testInfo.getStructureId();
					}
				}
				break;
			case 3:
				htmlBuff = reciteDomparser.createHtml(this, testInfo,questionId,"" + examType, position+1,sectionName,audioId,fromPage,questionDescribe,smartTestInfos.size(), knowlist, answerList, testInfos.get(currentIndex2).getRemoveStr(),mode,!isNeedShowWeiKe,canReplay,autoPlay,isScoreVisible,enableSound,canNext);
				picurls = reciteDomparser.getImageNames();
				webView.addJavascriptInterface(jsToAndroid, "jsToAndroid");
				break;
			case 4:
				// A fresh creator with the mode letter, so each page starts with empty image
				// names.
				if(!isNormalMode){
					dataLoader = new HtmlCreator("E");
				}else{
					dataLoader = new HtmlCreator("R");
				}
				List<String> userAnswerList = new ArrayList<>();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						userAnswerList.add(list.get(i).getUserAnswer());
					}
				}
				htmlBuff = dataLoader.createHtml(this, questionId, "" + examType,subType, imgid, this.hint, "" + fromPage, smartTestInfos.size(), knowlist, audioId, sectionName, questionDescribe, position+1, answerList, userAnswerList,testInfos.get(currentIndex2).getRemoveStr(),
						compositionData, !isNeedShowWeiKe, autoPlay, isScoreVisible, enableSound, canNext);
				picurls = dataLoader.getImageNames();
				webView.addJavascriptInterface(this, "android");
				break;
			case 5:
				String recordId = compositionRecordHelper.getCompositionRecord(testInfos.get(currentIndex2).getTestId(), recordTag);
				// Ordinary questions use the question builder. Mode 105 uses the smart composition
				// map, and mode 8, childType "8" or type 2700 other than subtype 2704 use the
				// composition builder.
				if(testMode != 105 && testMode != 8 && !"8".equals(childType) && (examType != 2700 || "2704".equals(subType))){
					htmlBuff = answerHtmlHelper.createHtml(this,questionId,examType,subType,audioId,questionDescribe,sectionName,imgid,indexOffset,this.hint,mainIdea,position+1,fromPage,smartTestInfos.size(),knowlist,answerList,mode,compositionData,!isNeedShowWeiKe,isAnimating,compositionStatusOld,recordId,autoPlay,isScoreVisible,enableSound,canNext,compositionFlagA,false,"");
					picurls = answerHtmlHelper.getImages();
				}else {
					// "EA" replaces the mode letter for compositions when hasCompositionFlag is
					// set.
					if(hasCompositionFlag){
						mode = "EA";
					}
					if(testMode == 105){
						htmlBuff = commentHelper.buildQuestionHtml(zzzwHashMap,questionId,examType,subType,fromPage,smartTestInfos.size(),answerList,mode,false,isAnimating,compositionStatusOld,recordId, "", compositionFlagA,isRefreshable,showComment,configResult,isExtra);
					}else if(testMode == 8 || "8".equals(childType)||(examType == 2700 && !"2704".equals(subType))){
						htmlBuff = commentHelper.buildCompositionHtml(questionId,examType,subType,audioId,questionDescribe,sectionName,imgid,indexOffset,this.hint,mainIdea,position+1,fromPage,smartTestInfos.size(),knowlist,answerList,mode,compositionData,!isNeedShowWeiKe,isAnimating,compositionStatusOld,recordId,autoPlay,isScoreVisible,enableSound,canNext,compositionFlagA,false,"",isRefreshable,showComment,configResult,isExtra);
						picurls = commentHelper.getImageUrls();
					}
				}
				webView.addJavascriptInterface(this, "android");
				break;
			default:
				break;
			}

		} catch (Exception e) {
			// A builder exception becomes an error page with the sub-question number, user id,
			// question id and crash report, so the WebView still loads.
			htmlBuff = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"/></head><body>"
					+ "<h2 style=\"font-size:18px;\">第" + fromPage + "小题解析出错"
					+ ",userId：" + userId + "，试题号:" + questionId + "</h2>"
					+ "<p style=\"font-size:20px\">"
					+CrashHandler.buildCrashReport(e)
					+ "</p>"
					+ "</body></html>";
		}

		// Loading is asynchronous; webviewFinish runs when the page finishes.
		isNeedShowWeiKe(htmlBuff, isNeedShowWeiKe);
	}

	/**
	 * Requests the micro lectures for this homework. The section shows when the list isn't null,
	 * the mode isn't excluded as in setWebView, and the view accepts the data; anything else,
	 * including a failure, hides it.
	 */
	private void setWeiKe(){
		try {
			RetrofitHandler.init().getPracticeWeikes(synthesizerHelper.buildRequestParams("0",  "" + homeworkId))
					.compose(RxTransformerHelper.observableIO2Main(this))
					.subscribe(new BaseObserver<MicroLectureStudyDataNew>() {
						@Override
						protected void onSuccess(MicroLectureStudyDataNew mlsdn) {
							expandList = mlsdn.getExpandWeikes();

							if (expandList != null) {
								lectureView.setVisibility(View.VISIBLE);
								bottomLayout2.setVisibility(View.VISIBLE);
								if(testMode == 50 || isFromResult || testMode == 1 && hasSubFlag){
									lectureView.setVisibility(View.GONE);
									bottomLayout2.setVisibility(View.GONE);
								}else{
									if (!lectureView.setData(expandList)) {
										lectureView.setVisibility(View.GONE);
										bottomLayout2.setVisibility(View.GONE);
									}
								}
							}else{
								lectureView.setVisibility(View.GONE);
								bottomLayout2.setVisibility(View.GONE);
							}
						}

						@Override
						protected void onFailure(String message) {
							Toast.makeText(ResultActivity.this,message, Toast.LENGTH_SHORT).show();
							lectureView.setVisibility(View.GONE);
							bottomLayout2.setVisibility(View.GONE);
						}

						@Override
						protected void onMySubscribe(Disposable disposable) {
							RxDisposableManagerImpl.getInstance().add("getPracticeWeikes", disposable);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//录音路径数据
	private String[] compositionData; //作文数据
	private String keyboardPrefix = "";
	private String keyboardSuffix = "";

	/** 普通试题显示类型 */
	private void showAnalyze() {
		// Pushes the stored answers into the loaded page; the three flags become "1" for true and
		// "2" for false, as the scripts expect.
		String mIsScoreVisible = "2";
		if (isScoreVisible) {
			mIsScoreVisible = "1";
		}
		String mAutoPlay = "2";
		if (autoPlay) {
			mAutoPlay = "1";
		}
		String mEnableSound = "2";
		if (enableSound) {
			mEnableSound = "1";
		}
		// The script and data layout depend on the page type set in upDataWebView.
		switch (displayMode) {
		case 1:
			// Listening pages: walks compositionData with the builder's answer list and builds
			// three #!#-joined strings: statuses (1 when empty), correct answer numbers and user
			// answers (*** when missing). The listed subtypes instead get a script array of
			// answers.
			listenResults = answerHelper.answerResults;
			StringBuffer sb = new StringBuffer();
			sb.append("new Array(");
			String result = "";// 答案
			String answerNo = "";// 正确答案
			String empty = "";
			// e.g. entries 0#!#1.0#!#A and null give statuses "0#!#1" and answers "A#!#***".
			for (int i = 0; i < compositionData.length; i++) {
				ListenHtmlResult lhs = listenResults.get(i);
				if (i == 0) {
					answerNo = lhs.getAnswerNo();
					if (null == compositionData[i]) {
						if (subType.equals("1307") || subType.equals("1320")
								|| subType.equals("1321")
								|| subType.equals("1326")
								|| subType.equals("1324")
								|| subType.equals("1322")
								|| subType.equals("1323")
								|| subType.equals("1327")
								|| subType.equals("1329")
								 || subType.equals("7301")
								|| subType.equals("1311") || subType.equals("1310")) {
							sb.append("\"***\"");
						} else {
							result += "***";
						}
						empty = "1";
					} else {
						String[] ss = compositionData[i].split("#!#");
						empty = ss[0];
						if (subType.equals("1307")
								|| subType.equals("1320")
								|| subType.equals("1321")
								|| subType.equals("1326")
								|| subType.equals("1324")
								|| subType.equals("1322")
								|| subType.equals("1323")
								|| subType.equals("1327")
								|| subType.equals("1329")
								 || subType.equals("7301")
								|| subType.equals("1311") || subType.equals("1310")) {
							if (ss.length == 2) {
								sb.append("\"***\"");
							} else {
								sb.append("\"" + ss[2] + "\"");
							}
						} else {
							if (ss.length == 2) {
								result += "***";
							} else {
								result = ss[2];
							}
						}
					}
				} else {
					answerNo += "#!#" + lhs.getAnswerNo();
					if (null == compositionData[i]) {
						empty += "#!#1";
						if (subType.equals("1307") || subType.equals("1320")
								|| subType.equals("1321")
								|| subType.equals("1326")
								|| subType.equals("1324")
								|| subType.equals("1322")
								|| subType.equals("1323")
								|| subType.equals("1327")
								|| subType.equals("1329")
								 || subType.equals("7301")
								|| subType.equals("1311") || subType.equals("1310")) {
							sb.append(",\"***\"");
						} else {
							result += "#!#***";
						}
					} else {
						String[] uas = compositionData[i].split("#!#");
						empty += "#!#" + uas[0];
						if (subType.equals("1307")
								|| subType.equals("1320")
								|| subType.equals("1321")
								|| subType.equals("1326")
								|| subType.equals("1324")
								|| subType.equals("1322")
								|| subType.equals("1323")
								|| subType.equals("1327")
								|| subType.equals("1329")
								 || subType.equals("7301")
								|| subType.equals("1311") || subType.equals("1310")) {
							if (uas.length == 2) {
								sb.append(",\"***\"");
							} else {
								sb.append(",\"" + uas[2] + "\"");
							}
						} else {
							if (uas.length == 2) {
								result += "#!#***";
							} else {
								result += "#!#" + uas[2];
							}
						}
					}
				}
			}
			// These subtypes pass the array literal unquoted and the separator in place of the
			// correct answers.
			if (subType.equals("1307") || subType.equals("1320")
					|| subType.equals("1321") || subType.equals("1326")
					|| subType.equals("1324") || subType.equals("1322")
					|| subType.equals("1323") || subType.equals("1327")
					|| subType.equals("1329")
					 || subType.equals("7301")
					|| subType.equals("1311") || subType.equals("1310")) {
				sb.append(")");
				result = sb.toString();
				webView.loadUrl("javascript:ListenExamHomeworkshowAnswerOrColor('"
						+ empty
						+ "',"
						+ result
						+ ",'#!#','"
						+ subType
						+ "',"
						+ canNext
						+ "," + isScoreVisible + ")");
				break;
			}
			// Other listening subtypes pass statuses, answers and correct answers as quoted
			// strings.
			webView.loadUrl("javascript:ListenExamHomeworkshowAnswerOrColor('"
					+ empty + "','" + result + "','" + answerNo + "','"
					+ subType + "'," + canNext + "," + isScoreVisible + ")");
			break;
		case 2:
			// Special spoken subtypes send the answers and statuses as two arrays; missing answers
			// get placeholders, and the last entry carries the score instead of an answer.
			if(testDataHelper.isSpecialSubType(subType)){
			List<String> ualist=new ArrayList<String>();
			List<String> antlist=new ArrayList<String>();
			if(testDataHelper.isSpecialSubType(subType)){
				for(int i=0;i<compositionData.length;i++){
					if(compositionData[i]==null){
							if(i==compositionData.length-1){
								ualist.add("0.0");
								antlist.add("1");
							}
							else {
								ualist.add("(#SFFS#)");
								antlist.add("1");
							}
					}else{
						if(i==compositionData.length-1){
							ualist.add(compositionData[i].split("#!#")[1]);
							antlist.add(compositionData[i].split("#!#")[0]);
						}
					else{
						if(compositionData[i].split("#!#").length==2)
							ualist.add("\u672a\u586b");
						else ualist.add(compositionData[i].split("#!#")[2]);
						antlist.add(compositionData[i].split("#!#")[0]);
					}
					}
				}
			}
			// The normal-mode and marking-mode scripts take the same two arrays.
			String uadata=new Recite_DomparseXml().toJsArray(ualist);
			String sharedata=new Recite_DomparseXml().toJsArray(antlist);
			if (isNormalMode) {
				webView.loadUrl("javascript:setresultuseranswer("+uadata+","+sharedata+")");
			}else {
				webView.loadUrl("javascript:setExamHomeworkResultUseranswer("+uadata+","+sharedata+")");
			}
			}else if (!"7101".equals(subType) && !"7102".equals(subType) && !"7103".equals(subType)
					&& !"7104".equals(subType) && !"7107".equals(subType)) {
				// For 7105 and 7106 the score text follows %#% in the first entry, minus its last
				// character, e.g. "…%#%80,70,90;" gives 80, 70 and 90. Both it and
				// DialogUtils.scoreData must be present, or the page gets zeros.
				if ("7105".equals(subType) || "7106".equals(subType)) {
					// 分数串位于首个答案 %#% 之后，末尾带一个多余字符
					String scoreText = "";
					if (compositionData != null && compositionData[0].contains("%#%")
							&& compositionData[0].split("%#%").length == 2) {
						String scorePart = compositionData[0].split("%#%")[1];
						scoreText = scorePart.substring(0, scorePart.length() - 1);
					}
					if (!TextUtils.isEmpty(scoreText) && !TextUtils.isEmpty(DialogUtils.scoreData)) {
						String totalScore = DialogUtils.scoreData;
						String[] scores = scoreText.split(",");
						if (isNormalMode) {
							webView.loadUrl("javascript:set7105score('" + scores[0] + "','" + scores[1] + "','"
									+ scores[2] + "','" + totalScore + "')");
						} else {
							webView.loadUrl("javascript:setExamHomeworkScore('" + scores[0] + "','" + scores[1]
									+ "','" + scores[2] + "')");
						}
					} else {
						webView.loadUrl("javascript:setscore('0','0','0')");
					}
				}
			} else if (!TextUtils.isEmpty(DialogUtils.scoreData)) {
				String[] scores = DialogUtils.scoreData.split(",");
				if (isNormalMode) {
					webView.loadUrl("javascript:setscore('" + scores[0] + "','" + scores[1] + "','" + scores[2] + "')");
				} else {
					webView.loadUrl("javascript:setExamHomeworkScore('" + scores[0] + "','" + scores[1] + "','"
							+ scores[2] + "')");
				}
			} else {
				webView.loadUrl("javascript:setscore('0','0','0')");
			}
			break;
		// Cloze, reading and translation pages: each entry splits into status (idlist) and answer
		// (answerlist).
		case 3: {
			Log.e("msg", "result = " + Arrays.toString(compositionData));
			List<String> idlist = new ArrayList<String>();
			// 记录正确答案或者用户答案
			List<String> answerlist = new ArrayList<String>();
			// A missing entry counts as unanswered (1) with "8" for type 2900, or the (#SFFS#)
			// placeholder for other types.
			if (compositionData != null && compositionData.length > 0) {
				for (int i = 0; i < compositionData.length; i++) {
					String[] uas = null;
					if(compositionData[i]!=null && compositionData[i].length()>0){
						uas = compositionData[i].split("#!#");
						if (uas.length == 3) {
							answerlist.add(uas[2]);
						} else {
							answerlist.add("");
						}
						idlist.add(uas[0]);
					}else{
						if(examType == 2900){
							answerlist.add("8");
						}else{
							answerlist.add("(#SFFS#)");
						}
						// 默认是未选择
						idlist.add("1");
					}
				}
			}
			// The statuses go into the parsed question before the answer arrays are built.
			reciteDomparser.xml.setAnswerTF(idlist);
			// With no entries at all the answers become placeholders.
			if (answerlist.size() <= 0) {
				answerlist = DialogUtils.buildPlaceholderList(idlist.size());
			}

			String shuzhuData = "";
			String idszData = "";
			String answer = "";

			// Type 2900 with removed items has both the user and the correct answers adjusted by
			// the parser's removelist.
			if (examType == 2900) {

				List<String> bList = reciteDomparser.removelist;

				if (bList != null && bList.size() > 0) {
					answerlist = reciteDomparser.set2900Answer(
							reciteDomparser.removelist, answerlist);

					shuzhuData = reciteDomparser
							.toJsArray(reciteDomparser.set2900TrueAnswer(
									reciteDomparser.removelist,
									reciteDomparser.xml.getAnswerlist()));
				} else {
					shuzhuData = reciteDomparser
							.toJsArrayOfArrays(reciteDomparser.xml.getAnswerlist());
				}
				answer = reciteDomparser.toJsArray(answerlist);// 做题
				idszData = reciteDomparser.toJsArray(idlist);

				DialogUtils.logInfo("Recite_DomparseXml.Class", ">>>"+ answer);
				DialogUtils.logInfo("Recite_DomparseXml.Class", ">>>"+ idszData);
				// Each type has a marking-mode script with just the answers and a normal-mode
				// script that also takes statuses, correct answers and the three flags.
				if (!isNormalMode) {
					webView.loadUrl("javascript:readunder_isanswered("+ answer + ")");
				}else {
					webView.loadUrl("javascript:readunder_issubmited(" + answer + ","+ idszData + "," + shuzhuData + ","+ mIsScoreVisible + "," + mAutoPlay+ "," + mEnableSound + ")");
				}
				
			} else if (examType == 2300 || "2102".equals(subType)) {
				// 完形填空
				if (!isNormalMode) {
					// Cloze (type 2300 or subtype 2102).
					webView.loadUrl("javascript:"+ "Text_Filling_isanswered(" + reciteDomparser.toJsArray(answerlist)+ ")");
				}else {
					webView.loadUrl("javascript:" + "Text_Filling_issubmited("+ reciteDomparser.toJsArray(answerlist) + ","+ reciteDomparser.toJsArray(idlist) + ","+ reciteDomparser.toJsArrayOfArrays(reciteDomparser.xml.getAnswerlist())+ "," + mIsScoreVisible + ","+ mAutoPlay + "," + mEnableSound + ")");
				}
				
			} else if (examType == 2600) {
				// 语法填空和阅读判断 >>2609
				if (subType.equals("2606")) {
					// Type 2600: subtype 2606 uses the cloze scripts, 2609 and the others their
					// own.
					if (!isNormalMode) {
						webView.loadUrl("javascript:"+ "Text_Filling_isanswered(" + reciteDomparser.toJsArray(answerlist) + ")");
					}else {
						webView.loadUrl("javascript:" + "Text_Filling_issubmited("
								+ reciteDomparser.toJsArray(answerlist) + ","
								+ reciteDomparser.toJsArray(idlist) + ","
								+ reciteDomparser.toJsArrayOfArrays(reciteDomparser.xml
										.getAnswerlist()) + "," + mIsScoreVisible
								+ "," + mAutoPlay + "," + mEnableSound + ")");
					}
				}
				else if (subType.equals("2609")) {
					if (!isNormalMode) {
						webView.loadUrl("javascript:" + "no_submit_2609_answer("
								+ DialogUtils.toJsArray(answerlist) + ")");
					}else {
						webView.loadUrl("javascript:"
								+ "submit_2609_answer("
								+ DialogUtils.toJsArray(answerlist)
								+ ","
								+ DialogUtils.toJsArray(idlist)
								+ ","
								+ DialogUtils.toJsArray(reciteDomparser
										.getAnswer()) + "," + mIsScoreVisible
								+ "," + mAutoPlay + "," + mEnableSound + ")");
					}
					
				} else {
					if (!isNormalMode) {
						webView.loadUrl("javascript:"
								+ "no_submit_answer("
								+ DialogUtils.toJsArray(answerlist) + ")");
					}else {
						webView.loadUrl("javascript:"
								+ "submit_answer("
								+ DialogUtils.toJsArray(answerlist)
								+ ","
								+ DialogUtils.toJsArray(idlist)
								+ ","
								+ DialogUtils.toJsArray(reciteDomparser
										.getAnswer()) + "," + mIsScoreVisible
								+ "," + mAutoPlay + "," + mEnableSound + ")");
					}
					
				}
			} else if (examType == 3200) {
				// 翻译题
				if (!isNormalMode) {
					// Translation (type 3200).
					webView.loadUrl("javascript:" + "Text_Interpert_isanswered("+ reciteDomparser.toJsArray(answerlist) + ")");
				}else {
					webView.loadUrl("javascript:" + "Text_Interpert_issubmited("
							+ reciteDomparser.toJsArray(answerlist) + ","
							+ reciteDomparser.toJsArray(idlist) + ","
							+ reciteDomparser.toJsArrayOfArrays(reciteDomparser.xml
									.getAnswerlist()) + "," + mIsScoreVisible+ "," + mAutoPlay + "," + mEnableSound + ")");
				}
				
			}
			break;
		}
		// Composition and other type-5 pages.
		case 5:// 作文
			 // Type 2700 always uses the result view, whatever isNormalMode says; the listed
			 // subtypes get nothing.
			 if (examType == 2700){
				if("2401".equals(subType) || "2101".equals(subType)||
						            "2103".equals(subType) || "2105".equals(subType)
						            || "2102".equals(subType) || "2405".equals(subType)){

				}else{
					String answer = "";
					// Entries are joined with **, with the choice number of 3001 and 3306 turned
					// into a letter, e.g. 0#!#1.0#!#2 becomes 0#!#1.0#!#B**.
					for (int i = 0; i < compositionData.length; i++) {
						if (null == compositionData[i]&&"3301".equals(subType)) {
							answer += "-1**";
						}else if ("3001".equals(subType)||"3306".equals(subType)) {
							answer += transNumToABCForResult(compositionData[i]) + "**";
						} else {
							answer += compositionData[i] + "**";
						}
					}
					String ocrSpeak = "";
					
					if (examType == 2700) {
						// 转义换行和双引号，便于拼入 JS 字符串
						answer = answer.replace("\n", "\\n");
						// Each double quote becomes \" so the answer stays inside the script
						// string below.
						answer = answer.replaceAll("\"", "\\\\\\\"");
						// Text before %#% is the answer and text after it is the scan image name;
						// when nothing follows the marker, both are cleared.
						if(answer.contains("%#%")){
							if(answer.split("%#%").length==2){
								ocrSpeak = answer.split("%#%")[1];
								answer = answer.split("%#%")[0];
							}else if(answer.split("%#%").length==1){
								ocrSpeak = "";
								answer = "";
							}else{
								ocrSpeak = "";
							}
						}
					}

					// The answer goes to the page as a one-element array.
					answer = "\"" + answer + "\"";
					answer = "new Array(" + answer;
					answer = answer + ")";
					webView.loadUrl("javascript:showAnswers('" + subType + "',"
							+ answer + "," + mIsScoreVisible + "," + mAutoPlay
							+ "," + mEnableSound + ")");

					if (!TextUtils.isEmpty(ocrSpeak)) {
						// The ** joiner is stripped from the image name before it becomes part of
						// the image address.
						if (ocrSpeak.endsWith("**")) {
							ocrSpeak = ocrSpeak.replace("**", "");
						}
						String ocrUrl = "https:\\/\\/media.school-app.example\\/scan\\/" + ocrSpeak;
						webView.loadUrl("javascript:getEnglishOcrImageUrlResult('"
								+ ocrUrl + "'," + answer + ",'" + ocrSpeak + "')");
					}
				}
			}else{
					// Marking mode builds a comma list: unanswered entries give -1 for 2102 and
					// type 3300; answered ones give the answer, with commas inside 3002 and 3005
					// answers turned into && and 3001 and 3306 numbers into letters.
					if(!isNormalMode){
					String answer= "";
					for(int i=0;i<compositionData.length;i++){
						// Each entry is split, so marking mode expects every slot to hold a value.
						String[] uas=compositionData[i].split("#!#");
						if(uas.length==2){
							if("2102".equals(subType)){
								answer += "-1,";
							}else if (examType == 3300) {
								answer += "-1,";
							}
						}
						else{
							if("3002".equals(subType)||"3005".equals(subType)){
								answer+=compositionData[i].split("#!#")[2].replaceAll(",", "&&")+",";
							}else if ("3001".equals(subType)||"3306".equals(subType)) {
								answer += transNumToABC(compositionData[i].split("#!#")[2])+",";
							}else{
								answer+=compositionData[i].split("#!#")[2]+",";
							}
						}
					}
					String ocrSpeak = "";
					
					if (examType == 2700) {
						// 转义换行和双引号，便于拼入 JS 字符串
						answer = answer.replace("\n", "\\n");
						answer = answer.replaceAll("\"", "\\\\\\\"");
						if(answer.contains("%#%")){
							if(answer.split("%#%").length==2){
								ocrSpeak = answer.split("%#%")[1];
								ocrSpeak = ocrSpeak.substring(0, ocrSpeak.length()-1);
								answer = answer.split("%#%")[0];
								answer+=",";
							}else if(answer.split("%#%").length==1){
								answer = "";
								answer = answer.split("%#%")[0];
								answer+=",";
								ocrSpeak = answer.substring(0, answer.length()-1);
							}else{
								ocrSpeak = "";
							}
						}else{
							ocrSpeak = "";
						}
						
						if (answer.endsWith(",")) {
							answer = answer.substring(0, answer.length() - 1);
						}
						// The keyboard flag is "0" for smart compositions (modes 105 and 8,
						// childType "8"), "1" otherwise.
						String keyboard = "1";
						if(testMode == 105 || testMode == 8 || "8".equals(childType)){
							keyboard = "0";
						}
					
						// A scanned answer shows its image, recognized text and image name; a
						// typed answer shows only the text, and an image with no text shows just
						// the image.
						if(!TextUtils.isEmpty(answer)) {
							if(!TextUtils.isEmpty(ocrSpeak)){// ocr识别
								// 输入法样式切换
								webView.loadUrl("javascript:changeCompositionInputStyle(\""+ "1" + "\")");
								String ocrUrl = "https:\\/\\/media.school-app.example\\/scan\\/" + ocrSpeak;
								webView.loadUrl("javascript:EditShowImage(\""+ocrUrl+"\",\""+keyboard+"\")");
								answer = answer.replace("\"", "\\\"");
								webView.loadUrl("javascript:showKeyBoardTextArea(\""+ answer +"\",\""+ answer.length() +"\",\""+ ocrUrl +"\")");
								webView.loadUrl("javascript:compositionOcrSuccesss()");
								webView.loadUrl("javascript:getEnglishOcrImageUrl(\"" + ocrSpeak + "\")");
							}else{//文本
								// 输入法样式切换
								webView.loadUrl("javascript:changeCompositionInputStyle(\""+ "0" + "\")");
								answer = answer.replace("\"", "\\\"");
								webView.loadUrl("javascript:showKeyBoardTextArea(" +keyboardPrefix+",\""+ answer +"\",\""+ answer.length() +"\",\""+ keyboardSuffix +"\",\"3\")");
							}
						}else {
							if(!TextUtils.isEmpty(ocrSpeak)) {// ocr识别
								// 输入法样式切换
								webView.loadUrl("javascript:changeCompositionInputStyle(\""+ "1" + "\")");
								String ocrUrl = "https:\\/\\/media.school-app.example\\/scan\\/" + ocrSpeak;
								webView.loadUrl("javascript:EditShowImage(\""+ocrUrl+"\",\""+keyboard+"\")");
								webView.loadUrl("javascript:getEnglishOcrImageUrl(\"" + ocrSpeak + "\")");
							}
						}
					}
					// Non-composition types hand the list to setRecords as a one-element array.
					if (examType != 2700) {
						answer = "\"" + answer + "\"";
						answer = "new Array(" + answer;
						answer = answer + ")";
						webView.loadUrl("javascript:setRecords('" + subType + "'," + answer + ")");
					}
					} else if (!("2401".equals(subType) || "2101".equals(subType)
							|| "2103".equals(subType) || "2105".equals(subType)
							|| "2102".equals(subType) || "2405".equals(subType))) {
						// Normal mode for types other than 2700 builds the same **-joined answer
						// as type 2700 and skips the listed subtypes.
						String answer = "";
						for (int i = 0; i < compositionData.length; i++) {
							if (null == compositionData[i]&&"3301".equals(subType)) {
								answer += "-1**";
							}else if ("3001".equals(subType)||"3306".equals(subType)) {
								answer += transNumToABCForResult(compositionData[i]) + "**";
							} else {
								answer += compositionData[i] + "**";
							}
						}
						String ocrSpeak = "";

						if (examType == 2700) {
							// 转义换行和双引号，便于拼入 JS 字符串
							answer = answer.replace("\n", "\\n");
							answer = answer.replaceAll("\"", "\\\\\\\"");
							if(answer.contains("%#%")){
								if(answer.split("%#%").length==2){
									ocrSpeak = answer.split("%#%")[1];
									answer = answer.split("%#%")[0];
								}else if(answer.split("%#%").length==1){
									ocrSpeak = "";
									answer = "";
								}else{
									ocrSpeak = "";
								}
							}
						}

						answer = "\"" + answer + "\"";
						answer = "new Array(" + answer;
						answer = answer + ")";
						webView.loadUrl("javascript:showAnswers('" + subType + "',"
								+ answer + "," + mIsScoreVisible + "," + mAutoPlay
								+ "," + mEnableSound + ")");

						if (!TextUtils.isEmpty(ocrSpeak)) {
							if (ocrSpeak.endsWith("**")) {
								ocrSpeak = ocrSpeak.replace("**", "");
							}
							String ocrUrl = "https:\\/\\/media.school-app.example\\/scan\\/" + ocrSpeak;
							webView.loadUrl("javascript:getEnglishOcrImageUrlResult('"
									+ ocrUrl + "'," + answer + ",'" + ocrSpeak + "')");
						}
					}
			 }
			break;
		}
	}
	
	/** 显示等待进度条 */
	private void showProgressDialog() {
		// Shows nothing until initProgressDialog has created the dialog.
		if (progressDialog != null && !progressDialog.isShowing()) {

			// 显示
			progressDialog.show();
		}
	}
	private int questionNum;
	private String compositionToken;
	private StuHttpManager ocrRequester;

	/**
	 * Overload that passes isEditAgain false and puts basePath in the config position.
	 */
	public static void startActivityForSixCompositionForRecord(Context context, ArrayList<String> testStrList, String practiceRecordId, String practiceRecordLocalId,
			CompositionStatusBean compositionStatusBean, PracticeTestsBean practiceTestsBeansjzw, String basePath, float aScore, float score, int durationTime) {
		startActivityForSixCompositionForRecord(context, testStrList, practiceRecordId, practiceRecordLocalId, compositionStatusBean, false, practiceTestsBeansjzw, basePath, aScore,
				score, durationTime);
	}

	/**
	 * Mode 14 question-bank record; the bean travels under "practiceTestsBeanctk", which
	 * initDataQuestionBankRecord reads.
	 */
	public static void startActivityForCTKWForRecord(Context context, ArrayList<String> testStrList, String practiceRecordId, String practiceRecordLocalId,
			CompositionStatusBean compositionStatusBean, PracticeTestsBean practiceTestsBeanctk) {
		Intent resultIntent = new Intent(context, ResultActivity.class);

		Bundle testBundle = new Bundle();
		testBundle.putInt("testMode", 14);
		testBundle.putStringArrayList("testStrList", testStrList);
		resultIntent.putExtra("testBundle", testBundle);

		Bundle resultBundle = new Bundle();
		resultBundle.putString("practiceRecordId", practiceRecordId);
		resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
		resultBundle.putInt("practiceOrRecord", 1);
		resultBundle.putSerializable("compositionStatusBean", compositionStatusBean);
		resultBundle.putSerializable("practiceTestsBeanctk", practiceTestsBeanctk);
		resultIntent.putExtra("resultBundle", resultBundle);
		context.startActivity(resultIntent);
	}

	/**
	 * Forwards every argument, with an extra false before sourceType, to the overload that takes
	 * one more flag.
	 */
	public static void startActivityForHwForRecord(Context context,
			String practiceRecordId, boolean isCompleted, boolean isMultiple,
			boolean isPartiallyCompleted, String practiceRecordLocalId,
			String testId, CompositionStatusBean compositionStatusBean,
			int finalScore, int finalScoreRate, boolean isReread,
			int timeDuration, PracticeTestsBean practiceTestsBeanfy, boolean isSubmitted,
			boolean isAbsent, String basePath, String compositionToken, float score1, String name, float score2, int durationTime, boolean isClick,
			boolean fromResult, Integer sourceType) {
		startActivityForHwForRecord(context, practiceRecordId, isCompleted, isMultiple, isPartiallyCompleted, practiceRecordLocalId, testId, compositionStatusBean, finalScore,
				finalScoreRate, isReread, timeDuration, practiceTestsBeanfy, isSubmitted, isAbsent, basePath, compositionToken, score1, name, score2, durationTime, isClick,
				fromResult, false, sourceType);
	}

	/**
	 * Forwards every argument, with an extra false after isSubmitted, to the overload that takes
	 * one more flag.
	 */
	public static void startActivityForHwForRecordForZZZW(
			Context context, String practiceRecordId, boolean isCompleted,
			boolean isMultiple, boolean isPartiallyCompleted,
			String practiceRecordLocalId, String testId,
			CompositionStatusBean compositionStatusBean, int finalScore,
			int finalScoreRate, boolean isReread, int timeDuration,
			boolean isMock, PracticeTestsBean practiceTestsBeanfy, boolean isSubmitted, String basePath, String compositionToken, String name,
			String title) {
		startActivityForHwForRecordForZZZW(context, practiceRecordId, isCompleted, isMultiple, isPartiallyCompleted, practiceRecordLocalId, testId, compositionStatusBean,
				finalScore, finalScoreRate, isReread, timeDuration, isMock, practiceTestsBeanfy, isSubmitted, false, basePath, compositionToken, name, title);
	}

	/**
	 * Forwards every argument, with an extra false before the bitmap list, to the overload that
	 * takes one more flag.
	 */
	public static void startActivityForHwForRecordForZhibi(Context context,
			String practiceRecordId, boolean isCompleted, boolean isMultiple,
			boolean isPartiallyCompleted, String practiceRecordLocalId,
			String testId, CompositionStatusBean compositionStatusBean,
			int finalScore, int finalScoreRate, boolean isReread,
			int timeDuration, PracticeTestsBean practiceTestsBeanfy, boolean isSubmitted,
			boolean isAbsent, String basePath, String compositionToken, float score1, String name, float score2, int durationTime, boolean isClick,
			boolean fromResult, List<Bitmap> filePathList,
			UserPracticeDetailBean.UserHomeworkDetailBean startAnswerResultBean) {
		startActivityForHwForRecordForZhibi(context, practiceRecordId, isCompleted, isMultiple, isPartiallyCompleted, practiceRecordLocalId, testId, compositionStatusBean, finalScore,
				finalScoreRate, isReread, timeDuration, practiceTestsBeanfy, isSubmitted, isAbsent, basePath, compositionToken, score1, name, score2, durationTime, isClick,
				fromResult, false, filePathList, startAnswerResultBean);
	}

	/**
	 * Mode 15 question-bank record; the bean travels under "practiceTestsBeanjtk".
	 */
	public static void startActivityForJTKWForRecord(Context context,
			ArrayList<String> testStrList, String practiceRecordId,
			String practiceRecordLocalId,
			CompositionStatusBean compositionStatusBean, PracticeTestsBean practiceTestsBeanjtk) {
		Intent resultIntent = new Intent(context, ResultActivity.class);

		Bundle testBundle = new Bundle();
		testBundle.putInt("testMode", 15);
		testBundle.putStringArrayList("testStrList", testStrList);
		resultIntent.putExtra("testBundle", testBundle);

		Bundle resultBundle = new Bundle();
		resultBundle.putString("practiceRecordId", practiceRecordId);
		resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
		resultBundle.putInt("practiceOrRecord", 1);
		resultBundle.putSerializable("compositionStatusBean", compositionStatusBean);
		resultBundle.putSerializable("practiceTestsBeanjtk", practiceTestsBeanjtk);
		resultIntent.putExtra("resultBundle", resultBundle);
		context.startActivity(resultIntent);
	}

	/**
	 * Mode 121 record started from a test id, with the total under "aScore" and kgxx 1.
	 */
	public static void startActivityForKCGYForRecord(Context context, String testId, Float score, String practiceRecordId, String practiceRecordLocalId) {
		Intent resultIntent = new Intent(context, ResultActivity.class);
		Bundle testBundle = new Bundle();
		testBundle.putInt("testMode", 121);
		testBundle.putInt("kgxx", 1);
		testBundle.putString("testId", testId);

		resultIntent.putExtra("testBundle", testBundle);
		Bundle resultBundle = new Bundle();
		resultBundle.putString("practiceRecordId", practiceRecordId);
		resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
		resultBundle.putInt("practiceOrRecord", 1);
		resultBundle.putFloat("aScore",  score);

		resultIntent.putExtra("resultBundle", resultBundle);
		context.startActivity(resultIntent);
	}

	/**
	 * Mode 121 paper record, with the title, total, score and duration used by getCardMessage.
	 */
	public static void startActivityForGYXXForRecord(Context context, String paperId, int examMode, String practiceRecordId, String practiceRecordLocalId, PracticeTestsBean practiceTestsBeantgxx, String title, float aScore, float score, int durationTime) {
		Intent resultIntent = new Intent(context, ResultActivity.class);
		Bundle testBundle = new Bundle();
		testBundle.putInt("testMode", 121);
		testBundle.putInt("examMode", examMode);
		testBundle.putString("PaperId", paperId);
		testBundle.putSerializable("practiceTestsBean", practiceTestsBeantgxx);
		testBundle.putString("title", title);
		testBundle.putInt("kgxx", 1);
		resultIntent.putExtra("testBundle", testBundle);
		Bundle resultBundle = new Bundle();
		resultBundle.putString("practiceRecordId", practiceRecordId);
		resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
		resultBundle.putInt("practiceOrRecord", 1);
		resultBundle.putFloat("aScore", aScore);
		resultBundle.putFloat("score", score);
		resultBundle.putInt("durationTime", durationTime);

		resultIntent.putExtra("resultBundle", resultBundle);
		context.startActivity(resultIntent);
	}

	/**
	 * Mode 3 paper record; "ExWritten" and the bean go in the test bundle, and the scores and
	 * duration in the result bundle.
	 */
	public static void startActivityForKCSJForRecord(Context context, String paperId, int writtend, int examMode, String practiceRecordId, String practiceRecordLocalId, CompositionStatusBean compositionStatusBean, PracticeTestsBean practiceTestsBeantk, String title, float aScore, float score, int durationTime) {
		Intent resultIntent = new Intent(context, ResultActivity.class);
		Bundle testBundle = new Bundle();
		testBundle.putInt("testMode", 3);
		testBundle.putInt("examMode", examMode);
		testBundle.putString("PaperId", paperId);
		testBundle.putInt("ExWritten", writtend);
		testBundle.putSerializable("practiceTestsBean", practiceTestsBeantk);
		testBundle.putString("title", title);
		resultIntent.putExtra("testBundle", testBundle);
		Bundle resultBundle = new Bundle();
		resultBundle.putString("practiceRecordId", practiceRecordId);
		resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
		resultBundle.putInt("practiceOrRecord", 1);
		resultBundle.putSerializable("compositionStatusBean", compositionStatusBean);
		resultBundle.putFloat("aScore", aScore);
		resultBundle.putFloat("score", score);
		resultBundle.putInt("durationTime", durationTime);
		resultIntent.putExtra("resultBundle", resultBundle);
		context.startActivity(resultIntent);
	}

	/**
	 * 课堂
	 */
	public static void startActivityForMyClassroomResult(Context context,
			ClassroomTeststBean classroomTeststBean,
			List<MyAnswerDetailBean> myAnswerDetailBeans, String testId,
			int testNum) {
		// "practiceOrRecord" 2 sends initData to initMyClassroomData; "classTestId" and the
		// one-based "classIndex" pick the question and sub question to open.
		Intent resultIntent = new Intent(context, ResultActivity.class);

		Bundle testBundle = new Bundle();
		testBundle.putInt("testMode", 100);
		testBundle.putString("classTestId", testId);
		testBundle.putInt("classIndex", testNum);
		resultIntent.putExtra("testBundle", testBundle);

		Bundle resultBundle = new Bundle();
		resultBundle.putInt("testMode", 100);
		resultBundle.putSerializable("classroomTeststBean", classroomTeststBean);
		resultBundle.putSerializable("MyAnswerDetailBean",
				(Serializable) myAnswerDetailBeans);
		resultBundle.putInt("practiceOrRecord", 2);

		resultIntent.putExtra("resultBundle", resultBundle);
		context.startActivity(resultIntent);
	}

	/**
	 * 显示数据
	 */
	private void showResultData() {
		// Opens straight on the question pages, without the result list.
		testDataHelper.computeScores(listViewInfos, smartTestInfos, testInfos, 1);
		initXmlParse();
		hasResults = testDataHelper.hasListenOrSpeak(testInfos);
		contentLayout.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.GONE);
		expandLayout.setVisibility(View.GONE);
		centerLayout.setVisibility(View.GONE);
		// 设置收藏图片隐藏
		storeIcon.setVisibility(View.GONE);
		backImageView.setVisibility(View.GONE);
		titleLabel.setVisibility(View.VISIBLE);

		// 跳转的试题和小题
		String testId = testBundle.getString("classTestId", "");
		int testNum = testBundle.getInt("classIndex", 0);
		// The big question whose id matches "classTestId" becomes current; if several match, the
		// last wins.
		for (int i = 0; i < testInfos.size(); i++) {
			if (testInfos.get(i).getTestId().equals(testId)) {
				currentIndex2 = i;
			}
		}
		// With no match the first big question loads. Otherwise a "classIndex" above 1 also jumps
		// to that sub question; webviewFinish repeats the jump once the page is ready.
		if (currentIndex2 == -1) {
			upDataWebView(0);
		} else {
			currentIndex3 = testNum - 1;
			if (currentIndex3 == 0) {
				upDataWebView(currentIndex2);
			} else {
				upDataWebView(currentIndex2);
				showXiaoti();
			}
		}
	}

	/**
	 * 显示小题
	 */
	private void showXiaoti() {
		// Asks the page to show sub question currentIndex3. Each page type has its own script, and
		// some also take fromPage, the first global index.
		switch (displayMode) {
			case 5:
				if (isNormalMode) {
					webView.loadUrl("javascript:showQuestionIndexResults('"
							+ currentIndex3 + "','" + fromPage + "')");
				} else {
					webView.loadUrl("javascript:showQuestionIndex('"
							+ currentIndex3 + "','" + fromPage + "')");
				}
				break;
			case 3:
				webView.loadUrl("javascript:showxiaoti(" + currentIndex3 + ","
						+ fromPage + ")");
				break;
			case 4:
				webView.loadUrl("javascript:gettiaohao(" + currentIndex3 + ")");
				break;
			case 1:
				webView.loadUrl("javascript:ListenShowxiaoti(" + currentIndex3
						+ " , " + fromPage + ")");
				break;
			case 2:
				webView.loadUrl("javascript:resultshowxiaoti(" + currentIndex3
						+ ")");
				break;
			default:
				break;
		}
	}

	/**
	 * 收藏或取消收藏
	 */
	private void store(final String testId, int type) {
		// Type 1 removes a favourite, type 0 adds one; results reach the handler as -300 with arg1
		// 1 added, 2 add failed or already saved, 3 removed, 4 removal failed.
		initProgressDialog();
		showProgressDialog();
		switch (type) {
			case 1:// 取消收藏
				// Removal copies the local row into the request; with no row the request goes out
				// without those fields.
				final Map<String, String> params = new HashMap<String, String>();
				String sql = "select * from ts_personal_question where type = 0 and testid = ?";
				Cursor mCursor = database2.rawQuery(sql, new String[] { testId });
				while (mCursor.moveToNext()) {
					params.put("localid", "0");
					params.put("id", "0");
					params.put("type", mCursor.getString(mCursor
							.getColumnIndex("type")));
					params.put("testid", mCursor.getString(mCursor
							.getColumnIndex("testid")));
					params.put("savereason", mCursor.getString(mCursor
							.getColumnIndex("savereason")));
					params.put("savetime", mCursor.getString(mCursor
							.getColumnIndex("savetime")));
					params.put("SaveUnit", mCursor.getString(mCursor
							.getColumnIndex("SaveUnit")));
					params.put("SaveGrade", mCursor.getString(mCursor
							.getColumnIndex("SaveGrade")));
					params.put("user_id", mCursor.getString(mCursor
							.getColumnIndex("user_id")));
					params.put("PracticeType", mCursor.getString(mCursor
							.getColumnIndex("PracticeType")));
					params.put("MainType", mCursor.getString(mCursor
							.getColumnIndex("MainType")));
				}
				mCursor.close();
				if (ocrRequester == null) {
					ocrRequester = new StuHttpManager(ResultActivity.this);
				}
				ocrRequester
						.removeTestFromBank(
								"" + userId,
								params,
								new StuHttpManager.RemoveTestFromBankCallback() {
									@Override
									public void OnHttpSuccess(
											RemoveTestFromBankBean result) {
										// The local row is deleted only after the server agrees.
										database2
												.execSQL("delete from ts_personal_question where testid = ? and type =0",
														new Object[] { testId });
										Message msg = handler.obtainMessage();
										msg.what = -300;
										msg.obj = "取消收藏成功";
										msg.arg1 = 3;
										handler.sendMessage(msg);
									}

									@Override
									public void OnHttpError(String errorMessage) {
										Message msg = handler.obtainMessage();
										msg.what = -300;
										msg.obj = errorMessage;
										msg.arg1 = 4;
										handler.sendMessage(msg);
									}
								});
				break;
			case 0:// 收藏
				// Grade, unit and version start from the user's saved choice.
				String gradeId = this.gradeId;
				String unit = unitId;
				String saveVersion = lastOcrText;
				Date date = new Date(System.currentTimeMillis());
				String saveTime = dateFormat.format(date);
				Cursor testIdList;
				String queryTestIds = "select distinct testid from ts_personal_question where type = 0 and testid = ?";
				testIdList = database2.rawQuery(queryTestIds, new String[] { testId });
				String testIds = "";
				while (testIdList.moveToNext()) {
					testIds = testIdList.getString(0);
				}
				testIdList.close();
				// A new favourite is sent only when no local row exists; grade and unit come from
				// ts_test_index when the test is indexed there.
				if (TextUtils.isEmpty(testIds)) {
					Cursor gradeCursor;
					String queryGrade = "select distinct GradeId,Unit from ts_test_index where TestId = ?";
					gradeCursor = database.rawQuery(queryGrade, new String[] { testId });
					while (gradeCursor.moveToNext()) {
						gradeId = gradeCursor.getString(0);
						unit = gradeCursor.getString(1);
					}
					gradeCursor.close();
					Map<String, String> bankParams = new HashMap<String, String>();
					bankParams.put("localid", "0");
					bankParams.put("id", "0");
					bankParams.put("type", "0");
					bankParams.put("testid", testId + "");
					bankParams.put("savereason", "学生APP");
					bankParams.put("savetime", saveTime);
					bankParams.put("SaveUnit", unit);
					bankParams.put("SaveGrade", gradeId);
					bankParams.put("SaveVersion", saveVersion);
					bankParams.put("user_id", userId + "");
					bankParams.put("PracticeType", practiceType + "");
					bankParams.put("MainType", examType + "");
					if (ocrRequester == null) {
						ocrRequester = new StuHttpManager(ResultActivity.this);
					}
					ocrRequester.addTestToBank(userId + "", bankParams,
							new StuHttpManager.AddTestCallback() {
								@Override
								public void OnHttpSuccess(AddTestToBankBean result) {
									// The server's first returned row is saved locally with its
									// numeric fields parsed.
									AddTestToBankBean.TsPersonalQuestionBean model = result
											.getTs_personal_question().get(0);
									if (model != null) {
										database2
												.execSQL(
														"insert into ts_personal_question (id,type,testid,savereason,savetime,SaveUnit,SaveGrade,user_id,PracticeType,MainType) values (?,?,?,?,?,?,?,?,?,?)",
														new Object[] {
																Integer.valueOf(model.getId()),
																Integer.valueOf(model.getType()),
																Integer.valueOf(model.getTestid()),
																model.getSavereason(),
																model.getSavetime(),
																model.getSaveUnit(),
																Integer.valueOf(model.getSaveGrade()),
																Integer.valueOf(model.getUser_id()),
																Integer.valueOf(model.getPracticeType()),
																Integer.valueOf(model.getMainType()) });
									}
									Message msg = handler.obtainMessage();
									msg.what = -300;
									msg.obj = "收藏成功";
									msg.arg1 = 1;
									handler.sendMessage(msg);
								}

								@Override
								public void OnHttpError(String errorMessage) {
									Message msg = handler.obtainMessage();
									msg.what = -300;
									msg.obj = errorMessage;
									msg.arg1 = 2;
									handler.sendMessage(msg);
								}
							});
				} else {
					Message msg = handler.obtainMessage();
					msg.what = -300;
					msg.obj = "该题已经收藏";
					msg.arg1 = 2;
					handler.sendMessage(msg);
				}
				break;
			default:
				break;
		}
	}

	private void stopActive() {
		// Same stop as closeLastWebView, but safe before the audio player exists; onStop calls it.
		switch (displayMode) {
			case 1:
				webView.loadUrl("javascript:closeControls()");
				break;
			case 2:
				if (audioController != null) {
					audioController.stop();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 立即强化
	 */
	private void strengthenNow() {
		// Picks a random big question for its type and level and a random knowledge id from the
		// practice bean, then requests matching tests; an error while reading knowledge leaves the
		// id empty.
		String p = "";
		int l = 0;
		if (testInfos != null && testInfos.size() > 0) {
			int r = (int) (Math.random() * (testInfos.size() - 1));
			p = "" + testInfos.get(r).getTypeId();
			l = testInfos.get(r).getLevel();
		}

		String kId = "";
		if (practiceTestsBean != null) {
			try {
				List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild.Knowledges> kList = new ArrayList<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild.Knowledges>();
				for (PracticeTestsBean.InfoBean.TestsBean.TestParent p1 : practiceTestsBean.getInfo().getTests()
						.getTestParentList()) {
					for (PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild child : p1.getTestChildList()) {
						kList.addAll(child.getKnowledges());
					}
				}
				kId = kList.get((int) (Math.random() * (kList.size() - 1))).getId();
			} catch (Exception e) {
				e.printStackTrace();
				kId = "";
			}

		}

		getMaintypeAndKnowledgeTests(p, kId, "" + l);
	}

	/**
	 * 翻译数字为ABCD
	 */
	private String transNumToABC(String s) {
		// Maps "1" to "10" onto A to J; anything else gives an empty string.
		if ("1".equals(s))
			return "A";
		else if ("2".equals(s))
			return "B";
		else if ("3".equals(s))
			return "C";
		else if ("4".equals(s))
			return "D";
		else if ("5".equals(s))
			return "E";
		else if ("6".equals(s))
			return "F";
		else if ("7".equals(s))
			return "G";
		else if ("8".equals(s))
			return "H";
		else if ("9".equals(s))
			return "I";
		else if ("10".equals(s))
			return "J";
		else
			return "";
	}

	/**
	 * 翻译结果中的第三段数字为ABCD
	 */
	private String transNumToABCForResult(String s) {
		// A two-part entry (no answer) gives "-1". Otherwise the third part becomes a letter and
		// the first two are kept, e.g. 1#!#0.0#!#3 gives 1#!#0.0#!#C.
		if (s.split("#!#").length == 2)
			return "-1";
		String result = "";
		String choice = s.split("#!#")[2];
		if ("1".equals(choice))
			result = "A";
		else if ("2".equals(choice))
			result = "B";
		else if ("3".equals(choice))
			result = "C";
		else if ("4".equals(choice))
			result = "D";
		else if ("5".equals(choice))
			result = "E";
		else if ("6".equals(choice))
			result = "F";
		else if ("7".equals(choice))
			result = "G";
		else if ("8".equals(choice))
			result = "H";
		else if ("9".equals(choice))
			result = "I";
		else if ("10".equals(choice))
			result = "J";
		return s.split("#!#")[0] + "#!#" + s.split("#!#")[1] + "#!#" + result;
	}

	
	/**
	 * Handler codes posted by the page callbacks below; each matches a case in handler.
	 */
	private static final int GETOCRIMAGEBYURL = -1400;
	private static final int GETEDITCOMPOSITIONRESULT = -1500;
	private static final int GETCOMPOSITIONUSERANSWER = -2100;
	private static final int GETCOMPSITIONEDITOCRTIMES = -2200;
	private static final int IMG_UPLOAD_FAIL = -1700;
	private TextView prevPageButton;
	private TextView nextPageButton;
	private ImageView answerIcon;
	private int pageType;
	private int subQuestionIndex;
	/**
	 * Homework work id, set in initData; the quality sync and getCompositionReview use it.
	 */
	private String testRecordId;
	private CompositionDialogHelper dialogHelper;
	private boolean compositionFlagB;
	private boolean compositionFlagC;
	private AllAdvertisingInUseBean adBean;//广告数据信息
	/**
	 * Sync stream created by upDataTestRecord or upDataTestRecordAndSyncQuality;
	 * getCompositionReview subscribes to it again to wait for the sync marker.
	 */
	private Observable<String> resultObservable;
	@SuppressLint("CheckResult")
	private void upDataTestRecord() {
        // Runs the record sync and the ad fetch together on an IO thread. Each finished request
        // emits one marker, "-1" for the sync and "-2" for the ads, and hwModel counts them on the
        // main thread.
        hwModel=0;
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在获取数据！");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The local dialog closes after 20 seconds at the latest; if it was still open, the
        // submitter's busy flag is cleared too.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // 清除忙碌标志位
                    if (reportHelper != null) {
                        reportHelper.clearBusy(0);
                    }
                }
            }
        }, 20000);
		// Observable.create runs its block again for every subscriber, so a later subscribe
		// repeats both requests.
		disposable = (resultObservable = Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
				reportHelper.startSync(new PracticeRecordSubmitter.SubmitCallback() {
					@Override
					public void onSuccess(String msg) {
						emitter.onNext("-1");
					}

					@Override
					public void onFail(String msg) {
						emitter.onNext("-1");
					}
				});
				adView.fetchAdvertisements("","0", new AdvertisementView.AdvertisementCallback() {
					@Override
					public void onSuccess(AllAdvertisingInUseBean bean) {
						adBean = bean;
						emitter.onNext("-2");
					}

					@Override
					public void onFail(String msg) {
						emitter.onNext("-2");
					}
				});
			}
		})
				.subscribeOn(io.reactivex.schedulers.Schedulers.io()))//定义subscribeOn线程的类型（指定被观察者发送事件发生的线程）
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//指定观察者接收事件的线程
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String marker) throws Exception {
                        // Only the first marker posts the count event, and only for modes 6, 7, 9,
                        // 11, 18 and 19.
                        if (hwModel == 0) {
                            if (testMode == 19 || testMode == 18 || testMode == 6
                                    || testMode == 7 || testMode == 9 || testMode == 11) {
                                EventBus.getDefault().post(new CountEvent(0));
                            }
                        }
                        hwModel++;
                        // Both requests have answered, so the local dialog can close.
                        if (hwModel ==2) {
                            if (progressDialog !=null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        // Ads are shown only when the fetch returned images.
                        if ("-2".equals(marker)) {
                            if (adBean != null && adBean.getAdImages() != null && adBean.getAdImages().size() > 0) {
                                adView.setAdvertisements(adBean);
                            }
                        }
                         }
                });
    }

	/**
	 * 上传答题记录并更新广告位
	 */
	@SuppressLint("CheckResult")
	private void upDataTestRecordAndSyncQuality() {
        // Same as upDataTestRecord plus the quality composition sync, which emits "-3"; the dialog
        // waits for three markers.
        hwModel=0;
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在获取数据！");
        progressDialog.setCancelable(false);
        progressDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (reportHelper != null) {
                        reportHelper.clearBusy(0);//清除忙碌标志位
                    }
                }
            }
        }, 20000);
		disposable = (resultObservable = Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
				reportHelper.startSync(new PracticeRecordSubmitter.SubmitCallback() {
					@Override
					public void onSuccess(String msg) {
						emitter.onNext("-1");
					}

					@Override
					public void onFail(String msg) {
						emitter.onNext("-1");
					}
				});

				// The quality card shows only when the record syncs to the teacher and the
				// "qualityCompositonPid" extra is "1".
				adView.syncQualityComposition("1",testRecordId, compositionPid, new AdvertisementView.QualityCompositionCallback() {
					@Override
					public void onSuccess(QualityCompositionBean bean) {
						qualityBean = bean;
						emitter.onNext("-3");
					}
					@Override
					public void onFail(String msg) {
						emitter.onNext("-3");
					}
				});
				adView.fetchAdvertisements("","0", new AdvertisementView.AdvertisementCallback() {
					@Override
					public void onSuccess(AllAdvertisingInUseBean bean) {
						adBean = bean;
						emitter.onNext("-2");

					}

					@Override
					public void onFail(String msg) {
						emitter.onNext("-2");
					}
				});
			}
		})
				.subscribeOn(io.reactivex.schedulers.Schedulers.io()))//定义subscribeOn线程的类型（指定被观察者发送事件发生的线程）
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//指定观察者接收事件的线程
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String marker) throws Exception {
                        if (hwModel == 0) {
                            if (testMode == 19 || testMode == 18 || testMode == 6
                                    || testMode == 7 || testMode == 9 || testMode == 11) {
                                EventBus.getDefault().post(new CountEvent(0));
                            }
                        }
                        hwModel++;
                        if (hwModel ==3) {
                            if (progressDialog !=null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        if ("-3".equals(marker)) {
                            boolean isSyncToTc = audioHelper.isSyncToTcById(testRecordId);
                            if (qualityCompositionPid != null && isSyncToTc && qualityCompositionPid.equals("1")) {
                                adView.showQualityComposition(qualityBean);
                            }
                        }
                        if ("-2".equals(marker)) {
                            if (adBean != null && adBean.getAdImages() != null && adBean.getAdImages().size() > 0) {
                                adView.setAdvertisements(adBean);

                            }
                        }
                         }
                });
    }

	
	private void upDataWebView(int position){
	
			// Makes big question position current; subQuestionIndex keeps the sub question to open
			// after the page loads.
			currentIndex2 = position;
			subQuestionIndex = currentIndex3;
			// Updates the paging buttons for the global position of the current sub question.
			testDataHelper.updatePageButtons(prevPageButton, nextPageButton, smartTestInfos.size(),
					testInfos.get(currentIndex2).getQuestionIndex()
							+ subQuestionIndex - 1, expandLayout);
			// 判断是否为第一题并且所有的小题的个数是一样的
			if (currentIndex2 == 0 && testDataHelper.isSameSubQuestionCount(testInfos.get(currentIndex2).getTypeId(),
					testInfos.get(currentIndex2).getSubType(),
					testInfos.get(currentIndex2).getQsNum())) {
				prevPageButton.setTextColor(Color.parseColor("#ffffff"));
				expandLayout.setClickable(false);
			}

			// On the last big question, when its sub-question count is uniform, the next button
			// reads 结束 (end).
			if (currentIndex2 == testInfos.size() - 1 && testDataHelper.isSameSubQuestionCount(testInfos.get(currentIndex2).getTypeId(),
					testInfos.get(currentIndex2).getSubType(),
					testInfos.get(currentIndex2).getQsNum())) {
				nextPageButton.setText("结束");
			}
			// Sets the favourite icon from the stored flag.
			testDataHelper.showStoreState(testInfos.get(currentIndex2).isStore(), storeIcon);
			// The page type drives the builder, the load script and the answer script, so it is
			// set before setWebView.
			displayMode = pageType = testDataHelper.getPageType(testInfos.get(currentIndex2).getTypeId(),
					testInfos.get(currentIndex2).getSubType() + "",
					testInfos.get(currentIndex2).getQsContent());

			// First global index of this big question's sub questions, used by the page scripts
			// and the mark loop.
			fromPage = testInfos.get(currentIndex2).getQuestionIndex();
			// Modes 1, 3 and 121 load their fields inside setWebView; the others need them filled
			// first.
			if (testMode != 1 && testMode != 3 && testMode != 121) {
				if (homeworkType == 1) {
					getEachTestDataForPaper(currentIndex2);
				} else {
					getEachTestData(currentIndex2);
				}
			}

			// Builds the HTML and starts loading it.
			setWebView(currentIndex2);
			descText.setText(audioPath);
			
			// The client is replaced on each load so onPageFinished runs webviewFinish for this
			// page.
			webView.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageFinished(WebView view, String url) {					
					webviewFinish();

				}
			});
			webView.setWebChromeClient(new WebChromeClient(){
				@Override
				public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
					 return super.onJsAlert(view, url, message, result); 	
				}				
			});
	
		
	}

	/**
	 * 页面加载完成后初始化页面内容
	 */
	private void webviewFinish() {
		// 按页面类型调用页面的初始化脚本
		switch (pageType) {
		// Runs the page's own load script by page type before any answers are pushed in.
		case 5:
			webView.loadUrl("javascript:init()");
			break;
		case 1:
			webView.loadUrl("javascript:Listenloaded()");
			break;
		case 2:
			// Listening-answer subtypes load that view and add the answer section.
			if (testDataHelper.isListenAnswerType(subType)) {
				webView.loadUrl("javascript:Speak_listen_answer_load()");
				webView.loadUrl("javascript:addquentionanswer(" + "1" + ")");
			} else {
				if (subType.equals("7101") || subType.equals("7102") || subType.equals("7103")
						|| subType.equals("7104") || subType.equals("7105") || subType.equals("7106")
						|| subType.equals("7107")) {
					webView.loadUrl("javascript:load('2')");
				} else {
					webView.loadUrl("javascript:spoken_load()");
				}
			}

			break;
		case 3:
			if(examType == 2900){
				webView.loadUrl("javascript:readunder_body()");
			}else if(examType == 2600){
				if (subType.equals("2606")) {
					webView.loadUrl("javascript:Text_Filling_load()");
				} else {
					webView.loadUrl("javascript:load()");
				}
			}else if(examType == 2300||"2102".equals(subType)){
				webView.loadUrl("javascript:Text_Filling_load()");
			}else if(examType == 3200){
				webView.loadUrl("javascript:Text_Interpert_load()");
			}
			break;
		case 4:
			webView.loadUrl("javascript:set02()");
			break;
		default:
			break;
		}
		// A slider height saved by the page through getSliderHeight is restored on reload.
		int sliderWidth = testInfos.get(currentIndex2).getSliderHeight();
		if (sliderWidth > 0) { 
			setSliderHeight(sliderWidth);
		}
		// A saved sub question other than the first is shown again after the reload.
		if (subQuestionIndex > 0){
			showXiaoti();// 添加小题
		}
		// Pushes the stored answers, scores and statuses into the page.
		showAnalyze();// 解析
		webView.loadUrl("javascript:gettiaohao(" + subQuestionIndex + ")");
		
		// Opens the checkWebViewFinish gate for the next page switch.
		pageLoaded = true;
	}

	/**
	 * Hides the binding prompt when checkParent reports true and shows it otherwise; a failure
	 * shows it with the message.
	 */
	private void updateBoundStatus() {
		boundStatusChecker.checkParent(new UserRoleManager.RoleStateCallback() {
			@Override
			public void onResult(boolean isLogined) {
				if (boundStatusLayout != null) {
					if (isLogined) {
						boundStatusLayout.setVisibility(View.GONE);
					} else {
						boundStatusLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFail(String msg) {
				if (boundStatusLayout != null) {
					boundStatusLayout.setVisibility(View.VISIBLE);
					Toast.makeText(ResultActivity.this, msg, Toast.LENGTH_SHORT)
							.show();
				}
			}

		});
	}
	
	/**
	 * 执行图片上传过程
	 *
	 * @param bm  待上传的图片
	 */
	private void uploadCompositionImg(Bitmap bm) {
		// On success the page shows the image (keyboard flag "0" for modes 105 and 8 and childType
		// "8") and gets the file name for later recognition; a failure goes to the handler as
		// -1700, which shows a toast.
		uploadHelper.uploadCompositionImg(bm, new ImageUploadHelper.ImgUploadCallback() {
			@Override
			public void onSuccess(CompositionUploadImgBean bean) {
				final String imgHttpServerUrl = bean.getUrl();
				final String fileHttpServerUrl = bean.getFile();
				String isVisible = (testMode == 105 || testMode == 8 || ("8".equals(childType)))?"0":"1";
				webView.loadUrl("javascript:EditShowImage(\""+imgHttpServerUrl+"\",\""+isVisible+"\")");
				webView.loadUrl("javascript:getEnglishOcrImageUrl(\""+fileHttpServerUrl+"\")");
			}

			@Override
			public void onError(String msg) {
				Message uploadFailMsg = handler.obtainMessage();
				uploadFailMsg.what = IMG_UPLOAD_FAIL;
				uploadFailMsg.obj = msg;
				uploadFailMsg.arg1 = 10;
				handler.sendMessage(uploadFailMsg);
			}
		});
	}

	/**
	 * Page call with a one-based index string; 0 marks, 1 unmarks, as in setBiaoji.
	 */
	@JavascriptInterface
	public void dgetsign(int sign,String index) {
		int qIndex= Integer.parseInt(index);
		SmartTestInfo smartTestInfo=smartTestInfos.get(qIndex-1);
		if (sign==0) {
			smartTestInfo.setSign(true);
			Toast.makeText(ResultActivity.this,"已标记为待确认题~", Toast.LENGTH_SHORT).show();
		}else if (sign==1) {
			smartTestInfo.setSign(false);
			Toast.makeText(ResultActivity.this,"该题标记已取消~", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Saves the page's slider height on the current big question so webviewFinish can restore it.
	 */
	@JavascriptInterface
	public void getSliderHeight(int sliderHeight) {
		testInfos.get(currentIndex2).setSliderHeight(sliderHeight);
	}

	/**
	 * Forwards a sub-question index to the handler's default case.
	 */
	@JavascriptInterface 
	public void indexChange(int pos){
		handler.sendEmptyMessage(pos);
	}

	/**
	 * 设置网页高度
	 */
	@JavascriptInterface
	public void getHeightdz(){
		webView.setHeight(totalCount);
	}

	/***
	 * 设置网页高度
	 */
	@JavascriptInterface
	public void getHeight(){
		webView.setHeight(totalCount);
	}
	
	/**
	 * Page call; moves to the UI thread before downloading the micro lecture.
	 */
	@JavascriptInterface
	public void getPopupMicroDZW(final int argPosition){
		Log.e("msg", "position dzw = " + argPosition);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				microVideoController.downloadWeike(argPosition);
			}
		});

	}
	
	/**
	 * 作文批改
	 *
	 */
	@SuppressLint("CheckResult")
	@JavascriptInterface
	public void getCompositionReview(final int position) {
		// The composition text is the third part of the first entry; an empty text stops with a
		// toast.
		String compositionContent = "";
		if (compositionData != null && compositionData.length > 0) {
			String[] answerContent = compositionData[0].split("#!#");
			// Two parts ending in #!# means the answer is empty, the same as any other shape
			// without a third part.
			if (answerContent.length == 3 || (answerContent.length == 2 && compositionData[0].endsWith("#!#"))) {
				if (answerContent.length == 3) {
					compositionContent = answerContent[2];
					if (TextUtils.isEmpty(compositionContent)) {
						compositionContent = "";
					}
				} else {
					compositionContent = "";
				}
			} else {
				compositionContent = "";
			}
		}
		if (TextUtils.isEmpty(compositionContent)) {
			Toast.makeText(this,"作文数据为空，无法查看批阅。", Toast.LENGTH_SHORT).show();
			return;
		}
		// A local record id means the record can still be syncing, so the review waits for the
		// sync to finish.
		final String id = reportHelper.findTestRecordId(testInfos.get(currentIndex2).getTestId(),practiceRecordLocalId);
		// The dialog is shown on the UI thread because page calls arrive on another thread.
		if (!TextUtils.isEmpty(id)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showProgressDialog();
				}
			});
			// resultObservable must already be set by upDataTestRecord or upDataTestRecordAndSyncQuality. Only
			// the "-1" marker (sync finished) opens the review; other markers just close the
			// progress dialog.
			disposable = resultObservable
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//指定观察者接收事件的线程
					.subscribe(new io.reactivex.functions.Consumer<String>() {
						@Override
						public void accept(String marker) throws Exception {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissProgressDialog();
								}
							});
							if (!TextUtils.isEmpty(marker)) {
								if (marker.equals("-1")) {
									CompositionReviewActivity.startHomeworkCorrectionByTest(ResultActivity.this, position,id,compositionFlagA,testMode+"",currentIndex,compositionFlagB,compositionFlagC,compositionLimit,canPracticeTimes,isNormalMode,testRecordId,practiceRecordLocalId);

								}
							}
						}
					}, new io.reactivex.functions.Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							throwable.printStackTrace();
						}
					});

		} else {
			// Without a record id the correction screen opens at once.
			CompositionReviewActivity.startHomeworkCorrectionByTest(ResultActivity.this, position,id,compositionFlagA,testMode+"",currentIndex,compositionFlagB,compositionFlagC,compositionLimit,canPracticeTimes,isNormalMode,testRecordId,practiceRecordLocalId);
		}

	}


	/**
	 * 转发作文的输入文字和图片
	 *
	 * @param message  输入的文字
	 * @param editUrl  编辑的图片
	 */
	@JavascriptInterface
	public void getCompositionUserAnswer(String message,String editUrl) {
		// Wraps the page's text and image with practiceRecordId and sends them to the handler as
		// -2100.
		EditAnswerCompositionBean editDSBean = new EditAnswerCompositionBean();
		editDSBean.setPractice_record_id(practiceRecordId);
		editDSBean.setAnswer_text(message);
		editDSBean.setAnswer_img(editUrl);
		Message editMsg = handler.obtainMessage();
		editMsg.what = GETCOMPOSITIONUSERANSWER;
		editMsg.obj = editDSBean;
		editMsg.arg1 = 10;
		handler.sendMessage(editMsg);
	}

	/**
	 * 转发作文编辑的识别次数信息
	 *
	 * @param info
	 */
	@JavascriptInterface
	public void getCompsitionEditOcrTimes(String info) {
		// Forwards the page's recognition info to the handler as -2200.
		Message editMsg = handler.obtainMessage();
		editMsg.what = GETCOMPSITIONEDITOCRTIMES;
		editMsg.obj = info;
		editMsg.arg1 = 10;
		handler.sendMessage(editMsg);
	}

	/**
	 * 转发待识别的图片链接地址
	 *
	 * @param url
	 */
	@JavascriptInterface
	public void OCRImageByUrl(String url) {
		// Forwards the image address to the handler as -1400, which asks before recognition.
		Message ocrImageMsg = handler.obtainMessage();
		ocrImageMsg.what = GETOCRIMAGEBYURL;
		ocrImageMsg.obj = url;
		ocrImageMsg.arg1 = 10;
		handler.sendMessage(ocrImageMsg);
	}

	/**
	 * 获取编辑内容
	 *
	 * @param message 输入的文字
	 */
	@JavascriptInterface
	public void compositionChangeInput(String message) {
		// Forwards the chosen input style to the handler as -1500, which asks before switching.
		Message editMsg = handler.obtainMessage();
		editMsg.what = GETEDITCOMPOSITIONRESULT;
		editMsg.obj = message;
		editMsg.arg1 = 10;
		handler.sendMessage(editMsg);
	}

	/**
	 * Dims the window behind popups: 0.5 while the image popup shows, 1 after it closes.
	 */
	public void backgroundAlpha(float bgAlpha){
		WindowManager.LayoutParams ld = getWindow().getAttributes();
		ld.alpha = bgAlpha;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(ld);
	}
	
	/**
	 * 获取小微课参数
	 */
	@JavascriptInterface
	public void getMicroVideoInfo(final String pathVideo,final String idVideo,
								  final String titleVideo,final int statusVideo,final int srcVideo,final int typeVideo){
		// Types 0 and 1 both play the lecture at srcVideo on the UI thread; other types do
		// nothing.
		if(typeVideo==0){
			runOnUiThread(new Runnable(){
				public void run(){
					microVideoController.playWeike(srcVideo);
				}
			});
		}else if(typeVideo==1){
			runOnUiThread(new Runnable(){
				public void run(){
					microVideoController.playWeike(srcVideo);
				}
			});
		}
	}
	
	@JavascriptInterface
	public void getPopupMicroXP(final int argPosition){
		Log.e("msg", "position xp = " + argPosition);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				microVideoController.downloadWeike(argPosition);
			}
		});
		
	}

	/**
	 * An auth status other than 1 shows the expiry prompt. Otherwise, when the bean has tests,
	 * they are downloaded and TestActivity opens unless ActivityManager.isActive is set by then;
	 * with no tests a toast says so.
	 */
	public void getPracticeTests(final PracticeTestsBean bean, String flag) {
		ExpiryPromptHelper promptHelper = new ExpiryPromptHelper(this);
		int info = bean.getInfo().getAuth().getStatus();
			if (info != 1) {
				promptHelper.handleExpiryCheck(0);
				return;
			}
			if (bean.getInfo() != null && bean.getInfo().getTests() != null
					&& bean.getInfo().getTests().getTestParentList() != null
					&& bean.getInfo().getTests().getTestParentList().size() > 0) {
				personalTestHelper.downloadPractice(bean, new SimpleCallback() {
					@Override
					public void onComplete() {
						if (ActivityManager.isActive) {
							return;
						} else {
							TestActivity.startActivityForZHL(ResultActivity.this, 0, bean);
						}
					}

					@Override
					public void onFail(String msg) {
						Toast.makeText(ResultActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}
			Toast.makeText(this, "没有对应试题", Toast.LENGTH_SHORT).show();

	}

	/**
	 * Request mode 1 for homework (work type "1"), 3 otherwise; a non-null result goes to
	 * getPracticeTests.
	 */
	public void getMaintypeAndKnowledgeTests(String maintype,String knowledge,final String flag) {
		int mode;
		if(answerImgUrl!=null&&answerImgUrl.equals("1")){
			mode = 1;
		}else{
			mode = 3;
		}
		HomeworkApi api=new HomeworkApi(this);
		initProgressDialog();
		showProgressDialog();
		RetrofitHandler.init()
				.getMaintypeAndKnowledgeTests(api.buildResultParams(maintype,knowledge,mode))
				.compose(RxTransformerHelper.observableIO2Main(this))
				.subscribe(new BaseObserver<PracticeTestsBean>() {
					@Override
					protected void onSuccess(PracticeTestsBean bean) {
						if(bean!=null) {
							getPracticeTests(bean, flag);
						} else {
							Toast.makeText(ResultActivity.this,"当前没有对应试题",Toast.LENGTH_SHORT).show();
						}
						dismissProgressDialog();
					}

					@Override
					protected void onFailure(String msg) {
						dismissProgressDialog();
						Toast.makeText(ResultActivity.this,msg,Toast.LENGTH_SHORT).show();
					}

					@Override
					protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
						RxDisposableManagerImpl.getInstance().add("getMaintypeAndKnowledgeTests",disposable);
					}
					});
	}
    RelativeLayout listLayout;
    private View divider;
    private PopupWindow popupWindow;
    private LinearLayout pageLayout;
    private TextView indexText;
    private ImageView audioIcon;
    private TextView scoreText;
    private String childType2 = "";
    private int countA2 = 0;

    /**
     * Full-screen popup of the scanned pages, starting on the first. The teacher score shows only
     * above 0, and tapping the image area closes the popup and clears the dim.
     */
    public void initPop(List<Bitmap> finalBitmaps) {
        divider = LayoutInflater.from(this).inflate(R.layout.show_img, null);
        popupWindow = new PopupWindow(divider, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);

        popupWindow.setOutsideTouchable(false);

        RelativeLayout rl = (RelativeLayout) divider.findViewById(R.id.show_img_layout);

        audioIcon = (ImageView) divider.findViewById(R.id.show_img_view);
        scoreText = (TextView) divider.findViewById(R.id.show_img_sorce);
        pageLayout = (LinearLayout) divider.findViewById(R.id.show_img_pageLayout);
        indexText = (TextView) divider.findViewById(R.id.show_img_text);
        if (homeworkDetail != null) {
            if (homeworkDetail.getPScore() > 0) {
                scoreText.setVisibility(View.VISIBLE);
                scoreText.setText(homeworkDetail.getPScore() + "分");
            } else {
                scoreText.setVisibility(View.GONE);
            }
        } else {
            scoreText.setVisibility(View.GONE);
        }

        if (finalBitmaps.size() == 1) {
            indexText.setText("第" + 1 + "/" + 1 + "页");
        } else {
            indexText.setText("第" + 1 + "/" + finalBitmaps.size() + "页");
        }

        audioIcon.setImageBitmap(finalBitmaps.get(0));
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });

        // The page label decodes the images again from the intent and offers a chooser when there
        // are several.
        pageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Bitmap> finalBitmaps = convertByteArrayToBitmapList(getIntent().getByteArrayExtra("Bitmaps"));
                if (finalBitmaps.size() > 1) {
                    String[] ll = new String[finalBitmaps.size()];
                    for (int i = 0; i < finalBitmaps.size(); i++) {
                        ll[i] = "第" + (i + 1) + "/" + finalBitmaps.size() + "页";
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(ResultActivity.this);
                    builder.setTitle("请选择页面");
                    builder.setItems(ll, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Bitmap bitmap = finalBitmaps.get(i);
                            indexText.setText("第" + (i + 1) + "/" + finalBitmaps.size() + "页");
                            audioIcon.setImageBitmap(bitmap);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
        // Shows the popup once and dims the background.
        if (popupWindow != null && !popupWindow.isShowing()) {
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(divider, Gravity.BOTTOM, 0, 0);
        }

    }


    /**
     * initView must run before initData, which uses the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        initView();
        initData();
    }

    /**
     * Hides the binding prompt until the role check answers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boundStatusLayout.setVisibility(View.GONE);
        updateBoundStatus();
    }

    /**
     * From the result list (isFirstLoad) back opens the question pages, loading the first big
     * question if none is loaded; from the pages it stops media and asks to exit.
     */
    @Override
    public void onBackPressed() {
        if (isFirstLoad) {
            isFirstLoad = false;
            listLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            if (currentIndex2 == -1) {
                upDataWebView(0);
            }
        } else {
            closeLastWebView();
            initBuilderPop();
        }
    }

    /**
     * Releases audio, resets the shared record state, disposes the last subscription and clears
     * queued handler messages and callbacks.
     */
    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (audioController != null) {
            audioController.releaseSpokenExercise();
        }
        DialogUtils.recordState = "0,0,0";
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Stops page media when the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopActive();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // A canceled pick or shot (resultCode 0) is ignored.
        if (resultCode == 0) {
            return;
        }
        // 100 is a gallery pick, 101 a camera shot; each bitmap goes to uploadCompositionImg.
        switch (requestCode) {
            case 100:
                if (data == null) {
                    return;
                } else {
                    Log.e("msg", "100 相册");
                    Uri uri = data.getData();
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                        uploadCompositionImg(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 101:
                Bitmap bitmap;
                // From Android 10 the shot is read through the helper's content URI, before that
                // from its file path.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                    Uri imageUri = uploadHelper.getImageUri();
                    Log.e("msg", "uri = " + imageUri);
                    try {
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                        uploadCompositionImg(bitmap);
                        bitmap.recycle();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    String path = uploadHelper.getImagePath();
                    Log.e("msg", "path = " + path);
                    File file = new File(path);
                    if (file.exists()) {
                        bitmap = BitmapFactory.decodeFile(path);
                        uploadCompositionImg(bitmap);
                        bitmap.recycle();
                    }
                }
                break;
        }

    }


    /**
     * Forwards the image to the handler as -1300, which opens the preview.
     */
    @JavascriptInterface
    public void reviewOCRImage(String ocrText) {
        Message message = handler.obtainMessage();
        message.what = -1300;
        message.obj = ocrText;
        message.arg1 = 10;
        handler.sendMessage(message);
    }

    /**
     * Forwards the flag as text to the handler as -1600, which shows the recognition tip.
     */
    @JavascriptInterface
    public void showCompositionTipsDialog(boolean isShow) {
        Message message = handler.obtainMessage();
        message.what = -1600;
        message.obj = "" + isShow;
        message.arg1 = 10;
        handler.sendMessage(message);

    }

    /**
     * Posts -2000 with a fixed text, which shows the one-change warning.
     */
    @JavascriptInterface
    public void showCompositionEditTips() {
        Message message = handler.obtainMessage();
        message.what = -2000;
        message.obj = "作文编辑提示";
        message.arg1 = 10;
        handler.sendMessage(message);
    }

    /**
     * Page call marking or unmarking one sub question; see setBiaoji.
     */
    @JavascriptInterface
    public void setMark(int paraIndex, int position) {
        setBiaoji(paraIndex, position);
    }

    @JavascriptInterface
    public void selectPicture(String text) {
        // Storage access is required: write permission on API 22 to 29, all-files access from API
        // 30. Without it the permission dialog shows; otherwise -1900 starts the gallery flow.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && !Environment.isExternalStorageManager())) {
            new ResourceDownloader(ResultActivity.this).showPermissionDialog("1");
        } else {
            Message message = handler.obtainMessage();
            message.what = -1900;
            message.obj = text;
            message.arg1 = 10;
            handler.sendMessage(message);
        }
    }

    @JavascriptInterface
    public void takePhoto(final String text) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && !Environment.isExternalStorageManager())) {
            new ResourceDownloader(ResultActivity.this).showPermissionDialog("1");
        } else {
            // After the same storage check the camera permission is requested; only a grant posts
            // -1800.
            checkPermission(Manifest.permission.CAMERA, "0", new PermissionCallback() {
                @Override
                public void onGranted() {
                    Message message = handler.obtainMessage();
                    message.what = -1800;
                    message.obj = text;
                    message.arg1 = 10;
                    handler.sendMessage(message);
                }

                @Override
                public void cancel() {
                    Log.e("msg", "cancel");
                }

                @Override
                public void onProceed() {
                    Log.e("msg", "goToSet");
                }
            });
        }
    }


    /**
     * Forwards a sub-question index to the handler's default case.
     */
    @JavascriptInterface
    public void timuchangedzw(final int currentpage) {
        handler.sendEmptyMessage(currentpage);
    }

    /**
     * Opens knowledge practice for id through VocabularyAdapter with fixed arguments.
     */
    @JavascriptInterface  //跳转到训练
    public void practiceKnowledgePoint(final String list, final String id) {
        new VocabularyAdapter(ResultActivity.this).loadPracticeTests("154", id, "0", 2, 3);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int i = 0;
        switch (id) {
            // Asks the page for the composition answer, which returns through
            // getCompositionUserAnswer.
            case R.id.result_paper_back:
                webView.loadUrl("javascript: getCompositionUserAnswer()");

                break;
            case R.id.result_paper_famous:
                Intent intent = new Intent(ResultActivity.this, FamousRecordCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.result_paper_question:
                intent = new Intent(ResultActivity.this, HomeSchoolActivity.class);
                startActivity(intent);
                break;
            // Returns to the result list, refreshing it so marks made in the pages show.
            case R.id.resultS_back_list:
                closeLastWebView();
                resultAdapter.notifyDataSetChanged();
                isFirstLoad = true;
                listLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                break;
            // Stops media and asks to exit.
            case R.id.resultS_reback_test:
                closeLastWebView();
                initBuilderPop();
                break;
            case R.id.resultR_goon_test:
                strengthenNow();
                break;
            case R.id.resultR_again_test:
                // popup type: 0, 1 or 2 depending on the test mode
                int diSponse_type = 0;
                // Popup type 1 for these practice modes and for mode 17 outside kgxx 1; type 2 for
                // modes other than mode 1 with currentIndex 2, 105, 8 and childType2 "8"; 0
                // otherwise.
                if (testMode == 2 || testMode == 6 || testMode == 7 || testMode == 11 || testMode == 16 || testMode == 18 || testMode == 19 || testMode == 50) {
                    diSponse_type = 1;
                } else if (testMode == 17) {
                    if (testBundle.getInt("kgxx") != 1) {
                        diSponse_type = 1;
                    }
                } else if ((testMode != 1 || currentIndex != 2) && testMode != 105 && testMode != 8 && !"8".equals(childType2)) {
                    diSponse_type = 2;
                }

                WrongQuestionPopup popup = new WrongQuestionPopup(ResultActivity.this);
                popup.showPopup(diSponse_type);
                popup.show();
                popup.setFirstListener(new WrongQuestionPopup.FirstActionListener() {
                    @Override
                    public void onAction() {
                        // Mode 1 or 105 with currentIndex 2 redoes only while isOutOfRange allows
                        // it for the limits; otherwise the exhausted dialog shows.
                        if (testDataHelper.isType1Or105(testMode) && currentIndex == 2) {
                            if (testDataHelper.isOutOfRange(pendingText, canPracticeTimes, practiceTimes)) {
                                doAgainTest();
                            } else {
                                testDataHelper.showExhaustedDialog(canPracticeTimes);
                            }
                        } else {
                            doAgainTest();
                        }
                    }
                });
                popup.setSecondListener(new WrongQuestionPopup.SecondActionListener() {
                    @Override
                    public void onAction() {
                        PracticeSubmitPresenter presenter = new PracticeSubmitPresenter(ResultActivity.this);
                        // An error-only redo needs a logged-in user; otherwise the prompt popup
                        // shows.
                        if (presenter.isLoggedIn()) {
                            doErrorTest();
                        } else {
                            new MicroLectureHelper(ResultActivity.this)
                                    .showWrongQuestionPopup();
                        }
                    }
                });
                // A new test starts from the same test bundle.
                popup.setThirdListener(new WrongQuestionPopup.ThirdActionListener() {
                    @Override
                    public void onAction() {
                        TestActivity.startActivityNewTest(ResultActivity.this, testBundle);
                        finish();
                    }
                });
                break;

            // Scanned pages from the "Bitmaps" extra open in the image popup.
            case R.id.resultS_scanner:
                List<Bitmap> finalBitmaps = convertByteArrayToBitmapList(getIntent().getByteArrayExtra("Bitmaps"));
                if (finalBitmaps != null && finalBitmaps.size() > 0) {
                    initPop(finalBitmaps);
                }
                break;
            case R.id.resultS_back_homework:
                intent = new Intent(ResultActivity.this, DetailHomeWorkActivity.class);
                HashMap<String, List<TestResultInfo>> testListMap = new HashMap<>();//题类和答案
                intent.putExtra("homeworkId", homeworkId);
                intent.putExtra("testBundle", testBundle);
                intent.putExtra("lastValues", currentPosition);
                intent.putExtra("mlistList", (Serializable) listViewInfos);
                intent.putExtra("workType", answerImgUrl);
                for (i = 0; i < testInfos.size(); i++) {
                    testListMap.put(testInfos.get(i).getTestId(), testInfos.get(i).getResultList());
                }
                intent.putExtra("testListMap", testListMap);
                intent.putIntegerArrayListExtra("str", (ArrayList<Integer>) integerList);
                startActivity(intent);
                break;
            // Next: for types where canRecord holds, paging moves by whole big questions. Other
            // types step through sub questions and move on after the last one. The end of the last
            // big question returns to the result list.
            case R.id.resultR_next_test:
                if (testDataHelper.canRecord(testInfos.get(currentIndex2).getTypeId(),
                        testInfos.get(currentIndex2).getSubType(), testInfos.get(currentIndex2).getQsNum())) {
                    if (currentIndex2 == testInfos.size() - 1) {
                        closeLastWebView();
                        resultAdapter.notifyDataSetChanged();
                        isFirstLoad = true;
                        listLayout.setVisibility(View.GONE);
                        detailLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (!checkWebViewFinish()) {
                            return;
                        }
                        currentIndex3 = 0;
                        closeLastWebView();
                        upDataWebView(currentIndex2 + 1);
                    }
                } else {
                    if (currentIndex2 == testInfos.size() - 1 && currentIndex3 == testInfos.get(currentIndex2).getQsNum() - 1) {
                        closeLastWebView();
                        resultAdapter.notifyDataSetChanged();
                        isFirstLoad = true;
                        listLayout.setVisibility(View.GONE);
                        detailLayout.setVisibility(View.VISIBLE);
                    } else {
                        // A single sub question, or the last one, moves to the next big question
                        // at sub question 0.
                        if (testInfos.get(currentIndex2).getQsNum() == 1 ||
                                currentIndex3 == testInfos.get(currentIndex2).getQsNum() - 1) {
                            if (!checkWebViewFinish()) {
                                return;
                            }
                            currentIndex3 = 0;
                            closeLastWebView();
                            upDataWebView(currentIndex2 + 1);
                        } else {
                            // Otherwise the page shows the next sub question without reloading.
                            currentIndex3++;
                            showXiaoti();
                            testDataHelper.updateNextButton(currentIndexText, totalCountText,
                                    smartTestInfos.size(),
                                    testInfos.get(currentIndex2).getQuestionIndex() + currentIndex3 - 1,
                                    expandLayout);
                        }
                    }
                }
                break;
            // Previous mirrors next: from a first sub question it opens the previous big question
            // at its last sub question, otherwise it steps back within the page.
            case R.id.resultS_front_test:
                if (testDataHelper.canRecord(testInfos.get(currentIndex2).getTypeId(),
                        testInfos.get(currentIndex2).getSubType(), testInfos.get(currentIndex2).getQsNum())) {
                    if (!checkWebViewFinish()) {
                        return;
                    }
                    currentIndex3 = testInfos.get(currentIndex2 - 1).getQsNum() - 1;
                    closeLastWebView();
                    upDataWebView(currentIndex2 - 1);
                } else {
                    if (currentIndex3 == 0) {
                        if (!checkWebViewFinish()) {
                            return;
                        }
                        currentIndex3 = testInfos.get(currentIndex2 - 1).getQsNum() - 1;
                        closeLastWebView();
                        upDataWebView(currentIndex2 - 1);
                    } else {
                        // Leaving sub question 5 of a special spoken subtype stops its audio
                        // first.
                        if (currentIndex3 == 5) {
                            if (testDataHelper.isSpecialSubType(testInfos.get(currentIndex2).getSubType() + "")
                                    && audioController != null) {
                                audioController.stop();
                            }
                        }
                        currentIndex3--;
                        showXiaoti();
                        testDataHelper.updateNextButton(currentIndexText, totalCountText,
                                smartTestInfos.size(),
                                testInfos.get(currentIndex2).getQuestionIndex() + currentIndex3 - 1,
                                expandLayout);
                    }
                }
                break;
            // Toggles the favourite of the current question through store().
            case R.id.application_store:
                if (testInfos.get(currentIndex2).isStore()) {
                    store(questionId, 1);
                } else {
                    store(questionId, 0);
                }
                break;
            // Opens the question pages, loading the first big question if none is loaded.
            case R.id.webview_layout_back:
                if (currentIndex2 == -1) {
                    upDataWebView(0);
                }
                isFirstLoad = false;
                listLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);
                break;
            // The shared link depends on whether answerText is "0".
            case R.id.resultS_wx:
                if (answerText.equals("0")) {
                    openWeChat("http://family.example/Weixin/home.html?pageid=34");
                } else {
                    openWeChat("http://family.example/Weixin/home.html?pageid=35");
                }
                break;
        }
    }

    /**
     * Homework record launcher (mode 1): flags and limits go in the test bundle, record ids,
     * scores and config in the result bundle. practiceTimes is unboxed, so it must not be null.
     */
    public static void startActivityForHwForRecord(Context context, String workId, boolean isWeiKeWork, boolean isVipHw,
            boolean isCloudHw, String practiceRecordId, String practiceRecordLocalId,
            CompositionStatusBean compositionStatusBean, int hwModel, int canPracticeTimes, boolean isScoreDisplay,
            int limitMin, PracticeTestsBean practiceTestsBean, boolean isEnd, boolean isSubmit, String title,
            String unitIds, float aScore, String config, float score, int durationTime, boolean isSelfCorrect,
            boolean isCanShowScore, boolean isEditAgain, Integer practiceTimes) {
        Intent intent = new Intent(context, ResultActivity.class);
        Bundle testBundle = new Bundle();
        testBundle.putInt("testMode", 1);
        testBundle.putString("workId", workId);
        testBundle.putBoolean("isWeiKeWork", isWeiKeWork);
        testBundle.putBoolean("isVipHw", isVipHw);
        testBundle.putBoolean("isCloudHw", isCloudHw);
        testBundle.putInt("hwModel", hwModel);
        testBundle.putInt("canPracticeTimes", canPracticeTimes);
        testBundle.putBoolean("isScoreDisplay", isScoreDisplay);
        testBundle.putInt("limitMin", limitMin);
        testBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        testBundle.putBoolean("isEnd", isEnd);
        testBundle.putBoolean("isSubmit", isSubmit);
        testBundle.putString("title", title);
        testBundle.putString("unitIds", unitIds);
        testBundle.putString("config", config);
        testBundle.putBoolean("isSelfCorrect", isSelfCorrect);
        intent.putExtra("testBundle", testBundle);
        Bundle resultBundle = new Bundle();
        resultBundle.putString("practiceRecordId", practiceRecordId);
        resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
        resultBundle.putInt("practiceOrRecord", 1);
        resultBundle.putSerializable("compositionStatusBean", compositionStatusBean);
        resultBundle.putFloat("aScore", aScore);
        resultBundle.putFloat("score", score);
        resultBundle.putInt("durationTime", durationTime);
        resultBundle.putBoolean("isCanShowScore", isCanShowScore);
        resultBundle.putBoolean("isEditAgain", isEditAgain);
        resultBundle.putString("config", config);
        resultBundle.putInt("practiceTimes", practiceTimes);
        intent.putExtra("resultBundle", resultBundle);
        context.startActivity(intent);
    }

    public static void startActivityForHwForRecordForZZZW(Context context, String workId, boolean isWeiKeWork,
            boolean isVipHw, boolean isCloudHw, String practiceRecordId, String practiceRecordLocalId,
            CompositionStatusBean compositionStatusBean, int hwModel, int canPracticeTimes, boolean isScoreDisplay,
            int limitMin, boolean isSelfCorrect, PracticeTestsBean practiceTestsBean, boolean isCanShowScore,
            boolean isEditAgain, String practiceType, String title, String config, String aScore) {
        Intent intent = new Intent(context, ResultActivity.class);
        Bundle testBundle = new Bundle();
        testBundle.putInt("testMode", 105);
        testBundle.putString("workId", workId);
        testBundle.putBoolean("isWeiKeWork", isWeiKeWork);
        testBundle.putBoolean("isVipHw", isVipHw);
        testBundle.putBoolean("isCloudHw", isCloudHw);
        testBundle.putInt("hwModel", hwModel);
        testBundle.putInt("canPracticeTimes", canPracticeTimes);
        testBundle.putBoolean("isScoreDisplay", isScoreDisplay);
        testBundle.putInt("limitMin", limitMin);
        testBundle.putBoolean("isSelfCorrect", isSelfCorrect);
        testBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        // The test bundle's config is the text of the bean's config object, so the bean must not
        // be null; the result bundle gets the config argument.
        testBundle.putString("config", "" + practiceTestsBean.getInfo().getTests().getConfig());
        testBundle.putString("practiceType", practiceType);
        testBundle.putString("title", title);
        intent.putExtra("testBundle", testBundle);
        Bundle resultBundle = new Bundle();
        resultBundle.putString("practiceRecordId", practiceRecordId);
        resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
        resultBundle.putInt("practiceOrRecord", 1);
        resultBundle.putSerializable("compositionStatusBean", compositionStatusBean);
        resultBundle.putBoolean("isCanShowScore", isCanShowScore);
        resultBundle.putBoolean("isEditAgain", isEditAgain);
        resultBundle.putString("config", config);
        // aScore arrives as text and is parsed with Float.valueOf, so it must be a number.
        resultBundle.putFloat("aScore", Float.valueOf(aScore));
        intent.putExtra("resultBundle", resultBundle);
        context.startActivity(intent);
    }
    private String path;

    /**
     * Mode 8 composition record; the composition path builds its lists from the bean.
     */
    public static void startActivityForSixCompositionForRecord(Context context, ArrayList<String> testIdList, String practiceRecordId,
                                                               String practiceRecordLocalId, CompositionStatusBean compositionStatusBean,
                                                               boolean isEditAgain, PracticeTestsBean practiceTestsBean, String config,
                                                               float aScore, float score,
                                                               int durationTime) {
        Intent intent = new Intent(context, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 8);
        bundle.putString("config", config);
        bundle.putStringArrayList("testIdList", testIdList);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        intent.putExtra("testBundle", bundle);

        Bundle resultBundle = new Bundle();
        resultBundle.putString("practiceRecordId", practiceRecordId);
        resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
        resultBundle.putInt("practiceOrRecord", 1);
        resultBundle.putSerializable("compositionStatusBean", compositionStatusBean);

        resultBundle.putBoolean("isEditAgain", isEditAgain);
        resultBundle.putFloat("aScore", aScore);
        resultBundle.putFloat("score", score);
        resultBundle.putInt("durationTime", durationTime);

        intent.putExtra("resultBundle", resultBundle);
        context.startActivity(intent);
    }

    /**
     * Shorter mode 1 launcher without a bean, scores or config.
     */
    public static void startActivityForHwForRecord(Context context, String workId, boolean isWeiKeWork,
                                                   boolean isVipHw, boolean isCloudHw,
                                                   String practiceRecordId, String practiceRecordLocalId,
                                                   CompositionStatusBean compositionStatusBean, int hwModel,
                                                   int canPracticeTimes, boolean isScoreDisplay, int limitMin, boolean isSelfCorrect, boolean isCanShowScore, boolean isEditAgain) {
        Intent intent = new Intent(context, ResultActivity.class);
        Bundle bundle = new Bundle();
        //test
        bundle.putInt("testMode", 1);
        bundle.putString("workId", workId);
        bundle.putBoolean("isWeiKeWork", isWeiKeWork);
        bundle.putBoolean("isVipHw", isVipHw);
        bundle.putBoolean("isCloudHw", isCloudHw);
        bundle.putInt("hwModel", hwModel);
        bundle.putInt("canPracticeTimes", canPracticeTimes);
        bundle.putBoolean("isScoreDisplay", isScoreDisplay);
        bundle.putInt("limitMin", limitMin);
        bundle.putBoolean("isSelfCorrect", isSelfCorrect);
        intent.putExtra("testBundle", bundle);

        Bundle resultBundle = new Bundle();
        resultBundle.putString("practiceRecordId", practiceRecordId);
        resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
        resultBundle.putInt("practiceOrRecord", 1);
        resultBundle.putSerializable("compositionStatusBean", compositionStatusBean);
        resultBundle.putBoolean("isCanShowScore", isCanShowScore);
        resultBundle.putBoolean("isEditAgain", isEditAgain);
        intent.putExtra("resultBundle", resultBundle);
        context.startActivity(intent);
    }

    /**
     * Mode 1 launcher that also carries the teacher's detail and the scanned pages, packed into
     * one PNG byte array under "Bitmaps".
     */
    public static void startActivityForHwForRecordForZhibi(Context context, String workId, boolean isWeiKeWork,
                                                           boolean isVipHw, boolean isCloudHw,
                                                           String practiceRecordId, String practiceRecordLocalId,
                                                           CompositionStatusBean compositionStatusBean, int hwModel,
                                                           int canPracticeTimes,
                                                           boolean isScoreDisplay, int limitMin,
                                                           PracticeTestsBean practiceTestsBean, boolean isEnd,
                                                           boolean isSubmit, String title, String unitIds,
                                                           float aScore, String config, float score,
                                                           int durationTime, boolean isSelfCorrect, boolean isCanShowScore,
                                                           boolean isEditAgain, List<Bitmap> bitmaps, UserPracticeDetailBean.UserHomeworkDetailBean userHomeworkDetailBean) {
        Log.d("ResultActivity", "startActivityForHwForRecord:12 ");
        Intent intent = new Intent(context, ResultActivity.class);
        Bundle bundle = new Bundle();
        //test
        bundle.putInt("testMode", 1);
        bundle.putString("workId", workId);
        bundle.putBoolean("isWeiKeWork", isWeiKeWork);
        bundle.putBoolean("isVipHw", isVipHw);
        bundle.putBoolean("isCloudHw", isCloudHw);
        bundle.putInt("hwModel", hwModel);
        bundle.putInt("canPracticeTimes", canPracticeTimes);
        bundle.putBoolean("isScoreDisplay", isScoreDisplay);
        bundle.putInt("limitMin", limitMin);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        bundle.putBoolean("isEnd", isEnd);
        bundle.putBoolean("isSubmit", isSubmit);
        bundle.putString("title", title);
        bundle.putString("unitIds", unitIds);
        bundle.putString("config", config);
        bundle.putBoolean("isSelfCorrect", isSelfCorrect);
        intent.putExtra("testBundle", bundle);

        Bundle resultBundle = new Bundle();
        resultBundle.putString("practiceRecordId", practiceRecordId);
        resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
        resultBundle.putInt("practiceOrRecord", 1);
        resultBundle.putSerializable("compositionStatusBean", compositionStatusBean);
        resultBundle.putSerializable("userHomeworkDetailBean", userHomeworkDetailBean);

        resultBundle.putFloat("aScore", aScore);
        resultBundle.putFloat("score", score);
        resultBundle.putInt("durationTime", durationTime);

        resultBundle.putBoolean("isCanShowScore", isCanShowScore);
        resultBundle.putBoolean("isEditAgain", isEditAgain);
        resultBundle.putString("config", config);
        intent.putExtra("resultBundle", resultBundle);
        // Without bitmaps the extra is left out, and the screen treats that as having no scanned
        // pages.
        if(bitmaps!=null) {
            byte[] bytes = CompositionHtmlBuilder.toPngBytes(bitmaps);
            intent.putExtra("Bitmaps", bytes);
        }
        context.startActivity(intent);
    }


    /**
     * JS与Android进行交互
     */
    public class JsToAndroid {
        /**
         * Forwards a sub-question index to the handler's default case.
         */
        @JavascriptInterface
        public void timuChange(int index) {
            System.out.println("datiChange-------------------");
            handler.sendEmptyMessage(index);
        }

        /**
         * Posts -1603, which requests the model essay list.
         */
        @JavascriptInterface
        public void toggleFanwenMore() {
            handler.sendEmptyMessage(-1603);
        }

        @JavascriptInterface
        public void spokenFullAudio(String questionId) {
            // With a hint the whole audio of the given part plays; otherwise the whole test audio
            // plays. Either way playback stops and mode "5" is set first.
            if (!TextUtils.isEmpty(hint)) {
                audioController.stopPlayback();
                audioController.setMode("5");
                audioController.startPlayAllMp3ByType(ResultActivity.this.questionId, questionId);
            } else {
                audioController.stopPlayback();
                audioController.setMode("5");
                audioController.startPlayAllMp3ForTest(ResultActivity.this.questionId);
            }
        }

        /**
         * Shows the word scores of sentence questionId, parsed as an index into the current
         * question's word levels, in a popup with a replay button.
         */
        @JavascriptInterface
        public void spokenProblemAudio(String questionId, boolean result, String data) {
            audioController.stop();
            if (duration != 1 || duration != 2) {

                audioController.stopOnlineMp3();
                List<SpeakResultBean.resultBean.textBean.wordBean> words = null;
                try {
                    // An unparsable index or missing data leaves words null.
                    words = testInfos.get(currentIndex2).getSpokenWorldsLevelInfo().get(Integer.parseInt(questionId));
                } catch (Exception e) {
                    words = null;
                }
                ScoreResultPopup builder = new ScoreResultPopup(ResultActivity.this);
                builder.setWords(words);
                builder.setShowFirstButton(true);
                builder.setShowSecondButton(false);
                builder.setOnFirstClick(new ActionClickCallback() {
                    @Override
                    public void onClick() {
                        audioController.stop();
                        audioController.startPlaySentenceMp3(ResultActivity.this.questionId, Integer.parseInt(questionId));
                    }
                });
                builder.setOnDismissCallback(new ScoreResultDismissCallback() {
                    @Override
                    public void onDismiss() {
                        audioController.stop();
                    }
                });
                // When no popup can be built, the handler shows the low-score toast (-400).
                ScoreResultPopup customDialog = builder.build();
                if (customDialog != null) {
                    customDialog.show(webView);
                } else {
                    handler.sendEmptyMessage(-400);
                }
            }
        }

        /**
         * Same as the activity's getSliderHeight, for pages bound to this bridge.
         */
        @JavascriptInterface
        public void getSliderHeight(int sliderHeight) {
            testInfos.get(currentIndex2).setSliderHeight(sliderHeight);
        }

        /**
         * Applies the mark to every sub question of the current big question from the one-based
         * index on, e.g. 3 sub questions from index 4 mark 4, 5 and 6.
         */
        @JavascriptInterface
        public void setKYSign(int sign, String index) {

            int qsNum = testInfos.get(currentIndex2).getQsNum();
            for (int i = 0; i < qsNum; i++) {
                int y = i;
                setBiaoji(sign, y + Integer.parseInt(index));
            }
        }

        @JavascriptInterface
        public void setSign(int sign, int index) {
            setBiaoji(sign, index);
        }

        /**
         * Records of history and classroom results, and subtype 1586, play online from the paths
         * in compositionData after a network check; otherwise the local recordings of questionId
         * play.
         */
        @JavascriptInterface
        public void playRecordAll() {

            if (duration == 1 || duration == 2 || ((!TextUtils.isEmpty(subType))) && subType.equals("1586")) {
                Log.i("Online", "播放全部录音 下标：");
                if (!NetworkUtils.isNetworkAvailable(ResultActivity.this)) {
                    Toast.makeText(ResultActivity.this, "联网失败，请检查网络情况后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                boolean b = audioController.startPlayMp3Online(audioController.parseRecordPaths(compositionData));
                if (!b) {
                    Toast.makeText(ResultActivity.this, "录音文件不存在", Toast.LENGTH_SHORT).show();
                }
            } else {
                audioController.startPlayAllRecords(questionId);
            }

        }

        /**
         * 播放某一句
         */
        @JavascriptInterface
        public void playRecordSentences(String i) {
            // Same online rule for one sentence.
            int index = Integer.parseInt(i);
            if (duration == 1 || duration == 2 || ((!TextUtils.isEmpty(subType))) && subType.equals("1586")) {
                Log.i("Online", "结果界面的1500单句播放录音:" + " 下标：" + index);
                if (!NetworkUtils.isNetworkAvailable(ResultActivity.this)) {
                    Toast.makeText(ResultActivity.this, "联网失败，请检查网络情况后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Type 1400 keeps all sentences in the first entry, so the index picks among its
                // paths; other types have one entry per sentence.
                if (testInfos.get(currentIndex2).getTypeId() == 1400) {
                    boolean b = audioController.startPlayMp3Online(audioController.parseRecordPath(compositionData, 0)[index]);
                    if (!b) {
                        Toast.makeText(ResultActivity.this, "录音文件不存在", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    boolean b = audioController.startPlayMp3Online(audioController.parseRecordPath(compositionData, index));
                    if (!b) {
                        Toast.makeText(ResultActivity.this, "录音文件不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                audioController.playAloneRecord(index);
            }
        }

        /**
         * 1 plays the question audio, 2 the user's recording (online for records), 3 the -A.mp3
         * audio.
         */
        @JavascriptInterface
        public void twoplayfrequency(int dotIndex) {
            audioController.stop();
            if (dotIndex == 1) {

                audioController.startPlayMap3(questionId, subType, 1);

            } else if (dotIndex == 2) {
                if (duration == 1 || duration == 2) {
                    Log.i("Online", "第二节: 下标：" + dotIndex);
                    if (!NetworkUtils.isNetworkAvailable(ResultActivity.this)) {
                        Toast.makeText(ResultActivity.this, "联网失败，请检查网络情况后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean b = audioController.startPlayMp3Online(audioController.parseRecordPaths(compositionData));
                    if (!b) {
                        Toast.makeText(ResultActivity.this, "录音文件不存在", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    audioController.startPlayRecordForTest(questionId);
                }
            } else if (dotIndex == 3) {
                audioController.startPlayMap3(questionId + "-A.mp3", subType, 2);
            }
        }

        /**
         * 3 plays the text and 4 the user's recording; 2 and other values do nothing.
         */
        @JavascriptInterface
        public void Question7101Start(int index) {
            switch (index) {
                case 2:
                    break;
                case 3:
                    audioController.stop();
                    audioController.play7101Text();
                    break;
                //录音文件
                case 4:
                    audioController.stop();
                    if (duration == 1 || duration == 2) {
                        Log.i("Online", "第二节: 下标：");
                        if (!NetworkUtils.isNetworkAvailable(ResultActivity.this)) {
                            Toast.makeText(ResultActivity.this, "联网失败，请检查网络情况后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        boolean b = audioController.startPlayMp3Online(audioController.parseRecordPaths(compositionData));
                        if (!b) {
                            Toast.makeText(ResultActivity.this, "录音文件不存在", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        audioController.startPlayRecordForTest(questionId);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Plays the question audio in mode 1 after stopping playback.
         */
        @JavascriptInterface
        public void oneplayfrequency() {
            audioController.stop();
            audioController.startPlayMap3(questionId, subType, 1);
        }

        @JavascriptInterface
        public void StopplayRecordAll1621() {
            audioController.stop();
        }

        /**
         * Stops the online player for records and the local recordings otherwise.
         */
        @JavascriptInterface
        public void StopplayRecordAll() {
            if (duration == 1 || duration == 2) {
                audioController.stopOnlineMp3();
            } else {
                audioController.stopAllRecord();
            }
        }

        /**
         * Stores the chosen playback rate app-wide.
         */
        @JavascriptInterface
        public void playbackRate(String rate) {
            Log.e("msg", "playbackRate = " + rate);
            MyApplication.getInstance().setPlaybackRate(rate);

        }

        /**
         * Clears the type 1400 count taken in refreshView.
         */
        @JavascriptInterface
        public void SpokenCloseHint() {
            countA = 0;
        }

        /**
         * Stops playback and opens the retry screen with the builder's HTML pieces, the record
         * mode and compositionData; subtypes 1603 and 1511 add their extra pieces.
         */
        @JavascriptInterface
        public void againTime() {
            if (duration == 1 || duration == 2) {
                audioController.stopOnlineMp3();
            } else {
                audioController.stopAllRecord();
            }
            Intent intent = new Intent(ResultActivity.this, SpokenLanguageActivity.class);
            intent.putExtra("html7", compositionHelper.getResultHtml());
            intent.putExtra("html4", compositionHelper.getAnswerHtml());
            intent.putExtra("html5", compositionHelper.getQuestionHtml());
            if(subType.equals("1603")) {
                intent.putExtra("htmlHint", compositionHelper.getAgainHintHtml());
                intent.putExtra("hintTextNum",compositionHelper.getPageNumText());
            }

            if(subType.equals("1511")) {
                intent.putExtra("html1511", compositionHelper.getHtmlContent());
                intent.putExtra("videos1511", compositionHelper.getTipHtml());
            }
            intent.putExtra("html7207", compositionHelper.buildAgainHtml());

            intent.putExtra("html7200", compositionHelper.getHintHtml());
            intent.putExtra("practice_records", duration);
            intent.putExtra("record_datas", compositionData);
            Bundle mBundle =new Bundle();
            mBundle.putSerializable("TestStruct", compositionHelper.getRenderer());
            intent.putExtra("mBundle", mBundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void againTimeStop() {
            if (duration == 1 || duration == 2) {
                audioController.stopOnlineMp3();
            } else {
                audioController.stopAllRecord();
            }
        }

        /**
         * Plays the lecture at position on the UI thread.
         */
        @JavascriptInterface
        public void getMicroVideoInfo(final String url, final String microName, final String microDesc, final int isHylxdf, final int position) {
            ResultActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    microVideoController.playWeike(position);
                }
            });
        }

        //获取SF查看微课
        @JavascriptInterface
        public void getPopupMicroSF(final int position) {
            // Downloads the lecture at position on the UI thread.
            Log.e("msg", "position SF = " + position);
            ResultActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    microVideoController.downloadWeike(position);
                }
            });
        }

        /**
         * 点击知识点时进入知识点练习
         */
        @JavascriptInterface
        public void practiceKnowledgePoint(String knowledgepointpath, String moduleCode) {
            // Opens knowledge practice for moduleCode with fixed arguments.
            int testtime = 2;
            VocabularyAdapter vocabularyAdapter = new VocabularyAdapter(ResultActivity.this);
            String id = "154";
            vocabularyAdapter.loadPracticeTests(id, moduleCode, "0", testtime, 3);
        }
    }


    /**
     * Grid of one group's sub-question numbers. In normal mode answered cells are blue when right
     * and red when wrong, in marking mode answered cells get the marked style, and a marked
     * question overrides both with a "?" cell.
     */
    private class QuestionGridAdapter extends BaseAdapter {


        /**
         * 题目序号列表
         */
        private List<Integer> positions;

        /**
         * numbers are one-based indexes into smartTestInfos.
         */
        public QuestionGridAdapter(List<Integer> numbers) {
            positions = numbers;
        }

        @Override
        public int getCount() {
            return positions.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ResultActivity.this).inflate(R.layout.item_personalizedtest_biaoji, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Converts the one-based number to the zero-based sub-question entry.
            int index = positions.get(position);
            SmartTestInfo testInfo = smartTestInfos.get(index - 1);
            if (isNormalMode) {
                if (testInfo.isTest()) {
                    if (testInfo.isTrue()) {
                        holder.textView.setBackground(getResources().getDrawable(R.drawable.dati_blue));
                        holder.textView.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        holder.textView.setBackground(getResources().getDrawable(R.drawable.dati_red));
                        holder.textView.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            } else {
                if (testInfo.isTest()) {
                    holder.textView.setBackground(getResources().getDrawable(R.drawable.dati_biaoji1));
                    holder.textView.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            //布局用来显示是第几题
            holder.textView.setText(testInfo.getQuestionIndex() + "");
            //如果标记了就修改
            if (testInfo.isSign()) {
                // The mark overrides the colour and replaces the number with "?".
                holder.textView.setBackground(getResources().getDrawable(R.drawable.dati_biaoji_nowanswer));
                holder.textView.setTextColor(Color.parseColor("#ffffff"));
                holder.textView.setText("?");
            }
            return convertView;
        }

        private class ViewHolder {
            public TextView textView;

            public ViewHolder(View view) {
                textView = (TextView) view.findViewById(R.id.shexiang_dianzhang_biaoji);
            }
        }
    }
    private RelativeLayout bottomLayout;
    private TextView statusText;

    /**
     * One row per question-type group with title, score and its number grid.
     */
    private class ResultGroupAdapter extends BaseAdapter {
        private List<ListViewInfo> groups;

        public ResultGroupAdapter(List<ListViewInfo> groups) {
            this.groups = groups;
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(ResultActivity.this).inflate(R.layout.item_training_result, null);
                view.setTag(new ViewHolder(view));
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            List<Integer> indexList = groups.get(position).getSmartIndexList();
            String title = groups.get(position).getTitle();
            // The group's first sub question locates its big question, whose type (1400, 1500,
            // 1600) decides whether the re-practice tip shows.
            int bigIndex = smartTestInfos.get(indexList.get(0) - 1).getBigIndex();
            int addExtendQuestionTypeId = testInfos.get(bigIndex).getTypeId();
            if (addExtendQuestionTypeId == 1400 || addExtendQuestionTypeId == 1500
                    || addExtendQuestionTypeId == 1600) {
                holder.tipsText.setVisibility(View.VISIBLE);
                holder.tipsText.setText("点击序号可重练该题");
            } else {
                holder.tipsText.setVisibility(View.GONE);
            }
            holder.titleText.setText(title);
            String score;
            // The earned score is hidden as "--" in this mode and stage until isShowScore is set,
            // and also while isSubmitEnabled is false. The full score is always shown.
            if (testMode == 105 && stageIndex != 0 && !isShowScore) {
                // "--" stands in for the earned score while it is hidden.
                score = "--" + "分" + " / " + groups.get(position).getaScore() + "分";
            } else {
                if (isSubmitEnabled) {
                    score = groups.get(position).getScore() + "分" + " / " + groups.get(position).getaScore() + "分";
                } else {
                    score = "--" + "分" + " / " + groups.get(position).getaScore() + "分";
                }
            }
            holder.scoreText.setText(score);
            // A new grid adapter per row; the tag stores the row position for the click handler.
            QuestionGridAdapter questionAdapter = new QuestionGridAdapter(indexList);
            holder.questionGrid.setTag(position);
            holder.questionGrid.setAdapter(questionAdapter);
            // Tapping a number opens that sub question: currentIndex3 is its offset from the big
            // question's first index, e.g. question 7 in a big question starting at 5 gives 2.
            holder.questionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition, long l) {
                    int index = groups.get((int) holder.questionGrid.getTag()).getSmartIndexList().get(itemPosition);
                    SmartTestInfo smartTestInfo = smartTestInfos.get(index - 1);
                    int bigIndex = smartTestInfo.getBigIndex();
                    int currentPosition = smartTestInfo.getQuestionIndex();
                    int maxPosition = testInfos.get(bigIndex).getQuestionIndex();
                    currentIndex3 = currentPosition - maxPosition;
                    // On the same big question, only multi-part questions reload and jump to the
                    // sub question; a single-part question leaves the page as it is.
                    if (currentIndex2 == bigIndex) {
                        TestInfo testInfo = testInfos.get(bigIndex);
                        if (testInfo.getQsNum() == 1) {
                        } else if (testInfo.getQsNum() > 1) {
                            upDataWebView(bigIndex);
                            testDataHelper.showQuestionProgress(currentIndexText, totalCountText, smartTestInfos.size(), testInfos.get(currentIndex2).getQuestionIndex() + currentIndex3 - 1, expandLayout);

                            showXiaoti();
                        }
                    } else {
                        // Another big question stops the old page's media first.
                        closeLastWebView();
                        upDataWebView(bigIndex);
                    }
                    isFirstLoad = false;

                    contentLayout.setVisibility(View.VISIBLE);
                    detailLayout.setVisibility(View.GONE);
                    // When scanned pages exist, the bottom bar shows the review state: waiting
                    // while the teacher score is 0 or missing, finished otherwise.
                    List<Bitmap> resultImageList = convertByteArrayToBitmapList(getIntent().getByteArrayExtra("Bitmaps"));
                    if (resultImageList != null && resultImageList.size() > 0) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        if (homeworkDetail != null) {
                            int count = homeworkDetail.getPScore();
                            if (count == 0) {
                                bottomLayout.setBackgroundResource(R.drawable.bg_practice_result_submitted);
                                answerIcon.setImageResource(R.mipmap.ic_submit);
                                statusText.setText("请等待作业完成批改");
                                statusText.setTextColor(getResources().getColor(R.color.practice_gray_submitted));
                            } else {
                                bottomLayout.setBackgroundResource(R.drawable.bg_practice_result_finished);
                                answerIcon.setImageResource(R.mipmap.ic_check);
                                statusText.setText("查看批阅结果");
                                statusText.setTextColor(getResources().getColor(R.color.practice_green));
                            }
                        } else {
                            bottomLayout.setBackgroundResource(R.drawable.bg_practice_result_submitted);
                            answerIcon.setImageResource(R.mipmap.ic_submit);
                            statusText.setText("请等待作业完成批改");
                            statusText.setTextColor(getResources().getColor(R.color.practice_gray_submitted));
                        }
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }

                }
            });
            return view;
        }

        private class ViewHolder {
            public TextView titleText;
            public TextView scoreText;
            public TextView tipsText;
            public MyGridView questionGrid;

            public ViewHolder(View itemView) {
                this.titleText = itemView.findViewById(R.id.list_item_tjg_title);
                this.scoreText = itemView.findViewById(R.id.list_item_tjg_score);
                this.tipsText = itemView.findViewById(R.id.list_item_tjg_tips);
                this.questionGrid = itemView.findViewById(R.id.item_tjg_gridview);
            }
        }
    }
}
