/*
 * Holds a numeric per-category summary: question category, times tested, own score and average
 * score. It is set via the constructor or setters and printed by toString.
 */
package com.brivetro.student1.entity;

public class GradePractices {
	private int main_type;			//	题目类型（大题）
	private int test_practice_time;	//	考查次数
	private float ascore;			//	本人得分
	/**
	 * Starts at 0.0 with the no-argument constructor, like the other numeric fields.
	 */
	private float average_score;
	
	public GradePractices() {
		super();
	}
	public float getAscore() {
		return ascore;
	}
	public float getAverage_score() {
		return average_score;
	}
	public int getMain_type() {
		return main_type;
	}
	public int getTest_practice_time() {
		return test_practice_time;
	}
	public void setAscore(float ascore) {
		this.ascore = ascore;
	}
	public void setAverage_score(float average_score) {
		this.average_score = average_score;
	}
	public void setMain_type(int main_type) {
		this.main_type = main_type;
	}
	public void setTest_practice_time(int test_practice_time) {
		this.test_practice_time = test_practice_time;
	}
	@Override
	public String toString() {
		return "GradePractices [main_type=" + main_type + ", test_practice_time=" + test_practice_time + ", ascore="
				+ ascore + ", average_score=" + average_score + "]";
	}
	/**
	 * average_score is taken as an int and widened to the float field. For example, passing 85
	 * stores 85.0, so a fractional average has to go through setAverage_score.
	 */
	public GradePractices(int main_type, int test_practice_time, float ascore, int average_score) {
		super();
		this.main_type = main_type;
		this.test_practice_time = test_practice_time;
		this.ascore = ascore;
		this.average_score = average_score;
	}


}
