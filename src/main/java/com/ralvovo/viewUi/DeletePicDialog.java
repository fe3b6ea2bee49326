/*
 * Confirmation dialog with a title, a message, and cancel and confirm buttons, built on
 * BaseDialog. initView inflates the layout and finds the views; initData wires the buttons, and
 * onShown copies the inherited title and message into the views, so both need initView to have run
 * first. Cancel only dismisses, while confirm calls the listener's onConfirm with null and then
 * dismisses.
 */
package com.ralvovo.viewUi;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quabetra.dialog.BaseDialog;
import com.ralvovo.R;

public class DeletePicDialog extends BaseDialog {
    private TextView msgText;
    private Button cancelButton;
    private Button ensureButton;
    private TextView titleText;

    public DeletePicDialog(Context context) {
        super(context);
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
    public void initView() {
        setContentView(R.layout.dialog_bb_del_pic);
        titleText = findViewById(R.id.ys_dialog_title);
        msgText = findViewById(R.id.ys_dialog_msg);
        ensureButton = findViewById(R.id.ys_dialog_ensure);
        cancelButton = findViewById(R.id.ys_dialog_cancle);
    }

    @Override
    public void onShown() {
        // A null or empty title or message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            msgText.setText(message);
        }
    }
}
