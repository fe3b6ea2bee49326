// Stand-in for org.chwebrtc.RendererCommon, the vendor-renamed WebRTC (org.webrtc) RendererCommon: the scaling types.
package org.chwebrtc;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }
}
