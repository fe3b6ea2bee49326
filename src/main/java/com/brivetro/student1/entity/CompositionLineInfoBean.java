/*
 * Holds a Gson-bound payload of _ip, _server and a list of entries that each pair a score with a
 * time, both kept as strings.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CompositionLineInfoBean implements Serializable {

    @SerializedName("_ip")
    private String ip;
    @SerializedName("list")
    private List<ListBean> list;
    @SerializedName("_server")
    private String server;

    public String getIp() {
        return ip;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getServer() {
        return server;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public static class ListBean implements Serializable {

        /**
         * Text, not a number: Float.parseFloat turns "85.5" into 85.5f, but throws
         * NullPointerException on null and NumberFormatException on non-numeric text.
         */
        @SerializedName("score")
        private String score;
        @SerializedName("time")
        private String time;

        public String getScore() {
            return score;
        }

        public String getTime() {
            return time;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
