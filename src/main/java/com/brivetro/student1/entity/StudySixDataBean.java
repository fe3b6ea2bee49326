/*
 * Mutable holder of six values (three ints, two floats and one string), each read and written
 * through its own getter and setter with no checks or conversion.
 */
package com.brivetro.student1.entity;

public class StudySixDataBean {

    private int number;
    /**
     * level and classlevel are float while gradelevel is int, so callers must not assume one type
     * for all three.
     */
    private float level;
    private float classlevel;
    private int gradelevel;
    private int testMode;
    private String typeName;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public float getClasslevel() {
        return classlevel;
    }

    public void setClasslevel(float classlevel) {
        this.classlevel = classlevel;
    }

    public int getGradelevel() {
        return gradelevel;
    }

    public void setGradelevel(int gradelevel) {
        this.gradelevel = gradelevel;
    }

    public int getTestMode() {
        return testMode;
    }

    public void setTestMode(int testMode) {
        this.testMode = testMode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
