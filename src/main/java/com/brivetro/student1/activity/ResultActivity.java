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
import com.brivetro.student1.utils.CakeView2;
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

import g.a.g_2;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 结果展示
 */
public class ResultActivity extends ActivityManager implements View.OnClickListener {
    private SimpleDateFormat dateFormat;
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
    private int cakeMaxScore;
    private String[] titleArray;
    private SpokenHtmlBuilder spokenBuilder;
    private int cakeScore;
    private Recite_DomparseXml reciteDomparser;
    private boolean canShowScore;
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
    public boolean hasResults;
    private List<ListenHtmlResult> listenResults;
    private boolean hasAudio;
    private int knowledgeListSize;
    private String sectionName;
    private int uploadTag;
    private String cardTitle;
    private int sectionIndex;
    private TextView hintText;
    private List<Integer> answerStatusList;
    private int homeworkType;
    private int answerRecordId;
    private TestRecordHelper testDataHelper;
    private String childType;
    private TextView titleText;
    private List<ListViewInfo> listViewInfos;
    private ListenHtmlBuilder listenBuilder;
    private PracticeRecordSubmitter reportHelper;
    private List<TestInfo> testInfos;
    private String practiceRecordId;
    private String childGroupId;
    private TextView hintLabel;
    // 页面布局
    RelativeLayout contentLayout;
    private PracticeTestsBean practiceTestsBean;
    private String gradeId;
    private String unitId;
    // 结果详情布局
    private RelativeLayout detailLayout;
    private Disposable disposable;
    private MyListView doubleListView;
    private RelativeLayout footerLayout;
    private g_2<String> observable;
    private TextView scoreView;
    private ImageView likeIcon;
    private boolean isSubmitEnabled;
    private TextView countText;
    private TextView likeText;
    private CompositionStatusBean compositionStatus;
    private TextView titleLabel;
    private View footerView;
    private Bundle testArgs;
    private Bundle extras;
    private UserPracticeDetailBean.UserHomeworkDetailBean homeworkDetail;
    private int scrollY;
    private LinearLayout advertisementLayout;
    private PracticeWeikesLoader weikesLoader;
    private int displayMode;
    private TextView currentIndexText;
    private List<MicroLectureStudyDataNew.ExpandWeikesBean> expandWeikes;
    private HomeworkApi webHelper;
    private ImageView closeIcon;
    private boolean isAnswerShow;
    private ImageView shareIcon;
    private JsToAndroid jsBridge;
    private AllAdvertisingInUseBean advertisingBean;
    ImageView sendIcon;
    private ScoreResultPopup resultPopup;
    private QualityCompositionBean qualityBean;
    private RelativeLayout likeLayout;
    private MyWebView webView;
    private ProgressDialog progressDialog;
    private int hwModel;
    private String fanwenTitle;
    private int currentPosition;
    private String audioPath;
    private AdvertisementView adView;
    private String questionId;
    private TextView prevText;
    private CompositionApi compositionApi;
    String answerText;
    private String childSubjectId;
    private TextView nextText;
    private boolean hasFetched;
    private int staticSmall;
    private TextView totalCountText;
    private int homeworkId;
    private String pauseUrl;
    private int practiceType;
    private HomeworkConfigReader configReader;
    private String childGroupIds;
    private String imagePath;
    private CompositionDialogHelper dataHelper;
    private String childGroupNames;
    private String qualityCompositionPid;
    private ImageUploadHelper uploadHelper;
    private float scoreValue;
    private ResourceDownloader downloadHelper;
    private CompositionHtmlBuilder commentHelper;
    private TextView bottomText;
    private String shareTitle;
    private ImageView closeImage;
    private float energy;
    private String bigTitle;
    private String practiceRecordLocalId;
    private float averageScore;
    private TextView doneText;
    private int lastMode;
    private String configJson;
    private SharedPrefsHelper prefHelper;
    private TextView descText;
    private UserRoleManager roleManager;
    private int duration;
    private ClassroomTeststBean classroomTest;
    private ExamAudioPlayer audioController;
    private String catalogId;
    private MicroLectureHelper microVideoController;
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
    private List<SmartTestInfo> smartTestInfos;
    private TopicGraspView topicGraspView;
    private RelativeLayout centerLayout;
    private ResultGroupAdapter resultAdapter;
    private MicroLectureItemView lectureView;
    private TextView hintLabel2;
    private int currentIndex3;
    private RelativeLayout questionLayout;
    private TextView hintLabel3;
    private boolean isRefreshable = true;
    private boolean canNext = true;
    private boolean canPrev = true;
    private boolean isPractice = true;
    private boolean canCancel = true;
    private boolean isScoreVisible = true;
    private boolean listenAutoPlay = true;
    private String pageTitle = "结果展示";
    private boolean pageLoaded = false;
    private MyApplication app = MyApplication.getInstance();
    private SQLiteDatabase database = app.getReadDatabase();
    private SQLiteDatabase database2 = app.getWriteDatabase();
    private boolean isFirstLoad = true;
    private int currentIndex2 = -1;
    private String smallTestId = "";
    private int tag3 = 0;
    private int countA = 0;
    private int uploadCount = 0;
    private boolean hasInternet = true;
    /**
     * Built with the looper of the thread constructing the activity, which is the main thread, so
     * every case may touch views directly. Named actions use negative codes; non-negative ones
     * carry a sub-question index.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            System.out.println("msg.what:" + msg.what);
            switch (msg.what) {
                case -1:// 上一题
                    if (currentIndex2 > 0) {
                        // 判断网页是否加载完毕
                        if (!checkWebViewFinish()) {
                            return;
                        }
                        // Going back lands on the last sub-question of the previous group: a group
                        // with qsNum 4 gives index 3. This is set before the page is swapped.
                        currentIndex3 = testInfos.get(currentIndex2 - 1).getQsNum() - 1;
                        // 关闭上个webview
                        closeLastWebView();
                        upDataWebView(currentIndex2 - 1);
                        System.out.println("向前，xiaoti:" + currentIndex3);
                    }
                    break;
                case -2: // 下一题
                    // 已是最后一大题的最后一小题时，回到结果列表
                    if (currentIndex2 == testInfos.size() - 1 && currentIndex3 == testInfos.get(currentIndex2).getQsNum() - 1) {
                        // 关闭上个webview
                        closeLastWebView();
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
                        upDataWebView(currentIndex2 + 1);
                        System.out.println("向后，xiaoti:" + currentIndex3);
                    }
                    break;
                case -1000: // 刷新页面
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // msg.obj must be a String or null. A null or empty text only skips the toast;
                    // the page is still refreshed.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        Toast.makeText(ResultActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    refreshView();
                    break;
                case -300: // 收藏
                    // There is no null check here, so a store request must have created the
                    // progress dialog first. arg1 1 marks the question stored and 3 marks it
                    // unstored; any other value only shows the message.
                    progressDialog.dismiss();
                    Toast.makeText(ResultActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    if (msg.arg1 == 1) {// 收藏成功
                        testInfos.get(currentIndex2).setStore(true);
                        storeIcon.setImageResource(2131233359);
                    } else if (msg.arg1 == 3) {// 取消收藏
                        testInfos.get(currentIndex2).setStore(false);
                        storeIcon.setImageResource(2131233361);
                    }
                    break;
                case -2000: {// 确认对本次作文内容一次修改机会提示
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        // The warning appears only for a non-empty obj; an empty one does nothing.
                        dataHelper.showOnceModifyWarning();
                    }
                }
                break;
                case -1800: {  // 确认拍照
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        // A non-empty obj asks the user to confirm first. On confirm, the page is
                        // told through reuploadImgSure before the camera opens. An empty obj opens
                        // the camera directly.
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
                case -1900: {  // 确认从相册选择
                    // Same flow as the camera case, ending in the gallery picker.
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
                case -1500: { //   弹出提示框
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        // Copied to a final local so the callback can use it. It is placed as is
                        // inside a double-quoted JavaScript string.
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
                case -1300: {  // 点击放大图像
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        String imgUrl = (String) msg.obj;
                        ImagePreviewDialog previewDialog = new ImagePreviewDialog(ResultActivity.this, imgUrl);
                        previewDialog.setupAndShow(previewDialog);
                    }
                }
                break;
                case -400: {  // 暂无数据或得分过低
                    // Only shown while isRefreshable is set.
                    if (isRefreshable) {
                        Toast.makeText(ResultActivity.this, "本句得分过低或尚未练习，暂无分数详情，可以到再练一次进行强化练习。", Toast.LENGTH_LONG).show();
                    }
                }
                break;
                case -1603: { // 请求范文
                    // Both the title and the question id are needed; otherwise the request is
                    // skipped silently. Load errors are ignored, and a null or empty list gives a
                    // toast instead of the dialog.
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
                case -1400: {  // 识别图片中的英文
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        final String url = (String) msg.obj;
                        // The tip popup comes first while the "ocr_tip" preference is false, which
                        // is also its default. In that case recognition runs only after the user
                        // confirms.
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
                case -2100: {
                    // msg.obj must be an EditAnswerCompositionBean here. With an image but no
                    // text, the user chooses between submitting as is and recognizing the image in
                    // the page. Otherwise the answer is submitted directly.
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
                case -2200: {
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        final String img = (String) msg.obj;
                        uploadHelper.recognizeEnglishOcr("2", questionId, img, new ImageUploadHelper.EnglishOcrCallback() {
                            @Override
                            public void onSuccess(EnglishOcrByUrlBean ocrData, String resultText) {
                                // Written as "0".equals so that a null count simply shows no tip.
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
                default:
                    // 非负值为当前小题序号
                    if (msg.what > -1) {
                        currentIndex3 = msg.what;
                        testDataHelper.showQuestionIndex(prevText, nextText, smartTestInfos.size(),
                                testInfos.get(currentIndex2).getQuestionIndex() + currentIndex3 - 1, actionLayout);
                    }
                    break;
            }
        }
    };
    private int audioCount = 0;
    private boolean audioAutoPlay = true;
    private int compositionLimit = Integer.MAX_VALUE;
    private boolean canRefresh = true;
    private boolean sleepFlag = false;
    private String smallMiddle = "";
    private String pendingText = "";
    private String lastBuffer = "";
    private boolean wifiAlert = false;
    private boolean needUpdate = false;
    private int practiceTimes = 999;

    private void CakeViewToFinish() {
        // Draws the final ring with a fixed width of 70, filling cakeScore out of cakeMaxScore.
        cakeView.setCircleWidth(70);
        cakeView.drawProgress(cakeScore, cakeMaxScore);
    }

    // 部分题型的小题数需从题目内容中统计
    private int chechType(int type, String content, int qsNum) {
        // For types 2600, 2900 and 3300 the stored qsNum is not used; the count comes from the
        // "<Qs" markers in content.
        return type == 2600 || type == 2900 || type == 3300 ? getQsNum(content, "<Qs") : qsNum;
    }

    private boolean checkPath() {
        // Requires 52428800 bytes (50 MiB) of free space. The path must not be null, since a
        // switch on a null String throws NullPointerException. "Resource" is appended without a
        // separator, so a usable path already ends with one.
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
     * Gate for switching between question groups. The flag is consumed on success, so only one
     * switch is allowed per page load. Further taps get a toast until the next load sets
     * pageLoaded again.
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

    private void closeLastWebView() {
        // Mode 1 closes the controls inside the page and mode 2 stops the native audio player;
        // other modes have nothing to stop.
        if (displayMode == 1) {
            webView.loadUrl("javascript:closeControls()");
        } else if (displayMode == 2) {
            audioController.stopPlay();
        }
    }

    /**
     * Decodes images stored one after another in a single byte array until the stream is used up.
     * Null or empty input gives an empty list.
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

    private void doAgainTest() {
        // Playback is stopped before leaving. The cast to Serializable requires testInfos to be a
        // serializable list, or it fails at runtime. finish() follows the start so that back does
        // not return to this result page.
        closeLastWebView();
        testArgs.putBoolean("isSubmit", true);
        testArgs.putInt("testMode", 0);
        testArgs.putString("config", configJson);
        testArgs.putInt("practiceTimes", practiceTimes);
        extras.putInt("lastMode", lastMode);
        extras.putSerializable("testList", (Serializable) testInfos);
        TestActivity.startActivityForAgain(this, testArgs, extras);
        finish();
    }

    private void doErrorTest() {
        // Only groups whose result list is not all right are retried. Null or empty testInfos and
        // a list with no wrong groups give different toasts, and the page stays open in both
        // cases.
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

    private void doOnBackground() {
        initProgressDialog();
        showProgressDialog();
        // The records are fetched for the single practiceRecordId passed in extras.
        String ids = extras.getString("practiceRecordId");
        PracticeRequestParams observable = new PracticeRequestParams();

        RetrofitHandler.init().getTestsRecordByPracticeIds(observable.getTestsRecordByPracticeIdsParams(new String[]{ids}))
                .compose(RxTransformerHelper.observableIO2Main(getApplicationContext()))
                .subscribe(new BaseObserver<TestsRecordByPracticeidsBean>() {

                    @Override
                    protected void onSuccess(TestsRecordByPracticeidsBean bean) {
                        // Records are grouped by test, and their spoken scores are written into
                        // smartTestInfos and testInfos before getRandomSequence runs, so it sees
                        // the filled scores.
                        Map<String, List<Map<String, Object>>> map = testDataHelper.groupRecordsByTest(bean);
                        testDataHelper.fillSpokenScoresFromMaps(smartTestInfos, testInfos, map);
                        getRandomSequence();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            Toast.makeText(ResultActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        // A failed fetch closes the page after the optional error toast.
                        ResultActivity.this.finish();
                    }

                    @Override
                    protected void onMySubscribe(Disposable disposable) {

                    }
                });
    }
}
