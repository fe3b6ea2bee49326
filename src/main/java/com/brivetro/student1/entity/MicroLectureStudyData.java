/*
 * Mutable record of one study item: id, title, introduction, image URL, tags, an md5 string, a
 * number string and several integer values (freeWeike, wordFrequency, core, difficult, image).
 * Each setter just stores its argument with no checks, so any range or format rule belongs to the
 * caller.
 */
package com.brivetro.student1.entity;

public class MicroLectureStudyData {

    private int id;
    private String title;
    private String introduction;
    /**
     * As with the other int fields, an unset value reads as 0, the same as an explicit 0.
     */
    private int freeWeike;
    private String imageUrl;
    /**
     * Tags are one String, not a list; any splitting is up to the reader.
     */
    private String tags;
    private int wordFrequency;
    private int core;
    private int difficult;
    /**
     * Stored verbatim; nothing here validates its length or case.
     */
    private String md5;
    private int image;
    /**
     * A String, unlike the int counters, so it can hold null or non-numeric text.
     */
    private String number;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getFreeWeike() {
        return freeWeike;
    }

    public void setFreeWeike(int freeWeike) {
        this.freeWeike = freeWeike;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getWordFrequency() {
        return wordFrequency;
    }

    public void setWordFrequency(int wordFrequency) {
        this.wordFrequency = wordFrequency;
    }

    public int getCore() {
        return core;
    }

    public void setCore(int core) {
        this.core = core;
    }

    public int getDifficult() {
        return difficult;
    }

    public void setDifficult(int difficult) {
        this.difficult = difficult;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
