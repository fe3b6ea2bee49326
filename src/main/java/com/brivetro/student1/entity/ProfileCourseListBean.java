/*
 * Holds a course list result as plain data: an outer holder with _server and _ip strings and a
 * list of course entries. Each entry carries a flat set of String fields plus one nested sn_info
 * object. Nothing here parses, checks or converts values, so every getter returns exactly what its
 * setter last stored, or null if it was never set. The two nested types are non-static inner
 * classes, so each course entry is bound to an enclosing list instance and each sn_info to an
 * enclosing course entry. All three types implement Serializable, so a whole list can be written
 * out as one object graph.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;
import java.util.List;

/**正式生，QP课程列表实体类*/
public class ProfileCourseListBean implements Serializable {
    /**
     * Plain strings with no format check; both stay null until set_server and set_ip run.
     */
    private String _server;
    private String _ip;
    /**
     * The list is stored and handed back as the same reference, so edits a caller makes to the
     * list from getCourses change this bean's contents; it is null when no list was set.
     */
    private List<coursesBean> courses;

    public List<coursesBean> getCourses() {
        return courses;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setCourses(List<coursesBean> courses) {
        this.courses = courses;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    /**
     * As a non-static inner class, creating an entry in Java code needs an enclosing instance,
     * written outer.new coursesBean(). Java serialization of an entry also writes that enclosing
     * ProfileCourseListBean, which works because the outer class is Serializable too.
     */
    public class coursesBean implements Serializable {
        /**
         * Every field here, ids, counts, times and statuses alike, is a String, so any numeric or
         * date use needs the caller to parse it and to handle null or malformed text; no field is
         * validated in this class.
         */
        private String id;
        private String sn_id;
        private String user_id;
        private String course_id;
        private String order_id;
        private String school_type;
        private String grade_type;
        private String course_city_id;
        private String version_id;
        private String yingkao; //教材ID
        private String name;    //年级名字
        private String description;
        private String alias;
        /**
         * status and pay_status each sit beside a separate status_text and pay_status_text field;
         * the pairs are set independently, so nothing here keeps a code and its text in step.
         */
        private String status;
        private String create_user_id;
        private String create_time;
        private String start_time;
        private String active_time;
        private String end_time;
        private String pick_introduce;
        private String pick_introduce_alias;
        /**
         * sn is held directly on the entry and again inside sn_info; the two values are stored
         * separately and nothing here keeps them equal.
         */
        private String sn;
        private String bill_mode;
        private String book_count;
        private String pay_status;
        private String consume_time;
        private String course_type;
        private String end_type;
        private String term_count;
        private String course_limit;
        /**
         * The only field of an entry that is not a String; it stays null until setSn_info is
         * called, so a caller reading getSn_info().getSn() must check for null first.
         */
        private snInfoBean sn_info;
        private String term_of_validity;
        private String close_user_id;
        private String status_text;
        private String pay_status_text;

        /**
         * These accessors are bare field reads and writes with no checks, so null or empty text is
         * accepted and returned unchanged.
         */
        public String getActive_time() {
            return active_time;
        }

        public String getAlias() {
            return alias;
        }

        public String getBill_mode() {
            return bill_mode;
        }

        public String getBook_count() {
            return book_count;
        }

        public String getClose_user_id() {
            return close_user_id;
        }

        public String getConsume_time() {
            return consume_time;
        }

        public String getCourse_city_id() {
            return course_city_id;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getCourse_limit() {
            return course_limit;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCreate_user_id() {
            return create_user_id;
        }

        public String getDescription() {
            return description;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getEnd_type() {
            return end_type;
        }

        public String getGrade_type() {
            return grade_type;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getPay_status_text() {
            return pay_status_text;
        }

        public String getPick_introduce() {
            return pick_introduce;
        }

        public String getPick_introduce_alias() {
            return pick_introduce_alias;
        }

        public String getSchool_type() {
            return school_type;
        }

        public String getSn() {
            return sn;
        }

        public String getSn_id() {
            return sn_id;
        }

        public snInfoBean getSn_info() {
            return sn_info;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getTerm_count() {
            return term_count;
        }

        public String getTerm_of_validity() {
            return term_of_validity;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getVersion_id() {
            return version_id;
        }

        public String getYingkao() {
            return yingkao;
        }

        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setBill_mode(String bill_mode) {
            this.bill_mode = bill_mode;
        }

        public void setBook_count(String book_count) {
            this.book_count = book_count;
        }

        public void setClose_user_id(String close_user_id) {
            this.close_user_id = close_user_id;
        }

        public void setConsume_time(String consume_time) {
            this.consume_time = consume_time;
        }

        public void setCourse_city_id(String course_city_id) {
            this.course_city_id = course_city_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setCourse_limit(String course_limit) {
            this.course_limit = course_limit;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreate_user_id(String create_user_id) {
            this.create_user_id = create_user_id;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setEnd_type(String end_type) {
            this.end_type = end_type;
        }

        public void setGrade_type(String grade_type) {
            this.grade_type = grade_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public void setPay_status_text(String pay_status_text) {
            this.pay_status_text = pay_status_text;
        }

        public void setPick_introduce(String pick_introduce) {
            this.pick_introduce = pick_introduce;
        }

        public void setPick_introduce_alias(String pick_introduce_alias) {
            this.pick_introduce_alias = pick_introduce_alias;
        }

        public void setSchool_type(String school_type) {
            this.school_type = school_type;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSn_id(String sn_id) {
            this.sn_id = sn_id;
        }

        public void setSn_info(snInfoBean sn_info) {
            this.sn_info = sn_info;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setTerm_count(String term_count) {
            this.term_count = term_count;
        }

        public void setTerm_of_validity(String term_of_validity) {
            this.term_of_validity = term_of_validity;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setVersion_id(String version_id) {
            this.version_id = version_id;
        }

        public void setYingkao(String yingkao) {
            this.yingkao = yingkao;
        }

        /**
         * Nested one level deeper, so constructing one needs a coursesBean instance, written
         * entry.new snInfoBean(). Serializing it writes out that entry and, through the entry, the
         * list holder as well.
         */
        public class snInfoBean implements Serializable {
            private String sn;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }
        }
    }
}
