/*
 * Drives a spoken-exercise session. It builds one AudioRecorder on first use and starts recording
 * for a whole exercise or for a single sentence. It also stops playback and recording, and turns
 * recorded scores into delimited result strings. The mode string chooses which cleanup steps
 * stopSpokenExerciseFully runs, and the start methods set it: "ZZZ" in startExercise and "e" in
 * startZeroExercise2. Scores flow from recordedIndexes into the scores array in computeExamScores,
 * which computeAnswerResult then reads together with resultBuilder, so computeExamScores is
 * expected to run first. UI changes go through activity.runOnUiThread, and timed steps are posted
 * to a handler by message number.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.student1.utils.speech.SpeechUploadTask;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Receives recorder, player and network callbacks itself, which is why every place that creates
 * the recorder passes this for both callback arguments; of those callbacks only onRecordError is
 * defined here.
 */
public class SpokenExerciseManager implements
        AudioRecorder.ExercisePlayerCallback,
        AudioRecorder.PlayCallback,
        AudioPlayer.PlayerListener,
        StuHttpManager.SpeakResultCallback,
        StuHttpManager.ErrorCallback   {

    private static final String TAG = SpokenExerciseManager.class.getSimpleName();
    /**
     * Separates the pass flag, the score and the record-plus-scores part inside each result string
     * built below, as in "0#!#8.0#!#...".
     */
    private String fieldSeparator = "#!#";
    /**
     * Separates the record entry from the comma-terminated list of raw scores at the tail of each
     * result string.
     */
    private String itemSeparator = "%#%";

    /**
     * Cleared by stopSpokenExerciseFully and onRecordError, and set to true again by startExercise
     * and startZeroExercise2.
     */
    private boolean running = true;


    private boolean hasStarted = false;
    private boolean isCutPending = false;
    private boolean firstRound = false;
    private boolean isFinished = false;
    private boolean hasScore = false;
    private boolean frozen = false;
    private boolean paused;


    /**
     * Selects the cleanup branch in stopSpokenExerciseFully. A value with no branch still gets the
     * shared cleanup that follows the chain.
     */
    private String mode = "1";


    /**
     * Raw per-recording scores. In this code only computeExamScores fills the array, copying it
     * from recordedIndexes, and computeAnswerResult returns null while it is still null.
     */
    private float[] scores;
    /**
     * Must be non-null before computeExamScores runs, because that method reads it at once. It is
     * cleared at the end, so a second call without new entries yields only failure results.
     */
    private List<Integer> recordedIndexes;

    /**
     * Comma-separated record entries. computeExamScores splits them so that entry i pairs with
     * question i, while computeAnswerResult embeds the whole text; both need it non-null.
     */
    private StringBuilder resultBuilder;

    private ExamPaper bookManager;

    /**
     * Called by onRecordError after running has already been cleared; it may stay null, and the
     * call is skipped then.
     */
    private CancelListener cancelListener;
    public interface CancelListener {
        void onEvaluationStopped();
    }


    private long lastRecordTime = -1L;
    private int attemptCount = 0;
    private int currentIndex = 0;
    private int endFlag = 0;
    private int currentIndex2 = 0;
    private int roundCount = 0;
    private int lastPlayedIndex = -1;

    private long startTime;
    private int aloneCount;
    private AudioPlayer audioPlayer;
    private int mp3Counter = 0;
    private String wordsMp3Name;
    private String[] answerResults;
    private long delayB;
    private int pendingCount = 0;
    private List<String> choiceAudios;
    private String fallbackAudio;
    private CourseInfo ctrlState;
    private String testId;
    private String currentKey;
    private AppCompatActivity activity;

    /**
     * URLs waiting to be played; stopAllMp3 empties this set, while stopMp3 leaves it untouched.
     */
    private TreeSet<String> pendingAudioUrls;
    private List<Float> scoreList;
    private String subType;
    private float eachScore;
    private String answerState;
    private String words;
    private String bookId;

    /**
     * Created on first use by startExercise, getAllRecordTime2, startZeroExercise2 or
     * playAloneRecord; all of them except startZeroExercise2 repeat the null check inside the
     * class lock.
     */
    private AudioRecorder recorder;
    private Map<String, Object> paramMap;
    private Context context;

    /**
     * Builds the per-question answer strings through ExamScorer, using the question list of
     * bookManager, then appends one summary entry, so the result has one more element than
     * ExamScorer returned. Returns null when bookManager, the ExamScorer result or scores is null.
     */
    public String[] computeAnswerResult(String[] jsonResultArray, List<Float> jsonList, float qsScore,
                                        String subType, String examId) {
        Log.i(TAG, "get1621Answer() called with: userAnswer = [" + jsonResultArray +
                "], scoreList = [" + jsonList + "], lastScore = [" + qsScore + "], subType = [" +
                subType + "], test_id = [" + examId + "]");
        if (bookManager == null) {
            return null;
        }
        // The question list is copied into an array of the same size and passed to ExamScorer as
        // the correctAnswers argument.
        String[] correctAnswers = new String[bookManager.getQsList1().size()];
        bookManager.getQsList1().toArray(correctAnswers);

        ExamScorer scorer = new ExamScorer(context);
        String[] results = scorer.buildAnswerStrings(jsonResultArray, correctAnswers, jsonList, qsScore);

        if (results != null && scores != null) {
            String[] scoreResults = new String[results.length + 1];

            for (int i = 0; i < results.length; i++) {
                scoreResults[i] = results[i];
            }

            // The total stays 0 when qsScore is 0 and jsonList is null or empty; qsScore is then
            // also 0, and the pass test below gives "1".
            float totalScore = 0;
            if (qsScore != 0) {
                totalScore = ExamAudioPlayer.specificationScore(examId, qsScore, subType, scores);
            } else if (jsonList != null && jsonList.size() > 0) {
                // With no fixed score per question, the last jsonList entry is used as the full
                // score, so [5.0, 10.0] gives 10.0.
                qsScore = jsonList.get(jsonList.size() - 1);
                totalScore = ExamAudioPlayer.specificationScore(examId, qsScore, subType, scores);
            }

            // "0" marks a pass only when the total is strictly above 60 percent of the full score.
            // With a full score of 10.0, a total of 5.5 gives "1" and 6.5 gives "0".
            String passResult = totalScore > qsScore * 0.6 ? "0" : "1";

            // Only the first raw score goes into the summary tail; an empty scores array writes
            // "0," there instead.
            if (scores != null && scores.length > 0) {
                scoreResults[scoreResults.length - 1] = passResult + fieldSeparator + totalScore +
                        fieldSeparator + resultBuilder.toString() + itemSeparator + scores[0] + ",";
            } else {
                scoreResults[scoreResults.length - 1] = passResult + fieldSeparator + totalScore +
                        fieldSeparator + resultBuilder.toString() + itemSeparator + "0,";
            }
            return scoreResults;
        }
        return null;
    }

    /**
     * stopOnlineMp3 acts only while isCutPending is set, so here the player is stopped by
     * stopAllMp3.
     */
    public void stopPlay() {
        Log.i(TAG, "StopPlay() called");
        stopAllMp3();
        stopAllRecord();
        stopOnlineMp3();
    }

    public ExamPaper getExamData() {
        return bookManager;
    }

    /**
     * audioFileName becomes both the record key and currentKey. The length of the content audio,
     * run through calcDelay, sets how long the handler waits before message 3.
     */
    public void startExercise(String content, String audioFileName) {
        this.words = audioFileName;
        // "ZZZ" routes stopSpokenExerciseFully to its branch that stops the player, tears down the
        // recorder and cancels the StuHttpManager request.
        this.mode = "ZZZ";
        this.wordsMp3Name = content;

        // The recorder is created only when missing, and the null check is repeated inside the
        // lock on the class object.
        if (recorder == null) {
            synchronized (SpokenExerciseManager.class) {
                if (recorder == null) {
                    recorder = new AudioRecorder(context, this, this);
                }
            }
        }
        this.running = true;
        this.answerState = "1";
        this.currentKey = audioFileName;
        this.delayB = calcDelay(getMp3FileDuration(content));
        // Message 3 is scheduled only when prepareRecord accepts the key; otherwise
        // restoreForError2(true) runs and nothing is posted.
        boolean prepared = recorder.prepareRecord(audioFileName);
        if (prepared) {
            handler.sendEmptyMessageDelayed(3, delayB);
        } else {
            restoreForError2(true);
        }
    }

    /**
     * Unlike stopMp3, this also empties the pending URL set. Each step is skipped when its object
     * is null.
     */
    public void stopAllMp3() {
        Log.i(TAG, "StopPlayAllMp3() called");
        if (pendingAudioUrls != null) {
            pendingAudioUrls.clear();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public Map<String, Object> getExtraMap() {
        return paramMap;
    }

    /**
     * 停止录音
     */
    public void stopAllRecord() {
        Log.i(TAG, "StopPlayAllRecord() called");
        if (recorder != null) {
            recorder.stopRecording();
        }
    }

    /**
     * Creates the recorder first if needed, because the record files for qid are listed and
     * measured through it.
     */
    public double getAllRecordTime2(String qid) {
        Log.i(TAG, "getAllRecordTime() called with: testid = [" + qid + "]");
        if (recorder == null) {
            synchronized (SpokenExerciseManager.class) {
                if (recorder == null) {
                    recorder = new AudioRecorder(context, this, this);
                }
            }
        }

        double totalTime = 0;
        File[] files = recorder.getRecordFiles(qid);
        // Adds up the duration of each file found for qid; an empty file array leaves the total at
        // 0.
        for (int i = 0; i < files.length; i++) {
            totalTime += recorder.getRecordDuration(files[i].getName());
        }
        // Ids starting with "15" halve the sum, so files of 3.0 and 5.0 give 8.0, or 4.0 for such
        // an id. qid needs at least two characters for this check.
        if ("15".equals(qid.substring(0, 2))) {
            totalTime /= 2;
        }
        return totalTime;
    }

    /**
     * Starts recording one sentence of the course held in ctrlState. The record key is testId
     * followed by the index, so title "T" and index 3 give "T3".
     */
    public void startZeroExercise2(String title, int index) {
        Log.i(TAG, "startZeroExercise() called with: testId = [" + title + "], count = [" + index + "]");
        // "e" selects the matching cleanup branch in stopSpokenExerciseFully.
        mode = "e";
        this.testId = title;
        currentIndex2 = index;
        running = true;

        // Stays empty when ctrlState is null, and currentKey is then built from an empty title.
        String content = "";
        if (ctrlState != null) {
            MessageRecord message = (MessageRecord) ctrlState.getQuestions().get(index);
            // The regex "\\\\" matches one backslash, so every backslash in the trimmed title is
            // removed before stripEscapes runs.
            content = message.getTitle().trim().replaceAll("\\\\", "");
        }

        // Unlike the other creation paths, this one takes no class lock.
        if (recorder == null) {
            recorder = new AudioRecorder(context, this, this);
        }
        answerState = "2";
        currentKey = stripEscapes(content);
        lastPlayedIndex = -1;
        refreshScoreColors(index);
        boolean prepared = recorder.prepareRecord(testId + index);
        if (prepared) {
            // Any pending message 5 is removed first so that only one such timer stays queued; the
            // new delay comes from getRecordDuration(index).
            handler.removeMessages(5);
            handler.sendEmptyMessageDelayed(5, getRecordDuration(index));
        } else {
            restoreForError2(true);
        }
    }


    /**
     * Stops the player only; queued URLs in pendingAudioUrls remain.
     */
    public void stopMp3() {
        Log.i(TAG, "StopPlayMp3() called");
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }


    /**
     * Reports true whatever stopSpokenExercise did.
     */
    public boolean stopPlayback() {
        stopSpokenExercise();
        return true;
    }

    /**
     * Same effect as stopAllRecord, which checks recorder for null as well.
     */
    public void stopRecord() {
        Log.i(TAG, "StopPlayRecord() called");
        if (recorder != null) {
            stopAllRecord();
        }
    }

    /**
     * Turns the raw scores into one result string per question: pass flag, score, record entry and
     * raw scores, joined by the two separators. The arguments are also kept in fields. A subType
     * starting with "15" scores each question against its own raw score, while other types score
     * every question against all raw scores together.
     */
    public String[] computeExamScores(int questionCount, float qsScore, List<Float> jsonList,
                               String subType, String examId) {
        this.eachScore = qsScore;
        this.scoreList = jsonList;
        this.subType = subType;
        this.testId = examId;

        answerResults = new String[questionCount];
        // Each recorded index becomes one float raw score, in list order.
        scores = new float[recordedIndexes.size()];
        for (int i = 0; i < recordedIndexes.size(); i++) {
            scores[i] = recordedIndexes.get(i);
        }

        Log.i(TAG, "getExamScore recordPathArray= [" + resultBuilder + "]");
        // Entry i of the split record text belongs to question i; a missing entry leaves the
        // record field empty.
        String[] recordArray = resultBuilder.toString().split(",");

        // subType needs at least two characters for this prefix check.
        if ("15".equals(subType.substring(0, 2))) {
            for (int i = 0; i < questionCount; i++) {
                if (scores != null && scores.length > 0) {
                    // Per-question scoring needs exactly one raw score per question. On a count
                    // mismatch every question gets the failing entry "1#!#0.0#!#%#%", because 0f
                    // prints as 0.0.
                    if (scores.length == questionCount) {
                        float[] singleScore = {scores[i]};
                        // A qsScore of 0 means the full score varies by question and is read from
                        // jsonList at index i, so jsonList must then hold at least questionCount
                        // entries.
                        float questionScore = (qsScore == 0) ? jsonList.get(i) : qsScore;

                        float specScore = ExamAudioPlayer.specificationScore(examId, questionScore, subType, singleScore);

                        String scoreStr = "";
                        for (int j = 0; j < singleScore.length; j++) {
                            scoreStr += singleScore[j] + ",";
                        }

                        // Same rule as in computeAnswerResult: with a full score of 10.0, a result
                        // of 6.5 passes and 5.5 does not.
                        String passResult = specScore > questionScore * 0.6 ? "0" : "1";
                        if (recordArray.length > i) {
                            answerResults[i] = passResult + fieldSeparator + specScore + fieldSeparator +
                                    recordArray[i] + itemSeparator + scoreStr;
                        } else {
                            answerResults[i] = passResult + fieldSeparator + specScore +
                                    fieldSeparator + itemSeparator;
                        }
                    } else {
                        answerResults[i] = "1" + fieldSeparator + 0f + fieldSeparator + itemSeparator;
                    }
                } else {
                    // With no raw scores at all, the score field is the text "0" rather than
                    // "0.0".
                    answerResults[i] = "1" + fieldSeparator + "0" + fieldSeparator + itemSeparator;
                }
            }
        } else {
            for (int i = 0; i < questionCount; i++) {
                if (scores != null && scores.length > 0) {
                    float questionScore = (qsScore == 0) ? jsonList.get(i) : qsScore;

                    String scoreStr = "";
                    // Every question carries the full list of raw scores, so {80.0, 60.0} becomes
                    // "80.0,60.0,".
                    for (int j = 0; j < scores.length; j++) {
                        scoreStr += scores[j] + ",";
                    }

                    // Every raw score goes into each question's computation; only questionScore
                    // changes with i.
                    float specScore = ExamAudioPlayer.specificationScore(examId, questionScore, subType, scores);

                    String passResult = specScore > questionScore * 0.6 ? "0" : "1";

                    // A single question takes the whole record text, commas included, instead of
                    // the first split entry.
                    if (questionCount == 1) {
                        answerResults[i] = passResult + fieldSeparator + specScore + fieldSeparator +
                                resultBuilder.toString() + itemSeparator + scoreStr;
                    } else {
                        if (recordArray.length > i) {
                            answerResults[i] = passResult + fieldSeparator + specScore + fieldSeparator +
                                    recordArray[i] + itemSeparator + scoreStr;
                        } else {
                            answerResults[i] = passResult + fieldSeparator + specScore + fieldSeparator + itemSeparator;
                        }
                    }
                } else {
                    answerResults[i] = "1" + fieldSeparator + "0" + fieldSeparator + itemSeparator;
                }
            }
        }

        // After this clear, the next call sees no raw scores unless new indexes have been added.
        if (recordedIndexes != null) {
            recordedIndexes.clear();
        }
        return answerResults;
    }

    /**
     * Acts only while isCutPending is set: it resets mp3Counter, clears the flag and stops the
     * player. Otherwise it does nothing.
     */
    public void stopOnlineMp3() {
        Log.i(TAG, "stopPlayMp3Online() called");
        if (isCutPending) {
            mp3Counter = 0;
            isCutPending = false;
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        }
    }

    /**
     * Ends the session. It clears running, resets the UI on the UI thread and drops queued handler
     * messages. It then stops recording and runs the mode-specific cleanup, followed by a shared
     * cleanup for every mode.
     */
    public void stopSpokenExerciseFully() {
        Log.i(TAG, "StopSpokenExercise() called");
        running = false;

        dismissWaitDialog();
        // When called off the UI thread, the teardown below goes on without waiting for this
        // reset; runOnUiThread runs it at once only when already on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetToInitialState();
                updateHintText("");
                updateExHintText("");
            }
        });


        removeAllMessages();
        stopAllRecord();
        stopOnlineMp3();

        // Modes "1" and "3" are the only ones that cancel SpeechUploadTask and reset pendingCount;
        // the shared cleanup below does neither.
        if ("1".equals(mode)) {
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                SpeechUploadTask.cancelAll();
                pendingCount = 0;
            }
        } else if ("YY".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }

            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();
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
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();
                SpeechUploadTask.cancelAll();
                pendingCount = 0;
            }
        } else if ("4".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();

                StuHttpManager.cancelRequest();
            }
        } else if ("o".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();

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
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();

                StuHttpManager.cancelRequest();
            }
        } else if ("7".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }

        } else if ("8".equals(mode)) {
            // This branch calls stopRecording before releaseRecorder, the reverse of most other
            // branches.
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.stopRecording();
                recorder.releaseRecorder();

                StuHttpManager.cancelRequest();

            }
        } else if ("9".equals(mode)) {
            if (recorder != null) {
                recorder.stopRecording();

            }
        } else if ("ds".equals(mode)) {
            if (recorder != null) {
                StuHttpManager.cancelRequest();
                recorder.cancelRecording();
                recorder.releaseRecorder();
            }
        } else if ("A".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();

                StuHttpManager.cancelRequest();
            }
        } else if ("B".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }

        } else if ("C".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();

                recorder.stopRecording();
                StuHttpManager.cancelRequest();
            }
        } else if ("c".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();

                recorder.stopRecording();
                StuHttpManager.cancelRequest();
            }
        } else if ("D".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();

            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();

                recorder.stopRecording();
                StuHttpManager.cancelRequest();
            }
        } else if ("f".equals(mode)) {

            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();
                StuHttpManager.cancelRequest();
            }
        } else if ("h".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();

                StuHttpManager.cancelRequest();
            }
        } else if ("g".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();

                StuHttpManager.cancelRequest();
            }
        } else if ("E".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();

            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();
                StuHttpManager.cancelRequest();
            }
        } else if ("F".equals(mode)) {
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                StuHttpManager.cancelRequest();
            }
        } else if ("j".equals(mode)) {
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                StuHttpManager.cancelRequest();
            }
        } else if ("G".equals(mode)) {

            if (audioPlayer != null) {
                audioPlayer.stop();

            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();

                StuHttpManager.cancelRequest();
            }
        } else if ("H".equals(mode)) {

            if (audioPlayer != null) {
                audioPlayer.stop();

            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();

                recorder.stopRecording();
                StuHttpManager.cancelRequest();
            }
        } else if ("L".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();
                StuHttpManager.cancelRequest();
            }
        } else if ("LLL".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();
                StuHttpManager.cancelRequest();
            }
        } else if ("i".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();

            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();

                recorder.stopRecording();

                StuHttpManager.cancelRequest();
            }
        } else if ("Q".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();

                recorder.stopRecording();

                StuHttpManager.cancelRequest();
            }
        } else if ("Z".equals(mode) || "11".equals(mode) || "ZZZ".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();

            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();

                StuHttpManager.cancelRequest();
            }
        } else if ("ZZ".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();

            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();

                recorder.stopRecording();

                StuHttpManager.cancelRequest();

            }
        } else if ("S".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();

            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();

                recorder.stopRecording();

                StuHttpManager.cancelRequest();
            }
        } else if ("l".equals(mode)) {
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();
                StuHttpManager.cancelRequest();
            }
        } else if ("U".equals(mode) || "a".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();

            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();
                StuHttpManager.cancelRequest();
            }
        } else if ("Y".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();

            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                StuHttpManager.cancelRequest();
            }
        } else if ("X".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();

            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();
                recorder.stopRecording();
                StuHttpManager.cancelRequest();
            }
        } else if ("k".equals(mode) || "k1".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();

            }
            if (recorder != null) {
                recorder.cancelRecording();
                recorder.releaseRecorder();

                recorder.stopRecording();

                StuHttpManager.cancelRequest();
            }
        } else if ("b".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();

            }
            if (recorder != null) {
                recorder.cancelRecording();

                recorder.releaseRecorder();
                recorder.stopRecording();
                StuHttpManager.cancelRequest();
            }
        } else if ("e".equals(mode)) {
            if (audioPlayer != null) {
                audioPlayer.stop();

            }
            if (recorder != null) {
                recorder.cancelRecording();

                recorder.releaseRecorder();
                recorder.stopRecording();
                StuHttpManager.cancelRequest();
            }
        }
        // Runs for every mode, including values without a branch, so the player and recorder are
        // stopped and the StuHttpManager request is cancelled whatever the mode was.
        if (audioPlayer != null) {
            audioPlayer.stop();

        }
        if (recorder != null) {
            recorder.cancelRecording();
            recorder.releaseRecorder();
            recorder.stopRecording();
            StuHttpManager.cancelRequest();
        }

        // Reads mode and currentIndex2 at the moment it runs, so off the UI thread it may see the
        // index after the reset below. For modes "1" and "3" it turns the sentence at
        // currentIndex2 black, clears its score and the hints, and refreshes its record view.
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
        // Mode "6" keeps its sentence index across a stop; every other mode starts again at 0.
        if (!"6".equals(mode)) {
            currentIndex2 = 0;
        }
        running = false;
    }


    /**
     * Stops any recording and resets the recorder, then derives a key from ctrlState. Ids starting
     * with "14" go to startPlayRecordWithCount; any other id leads to recorder.startRecording with
     * a key chosen by page index.
     */
    public void playAloneRecord(int count) {
        Log.i(TAG, "playAloneRecord() called with: aloneCount = [" + count + "]");

        currentIndex2 = count;
        stopAllRecord();
        if (recorder == null) {
            synchronized (SpokenExerciseManager.class) {
                if (recorder == null) {
                    recorder = new AudioRecorder(context, this, this);
                }
            }
        }

        recorder.stopRecording();
        recorder.resetRecorder();

        // The text of getDuration() is the id tested below; it must be longer than two characters,
        // or only the error toast appears.
        String qid2 = String.valueOf(ctrlState.getDuration());

        if (!TextUtils.isEmpty(qid2) && qid2.length() > 2) {
            if ("14".equals(qid2.substring(0, 2))) {
                startPlayRecordWithCount(qid2, count);
            } else {
                // For these page indexes the id itself is the key, so every question on such a
                // page uses the same key.
                if ("1520".equals(String.valueOf(ctrlState.getPageIndex())) || "1508".equals(String.valueOf(ctrlState.getPageIndex()))
                        || "1501".equals(String.valueOf(ctrlState.getPageIndex()))
                        || "1561".equals(String.valueOf(ctrlState.getPageIndex()))
                        || "1565".equals(String.valueOf(ctrlState.getPageIndex())) || "1566".equals(String.valueOf(ctrlState.getPageIndex()))
                        || "1578".equals(String.valueOf(ctrlState.getPageIndex()))) {

                    recorder.startRecording(String.valueOf(qid2));
                } else if ("1540".equals(String.valueOf(ctrlState.getPageIndex()))) {

                    // Page 1540 appends the question number, so an id of 987 and count 2 give
                    // "987_2".
                    recorder.startRecording(ctrlState.getDuration() + "_" + count);
                } else {
                    // Pages 1541 and 1564 use the question summary as the key and other pages use
                    // its content; count must be a valid index into getQuestions().
                    if ("1541".equals(String.valueOf(ctrlState.getPageIndex())) || "1564".equals(String.valueOf(ctrlState.getPageIndex()))) {
                        MessageRecord list3 = (MessageRecord) ctrlState.getQuestions().get(count);
                        String qsCon = list3.getSummary();
                        recorder.startRecording(qsCon);
                    } else {
                        MessageRecord list3 = (MessageRecord) ctrlState.getQuestions().get(count);
                        String qsCon = list3.getContent();
                        recorder.startRecording(qsCon);
                    }
                }
            }
        } else {
            // Shown when the id is empty or has two characters or fewer; in that case no recorder
            // call is made.
            Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets both hints to the start prompt and shows a permission toast on the UI thread. It then
     * sends message 0, clears running and notifies cancelListener if one is set.
     */
    @Override
    public void onRecordError(int code, String message) {
        Log.i(TAG, "onRecordError() called");
        dismissWaitDialog();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateHintText("开始练习");
                updateExHintText("开始练习");
                Toast.makeText(activity, "录音失败，请确认是否授予录音权限", Toast.LENGTH_LONG).show();

            }
        });
        // Message 0 is sent without delay, before running is cleared and before the listener is
        // called.
        handler.sendEmptyMessage(0);
        running = false;
        if (cancelListener != null) {
            cancelListener.onEvaluationStopped();
        }
    }

}
