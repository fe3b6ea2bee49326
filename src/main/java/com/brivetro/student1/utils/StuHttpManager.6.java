package com.brivetro.student1.utils;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AddTestToBankBean;
import com.brivetro.student1.entity.CheckVersionBean;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.entity.CompositionHomeworkPracticeListBean;
import com.brivetro.student1.entity.CorrectRecordDetailBean;
import com.brivetro.student1.entity.RegisterSuccessInfoBean;
import com.brivetro.student1.entity.UrlString;
import java.util.Map;

import app.net.callback.OssUploadCallback;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class StuHttpManager {
    String value;
    protected Context context;
    boolean enabled = true;
    private String cachedToken;
    HttpHelper helper;

    public interface ErrorBooleanSuccessCallback {
        void onFamilyFailed(int errorCode, String message);

        void onFamilyResult(boolean result);
    }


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
                } catch (JSONException e1) {
                    e1.printStackTrace();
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


    public void registerByPhone(String userMobile, String userCode, int province, int city, int area, String school,
                                String grade, int grade_id, String grade_level, String userName, String userPassword,
                                int classId, int userId, final RegisterCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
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
                } catch (JSONException e1) {
                    e1.printStackTrace();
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


    public interface RegisterCallback {
        void onRegistered(RegisterSuccessInfoBean registerSuccessInfoBean);

        void onError(String errorMsg);

    }

    public interface ModifyNameCallback {
        void onError(String errorMsg);

        void onSuccess();
    }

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
                } catch (JSONException e1) {
                    e1.printStackTrace();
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


    public interface IntErrorVoidCallback {
        void onError(int code, String msg);

        void onSuccess();
    }


    public void changeDefaultBook(String continuousId, String suit_id, String stage_id, String phase_id, int phase_type, final ChangeBookCallback callback) {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.OnHttpError("网络连接失败");
            }
            return;
        }
        // 准备请求参数
        Map<String, Object> params = buildChangeBookParams(continuousId, suit_id, stage_id, phase_id, phase_type);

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

    public interface ChangeBookCallback {
        void OnHttpError(String msg);

        void onBookChanged();
    }

    private static Callback.Cancelable requestHandle;

    public Map<String, Object> buildVersionParams(String version) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("suffix", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }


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


    public interface CheckVersionCallback {
        void onVersionFailed(int errorCode, String errorMsg);

        void onVersionLoaded(CheckVersionBean checkVersionBean);
    }


    public interface AddTestCallback {
        void OnHttpError(String errorMsg);

        void OnHttpSuccess(AddTestToBankBean addTestToBankBean);
    }

    public void addTestToBank(String bankId, Map<String, String> tsId, final AddTestCallback callback) {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.OnHttpError("无法同步数据，请检查您的网络连接 ");
            }
            return;
        }
        // 准备请求参数
        Map<String, Object> params = buildPersonalQuestionParams(bankId, tsId);

        requestHandle = HttpClient.post2(UrlString.ADD_TEST_BANK(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。\n" + context.getResources().getString(2131820983) + ",编码：0x0501");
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


    public void checkWeixinBound(final ErrorBooleanCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError12(0, "网络连接异常");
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
                    callback.onError12(0, "请求失败，网络连接异常");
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
                        callback.onError12(3, "请求失败，数据参数异常");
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
                                callback.onError12(1, "");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError12(2, "请求失败，参数异常");
                    }
                }
            }
        });
    }

    public interface ErrorBooleanCallback {
        void onError12(int errorCode, String errorMsg);

        void onResult(boolean exist_official_wx);
    }

    public interface HomeworkListCallback {
        void onHomeworkList(CompositionHomeworkPracticeListBean info);

        void onError(String errorMsg);
    }

    public interface CompositionDetailCallback {
        void onDetail(CompositionDetailBean data);

        void onError(String errorMsg);
    }


    public interface CorrectRecordDetailCallback {
        void onCorrectRecordLoaded(CorrectRecordDetailBean detail);

        void onError(String error);
    }

    public Map<String, Object> buildClassApplyParams(String userId, Map<String, String> map) {
        JsonObject root = new JsonObject();
        JsonObject row = toJsonObject(map);
        JsonObject rows = new JsonObject();
        rows.add("0", row);
        root.addProperty("userId", userId);
        root.add("ts_class_apply", rows);
        root.addProperty("group", "S");
        return buildRequestParams(root.toString());
    }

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

    public Map<String, Object> buildIdParams(String id) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", MyApplication.getUserId());
        json.addProperty("id", id);
        return buildRequestParams(json.toString());
    }

    public void fetchCorrectRecord(String id, final CorrectRecordDetailCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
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

    public Map<String, Object> buildPersonalQuestionRecordParams(String userId, Map<String, String> map) {
        JsonObject root = new JsonObject();
        JsonObject row = toJsonObject(map);
        JsonObject rows = new JsonObject();
        rows.add("0", row);
        root.addProperty("userId", userId);
        root.add("ts_personal_question", rows);
        root.addProperty("group", "S");
        return buildRequestParams(root.toString());
    }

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
}
