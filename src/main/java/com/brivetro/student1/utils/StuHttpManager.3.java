package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.net.callback.OssUploadCallback;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.SubmitHomeworkBean;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.WeiKeHomeworkBean;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Wraps the student-side requests sent through HttpClient.post2. Each request method checks the
 * network first and reports every outcome through its own callback. Replies are JSON with "status"
 * and "info". When status is "1", info is decrypted with MyApplication.appName before it is
 * parsed.
 */
public class StuHttpManager {

    protected Context context;
    DataSyncHelper dataHelper;
    String account;

    public interface OperationCallback {
        void onSuccess();
        void onError(int code, String error);
    }

    public interface ResultCallback {
        void onError(int code, String error);
        void onResult(boolean result);
    }

    public interface UploadPracticeRecordCallback {

        public void onSuccess(UploadPracticeRecordBean bean);
        public void OnHttpError(String error);

    }

    public interface SubmitHomeworkCallback {
        public void onSuccess(SubmitHomeworkBean bean);
        public void OnHttpError(String error);
    }

    public void uploadPracticeRecord(Map<String, String> params, List<Map<String, String>> testrecord, final UploadPracticeRecordCallback
            callback) {
        uploadPracticeRecordInternal(params, testrecord, false, callback);
    }

    /**
     * Static and shared by all instances. Each upload or submit call overwrites it, so it only
     * ever holds the handle of the latest such request. cancelOutsideClassApply does not store its
     * handle here.
     */
    private static Callback.Cancelable requestHandle;


    /**
     * Steps run in this order: network check, non-empty testrecord check, filling in defaults for
     * config, unit and Mp3, then building and posting. A server status other than empty, "1" or
     * "0" reaches no callback method. The same holds when result is empty.
     */
    public void uploadPracticeRecordInternal(Map<String, String> params, List<Map<String, String>> testrecord, final boolean
            isResetPracticeId, final UploadPracticeRecordCallback callback) {
        Log.i("StuHttpManager", "answerBack7772");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null)
                callback.OnHttpError("无法同步练习数据，请检查您的网络连接。0x0406");
            return;
        }
        // The null check on params only guards the log line below. The request itself still reads
        // and writes params.
        if (testrecord == null || testrecord.size() == 0) {
            Log.i("StuHttpManager", "缺少ts_test_record数据");
            if (params != null) {
                Log.i("StuHttpManager", "ts_practice_record_localid:" + params.get("localid"));
            }
            if (callback != null)
                callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。0x0403 \n" +
                        context.getResources().getString(R.string.contact_phone_number_tips));
            return;
        }
        try {
            String obj = params.get("config");
            // TextUtils.isEmpty covers both null and "". A missing config, "" or the literal "[]"
            // is all sent as "". For example, "[]" becomes "".
            if (TextUtils.isEmpty(obj) || obj.equals("[]")) {
                params.put("config", "");
            }
        } catch (Exception e) {
            params.put("config", "");
        }

        try {
            // This keeps the unit key present, with "" instead of null.
            if (params.get("unit") == null) {
                params.put("unit", "");
            }
        } catch (Exception e) {
            params.put("unit", "");
        }

        try {
            // Fills a missing Mp3 with "" in the caller's own maps, so the caller's list sees the
            // change. If this loop throws, "提交失败" is reported and the method still goes on to
            // post.
            for (int i = 0; i < testrecord.size(); i++) {
                if (testrecord.get(i).get("Mp3") == null) {
                    testrecord.get(i).put("Mp3", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.OnHttpError("提交失败");
        }
        Log.i("StuHttpManager", "answerBack7773");
        // The user id comes from MyApplication here, not from the caller as in submitHomework.
        Map<String, Object> settingParams = buildPracticeRecordParams(String.valueOf(MyApplication.getUserId()), params, testrecord, isResetPracticeId);
        Log.i("StuHttpManager", "answerBack7774");
        // Any transport failure maps to the fixed network message coded 0x0405, whatever the
        // cause.
        requestHandle = HttpClient.post2(UrlString.UPLOAD_PRACTICE_RECORD(), settingParams, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null)
                    callback.OnHttpError("无法同步练习数据，请检查您的网络连接。0x0405");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "answerBack10");
                if (!TextUtils.isEmpty(result)) {
                    String trim = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(trim);
                        String status = jsonObject.optString("status");
                        // A reply without status is reported as a server error coded 0x0404.
                        if (TextUtils.isEmpty(status)) {
                            if (callback != null)
                                callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。0x0404");
                        } else if ("1".equals(status)) {
                            String info = jsonObject.optString("info");
                            // info carries the encrypted payload
                            String detail;
                            try {
                                // If decryption throws, the method reports 0x0408 and returns, so
                                // onSuccess is never reached.
                                detail = ResponseDecryptor.decrypt(MyApplication.appName,info);
                            } catch (Exception e) {
                                if (callback != null)
                                    callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。0x0408 \n" +
                                            context.getResources().getString(R.string.contact_phone_number_tips));
                                e.printStackTrace();
                                return;
                            }
                            if (!TextUtils.isEmpty(detail)) {
                                detail = detail.trim();
                                Log.i("TAG","传反-->"+detail);
                                // The decrypted text is trimmed before it is parsed into
                                // UploadPracticeRecordBean.
                                if (callback != null) callback.onSuccess(new e.d.a.f_2().k(detail, UploadPracticeRecordBean.class));

                            } else {
                                if (callback != null)
                                    callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。0x0404");
                            }
                        } else if ("0".equals(status)) {
                            String info = jsonObject.optString("info");
                            if (callback != null)
                                callback.OnHttpError(info);
                        }
                    } catch (JSONException e) {
                        if (callback != null)
                            callback.OnHttpError("服务器异常，无法同步练习数据，请联系客服了解详情。0x0404 \n" +
                                    context.getResources().getString(R.string.contact_phone_number_tips));
                        e.printStackTrace();
                    }
                } else {
                    if (callback != null)
                        callback.OnHttpError("服务器异常，返回数据为空，请联系客服了解详情。0x0404 \n" +
                                context.getResources().getString(R.string.contact_phone_number_tips));
                }
            }
        });

    }

    /**
     * Unlike uploadPracticeRecord, an empty status or an empty decrypted detail reaches no
     * callback method. An empty result does the same.
     */
    public void submitHomework(String userId, Map<String, String> params, boolean isResetPracticeId, final SubmitHomeworkCallback
            callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null)
                callback.OnHttpError("无法同步练习数据，请检查您的网络连接。0x0406");
            return;
        }
        // userId is taken from the argument, not from MyApplication.
        Map<String, Object> settingParams = buildSubmitHomeworkParams(userId, params, isResetPracticeId);

        requestHandle = HttpClient.post2(UrlString.SUBMIT_HOMEWORK(), settingParams, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("无法同步练习数据，请检查您的网络连接。0x0402");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    String trim = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(trim);
                        String status = jsonObject.optString("status");
                        if (TextUtils.isEmpty(status)) {
                            return;
                        } else if ("1".equals(status)) {
                            String info = jsonObject.optString("info");
                            // info carries the encrypted payload
                            String detail;
                            try {
                                detail = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            } catch (Exception e) {
                                if (callback != null) {
                                    callback.OnHttpError("服务器异常，无法同步练习数据，0x0407。请联系客服了解详情。\n" +
                                            context.getResources().getString(R.string.contact_phone_number_tips));
                                }
                                e.printStackTrace();
                                return;
                            }
                            if (!TextUtils.isEmpty(detail)) {
                                detail = detail.trim();
                                Log.i("TAG","提交反-->"+detail);
                                if (callback != null) callback.onSuccess(new e.d.a.f_2().k(detail, SubmitHomeworkBean.class));
                            }
                        } else if ("0".equals(status)) {
                            String info = jsonObject.optString("info");
                            if (callback != null)
                                callback.OnHttpError(info);
                        }
                    } catch (JSONException e) {
                        if (callback != null)
                            callback.OnHttpError("服务器异常，无法同步练习数据，0x0401。请联系客服了解详情。\n" +
                                    context.getResources().getString(R.string.contact_phone_number_tips));
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    public interface WeiKeHomeworkCallback {

        public void onSuccess(WeiKeHomeworkBean bean);

        public void onError(int code, String error);
    }

    /**
     * Packs userId, level, text and composition_submit_id, then wraps the serialized text through
     * buildRequestParams like the other builders.
     */
    public Map<String, Object> buildCompositionParams(int level, String text, int compositionSubmitId) {
        e.d.a.o json = new e.d.a.o();
        json.n("userId", MyApplication.getUserId());
        json.n("level", level);
        json.o("text", text);
        json.n("composition_submit_id", compositionSubmitId);
        return buildRequestParams(json.toString());
    }

    /**
     * The error codes are: 0 no network, 1 decryption failed, 2 empty decrypted detail, 3 any
     * non-"1" status with the server's info, 4 unparsable JSON, 5 transport failure. An empty
     * status or an empty result reaches neither method.
     */
    public void submitWeiKeHomework(String hid, final WeiKeHomeworkCallback callback2) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback2 != null)
                callback2.onError(0, "无法同步练习数据，请检查您的网络连接。0x0406");
            return;
        }
        JSONObject jsonObject=new JSONObject();
        try {
            // The same user id is sent under both "userId" and "uid".
            jsonObject.put("userId", MyApplication.getUserId());
            jsonObject.put("uid", MyApplication.getUserId());
            jsonObject.put("hid", hid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Map<String, Object> settingParams = buildRequestParams(jsonObject.toString());

        requestHandle = HttpClient.post2(UrlString.SUBMIT_WEI_KE_HOMEWORK(), settingParams, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback2 != null)
                    callback2.onError(5, "无法同步练习数据，请检查您的网络连接。0x0402");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    String trim = result.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(trim);
                        String status = jsonObject.optString("status");
                        if (TextUtils.isEmpty(status)) {
                            return;
                        } else if ("1".equals(status)) {
                            String info = jsonObject.optString("info");
                            // info carries the encrypted payload
                            String detail;
                            try {
                                detail = ResponseDecryptor.decrypt(MyApplication.appName,info);
                            } catch (Exception e) {
                                if (callback2 != null)
                                    callback2.onError(1, "服务器异常，无法同步练习数据，0x501。请联系客服了解详情。\n" +
                                            context.getResources().getString(R.string.contact_phone_number_tips));
                                e.printStackTrace();
                                return;
                            }
                            if (!TextUtils.isEmpty(detail)) {
                                detail = detail.trim();
                                if (callback2 != null) callback2.onSuccess(new e.d.a.f_2().k(detail, WeiKeHomeworkBean.class));
                            } else {
                                if (callback2 != null)
                                    callback2.onError(2, "服务器参数异常，0x0502。请联系客服了解详情。\n" +
                                            context.getResources().getString(R.string.contact_phone_number_tips));
                            }
                        } else {
                            if (callback2 != null) {
                                String info = jsonObject.optString("info");
                                callback2.onError(3, info);
                            }
                        }
                    } catch (JSONException e) {
                        if (callback2 != null)
                            callback2.onError(4, "服务器异常，无法同步练习数据，0x0401。请联系客服了解详情。\n" +
                                    context.getResources().getString(R.string.contact_phone_number_tips));
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * A null or empty arr yields the new instance with no n calls. Otherwise elements are added in
     * array order.
     */
    public e.d.a.i_2 toJsonArray(String[] arr) {
        e.d.a.i_2 json = new e.d.a.i_2();
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                json.n(arr[i]);
            }
        }
        return json;
    }

    public Map<String, Object> buildCorrectParams(String practiceRecordId, String testRecordId, int correctMode) {
        JSONObject json = new JSONObject();
        try {
            // The id is sent as a string here, for example 42 becomes "42". The other builders put
            // the value returned by getUserId directly.
            json.put("userId", "" + MyApplication.getUserId());
            json.put("practice_record_id", practiceRecordId);
            json.put("test_record_id", testRecordId);
            json.put("correct_mode", correctMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }

    /**
     * The error codes are: 0 no network or transport failure, 1 status "0" with the server's info,
     * 2 any exception while handling the reply, 3 empty reply. An empty status or any other status
     * reaches no callback method.
     */
    public void cancelOutsideClassApply(String applyId, final OperationCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null)
                callback.onError(0, "网络连接异常");
            return;
        }
        Map<String, Object> m = buildApplyDetailParams(applyId);
        HttpClient.post2(UrlString.CANCEL_OUTSIDE_CLASS_APPLY(), m, new
                OssUploadCallback<String>() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        ex.printStackTrace();
                        if (callback != null)
                            callback.onError(0, "请求失败，网络连接异常");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                    @Override
                    public void onSuccess(final String result) {
                        super.onSuccess(result);
                        Log.i("StuHttpManager", "返回结果：1111 " + result);
                        if (!TextUtils.isEmpty(result)) {
                            String trim = result.trim();
                            try {
                                JSONObject j = new JSONObject(trim);
                                String status = j.optString("status");
                                if (!TextUtils.isEmpty(status)) {
                                    if ("1".equals(status)) {
                                        Log.i("StuHttpManager", "onSuccess:取消加入校外班级  " + ""
);
                                        if (callback != null)
                                            callback.onSuccess();
                                    } else if ("0".equals(status)) {
                                        String info = j.optString("info");
                                        if (callback != null)
                                            callback.onError(1, info);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null)
                                    callback.onError(2, "请求失败，参数异常");
                            }
                        } else {
                            if (callback != null)
                                callback.onError(3, "请求失败，数据参数异常");
                        }
                    }
                });
    }



    /**
     * Sends the user id under both "userId" and "user_id". buildUserParams builds the same body.
     */
    public Map<String, Object> buildUserInfoParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }

    public Map<String, Object> buildUserParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }

    private String cachedToken;

}
