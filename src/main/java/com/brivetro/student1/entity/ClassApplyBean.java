/*
 * Describes one class application: ids of the teacher, class and student, a numeric status with
 * its text name, refusal details and display strings. Two constructors let code build an empty
 * bean or one holding only apply_time_diff. toString prints most fields for logging.
 */
package com.brivetro.student1.entity;

public class ClassApplyBean {
    /**
     * The int ids and codes default to 0 when never set, so a 0 cannot be told apart from a
     * missing value.
     */
    private int id;
    private int teacher_id;
    private int class_id;
    private int student_id;
    /**
     * status and status_name are separate fields, and setting one does not update the other.
     */
    private int status;
    /**
     * refuse_type is a bare int code and refuse_reason its free text; nothing here ties one to the
     * other.
     */
    private int refuse_type;
    private String refuse_reason;
    /**
     * apply_time, apply_time_diff and updated_at stay strings, and no parsing or date check
     * happens in this class.
     */
    private String apply_time;
    private String apply_time_diff;
    private String updated_at;
    private String status_name;
    private String teacher_name;
    private String school_name;
    private String class_name;
    /**
     * 在线班号
     */
    private String online_class_id;
    /**
     * Leaves every String null and every int 0, so code can build the bean first and fill it
     * through setters.
     */
    public ClassApplyBean(){
    }

    /**
     * 学生人数
     */
    private String stu_num;

    public String getApply_time() {
        return apply_time;
    }

    public String getApply_time_diff() {
        return apply_time_diff;
    }

    public int getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public int getId() {
        return id;
    }

    public String getOnline_class_id() {
        return online_class_id;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public int getRefuse_type() {
        return refuse_type;
    }

    public String getSchool_name() {
        return school_name;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getStu_num() {
        return stu_num;
    }

    public int getStudent_id() {
        return student_id;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public void setApply_time_diff(String apply_time_diff) {
        this.apply_time_diff = apply_time_diff;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOnline_class_id(String online_class_id) {
        this.online_class_id = online_class_id;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public void setRefuse_type(int refuse_type) {
        this.refuse_type = refuse_type;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setStu_num(String stu_num) {
        this.stu_num = stu_num;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public String toString() {
        // Prints fourteen fields. online_class_id and stu_num are not included, so two beans that
        // differ only in those fields print alike.
        return "ClassApplyBean{" +
                "id=" + id +
                ", teacher_id=" + teacher_id +
                ", class_id=" + class_id +
                ", student_id=" + student_id +
                ", status=" + status +
                ", refuse_type=" + refuse_type +
                ", refuse_reason='" + refuse_reason + '\'' +
                ", apply_time='" + apply_time + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", apply_time_diff='" + apply_time_diff + '\'' +
                ", status_name='" + status_name + '\'' +
                ", teacher_name='" + teacher_name + '\'' +
                ", school_name='" + school_name + '\'' +
                ", class_name='" + class_name + '\'' +
                '}';
    }

    /**
     * Sets only apply_time_diff. The ids stay 0 and the other strings null, so new
     * ClassApplyBean(s).getStatus_name() returns null.
     */
    public ClassApplyBean(String apply_time_diff) {
        this.apply_time_diff = apply_time_diff;
    }
}
