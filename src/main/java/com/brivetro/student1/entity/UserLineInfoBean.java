/*
 * Holds a user's class-membership record from JSON: two underscore-prefixed keys and a nested
 * user_class object whose fields all stay as Strings. The first six nested fields bind through
 * @SerializedName and the last three by their field names, so the JSON keys are snake_case either
 * way. Every field is null until parsed or set.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLineInfoBean implements Serializable {

	@SerializedName("_ip")
	private String ip;
	@SerializedName("_server")
	private String server;
	/**
	 * Null when the payload has no user_class key, so check getUserClass() before reading from it.
	 */
	@SerializedName("user_class")
	private UserClass userClass;
	
	public String getIp() {
		return ip;
	}
	
	public String getServer() {
		return server;
	}
	
	public UserClass getUserClass() {
		return userClass;
	}
	
	public void setIp(String ip) {
		this.ip = ip;
	}
	
	public void setServer(String server) {
		this.server = server;
	}
	
	public void setUserClass(UserClass userClass) {
		this.userClass = userClass;
	}
	
	public static class UserClass implements Serializable {
		@SerializedName("apply_status")
		private String applyStatus;
		@SerializedName("apply_time")
		private String applyTime;
		@SerializedName("cname")
		private String cname;
		@SerializedName("sname")
		private String sname;
		@SerializedName("stu_num")
		private String stuNum;
		@SerializedName("teacher_id")
		private String teacherId;
		/**
		 * These three fields have no annotation; under Gson's default naming the Java name is the
		 * key, so they keep underscores and their accessors are named getOnline_class_id and so
		 * on. Renaming one of these fields changes the key it binds to.
		 */
		private String online_class_id;
		private String refuse_reason;
		private String refuse_type;
		
		public String getApplyStatus() {
			return applyStatus;
		}
		
		public String getApplyTime() {
			return applyTime;
		}
		
		public String getCname() {
			return cname;
		}
		
		public String getSname() {
			return sname;
		}
		
		public String getStuNum() {
			return stuNum;
		}
		
		public String getTeacherId() {
			return teacherId;
		}
		
		public void setApplyStatus(String applyStatus) {
			this.applyStatus = applyStatus;
		}
		
		public void setApplyTime(String applyTime) {
			this.applyTime = applyTime;
		}
		
		public void setCname(String cname) {
			this.cname = cname;
		}
		
		public void setSname(String sname) {
			this.sname = sname;
		}
		
		public void setStuNum(String stuNum) {
			this.stuNum = stuNum;
		}
		
		public void setTeacherId(String teacherId) {
			this.teacherId = teacherId;
		}
		
		public String getOnline_class_id() {
			return online_class_id;
		}
		
		public void setOnline_class_id(String online_class_id) {
			this.online_class_id = online_class_id;
		}
		
		public String getRefuse_reason() {
			return refuse_reason;
		}
		
		public void setRefuse_reason(String refuse_reason) {
			this.refuse_reason = refuse_reason;
		}
		
		public String getRefuse_type() {
			return refuse_type;
		}
		
		public void setRefuse_type(String refuse_type) {
			this.refuse_type = refuse_type;
		}
	}
}
