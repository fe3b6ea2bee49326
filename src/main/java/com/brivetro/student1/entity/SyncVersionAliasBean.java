/*
 * Holds a sync response whose fields carry no @SerializedName, so under field-name JSON binding
 * the keys are the field names exactly as spelled: "_ip", "_server", "versions", and snake_case
 * keys inside each version row. The accessors copy that spelling, as in get_ip and
 * getBook_version_id, so renaming a field would change both its key and its accessor pattern.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class SyncVersionAliasBean {

  private String _ip;
  private String _server;

  private List<VersionsBean> versions;

  public List<VersionsBean> getVersions() {
    return versions;
  }

  public String get_ip() {
    return _ip;
  }

  public String get_server() {
    return _server;
  }

  public void setVersions(List<VersionsBean> versions) {
    this.versions = versions;
  }

  public void set_ip(String _ip) {
    this._ip = _ip;
  }

  public void set_server(String _server) {
    this._server = _server;
  }

  /**
   * VersionsBean is a non-static inner class, so building one in Java code needs an enclosing
   * instance, as in outer.new VersionsBean(). Each row also has its own _server, separate from the
   * outer one.
   */
  public class VersionsBean {

    private String alias;
    private String book_version_id;
    private String city_id;
    private String created_at;
    private String id;
    private String province_id;
    private String school_type;
    private String status;
    private String updated_at;
    private String zone_id;
    /**
     * The other ten fields match BvaDataDTO in SyncDataBean key for key, so a row can be copied
     * between the two classes field by field.
     */
    private String _server;

    public String getAlias() {
      return alias;
    }

    public String getBook_version_id() {
      return book_version_id;
    }

    public String getCity_id() {
      return city_id;
    }

    public String getCreated_at() {
      return created_at;
    }

    public String getId() {
      return id;
    }

    public String getProvince_id() {
      return province_id;
    }

    public String getSchool_type() {
      return school_type;
    }

    public String getStatus() {
      return status;
    }

    public String getUpdated_at() {
      return updated_at;
    }

    public String getZone_id() {
      return zone_id;
    }

    public String get_server() {
      return _server;
    }

    public void setAlias(String alias) {
      this.alias = alias;
    }

    public void setBook_version_id(String book_version_id) {
      this.book_version_id = book_version_id;
    }

    public void setCity_id(String city_id) {
      this.city_id = city_id;
    }

    public void setCreated_at(String created_at) {
      this.created_at = created_at;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setProvince_id(String province_id) {
      this.province_id = province_id;
    }

    public void setSchool_type(String school_type) {
      this.school_type = school_type;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public void setUpdated_at(String updated_at) {
      this.updated_at = updated_at;
    }

    public void setZone_id(String zone_id) {
      this.zone_id = zone_id;
    }

    public void set_server(String _server) {
      this._server = _server;
    }
  }
}
