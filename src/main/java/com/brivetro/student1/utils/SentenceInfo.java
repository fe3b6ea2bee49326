package com.brivetro.student1.utils;

import java.io.Serializable;

/**
 * One sentence of a spoken exercise: its text (which also names its recording).
 */
public class SentenceInfo implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    /** A recorded attempt at a sentence. */
    public static class Entry implements Serializable {
    }
}
