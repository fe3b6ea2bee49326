/*
 * Holds the _server and _ip strings together with one GroupBean that carries two URL strings,
 * kf_url and qr_url; every method is a plain getter or setter with no checks.
 */
package com.brivetro.student1.entity;

public class GroupQrcodeBean {
    private String _ip;
    private String _server;
    /**
     * GroupBean is a non-static inner class, so Java code must create it through an existing outer
     * object, as in outer.new GroupBean(); this field stays null until setGroup is called.
     */
    private GroupBean group;

    public GroupBean getGroup() {
        return group;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }


    /**
     * 链接以及二维码实体类
     */


    public class GroupBean {

        private String kf_url;
        private String qr_url;

        public String getKf_url() {
            return kf_url;
        }

        public String getQr_url() {
            return qr_url;
        }

        public void setKf_url(String kf_url) {
            this.kf_url = kf_url;
        }

        public void setQr_url(String qr_url) {
            this.qr_url = qr_url;
        }
    }
}
