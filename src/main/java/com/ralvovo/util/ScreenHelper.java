/*
 * A lazily created, process-wide singleton that answers screen questions from whichever Activity
 * was last passed to setActivity, plus a stored offset it never uses itself. Until an activity is
 * set, sizes come back as {0, 0}, the navigation bar height is 0 and dpToPx returns 0 for any
 * input. The public constructor allows extra instances that getInstance does not see.
 */
package com.ralvovo.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenHelper {
    private Activity activity;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    private int offset;

    private static ScreenHelper instance;

    public static synchronized ScreenHelper getInstance() {
        if (instance == null)
            instance = new ScreenHelper();
        return instance;
    }

    public ScreenHelper() {
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int dpToPx(float dp) {
        float density = activity != null ? activity.getResources().getDisplayMetrics().density : 0f;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel; 10dp at
        // density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) ((dp * density) + 0.5f);
    }

    public int getNavigationBarHeight() {
        int[] screenSize = getScreenSize();
        int[] realScreenSize = getRealScreenSize();

        // Real metrics cover the whole display and plain metrics cover the app area, so the height
        // gap is the space taken by decorations such as the navigation bar; 2400 real and 2280
        // usable give 120.
        return realScreenSize[1] - screenSize[1];
    }

    public int[] getRealScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        int[] dimensions = new int[]{ 0, 0 };

        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            dimensions = new int[]{ metrics.widthPixels, metrics.heightPixels };
        }

        return dimensions;
    }

    public int[] getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        int[] dimensions = new int[]{ 0, 0 };

        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dimensions = new int[]{ metrics.widthPixels, metrics.heightPixels };
        }

        return dimensions;
    }
}
