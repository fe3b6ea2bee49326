/*
 * Holds one entry of seven values, three ints and four strings, with plain getters and setters and
 * no checks.
 */
package com.brivetro.student1.entity;

public class PhoneticSymbolData {

    /**
     * audioType, microId and phoneticType start at 0 when never set, so a zero cannot be told
     * apart from an absent value.
     */
    private int audioType;
    private String fileName;
    /**
     * md5 is only stored here. Nothing in this class computes it or compares it against anything.
     */
    private String md5;
    private int microId;
    private String phonetic;
    private int phoneticType;
    private String tags;

    public int getAudioType() {
        return audioType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public int getMicroId() {
        return microId;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public int getPhoneticType() {
        return phoneticType;
    }

    public String getTags() {
        return tags;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMicroId(int microId) {
        this.microId = microId;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setPhoneticType(int phoneticType) {
        this.phoneticType = phoneticType;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
