/*
 * Drives a control strip for a video stream injected into the room: play/pause, seek bar,
 * elapsed/total time, file name, and reset and close buttons. bindVideo supplies the url, duration
 * and file name that the play and seek handlers use, and setPauserState sets the playing flag that
 * the play button reads. A seek is sent only when the finger lifts: onProgressChanged records
 * drags by the user and onStopTrackingTouch turns the percentage into a position. Reset and close
 * clicks are forwarded to a VideoControllerListener.
 */
package com.ralvovo.viewUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import gardavex.room.CHRoomInterface;

import com.quabetra.util.CommonUtils;
import com.ralvovo.R;
import com.ralvovo.dispatch.MessageDispatcher;
import com.ralvovo.dispatch.MultiWhiteboardManager;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import skin.support.widget.SkinCompatRelativeLayout;

/**
 * 视频控制器
 *
 * 视频位置 - 暂停 - 时间 - 名称 - 重置 - 关闭
 */
public class CHVideoController extends SkinCompatRelativeLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * True once the user has dragged during the current touch; cleared when the touch ends.
     */
    private boolean userSeeking = false;
    /**
     * Set only by setPauserState; the play click does not flip it.
     */
    private boolean playing = false;
    private int seekProgress = 0;

    private String videoUrl;
    /**
     * Progress percent from the last bindVideo; 100 means the end was reached.
     */
    private int videoPercent;
    private Context context;
    private ImageView playButton;
    private SeekBar progressBar;
    private TextView videoName;
    private TextView videoTime;
    private ImageView maxButton,closeButton;
    /**
     * Video map read for the keys "url", "duration" and "filename".
     */
    private Map<String, Object> videoInfo;
    private VideoControllerListener controllerListener;

    public CHVideoController(Context context) {
        this(context, null);
    }

    public CHVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_video_controller, this, true);
        progressBar = findViewById(R.id.ys_video_progress);
        videoName = findViewById(R.id.ys_video_name);
        videoTime = findViewById(R.id.ys_video_time);
        playButton = findViewById(R.id.iv_play);
        maxButton = findViewById(R.id.page_iv_reset_max_window);
        closeButton = findViewById(R.id.page_iv_close_window);
        progressBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(new OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              // A playing video at 100% while the multi-whiteboard
                                              // is visible is first sought back to 0.
                                              if (playing && MultiWhiteboardManager.getInstance().isVisible()) {
                                                  if (videoPercent == 100) {
                                                      CHRoomInterface.getInstance().seekInjectStreamUrl(videoUrl, 0);
                                                  }
                                              }
                                              // Passes the inverse of the current playing flag.
                                              CHRoomInterface.getInstance().pauseInjectStreamUrl(videoUrl, !playing);
                                              // After class start, a playing state removes the
                                              // VideoWhiteboard message for everyone and a paused
                                              // one publishes it.
                                              if (MessageDispatcher.classBegun) {
                                                  if (playing) {
                                                      CHRoomInterface.getInstance().delMsg("VideoWhiteboard", "VideoWhiteboard", BroadcastTarget.__all.name(), null);
                                                  } else {
                                                      CHRoomInterface.getInstance().pubMsg("VideoWhiteboard", "VideoWhiteboard", BroadcastTarget.__all.name(), "", true, "ClassBegin", null);
                                                  }
                                              }
                                          }
                                      }
        );
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllerListener != null) {
                    controllerListener.onCloseClicked();
                }
            }
        });
        maxButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllerListener != null){
                    controllerListener.onMaxClicked();
                }
            }
        });
    }

    public void bindVideo(String videoId, Map<String, Object> video, long position) {
        // A null map is ignored and earlier values stay.
        if (video == null) return;
        videoInfo = video;
        videoUrl = CommonUtils.toJsonString(videoInfo.get("url"));
        if (progressBar != null) {
            // duration must be an Integer for the cast; e.g. position 30000 and duration 120000
            // give 25.
            videoPercent = (int) (position / ((double) (int) videoInfo.get("duration")) * 100.0);
            progressBar.setProgress(videoPercent);
        }
        if (videoTime != null) {
            // UTC keeps the local time zone from shifting the mm:ss reading; e.g. 30000 and 120000
            // show "00:30/ 02:00".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = new Date(position);
            Date durationDate = new Date((long)(int) videoInfo.get("duration"));
            String  currentPosition = simpleDateFormat.format(date);
            String videoDuration = simpleDateFormat.format(durationDate);
            videoTime.setText(currentPosition + "/ " + videoDuration);
        }
        if (videoName != null) {
            videoName.setText((String) videoInfo.get("filename"));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user are recorded; programmatic setProgress calls are ignored.
        if (fromUser) {
            userSeeking = fromUser;
            seekProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Example: seekProgress 25 of max 100 with duration 120000 seeks to 30000.
        if (userSeeking && videoInfo != null) {
            double duration = (int) videoInfo.get("duration");
            double percent = (double) seekProgress / seekBar.getMax();
            double position = duration * percent;
            CHRoomInterface.getInstance().seekInjectStreamUrl(videoUrl, (long) position);
        }
        // Cleared even when no seek was sent, so the next touch starts fresh.
        userSeeking = false;
    }

    public void setPauserState(boolean playing) {
        this.playing = playing;
        if (playButton != null) {
            // A paused video shows the play icon and a playing one the pause icon.
            if (!playing){
                playButton.setImageResource(R.mipmap.icon_play_file);
            }else {
                playButton.setImageResource(R.mipmap.icon_pause_file);
            }
        }
    }

    public void setProgress(int progress) {
        // A programmatic change, so onProgressChanged sees fromUser false and no seek follows.
        progressBar.setProgress(progress);
    }

    public void setResetAndCLoseVisibility(int visig) {
        maxButton.setVisibility(visig);
        closeButton.setVisibility(visig);
        RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        // VISIBLE with getMaxVideo not 2 uses dp_100 side margins, GONE uses dp_3, and any other
        // case keeps the current margins; the cast needs a RelativeLayout parent.
        if (visig == VISIBLE && RoomConfig.getInstance().getMaxVideo() != 2){
            params.rightMargin = (int)context.getResources().getDimension(R.dimen.dp_100);
            params.leftMargin = (int)context.getResources().getDimension(R.dimen.dp_100);
        }else if (visig == GONE){
            params.rightMargin = (int)context.getResources().getDimension(R.dimen.dp_3);
            params.leftMargin = (int)context.getResources().getDimension(R.dimen.dp_3);
        }
        setLayoutParams(params);
    }

    public void setVideoControllerListener(VideoControllerListener videoControllerListener){
        this.controllerListener = videoControllerListener;
    }

    public void setVideoName(String name){
        videoName.setText(name);
    }

    public void setVideoTime(String time){
        videoTime.setText(time);
    }

    public interface VideoControllerListener{

        void onCloseClicked();

        void onMaxClicked();
    }

    /**
     * Listener whose callbacks do nothing.
     */
    public static class NoOpControllerListener implements VideoControllerListener{

        @Override
        public void onCloseClicked() {

        }

        @Override
        public void onMaxClicked() {

        }
    }
}
