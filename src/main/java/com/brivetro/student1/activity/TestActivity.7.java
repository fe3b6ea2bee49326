package com.brivetro.student1.activity;

import android.Manifest;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestResultInfo;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.permission.PermissionCallback;
import com.brivetro.student1.view.MyWebView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TestActivity extends ActivityManager implements View.OnClickListener {
    private boolean skipScoreRecover;
    List<TestInfo> testInfos;
    private ExamAudioPlayer answerHelper;
    private MyWebView webView;
    private List<SmartTestInfo> smartTestList;//用来更新题目是否作答
    private int currentIndex; //当前的index
    private Recite_DomparseXml rxml;
    TestRecordHelper testCalculator;
    private int pageState; // 试题类型，如1400、2700
    private String subType;
    private int currentPage;
    private TextView indexTextView;
    private ImageView prevPageButton;
    private ImageView nextPageButton;
    int testMode; // 测试类型
    private Map<String, ArrayList<ArrayList<com.tstudy.blepenlib.data.c_2>>> pageStrokesMap;
    private int activeState = 0;//该试题是属于哪种状态的试题
    private String pandingImageName = "";
    private int savedIndex = 0;
    private boolean isSubmitting = false;//是否正在交卷
    private boolean hasAnswered = false;
    private boolean isFirst = true;
    private String inputHint = "";
    private String inputFocusId = "";
    private Integer defaultValue = 9999;

    /**
     * index is zero-based and shown one-based, so index 0 of 3 pages shows "(1/3)". With a single
     * page, buttons and icons are left unchanged.
     */
    private void setTitleAndIndex(int index, Map<String, ArrayList<ArrayList<com.tstudy.blepenlib.data.c_2>>> pageStrokesMap2) {

        indexTextView.setText("实时笔迹("+(index+1)+"/"+ pageStrokesMap2.size() +")");
        this.currentPage = index;
        if (pageStrokesMap2.size() > 1) {
            // The buttons are revealed only when both are hidden.
            if(prevPageButton.getVisibility() == View.GONE && nextPageButton.getVisibility() == View.GONE) {
                prevPageButton.setVisibility(View.VISIBLE);
                nextPageButton.setVisibility(View.VISIBLE);
            }
        }
        //按当前页切换翻页按钮图标：
        if (pageStrokesMap2.size()>1){
            // The last page shows the plain next icon, middle pages the "last" next icon, and the
            // first page a disabled prev icon.
            if(pageStrokesMap2.size() - 1 == index){
                prevPageButton.setImageResource(R.drawable.hnept_pen_prev);
                nextPageButton.setImageResource(R.drawable.hnept_pen_next);
            }else if (pageStrokesMap2.size() > index && index > 0) {
                prevPageButton.setImageResource(R.drawable.hnept_pen_prev);
                nextPageButton.setImageResource(R.drawable.hnept_pen_last);
            }else if(index == 0){
                prevPageButton.setImageResource(R.drawable.hnept_pen_noprev);

                nextPageButton.setImageResource(R.drawable.hnept_pen_last);
            }
        }
    }

    /**
     * Camera is requested when needsCheck is true, microphone when hasSpecialType is. If neither
     * is needed, checkPermission is not called and onPermissionsGranted is not reached from here.
     * Refusing closes the activity.
     */
    private void setPermission() {
        boolean hasPen = testCalculator.needsCheck(testInfos,testMode);
        boolean hasSoundRecord = testCalculator.hasSpecialType(testInfos);
        List<String> permissions = new ArrayList<>();
        if (hasPen) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (hasSoundRecord) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (permissions.size() > 0) {
            String[] pers = new String[permissions.size()];
            permissions.toArray(pers);
            checkPermission(pers, "0", new PermissionCallback() {
                @Override
                public void onProceed() {
                    pageController.onPermissionsGranted();
                }

                @Override
                public void cancel() {
                    finish();
                }

                @Override
                public void onGranted() {
                }
            });
        }
    }
    private void setAnswer(String []result) {
        // Set before any check, so even an empty or rejected result counts as answered.
        hasAnswered = true;

        // getQuestionIndex is one-based, so j is the zero-based start of this question's items in
        // smartTestList. Items j through j+result.length-1 get their right/wrong flag.
        int j = testInfos.get(savedIndex).getQuestionIndex() - 1;
        int paramNumb = testInfos.get(savedIndex).getQsNum();
        if (result != null && result.length > 0) {
            // The page returned more answers than the stored item count. Nothing is recorded, but
            // a pending submission still goes ahead.
            if(paramNumb < result.length){
                Toast.makeText(TestActivity.this, "js返回题目数大于数据库题目数", Toast.LENGTH_SHORT).show();
                if (isSubmitting) {
                    doCurrentSubmit();
                }
            } else {
                if(CheckResult(j, paramNumb)) {
                    List<TestResultInfo> testResultInfos = new ArrayList<TestResultInfo>();
                    for (int i = 0; i < result.length; i++) {
                        // These defaults stand for empty or malformed entries: wrong, score 0,
                        // empty answer.
                        float realScore = 0;
                        TestResultInfo testResultInfo = new TestResultInfo();
                        boolean isright = false;
                        String userAnswer = "";
                        String[] preAnswer = null;
                        if (!TextUtils.isEmpty(result[i])) {
                            try {
                                // Entries look like flag#!#score#!#answer. Java's split drops
                                // trailing empty strings, so an entry with an empty answer such as
                                // "1#!#0#!#" yields only two parts. The check below accepts two
                                // parts only when the raw entry really ends with the separator.
                                preAnswer = result[i].split("#!#");
                            } catch (Exception e) {
                                preAnswer = null;
                            }
                            // 格式：对错标记#!#得分#!#作答，作答为空时只有两段
                            if (preAnswer != null && (preAnswer.length == 3 || ((preAnswer.length == 2) && result[i].endsWith("#!#")))) {
                                String listene = preAnswer[0];
                                // Flag "0" means correct, and any other flag counts as wrong.
                                // Example: "0#!#2.5#!#A" gives right, score 2.5, answer "A".
                                isright = listene.equals("0");
                                try {
                                    realScore = Float.parseFloat(preAnswer[1]);
                                } catch (Exception e) {
                                    // An unparseable score falls back to the question's score only
                                    // for a correct answer. If that score is 0, the per-item score
                                    // at the same position is used when the list is long enough. A
                                    // wrong answer keeps 0.
                                    if (isright) {
                                        realScore = testInfos.get(savedIndex).getScore();
                                        if (realScore == 0) {
                                            List<Float> lf = testInfos.get(savedIndex).getScoreList();
                                            if (lf != null && lf.size() > i) {
                                                realScore = testInfos.get(savedIndex).getScoreList().get(i);
                                            }
                                        }
                                    }
                                }
                                try {
                                    if (preAnswer.length == 3) {
                                        userAnswer = preAnswer[2];
                                        if (TextUtils.isEmpty(userAnswer)) {
                                            userAnswer = "";
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }

                        }
                        float score = testCalculator.round2(realScore);
                        testResultInfo.setTrue(isright);
                        testResultInfo.setQuestiobScore(score);
                        testResultInfo.setUserAnswer(userAnswer);
                        testResultInfos.add(testResultInfo);
                        smartTestList.get(j+i).setTrue(isright);
                    }
                    TestInfo testInfo;
                    // While submitting, the results are attached to currentIndex, otherwise to
                    // savedIndex. Index j and the fallback scores always come from savedIndex.
                    if (isSubmitting) {
                        testInfo = testInfos.get(currentIndex);
                        testInfo.setResultList(testResultInfos);//为currentIndex设置结果列表
                    } else {
                        testInfo = testInfos.get(savedIndex);
                        testInfo.setResultList(testResultInfos);
                    }
                    int type = testCalculator.getTypeCategory(testInfo.getTypeId());
                    if (type == 2) {
                        testInfo.setSpokenEachScore(answerHelper.getSentenceScores());
                        testInfo.setSpokenWorldsLevelInfo(answerHelper.getWordLevelInfos());
                        if(pageState == 1400) {
                            testInfo.setSpokenSenLevelList(answerHelper.getSpeakResultBeans());
                        }
                    }
                }
                // A pending submission continues whether or not the check above passed.
                if (isSubmitting) {
                    doCurrentSubmit();
                }
            }
        } else {
            if (isSubmitting) {
                doCurrentSubmit();
            }
        }
    }

    /**
     * num is the one-based item number. cod 0 marks the item and 1 clears the mark. Any other code
     * does nothing.
     */
    private void setBiaoji(int cod, int num){
        SmartTestInfo smartTestInfo = smartTestList.get(num-1);
        if(cod == 0){
            smartTestInfo.setSign(true);//标记
            Toast.makeText(this,"已标记为待确认题~",Toast.LENGTH_SHORT).show();
        }else if(cod == 1){
            smartTestInfo.setSign(false);//取消
            Toast.makeText(TestActivity.this, "该题标记已取消~", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only activeState 1 to 5 forward the height. Any other state ignores it.
     */
    private void setSliderHeight(int sliderHeight) {
        switch (activeState) {
            case 1:
                webView.loadUrl("javascript:setSliderHeight(" + sliderHeight + ")");
                break;
            case 2:
                webView.loadUrl("javascript:setSliderHeight(" + sliderHeight + ")");
                break;
            case 3:
                webView.loadUrl("javascript:setSliderHeight(" + sliderHeight + ")");
                break;
            case 4:
                webView.loadUrl("javascript:setSliderHeight(" + sliderHeight + ")");
                break;
            case 5:
                webView.loadUrl("javascript:setSliderHeight(" + sliderHeight + ")");
                break;
        }
    }
    /**
     * Restores a saved answer into the page. Each entry has the same flag#!#score#!#answer shape
     * as in setAnswer, and two parts mean no answer was given. What is sent depends on
     * activeState, subType and pageState.
     */
    private void setLastRecord(TestInfo testInfo, String[] result) {
        switch (activeState) {
            case 1:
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
                        || subType.equals("1311")
                        || subType.equals("1310")) {
                    // One array element per entry, with an empty string for an unanswered one,
                    // e.g. new Array("A","").
                    StringBuffer str = new StringBuffer();
                    str.append("new Array(");

                    for (int i = 0; i < result.length; i++) {
                        if (i == 0) {
                            String[] split = result[i].split("#!#");
                            if (result[i].split("#!#").length < 3) {
                                str.append("\"\"");
                            } else {
                                str.append("\"" + escapeJs(result[i].split("#!#")[2]) + "\"");
                            }
                        } else {
                            if (result[i].split("#!#").length < 3) {
                                str.append(",\"\"");
                            } else {
                                str.append(",\"" + escapeJs(result[i].split("#!#")[2]) + "\"");
                            }
                        }
                    }
                    str.append(")");
                    String toString = str.toString();

                    webView.loadUrl("javascript:setListenResult('" + subType + "'," + toString + ")");
                } else {
                    // Other subtypes get one string with answers joined by "#!#" and "***" for a
                    // blank, e.g. "A#!#***". This reads result[0], so the array must not be empty
                    // here.
                    String s = "";
                    if (result[0].split("#!#").length == 2) {
                        s = "***";
                    } else {
                        s = result[0].split("#!#")[2];
                    }

                    if (result.length > 1) {
                        for (int i = 1; i < result.length; i++) {
                            if (result[i].split("#!#").length == 2) {
                                s += "#!#***";
                            } else {
                                s += "#!#" + result[i].split("#!#")[2];
                            }
                        }
                    }
                    webView.loadUrl("javascript:setListenResult('" + subType + "','" + escapeJs(s) + "')");
                }

                break;
            case 2:
                answerHelper.setSentenceScores(testInfo.getSpokenEachScore());
                if (testCalculator.isSplitRecordType(subType)) {
                    // 前五项为作答，第六项为录音路径
                    List<String> answers = new ArrayList<>();
                    String recordPath = "";
                    // Entries after the sixth are ignored. An empty path gets a placeholder, and
                    // text from "%#%" on is cut off.
                    for (int i = 0; i < result.length; i++) {
                        if (i < 5) {
                            if (result[i].split("#!#").length == 2) {
                                answers.add("");
                            } else {
                                answers.add(result[i].split("#!#")[2]);
                            }
                        } else if (i == 5) {
                            recordPath = result[i].split("#!#")[2];
                            if (TextUtils.isEmpty(recordPath)) {
                                recordPath = "www.placeholder.example";
                            }
                            if (recordPath.contains("%#%")) {
                                recordPath = recordPath.substring(0, recordPath.indexOf("%#%"));
                            }
                        }
                    }
                    if (answers.size() > 0) {
                        String jsArray = rxml.returnshuzhu2(answers);
                        webView.loadUrl("javascript:setuseranswer(" + jsArray + ")");
                    }
                    answerHelper.setRecordPathArray2(new StringBuilder(recordPath));
                } else {
                    // On 1400 pages, per-sentence scores follow "%#%" in the answer part, comma
                    // separated. Only the last entry that has them is used, and each score is sent
                    // with its position. Example: "a.mp3%#%80,75" restores 80 at 0 and 75 at 1.
                    // With none found, "".split gives [""], so one empty score is sent at 0.
                    if (!skipScoreRecover && pageState == 1400) {
                        String scores = "";
                        for (int i = 0; i < result.length; i++) {
                            String temp = result[i].split("#!#")[2];
                            if (temp.contains("%#%")) {
                                String[] split = temp.split("%#%");
                                scores = split[1].substring(0, split[1].length());
                            }
                        }

                        String[] split = scores.split("\\,");

                        for (int i = 0; i < split.length; i++) {
                            String item = split[i];
                            webView.loadUrl("javascript:android1400RecoverScore(" + i + ",'" + escapeJs(item) + "')");
                        }
                    }

                    // One path per entry, comma separated. Empty answers get the placeholder so
                    // positions line up with entries, and anything from "%#%" on is dropped. The
                    // trailing comma is removed below.
                    String s1 = "";
                    for (int i = 0; i < result.length; i++) {
                        String temp = result[i].split("#!#")[2];
                        if (TextUtils.isEmpty(temp)) {
                            temp = "www.placeholder.example";
                        }
                        if (temp.contains("%#%")) {
                            temp = temp.substring(0, temp.indexOf("%#%"));
                        }
                        s1 += (temp + ",");
                    }

                    if (!TextUtils.isEmpty(s1)) {
                        s1 = s1.substring(0, s1.length() - 1);
                    }
                    answerHelper.setRecordPathArray2(new StringBuilder(s1));
                }
                break;
            case 5:
                Log.e("msg", "应该给我的记录result.length:" + Arrays.toString(result));

                // Answers are collected comma-terminated. A blank answer becomes -1 or -2
                // depending on subType and pageState. For the remaining subtypes it adds nothing,
                // which shifts later positions.
                String answer = "";
                for (int i = 0; i < result.length; i++) {
                    if (result[i].split("#!#").length == 2) {
                        if ("2102".equals(subType)) {
                            answer += "-1" + ",";
                        } else {
                            if (pageState == 3300) {
                                if ("3305".equals(subType)) {
                                    answer += "-2" + ",";
                                } else {
                                    answer += "-1" + ",";
                                }
                            } else {
                                if ("3002".equals(subType) || "3005".equals(subType)) {
                                    answer += "-2" + ",";
                                } else {
                                    answer += "";
                                }
                            }
                        }
                    } else {
                        if ("3002".equals(subType) || "3005".equals(subType)) {
                            String str = result[i].split("#!#")[2];
                            // Commas inside a 3002/3005 answer become "&&" so they are not read as
                            // separators.
                            String str0 = str.replaceAll(",", "&&");
                            answer += (str0 + ",");
                        } else if ("3001".equals(subType) || "3306".equals(subType)) {
                            answer += (transNumToABC(result[i].split("#!#")[2]) + ",");
                        } else {
                            answer += (result[i].split("#!#")[2] + ",");
                        }
                    }
                }
                if (pageState == 2700) {
                    String realAnswer = "";
                    String ocrImageUrl = "";
                    String webAnwser = answer;
                    // On 2700 pages the answer may carry "%#%" followed by an OCR image name.
                    // Example: "my text%#%img.jpg," gives text "my text," and image "img.jpg" once
                    // the trailing comma is dropped.
                    if (webAnwser.contains("%#%")) {
                        String[] split2 = webAnwser.split("%#%");
                        if (split2.length == 2) {
                            realAnswer = split2[0] + ",";
                            String str = split2[1];
                            ocrImageUrl = str.substring(0, str.length() - 1);
                        } else if (split2.length == 1) {
                            String str = "".split("%#%")[0] + ",";
                            ocrImageUrl = str.substring(0, str.length() - 1);
                        } else {
                            ocrImageUrl = "";
                            realAnswer = webAnwser;
                        }
                    } else {
                        ocrImageUrl = "";
                        realAnswer = webAnwser;
                    }
                    String str = realAnswer;
                    if (str.endsWith(",")) {
                        str = str.substring(0, str.length() - 1);
                    }
                    String writeModel = "1";
                    if (testMode == 8 || testMode == 105 || "8".equals(pandingImageName)) {
                        writeModel = "0";
                    }
                    if (!TextUtils.isEmpty(str)) {
                        if (!TextUtils.isEmpty(ocrImageUrl)) {
                            webView.loadUrl("javascript:changeCompositionInputStyle(\"" + "1" + "\")");
                            String imageUrl = "https:\\/\\/data.ocr-host.example\\/ocr\\/" + escapeJs(ocrImageUrl);
                            webView.loadUrl("javascript:EditShowImage(\"" + imageUrl + "\",\"" + writeModel + "\")");
                            str = escapeJs(str);
                            webView.loadUrl("javascript:showKeyBoardTextArea(\"" + str + "\",\"" + str.length() + "\",\"" + inputHint + "\")");
                            webView.loadUrl("javascript:compositionOcrSuccesss()");
                            webView.loadUrl("javascript:getEnglishOcrImageUrl(\"" + escapeJs(ocrImageUrl) + "\")");
                        } else {
                            webView.loadUrl("javascript:changeCompositionInputStyle(\"" + "0" + "\")");
                            str = escapeJs(str);
                            // An empty focus id is passed as a quoted string. A non-empty one is
                            // passed unquoted, so it must already be a valid JavaScript
                            // expression.
                            if (TextUtils.isEmpty(inputFocusId)) {
                                webView.loadUrl("javascript:showKeyBoardTextArea(\"" + inputFocusId + "\",\"" + str + "\",\"" + str.length() + "\",\"" + inputHint + "\",\"3\")");
                            } else {
                                webView.loadUrl("javascript:showKeyBoardTextArea(" + inputFocusId + ",\"" + str + "\",\"" + str.length() + "\",\"" + inputHint + "\",\"3\")");
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(ocrImageUrl)) {
                            webView.loadUrl("javascript:changeCompositionInputStyle(\"" + "1" + "\")");
                            String imageUrl = "https:\\/\\/data.ocr-host.example\\/ocr\\/" + escapeJs(ocrImageUrl);
                            webView.loadUrl("javascript:EditShowImage(\"" + imageUrl + "\",\"" + writeModel + "\")");
                            webView.loadUrl("javascript:getEnglishOcrImageUrl(\"" + escapeJs(ocrImageUrl) + "\")");
                        }
                    }
                }
                // Other pages send the whole comma-terminated answer string as a single-element
                // array.
                if (pageState != 2700) {
                    answer = "\"" + escapeJs(answer) + "\"";
                    answer = "new Array(" + answer;
                    answer += ")";
                    webView.loadUrl("javascript:setRecords('" + subType + "'," + answer + ")");
                }
                break;
            case 3:
                Log.e("msg", "test = " + Arrays.toString(result));
                String[] strs = new String[result.length];
                String result_set = "";
                // Unanswered entries become empty strings so strs keeps one slot per entry.
                // result_set is only logged.
                for (int i = 0; i < result.length; i++) {
                    if (result[i].split("#!#").length == 2) {
                        strs[i] = "";
                        result_set += "--------";
                    } else {
                        strs[i] = result[i].split("#!#")[2];
                        result_set += result[i].split("#!#")[2];
                        result_set += "--------";
                    }
                }
                Log.e("msg", "strs = " + Arrays.toString(strs));
                Log.i(">>sf>>", "传入html的答案" + result_set);

                if (pageState == 2300 || "2102".equals(subType) || pageState == 2600 || pageState == 2900 || pageState == 3200) {
                    if (pageState == 2900) {
                        // 2900 pages with a removelist pass the answers through set2900Answer
                        // before sending.
                        if (rxml.removelist != null && rxml.removelist.size() > 0) {
                            List<String> shuzhu = new ArrayList<>();
                            for (int i = 0; i < strs.length; i++) {
                                shuzhu.add(strs[i]);
                            }
                            List<String> list = rxml.set2900Answer(rxml.removelist, shuzhu);
                            // toArray reuses strs when the list fits in it and otherwise allocates
                            // a new array.
                            String[] strs2 = list.toArray(strs);
                            webView.loadUrl("javascript:readunder_isanswered(" + rxml.returnshuzhu1(strs2) + ")");
                        } else {
                            webView.loadUrl("javascript:readunder_isanswered(" + rxml.returnshuzhu1(strs) + ")");
                        }
                    } else if (pageState == 2300 || "2102".equals(subType)) {
                        webView.loadUrl("javascript:Text_Filling_isanswered(" + rxml.returnshuzhu1(strs) + ")");

                    } else if (pageState == 3200) {
                        webView.loadUrl("javascript:Text_Interpert_isanswered(" + rxml.returnshuzhu1(strs) + ")");
                    } else if (pageState == 2600) {
                        if (subType.equals("2606")) {
                            webView.loadUrl("javascript:Text_Filling_isanswered(" + rxml.returnshuzhu1(strs) + ")");
                        } else if (subType.equals("2609")) {
                            webView.loadUrl("javascript:no_submit_2609_answer(" + StringUtils.toJsArrayFromArray(strs) + ")");
                        } else {
                            webView.loadUrl("javascript:no_submit_answer(" + StringUtils.toJsArrayFromArray(strs) + ")");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Escapes a value for use inside a quoted JavaScript string passed through loadUrl. Backslash
     * and both quote kinds are escaped, so the result fits in '...' or "..." literals. Null
     * becomes "".
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    private void setBackground(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; // 0.0~1.0
        // Only exactly 1.0f clears the dim flag. Any other value, even 0.999f, dims what is behind
        // the window.
        if (alpha == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        getWindow().setAttributes(lp);
    }

}
