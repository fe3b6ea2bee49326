/*
 * Mutable holder for three int values, level, rightTimes and practiceTimes, with one plain getter
 * and setter each and no other logic.
 */
package com.brivetro.student1.entity;

public class PracticeRecord {

    /**
     * Primitive ints, so a new record reads 0 for each until set, and no setter checks a range or
     * ties one value to another.
     */
    private int level;
    private int rightTimes;
    private int practiceTimes;

    public int getLevel() {
        return level;
    }

    public int getPracticeTimes() {
        return practiceTimes;
    }

    public int getRightTimes() {
        return rightTimes;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPracticeTimes(int practiceTimes) {
        this.practiceTimes = practiceTimes;
    }

    public void setRightTimes(int rightTimes) {
        this.rightTimes = rightTimes;
    }


}
