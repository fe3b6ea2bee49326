/*
 * Holds id, name, city_id and province_id strings. id and name can be set and read, but city_id
 * and province_id have only setters, so nothing here reads them back.
 */
package com.brivetro.student1.entity;

public class ZoneBean {

    private String id;
    private String name;
    private String city_id;
    private String province_id;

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

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }
}
