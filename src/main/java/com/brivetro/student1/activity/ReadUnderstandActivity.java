/*
 * Shows one reading-comprehension question, drawn at random from the local database, in a WebView,
 * and connects four buttons and a JavaScript bridge to it. Each render path sets two flags on
 * questionData, the user-question flag and the question-state flag, and then rebuilds the page
 * through Recite_DomparseXml and Recite_XmlwithWeb. When a load finishes, the page client reads
 * those flags to choose which script call restores answers or the submitted view. The page sends
 * answers back through returnanswers, which stores and grades them on the same questionData.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.Recite_XmlwithWeb;
import com.brivetro.student1.entity.XmlParseText;
import com.brivetro.student1.utils.ReciteWordsSql;

public class ReadUnderstandActivity extends ActivityManager implements View.OnClickListener {

    private WebView webView;

    private Button refreshButton;
    private Button submitButton;
    private Button saveButton;
    private Button analysisButton;

    private ReciteWordsSql dataHelper = new ReciteWordsSql(this);
    private XmlParseText questionData;
    private String questionId;

    private void addWeb() {
        // Draws a new random question and clears both flags, so the page loads as a fresh,
        // unanswered question.
        questionId = dataHelper.getRandomTestId("2900");
        questionData = dataHelper.getXmlParseText(questionId);
        questionData.setUser_Question(false);
        questionData.setQuestion_state(false);

        new Recite_XmlwithWeb().addWebread(new Recite_DomparseXml().ReadUnderstand(questionData), webView);
    }

    private void findView() {
        webView = (WebView) this.findViewById(R.id.recite_readunderstand_web);
        refreshButton = (Button) this.findViewById(R.id.recite_readunderstand_bt1);
        submitButton = (Button) this.findViewById(R.id.recite_readunderstand_bt4);
        saveButton = (Button) this.findViewById(R.id.recite_readunderstand_bt2);
        analysisButton = (Button) this.findViewById(R.id.recite_readunderstand_bt3);

        refreshButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        analysisButton.setOnClickListener(this);

        // Page scripts reach this activity as jsToAndroid. Only the methods marked
        // @JavascriptInterface, addqu and returnanswers, can be called from them.
        webView.addJavascriptInterface(ReadUnderstandActivity.this, "jsToAndroid");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.loadUrl("javascript:readunder_body()");

                // After the body script, at most one restore call follows. The state flag takes
                // priority and passes the user answers, the correctness list and the answer lists
                // as JavaScript array literals. Otherwise the user-question flag passes only the
                // user answers, and with both flags false the question stays blank.
                if (questionData.isQuestion_state()) {
                    webView.loadUrl("javascript:readunder_issubmited" + "("
                            + new Recite_DomparseXml().toJsArrayFromArray(questionData.getUseranswerlist()) + ","
                            + new Recite_DomparseXml().toJsArray(questionData.getAnswerTF()) + ","
                            + new Recite_DomparseXml().toJsArrayOfArrays(questionData.getAnswerlist()) + ")");
                } else {
                    if (questionData.isUser_Question()) {
                        webView.loadUrl("javascript:readunder_isanswered" + "("
                                + new Recite_DomparseXml().toJsArrayFromArray(questionData.getUseranswerlist()) + ")");
                    }
                }
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

    }

    private void lookjx() {
        // Setting the state flag makes the next onPageFinished take the submitted branch for the
        // same question.
        questionData.setQuestion_state(true);
        new Recite_XmlwithWeb().addWebread(new Recite_DomparseXml().ReadUnderstand(questionData), webView);
    }

    private void zaiaddWeb() {
        // Reloads the same question with the state flag cleared and the user-question flag set, so
        // the page gets the stored user answers back but not the submitted view.
        questionData.setUser_Question(true);
        questionData.setQuestion_state(false);
        new Recite_XmlwithWeb().addWebread(new Recite_DomparseXml().ReadUnderstand(questionData), webView);
    }

    @JavascriptInterface
    public void addqu() {
        Toast.makeText(ReadUnderstandActivity.this, "将" + questionId + "加入我的题库", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recite_readunderstand_bt1:
                addWeb();
                break;
            case R.id.recite_readunderstand_bt2:
                zaiaddWeb();
                break;
            case R.id.recite_readunderstand_bt3:
                lookjx();
                break;
            case R.id.recite_readunderstand_bt4:
                // The page script handles submission; the activity does not read answers here.
                webView.loadUrl("javascript:readunder_lookans()");
                break;
        }
    }

    @JavascriptInterface
    public void returnanswers(String[] answers) {
        questionData.setUseranswerlist(answers);
        // Grading must run on the stored answers first, because the loop below reads the
        // correctness list from questionData. For a two-entry list a, b the toast text ends with
        // "a---b---".
        new Recite_DomparseXml().Correct_Question_1(questionData);
        String work = "";
        for (int j = 0; j < questionData.getAnswerTF().size(); j++) {
            work = work + questionData.getAnswerTF().get(j) + "---";
        }
        Toast.makeText(this, "获得答案：" + work, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recite_readunderstand);

        // The views, listeners and bridge must exist before addWeb triggers the first page load.
        findView();

        addWeb();
    }
}
