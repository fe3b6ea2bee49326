// Stand-in for org.chwebrtc.ContextUtils, the vendor-renamed WebRTC (org.webrtc) ContextUtils: holds the application context.
package org.chwebrtc;

import android.content.Context;

public class ContextUtils {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
