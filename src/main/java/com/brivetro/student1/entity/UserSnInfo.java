/*
 * Holds one sn record for a user with its course name, status, pay mode and validity window; all
 * values are plain fields with getters and setters and no checks.
 */
package com.brivetro.student1.entity;

public class UserSnInfo {

	/**
	 * id is an int and reads 0 when unset, while the String fields read null; the class has no
	 * toString, equals or hashCode of its own.
	 */
	private int id;
	/** sn号 */
	private String sn;
	/** 课程名称 */
	private String name;
	/** 状态 */
	private String status;
	/** 课程类型 */
	private String course_type;
	/** 支付方式1、先用课，后付费，2、先付费，后试用 */
	private String payStatus;
	/**
	 * userId is an int too and reads 0 when unset; the start, end and validity Strings declared
	 * below are kept apart, with no check on their order and nothing derived from one another.
	 */
	private int userId;
	/** 开始时间 */
	private String startTime;
	/** 结束时间 */
	private String endTime;
	/** 有效期 */
	private String termValidity;

	public String getCourse_type() {
		return course_type;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getSn() {
		return sn;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStatus() {
		return status;
	}

	public String getTermValidity() {
		return termValidity;
	}

	public int getUserId() {
		return userId;
	}

	public void setCourse_type(String course_type) {
		this.course_type = course_type;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTermValidity(String termValidity) {
		this.termValidity = termValidity;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
