package com.brivetro.student1.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import com.brivetro.student1.view.ZeroHintDialog;
import java.util.List;
import java.util.TreeSet;

public class ExamAudioPlayer implements SpeechRecorder.PlayerCallback, SpeechRecorder.PlaybackStateListener, Mp3Player.PlayerListener, StuHttpManager.ExamStateListener, StuHttpManager.ExamProgressListener {
    private static final String TAG;
    private FinishCallback finishCallback;
    private int totalCount;
    private TreeSet<String> pendingAudioUrls;
    private WebView webView;
    private String subType;
    private String testId;
    private SpeechRecorder recorder;
    private ExamControlState ctrlState;
    private String fallbackAudio;
    private com.brivetro.student1.view.WaitDialog waitDialog;
    private List<String> choiceAudios;
    private List<String> wordList;
    private List<String> sentenceList;
    private String audioUrl;
    private String currentCode;

    private boolean running = true;
    private boolean autoSkip = false;
    private boolean hasStarted = false;
    private boolean busy = false;
    private boolean isFreeMode = false;
    private boolean isCutPending = false;
    private boolean firstRound = false;
    private boolean isFinished = false;
    private boolean hasScore = false;
    private boolean frozen = false;
    private boolean isAutoMode = false;

    private String mode = "1";
    private String fieldSeparator = "#!#";
    private String itemSeparator = "%#%";
    private String playMode = "0";

    /**
     * Stays -1 until releaseResource stores the release time.
     */
    private long lastRecordTime = -1;
    private int attemptCount = 0;
    private int currentIndex = 0;
    private int currentIndex2 = 0;
    private int extraIndex = 0;
    private int pendingCount = 0;

    private Context context;
    private AppCompatActivity activity;
    private Mp3Player audioPlayer;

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

        dismissWaitDialog2();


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

    public void setVideosNameDatas2(String videosNameDatas) {
        Log.i(TAG, "setVideosNameDatas() called with: videosNameDatas = [" + videosNameDatas + "]");
        fallbackAudio = videosNameDatas;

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
            dismissWaitDialog2();
            // With the dialog nulled, later showWaitDialog2 calls do nothing until a new dialog is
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

    public void showWaitDialog2() {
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

    public void showZeroHintWindow2(Activity activity, PlaybackListener callback) {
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
                    this.audioPlayer = new Mp3Player(context, this);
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
    public void cutExercise2() {
        Log.i(TAG, "cutExercise() called");
        if (recorder != null && recorder.isWorking()) {
            firstRound = true;
            recorder.stop();
        } else if (pendingCount != 0) {
            firstRound = true;
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
                initDialog2();
                showWaitDialog2();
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
                    this.audioPlayer = new Mp3Player(context, this);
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
                pendingAudioUrls.add(((ExamItem) ctrlState.getQuestions().get(i)).getContent());
            }

        } else if (playMode.equals("1")) {
            totalCount = ctrlState.getTotalCount();
            for (int i = 0; i < ctrlState.getAnswers().size(); i++) {
                pendingAudioUrls.add(((ExamItem) ctrlState.getAnswers().get(i)).getContent());
            }
        } else if (playMode.equals("2")) {
            totalCount = ctrlState.getWrongCount();
            for (int i = 0; i < ctrlState.getWrongItems().size(); i++) {
                pendingAudioUrls.add(((ExamItem) ctrlState.getWrongItems().get(i)).getContent());
            }
        }
        // Only the first URL is started here; the rest stay in pendingAudioUrls. pollFirst returns
        // null on an empty set, and the empty check skips it.
        String url = pendingAudioUrls.pollFirst();
        if (!TextUtils.isEmpty(url)) {
            audioPlayer.playAfterDownload(url, 0);

        }
    }

    public void pauseSpokenExercise() {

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
                    this.audioPlayer = new Mp3Player(context, this);
                }
            }
        }

        pendingAudioUrls = new TreeSet<>();
        // testId must be non-null and at least two characters long, or substring throws.
        String str1 = this.testId.substring(0, 2);

        // For ids starting with "15", both the content and the summary of each question are
        // queued, and no playing notice is sent to the page.
        if ("15".equals(str1)) {
            for (int i = 0; i < ctrlState.getQuestions().size(); i++) {
                pendingAudioUrls.add(((ExamItem) ctrlState.getQuestions().get(i)).getContent());
                pendingAudioUrls.add(((ExamItem) ctrlState.getQuestions().get(i)).getSummary());
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyAgainStateJs("正在播放音频");
                }
            });
            for (int i = 0; i < ctrlState.getQuestions().size(); i++) {
                pendingAudioUrls.add(((ExamItem) ctrlState.getQuestions().get(i)).getContent());
            }
        }
        String url = pendingAudioUrls.pollFirst();
        if (!TextUtils.isEmpty(url)) {
            audioPlayer.playAfterDownload(url, 0);
        }
    }

    public void cutZeroHint2(boolean showZeroHint, Activity activity, PlaybackListener callback) {
        Log.i(TAG, "cutZeroHint() called with: context = [" + activity + "], callback = [" + callback + "]");
        if (isShowZeroHintWindow2()) {
            // When the hint window applies but showZeroHint is false, no callback is made.
            if (showZeroHint) {
                showZeroHintWindow2(activity, callback);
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
        audioPlayer = new Mp3Player(context, this);
    }

    public ExamAudioPlayer(Context context, boolean autoMode, String testId) {
        this(context);
        this.context = context;
        this.isAutoMode = autoMode;

        activity = (AppCompatActivity) context;
        audioPlayer = new Mp3Player(context, this);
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

    public interface StatusListener {
        void onCancel2();

        void onError17(int errorCode, String message);

        void onReady();
    }

    public interface PlaybackListener {
        void onPlayStart();

        void onConfirm();

        void onPlayStop();
    }

    public interface ProgressListener {
        public void onProgress(long timeOrIndex);

        void onPlayError(int errorCode, String message);

        public void onComplete();

        public void onCount(int count);

        void onTimeUpdate(long currentTimeMs);
    }

    public interface TimeListener {
        void onTick(long totalTimeMs);
    }

    public interface FinishCallback {
        public void onCut();
    }

    public interface CancelListener {
        void onCancel3();
    }

    public interface ScoreListener {
        public void onScore(float score, String audioUrl, String question);

        void onBasicError(int errorCode, String message);
    }


}
