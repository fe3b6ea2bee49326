package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.student1.entity.SpeakResultBean;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ExamAudioPlayer implements AudioRecorder.ExercisePlayerCallback, AudioRecorder.PlayCallback, AudioPlayer.PlayerListener, StuHttpManager.SpeakResultCallback, StuHttpManager.ErrorCallback {

    private static final String TAG = "y4";

    //拿到webView控件
    private WebView webView;
    private Context context;
    private AppCompatActivity activity;
    private AudioPlayer audioPlayer;
    private AudioRecorder recorder;
    private ScoreListener scoreListener;
    private StatusListener statusListener;
    private boolean running = true;
    private boolean busy = false;
    private boolean autoRecord;
    private boolean isFreeMode = false;
    private String subType;
    private String testId;
    private boolean isFinished = false;

    private String mode = "1";

    private Map<String, float[]> scoreArrays;
    private float[] scores;
    private List<List<SpeakResultBean.resultBean.textBean.wordBean>> wordBeans;
    private StringBuilder resultBuilder;

    private List<byte[]> mp3Data;
    private List<String> resultTexts;
    private List<String> primaryTexts;
    private List<String> secondaryTexts;
    private List<Integer> recordedIndexes;
    private int lastPlayedIndex = -1;
    private int totalCount;
    private int aloneCount;
    private int pendingCount = 0;

    private List<SpeakResultBean> speakResults = new ArrayList<>();

    public interface StatusListener {
        void onReady();

        void onError17(int type, String message);

        void onCancel();
    }

    public interface ScoreListener {
        void onScore(float score, String result, String detail);

        void onBasicError(int type, String message);
    }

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
                if (isJiangSuProvince2(subType)) {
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

        if (!isJiangSuProvince2(subType)) {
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
            if (isJiangSuProvince2(subType)) {
                result = temp;
            } else {
                result = temp + 0.5f;
            }
        }
        // Math.round rounds half up, so a Jiangsu result left at x.5 becomes x+1.
        if (isJiangSuProvince2(subType)) {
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
                    temp = (float) (eachScore / 0.5);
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
        if (isJiangSuProvince2(subType)) {
            DecimalFormat df = new DecimalFormat("0.0");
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
        return computeTextScore(testId, 100.0F, String.valueOf(subType), answer_sentence_array);
    }

    private void handleRecognitionError(String str) {
        Log.i(TAG, "discernDefeated() called with: info = [" + str + "]");
        // A listener that is set takes precedence. The "V" mode path records 0 in recordedIndexes
        // for the failed attempt. With neither listener, the exercise is paused and running is
        // cleared.
        int type = 1;
        if (scoreListener != null) {
            scoreListener.onBasicError(type, str);
        } else if ("V".equals(this.mode) && statusListener != null) {
            if (null != recordedIndexes) {
                recordedIndexes.add(0);
            }
            if (statusListener != null) {
                statusListener.onError17(type, "识别失败");
            }
        } else {
            pauseExercise2();
            running = false;
        }
    }

    private void startPrepareMark2(List<byte[]> mp3Datas) {
        Log.i(TAG, "startPrepareMark() called with: mp3Datas = [" + mp3Datas + "]");
        this.mp3Data = prepareMp3Data(mp3Datas);
        if (mp3Data != null) {
            // lastPlayedIndex is set to the number of prepared clips, which is one past the last
            // valid index. It stays unchanged if prepareMp3Data returns null.
            lastPlayedIndex = mp3Data.size();
        }

        activity.runOnUiThread(() -> {
            updateHintText("正在判断");
            updateStrengthenHint("正在判断");
            updateExHintText("正在判断");
        });

        this.aloneCount = 0;
        handler.sendEmptyMessage(6);
        // The existing list is cleared rather than replaced, so any reference already handed out
        // sees it empty.
        if (resultTexts == null) {
            resultTexts = new ArrayList<String>();
        } else {
            resultTexts.clear();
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
                EvaluatorHelper.SpeechUploadTask uploadTask = EvaluatorHelper.SpeechUploadTask.create(context);
                uploadTask.start(markCount, recordType, recordContent, mp3Datas, new EvaluatorHelper.SpeechUploadTask.SpeakListener() {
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
                        EvaluatorHelper.SpeechUploadTask.cancelInstance(EvaluatorHelper.SpeechUploadTask.indexOfInstance(uploadTask));
                    }

                    @Override
                    public void onError18(int index, int errorCode, String errorInfo) {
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
                        EvaluatorHelper.SpeechUploadTask.cancelInstance(EvaluatorHelper.SpeechUploadTask.indexOfInstance(uploadTask));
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
}
