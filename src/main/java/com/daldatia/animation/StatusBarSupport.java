package com.daldatia.animation;

import android.os.Build;

/**
 * What the platform allows for the status bar.
 */
public class StatusBarSupport {

    public static boolean supportsStatusBarColor() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean supportsTranslucentStatus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
