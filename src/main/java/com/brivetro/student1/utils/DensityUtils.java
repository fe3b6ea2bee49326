package com.brivetro.student1.utils;

import android.content.Context;

/**
 * dp/px conversions of keyboard.DensityUtils under the older names, and the screen size.
 */
public class DensityUtils extends com.brivetro.student1.utils.keyboard.DensityUtils {
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** {width, height} in pixels. */
    public static int[] getScreenSize(Context context) {
        return new int[]{getScreenWidth(context), getScreenHeight(context)};
    }
}
