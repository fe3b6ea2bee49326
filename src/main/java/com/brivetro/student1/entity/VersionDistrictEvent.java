/*
 * Public-field message carrying an id, name, tag, version id and school type.
 */
package com.brivetro.student1.entity;

public class VersionDistrictEvent {
    public int id;
    public String name;
    public int tag;
    public int versionId;
    public int schoolType;

}
