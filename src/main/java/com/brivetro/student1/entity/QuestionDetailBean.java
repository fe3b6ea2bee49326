/*
 * Holds one answered question: a word id, an item order, a correctness value and two float level
 * values, with plain accessors.
 */
package com.brivetro.student1.entity;

public class QuestionDetailBean {
    private String word_id;  //出题id
    private String item_order; //题目个数
    /**
     * An int rather than a boolean; it reads 0 until set, and nothing here limits which values it
     * may take.
     */
    private int is_right;  //是否做正确
    private float questionLevel;   //这道题的难度系数
    private float questionoldLevel;   //该题目入库前用户对该题的掌握值

    public int getIs_right() {
        return is_right;
    }

    public String getItem_order() {
        return item_order;
    }

    public float getQuestionLevel() {
        return questionLevel;
    }

    public float getQuestionoldLevel() {
        return questionoldLevel;
    }

    /**
     * The accessors for word_id are named getWorkId and setWorkId, so bean tools that derive
     * property names from accessors see workId rather than word_id.
     */
    public String getWorkId() {
        return word_id;
    }

    public void setIs_right(int is_right) {
        this.is_right = is_right;
    }

    public void setItem_order(String item_order) {
        this.item_order = item_order;
    }

    public void setQuestionLevel(float questionLevel) {
        this.questionLevel = questionLevel;
    }

    public void setQuestionoldLevel(float questionoldLevel) {
        this.questionoldLevel = questionoldLevel;
    }

    public void setWorkId(String word_id) {
        this.word_id = word_id;
    }
}
