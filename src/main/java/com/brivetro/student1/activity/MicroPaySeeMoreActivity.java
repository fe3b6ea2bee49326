/*
 * Static page listing VIP privileges. start opens it from any Context, the layout holds the
 * content, and the back icon closes it.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivetro.student1.R;

/**
 * "更多VIP特权": the page the micro-lecture pay prompts open to list everything VIP membership
 * includes.
 */
public class MicroPaySeeMoreActivity extends ActivityManager {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MicroPaySeeMoreActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_pay_see_more);
        findViewById(R.id.iv_see_more_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });
    }
}
