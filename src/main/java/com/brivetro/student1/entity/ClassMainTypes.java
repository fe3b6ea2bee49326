/*
 * Records one class practice result: class and practice ids, an int main_type, a practice time and
 * two scores, all stored as strings except main_type. It implements Serializable, so instances can
 * go through Java object serialization, and it offers a no-argument constructor and an all-fields
 * constructor.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

public class ClassMainTypes implements Serializable{
	private String class_id;
	private String practice_id;
	private int main_type;
	private String test_practice_time;
	/**
	 * The scores are text, so comparing them needs parsing; as strings, "9".compareTo("10") is
	 * positive.
	 */
	private String ascore;
	private String average_score;
	public ClassMainTypes() {}

	public String getAscore() {
		return ascore;
	}

	public String getAverage_score() {
		return average_score;
	}

	public String getClass_id() {
		return class_id;
	}

	public int getMain_type() {
		return main_type;
	}

	public String getPractice_id() {
		return practice_id;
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

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public void setMain_type(int main_type) {
		this.main_type = main_type;
	}

	public void setPractice_id(String practice_id) {
		this.practice_id = practice_id;
	}

	public void setTest_practice_time(String test_practice_time) {
		this.test_practice_time = test_practice_time;
	}

	@Override
	public String toString() {
		// Prints all six fields in bracketed name=value form.
		return "ClassMainTypes [class_id=" + class_id + ", practice_id="
				+ practice_id + ", main_type=" + main_type
				+ ", test_practice_time=" + test_practice_time + ", ascore="
				+ ascore + ", average_score=" + average_score + "]";
	}

	/**
	 * Assigns all six fields in declaration order. The super() call only runs Object's
	 * constructor.
	 */
	public ClassMainTypes(String class_id, String practice_id, int main_type,
						  String test_practice_time, String ascore, String average_score) {
		super();
		this.class_id = class_id;
		this.practice_id = practice_id;
		this.main_type = main_type;
		this.test_practice_time = test_practice_time;
		this.ascore = ascore;
		this.average_score = average_score;
	}

}
