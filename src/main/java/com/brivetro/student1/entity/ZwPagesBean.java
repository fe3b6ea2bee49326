/*
 * Wraps a list of entries that each hold one img string; nothing here assigns either field.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class ZwPagesBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String img;

        public String getImg() {
            return img;
        }
    }
}
