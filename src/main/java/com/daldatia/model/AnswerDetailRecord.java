/*
 * Immutable holder for one answer row. All four values are fixed at construction.
 */
package com.daldatia.model;

/**
 * One student's answer in an answer card: who, when, and the options chosen.
 */
public class AnswerDetailRecord {
    private final String userId;
    private final String studentName;
    private final String timeStr;
    private final String selectOpts;

    /**
     * No argument is checked, so nulls are stored and returned as given.
     */
    public AnswerDetailRecord(String userId, String studentName, String timeStr, String selectOpts) {
        this.userId = userId;
        this.studentName = studentName;
        this.timeStr = timeStr;
        this.selectOpts = selectOpts;
    }

    public String getUserId() {
        return userId;
    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * getName, getTime and getAnswers return the same fields as getStudentName, getTimeStr and
     * getSelectOpts, so either set of names reads identical values.
     */
    public String getName() {
        return studentName;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getTime() {
        return timeStr;
    }

    public String getSelectOpts() {
        return selectOpts;
    }

    public String getAnswers() {
        return selectOpts;
    }
}
