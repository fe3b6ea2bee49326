/*
 * Describes one completed practice session for a user: its type and identifier, the grade, version
 * and unit it covered, when it was completed and submitted, how long it took, the score against
 * the total, and a comment with an iscomment value. It can be built in one step through the
 * eighteen-argument constructor, or built empty and then filled through setters. Every field,
 * including score, total and duration, is held as a String, so any comparison or sum needs parsing
 * first. toString logs most fields and returns the default object text.
 */
package com.brivetro.student1.utils;

import android.util.Log;

public class Ts_practice_record {

	// 本地id，唯一确定一条练习记录
	private String localid;
	// 服务器id
	private String id;
	// 练习的类型
	private String practice_type;
	// 练习标识
	private String practice_id;
	// 年级
	private String grade_id;
	// 版本
	private String version_id;
	// 单元
	private String unit;
	// 完成时间
	private String complete_time;
	// 练习的用时
	private String duration_time;
	// 提交的时间
	private String submit_time;
	// 本次练习的得分
	private String score;
	// 本次练习的总分
	private String ascore;
	// 评语
	private String comment;
	/**
	 * No meaning is enforced here; the value is stored as passed, and toString leaves it out of
	 * the log line.
	 */
	private String iscomment;
	// 用户id
	private String user_id;
	// 有待扩展
	private String temp1;
	// 有待扩展
	private String temp2;
	// 有待扩展
	private String temp3;

	/**
	 * Arguments come in the same order as the field declarations and are assigned straight across.
	 * Because all eighteen are Strings, swapping two positions, for example score and ascore,
	 * still compiles and silently stores each value in the other's field.
	 */
	public Ts_practice_record(String localid, String id, String practice_type, String practice_id, String grade_id, String version_id, String unit, String complete_time, String duration_time, String submit_time, String score, String ascore, String comment, String iscomment, String user_id, String temp1, String temp2, String temp3) {
		super();
		this.localid = localid;
		this.id = id;
		this.practice_type = practice_type;
		this.practice_id = practice_id;
		this.grade_id = grade_id;
		this.version_id = version_id;
		this.unit = unit;
		this.complete_time = complete_time;
		this.duration_time = duration_time;
		this.submit_time = submit_time;
		this.score = score;
		this.ascore = ascore;
		this.comment = comment;
		this.iscomment = iscomment;
		this.user_id = user_id;
		this.temp1 = temp1;
		this.temp2 = temp2;
		this.temp3 = temp3;
	}

	/**
	 * Leaves every field null, for callers that fill the record through the setters one by one.
	 */
	public Ts_practice_record() {
	}

	public String getLocalid() {
		return localid;
	}

	public void setLocalid(String localid) {
		this.localid = localid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPractice_type() {
		return practice_type;
	}

	public void setPractice_type(String practice_type) {
		this.practice_type = practice_type;
	}

	public String getPractice_id() {
		return practice_id;
	}

	public void setPractice_id(String practice_id) {
		this.practice_id = practice_id;
	}

	public String getGrade_id() {
		return grade_id;
	}

	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}

	public String getVersion_id() {
		return version_id;
	}

	public void setVersion_id(String version_id) {
		this.version_id = version_id;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getComplete_time() {
		return complete_time;
	}

	public void setComplete_time(String complete_time) {
		this.complete_time = complete_time;
	}

	public String getDuration_time() {
		return duration_time;
	}

	public void setDuration_time(String duration_time) {
		this.duration_time = duration_time;
	}

	public String getSubmit_time() {
		return submit_time;
	}

	public void setSubmit_time(String submit_time) {
		this.submit_time = submit_time;
	}

	/**
	 * Score comes back as the stored text, for example "85", not as a number. It must be parsed,
	 * together with getAscore for the total, before any ratio can be computed.
	 */
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getAscore() {
		return ascore;
	}

	public void setAscore(String ascore) {
		this.ascore = ascore;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getIscomment() {
		return iscomment;
	}

	public void setIscomment(String iscomment) {
		this.iscomment = iscomment;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTemp1() {
		return temp1;
	}

	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}

	public String getTemp2() {
		return temp2;
	}

	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}

	public String getTemp3() {
		return temp3;
	}

	public void setTemp3(String temp3) {
		this.temp3 = temp3;
	}

	/**
	 * Logs the fourteen fields from localid to user_id with Chinese labels, skipping iscomment and
	 * temp1 to temp3. It then returns Object's default text rather than the logged string.
	 */
	@Override
	public String toString() {
		Log.i("Ts_practice_record", "本地Id" + localid + "----服务器Id" + id + "----练习类型" + practice_type + "----练习Id" + practice_id + "----年级Id" + grade_id + "----版本Id" + version_id + "----单元" + unit + "----完成提交时间" + complete_time + "----练习用时" + duration_time + "----提交时间" + submit_time + "----得分" + score + "----总分" + ascore + "----评语" + comment + "----用户Id" + user_id);
		return super.toString();
	}

}
