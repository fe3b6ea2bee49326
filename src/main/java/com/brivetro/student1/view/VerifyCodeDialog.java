/*
 * Verifies a phone number with a code for a user-info change. showWithPhone sets the layout, finds
 * the widgets, shows the masked number and binds the listeners. Tapping the code button sends a
 * request and starts a 60-second countdown that disables it. Confirm sends the typed code and
 * reports the outcome to a VerifyCallback. The send-error path and the dismiss listener cancel the
 * shared countDownTimer, and onRestoreInstanceState can restart it.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.AccountRequests;

public class VerifyCodeDialog extends Dialog {
    private Context context;
    private String phone;
    private EditText phoneEditText;
    private EditText codeEditText;
    private TextView getCodeButton;
    private TextView confirmButton;
    private TextView cancelButton;
    private CountDownTimer countDownTimer;
    /**
     * Must be set before confirm is tapped, because both verify outcomes call into it.
     */
    private VerifyCallback callback;
    /**
     * Wall-clock milliseconds when the last countdown started; onRestoreInstanceState checks a
     * saved value against a 90-second window.
     */
    private long startTime;

    public VerifyCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Only the error path touches the countdown: it cancels it and re-enables the button at once
     * so the user can retry.
     */
    private void requestCode(String phone) {
        new AccountRequests().sendModifyUserInfoCode(context, phone, new AccountRequests.ModifyUserInfoCodeCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "获取验证码成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String message) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each tap sends a new request and replaces countDownTimer with a fresh 60000 ms timer.
     */
    private void startCountdown() {
        requestCode(phone);
        startTimer(60000L);
    }

    /**
     * Enables confirm exactly when the code field is non-empty and returns the same answer; it
     * runs on every edit and again on confirm.
     */
    private boolean checkCodeInput() {
        if (TextUtils.isEmpty(codeEditText.getText().toString())) {
            confirmButton.setEnabled(false);
            return false;
        }
        confirmButton.setEnabled(true);
        return true;
    }

    private void bindListeners(final VerifyCodeDialog dialog) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Cancels the countdown on any dismissal, so its ticks stop rewriting the button after the
        // dialog closes.
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountdown();
            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCodeInput();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCodeInput()) {
                    String code = codeEditText.getText().toString();
                    new AccountRequests().verifyModifyUserInfo(context, phone, code, new AccountRequests.VerifyModifyUserInfoCallback() {
                        @Override
                        public void onSuccess() {
                            // Confirm is re-enabled on both outcomes; in this class only an empty
                            // code field disables it.
                            confirmButton.setEnabled(true);
                            Toast.makeText(context, "手机验证成功", Toast.LENGTH_SHORT).show();
                            callback.onSuccess();
                        }

                        @Override
                        public void onError(int code, String message) {
                            confirmButton.setEnabled(true);
                            callback.onError(message);
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    private void startTimer(long duration) {
        // Ticks every 1000 ms, and the label shows whole seconds left, e.g. diff 59500 gives 59.
        countDownTimer = new CountDownTimer(duration, 1000L) {
            @Override
            public void onTick(long diff) {
                getCodeButton.setText("发送验证码(" + (diff / 1000L) + ")s");
            }

            @Override
            public void onFinish() {
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
            }
        };
        startTime = System.currentTimeMillis();
        // Stays disabled until onFinish or a send error re-enables it, which blocks repeat sends
        // during the countdown.
        getCodeButton.setEnabled(false);
        countDownTimer.start();
    }

    public void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    /**
     * The widgets are looked up on this instance, so dialog must be this same dialog for them to
     * be found. The listeners are bound after show.
     */
    public VerifyCodeDialog showWithPhone(VerifyCodeDialog dialog, String phoneNum) {
        dialog.setContentView(R.layout.pop_vip_verify_code);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        phoneEditText = (EditText) findViewById(R.id.et_phone);
        getCodeButton = (TextView) findViewById(R.id.tv_getCode);
        codeEditText = (EditText) findViewById(R.id.et_code);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        phone = phoneNum;
        // phoneNum needs at least 11 characters. For example, "13812345678" shows as "138****5678".
        String prefix = phoneNum.substring(0, 3);
        String suffix = phoneNum.substring(7, 11);
        phoneEditText.setText(prefix + "****" + suffix);
        phoneEditText.setEnabled(false);
        getCodeButton.setEnabled(true);
        dialog.show();
        bindListeners(dialog);
        return dialog;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            startTime = savedInstanceState.getLong("getCodeTime");
            // A stored time of 0 means there is no countdown to resume. Within 90000 ms of the
            // stored time, startCountdown sends a new request and starts a full 60-second timer;
            // otherwise the button is only re-enabled.
            if (startTime != 0L) {
                if (System.currentTimeMillis() - startTime < 90000L) {
                    startCountdown();
                } else {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("重新获取");
                }
            }
        }
    }

    public interface VerifyCallback {
        void onSuccess();

        void onError(String error);
    }
}
