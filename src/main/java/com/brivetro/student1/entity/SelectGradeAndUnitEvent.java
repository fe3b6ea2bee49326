/*
 * Event carrying a grade id and a unit id in public fields; gradeId is 0 and unitId null until
 * assigned.
 */
package com.brivetro.student1.entity;

public class SelectGradeAndUnitEvent {
	public int gradeId;
	public String unitId;
}
