package com.brivetro.student1.utils;

import android.content.Context;

/**
 * Helpers opened from dialogs.
 */
public class DialogHelper {
    /** WeChat sharing of ShareHelper. */
    public static class ShareHelper extends com.brivetro.student1.utils.ShareHelper {
        public ShareHelper(Context context) {
            super(context);
        }
    }

    /** ShareHelper created from a dialog's context. */
    public static class ShareDialogHelper extends ShareHelper {
        public ShareDialogHelper(Context context) {
            super(context);
        }
    }
}
