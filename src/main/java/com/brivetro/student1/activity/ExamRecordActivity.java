/*
 * Shows the stored exam attempts for one paper and reopens the result screen for the selected
 * attempt. The paper id, paper type, examFlag and isSyncOrExtend come from the starting intent,
 * and the records come from the local ReciteWordsSql store. The first record is preselected, and
 * tapping a row moves the selection. Starting practice looks up the attempt's test id locally,
 * fetches the test records from the server when none is found, downloads the paper's resources,
 * and then opens ResultActivity with a mode chosen from examFlag and isSyncOrExtend. onRestart
 * reloads the list and resets the selection.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ExamRecord;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StuHttpManager;

import app.adapter.ExamRecordAdapter;
import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

public class ExamRecordActivity extends ActivityManager implements View.OnClickListener {
    private TextView startPractice;
    private ListView recordListView;
    private RelativeLayout emptyLayout;

    private List<ExamRecord> recordList;
    private ExamRecordAdapter recordAdapter;
    /**
     * Index of the highlighted record; it is 0 at start and after onRestart, matching the record
     * that setList marks as current.
     */
    private int selectedIndex;
    private String paperId;
    private String paperType;
    private String examFlag;
    private String isSyncOrExtend;

    private StuHttpManager stuHttpManager;
    private ProgressDialog progressDialog;
    /**
     * Last test_id found for the selected attempt; empty means no local test record exists yet.
     */
    private String testId = "";

    private void initData() {
        Intent intent = getIntent();
        recordList = new ArrayList<>();
        paperId = intent.getStringExtra("PaperId");
        paperType = intent.getStringExtra("PaperType");
        examFlag = intent.getStringExtra("examFlag");
        isSyncOrExtend = intent.getStringExtra("isSyncOrExtend");
        stuHttpManager = new StuHttpManager(this);

        // Views are bound here, after the extras are read, because setList needs both paperId and
        // the views.
        findViewById();
        setList();
    }

    private void findViewById() {
        ImageView imageView_back = findViewById(R.id.imageview_back);
        startPractice = findViewById(R.id.tv_startpractice);
        recordListView = findViewById(R.id.recordlist);
        emptyLayout = findViewById(R.id.empty_layout);

        imageView_back.setOnClickListener(this);
        startPractice.setOnClickListener(this);
    }

    private void setList() {
        loadRecords();
        // An empty history shows the empty layout and hides both the list and the start button, so
        // startExam cannot run without a record.
        if (recordList.size() > 0) {
            recordList.get(0).setCurrent(true);
            recordAdapter = new ExamRecordAdapter(this, recordList);
            recordListView.setAdapter(recordAdapter);
            recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    selectedIndex = position;
                    // Clears every flag before setting the tapped one, so only one row is
                    // highlighted.
                    for (int i = 0; i < recordList.size(); i++) {
                        recordList.get(i).setCurrent(false);
                    }
                    recordList.get(position).setCurrent(true);
                    if (recordAdapter != null) {
                        recordAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recordListView.setVisibility(View.GONE);
            startPractice.setVisibility(View.GONE);
        }
    }

    private void loadRecords() {
        ReciteWordsSql sql = new ReciteWordsSql(this);
        // Replaces the list built in initData with this paper's records, so each setList call
        // works on freshly read data.
        recordList = sql.getExamRecords(paperId);
    }

    private void startExam() {
        testId = "";
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        // Matches either the attempt's local id or its server id. With local id 7 and server id
        // 12, any row whose practice_record_localid is 7 or whose practice_record_id is 12 counts.
        Cursor cursor = db.rawQuery("select distinct test_id from ts_test_record where practice_record_localid = " + recordList.get(selectedIndex).getLocalId() + " or practice_record_id = " + recordList.get(selectedIndex).getId(), null);
        if (cursor.moveToFirst()) {
            // When several rows match, the loop leaves the last row's test_id in testId.
            do {
                testId = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        String configId = recordList.get(selectedIndex).getConfig();
        // With no local test, the records are first fetched from the server. The dialog covers
        // that request and is dismissed on both success and error.
        if (TextUtils.isEmpty(testId)) {
            progressDialog = StringUtils.showProgressDialog(this, "请稍等", "数据加载中!");
            stuHttpManager.getTestsRecordByPracticeIds(new String[]{recordList.get(selectedIndex).getId() + ""}, new StuHttpManager.ErrorActionCallback() {
                @Override
                public void onError(int errorCode, String msg) {
                    StringUtils.dismissDialog(progressDialog);
                    StringUtils.showToast(ExamRecordActivity.this, msg);
                }

                @Override
                public void onSuccess() {
                    StringUtils.dismissDialog(progressDialog);
                    checkAndOpenResult(configId);
                }
            });
        } else {
            checkAndOpenResult(configId);
        }

    }

    private void checkAndOpenResult(final String configId) {
        ResourceDownloader resourceDownloader = new ResourceDownloader(this);
        // Downloads resource type 3 for this paper before the result opens. The result screen
        // opens only when the inherited isActive flag is false; a failure shows the error instead.
        resourceDownloader.downloadStubByIdAndName(3, paperId, new SimpleCallback() {
            @Override
            public void onComplete() {
                if (!isActive) {
                    openResult();
                }
            }

            @Override
            public void onFail(String error) {
                StringUtils.showToast(ExamRecordActivity.this, error);
            }
        });
    }

    private void openResult() {
        // writtenImitate gives 0 with 1 for synchronization or 2 for extend, speakImitate gives 1
        // with 4 or 5, and testUnit gives the parsed paperType with 9. Any other combination opens
        // nothing.
        if (examFlag.equals("writtenImitate")) {
            if (isSyncOrExtend.equals("synchronization")) {
                ResultActivity.startActivityForKCSJForRecord(this, paperId, 0, 1, recordList.get(selectedIndex).getId() + "", recordList.get(selectedIndex).getLocalId() + "", null, null, "", 0, 0, 0);
            } else if (isSyncOrExtend.equals("extend")) {
                ResultActivity.startActivityForKCSJForRecord(this, paperId, 0, 2, recordList.get(selectedIndex).getId() + "", recordList.get(selectedIndex).getLocalId() + "", null, null, "", 0, 0, 0);
            }
        } else if (examFlag.equals("speakImitate")) {
            if (isSyncOrExtend.equals("synchronization")) {
                ResultActivity.startActivityForKCSJForRecord(this, paperId, 1, 4, recordList.get(selectedIndex).getId() + "", recordList.get(selectedIndex).getLocalId() + "", null, null, "", 0, 0, 0);
            } else if (isSyncOrExtend.equals("extend")) {
                ResultActivity.startActivityForKCSJForRecord(this, paperId, 1, 5, recordList.get(selectedIndex).getId() + "", recordList.get(selectedIndex).getLocalId() + "", null, null, "", 0, 0, 0);
            }
        } else if (examFlag.equals("testUnit")) {
            // paperType must be a numeric string here, or Integer.parseInt throws.
            ResultActivity.startActivityForKCSJForRecord(this, paperId, Integer.parseInt (paperType), 9, recordList.get(selectedIndex).getId() + "", recordList.get(selectedIndex).getLocalId() + "", null, null, "", 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                finish();
                break;
            case R.id.tv_startpractice:
                startExam();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_recored);
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to this screen, the list is rebuilt from the store and the first record is
        // selected again.
        selectedIndex = 0;
        setList();
    }
}
