/*
 * Runs on the shared Timer's thread three seconds after the second slide ends and only hands
 * SlideTwoShowRunnable to the UI thread.
 */
package com.brivetro.student1.activity;

import java.util.TimerTask;

class SlideTwoDelayTask extends TimerTask {
    final SlideTwoEndListener listener;

    SlideTwoDelayTask(SlideTwoEndListener slideTwoEndListener) {
        this.listener = slideTwoEndListener;
    }

    @Override
    public void run() {
        this.listener.typewriter.callback.activity.runOnUiThread(new SlideTwoShowRunnable(this));
    }
}
