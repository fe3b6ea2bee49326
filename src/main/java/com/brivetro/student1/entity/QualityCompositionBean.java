/*
 * Maps a JSON response with Gson: a data object holding two mobile strings, plus _ip and _server
 * values exposed as ip and server.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class QualityCompositionBean {
    /**
     * The SerializedName keys are what Gson matches in the JSON. Renaming a Java field leaves the
     * mapping unchanged, but changing a key string changes which JSON member fills it. A missing
     * key leaves the field null.
     */
    @SerializedName("data")
    private DataDTO data;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;

    public DataDTO getData() {
        return data;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Declared static, so it needs no enclosing QualityCompositionBean instance when it is
     * created.
     */
    public static class DataDTO {
        //img_mobile 看不了文章就显示这张图片
        @SerializedName("img_mobile")
        private String imgMobile;
        //url_mobile 看文章的W3链接
        @SerializedName("url_mobile")
        private String urlMobile;

        public String getImgMobile() {
            return imgMobile;
        }

        public String getUrlMobile() {
            return urlMobile;
        }

        public void setImgMobile(String imgMobile) {
            this.imgMobile = imgMobile;
        }

        public void setUrlMobile(String urlMobile) {
            this.urlMobile = urlMobile;
        }
    }
}
