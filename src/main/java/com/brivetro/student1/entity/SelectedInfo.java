/*
 * Holds a name, an id and a selected flag, with a toString for logging.
 */
package com.brivetro.student1.entity;

public class SelectedInfo {
	private String name;
	private String id;
	/**
	 * Exposed as isSelectedd() and setSelectedd(), so under JavaBeans naming the property is
	 * selectedd, double d included.
	 */
	private boolean isSelectedd;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelectedd() {
		return isSelectedd;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelectedd(boolean isSelectedd) {
		this.isSelectedd = isSelectedd;
	}

	/**
	 * Quotes name and id; a null shows up as null without quotes.
	 */
	@Override
	public String toString() {
		return "SelectedInfo{" +
				"name='" + name + '\'' +
				", id='" + id + '\'' +
				", isSelectedd=" + isSelectedd +
				'}';
	}
}
