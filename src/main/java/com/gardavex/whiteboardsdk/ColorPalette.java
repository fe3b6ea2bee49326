/*
 * Keeps the pen colours as one static array shared by every user of the class.
 */
package com.gardavex.whiteboardsdk;

/**
 * The 24 pen colours users pick from, as #RRGGBB.
 */
public class ColorPalette {
    /**
     * The array's elements can still be assigned despite final, and a write here would be seen by
     * every reader.
     */
    public static final String[] colors = {
            "#FFFFFF", "#000000", "#5D5D5D", "#9B9B9B", "#FF0000", "#FF4F00", "#FF9900", "#FFCC00",
            "#FFFF00", "#99FF00", "#00CC00", "#008000", "#00FFCC", "#00CCFF", "#0066FF", "#0000FF",
            "#6600FF", "#9900CC", "#FF00FF", "#FF3399", "#FF99CC", "#996633", "#663300", "#003366"
    };
}
