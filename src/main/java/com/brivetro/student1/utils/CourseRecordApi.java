/*
 * Wraps the course-record endpoints. Each network method checks connectivity, builds a JSON body
 * with a private builder, posts it through HttpClient.post2 and reports the outcome on its own
 * callback interface. Every builder puts the current user id from MyApplication into a JSONObject
 * and hands the text to StuHttpManager.buildRequestParams, whose map becomes the request
 * parameters. Responses are read as JSON with a string status and an info field: status "1" is
 * success, and for data calls info is decrypted with ResponseDecryptor, keyed by
 * MyApplication.appName, before Gson maps it to an entity. Any other status passes info to
 * onError, and parse or runtime failures become a fixed parse-error message.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.HotCourseBean;
import com.brivetro.student1.entity.MingshiTaoCanInfoBean;
import com.brivetro.student1.entity.RecordCourseBean;
import com.brivetro.student1.entity.RecordDeductOrderBean;
import com.brivetro.student1.entity.RecordGroupDetailBean;
import com.brivetro.student1.entity.RecordPayCourseBean;
import com.brivetro.student1.entity.RecordSingleDetailBean;
import com.brivetro.student1.entity.RecordTypeBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.WeikeCourseBean;
import com.brivetro.student1.entity.addMingshiForUserBean;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.callback.OssUploadCallback;

/**
 * 课程相关API封装类
 * 用于统一管理课程相关的接口调用
 */
public class CourseRecordApi extends StuHttpManager {
    /**
     * Used for the connectivity check before each request and for loading the share icon from
     * resources; the same object is also handed to the superclass constructor.
     */
    private Context context;
    /**
     * Stays null until the first shareCourseUpgrade call, which creates it; later shares on the
     * same instance reuse that helper.
     */
    private DialogHelper.ShareHelper shareHelper;

    /**
     * Only stores the context; no request is sent until a public method runs.
     */
    public CourseRecordApi(Context context) {
        super(context);
        this.context = context;
    }

    // ========== 工具方法：构建请求参数 ==========

    /**
     * 构建添加名师课程参数：包含userId、course_id
     */
    private static Map<String, Object> buildMingshiParams(String courseId) {
        // The course id goes in as the String it was passed, not converted to a number. In every
        // builder here, a JSONException skips the remaining puts, but the partly filled object is
        // still turned into text and returned, so the request goes out anyway.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("course_id", courseId);//课程ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * 构建ID相关参数：包含id、group、origin
     */
    private Map<String, Object> buildPlayHistoryParams(int id) {
        // The id is sent as a JSON number under the key id, next to the fixed group and origin
        // values; buildSingleDetailParams uses the same key but sends a String.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("id", id);
            object.put("group", "S");
            object.put("origin", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * 构建订单相关参数：包含订单、课程、VIP等信息
     */
    private Map<String, Object> buildRecordOrderParams(Map<String, Object> map) {
        // Copies each order field from the caller's map by key. JSONObject.put with a null value
        // removes the mapping, so a field the map lacks is left out of the body rather than sent
        // as null. The map itself must be non-null: map.get on null throws NullPointerException,
        // which the JSONException catch does not handle.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("type", map.get("type"));
            // cancel_order_id is the only field with a fallback. A present value is wrapped
            // through the JSONArray constructor, and an absent one becomes an empty string, so the
            // key is sent either way.
            if (map.get("cancel_order_id") != null) {
                // If this constructor throws JSONException, the catch skips every later put, so
                // prices, course ids and the VIP fields are all missing from the body that is
                // still returned.
                object.put("cancel_order_id", new JSONArray(map.get("cancel_order_id")));
            } else {
                object.put("cancel_order_id", "");
            }
            object.put("cancel_order_price", map.get("cancel_order_price"));
            object.put("course_record_id", map.get("course_record_id"));
            object.put("action_type", map.get("action_type"));
            object.put("course_record_group_id", map.get("course_record_group_id"));
            object.put("result_price", map.get("result_price"));
            object.put("vip_id", map.get("vip_id"));
            object.put("check_vip", map.get("check_vip"));
            object.put("record_course_price", map.get("record_course_price"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * 构建播放检查参数：包含id、group_id、type、group、origin
     */
    private Map<String, Object> buildCheckPlayParams(int id, int groupId, int type) {
        // The three ints go in as passed; for example (12, 3, 1) yields id 12, group_id 3 and type
        // 1, together with group S and origin Android.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("id", id);
            object.put("group_id", groupId);
            object.put("type", type);
            object.put("group", "S");
            object.put("origin", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * 构建用户ID参数
     */
    private static Map<String, Object> buildCourseTypeParams() {
        // Sends the same user id twice, under userId and under user_id. buildDeductOrderParams and
        // buildPayCourseListParams build an identical body.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * Same two-key body as buildCourseTypeParams: userId and user_id both carry
     * MyApplication.getUserId().
     */
    private Map<String, Object> buildDeductOrderParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * 构建用户ID、group、origin参数
     */
    private static Map<String, Object> buildHotCourseParams() {
        // Carries no request-specific value, only the user id plus the fixed group and origin
        // entries.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("group", "S");
            object.put("origin", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * 构建用户ID参数（带user_id）
     */
    private Map<String, Object> buildPayCourseListParams() {
        // Same two-key user id body as buildCourseTypeParams, used for the purchased-course list.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * 构建群组相关参数：包含group_id、group、origin
     */
    private Map<String, Object> buildGroupAllParams(int groupId) {
        // The group id is put as an int, so group 7 goes out as the number 7.
        // buildGroupDetailParams uses the same group_id key with a String, which goes out as "7".
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("group_id", groupId);
            object.put("group", "S");
            object.put("origin", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * 构建课程ID相关参数：包含course_id、group、origin
     */
    private Map<String, Object> buildMarkSingleParams(int courseId) {
        // The course id is an int here and is sent as a JSON number, whereas buildMingshiParams
        // sends course_id as a String.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("course_id", courseId);
            object.put("group", "S");
            object.put("origin", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * Besides the user id, adds one fixed entry whose key and value are both the literal aaa;
     * buildWeikeParams builds the same body.
     */
    private static Map<String, Object> buildMingshiTaoCanParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("aaa", "aaa");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * The caller's list type is sent as a number under type, next to the fixed group and origin
     * entries.
     */
    private static Map<String, Object> buildRecordListParams(int type) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("type", type);
            object.put("group", "S");
            object.put("origin", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * The id is kept as the caller's String under key id; compare buildPlayHistoryParams, which
     * sends id as an int.
     */
    private Map<String, Object> buildSingleDetailParams(String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("id", id);
            object.put("group", "S");
            object.put("origin", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * The String id is sent under group_id, the key buildGroupAllParams fills with an int.
     */
    private Map<String, Object> buildGroupDetailParams(String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("group_id", id);
            object.put("group", "S");
            object.put("origin", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    /**
     * Identical to buildMingshiTaoCanParams: the user id plus the fixed aaa entry.
     */
    private static Map<String, Object> buildWeikeParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("aaa", "aaa");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(object.toString());
    }

    // ========== 对外API方法 ==========

    /**
     * 标记单个课程
     * @param courseId 课程ID
     * @param callback 回调
     */
    public void markCourseSingle(int courseId, MarkSingleCallback callback) {
        // Callers must pass a non-null callback, because this offline path calls onError on it
        // directly and returns before any parameters are built.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        Map<String, Object> map = buildMarkSingleParams(courseId);
        // post2 gets the endpoint, the parameter map and an anonymous OssUploadCallback. Transport
        // failures arrive in its onError, and a delivered body arrives in onSuccess, where the
        // status is parsed.
        HttpClient.post2(UrlString.MARK_COURSE_SINGLE(), map, new OssUploadCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The base-class handler runs first. The throwable is only printed, and the caller
                // gets a fixed network message rather than the exception text.
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Logs the raw, still undecrypted response at error level under the tag tag.
                Log.e("tag", "result = " + result);
                try {
                    // A body that is not a JSON object throws JSONException here and reaches the
                    // caller as the parse-error message.
                    JSONObject jsStatus = new JSONObject(result);
                    // optString returns an empty string for a missing key. A body without status
                    // therefore falls to the default branch, and if info is missing too, onError
                    // receives an empty string.
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    // Matching is on text. A numeric 1 in the JSON reads back through optString as
                    // "1" and still counts as success, while 1.0 reads as "1.0" and does not.
                    switch (status) {
                        case "1"://成功
                            if (callback != null) {
                                // This endpoint returns no data; on success info is ignored and
                                // the callback only learns that the mark went through.
                                callback.onSuccess();
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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
     * 分享课程升级链接
     * @param content 分享内容
     */
    public void shareCourseUpgrade(String content) {
        // Lazy creation on first use; later calls on this instance reuse the helper without
        // rebuilding it.
        if (shareHelper == null) {
            shareHelper = new DialogHelper.ShareHelper(context);
        }
        // The icon is decoded from resources again on every call; it is not cached next to the
        // helper.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawable_7f0805db);
        String data = null;
        try {
            // The user id becomes text through concatenation with an empty string, then is
            // encrypted with MyApplication.appName as the key. If encryption throws, the exception
            // is printed and data stays null.
            data = ResponseDecryptor.encrypt(MyApplication.appName, "" + MyApplication.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encrypted user id is appended as is as the uid query value of the share link.
        String url = "http://mall.example/Mobile/courseUserConfirm.html?uid=" + data;
        // Hands the link, a fixed Chinese caption, the caller's content and the decoded icon to
        // the share helper; no network check runs on this path.
        shareHelper.share(url, "帮我升级学习资料", content, icon);
    }

    /**
     * 为用户添加名师课程
     * @param courseId 课程ID
     */
    public void addMingshiForUser(String courseId, AddMingshiCallback callback) {
        // Same offline pre-check as the other calls; the callback must be non-null here.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        // The course id passes through unchanged as a String into buildMingshiParams.
        Map<String, Object> map = buildMingshiParams(courseId);
        HttpClient.post2(UrlString.ADD_MING_SHI_FOR_USER(), map, new OssUploadCallback<String>() {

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
                try {
                    JSONObject jsStatus = new JSONObject(result);
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    switch (status) {
                        case "1"://成功
                            // On success, info holds an encrypted payload. When it is empty,
                            // neither onLoaded nor onError is called, so the caller hears nothing
                            // back.
                            if (!TextUtils.isEmpty(info)) {
                                // Decryption uses the same appName key as the other data calls.
                                // trim strips surrounding whitespace before Gson reads the text.
                                String infodata = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                                Log.i("tag", "onSuccess: " + infodata);
                                Gson mParser = new Gson();
                                // Gson maps the whole decrypted object onto the bean. Malformed
                                // text throws JsonSyntaxException, a runtime exception that the
                                // general catch turns into the parse-error message.
                                addMingshiForUserBean addMingshiForUserBean = mParser.fromJson(infodata, addMingshiForUserBean.class);
                                if (callback != null) {
                                    callback.onLoaded(addMingshiForUserBean);
                                }
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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
     * 添加课程订单
     * @param map 订单参数
     */
    public void addRecordCourseOrder(Map<String, Object> map, PayCourseCallback callback) {
        // Both the map and the callback must be non-null: the map is read key by key in
        // buildRecordOrderParams, and the callback is called directly when offline.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        // Translates the caller's loosely typed order map into the fixed request body; keys the
        // map lacks are simply absent.
        Map<String, Object> stringObjectMap = buildRecordOrderParams(map);
        HttpClient.post2(UrlString.ADD_RECORD_COURSE_ORDER(), stringObjectMap, new OssUploadCallback<String>() {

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
                try {
                    JSONObject jsStatus = new JSONObject(result);
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    switch (status) {
                        case "1"://成功
                            // The order response carries its data encrypted in info; an empty info
                            // ends the success branch silently.
                            if (!TextUtils.isEmpty(info)) {
                                String infodata = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                                Log.i("tag", "onSuccess: " + infodata);
                                Gson mParser = new Gson();
                                // The decrypted object maps straight onto RecordPayCourseBean with
                                // no wrapping key, unlike the list calls, which read a nested
                                // list.
                                RecordPayCourseBean recordPayCourseBean = mParser.fromJson(infodata, RecordPayCourseBean.class);
                                if (callback != null) {
                                    callback.onLoaded(recordPayCourseBean);
                                }
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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
     * 记录播放历史
     * @param id 课程ID
     */
    public void addPlayHistory(int id, PlayHistoryCallback callback) {
        // Offline check first; the callback must be non-null on this path.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        // The int id is sent as a number together with the fixed group and origin entries.
        Map<String, Object> stringObjectMap = buildPlayHistoryParams(id);
        HttpClient.post2(UrlString.GET_ADD_PLAY_HISTORY(), stringObjectMap, new OssUploadCallback<String>() {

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
                try {
                    JSONObject jsStatus = new JSONObject(result);
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    switch (status) {
                        // Recording play history yields no payload, so success only calls
                        // onSuccess and info is not decrypted.
                        case "1"://成功
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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
     * 获取课类别列表
     */
    public void getCourseTypeList(CourseTypeCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        Map<String, Object> stringObjectMap = buildCourseTypeParams();
        HttpClient.post2(UrlString.GET_COURSE_TYPE_LIST(), stringObjectMap, new OssUploadCallback<String>() {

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
                try {
                    JSONObject jsStatus = new JSONObject(result);
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    switch (status) {
                        case "1"://成功
                            // The decrypted payload is an object whose list field holds the course
                            // types.
                            if (!TextUtils.isEmpty(info)) {
                                String infodata = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                                Log.i("tag", "onSuccess: " + infodata);
                                JSONObject jsitem = new JSONObject(infodata);
                                // optString on a JSON array returns its JSON text, which Gson then
                                // parses again. If list is missing, the empty string makes Gson
                                // return null, so onLoaded can receive null instead of an empty
                                // list.
                                String jsonString = jsitem.optString("list");

                                // The anonymous TypeToken subclass keeps the element type at
                                // runtime, so Gson builds RecordTypeBean objects rather than
                                // generic maps.
                                Type listType = new TypeToken<List<RecordTypeBean>>() {
                                }.getType();
                                Gson mParser = new Gson();
                                List<RecordTypeBean> recordTypeBeans = mParser.fromJson(jsonString, listType);
                                if (callback != null) {
                                    callback.onLoaded(recordTypeBeans);
                                }
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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
     * 获取抵扣订单
     */
    public void getDeductionOrder(DeductOrderCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        // Same two-key user id body as the course-type and purchased-list calls.
        Map<String, Object> stringObjectMap = buildDeductOrderParams();
        HttpClient.post2(UrlString.GET_DEDUCTION_ORDER(), stringObjectMap, new OssUploadCallback<String>() {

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
                try {
                    JSONObject jsStatus = new JSONObject(result);
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    switch (status) {
                        case "1"://成功
                            if (!TextUtils.isEmpty(info)) {
                                // Unlike the other calls, the decrypted text is not trimmed before
                                // logging; trimming happens only when it is parsed on the next
                                // lines.
                                String infodata = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                Log.i("tag", "onSuccess: " + infodata);
                                JSONObject jsitem = new JSONObject(infodata.trim());
                                // deductionOrder is read as text and mapped into the nested
                                // DeductionOrder type. If the key is missing, Gson gets an empty
                                // string and the order becomes null.
                                String deductionOrder = jsitem.optString("deductionOrder");
                                // The not-paid flag is kept as the server's raw string, or empty
                                // when absent.
                                String hasDeductionOrderNotPay = jsitem.optString("hasDeductionOrderNotPay");

                                RecordDeductOrderBean.DeductionOrder deductionOrder1 = new Gson().fromJson(deductionOrder, RecordDeductOrderBean.DeductionOrder.class);
                                // optJSONArray returns null both for a missing key and for a
                                // non-array value, and instanceof is false for null. The branch
                                // therefore splits on whether vipList is an array.
                                if (jsitem.optJSONArray("vipList") instanceof JSONArray) {
                                    JSONArray vipArray = jsitem.optJSONArray("vipList");
                                    Gson mParser = new Gson();
                                    Type listType = new TypeToken<List<RecordDeductOrderBean.VipOrderBean>>() {
                                    }.getType();
                                    // The array is turned back into text and read as a typed
                                    // VipOrderBean list; the bean then gets the order, this list
                                    // and the not-paid flag.
                                    List<RecordDeductOrderBean.VipOrderBean> vipOrderBeans = mParser.fromJson(vipArray.toString(), listType);

                                    RecordDeductOrderBean recordDeductOrderBean = new RecordDeductOrderBean();
                                    recordDeductOrderBean.setDeductionOrder(deductionOrder1);
                                    recordDeductOrderBean.setVipList(vipOrderBeans);
                                    recordDeductOrderBean.setHasDeductionOrderNotPay(hasDeductionOrderNotPay);
                                    if (callback != null) {
                                        callback.onLoaded(recordDeductOrderBean);
                                    }
                                } else {
                                    // Otherwise vipList is parsed as an object, for example
                                    // {"has_vip":"1"}, which gives hasVip "1". If vipList is
                                    // missing, optString yields an empty string, new
                                    // JSONObject("") throws, and the caller gets the parse-error
                                    // message.
                                    JSONObject object = new JSONObject(jsitem.optString("vipList"));
                                    String has_vip = object.optString("has_vip");

                                    // This branch sets only the deduction order and hasVip;
                                    // vipList and hasDeductionOrderNotPay are left unset on the
                                    // new bean.
                                    RecordDeductOrderBean recordDeductOrderBean = new RecordDeductOrderBean();
                                    recordDeductOrderBean.setDeductionOrder(deductionOrder1);
                                    recordDeductOrderBean.setHasVip(has_vip);
                                    if (callback != null) {
                                        callback.onLoaded(recordDeductOrderBean);
                                    }
                                }
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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
     * 获取热门课程列表
     */
    public void getHotCourseList(HotCourseCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        // No request-specific value is sent, only the user id with the fixed group and origin
        // entries.
        Map<String, Object> stringObjectMap = buildHotCourseParams();
        HttpClient.post2(UrlString.GET_HOT_COURSE_LIST(), stringObjectMap, new OssUploadCallback<String>() {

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
                try {
                    JSONObject jsStatus = new JSONObject(result);
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    switch (status) {
                        case "1"://成功
                            if (!TextUtils.isEmpty(info)) {
                                String infodata = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                                Log.i("tag", "onSuccess: " + infodata);
                                JSONObject jsitem = new JSONObject(infodata);
                                // As in getCourseTypeList, the list array comes back as JSON text
                                // for Gson; a missing list gives onLoaded a null list.
                                String jsonString = jsitem.optString("list");

                                Type listType = new TypeToken<List<HotCourseBean>>() {
                                }.getType();
                                // A fresh Gson is built per response; the TypeToken keeps the
                                // HotCourseBean element type.
                                List<HotCourseBean> list = new Gson().fromJson(jsonString, listType);
                                if (callback != null) {
                                    callback.onLoaded(list);
                                }
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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
     * 获取已购课程列表
     */
    public void getPayCourseList(PayCourseListCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        // Reuses the two-key user id body shared with the course-type and deduction calls.
        Map<String, Object> stringObjectMap = buildPayCourseListParams();
        HttpClient.post2(UrlString.GET_IS_PAY_COURSE_LIST(), stringObjectMap, new OssUploadCallback<String>() {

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
                try {
                    JSONObject jsStatus = new JSONObject(result);
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    switch (status) {
                        case "1"://成功
                            if (!TextUtils.isEmpty(info)) {
                                String infodata = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                                JSONObject jsitem = new JSONObject(infodata);
                                // Only the list field of the decrypted payload is kept, and only
                                // that text is logged, unlike the other calls, which log the whole
                                // payload.
                                String jsoninfo = jsitem.optString("list");
                                Log.i("tag", "onSuccess: " + jsoninfo);

                                Type listType = new TypeToken<List<RecordCourseBean>>() {
                                }.getType();
                                Gson mParser = new Gson();
                                // Produces the same RecordCourseBean element type as
                                // getRecordCourseList, but without the vip value that call also
                                // reports.
                                List<RecordCourseBean> recordCourseBeans = mParser.fromJson(jsoninfo, listType);
                                if (callback != null) {
                                    callback.onLoaded(recordCourseBeans);
                                }
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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
     * 获取名师套餐信息
     */
    public void getMingshiTaoCanInfo(MingshiTaoCanCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        // Sends the user id with the fixed aaa entry; the response carries no list wrapper.
        Map<String, Object> stringObjectMap = buildMingshiTaoCanParams();
        HttpClient.post2(UrlString.GET_MING_SHI_TAO_CAN_INFO(), stringObjectMap, new OssUploadCallback<String>() {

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
                try {
                    JSONObject jsStatus = new JSONObject(result);
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    switch (status) {
                        case "1"://成功
                            if (!TextUtils.isEmpty(info)) {
                                String infodata = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                                Log.i("tag", "onSuccess: " + infodata);
                                Gson mParser = new Gson();
                                // The whole decrypted object maps onto MingshiTaoCanInfoBean; an
                                // empty info means no callback fires.
                                MingshiTaoCanInfoBean mingshiTaoCanInfoBean = mParser.fromJson(infodata, MingshiTaoCanInfoBean.class);
                                if (callback != null) {
                                    callback.onLoaded(mingshiTaoCanInfoBean);
                                }
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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
     * 检查课程播放
     */
    public void checkRecordCoursePlay(int id, int groupId, int type, CheckPlayCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        // The id, group id and type are passed through as ints to the check-play body.
        Map<String, Object> stringObjectMap = buildCheckPlayParams(id, groupId, type);
        HttpClient.post2(UrlString.GET_RECORD_COURSE_CHECK_PLAY(), stringObjectMap, new OssUploadCallback<String>() {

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
                try {
                    JSONObject jsStatus = new JSONObject(result);
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    switch (status) {
                        case "1"://成功
                            if (!TextUtils.isEmpty(info)) {
                                String infodata = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                                // Only the mode field of the decrypted payload reaches the caller;
                                // every other field is discarded.
                                JSONObject jsmode = new JSONObject(infodata);
                                // A missing mode yields an empty string, so onSuccess can be
                                // called with "". A payload {"mode":"2"} leads to onSuccess("2").
                                String mode = jsmode.optString("mode");
                                Log.i("tag", "onSuccess: " + infodata);
                                if (callback != null) {
                                    callback.onSuccess(mode);
                                }
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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
     * 获取单个课程详情
     */
    public void getSingleRecordDetail(String id, SingleDetailCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        // The String id goes into the body unchanged under key id.
        Map<String, Object> stringObjectMap = buildSingleDetailParams(id);
        HttpClient.post2(UrlString.GET_RECORD_COURSE_PALY(), stringObjectMap, new OssUploadCallback<String>() {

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
                try {
                    JSONObject jsStatus = new JSONObject(result);
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    switch (status) {
                        case "1"://成功
                            if (!TextUtils.isEmpty(info)) {
                                String infodata = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                                JSONObject jsitem = new JSONObject(infodata);
                                // The decrypted payload has its own nested info field, separate
                                // from the outer encrypted info. Its object text is what Gson maps
                                // onto RecordSingleDetailBean, and a missing nested info gives the
                                // callback null.
                                String infoduo = jsitem.optString("info");
                                Log.i("tag", "onSuccess: " + infoduo);
                                Gson mParser = new Gson();
                                RecordSingleDetailBean recordSingleDetailBean = mParser.fromJson(infoduo, RecordSingleDetailBean.class);
                                if (callback != null) {
                                    callback.onLoaded(recordSingleDetailBean);
                                }
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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
     * 获取课程列表
     */
    public void getRecordCourseList(int type, RecordListCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        // The caller's type int selects which record list the server returns.
        Map<String, Object> stringObjectMap = buildRecordListParams(type);
        HttpClient.post2(UrlString.GET_RECORD_COURSE_LIST(), stringObjectMap, new OssUploadCallback<String>() {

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
                try {
                    JSONObject jsStatus = new JSONObject(result);
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    switch (status) {
                        case "1"://成功
                            if (!TextUtils.isEmpty(info)) {
                                String infodata = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                                Log.i("tag", "onSuccess: " + infodata);
                                // The decrypted text is parsed twice, once per field. list comes
                                // back as array text for Gson, or empty when missing, which gives
                                // a null list.
                                String jsonString = new JSONObject(infodata).optString("list");
                                // vip is read as text. An object or number becomes its JSON or
                                // decimal string, and a missing vip becomes an empty string.
                                String vip = new JSONObject(infodata).optString("vip");

                                Type listType = new TypeToken<List<RecordCourseBean>>() {
                                }.getType();
                                Gson mParser = new Gson();
                                List<RecordCourseBean> recordCourseBeans = mParser.fromJson(jsonString, listType);
                                if (callback != null) {
                                    // The vip text and the list are delivered together in a single
                                    // call, so the caller gets both or neither.
                                    callback.onLoadedWithVip(vip, recordCourseBeans);
                                }
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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
     * 获取课程组详情
     */
    public void getRecordGroupDetail(String id, GroupDetailCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        // The String id goes out under group_id; compare markCourseGroupAll, which sends group_id
        // as a number.
        Map<String, Object> stringObjectMap = buildGroupDetailParams(id);
        HttpClient.post2(UrlString.GET_RECORD_GROUP_DETAIL(), stringObjectMap, new OssUploadCallback<String>() {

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
                try {
                    JSONObject jsStatus = new JSONObject(result);
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    switch (status) {
                        case "1"://成功
                            if (!TextUtils.isEmpty(info)) {
                                String infodata = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                                JSONObject jsitem = new JSONObject(infodata);
                                // As in getSingleRecordDetail, the useful object sits in a nested
                                // info field inside the decrypted payload.
                                String infoduo = jsitem.optString("info");
                                Log.i("tag", "onSuccess: " + infoduo);
                                Gson mParser = new Gson();
                                RecordGroupDetailBean recordGroupDetailBean = mParser.fromJson(infoduo, RecordGroupDetailBean.class);
                                if (callback != null) {
                                    callback.onLoaded(recordGroupDetailBean);
                                }
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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
     * 获取微课资源
     */
    public void getWeikeCourse(WeikeCourseCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        // Same fixed body as the taocan call; the server tells the two apart only by endpoint.
        Map<String, Object> stringObjectMap = buildWeikeParams();
        HttpClient.post2(UrlString.GET_WEIKE_COURSE(), stringObjectMap, new OssUploadCallback<String>() {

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
                try {
                    JSONObject jsStatus = new JSONObject(result);
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    switch (status) {
                        case "1"://成功
                            if (!TextUtils.isEmpty(info)) {
                                String infodata = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                                Log.i("tag", "onSuccess: " + infodata);
                                Gson mParser = new Gson();
                                // The whole decrypted object becomes one WeikeCourseBean;
                                // malformed text reaches the caller as the parse-error message.
                                WeikeCourseBean weikeCourseBean = mParser.fromJson(infodata, WeikeCourseBean.class);
                                if (callback != null) {
                                    callback.onLoaded(weikeCourseBean);
                                }
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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
     * 标记整组课程
     * @param groupId 群组ID
     */
    public void markCourseGroupAll(int groupId, MarkGroupCallback callback) {
        // Offline check first; the callback must be non-null because this path calls it directly.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        // The group id is sent as an int together with the fixed group and origin entries.
        Map<String, Object> map = buildGroupAllParams(groupId);
        HttpClient.post2(UrlString.MARK_COURSE_GROUP_ALL(), map, new OssUploadCallback<String>() {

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
                try {
                    JSONObject jsStatus = new JSONObject(result);
                    String status = jsStatus.optString("status");
                    String info = jsStatus.optString("info");
                    switch (status) {
                        case "1"://成功
                            // Like markCourseSingle, success carries no payload, and info is only
                            // used on the error branch.
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onError(info);
                            }
                            break;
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

    // ========== 回调接口定义 ==========

    public interface MarkSingleCallback {
        /**
         * Called once when the server returns status "1" for a single-course mark.
         */
        void onSuccess();
        /**
         * Receives one of four texts: the offline message from the pre-check, the fixed network
         * message on transport failure, the server's info on any other status, or the parse-error
         * message. This holds for every onError below.
         */
        void onError(String error);
    }

    public interface AddMingshiCallback {
        /**
         * Gets the decrypted bean, only when status is "1" and info is non-empty.
         */
        void onLoaded(addMingshiForUserBean bean);
        void onError(String error);
    }

    public interface PayCourseCallback {
        /**
         * Gets the order result; no call happens if a success response carries an empty info.
         */
        void onLoaded(RecordPayCourseBean bean);
        void onError(String error);
    }

    public interface PlayHistoryCallback {
        /**
         * Signals only that the history record was accepted; no data is returned.
         */
        void onSuccess();
        void onError(String error);
    }

    public interface CourseTypeCallback {
        /**
         * The list may be null when the decrypted payload has no list field.
         */
        void onLoaded(List<RecordTypeBean> list);
        void onError(String error);
    }

    public interface DeductOrderCallback {
        /**
         * The bean carries either the VIP list and not-paid flag or only hasVip, depending on
         * whether vipList was an array.
         */
        void onLoaded(RecordDeductOrderBean bean);
        void onError(String error);
    }

    public interface HotCourseCallback {
        /**
         * May receive null when the payload lacks list.
         */
        void onLoaded(List<HotCourseBean> list);
        void onError(String error);
    }

    public interface PayCourseListCallback {
        /**
         * The same element type as RecordListCallback, without the vip value.
         */
        void onLoaded(List<RecordCourseBean> list);
        void onError(String error);
    }

    public interface MingshiTaoCanCallback {
        /**
         * Gets the whole decrypted package-info object.
         */
        void onLoaded(MingshiTaoCanInfoBean bean);
        void onError(String error);
    }

    public interface CheckPlayCallback {
        /**
         * mode is the raw text of the mode field, an empty string when the server omits it.
         */
        void onSuccess(String mode);
        void onError(String error);
    }

    public interface SingleDetailCallback {
        /**
         * Built from the nested info object inside the decrypted payload.
         */
        void onLoaded(RecordSingleDetailBean bean);
        void onError(String error);
    }

    public interface RecordListCallback {
        /**
         * vipInfo is the text form of the vip field, empty when absent, delivered together with
         * the parsed list.
         */
        void onLoadedWithVip(String vipInfo, List<RecordCourseBean> list);
        void onError(String error);
    }

    public interface GroupDetailCallback {
        /**
         * Built from the nested info object, as in SingleDetailCallback.
         */
        void onLoaded(RecordGroupDetailBean bean);
        void onError(String error);
    }

    public interface WeikeCourseCallback {
        /**
         * Gets the whole decrypted object mapped onto WeikeCourseBean.
         */
        void onLoaded(WeikeCourseBean bean);
        void onError(String error);
    }

    public interface MarkGroupCallback {
        /**
         * Called once when the server accepts marking the whole group.
         */
        void onSuccess();
        void onError(String error);
    }
}
