/*
 * Holds one question's details as strings, plus two lists of past score times and past scores,
 * with no logic beyond get, set and a text dump. It is filled either through the no-argument
 * constructor and setters or all at once through the thirteen-argument constructor.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class QuestionDetail {
	private String type;//题目ID
	private String testId;//试题ID
	private String gradeId;//年级
	private String unit;//教材

	/**存储数据*/
	private String mainType;//题型
	private String shuliandu;//熟练度
	private String laiyuan;//来源
	private String rukuTime;//题目入库时间
	private String praticeTimes;//配置时间
	private String rukuReason;//入库原因
	private String kaodian;//考点

	/**core数据*/
	private List<String> historytimes;//历史得分时间
	private List<String> historyAnswers;//历史得分

	public QuestionDetail(){}

	public String getGradeId() {
		return gradeId;
	}

	public List<String> getHistoryAnswers() {
		return historyAnswers;
	}

	public List<String> getHistorytimes() {
		return historytimes;
	}

	public String getKaodian() {
		return kaodian;
	}

	public String getLaiyuan() {
		return laiyuan;
	}

	public String getMainType() {
		return mainType;
	}

	public String getPraticeTimes() {
		return praticeTimes;
	}

	public String getRukuReason() {
		return rukuReason;
	}

	public String getRukuTime() {
		return rukuTime;
	}

	public String getShuliandu() {
		return shuliandu;
	}

	public String getTestId() {
		return testId;
	}

	/**
	 * Reads mainType, the same field as getMainType, so both getters always return the same value.
	 */
	public String getTiXing() {
		return mainType;
	}

	public String getType() {
		return type;
	}

	public String getUnit() {
		return unit;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public void setHistoryAnswers(List<String> historyAnswers) {
		this.historyAnswers = historyAnswers;
	}

	public void setHistorytimes(List<String> historytimes) {
		this.historytimes = historytimes;
	}

	public void setKaodian(String kaodian) {
		this.kaodian = kaodian;
	}

	public void setLaiyuan(String laiyuan) {
		this.laiyuan = laiyuan;
	}

	public void setMainType(String mainType) {
		this.mainType = mainType;
	}

	public void setPraticeTimes(String praticeTimes) {
		this.praticeTimes = praticeTimes;
	}

	public void setRukuReason(String rukuReason) {
		this.rukuReason = rukuReason;
	}

	public void setRukuTime(String rukuTime) {
		this.rukuTime = rukuTime;
	}

	public void setShuliandu(String shuliandu) {
		this.shuliandu = shuliandu;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	/**
	 * Also writes mainType, so setTiXing and setMainType overwrite each other and the later call
	 * wins.
	 */
	public void setTiXing(String tixing) {
		this.mainType = tixing;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	@Override
	public String toString() {
		// The two lists print through their own toString, and any unset field prints as the word
		// null.
		return "QuestionDetail [type=" + type + ", testId=" + testId + ", gradeId=" + gradeId + ", unit=" + unit + ", mainType=" + mainType + ", shuliandu=" + shuliandu + ", laiyuan=" + laiyuan + ", rukuTime=" + rukuTime + ", praticeTimes=" + praticeTimes + ", rukuReason=" + rukuReason + ", kaodian=" + kaodian + ", historytimes=" + historytimes + ", historyAnswers=" + historyAnswers + "]";
	}

	/**
	 * All eleven String parameters are positional and share one type, so passing them in a
	 * different order compiles and silently fills the wrong fields. The two lists are kept as the
	 * same references the caller passed, so later changes the caller makes show through here.
	 */
	public QuestionDetail(String type, String testId, String gradeId,
			String unit, String mainType, String shuliandu, String laiyuan,
			String rukuTime, String praticeTimes, String rukuReason,
			String kaodian, List<String> historytimes,
			List<String> historyAnswers) {
		super();
		this.type = type;
		this.testId = testId;
		this.gradeId = gradeId;
		this.unit = unit;
		this.mainType = mainType;
		this.shuliandu = shuliandu;
		this.laiyuan = laiyuan;
		this.rukuTime = rukuTime;
		this.praticeTimes = praticeTimes;
		this.rukuReason = rukuReason;
		this.kaodian = kaodian;
		this.historytimes = historytimes;
		this.historyAnswers = historyAnswers;
	}
}
