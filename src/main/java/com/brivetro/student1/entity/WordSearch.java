/*
 * Mutable word-and-meaning pair with plain getters and setters; both fields start null and accept
 * any string, including null.
 */
package com.brivetro.student1.entity;

public class WordSearch {

    private String word;
    private String meaning;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
