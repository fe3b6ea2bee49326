package com.beltemex.model;

import java.io.Serializable;

/**
 * Plain data holder. Each constructor stores only the fields it assigns, and the rest keep null or
 * 0.
 */
public class ClassListItem implements Serializable {

	private String title;
	private String subtitle;
	private String id;

	private int level;
	private int status;
	private int order;

	private int duration;

	private String groupName;
	private String startTime;
	private String endTime;

	private String extra1;
	private String extra2;
	private String memo;

	private String note;

	private String teacherName;
	private String classroom;

	private String subject;
	private int capacity;

	private String position;

	
	public int getOrder() {
		return order;
	}

	public int getLevel() {
		return level;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public int getStatus() {
		return status;
	}


	public String getTeacherName() {
		return teacherName;
	}

	public int getDuration() {
		return duration;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStartTime() {
		return startTime;
	}


	public String getId() {
		return id;
	}

	public String getClassroom() {
		return classroom;
	}

	/**
	 * Leaves every field null or 0.
	 */
	public ClassListItem() {

	}

	private String coverUrl;
	
	
	public int getCapacity() {
		return capacity;
	}

	/**
	 * Only status, duration, title, id, note, startTime, subtitle, level, groupName, endTime and
	 * coverUrl are stored. The other int arguments are not kept.
	 */
	public ClassListItem(int status, int sgender, int duration, int cityId, String title, int provinceId,
					  int country, String id, String note, String startTime, int golds, int parentId, String subtitle, int level
	, String groupName, int classFree, String endTime, String coverUrl) {
		this.status = status;
		this.duration = duration;
		this.title = title;
		this.id = id;
		this.note = note;
		this.startTime = startTime;
		this.subtitle = subtitle;
		this.level = level;
		this.groupName = groupName;
		this.endTime = endTime;
		this.coverUrl = coverUrl;
	}

	/**
	 * Only key, id, subtitle, extra1, extra2, title, capacity, startTime, position, duration,
	 * teacherName, subject, classroom, order and memo are stored. The other arguments, currentnum
	 * among them, are not kept.
	 */
	public ClassListItem(int userId, int number, String key, String id, String subtitle, int year,
			   String extra1, String extra2, String title, int grade, int currentnum, int capacity, String startTime,
			   int day, String position, int duration, String teacherName, String subject, String classroom,
			   int order, String memo) {
		this.key = key;
		this.id = id;
		this.subtitle = subtitle;
		this.extra1 = extra1;
		this.extra2 = extra2;
		this.title = title;
		this.capacity = capacity;
		this.startTime = startTime;
		this.position = position;
		this.duration = duration;
		this.teacherName = teacherName;
		this.subject = subject;
		this.classroom = classroom;
		this.order = order;
		this.memo = memo;
	}

	/**
	 * Set only by the longer constructor. It has no getter in this class.
	 */
	private String key;

}
