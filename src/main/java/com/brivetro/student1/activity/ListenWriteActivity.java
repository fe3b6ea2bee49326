/*
 * Runs a timed listen-and-write drill: each item's audio clip plays, the learner types what was
 * heard, and the typed letters are graded against the item's text before the next clip. Setup
 * reads the item lists and play options from the launching Intent and fetches a stored level; in
 * auto mode the first clip then starts five seconds later. MediaPlayer callbacks and three
 * worker-thread classes drive playback, grading and the clocks, and the threads post messages to
 * one Handler that makes the UI and state changes on the main thread. Ending the drill, by
 * confirmation or once the time limit of about five minutes passes, uploads the answers and opens
 * HistoryActivity with the results.
 */
package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.BasicInfo;
import com.brivetro.student1.entity.Basis_recite_words;
import com.brivetro.student1.entity.GeneralPractices;
import com.brivetro.student1.entity.Kwtx;
import com.brivetro.student1.entity.MyMap;
import com.brivetro.student1.entity.PracticeRecord;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.brivetro.student1.utils.NameIdHolder;
import com.brivetro.student1.utils.GeneralContentRepository;
import com.brivetro.student1.utils.TsConfigDao;
import com.brivetro.student1.utils.RecordUploader;
import com.brivetro.student1.utils.HttpClient;
import com.brivetro.student1.utils.ReciteWordPracticeHelper;
import com.brivetro.student1.utils.keyboard.InputKeyboard;
import com.brivetro.student1.utils.DialogUtils;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.PracticeRecordBean;
import com.brivetro.student1.utils.TestRecordBean;
import com.brivetro.student1.utils.ResourceDirs;

import app.net.callback.ChecksumCallback;
import app.data.dao.KwtxSorter;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One screen whose state lives in instance fields shared by main-thread code and the inner thread
 * classes. The threads read timerRunning, isCountingDown, isPausing and waitTimeMillis directly,
 * and change views only by posting to messageHandler. The activity itself is the click listener
 * for the control buttons and for every popup menu entry.
 */
public class ListenWriteActivity extends ActivityManager implements View.OnClickListener {

    // 播放方式
    private Button        playModeButton;
    // 播放遍数
    private Button        playTimesButton;
    // 提交等待时间
    private Button        waitTimeButton;
    // 播放的MP3类型
    private Button        mp3StyleButton;
    // 暂停面板
    private RelativeLayout pausePanel;
    // 选项弹出菜单
    private PopupWindow optionPopup;
    private ImageView     helpImage;
    // 设置是否为测试模式默认为0(0:自动播放,1:手动播放)
    private int           testMode;
    // 用户设置的遍数
    private int           playTimes = 1;
    /**
     * Which play of the current item is running, from 1 up to playTimes. advanceIndex raises it
     * and moves to the next item only after the last round, so with playTimes 3 each item plays
     * three times before it is graded.
     */
    private int           currentPlayRound = 1;
    // 收到的提交等待间隔
    private int           waitTimeMillis = 10000;
    // 收到的MP3播放风格
    private int           mp3Style;
    // 遍数的UI
    private TextView      playProgressText;
    // 用户答案输入位置
    private EditText      answerEdit;
    /**
     * Tapping this view offers to end the drill early; see the helpImageView case in onClick.
     */
    private ImageView     helpImageView;
    private List<BasicInfo>     basicInfoList;
    /**
     * Holds the level loaded by loadPracticeRecords. checkAnswer sets it to 100 on a right answer
     * or cuts it to 30% on a wrong one, and the prepared-clip listener shows it as overall
     * proficiency. It stays null until the load callback runs.
     */
    private PracticeRecord practiceRecord;

    /**
     * Right and wrong answer counts for this session, reset when the first clip plays and sent to
     * HistoryActivity as trueSum and, summed, totalSum.
     */
    private int                 correctCount;
    private int                 wrongCount;
    private TextView            correctCountText;
    private TextView            wrongCountText;
    /**
     * Whole-number percentage of right answers, recomputed after every graded item.
     */
    private int                 accuracyPercent;
    private TextView            accuracyText;
    private TextView            proficiencyText;
    // 第一次答题
    private boolean             isStarted;

    /**
     * Clip length in milliseconds, as MediaPlayer reports it once the clip is prepared.
     */
    private int                 duration;
    /**
     * Either 0 or 1 from the Intent. It picks the record module ("1" or "3"), the id getter that
     * identifies an item (get_txId or getJzId), and plus one it becomes the "which" value sent to
     * HistoryActivity.
     */
    private int                 listType;
    /**
     * Items in play order. kwtxManager sorts them by level at setup and again each time the index
     * wraps past the last item.
     */
    private List<Kwtx>    kwtxList;
    /**
     * Answer records handed in by the caller. checkAnswer fills in the user's answer and score by
     * matching getWordId against the current item's id, and this list feeds the upload.
     */
    private List<Basis_recite_words> questionData;
    private MediaPlayer         mediaPlayer;
    /**
     * Item id to level, built once in initData after sorting and passed to HistoryActivity wrapped
     * in MyMap.
     */
    private Map<String, Integer> levelMap;
    private Button              replayButton;
    private ProgressDialog      downloadDialog;
    /**
     * Files still to fetch, head first; the handler removes the head after a successful download
     * and fetches the head again after an error.
     */
    private List<NameIdHolder>  downloadQueue;
    private TextView            timeText;

    /**
     * Milliseconds between the end of the last clip and the moment of pausing; only logged.
     */
    private long                elapsedTime;

    private TextView            waitCountText;
    private Button              nextButton;
    /**
     * Formats elapsedMillis for timeText as minutes and seconds, so 125000 ms shows as 02:05.
     */
    private SimpleDateFormat    minuteSecondFormat = new SimpleDateFormat("mm:ss");
    /**
     * The running ElapsedTimeThread, or null when the session clock is stopped; each start or
     * resume creates a fresh one only when this is null.
     */
    private ElapsedTimeThread   playThread;
    /**
     * Grace time added to the five-minute limit, worked out once when elapsedMillis reaches
     * exactly five minutes; zero before then.
     */
    private int                 extraTimeMillis;
    /**
     * Loop flag of ElapsedTimeThread. Interrupting that thread only cuts short one sleep, so this
     * flag must be cleared to stop it.
     */
    private boolean             timerRunning;
    /**
     * Two-digit seconds text last shown by the answer countdown; the five-minute check parses it
     * back into a number.
     */
    private String              secondsText;
    /**
     * Pending WaitTimerThread that will advance to the next clip in auto mode; it is interrupted
     * and nulled whenever the advance must be cancelled.
     */
    private WaitTimerThread     timerThread;
    /**
     * Milliseconds left in the answer countdown; each MSG_UPDATE_TIME takes 1000 off and redraws
     * waitCountText.
     */
    private int                 remainingTime;
    /**
     * Loop flag of CountdownThread; pausePlayback clears it and every resume path sets it again.
     */
    private boolean             isCountingDown;
    private CountdownThread     countdownThread;
    /**
     * Language drawn for random mode, 0 for the English clip and 1 for the Chinese one. It is kept
     * so that a replay of the same item in playNextQuestion uses the same language.
     */
    private int                 randomChannel;
    private PreferenceStore     prefs;
    /**
     * 100 * 1024 * 1024 = 104857600 bytes, the free space passed to ResourceDirs when choosing a
     * storage root.
     */
    private long                requiredStorageBytes = 100 * 1024 * 1024;
    /**
     * Counts download errors for the life of the activity; once it exceeds 3, the progress dialog
     * is cancelled and a network toast is shown.
     */
    private int                 downloadFailCount;

    /**
     * Playback offset in milliseconds saved when pausing mid-clip; resumePlayback seeks back to
     * it.
     */
    private int                 pausePosition;
    private long                pauseTime;
    /**
     * Time stamp taken when a clip finishes, so pausePlayback can measure how long the answer wait
     * has run.
     */
    private long                lastStartTime;
    /**
     * Folder prefix for every clip path. When the storage check fails it keeps the sentinel text
     * from ResourceDirs instead of a folder.
     */
    private String              mp3Directory;
    /**
     * One Date reused by updateCountdownText to format every countdown tick.
     */
    private java.util.Date      dateHolder = new java.util.Date();
    /**
     * Read from preferences in initData; versionId also forms part of the remote folder for type-2
     * downloads.
     */
    private String              versionId;
    private String              gradeId;
    private String              unitId;
    private KwtxSorter kwtxManager;
    /**
     * Row of auto-mode controls, hidden in manual mode and shown again when auto mode is picked.
     */
    private LinearLayout		modeLayout;

    /**
     * Shows the overlay that covers the drill while it is paused; tapping the overlay hides it and
     * resumes, in onClick.
     */
    private void showPausePanel() {
        if( this.pausePanel.getVisibility() == View.GONE ) {
                this.pausePanel.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Chooses where clips are read from. With mounted external storage it asks ResourceDirs for an
     * external root with 100 MB free, otherwise for an internal root, and appends "Resource/mp3/"
     * to whichever path comes back.
     */
    private void initMp3Directory() {
            if( Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ) {
                    this.mp3Directory = ResourceDirs.getExternalDir(this.requiredStorageBytes);
                    // "NO_PATH" is the external lookup's failure result; after the toast the field
                    // keeps that text, so clip paths built from it name no real folder.
                    if( this.mp3Directory.equals("NO_PATH") ) {
                            Toast.makeText(getApplicationContext(), "sd卡不可用", Toast.LENGTH_SHORT).show();
                    } else {
                            this.mp3Directory = this.mp3Directory + "Resource/mp3/";
                    }
            } else {
                    this.mp3Directory = ResourceDirs.getInternalDir(this.requiredStorageBytes);
                    // The internal lookup reports too little space as "TOO_SMART"; the field keeps
                    // that text as well.
                    if( this.mp3Directory.equals("TOO_SMART") ) {
                            Toast.makeText(getApplicationContext(), "存储空间不足", Toast.LENGTH_SHORT).show();
                    } else {
                            this.mp3Directory = this.mp3Directory + "Resource/mp3/";
                    }
            }
    }

    @SuppressWarnings("unchecked")
    private void initData() {
            this.kwtxManager = new KwtxSorter(this);
            new TsConfigDao(this.getApplicationContext());
            this.levelMap = new HashMap<String, Integer>();
            Intent intent = getIntent();
            this.listType = intent.getIntExtra("type", 0);
            // 提交的答案数组
            this.questionData = new ArrayList<Basis_recite_words>();
        	// The Intent must carry "KwtxList"; if it is missing the field is null and the sorting
        	// and level loop below fail.
        	this.kwtxList = (ArrayList<Kwtx>) intent.getSerializableExtra("KwtxList");
        	this.basicInfoList = (ArrayList<BasicInfo>) intent.getSerializableExtra("BasicInfoList");
        	// 得到传递过来的答案数组
        	this.questionData = (List<Basis_recite_words>) intent.getSerializableExtra("QuestionData");
            // 测试模式获取
            this.testMode = intent.getIntExtra("testMode", 0);
            if( this.testMode == 0 ) {
                    this.playModeButton.setText("自动播放");
            } else {
                    this.playModeButton.setText("手动播放");
            }
            // 播放遍数获取
            int playTimes = intent.getIntExtra("playTimes", 0);
            if( playTimes == 0 ) {
                    this.playTimes = 1;
                    this.playTimesButton.setText("播放一次");
            } else if( playTimes == 1 ) {
                    this.playTimes = 2;
                    this.playTimesButton.setText("播放两次");
            } else if( playTimes == 2 ) {
                    this.playTimes = 3;
                    this.playTimesButton.setText("播放三次");
            }
            // 收到的提交等待间隔
            int waitTime = intent.getIntExtra("waitTime", 0);
            if( waitTime == 0 ) {
                    this.waitTimeMillis = 10000;
                    this.waitTimeButton.setText("等待10秒");
            } else if( waitTime == 1 ) {
                    this.waitTimeMillis = 15000;
                    this.waitTimeButton.setText("等待15秒");
            } else if( waitTime == 2 ) {
                    this.waitTimeMillis = 20000;
                    this.waitTimeButton.setText("等待20秒");
            }
            // 收到的MP3播放风格
            int mp3Style = intent.getIntExtra("mp3Style", 0);
            if( mp3Style == 0 ) {
                    this.mp3Style = 1;
                    this.mp3StyleButton.setText("播放中文");
            } else if( mp3Style == 1 ) {
                    this.mp3Style = 0;
                    this.mp3StyleButton.setText("播放英文");
            } else if( mp3Style == 2 ) {
                    this.mp3Style = 2;
                    this.mp3StyleButton.setText("随机播放");
            }
            this.prefs = new PreferenceStore(this);
            this.versionId = prefs.getString("versionId");
            this.gradeId = prefs.getString("gradeId");
            this.unitId = prefs.getString("unitId");
            MyApplication.getInstance();
            MyApplication.getUserId();
            
            // listType 0 loads records from module "1" and listType 1 from module "3"; any other
            // value loads nothing, so auto playback never gets scheduled.
            if( this.listType == 0 ) {
                this.loadPracticeRecords("1");
            } else if( this.listType == 1 ) {
                 this.loadPracticeRecords("3");
            }
            // 音频从外部存储获取的方法
            this.initMp3Directory();
            // The countdown starts at the full wait so that a resume before any clip has finished
            // shows a sensible value.
            this.remainingTime = this.waitTimeMillis;
            // Auto mode advances by itself, so the replay button is hidden.
            if( this.testMode == 0 ) {
                if( this.replayButton.getVisibility() == View.VISIBLE ) {
                    this.replayButton.setVisibility(View.GONE);
                }
            }
            // 初始化显示遍数

            if( this.testMode == 1 ) {
                this.playTimesButton.setBackgroundResource(R.drawable.play_control_selected);
                this.playTimesButton.setEnabled(false);
                this.waitTimeButton.setBackgroundResource(R.drawable.play_control_selected);
                this.waitTimeButton.setEnabled(false);
                if( this.modeLayout.getVisibility() == View.VISIBLE ) {
                    this.modeLayout.setVisibility(View.GONE);
                }
                if( this.playProgressText.getVisibility() == View.VISIBLE ) {
                    this.playProgressText.setVisibility(View.INVISIBLE);
                }
            } else {
                this.playProgressText.setText("正在播放第" + this.currentPlayRound + "/" + this.playTimes + "遍");
            }
            // Sort first, so that levelMap and the play order both reflect the sorted list.
            kwtxManager.sortByLevel(kwtxList, listType);
            for( int i = 0; i < this.kwtxList.size(); i++ ) {
                Log.d("info", "kwtx--level:" + this.kwtxList.get(i).getLevel());
                // The key is the item's id for the current list type, the same id checkAnswer
                // matches against questionData and basicInfoList.
                if( this.listType == 0 ) {
                    this.levelMap.put(this.kwtxList.get(i).get_txId(), this.kwtxList.get(i).getLevel());
                } else if( this.listType == 1 ) {
                    this.levelMap.put(this.kwtxList.get(i).getJzId(), this.kwtxList.get(i).getLevel());
                }
            }
            // 初始化键盘
            RelativeLayout learn1Layout = (RelativeLayout) this.findViewById(R.id.app_root_view);
            // Attaches the app's own input keyboard to the root layout of this screen.
            new InputKeyboard(learn1Layout, this);
    }

    /**
     * Asks whether to end the drill. The help tap that opens it has already paused playback and
     * stopped the session clock, so the continue button has to undo both. The dialog cannot be
     * cancelled, so one of its two buttons must be chosen.
     */
    private void showContinueDialog() {
            // 用于加载整个dialog的样式
            View myView = LayoutInflater.from(this).inflate( R.layout.queren_goon_dislog,
                            null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            final AlertDialog dialog = builder.setView(myView).create();
            dialog.show();

            // 结束答题
            Button queren = (Button) myView.findViewById(R.id.queren);
            // 继续答题
            Button click = (Button) myView.findViewById(R.id.xiugai);

            // 确定结束答题
            queren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            dialog.dismiss();
                            // Ends and uploads; the session clock is already stopped, so the
                            // uploaded duration is the time up to the help tap.
                            finishPractice();
                    }
            });
            click.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                            dialog.dismiss();
                            // Resumes the clip or restarts the wait, the same as tapping the pause
                            // overlay.
                            resumePlayback();

                            // Set before a new CountdownThread starts, otherwise its loop would
                            // exit at once.
                            isCountingDown = true;

                            // isPausing means the pause happened during the answer wait, with the
                            // player reset, so the countdown restarts from the full wait instead
                            // of where it stopped.
                            if( ListenWriteActivity.this.isPausing ) {
                                    remainingTime = waitTimeMillis;
                                    updateCountdownText(remainingTime);
                                    if( ListenWriteActivity.this.countdownThread != null ) {
                                            Log.d("info", "lastTimeThread[goon---end]:"
                                                            + ListenWriteActivity.this.countdownThread.getId());
                                            ListenWriteActivity.this.countdownThread.interrupt();
                                            ListenWriteActivity.this.countdownThread = null;
                                    }
                                    ListenWriteActivity.this.countdownThread = new CountdownThread();
                                    ListenWriteActivity.this.countdownThread.start();
                                    Log.d("info", "lastTimeThread[goon---new]:" + ListenWriteActivity.this.countdownThread.getId());
                            }
                            playProgressText.setText("正在播放第" + currentPlayRound + "/" + playTimes + "遍");
                            // The help tap stopped and nulled the session clock thread, so a new
                            // one is started here.
                            timerRunning = true;
                            if( playThread == null ) {
                                playThread = new ElapsedTimeThread();
                                playThread.start();
                            }
                    }
            });
}

    /**
    * 结束听写，并向web端存数据
    */
    private void finishPractice() {
            // 结束本地计时线程
            this.timerRunning = false;
            if( this.playThread != null ) {
                this.playThread.interrupt();
                this.playThread = null;
            }
            this.uploadPracticeRecord(questionData, ListenWriteActivity.this);
    }

    /**
     * Item waiting to be graded. checkAnswer acts only when this differs from questionIndex, that
     * is, once the index has moved past the item after its last round.
     */
    private int lastQuestionIndex;
    /**
     * Item whose clip is loaded or playing, as an index into kwtxList.
     */
    private int questionIndex;

    /**
    * 检查客户的答案是正确的
    */
    private void checkAnswer() {
            // 用户答案核对
            if( this.lastQuestionIndex != this.questionIndex ) {
                    // The input is read and cleared together, so each typed answer is graded once
                    // and the box is empty for the next item.
                    String submitAnswer = this.answerEdit.getText().toString();
                    this.answerEdit.setText("");
                    Log.i("info", "answer:" + this.kwtxList.get(this.lastQuestionIndex).get_txText());
                    // Only ASCII letters count on both sides, so "It's a pen." and "its a pen"
                    // both reduce to letter runs and spacing or punctuation never matters.
                    String trueAnswer = this.extractLetters(this.kwtxList.get(this.lastQuestionIndex).get_txText());
                    String userAnswer = this.extractLetters(submitAnswer);
                    // String.equals is case-sensitive, so typing "apple" for "Apple" counts as
                    // wrong.
                    if( userAnswer.equals(trueAnswer) ) {
                            // 答案核对正确
                            this.correctCount++;
                            this.correctCountText.setText("正确数 " + this.correctCount + "个");
                            this.practiceRecord.setLevel(100);
                            this.kwtxList.get(this.lastQuestionIndex).setLevel(100);

                            // Integer division after the count goes up, so the total is never zero
                            // here; 2 right and 1 wrong gives 200 / 3 = 66.
                            this.accuracyPercent = (100 * this.correctCount) / (this.wrongCount + this.correctCount);
                            this.accuracyText.setText("正确率 " + this.accuracyPercent + "%");
                            // Every questionData entry whose word id equals the item's id gets the
                            // letters-only answer and a full score.
                            for( int i = 0; i < this.questionData.size(); i++ ) {
                                    String id = "";
                                    if( this.listType == 0 ) {
                                            id = this.kwtxList.get(this.lastQuestionIndex).get_txId();
                                    } else if( this.listType == 1 ) {
                                            id = this.kwtxList.get(this.lastQuestionIndex).getJzId();
                                    }
                                    if( this.questionData.get(i).getWordId().equals(id) ) {
                                            this.questionData.get(i).setUseranswer(userAnswer);
                                            this.questionData.get(i).setScore(100);
                                    }
                            }
                            for( int i = 0; i < this.basicInfoList.size(); i++ ) {
                                    String id = "";
                                    if( this.listType == 0 ) {
                                            id = this.kwtxList.get(this.lastQuestionIndex).get_txId();
                                    } else if( this.listType == 1 ) {
                                            id = this.kwtxList.get(this.lastQuestionIndex).getJzId();
                                    }
                                    if( this.basicInfoList.get(i).getKnowledgeId().equals(id) ) {
                                            // Copies the record level, now 100, onto the matching
                                            // basic-info entry.
                                            this.basicInfoList.get(i).setLevel(this.practiceRecord.getLevel());
                                    }
                            }
                    } else {
                            // 答案核对错误
                            this.wrongCount++;
                            this.wrongCountText.setText("错误数 " + this.wrongCount + "个");
                            // A wrong answer keeps 30% of the level, truncated: a level of 80
                            // becomes 24.
                            this.practiceRecord.setLevel((int) (this.practiceRecord.getLevel() * 0.3));
                            this.kwtxList.get(this.lastQuestionIndex).setLevel((int) (this.practiceRecord.getLevel() * 0.3));
                            this.accuracyPercent = (100 * this.correctCount) / (this.wrongCount + this.correctCount);
                            this.accuracyText.setText("正确率 " + this.accuracyPercent + "%");
                            // 记录错误答案
                            for( int i = 0; i < this.questionData.size(); i++ ) {
                                    String id = "";
                                    if( this.listType == 0 ) {
                                            id = this.kwtxList.get(this.lastQuestionIndex).get_txId();
                                    } else if( this.listType == 1 ) {
                                            id = this.kwtxList.get(this.lastQuestionIndex).getJzId();
                                    }
                                    if( this.questionData.get(i).getWordId().equals(id) ) {
                                            this.questionData.get(i).setUseranswer(userAnswer);
                                            this.questionData.get(i).setScore(0);
                                    }
                            }
                            for( int i = 0; i < this.basicInfoList.size(); i++ ) {
                                    String id = "";
                                    if( this.listType == 0 ) {
                                            id = this.kwtxList.get(this.lastQuestionIndex).get_txId();
                                    } else if( this.listType == 1 ) {
                                            id = this.kwtxList.get(this.lastQuestionIndex).getJzId();
                                    }
                                    if( this.basicInfoList.get(i).getKnowledgeId().equals(id) ) {
                                            this.basicInfoList.get(i).setLevel(this.practiceRecord.getLevel());
                                    }
                            }
                    }
            }
    }

    /**
     * Load the practice records
     *
     * @param moduleId the module ID for which to load records
     */
    private void loadPracticeRecords(String moduleId) {
        GeneralContentRepository contentRepository = new GeneralContentRepository(this);
        contentRepository.getGeneralPractices(moduleId, new GeneralContentRepository.PracticesCallback() {

            @Override
            public void onPracticesLoaded(GeneralPractices practices) {
                List<PracticeRecord> records = new ArrayList<PracticeRecord>();
                // parse the data field
                List<GeneralPractices.Data> datas = practices.getData();
                if( datas != null && datas.size() > 0 ) {
                    // Each record replaces practiceRecord, so only the last one's level remains; a
                    // blank level counts as 0.
                    for( GeneralPractices.Data data : datas ) {
                        practiceRecord = new PracticeRecord();
                        if( !TextUtils.isEmpty(data.getLevel()) ) {
                            practiceRecord.setLevel(Integer.parseInt(data.getLevel()));
                        } else {
                            practiceRecord.setLevel(0);
                        }
                    }
                    // Scheduling happens only when data came back, so an empty result or an error
                    // never starts auto playback.
                    if( ListenWriteActivity.this.testMode == 0 ) {
                        ListenWriteActivity.this.messageHandler.postDelayed(
                                ListenWriteActivity.this.playRunnable, 5 * 1000);
                    }
                }
            }

            @Override
            public void OnHttpError(String error) {
                // Errors only show a toast; nothing is retried.
                if( !TextUtils.isEmpty(error) ) {
                    Toast.makeText(ListenWriteActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void resumePlayback() {
            // When paused during the wait, resuming starts a fresh full-length wait. Only auto
            // mode with a player gets one; with no player yet, the delayed first play begins.
            // Manual mode advances through the next button instead.
            if( this.isPausing || this.mediaPlayer == null ) {
                    Log.d("info", "重开线程");
                    if( this.timerThread != null ) {
                            Log.d("info", "重开线程-end:" + this.timerThread.getId());
                            this.timerThread.interrupt();
                            this.timerThread = null;
                    }
                    if( this.testMode == 0 && this.mediaPlayer != null ) {
                            this.timerThread = new WaitTimerThread();
                            this.timerThread.start();
                            Log.d("info", "重开线程：" + this.timerThread.getId());
                    }
            } else {
                    // The pause came mid-clip, so playback continues from the saved offset.
                    this.mediaPlayer.seekTo(this.pausePosition);
                    this.mediaPlayer.start();
            }
    }

    /**
     * Finds and styles the views. It must run before initData and setListeners, which both use the
     * fields it fills.
     */
    private void initViews() {
            RelativeLayout titleBarMiddleLayout = (RelativeLayout) this.findViewById(R.id.title_bar_layout_middle);
            this.playModeButton = (Button) this.findViewById(R.id.playModeButton);
            this.playTimesButton = (Button) this.findViewById(R.id.playTimesButton);
            this.waitTimeButton = (Button) this.findViewById(R.id.waitTimeButton);
            this.mp3StyleButton = (Button) this.findViewById(R.id.mp3StyleButton);
            
            ImageView backImageView = (ImageView) this.findViewById(R.id.reciteEWorddetail_back);
            ImageView reportImageView = (ImageView) this.findViewById(R.id.suding_myjsd_baogao);
            ImageView finishImageView = (ImageView) this.findViewById(R.id.jiezhi_dictation_queren);
            ImageView refreshImageView = (ImageView) this.findViewById(R.id.shuaxin1);

            this.timeText = (TextView) this.findViewById(R.id.yijieshu_tixingthree);

            this.helpImage = (ImageView) this.findViewById(R.id.listenWrite_backImage);
            LinearLayout titleBarLayout = (LinearLayout) this.findViewById(R.id.title_bar_layout);
            this.accuracyText = (TextView) this.findViewById(R.id.dialog_oneMistake);
            this.correctCountText = (TextView) this.findViewById(R.id.dialog_oneTrue);
            this.wrongCountText = (TextView) this.findViewById(R.id.dialog_oneFalse);
            this.proficiencyText = (TextView) this.findViewById(R.id.familiarityOne);
            this.helpImageView = (ImageView) this.findViewById(R.id.helpImageView);

            TextView title_value = (TextView) this.findViewById(R.id.title_value);
            this.playProgressText = (TextView) this.findViewById(R.id.playProgressText);
            this.proficiencyText = (TextView) this.findViewById(R.id.familiarityOne);
            this.answerEdit = (EditText) this.findViewById(R.id.answerEdit);
            
            this.pausePanel = ( RelativeLayout ) findViewById(R.id.gone_shuyuying_relativelayout);
            this.replayButton = ( Button ) findViewById(R.id.replayButton);
            this.nextButton = ( Button ) findViewById(R.id.nextButton);
            this.waitCountText = ( TextView ) findViewById(R.id.timeTwo);
            this.modeLayout = (LinearLayout) this.findViewById(R.id.jinche_yuyouwubianshiti);
            // Underlines the proficiency text and colors and bolds the answer box text.
            this.proficiencyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            this.answerEdit.setHintTextColor(Color.parseColor("#0fa2ff"));
            this.answerEdit.getPaint().setFakeBoldText(true);
    }

    /**
     * 从字符串中提取英文字母
     * 参数 ：要提取的字符串
     * @return  提取的结果
     */
    private String extractLetters(String text) {
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        Matcher matcher = pattern.matcher(text);
        StringBuffer buffer = new StringBuffer();
        while( matcher.find() ) {
            buffer.append(matcher.group());
        }
        return buffer.toString();
    }

    /**
     * Builds the clip path for the item at questionIndex from mp3Style. Code 0 takes the English
     * clip; code 1 takes the Chinese clip or falls back to English when that name is empty; code 2
     * draws a new randomChannel on each call and then applies the same rules. Any other code
     * returns null.
     */
    private String getAudioPath(int index) {
        String audioPath = null;
        if(this.mp3Style == 0) {
            audioPath = mp3Directory + kwtxList.get(questionIndex).get_txEnMp3();
        } else if(this.mp3Style == 1) {
            if(!TextUtils.isEmpty(kwtxList.get(questionIndex).get_txChMp3())) {
                audioPath = mp3Directory + kwtxList.get(questionIndex).get_txChMp3();
            } else {
                audioPath = mp3Directory + kwtxList.get(questionIndex).get_txEnMp3();
            } 
        } else if(this.mp3Style == 2) {
            // Each call stores a fresh draw in randomChannel, which playNextQuestion reuses when
            // the same item is replayed.
            Random random = new Random();
            randomChannel = random.nextInt(2);
            if(this.randomChannel == 0) {
                audioPath = mp3Directory + kwtxList.get(questionIndex).get_txEnMp3();
            } else if(randomChannel == 1) {
                if(!TextUtils.isEmpty(kwtxList.get(questionIndex).get_txChMp3())) {
                    audioPath = mp3Directory + kwtxList.get(questionIndex).get_txChMp3();
                } else {
                    audioPath = mp3Directory + kwtxList.get(questionIndex).get_txEnMp3();
                }
            }
        }
        return audioPath;
    }

    /**
     * Freezes the drill. It records how long the wait had run and stops the answer countdown and
     * any pending auto-advance. It also marks whether the stop came mid-clip (position saved,
     * isPausing false) or during the wait (player reset, isPausing true), and resumePlayback uses
     * that mark to choose between seeking back and starting a new wait.
     */
    private void pausePlayback() {
            this.isCountingDown = false;
            this.pauseTime = System.currentTimeMillis();
            this.elapsedTime = this.pauseTime - this.lastStartTime;
            Log.i("info", "暂停已消耗的时间：" + this.elapsedTime);

            if( this.mediaPlayer != null ) {
                    // A playing clip can be resumed in place; otherwise the drill was in its
                    // answer wait.
                    if( this.mediaPlayer.isPlaying() ) {
                            this.isPausing = false;
                            Log.d("info", "播放中暂停");
                            this.pausePosition = this.mediaPlayer.getCurrentPosition();
                            this.mediaPlayer.pause();
                    } else {
                            // Resetting during the wait leaves no clip to resume, so
                            // resumePlayback starts a fresh wait and playNextQuestion loads the
                            // next clip.
                            this.mediaPlayer.reset();
                            this.isPausing = true;
                    }
            }

            // Cancels any pending auto-advance; the interrupted thread returns without posting.
            if( this.timerThread != null ) {
                    Log.d("info", "timaThread[pause-and-end]:" + this.timerThread.getId());
                    this.timerThread.interrupt();
                    this.timerThread = null;
            }

            // Interrupting makes the countdown loop break out; isCountingDown is already false as
            // well.
            if( this.countdownThread != null ) {
                    Log.i("info", "lastTimeThread[pause---end]:" + this.countdownThread.getId());
                    this.countdownThread.interrupt();
                    this.countdownThread = null;
            }
    }

    /**
    * 准备当前请求的问题
    */
    private void playCurrentQuestion() {

            // 若第一回答题,状态修该为true
            if( !this.isStarted ) {
                    // Only the first call zeroes the score counters and their labels; replays
                    // later in the drill leave them as they are.
                    this.correctCount = 0;
                    this.wrongCount = 0;
                    this.accuracyPercent = 0;
                    this.correctCountText.setText("正确数 " + this.correctCount + "个");
                    this.wrongCountText.setText("错误数 " + this.wrongCount + "个");
                    this.accuracyText.setText("正确率 " + this.accuracyPercent + "%");
            }
            this.nextButton.setBackgroundResource(R.drawable.jinche_xiayiti);
            this.nextButton.setEnabled(true);
            // 定位当前问题状态
            this.isStarted = true;
            // Drops a pending auto-advance so a replay does not jump ahead while the clip plays.
            if( this.timerThread != null ) {
                    this.timerThread.interrupt();
                    this.timerThread = null;
            }
            // 检查播放器
            if( this.mediaPlayer == null ) {
                    this.mediaPlayer = new MediaPlayer();
            }
            try {
                    // 设置请求的mp3音频播放
                    this.mediaPlayer.reset();
                    this.mediaPlayer.setDataSource(this.getAudioPath(this.questionIndex));
                    Log.i("info", "path-->已接收路径" + this.getAudioPath(this.questionIndex));
                    this.mediaPlayer.prepare();
            } catch( IOException e ) {
                    // A clip that cannot be loaded is skipped by moving straight to the next one.
                    Log.e("info", "设置播放资源时出异常了:" + e);
                    this.playNextQuestion();
            }
            // 开启本地计时线程
            if( this.playThread == null ) {
                this.timerRunning = true; 
                this.playThread = new ElapsedTimeThread();
                this.playThread.start();
            }
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                            mediaPlayer.start();
                            playProgressText.setText("正在播放第" + currentPlayRound + "/" + playTimes + "遍");
                            // Starting a clip clears the countdown text and stops the countdown
                            // thread, because the answer wait only runs after the clip ends.
                            duration = mediaPlayer.getDuration();
                            isCountingDown = true;
                            updateCountdownText(0);
                            if( countdownThread != null ) {
                                    countdownThread.interrupt();
                                    countdownThread = null;
                            }
                            if( practiceRecord != null ) {
                                    Log.d("info", "current--level:" + practiceRecord.getLevel());
                                    proficiencyText.setText("总熟练度:" + practiceRecord.getLevel() + "%");
                            }
                    }
            });
            // 设置播放完了的监听
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                            // One extra second offsets the immediate tick below, so the display
                            // begins at the full wait: with 10000 ms, 11000 minus 1000 shows
                            // "10s".
                            remainingTime = waitTimeMillis + 1000;
                            messageHandler.sendEmptyMessage(MSG_UPDATE_TIME);

                            if( countdownThread != null ) {
                                    countdownThread.interrupt();
                                    Log.i("info", "lastTimeThread[end]:" + countdownThread.getId());
                                    countdownThread = null;

                            }
                            // A new countdown ticks the remaining wait down while the learner
                            // types.
                            countdownThread = new CountdownThread();
                            countdownThread.start();
                            Log.i("info", "lastTimeThread[new]:" + countdownThread.getId());

                            if( ListenWriteActivity.this.timerThread != null ) {
                                    Log.d("info", "timaThread[Completion--end]:" + ListenWriteActivity.this.timerThread.getId());
                                    ListenWriteActivity.this.timerThread.interrupt();
                                    ListenWriteActivity.this.timerThread = null;
                            }

                            // Only auto mode arms the timed advance; in manual mode the next clip
                            // comes from the next or replay button.
                            if( ListenWriteActivity.this.testMode == 0 ) {
                                    timerThread = new WaitTimerThread();
                                    Log.d("info", "timaThread[Completion--new]:" + ListenWriteActivity.this.timerThread.getId());
                                    timerThread.start();
                            }
                            lastStartTime = System.currentTimeMillis();
                    }
            });
    }

    /**
    * 播放下一个问题
    */
    private void playNextQuestion() {
            try {
                    // 准备当前请求
                    this.lastQuestionIndex = this.questionIndex;
                    this.mediaPlayer.reset();
                    this.questionIndex = this.advanceIndex(this.questionIndex);
                    // Grading happens only when advanceIndex moved to a new item, since
                    // checkAnswer compares the two indexes.
                    this.checkAnswer();

                    // With 5 items, moving past index 4 gives 5, so the list is re-sorted and play
                    // starts again at 0.
                    if( this.questionIndex >  this.kwtxList.size() - 1 ) {
                        kwtxManager.sortByLevel(kwtxList, listType);
                        this.questionIndex = 0;
                        this.lastQuestionIndex = 0;
                    }

                    if( this.mp3Style == 0 ) {
                            this.mediaPlayer.setDataSource(this.mp3Directory + this.kwtxList.get(this.questionIndex).get_txEnMp3());
                         } else if( this.mp3Style == 1 ) {
                            if( !TextUtils.isEmpty(this.kwtxList.get(this.questionIndex).get_txChMp3()) ) {
                                    this.mediaPlayer.setDataSource(this.mp3Directory + this.kwtxList.get(this.questionIndex).get_txChMp3());
                            } else {
                                    this.mediaPlayer.setDataSource(this.mp3Directory + this.kwtxList.get(this.questionIndex).get_txEnMp3());
                            }
                    } else if( this.mp3Style == 2 ) {
                            // Same index means a repeat round of the same item, so the language
                            // chosen for the earlier round is kept rather than drawn again.
                            if( this.lastQuestionIndex == this.questionIndex ) {
                                    if( this.randomChannel == 0 ) {
                                            this.mediaPlayer.setDataSource(this.mp3Directory + this.kwtxList.get(this.questionIndex).get_txEnMp3());
                                    } else if( this.randomChannel == 1 ) {
                                            if( !TextUtils.isEmpty(this.kwtxList.get(this.questionIndex).get_txChMp3()) ) {
                                                    this.mediaPlayer.setDataSource(this.mp3Directory + this.kwtxList.get(this.questionIndex).get_txChMp3());
                                            } else {
                                                    this.mediaPlayer.setDataSource(this.mp3Directory + this.kwtxList.get(this.questionIndex).get_txEnMp3());
                                            }
                                    }
                            } else {
                                    this.mediaPlayer.setDataSource(this.getAudioPath(this.questionIndex));
                            }
                    }
                    Log.i("info", "path-->已接收路径" + this.mp3Directory + this.kwtxList.get(this.questionIndex).get_txEnMp3());
                    // Synchronous prepare on the main thread; load errors are only logged, and the
                    // drill stays where it is until the user acts.
                    this.mediaPlayer.prepare();
            } catch( IOException e ) {
                    Log.e("info", "下一题准备时播放异常:" + e);
            }
    }

    /**
    * 立即开始播放下一题
    */
    private void skipToNextQuestion() {
            // 检查听写是否开始
            if( this.isStarted ) {
                    try {
                            // 准备下一步问题
                            if( this.timerThread != null ) {
                                    Log.d("info", "快进下一题-end:" + this.timerThread.getId());
                                    this.timerThread.interrupt();
                                    this.timerThread = null;
                            }
                            ListenWriteActivity.this.currentPlayRound = 1;
                            this.questionIndex++;
                            // lastQuestionIndex still names the item just left and questionIndex
                            // is one ahead, so checkAnswer grades it.
                            this.checkAnswer();
                            if( this.questionIndex > this.kwtxList.size() - 1 ) {
                                    this.questionIndex = 0;
                                    kwtxManager.sortByLevel(kwtxList, listType);
                            }
                            // Brings the indexes level so the same item is not graded again when
                            // its rounds end.
                            this.lastQuestionIndex = this.questionIndex;
                            this.mediaPlayer.reset();
                            this.mediaPlayer.setDataSource(this.getAudioPath(this.questionIndex));
                            Log.i("info", "path-->已接收路径" + this.getAudioPath(this.questionIndex));
                            this.mediaPlayer.prepare();

                    } catch( IOException e ) {
                            Log.e("info", "设置播放资源时出异常了：" + e);
                    }
            }
    }

    /**
    * 将问题索引推进一个
    * @param index 原有问题索引
    * @return 新的问题索引
    */
    private int advanceIndex(final int index) {
            if( this.currentPlayRound >= this.playTimes ) {
                    this.currentPlayRound = 1;
                    return index + 1;
            } else {
                    this.currentPlayRound++;
                    return index;
            }
    }

    /**
    * 更新倒计时文字信息的
    *
    * @param millis
    *            原有倒计时的毫秒数
    */
    private void updateCountdownText(int millis) {
            this.dateHolder.setTime(millis);
            this.secondsText = this.secondFormat.format(this.dateHolder);
            this.waitCountText.setText(this.secondsText + "s");
    }

    /**
     * Every control routes to onClick, which tells them apart by view id.
     */
    private void setListeners() {
            this.playModeButton.setOnClickListener(this);
            this.playTimesButton.setOnClickListener(this);
            this.waitTimeButton.setOnClickListener(this);
            this.mp3StyleButton.setOnClickListener(this);
            this.replayButton.setOnClickListener(this);
            this.helpImageView.setOnClickListener(this);
            this.pausePanel.setOnClickListener(this);
            this.nextButton.setOnClickListener(this);
            this.helpImage.setOnClickListener(this);
    }

    /**
    * 显示一个弹出菜单
    *
    * @param anchorId
    *            :弹出窗口所依据的按钮
    */
    private void showPopupMenu(final int anchorId) {
            int windowWidth = this.getWindowManager().getDefaultDisplay().getWidth();

            View menuView = null;

            switch( anchorId ) {
            case R.id.mp3StyleButton:
            case R.id.shuaxin1:
                    menuView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.test_sound, null);
                    TextView textMp3Style1 = ( TextView ) menuView.findViewById(R.id.soundChina);
                    TextView textMp3Style2 = ( TextView ) menuView.findViewById(R.id.soundEnglish);
                    TextView textMp3Style3 = ( TextView ) menuView.findViewById(R.id.soundChaosuo);
                    textMp3Style1.setOnClickListener(this);
                    textMp3Style2.setOnClickListener(this);
                    textMp3Style3.setOnClickListener(this);
                    break;
            case R.id.playModeButton:
            case R.id.reciteEWorddetail_back:
                    menuView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.test_style, null);
                    TextView testMode1 = ( TextView ) menuView.findViewById(R.id.autoModePlayer);
                    TextView testMode2 = ( TextView ) menuView.findViewById(R.id.manualModePlayer);
                    testMode1.setOnClickListener(this);
                    testMode2.setOnClickListener(this);
                    break;
            case R.id.playTimesButton:
            case R.id.suding_myjsd_baogao:
                    menuView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.menu_waitpaly, null);
                    TextView playTime1 = ( TextView ) menuView.findViewById(R.id.onePaly);
                    TextView playTime2 = ( TextView ) menuView.findViewById(R.id.twotimes);
                    TextView playTime3 = ( TextView ) menuView.findViewById(R.id.threetimes);
                    playTime1.setOnClickListener(this);
                    playTime2.setOnClickListener(this);
                    playTime3.setOnClickListener(this);
                    break;
            case R.id.waitTimeButton:
            case R.id.jiezhi_dictation_queren:
                    menuView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.menu_waittime, null);
                    TextView waitTime1 = ( TextView ) menuView.findViewById(R.id.wait_tenSecond);
                    TextView waitTime2 = ( TextView ) menuView.findViewById(R.id.wait_fifteenSecond);
                    TextView waitTime3 = ( TextView ) menuView.findViewById(R.id.wait_twentySecond);
                    waitTime1.setOnClickListener(this);
                    waitTime2.setOnClickListener(this);
                    waitTime3.setOnClickListener(this);
                    break;
            default:
                    break;

            }
            // Opening a menu mid-drill pauses it and shows the overlay; the drill resumes only
            // when the overlay is tapped.
            if( this.isStarted && ( this.pausePanel.getVisibility() == View.GONE ) ) {
                    this.showPausePanel();
                    this.pausePlayback();
            }

            // Focusable and outside-touchable with a background drawable, so a tap outside closes
            // the menu.
            this.optionPopup = new PopupWindow(menuView, windowWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.optionPopup.setFocusable(true);
            this.optionPopup.setOutsideTouchable(true);
            this.optionPopup.setBackgroundDrawable(new BitmapDrawable());
            this.optionPopup.setAnimationStyle(R.style.mypopwindow_anim_style);

            // Measures the menu before it is shown so its height can be used for the offset below.
            menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int menuHeight = menuView.getMeasuredHeight();
            switch( anchorId ) {
            case R.id.playModeButton:
                    // A negative y offset of the menu height plus the button height plus 5 px
                    // lifts the drop-down to sit just above the button instead of below it.
                    this.optionPopup.showAsDropDown(this.playModeButton, 0, -menuHeight - this.playModeButton.getHeight() - 5);
                    this.playModeButton.setBackgroundResource(R.drawable.play_control_selected);
                    break;
            case R.id.playTimesButton:
                    this.optionPopup.showAsDropDown(this.playTimesButton, 0, -menuHeight - this.playModeButton.getHeight() - 5);
                    this.playTimesButton.setBackgroundResource(R.drawable.play_control_selected);
                    break;
            case R.id.waitTimeButton:
                    this.optionPopup.showAsDropDown(this.waitTimeButton, 0, -menuHeight - this.playModeButton.getHeight() - 5);
                    this.waitTimeButton.setBackgroundResource(R.drawable.play_control_selected);
                    break;
            case R.id.mp3StyleButton:
                    // The audio-type menu is anchored on the wait button and shifted right by that
                    // button's width.
                    this.optionPopup.showAsDropDown(this.waitTimeButton, this.waitTimeButton.getWidth(), -menuHeight - this.playModeButton.getHeight() - 5);
                    this.mp3StyleButton.setBackgroundResource(R.drawable.play_control_selected);
                    break;
            default:
                    break;

            }

            // Closing the menu returns the control's background from the highlighted state to the
            // normal one.
            this.optionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                            switch( anchorId ) {
                            case R.id.playModeButton:
                                    ListenWriteActivity.this.playModeButton.setBackgroundResource(R.drawable.play_control_pressed);
                                    break;
                            case R.id.playTimesButton:
                                    ListenWriteActivity.this.playTimesButton.setBackgroundResource(R.drawable.play_control_pressed);
                                    break;
                            case R.id.waitTimeButton:
                                    ListenWriteActivity.this.waitTimeButton.setBackgroundResource(R.drawable.play_control_pressed);
                                    break;
                            case R.id.mp3StyleButton:
                                    ListenWriteActivity.this.mp3StyleButton.setBackgroundResource(R.drawable.play_control_pressed);
                                    break;
                            default:
                                    break;
                            }
                    }
            });
    }

    /**
    * 下载资源文件
    *
    * @param fileName 文件名
    * @param type     资源类型
    */
    @SuppressLint("SdCardPath")
    private void downloadResource(String fileName, int type) {
            String localPath;
            if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
                    localPath = ResourceDirs.getExternalDir(this.requiredStorageBytes);
                    if( localPath.equals("NO_PATH") ) {
                            Toast.makeText(getApplicationContext(), "sd卡不可用", Toast.LENGTH_SHORT).show();
                    } else {
                            localPath = localPath + "Resource/";
                    }
            } else {
                    localPath = ResourceDirs.getInternalDir(this.requiredStorageBytes);
                    if( localPath.equals("TOO_SMART") ) {
                            Toast.makeText(getApplicationContext(), "存储空间不足", Toast.LENGTH_SHORT).show();
                    } else {
                            localPath = localPath + "Resource/";
                    }
            }
            String url = "http://media.example/";
            if( type == 0 ) {
                    url = "http://media.example/" + "book/";
            } else if( type == 1 ) {
                    url = "http://media.example/" + "expand/";
            } else if( type == 2 ) {
                    url = "http://media.example/book/jztx/" + this.versionId + "/";
            }
            // 按文件类型拼接下载地址和本地保存路径
            boolean isImage = fileName.indexOf(".jpg") != -1 || fileName.indexOf(".bmp") != -1 || fileName.indexOf(".png") != -1;
            boolean isAudio = fileName.indexOf(".mp3") != -1 || fileName.indexOf(".mwa") != -1 || fileName.indexOf(".mav") != -1;
            // Types 0 and 1 add an "images/" or "mp3/" folder to both the local path and the
            // remote address; names with neither extension go straight into the root folders.
            if( type == 0 || type == 1 ) {
                    if( isImage ) {
                            localPath = localPath + "images/";
                            url = url + "images/";
                    } else if( isAudio ) {
                            localPath = localPath + "mp3/";
                            url = url + "mp3/";
                    }
            } else if( type == 2 ) {
                    if( isImage ) {
                            localPath = localPath + "images/";
                            url = url + "images/";
                    } else if( isAudio ) {
                            localPath = localPath + "mp3/";
                    }
            }
            // Callbacks only post messages, so the dialog and queue are handled on the main
            // thread.
            HttpClient.download(url + fileName, localPath + fileName, new ChecksumCallback<File>() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            messageHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                            super.onLoading(total, current, isDownloading);
                            Message message = Message.obtain();
                            message.what = MSG_DOWNLOAD_PROGRESS;
                            // Percent of the current file: 512 of 2048 bytes gives 25.
                            message.arg1 = (int) (current * 100L / total);
                            messageHandler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(File file) {
                            super.onSuccess(file);
                            messageHandler.sendEmptyMessage(MSG_DOWNLOAD_NEXT);
                    }
            });
    }

    /**
     * The single main-thread handler that every worker thread, timer and download callback posts
     * to.
     */
    private Handler                messageHandler  = new MessageHandler(this);
    /**
     * Message codes handled by MessageHandler: clip advance, delayed start, session clock tick,
     * countdown tick, download start, mobile-network prompt, and download success, error and
     * progress.
     */
    private static final int       MSG_PLAY_NEXT   = 10;
    private static final int       MSG_POST_DELAYED_PLAY   = 400;
    private static final int       MSG_ELAPSED_TIME   = 300;
    private static final int       MSG_UPDATE_TIME = 200;
    private static final int       MSG_START_DOWNLOAD = 0;
    private static final int       MSG_MOBILE_TIP = 1;
    private static final int       MSG_DOWNLOAD_NEXT    = 100;
    private static final int       MSG_DOWNLOAD_ERROR    = 101;
    private static final int       MSG_DOWNLOAD_PROGRESS = 102;
    /**
     * Static monitor shared by every instance; the continue button of the mobile-network prompt
     * notifies one thread waiting on it.
     */
    private static Object continueLock = new Object();
    /**
    * 用于倒计时的秒数格式
    */
    private SimpleDateFormat       secondFormat    = new SimpleDateFormat("ss");
    
    /**
     * Static nested class that holds the activity weakly, so queued messages do not hold it
     * strongly. Every case reads and changes the activity's fields directly.
     */
    private static class MessageHandler extends Handler {

            private WeakReference<ListenWriteActivity> activityHolder;

            public MessageHandler(ListenWriteActivity activity) {
                this.activityHolder = new WeakReference<ListenWriteActivity>(activity);
            }

            @Override
            public void handleMessage(Message msg) {
                    ListenWriteActivity activity = this.activityHolder.get();
                    switch( msg.what ) {
                    // The dialog's maximum is the number of items, and MSG_DOWNLOAD_NEXT moves its
                    // main bar.
                    case MSG_START_DOWNLOAD:
                        activity.downloadDialog = new ProgressDialog(activity);
                        activity.downloadDialog.setTitle("文件下载");
                        activity.downloadDialog.setMessage("正在下载,请稍后......");
                        activity.downloadDialog.setMax(activity.kwtxList.size());
                        activity.downloadDialog.setIndeterminate(false);
                        activity.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        activity.downloadDialog.show();
                        break;
                    // Only the continue button wakes the waiting thread; cancel just closes the
                    // prompt.
                    case MSG_MOBILE_TIP:
                    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                		builder.setTitle("提示");
                		builder.setMessage("您正在使用移动网络，是否继续？");
                		builder.setCancelable(false);
                		builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                			@Override
                				public void onClick(DialogInterface dialog, int which) {
                					synchronized( continueLock ) {
    			               		continueLock.notify();
										}
                			}
                		});
                		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                			@Override
                				public void onClick(DialogInterface dialog, int which) {
                				}
                		});
                		//显示一个Dialog
                		builder.show();
                		break;
                    // Removes the finished file and sets progress to files done: a maximum of 10
                    // with 7 left shows 3.
                    case MSG_DOWNLOAD_NEXT:
                        if( activity.downloadQueue.size() > 0 ) {
                            activity.downloadQueue.remove(0);
                        }
                        activity.downloadDialog.setProgress(activity.downloadDialog.getMax() - activity.downloadQueue.size());
                        if( activity.downloadQueue.size() > 0 ) {
                            activity.downloadResource(activity.downloadQueue.get(0).getName(), activity.downloadQueue.get(0).getId());
                        } else {
                            activity.downloadDialog.cancel();
                            if( activity.testMode == 0 ) {
                                    activity.messageHandler.postDelayed(activity.delayedPlayRunnable, 5 * 1000);
                            }
                        }
                        break;
                    // The head is not removed, so the failed file is fetched again.
                    case MSG_DOWNLOAD_ERROR:
                        activity.downloadFailCount++;
                        if( activity.downloadQueue.size() > 0 ) {
                            activity.downloadResource(activity.downloadQueue.get(0).getName(), activity.downloadQueue.get(0).getId());
                        } else {
                            activity.downloadDialog.cancel();
                        }
                        if( activity.downloadFailCount > 3 ) {
                            activity.downloadDialog.cancel();
                            Toast.makeText(activity.getApplicationContext(), "网络异常,请检查后重试.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case MSG_DOWNLOAD_PROGRESS:
                        activity.downloadDialog.setSecondaryProgress(msg.arg1);
                        break;
                    // One tick per second from ElapsedTimeThread. elapsedMillis grows in whole
                    // seconds from zero, so the equality test matches exactly once, at the
                    // five-minute mark.
                    case MSG_ELAPSED_TIME:
                        activity.elapsedMillis += 1000;
                        activity.timeText.setText(activity.minuteSecondFormat.format(new Date(activity.elapsedMillis)));
                        if( activity.elapsedMillis == 5 * 60 * 1000 ) {
                            if(activity.mediaPlayer.isPlaying()) {
                                    // Playing at the limit: grace is the clip length plus a 9
                                    // second margin, so a 3000 ms clip gives 12000 and the drill
                                    // ends at 312000 ms.
                                    activity.extraTimeMillis = activity.mediaPlayer.getDuration() + 10 * 1000 - 1000;
                            } else {
                                    // Waiting at the limit: grace is the countdown's displayed
                                    // seconds, so "07" gives 7000 ms; "00" ends the drill at once.
                                    activity.extraTimeMillis = Integer.parseInt(activity.secondsText) * 1000;
                            }
                            Log.e("info", "extTime = " + activity.extraTimeMillis);
                        }
                        // 超时结束听写
                        if( activity.elapsedMillis >= activity.extraTimeMillis + 5 * 60 * 1000 ) {
                            activity.finishPractice();
                        }
                            break;
                    case MSG_PLAY_NEXT:
                        activity.playNextQuestion();
                        break;
                    case MSG_UPDATE_TIME:
                        // Takes one second off the answer countdown and redraws it.
                        activity.remainingTime -= 1000;
                        activity.updateCountdownText(activity.remainingTime);
                        break;
                    case MSG_POST_DELAYED_PLAY:
                        activity.playCurrentQuestion();
                        break;
                    default:
                        break;
                    }

            }
    }

    /**
     * Starts the first clip after downloads finish; posted with a five-second delay.
     */
    private Runnable delayedPlayRunnable = new Runnable() {
        @Override
        public void run() {
            playCurrentQuestion();
        }
    };

    /**
     * 延时开始播放
     */
    private Runnable                   playRunnable            = new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                            messageHandler.sendEmptyMessage(MSG_POST_DELAYED_PLAY);
                                                                    }
                                                            };

    /**
     * True when the drill was paused during the answer wait and the player was reset;
     * WaitTimerThread clears it when it starts.
     */
    private boolean isPausing;
    /**
     * Session time in milliseconds, advanced a second per tick; drives the time label, the time
     * limit and the uploaded duration.
     */
    private long elapsedMillis;

    /**
     * 用于计时
     */
    class ElapsedTimeThread extends Thread {
            @Override
            public void run() {
                    while( ListenWriteActivity.this.timerRunning ) {
                            try {
                                    Thread.sleep(1000);
                                    messageHandler.sendEmptyMessage(MSG_ELAPSED_TIME);
                            } catch( InterruptedException e ) {
                                    e.printStackTrace();
                            }
                    }
            }
    }

    /**
     * 用于答案核对时倒计时
     */
    class CountdownThread extends Thread {
            @Override
            public void run() {
                    while( isCountingDown ) {
                            try {
                                    sleep(997);
                                    messageHandler.sendEmptyMessage(MSG_UPDATE_TIME);
                            } catch( InterruptedException e ) {
                                    Log.e("info", "InterruptedException--lastTimeThread");
                                    e.printStackTrace();
                                    break;
                            }
                    }
            }
    }

    /**
     * 用于提交是等待的间隔
     */
    class WaitTimerThread extends Thread {
        @Override
        public void run() {
            Log.v("info", "计时子线程在运行");
            if( isPausing ) {
                try {
                    isPausing = false;
                    Thread.sleep(waitTimeMillis);
                } catch( InterruptedException ex ) {
                    Log.e("info", "InterruptedException--0");
                    ex.printStackTrace();
                    return;
                }
                Log.v("info", "isPausing--0:" + isPausing);
                messageHandler.sendEmptyMessage(MSG_PLAY_NEXT);
            } else {
                try {
                    Thread.sleep(waitTimeMillis);
                } catch( InterruptedException e ) {
                    Log.e("info", "InterruptedException--1");
                    e.printStackTrace();
                    return;
                }
                Log.v("info", "isPausing--1:" + isPausing);
                messageHandler.sendEmptyMessage(MSG_PLAY_NEXT);
            }
        }
    }

    @Override
    public void onClick(final View view) {
           switch( view.getId() ) {
           case R.id.playModeButton:
           case R.id.playTimesButton:
           case R.id.waitTimeButton:
           case R.id.mp3StyleButton:
                   this.showPopupMenu(view.getId());
                   break;
           case R.id.replayButton:
                   // Replays the current item from the start without grading or changing the
                   // round; in manual mode it is the way to play a clip.
                   this.playCurrentQuestion();
                   break;
           case R.id.gone_shuyuying_relativelayout:
                   // Tapping the overlay resumes: the same steps as the continue button of
                   // showContinueDialog, except the session clock, which a menu pause leaves
                   // running.
                   if( this.pausePanel.getVisibility() == View.VISIBLE ) {
                           this.pausePanel.setVisibility(View.GONE);
                           this.resumePlayback();
                           this.isCountingDown = true;
                           
                           if( this.isPausing ) {
                                   this.remainingTime = this.waitTimeMillis;
                                   this.updateCountdownText(this.remainingTime);
                                   if( this.countdownThread != null ) {
                                           Log.d("info", "lastTimeThread[goon---end]:" + this.countdownThread.getId());
                                           this.countdownThread.interrupt();
                                           this.countdownThread = null;
                                   }
                                   this.countdownThread = new CountdownThread();
                                   this.countdownThread.start();
                                   Log.d("info", "lastTimeThread[goon---new]:" + this.countdownThread.getId());
                           }
                           this.playProgressText.setText("正在播放第" + this.currentPlayRound + "/" + this.playTimes + "遍");
                   }
                   break;
           case R.id.nextButton:
                   this.skipToNextQuestion();
                   break;
           case R.id.helpImageView:
                   // No player means no clip has played yet, so there is nothing to end.
                   if( this.mediaPlayer == null ) {
                           Toast.makeText(ListenWriteActivity.this, "您还没有开始练习！", Toast.LENGTH_SHORT).show();
                           return;
                   }
                   if( this.listType == 1 ) {
                           // Before the five-minute mark the learner is asked to confirm; the
                           // drill is paused and the clock stopped while the dialog shows. Both
                           // list types behave the same.
                           if( this.elapsedMillis < 5 * 60 * 1000 ) {
                                   this.showContinueDialog();
                                   this.pausePlayback();
                                   this.timerRunning = false;
                                   if( this.playThread != null ) {
                                           this.playThread.interrupt();
                                           this.playThread = null;
                                   }
                           }
                   } else if( this.listType == 0 ) {
                           if( this.elapsedMillis < 5 * 60 * 1000 ) {
                                   this.showContinueDialog();
                                   this.pausePlayback();
                                   this.timerRunning = false;
                                   if( this.playThread != null ) {
                                           this.playThread.interrupt();
                                           this.playThread = null;
                                   }
                           }
                   }
                   break;
           case R.id.autoModePlayer:
                   this.playModeButton.setText("自动播放");
                   this.testMode = 0;
                   this.nextButton.setBackgroundResource(R.drawable.jinche_xiayiti);
                   this.nextButton.setEnabled(true);
                   // Once the drill has started, auto mode shows the replay button as disabled.
                   if( this.isStarted ) {
                           this.replayButton.setBackgroundResource(R.drawable.jinche_weizhi_zhongshao_anniu);
                           this.replayButton.setEnabled(false);
                   }
                   if( this.modeLayout.getVisibility() == View.GONE ) {
                       this.modeLayout.setVisibility(View.VISIBLE);
                   }
                   if( this.playProgressText.getVisibility() == View.INVISIBLE ) {
                           this.playProgressText.setVisibility(View.VISIBLE);
                   }
                   this.playTimesButton.setBackgroundResource(R.drawable.play_control_pressed);
                   this.playTimesButton.setEnabled(true);
                   this.waitTimeButton.setBackgroundResource(R.drawable.play_control_pressed);
                   this.waitTimeButton.setEnabled(true);

                   if( this.replayButton.getVisibility() == View.VISIBLE ) {
                           this.replayButton.setVisibility(View.GONE);
                   }

                   // The popup is always open here, because these entries exist only inside it.
                   this.optionPopup.dismiss();
                   break;
           case R.id.manualModePlayer:
                   this.playModeButton.setText("手动播放");
                   this.testMode = 1;
                   this.nextButton.setBackgroundResource(R.drawable.jinche_xiayiti);
                   this.nextButton.setEnabled(true);
                   // Manual mode enables replay; the play-count and wait options are locked
                   // because no timed rounds run.
                   this.replayButton.setBackgroundResource(R.drawable.yuyoutingshuo_dian);
                   this.replayButton.setEnabled(true);
                   if( this.modeLayout.getVisibility() == View.VISIBLE ) {
                       this.modeLayout.setVisibility(View.GONE);
                   }
                   if( this.playProgressText.getVisibility() == View.VISIBLE ) {
                           this.playProgressText.setVisibility(View.INVISIBLE);
                   }
                   this.playTimesButton.setBackgroundResource(R.drawable.play_control_selected);
                   this.playTimesButton.setEnabled(false);
                   this.waitTimeButton.setBackgroundResource(R.drawable.play_control_selected);
                   this.waitTimeButton.setEnabled(false);
                   if( this.replayButton.getVisibility() == View.GONE ) {
                           this.replayButton.setVisibility(View.VISIBLE);
                   }
                   this.optionPopup.dismiss();
                   break;
           // New counts, waits and audio types apply from the next round, wait or clip; nothing
           // playing now is changed.
           case R.id.onePaly:
                   this.playTimesButton.setText("播放一次");
                   this.playTimes = 1;
                   this.optionPopup.dismiss();
                   break;
           case R.id.twotimes:
                   this.playTimesButton.setText("播放两次");
                   this.playTimes = 2;

                   this.optionPopup.dismiss();
                   break;
           case R.id.threetimes:
                   this.playTimesButton.setText("播放三次");
                   this.playTimes = 3;
                   this.optionPopup.dismiss();
                   break;
           case R.id.wait_tenSecond:
                   this.waitTimeButton.setText("等待10秒");
                   this.waitTimeMillis = 10000;
                   this.optionPopup.dismiss();
                   break;
           case R.id.wait_fifteenSecond:
                   this.waitTimeButton.setText("等待15秒");
                   this.waitTimeMillis = 15000;

                   this.optionPopup.dismiss();
                   break;
           case R.id.wait_twentySecond:
                   this.waitTimeButton.setText("等待20秒");
                   this.waitTimeMillis = 20000;

                   this.optionPopup.dismiss();
                   break;
           case R.id.soundChina:
                   this.mp3StyleButton.setText("播放中文");
                   this.mp3Style = 1;

                   this.optionPopup.dismiss();
                   break;
           case R.id.soundEnglish:
                   this.mp3StyleButton.setText("播放英文");
                   this.mp3Style = 0;

                   this.optionPopup.dismiss();
                   break;
           case R.id.soundChaosuo:
                   this.mp3StyleButton.setText("随机播放");
                   this.mp3Style = 2;

                   this.optionPopup.dismiss();
                   break;

           default:
                   break;
           }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_reciteeglishword_listeningwriting);
            this.initViews();
            this.initData();
            this.setListeners();

    }

    @Override
    protected void onDestroy() {
            this.messageHandler.removeCallbacks(this.playRunnable);
            if( this.timerThread != null ) {
                    Log.d("info", "timaThread[destory-end]:" + this.timerThread.getId());
                    this.timerThread.interrupt();
                    this.timerThread = null;
            }
            if( this.mediaPlayer != null ) {
                    this.mediaPlayer.stop();
                    this.mediaPlayer.release();
            }
            this.timerRunning = false;
            if( this.playThread != null ) {
                    this.playThread = null;
            }
            if( this.countdownThread != null ) {
                    this.countdownThread.interrupt();
                    this.countdownThread = null;
            }
            super.onDestroy();
    }

    @Override
    protected void onPause() {
            super.onPause();
            this.pausePlayback();
            this.timerRunning = false;
            if( this.playThread != null ) {
                    this.playThread.interrupt();
                    this.playThread = null;
            }
    }

    @Override
    protected void onRestart() {
            super.onRestart();
            this.resumePlayback();
            this.isCountingDown = true;
                    if( this.isPausing ) {
                    this.remainingTime = this.waitTimeMillis;
                    this.updateCountdownText(this.remainingTime);
                    if( this.countdownThread != null ) {
                            Log.d("info", "lastTimeThread[goon---end]:" + this.countdownThread.getId());
                            this.countdownThread.interrupt();
                            this.countdownThread = null;
                    }
                    this.countdownThread = new CountdownThread();
                    this.countdownThread.start();
                    Log.d("info", "lastTimeThread[goon---new]:" + this.countdownThread.getId());
            }
            this.playProgressText.setText("正在播放第" + this.currentPlayRound + "/" + this.playTimes + "遍");
            this.timerRunning = true;
            if( this.playThread == null ) {
                this.playThread = new ElapsedTimeThread();
                this.playThread.start();
            }
    }

    /**
     * Shows a progress dialog and builds the practice record from the answers and the session
     * time, stopping quietly if the record has no local id or its map is empty. It then uploads
     * the record with per-answer test records. Success opens HistoryActivity with the levels, the
     * basic-info list and the counts and closes this screen; failure keeps the screen open.
     */
    public void uploadPracticeRecord(final List<Basis_recite_words> questionData, final Context context) {
            final ProgressDialog dialog = DialogUtils.showProgressDialog(context, "请稍等", "正在上传练习记录");
           
            String lastPractice = DialogUtils.currentTime();
            String points = "0";
            int score = 0;

            ReciteWordPracticeHelper practiceHelper = new ReciteWordPracticeHelper(this);
            // Duration sent is the practice time counted by the elapsed timer, in whole seconds.
            PracticeRecordBean record = practiceHelper.buildPracticeRecord(this.questionData, points, "" + this.elapsedMillis / 1000, lastPractice, score);
            // No local id means no record to send, so only the dialog is closed.
            if( TextUtils.isEmpty(record.getLocalid()) ) {
                    DialogUtils.dismissDialog(dialog);
                    return;
            }
            // convert the practice record bean to a Map for upload
            Map<String, String> recordMap = new ReciteWordPracticeHelper(this).toRecordMap(record);
            if( recordMap.isEmpty() ) {
                    DialogUtils.dismissDialog(dialog);
                    return;
            }
            String testPoints = "11";
            // Per-answer records are built from the record and the answer list with a fixed point
            // value of "11".
            List<TestRecordBean> testBeans = new ReciteWordPracticeHelper(this).buildTestRecords(record, questionData, testPoints);
            List<Map<String, String>> testMaps = new ReciteWordPracticeHelper(this).toTestRecordMaps(testBeans);
            RecordUploader uploader = new RecordUploader(context);
            uploader.uploadPracticeRecord(recordMap, testMaps, new RecordUploader.UploadRecordCallback() {
                @Override
                public void onSuccess(UploadPracticeRecordBean newpracticeRecordBean) {
                    DialogUtils.dismissDialog(dialog);
                    Toast.makeText(context, "练习记录保存成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ListenWriteActivity.this, HistoryActivity.class);
                    MyMap mm = new MyMap();
                    // The level snapshot travels inside MyMap as a serializable extra, along with
                    // the basic-info list.
                    mm.setMap(levelMap);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", mm);
                    intent.putExtra("BasicInfoList", (Serializable) basicInfoList);
                    // HistoryActivity gets 1 for list type 0 and 2 for list type 1.
                    bundle.putInt("which", listType + 1);
                    bundle.putInt("totalSum", wrongCount + correctCount);
                    bundle.putInt("trueSum", correctCount);
                    intent.putExtras(bundle);
                    // This screen is finished before the history screen starts, so back navigation
                    // does not return to the ended drill.
                    ListenWriteActivity.this.finish();
                    ListenWriteActivity.this.startActivity(intent);
                }

                @Override
                public void onFail(String message) {
                    // The message is shown only when non-empty; the drill stays on screen with its
                    // clock already stopped.
                    if( !TextUtils.isEmpty(message) ) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                    DialogUtils.dismissDialog(dialog);
                }
            });
    }
    
}
