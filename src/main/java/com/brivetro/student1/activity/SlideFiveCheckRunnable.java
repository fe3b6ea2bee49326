/*
 * Runs on the UI thread three seconds after the fifth slide ends, then launches the sixth slide.
 */
package com.brivetro.student1.activity;

import android.text.TextUtils;
import android.view.View;

class SlideFiveCheckRunnable implements Runnable {
    final SlideFiveDelayTask task;

    SlideFiveCheckRunnable(SlideFiveDelayTask slideFiveDelayTask) {
        this.task = slideFiveDelayTask;
    }

    @Override
    public void run() {
        // This is the same test VocabularyLoadCallback uses: a null detailBean, or one with an
        // empty image URL or MD5, hides both the vocabulary and grammar statistics layouts.
        if (this.task.listener.typewriter.callback.activity.detailBean == null || TextUtils.isEmpty(this.task.listener.typewriter.callback.activity.detailBean.getFileImgUrl()) || TextUtils.isEmpty(this.task.listener.typewriter.callback.activity.detailBean.getMd5())) {
            this.task.listener.typewriter.callback.activity.vocabularyLayout.setVisibility(View.GONE);
            this.task.listener.typewriter.callback.activity.grammarStatsLayout.setVisibility(View.GONE);
        }
        // The sixth slide starts whether or not those layouts were hidden.
        this.task.listener.typewriter.callback.activity.startTranslateAnimation(this.task.listener.nextSlide);
    }
}
