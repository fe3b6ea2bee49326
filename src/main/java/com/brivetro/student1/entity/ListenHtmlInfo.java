/*
 * Mutable holder of one question: its timu text, its option strings and an integer optionStyle,
 * with plain getters and setters.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class ListenHtmlInfo {

    private String timu;
    /**
     * Kept by reference: the setter does not copy, so the caller and this object share one list.
     */
    private List<String> optionList;
    private int optionStyle;

    public String getTimu() {
        return timu;
    }

    public void setTimu(String timu) {
        this.timu = timu;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<String> optionList) {
        this.optionList = optionList;
    }

    public int getOptionStyle() {
        return optionStyle;
    }

    public void setOptionStyle(int optionStyle) {
        this.optionStyle = optionStyle;
    }
}
