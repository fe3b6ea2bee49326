/*
 * Plain data holder for one unit practice setting: version, grade and unit IDs, a type that the
 * field comment gives as word or sentence, an index, a practice style ID and a float level.
 */
package com.brivetro.student1.entity;

public class BookClassRanks {

	private String version_id;//版本id
	private String grade_id;//年级id
	private String unit_id;//单元id
	private int type;//题目类型 0 单词；1 句子
	private String index_id;//索引 固定从0开始自增
	private String class_id;//题目练习样式id
	private float level;//程度设置
	/**
	 * Leaves every string null and type and level at 0.
	 */
	public BookClassRanks() {
	}
	public String getClass_id() {
		return class_id;
	}
	public String getGrade_id() {
		return grade_id;
	}
	public String getIndex_id() {
		return index_id;
	}
	public float getLevel() {
		return level;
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
	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}
	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}
	public void setIndex_id(String index_id) {
		this.index_id = index_id;
	}
	public void setLevel(float level) {
		this.level = level;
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
		// Prints all seven fields in declaration order.
		return "BookClassRanks [version_id=" + version_id + ", grade_id="
				+ grade_id + ", unit_id=" + unit_id + ", type=" + type
				+ ", index_id=" + index_id + ", class_id=" + class_id
				+ ", level=" + level + "]";
	}
	/**
	 * Takes the three string IDs in the order version, grade, unit; they share a type, so a
	 * swapped argument still compiles.
	 */
	public BookClassRanks(String version_id, String grade_id, String unit_id,
			int type, String index_id, String class_id, float level) {
		this.version_id = version_id;
		this.grade_id = grade_id;
		this.unit_id = unit_id;
		this.type = type;
		this.index_id = index_id;
		this.class_id = class_id;
		this.level = level;
	}
	
}
