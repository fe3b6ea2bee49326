/*
 * Hides, shows or toggles the soft keyboard through the system InputMethodManager, and guesses
 * whether it is open by comparing the decor view height with the visible frame. Each helper
 * fetches the manager from the given context or view on every call and returns silently when it is
 * unavailable.
 */
package com.ralvovo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboardInActivity(Context context) {
        // Only an Activity can report its focused view, so other contexts return without hiding
        // anything.
        if (!(context instanceof Activity)) return;

        View currentFocus = ((Activity) context).getCurrentFocus();
        if (currentFocus == null) return;

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm == null) return;

        // HIDE_NOT_ALWAYS leaves in place a keyboard that the user explicitly opened.
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isKeyboardOpen(Activity activity) {
        int heightDiff = activity.getWindow().getDecorView().getHeight();

        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Decor height 2400, frame bottom 2280 and nav bar 120 give 0, so false; a frame bottom of
        // 1400 gives 880, so true. Without an activity set on ScreenHelper, the nav bar height
        // used here is 0.
        return (heightDiff - rect.bottom - ScreenHelper.getInstance().getNavigationBarHeight()) != 0;
    }


    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void toggleKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view serves only to reach the manager through its context; toggleSoftInput is
            // not tied to it.
            imm.toggleSoftInput(0, 0);
        }
    }
}
