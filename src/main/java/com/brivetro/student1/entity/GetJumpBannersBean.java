/*
 * Holds a parsed JSON response with "_ip", "_server" and a "banners" array. Gson turns each array
 * element into a BannersBean with a URL string, integer mode and type, and a nested "data" object
 * reduced to its "val" string. Unlike the General* response classes, none of these types
 * implements Serializable.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Not Serializable, so writing an instance with ObjectOutputStream throws
 * NotSerializableException.
 */
public class GetJumpBannersBean {


    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    @SerializedName("banners")
    private List<BannersBean> banners;

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    /**
     * Static so Gson can create each element without an enclosing GetJumpBannersBean.
     */
    public static class BannersBean {

        @SerializedName("banner_url")
        private String bannerUrl;
        /**
         * The JSON "data" value must be an object or null; a string or array here makes Gson
         * throw, and keys inside it other than "val" are ignored.
         */
        @SerializedName("data")
        private DataBean data;
        /**
         * mode and type are boxed and stay null when absent, so unboxing them needs a null check
         * first.
         */
        @SerializedName("mode")
        private Integer mode;
        @SerializedName("type")
        private Integer type;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public DataBean getData() {
            return data;
        }

        public Integer getMode() {
            return mode;
        }

        public Integer getType() {
            return type;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setMode(Integer mode) {
            this.mode = mode;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public static class DataBean {

            /**
             * String, so a numeric JSON value arrives as its text, for example 42 as "42".
             */
            @SerializedName("val")
            private String val;

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }
        }
    }
}
