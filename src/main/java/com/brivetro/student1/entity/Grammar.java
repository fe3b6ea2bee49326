/*
 * Holds one grammar point: id, name, category, mastery level and a training link, all as strings.
 * It is built either empty and filled through setters, or through the four-argument constructor.
 * It is Serializable, and toString prints all five fields.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

/**
 * Description:语法
 */
public class Grammar implements Serializable {
    //语法id
    private String grammarId;
    //语法名称
    private String grammarStr;
    //语法分类
    private String grammarLevel;
    //语法的掌握程度
    private String grammarMaster;
    //对应的语法训练的url
    private String grammarLink;

    /**
     * Leaves every field null, and setters fill them afterwards.
     */
    public Grammar() {
    }

    public String getGrammarId() {
        return grammarId;
    }

    public String getGrammarLevel() {
        return grammarLevel;
    }

    public String getGrammarLink() {
        return grammarLink;
    }

    public String getGrammarMaster() {
        return grammarMaster;
    }

    public String getGrammarStr() {
        return grammarStr;
    }

    public void setGrammarId(String grammarId) {
        this.grammarId = grammarId;
    }

    public void setGrammarLevel(String grammarLevel) {
        this.grammarLevel = grammarLevel;
    }

    public void setGrammarLink(String grammarLink) {
        this.grammarLink = grammarLink;
    }

    public void setGrammarMaster(String grammarMaster) {
        this.grammarMaster = grammarMaster;
    }

    public void setGrammarStr(String grammarStr) {
        this.grammarStr = grammarStr;
    }

    /**
     * Prints all five fields in declaration order, including grammarLink, which can still be null.
     */
    @Override
    public String toString() {
        return "Grammar [grammarId=" + grammarId + ", grammarStr=" + grammarStr + ", grammarLevel=" + grammarLevel
                + ", grammarMaster=" + grammarMaster + ", grammarLink=" + grammarLink + "]";
    }

    /**
     * Sets four fields but not grammarLink, which stays null until setGrammarLink is called.
     */
    public Grammar(String grammarId, String grammarStr, String grammarLevel, String grammarMaster) {
        super();
        this.grammarId = grammarId;
        this.grammarStr = grammarStr;
        this.grammarLevel = grammarLevel;
        this.grammarMaster = grammarMaster;
    }
}
