/*
 * Handles the result of the phone-to-password-login binding request sent from the
 * post-registration popup. All data comes from the BindConfirmListener that created it: the
 * activity, the register response and the bind type. On success the phone and the mobile flag are
 * saved on the application. On error they are saved only when the response carries a user.
 */
package com.brivetro.student1.activity;

import android.widget.Toast;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.PhoneBindingHelper;

class BindConfirmCallback implements PhoneBindingHelper.PasswordCallback {
    final BindConfirmListener listener;
    BindConfirmCallback(BindConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        String phone = listener.activity.phoneEdit.getText().toString();
        MyApplication.getInstance().setMobile(phone);
        MyApplication.getInstance().setIsMobile("1");
        Toast.makeText(this.listener.activity, "绑定成功", Toast.LENGTH_SHORT).show();
        // With no user in the response, neither branch moves the screen. Bind type 1 goes through
        // step 4 to the WeChat step, and any other type shows the verify prompt.
        if (this.listener.bean.getUser() != null) {
            if (this.listener.bindType == 1) {
                this.listener.activity.showStepPanel("1");
                this.listener.activity.showBindWechatStep();
                Toast.makeText(this.listener.activity, "已自动绑定您的序列号并跳过第4步", Toast.LENGTH_LONG).show();
                return;
            }
            this.listener.activity.showVerifyPrompt();
        }
    }

    @Override
    public void onError(String error) {
        Toast.makeText(this.listener.activity, error, Toast.LENGTH_SHORT).show();
        if (this.listener.bean.getUser() != null) {
            String phone = this.listener.activity.phoneEdit.getText().toString();
            MyApplication.getInstance().setMobile(phone);
            MyApplication.getInstance().setIsMobile("1");
            if (this.listener.bindType == 1) {
                this.listener.activity.showStepPanel("1");
                this.listener.activity.showBindWechatStep();
                Toast.makeText(this.listener.activity, "已自动绑定您的序列号并跳过第4步", Toast.LENGTH_LONG).show();
                return;
            }
            this.listener.activity.showVerifyPrompt();
        }
    }
}
