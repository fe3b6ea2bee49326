/*
 * Maps a homework list response through Gson's @SerializedName keys into the _ip and _server
 * values and a list of homework entries. Each entry holds a title, a time window, status, score,
 * practice settings and ids. Both the outer class and the entries implement Serializable, so a
 * whole list or one entry can go through Java serialization, for example in an Android Bundle. The
 * nested class has to stay Serializable or writing the outer object fails. Every member is a plain
 * accessor with no checks.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing a
 * field changes it, and copies serialized before the change no longer deserialize.
 */
public class WytHomeworkListBean implements Serializable {

    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * The Java name homeworkList differs from the JSON key homeworks, so the field can be renamed
     * freely but the annotation value cannot change.
     */
    @SerializedName("homeworks")
    private List<HomeworksBean> homeworkList;

    public List<HomeworksBean> getHomeworkList() {
        return homeworkList;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public void setHomeworkList(List<HomeworksBean> homeworkList) {
        this.homeworkList = homeworkList;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public static class HomeworksBean implements Serializable {

        @SerializedName("end_time")
        private String endTime;               //结束时间
        @SerializedName("start_time")
        private String startTime;             //开始时间
        @SerializedName("title")
        private String title;                 //标题
        private String show_time;
        /**
         * timeStart, isComment, isVip, practiceTimes and homeworkModel are boxed Integers that
         * stay null when their keys are absent. Unboxing any of them to int without a null check
         * throws NullPointerException.
         */
        @SerializedName("time_start")
        private Integer timeStart;
        @SerializedName("is_comment")
        private Integer isComment;
        @SerializedName("status")
        private String status;                //状态
        @SerializedName("score")
        private String score;                 //分数
        @SerializedName("id")
        private String id;
        @SerializedName("kind")
        private String kind;
        @SerializedName("config")
        private String config;
        @SerializedName("is_vip")
        private Integer isVip;
        /**
         * practiceTime (key practice_time, a String) and practiceTimes (key practice_times, an
         * Integer) are separate keys one letter apart, and mixing them up reads the wrong value.
         */
        @SerializedName("practice_time")
        private String practiceTime;
        @SerializedName("practice_times")
        private Integer practiceTimes;
        @SerializedName("practice_type")
        private String practiceType;
        @SerializedName("tags")
        private String tags;
        @SerializedName("homework_model")
        private Integer homeworkModel;
        /**
         * Independent of status; nothing here derives one from the other.
         */
        @SerializedName("submit_status")
        private String submitStatus;
        /**
         * Kept as one String under unit_ids, so any splitting into separate ids is left to
         * callers.
         */
        @SerializedName("unit_ids")
        private String unit_ids;
        @SerializedName("version_id")
        private String versionId;


        public String getUnit_ids() {
            return unit_ids;
        }

        public void setUnit_ids(String unit_ids) {
            this.unit_ids = unit_ids;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getKind() {
            return kind;
        }

        public String getPracticeType() {
            return practiceType;
        }

        public String getScore() {
            return score;
        }

        public String getShow_time() {
            return show_time;
        }

        public String getStatus() {
            return status;
        }

        public String getStartTime() {
            return startTime;
        }

        public Integer getHomeworkModel() {
            return homeworkModel;
        }

        public Integer getIsComment() {
            return isComment;
        }

        public String getId() {
            return id;
        }

        public String getConfig() {
            return config;
        }

        public Integer getIsVip() {
            return isVip;
        }

        public String getPracticeTime() {
            return practiceTime;
        }

        public Integer getPracticeTimes() {
            return practiceTimes;
        }

        public String getSubmitStatus() {
            return submitStatus;
        }

        public String getTags() {
            return tags;
        }

        public Integer getTimeStart() {
            return timeStart;
        }

        public String getTitle() {
            return title;
        }

        public String getVersionId() {
            return versionId;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setHomeworkModel(Integer homeworkModel) {
            this.homeworkModel = homeworkModel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsComment(Integer isComment) {
            this.isComment = isComment;
        }

        public void setIsVip(Integer isVip) {
            this.isVip = isVip;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setPracticeTime(String practiceTime) {
            this.practiceTime = practiceTime;
        }

        public void setPracticeTimes(Integer practiceTimes) {
            this.practiceTimes = practiceTimes;
        }

        public void setPracticeType(String practiceType) {
            this.practiceType = practiceType;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubmitStatus(String submitStatus) {
            this.submitStatus = submitStatus;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTimeStart(Integer timeStart) {
            this.timeStart = timeStart;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }
    }
}
