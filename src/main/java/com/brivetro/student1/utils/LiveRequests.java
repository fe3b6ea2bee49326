/*
 * Wraps the student app's live-course HTTP calls: listing lives, fetching courseware, getting
 * entry data, getting recorded-video addresses and submitting a live sign-up. Each public method
 * first checks connectivity. A private builder then puts the request's keys into a JSONObject with
 * the current userId, group "S" and origin "Android", and hands that JSON text to
 * StuHttpManager.buildRequestParams. The map is posted with HttpClient.post2 to a UrlString
 * endpoint, and an anonymous OssUploadCallback reads the reply's status and info fields. Except
 * for the sign-up, status "1" means info is decrypted with ResponseDecryptor, mapped onto beans
 * and passed to the matching nested callback. The class holds no fields, so calls share no state
 * and need no order.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.LiveCoursewareBean;
import com.brivetro.student1.entity.LiveListBean;
import com.brivetro.student1.entity.LiveYsInfo;
import com.brivetro.student1.entity.UrlString;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRequests {

    /**
     * Builds the sign-up body, the only one carrying the student's name, grade, book_ver and
     * phone. Because the catch only logs, an exception from one put would still send the keys
     * added before it.
     */
    private static Map<String, Object> buildApplyParams(String liveId, String stuName, String grade, String version, String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("live_id", liveId);
            jsonObject.put("name", stuName);
            jsonObject.put("grade", grade);
            jsonObject.put("book_ver", version);
            jsonObject.put("phone", phone);
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("group", "S");
            jsonObject.put("origin", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }

    /**
     * Both ints are sent as given with no range check, so a page of 0 or a negative status reaches
     * the server unchanged as p and status.
     */
    private static Map<String, Object> buildCommonListParams(int status, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("status", status);
            jsonObject.put("p", page);
            jsonObject.put("group", "S");
            jsonObject.put("origin", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }


    /**
     * Builds live_id plus the common keys; buildInDataParams and buildRecordParams put exactly the
     * same keys, so all three bodies are identical for the same liveId.
     */
    private static Map<String, Object> buildDownParams(String liveId) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("live_id", liveId);
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("group", "S");
            jsonObject.put("origin", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }

    private static Map<String, Object> buildInDataParams(String liveId) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("live_id", liveId);
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("group", "S");
            jsonObject.put("origin", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }

    private static Map<String, Object> buildRecordParams(String liveId) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("live_id", liveId);
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("group", "S");
            jsonObject.put("origin", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }

    // 获取直播列表
    public void getLiveList(Context context, int status, int page, LiveListCallback callback) {
        // Offline, the error is delivered at once and no request is sent; this call is not
        // null-checked, so callers must pass a callback here.
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        Map<String, Object> map = buildCommonListParams(status, page);
        // The handlers below run when post2 reports back; each calls the superclass version first,
        // then turns the outcome into at most one callback call.
        HttpClient.post2(UrlString.GET_LIVE_COMMON_LIST(), map, new app.net.callback.OssUploadCallback<String>() {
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

                JSONObject baseJSONObject = null;
                try {
                    baseJSONObject = new JSONObject(result);
                    // optString gives an empty string for a missing key, so a reply without status
                    // goes to the else branch and is reported as a server problem.
                    String status = baseJSONObject.optString("status");
                    String info = baseJSONObject.optString("info");
                    /**1：成功；0：失败*/
                    if ("1".equals(status)) {
                        // With status "1" but an empty info, nothing is reported: the caller gets
                        // neither onSuccess nor onError.
                        if (callback != null && !TextUtils.isEmpty(info)) {
                            // info holds the encrypted payload; trim strips surrounding whitespace
                            // so the decrypted text parses as JSON.
                            String json = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + json);
                            // optJSONArray returns null when list is missing or not an array, and
                            // null fails instanceof, so in that case no callback fires. The
                            // decrypted text is parsed again for each lookup.
                            if (new JSONObject(json).optJSONArray("list") instanceof JSONArray) {
                                JSONArray ja = new JSONObject(json).optJSONArray("list");
                                // serializeNulls and pretty printing only affect Gson's output, so
                                // for this fromJson call only the lenient flag and the date
                                // pattern can matter.
                                com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
                                builder.serializeNulls();
                                builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                                builder.setLenient();
                                builder.setPrettyPrinting();
                                com.google.gson.Gson gson = builder.create();
                                Type type = new com.google.gson.reflect.TypeToken<List<LiveListBean>>() {
                                }.getType();
                                // The array is turned back into text so Gson can map each element
                                // onto a LiveListBean; an empty array yields an empty list.
                                List<LiveListBean> list = gson.fromJson(ja.toString(), type);
                                // optBoolean gives false when has_delay is missing.
                                boolean hasDelay = new JSONObject(json).optBoolean("has_delay");
                                callback.onSuccess(list, hasDelay);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("服务器出现问题，请稍后重试");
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

    // 获取课件列表
    public void getCoursewareList(Context context, String liveId, CoursewareCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        Map<String, Object> map = buildDownParams(liveId);
        HttpClient.post2(UrlString.GET_LIVE_DOWN(), map, new app.net.callback.OssUploadCallback<String>() {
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

                JSONObject baseJSONObject = null;
                try {
                    baseJSONObject = new JSONObject(result);
                    String status = baseJSONObject.optString("status");
                    String info = baseJSONObject.optString("info");
                    /**1：成功；0：失败*/
                    if ("1".equals(status)) {
                        if (callback != null && !TextUtils.isEmpty(info)) {
                            String json = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + json);
                            // down_status is read before list is checked and becomes the code
                            // argument; it is an empty string when the key is absent.
                            String code = new JSONObject(json).optString("down_status");
                            if (new JSONObject(json).optJSONArray("list") instanceof JSONArray) {
                                JSONArray ja = new JSONObject(json).optJSONArray("list");
                                // Unlike the live list, a default Gson is used, so no custom date
                                // pattern applies to LiveCoursewareBean fields.
                                com.google.gson.Gson gson = new com.google.gson.Gson();
                                Type type = new com.google.gson.reflect.TypeToken<List<LiveCoursewareBean>>() {
                                }.getType();
                                List<LiveCoursewareBean> list = gson.fromJson(ja.toString(), type);
                                callback.onSuccess(code, list);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("服务器出现问题，请稍后重试");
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

    // 获取进入直播所需信息
    public void getLiveYsInfo(Context context, String liveId, YsInfoCallback callback) {
        // Every failure from this method, this offline case included, passes "0" as the first
        // onError argument.
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("0", "请检查您的网络连接。");
            return;
        }
        Map<String, Object> map = buildInDataParams(liveId);
        HttpClient.post2(UrlString.GET_LIVE_IN_DATA(), map, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("0","网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);

                JSONObject baseJSONObject = null;
                try {
                    baseJSONObject = new JSONObject(result);
                    String status = baseJSONObject.optString("status");
                    String info = baseJSONObject.optString("info");
                    /**1：成功；0：失败*/
                    if ("1".equals(status)) {
                        // Here the callback is null-checked only after decryption and parsing, so
                        // that work still runs with no callback. An empty info again reports
                        // nothing.
                        if (!TextUtils.isEmpty(info)) {
                            String json = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + json);
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            // The whole decrypted object maps onto one LiveYsInfo; if the trimmed
                            // text is empty, Gson returns null and onSuccess receives null.
                            LiveYsInfo ysInfo = gson.fromJson(json, LiveYsInfo.class);
                            if (callback != null) {
                                callback.onSuccess(ysInfo);
                            }
                        }
                    } else if ("0".equals(status)){
                        if (callback != null) {
                            callback.onError("0", info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("0","参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("0","参数解析异常");
                    }
                }

            }
        });
    }

    // 获取录播地址
    public void getLiveRecord(Context context, String liveId, RecordCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("0", "请检查您的网络连接。");
            return;
        }
        Map<String, Object> map = buildRecordParams(liveId);
        HttpClient.post2(UrlString.GET_LIVE_RECORD(), map, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("0","网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);

                JSONObject baseJSONObject = null;
                try {
                    baseJSONObject = new JSONObject(result);
                    String status = baseJSONObject.optString("status");
                    String info = baseJSONObject.optString("info");
                    /**1：成功；0：失败*/
                    if ("1".equals(status)) {
                        if (callback != null && !TextUtils.isEmpty(info)) {
                            String json = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + json);
                            // Keys 0 to n-1 hold the list entries and key 4 holds the record
                            // status. The status is put last, so with five or more entries it
                            // replaces entry 4. For example, three entries give keys 0, 1, 2 and 4.
                            Map<Integer, String> map = new HashMap<>(4);
                            // This status comes from inside the decrypted payload and is separate
                            // from the reply-level status checked above.
                            String recordStatus = new JSONObject(json).optString("status");
                            if (new JSONObject(json).optJSONArray("list") instanceof JSONArray) {
                                JSONArray ja = new JSONObject(json).optJSONArray("list");
                                for (int i = 0; i < ja.length(); i++) {
                                    // Each entry is cast to String, so a number or object in list
                                    // throws ClassCastException; the broad catch then reports the
                                    // parse-error message with code "0".
                                    map.put(i, (String) ja.get(i));
                                }
                                map.put(4, recordStatus);
                                callback.onSuccess(map);
                            }
                        }
                    } else if ("0".equals(status)) {
                        // The reply-level status is forwarded as onError's first argument: "0"
                        // means the recording is not uploaded yet, "2" and "3" share the
                        // server-problem message, and other values report nothing.
                        if (callback != null) {
                            callback.onError("0","录播视频暂未上传");
                        }
                    } else if ("2".equals(status)){
                        if (callback != null) {
                            callback.onError("2","服务器出现问题，请稍后重试");
                        }
                    } else if ("3".equals(status)){
                        if (callback != null) {
                            callback.onError("3","服务器出现问题，请稍后重试");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("0","参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("0","参数解析异常");
                    }
                }

            }
        });
    }

    // 直播预约报名
    public void applyLive(Context context, String liveId, String stuName, String grade, String version, String phone, ApplyCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("0", "请检查您的网络连接。");
            return;
        }
        Map<String, Object> map = buildApplyParams(liveId, stuName, grade, version, phone);
        HttpClient.post2(UrlString.GET_LIVE_APPLY_INFO(), map, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

                if (callback != null) {
                    callback.onError("0","网络异常，请检查网络后重试");
                }

            }


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);

                JSONObject baseJSONObject = null;
                try {
                    baseJSONObject = new JSONObject(result);
                    String status = baseJSONObject.optString("status");
                    String info = baseJSONObject.optString("info");
                    /**1：成功；0：失败*/
                    if ("1".equals(status)) {

                        // Success carries no data: on this path info is neither decrypted nor
                        // read.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if ("0".equals(status)){
                        // Only status "0" is reported as a failure, with the server's raw info as
                        // the message; a status other than "0" or "1" leaves the caller without
                        // any callback.
                        if (callback != null) {
                            callback.onError("0", info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("0","参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("0","参数解析异常");
                    }
                }

            }
        });
    }


    /**
     * Sign-up outcome; in this class every onError call passes "0" as result, with either a fixed
     * message or the server's info text.
     */
    public interface ApplyCallback {
        void onSuccess();
        void onError(String result, String msg);
    }

    /**
     * Courseware outcome; code carries the payload's down_status string, and onSuccess is reached
     * only when the payload holds a list array.
     */
    public interface CoursewareCallback {
        void onSuccess(String code, List<LiveCoursewareBean> list);
        void onError(String msg);
    }

    /**
     * Entry-data outcome; result is always "0" in this class, and msg is a fixed message or the
     * server's info.
     */
    public interface YsInfoCallback {
        void onSuccess(LiveYsInfo info);
        void onError(String result, String msg);
    }

    /**
     * Live-list outcome; hasDelay mirrors the payload's has_delay flag.
     */
    public interface LiveListCallback {
        void onSuccess(List<LiveListBean> list, boolean hasDelay);
        void onError(String msg);
    }

    /**
     * Recorded-video outcome; onError's result is "0", "2" or "3" in this class.
     */
    public interface RecordCallback {
        void onSuccess(Map<Integer, String> map);
        void onError(String result, String msg);
    }

}
