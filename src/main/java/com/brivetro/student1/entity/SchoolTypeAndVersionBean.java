/*
 * Carries two string tags, one object of school type names and a list of book entries. The outer
 * class and both nested classes implement Serializable, so a whole instance can go through Java
 * serialization. Gson-style SerializedName annotations map the numeric JSON keys "1", "2" and "3"
 * to named fields.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SchoolTypeAndVersionBean implements Serializable {
	private String _ip;
	private String _server;
	/**
	 * A single object rather than a list; it stays null until setSchool_types is called.
	 */
	private schoolTypesBean school_types;
	private List<BooksBean> books;
	public List<BooksBean> getBooks() {
		return books;
	}
	public schoolTypesBean getSchool_types() {
		return school_types;
	}
	public String get_ip() {
		return _ip;
	}
	public String get_server() {
		return _server;
	}
	public void setBooks(List<BooksBean> books) {
		this.books = books;
	}
	public void setSchool_types(schoolTypesBean school_types) {
		this.school_types = school_types;
	}
	public void set_ip(String _ip) {
		this._ip = _ip;
	}
	public void set_server(String _server) {
		this._server = _server;
	}

	/**
	 * Non-static inner class, so Java serialization of one of these also writes the
	 * SchoolTypeAndVersionBean that encloses it.
	 */
	public class schoolTypesBean implements Serializable{
		/**
		 * JSON key "1" fills xiao, "2" fills chu and "3" fills gao.
		 */
		@SerializedName("1")
		private String xiao;
		@SerializedName("2")
		private String chu;
		@SerializedName("3")
		private String gao;
		public String getChu() {
			return chu;
		}
		public String getGao() {
			return gao;
		}
		public String getXiao() {
			return xiao;
		}
		public void setChu(String chu) {
			this.chu = chu;
		}
		public void setGao(String gao) {
			this.gao = gao;
		}
		public void setXiao(String xiao) {
			this.xiao = xiao;
		}
		
		
	}
	/**
	 * Every book field, version_id included, is a String, so numeric use needs parsing first.
	 */
	public class BooksBean implements Serializable{
		private String img_url;
		private String name;
		private String press;
		private String school_type;
		private String version_id;
		public String getImg_url() {
			return img_url;
		}
		public String getName() {
			return name;
		}
		public String getPress() {
			return press;
		}
		public String getSchool_type() {
			return school_type;
		}
		public String getVersion_id() {
			return version_id;
		}
		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setPress(String press) {
			this.press = press;
		}
		public void setSchool_type(String school_type) {
			this.school_type = school_type;
		}
		public void setVersion_id(String version_id) {
			this.version_id = version_id;
		}
	}
}
