/*
 * Shows one vocabulary question at a time for the statuses 0 to 12, each drawing as a text-entry,
 * four-option choice or listen-and-record panel, and keeps running right and wrong counts for the
 * session. The caller passes a word to setQuestion, which picks the status, updates panel
 * visibility and then fills in the question text. Option taps store the picked text through
 * setSelectStyle, while the submit, play and record buttons only send a mode code to the
 * AnswerListener. The caller then calls submitAnswer, which checks the answer and passes the
 * result to recordAnswer; that method updates the counters, the proficiency values and the lists
 * the getters return. The wave view, hint text and result icon are driven from outside through
 * showWaveTime, setWaveText, setWaveInfo and setRecordResult.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.Basis_recite_words;
import com.brivetro.student1.entity.QuestionDetailBean;
import com.brivetro.student1.entity.UserWordpartLevelsBean;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.TestRecordHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 听单词基础练习
 * View
 */
public class View_basis_listen_and_repeat extends LinearLayout {

    /**
     * Chooses the branch in updateQuestionView, updateLayoutVisibility and submitAnswer, and the
     * item order tag given to the word and its detail record, e.g. 6 gives "3".
     */
    private int questionStatus = 0;//题目类型
    /**
     * 0 is the state before answering and 1 the state after submitting. It decides whether the
     * bottom statistics area shows and, for status 3, whether the recording or the play/record
     * buttons are visible; other values leave those views as they were.
     */
    private int subState = 0;//题目内部的小状态

    private ViewHolder viewHolder;//控件集合
    private Basis_recite_words currentWord;  //当前这个对象

    /**
     * Counted only inside recordAnswer. The total answered is rightCount plus wrongCount, which is
     * at least 1 whenever rightRate is computed.
     */
    private int wrongCount = 0;//错误个数
    private int rightCount = 0;//正确个数
    /**
     * Integer percentage, truncated toward zero, e.g. 2 right of 3 gives 200/3 = 66.
     */
    private int rightRate = 0;//正确率
    private boolean paused;

    private AnswerListener listener;
    /**
     * Each scored word is appended once per recordAnswer call, so a word answered twice appears
     * twice. isAnswered checks membership here.
     */
    private List<Basis_recite_words> answeredWords = new ArrayList<>();//已回答的单词集合
    /**
     * One detail per scored answer, in step with answeredWords; the getter hands out this same
     * list.
     */
    private List<QuestionDetailBean> questionDetails = new ArrayList<>();
    /**
     * Rebuilt by submitAnswer for each submission before recordAnswer fills in correctness and
     * levels; recordAnswer creates it only if still null.
     */
    private QuestionDetailBean currentDetail;//当前题目详情
    /**
     * Replaced wholesale by setQuestion and searched by recordAnswer for the record whose item
     * order and word id both match. It may be null, which recordAnswer tolerates.
     */
    private List<UserWordpartLevelsBean.DataBean> userWordLevels = new ArrayList<>();//熟练度集合 单词id+-单词id类型+熟练度+上次测试时间等等

    public View_basis_listen_and_repeat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's children become children of this view; initViews
        // depends on that to find them by id.
        LayoutInflater.from(context).inflate(R.layout.adapter_listen_and_repeat_basis, this, true);
        initViews();
    }

    /**
     * 控件
     */
    private void initViews() {
        // Every later method reads widgets through this holder, so it must be filled before any
        // question is set.
        viewHolder = new ViewHolder();
        viewHolder.questionText = (TextView) findViewById(R.id.question_text);
        viewHolder.levelText = (TextView) findViewById(R.id.level_text_view);
        viewHolder.option1 = (TextView) findViewById(R.id.question_choice_1);
        viewHolder.option2 = (TextView) findViewById(R.id.question_choice_2);
        viewHolder.option3 = (TextView) findViewById(R.id.question_choice_3);
        viewHolder.option4 = (TextView) findViewById(R.id.question_choice_4);

        viewHolder.rateLabel=(TextView) findViewById(R.id.correct_rate_label);//正确率标签
        viewHolder.correctRateText =(TextView) findViewById(R.id.correct_rate);//正确率
        viewHolder.rightCountText=(TextView) findViewById(R.id.right_count);//正确的个数
        viewHolder.wrongCountText=(TextView) findViewById(R.id.wrong_count);//错误的个数
        viewHolder.waveHintText=(TextView) findViewById(R.id.wave_hint);//录音提示

        viewHolder.answerEdit = (EditText) findViewById(R.id.input_word_text);//回答
        viewHolder.submitButton = (Button) findViewById(R.id.submit);//提交
        viewHolder.choiceLayout = (LinearLayout) findViewById(R.id.choice_layout);//选择题区域
        viewHolder.bottomLayout = (LinearLayout) findViewById(R.id.number_result_layout);//下方区域 (正确的数，错误的数，正确率)
        viewHolder.resultArea = (RelativeLayout) findViewById(R.id.result_area);//录音结果的区域
        viewHolder.resultImage = (ImageView) findViewById(R.id.result_image);//录音的图标
        viewHolder.listenLayout = (LinearLayout) findViewById(R.id.listen_layout);//听的layout
        viewHolder.wordText =(TextView) findViewById(R.id.word_text);//单词text
        viewHolder.meaningText =(TextView) findViewById(R.id.meaning_text);//意思text
        viewHolder.recordLayout = (LinearLayout) findViewById(R.id.record_layout);//记录相关layout
        viewHolder.waveView = (ViewRecordWave) findViewById(R.id.wave_view);//录音波形的自定义view
        viewHolder.inputArea = (RelativeLayout) findViewById(R.id.input_area);//输入区域

        viewHolder.playAudioButton = (LinearLayout) findViewById(R.id.play_audio_button);//单词播放图标
        viewHolder.soundRecordButton = (LinearLayout) findViewById(R.id.sound_record_button);//录音图标

        // Only the label's color is set here; its text comes from setCorrectRate.
        viewHolder.rateLabel.setTextColor(Color.parseColor("#207AF7"));
        //选择题
        viewHolder.optionViews = new ArrayList<TextView>();
        viewHolder.optionViews.add(viewHolder.option1);
        viewHolder.optionViews.add(viewHolder.option2);
        viewHolder.optionViews.add(viewHolder.option3);
        viewHolder.optionViews.add(viewHolder.option4);
        // The list position becomes the option index, so the order added above (option1 to
        // option4) maps to indices 0 to 3 in setSelectStyle.
        for (int i = 0; i < viewHolder.optionViews.size(); i++) {
            TextView textView = viewHolder.optionViews.get(i);
            textView.setOnClickListener(new OptionClickListener(i));
        }
        // 提交回答按钮
        viewHolder.submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 means submit. The view does not score anything itself here; the listener
                // is expected to call submitAnswer.
                if (listener != null) {
                    listener.onModeChanged(1);
                }
            }
        });
        //播放单词图标的点击事件
        viewHolder.playAudioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 shows the record button and the hint while hiding the wave view, so the
                // learner can record after hearing the word.
                viewHolder.soundRecordButton.setVisibility(VISIBLE);
                viewHolder.recordLayout.setVisibility(View.VISIBLE);
                viewHolder.waveHintText.setVisibility(View.VISIBLE);
                viewHolder.waveView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onModeChanged(2);
                }
            }
        });
        //录音图标的点击事件
        viewHolder.soundRecordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing changes on screen when no listener is set. Otherwise the view switches
                // to the recording state (wave shown, record button and old result icon hidden)
                // before sending mode 3.
                if (listener != null) {
                    viewHolder.soundRecordButton.setVisibility(View.GONE);
                    viewHolder.recordLayout.setVisibility(View.VISIBLE);
                    viewHolder.waveHintText.setVisibility(View.VISIBLE);
                    viewHolder.waveView.setVisibility(View.VISIBLE);
                    viewHolder.resultImage.setVisibility(View.GONE);
                    listener.onModeChanged(3);
                }
            }
        });

    }

    /**
     * 更新题目的view
     */
    private void updateQuestionView() {

        // The stored level is a float; the cast truncates, e.g. 37.8 shows as 37%.
        viewHolder.levelText.setText("熟练度：" + ((int) currentWord.getQuestionoldLevel()) + "%");

        // Each case fills the text for its status and tags the word with an item order string.
        // submitAnswer sets the same tag on the detail, and recordAnswer uses it to look up the
        // previous proficiency.
        switch (questionStatus) {


            case 0:  // 听中文写英文
                viewHolder.questionText.setText(currentWord.getMeaningtext());
                // Clearing the box stops the previous word's answer from being submitted for this
                // question.
                viewHolder.answerEdit.setText(null);
                // The item order strings used are "1" to "11" and "30"; status 1 and status 2 both
                // use "11".
                currentWord.setItemOrder("10");//选择题和填空题已ITEM_ORDER来标识类型
                break;


            case 1:  // 选中选择中文
            {
                viewHolder.questionText.setText(currentWord.getWordText() + "的中文释义？");
                setSelectStyle(4);
                // Index 0 holds the correct meaning and the distractors follow. The shuffled
                // indices below decide where each entry appears, so the correct answer is not
                // fixed to the first option.
                List<String> options = new ArrayList<String>();
                options.add(currentWord.getMeaningtext());
                options.addAll(currentWord.getInterferenceAnswerList());
                // The loop reads four indices from this result, and each must be a valid position
                // in options. The distractor list therefore has to supply enough entries, or get
                // throws IndexOutOfBoundsException.
                List<Integer> selectIndex = StringUtils.randomSubset(3, 4);//干扰项和答案项 随机
                for (int i = 0; i < viewHolder.optionViews.size(); i++)
                {
                    TextView textView = viewHolder.optionViews.get(i);
                    // Option i shows options at the i-th random index; submitAnswer compares the
                    // picked text with getMeaningtext.
                    String content = options.get(selectIndex.get(i));//随机索引
                    textView.setText(content);
                }
                currentWord.setItemOrder("11");
            }
            break;
            case 2:   //看音标写英文
                viewHolder.questionText.setText("英:" + currentWord.getPhoneticEn()
                        + ";美:" + currentWord.getPhoneticAm() + "看音标写单词");
                viewHolder.answerEdit.setText(null);
                currentWord.setItemOrder("11");
                break;

            case 3:  // 听中文读英文 中文和发音
            {
                viewHolder.wordText.setText(currentWord.getWordText());
                // A null or empty meaning both show as an empty label.
                if(TextUtils.isEmpty(currentWord.getMeaningtext())){
                    viewHolder.meaningText.setText("");
                }else{
                    viewHolder.meaningText.setText(currentWord.getMeaningtext());
                }

                // Matches the subState handling in updateLayoutVisibility, which runs first in
                // setQuestion, so both agree on whether recording widgets show.
                if (subState == 0) {
                    viewHolder.recordLayout.setVisibility(View.VISIBLE);
                    viewHolder.waveHintText.setVisibility(View.VISIBLE);
                    viewHolder.waveView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.recordLayout.setVisibility(View.GONE);
                    viewHolder.waveHintText.setVisibility(View.GONE);
                    viewHolder.waveView.setVisibility(View.GONE);
                }
                viewHolder.resultImage.setVisibility(View.GONE);
                // Clearing the hint also resets isJudging to false for the new word, because
                // isJudging compares this text.
                viewHolder.waveHintText.setText(null);
                currentWord.setItemOrder("30");
            }
            break;

            case 4:  // 写单词比较级
                viewHolder.questionText.setText("请写出" + currentWord.getWordText() + "的比较级。");
                viewHolder.answerEdit.setText(null);
                currentWord.setItemOrder("1");
                break;

            case 5:  // 写单词最高级
                viewHolder.questionText.setText("请写出" + currentWord.getWordText() + "的最高级。");
                viewHolder.answerEdit.setText(null);
                currentWord.setItemOrder("2");
                break;

            case 6:  // 写单词过去式
                viewHolder.questionText.setText("请写出" + currentWord.getWordText() + "的过去式。");
                viewHolder.answerEdit.setText(null);
                currentWord.setItemOrder("3");
                break;

            case 7:  // 写单词过去分词
                viewHolder.questionText.setText("请写出" + currentWord.getWordText() + "的过去分词。");
                viewHolder.answerEdit.setText(null);
                currentWord.setItemOrder("4");
                break;

            case 8:  // 写出复数形式
                viewHolder.questionText.setText("请写出" + currentWord.getWordText() + "的复数形式。");
                viewHolder.answerEdit.setText(null);
                currentWord.setItemOrder("5");
                break;

            case 9:  // 写出现在分词
                viewHolder.questionText.setText("请写出" + currentWord.getWordText() + "的现在分词。");
                viewHolder.answerEdit.setText(null);
                currentWord.setItemOrder("6");
                break;
            case 10:  // 写出第三人称单数形式
                viewHolder.questionText.setText("请写出" + currentWord.getWordText() + "的第三人称单数形式。");
                viewHolder.answerEdit.setText(null);
                currentWord.setItemOrder("7");
                break;

            case 11:  // 选单词并选择出一个同义词
            {
                viewHolder.questionText.setText("下面哪个单词是" + currentWord.getWordText() + "的同义词？");
                setSelectStyle(4);
                List<String> options = new ArrayList<String>();
                options.add(currentWord.getSame());
                // The synonym question takes its distractors from the same combined list the
                // antonym question uses.
                options.addAll(currentWord.getSameAgainWordList());

                List<Integer> selectIndex = StringUtils.randomSubset(3, 4);
                for (int i = 0; i < viewHolder.optionViews.size(); i++) {
                    TextView textView = viewHolder.optionViews.get(i);
                    // Trimming and removing "/" makes the shown text match the cleaned synonym
                    // that submitAnswer compares against, e.g. " big/ " shows as "big".
                    String content = options.get(selectIndex.get(i))
                            .trim().replaceAll("/", "");
                    textView.setText(content);
                }
                currentWord.setItemOrder("8");
            }
            break;
            case 12:  // 选单词并选择出一个反义词
            {
                viewHolder.questionText.setText("下面哪个单词是" + currentWord.getWordText() + "的反义词？");
                setSelectStyle(4);

                List<String> options = new ArrayList<String>();
                options.add(currentWord.getAgaint());

                // Same distractor source as case 11; only the correct entry at index 0 differs.
                options.addAll(currentWord.getSameAgainWordList());
                List<Integer> selectIndex = StringUtils.randomSubset(3, 4);
                for (int i = 0; i < viewHolder.optionViews.size(); i++) {
                    TextView textView = viewHolder.optionViews.get(i);
                    String content = options.get(selectIndex.get(i)).trim()
                            .replaceAll("/", "");
                    textView.setText(content);
                }
                currentWord.setItemOrder("9");
            }
            break;

            default:
                break;
        }
    }

    /**
     * 题目类型的view的显示隐藏
     */
    private void updateLayoutVisibility() {

        // The statuses fall into four panel layouts: text entry (0 and 4 to 10), choice (1, 11,
        // 12), phonetic text entry (2) and listen-and-record (3). The submit button is hidden in
        // every branch.
        switch (questionStatus) {

            case 0://输入框
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                viewHolder.inputArea.setVisibility(VISIBLE);//输入和选择 父view
                viewHolder.choiceLayout.setVisibility(GONE);//选择view
                viewHolder.listenLayout.setVisibility(GONE);//听音
                viewHolder.answerEdit.setVisibility(VISIBLE);//输入框
                viewHolder.resultArea.setVisibility(GONE);//声音结果父view

                viewHolder.playAudioButton.setVisibility(GONE);
                viewHolder.soundRecordButton.setVisibility(GONE);
                viewHolder.submitButton.setVisibility(GONE);
                // Statistics show only before answering. Any subState other than 0 or 1 leaves the
                // bottom area as it was.
                if(subState == 0){//开始前
                    viewHolder.bottomLayout.setVisibility(VISIBLE);//正确率的区域
                }else if(subState == 1){//提交后
                    viewHolder.bottomLayout.setVisibility(GONE);
                }
                break;

            case 1://选择项
            case 11:
            case 12:
                viewHolder.inputArea.setVisibility(VISIBLE);
                viewHolder.choiceLayout.setVisibility(VISIBLE);
                viewHolder.listenLayout.setVisibility(GONE);
                viewHolder.answerEdit.setVisibility(GONE);
                viewHolder.resultArea.setVisibility(GONE);

                viewHolder.playAudioButton.setVisibility(GONE);
                viewHolder.soundRecordButton.setVisibility(GONE);
                viewHolder.submitButton.setVisibility(GONE);
                if(subState == 0){//开始前
                    viewHolder.bottomLayout.setVisibility(VISIBLE);
                }else if(subState == 1){//提交后
                    viewHolder.bottomLayout.setVisibility(GONE);
                }
                break;

            case 2://看音标 写英文
                viewHolder.inputArea.setVisibility(VISIBLE);
                viewHolder.choiceLayout.setVisibility(GONE);
                viewHolder.listenLayout.setVisibility(GONE);
                viewHolder.answerEdit.setVisibility(VISIBLE);
                viewHolder.resultArea.setVisibility(GONE);

                viewHolder.playAudioButton.setVisibility(GONE);
                viewHolder.soundRecordButton.setVisibility(GONE);
                viewHolder.submitButton.setVisibility(GONE);
                if(subState == 0) {//开始前
                    viewHolder.bottomLayout.setVisibility(VISIBLE);
                }else if(subState == 1) {//提交后
                    viewHolder.bottomLayout.setVisibility(GONE);
                }
                break;

            case 3://看中文 读英文
            {
                viewHolder.inputArea.setVisibility(GONE);
                viewHolder.choiceLayout.setVisibility(GONE);
                viewHolder.listenLayout.setVisibility(VISIBLE);
                viewHolder.answerEdit.setVisibility(GONE);
                viewHolder.resultArea.setVisibility(VISIBLE);
                viewHolder.recordLayout.setVisibility(View.VISIBLE);
                viewHolder.bottomLayout.setVisibility(View.GONE);
                viewHolder.submitButton.setVisibility(View.GONE);

                // Before answering, the recording area and wave are shown and the play and record
                // buttons are hidden; after submitting it is the other way round, so the learner
                // can replay and record again.
                if (subState == 0) {
                    viewHolder.recordLayout.setVisibility(View.VISIBLE);
                    viewHolder.waveHintText.setVisibility(View.VISIBLE);
                    viewHolder.waveView.setVisibility(View.VISIBLE);
                    viewHolder.soundRecordButton.setVisibility(View.GONE);
                    viewHolder.playAudioButton.setVisibility(View.GONE);

                } else if(subState == 1){//提交后
                    viewHolder.recordLayout.setVisibility(View.GONE);
                    viewHolder.waveHintText.setVisibility(View.GONE);
                    viewHolder.waveView.setVisibility(View.GONE);

                    viewHolder.bottomLayout.setVisibility(View.GONE);
                    viewHolder.soundRecordButton.setVisibility(View.VISIBLE);
                    viewHolder.playAudioButton.setVisibility(View.VISIBLE);
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * 设置选择选项的样式
     */
    private void setSelectStyle(int i) {
        // Every option is reset to the default style first, so at most one option looks selected
        // after any call.
        for (TextView textView : this.viewHolder.optionViews) {
            textView.setBackgroundResource(R.drawable.question_choice_selector);
            textView.setTextColor(Color.BLACK);
        }
        // 0 to 3 highlight that option and store its current text as the user's answer, so
        // submitAnswer later compares whatever text the option shows; 4 only clears the stored
        // answer and is used when a new choice question is drawn.
        switch (i) {
            case 0:
                this.viewHolder.option1.setBackgroundResource(R.drawable.question_choice_correct_bg);
                this.viewHolder.option1.setTextColor(Color.WHITE);
                this.currentWord.setUseranswer(this.viewHolder.option1.getText().toString());
                break;
            case 1:
                this.viewHolder.option2.setBackgroundResource(R.drawable.question_choice_correct_bg);
                this.viewHolder.option2.setTextColor(Color.WHITE);
                this.currentWord.setUseranswer(this.viewHolder.option2.getText().toString());
                break;
            case 2:
                this.viewHolder.option3.setBackgroundResource(R.drawable.question_choice_correct_bg);
                this.viewHolder.option3.setTextColor(Color.WHITE);
                this.currentWord.setUseranswer(this.viewHolder.option3.getText().toString());
                break;
            case 3:
                this.viewHolder.option4.setBackgroundResource(R.drawable.question_choice_correct_bg);
                this.viewHolder.option4.setTextColor(Color.WHITE);
                this.currentWord.setUseranswer(this.viewHolder.option4.getText().toString());
                break;
            // With the answer cleared, submitting a choice question before tapping an option
            // compares against null and scores it wrong.
            case 4:
                this.currentWord.setUseranswer(null);
                break;
        }
    }

    /**
     * 记录答案  根据答案得到新熟练度
     */
    public void recordAnswer(boolean isRight, String itemOrder) {

        // New level = f(right/wrong, last test time, current time, previous level), computed by
        // calcLevelByFlag. Both times are passed as formatted strings.
        TestRecordHelper testRecordHelper = new TestRecordHelper(getContext());

        //新的熟练度计算需要的值
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));//当前时间
        // Used together with level "0" when no stored record matches this word and item order.
        String lastTime = "1970-07-08";//默认的上次时间
        String level = "0";//默认的熟练度

        // The loop has no break, so if several records match, the last one in the list supplies
        // the level and time.
        if(userWordLevels != null){
            for (int i = 0; i < userWordLevels.size(); i++) {//遍历熟练度集合
                // Both item order and word id must match, because one word has a separate
                // proficiency for each question kind.
                if(itemOrder.equals(userWordLevels.get(i).getItemOrder()) && currentWord.getWordId().equals(userWordLevels.get(i).getWordId())){
                    level = userWordLevels.get(i).getLevel();//获得值
                    lastTime = userWordLevels.get(i).getLastTime();
                }
            }
        }

        //根据对错、上次时间和当前时间 得到新的熟练度
        int questionLevel = testRecordHelper.calcLevelByFlag(isRight, lastTime, currentTime, Integer.parseInt(level));

        // Guards direct callers that skip submitAnswer, which otherwise always supplies a fresh
        // detail.
        if (currentDetail == null) {
            currentDetail = new QuestionDetailBean();
        }

        // Score is all-or-nothing: 100 for right, 0 for wrong.
        if (isRight) {
            rightCount++;
            currentWord.setScore(100);
            currentDetail.setIs_right(1);
        } else {
            wrongCount++;
            currentWord.setScore(0);
            currentDetail.setIs_right(0);
        }
        // The word keeps both the new level and the previous one; level must parse as a number, or
        // parseInt above and parseFloat here throw NumberFormatException.
        currentWord.setQuestionLevel(questionLevel);
        currentWord.setQuestionoldLevel(Float.parseFloat(level));//熟练度加到bean

        // The word object itself is stored, not a copy, so later changes to it show up in this
        // list.
        answeredWords.add(currentWord);//回答过的单词集合

        currentDetail.setQuestionLevel(questionLevel);
        currentDetail.setQuestionoldLevel(Float.parseFloat(level));//熟练度加到detailbean

        questionDetails.add(currentDetail);

        // The denominator is at least 1 because a counter was just incremented; e.g. 3 right and 1
        // wrong gives 300/4 = 75.
        rightRate = (int) (rightCount * 100F / (wrongCount + rightCount));
        viewHolder.rightCountText.setText(new StringBuilder("正确数").append("   ").append(rightCount).append("个").toString());
        viewHolder.wrongCountText.setText(new StringBuilder("错误数").append("   ").append(wrongCount).append("个").toString());
        viewHolder.correctRateText.setText(new StringBuilder("正确率").append("  ").append(rightRate).append("%").toString());
    }

    /**
     * 提交答案
     */
    public void submitAnswer() {
        Log.d("QuestionStatus","QuestionStatus: ="+questionStatus);
        if (currentWord != null) {
            // Only text-entry statuses read the edit box. Choice statuses rely on the answer
            // already stored by setSelectStyle.
            if (questionStatus == 0 || questionStatus == 2 || questionStatus == 4 ||
                    questionStatus == 5 || questionStatus == 6 || questionStatus == 7 ||
                    questionStatus == 8 || questionStatus == 9 || questionStatus == 10) {
                currentWord.setUseranswer(this.viewHolder.answerEdit.getText().toString());
            }


            // A new detail per submission means each entry added to questionDetails is a separate
            // object.
            currentDetail = new QuestionDetailBean();
            currentDetail.setWorkId(currentWord.getWordId());

            switch (questionStatus) {
                case 0://输入框
                    currentDetail.setItem_order("10");
                    // Statuses 0 and 2 both expect the word itself, but are recorded under item
                    // orders "10" and "11".
                    recordAnswer(StringUtils.equalsTrimmed(currentWord.getUseranswer(), currentWord.getWordText()), "10");
                break;
                case 1://选择项
                    currentDetail.setItem_order("11");
                    // Compared with equals, without trimming; a null stored answer compares false
                    // and is scored wrong.
                    recordAnswer(currentWord.getMeaningtext().equals(currentWord.getUseranswer()), "11");

                break;
                case 2://看音标写英文
                    currentDetail.setItem_order("11");
                    recordAnswer(StringUtils.equalsTrimmed(currentWord.getUseranswer(), currentWord.getWordText()), "11");
                break;
                case 3://读单词

                    // Status 3 only tags the detail here; no call to recordAnswer happens, so
                    // counters and lists stay unchanged for this status.
                    currentDetail.setItem_order("30");
                break;
                case 4://比较级
                    currentDetail.setItem_order("1");
                recordAnswer(StringUtils.equalsTrimmed(currentWord.getUseranswer(), currentWord.getMore()), "1");
                break;
                case 5://最高级
                    currentDetail.setItem_order("2");
                    recordAnswer(StringUtils.equalsTrimmed(currentWord.getUseranswer(), currentWord.getMost()), "2");
                break;
                case 6://过去式
                    currentDetail.setItem_order("3");
                    // The expected form is trimmed and stripped of "/" before comparison, the same
                    // cleaning used for the other word forms below. It throws NullPointerException
                    // if getPast returns null.
                    String pastTense = currentWord.getPast().trim().replaceAll("/", "");
                    boolean correct3 = StringUtils.equalsTrimmed(currentWord.getUseranswer(), pastTense);
                    recordAnswer(correct3, "3");
                break;
                case 7://过去分词
                 currentDetail.setItem_order("4");
                    String pastParticiple = currentWord.getPastParticiple().trim().replaceAll("/", "");
                    boolean correct4 = StringUtils.equalsTrimmed(currentWord.getUseranswer(), pastParticiple);
                    recordAnswer(correct4, "4");

                break;
                case 8://复数
                    currentDetail.setItem_order("5");
                    String plural = currentWord.getPlural().trim().replaceAll("/", "");
                    boolean correct5 = StringUtils.equalsTrimmed(currentWord.getUseranswer(), plural);
                    recordAnswer(correct5, "5");
                    Log.d("QuestionStatus","QuestionStatus复述: ="+correct5);

                    break;
                case 9://现在分词
                    currentDetail.setItem_order("6");
                    String presentParticiple = currentWord.getPresentParticiple().trim().replaceAll("/", "");
                    boolean correct6 = StringUtils.equalsTrimmed(currentWord.getUseranswer(), presentParticiple);
                    recordAnswer(correct6, "6");

                break;
                case 10://三单
                    currentDetail.setItem_order("7");
                    String threeservice = currentWord.getThreeSingle().trim().replaceAll("/", "");
                    boolean correct7 = StringUtils.equalsTrimmed(currentWord.getUseranswer(), threeservice);
                    recordAnswer(correct7, "7");

                    break;
                case 11://同义词
                    currentDetail.setItem_order("8");
                    String same = currentWord.getSame().trim().replaceAll("/", "");
                    boolean correct8 = StringUtils.equalsTrimmed(currentWord.getUseranswer(), same);
                    recordAnswer(correct8, "8");
                    Log.d("QuestionStatus","QuestionStatus同义: ="+correct8);

                    break;
                case 12://反义词
                    currentDetail.setItem_order("9");
                    recordAnswer(StringUtils.equalsTrimmed(
                            currentWord.getUseranswer(), currentWord.getAgaint().trim().replaceAll("/", "")), "9");

                break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the live list, so callers see later additions and can change it.
     */
    public List<QuestionDetailBean> getQuestionDetails() {
        return questionDetails;
    }

    /**
     * 获取总的答题数
     */
    public int getTotalCount() {
        // Counts only answers scored through recordAnswer, so status 3 submissions are not
        // included.
        return rightCount + wrongCount;
    }

    public List<Basis_recite_words> getAnsweredWords() {
        return answeredWords;
    }

    public int getRightCount() {
        return rightCount;
    }

    public boolean isJudging() {
        // Judging is inferred only from the hint text, which the caller sets through showWaveTime
        // or setWaveText.
        if ("判分中，请等待".equals(viewHolder.waveHintText.getText().toString())) {
            return true;
        }
        return false;
    }


    /**
     * The order of steps matters: the fields must be set before the update methods run, because
     * both read currentWord, subState and questionStatus.
     */
    public void setQuestion(Basis_recite_words question, int questionStatus, int substate, List<UserWordpartLevelsBean.DataBean> userWordLevels) {
        this.currentWord = question;
        this.subState = substate;
        this.paused = paused;
        this.userWordLevels = userWordLevels;

        // For any requested status of 4 or higher, the first non-null word form from comparative
        // through antonym decides the status, and 0 is used if none exists. Each branch also sets
        // the parameter, so the final assignment below keeps the choice; e.g. a word with only a
        // plural form turns a requested 7 into 8.
        if (questionStatus >= 4) {
            if (question.getMore() != null) {
                this.questionStatus = 4;
                updateLayoutVisibility();
                updateQuestionView();
                questionStatus = 4;
            } else if (question.getMost() != null) {
                questionStatus = 5;
                this.questionStatus = 5;
                updateLayoutVisibility();
                updateQuestionView();
            } else if (question.getPast() != null) {
                questionStatus = 6;
                this.questionStatus = 6;
                updateLayoutVisibility();
                updateQuestionView();
            } else if (question.getPastParticiple() != null) {
                questionStatus = 7;
                this.questionStatus = 7;
                updateLayoutVisibility();
                updateQuestionView();
            } else if (question.getPlural() != null) {
                questionStatus = 8;
                this.questionStatus = 8;
                updateLayoutVisibility();
                updateQuestionView();
            } else if (question.getPresentParticiple() != null) {
                questionStatus = 9;
                this.questionStatus = 9;
                updateLayoutVisibility();
                updateQuestionView();
            } else if (question.getThreeSingle() != null) {
                questionStatus = 10;
                this.questionStatus = 10;
                updateLayoutVisibility();
                updateQuestionView();
            } else if (question.getSame() != null) {
                questionStatus = 11;
                this.questionStatus = 11;
                updateLayoutVisibility();
                updateQuestionView();
            } else if (question.getAgaint() != null) {
                questionStatus = 12;
                this.questionStatus = 12;
                updateLayoutVisibility();
                updateQuestionView();
            } else {
                questionStatus = 0;
                this.questionStatus = 0;
                updateLayoutVisibility();
                updateQuestionView();
            }
        }
        // Runs for every status. For statuses below 4 it applies the requested value directly; for
        // 4 and up it repeats the update with the status chosen above.
        this.questionStatus = questionStatus;
        updateLayoutVisibility();
        updateQuestionView();

    }

    public void stopWave() {
        // Only stops the wave view's timer; visibility is unchanged.
        this.viewHolder.waveView.stopTimer();
    }

    /** Whether the current word has already been scored into the answered list. */
    public boolean isAnswered() {
        // contains depends on how Basis_recite_words defines equality; the current word counts as
        // answered once recordAnswer has added it.
        return currentWord != null && answeredWords.contains(currentWord);
    }

    /** Stops the wave countdown; called before the next word plays and on destroy. */
    public void reset() {
        stopWave();
    }

    public void showWaveTime(long millsInFuture, String text) {
        viewHolder.waveHintText.setText(text);
        // The hint text is set before the countdown starts, so a judging message shows while the
        // wave runs.
        this.viewHolder.waveView.startCountdown(millsInFuture);
    }

    public void setCorrectRate(String text) {
        viewHolder.rateLabel.setText(text);
    }

    /**
     * The parameter is an AnswerListener, not a View.OnClickListener, so this adds a method
     * alongside View's own and does not replace it. Clicks on the whole view are not affected.
     */
    public void setOnClickListener(AnswerListener listener) {
        this.listener = listener;
    }

    public void setPlayAudioVisible(boolean visible) {
        if (visible) {
            viewHolder.playAudioButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playAudioButton.setVisibility(View.GONE);
        }
    }

    /**
     * The recording area is always hidden and the result image shown. 1, 2 and 3 each select a
     * different icon, and any other value leaves the image's previous drawable.
     */
    public void setRecordResult(int result) {
        viewHolder.recordLayout.setVisibility(View.GONE);
        viewHolder.resultImage.setVisibility(View.VISIBLE);
        if (1 == result) {
            viewHolder.resultImage.setImageResource(R.mipmap.page_word_icon_voice_v);
        } else if (2 == result) {
            viewHolder.resultImage.setImageResource(R.mipmap.page_word_icon_voice_x);
        } else if (3 == result) {
            viewHolder.resultImage.setImageResource(R.mipmap.page_word_icon_voice_n);
        }
    }

    public void setSoundRecordVisible(boolean visible) {
        if (visible) {
            viewHolder.soundRecordButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.soundRecordButton.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the value straight through to the wave view.
     */
    public void setWaveInfo(int val)
    {
        this.viewHolder.waveView.setWaveInfo(val);
    }

    public void setWaveText(String text)
    {
        // Unlike showWaveTime, this sets the hint and hides the wave view without starting a
        // countdown.
        viewHolder.waveHintText.setText(text);
        this.viewHolder.waveView.setVisibility(View.GONE);
    }



    /**
     * Mode codes sent by this view: 1 when submit is tapped, 2 when play audio is tapped, 3 when
     * record is tapped.
     */
    public interface AnswerListener {
        void onModeChanged(int questionMode);
    }

    /**
     * Each instance stores the option index it was made for, so one class serves all four option
     * views.
     */
    private class OptionClickListener implements OnClickListener {
        private int optionIndex;

        public OptionClickListener(int optionIndex) {
            this.optionIndex = optionIndex;
        }

        @Override
        public void onClick(View view) {
            setSelectStyle(this.optionIndex);
        }
    }

    /**
     * 控件集合
     */
    private class ViewHolder {
        /**
         * All fields are filled once by initViews and are not reassigned afterwards.
         */
        private TextView questionText;
        private TextView levelText;
        private TextView option1;
        private TextView option2;
        private TextView option3;
        private TextView option4;

        private TextView rateLabel;//正确率标签
        private TextView correctRateText;//正确率
        private TextView rightCountText;//正确的个数
        private TextView wrongCountText;//错误的个数
        private TextView waveHintText;//录音提示

        private EditText answerEdit;
        private Button submitButton;
        private LinearLayout choiceLayout;//选择题区域
        private LinearLayout bottomLayout;//底部layout

        private RelativeLayout resultArea;//结果最外层的RL
        private ImageView resultImage;//结果图标的控件

        private LinearLayout listenLayout;//听的布局
        private TextView wordText;
        private TextView meaningText;
        private LinearLayout recordLayout;//内部layout

        private ViewRecordWave waveView;//录音波形view
        private RelativeLayout inputArea;

        private LinearLayout playAudioButton;//播放单词图标
        private LinearLayout soundRecordButton;//录音图标

        /**
         * The four option views in index order 0 to 3, shared by the click listeners,
         * setSelectStyle and the option-filling loops.
         */
        private List<TextView> optionViews;
    }
}
