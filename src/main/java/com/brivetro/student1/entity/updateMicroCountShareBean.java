/*
 * Holds a single read-only url string, never assigned in this class.
 */
package com.brivetro.student1.entity;

public class updateMicroCountShareBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
