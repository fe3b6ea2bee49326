/*
 * Gson-mapped response holding a list of Gy entries plus the _ip and _server keys. Each
 * @SerializedName ties a field to its JSON key, so renaming a Java field leaves parsing intact
 * while changing an annotation value breaks it.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KgxxListBean {
    @SerializedName("gy")
    private List<Gy> gy;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;

    public List<Gy> getGy() {
        return gy;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public void setGy(List<Gy> gy) {
        this.gy = gy;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * One element of the gy array; its numbers are boxed Integer and Double, so a key absent from
     * the JSON leaves the field null, and unboxing it into an int or double throws
     * NullPointerException.
     */
    public static class Gy {
        @SerializedName("count")
        private Integer count;
        @SerializedName("get")
        private Integer get;
        @SerializedName("main_name")
        private String mainName;
        @SerializedName("main_type")
        private Integer mainType;
        /**
         * Kept as its own Double rather than derived from get and count; nothing here computes it
         * or checks it against them.
         */
        @SerializedName("percentage")
        private Double percentage;

        public Integer getCount() {
            return count;
        }

        public Integer getGet() {
            return get;
        }

        public String getMainName() {
            return mainName;
        }

        public Integer getMainType() {
            return mainType;
        }

        public Double getPercentage() {
            return percentage;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setGet(Integer get) {
            this.get = get;
        }

        public void setMainName(String mainName) {
            this.mainName = mainName;
        }

        public void setMainType(Integer mainType) {
            this.mainType = mainType;
        }

        public void setPercentage(Double percentage) {
            this.percentage = percentage;
        }
    }
}
