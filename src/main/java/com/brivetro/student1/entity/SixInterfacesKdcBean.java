/*
 * Wraps a read-only list of DataBean entries, each pairing a text with its category and meaning,
 * plus an int level and a string id.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class SixInterfacesKdcBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String text;
        private String category;
        private String meaning;
        /**
         * Unlike the string id beside it, level is an int and reads 0 when unset.
         */
        private int level;
        private String id;

        public String getText() {
            return text;
        }

        public String getCategory() {
            return category;
        }

        public String getMeaning() {
            return meaning;
        }

        public int getLevel() {
            return level;
        }

        public String getId() {
            return id;
        }
    }
}
