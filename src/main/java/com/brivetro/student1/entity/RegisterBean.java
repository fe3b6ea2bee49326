/*
 * Holds a status string and an info string, read-only here with getters but no setters.
 */
package com.brivetro.student1.entity;

public class RegisterBean {

    private String info;
    private String status;

    public String getInfo() {
        return info;
    }

    public String getStatus() {
        return status;
    }
}
