/*
 * Holds one text item's position, string, colour, font and layout limits, set through setters, and
 * turns them into JSON object text in toString. Unset numbers go out as 0, and unset strings are
 * left out because put drops a key given null.
 */
package com.gardavex.whiteboardsdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text of the whiteboard; toString gives its JSON.
 */
public class TextData {
    private float x;
    private float y;
    private String text;
    private String color;
    private String font;
    private int maxWidth;
    private int align;
    private int maxLines;

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // A NaN or infinite x or y makes put throw, and the catch then keeps only the keys put
            // before it.
            json.put("x", x);
            json.put("y", y);
            json.put("text", text);
            json.put("color", color);
            json.put("font", font);
            // maxWidth leaves under the key "forcedWidth", so readers of this JSON must use that
            // name.
            json.put("forcedWidth", maxWidth);
            json.put("align", align);
            json.put("maxLines", maxLines);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
