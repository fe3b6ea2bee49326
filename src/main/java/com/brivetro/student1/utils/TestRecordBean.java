/*
 * Holds the fields of one answer record as plain strings, with no validation, defaults or
 * conversion, so numeric values such as scores stay text that callers must parse. Every accessor
 * simply stores or returns its field. toString prints all fields under the label Ts_test_record
 * with snake-case names.
 */
package com.brivetro.student1.utils;

public class TestRecordBean {
    /**
     * Independent of id: each is set by its own setter, and neither is derived from the other.
     */
    private String localId;
    // 答题记录记录id
    private String id;
    // 对应本地练习记录id
    private String practiceRecordLocalId;
    // 对应练习记录 id
    private String practiceRecordId;
    // 题类型
    private String testType;
    // 小题中的题类型
    private String qsType;
    // 序号
    private String itemOrder;
    // 小题号
    private String qsNum;
    // 测试试卷id
    private String testId;
    // 答案
    private String answer;
    // 得分
    private String score;
    /**
     * Stored beside score with its own accessor pair, getAScore and setAScore; the class never
     * computes one from the other.
     */
    private String aScore;
    // 审评记录
    private String comment;
    /**
     * Kept as given; no format or path check happens here.
     */
    private String mp3;
    private String userId;
    private String temp1;
    private String temp2;
    private String temp3;

    /**
     * Replaces the score exactly as given, including null or an empty string.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getAnswer() {
        return answer;
    }

    public String getAScore() {
        return aScore;
    }

    public String getComment() {
        return comment;
    }

    public String getId() {
        return id;
    }

    public String getItemOrder() {
        return itemOrder;
    }

    public String getLocalId() {
        return localId;
    }

    public String getMp3() {
        return mp3;
    }

    public String getPracticeRecordId() {
        return practiceRecordId;
    }

    public String getPracticeRecordLocalId() {
        return practiceRecordLocalId;
    }

    public String getQsNum() {
        return qsNum;
    }

    public String getQsType() {
        return qsType;
    }

    public String getScore() {
        return score;
    }

    public String getTestId() {
        return testId;
    }

    public String getTestType() {
        return testType;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Stored as text for every question type; no format is imposed here.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAScore(String aScore) {
        this.aScore = aScore;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemOrder(String itemOrder) {
        this.itemOrder = itemOrder;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public void setPracticeRecordId(String practiceRecordId) {
        this.practiceRecordId = practiceRecordId;
    }

    public void setPracticeRecordLocalId(String practiceRecordLocalId) {
        this.practiceRecordLocalId = practiceRecordLocalId;
    }

    public void setQsNum(String qsNum) {
        this.qsNum = qsNum;
    }

    public void setQsType(String qsType) {
        this.qsType = qsType;
    }

    @Override
    public String toString() {
        // Concatenation writes any unset field, temp1 to temp3 included, as the text null. Labels
        // use snake-case names such as practice_record_localid rather than the Java field names.
        return "Ts_test_record [localid=" + localId + ", id=" + id + ", practice_record_localid=" + practiceRecordLocalId + ", practice_record_id=" + practiceRecordId + ", test_type=" + testType + ", qstype=" + qsType + ", item_order=" + itemOrder + ", qsnum=" + qsNum + ", test_id=" + testId
                + ", answer=" + answer + ", score=" + score + ", ascore=" + aScore + ", comment=" + comment + ", Mp3=" + mp3 + ", user_id=" + userId + ", temp1=" + temp1 + ", temp2=" + temp2 + ", temp3="+ temp3 + "]";
    }
}
