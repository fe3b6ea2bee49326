/*
 * Gson maps a JSON reply onto this class through @SerializedName. The keys _server and _ip fill
 * server and ip, and the nested data object fills Data. Data holds host, key, file name, policy
 * and signing strings exactly as received; nothing here builds, checks or decodes any of them.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CosBean implements Serializable {
    /**
     * The Java field names may change freely. The JSON key comes only from the annotation value,
     * so editing that value breaks the mapping for that key.
     */
    @SerializedName("data")
    private Data data;
    @SerializedName("_server")
    private String server;
    @SerializedName("_ip")
    private String ip;
    public void setData(Data data) {
        this.data = data;
    }
    public Data getData() {
        return data;
    }

    public void setServer(String server) {
        this.server = server;
    }
    public String getServer() {
        return server;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
    public String getIp() {
        return ip;
    }

    /**
     * Static nested and Serializable. A CosBean holding a Data instance needs both to be
     * serializable before it can go through Java serialization.
     */
    public static class Data implements Serializable {
        @SerializedName("cosHost")
        private String cosHost;
        @SerializedName("cosKey")
        private String cosKey;
        @SerializedName("file_name")
        private String fileName;
        @SerializedName("origin_type")
        private String originType;
        @SerializedName("policy")
        private String policy;
        /**
         * policy and policyObj are two independent strings, and neither is derived from the other
         * here.
         */
        @SerializedName("policyObj")
        private String policyObj;
        /**
         * The accessors capitalise the q (getQAk, setQAk). Gson reads the fields directly, so only
         * the annotation decides which key fills each field.
         */
        @SerializedName("qAk")
        private String qAk;
        @SerializedName("qKeyTime")
        private String qKeyTime;
        @SerializedName("qSignAlgorithm")
        private String qSignAlgorithm;
        @SerializedName("qSignature")
        private String qSignature;
        @SerializedName("url")
        private String url;
        public void setCosHost(String cosHost) {
            this.cosHost = cosHost;
        }
        public String getCosHost() {
            return cosHost;
        }

        public void setCosKey(String cosKey) {
            this.cosKey = cosKey;
        }
        public String getCosKey() {
            return cosKey;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
        public String getFileName() {
            return fileName;
        }

        public void setOriginType(String originType) {
            this.originType = originType;
        }
        public String getOriginType() {
            return originType;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }
        public String getPolicy() {
            return policy;
        }

        public void setPolicyObj(String policyObj) {
            this.policyObj = policyObj;
        }
        public String getPolicyObj() {
            return policyObj;
        }

        public void setQAk(String qAk) {
            this.qAk = qAk;
        }
        public String getQAk() {
            return qAk;
        }

        public void setQKeyTime(String qKeyTime) {
            this.qKeyTime = qKeyTime;
        }
        public String getQKeyTime() {
            return qKeyTime;
        }

        public void setQSignAlgorithm(String qSignAlgorithm) {
            this.qSignAlgorithm = qSignAlgorithm;
        }
        public String getQSignAlgorithm() {
            return qSignAlgorithm;
        }

        public void setQSignature(String qSignature) {
            this.qSignature = qSignature;
        }
        public String getQSignature() {
            return qSignature;
        }

        public void setUrl(String url) {
            this.url = url;
        }
        public String getUrl() {
            return url;
        }

    }
}
