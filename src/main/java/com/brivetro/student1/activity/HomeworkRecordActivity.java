/*
 * Shows one student's practice records for a single homework, lets the student submit one record,
 * opens a record's result, and draws a score comparison chart against class and grade averages.
 * onCreate binds views, reads the intent extras and homework config, and loads records from the
 * local DAO. Each onResume calls refreshData. For work types 8 and 105 it syncs records with the
 * server, then fetches the composition list before drawing. For other types it draws the local
 * records and loads main-type averages, which feed buildChart. Network callbacks report back
 * through messageHandler codes. The records list, selectedIndex and the static submitted flag are
 * shared by the list, the submit dialog and the detail flow.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ClassMainTypes;
import com.brivetro.student1.entity.CompositionHomeworkPracticeListBean;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.GradeMainTypes;
import com.brivetro.student1.entity.HomeworkRecord;
import com.brivetro.student1.entity.PracticeMainTypeByIdAndTypeBean;
import com.brivetro.student1.entity.PracticeTestsCompositionBean;
import com.brivetro.student1.entity.QualityCompositionBean;
import com.brivetro.student1.entity.ReadOverDataBean;
import com.brivetro.student1.entity.TitleValueEntity;
import com.brivetro.student1.entity.UserMainTypes;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.DialogUtils;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.PracticeRecordSubmitter;
import com.brivetro.student1.utils.PracticeSubmitPresenter;
import com.brivetro.student1.utils.PracticeTypeLoader;
import com.brivetro.student1.utils.PurchaseGuard;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.view.AdvertisementView;
import com.brivetro.student1.view.CompetitionDialog;
import com.brivetro.student1.view.MyListView;
import com.brivetro.student1.view.SpiderWebChart;

import app.adapter.HomeworkRecordAdapter;
import app.adapter.TitleValueAdapter;
import app.net.callback.SimpleCallback;
import app.data.dao.HomeworkDao;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeworkRecordActivity extends ActivityManager implements View.OnClickListener {
    /**
     * Static, so the value outlives this activity instance. It is written by initData,
     * submitRecord and the row click handler, and is handed to every new HomeworkRecordAdapter.
     */
    private static boolean submitted;
    private SQLiteDatabase database;
    private ImageView backButton;
    private TitleValueAdapter typeAdapter;
    private ImageView emptyView;
    private LinearLayout summaryLayout;
    private ProgressDialog loadingDialog;
    private TextView spiderTab;
    /**
     * Stays null until loadCompositionList runs. After that it holds either the server's list or,
     * when the fetch fails, the empty bean created just before the request.
     */
    private CompositionHomeworkPracticeListBean compositionList;
    private TextView userTab;
    private HomeworkConfigReader homeworkConfig;
    private TextView classTab;
    private boolean isTimed;
    private LinearLayout radarLayout;
    /**
     * Maximum number of submits from the homework config, passed to the adapter. A configured 0
     * becomes Integer.MAX_VALUE.
     */
    private int maxSubmits;
    private SpiderWebChart spiderChart;
    private int limitMinutes;
    private LinearLayout chartLayout;
    private TextView emptyChartText;
    private LinearLayout listLayout;
    private MyListView typeList;
    private ProgressDialog updateDialog;
    private View divider;
    private TextView listHint;
    private boolean flagEnabled;
    private MyListView recordList;
    private TextView submitButton;
    /**
     * Original text of the submit button, captured in bindViews. showRecords uses it to restore
     * the label after the empty-list message has replaced it.
     */
    private CharSequence submitLabel;
    private TextView detailButton;
    private RelativeLayout commentLayout;
    private TextView readOverButton;
    private TextView titleText;
    private String workId;
    private String workType;
    /**
     * Overwritten from the "status" extra in initData and may become null. Every comparison puts
     * the literal first, so a null status matches no branch.
     */
    private String status = "提交";
    private String homeworkTitle = "";
    private String classId;
    private String gradeId;
    private HomeworkDao recordDao;
    private List<HomeworkRecord> records;
    private SharedPreferences prefs;
    private HomeworkRecordAdapter recordAdapter;
    /**
     * Index into records of the row acted on. A row tap sets it, and so does onSubmit for types
     * other than 8 and 105. Every records.get(selectedIndex) call needs a non-empty list.
     */
    private int selectedIndex;
    private List<Float> scores;
    private String recordConfig = "";
    private SubmitDialog submitDialog;
    private String dialogMessage = "";
    private String dialogHint = "";
    private PracticeSubmitPresenter memberChecker;
    private PracticeRecordSubmitter submitHelper;
    private ProgressDialog waitDialog;
    private PurchaseGuard promptHelper;
    private StuHttpManager apiClient;
    private String[] recordIds;
    private boolean cloudHomework = false;
    private boolean vipHomework = false;
    private boolean isPending;
    private int permissionLevel = 0;
    private boolean canRedo = false;
    private boolean showCharts = true;
    /**
     * Holds the user, class and grade series, in that order, appended by buildChart. Because it is
     * only ever appended to, buildChart must run once per instance.
     */
    private List<List<TitleValueEntity>> chartData = new ArrayList<>();
    private SQLiteDatabase typesDatabase;
    private boolean allowLate = false;
    private List<UserMainTypes> userMainTypes = null;
    private List<ClassMainTypes> classMainTypes = null;
    private List<GradeMainTypes> gradeMainTypes = null;
    /**
     * Counts code-100 messages. Each loadMainTypes callback posts 100, so one load that reports a
     * result and then finishes posts it twice, and every later onResume posts more. Only the first
     * message builds the chart.
     */
    private int loadCount = 0;
    // 100: main types loaded, 200: show error text, 300: show record list, 400: reload records
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The Handler is created while the activity is constructed, so it runs on that
            // thread's looper. Callbacks post codes here to update views.
            switch (message.what) {
                case 100:
                    loadCount++;
                    // Only the first arrival builds the chart. A second call would append three
                    // more series to chartData.
                    if (loadCount == 1) {
                        buildChart();
                    }
                    if (updateDialog != null && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                    break;
                case 200:
                    String error = (String) message.obj;
                    Toast.makeText(HomeworkRecordActivity.this, error, Toast.LENGTH_SHORT).show();
                    break;
                case 300:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        // Nulled so that initProgressDialog builds a fresh dialog for the next
                        // sync.
                        loadingDialog = null;
                    }
                    showRecords();
                    break;
                case 400:
                    // Sync succeeded: reload records from the database, then fetch the composition
                    // list. That fetch posts 300 on both success and error, so the list is always
                    // redrawn.
                    records = recordDao.getHomeworkRecords(workId, MyApplication.getUserId());
                    loadCompositionList();
                    break;
            }
        }
    };

    /**
     * Checks the DAO first and refuses with a toast if the practice is already submitted.
     * Otherwise it hands the local id to PracticeRecordSubmitter. The UI changes only if the
     * re-read record proves the server accepted it.
     */
    private void submitRecord(HomeworkRecord record, boolean isForced) {
        HomeworkDao dao = new HomeworkDao(this);
        HomeworkRecordActivity.submitted = dao.isPracticeSubmitted(record.getPractice_id());
        if (HomeworkRecordActivity.submitted) {
            Toast.makeText(this, "该作业已提交", Toast.LENGTH_SHORT).show();
        } else {
            submitHelper.submitRecord("" + record.getLocalId(), isForced, new PracticeRecordSubmitter.SubmitStatusCallback() {
                @Override
                public void onSuccess(String message) {
                    HomeworkRecord submittedRecord = dao.getRecordByLocalId("" + record.getLocalId());
                    // The record counts as submitted only when three things hold: it has a server
                    // id above 0, its submit_time is not empty, and the time is not the
                    // "1970-01-01 00:00:00" placeholder. For example, id 0 or the placeholder time
                    // leaves the screen unchanged with no toast.
                    if (submittedRecord.getId() > 0 && !"1970-01-01 00:00:00".equals(submittedRecord.getSubmit_time()) && !TextUtils.isEmpty(submittedRecord.getSubmit_time())) {
                        Toast.makeText(HomeworkRecordActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        // Refills the existing list object rather than replacing it, so every
                        // holder of the records reference sees the new rows.
                        records.clear();
                        records.addAll(dao.getHomeworkRecords(workId, MyApplication.getUserId()));
                        prefs = getSharedPreferences("workRecord", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Marks a submit in the "workRecord" preferences. updateSubmitState later
                        // writes the submitted count under the same key.
                        editor.putString("isSub", "1");
                        editor.commit();
                        HomeworkRecordActivity.submitted = dao.isPracticeSubmitted(record.getPractice_id());
                        if (records != null && records.size() != 0) {
                            records.get(selectedIndex).setCurrent(false);
                        }
                        // Types 8 and 105 resync with the server before redrawing. Other types
                        // redraw straight from the refreshed local list.
                        if ("8".equals(workType) || "105".equals(workType)) {
                            syncRecords();
                        } else {
                            showRecords();
                        }
                        submitButton.setVisibility(View.GONE);
                        detailButton.setVisibility(View.VISIBLE);
                        // May show a promo dialog, but only when the homework config syncs this
                        // work.
                        HomeworkRecordActivity.this.showQualityIfSynced(record);
                    }
                }

                @Override
                public void onFail(String error) {
                    Toast.makeText(HomeworkRecordActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Walks every class_id row for the current user and keeps the last one. When there are no rows
     * it returns whatever classId already held, which is null on first use.
     */
    private String queryClassId() {
        database = MyApplication.getInstance().getWriteDatabase();
        String sql = "SELECT class_id from ts_class_user where user_id= ?";
        String[] selectionArgs = new String[]{"" + MyApplication.getUserId()};
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                classId = cursor.getString(cursor.getColumnIndex("class_id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return classId;
    }

    /**
     * Resets to an empty bean before the request, so a failed fetch leaves an empty list rather
     * than a stale one. Both outcomes post 300 to dismiss the loading dialog and draw the records.
     */
    private void loadCompositionList() {
        compositionList = new CompositionHomeworkPracticeListBean();
        apiClient.fetchHomeworkPracticeList(workId, new StuHttpManager.HomeworkListCallback() {
            @Override
            public void onHomeworkList(CompositionHomeworkPracticeListBean data) {
                compositionList = data;
                messageHandler.sendEmptyMessage(300);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(HomeworkRecordActivity.this, error, Toast.LENGTH_SHORT).show();
                messageHandler.sendEmptyMessage(300);
            }
        });
    }

    /**
     * Runs on every onResume. updateSubmitState goes first so its label and enabled state exist
     * before showRecords adjusts them. Types 8 and 105 hide the score and comment sections and
     * skip loading averages.
     */
    private void refreshData() {
        updateSubmitState();
        if ("8".equals(workType) || "105".equals(workType)) {
            syncRecords();
        } else {
            records = recordDao.getHomeworkRecords(workId, MyApplication.getUserId());
            showRecords();
        }
        if ("8".equals(workType) || "105".equals(workType)) {
            summaryLayout.setVisibility(View.GONE);
            radarLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        } else {
            loadMainTypes();
        }
    }

    /**
     * The type code picks the element class: 1 for user, 2 for class, 3 for grade. Any other code
     * returns an empty list. Each entry pairs the type text with parseScore of the average, so an
     * average of "856" becomes 85.6.
     */
    private <T> List<TitleValueEntity> buildEntities(List<T> list, int type) {
        List<TitleValueEntity> entities = new ArrayList<>();
        switch (type) {
            case 1:
                for (UserMainTypes item : (List<UserMainTypes>) list) {
                    entities.add(new TitleValueEntity(queryTypeText("" + item.getMain_type()), parseScore(item.getAverage_score())));
                }
                break;
            case 2:
                for (ClassMainTypes item : (List<ClassMainTypes>) list) {
                    entities.add(new TitleValueEntity(queryTypeText("" + item.getMain_type()), parseScore(item.getAverage_score())));
                }
                break;
            case 3:
                for (GradeMainTypes item : (List<GradeMainTypes>) list) {
                    entities.add(new TitleValueEntity(queryTypeText("" + item.getMain_type()), parseScore(item.getAverage_score())));
                }
                break;
        }
        return entities;
    }

    /**
     * Returns the TypeText of the last matching row, or "" when the main type has no row in
     * ts_test_types_main.
     */
    private String queryTypeText(String typeCode) {
        String sql = "select TypeText from ts_test_types_main where MainType = ? ";
        String[] selectionArgs = new String[]{typeCode};
        Cursor cursor = typesDatabase.rawQuery(sql, selectionArgs);
        String result = "";
        while (cursor.moveToNext()) {
            result = cursor.getString(0);
        }
        return result;
    }

    /**
     * With records present, it shows a non-cancelable loading dialog and syncs. On success it
     * posts 400, which reloads and leads to 300. On failure it posts 300 directly. With no records
     * it skips the sync and just draws the empty list.
     */
    private void syncRecords() {
        if (records.size() > 0) {
            initProgressDialog();
            loadingDialog.show();
            submitHelper.startSync(new PracticeRecordSubmitter.SubmitCallback() {
                @Override
                public void onSuccess(String response) {
                    messageHandler.sendEmptyMessage(400);
                }

                @Override
                public void onFail(String error) {
                    // Posted even on failure so the loading dialog closes and the current records
                    // are still drawn.
                    messageHandler.sendEmptyMessage(300);
                    if (!TextUtils.isEmpty(error)) {
                        Toast.makeText(HomeworkRecordActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            showRecords();
        }
    }

    private void showQualityIfSynced(HomeworkRecord record) {
        boolean hasAccess = homeworkConfig.isSyncToTcById(workId);
        if (hasAccess) {
            // Requests the quality composition with mode "1", the work id and the record's server
            // id. A failure is ignored and shows nothing.
            submitHelper.fetchQualityComposition("1", workId, "" + record.getId(), new AdvertisementView.QualityCompositionCallback() {
                @Override
                public void onSuccess(QualityCompositionBean data) {
                    if (hasAccess) {
                        showQualityComposition(data);
                    }
                }

                @Override
                public void onFail(String error) {
                }
            });
        }
    }

    /**
     * Uses a strict greater-than comparison, so ties keep the earliest row. If every score is 0 or
     * below it returns 0. For example, scores [70, 90, 90] return 1.
     */
    private int findHighestScoreIndex(List<HomeworkRecord> records) {
        float maxScore = 0;
        int maxIndex = 0;
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getScore() > maxScore) {
                maxScore = records.get(i).getScore();
                maxIndex = i;
            }
        }
        return maxIndex;
    }

    private void loadMainTypes() {
        updateDialog.setTitle("更新数据");
        updateDialog.setMessage("数据更新中...");
        // Style 0 is ProgressDialog.STYLE_SPINNER.
        updateDialog.setProgressStyle(0);
        updateDialog.show();
        new PracticeTypeLoader().loadMainTypes(this, workId, 1, new PracticeTypeLoader.MainTypeCallback<PracticeMainTypeByIdAndTypeBean>() {
            @Override
            public void onSuccess(PracticeMainTypeByIdAndTypeBean data) {
                // On success the three average lists are replaced. On error or cancel they keep
                // their previous values, null on the first load, so buildChart falls back to
                // placeholder series.
                userMainTypes = data.getUserMainTypes();
                classMainTypes = data.getClassMainTypes();
                gradeMainTypes = data.getGradeMainTypes();
                messageHandler.sendEmptyMessage(100);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                messageHandler.sendEmptyMessage(100);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                messageHandler.sendEmptyMessage(100);
            }

            @Override
            public void onFinished() {
                messageHandler.sendEmptyMessage(100);
            }
        });
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated layout. It also
     * captures submitLabel before anything changes the button text.
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.back_btn);
        emptyView = (ImageView) findViewById(R.id.homework_record_empty);
        summaryLayout = (LinearLayout) findViewById(R.id.homework_score_ll);
        spiderTab = (TextView) findViewById(R.id.score_spiderweb);
        userTab = (TextView) findViewById(R.id.score_personal);
        classTab = (TextView) findViewById(R.id.score_classmate);
        radarLayout = (LinearLayout) findViewById(R.id.spiderWeb_ll);
        spiderChart = (SpiderWebChart) findViewById(R.id.Spider_web);
        chartLayout = (LinearLayout) findViewById(R.id.radar_ll);
        emptyChartText = (TextView) findViewById(R.id.No_web);
        listLayout = (LinearLayout) findViewById(R.id.no_spiderWeb_ll);
        typeList = (MyListView) findViewById(R.id.no_spiderWeb_lv);
        divider = findViewById(R.id.no_spiderWeb_line);
        listHint = (TextView) findViewById(R.id.no_web_hint);
        recordList = (MyListView) findViewById(R.id.homework_record_rv);
        submitButton = (TextView) findViewById(R.id.submit_btn);
        submitLabel = submitButton.getText();
        detailButton = (TextView) findViewById(R.id.record_detail_btn);
        commentLayout = (RelativeLayout) findViewById(R.id.comment_rl);
        readOverButton = (TextView) findViewById(R.id.read_over_btn);
        titleText = (TextView) findViewById(R.id.homework_record_title);
    }

    // Scores are stored multiplied by ten
    public static float parseScore(String score) {
        // For example, "856" becomes 85.6, and "85.6" becomes 8.56, because both forms are divided
        // by ten. Null input throws NullPointerException and non-numeric input throws
        // NumberFormatException.
        float result;
        if (score.contains(".")) {
            result = Float.parseFloat(score);
            return result / 10.0f;
        }
        int intValue = Integer.parseInt(score);
        return (float) intValue / 10.0f;
    }

    /**
     * Finds test records for the selected row by its local id or its server id. It returns the
     * last match, or "" when nothing matches or the query throws. viewRecordDetail treats a
     * non-empty result as meaning the test records are already stored locally.
     */
    private String queryTestId() {
        String testId = "";
        database = MyApplication.getInstance().getWriteDatabase();
        try {
            String sql = "select distinct test_id from ts_test_record where practice_record_localid =? or practice_record_id =? ";
            String practiceRecordId = "" + records.get(selectedIndex).getLocalId();
            String practiceId = "" + records.get(selectedIndex).getId();
            Cursor cursor = database.rawQuery(sql, new String[]{practiceRecordId, practiceId});
            while (cursor.moveToNext()) {
                testId = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {

        }
        return testId;
    }

    /**
     * Resolves the student's class from the local database, fetches the read-over data for this
     * work and class, and opens ReadOverActivity with the homework title.
     */
    private void openReadOver() {
        classId = queryClassId();
        apiClient.getReadOverData(workId, classId, new StuHttpManager.ReadOverDataCallback() {
            @Override
            public void onSuccess(ReadOverDataBean data) {
                ReadOverActivity.start(HomeworkRecordActivity.this, homeworkTitle, data);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(HomeworkRecordActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Expands the list view to the full height of its items
    private void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Passing null as the convertView inflates a fresh view for each item. measure(0, 0)
            // measures with an UNSPECIFIED spec on both axes, so the item reports its natural
            // height.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between items. For example, three 100px rows with a 2px divider give
        // 300 + 2 × 2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        spiderTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
        classTab.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        readOverButton.setOnClickListener(this);
    }

    /**
     * Builds a new adapter from the current field values on each call, so changes to submitted,
     * compositionList or the config flags appear only on the next call. An empty list disables the
     * submit button with a "no records, cannot submit" message.
     */
    private void showRecords() {
        recordAdapter = new HomeworkRecordAdapter(records, this, workType, workId, allowLate, gradeId, submitted, canRedo, compositionList, permissionLevel, vipHomework, cloudHomework, limitMinutes, maxSubmits, isTimed);
        recordList.setEmptyView(emptyView);
        recordList.setAdapter(recordAdapter);
        setListViewHeight(recordList);
        if (records.size() == 0) {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText("没有练习记录无法提交");
            submitButton.setEnabled(false);
            detailButton.setVisibility(View.GONE);
        } else {
            if ("没有练习记录无法提交".equals(submitButton.getText().toString())) {
                submitButton.setText(submitLabel);
            }
            // Status "3" and "1" keep the disabled state that updateSubmitState set for them.
            if (!"3".equals(status) && !"1".equals(status)) {
                submitButton.setEnabled(true);
            }
            scores = new ArrayList<>();
            for (int i = 0; i < records.size(); i++) {
                scores.add(records.get(i).getScore());
                // The comment section is shown when any record has is_comment == 1, except for
                // types 8 and 105. Nothing here hides it again.
                if (records.get(i).getIs_comment() == 1 && !"8".equals(workType) && !"105".equals(workType)) {
                    commentLayout.setVisibility(View.VISIBLE);
                }
            }
            Collections.max(scores);
        }
        recordAdapter.setItemClickListener(new HomeworkRecordAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the tapped row is marked current, and its config is kept in recordConfig.
                // The submitted flag is then re-read for that row's practice.
                selectedIndex = position;
                for (int i = 0; i < records.size(); i++) {
                    records.get(i).setCurrent(false);
                }
                records.get(position).setCurrent(true);
                recordConfig = records.get(position).getConfig();
                if (recordAdapter != null) {
                    recordAdapter.notifyDataSetChanged();
                }
                submitted = recordDao.isPracticeSubmitted(records.get(position).getPractice_id());
                // An already submitted practice goes straight to the detail flow. Otherwise the
                // submit button is shown.
                if (submitted) {
                    viewRecordDetail();
                } else {
                    submitButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Branches on workType. Type "10" stops after the composition lookup. Type "30" downloads the
     * stubs for the homework's test ids. Type "105" fetches the practice tests and then the
     * selected record's composition status. Every other type downloads by id and name, then sets
     * isPending by type.
     */
    private void openRecordResult() {
        if (("8".equals(workType) || "105".equals(workType)) && compositionList != null) {
            for (int i = 0; i < compositionList.getList().size(); i++) {
                String compositionId = compositionList.getList().get(i).getId();
                if (("" + records.get(selectedIndex).getId()).equals(compositionId)) {
                    CompositionHomeworkPracticeListBean.ListBean matched = compositionList.getList().get(i);
                    break;
                }
            }
        }
        ResourceDownloader downloader = new ResourceDownloader(this);
        if ("10".equals(workType)) {
            return;
        }
        if ("30".equals(workType)) {
            downloader.downloadStubBatch(new ReciteWordsSql().getHomeworkTestIds(workId), new SimpleCallback() {
                @Override
                public void onComplete() {
                    boolean locked = ActivityManager.isActive;
                }

                @Override
                public void onFail(String error) {
                    Toast.makeText(HomeworkRecordActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            });
        } else if ("105".equals(workType)) {
            apiClient.fetchPracticeTests(workId, 105, 1, new StuHttpManager.PracticeTestsCallback() {
                @Override
                public void onSuccess(PracticeTestsCompositionBean data) {
                    apiClient.getCompositionStatus("" + records.get(selectedIndex).getId(), new StuHttpManager.CompositionStatusCallback() {
                        @Override
                        public void onSuccess(CompositionStatusBean bean) {
                        }

                        @Override
                        public void onError(String error) {
                            Toast.makeText(HomeworkRecordActivity.this, error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(HomeworkRecordActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            downloader.downloadStubByIdAndName(1, workId, new SimpleCallback() {
                @Override
                public void onComplete() {
                    // Stops here whenever ActivityManager.isActive is true.
                    if (ActivityManager.isActive) {
                        return;
                    }
                    Intent intent = new Intent(HomeworkRecordActivity.this, ResultActivity.class);
                    // Type 8 fetches the selected record's composition status. On success it
                    // clears isPending and closes the loading dialog if it is showing. Type 50
                    // sets isPending, and every other type clears it.
                    if ("8".equals(workType)) {
                        initProgressDialog();
                        apiClient.getCompositionStatus("" + records.get(selectedIndex).getId(), new StuHttpManager.CompositionStatusCallback() {
                            @Override
                            public void onSuccess(CompositionStatusBean bean) {
                                isPending = false;
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                            }

                            @Override
                            public void onError(String error) {
                                Toast.makeText(HomeworkRecordActivity.this, error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if ("50".equals(workType)) {
                        isPending = true;
                    } else {
                        isPending = false;
                    }
                }

                @Override
                public void onFail(String error) {
                    Toast.makeText(HomeworkRecordActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The checks run in order. While the submit button is visible, the user is told to submit
     * first. When the member check fails and the type is not 10 or 30, the expiry prompt runs.
     * When local test records exist and the type is not 8 or 105, the result opens directly.
     * Otherwise the test records are fetched first.
     */
    private void viewRecordDetail() {
        if (submitButton.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "请先提交作业，才可以查看作业详情", Toast.LENGTH_SHORT).show();
        } else if (!memberChecker.isLoggedIn() && !"10".equals(workType) && !"30".equals(workType)) {
            promptHelper.handleExpiryCheck(9);
        } else if (!TextUtils.isEmpty(queryTestId()) && !"8".equals(workType) && !"105".equals(workType)) {
            openRecordResult();
        } else {
            waitDialog = DialogUtils.showProgressDialog(this, "请稍等", "数据加载中!");
            recordIds = new String[1];
            // Requests only the selected record's server id.
            recordIds[0] = "" + records.get(selectedIndex).getId();
            apiClient.getTestsRecordByPracticeIds(recordIds, new StuHttpManager.ErrorActionCallback() {
                @Override
                public void onSuccess() {
                    DialogUtils.dismissDialog(waitDialog);
                    openRecordResult();
                }

                @Override
                public void onError(int errorType, String errorMessage) {
                    DialogUtils.dismissDialog(waitDialog);
                    // The error text travels through code 200, so the handler shows the toast.
                    Message message = messageHandler.obtainMessage();
                    message.obj = errorMessage;
                    message.what = 200;
                    messageHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Must run after bindViews, because it sets the title and may toggle the submit and detail
     * buttons. The "isWord" extra supplies workType.
     */
    private void initData() {
        workId = getIntent().getStringExtra("workId");
        status = getIntent().getStringExtra("status");
        workType = getIntent().getStringExtra("isWord");
        getIntent().getBooleanExtra("isEnd", false);
        homeworkTitle = getIntent().getStringExtra("homework_title");
        gradeId = getIntent().getStringExtra("homework_grade_id");
        cloudHomework = getIntent().getBooleanExtra("isCloudHw", false);
        vipHomework = getIntent().getBooleanExtra("isVipHw", false);
        getIntent().getBooleanExtra("isPhonetic", false);
        limitMinutes = getIntent().getIntExtra("limitMin", 0);
        homeworkConfig = new HomeworkConfigReader(this);
        isTimed = homeworkConfig.isScoreVisibleById(workId);
        // Integer.parseInt throws if the config value is not numeric. A value of 0 becomes
        // Integer.MAX_VALUE.
        maxSubmits = Integer.parseInt(homeworkConfig.getPracticeTimesById(workId));
        if (maxSubmits == 0) {
            maxSubmits = Integer.MAX_VALUE;
        }
        if (!homeworkConfig.isHomeworkModelById(workId)) {
            permissionLevel = 0;
        } else {
            permissionLevel = 2;
        }
        titleText.setText(homeworkTitle);
        if ("10".equals(workType) || "30".equals(workType)) {
            summaryLayout.setVisibility(View.GONE);
            radarLayout.setVisibility(View.GONE);
        }
        recordDao = new HomeworkDao(this);
        records = new ArrayList<>();
        prefs = getSharedPreferences("workRecord", Context.MODE_PRIVATE);
        updateDialog = new ProgressDialog(this);
        typesDatabase = MyApplication.getInstance().getReadDatabase();
        database = MyApplication.getInstance().getWriteDatabase();
        submitDialog = new SubmitDialog(this);
        memberChecker = new PracticeSubmitPresenter(this);
        submitHelper = new PracticeRecordSubmitter(this);
        promptHelper = new PurchaseGuard(this);
        apiClient = new StuHttpManager(this);
        new CompositionRepository(this);
        if (recordDao == null) {
            recordDao = new HomeworkDao(this);
        }
        records = recordDao.getHomeworkRecords(workId, MyApplication.getUserId());
        // Stops at the first submitted practice and swaps the submit button for the detail button.
        // The static flag ends up holding either that record's state or, if none is submitted, the
        // last record's state.
        for (int i = 0; i < records.size(); i++) {
            int practiceId = records.get(i).getPractice_id();
            submitted = recordDao.isPracticeSubmitted(practiceId);
            if (submitted) {
                submitButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
                break;
            }
        }
        allowLate = homeworkConfig.isWrittenById(workId);
        canRedo = homeworkConfig.isSelfCorrectById(workId);
        // With a null workId the config is not consulted and flagEnabled stays false.
        if (workId != null) {
            if (homeworkConfig.isYanchengById(workId)) {
                flagEnabled = true;
            } else {
                flagEnabled = false;
            }
        }
    }

    /**
     * Creates the dialog lazily and reuses it until code 300 or the type-8 status success clears
     * the field.
     */
    private void initProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setTitle("请稍等");
            loadingDialog.setMessage("数据加载中！");
            loadingDialog.setCancelable(false);
        }
    }

    // Fills the user, class and grade series; missing series get placeholder entries
    private void buildChart() {
        // When all three lists are null or all are empty, three six-entry placeholders are added
        // and showCharts is cleared. Otherwise maxSize starts at the user count, or 6 when that
        // count is 0, and is raised by any larger class or grade count. For example, user 0, class
        // 5 and grade 8 give 8, so the user placeholder has 8 entries.
        if (userMainTypes != null || classMainTypes != null || gradeMainTypes != null) {
            if (userMainTypes != null && userMainTypes.size() > 0 || classMainTypes != null && classMainTypes.size() > 0 || gradeMainTypes != null && gradeMainTypes.size() > 0) {
                int maxSize;
                if (userMainTypes == null || userMainTypes.size() <= 0) {
                    maxSize = 6;
                } else {
                    maxSize = userMainTypes.size();
                }
                if (classMainTypes != null && classMainTypes.size() > 0 && classMainTypes.size() > maxSize) {
                    maxSize = classMainTypes.size();
                }
                if (gradeMainTypes != null && gradeMainTypes.size() > 0 && gradeMainTypes.size() > maxSize) {
                    maxSize = gradeMainTypes.size();
                }
                if (userMainTypes != null && userMainTypes.size() > 0) {
                    chartData.add(buildEntities(userMainTypes, 1));
                } else {
                    chartData.add(DialogUtils.buildValueEntities(null, maxSize));
                }
                if (classMainTypes != null && classMainTypes.size() > 0) {
                    chartData.add(buildEntities(classMainTypes, 2));
                } else {
                    chartData.add(DialogUtils.buildValueEntities(null, maxSize));
                }
                if (gradeMainTypes != null && gradeMainTypes.size() > 0) {
                    chartData.add(buildEntities(gradeMainTypes, 3));
                } else {
                    chartData.add(DialogUtils.buildValueEntities(null, maxSize));
                }
            } else {
                chartData.add(DialogUtils.buildValueEntities(null, 6));
                chartData.add(DialogUtils.buildValueEntities(null, 6));
                chartData.add(DialogUtils.buildValueEntities(null, 6));
                showCharts = false;
            }
        } else {
            chartData.add(DialogUtils.buildValueEntities(null, 6));
            chartData.add(DialogUtils.buildValueEntities(null, 6));
            chartData.add(DialogUtils.buildValueEntities(null, 6));
            showCharts = false;
        }
        // With fewer than three user entries, the list view replaces the web. switchChartMode(3)
        // does nothing here when showCharts is false.
        if (chartData.get(0).size() < 3) {
            userTab.setVisibility(View.GONE);
            classTab.setVisibility(View.VISIBLE);
            spiderTab.setBackgroundResource(R.drawable.no_spiderweb_width_left);
            spiderTab.setTextColor(Color.parseColor("#708099"));
            classTab.setTextColor(Color.WHITE);
            switchChartMode(3);
            typeAdapter = new TitleValueAdapter(this, chartData);
            if (chartData.get(0) != null && chartData.get(0).size() >= 4) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            typeList.setAdapter(typeAdapter);
            return;
        }
        // The web is drawn with six rings and one spoke per user entry.
        spiderChart.setLatitudeNum(6);
        spiderChart.setLongtitudeNum(chartData.get(0).size());
        spiderChart.setData(chartData);
        spiderChart.invalidate();
        if (showCharts) {
            typeAdapter = new TitleValueAdapter(this, chartData);
            if (chartData.get(0) != null && chartData.get(0).size() >= 4) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            typeList.setAdapter(typeAdapter);
            typeList.setClickable(false);
            typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                }
            });
        }
    }

    private void prepareSubmitDialog() {
        // Requires at least one record. The dialog text must match how onSubmit will later pick a
        // record.
        HomeworkRecord record = records.get(selectedIndex);
        if ("8".equals(workType) || "105".equals(workType)) {
            float score = record.getAscore();
            String time = record.getDuration_time();
            // duration_time is read as whole seconds. For example, "125" gives 2 minutes 5
            // seconds, and "45" gives only the seconds form. A non-numeric value throws.
            int minutes = Integer.parseInt(time) / 60;
            int seconds = Integer.parseInt(time) % 60;
            if (minutes == 0) {
                dialogMessage = "总分" + score + "分，用时" + seconds + "秒";
            } else {
                dialogMessage = "总分" + score + "分，用时" + minutes + "分" + seconds + "秒";
            }
        } else if (records.size() == 1) {
            if (0.0f == record.getScore()) {
                dialogMessage = "当前的练习记录为0分,确定要用提交本次练习记录吗？";
            } else {
                dialogMessage = "您确认将本次练习交作业吗？";
            }
        } else {
            // With several records, the text says the highest score is chosen by default, matching
            // the index that onSubmit gets from findHighestScoreIndex.
            dialogMessage = "已默认选择最高分,确定要将用最高分练习交作业？";
        }
        dialogHint = "提交后需要一段时间等待老师收到这份作业";
        submitDialog.setContent(dialogMessage, "不提交", "提交", dialogHint, cloudHomework, allowLate, canRedo, flagEnabled);
        submitDialog.show();
    }

    /**
     * Does nothing when showCharts is false. Mode 1 shows the list and lets it take clicks. Mode 2
     * shows the web, or the empty-chart text when there are fewer than three axes. Mode 3 shows
     * the list without clicks and leaves the empty-chart text as it was.
     */
    private void switchChartMode(int mode) {
        if (!showCharts) {
            return;
        }
        switch (mode) {
            case 1:
                spiderChart.setVisibility(View.GONE);
                spiderChart.setClickable(false);
                chartLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                listLayout.setClickable(true);
                listHint.setVisibility(View.VISIBLE);
                emptyChartText.setVisibility(View.GONE);
                break;
            case 2:
                spiderChart.setVisibility(View.VISIBLE);
                spiderChart.setClickable(true);
                chartLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
                listLayout.setClickable(false);
                listHint.setVisibility(View.GONE);
                if (chartData.get(0).size() < 3) {
                    emptyChartText.setVisibility(View.VISIBLE);
                    spiderChart.setVisibility(View.GONE);
                    chartLayout.setVisibility(View.GONE);
                    break;
                }
                break;
            case 3:
                spiderChart.setVisibility(View.GONE);
                spiderChart.setClickable(false);
                chartLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                listLayout.setClickable(false);
                listHint.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void onSubmitClicked() {
        // The dialog is shown before the listener is attached. Each click replaces the listener.
        prepareSubmitDialog();
        submitDialog.setOnSubmitListener(new SubmitDialog.OnSubmitListener() {
            @Override
            public void onSubmit(boolean isForcedAnswer) {
                // For types other than 8 and 105 the tapped row is overridden: a single record is
                // always index 0, and otherwise the top score is used. Types 8 and 105 submit the
                // tapped row, or row 0 if nothing was tapped.
                if (!"8".equals(workType) && !"105".equals(workType)) {
                    if (records.size() == 1) {
                        selectedIndex = 0;
                    } else {
                        selectedIndex = findHighestScoreIndex(records);
                    }
                }
                HomeworkRecord record = records.get(selectedIndex);
                submitRecord(record, isForcedAnswer);
                submitDialog.dismiss();
            }

            @Override
            public void cancel() {
                submitDialog.dismiss();
            }
        });
    }

    /**
     * Counts records by submit_time. Any value other than the "1970-01-01 00:00:00" placeholder,
     * including null, counts as submitted. The local list shadows the records field, which stays
     * untouched.
     */
    private void updateSubmitState() {
        if (recordDao == null) {
            recordDao = new HomeworkDao(this);
        }
        List<HomeworkRecord> records = recordDao.getHomeworkRecords(workId, MyApplication.getUserId());
        int submittedCount = 0;
        int unsubmittedCount = 0;
        if (records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                if (!"1970-01-01 00:00:00".equals(records.get(i).getSubmit_time())) {
                    submittedCount++;
                } else {
                    unsubmittedCount++;
                }
            }
        }
        if ("4".equals(status)) {
            // For status "4", the button is hidden if anything is already submitted or there are
            // no records. Otherwise it is relabelled as a late submit.
            if (submittedCount != 0 || unsubmittedCount == 0) {
                submitButton.setVisibility(View.GONE);
            } else {
                submitButton.setText("补交作业");
            }
        } else if ("3".equals(status)) {
            submitButton.setText("作业已撤销，无法提交");
            submitButton.setEnabled(false);
        } else if ("1".equals(status)) {
            submitButton.setText("数据库数据有误，无法提交");
            submitButton.setEnabled(false);
        }
        // Stores the submitted count as a string under "isSub", for example "2" when two records
        // carry real submit times.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("isSub", "" + submittedCount);
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is used in portrait only.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The screen stays on while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_homework_record);
        // The order is fixed: the views must exist before initData writes to them, and both must
        // be done before listeners are attached.
        bindViews();
        initData();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads everything each time the screen returns, for example after a practice, which
        // re-runs the sync or main-type load.
        refreshData();
        if (recordAdapter != null) {
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // cancelled first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        super.onDestroy();
    }

    public void showQualityComposition(QualityCompositionBean data) {
        // When the bean or its data is null, the dialog still opens, but with empty image and
        // target URLs.
        String imgUrl = "";
        String targetUrl = "";
        if (data != null && data.getData() != null) {
            imgUrl = data.getData().getImgMobile();
            targetUrl = data.getData().getUrlMobile();
        }
        CompetitionDialog dialog = new CompetitionDialog(this);
        dialog.showPromo(imgUrl, targetUrl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.read_over_btn:
                openReadOver();
                break;
            // The web tab highlights itself, dims the class tab and switches to mode 2.
            case R.id.score_spiderweb:
                spiderTab.setBackgroundResource(R.drawable.no_spiderweb_width_left_checked);
                classTab.setBackgroundResource(R.drawable.no_spiderweb_width_right);
                classTab.setTextColor(Color.parseColor("#708099"));
                spiderTab.setTextColor(Color.WHITE);
                switchChartMode(2);
                break;
            case R.id.submit_btn:
                onSubmitClicked();
                break;
            // The personal tab hides itself, shows the class tab and switches to the clickable
            // list in mode 1.
            case R.id.score_personal:
                spiderTab.setBackgroundResource(R.drawable.no_spiderweb_width_left);
                userTab.setVisibility(View.GONE);
                classTab.setVisibility(View.VISIBLE);
                spiderTab.setTextColor(Color.parseColor("#708099"));
                classTab.setTextColor(Color.WHITE);
                switchChartMode(1);
                break;
            // The classmate tab also uses mode 1, the clickable list, with its own background.
            case R.id.score_classmate:
                spiderTab.setBackgroundResource(R.drawable.no_spiderweb_width_left);
                classTab.setBackgroundResource(R.drawable.no_spiderweb_width_mid);
                spiderTab.setTextColor(Color.parseColor("#708099"));
                classTab.setTextColor(Color.WHITE);
                switchChartMode(1);
                break;
            default:
                break;
        }
    }
}
