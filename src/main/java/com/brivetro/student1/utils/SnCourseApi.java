/*
 * Sends four server requests: binding an SN code, checking an SN code, loading the course list and
 * loading user course info. Three of them check the network first, put the user id from
 * MyApplication.getUserId() into a JSON payload, and post it with HttpUtils.post2. In the async
 * callback they read status and info from the reply. For status "1" they decrypt info with
 * ResponseDecryptor using MyApplication.appName, trim it and map it with Gson into a bean passed
 * to the caller's listener. Network, transport, parse and decrypt failures go to OnHttpError as
 * message strings. The SN check instead posts a plain map with postForAjax and maps the reply
 * directly, without decryption.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.BoundSnForAppBean;
import com.brivetro.student1.entity.ProfileCourseListBean;
import com.brivetro.student1.entity.SnBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.UserCourseBean;

import app.net.callback.OssUploadCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SN码、课程相关接口
 */
public class SnCourseApi {
    private static final String TAG = "com.brivetro.student1.utils.y";

    /**
     * 绑定SN码
     * @param context 上下文
     * @param sn SN码
     * @param type 类型
     * @param versionId 版本ID
     * @param provinceId 省ID
     * @param cityId 市ID
     * @param zoneId 区/县ID
     * @param callback 回调
     */
    public static void requestBoundSn(final Context context, final String sn, final String type,
                                      final String versionId, final int provinceId, final int cityId,
                                      final int zoneId, final StuHttpManager.BoundSnForAppCallback callback) {
        // 判断网络状况
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Returns before any parameters are built, so with no network the callback gets this
            // message at once on the calling thread and nothing is posted.
            if (callback != null)
                callback.OnHttpError("网络异常，请检查网络后重试");
            return;
        }

        // 封装参数
        Map<String, Object> params = buildBoundSnParams(sn, type, versionId, MyApplication.getUserId(),
                provinceId, cityId, zoneId);

        // post2 returns immediately and the result arrives later in this callback object. The
        // callback may be null, so every use below checks it first.
        HttpUtils.post2(UrlString.BOUND_SN_FOR_APP(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if (callback != null)
                    callback.OnHttpError("网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                Log.i(TAG, strResult);
                JSONObject json;
                try {
                    // A body that is not a JSON object ends the flow here with a parse error
                    // message and no bound result.
                    json = new JSONObject(strResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null)
                        callback.OnHttpError("数据解析异常");
                    return;
                }
                // optString returns an empty string for a missing key, so an absent status is
                // handled like "0". In that case info, the server's message and possibly empty,
                // becomes the error text.
                String status = json.optString("status");
                String info = json.optString("info");
                // Only empty, "0" and "1" are handled. Any other status value reaches neither
                // branch, and the callback is not called at all.
                if (TextUtils.isEmpty(status) || "0".equals(status)) { // 失败
                    if (callback != null)
                        callback.OnHttpError(info);
                } else if ("1".equals(status)) {
                    try {
                        // With status "1", info holds the encoded payload rather than a message.
                        // Decrypting it with the app name gives the JSON text mapped into
                        // BoundSnForAppBean.
                        String jiemi = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        jiemi = jiemi.trim();
                        Log.i(TAG, "onSuccess: " + jiemi);
                        Gson parser = new Gson();
                        BoundSnForAppBean boundSnForAppBean = parser.fromJson(jiemi, BoundSnForAppBean.class);

                        if (callback != null)
                            callback.onBound(boundSnForAppBean);
                    } catch (Exception e) {
                        // Any exception while decrypting, trimming or mapping is reported as a
                        // parameter error. That includes a NullPointerException from trim if
                        // decrypt returns null.
                        e.printStackTrace();
                        if (callback != null)
                            callback.OnHttpError("参数异常");
                    }
                }
            }
        });
    }

    /**
     * 拼接请求参数（绑定SN码）
     * @param sn SN码
     * @param type 类型
     * @param versionId 版本ID
     * @param userId 用户ID
     * @param province_id 省ID
     * @param city_id 市ID
     * @param zone_id 区/县ID
     * @return 请求参数
     */
    private static Map<String, Object> buildBoundSnParams(String sn, String type, String versionId,
                                                         int userId, int province_id, int city_id, int zone_id) {
        // Fields are gathered in a Gson JsonObject, serialized to a string and given to
        // StuHttpManager.buildRequestParams, which returns the map that is posted.
        JsonObject builder = new JsonObject();
        try {
            builder.addProperty("userId", userId);
            builder.addProperty("sn", sn);
            builder.addProperty("type", type);
            builder.addProperty("version_id", versionId);
            builder.addProperty("province_id", province_id);
            builder.addProperty("city_id", city_id);
            builder.addProperty("zone_id", zone_id);
            // grade_id is added only for the "lts" type, taken from the application instance. A
            // null type throws here and is caught below, so the request still goes out with the
            // fields added up to this point.
            if (type.equals("lts")) {
                String gradeId = MyApplication.getInstance().getLtsGradeId();
                builder.addProperty("grade_id", gradeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(builder.toString());
    }

    /**
     * app验证SN码
     * @param sn SN码
     * @param type  类型
     * @param listener 监听器
     */
    public static void requestSn(String sn, String type, final OnSnListener listener) {
        // Unlike the other three requests, this one does no network check and does not use the
        // user id. It sends sn and type as a plain map rather than through buildRequestParams.
        Map<String, Object> params = buildSnParams(sn, type);

        // The reply is read as plain JSON for SnBean, with no status or info wrapper and no
        // decryption step.
        HttpUtils.postForAjax(UrlString.GET_SN(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // Transport errors call onSnFailed, which carries no message, unlike OnHttpError
                // elsewhere.
                if (listener != null)
                    listener.onSnFailed();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                Log.i(TAG, "验证序列号：" + strResult);
                // An empty reply produces no callback. A reply that Gson cannot map is only
                // printed, so the listener gets neither onSnLoaded nor onSnFailed.
                if (!TextUtils.isEmpty(strResult)) {
                    String jiemi = strResult;
                    jiemi = jiemi.trim();
                    try {
                        Gson parser = new Gson();
                        SnBean snBean = parser.fromJson(jiemi, SnBean.class);
                        if (listener != null)
                            listener.onSnLoaded(snBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 监听器（SN码）
     */
    public interface OnSnListener {
        /**
         * Receives the bean mapped straight from the reply body. Only a successful, non-empty,
         * parseable reply gets here.
         */
        void onSnLoaded(SnBean snBean);

        /**
         * Called only from onError, never for empty or unparseable replies.
         */
        void onSnFailed();
    }

    /**
     * 拼接请求参数（SN码）
     * @param sn SN码
     * @param type 类型
     * @return 请求参数
     */
    private static Map<String, Object> buildSnParams(String sn, String type) {
        // The values are put in as given, so a null sn or type is stored as a null value in the
        // map.
        Map<String, Object> params = new HashMap<>();
        params.put("sn", sn);
        params.put("type", type);
        return params;
    }

    /**
     * 查询课程列表
     * @param context 上下文
     * @param listener 监听器
     */
    public static void requestProfileCourseList(final Context context, final OnProfileCourseListener listener) {
        // 判断网络状况
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // The same early exit as in the bind request applies: no network means OnHttpError and
            // no request.
            if (listener != null)
                listener.OnHttpError("网络异常，请检查网络后重试");
            return;
        }

        // 封装参数
        Map<String, Object> params = buildProfileParams(MyApplication.getUserId());

        // The reply handling follows the bind request step for step. Parse failure, status empty
        // or "0", and decrypt or mapping failure each end in OnHttpError with a different message.
        HttpUtils.post2(UrlString.GET_PROFILE_COURSE_LIST(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if (listener != null)
                    listener.OnHttpError("网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                Log.i(TAG, strResult);
                JSONObject json;
                try {
                    json = new JSONObject(strResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.OnHttpError("数据解析异常");
                    return;
                }
                String status = json.optString("status");
                String info = json.optString("info");
                // An empty or "0" status passes the server's info text through unchanged. Other
                // values besides "1" give no callback.
                if (TextUtils.isEmpty(status) || "0".equals(status)) { // 失败
                    if (listener != null)
                        listener.OnHttpError(info);
                } else if ("1".equals(status)) {
                    try {
                        // Decrypted text is mapped into ProfileCourseListBean and handed over only
                        // if no step threw.
                        String jiemi = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        jiemi = jiemi.trim();
                        Log.i(TAG, "onSuccess: " + jiemi);
                        Gson parser = new Gson();
                        ProfileCourseListBean courseListBean = parser.fromJson(jiemi, ProfileCourseListBean.class);

                        if (listener != null)
                            listener.onProfileCourseListLoaded(courseListBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null)
                            listener.OnHttpError("参数异常");
                    }
                }
            }
        });
    }

    /**
     * 监听器（查询课程列表）
     */
    public interface OnProfileCourseListener {
        /**
         * Called with the mapped bean. Gson may leave fields null if the decrypted JSON lacks
         * them.
         */
        void onProfileCourseListLoaded(ProfileCourseListBean courseListBean);

        /**
         * Receives either a fixed local message (network, parse or parameter) or the server's info
         * text when status is empty or "0".
         */
        void OnHttpError(String errorMsg);
    }

    /**
     * 拼接请求参数（查询课程列表）
     * @param userId 用户ID
     * @return 请求参数
     */
    private static Map<String, Object> buildProfileParams(int userId) {
        JsonObject builder = new JsonObject();
        try {
            // The same user id is written under both userId and user_id keys.
            builder.addProperty("userId", userId);
            builder.addProperty("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(builder.toString());
    }

    /**
     * 查询用户课程信息
     * @param context 上下文
     * @param listener 监听器
     */
    public static void requestUserCourseInfo(final Context context, final OnUserCourseListener listener) {
        // 判断网络状况
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // With no network, the listener hears about it at once and the user id is never read.
            if (listener != null)
                listener.OnHttpError("网络异常，请检查网络后重试");
            return;
        }

        // 封装参数
        Map<String, Object> params = buildUserCourseParams(MyApplication.getUserId());

        HttpUtils.post2(UrlString.GET_USER_COURSE_INFO(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if (listener != null)
                    listener.OnHttpError("网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                Log.i(TAG, strResult);
                JSONObject json;
                try {
                    json = new JSONObject(strResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.OnHttpError("数据解析异常");
                    return;
                }
                String status = json.optString("status");
                String info = json.optString("info");
                // Status "1" is tested first here, the reverse of the other two requests. The
                // outcome is the same: success decrypts and maps, empty or "0" reports info, and
                // any other value gives no callback.
                if ("1".equals(status)) {
                    try {
                        // Decrypted and trimmed text is mapped into UserCourseBean. Any failure
                        // along the way becomes the parameter error below.
                        String jiemi = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        jiemi = jiemi.trim();
                        Log.i(TAG, "onSuccess: " + jiemi);
                        Gson parser = new Gson();
                        UserCourseBean userCourseBean = parser.fromJson(jiemi, UserCourseBean.class);

                        if (listener != null)
                            listener.onUserCourseLoaded(userCourseBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null)
                            listener.OnHttpError("参数异常");
                    }
                } else if (TextUtils.isEmpty(status) || "0".equals(status)) { // 失败
                    if (listener != null)
                        listener.OnHttpError(info);
                }
            }
        });
    }

    /**
     * 监听器（查询用户课程信息）
     */
    public interface OnUserCourseListener {
        /**
         * Receives the course info for the user id that MyApplication.getUserId() returned when
         * the request was built.
         */
        void onUserCourseLoaded(UserCourseBean userCourseBean);

        void OnHttpError(String errorMsg);
    }

    /**
     * 拼接请求参数（查询用户课程信息）
     * @param userId 用户ID
     * @return 请求参数
     */
    private static Map<String, Object> buildUserCourseParams(int userId) {
        // Builds the same payload as buildProfileParams, with the user id under both userId and
        // user_id, and wraps it through buildRequestParams.
        JsonObject builder = new JsonObject();
        try {
            builder.addProperty("userId", userId);
            builder.addProperty("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(builder.toString());
    }
}
