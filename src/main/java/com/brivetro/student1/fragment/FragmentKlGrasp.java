/*
 * Shows how well the student has mastered knowledge points for the grades of the textbook version
 * saved in preferences. The screen has a grade grid with a select-all box, a pie chart of mastered
 * against unmastered counts, and a sortable knowledge list paged 20 at a time inside a
 * pull-to-refresh layout. initData first builds the grade list and runs the first load, then binds
 * the listeners. Each load pairs a list call and a count call to the repository with RxJava zip
 * and renders the result on the main thread. Practice tests delivered to showPracticeTests are
 * checked for access, downloaded and opened in TestActivity.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.GradeAdapter;
import app.data.dao.GradeUnitDao;
import app.net.callback.SimpleCallback;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.entity.GradeInfo;
import com.brivetro.student1.entity.KlGraspCountBean;
import com.brivetro.student1.entity.KnowledgeByKDTJBean;
import com.brivetro.student1.entity.PieData;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.GraspDataRepository;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.mvp.BaseMvpFragment;
import com.brivetro.student1.utils.mvp.contract.WytPaperListContract;
import com.brivetro.student1.utils.mvp.contract.WytPaperListView;
import com.brivetro.student1.utils.mvp.presenter.WytPaperListPresenter;
import com.brivetro.student1.view.KnowledgeGraspWytView;
import com.brivetro.student1.view.MyGridView;
import com.brivetro.student1.view.ObservableNestedScrollView;
import com.brivetro.student1.view.PieChartView;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识点掌握
 */
public class FragmentKlGrasp extends BaseMvpFragment<WytPaperListView, WytPaperListContract> implements View.OnClickListener, WytPaperListView {

    private static final String TAG = FragmentKlGrasp.class.getName();
    private Context context;
    private GradeAdapter adapter;
    private List<GradeInfo> gradeList;
    /**
     * Read once from preferences in initPage; it must be a decimal integer string because it is
     * passed to Integer.parseInt.
     */
    private String versionId;
    /**
     * Comma-joined ids of the selected grades, rebuilt at the start of every load and read by both
     * repository calls.
     */
    private String gradeIds;

    /**
     * Holds only the dialog of the latest load; it is dismissed on success, on either error path
     * and in onDestroy.
     */
    private ProgressDialog progressDialog;
    private ObservableNestedScrollView scrollView;
    private CheckBox checkAll;
    private GridView gridView;
    private int selectMode;
    private PieChartView pieChart;
    private KnowledgeGraspWytView graspView;
    private PreferenceStore prefs;
    private TextView countText;
    private GraspDataRepository dataManager;
    private TextView moreText;
    private CountEvent refreshEvent;
    private ExpiryPromptHelper tipHelper;
    /**
     * Sort order reported by the list view's order listener, passed to each list request and to
     * setData.
     */
    private int orderType = 0;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based page of the knowledge list; replace-mode triggers reset it to 1 and load-more
     * raises it by one.
     */
    private int pageNo = 1;
    /**
     * Written by the list callback before it emits, so these fields hold the most recent list
     * response; onNext reads the list from here rather than from the zipped map.
     */
    private KnowledgeByKDTJBean knowledgeBean;
    private List<KnowledgeByKDTJBean.KnowledgesBean> knowledgeList;
    /**
     * Updated on every scroll change of the nested scroll view and read by the load-more listener.
     */
    private boolean atBottom = false;


    /**
     * Marks the first grade selected so the first load has a selection; gradeList must hold at
     * least one grade, since get(0) is called.
     */
    private void initGradeAdapter() {
        gradeList.get(0).setSelected(true);
        adapter = new GradeAdapter(context, gradeList);
        gridView.setAdapter(adapter);
    }

    /**
     * Loads page pageNo of the list together with the mastery count for the selected grades. When
     * the first argument is false, the list, count text and pie chart are replaced; when it is
     * true, the page is appended. Both sources subscribe on the io scheduler, and zip holds back
     * rendering until both calls have delivered a result.
     */
    private void loadData(final boolean isRefresh, final int pageNo) {

        // Closes the dialog of a load still running first, as only the dialog held here is ever
        // dismissed.
        StringUtils.dismissDialog(progressDialog);
        progressDialog = StringUtils.showProgressDialog(context, "请稍等", "数据加载中……");
        gradeIds = "";
        int mode = 0;
        for (GradeInfo grade : gradeList) {
            if (grade.isSelected()) {
                gradeIds += grade.getGradeId() + ",";
                mode += 1;
            }
        }
        // With no grade selected, the first grade is reselected, the grid is redrawn and that
        // grade's id is used alone, so the request still names one grade.
        if (TextUtils.isEmpty(gradeIds) || mode <= 0) {
            gradeList.get(0).setSelected(true);
            adapter.notifyDataSetChanged();
            gradeIds = gradeList.get(0).getGradeId() + "";
            Toast.makeText(context, "请至少选择1个年级", Toast.LENGTH_SHORT).show();
        } else {
            // Cuts the trailing comma left by the loop: ids 3 and 5 build "3,5," and become "3,5".
            gradeIds = gradeIds.substring(0, gradeIds.length() - 1);
        }

        io.reactivex.Observable<KnowledgeByKDTJBean> observable1 = io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<KnowledgeByKDTJBean>() {
            @Override
            public void subscribe(final io.reactivex.ObservableEmitter<KnowledgeByKDTJBean> emitter) throws Exception {

                // Requests 20 items per page; the fields are written before onNext so that the
                // main-thread observer reads this response.
                dataManager.getKnowledgeList(versionId, gradeIds, orderType,pageNo, 20, new GraspDataRepository.KnowledgeListCallback() {
                    @Override
                    public void onKnowledgeListLoaded(KnowledgeByKDTJBean response) {
                        knowledgeList = response.getKnowledges();
                        knowledgeBean = response;
                        emitter.onNext(response);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // A failed list call ends the zipped stream through the observer's
                        // onError, which dismisses the dialog and toasts the message.
                        emitter.onError(new Exception(errorMessage));
                    }
                });
            }
        });
        observable1 = observable1.subscribeOn(io.reactivex.schedulers.Schedulers.io());
        io.reactivex.Observable<KlGraspCountBean> observable2 = io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<KlGraspCountBean>() {
            @Override
            public void subscribe(final io.reactivex.ObservableEmitter<KlGraspCountBean> emitter) throws Exception {

                dataManager.getKnowledgeGraspCount(versionId, gradeIds, new GraspDataRepository.GraspCountCallback() {
                    @Override
                    public void onGraspCountLoaded(KlGraspCountBean klGraspCountBean) {
                        emitter.onNext(klGraspCountBean);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // A failed count call only dismisses the dialog and emits neither a value
                        // nor an error, so the zipped observer receives nothing for this load.
                        StringUtils.dismissDialog(progressDialog);
                    }
                });
            }
        });
        observable2 = observable2.subscribeOn(io.reactivex.schedulers.Schedulers.io());

        // zip pairs the first emission of each source; of the two map keys, onNext reads back only
        // "count".
        io.reactivex.Observable.zip(observable1, observable2, new io.reactivex.functions.BiFunction<KnowledgeByKDTJBean, KlGraspCountBean, Map<String, Object>>() {
            @Override
            public Map apply(KnowledgeByKDTJBean KnowledgeByKDTJBean, KlGraspCountBean klGraspCountBean) throws Exception {
                Map<String, Object> res = new HashMap<>();
                res.put("knowledge", KnowledgeByKDTJBean);
                res.put("count", klGraspCountBean);
                return res;
            }
        })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Map<String, Object> value) {
                        // The list comes from the field set in the list callback, and the count
                        // comes from the zipped map.
                        List<KnowledgeByKDTJBean.KnowledgesBean> knowledgesBeans = knowledgeList;
                        KlGraspCountBean countBean = (KlGraspCountBean) value.get("count");
                        // In append mode, when the requested page exceeds the reported total page
                        // count, a toast is shown and nothing is appended.
                        if(isRefresh){
                           // This compares the page argument, not the field; with a total of 3
                           // pages, a request for page 4 shows the last-page toast.
                           if(pageNo > knowledgeBean.getTotalPage()){
                               Toast.makeText(context, "这是最后一页", Toast.LENGTH_SHORT).show();
                           }else{
                               graspView.appendData(knowledgesBeans);
                           }

                        }else{
                            // Replace mode resets the list view with the current sort order and
                            // builds the two pie slices from the done and undo counts, so 12 and 8
                            // give slices of 12 and 8; the scope text shows getCount on its own.
                            graspView.setData(0,orderType,knowledgesBeans);
                            countText.setText("考察范围：" + countBean.getCount() + "个");
                            List<PieData> dataList = new ArrayList<>();
                            PieData sliceA = new PieData();
                            sliceA.setName("已掌握");
                            sliceA.setColor(0xff7DC8A8);
                            sliceA.setValue(countBean.getDone());
                            dataList.add(sliceA);

                            PieData sliceB = new PieData();
                            sliceB.setName("未掌握");
                            sliceB.setColor(0xffF27B76);
                            sliceB.setValue(countBean.getUndo());
                            dataList.add(sliceB);
                            pieChart.setPieData(dataList);
                        }

                        // Reached in both modes, so the dialog also closes after an append.
                        StringUtils.dismissDialog(progressDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        StringUtils.dismissDialog(progressDialog);
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Sends fixed arguments to the presenter; practice tests that come back to this view arrive in
     * showPracticeTests.
     */
    private void openMorePractice() {
        presenter.getPaperTests("55", "", "0", 2, 0, null);
    }

    /**
     * Must run before bindListeners and before any load, because it creates prefs, the grade list,
     * the adapter and the repository that loadData and the listeners use.
     */
    private void initPage() {
        prefs = new PreferenceStore(context);
        tipHelper = new ExpiryPromptHelper(getContext());
        versionId = prefs.getString("versionId");
        // Integer.parseInt throws if the stored version id is not a decimal integer.
        gradeList = new GradeUnitDao(context).getGradesByVersion(Integer.parseInt(versionId));
        dataManager = new GraspDataRepository(context);
        new ResourceDownloader(context);
        initGradeAdapter();
        //获取知识点掌握考察数量
        loadData(false,pageNo);
    }

    private void bindListeners() {
        checkAll.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                selectMode = 1;
                // Applies the checkbox's new state to every grade; unchecking still leaves the
                // first grade selected, because a load needs at least one grade.
                boolean isChecked = checkAll.isChecked();
                for (GradeInfo grade : gradeList) {
                    grade.setSelected(isChecked);
                }
                if (!gradeList.get(0).isSelected()) {
                    gradeList.get(0).setSelected(true);
                }
                adapter.notifyDataSetChanged();
                // Any change to the selection restarts paging at page 1 and replaces the list.
                pageNo = 1;
                loadData(false,pageNo);
            }

            @Override
            protected void onRapidClick() {}
        });
        moreText.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

                // Toggles the tapped grade, then reloads from page 1.
                if (gradeList.get(index).isSelected()) {
                    gradeList.get(index).setSelected(false);
                } else {
                    gradeList.get(index).setSelected(true);
                }
                adapter.notifyDataSetChanged();
                selectMode = 1;
                //获取知识点掌握考察数量
                pageNo = 1;
                loadData(false,pageNo);

                // Runs after loadData, which may already have reselected the first grade; with a
                // single grade, deselecting it gets it reselected, so this loop finds every grade
                // selected and checks the box.
                for (GradeInfo grade : gradeList) {
                    if (!grade.isSelected()) {
                        checkAll.setChecked(false);
                        return;
                    }
                }
                checkAll.setChecked(true);
            }
        });
        //排序切换
        graspView.setOrderClickListener(new KnowledgeGraspWytView.OnOrderClickListener() {
            @Override
            public void onOrderChanged(int order) {
                // A new sort order reloads in replace mode from page 1.
                orderType = order;
                pageNo = 1;
                loadData(false,pageNo);
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                pageNo = 1;
                loadData(false,pageNo);
                // Closes the header after 1000 ms, independent of when the load completes.
                refreshLayout.finishRefresh(1000);
            }
        });
        //滑到底部上下拉动才进行加载更多
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
               // Load-more fetches only when the scroll view has reached its bottom; otherwise the
               // footer closes at once and pageNo is left unchanged.
               if(atBottom){
                   pageNo = pageNo + 1;
                   loadData(true,pageNo);
                   refreshLayout.finishLoadMore(1000);
               }else{
                   refreshLayout.finishLoadMore();
               }
            }
        });

        // Recomputes atBottom on every scroll change so the load-more listener sees the current
        // position.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                if (isAtBottom(scrollView)) {
                    atBottom = true;
                } else  {
                    atBottom = false;
                }
            }
        });



    }

    private void initViews(View view) {

        scrollView = view.findViewById(R.id.scroll_view);
        checkAll = view.findViewById(R.id.check_all);
        gridView = (MyGridView) view.findViewById(R.id.my_grade_grid);
        countText = view.findViewById(R.id.tv_examcount);
        pieChart = view.findViewById(R.id.question_piechart);
        graspView = view.findViewById(R.id.knowledge_view);
        moreText = view.findViewById(R.id.tv_more_practice);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    /**
     * The bottom is reached when content height minus scroll offset minus view height is at most
     * 0; content 2000, view 800 and scrollY 1200 give 0, which counts as the bottom. The scroll
     * view must have a first child.
     */
    private  boolean isAtBottom(ObservableNestedScrollView scrollView) {
        // 获取内容的高度
        int childHeight = scrollView.getChildAt(0).getHeight();
        // 获取控件高度和当前滚动的位置
        int scrollViewHeight = scrollView.getHeight();
        int scrollY = scrollView.getScrollY();
        // 判断是否滑动到底部
        return (childHeight - scrollY - scrollViewHeight) <= 0;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_knowledge_rxqh;
    }

    @Override
    public void initView(Activity context, View rootView) {

        // Registered here and unregistered in onDestroy, so CountEvents reach onEventMainThread in
        // between.
        EventBus.getDefault().register(this);
        initViews(rootView);
    }

    @Override
    public WytPaperListContract createPresenter(Activity context) {
        return new WytPaperListPresenter(getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for loads, dialogs and toasts.
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_more_practice) {
            openMorePractice();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StringUtils.dismissDialog(progressDialog);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only stores the latest event; its effect waits until onResume.
     */
    public void onEventMainThread(CountEvent event) {
        refreshEvent = event;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts 7 and 10 trigger a replace load of the current pageNo; the stored event is not
        // cleared, so each later resume repeats the load.
        if(refreshEvent!=null){
            int count = refreshEvent.getCount();
            if (count == 7 || count == 10) {
                loadData(false,pageNo);
            }
        }
    }

    @Override
    public void initData() {
        initPage();
        bindListeners();
    }

    @Override
    public void showPapers(List<WytPaperListBean.PapersBean> papers) {

    }

    @Override
    public void showPracticeTests(final PracticeTestsBean practiceTests, final int position, int examMode) {
        // Any auth status other than 1 shows the renewal prompt and returns before the tests are
        // checked.
        if(practiceTests.getInfo().getAuth().getStatus() != 1){
            //续费提醒
            tipHelper.handleExpiryCheck(0);
            return;
        }

        // A non-empty parent-test list is required. Only position 2 acts: it downloads the
        // practice first and opens TestActivity once the download completes, unless
        // ActivityManager.isActive is set.
        if (practiceTests.getInfo() != null && practiceTests.getInfo().getTests() != null && practiceTests.getInfo().getTests().getTestParentList() != null && practiceTests.getInfo().getTests().getTestParentList().size() > 0) {
            if(position==1){

            }else if(position==2){
                ResourceDownloader demo = new ResourceDownloader(getActivity());
                demo.downloadPractice(practiceTests, new SimpleCallback() {
                    @Override
                    public void onComplete() {

                        if (!ActivityManager.isActive) {
                            TestActivity.startActivityForKnowledgeRXQH(getActivity(), null,practiceTests);

                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // A failed download shows its error and opens nothing.
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            Toast.makeText(getContext(), "没有对应试题", Toast.LENGTH_SHORT).show();
        }
    }

}
