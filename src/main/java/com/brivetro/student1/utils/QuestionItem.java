/*
 * A Serializable holder for two strings, first and second, that are written through setters; the
 * class offers no way to read them back.
 */
package com.brivetro.student1.utils;

import java.io.Serializable;

public class QuestionItem implements Serializable {
    private String first;
    private String second;

    // The count is not stored.
    public void setCount(int count) {
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
