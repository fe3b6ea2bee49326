package com.brivetro.student1.activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.StartCompetitionBean;
import com.brivetro.student1.entity.TestCtrlInfos;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestResultInfo;
import com.brivetro.student1.utils.CompositionHtmlBuilder;
import com.brivetro.student1.utils.CrashHandler;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.ExamPaper;
import com.brivetro.student1.utils.HtmlCreator;
import com.brivetro.student1.utils.HtmlQuestionBuilder;
import com.brivetro.student1.utils.ListenHtmlBuilder;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.SpokenHtmlBuilder;
import com.brivetro.student1.utils.TestPageHelper;
import com.brivetro.student1.view.MovedImageButton;
import com.brivetro.student1.view.MyWebView;

import app.net.callback.PracticeContract;
import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestActivity extends ActivityManager implements View.OnClickListener {

    private SQLiteDatabase bookDb = app.getReadDatabase();

    private int activeState = 0;

    private MyWebView webView;

    private CompositionHtmlBuilder cardHtmlBuilder;

    private String testId, describe, subDes, title,
            qsContent, subType, hint, mainIdea;
    private int pageState;
    private List<Float> defaultScores;// 小题默认分数
    private List<Integer> pageNumbers;

    List<TestInfo> testInfos;


    private int currentQuestionNo = 1;
    private int currentIndex;
    private PracticeContract imageLoader;
    private int hwModel = 0;
    private List<SmartTestInfo> smartTestList;// 题目列表

    // 背诵处理
    private Recite_DomparseXml reciteHelper;

    private ListenHtmlBuilder answerHelper;

    private ExamAudioPlayer audioPlayer;

    private SpokenHtmlBuilder dataHelper;

    TestPageHelper testCalculator;

    private ResourceDownloader fileHelper;

    private JsToAndroid jsBridge;

    private CardAdapter cardAdapter;

    private List<String> testIdList;
    private List<String> imageNameList;// 图片名称的集合


    private HtmlCreator htmlFillBlanksHelper;

    private boolean isFromResult;
    private boolean isAnswerable = true;

    private HtmlQuestionBuilder htmlQuestionHelper;
    private MovedImageButton floatButton;
    private boolean examMode;// 考试模式
    private int exWritten;// 笔试模式

    int testMode;

    private Intent intent;

    private LinearLayout contentLayout;
    private RelativeLayout answerLayout;
    private ImageView ivLeft;
    private ImageView ivMiddle;
    private ImageView ivRight;
    Bitmap bitmap;

    private int userId;
    private boolean isReadOnly;
    private boolean isKnowledgeLinked;
    private boolean isDetailLinked;
    private boolean isAllowSubmit = true;// 是否允许提交答案
    private boolean isAuthorized = false;
    private boolean canShowDialog = true;
    private boolean autoSubmit = true;
    private boolean isSubmitted = false;
    private String emptyPlaceholder = "";
    private String configKey = "";
    private String scoreMode = "no_wholeScore";
    private String results;
    private List<String> extraStrList;
    private List<TestCtrlInfos> testCtrlList = new ArrayList<>();


    /**
     * Builds the page for the current test, writes it to "txthtml.html" and loads it into the web
     * view. The TestInfo always comes from currentIndex; index is used only for on-page numbering
     * and the question range.
     */
    private void setWebView(int index) {
        TestInfo info = testInfos.get(currentIndex);
        int qsNum = info.getQsNum();
        float score = testInfos.get(currentIndex).getScore();
        List<Integer> levelList = testInfos.get(currentIndex).getLevelList();
        defaultScores = testInfos.get(currentIndex).getScoreList();
        pageNumbers = new ArrayList<>();
        // Mode -1 is the competition launch. It has no page numbers and forces hwModel to 2.
        if (testMode == -1) {
            pageNumbers = null;
            hwModel = 2;
        } else {
            for (int i = 0; i < qsNum; i++) {
                // The small questions of this test start at currentQuestionNo, which is 1-based.
                // For example, currentQuestionNo 4 with qsNum 3 reads smartTestList positions 3, 4
                // and 5. The list must therefore hold at least currentQuestionNo - 1 + qsNum
                // entries.
                int position = i + currentQuestionNo - 1;
                // Page number 0 marks a signed question and 1 an unsigned one.
                if (smartTestList.get(position).isSign()) {
                    pageNumbers.add(0);
                } else if (!smartTestList.get(position).isSign()) {
                    pageNumbers.add(1);
                } else {
                    pageNumbers.add(-1);
                }
            }
        }
        String html = null;
        boolean isAnalysisMode = false;
        // Analysis mode is set for mode 50 or when the page is opened from a result.
        if (testMode == 50 || isFromResult) {
            isAnalysisMode = true;
        }
        Map zzzwMap = new HashMap<>();
        // zzzwMap is only filled for mode 105. Every other mode passes an empty map.
        if (testMode == 105) {
            zzzwMap = info.getZzzwMap();
        }
        // Only modes 1, 3 and 121 reload these fields from the current TestInfo. Other modes build
        // the page from the values left by an earlier call.
        if (testMode == 1 || testMode == 3 || testMode == 121) {
            testId = info.getTestId();
            describe = info.getQuestionDescribe();
            subDes = info.getSubDes();
            title = info.getTitle();
            pageState = info.getTypeId();
            subType = info.getSubType() + "";
            qsContent = info.getQsContent();
            hint = info.getHint();
            mainIdea = info.getMainIdea();
            qsNum = info.getQsNum();
        }
        try {
            // activeState picks the HTML builder. With 0 or any unlisted value, html stays null
            // and nothing is written or loaded.
            switch (activeState) {
                case 1:
                    html = answerHelper.buildHtml(this, testId, index, pageState, subType, subDes,
                            title, qsContent, currentQuestionNo, describe, smartTestList.size(),
                            levelList, pageNumbers, 1, true, true, qsNum, isAnswerable);
                    testIdList = answerHelper.getTestIds();
                    imageNameList = answerHelper.getImageNames();
                    // Listen pages talk to the jsToAndroid bridge. The case 5 and case 4 pages
                    // instead expose this activity as "android".
                    webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                    break;
                case 5:
                    // The three branches split on mode 105, mode 8 (or an emptyPlaceholder of
                    // "8"), and type 2700 unless subType is 2704. Everything else goes to
                    // htmlQuestionHelper.
                    if (testMode != 105 && testMode != 8 && !"8".equals(emptyPlaceholder)
                            && (pageState != 2700 || "2704".equals(subType))) {
                        html = htmlQuestionHelper.createHtml(this, testId, pageState, subType, title, describe,
                                subDes, qsContent, qsNum, hint, mainIdea, index + 1, currentQuestionNo,
                                smartTestList.size(), levelList, pageNumbers, "T", null,
                                isAnalysisMode, false, null, "", true, true, true, true, false, isAllowSubmit, "");
                        imageNameList = htmlQuestionHelper.getImageNames();
                    } else if (testMode == 105) {
                        html = cardHtmlBuilder.createZzzwHtml(zzzwMap, testId, pageState, subType,
                                currentQuestionNo, smartTestList.size(), pageNumbers, "T",
                                isAllowSubmit, false, null, "",
                                "", isReadOnly, isKnowledgeLinked, isDetailLinked, configKey, isAuthorized);
                    } else if (testMode == 8 || "8".equals(emptyPlaceholder) || (pageState == 2700 && !"2704".equals(subType))) {
                        html = cardHtmlBuilder.createHtml(testId, pageState, subType, title,
                                describe, subDes, qsContent, qsNum, hint, mainIdea, index + 1,
                                currentQuestionNo, smartTestList.size(), levelList, pageNumbers,
                                "T", null, isAnalysisMode, false, null, "",
                                true, true, true, true, isReadOnly, isAllowSubmit, "", isKnowledgeLinked, isDetailLinked, configKey, isAuthorized);
                        imageNameList = cardHtmlBuilder.getImageNames();
                    }
                    // This runs after the HTML is built, so the first 2700 page still gets the old
                    // flag. Nothing here sets isAllowSubmit back to true, so later pages also
                    // build with submitting off.
                    if (pageState == 2700) {
                        isAllowSubmit = false;
                    }
                    webView.addJavascriptInterface(this, "android");
                    break;
                case 4:
                    htmlFillBlanksHelper = new HtmlCreator("T");
                    // The saved user answers are passed in result-list order. When there is no
                    // result list, this stays empty.
                    List<String> bookmarks = new ArrayList<>();
                    TestInfo testInfo = testInfos.get(currentIndex);
                    if (testInfo.getResultList() != null) {
                        List<TestResultInfo> resultList = testInfo.getResultList();
                        for (int i = 0; i < resultList.size(); i++) {
                            TestResultInfo testResultInfo = resultList.get(i);
                            bookmarks.add(testResultInfo.getUserAnswer());
                        }
                    }
                    html = htmlFillBlanksHelper.createHtml(this, testId, pageState + "", subType,
                            qsContent, hint, currentQuestionNo + "", smartTestList.size(),
                            levelList, title, subDes, describe, index + 1, pageNumbers, bookmarks, testInfos.get(currentIndex).getRemoveStr(), null, isAnalysisMode, true, true, true, true);
                    imageNameList = htmlFillBlanksHelper.getImageNames();
                    webView.addJavascriptInterface(this, "android");
                    break;
                case 3:
                    html = reciteHelper.createHtml(this, info, testId, pageState + "", index + 1,
                            subDes, title, currentQuestionNo, describe, smartTestList.size(),
                            levelList, pageNumbers, testInfos.get(currentIndex).getRemoveStr(), "T",
                            isAnalysisMode, true, true, true, true, true);
                    imageNameList = reciteHelper.getImageNames();
                    webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                    break;
                case 2:
                    // These subtypes hide the right arrow and build without page numbers or
                    // levels.
                    if ("1450".equals(subType) || "1564".equals(subType) || "1647".equals(subType)) {
                        ivRight.setVisibility(View.GONE);
                        pageNumbers = null;
                        levelList = null;
                    }
                    // For record subtypes, the builder fills the ExamPaper instead of returning
                    // HTML. The same paper is then handed to the audio player so playback and page
                    // share it.
                    if (testCalculator.isRecordSubType(subType)) {
                        ExamPaper examPaper = new ExamPaper();
                        examPaper.setTestId(testId);
                        examPaper.setQsContent(qsContent);
                        reciteHelper.RecordandRelate(examPaper, subType);
                        reciteHelper.get1621htmlString(examPaper, this, currentQuestionNo,
                                smartTestList.size(), pageNumbers, levelList, subType, testId);
                        html = examPaper.getHtml();
                        audioPlayer.setExamPaper(examPaper);
                        audioPlayer.bindWebView(webView);
                        imageNameList = reciteHelper.getSpoken1621ImageResource();
                        // Only these three record subtypes take control info. The plain spoken
                        // branch below always takes it.
                        if (subType.equals("1631") || subType.equals("1635") || subType.equals("1655")) {
                            testCtrlList = info.getTestCtrlInfos();
                        }
                        webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                    } else if ("7101".equals(subType) || "7102".equals(subType) || "7103".equals(subType) || "7104".equals(subType) || "7105".equals(subType) || "7106".equals(subType) || "7107".equals(subType)) {
                        html = reciteHelper.createHtml(this, info, testId, pageState + "", index + 1,
                                subDes, title, currentQuestionNo, describe, smartTestList.size(),
                                levelList, pageNumbers, null, "T", isAnalysisMode, true, true,
                                true, true, true);
                        audioPlayer.bindWebView(webView);
                        audioPlayer.setMp3(reciteHelper.getMp3(0));
                        webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                    } else {
                        // 计算本题的题号范围
                        int start = 0;
                        // Adds up the question counts of all tests before this one. For example,
                        // with earlier tests of 3 and 2 questions and qsNum 4, start ends as 9 and
                        // qsStart as 6, giving "6-9". With qsNum 1, only the single number is
                        // shown.
                        for (int i = 0; i < index; i++) {
                            start += testInfos.get(i).getQsNum();
                        }
                        start = qsNum + start;
                        int qsStart = start + 1 - qsNum;
                        String questionNo = "";
                        if (start == qsStart) {
                            questionNo = start + "";
                        } else {
                            questionNo = qsStart + "-" + start;
                        }

                        // Type 1400 switches to integer scoring in exam mode or written mode. In
                        // every other case, scoring returns to the default.
                        if (pageState == 1400 && (examMode || exWritten == 1)) {
                            scoreMode = "EXMODE1400_INT_SCORE";
                        } else {
                            scoreMode = "no_wholeScore";
                        }
                        // autoSubmit is passed negated.
                        html = dataHelper.buildHtml(this, index, 1, 1, "", 1, testId, pageState, qsContent, title, subDes, smartTestList.size(), levelList, questionNo, describe, score, pageNumbers, null, 0.0F, !autoSubmit, 0, true, true, examMode, subType, qsNum, exWritten, hwModel, null, null, isAnswerable, hint);
                        Log.d("html", html);
                        audioPlayer.setPlayList(dataHelper.getPlayList(), canShowDialog);
                        // Each subtype group needs different answer data in the audio player. A
                        // subtype outside these lists gets only the play list.
                        if ("1522".equals(subType) || "1523".equals(subType) || "1524".equals(subType)
                                || "1526".equals(subType) || "1527".equals(subType) || "1537".equals(subType)
                                || "1538".equals(subType) || "1539".equals(subType) || "1546".equals(subType) || "1549".equals(subType)
                                || "1550".equals(subType)
                                || "1552".equals(subType) || "1553".equals(subType)
                                || "1554".equals(subType) || "1555".equals(subType) || "1567".equals(subType) || "1568".equals(subType)
                                || "1585".equals(subType) || "1575".equals(subType)
                                || "1576".equals(subType) || "1511".equals(subType)) {
                            audioPlayer.setAnswerInfos(dataHelper.getAnswerInfos());
                        } else if ("1612".equals(subType)) {
                            audioPlayer.set1612AnswerInfos(dataHelper.getAnswerInfos());
                        } else if ("7202".equals(subType) || "7203".equals(subType) || "7204".equals(subType) || "7205".equals(subType)) {
                            audioPlayer.setChoiceInfos(dataHelper.getChoiceInfos());
                        } else if ("1644".equals(subType)) {
                            audioPlayer.set1644AnswerInfos(dataHelper.getAnswerInfos());
                        } else if ("1564".equals(subType)) {
                            audioPlayer.setUnderlineWords(dataHelper.getUnderlineWords());
                            audioPlayer.setUnderlinePositions(dataHelper.getUnderlinePositions());
                            audioPlayer.setUnderlineAnswers(dataHelper.getUnderlineAnswers());
                        }
                        imageNameList = dataHelper.getImageNames();
                        testIdList = dataHelper.getTestIds();
                        testCtrlList = info.getTestCtrlInfos();
                        webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                    }
                    Log.d("html", html);
                    break;
            }
        } catch (Exception e) {
            html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"/></head><body>"
                    + "<h2 style=\"font-size:18px;\">" + "第"
                    + currentQuestionNo + "小题解析出错,userId：" + userId
                    + "，试题号:" + testId + "</h2>"
                    + "<p style=\"font-size:20px\">" + CrashHandler.buildCrashReport(e)
                    + "</p>" + "</body></html>";
        }
        if (html != null) {
            // Asks for an HTML directory with room for 5 * 1024 * 1024 = 5,242,880 bytes. An empty
            // result closes the activity.
            final String dir = testCalculator.getHtmlDir(5 * 1024 * 1024L);
            if (TextUtils.isEmpty(dir)) {
                finish();
            }
            testCalculator.writeFile(html, dir, "txthtml.html");
            // Resources are fetched only when there are test ids or image names. Otherwise the
            // page loads at once.
            if ((testIdList != null && testIdList.size() > 0) || (imageNameList != null && imageNameList
                    .size() > 0)) {
                fileHelper.downloadMp3AndImages(testIdList, imageNameList, new SimpleCallback() {
                    @Override
                    public void onComplete() {
                        // The page loads whether the download succeeds or fails. Both lists are
                        // then emptied so the next page starts without stale names.
                        testCalculator.setupWebView(webView, dir);
                        if (testIdList != null) {
                            testIdList.clear();
                        }
                        if (imageNameList != null) {
                            imageNameList.clear();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        testCalculator.setupWebView(webView, dir);
                        // The failure toast is shown only when a message is given.
                        if (!TextUtils.isEmpty(msg))
                            Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
                        if (testIdList != null)
                            testIdList.clear();
                        if (imageNameList != null)
                            imageNameList.clear();
                    }
                });
            } else {
                testCalculator.setupWebView(webView, dir);
            }
        }
    }

    /**
     * True while the answer card is shown in place of the question content.
     */
    private boolean isAnswerPanelShown = false;// 答题卡

    /**
     * Closes the previous web view and refreshes the card data before swapping layouts. The flag
     * is set before the swap.
     */
    private void showCardAfter() {
        closeLastWebView();
        cardAdapter.notifyDataSetChanged();
        isAnswerPanelShown = true;
        contentLayout.setVisibility(View.GONE);
        answerLayout.setVisibility(View.VISIBLE);
    }

    private void showCardBefore() {
        // Type 1400 pages ask the audio player first. Confirm and cancel both open the card, while
        // continue resumes sentence playback in the page.
        if (testInfos.get(currentIndex).getTypeId() == 1400) {
            audioPlayer.checkBeforeShowCard(canShowDialog, this, new ExamAudioPlayer.PlaybackListener() {
                @Override
                public void onConfirm() {
                    showCardAfter();
                }

                @Override
                public void onContinue() {
                    webView.loadUrl("javascript:androidSentenceClickJS()");
                }

                @Override
                public void onCancel() {
                    showCardAfter();
                }
            });
        } else {
            showCardAfter();
        }
    }

    /**
     * Passed to the page scripts to select which small question is shown.
     */
    private int questionOffset;

    /**
     * Each activeState page defines its own script function for moving to a small question. The
     * call must match the builder used in setWebView.
     */
    private void showXiaoti() {
        switch (activeState) {
            case 3:
                webView.loadUrl("javascript:showxiaoti(" + questionOffset + ","
                        + currentQuestionNo + ")");
                break;
            case 2:
                // A record subtype and subtype 7105 or 7106 are separate checks, so both scripts
                // may run.
                if (testCalculator.isRecordSubType(subType)) {
                    webView.loadUrl("javascript:showxiaoti(" + questionOffset + ")");
                }
                if (subType.equals("7105") || subType.equals("7106")) {
                    webView.loadUrl("javascript:android7101EndStateJS()");
                }
                break;
            case 4:
                webView.loadUrl("javascript:gettiaohao(" + questionOffset + ")");
                break;
            case 1:
                // These listen subtypes close their controls before the small question is shown.
                if (subType.equals("1216") || subType.equals("1217") || subType.equals("1227") || subType.equals("1228") || subType.equals("1241")) {
                    webView.loadUrl("javascript:closeControls()");
                }
                webView.loadUrl("javascript:ListenShowxiaoti(" + questionOffset + " , "
                        + currentQuestionNo + ")");
                break;
            case 5:
                // This page takes both values as quoted strings.
                webView.loadUrl("javascript:showQuestionIndex('" +questionOffset + "','" + currentQuestionNo + "')");
                break;
        }
    }

    /**
     * Every launcher stores its arguments in a Bundle under "testBundle" and sets testMode to
     * select the flow. Error tests use mode 300.
     */
    public static void startActivityForErrorTest(Context context, ArrayList<String> testStrList, PracticeTestsBean practiceTestsBean, String title_title) {
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("testMode", 300);
        mBundle.putString("config", title_title);
        mBundle.putStringArrayList("testStrList", testStrList);
        mBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    public static void startActivityForBDC(Context context, ArrayList<String> wordList,
                                           int needTest, PracticeTestsBean practiceTestsBean, String unitId) {
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        // Mode 19 carries the word list under "testIdList" and the unit id under "wordId".
        mBundle.putInt("testMode", 19);
        mBundle.putInt("level", needTest);
        mBundle.putString("wordId", unitId);
        mBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        mBundle.putStringArrayList("testIdList", wordList);
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    public static void startActivityForBkw(Context context, ArrayList<String> testIdList, int needTest,
                                           PracticeTestsBean practiceTestsBean) {
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("testMode", 9);
        mBundle.putStringArrayList("testIdList", testIdList);
        mBundle.putInt("level", needTest);
        mBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    /**
     * practiceTimes is unboxed by putInt, so a null value throws before the activity starts.
     */
    public static void startActivityForHw(Context context, String workId, boolean isWeiKeWork, boolean isVipHw, boolean isCloudHw,
                                          int hwModel, int canPracticeTimes, boolean isScoreDisplay, int limitMin, PracticeTestsBean practiceTestsBean, boolean isEnd,
                                          boolean isSubmit, String unitName, String unitIds, String config, boolean isSelfCorrect,
                                          String practiceType, int timeRemaining, Integer practiceTimes)
    {
        // Homework resets the playback rate to 1.0 before launching.
        MyApplication.getInstance().setPlaybackRate("1.0");
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("testMode", 1);
        mBundle.putString("workId", workId);
        mBundle.putBoolean("isWeiKeWork", isWeiKeWork);
        mBundle.putBoolean("isVipHw", isVipHw);
        mBundle.putBoolean("isCloudHw", isCloudHw);
        mBundle.putInt("hwModel", hwModel);
        mBundle.putInt("canPracticeTimes", canPracticeTimes);
        mBundle.putBoolean("isScoreDisplay", isScoreDisplay);
        mBundle.putInt("limitMin", limitMin);
        mBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        mBundle.putBoolean("isEnd", isEnd);
        mBundle.putBoolean("isSubmit", isSubmit);
        mBundle.putString("title", unitName); // 标题
        mBundle.putString("unitIds", unitIds);
        mBundle.putString("config", config);
        mBundle.putBoolean("isSelfCorrect", isSelfCorrect);
        mBundle.putString("practiceType", practiceType);
        mBundle.putInt("timeRemaining", timeRemaining);
        mBundle.putInt("practiceTimes", practiceTimes);
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    public static void startActivityForJTK(Context context, ArrayList<String> homeworkTestList) {
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("testMode", 15);
        mBundle.putStringArrayList("testStrList", homeworkTestList);
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    /**
     * Builds the same mode 15 intent as startActivityForJTK but returns it without starting it.
     */
    public static Intent startActivityForJTKWithoutJump(Context context, ArrayList<String> homeworkTestList) {
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("testMode", 15);
        mBundle.putStringArrayList("testStrList", homeworkTestList);
        mIntent.putExtra("testBundle", mBundle);
        return mIntent;
    }

    public static void startActivityForCompetition(Context context, StartCompetitionBean competitionBean, String unitName) {
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        // Mode -1 makes setWebView drop page numbers and use hwModel 2.
        mBundle.putInt("testMode", -1);
        mBundle.putSerializable("startCompetitionBean", competitionBean);
        mBundle.putString("title", unitName); // 标题
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    public static void startActivityForKCSJ(Context context, String id, int exWritten, int examMode,
                                            PracticeTestsBean practiceTestsBean, String title,
                                            String config) {
        // Like homework, this resets the playback rate to 1.0 before launching.
        MyApplication.getInstance().setPlaybackRate("1.0");
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("testMode", 3);
        mBundle.putInt("examMode", examMode);
        mBundle.putString("PaperId", id);
        mBundle.putInt("ExWritten", exWritten);
        mBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        mBundle.putString("title", title); // 标题
        mBundle.putString("config", config);
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    /**
     * Shares mode 17 with startActivityForKcWyt. This one also sends level, kgxx and a single
     * testId.
     */
    public static void startActivityForKCTXTP(Context context, int level, String typeId, int kgxx, String testId) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 17);
        bundle.putInt("level", level);
        bundle.putString("typeId", typeId);
        bundle.putInt("kgxx", kgxx);
        bundle.putString("testId", testId);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }

    public static void startActivityForKGXX(Context context, String idList, PracticeTestsBean practiceTestsBean,
                                            String practiceTypeName) {
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        // Mode 121 passes the id list under "PaperId" and always sets kgxx to 1.
        mBundle.putInt("testMode", 121);
        mBundle.putString("PaperId", idList);
        mBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        mBundle.putString("title", practiceTypeName); // 标题
        mBundle.putInt("kgxx", 1);
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    public static void startActivityForKcWyt(Context context, int examMode, PracticeTestsBean practiceTestsBean, String title_title, String typeId) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 17);
        bundle.putInt("examMode", examMode);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        bundle.putString("title", title_title); // 标题
        intent.putExtra("testBundle", bundle);
        // typeId is added after the bundle has been put into the intent.
        bundle.putString("typeId", typeId);
        context.startActivity(intent);
    }

}
