/*
 * Mutable time string with a select flag that starts false. The time is kept as text and is not
 * parsed.
 */
package com.brivetro.student1.entity;

public class EyeTimeBean {

    private String time;
    private boolean select;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
