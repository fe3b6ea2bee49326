/*
 * A WebRTC renderer surface that asks the room interface to play a media stream into itself. It
 * remembers the URL so that stopMovie can stop that same stream, and it uses aspect-fit scaling.
 */
package com.daldatia.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import gardavex.room.CHRoomInterface;
import gardavex.rtc.RtcSurfaceViewRenderer;

import org.chwebrtc.RendererCommon;

/**
 * 播放指定的流媒体
 */
public class CHPlayMovieView extends RtcSurfaceViewRenderer {
    /**
     * The URL from the last play call; stopMovie reads it and never clears it.
     */
    private String movieUrl;

    public CHPlayMovieView(Context context) {
        this(context, null);
    }

    /**
     * 播放流媒体
     *
     * @param movieUrl 流媒体地址
     * @param isLoop   是否循环播放
     */
    public void playMovie(String movieUrl, boolean isLoop) {
        // Plays audio and video and does not ask to stop published audio/video.
        playMovieWithOptions(movieUrl, false, isLoop, false);
    }

    public void playMovieWithOptions(String movieUrl, boolean isAudioOnly, boolean isRepeat, boolean isStopPubAV) {
        this.movieUrl = movieUrl;
        CHRoomInterface.getInstance().startPlayingMovie(movieUrl, isAudioOnly, isRepeat, isStopPubAV, this);
    }

    public void stopMovie() {
        // Skipped when nothing has been played or the URL is empty, so the room interface is never
        // asked to stop an empty URL.
        if (!TextUtils.isEmpty(movieUrl)) {
            CHRoomInterface.getInstance().stopPlayingMovie(movieUrl);
        }
    }

    public CHPlayMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
    }
}
