/*
 * Holds a data_flag, a year and the _ip and _server values from a response, each bound by Gson
 * through @SerializedName.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class MonthCountReportBean {

    /**
     * Boxed, so an absent data_flag leaves null instead of 0. Unboxing it without a null check
     * throws NullPointerException.
     */
    @SerializedName("data_flag")
    private Integer dataFlag;
    @SerializedName("year")
    private String year;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;

    public Integer getDataFlag() {
        return dataFlag;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public String getYear() {
        return year;
    }

    public void setDataFlag(Integer dataFlag) {
        this.dataFlag = dataFlag;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
