/*
 * Holds one vocabulary word together with one learner's practice state for it. The word data is
 * its spelling, inflected and related forms, phonetics, meaning and audio path. The practice state
 * is the mastery level before and after the current round, the given answer, a voice path,
 * distractor words and a score. Instances are mostly built with the chainable setters that return
 * this, as Basis_recite_words_Assist does when loading a unit, and are then read and changed
 * through the plain getters and setters. A Parcel constructor and CREATOR rebuild an instance by
 * reading a fixed subset of fields in a fixed order.
 */
package com.brivetro.student1.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class Basis_recite_words implements Serializable{

	//单词基本信息
	private String wordId;//单词ID
	private String wordText;//单词
	private String Plural;//复数形式
	private String ThreeSingle;//三单形式
	private String PastParticiple;//过去分词形式
	private String PresentParticiple;//现在分词形式
	private String Againt;//反义词
	private String Most;//最高级
	private String More;//比较级
	private String Past;//过去式
	private String Same;//同义词
	private int Rstyle;//及测试样式
	private String mp3;//发音文件路径
	private String phoneticEn;//英式音标
	private String phoneticAm;//美式音标
	private String meaningtext;//词义
	//用户做题情况
	private String LastTime;//做题时间
	private String ItemOrder;//做题样式
	private float questionLevel;//做题当前掌握程度
	private String useranswer;//用户答案
	private String voicepath;//用户答案发音存储路径
	/**
	 * Set together with questionLevel when a stored level is loaded, and not changed afterwards;
	 * submit_word_level in Basis_recite_words_Assist counts a right answer only when questionLevel
	 * ends strictly above this value.
	 */
	private float questionoldLevel;//做题前掌握程度
	private List<String> sameAgainWordList;//同/反义词
	private List<String> interferenceAnswerList;//相近单词（干扰答案）
	private int score;//每题得分
	
	
	/**
	 * Leaves every field null or 0, so a word with no stored level keeps questionoldLevel at 0.
	 */
	public Basis_recite_words() {}
	
	/**
	 * From here to WordText each method sets one field and returns this, so calls chain after the
	 * no-argument constructor, e.g. new Basis_recite_words().WordId(id).WordText(text).
	 */
	public Basis_recite_words Againt(String againt) {
		Againt = againt;
		return this;
	}
	public Basis_recite_words Meaningtext(String meaningtext) {
		this.meaningtext = meaningtext;
		return this;
	}
	public Basis_recite_words More(String more) {
		More = more;
		return this;
	}
	public Basis_recite_words Most(String most) {
		Most = most;
		return this;
	}
	public Basis_recite_words Mp3(String mp3) {
		this.mp3 = mp3;
		return this;
	}
	public Basis_recite_words Past(String past) {
		Past = past;
		return this;
	}
	public Basis_recite_words PastParticiple(String pastParticiple) {
		PastParticiple = pastParticiple;
		return this;
	}
	public Basis_recite_words PhoneticAm(String phoneticAm) {
		this.phoneticAm = phoneticAm;
		return this;
	}
	public Basis_recite_words PhoneticEn(String phoneticEn) {
		this.phoneticEn = phoneticEn;
		return this;
	}
	public Basis_recite_words Plural(String plural) {
		Plural = plural;
		return this;
	}
	public Basis_recite_words PresentParticiple(String presentParticiple) {
		PresentParticiple = presentParticiple;
		return this;
	}
	public Basis_recite_words QuestionLevel(float questionLevel) {
		this.questionLevel = questionLevel;
		return this;
	}
	public Basis_recite_words Rstyle(int rstyle) {
		Rstyle = rstyle;
		return this;
	}
	public Basis_recite_words Same(String same) {
		Same = same;
		return this;
	}
	public Basis_recite_words ThreeSingle(String threeSingle) {
		ThreeSingle = threeSingle;
		return this;
	}
	public Basis_recite_words Useranswer(String useranswer) {
		this.useranswer = useranswer;
		return this;
	}
	public Basis_recite_words Voicepath(String voicepath) {
		this.voicepath = voicepath;
		return this;
	}
	public Basis_recite_words WordId(String wordId) {
		this.wordId = wordId;
		return this;
	}
	public Basis_recite_words WordText(String wordText) {
		this.wordText = wordText;
		return this;
	}
	/**
	 * Getters return the stored reference itself, so changing a returned List changes this word's
	 * list too.
	 */
	public String getAgaint() {
		return Againt;
	}
	public List<String> getInterferenceAnswerList() {
		return interferenceAnswerList;
	}
	public String getItemOrder() {
		return ItemOrder;
	}
	public String getLastTime() {
		return LastTime;
	}
	public String getMeaningtext() {
		return meaningtext;
	}
	public String getMore() {
		return More;
	}
	public String getMost() {
		return Most;
	}
	public String getMp3() {
		return mp3;
	}
	public String getPast() {
		return Past;
	}
	public String getPastParticiple() {
		return PastParticiple;
	}
	public String getPhoneticAm() {
		return phoneticAm;
	}
	public String getPhoneticEn() {
		return phoneticEn;
	}
	public String getPlural() {
		return Plural;
	}
	public String getPresentParticiple() {
		return PresentParticiple;
	}
	public float getQuestionLevel() {
		return questionLevel;
	}
	public float getQuestionoldLevel() {
		return questionoldLevel;
	}
	public int getRstyle() {
		return Rstyle;
	}
	public String getSame() {
		return Same;
	}
	public List<String> getSameAgainWordList() {
		return sameAgainWordList;
	}
	public int getScore() {
		return score;
	}
	public String getThreeSingle() {
		return ThreeSingle;
	}
	public String getUseranswer() {
		return useranswer;
	}
	public String getVoicepath() {
		return voicepath;
	}
	public String getWordId() {
		return wordId;
	}
	public String getWordText() {
		return wordText;
	}
	/**
	 * These setters return nothing and store the given value as is, null included.
	 */
	public void setAgaint(String againt) {
		Againt = againt;
	}
	public void setInterferenceAnswerList(List<String> interferenceAnswerList) {
		this.interferenceAnswerList = interferenceAnswerList;
	}
	public void setItemOrder(String itemOrder) {
		ItemOrder = itemOrder;
	}
	public void setLastTime(String lastTime) {
		LastTime = lastTime;
	}
	public void setMeaningtext(String meaningtext) {
		this.meaningtext = meaningtext;
	}
	public void setMore(String more) {
		More = more;
	}
	public void setMost(String most) {
		Most = most;
	}
	public void setMp3(String mp3) {
		this.mp3 = mp3;
	}
	public void setPast(String past) {
		Past = past;
	}
	public void setPastParticiple(String pastParticiple) {
		PastParticiple = pastParticiple;
	}
	public void setPhoneticAm(String phoneticAm) {
		this.phoneticAm = phoneticAm;
	}
	public void setPhoneticEn(String phoneticEn) {
		this.phoneticEn = phoneticEn;
	}
	public void setPlural(String plural) {
		Plural = plural;
	}
	public void setPresentParticiple(String presentParticiple) {
		PresentParticiple = presentParticiple;
	}
	public void setQuestionLevel(float questionLevel) {
		this.questionLevel = questionLevel;
	}
	public void setQuestionoldLevel(float questionoldLevel) {
		this.questionoldLevel = questionoldLevel;
	}
	public void setRstyle(int rstyle) {
		Rstyle = rstyle;
	}
	public void setSame(String same) {
		Same = same;
	}
	public void setSameAgainWordList(List<String> sameAgainWordList) {
		this.sameAgainWordList = sameAgainWordList;
	}
	/**
	 * Unlike the other set methods, returns this so a score can be set inside a chain.
	 */
	public Basis_recite_words setScore(int score) {
		this.score = score;
		return this;
	}
	public void setThreeSingle(String threeSingle) {
		ThreeSingle = threeSingle;
	}
	public void setUseranswer(String useranswer) {
		this.useranswer = useranswer;
	}
	public void setVoicepath(String voicepath) {
		this.voicepath = voicepath;
	}
	public void setWordId(String wordId) {
		this.wordId = wordId;
	}
	public void setWordText(String wordText) {
		this.wordText = wordText;
	}
	@Override
	public String toString() {
		// Prints only the ID and spelling, so two objects with equal ID and text print the same
		// even when their levels differ.
		return "[wordId=" + wordId + ", wordText=" + wordText + "]";
	}
	/**
	 * These overloads ignore their argument and return the same field as the matching no-argument
	 * getter.
	 */
	public String getAgaint(String againt) {
		return Againt;
	}
	public String getMore(String more) {
		return More;
	}
	public String getMost(String most) {
		return Most;
	}
	public String getPast(String past) {
		return Past;
	}
	public String getPastParticiple(String pastParticiple) {
		return PastParticiple;
	}
	public String getPlural(String plural) {
		return Plural;
	}
	public String getPresentParticiple(String presentParticiple) {
		return PresentParticiple;
	}
	public String getSame(String same) {
		return Same;
	}
	public String getThreeSingle(String threeSingle) {
		return ThreeSingle;
	}
	/**
	 * The parameter shadows the mp3 field, so this returns the argument it was given and never
	 * reads the stored path.
	 */
	public String getMp3(String mp3) {
		return mp3;
	}
	/**
	 * Likewise returns the passed int, not the stored Rstyle value.
	 */
	public int getRstyle(int rstyle) {
		return rstyle;
	}
	

	//Parcelable的实现
		protected Basis_recite_words(Parcel in) {
			// Reads twelve values in this exact order and type: five strings, two floats (old
			// level first), two strings, a string list, an int and the mp3 string. Whatever wrote
			// the Parcel must use the same sequence, or values land in the wrong fields. Word
			// forms, Rstyle, LastTime, ItemOrder and sameAgainWordList are not read and stay null
			// or 0.
			wordId = in.readString();
			wordText = in.readString();
			phoneticEn = in.readString();
			phoneticAm = in.readString();
			meaningtext = in.readString();
			questionoldLevel = in.readFloat();
			questionLevel = in.readFloat();
			useranswer = in.readString();
			voicepath = in.readString();
			interferenceAnswerList = in.createStringArrayList();
			score = in.readInt();
			mp3 = in.readString();
		}

		/**
		 * Builds instances through the Parcel constructor above; newArray only allocates, leaving
		 * every slot null.
		 */
		public static final Parcelable.Creator<Basis_recite_words> CREATOR = new Parcelable.Creator<Basis_recite_words>() {

			@Override
			public Basis_recite_words createFromParcel(Parcel source) {
				return new Basis_recite_words(source);
			}


			@Override
			public Basis_recite_words[] newArray(int size) {
				return new Basis_recite_words[size];
			}
		};

}
