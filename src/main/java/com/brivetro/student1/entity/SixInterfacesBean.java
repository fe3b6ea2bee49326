/*
 * Wraps a read-only list of DataBean entries, each giving a kind description, a title and the test
 * id as strings; the list itself is null unless filled from outside, as there is no setter.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class SixInterfacesBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String kindInfo;
        private String title;
        private String testId;

        public String getKindInfo() {
            return kindInfo;
        }

        public String getTitle() {
            return title;
        }

        public String getTestId() {
            return testId;
        }
    }
}
