/*
 * Base activity that every screen here extends, holding shared lifecycle behavior: status bar
 * styling, a stack of live activities, screen brightness from saved settings, permission requests,
 * the eye protection timer and a forced-logout broadcast. onCreate styles the status bar, pushes
 * the activity onto ActivityStack and applies brightness; onDestroy pops it and clears session
 * data once the stack is empty. onResume registers the offline receiver and, for subclasses that
 * opt in, the network listener; onPause removes both, so each pair stays balanced across resumes.
 * Permission requests go through one lazily created PermissionHelper, which also receives the
 * system's result callback.
 */
package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.receiver.NetWorkStateReceicver;
import com.brivetro.student1.utils.ActivityStack;
import com.brivetro.student1.utils.PushBindingHelper;
import com.brivetro.student1.utils.StudyTimeoutManager;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.TestUnitLevelLoader;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StatusBarTinter;
import com.brivetro.student1.utils.permission.PermissionCallback;
import com.brivetro.student1.utils.permission.PermissionHelper;

public class ActivityManager  extends AppCompatActivity implements NetWorkStateReceicver.NetStateListener {

    private static final String TAG3 = ActivityManager.class.getSimpleName();
    public boolean eyeProtectOn = false;
    /**
     * Created on first use by setScreenBrightness or initProtectEye; holds the saved "brightness"
     * value.
     */
    private SharedPrefsHelper settingsStore2;
    /**
     * Last value read for "brightness"; -1 when none is stored.
     */
    private int savedBrightness2;
    /**
     * Shared stack instance; every activity pushes itself in onCreate and pops itself in
     * onDestroy.
     */
    protected ActivityStack activityTracker = ActivityStack.getInstance();
    /**
     * Non-null only between onResume and onPause; onPause relies on null to know nothing is
     * registered.
     */
    private ForceOfflineReceiver forceOfflineReceiver;
    /**
     * Created by the first checkPermission call; until then permission results are not forwarded
     * anywhere.
     */
    protected PermissionHelper permissionHelper;

    public static boolean isActive = false;
    /**
     * initProtectEye replaces this with a started timer; doCancelEyeTime creates one if needed
     * only to pause it.
     */
    private StudyTimeoutManager eyeTimeHelper;

    /**
     * Resets the shared UrlString flags on logout: every update marker goes to false and every
     * fragment marker to true.
     */
    private void cleanStatus() {

        UrlString.ZUOYE_IS_UPDATA = false;
        UrlString.TIKU_IS_UPDATA = false;
        UrlString.KAOYUFA_IS_UPDATA = false;
        UrlString.IS_MY_UPDATE = false;

        UrlString.FRAGMENTSTUDY = true;
        UrlString.FRAGMENTEXAM = true;
        UrlString.FRAGMENTTEACHTARGET = true;
        UrlString.FRAGMENTQUESTIONTHROUGH = true;
        UrlString.FRAGMENTUNITTEST = true;

        UrlString.BASIC_KYXL_UPDATA = false;
        UrlString.BASIC_CHXL_UPDATA = false;
    }

    /**
     * The single-permission form wraps the name in a one-element array and goes through the array
     * form.
     */
    public void checkPermission(String permission, PermissionCallback callback) {
        checkPermission(new String[]{permission}, callback);

    }

    public void checkPermission(String[] permissions, PermissionCallback callback) {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        permissionHelper.requestPermissions(permissions, callback);

    }

    /**
     * Both rationale forms pass a message; the single one uses requestPermission and the array one
     * uses requestPermissionsWithRationale.
     */
    public void checkPermission(String permission, String message, PermissionCallback callback) {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        permissionHelper.requestPermission(permission, message, callback);

    }

    public void checkPermission(String[] permissions, String message, PermissionCallback callback) {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        permissionHelper.requestPermissionsWithRationale(permissions, message, callback);
    }

    protected void doCancelEyeTime(){
        if (eyeTimeHelper == null){
            eyeTimeHelper = new StudyTimeoutManager(this, activityTracker);
        }
        eyeTimeHelper.setTimerPaused(true);
    }

    /**
     * Ends the user's session in this order: pauses the eye timer, unbinds the push account,
     * clears local tables, resets the UrlString flags, empties the cookie, clears the test
     * environment flag and wipes the "my_isExamLookup" preferences. The activity argument is only
     * used to build the TestUnitLevelLoader.
     */
    public void doExitUser(Activity activity){
        doCancelEyeTime();
        PushBindingHelper bindingHelper = new PushBindingHelper(getApplicationContext());
        bindingHelper.unbindAccount();
        new TestUnitLevelLoader(activity).clearLocalTables(null);
        cleanStatus();
        MyApplication.setCookie("");
        MyApplication.isTestEnv = false;
        SharedPreferences preferences2 = getSharedPreferences("my_isExamLookup", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = preferences2.edit();
        editor2.clear();
        editor2.apply();
    }

    /**
     * 返回系统亮度
     * @param context 上下文
     * @return 返回系统亮度
     */
    public int getCurrentSystemBrightness(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // Stays 0 if the system setting can't be read, so callers get 0 instead of an exception.
        int defaultVal = 0;
        try {
            defaultVal = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any non-default font scale is replaced by default configuration values, so fontScale
        // returns to 1.0 and text size ignores the system font setting. For example, a scale of
        // 1.3 is reset to 1.0 on the next call.
        if (res.getConfiguration().fontScale != 1.0f) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults(); //设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 初始化护眼模式
     */
    public void initProtectEye(){
        if(settingsStore2 == null) {
            settingsStore2 = new SharedPrefsHelper(this);
        }
        // Each call replaces eyeTimeHelper with a newly started timer, so doCancelEyeTime pauses
        // the latest one.
        eyeTimeHelper = new StudyTimeoutManager(this, activityTracker);
        eyeTimeHelper.startTimer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1.0f) {
            // Calling getResources here resets the new font scale through the override above.
            getResources();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 按页面设置状态栏样式
        try {
            // Styling is chosen by exact class name: GuideActivity gets light mode on,
            // MicroLectureVideoActivity gets light mode off, and every other screen gets a fixed
            // status bar color with navigation bar tinting off. Any exception from styling is
            // swallowed, so the push and brightness steps below still run.
            String curActName = getClass().getName();
            switch (curActName) {
                case "com.brivetro.student1.activity.GuideActivity":
                    StatusBarTinter.LightModeBuilder builder1 = StatusBarTinter.lightModeBuilder();
                    builder1.setLightMode(true);
                    StatusBarTinter tinter1 = builder1.create(this);
                    tinter1.apply();
                    break;
                case "com.brivetro.student1.activity.MicroLectureVideoActivity":
                    StatusBarTinter.LightModeBuilder builder2 = StatusBarTinter.lightModeBuilder();
                    builder2.setLightMode(false);
                    StatusBarTinter tinter2 = builder2.create(this);
                    tinter2.apply();
                    break;
                default:
                    StatusBarTinter.ColorBuilder builder = StatusBarTinter.colorBuilder();
                    builder.setStatusColor(Color.parseColor("#0FA2FF"));
                    builder.setNavBarEnabled(false);
                    StatusBarTinter tinter = builder.create(this);
                    tinter.apply();
                    break;
            }
        } catch (Exception e){

        }

        // This push pairs with the pop in onDestroy, and the resulting count decides whether
        // onDestroy clears the session.
        activityTracker.push(this);
        setScreenBrightness();
    }

    @Override
    protected void onDestroy() {
        activityTracker.pop(this);
        try {
            // When the last tracked activity is destroyed, the session is ended: cookie, flags,
            // logout and "my_isExamLookup" preferences. A recreation for a configuration change
            // keeps it. super.onDestroy sits in finally so it runs even if this throws.
            if (ActivityStack.getActivityCount() == 0 && !isChangingConfigurations()) {
                MyApplication.setCookie("");
                UrlString.cleanFlag();

                StuHttpManager.logout();
                SharedPreferences preferences = getSharedPreferences("my_isExamLookup", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.apply();
            }
        } catch (Exception e)
        {

        }finally {
            super.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume and clears the field, so a later pause
        // without a resume does not unregister it twice.
        if(forceOfflineReceiver != null) {
            unregisterReceiver(forceOfflineReceiver);
            forceOfflineReceiver = null;
        }
        // This must use the same check as onResume so that the listener added there is removed
        // here.
        if (needRegisterNetworkChangeObserver()) {
            NetWorkStateReceicver.removeListener(this);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is not called; results reach only the helper and are dropped if no checkPermission
        // call has created it.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any resumed screen marks the app as no longer on its first launch.
        MyApplication.getInstance().setFirstLaunch(false);
        Log.d("info","isShow:"+MyApplication.getInstance().isFirstLaunch());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STUDENT_FORCE_OFFLINE");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from this app; a new
        // receiver is created on each resume.
        registerReceiver(forceOfflineReceiver = new ForceOfflineReceiver(), intentFilter,
                Context.RECEIVER_NOT_EXPORTED);
        // The keep-screen-on flag goes on the window of the stack's top activity, which is not
        // necessarily this one.
        if (activityTracker.getTopActivity() != null) {
            activityTracker.getTopActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (needRegisterNetworkChangeObserver()) {
            NetWorkStateReceicver.addListener(this);
        }
        // Reapplied on every resume, so a brightness saved on another screen takes effect on
        // return.
        setScreenBrightness();
    }

    public void setScreenBrightness(float brightness){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window brightness is a 0 to 1 fraction, so the 0–255 value is scaled: 128 gives about
        // 0.50 and 255 gives 1.0.
        lp.screenBrightness = brightness / 255;
        getWindow().setAttributes(lp);
    }

    public void setScreenBrightness(){
        if(settingsStore2 == null) {
            settingsStore2 = new SharedPrefsHelper(this);
        }
        // -1 means no brightness has been saved, and in that case the window keeps its current
        // value.
        savedBrightness2 = settingsStore2.getInt2("brightness", -1);
        if (savedBrightness2 >= 0) {
            setScreenBrightness(savedBrightness2);
        }
    }

    /**
     * Subclasses return true to be added as a network listener while resumed and to receive
     * onNetChanged and onNetDisconnected, which do nothing here.
     */
    protected boolean needRegisterNetworkChangeObserver() {
        return false;
    }

    @Override
    public void onNetChanged(int netMobile) {}

    @Override
    public void onNetDisconnected() {}

    /**
     * Inner class, so its button can call the enclosing activity's doCancelEyeTime. The dialog
     * can't be cancelled by back or by outside taps; the only way out is the button, which pauses
     * the eye timer and logs out through LoginActivity.
     */
    class ForceOfflineReceiver extends BroadcastReceiver {

        public ForceOfflineReceiver(){ }

        @Override
        public void onReceive(final Context context, Intent intent) {
            if ("STUDENT_FORCE_OFFLINE".equals(intent.getAction())) {
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_force_offline, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                // The dialog returned by create is discarded; builder.show builds and shows its
                // own dialog.
                builder.setView(view).create();
                builder.show();
                Button button = view.findViewById(R.id.btn_reason);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doCancelEyeTime();
                        LoginActivity.logout(context, false);
                    }
                });
            }
        }
    }
}
