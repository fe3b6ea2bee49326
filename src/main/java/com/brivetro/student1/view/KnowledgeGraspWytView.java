/*
 * Shows a list of knowledge points with a two-state sort toggle and lets the user open or practise
 * any point. setData stores the list, the display type and the sort state. updateView then
 * restyles the header and builds a fresh KnowledgeAdapter, and appendData adds items afterwards.
 * The adapter reports item taps back through onItemAction, which either expands one row or checks
 * course access and fetches practice tests. startTest then downloads those tests before opening
 * TestActivity. Header clicks go to the optional order and more listeners.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.KnowledgeByKDTJBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.CourseAuthUtils;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StringUtils;

import app.adapter.KnowledgeAdapter;
import app.net.callback.SimpleCallback;
import app.request.params.PracticeRequestParams;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class KnowledgeGraspWytView extends LinearLayout implements KnowledgeAdapter.OnKnowledgeActionListener {

    private static final String TAG = KnowledgeGraspWytView.class.getName();
    private Views views;
    private Context context;
    /**
     * Used to show the expiry prompt when an access check fails, with 0 from startTest and 4 from
     * onItemAction.
     */
    private ExpiryPromptHelper tipHelper;
    /**
     * 展示类型：0、1、2
     */
    private int examState = 0;
    /**
     * Set by setData. appendData adds into it, and onItemAction reads and flags its items by
     * adapter position.
     */
    private List<KnowledgeByKDTJBean.KnowledgesBean> knowledges;

    /**
     * 排序状态，点击时在 0、1 间切换
     */
    private int sortOrder = 0;

    public KnowledgeGraspWytView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        tipHelper = new ExpiryPromptHelper(context);
        ReciteWordsSql reciteWordsSql = new ReciteWordsSql(context);
        LayoutInflater.from(context).inflate(R.layout.item_knowledge_grasp, this, true);
        initViews();
    }

    /**
     * startTest
     * 启动测试
     *
     * @param pb
     * @param type
     */
    private void startTest(final PracticeTestsBean pb, final int type, final int pos) {
        // An auth status other than 1 shows the expiry prompt instead of downloading the practice.
        Integer status = pb.getInfo().getAuth().getStatus();
        if (status != 1) {
            tipHelper.handleExpiryCheck(0);
        } else {
            ResourceDownloader downloader = new ResourceDownloader(context);
            downloader.downloadPractice(pb, new SimpleCallback() {
                @Override
                public void onComplete() {
                    // The test screen opens only when ActivityManager.isActive is false. pos
                    // indexes knowledges, so the list must still hold that item when the download
                    // completes. The level string is parsed with Integer.parseInt and must be
                    // numeric.
                    if (!ActivityManager.isActive) {
                        TestActivity.startActivityForZSD(context, pb, knowledges.get(pos).getKnowledgeId(), Integer.parseInt(knowledges.get(pos).getLevel()), false);
                    }
                }

                @Override
                public void onFail(String mes) {
                    Toast.makeText(context, mes, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void initViews() {
        views = new Views();
        views.root = findViewById(R.id.item_answer_root);
        views.title = findViewById(R.id.item_topic_info_title);
        views.moreLayout = findViewById(R.id.item_list_more_ll);
        views.arrow = findViewById(R.id.arrow);
        views.recyclerView = findViewById(R.id.rv_list);
        views.moreText = findViewById(R.id.item_list_more_tv);
        views.recyclerView.setNestedScrollingEnabled(false);
        views.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 0 and 1, showing the up arrow for 1 and the plain arrow for 0,
                // and reports the new value. Any other value set through setData matches no case,
                // and the click does nothing.
                switch (sortOrder) {
                    case 0:
                        sortOrder = 1;
                        views.arrow.setBackgroundResource(R.mipmap.ico_arraw_ground_up);
                        if (orderListener != null) {//监听回调
                            orderListener.onOrderChanged(sortOrder);
                        }
                        break;
                    case 1:
                        sortOrder = 0;
                        views.arrow.setBackgroundResource(R.mipmap.ico_arraw_ground);
                        if (orderListener != null) {//监听回调
                            orderListener.onOrderChanged(sortOrder);
                        }
                        break;
                }
            }
        });
        // Rapid clicks are dropped because onRapidClick is empty; only clicks the debounce helper
        // accepts reach the more listener.
        views.moreText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (clickMoreListener != null) {//监听回调
                    clickMoreListener.onMoreClick();
                }
            }

            @Override
            protected void onRapidClick() {
            }
        });
    }

    /**
     * Type 0 hides the root, enables the sort area and shows the arrow. Types 1 and 2 show the
     * root, disable sorting and show the more text instead. Other values leave these views as they
     * were but still rebuild the list.
     */
    private void updateView() {
        switch (examState) {
            case 0:
                views.root.setVisibility(GONE);
                views.title.setText("考察点（点击练习）");
                views.moreLayout.setEnabled(true);
                views.arrow.setVisibility(VISIBLE);
                views.moreText.setVisibility(GONE);
                break;
            case 1:
            case 2:
                views.root.setVisibility(VISIBLE);
                views.title.setText("考察点");
                views.moreLayout.setEnabled(false);
                views.arrow.setVisibility(GONE);
                views.moreText.setVisibility(VISIBLE);
                break;
        }

        // A unit course status of 0 counts as expired and passes 1 to the adapter; any other
        // status passes 0.
        int unitCourseStatus = CourseAuthUtils.getUnitCourseStatus(context, 21, 1);
        boolean isExpired = (unitCourseStatus == 0);

        // A new adapter and layout manager are created on every call, so each setData replaces the
        // previous adapter.
        views.adapter = new KnowledgeAdapter(context, knowledges, this, isExpired ? 1 : 0, examState);
        views.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        views.recyclerView.setAdapter(views.adapter);
    }

    /**
     * 设置数据并刷新视图
     *
     * @param type      展示类型
     * @param orderType 排序状态
     * @param knowledge 数据源
     */
    public void setData(int type, int orderType, List<KnowledgeByKDTJBean.KnowledgesBean> knowledge) {
        // Stores the list itself, not a copy, so later appendData calls add to the caller's list.
        this.knowledges = knowledge;
        this.examState = type;
        // The next header click toggles from this value.
        this.sortOrder = orderType;
        updateView();
    }

    /**
     * 追加一部分数据
     *
     * @param knowledgeByKDTJBean
     */
    public void appendData(List<KnowledgeByKDTJBean.KnowledgesBean> knowledgeByKDTJBean) {
        // setData must run first, since it sets the list this adds to. The adapter is only told to
        // refresh if updateView has created one.
        knowledges.addAll(knowledgeByKDTJBean);
        if (views.adapter != null) {
            views.adapter.notifyDataSetChanged();
        }
    }

    public void setClickMoreListener(OnClickMoreListener listener) {
        this.clickMoreListener = listener;
    }

    private OnClickMoreListener clickMoreListener;

    /**
     * 定义事件 先定义一个接口
     */
    public interface OnClickMoreListener {
        void onMoreClick();
    }

    public void setOrderClickListener(OnOrderClickListener listener) {
        this.orderListener = listener;
    }

    private OnOrderClickListener orderListener;

    /**
     * 定义事件 先定义一个接口
     */
    public interface OnOrderClickListener {
        void onOrderChanged(int isOrder);
    }

    private class Views {
        private RelativeLayout root;
        private TextView title;
        private LinearLayout moreLayout;
        private ImageView arrow;
        private RecyclerView recyclerView;
        private KnowledgeAdapter adapter;
        private TextView moreText;
    }

    /**
     * Called by KnowledgeAdapter with an action code and the item's position in knowledges; codes
     * other than 0 and 1 are ignored.
     */
    @Override
    public void onItemAction(int action, int position) {
        switch (action) {
            case 0://只展开所选项
                // Sets show on the tapped item and clears it on every other, so at most one row is
                // expanded: with three items and position 1, the flags become false, true, false.
                if (knowledges != null && knowledges.size() > 0) {
                    for (int i = 0; i < knowledges.size(); i++) {
                        if (i == position) {
                            knowledges.get(i).setShow(true);
                        } else {
                            knowledges.get(i).setShow(false);
                        }
                    }
                }
                // Needs the adapter created by updateView, so setData must have run.
                views.adapter.notifyDataSetChanged();
                break;
            case 1://获取试题并开始练习
                // Without an active exam course for the current user, this prompts and stops
                // before any request is made.
                boolean hasExamCourse = CourseAuthUtils.hasActiveExamCourse(context, MyApplication.getUserId());
                if (!hasExamCourse) {
                    tipHelper.handleExpiryCheck(4);
                    return;
                }
                if (knowledges != null && knowledges.size() > 0) {
                    PracticeRequestParams practiceRequestParams = new PracticeRequestParams(context);
                    // Requests tests for the tapped point's knowledge id. A null result is
                    // ignored, and a failure shows its message as a toast.
                    RetrofitHandler.init().getPracticeTests(practiceRequestParams.getTestParams("16", knowledges.get(position).getKnowledgeId(), "0", 0))
                            .compose(RxTransformerHelper.observableIO2Main(context))
                            .subscribe(new BaseObserver<PracticeTestsBean>() {
                                @Override
                                protected void onSuccess(PracticeTestsBean pb) {
                                    if (pb != null) {
                                        startTest(pb, 0, position);
                                    }
                                }

                                @Override
                                protected void onFailure(String msg) {
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onMySubscribe(Disposable d) {
                                    // Registers the subscription under a fixed key with the shared
                                    // disposable manager.
                                    RxDisposableManagerImpl.getInstance().add("getPracticeTests", d);
                                }
                            });
                } else {
                    // Reached when the list is null or empty.
                    StringUtils.showToast(context, "该考察点没有试题，请选择其他考察点！");
                }

                break;
        }
    }
}
