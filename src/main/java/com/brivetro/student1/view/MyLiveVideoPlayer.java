/*
 * Customizes the JzvdStd player: it supplies its own layout, redraws the control bars for each
 * screen mode and playback state, and handles touches and clicks itself. Touches on the surface
 * container go through onTouch into onGestureStart, which picks one gesture per touch (seek,
 * brightness or volume) by setting inherited flags that onTouch then reads on each move and
 * release. Completion runs onAutoCompletion, then onStateAutoComplete, which notifies the
 * JzVideoListener and, with autoNext set, starts a three-second countdown whose timer task posts
 * UI updates back to the view. Screen values 0 and 2 choose between two layouts through setScreen
 * and the changeUiTo* overrides.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import gardavex.rtc.R;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import java.util.Timer;
import java.util.TimerTask;

public class MyLiveVideoPlayer extends JzvdStd {
    private TextView nextEpisodeText;
    // 顶部导航
    private LinearLayout topLayout;
    // 底部导航
    private LinearLayout bottomLayout;
    /**
     * The countdown timer and task are replaced on each startCountdown and stopped by
     * cancelCountdown; countdownSeconds is the number shown on the next tick.
     */
    private Timer countdownTimer;
    private NextEpisodeCountdown countdownTask;
    private int countdownSeconds = 3;
    /**
     * When true, completion starts the countdown and the end state also shows nextEpisodeText.
     */
    private boolean autoNext;
    private JzVideoListener listener;
    /**
     * Cleared by setAllowMovePosition(false) so that horizontal drags no longer select a seek.
     */
    private boolean allowMovePosition = true;

    public MyLiveVideoPlayer(Context context) {
        super(context);
    }


    public MyLiveVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_live_video;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        RelativeLayout nextLayout = findViewById(R.id.topContainer);
        LinearLayout retryLayout = findViewById(R.id.retry_layout);
        topLayout = findViewById(R.id.layout_top);
        bottomLayout = findViewById(R.id.layout_bottom);
        // These click listeners send taps on the two texts to the onClick override below.
        nextEpisodeText.setOnClickListener(this);
        replayTextView.setOnClickListener(this);
    }

    /**
     * 更新中间播放按钮及重播、下一集的显示
     */
    @Override
    public void updateStartImage() {
        // State 3 is the value onStatePlaying sets, so playing shows the pause image. States 1 and
        // 7 leave the image as it is. State 6 swaps the start button for the replay text and, with
        // autoNext set, the next-episode text. Every other state shows the play image.
        if (currentState == 3) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            replayTextView.setVisibility(GONE);
        } else if (currentState == 1) {
            backButton.setVisibility(VISIBLE);
        } else if (currentState == 7) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (currentState == 6) {
            startButton.setVisibility(GONE);
            startButton.setImageResource(gardavex.rtc.R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(VISIBLE);
            if (autoNext) {
                nextEpisodeText.setVisibility(View.VISIBLE);
            }
        } else {
            startButton.setImageResource(gardavex.rtc.R.drawable.jz_click_play_selector);
            replayTextView.setVisibility(GONE);
        }
    }

    /**
     * Callers pass currentScreen, so screen 2 gets the drawable backgrounds on both bars, and any
     * other value clears them by passing resource 0.
     */
    private void updateBackgroundForState(int state) {
        Log.d("JZVD", "updateConfigChanged state: " + (state == 2));
        if (state == 2) {
            topLayout.setBackgroundResource(R.drawable.video_top_button);
            bottomLayout.setBackgroundResource(R.drawable.vibeo_bottom_bg);
        } else {
            topLayout.setBackgroundResource(0);
            bottomLayout.setBackgroundResource(0);
        }
    }


    /**
     * 滑动改变音量，亮度，进度
     */
    private void onGestureStart(MotionEvent event) {
        // Runs on every move, but only screens 0 and 2 respond. Once one of the three flags is
        // set, later moves skip the selection, so one gesture holds until ACTION_DOWN clears the
        // flags.
        if (currentScreen == 0 || currentScreen == 2) {

            float x = event.getX();
            float y = event.getY();

            float deltaX = x - mDownX;
            float deltaY = y - mDownY;
            float absDeltaX = Math.abs(deltaX);
            float absDeltaY = Math.abs(deltaY);
            if (!this.mChangePosition && !this.mChangeVolume && !mChangeBrightness) {
                // Nothing is chosen until the finger has moved more than 80 px on either axis. A
                // horizontal move of at least 80 px wins, so a 90 by 90 px diagonal drag seeks
                // rather than changing volume or brightness.
                if (absDeltaX > 80 || absDeltaY > 80) {
                    // The progress timer is stopped so it does not move the bars during the
                    // gesture; onTouch restarts it on release.
                    cancelProgressTimer();
                    if (absDeltaX >= 80) {
                        // 水平滑动调整进度
                        if (currentState != 7 && allowMovePosition) {
                            this.mChangePosition = true;
                            // The position at the start of the drag is the base that onTouch adds
                            // the swipe offset to.
                            mGestureDownPosition = getCurrentPositionWhenPlaying();
                        }
                    } else {
                        // A vertical drag that starts in the left half of the screen width changes
                        // brightness; one that starts in the right half changes volume.
                        if (mDownX < mScreenWidth * 0.5f) {
                            mChangeBrightness = true;
                            float mBrightness = cn.jzvd.JZUtils.getWindow(getContext()).getAttributes().screenBrightness;
                            // A negative window brightness means the window follows the system
                            // setting, so the 0 to 255 system value is read instead. If that
                            // setting is missing, mGestureDownBrightness keeps its previous value.
                            if (mBrightness < 0) {
                                try {
                                    mGestureDownBrightness =
                                            Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                    Log.i("JZVD", "current system brightness: " + mGestureDownBrightness);
                                } catch (Settings.SettingNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Window brightness runs from 0 to 1, so it is scaled to the same
                                // 0 to 255 range; for example, 0.5 becomes 127.5.
                                mGestureDownBrightness = mBrightness * 255;
                                Log.i("JZVD", "current activity brightness: " + mGestureDownBrightness);
                            }
                        } else {
                            this.mChangeVolume = true;
                            mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        }
                    }
                }
            }
        }
    }


    /**
     * 下一集播放倒计时，一秒执行一次
     */
    public void startCountdown() {
        // The count resets to 3, and the task runs at once and then every 1000 ms on the Timer's
        // thread. The ticks show 3, 2 and 1, and the fourth tick, about three seconds in, hides
        // the text and cancels the timer.
        countdownSeconds = 3;
        countdownTimer = new Timer();
        countdownTask = new NextEpisodeCountdown();
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    public class NextEpisodeCountdown extends TimerTask {
        @Override
        public void run() {
            // 回到UI线程更新UI
            post(new Runnable() {
                @Override
                public void run() {
                    // 判断倒计时秒数
                    if (countdownSeconds <= 0) {
                        hideNextEpisode();
                        cancelCountdown();
                    } else {
                        nextEpisodeText.setText(countdownSeconds + "秒后播放下一集");
                        countdownSeconds--;
                    }
                }
            });
        }
    }

    /**
     * 切换触摸事件
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        // The surface container is handled in two passes. This pass handles release for the bottom
        // bar and the UI toggle; the block below tracks the gesture itself.
        if (id == R.id.surface_container) {// 视频的点击事件
            if (event.getAction() == MotionEvent.ACTION_UP) {
                startDismissControlViewTimer();
                if (this.mChangePosition) {
                    long duration = getDuration();
                    // The bottom bar takes a percent, and a zero duration is treated as 1 to avoid
                    // dividing by zero. For example, a seek to 30000 of 120000 ms gives 25.
                    int progress = (int) (mSeekTimePosition * 100L / (duration == 0L ? 1L : duration));
                    bottomProgressBar.setProgress(progress);
                }
                // A tap toggles the controls; a seek or volume drag does not.
                if (!this.mChangePosition && !this.mChangeVolume) {
                    onClickUiToggle();
                }
            }
        } else if (id == R.id.id_7f090182) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    break;

                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    break;

                default:
                    break;
            }
        }
        float x = event.getX();
        float y = event.getY();

        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i("JZVD", "onTouch surfaceContainer actionDown [" + this.hashCode() + "] ");
                    // ACTION_DOWN records the start point and clears all three gesture flags, so
                    // onGestureStart chooses afresh for this touch.
                    mTouchingProgressBar = true;
                    mDownX = x;
                    mDownY = y;
                    this.mChangeVolume = false;
                    this.mChangePosition = false;
                    mChangeBrightness = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.i("JZVD", "onTouch surfaceContainer actionMove [" + this.hashCode() + "] ");
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    onGestureStart(event);
                    if (this.mChangePosition) {
                        long duration = getDuration();
                        // The seek target moves by the swiped fraction of the screen width times
                        // the duration. With a 600000 ms duration, a 1080 px width and deltaX 540,
                        // it moves 300000 ms forward from the drag start, and it is capped at the
                        // duration.
                        mSeekTimePosition = (int) (mGestureDownPosition + (duration * deltaX / mScreenWidth));
                        if (mSeekTimePosition > duration) {
                            mSeekTimePosition = duration;
                        }
                        String current = cn.jzvd.JZUtils.stringForTime(mSeekTimePosition);
                        String total = cn.jzvd.JZUtils.stringForTime(duration);

                        showProgressDialog(deltaX, current, mSeekTimePosition, total, duration);
                    }
                    if (this.mChangeVolume) {
                        // Screen y grows downward, so the sign is flipped to make an upward swipe
                        // raise the volume.
                        deltaY = -deltaY;
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // A swipe of one third of the screen height covers the whole range. With
                        // max 15 and a height of 1920, a 640 px upward swipe gives deltaV 15.
                        int deltaV = (int) (max * deltaY * 3 / mScreenHeight);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                        //dialog中显示百分比
                        int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);
                        showVolumeDialog(-deltaY, volumePercent);
                    }
                    if (mChangeBrightness) {
                        deltaY = -deltaY;
                        // Brightness uses the 0 to 255 scale set in onGestureStart, with the same
                        // one-third-height span as volume.
                        int deltaV = (int) (255 * deltaY * 3 / mScreenHeight);
                        WindowManager.LayoutParams params = cn.jzvd.JZUtils.getWindow(getContext()).getAttributes();
                        // The window value is kept between 0.01 and 1. Starting at 128, an upward
                        // swipe of 320 px on a 1920 px screen gives deltaV 127, and 255/255
                        // reaches the top of 1.
                        if (((mGestureDownBrightness + deltaV) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                            params.screenBrightness = 1;
                        } else if (((mGestureDownBrightness + deltaV) / 255) <= 0) {
                            params.screenBrightness = 0.01f;
                        } else {
                            params.screenBrightness = (mGestureDownBrightness + deltaV) / 255;
                        }
                        cn.jzvd.JZUtils.getWindow(getContext()).setAttributes(params);
                        //dialog中显示百分比
                        int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight);
                        showBrightnessDialog(brightnessPercent);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i("JZVD", "onTouch surfaceContainer actionUp [" + this.hashCode() + "] ");
                    // Release closes all three dialogs, whatever gesture ran.
                    mTouchingProgressBar = false;
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();
                    if (this.mChangePosition) {
                        //播放接口存在时才执行seek
                        if (cn.jzvd.JZMediaManager.instance().jzMediaInterface != null) {
                            cn.jzvd.JZMediaManager.instance().jzMediaInterface.seekTo(mSeekTimePosition);
                        }
                        long duration = getDuration();
                        int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                        // The same percent formula as on the bottom bar is applied to the main
                        // progress bar after the seek.
                        progressBar.setProgress(progress);
                    }
                    // This restarts the timer that was cancelled when a gesture was chosen; it
                    // runs on every release, plain taps included.
                    startProgressTimer();
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The start button acts on the state: 0 begins playback, 3 pauses, 5 resumes through
        // onStatePlaying, and 6 replays. Other states do nothing once a URL is present.
        if (i == R.id.start) {
            Log.i("JZVD", "onClick start [" + this.hashCode() + "] ");
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentState == 0) {
                // Playback stops to show the Wi-Fi dialog only when the URL is remote (not
                // starting with file or /), Wi-Fi is off, and the Wi-Fi tip has not been shown
                // yet.
                if (!jzDataSource.getCurrentUrl().toString().startsWith("file") && !
                        jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                        !cn.jzvd.JZUtils.isWifiConnected(getContext()) && !Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                startVideo();
                onEvent(0);
            } else if (currentState == 3) {
                onEvent(3);
                Log.d("JZVD", "pauseVideo [" + this.hashCode() + "] ");
                cn.jzvd.JZMediaManager.instance().jzMediaInterface.pause();
                onStatePause();
            } else if (currentState == 5) {
                onEvent(4);
                cn.jzvd.JZMediaManager.instance().jzMediaInterface.start();
                onStatePlaying();
            } else if (currentState == 6) {
                onEvent(2);
                startVideo();
            }
        } else if (i == R.id.back) {
            Jzvd.backPress();
        } else if (i == R.id.fullscreen) {//全屏点击
            Log.i("JZVD", "onClick fullscreen [" + this.hashCode() + "] ");
            // Fullscreen is ignored in state 6. In screen 2 it acts as back; otherwise it opens
            // the full-screen window.
            if (currentState == 6) return;
            if (currentScreen == 2) {//变成竖屏
                Jzvd.backPress();

            } else {
                Log.d("JZVD", "toFullscreenActivity [" + this.hashCode() + "] ");
                onEvent(7);
                startWindowFullscreen();

            }
        } else if (i == R.id.retry_btn) {
            // Retry rebuilds the texture view, reloads the same data source and enters preparing
            // without going through startVideo.
            if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") && !jzDataSource.getCurrentUrl().toString().startsWith("/")
                    && !cn.jzvd.JZUtils.isWifiConnected(getContext()) && !Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                showWifiDialog();
                return;
            }
            initTextureView();
            addTextureView();
            cn.jzvd.JZMediaManager.setDataSource(jzDataSource);
            onStatePreparing();
            onEvent(1);
        } else if (i == R.id.surface_container) {
            startDismissControlViewTimer();
        } else if (i == R.id.thumb) {
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            // The thumbnail starts playback from state 0 with the same Wi-Fi check but reports
            // event 101; in state 6 it only toggles the controls.
            if (currentState == 0) {
                if (!jzDataSource.getCurrentUrl().toString().startsWith("file") && !jzDataSource.getCurrentUrl().toString().startsWith("/")
                        && !cn.jzvd.JZUtils.isWifiConnected(getContext()) && !Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                startVideo();
                onEvent(101);
            } else if (currentState == 6) {
                onClickUiToggle();
            }
        } else if (i == R.id.jz_close) {
            // Close acts only in state 6. It hides both end-state texts, stops any countdown and
            // resets progress and time, then tells the listener.
            if (currentState == 6) {
                onEvent(2);
                replayTextView.setVisibility(View.GONE);
                nextEpisodeText.setVisibility(View.GONE);
                hideNextEpisode();
                cancelCountdown();
                resetProgressAndTime();
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        }
    }


    public JzVideoListener getJzVideoListener() {
        return listener;
    }

    /**
     * 根据屏幕模式设置各控件显示
     */
    @Override
    public void changeUiToComplete() {
        // Screens 0 and 2 differ only in the top container. Both show just the start button, which
        // updateStartImage then sets for the current state; other screen values change nothing.
        int i = currentScreen;
        if (i == 0) {
            setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
            updateStartImage();
        } else if (i == 2) {
            setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
            updateStartImage();
        }

    }

    /**
     * 各个状态隐藏的内容
     *
     * @param topCon      顶部栏
     * @param bottomCon   底部栏
     * @param startBtn    中央的播放按钮
     * @param loadingPro  视频读取进度的progressBar
     * @param retryCon    重试按钮
     * @param bottomPro   底部进度条
     * @param coverImg    封面预览图
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                    int retryCon, int bottomPro, int coverImg) {
        // Arguments are applied in order, except that the fifth sets thumbImageView and the
        // seventh sets mRetryLayout. So a caller passing VISIBLE fifth, as changeUiToPreparing
        // does, shows the thumbnail.
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(retryCon);
        bottomProgressBar.setVisibility(bottomPro);
        mRetryLayout.setVisibility(coverImg);
    }


    /**
     * 只显示底部进度条
     */
    @Override
    public void changeUiToPauseClear() {
        // Other screen values leave every view unchanged.
        int i = currentScreen;
        if (i == 0 || i == 2) {
            setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        }
    }

    @Override
    public void changeUiToPauseShow() {
        int i = currentScreen;
        // Screen 0 shows the bottom bar and the start button, and screen 2 also shows the top bar.
        // Both refresh the start image for the current state.
        if (i == 0) {
            setAllControlsVisiblity(INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
            updateStartImage();
        } else if (i == 2) {
            setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
            updateStartImage();
        }
    }

    @Override
    public void changeUiToPlayingClear() {
        int i = currentScreen;
        // Screen 0 keeps only the bottom progress bar, while screen 2 keeps only the top
        // container.
        if (i == 0) {
            setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        } else if (i == 2) {
            setAllControlsVisiblity(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        }
    }

    @Override
    public void setUp(cn.jzvd.JZDataSource dataSource, int screen) {
        // The title is read from the data source after super.setUp, then setScreen applies the
        // layout for the given screen.
        super.setUp(dataSource, screen);
        titleTextView.setText(dataSource.title);
        setScreen(screen);
    }


    @Override
    public void setUp(String url, String title, int screen) {
        super.setUp(url, title, screen);
        // The title is read back from jzDataSource after super.setUp has run.
        titleTextView.setText(jzDataSource.title);
        setScreen(screen);
    }

    public void setScreen(int screen) {
        // Only 0 and 2 change the layout; other values do nothing here.
        switch (screen) {
            case 0:
                setNormalScreenLayout();
                break;
            case 2:
                setTinyScreenLayout();
                break;
        }
    }

    // 隐藏下一集
    private void hideNextEpisode() {
        replayTextView.setVisibility(View.GONE);
        nextEpisodeText.setVisibility(View.GONE);
    }


    // 取消倒计时
    public void cancelCountdown() {
        // The null checks let this run before any countdown has started. The fields keep the
        // cancelled objects afterwards.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

    @Override
    public void onStateAutoComplete() {
        // super runs first, then the listener's onComplete, then the countdown if autoNext is set.
        super.onStateAutoComplete();
        if (listener != null) {
            listener.onComplete();
        }
        //下一集倒计时
        if (autoNext) {
            startCountdown();
        }
    }

    @Override
    public void onAutoCompletion() {
        // Stops the progress timer and all dialogs before entering the completion state. It then
        // clears keep-screen-on and stores a saved progress of 0 for the current URL.
        Runtime.getRuntime().gc();
        Log.i("JZVD", "onAutoCompletion  [" + this.hashCode() + "] ");
        onEvent(6);

        cancelProgressTimer();
        dismissVolumeDialog();
        dismissProgressDialog();
        dismissBrightnessDialog();

        onStateAutoComplete();
        cn.jzvd.JZUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cn.jzvd.JZUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), 0);

        cancelDismissControlViewTimer();
    }

    /**
     * Cancels the progress timer and dialogs, then lets super.onCompletion reset to the normal state.
     */
    @Override
    public void onCompletion() {
        Runtime.getRuntime().gc();
        Log.i("JZVD", "onAutoCompletion  [" + this.hashCode() + "] ");
        cancelProgressTimer();
        dismissBrightnessDialog();
        dismissProgressDialog();
        dismissVolumeDialog();

        super.onCompletion();
        // Clears the window's keep-screen-on flag after super.onCompletion; the screen-2 path of
        // startVideo sets this flag.
        cn.jzvd.JZUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        cancelDismissControlViewTimer();

    }

    @Override
    public void onStatePlaying() {
        Log.i("JZVD", "onStatePlaying  [" + this.hashCode() + "] ");
        // The state is set to 3 before updateStartImage so the pause image is shown. The title is
        // made visible again after changeUiToPreparing hid it.
        currentState = 3;
        startProgressTimer();
        updateStartImage();
        changeUiToPlayingClear();
        titleTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startVideo() {
        // Screen 2 runs its own start sequence: a new texture view, transient audio focus,
        // keep-screen-on, then the data source and list position into JZMediaManager, and finally
        // the preparing state. Other screens use super.startVideo.
        if (currentScreen == 2) {
            Log.d("JZVD", "startVideo [" + this.hashCode() + "] ");
            initTextureView();
            addTextureView();
            ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(Jzvd.onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            cn.jzvd.JZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //保持屏幕常亮
            cn.jzvd.JZMediaManager.setDataSource(jzDataSource);
            cn.jzvd.JZMediaManager.instance().positionInList = positionInList;
            onStatePreparing();
        } else {
            super.startVideo();
        }
    }

    public void setTinyScreenLayout() {
        // This does not change currentScreen, so changeUiToPlayingShow uses whatever screen is
        // already set. A null objects array on the data source is filled with the single element
        // 1.
        fullscreenButton.setVisibility(GONE);
        changeUiToPlayingShow();
        startDismissControlViewTimer();
        if (jzDataSource.objects == null) {
            Object[] objects = {1};
            jzDataSource.objects = objects;
        }
    }

    /**
     * 竖屏
     */
    public void setNormalScreenLayout() {
        // currentScreen is set first so that changeUiToPlayingShow takes its screen-0 branch.
        currentScreen = 0;
        fullscreenButton.setImageResource(R.drawable.jz_enlarge);
        backButton.setVisibility(INVISIBLE);
        tinyBackImageView.setVisibility(GONE);
        changeStartButtonSize((int) getResources().getDimension(R.dimen.jz_start_button_w_h_normal));
        batteryTimeLayout.setVisibility(GONE);
        clarity.setVisibility(GONE);
        fullscreenButton.setVisibility(VISIBLE);
        changeUiToPlayingShow();
        startDismissControlViewTimer();
    }

    /**
     * 各组件在屏幕模式下的不同显示
     */
    @Override
    public void changeUiToPlayingShow() {
        int i = currentScreen;
        // updateBackgroundForState receives the screen value, so screen 0 clears both bar
        // backgrounds and screen 2 sets them.
        if (i == 0) {
            setAllControlsVisiblity(INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
            updateStartImage();
            updateBackgroundForState(currentScreen);
        } else if (i == 2) {
            setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
            updateStartImage();
            updateBackgroundForState(currentScreen);
        }
    }

    /**
     * onComplete is called from onStateAutoComplete, and onCloseClicked from the close button in
     * state 6.
     */
    public interface JzVideoListener {
        void onComplete();

        void onCloseClicked();
    }

    public void setJzVideoListener(JzVideoListener listener) {
        this.listener = listener;
    }

    // 重写方法h0，不设置视频标题不显示
    @Override
    public void changeUiToPreparing() {
        // Both screens hide the title and the battery/time layout, and show the loading bar and
        // the thumbnail through the fifth argument. Screen 2 also keeps the top container.
        // onStatePlaying shows the title again.
        int i = currentScreen;
        if (i == 0) {
            titleTextView.setVisibility(GONE);
            batteryTimeLayout.setVisibility(GONE);
            setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
            updateStartImage();
        } else if (i == 2) {
            titleTextView.setVisibility(GONE);
            batteryTimeLayout.setVisibility(GONE);
            setAllControlsVisiblity(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
            updateStartImage();
        }
    }

    /**
     * 设置是否允许滑动更改播放时间
     */
    public void setAllowMovePosition(boolean b) {
        // False stops onGestureStart from choosing a seek on horizontal drags; vertical drags are
        // unaffected.
        allowMovePosition = b;
    }

    /**
     * 隐藏控制栏
     */
    @Override
    public void dissmissControlView() {
        // Does nothing in states 0, 6 and 7. The changes are posted to the UI thread, and the
        // bottom progress bar reappears only outside screens 2 and 3.
        int i = currentState;
        if (i != 0 && i != 7 && i != 6) {
            post(new Runnable() {
                @Override
                public void run() {
                    bottomContainer.setVisibility(View.INVISIBLE);
                    topContainer.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                    if (currentScreen != 3 && currentScreen != 2) {
                        bottomProgressBar.setVisibility(VISIBLE);
                    }
                }
            });
        }
    }
}
