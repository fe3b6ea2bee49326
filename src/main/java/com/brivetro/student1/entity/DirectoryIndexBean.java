/*
 * Holds four string fields (directoryId, id, linkInfo and type) with plain getters and setters and
 * no validation. Each field is null until set. Unlike several neighbouring beans, it is not
 * Serializable and has no toString.
 */
package com.brivetro.student1.entity;

public class DirectoryIndexBean {

    private String directoryId;
    private String id;
    private String linkInfo;
    private String type;

    public String getDirectoryId() {
        return directoryId;
    }

    public String getId() {
        return id;
    }

    public String getLinkInfo() {
        return linkInfo;
    }

    public String getType() {
        return type;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkInfo(String linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
