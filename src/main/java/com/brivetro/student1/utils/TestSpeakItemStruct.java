/*
 * Holds one speaking-test item: start and end positions plus file paths for the question, the
 * answer recording and the standard audio, along with the English and Chinese texts, the scores
 * and two sentence lists. Plain getters and setters carry every field except the two lists, whose
 * setters append. It is Serializable, so the whole item, including both lists, is serialized
 * together.
 */
package com.brivetro.student1.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestSpeakItemStruct implements Serializable {

	private int iQsStar; // 问题开始
	private int iQsEnd; // 问题结束
	private int iAnStar; // 答案开始
	private int iAnEnd; // 答案结束
	/**
	 * fScore is a double, while iScore is an int with its own accessors; the two are stored
	 * separately and neither is computed from the other.
	 */
	private double fScore; // 得分
	private String sQsPath; // 问题语音路径
	private String sAnPath; // 评测语音路径
	private String sEng_Text_St; // 问题英文
	private String sEng_Text_St_An; // 回答英文
	private String sChi_Text_St; // 汉语答案
	private int normAsStar; // 标准语音信息起始时间
	private int normAsEnd; // 标准语音信息结束时间
	private String normAsPath; // 标准语音信息路径
	private String normAnswer; // 标准语音信息内容
	private int iScore; // 每次得分
	/**
	 * Osentence and Psentence have package access and stay null until their setter is first
	 * called.
	 */
	List<String> Osentence; // 原句
	List<String> Psentence; // 识别语句

	public void setsEng_Text_St(String sEng_Text_St) {
		this.sEng_Text_St = sEng_Text_St;
	}

	public String getsEng_Text_St() {
		return this.sEng_Text_St;
	}

	public void setsChi_Text_St(String sChi_Text_St) {
		this.sChi_Text_St = sChi_Text_St;
	}

	public String getsChi_Text_St() {
		return this.sChi_Text_St;
	}

	public void setsQsPath(String sQsPath) {
		this.sQsPath = sQsPath;
	}

	public String getsQsPath() {
		return this.sQsPath;
	}

	public void setsAnPath(String sAnPath) {
		this.sAnPath = sAnPath;
	}

	public String getsAnPath() {
		return this.sAnPath;
	}

	public void setsEng_Text_St_An(String sEng_Text_St_An) {
		this.sEng_Text_St_An = sEng_Text_St_An;
	}

	public String getsEng_Text_St_An() {
		return this.sEng_Text_St_An;
	}

	public void setfScore(double fScore) {
		this.fScore = fScore;
	}

	public double getfScore() {
		return this.fScore;
	}

	public void setiAnStar(int iAnStar) {
		this.iAnStar = iAnStar;
	}

	public int getiAnStar() {
		return this.iAnStar;
	}

	public void setiAnEnd(int iAnEnd) {
		this.iAnEnd = iAnEnd;
	}

	public int getiAnEnd() {
		return this.iAnEnd;
	}

	public void setiQsStar(int iQsStar) {
		this.iQsStar = iQsStar;
	}

	public String getNormAnswer() {
		return normAnswer;
	}

	public void setNormAnswer(String normAnswer) {
		this.normAnswer = normAnswer;
	}

	public String getNormAsPath() {
		return normAsPath;
	}

	public void setNormAsPath(String normAsPath) {
		this.normAsPath = normAsPath;
	}

	public int getNormAsStar() {
		return normAsStar;
	}

	public void setNormAsStar(int normAsStar) {
		this.normAsStar = normAsStar;
	}

	public int getNormAsEnd() {
		return normAsEnd;
	}

	public void setNormAsEnd(int normAsEnd) {
		this.normAsEnd = normAsEnd;
	}

	public int getiQsStar() {
		return this.iQsStar;
	}

	public void setiQsEnd(int iQsEnd) {
		this.iQsEnd = iQsEnd;
	}

	public int getiQsEnd() {
		return this.iQsEnd;
	}

	public void setiScore(int score) {
		this.iScore = score;
	}

	public int getiScore() {
		return this.iScore;
	}

	/**
	 * Despite the set prefix, this appends: each call adds one sentence and creates the list on
	 * first use. Calling it with "a" and then "b" leaves [a, b]. setPsentence works the same way.
	 */
	public void setOsentence(String Original) {
		if (this.Osentence == null) {
			this.Osentence = new ArrayList<String>();
		}
		this.Osentence.add(Original);
	}

	/**
	 * Returns the internal list itself, so changes the caller makes show up in this object; the
	 * result is null before any sentence is added.
	 */
	public List<String> getOsentence() {
		return this.Osentence;
	}

	public void setPsentence(String Pingce) {
		if (this.Psentence == null) {
			this.Psentence = new ArrayList<String>();
		}
		this.Psentence.add(Pingce);
	}

	public List<String> getPsentence() {
		return this.Psentence;
	}
}
