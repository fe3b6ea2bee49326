/*
 * Wraps a list of select items as one Selectable row that keeps no selection state and always
 * reports tag -1.
 */
package com.brivetro.student1.entity;

import app.net.callback.DistrictItemCounter;
import app.net.callback.Selectable;

import java.util.List;

public class ItemVersionDistrictRecommendBean implements Selectable {
    private List<ItemVersionDistrictSelectItemBean> datas;


    public ItemVersionDistrictRecommendBean(List<ItemVersionDistrictSelectItemBean> datas) {
        this.datas = datas;
    }


    public int getTag() {
        return -1;
    }

    @Override
    public void setSelected(boolean isSelected) {
    }

    @Override
    public int type(DistrictItemCounter itemTypeCounter) {
        // Hands itself to countRecommends, so the counter, not this bean, decides the value
        // returned for recommend rows.
        return itemTypeCounter.countRecommends(this);
    }

    public List<ItemVersionDistrictSelectItemBean> getDatas() {
        return datas;
    }

    public void setDatas(List<ItemVersionDistrictSelectItemBean> datas) {
        this.datas = datas;
    }
}
