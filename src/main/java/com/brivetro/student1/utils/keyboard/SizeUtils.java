package com.brivetro.student1.utils.keyboard;

import android.content.Context;

/**
 * Size conversions used by the keyboard dialogs.
 */
public class SizeUtils extends DensityUtils {
    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }
}
