/*
 * Carries the outcome of a composition-course payment confirmation as an event object: an int pay
 * type and a success flag, both set by the constructor and changeable later through setters.
 */
package com.brivetro.student1.entity;

/**
 * 作文课支付确认结果的事件
 */

public class CompositionCoursePayConfirmEvent {
    private int payType;
    private boolean isSuccessPay;

    public CompositionCoursePayConfirmEvent(int payType, boolean isSuccessPay) {
        this.payType = payType;
        this.isSuccessPay = isSuccessPay;
    }

    public int getPayType() {
        return payType;
    }

    public boolean isSuccessPay() {
        return isSuccessPay;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setSuccessPay(boolean successPay) {
        isSuccessPay = successPay;
    }
}
