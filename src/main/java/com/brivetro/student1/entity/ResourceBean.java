/*
 * Holds one resource listing: two string tags (_ip, _server), an update time kept as text, and two
 * lists of package records, one under insert and one under update. The two nested record classes
 * declare the same fourteen fields with the same types, but neither extends the other or a shared
 * base, so code that handles both must treat each type on its own. Every accessor reads or writes
 * a field directly, with no checks or copies.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class ResourceBean {
	/**
	 * The underscore is kept in the accessor names (get_ip, set_ip), so anything that matches
	 * accessors to keys by name sees the underscore too.
	 */
	private String _ip;
	private String _server;
	/**
	 * Stored as raw text; nothing in this class parses or checks its format.
	 */
	private String resource_update_time;
	/**
	 * Both lists stay null until their setters run, so callers must check for null before looping
	 * over them.
	 */
	private List<insertBean> insert;
	private List<updateBean> update;
	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this bean's
	 * list.
	 */
	public List<insertBean> getInsert() {
		return insert;
	}
	public String getResource_update_time() {
		return resource_update_time;
	}
	public List<updateBean> getUpdate() {
		return update;
	}
	public String get_ip() {
		return _ip;
	}
	public String get_server() {
		return _server;
	}
	/**
	 * Stores the caller's list reference as given; later changes the caller makes to that list
	 * show up here.
	 */
	public void setInsert(List<insertBean> insert) {
		this.insert = insert;
	}
	public void setResource_update_time(String resource_update_time) {
		this.resource_update_time = resource_update_time;
	}
	public void setUpdate(List<updateBean> update) {
		this.update = update;
	}
	public void set_ip(String _ip) {
		this._ip = _ip;
	}
	public void set_server(String _server) {
		this._server = _server;
	}
	/**
	 * Non-static inner class, so creating one directly needs an enclosing bean, as in
	 * resourceBean.new insertBean().
	 */
	public class insertBean{
		private String create_time;
		/**
		 * Int fields default to 0 when never set, so a 0 here can mean either an unset value or a
		 * real zero.
		 */
		private int download_status;
		private int grade_id;
		private int id;
		private int package_type;
		private int real_grade_id;
		private int school_type;
		private int type;
		/**
		 * Unlike the other ids, unit_id is a String, so compare it with equals rather than ==.
		 */
		private String unit_id;
		/**
		 * Sizes are int, so the largest value they can hold is 2147483647; anything bigger cannot
		 * be stored here.
		 */
		private int unzip_size;
		private String url;
		private int version_id;
		private int zip_size;
		private int zip_status;
		
		public String getCreate_time() {
			return create_time;
		}
		public int getDownload_status() {
			return download_status;
		}
		public int getGrade_id() {
			return grade_id;
		}
		public int getId() {
			return id;
		}
		public int getPackage_type() {
			return package_type;
		}
		public int getReal_grade_id() {
			return real_grade_id;
		}
		public int getSchool_type() {
			return school_type;
		}
		public int getType() {
			return type;
		}
		public String getUnit_id() {
			return unit_id;
		}
		public int getUnzip_size() {
			return unzip_size;
		}
		public String getUrl() {
			return url;
		}
		public int getVersion_id() {
			return version_id;
		}
		public int getZip_size() {
			return zip_size;
		}
		public int getZip_status() {
			return zip_status;
		}
		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}
		public void setDownload_status(int download_status) {
			this.download_status = download_status;
		}
		public void setGrade_id(int grade_id) {
			this.grade_id = grade_id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setPackage_type(int package_type) {
			this.package_type = package_type;
		}
		public void setReal_grade_id(int real_grade_id) {
			this.real_grade_id = real_grade_id;
		}
		public void setSchool_type(int school_type) {
			this.school_type = school_type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setUnit_id(String unit_id) {
			this.unit_id = unit_id;
		}
		public void setUnzip_size(int unzip_size) {
			this.unzip_size = unzip_size;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public void setVersion_id(int version_id) {
			this.version_id = version_id;
		}
		public void setZip_size(int zip_size) {
			this.zip_size = zip_size;
		}
		public void setZip_status(int zip_status) {
			this.zip_status = zip_status;
		}
		
	}
	/**
	 * Same fields and accessors as insertBean, and likewise non-static, so it also needs an
	 * enclosing ResourceBean to be created.
	 */
	public class updateBean{
		private String create_time;
		private int download_status;
		private int grade_id;
		private int id;
		private int package_type;
		private int real_grade_id;
		private int school_type;
		private int type;
		private String unit_id;
		private int unzip_size;
		private String url;
		private int version_id;
		private int zip_size;
		private int zip_status;
		
		public String getCreate_time() {
			return create_time;
		}
		public int getDownload_status() {
			return download_status;
		}
		public int getGrade_id() {
			return grade_id;
		}
		public int getId() {
			return id;
		}
		public int getPackage_type() {
			return package_type;
		}
		public int getReal_grade_id() {
			return real_grade_id;
		}
		public int getSchool_type() {
			return school_type;
		}
		public int getType() {
			return type;
		}
		public String getUnit_id() {
			return unit_id;
		}
		public int getUnzip_size() {
			return unzip_size;
		}
		public String getUrl() {
			return url;
		}
		public int getVersion_id() {
			return version_id;
		}
		public int getZip_size() {
			return zip_size;
		}
		public int getZip_status() {
			return zip_status;
		}
		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}
		public void setDownload_status(int download_status) {
			this.download_status = download_status;
		}
		public void setGrade_id(int grade_id) {
			this.grade_id = grade_id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setPackage_type(int package_type) {
			this.package_type = package_type;
		}
		public void setReal_grade_id(int real_grade_id) {
			this.real_grade_id = real_grade_id;
		}
		public void setSchool_type(int school_type) {
			this.school_type = school_type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setUnit_id(String unit_id) {
			this.unit_id = unit_id;
		}
		public void setUnzip_size(int unzip_size) {
			this.unzip_size = unzip_size;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public void setVersion_id(int version_id) {
			this.version_id = version_id;
		}
		public void setZip_size(int zip_size) {
			this.zip_size = zip_size;
		}
		public void setZip_status(int zip_status) {
			this.zip_status = zip_status;
		}
		
	}
}
