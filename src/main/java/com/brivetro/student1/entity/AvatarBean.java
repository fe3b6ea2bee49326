/*
 * Mutable avatar record whose imageUrl is an int, unlike the String url beside it. Only imageUrl
 * and id have getters.
 */
package com.brivetro.student1.entity;

public class AvatarBean {

    /**
     * Despite its name this is an int, kept separate from the String url field.
     */
    private int imageUrl;
    private int id;
    /**
     * url, oss_name, update_time and size have setters but no getters, so they can be written but
     * not read back through this class.
     */
    private String url;
    private String oss_name;
    private String update_time;
    private int size;

    public int getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOss_name(String oss_name) {
        this.oss_name = oss_name;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
