/*
 * Holds three text values for a composition course's rules: an expert value, an AI value and a
 * course type. It has no JSON annotations and is not Serializable, and each field is null until
 * its setter runs.
 */
package com.brivetro.student1.entity;

/**
 * 作文课程的规则
 */
public class CompositionCourseRuleBean {
    private String courseExpert;
    private String courseAI;
    private String courseType;

    public String getCourseAI() {
        return courseAI;
    }

    public String getCourseExpert() {
        return courseExpert;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseAI(String courseAI) {
        this.courseAI = courseAI;
    }

    public void setCourseExpert(String courseExpert) {
        this.courseExpert = courseExpert;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }
}
