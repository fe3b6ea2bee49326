package com.brivetro.student1.utils;

import java.io.Serializable;

/**
 * A serializable pair of strings. Within this class both fields are only set, never read.
 */
public class QuestionItem implements Serializable {
    private String first;
    private String second;

    // The count is not stored.
    public void setCount(int i) {
    }

    public void setFirst(String str) {
        this.first = str;
    }

    public void setSecond(String str) {
        this.second = str;
    }
}
