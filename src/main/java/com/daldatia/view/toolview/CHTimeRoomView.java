/*
 * A shared room countdown timer whose minutes and seconds are edited with arrow buttons and whose
 * state is exchanged with other participants as CHRoomInterface "timer" messages. The confirm,
 * start/stop and reset buttons publish a JSON timer message through the sendX methods without
 * touching the running countdown. The local countdown and its layouts change when restoreTimer
 * receives a timer state: it subtracts the delay since the given server time and then starts,
 * resumes or pauses the ticker. startCountdown posts a CountdownTicker each second until zero,
 * which plays a sound and shows the time-up layout; stopCountdown clears the ticker, the Handler
 * and remainingSeconds.
 */
package com.daldatia.view.toolview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.animation.SoundPlayer;
import com.ralvovo.role.BroadcastTarget;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.widget.SkinCompatRelativeLayout;

/**
 * CHTimer 多控件组合的倒计时View
 */

public class CHTimeRoomView extends SkinCompatRelativeLayout implements View.OnClickListener {

    private CheckBox arrowTopMinutes, arrowBottomMinutes, arrowTopSeconds, arrowBottomSeconds;
    private TextView minutesText, secondsText;
    private LinearLayout resetStartStopLayout, timerEndLayout;
    private CheckBox resetCheckBox, startStopCheckBox;
    private ImageView closeButton;
    private TextView sureText;
    private RelativeLayout timeLayout;
    /**
     * Posts the one-second ticks. stopCountdown sets it to null and startCountdown recreates it,
     * and countdownTask is only assigned after a handler exists, so a non-null countdownTask
     * always comes with a non-null handler.
     */
    private Handler handler = new Handler();

    /**
     * isRunning decides whether a tick may decrement; isTicking is set when a tick is posted and
     * cleared by stopCountdown and at the start of restoreTimer, which posts its resume tick only
     * while it is false.
     */
    private boolean isRunning = false, isTicking = false;
    /**
     * Flipped by the start/stop button and published as isStatus; restoreTimer treats a true
     * status as a running countdown.
     */
    private boolean isStartState = true;
    /**
     * Seconds left in the local countdown; 0 means there is none, which makes the reset button
     * open edit mode instead of publishing the default time.
     */
    private int remainingSeconds;
    /**
     * Set from the edited fields in sendStartTimer or passed into restoreTimer; while it is 0,
     * sendDefaultTime and sendRemainingTime publish nothing.
     */
    private int defaultSeconds;//默认倒计时
    private Runnable countdownTask;

    /**
     * Kept so the ticker and restoreTimer can hand it to SoundPlayer when time runs out.
     */
    private Context context;

    public CHTimeRoomView(Context context) {
        super(context);
        initView(context);
    }

    public CHTimeRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CHTimeRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each run decrements once and re-posts itself. From 1 second it shows 00:00, re-posts, then
     * sees zero, plays the sound and calls showTimeUpState, whose stopCountdown removes that
     * pending post. A run that starts at 0 goes straight to the time-up branch.
     */
    private class CountdownTicker implements Runnable {

        public void run() {
            if (remainingSeconds > 0 && isRunning) {
                //每次减去一秒
                remainingSeconds = remainingSeconds - 1;
                setShowTimeNun(remainingSeconds);
                handler.postDelayed(this, 1000);
            }
            if (remainingSeconds == 0) {
                SoundPlayer.getInstance().playTimerSound(context);
                showTimeUpState();
            }
        }
    }

    private void bindClickListeners() {
        arrowTopMinutes.setOnClickListener(this);
        arrowBottomMinutes.setOnClickListener(this);
        arrowTopSeconds.setOnClickListener(this);
        arrowBottomSeconds.setOnClickListener(this);
        resetCheckBox.setOnClickListener(this);
        startStopCheckBox.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sureText.setOnClickListener(this);
    }

    /**
     * Arrow clicks only edit the displayed text; the other buttons publish a timer message, and
     * close also stops the local countdown and deletes the shared "timer" message for everyone.
     */
    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.iv_timer_close) {
            stopCountdown();
            CHRoomInterface.getInstance().delMsg("timer", "timer", BroadcastTarget.__all.name(), "");
        } else if (viewId == R.id.cb_arrow_top_miuntes) {
            incrementMinutes(minutesText, minutesText.getText().toString().trim());
        } else if (viewId == R.id.cb_arrow_bot_miuntes) {
            decrementMinutes(minutesText, minutesText.getText().toString().trim());
        } else if (viewId == R.id.cb_arrow_top_seconds) {
            incrementSeconds(secondsText, secondsText.getText().toString().trim());
        } else if (viewId == R.id.cb_arrow_bot_seconds) {
            decrementSeconds(secondsText, secondsText.getText().toString().trim());
        } else if (viewId == R.id.cb_timer_reset) {
            //进入时间编辑模式
            if (remainingSeconds > 0) {
                // A countdown exists, so the stored default time is republished as a restart with
                // the current start/stop state.
                sendDefaultTime(isStartState, true, true);
            } else {
                // No countdown, for example after time-up, since stopCountdown zeroes
                // remainingSeconds: preload 300 seconds (05:00), show the arrows, the time and the
                // confirm text, and hide the end and reset/start layouts.
                remainingSeconds = 300;
                setShowTimeNun(remainingSeconds);
                setVisibilityArrow(View.VISIBLE);
                timerEndLayout.setVisibility(View.GONE);
                resetStartStopLayout.setVisibility(View.GONE);
                timeLayout.setVisibility(View.VISIBLE);
                sureText.setVisibility(View.VISIBLE);
                startStopCheckBox.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.cb_timer_start_or_stop) {
            // The flag is flipped before sending, so the message carries the new state, with the
            // current remainingSeconds and isRestart false.
            isStartState = !isStartState;
            sendRemainingTime(isStartState, false, true);
        } else if (viewId == R.id.tv_timer_sure) {
            // Confirm takes the edited minutes and seconds as a new running countdown, restarted
            // and shown.
            sendStartTimer(true, true, true);
        }
    }

    /**
     * Removing the view stops the countdown so no tick keeps running on the Handler afterwards.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountdown();
    }

    //分钟增加逻辑处理
    private void incrementMinutes(TextView textView, String minuetsStr) {
        // Parses the shown minutes, which must be a plain integer or Integer.parseInt throws, adds
        // one and pads below 10: "09" becomes "10", "03" becomes "04", and "99" becomes 100, which
        // wraps to "00".
        if (textView != null) {
            int min = Integer.parseInt(minuetsStr);
            String maxMinuets = "00";
            min = min + 1;
            if (min < 10) {

                if (min == 100) {
                    textView.setText(maxMinuets);
                } else {
                    maxMinuets = "0" + min;
                    textView.setText(maxMinuets);
                }

            } else {

                if (min == 100) {
                    textView.setText(maxMinuets);
                } else {
                    Integer minutesTemp = min;
                    textView.setText(String.valueOf(minutesTemp));
                }

            }
        }
    }

    //分钟减少逻辑处理
    private void decrementMinutes(TextView textView, String minuetsStr) {
        // Subtracts one from the shown minutes and pads below 10: "10" becomes "09", and "00"
        // becomes -1, which wraps to "99".
        if (textView != null) {
            int min = Integer.parseInt(minuetsStr);
            min = min - 1;
            if (min < 10) {
                if (min == -1) {
                    String maxMinuets = "99";
                    textView.setText(maxMinuets);
                } else {
                    String minutesTemp = "0" + min;
                    textView.setText(String.valueOf(minutesTemp));
                }
            } else {
                if (min == -1) {
                    min = 99;
                    textView.setText(String.valueOf(min));
                } else {
                    textView.setText(String.valueOf(min));
                }
            }
        }
    }

    //秒钟增加方法
    private void incrementSeconds(TextView textView, String secondsStr) {
        // Adds one to the shown seconds: "08" becomes "09", and "59" becomes 60, which wraps to
        // "00" without carrying into the minutes field.
        if (textView != null) {
            int sce = Integer.parseInt(secondsStr);
            String maxSeconds = "00";
            sce = sce + 1;
            if (sce < 10) {
                if (sce == 60) {
                    textView.setText(maxSeconds);
                } else {
                    maxSeconds = "0" + sce;
                    textView.setText(maxSeconds);
                }
            } else {
                if (sce == 60) {
                    textView.setText(maxSeconds);
                } else {
                    Integer s = sce;
                    textView.setText(String.valueOf(s));
                }
            }
        }
    }

    //秒钟减少逻辑处理
    private void decrementSeconds(TextView textView, String seconds) {
        // Subtracts one from the shown seconds: "10" becomes "09", and "00" wraps to "59" without
        // borrowing from the minutes field.
        if (textView != null) {
            int data = Integer.parseInt(seconds);
            data = data - 1;
            if (data < 10) {
                if (data == -1) {
                    String wrapped = "59";
                    textView.setText(wrapped);
                } else {
                    String secondstemp = "0" + data;
                    textView.setText(String.valueOf(secondstemp));
                }
            } else {
                if (data == -1) {
                    data = 59;
                    textView.setText(String.valueOf(data));
                } else {
                    textView.setText(String.valueOf(data));
                }
            }
        }
    }

    //更新UI层显示的时间逻辑(TextView层逻辑结构)
    private void setShowTimeNun(int remainingSeconds) {
        // Writes both halves of splitTimeStrings straight into the text views; the returned array
        // is shared, so it is used before any other call can overwrite it.
        String[] timeStrings = splitTimeStrings(remainingSeconds);

        if (minutesText != null) {
            minutesText.setText(timeStrings[0]);
        }
        if (secondsText != null) {
            secondsText.setText(timeStrings[1]);
        }
    }

    /**
     * Looks up every child of the inflated layout; all of them must exist before
     * bindClickListeners and the state methods run.
     */
    private void findViews(View v) {
        //调节加减布局
        arrowTopMinutes = (CheckBox) v.findViewById(R.id.cb_arrow_top_miuntes);
        arrowBottomMinutes = (CheckBox) v.findViewById(R.id.cb_arrow_bot_miuntes);
        arrowTopSeconds = (CheckBox) v.findViewById(R.id.cb_arrow_top_seconds);
        arrowBottomSeconds = (CheckBox) v.findViewById(R.id.cb_arrow_bot_seconds);
        minutesText = (TextView) v.findViewById(R.id.tv_time_minutes);
        secondsText = (TextView) v.findViewById(R.id.tv_time_seconds);
        //暂停开始布局
        resetCheckBox = (CheckBox) v.findViewById(R.id.cb_timer_reset);
        startStopCheckBox = (CheckBox) v.findViewById(R.id.cb_timer_start_or_stop);
        resetStartStopLayout = (LinearLayout) v.findViewById(R.id.ll_reset_start_stop);
        //结束的关闭布局
        timerEndLayout = (LinearLayout) v.findViewById(R.id.ll_timer_end);
        closeButton = (ImageView) v.findViewById(R.id.iv_timer_close);

        timeLayout = (RelativeLayout) v.findViewById(R.id.rl_time);
        // Uses this view's lookup instead of v, which finds the same child because inflating with
        // attachToRoot true returns this view as v.
        sureText = (TextView) findViewById(R.id.tv_timer_sure);
    }

    /**
     * Inflates the layout into this view, resolves children and wires clicks; the three-argument
     * constructor does not call it.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_timer_room_item, this, true);
        findViews(v);
        bindClickListeners();
    }

    //=========timer自动倒计时的交互调用方法如下=================================================================

    // 动态显示隐藏加减箭头
    private void setVisibilityArrow(int visibility) {
        arrowTopMinutes.setVisibility(visibility);
        arrowBottomMinutes.setVisibility(visibility);
        arrowTopSeconds.setVisibility(visibility);
        arrowBottomSeconds.setVisibility(visibility);
    }

    /**
     * Switches to the end layout. Role 0 gets the reset/start-stop row with start/stop hidden, so
     * only reset is offered; role 2 gets no controls.
     */
    private void showTimeUpState() {
        timeLayout.setVisibility(View.GONE);
        timerEndLayout.setVisibility(View.VISIBLE);

        RoomUser user = CHRoomInterface.getInstance().getMySelf();
        if (user != null) {
            //老师才显示
            if (user.role == 0) {
                resetStartStopLayout.setVisibility(View.VISIBLE);
                startStopCheckBox.setVisibility(View.GONE);
            }
            //学生直接关闭
            if (user.role == 2) {
                resetStartStopLayout.setVisibility(View.GONE);
            }

        }
        // Zeroing remainingSeconds here makes the next reset click open edit mode at 05:00.
        stopCountdown();
    }

    /**
     * Shows the time read-only: arrows and confirm hidden, time layout shown, end layout hidden,
     * and for students the close button hidden.
     */
    public void showEditState() {
        setVisibilityArrow(GONE);
        if (CHRoomInterface.getInstance().getMySelf().role == RoomUser.ROLE_TYPE_STUDENT) {
            closeButton.setVisibility(GONE);
        }
        sureText.setVisibility(GONE);
        timeLayout.setVisibility(VISIBLE);
        timerEndLayout.setVisibility(GONE);
    }

    /**
     * Shows the reset and start/stop row and hides the editing arrows and the confirm text.
     */
    public void showResetState() {
        sureText.setVisibility(GONE);
        resetStartStopLayout.setVisibility(VISIBLE);
        setVisibilityArrow(GONE);
    }

    /**
     * Pads only 0 to 9: 7 gives "07", 42 gives "42", 125 gives "125", and -3 gives "-3".
     */
    public static String formatTwoDigits(int value) {
        if (value >= 0 && value < 10) {
            return "0" + value;
        } else {
            return value + "";
        }
    }

    /**
     * Reused by every splitTimeStrings call, so a returned array is overwritten by the next call.
     */
    String[] timeStrings = new String[2];

    /**
     * Hours are folded back into minutes, so the result is always minutes and seconds. 125 gives
     * "02" and "05"; 3725 gives h 1, m 2, s 5, shown as "62" and "05"; zero or negative gives "00"
     * and "00".
     */
    public String[] splitTimeStrings(int showTime) {
        timeStrings[0] = "00";
        timeStrings[1] = "00";
        int m = 0, s = 0, h = 0;
        if (showTime > 0) {
            m = showTime / 60;
            //小于六十分钟
            if (m < 60) {
                s = showTime % 60;
            } else {
                h = m / 60;
                m = m % 60;
                s = showTime - (h * 3600) - m * 60;
            }
        }
        timeStrings[0] = formatTwoDigits(h * 60 + m);
        timeStrings[1] = formatTwoDigits(s);
        return timeStrings;
    }

    /**
     * timer 消息传递
     */
    /**
     * 设置开始刷新计时器
     */
    public void sendStartTimer(boolean isStatus, boolean isRestart, boolean isShow) {
        // The shown minutes and seconds become the default, for example "05" and "30" give 330; at
        // 0 nothing is hidden or published.
        defaultSeconds = Integer.parseInt(minutesText.getText().toString().trim()) * 60 + Integer.parseInt(secondsText.getText().toString().trim());
        if (defaultSeconds == 0) { // 不可点击
            return;
        }
        setVisibilityArrow(GONE);

        // time and defaultTime both carry the new duration; a JSONException is only printed and
        // the message is still published.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isStatus", isStatus);
            jsonObject.put("time", defaultSeconds);
            jsonObject.put("isRestart", isRestart);
            jsonObject.put("isShow", isShow);
            jsonObject.put("defaultTime", defaultSeconds);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        CHRoomInterface.getInstance().pubMsg("timer", "timer", BroadcastTarget.__all.name(), jsonObject.toString(), true, "ClassBegin", null);
    }


    /**
     * 重新设置时间
     */
    public void sendDefaultTime(boolean isStatus, boolean isRestart, boolean isShow) {
        // Republishes the last default duration as both time and defaultTime, reading nothing from
        // the text fields.
        if (defaultSeconds == 0) { // 不可点击
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isStatus", isStatus);
            jsonObject.put("time", defaultSeconds);
            jsonObject.put("isRestart", isRestart);
            jsonObject.put("isShow", isShow);
            jsonObject.put("defaultTime", defaultSeconds);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        CHRoomInterface.getInstance().pubMsg("timer", "timer", BroadcastTarget.__all.name(), jsonObject.toString(), true, "ClassBegin", null);
    }

    /**
     * 根据当前状态,计入时间并播放
     */
    public void sendRemainingTime(boolean isStatus, boolean isRestart, boolean isShow) {
        // Publishes the current remainingSeconds as time, with the last default kept as
        // defaultTime.
        if (defaultSeconds == 0) { // 不可点击
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isStatus", isStatus);
            jsonObject.put("time", remainingSeconds);
            jsonObject.put("isRestart", isRestart);
            jsonObject.put("isShow", isShow);
            jsonObject.put("defaultTime", defaultSeconds);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        CHRoomInterface.getInstance().pubMsg("timer", "timer", BroadcastTarget.__all.name(), jsonObject.toString(), true, "ClassBegin", null);
    }

    /**
     * Applies a received timer state, where remainingSeconds is the count at currentServerTime,
     * given in epoch seconds. The default is stored even when the local user is unknown and the
     * method returns early.
     */
    public void restoreTimer(int remainingSeconds, boolean status, boolean restart, long currentServerTime, boolean show, int defaultSeconds) {
        this.defaultSeconds = defaultSeconds;
        //显示的时间秒
        int showTime = remainingSeconds - (System.currentTimeMillis() / 1000 - currentServerTime > 0 ? (int) (System.currentTimeMillis() / 1000 - currentServerTime) : 0);
        // The clamp comes after showTime has been computed, so it affects only the stored and
        // paused values.
        if (remainingSeconds <= 0) {
            remainingSeconds = 0;
        }
        RoomUser user = CHRoomInterface.getInstance().getMySelf();
        if (user == null) {
            return;
        }
        // On restart the field takes the sent value while the display takes the delay-adjusted
        // one; role 0 gets the reset controls, and a student receiving 0 sees the end layout with
        // no controls.
        if (restart) {
            this.remainingSeconds = remainingSeconds;
            setShowTimeNun(showTime);
            if (user.role == 0) {
                showResetState();
            } else if (user.role == 2) {  //学生进入
                //如果时间为0切时间停止,进入结束时间状态
                if (this.remainingSeconds == 0) {
                    timeLayout.setVisibility(GONE);
                    timerEndLayout.setVisibility(VISIBLE);
                    resetStartStopLayout.setVisibility(GONE);
                }
            }
        }
        isTicking = false;
        // Running state: role 0 and hidden users get the stop icon and the reset row; an adjusted
        // time of zero or less ends the countdown right away.
        if (status) { //老师点击开始计时被触发或老师进入触发
            if (user.role == 0 || user.role == RoomUser.ROLE_TYPE_HIDDEN) {
                //将开始暂停播放键设为启动
                startStopCheckBox.setBackgroundResource(R.drawable.selector_time_stop);
                showResetState();
            }


            if (showTime <= 0) {
                this.remainingSeconds = 0;
                SoundPlayer.getInstance().playTimerSound(context);
                showTimeUpState();
                return;
            }
            // startCountdown acts only when no ticker exists and none is running, so a fresh
            // countdown starts here and the ticker's flags are set.
            startCountdown(showTime);
            //标识当前处于刷新计时状态

            this.isRunning = true;

            // On resume after a pause the ticker still exists, so startCountdown did nothing and
            // this post continues from the current remainingSeconds field.
            if (countdownTask != null && !restart && !isTicking) {
                handler.postDelayed(countdownTask, 1000);
                isTicking = true;
            }
            return;
        } else {  //老师点击暂停被调用
            // Paused state: role 0 and hidden users get the start icon, and the stored count and
            // reset row are updated only when the sent count is below the default.
            if (user.role == 0 || user.role == RoomUser.ROLE_TYPE_HIDDEN) {
                //将开始暂停播放键设为暂停
                startStopCheckBox.setBackgroundResource(R.mipmap.icon_timer_start);
                if (remainingSeconds < defaultSeconds) {
                    this.remainingSeconds = remainingSeconds;
                    showResetState();
                }
            }

            // The paused display uses the sent count without the delay adjustment, so time spent
            // paused does not run off.
            this.isRunning = false;
            //更新显示时间为父层传入
            setShowTimeNun(remainingSeconds);
            // Removing the pending tick freezes the count; the ticker object is kept so a later
            // running state can resume it.
            if (countdownTask != null) handler.removeCallbacks(countdownTask);

            return;
        }
    }

    /**
     * Ignored for a non-positive count or when a ticker exists or is running. The first tick fires
     * one second after the count is shown.
     */
    public void startCountdown(int remainingSeconds) {
        if (remainingSeconds > 0 && countdownTask == null && !isRunning) {
            this.remainingSeconds = remainingSeconds;
            isRunning = true;
            isTicking = true;
            setShowTimeNun(remainingSeconds);
            // stopCountdown drops the Handler, so a start after a stop needs a new one.
            if (handler == null) {
                handler = new Handler();
            }
            if (countdownTask == null) {
                countdownTask = new CountdownTicker();
            }
            handler.postDelayed(countdownTask, 1000);
        }
    }

    /**
     * Resets all countdown state, so a later startCountdown builds a fresh ticker and Handler and
     * the reset button opens edit mode.
     */
    public void stopCountdown() {
        isRunning = false;
        isTicking = false;
        if (countdownTask != null && handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        countdownTask = null;
        handler = null;
        remainingSeconds = 0;

    }
}
