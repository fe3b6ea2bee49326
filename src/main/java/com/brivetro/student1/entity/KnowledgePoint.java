/*
 * Mutable record of level, content, knowledgeId and knowledgeType.
 */
package com.brivetro.student1.entity;

public class KnowledgePoint {

    /**
     * level is a boxed Integer, so it can be null, and unboxing it to int then throws
     * NullPointerException.
     */
    private Integer level;
    private String content;
    private String knowledgeId;
    /**
     * knowledgeType has a setter but no getter, so it cannot be read back here.
     */
    private int knowledgeType;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setKnowledgeType(int knowledgeType) {
        this.knowledgeType = knowledgeType;
    }
}
