/*
 * Drives a minutes:seconds clock with a Handler that reruns the ticker every 1000 ms on the looper
 * of the thread that built the object. start turns the requested time into a current value and an
 * end value, then posts the ticker. Each tick formats the current value, reports it to the
 * listener and steps it by one second. It then either reposts itself or, once the end value is
 * reached, calls onFinished. stop clears pending posts and drops the handler, so ticking ends.
 */
package com.brivetro.student1.utils;

import android.os.Handler;

public class CountdownTimer {

    /**
     * Rebuilt by refreshDisplay on each tick; displayText is the spaced form, such as "0 1 : 0 5".
     */
    private String minutesText;
    private String secondsText;
    private String displayText;

    /**
     * When true the ticker calls decrementTime, so the clock runs down to 00:00; when false it
     * calls incrementTime and runs up from 00:00.
     */
    private boolean countUp = false;

    /**
     * End value the ticker compares against after each step; it stays -1 until start sets it.
     */
    private int startMinutes = -1;
    private int startSeconds = -1;
    private int currentSeconds = -1;
    private int currentMinutes = -1;
    private int tickCount = 0;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the constructing
     * thread, which must have one; stop sets it to null.
     */
    Handler handler = new Handler();

    private CountdownListener listener;

    private void decrementTime() {
        // Subtract one second
        currentSeconds--;
        // Did the seconds just roll over?
        if (currentSeconds < 0) {
            // If so, update minutes and reset seconds to 59
            currentSeconds = 59;
            currentMinutes--;
        }
    }

    private void incrementTime() {
        // Add one second
        currentSeconds++;
        // Did the seconds just roll over?
        if (currentSeconds > 59) {
            // If so, update minutes and reset seconds to 0
            currentSeconds = 0;
            currentMinutes++;
        }
    }

    private void refreshDisplay() {
        // The timer is an object that uses a Handler
        // to call the refreshDisplay method

        secondsText = String.format("%02d", currentSeconds);

        // Minutes of 100 or more get three digits, e.g. 125 -> "125"; below that two, e.g. 7 ->
        // "07".
        if (currentMinutes < 100) {
            minutesText = String.format("%02d", currentMinutes);
        } else {
            minutesText = String.format("%03d", currentMinutes);

        }
        displayText = formatText(minutesText + ":" + secondsText);

    }

    public String formatText(String original) {   //add ' ' to string  format:"abc"-->"a b c"

        final int len = original.length();

        // Each character takes two slots, itself and a space; trim then drops the last space, so
        // "12:05" becomes "1 2 : 0 5".
        final char[] result = new char[len << 1];

        int resultIndex = 0;

        for (int i = 0; i < len; i++) {

            result[resultIndex++] = original.charAt(i);

            result[resultIndex++] = ' ';

        }

        return new String(result).trim();
    }

    Runnable ticker = new Runnable() {
        public void run() {
            tickCount++;
            // The display shows the value before this tick's step, so the end value itself is
            // never reported: counting down from 00:02, the ticks show 00:02 and 00:01, and
            // onFinished follows the second step to 00:00.
            refreshDisplay();
            if (listener != null) {
                listener.onTimeChanged(displayText);
                listener.onFieldsChanged(minutesText, secondsText);
            }

            if (countUp) {
                decrementTime();
            } else {
                incrementTime();
            }
            // Exact equality is the only end test; if the current value never meets the end value,
            // the ticker keeps reposting until stop.
            if ((currentMinutes == startMinutes)
                    && (currentSeconds == startSeconds)) {
                if (listener != null) {
                    listener.onFinished();
                }
            } else if (handler != null) {

                // Post the code again
                // with a delay of 1 second.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // With the handler null, the ticker does not repost and a later start on this instance
        // posts nothing.
        handler = null;
        tickCount = 0;
    }

    public int getTickCount(){
        return tickCount;
    }

    public void setListener(CountdownListener l) {
        listener = l;
    }

    /**
     * Seconds of 60 or more are folded into minutes, and 0:00 means a full 60-minute run in either
     * direction.
     */
    public void start(int minutes, int seconds, boolean up) {
        startMinutes = minutes;
        startSeconds = seconds;
        countUp = up;

        if(countUp) {   //倒计时--
            if (startMinutes == 0 && startSeconds == 0) {     //00:00
                startMinutes = 0;
                startSeconds = 0;
                // 00:00 in countdown mode means run down from 60:00 to 00:00.
                currentMinutes = 60;
                currentSeconds = 0;
            } else if (startSeconds >= 60) {                   //00:72
                startMinutes = 0;
                startSeconds = 0;
                // Example: 1 minute 72 seconds gives a current value of 2:12, counted down to
                // 00:00.
                currentMinutes = minutes + seconds / 60;
                currentSeconds = seconds % 60;
            } else {                                                    //00:22
                currentMinutes = startMinutes;
                currentSeconds = startSeconds;
                startMinutes = 0;
                startSeconds = 0;
            }
        }else {         //正向计时++
            if (startMinutes == 0 && startSeconds == 0) {           //00:00
                currentMinutes = 0;
                currentSeconds = 0;
                // Counting up with 00:00 runs from 00:00 to 60:00.
                startMinutes = 60;
                startSeconds = 0;
            } else if (startSeconds >= 60) {                        //00:72
                currentMinutes = 0;
                currentSeconds = 0;
                // Example: 0 minutes 72 seconds gives an end value of 1:12, reached from 00:00.
                startMinutes = startMinutes + startSeconds / 60;
                startSeconds = startSeconds % 60;
            } else {                                                //00:11
                currentMinutes = 0;
                currentSeconds = 0;
            }
        }
        if (handler != null) {
            // Clearing earlier pending ticks keeps a single ticker chain running; the new chain
            // ticks at once.
            handler.removeCallbacksAndMessages(null);
            handler.post(ticker);
        }
    }

    public interface CountdownListener {

        void onTimeChanged(String time);

        void onFieldsChanged(String minutes, String seconds);

        void onFinished();
    }
}
