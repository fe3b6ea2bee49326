/*
 * Runs a timed word-homework quiz, one question at a time with a countdown each, then saves,
 * uploads and reviews the result. onCreateView reads the homework arguments, creates the
 * per-question PeriodicTimer and the overall UnlimitedTimer, and has RecitePracticeSubmitter load
 * the practice. The questions arrive in onListLoaded, which starts overall timing and shows the
 * first question. Each countdown end grades the answer and moves on. After the last question, or
 * on the next button, restart stops timing and saves the words. The submitter then reports each
 * step to onResult under a "type" key, which drives the save prompt, upload, result screen and
 * final submission.
 */
package com.brivetro.student1.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.TextInterpertActivity;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.Recite_Question;
import com.brivetro.student1.utils.ConfirmDialog;
import com.brivetro.student1.utils.PeriodicTimer;
import com.brivetro.student1.utils.PracticeRecordBean;
import com.brivetro.student1.utils.RecitePracticeSubmitter;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.UnlimitedTimer;
import com.brivetro.student1.view.Word_Question_Practice_View;

import app.net.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WordHomeworkFragment extends Fragment implements DataCallback, PeriodicTimer.TimerListener,
        UnlimitedTimer.TickListener, ConfirmDialog.OptionListener {
    private TextView titleText;
    private Word_Question_Practice_View practiceView;
    private PeriodicTimer timer;
    private List<Recite_Question> questions;
    private TextView nextButton;
    private int index;
    /**
     * Countdown length for the current question; showQuestion replaces this starting value before
     * each question.
     */
    private int timeLimit = 20;
    private UnlimitedTimer recordDao;
    /**
     * Holds the value returned by stopAndGetElapsed in prepareNext, and is passed on as the score.
     */
    private int score;
    private final String tag = "FragmentWordHomework.Fragment";
    private Map<String, List<Recite_Question>> questionMap;
    private List<String> questionIds;
    private String userId;
    private ArrayList<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> wordData;
    private RecitePracticeSubmitter practiceController;
    private PracticeRecordBean currentRecord;
    private String workType;
    private final String hintTitle = "提示";
    private final String saveMessage = "是否保存本次练习记录";
    private final String saveText = "保存";
    private final String noSaveText = "不保存";
    private boolean submitted, ended;  //从父页面传递,判断作业是否作答,作业是否结束
    private String scoreLinePer = "";//正确率分割线
    /*
    * 获取问题 加载到页面上
    * */
    private void showQuestion() {

        // The time limit is worked out per question from the word text and its rstatus, so it
        // changes between questions. onLimitedTick reads it.
        timeLimit = StringUtils.calcWidthOrDefault(questions.get(index).getWordtext(), questions.get(index).getRstatus());
        practiceView.setValue(questions.get(index));
        titleText.setText("单词作业" + "（" + (index + 1) + " / " + questions.size() + "）");
        // The countdown starts last, so onLimitedTick and onFinish always see the question already
        // shown.
        timer.start(timeLimit);
    }

    private void bindViews(View view) {
        nextButton = (TextView) view.findViewById(R.id.tv_next);
        practiceView = (Word_Question_Practice_View) view.findViewById(R.id.lv_result);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        practiceView.setOnClickListener(new Word_Question_Practice_View.SubmitListener() {
            @Override
            public void onSubmit() {
                // Submitting only ends the countdown; grading happens in advance, not here.
                timer.finish();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restart();
            }
        });
    }

    private void prepareNext() {
        // The elapsed time becomes the score, and userId is set from the current time. The
        // questions are grouped by word id and saved, and questionIds and questionMap are kept for
        // showResultCard later.
        score = recordDao.stopAndGetElapsed();
        userId = StringUtils.currentTime();
        questionIds = practiceController.distinctWordIds(questions);
        questionMap = practiceController.groupByWordId(questions);
        practiceController.saveWordPark(questionIds, questionMap);
    }

    private boolean advance() {
        // The current answer is checked before the index moves. With 5 questions, answering index
        // 4 makes the index 5, and the method returns false.
        practiceView.checkAnswer();
        index++;
        return questions.size()>index;
    }

    public void restart() {
        // The countdown is cancelled before the words are saved.
        timer.cancelTimer();
        prepareNext();
    }

    @Override
    public void onDestroyView() {
        // Both timers are stopped when the view goes away.
        timer.cancelTimer();
        recordDao.stopAndGetElapsed();
        super.onDestroyView();
    }






    @Override
    public <T> void onListLoaded(List<T> data, int parserId) {
        // Unchecked cast; parserId is ignored and the quiz restarts from the first question.
        questions = (List<Recite_Question>) data;
        index = 0;
        recordDao.start();
        showQuestion();
    }

    @Override
    public void onSelect(int selection) {
        // Every onSelect callback shows the same query-failure toast, and nothing is retried.
        StringUtils.showAppToast(getActivity(), "题目查询失败，请等待一段时间后再做作业");
    }

    @Override
    public void onSecondClick(int viewId) {
        // This option closes the activity without saving the record.
        getActivity().finish();
    }

    @Override
    public void onLimitedTick(int number) {
        // With a limit of 20 and a tick of 5, the fraction is 0.75, which is passed as 7500, and
        // the label reads 15 seconds.
        float percent = ((timeLimit - number) / (timeLimit +0.0f));
        //剩余时间
        String prefix = "做题时间还有(" + StringUtils.twoDigits(timeLimit - number) + "s)";
        practiceView.setIndicator(prefix, (int) (percent * 10000));// 传剩余比例
    }

    @Override
    public void onFinish() {
        // Either the next question is shown, or the quiz is completed and restart saves the words.
        if (advance()) {
            showQuestion();
        } else {
            StringUtils.showAppToast(getActivity(), "练习完成");
            restart();
        }
    }

    /**
     * 作业及解析界面回传消息的处理逻辑
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 is the result screen started from onResult. Results 0 and 1 close this
        // activity, and result 2 submits feedback using the isNeedShow extra, which is false when
        // no intent is returned.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 0:
                        getActivity().finish();
                        break;
                    case 1:
                        getActivity().finish();
                        break;
                    case 2:
                        boolean isNeedShow = false;
                        if (intent != null) {
                            Bundle data = intent.getExtras();
                            isNeedShow = data.getBoolean("isNeedShow", false);
                        }

                        practiceController.submitFeedback(getActivity(), isNeedShow, workType);
                        break;
                }

                break;

            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, which is why the lint warning is suppressed.
        View view = inflater.inflate(R.layout.fragment_word_homework, null);
        bindViews(view);
        timer = new PeriodicTimer(this);
        recordDao = new UnlimitedTimer(this);

        //从页面动态获取Bundle存入此界面相关参数
        Bundle bundle = getArguments();
        // The arguments Bundle must be set, because reading these keys from a null Bundle throws.
        workType = bundle.getString("work");
        submitted = bundle.getBoolean("isSubmit");
        ended = bundle.getBoolean("isEnd");
        scoreLinePer = bundle.getString("ScoreLinePer");

        wordData = (ArrayList<PracticeTestsBean.InfoBean.TestsBean.WordDataBean>) bundle.getSerializable("PracticeTestsBeanWordData");

        // The submitter is created only after workType and wordData are read, because it takes
        // both.
        practiceController = new RecitePracticeSubmitter(getActivity(), this, workType, wordData);
        practiceController.loadPractice();
        return view;
    }

    @Override
    public void onFirstClick(int viewId) {
        // Saves using the questions, the score as a string and the userId set in prepareNext.
        practiceController.savePracticeRecord(questions, workType, score + "", userId);
    }

    @Override
    public <T> void onResult(T model, int parserId) {
        Map<String, Object> action = (Map<String, Object>) model;
        // Dispatches on "type": "wordpark" asks whether to save, "practicerecord" uploads and
        // builds the result card, "card" opens the result screen, "submit" closes the activity,
        // and "toast" only shows text. Other types are ignored.
        if (((String) action.get("type")).equals("wordpark")) {
            new ConfirmDialog(getActivity(), hintTitle, saveMessage, 1, saveText, noSaveText, WordHomeworkFragment.this).show();
        } else if (((String) action.get("type")).equals("practicerecord")) {
            currentRecord = (PracticeRecordBean) action.get("tspractice");
            practiceController.uploadPracticeRecord(currentRecord, getActivity());
            practiceController.showResultCard(questionIds, questionMap);
        } else if (((String) action.get("type")).equals("card")) {
            StringUtils.showAppToast(getActivity(), (String) action.get("text"));
            List<String> wrong = (List<String>) action.get("resultList");
            // The wrong-word list is copied into an array for the intent extras.
            String[] resultList = new String[wrong.size()];
            wrong.toArray(resultList);
            //传数据
            Intent intent = new Intent(getActivity(), TextInterpertActivity.class);
            TextInterpertActivity.putBeiDanCiExtras(intent, workType, resultList, practiceController.countRightAnswers(questions),
                    questions.size(), score, submitted, ended, scoreLinePer
            );
            // Request code 1 is the one handled in onActivityResult.
            startActivityForResult(intent, 1);
        } else if (((String) action.get("type")).equals("submit")) {
            StringUtils.showAppToast(getActivity(), (String) action.get("text"));
            getActivity().finish();
        } else if (((String) action.get("type")).equals("toast")) {
                StringUtils.showAppToast(getActivity(), (String) action.get("text"));
        }
    }

    @Override
    public void onTick(int number) {

    }

    @Override
    public <T> void onAnswer(T model, int parserId) {

    }
}
