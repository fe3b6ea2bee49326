package com.daldatia.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The popup of the room's panels: it sizes itself to its content and has a clear background so the
 * content's own shape shows.
 */
public class AnswerPopupWindow extends PopupWindow {

    public AnswerPopupWindow(Context context) {
        super(context);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setContent(View view) {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void initContentView(View view) {
        setContent(view);
    }

    public void setupContentView(View view) {
        setContent(view);
    }
}
