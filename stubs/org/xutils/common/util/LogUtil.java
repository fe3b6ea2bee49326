// Stand-in for xUtils3's org.xutils.common.util.LogUtil: logs only when x.Ext.setDebug(true).
package org.xutils.common.util;

import android.util.Log;

import org.xutils.x;

public final class LogUtil {
    private static final String TAG = "xUtils";

    private LogUtil() {
    }

    public static void e(String content) {
        if (x.isDebug()) {
            Log.e(TAG, content);
        }
    }
}
