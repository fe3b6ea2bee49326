/*
 * Holds a homework info response: top-level _ip, _server and is_show strings, plus an InfoBean
 * with the url, title, token, start and end times, its own is_show flag and a test count. Both
 * classes declare Serializable, and Gson fills them from the @SerializedName keys. Every field is
 * a String, so times and counts arrive unparsed.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComHomeworkInfoBean implements Serializable {

    @SerializedName("info")
    private InfoBean info;
    @SerializedName("_ip")
    private String ip;
    /**
     * is_show exists both here and inside InfoBean as separate fields; setting one never changes
     * the other.
     */
    @SerializedName("is_show")
    private String isShow;
    @SerializedName("_server")
    private String server;

    public InfoBean getInfo() {
        return info;
    }

    public String getIp() {
        return ip;
    }

    public String getIsShow() {
        return isShow;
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

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public static class InfoBean implements Serializable {

        @SerializedName("url")
        private String url;
        @SerializedName("title")
        private String title;
        @SerializedName("token")
        private String token;
        /**
         * start_time and end_time are strings, so comparing them as text orders them correctly
         * only when both use the same fixed-width format.
         */
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("end_time")
        private String endTime;
        @SerializedName("is_show")
        private String isShow;
        /**
         * Kept as a String: Gson stores a JSON number 5 as "5", so callers must parse it before
         * counting.
         */
        @SerializedName("test_num")
        private String testNum;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getToken() {
            return token;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIsShow() {
            return isShow;
        }

        public String getTestNum() {
            return testNum;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public void setTestNum(String testNum) {
            this.testNum = testNum;
        }
    }
}
