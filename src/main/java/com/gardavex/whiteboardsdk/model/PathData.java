/*
 * Holds one stroke's settings and points, set separately, and writes them as a JSON object string
 * each time toString is called.
 */
package com.gardavex.whiteboardsdk.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A free-hand stroke of the whiteboard; toString gives its JSON, with the points as a JSON
 * string of [x, y] pairs.
 */
public class PathData {
    private int version;
    private int zIndex;
    private boolean smooth;
    private int width;
    private String color;
    /**
     * Each inner list becomes its own JSON array, in list order.
     */
    private List<List<Float>> points;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPoints(List<List<Float>> points) {
        this.points = points;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("version", version);
            json.put("zIndex", zIndex);
            json.put("smooth", smooth);
            // Width and color are written under the keys pointSize and pointColor.
            json.put("pointSize", width);
            json.put("pointColor", color);
            // The points become a string that contains JSON rather than a nested array: [[1.5,
            // 2.5]] is stored as the string "[[1.5,2.5]]". A null list removes the key entirely.
            json.put("pointCoordinatePairs", points == null ? null : new JSONArray(points).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
