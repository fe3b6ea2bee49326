/*
 * Shows a two-level list of listening-classroom courses, each with its papers. It branches on the
 * "type" and "mode" arguments. initData reads the fragment arguments, derives classMode and
 * practiceMode, and asks ListeningClassroomLoader for the course data. When that data arrives,
 * setupListView builds an outer adapter whose rows each get a nested paper list through
 * bindPaperList. At most one paper is expanded at a time; expanding it fetches that paper's
 * statistics and radar chart data over Retrofit. The preview and evaluate buttons store
 * selectedPaper and call presenter.getPaperTests, whose result reaches showPracticeTests.
 * Subscriptions are registered with RxDisposableManagerImpl and cancelled, and EventBus is
 * unregistered, in onDestroy.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.PaperPracticeDetailActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.ListeningClassroomBean;
import com.brivetro.student1.entity.PaperPracticeInfoBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.ViewSpiderImageBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.EmptyPlaceholder;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ListeningClassroomLoader;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.SpiderImageDialog;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.mvp.BaseMvpFragment;
import com.brivetro.student1.utils.mvp.contract.WytPaperListContract;
import com.brivetro.student1.utils.mvp.contract.WytPaperListView;
import com.brivetro.student1.utils.mvp.presenter.WytPaperListPresenter;
import com.brivetro.student1.view.ViewSpiderImage2;
import com.brivetro.student1.view.holder.BaseListAdapter;
import com.brivetro.student1.view.holder.LayoutSelectAdapter;
import com.brivetro.student1.view.holder.ListViewHolder;
import de.greenrobot.event.EventBus;

import app.adapter.BlankAdapter;
import app.net.callback.SimpleCallback;
import app.request.params.PracticeRequestParams;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * dec 教材课程的页面
 */
public class ListeningClassroomFragment extends BaseMvpFragment<WytPaperListView, WytPaperListContract> implements WytPaperListView {

    /**
     * Host activity captured in initView; initData later hands it to ExpiryPromptHelper.
     */
    private Activity activity;
    private Bundle arguments;
    private String type;
    private String mode;
    private String grades;
    private String extraParam;
    /**
     * Read from the "gradeType" argument (default 0) and passed to the loader as the filter for
     * the course list.
     */
    private int gradeType;
    private ListeningClassroomLoader loader;


    private String userId;

    private String pageSize = "10";//每页数量(默认10)
    private int pageNumber = 1;//第几页
    private int loadMode;// 0:刷新  1：加载更多
    private BlankAdapter baseAdapter;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private RefreshLayout refreshLayout;

    /**
     * Static, so the 200 ms click window in isFastClick is shared by every instance of this
     * fragment.
     */
    private static long lastClickTime;
    /**
     * True until the first onResume, which runs loadData once; later resumes only notify the
     * adapter.
     */
    private boolean firstResume = true;
    private String isNationKy;
    private ProgressDialog progressDialog;
    private BaseListAdapter listAdapter;
    private List<ListeningClassroomBean.DataBean> classroomList;
    private ListeningClassroomBean.DataBean.PaperListBean selectedPaper;
    private List<ListeningClassroomBean.DataBean.PaperListBean> paperList;
    /**
     * Source code sent as the first argument of every presenter.getPaperTests call from this
     * screen.
     */
    private final String sourceType = "3";
    /**
     * 1 for type "0" and 0 for type "1"; for any other type it keeps its default of 0. It is
     * passed to TestActivity together with practiceMode.
     */
    private int classMode;
    private int practiceMode;

    /**
     * Created in initData; showPracticeTests uses it to show the expiry prompt when the auth
     * status is not 1.
     */
    private ExpiryPromptHelper authHelper;

    /**
     * Only looks up the views; the list itself is built later, once the loader delivers data.
     */
    @Override
    public void initView(Activity activity, View v) {
        this.activity = activity;
        recyclerView = v.findViewById(R.id.fragment_wyt_listen_class_r);
        emptyLayout = v.findViewById(R.id.fragment_wyt_listen_class_empty);
        TextView tvEmpty = v.findViewById(R.id.tv_empty_placeholder);
        refreshLayout = v.findViewById(R.id.refreshLayout);

    }

    /**
     * The auth check runs before any test check. A present auth whose status is not 1 shows the
     * expiry prompt and stops here, even when tests exist. The mode argument matches the 1 (card
     * preview) or 2 (evaluate button) that the click handlers pass to getPaperTests. selectedPaper
     * must already hold the clicked paper.
     */
    @Override
    public void showPracticeTests(PracticeTestsBean practiceTests, int mode, int pos) {
        //获取到按钮权限
        if (practiceTests.getInfo() != null && practiceTests.getInfo().getAuth() != null) {
            if (practiceTests.getInfo().getAuth().getStatus() != 1) {
                authHelper.handleExpiryCheck(0);
                return;
            }
        }
        //解析到试题则进行跳转
        if (practiceTests.getInfo() != null && practiceTests.getInfo().getTests() != null && practiceTests.getInfo().getTests().getTestParentList() != null && practiceTests.getInfo().getTests().getTestParentList().size() > 0) {
            // Preview opens the detail screen directly with the parsed tests and the paper's
            // title, without downloading anything.
            if (mode == 1) {//预览
                PaperPracticeDetailActivity.start(getActivity(), selectedPaper.getInfo(), type, this.mode, "0", practiceTests, selectedPaper.getTitle(), "0");
            } else if (mode == 2) {//开始
                ResourceDownloader downloader = new ResourceDownloader(getContext());
                // Start first downloads the practice's resources. The test screen opens only in
                // onComplete, so a download failure shows its error toast and nothing opens.
                downloader.downloadPractice(practiceTests, new SimpleCallback() {
                    @Override
                    public void onComplete() {
                        // TestActivity is launched only while ActivityManager.isActive is false.
                        if (!ActivityManager.isActive) {
                            TestActivity.startActivityForKCSJ(getActivity(), selectedPaper.getInfo(), classMode, practiceMode, practiceTests, selectedPaper.getTitle(), "");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        StringUtils.showToast(getActivity(), error);
                    }
                });
            }
            //没有试题
        } else {
            // Reached when the info, its tests, or the parent test list is null or empty.
            Toast.makeText(getContext(), "没有对应试题", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public WytPaperListContract createPresenter(Activity activity) {
        return new WytPaperListPresenter(activity);
    }

    /**
     * No-op: this screen builds its list from ListeningClassroomLoader, not from the paper list
     * the view contract delivers.
     */
    @Override
    public void showPapers(List<WytPaperListBean.PapersBean> papers) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wyt_list_listenclassr;
    }

    /**
     * cancelAll drops every subscription held by the singleton manager, including the paper-info
     * requests registered under "getWytPaperList". This keeps their callbacks from touching this
     * fragment's views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxDisposableManagerImpl.getInstance().cancelAll();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Requires the fragment to be created with an arguments Bundle; a null Bundle fails on the
        // next line.
        arguments = getArguments();
        type = arguments.getString("type");
        mode = arguments.getString("mode");
        grades = arguments.getString("grades");
        gradeType = arguments.getInt("gradeType", 0);
        loader = new ListeningClassroomLoader(getContext());
        isNationKy = arguments.getString("is_nation_ky");

        authHelper = new ExpiryPromptHelper(activity);

        // Mapping: type "0" gives classMode 1 and practiceMode 4 or 5 for mode "0" or "1". Type
        // "1" gives classMode 0 and practiceMode 1 or 2. convertItem repeats this mapping on every
        // bind.
        if ("0".equals(type)) {
            classMode = 1;
            if ("0".equals(mode)) {
                practiceMode = 4;
            } else if ("1".equals(mode)) {
                practiceMode = 5;
            }
        } else if ("1".equals(type)) {
            classMode = 0;
            if ("0".equals(mode)) {
                practiceMode = 1;
            } else if ("1".equals(mode)) {
                practiceMode = 2;
            }
        }

        // Paired with the unregister in onDestroy; onEventMainThread below is the subscriber
        // method for this registration.
        EventBus.getDefault().register(this);

        //直接初始化列表
        loader.loadListeningClassroom(gradeType, new ListeningClassroomLoader.ListeningClassroomCallback() {
            @Override
            public void onListeningClassroom(ListeningClassroomBean vip) {
                // A null result, and any error (onError is empty), leave the list unbuilt and the
                // empty layout unchanged.
                if (vip != null) {
                    classroomList = vip.getData();
                    setupListView(mode);
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * A later resume only calls notifyDataSetChanged, and only if baseAdapter is non-null.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            //初始化试题列表内容
            loadData();
            firstResume = false;
        } else {
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 数据初始化
     */
    private void loadData() {
        // Refreshes userId from the application on every call, so refresh and load-more pick up
        // the current value.
        userId = MyApplication.getInstance().getVersionId();//获取用户Id
        // extraParam is cleared for every type except "2", which keeps whatever it already holds.
        if (!"2".equals(type)) {
            extraParam = "";
        }
    }

    /**
     * 雷达图数据转换：雷达图样式
     */
    private ViewSpiderImageBean buildSpiderBean(List<PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.UserMainTypesBean> data1, List<PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.ClassMainTypesBean> data2, List<PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.GradeMainTypesBean> data3, int type) {
        // Builds radar data with one axis per item of data1. Class and grade lists are cut to that
        // length. With type 1 every axis name is blank (the compact chart); otherwise names come
        // from StringUtils.getSceneTitle.
        ViewSpiderImageBean bean = new ViewSpiderImageBean();
        List<String> TEMP2 = new ArrayList<>();
        // If all three lists are null, every field is set to null. If they are non-null but all
        // empty, neither branch sets anything and the bean keeps its defaults.
        if (data1 == null && data2 == null && data3 == null) {
            bean.setQuestionNames(null);
            bean.setPersonageScores(null);
            bean.setClassScores(null);
            bean.setGradeScores(null);
        } else {
            if ((data1 != null && data1.size() > 0) || (data2 != null && data2.size() > 0) || (data3 != null && data3.size() > 0)) {

                // Only data1 sizes the arrays. If data1 is null or empty, size is 0 and all arrays
                // are empty, whatever data2 and data3 hold.
                int size = 0;
                if (data1 != null && data1.size() > 0) {
                    size = data1.size();
                }
                String[] questionNames = new String[size];//题型名称
                Integer[] personageScores = new Integer[size];//个人得分率
                Integer[] classScores = new Integer[size];//班级得分率
                Integer[] gradeScores = new Integer[size];//年级得分率
                if (data1 != null && data1.size() > 0) {
                    for (int i = 0; i < data1.size(); i++) {
                        PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.UserMainTypesBean bean1 = data1.get(i);
                        // averageScore must be an integer string; Integer.parseInt throws
                        // NumberFormatException on anything else.
                        personageScores[i] = Integer.parseInt(bean1.getAverageScore());
                        if(size>i){
                            // All three loops write questionNames at the same index. With type 2
                            // the last non-empty list wins: grade titles override class titles,
                            // which override user titles.
                            if(type == 1){
                                questionNames[i] = "";
                            }else {
                                questionNames[i] = StringUtils.getSceneTitle(String.valueOf(bean1.getMainType()));
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        personageScores[i] = 0;
                    }
                }
                if (data2 != null && data2.size() > 0) {
                    // Bounded by size. Example: 3 user items and 5 class items fill
                    // classScores[0..2] only. With 2 class items, classScores[2] stays null.
                    for (int i = 0; i < data2.size() && i < size; i++) {
                        PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.ClassMainTypesBean bean2 = data2.get(i);
                        classScores[i] = Integer.parseInt(bean2.getAverageScore());
                        if(size>i){
                            if(type == 1){
                                questionNames[i] = "";
                            }else {
                                questionNames[i] = StringUtils.getSceneTitle(String.valueOf(bean2.getMainType()));
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        classScores[i] = 0;
                    }
                }
                // Same rule for the grade list: it stops at the user list's length, and a missing
                // or empty list fills the array with zeros.
                if (data3 != null && data3.size() > 0) {
                    for (int i = 0; i < data3.size() && i < size; i++) {
                        PaperPracticeInfoBean.PaperInfoBean.MainTypesBean.GradeMainTypesBean bean3 = data3.get(i);
                        gradeScores[i] = Integer.parseInt(bean3.getAverageScore());
                        if(size>i){
                            if(type == 1){
                                questionNames[i] = "";
                            }else {
                                questionNames[i] = StringUtils.getSceneTitle(String.valueOf(bean3.getMainType()));
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        gradeScores[i] = 0;
                    }
                }

                // Reached only when at least one list is non-empty; all four arrays share the same
                // length, size.
                bean.setQuestionNames(questionNames);
                bean.setPersonageScores(personageScores);
                bean.setClassScores(classScores);
                bean.setGradeScores(gradeScores);
            }
        }
        return bean;
    }

    private void setupListView(String tempType) {

        // The layout manager is set before the null check, so an empty recycler still has one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        int[] layouts = {R.layout.fragment_wyt_listclassroom_list_item_viewtype_htitlte, R.layout.fragment_wyt_listclassroom_list_item};
        // With no course data the method returns early, leaving the empty layout and refresh
        // listeners as they were.
        if (classroomList == null) {
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        // resolveLayoutIndex always returns 0, so every course row inflates layouts[0], the
        // title-header layout.
        listAdapter = new LayoutSelectAdapter<ListeningClassroomBean.DataBean>(getActivity(), classroomList, layouts) {

            @Override
            public void convertItem(ListViewHolder holder, final ListeningClassroomBean.DataBean info, int position, int type) {
                Log.d("FragmentWytListenClassR", "onBindDataOne: " + position + info);

                //绑定ui
                if (!TextUtils.isEmpty(info.getSubTitle()) && !"".equals(info.getSubTitle())) {
                    // Shows the subtitle when it is non-empty; otherwise falls back to the title.
                    holder.setText2(R.id.title_content, info.getSubTitle());
                } else {
                    holder.setText2(R.id.title_content, info.getTitle());
                }

                // Re-derives classMode and practiceMode from the current type and the mode passed
                // into setupListView. These shared fields therefore reflect the last row bound.
                if ("0".equals(ListeningClassroomFragment.this.type)) {//教材课程
                    classMode = 1;
                    if ("0".equals(tempType)) {
                        practiceMode = 4;
                    } else if ("1".equals(tempType)) {
                        practiceMode = 5;
                    }
                } else if ("1".equals(ListeningClassroomFragment.this.type)) {//拓展课程
                    classMode = 0;
                    if ("0".equals(tempType)) {
                        practiceMode = 1;
                    } else if ("1".equals(tempType)) {
                        practiceMode = 2;
                    }
                }
                //处理下方paper逻辑
                bindPaperList(info, holder);

            }


            @Override
            public int resolveLayoutIndex(List<ListeningClassroomBean.DataBean> list, int position) {
                return 0;
            }
        };

        // The adapter is attached before the refresh listeners are wired.
        recyclerView.setAdapter(listAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Pull-to-refresh resets pageNumber to 1 and reruns loadData. The header closes after a
        // 1000 ms delay no matter what loadData does.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                loadData();
                refreshLayout.finishRefresh(1000);
            }
        });
        // Load-more advances pageNumber by one and sets loadMode to 1 before reusing loadData. The
        // footer closes after 1000 ms.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNumber += 1;
                loadMode = 1;
                loadData();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * Binds the nested paper list for one course row. paperList is a shared field, overwritten by
     * whichever row was bound last. A null or empty paper list hides the nested recycler.
     */
    private void bindPaperList(ListeningClassroomBean.DataBean info, ListViewHolder holder) {
        paperList = info.getPaperList();
        if (paperList != null && paperList.size() > 0) {
            holder.setVisibility2(R.id.paperlist, View.VISIBLE);
            //处理下部分试卷列表
            RecyclerView paperlist = holder.findView(R.id.paperlist);
            paperlist.setLayoutManager(new LinearLayoutManager(getActivity()));
            paperlist.setAdapter(new BaseListAdapter<ListeningClassroomBean.DataBean.PaperListBean>(getActivity(), paperList, R.layout.fragment_wyt_listclassroom_list_item) {
                @Override
                public void convert(ListViewHolder holder, final ListeningClassroomBean.DataBean.PaperListBean bean, final int position) {
                    Log.d("FragmentWytListenClassR", "onBindDataTwo: " + position + bean);
                    PracticeRequestParams requestParams = new PracticeRequestParams();

                    // Type "0" papers show the title in the _w header and hide the folder icon.
                    // Any other type shows the folder icon and the plain title. Both start with
                    // the detail area collapsed.
                    if (bean.getType().equals("0")) {
                        holder.setVisibility2(R.id.paper_list_item_img, View.GONE);
                        holder.setVisibility2(R.id.paper_list_item_img_w, View.VISIBLE);
                        holder.setText2(R.id.paper_list_item_title_w, bean.getTitle());
                        holder.setVisibility2(R.id.paperlist_detail_w, View.GONE);

                    } else {
                        holder.setVisibility2(R.id.paper_list_item_img, View.VISIBLE);
                        holder.setVisibility2(R.id.paper_list_item_img_w, View.GONE);
                        holder.setVisibility2(R.id.paperlist_detail_w, View.GONE);
                        holder.setText2(R.id.fragment_wyt_list_item_content, bean.getTitle());
                    }

                    //文件夹按钮
                    holder.setChildClickListener(R.id.paper_list_item_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Acts only when at least 200 ms have passed since the previous click.
                            // isFastClick returns true in that case and false for quicker repeats.
                            if (isFastClick()) {
                                switch (v.getId()) {
                                    case R.id.paper_list_item_img:
                                        // Collapsing just clears the flag. Expanding also records
                                        // this paper's index and directoryId, which the show rule
                                        // below uses to collapse every other paper.
                                        if (bean.isShow()) {
                                            Log.d("FragmentWytListenClassR", "onClick: 收起");
                                            bean.setShow(false);
                                        } else {
                                            Log.d("FragmentWytListenClassR", "onClick: 展开");
                                            selectedIndex = bean.getIndex();
                                            selectedDirectoryId = bean.getDirectoryId();
                                            bean.setShow(true);
                                        }
                                        // Refreshes both adapters so every row rebinds and
                                        // reapplies the show rule with the new selection.
                                        refreshData();
                                        //显示隐藏下边布局
                                        listAdapter.refreshData();
                                        break;
                                }
                            }
                        }
                    });

                    //评测按钮
                    holder.setChildClickListener(R.id.paper_evaluate_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // selectedPaper must be set before the request, since
                            // showPracticeTests reads it when the tests come back; mode 2 means
                            // start the test.
                            selectedPaper = bean;
                            presenter.getPaperTests(sourceType, bean.getInfo(), "0", 2, position, null);
                        }
                    });

                    //预览按钮
                    holder.setChildClickListener(R.id.item_cardview, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same as the evaluate button but with mode 1, which leads to the
                            // preview branch of showPracticeTests.
                            selectedPaper = bean;
                            presenter.getPaperTests(sourceType, bean.getInfo(), "0", 1, position, null);
                        }
                    });

                    //判断显隐逻辑
                    if (!bean.getDirectoryId().equals(selectedDirectoryId)) {
                        // A paper stays expanded only if both its directoryId and its index equal
                        // the stored selection. Before any selection both are null, so every paper
                        // starts collapsed.
                        bean.setShow(false);
                    } else {
                        if (!bean.getIndex().equals(selectedIndex)) {
                            bean.setShow(false);
                        }
                    }

                    //主体
                    if (bean.isShow()) {
                        // Each bind of an expanded row starts a new paper-info request with a
                        // modal progress dialog, so rebinding repeats the fetch.
                        holder.setVisibility2(R.id.paperlist_detail_w, View.VISIBLE);
                        holder.setImageResource2(R.id.img_expand_state, R.drawable.add_img);

                        //访问接口获取数据
                        initProgressDialog();
                        // The dialog is not cancelable, so it stays up until onSuccess or
                        // onFailure dismisses it.
                        showProgressDialog();
                        // The request is built from the paper's info id; RxTransformerHelper
                        // switches the work to IO and delivers results on the main thread.
                        RetrofitHandler.init().getPaperPracticeInfo(requestParams.getIdParams(bean.getInfo()))
                                .compose(RxTransformerHelper.observableIO2Main(getActivity()))
                                .subscribe(new BaseObserver<PaperPracticeInfoBean>() {
                                    @Override
                                    protected void onSuccess(PaperPracticeInfoBean result) {
                                        // Dismisses first so the dialog closes even when the
                                        // result is null.
                                        dismissProgressDialog();
                                        if (result != null) {
                                            bindPaperInfo(result, holder);
                                        }
                                        // For type "1" papers the first detail block and the radar
                                        // chart are hidden after binding.
                                        if (bean.getType().equals("1")) {
                                            holder.setVisibility2(R.id.l_detail_one, View.GONE);
                                            holder.setVisibility2(R.id.ll_spider_img, View.GONE);
                                        }
                                    }

                                    @Override
                                    protected void onFailure(String errorMsg) {
                                        dismissProgressDialog();
                                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    protected void onMySubscribe(Disposable d) {
                                        // Every expanded row registers under the same key;
                                        // onDestroy's cancelAll cancels them.
                                        RxDisposableManagerImpl.getInstance().add("getWytPaperList", d);
                                    }
                                });
                    } else {
                        // The collapsed state hides the details and swaps the expand-state icon.
                        holder.setVisibility2(R.id.paperlist_detail_w, View.GONE);
                        holder.setImageResource2(R.id.img_expand_state, R.drawable.resoure_collapse_img);
                    }
                    //预览按钮
                    holder.setChildClickListener(R.id.item_pdf, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hands the paper URL to whatever app handles ACTION_VIEW for it.
                            String pdfUrl = bean.getUrl();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
                            getActivity().startActivity(intent);
                        }
                    });
                }
            });

        } else {
            holder.setVisibility2(R.id.paperlist, View.GONE);
        }
    }

    /**
     * The one paper that may be expanded, set by the folder button and compared in bindPaperList.
     */
    String selectedIndex = null;
    String selectedDirectoryId = null;

    /**
     * 绑定试卷信息
     */
    private void bindPaperInfo(PaperPracticeInfoBean info, ListViewHolder holder) {
        // Expects paperInfo, its paper and its mainTypes to be non-null; the chained getters fail
        // otherwise.
        PaperPracticeInfoBean.PaperInfoBean paperInfo = info.getPaperInfo();//试卷信息
        holder.setText2(R.id.paper_check_score, paperInfo.getPaper().getScore() + "分");
        // practiceTime is an integer count of seconds, shown as whole minutes. For example, "150"
        // becomes 150 / 60 = 2, shown as "2分钟"; the remainder is dropped.
        holder.setText2(R.id.paper_check_time, Integer.parseInt(paperInfo.getPaper().getPracticeTime()) / 60 + "分钟");
        holder.setText2(R.id.paper_check_num, paperInfo.getPaper().getPracticeTimes() + "次");
        holder.setText2(R.id.paper_check_knowledge, paperInfo.getPaper().getKnowledgeNum() + "个");
        holder.setText2(R.id.paper_check_rate, paperInfo.getPaper().getAverageScore() + "分");
        //雷达图
        ViewSpiderImageBean spiderImageBean = buildSpiderBean(paperInfo.getMainTypes().getUserMainTypes(), paperInfo.getMainTypes().getClassMainTypes(), paperInfo.getMainTypes().getGradeMainTypes(), 1);
        // The inline chart uses the type 1 bean, so its axes have no labels.
        ViewSpiderImage2 spiderImage = holder.findView(R.id.view_spider_image_one);
        // These settings are applied before setData.
        spiderImage.setRingCount(4);//网格圆环个数
        spiderImage.setTextSize(24);//答题字体大小
        if (spiderImageBean.getQuestionNames() != null) {//内边距比例(相对于最大雷达值)
            if (spiderImageBean.getQuestionNames().length == 1 || spiderImageBean.getQuestionNames().length == 2) {

                // With one or two axes the chart gets a 0.2 padding ratio on all three series;
                // other counts keep the view's own default.
                spiderImage.setPaddingRatios(0.2f, 0.2f, 0.2f);
            }
        }
        // Passes the four arrays straight through, which are null when all source lists were null.
        spiderImage.setData(spiderImageBean.getQuestionNames(), spiderImageBean.getPersonageScores(), spiderImageBean.getClassScores(), spiderImageBean.getGradeScores());

        // Tapping the chart opens a dialog with the type 2 bean, whose axes are labelled with
        // scene titles.
        holder.setChildClickListener(R.id.view_spider_image_one, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                //主页数据处理
                ViewSpiderImageBean spiderImageBeanDetail = buildSpiderBean(paperInfo.getMainTypes().getUserMainTypes(), paperInfo.getMainTypes().getClassMainTypes(), paperInfo.getMainTypes().getGradeMainTypes(), 2);
                final SpiderImageDialog dialog = new SpiderImageDialog(spiderImageBeanDetail, getActivity());
                dialog.show();
            }
        });
    }


    /**
     * 进度条
     */
    private void initProgressDialog() {
        // Creates the dialog only once and reuses it for every later request.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

    }

    /**
     * Returns true when at least 200 ms have passed since the previous call, and updates
     * lastClickTime on every call. For example, clicks at 1000 ms and 1150 ms return true then
     * false; a third click at 1400 ms returns true.
     */
    private static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFastClick = (time - lastClickTime >= 200) ? true : false;
        lastClickTime = time;
        return isFastClick;
    }

    private void showProgressDialog() {
        // Guarded so overlapping requests from several expanded binds do not show it twice.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call before initProgressDialog or after the dialog has already closed.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Receives EmptyPlaceholder events on the main thread and ignores them; it is the handler that
     * goes with the EventBus registration in initData.
     */
    public void onEventMainThread(EmptyPlaceholder placeholder) {
    }
}
