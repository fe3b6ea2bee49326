/*
 * Pairs a string with a flag marking it current; the no-argument constructor leaves str null and
 * the flag false.
 */
package com.brivetro.student1.entity;

public class Text {
    private String str;
    private boolean isCurrent;

    public Text() {
    }

    public String getStr() {
        return str;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public void setStr(String str) {
        this.str = str;
    }

    /**
     * The first argument becomes str.
     */
    public Text(String name, boolean isCurrent) {
        this.str = name;
        this.isCurrent = isCurrent;
    }

}
