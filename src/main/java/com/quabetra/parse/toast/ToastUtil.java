/*
 * Shows toasts. Every overload ends in showWithDuration, the text and resource forms use
 * Toast.LENGTH_SHORT, and showToast only aliases show.
 */
package com.quabetra.parse.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from text or a string resource.
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        showWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        // The resource id is resolved with context.getString, so an unknown id throws
        // Resources.NotFoundException.
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showWithDuration(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
