/*
 * Shows the student's test records in one list screen whose layout depends on the integer "which"
 * extra. onCreate binds the views, then initData shows a blocking progress dialog, reads
 * preferences and extras, and starts a background thread that runs loadData. Modes 1 to 4 take
 * their records from the Intent and post to the handler straight away. Mode 0 fires two requests
 * and posts once the knowledge request returns. The handler sets the title, stats, tabs and
 * adapter for the current mode and dismisses the dialog, and in mode 0 the radio tabs then switch
 * between the three record lists held in fields.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.BasicInfo;
import com.brivetro.student1.entity.ClassicLddwsBean;
import com.brivetro.student1.entity.GeneralKnowledges;
import com.brivetro.student1.utils.CourseRequest;
import com.brivetro.student1.utils.GeneralContentRepository;
import com.brivetro.student1.utils.LocalTestDataHelper;
import com.brivetro.student1.utils.PreferenceStore;

import app.adapter.ScoreListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryActivity extends ActivityManager {
    private static final String TAG = HistoryActivity.class.getSimpleName();

    private TextView titleView;
    private ImageView backButton;
    private TextView empty;
    private RadioGroup tabGroup;
    private TextView trueView;
    private TextView totalView;
    private LinearLayout statsLayout;
    private LinearLayout filterLayout;
    private ListView listView;
    private TextView sortView;
    private LinearLayout sortLayout;
    private int mode;// 页面显示模式，取自Intent中的which
    /**
     * Holds the first tab's records in mode 0, or the Intent's list in mode 1; sortByLevel
     * reorders it in place.
     */
    private List<BasicInfo> basicInfoList;
    private List<BasicInfo> jzInfoList;// 精准微测记录
    private Bundle extras;
    private String versionId;
    private String gradeId;
    private String unitId;
    /**
     * totalSum and trueSum are read from the extras in modes 1 and 2 and feed the stats header.
     */
    private int totalSum;
    private int trueSum;
    private String nameOrder = "desc";
    /**
     * Starts at "desc", so the first sortByLevel call sorts ascending and shows the up arrow.
     */
    private String levelOrder = "desc";
    private ScoreListAdapter adapter;
    private ProgressDialog progressDialog;
    private List<BasicInfo> kwInfoList;// 课文记录
    private LocalTestDataHelper dataConverter;
    /**
     * Stays null until loadClassicData receives a non-null list (mode 0) or mode 4 copies its
     * extra, so readers check for null.
     */
    private List<BasicInfo> classicList;
    private Intent intent;
    private String xgnGradeId;// 小果囊年级id
    private GeneralContentRepository knowledgeApi;

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper.
     * The message content is ignored and everything keys off mode, so sendEmptyMessage(0) from any
     * path means "render the current mode".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (mode) {
                case 0:
                    titleView.setText("历史记录");
                    statsLayout.setVisibility(View.GONE); // 不显示掌握度
                    filterLayout.setVisibility(View.GONE); // 不显示筛选
                    // Mode 0 renders only the first tab's list; later tab changes are handled by
                    // the listener in bindListeners.
                    adapter = new ScoreListAdapter(0, basicInfoList, HistoryActivity.this);
                    listView.setAdapter(adapter);
                    break;
                case 1: // 垫底微测结果展示掌握度
                    // The total in this mode is the fixed text "20", while the correct count comes
                    // from trueSum.
                    totalView.setText("20");
                    trueView.setText("" + trueSum);

                    titleView.setText("结果展示");
                    listView.setDividerHeight(0);

                    tabGroup.setVisibility(View.GONE);
                    statsLayout.setVisibility(View.VISIBLE); // 显示掌握度
                    sortLayout.setVisibility(View.GONE);

                    // Runs before the adapter is built, and because levelOrder starts at "desc"
                    // this call puts levels in ascending order.
                    sortByLevel();//按掌握度排序
                    adapter = new ScoreListAdapter(3, basicInfoList, HistoryActivity.this);
                    listView.setAdapter(adapter);
                    break;
                case 2: // 精准微测
                    totalView.setText("" + totalSum);
                    trueView.setText("" + trueSum);

                    titleView.setText("结果展示");
                    listView.setDividerHeight(dpToPx(10));
                    statsLayout.setVisibility(View.VISIBLE); // 显示掌握度
                    filterLayout.setVisibility(View.GONE);  //不显示筛选

                    // Adapter type 4 is shared by modes 2, 3 and 4; only the list passed in
                    // differs.
                    adapter = new ScoreListAdapter(4, jzInfoList, HistoryActivity.this);
                    listView.setAdapter(adapter);

                    tabGroup.setVisibility(View.GONE);
                    sortLayout.setVisibility(View.GONE);
                    break;
                case 3: // 课文微测结果展示
                    titleView.setText("结果展示");
                    listView.setDividerHeight(dpToPx(10));
                    statsLayout.setVisibility(View.GONE); // 不显示掌握度
                    filterLayout.setVisibility(View.GONE); // 不显示筛选

                    adapter = new ScoreListAdapter(4, kwInfoList, HistoryActivity.this);
                    listView.setAdapter(adapter);

                    tabGroup.setVisibility(View.GONE);
                    sortLayout.setVisibility(View.GONE);
                    break;
                case 4:// 备考微测结果展示
                    titleView.setText("结果展示");
                    listView.setDividerHeight(dpToPx(10));
                    statsLayout.setVisibility(View.GONE); // 不显示掌握度
                    filterLayout.setVisibility(View.GONE); // 不显示筛选

                    adapter = new ScoreListAdapter(4, classicList, HistoryActivity.this);
                    listView.setAdapter(adapter);
                    tabGroup.setVisibility(View.GONE);
                    sortLayout.setVisibility(View.GONE);
                    break;
            }
            // Runs after the switch for every mode, including values outside 0 to 4 that match no
            // case.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Runs on the LoadDataTask thread. Modes 1 and 2 read the counts and the serialized list from
     * the Intent. Modes 3 and 4 copy the "kwList" extra into a new list. Each of these posts to
     * the handler so that views are touched on the handler's thread, and a mode outside 0 to 4
     * loads nothing.
     */
    private void loadData() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        switch (mode) {
            case 0:
                // Mode 0 starts two asynchronous requests. Only the knowledge request posts a
                // render; the classic request just fills classicList for the third tab.
                loadKnowledge("1");
                loadClassicData("34", xgnGradeId);
                break;
            case 1:// 垫底微测结果展示掌握度
                totalSum = extras.getInt("totalSum", 0);
                trueSum = extras.getInt("trueSum", 0);
                // Unchecked cast: the extra must be a serialized List of BasicInfo, and a missing
                // extra leaves the field null.
                basicInfoList = (List<BasicInfo>) intent.getSerializableExtra("BasicInfoList");
                handler.sendEmptyMessage(0);
                break;
            case 2:// 精准微测
                totalSum = extras.getInt("totalSum", 0);
                trueSum = extras.getInt("trueSum", 0);
                jzInfoList = (List<BasicInfo>) intent.getSerializableExtra("BasicInfoList");
                handler.sendEmptyMessage(0);
                break;
            case 3://课文微测成绩展示
                kwInfoList = new ArrayList<>();
                List<BasicInfo> list = (List<BasicInfo>)intent.getSerializableExtra("kwList");
                // If the "kwList" extra is missing, list is null and addAll throws.
                kwInfoList.addAll(list);
                dataConverter.numberDuplicateNames(kwInfoList);
                dataConverter.sortByLevel(kwInfoList);

                handler.sendEmptyMessage(0);
                break;
            case 4://备考微测成绩展示
                classicList = new ArrayList<>();
                List<BasicInfo> list2 = (List<BasicInfo>)intent.getSerializableExtra("kwList");
                classicList.addAll(list2);
                handler.sendEmptyMessage(0);
                break;
        }
    }

    /**
     * Requests knowledge records of the given type and routes them by type. Types "1" and "2"
     * append to basicInfoList and post a render. Type "3" appends to jzInfoList and switches
     * between the list and the empty view directly, without the handler. Any other type drops the
     * result.
     */
    private void loadKnowledge(final String type) {
        knowledgeApi.getGeneralKnowledges(type, new GeneralContentRepository.KnowledgesCallback() {
            @Override
            public void onKnowledgesLoaded(GeneralKnowledges knowledges) {
                // convertToBasicInfo returns null for an empty response, which is why each branch
                // checks marks before adding.
                List<BasicInfo> marks = convertToBasicInfo(type, knowledges.getData());

                switch (type) {
                    case "1"://垫底微测
                    case "2":// 压轴微测
                        if (marks != null) {
                            basicInfoList.addAll(marks);
                        }
                        handler.sendEmptyMessage(0);
                        break;
                    case "3" :// 精准微测
                        if (marks != null) {
                            jzInfoList.addAll(marks);
                        }
                        // jzInfoList is created in initData, so it is non-null here; only its size
                        // decides list versus empty view.
                        if (jzInfoList != null && jzInfoList.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);

                            Log.d(TAG, "handleMessage: jzList.size1=" + jzInfoList.size());
                            adapter = new ScoreListAdapter(1, jzInfoList, HistoryActivity.this);
                            listView.setAdapter(adapter);
                        } else {
                            Log.d(TAG, "handleMessage: jzList.size11=" + jzInfoList.size());
                            listView.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }
                        break;
                }

            }

            @Override
            public void OnHttpError(String error) {
                // A failure only shows a toast; no list changes and no render is posted.
                Toast.makeText(HistoryActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called after initView's initial tabGroup.check, so that first check fires no callback and
     * the startup list comes from the handler instead.
     */
    private void bindListeners() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_history_zhongzhao://垫底微测
                        // The sort controls are visible only on this tab and hidden on the other
                        // two.
                        sortLayout.setVisibility(View.VISIBLE);
                        listView.setDividerHeight(0);

                        if (basicInfoList.size() > 0) {
                            adapter = new ScoreListAdapter(0, basicInfoList, HistoryActivity.this);
                            listView.setAdapter(adapter);
                            listView.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }
                        break;

                    case R.id.rb_history_jingzhun://精准微测
                        sortLayout.setVisibility(View.GONE);
                        listView.setDividerHeight(dpToPx(10));

                        if (jzInfoList.size() > 0) { // 已有数据时直接显示，否则去加载
                            adapter = new ScoreListAdapter(1, jzInfoList, HistoryActivity.this);
                            listView.setAdapter(adapter);
                            listView.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        } else {
                            // An empty precise list triggers a fetch, and the type "3" callback
                            // then shows the list or the empty view.
                            loadKnowledge("3");
                        }
                        break;
                    case R.id.rb_history_beikao://备考微测
                        sortLayout.setVisibility(View.GONE);
                        listView.setDividerHeight(dpToPx(10));

                        // classicList can still be null if the classic request failed or returned
                        // no data list.
                        if (classicList != null && classicList.size() > 0) {
                            adapter = new ScoreListAdapter(2, classicList, HistoryActivity.this);
                            listView.setAdapter(adapter);
                            listView.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 切换掌握度排序方向
     * levelOrder，代表当前的排序顺序，它关联着sortView的drawable图标，是升序还是降序也在这里体现
     */
    private void sortByLevel() {
        // Example: levels 3,1,2 with levelOrder "desc" become 1,2,3 and the order flips to "asc";
        // the next call gives 3,2,1. The comparators subtract levels, which assumes the values are
        // small enough not to overflow int.
        if (levelOrder.equals("desc")) {//降序
            levelOrder = "asc";
            sortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.right_arrow_up, 0);
            Collections.sort(basicInfoList, new Comparator<BasicInfo>() {
                @Override
                public int compare(BasicInfo o1, BasicInfo o2) {
                    return o1.getLevel() - o2.getLevel();
                }
            });
        } else if (levelOrder.equals("asc")) {//升序
            levelOrder = "desc";
            sortView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.right_arrow_down, 0);
            Collections.sort(basicInfoList, new Comparator<BasicInfo>() {
                @Override
                public int compare(BasicInfo o1, BasicInfo o2) {
                    return o2.getLevel() - o1.getLevel();
                }
            });
        }
    }

    /**
     * Maps each response item to a new, unselected BasicInfo. Type "3" takes the English text as
     * the name and the other types take the plain text. Returns null, not an empty list, when data
     * is null or empty.
     */
    private List<BasicInfo> convertToBasicInfo(String type, List<GeneralKnowledges.Data> data) {
        List<BasicInfo> infoList = null;
        if (data != null && data.size() > 0) {
            infoList = new ArrayList<>();
            for (GeneralKnowledges.Data info : data) {
                BasicInfo mark = new BasicInfo();
                mark.setKnowledgeId(info.getKnowledgeId());
                mark.setLevel(info.getLevel());// 这个是掌握度
                mark.setTestId(info.getTestId());
                mark.setSelected(false);
                if (type.equals("3")) {// 精准微测
                    mark.setName(info.getEnText());
                } else {
                    mark.setName(info.getText());
                }
                infoList.add(mark);
            }
        }
        return infoList;
    }

    private void initData() {
        // The dialog cannot be cancelled, so it stays until loadData or the handler dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("数据加载中！");
        progressDialog.setCancelable(false);
        progressDialog.show();

        intent = getIntent();
        // Order matters: the lists are created and mode is read before the loader thread starts,
        // because loadData and the request callbacks write into these fields.
        PreferenceStore prefs = new PreferenceStore(this);
        versionId = prefs.getString("versionId");
        gradeId = prefs.getString("gradeId");
        unitId = prefs.getString("unitId");
        xgnGradeId = prefs.getString("xgnGradeId");
        if (TextUtils.isEmpty(xgnGradeId))
            xgnGradeId = "1";//默认年级id为1

        //初始化数据列表
        basicInfoList = new ArrayList<>();
        jzInfoList = new ArrayList<>();
        kwInfoList = new ArrayList<BasicInfo>();
        //用来进行数据处理的
        dataConverter = new LocalTestDataHelper();

        extras = getIntent().getExtras();
        // getExtras returns null when the Intent carries no extras, which fails here; a missing
        // "which" key gives mode 0.
        mode = extras.getInt("which");//根据给定的数据来判断进入页面的不同的显示
        knowledgeApi = new GeneralContentRepository(this);
        LoadDataTask loadTask = new LoadDataTask();//数据加载线程

        new Thread(loadTask).start();
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.tv_title_title);
        backButton = (ImageView) findViewById(R.id.iv_back_navgationFragment);
        tabGroup = (RadioGroup) findViewById(R.id.rg_history_tab); // mode=0
        sortLayout = (LinearLayout) findViewById(R.id.ll_sort_history);// sort布局
        filterLayout = (LinearLayout) findViewById(R.id.ll_history_jizhu);
        listView = (ListView) findViewById(R.id.lv_score_history);// all
        empty = (TextView) findViewById(R.id.tv_history_empty);// empty
        statsLayout = (LinearLayout) findViewById(R.id.ll_jizhu);// 统计
        totalView = (TextView) findViewById(R.id.tv_jizhu_alltest);
        trueView = (TextView) findViewById(R.id.tv_jizhu_truetest);

        // Checked before any listener is attached, so no tab callback runs for this initial
        // selection.
        tabGroup.check(R.id.rb_history_zhongzhao);

        TextView nameView = (TextView) findViewById(R.id.tv_sort_headinfo);
        sortView = (TextView) findViewById(R.id.tv_sort_history);
        LinearLayout ll_history_round = (LinearLayout) findViewById(R.id.ll_history_round);
        TextView tv_jizhu_jzwb = (TextView) findViewById(R.id.tv_jizhu_jzwb);
        TextView tv_jizhu_dwwb = (TextView) findViewById(R.id.tv_jizhu_dwwb);
    }

    /**
     * Scales by screen density and rounds half up: at density 2.0, 10 dp gives 10*2+0.5 = 20.5,
     * which truncates to 20; at 1.5 it gives 15.5, which truncates to 15.
     */
    public int dpToPx(float dps) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first, because initData and bindListeners use the view fields it
        // assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initView();
        initData();
        bindListeners();
    }

    /**
     * Wraps loadData so it runs off the thread that started the activity.
     */
    class LoadDataTask implements Runnable {
        @Override
        public void run() {
            loadData();

        }
    }

    /**
     * Requests classic records for the type and grade, converts them with the helper, then runs
     * the helper's duplicate-name and level-sort passes. classicList is replaced, not appended to.
     * A null data list or an error leaves it unchanged, and no render is posted, because the third
     * tab reads the list when it is selected.
     */
    public void loadClassicData(String type,String gradeId) {

        CourseRequest request = new CourseRequest(this);
        request.requestClassicLddws(type, gradeId, new CourseRequest.ClassicCallback() {
            @Override
            public void onClassicLddwsLoaded(ClassicLddwsBean info) {
                List<ClassicLddwsBean.DataBean> list = info.getData();
                if (list == null) return;

                classicList = dataConverter.toBasicInfoList(list);
                dataConverter.numberDuplicateNames(classicList);
                dataConverter.sortByLevel(classicList);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
