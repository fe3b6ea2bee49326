package com.brivetro.student1.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.CompositionRecordBean;
import com.brivetro.student1.entity.PracticeMainTypeByIdAndTypeBean;
import com.brivetro.student1.entity.ReadOverDataBean;
import com.brivetro.student1.entity.TestsRecordByPracticeidsBean;
import com.brivetro.student1.entity.UpdateDataBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.UserDetailInfoBean;
import com.brivetro.student1.entity.UserLineStatusBean;
import e.d.a.f_2;
import e.d.a.o;
import app.net.callback.q;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * This class issues the student-side network requests and reports results through the small
 * callback interfaces declared inside it. Each public request first checks connectivity with
 * context, so context must be set before any call. getTestsRecordByPracticeIds further requires it
 * to be an Activity.
 */
public class StuHttpManager {
    protected Context context;
    private String cachedToken;

    /**
     * This field is static, so one handle is shared by all instances. Each call to
     * getNeedWxTemplateSetting or getPracticeMainTypeByIdAndType overwrites it, and only the
     * latest of those requests stays reachable for cancellation.
     */
    private static Callback.Cancelable requestHandle;

    String message;
    UpdateDataBean updateData;

    DataSyncHelper dataHelper;
    boolean enabled = true;


    /**
     * 获取当前用户在线状态
     *
     * @param userId
     * @param callback
     */
    public void getUserOnlineStatus(String userId, final LineStatusCallback callback) {
        // The no-network path calls the callback without a null check, so callback must be
        // non-null even though the observer methods test it.
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        Map<String, Object> params = buildUserStatusParams(userId);

        RetrofitHandler.init().getUserStatus(params)
                .c(RxTransformerHelper.observableIO2Main(context))
                .a(new BaseObserver<UserLineStatusBean>() {
                    @Override
                    protected void onSuccess(UserLineStatusBean userLineStatusBean) {
                        if (callback != null)
                            callback.onSuccess44(userLineStatusBean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null)
                            callback.onError(msg);
                    }

                    @Override
                    protected void onMySubscribe(g.a.t.b d) {
                        // The subscription is registered under the key "getUserOnlineInfo", so it
                        // can be disposed through RxDisposableManagerImpl by that key. Note that
                        // the key differs from the method name.
                        RxDisposableManagerImpl.getInstance().add("getUserOnlineInfo", d);
                    }
                });

    }

    /**
     * The data map is nested under key "0" of a "ts_personal_question" entry, next to userId and
     * group "S". For example, userId "7" with {a=1} yields userId, then ts_personal_question
     * containing "0" containing a=1, then group.
     */
    public Map<String, Object> buildPersonalQuestionParams(String userId, Map<String, String> dataMap) {
        o tsPersonalQuestion = new o();
        o dataMapObject = mapToJson(dataMap);
        tsPersonalQuestion.m("0", dataMapObject);
        o jb_updatelog = new o();
        jb_updatelog.o("userId", userId);
        jb_updatelog.m("ts_personal_question", tsPersonalQuestion);
        jb_updatelog.o("group", "S");
        return buildRequestParams(jb_updatelog.toString());
    }

    /**
     * callback must be non-null when there is no network, because the error is passed to it
     * unchecked.
     */
    public void getUserDetailInfo2(int vid, final UserDetailCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        Map<String, Object> params = buildUserSnParams(vid);
        RetrofitHandler.init().getUserDetailInfo(params)
                .c(RxTransformerHelper.observableIO2Main(context))
                .a(new BaseObserver<UserDetailInfoBean>() {
                    @Override
                    protected void onSuccess(UserDetailInfoBean data) {
                        // The user info is saved before the callback runs. If the response or its
                        // user info is null, nothing is saved and the caller is never notified.
                        if (data != null && data.getUserInfo() != null) {
                            saveUserInfo(context, data.getUserInfo());
                            if (callback != null)
                                callback.onSuccess41(data);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (callback != null)
                            callback.onError(msg);
                    }

                    @Override
                    protected void onMySubscribe(g.a.t.b d) {
                        // Registered under "getUserDetailInfo" so the subscription can be disposed
                        // by that key.
                        RxDisposableManagerImpl.getInstance().add("getUserDetailInfo", d);
                    }
                });
    }

    public interface UserDetailCallback {
        void onSuccess41(UserDetailInfoBean userDetailInfoBean);

        void onError(String msg);
    }


    public Map<String, Object> buildPracticeParams(String userId, String version, String grade,
                                             String unit, int version_alias_id) {
        o jb_getPractice = new o();
        try {
            jb_getPractice.o("userId", userId);
            jb_getPractice.o("version", version);
            jb_getPractice.o("grade", grade);
            jb_getPractice.o("unit", unit);
            jb_getPractice.o("origin", "Android");
            jb_getPractice.n("version_alias_id", version_alias_id);
            jb_getPractice.o("group", "S");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildRequestParams(jb_getPractice.toString());

    }

    /**
     * 加入校外班级
     *
     * @param userId
     * @param callback
     */
    public void joinOutsideClass(String userId, final JoinClassCallback2 callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (callback != null)
                callback.onError(0, "网络连接异常");
            return;
        }
        Map<String, Object> params = buildTeacherParams(userId);
        // The request handle is not kept, so this call cannot be cancelled through requestHandle.
        HttpUtils.request(UrlString.JOIN_OUTSIDE_CLASS(), params, new q<String>() {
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
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：1111 " + result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jo = new JSONObject(result);
                        String status = jo.optString("status");
                        if (!TextUtils.isEmpty(status)) {

                            if ("1".equals(status)) {
                                Log.i("StuHttpManager", "onSuccess:申请加入校外班级  " + "");
                                if (callback != null)
                                    callback.onSuccess();
                            } else if ("0".equals(status)) {
                                String info = jo.optString("info");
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

    public interface JoinClassCallback2 {
        void onSuccess();

        void onError(int code, String msg);
    }


    /**
     * Unlike the other builders, this one passes vid along to buildStudyParams instead of calling
     * buildRequestParams.
     */
    public Map<String, Object> buildUserOriginParams(int vid, String userId) {
        o jb_updatelog = new o();
        try {
            jb_updatelog.o("userId", userId);
            jb_updatelog.o("origin", "Android");
            jb_updatelog.o("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildStudyParams(vid, jb_updatelog.toString());
    }

    /**
     * 退出校外班级
     *
     * @param userId
     * @param callback
     */
    public void leaveOutsideClass(String userId, final ActionResultCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (callback != null)
                callback.onError(0, "网络连接异常");
            return;
        }
        Map<String, Object> params = buildApplyParams(userId);
        // The request handle is not kept, so this call cannot be cancelled through requestHandle.
        HttpUtils.request(UrlString.LEAVE_OUTSIDE_CLASS(), params, new q<String>() {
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
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("StuHttpManager", "返回结果：1111 " + result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jo = new JSONObject(result);
                        String status = jo.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                Log.i("StuHttpManager", "onSuccess:退出校外班级:");
                                if (callback != null)
                                    callback.onSuccess();
                            } else if ("0".equals(status)) {
                                String info = jo.optString("info");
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

    public interface ActionResultCallback {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

    public interface BooleanResultCallback {
        void onResult(boolean result);

        void onError(String errorMsg);
    }

    /**
     * 获取微信模板消息权限
     *
     * @param callback
     */
    public void getNeedWxTemplateSetting(final BooleanResultCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = buildUserIdParams3();
        requestHandle = HttpUtils.request(UrlString.NEED_WX_TEMPLATE_SETTING(), params, new q<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null)
                    callback.onError("请求失败，网络连接异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d("StuHttpManager", "onSuccess() called with: result = [" + result + "]");
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject jo = new JSONObject(result);
                        String status = jo.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                if (callback != null)
                                    callback.onResult(true);
                            } else if ("0".equals(status)) {
                                if (callback != null)
                                    callback.onResult(false);
                            }
                        } else {
                            if (callback != null)
                                callback.onError("服务器参数异常");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null)
                            callback.onError("请求失败，参数异常");
                    }
                } else {
                    if (callback != null)
                        callback.onError("请求失败，数据参数异常");
                }
            }

        });
    }


    /**
     * No "group" entry is added here, and ids is sent as one string exactly as given.
     */
    public Map<String, Object> buildIdsParams(String userId, String ids) {
        o jb_updatelog = new o();
        try {
            jb_updatelog.o("userId", userId);
            jb_updatelog.o("ids", ids);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildRequestParams(jb_updatelog.toString());

    }


    /**
     * A network failure is reported with the text code 0x0402, malformed JSON with 0x0401 and a
     * decryption failure with 0x0407. The last two append the service number from string
     * resources, so context must be able to reach resources. An empty body, a missing status, or a
     * status other than "1" or "0" produces no callback.
     */
    public void getPracticeMainTypeByIdAndType(String userId, String pid, int version_alias_id,
                                               final PracticeMainTypeCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (callback != null)
                callback.onFail("网络连接异常");
            return;
        }
        Map<String, Object> params = buildPidParams(userId, pid, version_alias_id);
        requestHandle = HttpUtils.request(UrlString.GET_PRACTICE_MAICTYPE_BY_ID_AND_TYPE(), params, new q<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null)
                    callback.onFail("无法同步练习数据，请检查您的网络连接。0x0402");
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
                        JSONObject jo = new JSONObject(result);
                        String status = jo.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                // On status "1" the info field replaces result and is then
                                // decrypted in place, so from here on result holds the payload,
                                // not the whole response.
                                result = jo.optString("info");
                                try {
                                    //服务器加密解密
                                    result = ResponseDecryptor.decrypt(
                                            MyApplication.appName,
                                            result);
                                } catch (Exception e) {
                                    if (callback != null)
                                        callback.onFail("服务器异常，无法同步练习数据，0x0407。请联系客服了解详情。\n" + context.getResources().getString(R.string.qq_service_num));
                                    e.printStackTrace();
                                }
                                // An empty decrypted payload ends the call without any callback.
                                if (!TextUtils.isEmpty(result)) {
                                    result = result.trim();
                                    Log.i("TAG", "提交反-->" + result);
                                    if (callback != null) {
                                        f_2 gsonParser = new f_2();
                                        PracticeMainTypeByIdAndTypeBean practiceMainTypeByIdAndTypeBean = gsonParser.k(result, PracticeMainTypeByIdAndTypeBean.class);
                                        callback.onSuccess(practiceMainTypeByIdAndTypeBean);
                                    }

                                }
                            } else if ("0".equals(status)) {
                                if (callback != null) {
                                    String info = jo.optString("info");
                                    if (callback != null)
                                        callback.onFail(info);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        if (callback != null)
                            callback.onFail("服务器异常，无法同步练习数据，0x0401。请联系客服了解详情。\n" + context.getResources().getString(R.string.qq_service_num));
                        e.printStackTrace();
                    }

                }
            }

        });
    }

    public interface PracticeMainTypeCallback {
        void onSuccess(PracticeMainTypeByIdAndTypeBean bean);

        void onFail(String msg);
    }


    /**
     * This has the same shape as buildPersonalQuestionParams, with the data map under key "0" of a
     * "ts_class_apply" entry.
     */
    public Map<String, Object> buildClassApplyParams(String userId, Map<String, String> dataMap) {
        o tsClassApply = new o();
        o dataMapObject = mapToJson(dataMap);
        tsClassApply.m("0", dataMapObject);
        o jb_updatelog = new o();
        jb_updatelog.o("userId", userId);
        jb_updatelog.m("ts_class_apply", tsClassApply);
        jb_updatelog.o("group", "S");
        return buildRequestParams(jb_updatelog.toString());
    }




    public interface LineStatusCallback {
        void onSuccess44(UserLineStatusBean userLineStatusBean);

        void onError(String msg);
    }


    public interface ReadOverDataCallback {
        void onSuccess57(ReadOverDataBean readOverDataBean);

        void onError(String msg);
    }

    public interface CompositionRecordCallback {
        void onSuccess46(CompositionRecordBean compositionRecordBean);

        void onError(String msg);
    }

    public interface ErrorActionCallback {
        void onSuccess29();

        void onError8(int errorCode, String errorMsg);
    }

    public interface ErrorBooleanCallback {
        void onResult(boolean b);

        void onError12(int errorCode, String errorMsg);
    }

    //同步练习后续请求
    public void getTestsRecordByPracticeIds(String[] ids, final ErrorActionCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (callback != null)
                callback.onError8(0, "网络连接失败");
            return;
        }
        // The user id is taken from MyApplication, not from a parameter, so the request is always
        // made for the app's current user.
        Map<String, Object> params = buildPracticeIdsParams(String.valueOf(MyApplication.getUserId()), ids);
        HttpUtils.request(UrlString.GET_TESTS_RESORD_BY_PRACTICEIDS(), params, new q<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onError8(-1, "网络连接超时，请稍后重试");
                    }
                });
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
                        JSONObject jo = new JSONObject(result);
                        String status = jo.optString("status");
                        if (!TextUtils.isEmpty(status)) {

                            if ("1".equals(status)) {
                                String info = jo.optString("info");
                                // On status "1" the info field holds the payload in encrypted
                                // form, and it is decrypted with MyApplication.appName before
                                // parsing. A failure here falls to the outer catch and is reported
                                // as code 2.
                                info = ResponseDecryptor.decrypt(
                                        MyApplication.appName,
                                        info);
                                Log.i("StuHttpManager", "onSuccess: " + info);
                                f_2 gsonParser = new f_2();
                                TestsRecordByPracticeidsBean bean = gsonParser.k(info.trim(), TestsRecordByPracticeidsBean.class);
                                // The records are saved on a new thread, which keeps the database
                                // work off the thread that delivered the response. dataHelper must
                                // be non-null by then. The outcome is posted back to the UI thread
                                // as onSuccess29 or as code 5.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataHelper.saveTestsRecords(bean, new DataSyncHelper.ResultCallback() {
                                            @Override
                                            public void onSuccess() {
                                                ((Activity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (callback != null)
                                                            callback.onSuccess29();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure() {
                                                ((Activity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (callback != null)
                                                            callback.onError8(5, "数据库更新错误");
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }).start();

                            } else if ("0".equals(status)) {

                                final String info = jo.optString("info");
                                Log.i("StuHttpManager", "onSuccess: 0:" + info);
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null)
                                            callback.onError8(3, info);
                                    }
                                });
                            }
                        } else {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null)
                                        callback.onError8(4, "返回参数异常");
                                }
                            });
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null)
                                    callback.onError8(2, "数据解析异常");
                            }
                        });
                    }
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onError8(1, "服务器返回参数异常");
                        }
                    });
                }
            }

        });
    }
}
