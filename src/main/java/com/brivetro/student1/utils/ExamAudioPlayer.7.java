package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.entity.TestCtrlInfos;
import com.brivetro.student1.utils.speech.ExamQuestion;
import com.brivetro.student1.utils.speech.SpeechUploadTask;
import com.brivetro.student1.utils.questions.QuestionBuilder;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the callback target for both the recorder (AudioPlayer2) and the audio
 * player, and for the speaking-result and error callbacks. All of them share the mode and index
 * fields below.
 */
public class ExamAudioPlayer implements AudioPlayer2.ExercisePlayerCallback, AudioPlayer2.PlayCallback, AudioPlayer.PlayerListener, StuHttpManager.SpeakResultCallback, StuHttpManager.ErrorCallback {

    private Context context;
    private AppCompatActivity activity;
    private static final String TAG = "ExamAudioPlayer";
    /**
     * This field is static, so every instance shares the value. Each fresh start in
     * startSpokenExercise overwrites it.
     */
    private static String examMode;
    private AudioPlayer2 recorder;
    private AudioPlayer audioPlayer;
    private String currentDirectory;
    private long currentTime;
    private long recordStartTime;
    private boolean freeze = false;
    private boolean paused = false;
    private boolean busy = false;
    private boolean busy2 = false;
    private boolean autoStop = false;
    private boolean hasStarted = false;
    private long lastRecordTime = -1L;
    private int currentIndex = 0;
    private int currentIndex2 = 0;
    private int currentIndex3 = 0;
    private int subIndex = 0;
    private int itemIndex = 0;
    private int pendingCount = 0;
    private int retryCount = 0;
    private int totalCount;
    private boolean finished;
    /**
     * Both start methods set this to true before posting the first handler message.
     * stopSpokenExercise clears it both before and after tearing down.
     */
    private boolean running = true;  //播放状态
    private String mode = "1";
    private String audioUrl;
    private int introWatchTime;
    private String wordsMp3Name; //要学习音频的名字
    private boolean findFullScore = false;
    private List<List<SpeakResultBean.resultBean.textBean.wordBean>> wordBeans;
    private List<SpeakResultBean> speakResults = new ArrayList<>();
    private List<String> choiceAudios;
    private List<ExamQuestion> playList;
    private ControlState ctrlState;
    private float[] score;
    private StringBuilder resultBuilder;

    private int delayB = 0;
    private String bookId;
    private String testId;
    private String subType;
    private String words;

    public interface ProgressListener {
        void onProgress(long value);

        void onStateChanged(int state);

        void onComplete();

        void onDuration(long value);

        void onError(int code, String message);
    }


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
            playNextStep();
        } else {
        // The sentence state and score reset is posted to the UI thread. The state setup below
        // does not wait for it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifySentenceState(1, 0, 1);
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
                    delayB = Integer.parseInt(testCtrlInfos.get(i).getWatTime());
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
                    scheduleTimeoutE(15, "等待", "等待", "等待");
                } else if ("1560".equals(subtype)) {
                    scheduleTimeoutE(30, "等待", "等待", "等待");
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
                        recorder = new AudioPlayer2(context, this, this);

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
            score = new float[totalCount - 2];
        } else {
            score = new float[totalCount];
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
            playNextStep();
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
                                delayB = Integer.parseInt(testCtrlInfos.get(i).getWatTime());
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
                        recorder = new AudioPlayer2(context, this, this);

                    }
                }
            }

            running = true;
            handler.sendEmptyMessage(1);
            // This path always keeps a single score slot.
            score = new float[1];
            wordBeans = new ArrayList<>();

        }

    }


    public void startPlayWords2(String wordsMp3Name, String subtype) {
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
        dismissWaitDialog2();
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
                        jsZeroSentenceStart2();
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

}
