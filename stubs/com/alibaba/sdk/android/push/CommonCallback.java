// Stand-in for the Aliyun push SDK's com.alibaba.sdk.android.push.CommonCallback: the answer
// to a push service call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
