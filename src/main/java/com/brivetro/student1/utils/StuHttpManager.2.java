package com.brivetro.student1.utils;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.net.callback.OssUploadCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.entity.CompositionHomeworkPracticeListBean;
import com.brivetro.student1.entity.CompositionImageInfoBean;
import com.brivetro.student1.entity.RemoveTestFromBankBean;
import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.entity.UrlString;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

// Student HTTP helper: callback interfaces, the shared request handle, and the
// request builders and senders for student, practice, composition and
// class-join operations.
public class StuHttpManager {
    /**
     * Shared by every instance and overwritten by each request that assigns it, so it only ever
     * holds the most recent call. The two composition submits never assign it, so they cannot be
     * cancelled through it.
     */
    private static Callback.Cancelable requestHandle;
    boolean enabled = true;
    String account;
    protected Context context;
    private String cachedText;
    DataSyncHelper dataHelper;

    public interface HttpErrorActionCallback {
        void OnHttpError(String msg);
        void onComplete();
    }

    public interface ErrorBooleanCallback {
        void onError(int code, String msg);
        void onResult(boolean result);
    }

    public interface ErrorPairCallback {
        void onError(int code, String msg);
        void onSuccess(String id, String info);
    }

    public interface HttpErrorVoidCallback {
        void OnHttpError(String msg);
        void onSuccess();
    }

    public interface HttpErrorNameCallback {
        void OnHttpError(String msg);
        void onSyncSuccess(String passwordKey);
    }

    public interface ActionCallback {
        void onError(int code, String msg);
        void onSuccess();
    }

    public interface StringPairCallback {
        void onStatusError(String status, String msg);
        void onSuccess(String key);
    }

    public interface StringResultCallback {
        void onError(String msg);
        void onSuccess(String msg);
    }

    public interface SpeakResultCallback {
        void onResult(boolean active, SpeakResultBean result);
        void onError(int code, String msg);
    }

    public interface RemoveTestFromBankCallback {
        void OnHttpError(String msg);
        void OnHttpSuccess(RemoveTestFromBankBean result);
    }

    public interface HomeworkListCallback {
        void onHomeworkList(CompositionHomeworkPracticeListBean data);
        void onError(String msg);
    }

    public interface CompositionDetailCallback {
        void onDetail(CompositionDetailBean data);
        void onError(String msg);
    }

    public interface CompositionImageInfoCallback {
        void onImageInfo(CompositionImageInfoBean data);
        void onError(String msg);
    }

    // Sends the recognition request, retrying until 20 attempts have been made.
    private static void recognizeWithRetry(long attempt, final String id, final SpeakResultCallback callback) {
        final long nextAttempt = attempt + 1L;
        requestHandle = HttpUtils.postBody(UrlString.RECOGNIZE_MP3, id, new OssUploadCallback<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                throwable.printStackTrace();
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
    private Map<String, Object> buildUsernameParams(String username) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("user_id", MyApplication.getUserId());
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
        uploadMp3WithRetry(0L, jsonObject.toString().trim(), data, callback);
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
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null)
                callback.OnHttpError("无法同步数据，请检查您的网络连接 ");
            return;
        }
        Map<String, Object> requestParams = buildTestBankParams(tid, param);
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
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void revokeJoinClass(String sn, final ActionCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null)
                callback.onError(0, "网络连接异常");
            return;
        }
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
     * param1, param2 and type are passed unchanged to buildPracticeRecordParams. Success delivers
     * the decrypted, trimmed info string.
     */
    public void submitComposition(String param1, String param2, int type, final StringPairCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.onStatusError("0", "网络连接异常");
            return;
        }
        Map<String, Object> requestParams = buildPracticeRecordParams(param1, param2, type);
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

    public void submitCompositionEvaluate(int type, String tid, int duration, final StringResultCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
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
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", "");
            jsonObject.put("user_id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(jsonObject.toString());
    }

}
