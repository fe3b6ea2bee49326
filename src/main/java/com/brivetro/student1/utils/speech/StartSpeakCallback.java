/*
 * Handles the response to each start request; startSpeak creates a new instance for every send,
 * carrying the attempt number it has already incremented. Status "1" passes the trimmed id to the
 * success callback. Network errors, status "0" and empty bodies trigger a resend while attempt is
 * below 5, so the request is sent at most 5 times. An empty status on the first attempt triggers a
 * login, and its outcome resends the same body through StartRetryListener.
 */
package com.brivetro.student1.utils.speech;

import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.StuHttpManager;

import app.net.callback.OssUploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

// 开始口语请求的回调
class StartSpeakCallback extends OssUploadCallback<String> {
    /**
     * These fields are package-private because StartRetryListener reads them to repeat the
     * request.
     */
    final SpeechUploadTask uploadTask;
    final StuHttpManager.ErrorCallback errorCallback;
    final long attempt;
    final String content;
    final StuHttpManager.StringOnlyCallback successCallback;

    StartSpeakCallback(SpeechUploadTask uploadTask, StuHttpManager.ErrorCallback errorResultCallback, long currentAttemptCount, String requestParams, StuHttpManager.StringOnlyCallback stringResultCallback) {

        this.uploadTask = uploadTask;
        this.errorCallback = errorResultCallback;
        this.attempt = currentAttemptCount;
        this.content = requestParams;
        this.successCallback = stringResultCallback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        ex.printStackTrace();

        // Because startSpeak has already raised attempt, attempts 1 through 4 retry, and the
        // failure on the fifth send reports 521.
        if (attempt < 5) {
            uploadTask.startSpeak(attempt, content, successCallback, errorCallback);
        } else {
            if (errorCallback != null) {
                errorCallback.onError(521, "网络连接超时");
            }
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Log.i(SpeechUploadTask.TAG, "开始口语：：" + response);
        if (!TextUtils.isEmpty(response)) {
            JSONObject json = null;
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();


                // An unparsable body is not retried; it reports 564.
                if (errorCallback != null) {
                    errorCallback.onError(564, "服务器异常，开始任务失败");
                    return;
                }
            }
            String status = json.optString("status");
            if (TextUtils.isEmpty(status)) {
                // Only the response to the first send, at attempt 1, can trigger the login.
                // Another empty status on the resend at attempt 2 reports 563.
                if (attempt < 2) {
                    // 状态为空时重新登录后再次发起请求
                    StuHttpManager.login(uploadTask.context, "" + MyApplication.getUserId(), "id", true,

                            new StartRetryListener(this));
                } else {
                    if (errorCallback != null) {
                        errorCallback.onError(563, "开始语音识别失败");
                        return;
                    }
                }
            }

            // A status other than "1", "0" or empty leads to no callback at all.
            if ("1".equals(status)) {
                String info = json.optString("id");
                Log.i(SpeechUploadTask.TAG, "任务id：：" + info);
                if (successCallback != null) {
                    successCallback.onResult(info.trim());
                }

            } else if ("0".equals(status)) {
                if (attempt < 5) {
                    uploadTask.startSpeak(attempt, content, successCallback, errorCallback);
                } else {
                    if (errorCallback != null) {
                        // The error text includes both the status and the whole response.
                        errorCallback.onError(51, "开始语音识别失败:" + "status=" + status + "；result=" + response);
                    }
                }

            }
        } else {
            // An empty body follows the same 5-send limit as network errors and reports 35 once
            // that limit is reached.
            if (attempt < 5) {

                uploadTask.startSpeak(attempt, content, successCallback, errorCallback);
            } else {
                if (errorCallback != null) {
                    errorCallback.onError(35, "开始语音识别失败:" + "resutl is null");
                }
            }
        }
    }
}
