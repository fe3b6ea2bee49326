/*
 * Wraps a VideoView with a play button, a seek bar and a time label. setVideoPath starts playback.
 * Once the media is prepared, its duration sets the seek bar's range and the label, and a shared
 * Timer runs a task every second. That task posts to a Handler, which moves the seek bar to the
 * current position while the video is playing. Any seek bar change, from the timer or the user,
 * rewrites the elapsed/total label; dragging pauses playback, and releasing the bar seeks and
 * resumes. stopTimer cancels the timer for good, and after that, preparing new media schedules no
 * more updates.
 */
package com.beltemex.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.beltemex.R;

import java.util.Timer;
import java.util.TimerTask;

public class VideoControllerView extends FrameLayout implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private Context context;
    private VideoView videoView;
    private SeekBar progressBar;
    private TextView nameText, timeText;
    private String durationText;
    private int duration;
    private ImageView playButton;

    public VideoControllerView(Context context) {
        this(context, null);
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Converts milliseconds to whole minutes and seconds, truncating: 125900 ms is 125 s, so the
     * result is {2, 5}.
     */
    private int[] splitTime(int time) {
        time = time / 1000;
        int min = time / 60;
        int seconds = time % 60;
        return new int[]{min, seconds};
    }

    private void initView() {
        // Attached to this view directly, so the layout's children become this view's children and
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.video_wx, this, true);
        setBackgroundColor(Color.BLACK);
        videoView = findViewById(R.id.video_view);
        progressBar = findViewById(R.id.ys_video_progress);
        nameText = findViewById(R.id.ys_video_name);
        timeText = findViewById(R.id.ys_video_time);
        playButton = findViewById(R.id.iv_play);
        progressBar.setOnSeekBarChangeListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button image follows playback state: video_paly_wx while paused or finished,
                // video_stop_wx while playing, the same as in onPrepared, onCompletion and
                // onStopTrackingTouch.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.mipmap.video_paly_wx);
                } else {
                    videoView.start();
                    playButton.setImageResource(R.mipmap.video_stop_wx);
                }
            }
        });
    }

    /**
     * Created with the view; once stopTimer cancels it, it is not recreated.
     */
    private Timer timer = new Timer();

    public void stopTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    private ProgressTask progressTask;

    public void setVideoPath(String path) {
        videoView.setVideoURI(Uri.parse(path));
        // VideoView accepts start before preparation and begins once ready; onPrepared also starts
        // the player.
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Rewinding and zeroing the bar leaves the player ready to restart from the beginning on
        // the next tap.
        videoView.seekTo(0);
        progressBar.setProgress(0);
        playButton.setImageResource(R.mipmap.video_paly_wx);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        duration = videoView.getDuration();
        int[] splitTime = splitTime(duration);
        // e.g. 125900 ms shows as 02:05; minutes are not split into hours, so long videos show
        // more than two minute digits.
        durationText = String.format("%02d:%02d", splitTime[0], splitTime[1]);
        timeText.setText(String.format("%s/%s", "00:00", durationText));
        // The seek bar works in milliseconds, so its progress matches getCurrentPosition and
        // seekTo directly.
        progressBar.setMax(duration);
        mp.start();
        playButton.setImageResource(R.mipmap.video_stop_wx);
        if (timer != null) {
            // A task left from earlier media is cancelled before the new one is scheduled, so only
            // one task posts updates; it first runs at once and then every 1000 ms.
            if (progressTask != null) progressTask.cancel();
            progressTask = new ProgressTask();
            timer.schedule(progressTask, 0, 1000);
        }
    }

    private class ProgressTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer's thread, so it only sends a message; the Handler updates views on
            // the thread that created this view.
            handler.sendEmptyMessage(1000);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // Updates are skipped while paused, so the bar does not jump back during a
                    // drag.
                    if (videoView.isPlaying()) {
                        int currentPosition = videoView.getCurrentPosition();
                        progressBar.setProgress(currentPosition);
                    }

                    break;
            }
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Called for both timer updates and user drags, so the label follows the thumb while
        // seeking; durationText comes from onPrepared.
        int[] splitTime = splitTime(progress);
        timeText.setText(String.format("%02d:%02d/%s", splitTime[0], splitTime[1], durationText));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        videoView.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's value is already in milliseconds, so it is used directly as the seek target.
        videoView.seekTo(progressBar.getProgress());
        videoView.start();
        playButton.setImageResource(R.mipmap.video_stop_wx);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setVideoName(String name) {
        nameText.setText(name);
    }

    /**
     * The text set here stays until the next progress change rewrites the label.
     */
    public void setVideoTime(String time) {
        timeText.setText(time);
    }
}
