/*
 * Lists the knowledge points of a unit and starts practice tests for them. initData loads the list
 * behind a progress dialog, and onResume loads it again without one. Both callbacks replace the
 * shared knowledges list and build a new UnitKnowledgeAdapter, or show the empty layout. The
 * adapter calls back into onItemAction: type 0 expands one row, and type 1 checks for an active
 * exam course and asks the presenter for tests. showPracticeTests, part of the view contract,
 * checks authorization and test content, downloads the resources and opens TestActivity for the
 * chosen knowledge point.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.KnowledgeByUnitBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.CourseAuthUtils;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.TestDataRepository;
import com.brivetro.student1.utils.mvp.BaseMvpFragment;
import com.brivetro.student1.utils.mvp.contract.WytPaperListContract;
import com.brivetro.student1.utils.mvp.contract.WytPaperListView;
import com.brivetro.student1.utils.mvp.presenter.WytPaperListPresenter;

import app.adapter.UnitKnowledgeAdapter;
import app.net.callback.SimpleCallback;

import java.util.HashMap;
import java.util.List;

public class TeachTargetFragment extends BaseMvpFragment<WytPaperListView, WytPaperListContract>
        implements UnitKnowledgeAdapter.KnowledgeActionListener, WytPaperListView {

    private final String tag = "FragmentTeachTarget.Fragment";
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private LinearLayout listLayout;
    private UnitKnowledgeAdapter adapter;
    /**
     * Shows the expiry prompt when an access check fails; recreated by both loaders.
     */
    private ExpiryPromptHelper tipHelper;
    private TestDataRepository knowledgeLoader;
    /**
     * Shared by both loaders, onItemAction and showPracticeTests; row and knowledge positions
     * index into it, and rows exist only after it is loaded.
     */
    private List<KnowledgeByUnitBean.KnowledgesBean> knowledges;
    /**
     * Set only in initData; loadKnowledges dismisses it on error but never shows it.
     */
    private ProgressDialog loadingDialog;

    /**
     * The reload that runs on every resume. It shows the empty layout when the result is null or
     * has no knowledge points. On error it shows the empty layout but leaves listLayout as it was.
     */
    private void loadKnowledges() {
        tipHelper = new ExpiryPromptHelper(getContext());
        new ReciteWordsSql(getContext());
        new HashMap<>();
        knowledgeLoader = new TestDataRepository(getActivity());
        knowledgeLoader.loadKnowledgeByUnit(new TestDataRepository.KnowledgeCallback() {
            @Override
            public void onKnowledgeByUnit(KnowledgeByUnitBean bean) {
                if (bean != null && bean.getKnowledges() != null && bean.getKnowledges().size() > 0) {
                    knowledges = bean.getKnowledges();
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.VISIBLE);
                    // A return of 0 from CourseAuthUtils gives the adapter status 1; any other
                    // return gives status 0.
                    int status = 0;
                    int account = 1;
                    if (CourseAuthUtils.getUnitCourseStatus(getContext(), 21, account) == 0) {
                        status = 1;
                    }
                    adapter = new UnitKnowledgeAdapter(getActivity(), knowledges, TeachTargetFragment.this, status);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorMessage) {
                StringUtils.dismissDialog(loadingDialog);
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_knowledge);
        emptyLayout = view.findViewById(R.id.layout_empty);
        listLayout = view.findViewById(R.id.layout_list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_teach_target;
    }

    @Override
    public void initView(Activity activity, View rootView) {
        initViews(rootView);
    }


    /**
     * The presenter is built from the fragment's context, not from the activity passed in.
     */
    @Override
    public WytPaperListContract createPresenter(Activity context) {
        return new WytPaperListPresenter(getContext());
    }

    /**
     * Paper lists are not used by this screen, so the method is empty.
     */
    @Override
    public void showPapers(List<WytPaperListBean.PapersBean> beans) {

    }

    /**
     * An auth status other than 1 shows expiry prompt 0 and stops before the tests are examined. A
     * bean without a non-empty test parent list shows a no-tests toast. Position 1 does nothing,
     * position 2 downloads the practice and then opens TestActivity, and other values are ignored.
     */
    @Override
    public void showPracticeTests(PracticeTestsBean bean, int position, int knowledgePosition) {
        if (bean.getInfo().getAuth().getStatus() != 1) {
            tipHelper.handleExpiryCheck(0);
            return;
        }
        if (bean.getInfo() == null
                || bean.getInfo().getTests() == null
                || bean.getInfo().getTests().getTestParentList() == null
                || bean.getInfo().getTests().getTestParentList().size() <= 0) {
            Toast.makeText(getContext(), "没有对应试题", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (position) {
            case 1:
                break;
            case 2:
                new ResourceDownloader(getActivity()).downloadPractice(bean, new SimpleCallback() {
                    @Override
                    public void onComplete() {
                        // TestActivity is started only when ActivityManager.isActive is false at
                        // the moment the download completes.
                        if (!ActivityManager.isActive) {
                            // The knowledge point's level string goes through Integer.parseInt, so
                            // a non-numeric level throws NumberFormatException; knowledgePosition
                            // must index into knowledges.
                            TestActivity.startActivityForZSD(
                                    getActivity(),
                                    bean,
                                    knowledges.get(knowledgePosition).getKnowledgeId(),
                                    Integer.parseInt(knowledges.get(knowledgePosition).getLevel()),
                                    false
                            );
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();

                    }
                });
                break;
        }
    }

    /**
     * Type 0 marks only the tapped row as shown and refreshes the adapter; e.g. position 2 of four
     * rows leaves rows 0, 1 and 3 hidden. With no loaded list, type 0 shows the empty layout
     * instead. Type 1 needs an active exam course, otherwise expiry prompt 4 appears; with one,
     * the presenter is asked for tests using that row's id.
     */
    @Override
    public void onItemAction(int type, int position) {
        switch (type) {
            case 0:
                if (knowledges != null && knowledges.size() > 0) {
                    for (int i = 0; i < knowledges.size(); i++) {
                        if (i == position) {
                            knowledges.get(i).setShow(true);
                        } else {
                            knowledges.get(i).setShow(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (!CourseAuthUtils.hasActiveExamCourse(getActivity(), MyApplication.getUserId())) {
                    tipHelper.handleExpiryCheck(4);
                    return;
                } else {
                    presenter.getPaperTests(
                            "16",
                            knowledges.get(position).getId(),
                            "0",
                            2,
                            position,
                            0
                    );
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a test reloads the list.
        loadKnowledges();
    }

    /**
     * The first load uses a progress dialog that both callbacks dismiss; its success handling
     * matches loadKnowledges.
     */
    @Override
    public void initData() {
        tipHelper = new ExpiryPromptHelper(getContext());
        new ReciteWordsSql(getContext());
        new HashMap<>();
        knowledgeLoader = new TestDataRepository(getActivity());
        loadingDialog = StringUtils.showProgressDialog(getActivity(), "请稍等", "数据加载中!");
        knowledgeLoader.loadKnowledgeByUnit(new TestDataRepository.KnowledgeCallback() {
            @Override
            public void onKnowledgeByUnit(KnowledgeByUnitBean bean) {
                StringUtils.dismissDialog(loadingDialog);
                if (bean != null && bean.getKnowledges() != null && bean.getKnowledges().size() > 0) {
                    knowledges = bean.getKnowledges();
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.VISIBLE);
                    int status = 0;
                    int account = 1;
                    if (CourseAuthUtils.getUnitCourseStatus(getContext(), 21, account) == 0) {
                        status = 1;
                    }
                    adapter = new UnitKnowledgeAdapter(getActivity(), knowledges, TeachTargetFragment.this, status);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorMessage) {
                StringUtils.dismissDialog(loadingDialog);
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }
}
