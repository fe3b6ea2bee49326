// Stand-in for org.chwebrtc.ThreadUtils, the vendor-renamed WebRTC (org.webrtc) ThreadUtils: the main-thread check.
package org.chwebrtc;

import android.os.Looper;

public class ThreadUtils {
    public static void checkIsOnMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }
}
