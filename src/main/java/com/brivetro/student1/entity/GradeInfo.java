/*
 * Holds one grade for the selection screen, with its units, selectable, selected and VIP flags,
 * and a numeric id, set and read only through plain accessors.
 */
package com.brivetro.student1.entity;

import java.util.List;

/*用户选课数据模型*/
public class GradeInfo {

    private boolean canSelected ;
    private String gradeName ;
    /**
     * Null until set, because no constructor or initializer creates the list.
     */
    private List<UnitInfo> containUnitArray ;
    /**
     * The boolean flags default to false until set, and setSelected writes this field.
     */
    private boolean isSelected;
    private  boolean isVip;
    /**
     * Defaults to 0 until setGradeId is called, so 0 can mean "not set".
     */
    private int gradeId;

    public List<UnitInfo> getContainUnitArray() {
        return containUnitArray;
    }


    public int getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }


    public boolean isCanSelected() {
        return canSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isVip() {
        return isVip;
    }

    public  void setCanSelected(boolean canSelected) {
        this.canSelected = canSelected;
    }

    public void setContainUnitArray(List<UnitInfo> containUnitArray) {
        this.containUnitArray = containUnitArray;
    }

    public  void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public  void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public  void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
