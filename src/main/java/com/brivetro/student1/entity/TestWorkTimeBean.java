/*
 * Gson-mapped reply holding an ip and server string plus two time values, each bound to its JSON
 * key by @SerializedName.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class TestWorkTimeBean {

    /**
     * The underscore-prefixed keys _ip and _server map to plain field names.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * Boxed Integer so an absent key stays null; unboxing it into an int throws
     * NullPointerException, so check before arithmetic.
     */
    @SerializedName("time_remaining")
    private Integer timeRemaining;
    @SerializedName("time_start")
    private Integer timeStart;

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public Integer getTimeRemaining() {
        return timeRemaining;
    }

    public Integer getTimeStart() {
        return timeStart;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setTimeRemaining(Integer timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public void setTimeStart(Integer timeStart) {
        this.timeStart = timeStart;
    }
}
