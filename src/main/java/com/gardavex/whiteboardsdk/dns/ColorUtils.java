/*
 * Packs and unpacks 24-bit RGB colour integers, and writes them as uppercase hex strings such as
 * #FF8000 or, with alpha first, #80FF8000.
 */
package com.gardavex.whiteboardsdk.dns;

public class ColorUtils {

    public static Integer[] splitRgb(int rgb) {
        // Bits above 24 are masked off, so any alpha byte is ignored.
        int r = (0xff0000 & rgb) >> 16;
        int g = (0xff00 & rgb) >> 8;
        int b = (0xff & rgb);
        return new Integer[]{r, g, b};
    }

    public static String formatArgb(int a, int r, int g, int b) {
        return String.format("#%02X%02X%02X%02X", a, r, g, b);
    }

    public static String formatRgb(int rgb) {
        int r = (0xff0000 & rgb) >> 16;
        int g = (0xff00 & rgb) >> 8;
        int b = (0xff & rgb);
        return String.format("#%02X%02X%02X", r, g, b);
    }
}
