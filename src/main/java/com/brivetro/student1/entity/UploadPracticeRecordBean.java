/*
 * Groups a list of practice records, a list of test records and a string flag, all read-only.
 * Every field of both nested classes is a String, ids, scores and times included, so any numeric
 * use needs parsing by the caller. Only submit_time has a setter; every other field stays null
 * unless filled by reflection.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class UploadPracticeRecordBean {

    /**
     * Either list may be null or empty; nothing here creates them.
     */
    private List<TsPracticeRecordBean> ts_practice_record;
    private List<TsTestRecordBean> ts_test_record;
    /**
     * isHighestScore is a string, not a boolean, so checks on it must compare text.
     */
    private String isHighestScore;

    public List<TsPracticeRecordBean> getTs_practice_record() {
        return ts_practice_record;
    }

    public List<TsTestRecordBean> getTs_test_record() {
        return ts_test_record;
    }

    public String getIsHighestScore() {
        return isHighestScore;
    }

    /**
     * Sixteen string fields; submit_time is the only one callers can overwrite once the object
     * exists.
     */
    public static class TsPracticeRecordBean {

        private String id;
        private String practice_type;
        private String practice_id;
        private String grade_id;
        private String version_id;
        private String unit;
        private String complete_time;
        private String duration_time;
        private String submit_time;
        /**
         * score and ascore are text, so an empty or non-numeric value only fails when a caller
         * parses it.
         */
        private String score;
        private String ascore;
        private String comment;
        private String is_comment;
        private String user_id;
        private String config;
        /**
         * localid is a separate string from id; nothing here ties or checks the two.
         */
        private String localid;

        public String getId() {
            return id;
        }

        public String getPractice_type() {
            return practice_type;
        }

        public String getPractice_id() {
            return practice_id;
        }

        public String getGrade_id() {
            return grade_id;
        }

        public String getVersion_id() {
            return version_id;
        }

        public String getUnit() {
            return unit;
        }

        public String getComplete_time() {
            return complete_time;
        }

        public String getDuration_time() {
            return duration_time;
        }

        public String getSubmit_time() {
            return submit_time;
        }

        /**
         * Replaces submit_time with no format check; passing null clears it.
         */
        public void setSubmit_time(String submit_time) {
            this.submit_time = submit_time;
        }

        public String getScore() {
            return score;
        }

        public String getAscore() {
            return ascore;
        }

        public String getComment() {
            return comment;
        }

        public String getIs_comment() {
            return is_comment;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getConfig() {
            return config;
        }

        public String getLocalid() {
            return localid;
        }
    }

    /**
     * Sixteen read-only string fields, with no setter at all.
     */
    public static class TsTestRecordBean {

        private String ocr_image;
        private String id;
        private String practice_record_localid;
        private String practice_record_id;
        private String test_type;
        private String qstype;
        /**
         * item_order and qsnum are strings, so sorting them as text puts "10" before "9".
         */
        private String item_order;
        private String qsnum;
        private String test_id;
        private String answer;
        private String score;
        private String ascore;
        private String comment;
        /**
         * The field starts with a capital M while its getter is getMp3, so the field name and the
         * getter-derived property name differ in case.
         */
        private String Mp3;
        private String user_id;
        private String localid;

        public String getOcr_image() {
            return ocr_image;
        }

        public String getId() {
            return id;
        }

        public String getPractice_record_localid() {
            return practice_record_localid;
        }

        public String getPractice_record_id() {
            return practice_record_id;
        }

        public String getTest_type() {
            return test_type;
        }

        public String getQstype() {
            return qstype;
        }

        public String getItem_order() {
            return item_order;
        }

        public String getQsnum() {
            return qsnum;
        }

        public String getTest_id() {
            return test_id;
        }

        public String getAnswer() {
            return answer;
        }

        public String getScore() {
            return score;
        }

        public String getAscore() {
            return ascore;
        }

        public String getComment() {
            return comment;
        }

        public String getMp3() {
            return Mp3;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getLocalid() {
            return localid;
        }
    }
}
