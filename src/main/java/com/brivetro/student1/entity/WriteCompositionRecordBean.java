/*
 * Carries one composition attempt's local id, the two score values, the completion time, and the
 * practice, test and test-record ids. All of them are strings with no parsing or validation, so
 * scores and the time keep whatever text form they were set with, and callers do any numeric or
 * date conversion.
 */
package com.brivetro.student1.entity;

public class WriteCompositionRecordBean {
    private String localid;          //本地id
    /**
     * ascore and score are independent strings, and nothing here keeps them in step.
     */
    private String ascore;
    private String score;
    private String complete_time;
    private String practice_record_id;
    private String test_id;
    private String test_record_id;

    public String getAscore() {
        return ascore;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public String getLocalid() {
        return localid;
    }

    public String getPractice_record_id() {
        return practice_record_id;
    }

    public String getScore() {
        return score;
    }

    public String getTest_id() {
        return test_id;
    }

    public String getTest_record_id() {
        return test_record_id;
    }

    public void setAscore(String ascore) {
        this.ascore = ascore;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public void setLocalid(String localid) {
        this.localid = localid;
    }

    public void setPractice_record_id(String practice_record_id) {
        this.practice_record_id = practice_record_id;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public void setTest_record_id(String test_record_id) {
        this.test_record_id = test_record_id;
    }
}
