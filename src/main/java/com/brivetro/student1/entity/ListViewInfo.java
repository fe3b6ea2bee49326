/*
 * Mutable holder of one list row: a title, a type id, two float scores and a list of integer
 * indexes, each with a plain getter and setter.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class ListViewInfo {

    /**
     * The setter stores the caller's list itself, so later changes to that list show through
     * getSmartIndexList.
     */
    private List<Integer> smartIndexList;
    private float aScore;
    private int typeId;
    private float score;
    private String title;

    public List<Integer> getSmartIndexList() {
        return smartIndexList;
    }

    public void setSmartIndexList(List<Integer> smartIndexList) {
        this.smartIndexList = smartIndexList;
    }

    public float getaScore() {
        return aScore;
    }

    public void setaScore(float aScore) {
        this.aScore = aScore;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
