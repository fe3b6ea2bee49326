package com.brivetro.student1.entity;

import java.util.List;

/**
 * Mutable holder with two booleans, a String array, a list and a nested list of strings, and four
 * text fields, each behind a plain getter and setter. Setters keep the passed reference itself, so
 * later changes to an array or list the caller still holds show through the getters.
 */
public class XmlParseText {

    private boolean question_state;
    /**
     * The array and both lists start null, so callers must check before reading them.
     */
    private String[] useranswerlist;
    private List<String> answerTF;
    /**
     * Each inner list is one group of strings; the outer list may hold groups of different
     * lengths.
     */
    private List<List<String>> answerlist;
    private boolean user_Question;
    private String qsContent;
    private String hintText;
    private String mainIdea;
    private String subType;

    /**
     * Boolean getters use the is prefix, so this one is isQuestion_state.
     */
    public boolean isQuestion_state() {
        return question_state;
    }

    public void setQuestion_state(boolean question_state) {
        this.question_state = question_state;
    }

    public String[] getUseranswerlist() {
        return useranswerlist;
    }

    public void setUseranswerlist(String[] useranswerlist) {
        this.useranswerlist = useranswerlist;
    }

    public List<String> getAnswerTF() {
        return answerTF;
    }

    public void setAnswerTF(List<String> answerTF) {
        this.answerTF = answerTF;
    }

    public List<List<String>> getAnswerlist() {
        return answerlist;
    }

    public void setAnswerlist(List<List<String>> answerlist) {
        this.answerlist = answerlist;
    }

    public boolean isUser_Question() {
        return user_Question;
    }

    public void setUser_Question(boolean user_Question) {
        this.user_Question = user_Question;
    }

    public String getQsContent() {
        return qsContent;
    }

    public void setQsContent(String qsContent) {
        this.qsContent = qsContent;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getMainIdea() {
        return mainIdea;
    }

    public void setMainIdea(String mainIdea) {
        this.mainIdea = mainIdea;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
