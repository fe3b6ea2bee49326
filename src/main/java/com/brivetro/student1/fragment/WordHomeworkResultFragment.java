/*
 * Shows a word homework result: a percentage score, a correct count and a list of words that
 * expand to show their details. The host must be a TextInterpertActivity, since the progress,
 * submit and finish calls cast to it. initData opens a progress dialog and reads the arguments on
 * a new thread. With enterStyle 0 the score and word entries come from the arguments; with 1 they
 * are fetched by practice record id and merged by ReciteWordPracticeHelper. Both paths send
 * message 0 to the handler, which closes the dialog and either shows the result or cancels the
 * activity when no words exist.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.adapter.WordHomeworkAdapter;
import app.request.params.PracticeRequestParams;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.TextInterpertActivity;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.TestsRecordByPracticeidsBean;
import com.brivetro.student1.utils.ReciteWordPracticeHelper;
import com.brivetro.student1.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordHomeworkResultFragment extends Fragment {

    private ListView wordListView;
    private ImageView backView;
    private TextView actionButton, correctText, scoreText;
    private int percent;
    Bundle arguments;
    private String submitStatus;
    private String scoreLine;
    private PracticeTestsBean practiceTests;
    private boolean isEnd;
    private List<Map<String, Object>> wordItems;
    private WordHomeworkAdapter adapter;
    private ReciteWordPracticeHelper dataHelper;
    String[] infoArray;
    public int score, fullScore;

    private String workId;
    private int enterStyle;

    private List<String> wordList;

    private final String tag = "FragmentWordHomewordResult.Fragment";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initData starts the background read before bindViews runs. showResult is only reached
        // through the handler message, so it uses the views bound here.
        View view = inflater.inflate(R.layout.fragment_word_homework_result, null,
                false);
        initData();
        bindViews(view);
        return view;
    }

    /**
     * Requests the test records for the single practiceRecordId argument and merges them with the
     * PracticeTestsBean argument. The merged map supplies the "info" entries, "score" and
     * "ascore", the same keys that enterStyle 0 reads from the arguments. If no PracticeTestsBean
     * argument exists, practiceTests keeps its current value when passed to combineTestData.
     */
    private void loadRecord() {
        String practiceRecordId = arguments.getString("practiceRecordId");
        PracticeRequestParams paramsObject = new PracticeRequestParams();
        Map<String, Object> params = paramsObject.getTestsRecordByPracticeIdsParams(new String[]{practiceRecordId});
        RetrofitHandler.init().getTestsRecordByPracticeIds(params)
                .compose(RxTransformerHelper.observableIO2Main(getActivity())).subscribe(new BaseObserver<TestsRecordByPracticeidsBean>() {
            @Override
            protected void onSuccess(TestsRecordByPracticeidsBean testsRecordByPracticeidsBean) {
                if (arguments.getSerializable("practiceTestsBean") != null) {
                    practiceTests = (PracticeTestsBean) arguments.getSerializable("practiceTestsBean");
                }
                Map<String, Object> result = dataHelper.combineTestData(practiceTests, testsRecordByPracticeidsBean);
                infoArray = (String[]) result.get("info");
                score = (int) result.get("score");
                fullScore = (int) result.get("ascore");
                wordList = Arrays.asList(infoArray);
                percent = StringUtils.roundHalfUp(StringUtils.percentage(score, fullScore));

                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }

            @Override
            protected void onFailure(String msg) {
                // On failure the message is shown only when non-empty, and the activity is
                // finished and its dialog dismissed only while the fragment is still attached.
                if (getActivity() != null) {
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                    getActivity().finish();
                    // 关闭加载对话框
                    ((TextInterpertActivity) getActivity()).dismissProgressDialog();
                }
            }

            @Override
            protected void onMySubscribe(io.reactivex.disposables.Disposable d) {

            }
        });
    }

    /**
     * Runs on the thread started in initData, not the main thread. Only enterStyle 0 and 1 are
     * handled; for any other value no message is sent, so the progress dialog opened in initData
     * is not dismissed here.
     */
    private void readArguments() {
        arguments = getArguments();

        enterStyle = arguments.getInt("enterStyle");
        workId = arguments.getString("workId");
        submitStatus = arguments.getString("submit_status");
        isEnd = arguments.getBoolean("isEnd", false);
        scoreLine = arguments.getString("scoreLinePer");

        switch (enterStyle) {
            case 0:
                String[] info = arguments.getStringArray("info");
                score = arguments.getInt("score");
                // 该套试题所有试题的总分
                fullScore = arguments.getInt("ascore");
                // Arrays.asList wraps the argument array as a fixed-size list, which
                // buildWordItems later reads.
                wordList = Arrays.asList(info);
                percent = StringUtils.roundHalfUp(StringUtils.percentage(score,
                        fullScore));

                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
                break;
            case 1:
                loadRecord();
                break;
        }

    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs this fragment, so
     * messages sent from the background thread are handled there. The getActivity check skips the
     * work once the fragment is detached.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0 && getActivity() != null) {
                // 关闭加载对话框
                ((TextInterpertActivity) getActivity()).dismissProgressDialog();
                // An empty or missing word list cancels the activity with RESULT_CANCELED instead
                // of showing a result.
                if (wordList != null && wordList.size() > 0) {
                    showResult();
                } else {
                    Toast.makeText(getActivity(), "数据库缺少数据，请使用网站查看该练习记录",
                            Toast.LENGTH_SHORT).show();
                    ((TextInterpertActivity) getActivity())
                            .finishWithResult(Activity.RESULT_CANCELED);
                }
            }
            return false;
        }
    });

    private void initData() {
        ((TextInterpertActivity) getActivity()).showProgressDialog();
        dataHelper = new ReciteWordPracticeHelper(getActivity());
        new Thread(new Runnable() {

            @Override
            public void run() {
                readArguments();
            }
        }).start();

    }

    private void bindViews(View v) {
        backView = v
                .findViewById(R.id.fragment_word_homework_result_title_left);
        RelativeLayout mainRelativeLayout = (RelativeLayout) v
                .findViewById(R.id.fragment_word_homework_result_rl);
        wordListView = (ListView) v
                .findViewById(R.id.fragment_word_homework_result_lv);
        actionButton = (TextView) v
                .findViewById(R.id.fragment_word_homework_result_submit);
        scoreText = (TextView) v
                .findViewById(R.id.fragment_word_homework_result_score_text);
        correctText = (TextView) v
                .findViewById(R.id.fragment_word_homework_result_correct_text);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((TextInterpertActivity) getActivity())
                        .finishWithResult(1);
            }
        });

        // The submit dialog opens when no score line is set, or when percent is at least the score
        // line. Otherwise a toast reports the line was not reached. For example, with scoreLine
        // "60", a percent of 75 shows "75（百分制）" and 50 shows the toast. The score line must parse
        // as a double.
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                double percentValue = percent;
                if (!TextUtils.isEmpty(scoreLine)
                        && percentValue >= Double.parseDouble(scoreLine)
                        || TextUtils.isEmpty(scoreLine)) {
                    ((TextInterpertActivity) getActivity()).showSubmitDialog(
                            percent + "（百分制）", percent);
                } else if (!TextUtils.isEmpty(scoreLine)
                        && percentValue < Double.parseDouble(scoreLine)) {
                    Toast.makeText(getContext(), "该份作业没有达到分数线",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * setClickable(false) stops this click listener from firing, and showResult calls this after
     * bindViews set the listener, so an already submitted homework can't be resubmitted.
     */
    private void setButtonState(String text, boolean clickable) {
        if (clickable) {
            actionButton.setBackgroundColor(Color.parseColor("#0fa2ff"));
            actionButton.setText(text);
            actionButton.setClickable(true);
        } else {
            actionButton.setBackgroundColor(Color.GRAY);
            actionButton.setText(text);
            actionButton.setClickable(false);
        }
    }

    /**
     * Each entry is split on the marker string. The first piece becomes the word text and any
     * later pieces become its details list. For example, an entry "a", marker, "b", marker, "c"
     * gives word "a" with details [b, c]. An entry with no marker gives the whole entry as the
     * word and an empty details list. Only the first item starts expanded.
     */
    private void buildWordItems() {
        wordItems = new ArrayList<Map<String, Object>>();
        String[] tempStrings;
        for (String string : wordList) {
            Map<String, Object> item = new HashMap<String, Object>();
            tempStrings = string.split("C123SFFS321C");
            item.put("wordtext", tempStrings[0]);
            // 默认不展开
            item.put("isshow", false);
            List<Object> wordinfo = new ArrayList<Object>();
            for (int i = 1; i < tempStrings.length; i++) {
                wordinfo.add(tempStrings[i]);
            }
            item.put("wordinfo", wordinfo);
            wordItems.add(item);
        }

        if (wordItems.size() > 0) {
            wordItems.get(0).put("isshow", true);
        }
    }

    private void showResult() {
        scoreText.setText("得分：" + percent + "（百分制）");
        correctText.setText("正确 : " + score + "/" + fullScore);
        // A submit_status of "1" disables the button. Otherwise isEnd chooses the late-submission
        // label over the normal one, and both labels leave the button clickable.
        if (submitStatus != null && submitStatus.equals("1")) {
            setButtonState("该作业已提交", false);
        } else {
            if (isEnd) {
                setButtonState("保存练习并补交作业", true);
            } else {
                setButtonState("保存练习并提交作业", true);
            }
        }
        buildWordItems();
        adapter = new WordHomeworkAdapter(getActivity(), wordItems);
        adapter.setListener(new WordHomeworkAdapter.WordClickListener() {

            @Override
            public void onWordClick(int outposition, int position) {
                // Toggles only the tapped word's expanded flag using outposition; the inner
                // position is not used.
                wordItems.get(outposition).put("isshow",
                        !(boolean) wordItems.get(outposition).get("isshow"));
                adapter.notifyDataSetChanged();
            }
        });
        wordListView.setAdapter(adapter);
    }
}
