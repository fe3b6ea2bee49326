/*
 * Lists the user's paid recorded courses and opens a course's synopsis when it is tapped. onCreate
 * binds the views, creates the course service and loads the list, and every restart loads it
 * again. Each load replaces the adapter, and every returned course is marked with is_mark 1 before
 * it is shown.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.RecordCourseBean;
import com.brivetro.student1.utils.CourseRecordApi;
import com.brivetro.student1.utils.keyboard.DensityUtils;
import com.brivetro.student1.view.holder.InsetDividerDecoration;

import app.adapter.RecordingCourseAdapter;

import java.util.List;

public class FamousTeacherSubscribedActivity extends ActivityManager implements RecordingCourseAdapter.OnRecordingClickListener {

    private ImageView backButton;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private CourseRecordApi courseService;
    private RecordingCourseAdapter adapter;
    /**
     * Holds the activity so the anonymous callbacks can use it as a Context.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_techer_subscribed);
        context = this;
        initView();
        initData();
        setListeners();
    }

    @Override
    protected void onRestart() {
        // Reloads the list each time the user comes back to this screen, for example from a
        // synopsis screen.
        super.onRestart();
        loadSubscribedCourses();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Any non-null reply, even an empty list, shows the recycler view and hides the empty page.
     * Only a null list or an error shows the empty page, and an error also shows a toast.
     */
    private void loadSubscribedCourses() {
        courseService.getPayCourseList(new CourseRecordApi.PayCourseListCallback() {
            @Override
            public void onLoaded(List<RecordCourseBean> payCourseList) {
                if (payCourseList != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    for (int i = 0; i < payCourseList.size(); i++) {
                        // Sets is_mark to 1 on each course before the adapter reads them.
                        payCourseList.get(i).setIs_mark(1);
                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    adapter = new RecordingCourseAdapter(context, payCourseList, FamousTeacherSubscribedActivity.this);
                    // the list is reloaded on every restart, so the divider is added only once
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new InsetDividerDecoration(
                                context, 0, DensityUtils.dpToPx(context, 1.0F), Color.parseColor("#EEEEEE")
                        ));
                    }
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(layoutManager);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorMessage) {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must run after initView, since the load callbacks update the views that initView binds.
     */
    private void initData() {
        courseService = new CourseRecordApi(this);
        loadSubscribedCourses();
    }


    private void initView() {
        backButton = findViewById(R.id.recordSubscribedBack);
        recyclerView = findViewById(R.id.subscribedCourseRecycleView);
        emptyLayout = findViewById(R.id.recordSubscribedNoData);
    }

    /**
     * Opens the synopsis only for status 1 courses, passing the id and the mobile image URL. Other
     * courses show a long toast instead.
     */
    @Override
    public void onRecordingClick(RecordCourseBean course) {
        if (course.getStatus() == 1) {
            Intent intent = new Intent(this, RecordCourseSynopsisActivity.class);
            intent.putExtra("groupCourse", course.getId());
            intent.putExtra("imageUrl", course.getImage_mobile_url());
            startActivity(intent);
        } else {
            Toast.makeText(this, "该课程已下架，暂无法播放", Toast.LENGTH_LONG).show();
        }
    }
}
