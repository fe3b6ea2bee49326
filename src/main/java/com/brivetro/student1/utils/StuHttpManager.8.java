package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.net.callback.OssUploadCallback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.CorrectRecordByTypeBean;
import com.brivetro.student1.entity.CourseCityAliasBean;
import com.brivetro.student1.entity.ReadOverDataBean;
import com.brivetro.student1.entity.UrlString;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Builds the parameter maps for the student requests and runs them. The async methods report
 * through the nested callback interfaces; getCourseCityAlias instead returns its result directly.
 */
public class StuHttpManager {
    protected Context context;

    /**
     * Sent as the productVersion field by buildUploadParams; it is null until something assigns
     * it.
     */
    private String cachedToken;

    DataSyncHelper dataHelper;

    // 用于取消异步请求
    private static Callback.Cancelable requestHandle;

    /**
     * 检查用户名是否存在（异步）
     */
    public void checkUsernameExist(final String username, final BooleanIntErrorCallback callback) {
        // The offline check uses error type 0, the same type as a transport failure in onError
        // below, so a caller cannot tell "offline" from "request failed" by type alone.
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null) {
                callback.onError(0, "网络连接异常");
            }
            return;
        }
        Map<String, Object> map = buildUsernameParams(username);
        // requestHandle is static, so every instance shares it. Each call here or in
        // getOriginClassId overwrites it, and only the most recent of those requests can be
        // cancelled through it.
        requestHandle = HttpClient.post2(UrlString.GET_IS_USERNAME_EXIST(), map, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：1111 " + result);
                // An empty body is reported as type 3. A non-empty body is trimmed so that
                // surrounding whitespace does not reach the JSON parser.
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                } else {
                    if (callback != null) {
                        callback.onError(3, "请求失败，数据参数异常");
                    }
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");

                    // A missing or empty status ends here without calling the callback, so the
                    // caller hears nothing.
                    if (TextUtils.isEmpty(status)) {
                        return;
                    }

                    // Status "1" carries an encrypted info payload. Status "0" maps to error type
                    // 1 with an empty message. Any other status value calls no callback.
                    if ("1".equals(status)) {
                        String info = jsonObject.optString("info");
                        // info is decrypted with MyApplication.appName before being parsed. Any
                        // exception thrown by decryption or parsing is reported as type 2 by the
                        // catch below.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);

                        if (TextUtils.isEmpty(info)) {
                            return;
                        }
                        info = info.trim();
                        JSONObject object = new JSONObject(info);
                        String res = object.optString("res");
                        // Only the exact string "true" counts as existing. A missing res key gives
                        // "" from optString and is reported as false.
                        if ("true".equals(res)) {
                            if (callback != null) {
                                callback.onUsernameChecked(true);
                            }
                        } else {
                            if (callback != null) {
                                callback.onUsernameChecked(false);
                            }
                        }
                    } else if ("0".equals(status)) {
                        if (callback != null) {
                            callback.onError(1, "");
                        }
                    }

                } catch (Exception e) {
                    // Covers both JSONException from the two parses and any exception from
                    // decryption.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(2, "请求失败，参数异常");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

                if (callback != null) {
                    callback.onError(0, "请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }


    /**
     * Error types used by checkUsernameExist: 0 means offline or a transport failure, 1 means
     * server status "0", 2 means a parse or decrypt exception, and 3 means an empty response body.
     */
    public interface BooleanIntErrorCallback {
        void onUsernameChecked(boolean exist);

        void onError(int errorType, String msg);
    }

    /**
     * 构建更新上传参数（json加密后上传）
     */
    public Map<String, Object> buildUploadParams(String userId, String lastUpdateTime,
                                          String classUpdateTime, String startUpdateTime, String configUpdateTime,
                                          String importantUpdateTime, String tsCourseAuth, String level) {

        // Field order here does not matter to the receiver of a JSON object. The key names,
        // including ts_course_auth, must match what the server reads.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("lastUpdateTime", lastUpdateTime);
            object.put("startUpdateTime", startUpdateTime);
            object.put("classUpdateTime", classUpdateTime);
            object.put("configUpdateTime", configUpdateTime);
            object.put("importantUpdateTime", importantUpdateTime);
            object.put("ts_course_auth", tsCourseAuth);
            object.put("level", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The plaintext JSON is logged before it is encrypted.
        String json = object.toString();
        Log.e("StuHttpManager", "更新上传json数据：：" + json);

        // The md5 is taken over the plaintext json, while the "json" and "jsonLength" fields carry
        // the encrypted form.
        String md5 = Md5Utils.getMd5(json);

        String encodeJson = null;
        try {
            encodeJson = ResponseDecryptor.encrypt(MyApplication.appName, json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("json", encodeJson);
        map.put("jsonLength", encodeJson.length());
        map.put("md5", md5);
        // These are fixed on every upload. fileNum and createTime are sent as the number 0, while
        // NotForceUpdate and SpecialVersion are the string "0".
        map.put("fileNum", 0);
        map.put("createTime", 0);
        map.put("NotForceUpdate", "0");
        map.put("SpecialVersion", "0");
        map.put("productVersion", cachedToken);
        map.put("origin", "Android");
        map.put("requestType", "GET");

        return map;
    }

    /**
     * 构建用户ID参数
     */
    public Map<String, Object> buildUserParams2() {
        // The same id goes under both userId and user_id.
        JsonObject builder = new JsonObject();
        builder.addProperty("userId", MyApplication.getUserId());
        builder.addProperty("user_id", MyApplication.getUserId());
        return buildRequestParams(builder.toString());
    }

    /**
     * 获取作文详情（异步）
     */
    public void getCompositionScoreDetail(String cid, int userId, final CompositionDetailCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> map = buildRecordCorrectParams(cid, userId);
        HttpClient.post2(UrlString.GET_COMPOSITION_SCORE_DETAIL(), map, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                Log.e("msg", "result = " + result);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }

                // A parse failure has already been reported above. Returning here stops a second
                // callback.
                if (jsonObject == null) {
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                if (TextUtils.isEmpty(info)) {
                    callback.onError("返回的info为空");
                }

                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        CompositionDetailBean detailBean = new Gson().fromJson(info, CompositionDetailBean.class);
                        callback.onDetail(detailBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
        });
    }

    public interface CompositionDetailCallback {
        void onDetail(CompositionDetailBean detailBean);
        void onError(String msg);
    }

    /**
     * 构建练习记录参数（练习记录放入数组）
     */
    public Map<String, Object> buildPracticeRecordParams(String userId, Map<String, String> practiceMap,
                                                  List<Map<String, String>> mapList, boolean isParent) {

        // practiceMap goes through mapToJsonObject, while the list entries go through mapToJson.
        JsonObject jsonBuilder = new JsonObject();
        JsonObject practiceJson = mapToJsonObject(practiceMap);
        try {
            JsonArray practiceArray = new JsonArray();
            // Here ts_practice_record is a one-element array. buildWordRecordParams sends the same
            // key as a bare object.
            practiceArray.add(practiceJson);

            JsonArray otherArray = new JsonArray();
            // A null mapList throws inside the try. The exception is caught and the params are
            // built from "{}", because nothing has been added to jsonBuilder at that point.
            for (int i = 0; i < mapList.size(); i++) {
                JsonObject jsonObject = mapToJson(mapList.get(i));
                otherArray.add(jsonObject);
            }

            jsonBuilder.addProperty("userId", userId);
            jsonBuilder.add("ts_practice_record", practiceArray);
            jsonBuilder.add("ts_test_record", otherArray);
            jsonBuilder.addProperty("group", "S");
            // setting is added only for a parent; otherwise the key is absent rather than 0.
            if (isParent) {
                jsonBuilder.addProperty("setting", 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return buildRequestParams(jsonBuilder.toString());
    }

    /**
     * 构建uid、hid参数
     */
    public Map<String, Object> buildUidHidParams(String uid, String hid) {
        JSONObject object = new JSONObject();
        try {
            // The "" + concatenation sends the ids as JSON strings, whereas other builders put the
            // raw value from getUserId.
            object.put("userId", "" + MyApplication.getUserId());
            object.put("uid", "" + MyApplication.getUserId());
            object.put("hid", hid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buildRequestParams(object.toString());
    }

    /**
     * 获取作文状态（异步）
     */
    public void getCompositionStatus(String userId, final CompositionStatusCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> map = buildCompositionStatusParams(userId);
        HttpClient.post2(UrlString.GET_COMPOSITION_STATUS(), map, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                Log.e("msg", "result = " + result);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }

                if (jsonObject == null) {
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                // Decryption is attempted only when status is "1". An error message for any other
                // status is passed on as received.
                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        CompositionStatusBean statusBean = new Gson().fromJson(info, CompositionStatusBean.class);
                        callback.onStatusLoaded(statusBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
        });
    }

    public interface CompositionStatusCallback {
        void onStatusLoaded(CompositionStatusBean statusBean);
        void onError(String msg);
    }

    /**
     * 构建练习记录参数（练习记录为单个对象）
     */
    public Map<String, Object> buildWordRecordParams(String userId, Map<String, String> practiceMap,
                                              List<Map<String, String>> mapList) {

        JsonObject jsonBuilder = new JsonObject();
        JsonObject practiceJson = mapToJsonObject(practiceMap);
        try {
            // As in buildPracticeRecordParams, a null mapList leads to a caught exception and a
            // body of "{}".
            JsonArray otherArray = new JsonArray();
            for (int i = 0; i < mapList.size(); i++) {
                JsonObject jsonObject = mapToJson(mapList.get(i));
                otherArray.add(jsonObject);
            }

            jsonBuilder.addProperty("userId", userId);
            // The practice record is placed as a single object, not wrapped in an array.
            jsonBuilder.add("ts_practice_record", practiceJson);
            jsonBuilder.add("ts_test_record", otherArray);
            jsonBuilder.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buildRequestParams(jsonBuilder.toString());
    }

    /**
     * 通过类型获取批改记录（异步）
     */
    public void getCorrectRecordByType(String category, String pageNo, String pageSize, final CorrectRecordCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> map = buildPagedListParams(category, pageNo, pageSize);
        HttpClient.post2(UrlString.GET_CORRECT_RECORD_BY_TYPE(), map, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                Log.e("msg", "result = " + result);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }

                if (jsonObject == null) {
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                // Decryption is skipped entirely when no callback was given, because nothing would
                // receive the result.
                if ("1".equals(status)) {
                    if (callback != null) {
                        try {
                            info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(info)) {
                            Log.e("msg", "info = " + info);
                            info = info.trim();
                            CorrectRecordByTypeBean recordByTypeBean = new Gson().fromJson(info, CorrectRecordByTypeBean.class);
                            callback.onRecordLoaded(recordByTypeBean);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
        });
    }

    public interface CorrectRecordCallback {
        void onRecordLoaded(CorrectRecordByTypeBean recordByTypeBean);
        void onError(String msg);
    }

    /**
     * 构建个人词块等级参数
     */
    public Map<String, Object> buildWordpartLevelParams(String userId, List<Map<String, String>> mapList) {

        JsonObject jsonBuilder = new JsonObject();
        try {
            JsonArray otherArray = new JsonArray();

            // A null mapList gives an empty ts_personal_wordpart_level array instead of an
            // exception.
            if (mapList != null) {
                for (int i = 0; i < mapList.size(); i++) {
                    JsonObject jsonObject = mapToJson(mapList.get(i));
                    otherArray.add(jsonObject);
                }
            }

            jsonBuilder.addProperty("userId", userId);
            jsonBuilder.add("ts_personal_wordpart_level", otherArray);
            jsonBuilder.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buildRequestParams(jsonBuilder.toString());
    }

    /**
     * 构建用户名参数
     */
    public Map<String, Object> buildUsernameParams(String username) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("user_id", MyApplication.getUserId());
            object.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buildRequestParams(object.toString());
    }

    /**
     * 获取课程城市别名（同步）
     */
    public CourseCityAliasBean getCourseCityAlias(String propType, CourseCityAliasCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null) {
                callback.onFailure(520, "网络连接失败");
            }
            return null;
        }

        // getUserId is turned into a string with String.valueOf before being passed to
        // buildIdsParams.
        Map<String, Object> map = buildIdsParams(String.valueOf(MyApplication.getUserId()), propType);
        JSONObject jsonObject = HttpClient.postForJson(UrlString.GET_COURSE_CITY_ALIAS(), map);
        if (jsonObject != null) {
            String status = jsonObject.optString("status");
            if (TextUtils.isEmpty(status)) {
                if (callback != null) {
                    callback.onFailure(520, "服务器异常");
                }
                return null;
            }
            if ("1".equals(status)) {
                String info = jsonObject.optString("info");
                try {
                    info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(521, "数据错误");
                    }
                    return null;
                }
                // An empty decrypted payload returns null without calling onFailure, so a null
                // return does not always come with a callback.
                if (TextUtils.isEmpty(info)) {
                    return null;
                } else {
                    info = info.trim();
                    CourseCityAliasBean courseCityAlias = new Gson().fromJson(info, CourseCityAliasBean.class);
                    return courseCityAlias;
                }
            } else if ("0".equals(status)) {
                String info = jsonObject.optString("info");
                if (callback != null) {
                    callback.onFailure(521, info);
                }
                return null;
            } else {
                if (callback != null) {
                    callback.onFailure(520, "服务器异常");
                }
                return null;
            }
        } else {
            if (callback != null) {
                callback.onFailure(520, "服务器异常");
            }
            return null;
        }
    }

    public interface CourseCityAliasCallback {
        void onFailure(int statusCode, String info);
    }

    /**
     * 构建category、userId、origin、group参数
     */
    public Map<String, Object> buildCategoryParams(int category, String userId) {
        JsonObject jsonBuilder = new JsonObject();

        try {
            jsonBuilder.addProperty("category", category);
            jsonBuilder.addProperty("userId", userId);
            jsonBuilder.addProperty("origin", "Android");
            jsonBuilder.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildRequestParams(jsonBuilder.toString());
    }

    /**
     * 构建教师ID参数
     */
    public Map<String, Object> buildTeacherParams(String teacherId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("teacher_id", teacherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buildRequestParams(object.toString());
    }

    /**
     * 获取批阅数据（异步）
     */
    public void getReadOverData(String uid, String hid, final ReadOverDataCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> map = buildUidHidParams(uid, hid);
        HttpClient.post2(UrlString.GET_DATA_BY_UID_AND_HID_AND_CID(), map, new OssUploadCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                Log.e("msg", "result = " + result);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }

                if (jsonObject == null) {
                    return;
                }
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                // Unlike the other async calls, info is decrypted before the status is checked, so
                // onError on a non-"1" status receives the decrypted text.
                try {
                    info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ("1".equals(status)) {
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        ReadOverDataBean readOverDataBean = new Gson().fromJson(info, ReadOverDataBean.class);
                        callback.onReadOverDataLoaded(readOverDataBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
        });
    }

    public interface ReadOverDataCallback {
        void onReadOverDataLoaded(ReadOverDataBean readOverDataBean);
        void onError(String msg);
    }

    /**
     * 构建用户ID参数（needSn为1时带need_sn）
     */
    public Map<String, Object> buildUserSnParams(int needSn) {
        JsonObject jsonBuilder = new JsonObject();
        jsonBuilder.addProperty("userId", MyApplication.getUserId());
        jsonBuilder.addProperty("user_id", MyApplication.getUserId());
        // need_sn is added only when needSn is exactly 1. Any other value, including 0, leaves the
        // key out.
        if (needSn == 1) {
            jsonBuilder.addProperty("need_sn", 1);
        }
        return buildRequestParams(jsonBuilder.toString());
    }

    /**
     * 构建申请ID参数
     */
    public Map<String, Object> buildApplyParams(String applyUserId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("apply_id", applyUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buildRequestParams(object.toString());
    }

    /**
     * 查询原班级ID（异步）
     */
    public void getOriginClassId(String originId, String userId, String idCardId, final ErrorStringSuccessCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null) {
                callback.onFailure(520, "网络连接失败");
            }
            return;
        }

        Map<String, Object> map = buildClassParams(originId, userId, idCardId);
        // This shares the static requestHandle with checkUsernameExist, and the later of the two
        // requests replaces the earlier one's handle.
        requestHandle = HttpClient.post2(UrlString.GET_ORIGIN_CLASSID(), map, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "onSuccess: " + result);
                // An empty response body returns without calling any callback.
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                } else {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    // A missing status likewise calls no callback.
                    if (TextUtils.isEmpty(status)) {
                        return;
                    }
                    if ("1".equals(status)) {
                        String info = jsonObject.optString("info");
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        if (TextUtils.isEmpty(info)) {
                            if (callback != null) {
                                callback.onFailure(521, "服务器异常,参数为空");
                            }
                        } else {
                            info = info.trim();
                            JSONObject object = new JSONObject(info);
                            // getString throws if class_id is absent. The catch below then reports
                            // 521 "数据错误".
                            String classId = object.getString("class_id");
                            if (callback != null) {
                                callback.onClassIdReceived(classId);
                            }
                        }
                    } else if ("0".equals(status)) {
                        String info = jsonObject.optString("info");
                        if (callback != null) {
                            callback.onFailure(521, info);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(521, "数据错误");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

                if (callback != null) {
                    // Transport errors are reported as 521, the same code used for data errors.
                    // Only the offline pre-check uses 520.
                    callback.onFailure(521, "网络连接超时");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    public interface ErrorStringSuccessCallback {
        void onFailure(int statusCode, String info);
        void onClassIdReceived(String classId);
    }

    /**
     * 构建userId参数
     */
    public Map<String, Object> buildUserIdParams2() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buildRequestParams(object.toString());
    }
}
