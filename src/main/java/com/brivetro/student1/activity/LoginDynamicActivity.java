/*
 * Lets a user sign in with a phone number and an SMS verification code. onCreate picks a layout,
 * binds the views and listeners, builds the login controller, handler and progress dialog, and
 * then registers the login callbacks. Tapping the get-code button checks the number with
 * MatchUtils, asks AccountRequests for a code and starts a 90-second countdown. The counting flag
 * and the button's enabled state are shared by the phone watcher, the timer and the error
 * callback. Tapping login needs both fields filled and the privacy agreement, then calls
 * LoginUtils.dynamicLogin. Results come back through LoginListener, and most of them pass through
 * Handler messages that restore the UI.
 */
package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.ActivityStack;
import com.brivetro.student1.utils.AccountRequests;
import com.brivetro.student1.utils.LoginUtils;
import com.brivetro.student1.utils.MatchUtils;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.view.AuthDialog;
import com.brivetro.student1.view.ConfirmPopupBuilder;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.RegisterView;
import com.brivetro.student1.view.ConfirmPopupButtonCallback;

public class LoginDynamicActivity extends ActivityManager implements View.OnClickListener,
        TextWatcher {

    private final static String TAG = LoginDynamicActivity.class.getSimpleName();

    private ImageView backImage;
    private RegisterView progressView;
    private TextView getCodeButton;
    private TextView loginButton;

    private EditText phoneEdit;
    private EditText codeEdit;

    /**
     * Holds the running countdown so the code-request error callback can cancel it; each call to
     * startCountDown replaces it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Wall-clock time in milliseconds of the last code request, saved and restored across instance
     * state; 0 means no request has been made yet.
     */
    private long getCodeTime;
    /**
     * 登录过程控制类
     */
    private LoginUtils loginController;
    private ProgressDialog progressDialog;
    private TextView bindPhoneButton;
    private TextView closeText;
    private Handler handler;
    private ConfirmPopupBuilder agreementPopup;
    private PreferenceStore preferences;
    /**
     * Step labels passed to progressView, whose round count is set to this array's length (five).
     */
    private String[] guideSteps={"使用用户名登录","点击头像","点击“设置”","点击“账号安全”","输入手机号"};


    public  static void start(Context context){
        Intent intent=new Intent(context,LoginDynamicActivity.class);
        context.startActivity(intent);
    }
    /**
     * 是否在倒计时。
     */
    private boolean counting=false;
    @SuppressLint("HandlerLeak")
    private void initData() {
        // progressView is only bound if initView has run, which onCreate does before calling
        // initData.
        progressView.setBuzhou(guideSteps);
        progressView.setBackgroundColor(Color.TRANSPARENT);
        progressView.setRoundNum(guideSteps.length);
        initView();
        loginController= LoginUtils.newInstance(this);
        preferences  = new PreferenceStore(this);
        // The privacyAgreed field initializer runs when the object is constructed, before
        // onCreate, so it does not overwrite this stored value even though it is declared further
        // down.
        privacyAgreed=preferences.getBoolean2("is_privacy_agreement",false);
        initProgressDialog();

        // The no-argument Handler binds to the current thread's Looper; initData runs from
        // onCreate, so each case below runs on the main thread and can touch views directly.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Sent by the onSuccess login callback.
                    case 43529:
                        loginButton.setEnabled(true);
                        //结束所有 界面
                        ActivityStack.getInstance().finishAllButTop();
                        //启动首页
                        startActivity(new Intent(LoginDynamicActivity.this,MainActivity.class));
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        finish();

                        break;
                    // Sent by onError, just before the toast message, so the dialog is dismissed
                    // before the error text appears.
                    case 2730:
                        //登录失败，恢复登录按钮
                        loginButton.setEnabled(true);
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }

                        break;
                    case 43526:
                        // The bundle is filled by sendToast under the same "toast_info" key.
                        Bundle data = msg.getData();
                        // 4. 显示toast
                        String info = data.getString("toast_info");
                        Toast.makeText(LoginDynamicActivity.this, info, Toast.LENGTH_LONG).show();
                        break;
                    // Restores the login UI the same way as a failure, then shows the update
                    // notice.
                    case 43528:
                        loginButton.setEnabled(true);
                        if(progressDialog!=null&&progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        Log.i(TAG, "OnUpdataApk: 11");
                        showUpdateDialog();
                        break;
                    default:
                        break;
                }
            }
        };
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The get-code button stays off while the phone field is empty or a countdown is
            // running; for example, typing a digit during the countdown keeps it disabled.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    // 文本输入框不能为空
                    getCodeButton.setEnabled(false);
                } else if(!counting){
                    getCodeButton.setEnabled(true);
                }else {
                    getCodeButton.setEnabled(false);

                }
            }
        });


    }

    private void initView() {
        backImage = (ImageView) findViewById(R.id.image_backward);
        progressView = (RegisterView) findViewById(R.id.RegisterProgressView);
        getCodeButton = (TextView) findViewById(R.id.get_verify_code);
        loginButton = (TextView) findViewById(R.id.button_login);
        phoneEdit = (EditText) findViewById(R.id.edit_text_phone);
        codeEdit = (EditText) findViewById(R.id.edit_text_verify_code);
        bindPhoneButton = (TextView) findViewById(R.id.bind_phone);
        closeText = (TextView) findViewById(R.id.close_text);
    }
    /**
     * 发送获取验证码的请求
     */
    private void sendVerifyCode(){
        String phone=phoneEdit.getText().toString();
        AccountRequests accountRequests=new AccountRequests();
        // The result comes back through the callback; on error the button text is reset and the
        // button is re-enabled, so the user can retry without waiting out the countdown.
        accountRequests.sendDynamicPasswordCode(this, phone, new AccountRequests.DynamicPasswordCodeCallback() {
            @Override
            public void onError(int code, String message) {
                // The null check covers an error that is reported before startCountDown has
                // created a timer, since onGetCodeClick sends the request first.
                if(countDownTimer!=null) {
                    countDownTimer.cancel();
                }
                counting=false;
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
                Toast.makeText(LoginDynamicActivity.this,message,Toast.LENGTH_SHORT).show();
            }



            @Override
            public void onSuccess() {
                Toast.makeText(LoginDynamicActivity.this,"获取验证码成功",Toast.LENGTH_SHORT).show();
                codeEdit.requestFocus();
            }
        });
    }
    /**
     * Only a non-empty number that passes MatchUtils.isMatch triggers a request; either failure
     * only shows a toast and leaves the button state as it is.
     */
    private void onGetCodeClick() {
      String phone=phoneEdit.getText().toString();
      //检查手机号格式是否有误
        if(!TextUtils.isEmpty(phone)){
            if(MatchUtils.isMatch(phone)){
                //获取验证码
                sendVerifyCode();
                // 90 × 1000 = 90,000 ms, which gives a 90-second lockout with one tick per second.
                startCountDown(90*1000);
            }else{
                //请输入正确的手机号
                Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            }
        }else {
            //请输入手机号
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The login button and the other buttons all route to onClick. codeEdit uses this activity as
     * its TextWatcher, while phoneEdit gets its own watcher in initData.
     */
    private void setClickListeners() {
        backImage.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(this);
        bindPhoneButton.setOnClickListener(this);
        closeText.setOnClickListener(this);
    }


    private void initProgressDialog(){
        // The dialog cannot be cancelled by back press or by touching outside it, so it only
        // closes through an explicit dismiss on a login result path or in onDestroy.
        progressDialog=new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 3. 设置对话框的标题
        progressDialog.setTitle("正在登录");
        // 设置对话框的提示信息
        progressDialog.setMessage("正在同步数据,请稍候");
        // 设置对话框是 否可以被取消
        progressDialog.setCancelable(false);
        //取消点击外部空白区域事件
        progressDialog.setCanceledOnTouchOutside(false);

        // 设置对话框的取消监听事件
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {


            }
        });


    }

    /**
     * 更新登录按钮状态
     *
     * @return 按钮状态,
     */
    private boolean updateLoginButton() {
        // Returns true only when both fields are non-empty. An empty phone field also disables the
        // get-code button, while an empty code field disables only login.
        if (TextUtils.isEmpty(phoneEdit.getText().toString())
                ) {
            // 文本输入框不能为空
            loginButton.setEnabled(false);
            getCodeButton.setEnabled(false);
            return false;
        } else if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            // 文本输入框不能为空
            loginButton.setEnabled(false);
            return false;
        }
        loginButton.setEnabled(true);
        return true;
    }

    /**
     * 登陆
     */
    private void login() {
        // 禁止二次点击
        loginButton.setEnabled(false);
        String phone=phoneEdit.getText().toString();
        String code=codeEdit.getText().toString();

        if (progressDialog != null&&!progressDialog.isShowing()) {
            progressDialog.show();
        }
        //登录
        loginController.dynamicLogin(phone,code);
    }

    /**
     * 发送toast消息
     * @param text
     */
    private void sendToast(String text){
        // 1. 将从服务器中返回的错误信息展示到界面
        // 2. 给handler发送消息，告知其在线程更新ui
        // 2.1 拟定message对象
        Message msg = new Message();
        // Must match the toast case in handleMessage, which reads the text back from the bundle.
        msg.what = 43526;
        // 3. 封装服务器返回的错误信息
        Bundle data = new Bundle();
        data.putString("toast_info", text);
        // 3.1 把数据放进msg对象
        msg.setData(data);
        // 4. 把msg对象放入handler的message queue中
        handler.sendMessage(msg);
        // 5. handler在handleMessage中接受消息队列中放入的msg消息。
    }

    /**
     * 登录回调接口
     */
    private void registerLoginCallback(){

        // Must run after initData, because loginController is created there; onCreate calls it
        // last for this reason.
        loginController.setLoginListener(new LoginUtils.LoginListener() {
            @Override
            public void onSkipToPerfectInfo(String mobile) {
                // These callbacks dismiss the dialog directly instead of going through the
                // handler.
                if(progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                PerfectUserInfoActivity.start(LoginDynamicActivity.this,mobile);
            }

            @Override
            public void onError(int errorCode,String errorMsg) {
                // Both messages go to the same queue in order, so the button is re-enabled and the
                // dialog dismissed before the error toast is shown.
                handler.sendEmptyMessage(2730);
                sendToast(errorMsg);
            }

            @Override
            public void onLoginRejected() {
                if(progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                new AuthDialog(LoginDynamicActivity.this).showNotice();

            }

            @Override
            public void onSuccess() {
                //登录成功，通知handler进入首页
                handler.sendEmptyMessage(43529);
            }


        });
    }
    /**
     * 出现是否更新dialog
     */
    private void showUpdateDialog(){
        MessageDialogBuilder messageDialog = new MessageDialogBuilder(this);
        messageDialog.setTitle("发现新版本");
        messageDialog
                .setMessage("请前往各大应用市场搜索《外语通学生版》下载更新，否则将无法使用本产品！");
        messageDialog.setPaddingTop(20);
        messageDialog.setPaddingLeft(20);
        messageDialog
                .setSecondText(getResources().getString(R.string.i_know));
        messageDialog.build();
        messageDialog.show();
    }

    /**
     * 验证码倒计时
     */
    private void startCountDown(long millisInFuture){
        // The second argument is the tick interval of 1000 ms; the text shows whole seconds left
        // by integer division, so 89,999 ms remaining displays as 89.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long l) {
                //获取验证码按钮失效
                counting=true;
                getCodeButton.setText(l/1000+"秒");
            }

            @Override
            public void onFinish() {
                //获取验证码按钮恢复可用
                counting=false;
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
            }
        };
        // Recorded so onRestoreInstanceState can tell whether the 90-second window has passed.
        getCodeTime=System.currentTimeMillis();
        getCodeButton.setEnabled(false);
        countDownTimer.start();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    /**
     * Watches only codeEdit; each edit re-evaluates both fields through updateLoginButton.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateLoginButton();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored; on RESULT_OK the progress dialog is shown
        // again before the controller continues with initEyeProtection.
        if (resultCode != RESULT_OK) {
            return;
        }
        if(progressDialog!=null&&!progressDialog.isShowing()){
            progressDialog.show();
        }
        loginController.initEyeProtection();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_backward:
                finish();
                break;
            case R.id.get_verify_code:
                onGetCodeClick();
                break;
            case R.id.button_login:
                checkAgreementAndLogin();
                break;
            case R.id.bind_phone:
                startActivity(new Intent(this, BindPhoneGuideActivity.class));
                break;
            case R.id.close_text:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 是否已同意隐私协议
     */
    private boolean privacyAgreed=false;

    /**
     * 检查是否同意协议了，
     */
    private void checkAgreementAndLogin() {
        // Nothing happens when either field is empty; updateLoginButton has already disabled the
        // buttons by then.
        if(updateLoginButton()){
            // When privacyAgreed is false, the popup's confirm button calls login and its cancel
            // button only dismisses the popup.
            if(!privacyAgreed){
                //弹出协议dialog
                //调用回调，再走登录过程
                ConfirmPopupBuilder confirmPopup = new ConfirmPopupBuilder(this);
                confirmPopup.setOutsideTouchable(false);
                confirmPopup.setMessage("Agreement");
                confirmPopup.setPaddingLeft(25);
                confirmPopup.setPaddingRight(25);
                confirmPopup.setPaddingTop(20);
                confirmPopup.setMessageHeight(82);
                confirmPopup.setMessageGravity(Gravity.LEFT);
                confirmPopup.setOrientation(LinearLayout.HORIZONTAL);
                confirmPopup.setButtonWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                confirmPopup.setCancelText("暂不同意");
                confirmPopup.setCancelColor("#808080");
                confirmPopup.setConfirmText("同意并登录");
                confirmPopup.setConfirmColor("#22A4FC");
                confirmPopup.setCancelCallback(new ConfirmPopupButtonCallback() {
                    @Override
                    public void run() {
                        //取消登录
                      agreementPopup.dismiss();
                    }
                });
                confirmPopup.setConfirmCallback(new ConfirmPopupButtonCallback() {
                    @Override
                    public void run() {
                        login();
                    }
                });
                confirmPopup.build();
                // Assigned before show because the cancel callback dismisses the popup through
                // this field.
                agreementPopup=confirmPopup;
                confirmPopup.show();
            }else{
                login();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A saved time of 0 leaves the button alone. Otherwise, if 90,000 ms or more have passed,
        // the button is re-enabled. If less time has passed, onGetCodeClick runs again, sending a
        // new request and starting a full 90-second countdown; a request made 30 s earlier
        // therefore restarts at 90.
        if(savedInstanceState!=null){
            getCodeTime=savedInstanceState.getLong("getCodeTime");
            if(getCodeTime!=0){
                long current= System.currentTimeMillis();

                if(current-getCodeTime>=90*1000) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("重新获取");
                }else{
                    onGetCodeClick();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        // Both save overloads write the same key, so getCodeTime is kept whichever one the
        // framework calls.
        outState.putLong("getCodeTime",getCodeTime);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putLong("getCodeTime",getCodeTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //设置布局文件
        if (MyApplication.getInstance().isArchimedesDevice()) {
            setContentView(R.layout.activity_my_login_dynamic_archimedes);
        } else {
            setContentView(R.layout.activity_my_login_dynamic);
        }
        // Views are bound here first because setClickListeners needs them; initData binds them
        // again.
        initView();
        setClickListeners();
        initData();
        registerLoginCallback();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != progressDialog&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Releases the login controller when the activity is destroyed, after dismissing a dialog
        // that may still be showing.
        if(loginController!=null){
            loginController.closeLoginUtils();
        }
    }
}
