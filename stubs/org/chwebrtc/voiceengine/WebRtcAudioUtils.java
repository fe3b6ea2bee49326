// Stand-in for org.chwebrtc.voiceengine.WebRtcAudioUtils, the vendor-renamed WebRTC audio utils: the default sample rate.
package org.chwebrtc.voiceengine;

public class WebRtcAudioUtils {
    private static int defaultSampleRateHz = 16000;

    public static synchronized void setDefaultSampleRateHz(int sampleRateHz) {
        defaultSampleRateHz = sampleRateHz;
    }
}
