package gardavex.rtc;

import org.chwebrtc.VideoFrame;

/**
 * Decoded frames the native RtcEnginePlus hands back for drawing: local cameras, remote streams
 * and movies.
 */
public interface RtcEnginePlusYuvListener {
    void onLocalVideoFrame(String cameraId, VideoFrame videoFrame);

    void onRemoteVideoFrame(String userId, int mediaType, String cameraId, String streamId, VideoFrame videoFrame);

    void onMovieFrame(String userId, String url, VideoFrame videoFrame);
}
