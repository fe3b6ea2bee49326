/*
 * Holds one word as id, name, names, meaning, phonetic, img and video strings, read and written
 * through plain accessors with no checks or defaults.
 */
package com.brivetro.student1.entity;

public class WordBean {

    private String id;
    private String img;
    private String meaning;
    private String name;
    /**
     * names is its own field; nothing here derives it from name or keeps the two in step.
     */
    private String names;
    private String phonetic;
    private String video;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getName() {
        return name;
    }

    public String getNames() {
        return names;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getVideo() {
        return video;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Includes only id and name, so two beans that differ in meaning, phonetic or media print the
     * same.
     */
    @Override
    public String toString() {
        return "AccountInfoBean{" +
                "id='" + id + '\'' +

                ", name='" + name + '\'' +
                '}';
    }
}
