/*
 * Read-only pair of a file URL and a file name; both stay null unless written externally.
 */
package com.brivetro.student1.entity;

public class LiveCoursewareBean {

    private String fileUrl;
    private String fileName;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
