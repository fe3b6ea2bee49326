/*
 * Data holder for one entry of a class list, with two constructors that fill different subsets of
 * the fields from server values. It is Serializable, so it can travel through Java serialization,
 * for example as an Intent extra. Each constructor leaves the fields only the other one sets at
 * null or 0.
 */
package com.beltemex.model;

import java.io.Serializable;

public class ClassListItem implements Serializable {

	private String title;
	private String subtitle;
	private String id;

	private int level;
	private int status;
	private int order;

	private int duration;

	private String statusInfo;
	private String startTime;
	private String endTime;

	private String inTime;
	private String timeKey;
	private String organName;

	private String hoursLong;

	private String teacherName;
	private String classroom;

	private String generalize;
	private int capacity;

	private String classHour;

	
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

	private String courseImage;
	
	
	public int getCapacity() {
		return capacity;
	}

	/**
	 * Only the fields status, duration, title, id, hoursLong, startTime, subtitle, level, statusInfo,
	 * endTime and courseImage are stored. The other int arguments are not kept.
	 */
	public ClassListItem(int id, int schedulingId, int lessonsId, int status, String courseName, int type,
					  int teacherId, String startTime, String hoursLong, String periodName, int periodSort, int curriculumId, String endTime, int classStatus
	, String statusInfo, int sum, String nickname, String courseImage) {
		// Arguments land in fields under other names: id goes to status, lessonsId to duration,
		// startTime to id, periodName to startTime, endTime to subtitle, classStatus to level and
		// nickname to endTime, so getStartTime returns the periodName passed in.
		this.status = id;
		this.duration = lessonsId;
		this.title = courseName;
		this.id = startTime;
		this.hoursLong = hoursLong;
		this.startTime = periodName;
		this.subtitle = endTime;
		this.level = classStatus;
		this.statusInfo = statusInfo;
		this.endTime = nickname;
		this.courseImage = courseImage;
	}

	/**
	 * Only the fields gradeName, id, subtitle, inTime, timeKey, title, capacity, startTime, classHour,
	 * duration, teacherName, generalize, classroom, order and organName are stored. The other
	 * arguments, teacherId among them, are not kept.
	 */
	public ClassListItem(int organId, int curriculumId, String gradeName, String startTime, String endTime, int schedulingId,
			   String inTime, String timeKey, String courseName, int type, int teacherId, int toteachId, String periodName,
			   int periodSort, String classHour, int lessonsId, String imageUrl, String generalize, String teacherName,
			   int buttonStatus, String organName) {
		// Here too names do not line up: startTime goes to id, endTime to subtitle, toteachId to
		// capacity, periodName to startTime, lessonsId to duration, imageUrl to teacherName,
		// teacherName to classroom and buttonStatus to order.
		this.gradeName = gradeName;
		this.id = startTime;
		this.subtitle = endTime;
		this.inTime = inTime;
		this.timeKey = timeKey;
		this.title = courseName;
		this.capacity = toteachId;
		this.startTime = periodName;
		this.classHour = classHour;
		this.duration = lessonsId;
		this.teacherName = imageUrl;
		this.generalize = generalize;
		this.classroom = teacherName;
		this.order = buttonStatus;
		this.organName = organName;
	}

	private String gradeName;

}
