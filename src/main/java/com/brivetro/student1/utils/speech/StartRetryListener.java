/*
 * Resends the start request after the login triggered by StartSpeakCallback finishes, reusing that
 * callback's attempt, body and callbacks. A successful login and a failed login both lead to the
 * same resend, which startSpeak counts as one more attempt.
 */
package com.brivetro.student1.utils.speech;

import com.brivetro.student1.utils.StuHttpManager;

class StartRetryListener implements StuHttpManager.ErrorPairSuccessCallback {
    final StartSpeakCallback callback;

    StartRetryListener(StartSpeakCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onSuccess(String loginInfo, String token) {
        callback.uploadTask.startSpeak(callback.attempt, callback.content, callback.successCallback, callback.errorCallback);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        callback.uploadTask.startSpeak(callback.attempt, callback.content, callback.successCallback, callback.errorCallback);
    }
}
