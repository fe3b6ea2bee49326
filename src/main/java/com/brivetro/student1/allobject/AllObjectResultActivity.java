/*
 * Shows the graded result of a finished practice paper. On creation it reads the launch extras,
 * requests the paper record and flattens its question groups into the inherited userAnswerList. It
 * then downloads the paper PDF and answer photos, and renders the PDF, an answer card and one
 * question at a time in a WebView. Each question page is built as HTML from the correct and user
 * answers, written to a cache file and loaded, and the page calls back through the JsToAndroid
 * bridge. Whether scores, answer keys and correctness are shown all follows the single
 * isScoreDisplay extra.
 */
package com.brivetro.student1.allobject;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.HomeSchoolActivity;
import com.brivetro.student1.entity.AllAdvertisingInUseBean;
import com.brivetro.student1.entity.PracticeAllObjectBean;
import com.brivetro.student1.entity.QualityCompositionBean;
import com.brivetro.student1.fragment.PictureDialogFragment;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.HtmlBuilder;
import com.brivetro.student1.utils.MissingFileDownloader;
import com.brivetro.student1.utils.UserRoleManager;
import com.brivetro.student1.view.AdvertisementView;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.ObservableNestedScrollView;

import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllObjectResultActivity extends BaseActivityForAllObject {

    private Intent intent;
    private UserRoleManager userRoleManager;
    private HomeworkConfigReader qualityConfigChecker;
    private ProgressDialog loadingDialog;
    private HtmlBuilder htmlBuilder;
    private HomeworkRemoteClient dataHelper;
    private AdvertisementView advertisementView;
    private JsToAndroid jsBridge;

    /**
     * Filled only by the getPaperRecord success callback; every method that reads it runs after
     * that point.
     */
    private PracticeAllObjectBean practiceBean;
    private String practiceId;
    private String isSubmit;
    private String configJson;
    /**
     * Raw homework type from the launch intent; it is also passed on unchanged when the paper is
     * retried.
     */
    private int hwType;
    /**
     * Derived from hwType in initData: 1 stays 1, and 0 or any other value gives 0.
     */
    private int practiceType;
    private AllAdvertisingInUseBean advertisingBean;

    private ImageView closeButton;
    private TextView cancelCardButton;
    private TextView retryButton;
    private TextView reportButton;
    private TextView cardTitleText;
    private TextView durationText;
    private TextView scoreText;
    private TextView titleText;
    private TextView questionScoreText;
    private LinearLayout answerCardLayout;
    private ObservableNestedScrollView scrollView;
    private RelativeLayout boundHintLayout;

    /**
     * Answer-card heading; the scroll listener compares the title text against it to decide which
     * text is showing.
     */
    private String answerCardLabel = "答题卡";
    /**
     * Built in setCardTitle and shown in the title bar once the answer card header has scrolled
     * out of view.
     */
    private String scoreSummary;
    /**
     * Bottom edge of the answer card header in pixels, captured after layout; scroll offsets above
     * it keep the card heading in the title.
     */
    private int answerCardBottom;

    /**
     * These five flags start true, but initData overwrites all of them with the isScoreDisplay
     * extra before anything reads them.
     */
    private boolean showScore = true;
    private boolean showAnswerKey = true;
    private boolean showCorrectness = true;
    private boolean showScoreSummary = true;
    private boolean showAnswerDetail = true;

    /**
     * 退出
     */
    private void doExit() {
        // Runs before the dialog is built, so it happens even if the user then cancels.
        closeLastWebView();
        MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(this);
        dialogBuilder.setFirstText("取消");
        dialogBuilder.setSecondText("确定");
        dialogBuilder.setMessage("您确定退出结果展示吗！");
        // Only the second (confirm) button has a listener, and it finishes the activity; the first
        // button just closes the dialog.
        dialogBuilder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        });
        dialogBuilder.build();
        dialogBuilder.show();
    }

    /**
     * 获取资源列表
     */
    private Map<String, String> getDownLoadList() {
        // The map is keyed by local path, so two URLs that end in the same file name collapse into
        // one entry, and the last one put wins.
        Map<String, String> fsUrlMap = new HashMap<>();
        // getLocal_pdf is set in setData with its leading slash kept, so plain concatenation with
        // saveDir yields the full path.
        String saveFileName = saveDir + practiceBean.getLocal_pdf();
        fsUrlMap.put(saveFileName, practiceBean.getFile_url());
        for (int i = 0; i < userAnswerList.size(); i++) {
            PracticeAllObjectBean.TestArrBean.TestListBean testListBean = userAnswerList.get(i);
            // Only questions whose group type is above 3 carry answer and user photos that need
            // downloading.
            if (testListBean.getLocalType() > 3) {
                String answerPhoto = testListBean.getAnswer_photo();
                if (!TextUtils.isEmpty(answerPhoto)) {
                    // Keeps the text after the last slash, e.g. "img/q/a.png" becomes "a.png",
                    // stored as saveDir + "a.png".
                    String fileName = answerPhoto.substring(answerPhoto.lastIndexOf("/") + 1, answerPhoto.length());
                    fsUrlMap.put(saveDir + fileName, answerPhoto);
                }
                String userAnswerPhoto = testListBean.getUser_answer_photo();
                if (!TextUtils.isEmpty(userAnswerPhoto)) {
                    String fileName = userAnswerPhoto.substring(userAnswerPhoto.lastIndexOf("/") + 1, userAnswerPhoto.length());
                    fsUrlMap.put(saveDir + fileName, userAnswerPhoto);
                }
            }
        }
        return fsUrlMap;
    }

    /**
     * 转换后的正确答案
     */
    private String[] getTrueAnswer(PracticeAllObjectBean.TestArrBean.TestListBean testListBean) {
        String[] answer = null;
        int type = testListBean.getLocalType();
        int optionNum = Integer.parseInt(testListBean.getOption_num());
        String rawAnswer = testListBean.getAnswer_text();
        if (TextUtils.isEmpty(rawAnswer)) {
            rawAnswer = "";
        }
        // One trailing comma is dropped first, so "A,C," splits into two entries.
        if (rawAnswer.endsWith(",")) {
            rawAnswer = rawAnswer.substring(0, rawAnswer.length() - 1);
        }
        if (type == 1) {
            try {
                answer = new String[1];
                // An empty answer stays empty instead of being passed to columnLetterToNumber.
                answer[0] = TextUtils.isEmpty(rawAnswer) ? "" : String.valueOf(dataHelper.columnLetterToNumber(rawAnswer));
            } catch (Exception e) {
            }
        } else if (type == 2) {
            try {
                String[] split = rawAnswer.split(",");
                answer = split;
                // Example: optionNum 2 with "A,C,D" splits into three entries, so the else branch
                // keeps only "A" and "C", each converted; with optionNum 3 or more, all entries
                // are converted in place.
                if (optionNum >= split.length) {
                    for (int i = 0; i < split.length; i++) {
                        if (!TextUtils.isEmpty(split[i])) {
                            split[i] = String.valueOf(dataHelper.columnLetterToNumber(split[i]));
                        } else {
                            split[i] = "";
                        }
                    }
                } else {
                    String[] limited = new String[optionNum];
                    for (int i = 0; i < optionNum; i++) {
                        if (!TextUtils.isEmpty(split[i])) {
                            limited[i] = String.valueOf(dataHelper.columnLetterToNumber(split[i]));
                        } else {
                            limited[i] = "";
                        }
                    }
                    answer = limited;
                }
            } catch (Exception e) {
            }
        } else if (type == 3) {
            try {
                answer = new String[1];
                answer[0] = rawAnswer;
            } catch (Exception e) {
            }
        } else if (type == 4) {
            try {
                String[] split;
                // A trailing "|" is removed before splitting, e.g. "x|y|" gives ["x","y"].
                if (rawAnswer.endsWith("|")) {
                    rawAnswer = rawAnswer.substring(0, rawAnswer.length() - 1);
                }
                split = rawAnswer.split("\\|");
                answer = split;
                // Extra blanks beyond optionNum are cut off; unlike getUserAnswer, a shorter list
                // is not padded.
                if (optionNum < split.length) {
                    String[] limited = new String[optionNum];
                    for (int i = 0; i < optionNum; i++) {
                        limited[i] = split[i];
                    }
                    answer = limited;
                }
            } catch (Exception e) {
            }
        } else if (type == 5) {
            try {
                answer = new String[1];
                answer[0] = rawAnswer;
            } catch (Exception e) {
            }
        }
        return answer;
    }

    /**
     * 转换后的用户答案
     */
    private String[] getUserAnswer(PracticeAllObjectBean.TestArrBean.TestListBean testListBean) {
        String[] answer = null;
        int type = testListBean.getLocalType();
        String rawAnswer = testListBean.getUser_answer_text();
        if (TextUtils.isEmpty(rawAnswer)) {
            rawAnswer = "";
        }
        String userAnswerPhoto = testListBean.getUser_answer_photo();
        String userAnswerType = testListBean.getUser_answer_type();
        String userScore = testListBean.getUser_score();
        int optionNum = Integer.parseInt(testListBean.getOption_num());
        if (type == 1) {
            try {
                answer = new String[1];
                // Unlike getTrueAnswer, the empty string is passed to columnLetterToNumber here
                // too.
                answer[0] = String.valueOf(dataHelper.columnLetterToNumber(rawAnswer));
            } catch (Exception e) {
            }
        } else if (type == 2) {
            try {
                String[] split = rawAnswer.split(",");
                answer = split;
                if (optionNum >= split.length) {
                    for (int i = 0; i < split.length; i++) {
                        if (!TextUtils.isEmpty(split[i])) {
                            split[i] = String.valueOf(dataHelper.columnLetterToNumber(split[i]));
                        } else {
                            split[i] = "";
                        }
                    }
                } else {
                    String[] limited = new String[optionNum];
                    for (int i = 0; i < optionNum; i++) {
                        limited[i] = String.valueOf(dataHelper.columnLetterToNumber(split[i]));
                    }
                    answer = limited;
                }
            } catch (Exception e) {
            }
        } else if (type == 3) {
            try {
                answer = new String[1];
                answer[0] = rawAnswer;
            } catch (Exception e) {
            }
        } else if (type == 4) {
            try {
                String[] split;
                split = rawAnswer.split("\\|");
                answer = split;
                if (optionNum < split.length) {
                    String[] limited = new String[optionNum];
                    for (int i = 0; i < optionNum; i++) {
                        limited[i] = split[i];
                    }
                    answer = limited;
                } else if (optionNum > split.length) {
                    String[] padded = new String[optionNum];
                    for (int i = 0; i < optionNum; i++) {
                        if (i < split.length) {
                            padded[i] = split[i];
                        } else {
                            padded[i] = "";
                        }
                    }
                    answer = padded;
                }
            } catch (Exception e) {
            }
        } else if (type == 5) {
            try {
                answer = new String[1];
                answer[0] = rawAnswer;
            } catch (Exception e) {
            }
        }
        return answer;
    }

    /**
     * Sets up helpers and reads the launch extras, then starts the network work. The
     * quality-composition sync runs only when a config is present, ad loading always runs, and
     * then the paper record is fetched. The loading dialog stays up until a non-empty record
     * arrives; on failure or an empty record the activity finishes.
     */
    private void initData() {
        userRoleManager = UserRoleManager.getInstanceWithFlag(this);
        loadingDialog = showProgressDialog("请稍等", "数据加载中");
        dataHelper = new HomeworkRemoteClient(this);
        answerChecker = new PracticeScoreHelper(this);
        htmlBuilder = new HtmlBuilder();
        jsBridge = new JsToAndroid();

        intent = getIntent();
        shareFileName = intent.getStringExtra("workId");
        isSubmit = intent.getStringExtra("isSubmit");
        configJson = intent.getStringExtra("config");
        practiceId = intent.getStringExtra("practiceId");
        // shareEnabled and pdfDisplayed are inherited fields; pdfDisplayed also drives all five
        // show flags below.
        shareEnabled = intent.getBooleanExtra("isCanShare", false);
        pdfDisplayed = intent.getBooleanExtra("isScoreDisplay", false);
        showScore = pdfDisplayed;
        showAnswerKey = pdfDisplayed;
        showCorrectness = pdfDisplayed;
        showAnswerDetail = pdfDisplayed;
        showScoreSummary = pdfDisplayed;

        hwType = intent.getIntExtra("hwType", 0);
        practiceType = 0;
        if (hwType == 0) {
            practiceType = 0;
        } else if (hwType == 1) {
            practiceType = 1;
        }

        if (!TextUtils.isEmpty(configJson)) {
            upDataQualityCompositon();
        }
        upDataTestRecord();

        dataHelper.getPaperRecord(shareFileName, practiceId, practiceType, new HomeworkRemoteClient.PracticeDetailCallback() {
            @Override
            public void onSuccess(PracticeAllObjectBean data) {
                practiceBean = data;
                setData();
                // setData has just rebuilt userAnswerList; a paper with no questions closes the
                // screen.
                if (null != userAnswerList && userAnswerList.size() > 0) {
                    dismissProgressDialog(loadingDialog);
                    Map<String, String> fsUrlMap = getDownLoadList();
                    MissingFileDownloader downloader = new MissingFileDownloader(AllObjectResultActivity.this);
                    // Both outcomes render the same way, so a failed download only adds a toast
                    // and then shows whatever files are already on disk.
                    downloader.start(fsUrlMap, new SimpleCallback() {
                        @Override
                        public void onComplete() {
                            refreshView();
                            // Argument 1 and the is_comment flag select the answer-card mode and
                            // comment display inside initRecyclerView.
                            initRecyclerView(cardList, practiceBean.getTest_arr(), 1, practiceBean.getPractice_info().getIs_comment(), showAnswerDetail, showCorrectness);
                        }

                        @Override
                        public void onFail(String msg) {
                            if (!TextUtils.isEmpty(msg)) {
                                doToast(msg);
                            }
                            refreshView();
                            initRecyclerView(cardList, practiceBean.getTest_arr(), 1, practiceBean.getPractice_info().getIs_comment(), showAnswerDetail, showCorrectness);
                        }
                    });
                } else {
                    finish();
                }
            }

            @Override
            public void onFail(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(AllObjectResultActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }

    /**
     * Must run before initData, because upDataTestRecord and the quality sync there use
     * advertisementView at once.
     */
    private void initView() {
        closeButton = findViewById(R.id.iv_close);
        titleText = findViewById(R.id.tv_title);
        pdfView = findViewById(R.id.pdfView);
        webView = findViewById(R.id.webView);
        dragHandle = findViewById(R.id.drag_handle);
        cardList = findViewById(R.id.rv_card);
        questionLayout = findViewById(R.id.rl_test_info);
        cardLayout = findViewById(R.id.card_layout);
        pageLayout = findViewById(R.id.ll_show_page);
        pageIndicator = findViewById(R.id.tv_page);
        shareLayout = findViewById(R.id.ll_share);
        zoomLayout = findViewById(R.id.ll_zoom);
        zoomIndicator = findViewById(R.id.tv_zoom);
        prevButton = findViewById(R.id.rl_pre);
        nextButton = findViewById(R.id.rl_next);
        showCardButton = findViewById(R.id.iv_show_card);
        hideCardButton = findViewById(R.id.iv_hide_card);
        questionScoreText = findViewById(R.id.tv_score);
        cancelCardButton = findViewById(R.id.tv_cancel);
        retryButton = findViewById(R.id.tv_redo);

        cardTitleText = findViewById(R.id.tv_card_title);
        durationText = findViewById(R.id.tv_use_time);
        answerCardLayout = findViewById(R.id.ll_top);

        scoreText = findViewById(R.id.tv_score2);
        reportButton = findViewById(R.id.tv_report);
        boundHintLayout = findViewById(R.id.rl_no_bund);
        scrollView = findViewById(R.id.sv_card);
        advertisementView = findViewById(R.id.av_test);
    }

    /**
     * Loads the downloaded PDF, shows the first question (index 0) and fills the answer card
     * header; it needs setData to have run so local_pdf and userAnswerList are set.
     */
    private void refreshView() {
        displayFromFile(saveDir + practiceBean.getLocal_pdf());
        changeWebView(0);
        setCardTitle();
    }

    private void setCardTitle() {
        String testTitle = practiceBean.getTitle();
        String testNum = practiceBean.getTest_num();
        String totalScore = practiceBean.getPractice_info().getTotal_score();
        if (TextUtils.isEmpty(testTitle)) {
            testTitle = "";
        } else {
            // Cuts at the last hyphen, e.g. "Math-Unit1-A" becomes "Math-Unit1"; a title without a
            // hyphen is kept whole.
            if (testTitle.contains("-")) {
                testTitle = testTitle.substring(0, testTitle.lastIndexOf("-"));
            }
        }
        String titleString = testTitle + " (计" + testNum + "题，共" + totalScore + "分)";
        cardTitleText.setText(titleString);

        // Duration is in seconds: 125 gives 2 minutes and 5 seconds. A non-numeric value throws
        // here, because it is outside the try.
        int rawTime = Integer.parseInt(practiceBean.getPractice_info().getDuration_time());
        int s = rawTime % 60;
        int m = rawTime / 60;
        String timeString = "总用时：" + m + "分" + s + "秒";
        durationText.setText(timeString);

        String testScore = practiceBean.getPractice_info().getScore();
        int testScoreLv = 0;
        try {
            float sc;
            float obtainScore;
            sc = Float.parseFloat(totalScore);
            obtainScore = Float.parseFloat(testScore);
            // Converts to a 100-point scale and truncates, e.g. 45 of 60 gives 75; if either value
            // fails to parse, the level stays 0.
            testScoreLv = (int) (obtainScore * 100 / sc);
        } catch (Exception e) {
        }
        // The hidden form keeps the same layout with dashes in place of both numbers.
        if (showScoreSummary) {
            scoreSummary = "本次得分：" + testScore + "分 (百分制：" + testScoreLv + "分)";
        } else {
            scoreSummary = "本次得分：--分 (百分制：--分)";
        }
        scoreText.setText(scoreSummary);

        // 只有存在类型大于3的题目时才显示反馈入口
        boolean haveReport = false;
        for (int i = 0; i < userAnswerList.size(); i++) {
            if (userAnswerList.get(i).getLocalType() > 3) {
                haveReport = true;
                break;
            }
        }

        if (haveReport) {
            reportButton.setVisibility(View.VISIBLE);
        } else {
            reportButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds userAnswerList by walking groups in order and their questions in order. A list index
     * is therefore the question's position across the whole paper, which setNewWebView,
     * refreshTestScore and setLastRecord rely on. Each question takes its group's type as
     * localType, or 0 when the type does not parse.
     */
    private void setData() {
        questionCount = Integer.parseInt(practiceBean.getTest_num());

        String localName = practiceBean.getFile_url();
        if (!TextUtils.isEmpty(localName)) {
            // Unlike the photo names, this keeps the leading slash, e.g. "a/b/p.pdf" gives
            // "/p.pdf".
            localName = localName.substring(localName.lastIndexOf("/"), localName.length());
            practiceBean.setLocal_pdf(localName);
        }

        if (null != practiceBean) {
            userAnswerList = new ArrayList<>();
            for (int i = 0; i < practiceBean.getTest_arr().size(); i++) {
                PracticeAllObjectBean.TestArrBean arrBean = practiceBean.getTest_arr().get(i);
                if (arrBean != null) {
                    for (int j = 0; j < arrBean.getTest_list().size(); j++) {
                        PracticeAllObjectBean.TestArrBean.TestListBean testListBean = arrBean.getTest_list().get(j);
                        try {
                            int type = Integer.parseInt(arrBean.getType());
                            // localType drives how answers are converted, which questions have
                            // photos, and whether the report button and correctness call apply.
                            testListBean.setLocalType(type);
                        } catch (Exception e) {
                            testListBean.setLocalType(0);
                        }
                        userAnswerList.add(testListBean);
                    }
                }
            }
        }
    }

    /**
     * Tells the loaded question page whether the answer was wrong and whether to reveal
     * correctness, as string flags. isError is "0" when isScoreCorrect passes, and showAnswer is
     * "0" when showCorrectness is on. Only local types 1 to 3 receive the call.
     */
    private void setLastRecord() {
        PracticeAllObjectBean.TestArrBean.TestListBean bean = userAnswerList.get(currentIndex);
        String isError = answerChecker.isScoreCorrect(bean) ? "0" : "1";
        String showAnswer = showCorrectness ? "0" : "1";

        if (bean.getLocalType() == 1 || bean.getLocalType() == 2 || bean.getLocalType() == 3) {
            webView.loadUrl("javascript:ListenshowAnswer('" + isError + "','" + showAnswer + "')");
        }
    }

    /**
     * Extra keys here must match the ones read in initData; shareFileName travels under the key
     * "workId".
     */
    public static void startActivity(Context context, String shareFileName, String practiceId, int hwType, boolean isCanShare, boolean isScoreDisplay, String isSubmit, String config) {
        Intent intent = new Intent(context, AllObjectResultActivity.class);
        intent.putExtra("workId", shareFileName);
        intent.putExtra("practiceId", practiceId);
        intent.putExtra("hwType", hwType);
        intent.putExtra("isCanShare", isCanShare);
        intent.putExtra("isScoreDisplay", isScoreDisplay);
        intent.putExtra("isSubmit", isSubmit);
        intent.putExtra("config", config);
        context.startActivity(intent);
    }

    /**
     * Checks the config for the sync flag and, if set, requests the quality composition. The
     * result is displayed only when isSubmit is "2"; failures are ignored.
     */
    private void upDataQualityCompositon() {
        if (qualityConfigChecker == null) {
            qualityConfigChecker = new HomeworkConfigReader(this);
        }

        final boolean is_syncToTc = qualityConfigChecker.isSyncToTc(configJson);

        if (is_syncToTc) {
            advertisementView.syncQualityComposition("2", shareFileName, practiceId, new AdvertisementView.QualityCompositionCallback() {
                @Override
                public void onSuccess(QualityCompositionBean qualityCompositionBean) {
                    if (isSubmit.equals("2") && is_syncToTc) {
                        advertisementView.showQualityComposition(qualityCompositionBean);
                    }
                }

                @Override
                public void onFail(String msg) {
                }
            });
        }
    }

    private void upDataTestRecord() {
        // The empty id and "0" are passed as they stand; the result is kept in advertisingBean and
        // handed to the view, and failures are ignored.
        advertisementView.fetchAdvertisements("", "0", new AdvertisementView.AdvertisementCallback() {
            @Override
            public void onSuccess(AllAdvertisingInUseBean allAdvertisingInUseBean) {
                advertisingBean = allAdvertisingInUseBean;
                advertisementView.setAdvertisements(advertisingBean);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Hides the hint first, then shows it again only when the role check reports not bound or
     * fails. Because onResume calls this, returning from HomeSchoolActivity rechecks the state.
     */
    private void updateBoundStatus() {
        boundHintLayout.setVisibility(View.GONE);
        userRoleManager.checkParent(new UserRoleManager.RoleStateCallback() {
            @Override
            public void onResult(boolean isBound) {
                // The null checks guard the callback arriving after the view fields are gone.
                if (boundHintLayout != null) {
                    if (isBound) {
                        boundHintLayout.setVisibility(View.GONE);
                    } else {
                        boundHintLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (boundHintLayout != null) {
                    boundHintLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(AllObjectResultActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // An open answer card is closed; otherwise the exit confirmation is shown.
        if (cardLayout.getVisibility() == View.VISIBLE) {
            changeCard(false);
        } else {
            doExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_object_result);
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeLastWebView();
        // Also dismisses the loading dialog when the activity closes while the record request is
        // still pending.
        dismissProgressDialog(loadingDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateBoundStatus();
    }

    @Override
    public void onWebViewFinish() {
        super.onWebViewFinish();
        setLastRecord();
        webView.loadUrl("javascript:Listenloaded()");
    }

    public void popStudyReportDialog(String url) {
        PictureDialogFragment dialogFragment = PictureDialogFragment.newInstance(url);
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void refreshTestScore(int index) {
        PracticeAllObjectBean.TestArrBean.TestListBean bean = userAnswerList.get(index);
        if (showScore) {
            questionScoreText.setText("本题得分" + bean.getUser_score() + "分");
        } else {
            questionScoreText.setText("本题得分--分");
        }
        boolean corr = answerChecker.isScoreCorrect(bean);
        if (showCorrectness) {
            if (corr) {
                questionScoreText.setTextColor(Color.parseColor("#00BA7F"));
            } else {
                questionScoreText.setTextColor(Color.parseColor("#EB5252"));
            }
        } else {
            questionScoreText.setTextColor(Color.parseColor("#0fa2ff"));
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doExit();
            }
        });
        cancelCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeCard(false);
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens the paper for a fresh attempt with the same id, type and display
                // options, then closes this result screen.
                AllObjectTestActivity.startActivity(AllObjectResultActivity.this, shareFileName, hwType, shareEnabled, pdfDisplayed);
                finish();
            }
        });
        boundHintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AllObjectResultActivity.this, HomeSchoolActivity.class);
                startActivity(intent);
            }
        });

        titleText.setText(answerCardLabel);
        // Posted so the bottom is read after layout; read earlier, it would be 0.
        answerCardLayout.post(new Runnable() {
            @Override
            public void run() {
                answerCardBottom = answerCardLayout.getBottom();
            }
        });
        scrollView.setScrollViewListener(new ObservableNestedScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(ObservableNestedScrollView scrollView, int x, int y, int oldX, int oldY) {
                // The equals checks stop the text being reset on every scroll event, so it changes
                // only when crossing answerCardBottom.
                if (answerCardBottom > y) {
                    if (!answerCardLabel.equals(titleText.getText().toString())) {
                        titleText.setText("答题卡");
                    }
                } else {
                    if (answerCardLabel.equals(titleText.getText().toString())) {
                        titleText.setText(scoreSummary);
                    }
                }
            }
        });
    }

    @Override
    public void setNewWebView(int index) {
        PracticeAllObjectBean.TestArrBean.TestListBean testListBean = userAnswerList.get(index);
        int groupIndex = Integer.parseInt(testListBean.getBig_test_id());
        PracticeAllObjectBean.TestArrBean testArrBean = practiceBean.getTest_arr().get(groupIndex - 1);
        String type = testArrBean.getType();
        String bigTitle = testArrBean.getRemark_title();
        String bigScore = testArrBean.getRemark_score();
        String optionNum = userAnswerList.get(index).getOption_num();
        int smallOrder = userAnswerList.get(index).getNum();
        String rawAnswer = userAnswerList.get(index).getAnswer_text();
        String answerType = userAnswerList.get(index).getAnswer_type();
        String answerPhoto = userAnswerList.get(index).getAnswer_photo();
        String[] trueAnswer = getTrueAnswer(testListBean);
        if (!TextUtils.isEmpty(answerPhoto)) {
            String fileName = answerPhoto.substring(answerPhoto.lastIndexOf("/") + 1, answerPhoto.length());
            answerPhoto = saveDir + fileName;
        } else {
            answerPhoto = "";
        }
        String userAnswerType = userAnswerList.get(index).getUser_answer_type();
        String userAnswerPhoto = userAnswerList.get(index).getUser_answer_photo();
        String[] userAnswer = getUserAnswer(testListBean);
        if (!TextUtils.isEmpty(userAnswerPhoto)) {
            String fileName = userAnswerPhoto.substring(userAnswerPhoto.lastIndexOf("/") + 1, userAnswerPhoto.length());
            userAnswerPhoto = saveDir + fileName;
        } else {
            userAnswerPhoto = "";
        }

        Log.i("TTT", "setNewWebView: ---index:" + index + "---smallIndex:" + smallOrder);
        // The literal 2 and false select the result mode inside buildResultHtml; showCorrectness
        // and showAnswerKey decide what the page reveals.
        String newHtml = htmlBuilder.buildResultHtml(type, bigTitle, bigScore, smallOrder, questionCount, Integer.parseInt(optionNum), trueAnswer, answerType, answerPhoto, userAnswer, userAnswerPhoto, userAnswerType, 2, false, showCorrectness, showAnswerKey);
        // Registered under the name "jsToAndroid", which the page script uses to reach
        // JsToAndroid.
        webView.addJavascriptInterface(jsBridge, "jsToAndroid");
        // The cache directory is requested with 5 * 1024 * 1024 = 5,242,880 bytes; an empty result
        // closes the activity.
        String cacheDir = answerChecker.getHtmlDir(5 * 1024 * 1024L);
        if (TextUtils.isEmpty(cacheDir)) {
            finish();
        }
        // Every question reuses the same file name, so each call overwrites the previous page
        // before loading.
        answerChecker.writeFile(newHtml, cacheDir, "txthtml.html");
        answerChecker.loadHtml(webView, cacheDir);
    }

    @Override
    public void closeLastWebView() {
    }

    public class JsToAndroid {
        @JavascriptInterface
        public void showPicture(String url) {
            popStudyReportDialog(url);
        }

        @JavascriptInterface
        public void timuChange(final int code) {
            // WebView invokes bridge methods on a background thread, so the question switch is
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Code -1 maps to tiMuChange(0) and -2 to tiMuChange(1); any other code is
                    // ignored.
                    if (code == -1) {
                        tiMuChange(0);
                    } else if (code == -2) {
                        tiMuChange(1);
                    }
                }
            });
        }
    }
}
