/*
 * Holds a Gson-bound result with a boxed num, text in code and msg, an ocr_del string and the
 * _server and _ip strings.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class CompositionOcrNumCheckBean {

    /**
     * Boxed Integer: null when num is absent, so unboxing it, e.g. getNum() > 0, throws
     * NullPointerException.
     */
    @SerializedName("num")
    private Integer num;
    @SerializedName("ocr_del")
    private String ocrDel;
    /**
     * code is a String, so compare it with equals called on a constant, which yields false for a
     * null code instead of throwing.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("_server")
    private String server;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("msg")
    private String msg;

    public Integer getNum() {
        return num;
    }

    public String getCode() {
        return code;
    }

    public String getIp() {
        return ip;
    }

    public String getMsg() {
        return msg;
    }

    public String getOcrDel() {
        return ocrDel;
    }

    public String getServer() {
        return server;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOcrDel(String ocrDel) {
        this.ocrDel = ocrDel;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
