package com.brivetro.student1.utils;

import android.content.Context;

import java.util.List;

/**
 * Toasts, progress dialogs and small text helpers of StringUtils, under the name most screens use.
 */
public class DialogUtils extends StringUtils {
    /** Comma-separated scores of the last result page. */
    public static String scoreData;
    /** Comma-separated record state of the last result page, "0,0,0" when reset. */
    public static String recordState;

    public static List<String> buildPlaceholderList(int size) {
        return getStubList(size);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }
}
