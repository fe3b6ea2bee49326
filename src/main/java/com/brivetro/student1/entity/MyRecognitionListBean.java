/*
 * Read-only result holding an ocrNum string and a list of course entries, each with a name,
 * last-use time, remaining count, type and id.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class MyRecognitionListBean {

    /**
     * A String, not a number; parse it before any arithmetic.
     */
    private String ocrNum;
    private List<ListBean> list;

    public String getOcrNum() {
        return ocrNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String courseName;
        private String lastUseTime;
        /**
         * The only numeric field of an entry; it defaults to 0 when unset.
         */
        private int lastNum;
        private String courseType;
        private String id;

        public String getCourseName() {
            return courseName;
        }

        public String getLastUseTime() {
            return lastUseTime;
        }

        public int getLastNum() {
            return lastNum;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getId() {
            return id;
        }
    }
}
