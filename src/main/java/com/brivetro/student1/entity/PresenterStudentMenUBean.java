package com.brivetro.student1.entity;

import e.d.a.y.c_2;

/**
 * Carries only ip, server and noticeMsg; it is not Serializable, and all three fields stay null
 * until set.
 */
public class PresenterStudentMenUBean {
    @c_2("_ip")
    private String ip;
    @c_2("notice_msg")
    private String noticeMsg;
    @c_2("_server")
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
