/*
 * Read-only createTime, versionId and url strings; no member assigns them, so they stay null
 * unless set reflectively.
 */
package com.brivetro.student1.entity;

public class UserAgreementBean {

    private String createTime;
    private String versionId;
    private String url;

    public String getCreateTime() {
        return createTime;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getUrl() {
        return url;
    }
}
