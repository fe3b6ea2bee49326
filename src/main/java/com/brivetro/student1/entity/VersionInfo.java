/*
 * Holds a version's id and name with three separate flags: canSelected, isSelected and isVip. No
 * setter consults another flag, so setSelected(true) succeeds even when canSelected is false.
 */
package com.brivetro.student1.entity;

public class VersionInfo {

    private int         versionId;
    private String      versionName;
    private boolean     canSelected;
    /**
     * Fields named isSelected and isVip get the accessors isSelected/setSelected and isVip/setVip,
     * so bean tools see the properties as selected and vip.
     */
    private boolean     isSelected;
    private boolean     isVip;

    public int getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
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

    public void setCanSelected(boolean canSelected) {
        this.canSelected = canSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
