/*
 * Shows the result of a word-repeat practice: each word with a GREAT, GOOD or BAD rating, plus an
 * overall grade and a submit button. onCreateView starts a worker thread that reads the arguments.
 * With enterStyle 0 the results come from an argument array; with 1 they are fetched from the
 * server by practice record id. Either path posts message 0 to a Handler created with the
 * fragment, and that handler builds the list on the fragment's thread. Each result string joins a
 * word and its score with a fixed separator. ReciteWordPracticeHelper turns scores into levels and
 * grades, both for the list and for the pass-line check on submit.
 */
package com.brivetro.student1.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.TextInterpertActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.NewTestsRecordByPracticeIdsBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.ReciteWordPracticeHelper;
import com.brivetro.student1.utils.StringUtils;

import app.request.params.PracticeRequestParams;

import java.util.Arrays;
import java.util.List;

public class WordRepeatResultFragment extends Fragment {

    /**
     * Shared by every instance and set once in the static initializer when the class loads.
     */
    private static MyApplication application;
    private static SQLiteDatabase database;
    private List<String> resultItems;
    private ListView resultList;
    private RelativeLayout emptyLayout;
    private TextView submitButton;
    private TextView scoreValue;
    private TextView scoreTitle;
    private TextView scoreText;
    private String scoreLinePercent;

    private boolean ended;

    private ReciteWordPracticeHelper calculator;
    private boolean phonetic;
    private int goodCount;
    private int badCount;
    private int totalCount;
    private ImageView backButton;

    private PracticeTestsBean practiceTests;

    private int enterStyle;
    Bundle arguments;

    private ProgressDialog progressDialog;
    private final String tag = "FragmentWordRepeatResult.Fragment";
    private String submitStatus;

    private String workId;

    static {
        // Runs once per class load, so the readable database is opened before any instance exists;
        // queryPhonetic fetches it again on each call.
        application = MyApplication.getInstance();
        database = application.getReadDatabase();
    }

    private void loadTestsRecord() {
        prepareProgressDialog();
        showProgressDialog();
        // The record id comes from the arguments, so readArguments must have assigned arguments
        // before this runs.
        String practiceId = arguments.getString("practiceRecordId");

        PracticeRequestParams practiceRequestParams = new PracticeRequestParams();
        RetrofitHandler.init().getTestsRecordByPracticeIds(practiceRequestParams.getTestsRecordByPracticeIdsParams(new String[]{practiceId})).compose(RxTransformerHelper.observableIO2Main(getActivity())).subscribe(new BaseObserver<NewTestsRecordByPracticeIdsBean>() {
            @Override
            protected void onFailure(String errMessage) {
                // On failure, the error text is shown only when it is non-empty. The host activity
                // is finished whenever it is still attached, and the progress dialog is dismissed
                // in every case.
                if (getActivity() != null) {
                    if (!TextUtils.isEmpty(errMessage)) {
                        Toast.makeText(getActivity(),errMessage,Toast.LENGTH_SHORT).show();
                    }
                    getActivity().finish();
                }
                dismissProgressDialog();
            }

            @Override
            protected void onMySubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            protected void onSuccess(NewTestsRecordByPracticeIdsBean model) {
                Log.d("TAG", "onSuccess:getTestsRecordByPracticeIds "+ model);
                // practiceTests is read from the arguments again here so the scoring uses the bean
                // passed in, if any; otherwise the value set in readArguments stays.
                if (arguments.getSerializable("practiceTestsBean")!=null){
                    practiceTests = (PracticeTestsBean) arguments.getSerializable("practiceTestsBean");
                }
                // The helper combines the practice tests and the server record into the same
                // list-of-strings form that enterStyle 0 receives through the info argument.
                resultItems = calculator.getAnswerScores(practiceTests,model);
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);


            }
        });
    }

    /**
     * Created as a field initializer with no explicit Looper, so it uses the looper of the thread
     * that constructs the fragment. That is how results from the worker thread and the network
     * callback reach the views.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // If the fragment is no longer attached, the message is dropped without
                    // touching views or dialogs.
                    if (getActivity() == null) break;
                    dismissProgressDialog();
                    if (resultItems != null && resultItems.size() > 0) {
                        updateResultViews();
                    } else {
                        // An empty or missing result list shows a toast and closes the host with
                        // result 0, while the back button closes it with result 1.
                        Toast.makeText(getActivity(), "数据库缺少数据，请使用网站查看该练习记录", Toast.LENGTH_SHORT).show();
                        ((TextInterpertActivity) getActivity()).finishWithResult(0);
                    }
                    break;
            }
            return false;
        }
    });

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void readArguments() {
        arguments = getArguments();
        // A missing enterStyle reads as 0; values other than 0 and 1 start no load.
        enterStyle = arguments.getInt("enterStyle");
        workId = arguments.getString("workId");
        phonetic = arguments.getBoolean("isPhonetic");
        submitStatus = arguments.getString("submit_status");
        ended = arguments.getBoolean("isEnd",false);
        scoreLinePercent = arguments.getString("scoreLinePer");
        if (arguments.getSerializable("practiceTestsBean")!=null){
            practiceTests = (PracticeTestsBean) arguments.getSerializable("practiceTestsBean");
        }
        switch (enterStyle) {
            case 0:
          /*读取传过来的结果*/
                resultItems = Arrays.asList(arguments.getStringArray("info"));
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
                break;
            case 1:
          /*根据练习记录ID从服务器获取结果*/
                loadTestsRecord();
                break;
        }
    }

    private String queryPhonetic(String word) {
        // Each item string is split so that data[0] is the word passed in here.
        database = application.getReadDatabase();
        Cursor cursor = null;
        String phonetic = "";
        // DISTINCT with limit 0,1 yields at most one row, so the do-while runs once at most and
        // the result reads 英[en] 美[am]. With no matching row the method returns the empty string.
        if ((cursor = database.rawQuery(
                "select DISTINCT PhoneticEn, PhoneticAm from ts_word_basic where WordText = ? limit 0,1",
                new String[]{word})) != null) {
            if (cursor.moveToFirst()) {
                do {
                    phonetic = "英[" + cursor.getString(cursor.getColumnIndex("PhoneticEn"))
                            + "] 美["
                            + cursor.getString(cursor.getColumnIndex("PhoneticAm")) + "]";
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return phonetic;
    }

    private void startLoading() {
        prepareProgressDialog();
        showProgressDialog();
        // The calculator must exist before the worker thread runs, because the success callback,
        // the handler and getScoreLevel all use it.
        calculator = new ReciteWordPracticeHelper(getActivity());
        // Argument reading runs on a background thread; its results reach the UI only through
        // handler messages.
        new Thread(new Runnable() {

            public void run() {
                // 读取参数并加载结果
                readArguments();
            }
        }).start();
    }

    /**
     * The dialog is built once and reused; setCancelable(false) keeps the user from dismissing it
     * while data loads.
     */
    private void prepareProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("数据更新");
            progressDialog.setMessage("数据更新中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    private void bindViews(View view) {
        backButton = (ImageView) view.findViewById(R.id.back_from_submit);
        submitButton = (TextView) view.findViewById(R.id.submit);
        resultList = (ListView) view.findViewById(R.id.listview);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        scoreValue = (TextView) view.findViewById(R.id.score_value);
        scoreTitle = (TextView) view.findViewById(R.id.score_title);
        scoreText = (TextView) view.findViewById(R.id.score_text);
        // The score value starts empty; the grade text is written to scoreText later by
        // updateResultViews.
        scoreValue.setText(null);
        scoreTitle.setText("成绩");
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((TextInterpertActivity) getActivity()).finishWithResult(1);
            }
        });
        submitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // goodCount covers GREAT and GOOD rows over all resultItems. For example, 7 good
                // and 3 bad give totalCount 10 and per 70.
                goodCount = 0;
                badCount = 0;
                if (resultItems != null) {
                    for (String item : resultItems) {
                        // Each item must be a word, the separator and a number; an item without
                        // the second part throws on the index, and a non-number throws on the
                        // parse.
                        int level = calculator.levelFromScore(Float.parseFloat(item.split("C123SFFS321C")[1]));
                        // Levels 1 and 2 count as good and 3 as bad; any other level is counted in
                        // neither total.
                        if (level == 1 || level == 2) {
                            goodCount++;
                        } else if (level == 3) {
                            badCount++;
                        }
                    }
                }
                totalCount = goodCount+badCount;
                int per = StringUtils.roundHalfUp(StringUtils.percentage(goodCount, totalCount));  //GOOD及以上的百分比
                // The submit dialog opens when there is no pass line or when per reaches it. For
                // example, with scoreLinePer "60", a per of 70 opens the dialog and a per of 50
                // falls through to the toast.
                if (!TextUtils.isEmpty(scoreLinePercent) && (per >= Double.parseDouble(scoreLinePercent)) || TextUtils.isEmpty(scoreLinePercent)){
                    ((TextInterpertActivity) getActivity()).showSubmitDialog(getScoreLevelText(),calculator.calculateAccuracy(resultItems));
                }else if (!TextUtils.isEmpty(scoreLinePercent) && (per < Double.parseDouble(scoreLinePercent))){
                    Toast.makeText(getContext(),"该份作业没有达到分数线",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Clickable buttons are blue and enabled; others are grey and ignore taps, whatever the label
     * says.
     */
    private void setSubmitButton(String msg, boolean clickable) {
        if (clickable) {
            submitButton.setBackgroundColor(Color.parseColor("#0fa2ff"));
            submitButton.setText(msg);
            submitButton.setClickable(true);
        } else {
            submitButton.setBackgroundColor(Color.GRAY);
            submitButton.setText(msg);
            submitButton.setClickable(false);
        }
    }

    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void updateResultViews() {
        // A submit_status of "1" locks the button; otherwise the label depends on whether the
        // homework's deadline has passed (isEnd).
        if ((submitStatus != null) && (submitStatus.equals("1"))) {
            setSubmitButton("该作业已提交", false);
        } else {
            if (ended){
                setSubmitButton("保存练习并补交作业", true);
            }else {
                setSubmitButton("保存练习并提交作业", true);
            }
        }
        if (resultItems.size() > 0) {
            resultList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            WordResultAdapter adapter = new WordResultAdapter(resultItems,
                    getActivity());
            resultList.setAdapter(adapter);
        } else {
            resultList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // The grade text comes from getScoreLevel, so resultItems must be set and the calculator
        // created before this runs.
        scoreText.setText("成绩：" + getScoreLevelText() + "!");

    }

    /**
     * 成绩换等级
     *
     * @return
     */
    private String getScoreLevelText() {
        // Levels 1, 2 and 3 map to GREAT, GOOD and BAD; any other level yields an empty string.
        int level = getScoreLevel();
        String levelText = "";
        switch (level) {
            case 1:
                levelText = "GREAT";
                break;
            case 2:
                levelText = "GOOD";
                break;
            case 3:
                levelText = "BAD";
                break;
        }
        return levelText;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    private class WordResultAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<String> items;

        public WordResultAdapter(List<String> items, Context context) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            View itemView = inflater.inflate(R.layout.word_repeat_result_item,
                    null, false);
            String word_info = items.get(position);
            String[] data = word_info.split("C123SFFS321C");
            TextView english = (TextView) itemView.findViewById(R.id.english);
            TextView chinese = (TextView) itemView.findViewById(R.id.chinese);
            TextView sentenceScore = (TextView) itemView
                    .findViewById(R.id.sentence_score);
            ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
            LinearLayout layout = (LinearLayout) itemView
                    .findViewById(R.id.item_layout);
            // In phonetic mode the row shows the word's phonetic text when the local database has
            // it, and falls back to the word itself when it does not.
            if (phonetic) {
                if (!TextUtils.isEmpty(queryPhonetic(data[0]))) {
                    english.setText(queryPhonetic(data[0]));
                } else {
                    english.setText(data[0]);
                }
            } else {
                english.setText(data[0]);
            }
            float score = Float.parseFloat(data[1]);
            int level = calculator.levelFromScore(score);
            switch (level) {
                case 1:
                    sentenceScore.setTextColor(Color.parseColor("#ff6d00"));
                    sentenceScore.setText("GREAT");
                    goodCount++;
                    break;
                case 2:
                    sentenceScore.setTextColor(Color.parseColor("#ff7373"));
                    sentenceScore.setText("GOOD");
                    goodCount++;
                    break;
                case 3:
                    sentenceScore.setTextColor(Color.parseColor("#0f87c4"));
                    sentenceScore.setText("BAD");
                    badCount++;
                    break;

            }
            int color;
            // Rows alternate in colour: even positions are white and odd ones light grey, so
            // position 3 is grey.
            if (position % 2 == 0) {
                color = Color.WHITE;
            } else {
                color = Color.parseColor("#f5f5f5");
            }
            layout.setBackgroundColor(color);
            // The layout's Chinese line and icon are blanked on every row.
            chinese.setText(null);
            icon.setVisibility(View.GONE);
            return itemView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_repeat_result,
                null, false);
        // startLoading runs before bindViews, yet the views are bound in time. Message 0 is
        // handled on the fragment's thread, which cannot process it until onCreateView has
        // returned.
        startLoading();
        bindViews(view);
        return view;
    }

    /**
     * Grades the accuracy that the calculator computes over the whole result list; both calculator
     * and resultItems must already be set.
     */
    public int getScoreLevel() {
        return calculator.gradeFromScore(calculator
                .calculateAccuracy(resultItems));
    }

}
