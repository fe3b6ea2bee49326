/*
 * Holds a reply made of two strings and a list of practice records, each record a flat set of
 * string fields with one getter and one setter per field. The outer class and the static nested
 * record class both implement Serializable. A whole object, list included, can therefore go
 * through Java serialization when the list implementation is serializable too. Nothing is checked
 * or converted: ids, scores, times and flags stay strings exactly as set. A list that was never
 * set reads back as null.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;
import java.util.List;

public class CorrectRecordDetailBean implements Serializable {

    /**
     * The underscore prefix is kept in the accessor names as well (get_server, set_ip), so
     * anything that binds by name sees these exact spellings.
     */
    private String _server;
    private String _ip;
    /**
     * The getter returns the same list reference the setter stored. A caller that adds or removes
     * records through it changes what every later reader of this bean sees.
     */
    private List<PracticeRecordBean> practice_record;

    public String get_server() {
        return _server;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    public String get_ip() {
        return _ip;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public List<PracticeRecordBean> getPractice_record() {
        return practice_record;
    }

    public void setPractice_record(List<PracticeRecordBean> practice_record) {
        this.practice_record = practice_record;
    }

    /**
     * Static nested, so a record can be created without an enclosing CorrectRecordDetailBean
     * instance.
     */
    public static class PracticeRecordBean  implements  Serializable {

        private String user_id;
        private String comment;
        private String grade_id;
        private String practice_record_id;
        private String version_id;
        private String test_record_id;
        /**
         * score and ascore are separate strings, and nothing here parses them or relates one to
         * the other. A non-numeric value is kept as is, and any numeric comparison is left to the
         * caller.
         */
        private String score;
        private String id;
        /**
         * submit_time, complete_time, duration_time and store_time are plain strings with no
         * format enforced. Sorting them as strings compares them character by character, not as
         * times.
         */
        private String submit_time;
        private String unit;
        private String ascore;
        /**
         * is_comment is a string rather than a boolean, so callers test it by comparing text.
         */
        private String is_comment;
        private String complete_time;
        private String practice_id;
        private String practice_type;
        private String duration_time;
        /**
         * config is held as an opaque string and is never interpreted here.
         */
        private String config;
        private String store_time;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(String grade_id) {
            this.grade_id = grade_id;
        }

        public String getPractice_record_id() {
            return practice_record_id;
        }

        public void setPractice_record_id(String practice_record_id) {
            this.practice_record_id = practice_record_id;
        }

        public String getVersion_id() {
            return version_id;
        }

        public void setVersion_id(String version_id) {
            this.version_id = version_id;
        }

        public String getTest_record_id() {
            return test_record_id;
        }

        public void setTest_record_id(String test_record_id) {
            this.test_record_id = test_record_id;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubmit_time() {
            return submit_time;
        }

        public void setSubmit_time(String submit_time) {
            this.submit_time = submit_time;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getAscore() {
            return ascore;
        }

        public void setAscore(String ascore) {
            this.ascore = ascore;
        }

        public String getIs_comment() {
            return is_comment;
        }

        public void setIs_comment(String is_comment) {
            this.is_comment = is_comment;
        }

        public String getComplete_time() {
            return complete_time;
        }

        public void setComplete_time(String complete_time) {
            this.complete_time = complete_time;
        }

        public String getPractice_id() {
            return practice_id;
        }

        public void setPractice_id(String practice_id) {
            this.practice_id = practice_id;
        }

        public String getPractice_type() {
            return practice_type;
        }

        public void setPractice_type(String practice_type) {
            this.practice_type = practice_type;
        }

        public String getDuration_time() {
            return duration_time;
        }

        public void setDuration_time(String duration_time) {
            this.duration_time = duration_time;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public String getStore_time() {
            return store_time;
        }

        public void setStore_time(String store_time) {
            this.store_time = store_time;
        }
    }
}
