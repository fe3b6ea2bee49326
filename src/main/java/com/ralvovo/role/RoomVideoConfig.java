/*
 * Holds three video resolutions, high, middle and lower, each as a width and height Dpi;
 * RoomConfig fills them for room type 3.
 */
package com.ralvovo.role;

import java.util.Objects;

public class RoomVideoConfig {

    /**
     * Each level stays null until its setter runs, and toString prints null for an unset level.
     */
    private Dpi high, middle, lower;

    public Dpi getHigh() {
        return high;
    }

    public Dpi getLower() {
        return lower;
    }

    public Dpi getMiddle() {
        return middle;
    }

    public void setHigh(Dpi length) {
        this.high = length;
    }

    public void setLower(Dpi lower) {
        this.lower = lower;
    }

    public void setMiddle(Dpi width_scale) {
        this.middle = width_scale;
    }

    @Override
    public String toString() {
        return "RoomVideo{" +
                "high=" + high +
                ", middle=" + middle +
                ", lower=" + lower +
                '}';
    }

    public static class Dpi {
        private int width, height;

        public Dpi(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        /**
         * Because equality compares getClass, a HighDpi and a MiddleDpi with the same 4 by 3
         * values are not equal; hashCode uses the same two fields.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Dpi dpi = (Dpi) o;
            return height == dpi.height &&
                    width == dpi.width;
        }

        @Override
        public int hashCode() {
            return Objects.hash(height, width);
        }

        @Override
        public String toString() {
            return "DPI{" +
                    "videoheight=" + height +
                    ", videowidth=" + width +
                    '}';
        }
    }

    /**
     * The subclasses add no state; they only give each level a distinct type, which equals relies
     * on.
     */
    public static class HighDpi extends Dpi {
        public HighDpi(int width, int height) {
            super(width, height);
        }
    }

    public static class MiddleDpi extends Dpi {
        public MiddleDpi(int width, int height) {
            super(width, height);
        }
    }

    public static class LowerDpi extends Dpi {
        public LowerDpi(int width, int height) {
            super(width, height);
        }
    }
}
