/*
 * Holds one question a user has saved, with its ids, type, save reason and time, unit, grade,
 * user, practice type and question type. Every field is a String that starts as null and changes
 * only through its setter. Nothing is checked or converted. toString writes the fields to the
 * Android log as a side effect and returns only the default object text.
 */
package com.brivetro.student1.utils;

import android.util.Log;

public class Ts_personal_question {

	// 本地id
	private String localid;
	// 服务器返回的id
	private String id;
	// 类型
	private String type;
	// 试题id
	private String testid;
	// 错题的原因
	private String savereason;
	// 保存时间
	private String savetime;
	// 保存试题所属单元
	private String SaveUnit;
	// 保存试题所属年级
	private String SaveGrade;
	// 保存的用户id
	private String user_id;
	// 标记来源于哪个练习类型
	private String PracticeType;
	// 试题类型
	private String MainType;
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

	public String getTestid() {
		return testid;
	}

	public void setTestid(String testid) {
		this.testid = testid;
	}

	public String getSavereason() {
		return savereason;
	}

	public void setSavereason(String savereason) {
		this.savereason = savereason;
	}

	public String getSavetime() {
		return savetime;
	}

	public void setSavetime(String savetime) {
		this.savetime = savetime;
	}

	public String getSaveUnit() {
		return SaveUnit;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare name
	 * on the left is the field. The same holds in the setters of the other capitalised fields.
	 */
	public void setSaveUnit(String saveUnit) {
		SaveUnit = saveUnit;
	}

	public String getSaveGrade() {
		return SaveGrade;
	}

	public void setSaveGrade(String saveGrade) {
		SaveGrade = saveGrade;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getPracticeType() {
		return PracticeType;
	}

	public void setPracticeType(String practiceType) {
		PracticeType = practiceType;
	}

	public String getMainType() {
		return MainType;
	}

	public void setMainType(String mainType) {
		MainType = mainType;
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
	 * Logs all thirteen fields under the class-name tag in one Log.i line, showing null ones as
	 * the word null. It then returns Object's default text, so the returned string names the class
	 * and hash rather than any field. Any call, including one made by string concatenation, writes
	 * a log line.
	 */
	@Override
	public String toString() {
		Log.i("Ts_personal_question", "localid:" + localid + "----id:" + id + "----type:" + type + "----testid:" + testid + "----savereason:" + savereason + "----savetime:" + savetime + "----SaveGrade:" + SaveGrade + "----SaveUnit:" + SaveUnit + "----user_id:" + user_id + "----PracticeType:" + PracticeType + "----MainType:" + MainType + "----temp2:" + temp2 + "----temp3:" + temp3);
		return super.toString();
	}

}
