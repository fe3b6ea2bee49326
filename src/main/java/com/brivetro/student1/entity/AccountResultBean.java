/*
 * Read-only holder for an account's id, class_id, outside_class, course_history_id and
 * login_time_id, all kept as strings.
 */
package com.brivetro.student1.entity;

/**
 * With no setters or constructor, every field stays null unless it is filled reflectively, for
 * example by a JSON mapper.
 */
public class AccountResultBean {

    private String id;
    private String class_id;
    private String outside_class;
    private String course_history_id;
    private String login_time_id;

    public String getId() {
        return id;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getOutside_class() {
        return outside_class;
    }

    public String getCourse_history_id() {
        return course_history_id;
    }

    public String getLogin_time_id() {
        return login_time_id;
    }
}
