/*
 * Pairs a test id with a level and sorts by level.
 */
package com.brivetro.student1.entity;

public class TestLevel implements Comparable {
	private String testId;
	private int level;

	@Override
	public int compareTo(Object another) {

		// Ascending order: level 2 against level 5 returns -3. Any non-TestLevel argument fails
		// the cast with ClassCastException.
		return this.getLevel() - ((TestLevel) another).getLevel();
	}

	public int getLevel() {
		return level;
	}

	public String getTestId() {
		return testId;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}
}
