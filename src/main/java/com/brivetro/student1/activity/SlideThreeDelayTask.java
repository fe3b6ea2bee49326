/*
 * Fired on the shared Timer's thread three seconds after the third slide ends, it only forwards
 * SlideThreeShowRunnable to the UI thread.
 */
package com.brivetro.student1.activity;

import java.util.TimerTask;

class SlideThreeDelayTask extends TimerTask {
    final SlideThreeEndListener listener;

    SlideThreeDelayTask(SlideThreeEndListener slideThreeEndListener) {
        this.listener = slideThreeEndListener;
    }

    @Override
    public void run() {
        this.listener.typewriter.callback.activity.runOnUiThread(new SlideThreeShowRunnable(this));
    }
}
