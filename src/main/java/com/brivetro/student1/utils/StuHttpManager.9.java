package com.brivetro.student1.utils;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.ClassOutsideBean;
import com.brivetro.student1.entity.CompositionRecordBean;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.CorrectRecordByTypeBean;
import com.brivetro.student1.entity.ListeningClassroomInfoBean;
import com.brivetro.student1.entity.PracticeTestsCompositionBean;
import com.brivetro.student1.entity.StaticClassesBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.UserAgreementBean;
import com.brivetro.student1.entity.UserClassApplyQrcodeBean;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import app.net.callback.OssUploadCallback;
import io.reactivex.disposables.Disposable;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Wraps the student network calls. Each fetch method checks connectivity first and reports a fixed
 * message without sending if there is none. It then posts the request and treats "status" "1" as
 * success, with the payload in "info", usually decrypted with MyApplication.appName before
 * parsing.
 */
public class StuHttpManager {
    /**
     * Static, so it is shared by every instance. Only queryTeacher and fetchUserAgreement assign
     * it, and each call replaces the handle, so it only ever refers to the most recent of those
     * two requests.
     */
    private static Callback.Cancelable requestHandle;
    protected Context context;
    RequestHelper requestHelper;


    /**
     * 获取聆听课堂信息
     */
    public void fetchListeningClassroomInfo(String index, ListeningClassroomCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // No null check on this path: callback must be non-null.
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        RetrofitHandler.init().listeningClassroomInfo(buildIndexParams(index))
                .compose(RxTransformerHelper.observableIO2Main(context)).subscribe(new BaseObserver<ListeningClassroomInfoBean>() {
            @Override
            protected void onSuccess(ListeningClassroomInfoBean data) {
                // A null payload produces no callback.
                if (data != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            protected void onFailure(String msg) {
                callback.onError(msg);
            }

            @Override
            protected void onMySubscribe(Disposable d) {
                // Registered under a fixed key, so a repeated call registers a second disposable
                // under the same name.
                RxDisposableManagerImpl.getInstance().add("listeningClassroomInfo", d);
            }
        });
    }
    public void fetchPracticeTests(String type, int page, int perpage, PracticeTestsCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // callback must be non-null here, even though the response handlers check for null.
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildPracticeParams(type, page, perpage);
        // The response must be a JSON object with "status" and "info". A body that is not JSON is
        // reported as "参数解析异常".
        HttpClient.post(UrlString.GET_PRACTICE_TESTS(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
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
                // optString returns an empty string for a missing key. A response without "status"
                // therefore takes the error branch, and its message may be empty.
                String status = obj.optString("status");
                String info = obj.optString("info");
                if ("1".equals(status)) {
                    try {
                        // If decryption throws, info keeps the text as received and is still
                        // handed to Gson below. A parse failure there is not caught in this
                        // method.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null callback or an empty decrypted info ends the request with no callback
                    // at all, neither success nor error.
                    if (null != callback && !TextUtils.isEmpty(info)){
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        Gson parser = new Gson();
                        PracticeTestsCompositionBean o = parser.fromJson(info, PracticeTestsCompositionBean.class);
                        callback.onSuccess(o);
                    }
                } else {
                    if (null != callback) {
                        callback.onError(info);
                    }
                }
            }
        });
    }

    public Map<String, Object> buildCorrectRecordParams(String type) {
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("userId", MyApplication.getUserId());
            // The same id is sent under both "userId" and "user_id". If put throws, the partly
            // filled object is still wrapped and returned.
            tempJson.put("user_id", MyApplication.getUserId());
            tempJson.put("types", type);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return buildRequestParams(tempJson.toString());
    }

    /**
     * 获取所有的随机数
     */
    public void fetchRandomSequence(long seed, int length, HttpErrorListCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (null != callback) {
                callback.OnHttpError("网络连接失败");
            }
            return;

        }
        // The query is concatenated onto the base URL, so that URL must end where a query can
        // follow. For example, seed 42 and length 10 append "seed=42&len=10".
        String url = UrlString.GET_RANDOM_SEQUENCE() + "seed=" + seed + "&len=" + length;
        HttpClient.postForAjax(url, null, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.OnHttpError("网络连接超时");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // An empty body gives no callback.
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    Log.i("StuHttpManager", "onSuccess: " + result);
                    try {
                        //quote the Type.class(com.google.gson.reflect.TypeToken;)
                        Type mType = new TypeToken<List<String>>() {
                        }.getType();
                        Gson parser = new Gson();
                        // The body must be a JSON array of strings, for example ["a","b"].
                        // Anything else is reported as "数据解析失败".
                        List<String> list = parser.fromJson(result, mType);
                        if (null != callback) {
                            callback.onSuccess(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != callback) {
                            callback.OnHttpError("数据解析失败");
                        }
                    }
                }
            }
        });
    }

    /**
     * 验证手机号的验证码
     */
    public void verifyPhoneRegisterCode( String phone, String code, ErrorVoidCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // callback must be non-null when the network is unavailable.
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildVerifyCodeParams( phone, code);
        HttpClient.post(UrlString.VERIFY_PHONE_REGISTER_CODE(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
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
                // On success the info field is ignored. On failure it is passed on without
                // decryption.
                if ("1".equals(status)) {
                    if (null != callback){
                        callback.onSuccess();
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
     * 获取全部的班次
     * */
    public void fetchStaticClasses(StaticClassesCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // callback must be non-null when the network is unavailable.
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildEmptyUserParams();
        HttpClient.post( UrlString.GET_STATIC_CLASSES(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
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
                // Unlike fetchPracticeTests, decryption runs before the status check. The error
                // branch therefore also receives the decrypted (or, on failure, the raw) info.
                try {
                    info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ("1".equals(status)) {
                    if (null != callback && !TextUtils.isEmpty(info)){
                        info = info.trim();
                        Gson parser = new Gson();
                        StaticClassesBean o = parser.fromJson(info, StaticClassesBean.class);
                        callback.onSuccess(o);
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
     * Sends the user id under both "userId" and "user_id", wrapped by buildRequestParams.
     */
    public Map<String, Object> buildUserParams() {
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("userId", MyApplication.getUserId());
            tempJson.put("user_id", MyApplication.getUserId());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return buildRequestParams(tempJson.toString());
    }

    public Map<String, Object> buildUserIdStringParams() {
        JSONObject tempJson = new JSONObject();
        try {
            // userId is sent as a string here (123 becomes "123"), whereas buildUserParams puts
            // the value exactly as getUserId returns it.
            tempJson.put("aaa", "aaa");
            tempJson.put("userId", MyApplication.getUserId() + "");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return buildRequestParams(tempJson.toString());
    }


    /**
     * 查询老师
     * */
    public void queryTeacher(String tid, String sId, HttpErrorMessageCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // callback must be non-null. The error handler below calls it without a check.
            callback.OnHttpError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildTeacherParams( tid, sId);
        requestHandle = HttpClient.post(UrlString.QUERY_TEACHER(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                // Called without a null check, unlike the other branches.
                callback.OnHttpError("请求失败，网络连接异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.optString("status");
                        // Only "1" and "0" are handled. An empty status, any other value, or an
                        // empty decrypted result ends with no callback.
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = object.optString("info");
                                // A decryption exception falls through to the catch below and is
                                // reported as a parameter error.
                                String res = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(res)) {
                                    res = res.trim();
                                    Log.i("StuHttpManager", "成功返回：" + res);
                                    if (null != callback) {
                                        callback.onSuccess(res);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                String info = object.optString("info");
                                if (null != callback) {
                                    callback.OnHttpError(info);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (null != callback) {
                            callback.OnHttpError("请求失败，参数异常");
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.OnHttpError("请求失败，数据参数异常");
                    }
                }
            }
        });
    }

    /**
     * Like buildUserParams, with "index" added exactly as given.
     */
    public Map<String, Object> buildIndexParams(String index) {
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("userId", MyApplication.getUserId());
            tempJson.put("user_id", MyApplication.getUserId());
            tempJson.put("index", index);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return buildRequestParams(tempJson.toString());
    }


    /**
     * 获取用户协议
     */
    public void fetchUserAgreement(int cateId, String planId, UserAgreementCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (null != callback) {
                // Error codes for this call: 520 only for no network. 521 covers a failed request,
                // server status "0" and parse errors.
                callback.onError(520, "网络连接失败");
            }
            return;
        }
        Map<String, Object> params = buildCategoryParams( cateId, planId);
        requestHandle = HttpClient.post(UrlString.GET_USER_AGREEMENT(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (null != callback) {
                    callback.onError(521, "网络连接超时");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = object.optString("info");
                                String res = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(res)) {
                                    res = res.trim();
                                    System.out.println("dd--->"+res);
                                    if (null != callback) {
                                        Gson parser = new Gson();
                                        UserAgreementBean bean = parser.fromJson(res, UserAgreementBean.class);
                                        callback.onSuccess(bean);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                String info = object.optString("info");
                                if (null != callback) {
                                    callback.onError(521, info);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (null != callback) {
                            callback.onError(521, "数据错误");
                        }
                    }
                }
            }
        });
    }


    /**
     * Every call starts a new thread with no queueing. errorCallback is handed straight to
     * syncUserData on that thread.
     */
    public void runInBackground(String true_str,final boolean isForce,final HttpErrorVoidCallback errorCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                syncUserData(true_str,isForce,errorCallback);
            }
        }).start();
    }

    public void fetchOutsideClassApply(ClassOutsideCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null){
                // Error codes for this call: 0 means no network or a failed request, 1 means the
                // server returned status "0", 2 means a parse or decryption exception, and 3 means
                // an empty body.
                callback.onError(0,"网络连接异常");
            }
            return;
        }
        Map<String, Object> params = buildOutsideClassParams();

        HttpClient.post(UrlString.GET_OUTSIDE_CLASS_APPLY(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null){
                    callback.onError(0,"请求失败，网络连接异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：1111 " + result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = object.optString("info");
                                String res = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(res)) {
                                    // The decrypted payload must be a JSON object holding an
                                    // "applys" entry. If that entry is missing, optString gives ""
                                    // and Gson returns null for empty input, so onSuccess can
                                    // receive a null bean.
                                    JSONObject json2 = new JSONObject(res);
                                    String applys = json2.optString("applys");
                                    Gson parser = new Gson();
                                    ClassOutsideBean bean = parser.fromJson(applys, ClassOutsideBean.class);
                                    Log.i("StuHttpManager", "成功返回：" + applys);
                                    if (null != callback) {
                                        callback.onSuccess(bean);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                String info = object.optString("info");
                                if (callback != null){
                                    callback.onError(1,info);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (callback != null){
                            callback.onError(2,"请求失败，参数异常");
                        }
                    }
                } else {
                    if (callback != null){
                        callback.onError(3,"请求失败，数据参数异常");
                    }
                }
            }
        });
    }




    public void fetchUserClassApplyQrcode(ClassApplyQrcodeCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // callback must be non-null when the network is unavailable.
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildUserIdMap();
        HttpClient.post( UrlString.GET_USER_CLASS_APPLY_QRCODE(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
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
                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != callback && !TextUtils.isEmpty(info)){
                        Log.e("msg", "info = " + info);
                        info = info.trim();
                        Gson parser = new Gson();
                        UserClassApplyQrcodeBean o = parser.fromJson(info, UserClassApplyQrcodeBean.class);
                        callback.onSuccess(o);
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
     * Same body as buildUserParams: both id keys, wrapped by buildRequestParams.
     */
    public Map<String, Object> buildOutsideClassParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MyApplication.getUserId());
            json.put("user_id", MyApplication.getUserId());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return buildRequestParams(json.toString());
    }


    /**
     * onError receives either a fixed local message or the server's info text, depending on where
     * the failure occurred.
     */
    public interface PracticeTestsCallback{
        void onSuccess(PracticeTestsCompositionBean bean);
        void onError(String msg);
    }

    public interface HttpErrorListCallback{
        void onSuccess(List<String> list);
        void OnHttpError(String msg);
    }


    public interface ErrorVoidCallback{
        void onSuccess();
        void onError(String msg);
    }

    public interface StaticClassesCallback{
        void onSuccess(StaticClassesBean bean);
        void onError(String msg);
    }

    public interface HttpErrorVoidCallback{
        void onSuccess();
        void OnHttpError(String msg);
    }


    public interface HttpErrorMessageCallback{
        void onSuccess(String res);
        void OnHttpError(String msg);
    }

    public interface UserAgreementCallback{
        void onSuccess(UserAgreementBean bean);
        void onError(int code, String msg);
    }


    public interface ClassOutsideCallback{
        void onSuccess(ClassOutsideBean bean);
        void onError(int code,String msg);
    }


    public interface ClassApplyQrcodeCallback{
        void onSuccess(UserClassApplyQrcodeBean bean);
        void onError(String msg);
    }

    public interface ListeningClassroomCallback{
        void onSuccess(ListeningClassroomInfoBean data);
        void onError(String msg);
    }

    public interface OperationCallback{
        void onSuccess();
        void onError(int code,String msg);
    }

    public interface CompositionStatusCallback{
        void onSuccess(CompositionStatusBean bean);
        void onError(String msg);
    }

    public interface CompositionRecordCallback{
        void onSuccess(CompositionRecordBean bean);
        void onError(String msg);
    }

    public interface CorrectRecordCallback{
        void onSuccess(CorrectRecordByTypeBean bean);
        void onError(String msg);
    }


}
