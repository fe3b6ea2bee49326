/*
 * Mutable triple of percent, color and content with plain getters and setters and no checks.
 */
package com.brivetro.student1.entity;

public class BaseMessage {

    /**
     * percent is not bounded here, so any range such as 0 to 100 must be kept by callers.
     */
    private int percent;
    private int color;
    private String content;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
