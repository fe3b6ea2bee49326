/*
 * Read-only preview record of an id, a title and an image URL; with no setters, the fields default
 * to 0 and null.
 */
package com.brivetro.student1.entity;

public class MicroLecturePreviewData {

    private int id;
    private String title;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
