/*
 * A WebRTC renderer surface that plays a remote video URL through the room interface and later
 * stops it by that same URL, using aspect-fit scaling.
 */
package com.daldatia.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import gardavex.room.CHRoomInterface;
import gardavex.rtc.RtcSurfaceViewRenderer;

import org.chwebrtc.RendererCommon;

public class CHPlayVideoView extends RtcSurfaceViewRenderer {
    //视频地址
    private String videoUrl;

    public CHPlayVideoView(Context context) {
        this(context, null);
    }

    /**
     * 播放视频
     * @param videoUrl 视频地址
     */
    public void playVideo(String videoUrl) {
        // The URL is stored even when it is empty. In that case playback is not started, and a
        // later stopVideo call also does nothing.
        this.videoUrl = videoUrl;
        if (!TextUtils.isEmpty(videoUrl))
            CHRoomInterface.getInstance().startPlayRemoteVideo(videoUrl, this, 2, 2);
    }

    /**
     * 结束正在播放的视频
     */
    public void stopVideo() {
        if (!TextUtils.isEmpty(videoUrl)) {
            CHRoomInterface.getInstance().stopPlayRemoteVideo(videoUrl);
        }
    }

    public CHPlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Aspect-fit keeps the whole frame visible, leaving bars where the aspect ratios differ.
        setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
    }
}
