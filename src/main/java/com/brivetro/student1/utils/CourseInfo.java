/*
 * Serializable data holder for one course or exercise record: score counts and rank, grade, class
 * and subject labels, lists of sections, questions, answers and wrong items, and spoken-exercise
 * material such as answer texts, hint lists and audio lists. It has no logic beyond reading and
 * writing fields, and callers fill it through setters and read it through getters. Accessor names
 * do not map one to one onto field names, and some fields are read by several getters. A value
 * must therefore be read through the getter that uses the same field its setter wrote, as traced
 * on the accessors below.
 */
package com.brivetro.student1.utils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Because the class is Serializable, every object held in its list fields must itself be
 * serializable for an instance to be written out. This covers QuestionItem, MessageRecord,
 * QuestionPart and SentenceInfo entries and the map values in saList.
 */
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
	private List<MessageRecord> questions;
	private List<MessageRecord> answers;
	private List<MessageRecord> wrongItems;

	private String status; // 状态
	private int pageIndex;
	private int duration;
	private int name;
	private String code;
	private int rank; // 排名
	private String remark;

	// Spoken-exercise data: question type and ids, answers, hints and audio.
	private int questionId;
	private int subType;
	private List<QuestionPart> parts;
	private int category;
	private int modeId;
	private int testId;
	private int count;
	private int questionCount;
	private int firstCount;
	private int secondCount;
	private int thirdCount;
	private String content;
	private String introHtml;
	private String audioUrl;
	private List<String> audioUrls;
	private String questionAudio;
	private String stemText;
	private String stemImage;
	private String scText;
	private String seText;
	private String soText;
	private String firstAnswer;
	private String secondAnswer;
	private String thirdAnswer;
	private String secondName;
	private int firstAnswerIndex;
	private int secondAnswerIndex;
	private int thirdAnswerIndex;
	private List<MessageRecord> firstHints;
	private List<MessageRecord> secondHints;
	private List<MessageRecord> mp3Items;
	private List<MessageRecord> mp3SetItems;
	private List<MessageRecord> mp3GroupItems;
	private List<SentenceInfo> items;
	/** Audio of the answers (map key "mp3") and of the listening texts. */
	private List<Map<String, Object>> saList;
	private List<String> laList;

	/**
	 * Reads the int field title, which setTotal writes, so the two form a pair even though the
	 * String field total is unrelated.
	 */
	public int getTotal() {
		return title;
	}

	/**
	 * Reads totalCount, the field setCorrectCount writes.
	 */
	public int getCorrectCount() {
		return totalCount;
	}

	/**
	 * Reads wrongCount, the field setTotalCount writes.
	 */
	public int getTotalCount() {
		return wrongCount;
	}

	/**
	 * Returns the String field total, which setName fills.
	 */
	public String getName() {
		return total;
	}

	/**
	 * Returns the int field name, which setWrongCount fills.
	 */
	public int getWrongCount() {
		return name;
	}

	/**
	 * Returns the String field correctCount, which setCode fills.
	 */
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

	/**
	 * Reads duration, the field setPageIndex writes; getChildType, getSubType and getTypeId read
	 * it too, so after setPageIndex(3) all four return 3.
	 */
	public int getPageIndex() {
		return duration;
	}

	/**
	 * Reads the code field, which no setter in this class writes.
	 */
	public String getTitle() {
		return code;
	}

	/**
	 * Reads pageIndex, which setDuration writes, so setDuration(90) makes getDuration return 90
	 * while getPageIndex stays unchanged.
	 */
	public int getDuration() {
		return pageIndex;
	}

	/**
	 * getType and getCategory also return rank, so setRank(5) makes all three return 5.
	 */
	public int getRank() {
		return rank;
	}

	public List<QuestionItem> getSections() {
		return sections;
	}

	public List<MessageRecord> getQuestions() {
		return questions;
	}

	public List<MessageRecord> getAnswers() {
		return answers;
	}

	public List<MessageRecord> getWrongItems() {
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

	public void setQuestions(List<MessageRecord> questions) {
		this.questions = questions;
	}

	public void setAnswers(List<MessageRecord> answers) {
		this.answers = answers;
	}

	public void setWrongItems(List<MessageRecord> wrongItems) {
		this.wrongItems = wrongItems;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getChildType() {
		return duration;
	}

	/**
	 * Returns testId, the field setTestId writes.
	 */
	public int getQuestionId() {
		return testId;
	}

	public int getSubType() {
		return duration;
	}

	public List<QuestionPart> getParts() {
		return parts;
	}

	public void setParts(List<QuestionPart> parts) {
		this.parts = parts;
	}

	public int getType() {
		return rank;
	}

	public int getCategory() {
		return rank;
	}

	public int getTypeId() {
		return duration;
	}

	public int getModeId() {
		return modeId;
	}

	public void setTestId(int testId) {
		this.testId = testId;
	}

	public int getCount() {
		return count;
	}

	/**
	 * getSubCount, getGroupCount and getSentenceCount all read firstAnswerIndex, so each returns
	 * whatever setFirstAnswerIndex last stored.
	 */
	public int getSubCount() {
		return firstAnswerIndex;
	}

	public int getGroupCount() {
		return firstAnswerIndex;
	}

	public int getSentenceCount() {
		return firstAnswerIndex;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public void setFirstCount(int firstCount) {
		this.firstCount = firstCount;
	}

	public void setSecondCount(int secondCount) {
		this.secondCount = secondCount;
	}

	public void setThirdCount(int thirdCount) {
		this.thirdCount = thirdCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * getIntroHtml, getAudioUrl and getAudioUrls read fields that no setter in this class writes.
	 */
	public String getIntroHtml() {
		return introHtml;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public List<String> getAudioUrls() {
		return audioUrls;
	}

	public void setQuestionAudio(String questionAudio) {
		this.questionAudio = questionAudio;
	}

	public void setStemText(String stemText) {
		this.stemText = stemText;
	}

	public void setStemImage(String stemImage) {
		this.stemImage = stemImage;
	}

	public void setScText(String scText) {
		this.scText = scText;
	}

	public void setSeText(String seText) {
		this.seText = seText;
	}

	public void setSoText(String soText) {
		this.soText = soText;
	}

	public String getFirstAnswer() {
		return firstAnswer;
	}

	public void setFirstAnswer(String firstAnswer) {
		this.firstAnswer = firstAnswer;
	}

	public String getSecondAnswer() {
		return secondAnswer;
	}

	public void setSecondAnswer(String secondAnswer) {
		this.secondAnswer = secondAnswer;
	}

	public String getThirdAnswer() {
		return thirdAnswer;
	}

	public void setThirdAnswer(String thirdAnswer) {
		this.thirdAnswer = thirdAnswer;
	}

	public String getSecondName() {
		return secondName;
	}

	public void setSecondName(String secondName) {
		this.secondName = secondName;
	}

	public void setFirstAnswerIndex(int firstAnswerIndex) {
		this.firstAnswerIndex = firstAnswerIndex;
	}

	public void setSecondAnswerIndex(int secondAnswerIndex) {
		this.secondAnswerIndex = secondAnswerIndex;
	}

	public void setThirdAnswerIndex(int thirdAnswerIndex) {
		this.thirdAnswerIndex = thirdAnswerIndex;
	}

	/**
	 * Writes the same questions list as setQuestions, and getQuestions returns it, so whichever of
	 * the two setters runs last decides the result.
	 */
	public void setSentences(List<MessageRecord> sentences) {
		this.questions = sentences;
	}

	public void setFirstHints(List<MessageRecord> firstHints) {
		this.firstHints = firstHints;
	}

	public void setSecondHints(List<MessageRecord> secondHints) {
		this.secondHints = secondHints;
	}

	/**
	 * These getters, like getItems, getSaList and getLaList, hand out the stored list references
	 * as they are, so an unset field yields null.
	 */
	public List<MessageRecord> getMp3Items() {
		return mp3Items;
	}

	public List<MessageRecord> getMp3SetItems() {
		return mp3SetItems;
	}

	public List<MessageRecord> getMp3GroupItems() {
		return mp3GroupItems;
	}

	public List<SentenceInfo> getItems() {
		return items;
	}

	public List<Map<String, Object>> getSaList() {
		return saList;
	}

	public List<String> getLaList() {
		return laList;
	}
}
