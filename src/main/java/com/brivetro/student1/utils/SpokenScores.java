package com.brivetro.student1.utils;

/**
 * Scores of the last spoken attempt, comma separated, kept for the "again" page.
 */
public class SpokenScores {
    public static String lastScores;
}
