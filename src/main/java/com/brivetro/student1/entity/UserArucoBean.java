/*
 * Holds one read-only string, aruco_url, never assigned here.
 */
package com.brivetro.student1.entity;

public class UserArucoBean {

    private String aruco_url;

    public String getAruco_url() {
        return aruco_url;
    }
}
