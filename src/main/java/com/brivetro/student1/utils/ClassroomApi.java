/*
 * Wraps five classroom requests that all follow one pattern: each public method checks
 * NetworkUtils.isNetworkAvailable, builds a JSON body with a private helper that always adds
 * MyApplication.getUserId() under "userId", converts it with StuHttpManager.buildRequestParams,
 * and posts it with HttpUtils.post2 to a UrlString endpoint. The response handler reads "status"
 * and "info". On "1" it passes info through ResponseDecryptor.ResponseCrypto, parses the result
 * with org.json and Gson, and hands a bean or list to that method's own callback interface.
 * Failure paths report a message string through the callback's onError rather than throwing.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ClassroomCountBean;
import com.brivetro.student1.entity.ClassroomRecordBean;
import com.brivetro.student1.entity.ClassroomTeststBean;
import com.brivetro.student1.entity.MyAnswerDetailBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.UserArucoBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课堂相关接口封装类
 **/
public class ClassroomApi {

    /**
     * Used only for the network availability check that runs before each request.
     */
    private Context context;

    public ClassroomApi(Context context) {
        this.context = context;
    }

    /**
     * 获取课堂任务统计
     */
    public void getTaskCounts(String record_id, String tid, final TaskCountsCallback callback) {
        // When offline, onError gets a fixed message and the request is never built or sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }

        // Body carries userId, record_id and tid.
        Map<String, Object> params = buildRecordTidParams(record_id, tid);

        // The anonymous handler maps both transport failures and server replies onto
        // TaskCountsCallback.
        HttpUtils.post2 (UrlString.GET_TASK_COUNTS(), params, new app.net.callback.OssUploadCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport-level failure: the exception is printed, and the caller gets a fixed
                // network message instead of the exception text.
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
                try {
                    JSONObject jsonObject2 = new JSONObject(result);
                    // optString yields "" for a missing key. A reply without status matches
                    // neither branch below, so no callback fires.
                    String status = jsonObject2.optString("status");
                    String info = jsonObject2.optString("info");
                    if ("1".equals(status)) {
                        // A "1" status with empty info also ends without any callback.
                        if (!TextUtils.isEmpty(info)) {
                            // The decoded and trimmed text must be a JSON object, or the
                            // JSONException branch reports a parse error.
                            String decode = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + decode);
                            JSONObject jsonObject = new JSONObject(decode);
                            // count_data is read as a string. If it is missing, it is "", new
                            // JSONArray("") throws JSONException, and the caller sees "参数解析异常".
                            String countData = jsonObject.optString("count_data");
                            JSONArray jsonArray = new JSONArray(countData);
                            // Example: count_data "[]" has length 0, so a new empty ArrayList is
                            // delivered without Gson. Any non-empty array string is mapped by Gson
                            // into ClassroomCountBean items.
                            if (jsonArray.length() > 0) {
                                // The anonymous TypeToken subclass keeps the generic
                                // List<ClassroomCountBean> type, which a plain List.class would
                                // lose to erasure.
                                Type object = new TypeToken<List<ClassroomCountBean>>() {
                                }.getType();
                                List<ClassroomCountBean> bean = new Gson().fromJson(countData, object);
                                if (callback != null) {
                                    callback.onSuccess(bean);
                                }
                            } else {
                                List<ClassroomCountBean> bean = new ArrayList<>();
                                if (callback != null) {
                                    callback.onSuccess(bean);
                                }
                            }
                        }
                    } else if ("0".equals(status)) {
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

    /**
     * 分页获取课堂任务记录
     */
    public void getTaskRecords(int page_num, int page_size, final TaskRecordsCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }

        // Body carries userId, page_num and page_size. The values are sent as given, with no range
        // check here.
        Map<String, Object> params = buildPageParams(page_num, page_size);

        HttpUtils.post2(UrlString.GET_TASK_RECORD(), params, new app.net.callback.OssUploadCallback<String>() {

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
                try {
                    JSONObject jsonObject2 = new JSONObject(result);
                    String status = jsonObject2.optString("status");
                    String info = jsonObject2.optString("info");
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            String decode = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + decode);
                            JSONObject jsonObject = new JSONObject(decode);
                            // Unlike getTaskCounts there is no length check or JSONArray step. The
                            // records string goes straight to Gson.
                            String records = jsonObject.optString("records");
                            Type t = new TypeToken<List<ClassroomRecordBean>>() {
                            }.getType();
                            List<ClassroomRecordBean> bean = new Gson().fromJson(records, t);
                            if (callback != null) {
                                callback.onSuccess(bean);
                            }
                        }
                    } else if ("0".equals(status)) {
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

    /**
     * 获取任务题目
     */
    public void getTaskTests(String record_id, final TaskTestsCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }

        // Body carries userId and record_id.
        Map<String, Object> params = buildRecordParams(record_id);

        HttpUtils.post2(UrlString.GET_TASK_TESTS(), params, new app.net.callback.OssUploadCallback<String>() {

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
                try {
                    JSONObject jsonObject2 = new JSONObject(result);
                    String status = jsonObject2.optString("status");
                    String info = jsonObject2.optString("info");
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            String decode = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + decode);
                            // Here the whole decoded object, not one field of it, is mapped to
                            // ClassroomTeststBean.
                            ClassroomTeststBean bean = new Gson().fromJson(decode, ClassroomTeststBean.class);
                            if (callback != null) {
                                callback.onSuccess(bean);
                            }
                        }
                    } else if ("0".equals(status)) {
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

    /**
     * 获取当前用户的 ArUco 信息
     */
    public void getUserAruco(final UserArucoCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }

        // The body sends the current user id twice, under both userId and user_id.
        Map<String, Object> params = buildUserParams();

        HttpUtils.post2(UrlString.GET_USER_ARUCO(), params, new app.net.callback.OssUploadCallback<String>() {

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
                try {
                    JSONObject jsonObject2 = new JSONObject(result);
                    String status = jsonObject2.optString("status");
                    String info = jsonObject2.optString("info");
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            String decode = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + decode);
                            JSONObject jsonObject = new JSONObject(decode);
                            // Only the "user" field is mapped. If it is absent, optString hands ""
                            // to Gson.
                            String user = jsonObject.optString("user");
                            UserArucoBean bean = new Gson().fromJson(user, UserArucoBean.class);
                            if (callback != null) {
                                callback.onSuccess(bean);
                            }
                        }
                    } else if ("0".equals(status)) {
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

    /**
     * 获取用户作答记录
     */
    public void getUserRecords(String record_id, final UserRecordsCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }

        // Body carries userId and record_id, the same fields that buildRecordParams sends.
        Map<String, Object> params = buildUserRecordParams(record_id);

        HttpUtils.post2(UrlString.GET_USER_RECORDS(), params, new app.net.callback.OssUploadCallback<String>() {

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
                try {
                    JSONObject jsonObject2 = new JSONObject(result);
                    String status = jsonObject2.optString("status");
                    String info = jsonObject2.optString("info");
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            String decode = ResponseDecryptor.ResponseCrypto(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + decode);
                            JSONObject jsonObject = new JSONObject(decode);
                            // The answer list comes from the test_record field, mapped element by
                            // element to MyAnswerDetailBean.
                            String test_record = jsonObject.optString("test_record");
                            Type object = new TypeToken<List<MyAnswerDetailBean>>() {
                            }.getType();
                            List<MyAnswerDetailBean> bean = new Gson().fromJson(test_record, object);
                            if (callback != null) {
                                callback.onSuccess(bean);
                            }
                        }
                    } else if ("0".equals(status)) {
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

    /**
     * Each builder here creates a fresh JSONObject, puts userId first, and converts the serialized
     * string through StuHttpManager.buildRequestParams. A JSONException from put is only printed,
     * so the request still goes out with the fields added before the failure.
     */
    private static Map<String, Object> buildRecordTidParams(String record_id, String tid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("record_id", record_id);
            jsonObject.put("tid", tid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();
        return StuHttpManager.buildRequestParams(body);
    }

    /**
     * The page values are stored as JSON numbers, not strings.
     */
    private static Map<String, Object> buildPageParams(int page_num, int page_size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("page_num", page_num);
            jsonObject.put("page_size", page_size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();
        return StuHttpManager.buildRequestParams(body);
    }

    private static Map<String, Object> buildRecordParams(String record_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("record_id", record_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();
        return StuHttpManager.buildRequestParams(body);
    }

    /**
     * Takes no arguments because its only input is the logged-in user id read from MyApplication.
     */
    private static Map<String, Object> buildUserParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();
        return StuHttpManager.buildRequestParams(body);
    }

    /**
     * Produces the same two fields as buildRecordParams and is used by getUserRecords.
     */
    private static Map<String, Object> buildUserRecordParams(String record_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("record_id", record_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();
        return StuHttpManager.buildRequestParams(body);
    }

    /**
     * 课堂任务统计回调
     */
    public interface TaskCountsCallback {

        /**
         * Receives either a fixed local message or, for status "0", the server's info text.
         */
        void onError(String msg);

        /**
         * The list is empty rather than null when count_data is an empty array.
         */
        void onSuccess(List<ClassroomCountBean> dataList);
    }

    /**
     * 课堂任务记录回调
     */
    public interface TaskRecordsCallback {

        void onError(String msg);

        /**
         * Receives Gson's mapping of the records string as is.
         */
        void onSuccess(List<ClassroomRecordBean> dataList);
    }

    /**
     * 任务题目回调
     */
    public interface TaskTestsCallback {

        void onError(String msg);

        /**
         * Receives one ClassroomTeststBean built from the entire decoded response.
         */
        void onSuccess(ClassroomTeststBean dataList);
    }

    /**
     * 用户 ArUco 信息回调
     */
    public interface UserArucoCallback {

        /**
         * Receives the bean mapped from the decoded "user" field.
         */
        void onSuccess(UserArucoBean dataList);

        void onError(String msg);
    }

    /**
     * 用户作答记录回调
     */
    public interface UserRecordsCallback {

        void onError(String msg);

        /**
         * Receives the list mapped from the test_record field.
         */
        void onSuccess(List<MyAnswerDetailBean> dataList);
    }
}
