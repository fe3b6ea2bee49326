/*
 * Plain holder of five values with underscore-named fields and matching getters and setters. Four
 * of the values are strings and level is a float.
 */
package com.brivetro.student1.entity;

public class PersonalRank {

    private String version_id;
    private String grade_id;
    private String unit_id;
    private String index_id;
    /**
     * Primitive float, so a level that was never set reads as 0.0f and cannot be told apart from a
     * real zero.
     */
    private float level;

    public String getVersion_id() {
        return version_id;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public String getIndex_id() {
        return index_id;
    }

    public float getLevel() {
        return level;
    }

    public void setVersion_id(String version_id) {
        this.version_id = version_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public void setIndex_id(String index_id) {
        this.index_id = index_id;
    }

    public void setLevel(float level) {
        this.level = level;
    }
}
