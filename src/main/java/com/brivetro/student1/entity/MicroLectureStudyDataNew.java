/*
 * Models a richer micro-lecture response: a type flag, a nested test_weikes structure of lists of
 * lists, a flat expand_weikes list, and the _ip and _server values. Gson binds every field through
 * @SerializedName. All four classes here implement Serializable, so the whole tree can be
 * serialized as one object. TestWeikes groups lecture items under one test and knowledge point,
 * while ExpandWeikesBean holds a flat list of the same item shape.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Without a serialVersionUID, the JVM computes one from each class's fields. Any field change in
 * this class or its nested types therefore breaks reading copies that were serialized earlier.
 */
public class MicroLectureStudyDataNew implements Serializable {

    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * type is boxed, so a missing key leaves it null rather than 0. This class attaches no meaning
     * to its values.
     */
    @SerializedName("type")
    private Integer type;
    /**
     * The structure is three levels deep: the outer list holds groups, each group is a list of
     * TestWeikes, and each TestWeikes has its own weikes list. For JSON like "test_weikes":
     * [[{"test_id":"7","weikes":[{"id":"3"}]}]],
     * getTestWeikes().get(0).get(0).getWeikes().get(0).getId() returns "3". Any level may be null
     * when its key is missing.
     */
    @SerializedName("test_weikes")
    private List<List<TestWeikes>> testWeikes;
    /**
     * This list is flat, unlike test_weikes. Its elements carry the same twelve keys as Weikes but
     * are a separate type, so code that handles both must read each type separately or convert
     * between them.
     */
    @SerializedName("expand_weikes")
    private List<ExpandWeikesBean> expandWeikes;

    public List<ExpandWeikesBean> getExpandWeikes() {
        return expandWeikes;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public List<List<TestWeikes>> getTestWeikes() {
        return testWeikes;
    }

    public Integer getType() {
        return type;
    }

    public void setExpandWeikes(List<ExpandWeikesBean> expandWeikes) {
        this.expandWeikes = expandWeikes;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setTestWeikes(List<List<TestWeikes>> testWeikes) {
        this.testWeikes = testWeikes;
    }

    public void setType(Integer type) {
        this.type = type;
    }


    /**
     * Ties a test_id and a knowledge_id/knowledge_type pair to the lecture items listed under it.
     * The class is static because Gson cannot construct a non-static inner class without an outer
     * instance.
     */
    public static class TestWeikes implements Serializable {

        @SerializedName("knowledge_id")
        private String knowledgeId;
        @SerializedName("knowledge_type")
        private String knowledgeType;
        @SerializedName("test_id")
        private String testId;
        /**
         * Null when the weikes key is absent and empty for an empty JSON array, so callers should
         * handle both cases.
         */
        @SerializedName("weikes")
        private List<Weikes> weikes;

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public String getKnowledgeType() {
            return knowledgeType;
        }

        public String getTestId() {
            return testId;
        }

        public List<Weikes> getWeikes() {
            return weikes;
        }

        public void setKnowledgeId(String knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setKnowledgeType(String knowledgeType) {
            this.knowledgeType = knowledgeType;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public void setWeikes(List<Weikes> weikes) {
            this.weikes = weikes;
        }

        /**
         * Nested inside TestWeikes, so outside code names it
         * MicroLectureStudyDataNew.TestWeikes.Weikes. It must stay Serializable for the enclosing
         * lists to serialize.
         */
        public static class Weikes implements Serializable {

            /**
             * Every field is a String, including core, difficult and free_weike, which WeikeBean
             * in MicroLectureStudyAllData reads as Integer. Callers that need numbers must parse
             * these values and handle null.
             */
            @SerializedName("core")
            private String core;
            @SerializedName("difficult")
            private String difficult;
            @SerializedName("file_name")
            private String fileName;
            @SerializedName("free_weike")
            private String freeWeike;
            /**
             * grade_id, md5, unit_id and version_id appear here but not in WeikeBean of
             * MicroLectureStudyAllData, which has knowledge_id, knowledge_type and view_time
             * instead.
             */
            @SerializedName("grade_id")
            private String gradeId;
            @SerializedName("id")
            private String id;
            @SerializedName("introduction")
            private String introduction;
            @SerializedName("md5")
            private String md5;
            @SerializedName("tags")
            private String tags;
            @SerializedName("unit_id")
            private String unitId;
            @SerializedName("version_id")
            private String versionId;
            @SerializedName("word_frequency")
            private String wordFrequency;

            public String getCore() {
                return core;
            }

            public String getDifficult() {
                return difficult;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFreeWeike() {
                return freeWeike;
            }

            public String getGradeId() {
                return gradeId;
            }

            public String getId() {
                return id;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getMd5() {
                return md5;
            }

            public String getTags() {
                return tags;
            }

            public String getUnitId() {
                return unitId;
            }

            public String getVersionId() {
                return versionId;
            }

            public String getWordFrequency() {
                return wordFrequency;
            }

            public void setCore(String core) {
                this.core = core;
            }

            public void setDifficult(String difficult) {
                this.difficult = difficult;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setFreeWeike(String freeWeike) {
                this.freeWeike = freeWeike;
            }

            public void setGradeId(String gradeId) {
                this.gradeId = gradeId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public void setVersionId(String versionId) {
                this.versionId = versionId;
            }

            public void setWordFrequency(String wordFrequency) {
                this.wordFrequency = wordFrequency;
            }
        }
    }

    /**
     * Has the same keys and String types as Weikes but is kept as a separate class, so a change to
     * the JSON item shape has to be made in both.
     */
    public static class ExpandWeikesBean implements Serializable {

        @SerializedName("core")
        private String core;
        @SerializedName("difficult")
        private String difficult;
        @SerializedName("file_name")
        private String fileName;
        @SerializedName("free_weike")
        private String freeWeike;
        @SerializedName("grade_id")
        private String gradeId;
        @SerializedName("id")
        private String id;
        @SerializedName("introduction")
        private String introduction;
        @SerializedName("md5")
        private String md5;
        @SerializedName("tags")
        private String tags;
        @SerializedName("unit_id")
        private String unitId;
        @SerializedName("version_id")
        private String versionId;
        @SerializedName("word_frequency")
        private String wordFrequency;

        public String getCore() {
            return core;
        }

        public String getDifficult() {
            return difficult;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFreeWeike() {
            return freeWeike;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getId() {
            return id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getMd5() {
            return md5;
        }

        public String getTags() {
            return tags;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getVersionId() {
            return versionId;
        }

        public String getWordFrequency() {
            return wordFrequency;
        }

        public void setCore(String core) {
            this.core = core;
        }

        public void setDifficult(String difficult) {
            this.difficult = difficult;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFreeWeike(String freeWeike) {
            this.freeWeike = freeWeike;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public void setWordFrequency(String wordFrequency) {
            this.wordFrequency = wordFrequency;
        }
    }
}
