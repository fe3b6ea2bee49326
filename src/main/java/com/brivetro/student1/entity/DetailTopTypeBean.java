/*
 * Mutable name with a current flag. current starts false, and callers change it through
 * setCurrent.
 */
package com.brivetro.student1.entity;

public class DetailTopTypeBean {

    private String name;
    private boolean current;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
