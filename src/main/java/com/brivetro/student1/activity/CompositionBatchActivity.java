/*
 * Menu screen for the composition-correction service. Five clickable views share this Activity as
 * their listener, and onClick dispatches by view id either to finish or to start one of four other
 * screens.
 */
package com.brivetro.student1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivetro.student1.R;

/**
 * "名师作文批改": the composition-correction service. Its entries apply for a correction of a
 * photographed composition, open the graded examples, the correction history and the course rules.
 */
public class CompositionBatchActivity extends ActivityManager implements View.OnClickListener {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CompositionBatchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_batch);
        // Every view uses this Activity as its listener, so a new entry needs both a registration
        // here and a matching branch in onClick.
        findViewById(R.id.iv_batch_back).setOnClickListener(this);
        findViewById(R.id.rl_batch_apply).setOnClickListener(this);
        findViewById(R.id.rl_batch_examples).setOnClickListener(this);
        findViewById(R.id.rl_batch_history).setOnClickListener(this);
        findViewById(R.id.rl_batch_rule).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ids are compared in an if-else chain, and a view id with no branch does nothing.
        int id = v.getId();
        if (id == R.id.iv_batch_back) {
            finish();
        } else if (id == R.id.rl_batch_apply) {
            // This screen stays below the one it opens, so going back from there returns here.
            startActivity(new Intent(this, CompositionApplyBatchActivity.class));
        } else if (id == R.id.rl_batch_examples) {
            GradingExamplesActivity.launch(this);
        } else if (id == R.id.rl_batch_history) {
            CompositionHistoryActivity.start(this);
        } else if (id == R.id.rl_batch_rule) {
            CompositionCourseRuleActivity.launch(this);
        }
    }
}
