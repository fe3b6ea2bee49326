/*
 * Holds a user's practice results from JSON with Gson: a free-user flag, two underscore-prefixed
 * strings and a list of per-homework entries. The list elements are static nested objects that are
 * Serializable like the outer bean, so the whole tree can be written with Java serialization when
 * the list object itself is serializable. Boxed fields read null when their key is missing, while
 * primitive ones read 0 or false.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserPracticeDetailBean implements Serializable {


    /**
     * A Boolean, so a missing is_free_user key gives null, and using it directly in a condition
     * throws NullPointerException on unboxing.
     */
    @SerializedName("is_free_user")
    private Boolean isFreeUser;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    @SerializedName("user_homework_detail")
    private List<UserHomeworkDetailBean> userHomeworkDetail;

    /**
     * The accessors are named getFreeUser and setFreeUser while the field is isFreeUser; Gson
     * reads the field directly, so the accessor names do not affect the JSON key.
     */
    public Boolean getFreeUser() {
        return isFreeUser;
    }

    public void setFreeUser(Boolean freeUser) {
        isFreeUser = freeUser;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public List<UserHomeworkDetailBean> getUserHomeworkDetail() {
        return userHomeworkDetail;
    }

    public void setUserHomeworkDetail(List<UserHomeworkDetailBean> userHomeworkDetail) {
        this.userHomeworkDetail = userHomeworkDetail;
    }

    public static class UserHomeworkDetailBean implements Serializable{

        @SerializedName("score")
        private String score;
        @SerializedName("is_comment")
        private String isComment;
        /**
         * pScore is an Integer while score is a String, so the two cannot be compared without
         * converting one of them.
         */
        @SerializedName("p_score")
        private Integer pScore;
        @SerializedName("prid")
        private String prid;
        @SerializedName("store_time")
        private String storeTime;
        @SerializedName("is_submit")
        private Integer isSubmit;
        @SerializedName("config")
        private String config;
        @SerializedName("submit_type")
        private Integer submitType;
        /**
         * duration_time is a primitive int, so an absent key leaves 0; unlike the boxed fields
         * nearby, it cannot hold null.
         */
        @SerializedName("duration_time")
        private int duration_time;
        /**
         * The JSON key here is camelCase "isCurrent", unlike the snake_case keys around it; the
         * getter isCurrent() and setter setCurrent() follow boolean naming.
         */
        @SerializedName("isCurrent")
        private boolean isCurrent;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIsComment() {
            return isComment;
        }

        public void setIsComment(String isComment) {
            this.isComment = isComment;
        }

        public Integer getPScore() {
            return pScore;
        }

        public void setPScore(Integer pScore) {
            this.pScore = pScore;
        }

        public String getPrid() {
            return prid;
        }

        public void setPrid(String prid) {
            this.prid = prid;
        }

        public String getStoreTime() {
            return storeTime;
        }

        public void setStoreTime(String storeTime) {
            this.storeTime = storeTime;
        }

        public Integer getIsSubmit() {
            return isSubmit;
        }

        public void setIsSubmit(Integer isSubmit) {
            this.isSubmit = isSubmit;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public Integer getSubmitType() {
            return submitType;
        }

        public void setSubmitType(Integer submitType) {
            this.submitType = submitType;
        }

        public int getDuration_time() {
            return duration_time;
        }

        public void setDuration_time(int duration_time) {
            this.duration_time = duration_time;
        }

        public boolean isCurrent() {
            return isCurrent;
        }

        public void setCurrent(boolean current) {
            isCurrent = current;
        }
    }


}
