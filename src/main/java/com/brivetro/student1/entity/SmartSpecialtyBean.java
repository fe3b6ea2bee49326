/*
 * Wraps a read-only list of ItemsBean entries; each item carries a name, test count, user level,
 * main type and id as strings, a list of main type ids, and a list of WeikesBean entries whose
 * file name, isvip value, md5 and microlecture id are also strings.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class SmartSpecialtyBean {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String name;
        private String testCount;
        private String userLevel;
        /**
         * Nested per item, so reaching a file means walking items and then weikes; either list may
         * be null.
         */
        private List<WeikesBean> weikes;
        private String mainType;
        private String id;
        private List<String> mainTypeIds;

        public String getName() {
            return name;
        }

        public String getTestCount() {
            return testCount;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public List<WeikesBean> getWeikes() {
            return weikes;
        }

        public String getMainType() {
            return mainType;
        }

        public String getId() {
            return id;
        }

        public List<String> getMainTypeIds() {
            return mainTypeIds;
        }

        public static class WeikesBean {

            private String fileName;
            /**
             * A String, not a boolean, so a check must compare its text.
             */
            private String isvip;
            /**
             * Holds an MD5 value as plain text; this class does no hashing or comparison.
             */
            private String md5;
            private String microlectureId;

            public String getFileName() {
                return fileName;
            }

            public String getIsvip() {
                return isvip;
            }

            public String getMd5() {
                return md5;
            }

            public String getMicrolectureId() {
                return microlectureId;
            }
        }
    }
}
