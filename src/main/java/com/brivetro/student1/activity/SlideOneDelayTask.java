/*
 * The shared Timer runs this on a background thread, so it only posts SlideOneHideRunnable to the
 * UI thread, where views may change.
 */
package com.brivetro.student1.activity;

import java.util.TimerTask;

class SlideOneDelayTask extends TimerTask {
    final SlideOneEndListener listener;

    SlideOneDelayTask(SlideOneEndListener slideOneEndListener) {
        this.listener = slideOneEndListener;
    }

    @Override
    public void run() {
        this.listener.typewriter.callback.activity.runOnUiThread(new SlideOneHideRunnable(this));
    }
}
