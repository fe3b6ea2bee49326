/*
 * Holds one word question as a plain mutable record: the word's id and text, a question string,
 * three option strings, two answer strings, a boolean answer flag and five int counters. Each
 * setter returns this, so a question can be built in one chained expression, and no setter checks
 * or converts its input.
 */
package com.brivetro.student1.entity;

/**
 * Recite_Question已知单词选择题、写对题封装
 */
public class Recite_Question {

	/**
	 * No constructor is declared, so only the implicit no-argument one exists; strings start null,
	 * ints 0 and rAnswer false until a setter runs.
	 */
	private String WordId;
	private String Wordtext;
	private String rQuestion;
	private String rSelect1;
	private String rSelect2;
	private String rSelect3;
	private String rAnswert;
	private String rAnswers;
	private boolean rAnswer;
	private int rstyle;
	private int rstatus;
	private int tlevel;
	private int startlevel;
	private int righttime;
	private int practicetime;
	public int getPracticetime() {
		return practicetime;
	}
	public int getRighttime() {
		return righttime;
	}
	public int getRstatus() {
		return rstatus;
	}
	public int getRstyle() {
		return rstyle;
	}
	public int getStartlevel() {
		return startlevel;
	}
	public int getTlevel() {
		return tlevel;
	}
	public String getWordId() {
		return WordId;
	}
	public String getWordtext() {
		return Wordtext;
	}
	public String getrAnswers() {
		return rAnswers;
	}
	public String getrAnswert() {
		return rAnswert;
	}
	public String getrQuestion() {
		return rQuestion;
	}
	public String getrSelect1() {
		return rSelect1;
	}
	public String getrSelect2() {
		return rSelect2;
	}
	public String getrSelect3() {
		return rSelect3;
	}
	/**
	 * The one boolean field is read through isrAnswer, the is-prefixed form, while every other
	 * field uses a get-prefixed getter.
	 */
	public boolean isrAnswer() {
		return rAnswer;
	}

	/**
	 * Assigns, then returns this, so new Recite_Question().setWordId(id).setRstyle(2) leaves both
	 * fields set on the same instance.
	 */
	public Recite_Question setPracticetime(int practicetime) {
		this.practicetime = practicetime;
		return this;
	}
	public Recite_Question setRighttime(int righttime) {
		this.righttime = righttime;
		return this;
	}
	public Recite_Question setRstatus(int rstatus) {
		this.rstatus = rstatus;
		return this;
	}
	public Recite_Question setRstyle(int rstyle) {
		this.rstyle = rstyle;
		return this;
	}
	public Recite_Question setStartlevel(int startlevel) {
		this.startlevel = startlevel;
		return this;
	}
	public Recite_Question setTlevel(int tlevel) {
		this.tlevel = tlevel;
		return this;
	}
	public Recite_Question setWordId(String wordId) {
		WordId = wordId;
		return this;
	}
	public Recite_Question setWordtext(String wordtext) {
		Wordtext = wordtext;
		return this;
	}
	public Recite_Question setrAnswer(boolean rAnswer) {
		this.rAnswer = rAnswer;
		return this;
	}
	public Recite_Question setrAnswers(String rAnswers) {
		this.rAnswers = rAnswers;
		return this;
	}
	public Recite_Question setrAnswert(String rAnswert) {
		this.rAnswert = rAnswert;
		return this;
	}
	public Recite_Question setrQuestion(String rQuestion) {
		this.rQuestion = rQuestion;
		return this;
	}
	public Recite_Question setrSelect1(String rSelect1) {
		this.rSelect1 = rSelect1;
		return this;
	}
	public Recite_Question setrSelect2(String rSelect2) {
		this.rSelect2 = rSelect2;
		return this;
	}
	public Recite_Question setrSelect3(String rSelect3) {
		this.rSelect3 = rSelect3;
		return this;
	}
	@Override
	public String toString() {
		// Concatenates all fifteen fields in declaration order; string concatenation prints an
		// unset string field as null.
		return "Recite_Question [WordId=" + WordId + ", Wordtext=" + Wordtext
				+ ", rQuestion=" + rQuestion + ", rSelect1=" + rSelect1
				+ ", rSelect2=" + rSelect2 + ", rSelect3=" + rSelect3
				+ ", rAnswert=" + rAnswert + ", rAnswers=" + rAnswers
				+ ", rAnswer=" + rAnswer + ", rstyle=" + rstyle + ", rstatus="
				+ rstatus + ", tlevel=" + tlevel + ", startlevel=" + startlevel
				+ ", righttime=" + righttime + ", practicetime=" + practicetime
				+ "]";
	}
}
