/*
 * Gson target for a small JSON response carrying "_ip", "notice_msg" and "_server" as strings,
 * each bound by @SerializedName and null when its key is absent.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class PresenterStudentMenUBean {
    @SerializedName("_ip")
    private String ip;
    /**
     * notice_msg is held as text exactly as sent.
     */
    @SerializedName("notice_msg")
    private String noticeMsg;
    @SerializedName("_server")
    private String server;

    public String getIp() {
        return ip;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public String getServer() {
        return server;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
