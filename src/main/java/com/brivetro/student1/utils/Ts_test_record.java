/*
 * Records one answer within a practice session: the question and sub-question it belongs to, the
 * answer text, its score against the total, a comment, an audio file reference and the user. It
 * carries both the local and server ids of its practice record alongside its own two ids. Every
 * field is a String, set either all at once through the eighteen-argument constructor or one by
 * one after the empty constructor. Nothing is validated or converted, and toString logs the fields
 * while returning the default object text.
 */
package com.brivetro.student1.utils;

import android.util.Log;

public class Ts_test_record {

	// 本地id，唯一确定一条试题记录
	private String localid;
	// 服务器回传的id
	private String id;
	// 练习记录的本地id
	private String practice_record_localid;
	// 练习记录的服务器id
	private String practice_record_id;
	// 来源于哪种练习
	private String test_type;
	// 试题类型
	private String qstype;
	// 单词属性
	private String item_order;
	// 小问题的编号
	private String qsnum;
	// 试题id
	private String test_id;
	// 答案
	private String answer;
	// 得分
	private String score;
	// 总分
	private String ascore;
	// 评语
	private String comment;
	// 音频mp3
	private String Mp3;
	// 用户id
	private String user_id;
	// 有待扩展
	private String temp1;
	// 有待扩展
	private String temp2;
	// 有待扩展
	private String temp3;

	/**
	 * Leaves all fields null so the record can be filled setter by setter.
	 */
	public Ts_test_record() {
	}

	/**
	 * Parameters follow the field declaration order, with qsnum before test_id and mp3 between
	 * comment and user_id. Because all eighteen are Strings, a misordered call still compiles and
	 * stores values in the wrong fields.
	 */
	public Ts_test_record(String localid, String id, String practice_record_localid, String practice_record_id, String test_type, String qstype, String item_order, String qsnum, String test_id, String answer, String score, String ascore, String comment, String mp3, String user_id, String temp1, String temp2, String temp3) {
		super();
		this.localid = localid;
		this.id = id;
		this.practice_record_localid = practice_record_localid;
		this.practice_record_id = practice_record_id;
		this.test_type = test_type;
		this.qstype = qstype;
		this.item_order = item_order;
		this.qsnum = qsnum;
		this.test_id = test_id;
		this.answer = answer;
		this.score = score;
		this.ascore = ascore;
		this.comment = comment;
		// The parameter mp3 differs from the field Mp3 only in case, so the bare name on the left
		// is the field.
		Mp3 = mp3;
		this.user_id = user_id;
		this.temp1 = temp1;
		this.temp2 = temp2;
		this.temp3 = temp3;
	}

	public String getLocalid() {
		return localid;
	}

	public void setLocalid(String localid) {
		this.localid = localid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPractice_record_localid() {
		return practice_record_localid;
	}

	public void setPractice_record_localid(String practice_record_localid) {
		this.practice_record_localid = practice_record_localid;
	}

	public String getPractice_record_id() {
		return practice_record_id;
	}

	public void setPractice_record_id(String practice_record_id) {
		this.practice_record_id = practice_record_id;
	}

	public String getTest_type() {
		return test_type;
	}

	public void setTest_type(String test_type) {
		this.test_type = test_type;
	}

	public String getQstype() {
		return qstype;
	}

	public void setQstype(String qstype) {
		this.qstype = qstype;
	}

	public String getItem_order() {
		return item_order;
	}

	public void setItem_order(String item_order) {
		this.item_order = item_order;
	}

	/**
	 * The sub-question number is held as text, so a caller that indexes a list with it must parse
	 * it first.
	 */
	public String getQsnum() {
		return qsnum;
	}

	public void setQsnum(String qsnum) {
		this.qsnum = qsnum;
	}

	public String getTest_id() {
		return test_id;
	}

	public void setTest_id(String test_id) {
		this.test_id = test_id;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getAscore() {
		return ascore;
	}

	public void setAscore(String ascore) {
		this.ascore = ascore;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getMp3() {
		return Mp3;
	}

	public void setMp3(String mp3) {
		Mp3 = mp3;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTemp1() {
		return temp1;
	}

	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}

	public String getTemp2() {
		return temp2;
	}

	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}

	public String getTemp3() {
		return temp3;
	}

	public void setTemp3(String temp3) {
		this.temp3 = temp3;
	}

	/**
	 * Logs the fifteen fields from localid to user_id with Chinese labels, skipping temp1 to
	 * temp3, and returns Object's default text. Concatenating a record into a string therefore
	 * writes a log line but shows no field values.
	 */
	@Override
	public String toString() {
		Log.i("Ts_test_record", "本地Id" + localid + "----服务器Id" + id + "----练习记录本地Id" + practice_record_localid + "----练习记录Id" + practice_record_id + "----类型" + test_type + "----试题类型" + qstype + "----单词属性" + item_order + "----小题数" + qsnum + "----试题Id" + test_id + "----答案" + answer + "----得分" + score + "----总分" + ascore + "----评语" + comment + "----音频Mp3" + Mp3 + "----用户Id" + user_id);
		return super.toString();
	}

}
