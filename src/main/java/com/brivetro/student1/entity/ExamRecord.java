/*
 * Holds one exam or practice record: scores, completion time, config and ids are kept as strings,
 * while the local id is an int and a flag marks the current record.
 */
package com.brivetro.student1.entity;

public class ExamRecord {
	private String ascore;
	private String complete_time;
	private String config;
	private String id;
	/**
	 * Read with isCurrent and written with setCurrent.
	 */
	private boolean isCurrent;
	/**
	 * Unlike the string id field, the local id is numeric and defaults to 0 until set.
	 */
	private int localId;
	private String practice_id;
	private String score;

	public String getAscore() {
		return ascore;
	}

	public String getComplete_time() {
		return complete_time;
	}
	
	public String getConfig() {
		return config;
	}

	public String getId() {
		return id;
	}

	public int getLocalId() {
		return localId;
	}

	public String getPractice_id() {
		return practice_id;
	}

	public String getScore() {
		return score;
	}

	public boolean isCurrent() {
		return isCurrent;
	}

	public void setAscore(String ascore) {
		this.ascore = ascore;
	}

	public void setComplete_time(String complete_time) {
		this.complete_time = complete_time;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	public void setCurrent(boolean isCurrent) {
		this.isCurrent = isCurrent;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLocalId(int localId) {
		this.localId = localId;
	}

	public void setPractice_id(String practice_id) {
		this.practice_id = practice_id;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
