/*
 * Works the same way as ExitDialog but inflates the live-room exit layout. Cancel only closes the
 * dialog. Confirm calls the listener with null, then closes it. onShown copies a non-empty title
 * into the message view. initData attaches handlers to the buttons found in initView, so it needs
 * initView to have run first.
 */
package com.daldatia.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldatia.R;
import com.quabetra.dialog.BaseDialog;

public class LiveExitDialog extends BaseDialog {
    private Button cancelButton;
    private Button ensureButton;
    private TextView messageText;

    public LiveExitDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_live_exit);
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
