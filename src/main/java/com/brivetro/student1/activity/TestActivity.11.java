package com.brivetro.student1.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.brivetro.student1.entity.CosBean;
import com.brivetro.student1.entity.OssBean;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.utils.CloudConfigFetcher;
import com.brivetro.student1.utils.FileUtils;
import com.brivetro.student1.utils.OkHttpUploader;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.NewCanvasFrame;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends ActivityManager implements View.OnClickListener {
    int testIndex;
    String workId;
    TestRecordHelper testCalculator;
    Map<String, String> imageUrlMap;
    List<Map<String, String>> answerMaps;
    PopupWindow smartNotePopup;
    private CloudConfigFetcher ossUploader;
    OkHttpUploader bitmapHelper;
    NewCanvasFrame canvasFrame;


    private MyWebView webView;
    private TestInfo currentTest;
    private AlertDialog.Builder dialogBuilder;
    private LinearLayout contentLayout;
    private String testId;
    private boolean autoSubmit = true;
    /**
     * Becomes true only at the end of webviewFinish, after every page setup call has been queued.
     */
    private boolean isFinished = false;
    private int initialMode;
    private float currentScore;
    private int testMode;
    private int pageState;
    private String subType;
    private int questionOffset;
    private String subDes;
    private int currentIndex;
    String courseCode;
    private String[] correctAnswers;
    private List<Float> scoreList;
    private String answerTypeCode;
    float totalScore;
    String imageDir = "";
    {
        // Runs during construction, after the superclass is built and before onCreate, so
        // maxFileSize is read once here. Later changes to it do not move imageDir.
        imageDir = StorageUtils.getResourceRoot(maxFileSize) + "Resource/images/";
    }
    private String coordinateKey;
    private Map<String, ArrayList<ArrayList<com.tstudy.blepenlib.data.c_2>>> strokeMap;
    Bundle arguments;
    List<TestInfo> testInfos;
    public int activeTab = 0;
    String comment = "";
    private String[] imageNames;

    /**
     * Selects which JavaScript entry point webviewFinish calls. Any value outside 1 to 5 calls
     * none, but the current test's state is still restored.
     */
    private int activeState = 0;


    /**
     * Starts the page script for the loaded test and then restores the per-test UI state. The
     * loadUrl calls run in the order written, so a later call can rely on the state an earlier one
     * set up.
     */
    private void webviewFinish() {
        switch (activeState) {
            case 1:
                webView.loadUrl("javascript:Listenloaded()");
                break;
            case 2:
                // The speak-listen check comes first, so a speak-listen subtype never reaches the
                // 7101 to 7107 branch even if its code is in that list.
                if (testCalculator.isSpeakListenType(subType)) {
                    webView.loadUrl("javascript:Speak_listen_load()");
                    webView.loadUrl("javascript:addquestion(1,1)");
                } else if (subType.equals("7101")|| subType.equals("7102")||subType.equals("7103")||subType.equals("7104")||subType.equals("7105")||subType.equals("7106")||subType.equals("7107")){
                    webView.loadUrl("javascript:load('1')");
                }
                else {
                    webView.loadUrl("javascript:spoken_load()");
                    // testId must be at least two characters long, or substring throws
                    // StringIndexOutOfBoundsException. The two-character prefix picks whether the
                    // hidden-view script runs. Under prefix "16", subtype 1603 is the one case
                    // that keeps it visible.
                    if ("15".equals(testId.substring(0, 2))) {
                        webView.loadUrl("javascript:androidHiddenJS()");
                    } else if ("16".equals(testId.substring(0, 2))) {
                        if (!subType.equals("1603")) {
                            webView.loadUrl("javascript:androidHiddenJS()");
                        }
                    }
                    // The practice-again script is added only when initialMode is 0.
                    if (initialMode == 0) {
                        webView.loadUrl("javascript:androidPracticeAgainJS()");
                    }
                }
                break;
            case 3:
                if (pageState == 2900) {
                    webView.loadUrl("javascript:readunder_body()");
                } else if (pageState == 2600) {
                    if (subType.equals("2606")) {
                        webView.loadUrl("javascript:Text_Filling_load()");
                    } else
                        webView.loadUrl("javascript:load()");
                } else if (pageState == 2300 || ("2102").equals(subType)) {
                    webView.loadUrl("javascript:Text_Filling_load()");
                } else if (pageState == 3200) {
                    webView.loadUrl("javascript:Text_Interpert_load()");
                }
                break;
            case 4:
                // questionOffset is pasted into the script as a bare number, for example
                // gettiaohao(3).
                webView.loadUrl("javascript:gettiaohao(" + questionOffset + ")");
                break;
            case 5:
                webView.loadUrl("javascript:init()");
                break;
        }
        // currentIndex must be a valid index into testInfos, or get throws. currentTest is
        // reassigned here whatever activeState was.
        currentTest = testInfos.get(currentIndex);
        int height = currentTest.getSliderHeight();
        // A height of 0 or below leaves the slider as it is.
        if (height > 0) {
            setSliderHeight(height);
        }
        if (questionOffset > 0) {
            showXiaoti();
        }
        // A previous result is restored only when one exists. A null result list skips parsing
        // entirely.
        if (currentTest.getResultList() != null) {
            String[] temp = testCalculator.parseResultList(currentTest.getResultList());
            setLastRecord(currentTest, temp);
        }
        isFinished = true;
    }

    @JavascriptInterface
    public void callback2Android(String[] arrayStr) {
        for (int i = 0; i < arrayStr.length; i++) {
            if (currentScore == 0f) {
                arrayStr[i].replace(arrayStr[i].substring(arrayStr[i].indexOf("#!#") + 3, arrayStr[i].lastIndexOf("#!#")), scoreList.get(i) + "");
            } else {
                arrayStr[i].replace(arrayStr[i].substring(arrayStr[i].indexOf("#!#") + 3, arrayStr[i].lastIndexOf("#!#")), currentScore + "");
            }
        }
        imageNames = new String[arrayStr.length];
        // arrayStr must hold at least one element, or this write throws
        // ArrayIndexOutOfBoundsException before any type check.
        imageNames[0] = "";
        // 检查答案类型
        if (answerTypeCode.equals("2401") ||
                answerTypeCode.equals("2101") ||
                answerTypeCode.equals("2103") || answerTypeCode.equals("2105") ||
                answerTypeCode.equals("2402") ||
                answerTypeCode.equals("2102") ||
                answerTypeCode.equals("3002") ||
                answerTypeCode.equals("3005") ||
                answerTypeCode.equals("2405")) {

            // 提取每项 "#!#" 之后的第三段内容
            if (arrayStr.length == 1) {
                // Only an entry that splits into exactly three parts yields a name. "a#!#b#!#c"
                // gives "c". "a#!#b#!#" gives "", because split drops trailing empty strings and
                // leaves two parts. Entries with no separator also give "".
                if (arrayStr[0].split("#!#").length == 3) {
                    imageNames[0] = arrayStr[0].split("#!#")[2];
                } else {
                    imageNames[0] = "";
                }
            } else {
                imageNames = new String[arrayStr.length];
                for (int i = 0; i < arrayStr.length; i++) {
                    if (arrayStr[i].split("#!#").length == 3) {
                        imageNames[i] = arrayStr[i].split("#!#")[2];
                    } else {
                        imageNames[i] = "";
                    }
                }
            }

            // 根据不同的答案类型处理结果
            if ("2103".equals(answerTypeCode) || "2105".equals(answerTypeCode)) {
                // 2103 and 2105 share the same grader. The other listed codes, apart from 2101,
                // fall through to the default grader.
                setAnswer(testCalculator.gradeAnswersFor2103(
                        imageNames, correctAnswers, scoreList, currentScore));
            } else if ("2101".equals(answerTypeCode)) {
                setAnswer(testCalculator.gradeAnswersFor2101(
                        imageNames, correctAnswers, scoreList, currentScore));
            } else {
                // 默认处理
                setAnswer(testCalculator.gradeAnswers(
                        imageNames, correctAnswers, scoreList, currentScore));
            }
        } else {
            // Answer types outside the list are handed to setAnswer as the raw page strings, with
            // no field extraction or grading here.
            setAnswer(arrayStr);
        }
    }

    @JavascriptInterface
    public void compositionChangeInput(String str) {
        // Hands the work to messageHandler instead of acting on the bridge thread. arg2 takes
        // activeTab as it is at call time, not when the message is handled.
        Message msgCopy = messageHandler.obtainMessage();
        msgCopy.what = -1500;
        msgCopy.obj = str;
        msgCopy.arg1 = 10;
        msgCopy.arg2 = activeTab;
        messageHandler.sendMessage(msgCopy);
    }

    @JavascriptInterface
    public void changeToHalfAlpha() {
        Message msgCopy = messageHandler.obtainMessage();
        // This message carries only its what code. The handler decides what -700 does.
        msgCopy.what = -700;
        messageHandler.sendMessage(msgCopy);
    }

    @JavascriptInterface
    public void changeNoAlpha() {
        Message msgCopy = messageHandler.obtainMessage();
        msgCopy.what = -800;
        messageHandler.sendMessage(msgCopy);
    }

    @JavascriptInterface
    public void OCRImageByUrl(String str) {
        Message msgCopy = messageHandler.obtainMessage();
        msgCopy.what = -1400;
        msgCopy.obj = str;
        msgCopy.arg1 = 10;
        messageHandler.sendMessage(msgCopy);
    }


    @JavascriptInterface
    public void closeKeyboard() {
        Message msgCopy = messageHandler.obtainMessage();
        msgCopy.what = -600;
        messageHandler.sendMessage(msgCopy);
    }

    /**
     * Uploads the canvas bitmap. The OSS config takes precedence: the COS branch runs only when
     * ossConfBean is null and stsConfBean is not. If the save fails or both configs are null,
     * neither branch runs. Nothing is uploaded and this method dismisses nothing.
     */
    public void SaveImgAndOss(File file, OssBean ossConfBean,
                                   CosBean stsConfBean) {
        Bitmap saveImage = canvasFrame.bitmapHolder.bitmap;
        // The timestamp has one-second resolution, so two saves in the same second resolve to the
        // same file name.
        File imgPath = FileUtils.createFileInDir(imageDir, "image" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date()) + ".png");
        Log.d("TestActivity", "SaveImgAndOss:saveImage: " + imgPath.getAbsolutePath() + (saveImage != null) + imgPath.exists());
        // PNG is lossless, and Bitmap.compress ignores the quality argument for it. The 100 has no
        // effect.
        boolean saveFlag = saveBitmapToFile(saveImage, imgPath.getAbsolutePath(), Bitmap.CompressFormat.PNG, 100);
        if (saveFlag && imgPath.exists() && ossConfBean != null) {
            Log.d("TestActivity", "SaveImgAndOss:saveImage: " + FileUtils.getFileSizeInUnit(imgPath.getAbsolutePath(), 3));
            // Both branches make the same fetch. In this branch only onOssConfig acts, and
            // onCosConfig is left empty.
            ossUploader.fetchOssConfig(imgPath.getName(), 0, 1, new CloudConfigFetcher.OssConfCallback() {
                @Override
                public void onOssConfig(OssBean uploadConf) {
                    Log.d("TestActivity", "SaveImgAndOss:OssBean " + uploadConf);

                    OssBean.DataBean data = uploadConf.getData();
                    Map<String, String> note_params = new HashMap<>();
                    // These keys are sent as the signed form fields. Their names must match what
                    // the storage endpoint expects, so they cannot be renamed freely.
                    note_params.put("OSSAccessKeyId", data.getOSSAccessKeyId());
                    note_params.put("key", data.getKey());
                    note_params.put("policy", data.getPolicy());
                    note_params.put("signature", data.getSignature());
                    note_params.put("expire", data.getExpire());
                    bitmapHelper.uploadImage(
                            data.getUrl(),
                            imgPath,
                            imgPath.getName(),
                            note_params, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // imgPath.delete() runs as part of building this log message.
                                    // Removing or reordering the log line would leave the local
                                    // PNG behind. The success path never deletes it.
                                    Log.e("TestActivity", "SaveImgAndOss:onFailure: " + e.getMessage() + imgPath.delete());
                                    dismissProgressDialog();
                                    // OkHttp delivers callbacks on its own worker thread, so the
                                    // Toast and popup changes must be posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // OkHttp calls onResponse for every HTTP status. The body can
                                    // be consumed only once, and this log consumes it.
                                    Log.d("TestActivity", "SaveImgAndOss:onResponse: " + response.body().string());
                                    // 构建 noteCoordinate 数组
                                    JSONArray noteCoordinate = new JSONArray();
                                    JSONObject item = new JSONObject();
                                    try {
                                        // file_name comes from the config passed in by the caller.
                                        // img_name comes from the config fetched for this upload.
                                        // The two are easy to swap.
                                        item.put("file_name", ossConfBean.getData().getFileName());
                                        item.put("img_name", uploadConf.getData().getFileName());
                                        item.put("pa", coordinateKey);
                                        noteCoordinate.put(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Records are built on the OkHttp thread, using field values
                                    // as they stand when the response arrives, not when the upload
                                    // started.
                                    final float allScore = testCalculator.sumScores(testInfos);
                                    final String workIdFinal = workId;
                                    final String unitIdFinal = arguments.getString("unitIds");
                                    final String nameFinal = uploadConf.getData().getFileName();
                                    final String nameNoteFinal = ossConfBean.getData().getFileName();

                                    final ArrayList<String> pageIds = new ArrayList<>();
                                    pageIds.add(coordinateKey);

                                    dismissProgressDialog();

                                    // 上传实体
                                    imageUrlMap = testCalculator.buildUploadPracticeMap(unitIdFinal,
                                            testIndex + "", courseCode, totalScore, allScore, testMode, workIdFinal, comment);
                                    answerMaps = testCalculator.buildSmartRecords(testMode,
                                            testInfos, testIndex + "", "1", nameFinal, nameNoteFinal, pageIds);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业成功", Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }
                            });
                }

                // This OSS branch does nothing on a COS config.
                @Override
                public void onCosConfig(CosBean cosConfBean) {

                }

                // As in onFailure, the local file is deleted inside the log expression.
                @Override
                public void onError(String info) {
                    Log.e("TestActivity", "SaveImgAndOss:onFailure:info " + info + imgPath.delete());
                    dismissProgressDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + info, Toast.LENGTH_SHORT).show();
                            smartNotePopup.dismiss();
                            backgroundAlpha(1f);
                        }
                    });
                }
            });
        } else if (saveFlag && imgPath.exists() && stsConfBean != null) {
            // COS branch: onCosConfig does the work, and onOssConfig is left empty.
            Log.d("TestActivity", "SaveImgAndCos:saveImage: " + FileUtils.getFileSizeInUnit(imgPath.getAbsolutePath(), 3));
            ossUploader.fetchOssConfig(imgPath.getName(), 0, 1, new CloudConfigFetcher.OssConfCallback() {
                @Override
                public void onError(String info) {
                    Log.e("TestActivity", "SaveImgAndCos:onFailure:info " + info + imgPath.delete());
                    dismissProgressDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + info, Toast.LENGTH_SHORT).show();
                            smartNotePopup.dismiss();
                            backgroundAlpha(1f);
                        }
                    });
                }

                @Override
                public void onCosConfig(CosBean uploadConf) {
                    Log.d("TestActivity", "SaveImgAndCos:Cos " + uploadConf);
                    CosBean.Data data = uploadConf.getData();
                    Map<String, String> params = new HashMap<>();
                    // COS-style signed form fields. The key names must match what the endpoint
                    // expects.
                    params.put("key", data.getCosKey());
                    params.put("q-sign-algorithm", data.getQSignAlgorithm());
                    params.put("q-ak", data.getQAk());
                    params.put("q-key-time", data.getQKeyTime());
                    params.put("q-signature", data.getQSignature());
                    params.put("policy", data.getPolicy());
                    // 异步上传图片
                    bitmapHelper.uploadImage(
                            data.getUrl(),
                            imgPath,
                            imgPath.getName(),
                            params,
                            new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // The local PNG is deleted only as a side effect of this log
                                    // expression.
                                    Log.e("TestActivity", "SaveImgAndCos:onFailure: " + e.getMessage() + imgPath.delete());
                                    dismissProgressDialog();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // Reading the body here consumes it. The status code is not
                                    // inspected on this path.
                                    Log.d("TestActivity", "SaveImgAndCos:onResponse: " + response.body().string());
                                    // 构建 noteCoordinate 数组
                                    JSONArray noteCoordinate = new JSONArray();
                                    JSONObject item = new JSONObject();
                                    try {
                                        // file_name comes from stsConfBean, the caller's COS
                                        // config. img_name comes from the config fetched for this
                                        // upload.
                                        item.put("file_name", stsConfBean.getData().getFileName());
                                        item.put("img_name", uploadConf.getData().getFileName());
                                        item.put("pa", coordinateKey);
                                        noteCoordinate.put(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    final float allScore = testCalculator.sumScores(testInfos);
                                    final String workIdFinal = workId;
                                    final String unitIdFinal = arguments.getString("unitIds");
                                    final String nameFinal = uploadConf.getData().getFileName();
                                    final String nameNoteFinal = stsConfBean.getData().getFileName();

                                    final ArrayList<String> pageIds = new ArrayList<>();
                                    pageIds.add(coordinateKey);

                                    dismissProgressDialog();

                                    // 上传实体
                                    imageUrlMap = testCalculator.buildUploadPracticeMap(unitIdFinal,
                                            testIndex + "", courseCode, totalScore, allScore, testMode, workIdFinal, comment);
                                    answerMaps = testCalculator.buildSmartRecords(testMode,
                                            testInfos, testIndex + "", "1", nameFinal, nameNoteFinal, pageIds);


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业成功", Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }
                            }
                    );
                }

                @Override
                public void onOssConfig(OssBean ossConf) {

                }

            });
        }
    }

    /**
     * Per-page version of SaveImgAndOss. The bitmap comes from noteBitmapMap under pageId, and
     * pageId replaces coordinateKey in the records. The same precedence applies: OSS when
     * ossConfBean is set, otherwise COS when stsConfBean is set.
     */
    public void SaveImgAndOssMuPage(File file, OssBean ossConfBean,
                                         CosBean stsConfBean, String pageId, Map<String, Bitmap> noteBitmapMap,
                                         Map<String, Integer> index_map) {
        // A pageId missing from the map yields a null bitmap here.
        Bitmap saveImage = noteBitmapMap.get(pageId);
        // The pageId suffix keeps different pages saved in the same second from sharing a name.
        // Two saves of the same page in one second still collide.
        File imgPath = FileUtils.createFileInDir(imageDir, "image" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date())+"_"+pageId + ".png");
        Log.d("TestActivity", "SaveImgAndOss:saveImage: " + imgPath.getAbsolutePath() + (saveImage != null) + imgPath.exists());
        boolean saveFlag = saveBitmapToFile(saveImage, imgPath.getAbsolutePath(), Bitmap.CompressFormat.PNG, 100);
        if (saveFlag && imgPath.exists() && ossConfBean != null) {
            Log.d("TestActivity", "SaveImgAndOssMuPage:saveImage: " + FileUtils.getFileSizeInUnit(imgPath.getAbsolutePath(), 3));
            // Only onOssConfig acts in this branch.
            ossUploader.fetchOssConfig(imgPath.getName(), 0, 1, new CloudConfigFetcher.OssConfCallback() {
                @Override
                public void onOssConfig(OssBean uploadConf) {
                    Log.d("TestActivity", "SaveImgAndOssMuPageBean: " + uploadConf);

                    OssBean.DataBean data = uploadConf.getData();
                    Map<String, String> note_params = new HashMap<>();
                    note_params.put("OSSAccessKeyId", data.getOSSAccessKeyId());
                    note_params.put("key", data.getKey());
                    note_params.put("policy", data.getPolicy());
                    note_params.put("signature", data.getSignature());
                    note_params.put("expire", data.getExpire());
                    bitmapHelper.uploadImage(
                            data.getUrl(),
                            imgPath,
                            imgPath.getName(),
                            note_params, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // The delete runs inside the log concatenation, so the local
                                    // file is kept on success and removed on failure.
                                    Log.e("TestActivity", "SaveImgAndOssMuPage:onFailure: " + e.getMessage() + imgPath.delete());
                                    dismissProgressDialog();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    Log.d("TestActivity", "SaveImgAndOssMuPage:onResponse: " + response.body().string());
                                    // 构建 noteCoordinate 数组
                                    JSONArray noteCoordinate = new JSONArray();
                                    JSONObject item = new JSONObject();
                                    try {
                                        item.put("file_name", ossConfBean.getData().getFileName());
                                        item.put("img_name", uploadConf.getData().getFileName());
                                        // The page id goes into "pa" here, where the single-page
                                        // method uses coordinateKey.
                                        item.put("pa", pageId);
                                        noteCoordinate.put(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    final float allScore = testCalculator.sumScores(testInfos);
                                    final String workIdFinal = workId;
                                    final String unitIdFinal = arguments.getString("unitIds");
                                    final String nameFinal = uploadConf.getData().getFileName();
                                    final String nameNoteFinal = ossConfBean.getData().getFileName();

                                    final ArrayList<String> pageIds = new ArrayList<>();
                                    // Exactly one page per call, so buildSmartRecords always
                                    // receives a one-element list from this method.
                                    pageIds.add(pageId);

                                    dismissProgressDialog();

                                    // 上传实体
                                    imageUrlMap = testCalculator.buildUploadPracticeMap(unitIdFinal,
                                            testIndex + "", courseCode, totalScore, allScore, testMode, workIdFinal, comment);
                                    answerMaps = testCalculator.buildSmartRecords(testMode,
                                            testInfos, testIndex + "", "1", nameFinal, nameNoteFinal, pageIds);


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业成功", Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }
                            });
                }

                @Override
                public void onCosConfig(CosBean cosConfBean) {

                }

                @Override
                public void onError(String info) {
                    Log.e("TestActivity", "SaveImgAndOssMuPage:onFailure:info " + info + imgPath.delete());
                    dismissProgressDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + info, Toast.LENGTH_SHORT).show();
                            smartNotePopup.dismiss();
                            backgroundAlpha(1f);
                        }
                    });
                }
            });
        } else if (saveFlag && imgPath.exists() && stsConfBean != null) {
            Log.d("TestActivity", "SaveImgAndCosMuPageCos:saveImage: " + FileUtils.getFileSizeInUnit(imgPath.getAbsolutePath(), 3));
            // Only onCosConfig acts in this branch, and onOssConfig is empty.
            ossUploader.fetchOssConfig(imgPath.getName(), 0, 1, new CloudConfigFetcher.OssConfCallback() {
                @Override
                public void onOssConfig(OssBean ossConf) {
                }

                @Override
                public void onError(String info) {
                    // The delete inside the log expression removes the local file on a config
                    // error.
                    Log.e("TestActivity", "SaveImgAndCosMuPage:onFailure:info " + info + imgPath.delete());
                    dismissProgressDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + info, Toast.LENGTH_SHORT).show();
                            smartNotePopup.dismiss();
                            backgroundAlpha(1f);
                        }
                    });
                }

                @Override
                public void onCosConfig(CosBean uploadConf) {
                    Log.d("TestActivity", "SaveImgAndCosMuPage:Cos " + uploadConf);
                    CosBean.Data data = uploadConf.getData();
                    Map<String, String> params = new HashMap<>();
                    // Same signed form fields as the single-page COS upload.
                    params.put("key", data.getCosKey());
                    params.put("q-sign-algorithm", data.getQSignAlgorithm());
                    params.put("q-ak", data.getQAk());
                    params.put("q-key-time", data.getQKeyTime());
                    params.put("q-signature", data.getQSignature());
                    params.put("policy", data.getPolicy());
                    // 异步上传图片
                    bitmapHelper.uploadImage(
                            data.getUrl(),
                            imgPath,
                            imgPath.getName(),
                            params,
                            new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // The local PNG is removed as part of this log expression.
                                    Log.e("TestActivity", "SaveImgAndCosMuPage:onFailure: " + e.getMessage() + imgPath.delete());
                                    dismissProgressDialog();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // The body is consumed by this log, whatever the status code.
                                    Log.d("TestActivity", "SaveImgAndCosMuPage:onResponse: " + response.body().string());
                                    // 构建 noteCoordinate 数组
                                    JSONArray noteCoordinate = new JSONArray();
                                    JSONObject item = new JSONObject();
                                    try {
                                        // file_name comes from the caller's COS config, and
                                        // img_name from the one fetched for this upload.
                                        item.put("file_name", stsConfBean.getData().getFileName());
                                        item.put("img_name", uploadConf.getData().getFileName());
                                        item.put("pa", pageId);
                                        noteCoordinate.put(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    final float allScore = testCalculator.sumScores(testInfos);
                                    final String workIdFinal = workId;
                                    final String unitIdFinal = arguments.getString("unitIds");
                                    final String nameFinal = uploadConf.getData().getFileName();
                                    final String nameNoteFinal = stsConfBean.getData().getFileName();

                                    final ArrayList<String> pageIds = new ArrayList<>();
                                    pageIds.add(pageId);

                                    dismissProgressDialog();

                                    // 上传实体
                                    imageUrlMap = testCalculator.buildUploadPracticeMap(unitIdFinal,
                                            testIndex + "", courseCode, totalScore, allScore, testMode, workIdFinal, comment);
                                    answerMaps = testCalculator.buildSmartRecords(testMode,
                                            testInfos, testIndex + "", "1", nameFinal, nameNoteFinal, pageIds);


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业成功", Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }
                            }
                    );
                }

            });
        }
    }


    //修改背景的透明度
    public void backgroundAlpha(float bgAlpha) {
        // Every upload outcome calls this with 1f to return the window to full opacity after the
        // popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // FLAG_DIM_BEHIND is added on every call and never cleared here. The alpha value decides
        // how the window appears.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

}
