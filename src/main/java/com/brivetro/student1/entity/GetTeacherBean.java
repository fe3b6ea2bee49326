/*
 * Holds a read-only list of TeacherInfo entries, each a name and id string pair.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class GetTeacherBean {

    /**
     * Null when unset, so check it before iterating.
     */
    private List<TeacherInfo> teachers;

    public List<TeacherInfo> getTeachers() {
        return teachers;
    }

    public static class TeacherInfo {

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
