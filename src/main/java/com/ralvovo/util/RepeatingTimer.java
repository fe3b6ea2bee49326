/*
 * Wraps a java.util.Timer that runs one TimerTask repeatedly, with no initial delay, every period
 * milliseconds, until stop cancels both the timer and the task.
 */
package com.ralvovo.util;

import java.util.Timer;
import java.util.TimerTask;

public class RepeatingTimer {
    private TimerTask task;
    private Timer timer;
    private long period;

    public RepeatingTimer(long period, TimerTask task) {
        this.task = task;
        this.period = period;
        if (this.timer == null) {
            this.timer = new Timer();
        }
    }

    public void start() {
         // A TimerTask can be scheduled only once and a cancelled Timer rejects new tasks, so
         // start must not follow stop or a second start on the same object.
         timer.schedule(task, 0, period);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            if (task != null) {
                task.cancel();
            }
        }
    }
}
