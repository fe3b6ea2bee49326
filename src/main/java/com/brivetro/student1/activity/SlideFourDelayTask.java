/*
 * Fired on the shared Timer's thread three seconds after the fourth slide ends, it only forwards
 * SlideFourShowRunnable to the UI thread.
 */
package com.brivetro.student1.activity;

import java.util.TimerTask;

class SlideFourDelayTask extends TimerTask {
    final SlideFourEndListener listener;

    SlideFourDelayTask(SlideFourEndListener slideFourEndListener) {
        this.listener = slideFourEndListener;
    }

    @Override
    public void run() {
        this.listener.typewriter.callback.activity.runOnUiThread(new SlideFourShowRunnable(this));
    }
}
