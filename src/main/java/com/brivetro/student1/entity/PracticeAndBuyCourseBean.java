/*
 * Wraps one data object holding the flags is_buy_course and is_practice, plus the _ip and _server
 * strings, all read and written through plain accessors.
 */
package com.brivetro.student1.entity;

public class PracticeAndBuyCourseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive booleans default to false, so a value that was never set reads the same as an
         * explicit false.
         */
        private boolean is_buy_course;
        private boolean is_practice;

        public boolean isIs_buy_course() {
            return is_buy_course;
        }

        public boolean isIs_practice() {
            return is_practice;
        }

        public void setIs_buy_course(boolean is_buy_course) {
            this.is_buy_course = is_buy_course;
        }

        public void setIs_practice(boolean is_practice) {
            this.is_practice = is_practice;
        }
    }

    private String _ip;
    private String _server;

    public String get_ip() {
        return _ip;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public String get_server() {
        return _server;
    }

    public void set_server(String _server) {
        this._server = _server;
    }
}
