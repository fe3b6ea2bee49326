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

public class StuHttpManager {
    DataSyncHelper dataHelper;
    protected Context context;
    private String versionName;
    boolean enabled = true;

    public interface ErrorBooleanCallback {
        void onError(int code, String message);
        void onResult(boolean success);
    }

    public interface HttpErrorVoidCallback {
        void OnHttpError(String message);
        void onComplete();
    }

    public interface ErrorPairCallback {
        void onError(int code, String message);
        void onSuccess(String id, String name);
    }

    public interface SpeakResultCallback {
        void onError(int code, String message);
        void onResult(boolean success, SpeakResultBean result);
    }

    public interface ErrorCallback {
        void onError(int code, String message);
    }

    public interface StringOnlyCallback {
        void onResult(String response);
    }

    public interface ErrorPairSuccessCallback {
        void onError(int code, String message);
        void onSuccess(String info, String token);
    }

    public interface SubmitLogCallback {
        void onFailure();
        void onSuccess();
    }
    String account;
    UpdateDataBean updateData;
    private static Callback.Cancelable requestHandle;

    private StuHttpManager(boolean isEnabled) {
        try {
            this.versionName = MyApplication.getInstance().getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isEnabled) {
            this.dataHelper = new DataSyncHelper(this.context);
        }
    }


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

    public static Map<String, Object> buildRequestParams(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        String md5Hash = Md5Utils.md5(jsonData);
        String encryptedData = null;
        try {
            encryptedData = CryptoUtils.encrypt(MyApplication.appName, jsonData);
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

    public static Map<String, Object> buildStudyParams(int appType, String rawData) {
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
        if (appType == 1) {
            params.put("appName", "tsStudyingPrimary");
        } else if (appType == 2) {
            params.put("appName", "tsStudyingJunior");
        } else if (appType == 3) {
            params.put("appName", "tsStudyingSenior");
        }
        return params;
    }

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

    public static Map<String, Object> buildLoginParams(String username, String password, boolean isHashed) {
        if (!isHashed) {
            password = Md5Utils.md5(password).toLowerCase();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("password", password);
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

    private Map<String, Object> buildGroupParams() {
        e.d.a.o builder = new e.d.a.o();
        try {
            builder.n("userId", MyApplication.getUserId());
            builder.o("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonData = builder.toString();
        Log.i("StuHttpManager", "发送:" + jsonData);
        return buildRequestParams(jsonData);
    }

    public static e.d.a.o mapToJson(Map<String, String> params) {
        e.d.a.o builder = new e.d.a.o();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.o(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    public static e.d.a.o mapToJsonObject(Map<String, String> params) {
        e.d.a.o builder = new e.d.a.o();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                String key = entry.getKey();
                builder.o(entry.getKey(), value);
            }
        }
        return builder;
    }

    public static void login(final Context context, String username, String password, boolean isHashed,
                             final ErrorPairSuccessCallback callback) {
        final String[] responseHolder = new String[1];
        final String logTag = username + "#" + password + "#" + isHashed;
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
                    String status = jsonObject.optString("status");
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("1")) {
                            String info = jsonObject.optString("info");
                            try {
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
                                String authInfo = infoJson.optString("app_auth");
                                e.d.a.f_2 gson = new e.d.a.f_2();
                                AppAuthBean authBean = gson.k(authInfo, AppAuthBean.class);
                                if (authBean != null) {
                                    MyApplication.getInstance().setAppAuth(authBean);
                                }
                                int resultNum = Integer.valueOf(infoJson.optString("uid"));
                                if (resultNum > 0) {
                                    String token = infoJson.optString("token");
                                    MyApplication.getInstance().setToken(token);
                                    if (callback != null) {
                                        callback.onSuccess(trimmedInfo, token);
                                    }
                                } else if (resultNum == 0) {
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
                if (callback != null) {
                    callback.onError(262, "无法登录，请检查您的网络连接。0x0106");
                }
            }


        });
    }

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


    private void saveUserInfo(Context context, UserDetailInfoBean.UserInfo userInfo) {
        SharedPreferences.Editor sp = context.getSharedPreferences("MyUserInfo", 0).edit();
        e.d.a.f_2 gson = new e.d.a.f_2();
        sp.putString("userInfo", gson.t(userInfo));
        sp.apply();
    }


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

    public static void submitSpeakTask(Context context, String taskId, List<String> audios,
                                       SpeakResultCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError(520, "网络连接失败");
            }
            return;
        }
        e.d.a.o builder = new e.d.a.o();
        try {
            builder.o("apiVersion", "1.0.1");
            e.d.a.i_2 arrayBuilder = new e.d.a.i_2();
            for (int i = 0; i < audios.size(); i++) {
                arrayBuilder.n(audios.get(i));
            }
            builder.m("audio", arrayBuilder);
            builder.o("id", taskId);
            builder.o("type", "mp3");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonBody = builder.toString();
        Log.i("StuHttpManager", "识别任务上传：：" + jsonBody);
        submitRecognizeTask(0L, jsonBody, callback);
    }

    private static void uploadMp3(long retryCount, final String fileName, final byte[] data,
                                  final ErrorPairCallback callback) {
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
                    if ("1".equals(status)) {
                        String id = jsonObject.optString("id");
                        String name = jsonObject.optString("name");
                        if (callback != null) {
                            callback.onSuccess(id, name);
                        }
                    } else if ("0".equals(status)) {
                        if ("0".equals(jsonObject.optString("end"))) {
                            uploadMp3(nextCount, fileName, data, callback);
                        } else {
                            String content = jsonObject.optString("content");
                            if (callback != null) {
                                callback.onError(68, content);
                            }
                        }
                    } else {
                        if (nextCount < 5L) {
                            uploadMp3(nextCount, fileName, data, callback);
                        } else {
                            if (callback != null) {
                                callback.onError(69, "判分失败，服务器参数异常");
                            }
                        }
                    }
                } else {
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

    public static void cancelRequest() {
        Callback.Cancelable handle = requestHandle;
        if (handle != null) {
            handle.cancel();
        }
    }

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
        sendSpeech(context, 0L, jsonBody.toString().trim(), resultCallback, errorCallback);
    }

    static void sendSpeech(Context context, long retryCount, String jsonBody,
                           StringOnlyCallback resultCallback, ErrorCallback errorCallback) {
        Log.i("StuHttpManager", "开始口语发送：：" + jsonBody);
        requestHandle = HttpUtils.postJson(UrlString.NEW_ASR, jsonBody,
                new AsrResponseCallback(errorCallback, retryCount + 1L, context, jsonBody, resultCallback));
    }

    final void syncUserData(String userData, boolean force, HttpErrorVoidCallback callback) {
        String[] fields = parseUserData(userData);
        MyApplication.getInstance();
        String userId = String.valueOf(MyApplication.getUserId());
        if (!TextUtils.isEmpty(userId) && !"1".equals(userId)) {
            Map<String, Object> params = buildUserDataParams(userId, fields[0], fields[3], fields[1], fields[2],
                    fields[4], fields[5], userData);
            HttpUtils.post(UrlString.UP_DATA_USER(), params, new UserDataSyncCallback(this, callback, userData, force));
            return;
        }
        if (callback != null) {
            callback.OnHttpError("无法同步练习数据，请检查您的网络连接 0x0201");
        }
    }


}
