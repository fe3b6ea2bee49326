/*
 * Runs a timed practice or homework session whose questions are shown one at a time in a WebView.
 * start() builds the helpers, reads the launching Intent, loads and orders the tests, and starts a
 * countdown. Each question is written to an HTML file and loaded. The page reports answers through
 * the WebPageController callbacks, and those answers become per-question result lists. Navigation,
 * keyboard, store and load-complete events are posted to one Handler, so they run on its looper
 * thread and share currentIndex, smartOffset and loading. Finishing (countdown end or a confirmed
 * exit dialog) sets loading, asks the page for the last answers, uploads a practice record, then
 * opens the result screen or submits homework.
 */
package com.brivetro.student1.test.autotest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import app.net.callback.PracticeContract;

import com.brivetro.student1.entity.AddTestToBankBean;
import com.brivetro.student1.entity.EachTestInfo;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.RemoveTestFromBankBean;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestCtrlInfo;
import com.brivetro.student1.entity.TestHandlerType;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestOrderInfo;
import com.brivetro.student1.entity.TestResultInfo;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.brivetro.student1.test.autoresult.AutoResultActivity;
import com.brivetro.student1.test.dao.TestDao;
import com.brivetro.student1.test.dao.TestDaoImpl;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.CountdownTimer;
import com.brivetro.student1.utils.PracticeSubmitPresenter;
import com.brivetro.student1.utils.PracticeSubmitter;
import com.brivetro.student1.utils.SpeechTestController;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.WebPageController;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.ItemCallback;
import com.brivetro.student1.view.MessageDialogBuilder;
import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PracticeTestPresenter implements AutoTestController, WebPageController.TestCallback {
    private static final String TAG = "c";

    /**
     * Created lazily in readTestInfo, and only for testMode 1. submitPracticeRecord depends on it.
     */
    private PracticeContract homeworkSubmitter;
    private TestRecordHelper dataHelper;
    private CountdownTimer countdownTimer;
    private TestDao testRepository;
    /**
     * Created lazily, either on the first random-sequence fetch in loadTestData or on the first
     * toggleStore call.
     */
    private StuHttpManager testBankClient;
    private SpeechTestController practiceController;
    private AutoTestView view;
    private WebPageController webBridge;
    private List<TestInfo> testList;
    private List<SmartTestInfo> smartTestList;
    private List<ListViewInfo> mlistList;
    private PracticeTestsBean practiceTestsBean;
    private Context context;
    private WebView webView;
    private String cacheDir;
    /**
     * Stays -1 until readTestInfo sets it. In mode 0, keys and page events step through
     * sub-questions inside the page. In mode 1, a SpeechTestController drives each test. Any other
     * value skips both kinds of branch.
     */
    private int questionMode = -1;
    /**
     * Decides at SUBMIT whether finishTest or submitPracticeRecord runs. Only readTestInfo's
     * testMode 1 branch can set it to false.
     */
    private boolean submitAllowed = true;
    private ProgressDialog progressDialog;
    private EachTestInfo currentTest;
    /**
     * Position in testList of the test now shown; showQuestion assigns it.
     */
    private int currentIndex;
    /**
     * Test whose page was last asked for its answers. handleAnswers uses it because the answers
     * arrive after navigation may already have moved currentIndex on.
     */
    private int loadedIndex;
    private String title;
    /**
     * Zero-based sub-question inside testList.get(currentIndex), ranging from 0 to qsNum - 1.
     * showQuestion and onWebViewFinish read it, so callers set it first.
     */
    private int smartOffset;
    private float totalScore;
    private String unitIds;
    private boolean submitFlag = false;
    private boolean endFlag = false;
    /**
     * Millisecond timestamp captured in onDataLoaded. The upload, finish and submit paths format
     * it as yyyy-MM-dd HH:mm:ss.
     */
    private long submitTime;
    private Bundle testBundle;
    /**
     * Only 0, 1 and 3 are handled. uploadPracticeRecord overwrites 0 with lastMode, which changes
     * how finishTest and openResultPage route afterwards.
     */
    private int testMode;
    private int examMode;
    private int lastMode;
    private String workId;
    private String paperId;
    private String uploadRecordId;
    private long practiceTime;
    private int resultFlag;
    /**
     * True once the session is being finished. While it is set, loadWebPage arms the JS error
     * check and every answer callback ends in uploadPracticeRecord.
     */
    private boolean loading = false;
    /**
     * Cleared by scheduleJsErrorCheck and set by handleAnswers. The JS_ERROR message checks it one
     * second later.
     */
    private boolean answerReceived;
    private int timeLimitSeconds;
    private int timerMode;
    private boolean cloudHomework = false;
    private String configJson;

    /**
     * Only wires the view and the web bridge. The helpers used everywhere else are created in
     * start(), so start() must run before any other callback.
     */
    public PracticeTestPresenter(Context context, AutoTestView view, WebView webView) {
        this.view = view;
        this.context = context;
        this.webView = webView;
        view.attachPresenter(this);
        webBridge = new WebPageController(webView, 0, this, context);
    }

    /**
     * Created in a field initializer without a Looper, so it is bound to the Looper of the thread
     * constructing the presenter. msg.obj carries the TestHandlerType, and what/arg1/arg2 carry
     * sub-codes. Returning false lets Handler.handleMessage run after this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch ((TestHandlerType) msg.obj) {
                // Going back from the first test only shows a toast. Otherwise it moves to the
                // previous test.
                case THE_LAST:
                    webBridge.dismissKeyboards();
                    if (currentIndex == 0) {
                        view.doToast("亲，已经是第一题了");
                    } else {
                        navigateQuestion((TestHandlerType) msg.obj);
                    }
                    break;
                // Example: with five tests and currentIndex 4, mode 0 switches the view to detail
                // mode if the last sub-question is showing, mode 1 opens exit dialog kind 2, and
                // the test index does not change.
                case THE_NEXT:
                    webBridge.dismissKeyboards();
                    switch (questionMode) {
                        case 0:
                            if (currentIndex == testList.size() - 1 && smartOffset == testList.get(currentIndex).getQsNum() - 1) {
                                view.setDetailMode(true);
                            }
                            break;
                        case 1:
                            if (currentIndex == testList.size() - 1) {
                                showExitDialog(2);
                            }
                            break;
                    }
                    if (currentIndex < testList.size() - 1) {
                        navigateQuestion((TestHandlerType) msg.obj);
                    }
                    break;
                case THE_SMART:
                    showSmartQuestion(msg.arg1, msg.arg2);
                    break;
                // Posted after a successful upload. The choice made in readTestInfo decides
                // between the local result flow and the remote homework flow.
                case SUBMIT:
                    if (submitAllowed) {
                        finishTest();
                    } else submitPracticeRecord();
                    break;
                // Delivered one second after scheduleJsErrorCheck. If handleAnswers has not run in
                // that time, the record is not stored and the screen closes.
                case JS_ERROR:
                    if (!answerReceived) {
                        view.doToast("js出错，练习记录没有存储");
                        view.closeActivity();
                    }
                    break;
                // Opens a text input dialog at the touched position. The bundle keys match those
                // written by onAnswerChanged.
                case SHOW_KEYBOARD_GENERAL:
                    Bundle bundle = msg.getData();
                    String stringa = bundle.getString("textStr");
                    int pos = bundle.getInt("position");
                    webBridge.showInputDialog(view.getListLayout(), stringa, pos);
                    break;
                // Same bundle as above, written by onItemSelected, but this case opens the bridge
                // keyboard instead of an input dialog.
                case SHOW_KEYBOARD_BOOK:
                    Bundle bundle1 = msg.getData();
                    String string1 = bundle1.getString("textStr");
                    int position = bundle1.getInt("position");
                    webBridge.showKeyboard(view.getListLayout(), string1, position);
                    break;
                case CLOSE_KEYBOARD:
                    webBridge.dismissKeyboards();
                    break;
                case SET_BACKGROUND:
                    float num = msg.getData().getFloat("alpha");
                    view.setBackground(num);
                    break;
                // what is 0 when stored, 1 when unstored and -1 on failure. On success the store
                // mark is mirrored into the current TestInfo so the button reflects it after
                // navigation.
                case STORE:
                    view.dismissProgressDialog(progressDialog);
                    switch (msg.what) {
                        case 0:
                            view.doToast("收藏成功");
                            view.setStored(true);
                            testList.get(currentIndex).setStore(true);
                            break;
                        case 1:
                            view.doToast("取消收藏成功");
                            view.setStored(false);
                            testList.get(currentIndex).setStore(false);
                            break;
                        case -1:
                            String errorInfo = msg.getData().getString("info");
                            if (!TextUtils.isEmpty(errorInfo)) {
                                view.doToast(errorInfo);
                            }
                            break;
                    }
                    break;
                // Signals that test data is ready. what 1 means the random-sequence fetch failed.
                // onDataLoaded still runs, and only the error text is shown in addition.
                case REQUEST_HAINAN:
                    view.dismissProgressDialog(progressDialog);
                    onDataLoaded();
                    if (msg.what == 1) {
                        String errorInfo = msg.getData().getString("errorInfo");
                        if (!TextUtils.isEmpty(errorInfo))
                            view.doToast(errorInfo);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Does nothing until the view reports the current page finished. loadWebPage(currentIndex)
     * collects the current page's answers before showQuestion replaces the page.
     */
    private void navigateQuestion(TestHandlerType handlerType) {
        if (view.checkWebViewFinish()) {
            switch (handlerType) {
                case THE_LAST:
                    // Going back lands on the last sub-question of the previous test. Example: a
                    // previous qsNum of 3 gives smartOffset 2, and onWebViewFinish then calls
                    // showSubQuestion(…, 2).
                    smartOffset = testList.get(currentIndex - 1).getQsNum() - 1;
                    loadWebPage(currentIndex);
                    showQuestion(currentIndex - 1);
                    break;
                case THE_NEXT:
                    smartOffset = 0;
                    loadWebPage(currentIndex);
                    showQuestion(currentIndex + 1);
                    break;
            }
        }
    }

    /**
     * manual 0 means the request came from a key in setAnswerMode, so the page must be told to
     * switch. manual 1 comes from onStateChanged, where the page has already switched.
     */
    private void showSmartQuestion(int manual, int smartIndex) {
        smartOffset = smartIndex;
        if (questionMode == 0) {
            // The shown number is the test's one-based first question index plus the offset.
            // Example: 7 + 2 shows "9" out of smartTestList.size().
            view.setIndexText("" + (currentTest.getQuestionIndex() + smartIndex), smartTestList.size());
        }
        if (manual == 0) {
            webBridge.showSubQuestion(testList.get(currentIndex).getQuestionIndex(), smartIndex);
        }
    }

    // Reports a JS error unless the page has returned its answers within a second.
    private void scheduleJsErrorCheck() {
        // The flag is reset before the delayed message is queued, so only an answer that arrives
        // after this call can satisfy the check.
        answerReceived = false;
        Message message = handler.obtainMessage();
        message.obj = TestHandlerType.JS_ERROR;
        handler.sendMessageDelayed(message, 1000);
    }

    private void loadTestData(final Intent intent) {
        boolean needsNet = false;
        long randSeed = 0;
        // Homework mode takes its seed from the bundle's config. A nonzero seed shows a progress
        // dialog and needs the network fetch.
        if (testMode == 1) {
            workId = intent.getStringExtra("workId");
            configJson = testBundle.getString("config");
            randSeed = dataHelper.getRandSeed(configJson);
            if (randSeed != 0) {
                progressDialog = view.showProgressDialog("请稍等", "数据加载中");
                needsNet = true;
            }
        } else {
            if (dataHelper.isProvince26()) {
                // Uses the current time in milliseconds as the seed and embeds it in a JSON config
                // together with a fixed type list.
                randSeed = new Date(System.currentTimeMillis()).getTime();
                configJson = "{\"ops4to3\":{\"rand_seed\":" + randSeed + ",\"test_main_type\":[2100,2200,2800,2900]}} ";
                needsNet = true;
            }
        }
        // Copied into finals so the anonymous Runnable and the HTTP callbacks can capture them.
        final boolean requestFlag = needsNet;
        final long seedValue = randSeed;
        // run() is called directly, so this executes synchronously on the calling thread. The
        // REQUEST_HAINAN messages are still queued, so onDataLoaded runs after start() returns.
        new Runnable() {
            @Override
            public void run() {
                readTestInfo(intent);
                if (requestFlag) {
                    if (testBankClient == null) {
                        testBankClient = new StuHttpManager(context);
                    }
                    testBankClient.fetchRandomSequence(seedValue, 100, new StuHttpManager.HttpErrorListCallback() {
                        @Override
                        public void OnHttpError(String info) {
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString("errorInfo", info);
                            message.setData(bundle);
                            message.obj = TestHandlerType.REQUEST_HAINAN;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onSuccess(List<String> data) {
                            // The returned list is applied to testList before the ready signal is
                            // queued, so onDataLoaded sees the adjusted list.
                            dataHelper.fillRemoveStrings(data, testList);
                            Message message = handler.obtainMessage();
                            message.what = 0;
                            message.obj = TestHandlerType.REQUEST_HAINAN;
                            handler.sendMessage(message);
                        }
                    });
                } else {
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = TestHandlerType.REQUEST_HAINAN;
                    handler.sendMessage(message);
                }
            }
        }.run();
    }


    /**
     * Records loadedIndex so the answers the page sends back are attributed to this test. It then
     * sends the test's score data to the page and closes any open input view.
     */
    private void loadWebPage(int trueIndex) {
        TestInfo testInfo = testList.get(trueIndex);
        loadedIndex = trueIndex;
        // Only a finishing session needs the watchdog, because only then does a missing answer
        // leave the record unsaved.
        if (loading) {
            scheduleJsErrorCheck();
        }
        webBridge.submitAnswer(testInfo.getScore(), testInfo.getScoreList(),
                "" + testInfo.getTypeId(),
                "" + testInfo.getSubType(),
                testInfo.getTestId());
        // closeLastWebView also calls setListVisible(false), which interrupts the speech
        // controller in mode 1 before the page changes.
        closeLastWebView();
    }

    /**
     * Runs at SUBMIT when submitAllowed is false. That can only happen in testMode 1, which is
     * also the only mode that creates homeworkSubmitter.
     */
    private void submitPracticeRecord() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String endTime = simpleDateFormat.format(submitTime);
        homeworkSubmitter.submitTest(submitFlag, endFlag, unitIds, testList, endTime, totalScore, testMode, workId, configJson, new PracticeContract.ResultListener() {
            @Override
            public void onSuccess(String msg, String data, int flag) {
                view.dismissProgressDialog(progressDialog);
                view.doToast(msg);
                int[] timeArray = dataHelper.elapsedTime(endTime);
                String id = "";
                if (testMode == 1) {
                    id = workId;
                } else if (testMode == 3) {
                    id = paperId;
                }
                // Replaces the title built in onDataLoaded with one looked up for the mode and id,
                // then appends the sub-question count and total score.
                title = dataHelper.getTitleForType(testMode, id);
                title = title + "（共计" + smartTestList.size() + "小题，总分" + totalScore + "分）";
                float sum = dataHelper.sumScores(testList);
                totalScore = (float) Math.round(totalScore * 100) / 100;
                // The integer flag from the result listener is passed on both as-is and as the
                // string "1" or "0". timeArray[2] is the third element returned by elapsedTime.
                String dd = flag == 1 ? "1" : "0";
                homeworkSubmitter.saveProgress(flag, dd, data, workId, title, timeArray[2], sum, totalScore, true);
            }

            @Override
            public void onFail(String msg) {
                view.doToast(msg);
                view.closeActivity();
            }
        });
    }

    /**
     * Fills testList, smartTestList and mlistList from a TestOrderInfo built out of the serialized
     * PracticeTestsBean. If no branch builds one, testList stays null and onDataLoaded closes the
     * screen.
     */
    private void readTestInfo(Intent intent) {
        TestOrderInfo testOrderInfo = null;
        switch (testMode) {
            case 0:
                Bundle bundle0 = intent.getBundleExtra("resultBundle");
                lastMode = intent.getIntExtra("lastMode", -1);
                questionMode = intent.getIntExtra("ExWritten", -1);
                // testMode 0 uses lastMode to choose how to read the bundle. A lastMode matching
                // neither branch leaves testOrderInfo null.
                if (dataHelper.isType1Or105(lastMode)) {
                    practiceTestsBean = (PracticeTestsBean) bundle0.getSerializable("practiceTestsBean");
                    workId = intent.getStringExtra("workId");
                    testOrderInfo = dataHelper.buildPracticeOrder(practiceTestsBean);
                    totalScore = dataHelper.getTotalScore();
                } else if (lastMode == 3) {
                    paperId = intent.getStringExtra("PaperId");
                    practiceTestsBean = (PracticeTestsBean) bundle0.getSerializable("practiceTestsBean");
                    testOrderInfo = dataHelper.buildPracticeOrder(practiceTestsBean);
                    totalScore = dataHelper.getTotalScore();
                }
                break;
            case 1:
                cloudHomework = intent.getBooleanExtra("isCloudHw", false);
                String kind0 = testBundle.getString("kind");
                // A "kind" of "0" gives sub-question mode 0, and any other value gives speech mode
                // 1.
                if (!kind0.equals("0")) {
                    questionMode = 1;
                } else {
                    questionMode = 0;
                }
                workId = intent.getStringExtra("workId");
                unitIds = testBundle.getString("unitIds");
                submitFlag = testBundle.getBoolean("isSubmit");
                endFlag = testBundle.getBoolean("isEnd");
                practiceTestsBean = (PracticeTestsBean) testBundle.getSerializable("practiceTestsBean");
                testOrderInfo = dataHelper.buildPracticeOrder(practiceTestsBean);
                title = testBundle.getString("title");
                totalScore = dataHelper.getTotalScore();
                if (homeworkSubmitter == null) {
                    homeworkSubmitter = new PracticeSubmitPresenter(context, dataHelper);
                }
                // isVipHw defaults to true, which allows local finishing. Otherwise, when auth is
                // present, canDownload decides, and when auth is absent the default of true
                // remains.
                if (testBundle.getBoolean("isVipHw", true)) {
                    submitAllowed = true;
                } else if (practiceTestsBean.getInfo().getAuth() != null) {
                    submitAllowed = homeworkSubmitter.canDownload(practiceTestsBean.getInfo().getAuth());
                }
                if (!submitAllowed) {
                    if (practiceTestsBean.getInfo().getAuth() != null) {
                        homeworkSubmitter.isAuthorized(practiceTestsBean.getInfo().getAuth());
                    }
                }
                break;
            case 3:
                paperId = intent.getStringExtra("PaperId");
                questionMode = intent.getIntExtra("ExWritten", -1);
                practiceTestsBean = (PracticeTestsBean) testBundle.getSerializable("practiceTestsBean");
                testOrderInfo = dataHelper.buildPracticeOrder(practiceTestsBean);
                title = testBundle.getString("title");
                totalScore = dataHelper.getTotalScore();
                break;
        }
        // Rounds to two decimals. Example: 97.456f becomes 9745.6, Math.round gives 9746, and
        // dividing by 100 gives 97.46.
        totalScore = (float) Math.round(totalScore * 100) / 100;
        // A null title becomes empty so onDataLoaded can append to it without printing "null".
        if (title == null) {
            title = "";
        }
        if (null != testOrderInfo) {
            testList = testOrderInfo.getTestList();
            smartTestList = testOrderInfo.getSmartTestList();
            mlistList = testOrderInfo.getMlistList();
        }
    }

    private void readIntentExtras() {
        // Assumes the context is an Activity. A missing testMode becomes -1, which no branch
        // handles, and a missing time limit becomes 0 minutes.
        Intent intent = ((Activity) context).getIntent();
        practiceTime = intent.getLongExtra("practiceTestsTime", 0);
        testBundle = intent.getBundleExtra("testBundle");
        testMode = intent.getIntExtra("testMode", -1);
        examMode = intent.getIntExtra("examMode", 0);
        loadTestData(intent);
    }

    private void startCountdown() {
        countdownTimer.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onFinished() {
                progressDialog = view.showProgressDialog("请稍等", "数据加载中");
                loading = true;
                loadWebPage(currentIndex);
            }

            @Override
            public void onFieldsChanged(String minutes, String seconds) {
                view.setTimer(minutes, seconds);
            }

            @Override
            public void onTimeChanged(String time) {
            }
        });
        // The cast applies to practiceTime before the multiplication. Example: 30 minutes gives
        // 1800 seconds.
        timeLimitSeconds = (int) practiceTime * 60;
        countdownTimer.start(timerMode, timeLimitSeconds, true);
    }


    /**
     * Chooses the id and the ExWritten string by mode. For mode 3 it posts a CountEvent per
     * examMode, where examMode 7 posts 9 and unlisted modes post nothing. It then starts
     * AutoResultActivity with the session data and closes this screen.
     */
    private void openResultPage(float sum) {
        Intent intent = new Intent(context, AutoResultActivity.class);
        String id = "";
        String EW = "";
        switch (testMode) {
            case 1:
                id = workId;
                EW = "" + questionMode;
                break;
            case 3:
                id = paperId;
                EW = "" + questionMode;
                switch (examMode) {
                    case 1:
                        EventBus.getDefault().post(new CountEvent(1));
                        break;
                    case 2:
                        EventBus.getDefault().post(new CountEvent(2));
                        break;
                    case 4:
                        EventBus.getDefault().post(new CountEvent(4));
                        break;
                    case 5:
                        EventBus.getDefault().post(new CountEvent(5));
                        break;
                    case 7:
                        EventBus.getDefault().post(new CountEvent(9));
                        break;
                }
                break;
        }
        AutoResultActivity.putTestExtras(intent, mlistList, testList, smartTestList, testMode, title, sum, totalScore, resultFlag, examMode, id, EW, practiceTestsBean, configJson);
        context.startActivity(intent);
        view.closeActivity();
    }

    /**
     * Reached from SUBMIT after a successful upload. By then uploadPracticeRecord has replaced
     * testMode 0 with lastMode, so such a session is routed by lastMode. Example: lastMode 3
     * reaches case 3.
     */
    private void finishTest() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = simpleDateFormat.format(submitTime);
        int[] timeArray = dataHelper.elapsedTime(endTime);
        // Sub-questions marked right count as right; all others, unanswered ones too, as wrong.
        int rightSum = 0;
        int falseSum = 0;
        for (SmartTestInfo smartTest : smartTestList) {
            if (smartTest.isTrue()) {
                rightSum++;
            } else {
                falseSum++;
            }
        }
        // sumScore comes from the test results and percent from sumScore against totalScore. Both
        // feed the submit dialog.
        float sumScore = dataHelper.sumScores(testList);
        int percent = dataHelper.percentage(sumScore, totalScore);
        dataHelper.currentTimeString();
        switch (testMode) {
            case 1:
                // A homework already marked submitted goes straight to results. Otherwise the user
                // chooses in the submit dialog.
                if (submitFlag) {
                    if (canSubmit()) {
                        openResultPage(sumScore);
                    }
                } else {
                    showSubmitDialog(1, sumScore, totalScore, percent, rightSum, falseSum);
                }
                break;
            case 3:
                if (canSubmit()) {
                    openResultPage(sumScore);
                }
                break;
        }
    }

    // Each returned answer has the form "flag#!#score#!#userAnswer"; flag "0" marks a correct answer.
    private void handleAnswers(String[] backList) {
        // The TAG logs trace the answer flow through steps numbered 1 to 8.
        Log.i(TAG, "answerBack2");
        answerReceived = true;
        // Uses loadedIndex rather than currentIndex, because the page that answered is the one
        // loadWebPage last sent to.
        int qIndex = testList.get(loadedIndex).getQuestionIndex();
        int qsNum = testList.get(loadedIndex).getQsNum();
        if (backList != null && backList.length > 0) {
            // More answers than sub-questions are discarded with a toast. A finishing session
            // still uploads whatever results are already stored.
            if (qsNum < backList.length) {
                view.doToast("js返回题目数大于数据库题目数");
                if (loading) {
                    Log.i(TAG, "answerBack5");
                    uploadPracticeRecord();
                }
            } else {
                String back;
                // Converts the one-based question index into the zero-based start of this test's
                // sub-questions in smartTestList.
                int index = qIndex - 1;
                // Answers are recorded only if at least one of this test's sub-questions was
                // visited, as marked by onPageChanged. Otherwise the existing result list is kept.
                if (hasTestInRange(index, qsNum)) {
                    List<TestResultInfo> list = new ArrayList<>();
                    for (int i = 0; i < backList.length; i++) {
                        TestResultInfo resultInfo = new TestResultInfo();
                        boolean trueFlag = false;
                        float questionScore = 0;
                        String userAnswer = "";
                        if (!TextUtils.isEmpty(back = backList[i])) {
                            String[] splitA = null;
                            try {
                                // String.split drops trailing empty parts. So "0#!#5#!#" gives two
                                // parts and is accepted because it ends with the separator,
                                // leaving userAnswer empty.
                                splitA = back.split("#!#");
                            } catch (Exception e) {
                            }
                            // Any other shape leaves the defaults: wrong, score 0, empty answer.
                            if (splitA == null ||
                                    !(splitA.length == 3 || (splitA.length == 2 && back.endsWith("#!#")))) {
                            } else {
                                // Example: "0#!#2.5#!#B" gives correct, 2.5, "B". "1#!#x#!#abc"
                                // gives wrong, score 0 after the parse fails, and "abc".
                                trueFlag = splitA[0].equals("0");
                                try {
                                    questionScore = Float.parseFloat(splitA[1]);
                                } catch (Exception e) {
                                    // A correct answer with a non-numeric score falls back to the
                                    // test's score. If that is 0, it uses the scoreList entry for
                                    // this sub-question when one exists.
                                    if (trueFlag) {
                                        questionScore = testList.get(loadedIndex).getScore();
                                        if (questionScore == 0 && testList.get(loadedIndex).getScoreList() != null &&
                                                testList.get(loadedIndex).getScoreList().size() > i) {
                                            questionScore = testList.get(loadedIndex).getScoreList().get(i);
                                        }
                                    }
                                }
                                try {
                                    if (splitA.length == 3) {
                                        String temp = splitA[2];
                                        if (!TextUtils.isEmpty(temp)) {
                                            userAnswer = temp;
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        float round2 = dataHelper.round2(questionScore);
                        resultInfo.setTrue(trueFlag);
                        resultInfo.setQuestiobScore(round2);
                        resultInfo.setUserAnswer(userAnswer);
                        list.add(resultInfo);
                        // Mirrors correctness onto the flat sub-question list, which finishTest
                        // counts for its right and wrong totals.
                        smartTestList.get(index + i).setTrue(trueFlag);
                    }
                    // While finishing, loadWebPage was called with currentIndex, so both branches
                    // target the test that answered in that flow.
                    if (loading)
                        testList.get(currentIndex).setResultList(list);
                    else
                        testList.get(loadedIndex).setResultList(list);
                }
                if (loading) {
                    Log.i(TAG, "answerBack4");
                    uploadPracticeRecord();
                }
            }
        } else {
            // An empty or null answer array stores nothing but still lets a finishing session
            // upload.
            if (loading) {
                Log.i(TAG, "answerBack3");
                uploadPracticeRecord();
            }
        }
    }

    /**
     * Scans the half-open range from startIndex to startIndex + length. Example: start 4 and
     * length 3 check 4, 5 and 6. It returns as soon as one visited sub-question is found.
     */
    private boolean hasTestInRange(int startIndex, int length) {
        boolean hasOne = false;
        int endIndex = startIndex + length;
        for (int i = startIndex; i < endIndex; i++) {
            if (smartTestList.get(i).isTest()) {
                hasOne = true;
                return hasOne;
            }
        }
        return hasOne;
    }

    /**
     * Used only in mode 1, from onWebViewFinish. It loads the control data for the test, routes
     * controller events to the view, and starts playback with replayCurrent.
     */
    private void startPracticeSession(String testId, int typeId, final String subType, String title, List<String> list, final int qsNum) {
        List<TestCtrlInfo> testCtrlInfos = testRepository.getTestCtrlInfos(practiceTestsBean, testId);
        practiceController.setTestData(testCtrlInfos, testId, typeId, subType, list, qsNum);
        practiceController.setListener(new SpeechTestController.TestCallback() {

            @Override
            public void onError(String errMsg, String stateStr, int state) {
                view.doToast(errMsg);
                view.showMessage(stateStr, subType);
                view.updateMusic(state, 360);
            }

            @Override
            public void onAllDone() {
                Message message = handler.obtainMessage();
                message.obj = TestHandlerType.THE_NEXT;
                handler.sendMessage(message);
            }

            @Override
            public void onStepStart(String s, int i, int j) {
                view.showMessage(s, subType);
                view.updateMusic(i, j);
            }

            @Override
            public void onProgress(int i) {
                view.updateProgress(i);
            }

            @Override
            public void showHint(String s) {
                view.showMessage(s, subType);
            }

            @Override
            public void onComplete() {

            }
        });
        practiceController.replayCurrent();
    }

    /**
     * Runs on the handler once the data request settles. A null testList, meaning readTestInfo
     * built nothing, closes the screen after a toast.
     */
    private void onDataLoaded() {
        if (null != testList) {
            // The start timestamp is taken only now, after the data is ready, and every later
            // upload or finish formats it.
            submitTime = new Date(System.currentTimeMillis()).getTime();
            configJson = TestRecordHelper.withTestMode(configJson);
            if (questionMode == 1) {
                testRepository.getTestCtrlIds(practiceTestsBean);
            }
            // Appends the sub-question count and the total score to the title before the card list
            // is shown. The first test then opens with smartOffset still 0.
            title = title + "\r\n(总计" + smartTestList.size() + "题，总分" + totalScore + "分)";
            view.showTestList(questionMode, mlistList, smartTestList, title);
            showQuestion(0);
        } else {
            view.closeActivity();
            view.doToast("本版本暂未同步该试卷，请先在网页端做该试卷！");
        }
    }

    /**
     * The totalScore parameter shadows the field. Submitting hands the auto flag and the local
     * score to submitHomeworkRecord. Cancelling shows a progress dialog and closes the screen.
     */
    private void showSubmitDialog(int mode, float sum, float totalScore, final int percent, int rightSum, int falseSum) {
        view.dismissProgressDialog(progressDialog);
        final SubmitDialog submitDialog = new SubmitDialog(context);
        submitDialog.setScoreData(mode, sum, totalScore, percent, rightSum, falseSum, cloudHomework);
        submitDialog.showDialog();
        submitDialog.setOnSubmitListener(new SubmitDialog.OnSubmitListener() {
            @Override
            public void onSubmit(boolean auto) {
                submitDialog.dismissDialog();
                submitHomeworkRecord(auto, sum);
            }

            @Override
            public void cancel() {
                submitDialog.dismissDialog();
                progressDialog = view.showProgressDialog("请稍等", "数据加载中");
                view.closeActivity();
            }
        });
    }

    /**
     * kind 0 comes from goBack, kind 1 from restart, and kind 2 from THE_NEXT at the last test in
     * mode 1. Each kind picks its message by whether every sub-question has been visited.
     */
    private void showExitDialog(final int kind) {
        MessageDialogBuilder builder = new MessageDialogBuilder(context);
        String message = "";
        switch (kind) {
            case 0:
                if (dataHelper.allTested(smartTestList)) {
                    message = "如果退出则本次练习数据将\n不会被保存，您确定要退出吗？";
                } else {
                    message = "还有题目没有完成，继续练习请按\n返回按钮，结束练习请按退出按钮";
                }
                builder.setFirstText("返回");
                builder.setSecondText("退出");
                builder.setMessage(message);
                break;
            case 1:
                if (dataHelper.allTested(smartTestList)) {
                    message = "题目已全部完成，继续练习请按\n返回按钮，结束练习并保存请按确定按钮";
                } else {
                    message = "还有题目没有完成，继续练习请按\n返回按钮，结束练习并保存请按确定按钮。";
                }
                builder.setFirstText("返回");
                builder.setSecondText("确定");
                builder.setMessage(message);
                break;
            case 2:
                if (dataHelper.allTested(smartTestList)) {
                    message = "题目已全部完成，继续练习请按\n返回按钮，结束练习并保存请按确定按钮";
                } else {
                    message = "已经是最后一题了，继续练习请按\n返回按钮，结束练习并保存请按确定按钮。";
                }
                builder.setFirstText("返回");
                builder.setSecondText("确定");
                builder.setMessage(message);
                break;
        }

        builder.build();
        builder.show();
        // goBack interrupted the speech controller through closeLastWebView, so dismissing kind 0
        // resumes it.
        builder.setDismissListener(new ItemCallback() {
            @Override
            public void onAction() {
                if (kind == 0) {
                    setListVisible(true);
                }
            }
        });
        builder.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {

            }
        });
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                // kind 0 leaves without saving. Kinds 1 and 2 start the finishing flow: loading is
                // set and the current page's answers are collected, which then triggers the
                // upload.
                switch (kind) {
                    case 0:
                        view.closeActivity();
                        break;
                    case 1:
                    case 2:
                        progressDialog = view.showProgressDialog("请稍等", "数据加载中");
                        loading = true;
                        loadWebPage(currentIndex);
                        break;
                }
            }
        });
    }


    /**
     * Builds and uploads the practice record once the final answers are in. The local paperId
     * shadows the field and defaults to "0", then is picked by mode: workId when present, else the
     * stored paper id.
     */
    private void uploadPracticeRecord() {
        String paperId = "0";
        switch (testMode) {
            case 0:
                if (dataHelper.isType1Or105(lastMode)) {
                    if (!TextUtils.isEmpty(workId)) {
                        paperId = workId;
                    }
                } else if (lastMode == 3) {
                    paperId = this.paperId;
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(workId)) {
                    paperId = workId;
                }
                break;
            case 3:
                paperId = this.paperId;
                break;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The same formatted load-time timestamp serves as both start time and creation time.
        String startTime = simpleDateFormat.format(submitTime);
        String createTime = startTime;

        String unitIds = this.unitIds;
        String stuUnitId = "0";

        Log.i(TAG, "answerBack6");
        float userScores = dataHelper.sumScores(testList);

        // Permanently replaces mode 0 with lastMode, so the record and the later finishTest
        // routing use the originating mode.
        if (testMode == 0) {
            testMode = lastMode;
        }

        Map<String, String> testMap = dataHelper.buildUploadPracticeMap(unitIds, stuUnitId, createTime, totalScore, userScores, testMode, paperId, configJson);
        List<Map<String, String>> mapList = dataHelper.buildSubjectRecords(testMode, testList, stuUnitId);
        Log.i(TAG, "answerBack7");
        PracticeSubmitter practiceSubmitter = new PracticeSubmitter(context);
        Log.i(TAG, "answerBack77");
        practiceSubmitter.uploadPracticeRecord(testMap, mapList, new PracticeSubmitter.UploadRecordCallback() {
            @Override
            public void onSuccess(UploadPracticeRecordBean userRecordBean) {
                Log.i(TAG, "answerBack8");
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                if (null != userRecordBean) {
                    // The first returned record id is kept for submitHomeworkRecord. Posting
                    // SUBMIT then continues to the finishing step on the handler.
                    uploadRecordId = userRecordBean.getTs_practice_record().get(0).getId();
                    userRecordBean.getIsHighestScore();
                    view.doToast("练习记录保存成功！");
                    Message message = handler.obtainMessage();
                    message.obj = TestHandlerType.SUBMIT;
                    handler.sendMessage(message);
                } else {
                    view.doToast("练习记录保存失败！");
                }
            }

            @Override
            public void onFail(String s) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                if (!TextUtils.isEmpty(s)) {
                    view.doToast(s);
                }
                // Clearing the flag stops later answer callbacks from uploading again. A new
                // finish request sets it once more.
                loading = false;
            }
        });
    }

    /**
     * Returns true, so every branch in finishTest that checks it proceeds to the result page.
     */
    private boolean canSubmit() {
        return true;
    }

    /**
     * Submits the uploaded record, identified by uploadRecordId, against workId. One specific
     * server message closes the screen instead of opening results. Any other success opens results
     * with the local sum.
     */
    private void submitHomeworkRecord(boolean submitAutomatically, final float sum) {
        progressDialog.show();
        PracticeSubmitter practiceSubmitter = new PracticeSubmitter((Activity) context);
        practiceSubmitter.submitHomework(workId, uploadRecordId, submitAutomatically, new PracticeSubmitter.SubmitHomeworkCallback() {
            @Override
            public void onSuccess(String s) {
                view.doToast(s);
                if (s != null && s.equals("未达到提交分数线，暂时不能提交，继续努力！")) {
                    view.closeActivity();
                } else {
                    openResultPage(sum);
                }
            }

            @Override
            public void onFail(String s) {
                view.doToast(s);
                view.closeActivity();
            }
        });
    }

    /**
     * Sets currentIndex and builds the page for that test. The HTML always goes to the same file
     * name in cacheDir, overwriting the previous question, and the WebView is pointed there.
     * onWebViewFinish follows once the page has loaded.
     */
    private void showQuestion(int trueIndex) {
        currentIndex = trueIndex;
        TestInfo testInfo = testList.get(trueIndex);
        EachTestInfo eachTestInfo = testRepository.getEachTestInfo(practiceTestsBean, testInfo);
        currentTest = eachTestInfo;
        String html = webBridge.buildHtml(testInfo, eachTestInfo);
        view.showTestInfo(currentTest, smartOffset, testInfo.getQsNum());
        if (!TextUtils.isEmpty(html)) {
            String file = "txthtml.html";
            dataHelper.writeFile(html, cacheDir, file);
            dataHelper.setupWebView(webView, cacheDir);
        } else {
            view.doToast("生成的网页为空");
        }
    }

    @Override
    public void selectCard(int position) {
        // position is one-based in smartTestList. Example: card 8 reads entry 7, and if that
        // entry's question index is 8 and its test starts at 6, smartOffset becomes 2.
        SmartTestInfo smartTestInfo = smartTestList.get(position - 1);
        int trueIndex = smartTestInfo.getBigIndex();
        int qIndex = smartTestInfo.getQuestionIndex();
        TestInfo testInfo = testList.get(trueIndex);
        smartOffset = qIndex - testInfo.getQuestionIndex();
        // Staying inside a multi-part test only switches the sub-question and resumes speech.
        // Otherwise the current answers are collected and the other test is loaded.
        if (currentIndex == trueIndex &&
                testInfo.getQsNum() > 1) {
            showSmartQuestion(0, smartOffset);
            setListVisible(true);
        } else {
            loadWebPage(currentIndex);
            showQuestion(trueIndex);
        }
        view.setDetailMode(false);
    }

    @Override
    public void setAnswerMode(int physical_key) {

        switch (questionMode) {
            case 0:
                Message msg = handler.obtainMessage();
                switch (physical_key) {
                    case 0:
                        if (smartOffset == 0) {
                            msg.obj = TestHandlerType.THE_LAST;
                        } else if (smartOffset > 0) {
                            msg.obj = TestHandlerType.THE_SMART;
                            msg.arg1 = 0;
                            msg.arg2 = smartOffset - 1;
                        }
                        break;
                    case 1:
                        if (smartOffset < testList.get(currentIndex).getQsNum() - 1) {
                            msg.obj = TestHandlerType.THE_SMART;
                            msg.arg1 = 0;
                            msg.arg2 = smartOffset + 1;
                        } else if (smartOffset == testList.get(currentIndex).getQsNum() - 1) {
                            msg.obj = TestHandlerType.THE_NEXT;
                        }
                        break;
                }
                handler.sendMessage(msg);
                break;
            case 1:
                // In mode 1 the keys step the speech controller. Once no controls remain, key 1
                // advances to the next test.
                switch (physical_key) {
                    case 0:
                        practiceController.stepControl(physical_key);
                        break;
                    case 1:
                        if (practiceController.hasMoreControls()) {
                            practiceController.stepControl(physical_key);
                        } else {
                            Message message = handler.obtainMessage();
                            message.obj = TestHandlerType.THE_NEXT;
                            handler.sendMessage(message);
                        }
                        break;
                }
                break;
        }

    }

    @Override
    public void stopTest() {

    }

    @Override
    public void goBack() {
        closeLastWebView();
        showExitDialog(0);
    }

    @Override
    public void closeLastWebView() {
        setListVisible(false);
        webBridge.closeLastWebView();
    }

    @Override
    public void toggleStore() {
        // Toggles the current test in the remote question bank. The local store is updated only
        // after the server succeeds. Every outcome comes back as a STORE message so the UI updates
        // on the handler.
        progressDialog = view.showProgressDialog("请稍等", "数据加载中");
        if (testBankClient == null) {
            testBankClient = new StuHttpManager(context);
        }
        TestInfo testInfo = testList.get(currentIndex);
        if (testInfo.isStore()) {
            // A missing local record means the test is no longer stored, so no request is sent and
            // the user gets an error message.
            Map<String, String> personalQuestion = testRepository.getPersonalQuestion(testList.get(currentIndex).getTestId());
            if (personalQuestion != null) {
                testBankClient.removeTestFromBank("" + dataHelper.getUserId(), personalQuestion, new StuHttpManager.RemoveTestFromBankCallback() {
                    @Override
                    public void OnHttpError(String info) {
                        Message msg = handler.obtainMessage();
                        msg.what = -1;
                        msg.obj = TestHandlerType.STORE;
                        Bundle bundle = new Bundle();
                        bundle.putString("info", info);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void OnHttpSuccess(RemoveTestFromBankBean bean) {
                        testRepository.deleteTestQuestions(testList.get(currentIndex).getTestId());
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = TestHandlerType.STORE;
                        handler.sendMessage(msg);
                    }
                });
            } else {
                Message msg = handler.obtainMessage();
                msg.what = -1;
                msg.obj = TestHandlerType.STORE;
                Bundle bundle = new Bundle();
                bundle.putString("info", "该题已经取消收藏");
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        } else {
            Map<String, String> personalQuestion0 = testRepository.buildPersonalQuestionMap(
                    dataHelper.getVersionId(),
                    dataHelper.getGradeId(),
                    dataHelper.getUnitId(),
                    dataHelper.currentTimeString(),
                    testList.get(currentIndex).getTestId(),
                    ""
                            + dataHelper.getUserId(), "0", ""
                            + testList.get(currentIndex).getTypeId());

            if (personalQuestion0 != null) {
                testBankClient.addTestToBank("" + dataHelper.getUserId(), personalQuestion0, new StuHttpManager.AddTestCallback() {
                    @Override
                    public void OnHttpError(String info) {
                        Message msg = handler.obtainMessage();
                        msg.what = -1;
                        msg.obj = TestHandlerType.STORE;
                        Bundle bundle = new Bundle();
                        bundle.putString("info", info);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void OnHttpSuccess(AddTestToBankBean bean) {
                        // Only the first returned entry is saved locally before success is
                        // signalled.
                        AddTestToBankBean.TsPersonalQuestionBean tsPersonalQuestionBean = bean.getTs_personal_question().get(0);
                        if (tsPersonalQuestionBean != null) {
                            testRepository.saveQuestion(tsPersonalQuestionBean);
                        }
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        msg.obj = TestHandlerType.STORE;
                        handler.sendMessage(msg);
                    }
                });
            } else {
                Message msg = handler.obtainMessage();
                msg.what = -1;
                msg.obj = TestHandlerType.STORE;
                Bundle bundle = new Bundle();
                bundle.putString("info", "该题已经收藏");
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }

    }

    @Override
    public void onItemSelected(String answerText, int touchY, int id) {
        Message message = handler.obtainMessage();
        message.obj = TestHandlerType.SHOW_KEYBOARD_BOOK;
        Bundle bundle = new Bundle();
        bundle.putString("textStr", answerText);
        bundle.putInt("position", touchY);
        bundle.putInt("height", id);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    @Override
    public void setListVisible(boolean visible) {
        if (questionMode == 1) {
            if (visible) {
                practiceController.resume();
            } else {
                practiceController.interrupt();
            }
        }
    }

    @Override
    public void onAnswerChanged(String answerText, int touchY, int id) {
        Message message = handler.obtainMessage();
        message.obj = TestHandlerType.SHOW_KEYBOARD_GENERAL;
        Bundle bundle = new Bundle();
        bundle.putString("textStr", answerText);
        bundle.putInt("position", touchY);
        bundle.putInt("height", id);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    @Override
    public void onRecordsUpdated(String[] back) {
        Log.i(TAG, "answerBack1");
        handleAnswers(back);
    }

    @Override
    public void onScoreChanged(float point) {
        Message message = handler.obtainMessage();
        message.obj = TestHandlerType.SET_BACKGROUND;
        Bundle bundle = new Bundle();
        bundle.putFloat("alpha", point);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    @Override
    public void releaseTest() {
        view.dismissProgressDialog(progressDialog);
        closeLastWebView();
        countdownTimer.stop();
        if (questionMode == 1) {
            practiceController.release();
        }
    }

    @Override
    public void onFinished() {
        Message message = handler.obtainMessage();
        message.obj = TestHandlerType.CLOSE_KEYBOARD;
        handler.sendMessage(message);
    }

    @Override
    public void onPageChanged(int pageSelect) {
        switch (questionMode) {
            case 0:
                smartTestList.get(pageSelect - 1).setTest(true);
                break;
            case 1:
                int qIndex = currentTest.getQuestionIndex();
                int qsNum = testList.get(currentIndex).getQsNum();
                for (int i = 0; i < qsNum; i++) {
                    smartTestList.get(qIndex - 1 + i).setTest(true);
                }
                break;
        }
    }

    @Override
    public void restart() {
        webBridge.dismissKeyboards();
        showExitDialog(1);
    }

    @Override
    public void onWebViewFinish() {
        TestInfo testInfo = testList.get(currentIndex);
        webBridge.onPageFinished("" + testInfo.getTypeId(),
                "" + testInfo.getSubType());
        if (smartOffset > 0) {
            webBridge.showSubQuestion(testInfo.getQuestionIndex(), smartOffset);
        }
        if (testInfo.getResultList() != null) {
            String[] results = dataHelper.buildResultStrings(testInfo.getResultList());
            webBridge.setLastRecord(results,
                    "" + testInfo.getTypeId(),
                    "" + testInfo.getSubType());
        }
        if (questionMode == 1) {
            try {
                webBridge.loadTestInfo(testInfo);
                startPracticeSession(
                        testInfo.getTestId(),
                        testInfo.getTypeId(),
                        "" + testInfo.getSubType(),
                        testInfo.getTitle(),
                        testInfo.getMp3List(),
                        testInfo.getQsNum());

            } catch (Exception e) {
                view.doToast("数据库数据出错");
                view.closeActivity();
            }
        }
    }

    @Override
    public void onStateChanged(int stateIndex) {
        Message msg = handler.obtainMessage();
        if (stateIndex == -1) {
            msg.obj = TestHandlerType.THE_LAST;
        } else if (stateIndex == -2) {
            msg.obj = TestHandlerType.THE_NEXT;
        } else if (stateIndex >= 0) {
            msg.obj = TestHandlerType.THE_SMART;
            msg.arg1 = 1;
            msg.arg2 = stateIndex;
        }
        handler.sendMessage(msg);
    }

    @Override
    public void start() {
        // Helpers are created before readIntentExtras because loadTestData and readTestInfo use
        // dataHelper and the repository at once.
        countdownTimer = new CountdownTimer();
        dataHelper = new TestRecordHelper(context);
        testRepository = new TestDaoImpl(context);
        practiceController = new SpeechTestController(context, webBridge);
        dataHelper.checkStorage();
        // Passes 5 * 1024 * 1024, which is 5242880. An empty directory aborts start, so no extras
        // are read and no countdown runs.
        cacheDir = dataHelper.getHtmlDir(5 * 1024 * 1024);
        if (TextUtils.isEmpty(cacheDir)) {
            return;
        }
        readIntentExtras();
        startCountdown();
    }
}
