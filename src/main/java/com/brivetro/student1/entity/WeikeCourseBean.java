/*
 * Describes a Gson-mapped course listing: _ip and _server strings plus a list of ListBean entries.
 * Each entry holds course identity, linked course and grade values, time strings, limits, sales
 * data and prices, and @SerializedName pairs each snake_case JSON key with a camelCase field. All
 * entry values are Strings except count, which is an Integer, so numeric and date work needs
 * parsing first. Keys absent from the JSON leave their fields null.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeikeCourseBean {

    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * Null when the list key is absent; getList hands back the stored list, not a copy.
     */
    @SerializedName("list")
    private List<ListBean> list;

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries need no enclosing WeikeCourseBean instance.
     */
    public static class ListBean {
        @SerializedName("id")
        private String id;
        /**
         * version_id is a String here, while versionId in VersionInfo and VersionAliasInfo is an
         * int; convert with Integer.parseInt before matching, e.g. "12" becomes 12.
         */
        @SerializedName("version_id")
        private String versionId;
        @SerializedName("name")
        private String name;
        @SerializedName("description")
        private String description;
        /**
         * next_course and same_course are kept as raw text; no other course is looked up from them
         * here.
         */
        @SerializedName("next_course")
        private String nextCourse;
        @SerializedName("same_course")
        private String sameCourse;
        /**
         * active_time, end_time and update_time stay unparsed strings; comparing them as text
         * orders them correctly only if they share one fixed-width format.
         */
        @SerializedName("active_time")
        private String activeTime;
        @SerializedName("end_time")
        private String endTime;
        @SerializedName("update_time")
        private String updateTime;
        @SerializedName("course_type")
        private String courseType;
        /**
         * term_count, next_grade, max_grade and grade_type are strings too; compare after parsing,
         * since "9".compareTo("10") is positive.
         */
        @SerializedName("term_count")
        private String termCount;
        @SerializedName("next_grade")
        private String nextGrade;
        @SerializedName("max_grade")
        private String maxGrade;
        @SerializedName("grade_type")
        private String gradeType;
        @SerializedName("course_limit")
        private String courseLimit;
        @SerializedName("sales_version")
        private String salesVersion;
        @SerializedName("balance_title_id")
        private String balanceTitleId;
        @SerializedName("yingkao")
        private String yingkao;
        /**
         * The only boxed number here: null means the key was missing, and unboxing it, as in int n
         * = entry.getCount(), then throws NullPointerException.
         */
        @SerializedName("count")
        private Integer count;
        /**
         * book_count is a String although count is an Integer, so the two counts need different
         * handling.
         */
        @SerializedName("book_count")
        private String bookCount;
        /**
         * Prices are text: "10" + "5" concatenates to "105", so parse to a number before any sum
         * or any comparison with price_old.
         */
        @SerializedName("price")
        private String price;
        @SerializedName("price_old")
        private String priceOld;
        /**
         * school_type is a String here but an int in VersionAliasInfo and VersionDistrictEvent, so
         * values must be converted before comparing.
         */
        @SerializedName("school_type")
        private String schoolType;

        public String getId() {
            return id;
        }

        public String getVersionId() {
            return versionId;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getNextCourse() {
            return nextCourse;
        }

        public String getSameCourse() {
            return sameCourse;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getTermCount() {
            return termCount;
        }

        public String getNextGrade() {
            return nextGrade;
        }

        public String getMaxGrade() {
            return maxGrade;
        }

        public String getGradeType() {
            return gradeType;
        }

        public String getCourseLimit() {
            return courseLimit;
        }

        public String getSalesVersion() {
            return salesVersion;
        }

        public String getBalanceTitleId() {
            return balanceTitleId;
        }

        public String getYingkao() {
            return yingkao;
        }

        /**
         * May return null; see the count field.
         */
        public Integer getCount() {
            return count;
        }

        public String getBookCount() {
            return bookCount;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceOld() {
            return priceOld;
        }

        public String getSchoolType() {
            return schoolType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setNextCourse(String nextCourse) {
            this.nextCourse = nextCourse;
        }

        public void setSameCourse(String sameCourse) {
            this.sameCourse = sameCourse;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public void setTermCount(String termCount) {
            this.termCount = termCount;
        }

        public void setNextGrade(String nextGrade) {
            this.nextGrade = nextGrade;
        }

        public void setMaxGrade(String maxGrade) {
            this.maxGrade = maxGrade;
        }

        public void setGradeType(String gradeType) {
            this.gradeType = gradeType;
        }

        public void setCourseLimit(String courseLimit) {
            this.courseLimit = courseLimit;
        }

        public void setSalesVersion(String salesVersion) {
            this.salesVersion = salesVersion;
        }

        public void setBalanceTitleId(String balanceTitleId) {
            this.balanceTitleId = balanceTitleId;
        }

        public void setYingkao(String yingkao) {
            this.yingkao = yingkao;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setBookCount(String bookCount) {
            this.bookCount = bookCount;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceOld(String priceOld) {
            this.priceOld = priceOld;
        }

        public void setSchoolType(String schoolType) {
            this.schoolType = schoolType;
        }
    }
}
