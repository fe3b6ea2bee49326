/*
 * Holds a name with a selected flag and a vip flag for a list entry. Both flags default to false
 * with the no-arg constructor.
 */
package com.brivetro.student1.entity;

public class SelectVersionVipBean {
	/** 是否选中 */
	private boolean isSelect;
	/** 名字 */
	private String name;
	/** 是否vip */
	private boolean isVip;
	public SelectVersionVipBean() {
		super();
	}
	public String getName() {
		return name;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public boolean isVip() {
		return isVip;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}
	/**
	 * Prints the name in single quotes so empty or padded names stand out in logs.
	 */
	@Override
	public String toString() {
		return "SelectVersionVipBean{" +
				"isSelect=" + isSelect +
				", name='" + name + '\'' +
				", isVip=" + isVip +
				'}';
	}

	/**
	 * The order is selected, name, vip; the two booleans sit on either side of the string, so
	 * passing them the wrong way round still compiles.
	 */
	public SelectVersionVipBean(boolean isSelect, String name, boolean isVip) {
		this.isSelect = isSelect;
		this.name = name;
		this.isVip = isVip;
	}
}
