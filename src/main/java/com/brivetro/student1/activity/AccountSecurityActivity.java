/*
 * Shows the account security screen: the masked bound phone number, the username and a status
 * icon, and routes taps on the phone, password, username and cancel-account rows. `onStart` and
 * `onResume` re-read the phone state from `PhoneManager`, and `onResume` also reloads user info,
 * so the screen refreshes after a child screen returns. Account cancellation runs three chained
 * confirm dialogs, then a password popup checked against the password kept in shared preferences.
 * After that it either runs a verify-code step or calls `cancelUser` directly, and then shows a
 * result dialog. Dismissing that dialog clears local tables, static flags and the cookie, then
 * logs out. When no phone is bound, the password, cancel and username rows show a bind prompt
 * instead of acting.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.UserDetailInfoBean;
import com.brivetro.student1.utils.CourseAuthUtils;
import com.brivetro.student1.utils.PhoneManager;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.TestUnitLevelLoader;
import com.brivetro.student1.utils.keyboard.DensityUtils;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.AccountCancelDialogFragment;
import com.brivetro.student1.view.BindPhoneDialog;
import com.brivetro.student1.view.WeChatCustomerServiceDialog;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.VerifyCodeDialog;

public class AccountSecurityActivity extends ActivityManager implements View.OnClickListener  {
    private ImageView backButton;
    private LinearLayout phoneLayout;
    private LinearLayout passwordLayout;
    private LinearLayout cancelLayout;
    private TextView phoneText;
    private TestUnitLevelLoader sessionManager;
    private MyApplication app;
    private StuHttpManager userApi;
    private LinearLayout usernameLayout;
    private TextView usernameText;
    private ImageView statusIcon; // status icon
    private String username;
    private String realName;
    private EditText passwordInput;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Set when a wrong password is shown as plain red text in the input; the input's click
     * listener checks it to wipe that text and restore masking before the user types again.
     */
    private boolean passwordError = false;
    /**
     * `phoneNumber` is refreshed by `updatePhoneDisplay`; `accountStatus` comes from
     * `loadUserInfo` and drives `updateStatusView`.
     */
    private String phoneNumber,accountStatus;
    /**
     * Verify-code dialog used only during cancellation, when the phone check reports no binding.
     */
    private VerifyCodeDialog loadingDialog;
    /**
     * Gates every row except back: without a bound phone the rows show a bind prompt or the
     * binding page.
     */
    private boolean phoneBound = false; // binded phone number
    private BindPhoneDialog bindDialog;
    private SQLiteDatabase database;
    private static final String TAG = AccountSecurityActivity.class.getSimpleName();

    /**
     * Resets process-wide static flags in `UrlString` after a cancellation result: the update
     * flags go to false and the fragment flags to true. It is called only from the dismiss
     * callback in `showLogoutDialog`.
     */
    private void cleanStatus(){
        UrlString.ZUOYE_IS_UPDATA = false;
        UrlString.TIKU_IS_UPDATA =false;
        UrlString.KAOYUFA_IS_UPDATA = false;
        UrlString.IS_MY_UPDATE = false;

        UrlString.FRAGMENTSTUDY = true;
        UrlString.FRAGMENTEXAM = true;
        UrlString.FRAGMENTTEACHTARGET=true;
        UrlString.FRAGMENTQUESTIONTHROUGH= true;
        UrlString.FRAGMENTUNITTEST= true;

        UrlString.BASIC_KYXL_UPDATA = false;
        UrlString.BASIC_CHXL_UPDATA = false;
    }
    // 初始化数据
    private void initData() {
        // Creates the helpers the click handlers rely on. `onCreate` runs this before
        // `bindClickListeners`, so no handler can fire while these are still null.
        userApi = new StuHttpManager(this);
        sessionManager = new TestUnitLevelLoader(this);
        loadingDialog = new VerifyCodeDialog(this, R.style.CustomDialog);
        bindDialog = new BindPhoneDialog(this, R.style.CustomDialog);
    }
    private void initView() {
        backButton = findViewById(R.id.back_btn);
        phoneLayout = findViewById(R.id.layout_phone);
        passwordLayout = findViewById(R.id.layout_change_password);
        cancelLayout = findViewById(R.id.cancel_account);
        phoneText = findViewById(R.id.phone_text);
        usernameLayout = findViewById(R.id.layout_change_username);
        usernameText = findViewById(R.id.username);
        statusIcon = findViewById(R.id.status_icon);
    }

    // Handle phone layout click
    private void onPhoneClick() {
        // When bound, only a number of exactly 11 characters opens the remove-binding page; any
        // other length shows a toast. When not bound, the binding page opens instead.
        if (phoneBound) {
            // If binded phone number, jumps to the removing binding page
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length()==11) {
                RemoveBoundPhoneActivity.launch(this, phoneNumber);
            } else {
                Toast.makeText(this, "\u6682\u672a\u7ed1\u5b9a\u624b\u673a", Toast.LENGTH_SHORT).show();
            }
        } else {
            // jumps to the binding page
            BoundPhoneNumberActivity.launch(this);
        }
    }

    // popup window for password verification
    private void showPasswordVerifyPopup() {
        // Reads the key "password" from the preferences file "data"; this value becomes the only
        // password the popup accepts.
        SharedPrefsHelper helper = new SharedPrefsHelper(this, "data");
        String storedPassword = helper.readString("password");
        View popupView = LayoutInflater.from(this).inflate(R.layout.deactive_account_pwd_confirm_dailog_btm, null);
        // The width is 300 dp converted to pixels and the height wraps the content; the last
        // argument makes the popup focusable so the password field can take keyboard input.
        PopupWindow popupWindow = new PopupWindow(popupView, DensityUtils.dp2px(this, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // Dims the activity behind the popup; `dismissPopup` restores alpha 1.0, so the popup
        // should be closed through that method.
        StringUtils.setWindowAlpha(this, 0.3F);

        passwordInput = popupView.findViewById(R.id.dialog_password_edit);
        confirmButton = popupView.findViewById(R.id.dialog_confirm_btn);
        cancelButton = popupView.findViewById(R.id.dialog_cancel_btn);
        // `passwordInput`, `confirmButton` and `cancelButton` must be assigned first, because the
        // listener binding reads these fields.
        this.bindPasswordPopupListeners(storedPassword, popupWindow);
    }
    /**
     * Update status view display
     */
    private void updateStatusView() {
        // Only status "2" shows the icon and enables the username row; any other value, including
        // null, hides the icon and disables the row, so its click handler cannot fire.
        if ("2".equals(accountStatus)) {
            statusIcon.setVisibility(View.VISIBLE);
            usernameLayout.setEnabled(true);
        } else {
            statusIcon.setVisibility(View.GONE);
            usernameLayout.setEnabled(false);
        }
    }
    private void loadUserInfo() {
        app = MyApplication.getInstance();
        database = app.getWriteDatabase();
        // If reading user info throws, the fields keep their earlier values (null on the first
        // load), and the status check then falls to the disabled branch.
        try {
            UserDetailInfoBean.UserInfo userInfo = MyApplication.getUserInfo(this);
            username = userInfo.getUsername();
            realName = userInfo.getName();
            accountStatus = userInfo.getStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        usernameText.setText(username);
        updateStatusView();
    }
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        usernameLayout.setOnClickListener(this);
    }

    // Action run when a confirmation dialog is confirmed
    public interface ConfirmAction {
        void onConfirm();
    }

    /**
     * Reusable confirmation dialog
     * 
     * @param message Message to display in dialog
     * @param confirmAction Action to execute when confirmed
     */
    private void showConfirmDialog(String message, ConfirmAction confirmAction) {
        // The first button gets no listener here; only the second button runs `confirmAction`, and
        // only if it is non-null.
        MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPaddingLeft(10);
        dialogBuilder.setPaddingRight(10);
        dialogBuilder.setFirstText("\u53d6\u6d88");
        dialogBuilder.setSecondText("\u786e\u8ba4");
        dialogBuilder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                if (confirmAction != null) {
                    confirmAction.onConfirm();
                }
            }
        });
        dialogBuilder.build();
        dialogBuilder.show();
    }

    /**
     * Binds click listeners for the password confirmation popup window buttons
     *
     * @param correctPassword The correct password for verification
     * @param popupWindow The popup window containing the buttons
     */
    private void bindPasswordPopupListeners(final String correctPassword, final PopupWindow popupWindow) {
        // Confirm button click listener
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, then shorter than 6 characters, then equality with
                // the stored password. For example, "abc12" (5 characters) stops at the length
                // check without being compared.
                if ("".equals(passwordInput.getText().toString())) {
                    StringUtils.showToast(AccountSecurityActivity.this, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }

                if (passwordInput.getText().toString().length() < 6) {
                    StringUtils.showToast(AccountSecurityActivity.this, "\u5bc6\u7801\u81f3\u5c11\u4e3a6\u4f4d");
                    return;
                }

                // On a match the popup closes and `PhoneManager` checks the binding. If it reports
                // not bound, the verify-code dialog must succeed before `cancelUser` is called;
                // otherwise `cancelUser` is called directly. Both paths send the entered password
                // and show the same result dialog.
                if (correctPassword.equals(passwordInput.getText().toString())) {
                    AccountSecurityActivity.this.dismissPopup(popupWindow);
                    PhoneManager phoneManager = new PhoneManager(AccountSecurityActivity.this);
                    phoneManager.verifyPhone(new PhoneManager.PhoneCheckListener() {
                        @Override
                        public void onResult(boolean isBinded) {
                            if (!isBinded) {
                                loadingDialog.showWithPhone(loadingDialog, PhoneManager.getPhoneNumber());
                                loadingDialog.setCallback(new VerifyCodeDialog.VerifyCallback() {
                                    @Override
                                    public void onSuccess() {
                                        loadingDialog.dismiss();
                                        userApi.cancelUser(correctPassword, new StuHttpManager.CancelUserCallback() {
                                            @Override
                                            public void onSuccess(String message) {
                                                showLogoutDialog("success");
                                            }

                                            @Override
                                            public void onFailure(int code, String error) {
                                                showLogoutDialog("failure");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(String message) {

                                    }
                                });
                            } else {
                                userApi.cancelUser(correctPassword, new StuHttpManager.CancelUserCallback() {
                                    @Override
                                    public void onSuccess(String message) {
                                        showLogoutDialog("success");
                                    }

                                    @Override
                                    public void onFailure(int code, String error) {
                                        showLogoutDialog("failure");
                                    }
                                });
                            }

                        }
                    });
                } else {
                    // Password error state
                    passwordInput.setTextColor(Color.parseColor("#ff6b6b"));
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordInput.setText("\u5bc6\u7801\u9519\u8bef\u8bf7\u91cd\u65b0\u8f93\u5165");
                    passwordInput.clearFocus();
                    passwordInput.setFocusable(false);
                    passwordInput.setFocusableInTouchMode(false);
                    passwordError = true;

                    InputMethodManager inputMethodManager = (InputMethodManager) AccountSecurityActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                    }
                }
            }
        });

        // Cancel button click listener
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountSecurityActivity.this.dismissPopup(popupWindow);
            }
        });

        // Password input click listener - for handling error state
        passwordInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores focusability and opens the keyboard on every tap. The text is wiped
                // only while `passwordError` is set, so a normal tap does not erase a typed
                // password.
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();

                InputMethodManager imm = (InputMethodManager) passwordInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(passwordInput, 0);
                }

                if (passwordError) {
                    passwordInput.setText("");
                    passwordInput.setTextColor(Color.parseColor("#333333"));
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordError = false;
                }
            }
        });
    }

    // dismiss the password popup window
    public void dismissPopup(PopupWindow popupWindow) {
        // Dismisses only a showing popup, so a second call does nothing; the window alpha is
        // restored in the same step.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            StringUtils.setWindowAlpha(this, 1.0F);
        }
    }

    private void startFaceVerify() {
        // Shows the customer-service dialog; it is reached from the cancel row when an active exam
        // course exists.
        WeChatCustomerServiceDialog customerServiceDialog=new WeChatCustomerServiceDialog(this);
        customerServiceDialog.showDialog(customerServiceDialog);
    }

    // show the confirmation dialog
    private void showCancelAccountConfirm() {
        // First of three confirm steps. Confirming each step opens the next, and the last one
        // opens the password popup.
        showConfirmDialog("\u60a8\u786e\u5b9a\u8981\u6ce8\u9500\u8d26\u53f7\u5417\uff1f", new ConfirmAction() {
            @Override
            public void onConfirm() {
                showCancelAccountWarning();
            }
        });
    }

    // show another confirmation dialog
    private void showCancelAccountWarning() {
        showConfirmDialog("\u82e5\u6ce8\u9500\uff0c\u5c06\u5220\u9664\u60a8\u7684\u8d26\u53f7\u53ca\u6240\u6709\u4fe1\u606f\uff0c\u60a8\u786e\u5b9a\u8981\u6ce8\u9500\u5417\uff1f", new ConfirmAction() {
            @Override
            public void onConfirm() {
                showCancelAccountFinal();
            }
        });
    }

    // final confirm
    private void showCancelAccountFinal() {
        showConfirmDialog("\u6ce8\u9500\u540e\u60a8\u7684\u8d26\u53f7\u53ca\u6570\u636e\u5c06\u65e0\u6cd5\u6062\u590d\uff0c\u60a8\u786e\u5b9a\u8981\u6ce8\u9500\u5417\uff1f", new ConfirmAction() {
            @Override
            public void onConfirm() {
                showPasswordVerifyPopup();
            }
        });
    }

    // Static method to start activity
    public static void start(Context context) {
        // Starts this screen with no extras; all data is read from `PhoneManager` and
        // `MyApplication`.
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before the listeners are bound to them, and the helpers must exist
        // before any click can arrive.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        initView();
        initData();
        bindClickListeners();
    }

    @Override
    protected void onStart() {
        // The phone display is refreshed here and again in `onResume`, so it is current whenever
        // the screen becomes visible.
        super.onStart();
        updatePhoneDisplay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("msg","onResume");
        // Reloads the username and status each time the screen resumes, for example after
        // returning from `ChangeUserNameActivity`.
        loadUserInfo();
        updatePhoneDisplay();
    }

    /**
     * Updates the phone number display and binding status
     */
    private void updatePhoneDisplay() {
        phoneNumber = PhoneManager.getPhoneNumber();
        phoneBound = PhoneManager.isPhoneBound();
        // If the phone is unbound, the number is null, or it is shorter than 11 characters, the
        // text is cleared. For a longer number, characters past the eleventh do not appear in the
        // mask.
        if (phoneBound && phoneNumber != null && phoneNumber.length() >= 11) {
            // This needs at least 11 characters. For example, "12345678901" becomes "123****8901",
            // since characters 3 to 6 are replaced by four stars.
            final String maskedPhone = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11);
            phoneText.setText(maskedPhone);
        } else {
            phoneText.setText("");
        }
    }
    @Override
    public void onClick(View view) {
        // Dispatches by view ID with an if-chain; all five rows share this one listener, set in
        // `bindClickListeners`.
        int viewId = view.getId();
        // back button
        if (viewId == R.id.back_btn){
            finish();
        }else if(viewId == R.id.layout_phone){// Handle phone layout click
            onPhoneClick();
        }
        else if(viewId == R.id.layout_change_password){// Handle password layout click
            // Same rule as the phone row: the password change opens only with a bound phone whose
            // number has exactly 11 characters.
            if (phoneBound) {
                if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
                    PhoneChangePasswordActivity.start(this, phoneNumber);
                } else {
                    Toast.makeText(this, "\u6682\u672a\u7ed1\u5b9a\u624b\u673a", Toast.LENGTH_SHORT).show();
                }
            } else {
                bindDialog.showBindPrompt(bindDialog);
            }
        }else if(viewId == R.id.cancel_account){// Handle cancel layout click
            if (phoneBound) {
                // With an active exam course, WeChatCustomerServiceDialog is shown instead of the
                // confirm chain, so cancellation cannot start from here.
                if(CourseAuthUtils.hasActiveExamCourse(this, MyApplication.getUserId())){
                    startFaceVerify();
                }else {
                    showCancelAccountConfirm();
                }
            } else {
                // make sure phone bind
                bindDialog.showBindPrompt(bindDialog);
            }
        }else if (viewId == R.id.layout_change_username) {
            // handle username layout click
            if (phoneBound) {
                // Passes the username loaded in `loadUserInfo`; this branch runs only while the
                // row is enabled, that is, for status "2".
                Intent intent = new Intent(this, ChangeUserNameActivity.class);
                intent.putExtra("username", username);
                startActivity(intent);
            } else {
                bindDialog.showBindPrompt(bindDialog);
            }
        }
    }

    /**
     * Shows the account cancellation result and logs out when it is dismissed
     */
public void showLogoutDialog(String resultCode) {
    // Both "success" and "failure" results go through this dialog, and dismissing it runs the same
    // cleanup and logout for either one.
    AccountCancelDialogFragment fragment = AccountCancelDialogFragment.newInstance(resultCode);
    fragment.show(getSupportFragmentManager(), "dialog");
    fragment.setDismissCallback(new AccountCancelDialogFragment.DismissCallback() {
        @Override
        public void onDismiss() {
            doCancelEyeTime();
            // Local tables are cleared, then the static flags reset and the cookie emptied, before
            // `LoginActivity.logout` leaves this screen.
            sessionManager.clearLocalTables(null);
            cleanStatus();
            MyApplication.setCookie("");
            // jumps to the login page
            LoginActivity.logout(AccountSecurityActivity.this, true);
        }
    });
}

}
