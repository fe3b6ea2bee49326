/*
 * Confirmation dialog for leaving. initView inflates the layout and looks up the message text and
 * the two buttons; initData wires the buttons, so it needs initView to have run first. Cancel only
 * closes the dialog. Confirm calls the listener with null and then closes it. onShown shows title
 * as the message when it is non-empty, and otherwise leaves the layout's text.
 */
package com.daldatia.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldatia.R;
import com.quabetra.dialog.BaseDialog;

public class ExitDialog extends BaseDialog {
    private Button cancelButton;
    private Button ensureButton;
    private TextView messageText;

    public ExitDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_exit);
        messageText = (TextView) findViewById(R.id.ys_dialog_exit_msg);
        ensureButton = (Button) findViewById(R.id.ys_dialog_exit_ensure);
        cancelButton = (Button) findViewById(R.id.ys_dialog_exit_cancle);
    }

    @Override
    public void initData() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be unset; in that case confirming just closes the dialog.
                if (listener != null) {
                    listener.onConfirm(null);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onShown() {
        if (!TextUtils.isEmpty(title)) {
            messageText.setText(title);
        }
    }
}
