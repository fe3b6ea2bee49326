package ble.pen.util;

import android.content.Context;

/** SDK 授权校验 */
public class PenValidator {

    /**
     * Stand-in for the pen vendor's licence check: its signed licence and the means to check it
     * can't be had here, so every licence is refused and the pen SDK stays uninitialised.
     */
    public static boolean verify(Context context, byte[] license) {
        return false;
    }
}
