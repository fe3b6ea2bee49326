/*
 * Holds one selectable entry in public fields that the constructor fills and callers read or
 * change directly.
 */
package com.brivetro.student1.entity;

public class ItemVersionDistrictSelectItemBean {
    public String name;
    public int id;
    public boolean isSelected;
    public int versionId;
    public int shoolType;
    public boolean isVip;

    /**
     * Takes id before name, the reverse of the field order.
     */
    public ItemVersionDistrictSelectItemBean(int id, String name, boolean isSelected, int versionId, int shoolType, boolean isVip) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
        this.versionId = versionId;
        this.shoolType = shoolType;
        this.isVip = isVip;

    }
}
