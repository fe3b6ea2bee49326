package com.brivetro.student1.entity;

import app.net.callback.Selectable;
import app.net.callback.DistrictItemCounter;

/**
 *描述：版本选择器中的字母实体类
*/
public class ItemVersionDistrictLetterBean implements Selectable {


    /**
     * Public, mutable fields. getTag returns id, so changing id also changes the tag.
     */
    public String name;
    public int id;

    public ItemVersionDistrictLetterBean(String name, int id) {
        this.id = id;
        this.name = name;
    }



    public int getTag() {
        return id;
    }

    /**
     * Letter items keep no selection state, so this call has no effect.
     */
    @Override
    public void setSelected(boolean isSelected) {

    }

    // the list view type for this item is resolved by the type factory
    @Override
    public int type(DistrictItemCounter optionHandler) {
        return optionHandler.countLetters(this);
    }
}
