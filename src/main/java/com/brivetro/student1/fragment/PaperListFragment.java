/*
 * Lists test papers for the grade and unit held in MyApplication, through a presenter of the
 * WytPaperListContract type. Each onResume asks the presenter for the paper list; the answer
 * arrives in showPapers, which rebuilds the list or shows the empty view. A row's first two
 * actions request that paper's tests with an action code of 1 or 2, and showPracticeTests routes
 * the answer by that code: 1 opens the practice detail screen, and 2 downloads resources and then
 * starts the test. The purchase status in each test answer is checked first and handed to
 * PurchaseGuard when it is not 1.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.brivetro.student1.utils.PurchaseGuard;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.mvp.BaseMvpFragment;
import com.brivetro.student1.utils.mvp.contract.WytPaperListContract;
import com.brivetro.student1.utils.mvp.contract.WytPaperListView;
import com.brivetro.student1.utils.mvp.presenter.WytPaperListPresenter;

import app.adapter.PaperListAdapter3;
import app.net.callback.SimpleCallback;

import java.util.List;

public class PaperListFragment extends BaseMvpFragment<WytPaperListView,WytPaperListContract> implements WytPaperListView{
    private List<WytPaperListBean.PapersBean> papers;
    /**
     * Host activity saved by initView; initData builds the PurchaseGuard from it, so initView must
     * run first.
     */
    private Activity activity;

    private RelativeLayout emptyView;
    private ListView paperListView;
    private PurchaseGuard authChecker;

    private String userId;
    private String gradeId;
    private String subjectId;

    /**
     * Knowledge type sent with every test request and passed to the knowledge-points screen.
     */
    private final String knowledgeType = "3";
    private String practiceType = "2";
    private String practiceMode = "0";
    private String pageSize = "10";
    /**
     * Decides in showPapers whether an answer replaces the list (0) or is appended to it (1).
     */
    private int loadType = 0; // 0=重新加载，1=加载更多
    private PaperListAdapter3 paperAdapter;

    @Override
    public void initView(Activity activity, View view) {
        this.activity = activity;
        emptyView = view.findViewById(R.id.rl_paper_empty);
        paperListView = view.findViewById(R.id.list_paper);

    }

    @Override
    public WytPaperListContract createPresenter(Activity activity) {
        return new WytPaperListPresenter(activity);
    }


    /**
     * Re-reads the ids from MyApplication on every call, so a grade or unit change made elsewhere
     * takes effect on the next resume.
     */
    private void loadPapers() {
        userId = MyApplication.getInstance().getVersionId();
        gradeId = MyApplication.getInstance().getGradeId();
        subjectId = MyApplication.getInstance().getUnitId();
        presenter.getPaperList(practiceType, "0", userId, gradeId, subjectId, "1", pageSize, practiceMode);
    }

    /**
     * 展示试卷列表
     */
    private void setupPaperList() {
        if (papers!=null&&papers.size() > 0) {
            emptyView.setVisibility(View.GONE);
            paperListView.setVisibility(View.VISIBLE);
            // A new adapter is created for each answer, bound to the same list object that the row
            // actions and showPracticeTests index by position.
            paperAdapter = new PaperListAdapter3(getActivity(), papers);
            paperListView.setAdapter(paperAdapter);


            paperAdapter.setOnPaperActionListener(new PaperListAdapter3.OnPaperActionListener() {
                @Override
                public void onFirstAction(int position) {
                    // Action codes 1 and 2 come back unchanged as the type argument of
                    // showPracticeTests, together with the row position.
                    presenter.getPaperTests(knowledgeType, papers.get(position).getId(), "0", 1, position,null);
                }

                @Override
                public void onSecondAction(int position) {
                    presenter.getPaperTests(knowledgeType, papers.get(position).getId(), "0", 2, position,null);
                }

                @Override
                public void onThirdAction(int position) {
                    PracticeKnowledgesActivity.start(getActivity(),knowledgeType,papers.get(position).getId());
                }
            });
        } else {
            emptyView.setVisibility(View.VISIBLE);
            paperListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPracticeTests(PracticeTestsBean bean, int type, int position) {
        // Any status other than 1 stops here and hands the case to PurchaseGuard before the test
        // list is looked at.
        if(bean.getInfo().getAuth().getStatus()!=1){
            authChecker.handleExpiryCheck(0);
            return;
        }
        if (bean.getInfo() != null && bean.getInfo().getTests() != null && bean.getInfo().getTests().getTestParentList() != null && bean.getInfo().getTests().getTestParentList().size() > 0) {
            if (type == 1) {
                // position must still index the same paper as when the request was sent, because
                // the paper's id, kind, name and score are read again here.
                PaperPracticeDetailActivity.start(getActivity(), papers.get(position).getId(), practiceType, practiceMode, papers.get(position).getKind(), bean, papers.get(position).getName(), papers.get(position).getScore());
            } else if (type == 2) {
                new ResourceDownloader(getContext()).downloadPractice(bean, new SimpleCallback() {
                    @Override
                    public void onComplete() {
                        // The test screen is started only while ActivityManager.isActive is false.
                        if (!ActivityManager.isActive) {
                            // Paper kind "0" maps to 0; any other kind, including null, maps to 1.
                            int kind = "0".equals(papers.get(position).getKind()) ? 0 : 1;

                            TestActivity.startActivityForKCSJ(getActivity(), papers.get(position).getId(), kind, 9, bean, papers.get(position).getName(), "");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        StringUtils.showToast(getActivity(), msg);
                    }
                });


            }
        } else {
            Toast.makeText(getContext(), "没有对应试题", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showPapers(List<WytPaperListBean.PapersBean> papers) {
        if (loadType == 0) {
            this.papers = papers;
            setupPaperList();
        } else if (loadType == 1) {
            this.papers.addAll(papers);
            if (paperAdapter != null) paperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the shared RxDisposableManagerImpl instance to cancel its pending work when the
        // fragment is destroyed.
        RxDisposableManagerImpl.getInstance().cancelAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPapers();
    }

    @Override
    public void initData() {
        // This must be set before any test answer arrives, since showPracticeTests calls it on a
        // status other than 1.
        authChecker = new PurchaseGuard(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paper_list;
    }
}
