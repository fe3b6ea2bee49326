/*
 * Models a course play response: payment and play status, a day count, grade, unit and version
 * ids, a wid, a source path, a nested alias pair, and _ip and _server. No annotations are used, so
 * any name-based mapping sees these snake_case names as the keys.
 */
package com.brivetro.student1.entity;

public class MicroPlayCourseBean {

    /**
     * pay_status, end_day and wid are primitive ints that read 0 when unset, while play_status is
     * a String that reads null. The two status fields therefore need different checks.
     */
    private int pay_status;
    private int end_day;
    private AliasBean alias;
    private String version_id;
    private String unit_id;
    private String grade_id;
    private String play_status;
    /**
     * wid is an int here but a String in MicroPlayBean.Bean, so values moved between the two need
     * converting.
     */
    private int wid;
    private String source_path;
    private String _ip;
    private String _server;

    public AliasBean getAlias() {
        return alias;
    }

    public int getEnd_day() {
        return end_day;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getPlay_status() {
        return play_status;
    }

    public String getSource_path() {
        return source_path;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public String getVersion_id() {
        return version_id;
    }

    public int getWid() {
        return wid;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setAlias(AliasBean alias) {
        this.alias = alias;
    }

    public void setEnd_day(int end_day) {
        this.end_day = end_day;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setPlay_status(String play_status) {
        this.play_status = play_status;
    }

    public void setSource_path(String source_path) {
        this.source_path = source_path;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public void setVersion_id(String version_id) {
        this.version_id = version_id;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    /**
     * Holds the grade and version alias strings. The alias field itself stays null when the
     * response has no alias object, so check it before calling these getters.
     */
    public static class AliasBean {
        private String grade_alias;
        private String version_alias;

        public String getGrade_alias() {
            return grade_alias;
        }

        public String getVersion_alias() {
            return version_alias;
        }

        public void setGrade_alias(String grade_alias) {
            this.grade_alias = grade_alias;
        }

        public void setVersion_alias(String version_alias) {
            this.version_alias = version_alias;
        }
    }
}
