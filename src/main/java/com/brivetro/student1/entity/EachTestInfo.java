/*
 * Holds the content of one question as plain mutable state: main text, hint text, type,
 * description, type label, index, a favorite flag and a second description. Only getters and
 * setters are defined, with no validation, so any field that is never set stays null, zero or
 * false.
 */
package com.brivetro.student1.entity;

/**
 * @Description: 每一道题的具体内容
 */

public class EachTestInfo  {

    private String mainIdea;                    // 题干
    private String hintText;                    // 提示文字
    private TestType testType;                  // 题目类型
    private String questionDescribe;            // 题目描述
    private String typeText;                    // 题目类型描述
    /**
     * Stays 0 until setQuestionIndex is called, so a value of 0 alone does not show whether the
     * index was ever set.
     */
    private int questionIndex;                  // 题目索引
    /**
     * Exposed through isStore() and setStore(), so bean-style tools see a property named store
     * rather than isStore.
     */
    private boolean isStore;                    // 题目是否收藏
    private String subDes;                  // 题目描述

    public String getHintText() {
        return hintText;
    }

    public String getMainIdea() {
        return mainIdea;
    }

    public String getQuestionDescribe() {
        return questionDescribe;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public String getSubDes() {
        return subDes;
    }

    public TestType getTestType() {
        return testType;
    }

    public String getTypeText() {
        return typeText;
    }

    public boolean isStore() {
        return isStore;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setMainIdea(String mainIdea) {
        this.mainIdea = mainIdea;
    }

    public void setQuestionDescribe(String questionDescribe) {
        this.questionDescribe = questionDescribe;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setStore(boolean store) {
        isStore = store;
    }

    public void setSubDes(String subDes) {
        this.subDes = subDes;
    }

    public void setTestType(TestType testType) {
        this.testType = testType;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }
}
