/*
 * Runs a single read-aloud exercise for one word. onCreateView builds the views and an
 * ExamAudioPlayer and reads the arguments; onActivityCreated, which runs afterwards, resolves the
 * word data and starts the exercise. The player's callbacks update the status label and the wave
 * view. When onPlayError reports a mark, a grade image is shown. After 1500 ms the Handler calls
 * exitPractice, which releases the player, stops the wave timer and finishes the activity.
 */
package com.brivetro.student1.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.Recite_WordsBasic;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.view.ViewRecordWave;

import java.util.ArrayList;

public class WordRepeatFragment extends Fragment {

    private final String tag = "FragmentWordRepeatAlone.Fragment";

    private Recite_WordsBasic currentWord;
    private String word;
    private RelativeLayout container;
    private TextView placeholderText;
    private TextView wordText;
    private LinearLayout resultLayout;
    private LinearLayout recordLayout;
    private ImageView scoreImage;
    private TextView statusText;
    private ViewRecordWave waveView;
    private Handler handler;
    private ExamAudioPlayer recorder;
    private ArrayList<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> wordDataList;

    private void initViews(View rootView) {
        container = rootView.findViewById(R.id.view_word_repeat_container);
        // The container is cleared and filled with a centred white title label, replacing whatever
        // the layout placed there.
        container.removeAllViews();
        TextView word = new TextView(getActivity());
        word.setText("跟读练习");
        word.setTextColor(Color.WHITE);
        word.setTextSize(20);
        word.setLayoutParams(new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT));
        word.setGravity(Gravity.CENTER);
        container.addView(word);

        placeholderText = rootView.findViewById(R.id.view_word_repeat_placeholder);
        resultLayout = rootView.findViewById(R.id.activity_listen_result_layout);

        // INVISIBLE rather than GONE keeps the space these views take, so the layout does not
        // shift when they are shown.
        placeholderText.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);
        wordText = rootView.findViewById(R.id.word_repeat_text);
        statusText = rootView.findViewById(R.id.listen_status_text);
        waveView = rootView.findViewById(R.id.view_wave);
        scoreImage = rootView.findViewById(R.id.view_result_image);
        recordLayout = rootView.findViewById(R.id.activity_listen_record_layout);

        recordLayout.setVisibility(View.VISIBLE);
        scoreImage.setVisibility(View.GONE);

        // Created before the arguments are read; neither the player nor its listener needs them
        // until onActivityCreated starts the exercise.
        recorder = new ExamAudioPlayer(getActivity());

        recorder.setPlayListener(new ExamAudioPlayer.ProgressListener() {
            @Override
            public void onProgress(long currentDuration) {
                statusText.setText("正在录音");
                waveView.startCountdown(currentDuration);
            }

            @Override
            public void onCount(int percent) {
                waveView.setWaveInfo(percent);
            }

            @Override
            public void onComplete() {
                statusText.setText("判分中，请等待");
            }

            @Override
            public void onTimeUpdate(long currentDuration) {
                statusText.setText("正在播放");
                waveView.startCountdown(currentDuration);
            }

            // This callback carries the score. A mark of 60 or more shows the great image, 50 to
            // 59 (for example 55) shows the fair image, and anything lower shows the fail image.
            @Override
            public void onPlayError(int mark, String respath) {
                recordLayout.setVisibility(View.GONE);
                scoreImage.setVisibility(View.VISIBLE);

                if (mark >= 60)
                    scoreImage.setImageResource(R.drawable.word_grade_great);
                else if (mark >= 50)
                    scoreImage.setImageResource(R.drawable.word_grade_fair);
                else
                    scoreImage.setImageResource(R.drawable.word_grade_fail);
                // Waits 1500 ms so the grade stays visible before the screen closes.
                handler.sendEmptyMessageDelayed(1, 1500);
            }
        });

        // The no-argument Handler uses the looper of the thread that creates it, which here is the
        // main thread running onCreateView, so exitPractice runs on the UI thread. handleMessage
        // ignores what, so any message ends the practice.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                exitPractice(1);
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each pass replaces currentWord, so afterwards it holds the word built from the last
        // index. The list must not be empty, or currentWord stays null at the next line.
        for (int i = 0; i < wordDataList.size(); i++) {
            currentWord = new ReciteWordsSql().getWordBasicFromList(word, wordDataList, i, "dan");
        }
        wordText.setText(currentWord.getWordText());

        ResourceDownloader downloader = new ResourceDownloader(getActivity());

        ArrayList<String> records = new ArrayList<>();
        records.add(word);
        // Starts the exercise with the word's voice path, text and id; progress and the final mark
        // come back through the listener set in initViews.
        recorder.startExerciseLearnWords(currentWord.getVoicePath(),currentWord.getWordText(),currentWord.getWordId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and initViews runs before the arguments are read, so the
        // fields below are set only afterwards.
        View rootView = inflater.inflate(R.layout.fragment_word_repeat, null, false);
        initViews(rootView);

        Bundle extras = getArguments();
        word = extras.getString("word");
        boolean isSubmit = extras.getBoolean("isSubmit");

        wordDataList = (ArrayList<PracticeTestsBean.InfoBean.TestsBean.WordDataBean>)
            extras.getSerializable("PracticeTestsBeanWordData");

        return rootView;
    }

    /**
     * Releases the recorder and stops the wave timer before finishing, so neither keeps running
     * after the screen closes; the status value is not read.
     */
    public void exitPractice(int status) {
        recorder.releaseResource();
        waveView.stopTimer();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
