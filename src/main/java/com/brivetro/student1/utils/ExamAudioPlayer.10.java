package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.brivetro.student1.view.WaitDialog;
import java.util.List;
import java.util.Map;

/**
 * 考试中录音、播放与评测的逻辑
 */
public class ExamAudioPlayer implements AudioPlayer2.PlayerCallback,
        AudioPlayer2.PlaybackStateListener, AudioPlayer.PlayerListener,
        StuHttpManager.ExamStateListener, StuHttpManager.ExamProgressListener {


    private static final String TAG = ExamAudioPlayer.class.getSimpleName();

    private WebView webView;

    private AppCompatActivity activity;

    private Context context;

    private List<String> nameList, titleVideosNames, textVideosNames;
    // 整体评分方式
    private static String spokenWholeScore;
    // 单个句子语音评测结果
    private float[] sentenceScores;
    // 录音文件路径
    private StringBuilder recordPaths;


    /**
     * 评测后返回数据
     */
    public interface ScoreListener {
        void onScore(float beforeScore, String beforeBase64, String path);

        void onBasicError(int code, String result);
    }

    /**
     * 播放时返回数据
     */
    public interface ProgressListener {
        void onProgress(long progress);

        void onCount(int countTemp);

        void onComplete();

        void onTimeUpdate(long currentDuration);

        void onPlayError(int code, String result);
    }

    /**
     * 取消回调
     */
    public interface CancelListener {
        void onCancel3();
    }

    /**
     * 状态回调
     */
    public interface StatusListener {
        void onReady();

        void onFailed(int code, String info);

        void onFinish();
    }


    /**
     * 评测完成后的回调
     */
    private ScoreListener scoreListener;

    /**
     * 播放时的回调
     */
    private ProgressListener progressListener;

    /**
     * 取消回调
     */
    private CancelListener cancelListener;

    private StatusListener statusListener;

    private boolean testStructFlag;

    private CourseInfo testStruct;
    // 题型编号、试题编号、提示文字
    private String typeId, testId, hintText;
    private AudioPlayer2 recorder;
    private WaitDialog waitDialog;
    // 是否评测
    private boolean needEvaluate = true, submitted, playFinished, forceFinish, showZeroHint, hideZeroHint, recordPaused, cancelMode, examMode;

    private int countTotal, lastPlayedIndex, replayState = -1, answerDuration = 0, zeroHintIndex, repeatCount, playCount = 0, currentIndex = 0;
    // 题目大题大类
    private String exerciseMode = "1";
    // 答案分隔符
    private String answerSeparator = "#!#";
    private String scoreType, refText, recognizedText;
    private long questionTime, lastFinishTime = -1, recordStartTime;
    private AudioPlayer player;
    private Map<String, Object> exDatas;


    @Override
    public void onRecordFinish2(List<byte[]> dataList) {
        Log.i(TAG, "onRecordFinish() called with: mp3Datas = [" + dataList + "]");
        // A finish that arrives within one second of a marked earlier finish is treated as a
        // repeat and dropped. The marker is then reset to -1, so only that one repeat is
        // swallowed.
        if (lastFinishTime != -1 && System.currentTimeMillis() - lastFinishTime < 1000) {// 去重处理
            lastFinishTime = -1;
            return;
        }

        // When evaluation is off, the recorded data is discarded and nothing is marked.
        if (!needEvaluate)
            return;

        // Modes "1" and "3" mark sentence by sentence, using the current index. Mode "1" posts
        // message 2 and leaves currentIndex alone. Mode "3" posts message 1 and advances
        // currentIndex here.
        if ("1".equals(exerciseMode) || "3".equals(exerciseMode)) {
            startSpokenMarking(context, currentIndex, scoreType, refText, dataList);
            if (currentIndex < countTotal - 1 && !forceFinish) {
                if ("1".equals(exerciseMode)) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(1);
                    currentIndex++;
                }
            } else if (currentIndex >= countTotal - 1 || forceFinish) {
                if (waitDialog == null) {
                    // Double-checked under the class lock, so the dialog is built only once even
                    // if finishes overlap.
                    synchronized (ExamAudioPlayer.class) {
                        if (waitDialog == null)
                            // 进度框初始化
                            initDialog2_text();
                    }
                }
                showWaitDialog2();
            }
        } else {
            long currentTime = System.currentTimeMillis() - recordStartTime;
            Log.i(TAG, "onRecordFinish() currentTime = [" + currentTime + "]");
            // For type 1603, an answer shorter than 15000 ms since onRecordBefore is rejected. The
            // recording is cancelled and the student must answer again. No recognition or marking
            // happens.
            if (!TextUtils.isEmpty(typeId) && typeId.equals("1603") && currentTime < 15000) {
                Log.i(TAG, "onRecordFinish() currentTime11 = [" + currentTime + "]");
                lastFinishTime = -1;
                cancelRecord();
                Toast.makeText(context, "你的答题时长过短，请重新作答本题", Toast.LENGTH_SHORT).show();
                return;
            }
            if (waitDialog != null && needEvaluate) {
                synchronized (ExamAudioPlayer.class) {
                    showWaitDialog2();
                }
            } else if (waitDialog == null) {
                // 进度框初始化
                initDialog2_text();
                showWaitDialog2();
            }
            // 请求识别接口，成功后执行评测逻辑
            StuHttpManager.sendSpeechText(context, scoreType, refText, new StuHttpManager.StringOnlyCallback() {
                @Override
                public void onSuccess40(String strResult) {
                    recognizedText = strResult;
                    startPrepareMark2(dataList);
                }

            }, this);
            // Modes Z and ZZZ report completion, and mode V reports ready, right after the request
            // is sent. They do not wait for recognition or marking to finish.
            if ("Z".equals(exerciseMode)) {
                if (progressListener != null) {
                    progressListener.onComplete();
                }
            }
            if ("ZZZ".equals(exerciseMode)) {
                if (progressListener != null) {
                    progressListener.onComplete();
                }
            }
            if ("V".equals(exerciseMode)) {
                if (statusListener != null) {
                    statusListener.onReady();
                }
            }
        }
    }

    public void setRecordPathArray(StringBuilder builder) {
        Log.i(TAG, "setRecordPathArray() called with: pathArray = [" + builder + "]");
        recordPaths = builder;
    }

    @Override
    public void onStartSpeakHttpError(int code, String info) {
        Log.i(TAG, "OnStartSpeakHttpError() called with: info = [" + info + "]");
        stopRecording();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
            }
        });
        resetAfterError();
    }

    public void setSopenBasicCallBack(ScoreListener listener) {
        Log.i(TAG, "setSopenBasicCallBack() called with: basicEndCallBack = [" + listener + "]");
        scoreListener = listener;
    }

    @Override
    public void onRecordBefore() {// 录音开始前，设置倒计时和提示
        // This start time is the base for the 15-second minimum check in onRecordFinish2.
        recordStartTime = System.currentTimeMillis();
        Log.i(TAG, "onRecordFinish() startTime = [" + recordStartTime + "]");
        Log.i(TAG, "onRecordBefore()录音准备  count = " + currentIndex);

        // Modes C, Z, V and ZZZ skip the per-mode countdown and use a fixed 180 s instead. V gets
        // no countdown or hint update at all.
        if (!"C".equals(exerciseMode) && !"Z".equals(exerciseMode) && !"V".equals(exerciseMode) && !"ZZZ".equals(exerciseMode)) {
            activity.runOnUiThread(new Runnable() { // 设置录音倒计时
                @Override
                public void run() {
                    // The countdown is in seconds, with a default of 120. A nonzero answerDuration
                    // (in ms) overrides the per-type defaults. Its integer division truncates, so
                    // 15500 ms gives 15.
                    float count = 120;
                    if ("D".equals(exerciseMode)) {
                        if (answerDuration == 0)
                            count = 15;
                        else
                            count = answerDuration / 1000;
                    } else if ("YY".equals(exerciseMode)) {
                        // This mode has no fallback value, so an answerDuration of 0 yields a
                        // 0-second countdown.
                        count = answerDuration / 1000;

                    } else if ("f".equals(exerciseMode)) {
                        if (answerDuration == 0) {
                            count = 8;
                            if ("1563".equals(typeId)) {
                                count = 10;
                            }
                        } else
                            count = answerDuration / 1000;

                    } else if ("h".equals(exerciseMode)) {
                        if (answerDuration == 0)
                            count = 6;
                        else
                            count = answerDuration / 1000;

                    } else if ("F".equals(exerciseMode)) {
                        if ("1634".equals(typeId)) {
                            count = 50;
                        } else
                            count = 90;

                    } else if ("j".equals(exerciseMode)) {
                        count = 5;
                    } else if ("G".equals(exerciseMode)) {
                        if (answerDuration == 0) {
                            count = 10;
                            if ("1561".equals(typeId)) {
                                count = 15;
                            } else if ("1578".equals(typeId)) {
                                count = 15;
                            }
                        } else
                            count = answerDuration / 1000;

                    } else if ("H".equals(exerciseMode)) {
                        if (answerDuration == 0) {
                            if ("1633".equals(typeId)) {
                                count = 50;
                            } else if ("1641".equals(typeId) || "1642".equals(typeId) || "1639".equals(typeId) || "1644".equals(typeId) || "1645".equals(typeId)) {
                                count = 60;
                            } else {
                                count = 90;
                            }
                        } else
                            count = answerDuration / 1000;

                    } else if ("I".equals(exerciseMode)) {
                        if (answerDuration == 0)
                            count = 15;
                        else
                            count = answerDuration / 1000;


                    } else if ("II".equals(exerciseMode)) {
                        if (answerDuration == 0)
                            count = 15;
                        else
                            count = answerDuration / 1000;

                    } else if ("I1".equals(exerciseMode)) {
                        if (answerDuration == 0) {
                            if ("1556".equals(typeId) || "1557".equals(typeId)) {
                                count = 20;
                            } else if ("1559".equals(typeId) || "1560".equals(typeId)) {
                                count = 15;
                            } else {
                                // Other types in mode I1 with no answerDuration get a 0-second
                                // countdown.
                                count = 0;
                            }

                        } else
                            count = answerDuration / 1000;
                    } else if ("LL".equals(exerciseMode)) {
                        if (answerDuration == 0)
                            count = 15;
                        else
                            count = answerDuration / 1000;

                    } else if ("L".equals(exerciseMode)) {
                        if (answerDuration == 0) {
                            if ("1522".equals(typeId) || "1537".equals(typeId) || "1539".equals(typeId) || "1549".equals(typeId) || "1567".equals(typeId) ) {
                                count = 8;
                            } else if ("1523".equals(typeId) || "1524".equals(typeId)) {
                                count = 12;
                            } else if ("1552".equals(typeId) || "1553".equals(typeId) || "1554".equals(typeId) || "1555".equals(typeId) || "1575".equals(typeId) || "1576".equals(typeId)) {
                                count = 5;
                            } else if ("1585".equals(typeId)) {
                                count = 10;
                            } else {
                                count = 15;
                            }
                        } else
                            count = answerDuration / 1000;


                    } else if ("LLL".equals(exerciseMode)) {
                        count = answerDuration / 1000;

                    } else if ("i".equals(exerciseMode)) {
                        if (answerDuration == 0)
                            count = 8;
                        else
                            count = answerDuration / 1000;

                    } else if ("Q".equals(exerciseMode)) {
                        // For types 7105 and 7106, the first item keeps the 120 s default and
                        // later items get 20 s. Other types get 50 s for the first item and 8 s
                        // after that.
                        if ("7105".equals(typeId) || "7106".equals(typeId)) {
                            if (currentIndex != 0)
                                count = 20;
                        } else {
                            if (currentIndex == 0)
                                count = 50;
                            else
                                count = 8;
                        }
                    } else if ("Y".equals(exerciseMode)) {
                        if (answerDuration == 0) {
                            // 1648、1651、1652 保持默认时长
                            if (!"1648".equals(typeId) && !"1651".equals(typeId) && !"1652".equals(typeId)) {
                                if ("1650".equals(typeId)) {
                                    count = 30;
                                } else {
                                    count = 60;
                                }
                            }

                        } else
                            count = answerDuration / 1000;
                    } else if ("X".equals(exerciseMode)) {
                        if (answerDuration == 0) {
                            count = 15;
                        } else
                            count = answerDuration / 1000;
                    } else if ("o".equals(exerciseMode)) {
                        if (answerDuration == 0) {
                            count = 10;
                            if ("1503".equals(typeId)) {
                                count = 15;
                            }
                        } else
                            count = answerDuration / 1000;
                    } else if ("k".equals(exerciseMode)) {
                        if (answerDuration == 0) {
                            count = 15;
                        } else
                            count = answerDuration / 1000;
                    } else if ("k1".equals(exerciseMode)) {
                        if (answerDuration == 0) {
                            count = 10;
                            if ("1568".equals(typeId)) {
                                count = 8;
                            }
                        } else
                            count = answerDuration / 1000;
                    } else if ("p".equals(exerciseMode) || "q".equals(exerciseMode)) {
                        if (answerDuration == 0) {
                            count = 20;
                        } else
                            count = answerDuration / 1000;
                    } else if ("b".equals(exerciseMode)) {
                        // The float cast keeps the fraction until the rounding below. For example,
                        // 8600 ms becomes 8.6 and then 9.
                        count = (float) getRecordDuration2(0) / 1000;
                    } else if ("c".equals(exerciseMode)) {
                        count = (float) getRecordDuration2(0) / 1000;

                    } else if ("c1".equals(exerciseMode)) {
                        if (answerDuration == 0)
                            count = (float) getRecordDuration2(0) / 1000;
                        else
                            count = answerDuration / 1000;

                    } else if ("d".equals(exerciseMode)) {
                        if (answerDuration == 0)
                            count = (float) getRecordDuration2(currentIndex) / 1000;
                        else
                            count = answerDuration / 1000;

                    } else if ("s".equals(exerciseMode)) {
                        count = (float) getRecordDuration2(currentIndex) / 1000;
                    } else if ("1551".equals(typeId)) {
                        if (answerDuration == 0)
                            count = 5;
                        else
                            count = answerDuration / 1000;

                    } else if ("15".equals(testId.substring(0, 2))) {
                        if (answerDuration == 0)
                            count = (float) getRecordDuration2(currentIndex) / 1000;
                        else
                            count = answerDuration / 1000;
                    } else if ("14".equals(testId.substring(0, 2)) && "EXMODE1400_INT_SCORE".equals(spokenWholeScore)) {
                        if (answerDuration == 0)
                            count = (float) getRecordDuration2(currentIndex) / 1000;
                        else
                            count = answerDuration / 1000;

                    } else if("1438".equals(typeId) || "1449".equals(typeId)) {

                        if (answerDuration == 0)
                            count = (float) getRecordDuration2(currentIndex) / 1000;
                        else
                            count = answerDuration / 1000;

                    } else {
                        count = (float) getRecordDuration2(currentIndex) / 1000;
                    }

                    // Rounds to whole seconds before it is shown.
                    updateTotalCountDown(Math.round(count));
                    if (TextUtils.isEmpty(hintText))
                        hintText = "正在录音";
                    // LL always shows the 1-based item number, so index 0 reads as the first item.
                    // The "15s" in the text is fixed, whatever the computed count.
                    if ("LL".equals(exerciseMode)) {
                        int sing = currentIndex + 1;
                        hintText = "回答第" + sing + "小题录音15s";
                    }
                    updateHintText(hintText);
                    // The hint is cleared after use, so a custom hint applies to one recording
                    // only.
                    hintText = "";
                    updateStrengthenHint("正在录音");
                    updateExHintText("正在录音");
                }
            });

        } else {
            if (!"V".equals(exerciseMode))
                activity.runOnUiThread(new Runnable() { // 设置录音倒计时
                    @Override
                    public void run() {
                        updateTotalCountDown(180);
                        updateHintText("正在录音");
                        updateStrengthenHint("正在录音");
                        updateExHintText("正在录音");
                    }
                });
        }
        if ("Z".equals(exerciseMode) || "ZZZ".equals(exerciseMode)) {
            if (progressListener != null) {
                progressListener.onProgress(questionTime);
            }
        }
        if ("1".equals(exerciseMode) || "3".equals(exerciseMode)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("1".equals(exerciseMode)) {
                        scrollToIndexJs(currentIndex);
                    }
                    updateSentenceScore(currentIndex, "(录音中)", "1");
                }
            });
        }
        // Each new recording starts with no replay position and no replay state.
        lastPlayedIndex = 0;
        replayState = -1;
    }

    public void getWebview(WebView webView2) {
        Log.i(TAG, "getWebview() called with: webView2 = [" + webView2 + "]");
        webView = webView2;
    }

    public void setCancelCallBack(CancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onRecordError(int code, String result) {
        Log.i(TAG, "onPlayRecordError() called with: errorCode = [" + code + "], errorInfo = [" + result + "]");
        dismissWaitDialog2();
    }

    public void setNameList(List<String> list) {
        nameList = list;
    }

    public void setSpokenSentenceAnswer(float[] array) {
        Log.i(TAG, "setSpokenSentenceAnswer() called with: array = [" + array + "]");
        sentenceScores = array;
    }

    public void againExercise(String testid, String mode, int countTemp) {
        Log.i(TAG,
                "AgainExercise() called with: testid = [" + testid + "], exerciseMode = [" + mode + "], count_temp = [" + countTemp
                + "]");
        // For mode "6", the index set here may be remapped below.
        currentIndex = countTemp;
        testId = testid;
        needEvaluate = true;
        String type = "2";
        if ("6".equals(mode)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setMarkingHint("请朗读");
                    updateStrengthenHint("请朗读");
                }
            });
            // With a "15" testId prefix, the index is remapped from countTemp. next = countTemp +
            // 1. An even next maps to next / 2 - 1, and an odd next is used as is. For example,
            // countTemp 3 gives 1, and countTemp 2 gives 3.
            if ("15".equals(testid.substring(0, 2))) {
                int next = countTemp + 1;
                currentIndex = next;
                if (next % 2 == 0) {
                    currentIndex = next / 2 - 1;
                }
                type = "3";
                if (testStruct != null) {
                    // For these items the reference text is the testId plus "#" and the item
                    // index, not the sentence text.
                    testid = testid + "#" + currentIndex;
                }
            } else {
                if (testStruct != null) {
                    // The regex "\\\\" matches a single backslash, so every backslash is removed
                    // from the sentence text.
                    testid = ((SentenceInfo) testStruct.getItems().get(currentIndex)).getText().trim().replaceAll("\\\\", "");
                }
            }
            // modeId 7200 forces score type "1", whatever was chosen above.
            if (testStruct != null && testStruct.getModeId() == 7200) {
                type = "1";
            }
        } else {
            if (testStruct != null) {
                testid = ((SentenceInfo) testStruct.getItems().get(currentIndex)).getText().trim().replaceAll("\\\\", "");
            }
        }
        exerciseMode = mode;
        // The recorder is created once, on first use, under the class lock.
        if (recorder == null) {
            synchronized (ExamAudioPlayer.class) {
                if (recorder == null)
                    recorder = new AudioPlayer2(context, this, this);
            }
        }
        // This replaces any earlier scores with a fresh array of (countTemp + 1) * 2 zeros. For
        // example, countTemp 2 gives 6 entries.
        sentenceScores = new float[(countTemp + 1) * 2];
        scoreType = type;
        refText = stripEscapes(testid);
        replayState = -1;
        // Any pending message 5 is removed first, so only one timeout is queued. That timeout
        // fires after this item's record duration. If the recorder fails to start, the error path
        // is used instead.
        if (recorder.start2("record_temp")) {
            handler.removeMessages(5);
            handler.sendEmptyMessageDelayed(5, getRecordDuration2(currentIndex));
        } else {
            restoreForError2(true);
        }
    }

    public void setSpokenWholeScore(String wholeScore) {
        Log.i(TAG, "setSpokenWholeScore() called with: wholeScore = [" + wholeScore + "]");
        // The field is static, so this value is shared by every instance.
        spokenWholeScore = wholeScore;
    }

    @Override
    public void onError(int code, String info) {
        // Outside Z and ZZZ, the error is shown, state is restored and the score listener gets
        // code 1. In Z and ZZZ no error is reported. The flow continues with an 8000 ms question
        // time and message 1.
        if (!"Z".equals(exerciseMode) && !"ZZZ".equals(exerciseMode)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
                    restoreForError2(false);
                    if (scoreListener != null) {
                        scoreListener.onBasicError(1, info);
                    }
                }
            });
            return;
        }
        questionTime = 8000;
        handler.sendEmptyMessage(1);
    }

    public void setTeststruct(CourseInfo teststruct, boolean flag) {
        Log.i(TAG, "setTeststruct() called with: teststruct = [" + teststruct + "]");
        testStruct = teststruct;
        testStructFlag = flag;
        // countTotal is the item count when there are no sub-items or when the type is 1611.
        // Otherwise it is the sub-item count. Type 1564 always uses 6.
        if (teststruct.getSubCount() == 0) {
            countTotal = teststruct.getCount();
        } else if (teststruct.getTypeId() == 1611) {
            countTotal = teststruct.getCount();
        } else {
            countTotal = teststruct.getSubCount();
        }
        if (teststruct.getTypeId() == 1564) {
            countTotal = 6;
            Log.i(TAG, "count_total [" + countTotal + "]");
        }
    }

    public boolean isShowZeroHintWindow() {
        Log.i(TAG, "isShowZeroHintWindow() called");
        // Returns true at most once for each time showZeroHint is set, because every path past the
        // early exits clears that flag.
        if (hideZeroHint) {
            return false;
        }
        // No hint is shown for type ids starting with "72", or outside modes "1" and "3".
        if (typeId != null && !TextUtils.isEmpty(typeId) && "72".equals(typeId.substring(0, 2))) {
            return false;
        }
        if (!"1".equals(exerciseMode) && !"3".equals(exerciseMode)) {
            return false;
        }
        // Mode "3" shows the hint only in exam mode.
        if (!examMode && "3".equals(exerciseMode)) {
            return false;
        }
        // Counts scores below 60 from the first sentence up to and including the current one. Any
        // such score triggers the hint when showZeroHint is set.
        if (sentenceScores != null && sentenceScores.length > 0 && currentIndex < sentenceScores.length) {
            zeroHintIndex = currentIndex;
            // 统计到当前位置为止低于60分的数量
            int lowCount = 0;
            for (int index = 0; index <= currentIndex; index++) {
                if (sentenceScores[index] < 60) {
                    lowCount++;
                }
            }
            if (lowCount > 0 && showZeroHint) {
                showZeroHint = false;
                return true;
            }
        }
        showZeroHint = false;
        return false;
    }

    public void setTextVideosNameDatas(List<String> videosNameDatas) {
        Log.i(TAG, "setTextVideosNameDatas() called with: videosNameDatas = [" + videosNameDatas + "]");
        textVideosNames = videosNameDatas;
    }

    public void play7101Text() {
        Log.i(TAG, "Play7101Text() called");
        // Current playback is stopped first, so only the "la" audio from exDatas plays.
        stopPlayback();
        player.play((String) exDatas.get("la"), 0);
    }

    public void setTitleVideosNameDatas(List<String> videosNameDatas) {
        Log.i(TAG, "setTitleVideosNameDatas() called with: videosNameDatas = [" + videosNameDatas + "]");
        titleVideosNames = videosNameDatas;
    }
}
