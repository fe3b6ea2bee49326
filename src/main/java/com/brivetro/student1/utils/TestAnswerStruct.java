/*
 * Holds one test answer: the user's answer, the analysis, the extended and model answers, a type
 * code, two score values and two flags. Each is read and written through plain getters and
 * setters. It is Serializable, so an instance can be written and restored as a whole.
 */
package com.brivetro.student1.utils;

import java.io.Serializable;

public class TestAnswerStruct implements Serializable {

	private String Useranswer; // 用户答案
	private String Analysis; // 问题解析
	private String Extanswer; // 扩展答案
	private String Modelanswer; // 参考答案
	/**
	 * fScore, fScore_full and the two flags have package access, so classes in this package can
	 * also set them directly without the setters.
	 */
	double fScore;
	double fScore_full;
	boolean TrueorFalse; // 是否正确
	boolean HasPracticed; // 是否已经做过

	public void setfScore(double f) {
		this.fScore = f;
	}

	public double getfScore() {
		return this.fScore;
	}

	public void setfScore_full(double f_full) {
		this.fScore_full = f_full;
	}

	public double getfScore_full() {
		return this.fScore_full;
	}

	private int Type; // 答案类型

	public void setUseranswer(String Useranswer) {
		this.Useranswer = Useranswer;
	}

	public String getUseranswer() {
		return Useranswer;
	}

	public void setTrueorFalse(boolean TrueorFalse) {
		this.TrueorFalse = TrueorFalse;
	}

	public boolean getTrueorFalse() {
		return TrueorFalse;
	}

	public void setHasPracticed(boolean HasPracticed) {
		this.HasPracticed = HasPracticed;
	}

	public boolean getHasPracticed() {
		return HasPracticed;
	}

	public void setType(int Type) {
		this.Type = Type;
	}

	public int getType() {
		return Type;
	}

	public void setAnalysis(String Analysis) {
		this.Analysis = Analysis;
	}

	public String getAnalysis() {
		return Analysis;
	}

	public void setExtanswer(String Extanswer) {
		this.Extanswer = Extanswer;
	}

	public String getExtanswer() {
		return Extanswer;
	}

	public void setModelanswer(String Modelanswer) {
		this.Modelanswer = Modelanswer;
	}

	public String getModelanswer() {
		return Modelanswer;
	}
}
