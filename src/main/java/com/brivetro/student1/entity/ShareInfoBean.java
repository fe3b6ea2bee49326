/*
 * Pairs a name with an int image value, both read-only with getters only.
 */
package com.brivetro.student1.entity;

public class ShareInfoBean {

    private String name;
    private int image;

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
