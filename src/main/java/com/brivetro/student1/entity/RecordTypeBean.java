/*
 * Holds an int id and a title, read-only with getters only.
 */
package com.brivetro.student1.entity;

public class RecordTypeBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
