/*
 * On the UI thread, it makes sectionLayout visible and starts the fourth slide on it. As
 * TypewriterRunnable wires the chain, SlideFourEndListener handles that slide's end.
 */
package com.brivetro.student1.activity;

import android.view.View;

class SlideThreeShowRunnable implements Runnable {
    final SlideThreeDelayTask task;

    SlideThreeShowRunnable(SlideThreeDelayTask slideThreeDelayTask) {
        this.task = slideThreeDelayTask;
    }

    @Override
    public void run() {
        this.task.listener.typewriter.callback.activity.sectionLayout.setVisibility(View.VISIBLE);
        this.task.listener.typewriter.callback.activity.sectionLayout.startAnimation(this.task.listener.nextSlide);
    }
}
