/*
 * Holds the same eight fields as SubmitCompositionCheckBean in a different order, all read-only;
 * with no setter or constructor, each keeps its default unless set reflectively.
 */
package com.brivetro.student1.entity;

public class SubmitCompositionSelfCheckBean {

    private int code;
    private String msg;
    /**
     * Boxed, so an absent value reads as null rather than zero.
     */
    private Integer lastNum;
    private String onlyOne;
    private int imgLastNum;
    private String isReadRule;
    private String msgRule;
    private String msgNum;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getLastNum() {
        return lastNum;
    }

    public String getOnlyOne() {
        return onlyOne;
    }

    public int getImgLastNum() {
        return imgLastNum;
    }

    public String getIsReadRule() {
        return isReadRule;
    }

    public String getMsgRule() {
        return msgRule;
    }

    public String getMsgNum() {
        return msgNum;
    }
}
