/*
 * Lets a user reset a password by phone. The number arrives through the launching intent, an SMS
 * code is requested with a 60-second resend countdown, and a new password is entered twice. Text
 * watchers on the code and both password fields rerun validateInputs on each edit; it shows inline
 * errors and enables the submit button only when every check passes. Submitting first verifies the
 * code with the server and only on success sends the new password, under a blocking progress
 * dialog. The time of the last code request is saved with the instance state, so a recreated
 * screen can resume or reset the resend button.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.AccountInfoBean;
import com.brivetro.student1.utils.ProgressHelper;
import com.brivetro.student1.utils.MatchUtils;
import com.brivetro.student1.utils.AccountRequests;

public class PhoneChangePasswordActivity extends ActivityManager implements View.OnClickListener, View.OnFocusChangeListener {

  private ImageView bq;
  private ImageView del;
  private ImageView delPasswordButton;
  private ImageView eyePasswordButton;
  private ImageView delPasswordTwoButton;
  private ImageView eyePasswordTwoButton;
  private EditText phone;
  private EditText code;
  private EditText password;
  private EditText passwordagain;
  private TextView getCode;
  private TextView realname;
  private TextView passwordTwo;
  private TextView passwordThree;
  private TextView passwordFour;
  private TextView inputText;
  private Button submitButton;
  private CountDownTimer timer;
  /**
   * Wall-clock time of the last code request, or 0 if none. It is saved in onSaveInstanceState and
   * checked after restore.
   */
  private long getCodeTime;

  private boolean isVisible1 = false; // 记录第一个输入框的密码是否显示
  private boolean isVisible2 = false; // 记录第二个输入框的密码是否显示
  /**
   * The full unmasked number. It stays null unless the intent carried an 11-character number, and
   * in that case validateInputs never returns true.
   */
  private String mobile;
  private ProgressHelper progressHelper;

  /**
   * Callers must pass the number under the "mobile" extra, which initData reads back.
   */
  public static void start(Context context, String mobile) {
    Intent intent = new Intent(context, PhoneChangePasswordActivity.class);
    intent.putExtra("mobile", mobile);
    context.startActivity(intent);
  }

  private void initData() {
    // 获取意图对象
    Intent intent = getIntent();
    if (intent != null) {
      String mobile = intent.getStringExtra("mobile");
      // Only an 11-character value is accepted. Anything else leaves the phone field empty and
      // mobile null.
      if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
        this.mobile = mobile;
        // 隐藏手机号中间四位
        String prefix = mobile.substring(0, 3);
        String suffix = mobile.substring(7, 11);
        phone.setText(prefix + "****" + suffix);
        phone.setSelection(mobile.length());

        // 禁止编辑手机号
        phone.setEnabled(false);
        phone.setFocusable(false);
        phone.setKeyListener(null);
      }
    }
  }

  private void initView() {
    bq = (ImageView) findViewById(R.id.bq);
    del = findViewById(R.id.del);
    delPasswordButton = findViewById(R.id.del_password);
    eyePasswordButton = findViewById(R.id.eye_password);
    delPasswordTwoButton = findViewById(R.id.del_password_two);
    eyePasswordTwoButton = findViewById(R.id.eye_password_two);
    phone = (EditText) findViewById(R.id.phone);
    code = (EditText) findViewById(R.id.code);
    password = findViewById(R.id.password);
    passwordagain = findViewById(R.id.passwordagain);
    getCode = findViewById(R.id.get_code);
    realname = findViewById(R.id.real_name);
    passwordTwo = findViewById(R.id.real_name_two);
    passwordThree = findViewById(R.id.real_name_three);
    passwordFour = findViewById(R.id.real_name_four);
    inputText = findViewById(R.id.inputText);
    submitButton = findViewById(R.id.sure);
  }

  /**
   * Hint text for the focused field: 0 is phone, 1 is code, 2 is password and 3 is the repeated
   * password. Any other value clears the hint.
   */
  private void showHint(int type) {
    String hint = "";
    switch (type) {
      case 0:
        hint = "请输入正确有效的手机号码";
        break;
      case 1:
        hint = "请输入您收到的6位短信数字验证码";
        break;
      case 2:
        hint = "6~20位，请使用字母、数字、特殊字符的组合";
        break;
      case 3:
        hint = "确保两次密码输入相同";
        break;
    }
    inputText.setText(hint);
  }

  private void sendCode() {

    String phoneNumber = this.mobile;
    // The result arrives through the callback. On error the running countdown is cancelled and the
    // button is re-enabled, so the user can retry at once.
    new AccountRequests().sendResetPasswordCode(PhoneChangePasswordActivity.this, phoneNumber,
        new AccountRequests.ResetPasswordCodeCallback() {
          /**
           * 发送验证码错误
           */
          @Override
          public void onError(int code, String msg) {
            if (timer != null) {
              timer.cancel();
            }
            getCode.setText("重新获取");
            getCode.setEnabled(true);
            Toast.makeText(PhoneChangePasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
          }
          @Override
          public void onSuccess() {
            // 验证码获取成功
            Toast.makeText(PhoneChangePasswordActivity.this, "获取成功",Toast.LENGTH_SHORT).show();
            // Moves the cursor to the code field once the server reports success.
            code.requestFocus();
          }
        });
  }

  private void validateAndSendCode() {
    String phoneNumber = this.mobile;
    if (!TextUtils.isEmpty(phoneNumber)) {
      if (MatchUtils.isMatch(phoneNumber)) {
        // The request and the countdown start together, so the button is disabled before the
        // server replies; onError undoes this.
        sendCode();
        // 60000 ms with one-second ticks, so the button counts down about 60 seconds before
        // re-enabling.
        startCountdown(1000*60);
      } else {
        Toast.makeText(PhoneChangePasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(PhoneChangePasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
    }
  }

  private void setListeners() {
    bq.setOnClickListener(this);
    getCode.setOnClickListener(this);
    delPasswordButton.setOnClickListener(this);
    delPasswordTwoButton.setOnClickListener(this);
    eyePasswordTwoButton.setOnClickListener(this);
    del.setOnClickListener(this);
    eyePasswordButton.setOnClickListener(this);
    submitButton.setOnClickListener(this);

    // The phone field is locked, so it gets no focus handling and no text watcher.
    phone.setOnFocusChangeListener(null);
    code.setOnFocusChangeListener(this);
    password.setOnFocusChangeListener(this);
    passwordagain.setOnFocusChangeListener(this);

    addTextWatchers();
  }

  /**
   * Each watcher disables submit while text changes, then reruns the full validation once the edit
   * is done. The button state thus depends on all four fields, not just the edited one.
   */
  private void addTextWatchers() {
    code.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        submitButton.setEnabled(false);
        submitButton.setPressed(false);
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (!validateInputs()) {
          submitButton.setEnabled(false);
          submitButton.setPressed(false);
        } else {
          submitButton.setEnabled(true);
          submitButton.setPressed(false);
        }
      }
    });
    password.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        submitButton.setEnabled(false);
        submitButton.setPressed(false);
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The show/hide toggle appears only while the field has text.
        if (!TextUtils.isEmpty(s.toString())) {
          eyePasswordButton.setVisibility(View.VISIBLE);
        } else {
          eyePasswordButton.setVisibility(View.INVISIBLE);
        }
        if (!validateInputs()) {
          submitButton.setEnabled(false);
          submitButton.setPressed(false);
        } else {
          submitButton.setEnabled(true);
          submitButton.setPressed(false);
        }
      }
    });

    passwordagain.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        submitButton.setEnabled(false);
        submitButton.setPressed(false);
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
          eyePasswordTwoButton.setVisibility(View.VISIBLE);
        } else {
          eyePasswordTwoButton.setVisibility(View.INVISIBLE);
        }
        if (!validateInputs()) {
          submitButton.setEnabled(false);
          submitButton.setPressed(false);
        } else {
          submitButton.setEnabled(true);
          submitButton.setPressed(false);
        }
      }
    });
  }

  /**
   * Shows at most one clear button, the one for the focused field. Status 1 (the code field) and
   * any unknown value hide all three; onFocusChange only passes 1 to 3.
   */
  private void updateStatusIcons(int status) {
    switch (status) {
      case 0:
        del.setVisibility(View.VISIBLE);
        delPasswordButton.setVisibility(View.INVISIBLE);
        delPasswordTwoButton.setVisibility(View.INVISIBLE);
        break;
      case 1:
        delPasswordTwoButton.setVisibility(View.INVISIBLE);
        del.setVisibility(View.INVISIBLE);
        delPasswordButton.setVisibility(View.INVISIBLE);
        break;
      case 2:
        delPasswordButton.setVisibility(View.VISIBLE);
        del.setVisibility(View.INVISIBLE);
        delPasswordTwoButton.setVisibility(View.INVISIBLE);
        break;
      case 3:
        delPasswordTwoButton.setVisibility(View.VISIBLE);
        del.setVisibility(View.INVISIBLE);
        delPasswordButton.setVisibility(View.INVISIBLE);
        break;
      default:
        delPasswordTwoButton.setVisibility(View.INVISIBLE);
        del.setVisibility(View.INVISIBLE);
        delPasswordButton.setVisibility(View.INVISIBLE);
        break;
    }
  }

  /**
   * getCodeTime is recorded as the countdown starts, so a restored screen can tell how long ago
   * the code was requested.
   */
  private void startCountdown(long millisInFuture) {
    timer = new CountDownTimer(millisInFuture, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // 获取验证码剩余重新获取时间
        getCode.setText(millisUntilFinished / 1000 + "s");
      }

      @Override
      public void onFinish() {
        getCode.setText("重新获取");
        getCode.setEnabled(true); // 恢复可点击状态
      }
    };
    getCodeTime = System.currentTimeMillis();
    getCode.setEnabled(false); // 设置为不可点击状态
    timer.start();
  }

  /**
   * Runs two chained requests. The code is verified first, and the reset request is sent only
   * inside that success callback, so a code that fails verification sends no new password.
   */
  private void submitPasswordChange(String mobile, String code, String password) {
    // 创建一个等待对话框
    ProgressDialog progressDialog = new ProgressDialog(PhoneChangePasswordActivity.this, 0);
    progressDialog.setMessage("正在修改密码中...");
    // The dialog can't be cancelled, so the user waits until one of the callbacks dismisses it.
    progressDialog.setCancelable(false);
    progressDialog.show();

    String phoneNumber = mobile;
    new AccountRequests().verifyResetPassword(PhoneChangePasswordActivity.this, phoneNumber, code,
        new AccountRequests.VerifyResetPasswordCallback() {

          @Override
          public void onError(int code, String msg1) {
            // Every exit path dismisses the dialog before showing a toast or the result dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
            Toast.makeText(PhoneChangePasswordActivity.this, msg1, Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onSuccess() {
            new AccountRequests().resetPassword(PhoneChangePasswordActivity.this, phoneNumber, password,
                new AccountRequests.ResetPasswordCallback() {

                  @Override
                  public void onSuccess(AccountInfoBean response) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                      progressDialog.dismiss();
                    }

                    // Falls back to an empty user id when the response is null, so the result
                    // dialog still opens with the new password.
                    String userId = "";
                    if (response != null) {
                      userId = response.getUsername();
                    }

                    progressHelper = new ProgressHelper(PhoneChangePasswordActivity.this);
                    String finalUserId = userId;
                    progressHelper.showResultDialog(finalUserId, password);
                  }

                  @Override
                  public void onError(int code, String msg) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                      progressDialog.dismiss();
                    }
                    Toast.makeText(PhoneChangePasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                  }
                });
          }
        });
  }

  /**
   * Checks four fields in turn and updates their inline error labels as a side effect. An empty
   * field hides its label but still counts as invalid.
   */
  private boolean validateInputs() {
    String phoneNumber = this.mobile;
    String getCode = this.code.getText().toString();
    String password = this.password.getText().toString();
    String passwordAgain = this.passwordagain.getText().toString();
    boolean isEffective;
    boolean isEffective2;
    boolean isEffective3;
    boolean isEffective4;
    if (!TextUtils.isEmpty(phoneNumber)) {
      if (MatchUtils.isMatch(phoneNumber)) {
        isEffective = true;
        realname.setVisibility(View.GONE);
      } else {
        isEffective = false;
        realname.setVisibility(View.VISIBLE);
        realname.setText("输入的手机号码无效");
      }
    } else {
      isEffective = false;
      realname.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(getCode)) {
      // Only the length is checked here.
      if (getCode.length() == 6) {
        isEffective2 = true;
        passwordTwo.setVisibility(View.GONE);
      } else {
        isEffective2 = false;
        passwordTwo.setVisibility(View.VISIBLE);
        passwordTwo.setText("验证码格式不正确");
      }
    } else {
      isEffective2 = false;
      passwordTwo.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(password)) {
      if (MatchUtils.isNotEmptyMatch(password)) {
        isEffective3 = true;
        passwordThree.setVisibility(View.GONE);
      } else {
        isEffective3 = false;
        passwordThree.setVisibility(View.VISIBLE);
        passwordThree.setText("6~20位，至少包含字母、数字、特殊字符中的两种");
      }
    } else {
      isEffective3 = false;
      passwordThree.setVisibility(View.GONE);
    }

    // While the first password is empty, the repeat field can show only a format error and never
    // counts as valid. Once the first is filled, only equality matters, since the first password's
    // own format is checked above.
    if (!TextUtils.isEmpty(passwordAgain)) {
      if (TextUtils.isEmpty(password)) {
        isEffective4 = false;
        if (MatchUtils.isNotEmptyMatch(passwordAgain)) {
          passwordFour.setVisibility(View.GONE);
        } else {
          passwordFour.setVisibility(View.VISIBLE);
          passwordFour.setText("6~20位，至少包含字母、数字、特殊字符中的两种");
        }
      } else {
        if (password.equals(passwordAgain)) {
          isEffective4 = true;
          passwordFour.setVisibility(View.GONE);
        } else {
          isEffective4 = false;
          passwordFour.setVisibility(View.VISIBLE);
          passwordFour.setText("两次密码输入不相同");
        }
      }

    } else {
      isEffective4 = false;
      passwordFour.setVisibility(View.GONE);
    }

    // All four checks must hold. For example, a matching pair of valid passwords with a
    // 5-character code still returns false.
    return isEffective && isEffective2
        && isEffective3 && isEffective4;
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // 返回
      case R.id.bq:
        finish();
        break;
      case R.id.get_code:
        // 点击获取验证码
        validateAndSendCode();
        break;
      case R.id.eye_password_two:
        // Toggles between plain and masked text and puts the cursor back at the end after changing
        // the transformation method. The eye_close image marks the visible state and eye_open the
        // masked one.
        if (!isVisible2) {
          isVisible2 = true;
          eyePasswordTwoButton.setImageResource(R.drawable.eye_close);
          passwordagain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          passwordagain.setSelection(passwordagain.getText().length());
        } else {
          isVisible2 = false;
          eyePasswordTwoButton.setImageResource(R.drawable.eye_open);
          passwordagain.setTransformationMethod(PasswordTransformationMethod.getInstance());
          passwordagain.setSelection(passwordagain.getText().length());
        }
        break;
      case R.id.del_password_two:
        passwordagain.setText("");
        break;
      case R.id.eye_password:
        if (!isVisible1) {
          isVisible1 = true;
          eyePasswordButton.setImageResource(R.drawable.eye_close);
          password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          password.setSelection(password.getText().length());
        } else {
          isVisible1 = false;
          eyePasswordButton.setImageResource(R.drawable.eye_open);
          password.setTransformationMethod(PasswordTransformationMethod.getInstance());
          password.setSelection(password.getText().length());
        }
        break;
      case R.id.del_password:
        password.setText("");
        break;
      case R.id.sure:
        // Submission relies on validateInputs having enabled the button; no check is repeated
        // here.
        submitPasswordChange(this.mobile, code.getText().toString(), password.getText().toString());
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initView must run before initData and setListeners, because both use the views it looks up.
    setContentView(R.layout.activity_phone_change_password);
    initView();
    initData();
    setListeners();
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    switch (v.getId()) {
      case R.id.code:
        if (hasFocus) {
          updateStatusIcons(1);
          showHint(1);
        }
        break;
      case R.id.passwordagain:
        if (hasFocus) {
          updateStatusIcons(3);
          showHint(3);
        }
        break;
      case R.id.password:
        if (hasFocus) {
          updateStatusIcons(2);
          showHint(2);
        }
        break;
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      getCodeTime = savedInstanceState.getLong("getCodeTime");
      // 0 means no code was ever requested, so the button is left as it is.
      if (getCodeTime != 0){
        // Within 90 seconds of the last request, a new code is requested and a fresh 60-second
        // countdown starts. Otherwise the button is reset for a manual retry.
        if (System.currentTimeMillis() - getCodeTime < 90 * 1000) {
          validateAndSendCode();
        } else {
          getCode.setEnabled(true);
          getCode.setText("重新获取");
        }
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Stored before the superclass call; onRestoreInstanceState reads it back under the same key.
    outState.putLong("getCodeTime", getCodeTime);
    super.onSaveInstanceState(outState);
  }
}
