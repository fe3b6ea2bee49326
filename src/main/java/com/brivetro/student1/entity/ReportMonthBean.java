/*
 * Models a monthly report reply: a list count, four top-level Integer lists of levels and mastery
 * values for maintype and knowledge, and a list of ListsBean entries. Each entry covers one month,
 * with flags plus a Maintype and a KnowledgeBean record. Gson SerializedName annotations map the
 * reply's snake_case keys onto camelCase fields, so Java names can change while keys stay fixed.
 * Every nested type is static, so each can be created or deserialized without an outer instance.
 * Accessors only store and return values; no field is computed from another.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的报告详情
 */

public class ReportMonthBean {

  /**
   * The _ip and _server keys land in ip and server, so getIp and getServer read them without the
   * leading underscore.
   */
  @SerializedName("_ip")
  private String ip;
  @SerializedName("_server")
  private String server;
  /**
   * listsCount is stored separately from lists and never tied to lists.size(). A reply with 12
   * entries and lists_count 10 keeps both values exactly as given.
   */
  @SerializedName("lists_count")
  private Integer listsCount;
  /**
   * The four Integer lists are independent of each other and of lists. No code here checks that
   * their lengths match or that an index in one refers to the same month in another.
   */
  @SerializedName("maintype_levels")
  private List<Integer> maintypeLevels;
  @SerializedName("knowledge_levels")
  private List<Integer> knowledgeLevels;
  @SerializedName("lists")
  private List<ListsBean> lists;
  @SerializedName("maintype_masters")
  private List<Integer> maintypeMasters;
  @SerializedName("knowledge_masters")
  private List<Integer> knowledgeMasters;

  public String getIp() {
    return ip;
  }

  public List<Integer> getKnowledgeLevels() {
    return knowledgeLevels;
  }

  public List<Integer> getKnowledgeMasters() {
    return knowledgeMasters;
  }

  /**
   * Returns the stored list itself, which is null when the key was missing from the reply, so
   * callers iterating it must check for null first.
   */
  public List<ListsBean> getLists() {
    return lists;
  }

  public Integer getListsCount() {
    return listsCount;
  }

  public List<Integer> getMaintypeLevels() {
    return maintypeLevels;
  }

  public List<Integer> getMaintypeMasters() {
    return maintypeMasters;
  }

  public String getServer() {
    return server;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public void setKnowledgeLevels(List<Integer> knowledgeLevels) {
    this.knowledgeLevels = knowledgeLevels;
  }

  public void setKnowledgeMasters(List<Integer> knowledgeMasters) {
    this.knowledgeMasters = knowledgeMasters;
  }

  public void setLists(List<ListsBean> lists) {
    this.lists = lists;
  }

  public void setListsCount(Integer listsCount) {
    this.listsCount = listsCount;
  }

  public void setMaintypeLevels(List<Integer> maintypeLevels) {
    this.maintypeLevels = maintypeLevels;
  }

  public void setMaintypeMasters(List<Integer> maintypeMasters) {
    this.maintypeMasters = maintypeMasters;
  }

  public void setServer(String server) {
    this.server = server;
  }

  /**
   * One month's entry: two month strings, three Integer flags, and the maintype and knowledge
   * records for that month, each of which may be null if absent.
   */
  public static class ListsBean {

    @SerializedName("month")
    private String month;
    @SerializedName("month_str")
    private String monthStr;
    /**
     * dataFlag, moreFlag and freeFlag are Integer, not int, so they are null when absent. Writing
     * getDataFlag() == 1 then unboxes and throws NullPointerException, whereas
     * Integer.valueOf(1).equals(getDataFlag()) simply returns false.
     */
    @SerializedName("data_flag")
    private Integer dataFlag;
    @SerializedName("more_flag")
    private Integer moreFlag;
    @SerializedName("free_flag")
    private Integer freeFlag;
    @SerializedName("maintype")
    private Maintype maintype;
    @SerializedName("knowledge")
    private KnowledgeBean knowledge;

    public Integer getDataFlag() {
      return dataFlag;
    }

    public Integer getFreeFlag() {
      return freeFlag;
    }

    public KnowledgeBean getKnowledge() {
      return knowledge;
    }

    public Maintype getMaintype() {
      return maintype;
    }

    public String getMonth() {
      return month;
    }

    public String getMonthStr() {
      return monthStr;
    }

    public Integer getMoreFlag() {
      return moreFlag;
    }

    public void setDataFlag(Integer dataFlag) {
      this.dataFlag = dataFlag;
    }

    public void setFreeFlag(Integer freeFlag) {
      this.freeFlag = freeFlag;
    }

    public void setKnowledge(KnowledgeBean knowledge) {
      this.knowledge = knowledge;
    }

    public void setMaintype(Maintype maintype) {
      this.maintype = maintype;
    }

    public void setMonth(String month) {
      this.month = month;
    }

    public void setMonthStr(String monthStr) {
      this.monthStr = monthStr;
    }

    public void setMoreFlag(Integer moreFlag) {
      this.moreFlag = moreFlag;
    }

    public static class Maintype {

      @SerializedName("id")
      private String id;
      @SerializedName("user_id")
      private String userId;
      @SerializedName("version_id")
      private String versionId;
      @SerializedName("grade_id")
      private String gradeId;
      @SerializedName("level")
      private String level;
      @SerializedName("month")
      private String month;
      @SerializedName("practice_times")
      private String practiceTimes;
      /**
       * masterCount and totalCount are Strings while unmasterCount is an Integer, so arithmetic
       * across them needs parsing. Integer.parseInt("7") + 3 gives 10, whereas "7" + 3 in Java
       * yields the string "73".
       */
      @SerializedName("master_count")
      private String masterCount;
      @SerializedName("unmaster_count")
      private Integer unmasterCount;
      @SerializedName("total_count")
      private String totalCount;
      @SerializedName("length")
      private Integer length;
      /**
       * createdAt and updatedAt stay raw Strings; no date parsing or time zone handling happens
       * here.
       */
      @SerializedName("created_at")
      private String createdAt;
      @SerializedName("updated_at")
      private String updatedAt;

      public String getCreatedAt() {
        return createdAt;
      }

      public String getGradeId() {
        return gradeId;
      }

      public String getId() {
        return id;
      }

      public Integer getLength() {
        return length;
      }

      public String getLevel() {
        return level;
      }

      public String getMasterCount() {
        return masterCount;
      }

      public String getMonth() {
        return month;
      }

      public String getPracticeTimes() {
        return practiceTimes;
      }

      public String getTotalCount() {
        return totalCount;
      }

      public Integer getUnmasterCount() {
        return unmasterCount;
      }

      public String getUpdatedAt() {
        return updatedAt;
      }

      public String getUserId() {
        return userId;
      }

      public String getVersionId() {
        return versionId;
      }

      public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
      }

      public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
      }

      public void setId(String id) {
        this.id = id;
      }

      public void setLength(Integer length) {
        this.length = length;
      }

      public void setLevel(String level) {
        this.level = level;
      }

      public void setMasterCount(String masterCount) {
        this.masterCount = masterCount;
      }

      public void setMonth(String month) {
        this.month = month;
      }

      public void setPracticeTimes(String practiceTimes) {
        this.practiceTimes = practiceTimes;
      }

      public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
      }

      public void setUnmasterCount(Integer unmasterCount) {
        this.unmasterCount = unmasterCount;
      }

      public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
      }

      public void setUserId(String userId) {
        this.userId = userId;
      }

      public void setVersionId(String versionId) {
        this.versionId = versionId;
      }
    }

    /**
     * KnowledgeBean repeats Maintype's counters and timestamps, but has no version or grade id and
     * adds rightTimes.
     */
    public static class KnowledgeBean {

      @SerializedName("id")
      private String id;
      @SerializedName("user_id")
      private String userId;
      @SerializedName("month")
      private String month;
      @SerializedName("level")
      private String level;
      /**
       * The same mixed types as in Maintype apply: masterCount and totalCount are Strings and
       * unmasterCount is an Integer. For example, "5" and 2 sum to 7 only after the String is
       * parsed.
       */
      @SerializedName("master_count")
      private String masterCount;
      @SerializedName("unmaster_count")
      private Integer unmasterCount;
      @SerializedName("total_count")
      private String totalCount;
      @SerializedName("practice_times")
      private String practiceTimes;
      /**
       * rightTimes and practiceTimes are both Strings, so a ratio needs parsing first. For
       * example, "8" right out of "10" practices gives 8 / 10.0 = 0.8, while integer division 8 /
       * 10 would give 0.
       */
      @SerializedName("right_times")
      private String rightTimes;
      @SerializedName("length")
      private Integer length;
      @SerializedName("created_at")
      private String createdAt;
      @SerializedName("updated_at")
      private String updatedAt;

      public String getCreatedAt() {
        return createdAt;
      }

      public String getId() {
        return id;
      }

      public Integer getLength() {
        return length;
      }

      public String getLevel() {
        return level;
      }

      public String getMasterCount() {
        return masterCount;
      }

      public String getMonth() {
        return month;
      }

      public String getPracticeTimes() {
        return practiceTimes;
      }

      public String getRightTimes() {
        return rightTimes;
      }

      public String getTotalCount() {
        return totalCount;
      }

      public Integer getUnmasterCount() {
        return unmasterCount;
      }

      public String getUpdatedAt() {
        return updatedAt;
      }

      public String getUserId() {
        return userId;
      }

      public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
      }

      public void setId(String id) {
        this.id = id;
      }

      public void setLength(Integer length) {
        this.length = length;
      }

      public void setLevel(String level) {
        this.level = level;
      }

      public void setMasterCount(String masterCount) {
        this.masterCount = masterCount;
      }

      public void setMonth(String month) {
        this.month = month;
      }

      public void setPracticeTimes(String practiceTimes) {
        this.practiceTimes = practiceTimes;
      }

      public void setRightTimes(String rightTimes) {
        this.rightTimes = rightTimes;
      }

      public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
      }

      /**
       * Accepts null, which then reaches callers through getUnmasterCount unchanged.
       */
      public void setUnmasterCount(Integer unmasterCount) {
        this.unmasterCount = unmasterCount;
      }

      public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
      }

      public void setUserId(String userId) {
        this.userId = userId;
      }
    }
  }
}
