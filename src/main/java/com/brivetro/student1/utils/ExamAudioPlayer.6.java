package com.brivetro.student1.utils;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import com.brivetro.student1.view.WaitDialog;
import java.util.ArrayList;
import java.util.List;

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
//   private void restoreForError2(boolean restart)
//   private int getStartTimeOfMain(int index)
//   private void updateSentenceScoreJs(int attempt, int index, int score)
//   private void notifyEndRecordingJs()
//   private void notifyAgainHaveRecordFileJs()
//   private void notifyAgainNoRecordFileJs()
//   private void notifyAgainStateJs(String state)
//   public void stopAllRecord()
//   private long calcDelay(long delay)
public class ExamAudioPlayer implements AudioPlayer2.PlayerCallback, AudioPlayer2.PlaybackStateListener, AudioPlayer.PlayerListener, StuHttpManager.SpeakResultCallback, StuHttpManager.ErrorCallback {

    private static final String TAG = "ExamAudioPlayer";
    private Context context;
    private AudioPlayer2 recorder;
    private AppCompatActivity activity;
    private WebView webView;
    private WaitDialog waitDialog;
    public static final int MSG_START_RECORDING = 3;
    public static final int MSG_SHOW_RESULT = 5;
    public static final int MSG_DISMISS_FOR_SUCCESS_JS = 7;
    private static final int MSG_NEXT = 161;
    public static final int MSG_NEXT_WAIT = 162;
    private String mode = "1";
    private int itemIndex = 0;
    private List<EvaluatorHelper.ExamQuestion> playList;
    private String questionPath;
    private String answerState;
    private String currentKey;
    private String wordsMp3Name;
    private int currentIndex = 0;
    private int currentIndex2 = 0;
    private int lastPlayedIndex = -1;

    private String audioUrl;

    private List<String> sentenceList;

    private String subType;

    private CourseInfo ctrlState;

    private StringBuilder resultBuilder;
    private List<Integer> recordedIndexes;
    private AudioPlayer audioPlayer;
    private String fieldSeparator = "#!#";
    private boolean autoSkip = false;
    private boolean hasStarted = false;
    private String testId;
    private int currentScore = 0;
    private boolean autoAdvance = true;
    private boolean busy = false;
    private int attemptCount = 0;
    private boolean isFreeMode = false;
    private boolean isCutPending = false;
    private int endFlag = 0;
    private String currentTitle;
    private boolean finishedFlag;
    private boolean running = true;
    private boolean frozen = false;
    private BookManager bookManager;
    private boolean hasScore = false;
    private StatusListener statusListener;
    private String[] onlinePaths;
    private boolean isFinished = false;
    private long delayB;
    private long startTime;
    private boolean isAutoMode = false;
    private int mp3Counter = 0;
    private String words;
    private String bookId;
    private boolean firstRound = false;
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
        EvaluatorHelper.ExamQuestion q = playList.get(itemIndex);
        currentTitle = q.title;
        // Each case either schedules the next handler message or starts playback; any other type
        // schedules nothing, so the queue does not move on from this call.
        switch (q.type) {
            case 1:
                String path = q.path;
                answerState = String.valueOf(q.score);
                currentKey = q.key;
                long delay = q.delay;
                // A failed prepare goes to error recovery instead of scheduling MSG_NEXT, so the
                // queue stops at this step.
                boolean prepared = recorder.prepare(path);
                if (prepared) {
                    handler.sendEmptyMessageDelayed(MSG_NEXT, delay);
                } else {
                    restoreForError2(true);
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
                audioPlayer.playAfterDownload(q.audioPath, (int) q.startTime);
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
                    recorder = new AudioPlayer2(context, this, this);
                }
            }
        }
        recorder.reset();
        String recordPath = recorder.findRecordFile(testId);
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

    public void dismissWaitDialog2() {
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
            audioPlayer.playAfterDownload(ctrlState.getSaList().get(0).get("mp3"), 0);
        }

    }

    /**
     * Marks the wait dialog as successful and schedules a delayed message depending on the result.
     */
    public void dismissWaitDialogForMarkSuccess2(String success) {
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
                    recorder = new AudioPlayer2(context, this, this);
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
                    recorder = new AudioPlayer2(context, this, this);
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
                    recorder = new AudioPlayer2(context, this, this);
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
    public void startExam2(String testId, long recordTime, int type, String endKey, boolean answerState, String attemptCount, int endFlag) {
        Log.i(TAG, "startExam() called with: testId = [" + testId + "], recordTime = [" + recordTime + "], recordType = [" + type + "], recordText = [" + endKey + "], isContinue = [" + answerState + "], count = [" + endFlag + "]");
        this.testId = testId;
        mode = "V";
        if (recorder == null) {
            synchronized(ExamAudioPlayer.class) {
                if (recorder == null) {
                    recorder = new AudioPlayer2(context, this, this);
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
        boolean prepared = recorder.prepare(speakPath);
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
        audioPlayer.playAfterDownload(bookManager.getQuestions().get(startMode).getContent(), getStartTimeOfMain(startMode));
        // The result is shown once the sentence's mp3 duration has passed.
        handler.sendEmptyMessageDelayed(MSG_SHOW_RESULT, getMp3Duration(startMode));
    }

    public void startExerciseLearnWords2(String fileName, String words, String bookId) {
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
                    recorder = new AudioPlayer2(context, this, this);
                }
            }
        }

        running = true;
        currentIndex2 = 0;
        // In manual mode the file plays now. In auto mode it is not played here: a delay is
        // derived from the file duration and handler message 1 is sent.
        if (!isAutoMode) {
            audioPlayer.playWithDownload(fileName, 0);
        } else {
            Log.e("msg", "duration = "+ getMp3FileDuration(fileName));
            delayB = calcDelay(getMp3FileDuration(fileName));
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
            audioPlayer.playAfterDownload(bookManager.getQuestions().get(startMode).getContent(), getStartTimeOfMain(startMode));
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
                    audioPlayer.playAfterDownload(bookManager.getQuestions().get(currentIndex2).getSummary(), 0);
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
                    audioPlayer.playAfterDownload(bookManager.getQuestions().get(currentIndex2).getContent(), 0);
                }
            }

        }

    }

    /**
     * 在线播放
     *
     * @param urlDatas：mp3在线地址
     */
    public boolean startPlayMp3Online2(String... urlDatas) {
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

    public interface StatusListener {
        void onReady();

        void onError(int index, String key);

        void onCancel();
    }

}
