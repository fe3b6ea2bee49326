/*
 * A control panel for an injected stream shared in the room, showing file name, progress bar and
 * elapsed/total time. Play, pause, seek and close are forwarded to CHRoomInterface using the URL
 * taken from the map passed to showVideoInfo, so that method must run before the controls act on a
 * stream. When class has begun, play and pause also publish or delete a "VideoWhiteboard" message;
 * close always deletes it. The bottom bar and the close button slide out together and auto-hide
 * after five seconds. For the student role, both are hidden at construction.
 */
package com.daldatia.view.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.bumptech.glide.Glide;
import com.gardavex.whiteboardsdk.command.WhiteboardClient;
import com.daldatia.R;
import com.quabetra.util.CommonUtils;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;
import com.ralvovo.dispatch.MultiWhiteboardManager;
import com.ralvovo.dispatch.MessageDispatcher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import skin.support.widget.SkinCompatFrameLayout;

public class CHVideoController extends SkinCompatFrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * controlsShown becomes true when a show animation starts and false when a hide animation
     * ends. seeking is true only between a user drag and the release of the touch.
     */
    private boolean controlsShown, seeking = false;
    private boolean playing = false;
    /**
     * progress is the percentage (0–100) from the last showVideoInfo call; seekProgress is the bar
     * value from the last user drag.
     */
    private int progress, seekProgress = 0;

    /**
     * Holds the stream's "url", "duration" and "filename"; time and duration are formatted
     * together, so they share the same unit.
     */
    private Map<String, Object> videoInfo;
    private CountDownTimer hideTimer;
    private String videoUrl;

    private final ImageView closeButton;
    private final RelativeLayout controlLayout;
    private final ImageView loadingView;
    private final SeekBar progressBar;
    private final TextView nameText;
    private final TextView timeText;
    private final ImageView playButton;

    /**
     * The bar slides down and the close button slides up, each by its own height plus 30 px, over
     * 300 ms. Heights are read at call time, so before layout the travel is only 30 px. A toggle
     * during a hide animation still sees the controls as shown and starts another hide.
     */
    private void animateControls(boolean show) {
        ObjectAnimator controlsAnimator, closeAnimator;
        if (show) {
            controlsAnimator = ObjectAnimator.ofFloat(controlLayout, "translationY", controlLayout.getHeight() + 30, 0);
            closeAnimator = ObjectAnimator.ofFloat(closeButton, "translationY", -(closeButton.getHeight() + 30), 0);
            controlsAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    controlsShown = true;
                }
            });
            resetHideTimer();
        } else {
            controlsAnimator = ObjectAnimator.ofFloat(controlLayout, "translationY", 0, controlLayout.getHeight() + 30);
            closeAnimator = ObjectAnimator.ofFloat(closeButton, "translationY", 0, -(closeButton.getHeight() + 30));
            controlsAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    controlsShown = false;
                }
            });
        }

        controlsAnimator.setDuration(300);
        controlsAnimator.start();

        closeAnimator.setDuration(300);
        closeAnimator.start();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The icon shows the opposite action: the play icon while paused, the pause icon while
     * playing. Only this method changes playing.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (playButton != null) {
            if (!playing) {
                playButton.setImageResource(R.mipmap.icon_play_file);
            } else {
                playButton.setImageResource(R.mipmap.icon_pause_file);
            }
        }
    }

    public void resetHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer.start();
        }
    }

    public void showPauseButton() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setImageResource(R.drawable.icon_mp4_pause);
        }
    }

    /**
     * A null map is stored, but the URL and texts keep their previous values. For example, with
     * time 30000 and duration 120000, progress becomes 25 and the label reads "00:30 / 02:00". A
     * zero duration leaves the bar untouched. Because the format is mm:ss, values of an hour or
     * more wrap; 3,700,000 ms shows as "01:40".
     */
    public void showVideoInfo(Map<String, Object> videoInfo, long time) {
        this.videoInfo = videoInfo;
        if (videoInfo == null) {
            return;
        }
        videoUrl = CommonUtils.toJsonString(videoInfo.get("url"));

        int duration = CommonUtils.toInt(videoInfo.get("duration"));
        if (progressBar != null && duration != 0) {
            progress = (int) ((double) time / (double) duration * 100);
            progressBar.setProgress(progress);
        }
        if (timeText != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            // elapsed times, not wall-clock times
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = new Date(time);
            Date dd = new Date(duration);
            String currentText = sdf.format(date);
            String totalText = sdf.format(dd);
            timeText.setText(String.format("%s / %s", currentText, totalText));
        }
        String roomName = CommonUtils.toJsonString(videoInfo.get("filename"));
        if (nameText != null) {
            nameText.setText(roomName);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ch_iv_play) {
            // restart from the beginning when play is pressed at the end
            if (playing && MultiWhiteboardManager.getInstance().isVisible() && progress == 100) {
                CHRoomInterface.getInstance().seekInjectStreamUrl(videoUrl, 0);
            }
            // The flag sent is the inverse of playing. playing itself is not changed here; it
            // waits for setPlaying.
            CHRoomInterface.getInstance().pauseInjectStreamUrl(videoUrl, !playing);
            if (playing) {
                // The broadcast message is deleted or published only once class has begun.
                if (MessageDispatcher.classBegun) {
                    WhiteboardClient.getInstance().deleteMsg("VideoWhiteboard", "VideoWhiteboard", BroadcastTarget.__all.name(), null);
                }
            } else {
                if (MessageDispatcher.classBegun) {
                    WhiteboardClient.getInstance().publishMessage("VideoWhiteboard", "VideoWhiteboard", BroadcastTarget.__all.name(), "", true, "ClassBegin", null);
                }
            }
        } else if (id == R.id.class_iv_close) {
            // Close removes the stream and deletes the message without checking classBegun.
            CHRoomInterface.getInstance().removeInjectStreamUrl(videoUrl);
            CHRoomInterface.getInstance().delMsg("VideoWhiteboard", "VideoWhiteboard", BroadcastTarget.__all.name(), null);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are recorded, so the setProgress call in showVideoInfo never triggers a
        // seek.
        if (fromUser) {
            seeking = true;
            this.seekProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seeking) {
            if (videoInfo != null) {
                int duration = CommonUtils.toInt(videoInfo.get("duration"));
                // Maps the bar position to a stream time. For example, with seekProgress 50, max
                // 100 and duration 120000, the seek goes to 60000.
                double d = (double) seekProgress / seekBar.getMax() * duration;
                CHRoomInterface.getInstance().seekInjectStreamUrl(videoUrl, (long) d);
            }
        }
        // Cleared on every release, so a tap without a drag sends no seek.
        seeking = false;
    }

    public void toggleControls() {
        animateControls(!controlsShown);
    }

    /**
     * Created once; later calls do nothing. Ticks are ignored, and only onFinish hides the
     * controls.
     */
    public void startHideTimer() {
        if (hideTimer == null) {
            hideTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    animateControls(false);
                }
            }.start();
        }
    }

    public CHVideoController(Context context) {
        this(context, null);
    }

    public CHVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_video_controller_ch, this, true);

        closeButton = findViewById(R.id.class_iv_close);
        controlLayout = findViewById(R.id.class_rl_control);
        loadingView = findViewById(R.id.video_loading);
        progressBar = findViewById(R.id.ch_video_progress);
        nameText = findViewById(R.id.ch_video_name);
        timeText = findViewById(R.id.ch_video_time);
        playButton = findViewById(R.id.ch_iv_play);

        // No listener is attached here, so the GIF replaces whatever image the loading view shows
        // once it loads.
        Glide.with(this)
            .asGif()
            .load(R.drawable.icon_mp4)
            .into(loadingView);

        progressBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // students cannot control playback
        if (RoomConfig.getInstance().getRoomRole() == RoomUser.ROLE_TYPE_STUDENT) {
            closeButton.setVisibility(GONE);
            controlLayout.setVisibility(GONE);
        }

        // The controls start shown and hide five seconds after construction unless the timer is
        // reset.
        startHideTimer();
    }
}
