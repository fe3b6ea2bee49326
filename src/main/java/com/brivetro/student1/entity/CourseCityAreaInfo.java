/*
 * Groups four public int ids, each 0 until assigned, with no accessors.
 */
package com.brivetro.student1.entity;

public class CourseCityAreaInfo {
    public int zoneId;
    public int versionId;
    public int provinceId;
    public int cityId;
}
