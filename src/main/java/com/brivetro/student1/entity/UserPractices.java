/*
 * Holds per-question-type practice figures as primitives, so unset fields read 0 or 0.0; the class
 * does not compute average_score from ascore and the count.
 */
package com.brivetro.student1.entity;

public class UserPractices {
	private int main_type;//习题类型
	private int test_practice_time;//该习题类型做了多少次
	private float ascore;//该习题类型的总分
	private float average_score;//该习题类型的平均分
	
	public UserPractices() {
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
	/**
	 * Example: main_type 2, count 3, ascore 240 and average 80 print as "UserPractices
	 * [main_type=2, test_practice_time=3, ascore=240.0, average_score=80.0]", with the floats
	 * showing a decimal point.
	 */
	@Override
	public String toString() {
		return "UserPractices [main_type=" + main_type
				+ ", test_practice_time=" + test_practice_time + ", ascore="
				+ ascore + ", average_score=" + average_score + "]";
	}
	
	public UserPractices(int main_type, int test_practice_time, float ascore,
			int average_score) {
		super();
		this.main_type = main_type;
		this.test_practice_time = test_practice_time;
		this.ascore = ascore;
		this.average_score = average_score;
	}
	

}
