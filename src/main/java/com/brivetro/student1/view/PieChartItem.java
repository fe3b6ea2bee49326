package com.brivetro.student1.view;

/**
 * One slice of a pie chart: its value, colour ("#RRGGBB"), label and the total of all slices
 * (returned as the id, which the charts divide by).
 */
public class PieChartItem implements LabeledValue {
    private final float value;
    private final String color;
    private final String name;
    private final int total;

    public PieChartItem(float value, String color, String name, int total) {
        this.value = value;
        this.color = color;
        this.name = name;
        this.total = total;
    }

    @Override
    public int getId() {
        return total;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public float getValue() {
        return value;
    }
}
