/*
 * Runs the student app's main screen, where a five-button bottom RadioGroup picks which page
 * fragment fills the single page container. onCheckedChanged maps the checked button to switchTab,
 * which builds a fresh fragment and drops the references to the other four pages. initData starts
 * and binds ForceOfflineService; its alert callback either shows a MessageDialogFragment at once
 * or stores the alert in pending fields that onResume replays. Navigation requests arrive as JSON
 * "viewChain" arrays, through the launch intent or a MessageTypeEvent, and dispatchMenuAction
 * routes them to checkTab or to other activities. An overlay MineFragment in a separate floating
 * container opens and closes over the pages, driven by EventBus events that are registered in
 * initData and unregistered in onDestroy.
 */
package com.brivetro.student1.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.bugly.crashreport.CrashReport;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ChangePaidGradeEvent;
import com.brivetro.student1.entity.ClassApplyEvent;
import com.brivetro.student1.entity.LocalHomeworkAllEvent;
import com.brivetro.student1.entity.MessageTypeEvent;
import com.brivetro.student1.entity.MineFragmentWindowEvent;
import com.brivetro.student1.entity.PresenterStudentMenUBean;
import com.brivetro.student1.entity.UnSubmitHomeworkNumBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.UserDetailInfoBean;
import com.brivetro.student1.entity.UserLineInfoBean;
import com.brivetro.student1.fragment.ExamWindowFragment;
import com.brivetro.student1.fragment.FragmentStudy;
import com.brivetro.student1.fragment.HomeFragment;
import com.brivetro.student1.fragment.HomeworkFragment;
import com.brivetro.student1.fragment.HomeworkTabsFragment;
import com.brivetro.student1.fragment.MessageDialogFragment;
import com.brivetro.student1.fragment.MineFragment;
import com.brivetro.student1.service.ForceOfflineService;
import com.brivetro.student1.utils.ActivityStack;
import com.brivetro.student1.utils.CourseAuthUtils;
import com.brivetro.student1.utils.HomeworkApi;
import com.brivetro.student1.utils.PresenterMenuManager;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.ServiceQrcodeHelper;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.TipDialogHelper;
import com.brivetro.student1.utils.UserRoleManager;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.ActionPromptDialog;
import com.brivetro.student1.view.ExamMaterialPicker;
import com.brivetro.student1.view.FloatView;
import com.brivetro.student1.view.MainRadioButton;
import com.brivetro.student1.view.MessageDialogBuilder;
import de.greenrobot.event.EventBus;

import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements TotalCountListener so the homework tabs fragment can push its unfinished count into
 * the homework tab badge through updateTotalCount.
 */
public class MainActivity extends ActivityManager implements RadioGroup.OnCheckedChangeListener, HomeworkTabsFragment.TotalCountListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    private RadioGroup radioGroup;
    private RadioButton recommendTab;
    private MainRadioButton teacherTab,homeworkTab;
    private RadioButton examTab ;
    private RadioButton freeTab;
    /**
     * Index 0–4 of the page last built by switchTab; hideOverlayFragment(true) rebuilds the page
     * from this value.
     */
    private int currentTab = 0;
    private HomeFragment exerciseFragment;
    private FragmentStudy studyFragment;
    private ExamWindowFragment  intelligentFragment;
    private MineFragment  overlayFragment;
    private HomeworkFragment mineFragment;
    private HomeworkTabsFragment homeworkFragment;

    private ActivityStack activityStack;
    /**
     * Time in milliseconds of the back press that armed the exit; a second press within 2000 ms of
     * it exits.
     */
    private long lastBackPressTime;

    private FragmentManager fragmentManager;
    /**
     * Set by every service alert and cleared only once showForceOfflineDialog has actually shown
     * the dialog, so onResume keeps retrying until then.
     */
    private boolean hasPendingOffline = false;
    private ServiceConnection serviceConnection;
    private ForceOfflineService.LocalBinder offlineBinder;
    private IBinder.DeathRecipient deathRecipient;
    private ForceOfflineService offlineService;
    private SharedPrefsHelper pathPrefs;
    private SharedPrefsHelper prefs;

    @Deprecated
    private String legacyText="";
    /**
     * A pendingType of -1 means no stored alert; showForceOfflineDialog skips type -1.
     */
    private int pendingType = -1,pendingCode;
    private String pendingMessage = "";
    private String pendingExtra = "";
    private TextView unsubmittedTip;
    private ServiceQrcodeHelper soundManager;
    private boolean overlayFlag = false;
    /**
     * Taken from the "flag" extra in onNewIntent and used once: both switchTab(3) and checkTab(3)
     * reset it to 0.
     */
    private int homeworkFlag = 0;
    /**
     * Paired with homeworkFlag; it is passed to the homework fragment only when non-empty, and it
     * is cleared together with the flag.
     */
    private String dialogText = "";

    private FloatView floatView;
    private RelativeLayout rootView;

    /**
     * Builds both callbacks here so they exist before initData binds the service. Each callback
     * reaches the other through a field, and deathRecipient is assigned before any connection
     * callback can run.
     */
    public MainActivity() {
        MyApplication.getInstance();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                Log.d("info", "success");
                offlineBinder = (ForceOfflineService.LocalBinder) iBinder;
                offlineService = offlineBinder.getService();
                // Links the binder so that binderDied can restart and rebind if the service's
                // binder dies.
                offlineBinder.linkToDeath(deathRecipient, 0);

                offlineBinder.scheduleBackgroundSync();
                offlineService.setOfflineListener(new ForceOfflineService.ForceOfflineListener() {
                    @Override
                    public void onForceOffline(String data) {
                        // Only the payload "0" broadcasts "STUDENT_FORCE_OFFLINE"; every other
                        // value is ignored.
                        if ("0".equals(data)) {
                            Intent intent = new Intent("STUDENT_FORCE_OFFLINE");
                            sendBroadcast(intent);
                        }
                    }
                });

                offlineService.setAlertListener(new ForceOfflineService.AlertListener() {
                    @Override
                    public void onAlert(int type, int code, String msg, String msgCode) {
                        // Compares the simple class name of the top activity. When this screen is
                        // on top the dialog is shown now; otherwise the alert is stored so
                        // onResume can replay it. Both branches set hasPendingOffline, because
                        // showForceOfflineDialog shows nothing without it.
                        if ("MainActivity".equals(activityStack.getTopActivity().getClass().getSimpleName())) {
                            hasPendingOffline = true;
                            showForceOfflineDialog(type, code, msg, msgCode);
                        } else {
                            hasPendingOffline = true;
                            pendingCode = code;
                            pendingType = type;
                            pendingMessage = msg;
                            pendingExtra =msgCode;
                        }
                    }
                });
            }
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.e("info", "falid");
            }
        };

        deathRecipient = new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                // Guards against a second death notice once the binder reference has already been
                // dropped.
                if (offlineBinder == null) {
                    return;
                }
                // Unlinks and forgets the dead binder, then starts and binds again;
                // onServiceConnected links the new binder and wires the listeners afresh.
                offlineBinder.unlinkToDeath(deathRecipient, 0);
                offlineBinder = null;
                Intent intent = new Intent(MainActivity.this, ForceOfflineService.class);
                startService(intent);
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        };
    }

    @Override
    public void updateTotalCount(int totalCount) {
        // A count of 3, for example, shows badge "3". Zero or a negative count hides the badge,
        // and the text passed with it is not displayed. The small dot is turned off in both cases.
        if (totalCount > 0) {
            homeworkTab.setShowSmallDot(false);
            homeworkTab.showBadge(true, totalCount +"");
        } else {
            homeworkTab.setShowSmallDot(false);
            homeworkTab.showBadge(false, "123");
        }
    }
    @Override
    public void onBackPressed() {
        // 1. 拦截全局返回事件，处理 Overlay Fragment
        if (overlayFragment != null && getSupportFragmentManager().findFragmentById(R.id.frm_floating_container) instanceof MineFragment) {
            hideOverlayFragment(overlayFragment.isDotVisible);
            return;
        } // 2. 自己处理双击退出逻辑
        // The first press, or any press more than 2000 ms after the armed one, only shows the
        // toast and re-arms. For example, presses at 10000 and 11500 exit, while presses at 10000
        // and 12500 just re-arm.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
            return; // 不调用 super.onBackPressed()，阻止默认返回行为
        }
        // Before finishing, clears the URL flag, the cookie, the test-environment switch and the
        // whole "my_isExamLookup" preferences file.
        UrlString.cleanFlag();
        MyApplication.setCookie("");
        MyApplication.isTestEnv = false;
        SharedPreferences second = this.getSharedPreferences("my_isExamLookup",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = second.edit();
        editor.clear();
        editor.apply();
        super.onBackPressed();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch resets the recommend label. It is highlighted only when the recommend button
        // itself is checked and greyed for the others. Buttons map to pages as recommend 0, free
        // 1, intelligent 2, homework 3 and teacher 4.
        switch (checkedId) {
            case R.id.rb_main_recommend:
                recommendTab.setText("推荐");
                recommendTab.setTextColor(Color.parseColor("#FFA522"));
                switchTab(0);
                break;
            case R.id.rb_main_free:
                recommendTab.setText("推荐");
                recommendTab.setTextColor(Color.parseColor("#808080"));
                switchTab(1);
                break;
            case R.id.rb_main_intelligent:
                recommendTab.setText("推荐");
                recommendTab.setTextColor(Color.parseColor("#808080"));
                switchTab(2);
                break;
            case R.id.rb_main_homework:
                recommendTab.setText("推荐");
                recommendTab.setTextColor(Color.parseColor("#808080"));
                switchTab(3);
                break;
            case R.id.rb_main_teacher:
                recommendTab.setText("推荐");
                recommendTab.setTextColor(Color.parseColor("#808080"));
                switchTab(4);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initData sets fragmentManager, which switchTab uses. initView finds
        // the tab views. The listener is attached before selectDefaultTab, so checking the
        // recommend button fires onCheckedChanged and loads page 0.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        Log.i("TAG", "MainActivity--->onCreate");
        pathPrefs = new SharedPrefsHelper(this);
        initData();
        initView();
        setTabListener();
        selectDefaultTab();
        // the page a push message asks for (forwarded by login) and the tab the message page asks for
        dispatchMenuAction(getIntent().getStringExtra("viewChain"));
        // A direct tab index from the intent, defaulting to 0. It is applied after the viewChain
        // routing, so its tab is the one left selected.
        if (getIntent().hasExtra("changeTabTo")) {
            checkTab(getIntent().getIntExtra("changeTabTo", 0));
        }
        //获取各种类型的未完成作业总数接口
        loadUnsubmittedHomework();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a new intent delivered to this running screen. A non-zero flag selects the
        // homework tab; if that tab is already checked, checkTab posts LocalHomeworkAllEvent
        // instead, because re-checking a checked button does not change the group's selection.
        int flag = intent.getIntExtra("flag", 0);
        // When the extra is absent, the previous dialogText is kept.
        if (intent.getStringExtra("dialogText")!=null){
            dialogText = intent.getStringExtra("dialogText");
        }
        this.homeworkFlag = flag;
        if (flag != 0) {
            checkTab(3);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays an alert that arrived while another activity was on top. The overlay is closed
        // first, with false so the page underneath is not rebuilt.
        if (hasPendingOffline) {
            if (hasOverlayFragment()) {
                hideOverlayFragment(false);
            }

            showForceOfflineDialog(pendingType,pendingCode,pendingMessage,pendingExtra);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the picker, unbinds and stops the offline service, and unregisters from
        // EventBus, mirroring what initData set up.
        ExamMaterialPicker.clearInstance();
        unbindService(serviceConnection);
        if (offlineService != null)
            offlineService.stopSelf();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denied permissions are collected only when both arrays are non-empty and of equal
        // length; otherwise the list stays empty and no rationale is shown.
        List<String> deniedList = new ArrayList<>();
        if (permissions != null && permissions.length > 0
                && grantResults != null && grantResults.length > 0
                && permissions.length == grantResults.length) {
            for (int i = 0; i < permissions.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permissions[i]);
                }
            }
        }

        // Closes the home page popup whenever HomeFragment is the visible fragment, whether the
        // permissions were granted or not.
        if (exerciseFragment != null && getVisibleFragment() instanceof HomeFragment ) {
            exerciseFragment.dismissPopup();
        }

        if (deniedList.size() > 0) {
            String[] deniedArray = new String[deniedList.size()];
            deniedList.toArray(deniedArray);
            showPermissionRationale(deniedArray);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The binding made here triggers onServiceConnected, which wires the offline and alert
        // listeners.
        activityStack = ActivityStack.getInstance();
        fragmentManager = getSupportFragmentManager();
        Intent intent = new Intent(this, ForceOfflineService.class);
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        prefs = new SharedPrefsHelper(this);
        // Each of the five keys gets the same treatment. A value already stored is kept; otherwise
        // the value from MyApplication is stored; if that is empty too, a fixed default string is
        // stored. A stored value is therefore never overwritten here.
        if (TextUtils.isEmpty(prefs.getString("versionId"))) {
            if (TextUtils.isEmpty(MyApplication.getInstance().getVersionId())) {
                prefs.putString("versionId", "2");
            } else {
                prefs.putString("versionId", MyApplication.getInstance().getVersionId());
            }
        }

        if (TextUtils.isEmpty(prefs.getString("gradeId"))) {
            if (TextUtils.isEmpty(MyApplication.getInstance().getGradeId())) {
                prefs.putString("gradeId", "13");
            } else {
                prefs.putString("gradeId", MyApplication.getInstance().getGradeId());
            }
        }

        if (TextUtils.isEmpty(prefs.getString("unitId"))) {
            if (TextUtils.isEmpty(MyApplication.getInstance().getUnitId())) {
                prefs.putString("unitId", "00000201");
            } else {
                prefs.putString("unitId", MyApplication.getInstance().getUnitId());
            }
        }
        if (TextUtils.isEmpty(prefs.getString("provinceId"))) {
            if (TextUtils.isEmpty(MyApplication.getInstance().getProvinceId())) {
                prefs.putString("provinceId", "18");
            } else {
                prefs.putString("provinceId", MyApplication.getInstance().getProvinceId());
            }
        }
        if (TextUtils.isEmpty(prefs.getString("cityId"))) {
            if (TextUtils.isEmpty(MyApplication.getInstance().getCityId())) {
                prefs.putString("cityId", "261");
            } else {
                prefs.putString("cityId", MyApplication.getInstance().getCityId());
            }
        }
        UserRoleManager.getInstance(this);
        soundManager = ServiceQrcodeHelper.create(this);
        // Registration enables the onEventMainThread handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // The avatar is downloaded only when storage is usable. Below API 30 that needs a
        // WRITE_EXTERNAL_STORAGE grant; from 30 on it needs all-files access.
        if ((Build.VERSION.SDK_INT < 30 && ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
                || (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager())) {
            // 有存储权限时才加载用户头像
            loadUserDetailInfo();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Takes the first child of the content view as a RelativeLayout. The float view attaches
        // to it, so setupFloatView must run after this line.
        rootView=(RelativeLayout) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        radioGroup = (RadioGroup) findViewById(R.id.rg_main);
        recommendTab = (RadioButton) findViewById(R.id.rb_main_recommend);
        freeTab = (RadioButton) findViewById(R.id.rb_main_free);
        homeworkTab = (MainRadioButton) findViewById(R.id.rb_main_homework);
        examTab = (RadioButton) findViewById(R.id.rb_main_intelligent);
        teacherTab = (MainRadioButton) findViewById(R.id.rb_main_teacher);
        unsubmittedTip = findViewById(R.id.tv_unsubmitted_tip);
        examTab.setText("考场");

        setupFloatView();
    }

    /**
     * 切换不同底部导航绑定的Fragment
     */
    private void switchTab(int checkedId) {
        // Every call creates a new fragment and replaces the container content, so no page state
        // survives a tab switch. Calling with the current index rebuilds that page, which
        // hideOverlayFragment relies on.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (checkedId) {
            case 0://推荐
                mineFragment = new HomeworkFragment();
                ft.replace(R.id.ltPage, mineFragment);
                currentTab = 0;
                break;
            case 1://免费
                studyFragment = new FragmentStudy();
                ft.replace(R.id.ltPage, studyFragment);
                currentTab = 1;
                break;
            case 2://考场
                intelligentFragment = new ExamWindowFragment();
                ft.replace(R.id.ltPage, intelligentFragment);
                currentTab = 2;
                break;
            case 3://作业
                homeworkFragment = new HomeworkTabsFragment();
                // Arguments are attached only for a non-zero homework flag. Flag and text are then
                // reset, so a later rebuild of this page has no arguments.
                if (homeworkFlag != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("homework_flag", homeworkFlag);
                    if (!TextUtils.isEmpty(dialogText)){
                        bundle.putString("dialogText",dialogText);
                    }
                    homeworkFragment.setArguments(bundle);
                }
                ft.replace(R.id.ltPage, homeworkFragment);
                currentTab = 3;
                homeworkFlag = 0;
                dialogText = "";
                break;
            case 4://名师
                exerciseFragment = new HomeFragment();
                ft.replace(R.id.ltPage, exerciseFragment);

                currentTab = 4;
                break;
        }
        // commitAllowingStateLoss lets this run even after the activity state has been saved, at
        // the risk of the change being lost if the state is restored.
        ft.commitAllowingStateLoss();

        // Afterwards only the field for the shown page is non-null; for example, switchTab(2)
        // keeps intelligentFragment and nulls the other four. An index outside 0–4 commits an
        // empty transaction and clears all five.
        for (int i = 0; i < 5; i++) {
            if (checkedId == i) {
                continue;
            }
            switch (i) {
                case 0:
                    mineFragment = null;
                    break;
                case 1:
                    studyFragment = null;
                    break;
                case 2:
                    intelligentFragment = null;
                    break;
                case 3:
                    homeworkFragment = null;
                    break;
                case 4:
                    exerciseFragment = null;
                    break;
            }
        }
    }

    /**
     * 选中不同底部导航栏 Fragment
     */
    private void checkTab(int index) {
        // Selects the tab by checking its button, and onCheckedChanged then calls switchTab with
        // the same index; indices outside 0–4 are ignored.
        switch (index) {
            case 0://推荐
                recommendTab.setChecked(true);
                break;
            case 1://免费
                freeTab.setChecked(true);
                break;
            case 2://考场
                examTab.setChecked(true);
                break;
            case 3://作业
                // Re-checking an already checked button would not rebuild the page, so the pending
                // flag is delivered by event and consumed here.
                if (homeworkTab.isChecked() && homeworkFlag != 0) {
                    EventBus.getDefault().post(new LocalHomeworkAllEvent(homeworkFlag));
                    homeworkFlag = 0;
                    dialogText = "";
                }
                homeworkTab.setChecked(true);
                break;
            case 4://名师
                teacherTab.setChecked(true);
                break;
        }
    }

    /**
     * 默认选中推荐页面
     */
    private void selectDefaultTab() {
        // Checking the button loads page 0 through the listener. School type 1 or 3 then opens
        // PersonInfoChangeActivity, type 2 loads the presenter notice, and any other type does
        // neither.
        recommendTab.setChecked(true);
        if (MyApplication.getInstance().getSchoolType() == 3
                || MyApplication.getInstance().getSchoolType() == 1) {
            startActivity(new Intent(this, PersonInfoChangeActivity.class));
        } else if (MyApplication.getInstance().getSchoolType() == 2) {
            loadPresenterNotice();
        }
        CrashReport.setUserId(MyApplication.getUserId() + "");
    }

    /**
     * 查询未完成作业数量
     */
    private void loadUnsubmittedHomework() {
        // The request is asynchronous. A non-null result updates the tip and badge, and an error
        // message is shown as a toast.
        new HomeworkApi(this).requestUnsubmitHomeworkNum(new HomeworkApi.UnsubmitCallback() {
            @Override
            public void onSuccess(UnSubmitHomeworkNumBean data) {

                if (data != null) {
                    showUnsubmittedTip(data);
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(MainActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 展示作业未做提示
     */
    private void showUnsubmittedTip(UnSubmitHomeworkNumBean data) {
        // Sums the three counts: "2", "0" and "1" give 3, which shows the tip "还有 3 份作业未做" and
        // badge "3". Integer.parseInt throws NumberFormatException for a null or non-numeric
        // count.
        int unSubmitCount = Integer.parseInt(data.getWaiyutongNum())
                + Integer.parseInt(data.getAllsubjectNum()) + Integer.parseInt(data.getOutsiteNum());
        if (unSubmitCount > 0) {
            unsubmittedTip.setVisibility(View.VISIBLE);
            unsubmittedTip.setText("还有 " + unSubmitCount + " 份作业未做");
            homeworkTab.setShowSmallDot(false);
            homeworkTab.showBadge(true, unSubmitCount +"");
        } else {
            unsubmittedTip.setVisibility(View.GONE);
            homeworkTab.setShowSmallDot(false);
            homeworkTab.showBadge(false, "123");
        }
        // The tip hides itself after 5000 ms in every case; tapping it hides it sooner.
        unsubmittedTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                unsubmittedTip.setVisibility(View.GONE);
            }
        },5000);
        unsubmittedTip.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                unsubmittedTip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 消息提示
     */
    private void loadPresenterNotice() {
        Log.i("BaseObserver", "upDataPresenterStudentMenu-study= ");
        // Shows the tip dialog only when the notice text is non-empty; a failure is only logged.
        new PresenterMenuManager(this).getPresenterMenu(new PresenterMenuManager.MenuCallback() {
            @Override
            public void onSuccess(PresenterStudentMenUBean bean) {
                Log.i("BaseObserver", "bean1= " + bean);
                if (bean != null && !TextUtils.isEmpty(bean.getNoticeMsg())) {
                    new TipDialogHelper(MainActivity.this).showTip(bean.getNoticeMsg());
                }
            }
            @Override
            public void onFail(String message) {
                Log.i("BaseObserver", "errorInfo= ");
            }
        });
    }

    /**
     * 设置TabList监听
     */
    private void setTabListener() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    public void loadUserDetailInfo() {
        // Reads the cached user info and hands it to downloadUserPicture.
        UserDetailInfoBean.UserInfo userDetailInfo = MyApplication.getUserInfo(this);
        Log.d(TAG, "getUserDetailInfo: " + userDetailInfo.getUserId());
        downloadUserPicture(userDetailInfo);
    }

    private void downloadUserPicture(UserDetailInfoBean.UserInfo userDetailInfo) {
        try {
            if (userDetailInfo != null && userDetailInfo.getPicUrl() != null) {
                final List<String> tempList = new ArrayList<>();
                String url = userDetailInfo.getPicUrl();
                // The local file name is the last "/" segment of the URL; "a/b/c.png", for
                // example, gives "c.png".
                final String[] segments = url.split("/");
                tempList.add(segments[segments.length - 1]);
                new ResourceDownloader(this).downloadImageResources(url, tempList, new SimpleCallback() {
                    @Override
                    public void onComplete() {
                        // On completion the local path is the base path plus "Resource/images/"
                        // plus the file name. It is stored under "pathString" only when it differs
                        // from the stored value. Download failures and any exception are ignored.
                        String pathString = StorageUtils.getBasePath(0L) + "Resource/" +
                                "images/" + segments[segments.length - 1];
                        if (TextUtils.isEmpty(pathPrefs.getString("pathString")) || !pathPrefs.getString("pathString").equals(pathString)) {
                            if (!TextUtils.isEmpty(pathString)) {
                                pathPrefs.putString("pathString", pathString);
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    public void showForceOfflineDialog(int type, int code, String msg, String msgCode) {
        // Waits 200 ms, then checks hasPendingOffline again, so a second queued call after the
        // dialog has appeared does nothing. Type -1 or an empty msgCode skips the dialog and
        // leaves the flag set. Message and extra are cleared, but type and code are not.
        // Exceptions are only printed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (hasPendingOffline && type != -1 && !msgCode.isEmpty()) {
                        MessageDialogFragment dialog = MessageDialogFragment.newInstance(type, code, msg, msgCode);
                        dialog.show(getSupportFragmentManager(), "");
                        hasPendingOffline = false;
                        pendingMessage="";
                        pendingExtra="";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 200);
    }

    /**
     * Removes the overlay with the slide animations and forgets it; only with isOpen true does it
     * rebuild the current page through switchTab(currentTab).
     */
    public void hideOverlayFragment(boolean isOpen) {
        if (overlayFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            //指定入场动画，离场动画，
            ft.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom,
                    R.anim.slide_in_top, R.anim.slide_out_top);
            ft.remove(overlayFragment);
            ft.commitAllowingStateLoss();
            overlayFragment = null;
        }
        if (isOpen){
            switchTab(currentTab);
        }
    }

    public void showOverlayFragment() {
       // Reuses an existing overlay instance and creates one from overlayFlag only when none
       // exists. It commits with commit(), not commitAllowingStateLoss.
       if (overlayFragment == null) {
            overlayFragment = MineFragment.newInstance(overlayFlag);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom,
                R.anim.slide_in_top, R.anim.slide_out_top);
        ft.replace(R.id.frm_floating_container, overlayFragment);
        ft.commit();
    }


    public void setupFloatView() {
        Log.i(TAG, "getIsShow: 11111111111111111111111111111");

        // The float view is created and attached to rootView only once. Later calls, such as from
        // MineFragmentWindowEvent, reload its type and replace its click listener.
        if(floatView==null) {
            floatView = new FloatView(this);
            floatView.setParentView(rootView);
        }
        floatView.loadFloatType();
        floatView.setMyOnClickListener(new FloatView.OnFloatClickListener() {
            @Override
            public void onFloatClick(final String type) {
                // A click first closes any overlay and then checks the target tab, whose page is
                // built synchronously by the listener.
                if (overlayFragment != null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom,
                            R.anim.slide_in_top, R.anim.slide_out_top);
                    ft.remove(overlayFragment);
                    ft.commit();
                    overlayFragment = null;
                }
                if ("1".equals(type)) {
                    teacherTab.setChecked(true);
                } else if ("2".equals(type)) {
                    examTab.setChecked(true);
                }
                // After 100 ms, type "1" opens CompetitionCenterActivity. Type "2" calls
                // switchToListen on the exam page fragment that checking examTab has just created.
                // Any other type only closes the overlay.
                floatView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ("1".equals(type)) {
                            startActivity(new Intent(MainActivity.this, CompetitionCenterActivity.class));
                        } else if ("2".equals(type)) {
                            intelligentFragment.switchToListen();
                        }
                    }
                }, 100);
            }
        });
    }

    /**
     * Returns the first visible fragment in the manager's list order, or null if none is visible.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    public boolean hasOverlayFragment() {
        return overlayFragment != null;
    }

    public void onEventMainThread(final ClassApplyEvent event) {
        // An id above 0 opens the overlay, and 200 ms later an event with id -1 is posted. Because
        // -1 fails this check, the handler ignores its own repost.
        if (event != null && event.id > 0) {
            showOverlayFragment();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ClassApplyEvent classApplyEvent = new ClassApplyEvent();
                    classApplyEvent.id = -1;
                    EventBus.getDefault().post(classApplyEvent);
                }
            }, 200);
        }
    }

    public void onEventMainThread(MineFragmentWindowEvent event) {
        if (event != null) {
            // Any non-null event re-applies the float view setup.
            setupFloatView();
        }
    }

    public void onEventMainThread(MessageTypeEvent event) {
        if (event != null) {
            // Routes a message's viewChain the same way as the launch intent.
            dispatchMenuAction(event.viewChain);
        }
    }

    private void dispatchMenuAction(String viewChain) {
        if (!TextUtils.isEmpty(viewChain)) {
            try {
                JSONArray jsonArray = new JSONArray(viewChain);
                // The first array element chooses the target. "作业" selects tab 3; "免费" and "智能"
                // select tab 1; "名师" selects tab 4; "考场" selects tab 2; "我的" may open the message
                // center. An unknown label leaves -1, and nothing happens.
                String page = jsonArray.optString(0);
                int targetIndex = -1;
                switch (page) {
                    case "作业":
                        targetIndex = 4;
                        break;
                    case "免费":
                        targetIndex = 2;
                        break;
                    case "名师":
                        targetIndex = 5;
                        break;
                    case "我的":
                        targetIndex = 0;
                        break;
                    case "智能":
                        targetIndex = 2;
                        break;
                    case "考场":
                        targetIndex = 3;
                        break;
                }
                switch (targetIndex) {
                    case 0:
                        // getString(1) throws JSONException when there is no second element; the
                        // catch below absorbs it.
                        if ("消息中心".equals(jsonArray.getString(1))) {
                            startActivity(new Intent(this, MessageCenterActivity.class));
                        }
                        break;
                    case 1:
                        // Each tab branch closes the overlay without a rebuild, since checkTab
                        // builds the new page itself.
                        if (hasOverlayFragment()) {
                            hideOverlayFragment(false);
                        }
                        checkTab(0);
                        break;
                    case 2:
                        if (hasOverlayFragment()) {
                            hideOverlayFragment(false);
                        }
                        checkTab(1);
                        break;
                    case 3:
                        if (hasOverlayFragment()) {
                            hideOverlayFragment(false);
                        }
                        checkTab(2);
                        break;
                    case 4:
                        if (hasOverlayFragment()) {
                            hideOverlayFragment(false);
                        }
                        checkTab(3);
                        break;
                    case 5:
                        if (hasOverlayFragment()) {
                            hideOverlayFragment(false);
                        }
                        checkTab(4);
                        // After the teacher tab is selected, the second element picks a screen to
                        // open. "智能补差" first downloads a resource stub and opens TestActivity only
                        // on success, showing the error text on failure.
                        String page2 = jsonArray.getString(1);
                        if ("智能补差".equals(page2)) {
                            // 调用资源下载
                            new ResourceDownloader(this).downloadStubById(11, new SimpleCallback() {
                                @Override
                                public void onComplete() {
                                    // 跳转智能补差 Activity
                                    TestActivity.startActivityForZHL(MainActivity.this,
                                            0,
                                            null);
                                }
                                @Override
                                public void onFail(String errorMsg) {
                                    StringUtils.showToast(MainActivity.this,errorMsg);
                                }
                            });
                        } else if ("微课中心".equals(page2)) {
                            startActivity(new Intent(this, MicroCenterActivity.class));
                        } else if ("数据中心".equals(page2)) {
                            startActivity(new Intent(this, DataAnalysisActivity.class));
                        } else if ("名师作文批改".equals(page2)) {
                            CompositionBatchActivity.launch(this);
                        } else if ("直播课堂".equals(page2)) {
                            startActivity(new Intent(this, LiveClassActivity.class));
                        } else if ("名师课堂".equals(page2)) {
                            startActivity(new Intent(this, FamousRecordCourseActivity.class));
                        } else if("双师课堂".equals(page2)){
                            startActivity(new Intent(this, DoubleTeacherClassActivity.class));
                        }
                        break;
                }
            } catch (JSONException e) {
                // A malformed viewChain is printed and otherwise ignored.
                e.printStackTrace();
            }
        }
    }

    public void refreshClassApply() {
        checkClassApply();
    }

    private void checkClassApply() {
        // An apply status of "0" shows ActionPromptDialog. A null result or class, or any error,
        // shows nothing.
        StuHttpManager stuHttpManager = new StuHttpManager(MainActivity.this);
        stuHttpManager.getUserOnlineInfo(new StuHttpManager.UserLineInfoCallback() {
            @Override
            public void onSuccess(UserLineInfoBean userInfo) {
                if (userInfo == null || userInfo.getUserClass() == null) {
                    return;
                }
                if (userInfo.getUserClass().getApplyStatus().equals("0")) {
                    ActionPromptDialog dialog = new ActionPromptDialog(MainActivity.this);
                    dialog.show(dialog);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void releaseHelper() {
        if (soundManager != null) {
            // Does nothing when the helper was never created.
            soundManager.fetchQrcode();
        }
    }

    private void showPermissionRationale(String[] authArr) {
        // Builds one message from a fixed prefix and a phrase per permission. Phrases are joined
        // by "、", and the last is followed by "。\n". For [RECORD_AUDIO, CAMERA] the result is
        // prefix, microphone phrase, "、", camera phrase, "。\n", then the closing instruction. A
        // permission not listed adds only its separator.
        if (authArr == null || authArr.length <= 0) {
            return;
        }
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        String content = "\"外语通学生版\"的";
        for (int i = 0; i < authArr.length; i++) {
            switch (authArr[i]) {
                case Manifest.permission.RECORD_AUDIO:
                    content += "口语评分服务需要使用您的麦克风权限";
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    content += "运行需要使用您的sd卡存储权限";
                    break;
                case Manifest.permission.CAMERA:
                    content += "作文批改服务需要使用您的照相机权限";
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    content += "直播需要收集你的Android ID、IMSI、IMEI数据的权限。";
                    break;
            }
            if (i < authArr.length - 1) {
                content += "、";
            } else {
                content += "。\n";
            }
        }
        content += "前往设置点击\"设置\"按钮，不设置点击\"取消\"按钮！";
        builder.setMessage(content);
        builder.setFirstText("取消");
        builder.setSecondText("设置");
        builder.setMessageSize(16);
        builder.setLineSpacing(1.1f);
        // The message area gets a fixed height only when more than one permission is listed.
        if (authArr.length > 1) {
            builder.setMessageHeight(120);
        }
        builder.setPaddingLeft(20);
        builder.setPaddingRight(20);
        builder.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
                builder.dismiss();
            }
        });
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                // Opens the system application-details settings for the package URI parsed here;
                // this path does not dismiss the dialog.
                Uri packageUri = Uri.parse("package:com.brivetro.student11");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                startActivity(intent);//转到设置界面
            }
        });
        builder.build();
        builder.show();

    }


    public void checkComboHint() {
        // Posts to the tip view so the check runs later on the main thread. The one-shot flag is
        // cleared before the dialog is shown, so the dialog appears once per flag set.
        findViewById(R.id.tv_unsubmitted_tip).post(new Runnable() {
            @Override
            public void run() {
                if (UrlString.isComboVersionHint) {
                    UrlString.isComboVersionHint = false;
                    showGradeMismatchDialog();
                }
            }
        });
    }

    /**
     * 弹出当前年级或教材和购买版本不匹配
     */
    private void showGradeMismatchDialog() {
        // Shows nothing without an active exam course. An empty stored gradeId falls back to a
        // default string; a non-numeric one makes Integer.parseInt throw.
        if (!CourseAuthUtils.hasActiveExamCourse(this, MyApplication.getUserId())) {
            return;
        }
        String gradeIdS = prefs.getString("gradeId");

        int gradeId = Integer.parseInt(TextUtils.isEmpty(gradeIdS) ? "13" : gradeIdS);
        String authCode = CourseAuthUtils.getAuthCode(this, gradeId);
        // Code "0" reports a textbook mismatch and opens PersonInfoChangeActivity for a result
        // with request code 1. Code "1" reports a grade mismatch and posts ChangePaidGradeEvent.
        // Any other code shows nothing.
        switch (authCode) {
            case "0":
                MessageDialogBuilder builder = new MessageDialogBuilder(this);
                builder.setMessage("当前使用教材和购买版本不匹配");
                builder.setPaddingLeft(20);
                builder.setPaddingRight(20);
                builder.setFirstText("以后再说");
                builder.setSecondText("立即修改");
                builder.setSecondListener(new ActionCallback() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onAction() {
                        startActivityForResult(new Intent(MainActivity.this, PersonInfoChangeActivity.class), 1);
                    }
                });
                builder.build();
                builder.show();

                break;
            case "1":
                MessageDialogBuilder builder1 = new MessageDialogBuilder(this);
                builder1.setMessage("当前使用年级和购买版本的年级不匹配");
                builder1.setPaddingLeft(20);
                builder1.setPaddingRight(20);
                builder1.setFirstText("以后再说");
                builder1.setSecondText("立即修改");
                builder1.setSecondListener(new ActionCallback() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onAction() {
                        EventBus.getDefault().post(new ChangePaidGradeEvent());
                    }
                });
                builder1.build();
                builder1.show();
                break;
            default:
                break;
        }
    }

}
