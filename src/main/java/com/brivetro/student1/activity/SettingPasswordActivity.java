/*
 * Second step of a password change: the user types a new password twice, and every keystroke
 * re-validates both fields so submit is enabled only when both pass. start passes the mobile
 * number as an extra, and it becomes the account the reset targets. Submitting shows a spinner and
 * calls AccountRequests.resetPassword. On success the returned username and the new password go to
 * a ProgressHelper result dialog; on failure the server message is toasted. The activity stays
 * registered on EventBus from onCreate to onDestroy, and an AlertDialogHelper event then asks that
 * ProgressHelper to show progress.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AccountInfoBean;
import com.brivetro.student1.utils.AccountRequests;
import com.brivetro.student1.utils.AlertDialogHelper;
import com.brivetro.student1.utils.MatchUtils;
import com.brivetro.student1.utils.ProgressHelper;
import com.brivetro.student1.view.RegisterView;
import de.greenrobot.event.EventBus;

/**
 * 修改密码--输入新密码
 */
public class SettingPasswordActivity extends ActivityManager implements TextWatcher, View.OnClickListener {
    private static final String TAG = SettingPasswordActivity.class.getSimpleName();
    private EditText passwordInput, confirmInput;
    private ImageView passwordToggle, confirmToggle;
    private TextView submitButton, passwordError, confirmError, bindPhoneLink;
    private ImageView backButton;
    /**
     * Five step captions for the RegisterView; the array length also sets its round count.
     */
    private String[] hints = new String[]{
            "使用用户名登录",
            "点击头像",
            "点击“设置”",
            "点击“账号安全”",
            "输入手机号"};
    private RegisterView registerView;
    /**
     * false means the matching field is masked; each toggle click flips its flag.
     */
    private boolean passwordVisible, confirmVisible;
    /**
     * Read from the "mobile" extra, so it is null if the activity is launched without start.
     */
    private String mobile;
    /**
     * Stays null until a reset succeeds; onEventMainThread checks it before use.
     */
    private ProgressHelper passwordResetter;

    /**
     * Puts the number under the "mobile" key that initData reads back.
     */
    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, SettingPasswordActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    /**
     * Reads the mobile number and configures the step indicator from hints.
     */
    private void initData() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        registerView.setBuzhou(hints);
        registerView.setBackgroundColor(Color.TRANSPARENT);
        registerView.setRoundNum(hints.length);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int res = R.layout.second_set_password_layout;
        // The preview layout replaces the normal one on devices for which isArchimedesDevice
        // returns true; initView reads both through the same view ids.
        if (MyApplication.getInstance().isArchimedesDevice()) {
            res = R.layout.second_set_password_layout_preview;
        }
        setContentView(res);
        // Registered here and unregistered in onDestroy, so events reach onEventMainThread only
        // while the activity exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
        bindListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void bindListeners() {
        // Both fields share this watcher, so a change in either field re-checks the pair.
        passwordInput.addTextChangedListener(this);
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the grey requirement hint; losing focus leaves the message
                // as it is.
                if (hasFocus) {
                    passwordError.setText(R.string.set_password_hint);
                    passwordError.setTextColor(Color.parseColor("#999999"));
                    passwordError.setVisibility(View.VISIBLE);
                }

            }
        });
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!passwordVisible) {
                    passwordVisible = true;
                    passwordToggle.setImageResource(R.drawable.visible_b);
                    // Switching the transformation method shows or masks the text, and the
                    // following setSelection keeps the cursor at the end after the swap.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());
                } else {
                    passwordVisible = false;
                    passwordToggle.setImageResource(R.drawable.invisible_b);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());
                }
            }
        });
        confirmInput.addTextChangedListener(this);
        confirmInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    confirmError.setText(R.string.confirm_password_hint);
                    confirmError.setTextColor(Color.parseColor("#999999"));
                    confirmError.setVisibility(View.VISIBLE);
                }
            }
        });
        confirmToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!confirmVisible) {
                    confirmVisible = true;
                    confirmToggle.setImageResource(R.drawable.visible_b);
                    // Same show/mask swap as the password toggle, applied to the confirmation
                    // field.
                    confirmInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmInput.setSelection(confirmInput.getText().length());

                } else {
                    confirmVisible = false;
                    confirmToggle.setImageResource(R.drawable.invisible_b);
                    confirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmInput.setSelection(confirmInput.getText().length());
                }
            }
        });
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        bindPhoneLink.setOnClickListener(this);
    }

    private void initView() {
        registerView = findViewById(R.id.registerView);
        passwordInput = findViewById(R.id.password_input);
        passwordToggle = findViewById(R.id.password_toggle);
        confirmInput = findViewById(R.id.confirm_input);
        confirmToggle = findViewById(R.id.confirm_toggle);
        submitButton = findViewById(R.id.submit_button);
        passwordError = findViewById(R.id.password_error);
        confirmError = findViewById(R.id.confirm_error);
        backButton = findViewById(R.id.set_password_back);
        bindPhoneLink = findViewById(R.id.bind_phone_link);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Each eye toggle is visible only while its field has text. The validation call then updates
     * the hints and the enabled state of submit on every edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
            passwordToggle.setVisibility(View.VISIBLE);
        } else {
            passwordToggle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(confirmInput.getText().toString())) {
            confirmToggle.setVisibility(View.VISIBLE);
        } else {
            confirmToggle.setVisibility(View.GONE);
        }
        validateInputs(mobile, passwordInput.getText().toString(), confirmInput.getText().toString());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_password_back:
                finish();
                break;
            case R.id.submit_button:
                String mobile = this.mobile;
                String password = passwordInput.getText().toString();
                String confirmPassword = confirmInput.getText().toString();
                // Validates again on submit instead of relying on the button's enabled state.
                if (validateInputs(mobile, password, confirmPassword)) {
                    changePassword(mobile, password);
                }
                break;
            case R.id.bind_phone_link:
                startActivity(new Intent(this, BindPhoneGuideActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Checks in a fixed order and returns false at the first failure: empty password, then the
     * MatchUtils rule, then empty confirmation, then mismatch. Grey #999999 marks a hint and red
     * #F63636 an error. For example, a password that passes the rule with an empty confirmation
     * shows the grey confirm hint, disables submit and returns false.
     */
    private boolean validateInputs(String mobile, String password, String confirmPassword) {
        if (TextUtils.isEmpty(password)) {
            passwordError.setTextColor(Color.parseColor("#999999"));
            passwordError.setText(R.string.set_password_hint);
            passwordError.setVisibility(View.VISIBLE);
            submitButton.setEnabled(false);
            submitButton.setPressed(false);

            return false;
        } else {
            if (!MatchUtils.isNotEmptyMatch(password)) {
                passwordError.setTextColor(Color.parseColor("#F63636"));
                passwordError.setText(R.string.password_tips);
                submitButton.setEnabled(false);
                submitButton.setPressed(false);
                return false;
            } else {
                passwordError.setTextColor(Color.parseColor("#999999"));
                passwordError.setText(R.string.set_password_hint);
            }
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            confirmError.setTextColor(Color.parseColor("#999999"));
            confirmError.setText(R.string.confirm_password_hint);
            confirmError.setVisibility(View.VISIBLE);
            submitButton.setEnabled(false);
            submitButton.setPressed(false);
            return false;
        } else {
            // String.equals is exact and case-sensitive, so "Abc1" and "abc1" count as a mismatch.
            if (!password.equals(confirmPassword)) {
                confirmError.setTextColor(Color.parseColor("#F63636"));
                confirmError.setText(R.string.inconsistent_passwords);
                confirmError.setVisibility(View.VISIBLE);
                submitButton.setEnabled(false);
                submitButton.setPressed(false);
                return false;
            }
        }

        // INVISIBLE rather than GONE keeps the message rows' space, so the layout does not shift
        // as the text becomes valid.
        passwordError.setVisibility(View.INVISIBLE);
        confirmError.setVisibility(View.INVISIBLE);
        submitButton.setEnabled(true);
        return true;
    }

    private void changePassword(String mobile, String newPassword) {
        // Cannot be cancelled; both callback branches dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this, ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在修改密码中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new AccountRequests().resetPassword(this, mobile, newPassword, new AccountRequests.ResetPasswordCallback() {
            @Override
            public void onSuccess(AccountInfoBean accountInfo) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // The result dialog receives an empty username when the response carries no
                // account info.
                String username = "";
                if (accountInfo != null) {
                    username = accountInfo.getUsername();
                }
                passwordResetter = new ProgressHelper(SettingPasswordActivity.this);
                passwordResetter.showResultDialog(username, newPassword);
            }

            @Override
            public void onError(int code, String msg) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(SettingPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * EventBus delivers onEventMainThread on the main thread. Before a successful reset has
     * created passwordResetter, the event is ignored.
     */
    public void onEventMainThread(AlertDialogHelper event) {
        if (event != null && passwordResetter != null) {
            passwordResetter.showProgress();
        }
    }

}
