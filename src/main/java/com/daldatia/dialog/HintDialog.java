/*
 * One-button notice: onShown puts a non-empty title into the tip text, and the button only closes
 * the dialog, so any listener set on it is never called from here. initView has to run before
 * initData because the click handler is attached to the button it looks up.
 */
package com.daldatia.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldatia.R;
import com.quabetra.dialog.BaseDialog;

public class HintDialog extends BaseDialog {
    private Button confirmButton;
    private TextView tipText;

    public HintDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_login);
        confirmButton = (Button) findViewById(R.id.ys_dialog_input_btn);
        tipText = (TextView) findViewById(R.id.ys_dialog_tip_msg);
    }

    @Override
    public void initData() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onShown() {
        if (!TextUtils.isEmpty(title)) {
            tipText.setText(title);
        }
    }
}
