/*
 * Holds one material entry as four string fields with plain accessors and implements Serializable;
 * toString prints all four inside single quotes, and a null field prints as 'null'.
 * DoubleTeacherCourse.DoubleCourseBean.toString reaches this method for each element of its
 * materialList.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

public class CourseMaterialBean implements Serializable {
    private String id;
    private String materialName;
    private String materialUrl;
    private String materialProperty;

    public String getId() {
        return id;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialProperty() {
        return materialProperty;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialProperty(String materialProperty) {
        this.materialProperty = materialProperty;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    @Override
    public String toString() {
        return "CourseMaterialBean{" +
                "id='" + id + '\'' +
                ", materialName='" + materialName + '\'' +
                ", materialUrl='" + materialUrl + '\'' +
                ", materialProperty='" + materialProperty + '\'' +
                '}';
    }
}
