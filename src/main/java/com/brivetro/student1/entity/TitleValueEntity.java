/*
 * Immutable pair of a title and a float value, both fixed by the constructor and exposed only
 * through getters.
 */
package com.brivetro.student1.entity;

public class TitleValueEntity {

    private String title;
    private float value;

    public TitleValueEntity(String title, float value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return value;
    }
}
