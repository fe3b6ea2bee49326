/*
 * Carries the data returned when a device is bound, filled by Gson. Each @SerializedName gives the
 * JSON key, such as "_ip" or "course_start_time", that fills the field under it. Java field names
 * may change freely, but changing a key breaks the mapping. Keys missing from the JSON leave their
 * fields null.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定设备返回数据的封装类
 *
 */
public class BoundSnForAppBean {

	//课程历史ID
	@SerializedName("course_history_id")
	private String courseHistoryId;
	//课程开始时间
	@SerializedName("course_start_time")
	private String courseStartTime;
	//课程结束时间
	@SerializedName("course_end_time")
	private String courseEndTime;
	//课程ID
	@SerializedName("course_id")
	private String courseId;
	//ip
	@SerializedName("_ip")
	private String ip;
	//服务器
	@SerializedName("_server")
	private String server;
	//课程简称
	@SerializedName("course_alias")
	private String courseAlias;
	
	/**
	 * All values, times included, stay as the strings received; nothing is parsed or checked here.
	 */
	public String getCourseAlias() {
		return courseAlias;
	}
	public String getCourseEndTime() {
		return courseEndTime;
	}
	public String getCourseHistoryId() {
		return courseHistoryId;
	}
	public String getCourseId() {
		return courseId;
	}
	public String getCourseStartTime() {
		return courseStartTime;
	}
	public String getIp() {
		return ip;
	}
	public String getServer() {
		return server;
	}
	/**
	 * Setters store the value as is; Gson fills the fields directly, not through these methods.
	 */
	public void setCourseAlias(String courseAlias) {
		this.courseAlias = courseAlias;
	}
	public void setCourseEndTime(String courseEndTime) {
		this.courseEndTime = courseEndTime;
	}
	public void setCourseHistoryId(String courseHistoryId) {
		this.courseHistoryId = courseHistoryId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public void setCourseStartTime(String courseStartTime) {
		this.courseStartTime = courseStartTime;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setServer(String server) {
		this.server = server;
	}
	
	
}
