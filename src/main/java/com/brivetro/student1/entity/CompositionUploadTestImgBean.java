/*
 * Same shape as the image upload bean: read-only url and file strings with no setters.
 */
package com.brivetro.student1.entity;

public class CompositionUploadTestImgBean {

    private String url;
    private String file;

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }
}
