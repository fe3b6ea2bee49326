package com.brivetro.student1.utils;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.view.WaitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a sentence-by-sentence speaking exercise: records, marks each sentence, updates the web
 * page and reports scores. Most steps branch on the mode string.
 */
public class ExamAudioPlayer implements AudioPlayer2.PlayerCallback, AudioPlayer2.PlaybackStateListener,
        AudioPlayer.PlayerListener, RequestParamsBuilder.ExamStateListener, RequestParamsBuilder.ExamProgressListener {

    public interface ScoreListener {
        void onScore(float avgScore, String singleScores, String wordAudioIds);

        void onBasicError(int errorType, String wordAudioIds);
    }

    public interface ProgressListener {
        void onProgress(long currentSec);

        void onCount(int count);

        void onComplete();

        void onTimeUpdate(long milliseconds);

        void onPlayError(int errorCode, String message);
    }

    public interface StatusListener {
        void onReady();

        void onError17(int errorCode, String message);

        void onCancel2();
    }

    public interface PlaybackListener {
        void onPlayStart();

        void onConfirm();

        void onPlayStop();
    }

    public interface CancelListener {
        void onCancel3();
    }

    public interface FinishCallback {
        void onCut();
    }

    private static final String TAG = "ExamAudioPlayer";

    /**
     * Cleared when the exercise stops or finishes; handleNextSentence advances only while it is
     * true.
     */
    private boolean running = true;
    /**
     * Set from the last mark: true when the score is 60 or more.
     */
    private boolean autoAdvance = true;
    private boolean autoSkip = false;
    private boolean busy = false;
    private boolean firstRound = false;
    private boolean isFinished = false;
    private boolean hasScore = false;
    private boolean autoRecord;

    private AppCompatActivity activity;
    private Context context;
    private String testId;
    private ScoreListener scoreListener;
    private ProgressListener playCallBack;
    private StatusListener statusListener;
    private FinishCallback finishCallback;
    private CourseInfo ctrlState;

    private String mode = "1";
    private int attemptCount = 0;
    private int currentIndex = 0;
    private int totalCount;
    private int endFlag = 0;
    private int currentIndex2 = 0;
    private int pendingIndex = 0;
    private int currentScore = 0;
    private int pendingCount = 0;

    private List<SpeakResultBean> speakResults = new ArrayList<>();
    private float[] scores;
    private List<List<SpeakResultBean.resultBean.textBean.wordBean>> wordBeans;
    private StringBuilder resultBuilder;
    private List<Integer> recordedIndexes;
    private AudioPlayer2 recorder;
    private WebView webView;
    private String subType;
    private WaitDialog waitDialog;
    private List<String> wordList;
    private String bookId;
    private String fallbackAudio;
    private String audioUrl;
    private AudioPlayer audioPlayer;

    public static float getHundredMarkTextScore(String testId, int subType, float[] answerSentenceArray) {
        Log.i(TAG, "getHundredMarkTextScore() called with: testId = [" + testId + "], subType = [" + subType
                + "], answer_sentence_array = [" + answerSentenceArray + "]");
        // subType is passed as its decimal string, with a fixed 100.0.
        return specificationScore2(testId, 100.0F, String.valueOf(subType), answerSentenceArray);
    }

    private void jsZeroScore2(int score, int sentence) {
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
            String subString = replacePath2(currentIndex2, bookId, urlArray);
            resultBuilder = new StringBuilder(subString);
            recorder.endRecord(testId);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    jsZeroScore2(currentScore, currentIndex2);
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
            // Every other mode appends the id first, so the list grows by one entry per finished
            // sentence, even when the id is empty.
            resultBuilder.append(bookId + ",");
            if ("V".equals(mode)) {
                recordedIndexes.add(currentScore);
                recorder.endRecord(testId);
                if (statusListener != null) {
                    statusListener.onCancel2();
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
                    finishPractice();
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
                                        hideSentenceJs1564(attemptCount, currentIndex2, currentScore);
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
                                    hideSentenceJs1564(attemptCount, currentIndex2, currentScore);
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
                            hideSentenceJs1564(autoAdvance ? 1 : 2, currentIndex2, currentScore);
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
                            scheduleTimeoutC(10, "等待", "等待", "等待");
                        } else if ("I1".equals(mode)) {
                            hideSentenceJs1564(autoAdvance ? 1 : 2, currentIndex2, currentScore);
                            currentIndex2++;
                            handler.sendEmptyMessageDelayed(2, 1000);
                        } else if ("LL".equals(mode)) {
                            hideSentenceJs1564(autoAdvance ? 1 : 2, currentIndex2, currentScore);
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
                            scheduleTimeoutE(15, "准备回答第" + (currentIndex2 + 2) + "小题", null, null);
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
                                        hideSentenceJs1564(attemptCount, currentIndex2, currentScore);
                                    }
                                    if (mode.equals("I1")) {
                                        hideSentenceJs1564(attemptCount, currentIndex2, currentScore);
                                    }
                                    if (mode.equals("LL")) {
                                        hideSentenceJs1564(attemptCount, currentIndex2, currentScore);
                                    }
                                    if ("1549".equals(subType) || "1550".equals(subType) || "1567".equals(subType) || "1575".equals(subType) || "1576".equals(subType)) {
                                        hideSentenceJs1564(attemptCount, currentIndex2, currentScore);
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
                                scoreListener.onScore(getSpokenBasicScore2(), scoreStr, resultBuilder.toString());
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

    private void jsZeroSentenceStart2() {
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
            } else if (isShowZeroHintWindow2()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetToInitialState();
                    }
                });
                // The hint window shows only with autoRecord set; confirming it starts sentence
                // recording again through the page.
                if (autoRecord) {
                    showZeroHintWindow2((Activity) context, new PlaybackListener() {
                        @Override
                        public void onPlayStart() {
                        }

                        @Override
                        public void onConfirm() {
                            jsZeroSentenceStart2();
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
                scoreListener.onScore(getSpokenBasicScore2(), scoreStr, resultBuilder.toString());
            }
        }
    }

    private int getMp3DurationFromSet(int currentIndex) {
        Log.i(TAG, "getMP3Duration() called with: count = [" + currentIndex + "]");
        // Same formula as getMp3Duration, read from the set items; e.g. 4000 and 1000 give 3030.
        return (int) (((ctrlState.getMp3SetItems().get(currentIndex).getStatus() - ctrlState.getMp3SetItems().get(currentIndex).getType())) * 1.01);
    }

    private void pauseExercise2() {
        Log.i(TAG, "pauseExercise() called");
        // Mode "6" stops without setting busy; every other step runs in all modes.
        if (!"6".equals(mode)) {
            busy = true;
        }
        running = false;
        removeAllMessages();
        RequestParamsBuilder.cancelRequest();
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
                statusListener.onError17(1, "识别失败");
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

    private String stripEscapes(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Removes every backslash and every "…"; null or empty input gives null.
            return str.replaceAll("\\\\", "").replaceAll("…", "");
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
            dismissWaitDialog2();
            return;
        }

        // A count of "0" forces a zero score even if a score field is present, but a non-empty mp3
        // id is still kept.
        if ("0".equals(result.getResult().getCount())) {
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
        dismissWaitDialogForMarkSuccess2(mode);
    }
}
