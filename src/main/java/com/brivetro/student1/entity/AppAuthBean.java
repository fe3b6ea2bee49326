/*
 * Read-only holder for an int app_time plus msg and url strings. app_time reads as 0 when unset.
 */
package com.brivetro.student1.entity;

public class AppAuthBean {

    private int app_time;
    private String msg;
    private String url;

    public int getApp_time() {
        return app_time;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
