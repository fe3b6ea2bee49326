package com.brivetro.student1.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.entity.TestCtrlInfos;
import com.brivetro.student1.view.WaitDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * This class receives recorder, MP3 player and HTTP score callbacks itself, and drives the
 * exercise page through WebView JavaScript calls.
 */
public class ExamAudioPlayer implements AudioRecorder.ExercisePlayerCallback, AudioRecorder.PlayCallback, Mp3Player.PlayerListener, StuHttpManager.SpeakResultCallback, StuHttpManager.ErrorCallback {

    public interface PlaybackListener {

        void onPlayStart();

        void onPlayStop();

        void onConfirm();
    }

    public interface ProgressListener {

        void onTimeUpdate(long currentTimeMs);

        void onComplete();

        void onCount(int count);

        void onPlayError(int what, String extra);

        void onProgress(long currentTimeMs);
    }

    public interface ScoreListener {

        void onScore(float totalScore, String scoreDetail, String sentenceScoreDetail);

        void onBasicError(int code, String message);
    }

    public interface StatusListener {

        void onReady();

        void onError(int code, String message);

        void onCancel();
    }

    public interface TimeListener {

        void onTick(long remainingTimeMs);
    }

    public interface FinishCallback {

        void onCut();
    }

    public interface CancelListener {

        void onCancel();
    }

    private static final String TAG;
    /**
     * This field is static, so the last exercise started sets the scoring mode for every instance
     * and for the static score methods.
     */
    private static String examMode;

    private String bookId;
    private String audioUrl;
    private boolean autoRecord;
    private int introWatchTime;
    private String answerState;
    private String currentKey;
    private String defaultKey;
    private int totalCount;
    private float eachScore;
    private List<Float> scoreList;
    private boolean finishedFlag;
    private WebView webView;
    private String subType;
    private String testId;
    private AudioRecorder recorder;
    private ExerciseReport ctrlState;
    private WaitDialog waitDialog;
    private ScoreListener scoreListener;
    private List<String> sentenceList;
    private CancelListener cancelListener;
    private String wordsMp3Name;

    private boolean running = true;
    private boolean busy = false;
    private boolean isCutPending = false;
    private boolean firstRound = false;
    private boolean isFinished = false;
    private String mode = "1";
    /**
     * Score results are split on these separators, so they must not appear inside a field.
     */
    private String fieldSeparator = "#!#";
    private String itemSeparator = "%#%";
    private String playMode = "0";
    private int currentIndex2 = 0;
    private int currentIndex3 = 0;
    private List<SpeakResultBean> speakResults = new ArrayList<>();
    private int customDelay = 0;
    private float[] scores;
    private List<List<SpeakResultBean.resultBean.textBean.wordBean>> wordBeans;
    private StringBuilder resultBuilder;
    private Context context;
    private AppCompatActivity activity;
    private Mp3Player audioPlayer;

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
    private void refreshScoreColors(final int count2) {
        Log.i(TAG, "reflashZero() called with: count = [" + count2 + "]");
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
                // The highlight is applied after the red pass, so it wins when count2 is also
                // unscored.
                updateSentenceColor(count2, "#41B4FF");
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
                bytes = AudioRecorder.concatBytes(bytes, data.get(i));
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

    private void showSentenceJs(int count2) {
        if (webView != null) {
            Log.i(TAG, "android1511ShowSentenceJS() called with: count = [" + count2 + "]");
            webView.loadUrl("javascript:android1511ShowSentenceJS(" + count2 + ")");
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

    private void firstHideSentenceJs(int count2) {
        if (webView != null) {
            webView.loadUrl("javascript:android1564FirstHideJS(" + count2 + ")");
        }
    }

    private void hideSentenceJs1564(int count2) {
        if (webView != null) {
            webView.loadUrl("javascript:android1564HideJS(" + count2 + ")");
        }
    }

    private void showVideoJs(int count2) {
        if (webView != null) {
            webView.loadUrl("javascript:android1564ShowviedoJS(" + count2 + ")");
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
        waitDialog.setStyle(1, 2131886329);
        waitDialog.setCancelable(true);
        waitDialog.setCancelListener(new WaitDialog.DialogCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // running is cleared before the request is cancelled and the next step is played,
                // so that step sees evaluation as stopped.
                running = false;//stop evaluation operation
                StuHttpManager.cancelRequest();
                playNextStep();

                if (cancelListener != null) {
                    cancelListener.onCancel();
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
        float result = (float) ((Math.floor((double) realScore / 100d * (double) (fscore3))) + ((int) ((double) (((double) realScore / 100d * (double) fscore3) % 1) * 2 + 0.5) / 2.0));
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
                        fScore = computeWeightedScore(test_id, eachScore, subType, answer_sentence_array);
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
            stopExercise();
            return;
        }
        // Exactly one of this block and the next runs: 1450 hides words, and every other subtype
        // resets hint, score and colour.
        if (!"1450".equals(questionType)) {// restore hint text, score and color to default
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifySentenceState(1, 0, 1);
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
                    audioPlayer = new Mp3Player(context, this);
                }
            }
        }
        if (recorder == null) {
            synchronized (ExamAudioPlayer.class) {
                if (recorder == null) {
                    recorder = new AudioRecorder(context, this, this);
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
                    audioPlayer = new Mp3Player(context, this);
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
}
