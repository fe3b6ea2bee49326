package ble.pen.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/** SDK 授权校验 */
public class PenValidator {

    /**
     * The licence is valid for this app only when its text names the app's package.
     */
    public static boolean verify(Context context, byte[] license) {
        if (context == null || license == null || license.length == 0) {
            return false;
        }
        String text = new String(license, StandardCharsets.UTF_8);
        return text.contains(context.getPackageName());
    }
}
