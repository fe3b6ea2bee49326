package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.Error_Question_WarAssist;
import com.brivetro.student1.entity.ListenHtmlResult;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.TestCtrlInfos;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.ExamPaper;
import com.brivetro.student1.utils.HtmlCreator;
import com.brivetro.student1.utils.HtmlQuestionBuilder;
import com.brivetro.student1.utils.ListenHtmlBuilder;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.SpokenHtmlBuilder;
import com.brivetro.student1.utils.TestQuestion;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.WrongQuestionPopup;
import com.brivetro.student1.utils.keyboard.InputKeyboard;
import com.brivetro.student1.utils.keyboard.KeyboardPopup;
import com.brivetro.student1.view.MyLinearLayout;
import de.greenrobot.event.EventBus;

import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The activity implements the popup's return listener, so every WrongQuestionPopup it opens
 * reports the user's choice through onErrorQuestionReturn; the lint suppression covers the
 * anonymous Handler subclass created in findView.
 */
@SuppressLint("HandlerLeak")
public class Error_Question_WarActivity extends ActivityManager implements WrongQuestionPopup.ErrorReturnListener {
    /**
     * These negative message codes are sent only by the JavaScript bridge; being negative keeps
     * them apart from the positive codes 1 to 8 that worker threads and the bridge use for
     * question flow.
     */
    private final int HANDLER_CHANGNORMALVALUE = -800;
    private final int HANDLER_CHANGEHALFVALUE = -700;
    private final int HANDLER_CLOSEKEYBOARD = -600;
    private final int HANDLER_SETKEYBOARDVIEW = -500;
    private final int HANDLER_SETKEYBOARDTEXT = -550;

    /**
     * Message code for "the visible sub-question changed"; indexChange sends the literal 8, which
     * lands in the same handler case.
     */
    private final int jsFinish = 8;
    private InputKeyboard keyboard;
    /**
     * Set by the JavaScript bridge to -1 (previous) or -2 (next); the handler's case 1 and
     * Switchover act only on -2, and -1 only produces a toast in Switchover.
     */
    private int navDirection;
    /**
     * Number shown on the page for the current group: computed by assist in "jusha" mode and fixed
     * at 1 otherwise.
     */
    private int currentQuestionNo;
    private List<ListenHtmlResult> listenResults;
    private Recite_DomparseXml xmlParser;
    private TextView nextButtonText, titleView, lastButtonText;
    private ListenHtmlBuilder answerHandler;
    private MyLinearLayout leftButton, rightButton;
    private ImageView backIcon, lastButtonIcon;
    /**
     * Shared slot for the last message built; worker threads and bridge methods each assign a new
     * Message here just before sending it, so it is never reused after sending.
     */
    private Message message;
    /**
     * Copy of questionScore taken when answers are requested; zero means the per-sub-question list
     * questionScoreList is used for scoring instead of one flat value.
     */
    private float answerScore;
    /**
     * inputPrefix and inputSuffix are not reassigned in this class, so showKeyBoardTextArea
     * receives empty strings in those positions.
     */
    private String inputText = "";
    private String inputSuffix = "";
    private String inputPrefix = "";
    // 传递过来的intent
    private Intent intent;
    /**
     * Never assigned in this class, so it keeps its default 0 and webviewFinish takes the
     * androidPracticeAgainJS branch for ordinary spoken pages.
     */
    private int practiceFlag;// 是否巩固练习0为巩固练习
    // 已有题目组
    private List<TestQuestion> questions;
    private List<TestQuestion> passedQuestions; // 已经秒杀的题目
    private List<TestQuestion> failedQuestions;// 已经错误过的题目
    /**
     * Questions answered correctly that are not the target: interfering questions in "jusha",
     * non-marked questions in "tk"; saved with state 4.
     */
    private List<TestQuestion> wrongSkipQuestions;
    /**
     * Questions the page has marked done, inserted or replaced by assist in saveQuestion.
     */
    private List<TestQuestion> savedQuestions;
    private int wrongCount; // 做错干扰题的数量
    private boolean answerSubmitted = false; // 所在题目是否提交过答案
    // 处理ui线程
    private Handler uiHandler;
    private int xiaotiIndex; // 小题index
    private int totalQuestionNum; // 当前页面总的小题数目
    private int questionIndex; // 当前做到第几个题
    // 测试类
    private PracticeTestsBean practiceBean;
    private TestRecordHelper fileHelper;
    private ReciteWordsSql audioHelper;
    private HtmlQuestionBuilder readingHelper;
    private KeyboardPopup keyboardView;
    private ExamAudioPlayer speechController;
    private Error_Question_WarAssist assist;
    private TestInfo testInfo;
    // webview
    private HtmlCreator htmlCreator;
    private WebView webView;
    private List<String> htmlResources;
    private int webMode;// 题型：1为听力，2为口语，3为阅读
    // 数据交互类
    private JsToAndroid jsBridge;
    private SpokenHtmlBuilder htmlRenderer;
    private List<Float> questionScores; // 每个小题为分值的表格，比如{5,5,5,5,5}
    private SharedPrefsHelper prefs;
    private LinearLayout keyboardContainer;
    /**
     * Sentence scores from the speech controller, keyed by test id, filled in getCurrentHtmlAnswer
     * for spoken pages that are not listen-and-speak types.
     */
    private Map<String, float[]> answerMap;
    private String mode;
    private List<String> killIds;
    private List<String> testIds;
    private List<String> pendingTestIds; // 传递过来的题组
    /**
     * Filled only in the default branch of startwork, from the fixed id list there.
     */
    private List<String> wrongPool = new ArrayList<>();
    private String currentTestId; // 当前狙杀的题组id
    // 答案 取得的答案，对比答案，设置答案
    private String[] userAnswers = new String[1];
    private String[] trueAnswers = new String[1];
    private ProgressDialog progressDialog = null;
    private WrongQuestionPopup popupDialog;
    private int popupType;
    private boolean thisQuestionPassed; // 此题组是否成功通过
    private String currentCode; // 当前处理的subtype code
    /**
     * Besides getCurrentHtmlAnswer, the page can set this through getSubType; the answer callbacks
     * branch on it, so it must be non-null before they run.
     */
    private String currentSubTypeCode;// 当前处理的subtype code
    /**
     * Integer full score of the current group from TestQuestion.getScore; setQuestionScore copies
     * it into questionScore and questionScores.
     */
    private int defaultScore; // 满分
    private float questionScore; // 每小题分数
    private List<Float> questionScoreList; // 自定义每个小题分数
    private int questionType; // 当前题组maintype
    // 对比答案相关
    private List<List<String>> correctAnswers;// 标准答案(2900和2600以及别的有一题多解的)
    private String currentId;
    private int questionCount;
    private String qsContent;
    private String hint;
    private String mainIdea;
    private int currentType;
    private String currentSubType;
    private String stem;
    private String typeText;
    private String questionNumText;
    private List<Integer> questionIds;
    private List<Integer> scoreIds;
    private String startTime;
    private String[] optionList;
    private String endTime;
    /**
     * correctCount and answeredCount are counted only in "tk" mode; answeredCount feeds the finish
     * popup.
     */
    private int correctCount;
    private int answeredCount;
    /**
     * Result of tQuestionNum for the target question in "jusha" mode; a pass needs it to equal 1.
     */
    private int repeatCount;
    private TestQuestion currentQuestion;

    private static String escapeJsString(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\x25"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Builds a new list in the index order returned by assist.return_Ramdom(n, n), picking
     * qs.get(idx) for each index; the argument list itself is not reordered, so callers must
     * assign the result back to questions.
     */
    private List<TestQuestion> Disturb_Order(List<TestQuestion> qs) {
        List<TestQuestion> result = new ArrayList<>();
        List<Integer> indices = assist.return_Ramdom(qs.size(), qs.size());
        for (Integer idx : indices) {
            result.add(qs.get(idx));
        }
        return result;
    }

    /**
     * Ends a "tk" session: the popup arguments are the formatted elapsed time, answeredCount and
     * the passed count. Without a network connection it toasts and finishes at once, with no save;
     * otherwise popup type 2 opens, and its confirm choice (style 1, value 1) starts
     * WorkerThread(7), which saves through ErrorWar_Preserve.
     */
    private void ErrorWar_Finish() {
        endTime = assist.get_NowTime();
        List<String> args = new ArrayList<>();
        args.add("" + assist.setTime(assist.stringDaysBetween(startTime, endTime)));
        args.add(answeredCount + "");
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, "无法连接网络，请重试!", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // passedQuestions is created only by the "tk" branch of startwork, so this check keeps
            // the popup from opening before a "tk" session was set up.
            if (passedQuestions != null) {
                args.add("" + passedQuestions.size());
                popupDialog = new WrongQuestionPopup(webView, 2, 1, this, this, "", "", args);
                popupDialog.show();
            }
        }
    }

    /**
     * Writes the "tk" outcome with four state codes: 1 for passed questions, 2 for the marked
     * questions still remaining (as chosen by assist), 3 for failed ones and 4 for correct
     * non-target ones. Runs on WorkerThread(7) and relies on the lists created in the "tk" branch
     * of startwork.
     */
    private void ErrorWar_Preserve() {
        if (passedQuestions.size() > 0)
            assist.Return_Database(passedQuestions, 1, startTime);
        List<TestQuestion> killQs = assist
                .getErrorWarQuestion(questions);
        if (killQs.size() > 0)
            assist.Return_Database(killQs, 2, startTime);
        if (failedQuestions.size() > 0)
            assist.Return_Database(failedQuestions, 3,
                    startTime);
        if (wrongSkipQuestions.size() > 0)
            assist.Return_Database(wrongSkipQuestions, 4, startTime);

    }

    /**
     * Must run before the first setWebView, because initXmlParse creates jsBridge and the page
     * builders it uses; the PageLoadClient set here calls webviewFinish after every page load.
     */
    private void PrepareTest() {
        initXmlParse();// 初始化里面的东西
        webView.setWebViewClient(new PageLoadClient());
        webView.setWebChromeClient(new JsChromeClient());
    }

    /**
     * Reacts to the last navigation direction. For -2 it moves to the next group while one
     * remains, e.g. with 4 questions and questionIndex 2 it starts index 3; at the end "jusha"
     * opens popup type 3, and "tk" reshuffles, sets questionIndex to -1 and calls itself, so the
     * increment starts index 0 of the new order. Any other direction value does nothing.
     */
    private void Switchover() {
        if (navDirection == -1) {
            Toast.makeText(getApplicationContext(), "错题狙杀不可以切换到上一题",
                    Toast.LENGTH_SHORT).show();
        } else if (navDirection == -2) {
            if (questionIndex < questions.size() - 1) {
                questionIndex++;
                // startTest(1) makes dotest open the new group at its first sub-question.
                startTest(1);
            } else {
                if (mode.equals("jusha")) {
                    tQuestionEnd();
                    popupDialog = new WrongQuestionPopup(webView, 3,
                            1, this, this, "", "",
                            new ArrayList<String>());
                    popupDialog.show();
                } else if (mode.equals("tk")) {
                    Toast.makeText(this, "已做完一个轮回，开始循环", Toast.LENGTH_SHORT)
                            .show();
                    questions = Disturb_Order(questions);
                    questionIndex = -1;
                    Switchover();
                }

            }
        }
    }

    /**
     * Finds the first marked question whose interfere number is -1, looks up its id in testIds,
     * sets that question's interfere number to 6, appends its interfering questions from assist
     * and reshuffles. Returns true only when questions were added; false when no such question
     * exists or its id is not in testIds.
     */
    private boolean addInterfereQuestion() {
        String failId = null;
        for (TestQuestion addQ : questions) {
            if (addQ.isTStyle() && addQ.getInterfereNum() == -1) {
                failId = addQ.getTestId();
                break;
            }
        }

        if (failId != null) {
            int item = rStringIndex(testIds, failId);
            if (item != -1) {
                update_InterfereNum(questions, failId);
                questions.addAll(getInterfereQuestion(testIds, item));
                questions = Disturb_Order(questions);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Stops the media of the page being left: listening pages close their controls through
     * JavaScript, spoken pages release the speech controller, other modes need nothing.
     */
    private void closeLastWebView() {
        switch (webMode) {
            case 1: {
                webView.loadUrl("javascript:closeControls()");
                break;
            }
            case 2: {
                speechController.releaseSpokenExercise();
                break;
            }
        }
    }

    /**
     * Removes in place every question whose errorTestId equals id; the index advances only when
     * nothing was removed, because removal shifts the next element into the same slot. Example:
     * ids [X, X, Y] with id X leaves [Y].
     */
    private void delete_InterfereQuestion(List<TestQuestion> qs, String id) {
        int i = 0;
        while (i < qs.size()) {
            if (qs.get(i).getErrorTestId().equals(id)) {
                qs.remove(i);
            } else {
                i++;
            }
        }
    }

    /**
     * Loads one group: copies the question's texts, ids and scores into fields, picks webMode,
     * computes the numbering and start sub-question, then builds the page. Integer.valueOf and
     * parseInt throw NumberFormatException on a non-numeric sub-type or type id.
     */
    private void dotest(TestQuestion old, int position) {
        // 创建testInfo对象
        testInfo = new TestInfo();
        testInfo.setQsContent(old.getSectionName());
        testInfo.setHint(old.getUnitName());
        testInfo.setMainIdea(old.getSubTitleText());
        testInfo.setSubType(Integer.valueOf(old.getSubType()));
        currentId = old.getTestId();
        currentCode = old.getSubType();
        qsContent = old.getSectionName();
        hint = old.getUnitName();
        mainIdea = old.getSubTitleText();
        stem = old.getTypeText();
        typeText = old.getSubDescribe();
        questionNumText = old.getQuestionDescribe();
        questionType = Integer.parseInt(old.getTypeId());
        questionCount = old.getQsNum();
        old.getAnswerNum();
        defaultScore = old.getScore();
        questionIds = old.getLevelList();
        scoreIds = old.getSignList();
        questionScore = old.getScorePerQuestion();
        questionScores = old.getScores();

        // The previous-sub-question button starts disabled for every new group; webviewFinish
        // enables it again after load when xiaotiIndex is above 0.
        lastButtonText.setTextColor(Color.parseColor("#cccccc"));
        lastButtonIcon.setImageResource(R.drawable.icon_page_nohead);

        // webMode (1 to 5) is decided by fileHelper from the main type, sub-type code and content,
        // and it selects the branch in every switch of this class.
        webMode = fileHelper.getTypeWithOcr(questionType, currentCode,
                qsContent);
        if (mode.equals("jusha")) {
            totalQuestionNum = assist.CountQuestionNum(questions);
            currentQuestionNo = assist.NowQuestionNum(questions,
                    questionIndex);
        } else {
            currentQuestionNo = 1;
            totalQuestionNum = questionCount;
        }
        // Position 1 opens the first sub-question and 2 the last; any other value keeps the
        // previous xiaotiIndex. startTest in this class passes 1.
        if (position == 1) {
            xiaotiIndex = 0;
        } else if (position == 2) {
            xiaotiIndex = questionCount - 1;
        }
        // Runs after questionScore and questionScores were read from the question, so the
        // question's own values are replaced by questionCount copies of defaultScore; mode 5 reads
        // the question's scores again in setWebView.
        setQuestionScore();
        if (old.getOptions() != null) {
            optionList = old.getOptions();
        } else {
            optionList = null;
        }
        setWebView(webMode);
    }

    /**
     * Tolerates a missing dialog; resetting the field to null lets the next start_prodialog create
     * a fresh one.
     */
    private void end_prodialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Binds views and click handlers and creates uiHandler; it reads mode for the title, so
     * onCreate must set mode first.
     */
    private void findView() {
        backIcon = (ImageView) findViewById(R.id.banck_icon);
        nextButtonText = (TextView) findViewById(R.id.next);
        leftButton = (MyLinearLayout) findViewById(R.id.sadvance_keythird);
        rightButton = (MyLinearLayout) findViewById(R.id.nadvance_keythird);
        webView = (WebView) findViewById(R.id.testing_webview);
        titleView = (TextView) findViewById(R.id.title_text);
        lastButtonIcon = (ImageView) findViewById(R.id.l_keythird_img);
        lastButtonText = (TextView) findViewById(R.id.sadvance_text);
        RelativeLayout imgFanhui = (RelativeLayout) findViewById(R.id.img_fanhui);
        RelativeLayout restart = (RelativeLayout) findViewById(R.id.restart_icon);
        leftButton.setOnClickListener(new ButtonClickListener(1));
        rightButton.setOnClickListener(new ButtonClickListener(2));
        backIcon.setOnClickListener(new ButtonClickListener(3));
        nextButtonText.setOnClickListener(new ButtonClickListener(4));
        imgFanhui.setOnClickListener(new ButtonClickListener(6));
        restart.setOnClickListener(new ButtonClickListener(7));
        keyboardContainer = (LinearLayout) findViewById(R.id.hui_below);
        if (mode.equals("jusha")) {
            titleView.setText("单题狙杀");
        } else if (mode.equals("tk")) {
            titleView.setText("错题大会战");
        }
        // Runs on the main thread and takes the flow codes: 1 submit on "next", 2 an answer
        // arrived, 3 a worker finished preparing, 5 and 6 finish, 7 after the small-pool check in
        // "tk", 8 sub-question changed, and the negative codes for dimming and keyboards sent from
        // the page.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        // Only a "next" request submits the group here; -1 is ignored at this
                        // point.
                        if (navDirection == -2) {
                            updateWebview();
                        }
                        break;
                    case 2:
                        // The question is stored before setQuestion runs, because setQuestion can
                        // remove currentQuestion from questions and move on.
                        saveQuestion();
                        setQuestion();
                        break;
                    case 3:
                        end_prodialog();
                        // ActivityManager.isActive is a static flag of the base class; while it is
                        // true the dialog closes but no question starts.
                        if (!ActivityManager.isActive) {
                            if (mode.equals("jusha")) {
                                // In "jusha" the session continues only while target ids remain;
                                // an empty list ends the session through tActivityClose.
                                if (pendingTestIds != null
                                        && pendingTestIds.size() > 0) {
                                    startTest(1);
                                } else {
                                    tActivityClose();
                                }
                            } else if (mode.equals("tk")) {
                                startTest(1);
                            }

                        }

                        break;

                    case 4:
                        end_prodialog();
                        if (!ActivityManager.isActive) {
                            Switchover();
                        }
                        break;
                    case 5:
                        finish();
                        break;
                    case 6:
                        finish();
                        break;
                    case 7:
                        // Reached from WorkerThread(3) when the "tk" pool has five or fewer
                        // questions: with more than one left it moves on, with one or none it
                        // ends.
                        if (questions.size() > 1) {
                            end_prodialog();
                            Switchover();
                        } else {
                            end_prodialog();
                            tActivityClose();
                        }
                        break;
                    case jsFinish:
                        // Mirrors the page's sub-question index onto the previous button: enabled
                        // from index 1 up.
                        if (xiaotiIndex > 0) {
                            setlastButton(true);
                        } else {
                            setlastButton(false);
                        }
                        break;
                    case HANDLER_CHANGNORMALVALUE:
                        setPopupWindowBackground(1.0f);
                        break;
                    case HANDLER_CHANGEHALFVALUE:
                        setPopupWindowBackground(0.5f);
                        break;
                    case HANDLER_CLOSEKEYBOARD:
                        if (keyboard != null)
                            keyboard.dismiss();
                        break;
                    case HANDLER_SETKEYBOARDTEXT:
                        // Shows the text-area keyboard with the page's current text (obj) and
                        // height (arg1), then tells the page to collapse its input area;
                        // onDismissed restores it with changeDivHeight(1).
                        keyboard.show(keyboardContainer, (String) (message.obj), message.arg1);
                        webView.loadUrl("javascript:changeDivHeight(0)");
                        break;
                    case HANDLER_SETKEYBOARDVIEW:
                        keyboardView.show(keyboardContainer, (String) (message.obj), message.arg1);
                        if (keyboardView.inputEdit != null) {
                            // This local shadows the field of the same name; the text goes into
                            // the edit box and is saved under "inputText" so the cancel button can
                            // send it back to the page.
                            String inputText = (String) (message.obj);
                            keyboardView.inputEdit.setText(inputText);
                            prefs.putString("inputText", inputText);
                            keyboardView.inputEdit.setSelection(inputText.length());
                        }
                        webView.loadUrl("javascript:changeDivHeight(0)");
                        break;

                }
                super.handleMessage(message);
            }
        };
    }

    /**
     * Click handler keyed by an action id from findView: 1 previous sub-question, 2 next, 3 back
     * icon, 4 rules popup.
     */
    private class ButtonClickListener implements View.OnClickListener {
        private int actionId;

        private ButtonClickListener(int id) {
            this.actionId = id;
        }

        @Override
        public void onClick(View v) {
            switch (this.actionId) {
                case 1:
                    // Going back stays inside the current group; nothing moves to an earlier
                    // group.
                    if (xiaotiIndex > 0) {
                        xiaotiIndex--;
                        showXiaoti();
                    }
                    break;

                case 2:
                    if (questions != null && questions.size() > 0) {
                        // On the last sub-question "next" submits the whole group: with
                        // questionCount 5 and xiaotiIndex 4, 4 + 1 >= 5, so answers are requested
                        // instead of showing index 5.
                        if (xiaotiIndex + 1 >= questionCount) {
                            navDirection = -2;
                            updateWebview();
                        } else {
                            xiaotiIndex++;
                            showXiaoti();
                        }
                    }
                    break;

                case 3:

                    // Same close sequence as onBackPressed and onKeyDown: stop the page controls,
                    // notify the page, release speech, then save or summarize through
                    // tActivityClose.
                    webView.loadUrl("javascript:closeControls()");
                    webView.loadUrl("javascript:androidStartJS()");
                    speechController.releaseSpokenExercise();
                    tActivityClose();
                    break;
                case 4:
                    // Popup type 1 shows the rules text for the current mode string.
                    popupType = 1;
                    popupDialog = new WrongQuestionPopup(v, popupType,
                            1, Error_Question_WarActivity.this, Error_Question_WarActivity.this, "规则",
                            Error_Question_WarActivity.this.mode, new ArrayList<String>());
                    popupDialog.show();
                    break;
            }
        }
    }

    /**
     * Asks the page for the user's answers; in most modes the answers come back later through a
     * JsToAndroid callback that ends in setAnswer, while spoken pages that are not
     * listen-and-speak types compute them here and call setAnswer directly.
     */
    private void getCurrentHtmlAnswer() {
        currentType = questionType;
        currentSubType = currentCode;

        answerScore = questionScore;
        // A zero flat score switches scoring to the list: e.g. a question whose score string was
        // empty gets defaultScore 0, so answerScore is 0 and questionScoreList becomes
        // questionScores.
        if (answerScore == 0) {
            questionScoreList = questionScores;
        }

        String methodName = "";
        switch (webMode) {
            case 1:
                // Listening answers are pushed to the page with the results list the listen
                // builder holds.
                listenResults = answerHandler.answerResults;
                answerHandler.sendResultToWeb(webView, currentCode);
                break;
            case 2:
                if (fileHelper.isListenSpeakType(currentCode)) {
                    methodName = "javascript:getuseranswer()";
                    webView.loadUrl(methodName);
                } else {
                    float[] results = speechController.getSentenceScores();
                    answerMap.put(currentId, results);
                    String[] optionArray = speechController.getSpokenAnswer(currentId, questionCount, questionScore, questionScores, currentCode);
                    setAnswer(optionArray);
                }
                break;
            case 3:
                // The standard answers are kept here for returnanswers, which compares them
                // against the page's results.
                correctAnswers = xmlParser.xml.getAnswerlist();
                // Only these reading types have an answer getter on the page; for other reading
                // types nothing is requested, so no answer callback follows from this call.
                if (questionType == 2300 || (("2102").equals(currentCode)) || questionType == 2600 || questionType == 2900 || questionType == 3200) {
                    currentSubTypeCode = currentCode;

                    if (questionType == 2900) {
                        methodName = "javascript:readunder_lookans()";
                    } else if (questionType == 2300 || (("2102").equals(currentSubTypeCode))) {
                        methodName = "javascript:Text_Filling_setre()";
                    } else if (questionType == 3200) {
                        methodName = "javascript:Text_Interpert_setwh()";
                    } else if (questionType == 2600) {
                        if (currentCode.equals("2606")) {
                            methodName = "javascript:Text_Filling_setre()";
                        } else if (currentCode.equals("2609")) {
                            methodName = "javascript:get2609useranswer()";
                        } else {
                            methodName = "javascript:getuseranswer()";
                        }
                    }
                    webView.loadUrl(methodName);
                } else {
                    return;
                }
                break;
            case 4:
                // Sends every sub-question score as one '#'-joined string: [2.0, 3.0] becomes
                // "2.0#3.0#", and questionScore is set to the first entry.
                if (answerScore == 0) {
                    questionScore = questionScoreList.get(0);
                    String scores = "";
                    for (Float score : questionScoreList) {
                        scores += score + "#";
                    }
                    String temp = "submit2(" + questionType + ",'" + scores + "')";
                    webView.loadUrl("javascript:" + temp);
                } else {
                    methodName = "javascript:submit(" + questionType + ",'" + answerScore + "')";
                    webView.loadUrl(methodName);
                }
                break;
            case 5:
                if (answerScore == 0) {
                    questionScore = questionScoreList.get(0);
                    String temp = "";
                    for (Float i : questionScoreList) {
                        temp += i + "#";
                    }
                    Log.i("info", "111111===" + temp);
                    methodName = "javascript:showResults2(" + "'" + currentCode + "','" + temp + "')";
                } else {
                    Log.i("info", "22222===" + questionScore);
                    if (currentCode.equals("3001")) {
                        // Sub-type 3001 gets five fixed scores of 1.0 instead of answerScore.
                        methodName = "javascript:showResults2(" + "'" + currentCode + "','" + 1.0 + "#" + 1.0 + "#" + 1.0 + "#" + 1.0 + "#" + 1.0 + "#')";
                    } else {
                        methodName = "javascript:showResults(" + "'" + currentCode + "','" + answerScore + "')";
                    }
                }
                webView.loadUrl(methodName);
                break;
        }
    }

    /**
     * Asks assist for the interfering ids tied to the test at position item, converts them to
     * questions and tags each with that test's id as errorTestId, so delete_InterfereQuestion can
     * later remove them together.
     */
    private List<TestQuestion> getInterfereQuestion(List<String> qs, int item) {
        List<String> inte_qs = assist.getError_Question_War(qs, item);

        Log.i("TaskReadActivity", inte_qs.toString());
        List<TestQuestion> interfereQuestions = assist
                .getTestQuestion(inte_qs);
        update_ErrorTestId(interfereQuestions, qs.get(item));
        return interfereQuestions;
    }

    /**
     * Creates the helpers only once; onCreate calls this before starting WorkerThread(1), whose
     * startwork needs assist.
     */
    private void gettool() {
        if (audioHelper == null) {
            audioHelper = new ReciteWordsSql(this);
        }
        if (assist == null) {
            assist = new Error_Question_WarAssist(this);
        }
        if (fileHelper == null) {
            fileHelper = new TestRecordHelper(this);
        }

    }

    /**
     * Creates fresh page builders and the bridge object; the speech controller is switched to
     * basic mode here and back in onDestroy.
     */
    private void initXmlParse() {
        answerHandler = new ListenHtmlBuilder();
        jsBridge = new JsToAndroid();
        speechController = new ExamAudioPlayer(this);
        speechController.setBasic(true);
        answerMap = new HashMap<>();
        htmlRenderer = new SpokenHtmlBuilder();
        xmlParser = new Recite_DomparseXml();
        htmlCreator = new HtmlCreator("T");
        readingHelper = new HtmlQuestionBuilder(this);
    }

    /**
     * Every child becomes one TestQuestion, with errorTestId equal to its own testId. A null or
     * empty score string counts as "0", and a child with no scores gets the one score 0. The int
     * score is the first score truncated, so "2.5" gives 2. Any exception discards the whole list
     * and returns null.
     * A null bean, info or tests gives an empty list.
     */
    private List<TestQuestion> practiceBeanToTsTest(PracticeTestsBean practiceBean) {
        try {
            List<TestQuestion> testQuestions = new ArrayList<>();
            if (practiceBean != null && practiceBean.getInfo() != null && practiceBean.getInfo().getTests() != null) {
                for (PracticeTestsBean.InfoBean.TestsBean.TestParent testParentList : practiceBean.getInfo().getTests().getTestParentList()) {
                    for (PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild childList : testParentList.getTestChildList()) {
                        TestQuestion testQuestion = new TestQuestion();
                        testQuestion.setTestId(childList.getTestId());
                        testQuestion.setUnitName(childList.getHint());
                        testQuestion.setSectionName(childList.getQuestionContent());
                        testQuestion.setQsNum(childList.getQuestionNum());
                        // Scores stay as floats in the list, while only the first one becomes the
                        // per-question and whole-group score below.
                        List<Float> scoreList = new ArrayList<>();
                        if (childList.getScore() != null && childList.getScore().size() > 0) {
                            for (String score : childList.getScore()) {
                                if (score == null || score.equals("")) {
                                    score = "0";
                                }
                                scoreList.add(Float.valueOf(score));
                            }
                        } else {
                            scoreList.add(0f);
                        }
                        testQuestion.setScores(scoreList);
                        testQuestion.setScore((int) scoreList.get(0).floatValue());
                        testQuestion.setSubDescribe(childList.getStem());
                        testQuestion.setSubType(childList.getSubType() + "");
                        testQuestion.setTypeId(childList.getMainType() + "");
                        testQuestion.setTypeText(testParentList.getTypeText());
                        testQuestion.setScorePerQuestion(scoreList.get(0).floatValue());
                        testQuestion.setErrorTestId(childList.getTestId());
                        testQuestion.setDone(false);
                        testQuestion.setLastTime(childList.getLastTime());
                        testQuestion.fillLevelList(childList.getLevel());
                        testQuestion.initSignList();
                        testQuestion.setRightTime(0);
                        testQuestion.setTNum(1);
                        testQuestion.setPracticeTime(0);
                        testQuestion.resetInterfereNum();
                        testQuestion.buildQuestionDescribe();
                        testQuestion.setTStyle(true);
                        testQuestions.add(testQuestion);
                        // Each converted id is also appended to killIds in "jusha" mode or to
                        // testIds otherwise, so every call adds the bean's ids again;
                        // startThisQues and statr_nextQuestion replace killIds from assist just
                        // before calling this.
                        if (mode.equals("jusha")) {
                            killIds.add(childList.getTestId());
                        } else {
                            testIds.add(childList.getTestId());
                        }
                    }
                }
            }
            return testQuestions;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;


    }

    /**
     * Saves the "jusha" result for the current target: its matching questions from assist with
     * state 1 when it was passed, otherwise state 2 if any match, plus failed interfering
     * questions as 3 and correct ones as 4. Runs on WorkerThread 2, 5 and 6.
     */
    private void preserve_thisQuestion() {
        List<TestQuestion> nowKillQuestions = assist
                .getKillQuestion(questions, currentTestId);
        if (thisQuestionPassed) {
            assist.Return_Database(nowKillQuestions, 1, startTime);
        } else {
            if (nowKillQuestions.size() > 0)
                assist.Return_Database(nowKillQuestions, 2,
                        startTime);
        }
        if (failedQuestions.size() > 0)
            assist.Return_Database(failedQuestions, 3, startTime);
        if (wrongSkipQuestions.size() > 0)
            assist.Return_Database(wrongSkipQuestions, 4, startTime);
    }

    /**
     * Returns the index of the first element equal to like, or -1 when none matches; e.g. ["a",
     * "b", "a"] with "a" gives 0.
     */
    private int rStringIndex(List<String> method, String like) {
        int index = -1;
        for (int i = 0; i < method.size(); i++) {
            if (method.get(i).equals(like)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Only questions the page marked done (through getxiaoti, setDone, indexChanged and the like)
     * are kept in savedQuestions.
     */
    private void saveQuestion() {
        if (currentQuestion.isDone()) {
            assist.addORreplece(savedQuestions, currentQuestion);
        }
    }

    /**
     * Each result is "first#!#second#!#third": the first field becomes an Integer and the third
     * the user answer, or "" when the split does not give exactly three parts. Example
     * "0#!#5.0#!#B" adds 0 and "B"; "1#!#0" adds 1 and "". A non-numeric first field throws
     * NumberFormatException. It may run on the JavaScript thread, so judging is posted to the main
     * thread as message 2.
     */
    private void setAnswer(String[] results) {
        List<Integer> answers = new ArrayList<>();
        List<String> userAnswers = new ArrayList<>();
        for (String result : results) {
            answers.add(Integer.parseInt(result.split("#!#")[0]));
            if (result.split("#!#").length == 3) {
                userAnswers.add(result.split("#!#")[2]);
            } else {
                userAnswers.add("");
            }
        }
        currentQuestion.setAnswerTF(answers);
        currentQuestion.setUserAnswers(userAnswers);
        // The raw strings are kept as the question's options; setLastRecord reads the third field
        // of each to refill a page.
        currentQuestion.setOptions(results);
        message = new Message();
        message.what = 2;
        uiHandler.sendMessage(message);
    }

    /**
     * Takes a 0 to 10 value from a popup and maps it to window alpha: 10 gives 1.0 and removes the
     * dim flag, 5 gives 0.5 and dims the window.
     */
    private void setBackground(float blackValue) {
        float alphaValue = blackValue / 10f;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alphaValue;
        if (alphaValue == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Marks every question as a target (state 1) or clears the mark (any other state); startwork
     * marks the whole "tk" pool.
     */
    private void setErrorQuestion(List<TestQuestion> qLists, int state) {
        for (TestQuestion testq : qLists) {
            if (state == 1) {
                testq.setTStyle(true);
            } else {
                testq.setTStyle(false);
            }
        }
    }

    /**
     * Finds the next marked question after index; if none, it reshuffles questions (replacing the
     * field) and searches from the start. It returns one less than the found position because
     * Switchover increments before starting: with index 2 and the next marked question at 5, it
     * returns 4 and Switchover opens 5.
     */
    private int setIndex_showError(List<TestQuestion> qLists, int index) {
        int nextIndex = -1;
        for (int i = index + 1; i < qLists.size(); i++) {
            if (qLists.get(i).isTStyle()) {
                nextIndex = i;
                break;
            }
        }
        if (nextIndex == -1) {
            questions = Disturb_Order(questions);
            qLists = questions;
            for (int j = 0; j < qLists.size(); j++) {
                if (qLists.get(j).isTStyle()) {
                    nextIndex = j;
                    break;
                }
            }
        }
        return nextIndex - 1;
    }

    /**
     * Restores earlier answers into the page from optionList, using the third "#!#" field of each
     * entry. Listening example: ["0#!#5#!#A", "1#!#0#!#C"] becomes "A#!#C"; in mode 5 the same
     * list becomes "A,C,". Listening mode needs at least one entry.
     */
    private void setLastRecord() {

        switch (webMode) {
            case 1: // 听力
                String uAnswers = "";
                uAnswers = optionList[0].split("#!#")[2];
                if (optionList.length > 1) {
                    for (int i = 1; i < optionList.length; i++)
                        uAnswers += "#!#" + optionList[i].split("#!#")[2];
                }
                webView.loadUrl("javascript:setListenResult('" + currentCode + "','" + uAnswers + "')");
                break;
            case 3:
                String method = "";
                // 上次答案记录
                String[] loadResults = new String[optionList.length];
                for (int i = 0; i < optionList.length; i++) {
                    loadResults[i] = optionList[i].split("#!#")[2];

                }
                // Only these reading types have a restore function on the page; other reading
                // types return without a call.
                if (!(questionType == 2300 || questionType == 2600 || questionType == 2900 || questionType == 3200)) {
                    return;
                } else {
                    if (questionType == 2900) {

                        method = "javascript:readunder_isanswered("
                                + xmlParser.toJsArrayFromArray(loadResults) + ")";
                    } else if (questionType == 2300) {
                        method = "javascript:Text_Filling_isanswered("
                                + xmlParser.toJsArrayFromArray(loadResults) + ")";
                    } else if (questionType == 3200) {
                        method = "javascript:Text_Interpert_isanswered("
                                + xmlParser.toJsArrayFromArray(loadResults) + ")";
                    } else {

                        if (currentCode.equals("2606")) {
                            method = "javascript:Text_Filling_isanswered("
                                    + xmlParser.toJsArrayFromArray(loadResults) + ")";

                        } else {
                            // Other 2600 sub-types send the answers split by xmlParser instead of
                            // the flat array.
                            method = "javascript:Task_Read_isanswered("
                                    + xmlParser
                                    .toJsArray(xmlParser
                                            .AnswerSplit(loadResults))
                                    + ")";

                        }
                    }
                    webView.loadUrl(method);
                }
                break;
            case 5:
                Log.i("info", "应该给我的记录result.length:" + Arrays.toString(optionList));
                String results = "";
                for (int i = 0; i < optionList.length; i++) {
                    results += optionList[i].split("#!#")[2] + ",";
                }
                Log.d("info", "results用户记录：" + results);
                String methodName = "javascript:setRecords(" + "'" + currentCode + "'" + "," + "'" + results + "')";
                webView.loadUrl(methodName);
                break;
        }

    }

    /**
     * Same dimming as setBackground, but the value is already an alpha between 0 and 1, as sent by
     * the page's half and no-alpha requests.
     */
    private void setPopupWindowBackground(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        if (f == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Judges the just-answered question and decides what comes next; it runs on the main thread
     * from message 2, right after saveQuestion.
     */
    private void setQuestion() {
        if (mode.equals("jusha")) {
            // The target itself is being answered: it counts as a pass only when judged right and
            // tQuestionNum gives 1; a pass opens popup 7 while more questions remain and posts
            // CountEvent(1) either way.
            if (currentQuestion.getTestId().equals(currentTestId)) {
                repeatCount = tQuestionNum(questions, currentQuestion);
                if (assist.Judge_Question(currentQuestion)) {
                    if (repeatCount == 1) {
                        thisQuestionPassed = true;
                        if (questionIndex < questions.size() - 1) {
                            popupDialog = new WrongQuestionPopup(webView, 7, 1, Error_Question_WarActivity.this, Error_Question_WarActivity.this, "", "成功狙杀此题，\n是否继续完成剩余题目", new ArrayList<String>());
                            popupDialog.show();
                        } else {
                            Switchover();
                        }
                        EventBus.getDefault().post(new CountEvent(1));
                    } else {
                        Switchover();
                    }
                } else {
                    // A wrong target answer opens popup type 4, whose choices restart this target
                    // (WorkerThread 6) or close.
                    popupDialog = new WrongQuestionPopup(webView, 4, 1, this,
                            this, "", "是否继续做当前小题？",
                            new ArrayList<String>());
                    popupDialog.show();
                }
            } else {
                // Interfering question in "jusha": a wrong answer counts toward the limit and goes
                // to failedQuestions; a right one goes to wrongSkipQuestions.
                if (!assist.Judge_Question(currentQuestion)) {
                    wrongCount++;
                    failedQuestions.add(currentQuestion);
                } else {
                    wrongSkipQuestions.add(currentQuestion);
                }
                // At three wrong interfering answers the group ends with popup 4 unless the target
                // was already passed, in which case the session simply moves on.
                if (wrongCount >= 3) {
                    if (thisQuestionPassed) {
                        Switchover();
                    } else {
                        popupDialog = new WrongQuestionPopup(webView, 4,
                                1, this, this, "", "原因：做错三道干扰题",
                                new ArrayList<String>());
                        popupDialog.show();
                    }
                } else {
                    Switchover();
                }
            }

        } else if (mode.equals("tk")) {
            // "tk" scoring: every answer adds a practice and an answered count; a marked question
            // leaves the pool on its third correct answer (rightTime reaching 3), together with
            // its interfering questions, while an unmarked question leaves after one answer, right
            // or wrong.
            currentQuestion.setPracticeTime(currentQuestion.getPracticeTime() + 1);
            answeredCount++;
            if (assist.Judge_Question(currentQuestion)) {
                correctCount++;
                currentQuestion.setRightTime(currentQuestion.getRightTime() + 1);
                if (currentQuestion.isTStyle()) {
                    if (currentQuestion.getRightTime() == 3) {
                        Toast.makeText(this, currentQuestion.getTestId() + "狙杀成功，可喜可贺！", Toast.LENGTH_SHORT).show();
                        questions.remove(currentQuestion);
                        testIds.remove(currentQuestion.getTestId());
                        passedQuestions.add(currentQuestion);
                        if (currentQuestion.getInterfereNum() > -1)
                            delete_InterfereQuestion(questions, currentQuestion.getTestId());
                    }
                } else {
                    wrongSkipQuestions.add(currentQuestion);
                    questions.remove(currentQuestion);
                    assist.New_Interferenum(questions);
                }
            } else {
                if (!currentQuestion.isTStyle()) {
                    failedQuestions.add(currentQuestion);
                    questions.remove(currentQuestion);
                    assist.New_Interferenum(questions);
                }
            }
            // With more than five questions, over five remaining marked questions jumps to the
            // next marked one, one to five moves on in order, and none ends the session; a pool of
            // five or fewer goes through WorkerThread(3) and handler case 7.
            int error_num = assist
                    .Count_errorQuestion(questions);
            if (questions.size() > 5) {
                if (error_num > 5) {
                    questionIndex = setIndex_showError(questions, questionIndex);
                    Switchover();
                } else if (error_num > 0 && error_num <= 5) {
                    Switchover();
                } else {
                    tActivityClose();
                }
            } else {
                Toast.makeText(this, "开始增加干扰题", Toast.LENGTH_SHORT).show();
                start_prodialog("", "");
                new WorkerThread(3).start();
            }
        } else {
            Switchover();
        }

    }

    /**
     * Fills questionScores with questionCount copies of defaultScore: defaultScore 2 and
     * questionCount 3 give [2.0, 2.0, 2.0]; a count of 0 gives an empty list.
     */
    private void setQuestionScore() {
        questionScores = new ArrayList<>();
        questionScore = defaultScore;
        for (int i = 0; i < questionCount; i++) {
            questionScores.add(questionScore);

        }

    }

    /**
     * The int parameter is the webMode value and hides the String field of the same name. The page
     * is built for the mode, the bridge is registered as "jsToAndroid" for modes 1 to 3 and as
     * "android" for 4 and 5, and the page scripts must call it by that name.
     */
    private void setWebView(int mode) {
        String html = null;
        switch (mode) {
            case 1:
                html = answerHandler.buildPageHtml(this, currentId, mode, questionType, currentCode, typeText, stem, qsContent, currentQuestionNo, questionNumText, totalQuestionNum, questionIds, scoreIds, 1, true, true, questionCount, true);
                htmlResources = answerHandler.getImageList();
                webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                break;
            case 2:
                if (fileHelper.isListenSpeakType(currentCode)) {
                    ExamPaper paper = new ExamPaper();
                    paper.setTestId(currentId);
                    paper.setQsContent(qsContent);
                    xmlParser.RecordandRelate(paper, currentCode);
                    xmlParser.get1621htmlString(paper, this, currentQuestionNo, totalQuestionNum, scoreIds, questionIds, currentCode, currentId);
                    html = paper.getHtml();
                    speechController.setExamPaper(paper);
                    speechController.setWebView(webView);
                    webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                } else {
                    // Sub-types 7101 to 7107 are built by xmlParser and give the speech controller
                    // its audio map from getMp3(0).
                    if ("7101".equals(currentCode) || "7102".equals(currentCode) || "7103".equals(currentCode) || "7104".equals(currentCode) || "7105".equals(currentCode) || "7106".equals(currentCode) || "7107".equals(currentCode)) {
                        html = xmlParser.createHtml(this, testInfo, currentId, questionType + "", mode + 1, typeText, stem, currentQuestionNo, questionNumText, totalQuestionNum, questionIds, scoreIds, null, "T", false, true, true, true, true, true);
                        speechController.setWebView(webView);
                        speechController.setDataMap(xmlParser.getMp3(0));
                        webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                    } else {
                        int totalNum = 0;
                        int curr;
                        int startNum;
                        int endNum;
                        String questionNum;
                        // Here mode is 2, so totalNum is twice questionCount: 3 sub-questions give
                        // totalNum 6 and the label "7-9", while 1 sub-question gives totalNum 2
                        // and the label "3".
                        for (curr = 0; curr < mode; curr++) {
                            totalNum += questionCount;
                        }
                        startNum = totalNum + 1;
                        endNum = questionCount + totalNum;
                        if (endNum == startNum) {
                            questionNum = startNum + "";
                        } else {
                            questionNum = startNum + "-" + endNum;
                        }
                        html = htmlRenderer.buildPage(this, mode, 1, 1, "", 1, currentId, questionType, qsContent, stem, typeText, totalQuestionNum, questionIds, questionNum, questionNumText, questionScore, scoreIds, null, 0.0f, false, 0, true, true, false, currentCode, questionCount, 0, 0, null, null, true, testInfo.getHint());
                        speechController.setTeststruct(htmlRenderer.getRenderer(), true);
                        // These code lists decide which text the speech controller receives from
                        // the renderer: tip HTML, the 1612 or 1644 variants, or the title for 7202
                        // to 7205.
                        if ("1522".equals(currentCode) ||
                                "1523".equals(currentCode) ||
                                "1524".equals(currentCode) ||
                                "1526".equals(currentCode) ||
                                "1527".equals(currentCode) ||
                                "1537".equals(currentCode) ||
                                "1538".equals(currentCode) ||
                                "1539".equals(currentCode) ||
                                "1546".equals(currentCode) ||
                                "1549".equals(currentCode) ||
                                "1550".equals(currentCode) ||
                                "1552".equals(currentCode) ||
                                "1553".equals(currentCode) ||
                                "1554".equals(currentCode) ||
                                "1555".equals(currentCode) ||
                                "1567".equals(currentCode) ||
                                "1568".equals(currentCode) ||
                                "1585".equals(currentCode) ||
                                "1575".equals(currentCode) ||
                                "1576".equals(currentCode)) {
                            speechController.setVideosNameDatas(htmlRenderer.getTipHtml());
                        } else if ("1612".equals(currentCode)) {
                            speechController.setFirstVideosNameFor1612(htmlRenderer.getTipHtml());
                        } else if ("7202".equals(currentCode) || "7203".equals(currentCode) || "7204".equals(currentCode) || "7205".equals(currentCode)) {
                            speechController.setVideosNameDatas(htmlRenderer.getTitle());
                        } else if ("1644".equals(currentCode)) {
                            speechController.setSecondVideosNameFor1612(htmlRenderer.getTipHtml());
                        }
                        htmlResources = htmlRenderer.collectHints();
                        webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                    }
                }
                break;
            case 3:

                html = xmlParser.createHtml(this, testInfo, currentId, questionType + "", questionIndex + 1, typeText, stem, currentQuestionNo, questionNumText, totalQuestionNum, questionIds, scoreIds, null, "T", false, true, true, true, true, true);
                htmlResources = xmlParser.getSpoken1621ImageResource();
                webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                break;
            case 4:
                htmlCreator = new HtmlCreator("T");
                html = htmlCreator.createHtml(this, currentId, questionType + "", currentCode, qsContent, hint, currentQuestionNo + "", totalQuestionNum, questionIds, stem, typeText, questionNumText, questionIndex + 1, scoreIds, new ArrayList<>(), null, null, false, true, true, true, true);
                htmlResources = htmlCreator.getImageResources();
                webView.addJavascriptInterface(jsBridge, "android");
                break;
            case 5:
                // Mode 5 replaces the flat list set in dotest with the scores parsed from the
                // question.
                questionScores = currentQuestion.getScores();
                html = readingHelper.createHtml(this, currentId, questionType, currentCode, stem, questionNumText, typeText, qsContent, questionCount, hint, mainIdea, questionIndex + 1, currentQuestionNo, totalQuestionNum, questionIds, scoreIds, "T", null, false, false, null, "", true, true, true, true, false, false, "");
                htmlResources = readingHelper.getImages();
                webView.addJavascriptInterface(jsBridge, "android");
                break;
        }
        if (html != null) {
            // The page is always written to the same file name, so each group overwrites the
            // previous one; the argument is 5 * 1024 * 1024 bytes.
            final String path = fileHelper.getHtmlDir(5 * 1024 * 1024);
            fileHelper.writeFile(html, path, "txthtml.html");
            // When the page refers to images, loading waits until they are downloaded; on failure
            // only a toast appears and the page is not loaded.
            if (htmlResources != null && htmlResources.size() > 0) {
                ResourceDownloader downloader = new ResourceDownloader(this);
                downloader.downloadImageResources(null, htmlResources, new SimpleCallback() {
                    @Override
                    public void onComplete() {
                        htmlResources.clear();
                        fileHelper.loadHtml(webView, path);
                    }

                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(Error_Question_WarActivity.this, msg, Toast.LENGTH_SHORT).show();

                    }
                });
            } else {
                fileHelper.loadHtml(webView, path);
            }
        }
    }

    /**
     * True shows the dark, enabled look of the previous button; false shows the grey one.
     */
    private void setlastButton(boolean b) {
        if (b) {
            lastButtonIcon.setImageResource(R.drawable.icon_page_h);
            lastButtonText.setTextColor(Color.parseColor("#333333"));
        } else {
            lastButtonIcon.setImageResource(R.drawable.icon_page_nohead);
            lastButtonText.setTextColor(Color.parseColor("#cccccc"));
        }

    }

    /**
     * Tells the page to show sub-question xiaotiIndex and updates the previous button; spoken
     * pages get the call only for listen-and-speak types.
     */
    private void showXiaoti() {
        if (xiaotiIndex > 0) {
            setlastButton(true);
        } else {
            setlastButton(false);
        }
        String method = "";
        switch (webMode) {
            case 1:
                method = "javascript:ListenShowxiaoti(" + xiaotiIndex + " , " + currentQuestionNo + ")";
                webView.loadUrl(method);
                break;
            case 2:
                if (fileHelper.isListenSpeakType(currentCode)) {
                    method = "javascript:showxiaoti(" + xiaotiIndex + ")";
                    webView.loadUrl(method);
                }
                break;
            case 3:
                method = "javascript:showxiaoti(" + xiaotiIndex + "," + currentQuestionNo + ")";
                webView.loadUrl(method);
                break;

            case 4:
                method = "javascript:gettiaohao(" + xiaotiIndex + ")";
                webView.loadUrl(method);
                break;
            case 5:
                String methodName = "javascript:showQuestionIndex(" + "'" + xiaotiIndex + "','" + currentQuestionNo + "')";
                webView.loadUrl(methodName);
                break;
        }
    }

    /**
     * Ends the session when there are no questions or questionIndex is past the end; otherwise it
     * makes questions[questionIndex] current and loads it at the given position.
     */
    private void startTest(int condition) {
        if (questions == null || questions.size() <= questionIndex) {
            tActivityClose();
        } else {
            currentQuestion = questions.get(questionIndex);
            dotest(currentQuestion, condition);
        }
    }

    /**
     * Restarts the same target after a failure (WorkerThread 6): it rebuilds questions from the
     * bean and new kill ids from assist; unlike statr_nextQuestion it keeps wrongCount and the
     * failed lists.
     */
    private void startThisQues() {
        currentTestId = pendingTestIds.get(0);
        thisQuestionPassed = false;
        killIds = assist.getOneQuestionKill(currentTestId);
        questionIndex = 0;
        questions = practiceBeanToTsTest(practiceBean);
    }

    /**
     * Empty title or content fall back to default texts; the dialog cannot be cancelled, so it
     * stays until end_prodialog runs.
     */
    private void start_prodialog(String title, String content) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (title.length() > 0) {
            progressDialog.setTitle(title);
        } else {
            progressDialog.setTitle("跳转中...");
        }
        if (content.length() > 0) {
            progressDialog.setMessage(content);
        } else {
            progressDialog.setMessage("正在加载题目，请稍等");
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Runs on WorkerThread(1). "jusha" needs the intent's "testIds" list with at least one id;
     * "tk" marks and shuffles the whole pool and resets its counters; any other mode uses a fixed
     * id list and rebuilds questions from the bean.
     */
    private void startwork() {
        savedQuestions = new ArrayList<>();
        startTime = assist.get_NowTime();
        switch (mode) {
            case "jusha":

                pendingTestIds = intent
                        .getStringArrayListExtra("testIds");
                currentTestId = pendingTestIds.get(0);
                wrongCount = 0;
                thisQuestionPassed = false;
                failedQuestions = new ArrayList<>();
                wrongSkipQuestions = new ArrayList<>();
                questionIndex = 0;
                assist.setQuestionNum(questions);
                questions.toString();
                break;
            case "tk":
                setErrorQuestion(questions, 1);
                answeredCount = 0;
                correctCount = 0;
                passedQuestions = new ArrayList<>();
                failedQuestions = new ArrayList<>();
                wrongSkipQuestions = new ArrayList<>();
                questionIndex = 0;
                questions = Disturb_Order(questions);
                break;
            default:
                killIds = new ArrayList<>();
                killIds.add("140000213");
                killIds.add("140002708");
                killIds.add("150001291");
                killIds.add("150003543");
                killIds.add("160000746");
                killIds.add("160001263");
                questionIndex = 0;
                wrongPool.addAll(killIds);
                questions = practiceBeanToTsTest(practiceBean);
                break;
        }
    }

    /**
     * Drops the finished target and moves to the next one. When the list becomes empty
     * currentTestId keeps its old value, and handler case 3 then sees no pending ids and closes.
     */
    private void statr_nextQuestion() {
        pendingTestIds.remove(0);
        if (pendingTestIds.size() > 0) {
            currentTestId = pendingTestIds.get(0);
        }
        wrongCount = 0;
        thisQuestionPassed = false;
        failedQuestions.clear();
        wrongSkipQuestions.clear();
        killIds = assist.getOneQuestionKill(currentTestId);
        questionIndex = 0;
        questions = practiceBeanToTsTest(practiceBean);
    }

    /**
     * "jusha" saves on WorkerThread(5) and finishes after a delay; "tk" opens the summary popup;
     * any other mode does nothing here.
     */
    private void tActivityClose() {
        if (mode.equals("jusha")) {
            start_prodialog("请稍等", "保存数据中...");
            new WorkerThread(5).start();
        } else if (mode.equals("tk")) {
            ErrorWar_Finish();
        }

    }

    /**
     * Counts entries with the same test id as q, up to and including the first entry whose TNum
     * equals q's; e.g. ids [A, B, A] where the first entry shares q's TNum gives 1 for q = A.
     */
    private int tQuestionNum(List<TestQuestion> tq, TestQuestion q) {
        int index = 0;
        for (TestQuestion pq : tq) {
            if (pq.getTestId().equals(q.getTestId())) {
                index++;
            }
            if (pq.getTNum() == q.getTNum()) {
                break;
            }
        }

        return index;
    }

    private void tQuestionEnd() {
    }

    /**
     * Marks the group as submitted, which makes WorkerThread(5) save on exit, then stops media
     * before asking the page for its answers.
     */
    private void updateWebview() {
        answerSubmitted = true;
        closeLastWebView();
        getCurrentHtmlAnswer();
    }

    private void update_ErrorTestId(List<TestQuestion> qls, String failId) {
        for (TestQuestion ql : qls) {
            ql.setErrorTestId(failId);
        }
    }

    /**
     * Sets interfere number 6 on every entry with that test id, so addInterfereQuestion does not
     * pick it again.
     */
    private void update_InterfereNum(List<TestQuestion> qs, String failId) {
        for (TestQuestion q : qs) {
            if (q.getTestId().equals(failId)) {
                q.setInterfereNum(6);
            }
        }
    }

    /**
     * Called by PageLoadClient after each page load: it runs the mode's JavaScript setup and then
     * shows the stored sub-question, which matters when dotest opened a group at its last one.
     */
    private void webviewFinish() {
        switch (webMode) {
            case 1:
                webView.loadUrl("javascript:Listenloaded()");
                break;
            case 2:
                if (fileHelper.isListenSpeakType(currentCode)) {
                    webView.loadUrl("javascript:Speak_listen_load()");
                    webView.loadUrl("javascript:addquestion(1)");
                } else if (currentCode.equals("7101") || currentCode.equals("7102") || currentCode.equals("7103") || currentCode.equals("7104") || currentCode.equals("7105") || currentCode.equals("7106") || currentCode.equals("7107")) {
                    webView.loadUrl("javascript:load('1')");
                } else {
                    webView.loadUrl("javascript:spoken_load()");
                    // Reads the first two characters of currentId, so the id needs at least two.
                    if ("15".equals(currentId.substring(0, 2))) {
                        webView.loadUrl("javascript:androidHiddenJS()");
                    } else if ("16".equals(currentId.substring(0, 2))) {
                        webView.loadUrl("javascript:androidHiddenJS()");
                    }
                    if (practiceFlag == 0) {
                        webView.loadUrl("javascript:androidPracticeAgainJS()");
                    }
                }
                break;
            case 3:
                // 阅读
                if (questionType == 2900) {
                    webView.loadUrl("javascript:readunder_body()");
                } else if (questionType == 2600) {
                    if (currentCode.equals("2606")) {
                        webView.loadUrl("javascript:Text_Filling_load()");
                    } else {
                        webView.loadUrl("javascript:load()");
                    }
                } else if (questionType == 2300 || (("2102").equals(currentCode))) {
                    webView.loadUrl("javascript:Text_Filling_load()");
                } else if (questionType == 3200) {
                    webView.loadUrl("javascript:Text_Interpert_load()");
                }
                break;
            case 4:
                webView.loadUrl("javascript:gettiaohao(" + xiaotiIndex + ")");
                break;
            case 5:
                webView.loadUrl("javascript:init()");
                break;
        }
        if (xiaotiIndex > 0) {
            showXiaoti();
        } else {
            setlastButton(false);
        }
    }

    /**
     * Same close sequence as the back icon: stop controls, notify the page, release speech, then
     * save or summarize.
     */
    @Override
    public void onBackPressed() {
        webView.loadUrl("javascript:closeControls()");
        webView.loadUrl("javascript:androidStartJS()");
        speechController.releaseSpokenExercise();
        tActivityClose();
    }

    /**
     * Order matters: the lists must exist before practiceBeanToTsTest appends to them, mode must
     * be read before findView, the helpers before WorkerThread(1) uses them. The progress dialog
     * opens after the thread starts, which works because message 3 is handled on the main thread
     * only after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error__question__war);
        prefs = new SharedPrefsHelper(this);
        killIds = new ArrayList<>();
        testIds = new ArrayList<>();
        intent = getIntent();
        mode = intent.getStringExtra("from");
        practiceBean = (PracticeTestsBean) intent.getSerializableExtra("PracticeTestsBean");
        questions = practiceBeanToTsTest(practiceBean);
        findView();
        PrepareTest();
        gettool();
        new WorkerThread(1).start();
        start_prodialog("生成题目中...", "需要使用网络功能，请确保在wifi情况下打开");
        keyboard = new InputKeyboard(this);
        keyboard.setOnInputListener(new InputKeyboard.OnInputListener() {
            @Override
            public void onTextInput(String text, int index) {
                if (text != null) {
                    // The text is escaped for the double-quoted JavaScript argument below, and
                    // each "。" is replaced with "·" before it is sent.
                    text = escapeJsString(text);
                    if (Pattern.compile("\\s*|\t|\r|\n").matcher(text).find()) {
                        text = text.replace("\n", "\\n");
                    }
                    if (text.contains("。")) {
                        text = text.replace("。", "·");
                    }
                }
                inputText = text;
                // Arguments: prefix, text, text length, suffix and a fixed "3".
                webView.loadUrl("javascript:showKeyBoardTextArea(\"" + inputPrefix + "\",\"" + text + "\",\""
                        + text.length() + "\",\"" + inputSuffix + "\",\"3\")");
                webView.loadUrl("javascript:textAreaScroll()");
            }

            @Override
            public void onDismissed() {
                webView.loadUrl("javascript:changeDivHeight(1)");
            }
        });
        keyboardView = new KeyboardPopup(this, this);
        keyboardView.setOnInputListener(new KeyboardPopup.OnInputListener() {
            @Override
            public void onTextInput(String text, int index) {
                // The cancel handler sets "cancelInput" while it clears the edit box, so any input
                // event raised during that step is not echoed to the page.
                if (!prefs.getBoolean("cancelInput", false)) {
                    webView.loadUrl("javascript:showKeyBoardView(\"" + escapeJsString(text) + "\")");
                }
            }

            @Override
            public void onDismissed() {
                webView.loadUrl("javascript:changeDivHeight(1)");
            }
        });
        TextView cancelView = keyboardView.cancelView;
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (keyboardView.inputEdit != null) {
                        // 取消输入时恢复上次保存的文本
                        prefs.putBoolean("cancelInput", true);
                        // Sends back the text stored when the keyboard opened, then clears the box
                        // and resets the flag.
                        String saved = prefs.getString("inputText");
                        webView.loadUrl("javascript:showKeyBoardView(\"" + escapeJsString(saved) + "\")");
                        keyboardView.inputEdit.setText("");
                        keyboardView.dismiss();
                        prefs.putBoolean("cancelInput", false);
                    }
                }
            });
        }
    }

    /**
     * Stops page controls and switches the speech controller out of basic mode before the dialog
     * is dismissed.
     */
    @Override
    protected void onDestroy() {
        webView.loadUrl("javascript:closeControls()");
        if (speechController != null) {
            speechController.setBasic(false);
        }
        end_prodialog();
        super.onDestroy();
    }

    /**
     * type is the popup type that was shown; style and value are the user's choice. 0 sets
     * dimming, 2 saves a "tk" session and finishes, 3 and 4 continue or close "jusha" after a
     * target, 7 closes or continues after a pass, 5 and 6 only toast.
     */
    @Override
    public void onErrorQuestionReturn(int type, int style, int value) {
        switch (type) {
            case 0:
                setBackground(value);
                break;
            case 2:
                if (style == 1 && value == 1) {
                    // WorkerThread(7) finishes the activity 2.5 seconds after saving, which keeps
                    // this dialog visible until then.
                    new WorkerThread(7).start();
                    start_prodialog("请稍等", "保存数据中...");
                }
                break;
            case 3:
                if (style == 1) {
                    if (value == 1) {
                        // Continuing needs another pending target; WorkerThread(2) saves this one,
                        // loads the next and posts message 3.
                        if (pendingTestIds != null && pendingTestIds.size() > 0) {
                            new WorkerThread(2).start();
                            start_prodialog("请稍等", "保存数据中...");
                        } else {
                            tActivityClose();
                        }
                    } else if (value == 2) {
                        tActivityClose();
                    }
                }
                break;
            case 4:
                if (style == 1) {
                    if (value == 1) {
                        if (pendingTestIds != null && pendingTestIds.size() > 0) {
                            // Retry restarts the same target through WorkerThread(6) when pending
                            // ids remain.
                            new WorkerThread(6).start();
                        } else {
                            tActivityClose();
                        }
                    } else if (value == 2) {
                        tActivityClose();
                    }
                }
                break;
            case 5:
                if (value == 1) {
                    Toast.makeText(this, "暂不切换人机对话", Toast.LENGTH_SHORT).show();
                } else if (value == 2) {
                    Toast.makeText(this, "切换到人机对话考场", Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                if (value == 1) {
                    Toast.makeText(this, "暂不切换笔试", Toast.LENGTH_SHORT).show();
                } else if (value == 2) {
                    Toast.makeText(this, "切换到笔试考场", Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                if (style == 1) {
                    if (value == 1) {
                        tActivityClose();
                    } else if (value == 2) {
                        Switchover();
                    }
                } else if (style == 2) {
                    if (value == 1) {
                        Toast.makeText(this, "等我开个Wifi再来怼你", Toast.LENGTH_SHORT).show();
                    } else if (value == 2) {
                        Toast.makeText(this, "我是土豪，任性", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first back press (repeat count 0) and runs the close sequence, so
        // onBackPressed is not reached for it; repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            webView.loadUrl("javascript:closeControls()");
            webView.loadUrl("javascript:androidStartJS()");
            speechController.releaseSpokenExercise();
            tActivityClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs webviewFinish after every page load so each page gets its JavaScript setup.
     */
    class PageLoadClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webviewFinish();

        }
    }

    /**
     * Keeps the default alert handling.
     */
    class JsChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

    }

    /**
     * Runs database work and session setup off the main thread and posts the follow-up message: 1
     * prepare then 3, 2 save and next target then 3, 3 straight to 7, 5 save if submitted then 5
     * after 2.5 s, 6 save and retry then 3, 7 save "tk" then 5 after 2.5 s.
     */
    private class WorkerThread extends Thread {
        private int taskType;

        private WorkerThread(int type) {
            this.taskType = type;

        }

        @Override
        public void run() {
            super.run();
            switch (taskType) {

                case 1:
                    startwork();
                    message = new Message();
                    message.what = 3;
                    uiHandler.sendMessage(message);
                    break;

                case 2:
                    preserve_thisQuestion();
                    statr_nextQuestion();
                    message = new Message();
                    message.what = 3;
                    uiHandler.sendMessage(message);
                    break;

                case 3:
                    message = new Message();
                    message.what = 7;
                    uiHandler.sendMessage(message);
                    break;

                case 5:
                    if (answerSubmitted) {
                        preserve_thisQuestion();
                    }
                    message = new Message();
                    message.what = 5;
                    uiHandler.sendMessageDelayed(message, 2500);
                    break;
                case 6:
                    preserve_thisQuestion();
                    startThisQues();
                    message = new Message();
                    message.what = 3;
                    uiHandler.sendMessage(message);
                    break;
                case 7:
                    ErrorWar_Preserve();
                    message = new Message();
                    message.what = 5;
                    uiHandler.sendMessageDelayed(message, 2500);
                    break;
            }

        }
    }

    /**
     * Methods called by page scripts; WebView runs them on its own JavaScript thread, so UI work
     * is sent to uiHandler, while fields such as xiaotiIndex and navDirection are written directly
     * from that thread.
     */
    public class JsToAndroid {

        @JavascriptInterface
        public void call(String[] results, String id2) {
            answerHandler.buildAnswerResults(results, id2, listenResults, questionScore, questionScores);
            setAnswer(results);
        }

        /**
         * Flag 1 starts the spoken exercise with an empty control list and "Q".
         */
        @JavascriptInterface
        public void Question7101Start(int flag) {
            if (flag == 1) {
                ArrayList<TestCtrlInfos> infos = new ArrayList<>();
                speechController.startSpokenExercise(infos, currentId, "Q", currentCode);
            }
        }

        /**
         * -1 and -2 are navigation requests handled by case 1; any other number is the new
         * sub-question index.
         */
        @JavascriptInterface
        public void timuChange(int num) {
            if (num == -1 || num == -2) {
                navDirection = num;
                message = new Message();
                message.what = 1;
                uiHandler.sendMessage(message);
            } else {
                xiaotiIndex = num;
                message = new Message();
                message.what = jsFinish;
                uiHandler.sendMessage(message);
            }
        }

        @JavascriptInterface
        public void timuchangedzw(int num) {
            if (num == -1 || num == -2) {
                navDirection = num;
                message = new Message();
                message.what = 1;
                uiHandler.sendMessage(message);
            } else {
                xiaotiIndex = num;
                message = new Message();
                message.what = jsFinish;
                uiHandler.sendMessage(message);
            }
        }

        @JavascriptInterface
        public void getSubType(String subType) {
            currentSubTypeCode = subType;
        }

        @JavascriptInterface
        public void getxiaoti(int xiaoti) {
            currentQuestion.setDone(true);
        }

        /**
         * Stores the standard answers for the current sub-type: 2402, 2102, 3002 and 3005 keep
         * every entry, 2401 and 2405 keep the first, and others join all entries with '*' into
         * slot 0, e.g. ["A", "C"] gives "A*C" and leaves slot 1 null.
         */
        @JavascriptInterface
        public void getTrueAns(String[] param) {
            Log.e("msg", "正确答案1： " + Arrays.toString(param));
            if ("2402".equals(currentSubTypeCode)) {
                trueAnswers = new String[param.length];
                for (int i = 0; i < param.length; i++) {
                    trueAnswers[i] = param[i];
                }
            } else if ("2401".equals(currentSubTypeCode) || "2405".equals(currentSubTypeCode)) {
                trueAnswers = new String[1];
                trueAnswers[0] = param[0];
            } else if ("2102".equals(currentSubTypeCode)) {
                trueAnswers = new String[param.length];
                for (int i = 0; i < param.length; i++) {
                    trueAnswers[i] = param[i];
                }
            } else if ("3002".equals(currentSubTypeCode) || "3005".equals(currentSubTypeCode)) {
                trueAnswers = new String[param.length];
                for (int i = 0; i < param.length; i++) {
                    trueAnswers[i] = param[i];
                }
            } else {
                trueAnswers = new String[param.length];
                String shuzuzhuanchuan = "";//对多项进行的排列
                for (int i = 0; i < param.length; i++) {
                    shuzuzhuanchuan = shuzuzhuanchuan + param[i] + "*";
                }
                shuzuzhuanchuan = shuzuzhuanchuan.substring(0, shuzuzhuanchuan.length() - 1);
                trueAnswers[0] = shuzuzhuanchuan;
            }

        }

        @JavascriptInterface
        public void getuseranswer1621(String[] param) {
            String[] optionArray = speechController.getAnswers1621(param, questionScores, questionScore, currentCode, currentId);
            setAnswer(optionArray);
        }

        /**
         * For sub-type 2500 the third "#!#" field of each result is compared with trueAnswers by
         * fileHelper using the sub-question scores; other sub-types are recorded as sent.
         */
        @JavascriptInterface
        public void onResultComing(String[] result) {
            if (result.length > 0) {
                for (int i = 0; i < result.length; i++) {
                    Log.e("info", "result --- " + result[i]);
                }
            }
            userAnswers = new String[result.length];
            if (currentSubTypeCode.equals("2500")) {
                // 2500的时候的默认设置代码，对数组里边是否有：“#！#” 进行判断
                for (int i = 0; i < result.length; i++) {
                    if (result[i].split("#!#").length == 3) {
                        userAnswers[i] = result[i].split("#!#")[2];
                    } else {
                        userAnswers[i] = "";
                    }
                }
                Log.e("msg", "接收到的记录2：" + Arrays.toString(userAnswers));
                Log.e("msg", "接收到的正确答案：" + Arrays.toString(trueAnswers));
                String[] optionArray = fileHelper.compareAnswers(userAnswers, trueAnswers, questionScoreList, answerScore);
                setAnswer(optionArray);
            } else {
                setAnswer(result);
            }
        }

        @JavascriptInterface
        public void callback2Android(String[] param) {
            Log.e("msg", "接收到的记录：" + Arrays.toString(param));
            for (int i = 0; i < param.length; i++) {
                if (answerScore == 0) {
                    param[i].replace(param[i].substring(param[i].indexOf("#!#") + 3, param[i].lastIndexOf("#!#")), "" + questionScoreList.get(i));

                } else {
                    param[i].replace(param[i].substring(param[i].indexOf("#!#") + 3, param[i].lastIndexOf("#!#")), "" + answerScore);

                }
            }
            userAnswers = new String[param.length];
            userAnswers[0] = "";
            // For these sub-types the user answers are taken from the third "#!#" field and scored
            // by fileHelper, with 2101 and 2105 using their own comparer; others are recorded as
            // sent.
            if (currentSubTypeCode.equals("2401") || currentSubTypeCode.equals("2101") || currentSubTypeCode.equals("2105") || currentSubTypeCode.equals("2402") || currentSubTypeCode.equals("2102") || currentSubTypeCode.equals("3002") || currentSubTypeCode.equals("3005") || currentSubTypeCode.equals("2405")) {
                if (param.length == 1) {
                    if (param[0].split("#!#").length == 3) {
                        userAnswers[0] = param[0].split("#!#")[2];
                    } else {
                        userAnswers[0] = "";
                    }
                } else {
                    userAnswers = new String[param.length];
                    for (int i = 0; i < param.length; i++) {
                        if (param[i].split("#!#").length == 3) {
                            userAnswers[i] = param[i].split("#!#")[2];
                        } else {
                            userAnswers[i] = "";
                        }
                    }
                }
                if ("2101".equals(currentSubTypeCode) || "2105".equals(currentSubTypeCode)) {
                    String[] optionArray = fileHelper.compareAnswersFor2101(userAnswers, trueAnswers, questionScoreList, answerScore);
                    setAnswer(optionArray);
                } else {
                    String[] optionArray = fileHelper.compareAnswers(userAnswers, trueAnswers, questionScoreList, answerScore);
                    setAnswer(optionArray);
                }
            } else {
                setAnswer(param);
            }
        }

        @JavascriptInterface
        public void getHeight() {
        }

        /**
         * Posted to the main thread because it touches the WebView and the speech controller.
         */
        @JavascriptInterface
        public void spokenReleaseResource() {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    speechController.removeAllMessages();
                    webView.loadUrl("javascript:androidStartJS()");
                    webView.loadUrl("javascript:androidCallJS(1,0, 1)");
                    speechController.releaseResource();
                }
            });
        }

        @JavascriptInterface
        public void indexChanged(int param) {
            currentQuestion.setDone(true);
        }

        /**
         * Same split as timuChange: -1 or -2 navigates, other values set the sub-question and send
         * code 8.
         */
        @JavascriptInterface
        public void indexChange(int param) {
            if (param == -1 || param == -2) {
                navDirection = param;
                message = new Message();
                message.what = 1;
                uiHandler.sendMessage(message);
            } else {
                xiaotiIndex = param;
                message = new Message();
                message.what = 8;
                uiHandler.sendMessage(message);
            }
        }

        /**
         * The dimming and keyboard requests below only forward their data to uiHandler, which does
         * the UI work on the main thread.
         */
        @JavascriptInterface
        public void changeToHalfAlpha() {
            Message success = uiHandler.obtainMessage();
            success.what = HANDLER_CHANGEHALFVALUE;
            uiHandler.sendMessage(success);
        }

        @JavascriptInterface
        public void changeNoAlpha() {
            Message message = uiHandler.obtainMessage();
            message.what = HANDLER_CHANGNORMALVALUE;
            uiHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void showKeyboardView(String content, int textH, int textFontSize) {
            Message message = uiHandler.obtainMessage();
            message.what = HANDLER_SETKEYBOARDVIEW;
            message.obj = content;
            message.arg1 = textH;
            message.arg2 = textFontSize;
            uiHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void showKeyboardTextArea(String content, int textH, int textFontSize) {
            Message message = uiHandler.obtainMessage();
            message.what = HANDLER_SETKEYBOARDTEXT;
            message.obj = content;
            message.arg1 = textH;
            message.arg2 = textFontSize;
            uiHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void closeKeyboard() {
            Message message = uiHandler.obtainMessage();
            message.what = HANDLER_CLOSEKEYBOARD;
            uiHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void dzxiaotiChange(int index) {
            currentQuestion.setDone(true);
        }

        /**
         * Builds "mark#!#score#!#answer" per reading result: a mark of "0" gets answerScore or
         * that sub-question's list score, others get 0, and a 2900 answer of "8" is left empty.
         * trueAnswers comes from xmlParser for 2600 except 2606, stays as is for 2900, and
         * otherwise joins multiple standard answers with '#', e.g. ["x", "y"] gives "x#y".
         */
        @JavascriptInterface
        public void returnanswers(String[] results) {
            List<String> correctResult;
            List<String> answersResult;
            if (currentType == 2600 && !currentSubType.equals("2606")) {
                trueAnswers = xmlParser.getTrueAns2600();
                correctResult = xmlParser.CompareAnswer(results);
                answersResult = Arrays.asList(results);
            } else if (currentType == 2900) {
                if (xmlParser.removelist != null && xmlParser.removelist.size() > 0) {
                    List<String> temp1 = Arrays.asList(results);
                    answersResult = xmlParser.Regain2900HainanAnswer(xmlParser.removelist, temp1);
                    correctResult = xmlParser.Correct2900(answersResult, correctAnswers);

                } else {
                    answersResult = Arrays.asList(results);
                    correctResult = xmlParser.Correct_Question_2(results, correctAnswers);
                }
            } else {
                correctResult = xmlParser.Correct_Question_2(results, correctAnswers);
                answersResult = Arrays.asList(results);
                trueAnswers = new String[correctAnswers.size()];
                for (int i = 0; i < correctAnswers.size(); i++) {
                    String info = "";
                    if (correctAnswers.get(i).size() > 1) {
                        String trueanswer = "";
                        for (int j = 0; j < correctAnswers.get(i).size(); j++) {
                            trueanswer += correctAnswers.get(i).get(j) + "#";
                        }
                        info = trueanswer.substring(0, trueanswer.length() - 1);
                    } else {
                        info = correctAnswers.get(i).get(0).toString();
                    }
                    trueAnswers[i] = info;
                }
            }
            String[] answers = new String[answersResult.size()];
            for (int i = 0; i < answersResult.size(); i++) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(correctResult.get(i) + "");
                if ("0".equals(correctResult.get(i))) {
                    if (answerScore != 0) {
                        stringBuffer.append("#!#" + answerScore);
                    } else {
                        stringBuffer.append("#!#" + questionScoreList.get(i));
                    }
                } else {
                    stringBuffer.append("#!#0");
                }
                if (currentType == 2900 && "8".equals(answersResult.get(i))) {
                    stringBuffer.append("#!#");
                } else {
                    stringBuffer.append("#!#" + answersResult.get(i));
                }
                answers[i] = stringBuffer.toString();
            }

            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < answers.length; i++) {
                stringBuffer.append(answers[i] + "---");
            }

            // These types are scored again on the bare answer text: a "(#SFFS#)" entry becomes ""
            // unless it also holds "--sf--", and "--sf--" becomes '*' with the last character
            // dropped, so an answer "a--sf--b--sf--" turns into "a*b".
            if (currentType == 2600 || currentType == 2300 || currentType == 3200) {
                for (int i = 0; i < answers.length; i++) {
                    if (answers[i].contains("--sf--")) {
                        if (answers[i].contains("(#SFFS#)")) {
                            answers[i] = answers[i].replace("(#SFFS#)", " ");
                        }
                    }
                    if (answers[i].contains("(#SFFS#)")) {
                        answers[i] = "";
                    } else {
                        answers[i] = answers[i].split("#!#")[2];
                    }
                    if (answers[i].contains("--sf--")) {
                        answers[i] = answers[i].replace("--sf--", "*");
                        answers[i] = answers[i].substring(0, answers[i].length() - 1);
                    }
                }
                String[] optionArray = fileHelper.compareAnswers(answers, trueAnswers, questionScoreList, answerScore);
                setAnswer(optionArray);
            } else {
                setAnswer(answers);
            }
        }

        @JavascriptInterface
        public void dgetsign(int signSize, String signContent) {
        }

        @JavascriptInterface
        public void setSign(int makeNum, int xiaoti) {
        }

        @JavascriptInterface
        public void setDone(int start) {
            currentQuestion.setDone(true);
        }


        @JavascriptInterface
        public void setMark(int makeNum, int xiaoti) {
            Log.i("info", "isSign:" + makeNum + ",xiaotihao:" + xiaoti);
        }

        /**
         * Marks the question done, then starts the spoken exercise for id_Q when isPlay is true
         * and stops it otherwise.
         */
        @JavascriptInterface
        public void speakingPlay(boolean isPlay, String id_Q, String param2) {
            System.out.println("..................itemQid==" + param2);
            if (param2.indexOf("-") + 1 != 0) {
                for (int k = 0; k < 2; k++) {
                    currentQuestion.setDone(true);
                }
            } else {
                currentQuestion.setDone(true);
            }

            if (isPlay) {
                speechController.setWebView(webView);
                ArrayList<TestCtrlInfos> infos = new ArrayList<>();
                speechController.startSpokenExercise(infos, currentId, id_Q, currentCode);
            } else {
                speechController.stopSpokenExercise();
            }
        }

        @JavascriptInterface
        public void speakingQhSign() {
            Toast.makeText(Error_Question_WarActivity.this, "功能尚未开放，敬请期待！", Toast.LENGTH_SHORT).show();
        }

        private int parseInt(String s) {
            return 0;
        }

        private int println(String s) {
            return 0;
        }

    }

}
