/*
 * Holds a user's binding and class-status flags from JSON. It does not implement Serializable, so
 * Java serialization cannot write it.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class UserLineStatusBean {
	@SerializedName("_ip")
	private String ip;
	@SerializedName("_server")
	private String server;
	/**
	 * The flags are boxed Integers, so a missing key leaves null rather than 0; unboxing one into
	 * an int, as in a comparison with 1, throws NullPointerException when it is null.
	 */
	@SerializedName("is_bound_family")
	private Integer isBoundFamily;
	/**
	 * isBoundMobile alone is a String, so comparing it with the Integer flags, or with a number,
	 * needs an explicit conversion.
	 */
	@SerializedName("is_bound_mobile")
	private String isBoundMobile;
	@SerializedName("is_bound_weixin")
	private Integer isBoundWeixin;
	@SerializedName("is_need_join_class")
	private Integer isNeedJoinClass;
	@SerializedName("is_online_class")
	private Integer isOnlineClass;
	
	public String getIp() {
		return ip;
	}
	
	public Integer getIsBoundFamily() {
		return isBoundFamily;
	}
	
	public String getIsBoundMobile() {
		return isBoundMobile;
	}
	
	public Integer getIsBoundWeixin() {
		return isBoundWeixin;
	}
	
	public Integer getIsNeedJoinClass() {
		return isNeedJoinClass;
	}
	
	public Integer getIsOnlineClass() {
		return isOnlineClass;
	}
	
	public String getServer() {
		return server;
	}
	
	public void setIp(String ip) {
		this.ip = ip;
	}
	
	public void setIsBoundFamily(Integer isBoundFamily) {
		this.isBoundFamily = isBoundFamily;
	}
	
	public void setIsBoundMobile(String isBoundMobile) {
		this.isBoundMobile = isBoundMobile;
	}
	
	public void setIsBoundWeixin(Integer isBoundWeixin) {
		this.isBoundWeixin = isBoundWeixin;
	}
	
	public void setIsNeedJoinClass(Integer isNeedJoinClass) {
		this.isNeedJoinClass = isNeedJoinClass;
	}
	
	public void setIsOnlineClass(Integer isOnlineClass) {
		this.isOnlineClass = isOnlineClass;
	}
	
	public void setServer(String server) {
		this.server = server;
	}
}
