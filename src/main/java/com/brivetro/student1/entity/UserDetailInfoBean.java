/*
 * Holds a user's detail record as read from JSON with Gson: the top level carries two
 * underscore-prefixed keys plus a nested user_info object, which in turn carries a list of sns
 * entries. Each @SerializedName ties a Java field to its JSON key, so fields can be renamed freely
 * but keys cannot. All three types are plain holders with getters and setters; nothing is
 * computed, checked or defaulted. Every field is null until set or parsed, so callers must check
 * each level before reading the next.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserDetailInfoBean implements Serializable {

	/**
	 * The leading underscore belongs to the JSON key only; the annotation lets the field drop it
	 * while Gson still reads and writes "_ip". The same holds for "_server" below.
	 */
	@SerializedName("_ip")
	private String ip;
	@SerializedName("_server")
	private String server;
	/**
	 * Stays null when the payload has no user_info key, so getUserInfo() may return null and a
	 * chained getter call would throw NullPointerException.
	 */
	@SerializedName("user_info")
	private UserInfo userInfo;
	
	public String getIp() {
		return ip;
	}
	
	public String getServer() {
		return server;
	}
	
	public UserInfo getUserInfo() {
		return userInfo;
	}
	
	public void setIp(String ip) {
		this.ip = ip;
	}
	
	public void setServer(String server) {
		this.server = server;
	}
	
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	/**
	 * Being a static nested class, it needs no enclosing UserDetailInfoBean instance, so Gson and
	 * Java serialization can create it on its own. Java serialization of the outer bean also needs
	 * this type and SnsDTO to be Serializable, and the List object held in sns must be
	 * serializable too.
	 */
	public static class UserInfo implements Serializable {
		@SerializedName("book_id")
		private String bookId;
		@SerializedName("cid")
		private String cid;
		@SerializedName("cname")
		private String cname;
		@SerializedName("czid")
		private String czid;
		@SerializedName("czname")
		private String czname;
		@SerializedName("gid")
		private String gid;
		@SerializedName("gname")
		private String gname;
		@SerializedName("grade_id")
		private String gradeId;
		@SerializedName("mobile")
		private String mobile;
		@SerializedName("name")
		private String name;
		@SerializedName("pic_id")
		private String picId;
		@SerializedName("pic_url")
		private String picUrl;
		@SerializedName("pid")
		private String pid;
		@SerializedName("pname")
		private String pname;
		@SerializedName("sid")
		private String sid;
		@SerializedName("sname")
		private String sname;
		@SerializedName("state")
		private String state;
		private String status;
		@SerializedName("stu_id")
		private String stuId;
		@SerializedName("unit_id")
		private String unitId;
		@SerializedName("user_id")
		private String userId;
		@SerializedName("username")
		private String username;
		@SerializedName("vaname")
		private String vaname;
		@SerializedName("version_alias_id")
		private String versionAliasId;
		@SerializedName("version_id")
		private String versionId;
		@SerializedName("version_school_type")
		private String versionSchoolType;
		@SerializedName("zid")
		private String zid;
		@SerializedName("zname")
		private String zname;
		/**
		 * Holds whatever list Gson builds from the "sns" array: null if the key is absent, empty
		 * if the array is empty, with entries in array order and duplicates kept as they come.
		 */
		@SerializedName("sns")
		private List<SnsDTO> sns;
		
		public String getBookId() {
			return bookId;
		}
		
		public String getCid() {
			return cid;
		}
		
		public String getCname() {
			return cname;
		}
		
		public String getCzid() {
			return czid;
		}
		
		public String getCzname() {
			return czname;
		}
		
		public String getGid() {
			return gid;
		}
		
		public String getGname() {
			return gname;
		}
		
		public String getGradeId() {
			return gradeId;
		}
		
		public String getMobile() {
			return mobile;
		}
		
		public String getName() {
			return name;
		}
		
		public String getPicId() {
			return picId;
		}
		
		public String getPicUrl() {
			return picUrl;
		}
		
		public String getPid() {
			return pid;
		}
		
		public String getPname() {
			return pname;
		}
		
		public String getSid() {
			return sid;
		}
		
		public String getSname() {
			return sname;
		}
		
		public String getState() {
			return state;
		}
		
		public String getStatus() {
			return status;
		}
		
		public String getStuId() {
			return stuId;
		}
		
		public String getUnitId() {
			return unitId;
		}
		
		public String getUserId() {
			return userId;
		}
		
		public String getUsername() {
			return username;
		}
		
		public String getVaname() {
			return vaname;
		}
		
		public String getVersionAliasId() {
			return versionAliasId;
		}
		
		public String getVersionId() {
			return versionId;
		}
		
		public String getVersionSchoolType() {
			return versionSchoolType;
		}
		
		public String getZid() {
			return zid;
		}
		
		public String getZname() {
			return zname;
		}
		
		public void setBookId(String bookId) {
			this.bookId = bookId;
		}
		
		public void setCid(String cid) {
			this.cid = cid;
		}
		
		public void setCname(String cname) {
			this.cname = cname;
		}
		
		public void setCzid(String czid) {
			this.czid = czid;
		}
		
		public void setCzname(String czname) {
			this.czname = czname;
		}
		
		public void setGid(String gid) {
			this.gid = gid;
		}
		
		public void setGname(String gname) {
			this.gname = gname;
		}
		
		public void setGradeId(String gradeId) {
			this.gradeId = gradeId;
		}
		
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		
		public void setName(String name) {
			this.name = name;
		}
		
		public void setPicId(String picId) {
			this.picId = picId;
		}
		
		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
		
		public void setPid(String pid) {
			this.pid = pid;
		}
		
		public void setPname(String pname) {
			this.pname = pname;
		}
		
		public void setSid(String sid) {
			this.sid = sid;
		}
		
		public void setSname(String sname) {
			this.sname = sname;
		}
		
		public void setState(String state) {
			this.state = state;
		}
		
		public void setStatus(String status) {
			this.status = status;
		}
		
		public void setStuId(String stuId) {
			this.stuId = stuId;
		}
		
		public void setUnitId(String unitId) {
			this.unitId = unitId;
		}
		
		public void setUserId(String userId) {
			this.userId = userId;
		}
		
		public void setUsername(String username) {
			this.username = username;
		}
		
		public void setVaname(String vaname) {
			this.vaname = vaname;
		}
		
		public void setVersionAliasId(String versionAliasId) {
			this.versionAliasId = versionAliasId;
		}
		
		public void setVersionId(String versionId) {
			this.versionId = versionId;
		}
		
		public void setVersionSchoolType(String versionSchoolType) {
			this.versionSchoolType = versionSchoolType;
		}
		
		public void setZid(String zid) {
			this.zid = zid;
		}
		
		/**
		 * Returns the held list itself rather than a copy, so changes a caller makes to it show up
		 * in this bean.
		 */
		public List<SnsDTO> getSns() {
			return sns;
		}
		
		public void setSns(List<SnsDTO> sns) {
			this.sns = sns;
		}
		
		public void setZname(String zname) {
			this.zname = zname;
		}
		
		/**
		 * One sns entry of the user. All eight fields, dates and ids included, are kept as Strings
		 * exactly as received; nothing here parses them into numbers or times.
		 */
		public static class SnsDTO implements Serializable {
			@SerializedName("create_time")
			private String createTime;
			@SerializedName("delete_time")
			private String deleteTime;
			@SerializedName("id")
			private String id;
			@SerializedName("sn")
			private String sn;
			/**
			 * snLastFive and snReverse are stored fields, not values derived from sn: setSn()
			 * leaves them untouched, so code that changes sn must also set both of these itself if
			 * they are to stay consistent.
			 */
			@SerializedName("sn_last_five")
			private String snLastFive;
			@SerializedName("sn_reverse")
			private String snReverse;
			/**
			 * The entry's own status, separate from UserInfo.status; both map to a "status" key,
			 * each at its own level of the JSON.
			 */
			@SerializedName("status")
			private String status;
			@SerializedName("user_id")
			private String userId;
			
			public String getCreateTime() {
				return createTime;
			}
			
			public String getDeleteTime() {
				return deleteTime;
			}
			
			public String getId() {
				return id;
			}
			
			public String getSn() {
				return sn;
			}
			
			public String getSnLastFive() {
				return snLastFive;
			}
			
			public String getSnReverse() {
				return snReverse;
			}
			
			public String getStatus() {
				return status;
			}
			
			public String getUserId() {
				return userId;
			}
			
			public void setCreateTime(String createTime) {
				this.createTime = createTime;
			}
			
			public void setDeleteTime(String deleteTime) {
				this.deleteTime = deleteTime;
			}
			
			public void setId(String id) {
				this.id = id;
			}
			
			public void setSn(String sn) {
				this.sn = sn;
			}
			
			public void setSnLastFive(String snLastFive) {
				this.snLastFive = snLastFive;
			}
			
			public void setSnReverse(String snReverse) {
				this.snReverse = snReverse;
			}
			
			public void setStatus(String status) {
				this.status = status;
			}
			
			public void setUserId(String userId) {
				this.userId = userId;
			}
		}
	}
}
