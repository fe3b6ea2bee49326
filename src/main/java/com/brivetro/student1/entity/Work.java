/*
 * Mutable holder of state, title and content strings with plain accessors; state is free text
 * rather than an enum, so setState accepts any value.
 */
package com.brivetro.student1.entity;

public class Work {

    private String state;
    private String title;
    private String content;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
