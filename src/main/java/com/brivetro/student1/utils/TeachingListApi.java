/*
 * Fetches one page of dual-teacher courses for a set of classes. fetchTeachingList checks
 * connectivity, builds the JSON body with buildTeachingParams, and posts it. The reply's info
 * field is decrypted and its "lists" object is mapped by Gson into DoubleTeacherCourse for the
 * caller's callback. A reply whose "lists" is not an object reaches onSuccess as null.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.DoubleTeacherCourse;
import com.brivetro.student1.entity.UrlString;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.callback.OssUploadCallback;

public class TeachingListApi {
    private Context context;

    public TeachingListApi(Context context) {
        this.context = context;
    }

    /**
     * 构建获取双师课程的请求参数
     */
    private static Map<String, Object> buildTeachingParams(String[] class_ids, int status, int page_num, int page_size) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("class_ids", new JSONArray(class_ids));
            json.put("status", status);
            json.put("page_num", page_num);
            json.put("page_size", page_size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("tag", "getTeachingListJson: " + json.toString());
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     * 获取双师课程数据
     */
    public void fetchTeachingList(String[] class_ids, int status, int page_num, int page_size, final TeachingListCallback callback) {
        // Offline is reported synchronously before any request; the callback is used here without
        // a null check, so it must be non-null.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        } else {
            Map<String, Object> params = buildTeachingParams(class_ids, status, page_num, page_size);
            HttpUtils.post2(UrlString.GET_TEACHING_LIST(), params, new OssUploadCallback<String>() {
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
                    Log.e("tag", "result = " + result);
                    // One try covers parsing, decryption and Gson, so any failure among them, not
                    // only a JSONException, gives the same parse-error message.
                    try {
                        JSONObject obj_result = new JSONObject(result);
                        String status = obj_result.optString("status");
                        String info = obj_result.optString("info");
                        if ("1".equals(status)) {
                            // A success status with empty info calls neither callback method.
                            if (!TextUtils.isEmpty(info)) {
                                String info2 = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                                Log.i("tag", "onSuccess: "+info2);
                                JSONObject object = new JSONObject(info2);
                                // optJSONObject returns null when "lists" is missing or not an
                                // object, e.g. an array like "lists":[], so the check fails and
                                // onSuccess gets null.
                                Object lists = object.optJSONObject("lists");
                                if (lists instanceof JSONObject){
                                    String lists1 = new JSONObject(info2).optString("lists");
                                    DoubleTeacherCourse infoBean = new Gson().fromJson(lists1, DoubleTeacherCourse.class);
                                    if (callback != null) {
                                        callback.onSuccess(infoBean);
                                    }
                                }else{
                                    if (callback != null) {
                                        callback.onSuccess(null);
                                    }
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(info);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError("参数解析异常");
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
    }

    /**
     * 教学列表回调
     */
    public interface TeachingListCallback {
        /**
         * infoBean is null when the reply's "lists" was absent or not a JSON object.
         */
        void onSuccess(DoubleTeacherCourse infoBean);

        void onError(String msg);
    }
}
