/*
 * Models a response holding a list of micro-lecture items plus the _ip and _server values, all
 * bound by Gson through @SerializedName. Both the outer class and the nested item class implement
 * Serializable, so a parsed result can be stored or passed whole through Java serialization.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field makes previously serialized instances unreadable.
 */
public class MicroLectureStudyAllData implements Serializable{

    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * By default Gson fills a List field with an ArrayList, which is Serializable. The field stays
     * null when the weike key is absent, so callers iterating it must check for null first.
     */
    @SerializedName("weike")
    private List<WeikeBean> weike;

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public List<WeikeBean> getWeike() {
        return weike;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setWeike(List<WeikeBean> weike) {
        this.weike = weike;
    }

    /**
     * The class is static and Serializable because its instances sit inside the outer list. A
     * non-serializable element type would make serializing the outer object throw
     * NotSerializableException.
     */
    public static class WeikeBean implements Serializable{

        /**
         * core, difficult and free_weike are read as Integer here, while the same keys are Strings
         * in the item types of MicroLectureStudyDataNew. Each stays null when its key is absent.
         */
        @SerializedName("core")
        private Integer core;
        @SerializedName("difficult")
        private Integer difficult;
        @SerializedName("file_name")
        private String fileName;
        @SerializedName("free_weike")
        private Integer freeWeike;
        @SerializedName("id")
        private String id;
        @SerializedName("introduction")
        private String introduction;
        @SerializedName("knowledge_id")
        private String knowledgeId;
        @SerializedName("knowledge_type")
        private String knowledgeType;
        @SerializedName("tags")
        private String tags;
        /**
         * view_time is kept as raw text, and nothing in this class parses it into a time value.
         */
        @SerializedName("view_time")
        private String viewTime;
        @SerializedName("word_frequency")
        private String wordFrequency;

        public Integer getCore() {
            return core;
        }

        public Integer getDifficult() {
            return difficult;
        }

        public String getFileName() {
            return fileName;
        }

        public Integer getFreeWeike() {
            return freeWeike;
        }

        public String getId() {
            return id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public String getKnowledgeType() {
            return knowledgeType;
        }

        public String getTags() {
            return tags;
        }

        public String getViewTime() {
            return viewTime;
        }

        public String getWordFrequency() {
            return wordFrequency;
        }

        public void setCore(Integer core) {
            this.core = core;
        }

        public void setDifficult(Integer difficult) {
            this.difficult = difficult;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFreeWeike(Integer freeWeike) {
            this.freeWeike = freeWeike;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setKnowledgeId(String knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setKnowledgeType(String knowledgeType) {
            this.knowledgeType = knowledgeType;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setViewTime(String viewTime) {
            this.viewTime = viewTime;
        }

        public void setWordFrequency(String wordFrequency) {
            this.wordFrequency = wordFrequency;
        }
    }
}
