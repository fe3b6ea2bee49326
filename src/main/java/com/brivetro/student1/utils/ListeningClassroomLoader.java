/*
 * Loads listening-classroom data and its grade list with HTTP POST requests. Each load method
 * checks connectivity, takes a parameter map from one shared PracticeRequestParams, and posts it
 * to a URL from UrlString. The response is then unwrapped in the same way for both: the body is
 * parsed as a JSON object and accepted only when status is the string 1. The info field is then
 * decrypted with ResponseDecryptor keyed by MyApplication.appName and turned into a bean with Gson
 * for the matching callback. For any other status the info text goes to onError unchanged.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ListeningClassroomBean;
import com.brivetro.student1.entity.ListeningClassroomGradeBean;
import com.brivetro.student1.entity.UrlString;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.callback.OssUploadCallback;
import app.request.params.PracticeRequestParams;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 听力课堂数据加载工具类
 */
public class ListeningClassroomLoader {

    private Context context;
    /**
     * Created once in the constructor and shared by both load methods, which only ask it for
     * parameter maps.
     */
    private PracticeRequestParams paramBuilder;

    public ListeningClassroomLoader(Context context) {
        this.context = context;
        this.paramBuilder = new PracticeRequestParams();
    }

    /**
     * 加载听力课堂数据
     */
    public void loadListeningClassroom(int type, final ListeningClassroomCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("网络连接异常");
            return;
        }

        String url = UrlString.LISTENINGCLASSROOM();
        // type is passed straight to getGradeModuleParams; the grade request uses getModuleParams,
        // which takes no argument.
        Map<String, Object> map = paramBuilder.getGradeModuleParams(type);

        HttpUtils.post2(url, map, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures are logged and mapped to one generic message; the throwable's
                // own text is not passed to the caller.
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
                // A body that is not a JSON object reports a parse error and returns before status
                // is read.
                JSONObject jResp = null;
                try {
                    jResp = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                // optString yields an empty string for a missing key, so a response without status
                // goes to the error branch, carrying whatever info holds, possibly empty.
                String state = jResp.optString("status");
                String respInfo = jResp.optString("info");

                if ("1".equals(state)) {
                    try {
                        // If decryption throws, respInfo keeps the raw info text, and that text
                        // then goes through the empty check and on to Gson.
                        respInfo = ResponseDecryptor.decrypt(MyApplication.appName, respInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An empty decrypted string or a null callback ends the call without invoking
                    // either callback method.
                    if (callback != null && !TextUtils.isEmpty(respInfo)) {
                        Log.e("msg", "info = " + respInfo);
                        // Trimmed before Gson parses it.
                        respInfo = respInfo.trim();
                        Gson gsonParser = new Gson();
                        ListeningClassroomBean info;
                        try {
                            info = gsonParser.fromJson(respInfo, ListeningClassroomBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callback.onError("参数解析异常");
                            return;
                        }
                        callback.onListeningClassroom(info);
                    }
                } else {
                    if (callback != null) {
                        // For any status other than 1, the undecrypted info text becomes the error
                        // message, for example status 0 with info set to an error text passes that
                        // text through.
                        callback.onError(respInfo);
                    }
                }
            }
        });
    }

    /**
     * 加载听力课堂年级数据
     */
    public void loadListeningClassroomGrade(final ListeningClassroomGradeCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("网络连接异常");
            return;
        }

        String url = UrlString.LISTENINGCLASSROOMGRADE();
        // Takes the module parameters without a type, unlike loadListeningClassroom.
        Map<String, Object> map = paramBuilder.getModuleParams();

        HttpUtils.post2(url, map, new OssUploadCallback<String>() {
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
                JSONObject jResp = null;
                try {
                    jResp = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                String state = jResp.optString("status");
                String respInfo = jResp.optString("info");

                // Uses the same status check and decryption as loadListeningClassroom, but parses
                // into ListeningClassroomGradeBean instead.
                if ("1".equals(state)) {
                    try {
                        respInfo = ResponseDecryptor.decrypt(MyApplication.appName, respInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Empty info again ends the call silently, without onListeningClassroomGrades or onError.
                    if (callback != null && !TextUtils.isEmpty(respInfo)) {
                        Log.e("msg", "info = " + respInfo);
                        respInfo = respInfo.trim();
                        Gson gsonParser = new Gson();
                        ListeningClassroomGradeBean info;
                        try {
                            info = gsonParser.fromJson(respInfo, ListeningClassroomGradeBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // Uses the same message as a non-JSON body, so the caller cannot tell
                            // the two parse failures apart.
                            callback.onError("参数解析异常");
                            return;
                        }
                        callback.onListeningClassroomGrades(info);
                    }
                } else {
                    if (callback != null) {
                        // The server's info text goes to the caller as it came, without
                        // decryption.
                        callback.onError(respInfo);
                    }
                }
            }
        });
    }

    /**
     * 听力课堂数据回调接口
     */
    public interface ListeningClassroomCallback {
        /**
         * Each response branch above calls at most one of these two methods.
         */
        void onListeningClassroom(ListeningClassroomBean info);
        void onError(String errorMsg);
    }

    /**
     * 听力课堂年级数据回调接口
     */
    public interface ListeningClassroomGradeCallback {
        /**
         * Receives the parsed grade bean; errors arrive as plain message strings.
         */
        void onListeningClassroomGrades(ListeningClassroomGradeBean info);
        void onError(String errorMsg);
    }
}
