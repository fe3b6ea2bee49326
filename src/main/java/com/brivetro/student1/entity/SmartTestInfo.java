/*
 * Mutable state for one question position: two indexes, bigIndex and questionIndex, and three
 * flags, test, isTrue and sign. Ints start at 0 and flags at false until set.
 */
package com.brivetro.student1.entity;

public class SmartTestInfo {

    private int bigIndex;
    private boolean test;
    private int questionIndex;
    /**
     * Read through isTrue() and written through setTrue, the accessor names a boolean field called
     * isTrue gets in bean style.
     */
    private boolean isTrue;
    private boolean sign;

    public int getBigIndex() {
        return bigIndex;
    }

    public void setBigIndex(int bigIndex) {
        this.bigIndex = bigIndex;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
