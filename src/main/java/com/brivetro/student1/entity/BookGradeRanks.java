/*
 * Plain data holder for a unit's rank within a grade: unit, version, grade and school IDs, school
 * library state, term, grade and unit weights, question type and an int level. Besides getters and
 * setters, it has a no-argument constructor and a constructor that sets all ten fields, and
 * toString prints every field.
 */
package com.brivetro.student1.entity;

public class BookGradeRanks {

	private String unit_id;//单元id
	private String version_id;//版本id
	private String grade_id;//年级id
	private String school_id;//学校id
	private int school_store_state;//学校库状态;0:标准库;1:公共库;2:校本库;3校本编辑库
	private int term;//学期 0上，1下
	private String grade;//年级权重
	private String index_id;//单元权重 固定从0开始自增
	private int type;//题目类型 0 单词；1 句子
	private int level;//程度设置
	/**
	 * Leaves strings null and every int 0, which is term 0 and school_store_state 0 in the field
	 * comments' terms.
	 */
	public BookGradeRanks() {}
	public String getGrade() {
		return grade;
	}
	public String getGrade_id() {
		return grade_id;
	}
	public String getIndex_id() {
		return index_id;
	}
	/**
	 * The level is an int here, while BookClassRanks keeps a float level.
	 */
	public int getLevel() {
		return level;
	}
	public String getSchool_id() {
		return school_id;
	}
	public int getSchool_store_state() {
		return school_store_state;
	}
	public int getTerm() {
		return term;
	}
	public int getType() {
		return type;
	}
	public String getUnit_id() {
		return unit_id;
	}
	public String getVersion_id() {
		return version_id;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}
	public void setIndex_id(String index_id) {
		this.index_id = index_id;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}
	public void setSchool_store_state(int school_store_state) {
		this.school_store_state = school_store_state;
	}
	public void setTerm(int term) {
		this.term = term;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}
	public void setVersion_id(String version_id) {
		this.version_id = version_id;
	}
	@Override
	public String toString() {
		return "BookGradeRanks [unit_id=" + unit_id + ", version_id="
				+ version_id + ", grade_id=" + grade_id + ", school_id="
				+ school_id + ", school_store_state=" + school_store_state
				+ ", term=" + term + ", grade=" + grade + ", index_id="
				+ index_id + ", type=" + type + ", level=" + level + "]";
	}
	/**
	 * The first four parameters are all Strings ordered unit, version, grade, school, unlike
	 * BookClassRanks, which starts with version. A swapped argument still compiles, so callers
	 * have to follow this order; grade and index_id are also Strings and come after term.
	 */
	public BookGradeRanks(String unit_id, String version_id, String grade_id,
			String school_id, int school_store_state, int term, String grade,
			String index_id, int type, int level) {
		this.unit_id = unit_id;
		this.version_id = version_id;
		this.grade_id = grade_id;
		this.school_id = school_id;
		this.school_store_state = school_store_state;
		this.term = term;
		this.grade = grade;
		this.index_id = index_id;
		this.type = type;
		this.level = level;
	}
	
	
}
