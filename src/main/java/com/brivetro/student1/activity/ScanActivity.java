/*
 * Shows a pull-to-refresh list of papers handed in through the launching intent. It expands one
 * paper at a time, fetches that paper's practice info, and opens either a detail screen or a
 * practice for a chosen paper. initView binds the views, then initData reads the intent extras,
 * derives the practice mode codes and attaches the listeners. The first onResume then sends the
 * intent list through loadPapers into handleLoadResult. Paging state lives in page, loadMode,
 * paperItems and lastPageList, which handleLoadResult reads and updates on each load, while detail
 * and practice taps go to the presenter with the action codes that showPracticeTests branches on.
 */
package com.brivetro.student1.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.ClassPaperInfomation;
import com.brivetro.student1.entity.PaperPracticeInfoBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.PracticeChecker;
import com.brivetro.student1.utils.mvp.BaseMvpActivity;
import com.brivetro.student1.utils.mvp.contract.WytPaperListContract;
import com.brivetro.student1.utils.mvp.contract.WytPaperListView;
import com.brivetro.student1.utils.mvp.presenter.WytPaperListPresenter;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshBase;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;

import app.adapter.PaperListAdapter;
import app.adapter.TestPaperAdapter;
import app.net.callback.SimpleCallback;
import app.request.params.PracticeRequestParams;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the MVP view for the paper-list presenter and as the row action listener, so row
 * taps arrive either through the PaperListAdapter listener set in bindAdapter or through onAction.
 */
public class ScanActivity extends BaseMvpActivity<WytPaperListView, WytPaperListContract> implements WytPaperListView, TestPaperAdapter.OnActionListener {

    private PullToRefreshListView listView;
    private RelativeLayout emptyView;
    private PaperListAdapter adapter;
    private List<ClassPaperInfomation> paperList;
    private Activity activity;
    private PracticeChecker practiceHelper;
    /**
     * Practice mode and code passed to TestActivity when a practice starts; initData sets both
     * from practiceType and subType.
     */
    private int sjMode, sjCode;
    private ExpiryPromptHelper toastHelper;
    private ProgressDialog progressDialog;
    private PracticeRequestParams requestBuilder;
    private ImageView backButton;
    private TextView titleView;
    private String classId;
    private String ztType;
    /**
     * Constant paper category sent as the first argument of the getPaperTests calls in
     * bindAdapter.
     */
    private final String type = "3";
    /**
     * With both at "0", initData picks sjMode 1 and sjCode 4.
     */
    private String practiceType = "0", subType = "0";
    /**
     * One-based page number; a pull-up increments it before loading, and handleLoadResult
     * decrements it back when the loaded list is judged to be the last page.
     */
    private int page = 1;
    /**
     * 暂存上一页或者下一页的数据
     */
    private List<ClassPaperInfomation> lastPageList = new ArrayList<ClassPaperInfomation>(),
            paperItems = new ArrayList<ClassPaperInfomation>();

    private int loadMode = 0;//0首次加载 1上拉加载 2下拉刷新
    private TextView typeLabel;
    /**
     * Makes the first onResume run the initial load; later resumes only refresh what is already
     * shown.
     */
    private boolean firstLoad = true;
    /**
     * Index of the most recently tapped row, which onResume uses to reload that paper's info; it
     * starts at 0 to match the first row that bindAdapter expands.
     */
    private int selectedIndex = 0;

    private void setListeners() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /**
             * 上拉动作  加载下一页
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The increment comes before the load so that handleLoadResult, seeing mode 1, can
                // undo it with page-- when no new papers come back.
                page++;
                loadMode = 1;
                loadPapers();
            }

            /**
             * 下拉动作  回到首页
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down while on page 1 does not reload, but the refresh indicator must
                // still be closed with onRefreshComplete, or it keeps spinning.
                if (page > 1) {
                    page = 1;
                    loadMode = 2;
                    loadPapers();
                } else {
                    Toast.makeText(ScanActivity.this, "已经是第一页了", Toast.LENGTH_SHORT).show();
                    listView.onRefreshComplete();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Rebuilds the adapter from paperItems, expands the first paper and fetches its info, then
     * wires the row taps; it is called on the first load and on pull-down refresh, so each call
     * replaces the previous adapter and listener.
     */
    private void bindAdapter() {
        // With no items the empty layout is shown and no info request is made.
        if (paperItems != null && paperItems.size() > 0) {
            paperItems.get(0).setShow(true);
            loadPaperInfo(paperItems.get(0).getPaperId());
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (practiceType.equals("0")) {
            adapter = new PaperListAdapter(this, paperItems, practiceType, page);
        } else {
            adapter = new PaperListAdapter(this, paperItems, practiceType, page);
        }

        listView.setAdapter(adapter);
        //设置列表监听
        adapter.setListener(new PaperListAdapter.PaperActionListener() {
            @Override
            public void onDetailClick(int index) {
                // Action code 1 here is the type that showPracticeTests treats as a detail
                // request; code 2 in onShareClick is its practice branch.
                presenter.getPaperTests(type, paperList.get(index).getPaperId(), "1", 1, index, null);
            }

            @Override
            public void onShareClick(int index, String filePath) {
                presenter.getPaperTests(type, paperList.get(index).getPaperId(), "0", 2, index, null);
            }

            @Override
            public void onReportClick(int index) {
            }

            @Override
            public void onItemClick(int index) {
                // Accordion behaviour: tapping the expanded row collapses it, while tapping
                // another row collapses all rows and then expands that one. For example, with row
                // 0 open, a tap on row 2 closes 0 and opens 2. Info for the tapped paper is
                // fetched in both cases.
                if (paperItems.get(index).isShow()) {
                    paperItems.get(index).setShow(false);
                } else {
                    for (int i = 0; i < paperItems.size(); i++) {
                        paperItems.get(i).setShow(false);
                    }
                    paperItems.get(index).setShow(true);
                }
                loadPaperInfo(paperItems.get(index).getPaperId());
                selectedIndex = index;
            }
        });
        listView.setEmptyView(emptyView);
    }


    /**
     * 启动
     */
    public static void launch(Context context, List<ClassPaperInfomation> paperList, String id, String pageType, String ztType, int Sjtype
    ) {
        // initData reads back the extras under the same keys; the list sits in a nested bundle
        // under "paperList". It must be Serializable at runtime for the cast here, and initData
        // casts it back to ArrayList.
        Intent intent = new Intent(context, ScanActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("paperBundle", bundle);
        bundle.putSerializable("paperList", (Serializable) paperList);
        intent.putExtra("id", id);
        intent.putExtra("packageX", pageType);
        intent.putExtra("ztType", ztType);
        intent.putExtra("Sjtype", Sjtype);
        context.startActivity(intent);
    }

    /**
     * Applies a loaded list according to loadMode. Mode 0 appends it and binds a fresh adapter,
     * and mode 1 appends it to the existing adapter unless it is the last page. Mode 2 replaces
     * all items and rebinds.
     */
    private void handleLoadResult(List<ClassPaperInfomation> res) {
        if (loadMode == 0) {//首次加载
            lastPageList = res;
            paperItems.addAll(res);
            bindAdapter();
        } else if (loadMode == 1) {//加载下一页
            // Example: after a first load of papers a, b, c, a pull-up whose list ends in c finds
            // c already in paperItems, so page goes from 2 back to 1 and nothing is appended.
            if (isLastPage(res, paperItems)) {
                page--;
                Toast.makeText(ScanActivity.this, "已经是最后一页了", Toast.LENGTH_SHORT).show();

            } else {
                lastPageList.clear();
                lastPageList = res;
                for (int i = 0; i < res.size(); i++) {
                    paperItems.add(res.get(i));
                }
                adapter.setPaperList(paperItems);
                adapter.notifyDataSetChanged();
            }
        } else if (loadMode == 2) {//下拉刷新，回到第一页
            lastPageList.clear();
            lastPageList = res;
            paperItems.clear();
            paperItems.addAll(res);
            bindAdapter();
            adapter.notifyDataSetChanged();
        }
        // Runs for every mode, so the pull indicator closes whether or not any items changed.
        listView.onRefreshComplete();
    }

    /**
     * Relies on initView having set activity and the views, because the helpers and the visibility
     * and text calls below use them. launch writes the "paperBundle", "id", "packageX" and
     * "ztType" extras read here, and ztType must be non-null for the equals call.
     */
    private void initData() {
        practiceHelper = new PracticeChecker(this);
        toastHelper = new ExpiryPromptHelper(activity);
        requestBuilder = new PracticeRequestParams();
        Intent paperIntent = getIntent();
        Bundle paperBundle = paperIntent.getBundleExtra("paperBundle");
        paperList = (ArrayList<ClassPaperInfomation>) paperBundle.getSerializable("paperList");
        classId = paperIntent.getStringExtra("id");
        String packageX = paperIntent.getStringExtra("packageX");
        ztType = paperIntent.getStringExtra("ztType");
        // The type label is visible only when ztType is "1".
        if (ztType.equals("1")) {
            typeLabel.setVisibility(View.VISIBLE);
        } else {
            typeLabel.setVisibility(View.GONE);
        }
        titleView.setText(packageX);
        //设置练习卷类型
        if ("0".equals(practiceType)) {
            sjMode = 1;
            if ("0".equals(subType)) {
                sjCode = 4;
            } else if ("1".equals(subType)) {
                sjCode = 5;
            }
        } else if ("1".equals(practiceType)) {
            sjMode = 0;
            if ("0".equals(subType)) {
                sjCode = 1;
            } else if ("1".equals(subType)) {
                sjCode = 2;
            }
        }
        // Enables both pull directions so that both refresh callbacks in setListeners can fire.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        setListeners();
    }

    /**
     * Creates the dialog lazily once and then reuses it; the user cannot cancel it, so it stays up
     * until a load callback dismisses it.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    private void initView() {
        activity = this;
        listView = (PullToRefreshListView) findViewById(R.id.listview_paper_container);
        emptyView = (RelativeLayout) findViewById(R.id.layout_empty);
        TextView tvChooseAll = (TextView) findViewById(R.id.tv_choose_all);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        typeLabel = (TextView) findViewById(R.id.tv_type_label);
    }

    private void showProgressDialog() {
        // The isShowing guard keeps overlapping info requests from calling show on a dialog that
        // is already visible.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Returns true when the id of the last paper in data1 already appears in data2, which means
     * the new page brought nothing beyond what is listed. Only that final element is compared, and
     * a null list or an empty data1 counts as not the last page.
     */
    private boolean isLastPage(List<ClassPaperInfomation> data1, List<ClassPaperInfomation> data2) {
        if (data1 == null || data2 == null || data1.size() == 0) {
            return false;
        }
        for (int i = 0; i < data2.size(); i++) {
            String paperId = data2.get(i).getPaperId();
            if (data1.get(data1.size() - 1).getPaperId().equals(paperId)) {
                return true;
            }
        }
        return false;
    }

    private void dismissProgressDialog() {
        // Shared by the success and failure callbacks, so it must tolerate a dialog that was never
        // created or has already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showPapers(List<WytPaperListBean.PapersBean> list) {

    }

    private void loadPapers() {
        handleLoadResult(paperList);
    }

    /**
     * Each call shows the blocking dialog and requests info for one paper; success and failure
     * both dismiss it, and a non-null result only triggers an adapter redraw.
     */
    private void loadPaperInfo(String id) {
        initProgressDialog();
        showProgressDialog();
        RetrofitHandler.init().getPaperPracticeInfo(requestBuilder.getIdParams(id))
                .compose(RxTransformerHelper.observableIO2Main(activity))
                .subscribe(new BaseObserver<PaperPracticeInfoBean>() {
                    @Override
                    protected void onSuccess(final PaperPracticeInfoBean paperPractice) {
                        dismissProgressDialog();
                        if (paperPractice != null) {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        dismissProgressDialog();
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // Registers the subscription with the shared manager, so the cancelAll
                        // call in onDestroy can dispose a request that is still pending when the
                        // screen closes.
                        RxDisposableManagerImpl.getInstance().add("getWytPaperList", d);
                    }
                });
    }

    @Override
    public void showPracticeTests(final PracticeTestsBean info, int type, final int index) {
        // A practice (type 2) requires an auth status of 1; otherwise an expiry prompt with code 3
        // is shown and nothing opens. A detail request (type 1) skips this check.
        if (type != 1 && info.getInfo().getAuth().getStatus() != 1) {
            toastHelper.handleExpiryCheck(3);
            return;
        }
        // Both branches need at least one parent test; otherwise a Toast reports that no matching
        // questions exist.
        if (info.getInfo() != null && info.getInfo().getTests() != null && info.getInfo().getTests().getTestParentList() != null
                && info.getInfo().getTests().getTestParentList().size() > 0) {
            if (type == 1) {
                PaperPracticeDetailActivity.start(activity, paperList.get(index).getPaperId(), practiceType, subType, paperList.get(index).getPaperType() + "", info, paperList.get(index).getPaperName(), paperList.get(index).getAllScore() + "");
            } else if (type == 2) {
                // The practice starts only after preparePractice reports completion, and it uses
                // the sjMode and sjCode set in initData; on failure the helper's message is shown.
                practiceHelper.preparePractice(info, new SimpleCallback() {
                    @Override
                    public void onComplete() {
                        TestActivity.startActivityForKCSJ(activity, paperList.get(index).getPaperId(), sjMode,
                                sjCode, info, paperList.get(index).getPaperName(), null);
                    }

                    @Override
                    public void onFail(String message) {
                        Toast.makeText(ScanActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            Toast.makeText(ScanActivity.this, "没有对应试题", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paper_list;
    }

    @Override
    public void initViews() {
        initView();
    }

    @Override
    public void init() {
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxDisposableManagerImpl.getInstance().cancelAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume performs the initial load. Later resumes, such as returning from the
        // detail or test screen, redraw the list and refetch info for selectedIndex if that index
        // is still inside paperItems.
        if (firstLoad) {
            loadPapers();
            firstLoad = false;
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                if (selectedIndex < paperItems.size()) {
                    loadPaperInfo(paperItems.get(selectedIndex).getPaperId());
                }
            }
        }
    }

    @Override
    public void onAction(int type, int index, String filePath) {
        new AIReviewDetailActivity();
        // Action codes: 3 toggles the row like onItemClick, 1 opens knowledge points for the
        // paper, 2 requests a practice and 4 requests test detail through the presenter. Any other
        // code is ignored.
        switch (type) {
            case 3://点击试卷
                if (paperItems.get(index).isShow()) {
                    paperItems.get(index).setShow(false);
                } else {
                    for (int i = 0; i < paperItems.size(); i++) {
                        paperItems.get(i).setShow(false);
                    }
                    paperItems.get(index).setShow(true);
                }
                loadPaperInfo(paperItems.get(index).getPaperId());
                selectedIndex = index;
                break;
            case 1:
                PracticeKnowledgesActivity.start(this, "3", paperItems.get(index).getPaperId());
                break;
            case 2://练习卷
                presenter.getPaperTests("3", paperList.get(index).getPaperId(), "0", 2, index, null);
                break;
            case 4://试题详情
                presenter.getPaperTests("3", paperList.get(index).getPaperId(), "1", 1, index, null);
                break;
        }
    }

    @Override
    public WytPaperListContract createPresenter() {
        return new WytPaperListPresenter(this);
    }
}
