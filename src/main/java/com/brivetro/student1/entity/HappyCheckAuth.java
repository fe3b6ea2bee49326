/*
 * Maps a JSON reply with keys _ip, _server and is_check onto three fields through Gson's
 * @SerializedName; nothing else happens here.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class HappyCheckAuth {

    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * Boxed Integer, null when is_check is absent, so check for null or use equals rather than
     * unboxing it.
     */
    @SerializedName("is_check")
    private Integer isCheck;

    public String getIp() {
        return ip;
    }

    public Integer getIsCheck() {
        return isCheck;
    }

    public String getServer() {
        return server;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsCheck(Integer isCheck) {
        this.isCheck = isCheck;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
