/*
 * Models a response carrying a class group's QR-code details, with Gson's SerializedName
 * annotations binding each Java field to a JSON key. The outer bean holds the _ip and _server
 * strings and one GroupBean. GroupBean holds the group's identifiers, QR fields, status strings
 * and texts, all as String. Accessors only read and write fields, so a parsed instance reflects
 * exactly what the JSON carried, and any key absent from the input leaves its field null.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * any field change breaks reading of older serialized data. The group field must itself be
 * Serializable, which GroupBean is; otherwise serializing this bean would throw
 * NotSerializableException.
 */
public class UserClassApplyQrcodeBean implements Serializable {

    /**
     * The annotations keep the JSON key "_ip" separate from the Java name ip. The field can be
     * renamed freely, but the string in the annotation must keep matching the payload.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * group stays null when the JSON has no group key or carries a null value there, so callers
     * must check it before reading its fields.
     */
    @SerializedName("group")
    private GroupBean group;

    public GroupBean getGroup() {
        return group;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * GroupBean is a static nested class, so Gson and callers can create it without an outer
     * UserClassApplyQrcodeBean instance.
     */
    public static class GroupBean implements Serializable {

        /**
         * id is a String, so Gson reads a numeric id as its text form; for example, a JSON value
         * of 42 is stored as "42".
         */
        @SerializedName("id")
        private String id;
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("update_time")
        private String updateTime;
        @SerializedName("operate_id")
        private String operateId;
        @SerializedName("teacher_id")
        private String teacherId;
        @SerializedName("school_type")
        private String schoolType;
        @SerializedName("class_id")
        private String classId;
        @SerializedName("grade_id")
        private String gradeId;
        @SerializedName("city_id")
        private String cityId;
        @SerializedName("province_id")
        private String provinceId;
        /**
         * qr_status, qr_expired_at and the time fields are all Strings. Nothing here parses them,
         * so any comparison of times or statuses is left to callers and depends on the payload's
         * format.
         */
        @SerializedName("qr_status")
        private String qrStatus;
        @SerializedName("qr_url")
        private String qrUrl;
        @SerializedName("qr_expired_at")
        private String qrExpiredAt;
        @SerializedName("qr_name")
        private String qrName;
        @SerializedName("zone_id")
        private String zoneId;
        @SerializedName("school_id")
        private String schoolId;
        /**
         * noticeTypes is declared as String, so notice_types must carry a string in the payload;
         * Gson also coerces a number or boolean to its text. An array or object under that key
         * makes Gson throw a JsonSyntaxException.
         */
        @SerializedName("notice_types")
        private String noticeTypes;
        @SerializedName("remark")
        private String remark;
        @SerializedName("status")
        private String status;
        @SerializedName("kf_url")
        private String kfUrl;
        @SerializedName("name")
        private String name;
        @SerializedName("task_status")
        private String taskStatus;

        public String getCityId() {
            return cityId;
        }

        public String getClassId() {
            return classId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getId() {
            return id;
        }

        public String getKfUrl() {
            return kfUrl;
        }

        public String getName() {
            return name;
        }

        public String getNoticeTypes() {
            return noticeTypes;
        }

        public String getOperateId() {
            return operateId;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getQrExpiredAt() {
            return qrExpiredAt;
        }

        public String getQrName() {
            return qrName;
        }

        public String getQrStatus() {
            return qrStatus;
        }

        public String getQrUrl() {
            return qrUrl;
        }

        public String getRemark() {
            return remark;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolType() {
            return schoolType;
        }

        public String getStatus() {
            return status;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getZoneId() {
            return zoneId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKfUrl(String kfUrl) {
            this.kfUrl = kfUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNoticeTypes(String noticeTypes) {
            this.noticeTypes = noticeTypes;
        }

        public void setOperateId(String operateId) {
            this.operateId = operateId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setQrExpiredAt(String qrExpiredAt) {
            this.qrExpiredAt = qrExpiredAt;
        }

        public void setQrName(String qrName) {
            this.qrName = qrName;
        }

        public void setQrStatus(String qrStatus) {
            this.qrStatus = qrStatus;
        }

        public void setQrUrl(String qrUrl) {
            this.qrUrl = qrUrl;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public void setSchoolType(String schoolType) {
            this.schoolType = schoolType;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }
    }
}
