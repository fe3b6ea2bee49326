/*
 * Mutable profile record of one user: names, contact details, location ids and names, school,
 * grade and class, account fields, times, status and several spare temp strings. Every field is a
 * String, even ids and times, so numeric or date handling is left to callers. Each setter stores
 * its argument as given with no checks. Location and school each appear as paired id and name
 * fields that nothing here keeps in sync.
 */
package com.brivetro.student1.entity;

public class PersonInfo {

    private String name;
    private String phone;
    private String email;
    /**
     * provinceId, cityId and zoneId are independent strings; changing one does not clear or check
     * the others.
     */
    private String provinceId;
    private String cityId;
    private String zoneId;
    /**
     * schoolId and school are set separately, so a caller changing one must also set the other to
     * keep them matching.
     */
    private String schoolId;
    private String school;
    private String grade;
    private String classId;
    /**
     * Its accessors are getmClass and setmClass, which keep the m prefix of the field name.
     */
    private String mClass;
    private String school_store_state;
    /**
     * A free-text area separate from the province, city and zone fields, and set on its own.
     */
    private String area;
    private String provinceName;
    private String zoneName;
    private String cityName;
    private String blog;
    private String book_version_id;
    /**
     * gradeName sits beside grade, and this class does not derive one from the other.
     */
    private String gradeName;
    /**
     * Two identifiers exist, user_id and id, plus id2; each is set and read independently.
     */
    private String user_id;
    private String username;
    /**
     * password has a getter but no setter, so it stays null unless written without a setter.
     */
    private String password;
    private String qq;
    private String weixin;
    /**
     * register_type, register_time and login_time are plain strings; any time format is the
     * caller's concern.
     */
    private String register_type;
    private String register_time;
    private String login_time;
    /**
     * status is a String, so comparisons must use equals, not ==.
     */
    private String status;
    private String id2;
    /**
     * temp1 to temp6 are spare strings with no meaning fixed in this class.
     */
    private String temp4;
    private String temp5;
    private String temp6;
    private String id;
    private String temp1;
    private String temp2;
    private String temp3;
    private String education;
    /**
     * class_name is separate from mClass and classId; this class links none of them.
     */
    private String class_name;
    /**
     * typeId is a String here, unlike the int typeId of ListViewInfo.
     */
    private String typeId;

    public String getName() {
        return name;
    }

    /**
     * Replaces the name outright; null is accepted and is later returned by getName.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The phone number is kept as text, so leading zeros and plus signs survive unchanged.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getmClass() {
        return mClass;
    }

    public void setmClass(String mClass) {
        this.mClass = mClass;
    }

    public String getSchool_store_state() {
        return school_store_state;
    }

    /**
     * school_store_state is stored as given; no set of allowed values is enforced.
     */
    public void setSchool_store_state(String school_store_state) {
        this.school_store_state = school_store_state;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBlog() {
        return blog;
    }

    public void setBlog(String blog) {
        this.blog = blog;
    }

    public String getBook_version_id() {
        return book_version_id;
    }

    /**
     * book_version_id is an id string with no matching name field here.
     */
    public void setBook_version_id(String book_version_id) {
        this.book_version_id = book_version_id;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public String getQq() {
        return qq;
    }

    /**
     * qq and weixin are independent contact strings; none of the contact setters validates format.
     */
    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getRegister_type() {
        return register_type;
    }

    public void setRegister_type(String register_type) {
        this.register_type = register_type;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getLogin_time() {
        return login_time;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public String getTemp4() {
        return temp4;
    }

    public void setTemp4(String temp4) {
        this.temp4 = temp4;
    }

    public String getTemp5() {
        return temp5;
    }

    public void setTemp5(String temp5) {
        this.temp5 = temp5;
    }

    public String getTemp6() {
        return temp6;
    }

    public void setTemp6(String temp6) {
        this.temp6 = temp6;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemp1() {
        return temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public String getTemp2() {
        return temp2;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }

    public String getTemp3() {
        return temp3;
    }

    public void setTemp3(String temp3) {
        this.temp3 = temp3;
    }

    public String getEducation() {
        return education;
    }

    /**
     * education is free text like the rest; nothing limits its values.
     */
    public void setEducation(String education) {
        this.education = education;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
