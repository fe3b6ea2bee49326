/*
 * Handles the response to a request that starts a speech-recognition task. When status is "1", the
 * trimmed task id goes to listener. A transport error, an empty body or status "0" calls
 * StuHttpManager.startSpeakRecognition again with the same arguments while retryCount is below 5.
 * A missing status triggers StuHttpManager.login with StartTaskRetryCallback while retryCount is
 * below 2, and that callback restarts the request. Once these limits are reached, errors go to
 * callback with codes 521, 5, 4 or 6.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.net.callback.OssUploadCallback;

import com.brivetro.student1.app.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

final class StartTaskHttpCallback extends OssUploadCallback<String> {
    final StuHttpManager.ErrorCallback callback;
    /**
     * retryCount is compared against 5 for re-sending the request and against 2 for logging in
     * again. It is passed on unchanged.
     */
    final long retryCount;
    final Context context;
    final String text;
    final StuHttpManager.StringOnlyCallback listener;

    StartTaskHttpCallback(StuHttpManager.ErrorCallback errorCallback, long retryCount,
                          Context context, String text,
                          StuHttpManager.StringOnlyCallback listener) {
        super();
        callback = errorCallback;
        this.retryCount = retryCount;
        this.context = context;
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void onError(Throwable ex, boolean b) {
        super.onError(ex, b);
        ex.printStackTrace();
        // For example, with retryCount 4 the request is sent again, while with retryCount 5 the
        // error is reported as code 521.
        if (retryCount < 5L)
            StuHttpManager.startSpeakRecognition(context, retryCount, text, listener, callback);
        else if (callback != null) {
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
        Log.i("StuHttpManager", "开始口语：：" + result);
        String status;
        if (!TextUtils.isEmpty(result)) {
            JSONObject object = null;
            try {
                // A body that is not JSON fails immediately with code 3, without any retry.
                object = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(3, "服务器异常，开始任务失败");
                }
                return;
            }
            status = object.optString("status");
            // A status that is neither "1" nor "0" produces no callback and no retry.
            if (!TextUtils.isEmpty(status)) {
                if ("1".equals(status)) {
                    // status is reused to hold the task id. optString returns "" for a missing id,
                    // so listener may receive an empty string.
                    status = object.optString("id");
                    Log.i("StuHttpManager", "任务id：：" + status);
                    if (listener != null)
                        listener.onResult(status.trim());
                } else if ("0".equals(status)) {
                    if (retryCount < 5L) {
                        StuHttpManager.startSpeakRecognition(context, retryCount,
                                text, listener, callback);
                    } else if (callback != null) {
                        callback.onError(5, (new StringBuilder()).append("开始语音识别失败:status=").append(status).append("；result=")
                                .append(result).toString());
                    }
                }
            } else {
                // An empty status leads to a fresh login for the current user id. The "id" and
                // true arguments are passed to login as they stand.
                if (retryCount < 2L) {
                    StuHttpManager.login(context, (new StringBuilder()).
                            append(MyApplication.getUserId()).
                            toString(), "id", true,
                            new StartTaskRetryCallback(this));
                } else {
                    if (callback != null)
                        callback.onError(4, "开始语音识别失败");
                    return;
                }
            }
        } else {
            if (retryCount < 5L)
                StuHttpManager.startSpeakRecognition(context, retryCount,
                        text, listener, callback);
            else if (callback != null) {
                callback.onError(6, "开始语音识别失败:resutl is null");
            }
        }
    }
}
