/*
 * One-button end-of-room notice: onShown shows a non-empty title as the message, and the button
 * calls the listener with null. The button never closes the dialog itself, so the listener has to
 * call dismiss, as both RoomDialogs listeners do. With no listener set, the button does nothing.
 * initData relies on the views looked up in initView.
 */
package com.daldatia.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldatia.R;
import com.quabetra.dialog.BaseDialog;

public class RoomEndDialog extends BaseDialog {
    private Button ensureButton;
    private TextView messageText;

    public RoomEndDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_room_end);
        messageText = (TextView) findViewById(R.id.ys_dialog_tip_msg);
        ensureButton = (Button) findViewById(R.id.ys_dialog_exit_ensure);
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
        if (!TextUtils.isEmpty(title)) {
            messageText.setText(title);
        }
    }
}
