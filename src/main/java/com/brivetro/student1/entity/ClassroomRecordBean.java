/*
 * Read-only record with title, create_time, end_time, time_str and id, all strings.
 */
package com.brivetro.student1.entity;

public class ClassroomRecordBean {

    private String title;
    /**
     * Times are kept as raw strings. Nothing here parses them or checks that end_time follows
     * create_time.
     */
    private String create_time;
    private String end_time;
    private String time_str;
    private String id;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTime_str() {
        return time_str;
    }

    public String getId() {
        return id;
    }
}
