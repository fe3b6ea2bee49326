/*
 * An immutable value carrying a single hid string, with a toString that includes that hid.
 */
package com.brivetro.student1.utils;

public class HomeworkAllSubjectEvent {

    private String hid;

    public HomeworkAllSubjectEvent(String hid) {
        this.hid = hid;
    }

    public String getHid() {
        return hid;
    }

    @Override
    public String toString() {
        return "HomeworkAllSubjectEvent{" +
                "hid='" + hid + '\'' +
                '}';
    }
}
