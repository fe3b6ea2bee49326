/*
 * Public-field record tying a book version and school type to zone, city and province ids, with
 * status, alias and timestamp strings.
 */
package com.brivetro.student1.entity;

public class VersionDistrictDataBean {

    public int id;
    public int book_version_id;
    public int school_type;
    public int zone_id;
    public int city_id;
    public int province_id;
    public int status;
    public String created_at;
    public String updated_at;
    public String alias;


}
