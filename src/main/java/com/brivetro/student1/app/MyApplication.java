/*
 * Keeps the user's session and course choices for the whole process and starts app-wide services.
 * Most profile values sit in a field and in SharedPrefsHelper preferences. Setters write both, and
 * getters refill an empty or non-positive field from storage, so values survive restarts while
 * reset and refresh drop only the memory copy. onCreate sets the static instance and the
 * DatabaseManager, which the static getters, getCourseId and the database accessors need, so none
 * of them may run before it. It also shares one video cache proxy, switches the push channel and
 * classifies the device.
 */
package com.brivetro.student1.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.quabetra.theme.SkinFileLoader;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.AppAuthBean;
import com.brivetro.student1.entity.CourseVersionAliasInfo;
import com.brivetro.student1.entity.GradeAndUnit;
import com.brivetro.student1.entity.GradeInfo;
import com.brivetro.student1.entity.Grammar;
import com.brivetro.student1.entity.UserDetailInfoBean;
import com.brivetro.student1.receiver.NetWorkStateReceicver;
import com.brivetro.student1.utils.CrashHandler;
import com.brivetro.student1.utils.DatabaseManager;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.tstudy.blepenlib.data.BleDevice;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.BuildConfig;
import org.xutils.x;

public class MyApplication extends Application {

    /**
     * Fully qualified class name, used as the log tag for setUnitId and the push callbacks.
     */
    private static final String TAG = MyApplication.class.getName();
    public static boolean isTestEnv = false;
    public static String defaultFreeGradeIds = "6,7";
    public static String defaultPaidGradeIds = "10,11,12,13";
    /**
     * Filled from R.string.app_name in onCreate; JsonParseHelper passes it to ResponseDecryptor,
     * so responses can only be decoded after onCreate has run.
     */
    public static String appName;

    /**
     * One cache proxy per application, created on first use by getDataManager and shared by every
     * caller after that.
     */
    private HttpProxyCacheServer dataManager;

    /**
     * Set in onCreate; the static setters and getters build SharedPrefsHelper from it, and
     * getCourseId queries through it.
     */
    private static MyApplication instance;

    /**
     * 0 until first read; getUserId reloads it from the "default" preferences while it is below 1,
     * and getAuth counts only values above 1 as a logged-in user.
     */
    private static int userId;

    /**
     * Created in onCreate; getReadDatabase, getWriteDatabase and closeDatabase all go through it.
     */
    private static DatabaseManager databaseHelper;

    private boolean debugMode = false;
    /**
     * 用户手机号
     */
    private String mobile;
    /**
     * 用户所在的省份id
     */
    private String provinceId;
    /**
     * 用户所在的城市id
     */
    private String cityId;
    /**
     * 用户年级id
     */
    private String gradeId;

    /**
     * 当前选择的教材版本
     */
    private String versionId;
    /**
     * 当前单元id
     */
    private String unitId;
    /**
     * 当前的教材别名
     */
    private int versionAliasId;

    /**
     * Held only in memory: never written to preferences, and cleared by reset.
     */
    private String[] selectedItems;

    /**
     * Static caches of the stored lists; their getters treat null and empty alike and then read
     * preferences again.
     */
    private static List<String> paidGradeIds;
    private static List<String> freeGradeIds;
    /**
     * Stored under the key "paidVersiondIds" by both setPaidVersionIds and getPaidVersionIds, so
     * the two must keep the same spelling.
     */
    private static List<Integer> paidVersionIds;

    /**
     * Memory only: setCourseVersionAliasInfos does not persist it, so it is null after a restart
     * or reset until set again.
     */
    private static List<CourseVersionAliasInfo>courseVersionAliasInfos ;

    /**
     * 当前cookie值,存到本地
     */
    private static String cookie;

    /**
     * 蓝牙笔设备
     */
    private static BleDevice bleDevice;

    /**
     * Persisted under "gradeInfos" by setGradeInfos and reloaded by getGradeInfos when null or
     * empty.
     */
    private List<GradeInfo> gradeInfos;
    /**
     * 语法习题列表
     */
    private List<Grammar> grammars = new ArrayList<>();
    /**
     * 学校类型
     */
    private int schoolType;
    /**
     * 用于登陆
     */
    private String token;
    /**
     * 是否认证
     */
    private String isValidate;

    private String isMobile;


    /**
     * Overwritten from preferences on every getPlaybackRate call, so the field is never the source
     * of the value.
     */
    private String playbackRate;
    /**
     * Lazily created helper reused only by the playback-rate setter and getter; the other
     * accessors create a new helper each time.
     */
    private SharedPrefsHelper preferences;


    /**
     * Memory only, cleared by reset.
     */
    private AppAuthBean authBean;
    /**
     * 是否开启消息推送
     */
    private boolean pushEnabled;
    /**
     * 是否首次运行
     */
    private boolean isFirstLaunchFlag = false;
    /**
     * Memory only; nothing here stores it to preferences.
     */
    private String appChannel;
    /**
     * End time of the homework being opened, kept while its practice runs.
     */
    private String endTime;
    /**
     * Grades with the units of their books, as loaded by LoadGradeAndUnitModel.
     */
    private List<GradeAndUnit> gradeAndUnits;

    public static void setCourseVersionAliasInfos(List<CourseVersionAliasInfo> courseVersionAliasInfos) {
        MyApplication.courseVersionAliasInfos = courseVersionAliasInfos;
    }

    public static void setBleDevice(BleDevice bleDevice) {
        MyApplication.bleDevice = bleDevice;
    }
    /**
     * The preference keeps the string as passed, while the field gets the trimmed copy; getCookie
     * returns the field while it is not empty.
     */
    public static void setCookie(String cookieStr){
        new SharedPrefsHelper(instance).putString2("cookie", cookieStr);
        //防止有空格干扰，trim一下
        cookie = cookieStr.trim();
    }
    /**
     * Writes the list to preferences before caching it, the same order as the other list setters.
     */
    public static void setFreeGradeIds(List<String> freeGradeIds) {
        new SharedPrefsHelper(instance).putList("freeGradeIds", freeGradeIds);
        MyApplication.freeGradeIds = freeGradeIds;
    }
    /**
     * Only persisted under "freeVersionIds"; no field or getter in this class reads it back.
     */
    public static void setFreeVersionIds(List<Integer> freeVersionIds) {
        new SharedPrefsHelper(instance).putList("freeVersionIds", freeVersionIds);
    }
    static String getTag() {
        return TAG;
    }

    public static List<CourseVersionAliasInfo> getCourseVersionAliasInfos() {
        return courseVersionAliasInfos;
    }

    public static void setPaidGradeIds(List<String> paidGradeIds) {
        new SharedPrefsHelper(instance).putList("paidGradeIds", paidGradeIds);
        MyApplication.paidGradeIds = paidGradeIds;
    }

    /**
     * Reads the "default" preferences file that setUserId writes while the cached id is below 1,
     * defaulting to 1. After reset the id is already 1, so the stored id is not read back.
     */
    public static int getUserId() {
        if(userId<1){
            SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(instance, "default");
            userId = sharedPrefsHelper.getInt2("userId", 1);
        }
        return userId;
    }

    public static BleDevice getBleDevice() {
        return bleDevice;
    }

    public static void setPaidVersionIds(List<Integer> paidVersionIds) {
        new SharedPrefsHelper(instance).putList("paidVersiondIds", paidVersionIds);
        MyApplication.paidVersionIds = paidVersionIds;
    }
    /**
     * Reads the JSON under "userInfo" in the private "MyUserInfo" preferences and parses it with
     * Gson. With nothing stored the string is null, and Gson then returns null.
     */
    public static UserDetailInfoBean.UserInfo getUserInfo(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("MyUserInfo", Context.MODE_PRIVATE);
        String content = sharedPreferences.getString("userInfo", null);
        UserDetailInfoBean.UserInfo userInfo1 = new Gson().fromJson(content, UserDetailInfoBean.UserInfo.class);
        return userInfo1;
    }

    /**
     * Falls back to the stored cookie only while the field is null or empty.
     */
    public static String getCookie() {
        if(TextUtils.isEmpty(cookie)){
            SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(instance);
            cookie = sharedPrefsHelper.getString3("cookie");
        }
        return cookie;
    }
    /**
     * An empty list counts as not loaded, so each call reads preferences again until a non-empty
     * list is cached.
     */
    public static List<String> getFreeGradeIds() {
        if(freeGradeIds==null||freeGradeIds.size()<=0){
            freeGradeIds = new SharedPrefsHelper(instance).getList("freeGradeIds", String.class);
        }
        return freeGradeIds;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static List<String> getPaidGradeIds() {
        if(paidGradeIds ==null||paidGradeIds.size()<=0){
            paidGradeIds = new SharedPrefsHelper(instance).getList("paidGradeIds", String.class);
        }
        return paidGradeIds;
    }

    public static List<Integer> getPaidVersionIds() {
        if(paidVersionIds==null||paidVersionIds.size()<=0){
            paidVersionIds = new SharedPrefsHelper(instance).getList("paidVersiondIds", Integer.class);
        }
        return paidVersionIds;
    }

    /**
     * The user's bought course: the first active (status 1) course in ts_user_course other than
     * the default course 1; -1 when there is none.
     */
    public static int getCourseId() {
        // -1 is returned when no row matches.
        int courseId = -1;
        // Queries the record database for the current user; ordering by course_id makes the first
        // row the lowest id. Example: active courses 1, 3 and 5 give 3, since course 1 is
        // excluded.
        android.database.Cursor cursor = instance.getWriteDatabase().rawQuery(
                "select course_id from ts_user_course where user_id = ? and status = 1 and course_id != 1 order by course_id",
                new String[]{String.valueOf(getUserId())});
        if (cursor.moveToFirst()) {
            courseId = cursor.getInt(0);
        }
        // Closed before returning, so each call releases its cursor.
        cursor.close();
        return courseId;
    }

    /**
     * Unlike the other getters, the stored unitId is returned but not cached, so every call reads
     * preferences until setUnitId fills the field.
     */
    public String getUnitId() {
        if(TextUtils.isEmpty(this.unitId)){
            SharedPrefsHelper prefsHelper= new SharedPrefsHelper(this);
            return prefsHelper.getString3("unitId");
        }
        return this.unitId;
    }

    /**
     * The default -1 keeps the field at or below 0, so a missing value is looked up again on each
     * call.
     */
    public int getVersionAliasId() {
        if(this.versionAliasId<=0){
            SharedPrefsHelper prefsHelper= new SharedPrefsHelper(this);
            this.versionAliasId  = prefsHelper.getInt2("versionAliasId", -1);
        }
        return this.versionAliasId;
    }

    public String getVersionId() {
        if(TextUtils.isEmpty(this.versionId)){
            SharedPrefsHelper prefsHelper= new SharedPrefsHelper(this);
            this.versionId  = prefsHelper.getString3("versionId");
        }
        return this.versionId;
    }

    /**
     * Goes through getApplicationContext, so any Context of this app reaches the same
     * MyApplication and its single proxy. createDataManager runs only while the field is null.
     */
    public static HttpProxyCacheServer getDataManager(Context context) {
        MyApplication application = (MyApplication) context.getApplicationContext();
        HttpProxyCacheServer manager = application.dataManager;
        if (manager == null) {
            manager = application.createDataManager();
            application.dataManager = manager;
        }
        return manager;
    }

    /**
     * 获取客户端当前的版本名称
     */
    public String getVersionName() {
        // 包管理器
        PackageManager pm = this.getPackageManager();
        // 包的信息类，版本信息就封装这里面
        PackageInfo info;
        // Returns an empty string when the package manager cannot find this package.
        try {
            // 获取包的信息 0 代表获取基本的信息，版本号，版本名称。
            info = pm.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public boolean isFirstLaunch() {
        return this.isFirstLaunchFlag;
    }

    /**
     * 0是普通设备
     * 1是大屏设备(圆桌)
     * 2是阿基米德设备
     */
    public String getDeviceType(){

        //当屏幕是大屏时，是为圆桌
        Configuration configuration =
                this.getApplicationContext().getResources().getConfiguration();
        // Masks out the screen size class; LARGE and XLARGE both pass. The check runs before the
        // Archimedes test, so a large-screen Archimedes device reports "1".
        int screenLayout = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if(screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE){
            return "1";
        }
        //真对阿基米德设备处理
        if(isArchimedesDevice()){
            return "2";
        }
        return "0";
    }

    //判断是不是阿基米德设备
    public boolean isArchimedesDevice(){
        //通过product判断
        String product = Build.PRODUCT;
        // A null or empty product gives false; otherwise the match is a case-sensitive substring
        // test on "Archimedes".
        if(TextUtils.isEmpty(product)){
            return false;
        }
        if(product.contains("Archimedes")){
            return true;
        }else {
            return false;
        }
    }

    public String getAppChannel() {
        return appChannel;
    }

    /**
     * Builds a new proxy on every call; getDataManager is what keeps one.
     */
    public HttpProxyCacheServer createDataManager() {
        return new HttpProxyCacheServer(this);
    }


    /**
     * Content database from DatabaseManager; needs onCreate to have run.
     */
    public SQLiteDatabase getReadDatabase(){
        return databaseHelper.getCzkklDatabase();
    }
    /**
     * Per-user record database, which getCourseId queries.
     */
    public SQLiteDatabase getWriteDatabase() {
        return databaseHelper.getRecordDatabase();
    }
    /**
     * 启动推送
     */
    public void enablePush() {
        // Switching is asynchronous and the outcome is only logged. pushEnabled is not changed
        // here, so callers set it through setPushEnabled.
        PushServiceFactory.getCloudPushService().turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "Push service turned on successfully");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.e(TAG, "Failed to turn on push service: " + errorCode + " - " + errorMsg);
            }
        });
    }
    public void setAuthBean(AppAuthBean authBean) {
        this.authBean = authBean;
    }


    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setSelectedItems(String[] selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * Like the other profile setters, writes the preference first and then the field, so the value
     * is also there after refresh or a restart.
     */
    public void setCityId(String cityId) {
        new SharedPrefsHelper(this).putString2("cityId",cityId);
        this.cityId = cityId;
    }

    public void setGradeId(String gradeId) {
        new SharedPrefsHelper(this).putString2("gradeId",gradeId);
        this.gradeId = gradeId;
    }

    /**
     * App 启动全局初始化地方
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils is initialised first, before the rest of the startup work.
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG);

        // Must be set before any static getter runs, since they build SharedPrefsHelper from it.
        instance = this;
        // Built once per process start; the database accessors and closeDatabase depend on it.
        databaseHelper = new DatabaseManager(getApplicationContext());
        appName = getString(R.string.app_name);
        //记录运行错误(闪退)
        CrashHandler.getInstance().init(this);
        //初始化换肤
        skin.support.SkinCompatManager skinManager = skin.support.SkinCompatManager.withoutActivity(this);
        // The file loader strategy is registered before loadSkin, so the load can use it.
        skinManager.addStrategy(new SkinFileLoader());
        // Status bar colour and window background are left out of skinning.
        skinManager.setSkinStatusBarColorEnable(false);
        skinManager.setSkinWindowBackgroundEnable(false);
        skinManager.loadSkin();

        //注册网络状态广播
        NetWorkStateReceicver.register(this);
    }

    /**
     * App 退出全局销毁地方
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        //取消网络状态变化广播
        NetWorkStateReceicver.unregister(this);

    }

    /**
     * Clears only the in-memory copy; preferences keep their values, so getters such as getGradeId
     * and getPaidGradeIds read the stored ones back. userId is set to 1 rather than 0, so
     * getUserId does not reload it. mobile, token, isValidate and isMobile are not cleared.
     */
    public void reset() {
        userId = 1;
        provinceId=null;
        cityId=null;
        gradeId=null;
        unitId=null;
        schoolType=0;
        versionId=null;


        paidGradeIds=null;
        freeGradeIds=null;
        paidVersionIds=null;
        courseVersionAliasInfos = null;
        gradeInfos = null;
        versionAliasId = 0;

        selectedItems = null;
        authBean = null;
    }

    /**
     * Persists through instance rather than this; both refer to the same object once onCreate has
     * run.
     */
    public void setGradeInfos(List<GradeInfo> gradeInfos) {
        new SharedPrefsHelper(instance).putList("gradeInfos", gradeInfos);
        this.gradeInfos = gradeInfos;
    }

    public void setGrammars(List<Grammar> grammars) {
        this.grammars = grammars;
    }

    /**
     * 取消消息推送
     */
    public void disablePush() {
        PushServiceFactory.getCloudPushService().turnOffPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "Push service turned off successfully");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.e(TAG, "Failed to turn off push service: " + errorCode + " - " + errorMsg);
            }
        });
    }

    // 在该应用的所有 Activity 创建之前执行这个方法
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, before onCreate and before classes
        // from secondary dex files are needed.
        MultiDex.install(this);
    }

    public void setIsMobile(String isMobile) {
        new SharedPrefsHelper(this).putString2("isMobile",isMobile);
        this.isMobile = isMobile;
    }

    /**
     * Delegates to DatabaseManager.clearDatabaseCache.
     */
    public void closeDatabase() {
        databaseHelper.clearDatabaseCache();
    }

    public void setIsValidate(String isValidate) {
        new SharedPrefsHelper(this).putString2("isValidate",isValidate);
        this.isValidate = isValidate;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }



    public AppAuthBean getAuthBean() {
        return authBean;
    }

    /**
     * Writes under "LtsGradeId" but shares the gradeId field with setGradeId, so getGradeId and
     * getLtsGradeId return whichever value is cached. The key read back depends on which getter
     * first fills an empty field.
     */
    public void setLtsGradeId(String gradeId) {
        new SharedPrefsHelper(this).putString2("LtsGradeId",gradeId);
        this.gradeId = gradeId;
    }

    public String[] getSelectedItems() {
        if(selectedItems!=null){
            return selectedItems;
        }else{
            return null;
        }
    }

    public String getCityId() {
        if(TextUtils.isEmpty(this.cityId)){
            SharedPrefsHelper prefsHelper= new SharedPrefsHelper(this);
            this.cityId  = prefsHelper.getString3("cityId");
        }
        return this.cityId;
    }

    public void setMobile(String mobile) {
        new SharedPrefsHelper(this).putString2("mobile",mobile);
        this.mobile = mobile;
    }

    /**
     * Creates the shared preferences helper on first use, then stores the rate.
     */
    public void setPlaybackRate(String playbackRate) {
        if(preferences==null){
            preferences = new SharedPrefsHelper(this);
        }
        preferences.putString2("playbackRate",playbackRate);
        this.playbackRate = playbackRate;
    }

    public void setProvinceId(String provinceId) {
        new SharedPrefsHelper(this).putString2("provinceId",provinceId);
        this.provinceId = provinceId;
    }
    public String getGradeId() {
        if(TextUtils.isEmpty(this.gradeId)){
            SharedPrefsHelper prefsHelper= new SharedPrefsHelper(this);
            this.gradeId  = prefsHelper.getString3("gradeId");
        }
        return this.gradeId;
    }

    public void setSchoolType(int schoolType) {
        new SharedPrefsHelper(this).putInt2("schoolType",schoolType);
        this.schoolType = schoolType;
    }

    public List<GradeInfo> getGradeInfos() {
        if(gradeInfos==null||gradeInfos.size()<=0){
            this.gradeInfos = new SharedPrefsHelper(instance).getList("gradeInfos", GradeInfo.class);
        }
        return gradeInfos;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.isFirstLaunchFlag = firstLaunch;
    }

    public List<Grammar> getGrammars() {
        return grammars;
    }

    public void setToken(String token) {
        new SharedPrefsHelper(this).putString2("token",token);
        this.token = token;
    }

    public String getIsMobile() {
        if(TextUtils.isEmpty(this.isMobile)){
            SharedPrefsHelper prefsHelper= new SharedPrefsHelper(this);
            this.isMobile  = prefsHelper.getString3("isMobile");
        }
        return isMobile;
    }

    public void setUnitId(String unitId) {
        SharedPrefsHelper prefsHelper= new SharedPrefsHelper(this);
        Log.i(TAG, "setUnitId: "+unitId);
        prefsHelper.putString2("unitId",unitId);
        this.unitId = unitId;
    }

    public String getIsValidate() {
        if(TextUtils.isEmpty(this.isValidate)){
            SharedPrefsHelper prefsHelper= new SharedPrefsHelper(this);
            this.isValidate  = prefsHelper.getString3("isValidate");
        }
        return isValidate;
    }

    /**
     * Empty input and "1" both give 1; any other string is parsed with Integer.valueOf, so "42"
     * gives 42 and a non-numeric string throws NumberFormatException. The result is written to the
     * "default" file that getUserId reads.
     */
    public void setUserId(String userId) {
        if(TextUtils.isEmpty(userId)){
            this.userId = 1;
        }else{
            if("1".equals(userId)){
                this.userId = 1;
            }else{
                this.userId = Integer.valueOf(userId);
            }
        }

        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(instance,"default");
        sharedPrefsHelper.putInt2("userId", MyApplication.userId);
    }

    public String getLtsGradeId() {
        if(TextUtils.isEmpty(this.gradeId)){
            SharedPrefsHelper prefsHelper= new SharedPrefsHelper(this);
            this.gradeId  = prefsHelper.getString3("LtsGradeId");
        }
        return this.gradeId;
    }

    public void setVersionAliasId(int versionAliasId) {
        new SharedPrefsHelper(this).putInt2("versionAliasId",versionAliasId);
        this.versionAliasId = versionAliasId;
    }

    public void setVersionId(String versionId) {
        new SharedPrefsHelper(this).putString2("versionId",versionId);
        this.versionId = versionId;
    }

    /**
     * Only persisted; no field keeps the zone id.
     */
    public void setZoneId(int zoneId) {
        new SharedPrefsHelper(this).putInt2("zoneId",zoneId);
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getMobile() {
        if(TextUtils.isEmpty(this.mobile)){
            SharedPrefsHelper prefsHelper= new SharedPrefsHelper(this);
            this.mobile  = prefsHelper.getString3("mobile");
        }
        return mobile;
    }

    /**
     * Reads preferences on every call and overwrites the field, so the stored value always wins.
     */
    public String getPlaybackRate() {
        if(preferences==null){
            preferences = new SharedPrefsHelper(this);
        }
        playbackRate = preferences.getString3("playbackRate");
        return playbackRate;
    }

    public String getProvinceId() {
        if(TextUtils.isEmpty(this.provinceId)){
            SharedPrefsHelper prefsHelper= new SharedPrefsHelper(this);
            this.provinceId  = prefsHelper.getString3("provinceId");
        }
        return this.provinceId;
    }

    /**
     * A missing value gives -1, which stays at or below 0 and is looked up again on the next call.
     */
    public int getSchoolType() {
        if(this.schoolType<=0){
            SharedPrefsHelper prefsHelper= new SharedPrefsHelper(this);
            this.schoolType  = prefsHelper.getInt2("schoolType",-1);
        }
        return this.schoolType;
    }

    public String getToken() {
        if(TextUtils.isEmpty(this.token)){
            SharedPrefsHelper prefsHelper= new SharedPrefsHelper(this);
            this.token  = prefsHelper.getString3("token");
        }
        return this.token;
    }

    /**
     * Older name of getInstance, still used by the callers written against it.
     */
    public static MyApplication getMyApplication() {
        return instance;
    }

    /**
     * Older name of getWriteDatabase: the user's record database.
     */
    public SQLiteDatabase openRecordDB() {
        return getWriteDatabase();
    }

    /**
     * Older name of getReadDatabase: the bundled content database (czkkl).
     */
    public SQLiteDatabase openCZKKLDB() {
        return getReadDatabase();
    }

    /**
     * Older name of getPlaybackRate.
     */
    public String getAudioRate() {
        return getPlaybackRate();
    }

    /**
     * True when a user is logged in; false in offline use, where getUserId gives 1 (no user).
     */
    public static boolean getAuth() {
        return getUserId() > 1;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGradeAndUnit(List<GradeAndUnit> gradeAndUnits) {
        this.gradeAndUnits = gradeAndUnits;
    }

    /**
     * Drops the profile values held in memory, so the next reads take them from the stored
     * preferences again.
     */
    public void refresh() {
        // token, isValidate, isMobile, schoolType and versionAliasId stay cached; reset, by
        // contrast, clears the last two.
        provinceId = null;
        cityId = null;
        gradeId = null;
        unitId = null;
        versionId = null;
        mobile = null;
    }

    /**
     * "1" when the user is a VIP, from the stored "vipStatus" value; empty when none is stored.
     */
    public String getVipStatus() {
        // Not cached: each call reads preferences.
        return new SharedPrefsHelper(this).getString3("vipStatus");
    }
}
