/*
 * Tracks one user's practice history for a single question item: how often it was practised, how
 * often it was answered right, its level and the last practice time, with server and local ids.
 * The three counters are ints that start at 0, and every other field is a String that starts as
 * null. The class never derives level or checks right_times against practice_times; whatever the
 * setters receive is stored. toString only logs the fields and returns the default object text.
 */
package com.brivetro.student1.utils;

import android.util.Log;

/**
 * 试题等级记录
 */
public class Ts_personal_test_level {
	// 本地id
	private String localid;
	// 服务器返回的id
	private String id;
	// 类型
	private String type;
	// 试题id
	private String test_id;
	// 小题序号
	private String item_order;
	/**
	 * 用户id
	 */
	private String user_id;

	/**
	 * 练习次数
	 */
	private int practice_times;
	/**
	 * 本试题练习的正确次数
	 */
	private int right_times;
	/**
	 * 本试题的等级
	 */
	private int level;
	/**
	 * 最近一次练习本试题的时间
	 */
	private String last_time;
	// 有待扩展
	private String temp1;
	// 有待扩展
	private String temp2;
	// 有待扩展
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTest_id() {
		return test_id;
	}

	public void setTest_id(String test_id) {
		this.test_id = test_id;
	}

	/**
	 * The item order is kept as a String, so a caller holding a numeric index must convert it
	 * before storing it or after reading it.
	 */
	public String getItem_order() {
		return item_order;
	}

	public void setItem_order(String item_order) {
		this.item_order = item_order;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * The counters are plain ints with no bounds check, so a negative or decreased value is stored
	 * as given.
	 */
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
	 * Writes all thirteen fields to the log under the class-name tag, with the ints as decimal
	 * text. It then returns Object's default text, so the result carries no field values even
	 * though the log line does.
	 */
	@Override
	public String toString() {
		Log.i("Ts_personal_test_level", "localid:" + localid + "-----id:" + id + "-----type:" + type + "-----test_id:" + test_id + "-----item_order:" + item_order + "-----user_id:" + user_id + "-----practice_times:" + practice_times + "-----right_times:" + right_times + "-----level:" + level + "-----last_time:" + last_time + "-----temp1:" + temp1 + "-----temp2:" + temp2 + "-----temp3:" + temp3);
		return super.toString();
	}
}
