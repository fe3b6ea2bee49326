/*
 * Holds a practice report read from JSON by Gson: one Count object with totals tied to user, grade
 * and version ids, a list of Levels entries that each carry their own main type, plus server and
 * IP strings and a length value. Gson fills the fields by reflection under the @SerializedName
 * keys. Both nested types are static, so they can be created without an enclosing report instance.
 * The class only stores and returns what it is given; nothing here computes a total or checks that
 * length matches the number of levels.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainTypePeportBean {

    /**
     * count is a single object, not a list, and it is null when the key is absent, so callers
     * reading its totals must check it first.
     */
    @SerializedName("count")
    private Count count;
    /**
     * The JSON keys _ip and _server have a leading underscore that the Java names drop. The
     * annotations on count, length and levels repeat the field name and only pin the key, so
     * renaming those fields does not change the mapping.
     */
    @SerializedName("_ip")
    private String ip;
    /**
     * length is a boxed Integer, so it is null when the key is missing, and unboxing it into an
     * int then throws NullPointerException.
     */
    @SerializedName("length")
    private Integer length;
    @SerializedName("_server")
    private String server;
    /**
     * levels may be null as well as empty when the report has no entries, and the setter stores
     * the caller's list itself.
     */
    @SerializedName("levels")
    private List<Levels> levels;

    public Count getCount() {
        return count;
    }

    public String getIp() {
        return ip;
    }

    public Integer getLength() {
        return length;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this report.
     */
    public List<Levels> getLevels() {
        return levels;
    }

    public String getServer() {
        return server;
    }

    public void setCount(Count count) {
        this.count = count;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public void setLevels(List<Levels> levels) {
        this.levels = levels;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Most counts here are strings, so masterCount, totalCount and practiceTimes must be parsed
     * before arithmetic; unmasterCount alone is an Integer and is null when absent. A caller
     * computing, for example, totalCount minus masterCount must parse both strings itself.
     */
    public static class Count {

        @SerializedName("level")
        private String level;
        @SerializedName("practice_times")
        private String practiceTimes;
        @SerializedName("master_count")
        private String masterCount;
        @SerializedName("total_count")
        private String totalCount;
        @SerializedName("month")
        private String month;
        /**
         * Timestamps and month stay as raw strings in whatever format the server sends; nothing
         * here parses them.
         */
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("unmaster_count")
        private Integer unmasterCount;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("id")
        private String id;
        @SerializedName("grade_id")
        private String gradeId;
        @SerializedName("version_id")
        private String versionId;
        @SerializedName("updated_at")
        private String updatedAt;

        public String getLevel() {
            return level;
        }

        public String getPracticeTimes() {
            return practiceTimes;
        }

        public String getMasterCount() {
            return masterCount;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getMonth() {
            return month;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Integer getUnmasterCount() {
            return unmasterCount;
        }

        public String getUserId() {
            return userId;
        }

        public String getId() {
            return id;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getVersionId() {
            return versionId;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setPracticeTimes(String practiceTimes) {
            this.practiceTimes = practiceTimes;
        }

        public void setMasterCount(String masterCount) {
            this.masterCount = masterCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setUnmasterCount(Integer unmasterCount) {
            this.unmasterCount = unmasterCount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }

    /**
     * Levels shares many keys with Count (level, master_count, total_count, practice_times, month
     * and the ids) and adds main_type, main_type_name, pindex and change_flag.
     */
    public static class Levels {

        @SerializedName("main_type_name")
        private String mainTypeName;
        @SerializedName("level")
        private String level;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("master_count")
        private String masterCount;
        @SerializedName("id")
        private String id;
        @SerializedName("updated_at")
        private String updatedAt;
        @SerializedName("main_type")
        private String mainType;
        @SerializedName("grade_id")
        private String gradeId;
        /**
         * pindex and changeFlag are boxed Integers that stay null when their keys are missing, so
         * comparing or sorting on them needs a null check before unboxing.
         */
        @SerializedName("pindex")
        private Integer pindex;
        @SerializedName("change_flag")
        private Integer changeFlag;
        @SerializedName("practice_times")
        private String practiceTimes;
        @SerializedName("total_count")
        private String totalCount;
        @SerializedName("month")
        private String month;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("version_id")
        private String versionId;

        public String getMainTypeName() {
            return mainTypeName;
        }

        public String getLevel() {
            return level;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getMasterCount() {
            return masterCount;
        }

        public String getId() {
            return id;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getMainType() {
            return mainType;
        }

        public String getGradeId() {
            return gradeId;
        }

        public Integer getPindex() {
            return pindex;
        }

        public Integer getChangeFlag() {
            return changeFlag;
        }

        public String getPracticeTimes() {
            return practiceTimes;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getMonth() {
            return month;
        }

        public String getUserId() {
            return userId;
        }

        public String getVersionId() {
            return versionId;
        }

        public void setMainTypeName(String mainTypeName) {
            this.mainTypeName = mainTypeName;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setMasterCount(String masterCount) {
            this.masterCount = masterCount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setMainType(String mainType) {
            this.mainType = mainType;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setPindex(Integer pindex) {
            this.pindex = pindex;
        }

        public void setChangeFlag(Integer changeFlag) {
            this.changeFlag = changeFlag;
        }

        public void setPracticeTimes(String practiceTimes) {
            this.practiceTimes = practiceTimes;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }
    }
}
