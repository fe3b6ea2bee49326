/*
 * Describes one practice paper: ids and a name, integer stats such as predicted time and practice
 * count, a float total score, display flags, and three lists of per-user, per-class and per-grade
 * results. Most setters return this so calls can chain, but setConfig, setGradeId, setHasAuth,
 * setNew and setPoorKnowledgeNumber return void and end a chain. The class implements
 * Serializable, so for Java serialization to succeed, the element types of its lists must be
 * serializable too.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClassPaperInfomation implements Serializable {



	/**
	 * Several fields start with a capital letter (LeftButton, PredictTime). Under Gson's default
	 * naming, their JSON keys must match that case exactly.
	 */
	private String gradeId,paperId,paperName,LeftButton,config;
	private int PredictTime,PracticeTimes,KnowledgeNumber,AverageScore,application,level,paperType;
	private float allScore;
	private boolean isShow,isVip,isNew;
	private List<UserMainTypes> userMainTypes;
	private List<ClassMainTypes> classMainTypes;
	private List<GradeMainTypes> gradeMainTypes;
	/**
	 * Gson reads this from the has_auth key. As an Integer it is null when the key is absent, and
	 * unboxing that null into an int throws NullPointerException.
	 */
	@SerializedName(value = "has_auth")
	private Integer hasAuth;//试题练习权限

	public float getAllScore() {
		return allScore;
	}

	public int getApplication() {
		return application;
	}

	public int getAverageScore() {
		return AverageScore;
	}

	public List<ClassMainTypes> getClassMainTypes() {
		return classMainTypes;
	}

	public String getConfig() {
		return config;
	}

	public String getGradeId() {
		return gradeId;
	}

	public List<GradeMainTypes> getGradeMainTypes() {
		return gradeMainTypes;
	}

	public Integer getHasAuth() {
		return hasAuth;
	}

	public int getKnowledgeNumber() {
		return KnowledgeNumber;
	}

	public String getLeftButton() {
		return LeftButton;
	}

	public int getLevel() {
		return level;
	}

	public String getPaperId() {
		return paperId;
	}

	public String getPaperName() {
		return paperName;
	}

	public int getPaperType() {
		return paperType;
	}

	public int getPoorKnowledgeNumber() {
		return PoorKnowledgeNumber;
	}

	public int getPracticeTimes() {
		return PracticeTimes;
	}
	/**
	 * Although it sits among the getters, this is an ordinary field that starts at 0 like the
	 * other ints.
	 */
	private int PoorKnowledgeNumber;

	public int getPredictTime() {
		return PredictTime;
	}

	public List<UserMainTypes> getUserMainTypes() {
		return userMainTypes;
	}

	public boolean isNew() {
		return isNew;
	}

	public boolean isShow() {
		return isShow;
	}

	public boolean isVip() {
		return isVip;
	}

	/**
	 * Returns this, so a call like new
	 * ClassPaperInfomation().setPaperId(id).setPaperName(name).setLevel(1) builds the object in
	 * one expression.
	 */
	public ClassPaperInfomation setAllScore(float allScore) {
		this.allScore = allScore;
		return this;
	}

	public ClassPaperInfomation setApplication(int application) {
		this.application = application;
		return this;
	}

	public ClassPaperInfomation setAverageScore(int averageScore) {
		AverageScore = averageScore;
		return this;
	}

	public ClassPaperInfomation setClassMainTypes(List<ClassMainTypes> classMainTypes) {
		this.classMainTypes = classMainTypes;
		return this;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public ClassPaperInfomation setGradeMainTypes(List<GradeMainTypes> gradeMainTypes) {
		this.gradeMainTypes = gradeMainTypes;
		return this;
	}

	public void setHasAuth(Integer hasAuth) {
		this.hasAuth = hasAuth;
	}

	public ClassPaperInfomation setKnowledgeNumber(int knowledgeNumber) {
		KnowledgeNumber = knowledgeNumber;
		return this;
	}

	/**
	 * The parameter is named backButton, unlike the field, but its value is stored into
	 * LeftButton.
	 */
	public ClassPaperInfomation setLeftButton(String backButton) {
		LeftButton = backButton;
		return this;
	}

	public ClassPaperInfomation setLevel(int level) {
		this.level = level;
		return this;
	}

	public void setNew(boolean aNew) {
		isNew = aNew;
	}

	public ClassPaperInfomation setPaperId(String paperId) {
		this.paperId = paperId;
		return this;
	}

	public ClassPaperInfomation setPaperName(String paperName) {
		this.paperName = paperName;
		return this;
	}

	public ClassPaperInfomation setPaperType(int paperType) {
		this.paperType = paperType;
		return this;
	}

	public void setPoorKnowledgeNumber(int poorKnowledgeNumber) {
		PoorKnowledgeNumber = poorKnowledgeNumber;
	}

	public ClassPaperInfomation setPracticeTimes(int practiceTimes) {
		PracticeTimes = practiceTimes;
		return this;
	}

	public ClassPaperInfomation setPredictTime(int predictTime) {
		PredictTime = predictTime;
		return this;
	}

	/**
	 * The getter is isShow() and the setter is setShow, the pair bean tools expect for the boolean
	 * isShow.
	 */
	public ClassPaperInfomation setShow(boolean isShow) {
		this.isShow = isShow;
		return this;
	}

	public ClassPaperInfomation setUserMainTypes(List<UserMainTypes> userMainTypes) {
		this.userMainTypes = userMainTypes;
		return this;
	}

	public ClassPaperInfomation setVip(boolean vip) {
		isVip = vip;
		return this;
	}

	@Override
	public String toString() {
		// Leaves out gradeId, config, level, isNew, hasAuth and PoorKnowledgeNumber. It prints the
		// remaining fields, with each list printed through its own toString.
		return "[paperId=" + paperId + ", paperName=" + paperName + ", application=" + application + ", isShow="
				+ isShow + ", allScore=" + allScore + ", PredictTime=" + PredictTime + ", PracticeTimes="
				+ PracticeTimes + ", KnowledgeNumber=" + KnowledgeNumber + ", AverageScore=" + AverageScore
				+ ", paperType=" + paperType + ", LeftButton=" + LeftButton + ", isVip=" + isVip + "" + ", userMainTypes=" + userMainTypes
				+ ", classMainTypes=" + classMainTypes + ", gradeMainTypes=" + gradeMainTypes + "]";
	}
}
