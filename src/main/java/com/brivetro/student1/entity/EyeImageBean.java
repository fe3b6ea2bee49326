/*
 * Mutable select flag and name. name has a setter but no getter, so only select can be read back.
 */
package com.brivetro.student1.entity;

public class EyeImageBean {

    private boolean select;
    private String name;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setName(String name) {
        this.name = name;
    }
}
