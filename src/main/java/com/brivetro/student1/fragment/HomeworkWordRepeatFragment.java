/*
 * Runs a word read-aloud practice: it loads words through ReciteWordPracticeHelper, shows one word
 * at a time, has ExamAudioPlayer play and record it, and grades each attempt from the score that
 * player reports. The player's onPlayError callback carries the score and recording path. There
 * the word is tagged great, good or bad, the counters and accuracy label are refreshed, and a
 * delayed Handler message 1 moves to the next word. When the list runs out or the close button is
 * pressed, finishPractice stops the timer and audio and hands the words to the helper, whose
 * replies arrive in onResult by type code. currentIndex is the cursor that the audio callback, the
 * Next button and the handler all read, so its value decides which word a late callback may still
 * grade.
 */
package com.brivetro.student1.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.net.callback.DataCallback;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.TextInterpertActivity;
import com.brivetro.student1.entity.Basis_recite_words;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.ConfirmDialog;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.PracticeRecordBean;
import com.brivetro.student1.utils.ReciteWordPracticeHelper;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.UnlimitedTimer;
import com.brivetro.student1.view.ViewRecordWave;

import java.util.ArrayList;
import java.util.List;

//读单词
public class HomeworkWordRepeatFragment  extends Fragment implements View.OnClickListener, ConfirmDialog.OptionListener,
        DataCallback, UnlimitedTimer.TickListener {
    private ImageView closeButton;
    private ImageView resultIcon;
    private TextView levelText;
    private TextView proficiencyText;
    private TextView wordText;
    private TextView meaningText;
    private TextView accuracyText;
    private TextView correctText;
    private TextView pageText;
    private TextView statusText;
    private ViewRecordWave waveView;
    private LinearLayout recordingLayout;
    private Button playModeButton;
    private Button replayButton;
    private Button nextButton;
    private TextView replayVoiceView;
    private RelativeLayout voiceBar;
    /**
     * Position of the shown word in words; advanceWord increments it and finishPractice parks it
     * at 1000, which every index check against words.size() then treats as past the end.
     */
    private int currentIndex;
    /**
     * Copy of currentIndex taken when recording completes, so onPlayError can tell whether its
     * grade still belongs to the word on screen.
     */
    private int judgedIndex;
    private List<Basis_recite_words> words;
    /**
     * Elapsed-time counter started once words arrive; its elapsed value also tells onResume
     * whether the list has been loaded, and stopAndGetElapsed supplies recordId.
     */
    private UnlimitedTimer progress;
    private ExamAudioPlayer voiceRecorder;
    private Handler handler;
    private boolean isPhonetic;
    private Basis_recite_words currentWord;
    private String recordPath;
    /**
     * Last grade from the player, read against the 70 and 89 thresholds; the Next button resets it
     * to 0, so a skipped word grades as bad.
     */
    private int score;
    private ReciteWordPracticeHelper controller;
    private String workType;
    private int recordId;
    private String sessionId;

    /**
     * Per-grade tallies reset on each list load; correctCount and wrongCount below are what feed
     * the accuracy label.
     */
    private int greatCount;
    private int goodCount;
    /**
     * Texts for the save prompt shown in onResult type 0.
     */
    private final String promptTitle = "提示";
    private final String saveQuestion = "是否保存本次练习记录";
    private final String saveLabel = "保存";
    private final String discardLabel = "不保存";
    private final String TAG = "FragmentWordRepeatNew.Fragment";

    /**
     * Flags read from the arguments and passed on to the results screen.
     */
    boolean isSubmitted;
    private boolean isEnded;
    private PracticeRecordBean resultInfo;
    private int correctCount = 0;  // 正确数
    private int wrongCount = 0;    // 错误数
    private int totalCount = 0;    // 总数（用于计算正确率）
    private String scoreLinePercent = ""; //多少分及格分数线
    private PopupWindow popupWindow;
    /**
     * Word data from the arguments, handed to the helper when it is constructed.
     */
    private ArrayList<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> wordDataList;
    /**
     * Binds the views, creates the recorder in the phonetic mode read from the arguments, and
     * installs the audio listener and the advance Handler; it must run after isPhonetic is set, as
     * onCreateView does. The listener only reaches the Handler from a later callback, so creating
     * the Handler afterwards works.
     */
    @SuppressLint("HandlerLeak")
    private void initViews(View view) {
        closeButton = view.findViewById(R.id.iv_close);
        resultIcon = view.findViewById(R.id.iv_result_icon);
        levelText = view.findViewById(R.id.tv_level_text);
        proficiencyText = view.findViewById(R.id.tv_proficiency);
        wordText = view.findViewById(R.id.tv_word_text);
        meaningText = view.findViewById(R.id.tv_meaning);
        accuracyText = view.findViewById(R.id.tv_accuracy);
        correctText = view.findViewById(R.id.tv_correct_count);
        pageText = view.findViewById(R.id.tv_page_info);
        statusText = view.findViewById(R.id.tv_score_text);
        waveView = view.findViewById(R.id.wave_view);
        recordingLayout = view.findViewById(R.id.btn_recording);
        playModeButton = view.findViewById(R.id.btn_play_mode);
        voiceBar = view.findViewById(R.id.voice_ll);
        nextButton = view.findViewById(R.id.btn_next);
        replayButton = view.findViewById(R.id.btn_replay);
        LinearLayout settingsLayout = view.findViewById(R.id.ll_settings);
        replayVoiceView = view.findViewById(R.id.tv_voice3);


        playModeButton.setOnClickListener(this);
        voiceBar.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        replayVoiceView.setOnClickListener(this);

        proficiencyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        voiceRecorder = new ExamAudioPlayer(getActivity(), isPhonetic, "1");
        closeButton.setOnClickListener(new View.OnClickListener() { //关闭
            @Override
            public void onClick(View v) {
                // Closing early still saves: finishPractice stops audio and passes the words
                // graded so far to the helper.
                finishPractice(2);
            }
        });

        voiceRecorder.setPlayListener(new ExamAudioPlayer.ProgressListener() {
            @Override
            public void onProgress(long msec) {
                // The wave view counts down over the msec reported for recording, and onTimeUpdate
                // does the same for playback.
                statusText.setText("正在录音");
                waveView.startCountdown(msec);
            }
            @Override
            public void onCount(int idx) {
                waveView.setWaveInfo(idx);
            }
            @Override
            public void onComplete() {
                statusText.setText("判分中，请等待");
                // The label set here is what isJudging tests, so the two strings must match; the
                // snapshot of currentIndex is checked again when the grade arrives.
                judgedIndex = currentIndex;
            }
            @Override
            public void onTimeUpdate(long msec) {
                statusText.setText("正在播放");
                waveView.startCountdown(msec);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPlayError(int type, String path) {
                // The user has already moved past the graded word with btn_next.
                if (judgedIndex != currentIndex) {
                    return;
                }
                // type is the pronunciation score and path the recorded file; both are stored
                // before the index check below can return.
                score = type;
                recordPath = path;
                recordingLayout.setVisibility(View.GONE);
                replayVoiceView.setVisibility(View.GONE);
                resultIcon.setVisibility(View.VISIBLE);
                // After finishPractice has set currentIndex to 1000, this returns before any word
                // is touched.
                if (currentIndex >= words.size()) {
                    return;
                }
                Basis_recite_words wordItem = words.get(currentIndex); //当前至第多少个单词
                if (TextUtils.isEmpty(path)) {
                    wordItem.setMp3("");
                } else {
                    wordItem.setMp3(path);
                }
                // Grades by score: 95 gives great, 75 gives good, 60 gives bad. Great and good
                // both count as correct, and only great passes true to scoreFromRate.
                if (type > 89) {
                    wordItem.setUseranswer("great");
                    greatCount++;
                    correctCount++;

                    resultIcon.setImageResource(R.drawable.practice_repeat_word_great);
                    wordItem.setQuestionLevel(StringUtils.scoreFromRate(wordItem.getQuestionLevel(), true));
                } else {
                    if (type >= 70 && type <= 89) {
                        wordItem.setUseranswer("good");
                        goodCount++;
                        correctCount++;
                        resultIcon.setImageResource(R.drawable.practice_repeat_word_well);
                        wordItem.setQuestionLevel(StringUtils.scoreFromRate(wordItem.getQuestionLevel(), false));
                    } else if (type < 70) {
                        wordItem.setUseranswer("bad");
                        goodCount++;
                        wrongCount++;
                        resultIcon.setImageResource(R.drawable.practice_repeat_word_bad);
                        wordItem.setQuestionLevel(StringUtils.scoreFromRate(wordItem.getQuestionLevel(), false));
                    }
                }
                wordItem.setScore(type);
                updateScore();
                // 800 ms delay so the result icon stays visible before advanceWord moves on.
                // btn_next uses the same delay; an advance it queued while grading is replaced.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 800);
            }

        });
        //延时切换到下一个单词
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 1 is handled, and each delivered message advances one word.
                if (msg.what == 1) {
                    advanceWord();
                }
            }
        };
    }
    /**
     * Moves the cursor on; when it reaches words.size(), for example index 10 of a 10-word list,
     * the practice ends through finishPractice(1) instead of showing a word.
     */
    private void advanceWord() {
        currentIndex++;
        if (words.size() > currentIndex) {
            showWord();
        } else {
            finishPractice(1);
        }
    }
    private void updateScore() {
        // Accuracy is correct over graded words as a whole percent: 3 correct and 1 wrong give
        // 300/4 = 75. With nothing graded, 0F/0 is NaN, and the int cast yields 0.
        int result = (int) (correctCount * 100F / (wrongCount + correctCount));
        correctText.setText("正确数   " + correctCount +"个");
        accuracyText.setText("正确率  " + result+"%");
    }
    /**
     * 弹出自动/手动播放的选择框
     * */
    @SuppressLint("ClickableViewAccessibility")
    private void showPlayModePopup(int src) {
        // Builds the auto/manual chooser; both choices report to onClick through this fragment.
        View popupView = null;
        if (src == R.id.btn_play_mode || src == R.id.iv_play_mode) {
            popupView = LayoutInflater.from(getActivity()).inflate(R.layout.ts_select_type_popup, null);
            TextView autoPlay = popupView.findViewById(R.id.tv_auto_play);
            TextView manualPlay = popupView.findViewById(R.id.tv_manual_play);
            autoPlay.setOnClickListener(this);
            manualPlay.setOnClickListener(this);
        }

        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popup_anim_style);

        // measure(0, 0) uses unspecified specs, so the popup's natural height is known before it
        // is shown.
        popupView.measure(0, 0);

        int height = popupView.getMeasuredHeight();
        if (src ==R.id.btn_play_mode) {
            // A negative y offset lifts the popup above the button: with a 200 px popup and a 60
            // px button the offset is -265, so the popup ends 5 px above the button's top. The
            // button's background flips while the popup is open and is restored in the dismiss
            // listener.
            popupWindow.showAsDropDown(playModeButton, 0, -height - playModeButton.getHeight() - 5);
            playModeButton.setBackgroundResource(R.drawable.practice_play_mode_top);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onDismiss() {

                if (src==R.id.btn_play_mode) {
                    playModeButton.setBackgroundResource(R.drawable.practice_play_mode_bottom);
                }
            }
        });

    }

    /**
     * 0 is auto mode, where showWord starts play-and-record at once; 1 is manual, where the user
     * starts recording with tv_voice3 and moves on with btn_next.
     */
    private int playMode = 0;
    /**
     * Displays the word at currentIndex and, in auto mode, starts the player; callers must keep
     * currentIndex below words.size(), as advanceWord and onResume check.
     */
    private void showWord() {

        recordingLayout.setVisibility(View.VISIBLE);
        resultIcon.setVisibility(View.GONE);
        pageText.setText((currentIndex + 1) + " / " + words.size());
        
        currentWord = words.get(currentIndex);
        // Proficiency is truncated to a whole percent, so 67.8 shows as 67%.
        proficiencyText.setText("熟练度：" + (int) currentWord.getQuestionLevel() + "%");
        

        
        // Phonetic mode shows a UK line and a US line, each falling back to the plain word when
        // its transcription is empty, and hides the meaning.
        if (isPhonetic) {
            if (!TextUtils.isEmpty(currentWord.getPhoneticEn()) && TextUtils.isEmpty(currentWord.getPhoneticAm())) {
                wordText.setText("英式：" + currentWord.getPhoneticEn() + "\n" + "美式：" + currentWord.getWordText());
            } else if (TextUtils.isEmpty(currentWord.getPhoneticEn()) && !TextUtils.isEmpty(currentWord.getPhoneticAm())) {
                wordText.setText("英式：" + currentWord.getWordText() + "\n" + "美式：" + currentWord.getPhoneticAm());
            } else if (!TextUtils.isEmpty(currentWord.getPhoneticEn()) && !TextUtils.isEmpty(currentWord.getPhoneticAm())) {
                wordText.setText("英式：" + currentWord.getPhoneticEn() + "\n" + "美式：" + currentWord.getPhoneticAm());
            } else if (TextUtils.isEmpty(currentWord.getPhoneticEn()) && TextUtils.isEmpty(currentWord.getPhoneticAm())) {
                wordText.setText("英式：" + currentWord.getWordText() + "\n" + "美式：" + currentWord.getWordText());
            }
            meaningText.setVisibility(View.GONE);
        } else {
            wordText.setText(currentWord.getWordText());
            meaningText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(currentWord.getMeaningtext())) {
            meaningText.setText("");
        } else {
            meaningText.setText(currentWord.getMeaningtext());
        }

        if (playMode == 0) {
            replayButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            recordingLayout.setVisibility(View.VISIBLE);
            replayVoiceView.setVisibility(View.GONE);
            // The player gets the voice path, text and id to play and then record; its listener
            // drives the rest of the word's flow.
            voiceRecorder.startExerciseLearnWords(currentWord.getVoicepath(), currentWord.getWordText(), currentWord.getWordId());
        } else {
            recordingLayout.setVisibility(View.GONE);
            replayVoiceView.setVisibility(View.VISIBLE);

            // Manual mode stops any audio still running from the previous word and waits for a
            // button.
            voiceRecorder.stop();

            replayButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);

        }
    }
    @Override
    public void onTick(int seconds) {
        // Shows the running practice time on each tick.
        levelText.setText(StringUtils.formatDuration(seconds));
    }

    @Override
    public <T> void onListLoaded(List<T> list, int type) {
        // Type 0 carries the word list; it resets the cursor and the great/good tallies and starts
        // the timer before showing the first word.
        if (type == 0) {
            words = (List<Basis_recite_words>) list;
            progress.start();
            currentIndex = 0;
            greatCount = 0;
            goodCount = 0;
            updateScore();
            showWord();
        }
    }
    /**
     * Ends the session: stops audio, freezes the cursor, keeps the elapsed time as recordId and
     * the current time as sessionId, then asks the helper to save the words. Those two values are
     * sent on when the record is saved in onFirstClick.
     */
    public void finishPractice(int id) {
        voiceRecorder.stop();
        // Set past the end so that a late grading callback returns without scoring a word. This
        // holds for lists of up to 1000 words. It also stops onResume from showing a word again.
        currentIndex = 1000;
        recordId = progress.stopAndGetElapsed();
        sessionId = StringUtils.currentTime();;
        controller.saveRecordsAsync(words);
    }
    //判断是否处在判分阶段
    public boolean isJudging(){
        // Grading state is read from the status label and is true only while it holds the text set
        // in onComplete; recording, playing or any other status counts as not grading.
        String caseStr = statusText.getText().toString();
        switch (caseStr){
            case "判分中，请等待":
                return true;
            default:
                return false;
        }
    }
    @Override
    public void onSecondClick(int id) {
        // The dialog's second option leaves without saving the record.
        getActivity().finish();
    }

    @Override
    public void onSelect(int id) {

    }

    @Override
    public <T> void onAnswer(T list, int type) {
        // Type 1 ends submission: the message is toasted and the host activity closes.
        if (type == 1) {
            StringUtils.showAppToast(getActivity(), (String) list);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the results screen opened in onResult type 2. Result code 2 submits the
        // homework with the isNeedShow extra, which is false when no data comes back; any other
        // result closes the activity.
        if (requestCode == 1) {
            if (resultCode == 2) {
                boolean r = false;
                if(data!= null){
                    r = data.getExtras().getBoolean("isNeedShow",false);
                }
                controller.submitHomework(workType, r);
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_replay:
                // Replays the word through startLearnWords after stopping current audio; unlike
                // tv_voice3, it does not pass the word id.
                recordingLayout.setVisibility(View.GONE);
                replayVoiceView.setVisibility(View.VISIBLE);

                voiceRecorder.stop();
                voiceRecorder.startLearnWords(currentWord.getVoicepath(), currentWord.getWordText());

                break;
            case R.id.btn_play_mode:

                showPlayModePopup( v.getId());
                break;
            case R.id.tv_auto_play:
                // Switching to auto stops audio and shows the current word again, which starts
                // play-and-record for it right away.
                voiceRecorder.stop();
                playModeButton.setText("自动播放");
                playMode = 0;
                nextButton.setVisibility(View.GONE);
                replayButton.setVisibility(View.GONE);
                recordingLayout.setVisibility(View.VISIBLE);
                replayVoiceView.setVisibility(View.GONE);
                showWord();
                popupWindow.dismiss();
                break;
            case R.id.tv_manual_play:
                // Switching to manual stops audio without showing the word again, so the word
                // stays and the user starts recording with tv_voice3.
                voiceRecorder.stop();
                playModeButton.setText("手动播放");
                playMode = 1;
                nextButton.setBackgroundResource(R.drawable.shape_record_bg);
                nextButton.setEnabled(true);
                replayVoiceView.setBackgroundResource(R.drawable.shape_record_bg);
                nextButton.setVisibility(View.VISIBLE);
                replayButton.setVisibility(View.VISIBLE);
                recordingLayout.setVisibility(View.GONE);

                replayVoiceView.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
                break;
            case R.id.tv_voice3:
                // Starts play-and-record for the current word, the same call showWord makes in
                // auto mode.
                recordingLayout.setVisibility(View.VISIBLE);
                replayVoiceView.setVisibility(View.GONE);
                voiceRecorder.stop();
                voiceRecorder.startExerciseLearnWords(currentWord.getVoicepath(), currentWord.getWordText(), currentWord.getWordId());

                break;
            case R.id.btn_next:
                // While grading is in progress the word is not scored here. Only the delayed
                // advance is queued; onPlayError scores the word only if its grade comes first.
                if (isJudging()) {
                    handler.sendEmptyMessageDelayed(1, 800);
                    return;
                }
                // A skip grades with score 0 and no recording, so the word is stored as bad with
                // an empty mp3 and counts as wrong.
                recordPath = "";
                score = 0;

                voiceRecorder.stop();
                recordingLayout.setVisibility(View.GONE);
                replayVoiceView.setVisibility(View.GONE);
                resultIcon.setVisibility(View.VISIBLE);
                if (currentIndex >= words.size()) {
                    return;
                }
                Basis_recite_words wordItem = words.get(currentIndex);
                if (TextUtils.isEmpty(recordPath)) {
                    wordItem.setMp3("");
                } else {
                    wordItem.setMp3(recordPath);
                }
                if (score > 89) {
                    wordItem.setUseranswer("great");
                    greatCount++;
                    correctCount++;

                    resultIcon.setImageResource(R.drawable.practice_repeat_word_great);
                    wordItem.setQuestionLevel(StringUtils.scoreFromRate(wordItem.getQuestionLevel(), true));
                } else {
                    if (score >= 70 && score <= 89) {
                        wordItem.setUseranswer("good");
                        goodCount++;
                        correctCount++;
                        resultIcon.setImageResource(R.drawable.practice_repeat_word_well);
                        wordItem.setQuestionLevel(StringUtils.scoreFromRate(wordItem.getQuestionLevel(), false));
                    } else if (score < 70) {
                        wordItem.setUseranswer("bad");
                        goodCount++;
                        wrongCount++;
                        resultIcon.setImageResource(R.drawable.practice_repeat_word_bad);
                        wordItem.setQuestionLevel(StringUtils.scoreFromRate(wordItem.getQuestionLevel(), false));
                    }
                }
                wordItem.setScore(score);

                updateScore();



                // Same 800 ms delay as after a graded attempt, so the bad icon stays visible
                // before the next word.
                handler.sendEmptyMessageDelayed(1, 800);

                break;

        }
    }

    /**
     * Reads the arguments first, because initViews builds the recorder from isPhonetic; the helper
     * gets this fragment as its callback, and the timer reports ticks to onTick.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ts_fragment_word_repeat_new, null,false);
        Bundle arguments = getArguments();
        workType = arguments.getString("work");
        isPhonetic =  arguments.getBoolean("isPhonetic");
        isSubmitted = arguments.getBoolean("isSubmit");
        isEnded = arguments.getBoolean("isEnd");
        scoreLinePercent = arguments.getString("ScoreLinePer");
        wordDataList = (ArrayList<PracticeTestsBean.InfoBean.TestsBean.WordDataBean>) arguments.getSerializable("PracticeTestsBeanWordData");
        initViews(view);
        controller = new ReciteWordPracticeHelper(getActivity(), this,wordDataList);
        progress = new UnlimitedTimer(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Elapsed time 0 means the list was never loaded, so it is fetched. Later resumes, such as
        // returning from another screen, show the current word again, which in auto mode restarts
        // recording.
        if (progress.getElapsed() == 0) {
            controller.refreshPracticeTests(workType);
        } else if (progress.getElapsed() > 0) {
            if (words != null && words.size() > currentIndex) {
                showWord();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback or recording when the screen is no longer visible.
        voiceRecorder.stop();
    }

    @Override
    public void onFirstClick(int id) {
        // The dialog's first option saves the record with the elapsed time and session time kept
        // by finishPractice.
        controller.savePracticeRecordAsync(words, workType, "" + recordId, sessionId);
    }

    @Override
    public <T> void onResult(T list, int type) {
        // The helper replies here by type: 0 asks whether to save, 1 passes the saved record on
        // for upload, 2 opens the results screen with the returned strings, 3 toasts and closes,
        // and 4 only toasts.
        if (type == 0) {
            new ConfirmDialog(getActivity(), promptTitle, saveQuestion, 1, saveLabel, discardLabel, this).show();
        } else if (type == 1) {
            resultInfo = (PracticeRecordBean) list;
            controller.uploadPracticeRecord(resultInfo, words, getActivity());
        } else if (type == 2) {
            List<String> records = (List<String>) list;
            StringUtils.logInfo(TAG, records.toString());
            // The strings are copied into an array for the intent extras.
            String[] recordArray = new String[records.size()];
            records.toArray(recordArray);
            Intent intent = new Intent(getActivity(), TextInterpertActivity.class);
            totalCount = correctCount + wrongCount; // 更新总数
            int correctRate = 0;
            if (correctCount!=0 || totalCount!=0){
                correctRate = correctCount / totalCount;
            }
            TextInterpertActivity.putDanCiGenDuExtras(intent,workType, recordArray, recordId, isPhonetic, isSubmitted, isEnded, scoreLinePercent);
            // Started for a result with request code 1, which onActivityResult handles.
            startActivityForResult(intent, 1);
        } else if (type == 3) {
            StringUtils.showAppToast(getActivity(), (String) list);
            getActivity().finish();
        } else if (type == 4) {
            StringUtils.showAppToast(getActivity(), (String) list);
        }
    }
}
