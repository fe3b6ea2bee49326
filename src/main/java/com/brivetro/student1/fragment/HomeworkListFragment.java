/*
 * Fetches one combined bean through StudyDataRequester and splits it into two sections: a
 * horizontal strip of mock papers and a vertical list of latest homework. The empty layout is
 * shown only when both lists come back empty. onCreateView binds the views, runs setupPage, wires
 * the listeners and registers with EventBus, and onResume runs setupPage again. Every load,
 * whether it succeeds or fails, ends by closing the pull-to-refresh indicator. Buttons open the
 * class page and two outside-homework activities; the second is passed the type of the last paper
 * shown.
 */
package com.brivetro.student1.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.HomeworkOutsideCpActivity;
import com.brivetro.student1.activity.HomeworkOutsideSjActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.MyClassActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.GetMingshiDataBean;
import com.brivetro.student1.entity.HomeworkAllSubjectBean;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.TipDialogHelper;
import com.brivetro.student1.utils.HomeworkAllSubjectEvent;
import com.brivetro.student1.utils.StudyDataRequester;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshBase;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;
import com.brivetro.student1.view.HomeworkFilterPopup;
import de.greenrobot.event.EventBus;

import app.adapter.HomeworkListAdapter;
import app.adapter.LatestHomeworkAdapter;
import app.adapter.PaperBagPreviewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page listing the latest homework and mock papers loaded through StudyDataRequester. The
 * filters only adjust pageIndex and requestType; a pull either way also loads the page again.
 */
public class HomeworkListFragment extends Fragment implements OnClickListener {

    private View rootView;
    private Context context;

    private TextView timeFilter;

    private TextView statusFilter;
    private TextView typeFilter;
    /**
     * Page counter shared by the pull and filter handlers. It is reset to 1 by setupPage,
     * pull-down, a filter choice and the first resume, and raised by one on each pull-up.
     */
    private int pageIndex;
    private List<HomeworkAllSubjectBean.ListBean> homeworkList;
    private LinearLayout emptyLayout;
    private PullToRefreshListView listView;


    private HomeworkListAdapter homeworkAdapter;
    private HomeworkFilterPopup filterPopup;
    private TextView classButton;
    private RelativeLayout homeworkContainer, paperContainer;
    private TextView cpButton, sjButton;
    private RecyclerView paperRecyclerView, homeworkRecyclerView;
    private LatestHomeworkAdapter homeworkRecyclerAdapter;
    private PaperBagPreviewAdapter paperAdapter;
    /**
     * Holds the type of the last paper in the most recent bean shown; it stays null until a load
     * with at least one paper arrives, and that value is what the sj button forwards.
     */
    private String paperType;
    private MyApplication application = MyApplication.getInstance();
    private String requestType;//0表示刚进入界面或筛选，1表示下拉刷新，2表示上拉加载

    /**
     * 显示所有模考中的试卷
     *
     * @param bean
     */
    private void showPapers(GetMingshiDataBean bean) {
        // The loop overwrites paperType on each pass, so with papers of types A, B, B it ends as
        // B; the null check in the condition makes a missing list skip the loop entirely.
        for (int i = 0; bean.getPaper() != null && i < bean.getPaper().size(); i++) {
            paperType = bean.getPaper().get(i).getType();
        }
        // Each show method hides only its own section on an empty list and never shows
        // emptyLayout; loadData decides that when both lists are empty.
        if (bean.getPaper() == null || bean.getPaper().size() <= 0) {
            paperContainer.setVisibility(View.GONE);
            paperRecyclerView.setVisibility(View.GONE);
        } else if (bean.getPaper().size() > 0){
            paperContainer.setVisibility(View.VISIBLE);
            paperRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // A fresh adapter is built on every load rather than reusing the previous one, so a
            // reload fully replaces the strip's contents.
            paperAdapter = new PaperBagPreviewAdapter(getActivity(),bean.getPaper());
            paperRecyclerView.setAdapter(paperAdapter);
            // The horizontal orientation is what lays the papers out as a sideways scrolling
            // strip, unlike the vertical homework list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            paperRecyclerView.setLayoutManager(layoutManager);
        }else {
            paperContainer.setVisibility(View.GONE);
            paperRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示所有最新的作业
     *
     * @param bean
     */
    private void showHomework(GetMingshiDataBean bean) {
        // A null list and an empty list are treated alike: both hide the homework header and its
        // RecyclerView.
        if (bean.getHomework() == null || bean.getHomework().size() <= 0) {
            homeworkContainer.setVisibility(View.GONE);
            homeworkRecyclerView.setVisibility(View.GONE);
        } else if (bean.getHomework().size() > 0){
            homeworkContainer.setVisibility(View.VISIBLE);
            homeworkRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Like the paper strip, the adapter is recreated per load, and the default
            // LinearLayoutManager lays the homework out vertically.
            homeworkRecyclerAdapter = new LatestHomeworkAdapter(getActivity(), bean.getHomework());
            homeworkRecyclerView.setAdapter(homeworkRecyclerAdapter);
            homeworkRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }else {
            homeworkContainer.setVisibility(View.GONE);
            homeworkRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Type 0 is time, 1 is type and 2 is status, matching the values the three label listeners
     * pass to setFilterType. Whichever label is chosen, the other two are reset to their "all"
     * text, so only one filter shows a selection at a time.
     */
    private void applyFilter(String text, int type) {
        if (type == 0) {// time
            // The chosen text is written to the label as given, and the label text is later passed
            // back to the popup as its current selection.
            timeFilter.setText(text);
            typeFilter.setText("全部类型");
            statusFilter.setText("全部状态");
            if ("全部时间 ".equals(text)) {
            } else if ("今日作业 ".equals(text)) {
            } else if ("三日内作业 ".equals(text)) {
            } else if ("一周内作业 ".equals(text)) {
            }
        } else if (type == 1) {// type
            typeFilter.setText(text);
            timeFilter.setText("全部时间");
            statusFilter.setText("全部状态");
            if ("全部科目".equals(text)) {
            } else if ("英语".equals(text)) {
            } else if ("数学".equals(text)) {
            } else if ("语文".equals(text)) {
            } else if ("物理".equals(text)) {
            } else if ("化学".equals(text)) {
            } else if ("生物".equals(text)) {
            } else if ("地理".equals(text)) {
            } else if ("历史".equals(text)) {
            } else if ("政治".equals(text)) {
            }
        } else if (type == 2) {// status
            statusFilter.setText(text);
            timeFilter.setText("全部时间");
            typeFilter.setText("全部类型");
            if ("全部状态".equals(text)) {
            } else if ("未截止 - 未提交".equals(text)) {
            } else if ("未截止 - 已提交".equals(text)) {
            } else if ("已截止".equals(text)) {
            }
        }
    }

    /**
     * 设置listview
     */
    private void setupPage() {
        // Runs from onCreateView and again on every onResume. The popup is built only once; the
        // dialogText tip shows again and the data reloads each time the page resumes.
        new StuHttpManager(context);
        // Building the popup only when it is null keeps one instance across repeated setupPage
        // calls, so the listener set on it in setListeners is not lost on resume.
        if (filterPopup == null) {
            filterPopup = HomeworkFilterPopup.create(context,
                    2);
        }
        // BOTH enables pull-down and pull-up, which lets both onPullDownToRefresh and
        // onPullUpToRefresh in setListeners fire.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        typeFilter.setVisibility(View.GONE); //隐藏所有类型
        pageIndex = 1;
        new ArrayList<>();
        // The tip dialog is shown only when the arguments carry a non-empty dialogText string;
        // missing arguments, a missing key or an empty string show nothing.
        Bundle data = getArguments();
        if (data != null) {
            if (data.getString("dialogText") != null) {
                String message = data.getString("dialogText");
                if (!TextUtils.isEmpty(message)) {
                    showDialogMessage(message);
                }
            }
        }
        loadData();
    }

    /**
     * 绑定控件
     *
     * @param view
     */
    private void bindViews(View view) {

        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        timeFilter = (TextView) view.findViewById(R.id.time_filter);
        typeFilter = (TextView) view.findViewById(R.id.type_filter);
        statusFilter = (TextView) view.findViewById(R.id.status_filter);
        LinearLayout filterRow = (LinearLayout) view.findViewById(R.id.filter_row);
        emptyLayout = (LinearLayout) view.findViewById(R.id.linearlayout_empty);
        ImageView emptyIcon = (ImageView) view.findViewById(R.id.empty_icon);
        classButton = view.findViewById(R.id.tv_my_class);
        TextView cpText = view.findViewById(R.id.tv_metting_more);
        homeworkContainer = view.findViewById(R.id.rl_homework_container);
        paperContainer = view.findViewById(R.id.rl_metting_container);
        cpButton = view.findViewById(R.id.tv_cp);
        sjButton = view.findViewById(R.id.tv_sj);
        paperRecyclerView = view.findViewById(R.id.rv_metting);
        homeworkRecyclerView = view.findViewById(R.id.rv_homework);
    }

    /**
     * 加载学生端界面数据
     */
    private void loadData() {
        // A new requester is created for each load and kept in dataLoader, replacing the previous
        // one.
        dataLoader = new StudyDataRequester(getActivity());
        dataLoader.fetchMingshiData(new StudyDataRequester.MingshiDataCallback() {
            @Override
            public void onMingshiDataLoaded(GetMingshiDataBean bean) {
                // Sizes are computed with null guards first, so a null bean or a null list counts
                // as 0 before any branch is chosen.
                int paperSize = (bean == null || bean.getPaper() == null) ? 0 : bean.getPaper().size();
                int homeworkSize = (bean == null || bean.getHomework() == null) ? 0 : bean.getHomework().size();
                // The three non-empty branches all call both show methods, and each method handles
                // its own empty list. For example, with 2 papers and 0 homework, showHomework
                // hides the homework section and showPapers shows the strip.
                if (bean != null) {
                    if (paperSize > 0 && homeworkSize > 0){
                        showHomework(bean);
                        showPapers(bean);
                    }else if (paperSize > 0 && homeworkSize <= 0){
                        showHomework(bean);
                        showPapers(bean);
                    }else if (paperSize <= 0 && homeworkSize > 0){
                        showHomework(bean);
                        showPapers(bean);
                    }else {
                        // Reached only when both lists are empty. Both sections and their lists
                        // are hidden and the empty layout is shown; a null bean skips this and
                        // leaves the views as they were.
                        emptyLayout.setVisibility(View.VISIBLE);
                        homeworkContainer.setVisibility(View.GONE);
                        homeworkRecyclerView.setVisibility(View.GONE);
                        paperContainer.setVisibility(View.GONE);
                        paperRecyclerView.setVisibility(View.GONE);
                    }
                }
                // Called on every callback outcome, including a null bean, so the pull indicator
                // never stays spinning after a load.
                listView.onRefreshComplete();
            }

            @Override
            public void OnHttpError(String error) {
                // The error text is not shown; the only effect of a failed load is to close the
                // pull indicator.
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up moves to the next page and marks the request as a load-more (2) before
                // reloading.
                ++(pageIndex);
                requestType = "2";
                loadData();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The private "upDateTime" preferences file stores the time of the previous
                // pull-down under upDateTimeKey.
                SharedPreferences perference = context.getSharedPreferences(
                        "upDateTime", Context.MODE_PRIVATE);
                final String name = "upDateTimeKey";
                String key = perference.getString(name, null);
                // On the first pull, when nothing has been stored yet, the label falls back to the
                // current time. Later pulls show the time saved by the pull before.
                if (TextUtils.isEmpty(key)) {
                    key = DateUtils.formatDateTime(context,
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_MONTH);
                }
                // getLoadingLayoutProxy(true, false) targets only the header shown on pull-down,
                // so the footer used for pull-up keeps its own label.
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + key);
                String dateTime = DateUtils.formatDateTime(context,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_MONTH);
                // commit() writes synchronously, so the new time is saved before this handler
                // continues and the next pull-down reads it.
                perference.edit().putString(name, dateTime).commit();
                // A pull-down restarts from page 1 with request type 1, then reloads.
                pageIndex = 1;
                requestType = "1";
                loadData();
            }
        });
        timeFilter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The active label turns blue while its popup is open; onDismiss turns all three
                // labels back to grey.
                timeFilter.setTextColor(Color.parseColor("#0fa2ff"));
                filterPopup.setFilterType(0);
                filterPopup.show(context, timeFilter);
                // The popup receives the label's current text so it can mark the current choice.
                filterPopup.setSelectedText(timeFilter.getText().toString());
            }
        });
        typeFilter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                typeFilter.setTextColor(Color.parseColor("#0fa2ff"));
                filterPopup.setFilterType(1);
                filterPopup.show(context, typeFilter);
                filterPopup.setSelectedText(typeFilter.getText().toString());
            }
        });
        statusFilter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                statusFilter.setTextColor(Color.parseColor("#0fa2ff"));
                filterPopup.setFilterType(2);
                filterPopup.show(context, statusFilter);
                filterPopup.setSelectedText(statusFilter.getText()
                        .toString());
            }
        });
        // The popup calls back with the chosen text and the filter type that was set before it was
        // shown.
        filterPopup.setFilterListener(new HomeworkFilterPopup.FilterListener() {
            @Override
            public void onFilterSelected(String value, int type) {
                // Labels are updated and paging reset to page 1 with request type 0; no load is
                // started here.
                applyFilter(value, type);
                pageIndex = 1;
                requestType = "0";
            }

            @Override
            public void onDismiss() {
                // All three labels are reset, not only the one clicked, because the popup does not
                // report which filter it was showing.
                timeFilter.setTextColor(Color.parseColor("#666666"));
                statusFilter.setTextColor(Color.parseColor("#666666"));
                typeFilter.setTextColor(Color.parseColor("#666666"));
            }
        });
        classButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MyClassActivity.launch(context);
            }
        });
        cpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), HomeworkOutsideCpActivity.class));
            }
        });
        sjButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomeworkOutsideSjActivity.class);
                // Forwards the paper type kept from the last showPapers call; it may be null if no
                // papers have been loaded yet.
                intent.putExtra("type", paperType);
                startActivity(intent);
            }
        });
    }


    private void showDialogMessage(String message) {
        // A new helper is created for each message, using the context saved in onAttach.
        TipDialogHelper dialogHelper = new TipDialogHelper(context);
        dialogHelper.showTip(message);
    }


    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        this.context = ctx;
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException during attach.
        MainActivity parentActivity = (MainActivity) ctx;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout params come from the container
        // at add time, not from the layout file's root.
        rootView = inflater.inflate(R.layout.homework_list_fragment, null);
        bindViews(rootView);
        setupPage();
        setListeners();
        // Registering here lets onEventMainThread receive HomeworkAllSubjectEvent; the matching
        // unregister happens in onDestroy.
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
        // Clears the context saved in onAttach; code run after detach that reads context gets
        // null.
        context = null;
    }

    public void onEventMainThread(HomeworkAllSubjectEvent event) {
        // Events with a null or empty homework id are ignored.
        if (event != null && !TextUtils.isEmpty(event.getHid())) {
            if (homeworkList != null && homeworkList.size() > 0){
                for (int i = 0; i < homeworkList.size(); i++) {
                    // Marks the first item whose id matches the event's id as submitted ("1") and
                    // stops, so any later item with the same id is left unchanged.
                    if (event.getHid().equals(homeworkList.get(i).getId())){
                        homeworkList.get(i).setIs_submit("1");
                        break;
                    }
                }
            }
        }
    }

    private boolean firstResume = true;
    private StudyDataRequester dataLoader;

    @Override
    public void onResume() {
        super.onResume();
        setupPage();
        // The first resume resets request type and page; later resumes only refresh
        // homeworkAdapter if one has been set.
        if (firstResume) {
            requestType = "0";
            pageIndex = 1;
            firstResume = false;
        } else {
            if (homeworkAdapter != null) {
                homeworkAdapter.notifyDataSetChanged();
            }
        }
    }
}
