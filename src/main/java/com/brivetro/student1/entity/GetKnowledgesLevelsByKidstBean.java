/*
 * Holds a parsed JSON response whose "klevels" array Gson turns into entries of knowledge_id,
 * knowledge_type and level, all stored as strings, beside the "_ip" and "_server" values.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetKnowledgesLevelsByKidstBean  {


    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    @SerializedName("klevels")
    private List<KlevelsBean> klevels;

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public List<KlevelsBean> getKlevels() {
        return klevels;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setKlevels(List<KlevelsBean> klevels) {
        this.klevels = klevels;
    }

    public static class KlevelsBean {

        @SerializedName("knowledge_id")
        private String knowledgeId;
        /**
         * A String here but an Integer in the General* classes for the same key, so a JSON 2
         * becomes "2", and "2".equals(Integer.valueOf(2)) is false; parse it before comparing
         * across classes.
         */
        @SerializedName("knowledge_type")
        private String knowledgeType;
        /**
         * Stored as text, so 2.5 arrives as "2.5"; parse it to match the numeric level fields
         * elsewhere.
         */
        @SerializedName("level")
        private String level;

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public String getKnowledgeType() {
            return knowledgeType;
        }

        public String getLevel() {
            return level;
        }

        public void setKnowledgeId(String knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setKnowledgeType(String knowledgeType) {
            this.knowledgeType = knowledgeType;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
