/*
 * Holds a server reply with _ip and _server strings, a limitType, a qrUrl and a nested userBean
 * carrying the user's id, username, name and a mobile-login tip value. Gson's SerializedName
 * annotations fix the JSON keys for some of these fields.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 注册成功/(老用户)登录成功返回的对象
 */
public class RegisterSuccessInfoBean implements Serializable{
    private String _ip;
    private String _server;
    /**
     * limitType and qrUrl carry a SerializedName equal to the field name, which pins the JSON key:
     * renaming the Java field does not change the key Gson reads.
     */
    @SerializedName("limitType")
    private String limitType;
    private userBean user;

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    @SerializedName("qrUrl")
    private String qrUrl;

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public userBean getUser() {
        return user;
    }

    public void setUser(userBean user) {
        this.user = user;
    }

    /**
     * userBean is a non-static inner class, so each instance holds a hidden reference to its
     * enclosing RegisterSuccessInfoBean. Java serialization of a userBean therefore writes that
     * outer object too.
     */
    public class userBean implements Serializable{
        private String id;
        private String username;
        private String name;
        /**
         * use_mobile_login_tip maps into an Integer that stays null when the key is absent;
         * unboxing it into an int then throws NullPointerException.
         */
        @SerializedName("use_mobile_login_tip")
        private Integer useMobileLoginTip;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getUseMobileLoginTip() {
            return useMobileLoginTip;
        }

        public void setUseMobileLoginTip(Integer useMobileLoginTip) {
            this.useMobileLoginTip = useMobileLoginTip;
        }
    }

    public String get_ip() {
        return _ip;
    }

    public void set_ip(String ip) {
        this._ip = ip;
    }

    public String get_server() {
        return _server;
    }

    public void set_server(String server) {
        this._server = server;
    }
}
