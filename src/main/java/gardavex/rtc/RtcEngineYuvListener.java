package gardavex.rtc;

import org.chwebrtc.VideoFrame;

/**
 * Decoded frames the native RtcEngine hands back for drawing.
 */
public interface RtcEngineYuvListener {
    void onLocalVideoFrame(String cameraId, VideoFrame frame);

    void onRemoteVideoFrame(String uid, int mediaType, VideoFrame frame);
}
