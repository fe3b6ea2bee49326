/*
 * Holds three values with plain accessors: a String data, an int income and a float ratio; nothing
 * links income to ratio or checks either.
 */
package com.brivetro.student1.entity;

public class IncomeDetailsBean {

    private String data;
    private int income;
    private float ratio;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
