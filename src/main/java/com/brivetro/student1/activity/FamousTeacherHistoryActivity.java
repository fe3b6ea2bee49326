/*
 * Hosts a CourseRecordListFragment in fragmentFrameLayout, with a back button that closes the
 * screen.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.ContentFrameLayout;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.student1.R;
import com.brivetro.student1.fragment.CourseRecordListFragment;

public class FamousTeacherHistoryActivity extends ActivityManager {

    private ImageView backButton;
    private ContentFrameLayout fragmentContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_techer_history);
        initView();
        setListeners();
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, so adding another would stack a second copy on top of
        // it.
        if (fragmentContainer!=null && savedInstanceState == null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragmentFrameLayout, CourseRecordListFragment.newInstance(1));
            transaction.commit();
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        backButton = findViewById(R.id.recordHistoryBack);
        fragmentContainer = findViewById(R.id.fragmentFrameLayout);
    }
}
