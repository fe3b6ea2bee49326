/*
 * Carries a name and three float scores for one person, the class and the school. The no-arg
 * constructor leaves each score at 0.0 and the name null, while the four-argument one sets every
 * field at once.
 */
package com.brivetro.student1.entity;

public class SLDMessage {
	/** 名字*/
	private String name;
	/** 我的 */
	private float mySLD;
	/** 班级平均 */
	private float classSLD;
	/** 校平均 */
	private float gradeSLD;
	public SLDMessage() {
		super();
	}	
	public float getClassSLD() {
		return classSLD;
	}
	public float getGradeSLD() {
		return gradeSLD;
	}
	public float getMySLD() {
		return mySLD;
	}
	public String getName() {
		return name;
	}
	public void setClassSLD(float classSLD) {
		this.classSLD = classSLD;
	}
	public void setGradeSLD(float gradeSLD) {
		this.gradeSLD = gradeSLD;
	}
	public void setMySLD(float mySLD) {
		this.mySLD = mySLD;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Builds a one-line debug string; a null name prints as the text null.
	 */
	@Override
	public String toString() {
		return "SLDMessage [name=" + name + ", mySLD=" + mySLD + ", classSLD=" + classSLD + ", gradeSLD=" + gradeSLD
				+ "]";
	}
	/**
	 * Arguments follow the order name, mine, class, school; the three floats can be swapped by
	 * mistake without any compile error.
	 */
	public SLDMessage(String name, float mySLD, float classSLD, float gradeSLD) {
		super();
		this.name = name;
		this.mySLD = mySLD;
		this.classSLD = classSLD;
		this.gradeSLD = gradeSLD;
	}	
	
}
