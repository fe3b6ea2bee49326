/*
 * Shows a dialog that cannot be dismissed by back or outside taps; the cancel button just closes
 * it, and the bind button closes it and opens the phone-binding screen using the context kept by
 * the constructor.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.BoundPhoneNumberActivity;

public class BindPhoneDialog extends Dialog {
    private TextView cancelButton;
    private TextView bindButton;
    private Context context;

    public BindPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Puts the layout into the passed dialog but looks up the buttons on this instance, so callers
     * pass this same dialog. Listeners are attached after show(), and the dialog is returned so
     * calls can be chained.
     */
    public BindPhoneDialog showBindPrompt(BindPhoneDialog dialog) {
        dialog.setContentView(R.layout.dialog_bindphone);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        this.cancelButton = findViewById(R.id.negative_button);
        this.bindButton = findViewById(R.id.positive_button);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BoundPhoneNumberActivity.launch(context);
            }
        });

        return dialog;
    }
}
