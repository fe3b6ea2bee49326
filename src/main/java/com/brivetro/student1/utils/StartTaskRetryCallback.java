/*
 * Re-issues the speech-recognition start request with the original callback's arguments after a
 * re-login. Both onSuccess and onError ignore their own arguments, so the request is retried
 * whatever the login outcome.
 */
package com.brivetro.student1.utils;

class StartTaskRetryCallback implements StuHttpManager.ErrorPairSuccessCallback {

    final StartTaskHttpCallback this$0;

    StartTaskRetryCallback(StartTaskHttpCallback starttaskhttpcallback) {
        this$0 = starttaskhttpcallback;
    }

    @Override
    public void onSuccess(String info, String token) {
        StuHttpManager.startSpeakRecognition(this$0.context, this$0.retryCount, this$0.text, this$0.listener, this$0.callback);
    }

    @Override
    public void onError(int code, String message) {
        StuHttpManager.startSpeakRecognition(this$0.context, this$0.retryCount, this$0.text, this$0.listener, this$0.callback);
    }
}
