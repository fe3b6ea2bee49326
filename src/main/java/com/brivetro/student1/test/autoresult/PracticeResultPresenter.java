/*
 * Drives a results screen that replays a finished test inside a WebView, one question page at a
 * time. start() creates the helpers and reads the launching Intent. When practiceOrRecord is 1 it
 * rebuilds the question lists from a serialized PracticeTestsBean, fetches the saved answers over
 * the network and then shows the scores; otherwise it takes ready-made lists from the Intent and
 * shows the scores at once. Both user actions and WebPageController callbacks post Messages to one
 * Handler, which switches on the TestHandlerType in msg.obj and moves the shared currentIndex
 * (whole question) and subIndex (part within it). Each page is built as HTML, written to
 * txthtml.html under htmlDir and loaded; onWebViewFinish then restores the part and the earlier
 * answers.
 */
package com.brivetro.student1.test.autoresult;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.AddTestToBankBean;
import com.brivetro.student1.entity.EachTestInfo;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.RemoveTestFromBankBean;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestHandlerType;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestOrderInfo;
import com.brivetro.student1.entity.TestsRecordByPracticeidsBean;
import com.brivetro.student1.test.autotest.AutoTestActivity;
import com.brivetro.student1.test.TestLifecycle;
import com.brivetro.student1.test.dao.TestDao;
import com.brivetro.student1.test.dao.TestDaoImpl;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.WebPageController;
import com.brivetro.student1.utils.WebPageController.TestCallback;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;
import app.request.params.PracticeRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PracticeResultPresenter implements AutoResultPresenter, TestCallback {

    /**
     * Flattened list with one entry per sub-question; selectCard indexes it from 1 and its size is
     * the total shown in the progress text.
     */
    private List<SmartTestInfo> smartTestList;
    /**
     * One entry per whole question (page); currentIndex and lastIndex index into it.
     */
    private List<TestInfo> testList;
    private List<ListViewInfo> mlist;
    private ProgressDialog progressDialog;
    private Intent intent;
    private TestDao bankRepository;
    private String config;
    private AutoResultView view;
    private TestRecordHelper dataHelper;
    private float totalScore;
    private String htmlDir;
    private float aScore;
    private int currentIndex;
    private PracticeTestsBean practiceTestsBean;
    private Bundle resultBundle;
    /**
     * The Handler is bound to the Looper of the thread that builds the presenter, so callbacks
     * that post here get their UI work done on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every sender sets obj to a TestHandlerType; what, arg1, arg2 and the data Bundle
            // carry the payload for each case.
            switch ((TestHandlerType) msg.obj) {
                case THE_LAST:
                    webHelper.dismissKeyboards();
                    // Going back from the first whole question only shows a toast; otherwise
                    // navigateByType loads the previous page.
                    if (currentIndex == 0) {
                        view.doToast("亲，已经是第一题了");
                    } else {
                        navigateByType((TestHandlerType) msg.obj);
                    }
                    break;
                case THE_NEXT:
                    webHelper.dismissKeyboards();
                    // The results panel opens once the learner steps past the end. In mode 0 that
                    // means the last part of the last question (with 3 questions where the last
                    // has 4 parts: currentIndex 2 and subIndex 3); in mode 1 it means the last
                    // question.
                    switch (practiceMode) {
                        case 0:
                            if (((currentIndex == testList.size() - 1) && (subIndex == testList.get(currentIndex).getQsNum() - 1))) {
                                //最后一题的最后一小题，显示结果
                                view.setResultVisible(true);
                            }
                            break;
                        case 1:
                            if ((currentIndex == testList.size() - 1)) {
                                //最后一题，显示结果
                                view.setResultVisible(true);
                            }
                            break;
                    }

                    // On the last question no page is loaded, so the learner stays on it with the
                    // results panel showing.
                    if (currentIndex < testList.size() - 1) {
                        navigateByType((TestHandlerType) msg.obj);
                    }
                    break;
                case THE_SMART:
                    // arg1 0 means the presenter asks the page to move to part arg2. arg1 1 comes
                    // from onStateChanged, where the page has already moved, so only the state and
                    // progress text are updated.
                    jumpToSubQuestion(msg.arg1, msg.arg2);
                    break;
                case SET_BACKGROUND:
                    Bundle bbundle = msg.getData();
                    // The value comes from onScoreChanged and is passed on as the background
                    // alpha.
                    float alpha = bbundle.getFloat("alpha");
                    view.setBackground(alpha);
                    break;
                case SHOW_KEYBOARD_BOOK:
                    //书本键盘
                    Bundle bundle2 = msg.getData();
                    String content2 = bundle2.getString("textStr");
                    // The "position" extra is passed to the keyboard as its height argument.
                    int height2 = bundle2.getInt("position");
                    webHelper.showKeyboard(view.getResultContainer(), content2, height2);
                    break;
                case SHOW_KEYBOARD_GENERAL:
                    Bundle bundle = msg.getData();
                    String content = bundle.getString("textStr");
                    int height = bundle.getInt("position");
                    webHelper.showInputDialog(view.getResultContainer(), content, height);
                    break;
                case CLOSE_KEYBOARD:
                    webHelper.dismissKeyboards();
                    break;
                case DO_BACKGROUND:
                    // Posted once the network records have been merged into the lists; the scores
                    // and the first question can only be shown after that.
                    dismissProgressDialog();
                    showResultScore();
                    break;
                case STORE:
                    //请求网络结果
                    Bundle bundlei = msg.getData();
                    // what holds the favorite result: 0 added, 1 removed, -1 failed with an
                    // optional message in "info". The store flag is set on whichever question is
                    // current when the reply arrives.
                    view.dismissProgressDialog(progressDialog);
                    switch (msg.what) {
                        case 0:
                            view.doToast("收藏成功");
                            view.setFavorite(true);
                            testList.get(currentIndex).setStore(true);
                            break;
                        case 1:
                            view.doToast("取消收藏成功");
                            view.setFavorite(false);
                            testList.get(currentIndex).setStore(false);
                            break;
                        case -1:
                            String info = bundlei.getString("info");
                            if (!TextUtils.isEmpty(info)) {
                                view.doToast(info);
                            }
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run as well after this callback.
            return false;
        }
    });
    private String workId;
    private int paperId;
    /**
     * 未传入时为 -1，由题目列表推断
     */
    private int practiceMode = -1;
    private StuHttpManager httpManager;
    private WebPageController webHelper;
    private int testMode;
    private Context context;
    private String bigTitle;
    private String resultTitle;
    private int practiceOrRecord;
    private int subIndex;
    private WebView webView;
    private int lastIndex;
    private EachTestInfo currentEachTestInfo;
    private int examMode;

    /**
     * context must be an Activity, because it is cast to read the launching Intent here and later.
     */
    public PracticeResultPresenter(Context context, AutoResultView view, WebView webView) {
        this.view = view;
        this.context = context;
        this.webView = webView;
        view.attachPresenter(this);

        practiceOrRecord = ((Activity) context).getIntent().getIntExtra("practiceOrRecord", 0);
        // The presenter is the controller's callback, so page events arrive through the
        // TestCallback methods below.
        webHelper = new WebPageController(webView, 1, practiceOrRecord, this, context);

    }

    /**
     * The caller must set subIndex first, because it goes to the view here and onWebViewFinish
     * uses it to open the right part. An empty page only shows a toast and leaves the WebView as
     * it was.
     */
    private void showQuestionAt(int i) {
        currentIndex = i;
        TestInfo testInfo = testList.get(currentIndex);
        currentEachTestInfo = bankRepository.getEachTestInfo(practiceTestsBean, testInfo);
        String html = webHelper.buildHtml(testInfo, currentEachTestInfo);
        view.showQuestion(currentEachTestInfo, subIndex, testInfo.getQsNum());
        if (!TextUtils.isEmpty(html)) {
            dataHelper.writeFile(html, htmlDir, "txthtml.html");
            dataHelper.setupWebView(webView, htmlDir);
        } else {
            view.doToast("生成的网页为空");
        }
    }

    @Override
    public void selectCard(int position) {
        // position is counted from 1. subIndex is the offset of the chosen part inside its whole
        // question: a question starting at index 4 with the card at index 6 gives subIndex 2.
        SmartTestInfo smartTestInfo = smartTestList.get(position - 1);
        int bigIndex = smartTestInfo.getBigIndex();
        int currentSmartIndex = smartTestInfo.getQuestionIndex();
        TestInfo testInfo = testList.get(bigIndex);
        subIndex = currentSmartIndex - testInfo.getQuestionIndex();
        // A different question, or a question with one part, needs a fresh page. Within the loaded
        // multi-part page the jump is done in place.
        if (currentIndex != bigIndex || testInfo.getQsNum() <= 1) {
            saveLastIndex(currentIndex);
            showQuestionAt(bigIndex);
        } else {
            jumpToSubQuestion(0, subIndex);
        }
        view.setResultVisible(false);
    }

    @Override
    public void switchMode(int direction) {
        // 0 为上一题，1 为下一题
        Message message = handler.obtainMessage();
        if (practiceMode != 0) {
            if (practiceMode == 1) {
                if (direction != 0) {
                    if (direction == 1) {
                        message.obj = TestHandlerType.THE_NEXT;
                    }
                } else {
                    message.obj = TestHandlerType.THE_LAST;
                }
            }
        } else if (direction != 0) {
            if (direction == 1) {
                if (subIndex < testList.get(currentIndex).getQsNum() - 1) {
                    message.obj = TestHandlerType.THE_SMART;
                    message.arg1 = 0;
                    message.arg2 = subIndex + 1;
                } else if (subIndex == testList.get(currentIndex).getQsNum() - 1) {
                    message.obj = TestHandlerType.THE_NEXT;
                }
            }
        } else {
            if (subIndex == 0) {
                message.obj = TestHandlerType.THE_LAST;
            } else if (subIndex > 0) {
                message.obj = TestHandlerType.THE_SMART;
                message.arg1 = 0;
                message.arg2 = subIndex - 1;
            }
        }
        handler.sendMessage(message);
    }

    /**
     * open 0 tells the page to show the part; any other value only stores subIndex. The progress
     * text is updated only in mode 0, built from the current question's index plus subIndex
     * against the count of smartTestList.
     */
    private void jumpToSubQuestion(int open, int subIndex) {
        this.subIndex = subIndex;
        switch (practiceMode) {
            case 0:
                view.setProgressText(currentEachTestInfo.getQuestionIndex() + subIndex + "", smartTestList.size());
                break;
        }
        switch (open) {
            case 0:
                webHelper.showSubQuestion(testList.get(currentIndex).getQuestionIndex(), subIndex);
                break;
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * If the view reports that the WebView has not finished loading, the request is dropped and
     * the learner has to step again.
     */
    private void navigateByType(TestHandlerType testType) {
        boolean isFinishedLoading = view.checkWebViewFinish();
        if (isFinishedLoading) {
            switch (testType) {
                case THE_LAST:
                    // Stepping back lands on the last part of the previous question, so backward
                    // stepping in mode 0 runs through parts in reverse order.
                    subIndex = testList.get(currentIndex - 1).getQsNum() - 1;
                    saveLastIndex(currentIndex);
                    showQuestionAt(currentIndex - 1);
                    break;
                case THE_NEXT:
                    subIndex = 0;
                    saveLastIndex(currentIndex);
                    showQuestionAt(currentIndex + 1);
                    break;
            }
        }
    }

    /**
     * Records the page being left and asks the controller to close the current page state before
     * the next page loads.
     */
    private void saveLastIndex(int index) {
        TestInfo lastTestInfo = testList.get(lastIndex);
        lastIndex = index;
        closeLastWebView();
    }

    /**
     * Needs intent, dataHelper and the rebuilt lists from initFromPractice. It requests the
     * records for the single practiceRecordId from the Intent.
     */
    private void loadPracticeData() {
        //按练习记录id请求做题记录
        showLoadingDialog();
        showProgressDialog();
        String practiceRecordId = intent.getStringExtra("practiceRecordId");
        PracticeRequestParams params = new PracticeRequestParams();
        RetrofitHandler.init().getTestsRecordByPracticeIds(params.getTestsRecordByPracticeIdsParams(new String[]{practiceRecordId}))
                .compose(RxTransformerHelper.observableIO2Main((Activity) context))
                .subscribe(new BaseObserver<TestsRecordByPracticeidsBean>() {
                    @Override
                    protected void onSuccess(TestsRecordByPracticeidsBean data) {
                        // Records are grouped by test and merged into smartTestList and testList.
                        // DO_BACKGROUND is then posted so that scoring runs through the handler.
                        Map<String, List<Map<String, Object>>> currentRecordMap = dataHelper.groupRecordsByTest(data);
                        dataHelper.fillSpokenScoresFromMaps(smartTestList, testList, currentRecordMap);
                        Message message = handler.obtainMessage();
                        message.obj = TestHandlerType.DO_BACKGROUND;
                        handler.sendMessage(message);
                    }


                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgressDialog();
                        if (!TextUtils.isEmpty(msg)) {
                            view.doToast(msg);
                        }
                        // Without the records the screen cannot show scores, so it closes.
                        view.exitPage();
                    }
                });
    }

    @Override
    public void onRecordsUpdated(String[] records) {

    }

    @Override
    public void onStateChanged(int state) {
        Message message = handler.obtainMessage();
        if (state == -1) {
            message.obj = TestHandlerType.THE_LAST;
        } else if (state == -2) {
            message.obj = TestHandlerType.THE_NEXT;
        } else if (state >= 0) {
            message.obj = TestHandlerType.THE_SMART;
            message.arg1 = 1;
            message.arg2 = state;
        }
        handler.sendMessage(message);
    }

    @Override
    public void onWebViewFinish() {
        TestInfo testInfo = testList.get(currentIndex);
        webHelper.onPageFinished(testInfo.getTypeId() + "", testInfo.getSubType() + "");
        if (subIndex > 0) {
            webHelper.showSubQuestion(testInfo.getQuestionIndex(), subIndex);
        }
        if (testInfo.getResultList() != null) {
            String[] resultStrings = dataHelper.buildResultStrings(testInfo.getResultList());
            webHelper.setLastRecord(resultStrings, testInfo.getTypeId() + "", testInfo.getSubType() + "");
        } else {
            webHelper.setLastRecord(null, testInfo.getTypeId() + "", testInfo.getSubType() + "");
        }

    }

    private void parseIntent() {
        // testMode 1 reads a work id and mode from myId1/myId2. testMode 3 reads a paper id and
        // mode, and sets them only when both are present; Integer.valueOf throws on text that is
        // not a number. practiceMode keeps -1 when no mode is given.
        intent = ((Activity) context).getIntent();
        resultBundle = intent.getBundleExtra("resultBundle");
        testMode = intent.getIntExtra("testMode", -1);
        examMode = intent.getIntExtra("examMode", 0);
        switch (testMode) {
            case 1:
                workId = intent.getStringExtra("myId1");
                String practiceMode1 = intent.getStringExtra("myId2");
                if (!TextUtils.isEmpty(practiceMode1)) {
                    practiceMode = Integer.valueOf(practiceMode1);
                }
                break;
            case 3:
                String paperId1 = intent.getStringExtra("myId1");
                String practiceMode2 = intent.getStringExtra("myId2");
                if (!TextUtils.isEmpty(paperId1) && !TextUtils.isEmpty(practiceMode2)) {
                    paperId = Integer.valueOf(paperId1);
                    practiceMode = Integer.valueOf(practiceMode2);
                }
                break;
        }

        practiceOrRecord = intent.getIntExtra("practiceOrRecord", 0);
        // 1 rebuilds the lists and loads records from the network. Any other value takes the lists
        // as passed and scores them at once.
        if (practiceOrRecord == 1) {
            initFromPractice(intent);
        } else {
            readResultExtras(intent);
            showResultScore();
        }
    }

    @Override
    public void releaseTest() {
        closeLastWebView();
    }

    @Override
    public void onItemSelected(String value, int position, int index) {
        // Keyboard requests are packed into a Bundle and handled on the handler's thread.
        Message message = handler.obtainMessage();
        message.obj = TestHandlerType.SHOW_KEYBOARD_BOOK;
        Bundle bundle = new Bundle();
        bundle.putString("textStr", value);
        bundle.putInt("position", position);
        bundle.putInt("height", index);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    @Override
    public void onPageChanged(int currentPageNum) {

    }

    @Override
    public void stopTest() {
        webHelper.stopTest();
    }

    @Override
    public void onScoreChanged(float rawScore) {
        Message message = handler.obtainMessage();
        message.obj = TestHandlerType.SET_BACKGROUND;
        Bundle bundle = new Bundle();
        bundle.putFloat("alpha", rawScore);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    @Override
    public void onFinished() {
        Message message = handler.obtainMessage();
        message.obj = TestHandlerType.CLOSE_KEYBOARD;
        handler.sendMessage(message);
    }

    @Override
    public void onAnswerChanged(String rawScore, int position, int index) {
        Message message = handler.obtainMessage();
        message.obj = TestHandlerType.SHOW_KEYBOARD_GENERAL;
        Bundle bundle = new Bundle();
        bundle.putString("textStr", rawScore);
        bundle.putInt("position", position);
        bundle.putInt("height", index);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * The lists come as Serializable extras and are cast to ArrayList. A missing extra leaves the
     * field null.
     */
    private void readResultExtras(Intent intent) {
        //做题本地返回的数据
        int homeworkType = intent.getIntExtra("homeworkType", 0);
        bigTitle = intent.getStringExtra("bigTitle");
        //标题
        resultTitle = intent.getStringExtra("resultTitle");
        totalScore = intent.getFloatExtra("totalScore", 0);
        aScore = intent.getFloatExtra("aScore", 0);
        mlist = (ArrayList<ListViewInfo>) intent.getSerializableExtra("lists");
        testList = (ArrayList<TestInfo>) intent.getSerializableExtra("testList");
        smartTestList = (ArrayList<SmartTestInfo>) intent.getSerializableExtra("smartTestList");
        // With no mode given, tests with listening or speaking questions are stepped by whole
        // question (1), all others by part (0).
        if (practiceMode < 0 && testList != null) {
            //模式没有传入，需根据题目自己判断
            practiceMode = dataHelper.hasListenOrSpeak(testList) ? 1 : 0;
        }
    }

    @Override
    public void retryTest() {//再做一次
        closeLastWebView();
        Intent retryIntent = new Intent(context, AutoTestActivity.class);
        retryIntent.putExtra("testMode", 0);
        retryIntent.putExtra("examMode", examMode);
        retryIntent.putExtra("lastMode", testMode);
        retryIntent.putExtra("ExWritten", practiceMode);
        if (testMode == 1) {//作业再做一遍
            retryIntent.putExtra("workId", workId);
        } else if (testMode == 3) {
            retryIntent.putExtra("PaperId", paperId + "");
        }
        retryIntent.putExtra("resultBundle", resultBundle);
        context.startActivity(retryIntent);
        view.exitPage();
    }

    @Override
    public void goBack() {
        closeLastWebView();
        showExitDialog();
    }

    @Override
    public void closeLastWebView() {
        webHelper.closeLastWebView();
    }

    @Override
    public void toggleFavorite() {
        progressDialog = view.showProgressDialog("请稍等", "数据加载中");
        if (httpManager == null) {
            httpManager = new StuHttpManager(context);
        }
        // To remove a stored question, its local personal-question record is needed. If none is
        // found, a failure message is posted and no request is sent.
        if (testList.get(currentIndex).isStore()) {
            Map map = bankRepository.getPersonalQuestion(testList.get(currentIndex).getTestId());
            if (map != null) {
                httpManager.removeTestFromBank(dataHelper.getUserId() + "", map, new StuHttpManager.RemoveTestFromBankCallback() {


                    @Override
                    public void OnHttpSuccess(RemoveTestFromBankBean value) {
                        // The local copy is deleted only after the server confirms the removal.
                        bankRepository.deleteTestQuestions(testList.get(currentIndex).getTestId());
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = TestHandlerType.STORE;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void OnHttpError(String info) {
                        Message message = handler.obtainMessage();
                        message.what = -1;
                        message.obj = TestHandlerType.STORE;
                        Bundle bundle = new Bundle();
                        bundle.putString("info", info);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                });
            } else {
                Message message = handler.obtainMessage();
                message.what = -1;
                message.obj = TestHandlerType.STORE;
                Bundle bundle = new Bundle();
                bundle.putString("info", "该题已经取消收藏");
                message.setData(bundle);
                handler.sendMessage(message);
            }
        } else {
            // The add request is built from the learner's version, grade, unit, user, current
            // time, test id and type id. A null map posts a failure message.
            Map map1 = bankRepository.buildPersonalQuestionMap(dataHelper.getVersionId(), dataHelper.getGradeId(), dataHelper.getUnitId(), dataHelper.currentTimeString(), testList.get(currentIndex).getTestId(), dataHelper.getUserId() + "", "0", testList.get(currentIndex).getTypeId() + "");
            if (map1 != null) {
                httpManager.addTestToBank(dataHelper.getUserId() + "", map1, new StuHttpManager.AddTestCallback() {
                    @Override
                    public void OnHttpSuccess(AddTestToBankBean value) {
                        // Only the first returned record is saved locally.
                        AddTestToBankBean.TsPersonalQuestionBean tsPersonalQuestionBean = value.getTs_personal_question().get(0);
                        if (tsPersonalQuestionBean != null) {
                            bankRepository.saveQuestion(tsPersonalQuestionBean);
                        }
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        message.obj = TestHandlerType.STORE;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void OnHttpError(String info) {
                        Message message = handler.obtainMessage();
                        message.what = -1;
                        message.obj = TestHandlerType.STORE;
                        Bundle bundle = new Bundle();
                        bundle.putString("info", info);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                });
            } else {
                Message message = handler.obtainMessage();
                message.what = -1;
                message.obj = TestHandlerType.STORE;
                Bundle bundle = new Bundle();
                bundle.putString("info", "该题已经收藏");
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }

    private void showLoadingDialog() {
        // Built only once; later calls reuse the same dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog((Activity) context);
            progressDialog.setTitle("请稍等");
            progressDialog.setMessage("数据加载中！");
            progressDialog.setCancelable(false);
        }
    }


    /**
     * 按 practiceTestsBean 重建题目数据
     */
    private void initFromPractice(Intent intent) {
        // Lists are reset first so that a testMode other than 1 or 3 ends with an empty testList
        // and the screen closes.
        mlist = new ArrayList<>();
        testList = new ArrayList<>();
        smartTestList = new ArrayList<>();
        try {
            switch (testMode) {
                case 1:
                    TestOrderInfo testOrderInfo1 = null;
                    // resultBundle must hold the PracticeTestsBean, or the cast or call throws and
                    // the catch below treats it as missing data.
                    practiceTestsBean = (PracticeTestsBean) resultBundle.getSerializable("practiceTestsBean");
                    testOrderInfo1 = dataHelper.buildPracticeOrder(practiceTestsBean);
                    if (testOrderInfo1 != null) {
                        testList = testOrderInfo1.getTestList();
                    }
                    if (practiceMode < 0) {
                        //模式没有传入，需根据题目自己判断
                        if (dataHelper.hasListenOrSpeak(testList)) {
                            practiceMode = 1;
                        } else {
                            practiceMode = 0;
                        }
                    }
                    bigTitle = intent.getStringExtra("bigTitle");
                    if (testOrderInfo1 != null) {
                        smartTestList = testOrderInfo1.getSmartTestList();
                        mlist = testOrderInfo1.getMlistList();
                        aScore = intent.getFloatExtra("aScore", 0);
                        // Rounds to two decimals: 87.456 → Math.round(8745.6) = 8746 → 87.46.
                        aScore = Math.round(aScore * 100) / ((float) 100.00);
                        int homeworkType = intent.getIntExtra("homeworkType", 0);
                        config = intent.getStringExtra("config");
                        totalScore = intent.getFloatExtra("totalScore", 0);
                    }

                    break;
                case 3:
                    TestOrderInfo testOrderInfo3 = null;
                    practiceTestsBean = (PracticeTestsBean) resultBundle.getSerializable("practiceTestsBean");
                    testOrderInfo3 = dataHelper.buildPracticeOrder(practiceTestsBean);
                    bigTitle = intent.getStringExtra("bigTitle");
                    if (testOrderInfo3 != null) {
                        testList = testOrderInfo3.getTestList();
                        smartTestList = testOrderInfo3.getSmartTestList();
                        mlist = testOrderInfo3.getMlistList();
                        aScore = intent.getFloatExtra("aScore", 0);
                        aScore = Math.round(aScore * 100) / ((float) 100.00);
                        int homeworkType = intent.getIntExtra("homeworkType", 0);
                        config = intent.getStringExtra("config");
                        totalScore = intent.getFloatExtra("totalScore", 0);
                    }
                    break;
            }

        } catch (Exception e) {
            testList = null;
        }
        // The screen closes with a toast when there are no questions. Otherwise the saved answers
        // are fetched, and scoring follows in DO_BACKGROUND.
        if (testList == null || testList.size() <= 0) {
            view.exitPage();
            view.doToast("数据库缺少数据，请使用网站查看该练习记录");
            return;
        }
        loadPracticeData();
    }

    private void showResultScore() {
        // Scores are computed into the lists first. When aScore is exactly 100, the total is
        // already on a 100-point scale and only it is shown; otherwise the percentage from
        // dataHelper is added.
        dataHelper.computeScores(mlist, smartTestList, testList, 1);
        if (aScore == 100) {
            resultTitle = "本次得分：" + totalScore + "分";
        } else {
            resultTitle = "本次得分：" + totalScore + "分 百分制：" + dataHelper.percentage(totalScore, aScore) + " ";
        }

        view.showResultSummary(practiceMode, mlist, smartTestList, resultTitle, bigTitle);
        // Opens the first question with the current subIndex, which is 0 when nothing has moved it
        // yet.
        showQuestionAt(0);
    }

    private void showProgressDialog() {
        // Does nothing when showLoadingDialog has not created the dialog.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    private void showExitDialog() {
        final MessageDialogBuilder builder = new MessageDialogBuilder(context);
        builder.setFirstText("返回");
        builder.setSecondText("退出");
        builder.setMessage("您确定退出结果展示吗！");
        builder.build();
        builder.show();
        builder.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {

            }
        });
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                view.exitPage();
            }
        });
    }

    @Override
    public void start() {
        // Every other path uses dataHelper, bankRepository and htmlDir, so start must run before
        // any of them.
        dataHelper = new TestRecordHelper(context);
        bankRepository = new TestDaoImpl(context);
        // Passes 5 * 1024 * 1024 = 5242880. If no directory comes back, nothing is loaded and the
        // screen stays empty.
        htmlDir = dataHelper.getHtmlDir(5L * 1024 * 1024);
        if (TextUtils.isEmpty(htmlDir)) {
            return;
        }
        parseIntent();
    }

}
