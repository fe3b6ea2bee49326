/*
 * Classifies each click by the time since the previous one: more than one second apart runs
 * onValidClick, otherwise onRapidClick.
 */
package com.brivetro.student1.utils;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    protected abstract void onValidClick();

    protected abstract void onRapidClick();

    private long lastClickTime;
    private long intervalMillis = 1000;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > intervalMillis) {
            onValidClick();
        } else {
            onRapidClick();
        }
        // Updated on rapid clicks too, so steady fast tapping keeps being treated as rapid.
        lastClickTime = currentTimeMillis;
    }
}
