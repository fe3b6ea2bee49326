/*
 * Carries a composition answer for submission: an image reference, the answer text and the
 * practice record it belongs to, all strings that stay null until set.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

/**
 * 作文提交的bean类
 */

public class EditAnswerCompositionBean implements Serializable {
    /**
     * Field names are in snake case, so a serializer that maps Java field names straight to keys
     * emits them unchanged.
     */
    private String answer_img;
    private String answer_text;
    private String practice_record_id;

    public String getAnswer_img() {
        return answer_img;
    }

    public String getAnswer_text() {
        return answer_text;
    }

    public String getPractice_record_id() {
        return practice_record_id;
    }

    public void setAnswer_img(String answer_img) {
        this.answer_img = answer_img;
    }

    public void setAnswer_text(String answer_text) {
        this.answer_text = answer_text;
    }

    public void setPractice_record_id(String practice_record_id) {
        this.practice_record_id = practice_record_id;
    }
}
