/*
 * Shows how well the user has mastered each question type in a TopicGraspView and lets them
 * practise weak types. When the view is created, mastery data for the current sortOrder is loaded
 * through GraspDataRepository, and changing the order in the view stores it and reloads. Tapping
 * the title loads weak-type tests through WeakTestsLoader, and startTestIfReady checks auth,
 * downloads resources and opens TestActivity. A CountEvent is only remembered when it arrives; the
 * reload happens on the next onResume if its count is 8 or 10.
 */
package com.brivetro.student1.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.TopicGraspBean;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.GraspDataRepository;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.WeakTestsLoader;
import com.brivetro.student1.view.TopicGraspView;
import de.greenrobot.event.EventBus;

import app.net.callback.SimpleCallback;

import java.util.List;

public class FragmentTopicGrasp extends Fragment {

    private Context context;
    private WeakTestsLoader typeQuestionLoader;
    private TopicGraspView graspView;
    private GraspDataRepository graspDataLoader;
    private TextView titleText;
    private ProgressDialog progressDialog;

    private String userId;

    /**
     * The event is kept rather than acted on, so the reload waits for onResume. It is never
     * cleared, so every later resume reloads again while it holds 8 or 10.
     */
    private CountEvent latestRefreshEvent;

    /**
     * Passed both to the repository and to showData, so the loaded list and the view agree on the
     * order.
     */
    private int sortOrder = 0;

    /**
     * Each load replaces progressDialog, and both callbacks dismiss it before reacting.
     */
    private void loadTypeQuestions() {
        progressDialog = StringUtils.showProgressDialog(context, "请稍等", "数据加载中……");
        typeQuestionLoader.loadWeakTests(1, new WeakTestsLoader.WeakTestsCallback() {
            @Override
            public void onSuccess(PracticeTestsBean bean) {
                StringUtils.dismissDialog(progressDialog);
                if (bean != null) {
                    startTestIfReady(bean);
                } else {
                    Toast.makeText(context, "暂无题型试题", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String message) {
                StringUtils.dismissDialog(progressDialog);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadGraspData() {
        progressDialog = StringUtils.showProgressDialog(context, "请稍等", "数据加载中……");
        graspDataLoader.getMainTypeLevels(sortOrder, new GraspDataRepository.MainTypeCallback() {
            @Override
            public void onMainTypesLoaded(List<TopicGraspBean> resultList) {
                graspView.showData(0, sortOrder, resultList);
                StringUtils.dismissDialog(progressDialog);
            }

            @Override
            public void onError(int errorCode, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                StringUtils.dismissDialog(progressDialog);
            }
        });
    }

    /**
     * Needs the context set in onAttach; it ends by starting the first mastery load, whose result
     * goes to graspView, so bindViews must run first.
     */
    private void initHelpers() {
        typeQuestionLoader = new WeakTestsLoader(context);
        graspDataLoader = new GraspDataRepository(context);
        new ResourceDownloader(context);
        userId = MyApplication.getInstance().getVersionId();
        loadGraspData();
    }

    private void bindListeners() {
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadTypeQuestions();
            }
        });
        graspView.setOrderClickListener(new TopicGraspView.OrderListener() {
            @Override
            public void onOrderChanged(int order) {
                sortOrder = order;
                loadGraspData();
            }
        });
    }

    private void bindViews(View view) {
        graspView = view.findViewById(R.id.grasp_status);
        titleText = view.findViewById(R.id.title_right);
    }

    /**
     * If the auth status is not 1, the expiry prompt runs with argument 4 and nothing else
     * happens. A missing or empty test list shows a no-tests toast; otherwise resources are
     * downloaded before the test opens.
     */
    public void startTestIfReady(final PracticeTestsBean bean) {
        ExpiryPromptHelper progressHelper = new ExpiryPromptHelper(getActivity());
        if (bean.getInfo().getAuth().getStatus() != 1) {
            progressHelper.handleExpiryCheck(4);
            return;
        }
        if (bean.getInfo() == null || bean.getInfo().getTests() == null || bean.getInfo().getTests().getTestParentList() == null || bean.getInfo().getTests().getTestParentList().size() <= 0) {
            Toast.makeText(getActivity(), "没有对应试题", Toast.LENGTH_SHORT).show();
        } else {
            ResourceDownloader downloader = new ResourceDownloader(getActivity());
            downloader.downloadPractice(bean, new SimpleCallback() {
                @Override
                public void onComplete() {
                    // The download finishes asynchronously; if the fragment has been detached by
                    // then, getActivity is null and the result is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    TestActivity.startActivityForZHL(getActivity(), 0, bean);
                }

                @Override
                public void onFail(String msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grasp_layout, null);
        // The guard prevents a second registration when the view is recreated while the fragment,
        // and its registration, live on until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindViews(view);
        initHelpers();
        bindListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still showing, so it does not outlive the fragment.
        StringUtils.dismissDialog(progressDialog);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CountEvent event) {
        latestRefreshEvent = event;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (latestRefreshEvent != null) {
            int eventCode = latestRefreshEvent.getCount();
            // Only counts 8 and 10 reload the mastery list; other counts leave it as it is.
            if (eventCode == 8 || eventCode == 10) {
                loadGraspData();
            }
        }
    }
}
