/*
 * Mutable notification row: time, title and message strings, integer type, id and isNew values,
 * and an Android Bitmap, each set by a plain setter with no checks.
 */
package com.brivetro.student1.entity;

import android.graphics.Bitmap;

public class NotificationSimpleBean {

    private String time;
    private String title;
    private String contentMessage;
    private int type;
    private int id;
    /**
     * An int, not a boolean; the setter accepts any value.
     */
    private int isNew;
    /**
     * Holds a reference to the caller's Bitmap; this object neither copies nor recycles it.
     */
    private Bitmap bitmap;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentMessage() {
        return contentMessage;
    }

    public void setContentMessage(String contentMessage) {
        this.contentMessage = contentMessage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
