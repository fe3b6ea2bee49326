/*
 * Writes debug messages to Logcat under the tag BlePenStream, but only while
 * ble.pen.log.Logger.logEnabled is true.
 */
package ble.pen.util;

import android.util.Log;

/** 数据流日志，随 ble.pen.log.Logger.logEnabled 开关 */
public class Logger {
    private static final String TAG = "BlePenStream";

    public static void log(String msg) {
        if (ble.pen.log.Logger.logEnabled) {
            Log.d(TAG, msg);
        }
    }
}
