/*
 * Lists the papers of one paper package page by page, and turns a tap on a paper into a detail
 * view, a purchase prompt or a test start. initData reads the arguments and derives examWritten
 * and examMode. The first onResume calls loadPapers, and the presenter answers through
 * showPaperList, which appends to allPapers or replaces it according to loadMode. The row buttons
 * ask the presenter for practice tests, and showPracticeTests routes the reply. allPapers,
 * examWritten, examMode and testTime are package-visible because PaperStartListener,
 * AutoTestStarter and TestActivityStarter read them later.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.PaperPracticeDetailActivity;
import com.brivetro.student1.activity.PaperPracticeRecordActivity;
import com.brivetro.student1.activity.PracticeKnowledgesActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.entity.ClassPaperInfomation;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.EmptyPlaceholder;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.mvp.BaseMvpFragment;
import com.brivetro.student1.utils.mvp.contract.PaperListByPaperPackageContract;
import com.brivetro.student1.utils.mvp.contract.PaperListByPaperPackageView;
import com.brivetro.student1.utils.mvp.presenter.PaperListByPaperPackagePresenter;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshBase;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;
import com.brivetro.student1.view.ModeSelectDialog;
import com.brivetro.student1.view.PurchaseTestDialog;
import de.greenrobot.event.EventBus;

import app.adapter.PaperListAdapter;
import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

/*
* 试题包中的试题列表
* */
public class PaperPackageListFragment extends BaseMvpFragment<PaperListByPaperPackageView, PaperListByPaperPackageContract> implements PaperListByPaperPackageView {

    private Activity activity;
    private String type;
    private String mode;
    private String userId;
    private String extraId;
    private PullToRefreshListView listView;

    /**
     * The paper's time string saved by onShareClick. AutoTestStarter later parses it as an integer
     * and divides it by 60.
     */
    String testTime;
    private PaperListAdapter adapter;
    /**
     * examWritten and examMode are derived in initData from type and mode, then passed to every
     * test start.
     */
    int examWritten;
    int examMode;

    private RelativeLayout emptyView;
    private ExpiryPromptHelper loadingHelper;
    private String nationKy;
    private String packages;
    private String paperPackageId;
    private String grades;
    /**
     * This source code is sent with every practice-test request and knowledge report made from
     * this list.
     */
    private final String paperSource = "3";

    private Bundle arguments = null;

    private int pageNumber = 1;//pageNumber初始值为1
    private List<ClassPaperInfomation> loadedPapers = new ArrayList<>();//界面上的paperList
    List<ClassPaperInfomation> allPapers = new ArrayList<>();//所有的paperList，用于新item添加
    /**
     * Values are 0 for the initial load, 1 for appending the next page and 2 for replacing
     * everything with page 1. showPaperList branches on this value.
     */
    private int loadMode = 0;//默认是初始化加载
    /**
     * Lets onResume fetch only once; later resumes only redraw the rows.
     */
    private boolean firstLoad = true;

    /**
     * Returns true when the last paper of a freshly loaded page already exists in paperList;
     * showPaperList then treats the page as past the end. Null lists or an empty new page return
     * false. For example, if allPapers holds ids A to J and the page comes back ending in J, the
     * result is true.
     */
    private boolean containsLastPaper(List<ClassPaperInfomation> newPaperList, List<ClassPaperInfomation> paperList) {
        if (newPaperList == null || paperList == null || newPaperList.size() == 0) {
            return false;
        }

        for (int i = 0; i < paperList.size(); i++) {
            if (newPaperList.get(newPaperList.size() - 1).getPaperId().equals(paperList.get(i).getPaperId())) {
                return true;
            }
        }

        return false;
    }
    private void loadPapers() {

        // The application's version id is stored as userId. The request itself sends only the
        // package id and the page number.
        String versionId = MyApplication.getInstance().getVersionId();
        userId = versionId;

        // extraId is cleared for every type except "2", which leaves it as it is.
        if ("2".equals(type)) {

        } else {
            extraId = "";
        }

        // The page number is sent as a string. The reply arrives asynchronously in showPaperList
        // and is handled according to the loadMode set by the caller.
        presenter.getPaperList(paperPackageId, ""+pageNumber);
    }

    private void initRefreshListener() {
        // Pulling down moves to the next page and appends it. Pulling up restarts from page 1 and
        // replaces the list.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下一页
                // pageNumber is incremented before the request. showPaperList steps it back if the
                // page repeats papers already shown.
                pageNumber++;
                loadMode = 1;
                loadPapers();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//重新从第一页加载
                // On page 1 there is nothing to reset, so a toast is shown. The refresh indicator
                // must be stopped here, because no reply will arrive to call onRefreshComplete.
                if (pageNumber > 1) {
                    pageNumber = 1;
                    loadMode = 2;
                    loadPapers();
                } else {
                    Toast.makeText(getContext(), "已经是第一页了", Toast.LENGTH_SHORT).show();
                    listView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Builds a new adapter over allPapers on each call and expands the first paper, so after the
     * initial load or a reload the top row starts open. The adapter receives the current
     * pageNumber when it is built.
     */
    private void setupAdapter() {
        if (allPapers != null && allPapers.size() > 0) {
            allPapers.get(0).setShow(true);
        }
        adapter = new PaperListAdapter(getActivity(), allPapers, type, pageNumber);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        adapter.setListener(new PaperListAdapter.PaperActionListener() {
            @Override
            public void onDetailClick(int position) {
                // Action code 1 tells showPracticeTests to open the paper's record or detail view
                // once the tests arrive.
                presenter.getPracticeTests(paperSource, allPapers.get(position).getPaperId(), mode, 1, position, paperPackageId);
            }

            @Override
            public void onShareClick(int position, String time) {
                // testTime is stored before the request because the start paths read it only after
                // the asynchronous reply.
                testTime = time;
                // Action code 2 sends the reply to the test-start branch of showPracticeTests.
                presenter.getPracticeTests(paperSource, allPapers.get(position).getPaperId(), mode, 2, position, paperPackageId);
            }

            @Override
            public void onReportClick(int position) {
                PracticeKnowledgesActivity.start(PaperPackageListFragment.this.getActivity(), paperSource, allPapers.get(position).getPaperId());
            }

            @Override
            public void onItemClick(int position) {
                // A tap on an open row closes it. A tap on a closed row first closes every row and
                // then opens that one, so after the tap only the tapped row is open.
                if(allPapers.get(position).isShow()){
                    allPapers.get(position).setShow(false);
                }else {
                    for (int i = 0; i < allPapers.size(); i++){
                        allPapers.get(i).setShow(false);
                    }
                    allPapers.get(position).setShow(true);
                }
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void initView(Activity activity, View view) {
        this.activity = activity;
        listView = view.findViewById(R.id.lv_pull_refresh_list);
        emptyView = view.findViewById(R.id.emptyView);
        TextView tvPackageName = (TextView)view.findViewById(R.id.tv_package_name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paper_list;
    }

    @Override
    public PaperListByPaperPackageContract createPresenter(Activity activity) {
        return new PaperListByPaperPackagePresenter(activity);
    }

    /**
     * For loadMode 1 the duplicate check runs before anything is added. A repeated last page
     * leaves allPapers unchanged and steps pageNumber back, for example from 4 to 3, while an
     * empty page adds nothing and keeps the incremented number. For loadMode 2, allPapers is
     * emptied, refilled with page 1 and the adapter is rebuilt.
     */
    @Override
    public void showPaperList(List<ClassPaperInfomation> classPaperInfomationList) {
        int i;
        if (loadMode == 0) {//初始化加载
            loadedPapers = classPaperInfomationList;
            allPapers.addAll(classPaperInfomationList);//all代表所有的paper,loaded代表界面上的paper
            setupAdapter();
        } else if (loadMode == 1) {//下一页
            if (containsLastPaper(classPaperInfomationList, allPapers)) {
                pageNumber--;
                Toast.makeText(getContext(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
            } else {
                loadedPapers.clear();
                loadedPapers = classPaperInfomationList;
                for (i = 0; i < classPaperInfomationList.size(); i++) {
                    allPapers.add(classPaperInfomationList.get(i));
                }
                // allPapers now holds the old rows followed by the new ones. The adapter is given
                // this list and redrawn.
                adapter.setPaperList(allPapers);
                adapter.notifyDataSetChanged();
            }
        } else if(loadMode ==2){
            loadedPapers.clear();
            loadedPapers = classPaperInfomationList;
            allPapers.clear();
            allPapers.addAll(classPaperInfomationList);
            setupAdapter();
            adapter.notifyDataSetChanged();
        }

        // Runs in every load mode, including the last-page case, so the pull indicator always
        // stops.
        listView.onRefreshComplete();//刷新完成
    }

    @Override
    public void showPracticeTests(PracticeTestsBean practiceTestsBean, int shareAction, final int position) {
        PracticeTestsBean.InfoBean.AuthBean auth = practiceTestsBean.getInfo() != null ? practiceTestsBean.getInfo().getAuth() : null;
        if (auth != null && auth.getStatus() != 1) {
            if (packages != null) {
                if (practiceTestsBean.getInfo() != null) {
                    if (practiceTestsBean.getInfo().getAuth() != null) {
                        if (!TextUtils.isEmpty(practiceTestsBean.getInfo().getAuth().getWeixin_url())) {
                            PurchaseTestDialog purchaseTestDialog = new PurchaseTestDialog(getActivity());
                            purchaseTestDialog.configure(purchaseTestDialog, 3, practiceTestsBean.getInfo().getAuth().getWeixin_url(), auth.getCourses(), allPapers.size());
                        }
                    }
                }
            } else {
                loadingHelper.handleExpiryCheck(0);
            }
        } else {
            if (practiceTestsBean.getInfo() != null) {
                if (practiceTestsBean.getInfo().getTests() != null) {
                    if (practiceTestsBean.getInfo().getTests().getTestParentList() != null) {
                        if (practiceTestsBean.getInfo().getTests().getTestParentList().size() > 0) {
                            if (shareAction == 1) {
                                if (packages != null) {
                                    PaperPracticeRecordActivity.start(getActivity(), allPapers.get(position).getPaperId(), type, mode, allPapers.get(position).getPaperType() + "", practiceTestsBean, allPapers.get(position).getPaperName(), allPapers.get(position).getAllScore()+"",testTime);
                                } else {
                                    PaperPracticeDetailActivity.start(getActivity(), allPapers.get(position).getPaperId(), type, mode, allPapers.get(position).getPaperType() + "", practiceTestsBean, allPapers.get(position).getPaperName(), allPapers.get(position).getAllScore()+"");
                                }

                            } else if (shareAction == 2) {
                                // A config that throws while being read counts as not exam mode,
                                // because the exception is only printed.
                                boolean isExamMode = false;
                                try {
                                    isExamMode = new HomeworkConfigReader(getActivity()).isExamMode(allPapers.get(position).getConfig());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (isExamMode) {
                                    // Exam-mode papers let the user choose between exam and
                                    // homework. PaperStartListener carries the bean and the
                                    // position to the download and start classes.
                                    ModeSelectDialog modeSelectDialog = new ModeSelectDialog(getContext(), 0);
                                    modeSelectDialog.setListener(new PaperStartListener(PaperPackageListFragment.this, practiceTestsBean, position));
                                } else {
                                    // Non-exam papers download their resources first and then
                                    // start TestActivity directly, the same way as the homework
                                    // choice in TestActivityStarter.
                                    new ResourceDownloader(getContext()).downloadPractice(practiceTestsBean, new SimpleCallback() {
                                        @Override
                                        public void onComplete() {
                                            // No test is started while ActivityManager.isActive is
                                            // true.
                                            if (!ActivityManager.isActive) {
                                                TestActivity.startActivityForKCSJ(getActivity(), allPapers.get(position).getPaperId(), examWritten, examMode, practiceTestsBean, allPapers.get(position).getPaperName(), "");
                                            }
                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            StringUtils.showToast(getActivity(), msg);
                                        }
                                    });
                                }
                            }
                        } else {
                            Toast.makeText(getContext(), "没有对应试题", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "没有对应试题", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "没有对应试题", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "没有对应试题", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls cancelAll on the shared RxDisposableManagerImpl, then undoes the EventBus
        // registration made in initData.
        RxDisposableManagerImpl.getInstance().cancelAll();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume triggers the initial load with loadMode 0. Later resumes only redraw
        // the current rows and do not fetch again.
        if(firstLoad){
            loadPapers();
            firstLoad = false;
        }else {
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void initData() {
        // The arguments bundle must be present; a null bundle would throw on the next line.
        arguments = getArguments();
        type = arguments.getString("type");
        mode = arguments.getString("mode");
        grades = arguments.getString("grades");
        paperPackageId = arguments.getString("pid");
        arguments.getInt("paperNum",0);
        nationKy = arguments.getString("is_nation_ky");
        packages = arguments.getString("packages");

        loadingHelper = new ExpiryPromptHelper(activity);

        // type "0" sets examWritten to 1, with examMode 4 for mode "0" or 5 for mode "1". type "1"
        // sets examWritten to 0, with examMode 1 or 2 for the same modes. Any other combination
        // leaves the field defaults of 0.
        if ("0".equals(type)) {
            examWritten = 1;
            if ("0".equals(mode)) {
                examMode = 4;
            } else if ("1".equals(mode)) {
                examMode = 5;
            }
        } else if ("1".equals(type)) {
            examWritten = 0;
            if ("0".equals(mode)) {
                examMode = 1;
            } else if ("1".equals(mode)) {
                examMode = 2;
            }
        }

        // listView comes from initView, which must already have run. BOTH enables pulling at
        // either end, which the two refresh actions need.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        initRefreshListener();
        // Paired with the unregister call in onDestroy. greenrobot EventBus needs a subscriber
        // method such as onEventMainThread to be present.
        EventBus.getDefault().register(this);
    }

    /**
     * Receives EmptyPlaceholder events on the main thread and ignores them.
     */
    public void onEventMainThread(EmptyPlaceholder empty) {

    }

}
