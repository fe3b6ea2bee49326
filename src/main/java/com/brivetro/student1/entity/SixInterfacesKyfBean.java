/*
 * Wraps a read-only list of DataBean entries, each with an item name, a level and an id, all
 * strings.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class SixInterfacesKyfBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String itemName;
        /**
         * A String here, so comparing levels needs parsing first.
         */
        private String level;
        private String id;

        public String getItemName() {
            return itemName;
        }

        public String getLevel() {
            return level;
        }

        public String getId() {
            return id;
        }
    }
}
