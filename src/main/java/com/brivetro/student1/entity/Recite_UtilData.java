/*
 * Pairs two strings, Util and UtilName, set by constructor or setters; toString returns Object's
 * default text, not either field.
 */
package com.brivetro.student1.entity;

public class Recite_UtilData {

	public Recite_UtilData() {}
	private String Util;
	private String UtilName;

	public String getUtil() {
		return Util;
	}

	public String getUtilName() {
		return UtilName;
	}

	public void setUtil(String util) {
		Util = util;
	}

	public void setUtilName(String utilName) {
		UtilName = utilName;
	}

	@Override
	public String toString() {
		return super.toString();
	}
	public Recite_UtilData(String util, String utilName) {
		Util = util;
		UtilName = utilName;
	}
}
