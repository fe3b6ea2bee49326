/*
 * Receives the phone check result for a class action started in MyClassActivity.handleAction. It
 * keeps that action's action, kind and classId so the matching confirm dialog can open now or
 * after code verification.
 */
package com.brivetro.student1.activity;

import com.brivetro.student1.utils.PhoneManager;

class LoginCheckCallback implements   PhoneManager.PhoneCheckListener {
    final MyClassActivity activity;
    int action;
    int kind;
    String classId;
    LoginCheckCallback(MyClassActivity activity, int action, int kind, String classId) {
        this.activity = activity;
        this.action = action;
        this.kind = kind;
        this.classId = classId;
    }
    @Override
    public void onResult(boolean success) {
        if (!success) {
            // 验证码页
            activity.verifyCodeDialog.showWithPhone(activity.verifyCodeDialog,PhoneManager.getPhoneNumber());
            // After the code is verified, the retry reads action, kind and classId back from this
            // object.
            activity.verifyCodeDialog.setCallback(new RetryCallback(this));

        } else {
            activity.showConfirmDialog(action, kind,classId);

        }
    }
}
