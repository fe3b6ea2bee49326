/*
 * Read-only holder of one int flag, useMobileLoginTip, which defaults to 0 when unset.
 */
package com.brivetro.student1.entity;

public class NewPhoneRegisterBean {

    private int useMobileLoginTip;

    public int getUseMobileLoginTip() {
        return useMobileLoginTip;
    }
}
