/*
 * Holds the ends and style of one line, set field by field, and serializes them to a JSON object
 * string each time toString is called.
 */
package com.gardavex.whiteboardsdk.model;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A straight line or arrow of the whiteboard; toString gives its JSON.
 */
public class LineData {
    private float x1;
    private float y1;
    private float x2;
    private float y2;
    private int strokeWidth;
    private String color;
    private String capStyle;
    private String dash;
    /**
     * Written as a JSON array in the array's own order.
     */
    private String[] endCapShapes;

    public void setX1(float x1) {
        this.x1 = x1;
    }

    public void setY1(float y1) {
        this.y1 = y1;
    }

    public void setX2(float x2) {
        this.x2 = x2;
    }

    public void setY2(float y2) {
        this.y2 = y2;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCapStyle(String capStyle) {
        this.capStyle = capStyle;
    }

    public void setDash(String dash) {
        this.dash = dash;
    }

    public void setEndCapShapes(String[] endCapShapes) {
        this.endCapShapes = endCapShapes;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // Coordinates are written as given. A NaN or infinite value makes put throw, which
            // leaves this and all later keys out of the result.
            json.put("x1", x1);
            json.put("y1", y1);
            json.put("x2", x2);
            json.put("y2", y2);
            json.put("strokeWidth", strokeWidth);
            json.put("color", color);
            json.put("capStyle", capStyle);
            json.put("dash", dash);
            // JSONObject.put with a null value removes the key, so an unset color, capStyle or
            // dash and a null endCapShapes are left out of the JSON instead of being written as
            // null.
            json.put("endCapShapes", endCapShapes == null ? null : new JSONArray(Arrays.asList(endCapShapes)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
