package com.brivetro.student1.utils;

import java.io.Serializable;

/**
 * One part of a spoken question: its id, label and the user's answer.
 */
public class QuestionPart implements Serializable {
    private int id;
    private String label;
    private String answer;

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
