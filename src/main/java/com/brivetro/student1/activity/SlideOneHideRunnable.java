/*
 * Runs on the UI thread three seconds after the first slide ends. It hides spellingProgress, which
 * TypewriterRunnable made visible when typing finished.
 */
package com.brivetro.student1.activity;

import android.view.View;

class SlideOneHideRunnable implements Runnable {
    final SlideOneDelayTask task;

    SlideOneHideRunnable(SlideOneDelayTask slideOneDelayTask) {
        this.task = slideOneDelayTask;
    }

    @Override
    public void run() {
        this.task.listener.typewriter.callback.activity.spellingProgress.setVisibility(View.GONE);
    }
}
