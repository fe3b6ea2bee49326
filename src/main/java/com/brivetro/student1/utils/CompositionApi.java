/*
 * Sends four requests for composition and homework data and turns each reply into an entity bean.
 * Every fetch method checks connectivity through the stored context, builds a JSON body, and wraps
 * it with StuHttpManager.buildRequestParams before posting. Replies are handled the same way each
 * time: parse the outer JSON and treat status "1" as success. On success the info field is
 * decrypted with ResponseDecryptor and mapped by Gson into the bean given to the caller's
 * callback. Any other status forwards info as the error text. The nested interfaces are the
 * callback contracts.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionLineInfoBean;
import com.brivetro.student1.entity.CompositionStatisticInfoBean;
import com.brivetro.student1.entity.CompositionWordListBean;
import com.brivetro.student1.entity.TestWorkTimeBean;
import com.brivetro.student1.entity.UrlString;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.callback.OssUploadCallback;

public class CompositionApi {
    private Context context;

    public CompositionApi(Context context) {
        this.context = context;
    }

    /**
     * Body for homework requests: the user id goes in twice, under "userId" and "user_id", both as
     * strings, next to the homework id as "hid". The catch only prints a stack trace, so the map
     * is still built from whatever was added.
     */
    private static Map<String, Object> buildHidParams(String homeworkId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId() + "");
            json.put("user_id", MyApplication.getUserId() + "");
            json.put("hid", homeworkId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     * Copies the strings into a Gson JsonArray in order. A null or empty input gives an empty
     * array rather than null, so the body always carries a "type" array.
     */
    public JsonArray toJsonArray(String[] field) {
        JsonArray arrayBuilder = new JsonArray();
        if (field != null && field.length > 0) {
            for (int i = 0; i < field.length; i++) {
                arrayBuilder.add(field[i]);
            }
        }
        return arrayBuilder;
    }

    public void fetchCompositionLines(String[] codes, final CompositionLineCallback callback) {
        // The offline case reports synchronously and returns before any request is made; on this
        // path the callback is called without a null check, so it must be non-null.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildLineParams(codes);
        // A transport failure is reduced to a fixed retry message; the exception itself is only
        // printed.
        HttpUtils.post2(UrlString.COMPOSITION_LINE_INFO(), params, new OssUploadCallback<String>() {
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
                JSONObject obj_result = null;
                try {
                    // A body that is not JSON is reported as a parse error, and handling stops so
                    // optString is never called on null.
                    obj_result = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                // optString returns "" for a missing key, so a reply without "status" falls to the
                // error branch with whatever info holds.
                String status = obj_result.optString("status");
                String info = obj_result.optString("info");
                if ("1".equals(status)) {
                    try {
                        // If decryption throws, info keeps the undecrypted text and that text is
                        // what Gson is given next.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When info is empty after decryption, neither onSuccess nor onError is
                    // called.
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        Gson gParser = new Gson();
                        String info2 = info.trim();
                        // Gson maps the trimmed text to the bean. A malformed payload makes
                        // fromJson throw from inside this handler, as nothing here catches it.
                        CompositionLineInfoBean infoObj = gParser.fromJson(info2, CompositionLineInfoBean.class);
                        callback.onSuccess(infoObj);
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
     * Body holds the numeric user id and the codes as the "type" array, e.g. codes {"a","b"} give
     * {"userId":…,"type":["a","b"]}.
     */
    public Map<String, Object> buildLineParams(String[] field) {
        JsonObject jsonBuilder = new JsonObject();
        JsonArray gradeBuilder = toJsonArray(field);
        try {
            jsonBuilder.addProperty("userId", MyApplication.getUserId());
            jsonBuilder.add("type", gradeBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }

    /**
     * 获取篇幅句子数据统计信息
     */
    public void fetchStatistics(final CompositionStatisticCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        // Same connectivity check, transport handling and status/decrypt/Gson flow as
        // fetchCompositionLines; only the URL, body and target bean differ.
        Map<String, Object> params = buildStatisticParams();
        HttpUtils.post2(UrlString.COMPOSITION_STATISTIC_INFO(), params, new OssUploadCallback<String>() {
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
                JSONObject obj_result = null;
                try {
                    obj_result = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                String status = obj_result.optString("status");
                String info = obj_result.optString("info");
                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        Gson gParser = new Gson();
                        String info2 = info.trim();
                        CompositionStatisticInfoBean infoObj = gParser.fromJson(info2, CompositionStatisticInfoBean.class);
                        callback.onSuccess(infoObj);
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
     * The body carries the user id plus a constant "teml" entry and takes no caller input.
     */
    public Map<String, Object> buildStatisticParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("teml", "123");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    public void fetchWordList(String token, final CompositionWordListCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        // The token argument is sent as "word_str" in the body built by buildWordParams.
        Map<String, Object> params = buildWordParams(token);
        HttpUtils.post2(UrlString.GET_COMPOSITION_WORD_LIST(), params, new OssUploadCallback<String>() {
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
                JSONObject obj_result = null;
                try {
                    obj_result = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                String status = obj_result.optString("status");
                String info = obj_result.optString("info");
                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        Gson gParser = new Gson();
                        String info2 = info.trim();
                        CompositionWordListBean infoObj = gParser.fromJson(info2, CompositionWordListBean.class);
                        callback.onSuccess(infoObj);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }

    public Map<String, Object> buildWordParams(String word) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("word_str", word);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     * Differs from the other fetch methods: it uses postForAjax, sends the homework body from
     * buildHidParams, and reports errors through OnHttpError.
     */
    public void fetchTestWorkTime(String token, final TestWorkTimeCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.OnHttpError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildHidParams(token);
        HttpUtils.postForAjax(UrlString.GET_TEST_WORK_TIME(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The transport failure is passed to the callback directly, with no null check and
                // no stack trace printed.
                callback.OnHttpError("请求失败，数据参数异常");
            }

            // onFinished only defers to the base class and adds no handling of its own.
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                Log.e("msg", "results = " + results);
                JSONObject obj_result = null;
                try {
                    obj_result = new JSONObject(results);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.OnHttpError("参数解析异常");
                    }
                    return;
                }
                String status = obj_result.optString("status");
                String info = obj_result.optString("info");
                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Gson gParser = new Gson();
                        String info2 = info.trim();
                        // Logs the decrypted, trimmed payload before Gson maps it to
                        // TestWorkTimeBean.
                        Log.v("TestWorkTimeBean", "info = " + info2);
                        TestWorkTimeBean bean = gParser.fromJson(info2, TestWorkTimeBean.class);
                        callback.onSuccess(bean);
                    }
                } else {
                    if (callback != null) {
                        callback.OnHttpError(info);
                    }
                }
            }
        });
    }

    public interface CompositionLineCallback {
        void onSuccess(CompositionLineInfoBean bean);

        void onError(String msg);
    }

    public interface CompositionStatisticCallback {
        void onSuccess(CompositionStatisticInfoBean bean);

        void onError(String msg);
    }

    public interface CompositionWordListCallback {
        void onSuccess(CompositionWordListBean bean);

        void onError(String msg);
    }

    /**
     * Unlike the other three contracts, the error method here is named OnHttpError, so
     * implementers must match that name.
     */
    public interface TestWorkTimeCallback {
        void onSuccess(TestWorkTimeBean bean);

        void OnHttpError(String msg);
    }

}
