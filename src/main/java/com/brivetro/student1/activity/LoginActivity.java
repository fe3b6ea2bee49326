/*
 * Drives the login screen: it collects an account and password, checks free storage and privacy
 * consent, runs an app-update check, and only then hands the credentials to LoginUtils, whose
 * callbacks lead to MainActivity, a profile-completion screen or error dialogs. Most buttons
 * follow one path: onClick records the view in clickedView, checkStorage shows the progress dialog
 * and starts checkUpdate, and the no-update callback replays the view through handleViewClick. A
 * Handler built on this activity carries numeric messages that dismiss the progress dialog, show
 * toasts and re-enable the login button, so callbacks from other threads can reach the UI. On
 * first window focus, a stored user id above 1 triggers an automatic login click.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.utils.ActivityStack;
import com.brivetro.student1.utils.AppUpdateManager;
import com.brivetro.student1.utils.DataSyncHelper;
import com.brivetro.student1.utils.DatabaseChecker;
import com.brivetro.student1.utils.DatabaseManager;
import com.brivetro.student1.utils.KeyboardUtils;
import com.brivetro.student1.utils.LoginUtils;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.PhoneBindingHelper;
import com.brivetro.student1.utils.ServerConfig;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.WechatQrDialog;
import com.brivetro.student1.utils.ShareHelper;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.ConfirmPopupButtonCallback;
import com.brivetro.student1.view.AuthDialog;
import com.brivetro.student1.view.CircleImageView;
import com.brivetro.student1.view.ConfirmPopupBuilder;
import com.brivetro.student1.view.DialogBuilder;
import com.brivetro.student1.view.DialogClickListener;
import com.brivetro.student1.view.LoginFailDialog;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.UpdateDialog;

import app.data.dao.AvatarDao;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener, Handler.Callback and TextWatcher; the TextWatcher methods keep
 * the login button enabled only while both fields hold text.
 */
public class LoginActivity extends ActivityManager implements View.OnClickListener, Handler.Callback, TextWatcher {
    private static final String TAG = LoginActivity.class.getName();
    private TextView dynamicLoginButton;
    private EditText usernameInput;
    private EditText passwordInput;
    private TextView loginButton;
    private TextView resetPasswordLink;
    private TextView retrieveAccountLink;
    private TextView registerLink;
    private SharedPrefsHelper preferences;
    /**
     * Account last read for login, taken from the username field, from the debug user id, or from
     * the stored uid in initData.
     */
    private String account;
    private DialogBuilder bindDialog;
    private CircleImageView avatarView;
    /**
     * Password paired with account; it is the literal "id" in debug mode.
     */
    private String credential;
    /**
     * Guards onWindowFocusChanged so the auto-login check runs only on the first focus gain.
     */
    private boolean firstWindowFocus = true;
    private EditText searchInput;
    private ImageView searchIcon;
    private RelativeLayout searchLayout;
    private DataSyncHelper  loginHelper;
    private LoginUtils loginUtils;
    private AppUpdateManager versionUtil;
    private String disabledToast;
    private Handler handler;
    private ProgressDialog progressDialog;
    private TextView versionText;
    private TextView shareButton;
    private MessageDialogBuilder shareDialog;
    private MyApplication application;
    private UpdateDialog downloadDialog;
    private TextView privacyText;
    private SharedPrefsHelper privacyPrefs;
    /**
     * Mirrors the privacy checkbox through its change listener; read before login to decide
     * whether the agreement popup must be shown first.
     */
    private boolean privacyAgreed = false;
    /**
     * When false, onClick only shows disabledToast and ignores the click.
     */
    private boolean inputReady = true;
    private boolean passwordVisible = false;
    private  CheckBox privacyCheckBox;
    private  ImageView passwordToggleIcon;
    /**
     * Last view passed to onClick; the update-check callbacks and the update dialog's later button
     * replay it through handleViewClick once the check finishes.
     */
    private View clickedView;
    private Disposable timerSubscription;
    /**
     * Extra forwarded to MainActivity by goToMain; set only from onNewIntent and cleared after
     * use.
     */
    private String viewChain;
    /**
     * Account and password saved by startLogin after prefix stripping and test-parameter
     * resolution; handleViewClick reads them when the login button is replayed.
     */
    private String loginName;
    private String loginPassword;
    /**
     * Gates the random search-word timer in onResume.
     */
    private boolean timerEnabled=false;
    /**
     * Set by stripAndroidPrefix when the account began with "android:"; onSkipToPerfectInfo then
     * calls initEyeProtection instead of opening the profile screen.
     */
    private boolean androidPrefixStripped = false;
    private ConfirmPopupBuilder agreementDialog;

    /**
     * Prepares a password login: it strips an "android:" prefix, lets ServerConfig parse the
     * account as test parameters, and stops on the "-1" sentinel from resolveTestLogin. No request
     * is sent here; the saved name and password are used by handleViewClick after checkStorage has
     * run the update check.
     */
    private void startLogin(String accountNum,String password){
        accountNum = stripAndroidPrefix(accountNum);
        // Only the parsed copy is trimmed; with no parameters, the untrimmed account passes on as
        // loginName.
        Map<String, String> map = ServerConfig.parseParams(accountNum.trim());
        accountNum = resolveTestLogin(accountNum,map);
        if("-1".equals(accountNum))return;
        loginName = accountNum;
        loginPassword = password;
        checkStorage();
    }

    /**
     * Runs at startup. It shows the progress dialog and checks for updates without opening the
     * update dialog, so the register link visibility gets set and the dialog closes when the check
     * answers.
     */
    private void startSync(){
        // Calls show() only when the dialog is not already visible; it is closed later by message
        // 43532 or by an explicit dismiss.
        if ((progressDialog != null && !progressDialog.isShowing())) {
            progressDialog.show();
        }
        checkUpdateQuietly();
    }

    /**
     * Despite its name, this checks no storage: it shows the progress dialog and starts
     * checkUpdate, whose callbacks then continue the action stored in clickedView.
     */
    private void checkStorage(){
        if ((progressDialog != null && !progressDialog.isShowing())) {
            progressDialog.show();
        }
        checkUpdate();
    }

    /**
     * Asks AppUpdateManager whether a newer build exists. With no update, the pending clickedView
     * is replayed; optional and forced updates open downloadDialog with the forced flag false or
     * true; errors close the loading dialog and toast the message. cityAgent "0" hides the
     * register link and its tip, and any other value shows them.
     */
    private void checkUpdate(){
        versionUtil.checkUpdate(this, new AppUpdateManager.UpdateListener() {
            @Override
            public void onNoUpdate(String tc_date, String cityAgent) {
                // For the login button the progress dialog stays up, because doLogin keeps it as
                // the login spinner; other views close it via message 43532 before being replayed.
                if(clickedView!=null) {
                    if(clickedView.getId()!=R.id.tv_login_btn)
                        handler.sendEmptyMessage(43532);
                    handleViewClick(clickedView);
                }else
                    handler.sendEmptyMessage(43532);
                if (cityAgent.equals("0")) {
                    registerLink.setVisibility(View.GONE);
                    tipView.setVisibility(View.GONE);

                }else {
                    registerLink.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onOptionalUpdate(String downloadUrl, String releaseNote, String versionCode, String cityAgent) {
                // The pending click is not replayed here; it resumes only if the user picks later
                // in downloadDialog, whose listener calls handleViewClick.
                handler.sendEmptyMessage(43532);
                if (cityAgent.equals("0")) {
                    registerLink.setVisibility(View.GONE);
                    tipView.setVisibility(View.GONE);

                }else {
                    registerLink.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.VISIBLE);
                }
                downloadDialog.buildUpdateView(false,downloadUrl,releaseNote,versionCode,downloadDialog);
            }

            @Override
            public void onForceUpdate(String downloadUrl, String releaseNote, String versionCode, String cityAgent) {
                // Same as the optional case, except buildUpdateView receives true as its first
                // argument.
                handler.sendEmptyMessage(43532);
                if (cityAgent.equals("0")) {
                    registerLink.setVisibility(View.GONE);
                    tipView.setVisibility(View.GONE);

                }else {
                    registerLink.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.VISIBLE);
                }
                downloadDialog.buildUpdateView(true,downloadUrl,releaseNote,versionCode,downloadDialog);
            }

            @Override
            public void onError(String message) {
                // showToast posts message 43526, so the toast appears on the handler's thread
                // whichever thread delivers this callback.
                handler.sendEmptyMessage(43532);
                showToast(message);
            }
        });
    }

    // 同 checkUpdate，但有新版本时不弹出更新对话框
    private void checkUpdateQuietly(){
        // Only onNoUpdate replays clickedView; at startup it is still null, so that branch just
        // closes the loading dialog.
        versionUtil.checkUpdate(this, new AppUpdateManager.UpdateListener() {
            @Override
            public void onNoUpdate(String tc_date, String cityAgent) {
                if(clickedView!=null) {
                    if(clickedView.getId()!=R.id.tv_login_btn)
                        handler.sendEmptyMessage(43532);
                    handleViewClick(clickedView);
                }else
                    handler.sendEmptyMessage(43532);
                if (cityAgent.equals("0")) {
                    registerLink.setVisibility(View.GONE);
                    tipView.setVisibility(View.GONE);

                }else {
                    registerLink.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onOptionalUpdate(String downloadUrl, String releaseNote, String versionCode, String cityAgent) {
                handler.sendEmptyMessage(43532);
                if (cityAgent.equals("0")) {
                    registerLink.setVisibility(View.GONE);
                    tipView.setVisibility(View.GONE);

                }else {
                    registerLink.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onForceUpdate(String downloadUrl, String releaseNote, String versionCode, String cityAgent) {
                handler.sendEmptyMessage(43532);
                if (cityAgent.equals("0")) {
                    registerLink.setVisibility(View.GONE);
                    tipView.setVisibility(View.GONE);

                }else {
                    registerLink.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String message) {
                handler.sendEmptyMessage(43532);
                showToast(message);
            }
        });
    }
    /**
     * Returns false and toasts when StorageUtils.checkSpace reports the sentinel "TOO_SMART" for
     * the requested byte count; any other returned string counts as enough space.
     */
    private boolean hasEnoughStorage(long storage){
        String canDownload = StorageUtils.checkSpace(storage);
        if(canDownload.equals("TOO_SMART")) {
            Toast.makeText(this, "存储空间不足", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Flips passwordVisible and swaps both the eye icon and the transformation:
     * HideReturnsTransformationMethod shows plain text, while PasswordTransformationMethod masks
     * it.
     */
    private void togglePasswordVisibility(){
        if(!passwordVisible) {
            passwordVisible =true;
            passwordToggleIcon.setImageResource(R.drawable.ic_visible);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordVisible =false;
            passwordToggleIcon.setImageResource(R.drawable.ic_invisible);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
    /**
     * Performs a view's action once the update check has cleared it; a null view does nothing.
     * Login, register and dynamic login first require DatabaseChecker.checkDatabase to pass, and
     * on failure they only close the progress dialog. The checker is created lazily on first use.
     */
    private void handleViewClick(View view){
        if(view!=null) {
            if(checker==null)checker = new DatabaseChecker(LoginActivity.this);
            switch (view.getId()) {
                case R.id.iv_search_icon:
                case R.id.rl_search_layout:
                    // Stops the random-word timer before handing the current search text to
                    // SearchWordActivity.
                    cancelRandomWordTimer();
                    SearchWordActivity.start(this, searchInput.getText().toString());
                    break;
                case R.id.tv_login_btn:
                    boolean dbLoginOk = checker.checkDatabase();
                    if (dbLoginOk) {
                        // Uses the loginName and loginPassword saved by startLogin, not the
                        // current field contents, so edits made during the update check are
                        // ignored.
                        doLogin(loginName, loginPassword.trim());
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    break;
                case R.id.tv_register_link:
                    boolean dbRegisterOk = checker.checkDatabase();
                    if (dbRegisterOk) {
                        Intent intent = new Intent(this, PhoneRegisterActivity.class);
                        startActivity(intent);
                    }else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    break;
                case R.id.tv_reset_pwd_link:
                    ResetPasswordActivity.launch(this);
                    break;
                case R.id.tv_dynamic_login:
                    boolean dbDynamicOk = checker.checkDatabase();
                    if (dbDynamicOk) {
                        LoginDynamicActivity.start(this);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    break;
                case R.id.tv_user_retrieve_link:
                    this.startActivity(new Intent(this, RetrieveAccountActivity.class));
                    break;
                // Opens the QR dialog when WeChat is installed. Otherwise a one-button message
                // dialog is kept in shareDialog so its own button can dismiss it.
                case R.id.tv_share_button:
                    ShareHelper shareHelper = new ShareHelper(LoginActivity.this);
                    //判断是否安装微信
                    if (shareHelper.isWechatInstalled()) {
                        new WechatQrDialog(LoginActivity.this).showQrDialog();
                    }else {
                        //显示提示信息
                        MessageDialogBuilder tip = new MessageDialogBuilder(LoginActivity.this);
                        tip.setMessage("您还未安装微信，请安装微信后再进行分享");
                        tip.setSecondText("确认");
                        tip.setSecondListener(new ActionCallback() {
                            @Override
                            public void onAction() {
                                shareDialog.dismiss();
                            }
                        });
                        tip.build();
                        shareDialog = tip;
                        shareDialog.show();
                    }
                    break;
            }
        }
    }

    /**
     * Sends the password login through LoginUtils, whose listener from startLoginFlow handles the
     * outcome. The button is disabled, and message 43530 re-enables it after 1000 ms, blocking a
     * second tap for one second whatever the result.
     */
    private void doLogin(String account,String password){
        if ((progressDialog != null && !progressDialog.isShowing())) {
            progressDialog.show();
        }
        loginUtils.passwordLogin(account, password.trim(), MyApplication.getInstance().isDebugMode());
        loginButton.setEnabled(false);
        handler.sendEmptyMessageDelayed(43530, 1000);
    }

    /**
     * Builds the spinner shown during update checks and login. Back and outside touches cannot
     * cancel it, so only code dismisses it. It assigns the field as well as returning it, and
     * onCreate assigns the same instance again.
     */
    private ProgressDialog createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("正在登录");
        progressDialog.setMessage("正在同步数据,请稍候");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        return progressDialog;
    }
    /**
     * Makes two ranges of the consent sentence clickable and blue, then saves the checkbox's
     * current state under "is_privacy_agreement". Both links open PrivacyAgreementActivity, with
     * type 1 for the first and 3 for the second.
     */
    private void initPrivacyAgreement() {
        String privacyStr = "本人同意《软件许可及服务协议》和《隐私权政策》";
        // Offsets 4 to 15 (end exclusive) cover the first bracketed title 《软件许可及服务协议》, brackets
        // included; 16 to 23 cover 《隐私权政策》, and the character at 15 is the joining 和.
        SpannableString ss = new SpannableString(privacyStr);
        // 设置事件
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 设置跳转
                Intent intent = new Intent(LoginActivity.this, PrivacyAgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 4, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置颜色
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0FA2FF")), 4, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置事件
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 设置跳转
                Intent intent = new Intent(LoginActivity.this, PrivacyAgreementActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 16, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置颜色
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0FA2FF")), 16, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for ClickableSpan.onClick to receive taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(ss);
        privacyAgreed = privacyCheckBox.isChecked();
        // privacyPrefs is created here, so the checkbox listener registered earlier in
        // bindListeners relies on no check change happening before initData runs.
        privacyPrefs = new SharedPrefsHelper(this);
        privacyPrefs.putBoolean2("is_privacy_agreement",privacyAgreed);
    }
    /**
     * Removes "android:" when the text starts with it and records this in androidPrefixStripped,
     * which is reset on every call. replace drops every occurrence, not just the leading one:
     * "android:ab android:c" becomes "ab c", while "x android:ab" is returned unchanged because
     * indexOf is not 0.
     */
    private String stripAndroidPrefix(String text){
        androidPrefixStripped = false;
        if (text.contains("android:") && text.indexOf("android:") == 0) {
            androidPrefixStripped = true;
            text = text.replace("android:", "");
        }
        return text;
    }

    /**
     * Wires the update dialog. Later closes it and replays clickedView, download starts
     * checkAndDownload, and cancel closes it and the loading dialog. Any dismissal cancels a
     * running download in AppUpdateManager.
     */
    private void initDownloadDialog() {
        downloadDialog = new UpdateDialog(this,R.style.UpdateDialog);
        downloadDialog.setLaterListener(new UpdateDialog.UpdateLaterListener() {
            @Override
            public void onLater() {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                handleViewClick(clickedView);
            }
        });
        downloadDialog.setDownloadListener(new UpdateDialog.UpdateDownloadListener() {
            @Override
            public void onDownload(String url) {
                checkAndDownload(url);
            }
        });
        downloadDialog.setCancelListener(new UpdateDialog.UpdateCancelListener() {
            @Override
            public void onCancel() {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                handler.sendEmptyMessage(43532);
            }
        });
        // Because this runs on every dismissal, the dismiss calls in downloadPackage's finished
        // and error callbacks also reach cancelDownload.
        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (versionUtil != null) {
                    versionUtil.cancelDownload();
                }
            }
        });

    }
    /**
     * Reserves 300 * 1024 * 1024 = 314,572,800 bytes, an int product that stays below
     * Integer.MAX_VALUE before widening. StorageUtils returns either a download directory or the
     * sentinel "TOO_SMART". Without Wi-Fi, only a warning toast appears and the download still
     * starts.
     */
    private void checkAndDownload(String downloadUrl){
        long reservedSize = 300 * 1024 * 1024L;
        String download = StorageUtils.getDownloadDir(reservedSize);
        if (!"TOO_SMART".equals(download)) {
            if(!NetworkUtils.isWifiConnected(this))
                showToast("当前非wifi网络，请注意流量损耗");
            downloadPackage(downloadUrl, download);
        } else {
            showToast("内存不足");
        }
    }
    /**
     * Starts the package download into the chosen directory. On completion the dialog closes and
     * AppUpdateManager installs the file; on error the dialog just closes.
     */
    private void downloadPackage(String downloadUrl, String download) {
        versionUtil.downloadTool(2, downloadUrl, download, new AppUpdateManager.DownloadListener() {
            @Override
            public void onDownloaded(File file) {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                versionUtil.installApk(LoginActivity.this, file);
            }

            @Override
            public void onProgress(long fileTotalSize, long fileSize, boolean isDownloading) {
                Log.i(TAG, "onProgress: 111111111111111::"+downloadDialog.isShowing());
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    Log.i(TAG, "onProgress: 111111111111111");
                    // Sizes are whole megabytes by integer division: 52,428,800 of 104,857,600
                    // bytes gives downSize 50, totalM 100 and percent 50. A file under 1 MB gives
                    // totalM 0, so percent stays 0 instead of dividing by zero.
                    int totalM = (int) (fileTotalSize / 1024 / 1024);
                    downloadDialog.setTotalSize(totalM);
                    int downSize = (int) (fileSize / 1024 / 1024);
                    downloadDialog.setDownloadedSize(downSize);
                    int percent = totalM > 0 ? (downSize * 100) / totalM : 0;
                    Log.i(TAG, "onProgress: 00000000:::::"+percent);
                    downloadDialog.setProgress(percent);
                }
            }

            @Override
            public void onError(String error) {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
            }
        });
    }
    /**
     * Registers the activity itself as click listener for each button and as TextWatcher for both
     * fields, then adds per-field watchers and the checkbox listener. Must run after initView,
     * since every view field is dereferenced here.
     */
    private void bindListeners(){
        loginButton.setOnClickListener(this);
        usernameInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
        resetPasswordLink.setOnClickListener(this);
        retrieveAccountLink.setOnClickListener(this);
        dynamicLoginButton.setOnClickListener(this);
        registerLink.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        versionText.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        passwordToggleIcon.setOnClickListener(this);

        // Opens the search screen on ACTION_DOWN; returning false lets the EditText still handle
        // the touch normally.
        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 获取到当前触摸事件中的动作类型
                int actionType = event.getAction();
                switch(actionType) {
                    case MotionEvent.ACTION_DOWN:
                        SearchWordActivity.start(LoginActivity.this, searchInput.getText().toString());
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchInput.requestFocus();
                } else {
                    searchInput.clearFocus();
                }
            }
        });
        // Runs on every username change, including the setText calls in initData and onNewIntent.
        // It clears the password, so callers must set the username before the password, as both of
        // those do.
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if(passwordInput!=null){
                    passwordInput.setText("");
                }
                account = normalizeAccount(usernameInput.getText().toString());
                // AvatarDao returns 0 when the account has no saved portrait, which falls back to
                // the default head image.
                int srcId = AvatarDao.loadIntSetting(LoginActivity.this, account);
                if (srcId != 0) {
                    avatarView.setImageResource(AvatarDao.getPortraitResId(LoginActivity.this, srcId));
                } else {
                    avatarView.setImageResource(R.mipmap.head_portrait2);
                }
            }
        });
        passwordInput.addTextChangedListener((new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The visibility toggle appears only while the password field holds text.
                if(!TextUtils.isEmpty(s.toString())){
                    passwordToggleIcon.setVisibility(View.VISIBLE);
                }else{
                    passwordToggleIcon.setVisibility(View.GONE);
                }
            }
        }));
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    privacyAgreed = true;
                }else{
                    privacyAgreed = false;
                }
                // Persists the choice at once through the helper created in initPrivacyAgreement.
                privacyPrefs.putBoolean2("is_privacy_agreement",privacyAgreed);
            }
        });
    }
    /**
     * When ServerConfig parsed test parameters, this switches the server environment to them and
     * takes the account from key "u", trimmed; a missing or empty "u" returns the sentinel "-1"
     * that startLogin stops on. With no parameters, the default environment is restored and the
     * account is returned unchanged. For example, a map holding u = " abc " yields "abc".
     */
    private String resolveTestLogin(String accountNum, Map<String, String> map) {
        if (map != null) {
            Toast.makeText(this, "进入本地测试", Toast.LENGTH_SHORT).show();
            ServerConfig.applyEnvironment(map);
            accountNum = map.get("u");
            if (TextUtils.isEmpty(accountNum)) {
                Toast.makeText(this, "本地测试，无用户名，不可登录", Toast.LENGTH_SHORT).show();
                return "-1";
            } else {
                accountNum = accountNum.trim();
            }
        } else {
            ServerConfig.resetDefaults();
        }
        return accountNum;
    }
    /**
     * Enables the login button only when both account and password are non-empty, and returns the
     * same verdict; TextUtils.isEmpty treats null as empty.
     */
    private boolean updateLoginButton(String accountNum,String password){
        if(TextUtils.isEmpty(accountNum)){
            loginButton.setEnabled(false);
            return false;
        }
        if(TextUtils.isEmpty(password)){
            loginButton.setEnabled(false);
            return false;
        }
        loginButton.setEnabled(true);
        return true;
    }
    /**
     * Wraps the text in message 43526 under key "toast_info", so handleMessage shows it on the
     * handler's thread and background callbacks can request toasts.
     */
    private void showToast(String info) {
        Message msg = new Message();
        msg.what = 43526;
        Bundle bundle = new Bundle();
        bundle.putString("toast_info", info);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Returns the app to a fresh login. It optionally clears the SharedPrefsHelper store, resets
     * application state and the test and URL flags, finishes every activity on ActivityStack, then
     * starts a new LoginActivity from the given context.
     */
    public static void logout(Context context, boolean clearPreferences) {
        if (clearPreferences) {
            SharedPrefsHelper prefsHelper = new SharedPrefsHelper(context);
            prefsHelper.clear();
        }

        MyApplication.getInstance().reset();
        MyApplication.isTestEnv = false;
        UrlString.cleanFlag();
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
    /**
     * Attaches the result listener to the current LoginUtils; onClick calls this right after
     * creating a new LoginUtils, so every click replaces both.
     */
    private void startLoginFlow(){
        loginUtils.setLoginListener(new LoginUtils.LoginListener(){
            @Override
            public void onSkipToPerfectInfo(String mac_id) {
                Log.i(TAG, "登录操作完成--onPerfectInfo");
                // Accounts typed with the "android:" prefix skip the profile-completion screen and
                // go straight to initEyeProtection, keeping the progress dialog up.
                if (androidPrefixStripped){
                    loginUtils.initEyeProtection();
                }else{
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    PerfectUserInfoActivity.start(LoginActivity.this, mac_id);
                }
            }
            @Override
            public void onLoginRejected() {
                Log.i(TAG, "登录操作完成--onNeedAuthorize");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AuthDialog authDialog = new AuthDialog(LoginActivity.this);
                authDialog.showNotice();
            }
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "登录操作完成--onError");
                // The dismiss message is posted from the UI thread through runOnUiThread; the
                // failure handling below runs on whichever thread delivered the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(43532);
                    }
                });
                // Codes -1, -3 and -9 get the failure dialog, with reset password as choice 1 and
                // dynamic login as choice 2; every other code only toasts the message.
                if (code == -1 || code == -3||code == -9) {
                    LoginFailDialog failDialog = new LoginFailDialog(LoginActivity.this);
                    // substring(8) drops exactly the eight characters of "android:", so
                    // "android:abc" is shown as "abc".
                    if (loginName.contains("android:") && loginName.indexOf("android:") == 0){
                        loginName = loginName.substring(8);
                    }
                    failDialog.showLoginError(loginName);
                    failDialog.setChoiceListener(new LoginFailDialog.ChoiceListener() {
                        @Override
                        public void onChoice(int choice) {
                            if(choice==1) {
                                ResetPasswordActivity.launch(LoginActivity.this);
                            }else if(choice==2) {
                                LoginDynamicActivity.start(LoginActivity.this);
                            }
                            failDialog.dismiss();
                        }
                    });
                }else{
                    showToast(message);
                }
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "登录操作完成--onSuccess");
                // An empty channel or "0" goes straight to MainActivity. Any other channel first
                // asks whether to make the phone number the account. Both dialog buttons end in
                // goToMain, the confirm path only after the binding call reports success or error.
                PhoneBindingHelper phoneHelper = new PhoneBindingHelper(LoginActivity.this);
                String appChannel = MyApplication.getInstance().getAppChannel();
                if (!TextUtils.isEmpty(appChannel)) {
                    if (appChannel.equals("0")) {
                        goToMain();
                    } else {
                        // The progress dialog is dismissed explicitly only on this path; goToMain
                        // finishes the activity, and onDestroy then dismisses the dialog if it is
                        // still showing.
                        progressDialog.dismiss();
                        String message = "";
                        DialogBuilder builder = new DialogBuilder(LoginActivity.this);
                        builder.setOutsideTouchable(false);//点击外面不消失
                        builder.setTitle("提示");
                        message = "是否将手机号码设置为账号，后续可以使用手机号和密码进行登录";
                        builder.setMessage(message);
                        builder.setMessageHeight(85);
                        builder.setPaddingLeft(10);    builder.setPaddingRight(10);
                        builder.setPaddingTop(10);    builder.setPaddingBottom(20);
                        builder.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                        builder.setOrientation(LinearLayout.HORIZONTAL);
                        builder.setSecondButtonText("确认");    builder.setSecondButtonColor("#1B9EFC");
                        builder.setFirstButtonText("取消");     builder.setFirstButtonColor("#808080");
                        builder.setFirstListener(new DialogClickListener() {
                            @Override public void onClick() {
                                // bindDialog is assigned below before show, so it is set by the
                                // time either button runs.
                                bindDialog.dismiss();
                                goToMain();
                            }
                        });
                        builder.setSecondListener(new DialogClickListener() {
                            @Override public void onClick() {
                                phoneHelper.setPhoneToPasswordLogin(null, new PhoneBindingHelper.PasswordCallback() {
                                    @Override
                                    public void onError(String message) {
                                        Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
                                        goToMain();
                                    }
                                    @Override
                                    public void onSuccess() {
                                        Toast.makeText(LoginActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                        goToMain();
                                    }
                                });
                                bindDialog.dismiss();
                            }
                        });
                        builder.build();
                        bindDialog = builder;
                        bindDialog.show();
                    }
                } else {
                    goToMain();
                }
            }
        });
    }
    /**
     * Loads state into the form and must follow initView and bindListeners: it creates the
     * Handler, the privacy text and the stored credentials, and its setText calls fire the
     * username watcher. Any exception inside the try stops the remaining field filling without a
     * message.
     */
    private void initData(){
        UrlString.isComboPastDue = true;
        application = MyApplication.getInstance();
        preferences = new SharedPrefsHelper(this,"data");
        versionUtil = new AppUpdateManager(this);
        // Handler(Callback) binds to the calling thread's looper, here the main thread from
        // onCreate, so handleMessage runs on the UI thread.
        handler = new Handler(this);
        initPrivacyAgreement();
        try {
            if (!TextUtils.isEmpty(preferences.getString3("myUid"))
                    && !TextUtils.isEmpty(preferences.getString3("dynamicLoginId"))
                    && preferences.getString3("myUid").equals(preferences.getString3("dynamicLoginId"))) {
                //判断uid和dynamicLoginId是否相同
                Date currentTime = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("MMDDHH");
                String dateString = formatter.format(currentTime);
                String ForthePassword = "Ts" + dateString;
                account = preferences.getString3("myUid");
                credential = ForthePassword;
            }

            // isMobile "1" is consumed once: it is switched to "2", and the application's mobile
            // number, when present, replaces the saved username. Other values just load the saved
            // username.
            if (!TextUtils.isEmpty(application.getIsMobile())) {
                if (application.getIsMobile().equals("1")) {
                    application.setIsMobile("2");
                    if (!TextUtils.isEmpty(application.getMobile())) {
                        usernameInput.setText(application.getMobile());
                    } else {
                        usernameInput.setText(preferences.getString3("username"));
                    }
                } else {
                    usernameInput.setText(preferences.getString3("username"));
                }
            } else {
                usernameInput.setText(preferences.getString3("username"));
            }
            // Filled after the username, because setting the username clears the password field
            // through its watcher.
            passwordInput.setText(preferences.getString3("password"));
            versionText.setText("V" + MyApplication.getInstance().getVersionName());
        }catch (Exception e) {
        }
    }
    /**
     * Created lazily by handleViewClick.
     */
    private DatabaseChecker checker;
    /**
     * Looks up every view. Runs first in onCreate because bindListeners, initData and the update
     * callbacks dereference these fields, so both layouts chosen in onCreate need all these ids.
     */
    private void initView(){
        loginButton = findViewById(R.id.tv_login_btn);
        registerLink = findViewById(R.id.tv_register_link);
        dynamicLoginButton = findViewById(R.id.tv_dynamic_login);
        resetPasswordLink = findViewById(R.id.tv_reset_pwd_link);
        retrieveAccountLink = findViewById(R.id.tv_user_retrieve_link);
        usernameInput = findViewById(R.id.cet_username);
        passwordInput = findViewById(R.id.et_pwd);
        searchInput = findViewById(R.id.et_search_word);
        searchIcon = findViewById(R.id.iv_search_icon);
        searchLayout = findViewById(R.id.rl_search_layout);
        versionText = findViewById(R.id.tv_version_code);
        shareButton = findViewById(R.id.tv_share_button);
        avatarView = findViewById(R.id.iv_head_portrait);
        privacyCheckBox = findViewById(R.id.cb_privacy_agree);
        privacyText = findViewById(R.id.tv_service_agreement);
        passwordToggleIcon = findViewById(R.id.iv_pwd_visible);
        tipView = findViewById(R.id.tv_tip_register);
    }
    /**
     * Front gate for every button: it checks inputReady and free storage, then creates a fresh
     * LoginUtils with its listener, records the view in clickedView and dispatches. Register,
     * dynamic login and reset password go through checkStorage and the update check, while the
     * login button first validates the fields and privacy consent.
     */
    @Override
    public void onClick(View view) {
        if(!inputReady){
            Toast.makeText(this,disabledToast,Toast.LENGTH_SHORT).show();
            return;
        }
        // DatabaseManager.maxSize must be free for any button to work, including the
        // password toggle.
        if(!hasEnoughStorage(DatabaseManager.maxSize)) {
            Toast.makeText(this, "存储空间不足", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new LoginUtils replaces the previous one on every click, including clicks on the
        // password toggle; onDestroy closes only the last one.
        loginUtils = LoginUtils.newInstance(this);
        startLoginFlow();
        if(loginHelper==null){
            loginHelper = new DataSyncHelper(this);
        }
        clickedView = view;
        switch (view.getId()) {
            case R.id.iv_pwd_visible:
                togglePasswordVisibility();
                break;
            case R.id.iv_search_icon:
            case R.id.rl_search_layout:
                SearchWordActivity.start(LoginActivity.this, searchInput.getText().toString());
                break;
            case R.id.tv_dynamic_login:// 动态密码登录
            case R.id.tv_register_link:
                // The actual navigation happens later in handleViewClick, after the update check
                // replays clickedView.
                checkStorage();
                break;
            case R.id.tv_reset_pwd_link:// 忘记密码
                checkStorage();
                break;
            case R.id.tv_user_retrieve_link:// 找回账号
                handleViewClick(view);
                break;
            case R.id.tv_share_button:
                ShareHelper shareHelper = new ShareHelper(LoginActivity.this);
                //判断是否安装微信
                if (shareHelper.isWechatInstalled()) {
                    String TO_WX_KFXD = "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER";
                    String GH_KF = "CORP_ID_PLACEHOLDER";
                    //跳转微信客服
                    IWXAPI api = WXAPIFactory.createWXAPI(LoginActivity.this, getString(R.string.wechat_app_id));
                    // The customer-service request is sent only when the installed client reports
                    // a supported API level of at least 0x22000001; otherwise the click does
                    // nothing.
                    if (api.getWXAppSupportAPI()>=0x22000001){
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        req.corpId = GH_KF;
                        req.url=TO_WX_KFXD;
                        api.sendReq(req);
                    }
                }else {
                    //显示提示信息
                    MessageDialogBuilder tip = new MessageDialogBuilder(LoginActivity.this);
                    tip.setMessage("您还未安装微信，请安装微信后再进行分享");
                    tip.setSecondText("确认");
                    tip.setSecondListener(new ActionCallback() {
                        @Override
                        public void onAction() {
                            shareDialog.dismiss();
                        }
                    });
                    tip.build();
                    shareDialog = tip;
                    shareDialog.show();
                }
                break;
            case R.id.tv_login_btn:// 登录
                KeyboardUtils.hideKeyboard(this);
                // Debug mode, set by onWindowFocusChanged for a stored user id above 1, logs in as
                // that id with credential "id"; typing in either field turns debug mode off
                // through afterTextChanged.
                if (MyApplication.getInstance().isDebugMode()) {
                    account = MyApplication.getUserId() + "";
                    credential = "id";
                    Log.i(TAG, "onClick: 自动登录"+account);
                } else {
                    account = normalizeAccount(usernameInput.getText().toString());
                    credential = passwordInput.getText().toString();
                    Log.i(TAG, "onClick: 账号登录"+account);
                    // An account containing "exam", "d=b" or "d=d" sets isExamLookup in the
                    // my_isExamLookup preferences; this class never resets it.
                    if (account.contains("exam") || account.contains("d=b") || account.contains("d=d")) {
                        //是否为考试
                        SharedPreferences.Editor editor = getSharedPreferences("my_isExamLookup", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("isExamLookup", true);
                        editor.apply();
                    }
                }
                // updateLoginButton both validates and syncs the button state, so an empty field
                // disables the button and nothing else happens.
                if (updateLoginButton(account, credential)) {
                    if(privacyAgreed == false){
                        ConfirmPopupBuilder builder = new ConfirmPopupBuilder(this);
                        builder.setOutsideTouchable(false);//点击外面不消失
                        builder.setMessage("Agreement");
                        builder.setPaddingLeft(20);      builder.setPaddingRight(25);
                        builder.setPaddingTop(20);       builder.setMessageHeight(82);
                        builder.setMessageGravity(Gravity.LEFT);   builder.setOrientation(LinearLayout.HORIZONTAL);
                        builder.setButtonWidth(LayoutParams.MATCH_PARENT);
                        builder.setCancelText("暂不同意");   builder.setCancelColor("#808080");
                        builder.setConfirmText("同意并登录");   builder.setConfirmColor("#22A4FC");
                        builder.setCancelCallback(new ConfirmPopupButtonCallback() {
                            @Override
                            public void run() {
                                agreementDialog.dismiss();
                            }
                        });
                        // Ticking the checkbox fires its listener, which sets privacyAgreed and
                        // saves it before the login starts.
                        builder.setConfirmCallback(new ConfirmPopupButtonCallback() {
                            @Override
                            public void run() {
                                privacyCheckBox.setChecked(true);
                                // 执行登录请求
                                startLogin(account,credential);
                            }
                        });
                        builder.build();
                        agreementDialog = builder;
                        agreementDialog.show();
                    }else{
                        startLogin(account,credential);
                    }
                }
                break;
        }
    }
    /**
     * Strips every space, so "ab c d" becomes "abcd". Without spaces, it returns the current
     * username field text, which each caller here also passes as raw.
     */
    private String normalizeAccount(String raw) {
        return raw.contains(" ") ? raw.replace(" ", "") : usernameInput.getText().toString();
    }

    /**
     * Register hint, shown or hidden together with registerLink by the update-check callbacks.
     */
    private TextView tipView;
    /**
     * Picks one of two layouts by device type, then runs setup in a fixed order: views, listeners,
     * data, dialogs, and finally the startup update check, which needs progressDialog already
     * built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyApplication.getInstance().isArchimedesDevice())
            setContentView(R.layout.activity_login_yk2);
        else
            setContentView(R.layout.activity_login);
        initView();
        bindListeners();
        initData();
        progressDialog = createProgressDialog();
        initDownloadDialog();
        startSync();
    }

    /**
     * Shared by both fields: recomputes the login button state from the normalized account and the
     * password, and clears debug mode, so any edit cancels the automatic debug login.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateLoginButton(
                normalizeAccount(usernameInput.getText().toString()),
                passwordInput.getText().toString());
        MyApplication.getInstance().setDebugMode(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Dispatches the activity's numeric messages: 43526 toasts the bundled text, 43527 finishes
     * all activities, 43532 closes the loading dialog, 43525 closes it and shows a fixed
     * login-failure toast, and 43530 re-enables the login button. Returning false also lets
     * Handler run its own handleMessage, which does nothing by default.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 43526:// Toast
                Bundle bundle = msg.getData();
                String command = bundle.getString("toast_info");
                Toast.makeText(LoginActivity.this, command, Toast.LENGTH_LONG).show();
                break;
            case 43527:
                ActivityStack.getInstance().finishAll();
                break;
            case 43532:// 关闭loading
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                break;
            case 43525:
                handler.sendEmptyMessage(43532);
                Toast.makeText(LoginActivity.this, "登录失败,套餐数据异常,请卸载重装或联系客服",
                        Toast.LENGTH_SHORT).show();

                break;
            case 43530:
                loginButton.setEnabled(true);
                break;

        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    /**
     * Any RESULT_OK result, whatever the request code, continues with initEyeProtection on the
     * current LoginUtils.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            loginUtils.initEyeProtection();
        }
    }

    /**
     * The progress dialog cannot be cancelled by the user, so it is dismissed here before the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onBackPressed();
    }
    /**
     * Replaces the stored intent and copies non-empty username, password and viewChain extras into
     * the form. The username goes first because its watcher clears the password.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Intent intent2 = getIntent();
        if(intent2!=null){
            String username = intent2.getStringExtra("username");
            String password = intent2.getStringExtra("password");
            if(!TextUtils.isEmpty(username)){
                usernameInput.setText(username);
            }
            if(!TextUtils.isEmpty(password)){
                passwordInput.setText(password);
            }
            String viewChain = intent2.getStringExtra("viewChain");
            if(!TextUtils.isEmpty(viewChain)) this.viewChain = viewChain;
        }
    }
    /**
     * Opens MainActivity with any pending viewChain, clears it so it is sent once, sets isTestEnv
     * and finishes this screen.
     */
    private void goToMain() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        if(!TextUtils.isEmpty(viewChain))
            intent.putExtra("viewChain",viewChain);
        LoginActivity.this.startActivity(intent);
        viewChain = null;
        MyApplication.isTestEnv = true;
        LoginActivity.this.finish();
    }
    /**
     * Closes both dialogs, releases the last LoginUtils and drops all queued handler messages, so
     * a pending 43530 or 43532 is not delivered after destruction.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if (loginUtils != null) {
            loginUtils.closeLoginUtils();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Replaces any running timer with one that emits at once and then every 5000 ms; observeOn
     * moves each emission to the main thread, so queryRandomWord and setText both run there.
     */
    private void startRandomWordTimer() {
        this.cancelRandomWordTimer();
        this.timerSubscription = Observable.interval(0L, 5000L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String s = queryRandomWord();
                        searchInput.setText(s);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
    /**
     * Reads one random row from ts_word_basic via ORDER BY RANDOM() LIMIT 1 and returns its
     * WordText column, or "" when the table is empty or the query throws. The cursor is closed in
     * finally whether or not the query succeeded.
     */
    private String queryRandomWord() {
        String wordText = "";
        database = MyApplication.getInstance().getReadDatabase();
        StringBuilder sql = new StringBuilder("select * from ts_word_basic order by RANDOM() limit 1");
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                wordText = cursor.getString(cursor.getColumnIndex("WordText"));
            }
        } catch (Exception e) {
            Log.e("info", "查询异常:" + e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return wordText;
    }

    /**
     * Disposes and clears the subscription; once the field is null, further calls do nothing.
     */
    private void cancelRandomWordTimer() {
        if(this.timerSubscription!=null) {
            if(!this.timerSubscription.isDisposed())
                this.timerSubscription.dispose();
            this.timerSubscription = null;
        }
    }
    private SQLiteDatabase database ;

    /**
     * Stops the timer whenever the screen leaves the foreground; onResume restarts it only when
     * timerEnabled is set.
     */
    @Override
    protected void onPause() {
        cancelRandomWordTimer();
        super.onPause();
    }



    /**
     * Push is enabled while the screen is in the foreground and disabled again in onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setPushEnabled(true);
        if(timerEnabled)
            startRandomWordTimer();
    }

    @Override
    protected void onStop() {
        MyApplication.getInstance().setPushEnabled(false);
        super.onStop();
    }

    /**
     * Runs once, on the first focus gain. A user id above 1 turns on debug mode, ticks consent and
     * clicks login, which onClick turns into a login with that id; otherwise debug mode is
     * cleared, the user id is reset to "1" and the cookie emptied.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && firstWindowFocus) {
            firstWindowFocus = false;
            int imageUid = MyApplication.getUserId();
            if (imageUid > 1) {
                MyApplication.getInstance().setDebugMode(true);
                privacyCheckBox.setChecked(true);
                //模拟登录按钮点击事件
                loginButton.setEnabled(true);
                // The click is posted to the button's queue and runs 100 ms later, after this
                // callback has returned.
                loginButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loginButton.performClick();
                    }
                }, 100l);
            }else {
                MyApplication.getInstance().setDebugMode(false);
                MyApplication.getInstance().setUserId("1");
                MyApplication.setCookie("");
            }
        }

    }
}
