/*
 * Holds one record of eleven int codes (id, course, school type, version, grade, module, oper,
 * scope, status, mode, data type) and a text unit_id. It is built either empty and filled by
 * setters, or in one step by the twelve-argument constructor, and toString prints every field.
 */
package com.brivetro.student1.entity;

public class TsCourseAuthClass {
    private int id;
    private int course_id;
    private int school_type;
    private int version_id;
    private int grade_id;
    /**
     * unit_id is text while the other ids are int, so comparing it with an int id needs an
     * explicit conversion.
     */
    private String unit_id;
    private int module_id;
    private int oper_id;
    private int scope;
    private int status;
    private int mode;
    private int data_type;

    /**
     * Leaves every int at 0 and unit_id at null, so an unset field cannot be told apart from a
     * stored 0.
     */
    public TsCourseAuthClass() {
    }

    public int getCourse_id() {
        return course_id;
    }

    public int getData_type() {
        return data_type;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public int getId() {
        return id;
    }

    public int getMode() {
        return mode;
    }

    public int getModule_id() {
        return module_id;
    }

    public int getOper_id() {
        return oper_id;
    }

    public int getSchool_type() {
        return school_type;
    }

    public int getScope() {
        return scope;
    }

    public int getStatus() {
        return status;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public int getVersion_id() {
        return version_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setModule_id(int module_id) {
        this.module_id = module_id;
    }

    public void setOper_id(int oper_id) {
        this.oper_id = oper_id;
    }

    public void setSchool_type(int school_type) {
        this.school_type = school_type;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public void setVersion_id(int version_id) {
        this.version_id = version_id;
    }

    @Override
    public String toString() {
        // The output has no class name and quotes only unit_id. A default instance prints "{id=0,
        // course_id=0, school_type=0, version_id=0, grade_id=0, unit_id='null', module_id=0,
        // oper_id=0, scope=0, status=0, mode=0, data_type=0}".
        return "{" +
                "id=" + id +
                ", course_id=" + course_id +
                ", school_type=" + school_type +
                ", version_id=" + version_id +
                ", grade_id=" + grade_id +
                ", unit_id='" + unit_id + '\'' +
                ", module_id=" + module_id +
                ", oper_id=" + oper_id +
                ", scope=" + scope +
                ", status=" + status +
                ", mode=" + mode +
                ", data_type=" + data_type +
                '}';
    }

    /**
     * Arguments follow field declaration order: eleven are int, and unit_id, the sixth, is the
     * only String. Swapping two int arguments therefore still compiles and silently stores the
     * values in the wrong fields.
     */
    public TsCourseAuthClass(int id, int course_id, int school_type, int version_id, int grade_id, String unit_id, int module_id, int oper_id, int scope, int status, int mode, int data_type) {
        this.id = id;
        this.course_id = course_id;
        this.school_type = school_type;
        this.version_id = version_id;
        this.grade_id = grade_id;
        this.unit_id = unit_id;
        this.module_id = module_id;
        this.oper_id = oper_id;
        this.scope = scope;
        this.status = status;
        this.mode = mode;
        this.data_type = data_type;
    }
}
