package com.brivetro.student1.activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.EnglishOcrByUrlBean;
import com.brivetro.student1.entity.ListenHtmlResult;
import com.brivetro.student1.entity.PageBean;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.utils.CompositionDialogHelper;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.ExamScorer;
import com.brivetro.student1.utils.HtmlCreator;
import com.brivetro.student1.utils.HtmlQuestionBuilder;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.ListenHtmlBuilder;
import com.brivetro.student1.utils.RecordUploader;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.view.MyWebView;
import com.ypy.eventbus.EventBus;
import app.net.callback.PracticeContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

public class TestActivity extends ActivityManager implements View.OnClickListener {
    private List<List<String>> answerGroups;
    private ListenHtmlBuilder answerHandler;
    private String knowledgeId;
    private MyWebView webView;
    private HtmlCreator fillHtmlBuilder;
    List<TestInfo> testInfos;
    private List<ListenHtmlResult> listenResults;
    private List<SmartTestInfo> smartTestList;
    private HtmlQuestionBuilder audioHelper;
    String courseCode;
    int testMode;
    private float currentScore;
    private List<Float> scoreList;
    private List<Float> defaultScores;
    private ProgressDialog progressDialog;
    Bundle arguments;
    private String coordinateKey;
    private String answerTypeCode;
    private String submitFlag = "0";
    private String qsContent;
    private String typeId, testId;
    private int paperId;
    private String extra;
    private Date startDate;
    private String pageTitle;
    private PracticeContract imageLoader;
    private RecordUploader homeworkSubmitter;
    private String practiceRecordId;
    private List<String> fileNameList;
    private boolean isSubmitting = false;
    float totalScore;
    String workId;
    String comment = "";
    private int lastTypeCode;
    private String lastQuestionType;
    private ExamAudioPlayer answerHelper;
    private String subType;
    //页面状态：1; 听力答案获取；3:朗读背诵答案获取；4: 主观题获取；5 普通题型答案填充
    private int activeState = 0;
    private int savedIndex = 0;
    private Dialog alertDialog;
    private String scoreMode = "no_wholeScore";
    private StuHttpManager networkClient;
    ExamScorer testCalculator;
    private Recite_DomparseXml reciteParser;
    private ImageUploadHelper networkHelper;
    CompositionDialogHelper compositionHelper;
    private String chapterTitle;
    ArrayList<PageBean> pageBeans;
    private int pageState;
    private String inputHint = "";
    private String inputFocusId = "";
    private String compositionText;
    private Map<String, ArrayList<ArrayList<com.tstudy.blepenlib.data.c_2>>> strokeMap;
    Bitmap bitmap;
    private int currentIndex;
    private SubmitDialog dialogHelper;
    private boolean isFirstLoad = true;
    private boolean isScoreDisplay = true;
    int pageTurnCount = 0;

    /**
     * Decides whether the question order must be shuffled by a server-side random sequence. A seed
     * of 0 means no shuffle. Both paths finish by sending message -1000 to messageHandler.
     */
    private void doOnBackground() {
        boolean jishu = testCalculator.isType1Or105(testMode);
        boolean shu = false;
        String config = "";
        long randSeed = 0;
        if (jishu) {
            workId = arguments.getString("workId");
            config = comment = arguments.getString("config");
            randSeed = testCalculator.getRandSeed(config);
            // A config without a usable seed gives 0, so no progress dialog is shown and no
            // sequence is fetched.
            if (randSeed != 0) {
                shu = true;
                initProgressDialog();
                progressDialog.show();
            }
        } else if (testMode != -1 && testCalculator.isProvince26()) {
            // For province 26 the session start time is the seed, and the same seed is written
            // into comment so the submitted record carries the rand_seed and main type list that
            // produced this order.
            randSeed = startDate.getTime();
            comment = "{\"ops4to3\":{\"rand_seed\":" + randSeed + ",\"test_main_type\":[2100,2200,2800,2900]}} ";
            shu = true;
        }
        final boolean finalShu = shu;
        final long finalY = randSeed;
        // run() is called directly on the Runnable, so getTestData and the start of the sequence
        // request happen on the calling thread, in that order.
        new Runnable() {
            @Override
            public void run() {
                getTestData();

                if (finalShu) {
                    networkClient.fetchRandomSequence(finalY, 100, new StuHttpManager.HttpErrorListCallback() {
                        @Override
                        public void OnHttpError(String errMsg) {
                            // The error path also uses what -1000, but with the error text in obj.
                            // The success path sends an empty message.
                            Message m = messageHandler.obtainMessage();
                            m.what = -1000;
                            m.obj = errMsg;
                            messageHandler.sendMessage(m);
                        }

                        @Override
                        public void onSuccess38(List<String> list) {
                            // The fetched sequence is applied only when test data loaded, so an
                            // empty paper still reaches the -1000 step.
                            if (testInfos != null && testInfos.size() > 0) {
                                testCalculator.fillRemoveStrings(list, testInfos);
                            }
                            messageHandler.sendEmptyMessage(-1000);
                        }
                    });
                } else {
                    messageHandler.sendEmptyMessage(-1000);
                }
            }
        }.run();
    }

    /**
     * The index is saved first and the answer is collected before the view is closed, since
     * collection still sends JS to this webView.
     */
    private void endLastWebView(int TypeCode) {
        savedIndex = TypeCode;
        getCurrentHtmlAnswer();
        closeLastWebView();
    }

    private void englishOcrByUrl(String url) {
        inputHint = url;
        // The stored "choose" value (default 0 when absent) is copied into pageTurnCount before
        // recognition starts.
        final SharedPreferences sh_used = getSharedPreferences("pay", Context.MODE_PRIVATE);
        int choose = sh_used.getInt("choose", 0);
        pageTurnCount = choose;
        englishOcrByUrlto(url);
    }

    /**
     * Recognition takes two steps. The mode "2" call runs first, and the mode "1" call that
     * returns the text runs only when the first result has a non-null last count.
     */
    final void englishOcrByUrlto(final String url) {
        inputHint = url;
        networkHelper.recognizeEnglishOcr("2", testId, url,
                new ImageUploadHelper.EnglishOcrCallback() {
                    @Override
                    public void onSuccess(EnglishOcrByUrlBean bean, final String inputId) {
                        if (bean.getLastCount() != null) {
                            chapterTitle = bean.getLastCount();
                            networkHelper.recognizeEnglishOcr("1", testId, url,
                                    new ImageUploadHelper.EnglishOcrCallback() {
                                        @Override
                                        public void onSuccess(EnglishOcrByUrlBean bean, String gradeId) {
                                            if (bean.getText() != null) {
                                                inputFocusId = gradeId;
                                                //英文识别作文数据处理
                                                compositionText = bean.getText();
                                                if (compositionText != null) {
                                                    //判断英文文章中是否有中文 如果有 请替换或者删除
                                                    Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
                                                    final Matcher m = p.matcher(compositionText);
                                                    if (m.find()) {
                                                        //表示有 先替换去掉 在更新
                                                        View dialog = LayoutInflater.from(TestActivity.this).inflate(R.layout.activity_personaltest_dialog_two, null, false);
                                                        alertDialog = new AlertDialog.Builder(TestActivity.this)
                                                                .setView(dialog)
                                                                .create();
                                                        TextView rl_auto = (TextView) dialog.findViewById(R.id.Onkeydown34);
                                                        TextView rl_manual = (TextView) dialog.findViewById(R.id.Onkeydown43);
                                                        TextView txt_message = (TextView) dialog.findViewById(R.id.Onkeydown37);
                                                        txt_message.setText("您的作文存在非英文字符，请修改识别后的文字或重新上传图片");
                                                        rl_auto.setText("系统自动修改");
                                                        rl_manual.setText("我要自行修改");
                                                        rl_manual.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                //跳转到一个页面 将剩余的内容进行处理
                                                                Intent intent = new Intent(TestActivity.this, IllegalCharactersInCompositionActivity.class);
                                                                // The manual path passes the input id, not the
                                                                // recognised text. The result returns through
                                                                // request code 10000.
                                                                intent.putExtra("text", inputFocusId);
                                                                startActivityForResult(intent, 10000);
                                                                alertDialog.dismiss();
                                                            }
                                                        });
                                                        rl_auto.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                alertDialog.dismiss();
                                                                //自动修改
                                                                String autoText = m.replaceAll("");
                                                                int lenth = autoText.length();
                                                                webView.loadUrl("javascript:showKeyBoardTextArea(" + gradeId + "," + toJsString(autoText) +
                                                                        ",\"" + lenth + "\"," + toJsString(url) + ",\"2\")");
                                                            }
                                                        });
                                                        alertDialog.show();
                                                    } else {
                                                        webView.loadUrl("javascript:showKeyBoardTextArea(" + gradeId + "," + toJsString(compositionText) +
                                                                ",\"" + compositionText.length() + "\"," + toJsString(url) + ",\"2\")");
                                                    }
                                                }
                                                // These run right after the dialog is shown, not
                                                // after the user picks an option. The page is told
                                                // recognition finished before any auto or manual
                                                // edit.
                                                webView.loadUrl("javascript:compositionOcrSuccesss()");
                                                webView.loadUrl("javascript:hideFrame()");
                                            }
                                            // A server message is shown whether or not text was
                                            // recognised.
                                            if (bean.getMessage() != null) {
                                                Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            compositionHelper.showTipMessage(errorMsg);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        compositionHelper.showTipMessage(errorMsg);
                    }
                });
    }

    /**
     * Produces a double-quoted JS string literal for a javascript: URL. U+2028 and U+2029 are
     * escaped on top of JSONObject.quote because they end a line inside a JS string literal.
     * Example: he said "hi" becomes "he said \"hi\"".
     */
    private static String toJsString(String value) {
        return JSONObject.quote(value)
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    private void freeHomeworkTestSubmit() {
        String unitIds = arguments.getString("unitIds");
        boolean isSubmit = arguments.getBoolean("isSubmit");
        boolean isEnd = arguments.getBoolean("isEnd");
        imageLoader.submitTest(isSubmit, isEnd, unitIds, testInfos,
                courseCode, totalScore, testMode, workId, comment,
                new PracticeContract.ResultListener() {
                    @Override
                    public void onSuccess(String msg, String recordId, int gradingMode) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
                        // The title id depends on testMode: workId for modes 1/105, typeId for 2
                        // and 17, paperId for 3, and empty for any other mode.
                        int[] ints = testCalculator.elapsedTime(courseCode);
                        String s = "";
                        if (testCalculator.isType1Or105(testMode)) {
                            s = workId;
                        } else if (testMode == 2 || testMode == 17) {
                            s = typeId;
                        } else if (testMode == 3) {
                            s = paperId + "";
                        }
                        pageTitle = testCalculator.getTitleForType(testMode, s);
                        // The title is built before totalScore is rounded, so it shows the
                        // unrounded total.
                        pageTitle += "（共计" + smartTestList.size() + "小题，总分" + totalScore + "分）";
                        float sumscore = testCalculator.sumScores(testInfos);
                        // Rounds to two decimals, e.g. 87.456 -> round(8745.6)=8746 -> 87.46.
                        totalScore = Math.round(totalScore * 100) / 100f;
                        // Grading mode 1 maps to submit flag "1". Every other mode maps to "0".
                        if (gradingMode == 1) {
                            submitFlag = "1";
                        } else {
                            submitFlag = "0";
                        }
                        imageLoader.saveProgress(gradingMode, submitFlag, recordId,
                                workId, pageTitle, ints[2], sumscore, totalScore, isScoreDisplay);
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed submit closes the activity, and no progress is saved.
                        Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    private void freesubmitHw() {
        dialogHelper.reset();
        // progressDialog must already be created here, because show() is called without a null
        // check.
        progressDialog.show();
        // The uploader is created once and reused for later submits from this screen.
        if (homeworkSubmitter == null) {
            homeworkSubmitter = new RecordUploader(this);
        }
        homeworkSubmitter.submitHomework(workId, practiceRecordId, false, new RecordUploader.SubmitCallback() {
            @Override
            public void onSuccess(String msg) {
                Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new CountEvent(101));
                int[] ints = testCalculator.elapsedTime(courseCode);
                String s = "";
                if (testCalculator.isType1Or105(testMode)) {
                    s = workId;
                } else if (testMode == 2 || testMode == 17) {
                    s = typeId;
                } else if (testMode == 3) {
                    s = "" + paperId;
                }
                pageTitle = testCalculator.getTitleForType(testMode, s);
                pageTitle += "（共计" + smartTestList.size() + "小题，总分" + totalScore + "分）";
                float sumscore = testCalculator.sumScores(testInfos);
                totalScore = Math.round(totalScore * 100) / 100f;
                boolean isSubmit = arguments.getBoolean("isSubmit");
                arguments.getBoolean("isEnd");
                int result = 0;
                // Here the flag comes from the launch argument isSubmit rather than the server:
                // not submitting gives result 1 and flag "1".
                if (!isSubmit) {
                    result = 1;
                    submitFlag = "1";
                } else {
                    submitFlag = "0";
                }
                // This exact server text means the score is below the pass line. The screen closes
                // without saving progress.
                if (msg != null && msg.equals("未达到提交分数线，暂时不能提交，继续努力！")) {
                    finish();
                } else {
                    imageLoader.saveProgress(result, submitFlag, practiceRecordId,
                            workId, pageTitle, ints[2], sumscore, totalScore, isScoreDisplay);
                }
            }

            @Override
            public void onFail(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                // Closes on failure even when no message was shown.
                finish();
            }
        });
    }

    /**
     * Turns a zero-based index into a Chinese ordinal numeral: 0 -> 一, 9 -> 十, 10 -> 十一, 19 -> 二十,
     * 104 -> 一百零五, 115 -> 一百一十六. order must be at least 0. For order+1 of 1000 or more the result
     * is "".
     */
    private String getBigOrder(int order) {
        order = order + 1;
        int lea;
        String[] smallNum = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String result = "";
        if (order < 10) {
            result = smallNum[order - 1];
        } else if (order == 10) {
            result = "十";
        } else if (10 < order && order < 100) {
            String temp = String.valueOf(order);
            int left = Integer.parseInt(temp.substring(0, 1));
            lea = Integer.parseInt(temp.substring(1, 2));
            if (lea == 0) {
                result = smallNum[left - 1] + "十";
            } else if (left == 1) {
                result = "十" + smallNum[lea - 1];
            } else {
                result = smallNum[left - 1] + "十" + smallNum[lea - 1];
            }
        } else if (order == 100) {
            result = "一百";
        } else if (100 < order && order < 1000) {
            String temp = String.valueOf(order);
            int left = Integer.parseInt(temp.substring(0, 1));
            lea = Integer.parseInt(temp.substring(1, 2));
            int tidy = Integer.parseInt(temp.substring(2, 3));
            if (lea == 0) {
                if (tidy == 0) {
                    result = smallNum[left - 1] + "百";
                } else {
                    // A zero tens digit is spoken as 零 between hundreds and units.
                    result = smallNum[left - 1] + "百" + "零" + smallNum[tidy - 1];
                }
            } else {
                if (tidy == 0) {
                    result = smallNum[left - 1] + "百" + smallNum[lea - 1] + "十";
                } else {
                    result = smallNum[left - 1] + "百" + smallNum[lea - 1] + "十" + smallNum[tidy - 1];
                }
            }

        }
        return result;
    }

    /**
     * Builds {coordinateKey: {"points": [[{x,y,c,w}, ...], ...]}, "is_edit_data": 1}, with one
     * inner array per stroke. Colour and width are fixed for every point. Any exception, including
     * a null list or key, makes the return value the exception message instead of JSON.
     */
    private String getCoodinateInfosStr(ArrayList<ArrayList<com.tstudy.blepenlib.data.c_2>> list) {
        String cInfosstr = "";
        try {
            Log.d("TestActivity", "getCoodinateInfosStr: " + list.size());
            JSONArray cInfosArry = new JSONArray();
            for (ArrayList<com.tstudy.blepenlib.data.c_2> points : list) {
                JSONArray lineArry = new JSONArray();
                for (int j = 0; j < points.size(); j++) {
                    // first and last points at the origin are skipped
                    if (j == 0 || j == points.size() - 1) {
                        if (points.get(j).c == 0 && points.get(j).d == 0)
                            continue;
                    }
                    JSONObject point = new JSONObject();
                    int x = points.get(j).c;
                    int y = points.get(j).d;
                    point.put("x", x);
                    point.put("y", y);
                    point.put("c", "#1f3133");
                    point.put("w", 2);
                    lineArry.put(point);
                }
                cInfosArry.put(lineArry);
            }
            JSONObject coordinateinfo = new JSONObject();
            coordinateinfo.put("points", cInfosArry);


            JSONObject sReuslt = new JSONObject();
            sReuslt.put(coordinateKey, coordinateinfo);
            sReuslt.put("is_edit_data", 1);
            cInfosstr = sReuslt.toString();
        } catch (Exception e) {
            cInfosstr = e.getMessage();
        }
        Log.d("TestActivity", "getCoodinateInfosStr: " + cInfosstr);
        return cInfosstr;
    }

    /**
     * Asks the page for the current question's answer. Most branches only trigger JS, and the
     * answer comes back asynchronously. The score and test id come from currentIndex, while the
     * spoken branch reads the question number at savedIndex.
     */
    private void getCurrentHtmlAnswer() {
        float score = testInfos.get(currentIndex).getScore();
        extra = testInfos.get(currentIndex).getTestId();
        // The type codes are saved before the switch so callbacks from the page can tell which
        // question they belong to.
        lastTypeCode = pageState;
        lastQuestionType = subType;
        currentScore = score;
        // A score of 0 means the question is scored per blank, using the default per-blank scores.
        if (score == 0) {
            scoreList = defaultScores;
        }
        // During submission the JS bridge is checked before any answer is requested.
        if (isSubmitting) {
            checkJsBack();
        }
        switch (activeState) {
            case 1:
                listenResults = answerHandler.results;
                answerHandler.sendResultToWeb(webView, subType);
                break;
            case 2:
                if (testCalculator.isSpecialSubType(subType)) {
                    webView.loadUrl("javascript:getuseranswer()");
                } else {
                    answerHelper.setSpokenWholeScore2(scoreMode);
                    String[] ansStr = answerHelper.getSpokenAnswer2(this.testId, this.testInfos.get(this.savedIndex).getQsNum(), currentScore, scoreList, subType);
                    setAnswer(ansStr);
                }

                break;
            case 3:
                answerGroups = reciteParser.xml.getAnswerlist();
                // Within this branch pageState 2900 is tested first, so 2102 on a 2900 page looks
                // up the answer rather than filling text.
                if (pageState == 2300 || "2102".equals(subType)) {
                    answerTypeCode = subType;
                    if (pageState == 2900) {
                        webView.loadUrl("javascript:readunder_lookans()");
                    } else if (pageState == 2300 || "2102".equals(answerTypeCode)) {
                        webView.loadUrl("javascript:Text_Filling_setre()");
                    } else if (pageState == 3200) {
                        webView.loadUrl("javascript:Text_Interpert_setwh()");
                    } else if (pageState == 2600) {
                        if (subType.equals("2606")) {
                            webView.loadUrl("javascript:Text_Filling_setre()");
                        } else if (subType.equals("2609")) {
                            webView.loadUrl("javascript:get2609useranswer()");
                        } else {
                            webView.loadUrl("javascript:getuseranswer()");
                        }
                    }
                } else if (pageState == 2600 || pageState == 2900 || pageState == 3200) {
                    answerTypeCode = subType;
                    if (pageState == 2900) {
                        webView.loadUrl("javascript:readunder_lookans()");
                    } else if (pageState == 2300 || "2102".equals(answerTypeCode)) {
                        webView.loadUrl("javascript:Text_Filling_setre()");
                    } else if (pageState == 3200) {
                        webView.loadUrl("javascript:Text_Interpert_setwh()");
                    } else if (pageState == 2600) {
                        if (subType.equals("2606")) {
                            webView.loadUrl("javascript:Text_Filling_setre()");
                        } else if (subType.equals("2609")) {
                            webView.loadUrl("javascript:get2609useranswer()");
                        } else {
                            webView.loadUrl("javascript:getuseranswer()");
                        }
                    }
                }
                break;
            case 4:
                // A score of 0 sends the per-blank scores joined with a trailing "#", e.g. [2.0,
                // 3.0] -> "2.0#3.0#". scoreList must then be non-empty, because get(0) runs first.
                if (currentScore == 0) {
                    String answerStr = "";
                    float totalscore = scoreList.get(0);
                    for (Float ans : scoreList) {
                        answerStr = answerStr + ans + "#";
                    }
                    webView.loadUrl("javascript:submit2(" + pageState + ",'" + answerStr + "')");
                } else {
                    webView.loadUrl("javascript:submit(" + pageState + ",'" + currentScore + "')");
                }
                break;
            case 5:
                if (currentScore == 0) {
                    float totalscore = scoreList.get(0);
                    String answerStr = "";
                    for (Float ans : scoreList) {
                        answerStr = answerStr + ans + "#";
                    }
                    Log.i("info", "111111===" + answerStr);
                    webView.loadUrl("javascript:showResults2('" + subType + "','" + answerStr + "')");
                } else {
                    Log.i("info", "22222===" + score);
                    // Subtype 3001 always gets five blanks worth 1.0 each, whatever its stored
                    // score.
                    if (subType.equals("3001")) {
                        webView.loadUrl("javascript:showResults2('" + subType + "','1.0#1.0#1.0#1.0#1.0#')");
                    } else {
                        webView.loadUrl("javascript:showResults('" + subType + "','" + currentScore + "')");
                    }
                }
                break;
            default:
                break;

        }
    }

}
