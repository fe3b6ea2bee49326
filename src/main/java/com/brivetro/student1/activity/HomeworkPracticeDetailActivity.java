/*
 * Shows a student's practice attempts for one homework, lets them submit one attempt, and opens
 * the result screen for a chosen attempt. init reads the launch extras and hides panels by
 * practice type and score display. It then asks the presenter for the attempt list and the
 * per-type score breakdown, which showUserPracticeDetail and showPracticeMainType render.
 * Submitting runs through onSubmitClick, prepareSubmitConfirm, the dialog and submitDetail, and
 * showSubmitResult then reloads the list. Opening an attempt runs through loadPracticeTests,
 * showPracticeTests and openDetail, which picks a screen by practiceType, often after a resource
 * download. practiceType, submitStatus, homeworkDetails and the index fields are shared by these
 * paths and by StartCallback and ResultCallback.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.entity.ClassCompositionScoreBean;
import com.brivetro.student1.entity.ClassMainTypes;
import com.brivetro.student1.entity.CompositionHomeworkPracticeListBean;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.GradeMainTypes;
import com.brivetro.student1.entity.PracticeMainTypeByIdAndTypeBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.ReadOverDataBean;
import com.brivetro.student1.entity.TitleValueEntity;
import com.brivetro.student1.entity.UserMainTypes;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.fragment.FragmentHomeworkWyt;
import com.brivetro.student1.test.autoresult.AutoResultActivity;
import com.brivetro.student1.utils.ClassCompositionScoreLoader;
import com.brivetro.student1.utils.CompositionCorrectionApi;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.ExamScorer;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.PracticeSubmitPresenter;
import com.brivetro.student1.utils.PurchaseGuard;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.utils.mvp.BaseMvpActivity;
import com.brivetro.student1.utils.mvp.contract.HomeworkPracticeDetailContract;
import com.brivetro.student1.utils.mvp.contract.HomeworkPracticeDetailView;
import com.brivetro.student1.utils.mvp.presenter.HomeworkPracticeDetailPresenter;
import com.brivetro.student1.view.MyListView;
import com.brivetro.student1.view.SpiderWebChart;

import app.adapter.HomeworkAttemptAdapter;
import app.adapter.HomeworkPracticeAdapter;
import app.adapter.TitleValueAdapter;
import app.net.callback.SimpleCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeworkPracticeDetailActivity extends BaseMvpActivity<HomeworkPracticeDetailView, HomeworkPracticeDetailContract> implements HomeworkPracticeDetailView, View.OnClickListener {

    String workId;
    /**
     * Adapter for Zhibi mode. ResultCallback reads its stored bitmaps, so it is package-visible.
     */
    HomeworkPracticeAdapter homeworkPracticeAdapter;
    /**
     * Set to null for types other than 8 and 105. openDetail reads it only when it is non-null.
     */
    private CompositionHomeworkPracticeListBean compositionList;
    /**
     * Composition entries gathered for types 8 and 105, one request per attempt. Each entry is
     * marked checked before it is added, and the list goes to the non-Zhibi adapter.
     */
    private List<CompositionHomeworkPracticeListBean.ListBean> compositionListItems;
    private CompositionCorrectionApi compositionApi;
    private ClassCompositionScoreLoader classScoreLoader;
    private LinearLayout chartLayout;
    private BarChart barChart;
    /**
     * Full composition mark from getCompositionScore. setupScoreChart divides the class scores by
     * it to get percentages.
     */
    private String fullScore;

    /**
     * Several package-private fields from here on are read directly by StartCallback and
     * ResultCallback.
     */
    String status;
    String practiceType;
    String homeworkTitle;
    int limitMinutes;
    private boolean isPhonetic;
    boolean isVipHw;
    boolean isCloudHw;
    int hwModel;
    int canPracticeTimes;
    boolean isScoreDisplay;
    /**
     * "1" means the homework is already submitted. It gates submitDetail, the tap handlers and
     * openDetail's status argument, and showSubmitResult sets it to "1".
     */
    private String submitStatus;
    private boolean isWritten = false;
    private final String defaultStatus = "1";
    boolean isSelfCorrect = false ;
    boolean isZhibi ;
    private TitleValueAdapter titleValueAdapter;
    String config;
    /**
     * Adapter for non-Zhibi mode, shared by the plain list and the detail list.
     */
    private HomeworkAttemptAdapter homeworkListAdapter3;
    /**
     * Attempts in server order. openDetail, both callbacks and the submit path index this list
     * directly.
     */
    List<UserPracticeDetailBean.UserHomeworkDetailBean> homeworkDetails = new ArrayList<>();
    /**
     * Zhibi display order of the same attempts, rebuilt by showUserDetail.
     */
    private List<UserPracticeDetailBean.UserHomeworkDetailBean> userHomeworkDetailBeans = new ArrayList<>();
    /**
     * Index of the attempt submitted outside Zhibi mode. onSubmitClick and the submit listener
     * recompute it, and openDetail reads it for the composition check.
     */
    private int bestIndex;
    String unitIds;
    String score;
    private boolean isYancheng;

    private TextView submitButton;
    private TextView submittedText;
    private RelativeLayout bottomLayout;
    private TextView reportButton;

    private MyListView normalListView;
    private MyListView detailListView;

    private LinearLayout leftPanel;
    private TextView leftTab;
    private TextView rightTab;
    private LinearLayout rightPanel;
    private SpiderWebChart spiderChart;
    private LinearLayout spiderPanel;
    private TextView emptyTip;
    private LinearLayout tablePanel;
    private MyListView tableListView;
    private TextView tableTitle;

    private int bottomMode;
    private boolean isEnd;
    private String submitTip = "";
    private String confirmMessage = "";
    private SQLiteDatabase database;

    /**
     * StartCallback and ResultCallback write this just before opening a result screen, so it
     * reflects the last opened attempt.
     */
    boolean isSpeakingTest = false;
    /**
     * Minimum score for type 30. onSubmitClick blocks submission when the best attempt scores
     * below it.
     */
    private String passScoreLine;
    int practiceTimes;
    /**
     * Passed to the result screens. openDetail recomputes it for types 8 and 105 from the best
     * attempt's composition entry; otherwise it keeps its last value.
     */
    boolean compositionCompleted = true;

    /**
     * Tests bean from the launch extras. showUserDetail passes its auth info to the adapters, and
     * the type 105 result screen receives it.
     */
    private PracticeTestsBean practiceTestsBean;

    long cacheSize;
    private String imageDir;

    /**
     * Runs before onCreate, so it uses only the application singleton and no views. 104857600 is
     * 100 MiB, the size passed to StorageUtils.getStoragePath.
     */
    public HomeworkPracticeDetailActivity() {
        database = MyApplication.getInstance().getReadDatabase();
        cacheSize = 104857600L;
        imageDir = StorageUtils.getStoragePath(cacheSize) + "Resource/images/";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homework_practice_detail2;
    }

    @Override
    public HomeworkPracticeDetailContract createPresenter() {
        return new HomeworkPracticeDetailPresenter(this);
    }

    /**
     * Binds every view the other methods use and routes the five clickable views to onClick. init
     * writes to these fields, so it depends on them being bound first.
     */
    @Override
    public void initViews() {
        ImageView backIcon = findViewById(R.id.action_bar_back);
        normalListView = findViewById(R.id.lv_exam_homework);
        detailListView = findViewById(R.id.lv_exam_homework_detail);
        submitButton = findViewById(R.id.tx_btn_submit);
        submittedText = findViewById(R.id.tx_submit_status);
        bottomLayout = findViewById(R.id.bottom_layout);
        reportButton = findViewById(R.id.text_report);
        leftPanel = findViewById(R.id.ll_text_report);
        leftTab = findViewById(R.id.tab_left);
        rightTab = findViewById(R.id.tab_right);
        rightPanel = findViewById(R.id.ll_result_detail);
        spiderChart = findViewById(R.id.Spider_chart);
        spiderPanel = findViewById(R.id.chart_area);
        emptyTip = findViewById(R.id.tv_no_data);
        tablePanel = findViewById(R.id.table_area);
        tableListView = findViewById(R.id.listview_table);
        tableTitle = findViewById(R.id.tv_table_title);
        barChart = findViewById(R.id.lineChart);
        chartLayout = findViewById(R.id.ll_composition);

        backIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
    }

    /**
     * Reads back the extras written by launch, so every key here must match a key there.
     */
    @Override
    public void init() {
        new PracticeSubmitPresenter(this);
        purchaseGuard = new PurchaseGuard(this);
        submitDialog = new SubmitDialog(this);
        classScoreLoader = new ClassCompositionScoreLoader(this);

        Intent intent = getIntent();
        HomeworkPracticeDetailActivity activity = this;
        this.workId = intent.getStringExtra("workId");
        this.status = intent.getStringExtra("status");
        this.practiceType = intent.getStringExtra("practiceType");
        this.homeworkTitle = intent.getStringExtra("homework_title");
        this.limitMinutes = intent.getIntExtra("limitMin", 0);
        this.isPhonetic = intent.getBooleanExtra("isPhonetic", false);
        this.isVipHw = intent.getBooleanExtra("isVipHw", false);
        this.isCloudHw = intent.getBooleanExtra("isCloudHw", false);
        this.hwModel = intent.getIntExtra("hwModel", 0);
        this.canPracticeTimes = intent.getIntExtra("canPracticeTimes", 0);
        // Falls back to the field's current value, which is false on a new instance.
        this.isScoreDisplay = intent.getBooleanExtra("isScoreDisplay", this.isScoreDisplay);
        this.submitStatus = intent.getStringExtra("submit_status");
        this.isEnd = intent.getBooleanExtra("isEnd", false);
        this.config = intent.getStringExtra("config");
        this.unitIds = intent.getStringExtra("unitIds");
        this.score = intent.getStringExtra("score");
        this.practiceTimes = intent.getIntExtra("practiceTimes", 0);

        // Only type 30 reads the full composition mark and the pass line from the config.
        if ("30".equals(practiceType)) {
            this.fullScore = getCompositionScore(config);
            FragmentHomeworkWyt fragmentHomeworkWyt = new FragmentHomeworkWyt();
            this.passScoreLine = fragmentHomeworkWyt.getScoreLine(this.config);
        }
        // Left null when the extra is absent.
        if (intent.getSerializableExtra("practiceTestsBean") != null) {
            this.practiceTestsBean = (PracticeTestsBean) intent.getSerializableExtra("practiceTestsBean");
        }
        HomeworkConfigReader homeworkConfigReader = new HomeworkConfigReader(activity);
        if (homeworkConfigReader.isYancheng(this.config)) {
            isYancheng = true;
        } else {
            isYancheng = false;
        }
        // Both flags come from the config JSON and are true only when the key holds exactly "1".
        this.isWritten = checkWritten(this.config);
        this.isSelfCorrect = checkSelfCorrect(this.config);
        this.compositionRepository = new CompositionRepository(this);
        this.compositionApi = new CompositionCorrectionApi(this);
        // Visibility is set in stages and later checks win. For example, a hidden score display
        // hides the panels and the bottom bar whatever the practice type chose.
        if ("1".equals(this.submitStatus)) {
            this.submittedText.setVisibility(View.VISIBLE);
        }
        if (this.bottomMode == 1) {
            this.bottomLayout.setVisibility(View.VISIBLE);
        }
        if ("10".equals(this.practiceType) || "30".equals(this.practiceType)) {
            this.leftPanel.setVisibility(View.GONE);
            this.rightPanel.setVisibility(View.GONE);
        }
        // Must be set before loadClassScore below, because that method's callback reads it.
        this.isZhibi = homeworkConfigReader.isZhibi(this.config);
        // Types 8 and 105 start with the composition chart hidden. loadClassScore shows it again
        // only if class data arrives and the homework is not Zhibi.
        if ("8".equals(this.practiceType) || "105".equals(this.practiceType)) {
            this.leftPanel.setVisibility(View.GONE);
            this.rightPanel.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
            this.chartLayout.setVisibility(View.GONE);
            loadClassScore();
        }
        if (!this.isScoreDisplay) {
            this.leftPanel.setVisibility(View.GONE);
            this.rightPanel.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
        }
        // Requests the attempt list and the main-type breakdown of this work.
        // showUserPracticeDetail and showPracticeMainType render the results.
        presenter.getUserPracticeDetail("1", this.workId);
        presenter.getPracticeMainType(this.workId);
    }

    /**
     * Refuses a second submission with a toast when submitStatus is already "1". Otherwise it
     * sends the attempt's prid and the dialog's self-correct choice to the presenter.
     */
    private void submitDetail(UserPracticeDetailBean.UserHomeworkDetailBean detail, boolean selfCorrect) {
        if ("1".equals(this.submitStatus)) {
            Toast.makeText(this, "该作业已提交", Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.submitPractice(this.workId, detail.getPrid(), selfCorrect);
    }

    /**
     * Builds the intent that init reads back, so each extra key must stay in step with init. It
     * resets the application playback rate to "1.0" before starting the screen.
     */
    public static void launch(Context context, String workId, String status, String practiceType,
                              String homeworkTitle, int limitMinutes, boolean isPhonetic, boolean isVipHw, boolean isCloudHw,
                              int hwModel, int canPracticeTimes, boolean isScoreDisplay, String submitStatus, String config, int isComment, String unitIds, String score, PracticeTestsBean practiceTestsBean, boolean isEnd, Integer practiceTimes) {
        MyApplication.getInstance().setPlaybackRate("1.0");
        Intent intent = new Intent(context, HomeworkPracticeDetailActivity.class);
        intent.putExtra("workId", workId);
        intent.putExtra("status", status);
        intent.putExtra("practiceType", practiceType);
        intent.putExtra("homework_title", homeworkTitle);
        intent.putExtra("limitMin", limitMinutes);
        intent.putExtra("isPhonetic", isPhonetic);
        intent.putExtra("isVipHw", isVipHw);
        intent.putExtra("isCloudHw", isCloudHw);
        intent.putExtra("hwModel", hwModel);
        intent.putExtra("canPracticeTimes", canPracticeTimes);
        intent.putExtra("isScoreDisplay", isScoreDisplay);
        intent.putExtra("submit_status", submitStatus);
        intent.putExtra("config", config);
        intent.putExtra("is_comment", isComment);
        intent.putExtra("unitIds", unitIds);
        intent.putExtra("score",score);
        intent.putExtra("practiceTestsBean", practiceTestsBean);
        intent.putExtra("isEnd", isEnd);
        intent.putExtra("practiceTimes", practiceTimes);
        context.startActivity(intent);
    }

    /**
     * showPracticeTests receives the result with this same index and passes it on to openDetail.
     */
    private void loadPracticeTests(int index) {
        presenter.getPracticeTests("1",workId,"1",  index);
    }

    /**
     * A null result is ignored. Otherwise the attempt opens with the current submitStatus.
     */
    @Override
    public void showPracticeTests(PracticeTestsBean practiceTestsBean,int index) {
        if (practiceTestsBean != null) {
            openDetail(practiceTestsBean,index,submitStatus);
        }
    }

    /**
     * Turns user, class or grade main-type averages (type 1, 2 or 3) into title/value rows. The
     * unchecked cast requires the list to hold the class that matches type, and any other type
     * yields an empty list. Each title comes from the local database and each score is scaled by
     * parseScore.
     */
    private <T> List<TitleValueEntity> buildTitleValues(List<T> list, int type) {
        List<TitleValueEntity> entities = new ArrayList<>();
        switch (type) {
            case 1:
                for (UserMainTypes value : (List<UserMainTypes>) list) {
                    String title = getTypeText(value.getMain_type() + "");
                    entities.add(new TitleValueEntity(title, parseScore(value.getAverage_score())));
                }
                break;
            case 2:
                for (ClassMainTypes value : (List<ClassMainTypes>) list) {
                    String title = getTypeText(value.getMain_type() + "");
                    entities.add(new TitleValueEntity(title, parseScore(value.getAverage_score())));
                }
                break;
            case 3:
                for (GradeMainTypes value : (List<GradeMainTypes>) list) {
                    String title = getTypeText(value.getMain_type() + "");
                    entities.add(new TitleValueEntity(title, parseScore(value.getAverage_score())));
                }
                break;
        }
        return entities;
    }

    /**
     * Looks up the display text of a main type in the local table. If several rows match, the last
     * one wins; an unknown type gives an empty string.
     */
    private String getTypeText(String mainType) {
        Cursor cursor = database.rawQuery("select TypeText from ts_test_types_main where MainType = ? ", new String[]{mainType});
        String typeText = "";
        while (cursor.moveToNext()) {
            typeText = cursor.getString(0);
        }
        return typeText;
    }

    /**
     * Three series in fixed order: user, class, grade. showPracticeMainType fills them, and the
     * radar, the table adapter and switchTab share them.
     */
    private List<List<TitleValueEntity>> titleValueEntities = new ArrayList<>();
    /**
     * False when the response had no user, class or grade list at all. In that case switchTab does
     * nothing.
     */
    private boolean levelsEnabled = true;
    /**
     * Builds the three series and replaces a missing or empty one with a
     * StringUtils.buildValueEntities series of maxSize so all three line up. maxSize starts at 6
     * and becomes the user count when there is one, then grows to a larger class or grade count.
     * Example: 4 user, 7 class and no grade entries give maxSize 7 and a grade series built with
     * 7.
     */
    @Override
    public void showPracticeMainType(PracticeMainTypeByIdAndTypeBean mainTypeBean) {
        List<UserMainTypes> userMainTypes = mainTypeBean.getUserMainTypes();
        List<ClassMainTypes> classMainTypes = mainTypeBean.getClassMainTypes();
        List<GradeMainTypes> gradeMainTypes = mainTypeBean.getGradeMainTypes();

        if (userMainTypes == null && classMainTypes == null && gradeMainTypes == null) {
            titleValueEntities.add(StringUtils.buildValueEntities(null, 6));
            titleValueEntities.add(StringUtils.buildValueEntities(null, 6));
            titleValueEntities.add(StringUtils.buildValueEntities(null, 6));
            levelsEnabled = false;
        } else if ((userMainTypes != null && userMainTypes.size() > 0)
                || (classMainTypes != null && classMainTypes.size() > 0)
                || (gradeMainTypes != null && gradeMainTypes.size() > 0)) {
            int maxSize = 6;
            if (userMainTypes != null && userMainTypes.size() > 0) {
                maxSize = userMainTypes.size();
            }
            if (classMainTypes != null && classMainTypes.size() > 0) {
                if (classMainTypes.size() > maxSize) {
                    maxSize = classMainTypes.size();
                }
            }
            if (gradeMainTypes != null && gradeMainTypes.size() > 0) {
                if (gradeMainTypes.size() > maxSize) {
                    maxSize = gradeMainTypes.size();
                }
            }
            if (userMainTypes != null && userMainTypes.size() > 0) {
                titleValueEntities.add(buildTitleValues(userMainTypes, 1));
            } else {
                titleValueEntities.add(StringUtils.buildValueEntities(null, maxSize));
            }
            if (classMainTypes != null && classMainTypes.size() > 0) {
                titleValueEntities.add(buildTitleValues(classMainTypes, 2));
            } else {
                titleValueEntities.add(StringUtils.buildValueEntities(null, maxSize));
            }
            if (gradeMainTypes != null && gradeMainTypes.size() > 0) {
                titleValueEntities.add(buildTitleValues(gradeMainTypes, 3));
            } else {
                titleValueEntities.add(StringUtils.buildValueEntities(null, maxSize));
            }
        }
        // With fewer than three entries in the user series, the right tab is styled active and
        // switchTab(3) shows the table instead of the radar.
        if (titleValueEntities.get(0).size() < 3) {
            leftTab.setBackgroundResource(R.drawable.ic_tab_middle_disabled);
            leftTab.setTextColor(Color.parseColor("#708099"));
            rightTab.setTextColor(Color.WHITE);
            rightTab.setBackgroundResource(R.drawable.ic_tab_right_enabled);
            switchTab(3);
            this.titleValueAdapter = new TitleValueAdapter(this, titleValueEntities);
            this.tableListView.setAdapter(this.titleValueAdapter);
        } else {
            // Six rings and one spoke per entry of the user series.
            this.spiderChart.setLatitudeNum(6);
            this.spiderChart.setLongtitudeNum(titleValueEntities.get(0).size());
            this.spiderChart.setData(titleValueEntities);
            this.spiderChart.invalidate();
            if (levelsEnabled) {
                titleValueAdapter = new TitleValueAdapter(this, titleValueEntities);
                this.tableListView.setAdapter(titleValueAdapter);
                this.tableListView.setClickable(false);
                this.tableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                });
            }
        }
    }

    /**
     * Fetches read-over data for this work; showReadOverData opens ReadOverActivity with it.
     */
    private void getReadOver(){
        presenter.getReadOverData(workId);
    }

    /**
     * Divides a score string by ten and accepts both integers and decimals: "85" gives 8.5 and
     * "85.5" gives 8.55. A non-numeric string throws NumberFormatException.
     */
    public static float parseScore(String value) {
        return (value.contains(".") ? Float.parseFloat(value) : Integer.parseInt(value)) / 10.0f;
    }

    /**
     * Returns the config's compositionScore. It falls back to "100" when the config is empty, is
     * not valid JSON, or lacks the key.
     */
    private String getCompositionScore(String config) {
        String score;
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                score = jsonObject.optString("compositionScore");
                if(!TextUtils.isEmpty(score)){
                    return score;
                }
            } catch (Exception e) {
            }
        }
        score = "100";
        return score;
    }

    /**
     * Draws two visible bars, the class average and the class highest, as percentages of
     * fullScore. A semi-transparent white bar of 101 sits before each of them. Entries are at x
     * 0.8, 2.0, 2.8 and 4.9 and take the four colors in that order. Example: an average of 90 with
     * fullScore "120" plots 75.0, and a highest score of "0.0" plots 0.
     */
    private void setupScoreChart(ClassCompositionScoreBean classsScoreBean){
        ClassCompositionScoreBean.DataBean data = classsScoreBean.getData();
        List<String> labels = new ArrayList<>();
        labels.add(" ");
        labels.add("平均分");
        labels.add("");
        labels.add("");
        labels.add("最高分");
        barChart.setNoDataText("没有数据哦");
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setExtraOffsets(10,10,10,10);
        barChart.getXAxis().setDrawGridLines(false);
        Description description = barChart.getDescription();
        description.setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.setTouchEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        //设置X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴的起点最小值
        xAxis.setAxisMinimum(1.5f);
        // The x axis ends at 6, one past the label count, so positions up to 5 get a label.
        xAxis.setAxisMaximum(labels.size() + 1);
        // 设置X轴可见显示数
        barChart.setVisibleXRange(0, 5);
        //x轴坐标数量
        xAxis.setLabelCount(labels.size()+1);
        //x轴坐标起点距离y轴
        xAxis.setAxisMinimum(0.5f);
        //x轴线颜色
        xAxis.setAxisLineColor(Color.parseColor("#EBEBEB"));
        //隐藏整个X轴网格  true显示
        xAxis.setDrawGridLines(false);
        //图表与顶部的距离
        barChart.setExtraTopOffset(15f);
        //设置x轴坐标显示的数值 无小数
        xAxis.setGranularity(1f);
        xAxis.setSpaceMax(5f);
        xAxis.setTextSize(10f);
        //x轴显示values字符串
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int newValue = (int) value;
                if(newValue <= labels.size()){
                    return labels.get(newValue - 1);
                }
                return " ";
            }
        });
        xAxis.setYOffset(10f);
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(10f);

        barChart.getAxisRight().setEnabled(false);
        YAxis yl = barChart.getAxisLeft();
        yl.setAxisMaximum(100f);
        // Forcing five labels on the 0 to 100 range puts ticks at 0, 25, 50, 75 and 100.
        yl.setLabelCount(5,true);
        yl.setAxisMinimum(0f);
        yl.setTextSize(8f);
        yl.setTextColor(Color.parseColor("#999999"));
        yl.setAxisLineColor(Color.parseColor("#FFFFFF"));
        // Index 0 holds the average and index 1 the highest score. They are kept as strings so a
        // zero can be matched as "0.0".
        List<String>  list = new ArrayList<>();
        list.add(data.getAverageScore()+"");
        list.add(data.getHighestScore()+"");

        List<BarEntry> yVals1 = new ArrayList();
        BarDataSet barDataSet = new BarDataSet(yVals1,"");

        // Only e from 0 to 3 adds an entry, so the fifth label has no bar.
        for (int e = 0; e < labels.size(); e++) {
            if(e == 0){
                // Filler entry at x 0.8 with value 101, one above the y-axis maximum.
                yVals1.add(new BarEntry(e+0.8f,101.0F));
            }
            if(e == 1){
                String  oneValue = "";
                // A zero average skips the division and plots 0.
                if(list.get(0).equals("0.0")){
                    oneValue = "0";
                }else {
                    double percent = (Double.parseDouble(list.get(0))/Double.parseDouble(fullScore))*100;
                    oneValue =   percent + "";
                }
                Log.v("i1", oneValue);
                // The average bar sits at x 2, where the formatter prints the average label.
                yVals1.add(new BarEntry(e + 1f, Float.parseFloat(oneValue)));
            }
            if(e == 2){
                yVals1.add(new BarEntry(e+0.8f,101.0F));
            }
            if(e == 3){
                String twoValue = "";
                if(list.get(1).equals("0.0")){
                    twoValue =   list.get(1)+"";
                }else {
                    double percent = (Double.parseDouble(list.get(1))/Double.parseDouble(fullScore))*100;
                    twoValue =  percent+"";
                }
                Log.v("i2", twoValue);
                // The highest bar sits at x 4.9, next to the label drawn at x 5.
                yVals1.add(new BarEntry(e + 1.9f, Float.parseFloat(twoValue + "")));
            }
        }
        // One color per entry, in order: filler, average, filler, highest.
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.argb(128, 255, 255, 255));
        colors.add(Color.parseColor("#1F9FF8"));
        colors.add(Color.argb(128, 255, 255, 255));
        colors.add(Color.parseColor("#FF8B45"));
        barDataSet.setColors(colors);
        barDataSet.setValueTextColor(Color.parseColor("#333333"));
        barDataSet.setValueTextSize(10f);
        BarData barData = new BarData(barDataSet);
        //设置柱子宽度
        barData.setBarWidth(0.6f);
        barChart.setData(barData);
        barChart.getXAxis().setGridColor(Color.parseColor("#F0F0F0"));
        barChart.getAxisLeft().setGridColor(Color.parseColor("#F0F0F0"));
        barChart.getAxisRight().setGridColor(Color.parseColor("#F0F0F0"));
        barChart.invalidate();
    }

    /**
     * Shows the class chart only when the response carries data and the homework is not Zhibi.
     * Missing data or an error keeps the chart hidden.
     */
    private void loadClassScore() {
        classScoreLoader.loadClassCompositionScore(workId, new ClassCompositionScoreLoader.ClassCompositionScoreCallback() {
            @Override
            public void onClassCompositionScore(ClassCompositionScoreBean classsScoreBean) {
                if(classsScoreBean.getData() != null){
                    if(isZhibi){
                        chartLayout.setVisibility(View.GONE);
                    }else{
                        setupScoreChart(classsScoreBean);
                        chartLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    chartLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
               chartLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * True only when the config JSON has selfCorrect equal to the string "1". A missing key, any
     * other value, or an unparseable config gives false.
     */
    private boolean checkSelfCorrect(String config) {
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                String selfCorrectStr = jsonObject.optString("selfCorrect");
                if (!TextUtils.isEmpty(selfCorrectStr) && selfCorrectStr.equals("1")) {
                    return true;
                }
            } catch (Exception e) {
                // 配置无法解析时按未开启处理
            }
        }
        return false;
    }

    /**
     * Same rule as checkSelfCorrect, applied to the isWritten key.
     */
    private boolean checkWritten(String config) {
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                String isWrittenStr = jsonObject.optString("isWritten");
                if (!TextUtils.isEmpty(isWrittenStr) && isWrittenStr.equals("1")) {
                    return true;
                }
            } catch (Exception e) {
                // 配置无法解析时按未开启处理
            }
        }

        return false;
    }

    /**
     * Package-visible so StartCallback can load composition status through it.
     */
    CompositionRepository compositionRepository;

    /**
     * Builds the attempt adapter. In Zhibi mode, submitted attempts come first in reverse order,
     * then unsubmitted ones in their original order: A submitted, B not, C submitted becomes C, A,
     * B. Otherwise attempts keep server order. Types 8 and 105 use the detail list with the bar
     * chart, and all others use the plain list. A null free-user flag counts as not free.
     */
    private void showUserDetail(UserPracticeDetailBean userPracticeDetailBean) {
        this.homeworkDetails = userPracticeDetailBean.getUserHomeworkDetail();
        Boolean freeUser = userPracticeDetailBean.getFreeUser() != null ? userPracticeDetailBean.getFreeUser() : Boolean.FALSE;
        if (homeworkDetails != null) {
            if (isZhibi) {
                Log.d("HomeworkPracticeDetailA", "showData: " + homeworkDetails.size());
                userHomeworkDetailBeans.clear();
                for (UserPracticeDetailBean.UserHomeworkDetailBean userHomeworkDetailBean : homeworkDetails) {
                    if (userHomeworkDetailBean.getIsSubmit() != 0){
                        userHomeworkDetailBeans.add(0, userHomeworkDetailBean);
                    }
                }
                Log.d("HomeworkPracticeDetailA", "showData:userHomeworkDetailBean " + userHomeworkDetailBeans.size() + "...list" + homeworkDetails.size());

                for (UserPracticeDetailBean.UserHomeworkDetailBean userHomeworkDetailBean : homeworkDetails) {
                    if (userHomeworkDetailBean.getIsSubmit() == 0) {
                        userHomeworkDetailBeans.add(userHomeworkDetailBean);
                    }
                }
                Log.d("HomeworkPracticeDetailA", "showData:userHomeworkDetailBean " + userHomeworkDetailBeans.size() + "...list" + homeworkDetails.size());

                Boolean finalFreeUser = freeUser;
                // Rebuilt on every call, so each emission from showUserPracticeDetail replaces the
                // adapter with the data gathered so far.
                homeworkPracticeAdapter = new HomeworkPracticeAdapter(this, userHomeworkDetailBeans, submitStatus, practiceType, isScoreDisplay, isWritten, practiceTestsBean.getInfo().getAuth(), isSelfCorrect, compositionList,isCloudHw, isVipHw, limitMinutes, canPracticeTimes, workId, hwModel, finalFreeUser);
                this.detailListView.setAdapter(this.homeworkPracticeAdapter);
                this.normalListView.setVisibility(View.GONE);
                this.detailListView.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.VISIBLE);
                // Selecting a page marks only that attempt as current. After submission, a paid
                // user loads its tests and a free user gets the purchase check. Before submission,
                // the position is kept for the Zhibi submit and the submit button appears.
                homeworkPracticeAdapter.setPageClickListener(new HomeworkPracticeAdapter.PageClickListener() {
                    @Override
                    public void onPageSelected(int position) {
                        for (int i = 0; i < homeworkDetails.size(); i++) {
                            homeworkDetails.get(i).setCurrent(false);
                        }
                        homeworkDetails.get(position).setCurrent(true);
                        if (homeworkPracticeAdapter != null) {
                            homeworkPracticeAdapter.notifyDataSetChanged();
                        }
                        if ("1".equals(submitStatus)) {
                            if(finalFreeUser) {
                                purchaseGuard.handleExpiryCheck(5);
                            }else {
                                loadPracticeTests(position);
                            }
                        }else {
                            selectedIndex = position;
                            submitButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
                if ("1".equals(submitStatus)) {
                    this.submittedText.setVisibility(View.VISIBLE);
                }
            } else {
                this.homeworkListAdapter3 = new HomeworkAttemptAdapter(this, this.homeworkDetails, submitStatus, practiceType, isScoreDisplay, isWritten, practiceTestsBean.getInfo().getAuth(), isSelfCorrect, compositionListItems,isCloudHw, isVipHw, limitMinutes, canPracticeTimes, workId, hwModel,freeUser);
                if ("8".equals(this.practiceType) || "105".equals(this.practiceType)){
                    this.detailListView.setAdapter(this.homeworkListAdapter3);
                    this.normalListView.setVisibility(View.GONE);
                    this.detailListView.setVisibility(View.VISIBLE);
                    barChart.setVisibility(View.VISIBLE);
                }else {
                    this.normalListView.setVisibility(View.VISIBLE);
                    this.detailListView.setVisibility(View.GONE);
                    this.chartLayout.setVisibility(View.GONE);
                    barChart.setVisibility(View.GONE);
                    this.normalListView.setAdapter(this.homeworkListAdapter3);
                }
                // Same selection rule as the Zhibi list, but the later submit uses the
                // best-scoring attempt, not the tapped one.
                this.homeworkListAdapter3.setItemClickListener(new HomeworkAttemptAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        for (int i = 0; i < homeworkDetails.size(); i++) {
                            homeworkDetails.get(i).setCurrent(false);
                        }
                        homeworkDetails.get(position).setCurrent(true);
                        if (homeworkListAdapter3 != null) {
                            homeworkListAdapter3.notifyDataSetChanged();
                        }
                        if ("1".equals(submitStatus)) {
                            if(freeUser) {
                                purchaseGuard.handleExpiryCheck(5);
                            }else {
                                loadPracticeTests(position);
                            }
                        }else {
                            submitButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

    }

    /**
     * With at least one attempt, gathers composition data in an Observable and renders on the main
     * thread. With none, it turns the submit button into a disabled notice. For types 8 and 105,
     * one request is made per attempt, and every answer, success or error, emits the same bean. So
     * showUserDetail runs once per attempt, each time with the items gathered so far. Other types
     * clear compositionList and emit once.
     */
    @Override
    public void showUserPracticeDetail(UserPracticeDetailBean userPracticeDetailBean) {
        if (userPracticeDetailBean!= null && userPracticeDetailBean.getUserHomeworkDetail().size() > 0) {
            Observable.create(new ObservableOnSubscribe<UserPracticeDetailBean>() {
                @Override
                public void subscribe(ObservableEmitter<UserPracticeDetailBean> emitter) throws Exception {
                    if ("8".equals(practiceType) || "105".equals(practiceType)) {
                        compositionListItems = new ArrayList<>();
                        for (int i = 0; i < userPracticeDetailBean.getUserHomeworkDetail().size(); i++) {
                            String prid = userPracticeDetailBean.getUserHomeworkDetail().get(i).getPrid();
                            compositionApi.getHomeworkPracticeList(prid, new CompositionCorrectionApi.HomeworkPracticeListCallback() {
                                @Override
                                public void onPracticeList(CompositionHomeworkPracticeListBean bean) {
                                    if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
                                        for (int j = 0; j < bean.getList().size(); j++) {
                                            bean.getList().get(j).setCheck(true);
                                            compositionListItems.add(bean.getList().get(j));
                                        }
                                    }
                                    emitter.onNext(userPracticeDetailBean);
                                }

                                @Override
                                public void onError(String error) {
                                    Toast.makeText(HomeworkPracticeDetailActivity.this, error, Toast.LENGTH_SHORT).show();
                                    emitter.onNext(userPracticeDetailBean); // 即使出错也要继续处理
                                }
                            });
                        }
                    } else {
                        compositionList = null;
                        emitter.onNext(userPracticeDetailBean);
                    }
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserPracticeDetailBean>() {
                        @Override
                        public void accept(UserPracticeDetailBean bean) throws Exception {
                            showUserDetail(userPracticeDetailBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        } else {
            this.submitButton.setVisibility(View.VISIBLE);
            this.submitButton.setText("没有练习记录无法提交");
            this.submitButton.setEnabled(false);
            this.submittedText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first index holding the highest score, so ties keep the earlier attempt and
     * all-zero scores give 0. Scores 60, 85, 85 give 1. A non-numeric score throws
     * NumberFormatException.
     */
    private int findBestIndex() {
        float maxScore = 0.0f;
        int bestIndex = 0;
        for (int i = 0; i < this.homeworkDetails.size(); i++) {
            if (Float.parseFloat(this.homeworkDetails.get(i).getScore()) > maxScore) {
                maxScore = Float.parseFloat(this.homeworkDetails.get(i).getScore());
                bestIndex = i;
            }
        }
        return bestIndex;
    }

    /**
     * Cancels everything tracked by the shared RxDisposableManagerImpl instance when the screen is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxDisposableManagerImpl.getInstance().cancelAll();
    }

    /**
     * Opens the result view for attempt index and refuses while the submit button is visible. The
     * target depends on practiceType. Type 10 opens the text screen at once, 30 downloads word
     * resources first, and 105 loads the composition status first. Any other type downloads the
     * practice resources, then shows the automatic result screen for test-mode configs or hands
     * over to StartCallback, which covers type 8.
     */
    private void openDetail(PracticeTestsBean practiceTestsBean,int index,String status) {
        if (this.submitButton.getVisibility() == View.VISIBLE ) {
            Toast.makeText(this,"请先提交作业，才可以查看作业详情", Toast.LENGTH_SHORT).show();
            return;
        }else if( ("8".equals(this.practiceType) || "105".equals(this.practiceType)) && compositionList != null ){
            for (int i = 0; i < compositionList.getList().size(); i++) {
                String prid = compositionList.getList().get(i).getId();
                if ((this.homeworkDetails.get(bestIndex).getPrid()+"").equals(prid)) {
                    CompositionHomeworkPracticeListBean.ListBean listBean = compositionList.getList().get(i);
                    if("1".equals(listBean.getCompositionArr2().get(index).getComposition2()) || "1".equals(listBean.getCompositionArr2().get(index).getComposition3())){
                        compositionCompleted = true;
                    }else {
                        compositionCompleted = false;
                    }
                    break;
                }
            }
        }
        ResourceDownloader downloader = new ResourceDownloader(this);

        if ("10".equals(this.practiceType)) {
            // Type 10 opens directly with the attempt's prid and duration.
            TextInterpertActivity.launchFromRecord(this, this.workId, "", this.homeworkDetails.get(index).getPrid(), "beiDanCi", this.isPhonetic, practiceTestsBean, this.homeworkDetails.get(index).getDuration_time(), status, this.isEnd);
        } else if ("30".equals(this.practiceType)) {
            downloader.downloadWords(practiceTestsBean, new SimpleCallback() {
                @Override
                public void onComplete() {
                    // The launch happens only while ActivityManager.isActive is false.
                    if (!ActivityManager.isActive) {
                         TextInterpertActivity.launchFromRecord(HomeworkPracticeDetailActivity.this, HomeworkPracticeDetailActivity.this.workId, "", HomeworkPracticeDetailActivity.this.homeworkDetails.get(index).getPrid(), "danCiGenDu", HomeworkPracticeDetailActivity.this.isPhonetic, practiceTestsBean, HomeworkPracticeDetailActivity.this.homeworkDetails.get(index).getDuration_time(), status, HomeworkPracticeDetailActivity.this.isEnd);
                    }
                }

                @Override
                public void onFail(String msg) {
                    Toast.makeText(HomeworkPracticeDetailActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            });
        }else if("105".equals(this.practiceType)) {
             // Type 105 needs no download. It opens the composition result screen once the status
             // arrives, using compositionCompleted as computed above.
             this.compositionRepository.loadCompositionStatus(this.homeworkDetails.get(index).getPrid(), new CompositionRepository.CompositionStatusCallback(){
                 @Override
                 public void onStatusLoaded(CompositionStatusBean statusBean) {
                     ResultActivity.startActivityForHwForRecordForZZZW(HomeworkPracticeDetailActivity.this, workId,isSpeakingTest, isVipHw, isCloudHw, homeworkDetails.get(index).getPrid()+"", "", statusBean,
                             hwModel, canPracticeTimes, isScoreDisplay, limitMinutes, isSelfCorrect,
                             HomeworkPracticeDetailActivity.this.practiceTestsBean, compositionCompleted, practiceType, homeworkTitle,homeworkDetails.get(index).getConfig(),score);
                 }
                 @Override
                 public void onError(String error) {
                     Toast.makeText(HomeworkPracticeDetailActivity.this, error, Toast.LENGTH_SHORT).show();
                 }
             });
        } else {
            // Test-mode attempts go to the automatic result screen with the attempt score and the
            // homework score. Both strings must parse as floats.
            if (ExamScorer.isTestMode(homeworkDetails.get(index).getConfig())) {
                ResourceDownloader resourceDownloader = new ResourceDownloader(this);
                resourceDownloader.downloadPractice(practiceTestsBean, new SimpleCallback() {
                    @Override
                    public void onComplete() {
                        if (!ActivityManager.isActive) {
                            Intent intent = new Intent(HomeworkPracticeDetailActivity.this, AutoResultActivity.class);
                            AutoResultActivity.putPracticeExtras(intent, 1, 0,
                                    workId, "", practiceTestsBean, homeworkDetails.get(index).getPrid()+"",
                                    Float.parseFloat(homeworkDetails.get(index).getScore()),
                                    Float.parseFloat(score));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(HomeworkPracticeDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                ResourceDownloader resourceDownloader = new ResourceDownloader(this);
                // StartCallback gets the status, the index and the tests bean so it can open the
                // result screen once the download completes.
                resourceDownloader.downloadPractice(practiceTestsBean, new StartCallback(this, status, index , practiceTestsBean));
            }
        }
    }

    /**
     * Picks the confirmation text by attempt count and shows the submit dialog. One attempt
     * scoring 0 gets a zero-score warning, one other attempt gets a plain confirmation, and
     * several attempts get a note that the highest score is used. The tip and the cloud, written,
     * self-correct and Yancheng flags go to the dialog with it.
     */
    private void prepareSubmitConfirm() {
        if (this.homeworkDetails.size() == 1) {
            if (0.0f == Float.parseFloat(this.homeworkDetails.get(0).getScore())) {
                this.confirmMessage = "本次练习为0分\n确定要用本次练习交作业？";
            } else {
                this.confirmMessage = "您确认将本次练习交作业吗？";
            }
        } else {
            this.confirmMessage = "已默认选择最高分\n确定要将用最高分练习交作业？";
        }
        // 条件恒为假，此分支不会执行
        if ("8".equals(this.practiceType) && "105".equals(this.practiceType)) {

            List<CompositionHomeworkPracticeListBean.ListBean> list = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (this.homeworkDetails.get(this.bestIndex).getPrid().equals(list.get(i).getId())) {
                    float pracScore = Float.parseFloat(list.get(i).getAscore());
                    String dura = list.get(i).getDurationTime();
                    return;
                }
            }
            int minute = Integer.parseInt("") / 60;
            int second = Integer.parseInt("") % 60;
            this.confirmMessage = "总分"+0.0f+"分，用时"+(minute == 0 ? second+"秒" : minute+"分"+second+"秒");

        } else {
            if(this.homeworkDetails.size() == 1){
                if (0.0f == Float.parseFloat(this.homeworkDetails.get(0).getScore())) {
                    this.confirmMessage = "本次练习为0分\n确定要用本次练习交作业？";
                } else {
                    this.confirmMessage = "您确认将本次练习交作业吗？";
                }
            }else{
                this.confirmMessage = "已默认选择最高分\n确定要将用最高分练习交作业？";
            }
        }
        // The same waiting tip is shown in every case.
        this.submitTip = "*提交后需要一段时间等待老师收到这份作业";
        this.submitDialog.setContent(this.confirmMessage,"不提交", "提交",this.submitTip, this.isCloudHw ,this.isWritten,this.isSelfCorrect, this.isYancheng);
        this.submitDialog.show();
    }

    private SubmitDialog submitDialog;
    private PurchaseGuard purchaseGuard;

    /**
     * The left tab shows the radar with switchTab(2) and the right tab shows the table with
     * switchTab(1); each first restyles both tabs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                return;
            case R.id.tab_left:
                this.leftTab.setBackgroundResource(R.drawable.ic_tab_middle_enabled);
                this.rightTab.setBackgroundResource(R.drawable.ic_tab_right_disabled);
                this.rightTab.setTextColor(Color.parseColor("#708099"));
                this.leftTab.setTextColor(Color.WHITE);
                switchTab(2);
                return;
            case R.id.tab_right:
                this.leftTab.setBackgroundResource(R.drawable.ic_tab_middle_disabled);
                this.rightTab.setBackgroundResource(R.drawable.ic_tab_right_enabled);
                this.leftTab.setTextColor(Color.parseColor("#708099"));
                this.rightTab.setTextColor(Color.WHITE);
                switchTab(1);
                return;
            case R.id.text_report:
                getReadOver();
                return;
            case R.id.tx_btn_submit:
                onSubmitClick();
                return;
            default:
                return;
        }
    }
    /**
     * Last position tapped before submission, used by the Zhibi submit path. It stays -1 until a
     * page is selected.
     */
    private int selectedIndex = -1;

    @Override
    public void showReadOverData(ReadOverDataBean data) {
        ReadOverActivity.start(this, homeworkTitle, data);
    }

    /**
     * For type 30, the best attempt must reach passScoreLine: a best score of 55 against a line of
     * "60" stops here with a toast. A parse failure in this check is only logged, and the dialog
     * still opens. The listener is attached right after prepareSubmitConfirm shows the dialog.
     * Taps are delivered later on the main thread, so the listener is in place before any button
     * can be pressed.
     */
    private void onSubmitClick() {
        try {
            if("30".equals(practiceType)) {
                if (homeworkDetails.size() == 1) {
                    bestIndex = 0;
                } else {
                    bestIndex = findBestIndex();
                }
                double score = Double.parseDouble(homeworkDetails.get(bestIndex).getScore());
                if (!TextUtils.isEmpty(passScoreLine) && score < Double.parseDouble(passScoreLine)) {
                    Toast.makeText(HomeworkPracticeDetailActivity.this, "这份作业没有达到分数线", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        prepareSubmitConfirm();
        submitDialog.setOnSubmitListener(new SubmitDialog.OnSubmitListener() {
            @Override
            public void onSubmit(boolean selfCorrect) {
                if (isZhibi) {
                    submitDetail(homeworkDetails.get(selectedIndex), selfCorrect);
                } else {
                    if (homeworkDetails.size() == 1) {
                        bestIndex = 0;
                    } else {
                        bestIndex = findBestIndex();
                    }
                    submitDetail(homeworkDetails.get(bestIndex), selfCorrect);
                }
                submitButton.setVisibility(View.GONE);
                submitDialog.dismiss();
            }

            @Override
            public void cancel() {
                submitDialog.dismiss();
            }
        });
    }

    /**
     * Switches between the table (1), the radar (2) and a non-clickable table (3), and does
     * nothing when levelsEnabled is false. In radar mode, fewer than three entries show the empty
     * tip instead of the chart.
     */
    private void switchTab(int tab) {
        if (!this.levelsEnabled) {
            return;
        }
        switch (tab) {
            case 1:
                this.spiderChart.setVisibility(View.GONE);
                this.spiderChart.setClickable(false);
                this.spiderPanel.setVisibility(View.GONE);
                this.tablePanel.setVisibility(View.VISIBLE);
                this.tablePanel.setClickable(true);
                this.tableTitle.setVisibility(View.VISIBLE);
                this.emptyTip.setVisibility(View.GONE);
                break;
            case 2:
                this.spiderChart.setVisibility(View.VISIBLE);
                this.spiderChart.setClickable(true);
                this.spiderPanel.setVisibility(View.VISIBLE);
                this.tablePanel.setVisibility(View.GONE);
                this.tablePanel.setClickable(false);
                this.tableTitle.setVisibility(View.GONE);
                if (titleValueEntities.get(0).size() < 3) {
                    this.emptyTip.setVisibility(View.VISIBLE);
                    this.spiderChart.setVisibility(View.GONE);
                    this.spiderPanel.setVisibility(View.GONE);
                    return;
                }
                return;
            case 3:
                this.spiderChart.setVisibility(View.GONE);
                this.spiderChart.setClickable(false);
                this.spiderPanel.setVisibility(View.GONE);
                this.tablePanel.setVisibility(View.VISIBLE);
                this.tablePanel.setClickable(false);
                this.tableTitle.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * An answer equal to the below-pass-line message closes the screen. Any other answer, null
     * included, marks the homework submitted and reloads the attempts, so the adapters rebuild in
     * the submitted state.
     */
    @Override
    public void showSubmitResult(String result) {
        if (result != null && result.equals("未达到提交分数线，暂时不能提交，继续努力！")) {
            finish();
        } else {
            this.submitStatus = "1";
            presenter.getUserPracticeDetail("1", this.workId);
        }
    }
}
