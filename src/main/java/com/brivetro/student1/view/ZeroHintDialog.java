package com.brivetro.student1.view;

import android.content.Context;

/**
 * The two-choice popup of OptionPopup shown when a spoken answer scored zero.
 */
public class ZeroHintDialog extends OptionPopup {
    public ZeroHintDialog(Context activity) {
        super(activity);
    }
}
