/*
 * Holds a status string and an info string, read-only with getters only.
 */
package com.brivetro.student1.entity;

public class SnBean {

    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
