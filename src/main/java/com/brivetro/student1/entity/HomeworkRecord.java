/*
 * Holds one homework record as a flat set of fields: most identifiers and settings as ints, scores
 * as floats, times, comment and config as Strings, and a flag marking the current user. Every
 * method is a plain getter or setter except the String overload of setPractice_id, which parses
 * its argument into the int field.
 */
package com.brivetro.student1.entity;

/**
 * 作业记录实体类
 */

public class HomeworkRecord {

    /**
     * id and localId are independent ints with no link in code; both read 0 until set.
     */
    private int id;
    private int localId;

    private int practice_type;
    private int version_id;         //版本id
    private int grade_id;           //年级id
    private String unit;           //单元
    private int user_id;            //用户id
    /**
     * Following bean naming for booleans, the getter is isCurrent() and the setter setCurrent(),
     * not getIsCurrent or setIsCurrent.
     */
    private boolean isCurrent;      //是否为当前用户
    /**
     * temp1 to temp3 have no logic attached; they hold whatever is set, or null.
     */
    private String temp1;
    private String temp2;
    private String temp3;

    private int practice_id;        //作业id
    /**
     * score and ascore are floats, so a String such as "85.5" from the other beans needs
     * Float.parseFloat; a float keeps about seven significant digits.
     */
    private float score;            //得分
    private float ascore;
    private String comment;        //评语
    private String complete_time;  //完成时间
    private String submit_time;    //提交时间
    private String duration_time;  //作业时长
    private String config;
    private int is_comment;         //是否已点评

    public float getAscore() {
        return ascore;
    }

    public String getComment() {
        return comment;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public String getConfig() {
        return config;
    }

    public String getDuration_time() {
        return duration_time;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public int getId() {
        return id;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public int getLocalId() {
        return localId;
    }

    public int getPractice_id() {
        return practice_id;
    }

    public int getPractice_type() {
        return practice_type;
    }

    public float getScore() {
        return score;
    }

    public String getSubmit_time() {
        return submit_time;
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

    public int getUser_id() {
        return user_id;
    }

    public int getVersion_id() {
        return version_id;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setAscore(float ascore) {
        this.ascore = ascore;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setDuration_time(String duration_time) {
        this.duration_time = duration_time;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setPractice_id(int practice_id) {
        this.practice_id = practice_id;
    }

    /**
     * Parses with Integer.parseInt: "42" stores 42, while "42.0", "", " 42" with a space, null, or
     * a value past 2147483647 throw NumberFormatException and leave practice_id unchanged.
     * Overloading on int and String lets callers pass either kind.
     */
    public void setPractice_id(String practice_id) {
        this.practice_id = Integer.parseInt(practice_id);
    }

    public void setPractice_type(int practice_type) {
        this.practice_type = practice_type;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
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

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setVersion_id(int version_id) {
        this.version_id = version_id;
    }
}
