/*
 * Public-field holders exchanged with the RTC engine, with no behaviour of their own; callers fill
 * and read the fields directly. Several of the nested classes declare no fields at all.
 */
package gardavex.rtc;

import java.util.HashMap;
import java.util.Map;

/**
 * Value types passed to and from the RTC engine.
 */
public class Structs {

    public static class ChannelMediaInfo {
        public String uid;
        public String token;
    }

    public static class ChannelMediaRelayConfiguration {
        /**
         * Keyed by destination channel id; the map is created up front so callers can add entries
         * without creating it first.
         */
        public Map<String, ChannelMediaInfo> dstChannelId2Info = new HashMap<>();
    }

    public static class TranscodingStream {
        public String uid;
        public int type;
        public String sourceId;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
    }

    public static class LiveTranscoding {
        public int width;
        public int height;
        public int videoBitrate;
        public int videoFramerate;
        public int videoGop;
        public int audioSampleRate;
        public int audioBitrate;
        public int audioChannels;
        /**
         * Left null until a caller assigns an array.
         */
        public TranscodingStream[] transcodingStreams;
    }

    public static class OpenedCameraInfo {
        public String cameraId;
        public boolean isFrontFacing;
    }

    /** Filled by the engine's getMovieInfo. */
    public static class LocalMovieInfo {
    }

    public static class LastmileProbeConfig {
    }

    public static class LastmileProbeResult {
    }

    public static class RtcStats {
    }

    public static class LocalAudioStats {
    }

    public static class LocalVideoStats {
    }

    public static class RemoteAudioStats {
    }

    public static class RemoteVideoStats {
    }
}
