package com.brivetro.student1.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The input bar with a cancel button, for answers typed outside the page.
 */
public class KeyboardPopup extends InputKeyboard {
    public interface KeyboardListener extends InputKeyboardListener {
    }

    public interface OnInputListener extends InputKeyboard.OnInputListener {
    }

    public KeyboardPopup(Context context, Activity activity) {
        super(context);
        cancelText.setVisibility(View.VISIBLE);
    }
}
