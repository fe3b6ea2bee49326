/*
 * Has the same shape as the confirmation event: an int pay type and a success flag set in the
 * constructor. Because it is a separate class, receivers can tell the two apart by type even when
 * the values are equal.
 */
package com.brivetro.student1.entity;

/**
 * 作文课支付事件
 */

public class CompositionCoursePayEvent {
    private int payType;
    private boolean isSuccessPay;

    public CompositionCoursePayEvent(int payType, boolean isSuccessPay) {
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
