/*
 * A point with double coordinates and a text label, all public mutable fields.
 */
package com.gardavex.whiteboardsdk.model;

public class LabeledPoint {
    public double x;
    public double y;
    public String label;
}
