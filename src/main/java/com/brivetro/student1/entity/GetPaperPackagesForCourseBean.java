/*
 * Holds the parsed form of a JSON reply that lists paper packages, with Gson binding each
 * @SerializedName key to its field. The root keeps reply metadata and one list of PackageListBean
 * entries, and each entry describes one package: identifiers, counts and flags. No values are
 * checked or converted, and keys missing from the reply leave fields null.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPaperPackagesForCourseBean {
    /**
     * The underscore-prefixed keys carry reply metadata, bound by the annotation string rather
     * than by the field name.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * Null when the reply lacks package_list, and empty for an empty array. The setter stores the
     * caller's list itself rather than a copy.
     */
    @SerializedName("package_list")
    private List<PackageListBean> packageList;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public List<PackageListBean> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<PackageListBean> packageList) {
        this.packageList = packageList;
    }

    /**
     * Declared static so Gson can construct entries without an enclosing bean instance.
     */
    public static class PackageListBean {

        @SerializedName("type")
        private String type;
        @SerializedName("name")
        private String name;
        /**
         * Grade, unit, version and id are kept as text, so callers must compare them with equals,
         * not numerically.
         */
        @SerializedName("grade_id")
        private String gradeId;
        @SerializedName("unit_id")
        private String unitId;
        @SerializedName("kind")
        private String kind;
        @SerializedName("version_id")
        private String versionId;
        @SerializedName("id")
        private String id;
        /**
         * new_num and paper_num are text and need parsing, which fails on empty or non-numeric
         * values.
         */
        @SerializedName("new_num")
        private String newNum;
        @SerializedName("paper_num")
        private String paperNum;
        /**
         * Both practice counts are boxed Integer and null when absent. Non-numeric text under
         * these keys makes Gson throw JsonSyntaxException for the whole reply.
         */
        @SerializedName("practice_num")
        private Integer practiceNum;
        @SerializedName("not_practice_num")
        private Integer notPracticeNum;
        @SerializedName("package_order")
        private String packageOrder;
        @SerializedName("bshow")
        private String bshow;
        @SerializedName("is_new_package")
        private String isNewPackage;
        @SerializedName("school_type")
        private String schoolType;
        @SerializedName("application")
        private String application;
        /**
         * Flags such as bshow, is_new_package and is_famous_teacher stay as the raw strings sent,
         * so callers compare the text themselves.
         */
        @SerializedName("is_famous_teacher")
        private String isFamousTeacher;

        public String getApplication() {
            return application;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public String getBshow() {
            return bshow;
        }

        public void setBshow(String bshow) {
            this.bshow = bshow;
        }

        public String getGradeId() {
            return gradeId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsFamousTeacher() {
            return isFamousTeacher;
        }

        public void setIsFamousTeacher(String isFamousTeacher) {
            this.isFamousTeacher = isFamousTeacher;
        }

        public String getIsNewPackage() {
            return isNewPackage;
        }

        public void setIsNewPackage(String isNewPackage) {
            this.isNewPackage = isNewPackage;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNewNum() {
            return newNum;
        }

        public void setNewNum(String newNum) {
            this.newNum = newNum;
        }

        /**
         * May return null, so check it before unboxing.
         */
        public Integer getNotPracticeNum() {
            return notPracticeNum;
        }

        public void setNotPracticeNum(Integer notPracticeNum) {
            this.notPracticeNum = notPracticeNum;
        }

        public String getPackageOrder() {
            return packageOrder;
        }

        public void setPackageOrder(String packageOrder) {
            this.packageOrder = packageOrder;
        }

        public String getPaperNum() {
            return paperNum;
        }

        public void setPaperNum(String paperNum) {
            this.paperNum = paperNum;
        }

        public Integer getPracticeNum() {
            return practiceNum;
        }

        public void setPracticeNum(Integer practiceNum) {
            this.practiceNum = practiceNum;
        }

        public String getSchoolType() {
            return schoolType;
        }

        public void setSchoolType(String schoolType) {
            this.schoolType = schoolType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getVersionId() {
            return versionId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }
    }
}
