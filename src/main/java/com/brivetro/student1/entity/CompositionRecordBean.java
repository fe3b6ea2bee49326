/*
 * Holds a JSON payload with _ip, _server and a list of records, each made of thirteen string
 * fields such as title, content, score and several ids and times. There are no @SerializedName
 * annotations, so under Gson each JSON key must match the snake_case field name exactly, and
 * renaming a field leaves it null without any error. The accessors copy nothing and check nothing.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class CompositionRecordBean {

    private String _ip;
    private String _server;
    /**
     * Null when the list key is absent and empty for an empty JSON array; check both before
     * indexing.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    /**
     * Every value here is a String, including ids, score and times; parse before numeric or date
     * work, since comparing "9" and "10" as text puts "9" last.
     */
    public static class ListBean {

        private String course_history_id;
        private String user_id;
        private String title;
        private String id;
        private String content;
        private String return_time;
        private String score;
        private String submit_log_id;
        private String submit_time;
        private String test_record_id;
        private String practice_record_id;
        /**
         * The same key correct_mode also appears in
         * CompositionStatusBean.StatusListBean.TestListBean next to test_record_id; nothing in
         * these classes joins the two records.
         */
        private String correct_mode;
        private String result;

        public String getContent() {
            return content;
        }

        public String getCorrect_mode() {
            return correct_mode;
        }

        public String getCourse_history_id() {
            return course_history_id;
        }

        public String getId() {
            return id;
        }

        public String getPractice_record_id() {
            return practice_record_id;
        }

        public String getResult() {
            return result;
        }

        public String getReturn_time() {
            return return_time;
        }

        public String getScore() {
            return score;
        }

        public String getSubmit_log_id() {
            return submit_log_id;
        }

        public String getSubmit_time() {
            return submit_time;
        }

        public String getTest_record_id() {
            return test_record_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCorrect_mode(String correct_mode) {
            this.correct_mode = correct_mode;
        }

        public void setCourse_history_id(String course_history_id) {
            this.course_history_id = course_history_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPractice_record_id(String practice_record_id) {
            this.practice_record_id = practice_record_id;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setReturn_time(String return_time) {
            this.return_time = return_time;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSubmit_log_id(String submit_log_id) {
            this.submit_log_id = submit_log_id;
        }

        public void setSubmit_time(String submit_time) {
            this.submit_time = submit_time;
        }

        public void setTest_record_id(String test_record_id) {
            this.test_record_id = test_record_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
