/*
 * Pairs a text value with a flag marking whether it is the current one.
 */
package com.brivetro.student1.entity;

public class Unit {
    private String str;
    private boolean isCurrent;

    public String getStr() {
        return str;
    }

    /**
     * With the boolean getter isCurrent and the setter setCurrent, JavaBeans naming exposes the
     * flag as property "current".
     */
    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public Unit(String str, boolean isCurrent) {
        super();
        this.str = str;
        this.isCurrent = isCurrent;
    }

    public Unit() {
        super();
    }
}
