/*
 * Carries an int pay type, fixed at construction since there is no setter.
 */
package com.brivetro.student1.entity;

public class RecordCoursePayEvent {

    private int payType;

    public RecordCoursePayEvent(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }
}
