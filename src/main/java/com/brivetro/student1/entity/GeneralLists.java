/*
 * Holds a parsed JSON response whose "data" array Gson turns into Data entries, each with a name,
 * a count-like num, an integer type and a fractional level, alongside the "_ip" and "_server"
 * strings. Both classes only store values; the nested class is static and Serializable so the
 * whole list can be serialized together.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GeneralLists implements Serializable {


    @SerializedName("data")
    private List<Data> data;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;

    public List<Data> getData() {
        return data;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public static class Data implements Serializable {
        @SerializedName("level")
        private Float level;
        @SerializedName("name")
        private String name;
        /**
         * num and type are boxed, so they stay null when the key is absent, and unboxing them then
         * throws NullPointerException.
         */
        @SerializedName("num")
        private Integer num;
        @SerializedName("type")
        private Integer type;

        public Float getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public Integer getNum() {
            return num;
        }

        public Integer getType() {
            return type;
        }

        public void setLevel(Float level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
