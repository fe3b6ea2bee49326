/*
 * Selectable heading row whose tag is its own id; selection calls are ignored.
 */
package com.brivetro.student1.entity;

import app.net.callback.DistrictItemCounter;
import app.net.callback.Selectable;

public class ItemVersionDistrictTitleBean implements Selectable {
    public String title;
    public int id;

    public ItemVersionDistrictTitleBean(String title, int id) {
        this.id = id;
        this.title = title;
    }


    public int getTag() {

        return id;
    }

    @Override
    public void setSelected(boolean isSelected) {
    }

    @Override
    public int type(DistrictItemCounter itemTypeCounter) {
        // Passes itself to countTitles, so the counter chooses the result for heading rows.
        return itemTypeCounter.countTitles(this);
    }
}
