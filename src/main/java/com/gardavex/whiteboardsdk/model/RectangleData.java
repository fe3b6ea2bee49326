/*
 * Holds one shape's position, size, stroke width and colours, filled in through setters, and turns
 * them into JSON object text in toString. Numbers never set go out as 0.
 */
package com.gardavex.whiteboardsdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A rectangle or ellipse of the whiteboard; toString gives its JSON.
 */
public class RectangleData {
    private float x;
    private float y;
    private float width;
    private float height;
    private int strokeWidth;
    private String strokeColor;
    private String fillColor;

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        // put with a NaN or infinite float throws JSONException. The catch then keeps only the
        // keys already put, so a NaN width gives JSON with just x and y.
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
            json.put("strokeWidth", strokeWidth);
            // A null colour makes put drop the key, so an unset colour is absent rather than null.
            json.put("strokeColor", strokeColor);
            json.put("fillColor", fillColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
