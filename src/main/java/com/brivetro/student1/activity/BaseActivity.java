/*
 * Launch screen that may show a startup advertisement and then sends the user to the guide,
 * privacy or login screen. With a network connection, onCreate asks AdvertisementView for ads. If
 * the first ad image has a URL, the ad layout is shown with a countdown driven by
 * countdownHandler. Offline, on a failed fetch or with no usable image, a plain splash is shown
 * and the version check runs after one second. Letting the countdown run out or tapping skip leads
 * to checkVersionAndNavigate, while tapping the ad leads to openAdTarget. checkVersionAndNavigate
 * compares the saved and current version names, then the saved consent flag, and finally compares
 * two agreement versions fetched in parallel.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AllAdvertisingInUseBean;
import com.brivetro.student1.entity.SaveAdViewHistoryBean;
import com.brivetro.student1.entity.UserAgreementBean;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student11.wxapi.WxMiniProgramHelper;
import com.brivetro.student1.view.AdvertisementView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends ActivityManager {
    // 广告相关
    private AdvertisementView advertisementView;
    /**
     * Created lazily by showProgressDialog on the first ad tap, so it stays null on every splash
     * path; dismissProgressDialog checks for that.
     */
    private ProgressDialog loadingDialog;
    /**
     * Bound only by findAdViews, which runs only after the ad layout is set, so these are null on
     * the splash paths.
     */
    private LinearLayout adContainer, rootLayout;
    private ImageView adImage;
    private TextView skipCountdownText, skipText;
    /**
     * Set from the ad response in loadAdvertisement. openAdTarget reads index 0, and the ad click
     * listeners that call it are installed only after this list is known to be non-empty.
     */
    private List<AllAdvertisingInUseBean.AdImages> adImages;
    private String adIp;
    private String adImageUrl = null;
    /**
     * Taken from the first ad's url. An empty value makes the link branches in openAdTarget do
     * nothing.
     */
    private String adLinkUrl = null;

    /**
     * The whole response is kept so the ad image click can report the first ad's id through
     * saveAdViewHistory.
     */
    private AllAdvertisingInUseBean advertisingInfo;
    // 版本检测相关
    private String savedVersionName, currentVersionName;
    /**
     * Created at the end of onCreate. Every path to checkAgreementVersions first passes through a
     * one-second delay or a user tap, so it is set by then.
     */
    private StuHttpManager agreementApi;
    /**
     * Assigned in checkVersionAndNavigate from the "Sp_1" file. The onNext handler in
     * checkAgreementVersions reads it, so that assignment must happen first.
     */
    private SharedPrefsHelper prefs;

    // 主线程Handler
    private Handler mainHandler = new Handler();

    // 跳过与进入
    private void openAdTarget() {
        // 标记用户跳过状态
        countdown = Integer.MAX_VALUE;
        // Handles a tap on the ad. Setting countdown to Integer.MAX_VALUE and clearing the queued
        // ticks stops countdownHandler from also reaching checkVersionAndNavigate later.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        // Login is started and the activity finished first, and the ad target is launched
        // afterwards. finish() does not end this method, so the steps below still run.
        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
        finish();
        // The dialog was shown by the click listener just before this call, so it is closed here
        // before leaving.
        dismissProgressDialog();
        // 学生端类型判断
        String appStuType = MyApplication.getInstance().getDeviceType();
        // When the device type is "1", only ad types "0" and "1" are acted on. Example: ad type
        // "3" on this device type opens only the login screen.
        if (!TextUtils.isEmpty(appStuType) && "1".equals(appStuType)) {
            // Ad type "0" opens adLinkUrl with ACTION_VIEW, so whichever app handles that URI is
            // launched.
            if ("0".equals(adImages.get(0).getAdType())) {
                // 打开广告 URL
                if (!TextUtils.isEmpty(adLinkUrl)) {
                    Uri uri = Uri.parse(adLinkUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            } else if ("1".equals(adImages.get(0).getAdType()) && "6".equals(adImages.get(0).getAppModule().getId())) {
                // 跳转作文购买页
                Intent accurateMarkingPage = new Intent(this, BuyEssayZwActivity.class);
                // BuyEssayZwActivity receives typesChoose = "1". This branch needs ad type "1" and
                // app module id "6" together.
                accurateMarkingPage.putExtra("typesChoose", "1");
                startActivity(accurateMarkingPage);
            }
        } else {
            // On other device types, the same link and essay branches apply, plus a type "3"
            // branch that opens a WeChat mini program.
            if ("0".equals(adImages.get(0).getAdType())) {
                // 打开广告 URL
                if (!TextUtils.isEmpty(adLinkUrl)) {
                    Uri uri = Uri.parse(adLinkUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            } else if ("1".equals(adImages.get(0).getAdType())) {
                // An ad of type "1" with any module id other than "6" only leads to the login
                // screen.
                if ("6".equals(adImages.get(0).getAppModule().getId())) {
                    // 跳转作文购买页
                    Intent accurateMarkingPage = new Intent(this, BuyEssayZwActivity.class);
                    accurateMarkingPage.putExtra("typesChoose", "1");
                    startActivity(accurateMarkingPage);
                }
            } else if ("3".equals(adImages.get(0).getAdType())) {
                // 跳转小程序
                try {
                    // 小程序的原始ID
                    String appId = adImages.get(0).getMpUsername();
                    // 小程序页面路径
                    String path = adImages.get(0).getUrl();
                    // Reads the consent flag from the default preferences file under the key
                    // "is_privacy_agreement". This is a different file and key from the
                    // "is_privacy_agree" flag read in checkVersionAndNavigate.
                    SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(this);
                    // 检测是否已同意隐私协议
                    boolean isPrivacyAgreement = sharedPrefsHelper.getBoolean("is_privacy_agreement",false);
                    // Without consent, only a toast is shown and nothing is launched.
                    if (isPrivacyAgreement){
                        // 检查微信是否安装
                        if (WxMiniProgramHelper.isWeChatInstalled(this)) {
                            // The dialog is closed before WeChat takes the foreground.
                            dismissProgressDialog();
                            WxMiniProgramHelper.launchMiniProgram(this, appId, path);
                        } else {
                            Toast.makeText(this, "你未安装微信", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "未同意软件许可服务协议，请在登录页面同意许可协议", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException e) {
                    // A launch that finds no handling activity is reported the same way as WeChat
                    // not being installed.
                    Toast.makeText(this, "你未安装微信", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Asks for agreement type 1 and type 3 for the current user id, both on the io scheduler. zip
     * emits one pair only once both have emitted, and an error from either one goes straight to
     * onError. Results are observed on the main thread, so navigation happens there.
     */
    private void checkAgreementVersions() {
        // 合并两个独立的请求来检查协议版本
        Observable.zip(
                Observable.create(new ObservableOnSubscribe<UserAgreementBean>() {
                    @Override
                    public void subscribe(final ObservableEmitter<UserAgreementBean> emitter) throws Exception {
                        // The type 1 result becomes list index 0, which is compared with
                        // last_agreement_version.
                        agreementApi.fetchUserAgreement(1, String.valueOf(MyApplication.getUserId()), new StuHttpManager.UserAgreementCallback() {
                            @Override
                            public void onSuccess(UserAgreementBean userAgreementBean) {
                                emitter.onNext(userAgreementBean);
                            }

                            @Override
                            public void onError(int code, String errorMsg) {
                                // Only the message is passed on; the numeric code is dropped, so
                                // onError can show only the text.
                                emitter.onError(new Exception(errorMsg));
                            }
                        });
                    }
                })
                        .subscribeOn(Schedulers.io()),
                Observable.create(new ObservableOnSubscribe<UserAgreementBean>() {
                    @Override
                    public void subscribe(final ObservableEmitter<UserAgreementBean> emitter) throws Exception {
                        // The type 3 result becomes list index 1, which is compared with
                        // last_privacy_version.
                        agreementApi.fetchUserAgreement(3, String.valueOf(MyApplication.getUserId()), new StuHttpManager.UserAgreementCallback() {
                            @Override
                            public void onSuccess(UserAgreementBean userAgreementBean) {
                                emitter.onNext(userAgreementBean);
                            }

                            @Override
                            public void onError(int code, String errorMsg) {
                                emitter.onError(new Exception(errorMsg));
                            }
                        });
                    }
                })
                        .subscribeOn(Schedulers.io()),
                //合并两个请求的结果
                new BiFunction<UserAgreementBean, UserAgreementBean, List<UserAgreementBean>>() {
                    @Override
                    public List apply(UserAgreementBean agreementBean, UserAgreementBean privacyBean) throws Exception {
                        // Order matters: onNext reads index 0 as the user agreement and index 1 as
                        // the privacy agreement.
                        ArrayList<UserAgreementBean> versionId = new ArrayList<>();
                        versionId.add(agreementBean);
                        versionId.add(privacyBean);
                        return versionId;
                    }
                }
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UserAgreementBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<UserAgreementBean> list) {
                        // 上一次存储的协议版本名
                        String lastAgreementVersion = prefs.getString("last_agreement_version");
                        // 检查协议版本是否需要更新
                        boolean needUpdateAgreement = !TextUtils.isEmpty(lastAgreementVersion) &&
                                !lastAgreementVersion.equals(list.get(0).getVersionId());
                        // 上一次存储的个人信息协议版本名
                        String lastPrivacyVersion = prefs.getString("last_privacy_version");
                        // 检查个人信息协议版本是否需要更新
                        boolean needUpdatePrivacy = !TextUtils.isEmpty(lastPrivacyVersion) &&
                                !lastPrivacyVersion.equals(list.get(1).getVersionId());
                        // An update is needed only when a version was saved and it differs from
                        // the server's. Example: saved "2" and server "3" opens PrivacyActivity. A
                        // saved value that is empty counts as up to date and leads to login.
                        if (!needUpdateAgreement && !needUpdatePrivacy) {
                            // 跳转到登录页
                            startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            // 跳转到协议更新
                            startActivity(new Intent(BaseActivity.this, PrivacyActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch shows its message and falls back to login rather than to
                        // the privacy page.
                        Toast.makeText(BaseActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // 跳转到登录页
                        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // 版本检测
    // 广告关闭后的版本检测
    private void checkVersionAndNavigate() {
        // Checks run in order: a version name change opens the guide, then missing consent opens
        // the privacy page, then the agreement versions are checked asynchronously. Any exception
        // falls back to login.
        try {
            prefs = new SharedPrefsHelper(this, "Sp_1");
            savedVersionName = prefs.getString("versionName");//上一次的版本名
            // A null current name makes the equals call below throw; the catch then opens login.
            currentVersionName = MyApplication.getInstance().getVersionName();//当前的版本名
            // 检查版本名是否更新
            if (!currentVersionName.equals(savedVersionName)) {
                // Runs whenever the saved name differs from the current one, including when none
                // was saved. Saving the current name means the guide appears once per version.
                startActivity(new Intent(this, GuideActivity.class));
                prefs.putString("versionName", currentVersionName);
                finish();
                return;
            }
            // 检查一次协议是否同意
            if (!prefs.getBoolean("is_privacy_agree", false)) {
                // The consent flag defaults to false, so a file without it opens the privacy page.
                startActivity(new Intent(this, PrivacyActivity.class));
                finish();
                return;
            }
            // 检查协议和个人信息协议是否更新
            checkAgreementVersions();
        } catch (Exception e) {
            Log.e("info", "比较VersionName异常:" + e);
            // 异常情况跳转到登录页
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    // 确保在主线程执行版本判断跳转
    private void runVersionCheck() {
        // The callers already run on mainHandler's thread, so runOnUiThread runs the check
        // straight away there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkVersionAndNavigate();
            }
        });
    }

    // 开机广告
    private void loadAdvertisement() {
        // Each result leads to one of two layouts. The ad layout with its countdown is used only
        // when a first image with a non-empty URL exists. A null response, an empty list, an empty
        // image URL and a failed request all show the splash and run the version check one second
        // later.
        advertisementView = new AdvertisementView(this);
        advertisementView.fetchAdvertisements("3", "0", new AdvertisementView.AdvertisementCallback() {
            @Override
            public void onSuccess(AllAdvertisingInUseBean data) {
                advertisingInfo = data;
                // 广告数据加载成功，处理广告逻辑
                if (data != null) {
                    adIp = data.getIp();
                    adImages = data.getAdImages();
                    // This size check is what lets openAdTarget read index 0 later, because the
                    // click listeners are installed only inside this branch.
                    if (adImages != null && adImages.size() > 0) { // 如果广告图片不为空，则加载引导页、广告页
                        adImageUrl = adImages.get(0).getImageUrl(); // 广告图片URL
                        // A null URL stays null, so the emptiness check skips opening a link.
                        adLinkUrl = adImages.get(0).getUrl(); // 广告URL

                        if (!TextUtils.isEmpty(adImageUrl)) {
                            // 存在广告
                            // 有广告，显示广告页面，不启动主窗口
                            setContentView(R.layout.activity_ad);
                            // 初始化广告相关的View
                            findAdViews();
                            // 加载广告图片
                            Glide.with(BaseActivity.this)
                                    .load(adImageUrl)
                                    .error(R.drawable.ic_start_ad_default)
                                    .into(adImage);
                            // Queues the first countdown tick one second after the ad layout
                            // appears.
                            countdownHandler.sendEmptyMessageDelayed(0, 1000);
                            // 设置广告的点击事件
                            setAdClickListeners();
                        } else {
                            // 无广告页
                            setContentView(R.layout.activity_splash);
                            // 初始化View
                            initView();
                            // Keeps the splash on screen for one second before routing.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runVersionCheck();
                                }
                            }, 1000);
                        }
                    } else {
                        // 无广告页
                        setContentView(R.layout.activity_splash);
                        // 初始化View
                        initView();
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runVersionCheck();
                            }
                        }, 1000);
                    }
                } else {
                    // 无广告页
                    setContentView(R.layout.activity_splash);
                    // 初始化View
                    initView();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runVersionCheck();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // 无广告页
                setContentView(R.layout.activity_splash);
                // 初始化View
                initView();
                // A failed fetch falls back to the same splash and delayed check as having no ad.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runVersionCheck();
                    }
                }, 1000);
            }
        });
    }

    // 设置广告的点击事件
    private void setAdClickListeners() {
        // 点击倒计时文字“跳过”，进入版本检测
        skipCountdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 标记用户跳过状态
                countdown = Integer.MAX_VALUE;
                // 默认跳过
                skipCountdownText.setText("跳过");
                // Clearing the queued ticks stops the countdown from calling
                // checkVersionAndNavigate a second time after this skip.
                if (countdownHandler != null) {
                    countdownHandler.removeCallbacksAndMessages(null);
                }
                checkVersionAndNavigate();
            }
        });

        // A tap on the container swaps the countdown label for a fixed skip label, shows the
        // dialog and opens the ad target without recording a view.
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipCountdownText.setVisibility(View.GONE);
                skipText.setText("跳过");
                skipText.setVisibility(View.VISIBLE);
                showProgressDialog();
                openAdTarget();
            }
        });

        // A tap on the image does the same as a container tap, but first reports a view of the
        // first ad with code "8".
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipCountdownText.setVisibility(View.GONE);
                skipText.setText("跳过");
                skipText.setVisibility(View.VISIBLE);
                showProgressDialog();
                // 进行广告统计
                advertisementView.saveAdViewHistory(advertisingInfo.getAdImages().get(0).getId(), "8",
                        new AdvertisementView.ViewHistoryCallback() {
                            @Override
                            public void onSuccess(SaveAdViewHistoryBean data) {
                                Log.v("Success", "成功调用广告统计");
                            }

                            @Override
                            public void onFail(String errorMsg) {

                            }
                        });
                // Called straight away without waiting for the report callback, so the report's
                // result does not affect navigation.
                openAdTarget();
            }
        });
    }

    /**
     * 广告时间倒计时
     */
    private Integer countdown = 4;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * ticks update the label on the main thread.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from 4: ticks at 1, 2, 3 and 4 seconds show (4), (3), (2) and (1), leaving 0.
            // The fifth tick, at 5 seconds, takes the else branch and navigates.
            if (countdown > 0 && countdown != null) {
                if (skipCountdownText != null) {
                    skipCountdownText.setText("跳过" + "(" + String.valueOf(countdown) + ")");
                }
                countdown--;
                sendEmptyMessageDelayed(0, 1000);
            } else {
                removeCallbacksAndMessages(true);
                checkVersionAndNavigate();
            }
        }
    };

    /**
     * Must run after setContentView with the ad layout, because these ids are looked up in the
     * current content view.
     */
    private void findAdViews() {
        skipCountdownText = (TextView) findViewById(R.id.skip_text);
        adContainer = (LinearLayout) findViewById(R.id.ad_container);
        adImage = (ImageView) findViewById(R.id.ad_splash_image);
        skipText = (TextView) findViewById(R.id.skip_text1);
        rootLayout = (LinearLayout) findViewById(R.id.love_list);
        setRootBackground();
    }

    /**
     * 根据Activity的背景颜色调整布局
     */
    private void setRootBackground() {
        // 获取Activity的根视图背景颜色
        Drawable background = getWindow().getDecorView().getBackground();
        // A background that is not a ColorDrawable keeps 0. Its luminance is 0, so it is treated
        // as dark.
        int backgroundColor = 0; // 默认背景颜色值
        if (background instanceof ColorDrawable) {
            // 背景颜色为ColorDrawable
            ColorDrawable colorDrawable = (ColorDrawable) background;
            backgroundColor = colorDrawable.getColor();
        }
        // 根据背景颜色来调整布局背景
        boolean isLightBackground = androidx.core.graphics.ColorUtils.calculateLuminance(backgroundColor) > 0.5;//判断浅色背景
        // 根据背景颜色设置LinearLayout的背景
        if (isLightBackground) {
            // 浅色背景
            rootLayout.setBackgroundResource(R.drawable.bg_pay_friends);
        } else {
            // 深色背景
            rootLayout.setBackgroundResource(R.drawable.bg_pay_friends);
        }
    }

    private void showProgressDialog() {
        // The dialog is built on first use and reused on later calls.
        if (loadingDialog == null) {
            initProgressDialog();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 设置状态栏颜色
     */
    private void setStatusBarColor(int colorId) {
        // setStatusBarColor exists only from API 21, so older devices keep their default. The
        // added flag is needed for the window to draw the status bar colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorId);
        }
    }

    /**
     * 初始化进度条对话框
     */
    private void initProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setTitle("请稍等");
            loadingDialog.setMessage("数据加载中！");
            // A non-cancellable dialog cannot be dismissed with back while navigation is under
            // way.
            loadingDialog.setCancelable(false);
        }
    }

    /**
     * 获取屏幕宽度和高度
     */
    private void initView() {
        //获取屏幕宽度和高度
        SharedPrefsHelper dataUtils = new SharedPrefsHelper(this);
        // Writes the screen size in pixels to the default preferences file under "width" and
        // "height".
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        dataUtils.putInt("width", width);
        dataUtils.putInt("height", height);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before any setContentView call, and each layout
        // here is set after this line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏通知栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  // 对应的隐藏通知栏的值
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With no network, the ad fetch is skipped entirely and a different status bar colour is
        // used.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadAdvertisement();
            // 设置状态栏颜色
            setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
        } else {
            // 无网络加载
            setContentView(R.layout.activity_splash);
            initView();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runVersionCheck();
                }
            }, 1000);
            // 设置状态栏颜色
            setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.faint));
        }
        if (agreementApi == null) {
            agreementApi = new StuHttpManager(this);
        }
    }
}
