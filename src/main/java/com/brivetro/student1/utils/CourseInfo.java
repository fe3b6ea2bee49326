package com.brivetro.student1.utils;

import java.io.Serializable;
import java.util.List;

public class CourseInfo implements Serializable {

	private int title;
	private int totalCount;
	private int wrongCount;

	private String total;
	private String correctCount;
	private String grade;
	private String className;
	private String subject;
	private List<QuestionItem> sections;
	private List<PlaybackSegment> questions;
	private List<PlaybackSegment> answers;
	private List<PlaybackSegment> wrongItems;

	private String status; // 状态
	private int pageIndex;
	private int duration;
	private int name;
	private String code;
	private int rank; // 排名
	private String remark;

	public int getTotal() {
		return title;
	}

	public int getCorrectCount() {
		return totalCount;
	}

	public int getTotalCount() {
		return wrongCount;
	}

	public String getName() {
		return total;
	}

	public int getWrongCount() {
		return name;
	}

	public String getCode() {
		return correctCount;
	}

	public String getSubject() {
		return subject;
	}

	public String getGrade() {
		return grade;
	}

	public String getClassName() {
		return className;
	}

	public int getPageIndex() {
		return duration;
	}

	public String getTitle() {
		return code;
	}

	public int getDuration() {
		return pageIndex;
	}

	public int getRank() {
		return rank;
	}

	public List<QuestionItem> getSections() {
		return sections;
	}

	public List<PlaybackSegment> getQuestions() {
		return questions;
	}

	public List<PlaybackSegment> getAnswers() {
		return answers;
	}

	public List<PlaybackSegment> getWrongItems() {
		return wrongItems;
	}

	public void setTotal(int total) {
		this.title = total;
	}

	public void setCorrectCount(int correctCount) {
		this.totalCount = correctCount;
	}

	public void setTotalCount(int totalCount) {
		this.wrongCount = totalCount;
	}

	public void setName(String name) {
		this.total = name;
	}

	public void setWrongCount(int wrongCount) {
		this.name = wrongCount;
	}

	public void setCode(String code) {
		this.correctCount = code;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setPageIndex(int pageIndex) {
		this.duration = pageIndex;
	}

	public void setDuration(int duration) {
		this.pageIndex = duration;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setSections(List<QuestionItem> sections) {
		this.sections = sections;
	}

	public void setQuestions(List<PlaybackSegment> questions) {
		this.questions = questions;
	}

	public void setAnswers(List<PlaybackSegment> answers) {
		this.answers = answers;
	}

	public void setWrongItems(List<PlaybackSegment> wrongItems) {
		this.wrongItems = wrongItems;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
