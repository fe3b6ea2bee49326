/*
 * Holds one practice result as numbers: an int main_type and practice time, and a float score and
 * average.
 */
package com.brivetro.student1.entity;

public class ClassPractices {

	/**
	 * main_type is an int here as in ClassMainTypes, but the scores are floats rather than
	 * strings.
	 */
	private int  main_type;
	private int  test_practice_time;
	private float ascore;
	private float  average_score;

	/**
	 * Leaves every field at 0.
	 */
	public ClassPractices() {}

	public float getAscore() {
		return ascore;
	}

	public float getAverage_score() {
		return average_score;
	}

	/**
	 * 获取main_type
	 * @return main_type
	 */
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

	/**
	 * 设置main_type
	 * @param main_type
	 */
	public void setMain_type(int main_type) {
		this.main_type = main_type;
	}

	public void setTest_practice_time(int test_practice_time) {
		this.test_practice_time = test_practice_time;
	}

	@Override
	public String toString() {
		return "ClassPractices [main_type=" + main_type
				+ ", test_practice_time=" + test_practice_time + ", ascore="
				+ ascore + ", average_score=" + average_score + "]";
	}

	/**
	 * averageScore arrives as an int and widens to float, so this constructor sets only whole
	 * averages; passing 85 stores 85.0f. setAverage_score accepts fractional values.
	 */
	public ClassPractices(int main_type, int test_practice_time, float ascore,
						  int averageScore) {
		super();
		this.main_type = main_type;
		this.test_practice_time = test_practice_time;
		this.ascore = ascore;
		this.average_score = averageScore;
	}

}
