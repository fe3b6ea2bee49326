package com.brivetro.student1.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.view.WaitDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Drives the exam flow as a single message-driven state machine. mode selects the exam type,
 * currentIndex2 is the step position (negative values are intro steps), and delayed handler
 * messages act as the phase timers. It also receives the player, recorder and request callbacks
 * through the interfaces it implements.
 */
public class ExamAudioPlayer implements AudioPlayer2.PlayerCallback, AudioPlayer2.PlaybackStateListener,
        AudioPlayer.PlayerListener, RequestParamsBuilder.ExamStateListener, RequestParamsBuilder.ExamProgressListener {

    private List<Integer> recordedIndexes;
    private Context context;
    private AppCompatActivity activity;
    private AudioPlayer audioPlayer;

    public interface StatusListener {
        void onReady();

        void onError(int code, String message);

        void onCancel();
    }

    public interface ProgressListener {
        void onProgress(long progress);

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

    public interface CancelListener {
        void onCancel();
    }

    public interface ScoreListener {
        void onScore(float overall, String mds, String info);

        void onBasicError(int code, String message);
    }

    private static final String TAG;
    private static String cachedValue;
    private String wordsMp3Name;
    private TimeListener timerListener;
    private String answerResult;
    private FinishCallback finishCallback;
    private String words;
    private boolean isFinished;
    private String questionPath;
    private int introWatchTime;
    private String answerState;
    private String currentKey;
    private long startTime;
    private String defaultKey;
    private String examContent;
    private long elapsedMillis;
    private long wordRecordDuration;
    private long currentTime;
    private int totalCount;
    private int recordSendNumber;
    private float eachScore;
    private String[] answerResults;
    private String[] answerTexts;
    private Map<String, Object> paramMap;
    private List<byte[]> recordMp3List;
    private List<String> resultList;
    private List<Float> scoreList;
    private boolean finishedFlag;
    private List<SentenceInfo.Entry> sentenceEntries;
    private TreeSet<String> pendingAudioUrls;
    private String recordResult;
    private WebView webView;
    private String subType;
    private String testId;
    private AudioPlayer2 recorder;
    private CourseInfo ctrlState;
    private String introAudioPath;
    private WaitDialog waitDialog;
    private List<String> partAudios;
    private BookManager bookManager;
    private List<String> testItems;
    private ScoreListener scoreListener;
    private List<String> extraTestItems;
    private CancelListener cancelListener;
    private String audioUrl;
    private ProgressListener playCallBack;
    private String currentCode;
    private StatusListener statusListener;
    private boolean running = true;
    private boolean autoAdvance = true;
    private boolean autoRecord = false;
    private boolean introPlayed = false;
    private boolean hasStarted = false;
    private boolean busy = false;
    private boolean isFreeMode = false;
    private boolean isCutPending = false;
    private boolean autoSkip = false;
    private boolean isAutoMode = false;
    private boolean frozen = false;
    private boolean finishedFlag2 = false;
    /**
     * Default exam mode, the sentence-by-sentence recording flow.
     */
    private String mode = "1";
    /**
     * Separators used to join fields and items in the answer strings.
     */
    private String fieldSeparator = "#!#";
    private String itemSeparator = "%#%";
    /**
     * "0", "1" and "2" select the duration source for page 1603 in mode "5".
     */
    private String playMode = "0";
    private long lastRecordTime = -1L;
    private int attemptCount = 0;
    private int currentIndex = 0;
    private int endFlag = 0;
    private int currentIndex2 = 0;
    private int recordStep = 0;
    private int itemIndex = 0;
    /**
     * Compared with the number of uploaded recordings (message 6). Submission proceeds only once
     * the two match.
     */
    private int lastPlayedIndex = -1;
    private int currentScore = 0;
    private int mp3Counter = 0;
    private int pendingCount = 0;
    private int attemptTotal = 0;
    private List<SpeakResultBean> listJsonBean = new ArrayList<>();
    private int retryCount = 0;
    /**
     * 0 means use each mode's built-in duration. A non-zero value, in milliseconds, replaces it.
     */
    private int customDelay = 0;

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
                    dismissLoading();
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
                            RequestParamsBuilder.cancelRequest();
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
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("4".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("o".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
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
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("7".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                    } else if ("8".equals(mode)) {
                        if (recorder != null) {
                            recorder.release();
                            recorder.stopRecord();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("A".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("B".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                    } else if ("C".equals(mode)) {
                        if (recorder != null) {
                            recorder.stopRecord();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("c".equals(mode)) {
                        if (recorder != null) {
                            recorder.stopRecord();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("c1".equals(mode)) {
                        if (recorder != null) {
                            recorder.stopRecord();
                            RequestParamsBuilder.cancelRequest();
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
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("f".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.cancelRecord();
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("h".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.cancelRecord();
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("g".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.cancelRecord();
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("E".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("G".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.cancelRecord();
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("H".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("I".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("II".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("I1".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("LL".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("L".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("LLL".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("i".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("k".equals(mode) || "k1".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("X".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
                        }
                    } else if ("YY".equals(mode)) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (recorder != null) {
                            recorder.stopRecord();
                            recorder.release();
                            RequestParamsBuilder.cancelRequest();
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
                            updateSentenceColorAndScore("");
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
                        currentKey = formatTitleKey(ctrlState.getQuestions().get(currentIndex2).getTitle());
                        if (recorder.startRecord(testId + currentIndex2)) {
                            // finishedFlag marks that a recording is in progress for this
                            // sentence.
                            finishedFlag = true;
                            handler.sendEmptyMessageDelayed(2, getRecordDuration2(currentIndex2));
                        } else {
                            restoreForError2(true);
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
                                    notifySentenceState(currentIndex2, 0);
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
                                    notifySentenceState(currentIndex2, 1);
                                }
                            });
                        }
                    } else if ("4".equals(mode)) {
                        answerState = "3";
                        // Question-based modes key answers as testId + "#" + index, for example
                        // "T1#2". The recording itself is named after the question content.
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            handler.sendEmptyMessageDelayed(2, getRecordDuration2(currentIndex2));
                        } else {
                            restoreForError2(true);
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
                        currentKey = formatTitleKey(ctrlState.getQuestions().get(currentIndex2).getTitle());
                        if (recorder.startRecord(testId + currentIndex2)) {
                            handler.sendEmptyMessageDelayed(2, getRecordDuration2(currentIndex2));
                        } else {
                            restoreForError2(true);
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
                            restoreForError2(true);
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
                            restoreForError2(true);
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
                            restoreForError2(true);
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
                            restoreForError2(true);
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
                            restoreForError2(true);
                        }
                    } else if ("LLL".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            handler.sendEmptyMessageDelayed(2, 10000);
                        } else {
                            restoreForError2(true);
                        }
                    } else if ("i".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            handler.sendEmptyMessageDelayed(2, 8000);
                        } else {
                            restoreForError2(true);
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
                            restoreForError2(true);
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
                        currentKey = formatTitleKey(ctrlState.getQuestions().get(currentIndex2).getTitle());
                        currentIndex2 = 0;
                        currentIndex = currentIndex2;
                        attemptCount = currentIndex2;
                        endFlag = 0;
                        updateSentenceColor(currentIndex2, "#41B4FF");
                        if (recorder.startRecord(testId + currentIndex2)) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));
                        } else {
                            restoreForError2(true);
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
                                scrollToSentence(currentIndex2);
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
                                resetYwColor(1, 0, 1);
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
                            String path = (String) bookManager.getSaList().get(0).get("mp3");
                            audioPlayer.playAfterDownload(path, 0);
                        } else {
                            String path = (String) bookManager.getLaList().get(0);
                            audioPlayer.playAfterDownload(path, 0);
                        }
                    } else if ("C".equals(mode)) {
                        // Negative indexes count intro steps before the first question. Continue
                        // increments them, and index 0 is the first answer step. For example, "D"
                        // starts at -2: at -1 it plays the testId audio, and at 0 it plays
                        // question 0.
                        currentIndex2 = -1;
                        String path = (String) bookManager.getSaList().get(0).get("mp3");
                        audioPlayer.playAfterDownload(path, 0);

                    } else if ("c".equals(mode)) {
                        currentIndex2 = -1;
                        String path = (String) bookManager.getLaList().get(0);
                        audioPlayer.playAfterDownload(path, 0);
                    } else if ("c1".equals(mode)) {
                        currentIndex2 = -1;
                        String path = (String) bookManager.getSaList().get(0).get("mp3");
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
                                    updateQuestionColor(attemptCount, currentIndex, endFlag, currentScore);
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
                            restoreForError2(true);
                        }
                    } else if ("j".equals(mode)) {
                        answerState = "1";
                        currentKey = defaultKey;
                        currentIndex2 = 0;
                        if (recorder.startRecord(testId)) {
                            handler.sendEmptyMessageDelayed(3, 5000);
                        } else {
                            restoreForError2(true);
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
                            updateQuestionColor(0, currentIndex, 0, 0);
                            audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(),
                                    getStartTimeOfMain(currentIndex2));
                        }
                    } else if ("LLL".equals(mode)) {
                        hideSentenceJs();
                        recoverSentenceJs(currentIndex2);
                        showSentenceJs(currentIndex2);
                        currentIndex = currentIndex2;
                        updateQuestionColor(0, currentIndex, 0, 0);
                        audioPlayer.playAfterDownload(ctrlState.getQuestions().get(currentIndex2).getContent(),
                                getStartTimeOfMain(currentIndex2));
                    } else if ("i".equals(mode)) {
                        if (currentIndex2 == -1 || currentIndex2 == -2) {
                            audioPlayer.playAfterDownload(introAudioPath, 0);
                        } else {
                            currentIndex = currentIndex2;
                            updateQuestionColor(0, currentIndex, 0, 0);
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
                        // word for wordRecordDuration, and pause (3) then stops the recording.
                        if (currentIndex2 == 1) {
                            audioPlayer.playAfterDownload(wordsMp3Name, 0);
                        } else {
                            answerState = "1";
                            currentKey = words;
                            if (recorder.startRecord(questionPath)) {
                                handler.sendEmptyMessageDelayed(3, wordRecordDuration);
                            } else {
                                restoreForError2(true);
                            }
                        }
                    } else if ("ZZZ".equals(mode)) {
                        answerState = "1";
                        currentKey = words;
                        if (recorder.startRecord(questionPath)) {
                            handler.sendEmptyMessageDelayed(3, wordRecordDuration);
                        } else {
                            restoreForError2(true);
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
                            scheduleTimeoutE(180, "等待", null, null);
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
                            handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));
                        } else {
                            restoreForError2(true);
                        }
                    } else if ("YY".equals(mode)) {
                        // introWatchTime is in milliseconds and is truncated to whole seconds. For
                        // example, 2500 gives 2.
                        scheduleTimeoutA(introWatchTime / 1000, "等待", null, null);
                    } else if ("s".equals(mode)) {
                        // Mode "s" runs start twice. At -1 it moves to 0 and waits 120 s. At 0 it
                        // records. Continue (2) routes back to start for the second call.
                        if (currentIndex2 == -1) {
                            currentIndex2++;
                            scheduleTimeoutE(120, "等待", null, null);
                        } else if (currentIndex2 == 0) {
                            answerState = "3";
                            currentKey = testId;
                            currentIndex2 = 0;
                            if (recorder.startRecord(testId)) {
                                handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));
                            } else {
                                restoreForError2(true);
                            }
                        }
                    } else if ("l".equals(mode)) {
                        scheduleTimeoutE(15, "等待", null, null);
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
                        currentKey = formatTitleKey(ctrlState.getQuestions().get(currentIndex2).getTitle());
                        currentIndex = currentIndex2;
                        updateSentenceColor(currentIndex2, "#41B4FF");
                        if (recorder.startRecord(testId + currentIndex2)) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));
                        } else {
                            restoreForError2(true);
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
                            restoreForError2(true);
                        }
                    } else if ("4".equals(mode)) {
                        recorder.finishRecord();
                    } else if ("B".equals(mode)) {
                        // The index moves to 1 before replay, which marks the second pass of the
                        // same audio.
                        currentIndex2 = 1;
                        if ("1621".equals(subType)) {
                            String path = (String) bookManager.getSaList().get(0).get("mp3");
                            audioPlayer.playAfterDownload(path, 0);
                        } else {
                            String path = (String) bookManager.getLaList().get(0);
                            audioPlayer.playAfterDownload(path, 0);
                        }
                    } else if ("C".equals(mode)) {
                        answerState = "3";
                        currentKey = testId;
                        if (recorder.startRecord(testId)) {
                            handler.sendEmptyMessageDelayed(3, 180000);
                        } else {
                            restoreForError2(true);
                        }
                    } else if ("c".equals(mode)) {
                        answerState = "3";
                        currentKey = testId;
                        if (recorder.startRecord(testId)) {
                            handler.sendEmptyMessageDelayed(3, 120000);
                        } else {
                            restoreForError2(true);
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
                            restoreForError2(true);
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
                                    restoreForError2(true);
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
                                    restoreForError2(true);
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
                                    restoreForError2(true);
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
                                    restoreForError2(true);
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
                                    restoreForError2(true);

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
                                    restoreForError2(true);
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
                                    restoreForError2(true);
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
                                    restoreForError2(true);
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
                                    restoreForError2(true);
                                }
                            }
                        }
                    } else if ("S".equals(mode)) {
                        answerState = "3";
                        currentKey = testId;
                        if (recorder.startRecord(ctrlState.getQuestions().get(0).getContent())) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));
                        } else {
                            restoreForError2(true);
                        }
                    } else if ("U".equals(mode)) {
                        answerState = "3";
                        currentKey = testId;
                        if (recorder.startRecord(ctrlState.getQuestions().get(0).getContent())) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));
                        } else {
                            restoreForError2(true);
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
                            restoreForError2(true);
                        }
                    } else if ("X".equals(mode)) {
                        recorder.finishRecord();
                    } else if ("a".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(0).getContent())) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));
                        } else {
                            restoreForError2(true);
                        }
                    } else if ("b".equals(mode)) {
                        currentIndex2++;
                        if (currentIndex2 == -1) {
                            audioPlayer.playAfterDownload(ctrlState.getQuestions().get(0).getContent(), 0);
                        } else {
                            answerState = "3";
                            currentKey = testId;
                            if (recorder.startRecord(ctrlState.getQuestions().get(0).getContent())) {
                                handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));
                            } else {
                                restoreForError2(true);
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
                                handler.sendEmptyMessageDelayed(3, getRecordDuration2(0));
                            } else {
                                restoreForError2(true);
                            }
                        }
                    } else if ("l".equals(mode)) {
                        currentIndex2++;
                        answerState = "3";
                        currentKey = testId;
                        // Mode "l" increments before recording, so the first recording after start
                        // is named testId + "_1".
                        if (recorder.startRecord(testId + "_" + currentIndex2)) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration2(0));
                        } else {
                            restoreForError2(true);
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
                            handler.sendEmptyMessageDelayed(3, getRecordDuration2(0));
                        } else {
                            restoreForError2(true);
                        }
                    } else if ("o".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));
                        } else {
                            restoreForError2(true);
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
                                updateTipText("点击单句播放原文");
                                updateSentenceColorAndScore("点击单句播放原文");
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
                                        updateTipText("正在判断");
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
                                handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));
                            } else {
                                restoreForError2(true);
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
                            restoreForError2(true);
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
                            restoreForError2(true);
                        }
                    }
                    if ("h".equals(mode)) {
                        answerState = "3";
                        currentKey = testId + "#" + currentIndex2;
                        if (recorder.startRecord(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                            handler.sendEmptyMessageDelayed(3, 6000);
                        } else {
                            restoreForError2(true);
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
                        dismissLoading();
                        pauseExercise2();
                        return;
                    }
                    Log.i(TAG, "恢复：发送数据到后台： recordSendBumber=" + recordSendNumber + "  recordMp3List.size()=" + recordMp3List.size());
                    // Recordings upload one at a time. Each success bumps recordSendNumber and
                    // re-sends message 6, so the next chunk goes only after the previous one is
                    // acknowledged. The part number sent is 1-based. For example, with three
                    // recordings the parts are "1", "2" and "3".
                    if (recordSendNumber < recordMp3List.size()) {
                        RequestParamsBuilder.uploadMp3(context, recordResult, String.valueOf(recordSendNumber + 1), recordMp3List.get(recordSendNumber), new RequestParamsBuilder.ErrorPairCallback() {
                            @Override
                            public void onError(int code, String message) {
                                dismissLoading();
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
                                pauseExercise2();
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
                            RequestParamsBuilder.submitSpeakTask(context, recordResult, resultList, ExamAudioPlayer.this);
                        }

                    }
                    break;
                case 7:
                    handler.removeMessages(7);
                    dismissLoading();
                    // Processing runs as a separate message, so it happens on a later loop turn
                    // after the loading dialog is dismissed.
                    handler.sendEmptyMessage(9);
                    break;
                case 8:
                    handler.removeMessages(8);
                    dismissLoading();
                    handler.sendEmptyMessage(10);
                    break;
                case 9:
                    handler.removeMessages(9);
                    processAfterDetection();
                    break;
                case 10:
                    handler.removeMessages(10);
                    processAfterListenDetection();
                    break;
                case 161:
                    handler.removeMessages(161);
                    if (recorder != null) {
                        recorder.stopRecord();
                    }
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
                        restoreForError2(true);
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
                                updateSentenceColorAndScore("开始录音");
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
}
