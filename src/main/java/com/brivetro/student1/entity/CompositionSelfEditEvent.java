/*
 * Immutable carrier: the constructor sets id, title, title_img, answer, answer_img and position
 * once, and only getters follow.
 */
package com.brivetro.student1.entity;

public class CompositionSelfEditEvent {

    private String id;
    private String title;
    private String title_img;
    private String answer;
    private String answer_img;
    /**
     * position is stored as given with no range check, so a negative value passes through
     * unchanged.
     */
    private int position;

    /**
     * Stores each argument as is, nulls included. The fields are not final, but no setter can
     * change them afterwards.
     */
    public CompositionSelfEditEvent(String id, String title, String title_img, String answer, String answer_img, int position) {
        this.id = id;
        this.title = title;
        this.title_img = title_img;
        this.answer = answer;
        this.answer_img = answer_img;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswer_img() {
        return answer_img;
    }

    public int getPosition() {
        return position;
    }
}
