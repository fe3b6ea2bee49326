/*
 * Runs a multi-screen flow that recovers a student account and then resets its password. The user
 * enters a phone number that must accept a bound code, then identifies the account by an account
 * string plus region, school, grade/class and teacher. The server's answer picks the next check:
 * two typed names, a pick from a class list followed by a start date, or a start date alone; a
 * later end date or SMS code may follow. Every screen is a LinearLayout switched visible while the
 * int step records progress, and each request shares one ProgressDialog that every callback path
 * closes. Checks that pass end in loadAccountInfo, which starts a five-minute lock that the
 * password reset screen needs to still be running.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.AccountInfoBean;
import com.brivetro.student1.entity.AccountResultBean;
import com.brivetro.student1.entity.FindOutsideBean;
import com.brivetro.student1.utils.AccountApi;
import com.brivetro.student1.utils.AccountRequests;
import com.brivetro.student1.utils.AlertDialogHelper;
import com.brivetro.student1.utils.DensityUtils;
import com.brivetro.student1.utils.KeyboardUtils;
import com.brivetro.student1.utils.MatchUtils;
import com.brivetro.student1.utils.ProgressHelper;
import com.brivetro.student1.utils.keyboard.DisplayUtils;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.AreaSelectDialog;
import com.brivetro.student1.view.ConfirmDialog;
import com.brivetro.student1.view.GradeClassDialog;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.ScrollDatePickerDialog;
import com.brivetro.student1.view.SchoolPickerDialog;
import com.brivetro.student1.view.TeacherPickerDialog;
import de.greenrobot.event.EventBus;

import app.adapter.SelectableListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Handles clicks for almost every button itself through onClick, told apart by view id; the eye
 * icons have their own listeners. Each dialog-builder field keeps the most recent dialog of its
 * kind, and a new builder is made on every show call.
 */
public class RetrieveAccountActivity extends ActivityManager implements View.OnClickListener {

    /**
     * Each MessageDialogBuilder field is assigned only by its matching show method, right before
     * build and show.
     */
    private MessageDialogBuilder outsideDialog;
    private MessageDialogBuilder teacherNotFoundDialog;
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout stepOneLayout;
    private LinearLayout stepTwoLayout;
    private LinearLayout resultLayout;
    private LinearLayout studentLayout;
    private LinearLayout findLayout;
    private LinearLayout resetLayout;
    private LinearLayout successLayout;
    private LinearLayout resetPasswordLayout;
    private MessageDialogBuilder gradeNotFoundDialog;
    private MessageDialogBuilder exitDialog;
    private MessageDialogBuilder phoneLoginDialog;
    private MessageDialogBuilder loginHintDialog;
    private MessageDialogBuilder timeoutDialog;
    private MessageDialogBuilder classNotFoundDialog;
    private MessageDialogBuilder accountErrorDialog;
    private MessageDialogBuilder boundAccountDialog;
    /**
     * Single spinner shared by every request; showProgressDialog shows it only when not already
     * showing, so chained requests reuse one dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in showOutsideStep; showDatePicker dereferences it, so the date screens depend on
     * that step having run.
     */
    private ScrollDatePickerDialog datePicker;

    private EditText phoneInput;
    private EditText accountInput;
    private EditText firstInput;
    private EditText secondInput;
    private EditText smsCodeInput;
    private EditText passwordInput;
    private AccountApi accountApi;
    /**
     * Set from a status "1" search result; its id, class_id, outside_class, course_history_id and
     * login_time_id steer and feed every later request, so all steps after the search rely on it
     * being non-null.
     */
    private AccountResultBean accountResult;
    /**
     * Replaced by the list from getOutside; the list listener toggles the selection flags on its
     * items in place, and submitOutsideSelection reads them back.
     */
    private List<FindOutsideBean> outsideBeans = new ArrayList<>();
    private ListView outsideListView;

    private EditText maskedPhone;
    private EditText confirmPasswordInput;
    private TextView regionText;
    private TextView schoolText;
    private TextView gradeText;
    private TextView classText;
    private TextView confirmButton;
    private TextView bindButton;
    private TextView startDateText, endDateText;
    private TextView startDateButton, endDateButton;
    private TextView submitButton;
    private TextView errorText;
    private TextView nextButton;
    private TextView getCodeButton;
    private TextView verifyButton;
    private TextView hintText;
    private TextView resetButton;

    private AreaSelectDialog addressPicker;
    private SchoolPickerDialog schoolPicker;
    private GradeClassDialog gradePicker;
    private SelectableListAdapter outsideAdapter;
    private TeacherPickerDialog classPicker;
    private ConfirmDialog countdownDialog;
    private ProgressHelper resetHelper;
    /**
     * Shared by the code resend countdown and the five-minute lock countdown; starting either
     * replaces the reference, so onDestroy and requestVerifyCode can cancel only the latest one.
     */
    private CountDownTimer countDownTimer;
    private AccountRequests smsService;
    private Context context;
    /**
     * Wall-clock millis when the resend countdown last started, saved across recreation so the
     * 90-second wait can be resumed or skipped; zero means no code was requested.
     */
    private long codeSentTime;
    /**
     * Becomes true when the five-minute lock timer finishes; read before opening and before
     * submitting the password reset.
     */
    private boolean lockExpired = false;
    /**
     * Captured when the code is sent in step one and reused for resending, SMS verification and
     * the masked display.
     */
    private String phone;
    /**
     * Passed unchanged to the school picker together with the district code.
     */
    private String schoolType = "2";
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    private String schoolCode;
    private String gradeCode;
    private String classCode;
    /**
     * Reset to "-1" whenever a higher level of the region, school, grade chain changes.
     */
    private String teacherCode;
    private String schoolRegion;
    /**
     * Filled by loadAccountInfo and shown with the new password after a successful reset.
     */
    private String username;
    private String province = "";
    private String city = "";
    private String district = "";
    private String schoolLevel = "初中";
    private String schoolName = "";
    private String gradeName = "";
    private String className = "";
    private String teacherName = "";
    private String startDate = "";
    private String endDate = "";
    private TextView passwordHint, confirmPasswordHint;
    private ImageView confirmPasswordEye, passwordEye;
    private boolean passwordVisible, confirmPasswordVisible;
    /**
     * Number of the visible screen: 1 phone, 2 account search, 3 name check, 4 class list, 5 start
     * date, 6 end date, 7 SMS code, 9 new password. It is only compared with 1, when the back
     * image is tapped.
     */
    private int step = 1;

    /**
     * The order matters: initView resolves the views that bindListeners attaches to, and initData
     * builds the progress dialog the first click can show. Registering on EventBus here pairs with
     * the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_account);
        EventBus.getDefault().register(this);
        context = this;
        initView();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events reaching onEventMainThread; dismissing the spinner
        // avoids a leaked window, and cancelling the timer stops ticks writing to views of a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        dismissProgressDialog();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * EventBus calls this on the main thread for each posted AlertDialogHelper; it acts only once
     * a successful reset has created resetHelper and otherwise ignores the event.
     */
    public void onEventMainThread(AlertDialogHelper helper) {
        if (helper != null && resetHelper != null) {
            resetHelper.showProgress();
        }
    }

    /**
     * Runs after onCreate, so getCodeButton already exists. Example: a code sent 30 s before
     * recreation gives 30000 ms elapsed, below 90000, so a new code is requested and a fresh
     * 90-second countdown starts rather than the old one resuming; after 95 s the button is simply
     * re-enabled.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) return;
        long sentTime = savedInstanceState.getLong("getCodeTime");
        codeSentTime = sentTime;
        // A stored zero means no code was ever requested, so nothing is restored.
        if (sentTime == 0L) return;
        if (System.currentTimeMillis() - codeSentTime >= 90000L) {
            getCodeButton.setEnabled(true);
            getCodeButton.setText("重新获取");
        } else {
            requestVerifyCode();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the send time so onRestoreInstanceState can tell how much of the 90-second wait
        // has passed.
        outState.putLong("getCodeTime", codeSentTime);
        super.onSaveInstanceState(outState);
    }

    /**
     * Left empty, so the system back key does nothing; leaving the screen goes through the back
     * image, which asks for confirmation past step one.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Every view registered in bindListeners lands here. Each chain picker opens only when the
     * level above it has label text, enforcing the order region, school, grade/class, teacher;
     * otherwise a toast is shown. Note the ids: tv_select_region is gradeText and opens the grade
     * picker, tv_select_teacher is classText and opens the teacher picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                KeyboardUtils.hideKeyboard(this);
                // Past step one a confirmation dialog decides; on the first screen the activity
                // finishes directly.
                if (step > 1) {
                    showExitDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_next:
                KeyboardUtils.hideKeyboard(this);
                sendSmsCode();
                break;
            case R.id.tv_get_code:
                KeyboardUtils.hideKeyboard(this);
                requestVerifyCode();
                break;
            case R.id.tv_verify:
                KeyboardUtils.hideKeyboard(this);
                verifySmsCode();
                break;
            case R.id.tv_reset_confirm:
                KeyboardUtils.hideKeyboard(this);
                onPasswordSubmit();
                break;
            case R.id.tv_submit:
                KeyboardUtils.hideKeyboard(this);
                queryAccount();
                break;
            case R.id.tv_confirm:
                KeyboardUtils.hideKeyboard(this);
                verifyCredentials();
                break;
            case R.id.tv_select_region:
                KeyboardUtils.hideKeyboard(this);
                if (!TextUtils.isEmpty(schoolText.getText().toString())) {
                    showGradePicker();
                } else {
                    Toast.makeText(this, "请先选择学校", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_select_teacher:
                KeyboardUtils.hideKeyboard(this);
                if (!TextUtils.isEmpty(gradeText.getText().toString())) {
                    showClassPicker();
                } else {
                    Toast.makeText(this, "请先选择班级", Toast.LENGTH_SHORT).show();
                }
                break;
            // The 1 and 2 tell the picker callback whether to fill the start or the end date.
            case R.id.tv_select_start:
                showDatePicker(1);
                break;
            case R.id.tv_select_end:
                showDatePicker(2);
                break;
            case R.id.tv_start_check:
                checkLoginTime();
                break;
            case R.id.tv_end_check:
                checkEndDate();
                break;
            case R.id.tv_outside_next:
                submitOutsideSelection();
                break;
            case R.id.tv_location:
                KeyboardUtils.hideKeyboard(this);
                showProvincePicker();
                break;
            case R.id.tv_school:
                KeyboardUtils.hideKeyboard(this);
                if (!TextUtils.isEmpty(regionText.getText().toString())) {
                    showSchoolPicker();
                } else {
                    Toast.makeText(this, "请先选择地区", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Guards both null and not-showing, so callbacks may call it freely even after another path
     * has dismissed it.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initData() {
        accountApi = new AccountApi(this);
        smsService = new AccountRequests();
        initProgressDialog();
    }

    /**
     * Neither the back key nor an outside touch can cancel it, so every callback path has to
     * dismiss it or the screen stays blocked.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Resolves views grouped by screen; the casts must match the view types in the layout.
     */
    private void initView() {
        backButton = (ImageView) findViewById(R.id.im_back);
        titleText = (TextView) findViewById(R.id.tv_title);

        stepOneLayout = (LinearLayout) findViewById(R.id.ll_step_1);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        nextButton = (TextView) findViewById(R.id.tv_next);

        stepTwoLayout = (LinearLayout) findViewById(R.id.ll_step_2);
        accountInput = (EditText) findViewById(R.id.et_account);
        regionText = (TextView) findViewById(R.id.tv_location);
        schoolText = (TextView) findViewById(R.id.tv_school);
        gradeText = (TextView) findViewById(R.id.tv_select_region);
        classText = (TextView) findViewById(R.id.tv_select_teacher);
        errorText = (TextView) findViewById(R.id.tv_account_error);
        submitButton = (TextView) findViewById(R.id.tv_submit);

        studentLayout = (LinearLayout) findViewById(R.id.ll_student);
        firstInput = (EditText) findViewById(R.id.et_input1);
        secondInput = (EditText) findViewById(R.id.et_input2);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);

        resultLayout = (LinearLayout) findViewById(R.id.ll_result);
        outsideListView = (ListView) findViewById(R.id.lv);
        bindButton = (TextView) findViewById(R.id.tv_outside_next);

        findLayout = (LinearLayout) findViewById(R.id.ll_find_bound);
        startDateText = (TextView) findViewById(R.id.tv_select_start);
        startDateButton = (TextView) findViewById(R.id.tv_start_check);

        resetLayout = (LinearLayout) findViewById(R.id.ll_can_reset);
        endDateText = (TextView) findViewById(R.id.tv_select_end);
        endDateButton = (TextView) findViewById(R.id.tv_end_check);

        successLayout = (LinearLayout) findViewById(R.id.ll_success);
        maskedPhone = (EditText) findViewById(R.id.et_mask_phone);
        smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
        getCodeButton = (TextView) findViewById(R.id.tv_get_code);
        verifyButton = (TextView) findViewById(R.id.tv_verify);

        resetPasswordLayout = (LinearLayout) findViewById(R.id.ll_reset_password);
        passwordInput = (EditText) findViewById(R.id.et_reset_input1);
        passwordEye = (ImageView) findViewById(R.id.iv_reset_eye1);
        passwordHint = (TextView) findViewById(R.id.tv_reset_tip1);
        confirmPasswordInput = (EditText) findViewById(R.id.et_reset_input2);
        confirmPasswordEye = (ImageView) findViewById(R.id.iv_reset_eye2);
        confirmPasswordHint = (TextView) findViewById(R.id.tv_reset_tip2);
        hintText = (TextView) findViewById(R.id.tv_reset_intro);
        resetButton = (TextView) findViewById(R.id.tv_reset_confirm);
    }

    /**
     * Attaches click handling and text watchers that enable each screen's action button only while
     * its input is acceptable.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        startDateButton.setOnClickListener(this);
        endDateButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        regionText.setOnClickListener(this);
        schoolText.setOnClickListener(this);
        classText.setOnClickListener(this);
        gradeText.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // MatchUtils.isMatch decides whether the phone text is acceptable; the next button
                // follows it on every edit.
                if (com.brivetro.student1.utils.MatchUtils.isMatch(s.toString())) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });

        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search button depends on the account text and on all chosen codes, so it is
                // recomputed here and after each picker choice.
                updateSubmitState();
            }
        });

        firstInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both name fields feed the same check, so editing either one re-evaluates the
                // pair.
                updateConfirmState();
            }
        });

        secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmState();
            }
        });

        smsCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty code enables verification; its format is left to the server.
                if (!TextUtils.isEmpty(s.toString())) {
                    verifyButton.setEnabled(true);
                } else {
                    verifyButton.setEnabled(false);
                }
            }
        });

        // Focusing either password field swaps the shared hint line to the text for that field.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showPasswordHint(1);
                }
            }
        });

        confirmPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showPasswordHint(2);
                }
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye icon shows only while there is text to reveal; validation runs on every
                // edit so the reset button tracks both fields.
                if (!TextUtils.isEmpty(s.toString())) {
                    passwordEye.setVisibility(View.VISIBLE);
                } else {
                    passwordEye.setVisibility(View.GONE);
                }
                validatePasswords();
            }
        });

        passwordEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between plain and masked display; moving the selection to the end keeps
                // the cursor after the last character once the transformation changes.
                if (!passwordVisible) {
                    passwordVisible = true;
                    passwordEye.setImageResource(R.mipmap.eye_show);
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());
                } else {
                    passwordVisible = false;
                    passwordEye.setImageResource(R.mipmap.eye_close);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());
                }
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    confirmPasswordEye.setVisibility(View.VISIBLE);
                } else {
                    confirmPasswordEye.setVisibility(View.GONE);
                }
                // Confirm edits re-run the same validation as the first field, since a match
                // depends on both.
                validatePasswords();
            }
        });

        confirmPasswordEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!confirmPasswordVisible) {
                    confirmPasswordVisible = true;
                    confirmPasswordEye.setImageResource(R.mipmap.eye_show);
                    confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
                } else {
                    confirmPasswordVisible = false;
                    confirmPasswordEye.setImageResource(R.mipmap.eye_close);
                    confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
                }
            }
        });
    }

    /**
     * The four pickers are built here rather than in onCreate, and the click handlers that open
     * them sit on this screen's views, so they exist before first use.
     */
    private void showRetrieveStep() {
        step = 2;
        stepOneLayout.setVisibility(View.GONE);
        stepTwoLayout.setVisibility(View.VISIBLE);
        addressPicker = new AreaSelectDialog(this);
        schoolPicker = new SchoolPickerDialog(this);
        gradePicker = new GradeClassDialog(this);
        classPicker = new TeacherPickerDialog(this);
    }

    /**
     * Reached when the search result carries a non-zero class id.
     */
    private void showTeacherStep() {
        step = 3;
        stepOneLayout.setVisibility(View.GONE);
        stepTwoLayout.setVisibility(View.GONE);
        studentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the class list screen at once and fills it when getOutside answers; on error the list
     * stays empty and only a toast appears.
     */
    private void showFindOutside() {
        step = 4;
        stepTwoLayout.setVisibility(View.GONE);
        studentLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);

        accountApi.getOutside(accountResult.getId(), new AccountApi.OutsideListCallback() {
            @Override
            public void onOutsideList(List<FindOutsideBean> list) {
                outsideBeans = list;
                setupOutsideList();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Start-date screen; creates the date picker that both date screens use.
     */
    private void showOutsideStep() {
        step = 5;
        stepTwoLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        findLayout.setVisibility(View.VISIBLE);
        datePicker = new ScrollDatePickerDialog(this);
    }

    /**
     * End-date screen; any existing date picker is replaced with a new one here.
     */
    private void showResetStep() {
        step = 6;
        stepTwoLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        findLayout.setVisibility(View.GONE);
        resetLayout.setVisibility(View.VISIBLE);
        if (datePicker != null) {
            datePicker = new ScrollDatePickerDialog(this);
        }
    }

    /**
     * SMS screen, reached after the end-date check or after a name check whose course_history_id
     * is not "0". The code button is enabled so the user requests the first code.
     */
    private void showSuccessStep() {
        step = 7;
        stepTwoLayout.setVisibility(View.GONE);
        studentLayout.setVisibility(View.GONE);
        findLayout.setVisibility(View.GONE);
        resetLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        // Keeps characters 0 to 2 and 7 to 10 around four asterisks; example: 12345678901 becomes
        // 123****8901. substring(7, 11) needs the stored phone to have at least 11 characters.
        String masked = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        maskedPhone.setText(masked);
        maskedPhone.setEnabled(false);
        getCodeButton.setEnabled(true);
    }

    /**
     * Reached only from the countdown dialog while the lock has not expired; step 8 is never
     * assigned.
     */
    private void showResetPasswordStep() {
        step = 9;
        titleText.setText("重置密码");
        studentLayout.setVisibility(View.GONE);
        findLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        resetPasswordLayout.setVisibility(View.VISIBLE);
    }

    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Sends the account text, the school as "region,code", and the grade and teacher codes.
     * Example: region r and school code 12 give "r,12". Status -1 opens the account error dialog,
     * -2 the bound-phone dialog with the message used as the phone, -3 the class dialog, 0 shows
     * inline error text, 1 routes by the result; any other status only closes the spinner.
     */
    private void queryAccount() {
        showProgressDialog();
        String account = accountInput.getText().toString();
        String schoolInfo = schoolRegion + "," + schoolCode;
        accountApi.searchExpand(account, schoolInfo, gradeCode, teacherCode,
                new AccountApi.SearchExpandCallback() {
                    @Override
                    public void onResult(String status, String message, AccountResultBean result) {
                        dismissProgressDialog();
                        switch (status) {
                            case "-1":
                                showAccountErrorDialog(message);
                                break;
                            case "-2":
                                showBoundPhoneDialog(message);
                                break;
                            case "-3":
                                showOutsideDialog(message);
                                break;
                            case "1":
                                if (result != null) {
                                    accountResult = result;
                                    // Class id "0" leads to the class-based checks: if
                                    // outside_class is not "0" the class list comes first (step
                                    // 4), else the start-date check (step 5). A non-zero class id
                                    // leads to the name check (step 3). A null result does
                                    // nothing.
                                    if ("0".equals(result.getClass_id())) {
                                        if (!"0".equals(result.getOutside_class())) {
                                            showFindOutside();
                                        } else {
                                            showOutsideStep();
                                        }
                                    } else {
                                        showTeacherStep();
                                    }
                                }
                                break;
                            case "0":
                                // Status 0 keeps the user on the search screen with the server
                                // message inline.
                                errorText.setText(message);
                                errorText.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    @Override
                    public void onError(String message) {
                        dismissProgressDialog();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Whole-string match of letters, digits, underscore and the CJK range U+4E00 to U+9FA5; an
     * empty string fails because of the + quantifier.
     */
    private boolean isValidCharset(String input) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$");
        return Pattern.matches("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$", input);
    }

    /**
     * Example: "ab" passes, "a" fails on length, "a b" fails on the space. isEmpty runs first, so
     * a null never reaches length().
     */
    private boolean isValidAccount(String input) {
        return !TextUtils.isEmpty(input) && input.length() >= 2 && input.length() <= 20 && isValidCharset(input);
    }

    /**
     * Sends both typed names as a two-element array. On success the spinner stays up when
     * loadAccountInfo is chained, since its own callback dismisses it; otherwise the SMS screen
     * follows.
     */
    private void verifyCredentials() {
        showProgressDialog();
        String username = firstInput.getText().toString();
        String student = secondInput.getText().toString();
        String[] records = {username, student};
        accountApi.matchName(accountResult.getId(), accountResult.getClass_id(), records, new AccountApi.MatchNameCallback() {
            @Override
            public void onResult(String status, String message) {
                if ("1".equals(status)) {
                    if ("0".equals(accountResult.getCourse_history_id())) {
                        loadAccountInfo(accountResult.getId());
                    } else {
                        dismissProgressDialog();
                        showSuccessStep();
                    }
                } else {
                    dismissProgressDialog();
                    showGradeNotFoundDialog(message);
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Collects the ids of checked items in list order into an array; the bind button is enabled
     * only while one or more items are checked.
     */
    private void submitOutsideSelection() {
        showProgressDialog();
        List<String> selectedIds = new ArrayList<>();
        for (int i = 0; i < outsideBeans.size(); i++) {
            if (outsideBeans.get(i).isSelect()) {
                selectedIds.add(outsideBeans.get(i).getId());
            }
        }
        String[] data = new String[selectedIds.size()];
        for (int i = 0; i < selectedIds.size(); i++) {
            data[i] = selectedIds.get(i);
        }
        accountApi.confirmOutside(accountResult.getId(), data, new AccountApi.ConfirmOutsideCallback() {
            @Override
            public void onResult(String status, String message) {
                dismissProgressDialog();
                // Success moves on to the start-date check; any other status ends in a dialog
                // whose button logs out.
                if ("1".equals(status)) {
                    showOutsideStep();
                } else {
                    showTeacherNotFoundDialog(message);
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends startDate as the picker returned it in yyyy-MM-dd form, not the formatted label.
     * Success chains like verifyCredentials: loadAccountInfo when course_history_id is "0", else
     * the end-date screen.
     */
    private void checkLoginTime() {
        showProgressDialog();
        accountApi.confirmLogin(accountResult.getId(), accountResult.getLogin_time_id(), startDate,
                new AccountApi.ConfirmLoginCallback() {
                    @Override
                    public void onResult(String status, String message) {
                        if ("1".equals(status)) {
                            if ("0".equals(accountResult.getCourse_history_id())) {
                                loadAccountInfo(accountResult.getId());
                            } else {
                                dismissProgressDialog();
                                showResetStep();
                            }
                        } else {
                            dismissProgressDialog();
                            showClassNotFoundDialog(message);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        dismissProgressDialog();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends endDate with the account's course history id; success goes to the SMS screen.
     */
    private void checkEndDate() {
        showProgressDialog();
        accountApi.confirmOrder(accountResult.getId(), accountResult.getCourse_history_id(), endDate,
                new AccountApi.ConfirmOrderCallback() {
                    @Override
                    public void onResult(String status, String message) {
                        dismissProgressDialog();
                        if ("1".equals(status)) {
                            showSuccessStep();
                        } else {
                            showLoginErrorDialog(message);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        dismissProgressDialog();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Stores the typed phone in the field before sending, so later steps use the number that
     * passed step one's check. The "1" and "0" arguments pass to sendBoundCode as given.
     */
    private void sendSmsCode() {
        phone = phoneInput.getText().toString();
        showProgressDialog();
        smsService.sendBoundCode(this, phone, "1", "0", new AccountRequests.BoundCodeCallback() {
            @Override
            public void onError(int code, String message) {
                dismissProgressDialog();
                // An error whose message contains this text opens the dialog offering code-based
                // login; every other error is a toast.
                if (message.contains("该手机号已注册账号")) {
                    showPhoneRegisteredDialog(message);
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess() {
                dismissProgressDialog();
                showRetrieveStep();
            }
        });
    }

    /**
     * Success starts a 90-second countdown that keeps the button disabled; failure cancels the
     * running timer and re-enables the button at once so the user can retry.
     */
    private void requestVerifyCode() {
        showProgressDialog();
        accountApi.getMobileCode(phone, new AccountApi.MobileCodeCallback() {
            @Override
            public void onError(String message) {
                dismissProgressDialog();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                startGetCodeCountdown(90000L);
                Toast.makeText(context, "获取验证码成功", Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }
        });
    }

    private void verifySmsCode() {
        showProgressDialog();
        // Disabled while the request runs so it cannot be submitted twice; both callbacks
        // re-enable it. On status 1 the spinner stays up through loadAccountInfo.
        verifyButton.setEnabled(false);
        String code = smsCodeInput.getText().toString();
        accountApi.recordMobile(accountResult.getId(), phone, code, new AccountApi.RecordMobileCallback() {
            @Override
            public void onResult(String status, String message) {
                verifyButton.setEnabled(true);
                if ("1".equals(status)) {
                    loadAccountInfo(accountResult.getId());
                } else {
                    dismissProgressDialog();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                verifyButton.setEnabled(true);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * End point of every successful check path. It closes the spinner left by the caller, stores
     * the username for the final result dialog and opens the countdown dialog, which starts the
     * lock.
     */
    private void loadAccountInfo(String id) {
        accountApi.getAccountInfo(id, new AccountApi.AccountInfoCallback() {
            @Override
            public void onAccountInfo(AccountInfoBean info) {
                dismissProgressDialog();
                if (info != null) {
                    username = info.getUsername();
                    showCountdownDialog(info.getUsername());
                } else {
                    Toast.makeText(context, "获取找回的账号信息异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each one-second tick only keeps lockExpired false, and onFinish sets it true; with 300000 ms
     * the flag flips five minutes after the account info arrives.
     */
    private void startLockCountdown(long duration) {
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onFinish() {
                lockExpired = true;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                lockExpired = false;
            }
        };
        countDownTimer.start();
    }

    /**
     * Integer division drops the fraction, so 45600 ms left shows 45; onFinish restores the retry
     * label and enables the button. codeSentTime is set here so a recreated activity can compute
     * the remaining wait.
     */
    private void startGetCodeCountdown(long duration) {
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onFinish() {
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText((millisUntilFinished / 1000) + "秒");
            }
        };
        codeSentTime = System.currentTimeMillis();
        getCodeButton.setEnabled(false);
        countDownTimer.start();
    }

    /**
     * Re-checks the lock because the user may stay on the reset screen past five minutes. Only the
     * first field is sent, since the button is enabled only when the confirm field matches. On
     * success a ProgressHelper shows the username and new password and becomes the target of
     * onEventMainThread.
     */
    private void onPasswordSubmit() {
        if (lockExpired) {
            showTimeoutDialog();
        } else {
            showProgressDialog();
            // Final so the anonymous callback can capture it for the result dialog.
            final String password = passwordInput.getText().toString();
            accountApi.resetPassword(accountResult.getId(), password, new AccountApi.ResetPwdCallback() {
                @Override
                public void onResult(String status, String message) {
                    dismissProgressDialog();
                    if ("1".equals(status)) {
                        resetHelper = new ProgressHelper(RetrieveAccountActivity.this);
                        resetHelper.showResultDialog(username, password);
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(String message) {
                    dismissProgressDialog();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Type 1 sets the format hint and type 2 the match hint; any other value clears the line.
     */
    private void showPasswordHint(int type) {
        String hint = "";
        if (type != 1) {
            if (type == 2) {
                hint = "确保两次密码输入相同";
            }
        } else {
            hint = "6~20位，请使用字母、数字、特殊字符的组合";
        }
        hintText.setText(hint);
    }

    /**
     * The reset button is enabled only when the first field passes MatchUtils.isNotEmptyMatch and
     * the confirm field is non-empty and equal to it. Example: with an accepted first value of
     * abc12345, a confirm of abc1234 shows the mismatch hint and disables the button; typing the
     * final 5 hides the hint and enables it. An empty field hides its hint.
     */
    private boolean validatePasswords() {
        String password = passwordInput.getText().toString();
        String confirm = confirmPasswordInput.getText().toString();
        boolean isPasswordValid = false;
        if (!TextUtils.isEmpty(password)) {
            if (com.brivetro.student1.utils.MatchUtils.isNotEmptyMatch(password)) {
                passwordHint.setVisibility(View.GONE);
                isPasswordValid = true;
            } else {
                passwordHint.setVisibility(View.VISIBLE);
                passwordHint.setText("6~20位，至少包含字母、数字、特殊字符中的两种");
            }
        } else {
            passwordHint.setVisibility(View.GONE);
        }
        boolean isConfirmValid = false;
        if (!TextUtils.isEmpty(confirm)) {
            if (TextUtils.isEmpty(confirm)) {
                if (com.brivetro.student1.utils.MatchUtils.isNotEmptyMatch(confirm)) {
                    confirmPasswordHint.setVisibility(View.GONE);
                } else {
                    confirmPasswordHint.setVisibility(View.VISIBLE);
                    confirmPasswordHint.setText("6~20位，至少包含字母、数字、特殊字符中的两种");
                }
            } else if (password.equals(confirm)) {
                confirmPasswordHint.setVisibility(View.GONE);
                isConfirmValid = true;
            } else {
                confirmPasswordHint.setVisibility(View.VISIBLE);
                confirmPasswordHint.setText("两次密码输入不相同");
            }
        } else {
            confirmPasswordHint.setVisibility(View.GONE);
        }
        if (!isPasswordValid || !isConfirmValid) {
            resetButton.setEnabled(false);
            return false;
        }
        resetButton.setEnabled(true);
        return true;
    }

    /**
     * Only the second button gets a listener, and it finishes the activity.
     */
    private void showExitDialog() {
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setMessage("是否退出当前界面");
        builder.setCancelable(false);
        builder.setFirstText("取消");
        builder.setSecondText("确定");
        builder.setPaddingLeft(10);
        builder.setPaddingRight(10);
        builder.setSecondColor("#22A4FC");
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        });
        exitDialog = builder;
        builder.build();
        exitDialog.show();
    }

    /**
     * Colours the text with fixed offsets: the first 10 characters dark, then a blue run as long
     * as the text after the full-width colon, then the rest dark. The blue run lands on that text
     * only when the colon sits at index 9. Its button opens code-based login and closes this
     * screen.
     */
    private void showPhoneRegisteredDialog(String message) {
        String fullMessage = message + "您可以直接通过动态验证码登录账号";
        SpannableString spannable = new SpannableString(fullMessage);
        // With no full-width colon indexOf gives -1, so the whole message becomes the blue part.
        String phonePart = message.substring(message.indexOf("：") + 1);
        SpannableString boldPhone = new SpannableString(fullMessage);
        boldPhone.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        boldPhone.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(this, 16.0f)), 0, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        boldPhone.setSpan(new ForegroundColorSpan(Color.parseColor("#2AA7F8")), 10, phonePart.length() + 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        boldPhone.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(this, 16.0f)), 10, phonePart.length() + 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        boldPhone.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), phonePart.length() + 10, fullMessage.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        boldPhone.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(this, 16.0f)), phonePart.length() + 10, fullMessage.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setMessage(spannable);
        builder.setCancelable(false);
        builder.setMessage(boldPhone);
        builder.setMessageHeight(100);
        builder.setLineSpacing(1.2f);
        builder.setPaddingLeft(DensityUtils.dip2px(this, 10.0f));
        builder.setPaddingRight(DensityUtils.dip2px(this, 10.0f));
        builder.setSecondText("手机号登录");
        builder.setSecondColor("#22A4FC");
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                LoginDynamicActivity.start(context);
                finish();
            }
        });
        phoneLoginDialog = builder;
        builder.build();
        phoneLoginDialog.show();
    }

    /**
     * The fixed prefix is nine characters, so the blue span from 9 to 20 covers an 11-character
     * bound phone; a phone of another length shifts the colouring.
     */
    private void showBoundPhoneDialog(String boundPhone) {
        String message = "该账号已绑定手机号" + boundPhone + "，您可\n直接使用动态密码登录";
        SpannableString spannable = new SpannableString(message);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0fa2ff")), 9, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 20, message.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setMessage(spannable);
        builder.setCancelable(false);
        builder.setSecondText("我知道了");
        builder.setPaddingLeft(10);
        builder.setPaddingRight(10);
        builder.setSecondColor("#22A4FC");
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                LoginDynamicActivity.start(context);
                finish();
            }
        });
        boundAccountDialog = builder;
        builder.build();
        boundAccountDialog.show();
    }

    /**
     * Shown when the end-date check fails. Like the other single-button dialogs here it cannot be
     * cancelled, so its button, which logs out, is the way on.
     */
    private void showLoginErrorDialog(String message) {
        SpannableString spannable = new SpannableString(message);
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setMessage(spannable);
        builder.setCancelable(false);
        builder.setSecondText("我知道了");
        builder.setPaddingLeft(10);
        builder.setPaddingRight(10);
        builder.setSecondColor("#22A4FC");
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                LoginActivity.logout(context, false);
            }
        });
        loginHintDialog = builder;
        builder.build();
        loginHintDialog.show();
    }

    /**
     * Shown when the lock has expired, both from the countdown dialog and from the reset button.
     */
    private void showTimeoutDialog() {
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setMessage("您在当前界面停留时间过长，无法修改密码");
        builder.setCancelable(false);
        builder.setSecondText("我知道了");
        builder.setPaddingLeft(10);
        builder.setPaddingRight(10);
        builder.setSecondColor("#22A4FC");
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                LoginActivity.logout(context, false);
            }
        });
        timeoutDialog = builder;
        builder.build();
        timeoutDialog.show();
    }

    /**
     * Shown for search status -3.
     */
    private void showOutsideDialog(String message) {
        SpannableString spannable = new SpannableString(message);
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setMessage(spannable);
        builder.setCancelable(false);
        builder.setSecondText("我知道了");
        builder.setPaddingLeft(10);
        builder.setPaddingRight(10);
        builder.setSecondColor("#22A4FC");
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                LoginActivity.logout(context, false);
            }
        });
        outsideDialog = builder;
        builder.build();
        outsideDialog.show();
    }

    /**
     * Shown for search status -1.
     */
    private void showAccountErrorDialog(String message) {
        SpannableString spannable = new SpannableString(message);
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setMessage(spannable);
        builder.setCancelable(false);
        builder.setSecondText("我知道了");
        builder.setPaddingLeft(10);
        builder.setPaddingRight(10);
        builder.setSecondColor("#22A4FC");
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                LoginActivity.logout(context, false);
            }
        });
        accountErrorDialog = builder;
        builder.build();
        accountErrorDialog.show();
    }

    /**
     * Starts the five-minute lock as soon as the username is shown, so time spent on the dialog
     * counts. Choice 1 logs out; any other choice proceeds to the reset screen unless the lock has
     * already finished.
     */
    private void showCountdownDialog(String username) {
        countdownDialog = new ConfirmDialog(context);
        countdownDialog.showMessage(username);
        startLockCountdown(300000L);
        countdownDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onChoice(int choice) {
                if (choice == 1) {
                    LoginActivity.logout(context, false);
                } else {
                    if (lockExpired) {
                        showTimeoutDialog();
                    } else {
                        showResetPasswordStep();
                    }
                }
            }
        });
    }

    /**
     * Shown when the start-date check fails.
     */
    private void showClassNotFoundDialog(String message) {
        SpannableString spannable = new SpannableString(message);
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setMessage(spannable);
        builder.setCancelable(false);
        builder.setSecondText("我知道了");
        builder.setPaddingLeft(10);
        builder.setPaddingRight(10);
        builder.setSecondColor("#22A4FC");
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                LoginActivity.logout(context, false);
            }
        });
        classNotFoundDialog = builder;
        builder.build();
        classNotFoundDialog.show();
    }

    /**
     * Shown when the name check fails.
     */
    private void showGradeNotFoundDialog(String message) {
        SpannableString spannable = new SpannableString(message);
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setMessage(spannable);
        builder.setCancelable(false);
        builder.setSecondText("我知道了");
        builder.setPaddingLeft(10);
        builder.setPaddingRight(10);
        builder.setSecondColor("#22A4FC");
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                LoginActivity.logout(context, false);
            }
        });
        gradeNotFoundDialog = builder;
        builder.build();
        gradeNotFoundDialog.show();
    }

    /**
     * Shown when confirming the class list selection fails.
     */
    private void showTeacherNotFoundDialog(String message) {
        SpannableString spannable = new SpannableString(message);
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setMessage(spannable);
        builder.setCancelable(false);
        builder.setSecondText("我知道了");
        builder.setPaddingLeft(10);
        builder.setPaddingRight(10);
        builder.setSecondColor("#22A4FC");
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                LoginActivity.logout(context, false);
            }
        });
        teacherNotFoundDialog = builder;
        builder.build();
        teacherNotFoundDialog.show();
    }

    /**
     * A new adapter is built over the current list. A tap flips that item's flag in place,
     * redraws, and counts every flag, so the bind button is enabled only while something is
     * checked.
     */
    private void setupOutsideList() {
        outsideAdapter = new SelectableListAdapter(context, outsideBeans);
        outsideListView.setAdapter(outsideAdapter);
        outsideAdapter.setListener(new SelectableListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (outsideBeans.get(position).isSelect()) {
                    outsideBeans.get(position).setSelect(false);
                } else {
                    outsideBeans.get(position).setSelect(true);
                }
                outsideAdapter.notifyDataSetChanged();
                int count = 0;
                for (int i = 0; i < outsideBeans.size(); i++) {
                    if (outsideBeans.get(i).isSelect()) {
                        count++;
                    }
                }
                if (count > 0) {
                    bindButton.setEnabled(true);
                } else {
                    bindButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Both names must pass isValidAccount; the watchers ignore the return value.
     */
    private boolean updateConfirmState() {
        String first = firstInput.getText().toString();
        String second = secondInput.getText().toString();
        if (!isValidAccount(first)) {
            confirmButton.setEnabled(false);
            return false;
        }
        if (!isValidAccount(second)) {
            confirmButton.setEnabled(false);
            return false;
        }
        confirmButton.setEnabled(true);
        return true;
    }

    /**
     * Besides a valid account, all seven codes must be non-empty. Pickers reset gradeCode and
     * classCode to null, which blocks the button, but reset teacherCode to "-1", which counts as
     * non-empty.
     */
    private void updateSubmitState() {
        String input = accountInput.getText().toString();
        if (!isValidAccount(input) || TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(cityCode) ||
                TextUtils.isEmpty(districtCode) || TextUtils.isEmpty(schoolCode) || TextUtils.isEmpty(gradeCode) ||
                TextUtils.isEmpty(classCode) || TextUtils.isEmpty(teacherCode)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    /**
     * Gives the picker placeholder labels when nothing has been chosen yet. A new choice clears
     * school, grade, class and teacher, so codes from another district are not sent.
     */
    private void showProvincePicker() {
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {
            province = "选择省";
            city = "选择市";
            district = "选择区/县";
        }
        addressPicker.showDialog(province, city, district);
        addressPicker.setOnAreaSelectListener(new AreaSelectDialog.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(String prov, String cty, String area) {
                regionText.setText(prov + "-" + cty + "-" + area);
                province = prov;
                city = cty;
                district = area;
                provinceCode = addressPicker.getResultProvinceId();
                cityCode = addressPicker.getResultCityId();
                districtCode = addressPicker.getResultZoneId();
                // Clearing the labels makes the onClick guards block the lower pickers until each
                // is chosen again.
                schoolText.setText("");
                schoolName = "";
                schoolCode = null;
                gradeText.setText("");
                gradeName = "选择年级";
                className = "选择班级";
                gradeCode = null;
                classCode = null;
                classText.setText("");
                teacherName = "选择教师";
                teacherCode = "-1";
                updateSubmitState();
            }
        });
    }

    /**
     * Lists schools for the chosen districtCode and schoolType. A choice stores the region that
     * later prefixes the school code in "region,code" and clears grade, class and teacher.
     */
    private void showSchoolPicker() {
        if (TextUtils.isEmpty(schoolName)) {
            schoolName = "选择学校";
        }
        schoolPicker.showPicker(districtCode, schoolType, schoolName, schoolPicker);
        schoolPicker.setListener(new SchoolPickerDialog.SchoolSelectListener() {
            @Override
            public void onSchoolSelected(String name, String id, String region) {
                schoolName = name;
                schoolCode = id;
                schoolRegion = region;
                schoolText.setText(name);
                gradeText.setText("");
                gradeName = "选择年级";
                className = "选择班级";
                gradeCode = null;
                classCode = null;
                classText.setText("");
                teacherName = "选择教师";
                teacherCode = "-1";
                updateSubmitState();
            }
        });
    }

    /**
     * One dialog picks grade and class together: gradeText shows "grade-class", gradeCode takes
     * the grade level and classCode the class id. The teacher is cleared because it depends on
     * both.
     */
    private void showGradePicker() {
        if (TextUtils.isEmpty(gradeName) && TextUtils.isEmpty(className)) {
            gradeName = "选择年级";
            className = "选择班级";
        }
        gradePicker.showDialog(gradeName, className, gradePicker);
        gradePicker.setOnSelectListener(new GradeClassDialog.OnSelectListener() {
            @Override
            public void onSelected(String grade, String cls) {
                gradeName = grade;
                className = cls;
                gradeText.setText(grade + "-" + cls);
                gradeCode = gradePicker.getGradeLevel();
                classCode = gradePicker.getClassId();
                classText.setText("");
                teacherName = "选择教师";
                teacherCode = "-1";
                updateSubmitState();
            }
        });
    }

    /**
     * Queries teachers with the same "region,code" school string and gradeCode that the search
     * sends.
     */
    private void showClassPicker() {
        if (TextUtils.isEmpty(teacherName)) {
            teacherName = "选择教师";
            teacherCode = "-1";
        }
        String info = schoolRegion + "," + schoolCode;
        classPicker.display(info, gradeCode, teacherName, classPicker);
        classPicker.setOnTeacherSelectedListener(new TeacherPickerDialog.OnTeacherSelectedListener() {
            @Override
            public void onTeacherSelected(String id, String name) {
                teacherName = name;
                teacherCode = id;
                classText.setText(name);
                updateSubmitState();
            }
        });
    }

    /**
     * Needs datePicker from showOutsideStep. Today's date in yyyy-MM-dd form goes in twice
     * alongside the fixed date string.
     */
    private void showDatePicker(int type) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date(System.currentTimeMillis());
        String currentDate = format.format(now);
        String defaultDate = format.format(now);
        datePicker.showWithRange(type, currentDate, "2019-01-01", defaultDate);
        datePicker.setListener(new ScrollDatePickerDialog.DateSelectListener() {
            @Override
            public void onSelected(int selectionType, String selectedDate) {
                // The raw yyyy-MM-dd value is stored for the request while the label shows the
                // yyyy年MM月dd日 form; if parsing fails the label is empty but the raw value is still
                // stored and its check button still enabled.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                String formatted = "";
                try {
                    Date date = inputFormat.parse(selectedDate);
                    formatted = outputFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // selectionType 1 fills the start date used by checkLoginTime; any other value
                // fills the end date used by checkEndDate.
                if (selectionType == 1) {
                    startDate = selectedDate;
                    startDateText.setText(formatted);
                    if (startDate != null) {
                        startDateButton.setEnabled(true);
                    } else {
                        startDateButton.setEnabled(false);
                    }
                } else {
                    endDate = selectedDate;
                    endDateText.setText(formatted);
                    if (endDate != null) {
                        endDateButton.setEnabled(true);
                    } else {
                        endDateButton.setEnabled(false);
                    }
                }
            }
        });
    }
}
