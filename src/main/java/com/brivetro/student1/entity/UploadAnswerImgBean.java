/*
 * Read-only pair of file and url strings, never assigned here.
 */
package com.brivetro.student1.entity;

public class UploadAnswerImgBean {

    private String file;
    private String url;

    public String getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }
}
