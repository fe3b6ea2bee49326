/*
 * Holds one selectable option carrying a name, an id, a versionId and a shoolType, plus a
 * selection flag that setSelected writes and isSelected reads. type() passes this object to
 * DistrictItemCounter.countOptions, so the counter chooses its handling by the concrete class,
 * just as the letter bean calls countLetters.
 */
package com.brivetro.student1.entity;

import app.net.callback.Selectable;
import app.net.callback.DistrictItemCounter;

/**
 *描述：版本选择器中的具体版本实体
*/
public class ItemVersionDistrictOptionBean implements Selectable {
    public int id;
    private int versionId;
    private String name;
    private int shoolType;
    /**
     * The constructor does not set this, so every new option starts unselected (false).
     */
    private boolean isSelected;

    public ItemVersionDistrictOptionBean(String name, int id, int versionId, int shoolType) {
        this.name = name;
        this.id = id;
        this.versionId = versionId;
        this.shoolType = shoolType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getShoolType() {
        return shoolType;
    }

    /**
     * Returns the same id as getId, so changing id also changes the tag.
     */
    public int getTag() {
        return id;
    }

    public int getVersionId() {
        return versionId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setShoolType(int shoolType) {
        this.shoolType = shoolType;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    // the list view type for this item is resolved by the type factory
    @Override
    public int type(DistrictItemCounter optionHandler) {

        return optionHandler.countOptions(this);
    }


}
