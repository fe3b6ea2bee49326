/*
 * Holds a list of per-user practice result rows plus the _ip and _server strings. Each ListBean
 * row carries the stored result fields as strings and three extra fields, isCurrent, second and
 * minute. Those three have no counterpart among the string fields and change only through their
 * own setters.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class PracticeListAllSubjectBean {

    /**
     * Null until setList is called; getList returns this same list, so changes through it affect
     * this object.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so rows are created without an outer PracticeListAllSubjectBean.
     */
    public static class ListBean {

        private String submit_time;
        private String complete_time;
        private String score;
        private String is_comment;
        private String total_score;
        private String comment;
        private String config;
        private String user_id;
        private String duration_time;
        private String practice_id;
        private String id;

    /**
     * isCurrent, second and minute are primitives, so every new row starts at false, 0 and 0.
     * Nothing here derives them from duration_time or carries seconds into minutes: setSecond(75)
     * stores 75 as given, and minute stays unchanged.
     */
    private boolean isCurrent;
    private int second;
    private int minute;

    public boolean isCurrent() {
        return isCurrent;
    }

    /**
     * Named setCurrent to pair with the boolean accessor isCurrent rather than after the field
     * name.
     */
    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getSubmit_time() {
            return submit_time;
        }

        public void setSubmit_time(String submit_time) {
            this.submit_time = submit_time;
        }

        public String getComplete_time() {
            return complete_time;
        }

        public void setComplete_time(String complete_time) {
            this.complete_time = complete_time;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIs_comment() {
            return is_comment;
        }

        public void setIs_comment(String is_comment) {
            this.is_comment = is_comment;
        }

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getDuration_time() {
            return duration_time;
        }

        public void setDuration_time(String duration_time) {
            this.duration_time = duration_time;
        }

        public String getPractice_id() {
            return practice_id;
        }

        public void setPractice_id(String practice_id) {
            this.practice_id = practice_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Declared after ListBean but still fields of the outer class, so there is one _ip and _server
     * per response, not per row.
     */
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
