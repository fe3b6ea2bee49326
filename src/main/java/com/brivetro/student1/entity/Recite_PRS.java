/*
 * Holds one recitation item as strings: an id, its text, a note and a practice count.
 */
package com.brivetro.student1.entity;

public class Recite_PRS {

    private String text;
    private String practiceCount;
    private String id;
    private String note;

    public Recite_PRS() {
    }

    /**
     * Leaves practiceCount null; only setPracticeCount fills it. The note has a setter but no
     * getter in this class.
     */
    public Recite_PRS(String id, String text, String note) {
        this.id = id;
        this.text = text;
        this.note = note;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPracticeCount() {
        return practiceCount;
    }

    public void setPracticeCount(String practiceCount) {
        this.practiceCount = practiceCount;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
