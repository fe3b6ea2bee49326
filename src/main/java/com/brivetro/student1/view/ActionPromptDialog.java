/*
 * Shows a prompt with cancel and confirm buttons that cannot be cancelled by back or outside
 * touches. Cancel only closes it; confirm closes it and opens a ClassJoinDialog. show() inflates
 * the layout, finds both buttons, shows the dialog and only then binds the listeners, so the
 * public button fields are null until show() has run.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import gardavex.rtc.R;

public class ActionPromptDialog extends Dialog {

    private Context context;

    public TextView cancelButton;
    public TextView confirmButton;

    public ActionPromptDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void bindListeners(ActionPromptDialog dialog) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The follow-up dialog is built from the context stored at construction, after
                // this one has been dismissed.
                ClassJoinDialog classJoinDialog = new ClassJoinDialog(context, R.style.MY_CrossDialog);
                classJoinDialog.showDialog(null, 0, classJoinDialog);
            }
        });
    }

    public ActionPromptDialog show(ActionPromptDialog dialog) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_prompt, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        cancelButton = view.findViewById(R.id.cancel);
        confirmButton = view.findViewById(R.id.confirm);
        dialog.setContentView(view);
        dialog.show();
        bindListeners(dialog);
        return dialog;
    }
}
