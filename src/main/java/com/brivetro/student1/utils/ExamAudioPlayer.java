package com.brivetro.student1.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.view.WaitDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import android.text.TextUtils;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.concurrent.Executors;
import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import java.io.File;
import android.content.DialogInterface;
import com.brivetro.student1.entity.TestCtrlInfos;
import com.brivetro.student1.utils.speech.ExamQuestion;
import com.brivetro.student1.utils.speech.SpeechUploadTask;
import com.brivetro.student1.utils.questions.QuestionBuilder;
import android.content.SharedPreferences;
import com.brivetro.student1.view.ZeroHintDialog;

/**
 * Runs a sentence-by-sentence speaking exercise: records, marks each sentence, updates the web
 * page and reports scores. Most steps branch on the mode string.
 */
/**
 * Implements the player, playback-state, speak-result and error callbacks so that one object can
 * drive an exam item. In mode "e" it passes itself as both listeners when it creates its
 * PcmRecorder.
 */
/**
 * This class receives recorder, MP3 player and HTTP score callbacks itself, and drives the
 * exercise page through WebView JavaScript calls.
 */
// Part of the ExamAudioPlayer class: starting and stopping playback and recording,
// advancing through the queued steps, and updating the UI state.
// Members used here but declared in its other parts:
//   Handler handler
//   private void updateExHintText(String text)
//   private void updateColorAndScore(int attempt, int index, int end, int score)
//   private void updateSentenceColorAndScore(int attempt, int index, int end, int score)
//   private void updateHintText(String text)
//   private void updateTotalCountDown(int seconds)
//   private void updateStrengthenHint(String text)
//   private int getMp3Duration(int index)
//   private long getMp3FileDuration(String path)
//   private String resolveSpeakPath(String path, String testId, int count)
//   private void restoreForError(boolean restart)
//   private int getStartTimeOfMain(int index)
//   private void updateSentenceScoreJs(int attempt, int index, int score)
//   private void notifyEndRecordingJs()
//   private void notifyAgainHaveRecordFileJs()
//   private void notifyAgainNoRecordFileJs()
//   private void notifyAgainStateJs(String state)
//   public void stopAllRecord()
//   private long calcDelay(long delay)
/**
 * One instance serves as the callback target for both the recorder (PcmRecorder) and the audio
 * player, and for the speaking-result and error callbacks. All of them share the mode and index
 * fields below.
 */
/**
 * Drives exam playback from audio and recorder callbacks. onMp3Completion picks the next step from
 * mode and subType, and negative currentIndex2 values mark phases before the first question.
 */
/**
 * Acts as its own listener for recording, playback, MP3 and speaking-result callbacks, including
 * HTTP error callbacks.
 */
/**
 * 考试中录音、播放与评测的逻辑
 */

/**
 * Drives the exam flow as a single message-driven state machine. mode selects the exam type,
 * currentIndex2 is the step position (negative values are intro steps), and delayed handler
 * messages act as the phase timers. It also receives the player, recorder and request callbacks
 * through the interfaces it implements.
 */
public class ExamAudioPlayer implements PcmRecorder.PlayerCallback, PcmRecorder.PlaybackStateListener, AudioPlayer.PlayerListener, StuHttpManager.SpeakResultCallback, StuHttpManager.ErrorCallback {

    private List<Integer> recordedIndexes;
    private Context context;
    private AppCompatActivity activity;
    private AudioPlayer audioPlayer;

    /**
     * 状态回调
     */
    public interface StatusListener {
        void onReady();

        void onError(int code, String message);

        void onFinish();
    }

    /** Progress of a spoken answer given to the page: ready, finished (scored) or failed. */
    public interface SpeechResult extends StatusListener {
    }

    public void setExamListener(StatusListener listener) {
        statusListener = listener;
    }

    //播放状态回调
    /**
     * 播放时返回数据
     */
    public interface ProgressListener {
        void onProgress(long progress);

        //音量等级
        void onCount(int totalTime);

        void onComplete();

        void onTimeUpdate(long currentTime);

        void onPlayError(int what, String msg);
    }

    public interface TimeListener {
        void onTick(long time);
    }

    public interface FinishCallback {
        void onCut();
    }

    /**
     * 取消回调
     */
    public interface CancelListener {
        void onEvaluationCancelled();
    }

    /**
     * 评测后返回数据
     */
    public interface ScoreListener {
        void onScore(float overall, String mds, String info);

        void onBasicError(int code, String message);
    }

    private static final String TAG = "ExamAudioPlayer";
    private static String cachedValue;
    private String wordsMp3Name; //要学习音频的名字
    private TimeListener timerListener;
    private String answerResult;
    private FinishCallback finishCallback;
    private String words;
    //是否完成的flag
    private boolean isFinished;
    private String questionPath;
    private int introWatchTime;
    private String answerState;
    private String currentKey;

    // 用于校验回调的有效性
    private long startTime;
    private String defaultKey;
    private String examContent;
    private long elapsedMillis;
    private long wordRecordDuration;
    private long currentTime;

    // 总练习数
    private int totalCount;
    private int recordSendNumber;
    /**
     * 每个题目的得分
     */
    private float eachScore;
    private String[] answerResults;
    private String[] answerTexts;
    private Map<String, Object> paramMap;
    private List<byte[]> recordMp3List;
    private List<String> resultList;
    private List<Float> scoreList;
    private boolean finishedFlag;
    private List<SentenceInfo.Entry> sentenceEntries;

    /**
     * Sorted set: pending URLs play in lexicographic order, with no duplicates.
     */
    private TreeSet<String> pendingAudioUrls;
    private String recordResult;

    //拿到webView控件
    private WebView webView;
    private String subType;
    private String testId;
    private PcmRecorder recorder;
    private CourseInfo ctrlState;
    private String introAudioPath;
    private WaitDialog waitDialog;
    private List<String> partAudios;
    private List<String> testItems;


    /**
     * 评测完成后的回调
     */
    private ScoreListener scoreListener;
    private List<String> extraTestItems;

    /**
     * 取消回调
     */
    private CancelListener cancelListener;
    private String audioUrl;
    private ProgressListener playCallBack;
    private String currentCode;
    private StatusListener statusListener;
    /**
     * Both start methods set this to true before posting the first handler message.
     * stopSpokenExercise clears it both before and after tearing down.
     */
    /**
     * Cleared when the exercise stops or finishes; handleNextSentence advances only while it is
     * true.
     */
    /**
     * Starts true, so the player counts as running from construction until this flag is cleared.
     */
    private boolean running = true;  //播放状态
    /**
     * Set from the last mark: true when the score is 60 or more.
     */
    private boolean autoAdvance = true;
    private boolean autoRecord = false;
    private boolean introPlayed = false;
    private boolean hasStarted = false;
    private boolean busy = false;
    private boolean isFreeMode = false;
    private boolean isCutPending = false;

    // 保证E模式下只发送一次
    private boolean autoSkip = false;
    private boolean isAutoMode = false;
    private boolean frozen = false;
    private boolean finishedFlag2 = false;
    /**
     * Default exam mode, the sentence-by-sentence recording flow.
     */
    //模式
    private String mode = "1";
    /**
     * Separators used to join fields and items in the answer strings.
     */
    /**
     * Score results are split on these separators, so they must not appear inside a field.
     */
    //结果分割字符串
    private String fieldSeparator = "#!#";
    private String itemSeparator = "%#%";
    /**
     * "0", "1" and "2" select the duration source for page 1603 in mode "5".
     */
    private String playMode = "0";
    /**
     * Stays -1 until releaseResource stores the release time.
     */
    private long lastRecordTime = -1L;
    //重试次数
    private int attemptCount = 0;
    //问题序号
    private int currentIndex = 0;
    //结束flag
    private int endFlag = 0;
    //当前部分项目的序号
    //当前练习题
    private int currentIndex2 = 0;
    private int recordStep = 0;
    private int itemIndex = 0;
    /**
     * Compared with the number of uploaded recordings (message 6). Submission proceeds only once
     * the two match.
     */
    //最后一次播放的句子
    private int lastPlayedIndex = -1;
    /**
     * 当前
     */
    private int currentScore = 0;

    // 当前循环到的在线语音
    private int mp3Counter = 0;
    private int pendingCount = 0;
    private int attemptTotal = 0;
    private List<SpeakResultBean> listJsonBean = new ArrayList<>();
    private int retryCount = 0;
    /**
     * 0 means no custom delay. Most branches then use their own default, but some ignore this
     * field entirely.
     */
    /**
     * 0 means use each mode's built-in duration. A non-zero value, in milliseconds, replaces it.
     */
    private int customDelay = 0;   //自定义延时（毫秒）

    // Message codes: 0 stop, 1 start, 2 continue, 3 pause, 5 next, 6 upload recordings
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Besides the codes listed above: 7 and 8 dismiss loading and chain to 9 and 10; 161
            // to 169 are auxiliary timers; 2576 and 2577 play start and end cues. Each case first
            // removes queued copies of its own code, so a burst of identical messages collapses
            // into one.
            switch (msg.what) {
                case 0:
                    Log.i(TAG, "handleMessage() called with: msg ORDER_STOP = [0]");
                    handler.removeMessages(0);
                    // Modes "C", "c", "c1" and "Q" take an early return. They skip the shared stop
                    // bookkeeping and the per-mode teardown that follows.
                    if ("C".equals(mode) || "c".equals(mode) || "c1".equals(mode)) {
                        resetToInitialState();
                        return;
                    }
                    if ("Q".equals(mode)) {
                        updateHintText("答题结束");
                        restore7101State();
                        return;
                    }

                    endFlag = 1;
                    // currentIndex must take currentIndex2 before currentIndex2 is reset below, so
                    // the final colouring and score refer to the last position reached.
                    currentIndex = currentIndex2;
                    // attemptCount encodes the run style in the colour/score calls: 1 when
                    // auto-advancing, 2 otherwise.
                    if (autoAdvance) {
                        attemptCount = 1;
                    } else {
                        attemptCount = 2;
                    }

                    // subType "1543" skips the per-question colour and score update on stop.
                    if (!"1543".equals(subType)) {
                        updateQhColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                    }
                    dismissWaitDialog();
                    // Modes "6" and "II" keep their position across a stop, so a later start
                    // resumes there. All other modes restart from index 0.
                    if (!"6".equals(mode) && !"II".equals(mode)) {
                        currentIndex2 = 0;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetToInitialState();
                            updateHintText("");
                            updateExHintText("");
                        }
                    });
                    // Clearing every pending message here keeps delayed start, continue or next
                    // timers from restarting playback or recording after the stop.
                    removeAllMessages();

                    // Each mode releases only what it uses: player-only modes stop the player,
                    // recorder modes stop recording and cancel the pending request. Most combined
                    // modes also release the recorder.
                    if ("1".equals(mode)) {
                        if (recorder != null) {
                            recorder.stopRecord();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("2".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                    } else if ("3".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("4".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("o".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("5".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                    } else if ("6".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("7".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                    } else if ("8".equals(mode)) {
                        if (recorder != null) {
                            recorder.release();
                            recorder.stopRecord();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("A".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("B".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                    } else if ("C".equals(mode)) {
                        if (recorder != null) {
                            recorder.stopRecord();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("c".equals(mode)) {
                        if (recorder != null) {
                            recorder.stopRecord();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("c1".equals(mode)) {
                        if (recorder != null) {
                            recorder.stopRecord();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("D".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        // These modes discard the current take with cancelRecord before stopping
                        // and releasing the recorder.
                        if (recorder != null) {
                            recorder.cancelRecord();
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("f".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.cancelRecord();
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("h".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.cancelRecord();
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("g".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.cancelRecord();
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("E".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("G".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.cancelRecord();
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("H".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("I".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("II".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("I1".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("LL".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("L".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("LLL".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("i".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("k".equals(mode) || "k1".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("X".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    } else if ("YY".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            StuHttpManager.cancelRequest();
                        }
                    }
                    break;
                case 3:
                    Log.i(TAG, "handleMessage() called with: msg ORDER_PAUSE = [3]");
                    handler.removeMessages(3);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateHintText("");
                            updateStrengthenHint("");
                            updateExHintText("");
                        }
                    });
                    if ("1".equals(mode)) {
                        recorder.finishRecord();
                    } else if ("3".equals(mode)) {
                        audioPlayer.stop();
                        answerState = "2";
                        // Mode "3" (and "E" below) moves from listening to answering. It stops
                        // playback, keys the answer by the question title, and records under
                        // testId plus the index. For example, testId "T1" at index 2 gives "T12",
                        // with no separator. Continue (2) fires after the per-sentence record
                        // time.
                        currentKey = removePunctuation(ctrlState.getQuestions().get(currentIndex2).getTitle());
                        if (recorder.startRecord(testId + currentIndex2)) {
                            // finishedFlag marks that a recording is in progress for this
                            // sentence.
                            finishedFlag = true;
                            handler.sendEmptyMessageDelayed(2, getRecordDuration(currentIndex2));
                        } else {
                            restoreForError(true);
                        }
                    } else if ("2".equals(mode)) {
                        if (currentIndex2 < totalCount) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The runnable reads currentIndex2 when it runs, not when it
                                    // is posted. On the UI thread runOnUiThread runs it at once,
                                    // before the increment below. From another thread it may see
                                    // the incremented value.
                                    updateYwColor(currentIndex2, 0);
                                }
                            });
                            // Mode "2" walks the sentences by rescheduling message 3 for each one.
                            // The delay is that sentence's audio length plus the gap to the next.
                            // For example, a 3000 ms sentence with a 500 ms gap fires the next
                            // step after 3500 ms. Past totalCount the index wraps to 0 and the
                            // loop stops.
                            handler.sendEmptyMessageDelayed(3, getMp3Duration(currentIndex2) + getSleepTimeBetween(currentIndex2, currentIndex2 + 1));
                            currentIndex2++;
                        } else {
                            currentIndex2 = 0;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateYwColor(currentIndex2, 1);
                                }
                            });
                        }
                    } else if ("4".equals(mode)) {
                        answerState = "3";
                        // Question-based modes key answers as testId + "#" + index, for example
                        // "T1#2". The recording itself is named after the question content.
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            handler.sendEmptyMessageDelayed(2, getRecordDuration(currentIndex2));
                        } else {
                            restoreForError(true);
                        }
                    } else if ("5".equals(mode)) {
                        if (currentIndex2 < totalCount) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateYwColor(currentIndex2, 0);
                                }
                            });
                            // testId must hold at least two characters, or substring throws. Only
                            // ids beginning with "16" get the page-specific tail delays below.
                            if (!"16".equals(testId.substring(0, 2))) {
                                handler.sendEmptyMessageDelayed(3, getMp3Duration(currentIndex2) + 200);
                            } else {
                                // These pages add a fixed pause after the sentence audio: 500 ms
                                // for 1637/1650, 300 ms for 1638/1652 and 200 ms for 1640/1648.
                                // Other "16" pages use the bare audio length.
                                if (ctrlState.getPageIndex() == 1637 || ctrlState.getPageIndex() == 1650) {
                                    handler.sendEmptyMessageDelayed(3, getMp3Duration(currentIndex2) + 500);
                                } else if (ctrlState.getPageIndex() == 1638 || ctrlState.getPageIndex() == 1652) {
                                    handler.sendEmptyMessageDelayed(3, getMp3Duration(currentIndex2) + 300);
                                } else if (ctrlState.getPageIndex() == 1640 || ctrlState.getPageIndex() == 1648) {
                                    handler.sendEmptyMessageDelayed(3, getMp3Duration(currentIndex2) + 200);
                                } else if (ctrlState.getPageIndex() == 1603) {
                                    // On page 1603, playMode chooses the duration source: "1" uses
                                    // the set durations and "2" the group durations. "0" and any
                                    // unrecognised value fall back to the plain audio length.
                                    if (playMode.equals("0")) {
                                        handler.sendEmptyMessageDelayed(3, getMp3Duration(currentIndex2));
                                    } else if (playMode.equals("1")) {
                                        handler.sendEmptyMessageDelayed(3, getMp3DurationFromSet(currentIndex2));
                                    } else if (playMode.equals("2")) {
                                        handler.sendEmptyMessageDelayed(3, getMp3DurationFromGroup(currentIndex2));
                                    } else {
                                        handler.sendEmptyMessageDelayed(3, getMp3Duration(currentIndex2));
                                    }
                                } else {
                                    handler.sendEmptyMessageDelayed(3, getMp3Duration(currentIndex2));
                                }
                            }
                            currentIndex2++;
                        } else {
                            currentIndex2 = 0;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateYwColor(currentIndex2, 1);
                                }
                            });
                        }
                    } else if ("A".equals(mode)) {
                        recorder.stopRecord();
                    } else if ("C".equals(mode) || "c".equals(mode) || "c1".equals(mode)) {
                        if (recorder != null) {
                            recorder.stopRecord();
                        }
                    } else if ("D".equals(mode)) {
                        recorder.finishRecord();
                    } else if ("f".equals(mode)) {
                        recorder.finishRecord();
                    } else if ("h".equals(mode)) {
                        recorder.finishRecord();
                    } else if ("E".equals(mode)) {
                        audioPlayer.stop();
                        answerState = "2";
                        currentKey = removePunctuation(ctrlState.getQuestions().get(currentIndex2).getTitle());
                        if (recorder.startRecord(testId + currentIndex2)) {
                            handler.sendEmptyMessageDelayed(2, getRecordDuration(currentIndex2));
                        } else {
                            restoreForError(true);
                        }
                    } else if ("F".equals(mode)) {
                        if (recorder != null) {
                            recorder.stopRecord();
                        }
                    } else if ("j".equals(mode)) {
                        if (recorder != null) {
                            recorder.stopRecord();
                        }
                    } else if ("G".equals(mode)) {
                        recorder.stopRecord();
                    } else if ("H".equals(mode)) {
                        // In mode "H", index 0 means the answer recording is running and pause
                        // just stops it. Any other index starts a preparation countdown. Subtypes
                        // 1633 and 1458 wait 50 s and continue directly. Others wait 60 s, then go
                        // through 165, which plays a cue and continues 2 s later. Each countdown
                        // in seconds matches its delay in milliseconds.
                        if (currentIndex2 == 0) {
                            if (recorder != null) {
                                recorder.stopRecord();
                            }
                        } else if ("1633".equals(subType) || "1458".equals(subType)) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateHintText("准备答题");
                                    updateTotalCountDown(50);
                                    updateExHintText("准备答题");
                                }
                            });
                            handler.sendEmptyMessageDelayed(2, 50000);
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateHintText("准备答题");
                                    updateTotalCountDown(60);
                                    updateExHintText("准备答题");
                                }
                            });
                            // Message 165 plays the cue asset and sends continue (2) after 2000
                            // ms, so the recording starts 62 s after this point.
                            handler.sendEmptyMessageDelayed(165, 60000);
                        }
                    } else if ("I".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            // Modes "I", "II", "I1" and "LL" end their recordings through message
                            // 5 (next), not continue, so the next handler finishes the recording.
                            handler.sendEmptyMessageDelayed(5, 15000);
                        } else {
                            restoreForError(true);
                        }
                    } else if ("II".equals(mode)) {
                        closeWordJs();
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        // Mode "II" reads the question two places behind the current index, so
                        // currentIndex2 must be at least 2 here.
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2 - 2).getSummary())) {
                            handler.sendEmptyMessageDelayed(5, 15000);
                        } else {
                            restoreForError(true);
                        }
                    } else if ("I1".equals(mode)) {
                        Log.i(TAG, "onMp3Completion() called with: count=0 = [" + currentIndex2 + "]");
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        Log.i(TAG,
                                "onMp3Completion() called with: teststruct.gettestSpeakItemStruct().get(count).getsQsPath() = ["
                                        + ctrlState.getQuestions().get(currentIndex2).getContent() + "]");
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            // A customDelay of 0 means use the per-subtype default: 20 s for
                            // 1556/1557 and 15 s for 1559/1560. For any other subtype no timeout
                            // is queued here.
                            if (customDelay == 0) {
                                if ("1556".equals(subType) || "1557".equals(subType)) {
                                    handler.sendEmptyMessageDelayed(5, 20000);
                                } else if ("1559".equals(subType) || "1560".equals(subType)) {
                                    handler.sendEmptyMessageDelayed(5, 15000);
                                }
                            } else {
                                handler.sendEmptyMessageDelayed(5, customDelay);
                            }
                        } else {
                            restoreForError(true);
                        }
                    } else if ("LL".equals(mode)) {
                        Log.i(TAG, "onMp3Completion() called with: count=0 = [" + currentIndex2 + "]");
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            if (customDelay == 0) {
                                handler.sendEmptyMessageDelayed(5, 15000);
                            } else {
                                handler.sendEmptyMessageDelayed(5, customDelay);
                            }
                        } else {
                            restoreForError(true);
                        }
                    } else if ("L".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            // Answer time in mode "L" depends on subType: 8, 12, 5 or 10 s for the
                            // listed groups, and 15 s otherwise. Continue (2) then finishes the
                            // recording.
                            if ("1522".equals(subType) || "1537".equals(subType) || "1539".equals(subType)
                                    || "1549".equals(subType) || "1567".equals(subType)) {
                                handler.sendEmptyMessageDelayed(2, 8000);
                            } else if ("1523".equals(subType) || "1524".equals(subType)) {
                                handler.sendEmptyMessageDelayed(2, 12000);
                            } else if ("1552".equals(subType) || "1553".equals(subType) || "1554".equals(subType)
                                    || "1555".equals(subType) || "1575".equals(subType) || "1576".equals(subType)) {
                                handler.sendEmptyMessageDelayed(2, 5000);
                            } else if ("1585".equals(subType)) {
                                handler.sendEmptyMessageDelayed(2, 10000);
                            } else {
                                handler.sendEmptyMessageDelayed(2, 15000);
                            }
                        } else {
                            restoreForError(true);
                        }
                    } else if ("LLL".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            handler.sendEmptyMessageDelayed(2, 10000);
                        } else {
                            restoreForError(true);
                        }
                    } else if ("i".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            handler.sendEmptyMessageDelayed(2, 8000);
                        } else {
                            restoreForError(true);
                        }
                    } else if ("Q".equals(mode)) {
                        recorder.finishRecord();
                    } else if ("Z".equals(mode) || "ZZZ".equals(mode)) {
                        recorder.stopRecord();
                    } else if ("S".equals(mode)) {
                        recorder.stopRecord();
                    } else if ("U".equals(mode) || "a".equals(mode)) {
                        recorder.stopRecord();
                    } else if ("V".equals(mode)) {
                        recorder.stopRecord();
                    } else if ("Y".equals(mode)) {
                        recorder.stopRecord();
                    } else if ("X".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            handler.sendEmptyMessageDelayed(2, 15000);
                        } else {
                            restoreForError(true);
                        }
                    } else if ("b".equals(mode)) {
                        recorder.stopRecord();
                    } else if ("d".equals(mode)) {
                        recorder.stopRecord();
                    } else if ("s".equals(mode)) {
                        recorder.stopRecord();
                    } else if ("k".equals(mode) || "k1".equals(mode)) {
                        recorder.stopRecord();
                    } else if ("l".equals(mode)) {
                        recorder.stopRecord();
                    } else if ("m".equals(mode)) {
                        recorder.stopRecord();
                    } else if ("o".equals(mode)) {
                        recorder.stopRecord();
                    } else if ("YY".equals(mode)) {
                        recorder.stopRecord();
                    }
                    break;
                case 1:
                    Log.i(TAG, "handleMessage() called with: msg = ORDER_START [1]");
                    handler.removeMessages(1);
                    running = true;
                    if ("1".equals(mode)) {
                        answerState = "2";
                        // Mode "1" resets the position, attempt and end markers to 0 and
                        // highlights sentence 0 before recording. Each sentence is recorded under
                        // testId plus its index, and pause (3) finishes it.
                        currentKey = removePunctuation(ctrlState.getQuestions().get(currentIndex2).getTitle());
                        currentIndex2 = 0;
                        currentIndex = currentIndex2;
                        attemptCount = currentIndex2;
                        endFlag = 0;
                        updateSentenceColor(currentIndex2, "#41B4FF");
                        if (recorder.startRecord(testId + currentIndex2)) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));
                        } else {
                            restoreForError(true);
                        }
                    } else if ("3".equals(mode)) {
                        if (autoAdvance) {
                            attemptCount = 1;
                        } else {
                            attemptCount = 2;
                        }
                        currentIndex = currentIndex2;
                        // The first sentence always uses attempt 0, whatever autoAdvance is set
                        // to.
                        if (currentIndex2 == 0) {
                            attemptCount = currentIndex2;
                        }
                        endFlag = 0;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scrollToIndexJs(currentIndex2);
                                updateSentenceColor(currentIndex2, "#41B4FF");
                            }
                        });
                        audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(),
                                getStartTimeOfMain(currentIndex2));
                    } else if ("4".equals(mode)) {
                        audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(),
                                getStartTimeOfMain(currentIndex2));
                    } else if ("2".equals(mode)) {
                        // Mode "2" always starts from question 0, and message 3 then steps through
                        // the sentences.
                        currentIndex2 = 0;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateSentenceColorNoScore(1, 0, 1);
                                updateColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                            }
                        });
                        audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(),
                                getStartTimeOfMain(currentIndex2));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateHintText("正在播放音频");
                                updateExHintText("正在播放音频");
                            }
                        });

                    } else if ("10".equals(mode)) {
                        // this mode does nothing on start
                    } else if ("A".equals(mode)) {
                        audioPlayer.playAfterDownload(audioUrl, 0);
                    } else if ("B".equals(mode)) {
                        // In mode "B", subType "1621" takes its audio from the first entry of the
                        // SA list's "mp3" key. Other subtypes take the first LA list path.
                        // Continue replays the same source with the index set to 1.
                        currentIndex2 = 0;
                        totalCount = 0;
                        if ("1621".equals(subType)) {
                            String path = (String) ctrlState.getSaList().get(0).get("mp3");
                            audioPlayer.playAfterDownload(path, 0);
                        } else {
                            String path = ctrlState.getLaList().get(0);
                            audioPlayer.playAfterDownload(path, 0);
                        }
                    } else if ("C".equals(mode)) {
                        // Negative indexes count intro steps before the first question. Continue
                        // increments them, and index 0 is the first answer step. For example, "D"
                        // starts at -2: at -1 it plays the testId audio, and at 0 it plays
                        // question 0.
                        currentIndex2 = -1;
                        String path = (String) ctrlState.getSaList().get(0).get("mp3");
                        audioPlayer.playAfterDownload(path, 0);

                    } else if ("c".equals(mode)) {
                        currentIndex2 = -1;
                        String path = ctrlState.getLaList().get(0);
                        audioPlayer.playAfterDownload(path, 0);
                    } else if ("c1".equals(mode)) {
                        currentIndex2 = -1;
                        String path = (String) ctrlState.getSaList().get(0).get("mp3");
                        audioPlayer.playAfterDownload(path, 0);
                    } else if ("D".equals(mode)) {
                        currentIndex2 = -2;
                        audioPlayer.playAfterDownload(testId, 0);
                    } else if ("f".equals(mode)) {
                        currentIndex2 = -2;
                        audioPlayer.playAfterDownload(testId, 0);
                    } else if ("h".equals(mode)) {
                        currentIndex2 = -2;
                        audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), 0);
                    } else if ("g".equals(mode)) {
                        currentIndex2 = -2;
                        audioPlayer.playAfterDownload(testId, 0);
                    } else if ("E".equals(mode)) {
                        if (autoRecord) {
                            if (autoAdvance) {
                                attemptCount = 1;
                            } else {
                                attemptCount = 2;
                            }
                            currentIndex = currentIndex2;
                            if (currentIndex2 == 0) {
                                attemptCount = currentIndex2;
                            }
                            endFlag = 0;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateSentenceColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                                    updateColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                                }
                            });
                            audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(),
                                    getStartTimeOfMain(currentIndex2));
                        } else {
                            currentIndex2 = 0;
                            audioPlayer.playAfterDownload(testId, 0);
                        }
                    } else if ("F".equals(mode)) {
                        answerState = "3";
                        currentKey = testId;
                        currentIndex2 = 0;
                        if (recorder.startRecord(testId)) {
                            if ("1634".equals(subType)) {
                                handler.sendEmptyMessageDelayed(3, 50000);
                            } else {
                                handler.sendEmptyMessageDelayed(3, 90000);
                            }
                        } else {
                            restoreForError(true);
                        }
                    } else if ("j".equals(mode)) {
                        answerState = "1";
                        currentKey = defaultKey;
                        currentIndex2 = 0;
                        if (recorder.startRecord(testId)) {
                            handler.sendEmptyMessageDelayed(3, 5000);
                        } else {
                            restoreForError(true);
                        }
                    } else if ("G".equals(mode)) {
                        currentIndex2 = -3;
                        audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), 0);
                    } else if ("H".equals(mode)) {
                        currentIndex2 = -2;
                        // The listed subtypes start one step later (-1), so they skip one intro
                        // playback before the answer step.
                        if ("1639".equals(subType) || "1642".equals(subType) || "1643".equals(subType) ||
                                "1645".equals(subType)) {
                            // Subtype 1458 also starts at -1, the same as the group above.
                            currentIndex2 = -1;
                        } else if ("1458".equals(subType)) {
                            currentIndex2 = -1;
                        }
                        if ("1644".equals(subType)) {
                            // Subtype "1644" plays the audio named by currentCode instead of the
                            // first question. Other subtypes need a non-null question list, or
                            // start does nothing.
                            audioPlayer.playAfterDownload(currentCode, 0);
                        } else {
                            if (ctrlState.getQuestions() != null) {
                                audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), 0);
                            }
                        }
                    } else if ("I".equals(mode)) {
                        // Mode "I" acts on start only at -3 or -2. At -3 it also hides the
                        // sentence text, then steps the index and plays the testId audio. Start at
                        // other positions is ignored.
                        if (currentIndex2 == -3 || currentIndex2 == -2) {
                            if (currentIndex2 == -3) {
                                hideSentenceJs();
                            }
                            currentIndex2++;
                            audioPlayer.playAfterDownload(testId, 0);
                        }
                    } else if ("II".equals(mode)) {
                        // Mode "II" plays the parts by index: at -4 part 0 and at -1 part 2.
                        // Continue plays parts 1 and 3, so partAudios needs at least four entries.
                        if (currentIndex2 == -4) {
                            firstHideSentenceJs(0);
                            audioPlayer.playAfterDownload(partAudios.get(0), 0);
                        } else if (currentIndex2 == -1) {
                            hideSentenceJs1564(1);
                            audioPlayer.playAfterDownload(partAudios.get(2), 0);
                        }
                    } else if ("I1".equals(mode)) {
                        Log.i(TAG, "onMp3Completion() called with: count=-4 = [" + currentIndex2 + "]");
                        if (currentIndex2 == -4 || currentIndex2 == -3) {
                            currentIndex2++;
                            Log.i(TAG, "onMp3Completion() called with: count=-4结束-3 = [" + currentIndex2 + "]");
                            audioPlayer.playAfterDownload(testId, 0);
                        }
                    } else if (mode.equals("LL")) {
                        Log.i(TAG, "onMp3Completion() called with: count=-4 = [" + currentIndex2 + "]");
                        if (currentIndex2 == -4 || currentIndex2 == -3) {
                            currentIndex2++;
                            Log.i(TAG, "onMp3Completion() called with: count=-4结束-3 = [" + currentIndex2 + "]");
                            audioPlayer.playAfterDownload(testId, 0);
                        }
                    } else if ("L".equals(mode)) {
                        // In mode "L", intro positions -3 to -1 replay the intro audio.
                        // Non-negative positions play that question starting at its main-section
                        // offset.
                        if (currentIndex2 == -1 || currentIndex2 == -2 || currentIndex2 == -3) {
                            audioPlayer.playAfterDownload(introAudioPath, 0);
                        } else {
                            if ("1549".equals(subType) || "1550".equals(subType) || "1567".equals(subType)
                                    || "1575".equals(subType) || "1576".equals(subType) || "1585".equals(subType)) {
                                hideSentenceJs();
                                recoverSentenceJs(currentIndex2);
                                showSentenceJs(currentIndex2);
                            }
                            currentIndex = currentIndex2;
                            updateSentenceColorAndScore(0, currentIndex, 0, 0);
                            audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(),
                                    getStartTimeOfMain(currentIndex2));
                        }
                    } else if ("LLL".equals(mode)) {
                        hideSentenceJs();
                        recoverSentenceJs(currentIndex2);
                        showSentenceJs(currentIndex2);
                        currentIndex = currentIndex2;
                        updateSentenceColorAndScore(0, currentIndex, 0, 0);
                        audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(),
                                getStartTimeOfMain(currentIndex2));
                    } else if ("i".equals(mode)) {
                        if (currentIndex2 == -1 || currentIndex2 == -2) {
                            audioPlayer.playAfterDownload(introAudioPath, 0);
                        } else {
                            currentIndex = currentIndex2;
                            updateSentenceColorAndScore(0, currentIndex, 0, 0);
                            audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(),
                                    getStartTimeOfMain(currentIndex2));
                        }
                    } else if ("k".equals(mode) || "k1".equals(mode)) {
                        audioPlayer.playAfterDownload(introAudioPath, 0);
                    } else if ("p".equals(mode) || "q".equals(mode)) {
                        advanceToNext();
                    } else if ("Q".equals(mode)) {
                        // Subtype 7105 starts with a 60 s reading wait at -1, and 7106 with a 30 s
                        // wait at -4. Both then continue (2). Other "Q" subtypes start at -4 and
                        // play the "qs1" audio from paramMap.
                        if ("7105".equals(subType)) {
                            currentIndex2 = -1;
                            handler.sendEmptyMessageDelayed(2, 60000);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateTotalCountDown(60);
                                    updateHintText("审题等待");
                                }
                            });
                        } else if ("7106".equals(subType)) {
                            currentIndex2 = -4;
                            handler.sendEmptyMessageDelayed(2, 30000);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateTotalCountDown(30);
                                    updateHintText("审题等待");
                                }
                            });
                        } else {
                            currentIndex2 = -4;
                            audioPlayer.playAfterDownload((String) paramMap.get("qs1"), 0);
                        }
                    } else if ("Z".equals(mode)) {
                        // In mode "Z", index 1 plays the word audio. Any other index records the
                        // word for delayB, and pause (3) then stops the recording.
                        if (currentIndex2 == 1) {
                            audioPlayer.playAfterDownload(wordsMp3Name, 0);
                        } else {
                            answerState = "1";
                            currentKey = words;
                            if (recorder.startRecord(questionPath)) {
                                handler.sendEmptyMessageDelayed(3, delayB);
                            } else {
                                restoreForError(true);
                            }
                        }
                    } else if ("ZZZ".equals(mode)) {
                        answerState = "1";
                        currentKey = words;
                        if (recorder.startRecord(questionPath)) {
                            handler.sendEmptyMessageDelayed(3, delayB);
                        } else {
                            restoreForError(true);
                        }
                    } else if ("ZZ".equals(mode)) {
                        // Mode "ZZ" replays the word audio only when retryCount is exactly 1.
                        if (retryCount == 1) {
                            audioPlayer.downloadAndPlay(wordsMp3Name, 0, subType);
                        }
                    } else if ("S".equals(mode)) {
                        audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), getStartTimeOfMain(0));
                    } else if ("U".equals(mode) || "a".equals(mode)) {
                        audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), 0);
                    } else if ("Y".equals(mode)) {
                        // Mode "Y" only waits here: 180 s for 1625, 30 s, 60 s or 120 s for the
                        // listed groups. Other subtypes schedule nothing on start.
                        if ("1625".equals(subType)) {
                            scheduleRecognitionTimeout(180, "等待", null, null);
                        } else if ("1637".equals(subType) || "1640".equals(subType) || "1650".equals(subType)) {
                            scheduleTimeoutD(30, "等待", null, null);
                        } else if ("1638".equals(subType) || "1639".equals(subType) || "1642".equals(subType)
                                || "1643".equals(subType) || "1645".equals(subType) || "1651".equals(subType)) {
                            scheduleTimeoutD(60, "等待", null, null);
                        } else if ("1648".equals(subType) || "1652".equals(subType)) {
                            scheduleTimeoutD(120, "等待", null, null);
                        }
                    } else if ("X".equals(mode)) {
                        audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(), 0);
                    } else if ("b".equals(mode)) {
                        currentIndex2 = -2;
                        audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), 0);
                    } else if ("d".equals(mode)) {
                        answerState = "3";
                        currentKey = testId;
                        currentIndex2 = 0;
                        if (recorder.startRecord(testId)) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));
                        } else {
                            restoreForError(true);
                        }
                    } else if ("YY".equals(mode)) {
                        // introWatchTime is in milliseconds and is truncated to whole seconds. For
                        // example, 2500 gives 2.
                        scheduleCharacterTimeout(introWatchTime / 1000, "等待", null, null);
                    } else if ("s".equals(mode)) {
                        // Mode "s" runs start twice. At -1 it moves to 0 and waits 120 s. At 0 it
                        // records. Continue (2) routes back to start for the second call.
                        if (currentIndex2 == -1) {
                            currentIndex2++;
                            scheduleRecognitionTimeout(120, "等待", null, null);
                        } else if (currentIndex2 == 0) {
                            answerState = "3";
                            currentKey = testId;
                            currentIndex2 = 0;
                            if (recorder.startRecord(testId)) {
                                handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));
                            } else {
                                restoreForError(true);
                            }
                        }
                    } else if ("l".equals(mode)) {
                        scheduleRecognitionTimeout(15, "等待", null, null);
                    } else if ("m".equals(mode)) {
                        audioPlayer.playAfterDownload(testId, 0);
                    } else if ("o".equals(mode)) {
                        // Playback starts at the current question's main-section offset, not at 0.
                        audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(),
                                getStartTimeOfMain(currentIndex2));
                        // frozen is set only after mode "o" has begun playing the current
                        // question.
                        frozen = true;
                    }
                    break;
                case 2:
                    Log.i(TAG, "handleMessage() called with: msg ORDER_CONTINUE = [2]");
                    handler.removeMessages(2);
                    if ("1".equals(mode)) {
                        currentIndex2++;
                        answerState = "2";
                        currentKey = removePunctuation(ctrlState.getQuestions().get(currentIndex2).getTitle());
                        currentIndex = currentIndex2;
                        updateSentenceColor(currentIndex2, "#41B4FF");
                        if (recorder.startRecord(testId + currentIndex2)) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));
                        } else {
                            restoreForError(true);
                        }
                    } else if ("3".equals(mode)) {
                        recorder.finishRecord();
                    } else if ("YY".equals(mode)) {
                        answerState = "3";
                        currentKey = testId;
                        if (recorder.startRecord(testId)) {
                            // YY records for exactly customDelay ms. With customDelay 0, pause (3)
                            // arrives on the next loop turn.
                            handler.sendEmptyMessageDelayed(3, customDelay);
                        } else {
                            restoreForError(true);
                        }
                    } else if ("4".equals(mode)) {
                        recorder.finishRecord();
                    } else if ("B".equals(mode)) {
                        // The index moves to 1 before replay, which marks the second pass of the
                        // same audio.
                        currentIndex2 = 1;
                        if ("1621".equals(subType)) {
                            String path = (String) ctrlState.getSaList().get(0).get("mp3");
                            audioPlayer.playAfterDownload(path, 0);
                        } else {
                            String path = ctrlState.getLaList().get(0);
                            audioPlayer.playAfterDownload(path, 0);
                        }
                    } else if ("C".equals(mode)) {
                        answerState = "3";
                        currentKey = testId;
                        if (recorder.startRecord(testId)) {
                            handler.sendEmptyMessageDelayed(3, 180000);
                        } else {
                            restoreForError(true);
                        }
                    } else if ("c".equals(mode)) {
                        answerState = "3";
                        currentKey = testId;
                        if (recorder.startRecord(testId)) {
                            handler.sendEmptyMessageDelayed(3, 120000);
                        } else {
                            restoreForError(true);
                        }
                    } else if ("c1".equals(mode)) {
                        answerState = "3";
                        currentKey = testId;
                        if (recorder.startRecord(testId)) {
                            // c1 records for 90 s on 1635/1655 and 120 s otherwise, unless
                            // customDelay is non-zero, which overrides both.
                            if ("1635".equals(subType) || "1655".equals(subType)) {
                                if (customDelay == 0) {
                                    handler.sendEmptyMessageDelayed(3, 90000);
                                } else {
                                    handler.sendEmptyMessageDelayed(3, customDelay);
                                }
                            } else {
                                if (customDelay == 0) {
                                    handler.sendEmptyMessageDelayed(3, 120000);
                                } else {
                                    handler.sendEmptyMessageDelayed(3, customDelay);
                                }
                            }
                        } else {
                            restoreForError(true);
                        }
                    } else if ("D".equals(mode)) {
                        currentIndex2++;
                        if (currentIndex2 == -1) {
                            audioPlayer.playAfterDownload(testId, 0);
                        } else {
                            // Once the intro steps are done, each continue plays the question at
                            // the current index with no start offset.
                            audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(), 0);
                        }
                    } else if ("f".equals(mode)) {
                        currentIndex2++;
                        if (currentIndex2 == -1) {
                            audioPlayer.playAfterDownload(testId, 0);
                        } else {
                            audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(), 0);
                        }
                    } else if ("h".equals(mode)) {
                        currentIndex2++;
                        // Mode "h" acts only when the index reaches -1. Later steps come from
                        // message 5.
                        if (currentIndex2 == -1) {
                            audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), 0);
                        }
                    } else if ("g".equals(mode)) {
                        currentIndex2++;
                        if (currentIndex2 == -1) {
                            audioPlayer.playAfterDownload(testId, 0);
                        } else {
                            // Once its intro steps are done, mode "g" switches to mode "1" and
                            // restarts, so the rest runs as the sentence-recording flow.
                            mode = "1";
                            handler.sendEmptyMessage(1);
                        }
                    } else if ("E".equals(mode)) {
                        recorder.finishRecord();
                    } else if ("G".equals(mode)) {
                        // Mode "G" starts at -3. At -2 it replays question 0. At -1 it runs a 10 s
                        // countdown, then message 165 plays a cue and continues 2 s later. At 0 it
                        // records for 15 s (1561/1578) or 10 s.
                        currentIndex2++;
                        if (currentIndex2 == -2) {
                            audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), 0);
                        } else {
                            if (currentIndex2 == -1) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateHintText("准备答题");
                                        updateTotalCountDown(10);
                                        updateExHintText("准备答题");
                                    }
                                });
                                handler.sendEmptyMessageDelayed(165, 10000);
                            } else if (currentIndex2 == 0) {
                                answerState = "3";
                                currentKey = testId + "#0";
                                if (recorder.startRecord(testId)) {
                                    if ("1561".equals(subType) || "1578".equals(subType)) {
                                        handler.sendEmptyMessageDelayed(3, 15000);
                                    } else {
                                        handler.sendEmptyMessageDelayed(3, 10000);
                                    }
                                } else {
                                    restoreForError(true);
                                }
                            }
                        }
                    } else if ("H".equals(mode)) {
                        currentIndex2++;
                        if (currentIndex2 == -1) {
                            if ("1644".equals(subType)) {
                                audioPlayer.playAfterDownload(currentCode, 0);
                            } else {
                                audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), 0);
                            }
                        } else {
                            if (currentIndex2 == 0) {
                                answerState = "3";
                                currentKey = testId;
                                if (recorder.startRecord(testId)) {
                                    // A non-zero customDelay overrides the per-subtype answer
                                    // time: 50 s for 1633, 60 s for the listed group and 90 s
                                    // otherwise.
                                    if (customDelay == 0) {

                                        if ("1633".equals(subType)) {
                                            handler.sendEmptyMessageDelayed(3, 50000);
                                        } else if ("1639".equals(subType) || "1641".equals(subType) || "1642".equals(subType)
                                                || "1644".equals(subType) || "1645".equals(subType)) {
                                            handler.sendEmptyMessageDelayed(3, 60000);
                                        } else {
                                            handler.sendEmptyMessageDelayed(3, 90000);
                                        }
                                    } else {
                                        handler.sendEmptyMessageDelayed(3, customDelay);
                                    }
                                } else {
                                    restoreForError(true);
                                }
                            }
                        }
                    } else if ("I".equals(mode)) {
                        showSentenceJs(currentIndex2);
                        audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(), 0);
                    } else if ("II".equals(mode)) {
                        if (currentIndex2 == -1) {
                            hideSentenceJs1564(2);
                            currentIndex2++;
                            audioPlayer.playAfterDownload(partAudios.get(3), 0);

                        } else if (currentIndex2 == -4) {
                            currentIndex2++;
                            audioPlayer.playAfterDownload(partAudios.get(1), 0);
                        }
                    } else if ("I1".equals(mode)) {
                        Log.i(TAG, "onMp3Completion() called with: count=-1 = [" + currentIndex2 + "]");
                        hideSentenceJs();
                        if (currentIndex2 == -1) {
                            currentIndex2++;
                        }
                        Log.i(TAG, "onMp3Completion() called with: count=-1结 = [" + currentIndex2 + "]");
                        showSentenceJs(currentIndex2);
                        // After showing the current sentence, mode "I1" waits 10 s before its next
                        // step.
                        scheduleTimeoutB(10, "等待", "等待", "等待");
                    } else if ("LL".equals(mode)) {
                        Log.i(TAG, "onMp3Completion() called with: count=-1 = [" + currentIndex2 + "]");
                        hideSentenceJs();
                        if (currentIndex2 == -1) {
                            currentIndex2++;
                        }
                        showSentenceJs(currentIndex2);
                        // Mode "LL" plays a start cue before the first question (169 → pause after
                        // 2 s). Later questions first play an end cue (2577), then return to 169
                        // after 2 s.
                        if (currentIndex2 == 0) {
                            handler.sendEmptyMessageDelayed(169, 0);
                        } else {
                            handler.sendEmptyMessageDelayed(2577, 0);
                        }
                    } else if ("L".equals(mode)) {
                        recorder.finishRecord();
                    } else if ("LLL".equals(mode)) {
                        recorder.finishRecord();
                    } else if ("i".equals(mode)) {
                        recorder.finishRecord();
                    } else if ("Q".equals(mode)) {
                        if ("7105".equals(subType)) {
                            // For 7105, index 0 records the passage reading for 120 s under testId
                            // + "_-1". Indexes 1 and 2 record the two answers for 20 s each under
                            // testId + "_" + index. The countdown seconds match the delays.
                            currentIndex2++;
                            if (currentIndex2 == 0) {
                                answerState = "3";
                                currentKey = testId + "#0";
                                if (recorder.startRecord(testId + "_-1")) {
                                    handler.sendEmptyMessageDelayed(3, 120000);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateTotalCountDown(120);
                                            updateHintText("请将短文朗读一遍");
                                        }
                                    });
                                } else {
                                    restoreForError(true);
                                }
                            } else {
                                answerState = "3";
                                currentKey = testId + "#" + currentIndex2;
                                if (recorder.startRecord(testId + "_" + currentIndex2)) {
                                    if (currentIndex2 == 1) {
                                        handler.sendEmptyMessageDelayed(3, 20000);
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateTotalCountDown(20);
                                                updateHintText("请回答第一个问题");
                                            }
                                        });
                                    } else {
                                        handler.sendEmptyMessageDelayed(3, 20000);
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateTotalCountDown(20);
                                                updateHintText("请回答第二个问题");
                                            }
                                        });
                                    }
                                } else {
                                    restoreForError(true);
                                }
                            }
                        } else if ("7106".equals(subType)) {
                            currentIndex2++;
                            // The 7106 sequence after the 30 s wait: -3 records the reading for 60
                            // s, -2 and -1 play the first "twosa" audio, 0 records answer 1 for 10
                            // s, 1 and 2 play the second audio, and 3 records answer 2 for 10 s.
                            // The "twosa" list must hold at least two paths.
                            if (currentIndex2 == -3) {
                                answerState = "3";
                                currentKey = testId + "#0";
                                if (recorder.startRecord(testId + "_-1")) {
                                    handler.sendEmptyMessageDelayed(3, 60000);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateTotalCountDown(60);
                                            updateHintText("请将短文朗读一遍");
                                        }
                                    });
                                } else {
                                    restoreForError(true);

                                }
                            } else if ((currentIndex2 == -2) || (currentIndex2 == -1)) {
                                // The stored value is cast without a check, so "twosa" must hold a
                                // list of path strings.
                                List<String> twosa = (List<String>) paramMap.get("twosa");
                                audioPlayer.playAfterDownload(twosa.get(0), 0);
                            } else if (currentIndex2 == 0) {
                                answerState = "3";
                                currentKey = testId + "#1";
                                if (recorder.startRecord(testId + "_1")) {
                                    handler.sendEmptyMessageDelayed(3, 10000);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateTotalCountDown(10);
                                            updateHintText("请回答第一个问题");
                                        }
                                    });
                                } else {
                                    restoreForError(true);
                                }
                            } else if (currentIndex2 == 1 || currentIndex2 == 2) {
                                List<String> twosa = (List<String>) paramMap.get("twosa");
                                audioPlayer.playAfterDownload(twosa.get(1), 0);
                            } else if (currentIndex2 == 3) {
                                answerState = "3";
                                currentKey = testId + "#2";
                                if (recorder.startRecord(testId + "_2")) {
                                    handler.sendEmptyMessageDelayed(3, 10000);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateTotalCountDown(10);
                                            updateHintText("请回答第二个问题");
                                        }
                                    });
                                } else {
                                    restoreForError(true);
                                }
                            }
                        } else {
                            // Default "Q" flow: -4 and -3 play "la", -2 plays "qs2", -1 records 50
                            // s and 0 plays "t". Indexes from 1 upward record 8 s each. This
                            // branch does not advance the index, so repeating continue at the same
                            // index records under the same key.
                            if (currentIndex2 == -4) {
                                currentIndex2++;
                                audioPlayer.playAfterDownload((String) paramMap.get("la"), 0);
                            } else if (currentIndex2 == -3) {
                                currentIndex2++;
                                audioPlayer.playAfterDownload((String) paramMap.get("la"), 0);
                            } else if (currentIndex2 == -2) {
                                currentIndex2++;
                                audioPlayer.playAfterDownload((String) paramMap.get("qs2"), 0);
                            } else if (currentIndex2 == -1) {
                                currentIndex2++;
                                answerState = "3";
                                currentKey = testId + "#0";
                                if (recorder.startRecord(testId + "_-1")) {
                                    handler.sendEmptyMessageDelayed(3, 50000);
                                } else {
                                    restoreForError(true);
                                }
                            } else if (currentIndex2 == 0) {
                                currentIndex2++;
                                audioPlayer.playAfterDownload((String) paramMap.get("t"), 0);
                            } else if (currentIndex2 >= 0) {
                                answerState = "3";
                                currentKey = testId + "#" + currentIndex2;
                                if (recorder.startRecord(testId + "_" + currentIndex2)) {
                                    handler.sendEmptyMessageDelayed(3, 8000);
                                } else {
                                    restoreForError(true);
                                }
                            }
                        }
                    } else if ("S".equals(mode)) {
                        answerState = "3";
                        currentKey = testId;
                        if (recorder.startRecord(ctrlState.getQuestions().get(0).getContent())) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));
                        } else {
                            restoreForError(true);
                        }
                    } else if ("U".equals(mode)) {
                        answerState = "3";
                        currentKey = testId;
                        if (recorder.startRecord(ctrlState.getQuestions().get(0).getContent())) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));
                        } else {
                            restoreForError(true);
                        }
                    } else if ("Y".equals(mode)) {
                        answerState = "3";
                        currentKey = testId;
                        if (recorder.startRecord(testId)) {
                            if (customDelay == 0) {
                                if ("1648".equals(subType) || "1651".equals(subType) || "1652".equals(subType)) {
                                    handler.sendEmptyMessageDelayed(3, 120000);
                                } else if ("1650".equals(subType)) {
                                    handler.sendEmptyMessageDelayed(3, 30000);
                                } else {
                                    handler.sendEmptyMessageDelayed(3, 60000);
                                }
                            } else {
                                handler.sendEmptyMessageDelayed(3, customDelay);
                            }
                        } else {
                            restoreForError(true);
                        }
                    } else if ("X".equals(mode)) {
                        recorder.finishRecord();
                    } else if ("a".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(0).getContent())) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));
                        } else {
                            restoreForError(true);
                        }
                    } else if ("b".equals(mode)) {
                        currentIndex2++;
                        if (currentIndex2 == -1) {
                            audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), 0);
                        } else {
                            answerState = "3";
                            currentKey = testId;
                            if (recorder.startRecord(ctrlState.getQuestions().get(0).getContent())) {
                                handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));
                            } else {
                                restoreForError(true);
                            }
                        }
                    } else if ("k".equals(mode) || "k1".equals(mode)) {
                        // Modes "k" and "k1" step through: -3 plays the question, -2 the intro, -1
                        // the question again, then recording with the first question's record
                        // time.
                        currentIndex2++;
                        if (currentIndex2 == -3) {
                            audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), 0);
                        } else if (currentIndex2 == -2) {
                            audioPlayer.playAfterDownload(introAudioPath, 0);
                        } else if (currentIndex2 == -1) {
                            audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), 0);
                        } else {
                            answerState = "3";
                            currentKey = testId;
                            if (recorder.startRecord(ctrlState.getQuestions().get(0).getContent())) {
                                handler.sendEmptyMessageDelayed(3, getRecordDuration(0));
                            } else {
                                restoreForError(true);
                            }
                        }
                    } else if ("l".equals(mode)) {
                        currentIndex2++;
                        answerState = "3";
                        currentKey = testId;
                        // Mode "l" increments before recording, so the first recording after start
                        // is named testId + "_1".
                        if (recorder.startRecord(testId + "_" + currentIndex2)) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration(0));
                        } else {
                            restoreForError(true);
                        }
                    } else if ("s".equals(mode)) {
                        // Mode "s" has no continue step of its own and re-enters start.
                        handler.sendEmptyMessage(1);
                    } else if ("m".equals(mode)) {
                        currentIndex2++;
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        // Mode "m" records the question summary, not the content, and always uses
                        // the first question's record time.
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getSummary())) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration(0));
                        } else {
                            restoreForError(true);
                        }
                    } else if ("o".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));
                        } else {
                            restoreForError(true);
                        }
                    }
                    break;
                case 5:
                    Log.i(TAG, "handleMessage() called with: msg ORDER_NEXT = [5]");
                    handler.removeMessages(5);
                    // Next always stops playback before any mode-specific step, so a new recording
                    // or playback never overlaps the old audio.
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                    }
                    if ("7".equals(mode)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateHintText("点击单句播放原文");
                                updateStrengthenHint("点击单句播放原文");
                                updateExHintText("点击单句播放原文");
                            }
                        });
                    }
                    if ("6".equals(mode) && recorder != null) {
                        recorder.stopRecord();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("6".equals(mode)) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateHintText("正在判断");
                                    }
                                });
                            }
                        }
                    });
                    // Mode "A" uses two passes of next. The first plays the intro audio and sets
                    // introPlayed. The second resets the position markers and starts the answer
                    // recording.
                    if ("A".equals(mode)) {
                        if (introPlayed) {
                            answerState = "3";
                            currentKey = testId;
                            currentIndex2 = 0;
                            currentIndex = currentIndex2;
                            attemptCount = currentIndex2;
                            endFlag = 0;
                            if (recorder.startRecord(testId)) {
                                handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));
                            } else {
                                restoreForError(true);
                            }
                        } else {
                            introPlayed = true;
                            audioPlayer.playAfterDownload(audioUrl, 0);
                        }
                    }
                    if ("I".equals(mode)) {
                        recorder.finishRecord();
                    }
                    if ("II".equals(mode)) {
                        recorder.finishRecord();
                    }
                    if ("I1".equals(mode)) {
                        recorder.finishRecord();
                    }
                    if ("LL".equals(mode)) {
                        recorder.finishRecord();
                    }
                    if ("D".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            handler.sendEmptyMessageDelayed(3, 15000);
                        } else {
                            restoreForError(true);
                        }
                    }
                    if ("f".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        // Subtype 1563 inserts a 10 s preparation. Then 166 plays a cue, and 167
                        // records for 10 s after a further 2 s.
                        if ("1563".equals(subType)) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateHintText("准备答题");
                                    updateTotalCountDown(10);
                                    updateExHintText("准备答题");
                                }
                            });
                            handler.sendEmptyMessageDelayed(166, 10000);
                        } else if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            handler.sendEmptyMessageDelayed(3, 8000);
                        } else {
                            restoreForError(true);
                        }
                    }
                    if ("h".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            handler.sendEmptyMessageDelayed(3, 6000);
                        } else {
                            restoreForError(true);
                        }
                    }
                    if ("e".equals(mode)) {
                        recorder.stopRecord();
                    }
                    // For these "L" subtypes and for "LLL", next loops straight back to start so
                    // the following question plays without user action.
                    if ("L".equals(mode) && ("1549".equals(subType)
                            || "1550".equals(subType) || "1567".equals(subType)
                            || "1575".equals(subType) || "1576".equals(subType))) {
                        handler.sendEmptyMessage(1);
                    }
                    if ("LLL".equals(mode)) {
                        handler.sendEmptyMessage(1);
                    }
                    break;
                case 6:
                    Log.i(TAG, "handleMessage() called with: msg ORDER_DETECTION = [6]");
                    handler.removeMessages(6);
                    // A null recording list means there is nothing to upload, so the loading
                    // dialog is dismissed and the exercise is paused.
                    if (recordMp3List == null) {
                        dismissWaitDialog();
                        pauseExercise();
                        return;
                    }
                    Log.i(TAG, "恢复：发送数据到后台： recordSendBumber=" + recordSendNumber + "  recordMp3List.size()=" + recordMp3List.size());
                    // Recordings upload one at a time. Each success bumps recordSendNumber and
                    // re-sends message 6, so the next chunk goes only after the previous one is
                    // acknowledged. The part number sent is 1-based. For example, with three
                    // recordings the parts are "1", "2" and "3".
                    if (recordSendNumber < recordMp3List.size()) {
                        StuHttpManager.uploadMp3(context, recordResult, String.valueOf(recordSendNumber + 1), recordMp3List.get(recordSendNumber), new StuHttpManager.ErrorPairCallback() {
                            @Override
                            public void onError(int code, String message) {
                                dismissWaitDialog();
                                running = false;
                                // In mode "V" with a status listener, a failure records index 0 in
                                // recordedIndexes and reports code 1 instead of showing a toast
                                // and pausing. recordedIndexes must be non-null here.
                                if ("V".equals(mode) && statusListener != null) {
                                    recordedIndexes.add(Integer.valueOf(0));
                                    if (statusListener != null) {
                                        statusListener.onError(1, "识别失败");
                                    }
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                pauseExercise();
                            }

                            @Override
                            public void onSuccess(String sentenceTopicNo, String msg) {
                                Log.i(TAG, "恢复：发送后台成功： count::" + currentIndex2);
                                // The counter advances before the result is stored and the next
                                // round is queued, so resultList keeps the same order as
                                // recordMp3List.
                                recordSendNumber++;
                                resultList.add(msg);
                                handler.sendEmptyMessage(6);
                            }
                        });
                    } else {
                        // Once every recording is sent, this keeps polling every 50 ms while the
                        // sent count equals the list size but not lastPlayedIndex. Submission
                        // waits until lastPlayedIndex reaches that count. With the default
                        // lastPlayedIndex of -1, the poll continues until lastPlayedIndex is set.
                        if ((recordSendNumber == recordMp3List.size()) && (recordSendNumber != lastPlayedIndex)) {
                            Log.i(TAG, "恢复：等待台： recordSendBumber=" + recordSendNumber + "  recordMp3List.size()=" + recordMp3List.size());
                            handler.sendEmptyMessageDelayed(6, 50);
                        } else {
                            Log.i(TAG, "恢复：结果到后台： recordSendBumber=" + recordSendNumber + "  recordMp3List.size()=" + recordMp3List.size());
                            // The collected results go out together in upload order, and this
                            // object receives the outcome through its listener interfaces.
                            StuHttpManager.submitSpeakTask(context, recordResult, resultList, ExamAudioPlayer.this);
                        }

                    }
                    break;
                case 7:
                    handler.removeMessages(7);
                    dismissWaitDialog();
                    // Processing runs as a separate message, so it happens on a later loop turn
                    // after the loading dialog is dismissed.
                    handler.sendEmptyMessage(9);
                    break;
                case 8:
                    handler.removeMessages(8);
                    dismissWaitDialog();
                    handler.sendEmptyMessage(10);
                    break;
                case 9:
                    handler.removeMessages(9);
                    handleNextSentence();
                    break;
                case 10:
                    handler.removeMessages(10);
                    startNextIfIdle();
                    break;
                case 161:
                    handler.removeMessages(161);
                    if (recorder != null) {
                        recorder.stopRecord();
                    }
                    break;
                case 162:
                    handler.removeMessages(162);
                    advanceToNext();
                    break;
                case 163:
                    handler.removeMessages(163);
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                    }
                    // Message 163 stops any playback before moving to the next item, so the two
                    // audios never overlap.
                    advanceToNext();
                    break;
                case 164:
                    handler.removeMessages(164);
                    // Message 164 is a deferred pause that runs the mode's pause step on a later
                    // turn.
                    handler.sendEmptyMessage(3);
                    break;
                case 165:
                    handler.removeMessages(165);
                    if (audioPlayer != null) {
                        audioPlayer.playLingAsset();
                    }
                    handler.sendEmptyMessageDelayed(2, 2000);
                    break;
                case 166:
                    handler.removeMessages(166);
                    if (audioPlayer != null) {
                        audioPlayer.playLingAsset();
                    }
                    handler.sendEmptyMessageDelayed(167, 2000);
                    break;
                case 167:
                    handler.removeMessages(167);
                    // Message 167 records without setting answerState or currentKey. It relies on
                    // the values set when message 5 handled mode "f".
                    if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                        handler.sendEmptyMessageDelayed(3, 10000);
                    } else {
                        restoreForError(true);
                    }
                    break;
                case 168:
                    handler.removeMessages(168);
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                    }
                    break;
                case 169:
                    handler.removeMessages(169);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateHintText("开始录音");
                            updateTotalCountDown(2);
                        }
                    });
                    if (audioPlayer != null) {
                        audioPlayer.playStartSoundAlt();
                    }
                    // After the start cue, mode "S" continues (2) and the other modes pause (3),
                    // 2000 ms later.
                    if ("S".equals(mode)) {
                        handler.sendEmptyMessageDelayed(2, 2000);
                    } else {
                        handler.sendEmptyMessageDelayed(3, 2000);
                    }
                    break;
                case 2576:
                    handler.removeMessages(2576);
                    // The start-recording hint is shown only when a player exists, but continue is
                    // queued either way.
                    if (audioPlayer != null) {
                        audioPlayer.playStartSound();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateHintText("开始录音");
                                updateStrengthenHint("开始录音");
                                updateExHintText("开始录音");
                            }
                        });
                    }
                    handler.sendEmptyMessageDelayed(2, 2000);
                    break;
                case 2577:
                    handler.removeMessages(2577);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateHintText("停止录音");
                            updateTotalCountDown(2);
                        }
                    });
                    if (audioPlayer != null) {
                        audioPlayer.playEndSound();
                    }
                    // Only mode "LL" chains the end cue into the next start cue.
                    if ("LL".equals(mode)) {
                        handler.sendEmptyMessageDelayed(169, 2000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Map<String, float[]> scoreArrays;
    private float[] scores;//成绩评分
    private ExamPaper examPaper;
    private List<List<SpeakResultBean.resultBean.textBean.wordBean>> wordBeans;
    private StringBuilder resultBuilder;

    private List<byte[]> mp3Data;
    private List<String> resultTexts;
    private List<String> primaryTexts;
    private List<String> secondaryTexts;
    private int aloneCount;

    private List<SpeakResultBean> speakResults = new ArrayList<>();

    /**
     * The constructor is private, so instances are created only from inside this class. It starts
     * with empty score, word and result collections.
     */
    private ExamAudioPlayer() {
        Log.i(TAG, "SpokenManager()");
        scoreArrays = new HashMap<>();
        scores = new float[0];
        wordBeans = new ArrayList<>();
        resultBuilder = new StringBuilder();
        recordedIndexes = new ArrayList<>();
        speakResults = new ArrayList<>();
    }

    /**
     * Scores the sentences of one item against eachScore, where each entry of
     * answer_sentence_array is a 0–100 sentence score and a 0 entry counts as unanswered. An empty
     * array divides 0 by 0 and returns NaN, which no later comparison changes.
     */
    private static float computeScore14(String test_id, float eachScore, String subType, float[] answer_sentence_array) {
        Log.i(TAG, "dispose14() called with: test_id = [" + test_id + "], eachScore = [" + eachScore + "], subType = [" + subType + "], answer_sentence_array = [" + answer_sentence_array + "]");
        float total = 0;
        int isFull = 0;
        int flag = 0;
        for (int i = 0; i < answer_sentence_array.length; i++) {
            if (answer_sentence_array[i] != 0) { // 不为空的
                // Under isJiangSuProvince2 a sentence at 85 or above counts as a full 100.
                // Otherwise it keeps its own score and only adds to flag.
                if (isJiangSuProvince(subType)) {
                    if (answer_sentence_array[i] >= 85) {
                        flag += 1;
                        total += 100;
                    } else {
                        total += (answer_sentence_array[i]);
                    }
                } else {
                    total += answer_sentence_array[i];
                    if (answer_sentence_array[i] >= 85) {
                        flag += 1;
                    }
                }
            } else {
                isFull = 1;
            }
        }

        // For example, non-Jiangsu [90, 80] with eachScore 2 gives an average of 85 and 1.7. The
        // +0.5 bonus makes it 2.2, which is capped to 2.
        float result = (total / answer_sentence_array.length) * eachScore / 100;

        if (!isJiangSuProvince(subType)) {
            if (isFull == 0) {
                if (result + 0.5 >= eachScore) {
                    result = eachScore;
                } else {
                    result += 0.5f;
                }
            } else {
                // With any 0 entry, the 0.5 bonus is given only if at least half the sentences,
                // rounded up, scored 85 or more. For example, [0, 90, 90] with eachScore 3 gives
                // 1.8, and flag 2 >= ceil(1.5) lifts it to 2.3.
                if (flag >= Math.ceil(((double) answer_sentence_array.length / 2))) {
                    if (result + 0.5 >= eachScore) {
                        result = eachScore;
                    } else {
                        result += 0.5f;
                    }
                }
            }
        }

        // 去除小数
        float temp = (int) result;
        float x = result - temp; // 小数部分
        // A fraction above .5 rounds up. A fraction strictly between 0 and .5 becomes .5, or is
        // dropped under isJiangSuProvince2. A fraction of exactly .5 is kept, so 2.3 becomes 2.5
        // here.
        if (x > 0.5) {
            result = temp + 1;
        } else if (x > 0 && x < 0.5) {
            if (isJiangSuProvince(subType)) {
                result = temp;
            } else {
                result = temp + 0.5f;
            }
        }
        // Math.round rounds half up, so a Jiangsu result left at x.5 becomes x+1.
        if (isJiangSuProvince(subType)) {
            result = Math.round(result);
        }
        if (result > eachScore) {
            result = eachScore;
        }
        return result;
    }

    // Maps each sentence score to a step of eachScore and sums them, capped at eachScore
    private static float computeScore15(float eachScore, String subType, float[] answer_sentence_array) {
        Log.i(TAG, "dispose15() called with: eachScore = [" + eachScore + "], subType = [" + subType + "], answer_sentence_array = [" + answer_sentence_array + "]");
        float result = 0;
        for (int i = 0; i < answer_sentence_array.length; i++) {
            double temp;

            // Below 50 a sentence earns nothing, whatever eachScore is. The exact float
            // comparisons below are reliable because 0.5, 0.75, 1, 1.5, 2 and 2.5 are exact binary
            // values.
            if (answer_sentence_array[i] < 50) {
                temp = 0;
            } else if (eachScore == 0.5) {
                temp = answer_sentence_array[i] < 70 ? 0.25f : 0.5f;
            } else if (eachScore == 0.75) {
                temp = answer_sentence_array[i] < 60 ? 0.25f : (60 <= answer_sentence_array[i] && answer_sentence_array[i] < 75 ? 0.5f : 0.75f);
            } else if (eachScore == 1) {
                temp = (answer_sentence_array[i] < 75) ? 0.5f : 1;
            } else if (eachScore == 1.5) {
                temp = (answer_sentence_array[i] < 60) ? 0.5f : (60 <= answer_sentence_array[i] && answer_sentence_array[i] < 75) ? 1.0f : 1.5f;
            } else if (eachScore == 2) {
                if (answer_sentence_array[i] < 60) {
                    temp = 0.5;
                } else if (60 <= answer_sentence_array[i] && answer_sentence_array[i] < 70) {
                    temp = 1;
                } else if (70 <= answer_sentence_array[i] && answer_sentence_array[i] < 80) {
                    temp = 1.5;
                } else {
                    temp = 2;
                }


            } else if (eachScore == 2.5) {
                if (answer_sentence_array[i] < 30) {
                    temp = 0.5;
                } else if (answer_sentence_array[i] < 50) {
                    temp = 1;
                } else if (answer_sentence_array[i] < 70) {
                    temp = 1.5;
                } else if (answer_sentence_array[i] < 90) {
                    temp = 2;
                } else {
                    temp = 2.5;
                }

            } else {
                temp = eachScore;
                if (eachScore > 2.5) {
                    // Above 2.5 the step is computed from the score. For example, 73 with
                    // eachScore 4 gives 2.92, and floor((2.92 + 0.5) * 2) / 2 = 3.0.
                    temp = (Math.floor((answer_sentence_array[i] * eachScore / 100 + 0.5) * 2) / 2);
                } else if (answer_sentence_array[i] < 75) {
                    temp = (float) (eachScore * 0.5);
                }
            }
            // Steps from every sentence are added up, so the cap below is what limits the sum. For
            // example, eachScore 2 with [65, 85] gives 1 + 2 = 3, which is capped to 2.
            result += temp;
        }
        if (result > eachScore) {
            result = eachScore;
        }
        return result;
    }

    private static float computeScore1438(float eachScore, float[] answer_sentence_array) {

        Log.i(TAG, "dispose1438() called with: eachScore = [" + eachScore + "], answer_sentence_array = [" + answer_sentence_array + "]");
        float total = 0;

        for (int i = 0; i < answer_sentence_array.length; i++) {
            total += answer_sentence_array[i];
        }
        // The average is scaled to eachScore and rounded to one decimal. For example, [78, 85]
        // with eachScore 5 gives 81.5, then 4.075, then 4.1. An empty array yields NaN.
        float result = (((float) Math.round((total / answer_sentence_array.length) * eachScore / 100 * 10.0) / 10));
        if (result > eachScore) {
            result = eachScore;
        }
        return result;
    }

    private static float computeRoundedScore(float eachScore, String subType, float[] answer_sentence_array) {
        // Only the first entry is used, and a null or empty array scores 0.
        float resultOne = (answer_sentence_array == null || answer_sentence_array.length <= 0 ? 0 : answer_sentence_array[0]) * eachScore / 100;
        float temp = (int) resultOne;
        // f is the first decimal digit of the scaled score. Digits 0–2 round down, 3–7 go to .5
        // and 8–9 round up. For example, 87 with eachScore 3 gives 2.61, f = 6, and the result is
        // 2.5.
        float f = (float) Math.floor((resultOne - temp) * 10);
        if (f > 2 && f <= 7) {
            resultOne = temp + 0.5f;
        } else if (f > 7) {
            resultOne = temp + 1f;
        } else {
            resultOne = temp;
        }

        if (resultOne > eachScore) {
            resultOne = eachScore;
        }
        return resultOne;
    }

    private static float computeFullScore(float eachScore, String subType, float[] answer_sentence_array) {
        float resultOne = (answer_sentence_array == null || answer_sentence_array.length <= 0 ? 0 : answer_sentence_array[0]) * eachScore / 100;
        // Rounds to one decimal, so 87 with eachScore 3 gives 2.61 and then 2.6.
        resultOne = ((float) Math.round((resultOne) * 10.0) / 10);
        if (resultOne > eachScore) {
            resultOne = eachScore;
        }
        return resultOne;
    }

    private static float computeRoundedScoreAlt(float eachScore, String subType, float[] answer_sentence_array) {
        float resultOne = (answer_sentence_array == null || answer_sentence_array.length <= 0 ? 0 : answer_sentence_array[0]) * eachScore / 100;
        float original = resultOne;
        float temp = (int) resultOne;
        float x = resultOne - temp;
        // This uses the same half-step rounding as computeScore14, so 2.61 becomes 3 and 2.3
        // becomes 2.5.
        if (x > 0.5) {
            resultOne = temp + 1;
        } else if (x > 0 && x < 0.5) {
            resultOne = temp + 0.5f;
        }

        // Under isJiangSuProvince2 the half-step result is discarded and the unrounded value is
        // formatted to one decimal instead. DecimalFormat rounds half-even by default.
        if (isJiangSuProvince(subType)) {
            DecimalFormat df = new DecimalFormat("0.0", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
            resultOne = Float.parseFloat(df.format(original));
        }
        if (resultOne > eachScore) {
            resultOne = eachScore;
        }
        return resultOne;
    }

    /**
     * Scores on a 0–100 scale by passing 100 as eachScore. subType is passed on as its decimal
     * string.
     */
    public static float get1400HundredMarkTextScore(String testId, int subType, float[] answer_sentence_array) {
        Log.i(TAG, "get1400HundredMarkTextScore() called with: testId = [" + testId + "], subType = [" + subType + "], answer_sentence_array = [" + answer_sentence_array + "]");
        return specification1400Score(testId, 100.0F, String.valueOf(subType), answer_sentence_array);
    }

    private void handleRecognitionError(String info) {
        Log.i(TAG, "discernDefeated() called with: info = [" + info + "]");
        // A listener that is set takes precedence. The "V" mode path records 0 in recordedIndexes
        // for the failed attempt. With neither listener, the exercise is paused and running is
        // cleared.
        int type = 1;
        if (scoreListener != null) {
            scoreListener.onBasicError(type, info);
        } else if ("V".equals(this.mode) && statusListener != null) {
            if (null != recordedIndexes) {
                recordedIndexes.add(0);
            }
            if (statusListener != null) {
                statusListener.onError(type, "识别失败");
            }
        } else {
            pauseExercise();
            running = false;
        }
    }

    private void startPrepareMark(List<byte[]> mp3Datas) {
        Log.i(TAG, "startPrepareMark() called with: mp3Datas = [" + mp3Datas + "]");
        this.recordMp3List = joinMp3Datas(mp3Datas);
        if (recordMp3List != null) {
            // lastPlayedIndex is set to the number of prepared clips, which is one past the last
            // valid index. It stays unchanged if prepareMp3Data returns null.
            lastPlayedIndex = recordMp3List.size();
        }

        activity.runOnUiThread(() -> {
            updateHintText("正在判断");
            updateStrengthenHint("正在判断");
            updateExHintText("正在判断");
        });

        this.recordSendNumber = 0;
        handler.sendEmptyMessage(6);
        // The existing list is cleared rather than replaced, so any reference already handed out
        // sees it empty.
        if (resultList == null) {
            resultList = new ArrayList<String>();
        } else {
            resultList.clear();
        }
    }

    private void startSpokenMarking(Context context, int markCount, String recordType, String recordContent, List<byte[]> mp3Datas) {
        Log.i(TAG, "starSpokenMark() called with: context = [" + context + "], markCount = [" + markCount + "], recordType = [" + recordType + "], recordContent = [" + recordContent + "], mp3Datas = [" + mp3Datas + "]");
        // pendingCount counts uploads still awaiting a reply. Every upload decrements it exactly
        // once, from onResult or from onError18. The increment runs on the caller's thread and the
        // decrements run on the upload callback thread.
        pendingCount++;
        updateSentenceScore(markCount, "(判分中)", "2");
        updateSentenceColor(markCount, "#000");

        /**
         *Function:Creates a thread pool that creates new threads as needed, but
         * will reuse previously constructed threads when they are available. These pools
         * will typically improve the performance of programs that execute many short-lived asynchronous tasks.
         * Calls to execute will reuse previously constructed threads if available. If no existing thread is available,
         * a new thread will be created and added to the pool. Threads that have not been used for sixty seconds are terminated and removed from the cache.
         * Thus, a pool that remains idle for long enough will not consume any resources. Note that pools with similar
         * properties but different details (for example, timeout parameters)
         * may be created using ThreadPoolExecutor constructors.
         */

        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                recorder.prepare(testId);
                SpeechUploadTask uploadTask = SpeechUploadTask.create(context);
                uploadTask.start(markCount, recordType, recordContent, mp3Datas, new SpeechUploadTask.SpeakListener() {
                    @Override
                    public void onResult(int key, boolean addOneLessonResult, SpeakResultBean results) {
                        // The result is applied on the UI thread because handleExerciseMark ends
                        // up driving the WebView.
                        pendingCount--;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleExerciseMark(key, results);
                            }
                        });
                        // The finished task instance is released after the result has been posted,
                        // so every task is released exactly once, on either path.
                        SpeechUploadTask.cancelInstance(SpeechUploadTask.indexOfInstance(uploadTask));
                    }

                    @Override
                    public void onError(int index, int errorCode, String errorInfo) {
                        // Only error code 520 shows the network-disconnected toast. Every other
                        // error code is silent.
                        if (errorCode == 520) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "网络连接断开", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        pendingCount--;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed upload is still routed through handleExerciseMark, with
                                // null results, so the sentence leaves the "(判分中)" state the same
                                // way as a success.
                                handleExerciseMark(index, null);
                            }
                        });
                        SpeechUploadTask.cancelInstance(SpeechUploadTask.indexOfInstance(uploadTask));
                    }
                });
            }
        });
    }

    private void scheduleCharacterTimeout(int time, String hint, String strengthenHint, String exHint) {
        // time is in seconds. Message 2576 is posted once that delay has passed.
        handler.sendEmptyMessageDelayed(2576, time * 1000);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateTotalCountDown(time);
                if (!TextUtils.isEmpty(hint)) {
                    updateHintText(hint);
                }
                if (!TextUtils.isEmpty(hint)) {
                    updateStrengthenHint(strengthenHint);
                }
                if (!TextUtils.isEmpty(hint)) {
                    updateExHintText(exHint);
                }
            }
        });
    }

    private void scheduleTimeoutB(int time, String hint, String strengthenHint, String exHint) {
        // time is in seconds. Message 164 is posted once that delay has passed.
        handler.sendEmptyMessageDelayed(164, time * 1000);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateTotalCountDown(time);
                if (!TextUtils.isEmpty(hint)) {
                    updateHintText(hint);
                }
                if (!TextUtils.isEmpty(hint)) {
                    updateStrengthenHint(strengthenHint);
                }
                if (!TextUtils.isEmpty(hint)) {
                    updateExHintText(exHint);
                }
            }
        });
    }

    private void scheduleSentenceTimeout(int time, String hint, String strengthenHint, String exHint) {
        // time is in seconds. Message 3 is posted once that delay has passed, and the sentence
        // countdown is reset rather than the total countdown.
        handler.sendEmptyMessageDelayed(3, time * 1000);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetCountdown();
                setSentenceTotalTime(time);
                if (!TextUtils.isEmpty(hint)) {
                    updateHintText(hint);
                }
                if (!TextUtils.isEmpty(hint)) {
                    updateStrengthenHint(strengthenHint);
                }
                if (!TextUtils.isEmpty(hint)) {
                    updateExHintText(exHint);
                }
            }
        });
    }

    private void scheduleTimeoutD(int time, String hint, String strengthenHint, String exHint) {
        // time is in seconds. Message 165 is posted once that delay has passed.
        handler.sendEmptyMessageDelayed(165, time * 1000);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateTotalCountDown(time);
                if (!TextUtils.isEmpty(hint)) {
                    updateHintText(hint);
                }
                if (!TextUtils.isEmpty(hint)) {
                    updateStrengthenHint(strengthenHint);
                }
                if (!TextUtils.isEmpty(hint)) {
                    updateExHintText(exHint);
                }
            }
        });
    }

    private void scheduleRecognitionTimeout(int time, String hint, String strengthenHint, String exHint) {
        // time is in seconds. Message 2 is posted once that delay has passed.
        handler.sendEmptyMessageDelayed(2, time * 1000);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateTotalCountDown(time);
                if (!TextUtils.isEmpty(hint)) {
                    updateHintText(hint);
                }
                if (!TextUtils.isEmpty(hint)) {
                    updateStrengthenHint(strengthenHint);
                }
                if (!TextUtils.isEmpty(hint)) {
                    updateExHintText(exHint);
                }
            }
        });
    }

    private void updateSentenceColor(int count, String color) {
        if (webView != null) {
            Log.i(TAG, "jsAndroidSentenceColorJS() called with: count = [" + count + "], color = [" + color + "]");
            if (autoRecord) {
                // The values are spliced into single-quoted JavaScript literals, so they must not
                // contain a quote character.
                webView.loadUrl("javascript:androidSentenceColorJS('" + count + "','" + color + "')");
            } else {
                // Without autoRecord, the green and red result colours show as '999999' in the
                // main view. The XL and QH calls below always receive the real colour.
                if ("#00BB7F".equals(color) || "#ff4c4c".equals(color)) {
                    webView.loadUrl("javascript:androidSentenceColorJS('" + count + "','999999')");
                } else {
                    webView.loadUrl("javascript:androidSentenceColorJS('" + count + "','" + color + "')");
                }
            }
            webView.loadUrl("javascript:androidXLSentenceColorJS('" + count + "','" + color + "')");
            webView.loadUrl("javascript:androidQHSentenceColorJS('" + count + "','" + color + "')");
            webView.loadUrl("javascript:androidQhFirstsentenceJS('" + count + "','" + color + "')");
        }
    }

    private void updateSentenceScore(int count, String score, String sign) {
        if (webView != null) {
            Log.i(TAG, "jsAndroidSentenceScoreJS() called with: count = [" + count + "], score = [" + score + "], mark = [" + sign + "]");
            // The last argument marks the mode: '1' for autoRecord and '2' otherwise.
            if (autoRecord) {
                webView.loadUrl("javascript:androidSentenceScoreJS('" + count + "','" + score + "','" + sign + "','1')");
            } else {
                webView.loadUrl("javascript:androidSentenceScoreJS('" + count + "','" + score + "','" + sign + "','2')");
            }
            webView.loadUrl("javascript:androidXLSentenceScoreJS('" + count + "','" + score + "','" + sign + "')");
            webView.loadUrl("javascript:androidQHSentenceScoreJS('" + count + "','" + score + "','" + sign + "')");
        }
    }

    private void updateExHintText(String info) {
        if (webView != null) {
            Log.i(TAG, "jsBaseExHintText() called with: info = [" + info + "]");
            webView.loadUrl("javascript:androidXlStateJS('" + info + "')");
        }
    }

    private void updateColorAndScore(int isTrue, int readingCount, int isEnd, int score) {
        // These subTypes never receive androidXlCallJS updates.
        if (!"1510".equals(subType) && !"1540".equals(subType) && !"1543".equals(subType) && !"1551".equals(subType) && webView != null) {
            Log.i(TAG, "jsChangeBaseColorAndScore() called with: isTrue = [" + isTrue + "], readingCount = [" + readingCount + "], isEnd = [" + isEnd + "], score = [" + score + "]");
            webView.loadUrl("javascript:androidXlCallJS('" + isTrue + "','" + readingCount + "','" + isEnd + "','" + score + "')");
        }
    }

    private void updateQhColorAndScore(int isTrue, int readingCount, int isEnd, int score) {
        if (webView != null) {
            Log.i(TAG, "jsChangeQHColorAndScore() called with: isTrue = [" + isTrue + "], readingCount = [" + readingCount + "], isEnd = [" + isEnd + "], score = [" + score + "]");
            webView.loadUrl("javascript:androidQhsentenceJS(" + isTrue + "," + readingCount + ", " + isEnd + ", " + score + ")");
        }
    }

    private void updateSentenceColorNoScore(int isTrue, int readingCount, int isEnd) {
        Log.i(TAG, "jsChangeSentenceColorAndScore() called with: isTrue = [" + isTrue + "], readingCount = [" + readingCount + "], isEnd = [" + isEnd + "]");
        if (isFreeMode) {
            if (webView != null) {
                webView.loadUrl("javascript:androidIsFreeModeCallJS('" + isTrue + "','" + readingCount + "', '" + isEnd + "' ,' ')");
            }
        } else {
            if (webView != null) {
                webView.loadUrl("javascript:androidCallJS('" + isTrue + "','" + readingCount + "', '" + isEnd + "' ,' ')");
            }
        }
    }

    private void updateSentenceColorAndScore(int isTrue, int readingCount, int isEnd, int score) {
        // For the subTypes listed here, no colour or score update is sent at all, not even in free
        // mode.
        if (!"1510".equals(subType) && !"1540".equals(subType) && !"1539".equals(subType) && !"1528".equals(subType) && !"1529".equals(subType)
                && !"1543".equals(subType) && !"1549".equals(subType) && !"1550".equals(subType) && !"1567".equals(subType) && !"1551".equals(subType)
                && !"1585".equals(subType) && !"1575".equals(subType) && !"1576".equals(subType) && !"1592".equals(subType)) {
            Log.i(TAG, "jsChangeSentenceColorAndScore() called with: isTrue = [" + isTrue + "], readingCount = [" + readingCount + "], isEnd = [" + isEnd + "], score = [" + score + "]");
            if (isFreeMode) {
                if (webView != null) {
                    webView.loadUrl("javascript:androidIsFreeModeCallJS('" + isTrue + "','" + readingCount + "', '" + isEnd + "', '" + score + "')");
                }
            } else {
                if (webView != null) {
                    if (autoRecord) {
                        webView.loadUrl("javascript:androidCallJS('" + isTrue + "','" + readingCount + "', '" + isEnd + "', '" + score + "','1')");
                    } else if (readingCount == totalCount) {
                        webView.loadUrl("javascript:androidCallJS('" + isTrue + "','" + readingCount + "', '1', '" + score + "','2')");
                    } else {
                        webView.loadUrl("javascript:androidCallJS('" + isTrue + "','" + readingCount + "', '" + isEnd + "', '" + score + "','2')");
                    }
                }
            }
        }
    }

    private void updateVoiceWave(int volume) {
        if (webView != null) {
            Log.i(TAG, "jsChangeVoiceWave() called with: volume = [" + volume + "]");
            webView.loadUrl("javascript:androidWaveFormJS('" + volume + "')");
        }
    }

    private void updateYwColor(int readingCount, int isEnd) {
        if (webView != null) {
            Log.i(TAG, "jsChangeYWColor() called with: readingCount = [" + readingCount + "], isEnd = [" + isEnd + "]");
            webView.loadUrl("javascript:androidYwCallJS(" + readingCount + "," + isEnd + ")");
        }
    }

    private void updateYwColorAgain(int readingCount, int isEnd) {
        if (webView != null) {
            Log.i(TAG, "jsChangeYWColorInAgain() called with: readingCount = [" + readingCount + "], isEnd = [" + isEnd + "]");
            webView.loadUrl("javascript:androidAgainQwCallJS(" + readingCount + "," + isEnd + ")");
        }
    }

    private void updateHintText(String info) {
        if (webView != null) {
            Log.i(TAG, "jsHintText() called with: info = [" + info + "]");
            // info is placed inside a single-quoted JavaScript string and must not contain a
            // quote.
            webView.loadUrl("javascript:androidStateJS('" + info + "')");
        }
    }

    private void updateQhScore(int score) {
        if (webView != null) {
            Log.i(TAG, "jsQHScore() called with: score = [" + score + "]");
            webView.loadUrl("javascript:androidQhScoreJS(" + score + ")");
        }
    }

    private void updateTotalCountDown(int time) {
        if (webView != null) {
            Log.i(TAG, "jsSentenceTotalTime() called with: time = [" + time + "]");
            webView.loadUrl("javascript:androidTotalCountDownJS(" + time + ")");
        }
    }

    private void updateStrengthenHint(String info) {
        if (webView != null) {
            Log.i(TAG, "jsStrengthenHintText() called with: info = [" + info + "]");
            webView.loadUrl("javascript:androidQhStateJS('" + info + "')");
        }
    }

    // Index of the number-th occurrence of s in string, or -1 for invalid input
    private int getCharIndexFromString(String s, int number, String string) {
        Log.i(TAG, "getCharIndexFromString() called with: s = [" + s + "], number = [" + number + "], string = [" + string + "]");
        // Empty s or string, or a negative number, returns -1. A number of 0 returns 0 without
        // searching.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(string) && number >= 0) {
            int index = 0;
            for (int i = 0; i < number; i++) {
                index++;
                index = string.indexOf(s, index);
            }
            return index;
        }
        return -1;
    }


    /* * * * * * * * * * * * * * * 按钮使用 * * * * * * * * * * * * * * * */
    /*** 返回初始值,所有按钮复原*/
    private void resetToInitialState() {
        if (webView != null) {
            Log.i(TAG, "jsToInitialState() called");
            webView.loadUrl("javascript:androidStartJS()");
        }
    }

    /*** * * 7101播放音频的广播-停止播放*/
    private void restore7101State() {
        if (webView != null) {
            Log.i(TAG, "jsToRestore7101Btn() called");
            webView.loadUrl("javascript:android7101EndStateJS()");
        }
    }

    /*** * * 清空所有的分数*/
    private void clearScore() {
        if (webView != null) {
            Log.i(TAG, "jsEmptyScore() called");
            webView.loadUrl("javascript:androidScoreEmptyJS()");
        }
    }

    public interface PlaybackListener {
        void onPlayStart();

        void onConfirm();

        void onPlayStop();
    }
    private boolean firstRound = false;
    private boolean hasScore = false;
    private int pendingIndex = 0;
    private List<String> wordList;
    private String bookId;
    private String fallbackAudio;

    public static float getHundredMarkTextScore(String testId, int subType, float[] answerSentenceArray) {
        Log.i(TAG, "getHundredMarkTextScore() called with: testId = [" + testId + "], subType = [" + subType
                + "], answer_sentence_array = [" + answerSentenceArray + "]");
        // subType is passed as its decimal string, with a fixed 100.0.
        return specificationScore(testId, 100.0F, String.valueOf(subType), answerSentenceArray);
    }

    private void jsZeroScore(int score, int sentence) {
        if (webView != null) {
            Log.i(TAG, "jsZeroScore() called with: score = [" + score + "], sentence = [" + sentence + "]");
            // Both values go into the script call unquoted, e.g. androidZeroScoreJS(85,2), so they
            // must stay numbers.
            webView.loadUrl("javascript:androidZeroScoreJS(" + score + "," + sentence + ")");
        }
    }

    private void handleNextSentence() {
        if ("e".equals(mode)) {
            // "e" mode retakes one sentence, so its score slot and its entry in the comma list are
            // replaced in place rather than appended.
            scores[currentIndex2] = currentScore;
            String urlArray = resultBuilder.toString();
            String subString = replacePath(currentIndex2, bookId, urlArray);
            resultBuilder = new StringBuilder(subString);
            recorder.endRecord(testId);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    jsZeroScore(currentScore, currentIndex2);
                    if (autoAdvance) {
                        updateSentenceColor(currentIndex2, "#00BB7F");
                    } else {
                        updateSentenceColor(currentIndex2, "#ff4c4c");
                    }
                    updateHintText("点击单句录音");
                    updateStrengthenHint("点击单句录音");
                    updateExHintText("点击单句录音");
                }
            });
        } else {
            // handleExerciseMark has already appended the id, so the list holds one entry per
            // finished sentence, even when the id is empty.
            if ("V".equals(mode)) {
                recordedIndexes.add(currentScore);
                recorder.endRecord(testId);
                if (statusListener != null) {
                    statusListener.onFinish();
                }
            } else if ("Z".equals(mode) || "ZZZ".equals(mode)) {
                if (playCallBack != null) {
                    playCallBack.onPlayError(currentScore, bookId);
                }
            } else if ("C".equals(mode) || "c".equals(mode) || "c1".equals(mode)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateHintText("练习结束");
                    }
                });
                // The C modes score a single item: scores becomes a one-element array and running
                // stops.
                scores = new float[]{currentScore};
                running = false;
                // firstRound is used once: the first completion clears it and calls onCut instead
                // of going on.
                if (firstRound) {
                    firstRound = false;
                    finishExercise();
                    if (finishCallback != null) {
                        finishCallback.onCut();
                    }
                } else {
                    handler.sendEmptyMessage(0);
                }
            } else {
                if ("1".equals(mode) || "3".equals(mode) || "4".equals(mode) || "D".equals(mode) || "I".equals(mode)
                        || "I1".equals(mode) || "L".equals(mode) || "Q".equals(mode) || "S".equals(mode) || "U".equals(mode)
                        || "X".equals(mode) || "o".equals(mode) || "k".equals(mode) || "l".equals(mode) || "a".equals(mode)
                        || "f".equals(mode) || "h".equals(mode) || "i".equals(mode) || "m".equals(mode) || "p".equals(mode)
                        || "q".equals(mode) || "k1".equals(mode) || "II".equals(mode) || "LL".equals(mode) || "LLL".equals(mode)) {
                    recorder.endRecord(testId);
                }
                // As above, the first completion clears firstRound and calls onCut; modes 1 and 3
                // refresh the sentence display first.
                if (firstRound) {
                    firstRound = false;
                    if ("1".equals(mode) || "3".equals(mode)) {
                        updateQhColorAndScore(attemptCount, currentIndex + 1, endFlag, currentScore);
                        updateSentenceColorAndScore(attemptCount, currentIndex + 1, endFlag, currentScore);
                        updateColorAndScore(attemptCount, currentIndex + 1, endFlag, currentScore);
                    }
                    if (finishCallback != null) {
                        finishCallback.onCut();
                    }
                } else if ("p".equals(mode) || "q".equals(mode)) {
                    advanceToNext();
                } else {
                    // Advances only while sentences remain and nothing stopped; e.g. with
                    // totalCount 5 it advances after indexes 0 to 3 and finishes after index 4.
                    if (currentIndex2 < totalCount - 1 && running) {
                        Log.i(TAG, "OnHttpEndSpeakSuccess: 总数:" + totalCount + ";当前句子号：" + currentIndex2);
                        if ("1".equals(mode)) {
                            handler.sendEmptyMessage(2);
                        } else if ("3".equals(mode)) {
                            handler.sendEmptyMessage(1);
                            currentIndex2++;
                        } else if ("3".equals(mode) || "4".equals(mode) || "X".equals(mode)) {
                            currentIndex2++;
                            handler.sendEmptyMessage(1);
                        } else if ("L".equals(mode)) {
                            if (autoAdvance) {
                                attemptCount = 1;
                            } else {
                                attemptCount = 2;
                            }
                            // Runnables posted here read currentIndex2, currentIndex and
                            // currentScore when they run, not when posted, so changes made after
                            // posting can show up in them.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if ("1549".equals(subType) || "1550".equals(subType) || "1567".equals(subType) || "1575".equals(subType) || "1576".equals(subType)) {
                                        updateSentenceScoreJs(attemptCount, currentIndex2, currentScore);
                                    }
                                }
                            });
                            int nextIndex = ++currentIndex2;
                            endFlag = 0;
                            currentIndex = nextIndex;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateSentenceColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                                    updateColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                                }
                            });
                            if ("1549".equals(subType) || "1550".equals(subType) || "1567".equals(subType) || "1575".equals(subType) || "1576".equals(subType)) {
                                handler.sendEmptyMessageDelayed(5, 1000);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        } else if ("LLL".equals(mode)) {
                            if (autoAdvance) {
                                attemptCount = 1;
                            } else {
                                attemptCount = 2;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateSentenceScoreJs(attemptCount, currentIndex2, currentScore);
                                }
                            });
                            int nextIndex = ++currentIndex2;
                            endFlag = 0;
                            currentIndex = nextIndex;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateSentenceColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                                    updateColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                                }
                            });
                            handler.sendEmptyMessageDelayed(5, 1000);
                        } else if ("i".equals(mode)) {
                            currentIndex2++;
                            if (autoAdvance) {
                                attemptCount = 1;
                            } else {
                                attemptCount = 2;
                            }
                            endFlag = 0;
                            currentIndex = currentIndex2;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateSentenceColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                                    updateColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                                }
                            });
                            handler.sendEmptyMessage(1);
                        } else if ("ds".equals(mode)) {
                            if (autoAdvance) {
                                attemptCount = 1;
                            } else {
                                attemptCount = 2;
                            }
                            endFlag = 0;
                            currentIndex = currentIndex2;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateSentenceColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                                    updateColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                                }
                            });
                        } else if ("A".equals(mode) || "F".equals(mode) || "j".equals(mode) || "Y".equals(mode) || "YY".equals(mode)) {
                            handler.sendEmptyMessage(0);
                        } else if ("D".equals(mode)) {
                            handler.sendEmptyMessage(2);
                        } else if ("f".equals(mode)) {
                            handler.sendEmptyMessage(2);
                        } else if ("h".equals(mode)) {
                            handler.sendEmptyMessage(2);
                        } else if ("E".equals(mode)) {
                            handler.sendEmptyMessage(1);
                            currentIndex2++;
                        } else if ("H".equals(mode)) {
                            handler.sendEmptyMessage(0);
                        } else if ("I".equals(mode)) {
                            updateSentenceScoreJs(autoAdvance ? 1 : 2, currentIndex2, currentScore);
                            currentIndex2++;
                            handler.sendEmptyMessageDelayed(2, 1000);
                        } else if ("II".equals(mode)) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // II mode shows step 4, 5 or 6 after indexes 2, 3 and 4; any
                                    // other index changes nothing.
                                    if (currentIndex2 == 2) {
                                        showQuestionStep(4);
                                    } else if (currentIndex2 == 3) {
                                        showQuestionStep(5);
                                    } else if (currentIndex2 == 4) {
                                        showQuestionStep(6);
                                    }
                                }
                            });
                            currentIndex2++;
                            scheduleSentenceTimeout(10, "等待", "等待", "等待");
                        } else if ("I1".equals(mode)) {
                            updateSentenceScoreJs(autoAdvance ? 1 : 2, currentIndex2, currentScore);
                            currentIndex2++;
                            handler.sendEmptyMessageDelayed(2, 1000);
                        } else if ("LL".equals(mode)) {
                            updateSentenceScoreJs(autoAdvance ? 1 : 2, currentIndex2, currentScore);
                            currentIndex2++;
                            handler.sendEmptyMessageDelayed(2, 0);
                        } else if ("Q".equals(mode)) {
                            Log.i(TAG, "录音结束回调::" + currentIndex2 + ":total::_" + totalCount);
                            if ("7105".equals(subType) || "7106".equals(subType)) {
                                handler.sendEmptyMessageDelayed(2, 1000);
                            } else if (currentIndex2 == 0) {
                                handler.sendEmptyMessageDelayed(2, 1000);
                            } else {
                                // Q mode gives later sentences 15 s (15 * 1000 ms) before message
                                // 2, matching the countdown of 15 shown; subtypes 7105 and 7106
                                // and index 0 wait only 1 s.
                                currentIndex2++;
                                handler.sendEmptyMessageDelayed(2, 15 * 1000);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateTotalCountDown(15);
                                        updateHintText("准备时间");
                                    }
                                });
                            }
                        } else if ("d".equals(mode)) {
                            resetToInitialState();
                        } else if ("s".equals(mode)) {
                            resetToInitialState();
                        } else if ("l".equals(mode)) {
                            if (currentIndex2 == 0) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        } else if ("m".equals(mode)) {
                            // The question number is index + 2 because the index is zero-based and
                            // the next question is one ahead; e.g. after index 0 it shows question
                            // 2.
                            scheduleRecognitionTimeout(15, "准备回答第" + (currentIndex2 + 2) + "小题", null, null);
                        } else if ("o".equals(mode)) {
                            currentIndex2++;
                            handler.sendEmptyMessage(1);
                        }
                    } else if (!(currentIndex2 < totalCount - 1 && running)) {
                        if (autoAdvance) {
                            attemptCount = 1;
                        } else {
                            attemptCount = 2;
                        }
                        endFlag = 0;
                        // currentIndex is set one past the last index; e.g. last index 4 gives 5.
                        currentIndex = currentIndex2 + 1;
                        running = false;
                        if (mode.equals("II")) {
                            showQuestionStep(7);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // wordList must hold at least two entries here.
                                    audioPlayer.playAfterDownload(wordList.get(1), 0);
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Mode "6" gets no colour update, no hint text and no message
                                    // 0.
                                    if (!"6".equals(mode)) {
                                        if (!"1611".equals(subType)) {
                                            updateSentenceColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                                            updateColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                                        }
                                        updateHintText("开始练习");
                                        updateStrengthenHint("练习结束");
                                        updateExHintText("开始练习");
                                        handler.sendEmptyMessage(0);
                                    }
                                    if (mode.equals("I")) {
                                        updateSentenceScoreJs(attemptCount, currentIndex2, currentScore);
                                    }
                                    if (mode.equals("I1")) {
                                        updateSentenceScoreJs(attemptCount, currentIndex2, currentScore);
                                    }
                                    if (mode.equals("LL")) {
                                        updateSentenceScoreJs(attemptCount, currentIndex2, currentScore);
                                    }
                                    if ("1549".equals(subType) || "1550".equals(subType) || "1567".equals(subType) || "1575".equals(subType) || "1576".equals(subType)) {
                                        updateSentenceScoreJs(attemptCount, currentIndex2, currentScore);
                                    }
                                }
                            });
                            if (scoreListener != null) {
                                String scoreStr = "";
                                if (scores != null) {
                                    // e.g. scores {80.0, 55.0} give "80.0,55.0,"; the trailing
                                    // comma is kept.
                                    for (int i = 0; i < scores.length; i++) {
                                        scoreStr += scores[i] + ",";
                                    }
                                }
                                scoreListener.onScore(getSpokenBasicScore(), scoreStr, resultBuilder.toString());
                            }
                        }
                    }
                }
            }
        }
    }

    // Length of the segment with a 1% margin
    private int getMp3Duration(int currentIndex) {
        Log.i(TAG, "getMP3Duration() called with: count = [" + currentIndex + "]");
        // The result is getStatus() minus getType() of the item at this index, raised by 1% and
        // truncated; e.g. 5000 and 2000 give 3000 * 1.01 = 3030. An index outside the list throws
        // from List.get.
        return (int) (((ctrlState.getMp3Items().get(currentIndex).getStatus() - ctrlState.getMp3Items().get(currentIndex).getType())) * 1.01);
    }

    private void jsZeroSentenceStart() {
        if (webView != null) {
            Log.i(TAG, "jsZeroSentenceStart() called");
            webView.loadUrl("javascript:androidSentenceClickJS()");
        }
    }

    private void startNextIfIdle() {
        // Acts only when a wait dialog exists, pendingCount is zero and mode is 1 or 3.
        if (waitDialog != null && pendingCount == 0 && ("1".equals(mode) || "3".equals(mode))) {
            if (firstRound) {
                firstRound = false;
                if (finishCallback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetToInitialState();
                        }
                    });
                    // onCut runs on this thread right after posting the reset, so it can run
                    // before the reset does.
                    finishCallback.onCut();
                }
            } else if (isShowZeroHintWindow()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetToInitialState();
                    }
                });
                // The hint window shows only with autoRecord set; confirming it starts sentence
                // recording again through the page.
                if (autoRecord) {
                    showZeroHintWindow((Activity) context, new PlaybackListener() {
                        @Override
                        public void onPlayStart() {
                        }

                        @Override
                        public void onConfirm() {
                            jsZeroSentenceStart();
                        }

                        @Override
                        public void onPlayStop() {
                        }
                    });
                }
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetToInitialState();
                    }
                });
            }
            if (scoreListener != null) {
                String scoreStr = "";
                if (scores != null) {
                    for (int i = 0; i < scores.length; i++) {
                        scoreStr += scores[i] + ",";
                    }
                }
                scoreListener.onScore(getSpokenBasicScore(), scoreStr, resultBuilder.toString());
            }
        }
    }

    private int getMp3DurationFromSet(int currentIndex) {
        Log.i(TAG, "getMP3Duration() called with: count = [" + currentIndex + "]");
        // Same formula as getMp3Duration, read from the set items; e.g. 4000 and 1000 give 3030.
        return (int) (((ctrlState.getMp3SetItems().get(currentIndex).getStatus() - ctrlState.getMp3SetItems().get(currentIndex).getType())) * 1.01);
    }

    private void pauseExercise() {
        Log.i(TAG, "pauseExercise() called");
        // Mode "6" stops without setting busy; every other step runs in all modes.
        if (!"6".equals(mode)) {
            busy = true;
        }
        running = false;
        removeAllMessages();
        StuHttpManager.cancelRequest();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:androidBackStartJS()");
                }
            }
        });
        if (scoreListener != null) {
            // Error type 1 is reported with no ids.
            scoreListener.onBasicError(1, null);
        }
    }

    private int getMp3DurationFromGroup(int currentIndex) {
        Log.i(TAG, "getMP3Duration() called with: count = [" + currentIndex + "]");
        // Same formula again, read from the group items.
        return (int) (((ctrlState.getMp3GroupItems().get(currentIndex).getStatus() - ctrlState.getMp3GroupItems().get(currentIndex).getType())) * 1.01);
    }

    private long getMp3FileDuration(String mp3FileName) {
        // Only the text before the first dot is kept and ".mp3" is added; e.g. "a.b.wav" gives
        // "a.mp3".
        String mp3File = mp3FileName.split("\\.")[0];
        String mp3Path = ResourceDirs.getRootPath(0L);
        String iPath = "";
        String constPath = "NO_PATH";
        // When the root path is "NO_PATH" or "TOO_SMART" the bare file name is used as the path.
        if (!constPath.equals(mp3Path) && !"TOO_SMART".equals(mp3Path)) {
            iPath = mp3Path + "Resource" + File.separator + "mp3" + File.separator;
        }
        MediaPlayer player = new MediaPlayer();
        iPath += mp3File + ".mp3";
        player.reset();
        try {
            player.setDataSource(context, Uri.parse(iPath));
            player.prepare();
            player.seekTo(0);
        } catch (Exception e) {
            e.printStackTrace();
            // A file that cannot be set or prepared yields 0; otherwise the duration is in
            // milliseconds.
            return 0;
        }
        return player.getDuration();
    }

    private void handleReadError(final int markCount, String id) {
        Log.i(TAG, "readDisNet() called");
        // When a score listener is set it alone gets error type 1 and the method returns, so the
        // stop steps at the end run only without one.
        if (scoreListener != null) {
            scoreListener.onBasicError(1, id);
            return;
        }
        // V mode records a 0 so recordedIndexes keeps one entry per attempt, as the V branch of
        // handleNextSentence does with the real score.
        if ("V".equals(mode) && statusListener != null) {
            recordedIndexes.add(0);
            if (statusListener != null) {
                statusListener.onError(1, "识别失败");
            }
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    updateSentenceColor(markCount, "#ff4c4c");
                    updateSentenceScore(markCount, "(0分)", "1");
                    webView.loadUrl("javascript:androidBackStartJS()");
                }
            }
        });
        // With running cleared, handleNextSentence takes its finishing branch instead of
        // advancing.
        running = false;
        removeAllMessages();
        recorder.stopRecord();
        audioPlayer.stop();
    }

    private String stripEscapes(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Removes every backslash and every "…"; null or empty input gives null.
            return text.replaceAll("\\\\", "").replaceAll("…", "");
        }
        return null;
    }

    private void handleExerciseMark(final int markCount, SpeakResultBean result) {
        Log.i(TAG, "readExerciseMark() called with: markCount = [" + markCount + "], bean = [" + result + "]");
        List<SpeakResultBean.resultBean.textBean.wordBean> wordList;
        // With no result the sentence is shown red with "(0分)". Nothing is added to resultBuilder,
        // speakResults or wordBeans on this path.
        if (result == null) {
            currentScore = 0;
            bookId = "";
            handleReadError(markCount, "识别失败");
            updateSentenceColor(markCount, "#ff4c4c");
            updateSentenceScore(markCount, "(0分)", "1");
            dismissWaitDialog();
            return;
        }

        // A count of "0" forces a zero score even if a score field is present, but a non-empty mp3
        // id is still kept.
        if (result.getResult() != null && "0".equals(result.getResult().getCount())) {
            currentScore = 0;
            if (TextUtils.isEmpty(result.getMp3())) {
                bookId = "";
            } else {
                bookId = result.getMp3();
            }
            wordList = null;
        } else if (result.getResult() != null && !TextUtils.isEmpty(result.getResult().getScore())) {
            // The score string must hold a whole number such as "85"; parseInt throws on anything
            // else.
            currentScore = Integer.parseInt(result.getResult().getScore());
            if (result.getResult().getText() != null && result.getResult().getText().size() > 0) {
                wordList = result.getResult().getText().get(0).getWord();
            } else {
                wordList = null;
            }
            bookId = result.getMp3();
        } else {
            wordList = null;
            currentScore = 0;
            if (TextUtils.isEmpty(result.getMp3())) {
                bookId = "";
            } else {
                bookId = result.getMp3();
            }
        }

        // wordBeans holds one entry per sentence. set() replaces the words when a sentence is
        // marked again, and when the index is past the end the exception path appends to the end
        // instead.
        if (wordBeans != null) {
            try {
                wordBeans.set(currentIndex2, wordList);
            } catch (Exception e) {
                wordBeans.add(wordList);
            }
        } else {
            wordBeans = new ArrayList<>();
            wordBeans.add(wordList);
        }

        speakResults.add(result);

        // 60 is the pass line. autoAdvance records pass or fail for this sentence, and
        // handleNextSentence reads it later to pick attemptCount 1 or 2 and the green or red
        // colour.
        if (currentScore >= 60) {
            autoAdvance = true;
        } else {
            autoAdvance = false;
        }

        // An id and a comma are appended even when the id is empty, so the list keeps one slot per
        // marked sentence; e.g. "a,,b,".
        resultBuilder.append(bookId + ",");
        if (scores != null) {
            // The score is stored only when the array exists; markCount must then be below its
            // length.
            scores[markCount] = currentScore;
        }

        if (autoAdvance) {
            updateSentenceColor(markCount, "#00BB7F");
        } else {
            updateSentenceColor(markCount, "#ff4c4c");
        }

        updateSentenceScore(markCount, "(" + currentScore + "分)", "1");
        dismissWaitDialogForMarkSuccess(mode);
    }
    /**
     * Static, so every instance shares this value. getRecordDuration compares it with
     * "EXMODE1400_INT_SCORE".
     */
    /**
     * This field is static, so the last exercise started sets the scoring mode for every instance
     * and for the static score methods.
     */
    /**
     * This field is static, so every instance shares the value. Each fresh start in
     * startSpokenExercise overwrites it.
     */
    private static String examMode;      // 模式
    private long delayB;

    /**
     * Returns the answer window in milliseconds for the item at index. The subType checks for
     * "1509" and "1543" run before any mode check, so those two subtypes get 15000 or 10000
     * whatever the mode is.
     */
    private int getRecordDuration(int index) {
        Log.i(TAG, "getRecordDuration() called with: count = [" + index + "]");
        if ("1509".equals(subType)) {
            return customDelay != 0 ? customDelay : 15000;
        }
        if ("1543".equals(subType)) {
            return customDelay != 0 ? customDelay : 10000;
        }
        // Used only by the fallback for 14xx subtypes in mode "d".
        double offset = 45000;
        if ("Q".equals(mode)) {
            // Mode "Q" ignores customDelay and always gets 8000.
            return 8000;
        } else if ("Z".equals(mode) || "ZZZ".equals(mode)) {
            // The long delayB is narrowed to int without any bounds check.
            return (int) delayB;
        } else if ("S".equals(mode) || "U".equals(mode)) {
            return customDelay != 0 ? customDelay : (("1548".equals(subType)|| "1565".equals(subType)|| "1566".equals(subType))?10000:15000);
        } else if ("A".equals(mode)) {
            return customDelay != 0 ? customDelay : 120000;
        } else if ("a".equals(mode)) {
            return customDelay != 0 ? customDelay : ("1562".equals(subType) ? 15000 : 6000);
        } else if ("Y".equals(mode)) {
            if (customDelay != 0) {
                return customDelay;
            } else if ("1648".equals(subType) || "1651".equals(subType) || "1652".equals(subType)) {
                return 120000;
            } else if ("1650".equals(subType)) {
                return 30000;
            } else {
                return 60000;
            }
        } else if ("X".equals(mode)) {
            return customDelay != 0 ? customDelay : 15000;
        } else if ("o".equals(mode)) {
            return customDelay != 0 ? customDelay : ("1503".equals(subType) ? 15000 : 10000);
        } else if ("c".equals(mode)) {
            return customDelay != 0 ? customDelay : 120000;
        } else if ("c1".equals(mode)) {
            if ("1635".equals(subType) || "1655".equals(subType)) {
                return customDelay != 0 ? customDelay : 90000;
            }
            return customDelay != 0 ? customDelay : 120000;
        } else if ("b".equals(mode)) {
            return customDelay != 0 ? customDelay : 10000;
        } else if ("k".equals(mode)) {
            return customDelay != 0 ? customDelay : 15000;
        } else if ("k1".equals(mode)) {
            return customDelay != 0 ? customDelay : ("1568".equals(subType) ? 8000 : 10000);
        } else if ("l".equals(mode)) {
            return customDelay != 0 ? customDelay : 8000;
        } else if ("s".equals(mode)) {
            return customDelay != 0 ? customDelay : 60000;
        } else if ("d".equals(mode)) {
            if ("1603".equals(subType) || "1610".equals(subType) || "1622".equals(subType) || "1620".equals(subType) || "1623".equals(subType) || "1618".equals(subType) || "1614".equals(subType) || "1600".equals(subType)) {
                return customDelay != 0 ? customDelay : 90000;
            } else if ("1602".equals(subType) || "1625".equals(subType) || "1609".equals(subType)) {
                return customDelay != 0 ? customDelay : 60000;
            } else if ("1607".equals(subType)) {
                return customDelay != 0 ? customDelay : 120000;
            } else if ("1629".equals(subType)) {
                return customDelay != 0 ? customDelay : 90000;
            } else if ("1630".equals(subType)) {
                return customDelay != 0 ? customDelay : 90000;
            } else if ("1637".equals(subType)||"1638".equals(subType)) {
                return customDelay != 0 ? customDelay : 60000;
            } else if ("1650".equals(subType)) {
                return customDelay != 0 ? customDelay : 30000;
            } else if ("1640".equals(subType)) {
                return customDelay != 0 ? customDelay : 60000;
            } else if ("1648".equals(subType)||"1651".equals(subType)||"1652".equals(subType)) {
                return customDelay != 0 ? customDelay : 120000;
            } else if ("1647".equals(subType)) {
                return customDelay != 0 ? customDelay : 90000;
            } else if ("14".equals(subType.substring(0, 2))) {
                if("1402".equals(subType)||"1403".equals(subType)||"1453".equals(subType)){
                    return customDelay != 0 ? customDelay : 90000;
                }else if("1411".equals(subType)){
                    return customDelay != 0 ? customDelay : 90000;
                }else if("1450".equals(subType)){
                    return customDelay != 0 ? customDelay : 100000;
                }else if("1499".equals(subType)){
                    return customDelay != 0 ? customDelay : 300000;
                }else {
                    // The window covers the whole question list: last question's status minus
                    // first question's type, plus 45000. For example, 30000 - 0 + 45000 = 75000,
                    // which is above 3000, so the result is 75000 + 4000 = 79000.
                    return customDelay != 0 ? customDelay : (int) computePlaybackDelay(ctrlState.getQuestions().get(ctrlState.getQuestions().size() - 1).getStatus() - ctrlState.getQuestions().get(0).getType() + offset);
                }
            } else {
                return customDelay != 0 ? customDelay : 120000;
            }
        } else if ("j".equals(mode)) {
            return 5000;
        } else if ("15".equals(testId.substring(0, 2)) && !"G".equals(mode)) {//类型15的时间有固定计算公式，特殊的单独写
            if ("1568".equals(subType)) {
                return customDelay != 0 ? customDelay : 8000;
            }
            if (customDelay == 0) {
                // The window is (pageCount - level) * 4, with a floor of 6000. For example, (3000
                // - 500) * 4 = 10000, while (1500 - 500) * 4 = 4000 is raised to 6000.
                int data = (ctrlState.getQuestions().get(index).getPageCount() - ctrlState.getQuestions().get(index).getLevel()) * 4;
                if (data < 6000) {
                    data = 6000;
                }
                return data;
            } else {
                return customDelay;
            }
        } else if("1446".equals(subType)){
            return customDelay != 0 ? customDelay : 5000;
        } else if("1447".equals(subType)){
            return customDelay != 0 ? customDelay : 8000;
        } else if ("14".equals(testId.substring(0, 2)) && "EXMODE1400_INT_SCORE".equals(examMode)) {//14类型，整句模式
            if (customDelay != 0) {
                return customDelay;
            } else {
                double totalTime = ctrlState.getQuestions().get(index).getStatus() - ctrlState.getQuestions().get(index).getType();
                int duration = (int) computePlaybackDelay(totalTime);
                return duration;
            }
        }else if("1438".equals(subType)||"1449".equals(subType)){
            if (customDelay != 0) {
                return customDelay;
            } else {
                double totalTime = ctrlState.getQuestions().get(index).getStatus() - ctrlState.getQuestions().get(index).getType();
                int duration = (int) computePlaybackDelay(totalTime);
                return duration;
            }
        }else {
            // The final fallback ignores customDelay and always derives the window from the item's
            // status minus its type.
            double totalTime = ctrlState.getQuestions().get(index).getStatus() - ctrlState.getQuestions().get(index).getType();
            int duration = (int) computePlaybackDelay(totalTime);
            return duration;
        }
    }//getRecordDuration

    /**
     * Base of 2000 plus a term that grows with totalTime. Examples: 800 gives 4000, 1500 gives 2 *
     * 1500 + 2000 = 5000, 2500 gives 1.5 * 2500 + 2000 = 5750, and 4000 gives 4000 + 2000 + 2000 =
     * 8000. A NaN matches no branch and returns 2000.
     */
    private double computePlaybackDelay(double totalTime) {
        Log.i(TAG, "getRecordFunction() called with: time = [" + totalTime + "]");
        double delay = 2000;
        if (totalTime <= 1000) {
            delay = delay + delay;
        } else if (totalTime > 1000 && totalTime <= 2000) {
            delay = 2 * totalTime + delay;
        } else if (totalTime > 2000 && totalTime <= 3000) {
            delay = 1.5 * totalTime + delay;
        } else if (totalTime > 3000) {
            delay = totalTime + 2000 + delay;
        }
        return delay;
    }

    /**
     * Starts the step for the current mode. It clears busy and sets running before anything else,
     * so each mode branch begins from an idle state. When recorder.h returns false,
     * restoreForError(true) runs and no handler message is queued.
     */
    public void resume() {
        busy = false;
        //恢复状态
        running = true;
        // In mode "1" nothing is played. Item 0 sends message 1; any later item steps
        // currentIndex2 back by one and sends message 2.
        if ("1".equals(mode)) {
            if (currentIndex2 == 0) {
                handler.sendEmptyMessage(1);
            } else {
                currentIndex2--;
                handler.sendEmptyMessage(2);
            }
        } else if ("3".equals(mode)) {
            answerState = "2";
            currentKey = removePunctuation(ctrlState.getQuestions().get(currentIndex2).getTitle());
            // Audio here is keyed by testId plus the item index, while currentKey holds the item
            // title without punctuation.
            if (recorder.startRecord(testId + currentIndex2)) {
                handler.sendEmptyMessageDelayed(2, getRecordDuration(currentIndex2));
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("4".equals(mode) || "X".equals(mode)) {
            answerState = "3";
            // Per-item modes key the answer as testId#index. Whole-test modes use testId alone.
            currentKey = testId + "#" + currentIndex2;
            if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(2, getRecordDuration(currentIndex2));
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("YY".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            currentIndex2 = 0;
            if (recorder.startRecord(testId)) {
                // YY uses customDelay directly, so a value of 0 sends message 3 at once.
                handler.sendEmptyMessageDelayed(3, customDelay);  //读完继续后移
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("o".equals(mode)) {
            answerState = "3";
            currentKey = testId + "#" + currentIndex2;
            if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(2, getRecordDuration(currentIndex2));
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("A".equals(mode)) {
            // Mode "A" resets every counter before playing. getRecordDuration then gives
            // customDelay or 120000 regardless of the index.
            answerState = "3";
            currentKey = testId;
            currentIndex2 = 0;
            currentIndex = 0;
            attemptCount = 0;
            endFlag = 0;
            if (recorder.startRecord(testId)) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));  //读完继续后移
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("C".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            if (recorder.startRecord(testId)) {
                handler.sendEmptyMessageDelayed(3, 180000L);  //读完继续后移
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("c".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            if (recorder.startRecord(testId)) {
                // Mode "c" queues message 3 with no delay at all.
                handler.sendEmptyMessageDelayed(3, 0L);  //读完继续后移
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("c1".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            if (recorder.startRecord(testId)) {
                handler.sendEmptyMessageDelayed(3, 180000L);
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("D".equals(mode)) {
            answerState = "3";
            currentKey = testId + "#" + currentIndex2;
            if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(3, 15000L);
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("f".equals(mode)) {
            answerState = "3";
            currentKey = testId + "#" + currentIndex2;
            if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(3, 8000L);
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("h".equals(mode)) {
            answerState = "3";
            currentKey = testId + "#" + currentIndex2;
            if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(3, 6000L);
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("E".equals(mode)) {
            answerState = "2";
            currentKey = removePunctuation(ctrlState.getQuestions().get(currentIndex2).getTitle());
            if (recorder.startRecord(testId + currentIndex2)) {
                handler.sendEmptyMessageDelayed(2, getRecordDuration(currentIndex2));
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("F".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            currentIndex2 = 0;
            if (recorder.startRecord(testId)) {
                if("1634".equals(subType)){
                    handler.sendEmptyMessageDelayed(3, 50000L);
                }else {
                    handler.sendEmptyMessageDelayed(3, 90000L);
                }
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("j".equals(mode)) {
            // This is the only branch that sets answerState to "1". Subtype "7207" keys by testId;
            // every other subtype uses defaultKey.
            answerState = "1";
            if (subType.equals("7207")) {
                currentKey = testId;
            } else {
                currentKey = defaultKey;
            }
            currentIndex2 = 0;
            if (recorder.startRecord(testId)) {
                handler.sendEmptyMessageDelayed(3, 5000L);
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("G".equals(mode)) {
            answerState = "3";
            currentKey = testId + "#0";
            if (recorder.startRecord(testId)) {
                handler.sendEmptyMessageDelayed(3, 10000L);
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        }  else if ("H".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            if (recorder.startRecord(testId)) {
                // With no custom delay, 1633 gets 50 s, 1639/1641/1642/1644/1645 get 60 s, and
                // every other subtype gets 90 s.
                if(customDelay==0){
                    if("1633".equals(subType)){
                        handler.sendEmptyMessageDelayed(3, 50000L);
                    }else if(!"1641".equals(subType) &&!"1639".equals(subType) &&!"1642".equals(subType) &&!"1644".equals(subType)&&!"1645".equals(subType)){
                        handler.sendEmptyMessageDelayed(3, 90000L);
                    }else {
                        handler.sendEmptyMessageDelayed(3, 60000L);
                    }
                }else {
                    handler.sendEmptyMessageDelayed(3, customDelay);
                }
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("I".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            //播放音频
            if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(5, 15000L);
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("I1".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            //播放音频
            if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                if(customDelay==0){
                    if ("1556".equals(subType) || "1557".equals(subType)) {
                        handler.sendEmptyMessageDelayed(5, 20000L);
                    } else if ("1559".equals(subType) || "1560".equals(subType)) {
                        handler.sendEmptyMessageDelayed(5, 15000L);
                    }
                }else {
                    handler.sendEmptyMessageDelayed(5, customDelay);
                }
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("LL".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            //播放音频
            if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                if (customDelay == 0) {
                    handler.sendEmptyMessageDelayed(5, 15000L);
                } else {
                    handler.sendEmptyMessageDelayed(5, customDelay);
                }
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("L".equals(mode)) {//跟读模式
            answerState = "3";
            currentKey = testId + "#" + currentIndex2;
            if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                // Follow-along reading: the delay before message 2 is fixed per subtype group and
                // ignores customDelay.
                if ("1522".equals(subType) || "1537".equals(subType)|| "1539".equals(subType)|| "1549".equals(subType)|| "1567".equals(subType)) {
                    handler.sendEmptyMessageDelayed(2, 8000L);
                } else if ("1523".equals(subType)|| "1524".equals(subType)) {
                    handler.sendEmptyMessageDelayed(2, 12000L);
                }  else if ("1552".equals(subType)|| "1553".equals(subType)|| "1554".equals(subType)|| "1555".equals(subType)||"1575".equals(subType)||"1576".equals(subType)) {
                    handler.sendEmptyMessageDelayed(2, 5000L);
                }else if ("1585".equals(subType)) {
                    handler.sendEmptyMessageDelayed(2, 10000L);
                } else {
                    handler.sendEmptyMessageDelayed(2, 15000L);
                }
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("LLL".equals(mode)) {
            answerState = "3";
            currentKey = testId + "#" + currentIndex2;
            if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(2, 10000L);
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("i".equals(mode)) {
            answerState = "3";
            currentKey = testId + "#" + currentIndex2;
            if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(2, 8000L);
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("k".equals(mode) || "k1".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            // These modes always play question 0 and size the window for index 0, whatever
            // currentIndex2 holds.
            if (recorder.startRecord(ctrlState.getQuestions().get(0).getContent())) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration(0));
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("l".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            if (recorder.startRecord(ctrlState.getQuestions().get(0).getContent())) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration(0));
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("Q".equals(mode)) {//问句问答
            // The first item plays testId_-1 with a 50 s window. Every later item plays testId_n
            // with an 8 s window.
            if (currentIndex2 == 0) {
                answerState = "3";
                currentKey = testId + "#0";
                if (recorder.startRecord(testId + "_-1")) {
                    handler.sendEmptyMessageDelayed(3, 50000L); //50秒后跳转
                } else {
                    restoreForError(true);//发生异常时，恢复界面状态
                }
            } else if (currentIndex2 >= 1) {
                answerState = "3";
                currentKey = testId;
                if (recorder.startRecord(testId + "_" + currentIndex2)) {
                    handler.sendEmptyMessageDelayed(3, 8000L); //8秒后跳转
                } else {
                    restoreForError(true);//发生异常时，恢复界面状态
                }
            }
        } else if ("S".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            // Question 0 is played, but the window is looked up by currentIndex2. For S, U and a,
            // getRecordDuration does not use the index.
            if (recorder.startRecord(ctrlState.getQuestions().get(0).getContent())) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("U".equals(mode) || "a".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            if (recorder.startRecord(ctrlState.getQuestions().get(0).getContent())) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("Y".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            currentIndex2 = 0;
            if (recorder.startRecord(testId)) {
                if(customDelay==0){
                    if("1648".equals(subType)||"1651".equals(subType)||"1652".equals(subType)){
                        handler.sendEmptyMessageDelayed(3, 120000L);
                    }else if("1650".equals(subType)){
                        handler.sendEmptyMessageDelayed(3, 30000L);
                    }else {
                        handler.sendEmptyMessageDelayed(3, 60000L);
                    }
                }else {
                    handler.sendEmptyMessageDelayed(3, customDelay);
                }
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("b".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            if (recorder.startRecord(testId)) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration(0));
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("d".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            // currentIndex2 is reset before the lookup. For 14xx subtypes the window is derived
            // from the whole question list rather than from this item.
            currentIndex2 = 0;
            if (recorder.startRecord(testId)) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("s".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            currentIndex2 = 0;
            if (recorder.startRecord(testId)) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration(currentIndex2));
            } else {
                restoreForError(true);//发生异常时，恢复界面状态
            }
        } else if ("e".equals(mode)) {
             // Mode "e" is the only branch that tolerates a null ctrlState; it then falls back to
             // an empty title for currentKey.
             String question = "";
            if(ctrlState!=null){
                question = ctrlState.getQuestions().get(currentIndex2).getTitle().trim().replaceAll("\\\\", "");

            }
            // Only this branch creates the player on demand. Every other branch expects recorder
            // to exist already.
            if (recorder == null) {
                recorder = new PcmRecorder(context, this, this);
            }
            answerState = "2";
            currentKey = removePunctuation(question);
            // lastPlayedIndex is cleared so that a fresh playback starts.
            lastPlayedIndex = -1;
            if (recorder.startRecord(testId + currentIndex2)) {
                // Any pending message 5 is dropped first, so that only one timer for this item is
                // outstanding.
                handler.removeMessages(5);
                handler.sendEmptyMessageDelayed(5, getRecordDuration(currentIndex2));
            } else {
                restoreForError(true);//发生异常时，界面恢复
            }
        }  else {
            //未知模式时直接进入下一题
            itemIndex--;
            advanceToNext();
        }
    }

    /**
     * Runs on the UI thread because it changes sentence views. Each of the first count sentences
     * with a score of 0 or less turns red and shows 0 points, then sentence count is reset to
     * black with an empty score. For example, scores {80, 0, -1} with count 3 marks sentences 1
     * and 2 red and resets sentence 3.
     */
    private void refreshRecordView(final int count) {//实现句子显示跟随功能，即底色和分数一起更新。
        Log.i(TAG, "reflashRecord() called with: count = [" + count + "]");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    // Sentences that have no entry in scores, or any sentence when scores is null,
                    // are left untouched by the loop.
                    if (scores != null && scores.length > 0) {
                        if (scores.length > i) {
                            if (scores[i] <= 0) {
                                updateSentenceColor(i, "#ff4c4c");
                                updateSentenceScore(i, "(0"+"分)", "1");
                            }
                        }
                    }
                }
                // The reset always runs, even when count is 0 or scores is null.
                updateSentenceColor(count, "#000");
                updateSentenceScore(count, "", "1");
            }
        });
    }
    private List<String> sentenceList;
    private int currentIndex3 = 0;

    /**
     * Resolves the audio path for the given subtype and sets the answer state and current key
     */
    private String resolveSpeakPath(String key, String recordContent, int count) {
        // The key needs at least two characters, or substring throws.
        String subTypeHead = key.substring(0, 2);
        // answerState becomes "3" on every call, and only the "72" branch changes it to "1".
        answerState = "3";
        if ("14".equals(subTypeHead)) {
            // This branch and the final else leave currentKey as the previous call set it.
            return (recordContent + count);
        } else if ("15".equals(subTypeHead)) {
            if ("1508".equals(key) || "1516".equals(key) || "1561".equals(key) || "1578".equals(key)) {
                currentKey = testId + "#" + 0;
                return recordContent;
            } else if ("1540".equals(key)) {
                currentKey = testId;
                return (testId + "_" + count);

            } else if ("1501".equals(key) || "1512".equals(key) || "1530".equals(key) || "1538".equals(key) || "1546".equals(key) || "1565".equals(key) || "1566".equals(key) || "1568".equals(key)) {
                answerState = "3";
                currentKey = testId;
                return ctrlState.getQuestions().get(0).getContent();
            } else {
                currentKey = recordContent + "#" + count;
                Log.i(TAG, "recordContent = [" + currentKey + "]");
                Log.i(TAG, "teststruct.gettestSpeakItemStruct().get(count).getsQsPath() = ["
                        + ctrlState.getQuestions().get(count).getContent() + "]");
                // count must be a valid index into the questions list.
                return ctrlState.getQuestions().get(count).getContent();
            }
        } else if ("72".equals(subTypeHead)) {
            answerState = "1";
            if (key.equals("7207")) {
                currentKey = testId;
            } else {
                currentKey = defaultKey;
            }
            return recordContent;
        } else if ("1627".equals(key)) {
            currentKey = testId;
            return ctrlState.getQuestions().get(0).getContent();
        } else if ("7101".equals(key)) {
            // For 7101 the audio index lags count by one. Count 0 plays testId_-1 under key
            // testId#0, and count 3 plays testId_2 under key testId#2. Counts 0 and 1 therefore
            // share key #0.
            if (count == 0) {
                currentKey = testId + "#" + count;
                return (testId + "_-1");
            } else {
                currentKey = testId + "#" + (count - 1);
                return (testId + "_" + (count - 1));
            }
        } else {
            return recordContent;
        }
    }

    /**
     * Marks unscored sentences up to the current one red and highlights the given sentence
     */
    private void refreshScoreColors(final int sentenceIndex) {
        Log.i(TAG, "reflashZero() called with: count = [" + sentenceIndex + "]");
        // WebView calls must run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (scores != null) {
                    // Only indices 0..currentIndex3 are checked, bounded by the array length. A
                    // score of 0 or less counts as unscored and is painted red with "(0分)".
                    for (int i = 0; i <= currentIndex3 && scores.length > i; i++) {
                        if (scores[i] <= 0) {
                            updateSentenceColor(i, "#ff4c4c");
                            updateSentenceScore(i, "(0\u5206)", "1");
                        }
                    }
                }
                // The highlight is applied after the red pass, so it wins when sentenceIndex is also
                // unscored.
                updateSentenceColor(sentenceIndex, "#41B4FF");
            }
        });
    }

    /**
     * Replaces the entry at the given index of the comma-separated path list
     */
    private String replacePath(int count, String uploadPath, String pathPart) {
        Log.i(TAG, "replacePath() called with: count = [" + count + "], recordUrlPath = [" + uploadPath + "], path = [" + pathPart + "]");
        // A negative count or an empty list returns pathPart as given.
        if (count >= 0) {
            if (!TextUtils.isEmpty(pathPart)) {
                int startIndex = getCharIndexFromString(",", count, pathPart);
                // When the lookup returns -1, the list comes back unchanged.
                if (startIndex == -1) {
                    return pathPart;
                }
                String newStr1 = pathPart.substring(0, startIndex);
                if (!TextUtils.isEmpty(newStr1)) {
                    newStr1 = newStr1 + ",";
                }
                int subsequentIndex = getCharIndexFromString(",", count + 1, pathPart);
                if (subsequentIndex == -1) {
                    // With no separator after the entry, the new path becomes the last item and
                    // keeps a trailing comma.
                    return newStr1 + uploadPath + ",";
                }
                // The tail starts at the following separator, so its leading comma is kept.
                return newStr1 + uploadPath + pathPart.substring(subsequentIndex, pathPart.length());
            }
        }
        return pathPart;
    }

    private List<byte[]> joinMp3Datas(List<byte[]> data) {
        Log.i(TAG, "jointMp3() called with: datas = [" + data + "]");
        // Null or empty input yields null, not an empty list.
        if (data == null || data.size() <= 0) {
            return null;
        }
        byte[] bytes = null;
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                bytes = data.get(i);
            } else {
                bytes = PcmRecorder.concatBytes(bytes, data.get(i));
            }
        }
        // All chunks are joined into one array. The list holds that single entry, or nothing when
        // the joined data is empty.
        List<byte[]> list = new ArrayList<>();
        if (bytes.length > 0) {
            list.add(bytes);
        }
        return list;
    }

    /**
     * Resets the exercise state after a failed evaluation and notifies the score listener
     */
    private void restoreForError(boolean isRestore) {
        Log.i(TAG, "restoreForError() called");
        // busy is set before running is cleared, so the restore path leaves busy true while
        // evaluation is stopped.
        if (isRestore) {
            busy = true;
        }
        dismissWaitDialog();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateHintText("开始练习");
                updateExHintText("开始练习");
            }
        });

        handler.sendEmptyMessage(0);
        running = false;
        if (scoreListener != null) {
            // The error is always reported with code 0 and an empty message.
            scoreListener.onBasicError(0, "");
        }
    }

    /**
     * Interval between two questions of the main list
     */
    private int getSleepTimeBetween(int count, int nextCount) {
        Log.i(TAG, "getSleepMa3Time() called with: currentCount = [" + count + "], nextCount = [" + nextCount + "]");
        if (ctrlState.getQuestions() == null || ctrlState.getQuestions().size() <= nextCount) {
            return 0;
        }
        int firstTime = ctrlState.getQuestions().get(count).getStatus();
        int nextTime2 = ctrlState.getQuestions().get(nextCount).getType();
        // The result is the next question's start (getType) minus the current one's getStatus,
        // e.g. 5000 - 3000 = 2000. It can be negative. It is 0 when nextCount is past the end of
        // the list, but count itself is not range-checked.
        return nextTime2 - firstTime;
    }

    /**
     * Returns the first score of the spoken evaluation result
     */
    private float getSpokenBasicScore() {
        Log.i(TAG, "getSpokenBasicScore() called");
        // busy is cleared even when no result comes back and the score stays 0.
        busy = false;
        float xunFeiScore = 0;
        String[] result = getSpokenAnswer(testId, 1, eachScore, scoreList, subType);
        if (result != null && result.length > 0) {
            // The first result entry must hold a numeric second field after "#!#". For example,
            // "x#!#85.5" yields 85.5. A missing field throws ArrayIndexOutOfBoundsException and a
            // non-number throws NumberFormatException.
            xunFeiScore = Float.valueOf(result[0].split(fieldSeparator)[1]);
        }
        return xunFeiScore;
    }

    /**
     * Start time of a question in the main list
     */
    private int getStartTimeOfMain(int count) {
        Log.i(TAG, "getStartTime() called with: count = [" + count + "]");
        return ctrlState.getQuestions().get(count).getType();
    }

    /**
     * Start time of a question in the second list
     */
    private int getStartTimeOfSecond(int count) {
        Log.i(TAG, "getStartTime() called with: count = [" + count + "]");
        return ctrlState.getAnswers().get(count).getType();
    }

    /**
     * Shows the sentence score, or hides color and score when auto record is off
     */
    private void updateSentenceScoreJs(int isCheck, int count, int score) {
        if (webView != null) {
            Log.i(TAG, "android1511BSJS() called with: isTrue = [" + isCheck + "], count = [" + count + "], score = [" + score + "]");
            // With auto record off, the score is not shown, and the sentence's colour and score
            // are hidden instead.
            if (autoRecord) {
                webView.loadUrl("javascript:android1511BSJS(" + isCheck + "," + count + "," + score + ")");
            } else {
                webView.loadUrl("javascript:android1511HideColorOrScore(" + count + ")");
            }
        }
    }

    /**
     * Start time of a question in the third list
     */
    private int getStartTimeOfThird(int count) {
        Log.i(TAG, "getStartTime() called with: count = [" + count + "]");
        return ctrlState.getWrongItems().get(count).getType();
    }

    private void showSentenceJs(int sentenceIndex) {
        if (webView != null) {
            Log.i(TAG, "android1511ShowSentenceJS() called with: count = [" + sentenceIndex + "]");
            webView.loadUrl("javascript:android1511ShowSentenceJS(" + sentenceIndex + ")");
        }
    }

    private void hideSentenceJs() {
        if (webView != null) {
            webView.loadUrl("javascript:android1511HideSentenceJS()");
        }
    }

    private void recoverSentenceJs(int count) {
        if (webView != null) {
            webView.loadUrl("javascript:android1549RecoverJS(" + count + ")");
        }
    }

    private void showSentenceFor1549Js() {
        if (webView != null) {
            webView.loadUrl("javascript:android1549ShowSentenceJS()");
        }
    }

    private void firstHideSentenceJs(int sentenceIndex) {
        if (webView != null) {
            webView.loadUrl("javascript:android1564FirstHideJS(" + sentenceIndex + ")");
        }
    }

    private void hideSentenceJs1564(int sentenceIndex) {
        if (webView != null) {
            webView.loadUrl("javascript:android1564HideJS(" + sentenceIndex + ")");
        }
    }

    private void showVideoJs(int sentenceIndex) {
        if (webView != null) {
            webView.loadUrl("javascript:android1564ShowviedoJS(" + sentenceIndex + ")");
        }
    }

    /**
     * Starts the total countdown in the page
     */
    private void setSentenceTotalTime(int totalTime2) {
        if (webView != null) {
            Log.i(TAG, "jsSentenceTotalTime() called with: time = [" + totalTime2 + "]");
            webView.loadUrl("javascript:android1564TotalCountDownJS(" + totalTime2 + ")");
        }
    }

    /**
     * End recording
     */
    private void notifyEndRecordingJs() {
        if (webView != null) {
            Log.i(TAG, "androidEndRecrdingJS() called");
            webView.loadUrl("javascript:androidEndRecrdingJS()");
        }
    }

    private void notifyAgainHaveRecordFileJs() {
        if (webView != null) {
            Log.i(TAG, "jsAgainExHintHaveRecordFile() called");
            webView.loadUrl("javascript:androidAgainRecordFileJS()");
        }
    }

    private void closeWordJs() {
        if (webView != null) {
            webView.loadUrl("javascript:androidWordCloseclickJS()");
        }
    }

    private void notifyAgainNoRecordFileJs() {
        if (webView != null) {
            Log.i(TAG, "jsAgainExHintNotRecordFile() called");
            webView.loadUrl("javascript:androidAgainRecordNoFileJS()");
        }
    }

    private void openWordJs() {
        if (webView != null) {
            webView.loadUrl("javascript:androidWordOnclickJS()");
        }
    }

    /**
     * Shows a hint text in the page
     */
    private void notifyAgainStateJs(String scoreIsOrText) {
        if (webView != null) {
            Log.i(TAG, "jsAgainExHintText() called with: info = [" + scoreIsOrText + "]");
            webView.loadUrl("javascript:androidAgainStateJS('" + scoreIsOrText + "')");
        }
    }

    private void notifyAgainRecordEndJs() {
        if (webView != null) {
            Log.i(TAG, "jsAgainRecordEnd() called");
            webView.loadUrl("javascript:androidAgainRecordEndJS()");
        }
    }

    private void notifyAgainRecordInitJs() {
        if (webView != null) {
            Log.i(TAG, "jsAgainRecordInit() called");
            webView.loadUrl("javascript:androidAgainRecordJS()");
        }
    }

    private void notifyAgainScoreJs(int score, int sentence) {
        if (webView != null) {
            Log.i(TAG, "jsAgainScore() called with: score = [" + score + "], sentence = [" + sentence + "]");
            webView.loadUrl("javascript:androidAgainScoreJS(" + score + "," + sentence + ")");
        }
    }

    /**
     * Scroll to corresponding position JS
     */
    private void scrollToIndexJs(int countSpeak) {
        if (webView != null) {
            // The index is passed to the page as a quoted string, not a number.
            webView.loadUrl("javascript:callJSScorllToIndex('" + countSpeak + "')");
        }
    }

    /**
     * Creates the wait dialog; cancelling it stops the evaluation
     */
    private void initDialog() {
        // Only one dialog and one cancel listener are ever created and then reused.
        if (waitDialog != null) return;
        Log.i(TAG, "initDialog() called");
        waitDialog = new WaitDialog();
        waitDialog.setStyle(1, R.style.style_7f1200f9);
        waitDialog.setCancelable(true);
        waitDialog.setCancelListener(new WaitDialog.DialogCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // running is cleared before the request is cancelled and the next step is played,
                // so that step sees evaluation as stopped.
                running = false;//stop evaluation operation
                StuHttpManager.cancelRequest();
                advanceToNext();

                if (cancelListener != null) {
                    cancelListener.onEvaluationCancelled();
                }
            }
        });
    }

    public static boolean isJiangSuProvince(String subType) {
        Log.i(TAG, "isJiangSuProvince() called with: subType = [" + subType + "]");
        // Only 1403, 1503 and 1603 return true.
        return "1403".equals(subType) || "1503".equals(subType) || "1603".equals(subType);
    }

    public float specificationScoreFor7101ToTwo(int num, float fscore3, float[] answer_sentence_score) {
        Log.i(TAG, "specificationScoreFor7101ToTwo() called with: num = [" + num + "], fScore3 = [" + fscore3 + "], answerArray = [" + answer_sentence_score + "]");
        if (answer_sentence_score.length < (num)) {
            return 0;
        }
        int score01 = 0;
        int score02 = 0;
        int realScore = 0;
        int j = 0;
        // This loop runs once, for index num - 1 only, so num must be at least 1. A sentence score
        // below 60 adds nothing to either total.
        for (int i = num - 1; i < num; i++) {
            if (answer_sentence_score[i] >= 60) {
                score01 = score01 + convertScoreToPoints((int) answer_sentence_score[i]);
                score02 = score02 + convertScoreToWeight((int) answer_sentence_score[i]);
            }
        }
        realScore = score02 / 1;

        // Weight supplies at most 70 and points at most 30, and the sum is capped at 100. Integer
        // division truncates, so 92 points gives 92 * 30 / 100 = 27.
        j = realScore * 70 / 100;
        if (j >= 70) {
            j = 70;
        }

        realScore = score01 / 1;

        int k = realScore * 30 / 100;
        if (k >= 30) {
            k = 30;
        }

        realScore = j + k;
        if (realScore >= 100) {
            realScore = 100;
        }

        // rounded to the nearest half point, never above the full score
        float result = (float) ((Math.floor((double) realScore / 100d * (double) (fscore3))) + ((int) ((((double) realScore / 100d * (double) fscore3) % 1) * 2 + 0.5) / 2.0));
        return result > fscore3 ? fscore3 : result;
    }

    public static float specification1400Score(String test_id, float eachScore, String subType, float[] answer_sentence_array) {
        Log.i(TAG, "specification1400Score() called with: test_id = [" + test_id + "], eachScore = [" + eachScore + "], subType = [" + subType + "], answer_sentence_array = [" + answer_sentence_array + "]");
        if (answer_sentence_array != null && answer_sentence_array.length > 0) {
            return computeRoundedScoreAlt(eachScore, subType, answer_sentence_array);
        } else {
            return 0;
        }

    }

    public static float specificationScoreBySubType(float eachScore, String test_id, String subType, float[] answer_sentence_array) {
        float fScore = 0;
        // A null or empty sentence array scores 0 before test_id is read.
        if (answer_sentence_array == null || answer_sentence_array.length <= 0) {
            return fScore;
        }
        // The first two characters of test_id must parse as an int, or NumberFormatException is
        // thrown. Prefixes other than 14, 15 and 16 score 0.
        switch (Integer.parseInt(test_id.substring(0, 2))) {
            case 14:
                if ("1446".equals(subType) || "1447".equals(subType)) {
                    fScore = computeScore15(eachScore, subType, answer_sentence_array);
                } else if ("1438".equals(subType)) {
                    fScore = computeScore1438(eachScore, answer_sentence_array);
                } else if ("7203".equals(subType) || "7204".equals(subType) || "7207".equals(subType)) {
                    fScore = computeScore1438(eachScore, answer_sentence_array);
                } else if ("1458".equals(subType) || "1459".equals(subType) || "1460".equals(subType) || "7206".equals(subType)) {
                    fScore = computeScore15(eachScore, subType, answer_sentence_array);
                } else {
                    fScore = computeRoundedScoreAlt(eachScore, subType, answer_sentence_array);
                }
                break;
            case 15:
                fScore = computeScore15(eachScore, subType, answer_sentence_array);
                break;
            case 16:
                if ("1636".equals(subType)) {
                    fScore = computeRoundedScore(eachScore, subType, answer_sentence_array);
                } else {
                    fScore = computeRoundedScoreAlt(eachScore, subType, answer_sentence_array);
                }
                break;
            default:
                break;
        }
        return fScore;
    }

    public static float specificationScore(String test_id, float eachScore, String subType, float[] answer_sentence_array) {
        Log.i(TAG, "specificationScore() called with: test_id = [" + test_id + "], eachScore = [" + eachScore + "], subType = [" + subType + "], answer_sentence_array = [" + answer_sentence_array + "]");
        float fScore = 0;
        if (answer_sentence_array == null || answer_sentence_array.length <= 0) {
            return fScore;
        }
        switch (Integer.parseInt(test_id.substring(0, 2))) {
            case 14:
                if ("1446".equals(subType) || "1447".equals(subType)) {
                    fScore = computeScore15(eachScore, subType, answer_sentence_array);
                } else if ("1438".equals(subType) || "1400".equals(subType)) {
                    // "EXMODE1400_INT_SCORE" switches these subtypes to the full-score rule.
                    if (!TextUtils.isEmpty(examMode) && "EXMODE1400_INT_SCORE".equals(examMode)) {
                        fScore = computeFullScore(eachScore, subType, answer_sentence_array);
                    } else {
                        fScore = computeScore1438(eachScore, answer_sentence_array);
                    }
                } else if ("1406".equals(subType) || "1411".equals(subType) || "1412".equals(subType)) {
                    if (!TextUtils.isEmpty(examMode) && "EXMODE1400_INT_SCORE".equals(examMode)) {
                        fScore = computeFullScore(eachScore, subType, answer_sentence_array);

                    } else {
                        fScore = computeScore1438(eachScore, answer_sentence_array);
                    }
                } else if ("7203".equals(subType) || "7204".equals(subType) || "7207".equals(subType)) {
                    fScore = computeScore1438(eachScore, answer_sentence_array);
                } else {
                    // equals on the literal also handles a null examMode.
                    if ("EXMODE1400_INT_SCORE".equals(examMode)) {
                        fScore = computeRoundedScoreAlt(eachScore, subType, answer_sentence_array);
                    } else if ("1458".equals(subType) || "1459".equals(subType) || "1460".equals(subType) || "7206".equals(subType)) {
                        fScore = computeScore15(eachScore, subType, answer_sentence_array);
                    } else {
                        fScore = computeScore14(test_id, eachScore, subType, answer_sentence_array);
                    }
                }
                break;
            case 15:
                // Unlike specificationScoreBySubType, 1511 and 1512 use the 1438 rule here, and
                // 1611 uses the full-score rule.
                if ("1511".equals(subType) || "1512".equals(subType)) {
                    fScore = computeScore1438(eachScore, answer_sentence_array);
                } else {
                    fScore = computeScore15(eachScore, subType, answer_sentence_array);
                }
                break;
            case 16:
                if ("1636".equals(subType)) {
                    fScore = computeRoundedScore(eachScore, subType, answer_sentence_array);
                } else if ("1611".equals(subType)) {
                    fScore = computeFullScore(eachScore, subType, answer_sentence_array);
                } else {
                    fScore = computeRoundedScoreAlt(eachScore, subType, answer_sentence_array);
                }
                break;
            default:
                break;
        }
        return fScore;
    }

    /**
     * Maps a raw sentence score to points
     *
     * @param score
     * @return
     */
    private static int convertScoreToPoints(int score) {
        // The mapping works in bands: 75 and up maps to 90..100, 65..74 to 80..89, 50..64 to
        // 70..79 and 40..49 to 60..69. Anything below 40 maps to 0. For example, 80 gives (80 -
        // 75) * 10 / 25 + 90 = 92, and 64 gives 14 * 10 / 15 + 70 = 79.
        return score >= 75 ? (score - 75) * 10 / 25 + 90 : score >= 65 ? score + 15 : score >= 50 ? (score - 50) * 10 / 15 + 70 : score >= 40 ? score + 20 : 0;
    }



    public void startSpokenExercise(List<TestCtrlInfos> sourceInfos, String source, String soundFile, String questionType, String examineMode) {
        Log.i(TAG, "StartSpakoExercise() called with: testid = [" + source + "], Mode = [" + soundFile + "], subtype = [" + questionType + "]");
        // Starting the exercise that is already running acts as a stop toggle and returns without
        // resetting anything.
        if (busy && source.equals(testId)) {//the same exercise is running: stop it
            stopSpokenExercise();
            return;
        }
        // Exactly one of this block and the next runs: 1450 hides words, and every other subtype
        // resets hint, score and colour.
        if (!"1450".equals(questionType)) {// restore hint text, score and color to default
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateSentenceColorNoScore(1, 0, 1);
                    clearScore();
                }
            });
        }
        if ("1450".equals(questionType)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        Log.i(TAG, "androidHideWordJS() called");
                        webView.loadUrl("javascript:androidHideWordJS()");
                    }
                }
            });
        }
        currentIndex3 = 0;
        this.mode = soundFile;
        this.testId = source;
        this.subType = questionType;
        examMode = examineMode;
        this.busy = false;
        this.firstRound = false;
        this.finishedFlag = false;
        currentIndex2 = 0;
        // mode always ends as "d", or "H" for 1458, whatever soundFile was.
        mode = "d";
        if ("1458".equals(questionType)) {//pinyin special processing
            mode = "H";
        }
        if (sourceInfos != null && sourceInfos.size() > 0) {
            for (int i = 0; i < sourceInfos.size(); i++) {
                // ActType "2" sets customDelay and "0" sets introWatchTime, with later entries
                // overriding earlier ones. A non-numeric wait time throws NumberFormatException.
                if (sourceInfos.get(i).getActType().equals("2")) {
                    customDelay = Integer.parseInt(sourceInfos.get(i).getWatTime());
                } else if (sourceInfos.get(i).getActType().equals("0")) {
                    introWatchTime = Integer.parseInt(sourceInfos.get(i).getWatTime());
                }
            }
        }
        if (resultBuilder != null) {
            resultBuilder.delete(0, resultBuilder.length());
        } else {
            resultBuilder = new StringBuilder();
        }
        //Create player and recorder
        if (audioPlayer == null) {
            // The player and recorder are created once, under the class lock, and reused by later
            // exercises.
            synchronized (ExamAudioPlayer.class) {
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer(context, this);
                }
            }
        }
        if (recorder == null) {
            synchronized (ExamAudioPlayer.class) {
                if (recorder == null) {
                    recorder = new PcmRecorder(context, this, this);
                }
            }
        }
        wordBeans = new ArrayList<>();
        speakResults = new ArrayList<>();
        // The recorder is prepared before running is set and message 1 is sent.
        recorder.prepare(source);
        running = true;
        handler.sendEmptyMessage(1);
        //Create score array
        scores = new float[totalCount];
    }


    public void startPlaySentenceMp3(String testid, int count, String answerAudioMode, String playMode) {
        Log.i(TAG, "StartPlaySentenceMp3() called with: testid = [" + testid + "], count = [" + count + "], answerAudioMode = [" + answerAudioMode + "]");
        this.testId = testid;
        this.mode = "7";
        this.playMode = playMode;
        //Create player
        if (audioPlayer == null) {
            synchronized (ExamAudioPlayer.class) {
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer(context, this);
                }
            }
        }
        // Stopping playback and dropping pending message 5 keeps an earlier clip's timeout from
        // ending this one.
        audioPlayer.stop();
        handler.removeMessages(5);
        currentIndex2 = count;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyAgainStateJs("正在播放音频");
                updateStrengthenHint("正在播放音频");
            }
        });
        // "0", "1" and "2" choose questions, answers or wrong items. Any other value plays nothing
        // but still shows the playing hint, and a null playMode throws.
        if (playMode.equals("0")) {
            // count must be a valid index in the chosen list.
            audioPlayer.playAfterDownload(ctrlState.getQuestions().get(count).getContent(), getStartTimeOfMain(count));
            handler.sendEmptyMessageDelayed(5, getMp3Duration(count));
        } else if (playMode.equals("1")) {
            audioPlayer.playAfterDownload(ctrlState.getAnswers().get(count).getContent(), getStartTimeOfSecond(count));
            handler.sendEmptyMessageDelayed(5, getMp3DurationFromSet(count));
        } else if (playMode.equals("2")) {
            audioPlayer.playAfterDownload(ctrlState.getWrongItems().get(count).getContent(), getStartTimeOfThird(count));
            handler.sendEmptyMessageDelayed(5, getMp3DurationFromGroup(count));
        }
    }
    public static final int MSG_START_RECORDING = 3;
    public static final int MSG_SHOW_RESULT = 5;
    public static final int MSG_DISMISS_FOR_SUCCESS_JS = 7;
    private static final int MSG_NEXT = 161;
    public static final int MSG_NEXT_WAIT = 162;
    private List<ExamQuestion> playList;
    private String currentTitle;

    // 在线语音路径集
    private String[] onlinePaths;
    private String currentKey2;

    /**
     * Advances to the next queued step, or finishes the exercise when none is left.
     */
    public synchronized void advanceToNext() {
        itemIndex++;
        // itemIndex is incremented first, so it names the step about to run; the exercise ends
        // when the queue is stopped, missing or used up.
        if (!running || playList == null || playList.size() <= itemIndex) {
            // The final attempt number depends on the advance mode: 1 when steps advanced
            // automatically, 2 otherwise.
            if (autoAdvance) {
                attemptCount = 1;
            } else {
                attemptCount = 2;
            }
            endFlag = 0;
            // The UI is pointed one past the last sentence, so the final colour and score update
            // covers the sentence just finished.
            currentIndex = currentIndex2 + 1;
            running = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Mode "6" skips the hint and colour updates and the handler message.
                    if (!"6".equals(mode)) {
                        updateSentenceColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                        updateColorAndScore(attemptCount, currentIndex, endFlag, currentScore);
                        updateHintText("开始练习");
                        updateStrengthenHint("练习结束");
                        updateExHintText("开始练习");
                        handler.sendEmptyMessage(0);
                    }

                    // Only these modes and the listed sub types push the last sentence score to
                    // the page.
                    if (mode.equals("I")) {
                        updateSentenceScoreJs(attemptCount, currentIndex2, currentScore);
                    }

                    if (mode.equals("I1")) {
                        updateSentenceScoreJs(attemptCount, currentIndex2, currentScore);
                    }

                    if (mode.equals("LL")) {
                        updateSentenceScoreJs(attemptCount, currentIndex2, currentScore);
                    }

                    if ("1549".equals(subType) || "1550".equals(subType)
                            || "1567".equals(subType) || "1575".equals(subType)
                            || "1576".equals(subType)) {
                        updateSentenceScoreJs(attemptCount, currentIndex2, currentScore);
                    }
                }
            });
            return;
        }
        ExamQuestion q = playList.get(itemIndex);
        currentTitle = q.tipText;
        // Each case either schedules the next handler message or starts playback; any other type
        // schedules nothing, so the queue does not move on from this call.
        switch (q.type) {
            case 1:
                String path = q.referenceText;
                answerState = String.valueOf(q.promptType);
                currentKey = q.questionId;
                long delay = q.answerTimeMs;
                // A failed prepare goes to error recovery instead of scheduling MSG_NEXT, so the
                // queue stops at this step.
                boolean prepared = recorder.startRecord(path);
                if (prepared) {
                    handler.sendEmptyMessageDelayed(MSG_NEXT, delay);
                } else {
                    restoreForError(true);
                }

                break;
            case 2: {
                long ms = q.waitTime;
                // The countdown shows whole seconds and drops the remainder: a 2500 ms wait shows
                // 2.
                updateTotalCountDown((int) (ms / 1000));
                updateHintText("等待");
                updateStrengthenHint("等待");
                updateExHintText("等待");
                handler.sendEmptyMessageDelayed(MSG_NEXT_WAIT, ms);
                break;
            }
            case 4:
                // A zero duration is filled from the time range: startTime 1000 and endTime 4000
                // give 3000.
                if (q.duration == 0) {
                    q.duration = q.endTime - q.startTime;
                }
                // The start offset is narrowed to int milliseconds.
                audioPlayer.playAfterDownload(q.text, (int) q.startTime);
                break;
            default:
                break;
        }
    }

    /**
     * Plays back the recording of the given test, if there is one, and notifies the page.
     */
    public void startPlayAllRecords(String testid) {
        Log.i(TAG, "StartPlayAllRecord() called with: testid = [" + testid + "]");
        // The mode is set before the UI runnable is posted; that runnable checks it again when it
        // runs, so a mode change in between skips notifyEndRecordingJs.
        mode = "8";
        this.testId = testid;
        currentIndex2 = 0;
        running = true;
        // Any recording still running is stopped before the recorder is reset and searched.
        stopAllRecord();
        // The recorder is created lazily under the class lock, which every instance shares.
        if (recorder == null) {
            synchronized(ExamAudioPlayer.class) {
                if (recorder == null) {
                    recorder = new PcmRecorder(context, this, this);
                }
            }
        }
        recorder.reset();
        String recordPath = recorder.findRecordFile(testId).exists() ? recorder.findRecordFile(testId).getPath() : null;
        if (recordPath == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //recording file not exist
                    notifyAgainNoRecordFileJs();
                    if ("8".equals(mode)) {
                        notifyEndRecordingJs();
                    }

                }
            });
        } else {
            // startPlayRecordForTest toggles: it stops the recorder if it is recording, and
            // otherwise starts it under testid.
            startPlayRecordForTest(testid);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //recording file exists, play
                    notifyAgainHaveRecordFileJs();

                }
            });
        }

    }

    public void dismissWaitDialog() {
        Log.i(TAG, "dismissWaitDialog() called");
        // Nothing is dismissed when the dialog object or its inner dialog does not exist.
        if (waitDialog != null && waitDialog.getDialog() != null) {
            waitDialog.dismiss();
        }
    }

    /**
     * Plays the given mp3 when startMode is 1, otherwise the first mp3 of the course data.
     */
    public void startPlayMap3(String testid, String sub_type, int startMode) {
        Log.i(TAG, "StartPlayMap3() called with: testid = [" + testid + "], subType = [" + sub_type + "], index = [" + startMode + "]");
        this.testId = testid;
        mode = "-1";
        if (audioPlayer == null) {
            synchronized(ExamAudioPlayer.class) {
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer(context, this);
                }
            }
        }
        // With startMode 1, testid itself is passed as the audio source. Otherwise the "mp3" entry
        // of the first course item plays, so that list must not be empty.
        if (startMode == 1) {
            audioPlayer.playAfterDownload(testid, 0);
        } else {
            audioPlayer.playAfterDownload((String) ctrlState.getSaList().get(0).get("mp3"), 0);
        }

    }

    /**
     * Marks the wait dialog as successful and schedules a delayed message depending on the result.
     */
    public void dismissWaitDialogForMarkSuccess(String success) {
        Log.i(TAG, "dismissWaitDialogForMarkSuccess() called");
        if (waitDialog != null && waitDialog.getDialog() != null) {
            waitDialog.markSuccess();

            // Results "1" and "3" send message 8; every other value, null included, sends
            // MSG_DISMISS_FOR_SUCCESS_JS. Both are sent after 2 seconds, and only while the dialog
            // exists.
            if ("1".equals(success) || "3".equals(success)) {
                handler.sendEmptyMessageDelayed(8, 2000);
            } else {
                handler.sendEmptyMessageDelayed(MSG_DISMISS_FOR_SUCCESS_JS, 2000);
            }
        }
    }

    public void startPlayRecord() {
        Log.i(TAG, "StartPlayRecord() called");
        mode = "9";
        if (recorder == null) {
            synchronized(ExamAudioPlayer.class) {
                if (recorder == null) {
                    recorder = new PcmRecorder(context, this, this);
                }
            }
        }
        // Each call toggles the recorder between recording and stopped, always under the fixed
        // name "record_temp".
        if (recorder.isRecording()) {
            recorder.stopRecording();
        } else {
            recorder.startRecording("record_temp");
        }
    }

    public void startPlayRecordForTest(String testid) {
        Log.i(TAG, "StartPlayRecord() called with: testid = [" + testid + "]");
        if (recorder == null) {
            synchronized(ExamAudioPlayer.class) {
                if (recorder == null) {
                    recorder = new PcmRecorder(context, this, this);
                }
            }
        }
        if (recorder.isRecording()) {
            recorder.stopRecording();
        } else {
            recorder.startRecording(testid);
        }
    }

    /**
     * Plays back the recording stored under the test id followed by the count.
     */
    public void startPlayRecordWithCount(String testid, int endFlag) {
        Log.i(TAG, "StartPlayRecord() called with: testId = [" + testid + "], count = [" + endFlag + "]");
        // An empty or null test id returns without touching the recorder.
        if (TextUtils.isEmpty(testid)) {
            return;
        }
        if (recorder == null) {
            synchronized(ExamAudioPlayer.class) {
                if (recorder == null) {
                    recorder = new PcmRecorder(context, this, this);
                }
            }
        }
        if (recorder.isRecording()) {
            recorder.stopRecording();
        } else {
            // The recording name is the test id followed by the count: "abc" with count 2 gives
            // "abc2".
            recorder.startRecording(testid + endFlag);
        }
    }

    /**
     * Prepares a recording for the test and schedules its start after recordTime.
     */
    public void startExam(String testId, long recordTime, int type, String endKey, boolean answerState, String attemptCount, int endFlag) {
        Log.i(TAG, "startExam() called with: testId = [" + testId + "], recordTime = [" + recordTime + "], recordType = [" + type + "], recordText = [" + endKey + "], isContinue = [" + answerState + "], count = [" + endFlag + "]");
        this.testId = testId;
        mode = "V";
        if (recorder == null) {
            synchronized(ExamAudioPlayer.class) {
                if (recorder == null) {
                    recorder = new PcmRecorder(context, this, this);
                }
            }
        }
        // The attemptCount parameter must have at least two characters, or substring throws. For
        // ids starting with "15", records are reset only when endFlag is 0, so later items keep
        // the earlier recordings.
        if ("15".equals(attemptCount.substring(0, 2))) {
            if (endFlag == 0) {
                if (recordedIndexes == null) {
                    recordedIndexes = new ArrayList<>();
                }
                // answerState false starts over: stored recordings, recorded indexes and the
                // result text are cleared. true continues from them.
                if (!answerState) {
                    recorder.clearRecords(testId);
                    if (recordedIndexes != null) {
                        recordedIndexes.clear();
                    }
                    if (resultBuilder != null) {
                        resultBuilder.delete(0, resultBuilder.length());
                    } else {
                        resultBuilder = new StringBuilder();
                    }
                }
            }
        } else {
            if (recordedIndexes == null) {
                recordedIndexes = new ArrayList<>();
            }
            if (!answerState) {
                recorder.clearRecords(testId);
                if (recordedIndexes != null) {
                    recordedIndexes.clear();
                }
                if (resultBuilder != null) {
                    resultBuilder.delete(0, resultBuilder.length());
                } else {
                    resultBuilder = new StringBuilder();
                }
            }
        }
        running = true;
        // From here the parameters shadow the fields of the same name; the answerState field
        // receives the record type as a string.
        this.answerState = String.valueOf(type);
        currentKey = endKey;
        String speakPath = resolveSpeakPath(attemptCount, testId, endFlag);
        boolean prepared = recorder.startRecord(speakPath);
        if (prepared) {
            // Recording starts recordTime ms after a successful prepare, through
            // MSG_START_RECORDING.
            handler.sendEmptyMessageDelayed(MSG_START_RECORDING, recordTime);
        } else {
            if (statusListener != null) {
                // On a failed prepare the listener gets error 1 and running is cleared, so no
                // queued step continues.
                statusListener.onError(1, "开始录音失败了");
            }
            running = false;
        }
    }

    public void startPlaySentenceMp3(String testId, int startMode) {
        Log.i(TAG, "StartPlaySentenceMp3() called with: testid = [" + testId + "], count = [" + startMode + "]");
        this.testId = testId;
        mode = "7";
        if (audioPlayer == null) {
            synchronized(ExamAudioPlayer.class) {
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer(context, this);
                }
            }
        }
        // Playback in progress and any pending result message are cleared first, so an earlier
        // sentence's result cannot fire during this one.
        audioPlayer.stop();
        handler.removeMessages(MSG_SHOW_RESULT);
        testId.substring(0, 2);
        currentIndex2 = startMode;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyAgainStateJs("正在播放音频");
                updateStrengthenHint("正在播放音频");
            }
        });
        audioPlayer.playAfterDownload(ctrlState.getQuestions().get(startMode).getContent(), getStartTimeOfMain(startMode));
        // The result is shown once the sentence's mp3 duration has passed.
        handler.sendEmptyMessageDelayed(MSG_SHOW_RESULT, getMp3Duration(startMode));
    }

    public void startExerciseLearnWords(String fileName, String words, String bookId) {
        Log.i(TAG, "startExerciseLearnWords() called with: wordsMp3Name = [" + fileName + "], words = [" + words + "]");
        this.words = words;
        this.bookId = bookId;
        mode = "Z";
        wordsMp3Name = fileName;
        if (audioPlayer == null) {
            synchronized(ExamAudioPlayer.class) {
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer(context, this);
                }
            }
        }
        if (recorder == null) {
            synchronized(ExamAudioPlayer.class) {
                if (recorder == null) {
                    recorder = new PcmRecorder(context, this, this);
                }
            }
        }

        running = true;
        currentIndex2 = 0;
        // The word is recorded for a time derived from the file duration. In manual mode the file
        // plays now. In auto mode it is not played here: handler message 1 is sent.
        delayB = calcDelay(getMp3FileDuration(fileName));
        if (!isAutoMode) {
            audioPlayer.playWithDownload(fileName, 0);
        } else {
            Log.e("msg", "duration = "+ getMp3FileDuration(fileName));
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * Plays the sentence audio for the given index; for "15" tests the index and the
     * answer audio mode ("ans" or "qs") choose which audio of which question plays.
     */
    public void startPlaySentenceMp3WithMode(String testId, int startMode, String finishTime) {
        Log.i(TAG, "StartPlaySentenceMp3() called with: testid = [" + testId + "], count = [" + startMode + "], answerAudioMode = [" + finishTime + "]");
        this.testId = testId;
        mode = "7";
        if (audioPlayer == null) {
            synchronized(ExamAudioPlayer.class) {
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer(context, this);
                }
            }
        }
        audioPlayer.stop();
        handler.removeMessages(MSG_SHOW_RESULT);
        // The first two characters of the test id select the layout, so the id needs at least two
        // characters.
        String subType = testId.substring(0, 2);
        if("14".equals(subType) || "16".equals(subType)){
            currentIndex2 = startMode;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyAgainStateJs("正在播放音频");
                    updateStrengthenHint("正在播放音频");
                }
            });
            audioPlayer.playAfterDownload(ctrlState.getQuestions().get(startMode).getContent(), getStartTimeOfMain(startMode));
            // Only these branches schedule MSG_SHOW_RESULT; the "15" branch does not, and other
            // prefixes only stop playback.
            handler.sendEmptyMessageDelayed(MSG_SHOW_RESULT, getMp3Duration(startMode));
        }else if("15".equals(subType)){
            // For "15", slots 2k and 2k+1 belong to question k. An odd slot with "ans" plays that
            // question's summary: slot 3 gives i = 2, question 1.
            if ((startMode+1)%2==0) {
                if ("ans".equals(finishTime)) {
                    int i = (startMode+1) / 2;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyAgainStateJs("正在播放音频");
                            webView.loadUrl("javascript:androidQhSta1eJS('正在播放音频')");
                        }
                    });
                    currentIndex2 = i -1;
                    audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getSummary(), 0);
                }
            } else {
                // An even slot with "qs" plays the question content: slot 4 gives i = 3, question
                // 2. Mismatched slot and mode pairs play nothing.
                if ("qs".equals(finishTime)) {
                    int i = (startMode+2) / 2;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyAgainStateJs("正在播放音频");
                            updateStrengthenHint("正在播放音频");
                        }
                    });
                    currentIndex2 = i -1;
                    audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(), 0);
                }
            }

        }

    }

    /**
     * 在线播放
     *
     * @param urlDatas：mp3在线地址
     */
    public boolean startPlayMp3Online(String... urlDatas) {
        Log.i(TAG, "startPlayMp3Online() called with: urlDatas = [" + urlDatas + "]");
        if (urlDatas == null || urlDatas.length <= 0) {
            return false;
        }
        mode = "online";
        // The paths are copied, so later changes to the caller's array do not affect playback.
        onlinePaths = urlDatas.clone();
        mp3Counter = 0;
        // The loop skips leading null or empty entries: {"", null, "a.mp3"} leaves mp3Counter at
        // 2. The empty-array check above keeps index 0 valid.
        while (TextUtils.isEmpty(onlinePaths[mp3Counter])) {
            if (onlinePaths.length <= ++mp3Counter) {//The variable now points to the next song, and the judgment comes after the increment operation exceeds the array range of the song
                break;
            }
        }
        //Find the first non -empty one in the array (the number may be null)
        if (onlinePaths.length <= mp3Counter || TextUtils.isEmpty(onlinePaths[mp3Counter])) {
            return false;
        }
        // The start time is recorded and handed to the player before playback starts.
        startTime = System.currentTimeMillis();
        hasStarted = true;
        String path = onlinePaths[mp3Counter];
        audioPlayer.setPosition(startTime);
        audioPlayer.playUriFromStart(path);
        return true;
    }
    private String currentDirectory;
    private long recordStartTime;
    private boolean freeze = false;
    private boolean paused = false;
    private boolean busy2 = false;
    private boolean autoStop = false;
    private int subIndex = 0;
    private boolean finished;
    private boolean findFullScore = false;
    private List<String> choiceAudios;


    /**
     * 开始口语练习
     *
     * @param testId  测试id
     * @param mode    模式
     * @param subtype 题目subtype
     */
    public void startSpokenExercise(List<TestCtrlInfos> testCtrlInfos, String testId, String mode, String subtype) {
        Log.i(TAG, "StartSpakoExercise() called with: testid = [" + testId + "], Mode = [" + mode + "], subtype = [" + subtype + "]");

        // 同一题目正在进行时，继续下一步
        if (mode.equals("1") && busy && testId.equals(this.testId)) {
            advanceToNext();
        } else {
        // The sentence state and score reset is posted to the UI thread. The state setup below
        // does not wait for it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateSentenceColorNoScore(1, 0, 1);
                clearScore();
            }
        });
        currentIndex3 = 0;
        this.mode = mode;
        this.testId = testId;
        this.subType = subtype;
        examMode = "no_wholeScore";
        busy = false;
        busy2 = false;
        finished = false;
        currentIndex2 = 0;
        // testId must be non-null and at least two characters long. Otherwise substring throws
        // before any mode is chosen.
        String firTwoStr = testId.substring(0, 2);
        // The two-character prefix gives only a first mode. Every subtype check further down runs
        // later, so a matching subtype overrides the prefix result.
        if ("15".equals(firTwoStr)) {
            this.mode = "4";
        }
        if ("16".equals(firTwoStr)) {
            // These checks read the caller's mode parameter, not this.mode. A raw mode other than
            // "1", "3", "5" or "htjs" is kept unchanged for a "16" test.
            if (mode.equals("1")) {
                this.mode = "d";
            } else if (mode.equals("3")) {
                this.mode = "3";
                currentIndex = 0;
            } else if (mode.equals("5") || mode.equals("htjs")) {
                this.mode = "1";
                currentIndex = 0;
            }
        }
        if ("14".equals(firTwoStr)) {
            // This is only ever set to true here. It is never cleared for non-"14" tests, so it
            // stays true once any "14" test has started.
            findFullScore = true;
            currentIndex = 0;
        }

        // Entries with any other act type are ignored. If several entries share an act type, the
        // last one wins. getActType must be non-null, and watTime must parse as an int, or
        // parseInt throws.
        if (testCtrlInfos != null && testCtrlInfos.size() > 0) {
            for (int i = 0; i < testCtrlInfos.size(); i++) {
                if (testCtrlInfos.get(i).getActType().equals("2")) {
                    customDelay = Integer.parseInt(testCtrlInfos.get(i).getWatTime());
                } else if (testCtrlInfos.get(i).getActType().equals("0")) {
                    introWatchTime = Integer.parseInt(testCtrlInfos.get(i).getWatTime());
                }
            }

        }
        // 按题目 subtype 选择播放模式
        if (!TextUtils.isEmpty(subtype) && "1646".equals(subtype)) {
            this.mode = "s";
            currentIndex2 = -1;
        }
            if (!TextUtils.isEmpty(subtype) && "1612".equals(subtype)) {
                this.mode = "A";
                hasStarted = false;
            }

        if ("1501".equals(subtype) || "1548".equals(subtype) || "1525".equals(subtype)
                || "1565".equals(subtype) || "1566".equals(subtype)) {
            this.mode = "S";
            currentIndex2 = -1;
            }
            if ("1540".equals(subtype)) {
                this.mode = "l";
                currentIndex2 = -1;
            }

            if ("1541".equals(subtype)) {
                this.mode = "m";
                currentIndex2 = -1;
            }

            if ("1535".equals(subtype) || "1503".equals(subtype) || "1579".equals(subtype)
                    || "1573".equals(subtype) || "1584".equals(subtype)) {
                this.mode = "o";
                currentIndex2 = 0;
            }


        if ("1520".equals(subtype) || "1514".equals(subtype)) {
            this.mode = "D";
            }
            if ("1508".equals(subtype) || "1516".equals(subtype) || "1561".equals(subtype)
                    || "1578".equals(subtype)) {
                this.mode = "G";
            }
            if ("1528".equals(subtype) || "1529".equals(subtype) || "1563".equals(subtype)
                    || "1592".equals(subtype)) {
                this.mode = "f";
            }

            if ("1536".equals(subtype)) {
                this.mode = "h";
            }

            // This branch also tests the raw mode parameter, so "1436" maps to "g" only when the
            // caller passed "1".
            if ("1".equals(mode) && "1436".equals(subtype)) {
                this.mode = "g";
            }

            if ("1511".equals(subtype)) {
                this.mode = "I";
                currentIndex2 = -3;
            }

            if ("1564".equals(subtype)) {
                this.mode = "II";
                subIndex = 0;
                currentIndex2 = -4;
            }

            // "1556"/"1559" and "1557"/"1560" both end in mode "I1" but start currentIndex2 at -4
            // and -1 respectively. Only the latter pair schedules a wait, with 15 for "1557" and
            // 30 for "1560".
            if ("1556".equals(subtype) || "1559".equals(subtype)) {
                this.mode = "I1";
                currentIndex2 = -4;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSentenceFor1549Js();
                    }
                });

            }

            if ("1586".equals(subtype)) {
                this.mode = "LL";
                currentIndex2 = -4;
            }

            if ("1557".equals(subtype) || "1560".equals(subtype)) {
                this.mode = "I1";
                currentIndex2 = -1;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSentenceFor1549Js();
                    }
                });
                if ("1557".equals(subtype)) {
                    scheduleRecognitionTimeout(15, "等待", "等待", "等待");
                } else if ("1560".equals(subtype)) {
                    scheduleRecognitionTimeout(30, "等待", "等待", "等待");
                }
            }

            if ("1522".equals(subtype) || "1523".equals(subtype) || "1524".equals(subtype)
                    || "1526".equals(subtype) || "1527".equals(subtype) || "1549".equals(subtype)
                    || "1550".equals(subtype) || "1552".equals(subtype) || "1553".equals(subtype)
                    || "1554".equals(subtype) || "1555".equals(subtype)
                    || "1567".equals(subtype) || "1585".equals(subtype) || "1575".equals(subtype)
                    || "1576".equals(subtype)) {
                this.mode = "L";
                // Within the "L" group, only "1522" (-1) and "1550" (-3) differ from the -2 start.
                // Only the five subtypes in the next check also show the sentence.
                if ("1522".equals(subtype)) {
                    currentIndex2 = -1;

                } else if ("1550".equals(subtype)) {
                    currentIndex2 = -3;
                } else {
                    currentIndex2 = -2;
                }
                if ("1549".equals(subtype) || "1550".equals(subtype) || "1567".equals(subtype) || "1575".equals(subtype) || "1576".equals(subtype)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSentenceFor1549Js();
                        }
                    });

                }
            }

            if ("1590".equals(subtype)) {
                this.mode = "LLL";
                currentIndex2 = 0;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSentenceFor1549Js();
                    }
                });
            }

            if ("1537".equals(subtype) || "1539".equals(subtype)) {
                this.mode = "i";
                currentIndex2 = -2;
            }


            // This also tests the raw mode, so "1415" maps to "E" only when the caller passed "3".
            if ("3".equals(mode) && "1415".equals(subtype)) {
                this.mode = "E";
                autoStop = false;
            }

            if ("1530".equals(subtype)) {
                this.mode = "U";
                currentIndex2 = -1;
            }
            if ("1512".equals(subtype) || "1562".equals(subtype)) {
                this.mode = "a";
                currentIndex2 = -1;
            }
            if ("1534".equals(subtype)) {
                this.mode = "X";
            }

            if ("1538".equals(subtype)) {
                this.mode = "k";
                currentIndex2 = -4;
            }

            if ("1546".equals(subtype)) {
                this.mode = "k1";
                currentIndex2 = -4;
            }

            if ("1568".equals(subtype)) {
                this.mode = "k1";
                currentIndex2 = -4;
            }

            if ("1610".equals(subtype)||"1622".equals(subtype)||"1623".equals(subtype)||"1634".equals(subtype)) {
                this.mode = "F";
            }
            if ("7203".equals(subtype)||"7202".equals(subtype)||"7204".equals(subtype)||"7205".equals(subtype)) {
                this.mode = "j";
            }
            if ("1639".equals(subtype)) {
                // For "1639", these five test ids get mode "Y" and every other test id gets "H".
                if("160010146".equals(testId)||"160010145".equals(testId)||"160010144".equals(testId)||"160010143".equals(testId)||"160010075".equals(testId)){
                    this.mode = "Y";
                }else {
                    this.mode = "H";
                }

            }

            if ("1608".equals(subtype) || "1611".equals(subtype) || "1616".equals(subtype)
                    || "1633".equals(subtype) || "1641".equals(subtype) || "1642".equals(subtype)
                    || "1643".equals(subtype) || "1644".equals(subtype) || "1645".equals(subtype)) {
                this.mode = "H";
            }

            if ("1625".equals(subtype)||"1637".equals(subtype)||"1638".equals(subtype)
                    ||"1640".equals(subtype)||"1648".equals(subtype)||
                    "1650".equals(subtype)||"1651".equals(subtype)||"1652".equals(subtype)) {
                this.mode = "Y";
            }

            if ("7101".equals(subtype) || "7102".equals(subtype) || "7103".equals(subtype) || "7104".equals(subtype) || "7105".equals(subtype) || "7106".equals(subtype) || "7107".equals(subtype)) {
                // totalCount is assigned only here, for the 71xx subtypes. Every other subtype
                // keeps whatever value the field already held, and that value sizes both the
                // question lists below and the score array.
                totalCount = 3;
                this.mode = "Q";
            }
            if ("1627".equals(subtype)) {
                this.mode = "b";
            }


            if ("1544".equals(subtype)) {
                // 生成题目列表
                itemIndex = -1;
                currentIndex2 = 0;
                // The list is built from the current totalCount and ctrlState. Both must be set
                // before this call, so this block must stay after the 71xx block.
                playList = QuestionBuilder.createQuestions(testId,totalCount,ctrlState);
                this.mode = "p";
            }

            if ("1545".equals(subtype)) {
                // 生成题目列表
                itemIndex = -1;
                playList = QuestionBuilder.createQuestionsWithExtras(testId,totalCount,ctrlState);
                this.mode = "q";
            }



            // The builder is reused across exercises and emptied rather than replaced.
            if (resultBuilder != null) {
                resultBuilder.delete(0, resultBuilder.length());
            } else {
                resultBuilder = new StringBuilder();
            }

            // The player and recorder are created once and reused for later exercises. The lock is
            // on the class, so all instances share it.
            if (audioPlayer == null) {
                synchronized (ExamAudioPlayer.class) {
                    if (audioPlayer == null) {
                        audioPlayer = new AudioPlayer(context, this);
                    }
                }
            }
            if (recorder == null) {
                synchronized (ExamAudioPlayer.class) {
                    if (recorder == null) {
                        recorder = new PcmRecorder(context, this, this);

                    }
                }
            }
            wordBeans = new ArrayList<>();
            // speakResults is replaced only for "14" tests. For every other prefix, earlier
            // results stay in the list.
            if (this.testId != null && this.testId.substring(0, 2).equals("14")) {
                speakResults = new ArrayList<>(); //初始化
            }
            // The recorder is prepared for the new test before the first handler message is sent.
            recorder.prepare(testId);

            running = true;
            // running is set before message 1 is posted, so the handler sees the exercise as
            // active.
            handler.sendEmptyMessage(1);
        // "1564" gets two fewer score slots, for example totalCount 5 gives 3. This needs
        // totalCount of at least 2, or the array size is negative and allocation throws.
        if ("1564".equals(subtype)) {
            scores = new float[totalCount - 2];
        } else {
            scores = new float[totalCount];
        }
        }

    }

    /**
     * This method only sets the mode and starts the download-and-play. It leaves running, recorder
     * and score as they were.
     */
    public void startLearnWords(String wordsMp3Name, String words) {
        Log.d(TAG, "startExerciseLearnWords() called with: wordsMp3Name = [" + wordsMp3Name + "], words = [" + words + "]");
        this.words = words;
        mode = "11";
        this.wordsMp3Name = wordsMp3Name;
        if (audioPlayer == null) {
            synchronized (ExamAudioPlayer.class) {
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer(context, this);
                }
            }
        }
        currentIndex2 = 0;
        audioPlayer.playAfterDownload(wordsMp3Name, 0);
    }

    /**
     * 开始口语练习（带步骤索引）
     *
     * @param testId  测试id
     * @param mode    模式
     * @param subtype 题目subtype
     * @param index   步骤索引
     */
    public void startSpokenExerciseWithIndex(List<TestCtrlInfos> testCtrlInfos, String testId, String mode, String subtype, String index) {
        Log.i(TAG, "StartSpakoExercise() called with: testid = [" + testId + "], Mode = [" + mode + "], subtype = [" + subtype + "], index = [" + index + "]");

        // 同一模式正在进行时，继续下一步
        if (busy && mode.equals(this.mode)) {
            advanceToNext();
        } else {

        this.mode = mode;
        this.testId = testId;
        this.subType = subtype;
        currentIndex2 = 0;
        if (resultBuilder != null) {
            resultBuilder.delete(0, resultBuilder.length());
        } else {
            resultBuilder = new StringBuilder();
        }
        // Index "1" gives "B" for all five subtypes. Index "2" gives a per-subtype mode. Any other
        // index, or another subtype, keeps the raw mode passed in.
        if (!TextUtils.isEmpty(subtype) && ("1621".equals(subtype) || "1626".equals(subtype) || "1631".equals(subtype) || "1635".equals(subtype) || "1655".equals(subtype))) {
            if ("1".equals(index)) {
                this.mode = "B";
            } else if ("2".equals(index)) {
                if ("1621".equals(subtype)) {
                    this.mode = "C";
                } else if ("1626".equals(subtype)) {
                    this.mode = "c";
                }else if ("1631".equals(subtype) || "1635".equals(subtype) || "1655".equals(subtype)) {
                    this.mode = "c1";
                    // Control timings are read only for the "c1" subtypes. The same parse rules
                    // apply as in startSpokenExercise.
                    if (testCtrlInfos != null && testCtrlInfos.size() > 0) {
                        for (int i = 0; i < testCtrlInfos.size(); i++) {
                            if (testCtrlInfos.get(i).getActType().equals("2")) {
                                customDelay = Integer.parseInt(testCtrlInfos.get(i).getWatTime());
                            } else if (testCtrlInfos.get(i).getActType().equals("0")) {
                                introWatchTime = Integer.parseInt(testCtrlInfos.get(i).getWatTime());
                            }
                        }
                    }
                }
            }
        }
            if (audioPlayer == null) {
                synchronized (ExamAudioPlayer.class) {
                    if (audioPlayer == null) {
                        audioPlayer = new AudioPlayer(context
                                , this);
                    }
                }
            }
            if (recorder == null) {
                synchronized (ExamAudioPlayer.class) {
                    if (recorder == null) {
                        recorder = new PcmRecorder(context, this, this);

                    }
                }
            }

            running = true;
            handler.sendEmptyMessage(1);
            // This path always keeps a single score slot.
            scores = new float[1];
            wordBeans = new ArrayList<>();

        }

    }


    public void startPlayWords(String wordsMp3Name, String subtype) {
        Log.i(TAG, "startPlayWords() called with: wordsMp3Name = [" + wordsMp3Name + "], words = [" + words + "]");

        mode = "ZZ";
        this.wordsMp3Name = wordsMp3Name;
        this.subType = subtype;
        if (audioPlayer == null) {
            synchronized (ExamAudioPlayer.class) {
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer(context, this);
                }
            }
        }
        running = true;

        // The retry counter restarts with each new word audio.
        retryCount = 0;
        audioPlayer.downloadAndPlay(wordsMp3Name, 0, subtype);
    }

    /**
     * 停止播放口语练习
     */
    public void stopSpokenExercise() {
        Log.i(TAG, "StopExamSpokenExercise() called");
        // running is cleared before any teardown and cleared again at the end.
        running = false;
        dismissWaitDialog();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetToInitialState();
                updateHintText("");
                updateExHintText("");
            }
        });

        // Queued handler messages are removed before the players stop.
        removeAllMessages();
        stopAllRecord();
        stopOnlineMp3();

        // 按当前模式停止播放和录音
        if ("1".equals(mode)) {
            if (recorder!= null){
                recorder.stopRecording();
                recorder.stopPlayback();
                SpeechUploadTask.cancelAll();
                currentIndex = 0;
            }
        }else if ("2".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
        } else if ("3".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                SpeechUploadTask.cancelAll();
                currentIndex = 0;
            }
        } else if ("4".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("o".equals(mode)) {
             if (audioPlayer != null) {
                    audioPlayer.stop();
                }
                if (recorder != null) {
                    recorder.stopRecording();
                    recorder.stopPlayback();
                    recorder.reset();
                    StuHttpManager.cancelRequest();
                }
        } else if ("5".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
        } else if ("6".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("7".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
        } else if ("8".equals(mode)) {
                if (recorder != null) {
                    recorder.stopRecording();
                    recorder.reset();
                    recorder.stopPlayback();
                    StuHttpManager.cancelRequest();
                }
        } else if ("9".equals(mode)) {
                if (recorder != null) {
                    recorder.reset();
                }
        } else if ("ds".equals(mode)) {
            if (recorder!= null){
                StuHttpManager.cancelRequest();
                recorder.stopRecording();
                recorder.stopPlayback();
            }
        } else if ("A".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("B".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
        } else if ("C".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("c".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("D".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("f".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("h".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("g".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("E".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("F".equals(mode)) {
            if (recorder!= null){
                recorder.stopRecording();
                recorder.stopPlayback();
                StuHttpManager.cancelRequest();
            }
        } else if ("j".equals(mode)) {
            if (recorder!= null){
                recorder.stopRecording();
                recorder.stopPlayback();
                StuHttpManager.cancelRequest();
            }
        } else if ("G".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("H".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        }else if ("L".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        }else if ("LLL".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        }else if ("i".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("Q".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("Z".equals(mode) || "ZZZ".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("ZZ".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        }else if ("S".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("l".equals(mode)) {
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        } else if ("U".equals(mode)||"a".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        }else if ("Y".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                StuHttpManager.cancelRequest();
            }
        }else if ("X".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        }else if ("k".equals(mode)||"k1".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        }else if ("b".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        }else if ("e".equals(mode)) {
            if (audioPlayer!= null){
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.stopRecording();
                recorder.stopPlayback();
                recorder.reset();
                StuHttpManager.cancelRequest();
            }
        }


        // This runs for every mode, including those with no branch above, so the player always
        // ends stopped and the recorder always ends stopped and reset.
        if (audioPlayer!= null){
            audioPlayer.stop();
        }

        if (recorder != null) {
            recorder.stopRecording();
            recorder.stopPlayback();
            recorder.reset();
        }

        // runOnUiThread runs at once on the UI thread and is queued otherwise. When queued, it
        // reads mode and currentIndex2 only when it runs, after the reset below.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("1".equals(mode) || "3".equals(mode)) {
                    if ("e".equals(mode)) {
                        resetToInitialState();
                        jsZeroSentenceStart();
                        refreshScoreColors(currentIndex2);
                    } else {
                        resetToInitialState();
                        updateSentenceColor(currentIndex2, "#000");
                        updateSentenceScore(currentIndex2, "", "1");
                        updateHintText("");
                        updateExHintText("");
                        refreshRecordView(currentIndex2);
                    }
                }
            }
        });


        // Mode "6" keeps its sentence position across a stop. Every other mode starts again from
        // 0.
        if (!"6".equals(mode)) {
            currentIndex2 = 0;
        }

        running = false;
    }

    /**
     * 0 before the first sentence. In mode "II" it is the 1-based number of the sentence being
     * played.
     */
    private int sentenceIndex = 0;




    @Override
    public void onRecording(long soundSize) {
        Log.i(TAG, "onRecording() called with: volume = [" + soundSize + "]");
        if ("V".equals(mode)) {
            if (timerListener != null) {
                // In this mode onTick gets half of soundSize.
                timerListener.onTick(soundSize / 2);
            }
        } else if ("Z".equals(mode) || "ZZZ".equals(mode)) {
            // Maps the recorded volume to a bar level from 1 to 4 for the progress listener.
            int barLength = -1;
            if (soundSize < 200L) {
                barLength = 1;
            } else if (soundSize > 200L && soundSize <= 2000L) {
                barLength = 2;
            } else if (soundSize > 2000L && soundSize <= 3000L) {
                barLength = 3;
            } else if (soundSize > 3000L) {
                barLength = 4;
            }

            if (playCallBack != null) playCallBack.onCount(barLength);
        } else {
            // Volume is turned into a wave level of 0, 4, 8 or 12. It is drawn through
            // runOnUiThread because this callback is not required to run on the UI thread.
            if (soundSize < 200) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVoiceWave(0);
                    }
                });
            } else if (soundSize > 200 && soundSize <= 1000) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVoiceWave(4);
                    }
                });
            } else if (soundSize > 1000 && soundSize <= 2000) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVoiceWave(8 );
                    }
                });
            } else if (soundSize > 2000) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVoiceWave(12 );
                    }
                });
            }
        }
    }

    /**
     * Returns null for null or empty input, or when a single entry cannot be parsed.
     */
    public String[] parseRecordPaths(String[] result) {
        Log.i(TAG, "getRecordPahtFromOnline() called with: result = [" + result + "]");
        if (result == null || result.length <= 0) {
            return null;
        }
        String[] recordPaths;
        if (result.length == 1) {
            String resoult1 = result[0];
            if (!TextUtils.isEmpty(resoult1)) {
                // fieldSeparator and "%#%" are regexes for split, but neither has special
                // characters, so they match literally. The third field must contain "%#%" with a
                // non-empty part after it, because split drops trailing empty strings: "p1,p2%#%"
                // yields one part and returns null.
                String[] resoult1Temp = resoult1.split(fieldSeparator);
                if (resoult1Temp.length >= 3) {
                    String resultStr2 = resoult1Temp[2];
                    if (!TextUtils.isEmpty(resultStr2)) {
                        String[] resultStr2Temp = resultStr2.split("%#%");
                        if (resultStr2Temp != null && resultStr2Temp.length > 1) {
                            recordPaths = resultStr2Temp[0].split(",");

                            // A single entry whose first two paths are equal collapses to one
                            // path. For example "x#!#y#!#p1,p1%#%z" returns {"p1"}.
                            if (recordPaths != null && recordPaths.length > 1
                                    && !TextUtils.isEmpty(recordPaths[0])
                                    && recordPaths[0].equals(recordPaths[1])) {
                                recordPaths = new String[]{recordPaths[0]};
                            }
                            return recordPaths;
                        }
                    }
                }
            }
            return null;
        }
        // With several entries, the result has one slot per entry, holding only the first
        // comma-separated path. Slots for empty or malformed entries stay null.
        recordPaths = new String[result.length];
        for (int i = 0; i < result.length; i++) {
            String itemPath = result[i];
            if (TextUtils.isEmpty(itemPath)) {
                continue;
            }
            String[] itemPathTemp = itemPath.split(fieldSeparator);
            if (itemPathTemp.length >= 3) {
                String itemPath1 = itemPathTemp[2];
                if (!TextUtils.isEmpty(itemPath1)) {
                    String[] itemPath1Temp = itemPath1.split("%#%");
                    if (itemPath1Temp != null && itemPath1Temp.length > 1) {
                        recordPaths[i] = itemPath1Temp[0].split(",")[0];
                    }
                }
            }
        }
        return recordPaths;
    }

    /**
     * Returns every comma-separated path of the entry at sentenceIndex, or null. sentenceIndex
     * must not be negative, since only the upper bound is checked.
     */
    public String[] parseRecordPath(String[] result, int sentenceIndex) {
        Log.i(TAG, "getRecordPahtFromOnline() called with: result = [" + result + "], index = [" + sentenceIndex + "]");
        if (result == null || result.length <= sentenceIndex) {
            return null;
        }
        String resoult1 = result[sentenceIndex];
        if (!TextUtils.isEmpty(resoult1)) {
            String[] resoult1Temp = resoult1.split(fieldSeparator);
            if (resoult1Temp.length >= 3) {
                String resultStr2 = resoult1Temp[2];
                if (!TextUtils.isEmpty(resultStr2)) {
                    String[] resultStr2Temp = resultStr2.split("%#%");
                    if (resultStr2Temp != null && resultStr2Temp.length > 1) {
                        return resultStr2Temp[0].split(",");
                    }
                }
            }
        }
        return null;
    }

    @Override//mp3播放完毕
    public void onPlaybackCompleted(long flag) {
        Log.i(TAG, "onMp3Completion() called with: onlineStartFlag = [" + flag + "]");
        if ("2".equals(mode)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetToInitialState();
                }
            });
        }
        if ("5".equals(mode)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyAgainStateJs("播放结束");
                }
            });
        }
        if ("7".equals(mode)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyAgainStateJs("点击单句播放原文");
                    updateStrengthenHint("点击单句播放原文");
                }
            });
        }

        if ("4".equals(mode) || "X".equals(mode)) {
            handler.sendEmptyMessage(3);
        }
        if ("o".equals(mode)) {
            // frozen makes the current question replay once from its main start time. It is
            // cleared first so the following completion moves on with message 2.
            if (frozen) {
                frozen = false;
                audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(), getStartTimeOfMain(currentIndex2));
            } else {
                handler.sendEmptyMessage(2);
            }
        }
        if ("L".equals(mode)) {
            // Phases -3 to -1 step up by one and continue at once. From 0 on, message 169 follows
            // after 1s.
            if (currentIndex2 == -1 || currentIndex2 == -2 || currentIndex2 == -3) {
                currentIndex2 = currentIndex2 + 1;
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessageDelayed(169, 1000);
            }
        }
        if ("LLL".equals(mode)) {
            handler.sendEmptyMessageDelayed(169, 1000);
        }
        if ("i".equals(mode)) {
            if (currentIndex2 == -1 || currentIndex2 == -2) {
                currentIndex2 = currentIndex2 + 1;
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(3);
            }
        }
        if ("A".equals(mode)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The countdown of 45 matches the 45000 ms delay before message 5.
                    updateTotalCountDown(45);
                    updateHintText("准备时间");
                }
            });
            handler.sendEmptyMessageDelayed(5, 45000);
        }

        if ("B".equals(mode)) {
            if (currentIndex2 == 0) {
                handler.sendEmptyMessageDelayed(2, 1500);
            } else if (currentIndex2 == 1) {
                handler.sendEmptyMessage(3);
            }
        }
        if ("C".equals(mode) || "c".equals(mode)) {

            scheduleRecognitionTimeout(120, "等待", "等待", "等待");
        }
        if ("c1".equals(mode)) {
            if ("1635".equals(subType)) {
                scheduleRecognitionTimeout(90, "等待", "等待", "等待");
            } else if ("1655".equals(subType)) {
                scheduleRecognitionTimeout(120, "等待", "等待", "等待");
            } else {
                handler.sendEmptyMessageDelayed(2, 1000);
            }
        }
        if ("k".equals(mode) || "k1".equals(mode)) {
            handler.sendEmptyMessage(2);
        }
        if ("D".equals(mode)) {
            if (currentIndex2 == -2) {
                handler.sendEmptyMessageDelayed(2, 1500);
            } else if (currentIndex2 == -1) {
                handler.sendEmptyMessageDelayed(2, 1500);
            } else {
                handler.sendEmptyMessageDelayed(5, 1000);
            }
        }
        if ("f".equals(mode)) {
            if (currentIndex2 == -2) {
                handler.sendEmptyMessageDelayed(2, 1500);
            } else if (currentIndex2 == -1) {
                handler.sendEmptyMessageDelayed(2, 1500);
            } else {
                handler.sendEmptyMessageDelayed(5, 1000);
            }
        }
        if ("h".equals(mode)) {
            if (currentIndex2 == -2) {
                handler.sendEmptyMessageDelayed(2, 1500);
            } else if (currentIndex2 == -1) {
                // Phase -1 is reset to 0 before the 5-second step. Phases 0 and above get no
                // follow-up in this mode.
                currentIndex2 = 0;
                handler.sendEmptyMessageDelayed(5, 1000);
            }
        }
        if ("g".equals(mode)) {
            if (currentIndex2 == -2) {
                handler.sendEmptyMessageDelayed(2, 1500);
            } else if (currentIndex2 == -1) {
                handler.sendEmptyMessageDelayed(2, 1500);
            }
        }
        if ("E".equals(mode)) {
            if (!autoSkip) {
                handler.sendEmptyMessage(1);
                autoSkip = true;
            }
        }
        if ("G".equals(mode)) {
            handler.sendEmptyMessageDelayed(2, 1000);
        }
        if ("H".equals(mode)) {
            if (currentIndex2 == -1) {
                handler.sendEmptyMessageDelayed(3, 1000);
            } else {
                handler.sendEmptyMessageDelayed(2, 1000);
            }
        }
        if ("I".equals(mode)) {
            // Below -1 each completion only posts message 1. -1 moves to 0 and waits 20s. From 0
            // on, message 3 is sent.
            if (currentIndex2 < -1) {
                handler.sendEmptyMessage(1);
            } else if (currentIndex2 == -1) {
                currentIndex2 = currentIndex2 + 1;
                scheduleRecognitionTimeout(20, "等待", "等待", "等待");
            } else {
                handler.sendEmptyMessage(3);
            }
        }
        if ("II".equals(mode)) {
            if (currentIndex2 == -4) {
                scheduleRecognitionTimeout(10, "等待", "等待", "等待");//等待10s
            } else if (currentIndex2 == -3) {

                currentIndex2++;
                sentenceIndex++;
                // sentenceIndex is 1-based in this mode, so the sentence played is
                // sentenceList.get(sentenceIndex - 1).
                if (sentenceIndex <= sentenceList.size()) {
                    showVideoJs(sentenceIndex);
                    audioPlayer.playAfterDownload(sentenceList.get(sentenceIndex - 1), 0);
                }
            } else if (currentIndex2 == -2) {
                // Each sentence is played twice before the next one. With 2 sentences: -3 plays s1
                // (→-2), -2 replays s1 (→-3), -3 plays s2 (→-2), -2 replays s2 (→-1), then -1
                // waits 10s. sentenceIndex must be at least 1 here.
                if (sentenceIndex < sentenceList.size()) {
                    currentIndex2--;
                } else {
                    currentIndex2++;
                }
                audioPlayer.playAfterDownload(sentenceList.get(sentenceIndex - 1), 0);
            } else if (currentIndex2 == -1) {
                showVideoJs(-1);
                scheduleRecognitionTimeout(10, "等待", "等待", "等待");
            } else if (currentIndex2 == 0) {
                // After the sentences, phase 0 plays the first word and phases 1 and 2 wait 10s
                // and then post message 3. Any later phase ends the practice on the UI thread.
                currentIndex2 = currentIndex2 + 1;
                audioPlayer.playAfterDownload(wordList.get(0), 0);
            } else if (currentIndex2 == 1) {
                hideSentenceJs1564(3);
                currentIndex2++;
                scheduleRecognitionTimeout(10, "等待", "等待", "等待");//等待10s
            } else if (currentIndex2 == 2) {
                currentIndex2 = currentIndex2 + 1;
                handler.sendEmptyMessage(3);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateHintText("开始练习");
                        updateStrengthenHint("练习结束");
                        updateExHintText("开始练习");
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        }
        if ("I1".equals(mode)) {
            Log.i(TAG, "onMp3Completion() called with: count = [" + currentIndex2 + "]");
            // Only phases at or below -2 are handled. -2 moves to -1 and waits 30s, and later
            // phases do nothing here.
            if (currentIndex2 < -2) {
                Log.d(TAG, "onMp3Completion() called with: count<-2 = [" + currentIndex2 + "]");
                handler.sendEmptyMessage(1);
                Log.i(TAG, "onMp3Completion() called with: count<-2结 = [" + currentIndex2 + "]");
            } else if (currentIndex2 == -2) {
                Log.d(TAG, "onMp3Completion() called with: count-2 = [" + currentIndex2 + "]");
                currentIndex2 = currentIndex2 + 1;
                scheduleRecognitionTimeout(30, "等待", "等待", "等待");
                Log.i(TAG, "onMp3Completion() called with: count==-2结束 = [" + currentIndex2 + "]");
            }
        }
        if ("LL".equals(mode)) {
            Log.i(TAG, "onMp3Completion() called with: count = [" + currentIndex2 + "]");
            if (currentIndex2 < -2) {
                Log.d(TAG, "onMp3Completion() called with: count<-2 = [" + currentIndex2 + "]");
                handler.sendEmptyMessage(1);
                Log.i(TAG, "onMp3Completion() called with: count<-2结 = [" + currentIndex2 + "]");
            } else if (currentIndex2 == -2) {
                Log.d(TAG, "onMp3Completion() called with: count-2 = [" + currentIndex2 + "]");
                currentIndex2 = currentIndex2 + 1;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSentenceFor1549Js();
                    }
                });
                scheduleRecognitionTimeout(30, "等待", "等待", "等待");
                Log.i(TAG, "onMp3Completion() called with: count==-2结束 = [" + currentIndex2 + "]");
            }
        }
        if ("Q".equals(mode)) {
            // For subType "7106", these four phases always continue after 1s, overriding the
            // timings below.
            if ("7106".equals(subType)
                    && (currentIndex2 == -2 || currentIndex2 == -1 || currentIndex2 == 1 || currentIndex2 == 2)) {
                handler.sendEmptyMessageDelayed(2, 1000);
            } else {
                // Phases -4 to -1 come before the answer. -4 waits 15s, -3 and -2 continue after
                // 1s, and -1 gives 60s to prepare.
                if (currentIndex2 == -4) {
                    scheduleRecognitionTimeout(15, "审题等待", "", "");
                } else if (currentIndex2 == -3) {
                    handler.sendEmptyMessageDelayed(2, 1000);
                } else if (currentIndex2 == -2) {
                    handler.sendEmptyMessageDelayed(2, 1000);
                } else if (currentIndex2 == -1) {
                    handler.sendEmptyMessageDelayed(2, 1000 * 60);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTotalCountDown(60);
                            updateHintText("准备答题");
                        }
                    });
                } else if (currentIndex2 == 1) {
                    handler.sendEmptyMessageDelayed(2, 1000 * 15);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTotalCountDown(15);
                            updateHintText("准备时间");
                        }
                    });
                }
            }
        }
        if ("Z".equals(mode) || "ZZZ".equals(mode)) {
            // Every completion advances the item and posts message 1.
            currentIndex2++;
            handler.sendEmptyMessage(1);
        }
        if ("ZZ".equals(mode)) {
            if ("1564".equals(subType)) {
                handler.sendEmptyMessage(168);
                // The mode is switched after the "II" block above has already been checked. The
                // "II" steps only take effect on the next completion.
                mode = "II";
            } else {
                // Every completion outside subType "1564" counts one more retry.
                retryCount++;
                handler.sendEmptyMessage(1);
            }
        }
        if ("S".equals(mode)) {
            // Phase -1 plays the first question from its main start time and moves to 0. Every
            // later completion starts a preparation countdown whose seconds match the delay:
            // 5/5000, 15/15000, or 10/10000 by default. The default case posts 169, not 2.
            if (currentIndex2 == -1) {
                audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), getStartTimeOfMain(0));
                currentIndex2++;
            } else {
                if ("1548".equals(subType)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTotalCountDown(5);
                            updateHintText("准备时间");
                        }
                    });
                    handler.sendEmptyMessageDelayed(2, 5000);
                } else if ("1501".equals(subType)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTotalCountDown(15);
                            updateHintText("准备时间");
                        }
                    });
                    handler.sendEmptyMessageDelayed(2, 15000);
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTotalCountDown(10);
                            updateHintText("准备时间");
                        }
                    });
                    handler.sendEmptyMessageDelayed(169, 10000);
                }

            }
        }

        if ("U".equals(mode) || "a".equals(mode)) {
            // Phase -1 plays the first question from 0 ms and moves to 0. Later completions
            // continue after 500 ms.
            if (currentIndex2 == -1) {
                audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), 0);
                currentIndex2++;
            } else {
                handler.sendEmptyMessageDelayed(2, 500);
            }
        }

        // This runs after the mode branch in every mode. The TreeSet yields the lexicographically
        // smallest URL first, removes it, and has already dropped duplicates. One URL is played
        // per completion.
        if (pendingAudioUrls != null) {
            String firstPath = pendingAudioUrls.pollFirst();
            if (!TextUtils.isEmpty(firstPath)) {
                audioPlayer.playAfterDownload(firstPath, 0);
            }
        }

        if ("online".equals(mode)) {
            mp3Counter++;
            // 跳过空路径，播放下一条在线语音；回调已失效时结束录音
            while (onlinePaths.length > mp3Counter) {
                // A completion whose flag differs from startTime belongs to an earlier playback,
                // or nothing has started. In that case recording is ended and the loop stops with
                // mp3Counter below the length, so no "播放结束" notice is sent.
                if (!hasStarted || (onlinePaths.length > mp3Counter && startTime != flag)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyEndRecordingJs();
                        }
                    });
                    break;
                }

                if (TextUtils.isEmpty(onlinePaths[mp3Counter])) {
                    mp3Counter++;
                    continue;
                }
                audioPlayer.playUriFromStart(onlinePaths[mp3Counter]);
                break;
            }

            if (mp3Counter == onlinePaths.length) {//最后一条播放结束
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyAgainStateJs("播放结束");
                    }
                });

            }

        }
        if ("b".equals(mode)) {
            handler.sendEmptyMessage(2);
        }
        if ("m".equals(mode)) {
            // The sub-question number shown is currentIndex2 + 2, so currentIndex2 0 shows "第2小题".
            scheduleRecognitionTimeout(15, "准备回答第" + (currentIndex2 + 2) + "小题", null, null);
        }
        if ("p".equals(mode) || "q".equals(mode)) {
            advanceToNext();
        }
    }

    /**
     * 公共数据
     */
    public void setDataMap(Map<String, Object> dataMap) {
        Log.i(TAG, "set7101Map() called with: datas = [" + dataMap + "]");
        this.paramMap = dataMap;
        // The map must hold a List under "twosa"; totalCount becomes its size. The map is kept by
        // reference, not copied.
        List taskNodes = (List) paramMap.get("twosa");
        totalCount = taskNodes.size();
    }

    private List<String> nameList, titleVideosNames, textVideosNames;
    // 整体评分方式
    private static String spokenWholeScore;
    // 单个句子语音评测结果
    private float[] sentenceScores;
    // 录音文件路径
    private StringBuilder recordPaths;

    /**
     * 播放时的回调
     */

    private boolean testStructFlag;

    // 题型编号、试题编号、提示文字
    private String typeId, hintText;
    // 是否评测
    private boolean needEvaluate = true, submitted, playFinished, forceFinish, showZeroHint, hideZeroHint, recordPaused, cancelMode, isExamMode;

    private int replayState = -1, answerDuration = 0, zeroHintIndex, repeatCount, playCount = 0;
    // 题目大题大类
    // 答案分隔符
    private String answerSeparator = "#!#";
    private String recognizedText;
    private long questionTime, lastFinishTime = -1;
    private AudioPlayer player;
    private Map<String, Object> exDatas;
    private GapFillRecord gapFillRecord;


    @Override
    public void onRecordFinish(List<byte[]> dataList) {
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
        if ("1".equals(mode) || "3".equals(mode)) {
            startSpokenMarking(context, currentIndex, answerState, currentKey, dataList);
            if (currentIndex < totalCount - 1 && !forceFinish) {
                if ("1".equals(mode)) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(1);
                    currentIndex++;
                }
            } else if (currentIndex >= totalCount - 1 || forceFinish) {
                if (waitDialog == null) {
                    // Double-checked under the class lock, so the dialog is built only once even
                    // if finishes overlap.
                    synchronized (ExamAudioPlayer.class) {
                        if (waitDialog == null)
                            // 进度框初始化
                            initDialog();
                    }
                }
                showWaitDialog();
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
                    showWaitDialog();
                }
            } else if (waitDialog == null) {
                // 进度框初始化
                initDialog();
                showWaitDialog();
            }
            // 请求识别接口，成功后执行评测逻辑
            StuHttpManager.sendSpeechText(context, answerState, currentKey, new StuHttpManager.StringOnlyCallback() {
                @Override
                public void onResult(String strResult) {
                    recordResult = strResult;
                    startPrepareMark(dataList);
                }

            }, this);
            // Modes Z and ZZZ report completion, and mode V reports ready, right after the request
            // is sent. They do not wait for recognition or marking to finish.
            if ("Z".equals(mode)) {
                if (playCallBack != null) {
                    playCallBack.onComplete();
                }
            }
            if ("ZZZ".equals(mode)) {
                if (playCallBack != null) {
                    playCallBack.onComplete();
                }
            }
            if ("V".equals(mode)) {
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

    public void onStartSpeakHttpError(int code, String info) {
        Log.i(TAG, "OnStartSpeakHttpError() called with: info = [" + info + "]");
        stopRecording();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
            }
        });
        restoreForError(false);
    }

    public void setBasicEndCallBack(ScoreListener listener) {
        Log.i(TAG, "setSopenBasicCallBack() called with: basicEndCallBack = [" + listener + "]");
        scoreListener = listener;
    }

    @Override
    public void onRecordBefore() {// 录音开始前，设置倒计时和提示
        // This start time is the base for the 15-second minimum check in onRecordFinish.
        recordStartTime = System.currentTimeMillis();
        Log.i(TAG, "onRecordFinish() startTime = [" + recordStartTime + "]");
        Log.i(TAG, "onRecordBefore()录音准备  count = " + currentIndex);

        // Modes C, Z, V and ZZZ skip the per-mode countdown and use a fixed 180 s instead. V gets
        // no countdown or hint update at all.
        if (!"C".equals(mode) && !"Z".equals(mode) && !"V".equals(mode) && !"ZZZ".equals(mode)) {
            activity.runOnUiThread(new Runnable() { // 设置录音倒计时
                @Override
                public void run() {
                    // The countdown is in seconds, with a default of 120. A nonzero answerDuration
                    // (in ms) overrides the per-type defaults. Its integer division truncates, so
                    // 15500 ms gives 15.
                    float count = 120;
                    if ("D".equals(mode)) {
                        if (answerDuration == 0)
                            count = 15;
                        else
                            count = answerDuration / 1000;
                    } else if ("YY".equals(mode)) {
                        // This mode has no fallback value, so an answerDuration of 0 yields a
                        // 0-second countdown.
                        count = answerDuration / 1000;

                    } else if ("f".equals(mode)) {
                        if (answerDuration == 0) {
                            count = 8;
                            if ("1563".equals(typeId)) {
                                count = 10;
                            }
                        } else
                            count = answerDuration / 1000;

                    } else if ("h".equals(mode)) {
                        if (answerDuration == 0)
                            count = 6;
                        else
                            count = answerDuration / 1000;

                    } else if ("F".equals(mode)) {
                        if ("1634".equals(typeId)) {
                            count = 50;
                        } else
                            count = 90;

                    } else if ("j".equals(mode)) {
                        count = 5;
                    } else if ("G".equals(mode)) {
                        if (answerDuration == 0) {
                            count = 10;
                            if ("1561".equals(typeId)) {
                                count = 15;
                            } else if ("1578".equals(typeId)) {
                                count = 15;
                            }
                        } else
                            count = answerDuration / 1000;

                    } else if ("H".equals(mode)) {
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

                    } else if ("I".equals(mode)) {
                        if (answerDuration == 0)
                            count = 15;
                        else
                            count = answerDuration / 1000;


                    } else if ("II".equals(mode)) {
                        if (answerDuration == 0)
                            count = 15;
                        else
                            count = answerDuration / 1000;

                    } else if ("I1".equals(mode)) {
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
                    } else if ("LL".equals(mode)) {
                        if (answerDuration == 0)
                            count = 15;
                        else
                            count = answerDuration / 1000;

                    } else if ("L".equals(mode)) {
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


                    } else if ("LLL".equals(mode)) {
                        count = answerDuration / 1000;

                    } else if ("i".equals(mode)) {
                        if (answerDuration == 0)
                            count = 8;
                        else
                            count = answerDuration / 1000;

                    } else if ("Q".equals(mode)) {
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
                    } else if ("Y".equals(mode)) {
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
                    } else if ("X".equals(mode)) {
                        if (answerDuration == 0) {
                            count = 15;
                        } else
                            count = answerDuration / 1000;
                    } else if ("o".equals(mode)) {
                        if (answerDuration == 0) {
                            count = 10;
                            if ("1503".equals(typeId)) {
                                count = 15;
                            }
                        } else
                            count = answerDuration / 1000;
                    } else if ("k".equals(mode)) {
                        if (answerDuration == 0) {
                            count = 15;
                        } else
                            count = answerDuration / 1000;
                    } else if ("k1".equals(mode)) {
                        if (answerDuration == 0) {
                            count = 10;
                            if ("1568".equals(typeId)) {
                                count = 8;
                            }
                        } else
                            count = answerDuration / 1000;
                    } else if ("p".equals(mode) || "q".equals(mode)) {
                        if (answerDuration == 0) {
                            count = 20;
                        } else
                            count = answerDuration / 1000;
                    } else if ("b".equals(mode)) {
                        // The float cast keeps the fraction until the rounding below. For example,
                        // 8600 ms becomes 8.6 and then 9.
                        count = (float) getRecordDuration(0) / 1000;
                    } else if ("c".equals(mode)) {
                        count = (float) getRecordDuration(0) / 1000;

                    } else if ("c1".equals(mode)) {
                        if (answerDuration == 0)
                            count = (float) getRecordDuration(0) / 1000;
                        else
                            count = answerDuration / 1000;

                    } else if ("d".equals(mode)) {
                        if (answerDuration == 0)
                            count = (float) getRecordDuration(currentIndex) / 1000;
                        else
                            count = answerDuration / 1000;

                    } else if ("s".equals(mode)) {
                        count = (float) getRecordDuration(currentIndex) / 1000;
                    } else if ("1551".equals(typeId)) {
                        if (answerDuration == 0)
                            count = 5;
                        else
                            count = answerDuration / 1000;

                    } else if ("15".equals(testId.substring(0, 2))) {
                        if (answerDuration == 0)
                            count = (float) getRecordDuration(currentIndex) / 1000;
                        else
                            count = answerDuration / 1000;
                    } else if ("14".equals(testId.substring(0, 2)) && "EXMODE1400_INT_SCORE".equals(spokenWholeScore)) {
                        if (answerDuration == 0)
                            count = (float) getRecordDuration(currentIndex) / 1000;
                        else
                            count = answerDuration / 1000;

                    } else if("1438".equals(typeId) || "1449".equals(typeId)) {

                        if (answerDuration == 0)
                            count = (float) getRecordDuration(currentIndex) / 1000;
                        else
                            count = answerDuration / 1000;

                    } else {
                        count = (float) getRecordDuration(currentIndex) / 1000;
                    }

                    // Rounds to whole seconds before it is shown.
                    updateTotalCountDown(Math.round(count));
                    if (TextUtils.isEmpty(hintText))
                        hintText = "正在录音";
                    // LL always shows the 1-based item number, so index 0 reads as the first item.
                    // The "15s" in the text is fixed, whatever the computed count.
                    if ("LL".equals(mode)) {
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
            if (!"V".equals(mode))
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
        if ("Z".equals(mode) || "ZZZ".equals(mode)) {
            if (playCallBack != null) {
                playCallBack.onProgress(questionTime);
            }
        }
        if ("1".equals(mode) || "3".equals(mode)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("1".equals(mode)) {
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

    public void setWebView(WebView webView2) {
        Log.i(TAG, "getWebview() called with: webView2 = [" + webView2 + "]");
        webView = webView2;
    }

    public void setSimpleCallBack(CancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onRecordError(int code, String result) {
        Log.i(TAG, "onPlayRecordError() called with: errorCode = [" + code + "], errorInfo = [" + result + "]");
        dismissWaitDialog();
    }

    public void setNameList(List<String> list) {
        sentenceList = list;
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
                    updateHintText("请朗读");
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
                if (ctrlState != null) {
                    // For these items the reference text is the testId plus "#" and the item
                    // index, not the sentence text.
                    testid = testid + "#" + currentIndex;
                }
            } else {
                if (ctrlState != null) {
                    // The regex "\\\\" matches a single backslash, so every backslash is removed
                    // from the sentence text.
                    testid = ctrlState.getQuestions().get(currentIndex).getTitle().trim().replaceAll("\\\\", "");
                }
            }
            // modeId 7200 forces score type "1", whatever was chosen above.
            if (ctrlState != null && ctrlState.getModeId() == 7200) {
                type = "1";
            }
        } else {
            if (ctrlState != null) {
                testid = ctrlState.getQuestions().get(currentIndex).getTitle().trim().replaceAll("\\\\", "");
            }
        }
        this.mode = mode;
        // The recorder is created once, on first use, under the class lock.
        if (recorder == null) {
            synchronized (ExamAudioPlayer.class) {
                if (recorder == null)
                    recorder = new PcmRecorder(context, this, this);
            }
        }
        // This replaces any earlier scores with a fresh array of (countTemp + 1) * 2 zeros. For
        // example, countTemp 2 gives 6 entries.
        sentenceScores = new float[(countTemp + 1) * 2];
        answerState = type;
        currentKey = stripEscapes(testid);
        replayState = -1;
        // Any pending message 5 is removed first, so only one timeout is queued. That timeout
        // fires after this item's record duration. If the recorder fails to start, the error path
        // is used instead.
        if (recorder.startRecord("record_temp")) {
            handler.removeMessages(5);
            handler.sendEmptyMessageDelayed(5, getRecordDuration(currentIndex));
        } else {
            restoreForError(true);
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
        if (!"Z".equals(mode) && !"ZZZ".equals(mode)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
                    restoreForError(false);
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
        ctrlState = teststruct;
        testStructFlag = flag;
        // totalCount is the item count when there are no sub-items or when the type is 1611.
        // Otherwise it is the sub-item count. Type 1564 always uses 6.
        if (teststruct.getSubCount() == 0) {
            totalCount = teststruct.getCount();
        } else if (teststruct.getTypeId() == 1611) {
            totalCount = teststruct.getCount();
        } else {
            totalCount = teststruct.getSubCount();
        }
        if (teststruct.getTypeId() == 1564) {
            totalCount = 6;
            Log.i(TAG, "count_total [" + totalCount + "]");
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
        if (!"1".equals(mode) && !"3".equals(mode)) {
            return false;
        }
        // Mode "3" shows the hint only in exam mode.
        if (!isExamMode && "3".equals(mode)) {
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
        wordList = videosNameDatas;
    }

    public void play7101Text() {
        Log.i(TAG, "Play7101Text() called");
        // Current playback is stopped first, so only the "la" audio from exDatas plays.
        stopPlayback();
        audioPlayer.playAfterDownload((String) paramMap.get("la"), 0);
    }

    public void setTitleVideosNameDatas(List<String> videosNameDatas) {
        Log.i(TAG, "setTitleVideosNameDatas() called with: videosNameDatas = [" + videosNameDatas + "]");
        partAudios = videosNameDatas;
    }
    private int extraIndex = 0;

    /**
     * Drops queued handler messages and pending requests before tearing down the recorder and
     * player, then resets the position index according to the mode.
     */
    public void releaseResource() {
        Log.i(TAG, "ReleaseResource() called");
        lastRecordTime = System.currentTimeMillis();
        StuHttpManager.cancelRequest();
        removeAllMessages();
        running = false;
        if (recorder != null) {
            recorder.cancel();
            recorder.stop();
            recorder.release();
            stopAllRecord();
        }

        if (audioPlayer != null) {
            stopAllMp3();
            audioPlayer.release();
        }

        dismissWaitDialog();


        if (!"6".equals(mode)) {
            currentIndex2 = 0;
        }

        // The checks below run after the reset above and override it, so the last matching mode
        // wins. Mode "6" keeps its current index.
        if ("G".equals(mode)) {
            currentIndex2 = -3;
        }

        if ("D".equals(mode) || "H".equals(mode)) {
            currentIndex2 = -2;
            // Within modes D and H, these subtypes start at -1 instead of -2.
            if ("1639".equals(subType) || "1642".equals(subType) || "1643".equals(subType) || "1645".equals(subType) || "1458".equals(subType)) {
                currentIndex2 = -1;
            }

            if ("1458".equals(subType)) {
                currentIndex2 = -1;
            }
        }

        if ("f".equals(mode)) {
            currentIndex2 = -2;
        }

        if ("h".equals(mode)) {
            currentIndex2 = -2;
        }

        if ("g".equals(mode)) {
            currentIndex2 = -2;
        }

        // runOnUiThread runs at once on the UI thread and posts otherwise, so the hint texts are
        // cleared on the UI thread whoever calls this.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateHintText("");
                resetToInitialState();
                updateExHintText("");
            }
        });
    }

    public void setVideosNameDatas(String videosNameDatas) {
        Log.i(TAG, "setVideosNameDatas() called with: videosNameDatas = [" + videosNameDatas + "]");
        introAudioPath = videosNameDatas;
        defaultKey = videosNameDatas;

    }

    /**
     * Unlike releaseResource, this leaves HTTP requests and currentIndex2 untouched.
     */
    public void releaseSpokenExercise() {
        Log.i(TAG, "ReleaseSpokenExercise() called");
        running = false;
        if (recorder != null) {
            this.recorder.cancel();
            this.recorder.stop();
            this.recorder.release();
            stopAllRecord();
            stopOnlineMp3();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
        }

        if (waitDialog != null) {
            dismissWaitDialog();
            // With the dialog nulled, later showWaitDialog calls do nothing until a new dialog is
            // assigned.
            waitDialog = null;
        }


        removeAllMessages();

    }

    public void setFirstVideosNameFor1612(String videosNameDatas) {
        Log.i(TAG, "setVideosNameDatasFor1612() called with: videosNameDatas = [" + videosNameDatas + "]");
        audioUrl = videosNameDatas;
    }

    /**
     * Only these message codes are removed. destroy clears every message and callback instead.
     */
    public void removeAllMessages() {
        Log.i(TAG, "RemoveAllMessages() called");


        this.handler.removeMessages(1);
        this.handler.removeMessages(3);
        this.handler.removeMessages(2);
        this.handler.removeMessages(5);
        this.handler.removeMessages(6);
        this.handler.removeMessages(0);
        this.handler.removeMessages(164);
        this.handler.removeMessages(165);
        this.handler.removeMessages(166);
        this.handler.removeMessages(167);
        this.handler.removeMessages(169);
        this.handler.removeMessages(2576);

    }

    public void setSecondVideosNameFor1612(String videosNameDatas) {
        Log.i(TAG, "setVideosNameDatasFor1612() called with: videosNameDatas = [" + videosNameDatas + "]");
        currentCode = videosNameDatas;
    }

    public void setMode(String mode) {
        Log.i(TAG, "SetMode() called with: mode = [" + mode + "]");


        // Switching mode clears the busy flag.
        busy = false;
        this.mode = mode;
    }

    public void showWaitDialog() {
        Log.i(TAG, "showWaitDialog() called");
        if (this.waitDialog == null) {

        } else if (!activity.isFinishing()) {
            // Skipped while the activity is finishing.
            this.waitDialog.show(activity.getSupportFragmentManager(), "1");
        }
    }

    public void setSubtype(String subType) {
        Log.i(TAG, "SetSubtype() called with: subType = [" + subType + "]");
        this.subType = subType;
    }

    /**
     * releaseSpokenExercise needs the recorder and player, so it runs before they are nulled. The
     * start methods create the player again on demand afterwards.
     */
    public boolean destroy() {
        releaseSpokenExercise();
        recorder = null;
        audioPlayer = null;
        webView = null;
        handler.removeCallbacksAndMessages(null);
        return true;
    }

    public void showZeroHintWindow(Activity activity, PlaybackListener callback) {
        Log.i(TAG, "showZeroHintWindow() called with: context = [" + activity + "], callback = [" + callback + "]");
        ZeroHintDialog dialog = new ZeroHintDialog(activity);
        dialog.createView();
        dialog.show();
        // Negative maps to onConfirm and positive maps to onPlayStop. A null callback is ignored.
        dialog.setChoiceListener(new ZeroHintDialog.ZeroHintListener() {
            @Override
            public void onNegative() {
                if (callback != null) {
                    callback.onConfirm();
                }
            }

            @Override
            public void onPositive() {
                if (callback != null) {
                    callback.onPlayStop();
                }
            }
        });
    }

    public void startPlayAllMp3Single(String testId, String audioUrl) {
        Log.i(TAG, "StarPlayAllMp3() called with: testid = [" + testId + "]");
        this.testId = testId;
        currentIndex2 = 0;

        // The player is null after destroy, so it is created again here.
        if (this.audioPlayer == null) {
            synchronized (ExamAudioPlayer.class) {
                if (this.audioPlayer == null) {
                    this.audioPlayer = new AudioPlayer(context, this);
                }
            }
        }

        pendingAudioUrls = new TreeSet<>();


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyAgainStateJs("正在播放音频");
            }
        });
        pendingAudioUrls.add(audioUrl);
        String url = pendingAudioUrls.pollFirst();
        if (!TextUtils.isEmpty(url)) {
            audioPlayer.playAfterDownload(url, 0);
        }
    }

    /**
     * Cutting has three outcomes. An active recording is stopped. Pending playback is stopped,
     * with the wait dialog shown only if audio is actually playing. Otherwise the exercise
     * finishes and onCut is reported.
     */
    public void cutExercise() {
        Log.i(TAG, "cutExercise() called");
        if (recorder != null && recorder.isWorking()) {
            firstRound = true;
            recorder.stop();
        } else if (pendingCount != 0) {
            firstRound = true;
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
                initDialog();
                showWaitDialog();
            }
        } else {
            finishExercise();
            if (finishCallback != null) {
                finishCallback.onCut();
            }
        }
    }

    public void startPlayAllMp3ByType(String testId, String playMode) {
        Log.i(TAG, "StarPlayAllMp3() called with: testid = [" + testId + "]");
        this.testId = testId;
        currentIndex2 = 0;
        this.playMode = playMode;

        if (this.audioPlayer == null) {
            synchronized (ExamAudioPlayer.class) {
                if (this.audioPlayer == null) {
                    this.audioPlayer = new AudioPlayer(context, this);
                }
            }
        }

        pendingAudioUrls = new TreeSet<>();


        this.testId.substring(0, 2);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyAgainStateJs("正在播放音频");
            }
        });

        // A TreeSet sorts the URLs as strings and drops duplicates, so play order follows string
        // order, not list order. Any playMode other than "0", "1" or "2" leaves the set empty, and
        // nothing plays.
        if (playMode.equals("0")) {
            for (int i = 0; i < ctrlState.getQuestions().size(); i++) {
                pendingAudioUrls.add(ctrlState.getQuestions().get(i).getContent());
            }

        } else if (playMode.equals("1")) {
            totalCount = ctrlState.getTotalCount();
            for (int i = 0; i < ctrlState.getAnswers().size(); i++) {
                pendingAudioUrls.add(ctrlState.getAnswers().get(i).getContent());
            }
        } else if (playMode.equals("2")) {
            totalCount = ctrlState.getWrongCount();
            for (int i = 0; i < ctrlState.getWrongItems().size(); i++) {
                pendingAudioUrls.add(ctrlState.getWrongItems().get(i).getContent());
            }
        }
        // Only the first URL is started here; the rest stay in pendingAudioUrls. pollFirst returns
        // null on an empty set, and the empty check skips it.
        String url = pendingAudioUrls.pollFirst();
        if (!TextUtils.isEmpty(url)) {
            audioPlayer.playAfterDownload(url, 0);

        }
    }

    public void pausePlayback() {

        if (recorder != null) {
            recorder.stop();
        }
    }

    public void startPlayAllMp3ForTest(String testId) {
        Log.i(TAG, "StarPlayAllMp3() called with: testid = [" + testId + "]");
        this.testId = testId;
        currentIndex2 = 0;


        if (this.audioPlayer == null) {
            synchronized (ExamAudioPlayer.class) {
                if (this.audioPlayer == null) {
                    this.audioPlayer = new AudioPlayer(context, this);
                }
            }
        }

        pendingAudioUrls = new TreeSet<>();
        // testId must be non-null and at least two characters long, or substring throws.
        String idPrefix = this.testId.substring(0, 2);

        // For ids starting with "15", both the content and the summary of each question are
        // queued, and no playing notice is sent to the page.
        if ("15".equals(idPrefix)) {
            for (int i = 0; i < ctrlState.getQuestions().size(); i++) {
                pendingAudioUrls.add(ctrlState.getQuestions().get(i).getContent());
                pendingAudioUrls.add(ctrlState.getQuestions().get(i).getSummary());
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyAgainStateJs("正在播放音频");
                }
            });
            for (int i = 0; i < ctrlState.getQuestions().size(); i++) {
                pendingAudioUrls.add(ctrlState.getQuestions().get(i).getContent());
            }
        }
        String url = pendingAudioUrls.pollFirst();
        if (!TextUtils.isEmpty(url)) {
            audioPlayer.playAfterDownload(url, 0);
        }
    }

    public void cutZeroHint(boolean showZeroHint, Activity activity, PlaybackListener callback) {
        Log.i(TAG, "cutZeroHint() called with: context = [" + activity + "], callback = [" + callback + "]");
        if (isShowZeroHintWindow()) {
            // When the hint window applies but showZeroHint is false, no callback is made.
            if (showZeroHint) {
                showZeroHintWindow(activity, callback);
            }
        } else {
            if (callback != null) {
                callback.onPlayStart();
            }
        }
    }


    public ExamAudioPlayer(Context context) {
        this();
        this.context = context;

        // context must be an AppCompatActivity, or the cast throws.
        activity = (AppCompatActivity) context;
        audioPlayer = new AudioPlayer(context, this);
    }

    public ExamAudioPlayer(Context context, boolean autoMode, String testId) {
        this(context);
        this.context = context;
        this.isAutoMode = autoMode;

        activity = (AppCompatActivity) context;
        audioPlayer = new AudioPlayer(context, this);
    }

    public ExamAudioPlayer(Context context, boolean isFree) {
        this(context);
        isFreeMode = isFree;
    }


    /**
     * Turns a delay into a wait in milliseconds and always adds 2000 at the end. For example, 500
     * gives 4000 + 2000 = 6000, 1500 gives 3000 + 2000 = 5000, 2500 gives 3750 + 2000 = 5750, and
     * 4000 gives 6000 + 2000 = 8000. Zero and negative delays take the first branch.
     */
    private long calcDelay(long delay) {
        long d;

        if (delay <= 1000L) {
            d = 4000L;
        } else if (delay > 1000L && delay <= 2000L) {
            d = delay * 2L;
        } else if (delay > 2000L && delay <= 3000L) {
            d = (long) (delay * 1.5);
        } else if (delay > 3000L) {
            d = delay + 2000L;
        } else {
            d = 0;
        }

        return d + 2000L;
    }

    /**
     * Maps a score to a weight by lower bound. For example, 72 gives 200, 62 gives 130, 55 gives
     * 100, and anything below 55 gives 0.
     */
    private static int convertScoreToWeight(int score) {
        if (score >= 70) return 200;
        if (score >= 65) return 150;
        if (score >= 60) return 130;
        if (score >= 55) return 100;
        return 0;
    }

    @Override
    public void onStopped() {

    }

    public void setCutCallback(FinishCallback callback) {
        finishCallback = callback;
    }

    public void setPlayListener(ProgressListener listener) {
        playCallBack = listener;
    }

    public float[] getSentenceScores() {
        return scores;
    }

    public List<List<SpeakResultBean.resultBean.textBean.wordBean>> getWordLevelInfos() {
        return wordBeans;
    }

    public List<SpeakResultBean> getSpeakResultBeans() {
        return speakResults;
    }

    @Override
    public void onPlayerPrepared() {
    }

    @Override
    public void onPlayerSeekCompleted() {
    }
    // Result of submitSpeakTask (message 6): a null bean marks a failed recognition
    @Override
    public void onResult(boolean success, SpeakResultBean result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // a mode that sized no score array (a single word) gets a slot for the item marked
                if (scores != null && scores.length <= currentIndex) scores = java.util.Arrays.copyOf(scores, currentIndex + 1);
                handleExerciseMark(currentIndex, result);
            }
        });
    }

    private String removePunctuation(String text) {
        return TextUtils.isEmpty(text) ? text : text.replaceAll("\\p{P}", "");
    }

    private void resetCountdown() {
        if (webView != null) {
            webView.loadUrl("javascript:androidEndTotalCountDownJS()");
        }
    }

    private void showQuestionStep(int step) {
        if (webView != null) {
            webView.loadUrl("javascript:androidspokenModeJS('" + step + "')");
        }
    }

    private void finishExercise() {
        running = false;
        busy = false;
        removeAllMessages();
        dismissWaitDialog();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetToInitialState();
            }
        });
    }

    private void stopRecording() {
        if (recorder != null) {
            recorder.cancelRecord();
        }
    }

    private void cancelRecord() {
        stopRecording();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetToInitialState();
            }
        });
    }

    /** Stops a running recording and drops it. */
    public void stopAllRecord() {
        if (recorder != null && recorder.isRecording()) {
            recorder.cancelRecord();
        }
    }

    /** Ends the recording and hands it on for marking. */
    public void stopRecord() {
        if (recorder != null) {
            recorder.stopRecord();
        }
    }

    /** Ends the chain of online audios started by startPlayMp3Online. */
    public void stopOnlineMp3() {
        hasStarted = false;
        if (onlinePaths != null) {
            mp3Counter = onlinePaths.length;
        }
        if ("online".equals(mode) && audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public void stopPlayback() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    private void stopAllMp3() {
        stopOnlineMp3();
        stopPlayback();
    }

    /** Stops playback, recording and the pending steps. */
    public void stop() {
        running = false;
        removeAllMessages();
        stopAllRecord();
        stopAllMp3();
    }

    /** Basic practice marks each sentence with its colour and offers the zero-score retry. */
    public void setBasic(boolean basic) {
        autoRecord = basic;
    }

    public void setEachScore(float eachScore, List<Float> scoreList) {
        this.eachScore = eachScore;
        this.scoreList = scoreList;
    }

    /** Retakes the sentence at index in mode "e". */
    public void startZeroExercise(String testId, int index) {
        this.testId = testId;
        mode = "e";
        currentIndex2 = index;
        resume();
    }

    public void setGapFillRecord(GapFillRecord record) {
        gapFillRecord = record;
    }

    public GapFillRecord getExamData() {
        return gapFillRecord;
    }

    public Map<String, Object> getExtraMap() {
        return paramMap;
    }

    /**
     * One entry per question: "flag#!#score#!#record ids%#%sentence scores", flag "0" when the score
     * is above 60% of the full mark, else "1". With count 1 all
     * sentences make one answer; otherwise question i takes sentence i and its full mark from
     * scoreList.
     */
    public String[] getSpokenAnswer(String testId, int count, float eachScore, List<Float> scoreList, String subType) {
        String[] answers = new String[Math.max(count, 1)];
        String[] paths = resultBuilder.toString().split(",");
        for (int i = 0; i < answers.length; i++) {
            // a zero slot in scoreList carries no full mark of its own: eachScore applies
            float full = scoreList != null && scoreList.size() > i && scoreList.get(i) > 0 ? scoreList.get(i) : eachScore;
            float[] part = answers.length == 1 ? scores : new float[]{scores != null && scores.length > i ? scores[i] : 0};
            float score = part == null || part.length == 0 ? 0 : specificationScore(testId, full, subType, part);
            String path = answers.length == 1 ? resultBuilder.toString() : (paths.length > i ? paths[i] : "");
            StringBuilder marks = new StringBuilder();
            for (int j = 0; part != null && j < part.length; j++) {
                marks.append(part[j]).append(",");
            }
            answers[i] = (score > full * 0.6 ? "0" : "1") + fieldSeparator + score + fieldSeparator + path + itemSeparator + marks;
        }
        return answers;
    }

    public void setExamPaper(ExamPaper paper) {
        examPaper = paper;
    }

    /**
     * 1621 answers: one entry per question from ExamScorer, then a summary entry
     * "flag#!#total#!#record ids%#%first sentence score,". Null before setExamPaper or before any
     * sentence was scored. A qsScore of 0 takes the last value of scoreList as the full mark.
     */
    public String[] getAnswers1621(String[] userAnswers, List<Float> scoreList, float qsScore, String subType, String testId) {
        if (examPaper == null) {
            return null;
        }
        String[] correct = examPaper.getQsList1().toArray(new String[0]);
        String[] results = new ExamScorer(context).buildAnswerStrings(userAnswers, correct, scoreList, qsScore);
        if (results == null || scores == null) {
            return null;
        }
        if (qsScore == 0 && scoreList != null && scoreList.size() > 0) {
            qsScore = scoreList.get(scoreList.size() - 1);
        }
        float total = qsScore != 0 ? specificationScore(testId, qsScore, subType, scores) : 0;
        String[] all = java.util.Arrays.copyOf(results, results.length + 1);
        all[results.length] = (total > qsScore * 0.6 ? "0" : "1") + fieldSeparator + total + fieldSeparator
                + resultBuilder + itemSeparator + (scores.length > 0 ? scores[0] + "," : "0,");
        return all;
    }

    /** Plays back the recording of sentence index of the current test. */
    public void playAloneRecord(int index) {
        startPlayRecordWithCount(String.valueOf(ctrlState.getDuration()), index);
    }

    /** Spoken gap-fill answers: "answer#!#score#!#record id%#%sentence score", the sentence score scaled to its full mark. */
    public String[] getGapFillAnswers(String[] answers, List<Float> scoreList, float score, String subType, String testId) {
        if (answers == null) {
            return null;
        }
        String[] results = new String[answers.length];
        String[] paths = resultBuilder.toString().split(",");
        for (int i = 0; i < answers.length; i++) {
            float full = scoreList != null && scoreList.size() > i ? scoreList.get(i) : score;
            float mark = scores != null && scores.length > i ? scores[i] : 0;
            results[i] = answers[i] + fieldSeparator + (mark * full / 100) + fieldSeparator
                    + (paths.length > i ? paths[i] : "") + itemSeparator + mark;
        }
        return results;
    }
}
