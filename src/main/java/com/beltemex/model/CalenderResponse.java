/*
 * Plain data holder for a schedule reply: a message, sign and info string and a list of
 * ScheduleItem entries, each set through its own setter.
 */
package com.beltemex.model;

import java.util.List;

public class CalenderResponse {
	
	private String message;
	private List<ScheduleItem> items;
	
	private String sign;
	private String info;

	public String getMessage() {
		return message;
	}

	public List<ScheduleItem> getItems() {
		return items;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setItems(List<ScheduleItem> items) {
		this.items = items;
	}

	/**
	 * One scheduled lesson with subject, classroom, start and end time strings and a numeric
	 * timestamp.
	 */
	public static class ScheduleItem{
		
		private String subject;
		private String classroom;
		private String startTime;
		
		private String endTime;
		private long timestamp;
		
		public String getStartTime() {
			return startTime;
		}

		public String getClassroom() {
			return classroom;
		}

		public String getEndTime() {
			return endTime;
		}

		public long getTimestamp() {
			return timestamp;
		}

		/**
		 * Leaves every string field null and timestamp 0.
		 */
		public ScheduleItem(){
			
		}

		/**
		 * Assigns each argument to the field of the same name.
		 */
		public ScheduleItem(String subject, String classroom, String startTime, String endTime, long timestamp) {
			super();
			this.subject = subject;
			this.classroom = classroom;
			this.startTime = startTime;
			this.endTime = endTime;
			this.timestamp = timestamp;
		}

	}

}
