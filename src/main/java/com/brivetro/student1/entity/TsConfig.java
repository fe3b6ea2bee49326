/*
 * Holds a flat set of configuration values, including location ids, a group, versions and several
 * update times, all as plain text with no parsing or checks. No constructor is declared, so the
 * implicit no-argument one leaves every field null until a setter runs.
 */
package com.brivetro.student1.entity;

public class TsConfig {
    /**
     * Field names mix snake_case and camelCase, and each accessor copies the field's spelling.
     * Under JavaBeans naming, getCity_id yields property "city_id" while getDataVersion yields
     * "dataVersion", so any name-based mapping must use these exact forms.
     */
    private String city_id;
    private String dataVersion;
    private String zone_id;
    /**
     * Every time field is a String, so comparing or sorting them is textual unless the caller
     * parses them first; as text, "9" sorts after "10".
     */
    private String class_update_time;
    private String group;
    private String update_time;
    private String resource_update_time;
    private String version;
    /**
     * importantUpdateTime is the only camelCase time field among the snake_case ones, and its
     * accessors are getImportantUpdateTime and setImportantUpdateTime.
     */
    private String importantUpdateTime;
    private String config_update_time;
    private String show_account;
    private String start_update_time;
    private String province_id;
    private String last_update_time;

    public String getCity_id() {
        return city_id;
    }

    public String getClass_update_time() {
        return class_update_time;
    }

    public String getConfig_update_time() {
        return config_update_time;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public String getGroup() {
        return group;
    }

    public String getImportantUpdateTime() {
        return importantUpdateTime;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getResource_update_time() {
        return resource_update_time;
    }

    public String getShow_account() {
        return show_account;
    }

    public String getStart_update_time() {
        return start_update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVersion() {
        return version;
    }

    public String getZone_id() {
        return zone_id;
    }

    /**
     * Setters store the given reference unchanged, including null or empty text. No field depends
     * on another, so setters may be called in any order.
     */
    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setClass_update_time(String class_update_time) {
        this.class_update_time = class_update_time;
    }

    public void setConfig_update_time(String config_update_time) {
        this.config_update_time = config_update_time;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setImportantUpdateTime(String importantUpdateTime) {
        this.importantUpdateTime = importantUpdateTime;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setResource_update_time(String resource_update_time) {
        this.resource_update_time = resource_update_time;
    }

    public void setShow_account(String show_account) {
        this.show_account = show_account;
    }

    public void setStart_update_time(String start_update_time) {
        this.start_update_time = start_update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

}
