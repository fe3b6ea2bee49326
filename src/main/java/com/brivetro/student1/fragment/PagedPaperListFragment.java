/*
 * Lists exam papers one page at a time, with pull-up paging, and opens a paper's detail screen,
 * practice test or knowledge report from the list. initData reads the arguments, maps type and
 * mode onto the test type and mode codes, sets up pull-to-refresh and registers with EventBus. The
 * first onResume asks the presenter for page 1, and showPapers either replaces the list or appends
 * the next page depending on refreshState. Detail and practice taps both call getPaperTests with a
 * kind of 1 or 2 and the row position. showPracticeTests receives the same kind and position,
 * checks access and content, then opens the detail screen or downloads the practice and starts the
 * test.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.PaperPracticeDetailActivity;
import com.brivetro.student1.activity.PracticeKnowledgesActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.EmptyPlaceholder;
import com.brivetro.student1.utils.PurchaseGuard;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.mvp.BaseMvpFragment;
import com.brivetro.student1.utils.mvp.contract.WytPaperListContract;
import com.brivetro.student1.utils.mvp.contract.WytPaperListView;
import com.brivetro.student1.utils.mvp.presenter.WytPaperListPresenter;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshBase;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;
import de.greenrobot.event.EventBus;

import app.adapter.PaperListAdapter4;
import app.net.callback.SimpleCallback;

import java.util.List;

/**
 * 试卷
 */
public class PagedPaperListFragment extends BaseMvpFragment<WytPaperListView, WytPaperListContract> implements WytPaperListView {

    private Activity activity;
    private PullToRefreshListView listView;
    private RelativeLayout emptyView;


    private Bundle arguments;
    private String type;
    private String mode;
    private String userId;
    private String grades;
    private String subjectId;

    private List<WytPaperListBean.PapersBean> papers;


    private PaperListAdapter4 adapter;

    private int testType;
    private int testMode;

    private PurchaseGuard helper;


    private String nationalFlag;
    private final String paperType = "3";
    /**
     * Pages are 1-based; page is sent as a string together with pageSize.
     */
    private int page = 1;
    private String pageSize = "10";

    /**
     * 0 means the next result replaces the list; 1, set by pull-up, means it is appended.
     */
    private int refreshState = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paper_list2;
    }

    @Override
    public void initView(Activity activity, View view) {
        this.activity = activity;
        listView = view.findViewById(R.id.lv_content);
        emptyView = view.findViewById(R.id.layout_empty_data);
        TextView title = view.findViewById(R.id.tv_title);
    }

    @Override
    public WytPaperListContract createPresenter(Activity activity) {
        return new WytPaperListPresenter(activity);
    }

    /**
     * Only the first resume fetches; later resumes just redraw the adapter, so per-row state such
     * as the expanded row survives returning from another screen.
     */
    private boolean needsLoad = true;

    public void onEventMainThread(EmptyPlaceholder emptyPlaceholder) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests tracked by the shared disposable manager are cancelled, so no result is
        // delivered to a destroyed fragment.
        RxDisposableManagerImpl.getInstance().cancelAll();
        EventBus.getDefault().unregister(PagedPaperListFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsLoad) {
            loadPapers();
            needsLoad = false;
        } else {
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    private void loadPapers() {
        userId = MyApplication.getInstance().getVersionId();
        // Only type "2" sends its subjectId; every other type sends an empty subject.
        if (!"2".equals(type )) {
            subjectId = "";
        }
        presenter.getPaperList(type, mode, userId, grades, subjectId, page + "", pageSize, nationalFlag);
    }

    @Override
    public void initData() {
        arguments = getArguments();
        type = arguments.getString("type");
        mode = arguments.getString("mode");
        grades = arguments.getString("grades");
        nationalFlag = arguments.getString("is_nation_ky");

        helper = new PurchaseGuard(activity);

        // For example, type "0" with mode "1" gives testType 1 and testMode 5, while type "1" with
        // mode "0" gives testType 0 and testMode 1; any other combination leaves both at 0.
        if ("0".equals(type )) {
            testType = 1;
            if ("0".equals(mode)) {
                testMode = 4;
            } else if ("1".equals(mode)) {
                testMode = 5;
            }
        } else if ("1".equals(type)) {
            testType = 0;
            if ("0".equals(mode)) {
                testMode = 1;
            } else if ("1".equals(mode)) {
                testMode = 2;
            }
        }
        // Only pulling from the end triggers a load; a pull-down just completes the refresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        initRefresh();
        EventBus.getDefault().register(this);
    }

    private void initRefresh() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request, and onRefreshComplete is called right after
                // issuing it rather than when the page arrives.
                page++;
                refreshState = 1;
                loadPapers();
                listView.onRefreshComplete();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void showPapers(List<WytPaperListBean.PapersBean> papers) {
        // refreshState stays at 1 after the first pull-up, so every later result is appended; the
        // list is replaced only while it is still 0 or no list exists yet.
        if (refreshState == 0 || this.papers == null) {
            this.papers = papers;
            initAdapter();
        } else if (refreshState == 1) {
            this.papers.addAll(papers);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initAdapter() {
        // The first paper starts expanded so its introduction is visible.
        if (papers != null && papers.size() > 0) {//展示第一条简介
            papers.get(0).setShow(true);
        }
        adapter = new PaperListAdapter4(getActivity(), papers, type);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        adapter.setListener(new PaperListAdapter4.ItemActionListener() {
            @Override
            public void onDetailClick(int position) {
                // The kind argument 1 marks a detail request and 2 a practice request; the
                // position travels with it so showPracticeTests can find the paper again.
                presenter.getPaperTests("3", papers.get(position).getId(), "0", 1, position, null);
            }

            @Override
            public void onPracticeClick(int position) {
                presenter.getPaperTests("3", papers.get(position).getId(), "0", 2, position, null);
            }

            @Override
            public void onShareClick(int position) {
            }

            @Override
            public void onReportClick(int position) {
                PracticeKnowledgesActivity.start(PagedPaperListFragment.this.getActivity(),"3",papers.get(position).getId());
            }

            @Override
            public void onItemClick(int position) {
                // Rows behave as an accordion: tapping the open row closes it, and tapping another
                // row closes all rows and then opens that one, so at most one is expanded.
                if (papers.get(position).isShow()) {
                    papers.get(position).setShow(false);
                } else {
                    for (int i = 0; i < papers.size(); i++) {
                        papers.get(i).setShow(false);
                    }
                    papers.get(position).setShow(true);
                }
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showPracticeTests(PracticeTestsBean tests, int kind, int position) {
        // A missing auth block does not block access; only an auth whose status is not 1 hands
        // control to the expiry check and stops.
        PracticeTestsBean.InfoBean.AuthBean auth = tests.getInfo() != null ? tests.getInfo().getAuth() : null;
        if (auth != null && auth.getStatus() != 1) {
            helper.handleExpiryCheck(0);
            return;
        }
        // A response with no info, no tests or an empty parent list shows a toast instead of
        // opening an empty screen.
        if (tests.getInfo() == null || tests.getInfo().getTests() == null || tests.getInfo().getTests().getTestParentList() == null || tests.getInfo().getTests().getTestParentList().size() <= 0) {
            Toast.makeText(getContext(), "没有对应试题", Toast.LENGTH_SHORT).show();
            return;
        }

        if (kind == 1) {
            PaperPracticeDetailActivity.start(getActivity(),
                    papers.get(position).getId(),
                    type,
                    mode,
                    papers.get(position).getKind(),
                    tests,
                    papers.get(position).getName(),
                    papers.get(position).getScore());
        } else if (kind == 2) {

            ResourceDownloader downloader = new ResourceDownloader(getContext());
            // The test screen is started only after the practice download completes, and a failed
            // download shows its error message as a toast.
            downloader.downloadPractice(tests, new SimpleCallback() {
                @Override
                public void onComplete() {
                    // The test is launched only while ActivityManager.isActive is false.
                    if (!ActivityManager.isActive) {
                        TestActivity.startActivityForKCSJ(getActivity(), papers.get(position).getId(), testType, testMode, tests, papers.get(position).getName(), "");
                    }
                }

                @Override
                public void onFail(String error) {
                    StringUtils.showToast(getActivity(), error);
                }
            });
        }

    }

}
