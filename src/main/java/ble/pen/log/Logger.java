package ble.pen.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "BlePen";

    public static boolean logEnabled = true;

    public static void error(String msg) {
        if (logEnabled) {
            Log.e(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (logEnabled) {
            Log.w(TAG, msg);
        }
    }
}
