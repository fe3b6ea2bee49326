/*
 * Read-only id and name pair. With no setters, both stay null unless filled reflectively.
 */
package com.brivetro.student1.entity;

public class ClassBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
