/*
 * Holds a url together with the _ip and _server tags, through plain getters and setters.
 */
package com.brivetro.student1.entity;

public class SeeMoreMicroBean {
	private String _ip;
	private String _server;
	private String url;
	
	public String getUrl() {
		return url;
	}
	public String get_ip() {
		return _ip;
	}
	public String get_server() {
		return _server;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void set_ip(String _ip) {
		this._ip = _ip;
	}
	public void set_server(String _server) {
		this._server = _server;
	}
	
	
}
