/*
 * Gson maps a JSON response onto this tree: the root object carries "_ip", "_server" and a "list"
 * object, and ListBean splits that object into two arrays, "knowledge_list" and "test_type_list",
 * whose elements become KnowledgeListBean and TestTypeListBean. Each field is bound to its JSON
 * key by @SerializedName, so Java field names can change but the annotation strings must match the
 * payload exactly. Keys missing from the JSON leave their fields null, so a caller must check list
 * and both arrays before walking them, as in getList().getKnowledgeList().get(0).getText().
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PracticeResultBean {
    /**
     * The annotation is what binds the underscore-prefixed key "_ip" to ip; renaming the field
     * alone does not change which key is read, and the same holds for "_server" below.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("list")
    private ListBean list;
    @SerializedName("_server")
    private String server;

    public String getIp() {
        return ip;
    }

    public ListBean getList() {
        return list;
    }

    public String getServer() {
        return server;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Wrapper for the "list" object; a JSON array under "list" instead of an object would not fit
     * this type, and Gson would fail to parse the response.
     */
    public static class ListBean {
        @SerializedName("knowledge_list")
        private List<KnowledgeListBean> knowledgeList;
        @SerializedName("test_type_list")
        private List<TestTypeListBean> testTypeList;

        /**
         * Returns the held list itself rather than a copy, so adding or removing elements through
         * it changes this bean.
         */
        public List<KnowledgeListBean> getKnowledgeList() {
            return knowledgeList;
        }

        public List<TestTypeListBean> getTestTypeList() {
            return testTypeList;
        }

        public void setKnowledgeList(List<KnowledgeListBean> knowledgeList) {
            this.knowledgeList = knowledgeList;
        }

        public void setTestTypeList(List<TestTypeListBean> testTypeList) {
            this.testTypeList = testTypeList;
        }

        /**
         * One element of "knowledge_list"; unit, level and weike_id are boxed Integer, so they
         * stay null when the key is absent instead of reading 0, and unboxing such a null into an
         * int throws NullPointerException.
         */
        public static class KnowledgeListBean {

            @SerializedName("knowledge_id")
            private String knowledgeId;
            @SerializedName("text")
            private String text;
            @SerializedName("grade")
            private String grade;
            @SerializedName("version")
            private String version;
            @SerializedName("unit")
            private Integer unit;
            @SerializedName("level")
            private Integer level;
            @SerializedName("weike_id")
            private Integer weikeId;
            @SerializedName("file_name")
            private String fileName;
            /**
             * md5 is read as a plain string; nothing here checks or computes it.
             */
            @SerializedName("md5")
            private String md5;
            @SerializedName("test_id")
            private String testId;

            public String getFileName() {
                return fileName;
            }

            public String getGrade() {
                return grade;
            }

            public String getKnowledgeId() {
                return knowledgeId;
            }

            public Integer getLevel() {
                return level;
            }

            public String getMd5() {
                return md5;
            }

            public String getTestId() {
                return testId;
            }

            public String getText() {
                return text;
            }

            public Integer getUnit() {
                return unit;
            }

            public String getVersion() {
                return version;
            }

            public Integer getWeikeId() {
                return weikeId;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setKnowledgeId(String knowledgeId) {
                this.knowledgeId = knowledgeId;
            }

            public void setLevel(Integer level) {
                this.level = level;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public void setTestId(String testId) {
                this.testId = testId;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setUnit(Integer unit) {
                this.unit = unit;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setWeikeId(Integer weikeId) {
                this.weikeId = weikeId;
            }
        }

        /**
         * One element of "test_type_list"; its level is separate from the knowledge entries'
         * level, and like that one it is an Integer that stays null when missing.
         */
        public static class TestTypeListBean {

            @SerializedName("id")
            private String id;
            @SerializedName("name")
            private String name;
            @SerializedName("info")
            private String info;
            @SerializedName("level")
            private Integer level;

            public String getId() {
                return id;
            }

            public String getInfo() {
                return info;
            }

            public Integer getLevel() {
                return level;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public void setLevel(Integer level) {
                this.level = level;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
