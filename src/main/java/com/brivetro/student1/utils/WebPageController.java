/*
 * Holds five HTML page renderers, one for listening, one for speaking and three written question
 * types, and routes each call to the renderer that matches the current testType. The constructor
 * creates all five and gives each the same mode, result style and callback. buildHtml sets
 * testType from the EachTestInfo it receives, and the other dispatching methods then act on that
 * renderer. initKeyboards builds an on-screen keyboard and an external input popup. Their
 * listeners push text into the page through javascript: URLs escaped by escapeJsString, and a
 * PreferenceStore shares the saved input text and a cancel flag between the popup and its cancel
 * button.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.brivetro.student1.entity.EachTestInfo;
import com.brivetro.student1.entity.Recite_DomparseXml2;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestType;
import com.brivetro.student1.test.ExamTestView;
import com.brivetro.student1.test.PracticeTestView;
import com.brivetro.student1.test.TestPageView;
import com.brivetro.student1.test.autotest.AutoTestActivity;
import com.brivetro.student1.utils.keyboard.InputKeyboard;
import com.brivetro.student1.utils.keyboard.KeyboardPopup;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebPageController {

    /**
     * One listener that the constructor hands to every page renderer.
     */
    public interface TestCallback {
        void onStateChanged(int state);
        void onRecordsUpdated(String[] records);
        void onScoreChanged(float score);
        void onPageChanged(int page);
        void onItemSelected(String selected, int index, int page);
        void onAnswerChanged(String answer, int index, int page);
        void onFinished();
    }

    private ExamTestView speakTestPage;
    private PracticeTestView listenTestPage;
    private TestPageView reciteTestPage;        // 笔试1
    private TestPageView bishi2TestPage;        // 笔试2
    private TestPageView bishi3TestPage;        // 笔试3
    /**
     * Stays null until buildHtml gets a non-null EachTestInfo, and every switch-based method reads
     * it.
     */
    private TestType testType;
    /**
     * Copy of testType taken at each submitAnswer.
     */
    private TestType lastTestType;
    private WebView webView;
    private Context context;
    private InputKeyboard inputKeyboard;
    private KeyboardPopup inputDialog;
    private PreferenceStore prefs;
    /**
     * Starts empty and changes only when a SPEAK question of subtype 1603 carries a non-empty
     * structure id. The value is then passed to every later page build of any type until another
     * such question replaces it.
     */
    private String structureId = "";

    /**
     * Gives the same TestCallback to every renderer that exists, so all of them share one
     * listener.
     */
    private void initHelpers(TestCallback answerHelper) {
        if (listenTestPage != null) {
            listenTestPage.initIHelper(answerHelper);
        }
        if (speakTestPage != null) {
            speakTestPage.initIHelper(answerHelper);
        }
        if (reciteTestPage != null) {
            reciteTestPage.initIHelper(answerHelper);
        }
        if (bishi2TestPage != null) {
            bishi2TestPage.initIHelper(answerHelper);
        }
        if (bishi3TestPage != null) {
            bishi3TestPage.initIHelper(answerHelper);
        }
    }

    private void applyMode(int mode) {
        if (listenTestPage != null) {
            listenTestPage.initMode(mode);
        }
        if (speakTestPage != null) {
            speakTestPage.initMode(mode);
        }
        if (reciteTestPage != null) {
            reciteTestPage.initMode(mode);
        }
        if (bishi2TestPage != null) {
            bishi2TestPage.initMode(mode);
        }
        if (bishi3TestPage != null) {
            bishi3TestPage.initMode(mode);
        }
    }

    private void applyResultStyle(int resultStyle) {
        if (listenTestPage != null) {
            listenTestPage.initResultStyle(resultStyle);
        }
        if (speakTestPage != null) {
            speakTestPage.initResultStyle(resultStyle);
        }
        if (reciteTestPage != null) {
            reciteTestPage.initResultStyle(resultStyle);
        }
        if (bishi2TestPage != null) {
            bishi2TestPage.initResultStyle(resultStyle);
        }
        if (bishi3TestPage != null) {
            bishi3TestPage.initResultStyle(resultStyle);
        }
    }

    /**
     * All five renderers are built up front with the same context, so a change of question type
     * only changes which one is addressed.
     */
    private void createTestPages() {
        listenTestPage = new ListenExamHtml(context);
        speakTestPage = new SpeakExamHtml(context);
        reciteTestPage = new Recite_DomparseXml2(context);
        bishi2TestPage = new Xml2HTML2(context);
        bishi3TestPage = new WrittenExamHtml(context);
    }

    /**
     * Same as the full constructor with resultStyle 0.
     */
    public WebPageController(WebView webView, int mode, TestCallback callback, Context context) {
        this(webView, mode, 0, callback, context);
    }

    public WebPageController(WebView webView, int mode, int resultStyle, TestCallback callback, Context context) {
        this.webView = webView;
        this.context = context;

        // The pages must exist before the three configuration steps, which skip null pages; moving
        // this call later would drop mode, callback and style without any error.
        createTestPages();
        applyMode(mode);
        initHelpers(callback);
        applyResultStyle(resultStyle);
    }

    /**
     * Only LISTEN and SPEAK pages react here; the written types fall into default and ignore the
     * call.
     */
    public void loadTestInfo(TestInfo testInfo) {
        switch (testType) {
            case LISTEN:
                if (listenTestPage != null) {
                    listenTestPage.showTestInfo(testInfo);
                }
                break;
            case SPEAK:
                if (speakTestPage != null) {
                    speakTestPage.showTestInfo(testInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets testType only when eachAnswerInfo is non-null; otherwise the type from the previous
     * call is reused. Each branch passes the same fifteen arguments, with typeId and subType
     * turned into strings, e.g. 3 becomes "3", and then binds the shared webView to the renderer
     * that built the HTML. Any exception is logged and gives null. This includes a null testType
     * reaching the switch, or a null eachAnswerInfo reaching getHintText.
     */
    public String buildHtml(TestInfo testInfo, EachTestInfo eachAnswerInfo) {
        String htmlStr = null;
        if (eachAnswerInfo != null) {
            testType = eachAnswerInfo.getTestType();
        }
        try {
            switch (testType) {
                case LISTEN:
                    // 加载听力html页面
                    if (listenTestPage != null) {
                        htmlStr = listenTestPage.getHtmlStr(testInfo.getTestId(), testInfo.getTypeId() + "",  testInfo.getSubType() + "", testInfo.getQsNum(),
                                testInfo.getScore(), testInfo.getScoreList(), testInfo.getQuestionIndex(), eachAnswerInfo.getHintText(), eachAnswerInfo.getMainIdea(), testInfo.getResultList(), testInfo.getRemoveStr(), testInfo.getQsContent(), testInfo.getMp3List(), testInfo.getHint(), structureId);
                        listenTestPage.initWebView(webView);
                    }
                    break;
                case SPEAK:
                    // 加载口语html页面
                    if (speakTestPage != null) {
                        // structureId is stored before getHtmlStr so the same call already
                        // receives it.
                        if (testInfo.getSubType() == 1603 && !TextUtils.isEmpty(testInfo.getStructureId())) {
                            structureId = testInfo.getStructureId();
                        }
                        htmlStr = speakTestPage.getHtmlStr(testInfo.getTestId(), testInfo.getTypeId() + "", testInfo.getSubType() + "", testInfo.getQsNum(),
                                testInfo.getScore(), testInfo.getScoreList(), testInfo.getQuestionIndex(), eachAnswerInfo.getHintText(), eachAnswerInfo.getMainIdea(), testInfo.getResultList(), testInfo.getRemoveStr(), testInfo.getQsContent(), testInfo.getMp3List(), testInfo.getHint(), structureId);
                        speakTestPage.initWebView(webView);
                    }
                    break;
                case BISHI1:
                    // 加载笔试一html页面
                    if (reciteTestPage != null) {
                        htmlStr = reciteTestPage.getHtmlStr(testInfo.getTestId(), testInfo.getTypeId() + "", testInfo.getSubType() + "", testInfo.getQsNum(),
                                testInfo.getScore(), testInfo.getScoreList(), testInfo.getQuestionIndex(), eachAnswerInfo.getHintText(), eachAnswerInfo.getMainIdea(), testInfo.getResultList(), testInfo.getRemoveStr(), testInfo.getQsContent(), testInfo.getMp3List(), testInfo.getHint(), structureId);
                        reciteTestPage.initWebView(webView);
                    }
                    break;
                case BISHI2:
                    // 加载笔试二html页面
                    if (bishi2TestPage != null) {
                        htmlStr = bishi2TestPage.getHtmlStr(testInfo.getTestId(), testInfo.getTypeId() + "", testInfo.getSubType() + "", testInfo.getQsNum(),
                                testInfo.getScore(), testInfo.getScoreList(), testInfo.getQuestionIndex(), eachAnswerInfo.getHintText(), eachAnswerInfo.getMainIdea(), testInfo.getResultList(), testInfo.getRemoveStr(), testInfo.getQsContent(), testInfo.getMp3List(), testInfo.getHint(), structureId);
                        bishi2TestPage.initWebView(webView);
                    }
                    break;
                case BISHI3:
                    // 加载笔试三html页面
                    if (bishi3TestPage != null) {
                        htmlStr = bishi3TestPage.getHtmlStr(testInfo.getTestId(), testInfo.getTypeId() + "", testInfo.getSubType() + "", testInfo.getQsNum(),
                                testInfo.getScore(), testInfo.getScoreList(), testInfo.getQuestionIndex(), eachAnswerInfo.getHintText(), eachAnswerInfo.getMainIdea(), testInfo.getResultList(), testInfo.getRemoveStr(), testInfo.getQsContent(), testInfo.getMp3List(), testInfo.getHint(), structureId);
                        bishi3TestPage.initWebView(webView);
                    }
                    break;
            }
        } catch (Exception e) {
            // 出错时不返回页面内容
            Log.e("WebPageController", "buildHtml failed", e);
        }
        // Null when no branch ran, the page was missing or building failed, so callers must handle
        // null.
        return htmlStr;
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(View v, String content, int index) {
        // If either popup is missing, this call only builds them and shows nothing; a second call
        // is needed to display the keyboard.
        if (inputKeyboard != null && inputDialog != null) {
            inputKeyboard.show(v, content, index);
            // changeDivHeight(0) here pairs with changeDivHeight(1) in both onDismiss listeners,
            // so the page layout shrinks while input is open and is restored on dismiss.
            webView.loadUrl("javascript:changeDivHeight(0)");
        } else {
            initKeyboards();
        }
    }

    /**
     * 显示外置输入框
     */
    public void showInputDialog(View v, String content, int index) {
        // Unlike showKeyboard, this builds the popups when needed and then shows the dialog in the
        // same call.
        if (inputKeyboard == null || inputDialog == null) {
            initKeyboards();
        }
        inputDialog.show(v, content, index);
        if (inputDialog.inputEdit != null) {
            inputDialog.inputEdit.setText(content);
            // The shown content is saved as inputText so the cancel button can later restore this
            // original text.
            prefs.putString2("inputText", content);
            // Puts the cursor after the last character, e.g. at 5 for "hello".
            inputDialog.inputEdit.setSelection(content.length());
        }
        webView.loadUrl("javascript:changeDivHeight(0)");
    }

    /**
     * Each call replaces both popups and their listeners, while prefs is created only once.
     * context must be an AutoTestActivity, because it is cast when the popup is built.
     */
    public void initKeyboards() {
        if (prefs == null) {
            prefs = new PreferenceStore(context);
        }
        // 键盘
        inputKeyboard = new InputKeyboard(context);
        inputKeyboard.setListener(new InputKeyboard.InputKeyboardListener() {

            @Override
            public void onInput(String letter, int inputType) {
                if (letter != null) {
                    // Every "。" is turned into "·" before the text reaches the page; a null letter
                    // skips this step and is escaped to the text "null".
                    if (letter.contains("。")) {
                        letter = letter.replace("。", "·");
                    }
                }
                // 把换行符替换为字符串形式的\n
                webView.loadUrl("javascript:showKeyBoardTextArea(\"" + escapeJsString(letter) + "\",\"" + inputType + "\")");
                // Runs after the text is inserted so the scroll sees the new content. inputType is
                // sent as a quoted string, e.g. 2 becomes "2".
                webView.loadUrl("javascript:textAreaScroll()");
            }

            @Override
            public void onDismiss() {
                webView.loadUrl("javascript:changeDivHeight(1)");
            }
        });
        // 外置输入框
        inputDialog = new KeyboardPopup(context, (AutoTestActivity) context);
        inputDialog.setListener(new KeyboardPopup.KeyboardListener() {

            @Override
            public void onInput(String content, int inputType) {
                // While cancelInput is true, which the cancel button sets around its restore,
                // popup input is not forwarded to the page.
                if (!prefs.getBoolean2("cancelInput", false)) {
                    webView.loadUrl("javascript:showKeyBoardView(\"" + escapeJsString(content) + "\")");
                }
            }

            @Override
            public void onDismiss() {
                webView.loadUrl("javascript:changeDivHeight(1)");
            }
        });
        // 取消按钮
        if (inputDialog.cancelText != null) {
            inputDialog.cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (inputDialog.inputEdit != null) {
                        // The flag is raised before the saved text is pushed back and the dialog
                        // dismissed, so any popup input arriving meanwhile is not forwarded. It is
                        // lowered afterwards so later input is forwarded again.
                        prefs.putBoolean2("cancelInput", true);
                        String text = prefs.getString3("inputText");
                        webView.loadUrl("javascript:showKeyBoardView(\"" + escapeJsString(text) + "\")");
                        inputDialog.dismiss();
                        prefs.putBoolean2("cancelInput", false);
                    }
                }
            });
        }
    }

    /**
     * Makes a value fit inside a double-quoted JavaScript literal in a javascript: URL. null
     * returns the text "null", which inside the quotes becomes the string "null", not JS null.
     */
    private static String escapeJsString(String s) {
        if (s == null) {
            return "null";
        }
        // The extra 16 chars leave room for a few escapes before the builder has to grow.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // A literal % becomes \x25 so it is not read as the start of a URL percent-escape
                // when the javascript: URL is loaded.
                case '%': sb.append("\\x25"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029' || c == '<' || c == '>') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    public void recordSpeech(String qsId, long qsTime, int qsScore, String qsType, boolean isUploadTime, String testId, int testType) {
        // The int parameter testType shadows the field, so this.testType is needed to test the
        // active page type.
        if (this.testType == TestType.SPEAK) {
            if (speakTestPage != null) {
                speakTestPage.saveAnswer(qsId, qsTime, qsScore, qsType, isUploadTime, testId, testType);
            }
        }
    }

    public void refreshTimeUp() {
        // Acts only while the active page type is SPEAK.
        if (this.testType == TestType.SPEAK) {
            if (speakTestPage != null) {
                speakTestPage.refreshTimer();
            }
        }
    }

    public void onResumeSpeak() {
        // Acts only while the active page type is SPEAK.
        if (this.testType == TestType.SPEAK) {
            if (speakTestPage != null) {
                speakTestPage.onSubmitted();
            }
        }
    }

    public void closeLastWebView() {
        // Checks testType for null, so a call before buildHtml has set a type does nothing.
        if (testType != null) {
            switch (testType) {
                case LISTEN:
                    if (listenTestPage != null) {
                        listenTestPage.closeLastWebView();
                    }
                    break;
                case SPEAK:
                    if (speakTestPage != null) {
                        speakTestPage.closeLastWebView();
                    }
                    break;
                case BISHI1:
                    if (reciteTestPage != null) {
                        reciteTestPage.closeLastWebView();
                    }
                    break;
                case BISHI2:
                    if (bishi2TestPage != null) {
                        bishi2TestPage.closeLastWebView();
                    }
                    break;
                case BISHI3:
                    if (bishi3TestPage != null) {
                        bishi3TestPage.closeLastWebView();
                    }
                    break;
            }
        }
    }

    public void setLastRecord(String[] path, String text, String type) {
        // Of the three arguments, only path is passed on to the active renderer.
        switch (testType) {
            case LISTEN:
                if (listenTestPage != null) {
                    listenTestPage.setLastRecord(path);
                }
                break;
            case SPEAK:
                if (speakTestPage != null) {
                    speakTestPage.setLastRecord(path);
                }
                break;
            case BISHI1:
                if (reciteTestPage != null) {
                    reciteTestPage.setLastRecord(path);
                }
                break;
            case BISHI2:
                if (bishi2TestPage != null) {
                    bishi2TestPage.setLastRecord(path);
                }
                break;
            case BISHI3:
                if (bishi3TestPage != null) {
                    bishi3TestPage.setLastRecord(path);
                }
                break;
        }
    }

    public void showSubQuestion(int currentIndex, int currentSubIndex) {
        // Passes both indices unchanged to the active renderer's showXiaoTi.
        switch (testType) {
            case LISTEN:
                if (listenTestPage != null) {
                    listenTestPage.showXiaoTi(currentIndex, currentSubIndex);
                }
                break;
            case SPEAK:
                if (speakTestPage != null) {
                    speakTestPage.showXiaoTi(currentIndex, currentSubIndex);
                }
                break;
            case BISHI1:
                if (reciteTestPage != null) {
                    reciteTestPage.showXiaoTi(currentIndex, currentSubIndex);
                }
                break;
            case BISHI2:
                if (bishi2TestPage != null) {
                    bishi2TestPage.showXiaoTi(currentIndex, currentSubIndex);
                }
                break;
            case BISHI3:
                if (bishi3TestPage != null) {
                    bishi3TestPage.showXiaoTi(currentIndex, currentSubIndex);
                }
                break;
        }
    }

    public void submitAnswer(float totalScore, List<Float>mScoreList, String testId, String innerId, String result) {
        // The type is saved before dispatch, so lastTestType is set even when the active page is
        // missing.
        lastTestType = testType;
        switch (testType) {
            case LISTEN:
                if (listenTestPage != null) {
                    listenTestPage.getCurrentHtmlAnswer(totalScore, mScoreList, testId, innerId, result);
                }
                break;
            case SPEAK:
                if (speakTestPage != null) {
                    speakTestPage.getCurrentHtmlAnswer(totalScore, mScoreList, testId, innerId, result);
                }
                break;
            case BISHI1:
                if (reciteTestPage != null) {
                    reciteTestPage.getCurrentHtmlAnswer(totalScore, mScoreList, testId, innerId, result);
                }
                break;
            case BISHI2:
                if (bishi2TestPage != null) {
                    bishi2TestPage.getCurrentHtmlAnswer(totalScore, mScoreList, testId, innerId, result);
                }
                break;
            case BISHI3:
                if (bishi3TestPage != null) {
                    bishi3TestPage.getCurrentHtmlAnswer(totalScore, mScoreList, testId, innerId, result);
                }
                break;
        }
    }

    public void stopSpeak() {
        // Acts only while the active page type is SPEAK.
        if (testType == TestType.SPEAK) {
            if (speakTestPage != null) {
                speakTestPage.onTimeUp();
            }
        }
    }

    public void stopTest() {
        if (testType != null) {
            // Only LISTEN and SPEAK are handled, and each calls a different method; written types
            // do nothing.
            switch (testType) {
                case LISTEN:
                    if (listenTestPage != null) {
                        listenTestPage.onTestLoaded();
                    }
                    break;
                case SPEAK:
                    if (speakTestPage != null) {
                        speakTestPage.hideLoading();
                    }
                    break;
            }
        }
    }

    public void handleSpeechResult(ExamAudioPlayer.SpeechResult result) {
        // Acts only while the active page type is SPEAK.
        if (testType == TestType.SPEAK) {
            if (speakTestPage != null) {
                speakTestPage.showSubmitResult(result);
            }
        }
    }

    public void onPageFinished(String url, String title) {
        // Only the active renderer's onWebViewFinish runs; url and title are not passed on.
        switch (testType) {
            case LISTEN:
                if (listenTestPage != null) {
                    listenTestPage.onWebViewFinish();
                }
                break;
            case SPEAK:
                if (speakTestPage != null) {
                    speakTestPage.onWebViewFinish();
                }
                break;
            case BISHI1:
                if (reciteTestPage != null) {
                    reciteTestPage.onWebViewFinish();
                }
                break;
            case BISHI2:
                if (bishi2TestPage != null) {
                    bishi2TestPage.onWebViewFinish();
                }
                break;
            case BISHI3:
                if (bishi3TestPage != null) {
                    bishi3TestPage.onWebViewFinish();
                }
                break;
        }
    }

    public void dismissKeyboards() {
        // The null checks allow a call before initKeyboards has created either popup.
        if (inputKeyboard != null) {
            inputKeyboard.dismiss();
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
    }
}
