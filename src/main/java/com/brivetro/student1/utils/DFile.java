/*
 * Plain holder pairing a file name with an integer file type through getters and setters.
 */
package com.brivetro.student1.utils;

public class DFile {
	private String File_name;
	private int File_type;

	public String getFile_name() {
		return File_name;
	}

	public void setFile_name(String file_name) {
		File_name = file_name;
	}

	public int getFile_type() {
		return File_type;
	}

	public void setFile_type(int file_type) {
		File_type = file_type;
	}

}
