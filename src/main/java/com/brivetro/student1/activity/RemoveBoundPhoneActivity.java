/*
 * Lets the user unbind the account's phone number with an SMS code. launch() passes the number,
 * which is shown masked and locked. Asking for a code calls AccountRequests.unbindMobile and
 * starts a 90-second countdown that keeps the button disabled. The text watcher enables the unbind
 * button only when a phone and a code are present. unbindPhone sends both to removeBoundMobile
 * and, on success, clears PhoneManager's stored phone state and closes the screen. codeSentTime is
 * saved with the instance state so a restored screen can either re-enable the button or resend the
 * code.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.AccountRequests;
import com.brivetro.student1.utils.MatchUtils;
import com.brivetro.student1.utils.PhoneManager;

public class RemoveBoundPhoneActivity extends ActivityManager implements View.OnClickListener, TextWatcher {

    private static final String TAG = RemoveBoundPhoneActivity.class.getSimpleName();

    private ImageView backButton;
    private Button getCodeButton;
    private Button unbindButton;
    private EditText phoneEdit;
    private EditText codeEdit;

    /**
     * Start time of the last countdown in ms; it stays 0 until the first one starts.
     */
    private long codeSentTime;
    private CountDownTimer countDownTimer;

    private String phone;

    public static void launch(Context context, String phone) {
        Intent intent = new Intent(context, RemoveBoundPhoneActivity.class);
        intent.putExtra("mobile", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_bound_phone);
        initView();
        initData();
        bindListeners();
    }

    /**
     * 获取验证码
     */
    private void requestSmsCode() {
        // On error the countdown is cancelled and the button is re-enabled at once, so the user
        // can retry without waiting.
        String mobile = phone;
        new AccountRequests().unbindMobile(this, mobile, new AccountRequests.UnboundCodeCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
                Toast.makeText(RemoveBoundPhoneActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(RemoveBoundPhoneActivity.this, "获取成功", Toast.LENGTH_SHORT).show();
                codeEdit.requestFocus();
            }
        });
    }


    /**
     * 点击获取验证码按钮
     */
    private void onGetCodeClicked() {
        // Uses the number stored from the intent, not the edit text, which only holds the masked
        // form.
        String phone = this.phone;
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // 手机号是否匹配
        if (!MatchUtils.isMatch(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            requestSmsCode();
            // The countdown starts right away, before the request has answered.
            startCountDown(90000L);
        }
    }


    private void bindListeners() {
        getCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        unbindButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        String phone = intent.getStringExtra("mobile");

        // 初始化电话框
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            this.phone = phone;
            String codePrefix = phone.substring(0, 3);
            String codeSuffix = phone.substring(7, 11);
            phoneEdit.setText(codePrefix + "****" + codeSuffix);
            // The masked text is also 11 characters (3 + 4 + 4), so this index puts the cursor at
            // its end.
            phoneEdit.setSelection(phone.length());

            // 设置为非输入态
            phoneEdit.setEnabled(false);
            phoneEdit.setFocusable(false);
            phoneEdit.setKeyListener(null);
        }
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_remove_bind_phone_activity_back);
        getCodeButton = (Button) findViewById(R.id.btn_remove_bind_phone_activity_get_code);
        unbindButton = (Button) findViewById(R.id.btn_remove_bind_phone_activity_unbind);
        phoneEdit = (EditText) findViewById(R.id.et_remove_bind_phone_activity_phone);
        codeEdit = (EditText) findViewById(R.id.et_remove_bind_phone_activity_code);
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * 检查用户输入是否合法
     *
     * @return true——输入合法
     */
    private boolean checkInputValid() {
        // 判断手机号是否为空
        if (TextUtils.isEmpty(phone)) {
            unbindButton.setEnabled(false);
            return false;
        }
        // 判断验证码是否为空
        if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            unbindButton.setEnabled(false);
            return false;
        }

        unbindButton.setEnabled(true);
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_remove_bind_phone_activity_back:
                // 返回按钮
                finish();
                break;
            case R.id.btn_remove_bind_phone_activity_get_code:
                // 获取验证码
                onGetCodeClicked();
                break;
            case R.id.btn_remove_bind_phone_activity_unbind:
                // 去除绑定
                unbindPhone();
                break;
        }
    }


    /**
     * 开始计时
     *
     * @param millisInFuture {@link CountDownTimer#mMillisInFuture}
     */
    private void startCountDown(long millisInFuture) {
        // Ticks every second and shows the remaining time in whole seconds, rounded down.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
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

        codeSentTime = System.currentTimeMillis();
        getCodeButton.setEnabled(false);
        countDownTimer.start();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            codeSentTime = savedInstanceState.getLong("getCodeTime");
            if (codeSentTime != 0) {
                long waitTime = System.currentTimeMillis() - codeSentTime;
                // For example, if the code was sent 30 s before the restore, 30000 < 90000, so
                // onGetCodeClicked sends a new code and restarts a full 90-second countdown; after
                // 90 s the button is simply re-enabled.
                if (waitTime >= 90000L) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("重新获取");
                } else {
                    onGetCodeClicked();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("getCodeTime", codeSentTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit in either field re-evaluates whether unbinding is allowed.
        checkInputValid();
    }


    private void unbindPhone() {
        // 检查输入是否合法
        if (!checkInputValid()) {
            return;
        }
        // Disabled until a callback answers, so repeated taps send only one request.
        unbindButton.setEnabled(false);


        String mobile = phone;
        String smsCode = codeEdit.getText().toString();

        new AccountRequests().removeBoundMobile(this, mobile, smsCode, new AccountRequests.RemoveBoundMobileCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                unbindButton.setEnabled(true);
                Toast.makeText(RemoveBoundPhoneActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                unbindButton.setEnabled(true);
                // Clears the locally stored bound flag and number before closing.
                PhoneManager.setPhoneBound(false);
                PhoneManager.setPhoneNumber("");
                Toast.makeText(RemoveBoundPhoneActivity.this, "解除绑定成功", Toast.LENGTH_SHORT).show();

                RemoveBoundPhoneActivity.this.finish();
            }
        });
    }
}
