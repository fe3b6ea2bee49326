/*
 * Serializable holder for one test item: its XML text, its type and classification codes, its
 * speaking answers and sentence counts, its score and its paper and answer lists. It holds no
 * logic. Every field is written through a setter and read back through a getter unchanged, with no
 * validation. Unset int fields read 0, the double reads 0.0, the boolean reads false, and Strings
 * and lists read null. A zero Type therefore falls outside the 1–5 range noted on the field, so an
 * object whose type was never set can be told apart from a real item.
 */
package com.brivetro.student1.utils;

import java.io.Serializable;
import java.util.List;

/**
 * 试题类，每道试题的xml内容以及有关信息
 * 
 */
public class TestStruct implements Serializable {
	
	private int TestId;			// <ts>下的唯一标记
	private String tsXml;		// 试题的xml
	private int Type;			// 题型1-题型5
	private int Classify;		// 试题分类
	private String Sz;			// 所属年级
	private String Unit;		// 单元
	private int Grade;
	private int SentenceCount;
	private int SentenceCount2;
	private int SentenceCount3;
	private String Speaking_Occasion;
	private String SpeakingAnswer;
	private String SpeakingAnswer2;
	private String SpeakingAnswer3;
	private String SpeakingForCompareing;
	private String Speaking_Exten_Answer;
	private int SubType;		// 当Type=1,2,3时需要用到，表示大题的小题的个数 当Type=4,5时，表示属于哪一种题型
	private int QuestionCount;	// Type=5时，填空的个数
	private String MainIdea;	// Type=5时，中心思想的相关信息
	private int Ver;
	private List<TestAnswerStruct> testAnswerStruct;	// Type=5时，填空里的选项和答案
	private String TextType;	// Type=4时，题目的标题
	private double fScore_full;	// 整个大题的分数
	private boolean IsOldexam;	// 是否为旧试题
	private List<PaperInfo> paperInfo;	//试卷信息
	/**
	 * Each list setter in this class keeps the caller's list object itself, not a copy, so later
	 * changes on either side are seen by both. A list passed here is serialized with the object,
	 * so its elements must be serializable too.
	 */
	private List<TestSpeakItemStruct> testSpeakItemStruct;
	public void settestSpeakItemStruct(List<TestSpeakItemStruct> testSpeakItemStruct) {
		this.testSpeakItemStruct = testSpeakItemStruct;
	}
	public List<TestSpeakItemStruct> gettestSpeakItemStruct() {
		return testSpeakItemStruct;
	}
	
	public void setSpeaking_Occasion(String speaking_Occasion) {
		Speaking_Occasion = speaking_Occasion;
	}
	public String getSpeaking_Occasion() {
		return Speaking_Occasion;
	}
	public void setSpeakingAnswer(String speakingAnswer) {
		SpeakingAnswer = speakingAnswer;
	}
	public String getSpeakingAnswer() {
		return SpeakingAnswer;
	}
	public void setSpeakingAnswer2(String speakingAnswer2) {
		SpeakingAnswer2 = speakingAnswer2;
	}
	public String getSpeakingAnswer2() {
		return SpeakingAnswer2;
	}
	public void setSpeakingAnswer3(String speakingAnswer3) {
		SpeakingAnswer3 = speakingAnswer3;
	}
	public String getSpeakingAnswer3() {
		return SpeakingAnswer3;
	}
	public void setSentenceCount(int sentenceCount) {
		SentenceCount = sentenceCount;
	}
	public int getSentenceCount() {
		return SentenceCount;
	}
	public void setSentenceCount2(int sentenceCount2) {
		SentenceCount2 = sentenceCount2;
	}
	public int getSentenceCount2() {
		return SentenceCount2;
	}
	public void setSentenceCount3(int sentenceCount3) {
		SentenceCount3 = sentenceCount3;
	}
	public int getSentenceCount3() {
		return SentenceCount3;
	}
	public void setSz(String sz) {
		Sz = sz;
	}
	public String getSz() {
		return Sz;
	}
	public void setSpeakingForCompareing(String speakingForCompareing) {
		SpeakingForCompareing = speakingForCompareing;
	}
	public String getSpeakingForCompareing() {
		return SpeakingForCompareing;
	}
	
	public void setSpeaking_Exten_Answer(String speaking_Exten_Answer) {
		Speaking_Exten_Answer = speaking_Exten_Answer;
	}
	public String getSpeaking_Exten_Answer() {
		return Speaking_Exten_Answer;
	}
	/**
	 * TestId is a plain int, so an object whose id was never set reports 0 rather than null.
	 */
	public void setTestId(int testId) {
		TestId = testId;
	}
	public int getTestId() {
		return TestId;
	}
	
	public void settsXml(String tsXml) {
		this.tsXml = tsXml;
	}

	
	/**
	 * The getter is spelled gettsXmls, with a trailing s, while the setter is settsXml, so callers
	 * must use these exact names.
	 */
	public String gettsXmls() {
		return tsXml;
	}
	
	public void setType(int type) {
		Type = type;
	}


	public int getType() {
		return Type;
	}

	public void setClassify(int classify) {
		Classify = classify;
	}


	public int getClassify() {
		return Classify;
	}

	public void setSubType(int subType) {
		SubType = subType;
	}


	public int getSubType() {
		return SubType;
	}


	public void setQuestionCount(int questionCount) {
		QuestionCount = questionCount;
	}

	public int getQuestionCount() {
		return QuestionCount;
	}

	public void setMainIdea(String mainIdea) {
		MainIdea = mainIdea;
	}

	public String getMainIdea() {
		return MainIdea;
	}
	
	public void settestAnswerStruct(List<TestAnswerStruct> testAnswerStruct) {
		this.testAnswerStruct = testAnswerStruct;
	}

	public List<TestAnswerStruct> gettestAnswerStruct() {
		return testAnswerStruct;
	}

	public void setTextType(String textType) {
		TextType = textType;
	}


	public String getTextType() {
		return TextType;
	}
	/**
	 * Holds the score of the whole question group as a double. It is 0.0 until set.
	 */
	public void setfScore_full(double fScore_full) {
		this.fScore_full = fScore_full;
	}


	public double getfScore_full() {
		return fScore_full;
	}

	public void setIsOldexam(boolean isOldexam) {
		IsOldexam = isOldexam;
	}


	/**
	 * The boolean is read through a get-prefixed name, not an is-prefixed one.
	 */
	public boolean getIsOldexam() {
		return IsOldexam;
	}


	public void setpaperInfo(List<PaperInfo> paperInfo) {
		this.paperInfo = paperInfo;
	}


	public List<PaperInfo> getpaperInfo() {
		return paperInfo;
	}
	
	/**
	 * The parameter has the same name as the field, so the this qualifier is required. Without it
	 * the assignment would only set the parameter to itself. The same holds for setGrade and
	 * setUnit below.
	 */
	public void setVer(int Ver) {
		this.Ver = Ver;
	}
	public int getVer() {

		return Ver;
	}
	
	public void setGrade(int Grade) {
		this.Grade = Grade;
	}
	public int getGrade() {

		return Grade;
	}
	
	public void setUnit(String Unit) {
		this.Unit = Unit;
	}
	public String getUnit() {

		return Unit;
	}

}
