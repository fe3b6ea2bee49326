/*
 * Holds one composition-course listing response as read by Gson: two server fields and two lists,
 * one of CompositionListBean entries and one of ImgListBean entries. Each @SerializedName ties a
 * Java field to its JSON key, so renaming a field keeps the mapping, but editing an annotation
 * string breaks it. The two nested types share the same twenty JSON keys. They differ only in the
 * type of price_old and in the extra isSelected flag on the list entries. No value is checked or
 * derived here; each stays as parsed until a setter replaces it.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 作文课程列表数据
 */
public class CompositionCourseBean implements Serializable {

    /**
     * Keys starting with an underscore reach these fields only through the annotation. When a
     * response lacks _ip or _server, the field stays null, because Gson leaves a field alone when
     * its key is absent.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * Both lists stay null, not empty, when the key is missing or its value is JSON null, so
     * callers check for null before iterating.
     */
    @SerializedName("composition_list")
    private List<CompositionListBean> compositionList;
    @SerializedName("img_list")
    private List<ImgListBean> imgList;

    /**
     * Like getImgList, this returns the stored list itself, not a copy. Adding, removing or
     * reordering through it changes what every later caller of the getter sees.
     */
    public List<CompositionListBean> getCompositionList() {
        return compositionList;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    /**
     * Stores the given reference as is. If the caller changes that list afterwards, the change
     * shows here too, and passing null clears the field.
     */
    public void setCompositionList(List<CompositionListBean> compositionList) {
        this.compositionList = compositionList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * One entry of composition_list. Every field is a String, including price, count and the other
     * numeric-looking ones. Gson hands a JSON number over as its literal text, so 12 arrives as
     * "12" and 9.90 as "9.90", and callers must parse a value before comparing or adding.
     */
    public static class CompositionListBean {

        /**
         * Ids arrive as text too. When matching an entry to another record by id, compare with
         * equals, because == tests reference identity and two equal strings from separate parses
         * may be different objects.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("version_id")
        private String versionId;
        @SerializedName("name")
        private String name;
        @SerializedName("price")
        private String price;
        /**
         * Kept as text here, while ImgListBean reads the same key as an Integer.
         */
        @SerializedName("price_old")
        private String priceOld;
        @SerializedName("max_grade")
        private String maxGrade;
        @SerializedName("balance_title_id")
        private String balanceTitleId;
        @SerializedName("course_type")
        private String courseType;
        @SerializedName("school_type")
        private String schoolType;
        @SerializedName("grade_type")
        private String gradeType;
        @SerializedName("description")
        private String description;
        @SerializedName("count")
        private String count;
        @SerializedName("term_count")
        private String termCount;
        @SerializedName("book_count")
        private String bookCount;
        @SerializedName("sales_version")
        private String salesVersion;
        @SerializedName("yingkao")
        private String yingkao;
        @SerializedName("course_limit")
        private String courseLimit;
        @SerializedName("same_course")
        private String sameCourse;
        @SerializedName("next_course")
        private String nextCourse;
        @SerializedName("next_grade")
        private String nextGrade;
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getBalanceTitleId() {
            return balanceTitleId;
        }

        public String getBookCount() {
            return bookCount;
        }

        public String getCount() {
            return count;
        }

        public String getCourseLimit() {
            return courseLimit;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getDescription() {
            return description;
        }

        public String getGradeType() {
            return gradeType;
        }

        public String getId() {
            return id;
        }

        public String getMaxGrade() {
            return maxGrade;
        }

        public String getName() {
            return name;
        }

        public String getNextCourse() {
            return nextCourse;
        }

        public String getNextGrade() {
            return nextGrade;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceOld() {
            return priceOld;
        }

        public String getSalesVersion() {
            return salesVersion;
        }

        public String getSameCourse() {
            return sameCourse;
        }

        public String getSchoolType() {
            return schoolType;
        }

        public String getTermCount() {
            return termCount;
        }

        public String getVersionId() {
            return versionId;
        }

        public String getYingkao() {
            return yingkao;
        }

        public void setBalanceTitleId(String balanceTitleId) {
            this.balanceTitleId = balanceTitleId;
        }

        public void setBookCount(String bookCount) {
            this.bookCount = bookCount;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCourseLimit(String courseLimit) {
            this.courseLimit = courseLimit;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGradeType(String gradeType) {
            this.gradeType = gradeType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMaxGrade(String maxGrade) {
            this.maxGrade = maxGrade;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNextCourse(String nextCourse) {
            this.nextCourse = nextCourse;
        }

        public void setNextGrade(String nextGrade) {
            this.nextGrade = nextGrade;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceOld(String priceOld) {
            this.priceOld = priceOld;
        }

        public void setSalesVersion(String salesVersion) {
            this.salesVersion = salesVersion;
        }

        public void setSameCourse(String sameCourse) {
            this.sameCourse = sameCourse;
        }

        public void setSchoolType(String schoolType) {
            this.schoolType = schoolType;
        }

        public void setTermCount(String termCount) {
            this.termCount = termCount;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public void setYingkao(String yingkao) {
            this.yingkao = yingkao;
        }
    }

    /**
     * One entry of img_list, with the same keys as CompositionListBean but no selection flag. Code
     * that copies values between the two types must convert price_old between String and Integer.
     */
    public static class ImgListBean {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("course_type")
        private String courseType;
        @SerializedName("school_type")
        private String schoolType;
        /**
         * price stays a String while price_old beside it is an Integer, so showing or comparing
         * the two needs one of them converted first; for example, "25" and 25 are not equal under
         * equals.
         */
        @SerializedName("price")
        private String price;
        /**
         * Read as a boxed Integer, so a missing key gives null rather than 0, and unboxing null
         * into an int throws NullPointerException. Gson also accepts a quoted whole number such as
         * "25". It fails the whole parse on text like "25.5" or "free".
         */
        @SerializedName("price_old")
        private Integer priceOld;
        @SerializedName("version_id")
        private String versionId;
        @SerializedName("description")
        private String description;
        @SerializedName("yingkao")
        private String yingkao;
        @SerializedName("balance_title_id")
        private String balanceTitleId;
        @SerializedName("count")
        private String count;
        @SerializedName("grade_type")
        private String gradeType;
        @SerializedName("max_grade")
        private String maxGrade;
        @SerializedName("term_count")
        private String termCount;
        @SerializedName("sales_version")
        private String salesVersion;
        @SerializedName("course_limit")
        private String courseLimit;
        @SerializedName("next_course")
        private String nextCourse;
        @SerializedName("next_grade")
        private String nextGrade;
        @SerializedName("book_count")
        private String bookCount;
        @SerializedName("same_course")
        private String sameCourse;

        public String getBalanceTitleId() {
            return balanceTitleId;
        }

        public String getBookCount() {
            return bookCount;
        }

        public String getCount() {
            return count;
        }

        public String getCourseLimit() {
            return courseLimit;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getDescription() {
            return description;
        }

        public String getGradeType() {
            return gradeType;
        }

        public String getId() {
            return id;
        }

        public String getMaxGrade() {
            return maxGrade;
        }

        public String getName() {
            return name;
        }

        public String getNextCourse() {
            return nextCourse;
        }

        public String getNextGrade() {
            return nextGrade;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Returns the boxed value, which may be null. Check for null before using it as an int,
         * and compare with equals.
         */
        public Integer getPriceOld() {
            return priceOld;
        }

        public String getSalesVersion() {
            return salesVersion;
        }

        public String getSameCourse() {
            return sameCourse;
        }

        public String getSchoolType() {
            return schoolType;
        }

        public String getTermCount() {
            return termCount;
        }

        public String getVersionId() {
            return versionId;
        }

        public String getYingkao() {
            return yingkao;
        }

        public void setBalanceTitleId(String balanceTitleId) {
            this.balanceTitleId = balanceTitleId;
        }

        public void setBookCount(String bookCount) {
            this.bookCount = bookCount;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCourseLimit(String courseLimit) {
            this.courseLimit = courseLimit;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGradeType(String gradeType) {
            this.gradeType = gradeType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMaxGrade(String maxGrade) {
            this.maxGrade = maxGrade;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNextCourse(String nextCourse) {
            this.nextCourse = nextCourse;
        }

        public void setNextGrade(String nextGrade) {
            this.nextGrade = nextGrade;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Accepts null, which puts the field back in the same state as a missing key.
         */
        public void setPriceOld(Integer priceOld) {
            this.priceOld = priceOld;
        }

        public void setSalesVersion(String salesVersion) {
            this.salesVersion = salesVersion;
        }

        public void setSameCourse(String sameCourse) {
            this.sameCourse = sameCourse;
        }

        public void setSchoolType(String schoolType) {
            this.schoolType = schoolType;
        }

        public void setTermCount(String termCount) {
            this.termCount = termCount;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public void setYingkao(String yingkao) {
            this.yingkao = yingkao;
        }
    }
}
