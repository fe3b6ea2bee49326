/*
 * Groups three lists of main types, by user, by class and by grade, together with the _ip and
 * _server strings. The lists can be passed together to the three-argument constructor or set one
 * at a time.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class PracticeMainTypeByIdAndTypeBean {

	private List<GradeMainTypes> gradeMainTypes;
	/**
	 * Prints the three lists in user, class, grade order, using each list's own toString, and
	 * leaves _ip and _server out.
	 */
	@Override
	public String toString() {
		return "PracticeMainTypeByIdAndTypeBean [userMainTypes=" + userMainTypes + ", classMainTypes=" + classMainTypes
				+ ", gradeMainTypes=" + gradeMainTypes + "]";
	}
	private List<UserMainTypes> userMainTypes;

	/**
	 * Declared explicitly because adding the three-argument constructor removes the implicit
	 * no-argument one that Java would otherwise provide.
	 */
	public PracticeMainTypeByIdAndTypeBean(){

	}

	private List<ClassMainTypes> classMainTypes;

	private String _ip;
    private String _server;

	/**
	 * Stores the three list references as given, without copying them, and leaves _ip and _server
	 * null.
	 */
	public PracticeMainTypeByIdAndTypeBean(List<UserMainTypes> userMainTypes, List<ClassMainTypes> classMainTypes, List<GradeMainTypes> gradeMainTypes){
		this.userMainTypes = userMainTypes;
		this.classMainTypes = classMainTypes;
		this.gradeMainTypes = gradeMainTypes;
	}
    public List<ClassMainTypes> getClassMainTypes() {
		return classMainTypes;
	}

	public List<GradeMainTypes> getGradeMainTypes() {
		return gradeMainTypes;
	}
	public List<UserMainTypes> getUserMainTypes() {
		return userMainTypes;
	}

	public String get_ip() {
		return _ip;
	}

	public String get_server() {
		return _server;
	}

	public void setClassMainTypes(List<ClassMainTypes> classMainTypes) {
		this.classMainTypes = classMainTypes;
	}
    public void setGradeMainTypes(List<GradeMainTypes> gradeMainTypes) {
		this.gradeMainTypes = gradeMainTypes;
	}
	public void setUserMainTypes(List<UserMainTypes> userMainTypes) {
		this.userMainTypes = userMainTypes;
	}

	public void set_ip(String _ip) {
		this._ip = _ip;
	}

	public void set_server(String _server) {
		this._server = _server;
	}


}
