package com.brivetro.student1.utils.speech;

/**
 * One step of a spoken exam run, by type: 1 record an answer (referenceText is the recording's
 * reference, questionId its key, promptType its answer state, answerTimeMs the wait before the
 * next step, tipText the prompt), 2 wait (waitTime ms), 4 play the question audio (text from
 * startTime to endTime, duration ms).
 */
public class ExamQuestion {
    public final int type;
    public long waitTime;
    public long startTime;
    public long endTime;
    public long duration;
    public String groupId;
    public String questionId;
    public String text;
    public int contentType;
    public String tipText;
    public int promptType;
    public long answerTimeMs;
    public String referenceText;

    public ExamQuestion(int type) {
        this.type = type;
    }
}
