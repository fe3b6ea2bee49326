/*
 * Holds a Gson-parsed response with two header strings under the "_ip" and "_server" keys and a
 * list under "list", each list entry being a flat record of string fields. Gson fills the private
 * fields directly from the @SerializedName keys without calling the setters, so a key absent from
 * the JSON leaves its field null.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyllabusTestByMainTypeListBean {

  @SerializedName("_ip")
  private String ip;
  @SerializedName("_server")
  private String server;
  /**
   * The field name differs from both the "list" key and the getList/setList accessors; only the
   * annotation decides which JSON key fills it.
   */
  @SerializedName("list")
  private List<kgByMainTypeListBean> kgByMainTypeList;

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

  public List<kgByMainTypeListBean> getList() {
    return kgByMainTypeList;
  }

  public void setList(List<kgByMainTypeListBean> list) {
    kgByMainTypeList = list;
  }

  /**
   * Every value, ids and level included, is a String, so any numeric comparison needs explicit
   * parsing by the caller.
   */
  public static class kgByMainTypeListBean {

    @SerializedName("city_id")
    private String cityId;
    @SerializedName("level")
    private String level;
    @SerializedName("main_type")
    private String mainType;
    @SerializedName("province_id")
    private String provinceId;
    @SerializedName("test_id")
    private String testId;
    @SerializedName("title")
    private String title;
    @SerializedName("version_id")
    private String versionId;

    public String getCityId() {
      return cityId;
    }

    public void setCityId(String city_id) {
      this.cityId = city_id;
    }

    public String getLevel() {
      return level;
    }

    public void setLevel(String level) {
      this.level = level;
    }

    public String getMainType() {
      return mainType;
    }

    public void setMainType(String main_type) {
      this.mainType = main_type;
    }

    public String getProvinceId() {
      return provinceId;
    }

    public void setProvinceId(String province_id) {
      this.provinceId = province_id;
    }

    public String getTestId() {
      return testId;
    }

    public void setTestId(String test_id) {
      this.testId = test_id;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getVersionId() {
      return versionId;
    }

    public void setVersionId(String version_id) {
      this.versionId = version_id;
    }
  }
}
