/*
 * Runs a timed word quiz built from serialized word data passed in the arguments. loadQuestions
 * builds the question list on a background thread, then nextQuestion steps through it. Each
 * question has an answering phase lasting questionTime, followed by a result phase lasting
 * wordTime. PeriodicTimer drives both phases: onLimitedTick updates the countdown indicator and
 * onFinish moves to the next phase or question. When the questions run out, or the submit button
 * is pressed, the timer is cancelled, results are saved in the background and the host activity is
 * finished.
 */
package com.brivetro.student1.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.Recite_Practice_2_Assist;
import com.brivetro.student1.entity.Recite_Practice_Assist;
import com.brivetro.student1.entity.Recite_Question;
import com.brivetro.student1.entity.Recite_WordsBasic;
import com.brivetro.student1.utils.PeriodicTimer;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.view.Word_Question_Practice_View;

import java.util.ArrayList;
import java.util.List;

public class WordPracticeFragment extends Fragment implements PeriodicTimer.TimerListener {

    private final String tag = "FragmentWordPracticeAlone.Fragment";
    private Context context;
    private PeriodicTimer questionTimer;
    private Word_Question_Practice_View questionView;
    private TextView submitButton;
    /**
     * This is true during the answering phase and false during the result phase. onLimitedTick and
     * onFinish both branch on it.
     */
    private boolean answering;
    /**
     * This default is replaced for each question in startQuestionPhase. onLimitedTick divides by it.
     */
    private int questionTime = 20;
    /**
     * Length of the result phase, counted in the same timer ticks as questionTime; it is never
     * changed.
     */
    private int wordTime = 3;

    private List<Recite_Question> questions;
    /**
     * Set to -1 once the questions are loaded, so the first nextQuestion call moves it to 0.
     */
    private int index;
    private ProgressDialog loadingDialog;

    private ArrayList<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> wordDataList;
    private String word;

    /**
     * Shows a progress dialog on the UI thread, stores the question results with OneWordParkLevel
     * off the main thread, then dismisses the dialog and finishes the host activity if it is still
     * attached.
     */
    private void saveAndFinish() {
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                new Recite_Practice_2_Assist(context)
                        .OneWordParkLevel(questions);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                StringUtils.dismissDialog(loadingDialog);
                if (getActivity() != null) getActivity().finish();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog = StringUtils.showProgressDialog(context, "等待中", "正在保存数据，请稍候...");
            }
        }.execute();
    }

    private void initViews(View rootView) {
        submitButton = rootView.findViewById(R.id.view_word_practice_submit_button);
        questionView = rootView.findViewById(R.id.view_word_practice_question);
        questionTimer = new PeriodicTimer(this);

        // Submitting an answer calls finish() on the timer, which ends the current phase. The
        // submit button instead cancels the timer and ends the whole practice.
        questionView.setOnClickListener(new Word_Question_Practice_View.SubmitListener() {
            @Override
            public void onSubmit() {
                questionTimer.finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPractice();
            }
        });
    }

    private void loadQuestions() {
        new AsyncTask<Void, Integer, List<Recite_Question>>() {
            @Override
            protected List<Recite_Question> doInBackground(Void... params) {
                ReciteWordsSql service = new ReciteWordsSql();//单词数据
                List<Recite_WordsBasic> wordList = new ArrayList<>();
                // Builds one Recite_WordsBasic for each entry of wordDataList, so the list must
                // not be null when this runs.
                for (int i = 0; i < wordDataList.size(); i++) {
                    Recite_WordsBasic food = service.getWordBasicFromList(word, wordDataList, i, "dan");
                    wordList.add(food);
                }
                return new Recite_Practice_Assist().getCapacityList(context, wordList);
            }

            @Override
            protected void onPostExecute(List<Recite_Question> list) {
                super.onPostExecute(list);
                StringUtils.dismissDialog(loadingDialog);
                questions = list;
                // If the returned list is empty, nextQuestion goes straight to finishPractice.
                index = -1;
                nextQuestion();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog = StringUtils.showProgressDialog(context, "等待中", "数据加载中，请稍候...");
            }
        }.execute();
    }

    /**
     * Advances first and then checks the bound. With 3 questions, index values 0 to 2 start a
     * question and 3 ends the practice.
     */
    private void nextQuestion() {
        index++;
        if (questions.size() > index) {
            startQuestionPhase();
        } else {
            finishPractice();
        }
    }

    private void showWordPhase() {
        // Cleared before the timer starts, so onLimitedTick counts against wordTime and the next
        // onFinish advances to the next question instead of showing the result again.
        answering = false;
        questionView.checkAnswer();
        questionView.showResult();
        questionTimer.start(wordTime);
    }

    private void startQuestionPhase() {
        answering = true;
        // The time limit is worked out for each question from its word text and status, replacing
        // the previous value.
        questionTime = StringUtils.calcWidthOrDefault(
            questions.get(index).getWordtext(), questions.get(index).getRstatus());

        questionView.setValue(questions.get(index));
        questionTimer.start(questionTime);
    }

    public void finishPractice() {
        questionTimer.cancelTimer();
        saveAndFinish();
    }

    @Override
    public void onLimitedTick(int ticket) {
        int time;
        float seconds, totalSeconds;
        String timeText;

        if (answering) {
            totalSeconds = questionTime;
            seconds = totalSeconds - ticket;
            timeText = "做题时间还有(" + StringUtils.twoDigits((int) seconds) + "s)";

        } else {
            totalSeconds = wordTime;
            seconds = totalSeconds - ticket;
            timeText = "时间还有(" + StringUtils.twoDigits((int) seconds) + "s)";
        }

        // For example, with questionTime 20 and tick 5, seconds is 15 and the indicator gets 15 /
        // 20 * 10000 = 7500. Float division keeps the fraction until the final cast.
        time = (int) (seconds / totalSeconds * 10000);

        questionView.setIndicator(timeText, time);
    }

    @Override
    public void onFinish() {
        // An answering phase that ends leads to the result phase; a result phase that ends moves
        // to the next question.
        if (answering) {
            showWordPhase();
        } else {
            nextQuestion();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The background tasks and the progress dialogs use this context, so it must be set before
        // loadQuestions runs below.
        if (getActivity() != null) context = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_word_practice, null);
        initViews(rootView);

        Bundle extras = getArguments();
        word = extras.getString("word");
        boolean isSubmit = extras.getBoolean("isSubmit");
        boolean isEnd = extras.getBoolean("isEnd");
        // Read before loadQuestions is called, because the background task iterates over this
        // list.
        wordDataList = (ArrayList<PracticeTestsBean.InfoBean.TestsBean.WordDataBean>)
            extras.getSerializable("PracticeTestsBeanWordData");//练习，单词数据

        loadQuestions();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes away, so no tick or finish callback touches questionView
        // afterwards.
        questionTimer.cancelTimer();
        super.onDestroyView();
    }

}
