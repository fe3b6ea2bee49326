/*
 * Shows a homework's list of micro-lectures and, once every lecture in it is marked studied,
 * reveals an entry that opens the practice test. A caller starts it through startMicroHomework,
 * which packs the homework settings into Intent extras. onCreate binds the views, then init reads
 * those extras back, turns each item's is_finish flag into its studied state and hands the list
 * and settings to the adapter. On restart the activity asks StuHttpManager for the homework again,
 * refills the shared list in place, refreshes the adapter and checks the practice entry again.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HomeworkMicroLectureAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.WeiKeHomeworkBean;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.MicroHomeworkApi;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StuHttpManager;

import java.util.ArrayList;
import java.util.List;

public class MicroHomeWorkLearnActivity extends ActivityManager {
    private StuHttpManager homeworkLoader;
    private ImageView backButton;

    private RecyclerView recyclerView;
    /**
     * The one list instance the adapter holds; it is cleared and refilled rather than replaced so
     * the adapter sees each update.
     */
    private List<WeiKeHomeworkBean.listBean> microList;
    private String homeId;
    private HomeworkMicroLectureAdapter adapter;

    /**
     * completeStub holds the "study all lectures" tip and practiceStub the practice button; a
     * ViewStub can be inflated only once.
     */
    private ViewStub completeStub, practiceStub;

    /**
     * Filled once by countWordFrequencies; items whose word_frequency is neither "1" nor "2" add
     * to neither counter.
     */
    private int wordFrequencyTwoCount = 0;
    private int wordFrequencyOneCount = 0;
    private ProgressDialog progressDialog;
    private boolean isVipHw;
    /**
     * Stored as Integer.MAX_VALUE when the extra is 0 or absent.
     */
    private int practiceTimes;
    private int limitMinutes;
    private PracticeTestsBean practiceBean;
    private boolean scoreDisplay, ended, submitted;
    private String unitIds;
    private String title;
    private String config;

    /**
     * Must run after bindViews, since it uses recyclerView, completeStub, practiceStub and
     * backButton.
     */
    private void init() {
        homeworkLoader = new StuHttpManager(this);
        new MicroHomeworkApi(this);
        new HomeworkConfigReader(this);

        microList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Intent intent = getIntent();
        // homeId stays null when the extra is missing.
        if (intent.getStringExtra("homeId") != null) {
            homeId = intent.getStringExtra("homeId");
        }
        intent.getBooleanExtra("hasPracticeRecord", false);
        isVipHw = intent.getBooleanExtra("isVipHw", false);
        limitMinutes = intent.getIntExtra("limitMin", 0);
        practiceTimes = intent.getIntExtra("canPracticeTimes", 0);
        // 0 means no limit on practice attempts
        if (practiceTimes == 0) {
            practiceTimes = Integer.MAX_VALUE;
        }
        scoreDisplay = intent.getBooleanExtra("isScoreDisplay", false);
        if (intent.getSerializableExtra("bean") != null) {
            practiceBean = (PracticeTestsBean) intent.getSerializableExtra("bean");
        }
        ended = intent.getBooleanExtra("isEnd", false);
        submitted = intent.getBooleanExtra("isSubmit", false);
        title = intent.getStringExtra("title");
        unitIds = intent.getStringExtra("unitIds");
        config = intent.getStringExtra("config");

        // Without microData the list stays empty, the tip stub is never inflated and the adapter
        // starts with no items.
        if (intent.getSerializableExtra("microData") != null) {
            WeiKeHomeworkBean data = (WeiKeHomeworkBean) intent.getSerializableExtra("microData");
            List<WeiKeHomeworkBean.listBean> list = data.getList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // An is_finish value other than "0" or "1" leaves the item's studied flag
                // unchanged.
                String isFinish = list.get(i).getIs_finish();
                if ("0".equals(isFinish)) {
                    list.get(i).setStudyMicro(false);
                } else if ("1".equals(isFinish)) {
                    list.get(i).setStudyMicro(true);
                }
            }
            microList.addAll(list);
            // This is the only inflate of completeStub; the tip counts the lectures, so three
            // items give a tip naming 3.
            View completeWrap = completeStub.inflate();
            TextView tvTips = (TextView) completeWrap.findViewById(R.id.tv_tips);
            tvTips.setText("学习完全部 " + microList.size() + " 个微课就可以进入练习啦！");
            // Runs before the adapter exists, which is fine because it reads only microList.
            showPracticeEntry();
        }

        adapter = new HomeworkMicroLectureAdapter(MicroHomeWorkLearnActivity.this, microList, R.layout.item_microlesson_3, homeId,
                true, isVipHw, false, 0, practiceTimes, scoreDisplay, limitMinutes, practiceBean, ended, submitted, title, unitIds, config);
        recyclerView.setAdapter(adapter);

        // DebouncedClickListener routes quick repeat taps to onRapidClick, which does nothing
        // here.
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                finish();
            }

            @Override
            protected void onRapidClick() {
            }
        });

        // Counted from the initial list only; onRestart does not recount.
        countWordFrequencies();
    }

    /**
     * Checks that every item is studied: [studied, studied, not studied] stops at the third item
     * and shows nothing, while [studied, studied] hides the tip and shows the practice button.
     */
    private void showPracticeEntry() {
        int size = microList.size();
        // An empty list never counts as fully studied
        boolean allDone = size > 0;
        for (int i = 0; i < size; i++) {
            if (!microList.get(i).isStudyMicro()) {
                allDone = false;
                break;
            }
        }
        if (allDone) {
            // setVisibility on a stub that was never inflated just keeps it hidden, so this is
            // safe when microData was absent.
            completeStub.setVisibility(View.GONE);
            TextView tvPracticeHw;
            // The first call inflates the stub; on a later call inflate throws because the stub
            // has left its parent, and the catch branch makes the already inflated view visible.
            try {
                View view = practiceStub.inflate();
                tvPracticeHw = view.findViewById(R.id.tv_practice_hw);
                // Without this view no click listener is set.
                if (tvPracticeHw == null) {
                    return;
                }
            } catch (Exception e) {
                // Stub was already inflated; just show it again
                practiceStub.setVisibility(View.VISIBLE);
                return;
            }
            tvPracticeHw.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onValidClick() {
                    // Opens the test with the same settings this screen received, plus fixed
                    // literal arguments.
                    TestActivity.startActivityForHw(
                            MicroHomeWorkLearnActivity.this,
                            homeId,
                            true,
                            isVipHw,
                            false,
                            0,
                            practiceTimes,
                            scoreDisplay,
                            limitMinutes,
                            practiceBean,
                            ended,
                            submitted,
                            title,
                            unitIds,
                            config,
                            false,
                            "50",
                            0, 666);
                }

                @Override
                protected void onRapidClick() {
                }
            });
        }
    }

    /**
     * Tallies lectures whose word_frequency is "1" or "2" into the two counters.
     */
    private void countWordFrequencies() {
        int size = microList.size();
        for (int i = 0; i < size; i++) {
            String wordFrequency = microList.get(i).getWord_frequency();
            if ("1".equals(wordFrequency)) {
                wordFrequencyOneCount++;
            } else if ("2".equals(wordFrequency)) {
                wordFrequencyTwoCount++;
            }
        }
    }

    /**
     * Must run after setContentView, or findViewById returns null.
     */
    private void bindViews() {
        backButton = findViewById(R.id.back_button);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        completeStub = (ViewStub) findViewById(R.id.view_stub_complete);
        practiceStub = (ViewStub) findViewById(R.id.view_stub_practice);
    }

    /**
     * Each extra key here must match the key init reads; a practiceTimes of 0 is read as
     * unlimited.
     */
    public static void startMicroHomework(Context context, String homeId, boolean hasPracticeRecord, WeiKeHomeworkBean data, boolean isVipHw,
                                          int practiceTimes, boolean scoreDisplay, int limitMinutes, PracticeTestsBean practiceBean, boolean ended,
                                          boolean submitted, String title, String unitIds, String config) {
        Intent intent = new Intent(context, MicroHomeWorkLearnActivity.class);
        intent.putExtra("homeId", homeId);
        // Sent as a Serializable extra, which init casts back to WeiKeHomeworkBean.
        intent.putExtra("microData", data);
        intent.putExtra("hasPracticeRecord", hasPracticeRecord);
        intent.putExtra("isVipHw", isVipHw);
        intent.putExtra("hwModel", 0);
        intent.putExtra("canPracticeTimes", practiceTimes);
        intent.putExtra("isScoreDisplay", scoreDisplay);
        intent.putExtra("limitMin", limitMinutes);
        intent.putExtra("bean", practiceBean);
        intent.putExtra("isEnd", ended);
        intent.putExtra("isSubmit", submitted);
        intent.putExtra("title", title);
        intent.putExtra("unitIds", unitIds);
        intent.putExtra("config", config);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up its views.
        setContentView(R.layout.activity_microlesson_learn);

        bindViews();
        init();
    }

    @Override
    protected void onRestart() {
        // Runs when the user comes back to this screen, for example after studying a lecture, so
        // completion flags are reloaded.
        super.onRestart();

        // Dismissed in both the success and the failure callback.
        progressDialog = StringUtils.showProgressDialog(MicroHomeWorkLearnActivity.this, "请稍等", "正在加载数据...");

        // The returned bean's list becomes the new contents of microList.
        homeworkLoader.submitWeiKeHomework(homeId, new StuHttpManager.WeiKeHomeworkCallback() {
            @Override
            public void onSuccess(WeiKeHomeworkBean weiKeHomeworkBean) {
                StringUtils.dismissDialog(progressDialog);
                List<WeiKeHomeworkBean.listBean> list = weiKeHomeworkBean.getList();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    String isFinish = list.get(i).getIs_finish();
                    if ("0".equals(isFinish)) {
                        list.get(i).setStudyMicro(false);
                    } else if ("1".equals(isFinish)) {
                        list.get(i).setStudyMicro(true);
                    }
                }
                // Clearing and refilling the same list keeps the adapter's reference valid before
                // notifyDataSetChanged.
                microList.clear();
                microList.addAll(list);
                adapter.notifyDataSetChanged();
                // Newly finished lectures may now reveal the practice entry.
                showPracticeEntry();
            }

            @Override
            public void onFailure(int code, String message) {
                StringUtils.dismissDialog(progressDialog);
                // On failure the previous list stays on screen and the server message is shown as
                // a toast.
                StringUtils.showToast(MicroHomeWorkLearnActivity.this, message);
            }
        });
    }
}
