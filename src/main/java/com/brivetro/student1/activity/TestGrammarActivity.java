/*
 * Shows a list of papers from TestDataRepository and, when one is tapped, asks the presenter for
 * its practice tests. The presenter answers through showPracticeTests. With access, type 1 opens
 * WriteCompositionRecordActivity, and type 2 downloads the practice through ResourceDownloader and
 * then starts TestActivity. Without access, ExpiryPromptHelper runs its expiry check. initViews
 * must run before init, because the list callback and the listeners use the views found in
 * initView.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SixInterfacesKyfBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.TestDataRepository;
import com.brivetro.student1.utils.mvp.BaseMvpActivity;
import com.brivetro.student1.utils.mvp.contract.WytPaperListContract;
import com.brivetro.student1.utils.mvp.contract.WytPaperListView;
import com.brivetro.student1.utils.mvp.presenter.WytPaperListPresenter;

import app.adapter.AbilityAdapter;
import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

public class TestGrammarActivity extends BaseMvpActivity<WytPaperListView, WytPaperListContract> implements WytPaperListView  {
    private RecyclerView recyclerView;
    /**
     * Replaced on every successful load; the click handler and showPracticeTests both resolve a
     * position against whatever list is current at that moment.
     */
    private List<SixInterfacesKyfBean.DataBean> papers;
    private ExpiryPromptHelper authHelper;
    private TextView btnCreateTest;
    private TextView btnSort;
    private LinearLayout containerLayout;
    /**
     * Holds the branch toggleSortOrder takes next (1 or 2), not the key last sent to the
     * repository.
     */
    private int sortOrder = 1;
    private TestDataRepository paperListApi;
    private ResourceDownloader practiceHelper;

    // 启动方法
    public static void start(Context context) {
        Intent intent = new Intent(context, TestGrammarActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        initView();
    }


    @Override
    public void init() {
        initData();
        setListeners();
    }

    /**
     * Builds the three helpers and loads the list with key 1; it is also called from onResume, so
     * the helpers are recreated each time.
     */
    private void initData() {
        practiceHelper = new ResourceDownloader(this);
        authHelper = new ExpiryPromptHelper(this);
        paperListApi = new TestDataRepository(this);
        loadPapers(1);
    }

    private void initView() {
        containerLayout = findViewById(R.id.containerLayout);
        recyclerView = findViewById(R.id.recyclerView);
        btnCreateTest = findViewById(R.id.btnCreateTest);
        btnSort = findViewById(R.id.btnSort);

    }

    // 排序按钮点击处理
    private void toggleSortOrder() {
        // Trace: sortOrder starts at 1, so the first tap shows the up icon, sets 2 and loads with
        // key 1; the second tap shows the down icon, sets 1 and loads with key 0; any other value
        // does nothing.
        switch (sortOrder){
            case 1:
                Drawable drawable1 = getResources().getDrawable(R.mipmap.up);
                btnSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                sortOrder = 2;
                loadPapers(1);
                break;
            case 2:
                Drawable drawable2 = getResources().getDrawable(R.mipmap.down);
                btnSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                sortOrder = 1;
                loadPapers(0);
                break;
            default:break;
        }
    }

    private void loadPapers(int sortKey) {
        // A load error only shows its message; the current adapter and papers stay in place.
        paperListApi.loadKyfList(30, sortKey,new TestDataRepository.KyfCallback() {
            @Override
            public void onKyfData(SixInterfacesKyfBean bean) {
                // Each successful load creates a new adapter and a new layout manager, replacing
                // the previous ones.
                papers = bean.getData();
                AbilityAdapter adapter = new AbilityAdapter(TestGrammarActivity.this, papers);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(TestGrammarActivity.this));

                adapter.setOnItemClickListener(new AbilityAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String paperId = papers.get(position).getId();
                        // Type 2 steers showPracticeTests into the download branch, and the
                        // position travels through the presenter so the response can find the
                        // tapped paper again.
                        presenter.getPaperTests("13", paperId, "0", 2,position,null);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(TestGrammarActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setListeners() {
        // Tapping the outer container closes the screen. The one-tap button passes an empty paper
        // id and position 0, so if it reaches the download branch, papers must already hold at
        // least one entry.
        containerLayout.setOnClickListener(v -> finish());

        // 一键出题
        btnCreateTest.setOnClickListener(v -> presenter.getPaperTests("13", "", "0", 2,0,null));

        // 切换排序方向
        btnSort.setOnClickListener(v -> toggleSortOrder());
    }

    @Override
    public WytPaperListContract createPresenter() {
        return new WytPaperListPresenter(this);
    }


    @Override
    public void showPapers(List<WytPaperListBean.PapersBean> papers) {
    }

    @Override
    public void showPracticeTests(PracticeTestsBean practiceTestsBean, int type,int position) {
        // Status 1 means access; any other status goes to authHelper.handleExpiryCheck(0) and
        // nothing opens.
        if (practiceTestsBean.getInfo().getAuth().getStatus()==1){
            //有权限
            if (practiceTestsBean.getInfo()==null||practiceTestsBean.getInfo().getTests()==null||practiceTestsBean.getInfo().getTests().getTestParentList()==null||practiceTestsBean.getInfo().getTests().getTestParentList().size()<=0){
                // A missing or empty test list shows a fixed message and stops before either
                // screen is opened.
                Toast.makeText(this, "\u6ca1\u6709\u5bf9\u5e94\u8bd5\u9898", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only type 1 and type 2 act; any other type passes the checks and does nothing.
            if (type == 1){//作文
                WriteCompositionRecordActivity.start(this, papers.get(position).getId(),practiceTestsBean);
            } else if (type==2) {
                // 测试下载
                practiceHelper.downloadPractice(practiceTestsBean, new SimpleCallback() {
                    // TestActivity is started only after the download reports completion; onFail
                    // just shows the error text.
                    @Override
                    public void onComplete() {
                        // 下载完成
                        if (isActive) {
                            // When isActive is true, completion returns without starting the test
                            // screen.
                            return;
                        }
                        // getLevel() is a string parsed with Integer.parseInt, so a non-numeric
                        // level throws NumberFormatException at this point.
                        List<String> st = new ArrayList<>();
                        st.add(papers.get(position).getId());

                        // 将 String 转为 int
                        TestActivity.startActivityForXYF(TestGrammarActivity.this, null,
                                Integer.parseInt(papers.get(position).getLevel()), practiceTestsBean);

                    }

                    @Override
                    public void onFail(String error) {
                        Toast.makeText(TestGrammarActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }else{
            //无权限
            authHelper.handleExpiryCheck(0);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the list with key 1, while sortOrder and the sort icon keep whatever
        // state the last tap left.
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_grammar;
    }

}
