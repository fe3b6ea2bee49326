/*
 * Sorts list item clicks into normal and rapid ones by comparing each click's time with the
 * previous click's time. Normal clicks go to onDebouncedItemClick and rapid ones to onRapidClick,
 * and subclasses supply both.
 */
package com.brivetro.student1.utils;

import android.view.View;
import android.widget.AdapterView;

/**
 * 防抖动监听器
 */
public abstract class DebouncedItemClickListener implements AdapterView.OnItemClickListener {
    // 上一次点击时间
    private long lastClickTime = 0L;
    // 两次点击的最小时间间隔
    private long clickInterval = 1000L;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentClickTime = System.currentTimeMillis();
        // 判断是否属于快速点击
        if (currentClickTime - lastClickTime > clickInterval) {
            onDebouncedItemClick(parent, view, position, id); // 点击事件 1
        } else
            onRapidClick(); // 点击事件 2

        // The time is stored for rapid clicks too, so steady tapping keeps being rejected. Clicks
        // at 5000, 5800 and 6900 ms give normal, rapid (gap 800) and normal (gap 1100).
        lastClickTime = currentClickTime;
    }

    /**
     * 点击事件 2：快速点击时调用
     */
    protected abstract void onRapidClick();

    /**
     * 点击事件 1：正常点击时调用
     */
    protected abstract void onDebouncedItemClick(AdapterView<?> parent, View view, int position, long id);
}
