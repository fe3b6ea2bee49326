/*
 * Mutable record of one main type's tallies: numbers of tests, right and wrong answers, two text
 * scores, a user id and creation time, plus a display name, level and level-up flag, with a
 * toString that prints all twelve fields.
 */
package com.brivetro.student1.entity;

public class TopicGraspBean {
    private long id;
    private String main_type;
    /**
     * The three counts are set independently; nothing here keeps right_num plus wrong_num equal to
     * test_num.
     */
    private long test_num;
    private long right_num;
    private long wrong_num;
    /**
     * Scores stay as strings, so comparing them as text puts "9.5" after "10"; parse before
     * comparing.
     */
    private String ascore;
    private String score;
    private String user_id;
    /**
     * create_time is text in whatever format it arrives in; no parsing happens here.
     */
    private String create_time;

    private String main_type_name;
    private int level;
    /**
     * Accessors name this property levelUp, while field-based mappers bind the field name
     * isLevelUp.
     */
    private boolean isLevelUp;

    public String getAscore() {
        return ascore;
    }

    public String getCreate_time() {
        return create_time;
    }

    public long getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getMain_type() {
        return main_type;
    }

    public String getMain_type_name() {
        return main_type_name;
    }

    public long getRight_num() {
        return right_num;
    }

    public String getScore() {
        return score;
    }

    public long getTest_num() {
        return test_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public long getWrong_num() {
        return wrong_num;
    }

    public boolean isLevelUp() {
        return isLevelUp;
    }

    public void setAscore(String ascore) {
        this.ascore = ascore;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelUp(boolean levelUp) {
        isLevelUp = levelUp;
    }

    public void setMain_type(String main_type) {
        this.main_type = main_type;
    }

    public void setMain_type_name(String main_type_name) {
        this.main_type_name = main_type_name;
    }

    public void setRight_num(long right_num) {
        this.right_num = right_num;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTest_num(long test_num) {
        this.test_num = test_num;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWrong_num(long wrong_num) {
        this.wrong_num = wrong_num;
    }

    @Override
    public String toString() {
        // Quotes string fields and prints numbers and the flag bare; null strings appear as 'null'
        // inside quotes.
        return "TopicGraspBean{" +
                "id=" + id +
                ", main_type='" + main_type + '\'' +
                ", test_num=" + test_num +
                ", right_num=" + right_num +
                ", wrong_num=" + wrong_num +
                ", ascore='" + ascore + '\'' +
                ", score='" + score + '\'' +
                ", user_id='" + user_id + '\'' +
                ", create_time='" + create_time + '\'' +
                ", main_type_name='" + main_type_name + '\'' +
                ", level=" + level +
                ", isLevelUp=" + isLevelUp +
                '}';
    }
}
