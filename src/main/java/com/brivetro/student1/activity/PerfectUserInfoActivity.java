/*
 * Walks a student account through a configured sequence of setup steps on one screen: binding a
 * phone number, changing the initial password, and filling in region, school, grade/class and
 * textbook version. onCreate wires the views, builds a progress grid from the step codes held by
 * MyApplication and shows the first step. Each step's success callback either advances stepIndex
 * through showStep or ends the screen. All three step layouts live in this activity, so showStep
 * toggles their visibility, and text watchers keep each step's submit button enabled only while
 * its inputs pass validation. A 90-second verification-code cooldown is tracked in codeCooling and
 * codeRequestTime, and the latter survives instance-state saves.
 */
package com.brivetro.student1.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.NewPhoneRegisterBean;
import com.brivetro.student1.entity.ProgressBean;
import com.brivetro.student1.utils.AccountApi;
import com.brivetro.student1.utils.AccountRequests;
import com.brivetro.student1.utils.AlertDialogHelper;
import com.brivetro.student1.utils.DensityUtils;
import com.brivetro.student1.utils.KeyboardUtils;
import com.brivetro.student1.utils.MatchUtils;
import com.brivetro.student1.utils.PhoneBindingHelper;
import com.brivetro.student1.utils.PhoneManager;
import com.brivetro.student1.utils.ProgressHelper;
import com.brivetro.student1.view.AreaSelectDialog;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.DialogBuilder;
import com.brivetro.student1.view.DialogClickListener;
import com.brivetro.student1.view.GradeClassDialog;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.MyGridView;
import com.brivetro.student1.view.MyHorizontalScrollView;
import com.brivetro.student1.view.SchoolPickerDialog;
import com.brivetro.student1.view.TextbookPickerDialog;
import de.greenrobot.event.EventBus;

import app.adapter.AccountTaskAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善用户信息界面（绑定手机号、填写地区信息、修改初始密码）。
 * 根据配置动态显示步骤，支持步骤间切换。
 */
public class PerfectUserInfoActivity extends ActivityManager implements View.OnClickListener {

    // 传入的账号名
    private String username = "";
    // 绑定类型
    private String bindType = "1";
    // 步骤类型列表
    private String[] stepTypes = null;
    // 当前显示的步骤索引
    private int stepIndex = 0;
    /**
     * 进度条数据列表
     */
    private List<ProgressBean> progressList = new ArrayList<>();
    /**
     * 是否在获取验证码冷却
     */
    private boolean codeCooling = false;
    /**
     * 验证码倒计时
     */
    private CountDownTimer countDownTimer;
    /**
     * 页面上下文
     */
    private Context context;
    /**
     * 加载进度框
     */
    private ProgressDialog progressDialog;
    /**
     * Created only after the last step's password change succeeds; onEventMainThread checks it for
     * null, so events that arrive earlier are ignored.
     */
    private ProgressHelper loginHelper;
    /**
     * 获取验证码的时间
     */
    private long codeRequestTime;
    /**
     * 绑定手机号对话框
     */
    private MessageDialogBuilder bindDialog;
    /**
     * 绑定确认对话框
     */
    private DialogBuilder bindConfirmDialog;
    /**
     * 步骤类型：1-绑定手机号，2-地区等信息，3-修改密码
     */
    private String stepType;

    private ImageView backButton;
    private TextView titleView;
    /**
     * Hidden by initData when only one step is configured, so the progress row appears only for
     * multi-step flows.
     */
    private MyHorizontalScrollView typeScrollView;
    /**
     * Grid of step cells backed by progressList; initData sizes its columns from the step count
     * and disables it so taps cannot switch steps.
     */
    private MyGridView progressGrid;

    /**
     * Container of the phone-binding step; each show*Step method makes one of this,
     * passwordStepLayout and regionScrollView visible and hides the other two.
     */
    private RelativeLayout phoneStepLayout;
    private EditText phoneEdit;
    private EditText codeEdit;
    /**
     * Enabled only when the phone field is non-empty and no cooldown is running; its text also
     * shows the remaining countdown seconds.
     */
    private TextView getCodeButton;
    /**
     * Enabled by validateBindInputs only when both phone and code are filled, and disabled while a
     * bind request is in flight.
     */
    private TextView bindButton;

    private RelativeLayout passwordStepLayout;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    /**
     * Visible only while the new-password field has text.
     */
    private ImageView newPasswordToggle;
    private TextView newPasswordTip;
    private EditText confirmPasswordEdit;
    private ImageView confirmPasswordToggle;
    private TextView confirmPasswordTip;
    /**
     * Single hint line whose text showPasswordTip switches according to which password field
     * gained focus.
     */
    private TextView passwordHint;
    /**
     * Enabled only while validatePasswords accepts both the new password and its confirmation.
     */
    private TextView submitButton;
    /**
     * 新密码是否可见
     */
    private boolean newPwdVisible;
    /**
     * 确认密码是否可见
     */
    private boolean confirmPwdVisible;

    private ScrollView regionScrollView;
    private TextView regionText;
    private TextView schoolText;
    private TextView gradeText;
    private TextView versionText;
    /**
     * Enabled by updateSubmitButton only when every region, school, grade/class and version value
     * is filled.
     */
    private TextView regionSubmitButton;
    /**
     * 省
     */
    private String provinceName;
    /**
     * 市
     */
    private String cityName;
    /**
     * 县\区
     */
    private String districtName;
    /**
     * 学校名
     */
    private String schoolName;
    /**
     * 年级名
     */
    private String gradeName;
    /**
     * 班级名
     */
    private String className;
    /**
     * 版本名
     */
    private String versionName;
    /**
     * 选中的省代码
     */
    private String provinceCode;
    /**
     * 选中机构的市代码
     */
    private String cityCode;
    /**
     * 选中机构的区域id
     */
    private String districtCode;
    /**
     * 学校id
     */
    private String schoolId;
    /**
     * 额外的学校id
     */
    private String schoolExtra;
    /**
     * 学校类型
     */
    private String schoolType = "2";
    /**
     * 年级ID
     */
    private String gradeId;
    /**
     * 班级ID
     */
    private String classId;
    /**
     * 版本ID
     */
    private String versionId;
    /**
     * 版本类型
     */
    private String versionType;
    /**
     * 地区选择器
     */
    private AreaSelectDialog regionPicker;
    /**
     * 学校选择器
     */
    private SchoolPickerDialog schoolPicker;
    /**
     * 年级班级选择器
     */
    private GradeClassDialog gradePicker;
    /**
     * 教材版本选择器
     */
    private TextbookPickerDialog versionPicker;
    /**
     * Used for the password change; the code request and mobile binding build their own
     * AccountRequests instances.
     */
    private AccountRequests userApi;
    /**
     * Stays null when a single step is configured; showStep only notifies it when more than one
     * step exists.
     */
    private AccountTaskAdapter progressAdapter;

    /**
     * Launches the screen for the given account with request code 1, so the caller can receive the
     * RESULT_OK set when a step flow finishes. The context must be an Activity, because it is cast
     * to one for startActivityForResult.
     */
    public static void start(Context context, String username) {
        Intent intent = new Intent(context, PerfectUserInfoActivity.class);
        intent.putExtra("username", username);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the soft keyboard is hidden and finish is called
        // explicitly.
        super.onBackPressed();
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the time of the last code request saved by onSaveInstanceState; 0 means no code
        // was ever requested, so nothing changes.
        if (savedInstanceState != null) {
            codeRequestTime = savedInstanceState.getLong("getCodeTime");
            if (codeRequestTime != 0) {
                long currentTime = System.currentTimeMillis();
                // At 90 seconds or more since the request the cooldown is over and the button is
                // simply re-enabled; otherwise a new code is requested through the normal
                // validation path, which starts a fresh 90-second countdown on success. Example:
                // restoring 30 s after a request gives 30 000 < 90 000, so a new request is sent.
                if (currentTime - codeRequestTime >= 90 * 1000) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("重新获取");
                } else {
                    checkPhoneAndRequestCode();
                }
            }
        }
    }

    /**
     * 解析步骤类型，动态构建进度条
     */
    private void initData() {
        userApi = new AccountRequests();
        // Step codes come from the application object in display order; each becomes one
        // ProgressBean, unselected and incomplete, with its code stored as a string.
        stepTypes = MyApplication.getInstance().getSelectedItems();

        // The account name passed by start; it is later shown in the final password-change result.
        if (getIntent() != null) {
            username = getIntent().getStringExtra("username");
        }

        // With null or empty step codes nothing is built and no step is shown, so the layouts keep
        // their inflated visibility.
        if (stepTypes != null && stepTypes.length > 0) {
            // 初始化进度条数据
            for (int i = 0; i < stepTypes.length; i++) {
                ProgressBean progress = new ProgressBean();
                progress.setType(stepTypes[i] + "");
                progress.setSelect(false);
                progress.setComplete(false);
                progressList.add(progress);
            }

            // 步骤数量大于1时显示进度条
            if (stepTypes.length > 1) {
                // The grid is given the full screen width and a 40 dp height before its columns
                // are sized.
                int screenWidth = getResources().getDisplayMetrics().widthPixels;

                // 动态设置进度条布局
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.width = screenWidth;
                params.height = DensityUtils.dp2px(context, 40);

                // 根据步骤数量计算格子宽度
                int itemWidth;
                // Up to three steps split the screen width evenly; beyond three, each cell keeps a
                // third of the width, so the columns together are wider than the screen. Example:
                // 1080 px wide at density 3 (10 dp = 30 px): 2 steps give 540 − 30 = 510 px cells,
                // and 5 steps give 360 − 30 = 330 px cells across 5 columns.
                if (stepTypes.length <= 3) {
                    itemWidth = screenWidth / stepTypes.length - DensityUtils.dp2px(context, 10);
                } else {
                    itemWidth = screenWidth / 3 - DensityUtils.dp2px(context, 10);
                }

                progressGrid.setLayoutParams(params);
                progressGrid.setColumnWidth(itemWidth);
                progressGrid.setHorizontalSpacing(DensityUtils.dp2px(context, 10));
                progressGrid.setStretchMode(MyGridView.NO_STRETCH);
                // Fixed column width with one column per step keeps every step in a single row.
                progressGrid.setNumColumns(stepTypes.length);

                progressAdapter = new AccountTaskAdapter(this, progressList);
                progressGrid.setAdapter(progressAdapter);
                // Disabled so steps advance only through the success callbacks, never by tapping a
                // cell.
                progressGrid.setEnabled(false);
            } else {
                typeScrollView.setVisibility(View.GONE);
            }

            // 显示第一个步骤
            showStep(0, progressList.get(0).getType());
        }
    }

    /**
     * Builds the shared non-cancelable spinner used by showProgressDialog and
     * dismissProgressDialog; bindPhoneNumber calls this again to replace the instance.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        String msg = "正在请求加载数据...";

        progressDialog.setTitle("请稍等");
        progressDialog.setMessage(msg);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // It can be closed neither by the back key nor by an outside touch, so only
        // dismissProgressDialog removes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Must run before initData and setListeners, both of which use these views.
     */
    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_top_left);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        typeScrollView = (MyHorizontalScrollView) findViewById(R.id.hsv);
        progressGrid = (MyGridView) findViewById(R.id.lv_pager_title);

        // 手机绑定步骤视图
        phoneStepLayout = (RelativeLayout) findViewById(R.id.rl_bind_phone);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        getCodeButton = (TextView) findViewById(R.id.tv_get_code);
        bindButton = (TextView) findViewById(R.id.tv_bind);

        // 修改密码步骤视图
        passwordStepLayout = (RelativeLayout) findViewById(R.id.ll_reset_password);
        oldPasswordEdit = (EditText) findViewById(R.id.et_original_password);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        newPasswordToggle = (ImageView) findViewById(R.id.iv_new_show);
        newPasswordTip = (TextView) findViewById(R.id.tv_new_password_tip);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_new_password);
        confirmPasswordToggle = (ImageView) findViewById(R.id.iv_confirm_new_show);
        confirmPasswordTip = (TextView) findViewById(R.id.tv_confirm_password_tip);
        passwordHint = (TextView) findViewById(R.id.tv_password_hint);
        submitButton = (TextView) findViewById(R.id.btn_submit);

        // 地区等信息步骤视图
        regionScrollView = (ScrollView) findViewById(R.id.sv_set_area);
        regionText = (TextView) findViewById(R.id.et_top_region);
        schoolText = (TextView) findViewById(R.id.et_school);
        gradeText = (TextView) findViewById(R.id.et_grade_class);
        versionText = (TextView) findViewById(R.id.et_textbook_version);
        regionSubmitButton = (TextView) findViewById(R.id.tv_submit);
    }

    /**
     * Every click goes to onClick except the two password visibility toggles, which have their own
     * listeners.
     */
    private void setListeners() {
        backButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        regionSubmitButton.setOnClickListener(this);
        regionText.setOnClickListener(this);
        schoolText.setOnClickListener(this);
        gradeText.setOnClickListener(this);
        versionText.setOnClickListener(this);

        // 手机号输入监听 - 控制获取验证码按钮状态
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The cooldown flag wins over a non-empty number, so editing the phone during the
                // countdown does not re-enable the button.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    getCodeButton.setEnabled(false);
                } else if (!codeCooling) {
                    getCodeButton.setEnabled(true);
                } else {
                    getCodeButton.setEnabled(false);
                }
            }
        });

        // 验证码输入监听 - 控制绑定按钮状态
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecking both fields on each code edit keeps the bind button in step with what
                // is typed.
                validateBindInputs();
            }
        });

        // 密码焦点监听 - 显示密码强度提示
        newPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus updates the hint; losing focus leaves the last hint in place.
                if (hasFocus) {
                    showPasswordTip(1);
                }
            }
        });

        confirmPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showPasswordTip(2);
                }
            }
        });

        // 新密码输入监听
        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Both password watchers rerun the full validation, because the validity of each
                // field depends on the other field too.
                if (!TextUtils.isEmpty(s.toString())) {
                    newPasswordToggle.setVisibility(View.VISIBLE);
                } else {
                    newPasswordToggle.setVisibility(View.GONE);
                }
                validatePasswords();
            }
        });

        // 新密码显示/隐藏切换
        newPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between plain and masked display and then puts the caret back at the end
                // of the text, so typing continues where it left off.
                if (!newPwdVisible) {
                    newPwdVisible = true;
                    newPasswordToggle.setImageResource(R.drawable.icon_pw_show);
                    newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordEdit.setSelection(newPasswordEdit.getText().length());
                } else {
                    newPwdVisible = false;
                    newPasswordToggle.setImageResource(R.drawable.icon_pw_hide);
                    newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordEdit.setSelection(newPasswordEdit.getText().length());
                }
            }
        });

        // 确认密码输入监听
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    confirmPasswordToggle.setVisibility(View.VISIBLE);
                } else {
                    confirmPasswordToggle.setVisibility(View.GONE);
                }
                validatePasswords();
            }
        });

        // 确认密码显示/隐藏切换
        confirmPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as for the new password, tracked separately in confirmPwdVisible.
                if (!confirmPwdVisible) {
                    confirmPwdVisible = true;
                    confirmPasswordToggle.setImageResource(R.drawable.icon_pw_show);
                    confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
                } else {
                    confirmPwdVisible = false;
                    confirmPasswordToggle.setImageResource(R.drawable.icon_pw_hide);
                    confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
                }
            }
        });
    }

    /**
     * 根据索引和类型显示对应步骤
     */
    private void showStep(int index, String type) {
        // Marks the entered step selected and not complete; progressList must hold an entry at
        // this index.
        stepIndex = index;
        progressList.get(index).setSelect(true);
        progressList.get(index).setComplete(false);

        // 更新进度条上一步的完成状态
        if (stepTypes.length > 1 && index > 0) {
            // On moving forward, only the immediately preceding cell becomes complete and
            // unselected, so showStep expects steps to advance one at a time. The length guard
            // also ensures progressAdapter exists, since it is created only for multi-step flows.
            progressList.get(index - 1).setSelect(false);
            progressList.get(index - 1).setComplete(true);
            progressAdapter.notifyDataSetChanged();
        }

        // Code "1" shows phone binding, "2" the password change and "3" the region form; any other
        // code leaves the visible layout unchanged. Each show method records its own value in
        // stepType.
        if ("1".equals(type)) {
            showBindPhoneStep();
        } else if ("2".equals(type)) {
            showPasswordStep();
        } else if ("3".equals(type)) {
            showRegionStep();
        }
    }

    private void showBindPhoneStep() {
        stepType = "1";
        titleView.setText("绑定手机号");
        phoneStepLayout.setVisibility(View.VISIBLE);
        passwordStepLayout.setVisibility(View.GONE);
        regionScrollView.setVisibility(View.GONE);
    }

    private void showPasswordStep() {
        stepType = "3";
        titleView.setText("修改初始密码");
        phoneStepLayout.setVisibility(View.GONE);
        passwordStepLayout.setVisibility(View.VISIBLE);
        regionScrollView.setVisibility(View.GONE);

        // 默认填充旧密码（默认123456）
        oldPasswordEdit.setText("123456");
        // The old-password field is pre-filled with a fixed initial value and locked, so
        // validatePasswords compares the new password against that value.
        oldPasswordEdit.setEnabled(false);
    }

    private void showRegionStep() {
        stepType = "2";
        titleView.setText("填写地区信息");
        phoneStepLayout.setVisibility(View.GONE);
        passwordStepLayout.setVisibility(View.GONE);
        regionScrollView.setVisibility(View.VISIBLE);

        // 初始化选择器
        regionPicker = new AreaSelectDialog(this);
        // The picker dialogs are created here each time this step is shown; the region, school,
        // grade and version clicks in onClick use them, so this must run first.
        schoolPicker = new SchoolPickerDialog(this);
        gradePicker = new GradeClassDialog(this);
        versionPicker = new TextbookPickerDialog(this);
    }

    /**
     * 验证绑定输入是否完整，控制绑定按钮状态
     */
    private boolean validateBindInputs() {
        // Returns true only when both fields are non-empty; an empty phone also disables the code
        // button, matching the phone watcher.
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            bindButton.setEnabled(false);
            getCodeButton.setEnabled(false);
            return false;
        }
        // An empty code disables only the bind button and leaves the code button as the phone
        // watcher set it.
        if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            bindButton.setEnabled(false);
            return false;
        }
        bindButton.setEnabled(true);
        return true;
    }

    // ==================== 密码修改步骤 ====================

    /**
     * 验证密码输入（新密码 + 确认密码），控制提交按钮状态
     */
    private boolean validatePasswords() {
        // The old password is read here only so the new password can be checked against it.
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();

        boolean newPwdValid = false;
        boolean confirmPwdValid = false;

        // 验证新密码
        if (!TextUtils.isEmpty(newPassword)) {
            // The new password must pass MatchUtils.isNotEmptyMatch and differ from the
            // old-password field; the tip text names the rule that failed, and an empty field
            // hides the tip but still counts as invalid.
            if (MatchUtils.isNotEmptyMatch(newPassword)) {
                if (!newPassword.equals(oldPassword)) {
                    newPwdValid = true;
                    newPasswordTip.setVisibility(View.GONE);
                } else {
                    newPasswordTip.setVisibility(View.VISIBLE);
                    newPasswordTip.setText("新密码和旧密码不能相同");
                }
            } else {
                newPasswordTip.setVisibility(View.VISIBLE);
                newPasswordTip.setText("6~20位，至少包含字母、数字、特殊字符中的两种");
            }
        } else {
            newPasswordTip.setVisibility(View.GONE);
        }

        // 验证确认密码
        if (!TextUtils.isEmpty(confirmPassword)) {
            if (TextUtils.isEmpty(confirmPassword)) {
                if (MatchUtils.isNotEmptyMatch(confirmPassword)) {
                    confirmPasswordTip.setVisibility(View.GONE);
                } else {
                    confirmPasswordTip.setVisibility(View.VISIBLE);
                    confirmPasswordTip.setText("6~20位，至少包含字母、数字、特殊字符中的两种");
                }
            } else {
                // The confirmation counts as valid only when it is identical to the new password.
                // Example: new "abc123" with confirmation "abc124" shows the mismatch tip and
                // keeps submit disabled.
                if (newPassword.equals(confirmPassword)) {
                    confirmPwdValid = true;
                    confirmPasswordTip.setVisibility(View.GONE);
                } else {
                    confirmPasswordTip.setVisibility(View.VISIBLE);
                    confirmPasswordTip.setText("两次密码输入不相同");
                }
            }
        } else {
            confirmPasswordTip.setVisibility(View.GONE);
        }

        // Submit needs both flags, so any of the tip-showing branches, or an empty field, keeps it
        // disabled.
        if (newPwdValid && confirmPwdValid) {
            submitButton.setEnabled(true);
            return true;
        } else {
            submitButton.setEnabled(false);
            return false;
        }
    }

    /**
     * 显示密码强度/匹配提示
     * @param type 1-新密码提示，2-确认密码提示
     */
    private void showPasswordTip(int type) {
        String tipMsg = "";
        // Type 1 gives the new-password hint and 2 the confirmation hint; any other value clears
        // the hint to an empty string.
        if (type == 1) {
            tipMsg = "6~20位，请使用字母、数字、特殊字符的组合";
        } else if (type == 2) {
            tipMsg = "确保两次密码输入相同";
        }
        passwordHint.setText(tipMsg);
    }

    // ==================== 地区信息步骤 ====================

    /**
     * 验证各项选择是否完整，控制提交按钮状态
     */
    private void updateSubmitButton() {
        // All nine values must be non-empty. The pickers that reset downstream choices set those
        // IDs to null, which keeps the button disabled until they are picked again.
        if (!TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(districtCode)
                && !TextUtils.isEmpty(schoolId) && !TextUtils.isEmpty(schoolName)
                && !TextUtils.isEmpty(gradeId) && !TextUtils.isEmpty(classId)
                && !TextUtils.isEmpty(versionType) && !TextUtils.isEmpty(versionId)) {
            regionSubmitButton.setEnabled(true);
        } else {
            regionSubmitButton.setEnabled(false);
        }
    }

    /**
     * Guards against showing the dialog twice or dismissing one that is absent or hidden, so
     * callbacks can call these two in any order.
     */
    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 提交修改密码
     */
    private void changePassword() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();

        // A separate local dialog, not the shared progressDialog, covers this request; both
        // callbacks dismiss it.
        ProgressDialog dialog = new ProgressDialog(this, 0);
        dialog.setMessage("正在修改密码中...");
        dialog.setCancelable(false);
        dialog.show();

        userApi.changePassword(this, oldPassword, newPassword, new AccountRequests.ChangePasswordCallback() {
            @Override
            public void onSuccess() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Moves to the next configured step if one remains; otherwise loginHelper is
                // created and shows the result with the account name and new password, after which
                // onEventMainThread can drive it.
                if (stepTypes.length > 1 && (stepIndex + 1) < stepTypes.length) {
                    stepIndex++;
                    showStep(stepIndex, progressList.get(stepIndex).getType());
                } else {
                    loginHelper = new ProgressHelper(PerfectUserInfoActivity.this);
                    loginHelper.showResultDialog(username, newPassword);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Uses the context field set in onCreate to show the server's error message.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left:
                // The back arrow clears the application's debug flag and finishes without setting
                // a result, unlike the step completions.
                MyApplication.getInstance().setDebugMode(false);
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.btn_submit:
                KeyboardUtils.hideKeyboard(this);
                changePassword();
                break;
            case R.id.tv_get_code:
                KeyboardUtils.hideKeyboard(this);
                checkPhoneAndRequestCode();
                break;
            case R.id.tv_bind:
                KeyboardUtils.hideKeyboard(this);
                bindPhone();
                break;
            // Reached only while updateSubmitButton has enabled the button, that is, with every
            // selection filled.
            case R.id.tv_submit:
                submitRegion();
                break;
            case R.id.et_top_region:
                showRegionPicker();
                break;
            case R.id.et_school:
                // The school and textbook pickers both need all three region codes.
                if (!TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(districtCode)) {
                    showSchoolPicker();
                } else {
                    Toast.makeText(context, "请先选择地区！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.et_grade_class:
                // schoolType is only assigned at its declaration, so it stays non-empty and this
                // check depends on schoolId.
                if (!TextUtils.isEmpty(schoolType) && !TextUtils.isEmpty(schoolId)) {
                    showGradePicker();
                } else {
                    Toast.makeText(context, "请先选择学校！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.et_textbook_version:
                if (!TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(districtCode)) {
                    showVersionPicker();
                } else {
                    Toast.makeText(context, "请先选择地区！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 检查手机号并请求验证码
     */
    private void checkPhoneAndRequestCode() {
        // Shared by the code button, state restore and the rebind dialog; a code is requested only
        // for a non-empty number that MatchUtils.isMatch accepts.
        String phone = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            if (MatchUtils.isMatch(phone)) {
                requestCode();
            } else {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求验证码
     */
    private void requestCode() {
        // Sends the current bindType, which showBindAccountDialog switches to "0" after
        // confirmation and back to "1" on cancel.
        showProgressDialog();
        final String phone = phoneEdit.getText().toString();
        AccountRequests accountRequests = new AccountRequests();
        accountRequests.sendBoundCode(this, phone, bindType, "1",
                new AccountRequests.BoundCodeCallback() {
                    @Override
                    public void onSuccess() {
                        // The cooldown starts only after the request succeeds, so a failed attempt
                        // can be retried at once.
                        startCountDown(90 * 1000);
                        Toast.makeText(PerfectUserInfoActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(int errorType, String errorDesc) {
                        dismissProgressDialog();
                        // A failure cancels any running countdown and resets the button so the
                        // user can retry immediately.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        codeCooling = false;
                        getCodeButton.setText("重新获取");
                        getCodeButton.setEnabled(true);
                        // The already-registered message opens the rebind dialog instead of a
                        // toast; that dialog reads the account name out of this text.
                        if (errorDesc.contains("该手机号已注册账号")) {
                            showBindAccountDialog(errorDesc);
                        } else {
                            Toast.makeText(PerfectUserInfoActivity.this, errorDesc, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void startCountDown(long millisInFuture) {
        // Ticks every second and shows whole seconds left, e.g. 45 600 ms remaining displays 45.
        // When it finishes, the cooldown ends and the button is enabled again.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText((millisUntilFinished / 1000) + "秒");
            }

            public void onFinish() {
                codeCooling = false;
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
            }
        };
        // The request time is recorded for onSaveInstanceState; codeCooling is set before the
        // button is disabled so the phone watcher keeps it off during the countdown.
        codeRequestTime = System.currentTimeMillis();
        codeCooling = true;
        getCodeButton.setEnabled(false);
        countDownTimer.start();
    }

    /**
     * 显示绑定已注册账号的确认对话框
     */
    private void showBindAccountDialog(String errorDesc) {
        // The displayed message is the server text followed by the rebind question.
        String split = "，是否将手机号解绑原账号并绑定该账号。";
        String account = null;
        String msg = errorDesc + split;

        // The account is the text after the first full-width colon; when there is none, indexOf
        // gives -1 and the whole message is used.
        account = errorDesc.substring(errorDesc.indexOf("：") + 1);
        SpannableString spannableString = new SpannableString(msg);
        // The message is styled at 16 sp in three runs: characters 0 to 10 in #333333, the next
        // account.length() characters in #2AA7F8, and the rest in #333333. Example: an 8-character
        // account makes the colored run cover 10 to 18.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(com.brivetro.student1.utils.keyboard.DensityUtils.sp2px(this, 16)), 0, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2AA7F8")), 10, account.length() + 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(com.brivetro.student1.utils.keyboard.DensityUtils.sp2px(this, 16)), 10, account.length() + 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), account.length() + 10, msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(com.brivetro.student1.utils.keyboard.DensityUtils.sp2px(this, 16)), account.length() + 10, msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        final MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setCancelable(false);
        builder.setMessage(spannableString);
        builder.setMessageHeight(46 * 3);
        builder.setLineSpacing(1.2f);
        int padding10 = DensityUtils.dp2px(this, 10);
        builder.setPaddingLeft(padding10);
        builder.setPaddingRight(padding10);
        builder.setFirstColor("#808080");
        builder.setFirstText("取消");

        builder.setSecondColor("#2AA7F8");
        builder.setSecondText("绑定新账号");
        // Confirming switches bindType to "0" and requests a new code for the same number, while
        // cancelling restores "1". The dialog is kept in bindDialog so both listeners can dismiss
        // it.
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                bindDialog.dismiss();
                bindType = "0";
                checkPhoneAndRequestCode();
            }
        });
        builder.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
                bindDialog.dismiss();
                bindType = "1";
            }
        });
        builder.build();
        bindDialog = builder;
        bindDialog.show();
    }

    /**
     * 调用绑定手机号接口
     */
    private void bindPhone() {
        // Runs only when both fields are filled; the bind button stays disabled until one of the
        // outcome paths enables it again.
        if (validateBindInputs()) {
            showProgressDialog();
            bindButton.setEnabled(false);
            final String phone = phoneEdit.getText().toString();
            final String code = codeEdit.getText().toString();
            final PhoneBindingHelper helper = new PhoneBindingHelper(this);
            // The helper's result chooses the path: a getUseMobileLoginTip() of 0, or any error,
            // goes straight to bindPhoneNumber; otherwise the user is asked whether the phone
            // should become the login account.
            helper.bindPhone(phone, code, new PhoneBindingHelper.BoundCallback() {
                @Override
                public void onBound(NewPhoneRegisterBean registerBean) {
                    dismissProgressDialog();
                    if (registerBean.getUseMobileLoginTip() == 0) {
                        bindPhoneNumber(phone, code);
                    } else {
                        DialogBuilder builder = new DialogBuilder(PerfectUserInfoActivity.this);
                        builder.setOutsideTouchable(false);
                        builder.setTitle("提示");
                        builder.setMessage("是否将手机号码设置为账号，后续可以使用手机号和密码进行登录");
                        builder.setMessageHeight(85);
                        builder.setPaddingLeft(10);
                        builder.setPaddingRight(10);
                        builder.setPaddingTop(10);
                        builder.setPaddingBottom(20);
                        builder.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                        builder.setOrientation(LinearLayout.HORIZONTAL);
                        builder.setSecondButtonText("确认");
                        builder.setSecondButtonColor("#1B9EFC");
                        builder.setFirstButtonText("取消");
                        builder.setFirstButtonColor("#808080");
                        // Cancel records the phone as bound in PhoneManager and the application
                        // without calling bindPhoneNumber. The flow then advances or, on the last
                        // step, opens MainActivity and finishes.
                        builder.setFirstListener(new DialogClickListener() {
                            @Override
                            public void onClick() {
                                bindConfirmDialog.dismiss();
                                bindButton.setEnabled(true);
                                PhoneManager.setPhoneBound(true);
                                PhoneManager.setPhoneNumber(phone);
                                MyApplication.getInstance().setMobile(phone);
                                MyApplication.getInstance().setIsMobile("1");
                                Toast.makeText(PerfectUserInfoActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                if (stepTypes.length > 1 && (stepIndex + 1) < stepTypes.length) {
                                    stepIndex++;
                                    showStep(stepIndex, progressList.get(stepIndex).getType());
                                } else {
                                    startActivity(new Intent(context, MainActivity.class));
                                    finish();
                                }
                            }
                        });
                        // Confirm asks the helper to enable phone-and-password login. On success
                        // it stores the same local state as cancel and advances or opens
                        // MainActivity; on error it enables the bind button again and shows the
                        // message.
                        builder.setSecondListener(new DialogClickListener() {
                            @Override
                            public void onClick() {
                                helper.setPhoneToPasswordLogin(null, new PhoneBindingHelper.PasswordCallback() {
                                    @Override
                                    public void onSuccess() {
                                        bindButton.setEnabled(true);
                                        PhoneManager.setPhoneBound(true);
                                        PhoneManager.setPhoneNumber(phone);
                                        MyApplication.getInstance().setMobile(phone);
                                        MyApplication.getInstance().setIsMobile("1");
                                        Toast.makeText(PerfectUserInfoActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                        if (stepTypes.length > 1 && (stepIndex + 1) < stepTypes.length) {
                                            stepIndex++;
                                            showStep(stepIndex, progressList.get(stepIndex).getType());
                                        } else {
                                            startActivity(new Intent(context, MainActivity.class));
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(String errMsg) {
                                        bindButton.setEnabled(true);
                                        Toast.makeText(PerfectUserInfoActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // The dialog is dismissed right after the login request is sent,
                                // not when it completes.
                                bindConfirmDialog.dismiss();
                            }
                        });
                        builder.build();
                        bindConfirmDialog = builder;
                        bindConfirmDialog.show();
                    }
                }

                // A failure of the helper's request falls back to the direct binding call.
                @Override
                public void onError(String errMsg) {
                    bindPhoneNumber(phone, code);
                }
            });
        }
    }

    /**
     * 绑定手机号码
     */
    private void bindPhoneNumber(final String phone, final String code) {
        // The shared progress dialog is replaced with a fresh one before it is shown, so its title
        // and loading message are set anew.
        dismissProgressDialog();
        initProgressDialog();
        showProgressDialog();
        final AccountRequests accountRequests = new AccountRequests();
        // Sends the bindType chosen through the rebind dialog, which is "1" unless the user
        // confirmed there.
        accountRequests.bindMobile(this, phone, code, bindType, new AccountRequests.BindMobileCallback() {
            @Override
            public void onSuccess() {
                dismissProgressDialog();
                bindButton.setEnabled(true);
                PhoneManager.setPhoneBound(true);
                PhoneManager.setPhoneNumber(phone);
                Toast.makeText(PerfectUserInfoActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();

                // Unlike the helper's dialog paths, the last step here returns RESULT_OK to the
                // caller of start instead of opening MainActivity.
                if (stepTypes.length > 1 && (stepIndex + 1) < stepTypes.length) {
                    stepIndex++;
                    showStep(stepIndex, progressList.get(stepIndex).getType());
                } else {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                dismissProgressDialog();
                bindButton.setEnabled(true);
                Toast.makeText(PerfectUserInfoActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ==================== 选择器显示方法 ====================

    /**
     * 显示地区选择器
     */
    private void showRegionPicker() {
        // Placeholder names are used only when all three are empty, that is before the first
        // choice; afterwards the picker opens on the previous selection.
        if (TextUtils.isEmpty(provinceName) && TextUtils.isEmpty(cityName) && TextUtils.isEmpty(districtName)) {
            provinceName = "选择省";
            cityName = "选择市";
            districtName = "选择区/县";
        }
        regionPicker.showDialog(provinceName, cityName, districtName);
        // The listener is set after each show and replaces the previous one.
        regionPicker.setOnAreaSelectListener(new AreaSelectDialog.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(String p, String c, String d) {
                provinceName = p;
                cityName = c;
                districtName = d;
                provinceCode = regionPicker.getResultProvinceId();
                cityCode = regionPicker.getResultCityId();
                districtCode = regionPicker.getResultZoneId();
                regionText.setText(provinceName + "-" + cityName + "-" + districtName);

                // 清空后续选择
                schoolText.setText("");
                // A new region clears everything that depends on it: the school, grade/class and
                // version IDs become null and their names go back to prompts, so
                // updateSubmitButton disables submit until they are chosen again.
                schoolId = null;
                schoolExtra = null;
                schoolName = "选择学校";
                gradeText.setText("");
                classId = null;
                gradeId = null;
                gradeName = "选择年级";
                className = "选择班级";
                versionText.setText("");
                versionType = null;
                versionId = null;
                versionName = "选择适用版本";

                updateSubmitButton();
            }
        });
    }

    /**
     * 显示学校选择器
     */
    private void showSchoolPicker() {
        if (TextUtils.isEmpty(schoolName)) {
            schoolName = "选择学校";
        }
        // Schools are listed by the selected district code and schoolType.
        schoolPicker.showPicker(districtCode, schoolType, schoolName, schoolPicker);
        schoolPicker.setListener(new SchoolPickerDialog.SchoolSelectListener() {
            @Override
            public void onSchoolSelected(String selectedName, String selectedId, String extra) {
                schoolId = selectedId;
                schoolName = selectedName;
                schoolExtra = extra;
                schoolText.setText(schoolName);
                // A new school clears grade and class but keeps the textbook version, which
                // depends only on the region.
                gradeText.setText("");
                gradeName = "选择年级";
                className = "选择班级";
                gradeId = null;
                classId = null;
                updateSubmitButton();
            }
        });
    }

    /**
     * 显示年级班级选择器
     */
    private void showGradePicker() {
        // Prompt names are used only until a first grade and class are chosen.
        if (TextUtils.isEmpty(gradeName)) {
            gradeName = "选择年级";
        }
        if (TextUtils.isEmpty(className)) {
            className = "选择班级";
        }
        gradePicker.showDialog(gradeName, className, gradePicker);
        gradePicker.setOnSelectListener(new GradeClassDialog.OnSelectListener() {
            @Override
            public void onSelected(String grade, String classVal) {
                gradeName = grade;
                className = classVal;
                // The names come from the callback arguments, while the IDs are read from the
                // picker's state.
                gradeId = gradePicker.getGradeLevel();
                classId = gradePicker.getClassId();
                gradeText.setText(gradeName + "-" + className);
                updateSubmitButton();
            }
        });
    }

    /**
     * 显示教材版本选择器
     */
    private void showVersionPicker() {
        if (TextUtils.isEmpty(versionName)) {
            versionName = "选择适用版本";
        }
        // Versions are looked up by the three region codes chosen earlier.
        versionPicker.showPicker(0, provinceCode, cityCode, districtCode, versionName, versionPicker);
        versionPicker.setSelectionListener(new TextbookPickerDialog.SelectionListener() {
            @Override
            public void onSelected(String name, int code, int grade) {
                versionName = name;
                // The integer code and grade are stored as strings in versionId and versionType,
                // e.g. code 12 and grade 3 become "12" and "3".
                versionId = "" + code;
                versionType = "" + grade;
                versionText.setText(versionName);
                updateSubmitButton();
            }
        });
    }

    // ==================== 地区信息步骤 ====================

    /**
     * 提交地区信息
     */
    private void submitRegion() {
        showProgressDialog();
        // The school value sent joins the extra value and the ID with a comma, e.g. extra "A" and
        // ID "105" give "A,105".
        String newSchoolId = schoolExtra + "," + schoolId;
        AccountApi regionApi = new AccountApi(this);
        regionApi.fillBase(provinceCode, cityCode, districtCode, newSchoolId, schoolName,
                schoolType, gradeId, classId, versionType, versionId, new AccountApi.FillBaseCallback() {
                    @Override
                    public void onSuccess() {
                        dismissProgressDialog();
                        Toast.makeText(PerfectUserInfoActivity.this, "地区信息设置成功", Toast.LENGTH_SHORT).show();
                        // Moves to the next configured step if one remains; otherwise it returns
                        // RESULT_OK to the caller of start and finishes.
                        if (stepTypes.length > 1 && (stepIndex + 1) < stepTypes.length) {
                            stepIndex++;
                            showStep(stepIndex, progressList.get(stepIndex).getType());
                        } else {
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        dismissProgressDialog();
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_userinfo);
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // AlertDialogHelper events.
        EventBus.getDefault().register(this);
        // context must be set before initData, which converts dp sizes with it.
        context = this;

        // Views first, then the dialog, then the step data (which calls showStep on those views),
        // and listeners last.
        initView();
        initProgressDialog();
        initData();
        setListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the code request time, 0 when none was made, for onRestoreInstanceState.
        outState.putLong("getCodeTime", codeRequestTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the shared dialog while the activity is being destroyed, so it does not
        // outlive its window.
        dismissProgressDialog();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 事件处理
     */
    public void onEventMainThread(AlertDialogHelper msg) {
        // By EventBus's naming convention this handler runs on the main thread for each posted
        // AlertDialogHelper; it acts only after changePassword has created loginHelper.
        if (msg != null && loginHelper != null) {
            loginHelper.showProgress();
        }
    }
}
