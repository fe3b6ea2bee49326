/*
 * Binds a phone number to the current account using an SMS verification code. The text watcher
 * keeps the bind button enabled only while both the phone and code fields have text. The get-code
 * button validates the number and calls sendBoundCode; success starts a 90-second countdown, and
 * an "already registered" error opens a dialog that can switch accountFlag to "0" and request
 * again. The bind button goes through PhoneBindingHelper.bindPhone, then either
 * AccountRequests.bindMobile or a prompt about using the phone as the login name. The accountFlag
 * and codeTime fields are shared across these paths, and codeTime survives instance-state saves.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.NewPhoneRegisterBean;
import com.brivetro.student1.utils.AccountRequests;
import com.brivetro.student1.utils.DensityUtils;
import com.brivetro.student1.utils.KeyboardUtils;
import com.brivetro.student1.utils.MatchUtils;
import com.brivetro.student1.utils.PhoneBindingHelper;
import com.brivetro.student1.utils.PhoneManager;
import com.brivetro.student1.utils.keyboard.KeyboardSizeUtils;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.DialogBuilder;
import com.brivetro.student1.view.DialogClickListener;
import com.brivetro.student1.view.MessageDialogBuilder;

/*
 * 绑定手机或修改绑定手机
 * */
public class BoundPhoneNumberActivity extends ActivityManager implements View.OnClickListener, TextWatcher {
    private Button getCodeButton, bindButton;
    private EditText phoneEdit, codeEdit;
    private ImageView backButton;
    private ProgressDialog progressDialog;
    /**
     * Holds the latest countdown so a later send error can cancel it; it is null until the first
     * successful code request.
     */
    private CountDownTimer countDownTimer;
    /**
     * Stays 0 until startCountDown sets it, and onRestoreInstanceState treats 0 as "no code
     * requested yet".
     */
    private long codeTime;//获取验证码的时间记录
    /**
     * Sent with both the code request and the bind request, so the value chosen in the rebind
     * dialog carries through to binding.
     */
    private String accountFlag = "1";//默认"1"，选择绑定新账号时为"0"
    /**
     * Kept as a field so the dialog's own click listeners can dismiss it; it is assigned before
     * show(), so it is set by the time a button is clicked.
     */
    private MessageDialogBuilder bindDialog;
    private static final String TAG = BoundPhoneNumberActivity.class.getSimpleName();
    private DialogBuilder confirmDialog;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BoundPhoneNumberActivity.class));
    }

    /**
     * Builds a non-cancelable spinner. It runs in onCreate and again in bindAccount, where it
     * replaces the field with a new instance.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void dismissProgressDialog() {
        // The null and isShowing checks make repeated dismiss calls harmless, including the one in
        // onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        // Skips show() when the dialog is already visible, so overlapping requests do not stack
        // dialogs.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void initView() {
        backButton = (ImageView) this.findViewById(R.id.back_button);
        getCodeButton = (Button) this.findViewById(R.id.get_code_button);
        bindButton = (Button) this.findViewById(R.id.bind_button);
        phoneEdit = (EditText) this.findViewById(R.id.phone_edit);
        codeEdit = (EditText) this.findViewById(R.id.code_edit);

    }

    private void setListeners() {
        getCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit to either field, since both watchers are this same object.
        updateBindButton();
    }

    /**
     * Sets the button state and also returns it, so checkAndBind can reuse the same rule as its
     * guard: true only when neither field is empty.
     */
    private boolean updateBindButton() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            bindButton.setEnabled(false);
            return false;
        }
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            bindButton.setEnabled(false);
            return false;
        } else {
            bindButton.setEnabled(true);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_button://获取验证码
                // Hides the keyboard before validation so any toast or dialog that follows is not
                // covered.
                KeyboardUtils.hideKeyboard(this);
                validateAndSendCode();

                break;
            case R.id.bind_button://绑定
                checkAndBind();
                break;
            case R.id.back_button:
                finish();
                break;
        }
    }

    private void checkAndBind() {
        // Re-checks the fields instead of trusting the button state, then disables the button
        // until a callback finishes. Every path below either re-enables it or closes the activity.
        if (updateBindButton()) {
            bindButton.setEnabled(false);
            final String phone = phoneEdit.getText().toString();
            final String code = codeEdit.getText().toString();
            PhoneBindingHelper phoneBindingHelper = new PhoneBindingHelper(this);
            // The right-button listener calls setPhoneToPasswordLogin on this same helper instance
            // through this alias.
            PhoneBindingHelper finalPhoneBindingHelper = phoneBindingHelper;
            phoneBindingHelper.bindPhone(phone, code, new PhoneBindingHelper.BoundCallback() {
                @Override
                public void onError(String message) {
                    // A failed bindPhone is not shown to the user; it falls through to the plain
                    // bindMobile request with the same phone and code.
                    bindAccount(phone, code);
                }

                @Override
                public void onBound(NewPhoneRegisterBean signIn) {
                    // A tip value of 0 binds directly; any other value asks whether the phone
                    // should become the login name.
                    if (signIn.getUseMobileLoginTip() == 0) {
                        bindAccount(phone, code);
                    } else { //提示是否将手机号设置为账号
                        DialogBuilder dialogBuilder = new DialogBuilder(BoundPhoneNumberActivity.this);
                        dialogBuilder.setOutsideCancelable(false);
                        dialogBuilder.setTitle("提示");
                        dialogBuilder.setMessage("是否将手机号码设置为账号，后续可以使用手机号和密码进行登录");
                        dialogBuilder.setMessageAlignment(85);
                        dialogBuilder.setMessagePaddingLeft(10);
                        dialogBuilder.setMessagePaddingTop(10);
                        dialogBuilder.setMessagePaddingRight(10);
                        dialogBuilder.setMessagePaddingBottom(20);
                        dialogBuilder.setButtonOrientation(1);
                        dialogBuilder.setButtonGravity(0);
                        dialogBuilder.setRightButtonText("确认");
                        dialogBuilder.setRightTextColor("#1B9EFC");
                        dialogBuilder.setLeftButtonText("取消");
                        dialogBuilder.setLeftTextColor("#808080");
                        // The left ("取消") button only updates the local phone and account state
                        // and makes no request. The right ("确认") button is the one that calls
                        // setPhoneToPasswordLogin.
                        dialogBuilder.setLeftButtonClick(new DialogClickListener() {
                            @Override
                            public void onClick() {
                                // Unlike bindAccount's success path, both buttons of this dialog
                                // also record the number and the "1" mobile flag in MyApplication.
                                confirmDialog.dismiss();
                                bindButton.setEnabled(true);
                                PhoneManager.setPhoneBound(true);
                                PhoneManager.setPhoneNumber(phone);
                                Toast.makeText(BoundPhoneNumberActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                MyApplication.getInstance().setMobile(phone);
                                MyApplication.getInstance().setIsMobile("1");
                                finish();
                            }
                        });
                        dialogBuilder.setRightButtonClick(new DialogClickListener() {

                            @Override
                            public void onClick() {

                                finalPhoneBindingHelper.setPhoneToPasswordLogin(null, new PhoneBindingHelper.PasswordCallback() {
                                    @Override
                                    public void onError(String message) {
                                        bindButton.setEnabled(true);
                                        Toast.makeText(BoundPhoneNumberActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        bindButton.setEnabled(true);
                                        PhoneManager.setPhoneBound(true);
                                        PhoneManager.setPhoneNumber(phone);
                                        Toast.makeText(BoundPhoneNumberActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                        MyApplication.getInstance().setMobile(phone);
                                        MyApplication.getInstance().setIsMobile("1");
                                        finish();
                                    }
                                });
                                // Dismisses the dialog as soon as the request starts, so the
                                // result shows only as a toast and a re-enabled button or a
                                // finished activity.
                                confirmDialog.dismiss();
                            }
                        });
                        dialogBuilder.create();
                        confirmDialog = dialogBuilder;
                        confirmDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Sends phone, code and the current accountFlag to bindMobile behind a progress dialog. An
     * error re-enables the button and toasts the server message; success records the bound state
     * in PhoneManager and closes the screen.
     */
    private void bindAccount(final String phone, String code) {
        initProgressDialog();
        showProgressDialog();
        new AccountRequests().bindMobile(this, phone, code, accountFlag, new AccountRequests.BindMobileCallback() {
            @Override
            public void onError(int errCode, String errorMsg) {
                dismissProgressDialog();
                bindButton.setEnabled(true);
                Toast.makeText(BoundPhoneNumberActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                dismissProgressDialog();
                bindButton.setEnabled(true);
                PhoneManager.setPhoneBound(true);
                PhoneManager.setPhoneNumber(phone);
                Toast.makeText(BoundPhoneNumberActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before setListeners, because the listeners are attached to the views
        // it looks up.
        setContentView(R.layout.activity_bound_phone_number);
        initView();
        initProgressDialog();
        setListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so a request still in flight does not leave it attached to a
        // destroyed window.
        dismissProgressDialog();
    }

    /**
     * Empty input and a number rejected by MatchUtils each get their own toast; only a passing
     * number reaches the network call.
     */
    private void validateAndSendCode() {

        String phone = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            if (MatchUtils.isMatch(phone)) {
                sendVerificationCode();
            } else {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendVerificationCode() {
        showProgressDialog();

        String phone = phoneEdit.getText().toString();
        // Passes the current accountFlag, so after "绑定新账号" the code is requested for binding to a
        // new account.
        new AccountRequests().sendBoundCode(this, phone, accountFlag, "1", new AccountRequests.BoundCodeCallback() {

            @Override
            public void onError(int code, String message) {
                dismissProgressDialog();
                // Cancels any running countdown so the button can be re-enabled right away with
                // the retry text.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
                // Picks the rebind dialog by substring match on the server message rather than by
                // error code.
                if (message.contains("该手机号已注册账号")) {
                    showRebindDialog(message);
                } else {
                    Toast.makeText(BoundPhoneNumberActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onSuccess() {
                // 90000 ms matches the threshold in onRestoreInstanceState; the two must change
                // together.
                startCountDown(90000);
                Toast.makeText(BoundPhoneNumberActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }
        });

    }

    private void showRebindDialog(String message) {
        String tipStr = message + "，是否将手机号解绑原账号并绑定该账号。";
        /* 截取“：”后面的账号文字 */
        String accountStr = message.substring(message.indexOf("：") + 1);
        SpannableString spannableString = new SpannableString(tipStr);
        /* 0~10:该手机号已注册账号： */
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(KeyboardSizeUtils.dp2px(this, 16.0f)), 0, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        /* 10~(10 + 账号长度)：账号 */
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2AA7F8")), 10, accountStr.length() + 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(KeyboardSizeUtils.dp2px(this, 16.0f)), 10, accountStr.length() + 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        /* (10 + 账号长度)~字符串结束：，是否将手机号解绑原账号并绑定该账号。 */
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), accountStr.length() + 10, tipStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(KeyboardSizeUtils.dp2px(this, 16.0f)), accountStr.length() + 10, tipStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(this);
        dialogBuilder.setOutsideCancelable(false);
        dialogBuilder.setMessage(spannableString);
        dialogBuilder.setMessageHeight(138);
        dialogBuilder.setLineSpacing(1.2f);
        dialogBuilder.setMessagePaddingLeft(DensityUtils.dp2px(this, 10));
        dialogBuilder.setMessagePaddingRight(DensityUtils.dp2px(this, 10));
        dialogBuilder.setLeftTextColor("#808080");
        dialogBuilder.setLeftText("取消");
        dialogBuilder.setRightTextColor("#2AA7F8");
        dialogBuilder.setRightText("绑定新账号");
        // Switching to "0" and calling validateAndSendCode again sends a new code request, this
        // time for binding a new account.
        dialogBuilder.setRightClick(new ActionCallback() {
            @Override
            public void onAction() {
                bindDialog.dismiss();
                accountFlag = "0";
                validateAndSendCode();
            }
        });
        dialogBuilder.setLeftClick(new ActionCallback() {
            @Override
            public void onAction() {
                bindDialog.dismiss();
                // Cancel puts the flag back to "1" so a later request uses the default mode again.
                accountFlag = "1";
            }
        });
        dialogBuilder.create();
        bindDialog = dialogBuilder;
        bindDialog.show();
    }

    private void startCountDown(long time) {
        // Ticks once a second and the label uses integer division, so 89,400 ms left shows "89秒".
        // onFinish restores the retry text and enables the button.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
            }
        };

        // Records the start time for onSaveInstanceState, and disables the button until onFinish
        // or a send error re-enables it.
        codeTime = System.currentTimeMillis();
        getCodeButton.setEnabled(false);
        countDownTimer.start();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            codeTime = savedInstanceState.getLong("getCodeTime");
            // A restored codeTime of 0 means no code was requested, so the button is left in its
            // layout state.
            if (codeTime != 0) {
                long requestTime = System.currentTimeMillis();
                long timeRemaining = requestTime - codeTime;
                // For example, a code requested 30,000 ms before restore is under 90000, so
                // validateAndSendCode runs and requests a fresh code, restarting the full
                // countdown. At 90000 ms or more the button is simply re-enabled.
                if (timeRemaining >= 90000) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("重新获取");
                } else {
                    validateAndSendCode();
                }
            }

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key "getCodeTime" must match the one read in onRestoreInstanceState.
        outState.putLong("getCodeTime", codeTime);
        super.onSaveInstanceState(outState);
    }
}
