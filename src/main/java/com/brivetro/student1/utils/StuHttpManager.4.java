package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.GroupQrcodeBean;
import com.brivetro.student1.entity.UploadWordLevelBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.UserLineInfoBean;
import com.brivetro.student1.entity.UserWrongCountChangeBean;
import app.net.callback.OssUploadCallback;
import io.reactivex.disposables.Disposable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Thin client for student-account requests. Each method checks connectivity first, then posts
 * through HttpClient.post2 or Retrofit. The replies share one envelope. When "status" is "1",
 * "info" is passed through ResponseDecryptor.decrypt with MyApplication.appName before use. When
 * it is "0", "info" goes to the callback unchanged. An empty or other status falls through unless
 * a method handles it.
 */
public class StuHttpManager {
    protected Context context;
    /**
     * Static and overwritten by every post2 call across all instances, so it only ever holds the
     * handle of the most recent request.
     */
    private static Callback.Cancelable requestHandle;

    String account;
    private String cachedToken;
    DataSyncHelper dataHelper;


    public interface UserWrongCountCallback {
        void onSuccess(UserWrongCountChangeBean bean);

        void OnHttpError(String msg);
    }

    public interface ErrorBooleanCallback {
        void onResult(boolean data);

        void onError(int errorCode, String msg);

    }

    /**
     * Status codes come from cancelUser: 520 offline, -1 transport or parse failure or unknown
     * result, -3 wrong password, 0 server refusal with its own message.
     */
    public interface CancelUserCallback {
        void onSuccess(String id);

        void onFailure(int status, String info);
    }

    public interface UploadWordLevelCallback {
        void onSuccess(UploadWordLevelBean bean);

        void onFailure();
    }

    public interface GroupQrcodeCallback {
        void onSuccess(GroupQrcodeBean bean);

        void OnHttpError(String msg);
    }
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
        requestData = buildWordRecordParams(userId, ts_practice_record, ts_test_record);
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
        requestData = buildCapParams(capId);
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
                        // decrypted body, a status of "0", and any parse exception. Callers
                        // waiting on onFailure get nothing in these cases.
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
                                // A server refusal shows a fixed toast through context instead of
                                // calling onFailure. The server's own message is only printed.
                                Toast.makeText(context, "连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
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
        requestData = buildUserParams3();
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
    public void getUserOnlineInfo2(final UserLineInfoCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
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

}
