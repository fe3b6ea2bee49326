/*
 * Carries three answer strings — a number, a text and an extended text — that are set and read
 * only through plain accessors.
 */
package com.brivetro.student1.entity;

/**
 * 听课写题题目答案信息
 */

public class ListenHtmlResult  {

    private String answerExtStr;
    private String answerNo;
    private String answerStr;

    public String getAnswerExtStr() {
        return answerExtStr;
    }

    public String getAnswerNo() {
        return answerNo;
    }

    public String getAnswerStr() {
        return answerStr;
    }

    public void setAnswerExtStr(String answerExtStr) {
        this.answerExtStr = answerExtStr;
    }

    public void setAnswerNo(String answerNo) {
        this.answerNo = answerNo;
    }

    public void setAnswerStr(String answerStr) {
        this.answerStr = answerStr;
    }
}
