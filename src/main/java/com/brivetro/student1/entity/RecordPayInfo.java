/*
 * Carries the values needed for one order: a title, paid and member flags, and five float amounts,
 * with a getter and setter for each. It only stores them. No method combines course price, member
 * price, discounts and deduction into a payable amount, so that arithmetic belongs to callers.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

/**
 * 订单需要的信息
 **/

public class RecordPayInfo implements Serializable {

    /**
     * 是否支付
     **/
    private boolean isPay;

    /**
     * 是否是会员
     **/
    private boolean isVip;

    /**
     * 标题
     **/
    private String title;

    /**
     * 课程价格
     **/
    private float coursePrice;

    /**
     * 会员价格
     **/
    private float vipPrice;

    /**
     * 优惠折扣
     **/
    private float vipDis;

    /**
     * 组课优惠
     **/
    private float groupDis;


    /**
     * 抵扣价格
     **/
    private float deductPrice;

    /**
     * All amounts are floats that read 0.0 until set.
     */
    public float getCoursePrice() {
        return coursePrice;
    }

    public float getDeductPrice() {
        return deductPrice;
    }

    public float getGroupDis() {
        return groupDis;
    }

    public String getTitle() {
        return title;
    }

    public float getVipDis() {
        return vipDis;
    }

    public float getVipPrice() {
        return vipPrice;
    }

    /**
     * Boolean getters use the isX form and return the field of the same name.
     */
    public boolean isPay() {
        return isPay;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setCoursePrice(float coursePrice) {
        this.coursePrice = coursePrice;
    }

    public void setDeductPrice(float deductPrice) {
        this.deductPrice = deductPrice;
    }

    public void setGroupDis(float groupDis) {
        this.groupDis = groupDis;
    }

    /**
     * The parameter is named pay, not isPay, so the assignment reaches the field without this.
     */
    public void setPay(boolean pay) {
        isPay = pay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipDis(float vipDis) {
        this.vipDis = vipDis;
    }

    public void setVipPrice(float vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * Prints all eight fields with the floats unquoted, e.g. coursePrice=9.9.
     */
    @Override
    public String toString() {
        return "RecordPayInfo{" +
                "title='" + title + '\'' +
                ", isVip=" + isVip +
                ", isPay=" + isPay +
                ", coursePrice=" + coursePrice +
                ", vipPrice=" + vipPrice +
                ", groupDis=" + groupDis +
                ", vipDis=" + vipDis +
                ", deductPrice=" + deductPrice +
                '}';
    }
}
