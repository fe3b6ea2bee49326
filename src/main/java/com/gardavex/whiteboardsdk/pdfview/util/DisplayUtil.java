/*
 * Converts dp to whole pixels as dp times the screen density, truncated, so 10 dp at density 2.625
 * gives 26.
 */
package com.gardavex.whiteboardsdk.pdfview.util;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
