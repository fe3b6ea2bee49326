/*
 * Receives a JSON object of unsubmitted-homework counts through Gson, which maps each snake_case
 * or underscore-prefixed key to a field by its @SerializedName.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnSubmitHomeworkNumBean  implements Serializable {

    /**
     * The per-category counts are Strings, so Gson keeps a numeric JSON value as text (3 becomes
     * "3"), and callers must parse it before doing arithmetic.
     */
    @SerializedName("outsite_num")
    private String outsiteNum;
    @SerializedName("waiyutong_num")
    private String waiyutongNum;
    /**
     * unsubmitTotal and hasSubject are boxed Integers. A missing or null key leaves them null, and
     * unboxing that into an int throws NullPointerException.
     */
    @SerializedName("unsubmit_total")
    private Integer unsubmitTotal;
    @SerializedName("allsubject_num")
    private String allsubjectNum;
    /**
     * The JSON keys for server and ip begin with an underscore, which the Java names drop.
     */
    @SerializedName("_server")
    private String server;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("hasSubject")
    private Integer hasSubject;

    public String getAllsubjectNum() {
        return allsubjectNum;
    }

    public Integer getHasSubject() {
        return hasSubject;
    }

    public String getIp() {
        return ip;
    }

    public String getOutsiteNum() {
        return outsiteNum;
    }

    public String getServer() {
        return server;
    }

    public Integer getUnsubmitTotal() {
        return unsubmitTotal;
    }

    public String getWaiyutongNum() {
        return waiyutongNum;
    }

    public void setAllsubjectNum(String allsubjectNum) {
        this.allsubjectNum = allsubjectNum;
    }

    public void setHasSubject(Integer hasSubject) {
        this.hasSubject = hasSubject;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOutsiteNum(String outsiteNum) {
        this.outsiteNum = outsiteNum;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setUnsubmitTotal(Integer unsubmitTotal) {
        this.unsubmitTotal = unsubmitTotal;
    }

    public void setWaiyutongNum(String waiyutongNum) {
        this.waiyutongNum = waiyutongNum;
    }
}
