/*
 * Holds one error-question summary: a test id, knowledgeText, mainTypeTitle and the count of wrong
 * answers, with only getters and setters and no checks.
 */
package com.brivetro.student1.entity;

public class ErrorQuestionBean {

    private String TestId;          // 试题编号
    private String knowledgeText;   // 知识点编号
    private String mainTypeTitle;   // 知识点
    private int qsNum;              // 错题数


    public String getKnowledgeText() {
        return knowledgeText;
    }

    public String getMainTypeTitle() {
        return mainTypeTitle;
    }

    public int getQsNum() {
        return qsNum;
    }

    public String getTestId() {
        return TestId;
    }

    public void setKnowledgeText(String knowledgeText) {
        this.knowledgeText = knowledgeText;
    }

    public void setMainTypeTitle(String mainTypeTitle) {
        this.mainTypeTitle = mainTypeTitle;
    }

    public void setQsNum(int qsNum) {
        this.qsNum = qsNum;
    }

    /**
     * The parameter testId differs from the field TestId only by case, so the bare assignment
     * writes the field without needing this.
     */
    public void setTestId(String testId) {
        TestId = testId;
    }
}
