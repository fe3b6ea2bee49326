/*
 * Drives the first stage of a password reset: the user enters a phone number, requests a
 * verification code, types the code and submits it for checking. The phone field's watcher and the
 * countdown share the isCounting flag to decide when the get-code button may be pressed. A
 * successful check hands the phone number to SettingPasswordActivity and closes this screen. The
 * send time is saved across state loss, so a restored screen can resume or reset the get-code
 * button.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.AccountRequests;
import com.brivetro.student1.utils.MatchUtils;
import com.brivetro.student1.view.RegisterView;

public class ResetPasswordActivity extends ActivityManager implements View.OnClickListener, TextWatcher {

    private static final String TAG = ResetPasswordActivity.class.getSimpleName();

    private ImageView backButton;
    private TextView bindGuideView;
    private TextView getCodeButton;
    private TextView submitButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private RegisterView stepView;
    /**
     * Created anew by each startCountDown call, and cancelled by a failed code request.
     */
    private CountDownTimer countDownTimer;
    /**
     * Wall-clock millis of the last countdown start; zero means no code was requested yet, and
     * onRestoreInstanceState relies on that.
     */
    private long codeSentTime; // 获取验证码的时间

    /**
     * Set on each tick and cleared on finish or on a failed request, so the phone watcher won't
     * re-enable the button mid-countdown.
     */
    private boolean isCounting = false; // 验证码倒计时中

    public static void launch(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * The step strings and their count are handed to stepView, so its round number always equals
     * the array length (five here).
     */
    private String[] steps = new String[]{"使用用户名登录", "点击头像", "点击“设置”", "点击“账号安全”", "输入手机号"};

    private void initData() {
        stepView.setBuzhou(steps);
        stepView.setBackgroundColor(Color.TRANSPARENT);
        stepView.setRoundNum(steps.length);

        // Called again here although onCreate already ran it, because the fields are reassigned
        // from the same layout; the earlier call is still needed, since stepView must be non-null
        // before the lines above run.
        initView();

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty phone disables the button; a non-empty phone enables it only when no
                // countdown is running.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    getCodeButton.setEnabled(false);
                } else {
                    if (!isCounting) {
                        getCodeButton.setEnabled(true);
                    } else {
                        getCodeButton.setEnabled(false);
                    }
                }
            }
        });
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.common_back_button);
        getCodeButton = (TextView) findViewById(R.id.get_verify_code_button);
        submitButton = (TextView) findViewById(R.id.submit_reset_button);
        phoneEdit = (EditText) findViewById(R.id.reset_phone_input);
        codeEdit = (EditText) findViewById(R.id.reset_code_input);
        stepView = (RegisterView) findViewById(R.id.step_guide);
        bindGuideView = (TextView)findViewById(R.id.bind_guide_view);
    }

    private void requestVerifyCode() {
        final String phone = phoneEdit.getText().toString();
        new AccountRequests().sendResetPasswordCode(this, phone, new AccountRequests.ResetPasswordCodeCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(ResetPasswordActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                // Moves focus to the code field so the user can type the received code at once.
                codeEdit.requestFocus();
            }

            @Override
            public void onError(int code, String msg) {
                // Stops the countdown started alongside this request and restores the button at
                // once, rather than making the user wait out 90 seconds after a failure.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                isCounting = false;
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
                Toast.makeText(ResetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Validates with MatchUtils.isMatch before any request; failures only show a toast and start
     * no timer.
     */
    private void onGetCodeClick() {
        String strPhone = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(strPhone)) {
            if (MatchUtils.isMatch(strPhone)) {
                // 获取验证码
                requestVerifyCode();
                // Starts right after the request is sent, not after it succeeds, so the button is
                // locked while the reply is pending.
                startCountDown(90000);     //倒计时90秒
            } else {
                Toast.makeText(ResetPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ResetPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }
    }

    private void bindListeners() {
        getCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Only codeEdit uses the activity-level watcher; phoneEdit has its own anonymous watcher
        // set in initData.
        codeEdit.addTextChangedListener(this);
        bindGuideView.setOnClickListener(this);
    }

    /**
     * Returns true only when both fields are non-empty. With an empty phone it also disables
     * get-code, which can override the phone watcher's choice when the code field changes.
     */
    private boolean updateSubmitState() {
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            submitButton.setEnabled(false);
            getCodeButton.setEnabled(false);
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
            return true;
        }
        return false;
    }

    /**
     * Rechecks both fields first, so a tap with an empty field sends nothing.
     */
    private void submitReset() {
        if (updateSubmitState()) {
            // Disabled while the request is in flight to block duplicate submissions; both
            // callbacks re-enable it.
            submitButton.setEnabled(false);

            final String phone = phoneEdit.getText().toString();
            String code = codeEdit.getText().toString();
            new AccountRequests().verifyResetPassword(this, phone, code, new AccountRequests.VerifyResetPasswordCallback() {
                @Override
                public void onSuccess() {
                    submitButton.setEnabled(true);
                    Toast.makeText(ResetPasswordActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                    // The verified phone is forwarded so the next screen knows which account to
                    // update.
                    SettingPasswordActivity.start(ResetPasswordActivity.this, phone);
                    finish();
                }

                @Override
                public void onError(int code, String msg) {
                    submitButton.setEnabled(true);
                    Toast.makeText(ResetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void startCountDown(long millisInFuture) {
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Set on each tick rather than before start, so it becomes true on the first tick.
                isCounting = true;
                // Integer division floors the remainder, e.g. 89,400 ms left shows 89.
                getCodeButton.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                isCounting = false;
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
            }
        };
        // Recorded so onSaveInstanceState can persist it and a restored screen can measure elapsed
        // time.
        codeSentTime = System.currentTimeMillis();
        getCodeButton.setEnabled(false);
        countDownTimer.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitState();
    }

    @Override
    public void onClick(View v) {
        // The back button case has no break and falls into default, which also just breaks.
        switch (v.getId()) {
            case R.id.bind_guide_view:
                startActivity(new Intent(this, BindPhoneGuideActivity.class));
                break;
            case R.id.get_verify_code_button:
                onGetCodeClick();
                break;
            case R.id.submit_reset_button:
                submitReset();
                break;
            case R.id.common_back_button:
                finish();
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks one of two layouts; both must provide every view id that initView looks up.
        if(MyApplication.getInstance().isArchimedesDevice()){
            setContentView(R.layout.activity_resetpassword_alt);
        }else {
            setContentView(R.layout.activity_resetpassword);
        }
        // Must precede bindListeners, which dereferences the fields set here.
        initView();
        initData();
        bindListeners();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getLong yields 0 when the key is absent, which the next check treats as never requested.
        if (savedInstanceState != null) {
            codeSentTime = savedInstanceState.getLong("getCodeTime");
            if (codeSentTime != 0) {
                long timePast = (System.currentTimeMillis() - codeSentTime);
                // Within the 90,000 ms window the get-code flow runs again; e.g. 30,000 ms elapsed
                // restarts it with a fresh 90-second countdown, not the remaining 60.
                if (timePast < 90000) {
                    onGetCodeClick();
                } else {
                    // Past the window the button is simply re-enabled with the retry label.
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("重新获取");
                }
            }
        }
    }

    /**
     * Both save overloads write the same key, so the time is kept whichever one the platform
     * calls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putLong("getCodeTime", codeSentTime);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before calling super so the value is in the bundle that is handed on.
        outState.putLong("getCodeTime", codeSentTime);
        super.onSaveInstanceState(outState);
    }

}
