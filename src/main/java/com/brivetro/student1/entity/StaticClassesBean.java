/*
 * Wraps a list of name-and-id entries; no code here assigns any field, so each stays null unless
 * set by reflection.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class StaticClassesBean {

    private List<StaticClass> classes;

    public List<StaticClass> getClasses() {
        return classes;
    }

    public static class StaticClass {

        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
