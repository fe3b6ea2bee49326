/*
 * A fragment that shows a grid of specialty items and opens a practice screen for the one tapped,
 * working through a presenter made by createPresenter. initData reads the "single_type" argument
 * into questionType and asks the presenter for the items, which come back through
 * showSpecialtyItems and fill the grid. A tap joins the item's main type ids into a comma string
 * and passes it to the presenter with the tapped position. Practice data comes back through
 * showPracticeTests, which opens TestActivity at once, or showPracticeResults, which first
 * downloads resources; both read the shared items list by that position.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SmartSpecialtyBean;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.mvp.BaseMvpFragment;
import com.brivetro.student1.utils.mvp.contract.SmartSpecialtyContract;
import com.brivetro.student1.utils.mvp.contract.SmartSpecialtyView;
import com.brivetro.student1.utils.mvp.presenter.WytQuestionPresenter;

import app.adapter.SpecialtyAdapter;
import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

public class SmartSpecialtyFragment extends BaseMvpFragment<SmartSpecialtyView, SmartSpecialtyContract> implements SmartSpecialtyView {

    private GridView gridView;

    private SpecialtyAdapter adapter;
    private RelativeLayout emptyView;
    private ExpiryPromptHelper expiryHelper;

    private final String tag = "FragmentQuestion.Fragment";
    /**
     * Lazy-load flags set by initData, setUserVisibleHint and onActivityCreated; tryLoadData looks
     * at all three together.
     */
    private boolean VIEWCREATED = false;
    private boolean VISIBLEHIT = false;
    private boolean ACTIVITYCREATED = false;

    /**
     * Comes from the "single_type" argument, 1 by default. It picks which presenter method a tap
     * calls and whether TestActivity is opened with 3 or with 6.
     */
    private int questionType = 1;
    /**
     * Kept as a field because it is set before the download starts and read only when the download
     * callback later runs.
     */
    private int practiceMode;   //练习模式


    /**
     * Replaced as a whole by showSpecialtyItems. Click positions and the pos passed back by the
     * presenter are both indexes into this list, so it must not change between a tap and the
     * launch.
     */
    private List<SmartSpecialtyBean.ItemsBean> items = new ArrayList<>();

    /**
     * Only the grid's own click listener is wired here; it always calls loadSpecialtyItems,
     * whatever questionType is. The adapter built in showSpecialtyItems gets a listener of its
     * own.
     */
    private void initViews(View view) {
        gridView = view.findViewById(R.id.gridView);
        emptyView = view.findViewById(R.id.empty_rl);
        List<SmartSpecialtyBean.ItemsBean> data = new ArrayList<>();
        final StatusChecker statusChecker = new StatusChecker(getContext());

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterview, View v, int position, long id) {
                //过滤掉空值
                if (items == null) {
                    return;
                }
                if (items.get(position) == null) {
                    return;
                }
                SmartSpecialtyBean.ItemsBean itemsBean = items.get(position);
                //脏数据过滤
                if (itemsBean.equals("")) {
                    return;
                }
                String typeId = "";
                List<String> stringList = items.get(position).getMainTypeIds();
                // Non-null, non-empty ids are each added with a trailing comma, and the last comma
                // is cut off. For example ["12", null, "", "7"] gives "12,7," and then "12,7"; a
                // null or empty list leaves "".
                if (stringList != null && !stringList.equals("")) {
                    for (int j = 0; j < stringList.size(); j++) {
                        if (stringList.get(j) != null && !stringList.get(j).equals("")) {
                            typeId += stringList.get(j) + ",";
                        }
                    }
                    if (!typeId.isEmpty()) {
                        typeId = typeId.substring(0, typeId.length() - 1);
                    }
                }

                presenter.loadSpecialtyItems(typeId, position);
            }
        });
    }

    @Override
    public void initView(Activity activity, View view) {
        initViews(view);
    }

    /**
     * When all three flags are true, ACTIVITYCREATED is cleared, so the check passes only once for
     * each onActivityCreated call.
     */
    protected void tryLoadData() {
        if (VIEWCREATED && VISIBLEHIT && ACTIVITYCREATED) {
            ACTIVITYCREATED = false;
        }
    }

    @Override
    public SmartSpecialtyContract createPresenter(Activity activity) {
        return new WytQuestionPresenter(getActivity());
    }

    @Override
    public void showPracticeTests(PracticeTestsBean practiceTestsBean, int pos) {
        if (practiceTestsBean.getInfo().getAuth().getStatus() != 1) {
            expiryHelper.handleExpiryCheck(1);
            return;
        }
        if (practiceTestsBean.getInfo() != null && practiceTestsBean.getInfo().getTests() != null && practiceTestsBean.getInfo().getTests().getTestParentList() != null
                && practiceTestsBean.getInfo().getTests().getTestParentList().size() > 0) {
            // While ActivityManager.isActive is set, the result is dropped and no screen opens.
            if (ActivityManager.isActive) {
                return;
            }
            if (questionType == 3) {
                TestActivity.startActivityForKcWyt(getContext(), 3, practiceTestsBean, items.get(pos).getName(), items.get(pos).getId());
            } else {
                TestActivity.startActivityForKcWyt(getContext(), 6, practiceTestsBean, items.get(pos).getName(), items.get(pos).getId());
            }

        } else {
            Toast.makeText(getContext(), "没有" + "对应试题", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showSpecialtyItems(List<SmartSpecialtyBean.ItemsBean> items) {
        this.items = items;
        if (this.items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            adapter = new SpecialtyAdapter(this.items, getActivity(), questionType);
            gridView.setAdapter(adapter);
            adapter.setOnItemClickListener(new SpecialtyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //过滤掉空值
                    if (SmartSpecialtyFragment.this.items == null) {
                        return;
                    }
                    if (SmartSpecialtyFragment.this.items.get(position) == null) {
                        return;
                    }
                    SmartSpecialtyBean.ItemsBean itemsBean = SmartSpecialtyFragment.this.items.get(position);
                    //脏数据过滤
                    if (itemsBean.equals("")) {
                        return;
                    }
                    String typeId = "";
                    List<String> stringList = SmartSpecialtyFragment.this.items.get(position).getMainTypeIds();
                    if (stringList != null && !stringList.equals("")) {
                        for (int j = 0; j < stringList.size(); j++) {
                            if (stringList.get(j) != null && !stringList.get(j).equals("")) {
                                typeId += stringList.get(j) + ",";
                            }
                        }
                        if (!typeId.isEmpty()) {
                            typeId = typeId.substring(0, typeId.length() - 1);
                        }
                    }
                    if (questionType == 1) {
                        presenter.loadSpecialtyItems(typeId, position);
                    } else {
                        presenter.loadSpecialty(questionType, typeId, position);
                    }
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPracticeResults(PracticeTestsBean practiceTestsBean, int pos) {
        if (practiceTestsBean.getInfo().getAuth().getStatus() != 1) {
            expiryHelper.handleExpiryCheck(1);
            return;
        }
        if (practiceTestsBean.getInfo() != null && practiceTestsBean.getInfo().getTests() != null && practiceTestsBean.getInfo().getTests().getTestParentList() != null
                && practiceTestsBean.getInfo().getTests().getTestParentList().size() > 0) {
            if (ActivityManager.isActive) {
                return;
            }
            if (questionType == 3) {
                practiceMode = 3;
            } else {
                practiceMode = 6;
            }
            ResourceDownloader downloader = new ResourceDownloader(getContext());
            downloader.downloadPractice(practiceTestsBean, new SimpleCallback() {
                @Override
                public void onComplete() {
                    // Checked again here because the download finishes asynchronously: blocking may
                    // have turned on, or the fragment may have been detached, meanwhile.
                    if (ActivityManager.isActive || getContext() == null) {
                        return;
                    }
                    TestActivity.startActivityForKcWyt(getContext(), practiceMode, practiceTestsBean, items.get(pos).getName(), items.get(pos).getId());
                }

                @Override
                public void onFail(String msg) {
                    // The fragment may be detached by the time the download fails, so the toast is
                    // shown only while an activity is still attached.
                    if (getActivity() != null) {
                        StringUtils.showToast(getActivity(), msg);
                    }
                }
            });
        } else {
            Toast.makeText(getContext(), "没有" + "对应试题", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ACTIVITYCREATED = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            VISIBLEHIT = true;
        } else {
            VISIBLEHIT = false;
        }
        tryLoadData();
    }

    @Override
    public void initData() {
        VIEWCREATED = true;
        questionType = getArguments().getInt("single_type", 1);
        presenter.selectSpecialty(questionType);


        expiryHelper = new ExpiryPromptHelper(getActivity());

        tryLoadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_specialty;
    }
}
