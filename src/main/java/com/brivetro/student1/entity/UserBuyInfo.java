/*
 * Holds one user's purchase-related profile as a mutable Serializable bean: location and school
 * identifiers with display names, class and grade, a course end time, several boolean flags and
 * one int flag, plus the _ip and _server strings. There is no logic here. Each getter returns its
 * field directly and each setter overwrites it, so the values are whatever was put in through the
 * setters or by a mapper that fills fields. Fields that are never set stay at Java defaults: null
 * for String, false for boolean and 0 for the int.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field makes previously serialized instances fail to deserialize.
 */
public class UserBuyInfo implements Serializable {
    /**
     * Field names are spelled exactly as shown, including underscores and the leading underscore.
     * A mapper that matches by field name, such as Gson without annotations, would stop filling
     * any field that is renamed.
     */
    private String _ip;
    private String _server;
    private String grade_id;
    private String zone_id;
    private String grade_name;
    private String appAfterSummerTimeMsg;
    private String city_id;
    private String city_name;
    private String class_id;
    private String class_name;
    /**
     * course_end_time is kept as a raw String, and nothing here parses or validates its format.
     */
    private String course_end_time;
    /**
     * isPassTime is an int rather than a boolean. Its accessors are getIsPassTime and
     * setIsPassTime, and a bean where it was never set reports 0.
     */
    private int isPassTime;
    private boolean needPayPrompt;
    private boolean nextCourseUser;
    private String province_id;
    private String province_name;
    private String school_id;
    private String school_name;
    private String school_store_state;
    private String school_type;
    /**
     * The field isTrail is exposed as isTrail() and setTrail(boolean), so its bean property name
     * is trail. That property is distinct from trailUser below, which has its own getter and
     * setter pair.
     */
    private boolean isTrail;
    private boolean trailUser;
    private String zone_name;

    /**
     * The no-argument constructor leaves every field at its default, which gives reflection-based
     * tools an empty instance to fill through setters or fields.
     */
    public UserBuyInfo() {
    }



    public String getAppAfterSummerTimeMsg() {
        return this.appAfterSummerTimeMsg;
    }



    public String getCity_id() {
        return this.city_id;
    }





    public String getCity_name() {
        return this.city_name;
    }





    public String getClass_id() {
        return this.class_id;
    }





    public String getClass_name() {
        return this.class_name;
    }





    public String getCourse_end_time() {
        return this.course_end_time;
    }





    public String getGrade_id() {
        return this.grade_id;
    }





    public String getGrade_name() {
        return this.grade_name;
    }





    public int getIsPassTime() {
        return this.isPassTime;
    }





    public String getProvince_id() {
        return this.province_id;
    }





    public String getProvince_name() {
        return this.province_name;
    }





    public String getSchool_id() {
        return this.school_id;
    }





    public String getSchool_name() {
        return this.school_name;
    }





    public String getSchool_store_state() {
        return this.school_store_state;
    }





    public String getSchool_type() {
        return this.school_type;
    }





    public String getZone_id() {
        return this.zone_id;
    }





    public String getZone_name() {
        return this.zone_name;
    }





    public String get_ip() {
        return this._ip;
    }





    public String get_server() {
        return this._server;
    }





    public boolean isNeedPayPrompt() {
        return this.needPayPrompt;
    }




    public boolean isNextCourseUser() {
        return this.nextCourseUser;
    }



    public boolean isTrail() {
        return this.isTrail;
    }



    public boolean isTrailUser() {
        return this.trailUser;
    }





    public void setAppAfterSummerTimeMsg(String appAfterSummerTimeMsg) {
        this.appAfterSummerTimeMsg = appAfterSummerTimeMsg;
    }



    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }



    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }



    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }



    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }



    public void setCourse_end_time(String course_end_time) {
        this.course_end_time = course_end_time;
    }



    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }



    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }



    public void setIsPassTime(int isPassTime) {
        this.isPassTime = isPassTime;
    }



    public void setNeedPayPrompt(boolean needPayPrompt) {
        this.needPayPrompt = needPayPrompt;
    }





    public void setNextCourseUser(boolean nextCourseUser) {
        this.nextCourseUser = nextCourseUser;
    }



    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }



    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }



    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }



    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }



    public void setSchool_store_state(String school_store_state) {
        this.school_store_state = school_store_state;
    }



    public void setSchool_type(String school_type) {
        this.school_type = school_type;
    }



    public void setTrail(boolean isTrail) {
        this.isTrail = isTrail;
    }



    public void setTrailUser(boolean trailUser) {
        this.trailUser = trailUser;
    }



    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }



    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }



    /**
     * The setter parameters drop the leading underscore but still write to _ip and _server.
     */
    public void set_ip(String ip) {
        this._ip = ip;
    }



    public void set_server(String server) {
        this._server = server;
    }
}
