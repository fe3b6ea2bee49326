/*
 * Lists the practice papers for version 9, loaded through TestDataRepository, and lets the user
 * flip the sort order or start a paper. Both a list tap and the start area ask the presenter for a
 * paper's tests. The presenter answers in showPracticeTests, where the role value picks the next
 * screen: role 1 opens the composition record, and role 2 downloads the resources and then opens
 * TestActivity. paperList is replaced on every non-empty load, and later callbacks index into it
 * by position, so positions always refer to the most recent list.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SixInterFacesBKWBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.mvp.BaseMvpActivity;
import com.brivetro.student1.utils.mvp.contract.WytPaperListContract;
import com.brivetro.student1.utils.mvp.contract.WytPaperListView;
import com.brivetro.student1.utils.mvp.presenter.WytPaperListPresenter;
import com.brivetro.student1.utils.TestDataRepository;
import com.brivetro.student1.utils.DebouncedClickListener;

import app.adapter.ResultAdapter;
import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

public class ReciteClassicActivity extends BaseMvpActivity<WytPaperListView, WytPaperListContract> implements View.OnClickListener, ResultAdapter.OnItemClickListener, WytPaperListView {

    private LinearLayout backLayout;
    private TextView orderToggleView;
    private ListView paperListView;
    private RelativeLayout startLayout;
    /**
     * Taken from the launching intent's "level" extra, default 0, and passed on to TestActivity.
     */
    private int level;
    /**
     * Holds 1 or 2 and selects the arrow and load order that toggleSortOrder applies next.
     */
    private int sortMode;
    private Intent launchIntent;
    private List<SixInterFacesBKWBean.DataBean> paperList;
    private ResultAdapter paperAdapter;
    private static final String TAG = ReciteClassicActivity.class.getName();
    private ResourceDownloader launcher;
    private ExpiryPromptHelper statusChecker;
    private SQLiteDatabase database = MyApplication.getInstance().getReadDatabase();

    private void initData() {
        launchIntent = getIntent();
        level = launchIntent.getIntExtra("level", 0);
        launcher = new ResourceDownloader(this);
        sortMode = 1;
        statusChecker = new ExpiryPromptHelper(this);

        // The first load uses order 1, which matches the starting sortMode of 1.
        loadPapers(1);
    }

    private void initView() {
        backLayout = findViewById(R.id.back);
        orderToggleView = findViewById(R.id.tv_order);
        paperListView = findViewById(R.id.thread);
        startLayout = findViewById(R.id.rl_start);
    }

    /**
     * Starting from mode 1, with the list loaded in order 1, the first tap shows the downward
     * arrow, sets mode 2 and reloads with order 1. The next tap shows the upward arrow, sets mode
     * 1 and reloads with order 0.
     */
    private void toggleSortOrder() {
        Drawable arrowDrawable;
        switch (sortMode) {
            case 1:
                arrowDrawable = getResources().getDrawable(
                        R.mipmap.icon_green_bottom_arrow);
                orderToggleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        arrowDrawable, null);
                sortMode = 2;
                loadPapers(1);
                break;
            case 2:
                arrowDrawable = getResources().getDrawable(
                        R.mipmap.icon_green_top_arrow);
                orderToggleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        arrowDrawable, null);
                sortMode = 1;
                loadPapers(0);
                break;
        }
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        orderToggleView.setOnClickListener(this);
        // Only onValidClick acts. Clicks that the listener counts as too rapid fall into the empty
        // onRapidClick and are ignored.
        startLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                String version = "9";
                // An empty test id with role 2 sends the result down the download path in
                // showPracticeTests, which does not use the position argument of 0.
                presenter.getPaperTests(version,"","0",2,0,null);
            }

            @Override
            protected void onRapidClick() {
            }
        });
    }

    private void loadPapers(int order) {
        new TestDataRepository(this).loadBkwList(9, order, new TestDataRepository.BkwCallback() {
            @Override
            public void onBkwData(SixInterFacesBKWBean bkwBean) {
                // A null or empty response keeps the current list and adapter, so the screen does
                // not go blank on a failed refresh.
                if (bkwBean == null
                        || bkwBean.getData() == null
                        || bkwBean.getData().size() <= 0
                ) {
                    return;
                }
                paperList = bkwBean.getData();
                // A fresh adapter is built for each list, so the positions reported to onItemClick
                // match the new paperList.
                paperAdapter = new ResultAdapter(ReciteClassicActivity.this, paperList);
                paperAdapter.setListener(ReciteClassicActivity.this);
                paperListView.setAdapter(paperAdapter);
                paperListView.setDivider(null);
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(ReciteClassicActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        String testId = paperList.get(position).getTestId();
        List<String> list = new ArrayList<>();
        list.add(testId);
        // Role 2 sends the tapped paper's tests to the download path rather than the composition
        // record.
        presenter.getPaperTests("9", testId, "0", 2,0, null);
    }

    @Override
    public void showPapers(List<WytPaperListBean.PapersBean> papersList) {
    }

    @Override
    public void showPracticeTests(PracticeTestsBean practiceTestsBean,int role, int position) {
        // The auth status is checked before any content checks. Any value other than 1 shows the
        // expiry prompt and stops here.
        if (practiceTestsBean.getInfo().getAuth().getStatus() != 1) {
            statusChecker.handleExpiryCheck(0);
            return;
        }
        if (practiceTestsBean.getInfo() == null
        ||practiceTestsBean.getInfo().getTests() == null
        || practiceTestsBean.getInfo().getTests().getTestParentList() == null
        ||practiceTestsBean.getInfo().getTests().getTestParentList().size() <= 0
        )
        {
            Toast.makeText(this,"没有对应试题", Toast.LENGTH_SHORT).show();
            return;
        }
        // Role 1 looks up the test id in paperList by the position that came back with the result.
        if(role == 1){
            WriteCompositionRecordActivity.start(this, paperList.get(position).getTestId(),practiceTestsBean);
        }else if (role ==2) {
            launcher.downloadPractice(practiceTestsBean, new SimpleCallback() {
                @Override
                public void onFail(String msg) {
                    Toast.makeText(ReciteClassicActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {
                    // The test screen opens only while the static ActivityManager.isActive flag is
                    // false.
                    if (!ActivityManager.isActive) {
                        TestActivity.startActivityForBkw(ReciteClassicActivity.this, null, level, practiceTestsBean);
                    }
                }
            });
        }
    }


    @Override
    public void initViews() {
        initView();
    }

    @Override
    public void init() {
        initData();
        bindListeners();
    }

    @Override
    public WytPaperListContract createPresenter() {
        return new WytPaperListPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with order 1 each time the screen returns to the foreground, whatever sortMode
        // currently holds.
        loadPapers(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_recite_classic;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_order:
                toggleSortOrder();
                break;
        }
    }
}
