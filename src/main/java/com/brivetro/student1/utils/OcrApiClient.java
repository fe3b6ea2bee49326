/*
 * Sends three kinds of OCR-related POST requests and turns each reply into a callback: auto OCR
 * returns the reply text, my-course OCR returns a MyRecognitionListBean, and course detail returns
 * an OcrCourseDetailBean. Each request checks connectivity with the stored context, builds its
 * parameter map with the single PracticeRequestParams held per client, and posts through
 * HttpClient.post2. Each reply handler follows the same path: it parses the body as JSON and reads
 * "status" and "info". When status is "1", it passes "info" through ResponseDecryptor.decrypt,
 * trims it and hands it, or its Gson parse, to the caller; any other status sends "info" itself to
 * onError.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.net.callback.OssUploadCallback;
import app.request.params.PracticeRequestParams;

import com.google.gson.Gson;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.MyRecognitionListBean;
import com.brivetro.student1.entity.OcrCourseDetailBean;
import com.brivetro.student1.entity.UrlString;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OCR 相关网络请求客户端
 * 封装自动OCR、我的课程OCR、课程详情等接口
 */
public class OcrApiClient {

    /**
     * Used only for the connectivity check before each request.
     */
    private Context context;
    /**
     * Created once in the constructor and shared by all three requests; each request asks it for
     * the map that its endpoint posts.
     */
    private PracticeRequestParams paramsBuilder;

    /**
     * onSuccess gets the trimmed reply text. onError gets a fixed Chinese message for no network,
     * a transport failure or an unparseable body, and otherwise the server's "info" string.
     */
    public interface OcrCallback {
        void onSuccess(String resultText);
        void onError(String errorMsg);
    }

    /**
     * Same error messages as OcrCallback; success delivers the Gson-parsed list bean.
     */
    public interface RecognitionListCallback {
        void onRecognitionListLoaded(MyRecognitionListBean bean);
        void onError(String errorMsg);
    }

    /**
     * Same error messages as OcrCallback; success delivers the Gson-parsed detail bean.
     */
    public interface CourseDetailCallback {
        void onDetailLoaded(OcrCourseDetailBean bean);
        void onError(String errorMsg);
    }

    public OcrApiClient(Context context) {
        this.context = context;
        this.paramsBuilder = new PracticeRequestParams();
    }

    /**
     * months is handed unchanged to getTypeParams. When offline, onError is called at once and no
     * request is sent, so callback must not be null on that path, even though the reply handlers
     * check for null.
     */
    public void requestAutoOcr(int months, final OcrCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> params = paramsBuilder.getTypeParams(months);
        HttpClient.post2(UrlString.OCRZIDONG(), params, new OssUploadCallback<String>() {
            // Transport failures reach the caller only as a fixed message; the exception itself is
            // only printed.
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

                // A body that is not a JSON object ends the handler with the parse message, and no
                // status is read.
                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }

                // optString yields an empty string for a missing key, so a reply with no "info"
                // and a status other than "1" reaches onError with "". Example:
                // {"status":"0","info":"x"} calls onError("x").
                String status = responseJson.optString("status");
                String response = responseJson.optString("info");

                if ("1".equals(status)) {
                    // If decrypt throws, the exception is only printed and response keeps the raw
                    // "info" value, which is then delivered in its place.
                    try {
                        response = ResponseDecryptor.decrypt(MyApplication.appName, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An empty result, whether sent by the server or returned by decrypt, invokes
                    // neither onSuccess nor onError, so the caller gets no reply at all.
                    if (callback != null && !TextUtils.isEmpty(response)) {
                        Log.e("msg", "info = " + response);
                        // Leading and trailing whitespace is stripped before delivery.
                        String textToSpeak = response.trim();
                        callback.onSuccess(textToSpeak);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response);
                    }
                }
            }
        });
    }

    /**
     * Follows the same connectivity check and reply path as requestAutoOcr, but posts the default
     * parameter map and turns the text into a MyRecognitionListBean.
     */
    public void requestMyCourseOcr(final RecognitionListCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> params = paramsBuilder.getDefaultParams();
        HttpClient.post2(UrlString.MYCOURSEOCR(), params, new OssUploadCallback<String>() {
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

                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }

                String status = responseJson.optString("status");
                String response = responseJson.optString("info");

                if ("1".equals(status)) {
                    try {
                        response = ResponseDecryptor.decrypt(MyApplication.appName, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (callback != null && !TextUtils.isEmpty(response)) {
                        Log.e("msg", "info = " + response);
                        String textToSpeak = response.trim();
                        // Gson maps the trimmed JSON text onto the bean by field name; a new Gson
                        // instance is built for each reply.
                        MyRecognitionListBean bean = new Gson().fromJson(textToSpeak, MyRecognitionListBean.class);
                        callback.onRecognitionListLoaded(bean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response);
                    }
                }
            }
        });
    }

    /**
     * id is the only varying input and goes to getIdOnlyParams.
     */
    public void requestCourseDetail(String id, final CourseDetailCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> params = paramsBuilder.getIdOnlyParams(id);
        HttpClient.post2(UrlString.OCRCourseDetail(), params, new OssUploadCallback<String>() {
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

                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }

                String status = responseJson.optString("status");
                String response = responseJson.optString("info");

                if ("1".equals(status)) {
                    try {
                        response = ResponseDecryptor.decrypt(MyApplication.appName, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (callback != null && !TextUtils.isEmpty(response)) {
                        Log.e("msg", "info = " + response);
                        String textToSpeak = response.trim();
                        // Parsed the same way as the recognition list, but into the detail bean.
                        OcrCourseDetailBean bean = new Gson().fromJson(textToSpeak, OcrCourseDetailBean.class);
                        callback.onDetailLoaded(bean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response);
                    }
                }
            }
        });
    }
}
