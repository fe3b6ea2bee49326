/*
 * Holds a reply made of _server and _ip strings and a list of versionBean entries. Each entry is a
 * flat set of string fields, ids included, so callers that need numbers must parse them and handle
 * failures themselves. Neither class implements Serializable or overrides toString.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class DistrictVersionsBean {

    private String _server;
    private String _ip;
    /**
     * The getter returns the stored list reference, or null if setVersionAlias was never called.
     */
    private List<versionBean> versionAlias;
    public void set_server(String _server) {
        this._server = _server;
    }
    public String get_server() {
        return _server;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }
    public String get_ip() {
        return _ip;
    }

    public void setVersionAlias(List<versionBean> versionAlias) {
        this.versionAlias = versionAlias;
    }
    public List<versionBean> getVersionAlias() {
        return versionAlias;
    }

    /**
     * versionBean is a non-static inner class with a lower-case name. Each instance keeps a hidden
     * reference to an enclosing DistrictVersionsBean, so outside code has to write outer.new
     * versionBean() to create one.
     */
    public class versionBean {
        private String id;
        private String press;
        private String status;
        /**
         * book_version_id and the alias fields are independent strings, and nothing here ties an
         * alias to its id.
         */
        private String book_version_id;
        private String name;
        private String school_type;
        private String zone_id;
        private String city_id;
        private String alias;
        private String province_id;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setPress(String press) {
            this.press = press;
        }

        public String getPress() {
            return press;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setBook_version_id(String book_version_id) {
            this.book_version_id = book_version_id;
        }

        public String getBook_version_id() {
            return book_version_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setSchool_type(String school_type) {
            this.school_type = school_type;
        }

        public String getSchool_type() {
            return school_type;
        }

        public void setZone_id(String zone_id) {
            this.zone_id = zone_id;
        }

        public String getZone_id() {
            return zone_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getAlias() {
            return alias;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getProvince_id() {
            return province_id;
        }

    }
}
