package com.brivetro.student1.utils.keyboard;

import android.content.Context;
import android.view.View;

/**
 * Input bar for longer text answers.
 */
public class TextInputKeyboard extends InputKeyboard {
    public TextInputKeyboard(Context context) {
        super(context);
    }

    public void showKeyboard(View anchor, String text, int type) {
        show(anchor, text, type);
    }
}
