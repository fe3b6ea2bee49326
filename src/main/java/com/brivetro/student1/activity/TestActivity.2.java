package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.StartCompetitionBean;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.brivetro.student1.utils.CompositionDialogHelper;
import com.brivetro.student1.utils.CloudConfigFetcher;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.FileUtils;
import com.brivetro.student1.utils.FileZipper;
import com.brivetro.student1.utils.HtmlQuestionBuilder;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.KeyboardUtils;
import com.brivetro.student1.utils.PracticeSubmitter;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.TimeView;
import com.brivetro.student1.view.ReadModeDialog;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.CompetitionDialog;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.PenPoint;
import app.net.callback.PracticeContract;
import ble.pen.BlePenStreamManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TestActivity extends ActivityManager implements View.OnClickListener{


    private String answerTypeCode;

    private MyApplication app = MyApplication.getInstance();
    Bundle arguments;
    //布局控件
    private RelativeLayout bottomLayout;
    private TextView currentNumView;
    private TextView nextButton;
    private TimeView timeView;
    private ExamAudioPlayer answerHelper;
    private MyWebView webView;

    CompositionDialogHelper errorHandler;
    private ImageUploadHelper networkHelper;
    private CloudConfigFetcher ossUploader;
    //进度条框
    private ProgressDialog progressDialog;
    //本次练习是否为历史最优成绩
    private boolean isHighestScore;
    private List<SmartTestInfo> smartTestList;
    String workId;
    String courseCode;

    TestRecordHelper testCalculator;

    int testIndex;
    List<TestInfo> testInfos; //考试题目列表
    private String lastQuestionType;

    /**
     * 页面相关变量
     */
    //表示当前的大标题
    private String pageTitle;
    int testMode;
    //当前是第几个大题
    private int currentIndex;
    //如果是复合题小题，有第几个小题
    private int questionOffset;
    //网页是否已加载完成，可以切换大题
    private boolean isFinished = false;


    private int answerCount;

    /**
     * 0 means nothing is active, 1 means audio controls are open, 2 means a spoken exercise with a
     * running countdown. closeLastWebView reads this value.
     */
    private int activeState = 0;

    private boolean isAnswerPanelShown = false;

    private PracticeContract imageLoader;
    /**
     * Built once when the activity is created; the zip and upload helpers write their files here.
     */
    String imageDir = StorageUtils.getStoragePath(maxFileSize) + "Resource/images/";


    //是否正在提交答案
    private boolean isSubmitting = false;
    //秒数
    private int countdownMode = 1;
    //分钟数
    private int minuteCounter = 0;
    //定义计时器
    Handler uiHandler = new Handler();
    private String htmlTitle;
    private String minutesText;

    private boolean hasAnswered = false;
    String comment = "";
    private boolean autoSubmit = true;
    private HtmlQuestionBuilder htmlQuestionBuilder;

    private boolean isScoreDisplay = true;

    List<Map<String, String>> answerMaps;

    private Map<String, ArrayList<ArrayList<PenPoint>>> strokeMap;
    private BleDevice penDevice;//电子笔设备
    private boolean isAuthorized = false;
    private String testId;
    private List<String> fileNameList;
    private String qsContent;
    private String subType;
    private String typeId;
    private int paperId;
    SharedPrefsHelper cacheHelper;
    /**
     * "1" marks a record saved before submission and "0" a submitted one; set in FreesubmitAnswer.
     */
    private String submitFlag = "0";
    private StartCompetitionBean competitionBean;
    private MessageDialogBuilder alertDialogHelper;
    float totalScore;
    private String practiceRecordId;

    private String subDes;
    private boolean canShowDialog = true;
    private PracticeSubmitter homeworkSubmitter;
    private boolean autoAdvance = false;

    private void CodeDialog(String imgurl, String flag, int num) {
        ReadModeDialog readModeDialog = new ReadModeDialog(this);
        readModeDialog.initView();
        // 显示图片
        Glide.with(TestActivity.this)
                .load(imgurl)
                .into(readModeDialog.iconView);
        // Flag "1" is a free recognition that comes with this homework; flag "2" shows the
        // remaining quota. Any other flag leaves the title unchanged.
        if (flag.equals("1")) {
            readModeDialog.titleView.setText(" 本份作业赠送一次文字识别次数");
        } else if (flag.equals("2")) {
            readModeDialog.titleView.setText(" 您当前套餐剩余 " + num + " 次识别，使用后将减少一次");
        }
        readModeDialog.show();
        readModeDialog.subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasUserData = false;
                Message msg = messageHandler.obtainMessage();
                String sentence = (String) msg.obj;
                if (!TextUtils.isEmpty(sentence)) {
                    hasUserData = true;
                }
                // If the page already holds text, the user must confirm clearing it before a new
                // image is picked; the page content is cleared before the gallery opens.
                if (hasUserData) {
                    errorHandler.showClearConfirm(
                            new CompositionDialogHelper.ClearConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    //1.hmtl那边删除所有内容
                                    webView.loadUrl("javascript:" + "reuploadImgSure()");
                                    //2.上传新的图片进行查看
                                    networkHelper.pickImageFromGallery();
                                }
                            });

                } else {
                    networkHelper.pickImageFromGallery();
                }
                readModeDialog.dismiss();
            }
        });
        readModeDialog.noticeView.setOnClickListener(new OcrClickListener(this, imgurl, readModeDialog));
    }

    private void FreesubmitAnswer() {
        String workid = workId;
        String unitIds = arguments.getString("unitIds");
        float totalScore2 = testCalculator.sumScores(testInfos);

        // Resets testIndex before the record maps are built.
        testIndex = 0;
        Map<String, String> submitMap = testCalculator.buildUploadPracticeMap(unitIds, "0", courseCode, totalScore, totalScore2, testMode, workid, comment);
        List<Map<String, String>> infoList = testCalculator.buildSubjectRecords(testMode, testInfos, "0");
        if (homeworkSubmitter == null) {
            homeworkSubmitter = new PracticeSubmitter(this);
        }

        homeworkSubmitter.uploadPracticeRecord(submitMap, infoList, new PracticeSubmitter.UploadRecordCallback() {
            @Override
            public void onSuccess(UploadPracticeRecordBean uploadPracticeRecordBean) {
                if (uploadPracticeRecordBean != null) {
                    // Only the first returned practice record's id is kept.
                    practiceRecordId = uploadPracticeRecordBean.getTs_practice_record().get(0).getId();
                    String isHighestscore = uploadPracticeRecordBean.getIsHighestScore();// 是否为历史最优成绩
                    // Defaults to not-highest; only the string "1" sets it.
                    isHighestScore = false;
                    if (!TextUtils.isEmpty(isHighestscore)) {
                        isHighestScore = isHighestscore.equals("1") ? true : false;
                    }
                    boolean isSubmit = arguments.getBoolean("isSubmit");
                    // Unsubmitted work in modes 1, 105 and 3 is passed to the handler as -101
                    // together with the highest-score flag. Every other case saves progress
                    // directly.
                    if (!isSubmit && (testCalculator.isType1Or105(testMode) || testMode == 3)) {
                        Message message2 = messageHandler.obtainMessage(-101);
                        message2.obj = isHighestScore;
                        messageHandler.sendMessage(message2);
                    } else {
                        int[] timedata = testCalculator.elapsedTime(courseCode);
                        String titlejudge = "";

                        // The key for the title lookup depends on the mode: workId for 1/105,
                        // typeId for 2/17, paperId for 3, and empty otherwise.
                        if (testCalculator.isType1Or105(testMode)) {
                            titlejudge = workId;
                        } else if (testMode == 2 || testMode == 17) {
                            titlejudge = typeId;
                        } else if (testMode == 3) {
                            titlejudge = paperId + "";
                        }

                        String title = testCalculator.getTitleForType(testMode, titlejudge);
                        // The title is built from totalScore before the rounding below.
                        pageTitle = title + "（共计" + smartTestList.size() + "小题，总分" + totalScore + "分）";
                        float studentscore = testCalculator.sumScores(testInfos);
                        // Rounds to two decimals, e.g. 87.456 becomes 87.46.
                        totalScore = Math.round(totalScore * 100) / 100.0f;

                        int commitstate = 0;
                        // Unsubmitted work is saved with commit state 1 and flag "1"; already
                        // submitted work uses 0 and "0".
                        if (!isSubmit) {
                            submitFlag = "1";
                            commitstate = 1;
                        } else {
                            submitFlag = "0";
                        }
                        imageLoader.saveProgress(commitstate, submitFlag, practiceRecordId, workId, pageTitle, timedata[2], studentscore, totalScore, isScoreDisplay);
                    }
                    Toast.makeText(TestActivity.this, "练习记录保存成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(TestActivity.this, "上传练习记录成功，返回数据出错", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFail(String error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(TestActivity.this, error, Toast.LENGTH_LONG).show();
                }
                uiHandler.postDelayed(countdownTask, 10);
                isSubmitting = false;
            }
        });

    }

    /**
     * Writes the text to a timestamped .txt file in imageDir, zips it alone and uploads the
     * archive. Empty text skips the whole step.
     */
    private void SaveZipAndOss(String txt) {
        String id = imageDir;
        // 生成时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timestamp = sdf.format(System.currentTimeMillis());
        // 生成txt路径
        String txtpath = "txt" + timestamp + ".txt";

        if (!TextUtils.isEmpty(txt) && !"".equals(txt)) {
            File txtFile = FileUtils.writeTextFile(txt, id, txtpath);
            Log.d("TestActivity", "SaveTxtAndOss: " + txtFile.getAbsolutePath() + txtFile.exists() + FileUtils.getFileSize(txtFile.getAbsolutePath(), 1));
            // 生成txt文件并压缩
            File[] files = new File[]{txtFile};// 文件
            String cmpname = "compressed_" + timestamp + ".zip";// 压缩包名称
            File cmpname2 = FileUtils.createFile(id, cmpname);// 压缩包文件
            FileZipper.zipFiles(files, cmpname2);
            // 上传压缩包
            ossUploader.upload(cmpname, 0, 2, new SaveTxtAndOssCallback(this, cmpname2, cmpname));
        }
    }

    /**
     * One text file and archive per key. The key is appended to both names, so pages handled in
     * the same second still get different files, e.g. key "2" gives compressed_<timestamp>_2.zip.
     */
    private void SaveZipAndOssMuPage(Map<String, String> txtMap, Map<String, Bitmap> imgMap) {
        // 生成txt路径
        for (String s : txtMap.keySet()) {
            String id = imageDir;
            // 生成时间戳
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String timestamp = sdf.format(System.currentTimeMillis());
            String txtpath = "txt" + timestamp + "_" + s + ".txt";
            String txt = txtMap.get(s);
            Log.d("TestActivity", "SaveZipAndOssMuPage: " + s + ":txt" + txt);
            if (!TextUtils.isEmpty(txt) && !"".equals(txt)) {

                // 生成txt文件并压缩
                File txtFile = FileUtils.writeTextFile(txt, id, txtpath);
                Log.d("TestActivity", "SaveZipAndOssMuPage: " + txtFile.getAbsolutePath() + txtFile.exists() + FileUtils.getFileSize(txtFile.getAbsolutePath(), 1));
                File[] files = new File[]{txtFile};// 文件
                String cmpname = "compressed_" + timestamp + "_" + s + ".zip";// 压缩包名称
                File cmpname2 = FileUtils.createFile(id, cmpname);// 压缩包文件
                FileZipper.zipFiles(files, cmpname2);
                ossUploader.upload(cmpname, 0, 2, new SaveImgCallback(this, cmpname2, cmpname, s, imgMap));
            }
        }
    }

    private void changeDaTiAfter(final int type) {
        if (!checkWebViewFinish()) {
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        switch (type) {
            case -2:
                // Going forward always starts the next item at its first sub-question.
                questionOffset = 0;// 小题索引归0
                endLastWebView(currentIndex);
                upDataWebView(currentIndex + 1);
                break;
            case -1:
                // Going back lands on the last sub-question of the previous item, e.g. a previous
                // item with qsNum 4 gives questionOffset 3. Needs currentIndex of at least 1.
                questionOffset = testInfos.get(currentIndex - 1).getQsNum() - 1;
                endLastWebView(currentIndex);
                upDataWebView(currentIndex - 1);
                break;
        }
    }

    private void changeDaTiBefore(int type) {
        // Type 1400 items go through the audio helper first. The switch happens when playback
        // starts or stops, while onConfirm only triggers the sentence click on the page.
        if (testInfos.get(currentIndex).getTypeId() == 1400) {
            answerHelper.cutZeroHint2(canShowDialog, this, new ExamAudioPlayer.PlaybackListener() {
                @Override
                public void onPlayStart() {
                    changeDaTiAfter(type);
                }

                @Override
                public void onConfirm() {

                    webView.loadUrl("javascript:" + "androidSentenceClickJS()");
                }

                @Override
                public void onPlayStop() {
                    changeDaTiAfter(type);
                }
            });

        } else {
            changeDaTiAfter(type);
        }
    }

    private void changeXiaoTi(int type, int index) {
        questionOffset = index;
        if (type == 0) {
            showXiaoti();
        }
        // The position passed on is questionIndex + questionOffset - 1, e.g. questionIndex 6 and
        // offset 2 give 7.
        testCalculator.updateNextButton(currentNumView, nextButton, smartTestList.size(), testInfos.get(currentIndex).getQuestionIndex() + questionOffset - 1, bottomLayout);
    }

    /**
     * Clears the answered flag and posts -200 after 20 seconds, acting as a timeout if the page's
     * JS does not answer back.
     */
    private void checkJsBack() {
        hasAnswered = false;
        Message message = messageHandler.obtainMessage();
        message.what = -200;
        messageHandler.sendMessageDelayed(message, 20000);
    }

    /**
     * Consumes the ready flag: it returns true once per page load and clears isFinished, so a
     * second switch before the next page finishes loading is refused with a toast.
     */
    private boolean checkWebViewFinish() {
        if (!isFinished) {
            Toast.makeText(this, "亲，您点的太快了！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            isFinished = false;
            return true;
        }
    }

    private void closeLastWebView() {
        // Stops whatever the current page is doing before a dialog or switch. In state 2 the
        // countdown ends first, then the special sub-types submit via tanswer before the page is
        // reset and the spoken exercise released.
        switch (activeState) {
            case 0:
                break;
            case 1:
                webView.loadUrl("javascript:" + "closeControls()");
                webView.loadUrl("javascript:" + "pauseAudio()");
                break;
            case 2: {
                if (activeState == 2) {
                    webView.loadUrl("javascript:" + "androidEndTotalCountDownJS()");
                    if (testCalculator.isSpecialSubType(subType)) {
                        webView.loadUrl("javascript:" + "tanswer()");
                    }
                    webView.loadUrl("javascript:" + "androidStartJS()");
                    webView.loadUrl("javascript:" + "android7101EndStateJS()");
                }

                answerHelper.releaseSpokenExercise();
            }
            break;
        }
    }

    /**
     * Counts down one second. When the seconds go below 0 they wrap to 59 and one minute is taken
     * off, e.g. 3:00 becomes 2:59.
     */
    private void countDown() {
        countdownMode--;
        if (countdownMode < 0) {
            countdownMode = 59;
            minuteCounter--;
        }

        // 将秒和分高位补零
        htmlTitle = String.format("%02d", countdownMode);
        // Minutes under 100 are padded to two digits and larger values use three, e.g. 7 shows as
        // "07" and 100 as "100".
        if (minuteCounter < 100) {
            minutesText = String.format("%02d", minuteCounter);
        } else {
            minutesText = String.format("%03d", minuteCounter);
        }
        timeView.setTimeText(minutesText, htmlTitle);
    }

    /**
     * Counts up one second. When the seconds pass 59 they wrap to 0 and one minute is added, e.g.
     * 1:59 becomes 2:00.
     */
    private void countUp() {
        countdownMode++;
        if (countdownMode > 59) {
            countdownMode = 0;
            minuteCounter++;
        }

        // 将秒和分高位补零
        htmlTitle = String.format("%02d", countdownMode);
        if (minuteCounter < 100) {
            minutesText = String.format("%02d", minuteCounter);
        } else {
            minutesText = String.format("%03d", minuteCounter);
        }
        timeView.setTimeText(minutesText, htmlTitle);
    }

    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void doCardSubmit() {
        // Marks the dialog now shown as the card-submit dialog (2 marks the exit dialog), so the
        // shared dialog handler can tell them apart.
        answerCount = 3;
        alertDialogHelper.reset();
        String text = "题目已全部完成，继续练习请按\n" +
                "返回按钮，结束练习并保存请按确定按钮";
        if (testCalculator.isType1Or105(testMode)) {
            int[] times = testCalculator.elapsedTime(courseCode);
            double seconds = times[2];
            double recTime = testCalculator.getPracticeTime(workId);
            // The minimum answering time is 10% of the recorded practice time, capped at 90
            // seconds: 600 s gives 60 s, 1200 s gives 90 s.
            double minSeconds = recTime * 0.10;
            if (!(minSeconds < 90)) {
                minSeconds = 90;
            }
            // In modes 1 and 105, practice modes 0 and 1 only allow "确定" with a refusal message.
            // Mode 2 allows saving if enough time has passed. Mode 3 keeps the default "all done"
            // text.
            int practiceMode = testCalculator.getPracticeMode(smartTestList);
            switch (practiceMode) {
                case 0:
                    if (times != null && times.length == 3 && seconds < minSeconds) {
                        alertDialogHelper.setFirstText("确定");
                        text = "答题时间太短，无法提交本次练习记录";
                    } else {
                        alertDialogHelper.setFirstText("确定");
                        text = "大部分题目没有作答，无法提交本次练习记录";
                    }
                    break;
                case 1:
                    if (times != null && times.length == 3 && seconds < minSeconds) {
                        alertDialogHelper.setFirstText("确定");
                        text = "答题时间太短，无法提交本次练习记录";
                    } else {
                        alertDialogHelper.setFirstText("确定");
                        text = "大部分题目没有作答，无法提交本次练习记录";
                    }
                    break;
                case 2:
                    if (times != null && times.length == 3 && seconds < minSeconds) {
                        alertDialogHelper.setFirstText("确定");
                        text = "答题时间太短，无法提交本次练习记录";
                    } else {
                        alertDialogHelper.setFirstText("返回");
                        alertDialogHelper.setSecondText("确定");
                        text = "还有题目没有完成，继续练习请按\n" +
                                "返回按钮，结束练习并保存请按确定按钮。";
                    }

                    break;
                case 3:
                    alertDialogHelper.setFirstText("返回");
                    alertDialogHelper.setSecondText("确定");
                    break;
                // An unknown practice mode shows the dialog with an empty message.
                default:
                    text = "";
                    break;
            }
        } else if (testMode == -1) {
            int practiceMode = testCalculator.getPracticeMode(smartTestList);
            switch (practiceMode) {
                case 0:
                    alertDialogHelper.setFirstText("继续练习");
                    alertDialogHelper.setSecondText("保存答案");
                    text = "未完成全部试题，是否保存答案？";
                    break;
                case 1:
                    alertDialogHelper.setFirstText("继续练习");
                    alertDialogHelper.setSecondText("保存答案");
                    text = "未完成全部试题，是否保存答案？";
                    break;
                case 2:
                    alertDialogHelper.setFirstText("继续练习");
                    alertDialogHelper.setSecondText("保存答案");
                    text = "未完成全部试题，是否保存答案？";
                    break;
                case 3:
                    alertDialogHelper.setFirstText("继续练习");
                    alertDialogHelper.setSecondText("保存答案");
                    text = "已完成全部试题，是否保存答案";
                    break;
                default:
                    text = "";
                    break;
            }

        } else {
            int practiceMode = testCalculator.getPracticeMode(smartTestList);
            switch (practiceMode) {
                case 0:
                    alertDialogHelper.setFirstText("返回");
                    alertDialogHelper.setSecondText("确定");
                    text = "还有题目没有完成，继续练习请按\n" +
                            "返回按钮，结束练习并保存请按确定按钮。";
                    break;
                case 1:
                    alertDialogHelper.setFirstText("返回");
                    alertDialogHelper.setSecondText("确定");
                    text = "还有题目没有完成，继续练习请按\n" +
                            "返回按钮，结束练习并保存请按确定按钮。";
                    break;
                case 2:
                    alertDialogHelper.setFirstText("返回");
                    alertDialogHelper.setSecondText("确定");
                    text = "还有题目没有完成，继续练习请按\n" +
                            "返回按钮，结束练习并保存请按确定按钮。";
                    break;
                case 3:
                    alertDialogHelper.setFirstText("返回");
                    alertDialogHelper.setSecondText("确定");
                    break;
                default:
                    text = "";
                    break;
            }
        }
        alertDialogHelper.setMessage(text);
        alertDialogHelper.build();
        alertDialogHelper.show();
    }

    private void doCompetitionPop() {
        String url = competitionBean.getNoteImage();
        CompetitionDialog competitionCountdownPop = new CompetitionDialog(this);
        competitionCountdownPop.showCountdown(url);
        competitionCountdownPop.setDismissListener(new CompetitionDialog.DismissListener() {
            @Override
            public void onDismissed(int completeFlag) {
                // Only a completed countdown (flag 2) goes on to request permissions.
                if (completeFlag == 2) {
                    setPermission();
                }
            }
        });
    }

    //提交作业
    private void doCurrentSubmit() {

        // Auto-submit applies to every mode except -1. Without it, modes 1 and 105 save a free
        // practice record and all others are handed to the message handler as -100.
        if (autoSubmit && testMode != -1) {
            submitAnswer();
        } else if (testMode == 1 || testMode == 105) {
            FreesubmitAnswer();
        } else {
            messageHandler.sendEmptyMessage(-100);
        }
    }

    /**
     * Disconnects the pen only when it is authorized and still connected. With no questions the
     * activity simply closes.
     */
    private void doExit1() {
        if (isAuthorized && penDevice != null) {
            if (BlePenStreamManager.getInstance().isDeviceConnected(penDevice)) {
                BlePenStreamManager.getInstance().disconnectDevice(penDevice);
            }
        }

        if (testInfos == null || testInfos.size() <= 0) {
            Toast.makeText(app, "该练习暂时没有试题", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Answer types 1 and 2 fetch the spoken answer before exiting. Type 3 does so only on
        // sub-question 5. Unknown types do nothing.
        int answerType = testCalculator.getAnswerType(testInfos.get(currentIndex).getTypeId(), testInfos.get(currentIndex).getSubType(), testInfos.get(currentIndex).getQsNum());
        switch (answerType) {
            case 0:
                doExit2();
                break;
            case 1:
                getSpokenAnswer(5);
                break;
            case 2:
                getSpokenAnswer(5);
                break;
            case 3:
                if (questionOffset == 5) {
                    getSpokenAnswer(5);
                } else {
                    doExit2();
                }
                break;
            default:
                break;
        }
    }

    private void doExit2() {
        // Marks the dialog as the exit dialog. The current page is stopped before the dialog
        // appears, so audio or the countdown does not keep running behind it.
        answerCount = 2;
        closeLastWebView();
        alertDialogHelper.reset();

        //本页面的退出按钮事件
        String alertText = "";
        // Whether the warning says data will be lost or that questions remain depends on
        // allTested.
        if (testCalculator.allTested(smartTestList)) {
            alertText = "如果退出则本次练习数据将\n" +
                    "不会被保存，您确定要退出吗？";
        } else {
            alertText = "还有题目没有完成，继续练习请按\n" +
                    "返回按钮，结束练习请按退出按钮";
        }
        alertDialogHelper.setFirstText("返回");
        alertDialogHelper.setSecondText("退出");
        alertDialogHelper.setMessage(alertText);
        alertDialogHelper.build();
        alertDialogHelper.show();
    }

}
