/*
 * Lists the stored practice scores for one paper. onCreate finds the views, reads the PaperId
 * extra, then showResults loads the matching rows through ReciteWordsSql.getPracticeScores. When
 * there is at least one row, it hides the empty layout and binds the rows with a SimpleAdapter.
 * With no rows, both views keep whatever visibility the layout gives them.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.ReciteWordsSql;

import java.util.List;
import java.util.Map;

//测评结果Activity
public class Speak_practiceActivity extends ActivityManager {
    private Intent intent;
    private List<Map<String, String>> records;
    private ReciteWordsSql dao;
    private ImageView backButton;
    private ListView resultList;
    private RelativeLayout emptyLayout;
    private SimpleAdapter adapter;
    private String paperId;

    private void initViews() {
        emptyLayout = findViewById(R.id.rl_no_grades);
        backButton = findViewById(R.id.iv_grade_back);

        resultList = findViewById(R.id.iv_lv_grade_record);
        LinearLayout tittle = findViewById(R.id.rl_head);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Speak_practiceActivity.this.finish();
            }
        });
    }

    private void showResults() {
        loadRecords(paperId);
        // Only a non-empty list switches the views and sets the adapter.
        if (records.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            // Keys and view ids pair by position: complete_time goes to tv_iv_list_date, score to
            // tv_iv_list_grade and ascore to iv_grade_fgx.
            adapter = new SimpleAdapter(this, records, R.layout.item_grade_list,
                    new String[]{"complete_time", "score","ascore"},
                    new int[]{R.id.tv_iv_list_date, R.id.tv_iv_list_grade,R.id.iv_grade_fgx}
            );
            resultList.setAdapter(adapter);
        }
    }

    private void loadRecords(String paperId) {
        dao = new ReciteWordsSql(this);
        records = dao.getPracticeScores(paperId);
        // Logs the whole list of row maps on every load.
        Log.i("Speak_practiceActivity", records.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_practice);
        initViews();
        intent = getIntent();
        paperId = intent.getStringExtra("PaperId");
        // paperId has to be read from the Intent before this call, because loadRecords queries
        // with it.
        showResults();
    }
}
