/*
 * Mutable pie slice of an int color, a name and a float value, each with a plain getter and
 * setter.
 */
package com.brivetro.student1.entity;

public class PieData {

    /**
     * An int color, unlike the String color of PieChartBean.
     */
    private int color;
    private String name;
    private float value;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
