/*
 * Holds login outcome flags and a list of step names; the three booleans read false and base_steps
 * reads null until set.
 */
package com.brivetro.student1.entity;

import java.util.Arrays;

public class UserLoginBean {
	
	private boolean havedExpand;
	private boolean boundedMobile;
	private boolean isWeakPassword;
	private String[] base_steps;
	
	/**
	 * Returns the array itself, so writes into it change this bean.
	 */
	public String[] getBase_steps() {
		return base_steps;
	}
	
	public boolean isBoundedMobile() {
		return boundedMobile;
	}
	
	public boolean isHavedExpand() {
		return havedExpand;
	}
	
	public boolean isWeakPassword() {
		return isWeakPassword;
	}
	
	public void setBase_steps(String[] base_steps) {
		this.base_steps = base_steps;
	}
	
	public void setBoundedMobile(boolean boundedMobile) {
		this.boundedMobile = boundedMobile;
	}
	
	public void setHavedExpand(boolean havedExpand) {
		this.havedExpand = havedExpand;
	}
	
	public void setWeakPassword(boolean weakPassword) {
		isWeakPassword = weakPassword;
	}
	
	/**
	 * Arrays.toString prints the array contents, or "null" when base_steps is null, e.g.
	 * base_steps=[a, b].
	 */
	@Override public String toString() {
		return "UserLoginBean{" + "havedExpand=" + havedExpand + ", boundedMobile=" + boundedMobile
			+ ", isWeakPassword=" + isWeakPassword + ", base_steps=" + Arrays.toString(base_steps) + '}';
	}
}
