/*
 * Lets the user change their password by entering the old password, a new one and a confirmation,
 * checking all three on every edit and sending the old and new values through AccountRequests.
 * findViews must run before bindClickListeners, because every listener and validation step reads
 * the view fields that findViews fills in. Each text change first disables the submit button, then
 * validateInputs runs again and enables the button only when all three fields pass. Focus changes
 * swap the hint text and show the clear button of the focused field only. A successful change logs
 * the user out, and a failed one leaves the inputs in place so the user can retry.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.AccountRequests;
import com.brivetro.student1.utils.MatchUtils;

/**
 * 修改密码
 */
public class ChangePassword extends ActivityManager implements View.OnClickListener{

    private static final String TAG = ChangePassword.class.getSimpleName();

    /**
     * Each clear button is visible only while its own input has focus; the focus listeners toggle
     * it.
     */
    private Button clearOldButton, clearNewButton, clearConfirmButton, submitButton;
    private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    /**
     * Inline error labels that validateInputs shows, hides and fills with a message.
     */
    private TextView oldPasswordError, newPasswordError, confirmPasswordError;
    private TextView hintText, helpLink;
    private ImageView backButton;
    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Clearing a field with setText("") also fires that field's
        // TextWatcher, so the submit button is re-checked.
        switch (v.getId()) {
            case R.id.oldpass_clear_btn: // 清除旧密码
                oldPasswordInput.setText("");
                break;
            case R.id.newpass_clear_btn: // 清除新密码
                newPasswordInput.setText("");
                break;
            case R.id.password_clear_btn: // 清除确认密码
                confirmPasswordInput.setText("");
                break;
            case R.id.submit_order: // 提交修改密码请求
                // Validation runs again on submit and reads the current field text, so the request
                // goes out only if every field passes at that moment.
                if (validateInputs()) {
                    // Only the old and new passwords are sent; the confirmation is used just for
                    // the local equality check.
                    submitChange(oldPasswordInput.getText().toString(),
                            newPasswordInput.getText().toString());
                }
                break;
            case R.id.settings_back_btn:
                finish();
                break;
        }
    }

    /**
     *
     * @param hintType 修改密码提示的类型
     */
    private void showHint(int hintType) {
        // An unmatched hintType leaves the hint empty, which clears the hint text.
        String hint = "";
        switch (hintType) {
            case 0:
                hint = "请输入旧密码";
                break;
            case 1:
                hint = "6~20位，请使用字母、数字、特殊字符的组合";
                break;
            case 2:
                hint = "确保两次密码输入相同";
                break;
        }
        hintText.setText(hint);
    }

    private void setFocusListeners() {
        // Each of the three focus listeners shows its own hint (0 old, 1 new, 2 confirm). Losing
        // focus hides that field's clear button but leaves the hint text in place.
        oldPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showHint(0);
                    clearOldButton.setVisibility(View.VISIBLE);
                } else {
                    clearOldButton.setVisibility(View.GONE);
                }
            }
        });

        newPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showHint(1);
                    clearNewButton.setVisibility(View.VISIBLE);
                } else {
                    clearNewButton.setVisibility(View.GONE);
                }
            }
        });

        confirmPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showHint(2);
                    clearConfirmButton.setVisibility(View.VISIBLE);
                } else {
                    clearConfirmButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Also installs the text watchers and focus listeners, so the view fields must already be set.
     */
    private void bindClickListeners() {
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        helpLink.setOnClickListener(this);
        clearNewButton.setOnClickListener(this);
        clearConfirmButton.setOnClickListener(this);
        clearOldButton.setOnClickListener(this);
        addTextWatchers();
        setFocusListeners();
    }

    private void findViews() {
        oldPasswordInput = findViewById(R.id.oldpass_editText2);
        newPasswordInput = findViewById(R.id.newpass_editText1);
        confirmPasswordInput = findViewById(R.id.newpass_editText2);
        submitButton = findViewById(R.id.submit_order);
        hintText = findViewById(R.id.prompt_1);
        helpLink = findViewById(R.id.need_help);
        backButton = findViewById(R.id.settings_back_btn);

        clearOldButton = findViewById(R.id.oldpass_clear_btn);
        clearNewButton = findViewById(R.id.newpass_clear_btn);
        clearConfirmButton = findViewById(R.id.password_clear_btn);

        oldPasswordError = findViewById(R.id.oldpass_error_hint);
        newPasswordError = findViewById(R.id.newpass_error_hint);
        confirmPasswordError = findViewById(R.id.password_error);
    }

    private void submitChange(String oldpass, String newpass) {
        // The dialog cannot be cancelled, so the screen stays blocked until one of the callbacks
        // below dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(this,
                0);
        progressDialog.setMessage("正在修改密码中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        AccountRequests service = new AccountRequests();
        // Both callbacks dismiss the dialog first. The isShowing check skips the dismiss when the
        // dialog is no longer on screen.
        service.changePassword(this, oldpass,newpass, new AccountRequests.ChangePasswordCallback() {
            @Override
            public void onSuccess() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(ChangePassword.this, "修改成功，请重新登录", Toast.LENGTH_SHORT).show();
                // After a successful change, the session ends and the user must sign in again with
                // the new password.
                LoginActivity.logout(ChangePassword.this, false);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(ChangePassword.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The three watchers are identical. onTextChanged disables the button at once, and
     * afterTextChanged re-enables it only if validateInputs passes, so the button is never left
     * enabled for stale text.
     */
    private void addTextWatchers() {
        oldPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { submitButton.setEnabled(false);
                submitButton.setPressed(false);}
            @Override public void afterTextChanged(Editable s) { validateInputs(); }
        });

        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { submitButton.setEnabled(false);
                submitButton.setPressed(false);}
            @Override public void afterTextChanged(Editable s) { validateInputs(); }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { submitButton.setEnabled(false);
                submitButton.setPressed(false);}
            @Override public void afterTextChanged(Editable s) { validateInputs(); }
        });
    }

    /**
     * Reads all three fields and returns true only when the old password is present, the new one
     * is valid and different from the old, and the confirmation equals the new one. For example,
     * old "abc", new empty and confirm "x" give false with no new-password error shown.
     */
    private boolean validateInputs() {
        String oldPass = oldPasswordInput.getText().toString();
        String newPass = newPasswordInput.getText().toString();
        String confirmPass = confirmPasswordInput.getText().toString();

        boolean isOldValid = true, isNewValid = true, isConfirmValid = true;

        // An empty old password blocks submission but shows no error; its label is hidden in both
        // branches.
        if (TextUtils.isEmpty(oldPass)) {
            oldPasswordError.setVisibility(View.GONE);
            isOldValid = false;
        } else {
            oldPasswordError.setVisibility(View.GONE);
        }

        // The new password must pass MatchUtils.isNotEmptyMatch and then differ from the old one.
        // A new value equal to the old one is rejected even if it passes the pattern.
        if (!TextUtils.isEmpty(newPass)) {
            if (MatchUtils.isNotEmptyMatch(newPass)) {
                if (!newPass.equals(oldPass)) {
                    newPasswordError.setVisibility(View.GONE);
                } else {
                    newPasswordError.setVisibility(View.VISIBLE);
                    newPasswordError.setText("新密码和旧密码不能相同");
                    isNewValid = false;
                }
            } else {
                newPasswordError.setVisibility(View.VISIBLE);
                newPasswordError.setText("6~20位，至少包含字母、数字、特殊字符中的两种");
                isNewValid = false;
            }
        } else {
            newPasswordError.setVisibility(View.GONE);
            isNewValid = false;
        }

        // When the new password is empty, the confirmation only gets a format label and is always
        // invalid. Otherwise it is checked by exact equality with the new password alone.
        if (!TextUtils.isEmpty(confirmPass)) {
            if (TextUtils.isEmpty(newPass)) {
                if (MatchUtils.isNotEmptyMatch(confirmPass)) {
                    confirmPasswordError.setVisibility(View.GONE);
                } else {
                    confirmPasswordError.setVisibility(View.VISIBLE);
                    confirmPasswordError.setText("6~20位，至少包含字母、数字、特殊字符中的两种");
                }
                isConfirmValid = false;
            } else {
                if (newPass.equals(confirmPass)) {
                    confirmPasswordError.setVisibility(View.GONE);
                } else {
                    confirmPasswordError.setVisibility(View.VISIBLE);
                    confirmPasswordError.setText("两次密码输入不相同");
                    isConfirmValid = false;
                }
            }
        } else {
            confirmPasswordError.setVisibility(View.GONE);
            isConfirmValid = false;
        }

        // setPressed(false) in both branches clears any leftover pressed look on the button.
        if (isOldValid && isNewValid && isConfirmValid) {
            submitButton.setEnabled(true);
            submitButton.setPressed(false);
            return true;
        } else {
            submitButton.setEnabled(false);
            submitButton.setPressed(false);
            return false;
        }
    }

    /**
     * The layout must be set before findViews can find anything, and findViews must run before
     * bindClickListeners.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        findViews();
        bindClickListeners();
    }
}
