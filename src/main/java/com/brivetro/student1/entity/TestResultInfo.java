/*
 * Records one answered question: the score, the answer text given and whether it counts as true.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

public class TestResultInfo implements Serializable {
    private float questiobScore;
    private String userAnswer;
    /**
     * The field isTrue is exposed as isTrue() and setTrue(), so the bean property is named true.
     */
    private boolean isTrue;

    public float getQuestiobScore() {
        return questiobScore;
    }

    public String getUserAnswer() {
        return userAnswer;
    }


    public boolean isTrue() {
        return isTrue;
    }

    public void setQuestiobScore(float questiobScore) {
        this.questiobScore = questiobScore;
    }

    public void setTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
