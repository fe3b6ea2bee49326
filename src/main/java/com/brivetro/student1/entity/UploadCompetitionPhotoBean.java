/*
 * Six read-only strings, with expire held as text rather than a number; nothing here assigns them,
 * so each stays null unless set by reflection.
 */
package com.brivetro.student1.entity;

public class UploadCompetitionPhotoBean {

    private String accessid;
    private String key;
    private String policy;
    private String signature;
    private String expire;
    private String host;

    public String getAccessid() {
        return accessid;
    }

    public String getKey() {
        return key;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getExpire() {
        return expire;
    }

    public String getHost() {
        return host;
    }
}
