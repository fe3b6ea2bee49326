/*
 * Read-only holder of a code, messages and counters; no constructor or setter assigns any field,
 * so every value stays at its default unless filled by reflection.
 */
package com.brivetro.student1.entity;

public class SubmitCompositionCheckBean {

    private int code;
    /**
     * lastNum is a boxed Integer, so it can be null, unlike the primitive imgLastNum, which reads
     * 0 when unset.
     */
    private Integer lastNum;
    private String onlyOne;
    private int imgLastNum;
    private String msg;
    private String isReadRule;
    private String msgRule;
    private String msgNum;

    public int getCode() {
        return code;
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

    public String getMsg() {
        return msg;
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
