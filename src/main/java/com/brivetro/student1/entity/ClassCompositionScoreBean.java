/*
 * Wraps a score summary: a DataBean with the highest and average scores, plus the _ip and _server
 * strings, each mapped from a JSON key by @SerializedName.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class ClassCompositionScoreBean {

    @SerializedName(value = "data")
    private DataBean data;
    @SerializedName(value = "_ip")
    private String ip;
    @SerializedName(value = "_server")
    private String server;

    public DataBean getData() {
        return data;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Static nested class, so it can be created without an outer ClassCompositionScoreBean.
     */
    public static class DataBean {

        /**
         * A boxed Double stays null when its key is absent, and auto-unboxing that null into a
         * double throws NullPointerException.
         */
        @SerializedName(value = "highest_score")
        private Double highestScore;
        @SerializedName(value = "average_score")
        private Double averageScore;

        public Double getAverageScore() {
            return averageScore;
        }

        public Double getHighestScore() {
            return highestScore;
        }

        public void setAverageScore(Double averageScore) {
            this.averageScore = averageScore;
        }

        public void setHighestScore(Double highestScore) {
            this.highestScore = highestScore;
        }
    }
}
