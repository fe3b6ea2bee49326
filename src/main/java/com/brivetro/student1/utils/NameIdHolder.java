/*
 * Holds a name and an integer id, exposed through getters only.
 */
package com.brivetro.student1.utils;

public class NameIdHolder {
	private String name;
	private int id;

	/**
	 * 获取名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取id
	 */
	public int getId() {
		return id;
	}
}
