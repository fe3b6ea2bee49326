/*
 * Groups numeric item codes into six categories; getTestType is the only lookup and needs no
 * instance.
 */
package com.brivetro.student1.entity;

public enum TestType {
    DEFAULT(0),
    LISTEN(1),
    SPEAK(2),
    /**
     * 笔试 - 1
     */
    BISHI1(3),
    /**
     * 笔试 - 2
     */
    BISHI2(4),
    /**
     * 笔试 - 3
     */
    BISHI3(5);

    private int whoseDemo;

    /**
     * Each constant passes its own int, 0 to 5 in declaration order, stored in whoseDemo.
     */
    TestType(int wd) {
        this.whoseDemo = wd;
    }

    /**
     * Checks the listed codes in turn and falls back to DEFAULT, so 2600 yields BISHI1 while an
     * unlisted code such as 1000 yields DEFAULT.
     */
    public static TestType getTestType(int testId) {
        TestType result = DEFAULT;

        if (testId == 1100 || testId == 1200 || testId == 1300 || testId == 1700
                || testId == 1800 || testId == 7300) {
            result = LISTEN;
        } else if (testId == 1400 || testId == 1500 || testId == 1600 || testId == 7100 || testId == 7200) {
            result = SPEAK;
        } else if (testId == 2300 || testId == 2600 || testId == 2900 || testId == 3200) {
            result = BISHI1;
        } else if (testId == 2200 || testId == 2500 || testId == 2800 || testId == 3100) {
            result = BISHI2;
        } else if (testId == 2100 || testId == 2400 || testId == 2700 || testId == 3000
                || testId == 3300) {
            result = BISHI3;
        }

        return result;
    }
}
