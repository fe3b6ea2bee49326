/*
 * Holds one per-question statistics record as text fields plus an integer question category. It is
 * filled either through the ten-argument constructor or through the no-argument constructor and
 * setters. It is Serializable, so its field values travel as they stand, and toString prints every
 * field for logging.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

public class GradeMainTypes implements Serializable  {

	private String scjool_id;		//学校id
	private String school_store_state;	//学校储蓄状态
	private String term;		//	学期（上下）
	private String grade;		//	年级 
	private String practice_id;	//	题目id
	private String practice_type; //	题目类型（小题）
	/**
	 * main_type is the only primitive here and defaults to 0 when the no-argument constructor is
	 * used, while every other field starts null.
	 */
	private int main_type;		//	题目类型（大题）
	private String test_practice_time;//	各知点考查次数
	/**
	 * ascore and average_score are kept as text, so any comparison or averaging needs parsing
	 * first.
	 */
	private String ascore;
	private String average_score;
	
	
	public GradeMainTypes() {
		super();
	}
	public String getAscore() {
		return ascore;
	}
	public String getAverage_score() {
		return average_score;
	}
	public String getGrade() {
		return grade;
	}
	public int getMain_type() {
		return main_type;
	}
	public String getPractice_id() {
		return practice_id;
	}
	public String getPractice_type() {
		return practice_type;
	}
	public String getSchool_store_state() {
		return school_store_state;
	}
	public String getScjool_id() {
		return scjool_id;
	}
	public String getTerm() {
		return term;
	}
	public String getTest_practice_time() {
		return test_practice_time;
	}
	public void setAscore(String ascore) {
		this.ascore = ascore;
	}
	public void setAverage_score(String average_score) {
		this.average_score = average_score;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setMain_type(int main_type) {
		this.main_type = main_type;
	}
	public void setPractice_id(String practice_id) {
		this.practice_id = practice_id;
	}
	public void setPractice_type(String practice_type) {
		this.practice_type = practice_type;
	}
	public void setSchool_store_state(String school_store_state) {
		this.school_store_state = school_store_state;
	}
	public void setScjool_id(String scjool_id) {
		this.scjool_id = scjool_id;
	}
	public void setTerm(String term) {
		this.term = term;
	}
	public void setTest_practice_time(String test_practice_time) {
		this.test_practice_time = test_practice_time;
	}
	/**
	 * Lists all ten fields in declaration order. Null strings appear as the word null.
	 */
	@Override
	public String toString() {
		return "GradeMainTypes [scjool_id=" + scjool_id + ", school_store_state=" + school_store_state + ", term="
				+ term + ", grade=" + grade + ", practice_id=" + practice_id + ", practice_type=" + practice_type
				+ ", main_type=" + main_type + ", test_practice_time=" + test_practice_time + ", ascore=" + ascore
				+ ", average_score=" + average_score + "]";
	}
	/**
	 * The argument order matches the field order, and all arguments but main_type are strings.
	 * Swapping two adjacent strings still compiles, so the order must be checked at each call
	 * site.
	 */
	public GradeMainTypes(String scjool_id, String school_store_state, String term, String grade, String practice_id,
			String practice_type, int main_type, String test_practice_time, String ascore, String average_score) {
		super();
		this.scjool_id = scjool_id;
		this.school_store_state = school_store_state;
		this.term = term;
		this.grade = grade;
		this.practice_id = practice_id;
		this.practice_type = practice_type;
		this.main_type = main_type;
		this.test_practice_time = test_practice_time;
		this.ascore = ascore;
		this.average_score = average_score;
	}

	
	
}
