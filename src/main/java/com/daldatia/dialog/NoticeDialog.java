/*
 * Two-button dialog with a heading and a body. Cancel closes it. Confirm closes it first and then
 * calls the listener with null, which is the reverse of the order in the exit dialogs. onShown
 * fills the two text views from the base dialog's title and message. initData relies on initView
 * having looked up the buttons.
 */
package com.daldatia.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldatia.R;
import com.quabetra.dialog.BaseDialog;

public class NoticeDialog extends BaseDialog {
    private Button cancelButton;
    private Button ensureButton;
    private TextView titleText;
    private TextView messageText;

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_notice);
        titleText = (TextView) findViewById(R.id.tv_dialog_title);
        messageText = (TextView) findViewById(R.id.tv_dialog_msg);
        ensureButton = (Button) findViewById(R.id.bt_dialog_ensure);
        cancelButton = (Button) findViewById(R.id.bt_dialog_cancle);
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
                dismiss();
                if (listener != null) {
                    listener.onConfirm(null);
                }
            }
        });
    }

    @Override
    public void onShown() {
        // The dialog's title goes into the body view (messageText) and its message into the
        // heading view (titleText); an empty value leaves the layout's text in place.
        if (!TextUtils.isEmpty(title)) {
            messageText.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            titleText.setText(message);
        }
    }
}
