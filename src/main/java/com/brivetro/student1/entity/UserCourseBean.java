/*
 * Holds a user's course-related lists in one Serializable bean: userSn entries, userCourse entries
 * and courseHistory entries, plus the _ip and _server strings. Each list element type has only
 * field accessors, so the data is whatever the filler put in. Unset lists are null, and getters
 * return the stored List itself. The three element classes are non-static inner classes, so every
 * element is tied to an enclosing UserCourseBean instance.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Changing fields here or in the inner classes breaks reading of previously serialized data.
 */
public class UserCourseBean implements Serializable {
    /**
     * Each getter returns the same List reference it stores, so a caller that modifies the
     * returned list changes this bean.
     */
    private List<userSnBean> userSn;
    private String _ip;
    private String _server;
    private List<userCourseBean> userCourse;
    private List<courseHistoryBean> courseHistory;

    public List<courseHistoryBean> getCourseHistory() {
        return this.courseHistory;
    }





    public List<userCourseBean> getUserCourse() {
        return this.userCourse;
    }





    public List<userSnBean> getUserSn() {
        return this.userSn;
    }





    public String get_ip() {
        return this._ip;
    }





    public String get_server() {
        return this._server;
    }



    public void setCourseHistory(List<courseHistoryBean> courseHistory) {
        this.courseHistory = courseHistory;
    }



    public void setUserCourse(List<userCourseBean> userCourse) {
        this.userCourse = userCourse;
    }



    public void setUserSn(List<userSnBean> userSn) {
        this.userSn = userSn;
    }



    public void set_ip(String ip) {
        this._ip = ip;
    }


    public void set_server(String server) {
        this._server = server;
    }

    /**
     * courseHistoryBean is a non-static inner class, so code must create it as outer.new
     * courseHistoryBean(). Each instance carries a hidden reference to its UserCourseBean, and
     * Java serialization writes that enclosing bean out along with it.
     */
    public class courseHistoryBean implements Serializable {
        /**
         * course_city_id, course_type, course_id, id and status are ints defaulting to 0, while
         * sn_id, user_id and pay_status are Strings defaulting to null. The same names in
         * userCourseBean use different types; for example, course_type and status are Strings
         * there, so values cannot be copied across without conversion.
         */
        private int course_city_id;
        private String sn_id;
        private int course_type;
        private String start_time;
        private int course_id;
        private String user_id;
        private int id;
        private String pay_status;
        private int status;
        private String course_alias;
        private String end_time;
        /**
         * alias and course_alias are separate fields with separate accessors, so setting one
         * leaves the other unchanged.
         */
        private String alias;

        public String getAlias() {
            return this.alias;
        }




        public String getCourse_alias() {
            return this.course_alias;
        }




        public int getCourse_city_id() {
            return this.course_city_id;
        }




        public int getCourse_id() {
            return this.course_id;
        }




        public int getCourse_type() {
            return this.course_type;
        }




        public String getEnd_time() {
            return this.end_time;
        }




        public int getId() {
            return this.id;
        }




        public String getPay_status() {
            return this.pay_status;
        }




        public String getSn_id() {
            return this.sn_id;
        }




        public String getStart_time() {
            return this.start_time;
        }




        public int getStatus() {
            return this.status;
        }




        public String getUser_id() {
            return this.user_id;
        }



        public void setAlias(String alias) {
            this.alias = alias;
        }



        public void setCourse_alias(String course_alias) {
            this.course_alias = course_alias;
        }



        public void setCourse_city_id(int course_city_id) {
            this.course_city_id = course_city_id;
        }



        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }



        public void setCourse_type(int course_type) {
            this.course_type = course_type;
        }



        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }



        /**
         * setId takes an int here, while userCourseBean.setId and userSnBean.setId take Strings.
         */
        public void setId(int id) {
            this.id = id;
        }



        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }



        public void setSn_id(String sn_id) {
            this.sn_id = sn_id;
        }



        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }



        public void setStatus(int status) {
            this.status = status;
        }



        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * userCourseBean is also a non-static inner class, tied to an enclosing UserCourseBean in the
     * same way as courseHistoryBean.
     */
    public class userCourseBean implements Serializable {
        /**
         * Only course_id is an int here. id, status and course_type are Strings, so an unset id
         * reads null rather than 0.
         */
        private int course_id;
        private String user_id;
        private String start_time;
        private String id;
        private String status;
        private String course_alias;
        private String course_type;
        private String end_time;
        private String course_name;
        /**
         * active_time, like start_time and end_time, is kept as an unparsed String.
         */
        private String active_time;

        public String getActive_time() {
            return this.active_time;
        }




        public String getCourse_alias() {
            return this.course_alias;
        }




        public int getCourse_id() {
            return this.course_id;
        }




        public String getCourse_name() {
            return this.course_name;
        }




        public String getCourse_type() {
            return this.course_type;
        }




        public String getEnd_time() {
            return this.end_time;
        }




        public String getId() {
            return this.id;
        }




        public String getStart_time() {
            return this.start_time;
        }




        public String getStatus() {
            return this.status;
        }




        public String getUser_id() {
            return this.user_id;
        }



        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }



        public void setCourse_alias(String course_alias) {
            this.course_alias = course_alias;
        }



        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }



        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }



        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }



        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }



        public void setId(String id) {
            this.id = id;
        }



        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }



        public void setStatus(String status) {
            this.status = status;
        }



        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * userSnBean is a non-static inner class like the other two. Every field is a String and stays
     * null until set.
     */
    public class userSnBean implements Serializable {
        private String create_time;
        private String user_id;
        private String id;
        private String status;
        /**
         * sn is stored exactly as given, and nothing here checks that it is unique across the
         * userSn list.
         */
        private String sn;

        public String getCreate_time() {
            return this.create_time;
        }




        public String getId() {
            return this.id;
        }




        public String getSn() {
            return this.sn;
        }




        public String getStatus() {
            return this.status;
        }




        public String getUser_id() {
            return this.user_id;
        }



        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }



        public void setId(String id) {
            this.id = id;
        }



        public void setSn(String sn) {
            this.sn = sn;
        }



        public void setStatus(String status) {
            this.status = status;
        }



        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
