// Stand-in for org.chwebrtc.EglRenderer, the vendor-renamed WebRTC (org.webrtc) EglRenderer: only its frame listener type.
package org.chwebrtc;

import android.graphics.Bitmap;

public class EglRenderer {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }
}
