/*
 * Requests study data from the server: teacher lecture data, papers in a package, paper packages,
 * recommendations, and whether a monthly report exists. Each public fetch method first checks the
 * network, builds a parameter map from a JSON payload with one of the private builders, and posts
 * it with HttpClient.postForAjax. The success handler parses the response, decrypts its info field
 * with the application name, and turns the text into a bean with Gson before handing it to the
 * matching callback interface. Offline, request and JSON failures are reported through OnHttpError
 * with a short message.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.net.callback.OssUploadCallback;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.GetMingshiDataBean;
import com.brivetro.student1.entity.MonthCountReportBean;
import com.brivetro.student1.entity.ObtainTestPaperBean;
import com.brivetro.student1.entity.ObtainTestPaperPackageBean;
import com.brivetro.student1.entity.RecommendBean;
import com.brivetro.student1.entity.UrlString;

import java.util.Map;

import com.google.gson.Gson;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the context, which is used solely for the network check, so one instance can serve
 * several requests.
 */
public class StudyDataRequester {

    private Context context;

    public StudyDataRequester(Context context) {
        this.context = context;
    }

    /**
     * 统一构建带 userId 的请求参数
     */
    private static Map<String, Object> buildUserParams() {
        // Sends the user id twice, under userId and user_id, each as a string because of the + ""
        // concatenation. A JSONException is only printed, so the map is still built from whatever
        // keys were put before it.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("userId", MyApplication.getUserId() + "");
            jsonParams.put("user_id", MyApplication.getUserId() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonParams.toString());
    }

    /**
     * 构建带 userId、packageId 等分页参数的请求
     */
    private static Map<String, Object> buildPaperParams(String pid, int page) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("userId", MyApplication.getUserId() + "");
            jsonParams.put("user_id", MyApplication.getUserId() + "");
            // Only pid and page vary between calls; order_type is always 0 and page_size always
            // 20.
            jsonParams.put("pid", pid);
            jsonParams.put("order_type", 0);
            jsonParams.put("page", page);
            jsonParams.put("page_size", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonParams.toString());
    }

    /**
     * 构建带 type、mode、versionId、grade 的请求参数
     */
    private static Map<String, Object> buildPackageParams(String type, int mode) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("userId", MyApplication.getUserId() + "");
            jsonParams.put("user_id", MyApplication.getUserId() + "");
            jsonParams.put("type", type);
            jsonParams.put("mode", mode);
            // versionId and grade are read from the application instance at call time, so a
            // changed version or grade applies from the next request.
            jsonParams.put("versionId", MyApplication.getInstance().getVersionId());
            jsonParams.put("grade", MyApplication.getInstance().getGradeId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonParams.toString());
    }

    /**
     * 构建推荐数据请求参数
     */
    private static Map<String, Object> buildRecommendParams() {
        // Produces the same payload as buildUserParams and buildMonthReportParams: the user id
        // under both keys.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("userId", MyApplication.getUserId() + "");
            jsonParams.put("user_id", MyApplication.getUserId() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonParams.toString());
    }

    /**
     * 构建检查月度报告请求参数
     */
    private static Map<String, Object> buildMonthReportParams() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("userId", MyApplication.getUserId() + "");
            jsonParams.put("user_id", MyApplication.getUserId() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonParams.toString());
    }

    /**
     * 请求名师讲堂数据
     */
    public void fetchMingshiData(final MingshiDataCallback callback) {
        // The offline path calls the callback without a null check, so callback must be non-null
        // here even though the response handlers test it.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.OnHttpError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildUserParams();
        // The post is asynchronous: this method returns at once and the outcome arrives through
        // the anonymous handler below.
        HttpClient.postForAjax(UrlString.GET_MINGSHI_DATA(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // This error handler also calls callback without a null check.
                callback.OnHttpError("请求失败，数据参数异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                Log.e("msg", "results = " + results);
                JSONObject jsonObject = null;
                try {
                    // A body that is not valid JSON stops here with the parse message and goes no
                    // further.
                    jsonObject = new JSONObject(results);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.OnHttpError("参数解析异常");
                    }
                    return;
                }
                jsonObject.optString("status");
                // optString returns an empty string when info is absent, which leads to the error
                // branch below rather than a parse of empty text.
                String info = jsonObject.optString("info");
                try {
                    // If decryption throws, info keeps the raw server text and that text is still
                    // parsed below.
                    info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When info is empty, the error callback runs instead of the success callback.
                if (callback != null && !TextUtils.isEmpty(info)) {
                    String trim = info.trim();
                    Log.v("getRecommendData", "info = " + trim);
                    Gson parser = new Gson();
                    // Gson maps the trimmed text onto GetMingshiDataBean; a JsonSyntaxException
                    // from Gson is not caught in this handler, so it propagates out of onSuccess
                    // instead of reaching OnHttpError.
                    GetMingshiDataBean getMingshiDataBean = parser.fromJson(trim, GetMingshiDataBean.class);
                    callback.onMingshiDataLoaded(getMingshiDataBean);
                } else if (callback != null) {
                    callback.OnHttpError("参数解析异常");
                }
            }
        });
    }

    /**
     * 根据试卷包ID获取试卷列表
     */
    public void fetchPaperByPackage(String pid, int page, final PaperCallback callback) {
        // Follows the same flow as fetchMingshiData; pid and page go straight into
        // buildPaperParams.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.OnHttpError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildPaperParams(pid, page);
        HttpClient.postForAjax(UrlString.GET_PAPER_BY_PACKAGE(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // No null check on callback in this handler, so the caller must pass one.
                callback.OnHttpError("请求失败，数据参数异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                Log.e("msg", "results = " + results);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(results);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.OnHttpError("参数解析异常");
                    }
                    return;
                }
                jsonObject.optString("status");
                // Absent info becomes an empty string and is reported as a parse error below.
                String info = jsonObject.optString("info");
                try {
                    // A decryption exception leaves info as the raw text, which is then parsed as
                    // it stands.
                    info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null && !TextUtils.isEmpty(info)) {
                    String trim = info.trim();
                    Log.v("getRecommendData", "info = " + trim);
                    Gson parser = new Gson();
                    // Gson maps the trimmed text onto ObtainTestPaperBean; the bean goes to
                    // onPaperLoaded.
                    ObtainTestPaperBean obtainTestPaperBean = parser.fromJson(trim, ObtainTestPaperBean.class);
                    callback.onPaperLoaded(obtainTestPaperBean);
                } else if (callback != null) {
                    callback.OnHttpError("参数解析异常");
                }
            }
        });
    }

    /**
     * 获取试卷包列表
     */
    public void fetchPaperPackages(String type, int mode, final PaperPackageCallback callback) {
        // type and mode are forwarded to buildPackageParams, which also adds the current version
        // and grade.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.OnHttpError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildPackageParams(type, mode);
        HttpClient.postForAjax(UrlString.GET_PAPER_PACKAGE(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Unlike the other fetch methods' error handlers, this one checks callback for
                // null before reporting.
                if (callback != null) {
                    callback.OnHttpError("请求失败，数据参数异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                Log.e("msg", "results = " + results);
                JSONObject jsonObject = null;
                try {
                    // Invalid JSON ends the handler here with the parse message.
                    jsonObject = new JSONObject(results);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.OnHttpError("参数解析异常");
                    }
                    return;
                }
                jsonObject.optString("status");
                String info = jsonObject.optString("info");
                try {
                    info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Empty info reports an error, and a decrypt failure leaves info
                // undecrypted before it is parsed.
                if (callback != null && !TextUtils.isEmpty(info)) {
                    String trim = info.trim();
                    Log.v("getRecommendData", "info = " + trim);
                    Gson parser = new Gson();
                    // Gson maps the trimmed text onto ObtainTestPaperPackageBean before
                    // onPackagesLoaded is called.
                    ObtainTestPaperPackageBean obtainTestPaperPackageBean = parser.fromJson(trim, ObtainTestPaperPackageBean.class);
                    callback.onPackagesLoaded(obtainTestPaperPackageBean);
                } else if (callback != null) {
                    callback.OnHttpError("参数解析异常");
                }
            }
        });
    }

    /**
     * 获取推荐数据
     */
    public void fetchRecommendData(final RecommendCallback callback) {
        // Follows the same flow as fetchMingshiData with the user-id-only payload from
        // buildRecommendParams.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.OnHttpError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildRecommendParams();
        HttpClient.postForAjax(UrlString.GET_RECOMMEND_DATA(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Calls callback without a null check, as the offline branch does.
                callback.OnHttpError("请求失败，数据参数异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                Log.e("msg", "results = " + results);
                JSONObject jsonObject = null;
                try {
                    // Invalid JSON ends the handler here with the parse message.
                    jsonObject = new JSONObject(results);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.OnHttpError("参数解析异常");
                    }
                    return;
                }
                jsonObject.optString("status");
                String info = jsonObject.optString("info");
                try {
                    info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same rules as the other requests: empty info reports an error, and a decrypt
                // failure goes on with the raw text.
                if (callback != null && !TextUtils.isEmpty(info)) {
                    String trim = info.trim();
                    Log.v("getRecommendData", "info = " + trim);
                    Gson parser = new Gson();
                    // Gson maps the trimmed text onto RecommendBean before onRecommendLoaded is
                    // called.
                    RecommendBean recommendBean = parser.fromJson(trim, RecommendBean.class);
                    callback.onRecommendLoaded(recommendBean);
                } else if (callback != null) {
                    callback.OnHttpError("参数解析异常");
                }
            }
        });
    }

    /**
     * 检查用户是否有月度报告
     */
    public void fetchMonthCountReport(final MonthCountReportCallback callback) {
        // Follows the same flow with the user-id-only payload from buildMonthReportParams, and
        // asks the report endpoint whether a monthly report exists.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.OnHttpError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildMonthReportParams();
        HttpClient.postForAjax(UrlString.USER_HAS_MONTH_COUNT_REPORT(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Calls callback without a null check, as the offline branch does.
                callback.OnHttpError("请求失败，数据参数异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                Log.e("msg", "results = " + results);
                JSONObject jsonObject = null;
                try {
                    // Invalid JSON ends the handler here with the parse message.
                    jsonObject = new JSONObject(results);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.OnHttpError("参数解析异常");
                    }
                    return;
                }
                jsonObject.optString("status");
                String info = jsonObject.optString("info");
                try {
                    info = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Empty info reports an error, and a decrypt failure goes on with the raw text.
                if (callback != null && !TextUtils.isEmpty(info)) {
                    String trim = info.trim();
                    Log.v("getRecommendData", "info = " + trim);
                    Gson parser = new Gson();
                    // Gson maps the trimmed text onto MonthCountReportBean before onReportLoaded
                    // is called.
                    MonthCountReportBean monthCountReportBean = parser.fromJson(trim, MonthCountReportBean.class);
                    callback.onReportLoaded(monthCountReportBean);
                } else if (callback != null) {
                    callback.OnHttpError("参数解析异常");
                }
            }
        });
    }

    // ==================== 回调接口 ====================

    public interface MingshiDataCallback {
        /**
         * Called on success with the bean Gson built from the decrypted info text.
         */
        void onMingshiDataLoaded(GetMingshiDataBean bean);

        /**
         * Receives one of three messages: the network message when offline, the request-failed
         * message from onError, or the parse message for invalid JSON or empty info.
         */
        void OnHttpError(String msg);
    }

    public interface PaperCallback {
        /**
         * Called with the papers for the requested pid and page.
         */
        void onPaperLoaded(ObtainTestPaperBean bean);

        void OnHttpError(String msg);
    }

    public interface PaperPackageCallback {
        /**
         * Called with the packages for the requested type and mode.
         */
        void onPackagesLoaded(ObtainTestPaperPackageBean bean);

        void OnHttpError(String msg);
    }

    public interface RecommendCallback {
        /**
         * Called with the recommendations for the current user.
         */
        void onRecommendLoaded(RecommendBean bean);

        void OnHttpError(String msg);
    }

    public interface MonthCountReportCallback {
        /**
         * Called with the server's answer on whether the user has a monthly report.
         */
        void onReportLoaded(MonthCountReportBean bean);

        void OnHttpError(String msg);
    }
}
