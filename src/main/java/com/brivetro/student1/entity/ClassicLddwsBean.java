/*
 * Wraps a list of DataBean entries together with the _ip and _server strings, each mapped from a
 * JSON key through @SerializedName. Each DataBean carries ids for the test, version, unit and
 * grade, an origin, preview text, a sort key, an int level and an md5 string, plus a selection
 * flag. Both classes implement Serializable, so a whole response can pass through Java
 * serialization when the List implementation is serializable as well.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClassicLddwsBean implements Serializable {

    @SerializedName(value = "data")
    private List<DataBean> data;
    @SerializedName(value = "_ip")
    private String ip;
    @SerializedName(value = "_server")
    private String server;

    public List<DataBean> getData() {
        return data;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Static nested, so it needs no enclosing ClassicLddwsBean instance to be created.
     */
    public static class DataBean implements Serializable {

        @SerializedName(value = "id")
        private String id;
        @SerializedName(value = "test_id")
        private String testId;
        @SerializedName(value = "version_id")
        private String versionId;
        @SerializedName(value = "unit_id")
        private String unitId;
        @SerializedName(value = "grade_id")
        private String gradeId;
        @SerializedName(value = "origin")
        private String origin;
        @SerializedName(value = "preview_text")
        private String previewText;
        /**
         * sort is text, so comparing two values as strings orders "10" before "9". Parse it first
         * when numeric order is wanted.
         */
        @SerializedName(value = "sort")
        private String sort;
        /**
         * An int, so a missing level key leaves it at 0.
         */
        @SerializedName(value = "level")
        private int level;
        /**
         * Stored as received; nothing in this class computes or checks the hash.
         */
        @SerializedName(value = "md5")
        private String md5;
        private boolean isSelected ;
        public String getId() {
            return id;
        }

        public String getGradeId() {
            return gradeId;
        }

        public int getLevel() {
            return level;
        }

        public String getMd5() {
            return md5;
        }

        public String getOrigin() {
            return origin;
        }

        public String getPreviewText() {
            return previewText;
        }

        public String getSort() {
            return sort;
        }

        public String getTestId() {
            return testId;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getVersionId() {
            return versionId;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setPreviewText(String previewText) {
            this.previewText = previewText;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }
    }
}
