/*
 * Immutable trio of style, name and drawableImage, set once by the constructor.
 */
package com.brivetro.student1.entity;

public class FreeBean {

    private String name;
    private int drawableImage;
    private int style;

    /**
     * The argument order is style, name, drawableImage, which differs from the field order, so
     * callers must pass style first.
     */
    public FreeBean(int style, String name, int drawableImage) {
        this.style = style;
        this.name = name;
        this.drawableImage = drawableImage;
    }

    public String getName() {
        return name;
    }

    public int getDrawableImage() {
        return drawableImage;
    }

    public int getStyle() {
        return style;
    }
}
