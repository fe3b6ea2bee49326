/*
 * Holds one calendar day that has classes: its year, month and day as strings, a time string and a
 * count num.
 */
package com.beltemex.model;

public class CalenderDay {

	private String timeStr;
	private int num;
	private String year;

	/**
	 * ClassScheduleFragment stores month and day without leading zeros, e.g. 3 rather than 03.
	 */
	private String month;
	private String day;
	
	public String getDay() {
		return day;
	}

	public String getMonth() {
		return month;
	}

	public int getNum() {
		return num;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public String getYear() {
		return year;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public void setYear(String year) {
		this.year = year;
	}
	
}
