/*
 * Plain record with one field per column name of a personal knowledge-level entry, accessed
 * through getters and setters. It includes the knowledge_id, knowledge_type and Level names that
 * TotalLevel filters on. Ids and type are kept as Strings, while the counts and the level are ints
 * that default to 0.
 */
package com.brivetro.student1.utils;

import android.util.Log;

/**
 * 知识点
 */
public class Ts_personal_knowledge_level {
	private String localid;
	private String id;
	private String knowledge_type;
	private String knowledge_id;
	private String user_id;
	private int practice_times;
	private int right_times;
	/**
	 * TotalLevel counts a Level above 69 as mastered and clamps what it reports to 100.
	 */
	private int level;
	private String last_time;
	private String temp1;
	private String temp2;
	private String temp3;
	
	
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

	public String getKnowledge_type() {
		return knowledge_type;
	}

	public void setKnowledge_type(String knowledge_type) {
		this.knowledge_type = knowledge_type;
	}

	public String getKnowledge_id() {
		return knowledge_id;
	}

	public void setKnowledge_id(String knowledge_id) {
		this.knowledge_id = knowledge_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getPractice_times() {
		return practice_times;
	}

	public void setPractice_times(int practice_times) {
		this.practice_times = practice_times;
	}

	public int getRight_times() {
		return right_times;
	}

	public void setRight_times(int right_times) {
		this.right_times = right_times;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getLast_time() {
		return last_time;
	}

	public void setLast_time(String last_time) {
		this.last_time = last_time;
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
	 * Every call writes all fields to the info log as a side effect. It returns Object's default
	 * class-and-hash string, not the field dump, so any string concatenation of this object also
	 * logs.
	 */
	@Override
	public String toString() {
		Log.i("Ts_personal_knowledge_level", "localid:" + this.localid + "-----id:" + this.id
				+ "-----knowledge_type:" + this.knowledge_type
				+ "-----knowledge_id:" + this.knowledge_id + "-----user_id:"
				+ this.user_id + "-----practice_times:"
				+ this.practice_times + "-----right_times:"+ this.right_times
				+ "-----level:" + this.level
				+ "-----last_time:" + this.last_time
				+ "-----temp1:" + this.temp1
				+ "-----temp2:" + this.temp2
				+ "-----temp3:" + this.temp3);
		return super.toString();
	}
}
