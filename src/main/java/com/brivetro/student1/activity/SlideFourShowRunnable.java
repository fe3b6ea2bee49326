/*
 * On the UI thread, it makes vocabularyLayout visible and starts the fifth slide on it. As
 * TypewriterRunnable wires the chain, SlideFiveEndListener handles that slide's end.
 */
package com.brivetro.student1.activity;

import android.view.View;

class SlideFourShowRunnable implements Runnable {
    final SlideFourDelayTask task;

    SlideFourShowRunnable(SlideFourDelayTask slideFourDelayTask) {
        this.task = slideFourDelayTask;
    }

    @Override
    public void run() {
        this.task.listener.typewriter.callback.activity.vocabularyLayout.setVisibility(View.VISIBLE);
        this.task.listener.typewriter.callback.activity.vocabularyLayout.startAnimation(this.task.listener.nextSlide);
    }
}
