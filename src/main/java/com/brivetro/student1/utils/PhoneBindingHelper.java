/*
 * Sends two account requests: binding a mobile number with a verification code for the logged-in
 * user, and setting up password login for a given or current user id. Each request first checks
 * connectivity through NetworkUtils and, when offline, reports a fixed message without sending
 * anything. The bind call goes through the Retrofit API service as an Rx stream and yields a
 * parsed NewPhoneRegisterBean. The password call posts through HttpUtils and reads status and info
 * from the raw JSON itself. Both build their payload as a JSON string, which
 * StuHttpManager.buildRequestParams turns into the request map.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.NewPhoneRegisterBean;
import com.brivetro.student1.entity.UrlString;

import app.net.callback.OssUploadCallback;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindingHelper {

    /**
     * The context is used only for the connectivity checks and for the Rx transformer.
     */
    private Context context;

    public PhoneBindingHelper(Context context) {
        this.context=context;
    }

    // 绑定手机号的请求参数
    public Map<String, Object> buildBindParams(String mobile, String code) {
        JSONObject paramsJson = new JSONObject();
        try {
            // The same id is sent under both userId and user_id.
            paramsJson.put("userId", MyApplication.getUserId());
            paramsJson.put("user_id", MyApplication.getUserId());
            paramsJson.put("mobile", mobile);
            paramsJson.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(paramsJson.toString());
    }

    // 账号绑定
    public void bindPhone(String mobile, String code, BoundCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }

        Map<String, Object> params = buildBindParams(mobile, code);
        RetrofitHandler.getInstance().getAPIService()
            .bound(params)
            .compose(RxTransformerHelper.observableIO2Main(context))
            .subscribe(new BaseObserver<NewPhoneRegisterBean>() {
                @Override
                protected void onSuccess(NewPhoneRegisterBean bean) {
                    // Success and failure reach the caller only if a callback was given. Failure
                    // carries whatever message BaseObserver hands to onFailure.
                    if (callback != null) {
                        callback.onBound(bean);
                    }
                }

                @Override
                protected void onFailure(String errorMsg) {
                    if (callback != null) {
                        callback.onError(errorMsg);
                    }
                }

                @Override
                protected void onMySubscribe(Disposable d) {
                    // The subscription is registered with the shared RxDisposableManagerImpl under
                    // the key returned by UrlString.BOUND().
                    RxDisposableManagerImpl.getInstance().add(UrlString.BOUND(), d);
                }
            });
    }

    // 设置密码
    public void setPhoneToPasswordLogin(String userId, PasswordCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }

        Map<String, Object> params = buildPasswordParams(userId);

        HttpUtils.post(UrlString.SET_PHONE_TO_PASSWORD_LOGIN(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    // Every transport error gets the same fixed timeout message; the exception
                    // text is not passed on.
                    callback.onError("网络连接超时，请稍后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("tag","result = "+ result);
                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(result);
                    String status = responseJson.optString("status");
                    String info = responseJson.optString("info");

                    // Only status "1" counts as success. Any other value, including a missing
                    // status that optString returns as an empty string, forwards the server's info
                    // text as the error.
                    if ("1".equals(status)) {
                        callback.onSuccess();
                    } else if (callback != null) {
                        callback.onError(info);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON ends here with a fixed parse-error message.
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

    // 为空时使用当前登录用户的 id
    public Map<String, Object> buildPasswordParams(String userId) {
        JSONObject paramsJson = new JSONObject();
        try {
            // TextUtils.isEmpty treats null like an empty string. Both null and "" therefore send
            // the current user's id, while "42" sends "42" under both keys.
            if(TextUtils.isEmpty(userId)) {
                paramsJson.put("userId", MyApplication.getUserId());
                paramsJson.put("user_id", MyApplication.getUserId());
            } else {
                paramsJson.put("userId", userId);
                paramsJson.put("user_id", userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(paramsJson.toString());
    }

    // 回调接口
    public interface PasswordCallback {
        void onSuccess();
        void onError(String message);
    }

    /**
     * onBound receives the bean parsed by the Rx pipeline. onError receives either the offline
     * message or the failure text from BaseObserver.
     */
    public interface BoundCallback {
        void onBound(NewPhoneRegisterBean bean);
        void onError(String message);
    }
}
