/*
 * Groups an alias id, an alias name and a book version id as public fields with no accessors.
 */
package com.brivetro.student1.entity;

public class CourseVersionAliasInfo {
    public int aliasId;
    public String aliasName;
    public int bookVersionId;
}
