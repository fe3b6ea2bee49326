package com.brivetro.student1.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Input bar with a cancel button for English answers.
 */
public class EnglishKeyboard extends KeyboardPopup {
    public EnglishKeyboard(Context context, Activity activity) {
        super(context, activity);
    }

    public void showKeyboard(View anchor, String text, int type) {
        show(anchor, text, type);
    }

    public void refreshKeyboard() {
        refresh();
    }
}
