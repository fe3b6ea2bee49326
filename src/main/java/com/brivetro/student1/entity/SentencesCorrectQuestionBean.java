/*
 * Holds one correction note as five mutable strings: the issue type, the error text, a suggestion,
 * a grammar string and a show-button value.
 */
package com.brivetro.student1.entity;

public class SentencesCorrectQuestionBean {

    private String issueType;
    private String errorText;
    private String suggestion;
    /**
     * Kept as a String, not a boolean, so a caller deciding whether to show the button must
     * compare text, and the null default has to be handled before calling equals on it.
     */
    private String isShowButton;
    private String grammar;

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public String getIsShowButton() {
        return isShowButton;
    }

    public void setIsShowButton(String isShowButton) {
        this.isShowButton = isShowButton;
    }

    public String getGrammar() {
        return grammar;
    }

    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }
}
