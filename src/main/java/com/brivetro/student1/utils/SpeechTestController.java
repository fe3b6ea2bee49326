/*
 * Runs a spoken exam as a list of control steps, one at a time. Each step is classified by its
 * wait time and action type as audio playback, a timed wait or a recording handed to the speech
 * engine. A 500 ms runnable on a main-looper handler advances elapsedTime against totalTime and
 * reports progress. When a play or wait step runs out, the runnable reports completion and moves
 * ctrlIndex on; recording steps advance from the speech engine's finish callback instead.
 * setTestData and setListener come first, because runControlAt does nothing while ctrlList is null
 * or empty and processControl starts nothing without a callback.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brivetro.student1.entity.TestCtrlInfo;

import java.io.IOException;
import java.util.List;

/**
 * 口语考试控制器：按控制步骤播放音频、等待计时与录音，并推进步骤与展示计时。
 */
public class SpeechTestController {

    private static final String logTag = "x4";
    private final String audioDir;
    private  String  actionCodes = ",1608,1610,1611,1612,1616,1621,1622,1623,1641,";

    // runtime data
    private String sessionId;
    private String sessionInfo;
    private List<String> promptTexts;
    private WebPageController speechEngine;
    private int questionCount;
    /**
     * Number handed to recordSpeech for each recording; it grows when a recording starts and is
     * stepped back by pause, interrupt and backward stepping, so a rerun reuses the same number.
     */
    private int speechIndex=0;
    /**
     * Position of the current step in ctrlList; it may equal ctrlList.size() after the last step,
     * which is what hasMoreControls tests.
     */
    private int ctrlIndex;
    /**
     * Both are in milliseconds: elapsedTime grows by 500 per tick and is reset to 0 for every
     * step, while totalTime is the step's wait time or the audio's duration.
     */
    private int elapsedTime,totalTime;

    private Context context;

    private List<TestCtrlInfo> ctrlList;
    private MediaPlayer player;
    /**
     * Kind of the current step; the error paths set it to ERROR, for which neither the timer nor
     * forward stepping advances.
     */
    private ControlType state;
    Handler handler = new Handler(Looper.getMainLooper());
    private TestCallback callback;

    /**
     * Example: with totalTime 3000, ticks at 500 through 3000 report progress, and the tick at
     * 3500 completes a play or wait step and starts the next one. For a recording it just stops
     * rescheduling and leaves advancing to the engine's onFinish.
     */
    Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            elapsedTime += 500;

            // 未完成处理
            if (elapsedTime <= totalTime) {
                callback.onProgress(elapsedTime);
                showCountdown(state, elapsedTime, totalTime); // 每秒更新提示信息
                handler.postDelayed(this, 500);
                return;
            }

            // 完成处理
            switch (state) {
                case PLAY:
                case WAIT:
                    callback.onComplete();
                    // The index is advanced before runControlAt, which fires onAllDone once it
                    // reaches the list size.
                    ctrlIndex++;
                    runControlAt(ctrlIndex);
                    break;
                case RECORD:
                default:
                    break;
            }
        }
    };

    // 控制类型
    public enum ControlType {
        DEFAULT(0, "未设置"),
        PLAY(1,"正在播放音频"),
        WAIT(2, "wait"),
        RECORD(3, "正在录音"),
        ERROR(4,"点击继续考试");

        private int code;
        private String label;

        ControlType(int code, String label) {
            this.code = code;
            this.label = label;
        }
        /**
         * The order matters: a zero wait time means playback whatever the action type. Otherwise
         * action type 0 waits, 2 records, and any other value gives DEFAULT, for which
         * processControl starts nothing.
         */
        public static ControlType resolve(int waitTime, int actType) {
            if (waitTime == 0) {
                return PLAY;
            }
            if (actType == 0) {
                return WAIT;
            }
            if (actType == 2) {
                return RECORD;
            }
            return DEFAULT;
        }
    }

    /**
     * 初始化
     *
     * @param context 上下文对象
     * @param engine 语音引擎
     */
    public SpeechTestController(Context context,
                                WebPageController engine) {
        this.context = context;
        this.speechEngine = engine;
        // playAudio appends the file name to this directory.
        this.audioDir = ResourceDirs.getRootPath(0L) + "Resource/mp3/";
        this.state = ControlType.DEFAULT;
    }

    /**
     * 执行指定序号的控制步骤，超出范围时通知全部完成
     *
     * @param ctrlIndex
     */
    private void runControlAt(int ctrlIndex) {
        // With no steps it returns without calling onAllDone.
        if (ctrlList == null || ctrlList.size() <= 0) {
            return;
        }
        if (ctrlIndex< ctrlList.size()) {
            processControl(ctrlList.get(ctrlIndex));
        } else {
            if (callback != null) {
                callback.onAllDone();
            }
        }
    }

    /**
     * 展示等待阶段的倒计时提示
     * @param type
     * @param track
     * @param duration
     */
    private void showCountdown(ControlType type, int track, int duration) {

        // 仅 wait 状态每秒更新一次
        if (type == ControlType.WAIT && track % 1000 == 0) {
            // Whole seconds left: with duration 5000 and track 2000 the hint is the WAIT label
            // followed by 3s. The half-second ticks are skipped by the test above.
            int remain = (duration - track) / 1000;
            callback.showHint(type.label + "  " + remain + "s");
        }
    }

    /**
     * 处理单个控制步骤
     *
     * @param control
     */
    private void processControl(TestCtrlInfo control) {
        // Indexes promptTexts when the step carries no audio path of its own.
        int qsIndex = control.getQsIndex();
        elapsedTime = 0;
        // The state is set even when no callback is registered, which leaves the step idle.
        state=ControlType.resolve(control.getWatTime(),control.getActType());
        if (callback != null) {
            String mp3Path;
            switch (state) {
                case PLAY:
                    if (TextUtils.isEmpty(control.getMp3Path())) {
                        if (promptTexts != null && qsIndex < promptTexts.size()) {
                            mp3Path = promptTexts.get(qsIndex);
                        } else {
                            // The path is left empty, so playAudio only shows a toast, no timer is
                            // posted, and the step stays put until the user steps or replays.
                            state = ControlType.ERROR;
                            callback.onError("没有获取到音频名称", state.label,state.code);
                            mp3Path = "";
                        }
                    } else {
                        mp3Path = control.getMp3Path();
                    }
                    playAudio(mp3Path);
                    break;
                case RECORD:
                    // A recording lasts the step's wait time; here the timer only reports
                    // progress, and the engine's callback moves to the next step.
                    totalTime = control.getWatTime();
                    startRecognition();
                    callback.onStepStart(state.label, state.code, totalTime);
                    handler.postDelayed(progressTask, 500);
                    break;
                case WAIT:
                    totalTime = control.getWatTime();
                    callback.onStepStart(state.label, state.code, totalTime);
                    // 显示倒计时
                    showCountdown(state, elapsedTime, totalTime);
                    handler.postDelayed(progressTask, 500);

                    break;
            }

        }
    }

    /**
     * 语音录制
     */
    private void startRecognition() {


        // Index of the step after this one. isContinue becomes false when a next step exists and
        // questionCount is 1, or when this is the last step and questionCount is above 1. It
        // becomes true when a next step exists and questionCount is above 1. Every other case,
        // including an exception, keeps true.
        int qsIndex = ctrlIndex+1;
        Log.i(logTag, "kouYu ctrlIndex = [" + ctrlIndex + "]");
        Log.i(logTag, "kouYu ctrlList.size() = [" + ctrlList.size() + "]");

        boolean isContinue = true;
        try {
            if (((ctrlList != null && ctrlList.size() >= 0) && (qsIndex < ctrlList.size())) && (questionCount == 1)) {
                isContinue = false;
            } else if (((ctrlList != null && ctrlList.size() >= 0) && (qsIndex < ctrlList.size())) && (questionCount > 1)) {
                isContinue = true;
            } else if (((ctrlList != null && ctrlList.size() >= 0) && (qsIndex >= ctrlList.size())) && (questionCount > 1)) {
                isContinue = false;
            }
        }catch (Exception e){
            e.printStackTrace();
            isContinue = true;
        }

        Log.i(logTag,"kouYu isContinue= ["+isContinue+"]");
        // speechIndex is passed before it is incremented, so the first recording after setTestData
        // uses 0.
        speechEngine.recordSpeech(this.sessionId,totalTime,3,sessionId,isContinue,this.sessionInfo,this.speechIndex);

        speechIndex = speechIndex+1;


        // onFinish advances the same way progressTask does for play and wait steps. onError marks
        // the step ERROR and stops speech without advancing.
        speechEngine.handleSpeechResult(new ExamAudioPlayer.SpeechResult() {
                @Override
                public void onReady() {
                }

                @Override
                public void onFinish() {//录制结束
                    callback.onComplete();
                    ctrlIndex++;
                    runControlAt(ctrlIndex);
                }
                @Override
                public void onError(int errcode, String errmsg) {
                    state = ControlType.ERROR;
                    callback.onError(errmsg, state.label,state.code);
                    speechEngine.stopSpeak();
                }
            });
    }

    /**
     * 播放音频
     * @param filename
     */
    private void playAudio(String filename) {
        // With an empty name no timer is posted, so the step does not advance on its own.
        if (TextUtils.isEmpty(filename)) {
            Toast.makeText(context, "没有音频文件", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // One player is reused across steps; reset returns it to the idle state that
            // setDataSource requires.
            if (player == null) {
                player = new MediaPlayer();
            }
            player.reset();
            player.setDataSource(audioDir + filename);
            // Preparation is asynchronous, so playback, totalTime and the timer all start in the
            // prepared listener below.
            player.prepareAsync();
            // 异常处理
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
            // 开始播放处
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                    // The duration is in milliseconds, so the step lasts as long as the audio plus
                    // up to one tick.
                    totalTime = player.getDuration();
                    callback.onStepStart(state.label, state.code, totalTime);
                    handler.postDelayed(progressTask, 500);
                }
            });
        } catch (IOException e) {
            Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 重新播放当前的ctrl
     */
    public void replayCurrent() {
        // Reruns the current step from the start; right after setTestData this starts step 0.
        runControlAt(ctrlIndex);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
        speechEngine.stopSpeak();
        speechEngine.refreshTimeUp();
        if (handler != null) {
            // Removes every pending progress tick before the handler is dropped.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void resume() {
        // PLAY restarts the player and WAIT simply resumes ticking, both from the kept
        // elapsedTime. RECORD reruns the whole step, which resets elapsedTime and starts a new
        // recording with the speechIndex that pause stepped back.
        switch (state) {
            case PLAY:
                if (player != null) {
                    try {
                        player.start();
                    } catch (Exception ignored) {
                    }
                }
                break;
            case RECORD:
                runControlAt(ctrlIndex);
                return;
        }
        // Posted without delay, so the first tick after resuming adds 500 at once.
        handler.post(progressTask);
    }

    public void pause() {
        // Only cancels the ticks; elapsedTime is kept so resume can continue from it.
        handler.removeCallbacksAndMessages(null);
        switch (state) {
            case PLAY:
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                break;
            case RECORD:

                Log.i(logTag, "kyIndex = [" + speechIndex + "]");
                Log.i(logTag, "ctrlIndex = [" + ctrlIndex + "]");
                Log.i(logTag, "testId = [" + sessionId + "]");
                Log.i(logTag, "qsNum = [" + questionCount + "]");
                speechEngine.onResumeSpeak();
                // The recording step reruns on resume, so it reuses the same index.
                speechIndex--;
                break;
        }
    }

    /**
     * 单步控制
     * @param dir 0=上一句 1=下一句
     */
    public void stepControl(int dir) {
        // pause stops the timer first and, during a recording, has already stepped speechIndex
        // back.
        pause();
        switch (dir) {
            case 0:
                // At index 0 nothing moves back and step 0 is simply rerun.
                if (ctrlIndex > 0) {
                    ctrlIndex--;
                    TestCtrlInfo control = ctrlList.get(ctrlIndex);
                    // The state is computed here only to decide whether a recording is being
                    // rewound; processControl computes it again.
                    this.state = ControlType.resolve(control.getWatTime(), control.getActType());
                    // 回退到录音步骤时同步回退录音序号
                    if(this.state==ControlType.RECORD)
                    {
                        if(speechIndex>0)
                        {
                            speechIndex--;
                        }
                    }


                }
                runControlAt(ctrlIndex);
                break;
            case 1:
                // A forward step is taken only from play or wait steps; during a recording or
                // after an error it only pauses.
                switch (state) {
                    case PLAY:
                    case WAIT:
                        ctrlIndex++;
                        runControlAt(ctrlIndex);
                        break;
                }
                break;
        }
    }

    /**
     * 中断操作
     */
    public void interrupt() {
        // Like pause, but a recording is stopped through the speech engine, and speechIndex is
        // lowered with no floor at zero.
        handler.removeCallbacksAndMessages(null);
        switch (state) {
            case PLAY:
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                break;
            case RECORD:
                this.speechEngine.stopSpeak();
                speechIndex--;
                break;
        }
    }

    /**
     * 是否还存在控制
     * @return
     */
    public boolean hasMoreControls() {
        // Becomes false once ctrlIndex has moved past the last step.
        return ctrlIndex < ctrlList.size();
    }

    /**
     * Resets both indexes but leaves state, the timer and the player alone and starts no step.
     */
    public void setTestData(List<TestCtrlInfo> ctrlList, String sessionId, int questionId, String sessionInfo,List<String> promptTexts, int questionCount) {
        this.ctrlList = ctrlList;
        this.sessionId = sessionId;
        this.sessionInfo = sessionInfo;
        this.promptTexts = promptTexts;
        this.questionCount = questionCount;
        ctrlIndex = 0;
        speechIndex=0;
    }

    /**
     * Durations and progress passed here are in milliseconds, and stepId carries the ControlType
     * code.
     */
    public interface TestCallback {
        /**
         * 当前步骤的进度
         * @param progress
         */
        void onProgress(int progress);

        /**
         * 完成当前步骤
         */
        void onComplete();

        /**
         * 报错
         *
         * @param errMsg
         */
        void onError(String errMsg,String stateStr,int state);

        /**
         * 显示提示信息
         *
         * @param hint
         */
        void showHint(String hint);

        /**
         * 该阶段开始
         * @param stepTitle
         * @param stepId
         * @param duration
         */
        void onStepStart(String stepTitle, int stepId, int duration);

        /**
         * 所有完成
         */
        void onAllDone();

    }

    /**
     * 添加监听
     * @param callback
     */
    public void setListener(TestCallback callback) {
        this.callback = callback;
    }


}
