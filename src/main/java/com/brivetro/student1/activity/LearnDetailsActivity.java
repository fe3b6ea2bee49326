/*
 * Shows a monthly learning report with two sections: assessment points, which have a pie chart,
 * and question types. Each section has a coloured summary line and an expandable RecyclerView
 * list. initData reads the month from the launching Intent and starts both report requests through
 * ReportDataLoader; their callbacks fill shared fields (lists, counts, totals) that the tab and
 * item listeners read later. Expanding an item in either list collapses the other list's
 * selection, and both lists share one click-throttle timestamp. Practice buttons request tests via
 * Retrofit/RxJava, then startTests checks the auth status and the test list, downloads resources
 * through ResourceDownloader and opens TestActivity.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.KnowledgeReportDetailBean;
import com.brivetro.student1.entity.MainTypePeportBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.ReportDataLoader;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.CourseAuthUtils;
import com.brivetro.student1.utils.CenteredImageSpan;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.view.CakeView2;

import app.adapter.KnowledgeReportAdapter;
import app.adapter.LevelReportAdapter;
import app.net.callback.SimpleCallback;
import app.request.params.PracticeRequestParams;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 学情详情
 */
public class LearnDetailsActivity extends AppCompatActivity {

    private ImageView backButton;
    private ReportDataLoader reportLoader;
    private TextView knowledgeTab;
    private TextView mainTypeTab;
    private View knowledgeIndicator;
    private View mainTypeIndicator;
    private ScrollView scrollView;
    private RelativeLayout mainTypeLayout;
    private RelativeLayout knowledgeLayout;
    private RelativeLayout knowledgeSomeLayout;
    private RecyclerView knowledgeRecycler;
    private RecyclerView mainTypeRecycler;
    /**
     * Read from the "month" Intent extra and used for both report requests and for the weak-point
     * test request behind the bottom button.
     */
    private String month;

    private TextView knowledgeSummary;
    private TextView mainTypeSummary;

    /**
     * Replaced by each successful report response; the loaders reset them to empty objects before
     * each request.
     */
    private KnowledgeReportDetailBean.Count knowledgeCount;
    private MainTypePeportBean.Count mainTypeCount;

    /**
     * The knowledge adapter is built from this field rather than from showKnowledgeList's
     * parameter; the response callback assigns the same list to both first.
     */
    private List<KnowledgeReportDetailBean.Knowledge> knowledges;
    private List<MainTypePeportBean.Levels> levels;

    private KnowledgeReportAdapter knowledgeAdapter;
    private LevelReportAdapter levelAdapter;

    private CakeView2 cakeView;

    private TextView knowledgeTitle;
    private TextView mainTypeTitle;

    private RelativeLayout dataAllLayout;
    private RelativeLayout dataOneLayout;
    private RelativeLayout dataHalfLayout;
    private LinearLayout dataHalfRow;
    private LinearLayout dataDetailLayout;
    private TextView bottomButton;

    /**
     * Starts at 0, so the first expansion also calls notifyItemChanged(0) even if row 0 was never
     * expanded.
     */
    private int selectedKnowledge = 0;//当前选中的考察点
    private boolean knowledgeExpanded = false;//考察点是否展开

    private int selectedLevel = 0;//题型
    private boolean levelExpanded = false;

    private ProgressDialog progressDialog;//请求中
    private ExpiryPromptHelper expiryPromptHelper;
    private PracticeRequestParams practiceRequestParams;
    private ResourceDownloader resourceDownloader;

    /**
     * Shared by onKnowledgeClicked and onLevelClicked. A toggle on either list within 1000 ms of
     * the last accepted toggle on either list is rejected.
     */
    private long lastClickTime = 0;
    /**
     * Both totals stay 0 until a report with a non-zero total arrives. While they are 0, the
     * matching tab only shows a toast instead of scrolling.
     */
    private int mainTypeTotal = 0;
    private int knowledgeTotal = 0;

    /**
     * 查询考察点情况
     *
     * @param month
     */
    private void loadKnowledgeDetail(String month) {
        // Reset before the request, so a failed request leaves empty data rather than the previous
        // month's.
        knowledgeCount = new KnowledgeReportDetailBean.Count();
        knowledges = new ArrayList<>();

        // The old dialog is dismissed first because initProgressDialog replaces the field, and a
        // dialog still showing would no longer be reachable to dismiss.
        dismissProgressDialog();
        initProgressDialog();
        showProgressDialog();
        reportLoader.loadKnowledgeReportDetail(month, new ReportDataLoader.KnowledgeDetailCallback() {
            @Override
            public void OnHttpError(String msg) {
                // On error the summary reads zero for both counts. applySummaryText colours the
                // two "0" digits (blue at index 2, red at index 10) and replaces the last
                // character with the icon.
                SpannableString summaryText = new SpannableString("共 0 个考察点, 0 个掌握较差");
                applySummaryText(summaryText, "0", "0");
                knowledgeSummary.setText(summaryText);
                updateCakeView(null);
                dismissProgressDialog();
            }

            @Override
            public void onKnowledgeDetailLoaded(KnowledgeReportDetailBean bean) {
                // getCount may be null. totalCount then stays "0" and the pie chart is not
                // touched.
                knowledgeCount = bean.getCount();
                knowledges = bean.getKnowledges();
                String totalCount = "0";
                Integer unmasterCount = 0;
                String numStatus = "";
                // Runs before the counts are handled. showKnowledgeList is also what dismisses the
                // progress dialog on the success path.
                showKnowledgeList(knowledges);
                if (knowledgeCount != null) {
                    totalCount = knowledgeCount.getTotalCount();
                    unmasterCount = knowledgeCount.getUnmasterCount();
                    // A null or empty total is treated as "0"; updateCakeView(null) only sets the
                    // title to "考察点（0）".
                    if (totalCount == null || totalCount.equals("")) {
                        totalCount = "0";
                        updateCakeView(null);
                    } else {
                        updateCakeView(knowledgeCount);
                    }
                }
                // With no assessment points, the all/one data blocks and the pie chart are hidden.
                // The half block is stretched to full width with margins of 10 and 13 pixels and
                // centred as a horizontal row. The summary text is not set in this branch.
                if (totalCount.equals("0")) {
                    dataAllLayout.setVisibility(View.GONE);
                    dataOneLayout.setVisibility(View.GONE);
                    cakeView.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dataHalfLayout.getLayoutParams();
                    params.setMargins(10, 13, 10, 13);
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    dataHalfLayout.setLayoutParams(params);
                    dataHalfRow.setOrientation(LinearLayout.HORIZONTAL);
                    dataHalfRow.setGravity(Gravity.CENTER);

                    dataDetailLayout.setVisibility(View.GONE);
                } else {
                    SpannableString summaryText;
                    // Example: total "12" with 3 poorly mastered gives "共 12 个考察点, 3 个掌握较差", with
                    // both numbers coloured. A count of 0 gives "考察点已全部掌握", which gets only the
                    // trailing icon because it does not start with "共 ".
                    if (unmasterCount == 0) {
                        summaryText = new SpannableString("考察点已全部掌握");
                        numStatus = "0";
                    } else {
                        summaryText = new SpannableString("共 " + totalCount + " 个考察点, " + unmasterCount + " 个掌握较差");
                        numStatus = unmasterCount + "";
                    }
                    applySummaryText(summaryText, totalCount, numStatus);
                    knowledgeSummary.setText(summaryText);
                }
                // A zero total hides the knowledge section and moves the tab indicator to the
                // question-type tab.
                if (totalCount == null || totalCount.equals("") || totalCount.equals("0")) {
                    knowledgeLayout.setVisibility(View.GONE);
                    knowledgeIndicator.setVisibility(View.GONE);
                    mainTypeIndicator.setVisibility(View.VISIBLE);
                } else {
                    // totalCount must be a decimal integer string here. The parsed value is what
                    // enables the knowledge tab.
                    knowledgeTotal = Integer.valueOf(totalCount);
                    knowledgeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 查询题型情况
     *
     * @param month
     */
    private void loadMainTypeDetail(String month) {
        MainTypePeportBean bean = new MainTypePeportBean();
        // Reset so that a failed or null response leaves no stale question types.
        levels = new ArrayList<>();
        reportLoader.loadMainTypeReportDetail(month, new ReportDataLoader.MainTypeReportCallback() {
            // A field of the callback object, so it starts as null. When the total is 0 it stays
            // null, and mainTypeSummary is cleared with setText(null) while it is hidden.
            SpannableString summaryText;

            @Override
            public void OnHttpError(String msg) {
                // On error mainTypeTotal stays 0, so the question-type tab shows only a toast.
                // This request never shows or dismisses the progress dialog; the knowledge request
                // owns it.
                SpannableString errorText = new SpannableString("共 0 类题型, 0 类题型掌握较差");
                applySummaryText(errorText, "0", "0");
                mainTypeSummary.setText(errorText);
                mainTypeTitle.setText("题型（0）");
            }

            @Override
            public void onMainTypeReportLoaded(MainTypePeportBean bean) {
                // A null bean leaves every view and total unchanged.
                if (bean == null) {
                    return;
                }
                levels = bean.getLevels();
                mainTypeCount = bean.getCount();
                showLevelList(levels);
                int unmasterCount = 0;
                int totalCount = 0;
                if (mainTypeCount != null) {
                    // Counts arrive as strings; null or empty strings count as 0.
                    if (mainTypeCount.getUnmasterCount() != null && !mainTypeCount.getUnmasterCount().equals("")) {
                        unmasterCount = Integer.valueOf(mainTypeCount.getUnmasterCount());
                    }
                    if (mainTypeCount.getTotalCount() != null && !mainTypeCount.getTotalCount().equals("")) {
                        totalCount = Integer.valueOf(mainTypeCount.getTotalCount());
                    }

                }
                if (totalCount != 0) {
                    if (unmasterCount == 0) {
                        summaryText = new SpannableString("题型已全部掌握");
                    } else {
                        // Example: 5 types with 2 weak gives "共 5 类题型, 2 类题型掌握较差";
                        // applySummaryText colours "5" at index 2 and "2" at index 10.
                        summaryText = new SpannableString("共 " + totalCount + " 类题型, " + unmasterCount + " 类题型掌握较差");
                    }
                } else {
                    mainTypeSummary.setVisibility(View.GONE);
                }
                if (summaryText != null) {
                    applySummaryText(summaryText, totalCount + "", unmasterCount + "");
                }
                mainTypeSummary.setText(summaryText);
                // The title shows the parsed total even when it is 0, e.g. "题型（0）".
                mainTypeTitle.setText("题型（" + totalCount + "）");

                mainTypeTotal = totalCount;
                // A zero total hides the whole section and its tab indicator.
                if (mainTypeTotal == 0) {
                    mainTypeLayout.setVisibility(View.GONE);
                    mainTypeIndicator.setVisibility(View.GONE);
                } else {
                    mainTypeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearnDetailsActivity.this.finish();
            }
        });
        // DebouncedClickListener routes taps to onValidClick or onRapidClick. The rapid branch is
        // empty, so repeated quick taps do nothing.
        knowledgeTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (knowledgeTotal != 0) {
                    knowledgeIndicator.setVisibility(View.VISIBLE);
                    mainTypeIndicator.setVisibility(View.GONE);
                    // Posted so the scroll runs after any pending layout pass. The knowledge
                    // section is at the top, so scrolling fully up reveals it.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                } else {
                    Toast.makeText(LearnDetailsActivity.this, "没有考察点数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        mainTypeTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (mainTypeTotal != 0) {
                    knowledgeIndicator.setVisibility(View.GONE);
                    mainTypeIndicator.setVisibility(View.VISIBLE);
                    scrollView.post(new Runnable() {

                        @Override
                        public void run() {
                            // The scroll offset equals the knowledge list's measured height at
                            // that moment, so it changes with how many knowledge rows exist and
                            // whether one is expanded.
                            scrollView.scrollTo(0, knowledgeRecycler.getMeasuredHeight());
                        }
                    });
                } else {
                    Toast.makeText(LearnDetailsActivity.this, "没有题型数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests weak-point tests for the report month and opens them through startTests
                // in knowledge mode with a null id.
                loadWeakTests(month);
            }
        });
    }

    // 处理知识点展开/收起
    private void onKnowledgeClicked(int position) {
        // uptimeMillis counts time since boot, so changes to the wall clock do not affect the 1000
        // ms window.
        long endTime = SystemClock.uptimeMillis();
        // Example: last accepted toggle at 5000 ms and this tap at 5800 ms, a gap of 800 ms, so
        // the tap is rejected and lastClickTime stays 5000.
        if (endTime - lastClickTime <= 1000) {
            Toast.makeText(LearnDetailsActivity.this, "亲，您点的太快了！", Toast.LENGTH_SHORT).show();
            return;
        }
        lastClickTime = endTime;
        // Tapping the row that is already expanded collapses it.
        if (selectedKnowledge == position && knowledgeExpanded) {
            knowledgeExpanded = false;
            knowledgeAdapter.setExpanded(selectedKnowledge, false);
            knowledgeAdapter.notifyItemChanged(selectedKnowledge);
        } else {
            // Any other tap expands the new row. The previous row is only redrawn through
            // notifyItemChanged, so it shows whatever state the adapter now holds for it.
            knowledgeExpanded = true;
            knowledgeAdapter.setExpanded(position, true);
            knowledgeAdapter.notifyItemChanged(selectedKnowledge);
            knowledgeAdapter.notifyItemChanged(position);
            // Keeps one expanded row across both lists by collapsing the question-type selection.
            if (levels != null && levelAdapter != null) {
                levelExpanded = false;
                levelAdapter.setSelection(selectedLevel, false);
                levelAdapter.notifyItemChanged(selectedLevel);
            }
        }
        selectedKnowledge = position;
    }

    /**
     * Colours the two counts and puts the icon on the last character. Offsets assume the text
     * starts with two characters ("共 ") before the total, and that the poor-mastery count begins
     * two characters after the first comma. Example: "共 12 个考察点, 3 个掌握较差" colours blue over 2..4;
     * the part before the comma is 9 long, so red covers 11..12; the icon covers index 17. The
     * all-mastered texts ("考察点已全部掌握", "题型已全部掌握") have neither count and get only the icon.
     */
    private void applySummaryText(SpannableString readCountText, String totalCount, String unmasterCount) {
        // Only the "共 …" texts contain counts to colour; the all-mastered texts skip straight to
        // the icon.
        if (readCountText.toString().startsWith("共 ")) {
            // 设置总数的颜色
            readCountText.setSpan(new ForegroundColorSpan(Color.parseColor("#00A0FF")), 2, 2 + totalCount.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置掌握较差数量的颜色
            int endIndex = readCountText.toString().split(",")[0].length();
            readCountText.setSpan(new ForegroundColorSpan(Color.parseColor("#EB5252")), 2 + endIndex,
                    2 + endIndex + unmasterCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The icon span covers the last character, so that character is drawn as the 35 by 35
        // pixel icon instead of text.
        int mImgIndex = readCountText.length() - 1;
        Drawable image = getResources().getDrawable(R.drawable.icon_study);
        image.setBounds(0, 0, 35, 35);
        readCountText.setSpan(new CenteredImageSpan(image), mImgIndex, mImgIndex + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 更新饼状图
     */
    private void updateCakeView(KnowledgeReportDetailBean.Count count) {
        if (count != null) {
            cakeView.setCircleWidth(70);
            // Both counts are parsed as floats for the chart, e.g. 3 poorly mastered out of 12.
            // The unmaster count is concatenated with "" first to turn it into a string, and the
            // total must be numeric.
            cakeView.setData(Float.parseFloat("" + count.getUnmasterCount()), Float.parseFloat(count.getTotalCount()));
            // A "0" total also hides the knowledge layouts here, in addition to the caller's own
            // zero check.
            if (count.getTotalCount().equals("0")) {
                knowledgeLayout.setVisibility(View.GONE);
                knowledgeSomeLayout.setVisibility(View.GONE);
            }
            knowledgeTitle.setText("考察点（" + count.getTotalCount() + "）");
        } else {
            knowledgeTitle.setText("考察点（0）");
        }
    }

    /**
     * 显示考察点列表
     */
    private void showKnowledgeList(final List<KnowledgeReportDetailBean.Knowledge> list) {
        if (list != null && list.size() > 0) {
            // A new adapter and layout manager are created on every load. The listener is attached
            // to the adapter that was just set.
            this.knowledgeAdapter = new KnowledgeReportAdapter(this, knowledges);
            knowledgeRecycler.setAdapter(knowledgeAdapter);
            knowledgeRecycler.setLayoutManager(new LinearLayoutManager(this));
            knowledgeAdapter.setOnItemActionListener(new KnowledgeReportAdapter.KnowledgeActionListener() {
                @Override
                public void onItemAction(View itemView, int position, int action) {
                    // 0：展开/收起，1：练习
                    switch (action) {
                        case 0:
                            onKnowledgeClicked(position);
                            break;
                        case 1:
                            // Practice on an assessment point needs an active course for the
                            // current user; otherwise the expiry prompt is shown with code 4.
                            if (!CourseAuthUtils.hasActiveCourse(LearnDetailsActivity.this, MyApplication.getUserId())) {
                                expiryPromptHelper.showPrompt(4);
                            } else {
                                // Passes "16", the item's id, "0" and 3 as grade id, knowledge id,
                                // exam id and practice type, and startTests is called in mode 0.
                                loadPracticeTests("16", list.get(position).getId(), "0", 3);
                            }
                            break;
                    }
                }
            });
        } else {
            // An empty or null list keeps any earlier adapter and only shows a toast.
            Toast.makeText(this, "当前没有找到考察点信息", Toast.LENGTH_SHORT).show();
        }
        // Dismisses the dialog opened by loadKnowledgeDetail whether or not the list had items.
        dismissProgressDialog();
    }

    /**
     * 显示题型列表
     */
    private void showLevelList(final List<MainTypePeportBean.Levels> list) {
        if (list != null && list.size() > 0) {
            // Built from the levels field, which the response callback set to the same list as the
            // parameter.
            this.levelAdapter = new LevelReportAdapter(this, levels);
            mainTypeRecycler.setAdapter(levelAdapter);
            mainTypeRecycler.setLayoutManager(new LinearLayoutManager(this));
            levelAdapter.setListener(new LevelReportAdapter.LevelClickListener() {
                @Override
                public void onLevelClick(View itemView, int position, int action) {
                    // 0：展开/收起，1：练习
                    switch (action) {
                        case 0:
                            onLevelClicked(position);
                            break;
                        case 1:
                            // No course check is made here; startTests later checks the auth
                            // status in the response before opening tests.
                            loadMainTypeTests(list.get(position).getMainType());
                            break;
                    }
                }
            });
        } else {
            Toast.makeText(this, "当前没有找到题型信息", Toast.LENGTH_SHORT).show();
        }
    }

    // 处理题型展开/收起
    private void onLevelClicked(int postion) {
        // Uses the same lastClickTime as the knowledge list, so a toggle there also blocks this
        // list for 1000 ms.
        long endTime = SystemClock.uptimeMillis();
        if (endTime - lastClickTime <= 1000) {
            Toast.makeText(LearnDetailsActivity.this, "亲，您点的太快了！", Toast.LENGTH_SHORT).show();
            return;
        }
        lastClickTime = endTime;
        if (selectedLevel == postion && levelExpanded) {
            levelExpanded = false;
            levelAdapter.setSelection(selectedLevel, false);
            levelAdapter.notifyItemChanged(selectedLevel);
        } else {
            // Mirrors onKnowledgeClicked: the new row is expanded and the old row is redrawn.
            levelExpanded = true;
            levelAdapter.setSelection(postion, true);
            levelAdapter.notifyItemChanged(selectedLevel);
            levelAdapter.notifyItemChanged(postion);
            // Collapses the expanded knowledge row so only one row is open across both lists.
            if (knowledges != null && knowledgeAdapter != null) {
                knowledgeExpanded = false;
                knowledgeAdapter.setExpanded(selectedKnowledge, false);
                knowledgeAdapter.notifyItemChanged(selectedKnowledge);
            }
        }
        selectedLevel = postion;
    }

    /**
     * 隐藏正在加载的界面
     */
    private void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already hidden, so it can be called on every
        // path.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initData() {
        // The helpers are created before the requests start, because the callbacks and practice
        // actions use them.
        reportLoader = new ReportDataLoader(this);
        expiryPromptHelper = new ExpiryPromptHelper(this);
        resourceDownloader = new ResourceDownloader(this);
        practiceRequestParams = new PracticeRequestParams();
        Intent intent = getIntent();
        // If the extra is absent, month is null and is passed on unchanged to every request.
        month = intent.getStringExtra("month");
        // Both requests run at the same time and may finish in either order. Each one writes only
        // its own section's fields and views.
        loadMainTypeDetail(month);
        loadKnowledgeDetail(month);
    }

    private void initProgressDialog() {
        // A new dialog is created on each call and replaces the field. It cannot be cancelled by
        // back or outside touches, so only dismissProgressDialog closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        bottomButton = findViewById(R.id.btn_bottom);
        LinearLayout ll_count = findViewById(R.id.ll_count);
        knowledgeRecycler = findViewById(R.id.recycle_knowledge);
        mainTypeRecycler = findViewById(R.id.recycle_mainType);
        knowledgeTab = findViewById(R.id.tv_select_knowledge);
        mainTypeTab = findViewById(R.id.tv_select_type);
        knowledgeIndicator = findViewById(R.id.q_knowledge);
        mainTypeIndicator = findViewById(R.id.q_mainType);
        scrollView = findViewById(R.id.scrollView);
        mainTypeLayout = findViewById(R.id.rl_q_type);
        knowledgeSomeLayout = findViewById(R.id.rl_knowledge_some);
        knowledgeLayout = findViewById(R.id.rl_knowledge);
        knowledgeSummary = findViewById(R.id.tv_knowledge_data);
        mainTypeSummary = findViewById(R.id.tv_mainType_data);
        cakeView = findViewById(R.id.cv_knowledge);
        TextView tv_some_data = findViewById(R.id.tv_knowledge_some_data);
        TextView tv_some_know = findViewById(R.id.tv_knowledge_some);
        knowledgeTitle = findViewById(R.id.tv_knowledge);
        mainTypeTitle = findViewById(R.id.tv_mainType);
        dataAllLayout = findViewById(R.id.rl_data_all);
        dataOneLayout = findViewById(R.id.rl_data_one);
        dataHalfLayout = findViewById(R.id.rl_data_half);
        dataHalfRow = findViewById(R.id.ll_data_half);
        dataDetailLayout = findViewById(R.id.ll_data_detail);
    }

    private void showProgressDialog() {
        // Does nothing if there is no dialog or it is already showing.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void loadMainTypeTests(final String mainType) {
        initProgressDialog();
        showProgressDialog();
        // The request is built from the main type with the value 2. observableIO2Main is applied
        // so the callbacks below run where they can touch views.
        RetrofitHandler.init().getGradeSingleItemTests(reportLoader.buildMainTypeParams(mainType, 2))
                .compose(RxTransformerHelper.observableIO2Main(this))
                //订阅观察者
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean bean) {
                        // A null body shows a toast and finishes this activity. A non-null body
                        // goes to startTests in mode 1 with the main type as its id.
                        if (bean != null) {
                            startTests(bean, mainType, 1);
                        } else {
                            Toast.makeText(LearnDetailsActivity.this, "当前题型没有对应试题", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        dismissProgressDialog();

                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgressDialog();
                        Toast.makeText(LearnDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(Disposable disposable) {
                        // The subscription is registered with the shared disposable manager under
                        // a string key.
                        RxDisposableManagerImpl.getInstance().add("getReportWeakTests", disposable);
                    }
                });
    }

    /**
     * 下载试题后进入做题页面
     *
     * @param bean   试题
     * @param testId 考察点ID或题型
     * @param mode   （0 知识点 1 题型 ）
     */
    public void startTests(final PracticeTestsBean bean, final String testId, final int mode) {
        // Any auth status other than 1 shows the expiry prompt with code 0 and opens nothing.
        if (bean.getInfo().getAuth().getStatus() != 1) {
            expiryPromptHelper.showPrompt(0);
            return;
        }
        // An empty or missing parent test list stops with a toast before anything is downloaded.
        if (bean.getInfo() == null
                || bean.getInfo().getTests() == null
                || bean.getInfo().getTests().getTestParentList() == null
                || bean.getInfo().getTests().getTestParentList().size() <= 0) {
            Toast.makeText(LearnDetailsActivity.this, "没有对应试题", Toast.LENGTH_SHORT).show();
            return;
        }
        // Resources are downloaded first; TestActivity opens only from the completion callback.
        resourceDownloader.downloadPractice(bean, new SimpleCallback() {
            @Override
            public void onComplete() {
                if (!ActivityManager.isActive) {
                    // Mode 0 opens by id (an assessment-point id, or null from the weak-point
                    // request). Any other mode opens with the bean alone.
                    if (mode == 0) {
                        TestActivity.startActivityForZSD(LearnDetailsActivity.this, bean, testId, 0, false);
                    } else {
                        TestActivity.startActivityForZHL(LearnDetailsActivity.this, 0, bean);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                Toast.makeText(LearnDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 根据考察点查询试题
     *
     * @param knowledgeId 考察点ID
     */
    public void loadPracticeTests(final String gradeID, final String knowledgeId, String examID, Integer practiceType) {
        initProgressDialog();
        showProgressDialog();
        // The query is built by PracticeRequestParams from the four arguments.
        RetrofitHandler.init().getPracticeTests(practiceRequestParams.getTestParams(gradeID, knowledgeId, examID, practiceType))
                .compose(RxTransformerHelper.observableIO2Main(this))
                //订阅观察者
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean bean) {
                        // A null body shows a toast and finishes the activity. Otherwise the tests
                        // open in mode 0 with the assessment-point id.
                        if (bean != null) {
                            startTests(bean, knowledgeId, 0);
                        } else {
                            Toast.makeText(LearnDetailsActivity.this, "当前知识点没有对应试题", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgressDialog();
                        Toast.makeText(LearnDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(Disposable disposable) {
                        RxDisposableManagerImpl.getInstance().add("getPracticeTests", disposable);
                    }
                });

    }

    /**
     * 查询练习薄弱点试题
     */
    public void loadWeakTests(final String month) {
        initProgressDialog();
        showProgressDialog();
        // The query is built from the report month alone.
        RetrofitHandler.init().getReportWeakTests(reportLoader.buildMonthParams(month))
                .compose(RxTransformerHelper.observableIO2Main(this))
                //订阅观察者
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean bean) {
                        if (bean != null) {
                            // The tests open in mode 0 with a null id.
                            startTests(bean, null, 0);
                        } else {
                            Toast.makeText(LearnDetailsActivity.this, "没有对应试题", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgressDialog();
                        Toast.makeText(LearnDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(Disposable disposable) {
                        RxDisposableManagerImpl.getInstance().add("getReportWeakTests", disposable);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before initData starts the requests, because their callbacks write
        // to those views. Listeners are bound last.
        setContentView(R.layout.activity_study_details);
        initView();
        initData();
        bindListeners();

    }
}
