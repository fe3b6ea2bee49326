package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionHomeworkPracticeListBean;
import com.brivetro.student1.entity.CompositionImageInfoBean;
import com.brivetro.student1.entity.CompositionRecordBean;
import com.brivetro.student1.entity.EnglishOCRBean;
import com.brivetro.student1.entity.RemoveTestFromBankBean;
import com.brivetro.student1.entity.UpdateDataBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.UserBuyInfo;
import com.brivetro.student1.entity.UserClassApplyQrcodeBean;
import app.net.callback.OssUploadCallback;
import lib.json.core.GsonParser;
import lib.json.core.JsonArrayBuilder;
import lib.json.core.JsonBuilder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

// Builds request parameters and performs the student app's HTTP calls.
public class StuHttpManager {

    /**
     * Holds the request started by fetchUserBuyInfo. The field is static, so each call replaces
     * the previous handle across all instances.
     */
    private static Callback.Cancelable requestHandle;
    UpdateDataBean updateDataBean;
    /**
     * In the shown code this is read only for the network checks, so it must be set before any
     * fetch method is called.
     */
    protected Context context;
    DataSyncHelper dataHelper;

    /**
     * The record id is sent under the key test_record_id and auto under correct_mode. The user id
     * always comes from MyApplication, not from an argument.
     */
    public Map<String, Object> buildRecordCorrectParams(String practice_record_id, int auto) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", MyApplication.getUserId());
            obj.put("test_record_id", practice_record_id);
            obj.put("correct_mode", auto);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(obj.toString());
    }

   
    /**
     * 英语拍照搜题
     */
    public void fetchEnglishOcr(String filename, final EnglishOcrCallback callback) {
        // When offline, the callback gets an error at once and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildFilenameParams(filename);
        HttpUtils.post2(UrlString.ENGLISH_OCR(), params,
                new OssUploadCallback<String>() {
                    @Override
                    public void onError(Throwable ex, boolean b) {
                        super.onError(ex, b);
                        ex.printStackTrace();
                        if (null != callback) {
                            callback.onError("网络异常，请检查网络后重试");
                        }

                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e("msg", "result = " + result);
                        JSONObject obj = null;
                        // The body is parsed untrimmed. If it is not JSON, onError gets a fixed
                        // message and nothing else runs.
                        try {
                            obj = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onError("参数解析异常");
                            }
                            return;
                        }
                        String status = obj.optString("status");
                        String info = obj.optString("info");
                        // Only status "1" counts as success. info then carries the payload, which
                        // is decrypted with the application name before parsing.
                        if ("1".equals(status)) {
                            // If decryption throws, info keeps the value it had in the response
                            // and is still trimmed and parsed below.
                            try {
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // If info is empty after decryption, neither callback method is
                            // called, so the caller gets no answer at all.
                            if (null != callback && !TextUtils.isEmpty(info)) {
                                Log.e("msg", "info = " + info);
                                info = info.trim();
                                GsonParser parser = new GsonParser();
                                EnglishOCRBean bean = parser.fromJson(info, EnglishOCRBean.class);
                                callback.onOcrResult(bean);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(info);
                            }
                        }
                    }

                }
        );
    }

    /**
     * Results of fetchEnglishOcr. onError gets either a fixed message or the server's info text
     * for a status other than "1".
     */
    public interface EnglishOcrCallback {
        void onOcrResult(EnglishOCRBean bean);

        void onError(String errorMsg);
    }

    public Map<String, Object> buildPracticeRecordParams(String practiceRecordId) {
        JsonBuilder jb = new JsonBuilder();
        jb.put("userId", MyApplication.getUserId());
        jb.putString("practice_record_id", practiceRecordId);

        String paramString = jb.toString();

        return buildRequestParams(paramString);
    }

    /**
     * 获取作文作业练习列表
     */
    public void fetchHomeworkPracticeList(String userId, final HomeworkListCallback callback) {
        // Same flow as fetchEnglishOcr. Offline means an immediate error. Status "1" means decrypt
        // and parse. An empty info means no callback. Any other status means onError with info.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildHomeworkPracticeParams(userId);
        HttpUtils.post2(UrlString.GET_COM_HOMEWORK_PRACTICE_LIST(), params,
                new OssUploadCallback<String>() {
                    @Override
                    public void onError(Throwable ex, boolean b) {
                        super.onError(ex, b);
                        ex.printStackTrace();
                        if (null != callback) {
                            callback.onError("网络异常，请检查网络后重试");
                        }

                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e("msg", "result = " + result);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onError("参数解析异常");
                            }
                            return;
                        }
                        String status = obj.optString("status");
                        String info = obj.optString("info");
                        // If decryption fails, the undecrypted info is still parsed, as in
                        // fetchEnglishOcr.
                        if ("1".equals(status)) {
                            try {
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            if (null != callback && !TextUtils.isEmpty(info)) {
                                Log.e("msg", "info = " + info);
                                info = info.trim();
                                GsonParser parser = new GsonParser();
                                CompositionHomeworkPracticeListBean bean = parser.fromJson(info, CompositionHomeworkPracticeListBean.class);
                                callback.onHomeworkList(bean);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(info);
                            }
                        }
                    }
                });
    }

    /**
     * 获取作业作文练习列表
     */
    public interface HomeworkListCallback {
        void onHomeworkList(CompositionHomeworkPracticeListBean bean);

        void onError(String errorMsg);
    }

    /**
     * userId comes from the argument here, not from MyApplication.getUserId() as in most builders.
     */
    public Map<String, Object> buildTeacherParams(String userId, String teacherId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("teacherId", teacherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(obj.toString());
    }

    /**
     * Page number and size are sent as strings, exactly as passed, so any number formatting is
     * left to the caller.
     */
    public Map<String, Object> buildPagedListParams(String type, String pageNum, String pageSize) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", MyApplication.getUserId());
            obj.put("type", type);
            obj.put("page_num", pageNum);
            obj.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(obj.toString());
    }

    public void fetchUserBuyInfo(final UserBuyInfoCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.OnHttpError("网络连接失败");
            return;
        }
        Map<String, Object> params = buildGroupParams();
        requestHandle = HttpUtils.post2(UrlString.GET_USER_BUY_INFO(), params,
                new OssUploadCallback<String>() {
                    @Override
                    public void onError(Throwable ex, boolean b) {
                        super.onError(ex, b);
                        ex.printStackTrace();
                        if (null != callback) {
                            callback.OnHttpError("网络连接失败，请稍后重试");
                        }

                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();

                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.i("StuHttpManager", "result::" + result);
                        // An empty response body is dropped without any callback.
                        if (!TextUtils.isEmpty(result)) {
                            result = result.trim();
                            try {
                                JSONObject json = new JSONObject(result);
                                String status = json.optString("status");
                                // Status "1" goes to onBuyInfo and status "0" to onNotice. An
                                // empty status or any other value produces no callback.
                                if (!TextUtils.isEmpty(status)) {
                                    if ("1".equals(status)) {
                                        String info = json.optString("info");
                                        // Decryption is not wrapped in its own try here. Unlike
                                        // the other fetch methods, a decryption or parsing failure
                                        // lands in the catch below and is reported through
                                        // OnHttpError.
                                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                        Log.i("StuHttpManager", "info::" + info);
                                        // If info is empty after decryption, the call ends with no
                                        // callback.
                                        if (!TextUtils.isEmpty(info)) {
                                            if (null != callback) {
                                                GsonParser parser = new GsonParser();
                                                UserBuyInfo bean = parser.fromJson(info.trim(), UserBuyInfo.class);
                                                callback.onBuyInfo(bean);
                                            }
                                        }
                                    } else if ("0".equals(status)) {
                                        String info = json.optString("info");
                                        Log.i("StuHttpManager", "Info::" + info);
                                        if (null != callback) {
                                            callback.onNotice(info);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (null != callback) {
                                    callback.OnHttpError("数据解析发生异常，请稍后重试");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Callbacks for fetchUserBuyInfo. onNotice receives the undecrypted info of a status "0"
     * reply. OnHttpError covers being offline, transport errors and parse failures.
     */
    public interface UserBuyInfoCallback {
        void onBuyInfo(UserBuyInfo bean);

        // status "0"
        void onNotice(String info);

        void OnHttpError(String errorMsg);
    }

    /**
     * practice_ids is sent as a JSON array built from the given ids, and group is always "S".
     */
    public Map<String, Object> buildPracticeIdsParams(String userId, String[] practiceIds) {
        JsonBuilder jb = new JsonBuilder();
        JsonArrayBuilder jsonArray = toJsonArray(practiceIds);
        try {
            jb.putString("userId", userId);
            jb.putArray("practice_ids", jsonArray);
            jb.putString("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String paramString = jb.toString();
        return buildRequestParams(paramString);
    }

    /**
     * version, grade and units come from the application state at call time, not from arguments.
     * Changing the selection before the call changes what is sent.
     */
    public Map<String, Object> buildVersionParams(String testId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", MyApplication.getUserId());
            obj.put("version", MyApplication.getInstance().getVersionId());
            obj.put("grade", MyApplication.getInstance().getGradeId());
            obj.put("units", MyApplication.getInstance().getUnitId());
            obj.put("test_id", testId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(obj.toString());
    }

    public void fetchCompositionImageInfo(String ossType, final CompositionImageInfoCallback callback) {
        // Same flow as fetchEnglishOcr, with the oss type sent through buildSuffixParams.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildSuffixParams(ossType);
        HttpUtils.post2(UrlString.GET_COMPOSITION_IMAGE_INFO(), params,
                new OssUploadCallback<String>() {
                    @Override
                    public void onError(Throwable ex, boolean b) {
                        super.onError(ex, b);
                        ex.printStackTrace();
                        if (null != callback) {
                            callback.onError("网络异常，请检查网络后重试");
                        }

                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e("msg", "result = " + result);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onError("参数解析异常");
                            }
                            return;
                        }
                        String status = obj.optString("status");
                        String info = obj.optString("info");
                        // If info is empty after decryption, no callback is made.
                        if ("1".equals(status)) {
                            try {
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            if (null != callback && !TextUtils.isEmpty(info)) {
                                Log.e("msg", "info = " + info);
                                info = info.trim();
                                GsonParser parser = new GsonParser();
                                CompositionImageInfoBean bean = parser.fromJson(info, CompositionImageInfoBean.class);
                                callback.onImageInfo(bean);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(info);
                            }
                        }
                    }

                }
        );
    }

    public static interface CompositionImageInfoCallback { //获取图片的urlString
        void onImageInfo(CompositionImageInfoBean bean);

        void onError(String errorMsg);
    }

    /**
     * The filename is sent as given together with the current user id. fetchEnglishOcr uses this
     * builder for its request.
     */
    public Map<String, Object> buildFilenameParams(String filename) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", MyApplication.getUserId());
            obj.put("filename", filename);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(obj.toString());
    }

    public void fetchCompositionList(final CompositionRecordCallback callback) {
        // Same flow as fetchEnglishOcr, with no caller-supplied arguments.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildOriginParams();
        HttpUtils.post2(UrlString.GET_COMPOSITION_LIST(), params,
                new OssUploadCallback<String>() {
                    @Override
                    public void onError(Throwable ex, boolean b) {
                        super.onError(ex, b);
                        ex.printStackTrace();
                        if (null != callback) {
                            callback.onError("网络异常，请检查网络后重试");
                        }

                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e("msg", "result = " + result);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onError("参数解析异常");
                            }
                            return;
                        }
                        String status = obj.optString("status");
                        String info = obj.optString("info");
                        // If info is empty after decryption, no callback is made.
                        if ("1".equals(status)) {
                            try {
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            if (null != callback && !TextUtils.isEmpty(info)) {
                                Log.e("msg", "info = " + info);
                                info = info.trim();
                                GsonParser parser = new GsonParser();
                                CompositionRecordBean bean = parser.fromJson(info, CompositionRecordBean.class);
                                callback.onCompositionList(bean);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(info);
                            }
                        }
                    }

                });
    }

    public static interface CompositionRecordCallback {
        void onCompositionList(CompositionRecordBean bean);

        void onError(String errorMsg);
    }

    public static interface ClassApplyQrcodeCallback {
        void onQrcodeInfo(UserClassApplyQrcodeBean bean);

        void onError(String errorMsg);
    }

    public static interface RemoveTestCallback {
        void OnHttpError(String errorMsg);

        void OnHttpSuccess(RemoveTestFromBankBean bean);
    }

    /**
     * Reads six sync values from ts_config and returns them in a fixed order: [0]
     * last_update_time, [1] start_update_time, [2] config_update_time, [3] class_update_time, [4]
     * important_update_time, [5] ts_course_auth. The first four keys get suffix appended, so
     * suffix "x" looks up "last_update_time_x". The last two keys are the same for every suffix. A
     * key with no row yields "".
     */
    public String[] loadLastUpdateTimes(String suffix) {
        String classUpdateTime = "";
        String configUpdateTime = "";
        String startUpdateTime = "";
        String lastUpdateTime = "";
        String tsCourseAuth = "";
        String importantTime = "";
        // This runs before the try, so a failure to open the database propagates to the caller
        // instead of returning an array.
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        String[] strArr = new String[6];
        try {
            // Each entry of ts_config is looked up by its key in the "describe" column
            String sql = "select content FROM ts_config where describe = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{"last_update_time_" + suffix});
            try {
                // If several rows share the key, each row overwrites the value, so the content of
                // the last row the cursor returns wins.
                if (cursor.moveToFirst()) {
                    do {
                        // "content" is the only selected column, so the name lookup always finds
                        // it.
                        lastUpdateTime = cursor.getString(cursor.getColumnIndex("content"));
                        Log.d("StuHttpManager", "查：：last_update_time_" + suffix + "::" + lastUpdateTime);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            sql = "select content FROM ts_config where describe = ?";
            cursor = db.rawQuery(sql, new String[]{"start_update_time_" + suffix});
            try {
                if (cursor.moveToFirst()) {
                    do {
                        startUpdateTime = cursor.getString(cursor.getColumnIndex("content"));
                        Log.d("StuHttpManager", "查：：start_update_time_" + suffix + "::" + startUpdateTime);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            sql = "select content FROM ts_config where describe = ?";
            cursor = db.rawQuery(sql, new String[]{"config_update_time_" + suffix});
            try {
                if (cursor.moveToFirst()) {
                    do {
                        configUpdateTime = cursor.getString(cursor.getColumnIndex("content"));
                        Log.d("StuHttpManager", "查：：config_update_time_" + suffix + "::" + configUpdateTime);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            sql = "select content FROM ts_config where describe = ?";
            cursor = db.rawQuery(sql, new String[]{"class_update_time_" + suffix});
            try {
                if (cursor.moveToFirst()) {
                    do {
                        classUpdateTime = cursor.getString(cursor.getColumnIndex("content"));
                        Log.d("StuHttpManager", "查：：class_update_time_" + suffix + "::" + classUpdateTime);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }


            // This key has no suffix, so every caller reads the same row.
            sql = "select content FROM ts_config where describe = 'important_update_time'";
            cursor = db.rawQuery(sql, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        importantTime = cursor.getString(cursor.getColumnIndex("content"));
                        Log.d("StuHttpManager", "查：：important_update_time::" + importantTime);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // This key also has no suffix. The log line below appends suffix only to the message,
            // not to the key.
            sql = "select content FROM ts_config where describe = 'ts_course_auth'";
            cursor = db.rawQuery(sql, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        tsCourseAuth = cursor.getString(cursor.getColumnIndex("content"));
                        Log.d("StuHttpManager", "查：：ts_course_auth" + suffix + "::" + tsCourseAuth);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            // A stored SQL NULL makes getString return null. These checks turn it into "" so that,
            // on the normal path, callers never see a null entry.
            if (startUpdateTime == null) {
                startUpdateTime = "";
            }
            if (configUpdateTime == null) {
                configUpdateTime = "";
            }
            if (classUpdateTime == null) {
                classUpdateTime = "";
            }
            if (importantTime == null) {
                importantTime = "";
            }
            if (tsCourseAuth == null) {
                tsCourseAuth = "";
            }
            // lastUpdateTime gets the same null-to-empty treatment inline.
            strArr[0] = lastUpdateTime == null ? "" : lastUpdateTime;
            strArr[1] = startUpdateTime;
            strArr[2] = configUpdateTime;
            strArr[3] = classUpdateTime;
            strArr[4] = importantTime;
            strArr[5] = tsCourseAuth;
            return strArr;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
            // any other failure also yields the (partly empty) array
        }

        // Reached only when a rawQuery call throws, since each cursor read has its own catch. No
        // slot has been assigned at that point, so all six entries are null rather than "".
        return strArr;
    }

}
