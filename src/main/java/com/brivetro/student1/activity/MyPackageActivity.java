/*
 * Menu screen whose rows open further screens. The sn info row opens SnInfoDisplayActivity with a
 * course object supplied by the launching intent, two other rows open the composition-meal and
 * identify screens, and the back icon finishes the activity. A single click handler serves all
 * four views and dispatches on view id.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ProfileCourseListBean;

public class MyPackageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled only when the sn info row is tapped, from the launching intent's extras.
     */
    private ProfileCourseListBean courseInfo;
    private ImageView backButton;
    private RelativeLayout snInfoEntry, compositionMealEntry, identifyEntry;

    private void initView() {
        snInfoEntry = (RelativeLayout) findViewById(R.id.rl_sn_info_entry);
        backButton = (ImageView) findViewById(R.id.iv_back_package);
        compositionMealEntry = (RelativeLayout) findViewById(R.id.rl_composition_meal);
        identifyEntry = (RelativeLayout) findViewById(R.id.rl_identify);

        snInfoEntry.setOnClickListener(this);
        backButton.setOnClickListener(this);
        compositionMealEntry.setOnClickListener(this);
        identifyEntry.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_sn_info_entry:
                // Read at tap time. The launching intent must carry a ProfileCourseListBean under
                // KEY_SN_COURSE: getExtras() returns null when there are no extras, and the cast
                // fails on any other type.
                courseInfo = (ProfileCourseListBean) getIntent().getExtras().get("KEY_SN_COURSE");
                SnInfoDisplayActivity.start(this, courseInfo);
                break;
            case R.id.iv_back_package:
                finish();
                break;
            case R.id.rl_composition_meal:
                CompositionMealActivity.start(this);
                break;
            case R.id.rl_identify:
                IdentifyDetailActivity.start(this);
                break;
        }
    }

    /*****************************************
     ****************** 生命周期 ******************
     ******************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_package);

        // 初始化控件
        initView();
    }
}
