/*
 * Shows a one-button tip dialog. Each showTip call builds a new DialogBuilder with the message
 * centered vertically, 20 padding on each side and a horizontal layout. It adds a "我知道了" second
 * button in #0FA2FF whose listener dismisses the stored dialog.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.brivetro.student1.view.DialogBuilder;
import com.brivetro.student1.view.DialogClickListener;

public class TipDialogHelper {

    private Context context;
    /**
     * The click listener reads this field at the moment of the click, so it dismisses whichever
     * dialog showTip stored most recently.
     */
    private DialogBuilder dialog;

    public TipDialogHelper(Context context) {
        this.context = context;
    }

    public void showTip(String tip) {
        DialogBuilder builder = new DialogBuilder(context);
        builder.setOutsideTouchable(false);
        builder.setMessage(tip);
        builder.setMessageGravity(Gravity.CENTER_VERTICAL);
        builder.setPaddingLeft(20);
        builder.setPaddingRight(20);
        builder.setOrientation(LinearLayout.HORIZONTAL);
        builder.setSecondButtonText("我知道了");
        builder.setSecondButtonColor("#0FA2FF");
        builder.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        builder.build();
        // Assigned before show(), so the field is already set by the time the button can be
        // clicked.
        dialog = builder;
        dialog.show();
    }
}
