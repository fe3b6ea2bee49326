/*
 * Shows a paged, pull-to-refresh homework list and lets the student narrow it by time window or
 * submission status through a shared filter popup. Every load goes through loadHomeworks, which
 * asks HomeworkRemoteClient for a page, moves to the main thread, and then replaces or extends the
 * list according to refreshType. After a successful load the list is counted by start day for the
 * popup badges, filtered locally in place, and rebound to the adapter, and the parent tab fragment
 * is asked to reload its count. pageNumber, refreshType and the three filter indices are shared
 * fields that the listeners set before calling loadHomeworks, so they must be assigned first. An
 * EventBus event marks a listed item as submitted, and later resumes only redraw the adapter so
 * that change shows.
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
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class OutsideHomeworkListFragment extends Fragment implements View.OnClickListener{
    private Context context;
    private MainActivity activity;
    private View rootView;
    private ProgressDialog progressDialog;

    private PullToRefreshListView listView;
    private TextView timeFilterView;
    private TextView typeFilterView;
    private TextView statusFilterView;
    private LinearLayout emptyView;
    private TextView joinClassButton;
    private TextView emptyTextView;
    private ImageView emptyImageView;

    private HomeworkRemoteClient homeworkRequester;
    private HomeworkFilterPopup filterPopup;
    private HomeworkListAdapter adapter;

    /**
     * Items the adapter shows. Each replace builds it as a copy of the fetched page, the local
     * filters trim it in place, and later pages are appended to it.
     */
    private List<HomeworkXnSubjectBean.HomeworksBean> filteredHomeworks;
    /**
     * Most recently fetched page as the server returned it; paging checks its size and first id
     * before appending the next page.
     */
    private List<HomeworkXnSubjectBean.HomeworksBean> homeworks;

    /**
     * statusIndex is 0 for all, or 2, 3 or 4; timeIndex is 0 to 3; subjectIndex is -1 for all
     * subjects. onFilterSelected leaves only one of them off its default.
     */
    private int statusIndex;
    private int timeIndex;
    private int subjectIndex;
    private int pageNumber;
    private int joinStatus;
    /**
     * Kind of load in flight: "0" replaces after a filter change or first show, "1" replaces on
     * pull-down, "2" appends on pull-up. It is read when the response or error arrives.
     */
    private String refreshType;
    private int totalCount = 0;
    private int dueTodayCount = 0;
    private int dueIn3DaysCount = 0;
    private int dueIn7DaysCount = 0;

    /**
     * Scratch values overwritten for each item during filtering and counting; only the current
     * item's values matter.
     */
    private long endTime;
    private long startTime;

    /**
     * True until the first onResume has issued the initial load.
     */
    private boolean firstResume = true;

    /**
     * Creates the spinner once and reuses it for every later load. The user cannot cancel it, so
     * only hideProgress closes it.
     */
    private void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("数据更新");
            progressDialog.setMessage("作业中心数据更新中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /**
     * Must run before initData and bindListeners, which use these fields.
     */
    private void bindViews(View containerView) {
        listView = containerView.findViewById(R.id.pro_list_view);
        timeFilterView = containerView.findViewById(R.id.time_filter_view);
        typeFilterView = containerView.findViewById(R.id.type_filter_view);
        statusFilterView = containerView.findViewById(R.id.status_filter_view);
        LinearLayout filterContainer = containerView.findViewById(R.id.filter_rl_container);
        emptyView = containerView.findViewById(R.id.empty_view);
        emptyImageView = containerView.findViewById(R.id.empty_image_view);
        joinClassButton = containerView.findViewById(R.id.join_class_button);
        emptyTextView = containerView.findViewById(R.id.empty_text);
        LinearLayout loadingView = containerView.findViewById(R.id.hom_loading_view);
    }

    /**
     * Applies at most one local filter. The time window is used only while status is all, and a
     * status filter is used otherwise. With both at 0 the list stays as fetched. The join-class
     * check runs unless the activity reports an overlay fragment, and then the list is rebound.
     */
    private void applyFilters() {
        if (statusIndex == 0 && timeIndex != 0) {
            filteredHomeworks = filterByTime(timeIndex);
        } else if (statusIndex != 0) {
            filteredHomeworks = filterByStatus(statusIndex);
        }
        if (!activity.hasOverlayFragment()) {
            requestUserStatus();
        }
        updateListView();
    }

    /**
     * Asks for the user's line status with type "5"; the answer may turn the empty view into the
     * join-class prompt.
     */
    private void requestUserStatus() {
        loadUserLineStatus("5");
    }

    /**
     * Redraws the adapter if one exists and always ends the pull spinner, so pull loads call it
     * whether they succeed or fail.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        listView.onRefreshComplete();
    }

    private void bindListeners() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label shows the time saved by the previous pull-down and falls back to now
                // on the first pull. The current time is then saved for the next pull.
                SharedPreferences sharedPreferences = context.getSharedPreferences("upDateTime", Context.MODE_PRIVATE);
                String lastUpdateTime = sharedPreferences.getString("upDateTimeKey", null);
                if (TextUtils.isEmpty(lastUpdateTime)) {
                    lastUpdateTime = DateUtils.formatDateTime(context,
                            System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);
                }
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + lastUpdateTime);
                String timestamp = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // commit writes synchronously, so the new time is stored before the reload starts.
                sharedPreferences.edit().putString("upDateTimeKey", timestamp).commit();
                // A pull-down restarts from page 1 and replaces the list.
                pageNumber = 1;
                refreshType = "1";
                loadHomeworks(statusIndex, subjectIndex, timeIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page as an append; onError steps pageNumber back if the
                // request fails.
                pageNumber++;
                refreshType = "2";
                loadHomeworks(statusIndex, subjectIndex, timeIndex);
            }
        });
        timeFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the tapped label and sets the popup to the time options. Type 0 is
                // the same number onFilterSelected checks. The label's current text is
                // preselected.
                timeFilterView.setTextColor(Color.parseColor("#0fa2ff"));
                filterPopup.setFilterType(0);
                filterPopup.show(context, timeFilterView);
                filterPopup.setSelectedText(timeFilterView.getText().toString());
            }
        });
        typeFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern with popup type 1, the subject options.
                typeFilterView.setTextColor(Color.parseColor("#0fa2ff"));
                filterPopup.setFilterType(1);
                filterPopup.show(context, typeFilterView);
                filterPopup.setSelectedText(typeFilterView.getText().toString());
            }
        });
        statusFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern with popup type 2, the status options.
                statusFilterView.setTextColor(Color.parseColor("#0fa2ff"));
                filterPopup.setFilterType(2);
                filterPopup.show(context, statusFilterView);
                filterPopup.setSelectedText(statusFilterView.getText().toString());
            }
        });

        // A choice first maps the text to indices and then reloads from page 1 as a replace ("0").
        filterPopup.setFilterListener(new HomeworkFilterPopup.FilterListener() {
            @Override
            public void onFilterSelected(String selectedText, int filterType) {
                OutsideHomeworkListFragment.this.onFilterSelected(selectedText, filterType);
                pageNumber = 1;
                refreshType = "0";
                loadHomeworks(statusIndex, subjectIndex, timeIndex);
            }

            @Override
            public void onDismiss() {
                // Dismissing resets all three labels to grey, whichever one was highlighted.
                timeFilterView.setTextColor(Color.parseColor("#666666"));
                statusFilterView.setTextColor(Color.parseColor("#666666"));
                typeFilterView.setTextColor(Color.parseColor("#666666"));
            }
        });

        joinClassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyClassActivity.launch(context);
            }
        });
    }

    /**
     * A fresh adapter over filteredHomeworks is built only when the list was replaced ("0" or
     * "1"). For an appended page the existing adapter is kept and refreshAdapter redraws it.
     */
    private void updateListView() {
        if ("0".equals(refreshType) || "1".equals(refreshType)) {
            adapter = new HomeworkListAdapter(context, null,
                    filteredHomeworks, "Outside");
            listView.setEmptyView(emptyView);
            listView.setAdapter(adapter);
        }
        updateEmptyView();
    }

    private void showTipDialog(String message) {
        TipDialogHelper dialogHelper = new TipDialogHelper(context);
        dialogHelper.showTip(message);
    }

    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * An empty filtered list detaches the adapter and shows the no-homework text; a null list is
     * left as it is.
     */
    private void updateEmptyView() {
        if (filteredHomeworks != null  && filteredHomeworks.size()==0){
            listView.setAdapter(null);
            emptyTextView.setText("您还没收到此类作业...");
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches one page at pageNumber for the given status, subject and day values and merges it
     * according to refreshType. The callback call is wrapped in an Observable so the result is
     * handled on the main thread. Errors reported by the client are handled in onError and never
     * reach the Throwable consumer.
     */
    private void loadHomeworks(final int filterStatus, final int subject, final int days) {
        // Status 3 is requested as 2. For example, the '未截止 - 已提交' choice fetches status 2, and
        // filterByStatus then keeps only items whose isSubmit is "1".
        final int requestStatus = filterStatus == 3 ? 2 : filterStatus;
        // The spinner is shown before the request and blocks the screen until the page arrives or
        // fails.
        ensureProgressDialog();
        showProgress();
        Observable.create(new ObservableOnSubscribe<HomeworkXnSubjectBean>() {
            @Override
            public void subscribe(final ObservableEmitter<HomeworkXnSubjectBean> emitter) throws Exception              {
                homeworkRequester.getHomeworkList(1, requestStatus, pageNumber,
                        subject, days, new HomeworkRemoteClient.HomeworkListCallback() {
                            @Override
                            public void onXnSubjectSuccess(HomeworkXnSubjectBean result) {
                                // Only this per-subject result is used; onAllSubjectSuccess
                                // ignores its result.
                                emitter.onNext(result);
                            }

                            @Override
                            public void onAllSubjectSuccess(HomeworkAllSubjectBean result) {
                            }

                            @Override
                            public void onError(String message) {
                                // On failure a pull-up steps pageNumber back so the next pull asks
                                // for the same page again. Pull loads also end their spinner
                                // through refreshAdapter.
                                hideProgress();
                                if ("2".equals(refreshType)) {
                                    pageNumber--;
                                }
                                if ("1".equals(refreshType) || "2".equals(refreshType)) {
                                    OutsideHomeworkListFragment.this.refreshAdapter();
                                }
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HomeworkXnSubjectBean>() {
            @Override
            public void accept(HomeworkXnSubjectBean result) throws Exception {
                hideProgress();
                if (result != null) {
                    // A null list becomes an empty one, so the branches below and the empty view
                    // see size 0 instead of null.
                    if (result.getHomeworks() == null) {
                        result.setHomeworks(new ArrayList<HomeworkXnSubjectBean.HomeworksBean>());
                    }
                    if ("0".equals(refreshType)) {
                        // filteredHomeworks is a new ArrayList copy, so in-place filter removals
                        // leave homeworks as fetched.
                        filteredHomeworks = result.getHomeworks() != null ? new ArrayList<>(result.getHomeworks()) : null;
                        homeworks.clear();
                        homeworks = result.getHomeworks();
                    } else if ("1".equals(refreshType)) {
                        filteredHomeworks = result.getHomeworks() != null ? new ArrayList<>(result.getHomeworks()) : null;
                        homeworks.clear();
                        homeworks = result.getHomeworks();
                        // Ends the pull-down spinner.
                        OutsideHomeworkListFragment.this.refreshAdapter();
                    } else if ("2".equals(refreshType)) {
                        // 新一页的首条作业与上一页不同时才追加
                        if (requestStatus != 2) {
                            // An append happens only when the previous page held exactly 10 items
                            // and the new page is not empty. The loop runs once per new item, but
                            // after the first append homeworks is the new page, so the id check
                            // fails on every later pass. For example, a 10-item page followed by a
                            // 4-item page adds 4 items, not 16.
                            if (homeworks.size() == 10 && result.getHomeworks() != null && result.getHomeworks().size() > 0) {
                                for (int i = 0; i < result.getHomeworks().size(); i++) {
                                    if (!homeworks.get(0).getId().equals(result.getHomeworks().get(0).getId())) {
                                        filteredHomeworks.addAll(result.getHomeworks());
                                        homeworks = result.getHomeworks();
                                    }
                                }
                            }
                        } else if (requestStatus==2 && result.getHomeworks() != null && result.getHomeworks().size() > 0){
                            // For status 2 the size rule does not apply and an empty previous page
                            // counts as different, so any non-empty page is appended once by the
                            // same loop.
                            for (int i = 0; i < result.getHomeworks().size(); i++) {
                                if (homeworks.isEmpty() || !homeworks.get(0).getId().equals(result.getHomeworks().get(0).getId())) {
                                    filteredHomeworks.addAll(result.getHomeworks());
                                    homeworks = result.getHomeworks();
                                }
                            }
                        }
                        // Redraws the list and ends the pull-up spinner.
                        OutsideHomeworkListFragment.this.refreshAdapter();
                    }
                    // Counting runs before this round of local filtering, so the popup badges
                    // reflect the list before it is trimmed.
                    updateCounts();
                    applyFilters();
                    ((HomeworkTabsFragment) getParentFragment()).loadHomeworkCount();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception        {
                throwable.printStackTrace();
            }
        });

    }

    /**
     * Removes, in place, each item that does not match and returns the same list. Status 2 keeps
     * items with status "2" and isSubmit "2", 3 keeps status "2" with isSubmit "1", and 4 keeps
     * status "4". Any other value removes nothing, and a null or empty list is returned unchanged.
     */
    private List<HomeworkXnSubjectBean.HomeworksBean> filterByStatus(int status) {
        if (filteredHomeworks != null && filteredHomeworks.size() > 0) {
            Iterator<HomeworkXnSubjectBean.HomeworksBean> iterator = filteredHomeworks.iterator();
            while (iterator.hasNext()) {
                HomeworkXnSubjectBean.HomeworksBean item = iterator.next();
                //未截止 - 未提交：status=2，isSubmit=2
                if (status == 2) {
                    if (!"2".equals(item.getStatus()) || !"2".equals(item.getIsSubmit())) {
                        iterator.remove();
                    }
                 //未截止 - 已提交：status=2，isSubmit=1
                }
                else if (status == 3) {
                    if (!"2".equals(item.getStatus()) || !"1".equals(item.getIsSubmit())) {
                        iterator.remove();
                    }
                }
                 // 已截止：status=4
                else if (status == 4) {
                    if (!"4".equals(item.getStatus())) {
                        iterator.remove();
                    }
                }
            }
        }
        return filteredHomeworks;
    }

    /**
     * Removes, in place, items whose start day falls outside the window of calendar days ending
     * today. Type 1 keeps today only, 2 keeps the last three days and 3 the last seven. Items
     * whose end time fails to parse are kept, and other type values remove nothing.
     */
    private List<HomeworkXnSubjectBean.HomeworksBean> filterByTime(int timeType) {
        if (filteredHomeworks != null && filteredHomeworks.size() > 0) {
            Iterator<HomeworkXnSubjectBean.HomeworksBean> iterator = filteredHomeworks.iterator();
            while (iterator.hasNext()) {
                HomeworkXnSubjectBean.HomeworksBean item = iterator.next();
                String endTimeTextt = item.getEndTime();
                String startTimeText = item.getStartTime();
                endTime = parseDateTime(endTimeTextt);
                startTime = parseDateTime(startTimeText);
                long currentTime = System.currentTimeMillis();

                // Both marks are whole-day boundaries, so the difference is a number of days times
                // 86400000, minus 1. A start today gives 86399999 and passes the one-day limit. A
                // start yesterday gives 172799999, which fails that limit but passes the three-day
                // limit of 259200000. A start tomorrow gives -1 and fails every window.
                if (this.endTime != -1) {
                    if (timeType == 1) {
                        if (endOfDayMillis(currentTime)-startOfDayMillis(startTime) < 86400000
                                && endOfDayMillis(currentTime)-startOfDayMillis(startTime) > 0) {
                        }else  {
                            iterator.remove();
                        }
                    } else if (timeType == 2) {
                        if (endOfDayMillis(currentTime)-startOfDayMillis(startTime) < 259200000 && endOfDayMillis(currentTime)-startOfDayMillis(startTime) > 0) {
                        }else  {
                            iterator.remove();
                        }
                    } else if (timeType == 3) {
                        if (endOfDayMillis(currentTime)-startOfDayMillis(startTime)< 604800000 && endOfDayMillis(currentTime)-startOfDayMillis(startTime) > 0) {
                        }else  {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        return filteredHomeworks;
    }

    // 将任意毫秒转成当天的最后一毫秒
    private long endOfDayMillis(long timeInMillis) {
        // Shifts by the zone's raw offset, truncates to a whole day, and shifts back to get local
        // midnight, then adds one day less 1 ms. With an offset of 28800000 (UTC+8), any time on a
        // local day maps to that day's 23:59:59.999. The raw offset leaves daylight saving time
        // out.
        long dayMillis = 1000L*60*60*24;
        long timeZoneOffset = TimeZone.getDefault().getRawOffset();
        long dayStartMillis = ((timeInMillis + timeZoneOffset) / dayMillis) * dayMillis - timeZoneOffset;
        long dayEndMillis = dayStartMillis + dayMillis -1;
        return dayEndMillis;
    }




    // 将任意毫秒转成当天的第一毫秒
    private long startOfDayMillis(long timeInMillis) {
        // Uses the same raw-offset truncation as endOfDayMillis, so the two agree on the local day
        // and their differences come out in whole days.
        long dayMillis = 1000L*60*60*24;
        long timeZoneOffset = TimeZone.getDefault().getRawOffset();
        long dayStartMillis = ((timeInMillis + timeZoneOffset) / dayMillis) * dayMillis - timeZoneOffset;
        return dayStartMillis;
    }

    /**
     * Maps popup text to filter indices and resets the other two labels, so only one filter is
     * active at a time. Text that matches no case leaves that index unchanged.
     */
    private void onFilterSelected(String selectedText, int filterType) {
        if (filterType == 0) {
            timeFilterView.setText(selectedText);
            typeFilterView.setText("全部类型");
            statusFilterView.setText("全部状态");
            statusIndex = 0;
            // The time options are matched with a trailing space, so the popup text must match
            // exactly. The reset strings used for this label elsewhere have no trailing space.
            if ("全部时间 ".equals(selectedText)) {
                timeIndex = 0;
            } else if ("今日作业 ".equals(selectedText)) {
                timeIndex = 1;
            } else if ("三日内作业 ".equals(selectedText)) {
                timeIndex = 2;
            } else if ("一周内作业 ".equals(selectedText)) {
                timeIndex = 3;
            }
            subjectIndex = -1;
        } else if (filterType == 1) {
            typeFilterView.setText(selectedText);
            timeFilterView.setText("全部时间");
            statusFilterView.setText("全部状态");
            statusIndex = 0;
            if ("全部科目".equals(selectedText)) {
                subjectIndex = -1;
            } else if ("英语".equals(selectedText)) {
                subjectIndex = 1;
            } else if ("数学".equals(selectedText)) {
                subjectIndex = 2;
            } else if ("语文".equals(selectedText)) {
                subjectIndex = 3;
            } else if ("物理".equals(selectedText)) {
                subjectIndex = 4;
            } else if ("化学".equals(selectedText)) {
                subjectIndex = 5;
            }else if ("生物".equals(selectedText)) {
                subjectIndex = 6;
            } else if ("地理".equals(selectedText)) {
                subjectIndex = 7;
            } else if ("历史".equals(selectedText)) {
                subjectIndex = 8;
            } else if ("政治".equals(selectedText)) {
                subjectIndex = 9;
            }
            timeIndex = 0;
        } else if (filterType == 2) {
            statusFilterView.setText(selectedText);
            timeFilterView.setText("全部时间");
            typeFilterView.setText("全部类型");
            subjectIndex = -1;
            timeIndex = 0;
            if ("全部状态".equals(selectedText)) {
                statusIndex = 0;
            } else if ("未截止 - 未提交".equals(selectedText)) {
                statusIndex = 2;
            } else if ("未截止 - 已提交".equals(selectedText)) {
                statusIndex = 3;
            } else if ("已截止".equals(selectedText)) {
                statusIndex = 4;
            }
        }
    }

    /**
     * Creates the clients and the popup, enables both pull directions and hides the subject
     * filter. It starts from all statuses, all time, all subjects and page 1. A non-empty
     * "dialogText" argument is shown in a tip dialog while the view is being created.
     */
    private void initData() {
        new StuHttpManager(context);
        homeworkRequester = new HomeworkRemoteClient(context);
        filterPopup = HomeworkFilterPopup.create(context, 2);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        typeFilterView.setVisibility(View.GONE);

        statusIndex = 0;
        timeIndex = 0;
        subjectIndex = -1;
        pageNumber = 1;
        // homeworks starts empty so the first response can clear it and pull-up checks can read
        // its size.
        homeworks = new ArrayList<>();

        Bundle bundle = getArguments();
        if(bundle!=null){
            if(bundle.getString("dialogText")!=null){
                String dialogText = bundle.getString("dialogText");
                if (!TextUtils.isEmpty(dialogText)){
                    showTipDialog(dialogText);
                }
            }
        }
    }

    /**
     * Counts filteredHomeworks by start day for the popup. An item in a narrow window also counts
     * in every wider one. An item starting today adds 1 to all three counts, and one from two days
     * ago (difference 259199999) adds 1 to the three-day and seven-day counts. Items whose end
     * time fails to parse count only in the total.
     */
    private void updateCounts() {

        totalCount = 0;
        dueTodayCount = 0;
        dueIn3DaysCount = 0;
        dueIn7DaysCount = 0;

        totalCount = filteredHomeworks != null ? filteredHomeworks.size() : 0;
        if (filteredHomeworks != null) {
            for (int i = 0; i < filteredHomeworks.size(); i++) {
                String endTimeText = filteredHomeworks.get(i).getEndTime();
                String startTimeText = filteredHomeworks.get(i).getStartTime();
                endTime = parseDateTime(endTimeText);
                startTime = parseDateTime(startTimeText);
                long currentTime = System.currentTimeMillis();

                if (this.endTime != -1) {
                        if (endOfDayMillis(currentTime)-startOfDayMillis(startTime)< 86400000 && endOfDayMillis(currentTime)-startOfDayMillis(startTime) > 0) {
                            dueTodayCount++;
                            dueIn3DaysCount++;
                            dueIn7DaysCount++;
                        }else if (endOfDayMillis(currentTime)-startOfDayMillis(startTime) < 259200000 && endOfDayMillis(currentTime)-startOfDayMillis(startTime) > 0) {
                            dueIn3DaysCount++;
                            dueIn7DaysCount++;
                        } else if (endOfDayMillis(currentTime)-startOfDayMillis(startTime) < 604800000 && endOfDayMillis(currentTime)-startOfDayMillis(startTime) > 0) {
                            dueIn7DaysCount++;
                    }
                }
            }
        }

        filterPopup.updateCounts(totalCount, dueTodayCount, dueIn3DaysCount, dueIn7DaysCount);
    }

    /**
     * Turns the empty view into a join-class prompt with its button and image.
     */
    private void showJoinClassEmpty() {
        joinClassButton.setVisibility(View.VISIBLE);
        emptyTextView.setText("您的账号目前没有作业，请先加入班级");
        emptyImageView.setBackgroundResource(R.drawable.ic_no_homework2);
    }

    public OutsideHomeworkListFragment() {
        MyApplication.getInstance();
    }
    //转换为时间戳
    public   long parseDateTime( String dateTime){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long dt = -1;
        try {
            Date date = sdf.parse(dateTime);
            Long timelong = Long.valueOf(date.getTime());
            dt = timelong.longValue() ;
        } catch (Exception e){
            e.printStackTrace();
        }
        return dt;
    }

    /**
     * When the filtered list is empty and the returned join value is 0, 1, 3 or 5, shows the
     * join-class prompt. Errors are ignored and leave the empty view as it was.
     */
    public void loadUserLineStatus(String userLineType) {
        StuHttpManager stuHttpManager = new StuHttpManager(getContext());
        stuHttpManager.getUserOnlineStatus(userLineType, new StuHttpManager.LineStatusCallback() {
            @Override
            public void onUserLineStatus(UserLineStatusBean userLineStatusBean) {
                joinStatus = userLineStatusBean.getIsNeedJoinClass();
                if (filteredHomeworks.size() == 0 && (joinStatus == 0 ||
                        joinStatus == 1 || joinStatus == 3
                        || joinStatus == 5)){
                    showJoinClassEmpty();
                }
            }
            @Override
            public void onError(String message) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for dialogs, toasts, preferences and adapters; cleared in onDetach.
        this.context = context;
        this.activity = new MainActivity();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.homework_list_fragment2, null);
        bindViews(rootView);
        // initData must run before bindListeners, because the listeners are attached to the popup
        // that initData creates.
        initData();
        bindListeners();
        // Registered here and unregistered in onDestroy; events arrive through onEventMainThread.
        EventBus.getDefault().register(this);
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
     * Marks the first item with a matching id as submitted by setting isSubmit to "1". The list
     * shows the change on the next onResume.
     */
    public void onEventMainThread(HomeworkAllSubjectEvent homeworkAllSubjectEvent){
        if (homeworkAllSubjectEvent != null && !TextUtils.isEmpty(homeworkAllSubjectEvent.getHid())
         && filteredHomeworks != null  && filteredHomeworks.size()>0) {
            for (int i = 0; i < filteredHomeworks.size(); i++) {
                if (homeworkAllSubjectEvent.getHid().equals(filteredHomeworks.get(i).getId())) {
                    filteredHomeworks.get(i).setIsSubmit("1");
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume loads page 1 as a replace with the time filter reset. Later resumes
        // only redraw, keeping the current page and filters.
        if (firstResume) {
            refreshType = "0";
            pageNumber = 1;
            timeIndex = 0;
            loadHomeworks(statusIndex, subjectIndex, timeIndex);
            firstResume = false;
        } else {
            if(adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
