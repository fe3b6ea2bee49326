/*
 * Holds one user's per-question-type practice summary, with every value except the type code kept
 * as a String. It can be built empty and filled by setters, or filled at once by the six-argument
 * constructor, and it is Serializable.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

public class UserMainTypes implements Serializable {

	private String user_id;//用户记录ID
	private String practice_id;//题库ID
	/**
	 * As an int, main_type is 0 when never set, while the String fields are null; no check here
	 * rejects either.
	 */
	private int main_type;//题型
	private String test_practice_time;//每种题型练习数
	private String ascore;//单项能力分数
	private String average_score;//平均分
	
    public UserMainTypes() {
    }
	public String getAscore() {
		return ascore;
	}
	public String getAverage_score() {
		return average_score;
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
	public String getUser_id() {
		return user_id;
	}
	public void setAscore(String ascore) {
		this.ascore = ascore;
	}
	public void setAverage_score(String average_score) {
		this.average_score = average_score;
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
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	@Override
	public String toString() {
		return "UserMainTypes [user_id=" + user_id + ", practice_id="
				+ practice_id + ", main_type=" + main_type
				+ ", test_practice_time=" + test_practice_time + ", ascore="
				+ ascore + ", average_score=" + average_score + "]";
	}
	/**
	 * Copies each argument into the field of the same name, in declaration order; no value is
	 * checked, so nulls pass through. The explicit super() call to Object changes nothing.
	 */
	public UserMainTypes( String user_id,
			String practice_id, int main_type, String test_practice_time,
			String ascore, String average_score) {
		super();
		this.user_id = user_id;
		this.practice_id = practice_id;
		this.main_type = main_type;
		this.test_practice_time = test_practice_time;
		this.ascore = ascore;
		this.average_score = average_score;
	}
	
	
}
