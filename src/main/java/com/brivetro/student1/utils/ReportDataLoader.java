/*
 * Loads three kinds of report for the current user: a knowledge-point report and a main-type
 * report for a month, and report counts for a year. Each load method checks connectivity, then
 * builds a JSON payload from the user and version ids held by MyApplication plus the month or
 * year. It posts that payload through HttpUtils to its UrlString endpoint. A reply is used only
 * when it parses as JSON with status "1"; its info field is then passed through
 * ResponseDecryptor.decrypt, trimmed, and bound with Gson to the bean the callback expects. Every
 * other outcome reaches OnHttpError with a fixed message, and a null callback is tolerated on
 * every path.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.KnowledgeReportDetailBean;
import com.brivetro.student1.entity.MainTypePeportBean;
import com.brivetro.student1.entity.ReportMonthBean;
import com.brivetro.student1.entity.UrlString;

import com.google.gson.Gson;
import app.net.callback.OssUploadCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDataLoader {

    /**
     * Held only for the connectivity check.
     */
    private Context context;

    public ReportDataLoader(Context context) {
        this.context=context;
    }

    /**
     * Unlike the month builders, this one also sends grade_id from MyApplication plus the caller's
     * main_type and origin_type. origin_type goes in as a JSON number, so originType 2 is sent as
     * 2, not "2".
     */
    public Map<String, Object> buildMainTypeParams(String mainType, int originType) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("userId", MyApplication.getUserId());
            paramsJson.put("version_id", MyApplication.getInstance().getVersionId());
            paramsJson.put("main_type", mainType);
            paramsJson.put("grade_id", MyApplication.getInstance().getGradeId());
            paramsJson.put("origin_type", originType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(paramsJson.toString());
    }

    /**
     * Sends userId, version_id and month; the month text is passed on as given, with no format
     * check here.
     */
    public Map<String, Object> buildKnowledgeDetailParams(String month) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("userId", MyApplication.getUserId());
            paramsJson.put("version_id", MyApplication.getInstance().getVersionId());
            paramsJson.put("month", month);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(paramsJson.toString());
    }

    /**
     * Produces the same three keys as buildKnowledgeDetailParams; the two requests differ only in
     * their endpoint.
     */
    public Map<String, Object> buildMainTypeReportParams(String month) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("userId", MyApplication.getUserId());
            paramsJson.put("version_id", MyApplication.getInstance().getVersionId());
            paramsJson.put("month", month);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(paramsJson.toString());
    }

    /**
     * Same shape as the month builders but keyed by year, for the month-count request.
     */
    public Map<String, Object> buildYearParams(String year) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("userId", MyApplication.getUserId());
            paramsJson.put("version_id", MyApplication.getInstance().getVersionId());
            paramsJson.put("year", year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(paramsJson.toString());
    }

    /**
     * Same payload again as buildKnowledgeDetailParams: userId, version_id and month.
     */
    public Map<String, Object> buildMonthParams(String month) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("userId", MyApplication.getUserId());
            paramsJson.put("version_id", MyApplication.getInstance().getVersionId());
            paramsJson.put("month", month);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(paramsJson.toString());
    }

    // ==================== 接口请求 ====================

    /**
     * 获取知识点报告详情
     */
    public void loadKnowledgeReportDetail(String month, KnowledgeDetailCallback callback) {
        // When offline, no request is sent and the callback gets the network message at once, on
        // the calling thread.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.OnHttpError("请检查网络连接");
            }
            return;
        }
        Map<String, Object> params = buildKnowledgeDetailParams(month);
        HttpUtils.post(UrlString.GET_KNOWLEDGE_REPORT_DETAIL(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception is only printed; the callback always gets the fixed timeout
                // message, whatever the cause.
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

                // An empty response is reported through OnHttpError.
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    JSONObject responseJson = null;
                    try {
                        // A reply that is not JSON throws JSONException here and falls through to
                        // the catch below.
                        responseJson = new JSONObject(result);
                        String status = responseJson.optString("status");
                        // A missing, empty or unrecognised status is reported through OnHttpError.
                        if (!TextUtils.isEmpty(status)) {
                            // A numeric status of 1 in the reply still matches, because optString
                            // converts it to "1". Values such as "0" or "2" end in the
                            // server-error branch.
                            if ("1".equals(status)) {  // 有数据
                                String info = responseJson.optString("info");
                                // A missing info becomes "" through optString and is passed to
                                // decrypt as is. Gson parses only the decrypted text, never the
                                // raw info.
                                String decryptResult = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                // An empty decrypted result is reported through OnHttpError.
                                if (!TextUtils.isEmpty(decryptResult)) {
                                    decryptResult = decryptResult.trim();
                                    // Gson throws on malformed text, and the catch below turns
                                    // that into OnHttpError. The callback also runs inside the
                                    // same try, so an exception thrown by onKnowledgeDetailLoaded
                                    // itself also ends in OnHttpError after the success call.
                                    KnowledgeReportDetailBean bean = new Gson().fromJson(decryptResult, KnowledgeReportDetailBean.class);
                                    if (callback != null) {
                                        callback.onKnowledgeDetailLoaded(bean);
                                    }
                                } else if (callback != null) {
                                    callback.OnHttpError("服务器异常，请稍后重试");
                                }
                            } else {   // 服务器异常
                                if (callback != null) {
                                    callback.OnHttpError("服务器异常，请稍后重试");
                                }
                            }
                        } else if (callback != null) {
                            callback.OnHttpError("服务器异常，请稍后重试");
                        }
                    } catch (Exception e) {
                        // One catch covers JSON parsing, decryption and Gson failures alike, so
                        // the caller cannot tell them apart from the message.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.OnHttpError("服务器异常，请稍后重试");
                        }
                    }
                } else if (callback != null) {
                    callback.OnHttpError("服务器异常，请稍后重试");
                }
            }
        });
    }

    /**
     * 获取主类型报告详情
     */
    public void loadMainTypeReportDetail(String month, MainTypeReportCallback callback) {

        // Same flow as loadKnowledgeReportDetail: OnHttpError on an empty response, empty or
        // unknown status, or empty decrypted data.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.OnHttpError("请检查网络连接");
            }
            return;
        }

        Map<String, Object> params = buildMainTypeReportParams(month);
        // Posts to the main-type report endpoint with the same month payload as the knowledge
        // report.
        HttpUtils.post(UrlString.GET_MAIN_TYPE_REPORT_DETAIL(), params, new OssUploadCallback<String>() {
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

                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    JSONObject responseJson = null;
                    try {
                        responseJson = new JSONObject(result);
                        String status = responseJson.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {  // 有数据
                                String info = responseJson.optString("info");
                                String decryptResult = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(decryptResult)) {
                                    decryptResult = decryptResult.trim();
                                    // Bound to MainTypePeportBean. A Gson failure, or an exception
                                    // from onMainTypeReportLoaded, also lands in the catch below.
                                    MainTypePeportBean bean = new Gson().fromJson(decryptResult, MainTypePeportBean.class);
                                    if (callback != null) {
                                        callback.onMainTypeReportLoaded(bean);
                                    }
                                } else if (callback != null) {
                                    callback.OnHttpError("服务器异常，请稍后重试");
                                }
                            } else {   // 服务器异常
                                if (callback != null) {
                                    callback.OnHttpError("服务器异常，请稍后重试");
                                }
                            }
                        } else if (callback != null) {
                            callback.OnHttpError("服务器异常，请稍后重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.OnHttpError("服务器异常，请稍后重试");
                        }
                    }
                } else if (callback != null) {
                    callback.OnHttpError("服务器异常，请稍后重试");
                }
            }
        });
    }

    /**
     * 获取报告月份数量
     */
    public void loadReportMonthCounts(String year, MonthReportCallback callback) {
        // Offline handling matches the other loaders: no request is sent and the network message
        // arrives at once.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.OnHttpError("请检查网络连接");
            }
            return;
        }

        Map<String, Object> params = buildYearParams(year);
        // Posts the year payload; the decrypted reply is bound to ReportMonthBean.
        HttpUtils.post(UrlString.GET_REPORT_MONTH_COUNTS_AND_LISTS(), params, new OssUploadCallback<String>() {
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

                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    JSONObject responseJson = null;
                    try {
                        responseJson = new JSONObject(result);
                        String status = responseJson.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {  // 有数据
                                String info = responseJson.optString("info");
                                String decryptResult = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(decryptResult)) {
                                    // Before Gson binds the text, an empty array under knowledge
                                    // or maintype is rewritten to an empty object, since Gson
                                    // throws when an array arrives where an object is expected.
                                    // For example, {"knowledge":[],"maintype":[]} becomes
                                    // {"knowledge":{},"maintype":{}}. The match is on exact text:
                                    // a space after the colon or a non-empty array is left as is,
                                    // and the key is rewritten wherever it appears, nested or not.
                                    decryptResult = decryptResult.trim()
                                            .replace("\"knowledge\":[]", "\"knowledge\":{}")
                                            .replace("\"maintype\":[]", "\"maintype\":{}");

                                    ReportMonthBean bean = new Gson().fromJson(decryptResult, ReportMonthBean.class);
                                    if (callback != null) {
                                        callback.onReportMonthLoaded(bean);
                                    }
                                } else if (callback != null) {
                                    callback.OnHttpError("服务器异常，请稍后重试");
                                }
                            } else {   // 服务器异常
                                if (callback != null) {
                                    callback.OnHttpError("服务器异常，请稍后重试");
                                }
                            }
                        } else if (callback != null) {
                            callback.OnHttpError("服务器异常，请稍后重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.OnHttpError("服务器异常，请稍后重试");
                        }
                    }
                } else if (callback != null) {
                    callback.OnHttpError("服务器异常，请稍后重试");
                }
            }
        });
    }

    // ==================== 回调接口 ====================

    public interface KnowledgeDetailCallback {
        /**
         * OnHttpError receives the fixed messages for offline, transport error, an empty reply,
         * a status other than "1", empty data and parse failure, never the server's info text.
         */
        void onKnowledgeDetailLoaded(KnowledgeReportDetailBean bean);
        void OnHttpError(String message);
    }

    /**
     * Same contract as KnowledgeDetailCallback: OnHttpError only receives the loader's fixed
     * messages, never text from the server.
     */
    public interface MainTypeReportCallback {
        void onMainTypeReportLoaded(MainTypePeportBean bean);
        void OnHttpError(String message);
    }

    /**
     * Used by loadReportMonthCounts. The bean is built from text that already had the empty-array
     * rewrite applied.
     */
    public interface MonthReportCallback {
        void onReportMonthLoaded(ReportMonthBean bean);
        void OnHttpError(String message);
    }
}
