/*
 * Draws a countdown text in the center of the view with mirrored wave bars on each side.
 * startCountdown runs a java.util.Timer every tickInterval ms whose task only posts a message. The
 * Handler then updates the text from remainingMs, flips the wave phase, redraws and stops the
 * timer once time runs out. onDraw rebuilds the bar heights for each frame in getWaveData, which
 * alternates a zigzag by phase and can lay a one-off pattern, chosen with setWaveInfo, over it
 * that moves right one bar per frame. The height is always a quarter of the width chosen in
 * onMeasure.
 */
package com.brivetro.student1.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.brivetro.student1.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ViewRecordWave extends View {
    private final String TAG = "ViewRecordWave.View";

    //-- 以下是波形相关数据（都是计算时确定的）

    private int viewWidth, viewHeight;
    private int textWidth, textHeight, textLeft;

    /**
     * 第一根竖线的left位置、竖线宽度及高度单位
     */
    private int barStartX, barWidth, barUnit;

    private Paint wavePaint;
    private TextPaint textPaint;

    private int waveColor = 0xff0000ff;
    private int textColor = 0xff000000;

    private String timeText = "0 0 : 0 0";
    private int textSize = 40;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Milliseconds left; each tick lowers it by tickInterval.
     */
    private long remainingMs = 2500;
    private long tickInterval = 200;

    /**
     * 波形相位，每次tick切换一次。
     */
    private boolean phase = false;

    /**
     * 波形类型。
     *  1 正常波形
     *  2,3,4 插入一次特殊波形
     */
    private int waveType = 1;
    /**
     * Index in heights where the special pattern begins; -1 means no pattern is active.
     */
    private int waveStart = -1;
    private List<Integer> heights;
    private List<Integer> specialHeights;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Seconds are truncated and only one digit is written: 2500 ms shows "0 0 : 0 2",
                // and 900 ms shows 0.
                int num = (int) (remainingMs / 1000);
                timeText = "0 0 : 0 " + num;
                StringUtils.logInfo(TAG, "animTime:" + remainingMs + "num:" + num);
                invalidate();
                // 切换波形相位。
                phase = !phase;
                remainingMs -= tickInterval;
                // With 2500 ms and 200 ms ticks the text is shown for 2500, 2300 … 100, and the
                // thirteenth tick takes the value to -100 and stops the timer.
                if (remainingMs <= 0) {
                    stopTimer();
                }
            }
        }
    };

    public ViewRecordWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint();
    }

    private void getWaveData() {
        // 只有2,3,4是特殊波形
        if (waveType >= 2 && waveType <= 4) {
            specialHeights = new ArrayList<>();
            if (waveType == 4) {
                Integer[] A = {6,8,10,8,6};
                specialHeights = Arrays.asList(A);
            } else if (waveType == 3) {
                Integer[] B = {6,8,6};
                specialHeights = Arrays.asList(B);
            } else if (waveType == 2) {
                Integer[] C = {4,6,4};
                specialHeights = Arrays.asList(C);
            }

            // 特殊波形只触发一次，随后恢复类型1。
            waveType = 1;
            waveStart = 0;
        }

        heights = new ArrayList<>();

        // Ten bars per side, alternating 2 and 4 units; phase true gives 2, 4, 2 …, and false
        // gives 4, 2, 4 ….
        for (int i = 0; i < 10; i++) {
            if (phase) {
                heights.add((i % 2 + 1) * 2);
            } else {
                heights.add((2 - i % 2) * 2);
            }
        }

        // 特殊波形每次绘制右移一格，移出范围后恢复正常。
        if (waveStart >= 0) {
            // The pattern is applied only while it fits within ten bars: a five-bar pattern can
            // start at 0–5 and a three-bar one at 0–7. After that it is cleared.
            if (waveStart + specialHeights.size() - 1 < 10) {
                for (int i = 0; i < specialHeights.size(); i++) {
                    // Removing and then adding at the same index replaces one height.
                    heights.remove(waveStart + i);
                    heights.add(waveStart + i, specialHeights.get(i));
                }
                waveStart++;
            } else {
                specialHeights = null;
                waveStart = -1;
            }
        }
    }

    private void measureText(CharSequence text, int width, TextPaint paint) {
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // Width is the right edge of the text's last line when laid out at viewWidth.
        textWidth = (int) layout.getLineRight(layout.getLineCount() - 1);

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height comes from the font's ascent and descent rather than the actual glyph bounds,
        // rounded up.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Cancels the current timer if there is one; the reference is kept, and cancelling it again
     * has no effect.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void startCountdown(long countdownTime){
        remainingMs = countdownTime;
        // Any running timer is cancelled first so that two timers never tick together; the new one
        // fires its first tick at once.
        stopTimer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 0, tickInterval);
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2);
        textPaint.setAntiAlias(true);

        measureText(timeText, viewWidth, textPaint);
        textLeft = (viewWidth - textWidth) / 2;

        // The baseline is half the view height plus half the text height, raised by 5 px, which
        // roughly centers the text vertically.
        canvas.drawText(timeText, textLeft, viewHeight / 2 + textHeight / 2 - 5, textPaint);

        // 这里做一些算法初始化处理。
        barStartX = (int) (textLeft / 10f * 1.5f);
        barWidth = (int) (textLeft / 10f * 7 / 19f);
        // view高度的6%。
        barUnit = (int) (viewHeight / 100f * 6);

        getWaveData();

        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(waveColor);
        wavePaint.setStrokeWidth(1);
        wavePaint.setAntiAlias(true);
        int curX = barStartX;
        // Each bar is drawn on the left and mirrored at the same distance from the right edge.
        // Stepping by two bar widths leaves a gap of one bar, so with the numbers above the last
        // bar ends at 117, left of the text.
        for(int height: heights) {
            Rect r1 = new Rect(curX, (viewHeight - barUnit * height) / 2, curX + barWidth, (viewHeight + barUnit * height) / 2);
            canvas.drawRect(r1, wavePaint);
            Rect r2 = new Rect(viewWidth - curX - barWidth, (viewHeight - barUnit * height) / 2, viewWidth - curX, (viewHeight + barUnit * height) / 2);
            canvas.drawRect(r2, wavePaint);
            curX += barWidth * 2;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // AT_MOST uses half the available width and UNSPECIFIED uses 200 px: an AT_MOST of 1080
        // gives 540 wide and 135 high.
        if (widthMode == MeasureSpec.AT_MOST) {
            viewWidth /= 2f;
        } else if (widthMode == MeasureSpec.EXACTLY) {
            //精确值模式，直接取值
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            viewWidth = 200;
        }

        viewHeight = (int) (viewWidth / 4f);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setWaveInfo(int waveType) {
        // Only types 2, 3 and 4 have an effect, and only on the next onDraw; any other value keeps
        // the normal wave.
        this.waveType = waveType;
    }
}
