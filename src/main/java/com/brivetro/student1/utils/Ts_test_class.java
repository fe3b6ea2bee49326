/*
 * Holds the working state of one question while a student answers it: content and type, the counts
 * of sub-questions and answers, the score per sub-question, per-sub-question level and mark lists,
 * the student's answers and right-or-wrong marks, and timing. Several setters derive values from
 * QsNum and Score instead of taking them as arguments. So setQsNum and setScore must run before
 * the no-argument setQuestionDescribe, setTlevellist and setSignlist. setTlevellist(int, int) and
 * toString rely on those lists already existing.
 */
package com.brivetro.student1.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Ts_test_class {
	private String testId;
	private String TypeId;
	private String SubType;// 记录题目是什么类型的题
	private int QsNum;// 记录小问的数量
	private int AnswerNum;// 记录答案的数量
	private String QsContent;
	private String HintText;
	private String MainIdea;
	private String TypeText;
	private String SubDes;// 记录题目是什么类型的题
	private int Score;// 记录分数
	private String questionDescribe;// 记录题型描述
	private List<Integer> tlevellist;// 记录每道小问的级别,默认为-1;
	private List<Integer> signlist;// 每道小问的标记，默认为1
	private int tnum;// 作为试题的序号的记录
	private boolean isdone;// 用来判断是否完成。
	/**
	 * The list is kept by reference, so later changes the caller makes to it show up here, and
	 * getUserAnswer hands back that same list.
	 */
	private List<String> userAnswer;
	private List<Integer> AnswerTF;
	private String[] results;
	private int righttime; // 本次记录学生本次练习答对小题数量
	private int practicetime;// 记录本次测试用时
	private boolean tstyle;// 记录打开的试题类型
	private String errorTestId;// 记录错题本打开的试题id
	private int Interferenum; // 对忽略题操作
	private String lasttime;// 单词学习时间

	public String getTestId() {
		return testId;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	public String getTypeId() {
		return TypeId;
	}

	public void setTypeId(String typeId) {
		TypeId = typeId;
	}

	public String getSubType() {
		return SubType;
	}

	public void setSubType(String subType) {
		SubType = subType;
	}

	public int getQsNum() {
		return QsNum;
	}

	public void setQsNum(int qsNum) {
		QsNum = qsNum;
	}

	public int getAnswerNum() {
		return AnswerNum;
	}

	public void setAnswerNum(int answerNum) {
		AnswerNum = answerNum;
	}

	public String getQsContent() {
		return QsContent;
	}

	public void setQsContent(String qsContent) {
		QsContent = qsContent;
	}

	public String getHintText() {
		return HintText;
	}

	public void setHintText(String hintText) {
		HintText = hintText;
	}

	public String getMainIdea() {
		return MainIdea;
	}

	public void setMainIdea(String mainIdea) {
		MainIdea = mainIdea;
	}

	public String getTypeText() {
		return TypeText;
	}

	public void setTypeText(String typeText) {
		TypeText = typeText;
	}

	public String getSubDes() {
		return SubDes;
	}

	public void setSubDes(String subDes) {
		SubDes = subDes;
	}

	public int getScore() {
		return Score;
	}

	public void setScore(int score) {
		Score = score;
	}

	public String getQuestionDescribe() {
		return questionDescribe;
	}

	/**
	 * Builds the description from QsNum and Score. Adding 0F makes Score a float so it prints with
	 * a decimal, and the multiplication binds before the concatenation. For example, QsNum 5 and
	 * Score 2 give 计5小题，每小题2.0分，共10.0分.
	 */
	public void setQuestionDescribe() {
		this.questionDescribe = "计" + QsNum + "小题，每小题" + (Score + 0F) + "分，" + "共" + (Score + 0F) * QsNum + "分";
	}

	/**
	 * Prefixes the text already held with the given label and 、. Run it after the no-argument
	 * form, since a null description gives "3、null". Each further call adds another prefix.
	 */
	public void setQuestionDescribe(String tnum) {
		this.questionDescribe = tnum + "、" + questionDescribe;
	}

	public List<Integer> getTlevellist() {
		return tlevellist;
	}

	/**
	 * Replaces any earlier list with a new one holding -1 at every index from 0 through QsNum, so
	 * QsNum 3 gives four entries, one more than setSignlist creates.
	 */
	public void setTlevellist() {
		this.tlevellist = new ArrayList<Integer>();
		for (int i = 0; i <= QsNum; i++) {
			tlevellist.add(-1);
		}
	}

	/**
	 * Overwrites the level at index num: remove(int) drops that position and add puts the new
	 * value back in the same place, so the size is unchanged. It needs setTlevellist() to have run
	 * first. A num outside 0 to size minus one throws IndexOutOfBoundsException.
	 */
	public void setTlevellist(int num, int tlevel) {
		this.tlevellist.remove(num);
		this.tlevellist.add(num, tlevel);
	}

	public List<Integer> getSignlist() {
		return signlist;
	}

	/**
	 * Starts a fresh list with a 1 for each of the QsNum sub-questions; a QsNum of 0 or less
	 * leaves the list empty.
	 */
	public void setSignlist() {
		this.signlist = new ArrayList<Integer>();
		for (int i = 0; i < QsNum; i++) {
			signlist.add(1);
		}
	}

	public int getTnum() {
		return tnum;
	}

	public void setTnum(int tnum) {
		this.tnum = tnum;
	}

	public boolean isIsdone() {
		return isdone;
	}

	public void setIsdone(boolean isdone) {
		this.isdone = isdone;
	}

	public List<String> getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(List<String> userAnswer) {
		this.userAnswer = userAnswer;
	}

	public List<Integer> getAnswerTF() {
		return AnswerTF;
	}

	public void setAnswerTF(List<Integer> answerTF) {
		AnswerTF = answerTF;
	}

	public String[] getResults() {
		return results;
	}

	public void setResults(String[] results) {
		this.results = results;
	}

	public int getRighttime() {
		return righttime;
	}

	public void setRighttime(int righttime) {
		this.righttime = righttime;
	}

	public int getPracticetime() {
		return practicetime;
	}

	public void setPracticetime(int practicetime) {
		this.practicetime = practicetime;
	}

	public boolean isTstyle() {
		return tstyle;
	}

	public void setTstyle(boolean tstyle) {
		this.tstyle = tstyle;
	}

	public String getErrorTestId() {
		return errorTestId;
	}

	public void setErrorTestId(String errorTestId) {
		this.errorTestId = errorTestId;
	}

	public int getInterferenum() {
		return Interferenum;
	}

	public void setInterferenum(int interferenum) {
		Interferenum = interferenum;
	}

	/**
	 * Uses -1 as the reset value, which differs from the int default of 0, so an object that was
	 * never reset still reads 0.
	 */
	public void setInterferenum() {
		Interferenum = -1;
	}

	public String getLasttime() {
		return lasttime;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	/**
	 * Resets the study time to the text "0" rather than to null.
	 */
	public void setLasttime() {
		this.lasttime = "0";
	}

	/**
	 * Calls toString on tlevellist and signlist directly, so both list setters must have run first
	 * or a NullPointerException is thrown; the other lists are concatenated and show null when
	 * unset. QsContent, HintText, MainIdea and results are not logged, and the return value is
	 * Object's default text.
	 */
	@Override
	public String toString() {
		Log.i("Ts_test_class", "testId：" + testId + "---TypeId：" + TypeId + "---SubType：" + SubType + "---QsNum：" + QsNum + "---AnswerNum：" + AnswerNum + "------TypeText：" + TypeText + "---SubDes：" + SubDes + "---Score：" + Score + "---questionDescribe：" + questionDescribe + "---tlevellist：" + tlevellist.toString() + "---signlist：" + signlist.toString() + "---tnum：" + tnum + "---isdone：" + isdone + "---userAnswer：" + userAnswer + "---AnswerTF：" + AnswerTF + "---righttime：" + righttime + "---practicetime：" + practicetime + "---tstyle：" + tstyle + "---errorTestId：" + errorTestId + "---Interferenum：" + Interferenum + "---lasttime：" + lasttime);
		return super.toString();
	}

}
