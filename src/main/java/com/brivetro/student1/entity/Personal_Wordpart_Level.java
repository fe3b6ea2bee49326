/*
 * Holds one record of twelve values, eleven strings and an int score, with plain getters and
 * setters. Its toString writes most of them to the Android log as a side effect and returns the
 * default object text.
 */
package com.brivetro.student1.entity;

import android.util.Log;

public class Personal_Wordpart_Level {

    private String answer;
    private String id;
    private String item_order;
    private String last_time;
    private String level;
    private String practice_times;
    private String right_time;
    /**
     * score is an int and defaults to 0 when never set, unlike the String fields, which default to
     * null.
     */
    private int score;
    private String type;
    private String user_id;
    private String word_id;
    private String word_text;


    public String getAnswer() {
        return answer;
    }

    public String getId() {
        return id;
    }

    public String getItem_order() {
        return item_order;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getLevel() {
        return level;
    }

    public String getPractice_times() {
        return practice_times;
    }

    public String getRight_time() {
        return right_time;
    }

    public int getScore() {
        return score;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWord_id() {
        return word_id;
    }

    public String getWord_text() {
        return word_text;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem_order(String item_order) {
        this.item_order = item_order;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPractice_times(String practice_times) {
        this.practice_times = practice_times;
    }

    public void setRight_time(String right_time) {
        this.right_time = right_time;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWord_id(String word_id) {
        this.word_id = word_id;
    }

    public void setWord_text(String word_text) {
        this.word_text = word_text;
    }

    /**
     * Every toString call writes an info log line under the tag Personal_Wordpart_Level, and that
     * includes implicit calls from string concatenation.
     */
    @Override
    public String toString() {
        // The message covers type, word_id, item_order, user_id, practice_times, right_time, level
        // and last_time. It leaves out answer, id, score and word_text, and null fields print as
        // the text null.
        Log.i(Personal_Wordpart_Level.class.getSimpleName(),"type单词类型："+type+"---word_id："+word_id+"---item_order题目属性："+item_order+"---user_id用户："+user_id+"---practice_times练习次数："+practice_times+"---right_time正确次数："+right_time+"---level熟练度："+level+"---last_time添加时间："+last_time);
        // Returns the default Object text, the class name plus a hash code, rather than the logged
        // fields. Callers using the returned string see none of the values.
        return super.toString();
    }
}
