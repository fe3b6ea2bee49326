/*
 * Mutable record with twenty fields. status, practice_type, start_time, end_time, id, title and
 * practice_time have both getters and setters, while sender_id through total have setters only.
 * Most values are strings, and practice_time, score and total are ints that default to 0. No
 * method validates or links fields, so keeping times, status and counts consistent is up to the
 * code that fills the object.
 */
package com.brivetro.student1.entity;

public class Homework {

    private String status;
    private String practice_type;
    /**
     * Start and end times are plain strings. Nothing checks their format or that end_time comes
     * after start_time.
     */
    private String start_time;
    private String end_time;
    private String id;
    private String title;
    /**
     * This is an int, so a missing value reads as 0 rather than null.
     */
    private int practice_time;
    private String sender_id;
    private String work_type;
    private String version_id;
    private String grade_id;
    /**
     * score can be set but has no getter, so it cannot be read back through this class.
     */
    private int score;
    /**
     * unit_ids is one string, not a list, so any splitting into separate ids is left to callers.
     */
    private String unit_ids;
    private String struct_id;
    private String struct_type;
    private String receiver_num;
    /**
     * temp1, temp2 and temp3 are write-only here, like the other setter-only fields.
     */
    private String temp1;
    private String temp2;
    private String temp3;
    private int total;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPractice_type() {
        return practice_type;
    }

    public void setPractice_type(String practice_type) {
        this.practice_type = practice_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPractice_time() {
        return practice_time;
    }

    public void setPractice_time(int practice_time) {
        this.practice_time = practice_time;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }

    public void setVersion_id(String version_id) {
        this.version_id = version_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUnit_ids(String unit_ids) {
        this.unit_ids = unit_ids;
    }

    public void setStruct_id(String struct_id) {
        this.struct_id = struct_id;
    }

    public void setStruct_type(String struct_type) {
        this.struct_type = struct_type;
    }

    public void setReceiver_num(String receiver_num) {
        this.receiver_num = receiver_num;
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

    public void setTotal(int total) {
        this.total = total;
    }
}
