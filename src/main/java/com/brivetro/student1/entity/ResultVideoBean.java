/*
 * Pairs a knowledge id with a video id, both kept as strings, through plain getters and setters.
 */
package com.brivetro.student1.entity;

public class ResultVideoBean {
    private String knowledgeId;
    private String videoId;

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
