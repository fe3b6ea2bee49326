/*
 * Exposes an item's id, name, color string and float value.
 */
package com.brivetro.student1.view;

public interface LabeledValue {
    public int getId();
    public String getName();
    public String getColor();
    public float getValue();
}
