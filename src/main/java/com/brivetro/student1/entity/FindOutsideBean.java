/*
 * name and id are read-only, while select can be set and starts false, so select is the only state
 * callers can change.
 */
package com.brivetro.student1.entity;

public class FindOutsideBean {

    private String name;
    private boolean select;
    private String id;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }
}
