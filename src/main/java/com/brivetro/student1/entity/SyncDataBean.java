/*
 * Models one Gson-parsed sync payload: the same "_ip" and "_server" header strings as the other
 * response beans, then five independent lists, each under its own short key and each holding rows
 * of one nested DTO type. Gson writes the private fields straight from the @SerializedName keys
 * without calling the setters, so a missing key leaves that list null while a present but empty
 * array gives an empty list. Every leaf value, whether an id, a count, a price or a timestamp, is
 * stored as a String, which leaves parsing and validation to the code that reads these objects.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncDataBean {

  /**
   * The JSON keys carry a leading underscore that the Java fields drop; the annotation is what
   * binds them, so removing it would make Gson look for the keys "ip" and "server" instead.
   */
  @SerializedName("_ip")
  private String ip;
  @SerializedName("_server")
  private String server;
  /**
   * Annotation keys are case-sensitive, so "bvaData", "cData", "cbData" and "ccData" must match
   * the payload's casing exactly; the field names only happen to coincide with them.
   */
  @SerializedName("bvaData")
  private List<BvaDataDTO> bvaData;
  @SerializedName("cData")
  private List<CDataDTO> cData;
  @SerializedName("cbData")
  private List<CbDataDTO> cbData;
  @SerializedName("ccData")
  private List<CcDataDTO> ccData;
  /**
   * Each list is filled on its own, so a payload can carry some lists and omit others; check each
   * one for null rather than inferring from another.
   */
  @SerializedName("ucs")
  private List<UcsDTO> ucs;

  public String getIp() {
    return ip;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public String getServer() {
    return server;
  }

  public void setServer(String server) {
    this.server = server;
  }

  /**
   * Getters hand back the field's own list object, so changes a caller makes to it are seen by
   * every later reader of this bean.
   */
  public List<BvaDataDTO> getBvaData() {
    return bvaData;
  }

  public void setBvaData(List<BvaDataDTO> bvaData) {
    this.bvaData = bvaData;
  }

  /**
   * The accessors are named getCData/setCData, so JavaBeans introspection reports the property as
   * "CData", not "cData"; JSON binding is unaffected because it goes through the field annotation.
   */
  public List<CDataDTO> getCData() {
    return cData;
  }

  public void setCData(List<CDataDTO> cData) {
    this.cData = cData;
  }

  public List<CbDataDTO> getCbData() {
    return cbData;
  }

  public void setCbData(List<CbDataDTO> cbData) {
    this.cbData = cbData;
  }

  public List<CcDataDTO> getCcData() {
    return ccData;
  }

  public void setCcData(List<CcDataDTO> ccData) {
    this.ccData = ccData;
  }

  public List<UcsDTO> getUcs() {
    return ucs;
  }

  public void setUcs(List<UcsDTO> ucs) {
    this.ucs = ucs;
  }

  /**
   * Holds the same ten keys as SyncVersionAliasBean.VersionsBean, without that class's extra
   * _server, but here the keys come from annotations while the Java fields are camelCase.
   */
  public static class BvaDataDTO {

    @SerializedName("alias")
    private String alias;
    @SerializedName("book_version_id")
    private String bookVersionId;
    @SerializedName("city_id")
    private String cityId;
    /**
     * created_at and updated_at stay raw strings with no date format imposed, so ordering or
     * comparing rows by time requires parsing in the caller.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("id")
    private String id;
    @SerializedName("province_id")
    private String provinceId;
    @SerializedName("school_type")
    private String schoolType;
    /**
     * status and school_type are String objects, so compare them with equals rather than ==, and
     * guard against null from a missing key.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("zone_id")
    private String zoneId;

    public String getAlias() {
      return alias;
    }

    public void setAlias(String alias) {
      this.alias = alias;
    }

    /**
     * The accessors in this class keep the snake_case spelling of the JSON key, as in
     * getBook_version_id, even though the field is bookVersionId. UcsDTO, CDataDTO and CbDataDTO
     * use camelCase accessors instead, so callers have to use the exact name each class defines.
     */
    public String getBook_version_id() {
      return bookVersionId;
    }

    public void setBook_version_id(String book_version_id) {
      this.bookVersionId = book_version_id;
    }

    public String getCity_id() {
      return cityId;
    }

    public void setCity_id(String city_id) {
      this.cityId = city_id;
    }

    public String getCreated_at() {
      return createdAt;
    }

    public void setCreated_at(String created_at) {
      this.createdAt = created_at;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getProvince_id() {
      return provinceId;
    }

    public void setProvince_id(String province_id) {
      this.provinceId = province_id;
    }

    public String getSchool_type() {
      return schoolType;
    }

    public void setSchool_type(String school_type) {
      this.schoolType = school_type;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public String getUpdated_at() {
      return updatedAt;
    }

    public void setUpdated_at(String updated_at) {
      this.updatedAt = updated_at;
    }

    public String getZone_id() {
      return zoneId;
    }

    public void setZone_id(String zone_id) {
      this.zoneId = zone_id;
    }
  }

  /**
   * Each row pairs a user_id with a course_id and carries start, end and active times, all as
   * strings.
   */
  public static class UcsDTO {

    /**
     * The three time fields are opaque strings here; checking whether a moment falls between
     * start_time and end_time requires parsing both first, after handling a null from either
     * missing key.
     */
    @SerializedName("active_time")
    private String activeTime;
    @SerializedName("course_id")
    private String courseId;
    @SerializedName("course_type")
    private String courseType;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("id")
    private String id;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("status")
    private String status;
    @SerializedName("user_id")
    private String userId;

    public String getActiveTime() {
      return activeTime;
    }

    public void setActiveTime(String activeTime) {
      this.activeTime = activeTime;
    }

    public String getCourseId() {
      return courseId;
    }

    public void setCourseId(String courseId) {
      this.courseId = courseId;
    }

    public String getCourseType() {
      return courseType;
    }

    public void setCourseType(String courseType) {
      this.courseType = courseType;
    }

    public String getEndTime() {
      return endTime;
    }

    public void setEndTime(String endTime) {
      this.endTime = endTime;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getStartTime() {
      return startTime;
    }

    public void setStartTime(String startTime) {
      this.startTime = startTime;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public String getUserId() {
      return userId;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }
  }

  /**
   * Carries eighteen string fields, the widest record in this payload; any of them stays null when
   * its key is missing from a row.
   */
  public static class CDataDTO {

    @SerializedName("balance_title_id")
    private String balanceTitleId;
    /**
     * book_count, course_limit, max_grade and term_count hold strings, and String.compareTo puts
     * "10" before "9" because it compares '1' with '9'. Parse them with Integer.parseInt before
     * any numeric comparison.
     */
    @SerializedName("book_count")
    private String bookCount;
    @SerializedName("course_limit")
    private String courseLimit;
    @SerializedName("course_type")
    private String courseType;
    @SerializedName("description")
    private String description;
    @SerializedName("grade_type")
    private String gradeType;
    @SerializedName("id")
    private String id;
    @SerializedName("max_grade")
    private String maxGrade;
    @SerializedName("name")
    private String name;
    /**
     * next_course and next_grade are kept as raw strings; nothing in this class resolves them to
     * another row.
     */
    @SerializedName("next_course")
    private String nextCourse;
    @SerializedName("next_grade")
    private String nextGrade;
    @SerializedName("sales_version")
    private String salesVersion;
    @SerializedName("same_course")
    private String sameCourse;
    @SerializedName("school_type")
    private String schoolType;
    @SerializedName("term_count")
    private String termCount;
    /**
     * This class uses the key "update_time", while BvaDataDTO and CcDataDTO use "updated_at"; each
     * class must keep its own spelling.
     */
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("version_id")
    private String versionId;
    @SerializedName("yingkao")
    private String yingkao;

    public String getBalanceTitleId() {
      return balanceTitleId;
    }

    public void setBalanceTitleId(String balanceTitleId) {
      this.balanceTitleId = balanceTitleId;
    }

    public String getBookCount() {
      return bookCount;
    }

    public void setBookCount(String bookCount) {
      this.bookCount = bookCount;
    }

    public String getCourseLimit() {
      return courseLimit;
    }

    public void setCourseLimit(String courseLimit) {
      this.courseLimit = courseLimit;
    }

    public String getCourseType() {
      return courseType;
    }

    public void setCourseType(String courseType) {
      this.courseType = courseType;
    }

    public String getDescription() {
      return description;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public String getGradeType() {
      return gradeType;
    }

    public void setGradeType(String gradeType) {
      this.gradeType = gradeType;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getMaxGrade() {
      return maxGrade;
    }

    public void setMaxGrade(String maxGrade) {
      this.maxGrade = maxGrade;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getNextCourse() {
      return nextCourse;
    }

    public void setNextCourse(String nextCourse) {
      this.nextCourse = nextCourse;
    }

    public String getNextGrade() {
      return nextGrade;
    }

    public void setNextGrade(String nextGrade) {
      this.nextGrade = nextGrade;
    }

    public String getSalesVersion() {
      return salesVersion;
    }

    public void setSalesVersion(String salesVersion) {
      this.salesVersion = salesVersion;
    }

    public String getSameCourse() {
      return sameCourse;
    }

    public void setSameCourse(String sameCourse) {
      this.sameCourse = sameCourse;
    }

    public String getSchoolType() {
      return schoolType;
    }

    public void setSchoolType(String schoolType) {
      this.schoolType = schoolType;
    }

    public String getTermCount() {
      return termCount;
    }

    public void setTermCount(String termCount) {
      this.termCount = termCount;
    }

    public String getUpdateTime() {
      return updateTime;
    }

    public void setUpdateTime(String updateTime) {
      this.updateTime = updateTime;
    }

    public String getVersionId() {
      return versionId;
    }

    public void setVersionId(String versionId) {
      this.versionId = versionId;
    }

    public String getYingkao() {
      return yingkao;
    }

    public void setYingkao(String yingkao) {
      this.yingkao = yingkao;
    }
  }

  /**
   * Each row keeps book_id, course_id, grade_id and real_grade_id side by side as separate,
   * unconverted strings.
   */
  public static class CbDataDTO {

    @SerializedName("book_id")
    private String bookId;
    @SerializedName("course_id")
    private String courseId;
    @SerializedName("grade_id")
    private String gradeId;
    @SerializedName("id")
    private String id;
    @SerializedName("real_grade_id")
    private String realGradeId;
    @SerializedName("school_type")
    private String schoolType;
    @SerializedName("update_time")
    private String updateTime;
    /**
     * Uses the same "version_id" key as CDataDTO, so rows of the two lists can be matched by
     * comparing these strings with equals.
     */
    @SerializedName("version_id")
    private String versionId;

    public String getBookId() {
      return bookId;
    }

    public void setBookId(String bookId) {
      this.bookId = bookId;
    }

    public String getCourseId() {
      return courseId;
    }

    public void setCourseId(String courseId) {
      this.courseId = courseId;
    }

    public String getGradeId() {
      return gradeId;
    }

    public void setGradeId(String gradeId) {
      this.gradeId = gradeId;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getRealGradeId() {
      return realGradeId;
    }

    public void setRealGradeId(String realGradeId) {
      this.realGradeId = realGradeId;
    }

    public String getSchoolType() {
      return schoolType;
    }

    public void setSchoolType(String schoolType) {
      this.schoolType = schoolType;
    }

    public String getUpdateTime() {
      return updateTime;
    }

    public void setUpdateTime(String updateTime) {
      this.updateTime = updateTime;
    }

    public String getVersionId() {
      return versionId;
    }

    public void setVersionId(String versionId) {
      this.versionId = versionId;
    }
  }

  /**
   * Accessor styles are mixed here: most getters follow the snake_case key, such as getCity_id and
   * getCourse_name, while getOriginalPrice is camelCase, so callers must use each name exactly.
   */
  public static class CcDataDTO {

    @SerializedName("alias")
    private String alias;
    @SerializedName("city_id")
    private String cityId;
    @SerializedName("course_id")
    private String courseId;
    @SerializedName("course_name")
    private String courseName;
    @SerializedName("course_type")
    private String courseType;
    @SerializedName("id")
    private String id;
    @SerializedName("initial")
    private String initial;
    /**
     * price and original_price are strings, so "12.5" + "3" concatenates to "12.53". Convert with
     * new BigDecimal(price) before doing arithmetic, and check for null first, because a missing
     * key makes that constructor throw.
     */
    @SerializedName("original_price")
    private String originalPrice;
    @SerializedName("price")
    private String price;
    @SerializedName("province_id")
    private String provinceId;
    @SerializedName("status")
    private String status;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("zone_id")
    private String zoneId;

    public String getAlias() {
      return alias;
    }

    public void setAlias(String alias) {
      this.alias = alias;
    }

    public String getCity_id() {
      return cityId;
    }

    public void setCity_id(String city_id) {
      this.cityId = city_id;
    }

    public String getCourse_id() {
      return courseId;
    }

    public void setCourse_id(String course_id) {
      this.courseId = course_id;
    }

    public String getCourse_name() {
      return courseName;
    }

    public void setCourse_name(String course_name) {
      this.courseName = course_name;
    }

    public String getCourse_type() {
      return courseType;
    }

    public void setCourse_type(String course_type) {
      this.courseType = course_type;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getInitial() {
      return initial;
    }

    public void setInitial(String initial) {
      this.initial = initial;
    }

    public String getOriginalPrice() {
      return originalPrice;
    }

    public void setOriginalPrice(String original_price) {
      this.originalPrice = original_price;
    }

    public String getPrice() {
      return price;
    }

    public void setPrice(String price) {
      this.price = price;
    }

    public String getProvince_id() {
      return provinceId;
    }

    public void setProvince_id(String province_id) {
      this.provinceId = province_id;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public String getUpdated_at() {
      return updatedAt;
    }

    public void setUpdated_at(String updated_at) {
      this.updatedAt = updated_at;
    }

    public String getZone_id() {
      return zoneId;
    }

    public void setZone_id(String zone_id) {
      this.zoneId = zone_id;
    }
  }
}
