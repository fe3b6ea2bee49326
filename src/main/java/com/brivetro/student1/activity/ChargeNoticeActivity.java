/*
 * Shows a static charging-notice page; launch opens it from any Context, and chargeBack closes it.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.brivetro.student1.R;

/**
 * 充值须知
 */
public class ChargeNoticeActivity extends ActivityManager {


    /**
     * Starts this screen from the given context.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,ChargeNoticeActivity.class);
        context.startActivity(intent);
    }
    private void initView() {
        LinearLayout charge10 = findViewById(R.id.activity_notice_charge_10);
        LinearLayout charge30 = findViewById(R.id.activity_notice_charge_30);
        LinearLayout charge100 = findViewById(R.id.activity_notice_charge_100);
        LinearLayout charge300 = findViewById(R.id.activity_notice_charge_300);
        LinearLayout charge1000 = findViewById(R.id.activity_notice_charge_1000);
    }

    /**
     * Public with a single View parameter, the signature Android requires for a method named in a
     * layout onClick attribute; it just finishes the activity.
     */
    public void chargeBack(View view){
        finish();
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_notice);
        initView();
    }
}
