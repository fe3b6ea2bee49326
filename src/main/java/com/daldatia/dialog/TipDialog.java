/*
 * Single-button tip dialog that fills three views from the base dialog's text fields in onShown,
 * skipping any that are empty. The button calls the listener with null and does not close the
 * dialog, so a caller that wants it closed has to dismiss it in the listener. initData attaches to
 * the button looked up in initView.
 */
package com.daldatia.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldatia.R;
import com.quabetra.dialog.BaseDialog;

public class TipDialog extends BaseDialog {
    private Button ensureButton;
    private TextView messageText;
    private TextView titleText;

    public TipDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_tip);
        titleText = (TextView) findViewById(R.id.tv_tip_title);
        messageText = (TextView) findViewById(R.id.ys_tip_msg);
        ensureButton = (Button) findViewById(R.id.ys_exit_ensure);
    }

    @Override
    public void initData() {
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm(null);
                }
            }
        });
    }

    @Override
    public void onShown() {
        // Title fills the body text, message fills the heading, and subtitle replaces the button
        // label; an empty value leaves the layout default.
        if (!TextUtils.isEmpty(title)) {
            messageText.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            titleText.setText(message);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            ensureButton.setText(subtitle);
        }
    }
}
