/*
 * Lists the tests of one main type and opens a chosen test either as a detail view or as a
 * practice session. On each resume, when the "testMode" extra is 17, the "typeId" extra is used to
 * fetch the list through DataFetcher, and each successful fetch refills items and rebuilds the
 * adapter. An item's detail or practice action asks the presenter for that paper's tests and
 * passes 1 or 2 together with the item position. The answer arrives in showPracticeTests, which
 * checks access status and content before starting PaperPracticeDetailActivity, or downloading the
 * resources and then starting TestActivity.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import gardavex.rtc.R;

import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SyllabusTestByMainTypeListBean;
import com.brivetro.student1.entity.SyllabusTestByMainTypeListBean.kgByMainTypeListBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.DataFetcher;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.mvp.BaseMvpActivity;
import com.brivetro.student1.utils.mvp.contract.WytPaperListContract;
import com.brivetro.student1.utils.mvp.contract.WytPaperListView;
import com.brivetro.student1.utils.mvp.presenter.WytPaperListPresenter;

import app.adapter.KnowledgeAdapter5;
import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

public class KgxxListQuestionActivity extends BaseMvpActivity<WytPaperListView, WytPaperListContract> implements View.OnClickListener, WytPaperListView {

    private ImageView backButton;
    private ListView listView;
    private KnowledgeAdapter5 adapter;
    private ExpiryPromptHelper loader;
    /**
     * Defaults to -1 when the extra is missing, and then no list is loaded.
     */
    private int testMode;
    private Intent intent;
    private List<kgByMainTypeListBean> items;
    /**
     * Kept between calls, so a bean without a usable first score leaves the value from an earlier
     * detail request in place.
     */
    private String firstScore;

    private void initData() {
        intent = getIntent();
        new ArrayList<kgByMainTypeListBean>();
        testMode = intent.getIntExtra("testMode", -1);
        // Called from onResume, so the list is fetched again each time the screen comes back to
        // the front.
        loadIfKgMode();
    }

    private String typeId;

    private void loadIfKgMode() {
        if (testMode == 17) {
            typeId = intent.getStringExtra("typeId");
            loadQuestionList(typeId);
        }
    }

    private void loadQuestionList(String typeId) {
        if (items == null) items = new ArrayList<kgByMainTypeListBean>();
        new DataFetcher(this).getSyllabusTestByMainType(typeId, new DataFetcher.SyllabusCallback() {
            @Override
            public void onSyllabusTests(SyllabusTestByMainTypeListBean bean) {
                // A null bean or list leaves the current items and adapter unchanged, and onError
                // ignores failures, so the screen keeps showing what it had.
                if (bean != null && bean.getList() != null) {
                    items.clear();
                    items.addAll(bean.getList());
                    setupAdapter();
                }
            }
            @Override
            public void onError(String message) {}
        });
    }

    private void bindClick() {
        backButton.setOnClickListener(this);
    }

    private void setupAdapter() {
        adapter = new KnowledgeAdapter5(this, items);
        listView.setAdapter(adapter);
        adapter.setListener(new KnowledgeAdapter5.OnItemActionListener() {
            @Override
            public void onDetailClick(int position) {
                // The position is passed along so that showPracticeTests can look up the same
                // item's test id and title; type 1 selects the detail path.
                presenter.getPaperTests("121", items.get(position).getTestId(), "0", 1, position, null);
            }
            @Override
            public void onPracticeClick(int position) {
                // Type 2 selects the download-then-practice path in showPracticeTests.
                presenter.getPaperTests("121", items.get(position).getTestId(), "0", 2, position, null);
            }
        });
    }

    @Override
    public void showPracticeTests(PracticeTestsBean bean, int type, int position) {
        // Any status other than 1 shows the expiry prompt and stops here. If part of the chain is
        // null, the exception is only printed and the null checks below decide what happens next.
        try {
            if (bean.getInfo().getAuth().getStatus() != 1) {
                loader.handleExpiryCheck(0);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean.getInfo() == null || bean.getInfo().getTests() == null ||
            bean.getInfo().getTests().getTestParentList() == null ||
            bean.getInfo().getTests().getTestParentList().size() <= 0) {
            Toast.makeText(this, "没有对应试题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (type == 1) {
            // Walks down to the first child test of the first parent and takes its first score,
            // but only when every level exists and the score is not empty.
            if (bean != null && bean.getInfo() != null && bean.getInfo().getTests() != null &&
                bean.getInfo().getTests() != null && bean.getInfo().getTests().getTestParentList() != null &&
                bean.getInfo().getTests().getTestParentList().size() > 0 &&
                bean.getInfo().getTests().getTestParentList().get(0).getTestChildList() != null &&
                bean.getInfo().getTests().getTestParentList().get(0).getTestChildList().size() > 0 &&
                bean.getInfo().getTests().getTestParentList().get(0).getTestChildList().get(0).getScore() != null &&
                bean.getInfo().getTests().getTestParentList().get(0).getTestChildList().get(0).getScore().size() > 0 &&
                !TextUtils.isEmpty(bean.getInfo().getTests().getTestParentList().get(0).getTestChildList().get(0).getScore().get(0))
            ) {
                firstScore = bean.getInfo().getTests().getTestParentList().get(0).getTestChildList().get(0).getScore().get(0);
            }
            PaperPracticeDetailActivity.start(this, items.get(position).getTestId(), "3", "0", "2", bean, items.get(position).getTitle(), firstScore);
        } else if (type == 2) {
            new ResourceDownloader(this).downloadPractice(bean, new SimpleCallback() {
                @Override
                public void onComplete() {
                    // The test screen is started only when ActivityManager.isActive is false;
                    // download failures below are ignored.
                    if (!ActivityManager.isActive) {
                        TestActivity.startActivityForKGXX(KgxxListQuestionActivity.this, items.get(position).getTestId(), bean, items.get(position).getTitle());
                    }
                }
                @Override
                public void onFail(String msg) {}
            });
        }
    }

    @Override
    public void showPapers(List<WytPaperListBean.PapersBean> p) {}

    @Override
    public void initViews() {
        backButton = findViewById(R.id.img_back);
        listView = findViewById(R.id.lv_content);
    }

    @Override
    public WytPaperListContract createPresenter() {
        return new WytPaperListPresenter(this);
    }

    @Override
    public void init() {
        // The loader is created here, before any presenter result can reach showPracticeTests.
        loader = new ExpiryPromptHelper(this);
        bindClick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) finish();
    };

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        // Refreshes the adapter from the previous load right away, while the new fetch started by
        // initData is still in progress.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_kg_question_list;
    }
}
