/*
 * Shows a list of works above a strip of score, grade, date and mastery texts. onCreate binds
 * views and registers the layout's empty view, then picks 0 or 1 at random. On 0 it fills nine
 * identical Work entries and attaches a WorkListAdapter; on 1 it leaves the list without an
 * adapter, so the empty layout shows. Tapping an item fills the strip with values derived from its
 * position. The back button finishes, and the join button only shows a toast.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.Work;

import app.adapter.WorkListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyWorkActivity extends ActivityManager implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ListView workList;
    private WorkListAdapter adapter;
    private List<Work> works;
    private ImageView backButton;
    private RelativeLayout emptyView;
    private TextView joinClassButton;
    private TextView scoreText;
    private TextView gradeText;
    private TextView dateText;
    private TextView masteryText;

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.back_my_work_button);
        joinClassButton = (TextView) findViewById(R.id.join_class_button);
        workList = (ListView) findViewById(R.id.work_list);
        emptyView = (RelativeLayout) findViewById(R.id.empty_layout);
        scoreText = (TextView) findViewById(R.id.data_score_text);
        gradeText = (TextView) findViewById(R.id.data_grade_text);
        dateText = (TextView) findViewById(R.id.data_date_text);
        masteryText = (TextView) findViewById(R.id.data_mastery_text);
        // A list with no adapter counts as empty, so this view is what appears in the random
        // branch that skips setupAdapter.
        workList.setEmptyView(emptyView);
    }

    private void loadMockWorks() {
        works = new ArrayList<>();
        // Adds exactly nine entries, all with the same state, title and content text.
        for (int i=0; i<9; i++) {
            Work work = new Work();
            work.setState("[已截止]");
            work.setTitle("第二次作业");
            work.setContent("共20题，预计20分钟，截止：2016/07/20");
            works.add(work);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        joinClassButton.setOnClickListener(this);
        workList.setOnItemClickListener(this);
    }

    private void setupAdapter() {
        // The adapter also receives the list view, and works must already be filled before this
        // call.
        adapter = new WorkListAdapter(this, works,workList);
        workList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_my_work_button:
                finish();
                break;
            case R.id.join_class_button:
                Toast.makeText(this, "加入班级", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        bindViews();
        Random random = new Random();
        // nextInt(2) yields 0 or 1 with equal odds, so about half of launches show the list.
        int unlimit = random.nextInt(2);
        if (unlimit == 0) {
            loadMockWorks();
            setupAdapter();
        }

        // Listeners are bound in both branches, but item clicks can only happen when the adapter
        // exists.
        bindListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Values depend only on the tapped position: position 3 gives 30 for score and grade, day
        // 3 in the date and 30% mastery.
        scoreText.setText(position * 10 + "分");
        gradeText.setText(position * 10 + "分");
        dateText.setText("2016/7/" + position);
        masteryText.setText("掌握" + position * 10 + "%");
    }
}
