/*
 * Public-field holder pairing an alias with a version id and school type.
 */
package com.brivetro.student1.entity;

public class VersionAliasInfo {
    public int aliasId;
    public String aliasName;
    public int versionId;
    public int schoolType;
}
