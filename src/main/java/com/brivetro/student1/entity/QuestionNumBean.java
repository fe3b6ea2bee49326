/*
 * Mutable pair of an id and a num, both strings; num must be parsed before counting.
 */
package com.brivetro.student1.entity;

public class QuestionNumBean {

    private String id;
    private String num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
