package com.brivetro.student1.utils.speech;

/**
 * One step of a spoken exam run, by type: 1 record an answer (path, key, score state, delay before
 * the next step), 2 wait (waitTime ms), other types play audio (audioPath from startTime to
 * endTime, duration ms). Question lists built by QuestionBuilder also carry the prompt, answer
 * time and reference text of each question.
 */
public class ExamQuestion {
    public final int type;
    public String title;
    public String path;
    public String key;
    public int score;
    public long delay;
    public long waitTime;
    public String audioPath;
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
