/*
 * Holds one practice record as plain string fields, each with a getter and a setter, so scores,
 * durations and times stay text and any parsing is left to callers. Two ids are kept apart:
 * recordId for the record itself and localid for the local _id. The bean does no validation, and
 * every field stays null until it is set. toString prints the fields under snake_case labels.
 */
package com.brivetro.student1.utils;

/**
 * 用户做题记录 Model 类
 */

public class PracticeRecordBean {
    private String recordId;// id
    private String userId;// userId
    private String practiceType; // 类型
    private String practiceId;
    private String gradeId;
    private String versionId;
    private String unit; // 单元
    /**
     * completeTime, durationTime and submitTime are stored as strings, and this class enforces no
     * format on them.
     */
    private String completeTime; // 完成时间
    private String durationTime; // 时长
    private String submitTime; // 提交时间
    /**
     * Kept verbatim as text, so "90" and "90.5" are both accepted and nothing checks that the
     * value is numeric.
     */
    private String score; // 分数
    private String ascore;
    private String comment; // 点评
    /**
     * Held as a string rather than a boolean, so it takes whatever values the source supplies.
     */
    private String iscomment; // 是否已点评
    /**
     * temp1 to temp3 are only stored and printed here; no method in this class gives them meaning.
     */
    private String temp1;
    private String temp2;
    private String temp3;
    /**
     * Distinct from recordId; toString lists this field first and prints recordId under the label
     * id.
     */
    private String localid;// 本地 _id
    /**
     * Has a getter and a setter but is the one field that toString leaves out.
     */
    private String remark;

    public void setIscomment(String iscomment) {
        this.iscomment = iscomment;
    }

    public void setLocalid(String localid) {
        this.localid = localid;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public void setPracticeType(String practiceType) {
        this.practiceType = practiceType;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }

    public void setTemp3(String temp3) {
        this.temp3 = temp3;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getAscore() {
        return ascore;
    }

    public String getComment() {
        return comment;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getIscomment() {
        return iscomment;
    }

    public String getLocalid() {
        return localid;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public String getPracticeType() {
        return practiceType;
    }

    public String getScore() {
        return score;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getTemp1() {
        return temp1;
    }

    public String getTemp2() {
        return temp2;
    }

    public String getTemp3() {
        return temp3;
    }

    public String getUnit() {
        return unit;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setAscore(String ascore) {
        this.ascore = ascore;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Builds a one-line summary tagged Ts_practice_record, using column-style labels such as
     * practice_type and user_id; unset fields print as "null".
     */
    @Override
    public String toString() {
        return "Ts_practice_record [localid=" + localid + ", id=" + recordId
                + ", practice_type=" + practiceType + ", practice_id="
                + practiceId + ", grade_id=" + gradeId + ", version_id="
                + versionId + ", unit=" + unit + ", complete_time="
                + completeTime + ", duration_time=" + durationTime
                + ", submit_time=" + submitTime + ", score=" + score
                + ", ascore=" + ascore + ", comment=" + comment
                + ", iscomment=" + iscomment + ", user_id=" + userId
                + ", temp1=" + temp1 + ", temp2=" + temp2 + ", temp3=" + temp3
                + "]";
    }
}
