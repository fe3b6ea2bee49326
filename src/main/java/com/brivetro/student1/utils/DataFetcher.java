/*
 * Fetches two lists over HTTP for the student app, knowledge points and the tests for a given main
 * type, and hands the parsed beans to a callback supplied by the caller. Each public fetch checks
 * connectivity, builds its parameters with the matching build method, and posts them to its
 * endpoint through HttpClient.post2. The response is a JSON envelope whose status field decides
 * the outcome. On success, info is decrypted with ResponseDecryptor, trimmed and parsed by Gson
 * into the bean; otherwise info is passed on as the error message. The two fetch paths are
 * otherwise identical.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.KgxxListBean;
import com.brivetro.student1.entity.SyllabusTestByMainTypeListBean;
import com.brivetro.student1.entity.UrlString;

import java.util.Map;

import com.google.gson.Gson;
import app.net.callback.OssUploadCallback;
import org.json.JSONException;
import org.json.JSONObject;

public class DataFetcher {
    /**
     * Used only for the connectivity check before each request.
     */
    private Context context;

    /**
     * Receives the parsed knowledge point list through onKgxxList, or a user-facing message
     * through onError.
     */
    public interface KgxxCallback {
        void onKgxxList(KgxxListBean bean);
        void onError(String error);
    }

    /**
     * Receives the parsed test list for one main type through onSyllabusTests, or a user-facing
     * message through onError.
     */
    public interface SyllabusCallback {
        void onSyllabusTests(SyllabusTestByMainTypeListBean bean);
        void onError(String error);
    }

    public DataFetcher(Context context) {
        this.context = context;
    }

    /**
     * 获取知识点列表数据
     * @param callback 结果回调
     */
    public void getKgxxList(KgxxCallback callback) {
        // With no network the request isn't sent, and the callback gets the error synchronously,
        // before this method returns.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildKgxxParams();
        // onError handles transport failures; onSuccess receives the raw body, which can still
        // report a failed request through its status field.
        HttpClient.post2(UrlString.GET_KGXX(), params, new OssUploadCallback<String>() {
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
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                // optString returns an empty string for a missing key, so a body without status
                // goes to the error branch, with an empty info if that key is missing too.
                String status = object.optString("status");
                String info = object.optString("info");
                if ("1".equals(status)) {
                    try {
                        // If decryption throws, the exception is printed and info keeps its
                        // undecrypted value, which then goes on to the Gson step.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A success status with an empty info gives no callback at all.
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        Gson parser = new Gson();
                        KgxxListBean kgxxListBean = parser.fromJson(info, KgxxListBean.class);
                        callback.onKgxxList(kgxxListBean);
                    }
                } else {
                    if (callback != null) {
                        // On a non-success status, info is passed on as it is, without decryption.
                        callback.onError(info);
                    }
                }
            }
        });
    }

    /**
     * 构建获取知识点列表访问接口的参数
     */
    public Map<String, Object> buildKgxxParams() {
        // All three values go into one JSON object, whose string form
        // StuHttpManager.buildRequestParams turns into the POST parameter map.
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("userId", MyApplication.getUserId());
            requestObject.put("version_id", MyApplication.getInstance().getVersionId());
            requestObject.put("grade_id", MyApplication.getInstance().getGradeId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(requestObject.toString());
    }

    /**
     * 获取知识点测试列表接口数据
     * @param mainType 测试类型
     * @param callback 结果回调
     */
    public void getSyllabusTestByMainType(String mainType, SyllabusCallback callback) {
        // Same synchronous error on no network as getKgxxList.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        // The response handling below mirrors getKgxxList, except that it parses into
        // SyllabusTestByMainTypeListBean.
        Map<String, Object> params = buildSyllabusParams(mainType);
        HttpClient.post2(UrlString.GET_SYLLABUS_Test_BY_MAIN_TYPE(), params, new OssUploadCallback<String>() {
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
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                String status = object.optString("status");
                String info = object.optString("info");
                if ("1".equals(status)) {
                    try {
                        // Decrypted with the app name, as for the knowledge point list; a throw
                        // leaves info unchanged.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        Gson parser = new Gson();
                        SyllabusTestByMainTypeListBean syllabusListBean = parser.fromJson(info, SyllabusTestByMainTypeListBean.class);
                        callback.onSyllabusTests(syllabusListBean);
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
     * 构建获取知识点测试列表接口的参数
     */
    public Map<String, Object> buildSyllabusParams(String mainType) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("userId", MyApplication.getUserId());
            requestObject.put("version_id", MyApplication.getInstance().getVersionId());
            requestObject.put("grade_id", MyApplication.getInstance().getGradeId());
            // org.json's put removes the key when the value is null, so a null mainType sends no
            // main_type field at all.
            requestObject.put("main_type", mainType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(requestObject.toString());
    }

}
