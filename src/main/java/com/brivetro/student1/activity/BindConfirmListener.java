/*
 * Click handler for the confirm button of the popup shown after phone registration. It keeps the
 * activity, user id, register response, bind type and popup for BindConfirmCallback to read. A
 * click sends the binding request and closes the popup at once, without waiting for the reply.
 */
package com.brivetro.student1.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.brivetro.student1.entity.RegisterSuccessInfoBean;

class BindConfirmListener implements View.OnClickListener {
    final PhoneRegisterActivity activity;
    final String userId;
    final RegisterSuccessInfoBean bean;
    final int bindType;
    final PopupWindow popup;
    BindConfirmListener(PhoneRegisterActivity activity, String userId, RegisterSuccessInfoBean bean, int bindType, PopupWindow popup) {
        this.activity = activity;
        this.userId = userId;
        this.bean = bean;
        this.bindType = bindType;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        activity.serialBinder.setPhoneToPasswordLogin(this.userId, new BindConfirmCallback(this));
        this.popup.dismiss();
    }
}
