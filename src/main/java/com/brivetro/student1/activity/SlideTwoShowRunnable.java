/*
 * On the UI thread, it starts the third slide on relatedLayout, makes that layout visible and also
 * reveals scrollDownButton. As TypewriterRunnable wires the chain, SlideThreeEndListener handles
 * that slide's end.
 */
package com.brivetro.student1.activity;

import android.view.View;

class SlideTwoShowRunnable implements Runnable {
    final SlideTwoDelayTask task;

    SlideTwoShowRunnable(SlideTwoDelayTask slideTwoDelayTask) {
        this.task = slideTwoDelayTask;
    }

    @Override
    public void run() {
        this.task.listener.typewriter.callback.activity.relatedLayout.startAnimation(this.task.listener.nextSlide);
        this.task.listener.typewriter.callback.activity.relatedLayout.setVisibility(View.VISIBLE);
        this.task.listener.typewriter.callback.activity.scrollDownButton.setVisibility(View.VISIBLE);
    }
}
