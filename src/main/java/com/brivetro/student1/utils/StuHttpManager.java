/*
 * Sends the student app's requests to its server and turns each JSON reply into calls on small
 * callback interfaces declared inside the class. Builder methods put the request fields into a
 * JSON object, and most of them pass its text to buildRequestParams. That method adds an MD5 of
 * the plain text, the encrypted text and a fixed set of metadata entries. Each send method checks
 * connectivity through context, posts the map, and reads the reply's status field. On status "1"
 * most send methods decrypt info with MyApplication.appName and parse it with Gson. Requests that
 * store their handle share one static field, so cancelRequest reaches only the newest of them.
 * Besides the network, saveUserInfo writes SharedPreferences and loadLastUpdateTimes reads the
 * ts_config table before a sync upload.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.net.callback.ChecksumCallback;
import app.net.callback.OssUploadCallback;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AppAuthBean;
import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.entity.UpdateDataBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.UserDetailInfoBean;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.entity.CompositionHomeworkPracticeListBean;
import com.brivetro.student1.entity.CompositionImageInfoBean;
import com.brivetro.student1.entity.RemoveTestFromBankBean;
import com.brivetro.student1.entity.SubmitHomeworkBean;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.brivetro.student1.entity.WeiKeHomeworkBean;
import android.widget.Toast;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.GroupQrcodeBean;
import com.brivetro.student1.entity.UploadWordLevelBean;
import com.brivetro.student1.entity.UserLineInfoBean;
import com.brivetro.student1.entity.UserWrongCountChangeBean;
import io.reactivex.disposables.Disposable;
import android.app.Activity;
import com.brivetro.student1.entity.CompositionRecordBean;
import com.brivetro.student1.entity.PracticeMainTypeByIdAndTypeBean;
import com.brivetro.student1.entity.ReadOverDataBean;
import com.brivetro.student1.entity.TestsRecordByPracticeidsBean;
import com.brivetro.student1.entity.UserLineStatusBean;
import com.brivetro.student1.entity.AddTestToBankBean;
import com.brivetro.student1.entity.CheckVersionBean;
import com.brivetro.student1.entity.CorrectRecordDetailBean;
import com.brivetro.student1.entity.RegisterSuccessInfoBean;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.brivetro.student1.entity.EnglishOCRBean;
import com.brivetro.student1.entity.UserBuyInfo;
import com.brivetro.student1.entity.UserClassApplyQrcodeBean;
import lib.json.core.GsonParser;
import lib.json.core.JsonBuilder;
import com.google.gson.JsonArray;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.CorrectRecordByTypeBean;
import com.brivetro.student1.entity.CourseCityAliasBean;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.entity.ClassOutsideBean;
import com.brivetro.student1.entity.ListeningClassroomInfoBean;
import com.brivetro.student1.entity.PracticeTestsCompositionBean;
import com.brivetro.student1.entity.StaticClassesBean;
import com.brivetro.student1.entity.UserAgreementBean;
import java.lang.reflect.Type;
import com.brivetro.student1.entity.BoundSnForAppBean;
import com.brivetro.student1.entity.CompositionCourseUseDetailBean;
import com.brivetro.student1.entity.EditUserBean;
import com.brivetro.student1.entity.JoinClassBean;
import com.brivetro.student1.entity.LeaveClassBean;
import com.brivetro.student1.entity.UserCompositionCourseBean;

// Student HTTP helper: callback interfaces, the shared request handle, and the
// request builders and senders for student, practice, composition and
// class-join operations.
/**
 * Wraps the student-side requests sent through HttpClient.post2. Each request method checks the
 * network first and reports every outcome through its own callback. Replies are JSON with "status"
 * and "info". When status is "1", info is decrypted with MyApplication.appName before it is
 * parsed.
 */
/**
 * Thin client for student-account requests. Each method checks connectivity first, then posts
 * through HttpClient.post2 or Retrofit. The replies share one envelope. When "status" is "1",
 * "info" is passed through ResponseDecryptor.decrypt with MyApplication.appName before use. When
 * it is "0", "info" goes to the callback unchanged. An empty or other status falls through unless
 * a method handles it.
 */
/**
 * This class issues the student-side network requests and reports results through the small
 * callback interfaces declared inside it. Each public request first checks connectivity with
 * context, so context must be set before any call. getTestsRecordByPracticeIds further requires it
 * to be an Activity.
 */
// Builds request parameters and performs the student app's HTTP calls.
/**
 * Builds the parameter maps for the student requests and runs them. The async methods report
 * through the nested callback interfaces; getCourseCityAlias instead returns its result directly.
 */
/**
 * Wraps the student network calls. Each fetch method checks connectivity first and reports a fixed
 * message without sending if there is none. It then posts the request and treats "status" "1" as
 * success, with the payload in "info", usually decrypted with MyApplication.appName before
 * parsing.
 */
/**
 * 学生端网络请求管理类
 */

public class StuHttpManager {
    /**
     * Created by the public constructors only when enabled is true, and otherwise left null.
     * getTestsRecordByPracticeIds calls saveTestRecords on it from a worker thread once a status
     * "1" reply has been parsed.
     */
    DataSyncHelper dataHelper;
    /**
     * In the shown code this is read only for the network checks, so it must be set before any
     * fetch method is called.
     */
    protected Context context;
    /**
     * Set once in the private constructor from MyApplication's version name, and left null when
     * that lookup throws.
     */
    private String versionName;
    /**
     * Defaults to true, and the constructor that takes only a Context also passes true.
     */
    boolean enabled = true;

    /**
     * Results of checkWeixinBound. onResult says whether the decrypted res field equals "true".
     * onError codes are 0 for offline or transport failure, 1 for status "0" with an empty
     * message, 2 for a parse or decryption exception, and 3 for an empty body.
     */
    public interface ErrorBooleanCallback {
        void onError(int code, String message);
        void onResult(boolean success);
    }

    /**
     * Passed by syncUserData into SyncDataHttpCallback. syncPracticeData wraps it so that the
     * caller sees onComplete in place of onSuccess.
     */
    public interface HttpErrorVoidCallback {
        void OnHttpError(String message);
        void onSuccess();
    }

    /**
     * Results of uploadMp3. onSuccess gets the id and name fields of a status "1" reply. onError
     * gets 520 when offline, or one of the codes 67 to 71 chosen by the kind of failure once
     * retries are spent.
     */
    public interface ErrorPairCallback {
        void onError(int code, String message);
        void onSuccess(String id, String name);
    }

    /**
     * Results of submitSpeakTask. When recognition retries run out, onResult is called with true
     * and a null bean, so a caller has to test the bean, not the flag, to tell a real result from
     * giving up.
     */
    public interface SpeakResultCallback {
        void onError(int code, String message);
        void onResult(boolean success, SpeakResultBean result);
    }

    /**
     * Failure side of sendSpeechText. Codes are 520 for offline, 71 for a transport failure and 69
     * for an unusable reply. The last two arrive only after AsrResponseCallback has used up its
     * attempts.
     */
    public interface ErrorCallback {
        void onError(int code, String message);
    }

    /**
     * Receives the id field of the first status "1" reply to the ASR request started by
     * sendSpeechText.
     */
    public interface StringOnlyCallback {
        void onResult(String response);
    }

    /**
     * Results of login. onSuccess gets the trimmed decrypted info text and the token, which by
     * then has already been stored on MyApplication.
     */
    public interface ErrorPairSuccessCallback {
        void onError(int code, String message);
        void onSuccess(String info, String token);
    }

    /**
     * Results of submitLog. onSuccess fires for any reply body, so it means the upload got an
     * answer, not that the server accepted the content.
     */
    public interface SubmitLogCallback {
        void onFailure();
        void onSuccess();
    }
    String account;
    UpdateDataBean updateData;

    /**
     * Shared by every instance and overwritten by each request that assigns it, so it only ever
     * holds the most recent call. The two composition submits never assign it, so they cannot be
     * cancelled through it.
     */
    /**
     * Static and shared by all instances. Each upload or submit call overwrites it, so it only
     * ever holds the handle of the latest such request. cancelOutsideClassApply does not store its
     * handle here.
     */
    /**
     * Static and overwritten by every post2 call across all instances, so it only ever holds the
     * handle of the most recent request.
     */
    /**
     * This field is static, so one handle is shared by all instances. Each call to
     * getNeedWxTemplateSetting or getPracticeMainTypeByIdAndType overwrites it, and only the
     * latest of those requests stays reachable for cancellation.
     */
    /**
     * Holds the request started by fetchUserBuyInfo. The field is static, so each call replaces
     * the previous handle across all instances.
     */
    // 用于取消异步请求
    /**
     * Static, so it is shared by every instance. Only queryTeacher and fetchUserAgreement assign
     * it, and each call replaces the handle, so it only ever refers to the most recent of those
     * two requests.
     */
    /**
     * Static, so all instances share it. joinClass and leaveClass each overwrite it with their
     * newest request, so it holds whichever of those calls was assigned last.
     */
    private static Callback.Cancelable requestHandle;

    /**
     * Both public constructors call this first and assign context only afterwards, so nothing here
     * may use context. It reads the version name and records enabled.
     */
    private StuHttpManager(boolean isEnabled) {
        try {
            this.versionName = MyApplication.getInstance().getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.enabled = isEnabled;
    }


    /**
     * Static, so login-free callers such as logout can use it. It sends the logged-in id under
     * both userId and user_id, the same body several instance builders produce.
     */
    public static Map<String, Object> buildUserIdParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(jsonObject.toString());
    }

    /**
     * Wraps a JSON text in the envelope nearly every request shares. An empty or null text returns
     * null instead of a map, so the caller then posts no parameters at all.
     */
    public static Map<String, Object> buildRequestParams(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        // The digest is taken over the plain text, while json and jsonLength below describe the
        // encrypted form. For example, the text {"userId":5} is hashed exactly as written, and
        // jsonLength is the character count of its encrypted version.
        String md5Hash = Md5Utils.md5(jsonData);
        String encryptedData = null;
        try {
            // Encrypted with CryptoUtils using MyApplication.appName as the key argument. An
            // exception here is only printed.
            encryptedData = CryptoUtils.encrypt(MyApplication.appName, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // productVersion defaults to "" so the key is still present when the application lookup
        // throws.
        String version = "";
        try {
            version = MyApplication.getInstance().getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Apart from json, jsonLength, md5 and productVersion, every entry is fixed. fileNum and
        // createTime are the integer 0, NotForceUpdate and SpecialVersion the string "0", origin
        // "Android", requestType "GET", and appName always "tsStudyingJunior", unlike
        // buildStudyParams.
        Map<String, Object> params = new HashMap<>();
        params.put("json", encryptedData);
        params.put("jsonLength", encryptedData.length());
        Log.v("jsonLength", encryptedData + "       " + encryptedData.length());
        params.put("md5", md5Hash);
        params.put("fileNum", 0);
        params.put("createTime", 0);
        params.put("NotForceUpdate", "0");
        params.put("SpecialVersion", "0");
        params.put("productVersion", version);
        params.put("origin", "Android");
        params.put("requestType", "GET");
        params.put("appName", "tsStudyingJunior");
        return params;
    }

    /**
     * Builds the same envelope as buildRequestParams, except that appName depends on appType.
     * buildUserOriginParams reaches it with the type that checkVersion receives.
     */
    public static Map<String, Object> buildStudyParams(int appType, String rawData) {
        // An empty rawData returns null, as buildRequestParams does.
        if (TextUtils.isEmpty(rawData)) {
            return null;
        }
        String md5Hash = Md5Utils.md5(rawData);
        String encryptedData = null;
        try {
            encryptedData = CryptoUtils.encrypt(MyApplication.appName, rawData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String version = "";
        try {
            version = MyApplication.getInstance().getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("json", encryptedData);
        params.put("jsonLength", encryptedData.length());
        params.put("md5", md5Hash);
        params.put("fileNum", 0);
        params.put("createTime", 0);
        params.put("NotForceUpdate", "0");
        params.put("SpecialVersion", "0");
        params.put("productVersion", version);
        params.put("origin", "Android");
        params.put("requestType", "GET");
        // 1 selects "tsStudyingPrimary", 2 "tsStudyingJunior" and 3 "tsStudyingSenior". Any other
        // value, for example 0, leaves the appName key out of the map entirely.
        if (appType == 1) {
            params.put("appName", "tsStudyingPrimary");
        } else if (appType == 2) {
            params.put("appName", "tsStudyingJunior");
        } else if (appType == 3) {
            params.put("appName", "tsStudyingSenior");
        }
        return params;
    }

    /**
     * requestRegisterPhoneCode passes its phone as userId and its type as mobile, so the sent keys
     * are userId=phone and mobile=type.
     */
    private Map<String, Object> buildUserMobileParams(String userId, String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(jsonObject.toString());
    }

    /**
     * Pairs the mobile number with the entered code under the key code. verifyPhoneRegisterCode
     * sends it.
     */
    private Map<String, Object> buildVerifyCodeParams(String mobile, String verifyCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(jsonObject.toString());
    }

    /**
     * Static, so login can call it without an instance. The password goes out as given when
     * isHashed is true. Otherwise it is hashed here first, so a caller that already holds the hash
     * must pass true to avoid hashing it twice.
     */
    public static Map<String, Object> buildLoginParams(String username, String password, boolean isHashed) {
        // For example, isHashed false turns the plain password into the lower-cased result of
        // Md5Utils.md5 before it is put into the JSON.
        if (!isHashed) {
            password = Md5Utils.md5(password).toLowerCase();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("password", password);
            // A device type of "2" is sent as "1" under isPad. Every other value passes through
            // unchanged, so "0" stays "0" and "1" stays "1".
            String deviceType = MyApplication.getInstance().getDeviceType();
            if ("2".equals(deviceType)) {
                deviceType = "1";
            }
            jsonObject.put("isPad", deviceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(jsonObject.toString());
    }

    /**
     * Sends the logged-in id with group "S" and logs the plain JSON before it is encrypted.
     * fetchUserBuyInfo uses this body.
     */
    private Map<String, Object> buildGroupParams() {
        com.google.gson.JsonObject builder = new com.google.gson.JsonObject();
        try {
            builder.addProperty("userId", MyApplication.getUserId());
            builder.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonData = builder.toString();
        Log.i("StuHttpManager", "发送:" + jsonData);
        return buildRequestParams(jsonData);
    }

    /**
     * Copies each entry as a string property, and a null map gives {}. Key order follows the map's
     * own iteration, so a HashMap gives no fixed order. A null value becomes JSON null through
     * Gson's addProperty.
     */
    public static com.google.gson.JsonObject mapToJson(Map<String, String> params) {
        com.google.gson.JsonObject builder = new com.google.gson.JsonObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addProperty(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /**
     * Produces the same object as mapToJson. buildPracticeRecordParams and buildWordRecordParams
     * use it for the single practice map, and mapToJson for each test map.
     */
    public static com.google.gson.JsonObject mapToJsonObject(Map<String, String> params) {
        com.google.gson.JsonObject builder = new com.google.gson.JsonObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                String key = entry.getKey();
                builder.addProperty(entry.getKey(), value);
            }
        }
        return builder;
    }

    /**
     * Static login request over HttpUtils.post. It maps the decrypted uid to a success or an error
     * code. The offline branch calls callback without a null check, so a caller must supply one
     * even though later branches test for null.
     */
    public static void login(final Context context, String username, String password, boolean isHashed,
                             final ErrorPairSuccessCallback callback) {
        // A one-element array lets the anonymous callback store the response it received and pass
        // it on to the log upload in the empty-reply branch.
        final String[] responseHolder = new String[1];
        // Tag for that log upload. For example, user "abc" with isHashed false gives "abc##false".
        final String logTag = username + "##" + isHashed;
        // Offline is reported as code 17 before any parameters are built.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(17, "网络连接异常");
            return;
        }
        Map<String, Object> params = buildLoginParams(username, password, isHashed);
        HttpUtils.post(UrlString.LOGIN(), params, new ChecksumCallback<String>() {
            @Override
            public void onSuccess(final String response) {
                super.onSuccess(response);
                Log.i("StuHttpManager", "onSuccess: " + response);
                responseHolder[0] = response;
                if (!TextUtils.isEmpty(response)) {
                    JSONObject infoJson = null;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(260, "服务器json异常，无法登录，0x0104。请联系客服了解详情。\n" +
                                    context.getResources().getString(R.string.stu_login_help_text));
                        }
                        return;
                    }
                    // Status "1" carries the encrypted result and "0" a plain failure text. An
                    // empty status is code 262, and a non-empty status other than those two
                    // reaches no callback.
                    String status = jsonObject.optString("status");
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("1")) {
                            String info = jsonObject.optString("info");
                            try {
                                // info is decrypted with CryptoUtils and MyApplication.appName. A
                                // decryption exception is reported with code 261.
                                info = CryptoUtils.decrypt(MyApplication.appName, info);
                            } catch (Exception e) {
                                if (callback != null) {
                                    callback.onError(261, "服务器异常，无法登录，0x0105。请联系客服了解详情。\n" +
                                            context.getResources().getString(R.string.stu_login_help_text));
                                }
                                e.printStackTrace();
                            }
                            String trimmedInfo = info.trim();
                            if (!TextUtils.isEmpty(trimmedInfo)) {
                                try {
                                    infoJson = new JSONObject(trimmedInfo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (callback != null) {
                                        callback.onError(257, "服务器异常，无法同步练习数据，0x0101。请联系客服了解详情。\n" +
                                                context.getResources().getString(R.string.stu_login_help_text));
                                    }
                                    return;
                                }
                                // app_auth is a nested JSON text parsed into AppAuthBean. It is
                                // stored on MyApplication before the uid is checked, so it is
                                // saved even when the uid then signals a failed login.
                                String authInfo = infoJson.optString("app_auth");
                                com.google.gson.Gson gson = new com.google.gson.Gson();
                                AppAuthBean authBean = gson.fromJson(authInfo, AppAuthBean.class);
                                if (authBean != null) {
                                    MyApplication.getInstance().setAuthBean(authBean);
                                }
                                // uid carries the outcome: a positive number is a logged-in user,
                                // and zero or a negative number is an error result. For example,
                                // uid "57" leads to onSuccess with the token, and uid "-3" leads
                                // to onError(-3, wrong user name or password text).
                                int resultNum = Integer.valueOf(infoJson.optString("uid"));
                                if (resultNum > 0) {
                                    // The token is stored on MyApplication before onSuccess runs,
                                    // so the callback can already rely on it.
                                    String token = infoJson.optString("token");
                                    MyApplication.getInstance().setToken(token);
                                    if (callback != null) {
                                        callback.onSuccess(trimmedInfo, token);
                                    }
                                } else if (resultNum == 0) {
                                    // Results 0, -2, -4 and -5, as well as any unlisted value, are
                                    // reported as code 272. Results -1, -3, -9 and -101 pass the
                                    // uid itself as the code.
                                    if (callback != null) {
                                        callback.onError(272, "登录失败，参数错误");
                                    }
                                } else if (resultNum == -1) {
                                    if (callback != null) {
                                        callback.onError(resultNum, "用户不存在！请先注册");
                                    }
                                } else if (resultNum == -2) {
                                    if (callback != null) {
                                        callback.onError(272, "用户被禁用！请联系客服。\n" +
                                                context.getResources().getString(R.string.stu_login_help_text));
                                    }
                                } else if (resultNum == -3) {
                                    if (callback != null) {
                                        callback.onError(resultNum, "用户名或者密码错误，如遗忘联系客服。\n" +
                                                context.getResources().getString(R.string.stu_login_help_text));
                                    }
                                } else if (resultNum == -4) {
                                    if (callback != null) {
                                        callback.onError(272, "登录失败，请使用正确的学生账号登录");
                                    }
                                } else if (resultNum == -5) {
                                    if (callback != null) {
                                        callback.onError(272, "登录失败！账号已在电脑同步训练登录");
                                    }
                                } else if (resultNum == -9) {
                                    if (callback != null) {
                                        callback.onError(resultNum, "账号不存在，账号已被注销");
                                    }
                                } else if (resultNum == -101) {
                                    if (callback != null) {
                                        callback.onError(-101, "账号未授权");
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError(272, "服务器异常，无法同步练习数据，0x0107。请联系客服了解详情。\n" +
                                                context.getResources().getString(R.string.stu_login_help_text));
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(258, "服务器异常，无法登录，0x0102。请联系客服了解详情。\n" +
                                            context.getResources().getString(R.string.stu_login_help_text));
                                }
                            }
                        } else if (status.equals("0")) {
                            // The failure text of status "0" is not encrypted. It is appended to a
                            // fixed prefix and reported as code 259.
                            String msg = jsonObject.optString("info");
                            if (callback != null) {
                                callback.onError(259, "登录失败" + msg);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(262, "登录失败,无法获取状态数据");
                        }
                    }
                } else {
                    // An empty reply first uploads a diagnostic log with this tag and the action
                    // "login". Both outcomes of that upload end in code 256, and the two messages
                    // differ only by a trailing exclamation mark.
                    submitLog(context, logTag, responseHolder[0], "login", new SubmitLogCallback() {
                        @Override
                        public void onFailure() {
                            if (callback != null) {
                                callback.onError(256, "登录失败,无法获取数据!");
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (callback != null) {
                                callback.onError(256, "登录失败,无法获取数据");
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Any transport failure becomes code 262, the same code as a reply without a
                // status.
                if (callback != null) {
                    callback.onError(262, "无法登录，请检查您的网络连接。0x0106");
                }
            }


        });
    }

    /**
     * Fire-and-forget. It posts the current user id and only logs the reply or prints the error.
     * Nothing reaches a caller, and the handle is not kept, so cancelRequest cannot stop it.
     */
    public static void logout() {
        Map<String, Object> params = buildUserIdParams();
        HttpUtils.post(UrlString.LOGOUT(), params, new ChecksumCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.i("StuHttpManager", "onSuccess: " + response);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }


    /**
     * Stores the user info as Gson JSON in the private MyUserInfo preferences under the key
     * userInfo, replacing any earlier copy.
     */
    private void saveUserInfo(Context context, UserDetailInfoBean.UserInfo userInfo) {
        SharedPreferences.Editor sp = context.getSharedPreferences("MyUserInfo", Context.MODE_PRIVATE).edit();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        sp.putString("userInfo", gson.toJson(userInfo));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the caller is not blocked by the write.
        sp.apply();
    }


    /**
     * Uploads a diagnostic record: tag, content and action become params_str, result_str and url
     * in the static buildUploadParams. Every path calls callback without a null check, so it must
     * be non-null.
     */
    public static void submitLog(Context context, String tag, String content, String action, SubmitLogCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onFailure();
            return;
        }
        Map<String, Object> params = buildUploadParams(tag, content, action);
        requestHandle = HttpUtils.post(UrlString.GET_SUBMITLOG_MENUS(), params, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                callback.onSuccess();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                callback.onFailure();
            }
        });
    }

    /**
     * Asks the server to recognise audio that is already uploaded. The entries of audios and
     * taskId go into one JSON body, which recognizeWithRetry resends until a status "1" reply
     * arrives or its attempts run out.
     */
    public static void submitSpeakTask(Context context, String taskId, List<String> audios,
                                       SpeakResultCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError(520, "网络连接失败");
            }
            return;
        }
        com.google.gson.JsonObject builder = new com.google.gson.JsonObject();
        try {
            builder.addProperty("apiVersion", "1.0.1");
            com.google.gson.JsonArray arrayBuilder = new com.google.gson.JsonArray();
            // A null audios list throws inside the try. The exception is printed, and the body
            // then holds only apiVersion, without audio, id or type.
            for (int i = 0; i < audios.size(); i++) {
                arrayBuilder.add(audios.get(i));
            }
            builder.add("audio", arrayBuilder);
            builder.addProperty("id", taskId);
            builder.addProperty("type", "mp3");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonBody = builder.toString();
        Log.i("StuHttpManager", "识别任务上传：：" + jsonBody);
        // The chain starts at attempt 0, so the first request already counts as attempt 1 in the
        // retry checks.
        recognizeWithRetry(0L, jsonBody, callback);
    }

    /**
     * A recursive retry loop around HttpUtils.uploadBytes. The fileName parameter carries the JSON
     * text built by the public overload, and data is resent unchanged on every attempt. The limits
     * depend on the failure: transport errors allow two attempts, and an unparsable, empty or
     * unknown reply allows five.
     */
    private static void uploadMp3(long retryCount, final String fileName, final byte[] data,
                                  final ErrorPairCallback callback) {
        // This is the attempt count once the current request is done. For example, the first call
        // passes 0, so nextCount is 1. A transport error retries once with 1, and a second error
        // then sees nextCount 2 and reports 71.
        final long nextCount = retryCount + 1L;
        requestHandle = HttpUtils.uploadBytes(UrlString.UPLOAD_MP3, fileName, data, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (nextCount < 2L) {
                    uploadMp3(nextCount, fileName, data, callback);
                } else {
                    if (callback != null) {
                        callback.onError(71, "网络异常");
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.i("StuHttpManager", "上传mp3 ::" + response);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparsable JSON is retried until nextCount reaches 5, and then reported
                        // as 67 without another request.
                        if (nextCount >= 5L) {
                            if (callback != null) {
                                callback.onError(67, "上传失败，服务器参数异常");
                            }
                            return;
                        }
                        uploadMp3(nextCount, fileName, data, callback);
                        return;
                    }
                    String status = jsonObject.optString("status");
                    // Status "1" passes the id and name fields of the reply straight through, with
                    // no decryption.
                    if ("1".equals(status)) {
                        String id = jsonObject.optString("id");
                        String name = jsonObject.optString("name");
                        if (callback != null) {
                            callback.onSuccess(id, name);
                        }
                    } else if ("0".equals(status)) {
                        // With status "0", an end field of "0" sends the same upload again. Any
                        // other end value reports the server's content text as code 68.
                        if ("0".equals(jsonObject.optString("end"))) {
                            uploadMp3(nextCount, fileName, data, callback);
                        } else {
                            String content = jsonObject.optString("content");
                            if (callback != null) {
                                callback.onError(68, content);
                            }
                        }
                    } else {
                        // A status other than "1" or "0", including an empty one, is retried while
                        // nextCount is below 5 and then reported as 69.
                        if (nextCount < 5L) {
                            uploadMp3(nextCount, fileName, data, callback);
                        } else {
                            if (callback != null) {
                                callback.onError(69, "判分失败，服务器参数异常");
                            }
                        }
                    }
                } else {
                    // An empty body follows the same five-attempt rule as an unknown status, but
                    // ends with code 70.
                    if (nextCount < 5L) {
                        uploadMp3(nextCount, fileName, data, callback);
                    } else {
                        if (callback != null) {
                            callback.onError(70, "判分失败，服务器参数异常");
                        }
                    }
                }
            }
        });
    }

    // The session API of SpokenManager: DoStartSpeak opens a session and returns its id,
    // DoUploadBinary sends one framed PCM chunk (the answer is the next position), DoEndSpeak asks
    // for the result until the server marks it final.
    public interface HttpManagerStartSpeakCallBack {
        /**
         * Receives the session id from a status "1" reply. OnHttpError covers a transport failure,
         * an unparsable reply and any other status alike.
         */
        void OnHttpSuccess(String id);

        void OnHttpError();
    }

    /**
     * Results of DoUploadBinary. OnHttpSuccess carries the position field of a status "1" reply.
     * OnHttpFailure covers any reply that is unparsable or has another status, and OnHttpError
     * covers a transport failure.
     */
    public interface HttpManagerUploadbinaryCallBack {
        void OnHttpSuccess(String position);

        void OnHttpFailure();

        void OnHttpError();
    }

    /**
     * Results of DoEndSpeak. isend true comes with the whole reply parsed as SpeakResultBean.
     * false comes with a null bean, which lets the caller ask again later.
     */
    public interface HttpManagerEndSpeakCallBack {
        void OnHttpSuccess(boolean isend, SpeakResultBean bean);

        void OnHttpError();
    }

    /**
     * Opens a speech session with no connectivity check and no retry. Every path calls callback
     * without a null check, so it must be non-null. The handle replaces requestHandle.
     */
    public static void DoStartSpeak(String type, String content, final HttpManagerStartSpeakCallBack callback) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("apiVersion", "1.0.1");
            jsonBody.put("type", type);
            jsonBody.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestHandle = HttpUtils.postJson(UrlString.NEW_ASR, jsonBody.toString(), new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.OnHttpError();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject jsonObject = parseJson(result);
                if (jsonObject != null && "1".equals(jsonObject.optString("status"))) {
                    callback.OnHttpSuccess(jsonObject.optString("id"));
                } else {
                    callback.OnHttpError();
                }
            }
        });
    }

    /**
     * Uploads one raw chunk with an empty file name to the same endpoint uploadMp3 uses. There is
     * no retry, and callback is called without a null check.
     */
    public static void DoUploadBinary(byte[] data, final HttpManagerUploadbinaryCallBack callback) {
        requestHandle = HttpUtils.uploadBytes(UrlString.UPLOAD_MP3, "", data, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.OnHttpError();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject jsonObject = parseJson(result);
                if (jsonObject != null && "1".equals(jsonObject.optString("status"))) {
                    callback.OnHttpSuccess(jsonObject.optString("position"));
                } else {
                    callback.OnHttpFailure();
                }
            }
        });
    }

    /**
     * Asks for the result of a session id. A status other than "1" counts as not finished rather
     * than as an error, which is why it reaches OnHttpSuccess(false, null).
     */
    public static void DoEndSpeak(String id, final HttpManagerEndSpeakCallBack callback) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("apiVersion", "1.0.1");
            jsonBody.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestHandle = HttpUtils.postBody(UrlString.RECOGNIZE_MP3, jsonBody.toString(), new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.OnHttpError();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject jsonObject = parseJson(result);
                // Only an empty or unparsable reply counts as an error here. A parsable reply with
                // any status goes to OnHttpSuccess.
                if (jsonObject == null) {
                    callback.OnHttpError();
                } else if ("1".equals(jsonObject.optString("status"))) {
                    // The bean is parsed from the whole reply, not from an info field, and nothing
                    // is decrypted.
                    callback.OnHttpSuccess(true, new Gson().fromJson(result, SpeakResultBean.class));
                } else {
                    callback.OnHttpSuccess(false, null);
                }
            }
        });
    }

    /** Answer of newAsr: status "1" gives the task id; anything else is retried up to 5 times. */
    private static class AsrResponseCallback extends OssUploadCallback<String> {
        /**
         * These fields hold everything needed to send the same ASR body again from retry, so each
         * retry uses exactly the text and callbacks of the first request.
         */
        private final ErrorCallback errorCallback;
        private final long retryCount;
        private final Context context;
        private final String jsonBody;
        private final StringOnlyCallback resultCallback;

        /**
         * retryCount is the number of the attempt this callback answers, already incremented by
         * startSpeakRecognition.
         */
        AsrResponseCallback(ErrorCallback errorCallback, long retryCount, Context context, String jsonBody,
                            StringOnlyCallback resultCallback) {
            this.errorCallback = errorCallback;
            this.retryCount = retryCount;
            this.context = context;
            this.jsonBody = jsonBody;
            this.resultCallback = resultCallback;
        }

        /**
         * Resends while retryCount is below 5. Trace: sendSpeechText starts at 0, so successive
         * callbacks hold 1, 2, 3, 4 and 5, and a failure seen by the one holding 5 reports
         * instead. That gives at most five requests.
         */
        private void retry(int code, String message) {
            if (retryCount < 5L) {
                startSpeakRecognition(context, retryCount, jsonBody, resultCallback, errorCallback);
            } else if (errorCallback != null) {
                // With no errorCallback, a chain whose attempts are used up ends silently.
                errorCallback.onError(code, message);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            retry(71, "网络异常");
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            JSONObject jsonObject = parseJson(result);
            // Only status "1" counts as success. An unparsable body and any other status both lead
            // to a retry, with code 69 as the final error.
            if (jsonObject != null && "1".equals(jsonObject.optString("status"))) {
                if (resultCallback != null) {
                    resultCallback.onResult(jsonObject.optString("id"));
                }
            } else {
                retry(69, "判分失败，服务器参数异常");
            }
        }
    }

    /**
     * Returns null for an empty text and for invalid JSON alike, so callers test one value for
     * both cases.
     */
    private static JSONObject parseJson(String result) {
        try {
            return TextUtils.isEmpty(result) ? null : new JSONObject(result);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Cancels the last request whose handle was stored in requestHandle. The static field is read
     * into a local once, so the null check and the cancel act on the same handle even if another
     * thread assigns the field in between.
     */
    public static void cancelRequest() {
        Callback.Cancelable handle = requestHandle;
        if (handle != null) {
            handle.cancel();
        }
    }

    /**
     * Starts an ASR session from type and content. AsrResponseCallback repeats it on failure, and
     * resultCallback gets the session id.
     */
    public static void sendSpeechText(Context context, String type, String content,
                                      StringOnlyCallback resultCallback, ErrorCallback errorCallback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (errorCallback != null) {
                errorCallback.onError(520, "网络连接失败");
            }
            return;
        }
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("apiVersion", "1.0.1");
            jsonBody.put("type", type);
            jsonBody.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is serialised and trimmed once here, and that same text is reused by every
        // retry.
        startSpeakRecognition(context, 0L, jsonBody.toString().trim(), resultCallback, errorCallback);
    }

    /**
     * Each call creates a fresh AsrResponseCallback holding retryCount + 1, which is how the
     * attempt count advances. It does no connectivity check of its own, so retries are sent even
     * if the connection dropped after the first check.
     */
    static void startSpeakRecognition(Context context, long retryCount, String jsonBody,
                           StringOnlyCallback resultCallback, ErrorCallback errorCallback) {
        Log.i("StuHttpManager", "开始口语发送：：" + jsonBody);
        requestHandle = HttpUtils.postJson(UrlString.NEW_ASR, jsonBody,
                new AsrResponseCallback(errorCallback, retryCount + 1L, context, jsonBody, resultCallback));
    }

    /**
     * Uploads the six sync markers from ts_config for one suffix. userData serves twice: as the
     * suffix for loadLastUpdateTimes and as the level field of the upload.
     */
    final void syncUserData(String userData, boolean force, HttpErrorVoidCallback callback) {
        // The database is read on the calling thread. syncPracticeData arrives here on a worker
        // thread through runInBackground.
        String[] fields = loadLastUpdateTimes(userData);
        MyApplication.getInstance();
        String userId = String.valueOf(MyApplication.getUserId());
        // A user id of "1" is handled like a missing one. It is reported as the sync error and
        // nothing is uploaded.
        if (!TextUtils.isEmpty(userId) && !"1".equals(userId)) {
            // The arguments follow the parameter order of buildUploadParams: last, class, start,
            // config, important, then ts_course_auth. For example, fields[3] is class_update_time
            // and fills the classUpdateTime slot.
            Map<String, Object> params = buildUploadParams(userId, fields[0], fields[3], fields[1], fields[2],
                    fields[4], fields[5], userData);
            // SyncDataHttpCallback handles the reply and receives this manager, the callback,
            // userData and force. The handle is not stored in requestHandle.
            HttpUtils.post(UrlString.UP_DATA_USER(), params, new SyncDataHttpCallback(this, callback, userData, force));
            return;
        }
        if (callback != null) {
            callback.OnHttpError("无法同步练习数据，请检查您的网络连接 0x0201");
        }
    }
    private String cachedText;

    /**
     * Results of syncPracticeData. onComplete is the inner onSuccess under another name.
     */
    public interface HttpErrorActionCallback {
        void OnHttpError(String msg);
        void onComplete();
    }

    /**
     * Results of modifyPassword. onSyncSuccess gets the trimmed decrypted info of a status "1"
     * reply.
     */
    public interface HttpErrorNameCallback {
        void OnHttpError(String msg);
        void onSyncSuccess(String passwordKey);
    }

    /**
     * Results of revokeJoinClass. The error codes are listed inside that method.
     */
    public interface ActionCallback {
        void onError(int code, String msg);
        void onSuccess();
    }

    /**
     * Results of submitComposition. onStatusError gets the server's status with its info, or "0"
     * with a fixed text for offline, transport and parse failures.
     */
    public interface StringPairCallback {
        void onStatusError(String status, String msg);
        void onSuccess(String key);
    }

    /**
     * Results of submitCompositionEvaluate. onError gets either a fixed local text or the server's
     * info.
     */
    public interface StringResultCallback2 {
        void onError(String msg);
        void onSuccess(String msg);
    }

    /**
     * 错题本移出试题回调
     */
    public interface RemoveTestFromBankCallback {
        /**
         * Receives the offline text, a transport message with the service phone, or the plain info
         * of a status "0" reply.
         */
        void OnHttpError(String msg);
        void OnHttpSuccess(RemoveTestFromBankBean result);
    }

    /**
     * 获取作业作文练习列表
     */
    public interface HomeworkListCallback {
        /**
         * Filled by fetchHomeworkPracticeList from the decrypted info.
         */
        void onHomeworkList(CompositionHomeworkPracticeListBean data);
        void onError(String msg);
    }

    /**
     * Results of getCompositionScoreDetail.
     */
    public interface CompositionDetailCallback {
        void onDetail(CompositionDetailBean data);
        void onError(String msg);
    }

    /**
     * Results of fetchCompositionImageInfo.
     */
    public interface CompositionImageInfoCallback {
 //获取图片的urlString
        void onImageInfo(CompositionImageInfoBean data);
        void onError(String msg);
    }

    // Sends the recognition request, retrying until 20 attempts have been made.
    private static void recognizeWithRetry(long attempt, final String id, final SpeakResultCallback callback) {
        // Trace: the first call passes 0, so nextAttempt is 1. Each failure calls again with the
        // next number until a call with 19 fails, nextAttempt is 20, and onResult(true, null) ends
        // the chain.
        final long nextAttempt = attempt + 1L;
        // id holds the whole JSON body built by submitSpeakTask, not a bare task id, and it goes
        // out unchanged on every attempt.
        requestHandle = HttpUtils.postBody(UrlString.RECOGNIZE_MP3, id, new OssUploadCallback<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                throwable.printStackTrace();
                // callback is called here without a null check, so it must be non-null when the
                // attempts run out through transport errors.
                if (nextAttempt < 20L)
                    StuHttpManager.recognizeWithRetry(nextAttempt, id, callback);
                else
                    callback.onResult(true, null);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "识别结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (nextAttempt < 20L) {
                            recognizeWithRetry(nextAttempt, id, callback);
                        } else if (callback != null) {
                            callback.onResult(true, null);
                        }
                        return;
                    }
                    String status = jsonObject.optString("status");
                    // optString yields "" for a missing status, so a response without one counts
                    // as a failure and is retried.
                    if ("1".equals(status)) {
                        if (callback != null) {
                            // This parses the whole response body, including status, into the
                            // bean. Unlike the other handlers, nothing here is decrypted.
                            SpeakResultBean resultBean = new Gson().fromJson(result, SpeakResultBean.class);
                            callback.onResult(true, resultBean);
                        }
                    } else if (nextAttempt < 20L) {
                        recognizeWithRetry(nextAttempt, id, callback);
                    } else if (callback != null) {
                        callback.onResult(true, null);
                    }
                } else if (nextAttempt < 20L) {
                    recognizeWithRetry(nextAttempt, id, callback);
                } else if (callback != null) {
                    callback.onResult(true, null);
                }
            }
        });
    }

    /**
     * Static, so usable without an instance. It always tags the upload with group "S" and origin
     * "Android" alongside the current user id.
     */
    public static Map<String, Object> buildUploadParams(String paramStr, String resultStr, String url) {
        JsonObject builder = new JsonObject();
        builder.addProperty("userId", MyApplication.getUserId());
        builder.addProperty("params_str", paramStr);
        builder.addProperty("result_str", resultStr);
        builder.addProperty("url", url);
        builder.addProperty("group", "S");
        builder.addProperty("origin", "Android");
        return buildRequestParams(builder.toString());
    }

    /**
     * The same user id goes under both "userId" and "user_id".
     */
    private Map<String, Object> buildUsernameParams2(String username) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("user_id", MyApplication.getUserId());
            // The new name goes under username, next to both id keys. modifyUsername sends this
            // body.
            jsonObject.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(jsonObject.toString());
    }

    /**
     * The given id, not the logged-in user, is sent under both "userId" and "user_id".
     */
    private Map<String, Object> buildUserIdParams(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(jsonObject.toString());
    }

    /**
     * The province, city, zone, grade, book version and alias ids go in as JSON numbers. class_id
     * and sn stay strings.
     */
    private Map<String, Object> buildStudentInfoParams(String mobile, String name, int provinceId, int cityId, int zoneId, String school, String schoolName, int gradeId, String classId, String className, String sn, int bookVersionId, int versionAliasId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("name", name);
            jsonObject.put("province_id", provinceId);
            jsonObject.put("city_id", cityId);
            jsonObject.put("zone_id", zoneId);
            jsonObject.put("school", school);
            jsonObject.put("school_name", schoolName);
            jsonObject.put("grade_id", gradeId);
            jsonObject.put("class_id", classId);
            jsonObject.put("class_name", className);
            jsonObject.put("sn", sn);
            jsonObject.put("book_version_id", bookVersionId);
            jsonObject.put("version_alias_id", versionAliasId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(jsonObject.toString());
    }

    /**
     * Offline is reported with code 520 before any payload is built. Otherwise the JSON carries
     * apiVersion "1.0.1", id, and the info argument under "index". The retry chain starts at
     * attempt 0.
     */
    public static void uploadMp3(Context context, String id, String info, byte[] data, final ErrorPairCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null)
                callback.onError(520, "网络连接失败");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apiVersion", "1.0.1");
            jsonObject.put("id", id);
            jsonObject.put("index", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("StuHttpManager", "上传mp3发送::" + jsonObject.toString());
        // The payload is serialised and trimmed once here, and the same string is reused for every
        // retry.
        uploadMp3(0L, jsonObject.toString().trim(), data, callback);
    }

    /**
     * This requires the context field to be set. It is used both for the connectivity check and to
     * read the support phone string in error messages.
     */
    public void modifyPassword(String userId, final HttpErrorNameCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null)
                callback.OnHttpError("无法同步数据，请检查您的网络连接 ");
            return;
        }
        // Sends the given userId under both id keys. The key returned for it comes back encrypted
        // in info.
        Map<String, Object> requestParams = buildUserIdParams(userId);
        requestHandle = HttpUtils.postParams(UrlString.NEED_MODIFY_PASSWORD(), requestParams, new OssUploadCallback<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                throwable.printStackTrace();
                if (callback != null)
                    callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。\n" + StuHttpManager.this.context.getResources().getString(R.string.custom_service_phone) + ",编码：0x0501");
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        // A body whose status is empty, or is neither "1" nor "0", reaches no
                        // callback. The same holds for an empty body and for a key that decrypts
                        // to empty.
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String passwordKey = jsonObject.optString("info");
                                // Only status "1" carries an encrypted info field, decrypted with
                                // the app name. Status "0" sends info to the caller as the plain
                                // error text.
                                passwordKey = ResponseDecryptor.decrypt(MyApplication.appName, passwordKey);
                                if (!TextUtils.isEmpty(passwordKey)) {
                                    passwordKey = passwordKey.trim();
                                    System.out.println("dd--->" + passwordKey);
                                    if (callback != null)
                                        callback.onSyncSuccess(passwordKey);
                                }
                            } else if ("0".equals(status)) {
                                String errMsg = jsonObject.optString("info");
                                if (callback != null)
                                    callback.OnHttpError(errMsg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。\n" + StuHttpManager.this.context.getResources().getString(R.string.custom_service_phone) + ",编码：0x0501");
                    }
                }
            }
        });
    }

    /**
     * Combines the current user id with the given item id, type and mode. type and mode are sent
     * as JSON numbers.
     */
    public Map<String, Object> buildPracticeParams(String id, int type, int mode) {
        JsonObject builder = new JsonObject();
        builder.addProperty("userId", MyApplication.getUserId());
        builder.addProperty("id", id);
        builder.addProperty("type", type);
        builder.addProperty("mode", mode);
        return buildRequestParams(builder.toString());
    }

    /**
     * The offline branch calls the callback without a null check. Only the background branch
     * guards it.
     */
    public void syncPracticeData(final HttpErrorActionCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.OnHttpError("无法同步练习数据，请检查您的网络连接。0x0208");
            return;
        }
        // runInBackground is started on a fresh thread, so the caller is not blocked. The wrapped
        // callbacks may therefore arrive off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // "21" and true are passed through unchanged. The inner void callback is adapted
                // to the caller's onComplete/OnHttpError pair.
                StuHttpManager.this.runInBackground("21", true, new HttpErrorVoidCallback() {
                    @Override
                    public void OnHttpError(String msg) {
                        if (callback != null)
                            callback.OnHttpError(msg);
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null)
                            callback.onComplete();
                    }
                });
            }
        }).start();
    }

    public void removeTestFromBank(String tid, Map<String, String> param, final RemoveTestFromBankCallback callback) {
        // Offline reports a fixed text through OnHttpError, and no request is sent.
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null)
                callback.OnHttpError("无法同步数据，请检查您的网络连接 ");
            return;
        }
        // tid fills the userId slot of buildPersonalQuestionRecordParams, and param becomes the
        // single ts_personal_question row.
        Map<String, Object> requestParams = buildPersonalQuestionRecordParams(tid, param);
        requestHandle = HttpUtils.postParams(UrlString.REMOVE_TEST_BANK(), requestParams, new OssUploadCallback<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                throwable.printStackTrace();
                if (callback != null)
                    callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。\n" + StuHttpManager.this.context.getResources().getString(R.string.custom_service_phone) + ",编码：0x0502");
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        // Only "1" and "0" are handled. An empty status, any other value, or an
                        // empty decrypted info reaches no callback.
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = jsonObject.optString("info");
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(info)) {
                                    info = info.trim();
                                    System.out.println("dd--->" + info);
                                    if (callback != null) {
                                        Gson parser = new Gson();
                                        // The bean is built from the decrypted info text, not from
                                        // the raw response.
                                        RemoveTestFromBankBean resultBean = parser.fromJson(info, RemoveTestFromBankBean.class);
                                        callback.OnHttpSuccess(resultBean);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                String errMsg = jsonObject.optString("info");
                                if (callback != null)
                                    callback.OnHttpError(errMsg);
                            }
                        }
                    } catch (Exception e) {
                        // A parse exception, including a Gson failure on the decrypted info, is
                        // only printed, so the caller gets no callback.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts sn as tid to the revoke endpoint and reports only success or failure. info is read
     * only for status "0", so nothing is decrypted.
     */
    public void revokeJoinClass(String sn, final ActionCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null)
                callback.onError(0, "网络连接异常");
            return;
        }
        // The request handle is stored in requestHandle, so cancelRequest can stop this call until
        // another request replaces it.
        Map<String, Object> requestParams = buildRevokeParams(sn);
        requestHandle = HttpUtils.postParams(UrlString.GET_REVOKE_JOIN_CLASS(), requestParams, new OssUploadCallback<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                throwable.printStackTrace();
                // Error codes for this call are 0 for offline or transport failure, 1 for server
                // status "0" (info is the message), 2 for unparsable JSON and 3 for an empty body.
                // A non-empty status other than "1" or "0" reaches no callback.
                if (callback != null)
                    callback.onError(0, "请求失败，网络连接异常");
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：1111 " + result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            // Status "1" needs no payload, and onSuccess runs without reading
                            // info.
                            if ("1".equals(status)) {
                                if (callback != null)
                                    callback.onSuccess();
                            } else if ("0".equals(status)) {
                                String msg = jsonObject.optString("info");
                                if (callback != null)
                                    callback.onError(1, msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onError(2, "请求失败，参数异常");
                    }
                } else if (callback != null)
                    callback.onError(3, "请求失败，数据参数异常");
            }
        });
    }

    /**
     * practiceRecordId, testRecordId and type are passed unchanged to buildCorrectParams. Success
     * delivers the decrypted, trimmed info string.
     */
    public void submitComposition(String practiceRecordId, String testRecordId, int type, final StringPairCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            // The offline branch calls onStatusError without a null check, so callback must be
            // non-null.
            callback.onStatusError("0", "网络连接异常");
            return;
        }
        Map<String, Object> requestParams = buildCorrectParams(practiceRecordId, testRecordId, type);
        HttpUtils.postParams(UrlString.SUBMIT_COMPOSITION(), requestParams, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                throwable.printStackTrace();
                if (callback != null)
                    callback.onStatusError("0", "网络异常，请检查网络后重试");
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null)
                        callback.onStatusError("0", "参数解析异常");
                    return;
                }
                // status and info are read before branching. Any status other than "1", including
                // an empty one, goes to onStatusError with the undecrypted info.
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if ("1".equals(status)) {
                    try {
                        // If decryption throws, info keeps the raw server value and is still
                        // delivered to onSuccess when non-empty.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty info after decryption ends the call with no callback at all.
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        callback.onSuccess(info);
                    }
                } else if (callback != null)
                    callback.onStatusError(status, info);
            }
        });
    }

    public Map<String, Object> buildRevokeParams(String sn) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            // The sn argument is sent under the "tid" key, next to the current user id.
            jsonObject.put("tid", sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(jsonObject.toString());
    }

    /**
     * Sends type, tid and duration through buildCompositionParams, which names them level, text
     * and composition_submit_id. For example, (2, "t9", 30) sends level 2, text "t9" and
     * composition_submit_id 30.
     */
    public void submitCompositionEvaluate(int type, String tid, int duration, final StringResultCallback2 callback) {
        if (!NetworkUtils.isConnected(context)) {
            // The offline branch calls onError without a null check.
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> requestParams = buildCompositionParams(type, tid, duration);
        HttpUtils.postParams(UrlString.SUBMIT_COMPOSITION_EVALUATE(), requestParams, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                throwable.printStackTrace();
                if (callback != null)
                    callback.onError("网络异常，请检查网络后重试");
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null)
                        callback.onError("参数解析异常");
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if ("1".equals(status)) {
                    try {
                        // Same handling as submitComposition. A decrypt failure is logged and the
                        // undecrypted info is passed on.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        callback.onSuccess(info);
                    }
                } else if (callback != null)
                    callback.onError(info);
            }
        });
    }

    /**
     * Sends both user id keys with empty string values instead of the logged-in user's id.
     */
    public Map<String, Object> buildEmptyUserParams() {
        // fetchStaticClasses sends this body, so that request does not depend on which user is
        // logged in.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", "");
            jsonObject.put("user_id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(jsonObject.toString());
    }

    /**
     * Results of cancelOutsideClassApply.
     */
    public interface OperationCallback {
        void onSuccess();
        void onError(int code, String error);
    }

    public interface ResultCallback {
        void onError(int code, String error);
        void onResult(boolean result);
    }

    /**
     * Results of uploadPracticeRecord and uploadPracticeRecordInternal.
     */
    public interface UploadPracticeRecordCallback {

        public void onSuccess(UploadPracticeRecordBean bean);
        public void OnHttpError(String error);

    }

    /**
     * Results of submitHomework.
     */
    public interface SubmitHomeworkCallback {
        public void onSuccess(SubmitHomeworkBean bean);
        public void OnHttpError(String error);
    }

    /**
     * Delegates with isResetPracticeId false, so this body never carries setting 1.
     */
    public void uploadPracticeRecord(Map<String, String> params, List<Map<String, String>> testrecord, final UploadPracticeRecordCallback
            callback) {
        uploadPracticeRecordInternal(params, testrecord, false, callback);
    }


    /**
     * Steps run in this order: network check, non-empty testrecord check, filling in defaults for
     * config, unit and Mp3, then building and posting. A server status other than empty, "1" or
     * "0" reaches no callback method. The same holds when result is empty.
     */
    public void uploadPracticeRecordInternal(Map<String, String> params, List<Map<String, String>> testrecord, final boolean
            isResetPracticeId, final UploadPracticeRecordCallback callback) {
        Log.i("StuHttpManager", "answerBack7772");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null)
                callback.OnHttpError("无法同步练习数据，请检查您的网络连接。0x0406");
            return;
        }
        // The null check on params only guards the log line below. The request itself still reads
        // and writes params.
        if (testrecord == null || testrecord.size() == 0) {
            Log.i("StuHttpManager", "缺少ts_test_record数据");
            if (params != null) {
                Log.i("StuHttpManager", "ts_practice_record_localid:" + params.get("localid"));
            }
            if (callback != null)
                callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。0x0403 \n" +
                        context.getResources().getString(R.string.contact_phone_number_tips));
            return;
        }
        try {
            String config = params.get("config");
            // TextUtils.isEmpty covers both null and "". A missing config, "" or the literal "[]"
            // is all sent as "". For example, "[]" becomes "".
            if (TextUtils.isEmpty(config) || config.equals("[]")) {
                params.put("config", "");
            }
        } catch (Exception e) {
            params.put("config", "");
        }

        try {
            // This keeps the unit key present, with "" instead of null.
            if (params.get("unit") == null) {
                params.put("unit", "");
            }
        } catch (Exception e) {
            params.put("unit", "");
        }

        try {
            // Fills a missing Mp3 with "" in the caller's own maps, so the caller's list sees the
            // change. If this loop throws, "提交失败" is reported and the method still goes on to
            // post.
            for (int i = 0; i < testrecord.size(); i++) {
                if (testrecord.get(i).get("Mp3") == null) {
                    testrecord.get(i).put("Mp3", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.OnHttpError("提交失败");
        }
        // The body nests params as a one-element ts_practice_record array and testrecord as the
        // ts_test_record array. isResetPracticeId true adds setting 1.
        Log.i("StuHttpManager", "answerBack7773");
        // The user id comes from MyApplication here, not from the caller as in submitHomework.
        Map<String, Object> settingParams = buildPracticeRecordParams(String.valueOf(MyApplication.getUserId()), params, testrecord, isResetPracticeId);
        Log.i("StuHttpManager", "answerBack7774");
        // Any transport failure maps to the fixed network message coded 0x0405, whatever the
        // cause.
        requestHandle = HttpClient.post2(UrlString.UPLOAD_PRACTICE_RECORD(), settingParams, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null)
                    callback.OnHttpError("无法同步练习数据，请检查您的网络连接。0x0405");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "answerBack10");
                if (!TextUtils.isEmpty(result)) {
                    String trim = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(trim);
                        String status = jsonObject.optString("status");
                        // A reply without status is reported as a server error coded 0x0404.
                        if (TextUtils.isEmpty(status)) {
                            if (callback != null)
                                callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。0x0404");
                        } else if ("1".equals(status)) {
                            String info = jsonObject.optString("info");
                            // info carries the encrypted payload
                            String detail;
                            try {
                                // If decryption throws, the method reports 0x0408 and returns, so
                                // onSuccess is never reached.
                                detail = ResponseDecryptor.decrypt(MyApplication.appName,info);
                            } catch (Exception e) {
                                if (callback != null)
                                    callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。0x0408 \n" +
                                            context.getResources().getString(R.string.contact_phone_number_tips));
                                e.printStackTrace();
                                return;
                            }
                            if (!TextUtils.isEmpty(detail)) {
                                detail = detail.trim();
                                Log.i("TAG","传反-->"+detail);
                                // The decrypted text is trimmed before it is parsed into
                                // UploadPracticeRecordBean.
                                if (callback != null) callback.onSuccess(new com.google.gson.Gson().fromJson(detail, UploadPracticeRecordBean.class));

                            } else {
                                if (callback != null)
                                    callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。0x0404");
                            }
                        } else if ("0".equals(status)) {
                            // Status "0" hands the server's info to OnHttpError unchanged.
                            String info = jsonObject.optString("info");
                            if (callback != null)
                                callback.OnHttpError(info);
                        }
                    } catch (JSONException e) {
                        if (callback != null)
                            callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。0x0404 \n" +
                                    context.getResources().getString(R.string.contact_phone_number_tips));
                        e.printStackTrace();
                    }
                } else {
                    if (callback != null)
                        callback.OnHttpError("服务器异常，返回数据为空，请联系客服了解详情。0x0404 \n" +
                                context.getResources().getString(R.string.contact_phone_number_tips));
                }
            }
        });

    }

    /**
     * Unlike uploadPracticeRecord, an empty status or an empty decrypted detail reaches no
     * callback method. An empty result does the same.
     */
    public void submitHomework(String userId, Map<String, String> params, boolean isResetPracticeId, final SubmitHomeworkCallback
            callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null)
                callback.OnHttpError("无法同步练习数据，请检查您的网络连接。0x0406");
            return;
        }
        // userId is taken from the argument, not from MyApplication.
        Map<String, Object> settingParams = buildPracticeRecordParams(userId, params, isResetPracticeId);

        // With three arguments, buildPracticeRecordParams nests params as {"0": {...}} under
        // ts_practice_record and adds setting 1 when isResetPracticeId is true. No ts_test_record
        // is sent.
        requestHandle = HttpClient.post2(UrlString.SUBMIT_HOMEWORK(), settingParams, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("无法同步练习数据，请检查您的网络连接。0x0402");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    String trim = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(trim);
                        String status = jsonObject.optString("status");
                        // A reply without status ends here with no callback, whereas
                        // uploadPracticeRecordInternal reports it as 0x0404.
                        if (TextUtils.isEmpty(status)) {
                            return;
                        } else if ("1".equals(status)) {
                            String info = jsonObject.optString("info");
                            // info carries the encrypted payload
                            String detail;
                            try {
                                detail = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            } catch (Exception e) {
                                if (callback != null) {
                                    callback.OnHttpError("服务器异常，无法同步练习数据，0x0407。请联系客服了解详情。\n" +
                                            context.getResources().getString(R.string.contact_phone_number_tips));
                                }
                                e.printStackTrace();
                                return;
                            }
                            if (!TextUtils.isEmpty(detail)) {
                                detail = detail.trim();
                                Log.i("TAG","提交反-->"+detail);
                                if (callback != null) callback.onSuccess(new com.google.gson.Gson().fromJson(detail, SubmitHomeworkBean.class));
                            }
                        } else if ("0".equals(status)) {
                            String info = jsonObject.optString("info");
                            if (callback != null)
                                callback.OnHttpError(info);
                        }
                    } catch (JSONException e) {
                        if (callback != null)
                            callback.OnHttpError("服务器异常，无法同步练习数据，0x0401。请联系客服了解详情。\n" +
                                    context.getResources().getString(R.string.contact_phone_number_tips));
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 微课练习回调
     */
    public interface WeiKeHomeworkCallback {

        public void onSuccess(WeiKeHomeworkBean bean);
        void onFailure(int errorCode, String msg);
    }

    /**
     * Packs userId, level, text and composition_submit_id, then wraps the serialized text through
     * buildRequestParams like the other builders.
     */
    public Map<String, Object> buildCompositionParams(int level, String text, int compositionSubmitId) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("userId", MyApplication.getUserId());
        json.addProperty("level", level);
        json.addProperty("text", text);
        json.addProperty("composition_submit_id", compositionSubmitId);
        return buildRequestParams(json.toString());
    }

    /**
     * The error codes are: 0 no network, 1 decryption failed, 2 empty decrypted detail, 3 any
     * non-"1" status with the server's info, 4 unparsable JSON, 5 transport failure. An empty
     * status or an empty result reaches neither method.
     */
    public void submitWeiKeHomework(String hid, final WeiKeHomeworkCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null)
                callback.onFailure(0, "无法同步练习数据，请检查您的网络连接。0x0406");
            return;
        }
        JSONObject jsonObject=new JSONObject();
        try {
            // The same user id is sent under both "userId" and "uid".
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("uid", MyApplication.getUserId());
            jsonObject.put("hid", hid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Built inline rather than through buildUidHidParams, so the id goes in as the raw
        // getUserId value rather than as a string.
        Map<String, Object> settingParams = buildRequestParams(jsonObject.toString());

        requestHandle = HttpClient.post2(UrlString.SUBMIT_WEI_KE_HOMEWORK(), settingParams, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null)
                    callback.onFailure(5, "无法同步练习数据，请检查您的网络连接。0x0402");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    String trim = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(trim);
                        String status = jsonObject.optString("status");
                        if (TextUtils.isEmpty(status)) {
                            return;
                        } else if ("1".equals(status)) {
                            String info = jsonObject.optString("info");
                            // info carries the encrypted payload
                            String detail;
                            try {
                                detail = ResponseDecryptor.decrypt(MyApplication.appName,info);
                            } catch (Exception e) {
                                if (callback != null)
                                    callback.onFailure(1, "服务器异常，无法同步练习数据，0x501。请联系客服了解详情。\n" +
                                            context.getResources().getString(R.string.contact_phone_number_tips));
                                e.printStackTrace();
                                return;
                            }
                            if (!TextUtils.isEmpty(detail)) {
                                detail = detail.trim();
                                if (callback != null) callback.onSuccess(new com.google.gson.Gson().fromJson(detail, WeiKeHomeworkBean.class));
                            } else {
                                if (callback != null)
                                    callback.onFailure(2, "服务器参数异常，0x0502。请联系客服了解详情。\n" +
                                            context.getResources().getString(R.string.contact_phone_number_tips));
                            }
                        } else {
                            if (callback != null) {
                                String info = jsonObject.optString("info");
                                callback.onFailure(3, info);
                            }
                        }
                    } catch (JSONException e) {
                        if (callback != null)
                            callback.onFailure(4, "服务器异常，无法同步练习数据，0x0401。请联系客服了解详情。\n" +
                                    context.getResources().getString(R.string.contact_phone_number_tips));
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * A null or empty arr yields the new instance with no n calls. Otherwise elements are added in
     * array order.
     */
    public com.google.gson.JsonArray toJsonArray(String[] arr) {
        com.google.gson.JsonArray json = new com.google.gson.JsonArray();
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                json.add(arr[i]);
            }
        }
        return json;
    }

    /**
     * submitComposition sends this body, and correctMode carries its type argument. For example,
     * type 1 sends correct_mode 1.
     */
    public Map<String, Object> buildCorrectParams(String practiceRecordId, String testRecordId, int correctMode) {
        JSONObject json = new JSONObject();
        try {
            // The id is sent as a string here, for example 42 becomes "42". The other builders put
            // the value returned by getUserId directly.
            json.put("userId", "" + MyApplication.getUserId());
            json.put("practice_record_id", practiceRecordId);
            json.put("test_record_id", testRecordId);
            json.put("correct_mode", correctMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }

    /**
     * The error codes are: 0 no network or transport failure, 1 status "0" with the server's info,
     * 2 any exception while handling the reply, 3 empty reply. An empty status or any other status
     * reaches no callback method.
     */
    public void cancelOutsideClassApply(String applyId, final OperationCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null)
                callback.onError(0, "网络连接异常");
            return;
        }
        // applyId goes under apply_id, next to the logged-in id.
        Map<String, Object> m = buildApplyIdParams(applyId);
        HttpClient.post2(UrlString.CANCEL_OUTSIDE_CLASS_APPLY(), m, new
                OssUploadCallback<String>() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        ex.printStackTrace();
                        if (callback != null)
                            callback.onError(0, "请求失败，网络连接异常");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                    @Override
                    public void onSuccess(final String result) {
                        super.onSuccess(result);
                        Log.i("StuHttpManager", "返回结果：1111 " + result);
                        if (!TextUtils.isEmpty(result)) {
                            String trim = result.trim();
                            try {
                                JSONObject j = new JSONObject(trim);
                                String status = j.optString("status");
                                if (!TextUtils.isEmpty(status)) {
                                    if ("1".equals(status)) {
                                        Log.i("StuHttpManager", "onSuccess:取消加入校外班级  " + ""
);
                                        if (callback != null)
                                            callback.onSuccess();
                                    } else if ("0".equals(status)) {
                                        String info = j.optString("info");
                                        if (callback != null)
                                            callback.onError(1, info);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null)
                                    callback.onError(2, "请求失败，参数异常");
                            }
                        } else {
                            if (callback != null)
                                callback.onError(3, "请求失败，数据参数异常");
                        }
                    }
                });
    }



    /**
     * Sends the user id under both "userId" and "user_id". buildUserParams builds the same body.
     */
    public Map<String, Object> buildUserInfoParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }

    /**
     * Sends the user id under both "userId" and "user_id", wrapped by buildRequestParams.
     */
    public Map<String, Object> buildUserParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }

    /**
     * Sent as the productVersion field by buildUploadParams; it is null until something assigns
     * it.
     */
    private String cachedToken;


    /**
     * 用户错题总数变动
     */
    public interface UserWrongCountCallback {
        void onSuccess(UserWrongCountChangeBean bean);

        void OnHttpError(String msg);
    }

    /**
     * Status codes come from cancelUser: 520 offline, -1 transport or parse failure or unknown
     * result, -3 wrong password, 0 server refusal with its own message.
     */
    public interface CancelUserCallback {
        void onSuccess(String id);

        void onFailure(int status, String info);
    }

    /**
     * Results of uploadWordLevel. onFailure carries no reason, so offline, a transport error and a
     * server refusal look the same to the caller.
     */
    public interface UploadWordLevelCallback {
        void onSuccess(UploadWordLevelBean bean);

        void onFailure();
    }

    /**
     * Results of getGroupQrcode.
     */
    public interface GroupQrcodeCallback {
        void onSuccess(GroupQrcodeBean bean);

        void OnHttpError(String msg);
    }
    /**
     * Results of getUserOnlineInfo.
     */
    public interface UserLineInfoCallback{
        void onSuccess(UserLineInfoBean bean);
        void onError(String msg);
    }


    /**
     * onSuccess receives the literal "payStatus" from changeAvatar, not server data.
     */
    public interface ChangeAvatarCallback {
        void onSuccess(String json);

        void OnHttpError(String msg);
    }


    /**
     * In getPayStatus, onSuccess receives the PayStatus integer as a decimal string, for example
     * "0" or "1".
     */
    public interface HttpErrorTextCallback {
        void onSuccess(String PayStatus);

        void OnHttpError(String msg);
    }
    
    /**
     * Precondition: callback may be null on every path here. Each path reports at most once,
     * except an empty status or one other than "0"/"1", which returns without calling back.
     */
    public void cancelUser(String password, final CancelUserCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null) {
                callback.onFailure(520, "网络连接异常");
            }
            return;
        }
        Map<String, Object> requestData;
        // buildPasswordParams sends the lower-cased hash of the password. An empty password
        // becomes null, and org.json drops a key whose value is null, so the body then holds only
        // userId.
        requestData = buildPasswordParams(password);
        requestHandle = HttpClient.post2(UrlString.GET_CANCEL_USER(), requestData, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onFailure(-1, "请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d("StuHttpManager", "onSuccess() called with: result = [" + result + "]");
                if (null != result && !TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        String info = jsonObject.optString("info");
                        // A reply with no status ends silently, so the caller gets neither success
                        // nor failure.
                        if (TextUtils.isEmpty(status)) {
                            return;
                        }
                        if ("1".equals(status)) {
                            // A null decrypt result would make trim() throw. That lands in the
                            // catch below and reports "参数异常".
                            String DecryptInfo = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            DecryptInfo = DecryptInfo.trim();
                            // The decrypted body is a bare code, not JSON: "2" means the account
                            // was cancelled, "-3" means a wrong password, and anything else is a
                            // generic failure.
                            if ("2".equals(DecryptInfo)) {
                                if (callback != null) {
                                    // The success payload is the fixed string "true", not an id
                                    // from the server.
                                    callback.onSuccess("true");
                                }
                            } else if ("-3".equals(DecryptInfo)) {
                                if (callback != null) {
                                    callback.onFailure(-3, "密码错误");
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(-1, "注销失败");
                                }
                            }
                        } else if ("0".equals(status)) {
                            if (callback != null) {
                                callback.onFailure(0, info);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(-1, "请求失败，参数异常");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, "请求失败，数据参数异常");
                    }
                }
            }
        });
    }

    /**
     * Builds the same payload as buildUserIdJson, but with Gson's JsonObject instead of org.json.
     * Both carry userId plus a fixed "temp" of "123".
     */
    public Map<String, Object> buildUserIdMap() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", MyApplication.getUserId());
        jsonObject.addProperty("temp", "123");
        return buildRequestParams(jsonObject.toString());
    }





    /**
     * Fire-and-forget upload with no callback. An offline device or an empty test list drops the
     * data silently, and a server reply is ignored.
     */
    public void insertPracticeRecords(final Map<String, String> ts_practice_record, List<Map<String, String>> ts_test_record) {
        if (!NetworkUtils.isConnected(context)) {
            return;
        }
        // At least one test record is required. The practice record alone is never sent.
        if (ts_test_record == null || ts_test_record.size() == 0) {
            Log.i("StuHttpManager", "缺少ts_test_record数据");
            if (ts_practice_record != null)
                Log.i("StuHttpManager", "ts_practice_record_localid:" + ts_practice_record.get("localid"));
            return;

        }
        try {
            // Normalises "config": a missing value, an empty string or an empty JSON array "[]" is
            // all sent as "".
            String s = ts_practice_record.get("config");
            // Mutates the caller's map in place. The caller sees the normalised value afterwards.
            if (TextUtils.isEmpty(s) || s.equals("[]")) ts_practice_record.put("config", "");
        } catch (Exception e) {
            ts_practice_record.put("config", "");
        }
        try {
            // Every test record gets an "Mp3" key, "" when absent. A null element or a read-only
            // map throws and aborts the whole upload before any request.
            for (int i = 0; i < ts_test_record.size(); i++) {
                if (ts_test_record.get(i).get("Mp3") == null) ts_test_record.get(i).put("Mp3", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String userId = String.valueOf(MyApplication.getUserId());
        Map<String, Object> requestData;
        // buildWordRecordParams sends the practice map as one bare object under
        // ts_practice_record. uploadPracticeRecordInternal wraps the same map in an array.
        requestData = buildWordRecordParams(userId, ts_practice_record, ts_test_record);
        // Both reply handlers only call super, so success and failure are equally invisible to the
        // caller. The handle still replaces requestHandle.
        requestHandle = HttpClient.post2(UrlString.INSERT_PRACTICE_ALL_TESTS(), requestData, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }
        });

    }


    /**
     * Precondition: callback must be non-null when offline, because that path calls it without a
     * check.
     */
    public void changeAvatar(int capId, final ChangeAvatarCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.OnHttpError("网络连接异常");
            return;
        }
        Map<String, Object> requestData;
        // capId goes under cap_id as a JSON number, next to the logged-in id.
        requestData = buildCapIdParams(capId);
        requestHandle = HttpClient.post2(UrlString.GET_CHANGE_AVATAR(), requestData, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "changeAvatar返回结果：" + result);
                if (null != result && !TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        String info = jsonObject.optString("info");
                        if (TextUtils.isEmpty(status)) {
                            return;
                        }
                        // Only the status is read on success. "info" is not decrypted or returned.
                        if ("1".equals(status)) {
                            if (callback != null) {
                                callback.onSuccess("payStatus");
                            }
                        } else if ("0".equals(status)) {
                            if (callback != null) {
                                callback.OnHttpError(info);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.OnHttpError("请求失败，参数异常");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.OnHttpError("请求失败，数据参数异常");
                    }
                }
            }
        });
    }

    /**
     * Same payload as buildUserIdMap via org.json. A JSONException is only printed, and whatever
     * was added before it is still sent.
     */
    public Map<String, Object> buildUserIdJson() {
        JSONObject jsonOb = new JSONObject();
        try {
            jsonOb.put("userId", MyApplication.getUserId());
            jsonOb.put("temp", "123");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(jsonOb.toString());
    }


    /**
     * Precondition: userId is passed through as given, not read from MyApplication like the other
     * builders.
     */
    public void uploadWordLevel(String userId, List<Map<String, String>> list, final UploadWordLevelCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            if (null != callback) {
                callback.onFailure();
            }
            return;
        }
        Map<String, Object> requestData;
        // Each map in list becomes one object of ts_personal_wordpart_level, and a null list sends
        // an empty array.
        requestData = buildWordpartLevelParams(userId, list);
        requestHandle = HttpClient.post2(UrlString.UPLOAD_WORD_LEVEL(), requestData, new OssUploadCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onFailure();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回：" + result);
                if (null != result && !TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        // Several outcomes never reach the callback: an empty status, an empty
                        // decrypted body, and any parse exception. Callers waiting on onFailure
                        // get nothing in these cases.
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = jsonObject.optString("info");
                                String DecryptInfo = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(DecryptInfo)) {
                                    DecryptInfo = DecryptInfo.trim();
                                    Log.i("StuHttpManager", "成功返回：" + DecryptInfo);
                                    if (callback != null) {
                                        // The bean is only parsed when a callback exists, so a
                                        // null callback skips the Gson work.
                                        Gson gson = new Gson();
                                        UploadWordLevelBean uploadWordLevelBean = gson.fromJson(DecryptInfo, UploadWordLevelBean.class);
                                        callback.onSuccess(uploadWordLevelBean);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                String info = jsonObject.optString("info");
                                System.out.println("Info--->" + info);
                                // A server refusal shows a fixed toast through context and then
                                // calls onFailure. The server's own message is only printed.
                                Toast.makeText(context, "连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                if (null != callback) {
                                    callback.onFailure();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 获取学生所在班级(小助手)二维码图片地址
     */
    public void getGroupQrcode(final GroupQrcodeCallback callback) {
        // Precondition: callback must be non-null when offline.
        if (!NetworkUtils.isConnected(context)) {
            callback.OnHttpError("网络连接异常");
            return;
        }
        Map<String, Object> requestData;
        requestData = buildUserParams2();
        requestHandle = HttpClient.post2(UrlString.GET_USERCLASS_AND_KEFU_QRCODE(), requestData, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (null != result && !TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        String info = jsonObject.optString("info");
                        // Unlike the other methods, an empty status and an empty decrypted body
                        // are both reported, as "服务器参数异常".
                        if (TextUtils.isEmpty(status)) {
                            if (callback != null) {
                                callback.OnHttpError("服务器参数异常");
                            }
                            return;
                        }
                        if ("1".equals(status)) {
                            String DecryptInfo = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            Log.i("StuHttpManager", "onSuccess: "+ DecryptInfo);
                            if (TextUtils.isEmpty(DecryptInfo)) {
                                if (callback != null) {
                                    callback.OnHttpError("服务器参数异常");
                                }
                                return;
                            }
                            DecryptInfo = DecryptInfo.trim();
                            // A body that is not valid JSON for GroupQrcodeBean throws. That goes
                            // to the catch and reports "参数异常".
                            Gson gson = new Gson();
                            GroupQrcodeBean groupQrcodeBean = gson.fromJson(DecryptInfo, GroupQrcodeBean.class);
                            if (callback != null) {
                                callback.onSuccess(groupQrcodeBean);
                            }
                        } else if ("0".equals(status)) {
                            if (callback != null) {
                                callback.OnHttpError(info);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.OnHttpError("请求失败，参数异常");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.OnHttpError("请求失败，数据参数异常");
                    }
                }
            }
        });
    }

    /**
     * Payload is userId from MyApplication plus the given id. A null id makes org.json drop the
     * key rather than send null.
     */
    public Map<String, Object> buildIdParams(String id) {
        JSONObject idJson = new JSONObject();
        try {
            idJson.put("userId", MyApplication.getUserId());
            idJson.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(idJson.toString());
    }


    /**
     * 获取学生用户错词变动
     */
    public void getWrongCountChanged(final UserWrongCountCallback callback) {
        // Precondition: callback must be non-null, because both the offline path and onError call
        // it without a check.
        if (!NetworkUtils.isConnected(context)) {
            callback.OnHttpError("网络连接异常");
            return;
        }
        Map<String, Object> requestData;
        requestData = buildUserParams();
        requestHandle = HttpClient.post2(UrlString.GET_USER_WRONG_COUNT_CHANGED(), requestData, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                callback.OnHttpError("请求失败，网络连接异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：" + result);
                if (null != result && !TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        // An empty status or an empty decrypted body ends without calling back.
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = jsonObject.optString("info");

                                String DecryptInfo = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(DecryptInfo)) {
                                    DecryptInfo = DecryptInfo.trim();
                                    Log.i("StuHttpManager", "成功返回：" + DecryptInfo);
                                    Gson gson = new Gson();
                                    // A trailing trim here repeats the one above and has no
                                    // further effect.
                                    UserWrongCountChangeBean userWrongCountChangeBean = gson.fromJson(DecryptInfo.trim(), UserWrongCountChangeBean.class);
                                    if (callback != null) {
                                        callback.onSuccess(userWrongCountChangeBean);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                String info = jsonObject.optString("info");
                                if (callback != null) {
                                    callback.OnHttpError(info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.OnHttpError("请求失败，参数异常");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.OnHttpError("请求失败，数据参数异常");
                    }
                }
            }
        });
    }


    /**
     * Precondition: callback must be non-null, because the offline path and onError call it
     * without a check.
     */
    public void getPayStatus(final HttpErrorTextCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.OnHttpError("网络连接异常");
            return;
        }
        Map<String, Object> requestData;
        requestData = buildUserIdParams4();
        requestHandle = HttpClient.post2(UrlString.GET_PAY_STATUS(), requestData, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                callback.OnHttpError("请求失败，网络连接异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：" + result);
                if (null != result && !TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = jsonObject.optString("info");

                                String DecryptInfo = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(DecryptInfo)) {
                                    DecryptInfo = DecryptInfo.trim();
                                    // The decrypted body must be a JSON object. A bare value
                                    // throws and reports "参数异常".
                                    JSONObject payStatus = new JSONObject(DecryptInfo);
                                    // optInt yields 0 when "PayStatus" is missing or not numeric.
                                    // A missing field is indistinguishable from a real 0.
                                    int uploadImgUrl = payStatus.optInt("PayStatus");
                                    Log.i("StuHttpManager", "成功返回：" + DecryptInfo);
                                    if (callback != null) {
                                        // For example, a decrypted {"PayStatus":2} leads to
                                        // onSuccess("2"), and a body without PayStatus leads to
                                        // onSuccess("0").
                                        callback.onSuccess(String.valueOf(uploadImgUrl));
                                    }
                                }
                            } else if ("0".equals(status)) {
                                String info = jsonObject.optString("info");
                                if (callback != null) {
                                    callback.OnHttpError(info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.OnHttpError("请求失败，参数异常");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.OnHttpError("请求失败，数据参数异常");
                    }
                }
            }
        });
    }
    /**
     * 获取用户在线信息
     */
    public void getUserOnlineInfo(final UserLineInfoCallback callback) {
        // The offline branch calls onError without a null check, so callback must be non-null.
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        // Goes through RetrofitHandler instead of the xUtils callbacks. The transformer built from
        // context is applied first, and BaseObserver decides whether onSuccess or onFailure runs.
        // The status and info handling of the other methods is not done here.
        RetrofitHandler.init().getUserOnlineInfo(buildUserIdParams2())
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<UserLineInfoBean>() {
                    @Override
                    protected void onSuccess(UserLineInfoBean testMsg) {
                        if (callback != null) {
                            callback.onSuccess(testMsg);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    protected void onMySubscribe(Disposable d) {
                        // Every call registers its Disposable under the same fixed key
                        // "getUserOnlineInfo", whatever that manager does with repeated keys.
                        RxDisposableManagerImpl.getInstance().add("getUserOnlineInfo", d);
                    }
                });
    }

    String message;


    /**
     * 获取当前用户在线状态
     *
     * @param userId
     * @param callback
     */
    public void getUserOnlineStatus(String userId, final LineStatusCallback callback) {
        // The no-network path calls the callback without a null check, so callback must be
        // non-null even though the observer methods test it.
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        // The body uses the caller's userId under both id keys, not the logged-in id.
        Map<String, Object> params = buildUserIdParams(userId);

        RetrofitHandler.init().getUserStatus(params)
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<UserLineStatusBean>() {
                    @Override
                    protected void onSuccess(UserLineStatusBean userLineStatusBean) {
                        if (callback != null)
                            callback.onUserLineStatus(userLineStatusBean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null)
                            callback.onError(msg);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        // The subscription is registered under the key "getUserOnlineInfo", so it
                        // can be disposed through RxDisposableManagerImpl by that key. Note that
                        // the key differs from the method name.
                        RxDisposableManagerImpl.getInstance().add("getUserOnlineInfo", d);
                    }
                });

    }

    /**
     * The data map is nested under key "0" of a "ts_personal_question" entry, next to userId and
     * group "S". For example, userId "7" with {a=1} yields userId, then ts_personal_question
     * containing "0" containing a=1, then group.
     */
    public Map<String, Object> buildPersonalQuestionParams(String userId, Map<String, String> dataMap) {
        JsonObject tsPersonalQuestion = new JsonObject();
        JsonObject dataMapObject = mapToJson(dataMap);
        tsPersonalQuestion.add("0", dataMapObject);
        JsonObject jb_updatelog = new JsonObject();
        jb_updatelog.addProperty("userId", userId);
        jb_updatelog.add("ts_personal_question", tsPersonalQuestion);
        jb_updatelog.addProperty("group", "S");
        return buildRequestParams(jb_updatelog.toString());
    }

    /**
     * callback must be non-null when there is no network, because the error is passed to it
     * unchecked.
     */
    public void getUserDetailInfo(int vid, final UserDetailCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        // vid is the needSn flag of buildUserSnParams, so only vid 1 asks for need_sn.
        Map<String, Object> params = buildUserSnParams(vid);
        RetrofitHandler.init().getUserDetailInfo(params)
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<UserDetailInfoBean>() {
                    @Override
                    protected void onSuccess(UserDetailInfoBean data) {
                        // The user info is saved before the callback runs. If the response or its
                        // user info is null, nothing is saved and the caller is never notified.
                        if (data != null && data.getUserInfo() != null) {
                            saveUserInfo(context, data.getUserInfo());
                            if (callback != null)
                                callback.onUserDetail(data);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null)
                            callback.onError(msg);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        // Registered under "getUserDetailInfo" so the subscription can be disposed
                        // by that key.
                        RxDisposableManagerImpl.getInstance().add("getUserDetailInfo", d);
                    }
                });
    }

    /**
     * Results of getUserDetailInfo. onUserDetail runs only after the user info has been written to
     * preferences.
     */
    public interface UserDetailCallback {
        void onUserDetail(UserDetailInfoBean userDetailInfoBean);

        void onError(String msg);
    }


    /**
     * changeDefaultBook passes continuousId, suit_id, stage_id, phase_id and phase_type, which go
     * out as userId, version, grade, unit and version_alias_id. For example, phase_type 3 becomes
     * version_alias_id 3.
     */
    public Map<String, Object> buildPracticeParams(String userId, String version, String grade,
                                             String unit, int version_alias_id) {
        JsonObject jb_getPractice = new JsonObject();
        try {
            jb_getPractice.addProperty("userId", userId);
            jb_getPractice.addProperty("version", version);
            jb_getPractice.addProperty("grade", grade);
            jb_getPractice.addProperty("unit", unit);
            jb_getPractice.addProperty("origin", "Android");
            jb_getPractice.addProperty("version_alias_id", version_alias_id);
            jb_getPractice.addProperty("group", "S");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildRequestParams(jb_getPractice.toString());

    }

    /**
     * 加入校外班级
     *
     * @param userId
     * @param callback
     */
    public void joinOutsideClass(String userId, final JoinClassCallback2 callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (callback != null)
                callback.onError(0, "网络连接异常");
            return;
        }
        // buildTeacherParams with one argument sends this userId under teacher_id, next to the
        // logged-in id under userId.
        Map<String, Object> params = buildTeacherParams(userId);
        // The request handle is not kept, so this call cannot be cancelled through requestHandle.
        HttpUtils.request(UrlString.JOIN_OUTSIDE_CLASS(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null)
                    callback.onError(0, "请求失败，网络连接异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：1111 " + result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jo = new JSONObject(result);
                        String status = jo.optString("status");
                        // Codes: 0 for offline or transport failure, 1 for status "0" with its
                        // info, 2 for a parse exception, 3 for an empty body. Any other non-empty
                        // status gives no callback.
                        if (!TextUtils.isEmpty(status)) {

                            if ("1".equals(status)) {
                                Log.i("StuHttpManager", "onSuccess:申请加入校外班级  " + "");
                                if (callback != null)
                                    callback.onSuccess();
                            } else if ("0".equals(status)) {
                                String info = jo.optString("info");
                                if (callback != null)
                                    callback.onError(1, info);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onError(2, "请求失败，参数异常");
                    }
                } else {
                    if (callback != null)
                        callback.onError(3, "请求失败，数据参数异常");
                }
            }

        });
    }

    /**
     * Results of joinOutsideClass.
     */
    public interface JoinClassCallback2 {
        void onSuccess();

        void onError(int code, String msg);
    }


    /**
     * Unlike the other builders, this one passes vid along to buildStudyParams instead of calling
     * buildRequestParams.
     */
    public Map<String, Object> buildUserOriginParams(int vid, String userId) {
        JsonObject jb_updatelog = new JsonObject();
        try {
            jb_updatelog.addProperty("userId", userId);
            jb_updatelog.addProperty("origin", "Android");
            jb_updatelog.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildStudyParams(vid, jb_updatelog.toString());
    }

    /**
     * 退出校外班级
     *
     * @param userId
     * @param callback
     */
    public void leaveOutsideClass(String userId, final ActionResultCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (callback != null)
                callback.onError(0, "网络连接异常");
            return;
        }
        // buildApplyParams puts this userId under apply_id, next to the logged-in id.
        Map<String, Object> params = buildApplyParams(userId);
        // The request handle is not kept, so this call cannot be cancelled through requestHandle.
        HttpUtils.request(UrlString.LEAVE_OUTSIDE_CLASS(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null)
                    callback.onError(0, "请求失败，网络连接异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：1111 " + result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jo = new JSONObject(result);
                        String status = jo.optString("status");
                        // The same four codes as joinOutsideClass apply here. A status other than
                        // "1" or "0" gives no callback.
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                Log.i("StuHttpManager", "onSuccess:退出校外班级:");
                                if (callback != null)
                                    callback.onSuccess();
                            } else if ("0".equals(status)) {
                                String info = jo.optString("info");
                                if (callback != null)
                                    callback.onError(1, info);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onError(2, "请求失败，参数异常");
                    }
                } else {
                    if (callback != null)
                        callback.onError(3, "请求失败，数据参数异常");
                }
            }

        });
    }

    public interface ActionResultCallback {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

    /**
     * Results of getNeedWxTemplateSetting. onResult is true for status "1" and false for status
     * "0".
     */
    public interface BooleanResultCallback {
        void onResult(boolean result);

        void onError(String errorMsg);
    }

    /**
     * 获取微信模板消息权限
     *
     * @param callback
     */
    public void getNeedWxTemplateSetting(final BooleanResultCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            // The offline branch calls onError without a null check.
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildUserIdParams();
        requestHandle = HttpUtils.request(UrlString.NEED_WX_TEMPLATE_SETTING(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null)
                    callback.onError("请求失败，网络连接异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d("StuHttpManager", "onSuccess() called with: result = [" + result + "]");
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jo = new JSONObject(result);
                        String status = jo.optString("status");
                        // Status "0" is an ordinary answer here and maps to onResult(false). Only
                        // a missing status is treated as an error.
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                if (callback != null)
                                    callback.onResult(true);
                            } else if ("0".equals(status)) {
                                if (callback != null)
                                    callback.onResult(false);
                            }
                        } else {
                            if (callback != null)
                                callback.onError("服务器参数异常");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onError("请求失败，参数异常");
                    }
                } else {
                    if (callback != null)
                        callback.onError("请求失败，数据参数异常");
                }
            }

        });
    }


    /**
     * No "group" entry is added here, and ids is sent as one string exactly as given.
     */
    public Map<String, Object> buildIdsParams(String userId, String ids) {
        JsonObject jb_updatelog = new JsonObject();
        try {
            jb_updatelog.addProperty("userId", userId);
            jb_updatelog.addProperty("ids", ids);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildRequestParams(jb_updatelog.toString());

    }


    /**
     * A network failure is reported with the text code 0x0402, malformed JSON with 0x0401 and a
     * decryption failure with 0x0407. The last two append the service number from string
     * resources, so context must be able to reach resources. An empty body, a missing status, or a
     * status other than "1" or "0" produces no callback.
     */
    public void getPracticeMainTypeByIdAndType(String userId, String pid, int version_alias_id,
                                               final PracticeMainTypeCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (callback != null)
                callback.onFail("网络连接异常");
            return;
        }
        // version_alias_id goes out as ptype through buildPidParams, and userId comes from the
        // caller.
        Map<String, Object> params = buildPidParams(userId, pid, version_alias_id);
        requestHandle = HttpUtils.request(UrlString.GET_PRACTICE_MAICTYPE_BY_ID_AND_TYPE(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null)
                    callback.onFail("无法同步练习数据，请检查您的网络连接。0x0402");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jo = new JSONObject(result);
                        String status = jo.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                // On status "1" the info field replaces result and is then
                                // decrypted in place, so from here on result holds the payload,
                                // not the whole response.
                                result = jo.optString("info");
                                try {
                                    //服务器加密解密
                                    result = ResponseDecryptor.decrypt(
                                            MyApplication.appName,
                                            result);
                                } catch (Exception e) {
                                    if (callback != null)
                                        callback.onFail("服务器异常，无法同步练习数据，0x0407。请联系客服了解详情。\n" + context.getResources().getString(R.string.qq_service_num));
                                    e.printStackTrace();
                                    return;
                                }
                                // An empty decrypted payload ends the call without any callback.
                                if (!TextUtils.isEmpty(result)) {
                                    result = result.trim();
                                    Log.i("TAG", "提交反-->" + result);
                                    if (callback != null) {
                                        Gson gsonParser = new Gson();
                                        PracticeMainTypeByIdAndTypeBean practiceMainTypeByIdAndTypeBean = gsonParser.fromJson(result, PracticeMainTypeByIdAndTypeBean.class);
                                        callback.onSuccess(practiceMainTypeByIdAndTypeBean);
                                    }

                                }
                            } else if ("0".equals(status)) {
                                if (callback != null) {
                                    String info = jo.optString("info");
                                    if (callback != null)
                                        callback.onFail(info);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        if (callback != null)
                            callback.onFail("服务器异常，无法同步练习数据，0x0401。请联系客服了解详情。\n" + context.getResources().getString(R.string.qq_service_num));
                        e.printStackTrace();
                    }

                }
            }

        });
    }

    /**
     * Results of getPracticeMainTypeByIdAndType.
     */
    public interface PracticeMainTypeCallback {
        void onSuccess(PracticeMainTypeByIdAndTypeBean bean);

        void onFail(String msg);
    }


    /**
     * This has the same shape as buildPersonalQuestionParams, with the data map under key "0" of a
     * "ts_class_apply" entry.
     */
    public Map<String, Object> buildClassApplyParams(String userId, Map<String, String> dataMap) {
        JsonObject tsClassApply = new JsonObject();
        JsonObject dataMapObject = mapToJson(dataMap);
        tsClassApply.add("0", dataMapObject);
        JsonObject jb_updatelog = new JsonObject();
        jb_updatelog.addProperty("userId", userId);
        jb_updatelog.add("ts_class_apply", tsClassApply);
        jb_updatelog.addProperty("group", "S");
        return buildRequestParams(jb_updatelog.toString());
    }




    /**
     * Results of getUserOnlineStatus.
     */
    public interface LineStatusCallback {
        void onUserLineStatus(UserLineStatusBean userLineStatusBean);

        void onError(String msg);
    }


    /**
     * Results of getReadOverData.
     */
    public interface ReadOverDataCallback {
        void onError(String msg);

        void onSuccess(ReadOverDataBean readOverDataBean);
    }

    /**
     * Results of fetchCompositionList.
     */
    public interface CompositionRecordCallback {
        void onError(String msg);

        void onSuccess(CompositionRecordBean bean);
    }

    /**
     * Results of getTestsRecordByPracticeIds. Every call except the offline one is posted to the
     * UI thread of the Activity held in context.
     */
    public interface ErrorActionCallback {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

    //同步练习后续请求
    public void getTestsRecordByPracticeIds(String[] ids, final ErrorActionCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (callback != null)
                callback.onError(0, "网络连接失败");
            return;
        }
        // The user id is taken from MyApplication, not from a parameter, so the request is always
        // made for the app's current user.
        Map<String, Object> params = buildPracticeIdsParams(String.valueOf(MyApplication.getUserId()), ids);
        // The handle is not stored, so cancelRequest does not reach this request. Every outcome
        // after sending goes through ((Activity) context).runOnUiThread, so context must be an
        // Activity.
        HttpUtils.request(UrlString.GET_TESTS_RESORD_BY_PRACTICEIDS(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onError(-1, "网络连接超时，请稍后重试");
                    }
                });
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Codes: -1 for transport failure, 1 for an empty body, 2 for a parse or
                // decryption exception, 3 for status "0" with its info, 4 for an empty status, 5
                // when saving to the database fails. Any other non-empty status gives no callback.
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jo = new JSONObject(result);
                        String status = jo.optString("status");
                        if (!TextUtils.isEmpty(status)) {

                            if ("1".equals(status)) {
                                String info = jo.optString("info");
                                // On status "1" the info field holds the payload in encrypted
                                // form, and it is decrypted with MyApplication.appName before
                                // parsing. A failure here falls to the outer catch and is reported
                                // as code 2.
                                info = ResponseDecryptor.decrypt(
                                        MyApplication.appName,
                                        info);
                                Log.i("StuHttpManager", "onSuccess: " + info);
                                Gson gsonParser = new Gson();
                                TestsRecordByPracticeidsBean bean = gsonParser.fromJson(info.trim(), TestsRecordByPracticeidsBean.class);
                                // The records are saved on a new thread, which keeps the database
                                // work off the thread that delivered the response. dataHelper must
                                // be non-null by then. The outcome is posted back to the UI thread
                                // as onSuccess29 or as code 5.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataHelper.saveTestRecords(bean, new DataSyncHelper.ResultCallback() {
                                            @Override
                                            public void onSuccess() {
                                                ((Activity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (callback != null)
                                                            callback.onSuccess();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure() {
                                                ((Activity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (callback != null)
                                                            callback.onError(5, "数据库更新错误");
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }).start();

                            } else if ("0".equals(status)) {

                                final String info = jo.optString("info");
                                Log.i("StuHttpManager", "onSuccess: 0:" + info);
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null)
                                            callback.onError(3, info);
                                    }
                                });
                            }
                        } else {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null)
                                        callback.onError(4, "返回参数异常");
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null)
                                    callback.onError(2, "数据解析异常");
                            }
                        });
                    }
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onError(1, "服务器返回参数异常");
                        }
                    });
                }
            }

        });
    }

    String value;

    public interface ErrorBooleanSuccessCallback {
        void onFamilyFailed(int errorCode, String message);

        void onFamilyResult(boolean result);
    }


    /**
     * Asks the family-child endpoint for the current user and turns the decrypted res field into a
     * boolean, where only "true" gives true. Codes are 0 for offline or transport failure, 1 for
     * status "0", 2 for a parse or decryption exception and 3 for an empty body.
     */
    public void fetchFamilyChildren(final ErrorBooleanSuccessCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onFamilyFailed(0, "网络连接异常");
            }
            return;
        }
        // 准备请求参数
        Map<String, Object> params = buildUserParams();
        requestHandle = HttpClient.post2(UrlString.GET_TESTIS_FAMILY_CHILD(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onFamilyFailed(0, "请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：1111 " + result);
                if (TextUtils.isEmpty(result)) {
                    if (callback != null) {
                        callback.onFamilyFailed(3, "请求失败，数据参数异常");
                    }
                    return;
                }
                result = result.trim();
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    String status = json.optString("status");
                    if (!TextUtils.isEmpty(status)) {
                        if ("1".equals(status)) {
                            String encrypted = json.optString("info");
                            String decrypted = ResponseDecryptor.decrypt(MyApplication.appName, encrypted);
                            // An empty decrypted text ends here without any callback.
                            if (!TextUtils.isEmpty(decrypted)) {
                                String info = decrypted.trim();
                                String res = new JSONObject(info).optString("res");
                                if ("true".equals(res)) {
                                    if (callback != null) {
                                        callback.onFamilyResult(true);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFamilyResult(false);
                                    }
                                }
                            }
                        } else if ("0".equals(status)) {
                            // The server's info for status "0" is not passed on, so the message is
                            // empty.
                            if (callback != null) {
                                callback.onFamilyFailed(1, "");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (callback != null) {
                        callback.onFamilyFailed(2, "请求失败，参数异常");
                    }
                }
            }
        });
    }

    /**
     * Sends the new name under username. The offline branch calls onError without a null check.
     */
    public void modifyUsername(final String param, final ModifyNameCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        // 准备请求参数
        Map<String, Object> params = buildUsernameParams2(param);
        HttpClient.post2(UrlString.MODIFY_USERNAME(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                // 数据解析
                try {
                    info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Status "1" counts as success whatever info holds. Any other status, including an
                // empty one, reports info, which was already decrypted above, or kept raw if
                // decryption threw.
                if ("1".equals(status)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }


    /**
     * Registers a student with the fields that buildStudentInfoParams packs, and parses the
     * decrypted info of a status "1" reply into RegisterSuccessInfoBean.
     */
    public void registerByPhone(String userMobile, String userCode, int province, int city, int area, String school,
                                String grade, int grade_id, String grade_level, String userName, String userPassword,
                                int classId, int userId, final RegisterCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // The offline branch calls onError without a null check.
            callback.onError("网络连接异常");
            return;
        }
        // Arguments map by position, not by name. userCode goes out as name, grade as school_name,
        // grade_level as class_id, userName as class_name, userPassword as sn, classId as
        // book_version_id and userId as version_alias_id.
        Map<String, Object> params = buildStudentInfoParams(userMobile, userCode, province, city, area, school, grade, grade_id, grade_level, userName, userPassword, classId, userId);
        HttpClient.post2(UrlString.NEW_PHONE_REGISTER(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if ("1".equals(status)) {
                    // 数据解析
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("msg", "info = " + info);
                    // An empty info after decryption gives no callback. A decryption exception
                    // leaves the raw info, which is then parsed.
                    if (!TextUtils.isEmpty(info)) {
                        info = info.trim();
                        if (callback != null) {
                            RegisterSuccessInfoBean resultEntity = new Gson().fromJson(info, RegisterSuccessInfoBean.class);
                            callback.onRegistered(resultEntity);
                        }

                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }


    /**
     * 注册回调
     */
    public interface RegisterCallback {
        /**
         * Results of registerByPhone.
         */
        void onRegistered(RegisterSuccessInfoBean registerSuccessInfoBean);

        void onError(String errorMsg);

    }

    /**
     * Results of modifyUsername.
     */
    public interface ModifyNameCallback {
        void onError(String errorMsg);

        void onSuccess();
    }

    /**
     * Codes are 1 for offline or an unparsable reply, 3 for any status other than "1" with the raw
     * info, and 4 for a transport failure. The offline path and the status "1" path call callback
     * without a null check.
     */
    public void requestRegisterPhoneCode(String phone, String type, final IntErrorVoidCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(1, "网络连接异常");
            return;
        }
        // 准备请求参数
        Map<String, Object> params = buildUserMobileParams(phone, type);
        HttpClient.post2(UrlString.GET_REG_PHONE_CODE(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(4, "网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(1, "参数解析异常");
                    }
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if ("1".equals(status)) {
                    callback.onSuccess();
                } else {
                    if (callback != null) {
                        callback.onError(3, info);
                    }
                }
            }
        });
    }


    /**
     * Results of requestRegisterPhoneCode.
     */
    public interface IntErrorVoidCallback {
        void onError(int code, String msg);

        void onSuccess();
    }


    /**
     * Every readable outcome counts as done: an empty body, status "1" and status "0" all call
     * onBookChanged. Only offline and transport failure use OnHttpError. An empty status or a
     * parse exception gives no callback.
     */
    public void changeDefaultBook(String continuousId, String suit_id, String stage_id, String phase_id, int phase_type, final ChangeBookCallback callback) {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.OnHttpError("网络连接失败");
            }
            return;
        }
        // 准备请求参数
        Map<String, Object> params = buildPracticeParams(continuousId, suit_id, stage_id, phase_id, phase_type);

        requestHandle = HttpClient.post2(UrlString.CHANGE_DEFAULT_BOOK(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("网络连接超时");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (TextUtils.isEmpty(result)) {
                    if (callback != null) {
                        callback.onBookChanged();
                    }
                    return;
                }
                result = result.trim();
                JSONObject json = null;
                try {
                    json = new JSONObject(result);

                    String status = json.optString("status");

                    if (TextUtils.isEmpty(status)) {
                        return;
                    }

                    if ("1".equals(status)) {
                        if (callback != null) {
                            callback.onBookChanged();
                        }
                    } else if ("0".equals(status)) {
                        // The info of a status "0" reply is only logged and never reaches the
                        // caller.
                        String info = json.optString("info");
                        Log.i("StuHttpManager", "onSuccess: status=0::" + info);
                        if (callback != null) {
                            callback.onBookChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Results of changeDefaultBook.
     */
    public interface ChangeBookCallback {
        void OnHttpError(String msg);

        void onBookChanged();
    }

    /**
     * Sends the value under suffix, not version, next to the logged-in id.
     * fetchCompositionImageInfo passes its oss type here.
     */
    public Map<String, Object> buildSuffixParams(String version) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("suffix", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }


    /**
     * Codes are 520 for offline, and 521 for a transport failure, an empty body, status "0" and
     * any exception. An empty status or an empty decrypted info gives no callback.
     */
    public void checkVersion(int type, String appName, final CheckVersionCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onVersionFailed(520, "网络连接失败");
            }
            return;
        }
        // 准备请求参数
        Map<String, Object> params = buildUserOriginParams(type, appName);

        requestHandle = HttpClient.post2(UrlString.CHECK_VERSION(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onVersionFailed(521, "网络连接超时");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (TextUtils.isEmpty(result)) {
                    if (callback != null) {
                        callback.onVersionFailed(521, "获取版本信息失败，后台返回数据为空");
                    }
                    return;
                }
                result = result.trim();
                JSONObject json = null;

                try {
                    json = new JSONObject(result);
                    String newVersion = "";
                    String status = json.optString("status");
                    if (TextUtils.isEmpty(status)) {
                        return;
                    }

                    if ("1".equals(status)) {
                        newVersion = ResponseDecryptor.decrypt(MyApplication.appName, json.optString("info"
                        ));
                        // An empty decrypted text ends the call without a callback, as an empty
                        // status does.
                        if (TextUtils.isEmpty(newVersion)) {
                            return;
                        }
                        newVersion = newVersion.trim();
                        System.out.println("dd--->" + newVersion);
                        if (callback != null) {
                            CheckVersionBean resultEntity = new Gson().fromJson(newVersion, CheckVersionBean.class);
                            callback.onVersionLoaded(resultEntity);
                        }
                    } else if ("0".equals(status)) {
                        String info = json.optString("info");
                        if (callback != null)
                            callback.onVersionFailed(521, info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onVersionFailed(521, "数据错误");
                    }
                }
            }
        });
    }


    /**
     * Results of checkVersion.
     */
    public interface CheckVersionCallback {
        void onVersionFailed(int errorCode, String errorMsg);

        void onVersionLoaded(CheckVersionBean checkVersionBean);
    }


    /**
     * Results of addTestToBank.
     */
    public interface AddTestCallback {
        void OnHttpError(String errorMsg);

        void OnHttpSuccess(AddTestToBankBean addTestToBankBean);
    }

    /**
     * Adds tsId as one ts_personal_question row, with bankId in the userId slot. An empty body, an
     * empty status, an empty decrypted info or a parse exception produces no callback.
     */
    public void addTestToBank(String bankId, Map<String, String> tsId, final AddTestCallback callback) {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.OnHttpError("无法同步数据，请检查您的网络连接 ");
            }
            return;
        }
        // 准备请求参数
        Map<String, Object> params = buildPersonalQuestionParams(bankId, tsId);

        // Transport failure reports the QQ service string from resources, so context must reach
        // resources.
        requestHandle = HttpClient.post2(UrlString.ADD_TEST_BANK(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。\n" + context.getResources().getString(R.string.service_qq) + ",编码：0x0501");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (TextUtils.isEmpty(result)) {

                    return;
                }
                result = result.trim();
                JSONObject json = null;
                try {
                    json = new JSONObject(result);

                    String status = json.optString("status");

                    if (TextUtils.isEmpty(status)) {

                        return;
                    }

                    if ("1".equals(status)) {

                        String encrypted = json.optString("info");
                        String decrypted = ResponseDecryptor.decrypt(MyApplication.appName, encrypted);
                        if (TextUtils.isEmpty(decrypted)) {
                            return;
                        }
                        String info = decrypted.trim();
                        System.out.println("dd--->" + info);
                        if (callback != null) {
                            AddTestToBankBean resultEntity = new Gson().fromJson(info, AddTestToBankBean.class);
                            callback.OnHttpSuccess(resultEntity);
                        }
                    } else if ("0".equals(status)) {
                        String info = json.optString("info");
                        if (callback != null)
                            callback.OnHttpError(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Asks whether the current user has a WeChat binding. The codes are listed on
     * ErrorBooleanCallback.
     */
    public void checkWeixinBound(final ErrorBooleanCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError(0, "网络连接异常");
            }
            return;
        }
        // 准备请求参数
        Map<String, Object> params = buildUserInfoParams();
        requestHandle = HttpClient.post2(UrlString.GET_TESTIS_BOUND_WEIXIN(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(0, "请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：1111 " + result);
                if (TextUtils.isEmpty(result)) {
                    if (callback != null) {
                        callback.onError(3, "请求失败，数据参数异常");
                    }
                    return;
                }
                result = result.trim();
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    String status = json.optString("status");
                    if (!TextUtils.isEmpty(status)) {
                        if ("1".equals(status)) {
                            String encrypted = json.optString("info");
                            String decrypted = ResponseDecryptor.decrypt(MyApplication.appName, encrypted);
                            if (!TextUtils.isEmpty(decrypted)) {
                                decrypted = decrypted.trim();
                                // Only res "true" maps to true. Any other value, including a
                                // missing key, which gives "" from optString, maps to false.
                                String res = new JSONObject(decrypted).optString("res");
                                if ("true".equals(res)) {
                                    if (callback != null) {
                                        callback.onResult(true);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onResult(false);
                                    }
                                }
                            }
                        } else if ("0".equals(status)) {
                            if (callback != null) {
                                callback.onError(1, "");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(2, "请求失败，参数异常");
                    }
                }
            }
        });
    }


    /**
     * Results of fetchCorrectRecord.
     */
    public interface CorrectRecordDetailCallback {
        void onCorrectRecordLoaded(CorrectRecordDetailBean detail);

        void onError(String error);
    }

    /**
     * Builds the same body as buildClassApplyParams: the map as row "0" of ts_class_apply, with
     * userId and group "S". leaveClass uses it.
     */
    public Map<String, Object> buildClassApplyParams2(String userId, Map<String, String> map) {
        JsonObject root = new JsonObject();
        JsonObject row = mapToJson(map);
        JsonObject rows = new JsonObject();
        rows.add("0", row);
        root.addProperty("userId", userId);
        root.add("ts_class_apply", rows);
        root.addProperty("group", "S");
        return buildRequestParams(root.toString());
    }

    /**
     * cancelOutsideClassApply sends it. buildApplyParams builds the same two keys.
     */
    public Map<String, Object> buildApplyIdParams(String applyId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("apply_id", applyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }

    /**
     * A non-empty password is sent as the lower-cased Md5Utils.getMd5 result. cancelUser sends
     * this body.
     */
    public Map<String, Object> buildPasswordParams(String password) {
        String hashed = !TextUtils.isEmpty(password) ? Md5Utils.getMd5(password).toLowerCase() : null;
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("password", hashed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }

    public Map<String, Object> buildCapIdParams(int capId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("cap_id", capId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }

    /**
     * getOriginClassId passes originId, userId and idCardId, which go out as school, grade_id and
     * class_id, all as strings, with group "S".
     */
    public Map<String, Object> buildSchoolParams(String school, String gradeId, String classId) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("userId", MyApplication.getUserId());
            json.addProperty("school", school);
            json.addProperty("grade_id", gradeId);
            json.addProperty("class_id", classId);
            json.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }

    /**
     * The offline branch calls onError without a null check. The reply is handled inside one try,
     * so a decryption or Gson failure reports the parse message. An empty decrypted info gives no
     * callback.
     */
    public void fetchCorrectRecord(String id, final CorrectRecordDetailCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        // The id goes out under types, next to both id keys.
        Map<String, Object> params = buildCorrectRecordParams(id);
        HttpClient.post2(UrlString.CORRECT_RECORD(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    if ("1".equals(status)) {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        if (!TextUtils.isEmpty(info) && callback != null) {
                            CorrectRecordDetailBean detail = new Gson().fromJson(info.trim(), CorrectRecordDetailBean.class);
                            callback.onCorrectRecordLoaded(detail);
                        }
                    } else if (callback != null) {
                        callback.onError(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }
            }
        });
    }

    /**
     * Same shape as buildPersonalQuestionParams. removeTestFromBank uses it.
     */
    public Map<String, Object> buildPersonalQuestionRecordParams(String userId, Map<String, String> map) {
        JsonObject root = new JsonObject();
        JsonObject row = mapToJson(map);
        JsonObject rows = new JsonObject();
        rows.add("0", row);
        root.addProperty("userId", userId);
        root.add("ts_personal_question", rows);
        root.addProperty("group", "S");
        return buildRequestParams(root.toString());
    }

    /**
     * Sends the user id with origin "Android". fetchCompositionList uses this body.
     */
    public Map<String, Object> buildOriginParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("origin", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }

    /**
     * submitHomework sends this body. For example, {localid=9} with withSetting true gives userId,
     * ts_practice_record {"0":{"localid":"9"}}, group "S" and setting 1. A null map sends an empty
     * row.
     */
    public Map<String, Object> buildPracticeRecordParams(String userId, Map<String, String> map, boolean withSetting) {
        JSONObject json = new JSONObject();
        try {
            JSONObject row = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    row.put(entry.getKey(), entry.getValue());
                }
            }
            JSONObject rows = new JSONObject();
            rows.put("0", row);
            json.put("userId", userId);
            json.put("ts_practice_record", rows);
            json.put("group", "S");
            if (withSetting) {
                json.put("setting", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }
    UpdateDataBean updateDataBean;

    /**
     * The record id is sent under the key test_record_id and auto under correct_mode. The user id
     * always comes from MyApplication, not from an argument.
     */
    public Map<String, Object> buildRecordCorrectParams(String practice_record_id, int auto) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("userId", MyApplication.getUserId());
            paramsJson.put("test_record_id", practice_record_id);
            paramsJson.put("correct_mode", auto);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(paramsJson.toString());
    }

   
    /**
     * 英语拍照搜题
     */
    public void fetchEnglishOcr(String filename, final EnglishOcrCallback callback) {
        // When offline, the callback gets an error at once and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildFilenameParams(filename);
        HttpUtils.post2(UrlString.ENGLISH_OCR(), params,
                new OssUploadCallback<String>() {
                    @Override
                    public void onError(Throwable ex, boolean b) {
                        super.onError(ex, b);
                        ex.printStackTrace();
                        if (null != callback) {
                            callback.onError("网络异常，请检查网络后重试");
                        }

                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e("msg", "result = " + result);
                        JSONObject responseJson = null;
                        // The body is parsed untrimmed. If it is not JSON, onError gets a fixed
                        // message and nothing else runs.
                        try {
                            responseJson = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onError("参数解析异常");
                            }
                            return;
                        }
                        String status = responseJson.optString("status");
                        String info = responseJson.optString("info");
                        // Only status "1" counts as success. info then carries the payload, which
                        // is decrypted with the application name before parsing.
                        if ("1".equals(status)) {
                            // If decryption throws, info keeps the value it had in the response
                            // and is still trimmed and parsed below.
                            try {
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // If info is empty after decryption, neither callback method is
                            // called, so the caller gets no answer at all.
                            if (null != callback && !TextUtils.isEmpty(info)) {
                                Log.e("msg", "info = " + info);
                                info = info.trim();
                                GsonParser parser = new GsonParser();
                                EnglishOCRBean bean = parser.fromJson(info, EnglishOCRBean.class);
                                callback.onOcrResult(bean);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(info);
                            }
                        }
                    }

                }
        );
    }

    /**
     * Results of fetchEnglishOcr. onError gets either a fixed message or the server's info text
     * for a status other than "1".
     */
    /**
     * 英语练习OCR结果
     */
    public interface EnglishOcrCallback {
        void onOcrResult(EnglishOCRBean bean);

        void onError(String errorMsg);
    }

    /**
     * getCompositionStatus passes its userId argument here, so that value goes out as
     * practice_record_id while userId carries the logged-in id.
     */
    public Map<String, Object> buildPracticeRecordParams(String practiceRecordId) {
        JsonBuilder jb = new JsonBuilder();
        jb.put("userId", MyApplication.getUserId());
        jb.putString("practice_record_id", practiceRecordId);

        String paramString = jb.toString();

        return buildRequestParams(paramString);
    }

    /**
     * 获取作文作业练习列表
     */
    public void fetchHomeworkPracticeList(String userId, final HomeworkListCallback callback) {
        // Same flow as fetchEnglishOcr. Offline means an immediate error. Status "1" means decrypt
        // and parse. An empty info means no callback. Any other status means onError with info.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        // buildIdParams sends this userId under id, next to the logged-in id.
        Map<String, Object> params = buildIdParams(userId);
        HttpUtils.post2(UrlString.GET_COM_HOMEWORK_PRACTICE_LIST(), params,
                new OssUploadCallback<String>() {
                    @Override
                    public void onError(Throwable ex, boolean b) {
                        super.onError(ex, b);
                        ex.printStackTrace();
                        if (null != callback) {
                            callback.onError("网络异常，请检查网络后重试");
                        }

                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e("msg", "result = " + result);
                        JSONObject responseJson = null;
                        try {
                            responseJson = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onError("参数解析异常");
                            }
                            return;
                        }
                        String status = responseJson.optString("status");
                        String info = responseJson.optString("info");
                        // If decryption fails, the undecrypted info is still parsed, as in
                        // fetchEnglishOcr.
                        if ("1".equals(status)) {
                            try {
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (null != callback && !TextUtils.isEmpty(info)) {
                                Log.e("msg", "info = " + info);
                                info = info.trim();
                                GsonParser parser = new GsonParser();
                                CompositionHomeworkPracticeListBean bean = parser.fromJson(info, CompositionHomeworkPracticeListBean.class);
                                callback.onHomeworkList(bean);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(info);
                            }
                        }
                    }
                });
    }

    /**
     * userId comes from the argument here, not from MyApplication.getUserId() as in most builders.
     */
    public Map<String, Object> buildTeacherParams(String userId, String teacherId) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("userId", userId);
            paramsJson.put("teacherId", teacherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(paramsJson.toString());
    }

    /**
     * Page number and size are sent as strings, exactly as passed, so any number formatting is
     * left to the caller.
     */
    public Map<String, Object> buildPagedListParams(String type, String pageNum, String pageSize) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("userId", MyApplication.getUserId());
            paramsJson.put("type", type);
            paramsJson.put("page_num", pageNum);
            paramsJson.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(paramsJson.toString());
    }

    public void fetchUserBuyInfo(final UserBuyInfoCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // The offline branch calls OnHttpError without a null check.
            callback.OnHttpError("网络连接失败");
            return;
        }
        Map<String, Object> params = buildGroupParams();
        requestHandle = HttpUtils.post2(UrlString.GET_USER_BUY_INFO(), params,
                new OssUploadCallback<String>() {
                    @Override
                    public void onError(Throwable ex, boolean b) {
                        super.onError(ex, b);
                        ex.printStackTrace();
                        if (null != callback) {
                            callback.OnHttpError("网络连接失败，请稍后重试");
                        }

                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();

                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.i("StuHttpManager", "result::" + result);
                        // An empty response body is dropped without any callback.
                        if (!TextUtils.isEmpty(result)) {
                            result = result.trim();
                            try {
                                JSONObject json = new JSONObject(result);
                                String status = json.optString("status");
                                // Status "1" goes to onBuyInfo and status "0" to onNotice. An
                                // empty status or any other value produces no callback.
                                if (!TextUtils.isEmpty(status)) {
                                    if ("1".equals(status)) {
                                        String info = json.optString("info");
                                        // Decryption is not wrapped in its own try here. Unlike
                                        // the other fetch methods, a decryption or parsing failure
                                        // lands in the catch below and is reported through
                                        // OnHttpError.
                                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                        Log.i("StuHttpManager", "info::" + info);
                                        // If info is empty after decryption, the call ends with no
                                        // callback.
                                        if (!TextUtils.isEmpty(info)) {
                                            if (null != callback) {
                                                GsonParser parser = new GsonParser();
                                                UserBuyInfo bean = parser.fromJson(info.trim(), UserBuyInfo.class);
                                                callback.onBuyInfo(bean);
                                            }
                                        }
                                    } else if ("0".equals(status)) {
                                        String info = json.optString("info");
                                        Log.i("StuHttpManager", "Info::" + info);
                                        if (null != callback) {
                                            callback.onNotice(info);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (null != callback) {
                                    callback.OnHttpError("数据解析发生异常，请稍后重试");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Callbacks for fetchUserBuyInfo. onNotice receives the undecrypted info of a status "0"
     * reply. OnHttpError covers being offline, transport errors and parse failures.
     */
    public interface UserBuyInfoCallback {
        void onBuyInfo(UserBuyInfo bean);

        // status "0"
        void onNotice(String info);

        void OnHttpError(String errorMsg);
    }

    /**
     * practice_ids is sent as a JSON array built from the given ids, and group is always "S".
     */
    public Map<String, Object> buildPracticeIdsParams(String userId, String[] practiceIds) {
        JsonBuilder jb = new JsonBuilder();
        JsonArray jsonArray = toJsonArray(practiceIds);
        try {
            jb.putString("userId", userId);
            jb.putArray("practice_ids", jsonArray);
            jb.putString("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String paramString = jb.toString();
        return buildRequestParams(paramString);
    }

    /**
     * version, grade and units come from the application state at call time, not from arguments.
     * Changing the selection before the call changes what is sent.
     */
    public Map<String, Object> buildVersionParams(String testId) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("userId", MyApplication.getUserId());
            paramsJson.put("version", MyApplication.getInstance().getVersionId());
            paramsJson.put("grade", MyApplication.getInstance().getGradeId());
            paramsJson.put("units", MyApplication.getInstance().getUnitId());
            paramsJson.put("test_id", testId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(paramsJson.toString());
    }

    public void fetchCompositionImageInfo(String ossType, final CompositionImageInfoCallback callback) {
        // Same flow as fetchEnglishOcr, with the oss type sent through buildSuffixParams.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildSuffixParams(ossType);
        HttpUtils.post2(UrlString.GET_COMPOSITION_IMAGE_INFO(), params,
                new OssUploadCallback<String>() {
                    @Override
                    public void onError(Throwable ex, boolean b) {
                        super.onError(ex, b);
                        ex.printStackTrace();
                        if (null != callback) {
                            callback.onError("网络异常，请检查网络后重试");
                        }

                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e("msg", "result = " + result);
                        JSONObject responseJson = null;
                        try {
                            responseJson = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onError("参数解析异常");
                            }
                            return;
                        }
                        String status = responseJson.optString("status");
                        String info = responseJson.optString("info");
                        // If info is empty after decryption, no callback is made.
                        if ("1".equals(status)) {
                            try {
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (null != callback && !TextUtils.isEmpty(info)) {
                                Log.e("msg", "info = " + info);
                                info = info.trim();
                                GsonParser parser = new GsonParser();
                                CompositionImageInfoBean bean = parser.fromJson(info, CompositionImageInfoBean.class);
                                callback.onImageInfo(bean);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(info);
                            }
                        }
                    }

                }
        );
    }

    /**
     * The filename is sent as given together with the current user id. fetchEnglishOcr uses this
     * builder for its request.
     */
    public Map<String, Object> buildFilenameParams(String filename) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("userId", MyApplication.getUserId());
            paramsJson.put("filename", filename);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(paramsJson.toString());
    }

    public void fetchCompositionList(final CompositionRecordCallback callback) {
        // Same flow as fetchEnglishOcr, with no caller-supplied arguments.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildOriginParams();
        HttpUtils.post2(UrlString.GET_COMPOSITION_LIST(), params,
                new OssUploadCallback<String>() {
                    @Override
                    public void onError(Throwable ex, boolean b) {
                        super.onError(ex, b);
                        ex.printStackTrace();
                        if (null != callback) {
                            callback.onError("网络异常，请检查网络后重试");
                        }

                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e("msg", "result = " + result);
                        JSONObject responseJson = null;
                        try {
                            responseJson = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onError("参数解析异常");
                            }
                            return;
                        }
                        String status = responseJson.optString("status");
                        String info = responseJson.optString("info");
                        // If info is empty after decryption, no callback is made.
                        if ("1".equals(status)) {
                            try {
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (null != callback && !TextUtils.isEmpty(info)) {
                                Log.e("msg", "info = " + info);
                                info = info.trim();
                                GsonParser parser = new GsonParser();
                                CompositionRecordBean bean = parser.fromJson(info, CompositionRecordBean.class);
                                callback.onSuccess(bean);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(info);
                            }
                        }
                    }

                });
    }

    /**
     * Results of fetchUserClassApplyQrcode.
     */
    public static interface ClassApplyQrcodeCallback {
        void onError(String errorMsg);

        void onSuccess(UserClassApplyQrcodeBean bean);
    }

    public static interface RemoveTestCallback {
        void OnHttpError(String errorMsg);

        void OnHttpSuccess(RemoveTestFromBankBean bean);
    }

    /**
     * Reads six sync values from ts_config and returns them in a fixed order: [0]
     * last_update_time, [1] start_update_time, [2] config_update_time, [3] class_update_time, [4]
     * important_update_time, [5] ts_course_auth. The first four keys get suffix appended, so
     * suffix "x" looks up "last_update_time_x". The last two keys are the same for every suffix. A
     * key with no row yields "".
     */
    public String[] loadLastUpdateTimes(String suffix) {
        String classUpdateTime = "";
        String configUpdateTime = "";
        String startUpdateTime = "";
        String lastUpdateTime = "";
        String tsCourseAuth = "";
        String importantTime = "";
        // This runs before the try, so a failure to open the database propagates to the caller
        // instead of returning an array.
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        String[] strArr = new String[6];
        try {
            // Each entry of ts_config is looked up by its key in the "describe" column
            String sql = "select content FROM ts_config where describe = ?";
            // The suffix is bound as a query argument, so its text is matched literally and is not
            // parsed as SQL.
            Cursor cursor = db.rawQuery(sql, new String[]{"last_update_time_" + suffix});
            try {
                // If several rows share the key, each row overwrites the value, so the content of
                // the last row the cursor returns wins.
                if (cursor.moveToFirst()) {
                    do {
                        // "content" is the only selected column, so the name lookup always finds
                        // it.
                        lastUpdateTime = cursor.getString(cursor.getColumnIndex("content"));
                        Log.d("StuHttpManager", "查：：last_update_time_" + suffix + "::" + lastUpdateTime);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // Each of the six reads follows the same pattern: query, copy the content of every
            // row, then close the cursor in finally. An exception inside one read is printed and
            // does not stop the next read.
            sql = "select content FROM ts_config where describe = ?";
            cursor = db.rawQuery(sql, new String[]{"start_update_time_" + suffix});
            try {
                if (cursor.moveToFirst()) {
                    do {
                        startUpdateTime = cursor.getString(cursor.getColumnIndex("content"));
                        Log.d("StuHttpManager", "查：：start_update_time_" + suffix + "::" + startUpdateTime);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            sql = "select content FROM ts_config where describe = ?";
            cursor = db.rawQuery(sql, new String[]{"config_update_time_" + suffix});
            try {
                if (cursor.moveToFirst()) {
                    do {
                        configUpdateTime = cursor.getString(cursor.getColumnIndex("content"));
                        Log.d("StuHttpManager", "查：：config_update_time_" + suffix + "::" + configUpdateTime);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            sql = "select content FROM ts_config where describe = ?";
            cursor = db.rawQuery(sql, new String[]{"class_update_time_" + suffix});
            try {
                if (cursor.moveToFirst()) {
                    do {
                        classUpdateTime = cursor.getString(cursor.getColumnIndex("content"));
                        Log.d("StuHttpManager", "查：：class_update_time_" + suffix + "::" + classUpdateTime);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }


            // This key has no suffix, so every caller reads the same row.
            sql = "select content FROM ts_config where describe = 'important_update_time'";
            // This read and the next pass no arguments because their keys are written into the SQL
            // text.
            cursor = db.rawQuery(sql, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        importantTime = cursor.getString(cursor.getColumnIndex("content"));
                        Log.d("StuHttpManager", "查：：important_update_time::" + importantTime);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // This key also has no suffix. The log line below appends suffix only to the message,
            // not to the key.
            sql = "select content FROM ts_config where describe = 'ts_course_auth'";
            cursor = db.rawQuery(sql, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        tsCourseAuth = cursor.getString(cursor.getColumnIndex("content"));
                        Log.d("StuHttpManager", "查：：ts_course_auth" + suffix + "::" + tsCourseAuth);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // A stored SQL NULL makes getString return null. These checks turn it into "" so that,
            // on the normal path, callers never see a null entry.
            if (startUpdateTime == null) {
                startUpdateTime = "";
            }
            if (configUpdateTime == null) {
                configUpdateTime = "";
            }
            if (classUpdateTime == null) {
                classUpdateTime = "";
            }
            if (importantTime == null) {
                importantTime = "";
            }
            if (tsCourseAuth == null) {
                tsCourseAuth = "";
            }
            // lastUpdateTime gets the same null-to-empty treatment inline.
            strArr[0] = lastUpdateTime == null ? "" : lastUpdateTime;
            strArr[1] = startUpdateTime;
            strArr[2] = configUpdateTime;
            strArr[3] = classUpdateTime;
            strArr[4] = importantTime;
            strArr[5] = tsCourseAuth;
            return strArr;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
            // any other failure also yields the (partly empty) array
        }

        // Reached only when a rawQuery call throws, since each cursor read has its own catch. No
        // slot has been assigned at that point, so all six entries are null rather than "".
        return strArr;
    }

    /**
     * 检查用户名是否存在（异步）
     */
    public void checkUsernameExist(final String username, final BooleanIntErrorCallback callback) {
        // The offline check uses error type 0, the same type as a transport failure in onError
        // below, so a caller cannot tell "offline" from "request failed" by type alone.
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null) {
                callback.onError(0, "网络连接异常");
            }
            return;
        }
        // buildUsernameParams sends both id keys plus the name to check.
        Map<String, Object> map = buildUsernameParams(username);
        // requestHandle is static, so every instance shares it. Each call here or in
        // getOriginClassId overwrites it, and only the most recent of those requests can be
        // cancelled through it.
        requestHandle = HttpClient.post2(UrlString.GET_IS_USERNAME_EXIST(), map, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：1111 " + result);
                // An empty body is reported as type 3. A non-empty body is trimmed so that
                // surrounding whitespace does not reach the JSON parser.
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                } else {
                    if (callback != null) {
                        callback.onError(3, "请求失败，数据参数异常");
                    }
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");

                    // A missing or empty status ends here without calling the callback, so the
                    // caller hears nothing.
                    if (TextUtils.isEmpty(status)) {
                        return;
                    }

                    // Status "1" carries an encrypted info payload. Status "0" maps to error type
                    // 1 with an empty message. Any other status value calls no callback.
                    if ("1".equals(status)) {
                        String info = jsonObject.optString("info");
                        // info is decrypted with MyApplication.appName before being parsed. Any
                        // exception thrown by decryption or parsing is reported as type 2 by the
                        // catch below.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);

                        if (TextUtils.isEmpty(info)) {
                            return;
                        }
                        info = info.trim();
                        JSONObject object = new JSONObject(info);
                        String res = object.optString("res");
                        // Only the exact string "true" counts as existing. A missing res key gives
                        // "" from optString and is reported as false.
                        if ("true".equals(res)) {
                            if (callback != null) {
                                callback.onUsernameChecked(true);
                            }
                        } else {
                            if (callback != null) {
                                callback.onUsernameChecked(false);
                            }
                        }
                    } else if ("0".equals(status)) {
                        if (callback != null) {
                            callback.onError(1, "");
                        }
                    }

                } catch (Exception e) {
                    // Covers both JSONException from the two parses and any exception from
                    // decryption.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(2, "请求失败，参数异常");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

                if (callback != null) {
                    callback.onError(0, "请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }


    /**
     * Error types used by checkUsernameExist: 0 means offline or a transport failure, 1 means
     * server status "0", 2 means a parse or decrypt exception, and 3 means an empty response body.
     */
    public interface BooleanIntErrorCallback {
        void onUsernameChecked(boolean exist);

        void onError(int errorType, String msg);
    }

    /**
     * 构建更新上传参数（json加密后上传）
     */
    public Map<String, Object> buildUploadParams(String userId, String lastUpdateTime,
                                          String classUpdateTime, String startUpdateTime, String configUpdateTime,
                                          String importantUpdateTime, String tsCourseAuth, String level) {

        // Field order here does not matter to the receiver of a JSON object. The key names,
        // including ts_course_auth, must match what the server reads.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("lastUpdateTime", lastUpdateTime);
            object.put("startUpdateTime", startUpdateTime);
            object.put("classUpdateTime", classUpdateTime);
            object.put("configUpdateTime", configUpdateTime);
            object.put("importantUpdateTime", importantUpdateTime);
            object.put("ts_course_auth", tsCourseAuth);
            object.put("level", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The plaintext JSON is logged before it is encrypted.
        String json = object.toString();
        Log.e("StuHttpManager", "更新上传json数据：：" + json);

        // The md5 is taken over the plaintext json, while the "json" and "jsonLength" fields carry
        // the encrypted form.
        String md5 = Md5Utils.getMd5(json);

        String encodeJson = null;
        try {
            // Encrypted with ResponseDecryptor.encrypt, whereas buildRequestParams uses
            // CryptoUtils.encrypt. This map also gets no appName entry.
            encodeJson = ResponseDecryptor.encrypt(MyApplication.appName, json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("json", encodeJson);
        map.put("jsonLength", encodeJson.length());
        map.put("md5", md5);
        // These are fixed on every upload. fileNum and createTime are sent as the number 0, while
        // NotForceUpdate and SpecialVersion are the string "0".
        map.put("fileNum", 0);
        map.put("createTime", 0);
        map.put("NotForceUpdate", "0");
        map.put("SpecialVersion", "0");
        map.put("productVersion", cachedToken);
        map.put("origin", "Android");
        map.put("requestType", "GET");

        return map;
    }

    /**
     * 构建用户ID参数
     */
    public Map<String, Object> buildUserParams2() {
        // The same id goes under both userId and user_id.
        JsonObject builder = new JsonObject();
        builder.addProperty("userId", MyApplication.getUserId());
        builder.addProperty("user_id", MyApplication.getUserId());
        return buildRequestParams(builder.toString());
    }

    /**
     * 获取作文详情（异步）
     */
    public void getCompositionScoreDetail(String cid, int userId, final CompositionDetailCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            // The offline branch calls onError without a null check, so callback must be non-null.
            callback.onError("网络连接异常");
            return;
        }

        // cid fills the test_record_id slot and userId the correct_mode slot. For example, ("c1",
        // 8) sends test_record_id "c1" and correct_mode 8, while userId carries the logged-in id.
        Map<String, Object> map = buildRecordCorrectParams(cid, userId);
        HttpClient.post2(UrlString.GET_COMPOSITION_SCORE_DETAIL(), map, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                Log.e("msg", "result = " + result);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }

                // A parse failure has already been reported above. Returning here stops a second
                // callback.
                if (jsonObject == null) {
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                if (TextUtils.isEmpty(info)) {
                    callback.onError("返回的info为空");
                }

                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        CompositionDetailBean detailBean = new Gson().fromJson(info, CompositionDetailBean.class);
                        callback.onDetail(detailBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
        });
    }

    /**
     * 构建练习记录参数（练习记录放入数组）
     */
    public Map<String, Object> buildPracticeRecordParams(String userId, Map<String, String> practiceMap,
                                                  List<Map<String, String>> mapList, boolean isParent) {

        // practiceMap goes through mapToJsonObject, while the list entries go through mapToJson.
        JsonObject jsonBuilder = new JsonObject();
        // For example, a test list holding one map {Mp3=""} gives ts_test_record [{"Mp3":""}], and
        // the practice map becomes the only element of ts_practice_record.
        JsonObject practiceJson = mapToJsonObject(practiceMap);
        try {
            JsonArray practiceArray = new JsonArray();
            // Here ts_practice_record is a one-element array. buildWordRecordParams sends the same
            // key as a bare object.
            practiceArray.add(practiceJson);

            JsonArray otherArray = new JsonArray();
            // A null mapList throws inside the try. The exception is caught and the params are
            // built from "{}", because nothing has been added to jsonBuilder at that point.
            for (int i = 0; i < mapList.size(); i++) {
                JsonObject jsonObject = mapToJson(mapList.get(i));
                otherArray.add(jsonObject);
            }

            jsonBuilder.addProperty("userId", userId);
            jsonBuilder.add("ts_practice_record", practiceArray);
            jsonBuilder.add("ts_test_record", otherArray);
            jsonBuilder.addProperty("group", "S");
            // setting is added only for a parent; otherwise the key is absent rather than 0.
            if (isParent) {
                jsonBuilder.addProperty("setting", 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return buildRequestParams(jsonBuilder.toString());
    }

    /**
     * 构建uid、hid参数
     */
    public Map<String, Object> buildUidHidParams(String uid, String hid) {
        JSONObject object = new JSONObject();
        try {
            // The "" + concatenation sends the ids as JSON strings, whereas other builders put the
            // raw value from getUserId.
            object.put("userId", "" + MyApplication.getUserId());
            object.put("uid", "" + MyApplication.getUserId());
            object.put("hid", hid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buildRequestParams(object.toString());
    }

    /**
     * 获取作文状态（异步）
     */
    public void getCompositionStatus(String userId, final CompositionStatusCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            // The offline branch calls onError without a null check.
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> map = buildPracticeRecordParams(userId);
        HttpClient.post2(UrlString.GET_COMPOSITION_STATUS(), map, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                Log.e("msg", "result = " + result);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }

                if (jsonObject == null) {
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                // Decryption is attempted only when status is "1". An error message for any other
                // status is passed on as received.
                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        CompositionStatusBean statusBean = new Gson().fromJson(info, CompositionStatusBean.class);
                        callback.onSuccess(statusBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
        });
    }

    /**
     * Results of getCompositionStatus.
     */
    public interface CompositionStatusCallback {        void onError(String msg);

        void onSuccess(CompositionStatusBean bean);
    }

    /**
     * 构建练习记录参数（练习记录为单个对象）
     */
    public Map<String, Object> buildWordRecordParams(String userId, Map<String, String> practiceMap,
                                              List<Map<String, String>> mapList) {

        JsonObject jsonBuilder = new JsonObject();
        JsonObject practiceJson = mapToJsonObject(practiceMap);
        try {
            // As in buildPracticeRecordParams, a null mapList leads to a caught exception and a
            // body of "{}".
            JsonArray otherArray = new JsonArray();
            for (int i = 0; i < mapList.size(); i++) {
                JsonObject jsonObject = mapToJson(mapList.get(i));
                otherArray.add(jsonObject);
            }

            jsonBuilder.addProperty("userId", userId);
            // The practice record is placed as a single object, not wrapped in an array.
            jsonBuilder.add("ts_practice_record", practiceJson);
            jsonBuilder.add("ts_test_record", otherArray);
            jsonBuilder.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buildRequestParams(jsonBuilder.toString());
    }

    /**
     * 通过类型获取批改记录（异步）
     */
    public void getCorrectRecordByType(String category, String pageNo, String pageSize, final CorrectRecordCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("网络连接异常");
            return;
        }

        // category, pageNo and pageSize go out as type, page_num and page_size, all as strings.
        Map<String, Object> map = buildPagedListParams(category, pageNo, pageSize);
        HttpClient.post2(UrlString.GET_CORRECT_RECORD_BY_TYPE(), map, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                Log.e("msg", "result = " + result);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }

                if (jsonObject == null) {
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                // Decryption is skipped entirely when no callback was given, because nothing would
                // receive the result.
                if ("1".equals(status)) {
                    if (callback != null) {
                        try {
                            info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(info)) {
                            Log.e("msg", "info = " + info);
                            info = info.trim();
                            CorrectRecordByTypeBean recordByTypeBean = new Gson().fromJson(info, CorrectRecordByTypeBean.class);
                            callback.onSuccess(recordByTypeBean);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
        });
    }

    /**
     * Results of getCorrectRecordByType.
     */
    public interface CorrectRecordCallback {        void onError(String msg);

        void onSuccess(CorrectRecordByTypeBean bean);
    }

    /**
     * 构建个人词块等级参数
     */
    public Map<String, Object> buildWordpartLevelParams(String userId, List<Map<String, String>> mapList) {

        JsonObject jsonBuilder = new JsonObject();
        try {
            JsonArray otherArray = new JsonArray();

            // A null mapList gives an empty ts_personal_wordpart_level array instead of an
            // exception.
            if (mapList != null) {
                for (int i = 0; i < mapList.size(); i++) {
                    JsonObject jsonObject = mapToJson(mapList.get(i));
                    otherArray.add(jsonObject);
                }
            }

            jsonBuilder.addProperty("userId", userId);
            jsonBuilder.add("ts_personal_wordpart_level", otherArray);
            jsonBuilder.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buildRequestParams(jsonBuilder.toString());
    }

    /**
     * 构建用户名参数
     */
    public Map<String, Object> buildUsernameParams(String username) {
        JSONObject object = new JSONObject();
        try {
            // checkUsernameExist sends this body. It has the same keys as buildUsernameParams2.
            object.put("userId", MyApplication.getUserId());
            object.put("user_id", MyApplication.getUserId());
            object.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buildRequestParams(object.toString());
    }

    /**
     * 获取课程城市别名（同步）
     */
    public CourseCityAliasBean getCourseCityAlias(String propType, CourseCityAliasCallback callback) {
        // Offline returns null and reports 520, so a caller has to check both the return value and
        // the callback.
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null) {
                callback.onFailure(520, "网络连接失败");
            }
            return null;
        }

        // getUserId is turned into a string with String.valueOf before being passed to
        // buildIdsParams.
        Map<String, Object> map = buildIdsParams(String.valueOf(MyApplication.getUserId()), propType);
        // postForJson returns the reply directly instead of through a callback, so the calling
        // thread waits for the network. A null object is reported as 520.
        JSONObject jsonObject = HttpClient.postForJson(UrlString.GET_COURSE_CITY_ALIAS(), map);
        if (jsonObject != null) {
            String status = jsonObject.optString("status");
            if (TextUtils.isEmpty(status)) {
                if (callback != null) {
                    callback.onFailure(520, "服务器异常");
                }
                return null;
            }
            if ("1".equals(status)) {
                String info = jsonObject.optString("info");
                try {
                    info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(521, "数据错误");
                    }
                    return null;
                }
                // An empty decrypted payload returns null without calling onFailure, so a null
                // return does not always come with a callback.
                if (TextUtils.isEmpty(info)) {
                    return null;
                } else {
                    info = info.trim();
                    CourseCityAliasBean courseCityAlias = new Gson().fromJson(info, CourseCityAliasBean.class);
                    return courseCityAlias;
                }
            } else if ("0".equals(status)) {
                String info = jsonObject.optString("info");
                if (callback != null) {
                    callback.onFailure(521, info);
                }
                return null;
            } else {
                if (callback != null) {
                    callback.onFailure(520, "服务器异常");
                }
                return null;
            }
        } else {
            if (callback != null) {
                callback.onFailure(520, "服务器异常");
            }
            return null;
        }
    }

    /**
     * Failure side of getCourseCityAlias. Success arrives as the return value.
     */
    public interface CourseCityAliasCallback {
        void onFailure(int statusCode, String info);
    }

    /**
     * 构建category、userId、origin、group参数
     */
    public Map<String, Object> buildCategoryParams(int category, String userId) {
        JsonObject jsonBuilder = new JsonObject();

        try {
            jsonBuilder.addProperty("category", category);
            // fetchUserAgreement passes cateId and planId, so planId goes out under userId and
            // category is a JSON number.
            jsonBuilder.addProperty("userId", userId);
            jsonBuilder.addProperty("origin", "Android");
            jsonBuilder.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildRequestParams(jsonBuilder.toString());
    }

    /**
     * 构建教师ID参数
     */
    public Map<String, Object> buildTeacherParams(String teacherId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("teacher_id", teacherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buildRequestParams(object.toString());
    }

    /**
     * 获取批阅数据（异步）
     */
    public void getReadOverData(String uid, String hid, final ReadOverDataCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> map = buildUidHidParams(uid, hid);
        HttpClient.post2(UrlString.GET_DATA_BY_UID_AND_HID_AND_CID(), map, new OssUploadCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                Log.e("msg", "result = " + result);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }

                if (jsonObject == null) {
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                // Unlike the other async calls, info is decrypted before the status is checked, so
                // onError on a non-"1" status receives the decrypted text.
                try {
                    info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ("1".equals(status)) {
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        ReadOverDataBean readOverDataBean = new Gson().fromJson(info, ReadOverDataBean.class);
                        callback.onSuccess(readOverDataBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
        });
    }

    /**
     * 构建用户ID参数（needSn为1时带need_sn）
     */
    public Map<String, Object> buildUserSnParams(int needSn) {
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("userId", MyApplication.getUserId());
        jsonBuilder.addProperty("user_id", MyApplication.getUserId());
        // need_sn is added only when needSn is exactly 1. Any other value, including 0, leaves the
        // key out.
        if (needSn == 1) {
            jsonBuilder.addProperty("need_sn", 1);
        }
        return buildRequestParams(jsonBuilder.toString());
    }

    /**
     * 构建申请ID参数
     */
    public Map<String, Object> buildApplyParams(String applyUserId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("apply_id", applyUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buildRequestParams(object.toString());
    }

    /**
     * 查询原班级ID（异步）
     */
    public void getOriginClassId(String originId, String userId, String idCardId, final ErrorStringSuccessCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null) {
                callback.onFailure(520, "网络连接失败");
            }
            return;
        }

        // originId, userId and idCardId go out as school, grade_id and class_id through
        // buildSchoolParams.
        Map<String, Object> map = buildSchoolParams(originId, userId, idCardId);
        // This shares the static requestHandle with checkUsernameExist, and the later of the two
        // requests replaces the earlier one's handle.
        requestHandle = HttpClient.post2(UrlString.GET_ORIGIN_CLASSID(), map, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "onSuccess: " + result);
                // An empty response body returns without calling any callback.
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                } else {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    // A missing status likewise calls no callback.
                    if (TextUtils.isEmpty(status)) {
                        return;
                    }
                    if ("1".equals(status)) {
                        String info = jsonObject.optString("info");
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        if (TextUtils.isEmpty(info)) {
                            if (callback != null) {
                                callback.onFailure(521, "服务器异常,参数为空");
                            }
                        } else {
                            info = info.trim();
                            JSONObject object = new JSONObject(info);
                            // getString throws if class_id is absent. The catch below then reports
                            // 521 "数据错误".
                            String classId = object.getString("class_id");
                            if (callback != null) {
                                callback.onClassIdReceived(classId);
                            }
                        }
                    } else if ("0".equals(status)) {
                        String info = jsonObject.optString("info");
                        if (callback != null) {
                            callback.onFailure(521, info);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(521, "数据错误");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

                if (callback != null) {
                    // Transport errors are reported as 521, the same code used for data errors.
                    // Only the offline pre-check uses 520.
                    callback.onFailure(521, "网络连接超时");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Results of getOriginClassId. The codes are 520 for offline and 521 for every other failure.
     */
    public interface ErrorStringSuccessCallback {
        void onFailure(int statusCode, String info);
        void onClassIdReceived(String classId);
    }

    /**
     * 构建userId参数
     */
    public Map<String, Object> buildUserIdParams2() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buildRequestParams(object.toString());
    }


    /**
     * 获取聆听课堂信息
     */
    public void fetchListeningClassroomInfo(String index, ListeningClassroomCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // No null check on this path: callback must be non-null.
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        // buildIndexParams adds index to both id keys of the logged-in user.
        RetrofitHandler.init().listeningClassroomInfo(buildIndexParams(index))
                .compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new BaseObserver<ListeningClassroomInfoBean>() {
            @Override
            protected void onSuccess(ListeningClassroomInfoBean data) {
                // A null payload produces no callback.
                if (data != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            protected void onFailure(String msg) {
                callback.onError(msg);
            }

            @Override
            protected void onMySubscribe(Disposable d) {
                // Registered under a fixed key, so a repeated call registers a second disposable
                // under the same name.
                RxDisposableManagerImpl.getInstance().add("listeningClassroomInfo", d);
            }
        });
    }
    public void fetchPracticeTests(String type, int page, int perpage, PracticeTestsCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // callback must be non-null here, even though the response handlers check for null.
            callback.onError("网络连接异常");
            return;
        }
        // The type string goes under id, and page and perpage go out as type and mode. For
        // example, ("essay", 2, 10) sends id "essay", type 2 and mode 10.
        Map<String, Object> params = buildPracticeParams(type, page, perpage);
        // The response must be a JSON object with "status" and "info". A body that is not JSON is
        // reported as "参数解析异常".
        HttpClient.post(UrlString.GET_PRACTICE_TESTS(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                // optString returns an empty string for a missing key. A response without "status"
                // therefore takes the error branch, and its message may be empty.
                String status = responseJson.optString("status");
                String info = responseJson.optString("info");
                if ("1".equals(status)) {
                    try {
                        // If decryption throws, info keeps the text as received and is still
                        // handed to Gson below. A parse failure there is not caught in this
                        // method.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null callback or an empty decrypted info ends the request with no callback
                    // at all, neither success nor error.
                    if (null != callback && !TextUtils.isEmpty(info)){
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        Gson parser = new Gson();
                        PracticeTestsCompositionBean o = parser.fromJson(info, PracticeTestsCompositionBean.class);
                        callback.onSuccess(o);
                    }
                } else {
                    if (null != callback) {
                        callback.onError(info);
                    }
                }
            }
        });
    }

    public Map<String, Object> buildCorrectRecordParams(String type) {
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("userId", MyApplication.getUserId());
            // The same id is sent under both "userId" and "user_id". If put throws, the partly
            // filled object is still wrapped and returned.
            tempJson.put("user_id", MyApplication.getUserId());
            tempJson.put("types", type);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return buildRequestParams(tempJson.toString());
    }

    /**
     * 获取所有的随机数
     */
    public void fetchRandomSequence(long seed, int length, HttpErrorListCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (null != callback) {
                callback.OnHttpError("网络连接失败");
            }
            return;

        }
        // The query is concatenated onto the base URL, so that URL must end where a query can
        // follow. For example, seed 42 and length 10 append "seed=42&len=10".
        String url = UrlString.GET_RANDOM_SEQUENCE() + "seed=" + seed + "&len=" + length;
        // No parameter map is passed, so all input travels in the URL. The handle is not stored.
        HttpClient.postForAjax(url, null, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.OnHttpError("网络连接超时");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // An empty body gives no callback.
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    Log.i("StuHttpManager", "onSuccess: " + result);
                    try {
                        //quote the Type.class(com.google.gson.reflect.TypeToken;)
                        Type mType = new TypeToken<List<String>>() {
                        }.getType();
                        Gson parser = new Gson();
                        // The body must be a JSON array of strings, for example ["a","b"].
                        // Anything else is reported as "数据解析失败".
                        List<String> list = parser.fromJson(result, mType);
                        if (null != callback) {
                            callback.onSuccess(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != callback) {
                            callback.OnHttpError("数据解析失败");
                        }
                    }
                }
            }
        });
    }

    /**
     * 验证手机号的验证码
     */
    public void verifyPhoneRegisterCode( String phone, String code, ErrorVoidCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // callback must be non-null when the network is unavailable.
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildVerifyCodeParams( phone, code);
        HttpClient.post(UrlString.VERIFY_PHONE_REGISTER_CODE(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                String status = responseJson.optString("status");
                String info = responseJson.optString("info");
                // On success the info field is ignored. On failure it is passed on without
                // decryption.
                if ("1".equals(status)) {
                    if (null != callback){
                        callback.onSuccess();
                    }

                } else {
                    if (null != callback) {
                        callback.onError(info);
                    }
                }
            }
        });
    }


    /**
     * 获取全部的班次
     * */
    public void fetchStaticClasses(StaticClassesCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // callback must be non-null when the network is unavailable.
            callback.onError("网络连接异常");
            return;
        }
        // The body carries empty id strings, so the request does not depend on a logged-in user.
        Map<String, Object> params = buildEmptyUserParams();
        HttpClient.post( UrlString.GET_STATIC_CLASSES(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                String status = responseJson.optString("status");
                String info = responseJson.optString("info");
                // Unlike fetchPracticeTests, decryption runs before the status check. The error
                // branch therefore also receives the decrypted (or, on failure, the raw) info.
                try {
                    info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ("1".equals(status)) {
                    if (null != callback && !TextUtils.isEmpty(info)){
                        info = info.trim();
                        Gson parser = new Gson();
                        StaticClassesBean o = parser.fromJson(info, StaticClassesBean.class);
                        callback.onSuccess(o);
                    }
                } else {
                    if (null != callback) {
                        callback.onError(info);
                    }
                }
            }
        });
    }

    public Map<String, Object> buildUserIdStringParams() {
        JSONObject tempJson = new JSONObject();
        try {
            // userId is sent as a string here (123 becomes "123"), whereas buildUserParams puts
            // the value exactly as getUserId returns it.
            tempJson.put("aaa", "aaa");
            tempJson.put("userId", MyApplication.getUserId() + "");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return buildRequestParams(tempJson.toString());
    }


    /**
     * 查询老师
     * */
    public void queryTeacher(String tid, String sId, HttpErrorMessageCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // callback must be non-null. The error handler below calls it without a check.
            callback.OnHttpError("网络连接异常");
            return;
        }
        // tid goes out under userId and sId under teacherId through buildTeacherParams with two
        // arguments.
        Map<String, Object> params = buildTeacherParams( tid, sId);
        requestHandle = HttpClient.post(UrlString.QUERY_TEACHER(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                // Called without a null check, unlike the other branches.
                callback.OnHttpError("请求失败，网络连接异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.optString("status");
                        // Only "1" and "0" are handled. An empty status, any other value, or an
                        // empty decrypted result ends with no callback.
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = object.optString("info");
                                // A decryption exception falls through to the catch below and is
                                // reported as a parameter error.
                                String res = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(res)) {
                                    res = res.trim();
                                    Log.i("StuHttpManager", "成功返回：" + res);
                                    if (null != callback) {
                                        callback.onSuccess(res);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                String info = object.optString("info");
                                if (null != callback) {
                                    callback.OnHttpError(info);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (null != callback) {
                            callback.OnHttpError("请求失败，参数异常");
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.OnHttpError("请求失败，数据参数异常");
                    }
                }
            }
        });
    }

    /**
     * Like buildUserParams, with "index" added exactly as given.
     */
    public Map<String, Object> buildIndexParams(String index) {
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("userId", MyApplication.getUserId());
            tempJson.put("user_id", MyApplication.getUserId());
            tempJson.put("index", index);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return buildRequestParams(tempJson.toString());
    }


    /**
     * 获取用户协议
     */
    public void fetchUserAgreement(int cateId, String planId, UserAgreementCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (null != callback) {
                // Error codes for this call: 520 only for no network. 521 covers a failed request,
                // server status "0" and parse errors.
                callback.onError(520, "网络连接失败");
            }
            return;
        }
        // cateId goes under category and planId under userId.
        Map<String, Object> params = buildCategoryParams( cateId, planId);
        requestHandle = HttpClient.post(UrlString.GET_USER_AGREEMENT(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError(521, "网络连接超时");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = object.optString("info");
                                String res = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(res)) {
                                    res = res.trim();
                                    System.out.println("dd--->"+res);
                                    if (null != callback) {
                                        Gson parser = new Gson();
                                        UserAgreementBean bean = parser.fromJson(res, UserAgreementBean.class);
                                        callback.onSuccess(bean);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                String info = object.optString("info");
                                if (null != callback) {
                                    callback.onError(521, info);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (null != callback) {
                            callback.onError(521, "数据错误");
                        }
                    }
                }
            }
        });
    }


    /**
     * Every call starts a new thread with no queueing. errorCallback is handed straight to
     * syncUserData on that thread.
     */
    public void runInBackground(String true_str,final boolean isForce,final HttpErrorVoidCallback errorCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // true_str becomes both the ts_config suffix and the level field inside
                // syncUserData. For example, syncPracticeData passes "21".
                syncUserData(true_str,isForce,errorCallback);
            }
        }).start();
    }

    public void fetchOutsideClassApply(ClassOutsideCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null){
                // Error codes for this call: 0 means no network or a failed request, 1 means the
                // server returned status "0", 2 means a parse or decryption exception, and 3 means
                // an empty body.
                callback.onError(0,"网络连接异常");
            }
            return;
        }
        // buildOutsideClassParams sends both id keys. The handle is not stored, so cancelRequest
        // does not reach this request.
        Map<String, Object> params = buildOutsideClassParams();

        HttpClient.post(UrlString.GET_OUTSIDE_CLASS_APPLY(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null){
                    callback.onError(0,"请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：1111 " + result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = object.optString("info");
                                String res = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(res)) {
                                    // The decrypted payload must be a JSON object holding an
                                    // "applys" entry. If that entry is missing, optString gives ""
                                    // and Gson returns null for empty input, so onSuccess can
                                    // receive a null bean.
                                    JSONObject payload = new JSONObject(res);
                                    String applys = payload.optString("applys");
                                    Gson parser = new Gson();
                                    ClassOutsideBean bean = parser.fromJson(applys, ClassOutsideBean.class);
                                    Log.i("StuHttpManager", "成功返回：" + applys);
                                    if (null != callback) {
                                        callback.onSuccess(bean);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                String info = object.optString("info");
                                if (callback != null){
                                    callback.onError(1,info);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (callback != null){
                            callback.onError(2,"请求失败，参数异常");
                        }
                    }
                } else {
                    if (callback != null){
                        callback.onError(3,"请求失败，数据参数异常");
                    }
                }
            }
        });
    }




    public void fetchUserClassApplyQrcode(ClassApplyQrcodeCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // callback must be non-null when the network is unavailable.
            callback.onError("网络连接异常");
            return;
        }
        // Sends the user id with the fixed temp field "123".
        Map<String, Object> params = buildUserIdMap();
        HttpClient.post( UrlString.GET_USER_CLASS_APPLY_QRCODE(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                String status = responseJson.optString("status");
                String info = responseJson.optString("info");
                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != callback && !TextUtils.isEmpty(info)){
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        Gson parser = new Gson();
                        UserClassApplyQrcodeBean o = parser.fromJson(info, UserClassApplyQrcodeBean.class);
                        callback.onSuccess(o);
                    }
                } else {
                    if (null != callback) {
                        callback.onError(info);
                    }
                }
            }
        });
    }
    
    /**
     * Same body as buildUserParams: both id keys, wrapped by buildRequestParams.
     */
    public Map<String, Object> buildOutsideClassParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("user_id", MyApplication.getUserId());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }


    /**
     * onError receives either a fixed local message or the server's info text, depending on where
     * the failure occurred.
     */
    public interface PracticeTestsCallback{
        void onSuccess(PracticeTestsCompositionBean bean);
        void onError(String msg);
    }

    /**
     * Results of fetchRandomSequence. onSuccess gets the parsed list of strings.
     */
    public interface HttpErrorListCallback{
        void onSuccess(List<String> list);
        void OnHttpError(String msg);
    }


    /**
     * Results of verifyPhoneRegisterCode.
     */
    public interface ErrorVoidCallback{
        void onSuccess();
        void onError(String msg);
    }

    /**
     * Results of fetchStaticClasses.
     */
    public interface StaticClassesCallback{
        void onSuccess(StaticClassesBean bean);
        void onError(String msg);
    }


    /**
     * Results of queryTeacher. onSuccess gets the trimmed decrypted text as it is, without
     * parsing.
     */
    public interface HttpErrorMessageCallback{
        void onSuccess(String res);
        void OnHttpError(String msg);
    }

    /**
     * 用户协议授权协议
     */
    public interface UserAgreementCallback{
        /**
         * The codes are 520 for offline and 521 for every other failure, as set in
         * fetchUserAgreement.
         */
        void onSuccess(UserAgreementBean bean);
        void onError(int code, String msg);
    }


    /**
     * Results of fetchOutsideClassApply. onSuccess may receive a null bean when the payload has no
     * applys entry.
     */
    public interface ClassOutsideCallback{
        void onSuccess(ClassOutsideBean bean);
        void onError(int code,String msg);
    }

    /**
     * Results of fetchListeningClassroomInfo.
     */
    public interface ListeningClassroomCallback{
        void onSuccess(ListeningClassroomInfoBean data);
        void onError(String msg);
    }

    /**
     * Results of loadOutsideTeacherInfo. The codes run from 0 to 3, as described on that method.
     */
    public interface StringResultCallback {
        void onSuccess(String result);
        void onError(int code, String errorMsg);
    }


    /**
     * Results of loadUserCompositionCourse.
     */
    public interface UserCompositionCourseCallback {
        void onCourseLoaded(UserCompositionCourseBean bean);
        void onError(String errorMsg);
    }

    /**
     * Results of loadCompositionCourseUseRecord.
     */
    public interface CompositionCourseUseCallback {
        void onSuccess(CompositionCourseUseDetailBean bean);
        void onError(String errorMsg);
    }

    public interface ActionCallback2 {
        void onSuccess();
        void onError();
    }

    /**
     * 绑定机器号回调
     */
    public interface BoundSnForAppCallback {
        void onBound(BoundSnForAppBean bean);
        void OnHttpError(String error);
    }

    /**
     * 离开班级
     */
    public interface LeaveClassCallback {
        /**
         * Results of leaveClass.
         */
        void onSuccess(LeaveClassBean bean);
        void OnHttpError(String error);
    }

    public interface ClassApplyQrcodeCallback2 {
        void onError(int errorCode, String msg);
        void onComplete();
    }

    /**
     * Results of joinClass.
     */
    public interface JoinClassCallback {
        void onSuccess(JoinClassBean bean);
        void OnHttpError(String errorMsg);
    }

    public interface EditUserCallback {
        void onSuccess(EditUserBean bean);
        void onFailure();
    }

    public interface CorrectRecordCallback2 {
        void onCorrectRecordLoaded(CorrectRecordDetailBean bean);
        void onError(String error);
    }




    /**
     * Loads the user's composition course. Only status "1" with a non-empty decrypted info reaches
     * onCourseLoaded. Any other status sends the raw info text to onError.
     */
    public void loadUserCompositionCourse(UserCompositionCourseCallback callback) {
        // With no network, onError fires at once and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)){
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> params = buildUserIdJson();

        // The handle returned here is not kept, so requestHandle never points at this request.
        HttpUtils.request(UrlString.GET_USER_COMPOSITION_COURSE(), params, new OssUploadCallback<String>(){



            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                Log.e("msg", "result = " + s);

                JSONObject object = null;

                try {
                    object = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (callback != null){
                        callback.onError("参数解析异常");
                    }
                    return;
                }

                String status = object.optString("status");
                String info = object.optString("info");

                if ("1".equals(status)){
                    // If decryption throws, the exception is only printed. info then keeps the
                    // undecrypted server value, which is still handed to Gson below.
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (callback != null) {

                        // An empty info ends the call here, and neither onCourseLoaded nor onError
                        // is invoked.
                        if (TextUtils.isEmpty(info)){
                            return;
                        }

                        Log.e("msg", "info = " + info);

                        info = info.trim();

                        Gson parser = new Gson();
                        UserCompositionCourseBean bean = parser.fromJson(info, UserCompositionCourseBean.class);

                        callback.onCourseLoaded(bean);
                    }
                }

                else {
                    // Any status other than "1", including a missing one (optString then yields
                    // ""), reports info as the error text. Info is not decrypted on this path.
                    if (callback != null){
                        callback.onError(info);
                    }
                }

            }
        });
    }

    /**
     * Queries an outside teacher by id. The int code tells failures apart: 0 means no network or a
     * transport error, 1 means server status "0" with its info as the message, 2 means a JSON or
     * decryption exception, and 3 means an empty body. A status other than "1" or "0", or an empty
     * decrypted info, ends with no callback at all.
     */
    public void loadOutsideTeacherInfo(String methodKey, StringResultCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError(0, "网络连接异常");
            }
            return;
        }

        Map<String, Object> params = buildTeacherParams2(methodKey);

        HttpUtils.request(UrlString.GET_OUTSIDE_TEACHER_INFO(), params, new OssUploadCallback<String>(){

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null){
                    callback.onError(0, "请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.i("StuHttpManager", "返回结果:查询校外教师信息" + s);

                if (!TextUtils.isEmpty(s)){
                    s = s.trim();

                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        String status = jsonObject.optString("status");

                        if (!TextUtils.isEmpty(status)){
                            if ("1".equals(status)){
                                String info = jsonObject.optString("info");

                                // A decryption exception here is caught below and reported with
                                // code 2, unlike loadUserCompositionCourse, which swallows it.
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);

                                if (!TextUtils.isEmpty(info)) {
                                    info = info.trim();

                                    // Removes every double quote, not only the enclosing pair, so
                                    // a JSON string value such as "\"abc\"" arrives as abc.
                                    info = info.replace("\"", "");

                                    Log.i("StuHttpManager", "成功返回：" + info);

                                    if (callback != null){
                                        callback.onSuccess(info);
                                    }
                                }
                            }

                            else if ("0".equals(status)){
                                // The failure info is passed on without decryption.
                                String info = jsonObject.optString("info");
                                if (callback != null){
                                    callback.onError(1, info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null){
                            callback.onError(2, "请求失败，参数异常");
                        }
                    }
                }

                else {
                    if (callback != null){
                        callback.onError(3, "请求失败，数据参数异常");
                    }
                }
            }
        });
    }




    /**
     * Same flow as loadUserCompositionCourse, except info is decrypted before the status check. On
     * failure, onError therefore gets the decrypted text, or the raw text if decryption throws.
     */
    public void loadCompositionCourseUseRecord(String id, CompositionCourseUseCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)){
            // The offline branch calls onError without a null check.
            callback.onError("网络连接异常");
            return;
        }

        // id goes under id, next to the logged-in id.
        Map<String, Object> params = buildIdParams(id);

        HttpUtils.request(UrlString.GET_USER_COMPOSITION_COURSE_USE_RECORD(), params, new OssUploadCallback<String>(){



            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null){
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                Log.e("msg", "result = " + s);

                JSONObject object = null;

                try {
                    object = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (callback != null){
                        callback.onError("参数解析异常");
                    }
                    return;
                }

                String status = object.optString("status");
                String info = object.optString("info");

                try {
                    info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ("1".equals(status)){
                    if (callback != null) {

                        // Status "1" with an empty info ends silently, with no callback.
                        if (TextUtils.isEmpty(info)){
                            return;
                        }

                        Log.e("msg", "info = " + info);

                        info = info.trim();

                        Gson parser = new Gson();
                        CompositionCourseUseDetailBean bean = parser.fromJson(info, CompositionCourseUseDetailBean.class);

                        callback.onSuccess(bean);
                    }
                }

                else {
                    if (callback != null){
                        callback.onError(info);
                    }
                }
            }
        });
    }




    /**
     * Puts the logged-in user id under "userId" and methodKey under "teacher_id", then passes the
     * JSON text to buildRequestParams. For example, methodKey "12" gives
     * {"userId":<id>,"teacher_id":"12"}.
     */
    public Map<String, Object> buildTeacherParams2(String methodKey) {
        JSONObject root = new JSONObject();
        try {
            root.put("userId", MyApplication.getUserId());
            root.put("teacher_id", methodKey);
        } catch (JSONException e) {
            // A JSONException skips the remaining puts, and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return buildRequestParams(root.toString());
    }






    /**
     * Sends a class-join application built from methodstr and method, and keeps the handle in the
     * shared requestHandle. Only status "1" with a non-empty decrypted info reaches onClassJoined.
     */
    public void joinClass(String methodstr, Map<String, String> method, JoinClassCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.OnHttpError("请求失败，网络连接异常");
            }
            return;
        }

        // methodstr goes in the userId slot and method becomes row "0" of ts_class_apply.
        Map<String, Object> params = buildClassApplyParams(methodstr, method);

        requestHandle = HttpUtils.request(UrlString.JOIN_CLASS(), params, new OssUploadCallback<String>() {


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);


                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                Log.i("StuHttpManager", "返回json：："+s);

                // An empty body produces no callback.
                if (!TextUtils.isEmpty(s)){
                    s = s.trim();

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.optString("status");

                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)){
                                String info = jsonObject.optString("info");

                                // A decryption exception, or a Gson failure on info, falls to the
                                // catch below and is reported as "请求失败，参数异常".
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);

                                if (!TextUtils.isEmpty(info)) {
                                    info = info.trim();

                                    Log.i("StuHttpManager", "加入班级返回json：："+ info);

                                    if (callback != null){
                                        callback.onSuccess(new Gson().fromJson(info, JoinClassBean.class));
                                    }
                                }

                                else {
                                    // Status "1" with an empty info is reported with the
                                    // network-error text, not a parse error.
                                    if (callback != null){
                                        callback.OnHttpError("请求失败，网络连接异常");
                                    }
                                }
                            }

                            else if ("0".equals(status)){
                                // The failure info is not decrypted.
                                String info = jsonObject.optString("info");
                                if (callback != null){
                                    callback.OnHttpError(info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null){
                            callback.OnHttpError("请求失败，参数异常");
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the same user id under both "userId" and "user_id".
     */
    public Map<String, Object> buildUserIdParams4() {
        JSONObject root = new JSONObject();
        try {
            root.put("userId", MyApplication.getUserId());
            root.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(root.toString());
    }

    /**
     * Mirrors joinClass against LEAVE_CLASS. Status "1" with an empty info reports "请求失败，参数异常",
     * and exceptions report "请求失败，参数处理异常".
     */
    public void leaveClass(String methodstr, Map<String, String> method, LeaveClassCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.OnHttpError("请求失败，网络连接异常");
            }
            return;
        }

        // Same body shape as joinClass, built by buildClassApplyParams2 with methodstr as userId.
        Map<String, Object> params = buildClassApplyParams2(methodstr, method);

        requestHandle = HttpUtils.request(UrlString.LEAVE_CLASS(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                Log.i("StuHttpManager", "返回：" + s);

                // An empty body produces no callback.
                if (!TextUtils.isEmpty(s)) {
                    s = s.trim();

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.optString("status");

                        if (!TextUtils.isEmpty(status)){
                            if ("1".equals(status)){
                                String info = jsonObject.optString("info");
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);

                                if (!TextUtils.isEmpty(info)){
                                    info = info.trim();
                                    Log.i("StuHttpManager", "成功返回：" + info);

                                    if (callback != null){
                                        callback.onSuccess(new Gson().fromJson(info, LeaveClassBean.class));
                                    }
                                }

                                else {
                                    if (callback != null){
                                        callback.OnHttpError("请求失败，参数异常");
                                    }
                                }
                            }

                            else if ("0".equals(status)){
                                String info = jsonObject.optString("info");
                                if (callback != null){
                                    callback.OnHttpError(info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null){
                            callback.OnHttpError("请求失败，参数处理异常");
                        }
                    }
                }
            }
        });
    }

    /**
     * userId comes from the caller rather than MyApplication, and type goes out as a number under
     * "ptype". For example, ("u", "p1", 2) yields {"userId":"u","pid":"p1","ptype":2}.
     */
    public Map<String, Object> buildPidParams(String userId, String pid, int type) {
        JSONObject root = new JSONObject();
        try {
            root.put("userId", userId);
            root.put("pid", pid);
            root.put("ptype", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(root.toString());
    }













    /**
     * context is assigned after this(true) returns, so the delegated constructor runs while
     * context is still null.
     */
    public StuHttpManager(Context ctx) {
        this(true);
        this.context = ctx;
        if (this.enabled) {
            // With enabled false, dataHelper stays null and only context is assigned.
            this.dataHelper = new DataSyncHelper(ctx);
        }
    }

    /**
     * Same as the constructor above, with enabled passed through instead of true.
     */
    public StuHttpManager(Context ctx, boolean enabled) {
        this(enabled);
        this.context = ctx;
        if (this.enabled) {
            // Same rule as the other constructor: the helper exists only when enabled is true.
            this.dataHelper = new DataSyncHelper(ctx);
        }
    }


}
