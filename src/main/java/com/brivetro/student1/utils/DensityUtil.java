package com.brivetro.student1.utils;

import android.content.Context;

/**
 * dp/px conversion and device size in pixels.
 */
public class DensityUtil extends DensityUtils {
    /** {width, height} in pixels. */
    public static int[] getDevicePx(Context context) {
        return getScreenSize(context);
    }
}
