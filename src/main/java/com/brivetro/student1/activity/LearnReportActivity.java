/*
 * Shows a learning report for either the current year or the current month, chosen from the "type"
 * intent extra, and lets the user change the period with two tabs or a date picker. Every change
 * goes through showYearReport, showMonthReport or a picker callback into loadReport. loadReport
 * resets the per-load state, shows a blocking spinner and asks ReportDataLoader for data. Its
 * callback fills the stage-report list and both growth charts, then removes the spinner.
 * reportType is shared state: the date label's click handler reads it to pick the picker mode, and
 * the charts receive it when drawn.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ReportMonthBean;
import com.brivetro.student1.utils.ReportDataLoader;
import com.brivetro.student1.view.DatePickDialog;
import com.brivetro.student1.view.StudyReportLine;

import app.adapter.ReportMonthAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LearnReportActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private TextView yearTab;
    private TextView monthTab;
    private TextView dateText;
    /**
     * Holds "year" or "month". It starts from the intent extra and is overwritten by each show
     * method, so it always matches the highlighted tab.
     */
    private String reportType;
    private LinearLayout backLayout;
    private ReportDataLoader dataLoader;

    private LinearLayout reportContainer;
    private TextView countText;
    private StudyReportLine maintypeLine;
    private StudyReportLine knowledgeLine;
    private TextView knowledgeEmptyText;
    private TextView maintypeEmptyText;

    private ReportMonthBean report;

    /**
     * These lists are replaced with empty lists at the start of each load and with the bean's
     * lists on success; the two level lists are what the charts draw.
     */
    private List<Integer> knowledgeLevels;
    private List<Integer> knowledgeMasters;
    private List<Integer> maintypeLevels;
    private List<Integer> maintypeMasters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_report);

        // The order matters: initData may call loadReport at once, which touches the views that
        // initView looks up.
        initView();
        initData();
        setListeners();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        recyclerView = findViewById(R.id.recycler_report);
        yearTab = findViewById(R.id.year_tab);
        monthTab = findViewById(R.id.month_tab);
        dateText = findViewById(R.id.date_text);
        backLayout = findViewById(R.id.back_layout);
        reportContainer = findViewById(R.id.report_container);
        countText = findViewById(R.id.count_text);
        maintypeLine = findViewById(R.id.maintype_line);
        knowledgeLine = findViewById(R.id.knowledge_line);
        knowledgeEmptyText=findViewById(R.id.knowledge_empty_text);
        maintypeEmptyText=findViewById(R.id.maintype_empty_text);
    }

    /**
     * Formatted as "yyyy-MM", so splitting on "-" gives the year at index 0 and the two-digit
     * month at index 1. It is set once here and the picker never changes it, so switching tabs
     * always returns to the current period.
     */
    private String currentDate;
    /**
     * 初始化数据
     */
    private void initData() {
        // 初始化数据加载器
        reportType = getIntent().getStringExtra("type");
        dataLoader = new ReportDataLoader(this);

        // Calendar.MONTH counts from 0, so adding 1 gives a 1-based month; the chart methods
        // compare it with list indexes.
        currentMonth=Calendar.getInstance().get(Calendar.MONTH)+1;
        Date currentDate1 = new Date();
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM");
        currentDate = formatter1.format(currentDate1);
        String[] c = currentDate.split("-");
        // If the extra is neither "year" nor "month", nothing is loaded until a tab is tapped.
        if(reportType.equals("year")){
            showYearReport();
        }else if(reportType.equals("month")){
            showMonthReport();
        }
    }
    private int currentMonth;//当前月份

    /**
     * A new dialog is built for each load. It cannot be cancelled by back or by an outside touch,
     * so only the load callbacks dismiss it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 风格
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);//设置点击屏幕不退出对话框
    }

    private void showProgressDialog() {
        // The isShowing checks make repeated show and dismiss calls harmless.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * listsCount is the total the server reports and is shown in the header, while reportLists
     * keeps only the entries allowed to be shown.
     */
    private int listsCount;
    private List<ReportMonthBean.ListsBean> reportLists;
    /**
     * 显示月度报告
     */
    private void showMonthReport() {
        yearTab.setBackground(null);
        yearTab.setTextColor(Color.parseColor("#ffffff"));
        monthTab.setBackground(getResources().getDrawable(R.drawable.gradebtn_shape_on));
        monthTab.setTextColor(Color.parseColor("#525252"));
        // Gives the label "<yyyy>年<MM>月" and the request key "yyyy-MM", the same key format the
        // month picker produces.
        String[] c = currentDate.split("-");
        dateText.setText(c[0]+"年"+c[1]+"月");
        reportType="month";
        loadReport(c[0]+"-"+c[1]);
    }

    /**
     * 显示年度报告
     */
    private void showYearReport() {
        monthTab.setBackground(null);
        monthTab.setTextColor(Color.parseColor("#ffffff"));
        yearTab.setBackground(getResources().getDrawable(R.drawable.gradebtn_shape_on));
        yearTab.setTextColor(Color.parseColor("#525252"));
        // A year report requests with only the four-digit year as its key.
        reportType="year";
        String [] year = currentDate.split("-");
        dateText.setText(year[0]+"年");
        loadReport(year[0]);
    }

    /**
     * 加载报告数据
     */
    private void loadReport(String date) {
        // Resets all per-load state before the request. Because reportLists starts empty, the
        // filter loop below appends only this response's entries, never ones from an earlier
        // period.
        report = new ReportMonthBean();
        knowledgeLevels = new ArrayList<>();
        knowledgeMasters = new ArrayList<>();
        maintypeLevels = new ArrayList<>();
        maintypeMasters = new ArrayList<>();
        reportLists = new ArrayList<>();
        listsCount = 0;
        initProgressDialog();
        showProgressDialog();
        dataLoader.loadReportMonthCounts(date, new ReportDataLoader.MonthReportCallback() {
            @Override
            public void OnHttpError(String error) {
                // On error, only the list section is hidden; the charts are not rebound, so they
                // keep their previous drawing.
                reportContainer.setVisibility(View.GONE);
                dismissProgressDialog();
            }

            @Override
            public void onReportMonthLoaded(ReportMonthBean reportMonthBean) {
                report = reportMonthBean;
                knowledgeLevels=reportMonthBean.getKnowledgeLevels();
                knowledgeMasters=reportMonthBean.getKnowledgeMasters();
                maintypeLevels=reportMonthBean.getMaintypeLevels();
                maintypeMasters=reportMonthBean.getMaintypeMasters();
                // Example: entries with dataFlag 1, 0, 1 leave two entries in reportLists.
                for (int i = 0; i < reportMonthBean.getLists().size(); i++) {
                    if(reportMonthBean.getLists().get(i).getDataFlag()==1){//0不展示/1展示可查看
                        reportLists.add(reportMonthBean.getLists().get(i));
                    }
                }
                listsCount = reportMonthBean.getListsCount();
                // When the server reports zero, the list section is hidden, but the charts are
                // still bound so their empty hints reflect this period.
                if(listsCount==0||reportLists==null){
                    reportContainer.setVisibility(View.GONE);
                    bindKnowledgeChart();
                    bindMaintypeChart();
                    dismissProgressDialog();
                    return;
                }
                // With scrolling switched off, the list does not consume vertical scroll gestures
                // itself.
                ToggleLinearLayoutManager layoutManager = new ToggleLinearLayoutManager(LearnReportActivity.this);
                layoutManager.setScrollEnabled(false); // 禁用滚动
                // The adapter gets the filtered list and its size, while the header shows the
                // server count, so the two numbers differ when some entries are hidden.
                ReportMonthAdapter reportMonthAdapter = new ReportMonthAdapter(LearnReportActivity.this, reportLists, reportLists.size());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(reportMonthAdapter);
                reportContainer.setVisibility(View.VISIBLE);
                // Html.fromHtml renders the count in blue inside the header text.
                String style ="<p>阶段报告·共<font size=\"18sp\" color=#0FA2FF>"+listsCount+"</font>次</p>";
                countText.setText(Html.fromHtml(style));
                bindKnowledgeChart();
                bindMaintypeChart();
                dismissProgressDialog();
            }
        });

    }
    /**
     * Allows vertical scrolling only when the flag and the default LinearLayoutManager behaviour
     * both allow it.
     */
    private class ToggleLinearLayoutManager extends LinearLayoutManager {
        private boolean scrollEnabled = true;

        public ToggleLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean scrollEnabled) {
            this.scrollEnabled = scrollEnabled;
        }

        @Override
        public boolean canScrollVertically() {
            return scrollEnabled && super.canScrollVertically();
        }
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        yearTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYearReport();
            }
        });
        monthTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthReport();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker mode follows the active tab: year-month selection for monthly
                // reports, year only for yearly ones.
                if(reportType.equals("month")){
                    DatePickDialog.Builder builder = DatePickDialog.newBuilder(LearnReportActivity.this);
                    builder.setTitle("请选择时间");//标题
                    builder.setTitleColor(Color.parseColor("#333333"));
                    builder.setCancelTextColor(Color.parseColor("#808080"));//取消按钮文字颜色
                    builder.setConfirmTextColor(Color.parseColor("#333333"));//确定按钮文字颜色
                    builder.setCancelable(true);
                    builder.setGravity(Gravity.BOTTOM);
                    builder.setYearMonthMode(true);
                    builder.setCanceledOnTouchOutside(true);
                    builder.setTextSize("large");//设置选择器文字大小---"small": 小号字体---"large": 大号字体
                    builder.setConfirmButtonColor(Color.parseColor("#00A0FF"));//确定按钮颜色
                    builder.setCancelButtonColor(Color.parseColor("#999999"));//取消按钮颜色
                    builder.setOnDateSelectedListener(new DatePickDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(long time) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(time);
                            // The picked time is formatted to the same "yyyy-MM" key as
                            // showMonthReport, then split only to build the label.
                            SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
                            simpleDateFormat.applyPattern("yyyy-MM");
                            String time1 = simpleDateFormat.format(new Date(time));
                            String [] c =time1.split("-");
                            dateText.setText(c[0]+"年"+c[1]+"月");
                            loadReport(time1);
                        }
                    });
                    builder.build().show();
                }else if(reportType.equals("year")){
                    DatePickDialog.Builder builder = DatePickDialog.newBuilder(LearnReportActivity.this);
                    builder.setTitle("请选择时间");//标题
                    builder.setTitleColor(Color.parseColor("#333333"));
                    builder.setCancelTextColor(Color.parseColor("#808080"));//取消按钮文字颜色
                    builder.setConfirmTextColor(Color.parseColor("#333333"));//确定按钮文字颜色
                    builder.setCancelable(true);
                    builder.setGravity(Gravity.BOTTOM);
                    builder.setYearMode(true);
                    builder.setCanceledOnTouchOutside(true);
                    builder.setTextSize("large");//设置选择器文字大小---"small": 小号字体---"large": 大号字体
                    builder.setConfirmButtonColor(Color.parseColor("#00A0FF"));//确定按钮颜色
                    builder.setCancelButtonColor(Color.parseColor("#999999"));//取消按钮颜色
                    builder.setOnDateSelectedListener(new DatePickDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(long time) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(time);
                            SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
                            // Formatting with "yyyy" gives both the label year and the request
                            // key.
                            simpleDateFormat.applyPattern("yyyy");
                            dateText.setText(simpleDateFormat.format(new Date(time))+"年");
                            loadReport(simpleDateFormat.format(new Date(time)));
                        }
                    });
                    builder.build().show();
                }
            }
        });
    }
    //绘制知识点成长曲线图
    private void bindKnowledgeChart() {
        // This looks up the same id that initView used, so it returns the same chart view.
        knowledgeLine = findViewById(R.id.knowledge_line);
        // A missing or empty list shows the empty hint, yet setData below is still called with it.
        if (knowledgeLevels==null||knowledgeLevels.size()==0) {
            knowledgeEmptyText.setVisibility(View.VISIBLE);
        }else{
            knowledgeEmptyText.setVisibility(View.GONE);
            int count = 0;
            for(int i = 0;i<knowledgeLevels.size();i++){
                // An index counts if its level is non-zero or it lies before the current month.
                // Example: with currentMonth 3 and levels [0,0,0,0], indexes 0 to 2 count, so
                // count is 3 and the hint stays hidden.
                if(knowledgeLevels.get(i)!=0||i<currentMonth){
                    count=count+1;
                }
            }
            if (count<=0) {
                knowledgeEmptyText.setVisibility(View.VISIBLE);
            }
        }
        // The chart gets the line colour and reportType, so it draws according to the active
        // period.
        knowledgeLine.setData(knowledgeLevels,"#505CFF",reportType);
    }
    //维度成长曲线图
    private void bindMaintypeChart() {
        // Uses the same rule as the knowledge chart, applied to the dimension levels with an
        // orange line.
        maintypeLine = findViewById(R.id.maintype_line);
        if (maintypeLevels==null||maintypeLevels.size()==0) {
            maintypeEmptyText.setVisibility(View.VISIBLE);
        }else{
            maintypeEmptyText.setVisibility(View.GONE);
            int count = 0;
            for(int i = 0;i<maintypeLevels.size();i++){
                if(maintypeLevels.get(i)!=0||i<currentMonth){
                    count=count+1;
                }
            }
            if (count<=0) {
                maintypeEmptyText.setVisibility(View.VISIBLE);
            }
        }
        maintypeLine.setData(maintypeLevels,"#FFBB50",reportType);
    }
}
