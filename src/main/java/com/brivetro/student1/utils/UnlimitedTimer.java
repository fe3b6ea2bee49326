/*
 * Counts whole seconds from start() with no upper limit, using a java.util.Timer that fires every
 * second on its own thread and posts a message to a Handler. onTick and the counter update
 * therefore run on the thread that created this object.
 */
package com.brivetro.student1.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 计时器(无期限)
 */
public class UnlimitedTimer {
    private final String tag = "Timer_UnlimitedTime.Class";
    private TickListener listener = null;

    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;
    private Message message;
    private int elapsedSeconds;

    public interface TickListener {
        void onTick(int elapsedSeconds); // 回调当前已用秒数
    }

    public UnlimitedTimer(TickListener listener) {
        this.listener = listener;
        this.elapsedSeconds = 0;
        initHandler();
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler binds to the Looper of the constructing thread, so the timer
        // must be created on a thread that has one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The tick reports the value before incrementing: ticks at 0 s, 1 s and 2 s report
                // 0, 1 and 2 and leave elapsedSeconds at 3.
                listener.onTick(elapsedSeconds);
                elapsedSeconds++;
            }
        };
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void scheduleTimer() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // A cancelled Timer cannot schedule again, so each start builds a fresh one. Delay 0 makes
        // the first tick immediate.
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
    }

    public int stopAndGetElapsed() {
        cancelTimer();
        return elapsedSeconds;
    }

    public int getElapsed() {
        return elapsedSeconds;
    }

    public void start() {
        elapsedSeconds = 0;
        cancelTimer();
        scheduleTimer();
    }
}
