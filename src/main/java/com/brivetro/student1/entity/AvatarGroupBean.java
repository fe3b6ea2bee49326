/*
 * Mutable avatar group with an int group_image, an int id and a group_name string.
 */
package com.brivetro.student1.entity;

public class AvatarGroupBean {

    private int group_image;
    private int id;
    /**
     * group_name has a setter but no getter, so it cannot be read back through this class.
     */
    private String group_name;

    public int getGroup_image() {
        return group_image;
    }

    public void setGroup_image(int group_image) {
        this.group_image = group_image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
}
