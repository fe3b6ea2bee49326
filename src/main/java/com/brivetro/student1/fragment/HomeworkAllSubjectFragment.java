/*
 * Shows a paged, pull-to-refresh list of homework across all subjects, with a popup that filters
 * by time window, subject or status. Loading is driven by refreshMode and pageIndex: the first
 * resume and each filter choice load page 1, one pull gesture reloads page 1, and the other
 * appends the next page. Each successful response goes through loadHomework into countHomework,
 * which reports window counts to the popup, and then into applyFilters, which trims items in place
 * and rebinds the adapter. The subject filter is sent with the request, while the time and status
 * filters run locally. Each popup choice resets the other two filters, so only one is ever active.
 */
package com.brivetro.student1.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.MyClassActivity;
import com.brivetro.student1.allobject.HomeworkRemoteClient;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.HomeworkAllSubjectBean;
import com.brivetro.student1.entity.HomeworkXnSubjectBean;
import com.brivetro.student1.entity.UserLineStatusBean;
import com.brivetro.student1.utils.HomeworkAllSubjectEvent;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.TipDialogHelper;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshBase;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;
import com.brivetro.student1.view.HomeworkFilterPopup;
import de.greenrobot.event.EventBus;

import app.adapter.HomeworkListAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * The fragment must be hosted by MainActivity, because onAttach casts the context. It must also
 * sit inside a HomeworkTabsFragment, because loadHomework casts the parent fragment to that type
 * after every successful load.
 */
public class HomeworkAllSubjectFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private PullToRefreshListView listView;
    private TextView timeFilterView;
    private TextView subjectFilterView;
    private TextView statusFilterView;
    private LinearLayout emptyView;
    private TextView joinClassView;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    private MainActivity activity;

    private HomeworkRemoteClient homeworkRequester;
    private ProgressDialog loadingDialog;
    private HomeworkFilterPopup filterMenu;

    /**
     * This is the list given to the adapter. filterByStatus and filterByDeadline remove entries
     * from it in place, and a next-page load appends to it.
     */
    private List<HomeworkAllSubjectBean.ListBean> items;
    /**
     * Holds the most recently received page. Its first id is compared with a new page's first id
     * to skip a repeated page when appending.
     */
    private List<HomeworkAllSubjectBean.ListBean> cachedItems;
    private HomeworkListAdapter adapter;

    private Context context;
    /**
     * These are scratch values, overwritten for each item by filterByDeadline and countHomework.
     */
    private long startTime;
    private long endTime;
    private int needJoinClass;
    private int totalCount;
    private int todayCount = 0;
    private int threeDayCount = 0;
    private int weekCount = 0;
    /**
     * Holds 0 for all statuses, or 2, 3 or 4 as set in onFilterSelected. Value 3 is requested as 2
     * and then separated locally.
     */
    private int statusFilter;
    /**
     * Holds 0 for no time window, or 1 to 3 for the day windows tested in filterByDeadline.
     */
    private int deadlineFilter;
    /**
     * Holds -1 for all subjects, or 1 to 9 otherwise, and is passed unchanged to the request.
     */
    private int subjectFilter;
    private int pageIndex;
    /**
     * "0" replaces the list and rebuilds the adapter. "1" does the same and also completes the
     * pull indicator. "2" appends the next page.
     */
    private String refreshMode;
    /**
     * Only the first onResume triggers a network load; later resumes only redraw the list.
     */
    private boolean firstResume = true;

    public HomeworkAllSubjectFragment() {
        MyApplication.getInstance();
    }

    private void initViews(View root) {
        listView = root.findViewById(R.id.refresh_homework_listview);
        timeFilterView = root.findViewById(R.id.tv_homework_all_subject_time);
        subjectFilterView = root.findViewById(R.id.tv_homework_all_subject);
        statusFilterView = root.findViewById(R.id.tv_homework_all_subject_status);
        LinearLayout headerLayout = root.findViewById(R.id.homework_all_subject_ll);
        emptyView = root.findViewById(R.id.ll_homework_allsubject_empty);
        emptyImageView = root.findViewById(R.id.iv_homework_allsubject_empty);
        joinClassView = root.findViewById(R.id.tv_homework_allsubject_jc);
        emptyTextView = root.findViewById(R.id.tv_homework_allsubject_empty);
    }

    // ==================== Data initialization ====================

    private void initData() {
        StuHttpManager httpManager = new StuHttpManager(context);
        homeworkRequester = new HomeworkRemoteClient(context);
        filterMenu = HomeworkFilterPopup.create(context, 2);
        // BOTH enables the two pull directions handled in bindListeners.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        statusFilter = 0;
        deadlineFilter = 0;
        subjectFilter = -1;
        pageIndex = 1;
        cachedItems = new ArrayList<>();

        // An optional "dialogText" argument is shown once as a tip when the view is created. An
        // empty value shows nothing.
        Bundle args = getArguments();
        if (args != null && args.getString("dialogText") != null) {
            String tip = args.getString("dialogText");
            if (!TextUtils.isEmpty(tip)) {
                showDialogMessage(tip);
            }
        }
    }

    private void bindListeners() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down requests the next page. If the request fails, the onError handler
                // in loadHomework steps pageIndex back.
                pageIndex++;
                refreshMode = "2";
                loadHomework(statusFilter, subjectFilter);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label shows the time stored by the previous pull-up, or the current time if
                // none is stored. The stored value is then replaced with the current time for the
                // next pull.
                SharedPreferences prefs = context.getSharedPreferences("upDateTime", 0);
                String timeKey = "upDateTimeKey";
                String lastUpdate = prefs.getString(timeKey, null);
                if (TextUtils.isEmpty(lastUpdate)) {
                    lastUpdate = DateUtils.formatDateTime(context, System.currentTimeMillis(), 524305);
                }
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + lastUpdate);
                String now = DateUtils.formatDateTime(context, System.currentTimeMillis(), 524305);
                prefs.edit().putString(timeKey, now).commit();
                // Pulling up reloads from page 1 and replaces the list instead of appending to it.
                pageIndex = 1;
                refreshMode = "1";
                loadHomework(statusFilter, subjectFilter);
            }
        });

        timeFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is highlighted while its popup is open, and onDismiss restores the
                // grey colour on all three labels.
                timeFilterView.setTextColor(Color.parseColor("#0fa2ff"));
                filterMenu.selectTab(0);
                filterMenu.showPopup(context, timeFilterView);
                filterMenu.setSelectedText(timeFilterView.getText().toString());
            }
        });

        subjectFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectFilterView.setTextColor(Color.parseColor("#0fa2ff"));
                filterMenu.selectTab(1);
                filterMenu.showPopup(context, subjectFilterView);
                filterMenu.setSelectedText(subjectFilterView.getText().toString());
            }
        });

        statusFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilterView.setTextColor(Color.parseColor("#0fa2ff"));
                filterMenu.selectTab(2);
                filterMenu.showPopup(context, statusFilterView);
                filterMenu.setSelectedText(statusFilterView.getText().toString());
            }
        });

        filterMenu.setFilterListener(new HomeworkFilterPopup.FilterListener() {
            @Override
            public void onFilterSelected(String text, int type) {
                // Filter state is updated before the reload, so that loadHomework reads the new
                // statusFilter and subjectFilter values.
                HomeworkAllSubjectFragment.this.onFilterSelected(text, type);
                pageIndex = 1;
                refreshMode = "0";
                loadHomework(statusFilter, subjectFilter);
            }

            @Override
            public void onDismiss() {
                timeFilterView.setTextColor(Color.parseColor("#666666"));
                statusFilterView.setTextColor(Color.parseColor("#666666"));
                subjectFilterView.setTextColor(Color.parseColor("#666666"));
            }
        });

        joinClassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyClassActivity.launch(context);
            }
        });
    }

    /**
     * Type 0 is the time label, type 1 the subject label and type 2 the status label. Each choice
     * resets the other two labels and their filters. A text that matches no case leaves that
     * filter at its previous value. For example, choosing "数学" gives subjectFilter 2, statusFilter
     * 0 and deadlineFilter 0.
     */
    private void onFilterSelected(String text, int type) {
        if (type == 0) {
            timeFilterView.setText(text);
            subjectFilterView.setText("全部类型");
            statusFilterView.setText("全部状态");
            statusFilter = 0;
            // These comparison strings end with a space, so the popup text must match exactly,
            // including that space.
            if ("全部时间 ".equals(text)) {
                deadlineFilter = 0;
            } else if ("今日作业 ".equals(text)) {
                deadlineFilter = 1;
            } else if ("三日内作业 ".equals(text)) {
                deadlineFilter = 2;
            } else if ("一周内作业 ".equals(text)) {
                deadlineFilter = 3;
            }
            subjectFilter = -1;
        } else if (type == 1) {
            subjectFilterView.setText(text);
            timeFilterView.setText("全部时间");
            statusFilterView.setText("全部状态");
            statusFilter = 0;
            if ("全部科目".equals(text)) {
                subjectFilter = -1;
            } else if ("英语".equals(text)) {
                subjectFilter = 1;
            } else if ("数学".equals(text)) {
                subjectFilter = 2;
            } else if ("语文".equals(text)) {
                subjectFilter = 3;
            } else if ("物理".equals(text)) {
                subjectFilter = 4;
            } else if ("化学".equals(text)) {
                subjectFilter = 5;
            } else if ("生物".equals(text)) {
                subjectFilter = 6;
            } else if ("地理".equals(text)) {
                subjectFilter = 7;
            } else if ("历史".equals(text)) {
                subjectFilter = 8;
            } else if ("政治".equals(text)) {
                subjectFilter = 9;
            }
            deadlineFilter = 0;
        } else if (type == 2) {
            statusFilterView.setText(text);
            timeFilterView.setText("全部时间");
            subjectFilterView.setText("全部类型");
            subjectFilter = -1;
            deadlineFilter = 0;
            // No choice here produces statusFilter 1. The values are 0, 2, 3 or 4.
            if ("全部状态".equals(text)) {
                statusFilter = 0;
            } else if ("未截止 - 未提交".equals(text)) {
                statusFilter = 2;
            } else if ("未截止 - 已提交".equals(text)) {
                statusFilter = 3;
            } else if ("已截止".equals(text)) {
                statusFilter = 4;
            }
        }
    }

    /**
     * Status takes precedence: the deadline filter runs only when no status filter is set. With
     * the defaults (0 and 0), items is left as loaded.
     */
    private void applyFilters() {
        if (statusFilter == 0 && deadlineFilter != 0) {
            items = filterByDeadline(deadlineFilter);
        } else if (statusFilter != 0) {
            items = filterByStatus(statusFilter);
        }

        // The join-status response arrives after updateEmptyState has run, so it can replace the
        // empty-list text set there.
        if (!activity.hasOverlayFragment()) {
            requestJoinStatus();
        }
        setupAdapter();
    }

    private void requestJoinStatus() {
        checkJoinStatus("5");
    }

    private void setupAdapter() {
        // In mode "2" no new adapter is created. The existing adapter was already notified by
        // refreshAdapter in loadHomework.
        if ("0".equals(refreshMode) || "1".equals(refreshMode)) {
            adapter = new HomeworkListAdapter(context, items, null, "AllSubject");
            listView.setEmptyView(emptyView);
            listView.setAdapter(adapter);
        }
        updateEmptyState();
    }

    private void refreshAdapter() {
        // The adapter is null until the first successful load, so the pull indicator is completed
        // even then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        listView.onRefreshComplete();
    }

    // ==================== Lifecycle ====================

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // The context is kept for dialogs, preferences and requests, and is released in onDetach.
        context = ctx;
        activity = (MainActivity) ctx;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_xnhomework_list, null);
        initViews(rootView);
        initData();
        bindListeners();
        // onCreateView can run again for the same instance, while unregistering happens only in
        // onDestroy. This guard avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        activity = null;
    }

    /**
     * EventBus calls this method on the main thread. It marks the first item whose id equals the
     * event's hid with is_submit "1", the value filterByStatus keeps for statusFilter 3. The list
     * is redrawn later, by onResume's notifyDataSetChanged.
     */
    public void onEventMainThread(HomeworkAllSubjectEvent event) {
        if (event == null || TextUtils.isEmpty(event.getHid())) {
            return;
        }
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (event.getHid().equals(items.get(i).getId())) {
                items.get(i).setIs_submit("1");
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes only redraw the list, which picks up submission marks made by events while
        // the fragment was away.
        if (firstResume) {
            refreshMode = "0";
            pageIndex = 1;
            loadHomework(statusFilter, subjectFilter);
            firstResume = false;
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // ==================== Data loading ====================

    /**
     * 加载所有作业
     *
     * @param filterStatus  作业状态过滤
     * @param subjectFilter 科目过滤
     */
    private void loadHomework(int filterStatus, int subjectFilter) {
        // For example, statusFilter 3 is sent as 2, while 0, 2 and 4 are sent unchanged.
        // filterByStatus later splits the status-2 results by is_submit.
        final int status = (filterStatus != 3) ? filterStatus : 2;
        // The dialog is built once and reused, and it is shown for every load, including pull
        // gestures.
        createProgressDialog();
        showProgress();
        // There is no subscribeOn, so the request starts on the calling thread. observeOn moves
        // only the emitted bean to the main thread for accept.
        Observable.create(new ObservableOnSubscribe<HomeworkAllSubjectBean>() {
            @Override
            public void subscribe(final ObservableEmitter<HomeworkAllSubjectBean> emitter) throws Exception {
                homeworkRequester.getHomeworkList(0, status, pageIndex, subjectFilter, 0, new HomeworkRemoteClient.HomeworkListCallback() {
                    @Override
                    public void onAllSubjectSuccess(HomeworkAllSubjectBean homeworkBean) {
                        emitter.onNext(homeworkBean);
                    }

                    @Override
                    public void onXnSubjectSuccess(HomeworkXnSubjectBean xnSubjectBean) {
                    }

                    @Override
                    public void onError(String error) {
                        hideProgress();
                        // The pull indicator is completed here for a pull-up reload or a next-page
                        // pull. A failed next page is requested again on the next pull.
                        if ("2".equals(refreshMode)) {
                            pageIndex--;
                        }
                        if ("1".equals(refreshMode) || "2".equals(refreshMode)) {
                            refreshAdapter();
                        }
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HomeworkAllSubjectBean>() {
            @Override
            public void accept(HomeworkAllSubjectBean homeworkBean) throws Exception {
                // The dialog is closed on every success, including a null bean, which then changes
                // nothing else.
                hideProgress();
                if (homeworkBean != null) {
                    if ("0".equals(refreshMode)) {
                        // A null list becomes an empty list, so later size checks and filters
                        // never see null. cachedItems receives a copy, so the in-place filtering
                        // of items does not shrink it.
                        items = homeworkBean.getList() != null ? homeworkBean.getList() : new ArrayList<HomeworkAllSubjectBean.ListBean>();
                        cachedItems.clear();
                        cachedItems = new ArrayList<>(items);
                    } else if ("1".equals(refreshMode)) {
                        items = homeworkBean.getList() != null ? homeworkBean.getList() : new ArrayList<HomeworkAllSubjectBean.ListBean>();
                        cachedItems.clear();
                        cachedItems = new ArrayList<>(items);
                        refreshAdapter();
                    } else if ("2".equals(refreshMode)) {
                        if (status != 2) {
                            // Here a page is appended only if the stored page held exactly 10
                            // items and the two first ids differ. After the first append,
                            // cachedItems is the new page itself. The remaining loop passes then
                            // see equal first ids, so the page is added at most once. For example,
                            // a stored page of 10 starting with id "a" and a new page starting
                            // with "k" appends once. A new page starting with "a" appends nothing.
                            if (cachedItems.size() == 10 && homeworkBean.getList() != null && homeworkBean.getList().size() > 0) {
                                for (int i = 0; i < homeworkBean.getList().size(); i++) {
                                    if (!cachedItems.get(0).getId().equals(homeworkBean.getList().get(0).getId())) {
                                        items.addAll(homeworkBean.getList());
                                        cachedItems = homeworkBean.getList();
                                    }
                                }
                            }
                        } else if (homeworkBean.getList() != null && homeworkBean.getList().size() > 0) {
                            for (int i = 0; i < homeworkBean.getList().size(); i++) {
                                // For requested status 2 there is no size condition, and an empty
                                // cachedItems also allows the append.
                                if (cachedItems.isEmpty() || !cachedItems.get(0).getId().equals(homeworkBean.getList().get(0).getId())) {
                                    items.addAll(homeworkBean.getList());
                                    cachedItems = homeworkBean.getList();
                                }
                            }
                        }
                        refreshAdapter();
                    }
                    ((HomeworkTabsFragment) getParentFragment()).loadHomeworkCount();
                    // Counts are taken before applyFilters trims items, so the popup counts cover
                    // the list as loaded rather than the filtered view.
                    countHomework();
                    applyFilters();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The stack trace is only printed. Request failures reach onError in the client
                // callback instead.
                throwable.printStackTrace();
            }
        });
    }

    // ==================== Data processing helpers ====================

    /**
     * 根据状态过滤数据
     *
     * @param filterStatus 作业状态过滤
     * @return 过滤后的列表
     */
    private List<HomeworkAllSubjectBean.ListBean> filterByStatus(int filterStatus) {
        // Removes entries in place and returns the same list. Value 2 keeps status "2" with
        // is_submit "2", value 3 keeps status "2" with is_submit "1", and value 4 keeps status
        // "4". Any other value removes nothing.
        if (items != null && items.size() > 0) {
            Iterator<HomeworkAllSubjectBean.ListBean> it = items.iterator();
            while (it.hasNext()) {
                HomeworkAllSubjectBean.ListBean bean = it.next();
                if (filterStatus == 2) {
                    if (!"2".equals(bean.getStatus()) || !"2".equals(bean.getIs_submit())) {
                        it.remove();
                    }
                } else if (filterStatus == 3) {
                    if (!"2".equals(bean.getStatus()) || !"1".equals(bean.getIs_submit())) {
                        it.remove();
                    }
                } else if (filterStatus == 4) {
                    if (!"4".equals(bean.getStatus())) {
                        it.remove();
                    }
                }
            }
        }
        return items;
    }

    /**
     * 根据作业时间过滤数据
     *
     * @param filterCategory 作业时间过滤
     * @return 过滤后的列表
     */
    private List<HomeworkAllSubjectBean.ListBean> filterByDeadline(int filterCategory) {
        // The window test uses the start time. The end time only decides whether an item is
        // tested, so items whose end time fails to parse are kept. endOfDayMillis(now) minus
        // startOfDayMillis(start) equals k days plus 86399999 ms, where k is the number of local
        // days from the start's day to today. Category 1 therefore keeps k = 0, category 2 keeps k
        // from 0 to 2, and category 3 keeps k from 0 to 6. For example, a start yesterday gives
        // 172799999, which category 1 removes and categories 2 and 3 keep. A future start gives a
        // negative value and is removed.
        if (items != null && items.size() > 0) {
            Iterator<HomeworkAllSubjectBean.ListBean> it = items.iterator();
            while (it.hasNext()) {
                HomeworkAllSubjectBean.ListBean bean = it.next();
                String endTimeStr = bean.getEnd_time();
                String startTimeStr = bean.getStart_time();
                endTime = parseTime(endTimeStr);
                startTime = parseTime(startTimeStr);
                long now = System.currentTimeMillis();
                if (endTime != -1) {
                    if (filterCategory == 1) {
                        if (!((endOfDayMillis(now) - startOfDayMillis(startTime) < 86400000)
                                && (endOfDayMillis(now) - startOfDayMillis(startTime) > 0))) {
                            it.remove();
                        }
                    } else if (filterCategory == 2) {
                        if (!((endOfDayMillis(now) - startOfDayMillis(startTime) < 259200000)
                                && (endOfDayMillis(now) - startOfDayMillis(startTime) > 0))) {
                            it.remove();
                        }
                    } else if (filterCategory == 3) {
                        if (!((endOfDayMillis(now) - startOfDayMillis(startTime) < 604800000)
                                && (endOfDayMillis(now) - startOfDayMillis(startTime) > 0))) {
                            it.remove();
                        }
                    }
                }
            }
        }
        return items;
    }

    private void updateEmptyState() {
        // A null list is skipped. Only a loaded but empty list detaches the adapter and sets the
        // generic empty text.
        if (items != null && items.size() == 0) {
            listView.setAdapter(null);
            emptyTextView.setText("您还没收到此类作业...");
        }
    }

    //提示框
    private void showDialogMessage(String message) {
        new TipDialogHelper(context).showTip(message);
    }

    //统计
    private void countHomework() {
        // Uses the same day windows as filterByDeadline, but nested, so each count includes the
        // narrower ones. For example, an item that started today adds one to the today, three-day
        // and week counts. totalCount includes every item, even those whose times fail to parse.
        totalCount = 0;
        todayCount = 0;
        threeDayCount = 0;
        weekCount = 0;
        totalCount = items != null ? items.size() : 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                String endTimeStr = items.get(i).getEnd_time();
                String startTimeStr = items.get(i).getStart_time();
                endTime = parseTime(endTimeStr);
                startTime = parseTime(startTimeStr);
                long now = System.currentTimeMillis();
                if (endTime != -1) {
                    if (endOfDayMillis(now) - startOfDayMillis(startTime) < 86400000
                            && endOfDayMillis(now) - startOfDayMillis(startTime) > 0) {
                        todayCount++;
                        threeDayCount++;
                        weekCount++;
                    } else if (endOfDayMillis(now) - startOfDayMillis(startTime) < 259200000
                            && endOfDayMillis(now) - startOfDayMillis(startTime) > 0) {
                        threeDayCount++;
                        weekCount++;
                    } else if (endOfDayMillis(now) - startOfDayMillis(startTime) < 604800000
                            && endOfDayMillis(now) - startOfDayMillis(startTime) > 0) {
                        weekCount++;
                    }
                }
            }
        }
        filterMenu.updateCounts(totalCount, todayCount, threeDayCount, weekCount);
    }

    private void showJoinClassHint() {
        // This reveals the link that opens MyClassActivity, which is wired up in bindListeners.
        joinClassView.setVisibility(View.VISIBLE);
        emptyTextView.setText("您的账号目前没有作业，请先加入班级");
        emptyImageView.setBackgroundResource(R.drawable.audio_null);
    }

    /**
     * 进度条
     */
    private void createProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setTitle("数据更新");
            loadingDialog.setMessage("作业中心数据更新中......");
            // The dialog cannot be cancelled, so it stays up until hideProgress runs on the
            // success or error path.
            loadingDialog.setCancelable(false);
            loadingDialog
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    private void showProgress() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideProgress() {
        // Both guards make repeated or unmatched show and hide calls harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public long parseTime(String timeStr) {
        try {
            // Each call creates a new formatter that uses the device's default time zone. Any
            // failure, including null input, is caught and returns -1, which callers treat as a
            // missing time.
            return Long.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStr).getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private long endOfDayMillis(long dateMillis) {
        // Shifts to local time by the raw zone offset, truncates to a day and shifts back,
        // ignoring daylight saving.
        // For example, with a +8h offset (28800000) and dateMillis 100000000, the local day is
        // 86400000, the start is 57600000 and the end is 57600000 + 86399999 = 143999999.
        return ((dateMillis + TimeZone.getDefault().getRawOffset()) / 86400000) * 86400000 - TimeZone.getDefault().getRawOffset() + 86400000 - 1;
    }

    private long startOfDayMillis(long dateMillis) {
        // This is the same shift and truncation as endOfDayMillis, without the added day. With the
        // example given there, 100000000 gives 57600000. For the same day, the end minus the start
        // is 86399999, which the window tests rely on.
        return ((dateMillis + TimeZone.getDefault().getRawOffset()) / 86400000) * 86400000 - TimeZone.getDefault().getRawOffset();
    }

    //判断用户是否需要跳转加入班级界面
    public void checkJoinStatus(String type) {
        StuHttpManager stuHttpManager = new StuHttpManager(getContext());
        // Errors from this request are ignored, so the empty view keeps whatever text
        // updateEmptyState set.
        stuHttpManager.getUserOnlineStatus(type, new StuHttpManager.LineStatusCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onUserLineStatus(UserLineStatusBean user) {
                needJoinClass = user.getIsNeedJoinClass();
                //如果没有作业，判断是否加入班级
                if (items.size() == 0) {
                    // Any other value, or a non-empty list, leaves the empty view unchanged.
                    if (needJoinClass == 0 || needJoinClass == 1 || needJoinClass == 3 || needJoinClass == 5) {
                        showJoinClassHint();
                    }
                }
            }
        });
    }

}
