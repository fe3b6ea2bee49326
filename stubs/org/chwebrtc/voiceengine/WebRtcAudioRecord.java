// Stand-in for org.chwebrtc.voiceengine.WebRtcAudioRecord, the vendor-renamed WebRTC audio recorder: the samples callback hook.
package org.chwebrtc.voiceengine;

public class WebRtcAudioRecord {
    private static WebRtcAudioRecordSamplesReadyCallback audioSamplesReadyCallback;

    public interface WebRtcAudioRecordSamplesReadyCallback {
        void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
    }

    /** One batch of recorded audio. */
    public static class AudioSamples {
    }

    public static void setOnAudioSamplesReady(WebRtcAudioRecordSamplesReadyCallback callback) {
        audioSamplesReadyCallback = callback;
    }
}
