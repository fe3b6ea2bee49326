/*
 * Holds one school's id, name, three region ids, type, grade and class counts and a bshow field,
 * all kept as strings.
 */
package com.brivetro.student1.entity;

public class SchoolBean {
	private String id;
	private String name;
	/**
	 * Region ids are strings, so compare them with equals rather than ==.
	 */
	private String province_id;
	private String city_id;
	private String zone_id;
	private String school_type;
	/**
	 * Counts are strings, so arithmetic needs parsing first, e.g.
	 * Integer.parseInt(getGrade_num()), which throws on empty or non-numeric text.
	 */
	private String grade_num;
	private String class_num;
	/**
	 * Kept as text; nothing in this class interprets its value.
	 */
	private String bshow;
	public String getBshow() {
		return bshow;
	}
	public String getCity_id() {
		return city_id;
	}
	public String getClass_num() {
		return class_num;
	}
	public String getGrade_num() {
		return grade_num;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getProvince_id() {
		return province_id;
	}
	public String getSchool_type() {
		return school_type;
	}
	public String getZone_id() {
		return zone_id;
	}
	public void setBshow(String bshow) {
		this.bshow = bshow;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public void setClass_num(String class_num) {
		this.class_num = class_num;
	}
	public void setGrade_num(String grade_num) {
		this.grade_num = grade_num;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}
	public void setSchool_type(String school_type) {
		this.school_type = school_type;
	}
	public void setZone_id(String zone_id) {
		this.zone_id = zone_id;
	}
	
}
