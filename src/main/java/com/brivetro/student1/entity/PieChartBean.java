/*
 * One pie slice with value, color and name strings and a float xz_rate, all fixed by the
 * constructor.
 */
package com.brivetro.student1.entity;

public class PieChartBean {

    private String color;
    private String name;
    private float xz_rate;
    private String value;

    /**
     * Note the argument order: value comes first, then color, name and rate, which differs from
     * the field order.
     */
    public PieChartBean(String value, String color, String name, float xz_rate) {
        this.value = value;
        this.color = color;
        this.name = name;
        this.xz_rate = xz_rate;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public float getXz_rate() {
        return xz_rate;
    }
}
