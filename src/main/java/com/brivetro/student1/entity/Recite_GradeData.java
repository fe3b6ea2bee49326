/*
 * Holds a grade as three strings, an id, a text and a name, set through setters or through the
 * three-argument constructor.
 */
package com.brivetro.student1.entity;

import android.util.Log;

public class Recite_GradeData {
	private String GradeId;
	private String GradeText;
	private String GradeName;
	
	public Recite_GradeData(){
		
	}
	
	public String getGradeId() {
		return GradeId;
	}
	public String getGradeName() {
		return GradeName;
	}
	public String getGradeText() {
		return GradeText;
	}
	public void setGradeId(String gradeId) {
		GradeId = gradeId;
	}
	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}
	public void setGradeText(String gradeText) {
		GradeText = gradeText;
	}
	@Override
	public String toString() {
		// Writes the three fields to the Android log under the tag Recite_GradeData as a side
		// effect, then returns Object's default text of class name and hash, not the field values.
		Log.i("Recite_GradeData", GradeId+"--"+GradeText+"--"+GradeName);
		return super.toString();
	}

	/**
	 * The arguments are positional: id, then text, then name.
	 */
	public Recite_GradeData(String gradeId, String gradeText, String gradeName) {
		super();
		GradeId = gradeId;
		GradeText = gradeText;
		GradeName = gradeName;
	}
	
}
