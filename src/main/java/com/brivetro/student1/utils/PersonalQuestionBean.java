/*
 * Holds one record of string fields about a saved question (ids, reason, time, grade, unit, user
 * and two type fields), set and read through plain accessors, with toString used to dump every
 * field to the Android log. Most fields have both a getter and a setter; temp2 and temp3 have
 * setters only, and localId has neither, so inside this class those three are read only by
 * toString.
 */
package com.brivetro.student1.utils;

import android.util.Log;

/**
 * 个性化收藏题目Bean类
 */
public class PersonalQuestionBean {
	private String id;
	private String type;
	private String testId;
	private String saveReason;
	private String saveTime;
	private String saveGrade;
	private String saveUnit;
	private String userId;
	private String mainType;
	private String practiceType;
	private String temp2;
	private String temp3;
	private String localId;

	public String getId() {
		return id;
	}

	public String getMainType() {
		return mainType;
	}

	public String getPracticeType() {
		return practiceType;
	}

	public String getSaveGrade() {
		return saveGrade;
	}

	public String getSaveUnit() {
		return saveUnit;
	}

	public String getSaveReason() {
		return saveReason;
	}

	public String getSaveTime() {
		return saveTime;
	}

	public String getTestId() {
		return testId;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMainType(String mainType) {
		this.mainType = mainType;
	}

	public void setPracticeType(String practiceType) {
		this.practiceType = practiceType;
	}

	public void setSaveGrade(String saveGrade) {
		this.saveGrade = saveGrade;
	}

	public void setSaveUnit(String saveUnit) {
		this.saveUnit = saveUnit;
	}

	public void setSaveReason(String saveReason) {
		this.saveReason = saveReason;
	}

	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}

	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}

	public void setTemp3(String temp3) {
		this.temp3 = temp3;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	@Override
	public String toString() {
		// Writes every field, including localId, temp2 and temp3, as one info-level line under the
		// tag Ts_personal_question; fields never set appear as null in the concatenated text.
		Log.i("Ts_personal_question","localid:"+localId+
				"----id:"+id+
				"----type:"+type+
				"----testid:"+testId+
				"----savereason:"+saveReason+
				"----savetime:"+saveTime+
				"----SaveGrade:"+saveGrade+
				"----SaveUnit:"+saveUnit+
				"----user_id:"+userId+
				"----PracticeType:"+practiceType+
				"----MainType:"+mainType+
				"----temp2:"+temp2+
				"----temp3:"+temp3);
		// The returned value is Object's default text (class name and hash code), not the field
		// summary; the summary only reaches the log.
		return super.toString();
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
