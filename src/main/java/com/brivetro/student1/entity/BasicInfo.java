/*
 * Mutable item with a name, a selected flag, a current level and an oldLevel, plus knowledgeId,
 * testId and previewText strings. Every field has a getter and a setter, and none of them is
 * checked.
 */
package com.brivetro.student1.entity;

public class BasicInfo {

    private String name;
    /**
     * selected is false for a new instance until setSelected changes it.
     */
    private boolean selected;
    /**
     * level and oldLevel are separate fields, so a caller can keep the prior level while setting a
     * new one and compare the two. Nothing here keeps them in step.
     */
    private int level;
    private int oldLevel;
    private String knowledgeId;
    private String testId;
    private String previewText;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getOldLevel() {
        return oldLevel;
    }

    public void setOldLevel(int oldLevel) {
        this.oldLevel = oldLevel;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getPreviewText() {
        return previewText;
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }
}
