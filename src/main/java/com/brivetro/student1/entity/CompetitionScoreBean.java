/*
 * Read-only name, score, is_final and time strings.
 */
package com.brivetro.student1.entity;

public class CompetitionScoreBean {

    private String name;
    /**
     * score and is_final are strings, so any arithmetic or flag test needs the caller to parse
     * them first.
     */
    private String score;
    private String is_final;
    private String time;

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getIs_final() {
        return is_final;
    }

    public String getTime() {
        return time;
    }
}
