/*
 * Holds one micro-lecture record as a plain getter/setter bean with no serialization annotations,
 * so any reflective mapping uses the field names exactly as declared.
 */
package com.brivetro.student1.entity;

public class MicroLectureBean {

    /**
     * Counts are stored as strings, so callers must parse them before doing arithmetic. An unset
     * field stays null.
     */
    private String count;
    private String countPersional;
    private String gradeId;
    /**
     * id is the only primitive field here. It reads 0 until set, so an unset id cannot be told
     * apart from a real id of 0.
     */
    private int id;
    private String knoledgeId;
    private String knoledgeType;
    private String name;
    private String unitId;
    private String versionId;
    private String md5;

    public String getCount() {
        return count;
    }

    public String getCountPersional() {
        return countPersional;
    }

    public String getGradeId() {
        return gradeId;
    }

    public int getId() {
        return id;
    }

    public String getKnoledgeId() {
        return knoledgeId;
    }

    public String getKnoledgeType() {
        return knoledgeType;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCountPersional(String countPersional) {
        this.countPersional = countPersional;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKnoledgeId(String knoledgeId) {
        this.knoledgeId = knoledgeId;
    }

    public void setKnoledgeType(String knoledgeType) {
        this.knoledgeType = knoledgeType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

}
