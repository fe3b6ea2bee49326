/*
 * Lists course rules in a ListView from data built locally, not fetched: initData makes seven
 * CompositionCourseRuleBean rows and hands them to CourseRuleAdapter, and the back button only
 * closes the screen.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.adapter.CourseRuleAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionCourseRuleBean;

import java.util.ArrayList;
import java.util.List;

public class CompositionCourseRuleActivity extends ActivityManager {
    private List<CompositionCourseRuleBean> courseList;
    private ListView courseListView;
    private ImageView backButton;
    private CourseRuleAdapter courseAdapter;
    /**
     * Reused as a loop cursor in initData; each pass assigns a new bean, so the list holds seven
     * distinct objects.
     */
    private CompositionCourseRuleBean currentCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_rule);
        initViews();
        initData();
        setListeners();
    }



    private void initViews() {
        backButton = findViewById(R.id.back);
        courseListView = findViewById(R.id.course_listview);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CompositionCourseRuleActivity.class);
        context.startActivity(intent);
    }

    private void initData() {
         courseList=new ArrayList<>();
        // Row i uses n = i + 2, so n runs 2 to 8: the first row is "2学期" with AI "6（篇）" and expert
        // "2（篇）", the last "8学期" with "24（篇）" and "8（篇）".
        for (int i = 0; i <7; i++) {
            currentCourse=new CompositionCourseRuleBean();
            currentCourse.setCourseType((i + 2) + "学期");
            currentCourse.setCourseAI(((i + 2) * 3) + "（篇）");
            currentCourse.setCourseExpert((i + 2) + "（篇）");
            courseList.add(currentCourse);
       }
        courseAdapter=new CourseRuleAdapter(this,courseList);
        courseListView.setAdapter(courseAdapter);
    }






}
