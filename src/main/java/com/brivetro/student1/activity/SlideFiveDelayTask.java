/*
 * The shared Timer fires this on its own background thread, so it only hands
 * SlideFiveCheckRunnable to the UI thread.
 */
package com.brivetro.student1.activity;

import java.util.TimerTask;

class SlideFiveDelayTask extends TimerTask {
    final SlideFiveEndListener listener;

    SlideFiveDelayTask(SlideFiveEndListener slideFiveEndListener) {
        this.listener = slideFiveEndListener;
    }

    @Override
    public void run() {
        this.listener.typewriter.callback.activity.runOnUiThread(new SlideFiveCheckRunnable(this));
    }
}
