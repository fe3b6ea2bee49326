/*
 * Handles the code-verification step of LoginCheckCallback. An error shows as a toast; success
 * closes the code dialog and opens the confirm dialog with the action, kind and classId stored
 * there.
 */
package com.brivetro.student1.activity;

import android.widget.Toast;

import com.brivetro.student1.view.VerifyCodeDialog;

class RetryCallback implements VerifyCodeDialog.VerifyCallback {
    final LoginCheckCallback loginCheck;
    RetryCallback(LoginCheckCallback loginCheck) {
        this.loginCheck = loginCheck;
    }

    @Override
    public void onError(String errmassage) {
        Toast.makeText(loginCheck.activity.context, errmassage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        // 重新触发之前的操作
        loginCheck.activity.verifyCodeDialog.dismiss();
        loginCheck.activity.showConfirmDialog(loginCheck.action, loginCheck.kind,loginCheck.classId);
    }
}
