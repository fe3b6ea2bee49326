/*
 * Shows a time as hours, minutes and seconds in three text views, driven by one of two runnables
 * on a shared Handler. startCountdown runs a countdown that redraws every second and notifies the
 * TimerListener once it is at zero. startClock advances the static LocalDataManager.currentTime by
 * one each second, recomputes classDuration from classStartTime and draws it while
 * LiveRoomObserver.classBegun is set. stopClock ends only the clock; release removes both
 * runnables and drops the Handler, which startClock recreates.
 */
package com.daldatia.view.toolview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldatia.R;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.manage.LocalDataManager;

import skin.support.widget.SkinCompatLinearLayout;

//多控件组合View,沿袭为clock计时
public class CHTimerView extends SkinCompatLinearLayout {

    /**
     * Shared by the clock and the countdown; null after release until startClock creates a new
     * one.
     */
    private Handler handler;
    private TextView hourText, minuteText, secondText, paddingViewStart, paddingViewEnd;
    private Context context;
    private Runnable clockTask, countdownTask;
    /**
     * Seconds left in the countdown, decremented once per CountdownRunnable run.
     */
    private int remainingSeconds = 0;

    public CHTimerView(Context context) {
        this(context, null);
    }

    public CHTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every instance gets a Handler, the inflated children
     * and zeroed texts.
     */
    public CHTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler();
        //绑定根布局
        this.context = context;
        initViews();
        //初始化选项状态值
        resetTexts();
    }

    private void initViews() {
        //用于RootView的初始化
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_timer_tool, this, true);
        //绑定根布局中的TextView 方便调用
        hourText = (TextView) findViewById(R.id.ys_timer_hour);
        minuteText = (TextView) findViewById(R.id.ys_timer_min);
        secondText = (TextView) findViewById(R.id.ys_timer_second);
        //中间点位
        paddingViewStart = (TextView) findViewById(R.id.ys_timer_view1);
        paddingViewEnd = (TextView) findViewById(R.id.ys_timer_view2);
        //水平布局标识
        setGravity(Gravity.CENTER);
        setHorizontalGravity(LinearLayout.HORIZONTAL);
    }

    //TextView 状态重置
    private void resetTexts() {
        // Used at construction and by stopClock, so a stopped clock shows the zero string in all
        // three fields.
        String def = context.getString(R.string.clock_zero);
        hourText.setText(def);
        minuteText.setText(def);
        secondText.setText(def);
    }

    /**
     * @param remainTime(秒)
     */
    private void showCountdown(int remainTime) {
        // Input here is never negative, because CountdownRunnable stops at zero before drawing;
        // hours above 99 show three digits.
        String textHour = "00";
        String textMinute = "00";
        String textSecond = "00";
        // Minutes are reduced modulo 60. For example, 3725 s shows 01, 02 and 05.
        int second = remainTime % 60;
        int min = remainTime / 60;
        int hor = min / 60;
        min = min % 60;
        if (hor == 0) {
            textHour = "00";
        } else {
            if (hor >= 10) {
                textHour = "" + hor;
            } else {
                textHour = "0" + hor;
            }
        }
        if (min == 0) {
            textMinute = "00";
        } else {
            if (min >= 10) {
                textMinute = "" + min;

            } else {
                textMinute = "0" + min;
            }

        }
        if (second == 0) {
            textSecond = "00";
        } else {
            if (second >= 10) {
                textSecond = second + "";
            } else {
                textSecond = "0" + second;
            }
        }
        hourText.setText(textHour);
        minuteText.setText(textMinute);
        secondText.setText(textSecond);
    }

    /**
     * Same split applied to the shared classDuration: 4000 seconds gives 66 minutes, 1 hour, 40
     * seconds and 6 minutes, shown as 01:06:40.
     */
    private void showClock() {

        long second = LocalDataManager.classDuration;
        long min = LocalDataManager.classDuration/60;
        long hor = min / 60;
        String textHour = "00";
        String textMinute = "00";
        String textSecond = "00";
        second = LocalDataManager.classDuration - min * 60;
        min = min - 60 * hor;
        if (hor == 0) {
            textHour = "00";
        } else {
            if (hor >= 10) {
                textHour = hor + "";
            } else {
                textHour = "0" + hor;
            }
        }
        if (min == 0) {
            textMinute = "00";
        } else {
            if (min >= 10) {
                textMinute = min + "";

            } else {
                textMinute = "0" + min;
            }

        }
        if (second == 0) {
            textSecond = "00";
        } else {
            if (second >= 10) {
                textSecond = second + "";
            } else {
                textSecond = "0" + second;
            }
        }
        hourText.setText(textHour);
        minuteText.setText(textMinute);
        secondText.setText(textSecond);
    }

    //销毁数据信息
    public void release() {
        // Both runnables are removed before the Handler is dropped so neither can post again.
        if (handler != null) {
            handler.removeCallbacks(clockTask);
            handler.removeCallbacks(countdownTask);
            handler = null;
        }
        clockTask = null;
        countdownTask = null;
    }

    public void applyStyle() {
        // Enlarges the whole view threefold and recolors the digits and the two separators, which
        // also get partial alpha and side padding.
        setScaleX(3);
        setScaleY(3);


        int color = context.getResources().getColor(R.color.ys_color_gray);
        hourText.setTextColor(color);
        minuteText.setTextColor(color);
        secondText.setTextColor(color);
        paddingViewStart.setTextColor(color);
        paddingViewEnd.setTextColor(color);
        paddingViewStart.setAlpha(0.53f);
        paddingViewEnd.setAlpha(0.53f);

        int padding = (int) context.getResources().getDimension(R.dimen.dp_6);
        paddingViewStart.setPadding(padding, 0, padding, 0);
        paddingViewEnd.setPadding(padding, 0, padding, 0);
    }

    //由Handler接管UI层数据处理
    private class CountdownRunnable implements Runnable {

        /**
         * With remainingSeconds 2 the first run shows 00:00:01, the next shows 00:00:00, and the
         * third sees zero, calls onTimeUp and stops re-posting, so the listener fires one second
         * after zero is shown.
         */
        @Override
        public void run() {
            if (remainingSeconds <= 0) {
                if (listener != null) {
                    listener.onTimeUp();
                }
                return;
            }
            remainingSeconds -= 1;
            showCountdown(remainingSeconds);
            handler.postDelayed(this, 1000);//每隔一秒运行一次
        }
    }

    private class ClockTicker implements Runnable {
        public void run() {
            // Counts on the shared static time every second, even before class begins; only the
            // drawing waits for classBegun.
            LocalDataManager.currentTime += 1;
            LocalDataManager.classDuration = LocalDataManager.currentTime - LocalDataManager.classStartTime;
            if (LiveRoomObserver.classBegun) {
                showClock();
            }
            handler.postDelayed(this, 1000);
        }
    }


    /**
     * @param remainingSeconds 自动倒计时,由父层计算时间后传入,加入共享资源队列
     */
    public void startCountdown(int remainingSeconds) {

        // The pending run is removed before posting so a restart does not leave two countdown
        // chains. post runs without delay, so startCountdown(60) shows 00:00:59 at once.
        this.remainingSeconds = remainingSeconds;
        if (countdownTask == null) {
            countdownTask = new CountdownRunnable();
        }
        handler.removeCallbacks(countdownTask);
        handler.post(countdownTask);
    }

    //服务器时间
    public void startClock() {
        //加入时间队列,每秒运行一次
        if (clockTask == null) {
            // Recreates the Handler if release dropped it, and removes any pending clock run so
            // repeated starts keep a single chain.
            clockTask = new ClockTicker();
        }
        if (handler != null) {
            handler.removeCallbacks(clockTask);
            handler.post(clockTask);
        } else {
            handler = new Handler();
            handler.removeCallbacks(clockTask);
            handler.post(clockTask);
        }
    }

    /**
     * Stops only the clock; a running countdown keeps ticking on the same Handler.
     */
    public void stopClock() {
        if (handler != null) {
            handler.removeCallbacks(clockTask);
        }
        clockTask = null;
        resetTexts();
    }


    // 回调监听接口
    public interface TimerListener {
        //时间是否到
        void onTimeUp();
    }

    // 监听变量
    private TimerListener listener;

    /**
     * onTimeUp is skipped while no listener is set.
     */
    public void setListener(TimerListener listener) {
        this.listener = listener;
    }
}
