/*
 * Only inflates its layout in onCreate; it loads no data and sets no listeners.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;

import com.brivetro.student1.R;

public class MySmartPenActivity extends ActivityManager {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_smart_pen);
    }
}
