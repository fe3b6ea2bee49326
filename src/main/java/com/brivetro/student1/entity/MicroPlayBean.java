/*
 * Models a play response whose details sit in a nested Bean under the JSON key "0", together with
 * _ip and _server. Gson binds the nested object through @SerializedName.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class MicroPlayBean {

    // the response carries the play info under the key "0"
    @SerializedName("0")
    private Bean bean;
    /**
     * Unlike several other responses, _ip and _server carry no annotation. Their field names
     * already match the JSON keys, so renaming them would stop them from binding.
     */
    private String _ip;
    private String _server;

    public Bean getBean() {
        return bean;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setBean(Bean bean) {
        this.bean = bean;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    public static class Bean {

        private String wid;
        private String version_id;
        private String unit_id;
        private String grade_id;
        /**
         * status is a primitive int, so a missing key reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int status;

        public String getGrade_id() {
            return grade_id;
        }

        public int getStatus() {
            return status;
        }

        public String getUnit_id() {
            return unit_id;
        }

        public String getVersion_id() {
            return version_id;
        }

        public String getWid() {
            return wid;
        }

        public void setGrade_id(String grade_id) {
            this.grade_id = grade_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public void setVersion_id(String version_id) {
            this.version_id = version_id;
        }

        public void setWid(String wid) {
            this.wid = wid;
        }
    }
}
