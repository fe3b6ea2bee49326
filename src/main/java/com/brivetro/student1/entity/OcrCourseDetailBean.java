/*
 * Read-only course detail: description, name, create and end times, and used and remaining counts,
 * all as strings, so times and counts need parsing before comparison or arithmetic.
 */
package com.brivetro.student1.entity;

public class OcrCourseDetailBean {

    private String description;
    private String createTime;
    private String name;
    private String endTime;
    private String useNum;
    private String lastNum;

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUseNum() {
        return useNum;
    }

    public String getLastNum() {
        return lastNum;
    }
}
