/*
 * Shows a modal prompt that only its own button closes. showPrompt sets the layout, turns off
 * back-press and outside-touch cancelling, and wires the button to open HappyBoundSnActivity and
 * dismiss. It then shows the dialog.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.HappyBoundSnActivity;

public class BindPromptDialog extends Dialog {
    public BindPromptDialog(Context context) {
        super(context);
    }

    public TextView promptButton;

    public void showPrompt(){


        setContentView(R.layout.bind_prompt_dialog);
        setCanceledOnTouchOutside(false);
        // Both cancel paths are off, so the user can close the dialog only through the button's
        // dismiss call.
        setCancelable(false);

        promptButton=findViewById(R.id.dialog_bind_button);
        promptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity starts from the dialog's context before dismissal, so the next
                // screen opens as the prompt goes away.
                getContext().startActivity(new Intent(getContext(), HappyBoundSnActivity.class));
                dismiss();
            }
        });
        show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
