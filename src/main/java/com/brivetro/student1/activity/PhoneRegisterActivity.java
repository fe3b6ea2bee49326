/*
 * Runs a student registration flow as panels on one screen: serial check, SMS phone check, basic
 * profile, serial binding or an upgrade share, and then parent WeChat binding. Each show method
 * swaps the visible panel, lights the matching step indicator and may set stepState, which
 * onResume reads after a share returns. Text and check watchers keep boolean flags in line with
 * the inputs and recolor the buttons. The click handlers re-check their own conditions before
 * calling the HTTP helpers. Pickers are rebuilt each time they open, and submit and bind read the
 * latest instance.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.BoundSnForAppBean;
import com.brivetro.student1.entity.DistrictVersionsBean;
import com.brivetro.student1.entity.RegisterSuccessInfoBean;
import com.brivetro.student1.entity.SelectVersionEvent;
import com.brivetro.student1.entity.SnBean;
import com.brivetro.student1.entity.UserClassApplyQrcodeBean;
import com.brivetro.student1.utils.DensityUtils;
import com.brivetro.student1.utils.DistrictVersionHttp;
import com.brivetro.student1.utils.KeyboardUtils;
import com.brivetro.student1.utils.LoginGuard;
import com.brivetro.student1.utils.PhoneBindingHelper;
import com.brivetro.student1.utils.ResponseDecryptor;
import com.brivetro.student1.utils.SnCourseApi;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.keyboard.SizeUtils;
import com.brivetro.student1.utils.permission.PermissionCallback;
import com.brivetro.student1.utils.ShareHelper;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.AreaSelectorDialog;
import com.brivetro.student1.view.GradeClassPicker;
import com.brivetro.student1.view.GroupQrDialog;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.SchoolSelectDialog;
import com.brivetro.student1.view.ShareQrDialog;
import com.brivetro.student1.view.VersionPickerDialog;
import de.greenrobot.event.EventBus;

import java.util.regex.Pattern;

/**
 * The hardware back key does nothing (onBackPressed is empty). The screen closes through finish()
 * from the back icon, which is hidden from step 4 on, from the class QR dialog, or by moving to a
 * login screen.
 */
public class PhoneRegisterActivity extends ActivityManager implements View.OnClickListener {

    /**
     * Request code for the scanner activity. onActivityResult uses only results that return with
     * this code.
     */
    private static final int SCAN_REQUEST_CODE = 2;

    private DistrictVersionHttp districtManager;
    private int selectedBookVersionId = 0;
    /**
     * Filled in the background by loadUserClassQrcode after registration. It stays null if that
     * request fails or has not yet returned when the skip-WeChat dialog uses it.
     */
    private UserClassApplyQrcodeBean bindQrcode;
    public final String cameraPermission = "android.permission.CAMERA";
    /**
     * Package-private so BindConfirmListener can start the phone-to-password-login binding through
     * it.
     */
    PhoneBindingHelper serialBinder;
    /**
     * Each dialog field is rebuilt on every show, so it only refers to the latest dialog of its
     * kind.
     */
    private MessageDialogBuilder verifyDialog;
    private MessageDialogBuilder registeredDialog;
    private MessageDialogBuilder skipBindDialog;
    private MessageDialogBuilder skipSerialDialog;
    private MessageDialogBuilder basicSkipDialog;
    private MessageDialogBuilder retryDialog;
    /**
     * Pickers are replaced whenever the user opens them, and their getters are read at submit or
     * bind time. The instances from initData hold only empty ids until then.
     */
    private AreaSelectorDialog regionPicker;
    private SchoolSelectDialog schoolPicker;
    private GradeClassPicker classPicker;
    private VersionPickerDialog versionPicker;
    private StuHttpManager accountApi;
    /**
     * Raw selections, read as strings from the pickers. The fields from provinceCode down hold the
     * parsed or combined forms that are actually sent.
     */
    private String serialInput = "";
    private String provinceId ="";
    private String cityId ="";
    private String zoneId ="";
    private String schoolId ="";
    private String schoolCode ="";
    private String districtCode ="";
    private String gradeId ="";
    private String classCode ="";
    private String classSubCode ="";
    /**
     * Zero means no version is chosen. submitRegistration refuses to register while bookVersionId
     * is 0. Either the picker or onEventMainThread can fill these two.
     */
    private int bookVersionId = 0;
    private int versionAliasId = 0;
    private int provinceCode = 0;
    private int cityCode = 0;
    private int zoneCode = 0;
    private String schoolKey ="";
    private String schoolSubCode ="";
    private int gradeCode = 0;
    private String classCodeValue ="";
    private String classSubCodeValue ="";
    private int bookVersionSubmit = 0;
    private int versionAliasIdValue = 0;
    /**
     * Flags kept in step by the watchers in bindListeners. The update methods use them only to
     * color buttons, and each click handler checks the flags it needs again.
     */
    private boolean serialFilled = false;
    /**
     * True only after verifySerial gets status 1. It decides whether the register call sends the
     * serial and whether the version counts toward the submit button color.
     */
    private boolean serialRegistered = false;
    private boolean regionFilled = false;
    private boolean schoolFilled = false;
    private boolean classFilled = false;
    private boolean versionFilled = false;
    private boolean usernameValid = false;
    private boolean phoneValid = false;
    private boolean codeFilled = false;
    private boolean agreementChecked = false;
    /**
     * Starts true. verifyPhoneCode clears it when a check fails, and only updateSubmitButtonState
     * sets it again. After a failed tap, no request is sent until an edit to the phone or code
     * field fires that watcher.
     */
    private boolean submitEnabled = true;
    /**
     * Stays "0" until a successful registration stores the server's id. The WeChat bind link is
     * built from it.
     */
    private String userId = "0";
    private String username = "";
    private String userRealName = "";
    /**
     * Set only by verifyBoundSerial on status 1, and cleared by any edit of boundSerialEdit.
     * Binding needs it together with versionSelected.
     */
    private boolean serialVerified = false;
    private boolean versionSelected = false;
    /**
     * Step number as a string. showBasicInfoStep sets 3, showStepPanel sets 4 and
     * showBindWechatStep sets 5. showPhoneVerifyStep leaves it unchanged.
     */
    private String stepState = "1";
    /**
     * Set once a share sheet has been opened and cleared by showBindWechatStep. Together with
     * stepState 4, it makes resumeStep advance to step 5.
     */
    private boolean qrShown = false;
    private CountDownTimer smsCountdown;
    /**
     * True while the SMS countdown is ticking. updateSmsButton keeps the send button grey while it
     * holds.
     */
    private boolean codeCounting = false;
    /**
     * Error and hint texts plus their colors. updateUsernameHint and the focus listener switch
     * between the two pairs.
     */
    private static String usernameErrorMsg = "2~20位，请勿输入空格或其他特殊符号";
    private static String usernameHintMsg = "2~20位，请如实填写，方便老师找到您";
    private static String errorColor = "#F63636";
    private static String hintColor = "#999999";
    /**
     * Package-private because BindConfirmCallback reads the entered phone from it.
     */
    EditText phoneEdit;
    private ImageView scanIcon;
    private LinearLayout regionSelectLayout;
    private LinearLayout schoolSelectLayout;
    private LinearLayout classSelectLayout;
    private LinearLayout versionSelectLayout;
    private LinearLayout serialLayoutA;
    private LinearLayout serialLayoutB;
    private LinearLayout infoPanel;
    private LinearLayout basicNextLayout;
    private LinearLayout smsVerifyPanel;
    private LinearLayout bindWechatLayout;
    private LinearLayout serialPanel;
    private LinearLayout backButton;
    private LinearLayout serialInputPanel;
    private RelativeLayout versionRelativeLayout;
    private TextView boundSerialVerifyButton;
    private TextView boundSerialResultText;
    private TextView skipBasicButton;
    private TextView bindStepText;
    private TextView sendCodeButton;
    private TextView serialStepText;
    private TextView cityText;
    private TextView schoolText;
    private TextView skipSerialButton;
    private TextView gradeText;
    private TextView versionText;
    private TextView classText;
    private TextView upgradeShareButton;
    private TextView skipBindButton;
    private TextView submitPhoneButton;
    private TextView titleText;
    private TextView versionDisplayText;
    private TextView serialVerifyButton;
    private TextView infoStepText;
    private TextView zoneText;
    private TextView agreementText;
    private TextView bindSerialToggle;
    private TextView phoneStepText;
    private TextView usernameHint;
    private TextView bindSerialSubmit;
    private TextView provinceText;
    private TextView submitButton;
    private EditText serialNumberEdit;
    private EditText boundSerialEdit;
    private EditText codeEdit;
    private ImageView clearVersionIcon;
    private EditText usernameEdit;
    private CheckBox agreementCheckBox;
    private TextView wechatButton;
    private View phoneStepLine;
    private View infoStepLine;
    private View serialStepLine;
    private View bindStepLine;
    private View versionSelectLine;

    /**
     * The order matters: initView binds the views that initData, setClickListeners and
     * bindListeners then use. A listener attached before its view is found would hit a null field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_register);
        // Registration lets EventBus deliver SelectVersionEvent to onEventMainThread. onDestroy
        // unregisters it, so no event reaches a destroyed activity.
        EventBus.getDefault().register(this);

        initView();
        initData();
        setClickListeners();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /* 确定交互按钮的ID和view */
    private void initView() {
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.rightsTitleTv);
        findViewById(R.id.tvTabOne);
        phoneStepText = findViewById(R.id.tvTabTwo);
        infoStepText = findViewById(R.id.tvTabThree);
        serialStepText = findViewById(R.id.tvTabFour);
        bindStepText = findViewById(R.id.tvTabFive);
        findViewById(R.id.tvTabSix);
        phoneStepLine = findViewById(R.id.viewTabOneLine);
        infoStepLine = findViewById(R.id.viewTabTwoLine);
        serialStepLine = findViewById(R.id.viewTabThreeLine);
        bindStepLine = findViewById(R.id.viewTabFourLine);
        findViewById(R.id.viewTabFiveLine);
        serialInputPanel = findViewById(R.id.llyNumBind);
        smsVerifyPanel = findViewById(R.id.llyCheckCode);
        infoPanel = findViewById(R.id.llyHandyInfo);
        serialPanel = findViewById(R.id.llyBindSerialNum);
        bindWechatLayout = findViewById(R.id.llyBindWeChat);
        findViewById(R.id.llySchoolGradeClass);
        skipBasicButton = findViewById(R.id.tvHandyBasicSkip);
        skipSerialButton = findViewById(R.id.tvBindWithSkip);
        skipBindButton = findViewById(R.id.tvBindGuardWeChatSkip);
        serialNumberEdit = findViewById(R.id.edBindSerialNum);
        serialVerifyButton = findViewById(R.id.tvValidate);
        scanIcon = findViewById(R.id.ivScan);
        phoneEdit = findViewById(R.id.edBindPhoneNum);
        codeEdit = findViewById(R.id.edValidateCodeNum);
        sendCodeButton = findViewById(R.id.tvGetValidateCode);
        submitPhoneButton = findViewById(R.id.tvSubmitValidate);
        submitButton = findViewById(R.id.tvSubmit);
        regionSelectLayout = findViewById(R.id.llyHandyProvinceCity);
        provinceText = findViewById(R.id.tvHandyProvince);
        cityText = findViewById(R.id.tvHandyCity);
        zoneText = findViewById(R.id.tvHandyZone);
        schoolSelectLayout = findViewById(R.id.llyHandySchoolGrade);
        schoolText = findViewById(R.id.tvHandySchool);
        classSelectLayout = findViewById(R.id.llyHandyClassVersion);
        gradeText = findViewById(R.id.tvHandyGrade);
        classText = findViewById(R.id.tvHandyClass);
        versionSelectLayout = findViewById(R.id.llyBindWithVersion);
        versionSelectLine = findViewById(R.id.viewBindWithVersionLine);
        versionText = findViewById(R.id.tvBindWithVersion);
        basicNextLayout = findViewById(R.id.llyHandyBasicNext);
        usernameEdit = findViewById(R.id.edBindUserName);
        usernameHint = findViewById(R.id.tvBindUserNameMsg);
        findViewById(R.id.llyBindUserName);
        agreementCheckBox = findViewById(R.id.cbBindUserName);
        agreementText = findViewById(R.id.tvBindUserNameAgreement);
        bindSerialToggle = findViewById(R.id.tvMakeSerialByPhone);
        serialLayoutA = findViewById(R.id.llyAddSerial);
        serialLayoutB = findViewById(R.id.llyPhoneSerialNum);
        boundSerialEdit = findViewById(R.id.edPhoneSerialNumInput);
        boundSerialVerifyButton = findViewById(R.id.tvPhoneSerialValidate);
        boundSerialResultText = findViewById(R.id.tvPhoneSerialYanZheng);
        versionDisplayText = findViewById(R.id.tvBindWithVersionDes);
        versionRelativeLayout = findViewById(R.id.rlySelectVersion);
        clearVersionIcon = findViewById(R.id.imgClearVersion);
        bindSerialSubmit = findViewById(R.id.tvBindSerialNumberButton);
        upgradeShareButton = findViewById(R.id.tvBindWhy);
        wechatButton = findViewById(R.id.tvBindGuardWeChat);
    }

    /* 初始化各选择器、网络请求对象和注册协议文本 */
    private void initData() {
        regionPicker = new AreaSelectorDialog(this);
        // Created with an empty zone or school id so that submitRegistration and bindSerialNumber
        // can call the getters before any picker is opened.
        schoolPicker = new SchoolSelectDialog(this, "");
        classPicker = new GradeClassPicker(this, "");
        versionPicker = new VersionPickerDialog(this, 0, "", "", "");
        accountApi = new StuHttpManager(this);
        districtManager = new DistrictVersionHttp(this);
        // Built here, before any click, so that BindConfirmListener always finds a binder on the
        // activity.
        serialBinder = new PhoneBindingHelper(this);
        SpannableStringBuilder agreement = new SpannableStringBuilder("本人同意《示例教育英语宝网站用户注册协议》");
        // In the agreement text, indexes 5 (inclusive) to 20 (exclusive) cover the title inside
        // the book-title brackets. Only the title is underlined and clickable, not the brackets or
        // the leading words.
        agreement.setSpan(new UnderlineSpan(), 5, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PhoneRegisterActivity.this, PrivacyAgreementActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        }, 5, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setLinkTextColor(Color.parseColor("#0FA2FF"));
        // LinkMovementMethod passes taps on the text to the ClickableSpan. Without it the link
        // would show its color but never open the agreement screen.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(agreement);
    }

    /* 设置button监听 */
    private void setClickListeners() {
        serialVerifyButton.setOnClickListener(this);
        skipBasicButton.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        submitPhoneButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        regionSelectLayout.setOnClickListener(this);
        schoolSelectLayout.setOnClickListener(this);
        classSelectLayout.setOnClickListener(this);
        versionSelectLayout.setOnClickListener(this);
        basicNextLayout.setOnClickListener(this);
        boundSerialVerifyButton.setOnClickListener(this);
        versionRelativeLayout.setOnClickListener(this);
        bindSerialSubmit.setOnClickListener(this);
        skipSerialButton.setOnClickListener(this);
        bindSerialToggle.setOnClickListener(this);
        upgradeShareButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        skipBindButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or a result with no intent, leaves the serial field unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == SCAN_REQUEST_CODE) {
            String scanResult = data.getStringExtra("SCAN_RESULT");
            // Setting the text fires the serial watcher, which sets serialFilled and enables the
            // verify button color as if the user had typed the serial.
            if (scanResult != null && !scanResult.equals("")) {
                serialNumberEdit.setText(scanResult);
            }
        }
    }

    /* 按钮点击事件 */
    @Override
    public void onClick(View view) {
        // Each view id leads to one action. The send-code case hides the soft keyboard before it
        // checks the phone and requests the SMS.
        switch (view.getId()) {
            case R.id.tvValidate:       verifySerial();         break;
            case R.id.tvHandyBasicSkip: showSkipBasicPrompt();  break;
            case R.id.ivScan:           requestCameraScan();    break;
            case R.id.tvGetValidateCode:
                KeyboardUtils.hideKeyboard(this);
                checkPhoneAndSendCode();
                break;
            case R.id.tvSubmitValidate: verifyPhoneCode();      break;
            case R.id.tvSubmit:         submitRegistration();   break;
            case R.id.llyHandyProvinceCity: openRegionPicker(); break;
            case R.id.llyHandySchoolGrade:  openSchoolPicker(); break;
            case R.id.llyHandyClassVersion: openClassPicker();  break;
            case R.id.rlySelectVersion:     showBindVersionPicker(); break;
            case R.id.tvPhoneSerialValidate: verifyBoundSerial(); break;
            case R.id.llyBindWithVersion:   openVersionPicker(); break;
            case R.id.tvBindSerialNumberButton: bindSerialNumber(); break;
            case R.id.tvBindWithSkip:      showSkipSerialPrompt();   break;
            case R.id.tvMakeSerialByPhone: toggleBindSerialLayout(); break;
            case R.id.tvBindWhy:           shareUpgradeCourse();     break;
            case R.id.tvBindGuardWeChat:    shareGuardianWechat();    break;
            case R.id.tvBindGuardWeChatSkip:showSkipBindPrompt();     break;
            case R.id.llyHandyBasicNext:    checkLogin();             break;
            case R.id.img_back:             finish();                 break;
            default:                        break;
        }
    }

    /** 序列号验证 */
    private void verifySerial() {
        // serialFilled only means the field is not empty. The serial format is left for the server
        // to judge.
        if (!serialFilled) {
            Toast.makeText(this, "请先输入序列号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The serial is upper-cased before sending, so "ab12cd" and "AB12CD" are the same request.
        // "student" is passed as the requester type.
        SnCourseApi.requestSn(serialNumberEdit.getText().toString().toUpperCase(), "student", new SnCourseApi.OnSnListener() {
            @Override
            public void onSnFailed() {
                Toast.makeText(PhoneRegisterActivity.this, "网络异常！请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSnLoaded(SnBean response) {
                // Status "0" is a rejection, and its info text decides between the
                // already-registered dialog and a plain toast. Status "1" accepts the serial and
                // opens phone verification. Any other status changes nothing.
                if ("0".equals(response.getStatus())) {
                    // Cleared on rejection, so a later registration is sent without a serial and
                    // does not require the version for the button color.
                    serialRegistered = false;
                    // 根据接口返回信息判断是否已注册
                    if (response.getInfo().contains("该序列号已注册")) {
                        showSerialRegisteredPrompt();
                    } else {
                        Toast.makeText(PhoneRegisterActivity.this, response.getInfo(), Toast.LENGTH_SHORT).show();
                    }
                } else if ("1".equals(response.getStatus())) {
                    serialRegistered = true;
                    showPhoneVerifyStep();
                }
            }
        });
    }

    /** 拍照扫码 */
    private void requestCameraScan() {
        // Only onGranted opens the scanner. The go-to-settings and cancel callbacks just log. "2"
        // is the request code passed to checkPermission.
        checkPermission(
                new String[]{cameraPermission},
                "2",
                new PermissionCallback() {
                    @Override
                    public void onProceed() {
                        Log.e("msg", "goToSet");
                    }

                    @Override
                    public void onGranted() {
                        Intent scanIntent = new Intent(PhoneRegisterActivity.this, CustomCaptureActivity.class);
                        startActivityForResult(scanIntent, SCAN_REQUEST_CODE);
                    }

                    @Override
                    public void cancel() {
                        Log.e("msg", "cancel");
                    }
                }
        );
    }

    /** 校验手机验证码 */
    private void verifyPhoneCode() {
        // Both failed checks clear submitEnabled, which skips the request below until a watcher on
        // phoneEdit or codeEdit calls updateSubmitButtonState again.
        if (!phoneValid) {
            submitEnabled = false;
            Toast.makeText(this, "请正确输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!codeFilled) {
            submitEnabled = false;
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request runs only while submitEnabled is true. Success moves straight to the
        // basic-info panel.
        if (submitEnabled) {
            accountApi.verifyPhoneRegisterCode(phoneEdit.getText().toString(), codeEdit.getText().toString(),
                    new StuHttpManager.ErrorVoidCallback() {
                        @Override
                        public void onError(String msg) {
                            // An error containing the already-registered text opens
                            // showRegisteredPrompt. That method slices the phone out of the
                            // message, so the message must follow its colon-and-comma layout.
                            if (msg.contains("已注册账号")) {
                                showRegisteredPrompt(msg);
                            } else {
                                Toast.makeText(PhoneRegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            Toast.makeText(PhoneRegisterActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                            showBasicInfoStep();
                        }
                    });
        }
    }

    /** 验证绑定序列号 */
    private void verifyBoundSerial() {
        // The result is shown beside the field: red with the server's text on rejection, blue on
        // success. serialVerified feeds the bind button and bindSerialNumber.
        SnCourseApi.requestSn(boundSerialEdit.getText().toString().toUpperCase(), "student", new SnCourseApi.OnSnListener() {
            @Override
            public void onSnFailed() {
                Toast.makeText(PhoneRegisterActivity.this, "网络异常！请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSnLoaded(SnBean response) {
                if ("0".equals(response.getStatus())) {
                    Toast.makeText(PhoneRegisterActivity.this, response.getInfo(), Toast.LENGTH_SHORT).show();
                    boundSerialResultText.setText(response.getInfo());
                    boundSerialResultText.setTextColor(Color.parseColor("#f63636"));
                    serialVerified = false;
                } else if ("1".equals(response.getStatus())) {
                    boundSerialResultText.setText("验证成功");
                    boundSerialResultText.setTextColor(Color.parseColor("#0fa2ff"));
                    serialVerified = true;
                }
                // Runs for every reply. After a status other than "0" or "1", serialVerified keeps
                // its value from the last edit, which is false.
                updateBindSerialButton();
            }
        });
    }

    /** 提交基本信息并注册 */
    private void submitRegistration() {
        // Read fresh at each submit. Each picker was replaced when last opened, so these are the
        // latest choices, or the empty initial values if a picker was never opened.
        provinceId = regionPicker.getLastProvinceId();
        cityId = regionPicker.getLastCityId();
        zoneId = regionPicker.getLastZoneId();
        schoolId = schoolPicker.getTempSchoolId();
        schoolCode = schoolPicker.getSchoolName();
        districtCode = schoolPicker.getSchoolType();
        gradeId = classPicker.getGradeId();
        classCode = classPicker.getClassId();
        classSubCode = classPicker.getGradeClassId();
        bookVersionId = versionPicker.getSelectedBookVersionIdx();
        versionAliasId = versionPicker.getSelectedVersionId();

        if (!usernameValid) {
            Toast.makeText(this, "请输入正确的用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both conditions must hold, so only an empty string stops here. The id is parsed as an
        // int just after, so a value that is not a number would throw NumberFormatException.
        if (TextUtils.isEmpty(provinceId) && "".equals(provinceId)) {
            Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
            return;
        }
        provinceCode = Integer.parseInt(provinceId);
        if (TextUtils.isEmpty(cityId) && "".equals(cityId)) {
            Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
            return;
        }
        cityCode = Integer.parseInt(cityId);
        if (TextUtils.isEmpty(zoneId) && "".equals(zoneId)) {
            Toast.makeText(this, "请选择区县", Toast.LENGTH_SHORT).show();
            return;
        }
        zoneCode = Integer.parseInt(zoneId);
        // Fails only when both the school id and the school name are empty. One of them alone lets
        // the form go on.
        if (TextUtils.isEmpty(schoolId) && "".equals(schoolId) &&
                TextUtils.isEmpty(schoolCode) && "".equals(schoolCode)) {
            Toast.makeText(this, "请选择学校", Toast.LENGTH_SHORT).show();
            return;
        }
        // The school key joins the school type and the school id with a comma. For example, type
        // "2" and id "35" give "2,35".
        schoolKey = districtCode + "," + schoolId;
        schoolSubCode = schoolCode;
        // Fails only when the grade, class and grade-class ids are all empty. gradeId is then
        // parsed as an int, e.g. "7" becomes 7.
        if (TextUtils.isEmpty(gradeId) && "".equals(gradeId) &&
                TextUtils.isEmpty(classCode) && "".equals(classCode) &&
                TextUtils.isEmpty(classSubCode) && "".equals(classSubCode)) {
            Toast.makeText(this, "请选择班级", Toast.LENGTH_SHORT).show();
            return;
        }
        gradeCode = Integer.parseInt(gradeId);
        classCodeValue = classCode;
        classSubCodeValue = classSubCode;
        // The agreement check runs after every field has been parsed, so an unchecked box is
        // reported only once all selections pass.
        if (!agreementChecked) {
            Toast.makeText(this, "请勾选用户注册协议!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The two branches differ in the serial argument and the next step. With a verified
        // serial, its text is sent and the flow jumps to the WeChat step. Without one, an empty
        // serial is sent and the verify prompt follows.
        if (serialRegistered) {
            // A version is required in this branch. bookVersionId is 0 until the picker or
            // onEventMainThread fills it.
            if (bookVersionId == 0) {
                Toast.makeText(this, "请选择适用版本", Toast.LENGTH_SHORT).show();
                return;
            }
            bookVersionSubmit = bookVersionId;
            versionAliasIdValue = versionAliasId;
            accountApi.registerByPhone(phoneEdit.getText().toString(), usernameEdit.getText().toString(),
                    provinceCode, cityCode, zoneCode, schoolKey, schoolSubCode,
                    gradeCode, classCodeValue, classSubCodeValue,
                    serialNumberEdit.getText().toString(), bookVersionSubmit, versionAliasIdValue,
                    new StuHttpManager.RegisterCallback() {
                        @Override
                        public void onRegistered(RegisterSuccessInfoBean result) {
                            // A non-null limit type asks for the customer-service QR dialog, which
                            // opens only if a non-empty QR url came with it. Otherwise a toast
                            // reports the missing parameter and registration still goes on below.
                            if (result.getLimitType() != null) {
                                ShareQrDialog qrDialog = new ShareQrDialog(PhoneRegisterActivity.this);
                                if (result.getQrUrl() != null && !TextUtils.isEmpty(result.getQrUrl())) {
                                    qrDialog.showDialog(result.getLimitType(), result.getQrUrl());
                                } else {
                                    Toast.makeText(PhoneRegisterActivity.this, "客服二维码参数返回异常，请联系客服", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // If the response has no user, nothing else happens and the screen
                            // stays on the basic-info panel.
                            if (result.getUser() != null) {
                                userId = result.getUser().getId();
                                // Stored on the application so later code, such as the upgrade
                                // share link, can read the new id.
                                MyApplication.getInstance().setUserId(userId);
                                username = result.getUser().getUsername();
                                userRealName = result.getUser().getName();
                                Toast.makeText(PhoneRegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                Toast.makeText(PhoneRegisterActivity.this,
                                        "已自动绑定您的序列号并跳过第4步", Toast.LENGTH_LONG).show();
                                // Fetched now in the background so bindQrcode is ready by the time
                                // the skip-WeChat dialog opens the class QR dialog.
                                loadUserClassQrcode();
                                // When the server asks for the mobile-login tip, the popup chooses
                                // the next step. Bind type 1 tells its handlers to take the serial
                                // path to WeChat binding.
                                if (result.getUser().getUseMobileLoginTip() == 1) {
                                    showBindSuccessPopup(result, 1, userId);
                                } else {
                                    // showStepPanel runs first so the step-4 indicator is lit, and
                                    // showBindWechatStep then replaces the panel and sets step 5.
                                    showStepPanel("1");
                                    showBindWechatStep();
                                }
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            Toast.makeText(PhoneRegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Without a serial a version is still required, even though updateRegisterButton
            // leaves the version out of the button color in this case.
            if (bookVersionId == 0) {
                Toast.makeText(this, "请选择适用版本", Toast.LENGTH_SHORT).show();
                return;
            }
            bookVersionSubmit = bookVersionId;
            versionAliasIdValue = versionAliasId;
            // The same call as the serial branch, with an empty string in the serial position.
            accountApi.registerByPhone(phoneEdit.getText().toString(), usernameEdit.getText().toString(),
                    provinceCode, cityCode, zoneCode, schoolKey, schoolSubCode,
                    gradeCode, classCodeValue, classSubCodeValue,
                    "", bookVersionSubmit, versionAliasIdValue,
                    new StuHttpManager.RegisterCallback() {
                        @Override
                        public void onRegistered(RegisterSuccessInfoBean result) {
                            if (result.getLimitType() != null) {
                                ShareQrDialog qrDialog = new ShareQrDialog(PhoneRegisterActivity.this);
                                if (result.getQrUrl() != null && !TextUtils.isEmpty(result.getQrUrl())) {
                                    qrDialog.showDialog(result.getLimitType(), result.getQrUrl());
                                } else {
                                    Toast.makeText(PhoneRegisterActivity.this, "客服二维码参数返回异常，请联系客服", Toast.LENGTH_SHORT).show();
                                }
                            }
                            if (result.getUser() != null) {
                                userId = result.getUser().getId();
                                MyApplication.getInstance().setUserId(userId);
                                username = result.getUser().getUsername();
                                userRealName = result.getUser().getName();
                                Toast.makeText(PhoneRegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                loadUserClassQrcode();
                                if (result.getUser().getUseMobileLoginTip() == 1) {
                                    // Bind type 2 sends the popup's confirm and skip paths to
                                    // showVerifyPrompt instead of the WeChat step.
                                    showBindSuccessPopup(result, 2, userId);
                                } else {
                                    showVerifyPrompt();
                                }
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            Toast.makeText(PhoneRegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /** 绑定序列号 */
    private void bindSerialNumber() {
        // Every tap blocks the button for 5000 ms, even when a check below fails, so repeated taps
        // cannot send several bind requests at once.
        bindSerialSubmit.setClickable(false);
        bindSerialSubmit.postDelayed(new Runnable() {
            public void run() {
                bindSerialSubmit.setClickable(true);
            }
        }, 5000L);

        // Both flags are checked again here, because the button color alone does not stop a tap.
        if (!serialVerified) {
            Toast.makeText(this, "请先验证序列号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!versionSelected) {
            Toast.makeText(this, "请选择适用版本", Toast.LENGTH_SHORT).show();
            return;
        }

        // The serial is trimmed here but not upper-cased, unlike the text sent by
        // verifyBoundSerial.
        String serialNum = boundSerialEdit.getText().toString().trim();
        // The province, city and zone sent with the bind come from the local alias table row of
        // the chosen version, not from the region picker. With no matching row, all three are 0.
        int[] areaIds = queryVersionIds(versionPicker.getSelectedVersionId());

        // The book version id is read from the same picker as the alias id above.
        SnCourseApi.requestBoundSn(this, serialNum, "2", String.valueOf(versionPicker.getSelectedBookVersionIdx()), areaIds[0], areaIds[1], areaIds[2], new StuHttpManager.BoundSnForAppCallback() {
            @Override
            public void OnHttpError(String msg) {
                Toast.makeText(PhoneRegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBound(BoundSnForAppBean response) {
                Toast.makeText(PhoneRegisterActivity.this, "绑定序列号成功", Toast.LENGTH_SHORT).show();
                // Success goes straight to the WeChat step. A failure only shows a toast and keeps
                // the bind panel.
                showBindWechatStep();
            }
        });
    }

    /** 查询教材版本所属的省、市、区 id */
    private int[] queryVersionIds(int versionId) {
        // The int id is joined into the SQL text. SELECT * is enough because the columns are then
        // looked up by name.
        String sql = "SELECT * FROM ts_book_version_alias WHERE id =" + versionId;
        Cursor cursor = MyApplication.getInstance().getReadDatabase().rawQuery(sql, null);
        int provinceId = 0;
        int cityId = 0;
        int zoneId = 0;
        try {
            // If several rows match, the loop keeps the last row's values. With no row, the zeros
            // set above are returned.
            if (cursor.moveToFirst()) {
                do {
                    provinceId = cursor.getInt(cursor.getColumnIndex("province_id"));
                    cityId = cursor.getInt(cursor.getColumnIndex("city_id"));
                    zoneId = cursor.getInt(cursor.getColumnIndex("zone_id"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released whether the read works or throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return new int[]{provinceId, cityId, zoneId};
    }

    /** 发送验证码 */
    private void requestSmsCode() {
        String phone = phoneEdit.getText().toString();
        String type = "0";
        // Type "0" is sent with the phone to request the SMS code. An already-registered error
        // opens the same prompt as in verifyPhoneCode.
        accountApi.requestRegisterPhoneCode(type, phone, new StuHttpManager.IntErrorVoidCallback() {
            @Override
            public void onError(int code, String msg) {
                if (msg.contains("已注册账号")) {
                    showRegisteredPrompt(msg);
                } else {
                    Toast.makeText(PhoneRegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess() {
                // The countdown starts only after the server accepts the request. 90000 ms gives
                // 90 seconds before the button can be used again.
                startSmsCountdown(90000L);
                Toast.makeText(PhoneRegisterActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* 验证手机 */
    private void checkPhoneAndSendCode() {
        // phoneValid is set by the phone watcher whenever the field is not empty. No length or
        // digit check happens on this side.
        if (!phoneValid) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
            requestSmsCode();
        } else {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private boolean isValidUsername(String username) {
        // Allows ASCII letters, digits, underscore and CJK ideographs U+4E00 to U+9FA5. "小明_01"
        // matches, while "a b" and "a-b" fail. updateUsernameHint checks the length separately.
        String pattern = "^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$";
        Pattern.compile(pattern);
        return Pattern.matches(pattern, username);
    }

    /** 获取验证码按钮的倒计时 */
    private void startSmsCountdown(long millis) {
        // Ticks once a second. The label shows whole seconds left, so 45300 ms remaining shows
        // "45秒".
        smsCountdown = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millis) {
                // Set on every tick, so updateSmsButton, called from the phone watcher, keeps the
                // button grey while the timer runs.
                codeCounting = true;
                sendCodeButton.setText(millis / 1000L + "秒");
            }

            @Override
            public void onFinish() {
                // On finish the button is enabled and recolored with the "retry" label, which
                // allows a new request.
                codeCounting = false;
                sendCodeButton.setText("重新获取");
                sendCodeButton.setBackgroundResource(R.drawable.bg_sms_check_button_enable);
                sendCodeButton.setEnabled(true);
            }
        };

        System.currentTimeMillis();
        // Disabled before the timer starts, so the button takes no taps until onFinish enables it
        // again.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setBackgroundResource(R.drawable.bg_sms_check_button_disable);
        smsCountdown.start();
    }

    /** 提示已购买产品或已有序列号的用户先验证序列号 */
    final void showVerifyPrompt() {
        verifyDialog = new MessageDialogBuilder(this);
        verifyDialog.setCancelable(false);
        verifyDialog.setMessage("如果您已经购买英语宝光盘产品或者已经拥有序列号，请务必首先验证以确保有效服务");
        verifyDialog.setMessageHeight(138);
        verifyDialog.setPaddingLeft(25);
        verifyDialog.setPaddingRight(25);
        verifyDialog.setFirstText("不验证");
        verifyDialog.setSecondText("重新验证");
        verifyDialog.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
                showStepPanel("1");
            }
        });
        verifyDialog.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                showStepPanel("2");
            }
        });
        verifyDialog.build();
        verifyDialog.show();
    }

    /** 显示微信绑定 */
    final void showBindWechatStep() {
        titleText.setText("绑定微信");
        bindSerialToggle.setVisibility(View.GONE);
        serialPanel.setVisibility(View.GONE);
        bindWechatLayout.setVisibility(View.VISIBLE);
        bindStepLine.setBackgroundColor(Color.WHITE);
        bindStepText.setTextColor(Color.parseColor("#0FA2FF"));
        bindStepText.setBackgroundResource(R.drawable.bg_sms_check_bind);
        stepState = "5";
        qrShown = false;
    }

    /** 显示手机号验证 */
    private void showPhoneVerifyStep() {
        titleText.setText("验证手机号");
        serialInputPanel.setVisibility(View.GONE);
        smsVerifyPanel.setVisibility(View.VISIBLE);
        phoneStepLine.setBackgroundColor(Color.WHITE);
        phoneStepText.setTextColor(Color.parseColor("#0FA2FF"));
        phoneStepText.setBackgroundResource(R.drawable.bg_sms_check_bind);
    }

    /** 显示基本信息 */
    private void showBasicInfoStep() {
        titleText.setText("完善基本信息");
        smsVerifyPanel.setVisibility(View.GONE);
        infoPanel.setVisibility(View.VISIBLE);
        infoStepLine.setBackgroundColor(Color.WHITE);
        infoStepText.setTextColor(Color.parseColor("#0FA2FF"));
        infoStepText.setBackgroundResource(R.drawable.bg_sms_check_bind);
        stepState = "3";
        versionSelectLayout.setVisibility(View.VISIBLE);
        versionSelectLine.setVisibility(View.VISIBLE);
    }

    /** 显示绑定步骤 */
    final void showStepPanel(String type) {
        infoPanel.setVisibility(View.GONE);
        serialPanel.setVisibility(View.VISIBLE);
        bindSerialToggle.setVisibility(View.VISIBLE);
        // A step-3 version that is no longer the placeholder is copied to the bind-step label. The
        // watcher on that label then sets versionSelected without a second pick.
        if (!versionText.getText().toString().contains("适用版本")) {
            versionDisplayText.setText(versionText.getText().toString());
        }
        if ("1".equals(type)) {
            titleText.setText("升级学习资源");
            bindSerialToggle.setText("绑定序列号");
            serialLayoutA.setVisibility(View.GONE);
            serialLayoutB.setVisibility(View.VISIBLE);
            bindSerialSubmit.setVisibility(View.GONE);
            upgradeShareButton.setVisibility(View.VISIBLE);
        } else if ("2".equals(type)) {
            titleText.setText("绑定序列号");
            bindSerialToggle.setText("升级学习资源");
            serialLayoutA.setVisibility(View.VISIBLE);
            serialLayoutB.setVisibility(View.GONE);
            bindSerialSubmit.setVisibility(View.VISIBLE);
            upgradeShareButton.setVisibility(View.GONE);
        }
        // With the icon hidden and onBackPressed empty, there is no way back from step 4.
        backButton.setVisibility(View.GONE);
        serialStepLine.setBackgroundColor(Color.WHITE);
        serialStepText.setTextColor(Color.parseColor("#0FA2FF"));
        serialStepText.setBackgroundResource(R.drawable.bg_sms_check_bind);
        stepState = "4";
    }

    /** 显示学校选择 */
    private void openSchoolPicker() {
        gradeText.setText("请选择班级");
        gradeText.setTextColor(Color.parseColor("#cccccc"));
        classText.setText("");
        provinceId = regionPicker.getLastProvinceId();
        cityId = regionPicker.getLastCityId();
        zoneId = regionPicker.getLastZoneId();
        // An empty zone id means the region picker has not written a full selection yet.
        if ("".equals(zoneId)) {
            Toast.makeText(this, "请先选择地区", Toast.LENGTH_SHORT).show();
            return;
        }
        schoolText.setText("请选择学校");
        schoolText.setTextColor(Color.parseColor("#cccccc"));
        // A new picker bound to the zone replaces the old one, so submitRegistration and
        // openClassPicker read this latest school.
        schoolPicker = new SchoolSelectDialog(this, zoneId);
        schoolPicker.show();
        schoolPicker.setAreaTextView(schoolText);
    }

    /** 绑定序列号步骤中选择适用版本 */
    private void showBindVersionPicker() {
        provinceId = regionPicker.getLastProvinceId();
        cityId = regionPicker.getLastCityId();
        zoneId = regionPicker.getLastZoneId();
        MyApplication.getInstance().setProvinceId(provinceId);
        MyApplication.getInstance().setCityId(cityId);
        MyApplication.getInstance().setZoneId(Integer.parseInt(zoneId));
        // Resetting the label to its placeholder fires its watcher, which clears versionSelected
        // until the picker writes a choice.
        versionDisplayText.setText("选择适用版本");
        versionDisplayText.setTextColor(Color.parseColor("#cccccc"));
        versionPicker = new VersionPickerDialog(this, 0, provinceId, cityId, zoneId);
        versionPicker.showPicker();
        versionPicker.setTitleView(versionDisplayText);
    }

    /** 绑定输入框、勾选框的监听器 */
    private void bindListeners() {

        // 获取焦点并且请求获取焦点
        serialNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    serialNumberEdit.requestFocus();
                } else {
                    serialNumberEdit.clearFocus();
                }
            }
        });
        serialNumberEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // An empty field clears serialFilled, which makes verifySerial show a toast instead of
            // calling the server.
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    serialFilled = false;
                    serialVerifyButton.setBackgroundResource(R.drawable.bg_sms_check_button_disable);
                } else {
                    serialFilled = true;
                    serialVerifyButton.setBackgroundResource(R.drawable.bg_sms_check_button_enable);
                }
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // updateSmsButton runs after the color set just above and can override it. While a
            // countdown runs, the send button stays grey even for a non-empty phone.
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    phoneValid = true;
                    sendCodeButton.setBackgroundResource(R.drawable.bg_sms_check_button_enable);
                } else {
                    phoneValid = false;
                    sendCodeButton.setBackgroundResource(R.drawable.bg_sms_check_button_disable);
                }
                updateSmsButton();
                updateSubmitButtonState();
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Feeds updateSubmitButtonState, which also restores submitEnabled once both the phone
            // and the code are present.
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    codeFilled = true;
                } else {
                    codeFilled = false;
                }
                updateSubmitButtonState();
            }
        });

        zoneText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The region pickers write the zone text, and openRegionPicker clears it, so a
                // non-empty zone means a complete region.
                if (!"".equals(s.toString())) {
                    regionFilled = true;
                } else {
                    regionFilled = false;
                }
                updateRegisterButton();
            }
        });

        schoolText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The school placeholder counts as empty, because openRegionPicker and
                // openSchoolPicker write it back.
                if (!"".equals(s.toString()) && !"请选择学校".equals(s.toString())) {
                    schoolFilled = true;
                } else {
                    schoolFilled = false;
                }
                updateRegisterButton();
            }
        });

        classText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The class text is set to "" whenever a region, school or class picker opens, so
                // any other text means a class was chosen.
                if (!"".equals(s.toString())) {
                    classFilled = true;
                } else {
                    classFilled = false;
                }
                updateRegisterButton();
            }
        });

        versionText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The version placeholder written by openRegionPicker and openVersionPicker counts
                // as no choice.
                if (!"".equals(s.toString()) && !"请选择适用版本".equals(s.toString())) {
                    versionFilled = true;
                } else {
                    versionFilled = false;
                }
                updateRegisterButton();
            }
        });

        // 用户名输入框文本变化监听器：
        // 1. 实时验证用户名格式（长度和字符规则）
        // 2. 更新验证状态到 usernameValid
        // 3. 更新提示信息和颜色（通过 updateUsernameHint）
        // 4. 更新注册按钮状态（通过 updateRegisterButton）
        usernameEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // 验证用户名并更新提示信息和颜色
                updateUsernameHint(s.toString());
                // 更新注册按钮状态
                updateRegisterButton();
            }
        });

        // 焦点切换监听器，焦点切换时更新提示(用户名输入框)
        usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 获得焦点：启用光标，显示提示信息
                    usernameEdit.requestFocus();
                    usernameEdit.setCursorVisible(true);
                    // 显示输入提示信息
                    usernameHint.setText(usernameHintMsg);
                    // 提示文字颜色（使用 hintColor）
                    usernameHint.setTextColor(Color.parseColor(hintColor));
                } else {
                    // 失去焦点：禁用光标，更新提示信息
                    usernameEdit.clearFocus();
                    usernameEdit.setCursorVisible(false);
                    // 根据当前输入文本重新验证并更新提示（验证失败时会显示错误提示）
                    updateUsernameHint(usernameEdit.getText().toString());
                    // 失去焦点时如果提示是默认提示信息，则清空提示（避免重复显示）
                    if (usernameHint.getText().toString().equals(usernameHintMsg)) {
                        usernameHint.setText("");
                    }
                }
            }
        });

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only colors the submit button. submitRegistration checks agreementChecked on its
                // own.
                if (isChecked) {
                    agreementChecked = true;
                } else {
                    agreementChecked = false;
                }
                updateRegisterButton();
            }
        });

        boundSerialEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Any edit cancels an earlier verification: the result resets to "not verified" in
            // grey and serialVerified goes false, so the new text must be verified before binding.
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    boundSerialVerifyButton.setBackgroundResource(R.drawable.bg_sms_check_button_disable);
                } else {
                    boundSerialVerifyButton.setBackgroundResource(R.drawable.bg_sms_check_button_enable);
                }
                boundSerialResultText.setText("尚未验证");
                boundSerialResultText.setTextColor(Color.parseColor("#666666"));
                serialVerified = false;
                updateBindSerialButton();
            }
        });

        versionDisplayText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This placeholder differs from the step-3 one ("请" is missing). Empty text or
                // this placeholder hides the clear icon and counts as no version.
                if (!"".equals(s.toString()) && !"选择适用版本".equals(s.toString())) {
                    clearVersionIcon.setVisibility(View.VISIBLE);
                    versionSelected = true;
                    versionDisplayText.setTextColor(Color.parseColor("#333333"));
                } else {
                    clearVersionIcon.setVisibility(View.GONE);
                    versionSelected = false;
                    versionDisplayText.setTextColor(Color.parseColor("#cccccc"));
                }
                updateBindSerialButton();
            }
        });
    }

    /**
     * Choosing a region resets school, class and version to their placeholders, which clears the
     * matching flags through their watchers before the new picker opens.
     */
    private void openRegionPicker() {
        provinceText.setText("请选择地区");
        provinceText.setTextColor(Color.parseColor("#cccccc"));
        cityText.setText("");
        zoneText.setText("");
        schoolText.setText("请选择学校");
        schoolText.setTextColor(Color.parseColor("#cccccc"));
        gradeText.setText("请选择班级");
        gradeText.setTextColor(Color.parseColor("#cccccc"));
        classText.setText("");
        versionText.setText("请选择适用版本");
        versionText.setTextColor(Color.parseColor("#cccccc"));
        regionPicker = new AreaSelectorDialog(this);
        regionPicker.showDialog();
        // The labels are attached after the dialog is shown, and the picker later writes its
        // selection into them, firing the watchers above.
        regionPicker.bindViews(provinceText, cityText, zoneText);
    }

    /**
     * The school id is taken from the picker only when the label shows a real school. The
     * placeholder forces an empty id and the "select school first" toast.
     */
    private void openClassPicker() {
        gradeText.setText("请选择班级");
        gradeText.setTextColor(Color.parseColor("#cccccc"));
        classText.setText("");
        if ("请选择学校".equals(schoolText.getText().toString())) {
            schoolId = "";
            schoolCode = "";
        } else {
            schoolId = schoolPicker.getTempSchoolId();
            schoolCode = schoolPicker.getSchoolName();
        }
        if ("".equals(schoolId)) {
            Toast.makeText(this, "请先选择学校", Toast.LENGTH_SHORT).show();
            return;
        }
        // The new picker is bound to the school and writes grade and class into the two labels,
        // which fires the class watcher.
        classPicker = new GradeClassPicker(this, schoolId);
        classPicker.showPicker();
        classPicker.setLabels(gradeText, classText);
    }

    /**
     * The zone is checked before the other ids are read. All three are stored on the application,
     * with the zone parsed as an int, before the picker opens.
     */
    private void openVersionPicker() {
        zoneId = regionPicker.getLastZoneId();
        if ("".equals(zoneId)) {
            Toast.makeText(this, "请先选择地区", Toast.LENGTH_SHORT).show();
            return;
        }
        provinceId = regionPicker.getLastProvinceId();
        cityId = regionPicker.getLastCityId();
        MyApplication.getInstance().setProvinceId(provinceId);
        MyApplication.getInstance().setCityId(cityId);
        MyApplication.getInstance().setZoneId(Integer.parseInt(zoneId));
        versionText.setText("请选择适用版本");
        versionText.setTextColor(Color.parseColor("#cccccc"));
        versionPicker = new VersionPickerDialog(this, 0, provinceId, cityId, zoneId);
        versionPicker.showPicker();
        versionPicker.setTitleView(versionText);
    }

    /**
     * Only sets the button background, and submitRegistration repeats its own checks. The version
     * counts only after a serial was registered.
     */
    private void updateRegisterButton() {
        if (serialRegistered) {
            if (regionFilled && schoolFilled && classFilled && usernameValid && versionFilled && agreementChecked) {
                submitButton.setBackgroundResource(R.drawable.bg_sms_check_button_enable);
            } else {
                submitButton.setBackgroundResource(R.drawable.bg_sms_check_button_disable);
            }
        } else if (regionFilled && schoolFilled && classFilled && usernameValid && agreementChecked) {
            submitButton.setBackgroundResource(R.drawable.bg_sms_check_button_enable);
        } else {
            submitButton.setBackgroundResource(R.drawable.bg_sms_check_button_disable);
        }
    }

    /**
     * On a device where isArchimedesDevice returns true the click does nothing. Otherwise
     * LoginGuard.ensureLoggedIn decides what follows.
     */
    private void checkLogin() {
        if (!MyApplication.getInstance().isArchimedesDevice()) {
            LoginGuard.ensureLoggedIn(this);
        }
    }

    /**
     * Shares an upgrade-request link that carries the encoded user id. Closing the sheet moves to
     * the WeChat step, and qrShown lets resumeStep do the same if the activity is resumed first.
     */
    private void shareUpgradeCourse() {
        Bitmap shareImage = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        ShareHelper shareHelper = new ShareHelper(this);
        String encodedUserId = null;
        try {
            // The user id is enciphered with the app name before going into the link. If that
            // throws, encodedUserId stays null and the uid parameter reads "null".
            encodedUserId = ResponseDecryptor.encrypt(MyApplication.appName, "" + MyApplication.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareHelper.showShare(
                "http://mall.langschool.example/Mobile/courseUserConfirm.html?uid=" + encodedUserId,
                "帮我升级学习资料",
                "我要学习,帮我升级!",
                shareImage
        );
        shareHelper.setDismissCallback(new ShareHelper.ShareDismissCallback() {
            @Override
            public void dismiss() {
                showBindWechatStep();
            }
        });
        // Set after the share starts, so a return to this activity while stepState is still "4"
        // moves on to step 5.
        qrShown = true;
    }

    /**
     * Shares the WeChat bind link built from userId. This runs at step 5, where resumeStep takes
     * no action, so qrShown being set here changes nothing on resume.
     */
    private void shareGuardianWechat() {
        Bitmap shareImage = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        String bindUrl = buildWechatBindUrl();
        String shareTitle = "绑定家长微信";
        String shareDesc = "就差一步，畅享免费功能！轻松关注孩子的学习情况，还可以给孩子发作业哦~";

        ShareHelper shareHelper = new ShareHelper(this);
        shareHelper.showShare(bindUrl, shareTitle, shareDesc, shareImage);
        shareHelper.setDismissCallback(new ShareHelper.ShareDismissCallback() {
            @Override
            public void dismiss() {
                // 空实现
            }
        });
        qrShown = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeStep();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /** 点击跳过第一步序列号验证 */
    private void showSkipBasicPrompt() {
        basicSkipDialog = new MessageDialogBuilder(this);
        basicSkipDialog.setCancelable(false);
        basicSkipDialog.setMessage(
                "跳过此步骤，您将只能使用部分基础学习的免费功能，如想使用人机对话、精品作业、智能和微课学习等高级功能，" +
                        "可以在后续过程中升级套餐或绑定序列号，确定跳过此步骤吗?"
        );
        basicSkipDialog.setPaddingLeft(25);
        basicSkipDialog.setPaddingRight(25);
        basicSkipDialog.setMessageHeight(159);
        basicSkipDialog.setFirstText("仍要跳过");
        basicSkipDialog.setSecondText("我再想想");
        basicSkipDialog.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
                showPhoneVerifyStep();
            }
        });
        basicSkipDialog.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                // The second button only dismisses, so the user stays on the serial step.
                basicSkipDialog.dismiss();
            }
        });
        basicSkipDialog.build();
        basicSkipDialog.show();
    }

    /** 点击跳过序列号 */
    private void showSkipSerialPrompt() {
        skipSerialDialog = new MessageDialogBuilder(this);
        skipSerialDialog.setCancelable(false);
        skipSerialDialog.setMessage(
                "跳过此步骤，您将无法享受微课学习、精品作业、智能专项、人机考场等功能，确认跳过此步骤吗？"
        );
        skipSerialDialog.setMessageHeight(159);
        skipSerialDialog.setPaddingLeft(25);
        skipSerialDialog.setPaddingRight(25);
        skipSerialDialog.setFirstText("仍要跳过");
        skipSerialDialog.setSecondText("我再想想");
        skipSerialDialog.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
                showBindWechatStep();
            }
        });
        skipSerialDialog.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                skipSerialDialog.dismiss();
            }
        });
        skipSerialDialog.build();
        skipSerialDialog.show();
    }

    /** 手机号已注册账号时的提示 */
    private void showRegisteredPrompt(String msg) {
        SpannableString spannableMsg = new SpannableString(msg);
        int phoneStartIndex = msg.indexOf("：") + 1;
        int phoneEndIndex = msg.indexOf("，");
        String registeredPhone = msg.substring(phoneStartIndex, phoneEndIndex);

        // Three spans at 16sp: the first 9 characters in dark grey, the phone in blue, then the
        // rest of the message in dark grey.
        spannableMsg.setSpan(
                new ForegroundColorSpan(Color.parseColor("#333333")),
                0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        spannableMsg.setSpan(
                new AbsoluteSizeSpan(SizeUtils.spToPx(this, 16.0F)),
                0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        spannableMsg.setSpan(
                new ForegroundColorSpan(Color.parseColor("#2AA7F8")),
                9, 9 + registeredPhone.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        spannableMsg.setSpan(
                new AbsoluteSizeSpan(SizeUtils.spToPx(this, 16.0F)),
                9, 9 + registeredPhone.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        spannableMsg.setSpan(
                new ForegroundColorSpan(Color.parseColor("#333333")),
                9 + registeredPhone.length(), msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        spannableMsg.setSpan(
                new AbsoluteSizeSpan(SizeUtils.spToPx(this, 16.0F)),
                9 + registeredPhone.length(), msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );

        retryDialog = new MessageDialogBuilder(this);
        retryDialog.setCancelable(false);
        retryDialog.setMessageHeight(138);
        retryDialog.setLineSpacing(1.2F);
        // The side padding here is converted from 10dp to pixels, while the other dialogs pass 25
        // directly.
        retryDialog.setPaddingLeft(DensityUtils.dpToPx(this, 10.0F));
        retryDialog.setPaddingRight(DensityUtils.dpToPx(this, 10.0F));
        retryDialog.setMessage(spannableMsg);
        retryDialog.setFirstText("重新验证");
        retryDialog.setSecondText("手机号登录");
        retryDialog.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
                retryDialog.dismiss();
            }
        });
        retryDialog.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                // Opens the dynamic phone login screen. The dialog is not dismissed first.
                LoginDynamicActivity.start(PhoneRegisterActivity.this);
            }
        });
        retryDialog.build();
        retryDialog.show();
    }

    /** 点击跳过微信 */
    private void showSkipBindPrompt() {
        skipBindDialog = new MessageDialogBuilder(this);
        skipBindDialog.setCancelable(false);
        skipBindDialog.setMessage(
                "只有绑定微信，家长才可以接收作业通知、了解孩子作业和单元学情，孩子才可以进行微课学习，确认跳过此步骤吗？"
        );
        skipBindDialog.setMessageHeight(159);
        skipBindDialog.setPaddingLeft(25);
        skipBindDialog.setPaddingRight(25);
        skipBindDialog.setFirstText("仍要跳过");
        skipBindDialog.setSecondText("我再想想");
        skipBindDialog.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
                showBindQrDialog(username, userRealName, bindQrcode, 1);
            }
        });
        skipBindDialog.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                skipBindDialog.dismiss();
            }
        });
        skipBindDialog.build();
        skipBindDialog.show();
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    /** 序列号已注册账户时的提示 */
    private void showSerialRegisteredPrompt() {
        MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage("该序列号已注册账户，请使用对应的账户登录，如果忘记账户可以联系客服找回");
        dialogBuilder.setPaddingLeft(25);
        dialogBuilder.setPaddingRight(25);
        dialogBuilder.setButtonOrientation(LinearLayout.VERTICAL);
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so each button fills the width.
        dialogBuilder.setButtonWidth(-1);
        dialogBuilder.setFirstText("重新验证");
        dialogBuilder.setFirstColor("#808080");
        dialogBuilder.setSecondText("登录");
        dialogBuilder.setSecondColor("#0fa2ff");
        dialogBuilder.setThirdText("忘记账户");
        dialogBuilder.setThirdColor("#0fa2ff");
        dialogBuilder.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
                registeredDialog.dismiss();
            }
        });
        dialogBuilder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                LoginActivity.logout(PhoneRegisterActivity.this, false);
            }
        });
        dialogBuilder.setThirdListener(new ActionCallback() {
            @Override
            public void onAction() {
                if (!MyApplication.getInstance().isArchimedesDevice()) {
                    LoginGuard.ensureLoggedIn(PhoneRegisterActivity.this);
                }
            }
        });
        dialogBuilder.build();
        // Stored in the field before show, because the first listener dismisses through
        // registeredDialog rather than the local builder.
        registeredDialog = dialogBuilder;
        registeredDialog.show();
    }

    /** 地区选定后获取该地区的适用版本，只有一个版本时自动选中 */
    public void onEventMainThread(SelectVersionEvent event) {
        districtManager.fetchDistrictVersions(
                event.provinceId, event.cityId, event.zoneId,
                new DistrictVersionHttp.DistrictCallback() {
                    @Override
                    public void onSuccess(DistrictVersionsBean response) {
                        // A null response, a null list, or zero or several versions leave the
                        // version for the user to pick.
                        if (response == null || response.getVersionAlias() == null ||
                                response.getVersionAlias().size() != 1) {
                            return;
                        }
                        // Ids arrive as strings and are parsed. The fields and the picker are both
                        // updated, because submitRegistration reads the ids back from the picker,
                        // not from these fields.
                        bookVersionId = Integer.parseInt(response.getVersionAlias().get(0).getBook_version_id());
                        versionAliasId = Integer.parseInt(response.getVersionAlias().get(0).getId());
                        // Writing the alias into versionText fires its watcher, which sets
                        // versionFilled and recolors the submit button.
                        versionText.setText(response.getVersionAlias().get(0).getAlias());
                        versionText.setTextColor(Color.parseColor("#333333"));
                        versionPicker.setSelectedBookVersionIdx(bookVersionId);
                        versionPicker.setSelectedVersionId(versionAliasId);
                        selectedBookVersionId = bookVersionId;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toast.makeText(PhoneRegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 在绑定序列号和升级学习资源之间切换
     */
    private void toggleBindSerialLayout() {
        if ("绑定序列号".equals(bindSerialToggle.getText().toString())) {
            titleText.setText("绑定序列号");
            bindSerialToggle.setText("升级学习资源");
            serialLayoutA.setVisibility(View.VISIBLE);
            serialLayoutB.setVisibility(View.GONE);
            bindSerialSubmit.setVisibility(View.VISIBLE);
            upgradeShareButton.setVisibility(View.GONE);
        } else if ("升级学习资源".equals(bindSerialToggle.getText().toString())) {
            titleText.setText("升级学习资源");
            bindSerialToggle.setText("绑定序列号");
            serialLayoutA.setVisibility(View.GONE);
            serialLayoutB.setVisibility(View.VISIBLE);
            bindSerialSubmit.setVisibility(View.GONE);
            upgradeShareButton.setVisibility(View.VISIBLE);
        }
    }

    /** 注册成功后询问是否绑定手机号登录的弹窗 */
    private void showBindSuccessPopup(RegisterSuccessInfoBean response, int bindType, String userId) {
        View popupContent = getLayoutInflater().inflate(R.layout.layout_popupwindow_mobile_bind_tip, null);
        RelativeLayout content = (RelativeLayout) popupContent.findViewById(R.id.rlAlertContent);
        TextView confirmBtn = (TextView) popupContent.findViewById(R.id.tvEnsureBind);
        TextView skipBtn = (TextView) popupContent.findViewById(R.id.tvEnsureNoBind);
        PopupWindow popup = new PopupWindow(popupContent, -1, -1, true);
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        confirmBtn.setOnClickListener(new BindConfirmListener(this, userId, response, bindType, popup));

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no user in the response, the skip button only closes the popup and the
                // screen stays where it was.
                if (response.getUser() != null) {
                    if (bindType == 1) {
                        showStepPanel("1");
                        showBindWechatStep();
                        Toast.makeText(PhoneRegisterActivity.this,
                                "已自动绑定您的序列号并跳过第4步", Toast.LENGTH_LONG).show();
                    } else {
                        showVerifyPrompt();
                    }
                }
                popup.dismiss();
            }
        });
    }

    /** 在绑定序列号步骤分享后回到页面时进入绑定微信 */
    private void resumeStep() {
        if (qrShown && "4".equals(stepState)) {
            showBindWechatStep();
        }
        if (qrShown && "5".equals(stepState)) {
            // 步骤5的处理（当前为空）
        }
    }

    /**
     * Fills the $user_id and $type markers in the WeChat authorize template. userId is "0" until
     * registration sets it, so user "1234" gives user_id=1234 and
     * state=weixinbase_app_bound_family.
     */
    private String buildWechatBindUrl() {
        String baseUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?" +
                "appid=YOUR_WECHAT_APP_ID&" +
                "redirect_uri=http%3A%2F%2Fwww.langschool.example%2Flogin%2Fby%2Fboundaccount.html?" +
                "user_id=$user_id&" +
                "response_type=code&" +
                "scope=snsapi_base&" +
                "state=$type" +
                "#wechat_redirect";
        String userIdParam = userId;
        return baseUrl.replace("$user_id", userIdParam)
                .replace("$type", "weixinbase_app_bound_family");
    }

    /** 获取加入班级的二维码信息 */
    private void loadUserClassQrcode() {
        accountApi.fetchUserClassApplyQrcode(new StuHttpManager.ClassApplyQrcodeCallback() {
            @Override
            public void onSuccess(UserClassApplyQrcodeBean response) {
                bindQrcode = response;
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(PhoneRegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 显示班级二维码弹窗，关闭后结束页面 */
    private void showBindQrDialog(String username, String realName, UserClassApplyQrcodeBean qrcode, int phoneOrWechat) {
        GroupQrDialog groupQrDialog = new GroupQrDialog(this, R.style.group_params_dialog);
        groupQrDialog.showGroupInfo(username, realName, groupQrDialog, qrcode, phoneOrWechat);
        groupQrDialog.setListener(new GroupQrDialog.QrClickListener() {
            @Override
            public void onTap() {
                groupQrDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Sets only the background, while startSmsCountdown handles enabling. The button is grey
     * without a phone or while a countdown runs, and colored otherwise.
     */
    private void updateSmsButton() {
        if (phoneValid) {
            if (codeCounting) {
                sendCodeButton.setBackgroundResource(R.drawable.bg_sms_check_button_disable);
            } else {
                sendCodeButton.setBackgroundResource(R.drawable.bg_sms_check_button_enable);
            }
        } else {
            sendCodeButton.setBackgroundResource(R.drawable.bg_sms_check_button_disable);
        }
    }

    /** 校验用户名并更新提示 */
    private void updateUsernameHint(String s) {
        if (TextUtils.isEmpty(s)) {
            usernameValid = false;
            usernameHint.setText(usernameErrorMsg);
            usernameHint.setTextColor(Color.parseColor(errorColor));
        } else if (s.length() < 2 || s.length() > 20) {
            usernameValid = false;
            usernameHint.setText(usernameErrorMsg);
            usernameHint.setTextColor(Color.parseColor(errorColor));
        } else if (!isValidUsername(s)) {
            usernameValid = false;
            usernameHint.setText(usernameErrorMsg);
            usernameHint.setTextColor(Color.parseColor(errorColor));
        } else {
            usernameValid = true;
            usernameHint.setText(usernameHintMsg);
            usernameHint.setTextColor(Color.parseColor(hintColor));
        }
    }

    /**
     * Sets submitEnabled back once both the phone and the code are non-empty, which undoes the
     * clearing done by a failed verifyPhoneCode.
     */
    private void updateSubmitButtonState() {
        if (phoneValid && codeFilled) {
            submitEnabled = true;
            submitPhoneButton.setBackgroundResource(R.drawable.bg_sms_check_button_enable);
        } else {
            submitEnabled = false;
            submitPhoneButton.setBackgroundResource(R.drawable.bg_sms_check_button_disable);
        }
    }

    /**
     * Color only. bindSerialNumber checks the same two flags itself before sending.
     */
    private void updateBindSerialButton() {
        if (serialVerified && versionSelected) {
            bindSerialSubmit.setBackgroundResource(R.drawable.bg_sms_check_button_enable);
        } else {
            bindSerialSubmit.setBackgroundResource(R.drawable.bg_sms_check_button_disable);
        }
    }

}
