/*
 * Record of one page: page, image name, file name and page address strings, set once in the
 * constructor and readable only through getters.
 */
package com.brivetro.student1.entity;

public class PageBean {

    private String page;
    private String imageName;
    private String fileName;
    private String pageAddress;

    /**
     * Arguments are stored in the order given, with no null checks.
     */
    public PageBean(String page, String imageName, String fileName, String pageAddress) {
        this.page = page;
        this.imageName = imageName;
        this.fileName = fileName;
        this.pageAddress = pageAddress;
    }

    public String getPage() {
        return page;
    }

    public String getImageName() {
        return imageName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPageAddress() {
        return pageAddress;
    }
}
