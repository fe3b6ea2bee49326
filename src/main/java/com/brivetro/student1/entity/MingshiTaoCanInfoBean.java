/*
 * Models a response with a nested info object plus _ip and _server, all bound by Gson through
 * @SerializedName.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class MingshiTaoCanInfoBean {

    @SerializedName("info")
    private InfoBean info;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;

    public InfoBean getInfo() {
        return info;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * status, is_end and end_time are all kept as strings, so callers compare the text or parse
     * the values themselves. The info object and each of its fields stay null when their keys are
     * absent.
     */
    public static class InfoBean {

        @SerializedName("status")
        private String status;
        @SerializedName("is_end")
        private String isEnd;
        @SerializedName("end_time")
        private String endTime;

        public String getEndTime() {
            return endTime;
        }

        public String getIsEnd() {
            return isEnd;
        }

        public String getStatus() {
            return status;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setIsEnd(String isEnd) {
            this.isEnd = isEnd;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
