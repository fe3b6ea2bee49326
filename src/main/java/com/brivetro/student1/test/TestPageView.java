/*
 * View contract for pages that render questions in a WebView. It is configured with a callback, a
 * mode, a result style and the WebView itself. It builds the page HTML from paper, score, result
 * and config data. It then reports page completion, the last record, which sub-question is shown
 * and the current answer.
 */
package com.brivetro.student1.test;

import android.webkit.WebView;

import com.brivetro.student1.entity.TestResultInfo;
import com.brivetro.student1.utils.WebPageController;

import java.util.List;

//初始化WebView，解析htmlStr，控制WebView页面
public interface TestPageView {
    void initIHelper(WebPageController.TestCallback mTestCallback);

    void initMode(int mode);

    void initResultStyle(int r);

    void initWebView(WebView mWebview);

    String getHtmlStr(String versionAlias, String myId2, String versionName, int mode, float totalScore, List<Float> smallScores, int paperType, String myId1,
                      String homeworkId, List<TestResultInfo> testResultList, String subject, String smallTitle,
                      List<String> htmlStrList, String proStr, String config);

    void onWebViewFinish();

    void setLastRecord(String[] strings);

    void showXiaoTi(int smallCount, int smallTotalIndex);

    void getCurrentHtmlAnswer(float totalScore, List<Float> smallScoreList, String status, String oldAnswer, String answer);

    void closeLastWebView();
}
