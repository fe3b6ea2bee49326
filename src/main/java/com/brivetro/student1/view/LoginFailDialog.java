/*
 * Shows a non-cancelable dialog after a failed login that names the phone number tried and offers
 * password or SMS-code login instead. showLoginError builds the whole dialog on each call: it sets
 * the layout, fills the message, wires four buttons and shows it. The two login buttons only
 * report a code to the ChoiceListener (1 for password, 2 for SMS) and leave the dialog open; the
 * close and acknowledge buttons just dismiss it.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.DebouncedClickListener;

/**
 * 登录失败弹框
 */
public class LoginFailDialog extends Dialog {
    private ImageView close;
    private TextView msg;
    private TextView pwdLogin;
    private TextView smsLogin;
    private TextView iKnow;

    public LoginFailDialog(Context context) {
        this(context, R.style.style_7f1202cc);
    }

    public LoginFailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Receives 1 when the password option is tapped and 2 when the SMS option is tapped; no other
     * values are sent.
     */
    public interface ChoiceListener {
        void onChoice(int choice);
    }

    private ChoiceListener choiceListener;

    public void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    /**
     * Must be called to display anything; the constructors only apply the theme. phoneNum is
     * inserted into the message unchanged.
     */
    public void showLoginError(String phoneNum) {
        // 初始化界面
        setContentView(R.layout.login_fail_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        close = findViewById(R.id.dialog_login_fail_close);
        msg = findViewById(R.id.dialog_login_fail_msg);
        pwdLogin = findViewById(R.id.dialog_login_fail_pwd_login);
        smsLogin = findViewById(R.id.dialog_login_fail_sms_login);
        iKnow = findViewById(R.id.dialog_login_fail_im_know);
        SpannableString spannableString = new SpannableString("发现您尝试登录（" + phoneNum + "）失败，建议您使用手机验证码登录，或者尝试找回密码");
        msg.setText(spannableString);
        close.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });
        smsLogin.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // The dialog stays open after a choice; closing it, if wanted, is left to the
                // listener.
                if (choiceListener != null)
                    choiceListener.onChoice(2);
            }

            @Override
            protected void onRapidClick() {

            }
        });
        pwdLogin.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (choiceListener != null)
                    choiceListener.onChoice(1);
            }

            @Override
            protected void onRapidClick() {

            }
        });
        iKnow.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });
        show();
    }
}
