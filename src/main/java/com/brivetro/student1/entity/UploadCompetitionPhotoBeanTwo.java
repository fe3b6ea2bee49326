/*
 * Eight read-only string fields, from cosKey through fileName, with no setters or constructor, so
 * each stays null unless filled by reflection.
 */
package com.brivetro.student1.entity;

public class UploadCompetitionPhotoBeanTwo {

    private String cosKey;
    private String qSignAlgorithm;
    private String qAk;
    private String qKeyTime;
    private String qSignature;
    private String policy;
    private String url;
    private String fileName;

    public String getCosKey() {
        return cosKey;
    }

    /**
     * Getter names capitalise the letter after q, so getQSignAlgorithm returns the field
     * qSignAlgorithm.
     */
    public String getQSignAlgorithm() {
        return qSignAlgorithm;
    }

    public String getQAk() {
        return qAk;
    }

    public String getQKeyTime() {
        return qKeyTime;
    }

    public String getQSignature() {
        return qSignature;
    }

    public String getPolicy() {
        return policy;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }
}
