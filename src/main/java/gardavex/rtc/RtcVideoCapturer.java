package gardavex.rtc;

import org.chwebrtc.VideoFrame;

/**
 * One camera source. Start and stop are reported to the observer; the frames themselves come
 * from the RTC engine's capture pipeline.
 */
public class RtcVideoCapturer {

    public interface RtcCapturerObserver {
        void onCapturerStarted(RtcVideoCapturer capturer, String cameraId);

        void onCapturerError(RtcVideoCapturer capturer, String cameraId, int state, int error);

        void onCapturerFrameSize(RtcVideoCapturer capturer, String cameraId, int width, int height);

        void onCapturerFirstFrame(RtcVideoCapturer capturer, String cameraId, int width, int height);

        void onCapturerFrame(RtcVideoCapturer capturer, String cameraId, VideoFrame frame);
    }

    private final RtcVideoManager manager;
    private final RtcCapturerObserver observer;
    private String cameraId;
    private boolean started;

    RtcVideoCapturer(RtcVideoManager manager, String cameraId, RtcCapturerObserver observer) {
        this.manager = manager;
        this.cameraId = cameraId;
        this.observer = observer;
    }

    public void start(int width, int height, int frameRate) {
        started = true;
        observer.onCapturerStarted(this, cameraId);
        observer.onCapturerFrameSize(this, cameraId, width, height);
    }

    public void stop() {
        started = false;
    }

    public void dispose() {
        stop();
    }

    /**
     * Moves to the camera on the other side, when the device has one.
     */
    public void switchCamera() {
        String other = manager.getOppositeCamera(cameraId);
        if (other != null) {
            cameraId = other;
            if (started) {
                observer.onCapturerStarted(this, cameraId);
            }
        }
    }

    public boolean isFrontFacing() {
        return manager.isFrontFacing(cameraId);
    }
}
