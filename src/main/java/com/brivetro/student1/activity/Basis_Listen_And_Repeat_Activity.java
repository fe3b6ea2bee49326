/*
 * Runs a timed word-memory practice session in listen-and-repeat style. It reads the mode, style,
 * word list and basic info from the launching intent, asks the helper to start the practice, and
 * once word-part levels arrive it plays or records the words one at a time through the answer
 * view. currentIndex, testStyle and the shared recorder, timers and handler tie the flow together:
 * each answer, skip, score or timer end calls nextQuestion, which advances the index and calls
 * playCurrentWord until the list runs out. Leaving goes through exitTest, which closes the current
 * word, stops timers and audio and uploads the record, then opens HistoryActivity on success; this
 * happens by exit button, back key, end of list or the five-minute tick in testMode 0.
 */
package com.brivetro.student1.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.BasicInfo;
import com.brivetro.student1.entity.Basis_recite_words;
import com.brivetro.student1.entity.MyMap;
import com.brivetro.student1.entity.QuestionDetailBean;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.brivetro.student1.entity.UserWordpartLevelsBean;
import com.brivetro.student1.utils.PracticeRecordUploader;
import com.brivetro.student1.utils.WordpartLevelsLoader;
import com.brivetro.student1.utils.ExamScorer;
import com.brivetro.student1.utils.ReciteWordPracticeHelper;
import com.brivetro.student1.utils.keyboard.InputKeyboard;
import com.brivetro.student1.utils.PeriodicTimer;
import com.brivetro.student1.utils.UnlimitedTimer;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.PracticeRecordBean;
import com.brivetro.student1.utils.TestRecordBean;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.PermissionUtils;
import com.brivetro.student1.view.MySpinner;
import com.brivetro.student1.view.View_basis_listen_and_repeat;
import com.brivetro.student1.view.InfoDialog;

import app.net.callback.DataCallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 基础记忆
 * 听读模式
 *
 */

public class Basis_Listen_And_Repeat_Activity extends ActivityManager implements DataCallback,
        PeriodicTimer.TimerListener, UnlimitedTimer.TickListener {

    private final String logTag = "Basis_Listen_And_Repeat_Activity.Activity";
    /**
     * Words of the session, read from the intent; currentIndex points into it, and onResult
     * replaces it with the view's answered words.
     */
    private List<Basis_recite_words> questionList;

    /**
     * Filled by the level loader in onListLoaded and passed to the view with every question; null
     * until then.
     */
    private List<UserWordpartLevelsBean.DataBean> wordPartLevels;
    private WordpartLevelsLoader levelLoader;
    private TextView timeView;
    private View_basis_listen_and_repeat listenRepeatView;
    private MySpinner styleSpinner, modeSpinner;
    private Intent intent;
    /**
     * testStyle picks how a word is presented: 3 records the learner's voice, and other values
     * start speechPlayer in testMode 0. The value 4 from the intent means random and is replaced
     * by a draw from 0 to 3; randomStyle mirrors each draw.
     */
    private int testStyle, testMode, randomStyle;
    /**
     * Set only in readIntent when the intent style is 4; after the first draw testStyle no longer
     * holds 4, so nextQuestion and uploadPractice rely on this flag.
     */
    private boolean randomMode = false;
    private int currentIndex;
    private ExamAudioPlayer recorder;
    private List<BasicInfo> basicInfoList;
    /**
     * Counts session seconds and drives onTick; its elapsed value decides whether leaving before
     * 300 seconds needs confirmation.
     */
    private UnlimitedTimer scoreCounter;
    /**
     * Per-word timer whose onFinish submits the answer and, outside style 3, advances; its
     * onLimitedTick shows the countdown.
     */
    private PeriodicTimer speechPlayer;
    private ReciteWordPracticeHelper dataHelper;
    /**
     * Delays the move to the next word after a recording is scored; message 1 calls nextQuestion.
     */
    private Handler handler;
    private boolean firstFocus = true; // 是否第一次获取焦点
    private TextView countText, totalText;
    private TextView nextButton;
    private ImageView exitButton;

    /**
     * 发起退出通知
     */
    private void exitTest() {

        // An unanswered current word is closed before upload, so the record covers it.
        // Non-recording styles submit whatever the view holds, while style 3 stops the recorder
        // and records the word as result 3 and not right.
        if (!listenRepeatView.isAnswered()) {

            if (testStyle != 3) {

                listenRepeatView.submitAnswer();

            } else {

                recorder.stop();
                listenRepeatView.setRecordResult(3);
                listenRepeatView.recordAnswer(false, "30");
            }
        }

        // Timers and audio are stopped before uploading. The field questionList is passed, so
        // uploadPractice's parameter and field are the same list.
        scoreCounter.stopAndGetElapsed();
        speechPlayer.cancelTimer();
        recorder.stop();
        uploadPractice(questionList);
    }

    private void playCurrentWord() {

        Basis_recite_words question = questionList.get(currentIndex);

        // While testStyle still holds the 4 read from the intent, a style is drawn here for the
        // first word and written into testStyle, as nextQuestion does for later words.
        if (testStyle == 4) {
            randomStyle = new Random().nextInt(4);
            testStyle = randomStyle;
        }
        int style = testStyle;

        listenRepeatView.setQuestion(question, testStyle, testMode, wordPartLevels);

        // Style 3 needs microphone permission first. Recording starts only once permission is
        // granted and only in testMode 0, reading currentIndex again at grant time.
        if (style == 3) {
            checkPermission(Manifest.permission.RECORD_AUDIO, "0", new PermissionUtils.PermissionCallback() {
                @Override
                public void onProceed() {
                    permissionHelper.showDeniedDialog();
                }

                @Override
                public void onGranted() {
                    if (testMode == 0) {
                        Basis_recite_words question = questionList.get(currentIndex);
                        recorder.startExerciseLearnWords(question.getVoicepath(), question.getWordText(), question.getWordId());
                    }
                }

                @Override
                public void cancel() {
                    // Refusing the permission ends the activity, since a style-3 word cannot be
                    // recorded without it.
                    finish();
                }
            });
        } else if (style != 3 && testMode == 0) {

            // Styles 1, 11 and 12 pass 1 to calcWidthOrDefault and all others pass 2, so the timer
            // length comes from the word text and this argument; testMode other than 0 starts no
            // timer.
            if (testStyle == 1 || testStyle == 11 || testStyle == 12) {

                speechPlayer.start(StringUtils.calcWidthOrDefault(questionList.get(currentIndex).getWordText(), 1));

            } else {

                speechPlayer.start(StringUtils.calcWidthOrDefault(questionList.get(currentIndex).getWordText(), 2));
            }
        }
    }

    private void initView() {

        countText = findViewById(R.id.tv_bexercise_now);
        totalText = findViewById(R.id.tv_bexercise_past);
        nextButton = findViewById(R.id.tv_listenRepeatNext);
        exitButton = findViewById(R.id.bexercise_back);
        timeView = findViewById(R.id.bexercise_time);
        listenRepeatView = findViewById(R.id.v_bexercise_answer);
        modeSpinner = findViewById(R.id.bexercise_title);
        styleSpinner = findViewById(R.id.bexercise_title2);
        dataHelper = new ReciteWordPracticeHelper(this, this);
        speechPlayer = new PeriodicTimer(this);
        scoreCounter = new UnlimitedTimer(this);
        recorder = new ExamAudioPlayer(this);
        modeSpinner.setItems(dataHelper.getOptionsForMode(1));
        styleSpinner.setItems(dataHelper.getOptionsForMode(2));
        // readIntent has already run, so testMode and testStyle are known for these spinner
        // selections.
        modeSpinner.setSelectItem(testMode);
        styleSpinner.setSelectItem(testStyle);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Leaving before 300 seconds in testMode 0 asks for confirmation first; later, or
                // in other modes, the session uploads at once.
                if (scoreCounter.getElapsed() < 5 * 60 && testMode == 0) { // the exercise time is 5 minutes

                    InfoDialog dialog = new InfoDialog(Basis_Listen_And_Repeat_Activity.this);
                    dialog.showOn(dialog);
                    // The view named messageView gets the confirm label and its click uploads
                    // through exitTest, while titleView only closes the dialog.
                    dialog.messageView.setText("确定");
                    dialog.confirmView.setText("本次练习尚未完成，确认退出？");
                    dialog.messageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // upload the practice
                            exitTest();
                            dialog.dismiss();
                        }
                    });

                    dialog.titleView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            dialog.dismiss();
                        }
                    });

                } else {

                    exitTest();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Outside style 3 the next button submits the current input and moves on. In style
                // 3 an unanswered word has its recording stopped and is marked result 3 before
                // moving on.
                if (testStyle != 3) {

                    listenRepeatView.submitAnswer();
                    nextQuestion();

                } else {
                    if (listenRepeatView.isAnswered()) {
                        nextQuestion();
                    } else {
                        recorder.stopRecord();
                        recorder.stop();
                        listenRepeatView.setRecordResult(3);
                        nextQuestion();
                    }

                }
            }

        });

        listenRepeatView.setOnClickListener(new View_basis_listen_and_repeat.AnswerListener() {
            @Override
            public void onModeChanged(int mode) {

                // Mode 1 skips like the next button but without stopRecord, mode 2 replays the
                // sample audio, and mode 3 restarts recording of the current word.
                if (mode == 1) {  // skip to next word

                    if (testStyle != 3) {

                        listenRepeatView.submitAnswer();
                        nextQuestion();

                    } else {

                        if (listenRepeatView.isAnswered()) {
                            nextQuestion();
                        } else {
                            recorder.stop();
                            listenRepeatView.setRecordResult(3);
                            nextQuestion();
                        }
                    }
                } else if (mode == 2) { // listen current word

                    Basis_recite_words question = questionList.get(currentIndex);
                    recorder.stop();
                    recorder.startLearnWords(question.getVoicepath(), question.getWordText());

                } else if (mode == 3) { // record current word

                    Basis_recite_words question = questionList.get(currentIndex);
                    recorder.stop();
                    recorder.startExerciseLearnWords(question.getVoicepath(), question.getWordText(), question.getWordId());
                }
            }
        });

        // Recorder callbacks drive the waveform display; onPlayError carries the pronunciation
        // score that settles a style-3 word.
        recorder.setPlayListener(new ExamAudioPlayer.ProgressListener() {
            @Override
            public void onProgress(long progress) {
                listenRepeatView.showWaveTime(progress, "正在录音");
            }

            @Override
            public void onCount(int count) {

                listenRepeatView.setWaveInfo(count);
                StringUtils.logInfo(logTag, "声音：" + count);
            }

            @Override
            public void onComplete() {

                listenRepeatView.setWaveText("判分中，请等待");
            }

            @Override
            public void onTimeUpdate(long progress) {
                listenRepeatView.showWaveTime(progress, "正在播放");
            }

            @Override
            public void onPlayError(int score, String msg) {

                // Scores above 89 give result 1 and count as right. Scores from 70 to 89 give
                // result 2 and scores below 70 give result 3, both counted wrong; for example a
                // score of 85 sets result 2 and records not right.
                if (score > 89) {

                    listenRepeatView.setRecordResult(1);
                    listenRepeatView.submitAnswer();
                    listenRepeatView.recordAnswer(true, "30");

                } else if (score >= 70 && score <= 89) {

                    listenRepeatView.setRecordResult(2);
                    listenRepeatView.submitAnswer();
                    listenRepeatView.recordAnswer(false, "30");

                } else if (score < 70) {

                    listenRepeatView.setRecordResult(3);
                    listenRepeatView.submitAnswer();
                    listenRepeatView.recordAnswer(false, "30");
                }

                // In testMode 0 the next word follows 500 ms later through handler message 1.
                // handler is assigned below and is read only when a score arrives.
                if (testMode == 0) {

                    Message msg2= new Message();
                    msg2.what=1;
                    handler.sendEmptyMessageDelayed(1,500);
                }
            }
        });

        handler = new Handler() {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        nextQuestion();
                        break;
                }
            }
        };
        // The keyboard attaches to the answer view; no reference to it is kept.
        new InputKeyboard(listenRepeatView, this);
    }

    private void confirmExit() {

        // Reached after the last word. Before 300 seconds in testMode 0 the learner confirms;
        // otherwise the record uploads directly.
        if (scoreCounter.getElapsed() < 5 * 60 && testMode == 0) { // total practice time is 5 min

            InfoDialog dialog = new InfoDialog(this);
            dialog.showOn(dialog);
            dialog.messageView.setText("确定");
            dialog.confirmView.setText("本次练习已经完成，是否退出？");
            dialog.messageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    exitTest();
                    dialog.dismiss();
                }
            });

            dialog.titleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });

        } else {

            exitTest();
        }
    }

    private void nextQuestion() {

        // The index is advanced first, so the bounds check tests the new position. With 20 words,
        // index 19 plays the last word and index 20 ends the session.
        currentIndex = currentIndex + 1;
        if (questionList.size() > currentIndex) {

            // The counter is 1-based: index 4 shows 5.
            countText.setText(currentIndex + 1 + "");

            // Random sessions draw a fresh style from 0 to 3 for every later word.
            if (randomMode) {

                Random rand = new Random();
                testStyle = rand.nextInt(4);
                randomStyle = testStyle;
            }
            // Audio from the previous word is stopped only when the new style is not 3; for style
            // 3, playCurrentWord starts a new recording after permission.
            if (testStyle != 3) {
                recorder.stop();
            }
            listenRepeatView.reset();
            playCurrentWord();

        } else {

            // After the last word the counter shows 20, and confirmExit decides whether to ask
            // before uploading.
            countText.setText("20");
            confirmExit();
        }
    }

    /**
     * Copies the levels of the practiced words into the matching basic info entries.
     */
    private void updateLevels() {

        // Each basic info entry is matched to practiced words by word id. When several words share
        // an id the last match wins, and entries with no match keep their levels; Math.round turns
        // 2.5 into 3.
        for (int i = 0; i < basicInfoList.size(); i++) {

            String basicInfo = basicInfoList.get(i).getKnowledgeId();

            for (int j = 0; j < questionList.size(); j++) {

                String question = questionList.get(j).getWordId();

                if (question.equals(basicInfo)) {

                    basicInfoList.get(i).setLevel(Math.round(questionList.get(j).getQuestionLevel()));
                    basicInfoList.get(i).setOldLevel(Math.round(questionList.get(j).getQuestionoldLevel()));
                }
            }

        }
    }

    private void readIntent() {


        intent = getIntent();
        intent.getIntExtra("which", 0);
        testMode = intent.getIntExtra("testMode", 0);
        testStyle = intent.getIntExtra("testStyle", 0);
        // The lists are cast without a check. A missing QuestionData extra leaves questionList
        // null, and onListLoaded then finishes with the no-data toast.
        questionList = (List<Basis_recite_words>) intent.getSerializableExtra("QuestionData");
        basicInfoList = (ArrayList<BasicInfo>) intent.getSerializableExtra("BasicInfoList");
        // A style of 4 marks the whole session as random; testStyle keeps 4 until playCurrentWord
        // draws the first style.
        if (testStyle == 4) {
            randomMode = true;

        }
    }

    @Override
    public void onTick(int time) {

        timeView.setText(StringUtils.formatDuration(time));

        // In testMode 0, any tick from 300 to 302 seconds inclusive ends the session with a toast
        // and an upload.
        if (testMode == 0 && time >= 5 * 60 && time <= (5 * 60 + 2)) { // the practice time is 5 min

            StringUtils.showAppToast(this, "本次练习结束");
            exitTest();
        }
    }

    @Override
    public <T> void onListLoaded(List<T> list, int count) {

        if (questionList != null && questionList.size() != 0) {

            StringBuffer sb = new StringBuffer();

            // Ids are trimmed and comma-joined, then the trailing comma is cut off: ids " w1" and
            // "w2" give "w1,w2".
            for (int i = 0; i < questionList.size(); i++) {
                sb.append(questionList.get(i).getWordId().trim() + ",");
            }

            String ids = sb.substring(0, sb.length() - 1).toString(); // the string of question list

            levelLoader.loadWordpartLevels(ids, new WordpartLevelsLoader.WordpartLevelsCallback() {
                @Override
                public void onLoaded(UserWordpartLevelsBean source) {

                    wordPartLevels = source.getData();
                    totalText.setText("/" + questionList.size() + ")");

                    // Count 0 starts the session clock and the first word, while count 1 restarts
                    // from the first word without starting the clock. Other counts only update the
                    // total.
                    if (count == 0) {

                        scoreCounter.start();
                        currentIndex = 0;
                        playCurrentWord();

                    } else if (count == 1) {

                        currentIndex = 0;
                        playCurrentWord();
                    }
                }

                @Override
                public void onError(String msg) {

                    StringUtils.showAppToast(Basis_Listen_And_Repeat_Activity.this, "数据下载失败，请稍候重试");
                    finish();
                }

                @Override
                public void onFinished() {

                }
            });

        } else {

            finish();
            Toast.makeText(getApplication(), "暂无数据", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onLimitedTick(int second) {

        // Shows the seconds left of a 20-second allowance: tick 7 shows 20 - 7 = 13, formatted by
        // twoDigits.
        listenRepeatView.setCorrectRate(StringUtils.twoDigits(20 - second));
    }

    @Override
    public <T> void onAnswer(T data, int count) {

        // Any count other than -100 is treated as a failed load, ending the activity.
        if (count != -100) {

            StringUtils.showAppToast(this, "数据下载失败，请稍候重试");
            finish();
        }
    }

    public void uploadPractice(List<Basis_recite_words> questionList) {

        String entTime = StringUtils.currentTime();
        String recordType = "11";
        // get the practice record
        int which = 0;
        // Random sessions upload as style 4 whatever style the last word had, so they map to
        // record type 1 below.
        int uploadStyle = randomMode ? 4 : testStyle;

        // Style 0 gives type 10, styles 1 and 2 keep the default 11, and style 3 uses which 1 and
        // type 30. Styles 4 to 12 give types 1 to 9 in order and any other value gives 0; for
        // example style 7 gives type 4.
        if (uploadStyle == 0) {

            which = 0;
            recordType = "10";

        } else if (uploadStyle == 1 || uploadStyle == 2) {

            which = 0;

        } else if (uploadStyle == 3) {

            which = 1;
            recordType = "30";

        } else {

            int randStyle = uploadStyle;
            which = 0;

            if (randStyle == 4) {
                recordType = "1";
            } else if (randStyle == 5) {
                recordType = "2";
            } else if (randStyle == 6) {
                recordType = "3";
            } else if (randStyle == 7) {
                recordType = "4";
            } else if (randStyle == 8) {
                recordType = "5";
            } else if (randStyle == 9) {
                recordType = "6";
            } else if (randStyle == 10) {
                recordType = "7";
            } else if (randStyle == 11) {
                recordType = "8";
            } else if (randStyle == 12) {
                recordType = "9";
            } else {
                recordType = "0";

            }
        }


        // The record is built from the field questionList, while the test records use the
        // parameter. An empty local id or an empty record map stops the upload without any
        // message.
        PracticeRecordBean practiceRecord = new ReciteWordPracticeHelper(Basis_Listen_And_Repeat_Activity.this)
                .buildPracticeRecord(this.questionList, "0", "0", entTime, which);

        if (TextUtils.isEmpty(practiceRecord.getLocalid())) {

            return;
        }

        Map<String, String> maps = new ReciteWordPracticeHelper(Basis_Listen_And_Repeat_Activity.this).toRecordMap(practiceRecord);

        if (maps.isEmpty()) {

            return;
        }

        List<TestRecordBean> list1 = new ReciteWordPracticeHelper(Basis_Listen_And_Repeat_Activity.this).buildTestRecords(practiceRecord, questionList, recordType);
        List<QuestionDetailBean> list = listenRepeatView.getQuestionDetails();
        List<Map<String, String>> listMaps = new ReciteWordPracticeHelper(Basis_Listen_And_Repeat_Activity.this).toTestRecordMaps(list1);

        PracticeRecordUploader recordUploader = new PracticeRecordUploader(Basis_Listen_And_Repeat_Activity.this);

        // Builds an array with unquoted keys and raw values for Gson to parse into beans: items
        // (5,1,1) and (8,2,0) give [{word_id:5, item_order:1, is_right:1},{word_id:8,
        // item_order:2, is_right:0}].
        StringBuilder answerJson = new StringBuilder();

        answerJson.append("[");
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            QuestionDetailBean item = list.get(i);
            answerJson.append("{word_id:");
            answerJson.append(item.getWorkId());
            answerJson.append(", item_order:");
            answerJson.append(item.getItem_order());
            answerJson.append(", is_right:");
            answerJson.append(item.getIs_right());
            answerJson.append("}");
            // A comma goes only between items, so none follows the last.
            if (i <listSize-1){
                answerJson.append(",");
            }
        }
        answerJson.append("]");
        String answer = answerJson.toString();
        QuestionDetailBean[] questionDetailBeans = new Gson().fromJson(answer,QuestionDetailBean[].class);
        recordUploader.submitPracticeRecord(maps, listMaps, false, questionDetailBeans,
                new PracticeRecordUploader.UploadCallback() {
                    @Override
                    public void onSuccess(UploadPracticeRecordBean response) {

                        // On success the basic info entries receive the new levels before being
                        // passed to HistoryActivity with which 1 and the view's totals.
                        updateLevels();
                        Toast.makeText(Basis_Listen_And_Repeat_Activity.this, "练习记录保存成功", Toast.LENGTH_SHORT).show();
                        intent = new Intent(); // 传给历史纪录页面相关信息
                        Bundle bundle = new Bundle();
                        bundle.putInt("which", 1);
                        bundle.putInt("totalSum", listenRepeatView.getTotalCount());
                        bundle.putInt("trueSum", listenRepeatView.getRightCount());
                        intent.putExtra("BasicInfoList", (Serializable) basicInfoList); // 基础信息
                        intent.putExtras(bundle);
                        intent.setClass(Basis_Listen_And_Repeat_Activity.this, HistoryActivity.class);
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onFail(String msg) {

                        // A failure keeps this screen open; a message is shown only when
                        // non-empty.
                        if (!TextUtils.isEmpty(msg)) {

                            Toast.makeText(Basis_Listen_And_Repeat_Activity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onFinish() {

        // The per-word timer ran out, so the answer is submitted. Outside style 3 the session
        // moves on, while style-3 words advance through the score callback or the buttons.
        listenRepeatView.submitAnswer();

        if (testStyle != 3) {

            nextQuestion();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basis_listen_repeat);
        // readIntent must precede initView, which selects the spinners from testMode and
        // testStyle. levelLoader must exist before startPractice, whose onListLoaded callback uses
        // it.
        readIntent();
        initView();
        levelLoader = new WordpartLevelsLoader(this);
        new ExamScorer(this);

        dataHelper.startPractice(questionList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scoreCounter.stopAndGetElapsed();
        speechPlayer.cancelTimer();
        // Pending message 1 is removed so a delayed nextQuestion does not run after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        recorder.stop();
        listenRepeatView.reset();
        recorder = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A first back press uploads through exitTest, and the default key handling still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            exitTest();
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Clears the first-focus flag the first time a style-3 session gains focus; no other code
        // here reads it.
        if (hasFocus && firstFocus && testStyle == 3) {

            firstFocus = false;
        }
    }

    @Override
    public void onSelect(int index) {

    }

    @Override
    public <T> void onResult(T data, int which) {

        // data is cast unchecked to a string map. Only type "submit" opens HistoryActivity, while
        // every result finishes this activity.
        Map<String, String> dataMap = (Map<String, String>) data;

        String type = dataMap.get("type");

        if ("submit".equals(type)) {

            // questionList is replaced by the view's answered words. Each id maps to its old level
            // truncated to int, so 2.7 becomes 2.
            questionList = listenRepeatView.getAnsweredWords();
            Map<String, Integer> map = new HashMap<>();

            for (Basis_recite_words word : questionList) {

                map.put(word.getWordId(), (int) word.getQuestionoldLevel());
            }

            intent = new Intent();
            MyMap user_wordpartMap = new MyMap();
            user_wordpartMap.setMap(map);
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", user_wordpartMap);
            bundle.putSerializable("practicedWord", (Serializable) questionList);
            bundle.putInt("which", 1);
            // The reported total is capped at 15: a view total of 18 is sent as 15, while trueSum
            // is not capped.
            int totalCount = listenRepeatView.getTotalCount() > 15 ? 15 : listenRepeatView.getTotalCount();
            bundle.putInt("totalSum", totalCount);
            bundle.putInt("trueSum", listenRepeatView.getRightCount());
            intent.putExtras(bundle);
            intent.setClass(Basis_Listen_And_Repeat_Activity.this, HistoryActivity.class);
            startActivity(intent);

        }
        finish();
    }
}
