/*
 * Mutable city record with id, name and provice_id strings.
 */
package com.brivetro.student1.entity;

public class CityBean {

    private String id;
    private String name;
    /**
     * provice_id has a setter but no getter, so this class cannot read it back.
     */
    private String provice_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvice_id(String provice_id) {
        this.provice_id = provice_id;
    }
}
