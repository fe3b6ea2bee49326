/*
 * Hosts a paged paper list in a fragment, reusing the education-quality layout with just a back
 * button. init places a PagedPaperListFragment into framelayout_content with fixed string
 * arguments, and launch lets other screens open it in one call.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.student1.R;
import com.brivetro.student1.fragment.PagedPaperListFragment;

public class EducationQualityQHActivity extends ActivityManager {

    private ImageView backButton;
    private PagedPaperListFragment paperListFragment;
    private Bundle paperArgs;

    private void findViewById() {
        backButton = (ImageView) findViewById(R.id.imageview_back);
    }

    private void setListener() {
        //点击监听
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EducationQualityQHActivity.this.finish();
            }
        });
    }

    //开始页面
    private void init() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        paperListFragment = new PagedPaperListFragment();
        // These arguments are attached before the commit so the fragment has them when it is
        // created: type "0", mode "0", an empty grades string and is_nation_ky "1".
        paperArgs = new Bundle();
        paperArgs.putString("type", "0");
        paperArgs.putString("mode", "0");
        paperArgs.putString("grades", "");
        paperArgs.putString("is_nation_ky", "1");

        paperListFragment.setArguments(paperArgs);
        if (paperListFragment != null) {
            transaction.replace(R.id.framelayout_content, paperListFragment);
        }
        // replace removes whatever fragment already sits in the container, and commit schedules
        // the change rather than running it immediately.
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_quality);

        //界面初始化
        findViewById();
        init();
        setListener();
    }

    /**
     * Static entry point. No extras are passed, so the fragment's arguments are the same on every
     * launch.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, EducationQualityQHActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
