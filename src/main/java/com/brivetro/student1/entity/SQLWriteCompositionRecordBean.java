/*
 * Holds one composition practice record: two float scores, time and config strings, several int
 * ids, three spare text fields and a current flag. The practice id has two setters, one taking an
 * int and one taking a String that it parses right away, so a bad string fails at that setter
 * rather than later.
 */
package com.brivetro.student1.entity;

public class SQLWriteCompositionRecordBean {

    /**
     * ascore and score are separate float fields; nothing here links one to the other.
     */
    private float ascore;
    private String comment;
    /**
     * Complete, duration and submit times are kept as raw strings and are never parsed here.
     */
    private String complete_time;
    private String config;
    private String duration_time;
    private int grade_id;
    private int id;
    private int is_comment;
    /**
     * localId is a separate field from id; this class keeps no link between them.
     */
    private int localId;
    private int practice_id;
    private int practice_type;
    private float score;
    private String submit_time;
    /**
     * The three temp fields are untyped text with no meaning given in this class.
     */
    private String temp1;
    private String temp2;
    private String temp3;
    private String unit;
    private int user_id;
    private int version_id;
    /**
     * Read through isCurrent() and written through setCurrent(), so under JavaBeans naming the
     * property is called current, not isCurrent.
     */
    private boolean isCurrent;

    public float getAscore() {
        return ascore;
    }

    public String getComment() {
        return comment;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public String getConfig() {
        return config;
    }

    public String getDuration_time() {
        return duration_time;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public int getId() {
        return id;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public int getLocalId() {
        return localId;
    }

    public int getPractice_id() {
        return practice_id;
    }

    public int getPractice_type() {
        return practice_type;
    }

    public float getScore() {
        return score;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public String getTemp1() {
        return temp1;
    }

    public String getTemp2() {
        return temp2;
    }

    public String getTemp3() {
        return temp3;
    }

    public String getUnit() {
        return unit;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getVersion_id() {
        return version_id;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setAscore(float ascore) {
        this.ascore = ascore;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setDuration_time(String duration_time) {
        this.duration_time = duration_time;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    /**
     * Parses with Integer.parseInt: "42" sets 42, while null, "", " 42" or a number outside the
     * int range throws NumberFormatException before the field is written, so the earlier
     * practice_id stays unchanged.
     */
    public void setPractice_id(String practiceId){
    	this.practice_id = Integer.parseInt(practiceId);
    }

    public void setPractice_type(int practice_type) {
        this.practice_type = practice_type;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }

    public void setTemp3(String temp3) {
        this.temp3 = temp3;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setVersion_id(int version_id) {
        this.version_id = version_id;
    }

	/**
	 * Int overload of the parsing setter: a call with an int argument binds here and a String
	 * argument binds to the parsing version.
	 */
	public void setPractice_id(int practice_id) {
		this.practice_id = practice_id;
	}
    
}
