/*
 * Converts between screen units using the context's display metrics; dp-to-px and px-to-sp add 0.5
 * before the int cast, so non-negative results round to nearest, e.g. 27.5 becomes 28.
 */
package com.daldatia.view.barrage;

import android.content.Context;

class DensityUtils {

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static int pxToSp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
