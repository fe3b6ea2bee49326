/*
 * Counts seconds on a Timer thread and hands each tick to a Handler, so the listener runs on the
 * thread that created the timer. start schedules a message every 1000 ms beginning at once. The
 * handler reports counts 0 through limit and then stops the timer and calls onFinish.
 */
package com.brivetro.student1.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 每秒回调一次的计时器，计数超过上限后结束
 */

public class PeriodicTimer {
    private TimerListener listener = null;  //回调监听器
    public interface TimerListener {  //每次计时回调 / 计时完成
        void onLimitedTick(int count);
        void onFinish();
    }

    private TimerTask timerTask;
    private Message message;
    private Handler handler;
    private Timer timer;

    private int limit;  //计数上限
    private int count;  //已计数次数


    public PeriodicTimer(TimerListener listener) {
        this.listener = listener;
        initHandler();
    }
    @SuppressLint("HandlerLeak")
    private void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
               if(msg.what==1){
                  // Inclusive bound: start(3) reports 0, 1, 2 and 3 at about 0, 1, 2 and 3
                  // seconds, and finishes on the fifth message at about 4 seconds.
                  if(count<=limit){
                     listener.onLimitedTick(count);
                     count++;
                  }else{
                    cancelTimer();
                    listener.onFinish();
                  }

               }
            }
        };
    }

    private void scheduleTimer(){
        timerTask = new TimerTask() {
            @Override
            public void run() {
               message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        // A new Timer is needed on each start because a cancelled Timer cannot be scheduled again.
        timer.schedule(timerTask,0, 1000);
    }


    public void finish(){
        cancelTimer();
        // Calls onFinish even when no timer is running.
        listener.onFinish();
    }


    public void start(int limit){
        this.limit = limit;
        this.count = 0;
        // Cancels any earlier run first, so a second start replaces the first count and does not
        // run alongside it.
        cancelTimer();
        scheduleTimer();
    }

    public void cancelTimer(){
       if(timer!=null)
           timer.cancel();
    }


}
