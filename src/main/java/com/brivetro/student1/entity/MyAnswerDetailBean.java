/*
 * Holds one answer record: the practice record, test and knowledge ids it belongs to, its item
 * order, the answer text, an Mp3 value, scores, a comment, a type and three temp strings. No
 * annotations are used, so any name-based mapping sees the field names as keys, including the
 * capitalised Mp3.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the field list.
 * Changing any field breaks reading copies that were serialized earlier.
 */
public class MyAnswerDetailBean implements Serializable{

    private String practice_record_id;
    private int test_type;
    private String knowledge_id;
    private String test_id;
    private String id;
    private int item_order;
    private String answer;
    /**
     * This is the only field whose name starts with a capital letter. Name-based binding is
     * case-sensitive, so a key spelled mp3 would not fill it.
     */
    private String Mp3;
    private int qsnum;
    /**
     * score and ascore are floats, so they default to 0.0 when unset and carry float rounding; for
     * example, 0.1f is stored as about 0.100000001.
     */
    private float score;
    private float ascore;
    private String comment;
    private int qstype;
    private String temp1;
    private String temp2;
    private String temp3;

    public String getAnswer() {
        return answer;
    }

    public float getAscore() {
        return ascore;
    }

    public String getComment() {
        return comment;
    }

    public String getId() {
        return id;
    }

    public int getItem_order() {
        return item_order;
    }

    public String getKnowledge_id() {
        return knowledge_id;
    }

    public String getMp3() {
        return Mp3;
    }

    public String getPractice_record_id() {
        return practice_record_id;
    }

    public int getQsnum() {
        return qsnum;
    }

    public int getQstype() {
        return qstype;
    }

    public float getScore() {
        return score;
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

    public String getTest_id() {
        return test_id;
    }

    public int getTest_type() {
        return test_type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAscore(float ascore) {
        this.ascore = ascore;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem_order(int item_order) {
        this.item_order = item_order;
    }

    public void setKnowledge_id(String knowledge_id) {
        this.knowledge_id = knowledge_id;
    }

    /**
     * The parameter shares the field's name, so the this. qualifier is what writes the field.
     * Without it, the assignment would only reassign the parameter.
     */
    public void setMp3(String Mp3) {
        this.Mp3 = Mp3;
    }

    public void setPractice_record_id(String practice_record_id) {
        this.practice_record_id = practice_record_id;
    }

    public void setQsnum(int qsnum) {
        this.qsnum = qsnum;
    }

    public void setQstype(int qstype) {
        this.qstype = qstype;
    }

    public void setScore(float score) {
        this.score = score;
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

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public void setTest_type(int test_type) {
        this.test_type = test_type;
    }
}
